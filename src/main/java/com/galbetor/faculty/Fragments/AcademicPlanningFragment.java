/*
 * Shows a faculty member's teaching sessions for one day: a header with weekday, day number and
 * month-year, and a list of session rows, each with a popup menu. The fragment reads rows from the
 * local SQLite cache (SQLiteHandler) and, when that cache is empty for the date or the user swipes
 * to refresh, posts to the session-details service, merges the reply into the cache and renders
 * from the cache again. The chosen date is written to SharedPreferences as a map string and parsed
 * back on resume, so returning from a child screen can restore it. The `count` flag records
 * whether the user has left today's view, and it selects between today and the saved date. A
 * second request decides whether the manage-subject button is shown.
 */
package com.galbetor.faculty.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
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
import com.galbetor.CommonFiles.StringOperation;
import com.galbetor.R;
import com.galbetor.faculty.Activities.AttendanceMarkActivity;
import com.galbetor.faculty.Activities.CreateOrUpdateSessionActivity;
import com.galbetor.faculty.Activities.GroupListActivity;
import com.galbetor.faculty.Activities.SessionSubjectDetailsActivity;
import com.galbetor.faculty.Activities.SessionSummaryActivity;
import com.galbetor.faculty.Activities.UpdateCompletionDetailsActivity;
import com.galbetor.faculty.AdapterClasses.AcademicPlanningAdapter;
import com.galbetor.faculty.ModelClasses.AcademicPlanningList;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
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
 * Fragment for one day's session list; it also handles its own header and button clicks through
 * onClick.
 */
public class AcademicPlanningFragment extends Fragment implements View.OnClickListener {
    private static FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private AcademicPlanningAdapter recyclerViewadapter;
    private ImageButton imageButtonCalenderview, imageButtonCreateOrUpdateSession, imageButtonManageSubject;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private TextView textviewday, textviewdate, textviewmonth, textViewSessionWarning;
    private List<AcademicPlanningList> sessionList;
    private String dayOfTheWeek, strDate, strMonth, Username, StreamId;
    /**
     * Shown while a load is in progress and hidden once the cache is rendered or a request
     * finishes.
     */
    private ProgressBar progressBar;
    private View view;
    private CoordinatorLayout coordinatorLayout;
    /**
     * TodayDate is today as yyyy-MM-dd, the form sent to the server and used as the cache key.
     * userReadableDate is today as dd-MMM-yyyy, used in the no-sessions message. passedDate is the
     * "date" fragment argument, read on each resume and each refresh.
     */
    private String TodayDate, userReadableDate, passedDate;
    private RelativeLayout relativeAcaPlanning;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Session ids from the latest server reply. deleteAbsentSessions removes cached rows for the
     * date whose ids are not in this list.
     */
    ArrayList<String> webServicesessionList;
    private int sessionCount;

    /**
     * Preference file name and keys. Only DATE is written; it holds the whole saved-date map as
     * one string.
     */
    public static final String MyPREFERENCES = "DatePrefernces";
    public static final String DATE = "DateKey";
    public static final String USER_READABLE_DATE = "UserReadableDate";

    SharedPreferences sharedpreferences;

    /**
     * Reused for every save, so each save overwrites the same five keys. It is serialised with
     * HashMap.toString into the DATE preference.
     */
    public HashMap<String, String> sharedHashMap = new HashMap<>();

    /**
     * Created afresh in onResume. Every other method that touches the cache depends on onResume
     * having run first.
     */
    private SQLiteHandler db;

