/*
 * Binds each leave type into a card showing its name, its total days and its remaining days, each
 * count after a fixed label. A tap on the card hands the leave type and its current position to
 * the listener set through setOnClickListener. The handler calls it directly, so that setter has
 * to run before the cards can be tapped. The list is kept by reference, so the screen edits it and
 * then tells the adapter to refresh.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.TotalLeavesList;

import java.util.List;

/**
 * Shows each leave type with its assigned and remaining days. Tapping a row reports that leave
 * type, so the screen can list the leaves taken of it.
 */
public class BalanceLeaveAdapter extends RecyclerView.Adapter<BalanceLeaveAdapter.ViewHolder> {

    private List<TotalLeavesList> leaveList;
    Context context;
    private OnClickListner mClickListenr;

    public BalanceLeaveAdapter(List<TotalLeavesList> leaveList, Context context) {
        this.leaveList = leaveList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CardView cardview;
        private final TextView tvLeaveType;
        private final TextView tvTotalLeaves;
        private final TextView tvBalancedLeaves;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardview = view.findViewById(R.id.cardview_leave);
            tvLeaveType = view.findViewById(R.id.tv_leave_type);
            tvTotalLeaves = view.findViewById(R.id.tv_total_leaves);
            tvBalancedLeaves = view.findViewById(R.id.tv_balance_leaves);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_leave_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TotalLeavesList totalLeavesList = leaveList.get(position);
        holder.tvLeaveType.setText(totalLeavesList.getLeaveType());
        // The counts are appended exactly as they come from the model, with no formatting: a count
        // of 12 shows as "Total Leaves 12".
        holder.tvTotalLeaves.setText("Total Leaves " + totalLeavesList.getLeaveCount());
        holder.tvBalancedLeaves.setText("Balanced Leaves " + totalLeavesList.getLeaveBalanced());

        // The holder goes into the tag so a click resolves the row's current adapter position.
        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // The entry is looked up again by current position instead of being captured at
                // bind time, so a list that was changed and refreshed since binding still yields
                // the right leave type.
                mClickListenr.onClick(viewHolder.getAdapterPosition(), leaveList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the list is empty, in which case no card is bound.
        return leaveList.size();
    }

    public interface OnClickListner {
        void onClick(int position, TotalLeavesList totalLeavesList);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
