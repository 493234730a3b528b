/*
 * Binds a list of events to RecyclerView rows, filling type, title, start date and location text
 * and loading a banner picture with Picasso. onCreateViewHolder inflates the shared event row
 * layout, and the ViewHolder caches its child views once. onBindViewHolder then fills those views
 * from the list entry at that position. Each row's click finds its holder through the view tag and
 * passes the row's current position and list entry to the listener registered with
 * setOnClickListener.
 */
package com.galbetor.Events.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galbetor.Events.ModelClasses.AllEventList;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllEventsAdapter extends RecyclerView.Adapter<AllEventsAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. Its size and order define getItemCount and every position, so
     * whoever changes it must call the matching notify method.
     */
    List<AllEventList> eventlist;
    Context context;
    int lastPosition = -1;
    /**
     * Set only through setOnClickListener. The row click handler calls it with no null check, so
     * it must be set before any row can be tapped.
     */
    private AllEventsAdapter.OnClickListner mClickListenr;

    public AllEventsAdapter(List<AllEventList> eventlist, Context context) {
        this.eventlist = eventlist;
        this.context = context;
    }

    @Override
    public AllEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allevents_recyclerview_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AllEventList eventAdpaterList = eventlist.get(position);
        String bannerImageUrl = eventAdpaterList.getBannerImage();

        String otherImage = eventAdpaterList.getOtherImages();
        String location = eventAdpaterList.getLocation();
        // A location of "NA", in any letter case, is shown as blank. The location must not be
        // null.
        if (location.equalsIgnoreCase("NA")){
            holder.eventLocation.setText("");
        }else {
            holder.eventLocation.setText(eventAdpaterList.getLocation());
        }
        // The banner counts as missing when it is the events folder URL followed by exactly "NA",
        // or the bare folder URL in any letter case.
        if (bannerImageUrl.equals("https://storage.example/app-media/events/NA") || bannerImageUrl.equalsIgnoreCase("https://storage.example/app-media/events/")) {
            // No banner image: fall back to the first of the other images, if any
            if (otherImage.isEmpty() || otherImage.equals("https://storage.example/app-media/events/,")){
                // The placeholder is used when there is no other image either: an empty string, or
                // the folder URL followed by a single comma.
                holder.eventBannerImg.setImageResource(R.drawable.event_empty);
            }else {
                // The other images are a comma-separated URL list and only the first is loaded, so
                // "u1,u2" loads "u1".
                String otherImgs[] = otherImage.split(",");
                ArrayList<String> otherImagesList;
                otherImagesList = new ArrayList( Arrays.asList(otherImgs));
                // Scaled down, never up, to fit 600x200. Memory and disk caches are both skipped,
                // so every bind fetches the picture again. The placeholder shows during loading
                // and on error.
                Picasso.get().load(otherImagesList.get(0)).placeholder(R.drawable.event_empty).resize(600, 200).
                        networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().error(R.drawable.event_empty).into(holder.eventBannerImg);
            }



        }



        else {
            // A real banner URL loads with the same size and cache rules as the fallback image.
            Picasso.get().load(bannerImageUrl).placeholder(R.drawable.event_empty).error(R.drawable.event_empty).resize(600, 200).
                    networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().into(holder.eventBannerImg);

        }



        holder.eventType.setText(eventAdpaterList.getTypeofEvent());
        holder.eventName.setText(eventAdpaterList.getTitle());
        holder.eventDate.setText(eventAdpaterList.getStartDate());
        // The holder is tagged on its item view so the click handler reads the position at tap
        // time, not the one captured at bind time.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllEventsAdapter.ViewHolder Holder = (AllEventsAdapter.ViewHolder) v.getTag();
                mClickListenr.onClick(Holder.getAdapterPosition(), eventlist.get(Holder.getAdapterPosition()));
            }
        });


    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }

    public void setOnClickListener(OnClickListner clickListenr) {
        mClickListenr = clickListenr;

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is never reused at another position.
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView eventType;
        private final TextView eventName;
        private final TextView  eventLocation;
        private final TextView eventDate;
        private final ImageView eventBannerImg;

        /**
         * Looks up each child view once from the inflated row so binding does not search the view
         * tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            eventType = itemView.findViewById(R.id.txtv_eventtype);
            eventName = itemView.findViewById(R.id.tv_myeventname);
            eventLocation = itemView.findViewById(R.id.tv_location);
            eventDate = itemView.findViewById(R.id.tv_eventdate);
            eventBannerImg = itemView.findViewById(R.id.event_bannerimage);
        }

    }

    public interface OnClickListner {
        /**
         * Receives the adapter position at tap time and the list entry at that position.
         */
        void onClick(int position, AllEventList eventlist);


    }
}
