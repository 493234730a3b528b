/*
 * Shows a faculty member's sessions for one subject, plus its batch for practical subjects, and
 * keeps a local SQLite copy in step with a web service. onResume reads from the local store when
 * it already holds sessions for the subject, batch, academic year, stream and semester; otherwise
 * it posts a request. Swipe-to-refresh always posts a request. A successful response inserts or
 * updates each session locally, deletes local sessions the server no longer returns, and then
 * rebuilds the list from the local store, so sessionList is only ever filled from the database,
 * never straight from the JSON. Each rebuild creates a new adapter, which is why the click
 * listener is attached again after every load. Row taps and a per-row popup menu pass the
 * session's fields as extras to the summary, attendance, completion and edit screens.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.galbetor.faculty.AdapterClasses.AcademicPlanningAdapter;
import com.galbetor.faculty.ModelClasses.AcademicPlanningList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubjectsAllSessionDetails extends AppCompatActivity {
    private final String TAG = GetSubjectsAllSessionDetails.class.getSimpleName();
    private RecyclerView recyclerView;
    private AcademicPlanningAdapter recyclerViewadapter;
    /**
     * Rows handed to the adapter; refilled only by getSessionsFromLocaldatabase, and cleared there
     * and at the start of a swipe refresh.
     */
    private List<AcademicPlanningList> sessionList;
    private TextView textViewWarning;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    /**
     * SubjectId comes from the launching intent and Acayear from the stored academic-year details;
     * together with batchId, streamId and the semesterid extra they form the filter for every
     * local query in this class.
     */
    private String SubjectId, Acayear;
    private String batchId;
    SQLiteHandler db;
    ArrayList <String> webServicesessionList; //contains sessionid of all the sessions of the subject that were fetched from webservice
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onResume and read only there, to choose between loading from the local store and
     * calling the web service.
     */
    private int localSessionCount;
    /**
     * Stream id from the user's stored selection, used as a filter in local queries; the loop in
     * getSessionsFromLocaldatabase and getParams each declare a local streamId that shadows this
     * field inside their own scope.
     */
    private String streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_subjects_all_session_details);
        db = new SQLiteHandler(this);
        sessionList = new ArrayList<>();
        webServicesessionList = new ArrayList<>();
        textViewWarning = (TextView) findViewById(R.id.tv_warning);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressbar);
        // Tints the indeterminate spinner drawable by multiplying it with black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recyclerView = (RecyclerView) findViewById(R.id.faculty_academic_planning_recyclerview);
        recyclerView.setHasFixedSize(true);//setting this property true improves recyclerview performance
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Extras read once here are reused by every later load and refresh, so they stay fixed for
        // the life of this activity.
        SubjectId = getIntent().getStringExtra("subjectid");

        batchId = getIntent().getStringExtra("batchid");//if subject is lecture based, batchId will be null

        // The academic year for local queries comes from getUserDetailsAcademicYear, while the
        // request parameters read "Yearid" from getUserSelection instead.
        HashMap<String, String> user = db.getUserDetailsAcademicYear();
        Acayear = user.get("Yearid");

        HashMap<String, String> userselection = db.getUserSelection();
        streamId = userselection.get("Streamid");

        //fetch data when swipe to refresh is called
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list, notifying the old adapter and removing child views empties
                // the screen before the request, so stale rows never show while the response is
                // pending.
                sessionList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                textViewWarning.setVisibility(View.GONE);
                webserviceCallTofetchSessions(SubjectId, batchId);
                // The swipe spinner is stopped as soon as the request is queued; from then on the
                // progress bar shows the request is still in flight.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Must run after getSessionsFromLocaldatabase has built recyclerViewadapter, because it
     * dereferences that field and each load replaces the adapter with a new one that has no
     * listener.
     */
    private void setOnClickListenerToRecyclerView (){
        recyclerViewadapter.setOnClickListener(new AcademicPlanningAdapter.OnClickListner() {

            @Override
            public void onClick(int position, AcademicPlanningList listItems) {

                // A plain row tap opens the session summary and passes only the session id.
                Intent intent = new Intent(getApplicationContext(), SessionSummaryActivity.class);
                intent.putExtra("sessionid", listItems.getSessionId());
                startActivity(intent);
            }

            @Override
            public void onSessionMenuClick(View v, int position, AcademicPlanningList sessionInfo) {
                // The popup is anchored to the row's menu view and built from a fresh inflate on
                // every click, so visibility changes below never carry over between rows.
                PopupMenu popupMenu = new PopupMenu(GetSubjectsAllSessionDetails.this, v);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.academicplanning_session_menu, menu);
                String sessionDate = sessionInfo.getProposedDate();

                //fetch current system date
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting today and parsing it back drops the time of day, so the comparison
                // works on whole days and a session dated today counts as equal.
                String c = df.format(new Date());
                try {
                    Date currentdate = df.parse(c);
                    Date date = df.parse(sessionDate);
                    // Worked case: a session dated yesterday or today gives compareTo of zero or
                    // more and shows both the completion and attendance items; a session dated
                    // tomorrow gives a negative result and hides both, leaving the other inflated
                    // items unchanged.
                    if (currentdate.compareTo(date) == 0 || currentdate.compareTo(date) > 0) {  //current date and session date matches or sessiondate is less than current date
                        menu.findItem(R.id.menu_update_completion_details).setVisible(true);
                        menu.findItem(R.id.menu_mark_attendance).setVisible(true);
                    } else {
                        menu.findItem(R.id.menu_update_completion_details).setVisible(false);
                        menu.findItem(R.id.menu_mark_attendance).setVisible(false);
                    }

                } catch (ParseException e) {
                    // If either date fails to parse, both items keep whatever visibility the menu
                    // resource gives them.
                    e.printStackTrace();
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each branch copies the model's fields into extras for the target screen;
                        // the extra keys differ in case between screens, such as "proposedContent"
                        // and "proposedcontent", and must match what each target reads.
                        switch (item.getItemId()) {
                            case R.id.menu_mark_attendance:
                                Intent intentmarkattendance = new Intent(GetSubjectsAllSessionDetails.this, AttendanceMarkActivity.class);
                                intentmarkattendance.putExtra("SubjectName", sessionInfo.getSubjectName());
                                intentmarkattendance.putExtra("SemesterName", sessionInfo.getSemesterName());
                                intentmarkattendance.putExtra("SemesterId", sessionInfo.getSemesterId());
                                intentmarkattendance.putExtra("SessionType", sessionInfo.getsessionType());
                                intentmarkattendance.putExtra("SessionId", sessionInfo.getSessionId());
                                intentmarkattendance.putExtra("Attendance", sessionInfo.getAttendance());
                                // A null batch id is replaced by "NA" on the model object itself,
                                // so the change persists in sessionList for later clicks as well
                                // as being sent in this extra.
                                if (sessionInfo.getBatchId() == null) {
                                    sessionInfo.setBatchId("NA");
                                }
                                intentmarkattendance.putExtra("BatchId", sessionInfo.getBatchId());
                                intentmarkattendance.putExtra("StreamName", sessionInfo.getStreamName());
                                intentmarkattendance.putExtra("StreamId", sessionInfo.getStreamId());
                                startActivity(intentmarkattendance);
                                break;
                            case R.id.menu_update_completion_details:
                                Intent intentUpdateComletionDetails = new Intent(GetSubjectsAllSessionDetails.this, UpdateCompletionDetailsActivity.class);
                                intentUpdateComletionDetails.putExtra("sessionid", sessionInfo.getSessionId());
                                intentUpdateComletionDetails.putExtra("completionStartTime", sessionInfo.getCompletionStartTime());
                                intentUpdateComletionDetails.putExtra("completionEndtime", sessionInfo.getCompletionEndTime());
                                intentUpdateComletionDetails.putExtra("comment", sessionInfo.getComment());
                                intentUpdateComletionDetails.putExtra("contentBeyondSyllabus", sessionInfo.getContentBeyondSyllabus());
                                // A null completion topic is likewise set to "NA" on the model
                                // before it is sent.
                                if (sessionInfo.getCompletionTopic() == null) {
                                    sessionInfo.setCompletionTopic("NA");
                                }
                                intentUpdateComletionDetails.putExtra("completionTopic", sessionInfo.getCompletionTopic());
                                intentUpdateComletionDetails.putExtra("completionContent", sessionInfo.getCompletionContent());
                                intentUpdateComletionDetails.putExtra("teachingMethodologies", sessionInfo.getTeachingMethod());
                                intentUpdateComletionDetails.putExtra("completiondate", sessionInfo.getCompletionDate());
                                intentUpdateComletionDetails.putExtra("proposedtopic", sessionInfo.getProposedTopic());
                                intentUpdateComletionDetails.putExtra("proposedcontent", sessionInfo.getProposedContent());
                                intentUpdateComletionDetails.putExtra("starttime", sessionInfo.getStartTime());
                                intentUpdateComletionDetails.putExtra("endtime", sessionInfo.getEndTime());
                                intentUpdateComletionDetails.putExtra("sessiondate", sessionInfo.getProposedDate());
                                startActivity(intentUpdateComletionDetails);
                                break;
                            case R.id.menu_update_proposed_details:
                                Intent intentEditSession = new Intent(GetSubjectsAllSessionDetails.this, CreateOrUpdateSessionActivity.class);
                                // The "UPDATE" process value selects edit mode in the
                                // create-or-update screen, which also receives the session id to
                                // update.
                                intentEditSession.putExtra("process", "UPDATE");
                                intentEditSession.putExtra("proposedtopic", sessionInfo.getProposedTopic());
                                intentEditSession.putExtra("proposedContent", sessionInfo.getProposedContent());
                                intentEditSession.putExtra("starttime", sessionInfo.getStartTime());
                                intentEditSession.putExtra("endtime", sessionInfo.getEndTime());
                                intentEditSession.putExtra("sessiondate", sessionInfo.getProposedDate());
                                intentEditSession.putExtra("subjectid", sessionInfo.getSubjectId());
                                if (sessionInfo.getBatchId() == null) {
                                    sessionInfo.setBatchId("NA");
                                }
                                intentEditSession.putExtra("batchid", sessionInfo.getBatchId());
                                intentEditSession.putExtra("sessionid", sessionInfo.getSessionId());
                                intentEditSession.putExtra("semesterid", sessionInfo.getSemesterId());
                                startActivity(intentEditSession);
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
     * Rebuilds the list from the local store: each row map becomes one AcademicPlanningList with
     * times converted to 12-hour form, then a new adapter is attached.
     */
    private void getSessionsFromLocaldatabase() {
        sessionList.clear();
        progressBar.setVisibility(View.GONE);
        // Same five-part filter as the count in onResume and the id list in
        // checkSessionIdForDeleteOperation, so all three see the same set of rows.
        ArrayList<HashMap<String, String>> faculty_list = db.getSessionDetailsOfSubject(SubjectId, batchId, Acayear, streamId, getIntent().getStringExtra("semesterid"));
        for (HashMap<String, String> faculty : faculty_list) {
            // Every key read here must be present with a non-null value, because calling toString
            // on a missing entry throws NullPointerException.
            String subject= faculty.get("Subject").toString();
            String startTime= faculty.get("StartTime").toString();
            String endTime= faculty.get("EndTime").toString();
            String sessionType= faculty.get("Type").toString();
            String SemesterName= faculty.get("SemesterName").toString();
            String SemesterId= faculty.get("SemesterId").toString();
            String Attendance= faculty.get("Attendance").toString();
            String sessionId= faculty.get("SessionId").toString();
            String streamName = faculty.get("SessionStreamName").toString();
            String streamId = faculty.get("SessionStreamId").toString();
            String completionTopic= faculty.get("CompletionTopic").toString();
            String proposedTopic = faculty.get("ProposedTopic").toString();
            String proposedContent = faculty.get("ProposedContent").toString();
            String completionContent = faculty.get("CompletionContent").toString();
            String completionStartTime = faculty.get("CompletionStartTime").toString();
            String completionEndTime = faculty.get("CompletionEndTime").toString();
            String contentBeyondSyllabus = faculty.get("ContentBeyondSyllabus").toString();
            String teachingMethodology = faculty.get("TeachingMethod").toString();
            String comment = faculty.get("Comment").toString();
            String subjectId = faculty.get("SubjectId").toString();
            String proposedDate = faculty.get("proposedDate").toString();
            String completionDate = faculty.get("completionDate").toString();
            String sessionCreator= faculty.get("sessionCreator").toString();
            String sessionCreatorId= faculty.get("sessionCreatorId").toString();

            // Batch id and name are read only for practical rows; for any other type they stay
            // null and go to a constructor that takes no batch.
            String practicalSessionbatchId = null;
            String batchName = null;
            if(sessionType.equalsIgnoreCase("Practical")) {
                practicalSessionbatchId = faculty.get("BatchId").toString();
                batchName = faculty.get("BatchName").toString();
            }
            // The stored start and end times must match this pattern with microsecond digits, such
            // as "14:05:00.000000", because the throwing parse overload is used for them.
            final SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm:ss.SSSSSS");
            Date dt = null;
            Date dt1 = null;
            Date dt2=null;
            Date dt3=null;
            try {
                dt = sdfs.parse(startTime);
                dt1 = sdfs.parse(endTime);
                // Completion times may be absent or in another form, so the ParsePosition overload
                // is used; it returns null instead of throwing, and the raw text is kept further
                // down.
                dt2= sdfs.parse(completionStartTime, new ParsePosition(0));
                dt3 = sdfs.parse(completionEndTime, new ParsePosition(0));
            } catch (final ParseException e) {
                e.printStackTrace();
            }
            final SimpleDateFormat sdfs1 = new SimpleDateFormat("HH:mm");
            String startTimeInHoursMinute = sdfs1.format(dt);
            String endTimeInHoursMinute = sdfs1.format(dt1);
            // Worked case: "NA" fails both parses and is shown as "NA"; "10:30:00" has no
            // fractional part, so this stage keeps it unchanged, and the next stage reads its
            // "10:30" prefix and turns it into "10:30 AM".
            String completionStartTimeInHoursMinute= dt2 != null ? sdfs1.format(dt2) : completionStartTime;
            String completionEndTimeInHoursMinute= dt3 != null ? sdfs1.format(dt3) : completionEndTime;

            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            DateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa");
            Date start = null;
            Date end = null;
            Date sessionCompletionStartTime =null;
            Date sessionCompletionEndTime = null;
            try {
                // Second stage: the "HH:mm" text is parsed again so it can be printed with an
                // AM/PM marker.
                start = simpleDateFormat.parse(startTimeInHoursMinute);
                end = simpleDateFormat.parse(endTimeInHoursMinute);
                sessionCompletionStartTime = simpleDateFormat.parse(completionStartTimeInHoursMinute, new ParsePosition(0));
                sessionCompletionEndTime = simpleDateFormat.parse(completionEndTimeInHoursMinute, new ParsePosition(0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Worked case: "14:05:00.000000" becomes "14:05" and then "02:05 PM".
            String startTimeWithAMorPM= simpleDateFormat1.format(start);
            String endTimeWithAMorPM= simpleDateFormat1.format(end);
            String completionstartTimeWithAMorPM= sessionCompletionStartTime != null ? simpleDateFormat1.format(sessionCompletionStartTime) : completionStartTimeInHoursMinute;
            String completionendTimeWithAMorPM= sessionCompletionEndTime != null ? simpleDateFormat1.format(sessionCompletionEndTime) : completionEndTimeInHoursMinute;

            // Matching on type ignores case; a type other than theory or practical leaves
            // sessionListItem null, and that null is still added to the list.
            AcademicPlanningList sessionListItem = null;
            if (sessionType.equalsIgnoreCase("theory")) {
                sessionListItem = new AcademicPlanningList(subject, startTimeWithAMorPM, endTimeWithAMorPM, sessionType,
                        SemesterName, SemesterId, Attendance, sessionId, streamName, streamId, completionTopic, proposedTopic,
                        proposedContent, completionContent, completionstartTimeWithAMorPM, completionendTimeWithAMorPM, contentBeyondSyllabus, teachingMethodology, comment, subjectId, proposedDate, completionDate, sessionCreator,sessionCreatorId);
            } else if (sessionType.equalsIgnoreCase("practical")) {
                sessionListItem = new AcademicPlanningList(subject, startTimeWithAMorPM, endTimeWithAMorPM, sessionType,
                        SemesterName, SemesterId, Attendance, sessionId, practicalSessionbatchId, batchName, streamName, streamId, completionTopic, proposedTopic,
                        proposedContent, completionContent, completionstartTimeWithAMorPM, completionendTimeWithAMorPM, contentBeyondSyllabus, teachingMethodology, comment, subjectId, proposedDate,
                        completionDate, sessionCreator , sessionCreatorId);
            }
            sessionList.add(sessionListItem);
        }
        HashMap<String, String> user = db.getUserDetailsFaculty();
        String facultyId = user.get("facultyId");
        // The faculty id is passed to the adapter along with the rows; a new adapter replaces the
        // old one on each load, so the click listener has to be set again afterwards.
        recyclerViewadapter = new AcademicPlanningAdapter(sessionList, GetSubjectsAllSessionDetails.this, facultyId);
        recyclerView.setAdapter(recyclerViewadapter);
    }
    private void webserviceCallTofetchSessions(final String subjectId, final String batchId) {
        // The progress bar is hidden again by the response, the error handler or the local load.
        progressBar.setVisibility(View.VISIBLE);
        // Emptied at the start of every request so the later delete pass compares local ids only
        // against this response.
        webServicesessionList.clear();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_SESSIONLIST_SUBJECTWISE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject jObj = new JSONObject(response);
                    // True means the payload contains SessionDetails.
                    boolean success = jObj.getBoolean("success");
                    // A false success flag only shows a warning; local rows are not deleted or
                    // reloaded in that case.
                    if (success == true) {

                        JSONArray sessionDetails = jObj.getJSONArray("SessionDetails");

                        if (sessionDetails.length() == 0) {

                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No sessions created for subject " + getIntent().getStringExtra("subjectname"));
                            // With an empty array, webServicesessionList is still empty, so this
                            // pass deletes every local session matching the filter; the list is
                            // not rebuilt and no listener is attached.
                            checkSessionIdForDeleteOperation();

                        } else {


                            // An item that fails to parse is caught inside the loop, so the rest
                            // of the array is still processed; its id is never added to
                            // webServicesessionList, so any local copy is removed by the delete
                            // pass.
                            for (int i = 0; i < sessionDetails.length(); i++) {
                                textViewWarning.setVisibility(View.GONE);

                                try {
                                    JSONObject sessionDetailsjsonobject = sessionDetails.getJSONObject(i);
                                    String sessionId = null, sessionStartTime = null, sessionEndTime = null, semesterId = null
                                            , semesterName = null, attendance = null, sessionSubjectName = null;
                                    String sessionStreamId = null, sessionStreamName = null, completionTopic = null, proposedTopic = null, proposedContent = null, completionContent = null;
                                    String completionStartTime = null, completionEndTime = null, comment = null, contentBeyondSyllabus = null, teachingmethodology = null;
                                    String sessionType = null, sessionBatchId = null, sessionBatchName = null, subjectId, proposedDate = null, completionDate = null;
                                    String sessionCreator, sessionCreatorId;
                                    boolean practicalSession = false;
                                    sessionId = sessionDetailsjsonobject.getString("SessionId");

                                    sessionStartTime = sessionDetailsjsonobject.getString("StartTime");
                                    sessionEndTime = sessionDetailsjsonobject.getString("EndTime");
                                    semesterId = sessionDetailsjsonobject.getString("SemesterId");
                                    semesterName = sessionDetailsjsonobject.getString("SemesterName");
                                    attendance = sessionDetailsjsonobject.getString("Attendance");
                                    // Subject name, session type and batch name come from the
                                    // launching intent, and stream name and id from the stored
                                    // user selection, not from the JSON item.
                                    sessionSubjectName = getIntent().getStringExtra("subjectname");
                                    sessionType = getIntent().getStringExtra("type");
                                    HashMap<String, String> user = db.getUserSelection();
                                    sessionStreamName = user.get("Streamname");
                                    sessionStreamId = user.get("Streamid");
                                    completionTopic = sessionDetailsjsonobject.getString("CompletionTopic");
                                    proposedTopic = sessionDetailsjsonobject.getString("ProposedTopic");
                                    proposedContent = sessionDetailsjsonobject.getString("ProposedContent");
                                    completionContent = sessionDetailsjsonobject.getString("CompletionContent");
                                    completionStartTime = sessionDetailsjsonobject.getString("CompletionStartTime");
                                    completionEndTime = sessionDetailsjsonobject.getString("CompletionEndTime");
                                    contentBeyondSyllabus = sessionDetailsjsonobject.getString("ContentBeyondSyllabus");
                                    teachingmethodology = sessionDetailsjsonobject.getString("TeachingMethod");
                                    comment = sessionDetailsjsonobject.getString("Comment");
                                    subjectId = sessionDetailsjsonobject.getString("SubjectId");
                                    proposedDate = sessionDetailsjsonobject.getString("ProposedDate");
                                    completionDate = sessionDetailsjsonobject.getString("CompletionDate");
                                    sessionCreator = sessionDetailsjsonobject.getString("Creator");
                                    sessionCreatorId = sessionDetailsjsonobject.getString("Owner");
                                    // batchId here is the method parameter, which equals the
                                    // activity's batchId field because both calls pass that field.
                                    sessionBatchId = batchId; //for lecture based subject batchId is null
                                    sessionBatchName = getIntent().getStringExtra("batchname");
                                    // Each branch sets practicalSession to true, so true is stored
                                    // for every row whatever the attendance text.
                                    if (attendance == "NONE") {
                                        practicalSession = true;
                                    } else if (attendance == "") {
                                        practicalSession = true;
                                    } else {
                                        practicalSession = true;
                                    }

                                    // Three outcomes: a count of zero or less inserts the row; a
                                    // positive count with no pending offline sync updates it; a
                                    // positive count with a pending sync leaves the local row
                                    // untouched.
                                    int offlineCount = db.checkofflineSessionCount(sessionId);
                                    if (offlineCount <= 0) {
                                        db.addSessionDeails(sessionId, proposedDate, sessionStartTime, sessionEndTime, semesterId, semesterName, attendance, sessionSubjectName,
                                                sessionType, practicalSession, sessionBatchId, sessionBatchName, sessionStreamName, sessionStreamId, completionTopic,
                                                proposedTopic, proposedContent, completionContent, completionStartTime, completionEndTime, contentBeyondSyllabus, teachingmethodology, comment,
                                                subjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
                                    } else if (offlineCount > 0 && !pendingSync(sessionId)) {
                                        // Only the update path passes the free-text fields through
                                        // removeQuotesAndSpecialSymbols; the insert path above
                                        // stores them as received.
                                        proposedTopic = StringOperation.removeQuotesAndSpecialSymbols(proposedTopic);
                                        proposedContent = StringOperation.removeQuotesAndSpecialSymbols(proposedContent);
                                        completionContent = StringOperation.removeQuotesAndSpecialSymbols(completionContent);
                                        contentBeyondSyllabus = StringOperation.removeQuotesAndSpecialSymbols(contentBeyondSyllabus);
                                        comment = StringOperation.removeQuotesAndSpecialSymbols(comment);
                                        completionTopic = StringOperation.removeQuotesAndSpecialSymbols(completionTopic);

                                        db.updateSessionDetails(sessionId, proposedDate, sessionStartTime, sessionEndTime, semesterId, semesterName, attendance, sessionSubjectName,
                                                sessionType, practicalSession, sessionBatchId, sessionBatchName, sessionStreamName, sessionStreamId, completionTopic,
                                                proposedTopic, proposedContent, completionContent, completionStartTime, completionEndTime, contentBeyondSyllabus, teachingmethodology, comment,
                                                subjectId, proposedDate, completionDate, sessionCreator, sessionCreatorId);
                                    }
                                    // Recording the id marks this session as still on the server,
                                    // so the delete pass keeps it.
                                    webServicesessionList.add(sessionId);

                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(),
                                            "No data Available.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            // Order matters: deleting stale rows before reading back means the
                            // rebuilt list holds only sessions the server returned, and the
                            // listener can only be attached once the new adapter exists.
                            checkSessionIdForDeleteOperation();
                            getSessionsFromLocaldatabase();
                            setOnClickListenerToRecyclerView();
                        }

                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No sessions are available for subject " + getIntent().getStringExtra("subjectname"));

                    }


                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),
                            "No data Available.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the snackbar is styled with a white background and
                // red text; the current list and local rows are left as they were.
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

                // Called by Volley when the request body is built, so it reads the stored user
                // details at send time rather than when the request object was created.
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String username = user.get("Username");

                HashMap<String, String> user1 = db.getUserSelection();
                String acayear = user1.get("Yearid");
                String streamId = user1.get("Streamid");

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("aca_year", acayear);
                params.put("streamid", streamId);
                params.put("SemesterId", getIntent().getStringExtra("semesterid"));
                params.put("subjectid", subjectId);
                // For a lecture-based subject this batchid value is null.
                params.put("batchid", batchId);

                return params;
            }
        };
        // 40-second timeout, Volley's default retry count, and a backoff multiplier of 1, so each
        // retry keeps the same timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_sessiondetails");
    }
    /**
     * Removes local sessions for the current filter whose ids are missing from
     * webServicesessionList, which must already hold the ids from the current response.
     */
    private void checkSessionIdForDeleteOperation() {
        ArrayList<String> sessionListFromLocalDatabase = new ArrayList<>();
        ArrayList<String> sessionDeleteList = new ArrayList<>();
        sessionListFromLocalDatabase = db.getSessionListId(SubjectId, batchId, Acayear, streamId, getIntent().getStringExtra("semesterid"));
        for (String sessionIds : sessionListFromLocalDatabase) {
            // Worked case: local ids A, B and C against server ids A and C put only B on the
            // delete list.
            if (!webServicesessionList.contains(sessionIds)) {
                sessionDeleteList.add(sessionIds);
            }
        }
        for (int i = 0; i < sessionDeleteList.size(); i++) {
            String sessionId = sessionDeleteList.get(i);
            db.deleteExtraSessionFromLocaldatabase(sessionId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The toolbar uses the faculty navigation menu, whose home item is handled below.
        inflater.inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        switch (id) {
            case R.id.action_home:
                Intent intent= new Intent(getApplicationContext(),FacultyAccountNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                // Clearing the task and starting a new one makes the navigation screen the only
                // activity left, so Back from it does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {

        // Counts all locally stored sessions for this subject, batch, year, stream and semester,
        // not only those made offline.
        localSessionCount = db.getSubjectSessionDetails(SubjectId, batchId,  Acayear, streamId, getIntent().getStringExtra("semesterid"));
        // The progress bar is shown here and hidden by either the local load or the request's
        // response.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.removeAllViews();

        // A positive count reads the stored rows without a network call; only a count of zero or
        // less triggers the request, so newer server data then arrives only through
        // swipe-to-refresh.
        if (localSessionCount > 0) {
            getSessionsFromLocaldatabase();
            setOnClickListenerToRecyclerView();
        } else {
            webserviceCallTofetchSessions(SubjectId, batchId);
        }

        super.onResume();
    }

    /** True while attendance marked offline for the session waits for its sync; a reload must not overwrite it. */
    private boolean pendingSync(String sessionId) {
        // Queries every offline session row on each call and compares ids; calling equals on the
        // non-null sessionId means a row without a "SessionId" value simply does not match.
        for (HashMap<String, String> row : db.getOfflineSessionDetails()) {
            if (sessionId.equals(row.get("SessionId"))) {
                return true;
            }
        }
        return false;
    }

}
