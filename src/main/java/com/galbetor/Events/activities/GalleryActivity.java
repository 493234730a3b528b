/*
 * Displays the image URLs from the "images" extra in a ViewPager, one page each, and keeps an "n /
 * total" counter in step with the page the user lands on. The adapter builds a fresh ImageView per
 * page, and Picasso fills it with the image. Pager and counter share the same list.
 */
package com.galbetor.Events.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.galbetor.R;

import java.util.ArrayList;

/**
 * Shows an event's other images one per page; the "images" extra holds their full URLs in the
 * order they were posted.
 */
public class GalleryActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TextView textViewImageCount;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        viewPager = findViewById(R.id.gallery_viewpager);
        textViewImageCount = findViewById(R.id.tv_image_count);

        // The extra must be present, because both the adapter and the counter read this list's
        // size.
        images = getIntent().getStringArrayListExtra("images");

        viewPager.setAdapter(new GalleryPagerAdapter());
        // The listener is added after the adapter and does not report the starting page, so the
        // counter is set for page 0 here.
        setImageCount(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setImageCount(position);
            }
        });
    }

    // "2 / 5" for the second of five images.
    private void setImageCount(int position) {
        textViewImageCount.setText((position + 1) + " / " + images.size());
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The same drawable is shown while the image loads and if loading fails.
            Picasso.get().load(images.get(position)).placeholder(R.drawable.event_empty).error(R.drawable.event_empty).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView built in instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}
