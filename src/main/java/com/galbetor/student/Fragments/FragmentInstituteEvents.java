/*
 * Lists institute events in a RecyclerView. When the view is created it picks a username from the
 * local SQLite store, falling back from student to faculty details. It posts that name with Volley
 * and turns each element of the reply's array into an InstituteEventList shown through
 * InstituteEventAdapter. Tapping either a card or its image opens EventDetailsActiviy. The fetch
 * runs once per view creation, and replies arriving after the fragment has detached are ignored.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galbetor.R;
import com.galbetor.student.Activities.EventDetailsActiviy;
import com.galbetor.student.AdapterClasses.InstituteEventAdapter;
import com.galbetor.student.ModelClass.InstituteEventList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInstituteEvents extends Fragment {
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    /**
     * Set by getUserAccountType before the request is queued, then read by getParams when Volley
     * builds the body.
     */
    private String Username;
    /**
     * Created fresh in onCreateView, so each new view starts empty; every successful reply appends
     * to it.
     */
    List<InstituteEventList> eventList;
    RecyclerView recyclerView;
    View view;
    ProgressBar progressBar;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    InstituteEventAdapter recyclerViewadapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.institute_event_fragment, container, false);
        getActivity().setTitle("Events");

        db = new SQLiteHandler(getActivity());

        eventList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view_institute_event);
        progressBar = view.findViewById(R.id.progressBar_institute_event);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        // Tells the RecyclerView its size does not depend on the adapter's content, which skips
        // re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        progressBar.setVisibility(View.VISIBLE);
        // Must run before the fetch so Username is set by the time getParams reads it.
        getUserAccountType();
        webServiceCallTogetEventDetails();
        return view;
    }

    /**
     * Student details without an "Account" entry mean a faculty login, so the faculty details are
     * read instead. Either way the name comes from "Username", and it stays null if that key is
     * absent.
     */
    private void getUserAccountType() {
        HashMap<String, String> user = new HashMap<>();
        user = db.getUserDetails();
        String account = user.get("Account");
        if (account == null) {
            user = db.getUserDetailsFaculty();
            Username = user.get("Username");
        } else {
            Username = user.get("Username");
        }
    }

    private void webServiceCallTogetEventDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_INSTITUTE_EVENTS,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The spinner is hidden before the detach check, so it is turned off even
                        // when the reply is then ignored.
                        progressBar.setVisibility(View.GONE);
                        // A null activity means the fragment has detached, and the listener stops
                        // before touching views or starting activities.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // When "success" is false nothing is shown, and the list keeps
                                // whatever it held before.
                                JSONArray SemesterArray = jsonObject.getJSONArray("SemesterSubjects");
                                for (int i = 0; i < SemesterArray.length(); i++) {
                                    InstituteEventList eventList1 = new InstituteEventList();
                                    // A failed entry is still added with whatever fields were set
                                    // before the exception, so the list grows by the array's
                                    // length; four elements give four items.
                                    try {
                                        JSONObject eventlist = SemesterArray.getJSONObject(i);
                                        eventList1.setEventName(eventlist.getString(""));
                                        eventList1.setEventImageUrl(eventlist.getString(""));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    eventList.add(eventList1);
                                }


                                // A new adapter is made on each successful reply, over the same
                                // shared list.
                                recyclerViewadapter = new InstituteEventAdapter(eventList, getActivity());
                                recyclerView.setAdapter(recyclerViewadapter);
                                // Both callbacks start EventDetailsActiviy with no extras, so the
                                // tapped position and item are not passed on.
                                recyclerViewadapter.setOnClickListener(new InstituteEventAdapter.OnClickListner() {
                                    @Override
                                    public void onClick(int pos, InstituteEventList instituteEventlist) {
                                        Intent intent= new Intent(getActivity(), EventDetailsActiviy.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCardViewimageClick(int pos, InstituteEventList instituteEventlist) {
                                        Intent intent= new Intent(getActivity(), EventDetailsActiviy.class);
                                        startActivity(intent);

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with a reply, an error arriving after detach is ignored.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "No data Available.", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as-is, so a null Username from getUserAccountType goes into the parameter
                // map unchanged.
                params.put("username", Username);
                // Volley calls getParams on its network thread while building the request body,
                // so the toast is handed to the main thread.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "" + Username, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_eventlist");
    }

}
