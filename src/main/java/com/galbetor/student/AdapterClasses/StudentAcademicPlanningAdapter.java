/*
 * Binds a list of class sessions to cards in a RecyclerView, one card per session. Each row shows
 * the subject, start and end times, an attendance icon and a session-type label with its icon.
 * Cards take alternating colours by row position. A tap passes the row's current position and its
 * item to the listener registered through setOnClickListener.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.StudentAcademicPlanningList;

import java.util.List;

public class StudentAcademicPlanningAdapter extends RecyclerView.Adapter<StudentAcademicPlanningAdapter.ViewHolder> {
    /**
     * Receiver for row taps; it stays null until setOnClickListener is called, and the click
     * handler calls it without a check.
     */
    private StudentAcademicPlanningAdapter.OnClickListner mClickListenr;
    Context context;
    List<StudentAcademicPlanningList>subjects;

    public StudentAcademicPlanningAdapter(List<StudentAcademicPlanningList> subjects , Context context){
        this.subjects = subjects;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_academicplanning_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter keeps and reads the caller's list directly, so the caller must keep
        // getItemCount and the list contents in step.
        final StudentAcademicPlanningList list = subjects.get(position);

        // Exact, case-sensitive match: "Absent" shows the red icon, "Present" the green one, and
        // any other value falls back to the gray icon.
        if (list.getStudentAttendanceStatus().equals("Absent")){
            holder.attendanceImageview.setImageResource(R.drawable.redicon);
        }
        else if(list.getStudentAttendanceStatus().equals("Present")){
            holder.attendanceImageview.setImageResource(R.drawable.greenicon);
        }
        else  holder.attendanceImageview.setImageResource(R.drawable.gray_icon);
        // Rows alternate between two colour schemes
        if (position == 0){
            // Even positions get a light-gray card with the first colour behind the scroll view.
            // Odd positions get a white card with the second colour. Every branch also sets the
            // subject name in white text.
            holder.SubjectName.setText(list.getStudentSubjectName());
            holder.SubjectName.setTextColor(Color.WHITE);
            holder.SubjectName.setSelected(true);
            holder.cardview.setBackgroundColor(Color.LTGRAY);
            holder.firstscrollview.setBackgroundColor(Color.parseColor("#000080"));
        }
        else if (position == 1){
            holder.SubjectName.setText(list.getStudentSubjectName());
            holder.SubjectName.setTextColor(Color.WHITE);
            holder.SubjectName.setSelected(true);
            holder.cardview.setBackgroundColor(Color.WHITE);
            holder.firstscrollview.setBackgroundColor(Color.parseColor("#228b22"));
        }
        else if (position == 2){
            holder.SubjectName.setText(list.getStudentSubjectName());
            holder.SubjectName.setTextColor(Color.WHITE);
            holder.SubjectName.setSelected(true);
            holder.cardview.setBackgroundColor(Color.LTGRAY);
            holder.firstscrollview.setBackgroundColor(Color.parseColor("#000080"));
        }
        else if (position == 3){
            holder.SubjectName.setText(list.getStudentSubjectName());
            holder.SubjectName.setTextColor(Color.WHITE);
            holder.SubjectName.setSelected(true);
            holder.cardview.setBackgroundColor(Color.WHITE);
            holder.firstscrollview.setBackgroundColor(Color.parseColor("#228b22"));
        }
        else {
            // From position 4 on, position % 4 repeats the pattern of rows 0 to 3. For example,
            // position 6 gives 6 % 4 = 2, a light-gray card, and position 9 gives 1, a white card.
            int key1 = position % 4;
            if (key1 == 0) {
                holder.SubjectName.setText(list.getStudentSubjectName());
                holder.SubjectName.setTextColor(Color.WHITE);
                holder.SubjectName.setSelected(true);
                holder.cardview.setBackgroundColor(Color.LTGRAY);
                holder.firstscrollview.setBackgroundColor(Color.parseColor("#000080"));
            } else if (key1 == 1) {
                holder.SubjectName.setText(list.getStudentSubjectName());
                holder.SubjectName.setTextColor(Color.WHITE);
                holder.SubjectName.setSelected(true);
                holder.cardview.setBackgroundColor(Color.WHITE);
                holder.firstscrollview.setBackgroundColor(Color.parseColor("#228b22"));
            } else if (key1 == 2) {
                holder.SubjectName.setText(list.getStudentSubjectName());
                holder.SubjectName.setTextColor(Color.WHITE);
                holder.SubjectName.setSelected(true);
                holder.cardview.setBackgroundColor(Color.LTGRAY);
                holder.firstscrollview.setBackgroundColor(Color.parseColor("#000080"));
            } else if (key1 == 3) {
                holder.SubjectName.setText(list.getStudentSubjectName());
                holder.SubjectName.setTextColor(Color.WHITE);
                holder.SubjectName.setSelected(true);
                holder.cardview.setBackgroundColor(Color.WHITE);
                holder.firstscrollview.setBackgroundColor(Color.parseColor("#228b22"));
            }
        }

        // Sets the subject name again after the colour branches, so the text does not depend on
        // which branch ran.
        holder.SubjectName.setText(list.getStudentSubjectName());
        holder.Starttime.setText(list.getStudentStarttime());
        holder.Endtime.setText(list.getStudentEndtime());
       // Only "Theory" and "Practical", in any letter case, set the label and the icon. The label
       // wraps the raw value in parentheses, so "theory" becomes " ( theory )".
       if (list.getStudentSessiontype().equalsIgnoreCase("Theory")){
           holder.Semestername.setText(" ( " +list.getStudentSessiontype() + " )" );
           holder.imageview.setImageResource(R.drawable.theory_icon);
       }
       else if (list.getStudentSessiontype().equalsIgnoreCase("Practical")){
           holder.Semestername.setText(" ( " + list.getStudentSessiontype() + " )");
           holder.imageview.setImageResource(R.drawable.practical_iconone);
       }
        // The holder is stored as the view's tag so the shared click handler can recover it.
        // getAdapterPosition is read at tap time, so a row that moved after binding still reports
        // its current index.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                mClickListenr.onClick(holder.getAdapterPosition() ,subjects.get(holder.getAdapterPosition()) );
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor.
        return subjects.size();
    }
    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }
    /**
     * Callback given the tapped position and the session item found at that position in the
     * adapter's list.
     */
    public interface  OnClickListner{
        public void onClick(int position , StudentAcademicPlanningList subject);

    }
    /**
     * Looks up each child view once, when the row is inflated, so later binds only set values on
     * the cached references.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder{
        public View view;
        public TextView SubjectName , Semestername , Starttime , Endtime ;
        private final ImageView imageview;
        private final ImageView attendanceImageview;
        private final CardView cardview;
        private final ScrollView firstscrollview;
        public ViewHolder(@NonNull View ItemView) {
            super(ItemView);
            this.view = ItemView;
            SubjectName = ItemView.findViewById(R.id.tv_aca_plan_title);
            Semestername = ItemView.findViewById(R.id.tv_aca_plan_semesterName);
            Starttime=ItemView.findViewById(R.id.tv_aca_plan_start_time);
            Endtime=ItemView.findViewById(R.id.tv_aca_plan_end_time);
            imageview=  ItemView.findViewById(R.id.profile_image_view_recyclerview);
            attendanceImageview= ItemView.findViewById(R.id.attendance_image_view_recyclerview);
            cardview= ItemView.findViewById(R.id.cardview_academic_planning);
            firstscrollview=ItemView.findViewById(R.id.scrollforcarview);

        }
    }
}
