/*
 * Binds one day's class sessions to RecyclerView rows. Each row shows the subject, the semester
 * with its subject type, the faculty, a session time range, and an average attendance figure with
 * a progress bar. Times arrive as strings and are parsed and reformatted to a 12-hour clock on
 * every bind. The attendance string decides whether the bar is hidden or animated up to its value,
 * and rows take no click listener.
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
import com.galbetor.principal.ModelClass.ActivitiesList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrincipalSelectedDateActivitiesAdapter extends RecyclerView.Adapter<PrincipalSelectedDateActivitiesAdapter.MyViewHolder> {

    private List<ActivitiesList> activitiesList;
    Context context;

    public PrincipalSelectedDateActivitiesAdapter(List<ActivitiesList> activitiesList, Context context) {
        this.context = context;
        this.activitiesList = activitiesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_selected_days_activities_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ActivitiesList activitiesList1 = activitiesList.get(position);
        holder.subjectName.setText(activitiesList1.getSubject());
        // setSelected(true) lets the subject name scroll as a marquee when its layout enables
        // marquee ellipsizing.
        holder.subjectName.setSelected(true);
        // No space comes before the opening parenthesis. For example, semester "S3" with type
        // "Lab" shows as "S3( Lab )".
        holder.semesterName.setText(activitiesList1.getSemesterName() + "( " + activitiesList1.getSubjectType() + " )");

        holder.facultyName.setText(activitiesList1.getFacultyName());

        String start_time_for_display = activitiesList1.getStartTime();
        String end_time_for_display = activitiesList1.getEndTime();

        // parseFormat reads the input, e.g. "14:30:00.000000", and displayFormat formats it as
        // "02:30 PM". SimpleDateFormat reads SSSSSS as milliseconds, so six fraction digits can
        // move the time by whole seconds; only hours and minutes are shown.
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss.SSSSSS");
        DateFormat displayFormat = new SimpleDateFormat("hh:mm aa");

        Date startDate = null;
        Date endDate = null;

        // If either time fails to parse, the ParseException is only printed and sessionTime keeps
        // whatever text it already had.
        try {
            startDate = parseFormat.parse(start_time_for_display);
            endDate = parseFormat.parse(end_time_for_display);

            String startTime = displayFormat.format(startDate);
            String endTime = displayFormat.format(endDate);

            holder.sessionTime.setText(startTime + " - " + endTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Attendance counts as missing when it equals "NONE" in any letter case or is empty. Any
        // other value must be an integer string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        if (activitiesList1.getPercentAttendance().equalsIgnoreCase("NONE") || activitiesList1.getPercentAttendance().length() == 0) {
            holder.averageAttendance.setText("Average Attendance - Not Updated");
            // The else branch sets the bar back to visible, so a recycled row hidden here is
            // shown again when it has data.
            holder.avgProgressBar.setVisibility(View.GONE);
        } else {
            holder.avgProgressBar.setVisibility(View.VISIBLE);
            holder.averageAttendance.setText("Average Attendance " + activitiesList1.getPercentAttendance() + " %");

            // With a max of 100 the value reads as a percentage. For example, "85" gives the text
            // "Average Attendance 85 %" and a bar 85 percent full.
            holder.avgProgressBar.setMax(100);
            holder.avgProgressBar.setProgress(Integer.valueOf(activitiesList1.getPercentAttendance()));
            // On HONEYCOMB and later the bar animates from 0 to the value over one second, slowing
            // toward the end. The animator's first frame overwrites the progress set just before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ObjectAnimator animation = ObjectAnimator.ofInt(holder.avgProgressBar, "progress", 0, Integer.valueOf(activitiesList1.getPercentAttendance())); // animate from 0 towards the attendance value
                animation.setDuration(1000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            } else {
                holder.avgProgressBar.setProgress(Integer.valueOf(activitiesList1.getPercentAttendance()));   // no animation on Gingerbread or lower
            }

        }


    }

    @Override
    public int getItemCount() {
        return activitiesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView subjectName, semesterName, averageAttendance,facultyName,sessionTime;
        public View view;
        private final ProgressBar avgProgressBar;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            subjectName = view.findViewById(R.id.tv_subject_name);
            semesterName = view.findViewById(R.id.tv_semester_name);
            averageAttendance = view.findViewById(R.id.avg_attendance);
            facultyName = view.findViewById(R.id.tv_faculty_name);
            // The id ProgressBarnew in the row layout supplies the attendance bar, which is either
            // hidden or animated in each bind.
            avgProgressBar = view.findViewById(R.id.ProgressBarnew);
            sessionTime=view.findViewById(R.id.tv_session_time);
        }

    }

}
