/*
 * Runs the student settings screen: it shows and changes the stored academic year, compares the
 * installed app version with one returned by the server, and turns a daily inspirational-message
 * alarm on or off. onCreateView binds the views, fills in the academic year from the local SQLite
 * user record, sets the switch from the status saved by StudentinspirationalNotificationManager,
 * and then starts the version check. The version check reads the installed versionName and posts
 * it to the server only when ConnectivityReceiver reports a connection. The reply is ranked with
 * compareVersions, which picks one of three layouts for the update card. The switch listener saves
 * the new status and, when the switch is turned on, schedules a repeating alarm for 7:30 each
 * morning that broadcasts to InspirationalMessagesBroadcastReceiver.
 */
package com.galbetor.student.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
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
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.StudentinspirationalNotificationManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentSettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener{
    View view;
    private TextView tvLatestAppVersionDetails,tvLatestAppVersion,tvAcademicYear;
    private TextView tvCurrentAppVersion;
    private Button buttonUpdateApplication,buttonAcademicYear;
    private TextView textViewCurrentVersionText;
    private CardView cardViewUpdateApp,cardViewAcaYear;
    private View viewUpdateApp;
    private View viewUpdateAppOne;
    private SwitchCompat switchCompat;
    SQLiteHandler db;
    private AlertDialog leveldialog;

    private StudentinspirationalNotificationManager studentinspirationalNotificationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_student_settings, container, false);
        getActivity().setTitle("Settings");
        db = new SQLiteHandler(getActivity());

        //notification code
        studentinspirationalNotificationManager=new StudentinspirationalNotificationManager(getActivity());

        buttonUpdateApplication=(Button)view.findViewById(R.id.btn_updateApplication);
        buttonAcademicYear=(Button)view.findViewById(R.id.tv_current_acedmic_yearone);
        viewUpdateApp=(View)view.findViewById(R.id.view_setting);
        tvCurrentAppVersion=(TextView)view.findViewById(R.id.tv_currentappversiondetails);
        tvLatestAppVersionDetails=(TextView)view.findViewById(R.id.tv_latestversion);
        tvLatestAppVersion=(TextView)view.findViewById(R.id.tv_latestappversiondetails);
        cardViewUpdateApp=(CardView)view.findViewById(R.id.cardview_update_application);
        viewUpdateAppOne=(View)view.findViewById(R.id.view_update_application);
        textViewCurrentVersionText=(TextView)view.findViewById(R.id.tv_current_application_version);
        tvAcademicYear=(TextView)view.findViewById(R.id.tv_current_acedmic_year);
        cardViewAcaYear=(CardView)view.findViewById(R.id.cardvie_aca_year);
        // A null transformation method shows the button labels exactly as written, with no
        // all-caps transform applied.
        buttonUpdateApplication.setTransformationMethod(null);
        buttonAcademicYear.setTransformationMethod(null);
        getAcademicYearSetToField();

        //Initialized switchcompat object
        switchCompat = (SwitchCompat)view.findViewById(R.id.switch_compat);
        // The padding value is in pixels and sets the gap between the switch text and its thumb.
        switchCompat.setSwitchPadding(40);
        //Apply setOnCheckedChangeListener event
        switchCompat.setOnCheckedChangeListener(this);

        // The label describes what tapping will do, so a saved true status offers "Disable".
        if (studentinspirationalNotificationManager.getButtonStatus()){
            switchCompat.setText("Disable daily inspirational message");
        }else {
            switchCompat.setText("Enable daily inspirational message");
        }
        // The listener is already attached, so this call runs onCheckedChanged whenever it changes
        // the switch's state. With a saved true status, that rewrites the label and schedules the
        // alarm again.
        switchCompat.setChecked(studentinspirationalNotificationManager.getButtonStatus());


        checkInternetConnection();
        return view;
    }

    /**
     * Shows the stored academic year and wires the button that opens a single-choice dialog. A
     * choice is saved as its 1-based position.
     */
    private void getAcademicYearSetToField() {
        final CharSequence []level={"2015-16", "2016-17", "2017-18", "2018-19", "2019-20","2020-21","2021-22","2022-23","2023-24","2024-25","2025-26"};
        // The user map comes from the local SQLite database and must hold an "Acayear" entry.
        HashMap<String, String> user = db.getUserDetails();

        // The stored "Acayear" is a 1-based index into level, so 1 shows "2015-16" and 11 shows
        // "2025-26"; a value outside 1..11 or a non-number makes this line throw.
        int ACAUser=Integer.parseInt(user.get("Acayear"));
        tvAcademicYear.setText("Selected Academic Year "+level[ACAUser-1]);
        buttonAcademicYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This list must match the one above item for item, because the stored number
                // indexes both.
                final CharSequence []level={"2015-16", "2016-17", "2017-18", "2018-19", "2019-20","2020-21","2021-22","2022-23","2023-24","2024-25","2025-26"};
                AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Academic Year");
                // Passing -1 opens the dialog with no item pre-checked, whatever year is currently
                // stored.
                builder.setSingleChoiceItems(level, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        // Dialog positions start at 0, so tapping "2017-18" gives pos 2, stores 3,
                        // and shows level[2].
                        pos=pos+1;
                        db.updateAcademicyearOfStudent(pos);
                        tvAcademicYear.setText("Selected Academic Year "+String.valueOf(level[pos-1]));
                        // leveldialog is assigned before show(), so the field holds this dialog by
                        // the time an item can be tapped.
                        leveldialog.dismiss();
                    }
                });
                leveldialog =builder.create();
                leveldialog.show();

            }
        });
    }

    /**
     * Looks up the installed version and either asks the server or, when offline, shows only the
     * local version.
     */
    private void checkInternetConnection() {
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            boolean isConnected = ConnectivityReceiver.isConnected();
            if (isConnected){
                webServiceCallToGetApplicationVersion(version);
            }
            else {
                // Offline branch: the card shows the current version and hides both "latest
                // version" lines.
                cardViewUpdateApp.setVisibility(View.VISIBLE);
                tvCurrentAppVersion.setText(version);
                tvLatestAppVersionDetails.setVisibility(View.GONE);
                tvLatestAppVersion.setVisibility(View.GONE);
                viewUpdateAppOne.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the installed version as form field "version" and reads the server's "version" string
     * from the JSON reply. Every UI change happens in the response callback.
     */
    private void webServiceCallToGetApplicationVersion(final String version) {
        StringRequest stringRequest= new StringRequest(Request.Method.POST, AppConfig.URL_APPVERSIONDETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    final String latestVersion=jsonObject.getString("version");
                    // Versions are compared part by part as numbers, so "1.10" ranks above "1.9".
                    int versionComparison=compareVersions(version, latestVersion);

                    // A negative result means the installed version is older, so both versions and
                    // the update button are shown.
                    if (versionComparison < 0) {
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateAppOne.setVisibility(View.VISIBLE);
                        tvCurrentAppVersion.setText(version);
                        tvLatestAppVersion.setText(latestVersion);
                        buttonUpdateApplication.setVisibility(View.VISIBLE);
                        viewUpdateApp.setVisibility(View.VISIBLE);
                        buttonUpdateApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tries the store's market: scheme first. If no app handles that
                                // scheme, startActivity throws ActivityNotFoundException and the
                                // web page opens instead.
                                String packageName = getActivity().getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });

                    }else if(versionComparison == 0){
                        // Equal versions: the version lines are replaced by a single message.
                        cardViewUpdateApp.setVisibility(View.VISIBLE);
                        viewUpdateAppOne.setVisibility(View.VISIBLE);
                        tvCurrentAppVersion.setVisibility(View.GONE);
                        tvLatestAppVersion.setVisibility(View.GONE);
                        tvLatestAppVersionDetails.setVisibility(View.GONE);
                        textViewCurrentVersionText.setText("You are using an updated application version.");
                        // The cast needs the text view's parent to be a LinearLayout. The margins
                        // are left, top, right and bottom in pixels.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textViewCurrentVersionText.getLayoutParams();
                        layoutParams.setMargins(5, 25, 5, 25);
                        textViewCurrentVersionText.setLayoutParams(layoutParams);
                        buttonUpdateApplication.setVisibility(View.GONE);
                    }else {
                        // A positive result means the installed build is newer than the server's,
                        // so the whole card is hidden.
                        cardViewUpdateApp.setVisibility(View.GONE);
                        viewUpdateAppOne.setVisibility(View.GONE);
                    }
                } catch (JSONException | NumberFormatException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, so the card stays as the layout defines it.
                error.printStackTrace();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("version",version);

                return params;
            }
        };
        // The first attempt waits 40 s, with one retry. Volley adds timeout × multiplier before
        // retrying, so with 1.0 the retry waits 80 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest,"show_app_version");
    }
    /**
     * Splits both strings on dots and compares the parts left to right as integers. A missing part
     * counts as 0. For example, "2" against "2.0" returns 0, while "2" against "2.0.1" returns -1
     * at the third part.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                // The first unequal part decides the result, so later parts are never parsed.
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch's current state is read from buttonView, which is the same as the isChecked
        // argument here.
        if (buttonView.isChecked()){
            studentinspirationalNotificationManager.setButtonStatus(true);
            switchCompat.setText("Disable daily inspirational message.");
            //code to set a repeating notification.
            scheduleNextDayNotification();
            
        }else{
            // The off branch only saves the status and changes the label.
            studentinspirationalNotificationManager.setButtonStatus(false);
            switchCompat.setText("Enable daily inspirational message.");
        }
    }
    /**
     * Sets the first alarm for today at 07:30:00, or tomorrow when that time has already passed.
     * For example, switching on at 09:00 gives tomorrow 07:30, and switching on at 06:00 gives
     * today 07:30.
     */
    private void scheduleNextDayNotification() {

        // current time
        Calendar calendar = Calendar.getInstance();

        Calendar calendarNow = Calendar.getInstance();
        // a particular hour every day
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);

        // compare the timings to see if they are in the future
        if (calendar.before(calendarNow)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(getActivity(), InspirationalMessagesBroadcastReceiver.class);
        // Request code 0 and the same intent give an equal PendingIntent on every call, so a new
        // schedule replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The interval is one day,
        // 86,400,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS), pendingIntent);
    }
    
}
