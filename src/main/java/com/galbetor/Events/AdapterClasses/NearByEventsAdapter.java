/*
 * Binds a list of nearby events to the shared event row layout, filling location, title, start
 * date and type text and loading a banner with Picasso. ViewHolder caches the row's views, and
 * onBindViewHolder fills them for each position. Taps are routed through the holder stored in the
 * view tag to the listener registered with setOnClickListener. The listener receives the current
 * position and entry. As in FilterEventsAdapter, the location is shown unchanged and only the bare
 * folder URL means no banner.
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
import com.galbetor.Events.ModelClasses.NearByEventsList;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearByEventsAdapter extends RecyclerView.Adapter<NearByEventsAdapter.ViewHolder> {
    List<NearByEventsList> eventlist;
    Context context;
    int lastPosition = -1;
    /**
     * Set by setOnClickListener, and required before any tap because the click handler calls it
     * without checking for null.
     */
    private NearByEventsAdapter.OnClickListner mClickListenr;

    public NearByEventsAdapter(List<NearByEventsList> eventlist, Context context) {
        this.eventlist = eventlist;
        this.context = context;
    }

    @Override
    public NearByEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allevents_recyclerview_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NearByEventsList nearByEventsList = eventlist.get(position);
        String location = nearByEventsList.getLocation();
        // The location is shown as received, with no blanking of "NA".
        holder.eventLocation.setText(location);
        holder.eventName.setText(nearByEventsList.getTitle());
        holder.eventDate.setText(nearByEventsList.getStartDate());
        holder.eventType.setText(nearByEventsList.getTypeofEvent());
        String imageUrl = nearByEventsList.getBannerImage();
        String otherImage = nearByEventsList.getOtherImages();

        // Only an exact match with the bare folder URL is treated as a missing banner. A URL
        // ending in "NA" is still loaded and falls back to the error drawable if it fails.
        if (imageUrl.equals("https://storage.example/app-media/events/")) {
            // No banner image: fall back to the first of the other images, if any
            if (otherImage.isEmpty() || otherImage.equals("https://storage.example/app-media/events/,")){
                // The placeholder is used when the other images are empty or just the folder URL
                // and one comma.
                holder.eventBannerImg.setImageResource(R.drawable.event_empty);
            }else {
                // Comma-separated URLs, of which only the first is used, so "u1,u2" loads "u1".
                String otherImgs[] = otherImage.split(",");
                ArrayList<String> otherImagesList;
                otherImagesList = new ArrayList( Arrays.asList(otherImgs));
                // Scaled down only, to fit 600x200, with both caches skipped so every bind fetches
                // again. The placeholder covers loading and errors.
                Picasso.get().load(otherImagesList.get(0)).placeholder(R.drawable.event_empty).resize(600, 200).
                        networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().error(R.drawable.event_empty).into(holder.eventBannerImg);
            }

        }
        else {
            Picasso.get().load(imageUrl).placeholder(R.drawable.event_empty).error(R.drawable.event_empty).resize(600, 200).
                    networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().into(holder.eventBannerImg);

        }

        // The holder goes into the view tag so the click handler can read the position at tap
        // time, not the one captured when the row was bound.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearByEventsAdapter.ViewHolder Holder = (NearByEventsAdapter.ViewHolder) v.getTag();
                mClickListenr.onClick(Holder.getAdapterPosition(), eventlist.get(Holder.getAdapterPosition()));
            }
        });


    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }

    public void setOnClickListener(NearByEventsAdapter.OnClickListner clickListenr) {
        mClickListenr = clickListenr;

    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position stops holders from being reused across positions,
        // though the same layout is inflated every time.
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
         * Given the adapter position at tap time and the list entry at that position.
         */
        void onClick(int position, NearByEventsList eventlist);


    }
}
