/*
 * Shows a student's attendance for one subject as an absent/present pie chart with a percentage
 * label, followed by a list of planned sessions, all loaded by one POST request. onCreateView
 * binds the views and starts the request only if this page is already visible to the user.
 * setUserVisibleHint starts it again each time the page becomes visible after the fragment is
 * resumed. The request body combines the username and academic year from the local SQLite user
 * record with group, stream, subject and batch ids from the host TabScreenActivity. The response
 * listener fills subjectsList and binds a new adapter on each successful non-empty load.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galbetor.R;
import com.galbetor.student.Activities.TabScreenActivity;
import com.galbetor.student.AdapterClasses.StudentSubjectPlanningAdapter;
import com.galbetor.student.ModelClass.StudentSubjectPlanning;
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

public class FragmentStudentAssessment extends Fragment {

    View view;

    private TextView tv_attendance_percentage;
    /*Variables and views  related to pie chart*/
    PieChart pieChart;
    PieData pieData;
    PieDataSet pieDataSet;
    ArrayList<Entry> entries;
    ArrayList<String> PieEntryLabels;
    float absentSessiondata;
    float presentSessiondata;
    /**
     * Slice colours applied in entry order: red for the absent slice at index 0 and green for the
     * present slice at index 1.
     */
    public static final int[] My_COLORS = {Color.rgb(227, 29, 29), Color.rgb(138, 206, 37)};

    /**
     * Raw strings from the AttendanceData object, kept as text so the all-"0" check can compare
     * them before any parsing.
     */
    String absentSession, presentSession, attendancePercentage;


    private SQLiteHandler db;
    /**
     * Static, so one value is shared by every instance and each onCreateView overwrites it.
     */
    private static FragmentManager fragmentManager;
    /**
     * Backing list handed to the adapter; it is cleared before each request so that a reload does
     * not append to the old rows.
     */
    List<StudentSubjectPlanning> subjectsList;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    StudentSubjectPlanningAdapter recyclerViewadapter;
    ProgressBar progressBar;
    private TextView textViewWarning;

    public FragmentStudentAssessment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_student_assessment, container, false);

        db = new SQLiteHandler(getActivity());
        subjectsList = new ArrayList<>();

        fragmentManager = getFragmentManager();

        tv_attendance_percentage = (TextView) view.findViewById(R.id.tv_attendance_percentage);
        recyclerView = (RecyclerView) view.findViewById(R.id.student_subject_planning_recyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
        textViewWarning = (TextView)view.findViewById(R.id.tv_warning_subjectperformance);

        // Tints the indeterminate spinner black by multiplying the drawable's colours.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // Turns off the list's own nested scrolling so that it scrolls together with its parent
        // layout.
        recyclerView.setNestedScrollingEnabled(false);

        // The spinner stays visible until one of the response or error listeners hides it.
        progressBar.setVisibility(View.VISIBLE);
        pieChart = (PieChart) view.findViewById(R.id.chart1);

        // Loads at once only when this page is the visible one at creation; otherwise
        // setUserVisibleHint starts the load when the user switches to it.
        if (getUserVisibleHint()){
            subjectsList.clear();
            webServiceCallForSubjectPlanning();
        }

        return view;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isResumed keeps this from running before onCreateView, when subjectsList and the views
        // are still null; the first load in that case comes from onCreateView.
        if (isVisibleToUser && isResumed()){

            subjectsList.clear();
            // The adapter exists only after a successful non-empty load; notifying it empties the
            // visible rows while the new request runs.
            if (recyclerViewadapter != null) {
                recyclerViewadapter.notifyDataSetChanged();
            }
            webServiceCallForSubjectPlanning();
        }
    }

    private void webServiceCallForSubjectPlanning()
    {

        StringRequest strRequest = new StringRequest(Request.Method.POST, AppConfig.URL_STUDENT_SUBJECT_PLANNING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden first, so every outcome, including a parse failure, leaves the spinner
                // off.
                progressBar.setVisibility(View.GONE);
                try
                {
                    JSONObject jObj = new JSONObject(response);
                    boolean status = jObj.getBoolean("success");

                    if(status == true) {

                        JSONObject attendanceObj  = jObj.getJSONObject("AttendanceData");
                        absentSession = attendanceObj.getString("AbsentSessions");
                        presentSession   = attendanceObj.getString("PresentSessions");
                        attendancePercentage  = attendanceObj.getString("AttendancePercentage");

                        // All three values being exactly "0" means there are no sessions, so the
                        // chart and label are hidden rather than drawing an empty pie; a value
                        // such as "0.0" does not match and still draws the chart.
                        if(absentSession.equals("0") && presentSession.equals("0") && attendancePercentage.equals("0"))
                        {
                            pieChart.setVisibility(View.GONE);
                            tv_attendance_percentage.setVisibility(View.GONE);
                        }
                        else
                        {
                            pieChart.setVisibility(View.VISIBLE);
                            tv_attendance_percentage.setVisibility(View.VISIBLE);
                            tv_attendance_percentage.setText("Attendance "+ attendancePercentage +" %");

                            // The two counts become the slice sizes; for example, 3 absent and 27
                            // present give slices covering 10% and 90% of the circle.
                            absentSessiondata = Float.parseFloat(absentSession);
                            presentSessiondata = Float.parseFloat(presentSession);

                            entries = new ArrayList<>();
                            PieEntryLabels = new ArrayList<String>();

                            PieEntryLabels.add("Absent");
                            PieEntryLabels.add("Present");

                            // BarEntry is a subclass of Entry, so it fits the List<Entry>; the
                            // second argument is the x-index that pairs each value with the label
                            // at the same position in PieEntryLabels.
                            entries.add(new BarEntry(absentSessiondata, 0));
                            entries.add(new BarEntry(presentSessiondata, 1));

                            pieDataSet = new PieDataSet(entries, "");
                            // Labels are passed separately from the entries, as this chart API
                            // requires, and are matched to them by index.
                            pieData = new PieData(PieEntryLabels, pieDataSet);
                            pieDataSet.setColors(My_COLORS);
                            pieChart.setDrawHoleEnabled(false);
                            pieChart.setData(pieData);
                            // Sets the data before animating, so the slices grow in over 3000 ms.
                            pieChart.animateY(3000);

                        }


                        // If SessionDetails is missing, getJSONArray throws into the outer catch
                        // and shows the toast, after the chart above has already been drawn.
                        JSONArray subjectDetailsArray = jObj.getJSONArray("SessionDetails");

                        if(subjectDetailsArray.length() == 0)
                        {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No session Details available.");

                        }
                        else
                        {

                            StudentSubjectPlanning planning;

                            for (int i = 0; i <subjectDetailsArray.length() ; i++)
                            {
                                // Hides any warning that an earlier empty or failed load may have
                                // left visible.
                                textViewWarning.setVisibility(View.GONE);
                                planning = new StudentSubjectPlanning();

                                // A row with a missing key keeps only the fields set before that
                                // key and is still added; for example, a row without "Time"
                                // carries only the serial number and proposed date.
                                try {

                                    JSONObject jsonobject = subjectDetailsArray.getJSONObject(i);

                                    planning.setSerialNumber(jsonobject.getString("SerialNo"));
                                    planning.setProposedDate(jsonobject.getString("ProposedDate"));
                                    planning.setTime(jsonobject.getString("Time"));
                                    planning.setConceptList(jsonobject.getString("ConceptList"));
                                    planning.setCompletionDate(jsonobject.getString("CompletionDate"));
                                    planning.setAttendance(jsonobject.getString("Attendacnce"));
                                    planning.setProposedTopic(jsonobject.getString("ProposedContent"));
                                    planning.setCompletionTopic(jsonobject.getString("CompletedTopic"));
                                    planning.setCompletionSyllabus(jsonobject.getString("CompletedSyllabus"));

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }

                                subjectsList.add(planning);
                            }

                            // A new adapter is built on each load, bound to the same subjectsList
                            // instance.
                            recyclerViewadapter = new StudentSubjectPlanningAdapter(subjectsList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);

                            recyclerViewadapter.setOnClickListener(new StudentSubjectPlanningAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, StudentSubjectPlanning model) {

                                }
                            });

                        }

                    }
                    else{

                        // Reached when success is false; the chart and list are left as they were.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No Subject Details available.");

                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON or a required key is absent.
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure only hides the spinner; no message is shown and the
                // list keeps its previous contents.
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so these values are read
                // at send time rather than when the request is created.
                HashMap<String, String> logginuser = db.getUserDetails();
                String  username = logginuser.get("Username");
                String acayear = logginuser.get("Acayear");

                // The cast requires the host to be TabScreenActivity and throws ClassCastException
                // otherwise; the map's lowercase keys are sent under camelCase parameter names.
                HashMap<String, String> childDetails = ((TabScreenActivity) getActivity()).getAllPassedValues();

                Map<String, String> params = new HashMap<String, String>();

                params.put("username", username);
                params.put("acayearId", acayear);
                params.put("groupId", childDetails.get("groupid"));
                params.put("streamId", childDetails.get("streamid"));
                params.put("subjectId", childDetails.get("subjectid"));
                params.put("buid", childDetails.get("batchid"));

                return params;
            }


        };

        // The tag names this request in the shared queue so that it can be found by that name.
        AppController.getInstance().addToRequestQueue(strRequest, "req_subjectplanning");

    }

}
