/*
 * Lets a faculty member mark attendance for one class session. Session, subject and semester
 * details come from the launching intent. Students come from the local SQLite store, which is
 * first filled from the server student-list service when it holds no rows for the stream and
 * semester. The list is rebuilt by prepareStudentData, which shares the fields studentlist,
 * Attendance, AttendanceStatus and the present/absent counters with the dialogs and the adapter
 * callbacks. Confirming an update writes the absent student ids for the session to the database
 * and, when online, AutoSyncData posts each session returned by the offline query to the sync
 * service.
 */
package com.galbetor.faculty.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.AcademicStudentListAdapter;
import com.galbetor.faculty.ModelClasses.AcademicPlanningStudentList;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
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

public class AttendanceMarkActivity extends AppCompatActivity implements View.OnClickListener,AcademicStudentListAdapter.OnClickListner,
                                                                         ConnectivityReceiver.ConnectivityReceiverListener {

      /**
       * Stream id from the intent; it is part of every student query and is sent as insti_id to
       * the student-list service.
       */
      private String StreamId;
      private TextView textViewStudentListWarning;
      private Button buttonMarkAllAbsent;
      private Button buttonUpdate;
      private CoordinatorLayout coordinatorLayout;
      private RecyclerView recyclerView;
      private static final String TAG=AttendanceMarkActivity.class.getSimpleName();
      /**
       * Rows shown in the recycler view; prepareStudentData clears and refills it, and
       * updateStudentListDatabase reads each row's status from it.
       */
      private List<AcademicPlanningStudentList> studentlist=new ArrayList<>();
      private AcademicStudentListAdapter mAdapter;
      RecyclerView.LayoutManager recyclerViewlayoutManager;
      ProgressBar progressBar;
      private String AcademicYearId;
      /**
       * Default status applied to each row by prepareStudentData (true means present); it is also
       * overwritten per row while the list is built.
       */
      private boolean AttendanceStatus;
      /**
       * Stays null unless the session type is practical, and is passed as is to the student query.
       */
      private String BatchId;
      private SQLiteHandler db;
      private TextView textviewsemestername;
      private TextView textviewsubjectname;
      String SessionType;
      String SessionId;
      /**
       * Attendance stored for the session, as passed by the caller; "NONE" hides the clear button,
       * and any "update" rebuild empties it for the rest of the activity's life.
       */
      String Attendance;
      String subjectName;
      String SemesterName;
      String SemesterId;
      /**
       * Last connectivity message shown; showToast and the clear-attendance flow both overwrite
       * it.
       */
      String message;
      private String StreamName;
      private TextView textViewSubjectDetails;
      private TextView textViewStudentDetails;
      private ImageView buttonClearAttendance;
      /**
       * Running totals shown in the "Total n [ P = x A = y ]" label; reset on each rebuild and
       * shifted by one on each status toggle.
       */
      private int presentStudent;
      private int absentStudents;





      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_attendance_mark);

            buttonUpdate=(Button)findViewById(R.id.btn_update_studentlist);
            coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatelayout_studentlist);
            progressBar=(ProgressBar)findViewById(R.id.progressBar1);
            buttonMarkAllAbsent=(Button)findViewById(R.id.btn_mark_all_absent);
            textViewStudentListWarning=(TextView)findViewById(R.id.tv_studentlist_warning);
            textViewSubjectDetails=(TextView)findViewById(R.id.tv_subnameandsemester);
            textViewStudentDetails=(TextView)findViewById(R.id.tv_studentDetails);
            buttonClearAttendance=(ImageView)findViewById(R.id.btn_clear_attendance);



            // Tints the spinner black; it stays visible until prepareStudentData or a server
            // response hides it.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            progressBar.setVisibility(View.VISIBLE);
            // Removing the transformation method keeps the button text as written instead of the
            // default all-caps form.
            buttonMarkAllAbsent.setTransformationMethod(null);
            buttonUpdate.setTransformationMethod(null);

            db = new SQLiteHandler(this);

            recyclerView=(RecyclerView)findViewById(R.id.subjectlist_recyclerview_for_studentlist);
            // Tells the recycler view that item changes won't alter its own size, so it can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);
            recyclerViewlayoutManager=new LinearLayoutManager(getApplicationContext());

            recyclerView.setLayoutManager(recyclerViewlayoutManager);


            subjectName=getIntent().getStringExtra("SubjectName");
            SemesterName=getIntent().getStringExtra("SemesterName");
            SemesterId=getIntent().getStringExtra("SemesterId");
            SessionType=getIntent().getStringExtra("SessionType");
            SessionId=getIntent().getStringExtra("SessionId");
            Attendance=getIntent().getStringExtra("Attendance");
            StreamName=getIntent().getStringExtra("StreamName");

           // A session whose attendance is "NONE" has nothing to clear, so the clear button is
           // hidden; any other value shows it.
           if (Attendance.equalsIgnoreCase("NONE")){
               buttonClearAttendance.setVisibility(View.INVISIBLE);
           }
           else {
                 buttonClearAttendance.setVisibility(View.VISIBLE);
           }


            BatchId=null;
            // Only practical sessions are filtered by batch, so BatchId is read from the intent
            // just for them.
            if (SessionType.equalsIgnoreCase("practical")){
                BatchId=getIntent().getStringExtra("BatchId");
            }





            // Academic year comes from the saved user selection, not from the intent.
            AcademicYearId=db.getUserSelection().get("Yearid");

            StreamId=getIntent().getStringExtra("StreamId");
            // Counts cached students for this year, stream, semester and stream name; the result
            // decides below whether the server must be called first.
            int studentListCount=db.getStudentListCount(AcademicYearId,StreamId,SemesterId,StreamName);


            // No cached students yet: fetch them from the server first
            if (studentListCount < 1){
                webServiceCallForStudentList();

            }
            else {
                // Cached students exist, so the list is built at once with everyone present by
                // default and any stored attendance applied on top.
                AttendanceStatus=true;
                prepareStudentData(SemesterId,AcademicYearId,StreamId,SessionType,BatchId,StreamName,AttendanceStatus,"default");
            }


            // Shows the subject with its semester in brackets, e.g. "Maths ( Sem 3 )".
            textViewSubjectDetails.setText(subjectName+" ( "+SemesterName+" )");
            buttonUpdate.setOnClickListener(this);
            buttonMarkAllAbsent.setOnClickListener(this);
            buttonClearAttendance.setOnClickListener(this);
            // Shows a snackbar with the current network state at start-up.
            checkConnection();

      }



      /**
       * Rebuilds the whole list from the database: it resets the counters, reads the student rows,
       * picks each student's status and counts, then attaches a fresh adapter. Mode "update"
       * ignores the stored attendance so that status applies to every student, as used by
       * mark-all-absent and clear; any other mode applies the stored absent ids.
       */
      private void prepareStudentData(String semesterId,String academicYearId,String streamId,String sessionType,String batchId,String streamName,boolean status,String mode){
            presentStudent =0;
            absentStudents=0;
            studentlist.clear();
            // Loading is over once the list is built from local data, so the spinner is hidden
            // before the query.
            progressBar.setVisibility(View.GONE);
            // Each row is a map that must hold StudentId, Firstname, Lastname, Rollnumber and
            // StudentDp, which are read below.
            ArrayList<HashMap<String, String>> studentListDetails = db.getSemesterStudentDetailsForAttendance(semesterId,academicYearId,streamId,sessionType,batchId,streamName);
            // An empty result only shows a toast; the loop then does nothing and the label reads
            // "Total 0 [ P = 0 A = 0 ]".
            if (studentListDetails.isEmpty()){
                  Toast.makeText(getApplicationContext(),"Please Configure Student Information from Student Details Section.",Toast.LENGTH_SHORT).show();
            }


            for (HashMap<String,String> studentMap:studentListDetails) {
                  String studentId = studentMap.get("StudentId").toString();
                  String firstname = studentMap.get("Firstname").toString();
                  String lastname = studentMap.get("Lastname").toString();
                  String rollnumber = studentMap.get("Rollnumber").toString();
                  String studentImage = studentMap.get("StudentDp").toString();
                  AttendanceStatus=status;
                  // Clearing the field here, not just skipping it, means later default rebuilds
                  // also ignore the stored attendance.
                  if (mode.equalsIgnoreCase("update")){
                        Attendance="";
                  }

                  // With no stored attendance each student takes the given status and only one
                  // counter moves; e.g. three students with status false give P = 0 A = 3.
                  if (Attendance.isEmpty()){
                        if (AttendanceStatus){
                              presentStudent+=1;
                        }
                        else if (!AttendanceStatus){
                              absentStudents+=1;
                        }

                  }
                  else {

                        // Stored attendance lists the ids of absent students
                        if (java.util.Arrays.asList(Attendance.replaceAll("[\\[\\] ]", "").split(",")).contains(studentId)){
                            AttendanceStatus=false;
                              absentStudents+=1;

                        }
                        // Recomputed on every pass, so it is only right once the loop ends; e.g.
                        // Attendance "[12, 15]" becomes "12,15", students 10, 12, 14 and 15 give A
                        // = 2 and P = 4 - 2 = 2, and "NONE" matches no id so all are present.
                        presentStudent=studentListDetails.size()-absentStudents;
                  }
                  // Floors a counter that went below zero at zero; the else means only one of the
                  // two is checked on each pass.
                  if (presentStudent<0){
                      presentStudent=0;
                  }
                  else if (absentStudents < 0){
                      absentStudents=0;
                  }

                  // The status passed here is the per-row value picked above, so absent ids from
                  // stored attendance show as unchecked rows.
                  AcademicPlanningStudentList studentListObject = new AcademicPlanningStudentList(studentId, firstname, lastname, rollnumber, AttendanceStatus,studentImage);
                  studentlist.add(studentListObject);
            }

            // Label shows the row count and both counters after the loop.
            textViewStudentDetails.setText("Total "+studentListDetails.size()+" [ P = "+presentStudent +" A = "+absentStudents+" ]");






            // A new adapter is made on every rebuild and replaces the old one in the recycler
            // view.
            mAdapter = new AcademicStudentListAdapter(getApplicationContext(), studentlist);
            recyclerView.setAdapter(mAdapter);
            // Only the status callback is used; it keeps the counters in step with each toggle
            // without rebuilding the list.
            mAdapter.setOnClickListener(new AcademicStudentListAdapter.OnClickListner() {
                  @Override
                  public void onClick(int position, AcademicPlanningStudentList studentList) {

                  }

                  @Override
                  public void onStatusChanged(int position, AcademicPlanningStudentList student) {
                        // A row switched to present moves one from absent to present, e.g. P = 2 A
                        // = 2 becomes P = 3 A = 1, and the label is redrawn.
                        if (student.getStatus()){
                              presentStudent+=1;
                              absentStudents-=1;
                              textViewStudentDetails.setText("Total "+studentListDetails.size()+" [ P = "+presentStudent +" A = "+absentStudents+" ]");
                        }
                        else if (!student.getStatus()){
                            // A row switched to absent moves one from present to absent and
                            // redraws the label.
                            absentStudents+=1;
                            presentStudent-=1;
                            textViewStudentDetails.setText("Total "+studentListDetails.size()+" [ P = "+presentStudent +" A = "+absentStudents+" ]");
                        }
                  }
            });


      }

      /**
       * Fetches the student list for this stream, semester and year, stores each student in SQLite
       * and then builds the list from the database, so later openings use the cache.
       */
      private void webServiceCallForStudentList() {

            // Both action buttons stay hidden until the server returns students, so nothing can be
            // marked on an empty list.
            buttonMarkAllAbsent.setVisibility(View.GONE);
            buttonUpdate.setVisibility(View.GONE);
            StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.URL_STUDENTLIST, new Response.Listener<String>() {
                  @Override
                  public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                              JSONObject jsonObject=new JSONObject(response);
                              // A missing StudentList key throws and falls into the outer catch,
                              // which shows "No data available."
                              JSONArray subjectJsonArray = jsonObject.getJSONArray("StudentList");

                              // An empty array shows the warning text and keeps the buttons
                              // hidden; no rows are stored and the list is not built.
                              if (subjectJsonArray.length()==0){

                                    textViewStudentListWarning.setVisibility(View.VISIBLE);
                                    textViewStudentListWarning.setText("No Student data available. Please connect with Team ExampleSoft");
                                    buttonMarkAllAbsent.setVisibility(View.GONE);
                                    buttonUpdate.setVisibility(View.GONE);
                              }

                              else {
                                    buttonMarkAllAbsent.setVisibility(View.VISIBLE);
                                    buttonUpdate.setVisibility(View.VISIBLE);

                                    for (int i=0;i<subjectJsonArray.length();i++){
                                          textViewStudentListWarning.setVisibility(View.GONE);
                                          try {
                                                JSONObject studentObject = subjectJsonArray.getJSONObject(i);

                                                // Every field is required; a missing key in one
                                                // entry skips only that student through the inner
                                                // catch.
                                                String sstudentid = studentObject.getString("StudentId");
                                                String firstname = studentObject.getString("FirstName");
                                                String lastname = studentObject.getString("LastName");
                                                String rollnumber = studentObject.getString("RollNo");
                                                String prnnumber = studentObject.getString("PRNNo");
                                                String studentimageurl = studentObject.getString("UserDp");
                                                String batchid = studentObject.getString("BatchId");
                                                String batchidcopy = studentObject.getString("BatchId");
                                                String semesterid = studentObject.getString("SemesterId");
                                                String streamyearid = studentObject.getString("Acayear");
                                                String email = studentObject.getString("Email");

                                                // BatchId is read twice and passed in two separate
                                                // arguments; the stream id and name come from the
                                                // intent, not the response.
                                                db.addStudentDetails(sstudentid, firstname, lastname, rollnumber, prnnumber, batchid, batchidcopy, semesterid, streamyearid, StreamId, studentimageurl, StreamName,email);

                                          }catch (JSONException e){
                                                e.printStackTrace();
                                                progressBar.setVisibility(View.GONE);

                                          }

                                    }

                                    AttendanceStatus=true;
                                    // Builds the list from the rows just stored, with everyone
                                    // present by default and any stored attendance applied.
                                    prepareStudentData(SemesterId,AcademicYearId,StreamId,SessionType,BatchId,StreamName,AttendanceStatus,"default");





                              }



                        } catch (JSONException e) {
                              Toast.makeText(getApplicationContext(),"No data available.",Toast.LENGTH_SHORT).show();
                              progressBar.setVisibility(View.GONE);
                              e.printStackTrace();
                        }

                  }
            }, new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError error) {
                        // Network or server failures show a long snackbar with red text on a white
                        // background and hide the spinner; nothing is stored.
                        Snackbar snackbar=Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again.",Snackbar.LENGTH_LONG);
                        View sbView=snackbar.getView();
                        sbView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextView textView=(TextView)sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.RED);
                        snackbar.show();
                        progressBar.setVisibility(View.GONE);
                  }
            }){
                  @Override
                  protected Map<String, String> getParams() {
                        // Parameters are read when the request is sent, so the username and year
                        // come from the database at that moment.
                        String userName=db.getUserDetailsFaculty().get("Username");
                        String academicYear=db.getUserSelection().get("Yearid");

                        Map<String,String> params=new HashMap<>();
                        params.put("username",userName);
                        params.put("insti_id",StreamId);
                        params.put("group_id",SemesterId);
                        params.put("aca_year", academicYear);
                        // The batch parameter is sent as the fixed value "2" whatever the session
                        // type.
                        params.put("batch", "2");

                        return params;
                  }
            };

            // Volley waits 40 seconds per attempt, retries once and keeps the same timeout for the
            // retry (multiplier 1.0).
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,1,1.0f));
            AppController.getInstance().addToRequestQueue(stringRequest,"req_academicplanningstudentlist");

      }
      /**
       * Reads the current state once and reports it; live changes arrive through
       * onNetworkConnectionChanged.
       */
      private void checkConnection(){
            boolean isConnected=ConnectivityReceiver.isConnected();
            showToast(isConnected);
      }
      private void showToast(boolean isConnected){
            // Online shows a short snackbar, offline a long one.
            if (isConnected){

                  message="Internet Connection is Available !";
                  Snackbar.make(coordinatorLayout,message,Snackbar.LENGTH_SHORT).show();

            }
            else {
                  message=" No Internet Connection !";
                  Snackbar.make(coordinatorLayout,message,Snackbar.LENGTH_LONG).show();
            }

      }


      @Override
      public void onClick(View v) {
            // Dispatches by view id: the update and mark-all-absent buttons and the clear icon
            // each open their own confirm dialog.
            switch (v.getId()){
                 case R.id.btn_update_studentlist:

                       // A brief fade to 80 percent opacity gives tap feedback before the dialog
                       // opens.
                       AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.8f);
                       v.startAnimation(alphaAnimation);
                       openAlertDialogToMarkAttendance();

                       break;
                 case R.id.btn_mark_all_absent:

                       markAllStudentAsAbsent();
                       break;

                 case R.id.btn_clear_attendance:

                       openAlertDialogueToshowWarning();
                       break;
            }

      }
      /**
       * Asks before clearing the session's attendance; on Yes it resets the local record, shows
       * every student present again and syncs when online.
       */
      private void openAlertDialogueToshowWarning(){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
            // Copies the dialog window's attributes so only the width changes; they are applied
            // after show below.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            Button yesButton=(Button)dialog.findViewById(R.id.btn_yes);
            Button noButton=(Button)dialog.findViewById(R.id.btn_no);
            TextView textView=(TextView)dialog.findViewById(R.id.text_warningmessage);
            ImageView imageView=(ImageView)dialog.findViewById(R.id.exit_image);
            imageView.setImageResource(R.drawable.warning_icon);
            yesButton.setTransformationMethod(null);
            noButton.setTransformationMethod(null);
            textView.setText("Current session's attendance will be cleared and you will lose the marked Attendance.\n\n Click Yes to CLEAR session's Attendance or\n Click NO to exit.");


            yesButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        dialog.dismiss();

                          // The local record is reset before the list is rebuilt and before any
                          // sync, so the upload reads the cleared state.
                          db.updateLocalDatabaseAttendanceStatus(SessionId);
                          checkInternetConnection();

                  }
                  private void checkInternetConnection(){
                        AttendanceStatus=true;
                        // Update mode drops the stored attendance, so every student is shown
                        // present and P equals the total.
                        prepareStudentData(SemesterId,AcademicYearId,StreamId,SessionType,BatchId,StreamName,AttendanceStatus,"update");
                        boolean isconnected=ConnectivityReceiver.isConnected();
                        // When offline the change stays local and the snackbar says the web portal
                        // was not updated.
                        if (isconnected){
                              AutoSyncData();
                              Toast.makeText(getApplicationContext(),"Attendance Cleared Successfully.",Toast.LENGTH_SHORT).show();
                        }
                        else {
                              message="No Internet Connection! Attendance cleared successfully but not updated on web portal.";
                              Snackbar.make(coordinatorLayout,message,Snackbar.LENGTH_LONG).show();
                        }
                  }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        dialog.dismiss();
                  }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
      }

      /**
       * Asks before saving the current marks; on Yes it stores the absent ids for the session and
       * syncs when online.
       */
      private void openAlertDialogToMarkAttendance(){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            Button yesButton=(Button)dialog.findViewById(R.id.btn_yes);
            Button noButton=(Button)dialog.findViewById(R.id.btn_no);
            TextView textView=(TextView)dialog.findViewById(R.id.text_warningmessage);
            ImageView imageView=(ImageView)dialog.findViewById(R.id.exit_image);
            imageView.setImageResource(R.drawable.confirmicon);
            yesButton.setTransformationMethod(null);
            noButton.setTransformationMethod(null);
            textView.setText("Are you sure, you want to update attendance of current session ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                        boolean isConnected=ConnectivityReceiver.isConnected();
                        // Once attendance is saved there is something to clear, so the clear icon
                        // is shown.
                        buttonClearAttendance.setVisibility(View.VISIBLE);

                        // The local save happens in both cases; only the upload depends on the
                        // connection, and the success toast shows either way.
                        if (isConnected){
                              updateStudentListDatabase();
                              AutoSyncData();
                        }
                        else if (!isConnected){
                              updateStudentListDatabase();
                        }

                        Toast.makeText(getApplicationContext(),"Attendance updated successfully",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                  }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        dialog.dismiss();
                  }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
      }


      /**
       * Asks before marking everyone absent; on Yes the list is rebuilt with every status false,
       * so A equals the total and P is 0. Nothing is saved until the update button is confirmed.
       */
      private void markAllStudentAsAbsent(){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            Button yesButton=(Button)dialog.findViewById(R.id.btn_yes);
            Button noButton=(Button)dialog.findViewById(R.id.btn_no);
            TextView textView=(TextView)dialog.findViewById(R.id.text_warningmessage);
            ImageView imageView=(ImageView)dialog.findViewById(R.id.exit_image);
            imageView.setImageResource(R.drawable.warning_icon);
            yesButton.setTransformationMethod(null);
            noButton.setTransformationMethod(null);
            textView.setText("Are you sure you want to mark all students as absent ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                        AttendanceStatus=false;
                        prepareStudentData(SemesterId,AcademicYearId,StreamId,SessionType,BatchId,StreamName,AttendanceStatus,"update");
                        dialog.dismiss();
                  }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        dialog.dismiss();
                  }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
      }

      // Uploads every session whose attendance is still pending on the server
      private void AutoSyncData(){
          // Each returned map must hold SessionId and Attendance; one POST is queued per session,
          // so several toasts can show.
          ArrayList<HashMap<String, String>> sessionDetails = db.getOfflineSessionDetails();

          for (HashMap<String,String> sessionMap:sessionDetails) {
              // Local final copies shadow the field so each request's listener and parameters use
              // their own session's values.
              final String SessionId=sessionMap.get("SessionId").toString();
              final String sessionAttendance=sessionMap.get("Attendance").toString();
              StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.URL_SYNCDATA, new Response.Listener<String>() {
                  @Override
                  public void onResponse(String response) {

                      try {
                          JSONObject jsonObject=new JSONObject(response);
                          // A success flag of false leaves the session untouched and shows
                          // nothing; a missing flag or malformed reply shows the connection-error
                          // toast.
                          boolean sucess=jsonObject.getBoolean("success");
                          if (sucess){
                              // Only a confirmed upload updates the session's status in the local
                              // database.
                              db.updateSessionAttendanceStatus(SessionId);
                              Toast.makeText(getApplicationContext(),"Sync Successfully Completed",Toast.LENGTH_SHORT).show();
                          }
                      } catch (JSONException e) {
                          Toast.makeText(getApplicationContext(),"Connection Error, Please try again after some time.",Toast.LENGTH_SHORT).show();
                          e.printStackTrace();
                      }

                  }
              }, new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError error) {
                      Toast.makeText(getApplicationContext(),"Connection Error, Please try again after some time.",Toast.LENGTH_SHORT).show();
                  }
              }){
                  @Override
                  protected Map<String, String> getParams() {
                      String userName=db.getUserDetailsFaculty().get("Username");
                      Map<String,String> params=new HashMap<>();
                      params.put("username",userName);
                      params.put("sessionId", SessionId);
                      params.put("attendance",sessionAttendance);
                      return params;
                  }
              };
              // Same timeout and single retry as the student-list request.
              stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,1,1.0f));
              AppController.getInstance().addToRequestQueue(stringRequest,"req_DataSynchronisation");
          }

      }
      /**
       * Collects the ids of rows marked absent and saves them for the current session; with
       * everyone present an empty list is passed.
       */
      private void updateStudentListDatabase(){
            ArrayList<String> absentstudentList = new ArrayList<>();
            for (AcademicPlanningStudentList student:studentlist) {
                  if (!student.getStatus()){
                        absentstudentList.add(student.getStudentId());
                  }
            }
            db.updateSessionAttendance(SessionId,absentstudentList);

      }


      @Override
      public void onClick(int position, AcademicPlanningStudentList studentList) {
      }

      @Override
      public void onStatusChanged(int position, AcademicPlanningStudentList studentList) {
            // Copies the status from the given object onto the row at the same position in
            // studentlist.
            studentlist.get(position).setStatus(studentList.getStatus());
      }
      @Override
      public void onResume() {
            super.onResume();
            // Registers this activity on each resume so network changes reach
            // onNetworkConnectionChanged.
            AppController.getInstance().setConnectivityListener(this);

      }

      @Override
      public void onNetworkConnectionChanged(boolean isConnected) {
            // Each connectivity change shows the same snackbar as start-up.
            showToast(isConnected);
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.clear_attendance_menu,menu);
            return true;
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
            int id=item.getItemId();
            // Home opens the navigation activity with a marker extra; NEW_TASK with CLEAR_TASK
            // clears the existing task first, so back does not return here.
            if (id==R.id.action_home){
                  Intent intent=new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                  intent.putExtra("notificationvalue","activityhomepressed");
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  startActivity(intent);
            }
            return super.onOptionsItemSelected(item);
      }
}
