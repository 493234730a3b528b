/*
 * Hosts the faculty home screen: one frame in which fragments are swapped by the navigation
 * drawer, the bottom bar, the toolbar home item and launch extras. onCreate reads the
 * "notificationvalue" extra to pick the first screen or hand off to another activity, and fills
 * the drawer header from the faculty row in SQLite. It also pushes a changed Firebase registration
 * id to the server. Most fragment swaps go on the "my_fragment" back stack, which onBackPressed
 * clears in one press before it offers an exit dialog. Logout first checks SQLite for unsynced
 * offline attendance, which can be posted to the portal one request per session.
 */
package com.galbetor.faculty.Activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.galbetor.Events.Utils.BottomNavigationViewHelper;
import com.galbetor.Events.fragments.HelpFragment;
import com.galbetor.Events.fragments.HomeFragment;
import com.galbetor.Events.fragments.MyAccountFragment;
import com.galbetor.Events.fragments.MyEventsFragment;
import com.galbetor.R;
import com.galbetor.faculty.Fragments.AcademicPlanningFragment;
import com.galbetor.faculty.Fragments.FacultyAllFunctionsFragment;
import com.galbetor.faculty.Fragments.FacultyLeaderBoardFragment;
import com.galbetor.faculty.Fragments.FragmentLeaveHome;
import com.galbetor.faculty.Fragments.MyProfileFragment;
import com.galbetor.faculty.Fragments.PerformanceFragment;
import com.galbetor.faculty.Fragments.SemesterWithBatchNumberFragment;
import com.galbetor.faculty.Fragments.SettingFragment;
import com.galbetor.faculty.Fragments.SummaryFragment;
import com.galbetor.faculty.Utils.AcademicPlanningBroadcastReceiver;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.student.Activities.PLTabScreenActivity;
import com.galbetor.student.Fragments.AboutUsFragment;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener in onCreate, so drawer taps reach
 * onNavigationItemSelected and then displaySelectedScreen.
 */
