/*
 * Lists semesters as RecyclerView rows that show the semester name on a background alternating
 * between two colours. Taps go to a listener set through setOnClickListener, and each tapped row
 * reports its current adapter position and its PrincipalSemesterList entry.
 */
package com.galbetor.principal.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.principal.ModelClass.PrincipalSemesterList;

import java.util.List;

public class PrincipalSemesterListAdapter extends RecyclerView.Adapter<PrincipalSemesterListAdapter.MyViewHolder> {

    private List<PrincipalSemesterList> semesterListList;
    Context context;
    /**
     * Called by the row click handler without a null check, so setOnClickListener must be called
     * before any row can be tapped.
     */
    private PrincipalSemesterListAdapter.OnClickListner mClickListenr;

    public interface OnClickListner {
        void onClick(int position, PrincipalSemesterList semesterList);
    }

    public PrincipalSemesterListAdapter(List<PrincipalSemesterList> semesterListList, Context context) {
        this.context=context;
        this.semesterListList = semesterListList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_semester_details_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PrincipalSemesterList semesterList = semesterListList.get(position);

        holder.textViewSemesterName.setText(semesterList.getSemesterName());

        // alternate the row colour
        if (position%2==0){
            holder.linearThemeColor.setBackgroundColor(Color.parseColor("#000080"));
        }else {
            holder.linearThemeColor.setBackgroundColor(Color.parseColor("#228b22"));
        }

        // The holder is stored as the tag so the click handler reads the adapter position at tap
        // time, not the one captured at bind time.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder viewHolder=(MyViewHolder)v.getTag();
                mClickListenr.onClick(viewHolder.getAdapterPosition(),semesterListList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return semesterListList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private final TextView textViewSemesterName;
        public View view;
        /**
         * Bound to linear_themecolor in the row layout and carries the alternating background
         * colour.
         */
        private final LinearLayout linearThemeColor;

        public MyViewHolder(View view) {
            super(view);
            this.view=view;
            textViewSemesterName=view.findViewById(R.id.tv_semesterName);
            linearThemeColor=view.findViewById(R.id.linear_themecolor);
        }

    }

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }
}
