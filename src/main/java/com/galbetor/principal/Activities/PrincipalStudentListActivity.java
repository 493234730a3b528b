/*
 * Shows the students of one semester to a principal account and lets the user email one student or
 * a chosen group through SendEmailActivity. onResume reads the account, stream and year ids from
 * SQLite. It then builds the list from cached rows, or, when none are cached, posts a request
 * whose rows are stored in SQLite and read back into a new adapter. Tapping a row's icon or the
 * "Select all students" header starts a contextual action mode. Selection state lives in the
 * adapter and in two parallel lists of formatted names and user ids, and onDestroyActionMode
 * resets all of it together.
 */
package com.galbetor.principal.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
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
import com.galbetor.R;
import com.galbetor.principal.AdapterClasses.PrincipalStudentListAdapter;
import com.galbetor.principal.ModelClass.PrincipalStudentList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalStudentListActivity extends AppCompatActivity {
    private static final String TAG = PrincipalStudentListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private PrincipalStudentListAdapter recyclerViewadapter;
    private LinearLayoutManager recyclerViewlayoutManager;
    private ProgressBar progressBar;
    private SQLiteHandler db;
    /**
     * Filled from SQLite in onResume and sent as request parameters, so onResume must run before
     * webServiceCallTogetStudentList builds its body.
     */
    private String username,streamId,academicYearId;
    /**
     * Upper bound for the select-all and deselect-all loops; it holds the cached row count from
     * onResume or the number of rows the adapter was last built from.
     */
    private int studentCount;
    /**
     * Semester id from the launching intent, forwarded to SendEmailActivity and used as the group
     * id when reading cached rows.
     */
    String passedSemesterId;
    private TextView textViewWarning;
    private LinearLayout linearLayoutSemesterName;
    private TextView txtViewSelectStudents;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Title-cased full names of picked students, kept in step with selectedStudentUserIdList by
     * adding to and removing from both together.
     */
    ArrayList<String> selectedStudentList;
    ArrayList<String> selectedStudentUserIdList;
    private SearchView searchView;
    private ActionModeCallback actionModeCallback;
    /**
     * Null whenever no contextual bar is open; onDestroyActionMode sets it back to null so the
     * next icon tap or select-all starts a new one.
     */
    private ActionMode actionMode;
    /**
     * Shared with the adapter, which receives this same list, so clearing and refilling it changes
     * what the adapter was built from.
     */
    List<PrincipalStudentList> studentsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_student_list);

        db = new SQLiteHandler(getApplicationContext());
        studentsList = new ArrayList<>();
        selectedStudentList = new ArrayList<>();
        selectedStudentUserIdList = new ArrayList<>();
        actionModeCallback = new ActionModeCallback();
        getSupportActionBar().setTitle("Student List");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        textViewWarning = (TextView) findViewById(R.id.tv_semester_warning);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setFocusable(false);

        linearLayoutSemesterName = (LinearLayout) findViewById(R.id.linear_semestername);
        txtViewSelectStudents = (TextView) findViewById(R.id.tv_semestername);
        // This label also serves as the header's state: the click handler compares it with the
        // exact strings "Select all students" and "Deselect all students", so every place that
        // sets it must use the same text.
        txtViewSelectStudents.setText("Select all students");
        // MULTIPLY with black tints the spinner drawable black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK,android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_studentlist);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Pull-to-refresh always goes to the server, even when cached rows exist, after undoing
        // any selection in progress.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (actionMode != null) {
                    // Finishing triggers onDestroyActionMode, which also clears selections; the
                    // steps below repeat the reset for the case where no action mode was open.
                    actionMode.finish();
                }

                if (recyclerViewadapter != null){
                    recyclerViewadapter.clearSelections();
                }

                linearLayoutSemesterName.setVisibility(View.VISIBLE);
                txtViewSelectStudents.setText("Select all students");
                searchView.setVisibility(View.VISIBLE);

                // Puts each item's selected-status flag back to true, the value every item gets
                // when it is built.
                for (int i=0;i<studentsList.size();i++) {
                    studentsList.get(i).setSelectedStatus(true);
                }

                selectedStudentUserIdList.clear();
                selectedStudentList.clear();

                recyclerView.removeAllViews();
                progressBar.setVisibility(View.VISIBLE);
                webServiceCallTogetStudentList();
                // The swipe spinner is stopped at once; the progress bar stays up until the
                // response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Rebuilds the list from SQLite rows that match stream, year and group, which makes a new
     * adapter and so drops any earlier selection. Each row must hold all five keys read below,
     * because toString is called on each value. Listeners and the search box are wired to the new
     * adapter on every call.
     */
    private void setStudentListRecyclerview(String streamid, String yearid,String groupid){

        progressBar.setVisibility(View.INVISIBLE);
        studentsList.clear();

        ArrayList<HashMap<String,String>> studentList = db.getManagementStudentDetails(streamid,yearid,groupid);

        for (HashMap <String,String> mp: studentList) {

            String firstName = mp.get("studentfirstname").toString();
            String lastName = mp.get("studentlastname").toString();
            String emailid = mp.get("studentemailid").toString();
            String studentuserid = mp.get("studentid").toString();
            String profilePic = mp.get("studentdp").toString();

            // Every item starts with selected status true, the same value the reset paths restore.
            PrincipalStudentList currentItem = new PrincipalStudentList(firstName,lastName,emailid,profilePic,true,studentuserid);
            studentsList.add(currentItem);

        }

        studentCount = studentList.size();
        recyclerViewadapter = new PrincipalStudentListAdapter(studentsList,getApplicationContext());
        recyclerView.setAdapter(recyclerViewadapter);

        recyclerViewadapter.setOnClickListener(new PrincipalStudentListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, PrincipalStudentList model) {

                String studentName = model.getStudentName();
                String studentLastName = model.getStudentLastName();

                // The title-cased form built below appears only in the "yet to be updated" toast;
                // the send-email path gets the raw first and last names.
                String  studentFullName = studentName +" "+studentLastName;

                StringBuffer resultString = new StringBuffer();
                // Each run of letters becomes upper-case first letter plus lower-case rest, and
                // other characters pass through via appendReplacement and appendTail. For example,
                // "jOHN anne-marie" becomes "John Anne-Marie".
                Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher regexMatcher = regex.matcher(studentFullName);
                while (regexMatcher.find()) {
                    regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
                }

                // A student without an email cannot be mailed, so only a toast is shown; otherwise
                // one student is sent on by user id.
                if (model.getStudentEmailId().isEmpty() || model.getStudentEmailId().length() == 0) {

                    Toast.makeText(getApplicationContext(),"Email Id yet to be updated by "+regexMatcher.appendTail(resultString).toString(),Toast.LENGTH_SHORT).show();

                } else {

                    openSendEmailForStudent(model.getStudentName() + " " + model.getStudentLastName(), model.getStudentEmailId(),model.getStudentUserId());

                }

            }

            // An icon tap enters multi-select: it hides the header and search, starts the action
            // mode only if none is open, and toggles this student in both lists and in the
            // adapter.
            @Override
            public void onIconClicked(int position, PrincipalStudentList model) {



                linearLayoutSemesterName.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);

                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                }

                StringBuffer resultString = new StringBuffer();
                Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher regexMatcher = regex.matcher(model.getStudentName() + " " + model.getStudentLastName());
                while (regexMatcher.find()) {
                    regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
                }
                // appendTail appends again on every call, so build the name once
                String formattedName = regexMatcher.appendTail(resultString).toString();
                if (selectedStudentList.contains(formattedName)) {
                    selectedStudentList.remove(formattedName);
                } else {
                    selectedStudentList.add(formattedName);
                }

                // This list is what SendEmailActivity receives as "selectedfacultiesemailid".
                if (selectedStudentUserIdList.contains(model.getStudentUserId())){
                    selectedStudentUserIdList.remove(model.getStudentUserId());
                }else {
                    selectedStudentUserIdList.add(model.getStudentUserId());
                }

                // If this toggle leaves the adapter with zero selected items, toggleSelection
                // finishes the action mode, and onDestroyActionMode then clears both lists.
                toggleSelection(position);


            }
        });

        linearLayoutSemesterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select all clears both lists first, then adds and selects only students with a
                // non-empty email. With three students whose middle one has no email, the bar
                // title becomes "2" and both lists hold two entries.
                if (txtViewSelectStudents.getText().equals("Select all students")) {

                    txtViewSelectStudents.setText("Deselect all students");
                    searchView.setVisibility(View.GONE);
                    selectedStudentList.clear();
                    selectedStudentUserIdList.clear();

                    for (int i = 0; i < studentCount ;i++){

                        String emailidfaculty = studentsList.get(i).getStudentEmailId();


                        if (!emailidfaculty.isEmpty() && emailidfaculty.length() != 0 && emailidfaculty != null) {

                            if (!emailidfaculty.isEmpty() || emailidfaculty.length() != 0 || emailidfaculty != null) {

                                enableActionMode(i);
                                // Appends rather than toggles; the lists were cleared above, so
                                // each student is added once.
                                addAllStudentUserIdInArrayList(i);

                            }
                        }
                    }

                } else if (txtViewSelectStudents.getText().equals("Deselect all students")) {

                    txtViewSelectStudents.setText("Select all students");
                    searchView.setVisibility(View.VISIBLE);
                    linearLayoutSemesterName.setVisibility(View.VISIBLE);

                    // Toggling each emailed student again unselects them; when the count reaches
                    // zero toggleSelection finishes the action mode, and its teardown resets the
                    // header, search and lists once more.
                    if (selectedStudentList.size() != 0) {

                        selectedStudentList.clear();
                        selectedStudentUserIdList.clear();

                        for (int i = 0; i < studentCount ;i++){

                            String emailidfaculty = studentsList.get(i).getStudentEmailId();

                            if (!emailidfaculty.isEmpty() && emailidfaculty.length() != 0 && emailidfaculty != null) {

                                if (!emailidfaculty.isEmpty() || emailidfaculty.length() != 0 || emailidfaculty != null) {

                                    toggleSelection(i);

                                }
                            }
                        }

                    }
                }

            }
        });

        // Reattached on each rebuild so the query filters the adapter now on screen.
        search(searchView);

    }

    /**
     * Every change of text and every submit is passed to the adapter's filter. Submit returns
     * false so SearchView still runs its default action, while a text change is reported as
     * handled.
     */
    private void search(SearchView searchView) {


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                recyclerViewadapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                recyclerViewadapter.getFilter().filter(newText);
                return true;
            }
        });

    }

    /**
     * Adds one student's title-cased name and user id to the two lists at the same index. The
     * caller must have cleared the lists first to avoid duplicates.
     */
    private void addAllStudentUserIdInArrayList(int i) {


        PrincipalStudentList currentitem = studentsList.get(i);
        String studentfirstname = currentitem.getStudentName(); //Extracting the student's first name
        String studentlastname = currentitem.getStudentLastName(); //Extracting the student's last name
        String studentuserid = currentitem.getStudentUserId(); //Extracting the student's user id

        StringBuffer resultString = new StringBuffer();
        Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher regexMatcher = regex.matcher(studentfirstname + " " + studentlastname);
        while (regexMatcher.find()) {
            regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
        }
        selectedStudentList.add(regexMatcher.appendTail(resultString).toString());
        selectedStudentUserIdList.add(studentuserid);
    }

    /**
     * Starts the contextual bar only once. Later calls just toggle, so toggleSelection always
     * finds actionMode set.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * Requires actionMode to be non-null. A count of zero closes the bar; otherwise the count
     * becomes its title, for example "3", and invalidate asks the callback to prepare the menu
     * again.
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
     * Opens SendEmailActivity for one student and closes the list screen.
     */
    private void openSendEmailForStudent(final String alertFullname, String email,final String studentuserid) {

        // Passes one name and that student's user id under the same keys the multi-select path
        // fills with comma-joined values. Finishing here closes the list, so going back from the
        // email screen does not return to it.
        Intent intent = new Intent(getApplicationContext(),SendEmailActivity.class);
        intent.putExtra("selectedfaculties",alertFullname);
        intent.putExtra("selectedfacultiesemailid",studentuserid);
        intent.putExtra("type","EMAIL");
        intent.putExtra("accounttype","student");
        intent.putExtra("semesterid",passedSemesterId);
        startActivity(intent);
        finish();


    }

    /**
     * Posts the filter ids to the student list service. Each returned student is stored in SQLite
     * under the current streamId, and the list is then rebuilt from SQLite rather than from the
     * JSON. An empty array, a false success flag, a parse error and a network error each hide the
     * header and search and show their own message.
     */
    private void webServiceCallTogetStudentList() {

        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_MANAGEMENT_STUDENTLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    if (success){

                        JSONArray studentList = jObj.getJSONArray("StudentList");

                        // An empty array means the semester has no students yet; the semester name
                        // for the message comes from the launching intent.
                        if (studentList.length() == 0){

                            String semestername = getIntent().getStringExtra("semestername");

                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("Student list is not yet added for "+semestername+".Student list can be updated from \u2018Student Details\u2019 section of web portal of Faculty Account or from Accountant login of the Institute.\u2019");
                            linearLayoutSemesterName.setVisibility(View.GONE);
                            searchView.setVisibility(View.GONE);

                        } else {

                            textViewWarning.setVisibility(View.GONE);

                            for (int i = 0; i < studentList.length(); i++) {

                                try {

                                    JSONObject student = studentList.getJSONObject(i);
                                    String studentuserid = student.getString("StudentId");
                                    String studentfirstname = student.getString("FirstName");
                                    String studentlastname = student.getString("LastName");
                                    String studentrollno = student.getString("RollNo");
                                    String studentprnno = student.getString("PRNNo");
                                    String studentdp = student.getString("UserDp");
                                    String studentbatchid = student.getString("BatchId");
                                    String studentbatchname = student.getString("BatchName");
                                    String studentsemesterid = student.getString("SemesterId");
                                    String studentacayear = student.getString("Acayear");
                                    String studentemailid = student.getString("Email");
                                    String studentcontactnumber = student.getString("Contact");

                                    // streamId is stored with each row so that
                                    // setStudentListRecyclerview can later filter by it.
                                    db.addManagementStudenListDetails(studentuserid,studentfirstname,studentlastname,studentrollno,studentprnno,studentdp,studentbatchid,studentbatchname,studentsemesterid,studentacayear,studentemailid,studentcontactnumber,streamId);

                                } catch (JSONException e) {

                                    // A malformed element only shows a toast; the loop continues
                                    // with the next element and the later elements are still
                                    // stored.
                                    Toast.makeText(getApplicationContext(), "No student data available. Please connect with team galbetor.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                            }

                            // The rows are read back using the same stream, year and semester ids
                            // that were sent in getParams. A selection started on the old rows
                            // while this loaded ends first.
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                            // The group id is read from the intent again, the same value getParams
                            // sent.
                            setStudentListRecyclerview(streamId,academicYearId,getIntent().getStringExtra("semesterid"));


                        }

                    } else {

                        // A false success flag leaves the list as it was and shows the message in
                        // the warning view instead of a toast.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No student data available. Please connect with team galbetor.");
                        linearLayoutSemesterName.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {

                    // Reached when the body is not valid JSON or lacks the success or StudentList
                    // fields.
                    Toast.makeText(getApplicationContext(), "No student details Available. Please connect with team galbetor", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                    linearLayoutSemesterName.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure shows a snackbar with a white background and red text, found
                // through the material snackbar_text id.
                Snackbar snackbar = Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again.",Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
                linearLayoutSemesterName.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);

            }
        }) {
            // Volley calls this when it builds the request body, so the values are read at send
            // time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("insti_id",streamId);
                params.put("group_id", getIntent().getStringExtra("semesterid"));
                params.put("aca_year",academicYearId);
                params.put("batch","NA");

                return params;
            }
        };

        // Allows 40000 ms per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_studentlist");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.principal_navigation, menu);

        return true;
    }


    /**
     * The home item queues a pop for each fragment back stack entry and then opens
     * PrincipalNavigationActivity. popBackStack is asynchronous, so the count read on each pass
     * does not drop while the loop runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {

            int i = 0;

            while (i < getSupportFragmentManager().getBackStackEntryCount()){

                getSupportFragmentManager().popBackStack();
                i++;

            }

            startActivity(new Intent(getApplicationContext(),PrincipalNavigationActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen. With no cached rows for this stream, year and semester
     * it fetches from the server. Otherwise it rebuilds from the cache, but only when no selection
     * is in progress.
     */
    @Override
    public void onResume() {

        // Fetching aca_Year from SQLite
        academicYearId = db.getManagementAcaYearDetails().get("Yearid");
        username = db.getManagementUserDetails().get("Username");
        streamId = db.getPrincipalUserselection().get("Streamid");
        passedSemesterId = getIntent().getStringExtra("semesterid");

        // The cached count also seeds studentCount before any adapter exists.
        studentCount = db.getManagementStudentCount(streamId,academicYearId,passedSemesterId);

        if (studentCount < 1){

            webServiceCallTogetStudentList();

        } else if (actionMode == null) {

            // While students are being picked the shown adapter and its selection are kept.
            setStudentListRecyclerview(streamId,academicYearId,passedSemesterId);
        }

        super.onResume();
    }

    /**
     * Drives the contextual bar used for multi-select. Its teardown restores the screen to its
     * unselected state and clears both selection lists.
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        /**
         * Returning false reports the menu as unchanged, so the invalidate calls in
         * toggleSelection do not alter the items.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_send_email:
                    Intent intent = new Intent(getApplicationContext(),SendEmailActivity.class);
                    // Names and ids are joined in the same order because each student's name and
                    // id are added to the lists together. For example, ["John Smith","Ann Lee"]
                    // gives "John Smith,Ann Lee".
                    intent.putExtra("selectedfaculties",TextUtils.join(",",selectedStudentList));
                    intent.putExtra("selectedfacultiesemailid",TextUtils.join(",",selectedStudentUserIdList));
                    intent.putExtra("type","EMAIL");
                    intent.putExtra("accounttype","student");
                    intent.putExtra("semesterid",passedSemesterId);
                    startActivity(intent);

                    // The extras are already set on the intent, so the clearing done by
                    // onDestroyActionMode does not affect what is sent.
                    mode.finish(); //Close the contextual action menu
                    finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clears the adapter's selection, the header label, the search visibility, the items'
            // status flags and both lists together, so a new selection starts empty.
            recyclerViewadapter.clearSelections();
            linearLayoutSemesterName.setVisibility(View.VISIBLE);
            txtViewSelectStudents.setText("Select all students");
            searchView.setVisibility(View.VISIBLE);

            for (int i=0;i<studentsList.size();i++) {
                studentsList.get(i).setSelectedStatus(true);
            }

            selectedStudentUserIdList.clear();
            selectedStudentList.clear();
            actionMode = null;
            // Posting defers the full rebind until the RecyclerView has finished its current pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewadapter.resetAnimationIndex();
                    recyclerViewadapter.notifyDataSetChanged();
                }
            });
        }
    }

}
