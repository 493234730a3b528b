/*
 * Binds feedback forms to rows in a RecyclerView. Each row shows subject, semester, an end-date
 * label and one button whose text and colour depend on where today falls against the form's start
 * and end dates. A tap on the button sends the position, the item and the button's current text to
 * the registered listener. The listener can tell a form that has not started or has expired from
 * the button text.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.FeedBackList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudentFeedBackAdapter extends RecyclerView.Adapter<StudentFeedBackAdapter.ViewHolder> {
    public static final String tag = StudentFeedBackAdapter.class.getSimpleName();
    private StudentFeedBackAdapter.OnClickListner mClickListenr;
    Context context;
    List<FeedBackList> feedbacklist;

    public StudentFeedBackAdapter(List<FeedBackList> feedbacklist, Context context) {
        this.feedbacklist = feedbacklist;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_feedback_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FeedBackList list = feedbacklist.get(position);
        holder.tvSubject.setText(list.getSubject());
        holder.tvSemester.setText(list.getSemester());

        // End dates arrive as "yyyy-MM-dd". For example, "2021-03-10" shows as "Valid till 10 Mar
        // 2021". On a parse failure the label is not set.
        String feedBackEndDate = list.getFeedbackendDate();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date inputDate = inputFormat.parse(feedBackEndDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            String outputDate = outputFormat.format(inputDate);
            holder.tvFeedbackDate.setText("Valid till " +outputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Dates are compared as "yyyy-MM-dd" strings. With zero-padded four-digit years, string
        // order matches date order, so "2021-03-05".compareTo("2021-03-10") is below zero.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null, endDate = null;
        Date currentDate = new Date();

        try {
            startDate = spf.parse(list.getFeedbackStartDate());
            endDate = spf.parse(list.getFeedbackendDate());
            currentDate = spf.parse(String.valueOf(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if( (spf.format(currentDate)).compareTo(spf.format(startDate))<=0 ) {

            if( (spf.format(currentDate)).compareTo(spf.format(startDate)) == 0 ) {

                // Today equals the start date, so the button keeps its layout text and stays
                // clickable.
                holder.buttonStartFeedback.setVisibility(View.VISIBLE);
                holder.buttonStartFeedback.setTransformationMethod(null);

            } else {

                // Today is before the start date, so the button reads "Yet to Start".
                holder.buttonStartFeedback.setVisibility(View.VISIBLE);
                holder.buttonStartFeedback.setText("Yet to Start");
                holder.buttonStartFeedback.setClickable(false);
                holder.buttonStartFeedback.setTransformationMethod(null);
            }
        }
        else {

            // Today is after the start date, so the button shows its default text.
            holder.buttonStartFeedback.setVisibility(View.VISIBLE);
            holder.buttonStartFeedback.setTransformationMethod(null);

        }

        // Runs after the start-date checks and overrides them: a date past the end turns the
        // button into a red "Expired" whatever the branch above set.
        if( (spf.format(currentDate)).compareTo(spf.format(endDate)) > 0){

            holder.buttonStartFeedback.setVisibility(View.VISIBLE);
            holder.buttonStartFeedback.setText("Expired");
            holder.buttonStartFeedback.setTextColor(Color.RED);
            holder.buttonStartFeedback.setClickable(false);
            holder.buttonStartFeedback.setTransformationMethod(null);
        }


        // The button's text at tap time is passed along, so the listener sees "Yet to Start",
        // "Expired" or the default label.
        holder.buttonStartFeedback.setTag(holder);
        holder.buttonStartFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(), feedbacklist.get(holder.getAdapterPosition()),holder.buttonStartFeedback.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedbacklist.size();
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

    public interface OnClickListner {
        public void onClick(int position, FeedBackList feedbackList, String buttonText);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView tvSubject, tvSemester;

        private final TextView tvFeedbackDate;
        private final Button buttonStartFeedback;

        public ViewHolder(View v) {
            super(v);
            this.view = v;
            tvSemester = v.findViewById(R.id.tv_semester);
            tvSubject = v.findViewById(R.id.tv_feedbackname);
            tvFeedbackDate = v.findViewById(R.id.tv_feedback_date);
            buttonStartFeedback = v.findViewById(R.id.btn_start_feedback);

        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's position as its item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
