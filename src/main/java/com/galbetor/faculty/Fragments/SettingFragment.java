/*
 * Builds the faculty settings screen. Its year and stream pickers write the choice through
 * SQLiteHandler and then show what the database reads back. It also checks the installed version
 * against the server's latest, runs a sync that uploads each offline attendance session as its own
 * POST, and has a switch that stores the daily-message flag and schedules a repeating alarm. The
 * update button opens the store only when no offline sessions remain; otherwise it offers a sync
 * and sets updateAfterSync, which the sync's success handler reads so it can open the store after
 * the last session is marked. All network work goes through the shared Volley queue, and one
 * progress dialog is shown before a sync and dismissed by its responses.
 */
package com.galbetor.faculty.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.faculty.Utils.FacultyInspirationalNotificationManager;
import com.galbetor.faculty.Utils.InspirationalMessagesBroadcastReceiver;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button buttonacademicyear, buttonUpdateApplication, buttonstreamname, buttonsyncdate;
    private TextView tvacdemicyear, tvstreamname, tvCurrentAppVersion, tvLatestAppVersionDetails, tvLatestAppVersion, textViewCurrentVersionText;
    private SwitchCompat switchCompat;
    private View viewSetting, viewUpdateApp;
    private CardView cardViewUpdateApp;
    /**
     * Built non-cancelable in onCreateView, so during a sync only a response or error callback
     * closes it.
     */
    private ProgressDialog pDialog;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    // True only while a sync runs that the update button asked for; then the store opens after it.
    private boolean updateAfterSync;
    /**
     * Holds the most recently created picker so its item listener can dismiss it; each picker
     * click replaces the held dialog.
     */
    AlertDialog leveldialog;
    /**
     * Holds the persisted on/off flag for the daily message; it is read when the view is built and
     * written by the switch listener.
     */
    private FacultyInspirationalNotificationManager inspirationalNotificationManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.faculty_fragment_setting, container, false);

        getActivity().setTitle("Settings");

        /*
         * SQLite database handler
         * */
        db = new SQLiteHandler(getActivity());


        inspirationalNotificationManager = new FacultyInspirationalNotificationManager(getActivity());


        tvacdemicyear = view.findViewById(R.id.tv_current_acedmic_year);

        buttonacademicyear = view.findViewById(R.id.tv_current_acedmic_yearone);

        tvstreamname = view.findViewById(R.id.tv_current_streamname);

        buttonstreamname = view.findViewById(R.id.tv_current_streamname_one);
        buttonsyncdate = view.findViewById(R.id.btn_syncdata);
        buttonUpdateApplication = view.findViewById(R.id.btn_updateApplication);

        viewSetting = view.findViewById(R.id.view_setting);

        coordinatorLayout = view.findViewById(R.id.coordinatelayout_nointernet);

        tvCurrentAppVersion = view.findViewById(R.id.tv_currentappversiondetails);
        tvLatestAppVersionDetails = view.findViewById(R.id.tv_latestversion);
        tvLatestAppVersion = view.findViewById(R.id.tv_latestappversiondetails);
        textViewCurrentVersionText = view.findViewById(R.id.tv_current_version);

        cardViewUpdateApp = view.findViewById(R.id.cardview_update_application);
        viewUpdateApp = view.findViewById(R.id.view_update_application);

        // A null transformation method shows the button labels as written, instead of the all-caps
        // style buttons apply by default.
        buttonacademicyear.setTransformationMethod(null);
        buttonstreamname.setTransformationMethod(null);
        buttonsyncdate.setTransformationMethod(null);
        buttonUpdateApplication.setTransformationMethod(null);

        pDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        switchCompat = view.findViewById(R.id.switch_compat);
        switchCompat.setSwitchPadding(40);
        // The listener is attached before setChecked below, so setChecked fires onCheckedChanged
        // whenever it changes the switch's state; switching on that way rewrites the label and
        // schedules the alarm again.
        switchCompat.setOnCheckedChangeListener(this);


        if(inspirationalNotificationManager.getButtonStatus()){
            switchCompat.setText("Disable daily inspirational message.");
        }
        else {
            switchCompat.setText("Enable daily inspirational message.");
        }
        switchCompat.setChecked(inspirationalNotificationManager.getButtonStatus());
        // Fills the update card either from the server's answer when online or with the local
        // version alone when offline.
        checkInternetConnection();

        // The labels show whatever the database returns for "Year" and "Streamname"; a missing key
        // prints "null" after the prefix.
        HashMap<String, String> user = db.getUserDetailsAcademicYear();
        String year = user.get("Year");
        tvacdemicyear.setText("Selected academic year " + year);


        HashMap<String, String> userStream = db.getUserSelection();
        String streamName = userStream.get("Streamname");
        tvstreamname.setText("Selected stream " + streamName);


        buttonacademicyear.setOnClickListener(this);
        buttonstreamname.setOnClickListener(this);
        buttonsyncdate.setOnClickListener(this);
        buttonUpdateApplication.setOnClickListener(this);

        return view;


    }

    /**
     * Reads the installed versionName from PackageManager. Online, it asks the server for the
     * latest version; offline, it shows the update card with only the current version and hides
     * the latest-version views. A NameNotFoundException for the app's own package is only logged
     * and leaves the card as laid out.
     */
    private void checkInternetConnection() {
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            final String versionName = packageInfo.versionName;
            boolean isConnected = ConnectivityReceiver.isConnected();
            if (isConnected) {
                webServiceCallToGetApplicationVersion(versionName);
            } else {
                cardViewUpdateApp.setVisibility(View.VISIBLE);
                viewUpdateApp.setVisibility(View.VISIBLE);
                tvCurrentAppVersion.setText(versionName);
                tvLatestAppVersionDetails.setVisibility(View.GONE);
                tvLatestAppVersion.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the installed version and compares the returned "version" field with it to pick one of
     * three card states. When the app is older than the server, the card shows both version
     * numbers and the update button. When they are equal, the version numbers are hidden, a
     * message appears with fixed margins and the button is hidden. When the app is newer, the
     * whole card is hidden. Malformed JSON or a non-numeric version part is logged and leaves the
     * card untouched; a network error is only logged.
     */
    private void webServiceCallToGetApplicationVersion(final String versionName) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_APPVERSIONDETAILS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String latestVersion = jObj.getString("version");
                    // Versions are compared part by part as numbers, so "1.10" ranks above "1.5".
                    int versionComparison = compareVersions(versionName, latestVersion);
                    if (versionComparison < 0) {
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateApp.setVisibility(View.VISIBLE);
                        tvCurrentAppVersion.setText(versionName);
                        tvLatestAppVersion.setText(latestVersion);
                        buttonUpdateApplication.setVisibility(View.VISIBLE);
                    } else if (versionComparison == 0) {
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateApp.setVisibility(View.VISIBLE);
                        tvLatestAppVersion.setVisibility(View.GONE);
                        tvLatestAppVersionDetails.setVisibility(View.GONE);
                        tvCurrentAppVersion.setVisibility(View.GONE);

                        textViewCurrentVersionText.setText("You are using an updated application version.");
                        // The cast holds only while the text view sits in a LinearLayout;
                        // setMargins takes pixel values.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViewCurrentVersionText.getLayoutParams();
                        params.setMargins(5, 25, 5, 25);
                        textViewCurrentVersionText.setLayoutParams(params);
                        buttonUpdateApplication.setVisibility(View.GONE);
                    } else {
                        cardViewUpdateApp.setVisibility(View.GONE);
                        viewUpdateApp.setVisibility(View.GONE);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("version", versionName);
                return params;
            }
        };
        // Allows 40 seconds per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new
                DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "show_app_version");
    }

    /**
     * Splits both strings on dots and compares them part by part as integers, treating a missing
     * part as 0, and returns -1, 0 or 1 for a below, equal to or above b. For example, "2.0"
     * against "2" compares 2 with 2, then 0 with the padded 0, and returns 0. "1.4.2" against
     * "1.10" stops at 4 versus 10 and returns -1. A part that is not a plain integer throws
     * NumberFormatException, which the caller catches.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_current_acedmic_yearone) {
            CharSequence Level[] = new CharSequence[]{"2015-16", "2016-17", "2017-18", "2018-19","2019-20","2020-21","2021-22","2022-23","2023-24","2024-25","2025-26"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Academic Year");

            // No item is preselected (-1). The tapped position plus one is passed to
            // updateAcademicyear, so "2015-16" at index 0 goes in as 1 and "2025-26" as 11. The
            // label is then refreshed from what the database reads back, not from the tapped text.
            builder.setSingleChoiceItems(Level, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    db.updateAcademicyear((which + 1), true);

                    HashMap<String, String> user = db.getUserDetailsAcademicYear();
                    String year = user.get("Year");
                    tvacdemicyear.setText("Selected academic year " + year);
                    leveldialog.dismiss();
                }
            });
            leveldialog = builder.create();
            leveldialog.show();
        } else if (view.getId() == R.id.tv_current_streamname_one) {
            // Stream names come from the database in list order; as with the year,
            // updateStreamname receives the tapped position plus one, so the first listed stream
            // is passed as 1.
            String[] STREAMNAMELIST = db.getStreamName();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Stream");

            builder.setSingleChoiceItems(STREAMNAMELIST, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    db.updateStreamname((which + 1), true);
                    HashMap<String, String> userStream = db.getUserSelection();
                    String streamName = userStream.get("Streamname");
                    tvstreamname.setText("Selected stream " + streamName);
                    leveldialog.dismiss();
                }
            });
            leveldialog = builder.create();
            leveldialog.show();
        } else if (view.getId() == R.id.btn_syncdata) {
            // A zero count means nothing is waiting, so no request is sent; otherwise the flag is
            // cleared so this plain sync never opens the store.
            int totalofflineSessionCount = db.getOfflineSessionCount();
            if (totalofflineSessionCount == 0) {
                Toast.makeText(getActivity(), "Already Sync.", Toast.LENGTH_SHORT).show();
            } else {
                updateAfterSync = false;
                webServiceCallForDataSyncronization(totalofflineSessionCount);
            }
        } else if (view.getId() == R.id.btn_updateApplication) {
            int totalofflineSessionCount = db.getOfflineSessionCount();
            if (totalofflineSessionCount == 0) {
                // The market: URI targets an installed store app; when no activity handles it, the
                // web page for the same package id opens instead.
                String packageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            } else {
                showAlertForSyncAttendace(totalofflineSessionCount);
            }
        }
    }

    /**
     * A non-cancelable prompt, so the user must answer YES or NO. YES checks connectivity; when
     * online it sets updateAfterSync before starting the sync, so the store opens once all
     * sessions are marked. When offline it shows a red-on-white snackbar in the coordinator layout
     * and sends nothing. NO only closes the dialog.
     */
    private void showAlertForSyncAttendace(final int totalofflineSessionCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Attendance Sync Status");
        builder.setCancelable(false);
        builder.setMessage("Session Attendance is not in sync with Online Portal.\n Click Yes to Sync Offline Attendance data.\n Click NO to exit");
        builder.setIcon(R.drawable.warning_icon);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                checkInternetConnection();
            }

            // This listener-local method shadows the fragment's own checkInternetConnection, which
            // checks versions instead; the YES handler calls this one.
            private void checkInternetConnection() {
                boolean isConnected = ConnectivityReceiver.isConnected();
                if (isConnected) {
                    updateAfterSync = true;
                    webServiceCallForDataSyncronization(totalofflineSessionCount);
                } else {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);

                    View sbView = snackbar.getView();
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Loads every pending session and queues one POST per session with its SessionId and
     * Attendance, all without waiting for earlier replies. Each success marks that session through
     * updateSessionAttendanceStatus and shows a toast; a response whose success is false changes
     * nothing. The first response to arrive hides the progress dialog, so later requests finish
     * without it.
     */
    public void webServiceCallForDataSyncronization(int totalofflineSessionCount) {
        pDialog.setMessage("Sync in process, Please wait...");
        showDialog();
        ArrayList<HashMap<String, String>> userInfo = db.getOfflineSessionDetails();
        for (HashMap<String, String> getuserValue : userInfo) {
            // Each row must hold both keys; a missing one makes toString throw before that row's
            // request is queued.
            final String SessionId = getuserValue.get("SessionId").toString();
            final String Attendance = getuserValue.get("Attendance").toString();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AppConfig.URL_SYNCDATA, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    try {
                        JSONObject jObj = new JSONObject(response);
                        boolean success = jObj.getBoolean("success");
                        if (success) {
                            db.updateSessionAttendanceStatus(SessionId);
                            Toast.makeText(getActivity(), "Attendance Sync Successfully.", Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                            // After the last pending session of an update's sync, waits 2 seconds
                            // and opens the store once. The Timer runs on a background thread, so
                            // the intent is started through runOnUiThread.
                            if (updateAfterSync && db.getOfflineSessionCount() == 0) {
                                new Timer().schedule(new TimerTask() {
                                    public void run() {
                                        // Returns without opening anything when the fragment has
                                        // no activity by the time the delay ends.
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                String packageName = activity.getPackageName();
                                                try {
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                                }
                                            }
                                        });
                                    }
                                }, 2000);
                            }

                        }
                    } catch (JSONException e) {
                        // An unparseable response shows a retry-later toast and leaves the session
                        // unmarked.
                        Toast.makeText(getActivity(), "Connection Error, Please try again after some time.", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error closes the progress dialog without a message, and that
                    // session is not marked.
                    pDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The username is read from the faculty details when Volley builds the request
                    // body, not when the loop runs.
                    String username = db.getUserDetailsFaculty().get("Username");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", username);
                    params.put("sessionId", SessionId);
                    params.put("attendance", Attendance);
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(strReq, "req_DataSynchronisation");
        }
    }

    private void hideDialog() {
        // Guarded by isShowing, so dismissing an already closed dialog does nothing, as several
        // responses may call this.
        if (pDialog.isShowing())
            pDialog.dismiss();

    }

    private void showDialog() {
        // Guarded so a second sync started while the dialog is up does not show it again.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            inspirationalNotificationManager.setButtonStatus(true);
            switchCompat.setText("Disable daily inspirational message");
            scheduleNextDayInspirationalQuote();
        } else {
            inspirationalNotificationManager.setButtonStatus(false);
            switchCompat.setText("Enable daily inspirational message");
        }
    }

    /**
     * Sets today's 7:30:00 and moves it to tomorrow if that time has passed. At 09:00 the first
     * alarm fires tomorrow at 7:30; at 06:00 it fires today at 7:30. It then repeats every
     * 86,400,000 ms (one day) as an RTC_WAKEUP alarm, which can wake the device.
     */
    private void scheduleNextDayInspirationalQuote() {
        //here we set the time at which we will send the notification
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        if(calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        //Setting intent to class where Alarm broadcast message will be handled
        Intent intent = new Intent(getActivity(), InspirationalMessagesBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
        // scheduling again replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Get the Alarm Manager
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        //Set the alarm to repeat daily from that time
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TimeUnit.MILLISECONDS.convert(1,TimeUnit.DAYS), pendingIntent);
    }
}
