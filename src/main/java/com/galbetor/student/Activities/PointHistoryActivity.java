/*
 * Loads the signed-in user's credit point history from the server and lists it in a RecyclerView.
 * onCreate reads the stored user from SQLiteHandler. If the student record has no "Account", it
 * uses the faculty record instead, and in both cases it posts that user's "Username" to
 * AppConfig.URL_POINT_HISTORY through the AppController Volley queue. The response listener turns
 * each "HistoryList" element into a PointHistoryList item, appends it to the pointHistoryList
 * field, and then attaches a new PointHistoryAdapter over that list. An empty or unsuccessful
 * reply shows the warning text, and a network error shows a Snackbar. The home menu item repeats
 * the same "Account" test to choose the faculty or student home screen.
 */
package com.galbetor.student.Activities;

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
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.AdapterClasses.PointHistoryAdapter;
import com.galbetor.student.ModelClass.PointHistoryList;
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

public class PointHistoryActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private SQLiteHandler db;
    private TextView textViewWarning;

    RecyclerView recyclerView;
    PointHistoryAdapter recyclerViewadapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;

    /**
     * This list is filled only by the response listener and is handed whole to the adapter once
     * parsing ends.
     */
    List<PointHistoryList>pointHistoryList;

    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The indeterminate spinner is tinted black with MULTIPLY. It stays visible until a
        // response or an error arrives.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        textViewWarning = (TextView) findViewById(R.id.tv_warning);
        db = new SQLiteHandler(getApplicationContext());
        pointHistoryList = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById( R.id.recyclerView );
        coordinatorLayout = (CoordinatorLayout)findViewById( R.id.coordinate_pointdetails);
        // This tells the RecyclerView that its own size does not change with the adapter's
        // contents, so adding items does not re-measure it.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        HashMap<String, String> user = db.getUserDetails();
        String useraccount = user.get("Account");

        // A missing "Account" in the student record is taken to mean the user is faculty, so the
        // faculty table's details are used instead.
        if (useraccount == null) {
            HashMap<String, String> facultyuser = db.getUserDetailsFaculty();
            String userID = facultyuser.get("Username");
            String userAccount = facultyuser.get("Account");

            webServiceCallToGetPointHistory(userID,userAccount);

        }//Main function if user is faculty this runs
        else {
            HashMap<String, String> studentuser = db.getUserDetails();
            String userID = studentuser.get("Username");
            String userAccount = studentuser.get("Account");

            webServiceCallToGetPointHistory(userID,userAccount);

        }//Main function if user is student this runs

    }

    /**
     * This posts a form request whose only field is "useruniqueId" = userID. On the main thread it
     * either fills the list, shows the warning, or shows a connection Snackbar.
     */
    private void webServiceCallToGetPointHistory(String userID, String userAccount) {

        StringRequest getPointHistoryRequest = new StringRequest( Request.Method.POST, AppConfig.URL_POINT_HISTORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse( String response) {
                        // The spinner is hidden before parsing, so it disappears even when the
                        // JSON turns out to be malformed.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // getBoolean throws a JSONException when "success" is missing or not a
                            // boolean, and the outer catch turns that into the error toast.
                            if(jsonObject.getBoolean("success")){
                                JSONArray jsonArray = jsonObject.getJSONArray("HistoryList");
                                // The adapter below is still attached when the array is empty, so
                                // the screen shows an empty list under the warning.
                                if (jsonArray.length() == 0){
                                    textViewWarning.setVisibility(View.VISIBLE);
                                    textViewWarning.setText("Credit history is not available.");
                                }//If jsonArray.lenght = 0  then credit history is not available
                                else {
                                    for(int i = 0;i<jsonArray.length();i++){
                                        textViewWarning.setVisibility(View.GONE);

                                        PointHistoryList pointHistoryList11 = new PointHistoryList();

                                        JSONObject json_data;

                                        // A bad element is still added with whatever fields were
                                        // set before the failure. For example, an entry missing
                                        // "points" keeps its details and operation but has no
                                        // points or timestamp.
                                        try {
                                            json_data = jsonArray.getJSONObject(i);
                                            pointHistoryList11.setDetails(json_data.getString("details"));
                                            pointHistoryList11.setOperation(json_data.getString("operation"));
                                            pointHistoryList11.setPoints(json_data.getString("points"));
                                            pointHistoryList11.setTimeStamp(json_data.getString("timestamp"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        pointHistoryList.add(pointHistoryList11);

                                    }//Looping till the length of jsonArray of credit
                                }//Else condition  if credit history is available or not
                                // A new adapter is created after the loop over the complete list,
                                // so no change notifications are needed.
                                recyclerViewadapter = new PointHistoryAdapter(pointHistoryList,getApplicationContext());
                                recyclerView.setAdapter( recyclerViewadapter );

                            }//Success responce condition
                            else {
                                textViewWarning.setVisibility(View.VISIBLE);
                                textViewWarning.setText("Credit history is not available.");
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(),"Error occoured while updating points.",Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Snackbar's default look is overridden with a white background and red
                // message text, found through the material snackbar_text id.
                Snackbar snackbar = Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again.",Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();

                map.put("useruniqueId",userID);

                return map;
            }
        };

        /** Setting timeout to volley request */
        int socketTimeout = 40000;
        // Each attempt waits 40000 ms. With Volley's default single retry and a backoff multiplier
        // of 1, the retry's timeout grows to 80000 ms.
        RetryPolicy policy = new DefaultRetryPolicy( socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        getPointHistoryRequest.setRetryPolicy( policy );

        // The request is queued under the tag "req_pointshistory".
        AppController.getInstance().addToRequestQueue(getPointHistoryRequest,"req_pointshistory");

    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The same null "Account" test as in onCreate chooses the home screen. NEW_TASK with
        // CLEAR_TASK empties the back stack, so Back does not return here.
        if(id==R.id.action_home){

            HashMap<String, String> user = db.getUserDetails();
            String useraccount = user.get("Account");

            if (useraccount == null) {
                Intent homeintent = new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);
                homeintent.putExtra("notificationvalue","activityhomepressed");
                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeintent);

            }//Main function if user is faculty this runs
            else {
                Intent homeIntent = new Intent(getApplicationContext(),StudentProfileNavigationActivity.class);
                homeIntent.putExtra("notificationvalue","activityhomepressed");
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

            }//Main function if user is student this runs

        }
        // Other menu items, and the home item after its navigation, go to the default handling.
        return super.onOptionsItemSelected(item);
    }// on option item click listner end


}
