/*
 * Hosts three tabbed fragments for one subject and keeps the subject, stream, group and batch
 * values from the launching intent so the fragments can read them. onCreate builds the pager
 * adapter and links the tab strip to it. It then copies the extras into a shared map, exposed by
 * getAllPassedValues, and shows the subject name with its type in the header. The options menu
 * offers a home action that restarts the student home screen in a fresh task.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galbetor.R;
import com.galbetor.student.Fragments.FragmentStudentAssessment;
import com.galbetor.student.Fragments.FragmentSubjectPerformance;
import com.galbetor.student.Fragments.OnlineExamlistFragment;

import java.util.HashMap;

public class TabScreenActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    FragmentSubjectPerformance subjectPerformance;
    /**
     * Keys here are lowercase, while several extra names differ in case ("SubjectId", "GroupId",
     * "batchId"); a missing extra is stored as a null value.
     */
    HashMap<String, String> getPasssedValues = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_screen);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before setupWithViewPager so the tab strip has pages to build
        // its tabs from.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        getPasssedValues.put("subjectid",getIntent().getStringExtra("SubjectId"));
        getPasssedValues.put("subjectname",getIntent().getStringExtra("subjectname"));
        getPasssedValues.put("streamid",getIntent().getStringExtra("streamid"));
        getPasssedValues.put("groupid",getIntent().getStringExtra("GroupId"));
        getPasssedValues.put("batchid",getIntent().getStringExtra("batchId"));
        getPasssedValues.put("batchname",getIntent().getStringExtra("batchName"));
        TextView textView = (TextView) findViewById(R.id.tv_subjectname);
        // A missing extra is joined in as the text "null", so subject "Physics" with no type shows
        // "Physics (null) ".
        textView.setText(getIntent().getStringExtra("subjectname")+" ("+getIntent().getStringExtra("type")+") ");
    }

    //adding fragments to the tabs
    private void setupViewPager(ViewPager viewPager) {
        // Tabs appear in insertion order, with Exams first, Performance second and Planning third.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OnlineExamlistFragment(), "Exams");
        adapter.addFragment(new FragmentSubjectPerformance(), "Performance");
        adapter.addFragment(new FragmentStudentAssessment(), "Planning");
        viewPager.setAdapter(adapter);
    }

    public HashMap<String, String> getAllPassedValues() {

        // Returns the activity's own map rather than a copy, so a change made by one caller is
        // seen by every other caller.
        return getPasssedValues;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // Clearing the task drops this screen and everything beneath it, so Back from the home
            // screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
