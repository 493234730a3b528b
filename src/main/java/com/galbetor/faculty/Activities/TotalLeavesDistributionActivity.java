/*
 * Lists the logged-in faculty member's leave types with their counts. onCreate binds the adapter
 * to the shared leaveList and then posts one request. The response either fills that list and
 * refreshes the adapter, or puts the server's message in the warning view. Request parameters come
 * from the local SQLite store: academic year, institute id and faculty id. The options menu's home
 * item restarts FacultyAccountNavigationActivity in a fresh task.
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
import com.galbetor.faculty.AdapterClasses.AllLeavesAdapter;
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

public class TotalLeavesDistributionActivity extends AppCompatActivity {
    private LinearLayoutManager recyclerViewlayoutManager;
    private RecyclerView recyclerView;
    private AllLeavesAdapter recyclerViewadapter;
    private ProgressBar progressBar;
    private TextView textViewWarning;
    /**
     * The adapter holds this same list object, so rows are changed by mutating it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    List<TotalLeavesList> leaveList;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_leaves_distribution);
        // The list has to exist before the adapter is built, because the adapter is handed this
        // exact instance.
        leaveList =new ArrayList<>();
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        textViewWarning=(TextView)findViewById(R.id.tv_warning);
        recyclerView=(RecyclerView)findViewById(R.id.leave_distribution_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerViewadapter=new AllLeavesAdapter(leaveList,TotalLeavesDistributionActivity.this);
        recyclerView.setAdapter(recyclerViewadapter);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        // The request is sent only after every view and the adapter are set up, since both
        // callbacks write to them.
        webServiceCallTogetLeavesDetails();
    }
    /**
     * Shows the spinner and posts the leave request on the shared Volley queue. Results arrive
     * asynchronously in the listeners below, which hide the spinner again on every path.
     */
    private void webServiceCallTogetLeavesDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from appending a second copy of every leave type.
        if(!leaveList.isEmpty()){
            leaveList.clear();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.campus-portal.example/app/faculty/leaveManagement/getEmployeeAssingedAndBalancedLeavesCount.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // When "success" is false, the server's "message" is shown in the warning view
                    // in place of the list.
                    if(jObj.getBoolean("success")){
                        JSONArray jsonArray = jObj.getJSONArray("leaveTypes");
                        // A successful reply with an empty "leaveTypes" array is also reported
                        // through the "message" field, so an empty list never appears silently.
                        if(jsonArray.length()>0){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objects = jsonArray.getJSONObject(j);
                                TotalLeavesList totalLeaves = new TotalLeavesList();
                                totalLeaves.setLeaveType(objects.getString("title"));
                                totalLeaves.setLeaveCount(objects.getString("leaveCount"));
                                leaveList.add(totalLeaves);
                            }
                            // The adapter is notified once, after every row is added, rather than
                            // once per row.
                            recyclerViewadapter.notifyDataSetChanged();
                        }else {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText(jObj.getString("message"));
                        }
                    }else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON lands here, including a missing "message" in
                    // the failure branches. It shows a generic toast and hides the spinner.
                    Toast.makeText(TotalLeavesDistributionActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including timeouts and server error codes, gets the same
                // connection message. The snackbar is restyled to a white background with red
                // text.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout,"No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarview = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView)snackbarview.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body. The stored faculty login
                // supplies "facultyId" and "instituteId", and the stored academic-year record
                // supplies "Yearid", sent as "acayr".
                SQLiteHandler db = new SQLiteHandler(TotalLeavesDistributionActivity.this);
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String facultyId = user.get("facultyId");
                String instituteId = user.get("instituteId");
                HashMap<String, String> academicyear = db.getUserDetailsAcademicYear();
                String academicYear = academicyear.get("Yearid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", academicYear);
                params.put("iid", instituteId);
                params.put("facultyId",facultyId);
                return params;
            }
        };
        // The timeout is 40000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued through the app-wide controller under this tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_total_leaves_details");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts the navigation activity with a "notificationvalue" extra. NEW_TASK
        // together with CLEAR_TASK discards the existing back stack, so back does not return here.
        if(item.getItemId()==R.id.action_home){
            Intent intentHome=new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);
            intentHome.putExtra("notificationvalue","activityhomepressed");
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentHome);
        }
        return super.onOptionsItemSelected(item);
    }

}
