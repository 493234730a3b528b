/*
 * Shows the student's sessions for one day, starting with today, and lets a date picker choose
 * another day. sessionListWebServiceCall posts the username, academic year and chosen date,
 * appends each returned session to sessionList, and hands that list to a new
 * StudentAcademicPlanningAdapter. The userSelectedDate field is shared by the request's getParams
 * and its response handler, so only the reply for the most recently requested date is displayed.
 * onDataSet clears the list and rebuilds the picker dialog. It must run once before the calendar
 * button can be tapped, because onClick shows the dialog it created.
 */
package com.galbetor.student.Fragments;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.galbetor.student.AdapterClasses.StudentAcademicPlanningAdapter;
import com.galbetor.student.ModelClass.StudentAcademicPlanningList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentAcademicPlanning extends Fragment implements View.OnClickListener {

    /**
     * Header views for the weekday, the day of month and the month-year line, plus the warning
     * shown when a day has no sessions.
     */
    private TextView textviewday, textviewdate, textviewmonth, textViewAcademicPlanningWarning;
    private ImageButton imageButtonCalenderview;
    /**
     * Rebuilt by every onDataSet call. The dialog shown on a tap is the one built by the previous
     * call.
     */
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private SQLiteHandler db;
    /**
     * Static, so it is shared across instances and holds the manager from the most recently
     * created view.
     */
    private static FragmentManager fragmentManager;
    private ProgressBar progressBarAcademicPlanning;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by every response. It is cleared only in onDataSet, which runs on each
     * calendar-button tap, before a new date is picked.
     */
    private List<StudentAcademicPlanningList> sessionList;
    private StudentAcademicPlanningAdapter recyclerViewadapter;
    /**
     * TodayDate and userSelectedDate use the yyyy-MM-dd form sent to the server, and
     * userReadableDate uses dd-MMM-yyyy for the warning text. userSelectedDate is overwritten at
     * the start of every request.
     */
    private String TodayDate, userSelectedDate,userReadableDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_academicplanning, container, false);
        getActivity().setTitle("Academic Planning");
        fragmentManager = getFragmentManager();
        textviewday = (TextView) view.findViewById(R.id.tv_student_aca_day);
        textviewdate = (TextView) view.findViewById(R.id.tv_student_aca_date);
        textviewmonth = (TextView) view.findViewById(R.id.tv_student_aca_month);
        textViewAcademicPlanningWarning = (TextView) view.findViewById(R.id.tv_academicplanning_warning);
        progressBarAcademicPlanning = (ProgressBar) view.findViewById(R.id.progressBar_academicplanning);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        imageButtonCalenderview = (ImageButton) view.findViewById(R.id.imgbtn_aca_student_calender);
        recyclerView = (RecyclerView) view.findViewById(R.id.student_academic_planning_recyclerview);
        sessionList = new ArrayList<>();
        //get access to database handler
        db = new SQLiteHandler(getActivity());
        // Tinted black and left visible until the first reply hides it.
        progressBarAcademicPlanning.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBarAcademicPlanning.setVisibility(ProgressBar.VISIBLE);
        // Tells the RecyclerView that item changes never alter its own size, which lets it skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fills the header with today's weekday, day number and month-year before any request is
        // made.
        getCurrentDate();
        Date date = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd string becomes the date parameter. The dd-MMM-yyyy string is used only in
        // messages.
        TodayDate = simpleDateFormat.format(date);

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
        userReadableDate = simpleDateFormat1.format(date);

        sessionListWebServiceCall(TodayDate, userReadableDate);
        imageButtonCalenderview.setOnClickListener(this);
        // Must run before the first tap, because onClick shows the dialog this creates.
        onDataSet();
        //only stops the refresh indicator
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        return view;
    }

    /**
     * SimpleDateFormat treats tabs and spaces as literal text, so the month-year line is the full
     * month name and the year, separated by that whitespace. EEEE gives the full weekday name and
     * d gives the day of month without a leading zero. The local named month holds that day
     * number.
     */
    private void getCurrentDate() {

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        Date dt = new Date();
        String day = dayFormat.format(dt);
        textviewday.setText(day);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("d");
        String month = monthFormat.format(calendar.getTime());
        textviewdate.setText(month);
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("\t MMMM\t \t yyyy");
        String date = dateFormat.format(calendar1.getTime());
        textviewmonth.setText(date);
    }

    private void onDataSet() {

        // Empties the shared list and refreshes any existing adapter, so the previous day's
        // sessions disappear while a new date is being chosen.
        sessionList.clear();
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        // The picker is seeded with today each time it is rebuilt, so it opens on the current date
        // rather than the last one picked.
        final Calendar calendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(getActivity(),R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final Calendar userSelectedCalendar = Calendar.getInstance();
                // DatePicker's month is zero-based like Calendar's, so it passes straight into
                // set. The time of day stays at the current time.
                userSelectedCalendar.set(year, month, day);
                //set day
                //create simpledateformat and set the format of date and day required to be displayed
                SimpleDateFormat daysimpledateFormat = new SimpleDateFormat("EEEE");
                // Looks the header views up through the activity, using the same ids as the
                // fields, so the fragment must still be attached when a date is chosen.
                TextView textView = (TextView) getActivity().findViewById(R.id.tv_student_aca_day);
                textView.setText(daysimpledateFormat.format(userSelectedCalendar.getTime()));
                //set date and month
                final TextView commontextview = (TextView) getActivity().findViewById(R.id.tv_student_aca_date);
                final TextView commontextviewtwo = (TextView) getActivity().findViewById(R.id.tv_student_aca_month);
                String s = new SimpleDateFormat("d").format(userSelectedCalendar.getTime());
                commontextview.setText(s);

                //set month and year
                String monthdateyearformat = new SimpleDateFormat("\t MMMM\t \t yyyy").format(userSelectedCalendar.getTime());
                commontextviewtwo.setText(monthdateyearformat);


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // These locals shadow the fields. The userSelectedDate field itself is set inside
                // sessionListWebServiceCall.
                String userSelectedDate = simpleDateFormat.format(userSelectedCalendar.getTime());

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
                String userReadableDate = simpleDateFormat1.format(userSelectedCalendar.getTime());

                sessionListWebServiceCall(userSelectedDate,userReadableDate);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * s is the yyyy-MM-dd date sent to the server. userReadableDate is used only in the
     * no-sessions message.
     */
    private void sessionListWebServiceCall(final String s, final String userReadableDate) {

        // Recorded before queueing, so both getParams and the stale-reply check see this latest
        // date.
        userSelectedDate = s;
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_STUDENT_SESSION_DETAILS
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // An answer for a date that is no longer the selected one is dropped, so its
                // sessions are not added under the newer date.
                if (!s.equals(userSelectedDate)) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    //check for success flag in json
                    if (success) {

                        // If success or SessionDetails is missing, this throws into the outer
                        // catch.
                        JSONArray jsonArray = jObj.getJSONArray("SessionDetails");
                        if (jsonArray.length() == 0) {
                            progressBarAcademicPlanning.setVisibility(View.GONE);
                            textViewAcademicPlanningWarning.setVisibility(View.VISIBLE);
                            textViewAcademicPlanningWarning.setText("No Sessions Created for " + userReadableDate);

                        } else {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                progressBarAcademicPlanning.setVisibility(View.GONE);
                                // INVISIBLE rather than GONE keeps the warning's space in the
                                // layout.
                                textViewAcademicPlanningWarning.setVisibility(View.INVISIBLE);

                                StudentAcademicPlanningList list = new StudentAcademicPlanningList();

                                try {
                                    JSONObject jsonResults = jsonArray.getJSONObject(i);
                                    list.setStudentSubjectName(jsonResults.getString("Subject"));
                                    // Times arrive as 24-hour strings with fractional seconds. For
                                    // example, 14:30:00.000000 parses with these patterns and is
                                    // reformatted as 02:30 PM in an English locale.
                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSSSSS");
                                    SimpleDateFormat force = new SimpleDateFormat("hh:mm aa");
                                    Date startime;
                                    Date endtime;
                                    String stringstartime = jsonResults.getString("StartTime").toString();
                                    String stringendtime = jsonResults.getString("EndTime").toString();
                                    startime = null;
                                    endtime = null;
                                    try {
                                        startime = formatter.parse(stringstartime);
                                        endtime = formatter.parse(stringendtime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String onlyhoursformattedstart = force.format(startime);
                                    String onlyhoursformattedend = force.format(endtime);
                                    list.setStudentStarttime(onlyhoursformattedstart);
                                    list.setStudentEndtime(onlyhoursformattedend);
                                    list.setStudentSessiontype(jsonResults.getString("Type"));
                                    list.setStudentAttendanceStatus(jsonResults.getString("Attendance"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sessionList.add(list);
                            }

                            // Each successful reply creates a new adapter over the same list
                            // object.
                            recyclerViewadapter = new StudentAcademicPlanningAdapter(sessionList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                            recyclerViewadapter.setOnClickListener(new StudentAcademicPlanningAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, StudentAcademicPlanningList studentAcademicPlanningList) {

                                }
                            });
                        }

                    } else {
                        // A false success flag shows the same message as an empty list.
                        progressBarAcademicPlanning.setVisibility(View.GONE);
                        textViewAcademicPlanningWarning.setVisibility(View.VISIBLE);
                        textViewAcademicPlanningWarning.setText("No Sessions Created for " + userReadableDate);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON at all or lacks the success flag.
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure is shown as a connection problem. The message view, found
                // by the Material snackbar_text id, is recolored red on white.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView tvText = (TextView) view.findViewById(R.id.snackbar_text);
                tvText.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {

            // Called when Volley builds the POST body. It reads the userSelectedDate field at that
            // moment, not the s argument, so it sends whichever date was requested last.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to session details url
                HashMap<String, String> user = db.getUserDetails();
                String username = user.get("Username");
                String academicYear = user.get("Acayear");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("date", userSelectedDate);
                params.put("acayr", academicYear);
                return params;
            }

        };
        // Sets an initial timeout of 40000 ms and keeps Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_subject_with_semester");

    }

    @Override
    public void onClick(View v) {
        // The calendar button is the only view registered with this listener. onDataSet runs after
        // show, so the dialog on screen is the earlier build, while the field gets a fresh dialog
        // and the list is cleared.
        if (v == imageButtonCalenderview) {
            fromDatePickerDialog.show();
        }
        onDataSet();
    }

}
