/*
 * Reads starting filter values from the launching intent and shows them in a collapsible panel. It
 * posts them to the filtered-events endpoint once on creation and again each time Apply is
 * pressed. The string fields latitude to checkBoxArray are the state shared by all steps: the
 * intent, the date picker and readFilterValuesFromFields write them, and getParams reads them when
 * Volley builds the request body. Every response clears and refills the one eventList under a
 * fresh adapter, and tapping a row opens AllEventDetailsActivity with that row's values. The Home
 * menu item picks the home screen by login state and account type.
 */
package com.galbetor.Events.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galbetor.Events.AdapterClasses.FilterEventsAdapter;
import com.galbetor.Events.ModelClasses.FilterEventsList;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists events matching a date range, a distance from the given location, paid or free, and the
 * ticked categories. The filter values it starts with come from the launching intent ("" or a
 * missing extra means that filter is not applied); the filter panel changes them and asks again.
 */
public class FilterEventsActivity extends AppCompatActivity {

    // Category names offered as check boxes; the ticked ones are sent as a JSON array and matched
    // against each event's type.
    private static final String[] EVENT_CATEGORIES = {"Conference", "Seminar", "Workshop", "Hackathon", "Webinar", "Competition"};

    /**
     * Tapping it shows or hides the filter panel; hiding the panel keeps whatever the user changed
     * in it until Apply reads it.
     */
    private RelativeLayout buttonFilter;
    private LinearLayout linearFilterPanel, linearCategories;
    private Button buttonFromDate, buttonToDate, buttonApplyFilter;
    private SeekBar seekBarDistance;
    private TextView textViewDistance, textViewWarning;
    private CheckBox checkBoxPaid, checkBoxFree;
    /**
     * Built by addCategoryCheckBoxes in EVENT_CATEGORIES order; both ticking from the intent and
     * reading on Apply go through this list, so it must exist before either.
     */
    private List<CheckBox> categoryCheckBoxes;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    FilterEventsAdapter recyclerViewadapter;
    /**
     * The one list that every adapter wraps; it is cleared before each request and refilled by the
     * response.
     */
    List<FilterEventsList> eventList;