    String TAG = AcademicPlanningFragment.class.getSimpleName();
    /**
     * 0 until the user opens the date picker, opens a child screen from a row menu or row click,
     * or creates a session. Every place that changes it sets it to 1, and nothing resets it. When
     * it is non-zero and the argument is "todaysdate", onResume restores the saved date instead of
     * today.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the views. It fills the header with today's values and
        // computes the two string forms of today. No data is loaded here; onResume loads the list.
        view = inflater.inflate(R.layout.faculty_fragment_academicplanning, container, false);
        getActivity().setTitle("Academic Planning");

        // Must exist before any request, because sessionListWebServiceCall clears it and its
        // response adds to it.
        webServicesessionList = new ArrayList<>();
        textViewSessionWarning = (TextView) view.findViewById(R.id.tv_academicplanning_warning);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_academicplanning);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        relativeAcaPlanning = (RelativeLayout) view.findViewById(R.id.relative_academic_planning);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);

        // Stored in a static field, so the value is shared by every instance of this fragment.
        fragmentManager = getFragmentManager();
        textviewday = (TextView) view.findViewById(R.id.tv_aca_day);
        textviewdate = (TextView) view.findViewById(R.id.tv_aca_date);
        textviewmonth = (TextView) view.findViewById(R.id.tv_aca_monthname);
        imageButtonCalenderview = (ImageButton) view.findViewById(R.id.imgbtn_aca_calender);
        imageButtonManageSubject = (ImageButton) view.findViewById(R.id.imgbtn_managesubject);
        imageButtonCreateOrUpdateSession = (ImageButton) view.findViewById(R.id.imgbtn_createsession);
        recyclerView = (RecyclerView) view.findViewById(R.id.faculty_academic_planning_recyclerview);
        sessionList = new ArrayList<>();

        // Private preference file that holds the last selected date between resumes.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        //Session List //
        recyclerView.setHasFixedSize(true);
        // Vertical list. The adapter is attached later, each time a list is rendered.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //date and day //
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        // These three header strings (weekday name such as "Monday", day number without leading
        // zero, and "MMMM    yyyy" with four spaces) are kept in fields. onResume and refresh can
        // then put today back into the header.
        Date d = new Date();
        dayOfTheWeek = dayFormat.format(d);
        textviewday.setText(dayOfTheWeek);

        // The same current moment is used here and on the next lines, so the header, TodayDate and
        // userReadableDate all describe one day.
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat Datesdf = new SimpleDateFormat("d");
        strDate = Datesdf.format(cal.getTime());
        textviewdate.setText(strDate);

        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MMMM    yyyy");
        strMonth = df.format(cal2.getTime());
        textviewmonth.setText(strMonth);

        imageButtonCalenderview.setOnClickListener(this);
        imageButtonCreateOrUpdateSession.setOnClickListener(this);
        textviewday.setOnClickListener(this);
        textviewdate.setOnClickListener(this);
        imageButtonManageSubject.setOnClickListener(this);

        // yyyy-MM-dd is the date form used for the server parameter, the cache query and the
        // proposed-date comparison in the row menu.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        TodayDate = sf.format(d);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        userReadableDate = sdf.format(d);

        // Unlike onResume, refresh always goes to the server, even when the cache already has rows
        // for the date. The server reply is merged into the cache, and the list is then rendered
        // from the cache.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hidden at the start of each refresh. checkAccessAndSetVisibility, run after the
                // list loads, decides whether it reappears.
                imageButtonManageSubject.setVisibility(View.GONE);

                // An arguments bundle that is missing or empty counts as "no date passed" and
                // selects today.
                if (getArguments() != null && !getArguments().isEmpty()) {
                    if (getArguments() != null) {
                        passedDate = getArguments().getString("date");
                    }
                } else {
                    passedDate = "";
                }

                progressBar.setVisibility(View.VISIBLE);
                // The list is emptied and the adapter notified before the new load, so stale rows
                // do not stay visible while the request is in flight.
                sessionList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                textViewSessionWarning.setVisibility(View.GONE);
                recyclerView.removeAllViews();

                // Today is shown when no date was passed, or when "todaysdate" was passed and the
                // user has not yet moved away (count 0). Today is also saved, so a later restore
                // finds it.
                if (passedDate == null || passedDate.isEmpty() || passedDate.length() == 0 || (passedDate.equalsIgnoreCase("todaysdate") && count == 0)) {
                    textviewday.setText(dayOfTheWeek);
                    textviewdate.setText(strDate);
                    textviewmonth.setText(strMonth);
                    saveDateInSharedPreferences(TodayDate,userReadableDate, dayOfTheWeek, strDate, strMonth);
                    sessionListWebServiceCall(TodayDate, userReadableDate);
                } else if (passedDate.equalsIgnoreCase("todaysdate") && count != 0) {
                    // Returns the string saved by saveDateInSharedPreferences, which has the form
                    // {userSelectedDate=..., userReadableDate=..., dayOfWeek=..., date=...,
                    // month=...} in HashMap order. The session count requested on the next line is
                    // not used in this branch.
                    String date = getSharedPreferenceDate();

                    db.getSessionCount(date);

                    Log.d(TAG, "Date " + date);

                    // This assumes the stored value is a map string; the "date" default returned
                    // when nothing was saved has no "=" in it.
                    date = date.substring(1, date.length() - 1); //to cut { and } from start and end

                    // Pairs are separated by ", " in HashMap.toString. Splitting on "," leaves a
                    // leading space on each key, which the trim below removes. The saved values
                    // contain no commas: weekday, day number, month-year, and the two date forms.
                    String keyValuePairs[] = date.split(","); //split the string to create key-value pairs

                    Map<String, String> map = new HashMap<>();

                    for (String pair : keyValuePairs) //iterate over the pairs
                    {
                        // Each value must contain no "=", or the split gives more than two parts
                        // and only the first two are used. The month value "MMMM    yyyy" keeps
                        // its inner spaces, because trim only strips the ends.
                        String entry[] = pair.split("="); //split the pairs to get key and value
                        map.put(entry[0].trim(), entry[1].trim()); //add them to the hashmap and trim whitespaces
                    }

                    textviewdate.setText(map.get("date"));
                    textviewday.setText(map.get("dayOfWeek"));
                    textviewmonth.setText(map.get("month"));

                    // Reloads the saved date from the server, using the yyyy-MM-dd form for the
                    // request and the readable form for the empty-list message.
                    sessionListWebServiceCall(map.get("userSelectedDate"), map.get("userReadableDate"));
                }
                // The spinner is stopped at once. The progress bar set visible above shows the
                // request in flight instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Builds a new date picker dialog each time; the caller shows it. The picker always opens on
     * the current date, not on the last date chosen.
     */
    private void onDataSet() {
        Calendar calendar = Calendar.getInstance();
        // On date selection, the header, the saved date and the list all switch to the picked day.
        // The cache is used when it has rows; otherwise the server is called, if online.
        fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Clearing first means that if both branches below fail to render, the old day's
                // rows do not remain on screen.
                sessionList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                textViewSessionWarning.setVisibility(View.GONE);
                recyclerView.removeAllViews();

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");

                TextView textviewday;
                // The header views are looked up again through the hosting activity rather than
                // through the fragment fields. This only works while the fragment's views are
                // attached to that activity.
                textviewday = (TextView) getActivity().findViewById(R.id.tv_aca_day);
                textviewday.setText(dayFormat.format(newDate.getTime()));

                TextView textviewdate, textviewyear;
                textviewdate = (TextView) getActivity().findViewById(R.id.tv_aca_date);
                textviewyear = (TextView) getActivity().findViewById(R.id.tv_aca_monthname);
                String dayOfTheWeek = dayFormat.format(newDate.getTime());
                SimpleDateFormat Datesdf = new SimpleDateFormat("d");
                String strDate = Datesdf.format(newDate.getTime());
                textviewdate.setText(strDate);
                SimpleDateFormat df = new SimpleDateFormat("MMMM    yyyy");
                String strMonth = df.format(newDate.getTime());
                textviewyear.setText(strMonth);

                // yyyy-MM-dd for the cache key and request; dd-MMM-yyyy for messages. This mirrors
                // the two forms that onCreateView computes for today.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String userSelectedDate = sf.format(newDate.getTime());

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String userReadableDate = sdf.format(newDate.getTime());

                // Cached rows for the picked day. Zero means nothing is cached, which sends the
                // flow to the network path.
                int sessionCount = db.getSessionCount(userSelectedDate);

                // Saved before loading, so a return from a child screen (count is now 1) restores
                // this picked day instead of today.
                saveDateInSharedPreferences(userSelectedDate, userReadableDate, dayOfTheWeek, strDate, strMonth);

                if (sessionCount == 0) {
                    if (ConnectivityReceiver.isConnected()) {
                        sessionList.clear();
                        progressBar.setVisibility(View.VISIBLE);
                        textViewSessionWarning.setVisibility(View.GONE);
                        sessionListWebServiceCall(userSelectedDate, userReadableDate);
                    } else {
                        // Offline with nothing cached: the warning is shown and an adapter over
                        // the empty list is attached, so the list view shows no rows.
                        sessionList.clear();
                        textViewSessionWarning.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViews();
                        textViewSessionWarning.setText("No Connection.Please check your network setting and try again.");
                        recyclerViewadapter = new AcademicPlanningAdapter(sessionList, getActivity(), Username);
                        recyclerView.setAdapter(recyclerViewadapter);
                    }
                } else {
                    // Rows already cached are shown without a request, so server-side changes for
                    // that day appear only after a swipe refresh.
                    textViewSessionWarning.setVisibility(View.GONE);
                    setSessionListToRecyclerView(userSelectedDate);
                    setOnClickListenerToRecyclerView(userSelectedDate);
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Attaches row and menu handlers to the current adapter. It must run after
     * setSessionListToRecyclerView has created that adapter, or the handlers land on an older
     * adapter or on null.
     */
    private void setOnClickListenerToRecyclerView(final String Datesdf) {
        recyclerViewadapter.setOnClickListener(new AcademicPlanningAdapter.OnClickListner() {
            @Override
            public void onClick(int position, AcademicPlanningList model) {
                // Row tap opens the session summary for that row's session id.
                Intent intent = new Intent(getActivity(), SessionSummaryActivity.class);
                intent.putExtra("sessionid", model.getSessionId());
                startActivity(intent);
                // Marks that the user left today's view, so onResume can restore the saved date
                // when the argument is "todaysdate".
                count = 1;
            }

            @Override
            public void onSessionMenuClick(final View v, final int gravity, final AcademicPlanningList sessionInfo) {
                // The popup is anchored to the tapped view and built from the session menu
                // resource. Visibility of two items is then adjusted by date.
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.academicplanning_session_menu, menu);

                // completion and attendance are only offered for sessions dated today or earlier
                String listDate = sessionInfo.getProposedDate();
                // Both dates are reduced to yyyy-MM-dd before comparing, so only the day matters,
                // not the time. For example, a session proposed for today gives compareTo 0 and
                // keeps both items; one proposed for tomorrow gives a negative result and hides
                // them.
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                String systemDate = sdf3.format(new Date());
                Date selectedDate, todayDateFormat;
                try {
                    todayDateFormat = sdf3.parse(systemDate);
                    selectedDate = sdf3.parse(listDate);

                    if (todayDateFormat.compareTo(selectedDate) == 0 || todayDateFormat.compareTo(selectedDate) > 0) {
                        menu.findItem(R.id.menu_update_completion_details).setVisible(true);
                        menu.findItem(R.id.menu_mark_attendance).setVisible(true);
                    } else {
                        menu.findItem(R.id.menu_update_completion_details).setVisible(false);
                        menu.findItem(R.id.menu_mark_attendance).setVisible(false);
                    }
                } catch (ParseException e) {
                    // If the proposed date does not parse, neither item is touched and the menu
                    // resource's defaults apply.
                    e.printStackTrace();
                }

                // Each item starts a screen with extras copied from the tapped row, then sets
                // count to 1. Returning false leaves the click unconsumed by this listener.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.menu_mark_attendance:
                                Intent intent = new Intent(getActivity(), AttendanceMarkActivity.class);
                                intent.putExtra("SubjectName", sessionInfo.getSubjectName());
                                intent.putExtra("SemesterName", sessionInfo.getSemesterName());
                                intent.putExtra("SemesterId", sessionInfo.getSemesterId());
                                intent.putExtra("SessionType", sessionInfo.getsessionType());
                                intent.putExtra("SessionId", sessionInfo.getSessionId());
                                intent.putExtra("Attendance", sessionInfo.getAttendance());
                                // A missing batch id, as on theory sessions loaded without one, is
                                // replaced with "NA" on the model itself. The change persists for
                                // later menu actions on the same row.
                                if (sessionInfo.getBatchId() == null) {
                                    sessionInfo.setBatchId("NA");
                                }
                                intent.putExtra("BatchId", sessionInfo.getBatchId());
                                intent.putExtra("StreamName", sessionInfo.getStreamName());
                                intent.putExtra("StreamId", sessionInfo.getStreamId());
                                startActivity(intent);
                                count = 1;
                                break;

                            // Opens the session editor in UPDATE mode, passing the proposed-plan
                            // fields and the ids that identify the session.
                            case R.id.menu_update_proposed_details:
                                Intent createupdateintent = new Intent(getActivity(), CreateOrUpdateSessionActivity.class);
                                createupdateintent.putExtra("process", "UPDATE");
                                createupdateintent.putExtra("proposedtopic", sessionInfo.getProposedTopic());
                                createupdateintent.putExtra("proposedContent", sessionInfo.getProposedContent());
                                createupdateintent.putExtra("starttime", sessionInfo.getStartTime());
                                createupdateintent.putExtra("endtime", sessionInfo.getEndTime());
                                createupdateintent.putExtra("sessiondate", sessionInfo.getProposedDate());
                                createupdateintent.putExtra("subjectid", sessionInfo.getSubjectId());
                                if (sessionInfo.getBatchId() == null) {
                                    sessionInfo.setBatchId("NA");
                                }
                                createupdateintent.putExtra("batchid", sessionInfo.getBatchId());
                                createupdateintent.putExtra("sessionid", sessionInfo.getSessionId());
                                createupdateintent.putExtra("semesterid", sessionInfo.getSemesterId());
                                startActivity(createupdateintent);
                                count = 1;
                                break;

                            // Completion editor. It gets both the completion fields and the
                            // proposed fields, so both can be shown together.
                            case R.id.menu_update_completion_details:
                                Intent updateintent = new Intent(getActivity(), UpdateCompletionDetailsActivity.class);
                                updateintent.putExtra("sessionid", sessionInfo.getSessionId());
                                updateintent.putExtra("completionStartTime", sessionInfo.getCompletionStartTime());
                                updateintent.putExtra("completionEndtime", sessionInfo.getCompletionEndTime());
                                updateintent.putExtra("comment", sessionInfo.getComment());
                                updateintent.putExtra("contentBeyondSyllabus", sessionInfo.getContentBeyondSyllabus());
                                // A null completion topic becomes "NA" before it is passed on, and
                                // the model keeps that value.
                                if (sessionInfo.getCompletionTopic() == null) {
                                    sessionInfo.setCompletionTopic("NA");
                                }
                                updateintent.putExtra("completionTopic", sessionInfo.getCompletionTopic());
                                updateintent.putExtra("completionContent", sessionInfo.getCompletionContent());
                                updateintent.putExtra("teachingMethodologies", sessionInfo.getTeachingMethod());
                                updateintent.putExtra("completiondate", sessionInfo.getCompletionDate());
                                updateintent.putExtra("proposedtopic", sessionInfo.getProposedTopic());
                                updateintent.putExtra("proposedcontent", sessionInfo.getProposedContent());
                                updateintent.putExtra("starttime", sessionInfo.getStartTime());
                                updateintent.putExtra("endtime", sessionInfo.getEndTime());
                                updateintent.putExtra("sessiondate", sessionInfo.getProposedDate());
                                startActivity(updateintent);
                                count = 1;
                                break;

                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Rebuilds sessionList from the cached rows for the given yyyy-MM-dd date and converts the
     * stored times for display. It then attaches a fresh adapter and starts the access check. The
     * progress bar is hidden here, since the list comes from local storage.
     */
    private void setSessionListToRecyclerView(String Datesdf) {
        sessionList.clear();
        progressBar.setVisibility(View.GONE);

        // Each row is a map keyed by column name. toString is called on every value, so each key
        // read below is expected to be present with a non-null value.
        ArrayList<HashMap<String, String>> sList = db.getSessionDetailsOfDate(Datesdf);

        for (int i = 0; i < sList.size(); i++) {
            String SessionId = sList.get(i).get("SessionId").toString();
            String StartTime = sList.get(i).get("StartTime").toString();
            String EndTime = sList.get(i).get("EndTime").toString();
            String Subject = sList.get(i).get("Subject").toString();
            String Type = sList.get(i).get("Type").toString();
            String SemesterName = sList.get(i).get("SemesterName").toString();
            String SemesterId = sList.get(i).get("SemesterId").toString();
            String Attendance = sList.get(i).get("Attendance").toString();
            String SessionStreamName = sList.get(i).get("SessionStreamName").toString();
            String SessionStreamId = sList.get(i).get("SessionStreamId").toString();
            String CompletionTopic = sList.get(i).get("CompletionTopic").toString();
            String ProposedTopic = sList.get(i).get("ProposedTopic").toString();
            String ProposedContent = sList.get(i).get("ProposedContent").toString();
            String CompletionContent = sList.get(i).get("CompletionContent").toString();
            String CompletionStartTime = sList.get(i).get("CompletionStartTime").toString();
            String CompletionEndTime = sList.get(i).get("CompletionEndTime").toString();
            String ContentBeyondSyllabus = sList.get(i).get("ContentBeyondSyllabus").toString();
            String TeachingMethod = sList.get(i).get("TeachingMethod").toString();
            String Comment = sList.get(i).get("Comment").toString();
            String SubjectId = sList.get(i).get("SubjectId").toString();
            String proposedDate = sList.get(i).get("proposedDate").toString();
            String completionDate = sList.get(i).get("completionDate").toString();
            String sessionCreator = sList.get(i).get("sessionCreator").toString();
            String sessionCreatorId = sList.get(i).get("sessionCreatorId").toString();


            // Batch fields are read only for practical sessions; theory rows keep empty strings.
            String BatchId = "", BatchName = "";
            if (Type.equalsIgnoreCase("Practical")) {
                BatchId = sList.get(i).get("BatchId").toString();
                BatchName = sList.get(i).get("BatchName").toString();
            }

            Date date = null, date1 = null, date2 = null, date3 = null;
            // Stored times are expected as HH:mm:ss.SSSSSS, e.g. "14:30:00.000000". A completion
            // time that does not parse, e.g. empty before completion, is kept as stored.
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss.SSSSSS");
            // First stage: drop seconds and fraction, for example "14:30:00.000000" becomes
            // "14:30".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                date = parser.parse(StartTime);
                date1 = parser.parse(EndTime);
                date2 = parseOrNull(parser, CompletionStartTime);
                date3 = parseOrNull(parser, CompletionEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Start and end times are parsed with parse, which throws on a mismatch, so they must
            // be in the stored format. The completion times fall back to their stored text.
            StartTime = sdf.format(date);
            EndTime = sdf.format(date1);
            // When the completion time did not parse, the original text (for example an empty
            // string) passes through unchanged.
            CompletionStartTime = date2 == null ? CompletionStartTime : sdf.format(date2);
            CompletionEndTime = date3 == null ? CompletionEndTime : sdf.format(date3);


            Date dateFrom = null, dateTo = null, completiondateFrom = null, completiondateTo = null;

            // Second stage: 24-hour to 12-hour with marker, for example "14:30" becomes "02:30
            // PM". The marker text depends on the default locale.
            DateFormat readFormat = new SimpleDateFormat("HH:mm");
            DateFormat writeFormat = new SimpleDateFormat("hh:mm aa");
            try {
                dateFrom = readFormat.parse(StartTime);
                dateTo = readFormat.parse(EndTime);
                completiondateFrom = parseOrNull(readFormat, CompletionStartTime);
                completiondateTo = parseOrNull(readFormat, CompletionEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The completion times follow the same rule: they are converted only when the first
            // stage produced an HH:mm string.
            StartTime = writeFormat.format(dateFrom);
            EndTime = writeFormat.format(dateTo);
            CompletionStartTime = completiondateFrom == null ? CompletionStartTime : writeFormat.format(completiondateFrom);
            CompletionEndTime = completiondateTo == null ? CompletionEndTime : writeFormat.format(completiondateTo);

            // Theory and practical use different constructors; only the practical one takes batch
            // id and name. The type is matched ignoring case.
            AcademicPlanningList model = null;
            if (Type.equals("Theory") || Type.equalsIgnoreCase("THEORY")) {
                model = new AcademicPlanningList(Subject, StartTime, EndTime, Type, SemesterName, SemesterId, Attendance, SessionId,
                        SessionStreamName, SessionStreamId, CompletionTopic, ProposedTopic, ProposedContent,
                        CompletionContent, CompletionStartTime, CompletionEndTime, ContentBeyondSyllabus, TeachingMethod, Comment, SubjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
            } else if (Type.equals("Practical") || Type.equalsIgnoreCase("PRACTICAL")) {
                model = new AcademicPlanningList(Subject, StartTime, EndTime, Type, SemesterName, SemesterId, Attendance, SessionId,
                        BatchId, BatchName, SessionStreamName, SessionStreamId, CompletionTopic, ProposedTopic, ProposedContent,
                        CompletionContent, CompletionStartTime, CompletionEndTime, ContentBeyondSyllabus, TeachingMethod, Comment, SubjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
            }
            sessionList.add(model);
        }

        // A new adapter is created on every render. Click handlers must be attached again
        // afterwards, which callers do through setOnClickListenerToRecyclerView.
        recyclerViewadapter = new AcademicPlanningAdapter(sessionList, getActivity(), Username);
        recyclerView.setAdapter(recyclerViewadapter);

        // Runs the access request after each render, to set the manage-subject button.
        checkAccessAndSetVisibility();
    }

    /**
     * Posts the username, academic year and yyyy-MM-dd date, then merges the returned sessions
     * into the cache. New ids are inserted. Known ids are updated unless they have offline changes
     * waiting, and cached ids the server no longer returns are deleted. Rendering then happens
     * from the cache. readableDate is used only in the message for an empty reply.
     */
    private void sessionListWebServiceCall(final String Datesdf, final String readableDate) {
        // Clearing the list at the start means deleteAbsentSessions, run inside the response,
        // compares against this reply alone.
        webServicesessionList.clear();

        // The listeners run on the main thread after the request completes, so the views can be
        // updated directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_SESSION_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The reply must contain a SessionDetails array; if it is missing, the outer
                    // catch shows a toast.
                    JSONArray jobj2 = jObj.getJSONArray("SessionDetails");

                    // With no sessions every row cached locally for this date is deleted.
                    if (jobj2.length() == 0) {
                        deleteAbsentSessions(Datesdf);
                        textViewSessionWarning.setVisibility(View.VISIBLE);
                        textViewSessionWarning.setText("No Sessions Created for " + readableDate + " .\nYou can create new sessions from campusly web portal or android application from your Faculty Account.");

                        // With no sessions there is no list to render, but the access check still
                        // runs so the button is decided.
                        checkAccessAndSetVisibility();
                    } else {

                        // Each item is handled in its own try block. A malformed item shows a
                        // toast and is skipped, and its id never reaches webServicesessionList, so
                        // deleteAbsentSessions also removes its cached row.
                        for (int i = 0; i < jobj2.length(); i++) {
                            try {
                                textViewSessionWarning.setVisibility(View.GONE);

                                JSONObject attendancelistobject = jobj2.getJSONObject(i);
                                String SessionId = attendancelistobject.getString("SessionId");
                                String StartTime = attendancelistobject.getString("StartTime");
                                String EndTime = attendancelistobject.getString("EndTime");
                                String SemesterId = attendancelistobject.getString("SemesterId");
                                String SemesterName = attendancelistobject.getString("SemesterName");
                                String Attendance = attendancelistobject.getString("Attendance");
                                String Subject = attendancelistobject.getString("Subject");
                                String Type = attendancelistobject.getString("Type");
                                String StreamName = attendancelistobject.getString("StreamName");
                                String StreamId = attendancelistobject.getString("StreamId");
                                String CompletionTopic = attendancelistobject.getString("CompletionTopic");
                                String ProposedTopic = attendancelistobject.getString("ProposedTopic");
                                String ProposedContent = attendancelistobject.getString("ProposedContent");
                                String CompletionContent = attendancelistobject.getString("CompletionContent");
                                String CompletionStartTime = attendancelistobject.getString("CompletionStartTime");
                                String CompletionEndTime = attendancelistobject.getString("CompletionEndTime");
                                String ContentBeyondSyllabus = attendancelistobject.getString("ContentBeyondSyllabus");
                                String TeachingMethod = attendancelistobject.getString("TeachingMethod");
                                String Comment = attendancelistobject.getString("Comment");
                                String SubjectId = attendancelistobject.getString("SubjectId");
                                String proposedDate = attendancelistobject.getString("ProposedDate");
                                String completionDate = attendancelistobject.getString("CompletionDate");
                                String sessionCreator = attendancelistobject.getString("Creator");
                                String sessionCreatorId = attendancelistobject.getString("Owner");


                                // The batch keys are read only for practical items, matched
                                // ignoring case, so theory items need not carry them.
                                String BatchId = "", BatchName = "";
                                if (Type.equalsIgnoreCase("practical")) {
                                    BatchId = attendancelistobject.getString("BatchId");
                                    BatchName = attendancelistobject.getString("BatchName");
                                }

                                // Non-empty attendance text marks the session as updated; this
                                // flag is stored with the row.
                                boolean updateStatus = false;
                                if (!Attendance.equals("")) {
                                    updateStatus = true;
                                }

                                // The number of cached rows for this session id decides between
                                // insert and update.
                                int sessioncount = 0;
                                sessioncount = db.checkofflineSessionCount(SessionId);

                                // The proposed date is passed twice, once in the position after
                                // the session id and again among the later fields.
                                if (sessioncount <= 0) {
                                    db.addSessionDeails(SessionId, proposedDate, StartTime, EndTime, SemesterId, SemesterName, Attendance, Subject, Type, updateStatus, BatchId, BatchName, StreamName, StreamId, CompletionTopic, ProposedTopic, ProposedContent,
                                            CompletionContent, CompletionStartTime, CompletionEndTime, ContentBeyondSyllabus, TeachingMethod, Comment, SubjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
                                } else if (!pendingSync(SessionId)) {
                                    // Text fields are cleaned with StringOperation only on the
                                    // update path; inserted rows keep the server text as received.
                                    ProposedTopic = StringOperation.removeQuotesAndSpecialSymbols(ProposedTopic);
                                    ProposedContent = StringOperation.removeQuotesAndSpecialSymbols(ProposedContent);
                                    CompletionContent = StringOperation.removeQuotesAndSpecialSymbols(CompletionContent);
                                    ContentBeyondSyllabus = StringOperation.removeQuotesAndSpecialSymbols(ContentBeyondSyllabus);
                                    Comment = StringOperation.removeQuotesAndSpecialSymbols(Comment);
                                    CompletionTopic = StringOperation.removeQuotesAndSpecialSymbols(CompletionTopic);
                                    db.updateSessionDetails(SessionId, proposedDate, StartTime, EndTime, SemesterId, SemesterName, Attendance, Subject, Type, updateStatus, BatchId, BatchName, StreamName, StreamId, CompletionTopic, ProposedTopic,
                                            ProposedContent, CompletionContent, CompletionStartTime, CompletionEndTime, ContentBeyondSyllabus, TeachingMethod, Comment, SubjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
                                }
                                // The id is recorded for every item parsed without error,
                                // including one that was skipped because it awaits sync, so that
                                // row is kept.
                                webServicesessionList.add(SessionId);
                            } catch (JSONException e) {
                                // getActivity is used for the toast. It is null if the response
                                // arrives after the fragment has detached.
                                Toast.makeText(getActivity(), "No data Available.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // Order matters: stale rows are removed, then the list is read from the
                        // cache, then handlers go onto the adapter just created.
                        deleteAbsentSessions(Datesdf);
                        setSessionListToRecyclerView(Datesdf);
                        setOnClickListenerToRecyclerView(Datesdf);
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object, or that lacks SessionDetails, ends here.
                    // The list stays as it was cleared before the request.
                    Toast.makeText(getActivity(), "No data Available.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On any request failure, a snackbar with red text on white appears and the
                // spinner stops. No cached fallback is shown.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();

                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));

                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The parameters are read from the database when the request is built for sending.
                // The username here comes from the "Username" column, not the facultyId value kept
                // in the Username field.
                HashMap<String, String> sList = db.getUserDetailsFaculty();
                final String Username = sList.get("Username");

                HashMap<String, String> year = db.getUserSelection();
                String AcademicYear = year.get("Yearid");

                // date is the yyyy-MM-dd string given to this call.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", Username);
                params.put("aca_year", AcademicYear);
                params.put("date", Datesdf);

                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // 40-second timeout with Volley's default retry count and backoff. The tag groups these
        // requests in the shared queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_sessiondetails");
    }

    /** True while attendance marked offline for the session waits for its sync; a reload must not overwrite it. */
    private boolean pendingSync(String sessionId) {
        // Linear scan of every offline session row; the result is true on the first row with a
        // matching session id.
        for (HashMap<String, String> row : db.getOfflineSessionDetails()) {
            if (sessionId.equals(row.get("SessionId"))) {
                return true;
            }
        }
        return false;
    }

    /** Parses the text, or returns null when it does not match the format. */
    private static Date parseOrNull(DateFormat format, String text) {
        // Used for completion times, which may be empty or in another form; the caller keeps the
        // raw text when this returns null.
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Deletes cached sessions for the date that are not in webServicesessionList. It must run
     * after a server reply has filled that list. When the reply was empty, the list is empty and
     * every cached row for the date is removed.
     */
    private void deleteAbsentSessions(String Datesdf) {
        ArrayList<HashMap<String, String>> sList = db.getSessionDetailsOfDate(Datesdf);
        for (int i = 0; i < sList.size(); i++) {
            String SessionId = sList.get(i).get("SessionId").toString();
            // Matches by exact id string, the same form in which the server reply added it.
            if (!webServicesessionList.contains(SessionId)) {
                db.deleteExtraSessionFromLocaldatabase(SessionId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The calendar button, the date and the weekday all open the date picker.
        switch (v.getId()) {
            case R.id.imgbtn_aca_calender:
                count = 1;
                // The dialog is rebuilt before each show, so its listener and initial date are
                // fresh.
                onDataSet();
                fromDatePickerDialog.show();
                break;

            case R.id.tv_aca_date:
                count = 1;
                onDataSet();
                fromDatePickerDialog.show();
                break;

            case R.id.tv_aca_day:
                count = 1;
                onDataSet();
                fromDatePickerDialog.show();
                break;

            // Creating a session also sets count, so the return restores the saved date when the
            // argument is "todaysdate".
            case R.id.imgbtn_createsession:
                count = 1;
                Intent intent = new Intent(getActivity(), SessionSubjectDetailsActivity.class);
                startActivity(intent);
                break;

            // Manage-subject does not set count, so returning from it shows today again when the
            // argument is "todaysdate".
            case R.id.imgbtn_managesubject:
                Intent manageintent = new Intent(getActivity(), GroupListActivity.class);
                startActivity(manageintent);
                break;
        }
    }

    @Override
    public void onResume() {

        // Reopened on every resume, and every other cache access depends on this. Username is
        // filled with the facultyId column here; it is passed to the adapter and sent to the
        // access check.
        db = new SQLiteHandler(getActivity());
        HashMap<String, String> sList = db.getUserDetailsFaculty();
        Username = sList.get("facultyId");
        HashMap<String, String> year = db.getUserSelection();
        StreamId = year.get("Streamid");

        // The same argument handling and branch choice as the refresh listener. Here, though, a
        // cached date is rendered from local storage, and only an empty cache triggers a request.
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (getArguments() != null) {
                passedDate = getArguments().getString("date");
            }
        } else {
            passedDate = "";
        }

        // The old list is cleared and hidden before loading, so the UI does not show stale rows or
        // a stale warning.
        progressBar.setVisibility(View.VISIBLE);
        sessionList.clear();
        if (recyclerViewadapter != null) {
            recyclerViewadapter.notifyDataSetChanged();
        }
        textViewSessionWarning.setVisibility(View.GONE);
        recyclerView.removeAllViews();

        // Today is shown when no date was passed, or on the first resume with "todaysdate". Today
        // is saved, so a later restore has a valid map string.
        if (passedDate == null || passedDate.isEmpty() || passedDate.length() == 0 || (passedDate.equalsIgnoreCase("todaysdate") && count == 0)) {
            textviewday.setText(dayOfTheWeek);
            textviewdate.setText(strDate);
            textviewmonth.setText(strMonth);
            saveDateInSharedPreferences(TodayDate,userReadableDate, dayOfTheWeek, strDate, strMonth);

            // Cache first: with rows cached for today no request is made, and the spinner is
            // hidden right away.
            int sessionCount = db.getSessionCount(TodayDate);
            if (sessionCount == 0) {
                sessionListWebServiceCall(TodayDate, userReadableDate);
            } else {
                progressBar.setVisibility(View.GONE);
                setSessionListToRecyclerView(TodayDate);
                setOnClickListenerToRecyclerView(TodayDate);
            }
        } else if (passedDate.equalsIgnoreCase("todaysdate") && count != 0) {
            // Restores the date saved by the picker or by an earlier resume, in the map-string
            // form described above.
            String date = getSharedPreferenceDate();

            // The count is looked up with the raw saved string rather than the parsed yyyy-MM-dd
            // value, and that result selects the branch below.
            int sessionCount = db.getSessionCount(date);

            Log.d(TAG, "Date " + date);

            // Strips the braces that HashMap.toString adds; the same parsing is used in the
            // refresh listener.
            date = date.substring(1, date.length() - 1); //to cut { and } from start and end

            String keyValuePairs[] = date.split(","); //split the string to create key-value pairs

            Map<String, String> map = new HashMap<>();

            for (String pair : keyValuePairs) //iterate over the pairs
            {
                String entry[] = pair.split("="); //split the pairs to get key and value
                map.put(entry[0].trim(), entry[1].trim()); //add them to the hashmap and trim whitespaces
            }

            textviewdate.setText(map.get("date"));
            textviewday.setText(map.get("dayOfWeek"));
            textviewmonth.setText(map.get("month"));

            // When the count is zero, the saved date is fetched from the server; otherwise it is
            // rendered from the cache under the parsed yyyy-MM-dd key.
            if (sessionCount == 0) {
                sessionListWebServiceCall(map.get("userSelectedDate"), map.get("userReadableDate"));
            } else {
                progressBar.setVisibility(View.GONE);
                setSessionListToRecyclerView(map.get("userSelectedDate"));
                setOnClickListenerToRecyclerView(map.get("userSelectedDate"));
            }
        }

        // super.onResume is called after the load has been started.
        super.onResume();
    }

    /**
     * Asks the access service whether this faculty may manage subjects for the stream, and shows
     * or hides the manage-subject button. Failures and a false success flag leave the button as it
     * was.
     */
    private void checkAccessAndSetVisibility() {
        // The endpoint is written inline here, unlike the session request, which reads its URL
        // from AppConfig.
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.campusly.example/app/faculty/checkFacultyAccess.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Only a true success flag leads to any change in visibility.
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        JSONArray jsonArray = jObj.getJSONArray("AccessGranted");
                        // An empty grant list hides the button.
                        if (jsonArray.length() == 0) {
                            imageButtonManageSubject.setVisibility(View.GONE);
                        } else {
                            // Each entry sets the visibility again, so the last entry in
                            // AccessGranted decides the final state.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String accessRight = jsonObject.getString("Access");

                                // An entry grants access only when Access is "true", ignoring
                                // case, and its FacultyList contains the current faculty id.
                                if (accessRight.equalsIgnoreCase("true")) {
                                    JSONArray facultyArray = jsonObject.getJSONArray("FacultyList");
                                    if (facultyArray.length() == 0) {
                                        imageButtonManageSubject.setVisibility(View.GONE);
                                    } else {
                                        // The id is read from the facultyId column, the same
                                        // column onResume puts into Username.
                                        HashMap<String, String> sList = db.getUserDetailsFaculty();
                                        String FacId = sList.get("facultyId");
                                        for (int j = 0; j < facultyArray.length(); j++) {
                                            JSONObject facultyobject = facultyArray.getJSONObject(j);
                                            String id = facultyobject.getString("id");
                                            // Ids are compared ignoring case. For example, with
                                            // the list [a, b, current], the button is hidden twice
                                            // and then shown, and the loop stops at the match.
                                            if (FacId.equalsIgnoreCase(id)) {
                                                imageButtonManageSubject.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                            else
                                            {
                                                imageButtonManageSubject.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // Access other than "true" hides the button.
                                    imageButtonManageSubject.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the faculty id, the stream id from the user's selection, and the fixed
                // access id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("facultyId", Username);
                params.put("sid", StreamId);
                params.put("accessId", "5");

                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The same timeout and retry policy as the session request, under its own tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_check_access");
    }

    /**
     * Returns the saved map string, or the literal "date" when nothing has been saved yet.
     */
    private String getSharedPreferenceDate() {
        return sharedpreferences.getString(DATE, "date");
    }

    /**
     * Stores the five display and query values for a day as one string. The three header strings
     * can then be restored without formatting again, along with the two date forms used for
     * loading.
     */
    private void saveDateInSharedPreferences(String userSelectedDate,String userReadableDate,String dayOfTheWeek,String strDate,String strMonth) {
        sharedHashMap.put("userSelectedDate", userSelectedDate);
        sharedHashMap.put("userReadableDate", userReadableDate);
        sharedHashMap.put("dayOfWeek", dayOfTheWeek);
        sharedHashMap.put("date", strDate);
        sharedHashMap.put("month", strMonth);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The stored text is HashMap.toString output, which is the brace-and-comma form that the
        // resume and refresh code parse.
        editor.putString(DATE, sharedHashMap.toString());
        // commit writes synchronously, so the value is on disk before any child screen is started.
        editor.commit();
    }
}
