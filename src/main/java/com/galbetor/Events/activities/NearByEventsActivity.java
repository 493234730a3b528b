/*
 * Shows a list of events near a position handed in by the launching screen, and opens a detail
 * screen for the event the user taps. onCreate reads the latitude and longitude extras, sets up
 * the list with a spinner, and posts both values to the nearby-events endpoint through the app's
 * shared Volley queue. The response listener parses the "Eventlist" array into NearByEventsList
 * models, builds the adapter from them and attaches a click listener that copies every model field
 * into intent extras. Because the request is asynchronous, eventList and the adapter are filled
 * only inside that callback. The action bar home item restarts whichever navigation screen matches
 * the current session.
 */
package com.galbetor.Events.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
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
import com.galbetor.Events.AdapterClasses.NearByEventsAdapter;
import com.galbetor.Events.ModelClasses.NearByEventsList;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByEventsActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView textViewWarning;
    /**
     * Raw coordinate strings taken from the launching intent; they are never parsed here, only
     * forwarded as POST parameters.
     */
    private String latitude,longitude;

    /**
     * Collects every parsed event for the adapter. It is appended to only in the response callback
     * and is never cleared.
     */
    List<NearByEventsList> eventList;

    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private SQLiteHandler db;

    RecyclerView.LayoutManager recyclerViewlayoutManager;
    /**
     * Stays null until a successful, non-empty response has been parsed, because it is created
     * only after the parsing loop.
     */
    NearByEventsAdapter recyclerViewadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, or they would return
        // null.
        setContentView(R.layout.activity_near_by_events);

        eventList = new ArrayList<>();
        guestSessionManager = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        recyclerView = findViewById(R.id.event_nearby_recyclerview);
        progressBar = findViewById(R.id.progressBar_nearbyevents);
        textViewWarning = findViewById(R.id.tv_warning);

        // MULTIPLY with black multiplies each pixel of the spinner drawable by zero, so the
        // indeterminate animation draws in black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // The spinner stays visible until the success or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        // Returns at once; the list is filled later, when Volley delivers the response on the main
        // thread.
        webserviceCallTogetNearByLocations(latitude,longitude);
    }

    /**
     * Builds a form POST carrying the coordinates, sends it with a 40-second timeout, and turns
     * the JSON reply into list rows or a warning message.
     */
    private void webserviceCallTogetNearByLocations(final String latitude, final String longitude) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_All_NEARBY_EVENTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Hidden first so the spinner goes away on every path through the parsing
                        // below, including the exception paths.
                        progressBar.setVisibility(View.GONE);

                        try {
                            JSONObject resobj = new JSONObject(response);
                            // getBoolean throws JSONException if "success" is absent or not a
                            // boolean, which lands in the outer catch and shows the toast.
                            boolean success = resobj.getBoolean("success");
                            if (success) {
                                JSONArray jsonArrayevent = resobj.getJSONArray("Eventlist");
                                // A successful reply with an empty array shows the warning text,
                                // and no adapter is set.
                                if (jsonArrayevent.length() == 0) {
                                    textViewWarning.setVisibility(View.VISIBLE);
                                    textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                                } else {
                                    for (int i=0; i<jsonArrayevent.length(); i++) {
                                        // The warning is hidden on each pass, which leaves it
                                        // hidden whenever at least one event arrived.
                                        textViewWarning.setVisibility(View.GONE);

                                        NearByEventsList nearByEventsList = new NearByEventsList();

                                        // This inner try isolates one array element. If a key is
                                        // missing, getString throws, the toast is shown, and the
                                        // model is still added to the list holding only the fields
                                        // that were set before the failure.
                                        try {
                                            JSONObject jsonObject = jsonArrayevent.getJSONObject(i);

                                            // Every field is read with getString, so numeric
                                            // values such as DistanceInKm and the fee amounts are
                                            // kept as text. getString throws when a key is absent.
                                            nearByEventsList.setEventId(jsonObject.getString("uniqueId"));
                                            nearByEventsList.setTypeofEvent(jsonObject.getString("TypeOfEvent"));
                                            nearByEventsList.setStartDate(jsonObject.getString("StartDate"));
                                            nearByEventsList.setEndDate(jsonObject.getString("EndDate"));
                                            nearByEventsList.setTitle(jsonObject.getString("Title"));
                                            nearByEventsList.setEventDescription(jsonObject.getString("EventDescription"));
                                            nearByEventsList.setLocation(jsonObject.getString("Location"));
                                            nearByEventsList.setLatitude(jsonObject.getString("Latitude"));
                                            nearByEventsList.setLongitude(jsonObject.getString("Longitude"));
                                            nearByEventsList.setParticipants(jsonObject.getString("Participants"));
                                            nearByEventsList.setSpeaker(jsonObject.getString("Speaker"));
                                            nearByEventsList.setBannerImage(jsonObject.getString("TitleImage"));
                                            nearByEventsList.setOtherImages(jsonObject.getString("OtherImage"));
                                            nearByEventsList.setFirstName(jsonObject.getString("UserFname"));
                                            nearByEventsList.setLastName(jsonObject.getString("UserLname"));
                                            nearByEventsList.setUserPhoto(jsonObject.getString("UserPhoto"));
                                            nearByEventsList.setDistance(jsonObject.getString("DistanceInKm"));
                                            nearByEventsList.setPaymentType(jsonObject.getString("PaymentType"));
                                            nearByEventsList.setStudentFees(jsonObject.getString("StudentFees"));
                                            nearByEventsList.setAcademicianFees(jsonObject.getString("AcademicianFees"));
                                            nearByEventsList.setIndustryPersonfees(jsonObject.getString("IndustryPersonFees"));

                                        } catch (JSONException e) {
                                            Toast.makeText(getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        //adding the object to list
                                        eventList.add(nearByEventsList);
                                    }

                                    //creating adapter object and setting it to recyclerview
                                    recyclerViewadapter = new NearByEventsAdapter(eventList, getApplicationContext());
                                    // The adapter is built once, after the loop, from the whole
                                    // list.
                                    recyclerView.setAdapter(recyclerViewadapter);

                                    // Each tap passes every model field as its own string extra.
                                    // Some keys differ from the model names, for example
                                    // "academicfees" for getAcademicianFees and "eventbannerimage"
                                    // for getBannerImage.
                                    recyclerViewadapter.setOnClickListener(new NearByEventsAdapter.OnClickListner() {
                                        @Override
                                        public void onClick(int position, NearByEventsList model) {
                                            Intent intent = new Intent(getApplicationContext(), AllEventDetailsActivity.class);
                                            intent.putExtra("eventtype",model.getTypeofEvent());
                                            intent.putExtra("eventstartdate",model.getStartDate());
                                            intent.putExtra("eventenddate",model.getEndDate());
                                            intent.putExtra("eventtitle",model.getTitle());
                                            intent.putExtra("eventdescription",model.getEventDescription());
                                            intent.putExtra("eventlocation",model.getLocation());
                                            intent.putExtra("eventlatitude",model.getLatitude());
                                            intent.putExtra("eventlongitude",model.getLongitude());
                                            intent.putExtra("eventparticipants",model.getParticipants());
                                            intent.putExtra("eventspeaker",model.getSpeaker());
                                            intent.putExtra("eventbannerimage",model.getBannerImage());
                                            intent.putExtra("otherimages",model.getOtherImages());
                                            intent.putExtra("userfirstname",model.getFirstName());
                                            intent.putExtra("userlastname",model.getLastName());
                                            intent.putExtra("userphoto",model.getUserPhoto());
                                            intent.putExtra("distance",model.getDistance());
                                            intent.putExtra("paymenttype",model.getPaymentType());
                                            intent.putExtra("studentfees",model.getStudentFees());
                                            intent.putExtra("academicfees",model.getAcademicianFees());
                                            intent.putExtra("industryfees",model.getIndustryPersonfees());
                                            intent.putExtra("eventid",model.getEventId());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                // A reply with success false is treated the same as an empty list.
                                textViewWarning.setVisibility(View.VISIBLE);
                                textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                            }
                        } catch (JSONException e) {
                            // Reached for a body that is not a JSON object, or that lacks
                            // "success" or "Eventlist".
                            Toast.makeText(getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures, for timeouts after the retries run out,
                // and for HTTP error statuses. All of them show the same connection message.
                textViewWarning.setVisibility(View.VISIBLE);
                textViewWarning.setText("No Connection.Please check your network setting and try again.");
                progressBar.setVisibility(View.GONE);
            }
        }) {
            // Volley calls getParams to build the form-encoded body of the POST. The captured
            // final arguments are used here, not the fields.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to url
                Map<String, String> param = new HashMap<>();
                param.put("latitude", latitude);
                param.put("longitude", longitude);
                return param;
            }
        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set above gives each attempt a 40000 ms timeout and uses Volley's default
        // retry count and backoff multiplier. DefaultRetryPolicy grows the timeout by that
        // multiplier on each retry.
        AppController.getInstance().addToRequestQueue(stringRequest, "request_eventlist");
    }

    //for action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home item restarts the matching navigation activity as a fresh task
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Only the regular session is checked here. When it is not logged in, the user is sent
            // to the guest navigation screen.
            if (sessionManager.isLoggedIn()) {
                // A null "Account" value in the stored user details selects the faculty screen,
                // and any other value selects the student screen.
                String value = db.getUserDetails().get("Account");
                if (value == null) {
                    Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                    intent.putExtra("notificationvalue","activityhomepressed");
                    // NEW_TASK together with CLEAR_TASK discards the whole back stack, so pressing
                    // back from the home screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                    intent.putExtra("notificationvalue","activityhomepressed");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else {
                // The guest screen is started without the "notificationvalue" extra that the two
                // logged-in branches add.
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        // Every item, including home after it has started its activity, still falls through to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }
}
