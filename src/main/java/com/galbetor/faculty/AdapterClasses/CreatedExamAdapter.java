/*
 * Turns a list of created exams into card rows: onCreateViewHolder inflates the card,
 * onBindViewHolder fills it from the exam at that position, and a card tap sends the row's current
 * position and exam to the listener given to setOnClickListener. The list is kept by reference, so
 * binding, clicks and getItemCount all read the caller's list as it is at that moment. The tap
 * handler calls the listener without a null check, so a listener must be set before any card can
 * be tapped.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.CreatedExamList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the exams created for a subject with marks, date and access settings. Tapping a row
 * reports the exam, so the screen can open its student access management.
 */
public class CreatedExamAdapter extends RecyclerView.Adapter<CreatedExamAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; every position this adapter uses indexes it.
     */
    private List<CreatedExamList> examList;
    Context context;
    /**
     * Null until setOnClickListener is called.
     */
    private OnClickListner mClickListenr;

    public CreatedExamAdapter(List<CreatedExamList> examList, Context context) {
        this.examList = examList;
        this.context = context;
    }

    /**
     * Looks up the card and its five text views once per inflated row, so rebinding a recycled row
     * skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CardView cardview;
        private final TextView tvExamTitle;
        private final TextView tvExamMarks;
        private final TextView tvExamDate;
        private final TextView tvDefaultAccess;
        private final TextView tvIndividualAccess;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardview = view.findViewById(R.id.cardview_created_exam);
            tvExamTitle = view.findViewById(R.id.tv_exam_title);
            tvExamMarks = view.findViewById(R.id.tv_exam_marks);
            tvExamDate = view.findViewById(R.id.tv_exam_date);
            tvDefaultAccess = view.findViewById(R.id.tv_default_access);
            tvIndividualAccess = view.findViewById(R.id.tv_individual_access);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.created_exam_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreatedExamList exam = examList.get(position);
        holder.tvExamTitle.setText(exam.getTitle());
        // The marks are appended as text, so a value of 50 shows as "Marks 50".
        holder.tvExamMarks.setText("Marks " + exam.getMarks());

        // A yyyy-MM-dd date is shown as "05 Mar 2024"; any other value is shown as it came.
        holder.tvExamDate.setText(exam.getDate());
        // SimpleDateFormat.parse reads a leading date and ignores any text after it, so
        // "2024-03-05 10:00" also becomes "05 Mar 2024"; month names follow the device's default
        // locale.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(exam.getDate());
            holder.tvExamDate.setText(new SimpleDateFormat("dd MMM yyyy").format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Access codes follow the exam screens: "0" is open, anything else closed.
        applyAccessText(holder.tvDefaultAccess, "Default access ", exam.getDefaultAccess());
        applyAccessText(holder.tvIndividualAccess, "Individual access ", exam.getIndividualAccess());

        // The holder is stored as the tag so the click handler reads the row's position when it is
        // tapped, not the position captured at bind time, which goes stale when rows move.
        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // The same index picks the position and the exam, so the listener gets the exam
                // currently shown in that row.
                mClickListenr.onClick(viewHolder.getAdapterPosition(), examList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    /**
     * Both branches set the color as well as the text, so a recycled row never keeps the previous
     * row's color. "0" gives, for example, "Default access Open" in green; "1", any other code or
     * null gives "Default access Closed" in red.
     */
    private void applyAccessText(TextView textView, String label, String access) {
        if ("0".equals(access)) {
            textView.setText(label + "Open");
            textView.setTextColor(Color.parseColor("#228b22"));
        } else {
            textView.setText(label + "Closed");
            textView.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so items added to it appear only after
        // the caller notifies the adapter.
        return examList.size();
    }

    /**
     * Receives a card tap with the row's current position and its exam.
     */
    public interface OnClickListner {
        void onClick(int position, CreatedExamList createdExamList);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
