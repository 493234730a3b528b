/*
 * Fetches the online assessment report for one semester and shows it as a scrolling list.
 * onCreateView wires the views, reads the semester id from the hosting SemesterDetailsActivity and
 * starts a POST request. Volley builds the request body from management details stored in SQLite.
 * The response handler merges the VMExamReport rows and then the FacultyExamReport rows into the
 * single onlineAsessmentList and attaches an adapter over it. Pull to refresh empties that list
 * and repeats the request, while the progress bar, the warning text and a snackbar report loading,
 * empty and network-failure states.
 */
package com.galbetor.principal.Fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.galbetor.principal.Activities.SemesterDetailsActivity;
import com.galbetor.principal.AdapterClasses.OnlineAssessmentAdapter;
import com.galbetor.principal.ModelClass.OnlineAssessmentLink;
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
 * The fragment must live inside SemesterDetailsActivity, and every response refills one shared
 * list that the adapter displays directly.
 */
public class PrincipalOnlineAssessmentFragment extends Fragment {

    private TextView textViewWarning;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private OnlineAssessmentAdapter recyclerViewadapter;
    /**
     * Shared by both report loops and by the refresh handler. Each successful response clears it
     * once, then appends VM rows followed by faculty rows.
     */
    private List<OnlineAssessmentLink> onlineAsessmentList;
    private SQLiteHandler db;
    /**
     * Taken once from the host activity in onCreateView and posted as Semesterid on the first
     * request and on every refresh.
     */
    private String semesterId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_principal_online_assessment, container, false);

        // getParams reads from this handler, so it has to exist before
        // websercallforOnlineAssessmentReport queues the first request.
        db = new SQLiteHandler(getActivity());
        onlineAsessmentList = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        textViewWarning = (TextView) view.findViewById(R.id.tv_error_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // Tints the spinner black; MULTIPLY keeps the drawable's own alpha, so only its colour
        // changes.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_online_assessment);
        // Lets RecyclerView skip relaying out its parent when the adapter contents change, since
        // the view's own size does not depend on them.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // The cast means any host other than SemesterDetailsActivity throws ClassCastException
        // here, before anything loads.
        SemesterDetailsActivity activity =(SemesterDetailsActivity) getActivity();
        semesterId = activity.getSemesterID();

        // The first load starts at once; the spinner it shows stays up until either the success or
        // the error listener hides it.
        websercallforOnlineAssessmentReport();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and notifying the current adapter removes the old rows from
                // the screen while the new response is still on its way.
                onlineAsessmentList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                websercallforOnlineAssessmentReport();
                // The request is asynchronous, so the swipe indicator is dismissed immediately and
                // the progress bar shown by the request becomes the only loading cue.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    private void websercallforOnlineAssessmentReport() {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest webClassRequest = new StringRequest(Request.Method.POST,
                AppConfig.URL_MANAGEMENT_ONLINEASSESSMENT_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String reponse) {
                progressBar.setVisibility(View.GONE);            //To Unshow Progress bar in success and error method
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(reponse);
                    // getBoolean throws JSONException when success is missing or can't be read as
                    // a boolean, which sends control to the outer catch.
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {
                        // Both keys must be present, because getJSONArray throws if either is
                        // missing; that case ends in the outer catch with a toast and no new rows.
                        JSONArray vmArrayReport = jsonResponse.getJSONArray("VMExamReport");
                        JSONArray facArrayReport = jsonResponse.getJSONArray("FacultyExamReport");
                        // Cleared once here so the two loops below append into one combined list.
                        // For example, 3 VM rows and 2 faculty rows give 5 items, with the VM rows
                        // first.
                        onlineAsessmentList.clear();

                        if(vmArrayReport == null && vmArrayReport.length() == 0){

                        }else {

                            textViewWarning.setVisibility(View.GONE);
                            for (int i = 0; i < vmArrayReport.length(); i++) {
                                // The link is created before parsing and added after the
                                // try/catch. An entry with any missing key is therefore still
                                // added, with none of its fields set, because every getString call
                                // runs before the first setter.
                                OnlineAssessmentLink onlineAssessmentLink = new OnlineAssessmentLink();

                                try {

                                    JSONObject assessmentObj = vmArrayReport.getJSONObject(i);
                                    String subjectname = assessmentObj.getString("Subject");
                                    String modulename = assessmentObj.getString("ModuleTitle");
                                    String avgscore = assessmentObj.getString("AverageScore");
                                    String percentAttendance = assessmentObj.getString("Attendance");
                                    String facultyName = assessmentObj.getString("Instructor");
                                    String duration = assessmentObj.getString("TotalMarks");
                                    String moduleDate = assessmentObj.getString("Date");

                                    onlineAssessmentLink.setSubjectName(subjectname);
                                    onlineAssessmentLink.setModuleName(modulename);
                                    onlineAssessmentLink.setAvgScore(avgscore);
                                    onlineAssessmentLink.setPercentAttendance(percentAttendance);
                                    onlineAssessmentLink.setFacultyName(facultyName);
                                    onlineAssessmentLink.setTotalMarks(duration);
                                    onlineAssessmentLink.setModuleDate(moduleDate);

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No assessment reports available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                                onlineAsessmentList.add(onlineAssessmentLink);
                            }


                            // This adapter wraps the same list that the faculty loop goes on to
                            // fill. The adapter made after that loop replaces it and shows both
                            // sets.
                            recyclerViewadapter = new OnlineAssessmentAdapter(onlineAsessmentList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                        }

                        if(facArrayReport == null && facArrayReport.length() == 0){

                        }else {

                            textViewWarning.setVisibility(View.GONE);
                            // Mirrors the VM loop key for key, so faculty rows fill the same
                            // fields and share the same row layout.
                            for (int i = 0; i < facArrayReport.length(); i++) {
                                OnlineAssessmentLink onlineAssessmentLink = new OnlineAssessmentLink();

                                try {

                                    JSONObject assessmentObj = facArrayReport.getJSONObject(i);
                                    String subjectname = assessmentObj.getString("Subject");
                                    String modulename = assessmentObj.getString("ModuleTitle");
                                    String avgscore = assessmentObj.getString("AverageScore");
                                    String percentAttendance = assessmentObj.getString("Attendance");
                                    String facultyName = assessmentObj.getString("Instructor");
                                    String duration = assessmentObj.getString("TotalMarks");
                                    String moduleDate = assessmentObj.getString("Date");

                                    onlineAssessmentLink.setSubjectName(subjectname);
                                    onlineAssessmentLink.setModuleName(modulename);
                                    onlineAssessmentLink.setAvgScore(avgscore);
                                    onlineAssessmentLink.setPercentAttendance(percentAttendance);
                                    onlineAssessmentLink.setFacultyName(facultyName);
                                    onlineAssessmentLink.setTotalMarks(duration);
                                    onlineAssessmentLink.setModuleDate(moduleDate);

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No assessment reports available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                                onlineAsessmentList.add(onlineAssessmentLink);
                            }


                            recyclerViewadapter = new OnlineAssessmentAdapter(onlineAsessmentList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                        }
                        // The warning appears only when both arrays are empty; rows from either
                        // array are enough to keep it hidden.
                        if(vmArrayReport.length() == 0 && facArrayReport.length() == 0){
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No assessment reports available. Please connect with team campusdesk.");
                        }

                    } else {
                        // A false success flag is shown as an empty report with the warning text,
                        // not as an error.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No assessment reports available. Please connect with team campusdesk.");
                    }


                } catch (JSONException e) {
                    // Reached for unparsable JSON or a missing success, VMExamReport or
                    // FacultyExamReport key. onlineAsessmentList is left as it was, because all of
                    // these lookups run before the list is cleared.
                    Toast.makeText(getActivity(), "No assessment reports available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure lands here, including a timeout after the retry and non-2xx
                // status codes. The message shows on a white snackbar with red text.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView tv = view.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
            }
        }) {
            // Parameters posted with the request
            @Override
            protected Map<String, String> getParams() {

                // Called when Volley builds the request body, so it reads the SQLite values
                // current at send time rather than those present when the fragment was created.
                HashMap<String, String> userDetails = db.getManagementUserDetails();
                String username = userDetails.get("Username");
                HashMap<String, String> userAcaYearDetails = db.getManagementAcaYearDetails();
                String academicyearid = userAcaYearDetails.get("Yearid");

                HashMap<String, String> userSelectionDetails = db.getPrincipalUserselection();
                String streamid = userSelectionDetails.get("Streamid");


                // semesterId comes from the host activity, while the user, stream and
                // academic-year values come from SQLite.
                Map<String, String> params = new HashMap<>();
                params.put("ManagementId", username);
                params.put("Streamid", streamid);
                params.put("Semesterid", semesterId);
                params.put("Acayear", academicyearid);
                return params;
            }
        };

        // Allows 40000 ms for the first attempt and one retry. With a backoff multiplier of 1.0,
        // the retry's timeout grows to 40000 + 40000 × 1.0 = 80000 ms, so the error listener can
        // wait up to about two minutes.
        webClassRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(webClassRequest, "req_online_asessment_report");
    }
}
