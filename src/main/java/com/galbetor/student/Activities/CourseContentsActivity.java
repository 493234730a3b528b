/*
 * Shows the lessons and tests of one course, fetched by POST using the course id from the
 * launching intent and the learner's username from the local SQLite store. onCreate wires the
 * views and starts the fetch. The response fills courseContentList, the completed-id string and
 * the list of every content id, then builds the adapter. Tapping an unlocked item records progress
 * for non-test content, then hands the whole list to CourseContentDetails and finishes this
 * screen. The submit button opens RateCourseActivity only after every fetched content id appears
 * in the server's comma-separated progress string.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.galbetor.student.AdapterClasses.CourseContentAdapter;
import com.galbetor.student.ModelClass.LmsCourseContentList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseContentsActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView textViewWarning;
    private CourseContentAdapter recyclerViewAdapter;
    private LinearLayoutManager recyclerViewlayoutManager;
    private SQLiteHandler db;
    private List<LmsCourseContentList> courseContentList;
    private Button buttonSubmitCourse;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Comma-separated ids of content the learner has finished, taken from the response's Progress
     * field. It is null until a successful fetch assigns it.
     */
    private String completedContentId;
    /**
     * CourseStatus value from the last successful fetch; the submit check compares it with "2".
     */
    private String courseStatus;
    /**
     * Uniqueid of every content item in the response, in server order. The submit check needs each
     * of these to be present in completedContentId, and the adapter also receives this list.
     */
    List<String> completedContentIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_contents);

        courseContentList = new ArrayList<>();

        progressBar = findViewById(R.id.progressbar);
        textViewWarning = findViewById(R.id.tv_warning);
        buttonSubmitCourse = findViewById(R.id.Submit_course);
        // Passing null removes the button's text transformation, so labels keep the case they are
        // written in.
        buttonSubmitCourse.setTransformationMethod(null);
        buttonSubmitCourse.setClickable(true);
        coordinatorLayout = findViewById(R.id.coordinatorLayoutassignment);
        recyclerView = findViewById(R.id.courses_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        db = new SQLiteHandler(getApplicationContext());

        // The fetch starts before the status check below, so the button label may be set while the
        // request is still pending. The response later only toggles the button's visibility, not
        // its text or enabled state.
        webServiceCallTogetCourseContents();

        String statusCheck = getIntent().getStringExtra("coursestatus");
        // Status "3" marks a finished course. The button is relabelled and disabled, so the click
        // handler below does not run for it.
        if (statusCheck.equalsIgnoreCase("3")) {
            buttonSubmitCourse.setText("Course successfully completed");
            buttonSubmitCourse.setEnabled(false);
        }

        buttonSubmitCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // completedContentId and courseStatus are assigned only in the content response
                // handler.
                if (!completedContentId.isEmpty() || completedContentId.length() != 0 && courseStatus.equalsIgnoreCase("2")) {
                    boolean allValuesExist = true;
                    // Split the comma-separated completed content ids
                    String[] numberArray = completedContentId.split(",");
                    List<String> initialList = new ArrayList<>();
                    List<String> list2 = Arrays.asList(numberArray);

                    // Every fetched id must appear among the progress ids; extra progress ids are
                    // ignored. For example, progress "a1,b2,c3" with ids [a1,b2] passes, while ids
                    // [a1,d4] stops at d4. An empty id list passes.
                    for (String value : completedContentIdList) {

                        if (!list2.contains(value)) {
                            allValuesExist = false;
                            break;
                        }
                    }


                    if (allValuesExist) {
                        // Course id and status are forwarded unchanged from this activity's own
                        // launching intent.
                        Intent intent = new Intent(getApplicationContext(), RateCourseActivity.class);
                        intent.putExtra("courseid", getIntent().getStringExtra("courseid"));
                        intent.putExtra("coursestatus", getIntent().getStringExtra("coursestatus"));
                        startActivity(intent);
                    } else {
                        Toast.makeText(CourseContentsActivity.this, "Please view above contents to complete the course.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CourseContentsActivity.this, "Please view above contents to complete the course.", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    private void webServiceCallTogetCourseContents() {
        progressBar.setVisibility(View.VISIBLE);
        // POST to the course-contents endpoint; its form parameters come from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.campus-portal.example/app/student1/GetCourseContents.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    boolean status = responseObj.getBoolean("success");
                    if (status) {
                        // Progress and CourseStatus are read before the array. A response missing
                        // either field goes to the outer catch, which shows a toast and no list.
                        completedContentId = responseObj.getString("Progress");
                        courseStatus = responseObj.getString("CourseStatus");
                        JSONArray courseContentArray =
                                responseObj.getJSONArray("CourseContentDetails");
                        // An empty array hides the submit button and shows the warning. No adapter
                        // is set, so the list stays blank.
                        if (courseContentArray.length() == 0) {
                            buttonSubmitCourse.setVisibility(View.GONE);
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No course content available.");
                        } else {
                            textViewWarning.setVisibility(View.GONE);
                            for (int i = 0; i < courseContentArray.length(); i++) {
                                LmsCourseContentList courseContent = new LmsCourseContentList();
                                // Each item is parsed in its own try, so a bad item is skipped
                                // with a toast while the rest still load. If a type-specific field
                                // is the one that fails, the item's id has already been added to
                                // completedContentIdList, so the submit check still requires it.
                                try {
                                    JSONObject courseContentObject = courseContentArray.getJSONObject(i);
                                    courseContent.setUniqueid(courseContentObject.getString("uniqueid"));
                                    courseContent.setType(courseContentObject.getString("type"));
                                    courseContent.setTitle(courseContentObject.getString("title"));
                                    courseContent.setDescription(courseContentObject.getString("description"));
                                    courseContent.setDelay(courseContentObject.getString("delay"));

                                    completedContentIdList.add(courseContentObject.getString("uniqueid"));

                                    // TEST items carry a duration, marks, question counts, correct
                                    // and incorrect counts, and an integer status. Every other
                                    // type carries a url instead.
                                    if (courseContentObject.getString("type").equalsIgnoreCase("TEST")) {
                                        courseContent.setDuration(courseContentObject.getString("duration"));
                                        courseContent.setMarks(courseContentObject.getString("marks"));
                                        courseContent.setStatus(courseContentObject.getInt("status"));
                                        courseContent.setTotalQue(courseContentObject.getString("totalQue"));
                                        courseContent.setTotalQueSolved(courseContentObject.getString("solvedQue"));
                                        courseContent.setTotalQueUnsolved(courseContentObject.getString("unsolvedQue"));
                                        courseContent.setCorrect(courseContentObject.getString("correct"));
                                        courseContent.setIncorrect(courseContentObject.getString("incorrect"));
                                    } else {
                                        courseContent.setUrl(courseContentObject.getString("url"));
                                    }
                                    courseContentList.add(courseContent);
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(),
                                            "No data available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            // The adapter is built once, after all items are parsed. This same
                            // list instance is later serialized into the details intent.
                            recyclerViewAdapter = new CourseContentAdapter(courseContentList,
                                    getApplicationContext(), completedContentId, completedContentIdList);
                            recyclerView.setAdapter(recyclerViewAdapter);
                            buttonSubmitCourse.setVisibility(View.VISIBLE);

                            recyclerViewAdapter.setOnClickListener(new CourseContentAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, LmsCourseContentList courseList, String message) {
                                    Log.d("TAG", "MESSAGE IS " + message);
                                    // A "Message" callback means the tapped item is locked. The
                                    // toast names the item just before it in the list; for the
                                    // first item nothing is shown.
                                    if (message.equalsIgnoreCase("Message")) {
                                        if (position != 0) {
                                            LmsCourseContentList demo = courseContentList.get(position - 1);
                                            Toast.makeText(CourseContentsActivity.this, "Please complete " + demo.getTitle() + " content to unlock this course.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Progress is recorded before navigation, and only for
                                        // non-test content.
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                synchronized (this) {
                                                    // Progress is only recorded here for non-test content
                                                    if (!courseList.getType().equalsIgnoreCase("TEST")) {
                                                        webserviceCallToUpdateCourseContentProgress(courseList.getUniqueid(), getIntent().getStringExtra("courseid"));
                                                    }
                                                }
                                            }
                                        };

                                        // join blocks the main thread until the runnable returns,
                                        // so the update call has been made before
                                        // CourseContentDetails starts and this activity finishes.
                                        Thread thread = new Thread(runnable);
                                        thread.start();

                                        try {
                                            thread.join();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(getApplicationContext(), CourseContentDetails.class);
                                        // Index and size travel as strings, and the whole list is
                                        // passed along. The Serializable cast holds because
                                        // courseContentList is an ArrayList.
                                        intent.putExtra("index", String.valueOf(position));
                                        intent.putExtra("size", String.valueOf(courseContentList.size()));
                                        intent.putExtra("QuestionListExtra", (Serializable) courseContentList);
                                        intent.putExtra("courseid", getIntent().getStringExtra("courseid"));
                                        intent.putExtra("coursestatus", getIntent().getStringExtra("coursestatus"));
                                        startActivity(intent);
                                        // finish removes this screen from the back stack, so
                                        // returning to it needs a new launch, which fetches the
                                        // contents again.
                                        finish();
                                    }
                                }
                            });
                        }

                    } else {
                        // When success is false, the warning is shown but the submit button keeps
                        // its layout state and no adapter is set.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No course content available.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),
                            "No course content available.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error shows a long Snackbar with red text on a white
                // background and hides the spinner. Nothing is retried beyond the retry policy.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout,
                                "No Connection.Please check your network setting and try again.",
                                Snackbar.LENGTH_LONG);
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
                // The learner id is the Username stored by SQLiteHandler. This request sends it
                // under lowercase "learnerid", while the progress call uses "learnerId".
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<>();
                params.put("CourseId", getIntent().getStringExtra("courseid"));
                params.put("learnerid", user.get("Username"));
                return params;
            }
        };
        // Initial timeout is 40 s with one retry. With a multiplier of 1.0, Volley adds the
        // current timeout times 1.0 before retrying, so the retry waits 80 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest, "req_student_courses_contents");


    }

    /**
     * Sends one progress update for a content item and nothing waits for its reply. Only a
     * successful reply is logged; failures are printed to the stack trace and not shown to the
     * user.
     */
    public void webserviceCallToUpdateCourseContentProgress
            (final String contentUniqueId, final String courseUniqueId) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.campus-portal.example/app/student1/UpdateCourseProgress.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    boolean status = responseObj.getBoolean("success");
                    if (status) {
                        Log.d("MESSAGE ", "MESSAGE " + responseObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The learner key here is "learnerId", with a capital I, unlike the fetch
                // request's "learnerid".
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<>();
                params.put("learnerId", user.get("Username"));
                params.put("courseuniqueId", courseUniqueId);
                params.put("contentId", contentUniqueId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f));
        // This request is queued under its own tag, distinct from the fetch request's tag.
        AppController.getInstance().addToRequestQueue(stringRequest, "req_student_courses_content_update");
    }

//Code to Create Action Bar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //Handle regular clicks on Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home clears the whole task and starts the profile screen fresh. The extra tells that
        // screen the home action caused the launch.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
