/*
 * Shows a confirmation screen for a leave request built from intent extras and the stored faculty
 * profile, then posts it to the server as either a new application or an update of an existing
 * one. onCreate copies the faculty ids from the local SQLite store and the request values from the
 * intent into fields, formats the dates, computes the day count and wires the button. The button's
 * label picks the path: "Update Leave" goes straight to webserviceCallToUpdateLeaveDetails, while
 * any other label first checks the leave balance and then calls callWebserviceToApplyForLeave.
 * Both request methods read those same fields inside getParams, so onCreate must have filled them
 * before a request is queued. On success each path clears the task and opens the faculty
 * navigation screen.
 */
package com.galbetor.faculty.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.galbetor.databinding.ActivityAppliedLeaveSummaryBinding;
import com.galbetor.faculty.ModelClasses.ApproverList;
import com.galbetor.faculty.ModelClasses.LeaveDetailsList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppliedLeaveSummary extends AppCompatActivity {

    /**
     * Set in onCreate. The network error listeners also use it as the anchor view for their
     * snackbar.
     */
    ActivityAppliedLeaveSummaryBinding appliedLeaveBinding;
    private static String TAG =  AppliedLeaveSummary.class.getSimpleName();

    /**
     * Request values copied from the intent. getParams reads them when Volley builds the form
     * body, so they are sent as they stand at that moment.
     */
    String instituteId,facultyId,acaYear,leaveTypeId,dayType,selectedSession,fromDate,toDate,remark,contactnumber,approver,approveStatus,file;
    private String leaveName;
    private SQLiteHandler db;
    /**
     * Whole days between fromDate and toDate, 0 when both are the same day. It keeps 0 if either
     * date fails to parse.
     */
    private long diffDays;
    /**
     * Sent as leaveUid, and only by the update request.
     */
    private String leaveUniqueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appliedLeaveBinding = DataBindingUtil.setContentView(AppliedLeaveSummary.this,R.layout.activity_applied_leave_summary);

        db = new SQLiteHandler(this);
        // Profile map read by the keys facultyId, Academicyearid and instituteId.
        HashMap<String, String> userFacultyDetails = db.getUserDetailsFaculty();
        facultyId = userFacultyDetails.get("facultyId");
        acaYear = userFacultyDetails.get("Academicyearid");
        instituteId = userFacultyDetails.get("instituteId");

        // dayType, selectedSession, contactnumber and leaveAppliedMode are dereferenced below
        // without null checks, so the caller must supply them.
        leaveTypeId = getIntent().getStringExtra("leaveTypeId");
        dayType = getIntent().getStringExtra("dayType");
        selectedSession = getIntent().getStringExtra("selectedSession");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        remark = getIntent().getStringExtra("remark");
        contactnumber = getIntent().getStringExtra("contactnumber");
        file = getIntent().getStringExtra("file");
        approver = getIntent().getStringExtra("approver");
        approveStatus = getIntent().getStringExtra("approveStatus");
        leaveName = getIntent().getStringExtra("leavename");
        leaveUniqueId= getIntent().getStringExtra("leaveuniqueId");

        // For dayType "Half", session "1" and leaveName "Casual", this shows "Casual (Halfday,
        // First Session)". Any other session value is labelled Second, and any non-Half dayType
        // shows Full Day.
        if(dayType.equalsIgnoreCase("Half")){
            if(selectedSession.equalsIgnoreCase("1")) {
                appliedLeaveBinding.tvLeaveType.setText(leaveName + " (" + dayType +"day, First Session)");
            }
            else{
                appliedLeaveBinding.tvLeaveType.setText(leaveName + " (" + dayType + "day, Second Session)");
            }
        }
        else {
            appliedLeaveBinding.tvLeaveType.setText(leaveName + " (Full Day)");
        }



        // Incoming dates must be yyyy-MM-dd. If parsing fails, the catch below leaves the date and
        // day-count views unset and diffDays at 0.
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = pattern.parse(fromDate);
            Date date2 = pattern.parse(toDate);

            String fromdate = new SimpleDateFormat("dd MMM yyyy").format(date1);
            String todate = new SimpleDateFormat("dd MMM yyyy").format(date2);

            appliedLeaveBinding.tvLeaveFrom.setText(fromdate);
            appliedLeaveBinding.tvLeaveTo.setText(todate);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date dateobj = new Date();
            // Shows today's date, the day of application, not a leave date.
            appliedLeaveBinding.tvLeaveDate.setText(sdf.format(dateobj));
            // Dividing by milliseconds per day as a double and then rounding absorbs a day that is
            // an hour short or long. Dates three days apart give 259200000 ms / 86400000 = 3, so 4
            // days inclusive.
            diffDays = Math.round((date2.getTime() - date1.getTime()) / (24.0 * 60 * 60 * 1000));

            if(dayType.equalsIgnoreCase("Half")){
                // The inclusive day count is diffDays + 1, and a single half day shows "1/2 day".
                if((diffDays+1)== 1) {
                    appliedLeaveBinding.tvLeaveDays.setText("1/2 day");
                }
                else{
                    // The cast to float comes before the division, so 3 inclusive days show "1.5
                    // days" rather than "1 days".
                    appliedLeaveBinding.tvLeaveDays.setText( String.valueOf((float) (diffDays+1)/2) + " days");
                }
            }
            else{
                // Inclusive count, so diffDays 2 shows "3 days".
                appliedLeaveBinding.tvLeaveDays.setText( String.valueOf(diffDays + 1)+ " days");
            }

        } catch (ParseException e) {
            // Only logs. The rest of onCreate still runs with the date views unfilled.
            e.printStackTrace();
        }


        appliedLeaveBinding.tvLeaveRemark.setText(remark);
        // When the number is empty, the view keeps whatever text the layout gives it.
        if(!contactnumber.isEmpty() && contactnumber.length() != 0) {
            appliedLeaveBinding.tvContactNumber.setText(contactnumber);
        }

        ArrayList<ApproverList> approverNameList = new ArrayList<>();
        // The same "approver" key is read here as a serialized ApproverList list, which replaces
        // the empty list. A missing extra would fail in the loop below.
        approverNameList = (ArrayList<ApproverList>) getIntent().getSerializableExtra("approver");

        // Despite its name this collects approver names. appCount is compared with size() to spot
        // the last element, so names A and B become "A, B" with no trailing separator.
        String approverID = "";
        int appCount = 0;
        for(ApproverList approverList : approverNameList)
        {
            appCount +=1;
            if (appCount == approverNameList.size()) {
                approverID += approverList.getApproverName();
            }
            else{
                approverID += approverList.getApproverName() + ", ";
            }
        }


        appliedLeaveBinding.tvLeaveApprover.setText(approverID);


        // leaveAppliedMode "update", in any case, relabels the button. That label is then the only
        // switch the click handler uses.
        if(getIntent().getStringExtra("leaveAppliedMode").equalsIgnoreCase("update")){
            appliedLeaveBinding.btnApplyLeave.setText("Update Leave");
        }

        appliedLeaveBinding.btnApplyLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Apply path: the request is checked against the balance of the leave type with
                // the same title.
                if(!appliedLeaveBinding.btnApplyLeave.getText().toString().equalsIgnoreCase("Update Leave")) {
                    ArrayList<LeaveDetailsList> leavelistDetail = new ArrayList<>();
                    leavelistDetail = (ArrayList<LeaveDetailsList>) getIntent().getSerializableExtra("leaveTypeDetails");

                    // Titles are matched trimmed and case-insensitively. If nothing matches, the
                    // click does nothing. The loop only stops early on a zero balance, so it keeps
                    // scanning after a match.
                    for (LeaveDetailsList leaveList : leavelistDetail) {
                        if (leaveName.trim().equalsIgnoreCase(leaveList.getLeaveTitle().trim())) {
                            int balancedCount = leaveList.getBalancedCount();
                            // A zero balance shows a toast and ends the loop without sending
                            // anything.
                            if (balancedCount == 0) {
                                Toast.makeText(AppliedLeaveSummary.this, "You have exceeded " + leaveName + " limit." + "You can apply with another leave type.", Toast.LENGTH_SHORT).show();
                                break;
                            } else if ((dayType.equalsIgnoreCase("Half") ? (diffDays + 1) / 2f : diffDays + 1) > balancedCount) {
                                // The amount requested is worked out as in the day-count display.
                                // With a balance of 2, a full-day leave with diffDays 2 asks for 3
                                // and is refused here. A half-day leave over 3 days asks for 1.5
                                // and goes through.
                                Toast.makeText(AppliedLeaveSummary.this, "Balanced leaves for " + leaveName + " is " + String.valueOf(balancedCount) + " .", Toast.LENGTH_SHORT).show();
                            } else {
                                // Reached only when the amount requested is no more than the
                                // balance.
                                callWebserviceToApplyForLeave();
                            }
                        }
                    }
                }
                else{
                    // Update path: no balance check is made.
                    webserviceCallToUpdateLeaveDetails();
                }

            }
        });
    }

    /**
     * Posts the edited values to UpdateLeaveStatus, with leaveUid naming the existing record. A
     * blocking progress dialog stays up until a response or error arrives.
     */
    private void webserviceCallToUpdateLeaveDetails() {
        final ProgressDialog pDialog = new ProgressDialog(AppliedLeaveSummary.this, R.style.MyAlertDialogStyle);
        // The user cannot dismiss it, so only the listeners below close it.
        pDialog.setCancelable(false);
        pDialog.setMessage("Updating leave details please wait..");
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.campusapp.example/app/faculty/leaveManagement/UpdateLeaveStatus.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so the dialog closes on every outcome. The catch
                // dismisses it again.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Throws JSONException if "success" is missing or not a boolean, which lands
                    // in the catch below.
                    boolean status = jObj.getBoolean("success");
                    if (status) {
                        Toast.makeText(AppliedLeaveSummary.this, "" + jObj.getString("message"), Toast.LENGTH_LONG).show();
                        Intent startWellcomeScreen = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                        startWellcomeScreen.putExtra("notificationvalue", "leaveapplied");
                        // NEW_TASK with CLEAR_TASK removes this screen and the rest of the back
                        // stack, so Back cannot return to the submitted form. "leaveapplied" is
                        // passed to the navigation screen.
                        startWellcomeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(startWellcomeScreen);
                    } else {

                        Toast.makeText(AppliedLeaveSummary.this, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(AppliedLeaveSummary.this,
                            "Error occoured while sending leave request.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                // This runs for any Volley failure, including timeouts and server error codes,
                // even though the message speaks only of the connection.
                Snackbar snackbar = Snackbar.make(appliedLeaveBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackView = snackbar.getView();
                // The snackbar gets a white background, and its text is found through the Material
                // snackbar_text id and turned red.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = snackView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("leaveUid", leaveUniqueId);
                params.put("iid", instituteId);
                params.put("leavetypeid", leaveTypeId);
                params.put("Day", dayType);
                params.put("session", selectedSession);
                params.put("fromdate", fromDate);
                params.put("todate", toDate);
                params.put("remark", remark);
                params.put("altContact", contactnumber);
                // The file extra is passed through unchanged.
                params.put("attachment", file);
                params.put("facultyId", facultyId);

                return params;
            }

        };

        // 40 seconds per attempt, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_update_leave");


    }


    /**
     * Posts a new application to ApplyLeave, adding the academic year. The dialog and response
     * handling match the update path.
     */
    private void callWebserviceToApplyForLeave() {
        final ProgressDialog pDialog = new ProgressDialog(AppliedLeaveSummary.this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Sending leave request please wait..");
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.campusapp.example/app/faculty/leaveManagement/ApplyLeave.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean status = jObj.getBoolean("success");
                    if (status) {
                        Toast.makeText(AppliedLeaveSummary.this, "" + jObj.getString("message"), Toast.LENGTH_LONG).show();
                        Intent startWellcomeScreen = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                        startWellcomeScreen.putExtra("notificationvalue", "leaveapplied");
                        startWellcomeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(startWellcomeScreen);
                    } else {

                        Toast.makeText(AppliedLeaveSummary.this, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(AppliedLeaveSummary.this,
                            "Error occoured while sending leave request.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(appliedLeaveBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = snackView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                // Key names differ from the update request: employeeId rather than facultyId,
                // contact rather than altContact, and file rather than attachment.
                params.put("acayr", acaYear);
                params.put("iid", instituteId);
                params.put("employeeId", facultyId);
                params.put("leavetypeid", leaveTypeId);
                params.put("Day", dayType);
                params.put("session", selectedSession);
                params.put("fromdate", fromDate);
                params.put("todate", toDate);
                params.put("remark", remark);
                params.put("contact", contactnumber);
                params.put("file", file);
                // approver is sent as an empty string, so the names shown on screen are not part
                // of this request. approve_status comes from the intent extra.
                params.put("approver", "");
                params.put("approve_status", approveStatus);

                return params;
            }

        };

        // Same 40-second timeout and default retries as the update request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_apply leave");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns to the navigation screen with "activityhomepressed" and clears the task, as
        // a successful submit does.
        if(item.getItemId() == R.id.action_home){
            Intent startWellcomeScreen = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            startWellcomeScreen.putExtra("notificationvalue", "activityhomepressed");
            startWellcomeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startWellcomeScreen);
        }


        // Every item, Home included, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
