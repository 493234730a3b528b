/*
 * Lets a principal pick the academic year and stream stored in the local database, check whether a
 * newer app version exists, and turn a daily inspirational-message alarm on or off. onCreateView
 * binds the views, fills the year and stream labels from the database, restores the switch from
 * PrincipalNotificationManager and then starts the version check. When offline, the check shows
 * only the installed version. When online, it posts that version to the server, and
 * compareVersions decides whether the update card is shown in full, shortened or hidden. Button
 * taps and switch changes go to this fragment's own onClick and onCheckedChanged, which write the
 * choice back before relabelling the screen.
 */
package com.galbetor.principal.Fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.faculty.Utils.InspirationalMessagesBroadcastReceiver;
import com.galbetor.principal.Utils.PrincipalNotificationManager;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment serves as the click listener for all three buttons and as the checked-change
 * listener for the switch, so one instance handles every control on the screen.
 */
@SuppressWarnings({"unused", "ConstantConditions"})
public class PrincipalSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button buttonAcaYear, buttonChangeStream, buttonupdateApp;
    private TextView textViewAcaYear, textViewStreamName, textViewCurrentVersion, textViewUpdatedVersion, textViewLatestVersion, textViewCurrentVersionText;

    private CardView cardViewUpdateApp;
    private View viewUpdateApp;
    private SQLiteHandler db;
    private SwitchCompat switchCompat;
    private PrincipalNotificationManager principalNotificationManager;
    private LinearLayout linearLayout;
    // Both picker dialogs share this field. It holds whichever dialog was created last, so the
    // item listener of the open dialog can dismiss it after a choice.
    AlertDialog leveldialog;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_settings, container, false);
        getActivity().setTitle("Settings");
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        db = new SQLiteHandler(getActivity());
        principalNotificationManager = new PrincipalNotificationManager(getActivity());
        textViewAcaYear = view.findViewById(R.id.tv_current_acedmic_year);
        textViewStreamName = view.findViewById(R.id.tv_current_streamname);
        textViewCurrentVersion = view.findViewById(R.id.tv_currentappversiondetails);
        textViewUpdatedVersion = view.findViewById(R.id.tv_latestappversiondetails);
        textViewLatestVersion = view.findViewById(R.id.tv_latestversion);
        textViewCurrentVersionText = view.findViewById(R.id.tv_current_version);
        buttonAcaYear = view.findViewById(R.id.btn_changeacayear);
        buttonChangeStream = view.findViewById(R.id.btn_changestream);
        buttonupdateApp = view.findViewById(R.id.btn_updateApplication);
        cardViewUpdateApp = view.findViewById(R.id.cardview_update_application);
        viewUpdateApp = view.findViewById(R.id.view_update_application);
        linearLayout = view.findViewById(R.id.linear_layout);
        // A null transformation method turns off the theme's all-caps styling, so the button
        // labels keep the case they are written in.
        buttonAcaYear.setTransformationMethod(null);
        buttonChangeStream.setTransformationMethod(null);
        buttonupdateApp.setTransformationMethod(null);
        buttonChangeStream.setOnClickListener(this);
        buttonupdateApp.setOnClickListener(this);
        buttonAcaYear.setOnClickListener(this);
        // The label is built from the "Year" entry of the database handler's map; if that entry is
        // absent, string concatenation makes the text end in "null".
        String acayear=db.getManagementAcaYearDetails().get("Year");
        textViewAcaYear.setText("Selected academic year "+acayear);
        String streamanme=db.getPrincipalUserselection().get("Streamname");
        textViewStreamName.setText("Selected stream "+streamanme);
        switchCompat = view.findViewById(R.id.switch_compat);
        switchCompat.setSwitchPadding(40);
        switchCompat.setOnCheckedChangeListener(this);

        // The label names the action the switch will perform next, so a stored true offers to
        // disable the message.
        if (principalNotificationManager.getButtonStatus()) {
            switchCompat.setText("Disable daily inspirational message");
        } else {
            switchCompat.setText("Enable daily inspirational message");
        }
        // The listener is already attached at this point, so if this call changes the state,
        // onCheckedChanged runs. For true, that saves the flag again and reschedules the alarm.
        switchCompat.setChecked(principalNotificationManager.getButtonStatus());
        checkInternetConnection();
        return view;
    }


    // Reads the installed versionName from the package manager. If the package lookup fails, the
    // error is only printed and the card stays as the layout defines it.
    private void checkInternetConnection() {
        try {
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            // Online, the server reply decides what the card shows. Offline, the card shows the
            // installed version and hides both latest-version fields.
            if (ConnectivityReceiver.isConnected()) {
                webServiceCallToGetApplicationVersion(versionName);
            } else{
                cardViewUpdateApp.setVisibility(View.VISIBLE);
                viewUpdateApp.setVisibility(View.VISIBLE);
                textViewCurrentVersion.setText(versionName);
                textViewUpdatedVersion.setVisibility(View.GONE);
                textViewLatestVersion.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Posts the installed version and compares it with the "version" field of the reply. Both
    // strings are compared part by part as integers, so "2.5" is older than "2.10"; a non-numeric
    // version is handled like a malformed reply.
    private void webServiceCallToGetApplicationVersion(final String versionName) {
        // Volley delivers the reply on the main thread, so the views can be changed directly
        // inside this listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_APPVERSIONDETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String updatedVersion = jsonObject.getString("version");
                    int versionComparison = compareVersions(versionName, updatedVersion);
                    // The installed version is older, so both version numbers and the update
                    // button are shown.
                    if (versionComparison < 0) {
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateApp.setVisibility(View.VISIBLE);
                        textViewCurrentVersion.setText(versionName);
                        textViewUpdatedVersion.setText(updatedVersion);
                        buttonupdateApp.setVisibility(View.VISIBLE);
                    } else if (versionComparison == 0) {
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateApp.setVisibility(View.VISIBLE);
                        textViewUpdatedVersion.setVisibility(View.GONE);
                        textViewCurrentVersion.setVisibility(View.GONE);
                        textViewLatestVersion.setVisibility(View.GONE);
                        textViewCurrentVersionText.setText("You are using an updated application version.");
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViewCurrentVersionText.getLayoutParams();
                        params.setMargins(5, 25, 5, 25);
                        textViewCurrentVersionText.setLayoutParams(params);
                        buttonupdateApp.setVisibility(View.GONE);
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
                // Network failures are only logged, so the card keeps its layout-defined state.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form body carries a single field, "version", holding the installed version
                // name.
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("version", versionName);
                return jsonParams;
            }
        };
        // Each attempt waits up to 40 seconds, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, "show_app_version");
    }

    // Splits both strings on literal dots and compares the parts numerically from left to right,
    // counting a missing part as 0; it returns -1, 0 or 1. For example, "1.2" against "1.2.0"
    // compares 1=1, 2=2, 0=0 and returns 0. "3.1" against "2.9" returns 1 at the first part.
    // Spaces around the string and around each part are trimmed. An empty part, as in "", makes
    // parseInt throw NumberFormatException.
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
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must contain action_home; otherwise item is null. The icon is set again each
        // time the menu is prepared.
        MenuItem item = menu.findItem(R.id.action_home);
        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.sixtyfourfinal));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_home:
                // popBackStack only queues a pop, so the entry count does not shrink inside the
                // loop. One pop is queued per entry, which empties the stack before the content
                // frame is replaced with the home fragment.
                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                PrincipalAllFunctionsFragment principalAllFunctionsFragment=new PrincipalAllFunctionsFragment();
                // The home fragment receives the activity's intent extras as its arguments.
                principalAllFunctionsFragment.setArguments(getActivity().getIntent().getExtras());
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame,
                                principalAllFunctionsFragment)
                        .commit();
                break;
        }
        // action_home also falls through to here, so the superclass supplies the return value in
        // every case.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_changeacayear:
                // Position 0 is "2015-16", and each later position is one academic year after the
                // previous one.
                final CharSequence[] str = {"2015-16", "2016-17", "2017-18", "2018-19", "2019-20", "2020-21", "2021-22","2022-23","2023-24","2024-25","2025-26"};     // Academic year list
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Academic Year");
                // Passing -1 leaves no item preselected.
                builder.setSingleChoiceItems(str, -1, new DialogInterface.OnClickListener() {
                    @Override
                    // This function is used for setting values in data base based on user clicking on list_item
                    public void onClick(DialogInterface dialog, int which) {
                        // The list position is shifted by one before it is stored, so tapping
                        // "2015-16" passes 1. The label is then re-read from the database, not
                        // taken from the list, so it shows what the database holds after the
                        // update.
                        db.updateManagementAcademicyear(which+1,true);
                        String acayear=db.getManagementAcaYearDetails().get("Year");
                        textViewAcaYear.setText("Selected academic year "+acayear);
                        // At this point the shared field holds the dialog that was just shown, so
                        // the tap closes it.
                        leveldialog.dismiss();     // Dismiss the dialog box
                    }
                });
                leveldialog = builder.create();
                leveldialog.show();
                break;
            case R.id.btn_changestream:
                // Stream names come from the database. The chosen position is stored with the same
                // +1 shift as the academic-year picker.
                String[] stream=db.getPrincipalStreamName();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle("Select Stream");
                builder1.setSingleChoiceItems(stream, -1, new DialogInterface.OnClickListener() {
                    @Override
                    // This function is used for setting values in data base based on user clicking on list_item
                    public void onClick(DialogInterface dialog, int which) {
                        db.updatePrincipalStreamname(which+1,true);
                        String strname=db.getPrincipalUserselection().get("Streamname");
                        textViewStreamName.setText("Selected stream "+strname);
                        leveldialog.dismiss();     // Dismiss the dialog box
                    }
                });
                leveldialog = builder1.create();
                leveldialog.show();
                break;
            case R.id.btn_updateApplication:

                // Tries the store app's market URI first. If no activity handles that URI,
                // ActivityNotFoundException triggers the web URL for the same package.
                final String appPackageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on saves the flag, relabels the switch and schedules the alarm.
        // Turning it off only saves the flag and relabels the switch.
        if (buttonView.isChecked()) {
            principalNotificationManager.setButtonStatus(true);
            switchCompat.setText("Disable daily inspirational message");
            scheduleNextDayInspirationalQuote();
        } else {
            principalNotificationManager.setButtonStatus(false);
            switchCompat.setText("Enable daily inspirational message");
        }
    }

    // Aims the alarm at the next 07:30 local time. At 09:00, 07:30 today has already passed, so it
    // moves to tomorrow; at 06:00 it fires today at 07:30.
    private void scheduleNextDayInspirationalQuote() {
        Calendar calNow = Calendar.getInstance();
        final Calendar calSet = (Calendar) calNow.clone();
        calSet.set(Calendar.HOUR_OF_DAY, 7);
        calSet.set(Calendar.MINUTE, 30);
        calSet.set(Calendar.SECOND, 0);
        if (calSet.before(calNow)) {
            calSet.add(Calendar.DATE, 1);
        }
        Intent n = new Intent(getActivity(), InspirationalMessagesBroadcastReceiver.class);
        // The request code 0 and FLAG_UPDATE_CURRENT produce the same PendingIntent each time, so
        // scheduling again replaces the existing alarm instead of adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 0, n, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The repeat interval is one day, or
        // 86,400,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS), pIntent);
    }

}
