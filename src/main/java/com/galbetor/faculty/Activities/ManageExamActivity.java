/*
 * Shows the students assigned to one exam and lets a faculty user turn each student's exam access
 * on or off, then send the result to the server. onCreate sets up the views and starts a POST that
 * fetches the student list for the username in the local SQLite store and the "examId" intent
 * extra. The response fills the RecyclerView and two lists of student UIDs. The row toggle
 * callback edits the list of allowed UIDs. The update button asks for confirmation, then posts
 * every loaded UID and the allowed UIDs as comma-joined strings.
 */
package com.galbetor.faculty.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galbetor.faculty.AdapterClasses.ManageExamStudentListAdapter;
import com.galbetor.faculty.ModelClasses.ManageExamStudentList;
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

public class ManageExamActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private SQLiteHandler db;
    private TextView textviewWarning;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    /**
     * Row models given to the adapter; the adapter is built from this list once the fetch succeeds
     * with at least one student.
     */
    List<ManageExamStudentList> studentList;
    private ManageExamStudentListAdapter recyclerViewadapter;
    private Button buttonUpdateExamAcess;
    /**
     * UID of every student row read from the fetch response, in response order; sent as
     * "AllStudentId" on update.
     */
    ArrayList<String>allStudentsList=new ArrayList<>();
    /**
     * UIDs whose access is currently on: filled from rows whose "Access" field is "0", then
     * changed by the row toggle callback; sent as "OpenAccessStudentsId" on update.
     */
    ArrayList<String>allowAccessList=new ArrayList<>();
    /**
     * Modal, non-cancelable progress dialog shown only while the access update request runs.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_exam);

        db = new SQLiteHandler(getApplicationContext());
        studentList = new ArrayList<ManageExamStudentList>();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Tints the spinner black with MULTIPLY blending; the bar stays visible until the fetch
        // answers or fails.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        textviewWarning = (TextView) findViewById(R.id.tv_warning_message);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutperformance);
        buttonUpdateExamAcess = (Button) findViewById(R.id.btn_update_exam_access);
        // A null transformation method shows the button label as written, instead of the default
        // all-caps.
        buttonUpdateExamAcess.setTransformationMethod(null);

        recyclerView = (RecyclerView) findViewById(R.id.manageexam_studentlist_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        // The update button gets its click listener only inside a fetch response that has
        // students, so it does nothing before then.
        webserviceCallTogetStudentList();


    }

    private void webserviceCallTogetStudentList(){

        // Empties the UID list so UIDs from an earlier fetch are not sent again on update.
        allStudentsList.clear();
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MANAGE_EXAM_STUDENTLIST, new Response.Listener<String>() {

            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The response must be a JSON object with a boolean "success"; a missing key
                    // or bad JSON goes to the outer catch, which hides the update button.
                    JSONObject jObj = new JSONObject(response);
                    boolean status=jObj.getBoolean("success");
                    if(status){
                        final JSONArray arrayOfStudentlist = jObj.getJSONArray("ListAssignedStudents");
                        // An empty list counts as having no data: a warning is shown and the
                        // update button is hidden, so no update can be sent.
                        if(arrayOfStudentlist.length()==0){
                            textviewWarning.setVisibility(View.VISIBLE);
                            textviewWarning.setText("No student details available.");
                            buttonUpdateExamAcess.setVisibility(View.GONE);
                        }else{
                            for (int i = 0; i < arrayOfStudentlist.length(); i++) {
                                ManageExamStudentList manageExamStudentList=new ManageExamStudentList();
                                // A missing field in one entry is caught here, so the loop goes on
                                // with the next entry; the half-filled model is still added below.
                                try {
                                    JSONObject object = arrayOfStudentlist.getJSONObject(i);
                                    manageExamStudentList.setRollNumber(object.getString("RollNo"));
                                    manageExamStudentList.setFirstName(object.getString("FirstName"));
                                    manageExamStudentList.setLastName(object.getString("LastName"));
                                    manageExamStudentList.setQuestionSet(object.getString("QuestionSET"));
                                    manageExamStudentList.setStudentuniqueId(object.getString("UID"));
                                    // "Access" equal to "0", ignoring case, marks access as on, so
                                    // the row starts checked and its UID starts in the allowed
                                    // list. Any other value marks it off.
                                    if(object.getString("Access").equalsIgnoreCase("0")){
                                        manageExamStudentList.setAccessStatus(true);
                                        allowAccessList.add(object.getString("UID"));
                                    }else{
                                        manageExamStudentList.setAccessStatus(false);
                                    }
                                    // Runs only if every earlier field read worked, so a row that
                                    // failed to parse is shown but its UID is not sent on update.
                                    allStudentsList.add(object.getString("UID"));
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No student details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                studentList.add(manageExamStudentList);
                            }
                            // The adapter is built with the application context, not the activity.
                            recyclerViewadapter = new ManageExamStudentListAdapter(studentList, getApplicationContext());
                            recyclerView.setAdapter(recyclerViewadapter);
                            recyclerViewadapter.setOnClickListener(new ManageExamStudentListAdapter.OnClickListner() {
                                @Override
                                public void onStatusChanged(int position, ManageExamStudentList studentList) {
                                    boolean status = studentList.isAccessStatus();
                                    String studentuniquId=studentList.getStudentuniqueId();
                                    if (status)
                                    {
                                        if(!allowAccessList.contains(studentuniquId)){
                                            allowAccessList.add(studentuniquId);
                                         }
                                    } else if (status==false)
                                    {
                                        if(allowAccessList.contains(studentuniquId)){
                                            allowAccessList.remove(studentuniquId);
                                        }
                                    }

                                }
                            });

                            buttonUpdateExamAcess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAlertDialogueToacknowledge();
                                }
                            });

                        }
                    }else{
                        // A false "success" is handled like an empty list: warning text shown and
                        // the update button hidden.
                        textviewWarning.setVisibility(View.VISIBLE);
                        textviewWarning.setText("No student details Available.");
                        buttonUpdateExamAcess.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "No student details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    buttonUpdateExamAcess.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure (no network, timeout, server error status) is shown as a
                // connection message in a white snackbar with red text, and the update button is
                // hidden.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                buttonUpdateExamAcess.setVisibility(View.GONE);
            }
        }) {

            // Volley calls this when it builds the POST body. It reads the faculty username from
            // the local database and the "examId" extra from the intent that started this
            // activity.
            protected Map<String, String> getParams() {

                HashMap<String, String> userprofile = db.getUserDetailsFaculty();
                String username = userprofile.get("Username");

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("examid",getIntent().getStringExtra("examId"));

                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The 40000 ms timeout is per attempt. The default retry count and backoff multiplier
        // apply, so a slow server can be asked more than once. The tag names this request in the
        // shared queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_studentlist");

    }

    /**
     * Asks for confirmation before the update. Only "Yes" sends the request. "No" just closes the
     * dialog, and the close icon is hidden so those two buttons are the only choices in the
     * layout.
     */
    private void openAlertDialogueToacknowledge(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.user_choice_alertlayout);
        // Copies the dialog window's attributes and sets the width to match the parent; they are
        // applied after show() at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button buttonYes=(Button)dialog.findViewById(R.id.btn_yes);
        Button buttonNo=(Button)dialog.findViewById(R.id.btn_no);
        TextView textWarningmessage=(TextView)dialog.findViewById(R.id.text_warningmessage);
        ImageView imageViewcross=(ImageView)dialog.findViewById(R.id.exit_image);
        imageViewcross.setVisibility(View.INVISIBLE);
        buttonYes.setTransformationMethod(null);
        buttonNo.setTransformationMethod(null);
        textWarningmessage.setText("Are you sure, you want to update student access ?");
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                webServicecallToUpdateStudentAccess();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Posts the whole access state, not just the changes. For example, with loaded UIDs A, B and C
     * where only A and C are on, the body has AllStudentId "A,B,C" and OpenAccessStudentsId "A,C".
     * The server can treat the UIDs missing from the second list as off.
     */
    private void webServicecallToUpdateStudentAccess(){
        pDialog.setMessage("Updating student access..");
        showProgressDialogue();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_STUDENT_EXAM_ACCESS, new Response.Listener<String>() {

            public void onResponse(String response) {
                // The progress dialog is dismissed before parsing, so every response path closes
                // it, and the error listener closes it too.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean status=jObj.getBoolean("success");
                    if(status){
                          Toast.makeText(ManageExamActivity.this, "Students access updated successfully.", Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(ManageExamActivity.this, "Error occoured while updating student access,please try again later.", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error occoured while updating student access,please try again later.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    pDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();
            }
        }) {

            protected Map<String, String> getParams() {

                HashMap<String, String> userprofile = db.getUserDetailsFaculty();
                String username = userprofile.get("Username");

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("examid",getIntent().getStringExtra("examId"));
                // Joined when Volley builds the body, so the lists as they stand at that time are
                // sent. Empty lists give empty strings.
                params.put("AllStudentId",TextUtils.join(",",allStudentsList));
                params.put("OpenAccessStudentsId",TextUtils.join(",",allowAccessList));

                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq,"req_update_student_access");

    }

    /**
     * Shows the progress dialog only if it isn't already showing, so repeated update calls don't
     * stack it.
     */
    private void showProgressDialogue() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        // Uses the same menu resource as the faculty navigation screens.
        inflater.inflate(R.menu.faculty_account_navigation,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id) {
            case R.id.action_home:
                // Home starts the faculty navigation activity in a new task and clears the current
                // task, removing this screen from the back stack. The extra tells that activity
                // the home action was chosen.
                Intent mints = new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);
                mints.putExtra("notificationvalue", "activityhomepressed");
                mints.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mints);
        }

        // Returns the superclass result even after handling home, since the switch has only one
        // case and falls through to here.
        return super.onOptionsItemSelected(item);
    }


}
