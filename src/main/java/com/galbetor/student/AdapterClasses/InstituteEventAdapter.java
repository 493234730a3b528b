/*
 * Binds a list of institute event items into RecyclerView rows, each showing one event image
 * loaded with Picasso. The image path from each item is joined to a fixed base address. While the
 * image loads, or if it fails, the event icon is shown instead. Taps on the whole row and taps on
 * the image both go to one listener registered through setOnClickListener, which receives the
 * current adapter position and the matching item. The click handlers call that listener directly,
 * so it has to be set before the user can tap a row.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.ModelClass.InstituteEventList;

import java.util.List;

public class InstituteEventAdapter extends RecyclerView.Adapter<InstituteEventAdapter.ViewHolder> {
    private OnClickListner mClickListenr;
    Context context;
    List<InstituteEventList> eventlist;
    public InstituteEventAdapter(List<InstituteEventList> eventlist, Context context) {
        this.eventlist=eventlist;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.institute_event_recyclerview,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String eventImageUrl=eventlist.get(position).getEventImageUrl();
        Picasso.get().load("https://www.edu-portal.example/"+eventImageUrl)
                .placeholder(R.drawable.event_icon)
                .error(R.drawable.event_icon)
                .into(holder.cardViewImage);

        // The holder is stored as the view's tag so the click handler can find it again when the
        // row is tapped. This avoids capturing the bound position, which can shift after items are
        // inserted or removed.
        holder.view.setTag(holder);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder=(ViewHolder) view.getTag();
                // getAdapterPosition gives the row's index at tap time. The same index is used as
                // the reported position and to fetch the item, so the two stay in step even if the
                // list changed after binding.
                mClickListenr.onClick(holder.getAdapterPosition(),eventlist.get(holder.getAdapterPosition()));
            }
        });

        holder.cardViewImage.setTag(holder);
        ///for View Image Click
        holder.cardViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder=(ViewHolder) view.getTag();
                mClickListenr.onCardViewimageClick(holder.getAdapterPosition(),eventlist.get(holder.getAdapterPosition()));

            }
        });


    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView cardViewImage;
        private final CardView cardView;
        public ViewHolder(View view) {
            super(view);
            this.view=view;

            cardViewImage=(ImageView) view.findViewById(R.id.imgv_event_image);
            cardView = view.findViewById(R.id.cardview_eventimage);
        }
    }
    /**
     * onClick handles a tap anywhere on the row, and onCardViewimageClick handles a tap on the
     * event image itself.
     */
    public interface OnClickListner{
        void onClick(int pos, InstituteEventList eventList);
        void onCardViewimageClick(int pos, InstituteEventList eventList);
    }
    public void setOnClickListener(OnClickListner listner){
        mClickListenr=listner;
    }
}
