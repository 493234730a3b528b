/*
 * Shows a leaderboard split into tabs, one tab per group returned by the server, along with the
 * user's own credit score. On creation it binds its views and points both history controls at the
 * point-history screen. It then sends a single POST whose parameters come from the locally stored
 * user record. The response handler packs each group's leaders into a JSON string keyed by the
 * group's index, and hands those strings and the tab titles to the view-pager adapter. The home
 * menu item returns to a faculty or student navigation screen, depending on whether the stored
 * user record holds an account type.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.ModelClass.StudentLeaderboardList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.StudentLeaderBoardViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardActivity extends AppCompatActivity {
    private static String TAG=LeaderboardActivity.class.getSimpleName();
    private TextView textviewWarning,textvieNoteMessage,textvieMyScore;
    private CoordinatorLayout coordinatorLayout;
    private ImageView buttonGetHistory;

    List<StudentLeaderboardList> studentsList;
    List<StudentLeaderboardList> studentsListCopied;

    HashMap<String, String > pushedMap=new HashMap<>();
    /**
     * Tab titles, one appended per group parsed, in the same order as the group keys "0", "1", …
     * of the map given to the adapter.
     */
    public  ArrayList<String> tabList =new ArrayList<>();
    private SQLiteHandler db;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private RelativeLayout relativeCheckhistory,relativeMyScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);


        // Read twice: once for the request parameters in getParams and once to pick the home
        // destination in onOptionsItemSelected.
        db = new SQLiteHandler(LeaderboardActivity.this);
        studentsList=new ArrayList<>();
        studentsListCopied=new ArrayList<>();

        relativeCheckhistory=findViewById(R.id.relative_checkhistory);
        relativeMyScore=findViewById(R.id.relative_myscore);
        buttonGetHistory=findViewById(R.id.imgv_gethistory);
        viewPager = findViewById(R.id.viewpager);
        tabLayout =  findViewById(R.id.tabs);
        coordinatorLayout=findViewById(R.id.coordinatorLayoutperformance);
        progressBar=findViewById(R.id.progressbar);
        textviewWarning=findViewById(R.id.tv_warning);
        textvieMyScore=findViewById(R.id.tv_myscore);




       // The score label stays hidden until a response arrives; onResponse makes it visible on
       // both the success and the failure branch.
       textvieMyScore.setVisibility(View.INVISIBLE);



        // The history row and the history image both open the same screen, so tapping either one
        // works.
        relativeCheckhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaderboardActivity.this, PointHistoryActivity.class);
                startActivity(intent);
            }
        });

        buttonGetHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaderboardActivity.this, PointHistoryActivity.class);
                startActivity(intent);
            }
        });



        // The fetch runs on every creation of the activity, so the leaderboard is requested again
        // each time the activity is recreated.
        webserviceCallForLeadrboeardList();
    }


    /**
     * Puts the screen into a loading state, then queues the leaderboard request; all later UI
     * changes happen in the Volley callbacks below.
     */
    private void webserviceCallForLeadrboeardList(){

        // MULTIPLY with black tints the spinner's indeterminate drawable dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        // Tabs and pager are shown again only in the non-empty success branch, so they stay hidden
        // on an empty list, a server failure, a parse error or a network error.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        final StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_LEARDERBOARD_STUDENTLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hiding the spinner first makes it disappear on every path through this handler,
                // including the catch below.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    // The score is set before the success flag is checked. If "myScore" is
                    // missing, the JSONException jumps to the outer catch and no list is built.
                    relativeMyScore.setVisibility(View.VISIBLE);
                    textvieMyScore.setVisibility(View.VISIBLE);

                    textvieMyScore.setText("My Credits "+jObj.getString("myScore"));

                    if(success){
                        JSONArray leaderBoardListArray=jObj.getJSONArray("leaderBoardList");

                        // An empty group list shows a warning instead of tabs.
                        if(leaderBoardListArray.length() == 0){
                            textviewWarning.setVisibility(View.VISIBLE);
                            textviewWarning.setText("Details not available.");

                        }else {
                            // Local scratch list, reused for each group and cleared at the end of
                            // each loop pass.
                            List<StudentLeaderboardList> studentsList = new ArrayList<>();
                            // LinkedHashMap keeps the groups in the order the server sent them,
                            // keyed "0", "1", ….
                            LinkedHashMap<String, String> studentMainMap = new LinkedHashMap<String, String>();

                            for (int i = 0; i < leaderBoardListArray.length(); i++) {
                                try {
                                    JSONObject leaderBoardListobject = leaderBoardListArray.getJSONObject(i);
                                    String StreamGroupName=leaderBoardListobject.getString("groupName");
                                    // The title is added before the group's leaders are read, so a
                                    // group gets a tab even when its LeadersArray is empty.
                                    tabList.add(StreamGroupName);
                                    JSONArray leaderBoardJsonArray=leaderBoardListobject.getJSONArray("LeadersArray");

                                    // An empty group leaves studentsList empty, so the map built
                                    // below for it serialises to "{}".
                                    if(leaderBoardJsonArray.length() == 0){

                                    }else{
                                        for (int j = 0; j < leaderBoardJsonArray.length(); j++){
                                            StudentLeaderboardList studentLeaderboardList=new StudentLeaderboardList();
                                            JSONObject jsonObjectLeaderBoardjsonObjectChild=leaderBoardJsonArray.getJSONObject(j);

                                            String studentname=jsonObjectLeaderBoardjsonObjectChild.getString("Name");
                                            String studentdp=jsonObjectLeaderBoardjsonObjectChild.getString("displayPic");
                                            String studentPoints=jsonObjectLeaderBoardjsonObjectChild.getString("Points");
                                            // The count is the size of the whole group and is
                                            // stored on every leader in it, e.g. "3" on each of
                                            // three leaders.
                                            int length=leaderBoardJsonArray.length();

                                            studentLeaderboardList.setStudentName(studentname);
                                            studentLeaderboardList.setStudentDp(studentdp);
                                            studentLeaderboardList.setStudentsPoints(studentPoints);
                                            studentLeaderboardList.setStudentsCount(String.valueOf(length));

                                            studentsList.add(studentLeaderboardList);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A bad entry stops the rest of this group only. Leaders
                                    // parsed before it are still packed below, and the next group
                                    // is still processed.
                                    Toast.makeText(LeaderboardActivity.this, "No student details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                                /*building the group's map of "name,points,dp" entries */
                                //LinkedHashMap keeps the insertion order of the entries
                                LinkedHashMap<String, String> pushedMap=new LinkedHashMap<>();
                                // Example: leaders ("A", 10, "a.png") and ("B", 8, "b.png") give
                                // {"0":"A,10,a.png","1":"B,8,b.png"}, which Gson turns into a JSON
                                // string stored under this group's index.
                                for (int k = 0; k < studentsList.size(); k++){
                                    StudentLeaderboardList studentLeaderboardList=studentsList.get(k);
                                    String poststbl_id=studentLeaderboardList.getStudentsPoints();
                                    String studentName=studentLeaderboardList.getStudentName();
                                    String studentdp=studentLeaderboardList.getStudentDp();
                                    String Details=studentName+","+poststbl_id+","+studentdp;
                                    pushedMap.put(String.valueOf(k),Details);
                                }
                                Gson gson=new Gson();
                                String hashMapPushed=gson.toJson(pushedMap);
                                // Key i is the group's position in leaderBoardList, so the adapter
                                // can match each entry with the tab title at the same index.
                                studentMainMap.put(String.valueOf(i),hashMapPushed);
                                // Clearing is needed so the next group starts empty; without it
                                // group 1 would also carry group 0's leaders.
                                studentsList.clear();
                            }

                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            // setupWithViewPager then builds the tabs from the adapter's pages.
                            final StudentLeaderBoardViewPagerAdapter adapter = new StudentLeaderBoardViewPagerAdapter(getSupportFragmentManager(),studentMainMap,tabList);
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                        }

                    }else {
                        // On a server-side failure the score is still shown, and the server's
                        // "message" text fills the warning.
                        relativeMyScore.setVisibility(View.VISIBLE);
                        textvieMyScore.setVisibility(View.VISIBLE);

                        textvieMyScore.setText("My Credits "+jObj.getString("myScore"));

                        textviewWarning.setVisibility(View.VISIBLE);
                        textviewWarning.setText(jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    // Reached when the response is not valid JSON or lacks "success", "myScore",
                    // "leaderBoardList" or "message".
                    Toast.makeText(LeaderboardActivity.this, "No Student details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only a white snackbar with red text appears; tabs stay hidden
                // and nothing is retried beyond Volley's own retry policy.
                progressBar.setVisibility(View.GONE);
                Snackbar snackbar=Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again." ,Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {
            // Volley calls this when it builds the POST body, so the stored user record is read at
            // send time; its keys "Username", "Acayear" and "instituteid" map to the posted names.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to leaderboard url
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();

                params.put("username", user.get("Username"));
                params.put("acayr", user.get("Acayear"));
                params.put("instituteId", user.get("instituteid"));
                return params;
            }
        };
        // Each attempt has a 40,000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_leaderboard");
    }



    /**
     * The inflated menu supplies action_home, which is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item is handled here; every item, home included, still reaches the super
        // call at the end.
        if(id == R.id.action_home){
            HashMap<String, String> user = db.getUserDetails();
            String Account=user.get("Account");
            // No "Account" in the stored user record sends the user to the faculty screen. The
            // flags start a fresh task and clear the back stack, so Back will not return here.
            if(Account==null){
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
           }
        }


        return super.onOptionsItemSelected(item);
    }
}
