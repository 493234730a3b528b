/*
 * Displays raised queries as white cards in a RecyclerView. Each card shows the subject title, the
 * date the query was raised, any comment on it and a status button. This adapter registers no
 * click handling.
 */
package com.galbetor.student.AdapterClasses;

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
import com.galbetor.student.ModelClass.StudentideaList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudentIdeasAdapter extends RecyclerView.Adapter<StudentIdeasAdapter.ViewHolder> {
    Context context;
    List<StudentideaList>ideaList;

    public StudentIdeasAdapter(List<StudentideaList> ideaList , Context context){
        this.ideaList = ideaList;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.query_list_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StudentideaList list = ideaList.get(position);
        // Card background and title colour are set on every bind rather than left to the layout.
        holder.carviewquertlist.setBackgroundColor(Color.WHITE);
        holder.SubjectTitle.setText(list.getSubjectTitle());
        holder.SubjectTitle.setTextColor(Color.BLACK);

        // Dates arrive as "yyyy-MM-dd". For example, "2021-03-05" shows as "Query Raised on  05
        // Mar 2021", with two spaces. On a parse failure the label is left unset.
        String dateBeforeConversion = list.getDate();
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = inputFormat.parse(dateBeforeConversion);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            String outputDate = outputFormat.format(date);
            holder.textViewQueryRaised.setText("Query Raised on" + "  " + outputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // A comment holding the literal text "null" is shown as a single space instead.
        if (list.getComment().equals("null")){
            holder.comment.setText(" ");
        }
        else holder.comment.setText(list.getComment());

        // Only the exact value "Open" produces a red "In-Progress" button.
        if (list.getStatus().equals("Open")){
            holder.buttonStatus.setText("In-Progress");
            // Clearing the transformation method shows the text exactly as set, with no automatic
            // transformation such as all caps.
            holder.buttonStatus.setTransformationMethod(null);
            holder.buttonStatus.setTextColor(Color.parseColor("#e93128"));
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_red_button);
        }
        else {
            // Any status other than "Open" ends up as a green "Closed" button, because the later
            // setText replaces the status text.
            holder.buttonStatus.setText(list.getStatus());
            holder.buttonStatus.setTransformationMethod(null);
            holder.buttonStatus.setTextColor(Color.parseColor("#5d8723"));
            holder.buttonStatus.setText("Closed");
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_green_button);
        }
    }

    @Override
    public int getItemCount() {
        return ideaList.size();
    }

    /**
     * Caches the card, the title, the comment, the status button and the date label when the row
     * is created.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder{
        public View view;
        public TextView SubjectTitle,status ,comment;
        private final CardView carviewquertlist;
          private final Button buttonStatus;
        private final TextView textViewQueryRaised;

        public ViewHolder(@NonNull View ItemView) {
            super(ItemView);
            this.view = ItemView;
            SubjectTitle= ItemView.findViewById(R.id.tv_subjecttitle);
            comment = ItemView.findViewById(R.id.tv_executivecomment);
            carviewquertlist = ItemView.findViewById(R.id.cardviewforfaculty);
            buttonStatus = ItemView.findViewById(R.id.btn_querystatus);
            textViewQueryRaised = ItemView.findViewById(R.id.tv_queryraised);

        }
    }
}
