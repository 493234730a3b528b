/*
 * Displays a list of events in the shared event row layout, filling name, type, start date and
 * location and loading a title picture with Picasso. It registers no click listener, so rows only
 * display data. Unlike the other event adapters, it keeps the default item ids and view types, so
 * holders are recycled across positions. The list is held by reference, and its size sets
 * getItemCount.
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
import com.galbetor.Events.ModelClasses.MyEventList;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyEventListAdapter extends RecyclerView.Adapter<MyEventListAdapter.ViewHolder> {
    List<MyEventList> eventlist;
    Context context;

    public MyEventListAdapter(List<MyEventList> eventlist, Context context) {
        this.eventlist = eventlist;
        this.context = context;
    }

    @Override
    public MyEventListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allevents_recyclerview_layout, parent, false);
        return new MyEventListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyEventListAdapter.ViewHolder holder, int position) {
        MyEventList myEventList = eventlist.get(position);
        holder.eventName.setText(myEventList.getEventName());
        holder.eventType.setText(myEventList.getTypeOfEvent());
        holder.eventDate.setText(myEventList.getStartDate());
        // The location is blank when it is empty or exactly "NA". This check is case-sensitive,
        // unlike the one in AllEventsAdapter, and a null location would throw here.
        if (myEventList.getEventLocation().equals("") || myEventList.getEventLocation().equals("NA")){
            holder.eventLocation.setText("");
        }else {
            holder.eventLocation.setText(myEventList.getEventLocation());
        }

        String titleImage = myEventList.getTitleImage();
        String otherImage = myEventList.getOtherImage();

        // The title image counts as missing when it is the folder URL plus exactly "NA", or the
        // bare folder URL in any letter case.
        if (titleImage.equals("https://storage.example/app-media/events/NA") ||titleImage.equalsIgnoreCase("https://storage.example/app-media/events/") ) {
            // No title image: fall back to the first of the other images, if any
            if (otherImage.isEmpty() || otherImage.equals("https://storage.example/app-media/events/,")){
                // The placeholder is used when the other images are also absent: an empty string,
                // or the folder URL followed by a single comma.
                holder.eventBannerImgview.setImageResource(R.drawable.event_empty);
            }else {
                // Other images come as comma-separated URLs, and only the first is used: "u1,u2"
                // loads "u1".
                String otherImgs[] = otherImage.split(",");
                ArrayList<String> otherImagesList;
                otherImagesList = new ArrayList( Arrays.asList(otherImgs));
                // Scaled down only, to fit 600x200, with memory and disk caches skipped so every
                // bind reloads. Errors show the placeholder.
                Picasso.get().load(otherImagesList.get(0)).placeholder(R.drawable.event_empty).resize(600, 200).
                        networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().error(R.drawable.event_empty).into(holder.eventBannerImgview);
            }
        }else {
            // A present title image loads with the same size and cache settings as the fallback.
            Picasso.get().load(titleImage).placeholder(R.drawable.event_empty).error(R.drawable.event_empty).resize(600, 200).
                    networkPolicy( NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().into(holder.eventBannerImgview);
        }
    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView eventBannerImgview;
        private final TextView eventName;
        private final TextView eventDate;
        private final TextView eventType;
        private final TextView eventLocation;

        /**
         * Resolves the banner and text views once per inflated row so that binding only sets their
         * content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            eventBannerImgview = itemView.findViewById(R.id.event_bannerimage);
            eventName = itemView.findViewById(R.id.tv_myeventname);
            eventDate = itemView.findViewById(R.id.tv_eventdate);
            eventType = itemView.findViewById(R.id.txtv_eventtype);
            eventLocation = itemView.findViewById(R.id.tv_location);

        }
    }
}
