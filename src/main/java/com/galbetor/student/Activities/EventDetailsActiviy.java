package com.galbetor.student.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.galbetor.R;

/**
 * Shows one institute event: its name and its image. The two values are the fields of the tapped
 * InstituteEventList, passed as the "eventname" and "eventimageurl" extras.
 */
public class EventDetailsActiviy extends AppCompatActivity {

    /**
     * Both views are filled only once, from the extras, in onCreate.
     */
    private TextView textViewEventName;
    private ImageView imageViewEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_event_details);
        setTitle("Event Details");

        textViewEventName = findViewById(R.id.tv_event_name);
        imageViewEvent = findViewById(R.id.imgv_event_image);

        // A missing "eventname" extra shows an empty name.
        textViewEventName.setText(getIntent().getStringExtra("eventname"));
        // Same host and fallback image as the event list's cards, whose stored URL is a path on
        // that host.
        Picasso.get().load("https://www.edu-portal.example/" + getIntent().getStringExtra("eventimageurl"))
                .placeholder(R.drawable.event_icon)
                .error(R.drawable.event_icon)
                .into(imageViewEvent);
    }
}
