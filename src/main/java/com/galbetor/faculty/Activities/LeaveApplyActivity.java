/*
 * Collects a leave application and passes it on to the summary screen. Two requests run in
 * sequence. The leave types fill the spinner and two parallel lists, and only their success starts
 * the approver request, whose success reveals the form. Any failure leaves the form hidden behind
 * a warning, toast or Snackbar. Two Calendars hold the picked dates and set where the date pickers
 * open, while validation compares the yyyy-MM-dd texts. The day-type checkboxes act as an
 * exclusive pair and show the session radios only for a half day.
 */
package com.galbetor.faculty.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.galbetor.databinding.ActivityLeaveApplyBinding;
import com.galbetor.faculty.ModelClasses.ApproverList;
import com.galbetor.faculty.ModelClasses.LeaveDetailsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leave application form. "leaveAppliedMode" is "New" for a fresh application (leave home FAB)
 * or "update" to change a pending one (MyLeavesActivity, which also passes the leave's details).
 * The leave types with their balances and the approvers are loaded first; Proceed opens
 * AppliedLeaveSummary, which checks the balance and sends the application.
 */
public class LeaveApplyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Generated binding for activity_leave_apply; every view on the form is reached through it.
     */
    ActivityLeaveApplyBinding leaveApplyBinding;
    private SQLiteHandler db;
    /**
     * Read once in onCreate and compared case-insensitively with "update"; any other non-null
     * value is treated as a new application.
     */
    private String leaveAppliedMode;
    /**
     * Filled once by the leave-types response in spinner order, so a spinner position indexes it
     * directly.
     */
    private ArrayList<LeaveDetailsList> leaveDetailsLists = new ArrayList<>();
    // Ids of the leave types, at the same positions as leaveDetailsLists and the spinner.
    private ArrayList<String> leaveTypeIds = new ArrayList<>();
    /**
     * Filled by the approver response and passed whole to the summary screen.
     */
    private ArrayList<ApproverList> approverLists = new ArrayList<>();
    /**
     * Both start at today and then keep the last picked or loaded date, which is where the pickers
     * reopen.
     */
    private Calendar fromCalendar = Calendar.getInstance();
    private Calendar toCalendar = Calendar.getInstance();
    // yyyy-MM-dd is the format the leave services send and expect.
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Only the date fields of fromCalendar change. The formatted text is what validation reads,
     * and the field's error is cleared once a date is picked.
     */
    DatePickerDialog.OnDateSetListener fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are 0-based like Calendar's, so monthOfYear passes straight
            // through.
            fromCalendar.set(year, monthOfYear, dayOfMonth);
            leaveApplyBinding.edtFromDate.setText(dateFormat.format(fromCalendar.getTime()));
            leaveApplyBinding.txtipFromdate.setError(null);
        }
    };

    DatePickerDialog.OnDateSetListener toDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same as the from-date listener, for the to-date field and toCalendar.
            toCalendar.set(year, monthOfYear, dayOfMonth);
            leaveApplyBinding.edtToDate.setText(dateFormat.format(toCalendar.getTime()));
            leaveApplyBinding.txtipTodate.setError(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leaveApplyBinding = DataBindingUtil.setContentView(this, R.layout.activity_leave_apply);
        // Keeps the soft keyboard hidden when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        db = new SQLiteHandler(this);
        leaveAppliedMode = getIntent().getStringExtra("leaveAppliedMode");

        leaveApplyBinding.progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // The form stays hidden until both the leave types and the approvers have loaded.
        leaveApplyBinding.linearMain.setVisibility(View.GONE);
        // No service takes an attachment, so an application is always sent with an empty file.
        leaveApplyBinding.linearAttachFile.setVisibility(View.GONE);

        // A full day is the default; the sessions are offered only for a half day.
        leaveApplyBinding.chbxFullDay.setChecked(true);
        leaveApplyBinding.chbxHalfDay.setChecked(false);
        leaveApplyBinding.linearSession.setVisibility(View.GONE);
        // The first session is preselected, so switching to a half day always has a session
        // chosen.
        leaveApplyBinding.rbFirstsession.setChecked(true);

        // Every clickable control goes to onClick below, which switches on the view id.
        leaveApplyBinding.chbxFullDay.setOnClickListener(this);
        leaveApplyBinding.chbxHalfDay.setOnClickListener(this);
        leaveApplyBinding.rbFirstsession.setOnClickListener(this);
        leaveApplyBinding.rbSecondsession.setOnClickListener(this);
        leaveApplyBinding.edtFromDate.setOnClickListener(this);
        leaveApplyBinding.edtToDate.setOnClickListener(this);
        leaveApplyBinding.btnProceedToApply.setOnClickListener(this);
        leaveApplyBinding.btnProceedToApply.setTransformationMethod(null);

        // Update mode fills the form before the request, so only the leave type selection waits
        // for the response.
        if (leaveAppliedMode.equalsIgnoreCase("update")) {
            setTitle("Update Leave");
            setLeaveDetailsToUpdate();
        } else {
            setTitle("Apply Leave");
        }

        //Web request
        webServiceCallToGetLeaveTypes();
    }

    /**
     * Fills the form with the leave being changed. The leave type is selected once the types
     * have loaded.
     */
    private void setLeaveDetailsToUpdate() {
        // Any value other than "Half", including a missing extra, means a full day.
        String dayType = getIntent().getStringExtra("dayType");
        if (dayType != null && dayType.equalsIgnoreCase("Half")) {
            setDayType(false);
            String selectedSession = getIntent().getStringExtra("selectedSession");
            // "1" selects the first session; any other value, such as "2" or none, selects the
            // second, matching the codes written in openAppliedLeaveSummary.
            if (selectedSession != null && selectedSession.equalsIgnoreCase("1")) {
                setSession(true);
            } else {
                setSession(false);
            }
        } else {
            setDayType(true);
        }

        String fromDate = getIntent().getStringExtra("fromDate");
        String toDate = getIntent().getStringExtra("toDate");
        try {
            // The calendars are set as well, so the pickers open on the stored dates. The texts
            // are written only after both dates parse, so a failed parse leaves both date fields
            // empty.
            fromCalendar.setTime(dateFormat.parse(fromDate));
            toCalendar.setTime(dateFormat.parse(toDate));
            leaveApplyBinding.edtFromDate.setText(fromDate);
            leaveApplyBinding.edtToDate.setText(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        leaveApplyBinding.edtRemark.setText(getIntent().getStringExtra("remark"));
        leaveApplyBinding.edtContact.setText(getIntent().getStringExtra("contactnumber"));
    }

    /**
     * Keeps exactly one of the two checkboxes checked and shows the session row only for a half
     * day.
     */
    private void setDayType(boolean fullDay) {
        leaveApplyBinding.chbxFullDay.setChecked(fullDay);
        leaveApplyBinding.chbxHalfDay.setChecked(!fullDay);
        leaveApplyBinding.linearSession.setVisibility(fullDay ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets both radios explicitly so that exactly one session is checked.
     */
    private void setSession(boolean firstSession) {
        leaveApplyBinding.rbFirstsession.setChecked(firstSession);
        leaveApplyBinding.rbSecondsession.setChecked(!firstSession);
    }

    @Override
    public void onClick(View v) {
        // Tapping a checkbox that is already checked keeps it checked, because setDayType checks
        // it again.
        switch (v.getId()) {
            case R.id.chbx_full_day:
                setDayType(true);
                break;
            case R.id.chbx_half_day:
                setDayType(false);
                break;
            case R.id.rb_firstsession:
                setSession(true);
                break;
            case R.id.rb_secondsession:
                setSession(false);
                break;
            case R.id.edt_from_date: {
                // Each picker opens at the date its Calendar holds.
                DatePickerDialog datePicker = new DatePickerDialog(this, R.style.datepicker, fromDatePickerListener, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
                break;
            }
            case R.id.edt_to_date: {
                DatePickerDialog datePicker = new DatePickerDialog(this, R.style.datepicker, toDatePickerListener, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
                break;
            }
            case R.id.btn_proceed_to_apply:
                proceedWithValidation();
                break;
        }
    }

    private void proceedWithValidation() {
        String fromDate = leaveApplyBinding.edtFromDate.getText().toString();
        String toDate = leaveApplyBinding.edtToDate.getText().toString();
        String remark = leaveApplyBinding.edtRemark.getText().toString().trim();
        String contact = leaveApplyBinding.edtContact.getText().toString().trim();
        // All four errors are cleared first, so only the check that fails this time shows an
        // error.
        leaveApplyBinding.txtipFromdate.setError(null);
        leaveApplyBinding.txtipTodate.setError(null);
        leaveApplyBinding.txtipRemark.setError(null);
        leaveApplyBinding.txtipContact.setError(null);

        // The checks run in order and stop at the first failure.
        if (leaveDetailsLists.isEmpty()) {
            Toast.makeText(this, "No leave type available.", Toast.LENGTH_SHORT).show();
        } else if (fromDate.equals("")) {
            leaveApplyBinding.txtipFromdate.setError("Select from date");
        } else if (toDate.equals("")) {
            leaveApplyBinding.txtipTodate.setError("Select to date");
        } else if (toDate.compareTo(fromDate) < 0) {
            // Dates in yyyy-MM-dd order the same way as text and as dates.
            leaveApplyBinding.txtipTodate.setError("To date should not be before from date");
        } else if (remark.equals("")) {
            leaveApplyBinding.txtipRemark.setError("Enter remark");
        } else if (!contact.equals("") && contact.length() < 10) {
            leaveApplyBinding.txtipContact.setError("Enter valid contact number");
        } else {
            openAppliedLeaveSummary(fromDate, toDate, remark, contact);
        }
    }

    /**
     * Passes every value under the name AppliedLeaveSummary reads. The approvers and the leave
     * types go as serialized lists; the edit extras "leaveTypeName" and "leaveUniqueId" are read
     * there as "leavename" and "leaveuniqueId".
     */
    private void openAppliedLeaveSummary(String fromDate, String toDate, String remark, String contact) {
        // The spinner position indexes both parallel lists; they are non-empty here because
        // proceedWithValidation checked leaveDetailsLists.
        int selectedPosition = leaveApplyBinding.spinner.getSelectedItemPosition();
        LeaveDetailsList selectedLeave = leaveDetailsLists.get(selectedPosition);
        boolean fullDay = leaveApplyBinding.chbxFullDay.isChecked();

        Intent intent = new Intent(LeaveApplyActivity.this, AppliedLeaveSummary.class);
        intent.putExtra("leaveAppliedMode", leaveAppliedMode);
        intent.putExtra("leaveTypeId", leaveTypeIds.get(selectedPosition));
        intent.putExtra("leavename", selectedLeave.getLeaveTitle());
        intent.putExtra("dayType", fullDay ? "Full" : "Half");
        // Session "0" marks a full day; a half day is session "1" or "2".
        intent.putExtra("selectedSession", fullDay ? "0" : (leaveApplyBinding.rbFirstsession.isChecked() ? "1" : "2"));
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        intent.putExtra("remark", remark);
        intent.putExtra("contactnumber", contact);
        intent.putExtra("file", "");
        // A new application starts as pending (0).
        intent.putExtra("approveStatus", "0");
        intent.putExtra("approver", approverLists);
        intent.putExtra("leaveTypeDetails", leaveDetailsLists);
        if (leaveAppliedMode.equalsIgnoreCase("update")) {
            intent.putExtra("leaveuniqueId", getIntent().getStringExtra("leaveUniqueId"));
        } else {
            // A new application sends an empty id.
            intent.putExtra("leaveuniqueId", "");
        }
        startActivity(intent);
    }

    /**
     * Used both for an empty result and for a server failure; the form stays hidden because only
     * the approver response shows linearMain.
     */
    private void showWarning(String message) {
        leaveApplyBinding.progressBar.setVisibility(View.GONE);
        leaveApplyBinding.tvWarning.setVisibility(View.VISIBLE);
        leaveApplyBinding.tvWarning.setText(message);
    }

    /**
     * Hides the progress bar and shows the same white and red Snackbar as the group list screen.
     */
    private void showNoConnection() {
        leaveApplyBinding.progressBar.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar.make(leaveApplyBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        TextView textView = snackView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Posts the same user values as the other leave screens: the selected academic year, the
     * institute and the faculty id.
     */
    private Map<String, String> getLeaveParams() {
        // The values come from two stored rows: the faculty row gives "instituteId" and
        // "facultyId", and the academic-year row gives "Yearid".
        HashMap<String, String> user = db.getUserDetailsFaculty();
        HashMap<String, String> user2 = db.getUserDetailsAcademicYear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("acayr", user2.get("Yearid"));
        params.put("iid", user.get("instituteId"));
        params.put("facultyId", user.get("facultyId"));
        return params;
    }

    private void webServiceCallToGetLeaveTypes() {
        // The progress bar stays visible across both requests; it is hidden by the approver
        // response or by a failure.
        leaveApplyBinding.progressBar.setVisibility(View.VISIBLE);
        leaveApplyBinding.tvWarning.setVisibility(View.GONE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_LEAVEDETAILS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jObj.getJSONArray("leaveTypes");
                        if (jsonArray.length() > 0) {
                            ArrayList<String> leaveTitles = new ArrayList<>();
                            // Stays 0 unless a type matches, so a new application, or an update
                            // whose type is not found, starts on the first type.
                            int selectedPosition = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String leaveTypeId = jsonObject.getString("uniqueid");
                                LeaveDetailsList leaveDetails = new LeaveDetailsList();
                                leaveDetails.setLeaveTitle(jsonObject.getString("title"));
                                // A missing or non-numeric "balance" throws JSONException and is
                                // handled by the catch below.
                                leaveDetails.setBalancedCount(jsonObject.getInt("balance"));
                                leaveDetailsLists.add(leaveDetails);
                                leaveTypeIds.add(leaveTypeId);
                                leaveTitles.add(leaveDetails.getLeaveTitle());
                                // In update mode the leave's own type ("leaveTypeId", or by
                                // name "leaveTypeName") is selected.
                                if (leaveAppliedMode.equalsIgnoreCase("update")
                                        && (leaveTypeId.equals(getIntent().getStringExtra("leaveTypeId"))
                                        || leaveDetails.getLeaveTitle().trim().equalsIgnoreCase(String.valueOf(getIntent().getStringExtra("leaveTypeName")).trim()))) {
                                    selectedPosition = i;
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(LeaveApplyActivity.this, android.R.layout.simple_spinner_item, leaveTitles);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            leaveApplyBinding.spinner.setAdapter(adapter);
                            leaveApplyBinding.spinner.setSelection(selectedPosition);
                            // Approvers are requested only after the types succeed, so the form
                            // never appears without leave types.
                            webServiceCallToGetApproverList();
                        } else {
                            // An empty type list shows the server's message and stops before the
                            // approver request.
                            showWarning(jObj.getString("message"));
                        }
                    } else {
                        showWarning(jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(LeaveApplyActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    // The progress bar is hidden here because the approver request will not run.
                    leaveApplyBinding.progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showNoConnection();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return getLeaveParams();
            }
        };

        // 40 s for the first attempt; the default retry policy then adds the same amount again,
        // giving 80 s for the one retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_leave_types");
    }

    /**
     * The form is shown only once the approvers are known; their names are listed as the people
     * the application goes to.
     */
    private void webServiceCallToGetApproverList() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_MY_APPROVER_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // This is the last step of the loading chain, so the progress bar is hidden
                // whatever the result.
                leaveApplyBinding.progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jObj.getJSONArray("Approvers");
                        if (jsonArray.length() > 0) {
                            // Names are joined with ", " and no trailing separator, so approvers
                            // "A" and "B" give "A, B".
                            String approverNames = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ApproverList approver = new ApproverList();
                                approver.setApproverName(jsonObject.getString("Name"));
                                approverLists.add(approver);
                                if (i == jsonArray.length() - 1) {
                                    approverNames += approver.getApproverName();
                                } else {
                                    approverNames += approver.getApproverName() + ", ";
                                }
                            }
                            leaveApplyBinding.tvSubmittedToNames.setText(approverNames);
                            // This is the only place where the form becomes visible.
                            leaveApplyBinding.linearMain.setVisibility(View.VISIBLE);
                        } else {
                            showWarning(jObj.getString("message"));
                        }
                    } else {
                        showWarning(jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    // The progress bar was already hidden at the start of this response.
                    Toast.makeText(LeaveApplyActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reported the same way as a failure of the leave-types request.
                showNoConnection();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return getLeaveParams();
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_approver_list");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the task and restarts the faculty navigation screen, so Back does not return
        // to this form.
        if (item.getItemId() == R.id.action_home) {
            Intent startWellcomeScreen = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            startWellcomeScreen.putExtra("notificationvalue", "activityhomepressed");
            startWellcomeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startWellcomeScreen);
        }
        return super.onOptionsItemSelected(item);
    }
}
