/*
 * Shows the signed-in student's feedback forms grouped by semester. On each resume it reads the
 * username and academic year from the local SQLite store, posts them with Volley, and turns the
 * JSON reply into one tappable row per semester inside a plain LinearLayout. Tapping a row opens a
 * non-cancelable dialog whose RecyclerView lists that semester's subjects. The adapter's status
 * string then decides whether a subject opens StudentFeedBackActivity or only shows a toast. The
 * pending request is kept in a field so onPause can cancel it, and pull-to-refresh repeats the
 * same fetch.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galbetor.student.Activities.StudentFeedBackActivity;
import com.galbetor.student.AdapterClasses.StudentFeedBackAdapter;
import com.galbetor.student.ModelClass.FeedBackList;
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

public class FragmentFeedback extends Fragment {
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private LinearLayout mainLinearLayout;
    /**
     * Created anew in onResume, before the fetch, because getParams reads the user details from it
     * while the request body is built.
     */
    private SQLiteHandler db;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView closeIcon;
    private TextView warningMessage;
    private TextView textViewFeedBackWarning;
    /**
     * Root view inflated in onCreateView; inItUI later looks up the progress bar, container and
     * warning text inside it.
     */
    View view;
    private RecyclerView recyclerView;
    private StudentFeedBackAdapter mAdapter;
    /**
     * The builder and dialog are replaced on every tap of a semester row, so the close icon and
     * the adapter callback always dismiss the dialog opened last.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;
    /**
     * Holds the latest queued request so onPause can cancel it; it is set to null again once
     * cancelled.
     */
    private StringRequest feedbackRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_feedback, container, false);
        view.setBackgroundColor(Color.WHITE);
        getActivity().setTitle("Feedback");
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The fragment's own ProgressBar shows loading, so the swipe spinner is stopped at once.
        // Swiping is then disabled, so a second pull cannot queue another request; onResponse
        // turns it back on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mainLinearLayout.removeAllViews();
                webServiceCallToGetFeedBackDetails();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
            }
        });
        return view;
    }

    /**
     * Shows the progress bar, queues a POST carrying the user's details, and rebuilds the semester
     * rows from the reply. Parse failures end in a toast, and network failures end in a Snackbar.
     */
    private void webServiceCallToGetFeedBackDetails() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_STUDENT_FEEDBACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // Re-enabled on every response, whether or not it parses, which undoes the disable
                // done in onRefresh.
                swipeRefreshLayout.setEnabled(true);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a boolean "success" throws JSONException here and reaches
                    // the outer catch, so only the "No data available" toast appears.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        JSONArray feedBackMainArray = jsonObject.getJSONArray("FeedbackList");

                        // An empty "FeedbackList" is treated like an unsuccessful reply: no rows
                        // are added and the warning text is shown instead.
                        if(feedBackMainArray.length() == 0)
                        {
                            textViewFeedBackWarning.setVisibility(View.VISIBLE);
                            textViewFeedBackWarning.setText("Any feedback is not yet planned by your institute.");
                            swipeRefreshLayout.setEnabled(true);
                        }
                        else
                        {
                            textViewFeedBackWarning.setVisibility(View.GONE);

                            // One LayoutParams object is shared by every semester row; each pass
                            // sets the same margins on it again.
                            LinearLayout.LayoutParams relparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            // Clearing here as well means only this response's rows remain, even
                            // if an earlier response already filled the container.
                            mainLinearLayout.removeAllViews();

                            for (int i = 0; i < feedBackMainArray.length(); i++)
                            {
                                // Each semester is parsed in its own try, so a bad entry costs
                                // only that semester and the loop goes on with the next one. A row
                                // already added at the failure point stays on screen without a
                                // click listener.
                                try {
                                    textViewFeedBackWarning.setVisibility(View.GONE);
                                    JSONObject jo = feedBackMainArray.getJSONObject(i);
                                    RelativeLayout rel = new RelativeLayout(getActivity());
                                    relparams2.setMargins(5, 10, 5, 10);
                                    rel.setLayoutParams(relparams2);
                                    RelativeLayout.LayoutParams relparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    relparams.setMargins(10, 10, 10, 10);
                                    rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    // The row is attached before its title is read, so a missing
                                    // "semesterName" leaves an empty white row behind.
                                    mainLinearLayout.addView(rel);

                                    TextView tv = new TextView(getActivity());
                                    tv.setLayoutParams(relparams);
                                    String semester_name = jo.getString("semesterName");
                                    tv.setText(semester_name);
                                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                                    tv.setPadding(15, 15, 15, 15);
                                    tv.setTextColor(Color.BLACK);
                                    rel.addView(tv);

                                    JSONArray semArray = jo.getJSONArray("semesterFeedback");
                                    // A semester with no feedback still gets a listener, given an
                                    // empty list, so tapping it shows the "Feedback is not
                                    // assigned" toast instead of a dialog.
                                    if(semArray.length() == 0)
                                    {
                                        List<FeedBackList> feedBackLists = new ArrayList<>();
                                        applyOnClickListenersToSemester(rel,feedBackLists,jo.getString("semesterName"));
                                    }
                                else
                                {

                                    FeedBackList feedBackList;
                                    List<FeedBackList> feedBackLists = new ArrayList<>();

                                // Each element becomes one FeedBackList, so a semester with three
                                // entries opens a dialog with three rows. A missing key throws
                                // before the listener is attached, and the whole semester becomes
                                // unclickable.
                                for (int j = 0; j < semArray.length(); j++) {

                                    JSONObject jObject = semArray.getJSONObject(j);
                                    feedBackList = new FeedBackList();
                                    feedBackList.setSemester(jObject.getString("Semester"));
                                    feedBackList.setSubject(jObject.getString("Subject"));
                                    feedBackList.setId(jObject.getString("id"));
                                    feedBackList.setFeedbackStartDate(jObject.getString("feedbackStartdate"));
                                    feedBackList.setFeedbackendDate(jObject.getString("feedbackEnddate"));
                                    feedBackLists.add(feedBackList);
                                }
                                applyOnClickListenersToSemester(rel, feedBackLists,jo.getString("semesterName"));
                            }
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    else
                    {
                        // "success" is false, so the same warning text is shown and existing rows
                        // are left as they are.
                        textViewFeedBackWarning.setVisibility(View.VISIBLE);
                        textViewFeedBackWarning.setText("Any feedback is not yet planned by your institute.");
                    }

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown on the fragment's CoordinatorLayout, with white background and red text;
                // the spinner is hidden, but swiping stays as onRefresh left it.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while it builds the body, so the values are read at send time.
                // Local keys "Username" and "Acayear" go to the server as "username" and "acayr".
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", user.get("Username"));
                params.put("acayr", user.get("Acayear"));

                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_student_feedback");
        // Kept so onPause can cancel the request when the fragment leaves the foreground.
        feedbackRequest = strReq;
    }

    /**
     * The listener captures this semester's list and name, so each row opens its own subjects.
     */
    private void applyOnClickListenersToSemester(RelativeLayout rl, final List<FeedBackList> feedBackList,final String semester) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialogueToShowSubjectList(feedBackList,semester);
            }
        });
    }

    /**
     * With no subjects, only a toast naming the semester appears. Otherwise an alertsubjectlist
     * layout is inflated into a new dialog and StudentFeedBackAdapter is bound to the list.
     */
    private void openAlertDialogueToShowSubjectList(final List<FeedBackList> feedBackList, final String semester) {
        if(feedBackList.isEmpty() || feedBackList == null)
        {
            Toast.makeText(getActivity(), "Feedback is not assigned for "+semester+" .", Toast.LENGTH_SHORT).show();
        }
        else
        {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            View layoutView = getLayoutInflater().inflate(R.layout.alertsubjectlist, null);
            dialogBuilder.setView(layoutView);
            alertDialog = dialogBuilder.create();
            // Back presses and taps outside do not close the dialog; only the close icon or
            // starting a feedback form dismisses it.
            alertDialog.setCancelable(false);
            // Makes the window behind the inflated layout transparent, so only the layout's own
            // background is drawn.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recyclerView = layoutView.findViewById(R.id.recycler_view);
            closeIcon = layoutView.findViewById(R.id.closeicon);
            warningMessage = layoutView.findViewById(R.id.tv_warning_message);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            mAdapter = new StudentFeedBackAdapter(feedBackList, getActivity());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);

            // The status string comes from the adapter and is compared without case. A status
            // matching none of the three branches does nothing, and the dialog stays open.
            mAdapter.setOnClickListener(new StudentFeedBackAdapter.OnClickListner() {
                @Override
                public void onClick(int pos, FeedBackList feedbacklist, String feedbackstatus) {

                    if(feedbackstatus.equalsIgnoreCase("Start Feedback"))
                    {
                        Intent i = new Intent(getActivity(), StudentFeedBackActivity.class);
                        i.putExtra("feedBackID",feedbacklist.getId());
                        i.putExtra("feedBackSubject",feedbacklist.getSubject());
                        startActivity(i);
                        // The dialog is dismissed after the activity starts, so it is gone when
                        // the user returns to this fragment.
                        alertDialog.dismiss();
                    }
                    else if(feedbackstatus.equalsIgnoreCase("Yet to Start"))
                    {
                        Toast.makeText(getActivity(), feedbacklist.getSubject()+" is not available yet.", Toast.LENGTH_SHORT).show();
                    }
                    else if(feedbackstatus.equalsIgnoreCase("Expired"))
                    {
                        Toast.makeText(getActivity(), "Validity of "+feedbacklist.getSubject()+" is expired, please inform concern faculty.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            alertDialog.show();
        }

    }

    /**
     * Needs the view from onCreateView, and onResume calls it each time. The progress bar is shown
     * here, and onResponse or onErrorResponse hides it again.
     */
    private void inItUI() {
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        mainLinearLayout = view.findViewById(R.id.linear_main);
        progressBar = view.findViewById(R.id.progressBar_feedback);
        progressBar.setVisibility(View.VISIBLE);

        // MULTIPLY with black tints the indeterminate spinner drawable dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        textViewFeedBackWarning = view.findViewById(R.id.tv_feedback_warning);
    }

    @Override
    public void onResume() {
        // Order matters here. The database comes first because getParams reads it, and inItUI runs
        // before the fetch because the fetch uses the progress bar and container.
        db = new SQLiteHandler(getActivity());
        inItUI();
        mainLinearLayout.removeAllViews();
        webServiceCallToGetFeedBackDetails();
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume fetches the list again, so a pending request is dropped while paused.
        if (feedbackRequest != null) {
            feedbackRequest.cancel();
            feedbackRequest = null;
        }
        super.onPause();
    }
}
