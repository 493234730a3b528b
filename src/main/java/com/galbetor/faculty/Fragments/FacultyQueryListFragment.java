/*
 * Shows the logged-in faculty member's helpdesk queries in a list and reloads them from a server.
 * onCreateView wires the views, the send-query button and swipe-to-refresh. onResume and
 * swipe-to-refresh both clear querysList and call webSreviceCallForQueryList, which POSTs the
 * username from the local SQLite store through the app's Volley queue. The response handler
 * rebuilds querysList from the "FacultyQuery" array, skipping entries of type "idea", and attaches
 * a fresh adapter; failures show a toast or snackbar. querysList and recyclerViewadapter are
 * fields shared by these paths, so onCreateView must run before onResume touches them.
 */
package com.galbetor.faculty.Fragments;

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

import androidx.annotation.NonNull;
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
import com.galbetor.faculty.Activities.FacultyHelpdeskActivity;
import com.galbetor.faculty.AdapterClasses.FacultyQueryListAdapter;
import com.galbetor.faculty.ModelClasses.FacultyQueryList;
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

public class FacultyQueryListFragment extends Fragment {

    View view;
    private Button buttonSendQuery;
    LinearLayoutManager recyclerViewlayoutManager;
    RecyclerView recyclerView;
    /**
     * Null until the first response that carries a non-empty array; every clear checks for null
     * before notifying it.
     */
    FacultyQueryListAdapter recyclerViewadapter;
    /**
     * Backing list handed to each new adapter; it is emptied by onResume, by refresh and again at
     * the start of each successful response.
     */
    List<FacultyQueryList> querysList;
    ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    private SwipeRefreshLayout refreshlayout;
    private TextView textViewQueryListWarning;
    ArrayList<String> Querynames;


    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faculty_fragment_queries, container, false);

        db = new SQLiteHandler(getActivity());
        querysList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.faculty_querylist_recyclerview);
        progressBar = view.findViewById(R.id.progressBar_faculty_queries);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutfacultyquerylist);
        refreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        textViewQueryListWarning = (TextView) view.findViewById(R.id.tv_query_warning);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK,
                PorterDuff.Mode.MULTIPLY);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws list index 0 at the bottom; combined with the backwards loop in the
        // response handler, the top-to-bottom order matches the server's array order.
        recyclerViewlayoutManager.setReverseLayout(true);
        recyclerViewlayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // Shown only here; each response or error hides it, and later refreshes never show it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        Querynames = new ArrayList<>();

        // The button keeps its text exactly as written because its transformation method is
        // removed below.
        buttonSendQuery = (Button) view.findViewById(R.id.btn_send_query);

        // Open the helpdesk screen to post a new query
        buttonSendQuery.setTransformationMethod(null);
        // Starts the helpdesk activity with a "type" extra of "Query"; when the user comes back,
        // onResume reloads the list.
        buttonSendQuery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FacultyHelpdeskActivity.class);
                i.putExtra("type", "Query");
                startActivity(i);
            }
        });




        refreshlayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    public void onRefresh() {

                        // Clearing and notifying before the request keeps the adapter in step with
                        // the emptied list while the call is in flight.
                        querysList.clear();
                        if (recyclerViewadapter != null) {
                            recyclerViewadapter.notifyDataSetChanged();
                        }
                        recyclerView.removeAllViews();
                        webSreviceCallForQueryList();
                        // Stops the spinner straight after enqueueing, before any response
                        // arrives; the rows appear later when onResponse runs.
                        refreshlayout.setRefreshing(false);

                    }


                }
        );

        return view;
    }

    private void webSreviceCallForQueryList(){

        // Tag used to cancel the request
        String tag_string_req = "req_querylist";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_STUDENT_HELPDESK_QUERYLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Hidden for every response, parsed or not; a false success flag leaves the list
                // as the caller emptied it and leaves the warning text as it was.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A true "success" flag means the list can be read.
                    boolean success = jObj.getBoolean("success");

                    // Check for success flag in json
                    if (success) {

                        JSONArray jsonArray=jObj.getJSONArray("FacultyQuery");
                        // Each successful response clears the list before adding, so two requests
                        // in flight never append duplicates.
                        querysList.clear();
                        if (recyclerViewadapter != null) {
                            recyclerViewadapter.notifyDataSetChanged();
                        }
                        if(jsonArray.length()==0){
                            textViewQueryListWarning.setVisibility(View.VISIBLE);
                            textViewQueryListWarning.setText("You have not posted any query.");
                        }else{
                            // Walks the array backwards so that list index 0 holds the last
                            // element. Example: the array [A,B,C] gives querysList [C,B,A]; the
                            // reversed layout draws index 0 at the bottom, so the screen reads A,
                            // B, C from top to bottom.
                            for(int i=jsonArray.length()-1; i>=0; i--){

                                // Hidden on each pass, so if every element has type "idea" the
                                // warning stays hidden and the list stays empty.
                                textViewQueryListWarning.setVisibility(View.GONE);

                                FacultyQueryList qry=new FacultyQueryList();
                                try {
                                    JSONObject jobjQrys = jsonArray.getJSONObject(i);
                                    String type = jobjQrys.getString("type");
                                    // Entries whose type is "idea" in any letter case are skipped.
                                    // A missing field throws inside this inner try, so only that
                                    // element is dropped and the loop goes on.
                                    if (!type.equalsIgnoreCase("idea")) {
                                        qry.setSubjectTitle(jobjQrys.getString("Subject"));
                                        qry.setStatus(jobjQrys.getString("Status"));
                                        qry.setDate(jobjQrys.getString("Date"));
                                        qry.setComment(jobjQrys.getString("Comment"));

                                        querysList.add(qry);
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }



                            }

                            // A new adapter is built on each response from the shared querysList.
                            recyclerViewadapter=new FacultyQueryListAdapter(querysList,getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                            // The click callback is empty, so tapping a row does nothing.
                            recyclerViewadapter.setOnClickListener(new FacultyQueryListAdapter.OnClickListner() {
                                @Override
                                public void onClick(int pos, FacultyQueryList model) {
                                }
                            });


                        }

                    }

                } catch (JSONException e) {
                    // JSON error
                    if (getActivity() != null) {
                        // Reached when the body is not JSON or lacks "success" or "FacultyQuery";
                        // the toast is skipped if the fragment is no longer attached.
                        Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley failure, including a timeout after the retry, shows a long snackbar
                // with a white background and red text; the text view is found through the
                // Material snackbar_text id.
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
                // Posting parameters to query list url
                HashMap<String, String> user = db.getUserDetailsFaculty();
                // This runs when Volley builds the request body, so the username is read from
                // SQLite at send time rather than when the request is created.
                final String username = user.get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                return params;
            }
        };
        // Volley waits 40000 ms and then retries once; with a multiplier of 1.0 the timeout grows
        // by its own size, so the retry gets 80000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    @Override
    public void onResume() {
        // This runs each time the fragment resumes, including its first display after
        // onCreateView, so the list is loaded here rather than in onCreateView.
        querysList.clear();
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        recyclerView.removeAllViews();
        webSreviceCallForQueryList();
        super.onResume();
    }

}
