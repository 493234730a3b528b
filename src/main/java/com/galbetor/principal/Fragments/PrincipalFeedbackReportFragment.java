/*
 * Loads one semester's feedback report with a Volley POST and lists it in a RecyclerView. The
 * semester id is taken once from the host SemesterDetailsActivity in onCreateView. The user,
 * academic year and stream are read from SQLiteHandler each time the request builds its
 * parameters. A response with rows gets a new adapter, an empty or unsuccessful one shows the
 * warning text, and a network error shows a snackbar. Pull to refresh empties the list and sends
 * the same request again.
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
import com.galbetor.principal.AdapterClasses.FeedbackReportAdapter;
import com.galbetor.principal.ModelClass.FeedbackReportList;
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
 * Shows one semester's feedback report: per feedback, how many students attended, how many are
 * yet to, and the action marked. Hosted by SemesterDetailsActivity, which gives the semester id.
 */
public class PrincipalFeedbackReportFragment extends Fragment {

    private TextView textViewWarning;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private FeedbackReportAdapter recyclerViewadapter;
    /**
     * Owned by this fragment and reused across refreshes; each new adapter is built over this same
     * list.
     */
    private List<FeedbackReportList> feedbackReportList;
    private SQLiteHandler db;
    /**
     * Fixed for the life of the view, so every refresh reports on the same semester.
     */
    private String semesterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_feedback_report, container, false);

        db = new SQLiteHandler(getActivity());
        feedbackReportList = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        textViewWarning = (TextView) view.findViewById(R.id.tv_error_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // MULTIPLY blends the spinner's drawable with black, which tints the progress indicator
        // dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_feedback_report);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring on updates.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // The cast ties this fragment to SemesterDetailsActivity; hosting it anywhere else throws
        // ClassCastException here.
        SemesterDetailsActivity activity = (SemesterDetailsActivity) getActivity();
        semesterId = activity.getSemesterID();

        webserviceCallForFeedbackReport();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are cleared and the adapter is told at once, so the list is empty
                // while the new request is in flight.
                feedbackReportList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                webserviceCallForFeedbackReport();
                // The swipe spinner stops right away; the progress bar shown by the request marks
                // the loading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Posts the management user, stream, semester and academic year, like the other semester
     * reports, and fills the list from the FeedbackReport array.
     */
    private void webserviceCallForFeedbackReport() {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MANAGEMENT_FEEDBACK_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so it goes away whichever branch follows, including a
                // parse failure.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {
                        // A missing FeedbackReport key throws JSONException, which lands in the
                        // outer catch.
                        JSONArray feedbackArray = jsonResponse.getJSONArray("FeedbackReport");
                        // An empty array shows the warning but keeps whatever adapter was set
                        // before; only a refresh clears the old rows.
                        if (feedbackArray.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No feedback reports available. Please connect with team campusdesk.");
                        } else {
                            textViewWarning.setVisibility(View.GONE);
                            // Cleared here as well, so each successful answer replaces the list
                            // instead of appending to it.
                            feedbackReportList.clear();
                            for (int i = 0; i < feedbackArray.length(); i++) {
                                FeedbackReportList feedbackReport = new FeedbackReportList();
                                // A row with a missing field is still added, holding only the
                                // fields set before the failing getString. A toast is shown for
                                // it, and the loop goes on to the next row.
                                try {
                                    JSONObject feedbackObj = feedbackArray.getJSONObject(i);
                                    feedbackReport.setFeedBackTitle(feedbackObj.getString("FeedbackTitle"));
                                    feedbackReport.setAttendedStudents(feedbackObj.getString("AttendedStudents"));
                                    feedbackReport.setRemainingStudents(feedbackObj.getString("RemainingStudents"));
                                    feedbackReport.setActionMarked(feedbackObj.getString("ActionMarked"));
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No feedback reports available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                                feedbackReportList.add(feedbackReport);
                            }

                            // Every successful load builds a new adapter over the shared list
                            // instead of notifying the old one.
                            recyclerViewadapter = new FeedbackReportAdapter(feedbackReportList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                        }
                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No feedback reports available. Please connect with team campusdesk.");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks "success" or "FeedbackReport";
                    // the warning text is hidden, so only the toast reports the problem.
                    Toast.makeText(getActivity(), "No feedback reports available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    textViewWarning.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whether a timeout, no connection or an error status, shows
                // this same connection message.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView tv = view.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Called when Volley builds the request body, so it uses the database values at
                // send time, not those at the moment of the call.
                HashMap<String, String> userDetails = db.getManagementUserDetails();
                String username = userDetails.get("Username");
                HashMap<String, String> userAcaYearDetails = db.getManagementAcaYearDetails();
                String academicyearid = userAcaYearDetails.get("Yearid");
                HashMap<String, String> userSelectionDetails = db.getPrincipalUserselection();
                String streamid = userSelectionDetails.get("Streamid");

                Map<String, String> params = new HashMap<>();
                // The stored username goes out as ManagementId; semesterId is the value fixed in
                // onCreateView.
                params.put("ManagementId", username);
                params.put("Streamid", streamid);
                params.put("Semesterid", semesterId);
                params.put("Acayear", academicyearid);
                return params;
            }
        };

        // Gives the request a 40-second initial timeout with Volley's default retry count and
        // backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_feedback_report");
    }
}
