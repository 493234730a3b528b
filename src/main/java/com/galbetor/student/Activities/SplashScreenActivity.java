/*
 * Runs at launch: it paints the coloured title, records today's date in the local SQLite store
 * and, once per day, schedules a repeating daily academic-planning alarm. A background thread then
 * steps the progress bar for about 2.6 seconds and checks the stored Firebase id. It routes to the
 * guest, student, faculty or principal home according to which session is active, then finishes
 * the splash. While resumed, a local broadcast receiver reacts to Firebase registration and push
 * broadcasts. The date and status fields set in onCreate gate both alarm schedules, and onCreate
 * sets them before starting the thread that calls startApp.
 */
package com.galbetor.student.Activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Utils.AcademicPlanningBroadcastReceiver;
import com.galbetor.faculty.Utils.FacultyInspirationalNotificationManager;
import com.galbetor.faculty.Utils.InspirationalMessagesBroadcastReceiver;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestInspirationalNotificationManager;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.Utils.PrincipalNotificationManager;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Utils.CurrentLoginStatusHelper;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;
import com.galbetor.student.Utils.StudentinspirationalNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends Activity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    private CurrentLoginStatusHelper loginStatusHelper;
    private ProgressBar progressbar;
    private PrincipalNotificationManager principalNotificationManager;
    private FacultyInspirationalNotificationManager inspirationalNotificationManager;
    private StudentinspirationalNotificationManager studentinspirationalNotificationManager;
    private GuestInspirationalNotificationManager guestInspirationalNotificationManager;
    private Date dateobj;
    private String todaysDate, TodaysDay;
    private SQLiteHandler db;
    private PrincipalSessionLogin managementSessionManager;
    private String regId;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Copied from today's date row in onCreate; they stay null when that row is not found, which
     * lets getInspirationalStatus skip scheduling.
     */
    private String date, status;
    private GuestSessionManager guestSessionManager;
    private SessionManager session;
    private TextView textViewTitle, textViewTagline;
    private Spanned titlename;
    private ProgressBar mProgress;
    /**
     * Written by the worker thread in doWork and read by Runnables posted to mHandler; the Handler
     * is created with the Activity on the main thread, so those Runnables update the bar on the UI
     * thread.
     */
    private int mProgressStatus;
    private Handler mHandler = new Handler();
    String message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        session = new SessionManager(getApplicationContext());
        guestSessionManager = new GuestSessionManager(getApplicationContext());
        managementSessionManager = new PrincipalSessionLogin(getApplicationContext());
        inspirationalNotificationManager = new FacultyInspirationalNotificationManager(getApplicationContext());
        studentinspirationalNotificationManager = new StudentinspirationalNotificationManager(getApplicationContext());
        guestInspirationalNotificationManager = new GuestInspirationalNotificationManager(getApplicationContext());
        principalNotificationManager = new PrincipalNotificationManager(getApplicationContext());
        loginStatusHelper = new CurrentLoginStatusHelper(getApplicationContext());


        progressbar = (ProgressBar) findViewById(R.id.ProgressBarnew);
        textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewTagline = (TextView) findViewById(R.id.tv_tagline);

        // Html.fromHtml turns the font tags into coloured spans, giving the three parts of the
        // title their own colours.
        titlename = Html.fromHtml("<font color='#000080'>sky</font><font color='#228b22'>learn</font><font color='#000080'>hub</font>");
        textViewTitle.setText(titlename);
        textViewTagline.setText("India's Unique Teaching Learning Platform");

        db = new SQLiteHandler(getApplicationContext());
        dateobj = new Date();
        // The dd-MM-yyyy string is the key used for every date-table call below.
        todaysDate = new SimpleDateFormat("dd-MM-yyyy").format(dateobj);
        TodaysDay = new SimpleDateFormat("EEEE").format(dateobj);
        db.addTodaysDate(todaysDate, "0");
        // Today's date and status are copied out only when exactly one row exists for today; if
        // the loop meets several rows, the last one wins.
        if (db.getDateCount(todaysDate) == 1) {
            ArrayList<HashMap<String, String>> Dateslist = db.getDateList(todaysDate);
            for (HashMap<String, String> map : Dateslist) {
                date = map.get("todaysdate").toString();
                status = map.get("status").toString();
            }
            // Status "0" means today's alarms are not yet set. The trigger is today at 08:30:00,
            // moved to tomorrow if that time has passed: launching at 09:00 schedules the first
            // run for 08:30 the next day, launching at 07:00 for 08:30 today.
            if (todaysDate.equals(date) && status.equals("0")) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY,8);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                if (calendar.before(Calendar.getInstance())) {
                    calendar.add(Calendar.DATE, 1);
                }
                Intent intent = new Intent(SplashScreenActivity.this, AcademicPlanningBroadcastReceiver.class);
                // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
                // launch, so AlarmManager replaces the earlier alarm instead of adding a second
                // one.
                PendingIntent alarmIntent = PendingIntent
                        .getBroadcast(SplashScreenActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and wakes the device; the repeat interval is one
                // day, 86,400,000 ms.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS),
                        alarmIntent);
            }
        }

        // One receiver serves both actions registered in onResume: after registration it
        // subscribes to the global topic and rereads the id, and for a push it keeps the message
        // text.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications

                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    message = intent.getStringExtra("message");


                }
            }

        };
        loginStatusHelper.getCurrentLoginStatus();

        // The sleeps in doWork run off the main thread so they do not block the UI; routing and
        // finish happen only after the progress loop ends.
        new Thread(new Runnable() {
            public void run() {
                doWork();
                displayFirebaseRegId();
                startApp();
                finish();
            }
        }).start();
    }

    /**
     * Reads the id saved under regId in the ah_firebase preferences and logs only whether it
     * exists, not its value.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + (regId != null ? "available" : "null"));


    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver for both filters added in onResume, so
        // broadcasts are handled only while the activity is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Adds 8 every 200 ms until the value reaches at least 100: 13 steps ending at 104, about 2.6
     * seconds. ProgressBar clamps the final value to its maximum.
     */
    private void doWork() {
        while (mProgressStatus < 100) {
            mProgressStatus += 8;
            mHandler.post(new Runnable() {
                public void run() {
                    progressbar.setProgress(mProgressStatus);
                }
            });
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks sessions in a fixed order (guest, then student or faculty, then principal) and falls
     * back to the guest screen, so the first active session wins. Each branch first asks that
     * role's notification manager whether inspirational messages are on.
     */
    private void startApp() {
        if (guestSessionManager.isLoggedIn()) {

            HashMap<String, String> user = db.getGuestUserDetails();
            String name = user.get("firstname");
            // A guest session without stored details is reset: the flag is cleared, the guest
            // table dropped and the guest screen started in a new, cleared task.
            if (name == null) {
                guestSessionManager.setLogin(false);
                db.dropGuestUserTable();
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                if (guestInspirationalNotificationManager.getButtonStatus()) {
                    getInspirationalStatus();
                }
                startActivity(new Intent(getApplicationContext(), GuestUserNavigationActivity.class));
            }
        } else if (session.isLoggedIn()) {
            HashMap<String, String> user = new HashMap<String, String>();

            String account = "";
            // The account type is looked up in the student details first, then in the faculty
            // details; if neither has one, the session is reset the same way as for guests.
            user = db.getUserDetails();
            account = user.get("Account");
            if (account == null) {
                user = db.getUserDetailsFaculty();
                account = user.get("Account");
            }
            if (account == null) {
                session.setLogin(false);
                db.dropTable();
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // Only the exact value "student" opens the student home; any other account value
                // opens the faculty home.
                if (account.equals("student")) {
                    if (studentinspirationalNotificationManager.getButtonStatus()) {
                        getInspirationalStatus();
                    }
                    startActivity(new Intent(getApplicationContext(), StudentProfileNavigationActivity.class));
                    finish();
                } else {
                    if (inspirationalNotificationManager.getButtonStatus()) {
                        getInspirationalStatus();
                    }
                    startActivity(new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class));
                    finish();
                }
            }

        } else if (managementSessionManager.isPrincipalSessionLoggedIn()) {
            if (principalNotificationManager.getButtonStatus()) {
                getInspirationalStatus();
            }
            startActivity(new Intent(getApplicationContext(), PrincipalNavigationActivity.class));
            finish();
        } else {
            if (guestInspirationalNotificationManager.getButtonStatus()) {
                getInspirationalStatus();
            }
            startActivity(new Intent(getApplicationContext(), GuestUserNavigationActivity.class));
        }
    }

    /**
     * Schedules the daily inspirational-message alarm at 07:30, using the same next-occurrence
     * rule as the 08:30 alarm in onCreate. When onCreate found no row, date is null, so
     * todaysDate.equals(date) is false and the && stops before status is read.
     */
    private void getInspirationalStatus() {
        if (todaysDate.equals(date) && status.equals("0")) {
            Calendar calendar = Calendar.getInstance();

            // 07 is an octal literal whose value is 7.
            calendar.set(Calendar.HOUR_OF_DAY, 07);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            // This Intent targets a different receiver than the 08:30 alarm, so even though both
            // use request code 0 they are distinct PendingIntents and both alarms stay set.
            Intent intent = new Intent(SplashScreenActivity.this, InspirationalMessagesBroadcastReceiver.class);
            PendingIntent alarmIntent = PendingIntent
                    .getBroadcast(SplashScreenActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS),
                    alarmIntent);

            // Passes today's date with "1"; onCreate schedules the academic alarm only when the
            // status it reads is "0".
            db.updateNotificationValues(date, "1");
        }
    }
}
