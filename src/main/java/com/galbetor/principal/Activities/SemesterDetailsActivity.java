/*
 * Builds a tabbed pager over three report fragments, ties the tab strip to it, and adds a toolbar
 * home item that restarts the principal navigation screen as a fresh task. The adapter must be on
 * the pager before setupWithViewPager runs, so the tabs are built from its page titles.
 */
package com.galbetor.principal.Activities;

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
import com.galbetor.principal.Fragments.PrincipalAcademicPlanningFragment;
import com.galbetor.principal.Fragments.PrincipalFeedbackReportFragment;
import com.galbetor.principal.Fragments.PrincipalOnlineAssessmentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One semester's reports in three tabs: academic planning, online assessment and feedback. The
 * semester comes as the "semesterid" extra; the tabs read it through getSemesterID().
 */
public class SemesterDetailsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semester_details);
        setTitle("Semester Reports");

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The adapter was set just above, so the tab strip makes one tab per page and labels each
        // with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ReportsPagerAdapter adapter = new ReportsPagerAdapter(getSupportFragmentManager());
        // Tab order follows the addFragment calls: planning at position 0, online assessment at 1,
        // feedback at 2.
        adapter.addFragment(new PrincipalAcademicPlanningFragment(), "Academic Planning");
        adapter.addFragment(new PrincipalOnlineAssessmentFragment(), "Online Assessment");
        adapter.addFragment(new PrincipalFeedbackReportFragment(), "Feedback");
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads the extra on every call, so it returns null when the launcher did not put
     * "semesterid". PrincipalFeedbackReportFragment casts its host to this class to call it.
     */
    public String getSemesterID() {
        return getIntent().getStringExtra("semesterid");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.principal_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), PrincipalNavigationActivity.class);
            // Clears the whole task and starts a new navigation root, which opens on the
            // dashboard.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and tab titles in two parallel lists, so index n in one always pairs with
     * index n in the other. addFragment is the only writer, and it appends to both.
     */
    private static class ReportsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        ReportsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance created in setupViewPager rather than a new one.
            // FragmentPagerAdapter calls this only when it has no fragment for that position yet.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
