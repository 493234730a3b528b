/*
 * Shows the faculty member's own leave applications as rows with a status label, dates, a day
 * count, a shortened reason and an approver line. onBindViewHolder maps the numeric approval
 * status to a coloured label and decides whether the approver's remark appears. It then reformats
 * the stored dates and computes the inclusive length of the leave. The menu button on each row
 * reports its row and item to the OnClickListner registered through setOnClickListener.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.MyTakenLeavesList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTakenLeavesAdapter extends RecyclerView.Adapter<MyTakenLeavesAdapter.ViewHolder> {

    private List<MyTakenLeavesList> myTakenLeavesLists;
    Context context;
    /**
     * This must be set before any menu button is tapped, because the click handler calls it
     * without a null check.
     */
    private OnClickListner mClickListenr;


    public MyTakenLeavesAdapter(List<MyTakenLeavesList> myTakenLeavesLists, Context context) {
        this.myTakenLeavesLists = myTakenLeavesLists;
        this.context = context;
    }

    /**
     * Caches the row's views so that binding only assigns text, colour and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageButton mgButtonOptions;
        private final TextView tvLeaveTitle;
        public TextView tvRemark;
        private final TextView tvappliedOn;
        private final TextView tvapprovedOn;
        private final TextView tvapprovedBy;
        private final TextView tvLeaveApprovedStatus;
        private final TextView tvLeaveApproverRemark;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mgButtonOptions = view.findViewById(R.id.imgbtn_menu);
            tvLeaveTitle = view.findViewById(R.id.tv_leave_title);
            tvRemark = view.findViewById(R.id.tv_leave_reason);
            tvappliedOn = view.findViewById(R.id.tv_leave_applied_on);
            tvapprovedOn = view.findViewById(R.id.tv_leave_approved_on);
            tvapprovedBy = view.findViewById(R.id.tv_leave_approved_by);
            tvLeaveApprovedStatus = view.findViewById(R.id.tv_leave_status);
            tvLeaveApproverRemark = view.findViewById(R.id.tv_leave_approver_remark);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_details_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyTakenLeavesList myTakenLeavesList = myTakenLeavesLists.get(position);

        // The status string is parsed as an integer: 0 is pending, 1 approved, 2 rejected and 3
        // cancelled. Pending and cancelled rows always hide the approver remark, while approved
        // and rejected rows show it only when it has text. A non-numeric status makes parseInt
        // throw a NumberFormatException.
        if (Integer.parseInt(myTakenLeavesList.getLeaveApproveStatus()) == 0) {
            holder.tvLeaveApprovedStatus.setText("PENDING");
            holder.tvLeaveApprovedStatus.setTextColor(Color.parseColor("#000080"));
            holder.tvLeaveApproverRemark.setVisibility(View.GONE);
        } else if (Integer.parseInt(myTakenLeavesList.getLeaveApproveStatus()) == 1) {
            holder.tvLeaveApprovedStatus.setText("APPROVED");
            holder.tvLeaveApprovedStatus.setTextColor(Color.parseColor("#228b22"));
            // Both halves test the same thing. A null remark throws. An empty remark hides the
            // remark view.
            if (myTakenLeavesList.getLeaveApproverReamrk().length() != 0 || !myTakenLeavesList.getLeaveApproverReamrk().isEmpty()) {
                holder.tvLeaveApproverRemark.setVisibility(View.VISIBLE);
                holder.tvLeaveApproverRemark.setText(myTakenLeavesList.getLeaveApproverReamrk());
            } else {
                holder.tvLeaveApproverRemark.setVisibility(View.GONE);
            }
        } else if (Integer.parseInt(myTakenLeavesList.getLeaveApproveStatus()) == 2) {
            holder.tvLeaveApprovedStatus.setText("REJECTED");
            holder.tvLeaveApprovedStatus.setTextColor(Color.parseColor("#FF0000"));
            if (myTakenLeavesList.getLeaveApproverReamrk().length() != 0 || !myTakenLeavesList.getLeaveApproverReamrk().isEmpty()) {
                holder.tvLeaveApproverRemark.setVisibility(View.VISIBLE);
                holder.tvLeaveApproverRemark.setText(myTakenLeavesList.getLeaveApproverReamrk());
            } else {
                holder.tvLeaveApproverRemark.setVisibility(View.GONE);
            }
        } else if (Integer.parseInt(myTakenLeavesList.getLeaveApproveStatus()) == 3) {
            holder.tvLeaveApprovedStatus.setText("CANCELLED");
            holder.tvLeaveApprovedStatus.setTextColor(Color.parseColor("#FF0000"));
            holder.tvLeaveApproverRemark.setVisibility(View.GONE);
        }

        /*----------------Dates-------------------*/
        DateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        Date fromDate, appliedonDate, approvedonDate = null;

        // The dates are parsed in order: from, applied, approved, then to. A ParseException at any
        // step skips the rest of this block, leaving those views as they were, but the reason and
        // approver lines below are still set.
        try {
            fromDate = inputformat.parse(myTakenLeavesList.getFromdate());

            String leaveFrom = new SimpleDateFormat("dd MMM, yyyy").format(fromDate);
            holder.tvLeaveTitle.setText(leaveFrom);

            appliedonDate = inputformat.parse(myTakenLeavesList.getAppliedOn());
            String appliedOn = new SimpleDateFormat("dd MMM, yyyy").format(appliedonDate);
            holder.tvappliedOn.setText("Applied on " + appliedOn);

            // Only a status of exactly "0" hides the approved-on line. Every other status,
            // including cancelled, parses and shows the approved-on date.
            if (myTakenLeavesList.getLeaveApproveStatus().equalsIgnoreCase("0")) {
                holder.tvapprovedOn.setVisibility(View.GONE);
            } else {

                approvedonDate = inputformat.parse(myTakenLeavesList.getApprovedOn());
                String approvedOn = new SimpleDateFormat("dd MMM, yyyy").format(approvedonDate);
                holder.tvapprovedOn.setVisibility(View.VISIBLE);
                holder.tvapprovedOn.setText("Approved on " + approvedOn);
            }

            // The difference in milliseconds is divided by the length of a day and rounded, then
            // one is added. For example, a to-date two days after the from-date gives 172,800,000
            // ms, which rounds to 2, plus 1 makes 3. Rounding keeps a one-hour clock shift from
            // changing the count.
            Date todate = inputformat.parse(myTakenLeavesList.getToDate());
            long diff = todate.getTime() - fromDate.getTime();

            // Whole days between the dates, counting both ends
            long totalMiliSec = Math.round(diff / (24.0 * 60 * 60 * 1000)) + 1;

            // A single-day leave gets "Day" and longer leaves get "Days".
            if (totalMiliSec > 1) {
                holder.tvLeaveTitle.setText(leaveFrom + " ( " + String.valueOf(totalMiliSec) + " Days )");
            } else {
                holder.tvLeaveTitle.setText(leaveFrom + " ( " + String.valueOf(totalMiliSec) + " Day )");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A reason longer than 150 characters keeps its first 147 and gains "...", so a
        // 200-character reason shows as exactly 150.
        if (myTakenLeavesList.getRemark().length()>150) {
            holder.tvRemark.setText(myTakenLeavesList.getRemark().substring(0,147)+"...");
        }else {
            holder.tvRemark.setText(myTakenLeavesList.getRemark());
        }
        holder.tvapprovedBy.setText("Approver " + myTakenLeavesList.getApprovedByName());
        // The holder is tagged on the button so the click can read the row's current adapter
        // position.
        holder.mgButtonOptions.setTag(holder);

        holder.mgButtonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder=(ViewHolder) view.getTag();
                // The tapped view, the current position and that position's item are passed to the
                // listener.
                mClickListenr.onLeaveMenuClick(view,viewHolder.getAdapterPosition(),myTakenLeavesLists.get(viewHolder.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return myTakenLeavesLists.size();
    }

    public interface OnClickListner {
        void onLeaveMenuClick(View view, int position, MyTakenLeavesList myTakenLeavesList);
    }


    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

}
