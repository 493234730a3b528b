/*
 * Binds online exams to cards with a title, an optional description, an optional creator and one
 * action button whose label depends on the exam status. Tapping the button passes the position,
 * the item and the button's current label to OnClickListner, which tells starting an exam apart
 * from viewing performance.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.OnlineExamList;

import java.util.List;

public class OnlineExamlistAdapter extends RecyclerView.Adapter<OnlineExamlistAdapter.ViewHolder> {
    List<OnlineExamList> examList;
    private OnClickListner mClickListenr;
    Context context;

    public OnlineExamlistAdapter(List<OnlineExamList> examList, Context context) {
        this.examList = examList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_subject_examlist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OnlineExamList list = examList.get(position);
        holder.examTitle.setText(list.getTitle());

        // An empty description or the literal text "null" in any case hides the field with
        // INVISIBLE, which keeps its layout space; the value must be non-null.
        if (list.getDescription().length() == 0 || list.getDescription().equalsIgnoreCase("null")) {
            holder.examDescription.setVisibility(View.INVISIBLE);
        } else {
            holder.examDescription.setText(list.getDescription());
            holder.examDescription.setVisibility(View.VISIBLE);
        }

        if (list.getCreatedBy().length() == 0 || list.getCreatedBy().equalsIgnoreCase("null")) {
            holder.examAssignedBy.setVisibility(View.INVISIBLE);
        } else {
            holder.examAssignedBy.setText(list.getCreatedBy());
            holder.examAssignedBy.setVisibility(View.VISIBLE);
        }

        // "1" gives "View Performance" and "0" gives "start Exam". Any other status leaves the
        // button's existing text unchanged.
        if (list.getStatus().equalsIgnoreCase("1")) {
            holder.buttonStartExam.setText("View Performance");
        } else if (list.getStatus().equalsIgnoreCase("0")) {
            holder.buttonStartExam.setText("start Exam");
        }

        // Storing the holder in the tag lets the handler read the position at tap time instead of
        // the bound position.
        holder.buttonStartExam.setTag(holder);
        holder.buttonStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder holder = (ViewHolder) v.getTag();
                // The label is sent as whichbutton, so the listener has to compare it against
                // these exact strings, including the lowercase "start".
                mClickListenr.onClick(holder.getAdapterPosition(), examList.get(holder.getAdapterPosition()), holder.buttonStartExam.getText().toString());
            }

        });

    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView examTitle, examDescription, examAssignedBy, examAttempted;
        private final Button buttonStartExam;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            examTitle = itemView.findViewById(R.id.tv_subject_title);
            examDescription = itemView.findViewById(R.id.tv_subject_description);
            examAttempted = itemView.findViewById(R.id.tv_attemptedon);
            examAssignedBy = itemView.findViewById(R.id.tv_assignedby);
            buttonStartExam = itemView.findViewById(R.id.btn_start_exam);


        }


    }

    public void setOnClickListener(OnClickListner clickListener) {
        this.mClickListenr = clickListener;
    }

    /**
     * setOnClickListener must be called before any tap, because onClick is invoked without a null
     * check.
     */
    public interface OnClickListner {
        public void onClick(int view, OnlineExamList data, String whichbutton);
    }
}
