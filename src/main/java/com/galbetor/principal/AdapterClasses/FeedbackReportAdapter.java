/*
 * Binds feedback report rows into a RecyclerView, one per list entry in list order. Each bind
 * turns the attended and remaining counts into a progress bar scaled to their sum, animates it up
 * from zero, and fills the title, action marked, sample size and yet-to-attend texts.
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
import com.galbetor.principal.ModelClass.FeedbackReportList;

import java.util.List;

public class FeedbackReportAdapter extends RecyclerView.Adapter<FeedbackReportAdapter.MyViewHolder> {

    Context context;
    private List<FeedbackReportList> feedbackList;

    public FeedbackReportAdapter(List<FeedbackReportList> feedbackList, Context context) {
        this.context = context;
        this.feedbackList = feedbackList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_feedback_report_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FeedbackReportList list = feedbackList.get(position);

        // Both counts must be integer strings, since parseInt throws NumberFormatException
        // otherwise; with 30 attended and 10 remaining the max is 40 and the bar ends three
        // quarters full.
        int totalSampleSize = Integer.parseInt(list.getAttendedStudents()) + Integer.parseInt(list.getRemainingStudents());
        holder.progressBarAttended.setMax(totalSampleSize);

        holder.progressBarAttended.setProgress(Integer.parseInt(list.getAttendedStudents()));
        // ObjectAnimator needs API 11, so older devices only get the value set directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Will update the "progress" propriety of the progress bar up to the attended count
            ObjectAnimator animation = ObjectAnimator.ofInt( holder.progressBarAttended, "progress", 0, Integer.parseInt(list.getAttendedStudents()));
            // ofInt drives the bar's setProgress over one second, slowing toward the end; starting
            // at 0 replays the fill each time a row is bound.
            animation.setDuration(1000); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        } else {
            holder.progressBarAttended.setProgress(Integer.parseInt(list.getAttendedStudents()));
        }

        holder.subjectName.setText(list.getFeedBackTitle());
        // A TextView only scrolls as a marquee while selected, so the title is marked selected on
        // every bind.
        holder.subjectName.setSelected(true);
        holder.actionMarked.setText("Action marked " + list.getActionMarked());
        // The sample size line shows the attended count, not the sum used as the bar's max.
        holder.attendedStudents.setText("Sample size " + list.getAttendedStudents());
        holder.yettoAttend.setText("Yet to attend " + list.getRemainingStudents());
    }

    @Override
    public int getItemCount() {
        return feedbackList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView actionMarked;
        private final TextView attendedStudents;
        private final TextView yettoAttend;
        private final TextView subjectName;
        private final ProgressBar progressBarAttended;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            subjectName = view.findViewById(R.id.tv_facultylist_name);
            actionMarked = view.findViewById(R.id.tv_action_marked);
            attendedStudents = view.findViewById(R.id.tv_sample_size);
            yettoAttend = view.findViewById(R.id.tv_yetto_attend);
            progressBarAttended = view.findViewById(R.id.ProgressBarnew);

        }
    }
}