public class FacultyAccountNavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = FacultyAccountNavigationActivity.class.getSimpleName();
    private Menu menu;
    private TextView txtfirstName;
    private String versionName;
    private SQLiteHandler db;
    private SessionManager session;
    private ImageView facultyprofileimage;
    private ImageView notificationimageView;
    private PeerLearnigSharedPreference preference;
    /**
     * Assigned in onCreate for the toggle; the other methods look the drawer up again by
     * R.id.drawer_layout instead of reading this field.
     */
    public DrawerLayout drawer;
    private FrameLayout facultyFrameLayout;
    private CoordinatorLayout coordinatorLayout;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    /**
     * Shared with the bottom bar listener; an item id outside its four cases leaves the value from
     * the previous selection in place.
     */
    Fragment selectedFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_account_navigation);
        bottomNavigationView = findViewById(R.id.navigation);
        facultyFrameLayout = findViewById(R.id.frame_facultydata);

        //Fetching value from notification
        if (getIntent().getStringExtra("notificationvalue") != null) {
            // Each known value either picks the first fragment or starts another activity and
            // finishes this one; any other non-null value adds no fragment here.
            String notificatinovalue = getIntent().getStringExtra("notificationvalue");
            if (notificatinovalue.equals("notification")) {
                bottomNavigationView.setVisibility(View.GONE);
                // On this path generateAcademicPlanningNotification runs after the fragment step
                // on every launch, recreations included, because the call sits outside the
                // savedInstanceState check.
                AcademicPlanningFragment academicPlanningFragment = new AcademicPlanningFragment();
                academicPlanningFragment.setArguments(getIntent().getExtras());
                // On recreation the fragment manager restores the fragment that was showing, so
                // adding it again here would stack a second copy.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().addToBackStack("my_fragment")
                            .replace(R.id.frame_facultydata, academicPlanningFragment)
                            .commit();
                }
                //generating notification
                generateAcademicPlanningNotification();
            } else if (notificatinovalue.equals("activityhomepressed")) {
                bottomNavigationView.setVisibility(View.GONE);
                // Clears any views left in the frame before the fragment replace fills it.
                facultyFrameLayout.removeAllViews();
                FacultyAllFunctionsFragment facultyAllFunctionsFragment = new FacultyAllFunctionsFragment();
                facultyAllFunctionsFragment.setArguments(getIntent().getExtras());
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_facultydata, facultyAllFunctionsFragment).commit();
                }
            } else if (notificatinovalue.equals("Peerlearning")) {
                bottomNavigationView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), PLTabScreenActivity.class);
                startActivity(intent);
                // Finishing after starting PLTabScreenActivity takes this activity off the task,
                // so back from that screen does not return here.
                finish();
            } else if (notificatinovalue.equals("Helpdesk")) {
                bottomNavigationView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), HelpDeskandIdeasActivity.class);
                startActivity(intent);
                finish();
            } else if (notificatinovalue.equals("leaveapplied")) {
                bottomNavigationView.setVisibility(View.GONE);
                facultyFrameLayout.removeAllViews();
                FragmentLeaveHome fragmentLeaveHome = new FragmentLeaveHome();
                fragmentLeaveHome.setArguments(getIntent().getExtras());
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_facultydata, fragmentLeaveHome).commit();
                }
            }
        } else {//Intialising Faculty All functions Fragment
            // With no "notificationvalue" extra the all-functions fragment is shown without a back
            // stack entry, so it is the base screen that back-press clearing returns to.
            FacultyAllFunctionsFragment facultyAllFunctionsFragment = new FacultyAllFunctionsFragment();
            facultyAllFunctionsFragment.setArguments(getIntent().getExtras());
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_facultydata, facultyAllFunctionsFragment).commit();
            }
            bottomNavigationView.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Called after the listener-free setup of the bar and before its item listener is attached
        // further down.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        db = new SQLiteHandler(getApplicationContext());
        coordinatorLayout=findViewById(R.id.coordinatorLayout);

        //session manager
        session = new SessionManager(getApplicationContext());
        preference = new PeerLearnigSharedPreference(getApplicationContext());
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is the first (index 0) header view of the drawer; the name, photo and
        // notification icon below are looked up inside it rather than in the activity layout.
        View headerView = navigationView.getHeaderView(0);
        txtfirstName = headerView.findViewById(R.id.tv_Faculty_firstname);
        facultyprofileimage = headerView.findViewById(R.id.Faculty_img_user_profile_image);
        notificationimageView = headerView.findViewById(R.id.imgv_notification);

        //getting application version value
        try {
            // Reads versionName from the installed package; on failure versionName stays null and
            // is still posted later as "appVersion".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Fetching values from Local Sqlite Database And Showing Values in Navigation Drawer
        HashMap<String, String> facultydetails = db.getUserDetailsFaculty();        // Fetching user details from sqlite
        String facultyfirstName = facultydetails.get("Firstname");
        String facultlastName = facultydetails.get("Lastname");
        // Only the last name is lower-cased here; the regex pass below then capitalises each word,
        // so the first name's case is fixed too.
        String facultyfullname = facultyfirstName + " " + facultlastName.toLowerCase();
        String facultyusername = facultydetails.get("Username");
        String sqliteRegId = facultydetails.get("FirebaseRegid");
        String account = facultydetails.get("Account");

        //Update Firebase id
        SharedPreferences firebasePref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // The "ah_firebase" preferences hold the latest registration id; null means none has been
        // stored yet and no update is sent.
        String regId = firebasePref.getString("regId", null);

        if (regId != null) {
            // The server call is made only when the ids differ ignoring case; a null SQLite id
            // never equals a non-null regId, so that case also triggers the update.
            if (!regId.equalsIgnoreCase(sqliteRegId)) {
                webServiceCallToupdateFirebaseId(facultyusername, versionName, regId, account);

            }
        }

        // Each run of ASCII letters is a match: group 1 is its first letter, group 2 the rest. For
        // "ANNA o'neil" the matches are "ANNA", "o" and "neil", giving "Anna O'Neil".
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(facultyfullname);
        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find())
            matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        // appendTail adds whatever follows the last match, such as trailing spaces or punctuation,
        // so the text shown keeps every non-letter character.
        txtfirstName.setText(matcher.appendTail(stringBuffer).toString());
        // The Userdp value is loaded by Picasso at 70x70, with the userdp drawable shown both
        // while loading and if the load fails.
        String faculyuserDp = facultydetails.get("Userdp");

        //Load Faculty Picture
        Picasso.get()
                .load(faculyuserDp)
                .resize(70, 70)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(facultyprofileimage);

        // The drawer is closed first so that on returning from the message screen the drawer is
        // not left open over the content.
        notificationimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //close drawer if it open on imageview click
                //closing drawer
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);

                }
                // The "message" extra tells InspirationalMessageActivity which screen opened it.
                Intent intent = new Intent(getApplicationContext(), InspirationalMessageActivity.class);
                //sending intent to know from Which Page it is coming
                intent.putExtra("message", "message");
                startActivity(intent);
            }
        });

        //Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer, using the two strings as
        // open and close descriptions for accessibility.
        ActionBarDrawerToggle toggle = new
                ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the icon to match the drawer's current open or closed state; without it
        // the icon can start in the wrong state.
        toggle.syncState();

        //code for bottomNavigationView
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // These four items swap in the shared event fragments and are reachable only when
                // the bar is visible, which only the collaborative learning drawer item sets.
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
                // The chosen fragment replaces the frame and is pushed under "my_fragment", so
                // back pops it along with every other stacked entry.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.frame_facultydata, selectedFragment);
                transaction.addToBackStack("my_fragment");
                transaction.commit();


                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });

    }


    /**
     * Posts the username, app version and new registration id; only a JSON reply with "success"
     * true copies the id into SQLite, so the next launch sees matching ids and skips the call. The
     * account argument is accepted but not posted.
     */
    private void webServiceCallToupdateFirebaseId(final String facultyusername, final String versionName, final String regId, final String account) {
        StringRequest strReg = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_FIREBASEID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // update firebase id in local database
                try {
                    // A reply that is not JSON, or has no boolean "success", is only logged,
                    // leaving the SQLite id unchanged so the update is tried again on a later
                    // launch.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        db.updateFacultySqliteFirebaseId(regId);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {

            // Volley calls getParams when it builds the body, reading the final arguments captured
            // when the request was created.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to firebase id update url
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", facultyusername);
                params.put("appVersion", versionName);
                params.put("appId", regId);
                return params;
            }
        };

        // The initial timeout is 40000 ms; retry count and backoff use Volley's defaults.
        strReg.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReg, "req_updatefirebaseId");
    }

    //Generate Notification Alarm for Academic planning Fragment
    private void generateAcademicPlanningNotification() {
        // A fixed request code, with the same target receiver, yields the same PendingIntent each
        // time, so rescheduling replaces the earlier alarm instead of adding another.
        final int SERVICE_ID = 0;//request code of the pending intent
        // Starting from now, the time is set to 08:30:00 and then one day is added, so the first
        // alarm is tomorrow at 08:30 even when called before 08:30 today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent but refreshes its extras if it
        // already exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, SERVICE_ID, new Intent(this, AcademicPlanningBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires against wall-clock time and can wake the device; the interval is one
        // day, 86,400,000 ms, converted by TimeUnit.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS),
                pendingIntent);
    }


    @Override
    public void onBackPressed() {
        // Back is handled in three mutually exclusive steps: close an open drawer, else clear the
        // whole back stack, else ask whether to leave.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When the drawer is open, the header is refreshed from SQLite and the drawer is closed.
        // The back-stack and exit-dialog logic below does not run on that press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            //closing drawer
            HashMap<String, String> facultydetails = db.getUserDetailsFaculty();        // Fetching user details from sqlite
            String facultyfirstName = facultydetails.get("Firstname");
            String facultlastName = facultydetails.get("Lastname");
            // Unlike onCreate, this refresh shows the names as stored, without the lower-casing
            // and per-word capitalising.
            String facultyfullname = facultyfirstName + " " + facultlastName;
            String faculyuserDp = facultydetails.get("Userdp");
            txtfirstName.setText(facultyfullname);
            //Load Faculty Picture
            Picasso.get()
                    .load(faculyuserDp)
                    .resize(70, 70)
                    .placeholder(R.drawable.userdp)
                    .error(R.drawable.userdp)
                    .into(facultyprofileimage);
            drawer.closeDrawer(GravityCompat.START);
            return;
        }


        // Any stacked entry means the user is inside a pushed screen; one back press returns all
        // the way to the base fragment instead of one level.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack only enqueues a pop, so the count read in the condition stays the same
            // during the loop and one pop is queued per entry. For 3 entries the loop runs i = 1,
            // 2, 3.
            for (int i = 1; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
            // The base screens keep the bottom bar hidden, so it is hidden again once the stack is
            // cleared.
            bottomNavigationView.setVisibility(View.GONE);
        } else {//Pop up code

            // Reached only with an empty back stack; the dialog is the only way this handler
            // leaves the activity.
            final Dialog alertDialog = new Dialog(FacultyAccountNavigationActivity.this);
            alertDialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            // The width is copied from the dialog's own attributes and overridden to full screen
            // width before being applied.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            final Button yesbutton = alertDialog.findViewById(R.id.btn_yes);
            final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
            // Removing the transformation method stops the button style from rendering the labels
            // in all caps.
            yesbutton.setTransformationMethod(null);
            Nobutton.setTransformationMethod(null);

            //floating dialog
            yesbutton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Finishing the activity leaves the dialog to be
                                                 // removed with it; no other state is cleared here.
                                                 finish();

                                             }
                                         }

            );

            Nobutton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                alertDialog.dismiss();

                                            }
                                        }

            );
            alertDialog.show();
            // The width override is applied after show(), once the dialog's window exists on
            // screen.
            alertDialog.getWindow().setAttributes(layoutParams);
        }
    }


    /**
     * Returning true makes the inflated menu visible in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // The same queued clear as in onBackPressed: one pop per entry counted before the
            // loop.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                for (int i = 1; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getSupportFragmentManager().popBackStack();
                }
            }

            // The base fragment is replaced without a back stack entry, matching the launch
            // default so that back from here shows the exit dialog.
            facultyFrameLayout.removeAllViews();
            Fragment selectedFragment = new FacultyAllFunctionsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_facultydata, selectedFragment);
            transaction.commit();
            bottomNavigationView.setVisibility(View.GONE);

        }

        // Every item, including home, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a drawer item id to a fragment or action; fragments replace the frame and are pushed on
     * the back stack, while items that start activities or open dialogs leave fragment as null so
     * no transaction is made.
     */
    private void displaySelectedScreen(int itemId) {
        //creating fragment object
        Fragment fragment = null;
        //initializing the fragment object which is selected

        switch (itemId) {

            // The peer learning screen replaces this activity, as with the "Peerlearning" launch
            // extra.
            case R.id.nav_peer_learning:
                bottomNavigationView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), PLTabScreenActivity.class);
                startActivity(intent);
                finish();
               break;
            case R.id.nav_Faculty_Myprofile:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new MyProfileFragment();
                break;

            case R.id.nav_Faculty_Performance:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new PerformanceFragment();
                break;

            case R.id.nav_Faculy_Leaderboard:
                fragment = new FacultyLeaderBoardFragment();
                bottomNavigationView.setVisibility(View.GONE);
                break;

            case R.id.nav_faculty_Studentdetails:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new SemesterWithBatchNumberFragment();
                break;

            case R.id.nav_faculty_aboutus:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new AboutUsFragment();
                break;

            // Unlike the "Helpdesk" launch extra, this keeps the activity alive, so back from the
            // help desk returns here.
            case R.id.nav_faculty_Helpdesk:
                bottomNavigationView.setVisibility(View.GONE);
                startActivity(new Intent(this, HelpDeskandIdeasActivity.class));
                break;

            case R.id.nav_faculty_setting:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new SettingFragment();
                break;

            // Logout goes through the offline-attendance check first; nothing is cleared at this
            // point.
            case R.id.nav_faculty_Logout:
                bottomNavigationView.setVisibility(View.GONE);
                alertForDataSyncronization();
                break;

            case R.id.nav_Faculy_Summary:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new SummaryFragment();
                break;

            // The only drawer item that shows the bottom bar, whose four items then swap among the
            // shared event fragments.
            case R.id.nav_Faculy_collaborativelearning:
                bottomNavigationView.setVisibility(View.VISIBLE);
                fragment = new HomeFragment();
                break;

            case R.id.nav_Faculy_leave_mgmt:
                bottomNavigationView.setVisibility(View.GONE);
                fragment = new FragmentLeaveHome();
                break;

            // The "date" argument set to "todaysdate" is passed to AcademicPlanningFragment in a
            // fresh bundle, unlike the notification launch, which passes the intent extras.
            case R.id.nav_faculty_Academicplanning:
                bottomNavigationView.setVisibility(View.GONE);
                //create a bundle to transfer data to another fragment
                Bundle bundle=new Bundle();
                bundle.putString("date","todaysdate");
                fragment=new AcademicPlanningFragment();
                fragment.setArguments(bundle);
                break;

        }
        //replacing the fragment
        if (fragment != null) {
            // Each drawer screen is stacked, so back from any of them goes straight to the base
            // screen through the back stack clear.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_facultydata, fragment);
            ft.addToBackStack("my_fragment");
            ft.commit();
        }
        //closing drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed here and again by onNavigationItemSelected after this method
        // returns.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Uses the count of offline attendance sessions in SQLite to decide the path: 0 goes straight
     * to the logout confirmation, any other count shows the unsynced-attendance warning.
     */
    private void alertForDataSyncronization() {
         int OfflineAttendanceSession=db.getOfflineSessionCount();
          if(OfflineAttendanceSession==0){
            alertDialogToForAccountLogOut();
        }else {
              showAlertDialogForAttendanceWarning();
          }

    }


    //Alert dialog warning about offline attendance not yet synced
    private void showAlertDialogForAttendanceWarning() {
        // Neither button of this dialog logs out: Yes tries to sync and No only dismisses, so
        // logout must be started again from the drawer.
        final Dialog alertDialog = new Dialog(FacultyAccountNavigationActivity.this);
        alertDialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        final Button yesbutton=alertDialog.findViewById(R.id.btn_yes);
        final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
        TextView warning_text=alertDialog.findViewById(R.id.text_warningmessage);
        ImageView dialogImage=alertDialog.findViewById(R.id.exit_image);
        dialogImage.setImageResource(R.drawable.warning_icon);
        yesbutton.setTransformationMethod(null);
        Nobutton.setTransformationMethod(null);
        // The same dialog layout as the exit and logout dialogs is reused, with its text and icon
        // swapped for the warning.
        warning_text.setText("Session Attendance is not in sync with Online Portal.\n Click Yes to Sync Offline Attendance data.\n Click NO to exit");
        //floating dialog
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check runs before the dismiss, so the requests are queued or
                // the snackbar is shown while the dialog is still open.
                checkInternetConnection();
                alertDialog.dismiss();
            }

            // Connectivity is read from ConnectivityReceiver.isConnected() at tap time; when
            // offline nothing is queued and the warning goes to the coordinator layout as a
            // snackbar.
            private void checkInternetConnection() {
                //Checking Internet Connection in mobile
                if (ConnectivityReceiver.isConnected()) {
                    syncDataToportal();

                }//If internet connection failed show snackbar with error message
                else {
                    // The snackbar's background is set to white and its text red, read through the
                    // snackbar_text view of its layout.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView snacktextView = view.findViewById(R.id.snackbar_text);
                    snacktextView.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        Nobutton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    }
        );
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Sends one POST per offline session row; the requests run independently, so some can succeed
     * while others fail, and each success marks only its own session as synced.
     */
    private void syncDataToportal() {
        ArrayList<HashMap<String, String>> sessionAttendance = db.getOfflineSessionDetails();
        for (HashMap<String, String> attendance : sessionAttendance) {
            // Copied into final locals so each request's listener and getParams refer to this
            // iteration's session, not the last one.
            final String SessionId = attendance.get("SessionId").toString();
            final String Attendance = attendance.get("Attendance").toString();

            // Every request shares the "req_DataSynchronisation" tag; a "success" reply updates
            // SQLite and shows its own toast, so n successful sessions show n toasts.
            final StringRequest strReq = new StringRequest(Request.Method.POST,
                    AppConfig.URL_SYNCDATA, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        boolean success = jObj.getBoolean("success");
                        if (success) {
                            // Only this session's status is updated, so a later logout check
                            // counts only the sessions that have not yet been confirmed.
                            db.updateSessionAttendanceStatus(SessionId);
                            Toast.makeText(getApplicationContext(), "Sync Successfully Completed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be read as JSON leaves the session unsynced and
                        // shows a retry message.
                        Toast.makeText(getApplicationContext(),"Connection Error, Please try again after some time.",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors leave the session unsynced and show the same styled
                    // snackbar as the offline check.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView snackcoordinatorLayout = view.findViewById(R.id.snackbar_text);
                    snackcoordinatorLayout.setTextColor(Color.RED);
                    snackbar.show();
                }
            }) {

                // The username is read from SQLite when Volley builds the body, not when the loop
                // runs.
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to sync url
                    HashMap<String, String> facultyDetail = db.getUserDetailsFaculty();
                    String username = facultyDetail.get("Username");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", username);
                    params.put("sessionId", SessionId);
                    params.put("attendance", Attendance);
                    return params;
                }
            };

            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Each request uses the same 40000 ms timeout policy as the Firebase id update.
            AppController.getInstance().addToRequestQueue(strReq, "req_DataSynchronisation");


        }

    }

    //Alert Dailog box for account loggout
    private void alertDialogToForAccountLogOut() {
        // Shown only when no offline attendance is pending; Yes does nothing unless the session
        // reports a logged-in user.
        final Dialog alertDialog = new Dialog(FacultyAccountNavigationActivity.this);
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
                                                 // When the session already reports logged out, Yes
                                                 // does nothing and the dialog stays open.
                                                 logoutUser();
                                             }
                                         }

                                         // Clears login state in three places, the session flag,
                                         // the shared preferences and the SQLite table, before
                                         // moving to the guest screen.
                                         private void logoutUser() {
                                             session.setLogin(false);
                                             preference.clearSharedPreferences();
                                             // After this, the SQLite faculty details this
                                             // activity reads in onCreate and onBackPressed are
                                             // removed.
                                             db.dropTable();
                                             //If user loggout it will redirect to Guest User Activity
                                             Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                                             // NEW_TASK with CLEAR_TASK starts the guest screen in
                                             // a fresh task, removing this activity and any others
                                             // below it so back cannot return to faculty screens.
                                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                             startActivity(intent);

                                         }
                                     }

        );
        Nobutton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    }

        );
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);

    }
    /**
     * Drawer callback for every item; returning true marks the tapped item as selected in the
     * drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing again is harmless when displaySelectedScreen has already closed the drawer, and
        // it also covers ids the switch does not handle.
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

}
