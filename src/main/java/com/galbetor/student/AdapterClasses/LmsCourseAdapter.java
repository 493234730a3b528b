/*
 * Shows course entries in RecyclerView rows with a title, a creator, a cover image, a star rating
 * and a colored status label. Each bind reads one LmsCourseList item and fills the row. For a
 * recognized submitted status, it also wires the card to the listener set through
 * setOnClickListener. Picasso loads the cover when a URL is present, and a local drawable serves
 * as placeholder, error image and fallback for a missing URL. Item IDs and view types both equal
 * the row position.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.ModelClass.LmsCourseList;

import java.util.List;

public class LmsCourseAdapter extends RecyclerView.Adapter<LmsCourseAdapter.ViewHolder> {
    private OnClickListner mClickListenr;
    Context context;
    List<LmsCourseList> courseList;

    public LmsCourseAdapter(List<LmsCourseList> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.courselist_recyclerview,parent,false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returning the position gives every row its own view type. The recycled view pool is keyed by
     * view type, so a holder only goes back into the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LmsCourseList list = courseList.get(position);
        holder.courseTitle.setText(list.getCourseTitle());
        // The null check comes first so equalsIgnoreCase is never called on null. A Java null, the
        // literal text "null" or an empty string all leave the creator line blank.
        if (list.getCreatedBy()==null || list.getCreatedBy().equalsIgnoreCase("null") || list.getCreatedBy().isEmpty()){
            holder.courseCreator.setText("");
        }else {
            holder.courseCreator.setText(list.getCreatedBy());
        }

        // A missing or empty URL skips Picasso and shows the local drawable directly.
        if (list.getCourseImg() == null || list.getCourseImg().isEmpty()){
            holder.courseImage.setImageResource(R.drawable.digital_edu);
        }else {
            Picasso.get().load(list.getCourseImg())
                    .placeholder(R.drawable.digital_edu)
                    .fit()
                    .error(R.drawable.digital_edu)
                    .into(holder.courseImage);
        }

        // Appending "f" forms a float literal such as "4.5f", which Float.parseFloat accepts and
        // reads as 4.5. A rating value that isn't numeric makes parsing throw
        // NumberFormatException.
        holder.courserating.setRating(Float.parseFloat(list.getRating()+"f"));

        // Status "0" gives a blue "Start Course" label, "1" or "2" an orange "In Progress" label,
        // and "3" a green "Completed" label. Any other value leaves the label untouched and
        // attaches no click handler during this bind.
        if (list.getSubmittedStatus().equalsIgnoreCase("0")){
            holder.courseStatus.setText("Start Course");
            holder.courseStatus.setTextColor(Color.parseColor("#000099"));
            onClickToItem(holder);

        }else if (list.getSubmittedStatus().equalsIgnoreCase("1") || list.getSubmittedStatus().equalsIgnoreCase("2")){
            holder.courseStatus.setText("In Progress");
            holder.courseStatus.setTextColor(Color.parseColor("#FF8000"));
            onClickToItem(holder);

        }else if (list.getSubmittedStatus().equalsIgnoreCase("3")){
            holder.courseStatus.setText("Completed");
            holder.courseStatus.setTextColor(Color.parseColor("#00CC00"));
            onClickToItem(holder);
        }
    }

    /**
     * Stores the holder as the card's tag and attaches a handler that reads it back. The listener
     * then receives the adapter position at tap time and the item at that position.
     */
    private void onClickToItem(ViewHolder holder) {
        holder.courseCardView.setTag(holder);
        holder.courseCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder=(ViewHolder) view.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(),courseList.get(holder.getAdapterPosition()));
            }
        });

    }


    @Override
    public int getItemCount() {
        return courseList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView courseTitle;
        private final TextView courseStatus;
        private final TextView courseFees;
        private final RatingBar courserating;
        private final ImageView courseImage;
        private final TextView courseCreator;
        private final CardView courseCardView;
        public ViewHolder(View view) {
            super(view);

            courseTitle=(TextView) view.findViewById(R.id.tv_course_title);
            courseStatus=(TextView) view.findViewById(R.id.tv_course_progress);
            courseFees=(TextView) view.findViewById(R.id.tv_course_fees);
            courserating = (RatingBar) view.findViewById(R.id.ratingBar);
            courseImage =(ImageView) view.findViewById(R.id.imgv_courseImg);
            courseCreator = (TextView) view.findViewById(R.id.tv_course_createdBy);
            courseCardView = view.findViewById(R.id.cardview_courseList);

        }
    }
    /**
     * Fired when a course card with a recognized status is tapped.
     */
    public interface OnClickListner{
        void onClick(int pos,LmsCourseList course);
    }
    public void setOnClickListener(OnClickListner listner){
        mClickListenr=listner;
    }
}
