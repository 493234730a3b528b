/*
 * Shows the faculty member's own leave applications in a RecyclerView, fetched by a Volley POST
 * that sends the stored faculty, institute and academic-year ids, and lets each row be edited,
 * cancelled or printed from a popup menu. onCreate wires the views and adapter around one shared
 * list, then webServiceCallToGetMyAppliedLeaves fills that list from the JSON reply and installs
 * the row menu handler; swipe-to-refresh repeats the same fetch. Cancelling runs through
 * openAlertToConfirmCancelLeave, whose Yes button calls webServiceCallToCancelLeave, which on
 * success marks the row's status "3" in place instead of fetching again. Edit and print pass the
 * row's fields to other activities as Intent extras.
 */
package com.galbetor.faculty.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.MyTakenLeavesAdapter;
import com.galbetor.faculty.ModelClasses.MyTakenLeavesList;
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
 * Acts as its own click listener; onClick reacts only to the filter icon.
 */
public class MyLeavesActivity extends AppCompatActivity implements View.OnClickListener {


    private CoordinatorLayout coordinatorLayout;
    private LinearLayoutManager linearLayout;
    private RecyclerView recyclerView;
    /**
     * The one list the adapter was built with; it is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged keeps the adapter in step with it.
     */
    private List<MyTakenLeavesList> myTakenLeavesLists;
    private ProgressBar progressBar;
    private MyTakenLeavesAdapter mAdapter;
    private TextView textViewWarning;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the list area; it is hidden on refresh and shown again only when a reply carries at
     * least one leave.
     */
    private LinearLayout linearLayoutMain;
    /**
     * Filter icon whose taps reach onClick and open the filter dialog.
     */
    private ImageView buttonFilterLeaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leaves);

        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY with black tints the indeterminate spinner drawable black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // Shown before the first fetch so the screen signals loading straight away.
        progressBar.setVisibility(View.VISIBLE);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        buttonFilterLeaves = findViewById(R.id.imgv_filter);

        // Starts hidden, so the filter dialog is not offered when the screen opens.
        buttonFilterLeaves.setVisibility(View.GONE);

        buttonFilterLeaves.setOnClickListener(this);

        textViewWarning = findViewById(R.id.tv_warning);

        myTakenLeavesLists = new ArrayList<>();

        linearLayoutMain = findViewById(R.id.linear_main);

        recyclerView = findViewById(R.id.recyclerview_leaves);
        recyclerView.setHasFixedSize(true);
        linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverse layout together with stack-from-end anchors the rows at the top in reverse
        // order, so the last entry in the server's array appears first.
        linearLayout.setReverseLayout(true);
        linearLayout.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayout);
        // The adapter reads the same list object that the fetch fills, so it must be built after
        // the list is created above.
        mAdapter = new MyTakenLeavesAdapter(myTakenLeavesLists, MyLeavesActivity.this);
        recyclerView.setAdapter(mAdapter);

        //Web request
        webServiceCallToGetMyAppliedLeaves();

        // Pull-to-refresh clears the shown rows and the list area, then fetches again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.removeAllViews();
                linearLayoutMain.setVisibility(View.GONE);
                webServiceCallToGetMyAppliedLeaves();
                // The swipe spinner is stopped at once; the progress bar shown by the fetch is the
                // indicator while the request runs.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Posts the user's ids and reads the MyLeaves array into the shared list; the reply callbacks
     * run later on the main thread, so the method returns before any data arrives.
     */
    private void webServiceCallToGetMyAppliedLeaves() {
        progressBar.setVisibility(View.VISIBLE);
        //delete previous list
        if (!myTakenLeavesLists.isEmpty()) {
            myTakenLeavesLists.clear();
            mAdapter.notifyDataSetChanged();
        }
        String url = "https://www.campus-app.example/app/faculty/leaveManagement/EmployeeConsumedLeaveDetails.php";
        // A POST whose form body comes from getParams below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden first so it goes away on every parsed reply, whatever branch follows.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if the key is missing or not a boolean,
                    // which lands in the catch below.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("MyLeaves");
                        // An empty array with success true is treated like a failure: the server's
                        // message is shown instead of rows.
                        if (jsonArray.length() > 0) {
                            linearLayoutMain.setVisibility(View.VISIBLE);
                            // Cleared again because a reply from an earlier refresh could have
                            // added rows after the clear at the start of the method.
                            myTakenLeavesLists.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                //making object of class
                                MyTakenLeavesList myTakenLeavesList = new MyTakenLeavesList();
                                // Each getString throws JSONException when its key is absent,
                                // which ends the loop and goes to the catch.
                                myTakenLeavesList.setLeavetypeId(j.getString("leavetypeId"));
                                myTakenLeavesList.setDay(j.getString("Day"));
                                myTakenLeavesList.setSession(j.getString("session"));
                                myTakenLeavesList.setFromdate(j.getString("fromdate"));
                                myTakenLeavesList.setToDate(j.getString("todate"));
                                myTakenLeavesList.setRemark(j.getString("remark"));
                                myTakenLeavesList.setContact(j.getString("contact"));
                                myTakenLeavesList.setAttachment(j.getString("attachment"));
                                myTakenLeavesList.setAppliedOn(j.getString("appliedon"));
                                myTakenLeavesList.setApprovedBy(j.getString("approveby"));
                                myTakenLeavesList.setApprovedOn(j.getString("approveon"));
                                // The status stays a string; the popup below compares it against
                                // "1", "2" and "3".
                                myTakenLeavesList.setLeaveApproveStatus(j.getString("approve_status"));// 3=cancelled
                                myTakenLeavesList.setLeaveName(j.getString("leaveTypeTitle"));
                                myTakenLeavesList.setLeaveApproverReamrk(j.getString("RemarkFromApprover"));
                                // This id is what webServiceCallToCancelLeave later sends as
                                // leaveUid.
                                myTakenLeavesList.setLeaveId(j.getString("LeaveApplicationId")); //use to cancel leave.
                                myTakenLeavesList.setApprovedByName(j.getString("approvername"));

                                myTakenLeavesLists.add(myTakenLeavesList);
                            }

                            // One notify after the whole loop redraws all rows at once.
                            mAdapter.notifyDataSetChanged();

                            // The listener is installed again on each successful load; it receives
                            // the row object itself, so changes made to it, like the cancel below,
                            // show in the list.
                            mAdapter.setOnClickListener(new MyTakenLeavesAdapter.OnClickListner() {
                                @Override
                                public void onLeaveMenuClick(View view, int position, MyTakenLeavesList myTakenLeavesList) {
                                    PopupMenu popup = new PopupMenu(MyLeavesActivity.this, view);
                                    //Inflating the Popup using xml file
                                    Menu m = popup.getMenu();
                                    popup.getMenuInflater().inflate(R.menu.leave_options_menu, m);

                                    String approvestatus = myTakenLeavesList.getLeaveApproveStatus();
                                    // Status "1", "2" or "3" hides Edit and Cancel; any other
                                    // value, for example "0", keeps them, and Print is never
                                    // hidden here.
                                    if(approvestatus.equalsIgnoreCase("1") || approvestatus.equalsIgnoreCase("2")
                                            || approvestatus.equalsIgnoreCase("3")){
                                        m.findItem(R.id.menu_Edit_leave).setVisible(false);
                                        m.findItem(R.id.menu_cancel_leave).setVisible(false);

                                    }
                                    //registering popup with OnMenuItemClickListener
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        public boolean onMenuItemClick(MenuItem item) {
                                            switch (item.getItemId()) {
                                                case R.id.menu_Edit_leave:
                                                    //start leave apply activity
                                                    Intent intent = new Intent(MyLeavesActivity.this, LeaveApplyActivity.class);
                                                    // "update" tells the apply screen to edit an
                                                    // existing application; leaveUniqueId carries the id
                                                    // of the application being edited.
                                                    intent.putExtra("leaveAppliedMode", "update");
                                                    intent.putExtra("dayType", myTakenLeavesList.getDay());
                                                    intent.putExtra("selectedSession", myTakenLeavesList.getSession());
                                                    intent.putExtra("fromDate", myTakenLeavesList.getFromdate());
                                                    intent.putExtra("toDate", myTakenLeavesList.getToDate());
                                                    intent.putExtra("remark", myTakenLeavesList.getRemark());
                                                    intent.putExtra("contactnumber", myTakenLeavesList.getContact());
                                                    intent.putExtra("leaveTypeId", myTakenLeavesList.getLeavetypeId());
                                                    intent.putExtra("leaveTypeName", myTakenLeavesList.getLeaveName());
                                                    intent.putExtra("leaveUniqueId", myTakenLeavesList.getLeaveId());
                                                    intent.putExtra("appliedon", myTakenLeavesList.getAppliedOn());
                                                    startActivity(intent);
                                                    break;

                                                case R.id.menu_cancel_leave:
                                                    // Only opens a confirmation; nothing is sent until
                                                    // Yes is pressed.
                                                    openAlertToConfirmCancelLeave(myTakenLeavesList.getLeaveId(), myTakenLeavesList, position);
                                                    break;
                                                case R.id.menu_print_leave:
                                                    // Gets the same extras as Edit plus the approval
                                                    // status and the approver's remark.
                                                    Intent intentObject = new Intent(MyLeavesActivity.this, PrintLeaveDetailsActivity.class);
                                                    intentObject.putExtra("leaveAppliedMode", "update");
                                                    intentObject.putExtra("dayType", myTakenLeavesList.getDay());
                                                    intentObject.putExtra("selectedSession", myTakenLeavesList.getSession());
                                                    intentObject.putExtra("fromDate", myTakenLeavesList.getFromdate());
                                                    intentObject.putExtra("toDate", myTakenLeavesList.getToDate());
                                                    intentObject.putExtra("remark", myTakenLeavesList.getRemark());
                                                    intentObject.putExtra("contactnumber", myTakenLeavesList.getContact());
                                                    intentObject.putExtra("leaveTypeId", myTakenLeavesList.getLeavetypeId());
                                                    intentObject.putExtra("leaveTypeName", myTakenLeavesList.getLeaveName());
                                                    intentObject.putExtra("leaveUniqueId", myTakenLeavesList.getLeaveId());
                                                    intentObject.putExtra("appliedon", myTakenLeavesList.getAppliedOn());
                                                    intentObject.putExtra("approveStatus", myTakenLeavesList.getLeaveApproveStatus());
                                                    intentObject.putExtra("approverRemark", myTakenLeavesList.getLeaveApproverReamrk());
                                                    startActivity(intentObject);
                                                    break;
                                            }

                                            // Returns false for every item, including the handled
                                            // ones.
                                            return false;
                                        }
                                    });
                                    //showing popup menu
                                    popup.show();
                                }
                            });
                        } else {
                            // Shown for an empty MyLeaves array; the list area stays hidden.
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText(jsonObject.getString("message"));
                        }

                    } else {
                        // Shown when success is false, using the server's message text.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // Covers a reply that is not JSON or lacks an expected key; any rows already
                    // added stay in the list.
                    Toast.makeText(MyLeavesActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for any Volley failure, including timeouts and HTTP error statuses, though
                // the text always speaks of the network.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                // The stock snackbar text view is looked up so its colour can be set to red on the
                // white background.
                TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the stored ids are read at
                // send time on each fetch.
                SQLiteHandler db = new SQLiteHandler(MyLeavesActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String facultyId = user.get("facultyId");
                String instituteId = user.get("instituteId");
                //get current academic year
                HashMap<String, String> user3 = db.getUserDetailsAcademicYear();
                String currentAcademicYear = user3.get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", currentAcademicYear);
                params.put("iid", instituteId);
                params.put("facultyId", facultyId);
                // The leave type filter comes from the launching Intent's "leaveId" extra.
                params.put("leaveTypeId", getIntent().getStringExtra("leaveId"));
                return params;
            }
        };

        int socketTimeout = 40000; //40 seconds
        // With a 40000 ms timeout and Volley's default multiplier of 1, a retry gets 40000 + 40000
        // × 1 = 80000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_myappliedLeaves_details");
    }

    /**
     * Builds a full-width yes/no dialog; only Yes sends the cancel request.
     */
    private void openAlertToConfirmCancelLeave(String leaveId, MyTakenLeavesList myTakenLeavesList, int position) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes so that only the width is changed.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        TextView textViewMessage = dialog.findViewById(R.id.text_warningmessage);
        ImageView imageViewIcon = dialog.findViewById(R.id.exit_image);
        Button buttonYes = dialog.findViewById(R.id.btn_yes);
        Button buttonNo = dialog.findViewById(R.id.btn_no);

        imageViewIcon.setImageResource(R.drawable.warning_icon);
        textViewMessage.setText("Are you sure to cancel your leave application ?");
        // Removing the transformation method drops the default all-caps styling so the labels show
        // as written in the layout.
        buttonYes.setTransformationMethod(null);
        buttonNo.setTransformationMethod(null);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request so it is not left open while the
                // cancel runs.
                dialog.dismiss();
                webServiceCallToCancelLeave(myTakenLeavesList.getLeaveId(), myTakenLeavesList, position);
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The width is applied after show() so it lands on the window the dialog has just shown.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Sends the cancel request under a blocking progress dialog and, on success, updates the given
     * row in place.
     */
    private void webServiceCallToCancelLeave(String leaveId, MyTakenLeavesList myTakenLeavesList, int position) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        // Not cancelable, so back or an outside tap cannot close it; only a reply or an error
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.setMessage("Cancel leave request please wait..");
        pDialog.show();

        String url = "https://www.campus-app.example/app/faculty/leaveManagement/CancelLeaveApplicaton.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The server's own message is shown for success and failure alike.
                        Toast.makeText(MyLeavesActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        //mark the leave as cancelled
                        myTakenLeavesList.setLeaveApproveStatus("3");
                        // The row is the instance held in the shared list, so after the status
                        // change the redraw shows it as cancelled and its next popup hides Edit
                        // and Cancel.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MyLeavesActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // The progress dialog is closed here as well, so a bad reply cannot leave it
                    // blocking the screen.
                    Toast.makeText(MyLeavesActivity.this, "Error occoured while sending leave request.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Closed first so the blocking dialog never outlives a failed request.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                SQLiteHandler db = new SQLiteHandler(MyLeavesActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String facultyId = user.get("facultyId");
                String instituteId = user.get("instituteId");
                //get current academic year
                HashMap<String, String> user3 = db.getUserDetailsAcademicYear();
                String currentAcademicYear = user3.get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", currentAcademicYear);
                params.put("iid", instituteId);
                // The same stored faculty id is sent here under the key employeeId, with the row's
                // application id as leaveUid.
                params.put("employeeId", facultyId);
                params.put("leaveUid", leaveId);
                return params;
            }
        };

        int socketTimeout = 40000; //40 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_cancel_leave");
    }

    /**
     * Returning true makes the inflated menu show in the app bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Home reopens the navigation activity; NEW_TASK with CLEAR_TASK starts a fresh task
            // and removes this screen from the back stack.
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

        }

        // Falls through to the superclass for Home as well, so its return value is used for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The filter icon is the only view handled here.
        if (v.getId() == R.id.imgv_filter) {
            openFilterAlert();
        }
    }

    /**
     * Shows the filter layout at full width; no listeners are attached to its contents here.
     */
    private void openFilterAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.leave_filter_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }
}
