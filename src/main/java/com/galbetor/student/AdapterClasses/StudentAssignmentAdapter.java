/*
 * Binds assignment entries to cards in a RecyclerView. Each card shows the title, the academic
 * year with the subject in parentheses, the exam name, a reformatted assign-on date and the
 * submission date. A tap on a card hands its position and item to the listener set through
 * setOnClickListener, which must be set before any tap.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.StudentAssignmentList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudentAssignmentAdapter extends RecyclerView.Adapter<StudentAssignmentAdapter.ViewHolder> {
    private static final String TAG = StudentAssignmentAdapter.class.getSimpleName();
    private StudentAssignmentAdapter.OnClickListner mClickListenr;
    Context context;
    List<StudentAssignmentList> assignmentListList;

    public StudentAssignmentAdapter(List<StudentAssignmentList> assignmentListList , Context context){
        this.assignmentListList = assignmentListList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_assignment_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is read from the caller's list by the bound position, and the list is not
        // copied.
        final StudentAssignmentList list = assignmentListList.get(position);

        holder.textViewExamName.setText(list.getTitle());
        holder.textViewAssignmentName.setText(list.getAcademicYear()+ " ( " +
                list.getSubject() + " )");
        holder.textViewExamNameUpdated.setText(list.getExam());
        // The raw assign-on text is shown first. The block below replaces it with the reformatted
        // value, with the raw value on a parse failure, or with blank text when the value is null
        // or empty.
        holder.textViewAssignOn.setText(list.getAssignOn());

        if (list.getAssignOn() != null && !list.getAssignOn().isEmpty() && list.getAssignOn().length()!=0) {

            // Rebuild "date time" from the fixed-width parts of the raw value
            String assignonDate = list.getAssignOn().substring(0, 11);
            // The raw value must be at least 21 characters long. Characters 0 to 10 are the date,
            // index 11 is dropped, and 12 to 20 must start with a space before "HH:mm:ss". Joined,
            // they read like "05 Mar 2021 14:30:00", which the input format parses.
            String assignonTime = list.getAssignOn().substring(12, 21);
           String strAssignonDateTime = assignonDate.trim() + assignonTime;
            // Both formats use the device's default locale, so month names are parsed and printed
            // in that locale. Because the output pattern pairs 24-hour HH with a marker,
            // "14:30:00" prints as "14:30 PM".
            DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm aa");
            Date date = null;
            try {
                date = inputFormat.parse(strAssignonDateTime);
                String formatdate = outputFormat.format(date);
                holder.textViewAssignOn.setText(formatdate);

            } catch (ParseException e) {
                // When parsing fails, the unparsed raw value stays on screen instead of a blank.
                e.printStackTrace();
                holder.textViewAssignOn.setText(list.getAssignOn());
            }
        } else  holder.textViewAssignOn.setText("");

        holder.textViewSubmissionDate.setText(list.getSubmissiondate());
        // The click handler gets the holder back from the card's tag and uses its position at tap
        // time, not the position captured here.
        holder.cardViewAssignment.setTag(holder);
        holder.cardViewAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder =(ViewHolder) v.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(),assignmentListList.get(holder.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return assignmentListList .size();
    }
    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }

    /**
     * Callback given the tapped position and the assignment item at that position.
     */
    public interface  OnClickListner{
        public void onClick(int position , StudentAssignmentList studentAssignment);
    }

    /**
     * Caches the card and its text views at inflate time; binding only sets their content.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder{
        public View view;
        private final TextView textViewAssignmentName, textViewExamName ,textViewAssignOn, textViewSubmissionDate,textViewExamNameUpdated;
        private final CardView cardViewAssignment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            cardViewAssignment = itemView.findViewById(R.id.cardview_assignment);
            textViewAssignmentName = itemView.findViewById(R.id.tv_assignmentname);
            textViewExamName = itemView.findViewById(R.id.tv_Examname);
            textViewAssignOn = itemView.findViewById(R.id.tv_assignon);
            textViewSubmissionDate = itemView.findViewById(R.id.tv_submissiondate);
            textViewExamNameUpdated= itemView.findViewById(R.id.tv_examname);

        }
    }

}
