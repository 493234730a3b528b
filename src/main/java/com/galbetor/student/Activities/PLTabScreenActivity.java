package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.Fragments.GlobalQueFragment;
import com.galbetor.student.Fragments.LocalQueFragment;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;

/**
 * Peer learning home for students and faculty: a Global tab (questions from every institute of
 * the stream) and a Local tab (questions of the user's own class). The profile picture at the top
 * right opens PeerLearningMyProfile with the user's own questions and answers.
 */
public class PLTabScreenActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imageViewProfile;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pltab_screen);
        setTitle("Peer Learning");
        db = new SQLiteHandler(getApplicationContext());

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Called after setupViewPager, so the pager already has its adapter when the tabs are
        // built from it.
        tabLayout.setupWithViewPager(viewPager);

        imageViewProfile = (ImageView) findViewById(R.id.imgv_profile);
        // A user row without "Account" is a faculty member, whose picture is kept in the faculty
        // table under another key.
        String userDp;
        // The same rule as openHomeScreen: no "Account" value means a faculty member.
        if (db.getUserDetails().get("Account") == null) {
            userDp = db.getUserDetailsFaculty().get("Userdp");
        } else {
            userDp = db.getUserDetails().get("userdpurl");
        }
        // A picture that cannot be loaded falls back to the userdp drawable.
        Picasso.get()
                .load(userDp)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(imageViewProfile);
        imageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PLTabScreenActivity.this, PeerLearningMyProfile.class));
            }
        });
    }

    //adding fragments to the tabs
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order they are added, with Global first (index 0) and Local second.
        adapter.addFragment(new GlobalQueFragment(), "Global");
        adapter.addFragment(new LocalQueFragment(), "Local");
        viewPager.setAdapter(adapter);
    }

    /**
     * The faculty home finishes itself when it opens this screen, so Back and the home action both
     * start the home of the account afresh.
     */
    private void openHomeScreen() {
        HashMap<String, String> user = db.getUserDetails();
        // Decides the home screen by the same "Account" check used for the picture in onCreate.
        if (user.get("Account") == null) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // Clearing the task makes the new home the only screen. Back from it then leaves the
            // app and does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The home screen is started before super finishes this activity, so the user is never
        // left without a screen.
        openHomeScreen();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both account types use the faculty menu. Only action_home is handled here, and every
        // other item goes to super.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            openHomeScreen();
        }
        return super.onOptionsItemSelected(item);
    }
}
