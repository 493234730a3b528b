/*
 * Lists the pending leave requests that a faculty approver must act on, and lets the approver open
 * one or accept or reject it. Each onResume clears the shared leaveRequestList, attaches a fresh
 * adapter to it and POSTs for the requests; parsed items are added to that list and the adapter is
 * notified. Adapter callbacks either start ChangeLeaveStatusActivity with the request's fields as
 * extras, or open a remark dialog. Confirming the dialog POSTs the new status, and on success the
 * item is dropped from the same list so the row disappears without reloading.
 */
package com.galbetor.faculty.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.NewLeaveRequestAdapter;
import com.galbetor.faculty.ModelClasses.LeaveRequestList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the adapter and the warning view are shared by the fetch callback, the status-change
 * callback and onResume, so all of them must work on the same leaveRequestList instance.
 */
public class NewLeaveRequestActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private NewLeaveRequestAdapter mAdapter;
    private List<LeaveRequestList> leaveRequestList;
    private ProgressBar progressBar;
    private TextView textViewWarning;
    private LinearLayoutManager linearLayout;
    /**
     * Sent unchanged as the latestId form field of the fetch request; it starts at 0.
     */
    private int latestId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leave_request);
        leaveRequestList = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // MULTIPLY blends the spinner drawable with black, which darkens its existing colours.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewWarning = (TextView)findViewById(R.id.tv_warning);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        recyclerView = (RecyclerView)findViewById(R.id.myleave_request_recyclerview);
        linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout off, items are shown top to bottom in the order the server returned
        // them.
        linearLayout.setReverseLayout(false);
        recyclerView.setLayoutManager(linearLayout);
    }

    /**
     * Runs on each resume; Volley delivers onResponse and onErrorResponse on the main thread, so
     * they may touch views directly.
     */
    private void webServiceCallTogetNewLeaveRequests( final int latestId) {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://www.leave-portal.example/app/Faculty/LeaveManagement/getLeaveRequestDetails.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A body that is not JSON, or that lacks success or LeaveRequests, throws
                    // JSONException and ends in the toast below rather than a crash.
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                      JSONArray jsonArray = jObj.getJSONArray("LeaveRequests");
                           // An empty array leaves the list empty and shows a warning instead of
                           // rows.
                           if (jsonArray.length()>0) {
                                 for (int i = 0; i < jsonArray.length(); i++) {
                                     JSONObject jsonObject =  (jsonArray).getJSONObject(i);
                                     LeaveRequestList leaveRequest = new LeaveRequestList();
                                     // Each key is read with getString, so one missing field in
                                     // any element aborts the whole parse. Items added before that
                                     // element stay in the list but the adapter is not notified.
                                     leaveRequest.setLeaveId(jsonObject.getString("id"));
                                     leaveRequest.setLeaveAppliedByName(jsonObject.getString("appliedby"));
                                     leaveRequest.setFromDate(jsonObject.getString("fromdate"));
                                     leaveRequest.setToDate(jsonObject.getString("todate"));
                                     leaveRequest.setRemark(jsonObject.getString("remark"));
                                     leaveRequest.setDay(jsonObject.getString("Day"));
                                     leaveRequest.setSession(jsonObject.getString("session"));
                                     leaveRequest.setContact(jsonObject.getString("contact"));
                                     leaveRequest.setAppliedOn(jsonObject.getString("appliedon"));
                                     leaveRequest.setLeaveTypeId(jsonObject.getString("leaveTypeId"));
                                     leaveRequest.setTotalLeaves(jsonObject.getString("leavecount"));
                                     leaveRequest.setBalancedLeaves(jsonObject.getString("balanceLeave"));
                                     leaveRequest.setLeavetyName(jsonObject.getString("leaveTypeName"));
                                     leaveRequest.setLeaveApplierId(jsonObject.getString("leaveApplierId"));
                                     // The items go into the same list object that the adapter
                                     // wraps, so notifyDataSetChanged is enough to show them.
                                     leaveRequestList.add(leaveRequest);
                                   }
                              mAdapter.notifyDataSetChanged();
                              // The click listener is attached again after every successful load.
                              // It stays attached to the adapter created in the same onResume.
                              mAdapter.setOnClickListener(new NewLeaveRequestAdapter.OnClickListner() {
                                  @Override
                                  public void onClick(int position, LeaveRequestList LRObj) {
                                      Intent i = new Intent(NewLeaveRequestActivity.this,ChangeLeaveStatusActivity.class);
                                      // The request is opened with approveStatus "0", together
                                      // with the stored fields of the tapped item.
                                      i.putExtra("approveStatus","0");
                                      i.putExtra("leaveTypeId",LRObj.getLeaveTypeId());
                                      i.putExtra("dayType",LRObj.getDay());
                                      i.putExtra("selectedSession",LRObj.getSession());
                                      i.putExtra("fromDate",LRObj.getFromDate());
                                      i.putExtra("toDate",LRObj.getToDate());
                                      i.putExtra("remark",LRObj.getRemark());
                                      i.putExtra("contactnumber",LRObj.getContact());
                                      // A fixed file name is passed here, and the same name is
                                      // also sent as the attachment in the status request.
                                      i.putExtra("file","ABC.png");
                                      i.putExtra("appliedby",LRObj.getLeaveApplierId());
                                      i.putExtra("leaveApplicationId",LRObj.getLeaveId());
                                      i.putExtra("leaveName",LRObj.getLeavetyName());
                                      i.putExtra("appliedOn",LRObj.getAppliedOn());
                                      startActivity(i);
                                  }

                                  @Override
                                  public void onAcceptLeaveClick(View view, int position, LeaveRequestList LRObj, int i) {
                                      // Accept and reject go to the same dialog. Only the status
                                      // int that the adapter supplies decides the wording and the
                                      // leaveStatus that gets sent.
                                      opeanAlertDialogToChangeLeavestatus(position,LRObj,i);
                                  }

                                  @Override
                                  public void onRejectLeaveClick(View view, int position, LeaveRequestList LRObj, int i) {
                                      opeanAlertDialogToChangeLeavestatus(position,LRObj,i);
                                  }
                              });
                           }
                           else
                           {
                               // Shown only when the server reports success with zero requests; an
                               // unsuccessful reply shows the server's own message instead.
                               textViewWarning.setVisibility(View.VISIBLE);
                               textViewWarning.setText("Leave requests are not available.");
                           }
                    }else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(NewLeaveRequestActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    // The progress bar was already hidden at the top of onResponse, so this call
                    // has no further effect on the screen.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a timeout or an HTTP error status, gets this same
                // no-connection message.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // Looks up the Material snackbar's own text view so its colour can be changed
                // after the background is set.
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                SQLiteHandler db = new SQLiteHandler(NewLeaveRequestActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String fid = user.get("facultyId");
                String iid = user.get("instituteId");
                HashMap<String, String> user2 = db.getUserDetailsAcademicYear();
                String acayr = user2.get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", acayr);
                params.put("iid", iid);
                params.put("approverId", fid);
                params.put("latestId",String.valueOf(latestId));
                return params;
            }
        };
            // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure. With
            // (40000, 1, 1) the first try waits 40000 ms and the single retry waits 40000 + 40000
            // × 1 = 80000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));
         // The tag groups these requests in the shared queue so they can be found or cancelled
         // together.
         AppController.getInstance().addToRequestQueue(strReq, "req_leaveRequest_details");
    }
    /**
     * LeaveStatus 1 sets the accept wording. Any other value gives the reject wording and colours,
     * and the same value is later sent as leaveStatus.
     */
    private void opeanAlertDialogToChangeLeavestatus(final int position, final LeaveRequestList LRObj, int LeaveStatus)
    {
        final Dialog dialogAlrt = new Dialog(NewLeaveRequestActivity.this);
        dialogAlrt.setContentView(R.layout.leave_approval_dialog);
        dialogAlrt.setCancelable(true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes so that only the width differs when they
        // are applied again after show.
        params.copyFrom(dialogAlrt.getWindow().getAttributes());
        params.width =WindowManager.LayoutParams.MATCH_PARENT;
        TextView tv_leaveCancel = (TextView) dialogAlrt.findViewById(R.id.tv_leave_cancel);
        final TextView tv_leaveUpdate = (TextView) dialogAlrt.findViewById(R.id.tv_leave_update_status);
        TextView tv_leavetitle = (TextView) dialogAlrt.findViewById(R.id.assign_subjecttitle);
        ImageView ivCloseButton = (ImageView)dialogAlrt.findViewById(R.id.close_button);
        // The error is shown on the TextInputLayout, while the text is read from the EditText
        // inside it.
        final TextInputLayout textApproverReamrk = (TextInputLayout) dialogAlrt.findViewById(R.id.txtip_remark);
        final EditText edittextApproverRemark = (EditText) dialogAlrt.findViewById(R.id.edt_remark);
        if (LeaveStatus == 1)
        {
            tv_leaveUpdate.setText("ACCEPT");
            tv_leavetitle.setText("Leave approval confirmation");
        }
        else
        {
            tv_leaveUpdate.setText("REJECT");
            tv_leavetitle.setText("Leave rejection confirmation");
           // In reject mode the action and cancel labels get their own colours, so the two choices
           // look different from the accept layout.
           tv_leaveUpdate.setTextColor(Color.parseColor("#DB1446"));
           tv_leaveCancel.setTextColor(Color.parseColor("#4CAF50"));
        }
        tv_leaveUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark made only of whitespace counts as empty after trim, and the dialog
                // stays open showing the error.
                if (edittextApproverRemark.getText().toString().trim().length() == 0) {
                    textApproverReamrk.setError("Remark should not be empty.");
                    // The watcher clears the error on the next edit. A new watcher is added on
                    // every empty-remark click, and all of them just clear the same error.
                    edittextApproverRemark.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            textApproverReamrk.setError(null);
                        }
                    });

                } else {
                    // The dialog is dismissed before the request is sent; the trimmed remark is
                    // what reaches the server.
                    dialogAlrt.dismiss();
                    callWebserviceToChangeLeaveStatus(LRObj, LeaveStatus, edittextApproverRemark.getText().toString().trim());
                }
            }
        });
        tv_leaveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlrt.dismiss();
            }
        });
        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlrt.dismiss();
            }
        });
        dialogAlrt.show();
        // Applied after show(), which is when the window exists with its final attributes, so the
        // dialog spans the full screen width.
        dialogAlrt.getWindow().setAttributes(params);
    }
    /**
     * Sends one accept or reject decision. The non-cancelable progress dialog blocks further taps
     * until Volley answers.
     */
    private void callWebserviceToChangeLeaveStatus(final LeaveRequestList leaveRequestObj,  final int leaveStatus,final String remark) {

        // setCancelable(false) means back cannot close it, so every callback path below must
        // dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        if (leaveStatus ==1)
        {   pDialog.setMessage("Accepting leave request please wait...");
        }else  pDialog.setMessage("Rejecting leave request please wait...");
        pDialog.show();
        String url = "https://www.leave-portal.example/app/faculty/leaveManagement/LeaveApprovalDetails.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        Toast.makeText(NewLeaveRequestActivity.this, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                        // Removes the object the adapter passed back through its callback, so the
                        // row is removed even if other items have moved.
                        leaveRequestList.remove(leaveRequestObj);
                        mAdapter.notifyDataSetChanged();
                        // Once the last request is handled, the warning replaces the empty list.
                        if (leaveRequestList.size()==0||leaveRequestList.isEmpty()||leaveRequestList==null)
                        {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No pending leave requests.");
                        }

                    }else   {

                        // On an unsuccessful reply the item stays in the list, so the approver can
                        // try again.
                        Toast.makeText(NewLeaveRequestActivity.this, ""+jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(NewLeaveRequestActivity.this, "Error occoured while updating leave request.", Toast.LENGTH_SHORT).show();
                    // pDialog was already dismissed at the top of onResponse; dismissing it again
                    // does no harm.
                    pDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Same stored user and year lookup as the fetch request. The leave fields come
                // from the chosen item, and the approver's id is sent as approverid.
                SQLiteHandler db = new SQLiteHandler(NewLeaveRequestActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String fid = user.get("facultyId");
                String iid = user.get("instituteId");
                HashMap<String, String> user2 = db.getUserDetailsAcademicYear();
                String acayr = user2.get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", acayr);
                params.put("iid", iid);
                params.put("approverid",fid);
                params.put("leaveApplicationId",leaveRequestObj.getLeaveId());
                // The applicant's id goes in facultyId. The approver's own id is sent separately
                // as approverid.
                params.put("facultyId",leaveRequestObj.getLeaveApplierId());
                params.put("leavetypeId",leaveRequestObj.getLeaveTypeId());
                params.put("remark",remark);
                params.put("attachment","ABC.png");
                // Sends 1 for accept, or whatever other value the adapter supplied for reject.
                params.put("leaveStatus",String.valueOf(leaveStatus));
                return params;
            }

        };
        // Same timeout and retry settings as the fetch: 40000 ms first, then 80000 ms for the
        // single retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));
        AppController.getInstance().addToRequestQueue(strReq, "req_change_leave_status");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home restarts FacultyAccountNavigationActivity in a new, cleared task and passes a flag
        // string. Other items fall through to the default handling.
        if (item.getItemId() == R.id.action_home) {
            Intent i = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            i.putExtra("notificationvalue", "activityhomepressed");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        // Clearing the list, rather than replacing it, keeps one list instance, which the new
        // adapter wraps. Without this, coming back from ChangeLeaveStatusActivity would show each
        // request twice.
        if(!leaveRequestList.isEmpty()) {
            leaveRequestList.clear();
        }
        // A fresh adapter and a new fetch on every resume mean requests changed on the detail
        // screen are reloaded when the user returns.
        mAdapter = new NewLeaveRequestAdapter(leaveRequestList, NewLeaveRequestActivity.this);
        recyclerView.setAdapter(mAdapter);
        webServiceCallTogetNewLeaveRequests(latestId);
        super.onResume();
    }
}
