/*
 * Displays the leave-update layout; the activity has no other behaviour.
 */
package com.galbetor.faculty.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;

public class UpdateLeaveDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_leave_details);
    }
}