    /**
     * Filter state, never null: each value starts as an intent extra or "". It is later replaced
     * by a chosen date, by digits or "" for distance, by "paid" or "", by "free" or "", and by a
     * JSON array text for categories.
     */
    private String latitude, longitude, fromDate, toDate, distanceProgress, paid, free, checkBoxArray;
    private SessionManager sessionManager;
    private SQLiteHandler db;
    /**
     * The last request queued, kept so the next search can cancel it; null until the first search.
     */
    private StringRequest currentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_events);

        // Created before any request, since each request clears it.
        eventList = new ArrayList<>();
        sessionManager = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        buttonFilter = findViewById(R.id.btn_filter);
        linearFilterPanel = findViewById(R.id.linear_filter_panel);
        linearCategories = findViewById(R.id.linear_categories);
        buttonFromDate = findViewById(R.id.btn_fromdate);
        buttonToDate = findViewById(R.id.btn_todate);
        buttonApplyFilter = findViewById(R.id.btn_apply_filter);
        seekBarDistance = findViewById(R.id.seekbar_distance);
        textViewDistance = findViewById(R.id.tv_distance);
        checkBoxPaid = findViewById(R.id.chk_paid);
        checkBoxFree = findViewById(R.id.chk_free);
        textViewWarning = findViewById(R.id.tv_warning);
        progressBar = findViewById(R.id.progressBar_filterevents);
        recyclerView = findViewById(R.id.filter_events_recyclerview);

        // Tints the spinner black; MULTIPLY keeps the drawable's alpha while darkening its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        // Tells RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // The home screen sends every key ("" = not set); the all-events list sends only latitude
        // and longitude, so the other keys are missing there and count as not set.
        latitude = getExtraOrEmpty("latitude");
        longitude = getExtraOrEmpty("longitude");
        fromDate = getExtraOrEmpty("fromdate");
        toDate = getExtraOrEmpty("todate");
        distanceProgress = getExtraOrEmpty("distanceprogress");
        paid = getExtraOrEmpty("paid");
        free = getExtraOrEmpty("free");
        checkBoxArray = getExtraOrEmpty("checkboxarray");

        // The boxes must exist before setFilterValuesToFields ticks them from the intent's
        // category array.
        addCategoryCheckBoxes();
        // Runs before the seek bar listener is attached, so the distance label is set there
        // explicitly rather than by a progress callback.
        setFilterValuesToFields();

        buttonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearFilterPanel.getVisibility() == View.VISIBLE) {
                    linearFilterPanel.setVisibility(View.GONE);
                } else {
                    linearFilterPanel.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(true);
            }
        });

        buttonToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(false);
            }
        });

        // Only the label follows the thumb; distanceProgress changes when Apply is pressed.
        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setDistanceText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        buttonApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read first so getParams sends the panel's values; the dates are already in
                // fromDate and toDate from the picker.
                readFilterValuesFromFields();
                linearFilterPanel.setVisibility(View.GONE);
                webserviceCallToGetFilteredEvents();
            }
        });

        // The first search uses the intent values unchanged, before the user touches the panel.
        webserviceCallToGetFilteredEvents();
    }

    /**
     * Turns a missing extra into "", e.g. an absent "fromdate" gives "", so later equals calls
     * never meet null; an extra set to "" stays "".
     */
    private String getExtraOrEmpty(String key) {
        String value = getIntent().getStringExtra(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Created in code rather than in the layout so the box list always matches EVENT_CATEGORIES;
     * calling it twice would add a second set of boxes.
     */
    private void addCategoryCheckBoxes() {
        categoryCheckBoxes = new ArrayList<>();
        for (int i = 0; i < EVENT_CATEGORIES.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(EVENT_CATEGORIES[i]);
            linearCategories.addView(checkBox);
            categoryCheckBoxes.add(checkBox);
        }
    }

    /**
     * Shows the current filter values in the panel: dates on their buttons, the distance on the
     * seek bar, the payment boxes, and a tick on every category named in the JSON array.
     */
    private void setFilterValuesToFields() {
        // An empty date leaves the button with its layout text.
        if (!fromDate.equals("")) {
            buttonFromDate.setText(fromDate);
        }
        if (!toDate.equals("")) {
            buttonToDate.setText(toDate);
        }
        if (!distanceProgress.equals("")) {
            // distanceprogress must be whole-number text such as "25"; other text makes parseInt
            // throw NumberFormatException, and setProgress clamps values beyond the bar's range.
            seekBarDistance.setProgress(Integer.parseInt(distanceProgress));
        }
        setDistanceText(seekBarDistance.getProgress());
        // equalsIgnoreCase, so "Paid" also ticks the box; "" or any other word leaves it unticked.
        checkBoxPaid.setChecked(paid.equalsIgnoreCase("paid"));
        checkBoxFree.setChecked(free.equalsIgnoreCase("free"));

        if (!checkBoxArray.equals("")) {
            try {
                // For example ["Seminar","webinar"] ticks Seminar and Webinar; names not offered
                // are ignored, and malformed text is only logged, leaving every box unticked.
                JSONArray jsonArray = new JSONArray(checkBoxArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String category = jsonArray.getString(i);
                    for (CheckBox checkBox : categoryCheckBoxes) {
                        if (checkBox.getText().toString().equalsIgnoreCase(category)) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the panel into the filter fields just before a search; dates are not read here
     * because the picker already wrote them.
     */
    private void readFilterValuesFromFields() {
        // A distance of 0 means no distance limit.
        if (seekBarDistance.getProgress() == 0) {
            distanceProgress = "";
        } else {
            // For example progress 15 becomes "15".
            distanceProgress = String.valueOf(seekBarDistance.getProgress());
        }
        paid = checkBoxPaid.isChecked() ? "paid" : "";
        free = checkBoxFree.isChecked() ? "free" : "";

        JSONArray jsonArray = new JSONArray();
        for (CheckBox checkBox : categoryCheckBoxes) {
            if (checkBox.isChecked()) {
                jsonArray.put(checkBox.getText().toString());
            }
        }
        // With no box ticked this gives "[]", not "", so after any Apply the categories parameter
        // is always an array text.
        checkBoxArray = jsonArray.toString();
    }

    /**
     * For example 15 shows "Distance : within 15 km"; 0 shows "Any", matching the empty distance
     * sent for 0.
     */
    private void setDistanceText(int progress) {
        if (progress == 0) {
            textViewDistance.setText("Distance : Any");
        } else {
            textViewDistance.setText("Distance : within " + progress + " km");
        }
    }

    /**
     * The dialog always opens on today's date, not on a date chosen earlier.
     */
    private void showDatePicker(final boolean isFromDate) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(FilterEventsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar selectedDate = Calendar.getInstance();
                // DatePicker reports the month counting from 0, as Calendar.set expects, so the
                // third month arrives as 2 and formats as "03".
                selectedDate.set(year, month, dayOfMonth);
                // yyyy-MM-dd is the text sent as fromdate and todate and shown on the buttons.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
                // Picking a date only updates the field and the button; nothing is fetched until
                // Apply.
                if (isFromDate) {
                    fromDate = date;
                    buttonFromDate.setText(date);
                } else {
                    toDate = date;
                    buttonToDate.setText(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void webserviceCallToGetFilteredEvents() {
        progressBar.setVisibility(View.VISIBLE);
        // Hides a warning left by the previous search while the new one loads.
        textViewWarning.setVisibility(View.GONE);
        // Each request shows only its own result, so an earlier pending request is cancelled
        // and the earlier rows are dropped first.
        if (currentRequest != null) {
            // Volley delivers no response for a cancelled request, so a slower earlier search
            // can't add its rows to this one's.
            currentRequest.cancel();
        }
        eventList.clear();
        // Null before the first response; afterwards the old adapter still wraps eventList, so
        // notifying it empties the shown rows.
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }

        // The POST body comes from getParams below, read when Volley sends the request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_All_FILTERED_EVENTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden as soon as any reply arrives, before parsing, so every branch
                        // below leaves it hidden.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" key throws JSONException and lands in the outer
                            // catch, which shows a toast instead of the warning text.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Eventlist");
                                // An empty array and success false both show the same warning
                                // text, with no rows.
                                if (jsonArray.length() == 0) {
                                    textViewWarning.setVisibility(View.VISIBLE);
                                    textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                                } else {
                                    textViewWarning.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        FilterEventsList filterEventsList = new FilterEventsList();
                                        // The try covers one row: a missing key skips that row's
                                        // later setters and shows a toast, but the row is still
                                        // added with those fields null.
                                        try {
                                            JSONObject jsonEventObject = jsonArray.getJSONObject(i);
                                            filterEventsList.setEventId(jsonEventObject.getString("uniqueId"));
                                            filterEventsList.setTypeofEvent(jsonEventObject.getString("TypeOfEvent"));
                                            filterEventsList.setStartDate(jsonEventObject.getString("StartDate"));
                                            filterEventsList.setEndDate(jsonEventObject.getString("EndDate"));
                                            filterEventsList.setTitle(jsonEventObject.getString("Title"));
                                            filterEventsList.setEventDescription(jsonEventObject.getString("EventDescription"));
                                            filterEventsList.setLocation(jsonEventObject.getString("Location"));
                                            filterEventsList.setLatitude(jsonEventObject.getString("Latitude"));
                                            filterEventsList.setLongitude(jsonEventObject.getString("Longitude"));
                                            filterEventsList.setParticipants(jsonEventObject.getString("Participants"));
                                            filterEventsList.setSpeaker(jsonEventObject.getString("Speaker"));
                                            filterEventsList.setBannerImage(jsonEventObject.getString("TitleImage"));
                                            filterEventsList.setOtherImages(jsonEventObject.getString("OtherImage"));
                                            filterEventsList.setFirstName(jsonEventObject.getString("UserFname"));
                                            filterEventsList.setLastName(jsonEventObject.getString("UserLname"));
                                            filterEventsList.setUserPhoto(jsonEventObject.getString("UserPhoto"));
                                            filterEventsList.setPaymentType(jsonEventObject.getString("PaymentType"));
                                            filterEventsList.setStudentFees(jsonEventObject.getString("StudentFees"));
                                            filterEventsList.setAcademicianFees(jsonEventObject.getString("AcademicianFees"));
                                            filterEventsList.setIndustryPersonFees(jsonEventObject.getString("IndustryPersonFees"));
                                        } catch (JSONException e) {
                                            Toast.makeText(getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                        eventList.add(filterEventsList);
                                    }

                                    // A new adapter over the same eventList on each successful
                                    // search; the click listener must be set on it each time,
                                    // since the new adapter has no listener of its own.
                                    recyclerViewadapter = new FilterEventsAdapter(eventList, getApplicationContext());
                                    recyclerView.setAdapter(recyclerViewadapter);
                                    recyclerViewadapter.setOnClickListener(new FilterEventsAdapter.OnClickListner() {
                                        @Override
                                        public void onClick(int position, FilterEventsList model) {
                                            // Same extras as the other event lists, as read by
                                            // AllEventDetailsActivity.
                                            Intent intent = new Intent(getApplicationContext(), AllEventDetailsActivity.class);
                                            intent.putExtra("eventtype", model.getTypeofEvent());
                                            intent.putExtra("eventstartdate", model.getStartDate());
                                            intent.putExtra("eventenddate", model.getEndDate());
                                            intent.putExtra("eventtitle", model.getTitle());
                                            intent.putExtra("eventdescription", model.getEventDescription());
                                            intent.putExtra("eventlocation", model.getLocation());
                                            intent.putExtra("eventlatitude", model.getLatitude());
                                            intent.putExtra("eventlongitude", model.getLongitude());
                                            intent.putExtra("eventparticipants", model.getParticipants());
                                            intent.putExtra("eventspeaker", model.getSpeaker());
                                            intent.putExtra("eventbannerimage", model.getBannerImage());
                                            intent.putExtra("otherimages", model.getOtherImages());
                                            intent.putExtra("userfirstname", model.getFirstName());
                                            intent.putExtra("userlastname", model.getLastName());
                                            intent.putExtra("userphoto", model.getUserPhoto());
                                            intent.putExtra("paymenttype", model.getPaymentType());
                                            intent.putExtra("studentfees", model.getStudentFees());
                                            intent.putExtra("academicfees", model.getAcademicianFees());
                                            intent.putExtra("industryfees", model.getIndustryPersonFees());
                                            intent.putExtra("eventid", model.getEventId());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                textViewWarning.setVisibility(View.VISIBLE);
                                textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                            }
                        } catch (JSONException e) {
                            // Reached when the response isn't JSON or lacks "success" or, on
                            // success, "Eventlist"; the list stays empty.
                            Toast.makeText(getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers no network, a timeout after the retries, and error status codes alike;
                // the list stays empty from the clear above.
                textViewWarning.setVisibility(View.VISIBLE);
                textViewWarning.setText("No Connection.Please check your network setting and try again.");
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // All eight keys are sent every time, with "" for filters that are not set.
                Map<String, String> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("fromdate", fromDate);
                params.put("todate", toDate);
                params.put("distance", distanceProgress);
                params.put("paid", paid);
                params.put("free", free);
                params.put("categories", checkBoxArray);
                return params;
            }
        };
        // Waits 40 seconds for the first attempt, then retries with Volley's default count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Stored before queuing so a search started by Apply can cancel this one.
        currentRequest = stringRequest;
        // Goes on the shared queue held by AppController under the tag "request_eventlist".
        AppController.getInstance().addToRequestQueue(stringRequest, "request_eventlist");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the faculty navigation menu for this screen's toolbar.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to the home screen of the current login, as on the other event lists.
        if (item.getItemId() == R.id.action_home) {
            if (sessionManager.isLoggedIn()) {
                // A logged-in user whose stored details have no "Account" value goes to the
                // faculty home; any value, whatever it is, goes to the student home.
                String value = db.getUserDetails().get("Account");
                if (value == null) {
                    Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                    intent.putExtra("notificationvalue", "activityhomepressed");
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home
                    // screen does not return to this list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                    intent.putExtra("notificationvalue", "activityhomepressed");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else {
                // Not logged in means a guest, who gets the guest home without the
                // notificationvalue extra.
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        // Home is not reported as handled here; the result from super is returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
