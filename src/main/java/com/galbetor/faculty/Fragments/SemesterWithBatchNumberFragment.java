/*
 * Lists the semesters for the selected year and stream, each with a student count, and opens the
 * student details screen when a semester is tapped. The data lives in a local SQLite cache. On
 * resume, the list is rebuilt from that cache when it has rows; otherwise one Volley request
 * fetches semesters and their practical batches, writes them to the cache, and then rebuilds the
 * list from it. Swipe-to-refresh deletes the cached semesters first, so the request always runs.
 * The adapter is filled only from the database, never straight from the JSON, and the shared
 * SemesterList is cleared before each reload.
 */
package com.galbetor.faculty.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.StudentDetailsActivity;
import com.galbetor.faculty.AdapterClasses.SemesterWithBatchNumberAdapter;
import com.galbetor.faculty.ModelClasses.SemesterWithBatchNumberList;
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

public class SemesterWithBatchNumberFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter. onResume and the refresh listener clear it before reloading
     * because setSemesterDataToAdapter appends to it.
     */
    List<SemesterWithBatchNumberList> SemesterList;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    SemesterWithBatchNumberAdapter recyclerViewadapter;
    ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SQLiteHandler db;
    private TextView textViewStudentlistWarning;
    ArrayList<String>SubjectNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the field so the listeners and onResume can reach the inflated layout.
        view = inflater.inflate(R.layout.fragment_semester_with_assigned_batch, container, false);
        getActivity().setTitle("Semester Details");
        db = new SQLiteHandler(getActivity());
        SemesterList = new ArrayList<SemesterWithBatchNumberList>();
        textViewStudentlistWarning = (TextView)view.findViewById(R.id.tv_studentlist_warning);
        recyclerView = (RecyclerView)view.findViewById(R.id.batch_with_semester_recyclerview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorsemesterwithassignedbatch);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        SubjectNames=new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // Swipe handler. It always ends with a server fetch, and it turns the swipe indicator off
        // as soon as the request is queued, not when data arrives; the progress bar covers the
        // wait.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Refresh the recyclerview after the user performs a swipe down to refresh action
                if(!SemesterList.isEmpty()){
                    SemesterList.clear();
                }
                // Drops the old row views at once, so stale rows vanish before the new adapter is
                // set.
                recyclerView.removeAllViews();
                progressBar.setVisibility(view.VISIBLE);
                // The cached semester row count decides whether there is anything to delete; 0 or
                // less goes straight to the request.
                int countAffected = db.getSemesterTableRowsCount();

                if (countAffected <= 0) {
                    webServiceCall(); // Service Call for fetching data from serverside
                } else {
                    // Thread is created to run the deleting process, then waited for
                    Runnable runnable = new Runnable() {
                        public void run() {
                            // Delete existing table content by using query defined in SQLHandler class
                            db.deleteExistingSemesterFromDb();
                        }
                    };
                    // join blocks the calling thread until the delete finishes, so the request
                    // cannot write rows that the delete then removes. If the join is interrupted,
                    // the request still runs without waiting.
                    Thread thread = new Thread(runnable);
                    thread.start();
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // delete process complete then fresh content fetch from serverside
                    webServiceCall();   // Service Call for fetching data from serverside
                }
                // Stop the swipe refresh indicator
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Builds the list entirely from the local cache, adding one row for each cached semester of
     * the current selection. Each count comes from the cached student list when that list has
     * entries, and from the stored Studentcount otherwise. The method appends to SemesterList and
     * replaces the adapter, so callers clear the list first. For example, a semester with 42
     * cached students shows "42", and one with none shows its stored Studentcount string
     * unchanged.
     */
    private void setSemesterDataToAdapter() {
        HashMap<String, String> userDetails = db.getUserSelection();
        String yearId = userDetails.get("Yearid");
        String streamId = userDetails.get("Streamid");
        // Hidden before the loop, so the spinner is gone on both the cache path and the request
        // path.
        progressBar.setVisibility(View.INVISIBLE);
        ArrayList<HashMap<String, String>> semesterDetailsForUserSelction = db.getSemesterDetailsForUserSelction();

        for (HashMap<String, String> newSemester : semesterDetailsForUserSelction) {

            // A row that lacks either key throws NullPointerException here, because toString is
            // called on the map value.
            String newSemesterId = newSemester.get("Semesterid").toString();
            String newSemesterName = newSemester.get("Semestername").toString();
            String studentCount;

            // Connectivity to database to get total student count in each semester
            ArrayList<HashMap<String, String>> studentList = db.getStudentList(yearId, streamId, newSemesterId);
            // A non-empty cached student list wins; an empty one falls back to the semester row's
            // stored count.
            if(studentList.size() != 0 && ! studentList.isEmpty() && studentList != null){
                studentCount = String.valueOf(studentList.size()); // total student count in each semester
            } else {
                studentCount = newSemester.get("Studentcount").toString();
            }

            SemesterWithBatchNumberList semesterWithBatchNumberList = new SemesterWithBatchNumberList(newSemesterId, newSemesterName, studentCount);
            SemesterList.add(semesterWithBatchNumberList);
        }

        // A new adapter is built on each rebuild instead of notifying the old one, so the click
        // listener is attached again below.
        recyclerViewadapter = new SemesterWithBatchNumberAdapter(SemesterList,getActivity());
        recyclerView.setAdapter(recyclerViewadapter);
        recyclerViewadapter.setOnClickListener(new SemesterWithBatchNumberAdapter.OnClickListner() {
            @Override
            public void onClick(int position, SemesterWithBatchNumberList model) {
                Intent intent = new Intent(getActivity(), StudentDetailsActivity.class);
                // The semester id is sent under the extra key groupId, together with the semester
                // name.
                intent.putExtra("groupId",model.getSemesterId());
                intent.putExtra("SemesterName",model.getSemesterName());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the semesters with their practical batches for the faculty's current year and
     * stream, stores each semester and each batch row in SQLite, and then rebuilds the list from
     * the database. All database writes run on the main thread inside the response listener.
     */
    private void webServiceCall() {
        // Cleared before the request so an earlier empty-result message does not stay over the new
        // load.
        textViewStudentlistWarning.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_SEMESTER_WITH_BATCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // returns null. In that case it is dropped without touching the views or the
                // cache.
                if (getActivity() == null) return;
                progressBar.setVisibility(view.GONE);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A missing array key throws here and is caught by the outer catch, which
                    // shows a toast.
                    JSONArray jsonArray = jsonObject1.getJSONArray("InstituteGropus");

                    // Empty array: only the warning is shown. Nothing is cached and
                    // setSemesterDataToAdapter is not called, so the list stays empty.
                    if(jsonArray.length()==0){
                        textViewStudentlistWarning.setVisibility(view.VISIBLE);
                        textViewStudentlistWarning.setText("No Semester details available. Please connect with Team GALBETOR ");
                    } else {
                        for(int i = 0; i < jsonArray.length();i++){
                            textViewStudentlistWarning.setVisibility(view.GONE);
                            try {
                                // Year and stream are read again for every semester, so each
                                // cached row carries the current selection's ids.
                                HashMap<String, String> userDetails = db.getUserSelection();
                                String yearId = userDetails.get("Yearid");
                                String streamId = userDetails.get("Streamid");
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String semesterName = jsonObject.getString("SemesterName");
                                String semesterId = jsonObject.getString("SemesterId");
                                String semesterCount = jsonObject.getString("TotalSemesterStudent");
                                // The semester row is stored before its batches. A parse error
                                // inside "Practical" leaves the semester cached with only the
                                // batches stored before the error.
                                db.addSemesterDetails(semesterName,semesterId,semesterCount,yearId,streamId);
                                JSONArray jsonArray1=jsonObject.getJSONArray("Practical");
                                for(int k=0;k<jsonArray1.length();k++)
                                {
                                    JSONObject jsonobject=jsonArray1.getJSONObject(k);
                                    String batchName=jsonobject.getString("BatchName");
                                    String batchId=jsonobject.getString("BatchId");
                                    String batchCount=jsonobject.getString("BatchCount");
                                    // Each batch row repeats the semester fields alongside its own
                                    // name, id and count.
                                    db.addSemesterBatchDetails(semesterName,semesterId,semesterCount,yearId,streamId,batchName,batchId,batchCount);
                                }
                            } catch (JSONException e) {
                                // A bad entry shows a toast, and the loop moves on to the next
                                // semester.
                                Toast.makeText(getActivity(),"No Data Available." ,Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(view.GONE);
                                e.printStackTrace();
                            }
                        }
                        // Runs once after all entries, reading back what was just stored.
                        setSemesterDataToAdapter();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getActivity(),"No Data Available." ,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(view.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The snackbar has no retry action; the next attempt comes from a swipe refresh or
                // from resuming with an empty cache.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_INDEFINITE);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(view.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams()
            {
                // Built at send time from the local store: the faculty username plus the current
                // year and stream ids, under the keys faculty_id, stream_id and aca_year.
                HashMap<String, String> facultyDetails = db.getUserDetailsFaculty();
                String userName = facultyDetails.get("Username");
                HashMap<String, String> userDetails = db.getUserSelection();
                String yearId = userDetails.get("Yearid");
                String streamId = userDetails.get("Streamid");
                Map<String,String> params = new HashMap<String, String>();
                params.put("faculty_id",userName);
                params.put("stream_id",streamId);
                params.put("aca_year",yearId);
                return params;
            }
        };
        // Timeout of 40000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest,"req_semesterdetails");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the semester list whenever this fragment resumes
        if(!SemesterList.isEmpty()){
            SemesterList.clear();
        }
        recyclerView.removeAllViews();
        progressBar.setVisibility(view.VISIBLE);

        int countAffected = db.getSemesterTableRowsCount();

        // An empty cache goes to the server. Otherwise the list comes only from SQLite, so newer
        // server data appears only after a swipe refresh.
        if (countAffected <= 0) {
            webServiceCall(); // Service Call for fetching data from serverside
        } else {
            // Fetch data from local db
            setSemesterDataToAdapter();
        }
    }
}
