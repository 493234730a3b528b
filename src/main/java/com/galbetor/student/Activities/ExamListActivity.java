/*
 * Lists the exams of one category, taken from the "ExamCategory" extra, and lets the user open
 * each exam's instructions, resume it or view its result. onCreate first asks the local
 * ExamDatabase how many exams it already holds for the category. Only when that count is below one
 * does webServiceCall post the category to the server and store each returned exam with status
 * "0". Both paths end in setDataToSubjectExamListAdapter, which reads rows back from the database,
 * so the list shown always comes from local storage rather than straight from the response. Each
 * row action starts another activity and finishes this one.
 */
package com.galbetor.student.Activities;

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
import com.galbetor.student.AdapterClasses.TestListAdapter;
import com.galbetor.student.ModelClass.TestList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamListActivity extends AppCompatActivity {
    private String examUid,unSelectedCount,unCorrectCount,solvedQuestions,totalMarks,Total,totaltime;
    String examCategory,totalQuestions;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows handed to TestListAdapter; filled only by setDataToSubjectExamListAdapter, which
     * appends to this list rather than replacing it.
     */
    List<TestList> examlist;
    TestListAdapter examAdapter;
    RecyclerView recyclerView;
    private  String ExamId,ExamIdAgain,finalcount,finalStatus,finalStatusValue;
    String response, uID, marks, exam_name, Status;
    ProgressBar progressBar;
    /**
     * Local store of exams per category; the count check, the saving of fetched exams and the
     * reading of the list all go through it.
     */
    private ExamDatabase db;
    private CoordinatorLayout coordinatorLayout;
    private TextView textViewWarningExamList;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_test_list);
        coordinatorLayout =  findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressBar1);
        recyclerView = findViewById(R.id.recycler_view); //RecyclerView
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Tints the spinner black by multiplying its drawable colours; it stays visible until the
        // stored list is shown or the server answers or fails.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        textViewWarningExamList = findViewById(R.id.tv_warning_examlist);
        Intent intent = getIntent();
        db = new ExamDatabase(getApplicationContext());
        examlist = new ArrayList<>();
        examCategory = intent.getStringExtra("ExamCategory");
        examUid = intent.getStringExtra("ExamUId");
        // A count below one means nothing is stored for this category, so the list must be
        // fetched; any positive count skips the network and shows the stored rows at once.
        int totalresultcount = db.getExamCategoryListCount(examCategory);
        if (totalresultcount < 1) {
            webServiceCall();
        } else {
            setDataToSubjectExamListAdapter(examCategory);
            progressBar.setVisibility(View.GONE);
        }


    }

    /**
     * Posts the category and turns a success reply into database rows. The progress bar is hidden
     * on every outcome: a reply, a parse failure or a network error. Each attempt waits up to
     * 40000 ms, with Volley's default retry count and backoff multiplier.
     */
    private void webServiceCall() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_EXAM_CATEGORY_EXAMDETAILS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        // This local array shadows the examlist field; the field is filled later
                        // from the database, not from here.
                        JSONArray examlist = jObj.getJSONArray("examlist");

                        // A successful but empty reply shows the warning text and never builds an
                        // adapter, so the list stays blank.
                        if (examlist.length() == 0) {
                            textViewWarningExamList.setVisibility(View.VISIBLE);
                            textViewWarningExamList.setText("No data Available");
                        } else {
                            for (int i = 0; i < examlist.length(); i++) {
                                textViewWarningExamList.setVisibility(View.GONE);
                                // A parse failure inside one item only skips that item: a toast is
                                // shown and the loop goes on with the next index, so the other
                                // exams are still saved.
                                try {
                                    JSONObject exlist = examlist.getJSONObject(i);
                                    String uID = exlist.getString("uid");
                                    String exam_name = exlist.getString("exam_name");
                                    String totalQuestions = exlist.getString("totalQuestions");
                                    String marks = exlist.getString("marks");
                                    // New exams are saved with status "0" under the current
                                    // category, the same category that onCreate counts and that
                                    // setDataToSubjectExamListAdapter queries.
                                    db.addExamDetails(uID, exam_name,totalQuestions , marks, String.valueOf(0), examCategory);
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(),
                                            "No data available.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }
                            // Runs once after the loop, so the adapter is built from all the rows
                            // saved above.
                            setDataToSubjectExamListAdapter(examCategory);
                        }
                    }else {
                        // A reply with "success" false is handled the same way as an empty list.
                        textViewWarningExamList.setVisibility(View.VISIBLE);
                        textViewWarningExamList.setText("No data Available");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),
                            "No data available.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.parseColor("#FFFFFF")); // Changing background colour to white
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED); // Changing text colour to red
                snackbar.show(); // Snackbar for no internet.
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the category sent is
                // the one read from the intent in onCreate.
                map.put("category", examCategory);
                return map;

            }
        };
