/*
 * Binds semester entries to cards that show the name and a "Students N" count, and colours a strip
 * on each card by whether its position is even or odd. A tapped card's current position and entry
 * go to the listener given through setOnClickListener. That listener is stored after construction
 * and called without a null check, so it has to be set before any card can be tapped.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.SemesterWithBatchNumberList;

import java.util.List;

/**
 * Shows the semesters with their student counts on rows whose colour strip alternates, and reports
 * taps so the screen can open the semester's students.
 */
public class SemesterWithBatchNumberAdapter extends RecyclerView.Adapter<SemesterWithBatchNumberAdapter.MyViewHolder> {

    /**
     * Read on every bind and every tap; the adapter never copies or changes it.
     */
    private List<SemesterWithBatchNumberList> semesterList;
    Context context;
    private OnClickListner mClickListenr;

    public interface OnClickListner {
        void onClick(int position, SemesterWithBatchNumberList semesterWithBatchNumberList);
    }

    public SemesterWithBatchNumberAdapter(List<SemesterWithBatchNumberList> semesterList, Context context) {
        this.semesterList = semesterList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.semester_with_batch_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SemesterWithBatchNumberList semester = semesterList.get(position);

        holder.textViewSemesterName.setText(semester.getSemesterName());
        // A count of 40 reads "Students 40".
        holder.textViewStudentCount.setText("Students " + semester.getStudentCount());

        // alternate the row colour
        if (position % 2 == 0) {
            // Even positions (0, 2, 4 and so on) get the first colour and odd ones the second;
            // position 3 gives 3 % 2 = 1 and so the second colour. Both branches set a colour
            // because a recycled holder still carries the colour of the row it showed before.
            holder.linearThemeColor.setBackgroundColor(Color.parseColor("#000080"));
        } else {
            holder.linearThemeColor.setBackgroundColor(Color.parseColor("#228b22"));
        }

        // The tag holds the holder so the click uses the row's position at tap time.
        holder.view.setTag(holder);
        // Each bind replaces the old listener, so a recycled card never reports the row it showed
        // before.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                // The entry is looked up at the resolved position, so the callback gets the
                // semester now shown on that card rather than the one it was first bound to.
                mClickListenr.onClick(viewHolder.getAdapterPosition(), semesterList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return semesterList.size();
    }

    /**
     * Finds the three views once per inflated card, so binding does not search the view hierarchy
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView textViewSemesterName;
        private final TextView textViewStudentCount;
        private final LinearLayout linearThemeColor;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            textViewSemesterName = view.findViewById(R.id.tv_semesterName);
            textViewStudentCount = view.findViewById(R.id.tv_student_count);
            linearThemeColor = view.findViewById(R.id.linear_themecolor);
        }
    }

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }
}
