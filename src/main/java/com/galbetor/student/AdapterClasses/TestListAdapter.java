/*
 * Shows a list of TestList items as alternating colored rows with a subject name, a question count
 * and one action label chosen by the item's status. onBindViewHolder picks the background from the
 * row's position. The status code "0", "1" or "2" makes only the status, continue or result label
 * visible, and the text of all three labels is black. Taps on the row and on these labels go
 * through the holder stored as each view's tag to the listener given to setOnClickListener, which
 * must be set before any tap.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.TestList;

import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ViewHolder> {

    Context context;
    List<TestList> subjects;
    private OnClickListner mClickListenr;

    public TestListAdapter(List<TestList> subjects, Context context){
        this.subjects = subjects;
        this.context = context;
    }
    @Override
    public TestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_details_recyclerview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestListAdapter.ViewHolder holder, int position) {
        TestList list = subjects.get(position);
        // Status is compared with equals, so it must not be null. A value other than "0", "1" or
        // "2" matches no branch below, and the labels keep the visibility left by whatever item
        // the recycled holder showed before.
        String status=list.getStatus();

        // Even positions (0, 2, 4, ...) get background #000080 and odd positions get #228b22,
        // which gives alternating row colors.
        if(position % 2 == 0)
        {
            holder.linearExamList.setBackgroundColor(Color.parseColor("#000080"));
            // Status "0" shows only tv_status. INVISIBLE rather than GONE keeps the hidden labels'
            // space, so the row layout does not shift between states.
            if (status.equals("0")) {
                holder.Continue_exam.setVisibility(View.INVISIBLE);
                holder.tv_result.setVisibility(View.INVISIBLE);


                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(Color.BLACK);

            }
             else if(status.equals("1")) {
                holder.tv_result.setVisibility(View.INVISIBLE);
                holder.tv_status.setVisibility(View.INVISIBLE);

                holder.Continue_exam.setVisibility(View.VISIBLE);
                holder.Continue_exam.setTextColor(Color.BLACK);

            } else if (status.equals("2")){
                holder.tv_status.setVisibility(View.INVISIBLE);
                holder.Continue_exam.setVisibility(View.INVISIBLE);
                holder.tv_result.setVisibility(View.VISIBLE);
                holder.tv_result.setTextColor(Color.BLACK);

            }

            holder.SubjectName.setText(list.getSubjectname());
            holder.SubjectName.setTextColor(Color.BLACK);
            holder.tv_result.setTextColor(Color.BLACK);
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the label's other paint flags. Repeating it on
            // later binds changes nothing, because the bit is already set.
            holder.tv_result.setPaintFlags(holder.tv_result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tv_status.setTextColor(Color.BLACK);
            holder.tv_status.setPaintFlags(holder.tv_status.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The count and the word are joined by a tab, so 25 becomes "25\tQuestions".
            holder.NumberOfQuestions.setText(list.getNoOfQuestions()+"\tQuestions");
            holder.NumberOfQuestions.setTextColor(Color.BLACK);
            holder.Continue_exam.setTextColor(Color.BLACK);

        }
        else {
            // Odd rows choose visibility in the same way as even rows, except that the text colors
            // are set after the branch for all labels together.
            holder.linearExamList.setBackgroundColor(Color.parseColor("#228b22"));
            if (status.equals("0")) {
                holder.Continue_exam.setVisibility(View.INVISIBLE);
                holder.tv_result.setVisibility(View.INVISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
            }
            else if(status.equals("1")){
                holder.tv_result.setVisibility(View.INVISIBLE);
                holder.tv_status.setVisibility(View.INVISIBLE);

                holder.Continue_exam.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) {
                holder.tv_status.setVisibility(View.INVISIBLE);
                holder.Continue_exam.setVisibility(View.INVISIBLE);
                holder.tv_result.setVisibility(View.VISIBLE);
            }

            holder.SubjectName.setText(list.getSubjectname());
            holder.SubjectName.setTextColor(Color.BLACK);
            holder.NumberOfQuestions.setText(list.getNoOfQuestions()+"\tQuestions");
            holder.NumberOfQuestions.setTextColor(Color.BLACK);
            holder.tv_result.setTextColor(Color.BLACK);
            holder.tv_result.setPaintFlags(holder.tv_result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tv_status.setTextColor(Color.BLACK);
            holder.tv_status.setPaintFlags(holder.tv_status.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.Continue_exam.setTextColor(Color.BLACK);

        }
        // Each clickable view stores the holder as its tag. The handlers read getAdapterPosition
        // at tap time so they report the current list position.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onClick(clickedobject.getAdapterPosition(), subjects.get(clickedobject.getAdapterPosition()));
            }
        });

        holder.tv_result.setTag(holder);
        holder.tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onResultClick(clickedobject.getAdapterPosition(), subjects.get(clickedobject.getAdapterPosition()));
            }
        });

        holder.tv_status.setTag(holder);
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onStatusClick(clickedobject.getAdapterPosition(), subjects.get(clickedobject.getAdapterPosition()));
            }
        });

        // The continue label calls onStatusClick, the same callback as the status label, so the
        // listener tells them apart only by the item's status.
        holder.Continue_exam.setTag(holder);
        holder.Continue_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onStatusClick(clickedobject.getAdapterPosition(), subjects.get(clickedobject.getAdapterPosition()));
            }
        });


    }


    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public void setOnClickListener(TestListAdapter.OnClickListner mClickListenr){
        this.mClickListenr=mClickListenr;

    }
    /**
     * Implementers provide all four methods. The handlers in onBindViewHolder call onClick for the
     * row, onResultClick for the result label and onStatusClick for both the status and continue
     * labels.
     */
    public interface OnClickListner{
        void onClick(int position, TestList subjectTestList);
        void onResultClick(int position, TestList subjectTestList);
        void onStatusClick(int position, TestList subjectTestList);
        void onContinueClick(int position, TestList subjectTestList);
    }

    /**
     * Caches the row's views, found once when the row is inflated; the question count is read from
     * the view with id year.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView SubjectName;

        private final TextView Continue_exam;
        public TextView NumberOfQuestions;
        private final TextView tv_result;
        private final TextView tv_status;
        private final LinearLayout linearExamList;


        public View view;
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            SubjectName = (TextView) view.findViewById(R.id.title);
            Continue_exam = (TextView) view.findViewById(R.id.tv_continue);
            NumberOfQuestions = (TextView) view.findViewById(R.id.year);
            tv_result = (TextView) view.findViewById(R.id.tv_result);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            linearExamList = (LinearLayout) view.findViewById(R.id.linear_examList);

        }
    }
}
