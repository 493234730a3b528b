/*
 * Binds a list of holidays to rows of the R.layout.upcoming_holidays_alert_recyclerview layout.
 * RecyclerView inflates a row in onCreateViewHolder, where the ViewHolder looks up its four text
 * views once. Each onBindViewHolder then fills the title and type, shows or hides the description,
 * and turns the two yyyy-MM-dd dates into one readable date or range. The same bind stores the
 * holder as the row's tag and installs a click handler. That handler forwards the tapped position
 * and item to whatever listener setOnClickListener last stored.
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
import com.galbetor.faculty.ModelClasses.UpcomingHolidaysList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the "all holidays" dialog on the leave home screen ("Alert" mode): title, dates, type
 * and description of each holiday. Taps are reported to the listener.
 */
public class UpcomingHolidaysAdapterAlert extends RecyclerView.Adapter<UpcomingHolidaysAdapterAlert.ViewHolder> {

    /**
     * This is the caller's own list, not a copy, so getItemCount and every bind see later changes
     * to it; whoever changes it must also notify the adapter.
     */
    private List<UpcomingHolidaysList> holidaysLists;
    Context context;
    String mode;
    /**
     * Stays null until setOnClickListener is called, and the click handler checks for null, so
     * taps before then are ignored.
     */
    private OnClickListner mClickListenr;

    public UpcomingHolidaysAdapterAlert(List<UpcomingHolidaysList> holidaysLists, Context context, String mode) {
        this.holidaysLists = holidaysLists;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Resolves the four TextViews once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView tvHolidayTitle;
        private final TextView tvHolidayDate;
        private final TextView tvHolidayType;
        private final TextView tvHolidayDescription;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvHolidayTitle = view.findViewById(R.id.tv_holiday_title);
            tvHolidayDate = view.findViewById(R.id.tv_holiday_date);
            tvHolidayType = view.findViewById(R.id.tv_holiday_type);
            tvHolidayDescription = view.findViewById(R.id.tv_holiday_description);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_holidays_alert_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1.
        UpcomingHolidaysList holiday = holidaysLists.get(position);
        holder.tvHolidayTitle.setText(holiday.getHolidayTitle());
        holder.tvHolidayType.setText(holiday.getHolidayType());

        // An empty description hides its line; it is shown again when a recycled row has one.
        if (holiday.getHolidayDescription() == null || holiday.getHolidayDescription().isEmpty()
                || holiday.getHolidayDescription().equalsIgnoreCase("null")) {
            holder.tvHolidayDescription.setVisibility(View.GONE);
        } else {
            holder.tvHolidayDescription.setVisibility(View.VISIBLE);
            holder.tvHolidayDescription.setText(holiday.getHolidayDescription());
        }

        // "05 Mar 2024" for a one-day holiday, "05 Mar 2024 To 07 Mar 2024" otherwise. Dates that
        // do not parse are shown as they came.
        DateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // DateFormat.parse(String) needs only a leading date to match, so a value like
            // "2024-03-05 10:00" still parses; a value with no date at its start throws
            // ParseException and takes the catch branch.
            Date fromdate = inputformat.parse(holiday.getStartDate());
            Date todate = inputformat.parse(holiday.getEndDate());
            String fromDate = new SimpleDateFormat("dd MMM yyyy").format(fromdate);
            String toDate = new SimpleDateFormat("dd MMM yyyy").format(todate);
            // The two dates are compared after formatting, so any start and end that fall on the
            // same calendar day show a single date.
            if (fromDate.equals(toDate)) {
                holder.tvHolidayDate.setText(fromDate);
            } else {
                holder.tvHolidayDate.setText(fromDate + " To " + toDate);
            }
        } catch (ParseException e) {
            // The fallback always joins the raw strings with " To ", even when start and end are
            // the same text.
            holder.tvHolidayDate.setText(holiday.getStartDate() + " To " + holiday.getEndDate());
            e.printStackTrace();
        }

        // The tag lets the click handler recover the holder from the clicked view. The position is
        // read at click time, so it reflects moves made after this bind.
        holder.view.setTag(holder);
        // A new listener is installed on every bind and replaces the one left by the row's
        // previous item.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (mClickListenr != null) {
                    mClickListenr.onClick(viewHolder.getAdapterPosition(), holidaysLists.get(viewHolder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return holidaysLists.size();
    }

    /**
     * Receives the adapter position and the list element at that position when the tap happens.
     */
    public interface OnClickListner {
        void onClick(int position, UpcomingHolidaysList holidaysList);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
