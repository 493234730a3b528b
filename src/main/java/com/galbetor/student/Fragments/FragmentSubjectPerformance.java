/*
 * Lists a student's assessment results for one subject, loaded by a POST request that onCreateView
 * starts every time the view is created. The request sends the username and academic year from the
 * local SQLite user record, plus the subject and group ids from the host TabScreenActivity. The
 * response listener turns each StudentPerformance element into a SubjectPerformance, appends it to
 * subjectlist, and then binds the filled list through setAdapter. Depending on where the failure
 * happens, it shows a text message, a per-row toast, or a red-on-white snackbar.
 */
package com.galbetor.student.Fragments;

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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.student.Activities.TabScreenActivity;
import com.galbetor.student.AdapterClasses.RecyclerViewCardViewAdapter1;
import com.galbetor.student.ModelClass.SubjectPerformance;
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

public class FragmentSubjectPerformance extends Fragment {

    View view;
    private RecyclerViewCardViewAdapter1 recyclerviewAdapterSubject;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created anew in each onCreateView, so a recreated view starts empty rather than adding to
     * earlier results.
     */
    List<SubjectPerformance> subjectlist;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RecyclerView.LayoutManager recyclerviewlayoutManager;
    private TextView textViewPerformanceDetails;

    private SQLiteHandler db;

    /**
     * Static, so one value is shared by every instance and each onCreateView overwrites it.
     */
    private static FragmentManager fragmentManager;

    public FragmentSubjectPerformance() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sybject_performance_tab, container, false);

        subjectlist =  new ArrayList<SubjectPerformance>();

        fragmentManager = getFragmentManager();
        db = new SQLiteHandler(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.subject_performancelist_recyclerview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar2);
        coordinatorLayout =(CoordinatorLayout)view.findViewById(R.id.coordinatorLayoutperformance);
        // Tints the indeterminate spinner black by multiplying the drawable's colours.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recyclerView.setHasFixedSize(true);
        recyclerviewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerviewlayoutManager);

        textViewPerformanceDetails = (TextView)view.findViewById(R.id.tv_performance_details);

        // The spinner stays visible until one of the listeners hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Requested on every view creation, whether or not this page is the one on screen.
        webServiceCall();


        return view;


    }

    private void webServiceCall() {

        StringRequest strRequest = new StringRequest(Request.Method.POST, AppConfig.URL_SUBJECTPERFORMANCE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);
                try
                {
                    JSONObject jObj = new JSONObject(response);
                    boolean status = jObj.getBoolean("success");

                    if(status == true) {

                        JSONArray performanceDetailsArray  = jObj.getJSONArray("StudentPerformance");

                        // For an empty array only the message is shown; setAdapter is not called,
                        // so the list keeps whatever adapter it had, if any.
                        if(performanceDetailsArray.length() == 0)
                        {
                            textViewPerformanceDetails.setVisibility(View.VISIBLE);
                            textViewPerformanceDetails.setText("Assessment details for this subject is not available.");
                            progressBar.setVisibility(View.GONE);
                        }
                        else
                            {
                            SubjectPerformance subjectPerformance;

                            for (int i = 0; i <performanceDetailsArray.length() ; i++)
                            {

                                subjectPerformance = new SubjectPerformance();

                                // When a key is missing, this shows one toast per bad row, but the
                                // partly filled object is still appended; for example, a row
                                // without "Status" leaves both status and total marks unset.
                                try {

                                    JSONObject jsonobject = performanceDetailsArray.getJSONObject(i);

                                    subjectPerformance.setSubjectname(jsonobject.getString("SubjectName"));

                                    subjectPerformance.setSubjectscore(jsonobject.getString("Score"));

                                    subjectPerformance.setExamname(jsonobject.getString("ExamName"));


                                    subjectPerformance.setStartdate(jsonobject.getString("StartDate"));

                                    subjectPerformance.setStatus(jsonobject.getString("Status"));


                                    // The key contains a space and must match the response text
                                    // exactly.
                                    subjectPerformance.setTotalmarks(jsonobject.getString("Total Marks"));


                                } catch (JSONException e) {

                                    Toast.makeText(getActivity(), "Assessment details for this subject is not available.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                                subjectlist.add(subjectPerformance);
                            }

                            // The adapter is built only after the loop, so it receives the
                            // complete list in one step.
                            setAdapter();
                        }
                    }
                    else{
                        // Reached when success is false: the message is shown and the list is left
                        // untouched.
                        textViewPerformanceDetails.setVisibility(View.VISIBLE);
                        textViewPerformanceDetails.setText("Assessment details for this subject is not available.");
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // An unparsable body or missing "StudentPerformance" key only hides the
                    // spinner; no message is shown.
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shown for any Volley error, including timeouts and HTTP error statuses.
                Snackbar snackbar = Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again.",Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                // snackbar_text is the Material library's id for the snackbar's message view,
                // looked up so its text can be turned red against the white background.
                TextView textView=(TextView)snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the stored user
                // values are read at send time.
                HashMap<String, String> logginuser = db.getUserDetails();
                String  username = logginuser.get("Username");
                String  acayear = logginuser.get("Acayear");

                HashMap<String, String> subjectdetails = ((TabScreenActivity) getActivity()).getAllPassedValues();

                Map<String, String> params = new HashMap<String, String>();

                params.put("username", username);
                // The group id from the activity is sent under the "semester" parameter.
                params.put("subject_id", subjectdetails.get("subjectid"));
                params.put("acayear", acayear);
                params.put("semester", subjectdetails.get("groupid"));



                return params;
            }


        };

        // Each attempt allows 40 seconds; with Volley's default of one retry and a backoff
        // multiplier of 1, the retry allows 80 seconds.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));


        AppController.getInstance().addToRequestQueue(strRequest, "req_subjectperformance");

    }

    /**
     * Replaces any current adapter with a new one over subjectlist.
     */
    private void setAdapter()
    {

        recyclerviewAdapterSubject = new RecyclerViewCardViewAdapter1(subjectlist,getActivity());
        recyclerView.setAdapter(recyclerviewAdapterSubject);
    }




}
