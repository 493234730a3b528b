/*
 * Builds a two-tab help desk screen; the stored user details decide both which fragments it shows
 * and where Home goes. onCreate creates the SQLiteHandler before setupViewPager reads it. It
 * attaches the TabLayout only after the pager has its adapter, so the tabs are built from the
 * pager's pages.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galbetor.R;
import com.galbetor.faculty.Fragments.FacultyIdeasFragment;
import com.galbetor.faculty.Fragments.FacultyQueryListFragment;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.ViewPagerAdapter;
import com.galbetor.student.Fragments.FragmentQueries;
import com.galbetor.student.Fragments.StudentIdeasFragment;
import com.galbetor.student.Utils.SQLiteHandler;

/**
 * Help desk home with two tabs: the user's queries and the user's ideas. It is opened with no
 * extras, so the account decides the fragments: a user row without "Account" is a faculty member
 * and gets the faculty lists, otherwise the student lists are shown.
 */
public class HelpDeskandIdeasActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read on creation and again on each Home tap, so each account check uses the user row as it
     * is at that moment.
     */
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_deskand_ideas);
        setTitle("Help Desk");
        db = new SQLiteHandler(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    //adding fragments to the tabs
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // A null "Account" value selects the faculty pair; any non-null value selects the student
        // pair.
        if (db.getUserDetails().get("Account") == null) {
            // Both branches add "Queries" first and "Ideas" second, so the tab positions are the
            // same for either account.
            adapter.addFragment(new FacultyQueryListFragment(), "Queries");
            adapter.addFragment(new FacultyIdeasFragment(), "Ideas");
        } else {
            adapter.addFragment(new FragmentQueries(), "Queries");
            adapter.addFragment(new StudentIdeasFragment(), "Ideas");
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // Same test as setupViewPager, so each account returns to its own home screen with the
            // task cleared.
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
