/*
 * Binds online assessment rows into a RecyclerView, filling subject, module, average score, total
 * marks, faculty and date texts from each entry. The attendance percentage decides the rest: when
 * it is "NONE" or empty the bar is hidden and a not-updated line shown, otherwise the bar is
 * scaled to 100, set to the percentage and animated up from zero.
 */
package com.galbetor.principal.AdapterClasses;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.principal.ModelClass.OnlineAssessmentLink;

import java.util.List;

public class OnlineAssessmentAdapter extends RecyclerView.Adapter<OnlineAssessmentAdapter.MyViewHolder> {

    Context context;
    private List<OnlineAssessmentLink> assessmentLinks;

    public OnlineAssessmentAdapter(List<OnlineAssessmentLink> assessmentLinks, Context context) {
        this.context = context;
        this.assessmentLinks = assessmentLinks;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_online_assessment_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OnlineAssessmentLink link = assessmentLinks.get(position);

        holder.subjectName.setText(link.getSubjectName());
        // A TextView only scrolls as a marquee while selected, so the subject title is marked
        // selected.
        holder.subjectName.setSelected(true);
        holder.moduleName.setText("Module " + link.getModuleName());
        holder.avgScore.setText("Average score " + link.getAvgScore() + " %");
        // The view kept in the attendance field shows the total marks.
        holder.attendance.setText("Total Marks " + link.getTotalMarks());
        holder.facultyName.setText(link.getFacultyName());
        holder.moduleDate.setText(link.getModuleDate());

        // "NONE" is matched ignoring case, so "None" also hides the bar.
        if (link.getPercentAttendance().equalsIgnoreCase("NONE") || link.getPercentAttendance().length() == 0) {
            // The bar is hidden here and made visible again in the other branch, so a
            // recycled holder shows it when a percentage is present.
            holder.progressAvgAttendance.setVisibility(View.GONE);
            holder.averageAttendance.setText("Average Attendance - Not Updated");
        } else {
            holder.progressAvgAttendance.setVisibility(View.VISIBLE);
            holder.averageAttendance.setText("Average Attendance " + link.getPercentAttendance() + " %");

            // A max of 100 makes the percentage the progress itself, so "85" fills the bar to 85
            // of 100. Any other text reaches parseInt, so the field must be "NONE", empty or an
            // integer string, or NumberFormatException is thrown.
            holder.progressAvgAttendance.setMax(100);
            holder.progressAvgAttendance.setProgress(Integer.parseInt(link.getPercentAttendance()));
            // ObjectAnimator needs API 11; below that the value is only set directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Will update the "progress" propriety of the progress bar up to the attendance percentage
                ObjectAnimator animation = ObjectAnimator.ofInt(holder.progressAvgAttendance, "progress", 0, Integer.valueOf(link.getPercentAttendance()));
                animation.setDuration(1000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            } else {
                holder.progressAvgAttendance.setProgress(Integer.valueOf(link.getPercentAttendance()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return assessmentLinks.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView moduleName;
        private final TextView avgScore;
        private final TextView attendance;
        private final TextView subjectName;
        private final TextView averageAttendance;
        private final TextView facultyName;
        private final TextView moduleDate;
        private final ProgressBar progressAvgAttendance;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            subjectName = view.findViewById(R.id.tv_subject_name);
            moduleName = view.findViewById(R.id.tv_module_name);
            avgScore = view.findViewById(R.id.tv_avg_score);
            attendance = view.findViewById(R.id.tv_attendance);
            averageAttendance = view.findViewById(R.id.avg_attendance);
            facultyName = view.findViewById(R.id.tv_faculty_name);
            moduleDate = view.findViewById(R.id.tv_module_date);
            progressAvgAttendance = view.findViewById(R.id.ProgressBarnew);

        }
    }
}
