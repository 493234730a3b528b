/*
 * Shows leave requests received from applicants as cards with the applicant, leave type, date
 * range, a shortened remark and leave totals. onBindViewHolder fills the views and tags each
 * clickable view with its holder. Card, accept and reject clicks then read the current adapter
 * position. Each click passes that position and its list item to the OnClickListner set through
 * setOnClickListener. Accept and reject also pass the view and a type code.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.LeaveRequestList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewLeaveRequestAdapter extends RecyclerView.Adapter<NewLeaveRequestAdapter.ViewHolder> {

    private List<LeaveRequestList> leaveRequestLists;
    Context context;
    /**
     * This must be set before any card, accept or reject tap, because each handler calls it
     * without a null check.
     */
    private OnClickListner mClickListenr;

    public NewLeaveRequestAdapter(List<LeaveRequestList> leaveRequestLists, Context context) {
        this.leaveRequestLists = leaveRequestLists;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvRemark;
        private final TextView tvAppliedBy;
        private final TextView tvLeaveType;
        private final TextView tvDate;
        private final TextView tvTotalLeaves;
        private final TextView tvBalancedLeaves;
        private final TextView tvAcceptLeave;
        private final TextView tvRejectLeave;
        private final CardView cardview;
        private final Button buttonFacultyName;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvRemark = this.view.findViewById(R.id.tv_leave_remark);
            tvAppliedBy = this.view.findViewById(R.id.tv_applicant_name);
            tvLeaveType = this.view.findViewById(R.id.tv_leave_type);
            tvDate = this.view.findViewById(R.id.tv_leave_dates);
            tvTotalLeaves = this.view.findViewById(R.id.tv_total_leaves);
            tvBalancedLeaves = this.view.findViewById(R.id.tv_balance_leaves);
            tvAcceptLeave= this.view.findViewById(R.id.tv_leave_accept);
            tvRejectLeave= this.view.findViewById(R.id.tv_leave_reject);
            cardview = view.findViewById(R.id.cardview_leave_list);
            buttonFacultyName = view.findViewById(R.id.imgv_profile);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.received_leaves_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LeaveRequestList leaveRequestList = leaveRequestLists.get(position);
        String fullName = leaveRequestList.getLeaveAppliedByName().trim();
        // The badge letter is the first character of the trimmed name as received, upper-cased.
        holder.buttonFacultyName.setText(leaveRequestList.getLeaveAppliedByName().trim().substring(0,1).toUpperCase());

        /*Change First Character of each word of the applicant name in Uppercase*/
        StringBuffer facultyBufferName = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(fullName);

        while (matcher.find())
            matcher.appendReplacement(facultyBufferName, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());

        // The applicant view shows the trimmed name exactly as it was received.
        holder.tvAppliedBy.setText(fullName);
        holder.tvLeaveType.setText(leaveRequestList.getLeavetyName());

        /*Change Date Format*/
        DateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        Date fromdate, todate;

        // Both dates are read as year-month-day and shown as day, short month name and year,
        // joined by " To ". If either date fails to parse, the dates view keeps its previous text.
        try {
            fromdate = inputformat.parse(leaveRequestList.getFromDate());
            todate = inputformat.parse(leaveRequestList.getToDate());

            String fromDate = new SimpleDateFormat("dd MMM yyyy").format(fromdate);
            String toDate = new SimpleDateFormat("dd MMM yyyy").format(todate);

            holder.tvDate.setText(fromDate + " To " + toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A remark longer than 150 characters keeps its first 148 and gains "...", so a
        // 200-character remark shows as 151 characters.
        if (leaveRequestList.getRemark().length()>150) {
            holder.tvRemark.setText(leaveRequestList.getRemark().substring(0,148)+"...");
        }else {
            holder.tvRemark.setText(leaveRequestList.getRemark());
        }

        holder.tvTotalLeaves.setText("Total Leaves " +leaveRequestList.getTotalLeaves());
        holder.tvBalancedLeaves.setText("Balanced Leaves " + leaveRequestList.getBalancedLeaves());

        // Tapping the card anywhere reports the row's current position and item through onClick.
        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder=(ViewHolder) view.getTag();
                mClickListenr.onClick(viewHolder.getAdapterPosition(),leaveRequestLists.get(viewHolder.getAdapterPosition()));
            }
        });

       // Accept passes type 1 along with the tapped view, the position and the item.
       holder.tvAcceptLeave.setTag(holder);
       holder.tvAcceptLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder=(ViewHolder) view.getTag();
                mClickListenr.onAcceptLeaveClick(view, viewHolder.getAdapterPosition(),leaveRequestLists.get(viewHolder.getAdapterPosition()),1);
            }
        });

        // Reject passes type 2, so a listener can use the code to tell the two actions apart.
        holder.tvRejectLeave.setTag(holder);
        holder.tvRejectLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder=(ViewHolder) view.getTag();
                mClickListenr.onRejectLeaveClick(view,viewHolder.getAdapterPosition(),leaveRequestLists.get(viewHolder.getAdapterPosition()),2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return leaveRequestLists.size();
    }

    /**
     * The host implements this interface to handle card taps and the accept and reject actions;
     * the type code is 1 for accept and 2 for reject.
     */
    public interface OnClickListner {
        void onClick(int position, LeaveRequestList leaveRequestList);
        void onAcceptLeaveClick(View view, int position, LeaveRequestList leaveRequestList, int type);
        void onRejectLeaveClick(View view, int position, LeaveRequestList leaveRequestList, int type);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
