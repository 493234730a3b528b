package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galbetor.R;
import com.galbetor.faculty.Fragments.PracticalSubjectFragment;
import com.galbetor.faculty.Fragments.TheorysubjectsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the theory and practical subject tabs of one semester group and holds the group values
 * its fragments read from the launching intent (extras "semesterid" and "semestername", sent by
 * GroupListActivity).
 */
public class CourseListActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in onCreate. The tab fragments read it through getAllPassedValues.
     */
    HashMap<String, String> getPasssedValues = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        // Filled before the pager is set up, so both tabs find the group when they build their
        // views.
        getPasssedValues.put("semesterid", getIntent().getStringExtra("semesterid"));
        getPasssedValues.put("semestername", getIntent().getStringExtra("semestername"));
        // For a semestername of "Sem 3" the title reads "Sem 3 (Subjects)".
        getSupportActionBar().setTitle(getIntent().getStringExtra("semestername") + " (Subjects)");

        viewPager = findViewById(R.id.pager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        // Tabs are labelled from the adapter's page titles, so the adapter is set before the tabs
        // are linked.
        tabLayout.setupWithViewPager(viewPager);
    }

    //adding fragments to the tabs
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows add order: Theory is position 0 and Practical is position 1.
        adapter.addFragment(new TheorysubjectsFragment(), "Theory");
        adapter.addFragment(new PracticalSubjectFragment(), "Practical");
        viewPager.setAdapter(adapter);
    }

    /**
     * Returns the live map, not a copy, with the keys "semesterid" and "semestername".
     */
    public HashMap<String, String> getAllPassedValues() {
        return getPasssedValues;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // Clears the whole task, so Back from the navigation screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One tab per added fragment, titled in the order the fragments are added.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists stay the same length and index-aligned because addFragment is their only
         * writer.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
