/*
 * Shows exam category names in rows with alternating background colors. Taps are reported, with
 * the tapped position and model, to a listener set through setOnClickListener. That listener must
 * be set before the first tap, because the click handler calls it without checking for null.
 */
package com.galbetor.student.AdapterClasses;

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
import com.galbetor.student.ModelClass.ExamCategoryList;

import java.util.List;

public class ExamCategoryAdapter extends RecyclerView.Adapter<ExamCategoryAdapter.ViewHolder>{

    List<ExamCategoryList> examList;
    Context context;

    public ExamCategoryAdapter(List<ExamCategoryList> examLists, Context context) {
        this.examList = examLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ExamCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_details_recyclerview, parent, false);
        return new ExamCategoryAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamCategoryAdapter.ViewHolder myViewHolder, int i) {
        final ExamCategoryList examCategoryList = examList.get(i);

            // Even positions get the first fixed color and odd positions the second, so rows 0, 2
            // and 4 share one color and rows 1 and 3 share the other. The name is set the same way
            // in both branches. Because the color depends on the position at bind time, a row
            // moved without being rebound keeps its old color.
            if(i%2 == 0){
                myViewHolder.tv_examCategoryName.setText(examCategoryList.getCategoryName());
                myViewHolder.linearExamCategories.setBackgroundColor(Color.parseColor("#000080"));
            }else {
                myViewHolder.tv_examCategoryName.setText(examCategoryList.getCategoryName());
                myViewHolder.linearExamCategories.setBackgroundColor(Color.parseColor("#228b22"));
            }

            // Storing the holder as the tag lets the click handler look up the adapter position
            // when the tap happens, rather than the position at bind time.
            myViewHolder.view.setTag(myViewHolder);
            myViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamCategoryAdapter.ViewHolder holder = (ExamCategoryAdapter.ViewHolder) v.getTag();
                    mClickListenr.onClick(holder.getAdapterPosition(),examList.get(holder.getAdapterPosition()) );
                }
            });
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        private final TextView tv_examCategoryName;
        private final LinearLayout linearExamCategories;
        public View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.view = itemView;

            tv_examCategoryName = itemView.findViewById(R.id.tv_examcategory_name);
            linearExamCategories = itemView.findViewById(R.id.linear_exam_categories);
        }
    }
    /**
     * This listener is declared after ViewHolder but is used by the click handler set in
     * onBindViewHolder.
     */
    private OnClickListner mClickListenr;

    public interface OnClickListner{
        /**
         * Receives the current adapter position and the category at that position.
         */
        void onClick(int position, ExamCategoryList examCategoryList);
    }

    public void setOnClickListener(ExamCategoryAdapter.OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }
}
