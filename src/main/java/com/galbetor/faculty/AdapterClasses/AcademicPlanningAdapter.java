/*
 * Renders planned academic sessions as cards in a RecyclerView. For each row it reads the stored
 * year and stream selection from SQLite and counts the matching local students. It combines that
 * count with the row's comma-separated absentee list to build an attendance summary. It also
 * formats dates and times, alternates card colours by position and title-cases the semester label.
 * Row taps and menu taps go to a single OnClickListner, which must be set before the user can tap.
 * The menu button is shown only when the given username matches the session creator's id.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.AcademicPlanningList;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AcademicPlanningAdapter extends RecyclerView.Adapter<AcademicPlanningAdapter.MyViewHolder> {
    private List<AcademicPlanningList> sessionList;
    /**
     * One listener receives both row taps and menu taps. It is dereferenced without a null check,
     * so setOnClickListener must be called before any tap.
     */
    private OnClickListner mClickListenr;
    private final Context Context;
    private SQLiteHandler db;
    /**
     * Compared case-insensitively with each row's creator id to decide whether that row's menu
     * button is shown.
     */
    private final String Username;

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

    /**
     * onClick reports a tap on the whole card. onSessionMenuClick also passes the menu button
     * view, for example to anchor a popup. Both receive the adapter position at tap time together
     * with that row's item.
     */
    public interface OnClickListner {
        void onClick(int position, AcademicPlanningList academicplanninglist);

        void onSessionMenuClick(View v, int position, AcademicPlanningList academicplanninglist);
    }

    public AcademicPlanningAdapter(List<AcademicPlanningList> sessionList, Context context, String username) {
        this.sessionList = sessionList;
        this.Context = context;
        // A single SQLiteHandler is created per adapter and queried on every bind.
        this.db = new SQLiteHandler(Context);
        this.Username=username;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faculty_academic_planning_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The session number is position + 1, so the first row reads "Session 1". It depends only
        // on list order, not on any field of the item.
        AcademicPlanningList academicplanninglist= sessionList.get(position);
        holder.textViewStreamName.setText(academicplanninglist.getStreamName());
        holder.textViewStreamName.setSelected(true);
        holder.title.setText(academicplanninglist.getSubjectName());
        holder.textViewSessionNumber.setText("Session "+String.valueOf(position+1));
        holder.textViewSessionCreator.setText(academicplanninglist.getSessionCreator());
        // Year and stream come from the stored user selection. Semester, session type and batch
        // come from the row itself; together they select which local students count toward this
        // session.
        HashMap<String, String> selection = db.getUserSelection();
        String finalYearId = selection.get("Yearid");
        String finalStreamId = selection.get("Streamid");
        String finalSemesterId = academicplanninglist.getSemesterId();
        String finalSemesterName = academicplanninglist.getStreamName();
        String attendance=academicplanninglist.getAttendance();
        String sessionType=academicplanninglist.getsessionType();
        String finalBatchId=academicplanninglist.getBatchId();
        int studentListCount = db.getStudentListCountBatchWise(finalYearId,finalStreamId,finalSemesterId,finalSemesterName,sessionType,finalBatchId);

        // With no local students the attendance line is hidden; otherwise it is set back to
        // VISIBLE so a recycled holder shows it again.
        if(studentListCount==0){
            holder.textViewAttendance.setVisibility(View.INVISIBLE);
        } else {
            holder.textViewAttendance.setVisibility(View.VISIBLE);
            // An empty string or "[]" means nobody is absent, so everyone counts as present. For
            // example, with 30 students this reads "( 30 Present / 0 Absent )".
            if(attendance.length()==0 || attendance.equalsIgnoreCase("")||attendance.equalsIgnoreCase("[]")){
                holder.textViewAttendance.setText("( "+studentListCount+" Present /  0 Absent )");
                holder.textViewAttendance.setTextColor(Color.BLACK);
            }else {
                // "NONE" marks attendance that has not been taken, shown in red.
                if(attendance.equalsIgnoreCase("NONE")){
                    holder.textViewAttendance.setText("Not updated");
                    holder.textViewAttendance.setTextColor(Color.RED);
                }else {
                    // Each comma-separated entry counts as one absent student. "11,14" with 30
                    // students gives 28 present and 2 absent. A value with no comma counts as one
                    // absentee.
                    String[] absentsplit = attendance.split(",");
                    List<String> absentStudent = new ArrayList<>();
                    absentStudent.clear();
                    List<String> absentstudent = Arrays.asList(absentsplit);
                    int presentstudent = studentListCount - absentstudent.size();
                    int absentStudentCount = absentstudent.size();
                    holder.textViewAttendance.setText("( " + presentstudent + " Present / " + absentStudentCount + " Absent" + " )");
                    holder.textViewAttendance.setTextColor(Color.BLACK);
                }
            }
        }
        // A hidden proposed-content view is made visible again when a recycled holder is rebound
        // with a topic.
        if(academicplanninglist.getProposedTopic().length()==0 || academicplanninglist.getProposedTopic().equalsIgnoreCase("")){
            holder.textViewProposedContent.setVisibility(View.INVISIBLE);
        }else {
            holder.textViewProposedContent.setVisibility(View.VISIBLE);
            holder.textViewProposedContent.setText(academicplanninglist.getProposedTopic());
        }
        // Converts the server's yyyy-MM-dd date to dd-MMM-yyyy for display. If parsing fails, the
        // stack trace is printed and the view keeps whatever text it already had.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date = simpleDateFormat.parse(academicplanninglist.getProposedDate());
            holder.textViewProposedDate.setText(simpleDateFormat1.format(date).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // "00:00 am" stands for an unset time and hides the view; a real time makes it visible
        // again when the holder is reused.
        if(academicplanninglist.getStartTime().equalsIgnoreCase("00:00 am")){
            holder.starttime.setVisibility(View.INVISIBLE);
        } else {
            holder.starttime.setVisibility(View.VISIBLE);
            holder.starttime.setText(academicplanninglist.getStartTime());
        }

        if(academicplanninglist.getEndTime().equalsIgnoreCase("00:00 am")){
            holder.endtime.setVisibility(View.INVISIBLE);
        } else {
            holder.endtime.setVisibility(View.VISIBLE);
            holder.endtime.setText(academicplanninglist.getEndTime());
        }

        // Every branch sets the same title, so only the colours differ. Even positions get one
        // card and header colour pair, and odd positions get the other. For example, position 5
        // has mod 1 and matches position 1.
        if (position == 0) {
            holder.title.setText(academicplanninglist.getSubjectName());
            holder.title.setTextColor(Color.WHITE);
            holder.title.setSelected(true);
            holder.cardview.setBackgroundColor(Color.parseColor("#E2E2E2"));
            holder.scrollview.setBackgroundColor(Color.parseColor("#000080"));

        } else if (position == 1) {
            holder.title.setText(academicplanninglist.getSubjectName());
            holder.title.setTextColor(Color.WHITE);
            holder.title.setSelected(true);
            holder.cardview.setBackgroundColor(Color.WHITE);
            holder.scrollview.setBackgroundColor(Color.parseColor("#228b22"));
        } else if (position == 2) {
            holder.title.setText(academicplanninglist.getSubjectName());
            holder.title.setTextColor(Color.WHITE);
            holder.title.setSelected(true);
            holder.cardview.setBackgroundColor(Color.parseColor("#E2E2E2"));
            holder.scrollview.setBackgroundColor(Color.parseColor("#000080"));
        } else if (position == 3) {
            holder.title.setText(academicplanninglist.getSubjectName());
            holder.title.setTextColor(Color.WHITE);
            holder.title.setSelected(true);
            holder.cardview.setBackgroundColor(Color.WHITE);
            holder.scrollview.setBackgroundColor(Color.parseColor("#228b22"));
        } else {
            int mod = position % 4;
            if (mod == 0) {
                holder.title.setText(academicplanninglist.getSubjectName());
                holder.title.setTextColor(Color.WHITE);
                holder.title.setSelected(true);
                holder.cardview.setBackgroundColor(Color.parseColor("#E2E2E2"));
                holder.scrollview.setBackgroundColor(Color.parseColor("#000080"));

            } else if (mod == 1) {
                holder.title.setText(academicplanninglist.getSubjectName());
                holder.title.setTextColor(Color.WHITE);
                holder.title.setSelected(true);
                holder.cardview.setBackgroundColor(Color.WHITE);
                holder.scrollview.setBackgroundColor(Color.parseColor("#228b22"));
            } else if (mod == 2) {
                holder.title.setText(academicplanninglist.getSubjectName());
                holder.title.setTextColor(Color.WHITE);
                holder.title.setSelected(true);
                holder.cardview.setBackgroundColor(Color.parseColor("#E2E2E2"));
                holder.scrollview.setBackgroundColor(Color.parseColor("#000080"));
            } else if (mod == 3) {
                holder.title.setText(academicplanninglist.getSubjectName());
                holder.title.setTextColor(Color.WHITE);
                holder.title.setSelected(true);
                holder.cardview.setBackgroundColor(Color.WHITE);
                holder.scrollview.setBackgroundColor(Color.parseColor("#228b22"));
            }
        }
        // The regex capitalises the first letter of each run of letters and lowercases the rest.
        // "SEMESTER ONE ( theory )" becomes "Semester One ( Theory )". Practical sessions also
        // append the batch name and use a different icon. Any other session type leaves the label
        // and icon unchanged from the last binding.
        if(academicplanninglist.getsessionType().equalsIgnoreCase("theory")){
            String inputStr = academicplanninglist.getSemesterName()+" ( "+academicplanninglist.getsessionType()+" )";
            StringBuffer strBuf = new StringBuffer();
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);

            while (matcher.find()) {
                matcher.appendReplacement(strBuf, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }
            matcher.appendTail(strBuf);
            holder.semesterName.setText(strBuf.toString());
            holder.semesterName.setSelected(true);
            holder.imageview.setImageResource(R.drawable.theory_icon);
        } else if(academicplanninglist.getsessionType().equalsIgnoreCase("Practical")){
            String inputStr = academicplanninglist.getSemesterName()+" ( "+academicplanninglist.getsessionType()+" "+academicplanninglist.getBatchName()+" )";
            StringBuffer strBuf = new StringBuffer();
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);

            while (matcher.find()) {
                matcher.appendReplacement(strBuf, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }
            matcher.appendTail(strBuf);
            holder.semesterName.setText(strBuf.toString());
            holder.semesterName.setSelected(true);
            holder.imageview.setImageResource(R.drawable.practical_iconone);
        }

        // An empty topic or the literal text "null" hides the completion frame. Any other topic
        // shows it with a coloured background.
        if(academicplanninglist.getCompletionTopic().length()==0||academicplanninglist.getCompletionTopic()==null||academicplanninglist.getCompletionTopic().equalsIgnoreCase("null")){
            holder.frameLayOutCompletionDetails.setVisibility(View.GONE);
        }else if(academicplanninglist.getCompletionTopic().equalsIgnoreCase("")||academicplanninglist.getCompletionTopic().length()==0){

        }else {
            holder.frameLayOutCompletionDetails.setVisibility(View.VISIBLE);
            holder.frameLayOutCompletionDetails.setBackgroundColor(Color.parseColor("#228b22"));
        }

        // The holder is stored as the view's tag so the click reads getAdapterPosition at tap
        // time. This keeps the reported position correct after items move, instead of capturing
        // the position from bind time.
        holder.viewm.setTag(holder);

        holder.viewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder)v.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(),sessionList.get(holder.getAdapterPosition()));
            }
        });
        // Visibility is reset before the creator check because holders are recycled. Otherwise a
        // button hidden for one row would stay hidden when the holder is reused for a row this
        // user created.
        holder.imgButtonMenu.setVisibility(View.VISIBLE);
        // Username must not be null here, because equalsIgnoreCase is called on it.
        if(Username.equalsIgnoreCase(academicplanninglist.getSessionCreatorId())){
            holder.imgButtonMenu.setTag(holder);
            holder.imgButtonMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyViewHolder holder = (MyViewHolder)v.getTag();
                    mClickListenr.onSessionMenuClick(v,holder.getAdapterPosition(), sessionList.get(holder.getAdapterPosition()));
                }
            });
        }else {
            holder.imgButtonMenu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    /**
     * Finds every child view once, when the holder is created, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,semesterName, starttime, endtime;
        private final ScrollView scrollview;
        private final LinearLayout linearlayoutinvisible;
        private final CardView cardview;
        private final ImageView imageview;
        private final ImageButton imgButtonMenu;
        public  View viewm;
        private final TextView textViewStreamName,textViewProposedContent,textViewProposedDate;
        private final TextView textViewAttendance,textViewSessionNumber,textViewSessionCreator;
        private final FrameLayout frameLayOutCompletionDetails;

        public MyViewHolder(View view) {
            super(view);
            viewm= view;
            title = (TextView) view.findViewById(R.id.tv_aca_plan_title);
            starttime = (TextView) view.findViewById(R.id.tv_aca_plan_start_time);
            endtime = (TextView) view.findViewById(R.id.tv_aca_plan_end_time);
            semesterName = (TextView) view.findViewById(R.id.tv_aca_plan_semesterName);
            scrollview=(ScrollView)view.findViewById(R.id.scrollforcarview);
            linearlayoutinvisible=(LinearLayout)view.findViewById(R.id.linearlayoutinvisible);
            cardview=(CardView)view.findViewById(R.id.cardview_academic_planning);
            imageview=(ImageView)view.findViewById(R.id.profile_image_view_recyclerview);
            textViewStreamName=(TextView)view.findViewById(R.id.tv_aca_plan_streamName);
            imgButtonMenu=(ImageButton)view.findViewById(R.id.imgbtn_menu);
            textViewProposedDate=(TextView)view.findViewById(R.id.tv_proposeddate);
            textViewAttendance=(TextView)view.findViewById(R.id.tv_Attendance);
            textViewProposedContent=(TextView)view.findViewById(R.id.tv_proposedcontent);
            textViewSessionNumber=(TextView)view.findViewById(R.id.tv_session_number);
            textViewSessionCreator=(TextView)view.findViewById(R.id.tv_creator);
            // itemView is the same view that was passed to this constructor, so this lookup
            // searches the same layout as the others.
            frameLayOutCompletionDetails=(FrameLayout)itemView.findViewById(R.id.frame_completion_details);

        }
    }
}
