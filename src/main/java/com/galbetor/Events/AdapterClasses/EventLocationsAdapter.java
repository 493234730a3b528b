/*
 * Shows locations as a horizontal list, each with an image resource and a city name, and reports
 * taps to a registered listener. onBindViewHolder fills the views cached by ViewHolder and starts
 * the ripple animation on the first item only. The holder is stored as the item view's tag, so the
 * click handler can read its current adapter position. It then passes that position and its list
 * entry to the listener set through setOnClickListener.
 */
package com.galbetor.Events.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skyfishjy.library.RippleBackground;
import com.galbetor.Events.ModelClasses.EventLocationsList;
import com.galbetor.R;

import java.util.List;

public class EventLocationsAdapter extends RecyclerView.Adapter<EventLocationsAdapter.ViewHolder> {
    List<EventLocationsList> locationList;
    Context context;
    /**
     * Must be set through setOnClickListener before any tap, because the click handler calls it
     * with no null check.
     */
    private EventLocationsAdapter.OnClickListner mClickListenr;

    public EventLocationsAdapter(List<EventLocationsList> locationList, Context context) {
        this.locationList = locationList;
        this.context = context;
    }

    @Override
    public EventLocationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_horizontal_locations_recyclerview, parent, false);
        return new EventLocationsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EventLocationsAdapter.ViewHolder holder, final int position) {

        final EventLocationsList list = locationList.get(position);
        // Only the first location gets the ripple animation
        if (position == 0) {
            holder.rippleBackground.startRippleAnimation();
        }

        // getLocationImage is used as a drawable resource id, not as a URL.
        holder.locationImage.setImageResource(list.getLocationImage());
        holder.locationName.setText(list.getCityName());
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLocationsAdapter.ViewHolder Holder = (EventLocationsAdapter.ViewHolder) v.getTag();
                // The position is read at tap time, so a row that moved after binding reports its
                // current index.
                mClickListenr.onClick(Holder.getAdapterPosition(), locationList.get(Holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    public void setOnClickListener(EventLocationsAdapter.OnClickListner clickListenr) {
        mClickListenr = clickListenr;
    }

    public interface OnClickListner {
        void onClick(int position, EventLocationsList model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView locationImage;
        private final TextView locationName;
        private final RippleBackground rippleBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            locationImage = itemView.findViewById(R.id.profile_image);
            locationName = itemView.findViewById(R.id.tv_ciyname);
            // The ripple wrapper is found by the content id and cast to the ripple library's view
            // type.
            rippleBackground = (RippleBackground) view.findViewById(R.id.content);
        }
    }
}
