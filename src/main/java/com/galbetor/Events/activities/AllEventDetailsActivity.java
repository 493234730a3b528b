/*
 * Shows one event's details, all taken from string extras of the launching intent, and offers an
 * apply button that leads to a fee-entry screen or a login screen. onCreate reads the image list
 * and event id, then calls setIntentDateToRespectiveFields to fill the views and the fee fields.
 * Only after that do defaultApplyButtonVisibility and checkSessionDetails decide whether the apply
 * button shows, because both read paymentType. The comma-separated otherImages string feeds three
 * things: the banner fallback, the thumbnail strip and the gallery screen opened from that strip.
 */
package com.galbetor.Events.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.mohan.ribbonview.RibbonView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllEventDetailsActivity extends AppCompatActivity {

    private TextView  textViewEventTitle,textViewLocation,eventpostedBy,textViewEventDescription;
    private Button buttonStartDate, buttonEndDate,buttonApplyEvent;
    private RibbonView ribbonEventType,ribbonReadApplicant;
    private LinearLayout linearLocation,linearLayoutForImageview;
    private ImageView imgVEventPostedBy, eventBannerImageView;
    /**
     * Payment type and the three fees are set from extras in setIntentDateToRespectiveFields. The
     * fees are only forwarded to ApplyEventsActivity. otherImages holds comma-separated image
     * URLs.
     */
    private String paymentType, studentFees, academicianFees, industryPersonFees, eventId,otherImages;
    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private NestedScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        guestSessionManager = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        textViewEventTitle = findViewById(R.id.tv_eventtitle);
        textViewLocation = findViewById(R.id.tv_location);
        buttonStartDate = findViewById(R.id.btn_startdate);
        buttonEndDate = findViewById(R.id.btn_enddate);

        buttonApplyEvent = findViewById(R.id.btn_apply_event);
        ribbonEventType = findViewById(R.id.ribbonView_event_type);
        ribbonReadApplicant = (RibbonView)findViewById(R.id.ribbon_read);
        linearLayoutForImageview = (LinearLayout)findViewById(R.id.linear_horizonatl_imageview);
        textViewEventDescription = (TextView)findViewById(R.id.tv_event_description);
        eventpostedBy = (TextView)findViewById(R.id.tv_eventpostedby);
        imgVEventPostedBy =(ImageView)findViewById(R.id.profile_image);
        nestedScrollView = findViewById(R.id.scroll);
        eventBannerImageView = findViewById(R.id.header_image);
        linearLocation = (LinearLayout)findViewById(R.id.linear_location);
        // This has to be read before setIntentDateToRespectiveFields runs, because that method
        // falls back to the first of these images when the banner is missing.
        otherImages = getIntent().getStringExtra("otherimages");
        eventId = getIntent().getStringExtra("eventid");

        setIntentDateToRespectiveFields();
        // The button is shown for "paid" and hidden for "free", ignoring case. Any other value
        // leaves whatever visibility the layout set.
        defaultApplyButtonVisibility();
        checkSessionDetails();

        buttonApplyEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guest login is checked first, then the other session. For a logged-in user only
                // "paid" events open ApplyEventsActivity, so a click on a free event does nothing.
                // With no session at all the user is sent to EventLoginActivity whatever the
                // payment type.
                if(guestSessionManager.isLoggedIn()) {
                    if(paymentType.equalsIgnoreCase("paid")){
                        Intent intent = new Intent(getApplicationContext(), ApplyEventsActivity.class);
                        intent.putExtra("studentfees",studentFees);
                        intent.putExtra("academicianfees",academicianFees);
                        intent.putExtra("industrypersonfees",industryPersonFees);
                        intent.putExtra("eventid",eventId);
                        startActivity(intent);
                    }
                }else if(sessionManager.isLoggedIn()){
                    if(paymentType.equalsIgnoreCase("paid")){
                        Intent intent = new Intent(getApplicationContext(), ApplyEventsActivity.class);
                        intent.putExtra("studentfees",studentFees);
                        intent.putExtra("academicianfees",academicianFees);
                        intent.putExtra("industrypersonfees",industryPersonFees);
                        intent.putExtra("eventid",eventId);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(getApplicationContext(),EventLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        linearLayoutForImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGalleryActivity();
            }
        });


        // The strip is built only when the list is neither empty nor equal to the fixed
        // prefix-plus-comma string. In those two cases the strip is hidden, which also keeps its
        // gallery click from being reached.
        if(!otherImages.equals("") && !otherImages.equalsIgnoreCase("https://storage.example/app-media/events/,")) {

            // split drops trailing empty entries, so "a.jpg,b.jpg," gives two thumbnails, not
            // three.
            String[] allimages  = otherImages.split(",");
            ArrayList<String> images = new ArrayList<String> (Arrays.asList(allimages));

            for(int i = 0; i < images.size(); i++){
                ImageView imageViewForHorizontalView = new ImageView(getApplicationContext());
                imageViewForHorizontalView.setScaleType(ImageView.ScaleType.FIT_XY);
                // onlyScaleDown shrinks only images larger than 600x200 and never enlarges smaller
                // ones. The two NO_CACHE policies make Picasso skip both the disk and memory
                // caches, so every thumbnail is refetched each time the screen opens.
                Picasso.get().load(images.get(i)).resize(600,200).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).onlyScaleDown().placeholder(R.drawable.event_empty).error(R.drawable.event_empty).into(imageViewForHorizontalView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The fixed 100 by 100 size replaces the WRAP_CONTENT passed to the constructor.
                // Margins are 15 on the left and 10 on the other sides.
                layoutParams.width = 100;
                layoutParams.height = 100;
                layoutParams.setMargins(15, 10, 10, 10);
                imageViewForHorizontalView.setLayoutParams(layoutParams);
                linearLayoutForImageview.addView(imageViewForHorizontalView);
            }
        }
        else{
            linearLayoutForImageview.setVisibility(View.GONE);
        }
    }

    private void defaultApplyButtonVisibility() {
        if(paymentType.equalsIgnoreCase("paid")){
            buttonApplyEvent.setVisibility(View.VISIBLE);
        }
        else if(paymentType.equalsIgnoreCase("free")){
            buttonApplyEvent.setVisibility(View.GONE);
        }
    }

    /**
     * This can only hide the button, and only for a logged-in user on a "free" event. That repeats
     * what defaultApplyButtonVisibility already did for "free", and it leaves a "paid" button
     * visible.
     */
    private void checkSessionDetails() {
        if(guestSessionManager.isLoggedIn()) {
            if(paymentType.equalsIgnoreCase("free")){
                buttonApplyEvent.setVisibility(View.GONE);
            }
        }
        else if(sessionManager.isLoggedIn()){
            if(paymentType.equalsIgnoreCase("free")){
                buttonApplyEvent.setVisibility(View.GONE);
            }
        }
    }

    private void setIntentDateToRespectiveFields() {

        // The fee keys read here ("academicfees", "industryfees") differ from the keys used when
        // forwarding them ("academicianfees", "industrypersonfees").
        paymentType = getIntent().getStringExtra("paymenttype");
        studentFees = getIntent().getStringExtra("studentfees");
        academicianFees = getIntent().getStringExtra("academicfees");
        industryPersonFees = getIntent().getStringExtra("industryfees");
        textViewEventTitle.setText(getIntent().getStringExtra("eventtitle"));
        ribbonEventType.setText(getIntent().getStringExtra("eventtype"));
        buttonStartDate.setText(getIntent().getStringExtra("eventstartdate"));
        // A location of "NA", in any case, hides the whole location row instead of showing the
        // text.
        if(getIntent().getStringExtra("eventlocation").equalsIgnoreCase("NA")){
            linearLocation.setVisibility(View.GONE);
        }
        else {
            textViewLocation.setText(getIntent().getStringExtra("eventlocation"));
        }

        String bannerImage = getIntent().getStringExtra("eventbannerimage");
        // A banner equal to either fixed prefix string counts as absent. The screen then shows
        // either the placeholder or the first image of otherImages.
        if(bannerImage.equalsIgnoreCase("https://storage.example/app-media/events/NA") || bannerImage.equalsIgnoreCase("https://storage.example/app-media/events/")){
            // This reads the extra again and compares the prefix exactly, whereas the check in
            // onCreate ignores case. An empty "otherimages" also shows the placeholder, as there
            // is no image to take.
            if(otherImages.isEmpty() || getIntent().getStringExtra("otherimages").equals("https://storage.example/app-media/events/,")){
                eventBannerImageView.setImageResource(R.drawable.event_empty);
            }else{
                String[] allImages = otherImages.split(",");
                ArrayList<String> imageArrayList = new ArrayList<String> (Arrays.asList(allImages));
                Picasso.get().load(imageArrayList.get(0)).resize(300,200).onlyScaleDown().placeholder(R.drawable.event_empty).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.event_empty).into(eventBannerImageView);
            }
        }
        else{
            Picasso.get().load(bannerImage).placeholder(R.drawable.event_empty).resize(300,200).onlyScaleDown().networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.event_empty).into(eventBannerImageView);
        }

        ribbonReadApplicant.setText("Please Read");
        // Capitalize each word of the poster's name
        StringBuffer buffer = new StringBuffer();
        // Group 1 is the first letter of each run of letters and group 2 the rest of the run. For
        // example "jOHN o'brien" becomes "John O'Brien": the apostrophe splits the run, and
        // non-letters pass through appendReplacement and appendTail unchanged.
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(getIntent().getStringExtra("userfirstname")+" "+getIntent().getStringExtra("userlastname"));
        while(matcher.find()){
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        eventpostedBy.setText("Posted By - "+matcher.appendTail(buffer).toString());
        String dp = getIntent().getStringExtra("userphoto");
        // Only this exact prefix string counts as "no photo" and shows the default avatar. Any
        // other value is loaded, with the same avatar used as placeholder and on error.
        if (dp.equals("https://media.example/dp/")){
            imgVEventPostedBy.setImageResource(R.drawable.userdp);
        }
        else{
            Picasso.get().load(getIntent().getStringExtra("userphoto")).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.userdp).error(R.drawable.userdp).into(imgVEventPostedBy);
        }
        textViewEventDescription.setText(getIntent().getStringExtra("eventdescription"));

        // The end date arrives as the literal text "null" when absent. INVISIBLE, unlike GONE,
        // keeps the button's space so the layout does not shift.
        if(getIntent().getStringExtra("eventenddate").equals("null")){
            buttonEndDate.setVisibility(View.INVISIBLE);
        }
        else{
            buttonEndDate.setText(getIntent().getStringExtra("eventenddate"));

        }
    }

    private void startGalleryActivity() {

        // Each split entry is copied into a new list and sent under "images", in the same order as
        // the thumbnails. For example "a.jpg,b.jpg" sends two URLs, and the gallery receives the
        // same entries the strip showed.
        String[] allImages = otherImages.split(",");
        ArrayList<String> imageWithComma = new ArrayList<String> (Arrays.asList(allImages));
        ArrayList<String> images = new ArrayList<>();
        for(int i = 0; i < imageWithComma.size(); i++){
            images.add(imageWithComma.get(i));
        }
        Intent intent = new Intent(this,GalleryActivity.class);
        intent.putStringArrayListExtra("images",images);
        startActivity(intent);
    }
}
