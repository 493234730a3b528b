/*
 * Lists the students of one group for a faculty user, lets the user pick students one at a time or
 * all at once, and passes the chosen names and ids to SendNotificationActivity as an email
 * request. onCreate reads the year and stream from the SQLiteHandler database and the group id and
 * semester name from the launching Intent. If no students are cached locally, it fetches them with
 * a Volley POST, stores each row through db.addStudentDetails, and then rebuilds the list from the
 * database in setStudentListDataToAdapater. The picked students are held in two parallel lists,
 * display names and ids, while the adapter tracks which rows are highlighted. A support ActionMode
 * stays open while the adapter reports any selected row.
 */
package com.galbetor.faculty.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.StudentListAdapter;
import com.galbetor.faculty.ModelClasses.StudentList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callbacks, so row long-clicks and icon clicks come back here and
 * change the selection lists.
 */
public class StudentDetailsActivity extends AppCompatActivity implements StudentListAdapter.OnClickListner {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    StudentListAdapter recyclerViewadapter;
    List<StudentList> studentlist;
    /**
     * Number of students. It is first the cached count from the database and is later reset to the
     * number of rows loaded into studentlist. A value below 1 makes onCreate and refresh go to the
     * network. The select-all loops index studentlist up to this value, so it must match that
     * list's size.
     */
    int StudentList;
    /**
     * Parallel lists: index i of the name list belongs to index i of the id list. Removals take
     * the same index from both to keep them aligned.
     */
    ArrayList<String> selectedStudentList,selectedStudentIduserList;
    String SemesterName;
    private String streamName,semesterName;
    ProgressBar progressBar;
    private TextView txtViewCurrentSemesterDisplay,textViewStudentlistWarning;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Keys for both the local queries and the request parameters; groupId comes from the "groupId"
     * Intent extra.
     */
    String AcademicYearId,StreamId,groupId;
    private SQLiteHandler db;
    private LinearLayout linearLayoutSemesterName;
    private ActionModeCallback actionModeCallback;
    /**
     * Null while no contextual action mode is open. Callers start a mode only when this is null,
     * and onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faculty_fragment_studentdetails);
        // Used in the title, the empty-list warning, the toast and the extras sent to
        // SendNotificationActivity.
        semesterName=getIntent().getStringExtra("SemesterName");
        getSupportActionBar().setTitle(semesterName + " (Students)");
        db = new SQLiteHandler(getApplicationContext());
        studentlist=new ArrayList<>();
        selectedStudentList=new ArrayList<>();
        selectedStudentIduserList=new ArrayList<>();
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        recyclerView=(RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        txtViewCurrentSemesterDisplay=(TextView)findViewById(R.id.tv_semestername_in_studentlist);
        textViewStudentlistWarning=(TextView)findViewById(R.id.tv_error_warning);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinate_studentdetails);
        progressBar=(ProgressBar)findViewById(R.id.progress_load_studentlist);
        linearLayoutSemesterName=(LinearLayout)findViewById(R.id.linear_semestername);
        // Tints the spinner black; it stays visible until data is shown or a request ends.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        actionModeCallback = new ActionModeCallback();

        // getUserSelection returns a map keyed "Yearid", "Streamid" and "Streamname".
        HashMap<String, String> userSelection = db.getUserSelection();
        AcademicYearId = userSelection.get("Yearid");
        StreamId = userSelection.get("Streamid");
        streamName=userSelection.get("Streamname");
        groupId = getIntent().getStringExtra("groupId");
        // This label text also acts as state: handleActionMode compares it to choose between
        // select-all and deselect-all, so every place that sets it must use exactly these two
        // strings.
        txtViewCurrentSemesterDisplay.setText("Select all students");
        // The cached count decides, in the branch below and in onRefresh, whether to load from the
        // database or from the network.
        StudentList = db.getStudentListCount(AcademicYearId, StreamId, groupId,streamName);

        /** Code to write if someone refresh the student list.*/
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the shown list first, so the reload does not add to rows already on
                // screen.
                if(!studentlist.isEmpty())
                {
                    studentlist.clear();
                    if (recyclerViewadapter != null) {
                        recyclerViewadapter.notifyDataSetChanged();
                    }
                }
                recyclerView.removeAllViews();
                if(!selectedStudentIduserList.isEmpty() || selectedStudentIduserList!=null)
                {
                    selectedStudentIduserList.clear();
                }
                if(!selectedStudentList.isEmpty() || selectedStudentList!=null)
                {
                    selectedStudentList.clear();
                }
                if(selectedStudentList.isEmpty() || selectedStudentList==null)
                {
                    txtViewCurrentSemesterDisplay.setText("Select all students");
                }
                else
                {
                    txtViewCurrentSemesterDisplay.setText("Deselect all students");
                }
                // Finishing the mode runs onDestroyActionMode, which clears the adapter highlights
                // and puts the select-all row back.
                if (actionMode != null) {
                    actionMode.finish(); }
                // With nothing cached the request goes out at once. Otherwise the cached rows for
                // this selection are deleted first, so the stored response does not sit beside the
                // old rows.
                if(StudentList < 1) {
                    studentListWebserviceCall();
                }
                else{
                    // The delete runs on a worker thread, but join waits for it, so the request
                    // starts only after the old rows are gone; the main thread stays blocked for
                    // that time.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            db.deleteExistingStudentsFromDb(AcademicYearId, StreamId, groupId, streamName);
                        }
                    };
                    Thread thread = new Thread(r);
                    thread.start();
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    studentListWebserviceCall();
                }
                // The swipe spinner is stopped right away; progressBar shows the request's
                // progress instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
        // First load: go to the network when nothing is cached, otherwise show the cached rows
        // directly.
        if(StudentList < 1) {
            studentListWebserviceCall();
        }
        else{
            setStudentListDataToAdapater(AcademicYearId,StreamId,groupId,semesterName);
        }
    }

    /**
     * Rebuilds studentlist from the database rows for the given year, stream and group, installs a
     * fresh adapter with this activity as listener, and only then wires the select-all row. Every
     * network load ends here, so the screen always shows what the database returns, not the raw
     * response.
     */
    private void setStudentListDataToAdapater(String AcademicYearId,String StreamId,String groupId,String semesterName)
    {
        progressBar.setVisibility(View.INVISIBLE);
        if(!studentlist.isEmpty())
        {
            studentlist.clear();
        }
        // Each row map is keyed Firstname, Lastname, Rollnumber, StudentDp, Studentid and
        // studentEmail; calling toString on a missing key throws NullPointerException.
        ArrayList<HashMap<String, String>> studentList= db.getStudentList(AcademicYearId,StreamId,groupId);
        Iterator<HashMap<String,String>> itr=studentList.iterator();
        // Resets the count to the rows actually loaded, so the select-all loops cover exactly
        // these positions.
        StudentList=studentList.size();
        while (itr.hasNext())
        {
            HashMap<String, String> studentDetail = itr.next();
            String firstName = studentDetail.get("Firstname").toString();
            String lastname = studentDetail.get("Lastname").toString();
            String rollnumber = studentDetail.get("Rollnumber").toString();
            String  studentDpUrl= studentDetail.get("StudentDp").toString();
            String  studentId= studentDetail.get("Studentid").toString();
            String  studentEmailId= studentDetail.get("studentEmail").toString();
            StringBuffer res = new StringBuffer();
            String strTemp =  firstName + " " + lastname;
            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(strTemp);
            while (m.find()) {
                m.appendReplacement(res,  m.group(1).toUpperCase() + m.group(2).toLowerCase()   );
            }
            // The model keeps the names as stored; capitalised names are built only when a student
            // is added to the selection.
            StudentList list = new StudentList(firstName,lastname,rollnumber,studentDpUrl,studentId,studentEmailId);
            studentlist.add(list);
        }
        recyclerViewadapter = new StudentListAdapter(getApplicationContext(), studentlist,this);
        recyclerView.setAdapter(recyclerViewadapter);
        // Tapping the semester row toggles between selecting and deselecting every student.
        linearLayoutSemesterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleActionMode();
            }
        });

    }

    /**
     * Decides what to do from the label text. Select-all clears both lists and then, for each row
     * with a non-empty email, highlights it and adds its name and id; rows without an email are
     * counted and skipped. If every row lacks an email, including the case of zero rows where 0
     * equals 0, the label is restored and a toast is shown.
     */
    private void handleActionMode()
    {
        if(txtViewCurrentSemesterDisplay.getText().toString().equalsIgnoreCase("Select all students"))
        {
            txtViewCurrentSemesterDisplay.setText("Deselect all students");
            selectedStudentList.clear();
            selectedStudentIduserList.clear();
            int numberofemptystudentemailid=0;
            for (int i = 0; i < StudentList; i++)
            {
                StudentList list = studentlist.get(i);
                if(list.getEmailId().length()==0 || list.getEmailId()== null || list.getEmailId().isEmpty())
                {
                    numberofemptystudentemailid=numberofemptystudentemailid+1;
                }
                else {
                    // enableActionMode flips the row's highlight, so this depends on no row being
                    // highlighted yet, as in the select-all state.
                    enableActionMode(i);
                    addAllUserIdInArrayList(i);

                }
            }
            if(numberofemptystudentemailid==StudentList)
            {
                txtViewCurrentSemesterDisplay.setText("Select all students");
                Toast.makeText(StudentDetailsActivity.this,"Email id's of "+semesterName+" students are not updated yet",Toast.LENGTH_LONG).show();
            }
        }
        else if(txtViewCurrentSemesterDisplay.getText().toString().equalsIgnoreCase("Deselect all students"))
        {
            txtViewCurrentSemesterDisplay.setText("Select all students");
            if(selectedStudentList.size() != 0) {
                selectedStudentList.clear();
                selectedStudentIduserList.clear();
                for (int i = 0; i < StudentList; i++) {
                    StudentList list = studentlist.get(i);
                    if (list.getEmailId().length() == 0 || list.getEmailId() == null || list.getEmailId().isEmpty()) {
                    } else {
                        toggleSelection(i);

                    }
                }
            }
        }
    }


    /**
     * Adds one student's capitalised full name and id to the parallel lists at the same index.
     */
    private void addAllUserIdInArrayList(int i)
    {
        StudentList list = studentlist.get(i);
        StringBuffer res = new StringBuffer();
        String strTemp =  list.getFirstName()+ " " + list.getLastName();
        // Each run of ASCII letters is rewritten with its first letter upper-cased and the rest
        // lower-cased. appendReplacement copies the text between matches unchanged, and appendTail
        // adds what follows the last match. For example, "rAhul o'neil" becomes "Rahul O'Neil":
        // "o" and "neil" are separate runs split by the apostrophe.
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strTemp);
        while (m.find()) {
            m.appendReplacement(res,  m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        selectedStudentList.add(m.appendTail(res).toString());
        selectedStudentIduserList.add(list.getStudentId());
    }


    /**
     * Posts the parameters from getParams to AppConfig.URL_STUDENTLIST and expects a JSON object
     * holding a "StudentList" array. An empty array shows the warning and hides the select-all
     * row. Otherwise each element is stored in the database, and the list is rebuilt from there.
     */
    private void studentListWebserviceCall()
    {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest =new StringRequest(Request.Method.POST, AppConfig.URL_STUDENTLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    // Getting JSON Array node
                    JSONArray studentList = jsonObj.getJSONArray("StudentList");
                    // No students for this group: show the explanation and hide the selection
                    // controls, since there is nothing to select.
                    if (studentList.length() == 0)
                    {
                        textViewStudentlistWarning.setVisibility(View.VISIBLE);
                        txtViewCurrentSemesterDisplay.setVisibility(View.GONE);
                        textViewStudentlistWarning.setText("Student list is not yet added for "+semesterName+".Student list can be updated from \u2018Student Details\u2019 section of web portal of Faculty Account or from Accountant login of the Institute.\u2019");
                        linearLayoutSemesterName.setVisibility(View.GONE);
                    }
                    else {
                            for (int i = 0; i < studentList.length(); i++) {
                                textViewStudentlistWarning.setVisibility(View.GONE);
                                JSONObject c = null;
                                // A JSONException on one element shows a toast and skips only that
                                // element; the loop goes on and later elements are still stored.
                                try {
                                    c = studentList.getJSONObject(i);
                                    String studentId = c.getString("StudentId");
                                    String firstName = c.getString("FirstName");
                                    String lastName = c.getString("LastName");
                                    String rollNo = c.getString("RollNo");
                                    String prnNo = c.getString("PRNNo");
                                    String userDp = c.getString("UserDp");
                                    String acayear = c.getString("BatchId");
                                    String batch = c.getString("BatchId");
                                    String semesterid = c.getString("SemesterId");
                                    String acayearfrombackend = c.getString("Acayear");
                                    String email = c.getString("Email");

                                    // The selection is read again for each element; its stream id
                                    // is stored as the institute id of the student row.
                                    HashMap<String, String> userSelection = db.getUserSelection();
                                    String instituteid = userSelection.get("Streamid");
                                    String streamName = userSelection.get("Streamname");

                                    db.addStudentDetails(studentId, firstName, lastName, rollNo, prnNo, acayear, batch, semesterid, acayearfrombackend, instituteid,userDp,streamName,email);

                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No Student data available. Please connect with Team Northfield", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }
                            // Runs once after all elements are stored, so the adapter sees the
                            // full set.
                            setStudentListDataToAdapater(AcademicYearId, StreamId, groupId, SemesterName);

                        }

                }
                catch (JSONException e) {
                    // Reached when the response is not a JSON object or lacks "StudentList"; the
                    // select-all row is hidden because no list was loaded.
                    Toast.makeText(getApplicationContext(), "No Student data available. Please connect with Team Northfield", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    linearLayoutSemesterName.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure (no network, timeout after retries, or an error status) shows
                // a white snackbar with red text and hides the select-all row.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                linearLayoutSemesterName.setVisibility(View.GONE);
            }

        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so username, year and stream are
                // read from the database at send time, not when the request is queued; groupId
                // comes from the field.
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String uname = user.get("Username");

                HashMap<String, String> userSelection = db.getUserSelection();
                String yearid = userSelection.get("Yearid");
                String streamid = userSelection.get("Streamid");

                Map<String, String> params = new HashMap<>();
                params.put("username", uname);
                params.put("insti_id", streamid);
                params.put("group_id",groupId);
                params.put("aca_year", yearid);
                params.put("batch","2");

                return params;
            }
        };

        // 40000 ms gives a 40-second timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest,"req_studentdetails");
    }



    // For Action Mode
    @Override
    public void onRowLongClicked(int position,StudentList list) {
        // A manual selection hides the select-all row. Membership is toggled by student id: if the
        // id is already listed, the same index is removed from both lists, otherwise the
        // capitalised name and id are appended. Long-clicking a row twice therefore adds and then
        // removes it, and the second toggle brings the adapter count to 0 and ends the mode.
        linearLayoutSemesterName.setVisibility(View.GONE);
        StringBuffer res = new StringBuffer();
        String strTemp = list.getFirstName()+" "+list.getLastName();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strTemp);
        while (m.find()) {
            m.appendReplacement(res,  m.group(1).toUpperCase() + m.group(2).toLowerCase()   );
        }
        // The id list is searched because ids identify a student, and its index also locates the
        // matching name.
        int selectedIndex = selectedStudentIduserList.indexOf(list.getStudentId());
        if (selectedIndex >= 0) {
            selectedStudentList.remove(selectedIndex);
            selectedStudentIduserList.remove(selectedIndex);
        } else {
            selectedStudentList.add(m.appendTail(res).toString());
            selectedStudentIduserList.add(list.getStudentId());
        }
        enableActionMode(position);
    }


    /**
     * Opens the contextual mode on the first selection and reuses it afterwards, then flips the
     * row's highlight.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    @Override
    public void onIconClicked(int position,StudentList list) {

        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        linearLayoutSemesterName.setVisibility(View.GONE);
        StringBuffer res = new StringBuffer();
        String strTemp = list.getFirstName() + " " + list.getLastName();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strTemp);
        while (m.find()) {
            m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        int selectedIndex = selectedStudentIduserList.indexOf(list.getStudentId());
        if (selectedIndex >= 0) {
            selectedStudentList.remove(selectedIndex);
            selectedStudentIduserList.remove(selectedIndex);
        } else {
            selectedStudentList.add(m.appendTail(res).toString());
            selectedStudentIduserList.add(list.getStudentId());
        }
        toggleSelection(position);

    }

    /**
     * The adapter flips the row and reports how many rows are selected. Zero finishes the mode,
     * which triggers onDestroyActionMode. Otherwise the title shows the count, and invalidate asks
     * onPrepareActionMode again. actionMode must be non-null here, so callers start it first.
     */
    private void toggleSelection(int position) {
        recyclerViewadapter.toggleSelection(position);
        int count = recyclerViewadapter.getSelectedItemCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }


    /**
     * Drives the contextual bar: inflates its menu, handles the send-email item, and resets all
     * selection state when the mode ends.
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                // Sends the selection as comma-joined strings in matching order, for example names
                // "Anil Kumar,Riya Shah" with ids "12,15". The receiver must split both lists the
                // same way. A comma inside a name would shift that pairing.
                case R.id.menu_send_email:
                    Intent intent = new Intent(getApplicationContext(), SendNotificationActivity.class);
                    intent.putExtra("studentlist", TextUtils.join(",", selectedStudentList));
                    intent.putExtra("studentidlist", TextUtils.join(",", selectedStudentIduserList));
                    intent.putExtra("groupid",groupId);
                    intent.putExtra("semestername",semesterName);
                    intent.putExtra("type","EMAIL");
                    startActivity(intent);
                    finish();
                    mode.finish();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: back press, count reaching zero, or after sending. It
            // clears the adapter highlights and shows the select-all row again.
            recyclerViewadapter.clearSelections();
            linearLayoutSemesterName.setVisibility(View.VISIBLE);
            // Both lists are emptied just above, so the label below ends as "Select all students".
            if(!selectedStudentIduserList.isEmpty() || selectedStudentIduserList!=null)
            {
                selectedStudentIduserList.clear();
            }
            if(!selectedStudentList.isEmpty() || selectedStudentList!=null)
            {
                selectedStudentList.clear();
            }
            if(selectedStudentList.isEmpty() || selectedStudentList==null)
            {
                txtViewCurrentSemesterDisplay.setText("Select all students");
            }
            else
            {
                txtViewCurrentSemesterDisplay.setText("Deselect all students");
            }

            // Reset so the next selection starts a new mode instead of reusing a finished one.
            actionMode = null;
            // Posting defers the adapter reset and full rebind until the view's queued work runs,
            // after the mode teardown.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewadapter.resetAnimationIndex();
                    recyclerViewadapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Non-cancelable confirmation dialog. Yes forwards the current selection to
     * SendNotificationActivity like the menu action; No toggles every row and empties both lists.
     * The width is stored in lp before showing and applied after show.
     */
    private void openAlertDialogueWithButtons()
    {
        final Dialog mydialog=new Dialog(StudentDetailsActivity.this);
        mydialog.setCancelable(false);
        mydialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mydialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final Button yesButton=(Button)mydialog.findViewById(R.id.btn_yes);
        final Button button=(Button)mydialog.findViewById(R.id.btn_no);
        final TextView textViewwarnings=(TextView)mydialog.findViewById(R.id.text_warningmessage);
        final ImageView imageView=(ImageView)mydialog.findViewById(R.id.exit_image);
        // A null transformation shows the button text exactly as set, not in the theme's all-caps
        // style.
        yesButton.setTransformationMethod(null);
        button.setTransformationMethod(null);

        yesButton.setText("Yes");
        button.setText("No");
        textViewwarnings.setText("Are you sure you want to send notification to all the students ?");
        imageView.setImageResource(R.drawable.sendblue);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SendNotificationActivity.class);
                intent.putExtra("studentlist", TextUtils.join(",", selectedStudentList));
                intent.putExtra("studentidlist", TextUtils.join(",", selectedStudentIduserList));
                intent.putExtra("groupid",groupId);
                intent.putExtra("semestername",semesterName);
                intent.putExtra("type","EMAIL");
                finish();
                startActivity(intent);
                mydialog.dismiss();
                txtViewCurrentSemesterDisplay.setText("Select all students");
                // Toggles every position up to the student count; when the adapter count reaches
                // 0, toggleSelection finishes the action mode.
                for (int i = 0; i < StudentList; i++) {
                    toggleSelection(i);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtViewCurrentSemesterDisplay.setText("Select all students");
                for (int i = 0; i < StudentList; i++) {
                    toggleSelection(i);
                }
                mydialog.dismiss();
                selectedStudentIduserList.clear();
                selectedStudentList.clear();
            }
        });
        mydialog.show();
        mydialog.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Home starts the navigation activity in a cleared task with the "notificationvalue"
        // extra, so this screen and anything below it are dropped.
        if (id == R.id.action_home) {
            Intent home = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            home.putExtra("notificationvalue", "activityhomepressed");
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        // Every item, home included, is also passed to the superclass handler, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

}
