/*
 * Binds holiday entries to cards that show a title and a date line. The date line is built by
 * reparsing the stored yyyy-MM-dd strings into day, month and year. A tapped card's current
 * position and entry are reported to an optional listener. The constructor also stores a mode
 * string alongside the list.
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
import com.galbetor.faculty.ModelClasses.UpcomingHolidaysList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Cards of the horizontal holiday strip on the leave home screen ("Activity" mode): title and
 * dates of each holiday. A tap is reported so the screen can open the full holiday list.
 */
public class UpcomingHolidaysAdapter extends RecyclerView.Adapter<UpcomingHolidaysAdapter.ViewHolder> {

    /**
     * Shared with the caller and only read, at bind time and on tap.
     */
    private List<UpcomingHolidaysList> holidaysLists;
    Context context;
    String mode;
    private OnClickListner mClickListenr;

    public UpcomingHolidaysAdapter(List<UpcomingHolidaysList> holidaysLists, Context context, String mode) {
        this.holidaysLists = holidaysLists;
        this.context = context;
        this.mode = mode;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CardView cardview;
        private final TextView tvHolidayTitle;
        private final TextView tvHolidayDate;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardview = view.findViewById(R.id.cardview_holiday);
            tvHolidayTitle = view.findViewById(R.id.tv_holiday_title);
            tvHolidayDate = view.findViewById(R.id.tv_holiday_date);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_holidays_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UpcomingHolidaysList holiday = holidaysLists.get(position);
        holder.tvHolidayTitle.setText(holiday.getHolidayTitle());
        holder.tvHolidayTitle.setSelected(true);

        // "05 Mar 2024" for a one-day holiday, "05 Mar 2024 To 07 Mar 2024" otherwise. Dates that
        // do not parse are shown as they came.
        DateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are parsed inside one try, so if either fails the two raw strings are shown
        // joined by " To ".
        try {
            // SimpleDateFormat is lenient by default, so "2024-02-30" rolls over to 01 Mar 2024
            // instead of failing. parse also reads from the start of the string only, so a
            // trailing time such as "2024-03-05 10:00" is ignored rather than triggering the
            // fallback.
            Date fromdate = inputformat.parse(holiday.getStartDate());
            Date todate = inputformat.parse(holiday.getEndDate());
            // The month name follows the device's default locale, since neither SimpleDateFormat
            // is given a Locale.
            String fromDate = new SimpleDateFormat("dd MMM yyyy").format(fromdate);
            String toDate = new SimpleDateFormat("dd MMM yyyy").format(todate);
            // Comparing the formatted strings decides between one day and a range at day
            // precision: a start and end both "2024-03-05" give a single date.
            if (fromDate.equals(toDate)) {
                holder.tvHolidayDate.setText(fromDate);
            } else {
                holder.tvHolidayDate.setText(fromDate + " To " + toDate);
            }
        } catch (ParseException e) {
            holder.tvHolidayDate.setText(holiday.getStartDate() + " To " + holiday.getEndDate());
            e.printStackTrace();
        }

        // The holder goes into the tag so a click resolves the row's current adapter position.
        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (mClickListenr != null) {
                    // A tap while no listener is set does nothing.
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
     * Set through setOnClickListener, which replaces any previous listener; passing null turns
     * taps off.
     */
    public interface OnClickListner {
        void onClick(int position, UpcomingHolidaysList holidaysList);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
