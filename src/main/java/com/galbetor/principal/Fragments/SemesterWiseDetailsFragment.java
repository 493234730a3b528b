/*
 * Lists the semesters for the stream and academic year saved in the local database and opens a
 * semester's details when its row is tapped. On creation, the list is built from cached rows when
 * the database already holds any for that stream and year; otherwise it is fetched from the server
 * first. A fetch, whether initial or from a swipe-to-refresh, writes each semester into the
 * database and then rebuilds the list from the database, so the screen always shows stored rows
 * rather than the raw reply. The progress bar and warning text report each outcome, and network
 * failures show a red snackbar.
 */
package com.galbetor.principal.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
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
import com.galbetor.principal.Activities.SemesterDetailsActivity;
import com.galbetor.principal.AdapterClasses.PrincipalSemesterListAdapter;
import com.galbetor.principal.ModelClass.PrincipalSemesterList;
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

@SuppressWarnings({"unused", "ConstantConditions"})
public class SemesterWiseDetailsFragment extends Fragment{

    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private PrincipalSemesterListAdapter recyclerViewadapter;
    private ProgressBar progressBar;
    private SQLiteHandler db;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewWarning;
    private CoordinatorLayout coordinatorLayout;
    // Both ids are read once in onCreateView and then used for the cache check, every fetch and
    // every database read.
    private String academicYearId,streamId;
    // Backs the adapter; it is cleared and refilled each time the list is rebuilt.
    List<PrincipalSemesterList> semesterList;
    private int semesterCount;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_semesterlist, container, false);
        getActivity().setTitle("Semester List");
        setHasOptionsMenu(true);
        db = new SQLiteHandler(getActivity());
        semesterList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar);
        textViewWarning = view.findViewById(R.id.tv_semester_warning);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout=view.findViewById(R.id.coordinatorLayout);
        // MULTIPLY with black tints the indeterminate spinner's drawable dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recycler_view_allfunctions);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        academicYearId=db.getManagementAcaYearDetails().get("Yearid");
        streamId=db.getPrincipalUserselection().get("Streamid");
        // The semester count acts as the cache check: a count below 1 means no rows are stored for
        // this stream and year, so the server is asked.
        semesterCount = db.getManagementSemesterCount(streamId,academicYearId);
        if (semesterCount < 1) {
            webServiceCallTogetSemesterList(streamId,academicYearId);
        } else {
            setManagementSemesterDataRecyclerview(streamId,academicYearId);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes to the server, whatever the database already holds.
                recyclerView.removeAllViews();
                progressBar.setVisibility(View.VISIBLE);
                webServiceCallTogetSemesterList(streamId, academicYearId);
                // The swipe indicator stops as soon as the request is queued; the progress bar
                // shows the wait until the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    private void webServiceCallTogetSemesterList(final String streamId,final String academicYearId) {

        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_MANAGEMENT_SEMESTERLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply whose "success" is false shows the warning text and stores nothing.
                    boolean status = jsonObject.getBoolean("success");
                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("InstituteGropus");
                        // An empty semester array also shows the warning and leaves the current
                        // list unchanged.
                        if (jsonArray.length()==0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No semester data available. Please connect with team Lernova.");
                        } else {
                            textViewWarning.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each semester is parsed in its own try block, so a malformed
                                // entry shows a toast and is skipped while the remaining entries
                                // are still saved.
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String semestername = jsonObject1.getString("SemesterName");
                                    String semesterID = jsonObject1.getString("SemesterId");
                                    String semesterStudentCount = jsonObject1.getString("TotalSemesterStudent");
                                    // this code is use to get practical details from json object
                                    JSONArray practicalJsonArray = jsonObject1.getJSONArray("Practical");
                                    if (practicalJsonArray.length() != 0) {
                                        for (int j = 0; j < practicalJsonArray.length(); j++) {
                                            JSONObject practicalJsonObject = practicalJsonArray.getJSONObject(j);
                                            String practicalBatchName = practicalJsonObject.getString("BatchName");
                                            String practicalBatchId = practicalJsonObject.getString("BatchId");
                                            String practicalBatchCount = practicalJsonObject.getString("BatchCount");
                                        }
                                    }
                                    // The row is saved under the same stream and year that were
                                    // sent in the request, which is what the later database read
                                    // filters on.
                                    db.addManagementSemesterDetails(semesterID, semestername, semesterStudentCount,streamId,academicYearId);
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No semester data available. Please connect with team Lernova.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }
                            // recycler view data populating is called from below
                            setManagementSemesterDataRecyclerview(streamId,academicYearId);
                        }
                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No semester data available. Please connect with team Lernova.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No semester details Available. Please connect with team Lernova", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout after retries, is reported as a connection
                // problem; the snackbar is given a white background and red text.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when the request is sent, so the username is read from the
                // database at that moment, not when the request is built.
                String managementusername=db.getManagementUserDetails().get("Username");
                Map<String, String> params = new HashMap<>();
                params.put("stream_id", streamId);
                params.put("aca_year", academicYearId);
                params.put("managementid",managementusername);
                return params;
            }
        };
        // Each attempt waits up to 40 seconds, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_semesterlist");
    }
    private void setManagementSemesterDataRecyclerview(String streamId,String acayear){
        // INVISIBLE keeps the progress bar's space in the layout, unlike GONE in the network
        // callbacks.
        progressBar.setVisibility(View.INVISIBLE);
        // Clearing first stops a rebuild after a refresh from appending duplicate rows to the
        // previous list.
        semesterList.clear();
        // Each map must hold "semesterid", "semestername" and "studentcount"; calling toString on
        // a missing entry throws NullPointerException.
        ArrayList<HashMap<String,String>> semesterDetailsList=db.getManagementSemesterDetails(streamId,acayear);
        for(HashMap<String,String>List:semesterDetailsList){
            String semesterid=List.get("semesterid").toString();
            String semestername=List.get("semestername").toString();
            String studentcount=List.get("studentcount").toString();
            PrincipalSemesterList mlist=new PrincipalSemesterList(semesterid,semestername,studentcount);
            semesterList.add(mlist);
        }
        // A new adapter and click listener are attached on every rebuild, replacing the previous
        // ones.
        recyclerViewadapter = new PrincipalSemesterListAdapter(semesterList,getActivity());
        recyclerView.setAdapter(recyclerViewadapter);
        recyclerViewadapter.setOnClickListener(new PrincipalSemesterListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, PrincipalSemesterList list) {
               // Only the semester id is passed to SemesterDetailsActivity.
               Intent intent=new Intent(getActivity(), SemesterDetailsActivity.class);
               intent.putExtra("semesterid",list.getSemesterId());
               startActivity(intent);
            }

        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Sets the home icon each time the menu is prepared; the menu must contain action_home.
        MenuItem item = menu.findItem(R.id.action_home);
        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.sixtyfourfinal));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_home:
                // popBackStack only queues a pop, so one pop is queued per entry, clearing the
                // stack before the home fragment replaces the content frame.
                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                PrincipalAllFunctionsFragment principalAllFunctionsFragment=new PrincipalAllFunctionsFragment();
                // The home fragment receives the activity's intent extras as its arguments.
                principalAllFunctionsFragment.setArguments(getActivity().getIntent().getExtras());
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame,
                                principalAllFunctionsFragment)
                        .commit();
                break;
        }
        // action_home also falls through to the superclass, which supplies the return value in
        // every case.
        return super.onOptionsItemSelected(item);
    }
}
