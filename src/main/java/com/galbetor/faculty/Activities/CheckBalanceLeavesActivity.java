/*
 * Loads the logged-in faculty member's leave types, with their assigned and remaining counts, from
 * the server and shows them in a RecyclerView. onCreate wires an adapter to the shared leaveList
 * and then starts the request, whose response listener fills that list and refreshes the adapter.
 * Tapping a row opens MyLeavesActivity for that leave type. Server refusals and empty results go
 * to the warning text, while network failures raise a snackbar.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.graphics.Color;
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
import com.galbetor.faculty.AdapterClasses.BalanceLeaveAdapter;
import com.galbetor.faculty.ModelClasses.TotalLeavesList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckBalanceLeavesActivity extends AppCompatActivity{

    /**
     * This list is handed to BalanceLeaveAdapter, so the adapter sees changes made here only after
     * a notifyDataSetChanged call.
     */
    List<TotalLeavesList> leaveList;
    private ProgressBar progressBar;
    private TextView textViewWarning;

    private RecyclerView recyclerView;
    private BalanceLeaveAdapter recyclerViewadapter;
    private LinearLayoutManager recyclerViewlayoutManager;

    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_leaves_distribution);

        leaveList = new ArrayList<TotalLeavesList>();
        progressBar = findViewById(R.id.progressBar);
        textViewWarning = findViewById(R.id.tv_warning);

        recyclerView = (RecyclerView) findViewById(R.id.leave_distribution_recyclerview);
        // Fixed size lets the RecyclerView skip re-measuring itself when the item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerViewadapter = new BalanceLeaveAdapter(leaveList,this);
        recyclerView.setAdapter(recyclerViewadapter);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        //Web Service Calling
        webServiceCallTogetLeavesDetails();

    }



    /**
     * Shows the progress bar and empties the list before posting. Each exit path (success, server
     * refusal, JSON failure, network error) hides the progress bar again.
     */
    private void webServiceCallTogetLeavesDetails() {
        //show progress bar
        progressBar.setVisibility(View.VISIBLE);

        if(!leaveList.isEmpty()){
            leaveList.clear();
        }

        // Tag used to cancel the request
        String tag_string_req_get_balanced_leaves_detaails = "req_balanced_leaves_details";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.campusportal.example/app/faculty/leaveManagement/getEmployeeAssingedAndBalancedLeavesCount.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // A missing "leaveTypes" array or a missing key in any entry throws
                        // JSONException. Entries added before the throw remain in the list but are
                        // not shown, because the adapter is never notified.
                        JSONArray jsonArray = jObj.getJSONArray("leaveTypes");
                        if(jsonArray.length()>0){
                            for(int i =0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TotalLeavesList totalleaveslist = new TotalLeavesList();

                                String leaveType = jsonObject.getString("title");
                                String leaveCount = jsonObject.getString("leaveCount");
                                String leaveBalanced = jsonObject.getString("balance");
                                // "uniqueid" is kept so a row tap can pass it on as the "leaveId"
                                // extra.
                                String leaveUniqueId = jsonObject.getString("uniqueid");

                                totalleaveslist.setLeaveType(leaveType);
                                totalleaveslist.setLeaveCount(leaveCount);
                                totalleaveslist.setLeaveBalanced(leaveBalanced);
                                totalleaveslist.setLeaveUniqueId(leaveUniqueId);
                                //add model in list
                                leaveList.add(totalleaveslist);
                            }
                            //notify adapter class when data is changed
                            recyclerViewadapter.notifyDataSetChanged();
                            //set onClickListener to recycler view item
                            recyclerViewadapter.setOnClickListener(new BalanceLeaveAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, TotalLeavesList balanceLeaveList) {
                                    Intent intent = new Intent(CheckBalanceLeavesActivity.this,MyLeavesActivity.class);
                                    intent.putExtra("leaveId",balanceLeaveList.getLeaveUniqueId());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText(jObj.getString("message"));
                        }

                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(jObj.getString("message"));
                    }

                } catch (JSONException e) {
                    Toast.makeText(CheckBalanceLeavesActivity.this,"Error occoured please try again later.",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The snackbar uses a white background and red text, which requires looking up the
                // snackbar's own TextView.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to leave balance url
                SQLiteHandler db = new SQLiteHandler(CheckBalanceLeavesActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String facultyId = user.get("facultyId");
                String iid = user.get("instituteId");
                HashMap<String, String> user2 = db.getUserDetailsAcademicYear();
                String acayr = user2.get("Yearid");

                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", acayr);
                params.put("iid", iid);
                params.put("facultyId", facultyId);
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A 40-second timeout with one retry. The tag lets queued requests with this name be
        // cancelled through AppController.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req_get_balanced_leaves_detaails);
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
            // Home clears the task and reopens the navigation screen with the
            // "activityhomepressed" marker.
            Intent lms_nav = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            lms_nav.putExtra("notificationvalue", "activityhomepressed");
            lms_nav.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(lms_nav);

        }

        return super.onOptionsItemSelected(item);
    }

}
