/*
 * Fetches a semester's academic planning report with a Volley POST and lists it in a RecyclerView.
 * onCreateView wires the views, reads the semester id from the host activity's intent and starts
 * the request. A swipe-down clears the list and repeats the request. Request parameters combine
 * the semester id with management user, academic year and stream values read from the local SQLite
 * store. The response handler turns the JSON array into model objects and installs a new
 * PrincipalAcaPlanningAdapter. Empty or failed results show a warning text, a toast or a red
 * snackbar instead.
 */
package com.galbetor.principal.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.galbetor.principal.Activities.SemesterDetailsActivity;
import com.galbetor.principal.AdapterClasses.PrincipalAcaPlanningAdapter;
import com.galbetor.principal.ModelClass.AcademicPlanningList;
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

/**
 * Fragment inside SemesterDetailsActivity that lists the academic planning report for the semester
 * whose id arrives as the "semesterid" intent extra.
 */
public class PrincipalAcademicPlanningFragment extends Fragment {
    /**
     * Local store read only in getParams, when the request body is built.
     */
    SQLiteHandler db;
    private FragmentManager fragmentManager;
    private TextView textViewWarning;

    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;

    //recyclerview object
    private RecyclerView recyclerView;
    /**
     * Created once per view and handed to each new adapter. It is cleared on refresh and before
     * each non-empty response is loaded.
     */
    private List<AcademicPlanningList> academicPlnningList;
    private PrincipalAcaPlanningAdapter recyclerViewadapter;
    private LinearLayoutManager recyclerViewlayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent as the "Semesterid" parameter. If the intent has no "semesterid" extra, it is null.
     */
    private String semesterId;

    public PrincipalAcademicPlanningFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootview = inflater.inflate(R.layout.fragment_principal_academicplanning, container, false);

        academicPlnningList = new ArrayList<>();
        db = new SQLiteHandler(getActivity());
        fragmentManager = getFragmentManager();

        progressBar = (ProgressBar) rootview.findViewById(R.id.progressbar);
        textViewWarning = rootview.findViewById(R.id.tv_error_message);
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = rootview.findViewById(R.id.coordinatorLayout);

        // MULTIPLY with black tints the spinner's indeterminate drawable dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);

        //Recyclerview attached with model
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recycler_academic_planning_report);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // The cast requires the host to be SemesterDetailsActivity; any other host throws
        // ClassCastException here.
        Intent myIntent = ((SemesterDetailsActivity) getActivity()).getIntent();
        semesterId = myIntent.getStringExtra("semesterid");

        webservicecallToShowAcademicPlnningReport();

        // Swipe down refresh layout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified so old rows disappear before the
                // reload. The swipe spinner is stopped at once, and progressBar then shows the
                // pending request.
                academicPlnningList.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                webservicecallToShowAcademicPlnningReport();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return rootview;
    }

    private void webservicecallToShowAcademicPlnningReport() {

        progressBar.setVisibility(View.VISIBLE);

        // Volley delivers both listeners on the main thread, so they update views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_MANAGEMENT_ACADEMIC_PLANNING_REPORT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "success" key throws JSONException, which the outer catch turns
                    // into a toast.
                    boolean success = jObj.getBoolean("success");

                    // Check for success node in json
                    if (success) {
                        JSONArray student_menu_array = jObj.getJSONArray("AcademicPlanningList");
                        // An empty array shows the warning and leaves the current adapter in
                        // place.
                        if (student_menu_array.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No academic planning reports available. Please connect with team Northwind.");
                        } else {

                            textViewWarning.setVisibility(View.GONE);
                            // Clearing first keeps a second response from appending duplicate rows
                            // to the list.
                            academicPlnningList.clear();

                            // Build the report list
                            for (int i = 0; i < student_menu_array.length(); i++) {

                                AcademicPlanningList academicPlanningdetails = new AcademicPlanningList();

                                // A missing field in one element only shows a toast. The partly
                                // filled object is still added, so that row appears with only the
                                // fields set before the failure.
                                try {
                                    JSONObject menu_obj = student_menu_array.getJSONObject(i);

                                    academicPlanningdetails.setSubjectName(menu_obj.getString("Subject"));
                                    academicPlanningdetails.setType(menu_obj.getString("Type"));
                                    academicPlanningdetails.setFacultyName(menu_obj.getString("facultyname"));
                                    academicPlanningdetails.setProposedSessions(menu_obj.getString("ProposedSession"));
                                    academicPlanningdetails.setCompletedSessions(menu_obj.getString("CompletedSession"));
                                    academicPlanningdetails.setAverageAttendance(menu_obj.getString("AverageAttendance"));

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No academic planning reports available. Please connect with team Northwind.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                                academicPlnningList.add(academicPlanningdetails);
                            }


                            // A new adapter is built on each successful load rather than notifying
                            // the existing one.
                            recyclerViewadapter = new PrincipalAcaPlanningAdapter(academicPlnningList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);

                        }

                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No academic planning reports available. Please connect with team Northwind.");
                    }

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No academic planning reports available. Please connect with team Northwind.", Toast.LENGTH_SHORT).show();
                    // JSON error
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //SnackBar
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);

            }
        }) {

            // Volley calls this when it builds the POST body, so the SQLite values are read at
            // send time rather than when the request is created.
            @Override
            protected Map<String, String> getParams() {

                // Posting parameters to report url
                HashMap<String, String> user_date = db.getManagementUserDetails();
                // The stored "Username" is sent as the management id.
                String staffid = user_date.get("Username");

                //Getting the academic year details from SQLite
                HashMap<String, String> student_academic_year = db.getManagementAcaYearDetails();
                String yearid = student_academic_year.get("Yearid");

                HashMap<String, String> user_selection = db.getPrincipalUserselection();
                String streamid = user_selection.get("Streamid");

                Map<String, String> params = new HashMap<>();
                params.put("ManagementId", staffid);
                params.put("Streamid", streamid);
                params.put("Semesterid", semesterId);
                params.put("Acayear", yearid);

                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request uses a 40000 ms initial timeout with Volley's default retry count and
        // backoff multiplier. It is queued through the shared AppController under this tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_academicplanning_report");
    }

}
