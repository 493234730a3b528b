/*
 * Builds the student's main screen. onCreate wires the dashboard grid, drawer, hidden bottom bar
 * and back stack listener, fills the drawer header from SQLite, and sends the Firebase id to the
 * server when it differs from the stored one. Drawer items and grid tiles both end in
 * displaySelectedScreen, which either swaps a fragment into the content frame on the back stack or
 * starts another activity. Grid and bottom bar visibility follow the back stack:
 * displaySelectedScreen hides the grid when it adds a fragment, and the listener restores it once
 * the stack is empty. Back and the home item pop every entry; Back with nothing to pop asks before
 * closing, and logout clears stored data before opening the guest screen.
 */
package com.galbetor.student.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.galbetor.Events.Utils.BottomNavigationViewHelper;
import com.galbetor.Events.fragments.HelpFragment;
import com.galbetor.Events.fragments.HomeFragment;
import com.galbetor.Events.fragments.MyAccountFragment;
import com.galbetor.Events.fragments.MyEventsFragment;
import com.galbetor.R;
import com.galbetor.faculty.Activities.HelpDeskandIdeasActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.student.AdapterClasses.AllFunctionsAdapter;
import com.galbetor.student.Fragments.AboutUsFragment;
import com.galbetor.student.Fragments.AssignmentFragment;
import com.galbetor.student.Fragments.FragmentAcademicPlanning;
import com.galbetor.student.Fragments.FragmentCourseList;
import com.galbetor.student.Fragments.FragmentExamCategories;
import com.galbetor.student.Fragments.FragmentFeedback;
import com.galbetor.student.Fragments.FragmentInstituteEvents;
import com.galbetor.student.Fragments.FragmentLearderBoard;
import com.galbetor.student.Fragments.FragmentMyProfile;
import com.galbetor.student.Fragments.FragmentPerformance;
import com.galbetor.student.Fragments.FragmentSummary;
import com.galbetor.student.Fragments.StudentSettingFragment;
import com.galbetor.student.ModelClass.AllFunctionsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student home: a drawer with the student screens, a toolbar, and the dashboard grid of the
 * same functions. Screens open as fragments in R.id.frame_studentdata on the back stack; the grid
 * shows whenever the back stack is empty.
 */
