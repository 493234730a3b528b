/*
 * Lists the team members assigned to the signed-in faculty member, fetched once in onCreate by a
 * Volley POST that sends the stored faculty, institute and academic-year ids. The reply's MyTeam
 * array becomes MyTeamList rows holding an id and a name, which are appended to the list the
 * adapter was built with before the adapter is notified. An empty array or a false success flag
 * shows a warning text instead, and the Home menu item returns to the navigation activity in a
 * cleared task.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.MyTeamAdapter;
import com.galbetor.faculty.ModelClasses.MyTeamList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    private LinearLayoutManager linearLayout;
    private RecyclerView recyclerView;
    /**
     * The shared list handed to the adapter; it is filled in place and never replaced.
     */
    private List<MyTeamList> myTeamlist;
    private ProgressBar progressBar;
    private MyTeamAdapter mAdapter;
    private TextView textViewWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        myTeamlist = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY with black tints the spinner drawable black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewWarning = findViewById(R.id.tv_warning);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        recyclerView = findViewById(R.id.myteam_recyclerview);
        linearLayout = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayout);
        // The adapter must be built after the list exists, since it reads that same list object.
        mAdapter = new MyTeamAdapter(myTeamlist,MyTeamActivity.this);
        recyclerView.setAdapter(mAdapter);
        //webservice call to fetch team memebers detail.
        webServiceCallTogetMyTeamDetails();
    }

    /**
     * Shows the progress bar, then posts the ids; the rows arrive later in the main-thread
     * callbacks.
     */
    private void webServiceCallTogetMyTeamDetails() {
        progressBar.setVisibility(View.VISIBLE);
        //delete previous list
        if (!myTeamlist.isEmpty()) {
            myTeamlist.clear();
        }
        String url = "https://www.campus-app.example/app/Faculty/LeaveManagement/getMyTeamDetails.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden before parsing so every parsed reply removes it.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("MyTeam");
                        // An empty array with success true shows a fixed message rather than the
                        // server's one.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                //making object of class
                                MyTeamList myTeamList = new MyTeamList();
                                // getString throws JSONException for a missing id or Name key,
                                // which jumps to the catch.
                                myTeamList.setFacultyId(j.getString("id"));
                                myTeamList.setFacultyName(j.getString("Name"));
                                myTeamlist.add(myTeamList);
                            }
                            // One notify after the loop redraws every row at once.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("Team members are not assigned.");
                        }
                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // Covers a reply that is not JSON or lacks an expected key.
                    Toast.makeText(MyTeamActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for any Volley failure, timeouts and HTTP error statuses included, though
                // the text names the network.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the body, so the ids are read from the local
                // database at send time.
                SQLiteHandler db = new SQLiteHandler(MyTeamActivity.this);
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
                return params;
            }
        };

        int socketTimeout = 40000; //40 seconds
        // With a 40000 ms timeout and a multiplier of 1, a retry waits up to 40000 + 40000 × 1 =
        // 80000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_myteam_details");
    }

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
            // Home reopens the navigation activity in a new, cleared task, removing this screen
            // from the back stack.
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

        }

        // Every item, Home included, still goes through the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
