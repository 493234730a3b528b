/*
 * Lists the student's help-desk queries and opens HelpDeskActivity to post a new one. Each
 * onResume clears the list and posts the stored username to the query-list endpoint. The reply is
 * walked from the last entry to the first, entries of type "idea" are skipped, and a new adapter
 * is set on the RecyclerView. A swipe-to-refresh repeats the same clear-and-fetch sequence. The
 * swipe gesture stays disabled after a pull until the success branch of a reply enables it again.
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
import com.galbetor.student.AdapterClasses.UserQueryListAdapter;
import com.galbetor.student.ModelClass.UserQueryList;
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

public class FragmentQueries extends Fragment {
    View view;
    private Button buttonSendQuery;
    private SQLiteHandler db;
    private TextView textViewWarning;
    private CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    LinearLayoutManager recyclerViewlayoutManager;
    UserQueryListAdapter recyclerViewadapter;
    /**
     * Shared by the fetch and the adapter. Each fetch appends to it, so every caller clears it
     * first.
     */
    List<UserQueryList> querysList;
    private SwipeRefreshLayout refreshlayout;
    ProgressBar progressBar;
    ArrayList<String> Querynames;


    public FragmentQueries() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quiries, container, false);
        getActivity().setTitle("Help Desk");
        db = new SQLiteHandler(getActivity());
        querysList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.faculty_querylist_recyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_faculty_queries);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutfacultyquerylist);
        refreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        buttonSendQuery = (Button) view.findViewById(R.id.btn_send_query);
        buttonSendQuery.setTransformationMethod(null);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        // reverseLayout draws item 0 at the bottom of the list.
        recyclerViewlayoutManager.setReverseLayout(true);
        recyclerViewlayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        textViewWarning = (TextView) view.findViewById(R.id.tv_query_warning);
        // Stays visible until the first reply arrives. The fetch itself is started from onResume,
        // not here.
        progressBar.setVisibility(View.VISIBLE);
        Querynames = new ArrayList<>();
        buttonSendQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpDeskActivity.class);
                intent.putExtra("type", "Query");
                startActivity(intent);
            }
        });
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the fetch keeps old rows from appearing next to
                // new ones, because the reply appends to querysList.
                querysList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                webServiceForQueryList();
                // The refresh indicator is stopped right away, not when the reply arrives.
                // Disabling the layout blocks another pull until a successful reply enables it.
                refreshlayout.setRefreshing(false);
                refreshlayout.setEnabled(false);
            }
        });
        return view;
    }


    private void webServiceForQueryList() {
        // Posts the stored username. The reply fills querysList and installs a fresh adapter over
        // it.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_STUDENT_HELPDESK_QUERYLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // The value is discarded, but a missing "account" key throws and ends in
                        // the catch's "No data available." toast.
                        jObj.getString("account");
                        JSONArray jsonArray = jObj.getJSONArray("QueryList");
                        if (jsonArray.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("You have not posted any query.");
                            refreshlayout.setEnabled(true);
                        } else {
                            // Walks from the last entry down to index 0. The server's first entry
                            // therefore ends up last in querysList, which the reversed layout
                            // draws at the top.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                textViewWarning.setVisibility(View.GONE);
                                UserQueryList list = new UserQueryList();
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String query = obj.getString("type");
                                    // Entries typed "idea", in any letter case, are left out. A
                                    // malformed entry loses only its own row, through the inner
                                    // catch.
                                    if (!query.equalsIgnoreCase("idea")) {
                                        list.setSubjectTitle(obj.getString("Subject"));
                                        list.setStatus(obj.getString("Status"));
                                        list.setDate(obj.getString("Date"));
                                        list.setComment(obj.getString("Comment"));
                                        querysList.add(list);
                                    }
                                } catch (JSONException js) {
                                    js.printStackTrace();
                                }
                            }
                            // A new adapter is built on each reply, always over the same list
                            // object.
                            recyclerViewadapter = new UserQueryListAdapter(querysList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                            refreshlayout.setEnabled(true);
                            recyclerViewadapter.setOnClickListener(new UserQueryListAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, UserQueryList userQueryList) {
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Checked because the reply may arrive after the fragment has been detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout or an error status, is shown as a
                // connection problem in red text on white.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Read when Volley builds the POST body, so the username is the one stored at send
                // time.
                HashMap<String, String> user = db.getUserDetails();
                String username = user.get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    @Override
    public void onResume() {
        // Runs on first display and on every return, for example after posting from
        // HelpDeskActivity, so the list is reloaded each time.
        querysList.clear();
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        recyclerView.removeAllViews();
        webServiceForQueryList();
        super.onResume();
    }
}
