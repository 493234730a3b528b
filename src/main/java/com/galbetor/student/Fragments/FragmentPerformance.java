/*
 * Shows the student's semesters for the current academic year and lets them open each semester's
 * subjects to reach a per-subject screen. onCreateView binds the views and sends one POST request.
 * Its response handler builds a white, clickable row for each semester from the returned JSON and
 * turns each semester's subject array into a list of Subjects. Tapping a row passes that list to a
 * modal dialog with a RecyclerView, and tapping a subject there starts TabScreenActivity with the
 * subject's ids as extras. The username and academic year sent with the request come from the
 * locally stored user record.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.student.Activities.TabScreenActivity;
import com.galbetor.student.AdapterClasses.RecyclerViewCardViewAdapter;
import com.galbetor.student.ModelClass.Subjects;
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

public class FragmentPerformance extends Fragment {
    View view;
    private SQLiteHandler db;
    private TextView textViewWarning;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerViewCardViewAdapter mAdapter;
    private RecyclerView recyclerView;
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialogBuilder;
    private ImageView closeIcon;
    private TextView warningMessage;
    private LinearLayout mainLinearLayout;
    private Animation animationUp, animationDown;
    private TextView textViewInfo;
    private NestedScrollView nestedScrollView;
    public static String TAG = FragmentPerformance.class.getSimpleName();
    ProgressBar progressBar;
    ArrayList<String> SubjectNames;


    public FragmentPerformance() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_performance, container, false);
        getActivity().setTitle("Performance");

        db = new SQLiteHandler(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutperformance);
        // MULTIPLY with black darkens the spinner's indeterminate drawable. The spinner stays
        // visible until the response or error handler hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        SubjectNames = new ArrayList<>();
        textViewWarning = (TextView) view.findViewById(R.id.tv_performance_warning);
        textViewInfo = (TextView) view.findViewById(R.id.tv_warning);
        mainLinearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        animationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slideup_layout);
        animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedscrollview);
        // The request is sent each time the view is created, so coming back to this fragment
        // rebuilds the semester list from the server.
        webServiceCallTogetPerformance();
        return view;
    }

    /**
     * Posts to the subject-list endpoint and renders the reply. Volley runs both handlers on the
     * main thread after the request finishes, which can be after the fragment has been detached.
     */
    private void webServiceCallTogetPerformance() {
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_SUBJECTLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // getActivity() is null once the fragment is detached. The rows built below need
                // the Activity as their Context, so the reply is dropped in that case.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A true "success" value means semester data is present. False falls through
                    // to the "not allocated" warning.
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // A missing "SemesterData" key throws JSONException and ends in the outer
                        // catch's toast.
                        JSONArray jsonArray = jObj.getJSONArray("SemesterData");
                        if (jsonArray.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No semesters are assigned for selected academic year.");
                        } else {
                            textViewInfo.setVisibility(View.VISIBLE);
                            textViewInfo.setText("Click on below semester list to check respective assigned subjects performance.");
                            // One params object is shared by every semester row. Setting the same
                            // margins on it in each iteration leaves them unchanged.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            // Removes rows from any earlier reply so repeated responses do not
                            // stack duplicate semesters.
                            mainLinearLayout.removeAllViews();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The per-semester try lets one malformed semester fail while the
                                // remaining semesters still render.
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    RelativeLayout semestertitlelayout = new RelativeLayout(getActivity());
                                    // The row id is simply the index i; for example, the third
                                    // semester gets id 2.
                                    semestertitlelayout.setId(Integer.parseInt(String.valueOf(i)));
                                    layoutParams.setMargins(5, 10, 5, 10);
                                    semestertitlelayout.setLayoutParams(layoutParams);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(10, 10, 10, 10);

                                    semestertitlelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    // The row is added before its subjects are parsed. If parsing
                                    // below throws, the title still shows but no click listener is
                                    // attached to it.
                                    mainLinearLayout.addView(semestertitlelayout);

                                    TextView textViewSemesterTitle = new TextView(getActivity());
                                    textViewSemesterTitle.setLayoutParams(params);
                                    textViewSemesterTitle.setText(obj.getString("SemesterName"));
                                    textViewSemesterTitle.setTypeface(textViewSemesterTitle.getTypeface(), Typeface.BOLD);
                                    textViewSemesterTitle.setPadding(15, 15, 15, 15);
                                    textViewSemesterTitle.setTextColor(Color.BLACK);
                                    semestertitlelayout.addView(textViewSemesterTitle);
                                    /*
                                     * to get semesterSubject
                                     * */
                                    JSONArray subjectArray = obj.getJSONArray("SemesterSubject");
                                    // An empty subject array still gets a listener with an empty
                                    // list, so a tap shows the "not assigned" toast.
                                    if (subjectArray.length() == 0) {
                                        List<Subjects> subjectsList = new ArrayList<>();
                                        applyOnClickListenersToSemester(semestertitlelayout, subjectsList, obj.getString("SemesterName"));
                                    } else {
                                        List<Subjects> subjectsList = new ArrayList<>();
                                        for (int j = 0; j < subjectArray.length(); j++) {
                                            JSONObject subjectobj = subjectArray.getJSONObject(j);
                                            Subjects subjects = new Subjects();
                                            // Each key is read with getString, so one missing
                                            // field throws and drops the listener for the whole
                                            // semester, not just that subject.
                                            subjects.setSubjectId(subjectobj.getString("SubjectId"));
                                            subjects.setSubjectName(subjectobj.getString("subject_name"));
                                            subjects.setType(subjectobj.getString("Type"));
                                            subjects.setStreamId(subjectobj.getString("StreamId"));
                                            subjects.setGroupId(subjectobj.getString("GroupId"));
                                            subjects.setBatchId(subjectobj.getString("buid"));
                                            subjects.setBatchName(subjectobj.getString("batch"));
                                            subjectsList.add(subjects);
                                        }
                                        applyOnClickListenersToSemester(semestertitlelayout, subjectsList, obj.getString("SemesterName"));
                                    }
                                } catch (JSONException js) {
                                    Toast.makeText(getActivity(), "No subject details available", Toast.LENGTH_SHORT).show();
                                    js.printStackTrace();
                                }
                            }
                        }
                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No semesters are allocated for selected academic year.");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks "success"; the spinner is hidden
                    // again here as well.
                    Toast.makeText(getActivity(), "No semesters are allocated for selected academic year.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout or a non-2xx status, is reported to
                // the user as a lost connection.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                // R.id.snackbar_text is the Material Snackbar's message view. Recoloring it gives
                // red text on the white background set just above.
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> user = db.getUserDetails();
                String username = user.get("Username");
                String acayear = user.get("Acayear");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("acayr", acayear);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_subjectlist");
    }

    /**
     * Shows the semester's subjects in a modal dialog, or a toast naming the semester when the
     * list is empty.
     */
    private void openAlertDialogueToShowSubjectList(List<Subjects> subjectsList, final String SemesterName) {
        if (subjectsList.isEmpty() || subjectsList == null)
            Toast.makeText(getActivity(), "Subjects are not assigned for " + SemesterName + " .", Toast.LENGTH_SHORT).show();
        else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the dialog supplies its own window. The dialog
            // fields are reassigned each time a dialog opens.
            View view = getLayoutInflater().inflate(R.layout.alertsubjectlist, null);
            dialogBuilder.setView(view);
            alertDialog = dialogBuilder.create();
            // Not cancelable, so back or an outside tap does not close it. Only the close icon or
            // choosing a subject dismisses it.
            alertDialog.setCancelable(false);
            // A transparent window background lets the inflated layout show without the default
            // dialog background behind it.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            closeIcon = (ImageView) view.findViewById(R.id.closeicon);
            warningMessage = (TextView) view.findViewById(R.id.tv_warning_message);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog.dismiss();
                }
            });
            mAdapter = new RecyclerViewCardViewAdapter(subjectsList, getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnClickListener(new RecyclerViewCardViewAdapter.OnClickListner() {
                @Override
                public void onClick(int position, Subjects subjects) {
                    // Each subject's identifiers are passed to TabScreenActivity as string extras
                    // under these keys.
                    Intent intent = new Intent(getActivity(), TabScreenActivity.class);
                    intent.putExtra("SubjectId", subjects.getSubjectId());
                    intent.putExtra("subjectname", subjects.getSubjectName());
                    intent.putExtra("streamid", subjects.getStreamId());
                    intent.putExtra("GroupId", subjects.getGroupId());
                    intent.putExtra("batchId", subjects.getBatchId());
                    intent.putExtra("batchName", subjects.getBatchName());
                    intent.putExtra("type", subjects.getType());
                    startActivity(intent);
                    // Dismissed after starting the activity so the dialog is not still open when
                    // the user returns.
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Each listener captures its own list and semester name, so every row opens only its own
     * semester's subjects.
     */
    private void applyOnClickListenersToSemester(RelativeLayout semesterlayout, final List<Subjects> subjectsList, final String SemesterName) {
        semesterlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialogueToShowSubjectList(subjectsList, SemesterName);
            }
        });
    }
}
