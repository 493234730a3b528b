/*
 * Lists the faculty member's help desk queries: each bind fills the card with subject title, a
 * reformatted raised date, the help desk comment and a status button styled by status. A tap
 * anywhere on a row passes its current position and query to the listener given to
 * setOnClickListener. The list is kept by reference, so binding, clicks and the item count all
 * read the caller's list as it is at that moment.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.FacultyQueryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the queries the faculty member raised at the help desk, each in a card with its date, the
 * help desk's comment and a status button.
 */
public class FacultyQueryListAdapter extends RecyclerView.Adapter<FacultyQueryListAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list, kept by reference; both binding and clicks index it.
     */
    List<FacultyQueryList> queries;
    /**
     * The row click handler calls this without a null check, so it must be set before a row can be
     * tapped.
     */
    private OnClickListner mClickListenr;

    public FacultyQueryListAdapter(List<FacultyQueryList> queries, Context context) {
        this.queries = queries;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The idea list adapter uses this same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_query_list_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FacultyQueryList list = queries.get(position);
        // The white card and black title are set on every bind, so every row looks the same
        // whatever the layout defines.
        holder.carviewquertlist.setBackgroundColor(Color.WHITE);
        holder.SubjectTitle.setText(list.getSubjectTitle());
        holder.SubjectTitle.setTextColor(Color.BLACK);

        // Turns "2023-04-05" into "05 Apr 2023".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // On a parse failure only the exception is logged and the raised-date view keeps whatever
        // text it already held; SimpleDateFormat.parse ignores text after a leading date.
        try {
            Date oldDate = sdf.parse(list.getDate());
            String date = new SimpleDateFormat("dd MMM yyyy").format(oldDate);
            // For example "2023-04-05" yields "Query Raised on  05 Apr 2023", with two spaces
            // before the date and a month name in the device's default locale.
            holder.textViewQueryRaised.setText("Query Raised on" + "  " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The literal text "null" stands for no comment yet.
        if (list.getComment().equals("null")) {
            holder.comment.setText(" ");
        } else {
            holder.comment.setText(list.getComment());
        }

        // "Open" is shown as red "In-Progress"; every other status as green "Closed".
        holder.buttonStatus.setTransformationMethod(null);
        // The match ignores case; any other status, including an empty one, shows as Closed.
        if (list.getStatus().equalsIgnoreCase("Open")) {
            holder.buttonStatus.setText("In-Progress");
            holder.buttonStatus.setTextColor(Color.parseColor("#e93128"));
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_red_button);
        } else {
            holder.buttonStatus.setText("Closed");
            holder.buttonStatus.setTextColor(Color.parseColor("#5d8723"));
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_green_button);
        }

        // The whole row, not just the card, takes the tap; the holder is stored as the tag so the
        // handler reads the row's position when it is tapped.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                // The position and the query come from the same index, so the listener gets the
                // query currently shown in that row.
                mClickListenr.onClick(clickedobject.getAdapterPosition(), queries.get(clickedobject.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

    /**
     * Receives a row tap with its current position and query.
     */
    public interface OnClickListner {
        void onClick(int position, FacultyQueryList facultyQueryList);
    }

    /**
     * Looks up the card's views once per inflated layout, so rebinding skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView SubjectTitle;
        public TextView comment;
        private final CardView carviewquertlist;
        private final Button buttonStatus;
        private final TextView textViewQueryRaised;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            SubjectTitle = view.findViewById(R.id.tv_subjecttitle);
            comment = view.findViewById(R.id.tv_executivecomment);
            carviewquertlist = view.findViewById(R.id.cardviewforfaculty);
            buttonStatus = view.findViewById(R.id.btn_querystatus);
            textViewQueryRaised = view.findViewById(R.id.tv_queryraised);
        }
    }
}
