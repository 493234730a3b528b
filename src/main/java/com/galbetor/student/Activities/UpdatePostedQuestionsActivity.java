/*
 * Lets the user rewrite the text of a question they posted and checks it locally. It then posts
 * the text to the server with the post id from the launching intent and, on success, writes the
 * new text into the question list held in shared preferences. The click listener validates the
 * length, then webServiceCallToUpdateThePostedQuestion shows a blocking progress dialog, queues a
 * Volley POST and handles the reply in its callbacks. The dialog is hidden first in both the
 * success and error callbacks. The home menu item chooses the faculty or student home screen from
 * the locally stored user details.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galbetor.student.ModelClass.MyPostedQuestionsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the text of a question the user posted, sends it to the server and, on success, updates
 * the locally stored list at the row with the same post id.
 */
public class UpdatePostedQuestionsActivity extends AppCompatActivity {

    private EditText editTextQuestion;
    private Button buttonUpdateQuestion;
    private ProgressDialog pDialog;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    /**
     * Starts empty and is replaced with the stored list only when the server reports success.
     */
    List<MyPostedQuestionsList> latestQueList;
    private PeerLearnigSharedPreference peerLearnigSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_posted_que);
        // Used only by the home menu handler to decide which home screen to open.
        db = new SQLiteHandler(getApplicationContext());
        peerLearnigSharedPreference = new PeerLearnigSharedPreference(getApplicationContext());
        latestQueList = new ArrayList<>();
        editTextQuestion = (EditText) findViewById(R.id.edt_qtext);
        buttonUpdateQuestion = (Button) findViewById(R.id.btn_update_question);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        // Not cancelable, so the user cannot close the dialog by tapping outside it or pressing
        // Back while the request runs; only the callbacks dismiss it.
        pDialog.setCancelable(false);

        //calling intent data
        editTextQuestion.setText(getIntent().getStringExtra("question"));
        // Places the cursor after the prefilled text; a missing "question" extra leaves the field
        // empty with the cursor at 0.
        editTextQuestion.setSelection(editTextQuestion.getText().length());

        buttonUpdateQuestion.setTransformationMethod(null);
        buttonUpdateQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tests catch the same case, an empty field; text made only of spaces does
                // not count as empty here.
                if(editTextQuestion.getText().toString().equals("") || editTextQuestion.getText().toString().length() == 0){
                    Toast.makeText(UpdatePostedQuestionsActivity.this,"Question should not be empty..",Toast.LENGTH_LONG).show();
                }
                else if(editTextQuestion.getText().toString().length()<10){
                    Toast.makeText(UpdatePostedQuestionsActivity.this,"Question should not be less than 10 characters.",Toast.LENGTH_LONG).show();

                }
                else{
                    // The raw text is sent untrimmed, so any leading and trailing spaces reach
                    // both the server and the stored list.
                    webServiceCallToUpdateThePostedQuestion(editTextQuestion.getText().toString());

                }
            }
        });
    }

    //webservice call to update the post..
    private void webServiceCallToUpdateThePostedQuestion(final String getUpdatedQuestionText) {
        // Tag used to cancel the request
        String tag_string_req = "req_update_question";
        pDialog.setMessage("Updating Question please wait..");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_POSTED_QUESTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when the body is not JSON or has no usable
                    // "success" value, and that goes to the catch below. A false value shows
                    // nothing, and by then the dialog is already closed.
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                            // The row is located in the stored list by its post id; "position"
                            // is used only when that id is not found. A null or non-numeric
                            // "position" throws NumberFormatException and an out-of-range one
                            // throws IndexOutOfBoundsException, neither of which is caught here.
                            String position = getIntent().getStringExtra("position");
                            latestQueList = peerLearnigSharedPreference.getMyQueList();
                            int index = Integer.parseInt(position);
                            // For example, with "position" "3" and the matching pid at index 1,
                            // index becomes 1; with no match it stays 3.
                            for (int i = 0; i < latestQueList.size(); i++) {
                                if (TextUtils.equals(latestQueList.get(i).getpId(), getIntent().getStringExtra("pid"))) {
                                    index = i;
                                    break;
                                }
                            }
                            MyPostedQuestionsList updatedMyQueList = latestQueList.get(index);
                            // The list item's subject field holds the question text, and the whole
                            // list is then written back so the change persists.
                            updatedMyQueList.setSubject(getUpdatedQuestionText);
                        peerLearnigSharedPreference.setUpdatedMyQueList(latestQueList);
                        Toast.makeText(getApplicationContext(),"Question Updated Successfully..",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Every JSONException shows this same message, whatever made the parsing fail.
                    Toast.makeText(UpdatePostedQuestionsActivity.this,"Someone has already answered to your post. You can not modify it.",Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including timeouts and non-2xx server replies, ends here
                // with the same red-on-white network message.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to update url
                Map<String, String> params = new HashMap<String, String>();
                // The post id and the edited text are sent as form fields; the id is read from the
                // launching intent when Volley asks for the parameters.
                params.put("pid", getIntent().getStringExtra("pid"));
                params.put("updatedquestion", getUpdatedQuestionText);

                return params;
            }
        };
        // Gives each attempt 40000 ms (40 seconds), with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void hideDialog() {
        // Both helpers check isShowing first, so a repeated call neither shows the dialog twice
        // nor dismisses one that is already closed.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The faculty menu resource is inflated here, and the home handler below relies on it
        // containing the action_home item.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_home){
            // A null "Account" entry in the stored user details routes to the faculty home; any
            // other value goes to the student home, and both open in a fresh task.
            if (db.getUserDetails().get("Account") == null) {
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else{
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
