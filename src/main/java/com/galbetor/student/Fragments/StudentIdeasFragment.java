/*
 * Shows the ideas the current user has posted. They are fetched from the help-desk query list
 * endpoint and filtered on the device to entries of type "idea". A button opens HelpDeskActivity
 * to send a new one. onResume clears the list and reloads on every resume, including the first
 * display after onCreateView, and a swipe-to-refresh does the same. The swipe gesture is disabled
 * during a reload and re-enabled by onResponse when the array is empty or when ideas are shown.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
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
import com.galbetor.student.Activities.HelpDeskActivity;
import com.galbetor.student.AdapterClasses.StudentIdeasAdapter;
import com.galbetor.student.ModelClass.StudentideaList;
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

public class StudentIdeasFragment extends Fragment {

    View view;

    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshlayout;
    private TextView textViewWarning;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    private Button buttonSendIdea;

    /**
     * Shared across reloads and handed to the adapter; it is cleared before each new request so
     * entries are not duplicated.
     */
    List<StudentideaList> ideaList;
    private StudentIdeasAdapter recyclerViewadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_student_ideas,container,false);
        db = new SQLiteHandler(getActivity());
        ideaList = new ArrayList<>();

        recyclerView = (RecyclerView)view.findViewById(R.id.faculty_querylist_recyclerview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar_faculty_queries);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayoutfacultyquerylist);
        refreshlayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        buttonSendIdea = (Button)view.findViewById(R.id.btn_send_query);
        // Turns off the button's default all-caps display.
        buttonSendIdea.setTransformationMethod(null);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // With reverse layout, index 0 is drawn at the bottom, and stack-from-end anchors the list
        // to the bottom edge.
        recyclerViewlayoutManager.setReverseLayout(true);
        recyclerViewlayoutManager.setStackFromEnd(true);
        textViewWarning = (TextView)view.findViewById(R.id.tv_query_warning);
        progressBar.setVisibility(View.VISIBLE);

        buttonSendIdea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), HelpDeskActivity.class);
                intent.putExtra("type","idea");
                startActivity(intent);


            }
        });

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clear the old list before reloading it.
                ideaList.clear();
                // The adapter is told the list was emptied, so it does not bind rows that no
                // longer exist while the new request is pending.
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                webServiceCallForIdeasList();
                // The swipe spinner is stopped at once, and swiping is disabled until the response
                // handler enables it again, so repeated swipes cannot stack reloads.
                refreshlayout.setRefreshing(false);
                refreshlayout.setEnabled(false);
            }
        });

        return view;

    }

    private void webServiceCallForIdeasList() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_STUDENT_HELPDESK_QUERYLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    // When "success" is false, only the spinner is hidden; no message is shown and
                    // swiping stays disabled.
                    if (success) {
                        String account = jObj.getString("account");
                        JSONArray jsonArray = jObj.getJSONArray("QueryList");
                        if(jsonArray.length() ==0)
                        {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("You have not posted any idea.");
                            refreshlayout.setEnabled(true);
                        }else {
                            // The array is walked from last to first, and that order is combined
                            // with the reversed layout. Example: [A, B, C] is added as [C, B, A],
                            // index 0 (C) is drawn at the bottom, and the screen reads A, B, C
                            // from top to bottom.
                            for (int i = jsonArray.length()-1; i >= 0; i--) {
                                textViewWarning.setVisibility(View.GONE);
                                StudentideaList ideaitem = new StudentideaList();
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    // Only entries whose "type" equals "idea", ignoring case, are
                                    // kept. An element with a missing key is skipped through the
                                    // inner catch.
                                    if(json.getString("type").equalsIgnoreCase("idea")) {
                                        ideaitem.setSubjectTitle(json.getString("Subject"));
                                        ideaitem.setStatus(json.getString("Status"));
                                        ideaitem.setDate(json.getString("Date"));
                                        ideaitem.setComment(json.getString("Comment"));
                                        ideaList.add(ideaitem);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A non-empty array with no idea entries still shows the "not posted"
                            // warning.
                            if(ideaList.isEmpty())
                            {
                                textViewWarning.setVisibility(View.VISIBLE);
                                textViewWarning.setText("You have not posted any idea.");
                            }
                            else
                            {
                                recyclerViewadapter = new StudentIdeasAdapter(ideaList, getActivity());
                                recyclerView.setAdapter(recyclerViewadapter);
                                refreshlayout.setEnabled(true);
                            }

                        }
                    }
                } catch (JSONException e) {
                    // JSON error
                    if (getActivity() != null) {
                        // The activity check avoids building a toast once the fragment has been
                        // detached before the response arrives.
                        Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // The POST body carries only the user name taken from the SQLite user row.
                HashMap<String, String> userinfo = db.getUserDetails();
                String username = userinfo.get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                return params;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f));

        // A 40000 ms timeout with one retry at the same timeout, tagged "req_ideas" in the shared
        // queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_ideas");

    }

    @Override
    public void onResume() {
        // Clear the old list before reloading it.
        ideaList.clear();
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        recyclerView.removeAllViews();
        // Because this runs on every resume, coming back from HelpDeskActivity sends a fresh
        // request for the list.
        webServiceCallForIdeasList();
        super.onResume();
    }
}
