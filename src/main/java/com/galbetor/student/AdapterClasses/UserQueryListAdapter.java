/*
 * Shows a list of UserQueryList items as white cards with the subject title, the date the query
 * was raised, an executive comment and a status button. onBindViewHolder reformats the date,
 * replaces a "null" comment with a blank, and styles the button as a red "In-Progress" when the
 * status is open and as a green "Closed" otherwise. A card tap reaches the listener given to
 * setOnClickListener, which must be set before any tap.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.UserQueryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserQueryListAdapter extends RecyclerView.Adapter<UserQueryListAdapter.ViewHolder> {

    Context context;
    List<UserQueryList> queries;
    private OnClickListner mClickListenr;

    public UserQueryListAdapter(List<UserQueryList> queries, Context context){
        this.queries = queries;
        this.context = context;
    }
    @Override
    public UserQueryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.query_list_recyclerview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserQueryListAdapter.ViewHolder holder, int position) {

        UserQueryList list=queries.get(position);
        holder.carviewquertlist.setBackgroundColor(Color.WHITE);
        holder.SubjectTitle.setText(list.getSubjectTitle());
        holder.SubjectTitle.setTextColor(Color.BLACK);

        // The date comes in as year-month-day digits and is shown as day, abbreviated month name
        // and year. On a ParseException only the stack trace is printed, and the label keeps its
        // previous or layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date oldDate = sdf.parse(list.getDate());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
            String date = sdf1.format(oldDate);
            holder.textViewQueryRaised.setText("Query Raised on"+"  "+date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The literal text "null" is matched with case-sensitive equals here; it is replaced by a
        // single space so the comment view stays blank instead of showing the word.
        if(list.getComment().equals("null")){
            holder.comment.setText(" ");
        }
        else {
            holder.comment.setText(list.getComment());
        }


        // The status is matched against "Open" in any case. Passing null to
        // setTransformationMethod shows the label exactly as written, without any transformation
        // the button theme applies.
        if(list.getStatus().equalsIgnoreCase("Open")){
            holder.buttonStatus.setText("In-Progress");
            holder.buttonStatus.setTransformationMethod(null);
            holder.buttonStatus.setTextColor(Color.parseColor("#e93128"));
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_red_button);

        }else {
            // This text is replaced by "Closed" a few lines below, so every status other than open
            // is displayed as "Closed".
            holder.buttonStatus.setText(list.getStatus());
            holder.buttonStatus.setTransformationMethod(null);
            holder.buttonStatus.setTextColor(Color.parseColor("#5d8723"));
            holder.buttonStatus.setText("Closed");
            holder.buttonStatus.setBackgroundResource(R.drawable.rounded_green_button);

        }

        // The holder stored as the tag lets the handler read the current adapter position when the
        // card is tapped.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder clickedobject = (ViewHolder) view.getTag();
                mClickListenr.onClick(clickedobject.getAdapterPosition(), queries.get(clickedobject.getAdapterPosition()));
            }
        });


    }


    @Override
    public int getItemCount() {
        return queries.size();
    }

    public void setOnClickListener(UserQueryListAdapter.OnClickListner mClickListenr){
        this.mClickListenr=mClickListenr;

    }
    public interface OnClickListner{
        void onClick(int position, UserQueryList usersQueryList);

    }

    /**
     * Caches the card, title, comment, date label and status button once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView SubjectTitle;
        public TextView status;
        public TextView comment;
        private final CardView carviewquertlist;
        private final Button buttonStatus;
        private final TextView textViewQueryRaised;

        public View view;
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            SubjectTitle = (TextView) view.findViewById(R.id.tv_subjecttitle);
            comment=(TextView)view.findViewById(R.id.tv_executivecomment);
            carviewquertlist=(CardView)view.findViewById(R.id.cardviewforfaculty);
            buttonStatus=(Button)view.findViewById(R.id.btn_querystatus);
            textViewQueryRaised=(TextView)view.findViewById(R.id.tv_queryraised);


        }
    }
}
