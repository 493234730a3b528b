/*
 * Binds academic planning rows into a RecyclerView, one per entry. Each bind capitalises the
 * faculty name, fills subject, type and session counts, and shows average attendance as text and
 * as a 0 to 100 progress bar animated up from zero, or as NA with an empty bar when no figure is
 * given.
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
import com.galbetor.principal.ModelClass.AcademicPlanningList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrincipalAcaPlanningAdapter extends RecyclerView.Adapter<PrincipalAcaPlanningAdapter.MyViewHolder> {

    Context context;
    private List<AcademicPlanningList> academicPlanningLists;

    public PrincipalAcaPlanningAdapter(List<AcademicPlanningList> academicPlanningLists, Context context) {
        this.context = context;
        this.academicPlanningLists = academicPlanningLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_academic_planning_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AcademicPlanningList planningList = academicPlanningLists.get(position);

        // The max is set on every bind before any progress, so the percentage is read against 100
        // even on a recycled holder.
        holder.attendanceProgress.setMax(100);

        StringBuffer sb = new StringBuffer();
        // Every run of ASCII letters gets an upper-case first letter and lower-case rest while
        // other characters are kept, so "abc DEF-ghi" becomes "Abc Def-Ghi".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(planningList.getFacultyName());

        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        holder.facultyName.setText(m.appendTail(sb).toString());
        holder.subjectName.setText(planningList.getSubjectName());
        holder.subjectType.setText(planningList.getType());
        holder.proposedSessions.setText("Proposed Sessions " + planningList.getProposedSessions());
        holder.completedSessions.setText("Completed Sessions " + planningList.getCompletedSessions());
        // "-" or an empty string means no attendance figure; progress is reset to 0 so a recycled
        // holder does not keep the previous row's bar.
        if (planningList.getAverageAttendance().equalsIgnoreCase("-") || planningList.getAverageAttendance().equalsIgnoreCase("")) {
            holder.averageAttendance.setText("Average attendance NA");
            holder.attendanceProgress.setProgress(0);
        } else {
            holder.averageAttendance.setText("Average attendance " + planningList.getAverageAttendance() + " %");
            // Any other value must be an integer string, since parseInt throws
            // NumberFormatException otherwise; "72" fills the bar to 72 of 100.
            holder.attendanceProgress.setProgress(Integer.parseInt(planningList.getAverageAttendance()));
            // ObjectAnimator needs API 11, so older devices only get the direct setProgress.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Will update the "progress" propriety of the progress bar up to the average attendance
                ObjectAnimator animation = ObjectAnimator.ofInt(holder.attendanceProgress, "progress", 0, Integer.parseInt(planningList.getAverageAttendance()));
                animation.setDuration(1000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            } else {
                holder.attendanceProgress.setProgress(Integer.parseInt(planningList.getAverageAttendance()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return academicPlanningLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View view;
        private final TextView subjectName;
        private final TextView proposedSessions;
        private final TextView completedSessions;
        private final TextView averageAttendance;
        private final TextView facultyName;
        private final TextView subjectType;
        private final ProgressBar attendanceProgress;

        /**
         * Each row view is looked up once, when the row is inflated, so binds only set values.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            subjectName = view.findViewById(R.id.tv_subjectname);
            proposedSessions = view.findViewById(R.id.tv_proposed_sessions);
            completedSessions = view.findViewById(R.id.tv_completed_sessions);
            averageAttendance = view.findViewById(R.id.avg_attendance);
            facultyName = view.findViewById(R.id.tv_facultyname);
            subjectType = view.findViewById(R.id.tv_subject_type);
            attendanceProgress = view.findViewById(R.id.ProgressBar_attendance);

        }
    }
}
