/*
 * Binds a list of leave-type rows, each showing a type's name and day count from the same
 * TotalLeavesList entry, with no click handling. The adapter keeps the list it is given, so
 * changes to that list show only after the adapter is told to refresh.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.TotalLeavesList;

import java.util.List;

/**
 * Shows each leave type with the number of days assigned to the faculty member. Display only.
 */
public class AllLeavesAdapter extends RecyclerView.Adapter<AllLeavesAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and read directly by both getItemCount and onBindViewHolder,
     * so it must not be null.
     */
    private List<TotalLeavesList> leaveList;
    Context context;

    public AllLeavesAdapter(List<TotalLeavesList> leaveList, Context context) {
        this.leaveList = leaveList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView tvLeaveType;
        private final TextView tvLeaveCount;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvLeaveType = view.findViewById(R.id.tv_leave_type);
            tvLeaveCount = view.findViewById(R.id.tv_leave_count);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_distribution_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always lies within 0 to size minus one of leaveList, because getItemCount
        // returns that size.
        TotalLeavesList totalLeavesList = leaveList.get(position);
        holder.tvLeaveType.setText(totalLeavesList.getLeaveType());
        holder.tvLeaveCount.setText(totalLeavesList.getLeaveCount());
    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }
}
