package com.galbetor.faculty.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows the inspirational message of the day. A caller may pass the text in the "message" extra;
 * the faculty drawer passes the word "message" only to say where it comes from, so that value,
 * like a missing extra, shows the day's entry of R.array.inspirational_messages.
 */
public class InspirationalMessageActivity extends AppCompatActivity {

    private TextView textViewMessage, textViewDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspirational_message);
        setTitle("Thought of the day");

        textViewMessage = (TextView) findViewById(R.id.tv_message);
        textViewDate = (TextView) findViewById(R.id.tv_date);

        Calendar calendar = Calendar.getInstance();
        // The month name follows the device's default locale.
        textViewDate.setText(new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime()));

        String message = getIntent().getStringExtra("message");
        if (message == null || message.equals("message")) {
            // The same entry is shown all day, and the list starts over every year.
            String[] messages = getResources().getStringArray(R.array.inspirational_messages);
            // DAY_OF_YEAR starts at 1, so subtracting 1 makes the first day use index 0. With 30
            // messages, day 45 gives 44 % 30 = 14. The array needs at least one entry, because
            // with none the modulo divides by zero.
            message = messages[(calendar.get(Calendar.DAY_OF_YEAR) - 1) % messages.length];
        }
        textViewMessage.setText(message);
    }
}
