/*
 * Displays one help answer or one account section, chosen by the "instruction" string in the
 * launching intent. The keys "profile", "events", "help" and "aboutus" place a fragment into
 * help_frame. The keys "one" to "eight" hide the linear_frame container and show a fixed block of
 * text instead. For "profile", the session decides the fragment: the guest session is checked
 * first, and then a regular session is split into faculty or student by the stored "Account"
 * value. The home menu item restarts the navigation screen that matches the session.
 */
package com.galbetor.Events.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galbetor.Events.fragments.HelpFragment;
import com.galbetor.Events.fragments.MyEventsFragment;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Fragments.MyProfileFragment;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.guestuser.fragments.GuestMyProfile;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Fragments.AboutUsFragment;
import com.galbetor.student.Fragments.FragmentMyProfile;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

public class UserHelpAnswerActivity extends AppCompatActivity {

    private String instructionValue;

    /**
     * The container that is hidden for the text answers, leaving the help text view on screen.
     */
    private LinearLayout linearLayoutDisplay;
    private TextView textViewUserHelpText;
    private FrameLayout frameLayout;

    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private SQLiteHandler db;

    /**
     * Holds the last fragment committed into help_frame. It stays null for the text answers and
     * for unmatched keys.
     */
    Fragment selectedFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before any lookups, because R.id.help_frame must exist when the
        // transactions below run.
        setContentView(R.layout.activity_user_help_answer);

        guestSessionManager = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        linearLayoutDisplay = findViewById(R.id.linear_frame);
        textViewUserHelpText = findViewById(R.id.tv_help_text);

        // Stored in a field, but each branch below reads the extra again from the intent.
        instructionValue = getIntent().getStringExtra("instruction");
        frameLayout = findViewById(R.id.help_frame);

        // The comparisons are exact and case-sensitive, and they run in order. A value matching
        // none of them leaves the layout as inflated, with no fragment and no text.
        if (getIntent().getStringExtra("instruction").equals("profile")) {
            //Guest user
            if (guestSessionManager.isLoggedIn()) {
                selectedFragment = new GuestMyProfile();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes any fragment already in help_frame before adding the new one.
                transaction.replace(R.id.help_frame,selectedFragment);
                // commit only schedules the transaction, so the fragment is attached later on the
                // main thread, after onCreate returns.
                transaction.commit();
            }
            else {
                if (sessionManager.isLoggedIn()) {
                    String value = db.getUserDetails().get("Account");
                    // A null "Account" means the faculty profile fragment; any other value means
                    // the student one.
                    if (value==null) {
                        selectedFragment = new MyProfileFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.help_frame,selectedFragment);
                        transaction.commit();
                    } else {
                        selectedFragment = new FragmentMyProfile();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.help_frame,selectedFragment);
                        transaction.commit();
                    }
                }
            }
        } else if (getIntent().getStringExtra("instruction").equals("events")) {
            // The events, help and about-us sections do not depend on the session, so any user
            // gets the same fragment.
            selectedFragment = new MyEventsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.help_frame,selectedFragment);
            transaction.commit();
        } else if (getIntent().getStringExtra("instruction").equals("help")) {
            selectedFragment = new HelpFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.help_frame,selectedFragment);
            transaction.commit();
        } else if (getIntent().getStringExtra("instruction").equals("aboutus")) {
            selectedFragment = new AboutUsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.help_frame,selectedFragment);
            transaction.commit();
        } else if (getIntent().getStringExtra("instruction").equals("one")) {
            // Each text answer follows the same pattern: hide the fragment container, show the
            // text view, then set the message.
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  Collaborative learning platform enables learner to explore multiple learning opportunities using campusly platform. Now you can fulfil your learning with pan India technical events.");
        } else if (getIntent().getStringExtra("instruction").equals("two")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            // The bullets are separated with blank lines using "\n\n", and the text view keeps
            // those breaks as typed.
            textViewUserHelpText.setText("*  campusly has recently developed Collaborative learning platform for all existing and new users.\n\n*  It is available on free basis for all. \n\n*  You need to register in collaborative learning and then you will get option of “Link Account“ from navigation menu. \n\n*  Here you need to enter your campusly login credentials which you are using in your institute on regular basis.\n\n*  Once linked, you will get all regular options in android application.");
        } else if (getIntent().getStringExtra("instruction").equals("three")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  You can apply to any paid event by clicking “Apply Event” option available in all paid events.\n\n*  Your application will be confirmed only after successful payment.\n");
        } else if (getIntent().getStringExtra("instruction").equals("four")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  Many Organisations are posting events for sharing information about their organisation. \n\n*  Apply event option is for only those events where public entries are allowed. ");
        } else if (getIntent().getStringExtra("instruction").equals("five")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  Event post facility is not available only in campusly web portal.\n\n*  For institutes, event post facility is available only in Faculty Dashboard.\n\n*  For companies, event post facility is available only in Human Recourse Dashboard.\n");
        } else if (getIntent().getStringExtra("instruction").equals("six")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  You can find your applied events from ‘My Events’ section.");
        } else if (getIntent().getStringExtra("instruction").equals("seven")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            textViewUserHelpText.setText("*  You need to register in collaborative learning and then you will get option of “Link Account“ from navigation menu. \n\n*  Here you need to enter your campusly login credentials which you are using in your institute on regular basis.\n\n*  Once linked, you will get all regular options in android application.\n");
        } else if (getIntent().getStringExtra("instruction").equals("eight")) {
            linearLayoutDisplay.setVisibility(View.GONE);
            textViewUserHelpText.setVisibility(View.VISIBLE);
            // The trailing newline and space add empty space below the message.
            textViewUserHelpText.setText("*  You need to link Collaborative learning account to regular campusly account only once.\n\n ");
        }
    }

    //for action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home item restarts the matching navigation activity as a fresh task
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Only the regular session is tested, so a logged-in guest reaches the guest branch
            // because the regular session is not logged in.
            if (sessionManager.isLoggedIn()) {
                // A null "Account" value sends the user to the faculty screen, and any other value
                // to the student screen.
                String value = db.getUserDetails().get("Account");
                if (value == null) {
                    Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                    intent.putExtra("notificationvalue","activityhomepressed");
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the
                    // home screen cannot reopen this answer.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                    intent.putExtra("notificationvalue","activityhomepressed");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else {
                // The guest screen is started without the "notificationvalue" extra that the two
                // logged-in branches add.
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        // Default handling still runs for every item, including home after its activity has been
        // started.
        return super.onOptionsItemSelected(item);
    }
}
