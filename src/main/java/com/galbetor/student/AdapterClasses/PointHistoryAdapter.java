/*
 * Shows a point-history timeline: each row displays the point amount signed by its operation, a
 * timestamp converted to a readable format, and the entry's details.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.PointHistoryList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PointHistoryAdapter extends RecyclerView.Adapter<PointHistoryAdapter.ViewHolder> {
    List<PointHistoryList> pointList;
    Context context;

    public PointHistoryAdapter(List<PointHistoryList> pointList, Context context) {
        this.pointList = pointList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PointHistoryList list = pointList.get(position);

        // The operation matches in any case. Example with 10 points: "ADD" gives " + 10", "SUB"
        // gives " - 10", and an empty operation gives "10". Any other operation leaves the
        // previous text in place.
        if (list.getOperation().equalsIgnoreCase("ADD")) {
            holder.points.setText(" + " + list.getPoints());
        } else if (list.getOperation().equalsIgnoreCase("SUB")) {
            holder.points.setText(" - " + list.getPoints());
        } else if (list.getOperation().equalsIgnoreCase("")) {
            holder.points.setText(list.getPoints());
        }

        String dateString = list.getTimeStamp();
        // Reads a 24-hour stored time and writes a 12-hour time with an AM/PM marker and a month
        // abbreviation, e.g. 14:05 becomes 02:05 PM.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
        Date effectiveFromDate = null;
        try {
            effectiveFromDate = formatter.parse(dateString);
            holder.timestamp.setText(df.format(effectiveFromDate).toString());

        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.details.setText(list.getDetails());


    }


    @Override
    public int getItemCount() {
        return pointList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView points, details, timestamp;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            points = itemView.findViewById(R.id.tv_points);
            details = itemView.findViewById(R.id.tv_details);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
        }


    }


}
