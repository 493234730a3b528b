/*
 * Shows a list of students with their points, fetched from the server, in a pull-to-refresh list.
 * onCreateView binds the widgets, opens the local SQLite handler and sends a POST whose academic
 * year, semester and stream parameters are read from the stored user details only when Volley
 * builds the request body. Each successful response turns the "BatchmatesPoints" array into
 * StudentLeaderboardList items, appends them to studentsList and sets a new adapter over that
 * list. Swipe-to-refresh empties the list and repeats the request. Two views open
 * PointHistoryActivity, and a floating help button, hidden while scrolling, opens a help dialog.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.student.Activities.PointHistoryActivity;
import com.galbetor.student.AdapterClasses.StudentLeaderboardAdapter;
import com.galbetor.student.ModelClass.StudentLeaderboardList;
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

public class FragmentLearderBoard extends Fragment {

    View view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    /**
     * Stays null until the first successful response creates it, which is why the refresh handler
     * checks it before notifying.
     */
    StudentLeaderboardAdapter recyclerViewadapter;
    /**
     * The response handler only appends to this list, and each new adapter is built over this same
     * instance, so it has to be cleared before any repeat request or old rows would be shown
     * twice.
     */
    List<StudentLeaderboardList> studentsList;
    /**
     * Must be set before the first request is queued, because getParams reads the user details
     * through it when the request body is built.
     */
    private SQLiteHandler db;
    private TextView textviewWarning;
    private ImageView buttonGetHistory;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout relativeCheckhistory;
    private FloatingActionButton floatingHelpButton;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        view = inflater.inflate(R.layout.fragment_student_learderboard, container, false);
        getActivity().setTitle("Leaderboard");
        studentsList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.students_spoint_recyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        floatingHelpButton = (FloatingActionButton) view.findViewById(R.id.fab_help);
        textviewWarning = (TextView) view.findViewById(R.id.tv_performance_warning);
        buttonGetHistory = (ImageView) view.findViewById(R.id.imgv_gethistory);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutperformance);
        relativeCheckhistory = (RelativeLayout) view.findViewById(R.id.relative_checkhistory);

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force a full relayout of the list.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // The spinner is tinted black with MULTIPLY and stays visible until the request's response
        // or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        //create SQLite object for getting data from local database
        db = new SQLiteHandler(getActivity());

        //web service call for getting leaderboard result
        webServiceCallTogetStudentsScore();

        // The row and the history icon below both open the same point history screen.
        relativeCheckhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointHistoryActivity.class);
                startActivity(intent);
            }
        });

        buttonGetHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointHistoryActivity.class);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before the new request, so stale
                // rows vanish at once and the response appends to an empty list.
                studentsList.clear();
                if (recyclerViewadapter != null) recyclerViewadapter.notifyDataSetChanged();
                recyclerView.removeAllViews();
                webServiceCallTogetStudentsScore();
                // The refresh indicator is stopped right away rather than when the response
                // arrives, and the progress bar is not shown again, so nothing signals that the
                // reload is still running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The help button comes back only once scrolling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) floatingHelpButton.show();
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, this reads as dy > 0 || (dy < 0 && shown).
                // With dy = 5 the button is always hidden; with dy = -3 it is hidden only if
                // currently shown; dy = 0 does nothing.
                if (dy > 0 || dy < 0 && floatingHelpButton.isShown())
                    floatingHelpButton.hide();
            }
        });

        floatingHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialogueToShowMessage();
            }
        });

        return view;
    }

    //shows the leaderboard help dialogue
    private void openAlertDialogueToShowMessage() {
        // A new dialog is inflated on every tap, so no dialog state carries over between openings.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.alert_leaderboard);
        dialog.setCancelable(true);
        ImageButton button = (ImageButton) dialog.findViewById(R.id.btn_close_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_helpinfo);

        // The dialog window's current attributes are copied and only the width changed to full
        // screen. The params are applied after show(), once the dialog's window is on screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    //Webservice call for retriving students points
    private void webServiceCallTogetStudentsScore() {

        // A POST to the leaderboard URL. Its form body comes from the getParams override below.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_LEARDERBOARD_STUDENTLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden on every response, whether the JSON then parses or not.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "success" throws here and is handled by the outer
                    // catch with a toast.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("BatchmatesPoints");
                        // An empty array only shows the warning. The adapter is still created
                        // below, over the empty list.
                        if (jsonArray.length() == 0) {
                            textviewWarning.setVisibility(View.VISIBLE);
                            textviewWarning.setText("No student details available.");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StudentLeaderboardList studentLeaderboardList = new StudentLeaderboardList();
                                // Each entry has its own try, so one malformed entry does not stop
                                // the loop. If, for example, "Points" is missing, the name and
                                // picture already set are kept, points stay unset, a toast
                                // appears, and the partly filled item is still added.
                                try {
                                    JSONObject jsonObjectdetails = jsonArray.getJSONObject(i);
                                    studentLeaderboardList.setStudentName(jsonObjectdetails.getString("Name"));
                                    studentLeaderboardList.setStudentDp(jsonObjectdetails.getString("UserDp"));
                                    studentLeaderboardList.setStudentsPoints(jsonObjectdetails.getString("Points"));

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No student details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                studentsList.add(studentLeaderboardList);
                            }
                        }
                        // A fresh adapter replaces the old one on every successful response. It
                        // wraps the same studentsList that the loop just filled.
                        recyclerViewadapter = new StudentLeaderboardAdapter(studentsList, getActivity());
                        recyclerView.setAdapter(recyclerViewadapter);
                    } else {
                        textviewWarning.setVisibility(View.VISIBLE);
                        textviewWarning.setText("No students details Available.");
                    }

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No Student details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, timeouts and server errors included, shows the same
                // no-connection message, as red text on a white snackbar.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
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
                HashMap<String, String> userdetails = db.getUserDetails();
                String acaYear = userdetails.get("Acayear");
                String semesterId = userdetails.get("Semesterid");
                String streamId = userdetails.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("ay", acaYear);
                params.put("ag", semesterId);
                params.put("streamId", streamId);

                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy set just above gives each attempt a 40 000 ms timeout, with Volley's
        // default retry count and backoff multiplier. The request is queued under the tag
        // "req_leaderboard".
        AppController.getInstance().addToRequestQueue(strReq, "req_leaderboard");
    }
}
