/*
 * Shows one faculty member's leave application, with its dates, day count, remark and contact
 * number taken from the launching Intent, and lets the viewer approve or reject it. onCreate fills
 * the screen, and a button click goes through checkValidationAndUpdateLeaveStatus, which requires
 * a remark before callWebserviceToChangeLeaveStatus posts the decision. The approver and institute
 * ids are read from the local SQLite user record, while the application id and applicant id come
 * from Intent extras. On success the app returns to a fresh FacultyAccountNavigationActivity task.
 */
package com.galbetor.faculty.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.databinding.ActivityChangeLeaveStatusBinding;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLeaveStatusActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityChangeLeaveStatusBinding chnageLeaveStatusBinding;

    private String fromDate;
    private String toDate;
    private String appliedOn;
    private String remark;
    private String file;
    private String contactnumber;
    private String approveStatus;
    private String leaveTypeId;
    private String facultyId;
    private String instituteId;
    private String acaYear;
    private String selectedSession;
    private String dayType;
    private String leaveName;
    private String approver;

    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chnageLeaveStatusBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_leave_status);

        //db object
        db = new SQLiteHandler(this);

        chnageLeaveStatusBinding.btnApproveLeave.setOnClickListener(this);
        chnageLeaveStatusBinding.btnCancelLeave.setOnClickListener(this);

        // The logged-in faculty record supplies the ids; the request reads them again from the
        // database in getParams rather than using these fields.
        HashMap<String, String> user = db.getUserDetailsFaculty();
        facultyId = user.get("facultyId");
        acaYear = user.get("Academicyearid");
        instituteId = user.get("instituteId");

        leaveTypeId = getIntent().getStringExtra("leaveTypeId");
        dayType = getIntent().getStringExtra("dayType");
        selectedSession = getIntent().getStringExtra("selectedSession");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        remark = getIntent().getStringExtra("remark");
        contactnumber = getIntent().getStringExtra("contactnumber");
        file = getIntent().getStringExtra("file");
        approveStatus = getIntent().getStringExtra("approveStatus");
        leaveName = getIntent().getStringExtra("leaveName");
        appliedOn = getIntent().getStringExtra("appliedOn");

        // The "Half" match ignores case. Session "1" is labelled First Session, and any other
        // session value is labelled Second Session.
        if (dayType.equalsIgnoreCase("Half")) {
            if (selectedSession.equalsIgnoreCase("1")) {
                chnageLeaveStatusBinding.tvLeaveType.setText(leaveName + " (" + dayType + "day, " + "First Session" + ") ");
            } else {
                chnageLeaveStatusBinding.tvLeaveType.setText(leaveName + " (" + dayType + "day, " + "Second Session" + ") ");
            }
        } else {
            chnageLeaveStatusBinding.tvLeaveType.setText(leaveName + "(Full Day) ");
        }

        // Incoming dates use year-month-day form and are shown as day, short month name and year.
        // If any one of the three fails to parse, the catch skips the rest of the block, so the
        // date and day-count views keep their layout text.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = inputFormat.parse(fromDate);
            Date endDate = inputFormat.parse(toDate);
            Date aDate = inputFormat.parse(appliedOn);

            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

            String startMMMDate = outputFormat.format(startDate);
            String endMMMDate = outputFormat.format(endDate);
            chnageLeaveStatusBinding.tvLeaveFrom.setText(startMMMDate);
            chnageLeaveStatusBinding.tvLeaveTo.setText(endMMMDate);

            String aaplieddate = outputFormat.format(aDate);
            chnageLeaveStatusBinding.tvLeaveDate.setText(aaplieddate);

            // The day count is inclusive of both ends. For example, 2 to 4 of a month differs by 2
            // whole days, so 3 is shown.
            long diff = endDate.getTime() - startDate.getTime();
            // Math.round absorbs a daylight-saving shift, where the gap between two midnights is
            // 23 or 25 hours, so whole days are still counted.
            long days = Math.round(diff / (24.0 * 60 * 60 * 1000));

            //set total leave days
            chnageLeaveStatusBinding.tvLeaveDays.setText(String.valueOf(days + 1));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        chnageLeaveStatusBinding.tvLeaveRemark.setText(remark);
        // An empty contact number leaves the view with its layout text instead of a blank.
        if (!contactnumber.isEmpty() && contactnumber.length() != 0) {
            chnageLeaveStatusBinding.tvContactNumber.setText(contactnumber);
        }
    }

    @Override
    public void onClick(View v) {
        // Approve sends status "1" and cancel sends "2". The same code also chooses the progress
        // message shown in callWebserviceToChangeLeaveStatus.
        switch (v.getId()){
            case R.id.btn_approve_leave:
                checkValidationAndUpdateLeaveStatus("1");
                break;
            case R.id.btn_cancel_leave:
                checkValidationAndUpdateLeaveStatus("2");
                break;
        }
    }

    /**
     * A blank or whitespace-only remark blocks the request. The trimmed remark is what gets
     * posted.
     */
    private void checkValidationAndUpdateLeaveStatus(String leaveStatus) {
        if(chnageLeaveStatusBinding.edtRemark.getText().toString().trim().length()==0) {
            chnageLeaveStatusBinding.txtipRemarkCancelLeave.setError("Remark should not be empty.");
            //removing the error message when user is changing the text
            chnageLeaveStatusBinding.edtRemark.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    chnageLeaveStatusBinding.txtipRemarkCancelLeave.setError(null);
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
        }else {
            //call webservice to update leave status
            callWebserviceToChangeLeaveStatus(chnageLeaveStatusBinding.edtRemark.getText().toString().trim(), leaveStatus);
        }
    }

    /**
     * Here remark is the reviewer's typed remark, not the field from onCreate, because the
     * parameter hides the field inside this method and the request's getParams.
     */
    private void callWebserviceToChangeLeaveStatus(String remark, String leaveStaus) {
        // Tag used to cancel the request
        String tag_string_req_change_leave_status = "req_change_leave_status";

        // The dialog is not cancelable, so the screen stays blocked until a response or error
        // listener dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        if(Integer.parseInt(leaveStaus)==1) {
            pDialog.setMessage("Accepting leave request please wait...");
        }else {
            pDialog.setMessage("Rejecting leave request please wait...");
        }
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.campusportal.example/app/faculty/leaveManagement/LeaveApprovalDetails.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    // On success the message is shown, and the new navigation task replaces this
                    // screen through the clear-task flags. On a false success flag only the server
                    // message is shown, and the user can edit the remark and try again.
                    if (success) {
                        Toast.makeText(ChangeLeaveStatusActivity.this,""+jObj.getString("message"),Toast.LENGTH_SHORT).show();
                        Intent faculty_nav = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                        faculty_nav.putExtra("notificationvalue", "leaveapplied");
                        faculty_nav.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(faculty_nav);
                    } else {
                        Toast.makeText(ChangeLeaveStatusActivity.this,""+jObj.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed body or a missing "success" or "message" key ends up here.
                    Toast.makeText(ChangeLeaveStatusActivity.this,"Error occoured while updating leave request.",Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(chnageLeaveStatusBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to leave approval url
                SQLiteHandler db = new SQLiteHandler(ChangeLeaveStatusActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String approverId = user.get("facultyId");
                String iid = user.get("instituteId");
                HashMap<String, String> user2 = db.getUserDetailsAcademicYear();
                String acayr = user2.get("Yearid");

                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", acayr);
                params.put("iid", iid);
                params.put("approverid", approverId);
                params.put("leaveApplicationId", getIntent().getStringExtra("leaveApplicationId"));
                params.put("facultyId", getIntent().getStringExtra("appliedby"));
                params.put("leavetypeId", leaveTypeId);
                params.put("remark", remark);
                params.put("attachment", "ABC.png");
                params.put("leaveStatus", leaveStaus);
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A 40-second timeout with one retry. The tag lets queued requests under this name be
        // cancelled through AppController.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req_change_leave_status);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Home clears the task and restarts navigation with the "activityhomepressed" marker.
            Intent faculty_nav = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            faculty_nav.putExtra("notificationvalue", "activityhomepressed");
            faculty_nav.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(faculty_nav);
        }

        return super.onOptionsItemSelected(item);
    }
}
