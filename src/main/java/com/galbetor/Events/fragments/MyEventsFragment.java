/*
 * Shows the events the signed-in user has applied to, or a login prompt when nobody is signed in.
 * onCreateView inflates the layout, creates the SQLite handler and both session managers, sets up
 * the list and shows the spinner, then calls checkConnection once. checkConnection picks who is
 * asking, checking the guest session before the regular one, and passes that identity to
 * webserviceCallToFetchMyEvents. That method POSTs userId and userRole through the shared
 * AppController queue and turns the "Eventlist" JSON array into MyEventList rows. The spinner is
 * hidden on every path: no connection, not logged in, response or error.
 */
package com.galbetor.Events.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.Events.AdapterClasses.MyEventListAdapter;
import com.galbetor.Events.ModelClasses.MyEventList;
import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.guestuser.Utils.GuestSessionManager;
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

public class MyEventsFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Built anew after each successful non-empty response, always over the whole eventList.
     */
    MyEventListAdapter recyclerViewadapter;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    private TextView textViewEventWarning;

    //local Database
    private SQLiteHandler db;

    /**
     * Created empty in onCreateView and only ever appended to, never cleared, so it holds every
     * row added since this view was created.
     */
    List<MyEventList> eventList;

    private SessionManager sessionManager;
    private GuestSessionManager guestSessionManager;
    private Button buttonEventLogin;
    private FrameLayout frameLoginWarning;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.events_myevents_fragment,container,false);
        // Sets the host activity's title, so getActivity must be non-null here, which holds while
        // the view is being created.
        getActivity().setTitle("My Events");
        eventList = new ArrayList<MyEventList>();
        db = new SQLiteHandler(getActivity());
        sessionManager = new SessionManager(getActivity());
        guestSessionManager = new GuestSessionManager(getActivity());

        recyclerView = (RecyclerView)view.findViewById(R.id.Assigned_subjectlist_recyclerview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBarload);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutfacultyperformance);
        textViewEventWarning = (TextView)view.findViewById(R.id.tv_faculty_performance_warning);
        buttonEventLogin = (Button)view.findViewById(R.id.btn_event_login);
        frameLoginWarning = (FrameLayout)view.findViewById(R.id.frame_myeventslogin);

        // A null transformation method turns off the button's default all-caps transformation, so
        // the label shows exactly as written.
        buttonEventLogin.setTransformationMethod(null);

        // MULTIPLY with black tints the spinner's indeterminate drawable dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // Tells RecyclerView that adapter changes never resize the RecyclerView itself, so it can
        // skip that layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // The spinner is shown before the check, and every branch in checkConnection or the
        // request callbacks hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // The only place the fetch starts; nothing in this fragment calls it again after the view
        // exists.
        checkConnection();

        // Opens EventLoginActivity; nothing in this fragment reloads the list when that activity
        // finishes.
        buttonEventLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EventLoginActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    //Checking Internet and webservice call

    private void checkConnection(){
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected){
            // A guest session wins over a regular session when both report logged in.
            if(guestSessionManager.isLoggedIn()){
                buttonEventLogin.setVisibility(View.GONE);
                frameLoginWarning.setVisibility(View.GONE);
                // The guest is identified by the "uniqueid" value of the guest record, and the
                // role is always the literal "guest".
                HashMap<String,String> guestUser = db.getGuestUserDetails();
                String mEmailAddress = guestUser.get("uniqueid");

                webserviceCallToFetchMyEvents(mEmailAddress,"guest");
            }else if (sessionManager.isLoggedIn()){
                buttonEventLogin.setVisibility(View.GONE);
                frameLoginWarning.setVisibility(View.GONE);
                // Whether the "Account" value in getUserDetails is null decides which record
                // supplies Username and Account: null reads getUserDetailsFaculty, anything else
                // reads getUserDetails again.
                String checkStudentFaculty = db.getUserDetails().get("Account");

                if (checkStudentFaculty == null) {
                    // Fetching user details from sqlite
                    HashMap<String, String> user = db.getUserDetailsFaculty();
                    String mEmailAddress = user.get("Username");
                    String account = user.get("Account");

                    webserviceCallToFetchMyEvents(mEmailAddress,account);
                } else {
                    // Fetching user details from sqlite
                    HashMap<String, String> user = db.getUserDetails();
                    String mEmailAddress = user.get("Username");
                    String account = user.get("Account");

                    webserviceCallToFetchMyEvents(mEmailAddress,account);
                }
            }else{
                // Neither session is logged in: no request is sent, so the spinner is hidden here
                // and the login button and warning frame are shown.
                progressBar.setVisibility(View.GONE);
                buttonEventLogin.setVisibility(View.VISIBLE);
                frameLoginWarning.setVisibility(View.VISIBLE);
            }
        }else if (!isConnected){
            progressBar.setVisibility(View.GONE);
            textViewEventWarning.setVisibility(View.VISIBLE);
            textViewEventWarning.setText("No Connection.Please check your network setting and try again.");
        }
    }

    /**
     * Sends one POST and fills the list from the reply; the arguments are copied into finals
     * because the anonymous getParams override reads them later, when Volley builds the request
     * body.
     */
    private void webserviceCallToFetchMyEvents(String userId, String userRole){
        final String mUserId = userId;
        final String mUserRole = userRole;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_MYAPPLIED_EVENTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so the spinner is gone whether parsing succeeds or
                // throws.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when "success" is missing or not a boolean,
                    // and the outer catch then shows the error toast.
                    boolean success = jsonObject.getBoolean("success");
                    if(success) {
                        // Parsing json array response
                        // loop through each json object
                        JSONArray jsonArray = jsonObject.getJSONArray("Eventlist");
                        // An empty array gets the same message as success being false.
                        if (jsonArray.length() == 0) {
                            textViewEventWarning.setVisibility(View.VISIBLE);
                            textViewEventWarning.setText("You have not applied to any event.");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Runs on every pass although one call is enough; it clears any
                                // earlier warning once there is at least one row.
                                textViewEventWarning.setVisibility(View.GONE);
                                MyEventList myEventList = new MyEventList();
                                // The per-item catch only covers field parsing: if a key such as
                                // "Speaker" is missing, setters up to "Participants" have run, the
                                // toast shows, and the partly filled row is still added below.
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);

                                    // Parsing each json object
                                    myEventList.setEventId(json.getString("EventID"));
                                    myEventList.setTypeOfEvent(json.getString("TypeOfEvent"));
                                    myEventList.setStartDate(json.getString("StartDate"));
                                    myEventList.setEndDate(json.getString("EndDate"));
                                    myEventList.setEventName(json.getString("Title"));
                                    myEventList.setEventDescription(json.getString("EventDescription"));
                                    myEventList.setEventLocation(json.getString("Location"));
                                    myEventList.setLatitude(json.getString("Latitude"));
                                    myEventList.setLongitude(json.getString("Longitude"));
                                    myEventList.setEventCategory(json.getString("Event_categories"));
                                    myEventList.setParticipants(json.getString("Participants"));
                                    myEventList.setSpeaker(json.getString("Speaker"));
                                    myEventList.setFirstName(json.getString("UserFname"));
                                    myEventList.setLastName(json.getString("UserLname"));
                                    myEventList.setUserPhoto(json.getString("UserPhoto"));
                                    myEventList.setTitleImage(json.getString("TitleImage"));
                                    myEventList.setOtherImage(json.getString("OtherImage"));
                                    myEventList.setPaymentType(json.getString("PaymentType"));
                                    myEventList.setStudentFees(json.getString("StudentFees"));
                                    myEventList.setAcademicianFees(json.getString("AcademicianFees"));
                                    myEventList.setIndustryPersonFees(json.getString("IndustryPersonFees"));
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "Error accoured while retrining data.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                // Outside the inner try, so every array element adds exactly one
                                // row whether its fields parsed or not.
                                eventList.add(myEventList);
                            }
                            // A fresh adapter over the full eventList replaces any earlier one
                            // rather than notifying it of changes.
                            recyclerViewadapter = new MyEventListAdapter(eventList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                        }
                    }else if (!success){
                        textViewEventWarning.setVisibility(View.VISIBLE);
                        textViewEventWarning.setText("You have not applied to any event.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error accoured while retrining data.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every VolleyError (timeout, HTTP error or no network) gets the same
                // no-connection message, on a white bar with red text found through the
                // snackbar_text id.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("userId", mUserId);
                params.put("userRole", mUserRole);
                return params;
            }
        };
        // With DefaultRetryPolicy(40000, 1, 1.0f) Volley allows one retry, and the retry's timeout
        // grows by timeout times multiplier: 40000 + 40000 × 1.0 = 80000 ms, so the error listener
        // can fire up to about 120 seconds after the first send.
        int socketTimeOut = 40000;// 40 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        // Queued on the shared AppController queue under the tag "request_eventlist".
        AppController.getInstance().addToRequestQueue(stringRequest,"request_eventlist");
    }
}
