/*
 * Fills a read-only detail screen from string extras set by the caller, and fetches nothing itself
 * beyond Picasso image loads. The banner comes from the "bannerimg" extra or, failing that, the
 * first entry of the comma-separated "otherimg" list. That same list becomes a row of thumbnails,
 * and a tap on the row opens GalleryActivity with every entry. The owner picture and end date keep
 * their layout state unless their extras hold text. The toolbar home item restarts the principal
 * navigation screen as a fresh task.
 */
package com.galbetor.principal.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galbetor.Events.activities.GalleryActivity;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows one institute news or event item from the extras of the news and events list: title,
 * banner, other images, owner, date and description. The banner on top of that list also passes
 * "userdp" and "enddate", which may be null and are shown only when set.
 */
public class PrincipalEventDetailsActivity extends AppCompatActivity {

    private TextView textViewTitle, textViewOwner, textViewDate, textViewEndDate, textViewDescription;
    private ImageView imageViewBanner, imageViewOwnerDp;
    private LinearLayout linearOtherImages;
    /**
     * Comma-separated image URLs from the "otherimg" extra, kept in a field because the strip's
     * click listener splits it again at tap time.
     */
    private String otherImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_event_details);
        setTitle("News and Events");

        textViewTitle = findViewById(R.id.tv_event_title);
        textViewOwner = findViewById(R.id.tv_event_owner);
        textViewDate = findViewById(R.id.tv_event_date);
        textViewEndDate = findViewById(R.id.tv_event_enddate);
        textViewDescription = findViewById(R.id.tv_event_description);
        imageViewBanner = findViewById(R.id.imgv_bannerimage);
        imageViewOwnerDp = findViewById(R.id.imgv_owner_dp);
        linearOtherImages = findViewById(R.id.linear_other_images);

        String bannerImage = getIntent().getStringExtra("bannerimg");
        // Both this and "bannerimg" go through isEmpty() below, so the caller must always put
        // these two extras, even as empty strings.
        otherImages = getIntent().getStringExtra("otherimg");
        String userDp = getIntent().getStringExtra("userdp");
        String endDate = getIntent().getStringExtra("enddate");

        textViewTitle.setText(getIntent().getStringExtra("eventttle"));
        textViewOwner.setText(getIntent().getStringExtra("owner"));
        textViewDate.setText(getIntent().getStringExtra("date"));
        textViewDescription.setText(getIntent().getStringExtra("description"));

        // As in the list: the banner if there is one, else the first of the other images, else
        // the placeholder.
        if (!bannerImage.isEmpty()) {
            // NO_CACHE on both policies makes Picasso skip its memory and disk cache lookups, so
            // the banner is fetched again each time the screen opens.
            Picasso.get().load(bannerImage).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(R.drawable.event_empty).error(R.drawable.event_empty).into(imageViewBanner);
        } else if (!otherImages.isEmpty()) {
            // For "a.jpg,b.jpg" with an empty banner, split(",")[0] gives "a.jpg", which then
            // shows both here and as the first thumbnail.
            Picasso.get().load(otherImages.split(",")[0]).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(R.drawable.event_empty).error(R.drawable.event_empty).into(imageViewBanner);
        } else {
            imageViewBanner.setImageResource(R.drawable.event_empty);
        }

        // One thumbnail per other image; tapping the strip opens them in the gallery.
        if (!otherImages.isEmpty()) {
            // Each comma-separated entry becomes one thumbnail in list order, so "a.jpg,b.jpg"
            // adds two views.
            ArrayList<String> images = new ArrayList<>(Arrays.asList(otherImages.split(",")));
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Picasso resizes to 600x200 only when the source is bigger than that
                // (onlyScaleDown); FIT_XY then stretches whatever arrives over the 100x100 box set
                // below.
                Picasso.get().load(images.get(i)).resize(600, 200).onlyScaleDown()
                        .placeholder(R.drawable.event_empty).error(R.drawable.event_empty).into(imageView);
                // Size and margins are raw pixels, not density-independent units, so the
                // thumbnails look smaller on denser screens.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
                layoutParams.setMargins(15, 10, 10, 10);
                imageView.setLayoutParams(layoutParams);
                linearOtherImages.addView(imageView);
            }
            // The thumbnails set no click listener of their own, so a tap anywhere on the strip
            // lands here and passes the whole list, not just the tapped image.
            linearOtherImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PrincipalEventDetailsActivity.this, GalleryActivity.class);
                    intent.putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(otherImages.split(","))));
                    startActivity(intent);
                }
            });
        } else {
            // With no other images the strip is taken out of the layout entirely and gets no click
            // listener.
            linearOtherImages.setVisibility(View.GONE);
        }

        // Only the banner on top of the list passes these two, and then they may still be null.
        if (userDp != null && !userDp.isEmpty()) {
            // The picture view is made visible only here, so it keeps the layout's visibility when
            // "userdp" is missing or empty.
            imageViewOwnerDp.setVisibility(View.VISIBLE);
            Picasso.get().load(userDp).placeholder(R.drawable.userdp).error(R.drawable.userdp).into(imageViewOwnerDp);
        }
        if (endDate != null && !endDate.isEmpty()) {
            textViewEndDate.setVisibility(View.VISIBLE);
            textViewEndDate.setText("Ends on " + endDate);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.principal_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // CLEAR_TASK with NEW_TASK drops every activity in the task, this one included, and
            // starts the navigation screen as the new root. It then shows the dashboard because no
            // "loadfragment" extra is passed.
            Intent intent = new Intent(getApplicationContext(), PrincipalNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The home branch does not return early, so every item, home included, also goes through
        // the default handling.
        return super.onOptionsItemSelected(item);
    }
}