public class StudentProfileNavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = StudentProfileNavigationActivity.class.getSimpleName();
    /**
     * Name view in the drawer header, set from SQLite in onCreate and set again when Back closes
     * the drawer.
     */
    private TextView txtfirstName;
    /**
     * App version name from the package manager; it stays null if the lookup fails and is sent as
     * appVersion.
     */
    private String versionName;
    private SQLiteHandler db;
    private ExamDatabase examDatabase;
    /**
     * Holds the login flag that the logout dialog checks and clears.
     */
    private SessionManager session;
    /**
     * Peer learning store, cleared on logout.
     */
    private PeerLearnigSharedPreference preference;
    private ImageView studentprofileimage;
    /**
     * Set in onCreate; onBackPressed and displaySelectedScreen look the layout up again in local
     * variables.
     */
    public DrawerLayout drawer;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    /**
     * The fragment last chosen from the bottom bar.
     */
    Fragment selectedFragment = null;
    private RecyclerView recyclerView;
    private AllFunctionsAdapter allFunctionsAdapter;
    /**
     * Tile data for the grid; a tile's position indexes drawerItemIds.
     */
    private List<AllFunctionsList> allFunctionsLists = new ArrayList<>();

    // Drawer item of each dashboard tile, in the same order as the tiles added in
    // prepareAllFunctionsList.
    private final int[] drawerItemIds = {
            R.id.nav_student_myprofile,
            R.id.nav_student_academicplanning,
            R.id.nav_student_performance,
            R.id.nav_student_assignments,
            R.id.nav_student_exams,
            R.id.nav_student_courses,
            R.id.nav_student_feedback,
            R.id.nav_student_leaderboard,
            R.id.nav_student_groupleaderboard,
            R.id.nav_student_events,
            R.id.nav_student_summary,
            R.id.nav_student_collaborativelearning,
            R.id.nav_student_peerlearning,
            R.id.nav_student_helpdesk,
            R.id.nav_student_setting,
            R.id.nav_student_aboutus
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_navigation);
        bottomNavigationView = findViewById(R.id.navigation);
        recyclerView = findViewById(R.id.recycler_view_allfunctions);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Home");
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // Hidden at start; only the collaborative learning entry shows it, and an empty back stack
        // hides it again.
        bottomNavigationView.setVisibility(View.GONE);
        db = new SQLiteHandler(getApplicationContext());
        examDatabase = new ExamDatabase(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        preference = new PeerLearnigSharedPreference(getApplicationContext());

        //Dashboard of all functions
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is filled before the adapter is built on it; the 16 tiles fill 6 rows of the
        // 3-column grid, the last row holding one tile.
        prepareAllFunctionsList();
        allFunctionsAdapter = new AllFunctionsAdapter(allFunctionsLists, this);
        recyclerView.setAdapter(allFunctionsAdapter);
        allFunctionsAdapter.setOnClickListener(new AllFunctionsAdapter.OnClickListner() {
            // Positions run from 0 to 15; for example position 5, the sixth tile "My Courses",
            // maps to nav_student_courses and opens FragmentCourseList.
            @Override
            public void onClick(int position, AllFunctionsList allFunctionsList) {
                // A tile opens the same screen as its drawer item.
                displaySelectedScreen(drawerItemIds[position]);
            }
        });

        // Every screen is put on the back stack, so an empty back stack means the dashboard is
        // showing again (after Back or the home item).
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Runs after every commit and every pop; a non-zero count leaves the visibility
                // that displaySelectedScreen set.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    bottomNavigationView.setVisibility(View.GONE);
                    setTitle("Home");
                }
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The first header view holds the name and picture views used below.
        View headerView = navigationView.getHeaderView(0);
        txtfirstName = headerView.findViewById(R.id.tv_student_firstname);
        studentprofileimage = headerView.findViewById(R.id.student_img_user_profile_image);

        //Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new
                ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer, so its toolbar icon follows the drawer as it opens and
        // closes.
        drawer.setDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is open or closed
        // right now.
        toggle.syncState();

        //getting application version value
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Fetching values from Local Sqlite Database And Showing Values in Navigation Drawer
        HashMap<String, String> studentdetails = db.getUserDetails();
        // Username and stored Firebase id are read here for the token comparison and update below.
        String studentusername = studentdetails.get("Username");
        String sqliteRegId = studentdetails.get("firebaseid");
        String account = studentdetails.get("Account");
        showStudentDetailsInDrawer(studentdetails);

        //Update Firebase id
        SharedPreferences firebasePref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // Null when no token has been saved under "ah_firebase", which skips the update entirely.
        String regId = firebasePref.getString("regId", null);
        if (regId != null) {
            // Sent only when the token differs from the one saved in SQLite; the local copy is
            // updated after the server reports success.
            if (!regId.equalsIgnoreCase(sqliteRegId)) {
                // A missing SQLite value also triggers the call, since equalsIgnoreCase(null) is
                // false; tokens that differ only in letter case count as equal and are not sent.
                webServiceCallToupdateFirebaseId(studentusername, versionName, regId, account);
            }
        }

        //code for bottomNavigationView
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each of the four tab ids picks a new instance of an events fragment.
                switch (menuItem.getItemId()) {
                    case R.id.action_home:
                        selectedFragment = new HomeFragment();
                        break;
                    case R.id.action_myevents:
                        selectedFragment = new MyEventsFragment();
                        break;
                    case R.id.action_myaccount:
                        selectedFragment = new MyAccountFragment();
                        break;
                    case R.id.action_help:
                        selectedFragment = new HelpFragment();
                        break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_studentdata, selectedFragment);
                // Each tab tap adds one more back stack entry; Back pops them all together with
                // the drawer screen beneath.
                transaction.addToBackStack("my_fragment");
                transaction.commit();
                return true;
            }
        });

        //Fetching value from the screen that started this one
        String notificationvalue = getIntent().getStringExtra("notificationvalue");
        if (notificationvalue != null && notificationvalue.equals("lms_course_list")) {
            // RateCourseActivity comes back here after a course is rated, to show the course list.
            displaySelectedScreen(R.id.nav_student_courses);
        }
        // "activityhomepressed" and no value both leave the dashboard showing.
    }

    /**
     * Clearing first keeps a repeated call from doubling the tiles; the 16 entries must stay in
     * the order of drawerItemIds, because a tile's position is the only link to its screen.
     */
    private void prepareAllFunctionsList() {
        allFunctionsLists.clear();
        allFunctionsLists.add(new AllFunctionsList("My Profile", R.drawable.function_myprofile, "#009688", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Academic Planning", R.drawable.function_academicplanning, "#3F51B5", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Performance", R.drawable.function_performance, "#E91E63", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Assignments", R.drawable.function_assignments, "#673AB7", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Exams", R.drawable.function_exams, "#FF5722", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("My Courses", R.drawable.function_courses, "#00BCD4", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Feedback", R.drawable.function_feedback, "#8BC34A", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Leaderboard", R.drawable.function_leaderboard, "#FF9800", "#FFFFFF"));
        // Uses the same icon as the tile above; the two differ only in title and colour.
        allFunctionsLists.add(new AllFunctionsList("Group Leaderboard", R.drawable.function_leaderboard, "#FFC107", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Events", R.drawable.function_events, "#CDDC39", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Summary", R.drawable.function_summary, "#795548", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Collaborative Learning", R.drawable.function_collaborativelearning, "#2196F3", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Peer Learning", R.drawable.function_peerlearning, "#F44336", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Help Desk", R.drawable.function_helpdesk, "#607D8B", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Settings", R.drawable.function_settings, "#9C27B0", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("About Us", R.drawable.function_aboutus, "#242754", "#FFFFFF"));
    }

    private void showStudentDetailsInDrawer(HashMap<String, String> studentdetails) {
        // A missing name part prints as "null" through string concatenation; Picasso then loads
        // userdpurl into the header image at 70 by 70 pixels, showing the default picture while
        // loading and when the load fails.
        txtfirstName.setText(studentdetails.get("Firstname") + " " + studentdetails.get("Lastname"));
        //Load Student Picture
        Picasso.get()
                .load(studentdetails.get("userdpurl"))
                .resize(70, 70)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(studentprofileimage);
    }

    /**
     * Posts the username, app version and new token. SQLite is written only on a success reply, so
     * a failed or refused update keeps the mismatch and the next onCreate sends it again.
     */
    private void webServiceCallToupdateFirebaseId(final String studentusername, final String versionName, final String regId, final String account) {
        StringRequest strReg = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_FIREBASEID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // update firebase id in local database
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        db.updateStudentSqliteFirebaseId(regId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the student sees nothing.
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to firebase id update url
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", studentusername);
                params.put("appVersion", versionName);
                params.put("appId", regId);
                return params;
            }
        };

        // Each attempt waits up to 40 seconds; the retry count and backoff multiplier are Volley's
        // defaults.
        strReg.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReg, "req_updatefirebaseId");
    }

    @Override
    public void onBackPressed() {
        // This local lookup hides the drawer field and finds the same layout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When the drawer is open, the header is refreshed from SQLite (the profile may have been
        // edited) and the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            showStudentDetailsInDrawer(db.getUserDetails());
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops are queued, so the count stays the same inside the loop and one pop is queued
            // per entry; the back stack ends empty and the dashboard shows again.
            for (int i = 1; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        } else {//Pop up code
            // Nothing is left to pop, so the dashboard is showing and Back asks before leaving.
            final Dialog alertDialog = new Dialog(StudentProfileNavigationActivity.this);
            alertDialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the window's current attributes so that only the width changes.
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            final Button yesbutton = alertDialog.findViewById(R.id.btn_yes);
            final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
            // Null transformations keep both labels in their own letter case.
            yesbutton.setTransformationMethod(null);
            Nobutton.setTransformationMethod(null);

            yesbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes finishes only this activity, and the dialog closes with it.
                    finish();
                }
            });
            Nobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            // The widened attributes are set after show(), once the dialog's window is on screen.
            alertDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home) {
            // Emptying the back stack brings the dashboard back (see the back stack listener).
            for (int i = 1; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a drawer item id to a screen. Fragment cases set fragment, which is committed below.
     * The group leaderboard, peer learning and help desk cases start activities, and logout opens
     * a dialog; these leave fragment null, so the grid and back stack stay as they are. The drawer
     * closes in every case, an unknown id included.
     */
    private void displaySelectedScreen(int itemId) {
        //creating fragment object
        Fragment fragment = null;

        switch (itemId) {
            case R.id.nav_student_myprofile:
                fragment = new FragmentMyProfile();
                break;

            case R.id.nav_student_academicplanning:
                fragment = new FragmentAcademicPlanning();
                break;

            case R.id.nav_student_performance:
                fragment = new FragmentPerformance();
                break;

            case R.id.nav_student_assignments:
                fragment = new AssignmentFragment();
                break;

            case R.id.nav_student_exams:
                fragment = new FragmentExamCategories();
                break;

            case R.id.nav_student_courses:
                fragment = new FragmentCourseList();
                break;

            case R.id.nav_student_feedback:
                fragment = new FragmentFeedback();
                break;

            case R.id.nav_student_leaderboard:
                // The batch leaderboard (batchmates of the stored semester and stream).
                fragment = new FragmentLearderBoard();
                break;

            case R.id.nav_student_groupleaderboard:
                // The leaderboard by group opens on top of this activity; its home item comes back here.
                startActivity(new Intent(this, LeaderboardActivity.class));
                break;

            case R.id.nav_student_events:
                fragment = new FragmentInstituteEvents();
                break;

            case R.id.nav_student_summary:
                fragment = new FragmentSummary();
                break;

            case R.id.nav_student_collaborativelearning:
                // The only entry that shows the bottom bar, whose tabs switch between the events
                // fragments.
                bottomNavigationView.setVisibility(View.VISIBLE);
                fragment = new HomeFragment();
                break;

            // finish() removes this screen, so Back from the peer learning screen does not come
            // back to it.
            case R.id.nav_student_peerlearning:
                startActivity(new Intent(getApplicationContext(), PLTabScreenActivity.class));
                finish();
                break;

            case R.id.nav_student_helpdesk:
                // Help desk opens on top without finishing this one, so Back returns here.
                startActivity(new Intent(this, HelpDeskandIdeasActivity.class));
                break;

            case R.id.nav_student_setting:
                fragment = new StudentSettingFragment();
                break;

            case R.id.nav_student_aboutus:
                fragment = new AboutUsFragment();
                break;

            // Logout is a drawer item only; drawerItemIds has no tile for it.
            case R.id.nav_student_logout:
                alertDialogToForAccountLogOut();
                break;
        }
        //replacing the fragment
        if (fragment != null) {
            // Every fragment screen except collaborative learning hides the bottom bar, so tabs
            // from an earlier visit do not stay on screen.
            if (itemId != R.id.nav_student_collaborativelearning) {
                bottomNavigationView.setVisibility(View.GONE);
            }
            // The grid stays hidden while any fragment is on top and comes back through the back
            // stack listener.
            recyclerView.setVisibility(View.GONE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_studentdata, fragment);
            // Each screen adds one entry named "my_fragment"; screens opened one after another
            // stack up, and Back or the home item pops them all at once.
            ft.addToBackStack("my_fragment");
            ft.commit();
        }
        //closing drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    //Alert Dailog box for account loggout
    private void alertDialogToForAccountLogOut() {
        // Reuses the exit dialog layout with its warning text replaced.
        final Dialog alertDialog = new Dialog(StudentProfileNavigationActivity.this);
        alertDialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        final Button yesbutton = alertDialog.findViewById(R.id.btn_yes);
        final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
        TextView warning_text = alertDialog.findViewById(R.id.text_warningmessage);
        warning_text.setText("Are you sure you want to log out ?");
        yesbutton.setTransformationMethod(null);
        Nobutton.setTransformationMethod(null);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Loggout user from session
                if (session.isLoggedIn()) {
                    // When the session is already logged out, Yes does nothing and the dialog
                    // stays open.
                    logoutUser();
                }
            }

            private void logoutUser() {
                // The session flag, peer-learning cache, local tables and exam tables are cleared
                // before the guest screen starts, so it opens with no student data.
                session.setLogin(false);
                preference.clearSharedPreferences();
                db.dropTable();
                examDatabase.dropTable();
                //If user loggout it will redirect to Guest User Activity
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                // CLEAR_TASK removes this activity and everything under it, so Back from the guest
                // screen cannot reach the student screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        Nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected in the drawer.
        displaySelectedScreen(item.getItemId());
        return true;
    }
}
