/*
 * Collects a question of at least ten characters after trimming and posts it, with the author's
 * details as form fields, to the peer learning question endpoint through the shared Volley queue.
 * onCreate reads the post type once into postType, which both labels the screen and later travels
 * in the request. The click handler validates the text and calls webServiceCallToPostQuestion,
 * whose getParams picks student or faculty details from SQLite. A modal progress dialog covers the
 * screen from sending until either listener runs. The home menu item clears the task and returns
 * to the home screen for the user's role.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new peer learning question. The "queposttype" extra is "global" (every institute of the
 * stream) or "local" (the user's own class) and is sent as the question type. On success the
 * screen closes; the question lists show the new post after their next refresh.
 */
public class PostQuestionActivity extends AppCompatActivity {

    private EditText editTextQuestion;
    private Button buttonPostQuestion;
    private TextView textViewPostType;
    /**
     * Not cancelable, so Back cannot dismiss it while a post is in flight; only the two listeners
     * hide it.
     */
    private ProgressDialog pDialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Local user store, read again on each post and each home press rather than cached in fields.
     */
    private SQLiteHandler db;
    /**
     * Set once in onCreate from the intent and reused by getParams as the "type" field.
     */
    private String postType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_question);
        setTitle("Post Question");
        db = new SQLiteHandler(getApplicationContext());
        editTextQuestion = (EditText) findViewById(R.id.edt_qtext);
        buttonPostQuestion = (Button) findViewById(R.id.btn_post_question);
        textViewPostType = (TextView) findViewById(R.id.tv_post_type);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        postType = getIntent().getStringExtra("queposttype");
        // Only "local" (in any letter case) picks the class label; every other value shows the
        // global label, while postType itself is sent unchanged.
        if (postType.equalsIgnoreCase("local")) {
            textViewPostType.setText("Your question will be visible to your class (Local community).");
        } else {
            textViewPostType.setText("Your question will be visible to all institutes of your course (Global community).");
        }

        // A null transformation keeps the button label in its own letter case instead of the
        // theme's all-caps.
        buttonPostQuestion.setTransformationMethod(null);
        buttonPostQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before both checks and before sending, so surrounding spaces
                // neither count toward the minimum nor reach the server; for example "  abc defgh
                // " trims to 9 characters and is refused by the second check.
                String question = editTextQuestion.getText().toString().trim();
                if (question.length() == 0) {
                    Toast.makeText(PostQuestionActivity.this, "Question should not be empty..", Toast.LENGTH_LONG).show();
                } else if (question.length() < 10) {
                    Toast.makeText(PostQuestionActivity.this, "Question should not be less than 10 characters.", Toast.LENGTH_LONG).show();
                } else {
                    webServiceCallToPostQuestion(question);
                }
            }
        });
    }

    //webservice call to post the question
    private void webServiceCallToPostQuestion(final String questionText) {
        // Tag used to cancel the request
        String tag_string_req = "req_post_question";
        pDialog.setMessage("Posting Question please wait..");
        // The dialog goes up before the request is queued and stays up until one of the listeners
        // calls hideDialog.
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_PL_POST_QUESTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // A body that is not JSON, or that lacks "success" or "message", lands in the
                    // catch below with a generic toast; the screen stays open so the user can try
                    // again.
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    // The server's message is shown either way, for instance the daily limit of
                    // questions when the post is refused.
                    Toast.makeText(getApplicationContext(), "" + jObj.getString("message"), Toast.LENGTH_LONG).show();
                    // The activity closes only on success; a refused post keeps the typed text on
                    // screen so it can be edited.
                    if (success) {
                        finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(PostQuestionActivity.this, "Failed to post question. Please try Again.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, timeouts included, shows this network message; nothing
                // re-sends the request from here.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                // White background, with red text set through the library's snackbar_text view.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                hideDialog();
            }
        }) {

            // Volley calls this when it builds the POST body, so the user details are read from
            // SQLite at send time, not when the button is pressed.
            @Override
            protected Map<String, String> getParams() {
                // A user row without "Account" is a faculty member: the author comes from the
                // faculty table and the class from the current selection, as in LocalQueFragment.
                HashMap<String, String> user;
                String instituteId, academicYear, userDp;
                if (db.getUserDetails().get("Account") == null) {
                    user = db.getUserDetailsFaculty();
                    HashMap<String, String> userSelected = db.getUserSelection();
                    // For faculty, institute_id takes the selected stream id and academic_year
                    // takes the selected year id.
                    instituteId = userSelected.get("Streamid");
                    academicYear = userSelected.get("Yearid");
                    userDp = user.get("Userdp");
                } else {
                    user = db.getUserDetails();
                    instituteId = user.get("instituteid");
                    academicYear = user.get("Acayear");
                    userDp = user.get("userdpurl");
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("subject", questionText);
                params.put("type", postType);
                // A missing first or last name comes out as the text "null" through string
                // concatenation.
                params.put("username", user.get("Firstname") + " " + user.get("Lastname"));
                params.put("vmuserid", user.get("Username"));
                params.put("userrole", user.get("Account"));
                params.put("userdp", userDp);
                params.put("institute", user.get("Instituteurl"));
                params.put("plstream", user.get("Plstream"));
                params.put("institute_id", instituteId);
                params.put("academic_year", academicYear);
                return params;
            }
        };
        // Each attempt waits up to 40 seconds; the retry count and backoff multiplier are Volley's
        // defaults.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * The guard makes a repeated hide harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The guard keeps a second show from stacking on an open dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both roles share the faculty menu; only its action_home item is handled below.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // This is the same role test as in getParams: no Account value means faculty.
            if (db.getUserDetails().get("Account") == null) {
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                // StudentProfileNavigationActivity treats this value as leaving its dashboard
                // showing.
                intent.putExtra("notificationvalue", "activityhomepressed");
                // NEW_TASK together with CLEAR_TASK replaces the whole task, so this screen and
                // any screens under it are gone and Back from home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
