/*
 * Shows a faculty member the assigned modules and created exams for one subject, semester and
 * practical batch, fetched by one POST when the screen opens. onCreate reads the subject and
 * semester ids through getIntentData and the batch id from the launching intent, sets up two
 * vertical lists, then calls webServiceCall. The request parameters combine those ids with the
 * faculty username, academic year and stream held by SQLiteHandler. The JSON reply fills both
 * lists, each with its own adapter and a click handler that opens a follow-up screen, or else
 * shows a warning text; network errors appear as a snackbar, and the progress bar is hidden in
 * both callbacks.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.AssignedModuleAdapter;
import com.galbetor.faculty.AdapterClasses.CreatedExamAdapter;
import com.galbetor.faculty.ModelClasses.AssignedModuleList;
import com.galbetor.faculty.ModelClasses.AssignedSubjectList;
import com.galbetor.faculty.ModelClasses.CreatedExamList;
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

public class FacultyAssignedModuleListActivity extends AppCompatActivity {
    /**
     * Rows for the first list, parsed from "ListOfAssignModulesDetails" and handed to
     * AssignedModuleAdapter.
     */
    List<AssignedModuleList> subjectlist;
    /**
     * Rows for the second list, parsed from "ListOfCreatedExams" and handed to CreatedExamAdapter.
     */
    List<CreatedExamList> createdExamList;
    RecyclerView.LayoutManager recyclerviewlayoutManager;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    private AssignedModuleAdapter recyclerviewAdapter;
    /**
     * Practical batch id from the "BatchId" extra, sent to the server as "practicalBatchId".
     */
    private String batchId;
    private CreatedExamAdapter createdExamRecyclerviewAdapter;
    private RecyclerView recyclerViewCreatedExamList;

    View view;
    private TextView textViewModuleListWarning;

    int GetItemPosition;

    ArrayList<String> Subjectnames;
    /**
     * Holds only the subject and semester ids copied from the intent by getIntentData.
     */
    AssignedSubjectList subjects;
    View ChildView;
    private SQLiteHandler db;
    private CoordinatorLayout coordinatorLayout;
    private Object intentData;
    private LinearLayoutManager createdrecyclerviewlayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_assigned_module_list);
        getIntentData();
        subjectlist = new ArrayList<>();
        createdExamList = new ArrayList<>();

        Subjectnames = new ArrayList<String>();
        db = new SQLiteHandler(getApplicationContext());
        batchId = getIntent().getStringExtra("BatchId");

        recyclerView = (RecyclerView) findViewById(R.id.assignedmodule_recyclerview);
        recyclerViewCreatedExamList = (RecyclerView) findViewById(R.id.createdexamlist_recyclerview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_assignedmodule);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutassignedmodulelist);
        textViewModuleListWarning = findViewById(R.id.tv_module_list_warning);

        recyclerView.setHasFixedSize(true);
        recyclerViewCreatedExamList.setHasFixedSize(true);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager instance can
        // be attached to only one RecyclerView.
        recyclerviewlayoutManager = new LinearLayoutManager(getApplicationContext());
        createdrecyclerviewlayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(recyclerviewlayoutManager);
        recyclerViewCreatedExamList.setLayoutManager(createdrecyclerviewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewCreatedExamList.setNestedScrollingEnabled(false);
        // The spinner stays visible until either the response or the error listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);


        // The two ids are captured as final parameters, so the click handler on the module list
        // can later forward them without re-reading the intent.
        webServiceCall(subjects.getSubjectId(), subjects.getSemesterId());

    }

    /**
     * Builds and queues the POST; both callbacks run on the main thread under Volley, so they can
     * touch views directly. getParams is evaluated when the request is sent, so it reads the
     * SQLite values at that moment.
     */
    private void webServiceCall(final String subjectid, final String semesterid) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FACULTY_ASSIGNED_MODULE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Hidden first so the spinner disappears whether parsing succeeds, partly fails or
                // throws.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // getJSONArray throws JSONException if either key is absent, which skips
                        // both lists and lands in the outer catch with the "No data available.."
                        // toast.
                        JSONArray jayrrayModuleList = jObj.getJSONArray("ListOfAssignModulesDetails");
                        JSONArray jayrrayCreatedExamList = jObj.getJSONArray("ListOfCreatedExams");

                        // The loop runs once per array element; with zero elements it does nothing
                        // and an adapter is still set with whatever subjectlist holds.
                        if (jayrrayModuleList != null || jayrrayModuleList.length() != 0) {
                            for (int i = 0; i < jayrrayModuleList.length(); i++) {
                                // Hiding the warning inside the loop means it is hidden as soon as
                                // at least one row exists.
                                textViewModuleListWarning.setVisibility(View.GONE);
                                final AssignedModuleList ListSubjects = new AssignedModuleList();
                                // A missing field throws here; the toast is shown but the loop
                                // carries on with the next element.
                                try {
                                    JSONObject json = jayrrayModuleList.getJSONObject(i);
                                    ListSubjects.setExamId(json.getString("ExamId"));
                                    ListSubjects.setExamName(json.getString("ExamName"));
                                    ListSubjects.setDate(json.getString("Date"));
                                    ListSubjects.setBatchId(json.getString("practicalBatchId"));


                                    Subjectnames.add(json.getString("ExamId"));
                                    Subjectnames.add(json.getString("ExamName"));
                                    Subjectnames.add(json.getString("Date"));


                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No data available..", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                // Appended even after a parse failure, so the row keeps only the
                                // fields set before the missing key, for example ExamId and
                                // ExamName but no Date.
                                subjectlist.add(ListSubjects);
                            }
                            // A new adapter is built on each response over the same subjectlist,
                            // which is appended to, never cleared.
                            recyclerviewAdapter = new AssignedModuleAdapter(subjectlist, FacultyAssignedModuleListActivity.this);
                            recyclerView.setAdapter(recyclerviewAdapter);
                            recyclerviewAdapter.setOnClickListener(new AssignedModuleAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, final AssignedModuleList moduledetails) {
                                    Intent intent = new Intent(getApplicationContext(), FacultyResultAnalysisOfAssignedModulesActivity.class);
                                    intent.putExtra("ExamId", moduledetails.getExamId());
                                    // Semester and subject come from the request arguments, while
                                    // batchId comes from the tapped row's "practicalBatchId" and
                                    // not from the activity's own batchId field.
                                    intent.putExtra("SemesterId", semesterid);
                                    intent.putExtra("SubjectId", subjectid);
                                    intent.putExtra("batchId", moduledetails.getBatchId());
                                    intent.putExtra("examname", moduledetails.getExamName());

                                    startActivity(intent);
                                }
                            });
                        }


                        // Parsed the same way as the module list: one CreatedExamList per element,
                        // failures toasted but still appended.
                        if (jayrrayCreatedExamList != null || jayrrayCreatedExamList.length() != 0) {
                            for (int i = 0; i < jayrrayCreatedExamList.length(); i++) {
                                textViewModuleListWarning.setVisibility(View.GONE);
                                final CreatedExamList createExamListdata = new CreatedExamList();
                                try {
                                    JSONObject json = jayrrayCreatedExamList.getJSONObject(i);
                                    createExamListdata.setExamId(json.getString("ExamId"));
                                    createExamListdata.setTitle(json.getString("Title"));
                                    createExamListdata.setMarks(json.getString("Marks"));
                                    createExamListdata.setDate(json.getString("Date"));
                                    createExamListdata.setDefaultAccess(json.getString("DefaultAccess"));
                                    createExamListdata.setIndividualAccess(json.getString("IndividualAccessManagement"));

                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No data available..", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                // Added regardless of the inner catch, so a row may lack Title,
                                // Marks, Date or access fields.
                                createdExamList.add(createExamListdata);
                            }
                            createdExamRecyclerviewAdapter = new CreatedExamAdapter(createdExamList, FacultyAssignedModuleListActivity.this);
                            recyclerViewCreatedExamList.setAdapter(createdExamRecyclerviewAdapter);

                            createdExamRecyclerviewAdapter.setOnClickListener(new CreatedExamAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, final CreatedExamList examdetails) {
                                    Intent intent = new Intent(getApplicationContext(), ManageExamActivity.class);
                                    // Note the key is "examId" in lowercase, unlike the "ExamId"
                                    // extra used for the result-analysis screen.
                                    intent.putExtra("examId", examdetails.getExamId());
                                    startActivity(intent);
                                }
                            });
                        }

                        // The warning appears only when both arrays are empty; for example 0
                        // modules and 2 created exams leaves it hidden and shows just the exam
                        // list.
                        if (jayrrayModuleList.length() == 0 && jayrrayCreatedExamList.length() == 0) {
                            textViewModuleListWarning.setVisibility(View.VISIBLE);
                            // The year shown comes from the locally stored user selection, not
                            // from the response.
                            String selectedyear = db.getUserSelection().get("Year");
                            textViewModuleListWarning.setText("No Module assigned for academic year " + selectedyear);
                        }

                    } else {
                        // A reply with "success" false gets the same warning as two empty arrays.
                        textViewModuleListWarning.setVisibility(View.VISIBLE);
                        String selectedyear = db.getUserSelection().get("Year");
                        textViewModuleListWarning.setText("No Module assigned for academic year " + selectedyear);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "No data available..", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including the timeout set by the retry policy, ends here
                // with this message.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);

                // Changing message text color
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                // The snackbar's own text view is looked up by the Material id snackbar_text so
                // its colour can be set to red on the white background.
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);

                snackbar.show();

                progressBar.setVisibility(View.GONE);
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Username, academic year id and stream id are read from three separate
                // SQLiteHandler lookups each time the request is built.
                String username = db.getUserDetailsFaculty().get("Username");
                String academicyear = db.getUserDetailsAcademicYear().get("Yearid");
                String instiid = db.getUserSelection().get("Streamid");

                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("semester_id", semesterid);
                params.put("subject_id", subjectid);
                params.put("acayear", academicyear);
                params.put("insti_id", instiid);
                params.put("practicalBatchId", batchId);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        // The retry policy set just above gives a 40000 ms timeout and one retry; with backoff
        // multiplier 1 the retry's timeout doubles to 80000 ms before the error listener fires.
        AppController.getInstance().addToRequestQueue(strReq, "req_subjectperformance");
    }

    /**
     * Copies the "SubjectId" and "SemesterId" extras into a fresh AssignedSubjectList; extras that
     * are absent leave null ids, which are then sent as null parameters.
     */
    public void getIntentData() {
        subjects = new AssignedSubjectList();
        subjects.setSubjectId(getIntent().getStringExtra("SubjectId"));
        subjects.setSemesterId(getIntent().getStringExtra("SemesterId"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_home) {

            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // NEW_TASK together with CLEAR_TASK drops this screen and everything beneath it, so
            // Back from the navigation screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // The home action is handled above but still falls through to the superclass, whose result
        // is returned for every item.
        return super.onOptionsItemSelected(item);
    }


}
