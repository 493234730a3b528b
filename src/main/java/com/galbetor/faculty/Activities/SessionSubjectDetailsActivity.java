/*
 * Loads the subjects a faculty user teaches for the stream selected in the local store and lists
 * them. Each row can start a new session or open all sessions for that subject. onCreate calls
 * initUI first, because initUI creates the SQLiteHandler and the list that the rest needs, then
 * reads the stream id and posts one request. The response listener turns the
 * "FacultySubjectsSemester" array into SessionSubjectList items, builds the adapter over them and
 * wires its two click callbacks to start the next activities. The progress bar shown in initUI is
 * hidden by whichever listener fires.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.SessionSubjectsAdapter;
import com.galbetor.faculty.ModelClasses.SessionSubjectList;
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

public class SessionSubjectDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textViewWarning;
    private LinearLayoutManager recyclerViewlayoutManager;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Package-private; created empty in initUI and filled by the response listener before the
     * adapter is built over it.
     */
    List<SessionSubjectList> subjectsList;
    SessionSubjectsAdapter recyclerViewadapter;
    private SQLiteHandler db;
    private String streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_subject_details);
        initUI();
        // Must follow initUI, since db is null until initUI creates it.
        streamId = db.getUserSelection().get("Streamid");
        webServiceCallToGetSubjectDetails(streamId);

    }

    /**
     * Posts the faculty username, the academic year id and the given stream id; the username and
     * year are read from the local store when Volley builds the body, not here.
     */
    private void webServiceCallToGetSubjectDetails(final String streamId) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FACULTY_SESSION_SUBJECTLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean status = jObj.getBoolean("success");

                    // A false "success" and an empty array both show the same warning text instead
                    // of a list.
                    if(status) {
                        JSONArray semesterNames = jObj.getJSONArray("FacultySubjectsSemester");
                        if (semesterNames.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No Subject Details Available");
                        } else {
                            for (int i = 0; i < semesterNames.length(); i++) {
                                // Hidden once per row, so the warning stays visible only when no
                                // rows arrive.
                                textViewWarning.setVisibility(View.GONE);
                                SessionSubjectList list = new SessionSubjectList();

                                try {
                                    JSONObject subjectDetails = semesterNames.getJSONObject(i);
                                    list.setSubject(subjectDetails.getString("SubjectName"));
                                    list.setSessiontype(subjectDetails.getString("sessionType"));
                                    list.setSemester(subjectDetails.getString("SemesterName"));
                                    list.setSubjectId(subjectDetails.getString("SubjectId"));
                                    list.setSemesterId(subjectDetails.getString("SemesterId"));
                                    list.setBatchId(subjectDetails.getString("BatchId"));
                                    list.setBatchName(subjectDetails.getString("PracticalBatchName"));
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No Subject Details Available.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                subjectsList.add(list);
                            }
                            // The adapter is created only after the whole array is parsed, so the
                            // list appears in one step in server order.
                            recyclerViewadapter = new SessionSubjectsAdapter(subjectsList, getApplicationContext());
                            recyclerView.setAdapter(recyclerViewadapter);
                            recyclerViewadapter.setOnClickListener(new SessionSubjectsAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, SessionSubjectList list) {
                                    // Starts the session form in create mode: "process" is "NEW"
                                    // and "sessionid" is "NA", with the row's semester, subject,
                                    // batch, type and batch name passed along.
                                    Intent intent = new Intent(getApplicationContext(), CreateOrUpdateSessionActivity.class);
                                    intent.putExtra("process","NEW");
                                    intent.putExtra("sessionid","NA");
                                    intent.putExtra("semesterid",list.getSemesterId());
                                    intent.putExtra("subjectid",list.getSubjectId());
                                    intent.putExtra("batchid",list.getBatchId());
                                    intent.putExtra("semestername",list.getSemester());
                                    intent.putExtra("subject",list.getSubject());
                                    intent.putExtra("type",list.getSessiontype());
                                    intent.putExtra("batchname",list.getBatchName());
                                    startActivity(intent);
                                }

                                @Override
                                public void onViewAllSessionClick(int position, SessionSubjectList list) {
                                    // Opens the list of all sessions for this subject and batch,
                                    // passing the subject name under "subjectname" rather than
                                    // "subject".
                                    Intent intent = new Intent(getApplicationContext(), GetSubjectsAllSessionDetails.class);
                                    intent.putExtra("subjectid",list.getSubjectId());
                                    intent.putExtra("batchid",list.getBatchId());
                                    intent.putExtra("subjectname",list.getSubject());
                                    intent.putExtra("semesterid",list.getSemesterId());
                                    intent.putExtra("type",list.getSessiontype());
                                    intent.putExtra("batchname",list.getBatchName());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No Subject Details Available");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),"No Subject details Available.",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, a timeout included, shows the same connection snackbar, styled
                // white with red text.
                Snackbar snackbar =  Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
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
                // Posting parameters
                String userId = db.getUserDetailsFaculty().get("Username");
                String academicYear = db.getUserDetailsAcademicYear().get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", userId);
                params.put("acayear", academicYear);
                params.put("streamId",streamId);
                return params;
            }
        };

        // Each attempt waits 40000 ms, with DefaultRetryPolicy's default retry count and backoff
        // multiplier.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "req_subject_details");
    }

    private void initUI() {
        textViewWarning = findViewById(R.id.tv_warning_message);
        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY with black tints the spinner's drawable dark; it stays visible until a listener
        // hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recyclerView = findViewById(R.id.session_subjectlist_recyclerview);
        coordinatorLayout = findViewById(R.id.coordinatorLayoutperformance);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        progressBar.setVisibility(View.VISIBLE);
        db = new SQLiteHandler(SessionSubjectDetailsActivity.this);
        subjectsList = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item restarts FacultyAccountNavigationActivity with NEW_TASK and CLEAR_TASK,
        // which removes every activity in the task so back does not return here; other items go to
        // the default handling.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
