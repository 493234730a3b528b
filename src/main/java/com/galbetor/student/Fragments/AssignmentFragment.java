/*
 * Loads the signed-in student's assignments from the server and shows them grouped by semester.
 * Each time the fragment resumes, and on each swipe-to-refresh, webServiceCallTogetAssignments
 * posts the stored username and academic year. It then rebuilds mainLinearLayout with one tappable
 * white row per semester. Each row's tap handler holds that semester's parsed
 * StudentAssignmentList items, and tapping a row opens a dialog that lists them through
 * StudentAssignmentAdapter. Tapping an item hands its URL to whatever app can view it.
 */
package com.galbetor.student.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.galbetor.student.AdapterClasses.StudentAssignmentAdapter;
import com.galbetor.student.ModelClass.StudentAssignmentList;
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
 * A simple {@link Fragment} subclass.
 */
public class AssignmentFragment extends Fragment {
    /**
     * Root of the inflated layout. initUI looks up every view field inside it, so this must be set
     * before initUI runs.
     */
    View view;
    private CoordinatorLayout coordinatorLayout;
    private TextView textViewWarning;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mainLinearLayout;
    /**
     * Local store that getParams reads for the username and academic year sent with each request.
     */
    private SQLiteHandler db;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Dialog for the most recently tapped semester. The close icon and the item tap both dismiss
     * whatever this field holds at that moment.
     */
    private AlertDialog alertDialog;
    private ImageView closeIcon;
    private TextView warningMessage;
    /**
     * These belong to the open dialog and are replaced each time a semester row is tapped.
     */
    private StudentAssignmentAdapter mAdapter;
    private RecyclerView recyclerView;
    private Animation animationUp, animationDown;

    public AssignmentFragment() {

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_assignments, container, false);
        getActivity().setTitle("Assignments");

        // Must follow the inflate above and come before the refresh listener below, which uses
        // swipeRefreshLayout set in initUI.
        initUI();

        animationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slideup_layout);
        animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any old warning before reloading. The request call turns the spinner back
                // on at once.
                textViewWarning.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                webServiceCallTogetAssignments();
                // The library's own indicator is stopped right away because progressBar shows the
                // load instead. The pull gesture stays disabled until onResponse re-enables it, so
                // pulling again is blocked until a reply arrives.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
            }
        });
        return view;
    }

    private void webServiceCallTogetAssignments() {
        // Stays visible until onResponse or onErrorResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_STUDENT_ASSIGNMENT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The spinner and gesture are reset before the null check, so they are restored
                // even when the fragment has detached. The rows built below need the activity as
                // their Context.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
                if (getActivity() == null) {
                    return;
                }
                try {
                    // A true "success" flag means the assignment list follows.
                    JSONObject jObj = new JSONObject(response);
                    // A missing or non-boolean success key throws here and lands in the outer
                    // catch, which shows the toast.
                    boolean success = jObj.getBoolean("success");

                    // Check for success flag in json
                    if (success) {
                        // Each element is a semester object carrying semesterName, streamName and
                        // a semesterAssignment array.
                        JSONArray jsonArray = jObj.getJSONArray("AssignmentList");
                        if (jsonArray.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No assignments details available.");
                        } else {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            // Removes the rows from the previous load so that a refresh or resume
                            // does not append duplicates.
                            mainLinearLayout.removeAllViews();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {

                                    // Hides a warning left over from an earlier empty reply once
                                    // real data arrives.
                                    textViewWarning.setVisibility(View.GONE);

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // dynamically creating a clickable layout for each semester
                                    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                                    // The same LinearLayout.LayoutParams object is reused for
                                    // every row, so all rows share these pixel margins.
                                    layoutParams.setMargins(5, 10, 5, 10);
                                    relativeLayout.setLayoutParams(layoutParams);
                                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams1.setMargins(10, 10, 10, 10);

                                    final TextView tvTitle = new TextView(getActivity());
                                    relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    // The row is attached before its contents are parsed. If a
                                    // later get call in this iteration throws, the row stays on
                                    // screen but gets no tap handler.
                                    mainLinearLayout.addView(relativeLayout);
                                    tvTitle.setLayoutParams(layoutParams1);
                                    tvTitle.setText(jsonObject.getString("semesterName"));
                                    tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
                                    tvTitle.setPadding(15, 15, 15, 15);
                                    tvTitle.setTextColor(Color.BLACK);
                                    relativeLayout.addView(tvTitle);

                                    // If semesterAssignment is missing, this throws into the
                                    // per-semester catch. An empty array still gets a handler with
                                    // an empty list, so tapping that row shows the no-assignments
                                    // toast instead of a dialog.
                                    JSONArray jsonArrayAssignments = jsonObject.getJSONArray("semesterAssignment");
                                    if (jsonArrayAssignments.length() == 0) {
                                        List<StudentAssignmentList> assignmentListList = new ArrayList<>();
                                        applyOnClickListenersToSemester(relativeLayout, assignmentListList, jsonObject.getString("semesterName"));
                                    } else {
                                        List<StudentAssignmentList> assignmentListList = new ArrayList<>();

                                        for (int j = 0; j < jsonArrayAssignments.length(); j++) {

                                            JSONObject jsonObject1 = jsonArrayAssignments.getJSONObject(j);

                                            StudentAssignmentList assignmentList = new StudentAssignmentList();
                                            // The academic year shown on each item comes from the
                                            // semester's streamName, not from the assignment
                                            // object.
                                            assignmentList.setAcademicYear(jsonObject.getString("streamName"));
                                            assignmentList.setSubject(jsonObject1.getString("Subject"));
                                            assignmentList.setTitle(jsonObject1.getString("Title"));
                                            assignmentList.setExam(jsonObject1.getString("ExamName"));
                                            assignmentList.setAssignOn(jsonObject1.getString("AssignedOn"));
                                            assignmentList.setAssignmentUrl(jsonObject1.getString("AssignmentURL"));
                                            assignmentList.setSubmissiondate(jsonObject1.getString("SubmissionDate"));


                                            assignmentListList.add(assignmentList);
                                        }
                                        // The handler is attached only after every assignment in
                                        // the semester parses. One bad entry throws past this
                                        // line, and the whole semester gets no handler.
                                        applyOnClickListenersToSemester(relativeLayout, assignmentListList, jsonObject.getString("semesterName"));
                                    }
                                } catch (JSONException e) {
                                    // The catch is per semester, so after the toast the loop moves
                                    // on to the next semester.
                                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // A false success flag is treated the same as an empty list.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No assignments details available.");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks success or AssignmentList.
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and server error codes, is reported to
                // the user as a connection problem.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                // snackbar_text is the Material library's id for the snackbar's message view. It
                // is recolored red against the white background set above.
                TextView tvText = (TextView) view.findViewById(R.id.snackbar_text);
                tvText.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            // Volley calls this when it builds the form-encoded POST body, so the user details are
            // read at send time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to assignment url
                HashMap<String, String> user = db.getUserDetails();
                // The keys Username and Acayear must match what SQLiteHandler returns. A missing
                // key gives null here.
                String username = user.get("Username");
                String academicYear = user.get("Acayear");

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("acayr", academicYear);

                return params;
            }

        };
        // Sets an initial timeout of 40000 ms and keeps Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_student_assignments");
    }

    /**
     * The listener captures the list and the semester name, so each row keeps its own data until
     * the rows are rebuilt on the next load.
     */
    private void applyOnClickListenersToSemester(RelativeLayout relativeLayout, final List<StudentAssignmentList> assignmentListList, final String semestername) {
        // adding on click listener to each semester layout
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialogueToShowSubjectList(assignmentListList, semestername);
            }
        });
    }

    private void openAlertDialogueToShowSubjectList(final List<StudentAssignmentList> assignmentListList, final String semestername) {
        // An empty list produces a toast naming the semester instead of opening the dialog.
        if (assignmentListList.isEmpty() || assignmentListList == null) {
            Toast.makeText(getActivity(), "No assignments are available for " + semestername + " .", Toast.LENGTH_SHORT).show();
        } else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflated with a null parent because the dialog supplies its own window.
            final View dialogView = inflater.inflate(R.layout.alertsubjectlist, null);
            dialogBuilder.setView(dialogView);
            alertDialog = dialogBuilder.create();
            // Back presses and outside taps do not close it. Only the close icon or choosing an
            // assignment dismisses it.
            alertDialog.setCancelable(false);
            // Replaces the default dialog background so that only the inflated layout's own
            // drawing shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);

            closeIcon = (ImageView) dialogView.findViewById(R.id.closeicon);
            warningMessage = (TextView) dialogView.findViewById(R.id.tv_warning_message);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // The adapter reports the tapped position and item. Only the item is used below.
            mAdapter = new StudentAssignmentAdapter(assignmentListList, getActivity());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnClickListener(new StudentAssignmentAdapter.OnClickListner() {
                @Override
                public void onClick(int position, StudentAssignmentList studentAssignmentList) {
                    // Opens the assignment URL in whatever app handles ACTION_VIEW. When no app
                    // can handle the URI, a toast says so.
                    String url = studentAssignmentList.getAssignmentUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "No app found to open this assignment.", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed whether or not an app was found for the URL.
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }


    /**
     * Finds the views inside the inflated root and opens the local database handler. The spinner's
     * drawable is tinted black by multiplying its colors.
     */
    private void initUI() {
        textViewWarning = (TextView) view.findViewById(R.id.tv_assignment_warning);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutassignment);
        mainLinearLayout = (LinearLayout) view.findViewById(R.id.linear_main);

        db = new SQLiteHandler(getActivity());

    }

    @Override
    public void onResume() {
        // Runs on first display and on every return, for example after the app opened for an
        // assignment closes, so the list is reloaded each time.
        textViewWarning.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        webServiceCallTogetAssignments();
        super.onResume();

    }
}
