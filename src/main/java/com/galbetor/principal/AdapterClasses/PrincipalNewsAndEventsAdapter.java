/*
 * Binds news and event entries to RecyclerView rows that show a title, a shortened description,
 * the date with its creator, and an image. Row taps go to a listener set through
 * setOnClickListener. Each row's image comes from the banner URL if there is one, otherwise from
 * the first URL in the comma-separated list of other images, otherwise from a bundled drawable.
 * Picasso fetches the images and bypasses both its memory and network caches, so every bind
 * fetches the image again.
 */
package com.galbetor.principal.AdapterClasses;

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
import com.galbetor.R;
import com.galbetor.principal.ModelClass.NewsAndEventList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrincipalNewsAndEventsAdapter extends RecyclerView.Adapter<PrincipalNewsAndEventsAdapter.MyViewHolder> {

    private List<NewsAndEventList> newsAndEventListList;
    Context context;

    public interface OnClickListner {
        void onClick(int position, NewsAndEventList newsAndEventList);
    }

    /**
     * Called from each row's click handler without a null check, so setOnClickListener must run
     * before any row can be tapped.
     */
    private PrincipalNewsAndEventsAdapter.OnClickListner mClickListenr;

    public PrincipalNewsAndEventsAdapter(List<NewsAndEventList> newsAndEventListList, Context context) {
        this.context = context;
        this.newsAndEventListList = newsAndEventListList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_news_and_events_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        NewsAndEventList newsAndEventList = newsAndEventListList.get(position);
        holder.eventName.setText(newsAndEventList.getEventTitle());

        // Descriptions longer than 150 characters are cut to 147 and given "...", so the shown
        // text is exactly 150 characters. For example, a 200-character description becomes its
        // first 147 characters plus the dots, while one of exactly 150 characters is shown whole.
        int maxLength=150;
        String eventDescription="";
        if (newsAndEventList.getEventDescription().length()>maxLength){
            eventDescription = newsAndEventList.getEventDescription().substring(0, Math.min(newsAndEventList.getEventDescription().length(), maxLength-3)); // truncate string
            eventDescription+="...";
            holder.eventDescription.setText(eventDescription);
        }
        // The two conditions cover every length, so the description text is always reset. This
        // keeps a recycled row from showing the previous entry's text.
        if (newsAndEventList.getEventDescription().length()<=maxLength){
            holder.eventDescription.setText(newsAndEventList.getEventDescription());
        }

        holder.eventDateAndCreator.setText(newsAndEventList.getEventDate()+" ( "+newsAndEventList.getEventCreator()+" )");
        // Selecting the TextView lets marquee scrolling run if its layout enables it, so a long
        // date and creator line can scroll.
        holder.eventDateAndCreator.setSelected(true);

            //For Event banner image
            if (newsAndEventList.getEventBannerImg() == null || newsAndEventList.getEventBannerImg().equalsIgnoreCase("") || newsAndEventList.getEventBannerImg().length() == 0) {
                //No banner, so fall back to the other images of the event
                String other_images;
                other_images = (newsAndEventList.getEventOtherImg());
                if (!(other_images == null) && !(other_images.isEmpty()) && !(other_images.length() == 0)) {
                    // Only the first comma-separated entry is loaded. For example, "a.jpg,b.jpg"
                    // gives the list [a.jpg, b.jpg] and a.jpg is shown.
                    String[] o_image = other_images.split(",");
                    List<String> other_images_list = new ArrayList<>(Arrays.asList(o_image)); //Here all images are saved in other_images_list
                    Picasso.get()
                            .load(other_images_list.get(0))           //Load the first of the other images
                            .resize(600, 500)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .onlyScaleDown()
                            .placeholder(R.drawable.event_empty)
                            .error(R.drawable.event_empty)
                            .into(holder.imgViewEventBannerimg);
                }
                //IF EMPTY THEN LOADING DEFAULT BANNER IMAGE FROM THE FILE LOCATED AT DRAWABLE
                else {
                    // Set directly without Picasso, after cancelling any request still pending on
                    // this recycled view from an earlier bind.
                    Picasso.get().cancelRequest(holder.imgViewEventBannerimg);
                    holder.imgViewEventBannerimg.setImageResource(R.drawable.event_empty);
                }
            } else {
                // resize(600, 500) together with onlyScaleDown shrinks only images larger than
                // that size and leaves smaller ones as they are. The event_empty drawable shows
                // while loading and if the load fails.
                Picasso.get()
                        .load(newsAndEventList.getEventBannerImg())
                        .resize(600, 500)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .onlyScaleDown()
                        .placeholder(R.drawable.event_empty)
                        .error(R.drawable.event_empty)
                        .into(holder.imgViewEventBannerimg);
            }

        // The holder is stored as the tag so the tap handler can read the row's adapter position
        // at click time. That position stays correct after items move without a rebind.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                mClickListenr.onClick(viewHolder.getAdapterPosition(), newsAndEventListList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsAndEventListList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView eventName, eventDescription, eventDateAndCreator;
        public View view;
        private final ImageView imgViewEventBannerimg;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            eventName=view.findViewById(R.id.tv_event_title);
            eventDescription=view.findViewById(R.id.tv_event_description);
            eventDateAndCreator=view.findViewById(R.id.tv_event_date_creator);
            imgViewEventBannerimg=view.findViewById(R.id.imgv_event_bannerimg);
        }

    }

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }
}
