/*
 * Shows a list of StudentSubjectPlanning items as rows of text. onCreateViewHolder inflates a row
 * and ViewHolder looks up its six text views once. onBindViewHolder fills them for one position:
 * the session with attendance, the planned date and time, the completion date in a new format, the
 * planned syllabus, and the completion topic and syllabus only when they have text. A row click is
 * sent to the listener given to setOnClickListener, so that listener must be set before rows can
 * be tapped.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.StudentSubjectPlanning;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudentSubjectPlanningAdapter extends RecyclerView.Adapter<StudentSubjectPlanningAdapter.ViewHolder> {

    Context context;
    List<StudentSubjectPlanning> subjects;
    /**
     * Set only through setOnClickListener and read inside each row's click handler, so it must be
     * non-null by the first click.
     */
    private OnClickListner mClickListenr;

    /**
     * The list is kept as given, not copied, so getItemCount and onBindViewHolder read the
     * caller's list directly.
     */
    public StudentSubjectPlanningAdapter(List<StudentSubjectPlanning> subjects, Context context){
        this.subjects = subjects;
        this.context = context;

    }
    @Override
    public StudentSubjectPlanningAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_subject_planning_recyclerview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so views made visible below are hidden again when an item has no
        // text for them.
        StudentSubjectPlanning list = subjects.get(position);
        // For serial number 3 and attendance "Present" this shows "Session 3 (Present )".
        holder.serialnumber.setText("Session "+list.getSerialNumber()+" ("+list.getAttendance()+" )");
        holder.proposeddate.setText("Planned on "+ list.getProposedDate()+" ("+ list.getTime()+" )");
        // The completion date comes in as year-month-day digits and is shown as day, abbreviated
        // month name and year, with the month name taken from the default locale.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        // If the completion date fails to parse, the completion label is cleared. A null date is
        // not caught by the ParseException handler.
        try {
            date = inputFormat.parse(list.getCompletionDate());
            str = outputFormat.format(date);
            // The label has two spaces between "Date" and the formatted value.
            holder.completiondate.setText("Completion Date "+" "+str);
        } catch (ParseException e) {
            holder.completiondate.setText("");
            e.printStackTrace();
        }

        // The literal text "null", in any case, marks a missing concept list, and then only the
        // proposed topic is shown in bold. Otherwise the concept list comes first and the topic
        // follows on the next line.
        if(list.getConceptList().equalsIgnoreCase("null")){
            String proposeddate="<b>"+list.getProposedTopic()+"</b> ";
            holder.plannedsyllabus.setText(Html.fromHtml(proposeddate));
        }
        else {
            String proposeddate="<b>"+list.getProposedTopic()+"</b> ";
            holder.plannedsyllabus.setText(list.getConceptList() +"\n"+ Html.fromHtml(proposeddate));
        }

        // The completion topic is shown only when it has at least one character; otherwise GONE
        // removes it from the layout so it leaves no gap.
        if(!list.getCompletionTopic().isEmpty() || list.getCompletionTopic().length() != 0 ){
            holder.completionTopic.setVisibility(View.VISIBLE);
            holder.completionTopic.setText(list.getCompletionTopic());
        } else {
            holder.completionTopic.setVisibility(View.GONE);
        }
        if(!list.getCompletionSyllabus().isEmpty() || list.getCompletionSyllabus().length() != 0){

            holder.completionSyllabus.setVisibility(View.VISIBLE);
            holder.completionSyllabus.setText(list.getCompletionSyllabus());
        } else {
            holder.completionSyllabus.setVisibility(View.GONE);
        }


        // The holder is stored as the view's tag so the click handler can find it, and
        // getAdapterPosition is read at click time so the position matches the list even after
        // items move.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onClick(clickedobject.getAdapterPosition(),subjects.get(clickedobject.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr=mClickListenr;

    }
    /**
     * Receives the clicked position together with the item at that position in the list.
     */
    public interface OnClickListner{
        void onClick(int position, StudentSubjectPlanning studentSubjectPlanning);
    }

    /**
     * Holds references to a row's text views so each bind avoids repeated findViewById calls.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{


        private final TextView serialnumber;
        private final TextView proposeddate;
        private final TextView plannedsyllabus;
        private final TextView completiondate;
        private final TextView completionTopic;
        private final TextView completionSyllabus;
        public View view;
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            serialnumber = (TextView) view.findViewById(R.id.tv_serialnumber);
            proposeddate = (TextView) view.findViewById(R.id.tv_proposeddate);
            plannedsyllabus = (TextView) view.findViewById(R.id.tv_plannedsyllabusdescription);
            completiondate = (TextView) view.findViewById(R.id.tv_completion_date);
            completionTopic=(TextView) view.findViewById(R.id.tv_completion_topic);
            completionSyllabus=(TextView) view.findViewById(R.id.tv_completion_syllabus);
        }
    }
}
