/*
 * Binds filtered event results to the shared event row layout with the same flow as
 * AllEventsAdapter. It fills title, type, start date and location text, loads a Picasso banner,
 * and passes taps to a listener registered through setOnClickListener. Unlike AllEventsAdapter, it
 * shows the location exactly as received. It also treats only the bare events folder URL as a
 * missing banner.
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
import com.galbetor.Events.ModelClasses.FilterEventsList;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterEventsAdapter extends RecyclerView.Adapter<FilterEventsAdapter.ViewHolder> {
    List<FilterEventsList> eventlist;
    Context context;
    int lastPosition = -1;
    /**
     * Must be registered through setOnClickListener before any row is tapped, because the click
     * handler calls it directly.
     */
    private FilterEventsAdapter.OnClickListner mClickListenr;

    public FilterEventsAdapter(List<FilterEventsList> eventlist, Context context) {
        this.eventlist = eventlist;
        this.context = context;
    }

    @Override
    public FilterEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allevents_recyclerview_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FilterEventsList filterEventsList = eventlist.get(position);
        String location = filterEventsList.getLocation();
        String bannerImageUrl = filterEventsList.getBannerImage();
        String otherImage = filterEventsList.getOtherImages();
        // There is no "NA" check here, so the location text is set exactly as received.
        holder.eventLocation.setText(location);
        holder.eventDate.setText(filterEventsList.getStartDate());
        holder.eventName.setText(filterEventsList.getTitle());
        holder.eventType.setText(filterEventsList.getTypeofEvent());

        // Only the bare folder URL, in exact case, counts as no banner. A folder URL ending in
        // "NA" is loaded as if it were a real image.
        if (bannerImageUrl.equals("https://storage.example/app-media/events/")) {
            // No banner image: fall back to the first of the other images, if any
            if (otherImage.isEmpty() || otherImage.equals("https://storage.example/app-media/events/,")){
                // The placeholder is used when the other-image string is empty or only the folder
                // URL followed by one comma.
                holder.eventBannerImg.setImageResource(R.drawable.event_empty);
            }else {
                // Comma-separated URLs, of which only the first is loaded: "u1,u2" loads "u1".
                String otherImgs[] = otherImage.split(",");
                ArrayList<String> otherImagesList;
                otherImagesList = new ArrayList( Arrays.asList(otherImgs));
                // Fitted inside 600x200 by scaling down only. Both caches are bypassed, so each
                // bind downloads again, and errors fall back to the placeholder.
                Picasso.get().load(otherImagesList.get(0)).placeholder(R.drawable.event_empty).resize(600, 200).
                        networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().error(R.drawable.event_empty).into(holder.eventBannerImg);
            }
        } else {
            Picasso.get().load(bannerImageUrl).placeholder(R.drawable.event_empty).error(R.drawable.event_empty).resize(600, 200).
                    networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().into(holder.eventBannerImg);
        }

        // Tagging the holder lets the click handler look up the position when the row is tapped
        // rather than when it was bound.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterEventsAdapter.ViewHolder Holder = (FilterEventsAdapter.ViewHolder) v.getTag();
                mClickListenr.onClick(Holder.getAdapterPosition(), eventlist.get(Holder.getAdapterPosition()));
            }
        });


    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }

    public void setOnClickListener(FilterEventsAdapter.OnClickListner clickListenr) {
        mClickListenr = clickListenr;

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are not recycled between positions, while the
        // same layout is still inflated each time.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView eventType;
        private final TextView eventName;
        private final TextView  eventLocation;
        private final TextView eventDate;
        private final ImageView eventBannerImg;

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
         * Called with the current adapter position and the list entry at that position.
         */
        void onClick(int position, FilterEventsList eventlist);


    }
}