// Adding request to volley request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_examcategories");
    }

    /**
     * Reads every stored row for the category, maps six keys per row into a TestList and binds a
     * new adapter. Each row must hold "ExamId", "Examname", "ExamNumberofquestions", "ExamStatus",
     * "totalmarks" and "ExamCategory", since toString() is called on each value directly. The
     * click listener is attached last, because setIntent needs examAdapter to exist.
     */
    private void setDataToSubjectExamListAdapter(String category) {
        ArrayList<HashMap<String, String>> list = db.getExamList(category);
        for (HashMap<String, String> hashMap : list) {
            String ExamId = hashMap.get("ExamId").toString();
            String Examname = hashMap.get("Examname").toString();
            String ExamNumberofques = hashMap.get("ExamNumberofquestions").toString();
            String ExamStatus = hashMap.get("ExamStatus").toString();
            String ExamMarks = hashMap.get("totalmarks").toString();
            String ExamCategory = hashMap.get("ExamCategory").toString();
            TestList mexam = new TestList(Examname, ExamNumberofques, ExamStatus, ExamMarks,ExamId,ExamCategory);
            examlist.add(mexam);
        }
        examAdapter = new TestListAdapter(examlist, getApplicationContext());
        recyclerView.setAdapter(examAdapter);
        setIntent();

    }

    private void setIntent() {
        // Each handler copies the clicked model's id, status and category into the next activity's
        // extras and then calls finish(), so pressing back there does not return to this list.
        examAdapter.setOnClickListener(new TestListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, TestList model) {
            }

            @Override
            public void onResultClick(int position, TestList model) {
                // The result screen gets the exam id, its stored status and its category.
                Intent intent = new Intent(getApplicationContext(), ResultAnalysisOfGivenExam.class);
                intent.putExtra("ExamId", model.getExamId());
                intent.putExtra("StatusValue", model.getStatus());
                intent.putExtra("ExamCategory", model.getExamCategories());
                startActivity(intent);
                finish();
            }

            @Override
            public void onStatusClick(int position, TestList model) {
                // The instruction screen also receives the name, question count and total marks,
                // so it can show them before the exam starts.
                Intent intent = new Intent(getApplicationContext(), TestInstructionActivity.class);
                intent.putExtra("examName", model.getSubjectname());
                intent.putExtra("numberofquestions", model.getNoOfQuestions());
                intent.putExtra("totalmarks", model.getTotalMarks());
                intent.putExtra("ExamId", model.getExamId());
                intent.putExtra("StatusValue", model.getStatus());
                intent.putExtra("ExamCategory", model.getExamCategories());
                startActivity(intent);
                finish();
            }

            @Override
            public void onContinueClick(int position, TestList model) {
                // Resuming passes the question count along with the id, status and category.
                Intent intent = new Intent(getApplicationContext(), StartExaminationActivity.class);
                intent.putExtra("StatusValue", model.getStatus());
                intent.putExtra("ExamId", model.getExamId());
                intent.putExtra("StatusValue", model.getStatus());
                intent.putExtra("ExamCategory", model.getExamCategories());
                intent.putExtra("numberofquestions", model.getNoOfQuestions());
                startActivity(intent);
                finish();
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the whole task through NEW_TASK and CLEAR_TASK and opens the profile screen
        // with the "activityhomepressed" marker; super is still called for every item.
        if (item.getItemId() == R.id.action_home) {
            Intent i = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            i.putExtra("notificationvalue", "activityhomepressed");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
