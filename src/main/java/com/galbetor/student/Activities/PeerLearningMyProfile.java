/*
 * Fills a header from the locally stored user row and hosts two fragments in a ViewPager bound to
 * a TabLayout. onCreate gives the pager its adapter before binding the tabs and fills the header
 * last. The "Account" check, used for the header and for the home action, picks between the
 * faculty and the student table and between the two home screens.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.Fragments.FragmentMyPostedAnswers;
import com.galbetor.student.Fragments.FragmentMyPostedQuestions;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user's own peer learning page: name, role, institute and picture from the local user row,
 * and two tabs with the posted questions and the posted answers.
 */
public class PeerLearningMyProfile extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imageViewProfile;
    private TextView textViewName, textViewRole, textViewInstitute;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peer_learning_my_profile);
        setTitle("My Posts");
        db = new SQLiteHandler(getApplicationContext());

        imageViewProfile = (ImageView) findViewById(R.id.imgv_profile);
        textViewName = (TextView) findViewById(R.id.tv_name);
        textViewRole = (TextView) findViewById(R.id.tv_role);
        textViewInstitute = (TextView) findViewById(R.id.tv_institute);

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        setProfileDetails();
    }

    //adding fragments to the tabs
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs follow the order of addFragment, so questions come first and answers second.
        adapter.addFragment(new FragmentMyPostedQuestions(), "My Questions");
        adapter.addFragment(new FragmentMyPostedAnswers(), "My Answers");
        viewPager.setAdapter(adapter);
    }

    /**
     * A user row without "Account" is a faculty member, whose details are in the faculty table;
     * the two tables keep the picture under different keys ("Userdp" and "userdpurl").
     */
    private void setProfileDetails() {
        HashMap<String, String> user;
        String userDp;
        if (db.getUserDetails().get("Account") == null) {
            user = db.getUserDetailsFaculty();
            userDp = user.get("Userdp");
        } else {
            user = db.getUserDetails();
            userDp = user.get("userdpurl");
        }

        // Picasso loads the picture in the background, showing the default drawable while it loads
        // and again if the load fails.
        Picasso.get()
                .load(userDp)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(imageViewProfile);

        // Each run of letters is title-cased, so "ANITA sharma" is shown as "Anita Sharma".
        String fullName = user.get("Firstname") + " " + user.get("Lastname");
        // Matcher.appendReplacement takes a StringBuffer, which gathers the rebuilt name.
        StringBuffer resultString = new StringBuffer();
        // CASE_INSENSITIVE lets [a-z] match capitals too; group 1 is the first letter of a run and
        // group 2 the rest. Any other character ends a run, so "o'neil" becomes "O'Neil".
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(fullName);
        while (matcher.find()) {
            matcher.appendReplacement(resultString, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        // appendTail adds the text after the last run, such as trailing digits or spaces.
        textViewName.setText(matcher.appendTail(resultString).toString());
        // The role is the stored "Account" value of whichever table was chosen above.
        textViewRole.setText(user.get("Account"));
        textViewInstitute.setText(user.get("Collegename"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // The same account check as the header sends the user to their own home, in a new task
            // that replaces the current stack.
            if (db.getUserDetails().get("Account") == null) {
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
