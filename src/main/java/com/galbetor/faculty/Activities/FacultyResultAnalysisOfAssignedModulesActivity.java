/*
 * Shows one exam's result analysis to a faculty user. onCreate reads the exam, semester, subject
 * and batch ids and the exam name from the launching intent, binds the views, then sends a single
 * Volley POST. A successful response fills the attended and absent counts, a two-slice pie chart
 * and a RecyclerView of students, while a network error shows a red-on-white snackbar instead. The
 * request body joins the intent ids with the faculty username and the stream and year selection
 * read from the local SQLite store. The home menu item restarts the navigation activity in a fresh
 * task.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.ResultAnalysisOfAssignedModuleAdapter;
import com.galbetor.faculty.ModelClasses.AssignedModuleList;
import com.galbetor.faculty.ModelClasses.ResultAnalysisOfAssignedModulesList;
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

public class FacultyResultAnalysisOfAssignedModulesActivity extends AppCompatActivity {

    private SQLiteHandler db;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Copied from intent extras in onCreate and sent unchanged as request parameters;
     * getStringExtra yields null when an extra is absent.
     */
    String ExamId,SemesterId,SubjectId;
    private TextView listOfAbsentStudents;
    AssignedModuleList subjects;
    /**
     * Gets one row per student in the response and is handed whole to the adapter once the loop
     * ends.
     */
    List<ResultAnalysisOfAssignedModulesList> modulelist;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    ResultAnalysisOfAssignedModuleAdapter recyclerViewadapter;
    PieChart pieChart ;
    ArrayList<Entry> entries ;
    ArrayList<String> PieEntryLabels ;
    private TextView textviewAttendedStudent,textViewStudentListWarning;
    private TextView textviewNotAttendedStudent;
    private TextView textviewExamName;
    String attendedCount;
    String notAttendedCount;
    /**
     * Numeric forms of the count strings, used as pie slice sizes, e.g. "18" becomes 18.0f.
     */
    float convertedattendedcount,convertednotattended;
    PieData pieData ;
    PieDataSet pieDataSet ;
    String finalattendedcount;
    String notfinalattendedcount;
    /**
     * Index 0 (green) colours the Present slice and index 1 (red) the Absent slice, matching the
     * order entries are added.
     */
    public static final int[] My_COLORS = {Color.rgb(138, 206, 37), Color.rgb(227, 29, 29)};
    ProgressBar progressBar;
    private String batchId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_result_analysis_of_assigned_modules);
        subjects=new AssignedModuleList();
        subjects.setExamId(getIntent().getStringExtra("ExamId"));
        ExamId=getIntent().getStringExtra("ExamId");
        SemesterId=getIntent().getStringExtra("SemesterId");
        SubjectId=getIntent().getStringExtra("SubjectId");
        batchId=getIntent().getStringExtra("batchId");
        db = new SQLiteHandler(getApplicationContext());
        modulelist=new ArrayList<ResultAnalysisOfAssignedModulesList>();
        recyclerView=(RecyclerView)findViewById(R.id.result_analysis_recyclerview);
        progressBar=(ProgressBar)findViewById(R.id.progressBarload_resultanalysis);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        textviewAttendedStudent=(TextView) findViewById(R.id.tv_attendedStudent);
        textviewExamName=(TextView) findViewById(R.id.tv_subject_name);
        textviewNotAttendedStudent=(TextView) findViewById(R.id.tv_notattendedStudent);
        listOfAbsentStudents=(TextView)findViewById(R.id.tv_absent_studentlist);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Stays visible until the response or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        textViewStudentListWarning=(TextView)findViewById(R.id.tv_studentlist_warning);
        textviewExamName.setText(getIntent().getStringExtra("examname"));
        // Sent last so every view the callbacks touch is already bound.
        webServicallTogetAssignedModules();

    }

    /**
     * Builds the POST for the result analysis, whose callbacks run on the main thread and fill the
     * screen. The body is supplied by getParams when Volley sends it.
     */
    private void webServicallTogetAssignedModules() {
       StringRequest assign_modules_req=new StringRequest(Request.Method.POST, AppConfig.URL_RESULT_ANALYSIS_OF_ASSIGNED_MODULES, new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
            progressBar.setVisibility(View.GONE);
               try {
                   JSONObject jObj = new JSONObject(response);
                   // A missing flag throws JSONException into the outer catch, which shows a
                   // toast. A false flag leaves the screen empty apart from the hidden progress
                   // bar.
                   boolean success = jObj.getBoolean("success");
                   if (success) {
                       JSONObject user = jObj.getJSONObject("ListOfAssignModulesResult");
                       attendedCount=user.getString("Attendance");
                       notAttendedCount=user.getString("Absent");
                       textviewAttendedStudent.setText("Attended \t"+  attendedCount);
                       textviewNotAttendedStudent.setText("Absent \t" +notAttendedCount);
                       // The counts must be numeric text; these parsed values feed the chart,
                       // while the labels above show the raw strings.
                       convertedattendedcount=Float.parseFloat(attendedCount);
                       convertednotattended=Float.parseFloat(notAttendedCount);
                       pieChart = (PieChart) findViewById(R.id.chart1);
                       entries = new ArrayList<>();
                       PieEntryLabels = new ArrayList<String>();
                       PieEntryLabels.add("Present");
                       PieEntryLabels.add("Absent");
                       // Each entry's second argument is its index into PieEntryLabels, so
                       // attended 18 and absent 2 give Present and Absent slices in the ratio
                       // 18:2.
                       entries.add(new BarEntry(convertedattendedcount, 0));
                       entries.add(new BarEntry(convertednotattended, 1));
                       pieDataSet = new PieDataSet(entries, "");
                       // This PieData form pairs the label list with the data set by index.
                       pieData = new PieData(PieEntryLabels, pieDataSet);
                       pieDataSet.setColors(My_COLORS);
                       pieChart.setDrawHoleEnabled(false);
                       pieChart.setData(pieData);
                       // Slices animate in along the Y axis over 3000 ms.
                       pieChart.animateY(3000);
                       JSONArray jsonarray=user.getJSONArray("StudentList");
                       // With no students the warning shows, the loop is skipped and the adapter
                       // gets an empty list.
                       if(jsonarray.length()==0){
                           textViewStudentListWarning.setVisibility(View.VISIBLE);
                           textViewStudentListWarning.setText("No Students Data Available");
                       }
                       for (int i = 0; i < jsonarray.length(); i++) {
                                      // Hides the warning as soon as any student row exists.
                                      textViewStudentListWarning.setVisibility(View.GONE);
                                      ResultAnalysisOfAssignedModulesList result=new ResultAnalysisOfAssignedModulesList();
                                       // A malformed row only triggers a toast; the row is still
                                       // added with whatever fields were set before the failure.
                                       try {
                                           JSONObject data=jsonarray.getJSONObject(i);
                                           result.setStudentName(data.getString("StudentName"));
                                           result.setStudentRollNumber(data.getString("StudentRollNo"));
                                           result.setStudentDp(data.getString("UserDp"));
                                       } catch (JSONException e) {
                                           Toast.makeText(getApplicationContext(), "No data available..", Toast.LENGTH_LONG).show();
                                           e.printStackTrace();
                                           progressBar.setVisibility(View.GONE);
                                       }
                                       modulelist.add(result);
                       }
                       // The adapter is built once, after all rows are collected.
                       recyclerViewadapter = new ResultAnalysisOfAssignedModuleAdapter(modulelist, getApplicationContext());
                       recyclerView.setAdapter(recyclerViewadapter);
                   }
               } catch (JSONException e) {
                   Toast.makeText(getApplicationContext(), "No data available..", Toast.LENGTH_LONG).show();
                   e.printStackTrace();
                   progressBar.setVisibility(View.GONE);
               }
           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               // Any Volley failure, such as a timeout after the retries below, lands here.
               Snackbar snack= Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
               View view = snack.getView();
               snack.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
               // snackbar_text is the Material snackbar's message view, recoloured red on the
               // white background.
               TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
               tv.setTextColor(Color.RED);
               snack.show();
               progressBar.setVisibility(View.GONE);
           }
       }){
           @Override
           protected Map<String, String> getParams() {
               // Called by Volley while building the request, so the username and the stream and
               // year selection are read from SQLite at send time.
               String username=db.getUserDetailsFaculty().get("Username");
               HashMap<String,String>user_selection=db.getUserSelection();
               String streamid=user_selection.get("Streamid");
               String yearid=user_selection.get("Yearid");
               Map<String, String> params = new HashMap<String, String>();
               params.put("username",username);
               params.put("exam_id",ExamId);
               // The institution parameter is filled from the stored stream id.
               params.put("insti_id",streamid);
               params.put("semester_id",SemesterId);
               params.put("acayear",yearid);
               params.put("subject_id",SubjectId);
               params.put("practicalBatchId",batchId);
               return params;
           }
       };
        // Each attempt waits up to 40000 ms, with Volley's default retry count and backoff
        // multiplier.
        assign_modules_req.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the shared app controller under the tag "req_resultanalysis".
        AppController.getInstance().addToRequestQueue(assign_modules_req, "req_resultanalysis");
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
        // The home item opens the faculty navigation activity with a marker extra saying home was
        // pressed.
        if (id == R.id.action_home) {
            Intent intent=new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue","activityhomepressed");
            // Clearing the task makes the navigation activity the only screen on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Every item, home included, still goes on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
