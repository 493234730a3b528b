/*
 * Shows the sessions held on a chosen date, fetched from a web service, in a RecyclerView,
 * starting with today's date when the screen opens. Each fetch, whether from startup,
 * swipe-to-refresh or the date picker, goes through webserviceCallTogetSessionDetails. That method
 * clears the list, posts the date together with the academic year and stream ids read from local
 * SQLite, and rebuilds the adapter from the JSON reply. A counter in latestRequestId makes sure
 * only the reply to the most recently issued request updates the screen. The progress bar, warning
 * text and session count label are shared state that each request resets and each reply sets
 * again.
 */
package com.galbetor.principal.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.principal.AdapterClasses.PrincipalSelectedDateActivitiesAdapter;
import com.galbetor.principal.ModelClass.ActivitiesList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalTodaysActivitiesActivity extends AppCompatActivity {

    /**
     * Row data shown by the adapter; cleared at the start of every fetch and refilled only from
     * the latest successful reply.
     */
    private List<ActivitiesList> activitiesList;
    private DatePickerDialog datePickerDialog;
    private ProgressBar progressBar;
    private ImageButton imgButtonSelectDate;
    private TextView textViewWarning,textViewTotalSessionCount;
    /**
     * Local store supplying the academic year and stream ids that getParams sends with each
     * request.
     */
    private SQLiteHandler db;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;

    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private PrincipalSelectedDateActivitiesAdapter recyclerViewadapter;
    /**
     * Sequence number of the last issued request; replies carrying an older number are ignored.
     */
    private int latestRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_todays_activities);
        db = new SQLiteHandler(getApplicationContext());
        activitiesList = new ArrayList<>();
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        textViewWarning = (TextView) findViewById(R.id.tv_error_message);
        textViewTotalSessionCount = (TextView) findViewById(R.id.tv_session_count);
        imgButtonSelectDate = (ImageButton) findViewById(R.id.imgb_select_date);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);

        // Tints the indeterminate spinner black; it stays visible until the first reply or error
        // arrives.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_todays_activities);

        recyclerView.setHasFixedSize(true);

        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Starts the first fetch for today before the listeners are attached.
        getTodaysDateAndCallWebservice();
        //swipe refresh list view
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                activitiesList.clear();
                recyclerView.removeAllViews();
                // A pull always reloads today's date, not any date chosen earlier in the picker.
                getTodaysDateAndCallWebservice();
                // Stops the pull spinner right away, before the reply arrives; the progress bar
                // shows loading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        imgButtonSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Calendar calendar = Calendar.getInstance();
                // Dialog opens preset to today's date; the listener runs only when the user
                // confirms a date.
                datePickerDialog = new DatePickerDialog(PrincipalTodaysActivitiesActivity.this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                        Calendar newDate = Calendar.getInstance();
                        newDate.set(i,i1,i2);
                        // DatePicker months are zero-based, hence +1, and fields are not padded,
                        // so a picked month index of 2 gives "3" here.
                        String dateStr = i+"-"+(i1+1)+"-"+i2 ;

                        Date date = null;
                        try {
                            // Parsing accepts the unpadded fields, and formatting with the same
                            // pattern pads them, so month "3" becomes "03" in the string sent to
                            // the API.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String DateForApiCall = outputFormat.format(date);


                            webserviceCallTogetSessionDetails(DateForApiCall);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();

            }
        });
    }

    private void getTodaysDateAndCallWebservice() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formats with the device default time zone, so "today" is the local calendar day.
        String currentDateTimeString = sdf.format(new Date());

        webserviceCallTogetSessionDetails(currentDateTimeString);
    }

    private void webserviceCallTogetSessionDetails(final String selectedDate) {


        progressBar.setVisibility(View.VISIBLE);
        textViewWarning.setVisibility(View.GONE);
        textViewTotalSessionCount.setVisibility(View.GONE);
        // Clearing before the request keeps the previous date's rows from showing while the new
        // date loads.
        activitiesList.clear();
        recyclerView.removeAllViews();
        // Adapter is null until the first non-empty reply, so there is nothing to refresh before
        // that.
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        // Each call takes a new number; if the user picks two dates quickly, requests 1 and 2 go
        // out, and a late reply to 1 finds 1 != 2 and is dropped.
        final int requestId = ++latestRequestId;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MANAGEMENT_SELECTED_DATE_ACTIVITIES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (requestId != latestRequestId) {
                    return;
                }
                // The bar is hidden on every reply to the latest request, whatever its content.
                // Error replies are handled separately below.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "success" key throws and lands in the outer catch, which shows a
                    // toast.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {

                        JSONArray sessionDetails = jsonObject.getJSONArray("SessionDetails");

                        // An empty array shows the warning, and the count label stays hidden from
                        // the reset done before the request.
                        if(sessionDetails.length() == 0){

                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No details available.Please connect with team examplecampus.");

                        }

                        else {

                            textViewWarning.setVisibility(View.GONE);
                            textViewTotalSessionCount.setVisibility(View.VISIBLE);
                            textViewTotalSessionCount.setText("Total session count "+sessionDetails.length());
                            for (int i = 0; i < sessionDetails.length(); i++) {

                                ActivitiesList activitiesList1 = new ActivitiesList();

                                // Fields are read in order, so if a key such as "type" is missing,
                                // Subject and faculty are already set and the rest stay unset.
                                try {
                                    JSONObject testObject = sessionDetails.getJSONObject(i);
                                    activitiesList1.setSubject(testObject.getString("Subject"));
                                    activitiesList1.setFacultyName(testObject.getString("faculty"));
                                    activitiesList1.setSubjectType(testObject.getString("type"));
                                    activitiesList1.setPercentAttendance(testObject.getString("%Attendance"));
                                    activitiesList1.setSemesterName(testObject.getString("semester"));
                                    activitiesList1.setStartTime(testObject.getString("StartTime"));
                                    activitiesList1.setEndTime(testObject.getString("EndTime"));
                                } catch (JSONException e) {

                                    Toast.makeText(getApplicationContext(),"No details available.Please connect with team examplecampus."
                                            ,Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                                // The entry is added even when reading its fields failed, so the
                                // count label and the list size still match the array length.
                                activitiesList.add(activitiesList1);
                            }

                            // A new adapter is built for each non-empty reply rather than reusing
                            // the previous one.
                            recyclerViewadapter = new PrincipalSelectedDateActivitiesAdapter(activitiesList, getApplicationContext());
                            recyclerView.setAdapter(recyclerViewadapter);

                        }

                    } else {

                        // A reply with success false shows the same warning as an empty array.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No details available.Please connect with team examplecampus.");
                    }

                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(),"No details available.Please connect with team examplecampus."
                            ,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }



            }
        }, new Response.ErrorListener() {

            // Runs for a failure of any issued request, since it does not compare requestId.
            @Override
            public void onErrorResponse(VolleyError error) {

                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.",
                        Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();

                // Gives the snackbar a white background and red message text; snackbar_text is the
                // message view id from the Material library.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }}) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> dateuserSelectionPref = db.getManagementAcaYearDetails();
                // HashMap.get returns null when the key is absent, and that null is put into the
                // parameters as is.
                String yearId = dateuserSelectionPref.get("Yearid");

                HashMap<String, String> streamIdPref = db.getPrincipalUserselection();
                String streamId = streamIdPref.get("Streamid");

                Map<String, String> params = new HashMap<>();

                params.put("AcademicYear", yearId);
                params.put("streamid", streamId);
                params.put("Date",selectedDate);

                return params;

            }};

        // Allows up to 40 seconds per attempt and uses Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_activities_list");
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.principal_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_home){

            // Enqueues one pop per back stack entry present when the loop starts, emptying this
            // activity's fragment back stack.
            for(int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                getSupportFragmentManager().popBackStack();
            }
            Intent i = new Intent(getApplicationContext(),PrincipalNavigationActivity.class);
            // NEW_TASK with CLEAR_TASK clears the current task, so the navigation screen becomes
            // its root and back does not return here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

        }
        // Returns the superclass result even after handling home, so other handlers still see the
        // item.
        return super.onOptionsItemSelected(item);
    }
}
