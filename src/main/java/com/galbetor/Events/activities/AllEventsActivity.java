/*
 * Shows a list of events fetched from the server and sends the user on from it. onCreate reads the
 * latitude, longitude and date extras, sets up the list and spinner, then sends one POST through
 * the shared Volley queue. The response listener parses the "Eventlist" array into AllEventList
 * objects and builds the adapter over eventList. Its click handler copies every field of the
 * tapped event into extras for the detail screen. The sort button passes the received coordinates
 * to the filter screen, and the home menu item opens the navigation screen that matches the
 * current session.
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
import android.widget.RelativeLayout;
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
import com.galbetor.Events.AdapterClasses.AllEventsAdapter;
import com.galbetor.Events.ModelClasses.AllEventList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllEventsActivity extends AppCompatActivity {

    private RelativeLayout buttonSort;
    AllEventsAdapter recyclerViewadapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    /**
     * Filled only by the response listener and handed to the adapter; it is never cleared, so
     * every parsed item is appended to whatever it already holds.
     */
    List<AllEventList> eventList;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textViewWarning;
    /**
     * Read from the launching intent; of these, only latitude and longitude are passed on, to the
     * filter screen.
     */
    private String updatedLongitude,updatedLatitude,updatedDate;
    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_events);

        eventList = new ArrayList<AllEventList>();
        guestSessionManager = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        recyclerView=(RecyclerView)findViewById(R.id.faculty_querylist_recyclerview);
        progressBar=(ProgressBar)findViewById(R.id.progressBar_faculty_queries);
        textViewWarning=(TextView)findViewById(R.id.tv_query_warning);
        buttonSort=(RelativeLayout)findViewById(R.id.btn_sort);

        // MULTIPLY with black tints the spinner's animated drawable dark regardless of its theme
        // colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        // Tells RecyclerView that changes to the item set do not change the view's own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Stays visible until the response or error listener hides it.
        progressBar.setVisibility(View.VISIBLE);

        // getStringExtra returns null for any key the caller did not set, and these nulls are
        // forwarded unchanged to the filter screen.
        updatedLatitude=getIntent().getStringExtra("latitude");
        updatedLongitude=getIntent().getStringExtra("longitude");
        updatedDate=getIntent().getStringExtra("date");

        // Runs once per onCreate, so a recreated activity sends the request again.
        webserviceCalltogetAllEvents();

        buttonSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the coordinates are forwarded; the date extra is not.
                Intent intent=new Intent(AllEventsActivity.this.getApplicationContext(), FilterEventsActivity.class);
                intent.putExtra("latitude",updatedLatitude);
                intent.putExtra("longitude",updatedLongitude);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts to the all-events URL and fills the list from the reply. The anonymous subclass
     * overrides nothing, so no form parameters go with the request. Both listeners run on the main
     * thread, which is why they can touch views directly.
     */
    private void webserviceCalltogetAllEvents() {
        StringRequest stringRequestAllEvents=new StringRequest(Request.Method.POST, AppConfig.URL_All_POSTED_EVENTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing so every outcome of the reply, including a parse failure,
                // leaves the spinner off.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if "success" is absent or not a boolean,
                    // which lands in the outer catch and shows the toast.
                    boolean status = jsonObject.getBoolean("success");
                    if (status) {

                        JSONArray jsonArray=jsonObject.getJSONArray("Eventlist");
                        // An empty array shows the warning, but the code still falls through to
                        // build the adapter over the list, which then shows no rows.
                        if(jsonArray.length()==0){
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                        }
                        else {

                            for (int i=0;i<jsonArray.length();i++) {
                                // Hidden on each item, so a warning left from before disappears
                                // once at least one event arrives.
                                textViewWarning.setVisibility(View.GONE);
                                AllEventList allEventList = new AllEventList();
                                // Each getString throws if its key is absent. The setters run in
                                // order, so a missing key leaves that field and all later ones
                                // unset. The toast is shown and the partly filled object is still
                                // added below.
                                try {

                                    JSONObject jsonEventObject = jsonArray.getJSONObject(i);

                                    allEventList.setEventId(jsonEventObject.getString("uniqueId"));

                                    allEventList.setTypeofEvent(jsonEventObject.getString("TypeOfEvent"));

                                    allEventList.setStartDate(jsonEventObject.getString("StartDate"));

                                    allEventList.setEndDate(jsonEventObject.getString("EndDate"));

                                    allEventList.setTitle(jsonEventObject.getString("Title"));

                                    allEventList.setEventDescription(jsonEventObject.getString("EventDescription"));

                                    allEventList.setLocation(jsonEventObject.getString("Location"));

                                    allEventList.setLatitude(jsonEventObject.getString("Latitude"));

                                    allEventList.setLongitude(jsonEventObject.getString("Longitude"));

                                    allEventList.setParticipants(jsonEventObject.getString("Participants"));

                                    allEventList.setSpeaker(jsonEventObject.getString("Speaker"));

                                    allEventList.setBannerImage(jsonEventObject.getString("TitleImage"));

                                    allEventList.setOtherImages(jsonEventObject.getString("OtherImage"));

                                    allEventList.setFirstName(jsonEventObject.getString("UserFname"));

                                    allEventList.setLastName(jsonEventObject.getString("UserLname"));

                                    allEventList.setUserPhoto(jsonEventObject.getString("UserPhoto"));

                                    allEventList.setPaymentType(jsonEventObject.getString("PaymentType"));

                                    allEventList.setStudentFees(jsonEventObject.getString("StudentFees"));

                                    allEventList.setAcademicianFees(jsonEventObject.getString("AcademicianFees"));

                                    allEventList.setIndustryPersonFees(jsonEventObject.getString("IndustryPersonFees"));

                                } catch (JSONException e) {
                                    Toast.makeText(AllEventsActivity.this.getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }

                                // Added after the inner try, so items whose parsing failed
                                // part-way still become rows.
                                eventList.add(allEventList);

                            }
                        }

                        // A new adapter over the same list object is built and installed for each
                        // successful reply.
                        recyclerViewadapter=new AllEventsAdapter(eventList,getApplicationContext());

                        recyclerView.setAdapter(recyclerViewadapter);

                        recyclerViewadapter.setOnClickListener(new AllEventsAdapter.OnClickListner() {
                            @Override
                            public void onClick(int position, AllEventList allEventList) {

                                // Every field of the tapped event travels as its own string extra,
                                // with the event id added last.
                                Intent intent=new Intent(AllEventsActivity.this.getApplicationContext(),AllEventDetailsActivity.class);
                                intent.putExtra("eventtype",allEventList.getTypeofEvent());
                                intent.putExtra("eventstartdate",allEventList.getStartDate());
                                intent.putExtra("eventenddate",allEventList.getEndDate());
                                intent.putExtra("eventtitle",allEventList.getTitle());
                                intent.putExtra("eventdescription",allEventList.getEventDescription());
                                intent.putExtra("eventlocation",allEventList.getLocation());
                                intent.putExtra("eventlatitude",allEventList.getLatitude());
                                intent.putExtra("eventlongitude",allEventList.getLongitude());
                                intent.putExtra("eventparticipants",allEventList.getParticipants());
                                intent.putExtra("eventspeaker",allEventList.getSpeaker());
                                intent.putExtra("eventbannerimage",allEventList.getBannerImage());
                                intent.putExtra("otherimages",allEventList.getOtherImages());
                                intent.putExtra("userfirstname",allEventList.getFirstName());
                                intent.putExtra("userlastname",allEventList.getLastName());
                                intent.putExtra("userphoto",allEventList.getUserPhoto());
                                intent.putExtra("paymenttype",allEventList.getPaymentType());
                                intent.putExtra("studentfees",allEventList.getStudentFees());
                                intent.putExtra("academicfees",allEventList.getAcademicianFees());
                                intent.putExtra("industryfees",allEventList.getIndustryPersonFees());
                                intent.putExtra("eventid",allEventList.getEventId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A reply with success false is shown the same way as an empty list.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No events available for selected filter, please try with another filter criteria.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(AllEventsActivity.this.getApplicationContext(), "No events available for selected filter, please try with another filter criteria.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on network failure, timeout or an error status, after the
                // retry policy is used up.
                textViewWarning.setVisibility(View.VISIBLE);
                textViewWarning.setText("No Connection.Please check your network setting and try again.");
                progressBar.setVisibility(View.GONE);
            }
        }){};

        // First attempt waits 40000 ms. With Volley's defaults of one retry and multiplier 1, the
        // retry waits 40000 + 40000 × 1 = 80000 ms before the error listener fires.
        stringRequestAllEvents.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag string is passed to the app-wide queue held by AppController together with the
        // request.
        AppController.getInstance().addToRequestQueue(stringRequestAllEvents,"request_eventlist");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here; other items go straight to the superclass.
        if(item.getItemId()==R.id.action_home){

            // For a logged-in user, a null "Account" in the student details row selects the
            // faculty home, and any non-null value selects the student home.
            if(sessionManager.isLoggedIn()){
                HashMap<String,String>userdetailsstudent=db.getUserDetails();

                String accountType=userdetailsstudent.get("Account");

                if(accountType==null){

                    Intent intent = new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);

                    intent.putExtra("notificationvalue","activityhomepressed");

                    // NEW_TASK with CLEAR_TASK makes the home screen the root of a fresh task, so
                    // this screen and everything under it leave the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                }else {

                    Intent intent = new Intent(getApplicationContext(),StudentProfileNavigationActivity.class);

                    intent.putExtra("notificationvalue","activityhomepressed");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);

                }

            }
            else{
                // Reached when no user session is logged in; the guest home gets no extra.
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
            }




        }
        // Returns the superclass result even after a home navigation has been started.
        return super.onOptionsItemSelected(item);
    }




}
