/*
 * Shows the faculty member's assigned subjects, each with its semester and batch, in a list and
 * opens a module list when a row is tapped. When the view is created, it reads the stream id from
 * the local SQLiteHandler store and queues one Volley POST. The response listener parses each JSON
 * entry into an AssignedSubjectList, fills subjectsList, and then builds the adapter and its click
 * handler. The faculty username and academic year are read from the local store only when Volley
 * asks for the request parameters. An empty result, a false success flag or a parse error shows a
 * warning label or a toast instead of a list, and a network error shows a snackbar that stays on
 * screen.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAssignedModuleListActivity;
import com.galbetor.faculty.AdapterClasses.AssignedSubjectWithSemesterAdapter;
import com.galbetor.faculty.ModelClasses.AssignedSubjectList;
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

public class PerformanceFragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter. It is recreated in onCreateView and filled in server order by
     * the response listener.
     */
    List<AssignedSubjectList> subjectsList;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    AssignedSubjectWithSemesterAdapter recyclerViewadapter;
    ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    private TextView textViewPerformanceWarning;
    ArrayList<String> SubjectNames;
    /**
     * Stream id from the stored user selection, sent as the streamId request parameter.
     */
    private String streamId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faculty_fragment_performance, container, false);
        getActivity().setTitle("Performance");
        db = new SQLiteHandler(getActivity());
        subjectsList = new ArrayList<AssignedSubjectList>();

        recyclerView = (RecyclerView)view.findViewById(R.id.Assigned_subjectlist_recyclerview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBarload);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayoutfacultyperformance);
        textViewPerformanceWarning = (TextView)view.findViewById(R.id.tv_faculty_performance_warning);

        // MULTIPLY with black turns every opaque pixel of the spinner black and keeps its
        // transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // The spinner stays visible until the response listener or the error listener hides it.
        progressBar.setVisibility(view.VISIBLE);
        SubjectNames=new ArrayList<>();
        // The id is passed as a final argument, so getParams sends this value and does not read
        // the selection again.
        streamId = db.getUserSelection().get("Streamid");
        webServiceCallToGetSubjectPerformance(streamId);
        return view;
    }

    /**
     * Queues the subject-with-semester request and returns at once. Volley later calls one of the
     * two listeners on the main thread, and all list and label updates happen there, after
     * onCreateView has returned its view.
     */
    private void webServiceCallToGetSubjectPerformance(final String streamId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_FACULTY_SUBJECTLIST_WITH_SEMESTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first so the spinner is gone on every response path, including the early
                // return for an empty array.
                progressBar.setVisibility(view.GONE);
                try {
                    JSONObject jsonObject1=new JSONObject(response);
                    // A missing or non-boolean "success" key throws JSONException, which is caught
                    // by the outer catch and shows a toast instead of the warning label.
                    boolean sucess=jsonObject1.getBoolean("success");
                    if(sucess){
                        JSONArray jsonArray=jsonObject1.getJSONArray("AssignSubjectsSemester");
                        // Empty array: show the warning and return before any adapter is set, so
                        // the RecyclerView stays empty.
                        if (jsonArray.length()==0){
                            textViewPerformanceWarning.setVisibility(view.VISIBLE);
                            textViewPerformanceWarning.setText("No Subject Details Available");
                            return;
                        }
                        for (int i=0; i<jsonArray.length(); i++){
                            // Set on every pass, so any non-empty array ends with the warning
                            // hidden.
                            textViewPerformanceWarning.setVisibility(view.GONE);
                            AssignedSubjectList subjectList1 = new AssignedSubjectList();
                            // getString throws if a key is absent. The inner catch keeps the loop
                            // going, and the entry is still added below with only the setters that
                            // ran before the failure. For example, if the third object lacks
                            // "Batch_Id", that entry keeps its semester and subject fields but has
                            // no batch or type.
                            try {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);

                                String semesterId = jsonObject.getString("SemesterId");
                                String semesterName = jsonObject.getString("SemesterName");
                                String subjectId = jsonObject.getString("SubjectId");
                                String subjectName = jsonObject.getString("Subject_Name");
                                String batchId = jsonObject.getString("Batch_Id");
                                String batchName = jsonObject.getString("Batch_Name");
                                String subjectType = jsonObject.getString("Type");

                                subjectList1.setSemesterId(semesterId);
                                subjectList1.setSemesterName(semesterName);
                                subjectList1.setSubjectId(subjectId);
                                subjectList1.setSubjectName(subjectName);
                                subjectList1.setBatchId(batchId);
                                subjectList1.setBatchName(batchName);
                                subjectList1.setType(subjectType);


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),"No Subject Details Available.",Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                progressBar.setVisibility(view.GONE);
                            }
                            subjectsList.add(subjectList1);
                        }
                        // The adapter is created after the whole loop, so every parsed entry
                        // appears at once.
                        recyclerViewadapter = new AssignedSubjectWithSemesterAdapter(subjectsList,getActivity());
                        recyclerView.setAdapter(recyclerViewadapter);
                        // The model is handed over by the adapter, so the tapped row's ids are
                        // used directly, with no lookup by position here.
                        recyclerViewadapter.setOnClickListener(new AssignedSubjectWithSemesterAdapter.OnClickListner() {
                            @Override
                            public void onClick(int position, AssignedSubjectList model) {
                                Intent intent = new Intent(getActivity(), FacultyAssignedModuleListActivity.class);
                                intent.putExtra("SubjectId",model.getSubjectId());
                                intent.putExtra("SemesterId",model.getSemesterId());
                                intent.putExtra("BatchId",model.getBatchId());
                                startActivity(intent);
                            }
                        });
                    }
                    else{
                        // success false gets the same warning as an empty list, and no adapter is
                        // set.
                        textViewPerformanceWarning.setVisibility(view.VISIBLE);
                        textViewPerformanceWarning.setText("No Subject Details Available");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(),"No Subject details Available." ,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(view.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or
                // replaced. It has no retry action, and this file queues the request only from
                // onCreateView.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_INDEFINITE);
                View sbView = snackbar.getView();
                // White background with red text. The text is recoloured through the snackbar's
                // own text view id.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(view.GONE);
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> facultyDetails = db.getUserDetailsFaculty();
                String userName = facultyDetails.get("Username");
                HashMap<String, String> yearidPojo = db.getUserDetailsAcademicYear();
                String acaYearId = yearidPojo.get("Yearid");

                Map<String,String> params = new HashMap<String, String>();
                params.put("username",userName);
                params.put("acayear",acaYearId);
                params.put("streamId",streamId);
                return params;
            }
        };
        // Initial timeout of 40000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest,"req_subject_with_semester");
    }
}
