/*
 * Shows a principal the faculty of the stream held in local storage, reading rows from the SQLite
 * cache, or, when the cache has none for that stream, from a POST web call whose results are first
 * written to the cache and then read back. Both load paths end in
 * setManagementFacultyListDataToAdapater, which fills facultylist, builds the RecyclerView adapter
 * and wires the row, select-all and search listeners. Selecting rows starts a contextual action
 * mode and fills two parallel lists of user ids and capitalised names, which the action-mode menu
 * joins with commas and passes to SendEmailActivity. Tapping a row places a phone call once
 * CALL_PHONE is granted, or opens the email screen for that one faculty. Swipe-to-refresh ends any
 * action mode, clears all lists and fetches again from the server.
 */
package com.galbetor.principal.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.galbetor.principal.Activities.SendEmailActivity;
import com.galbetor.principal.AdapterClasses.FacultyListAdapter;
import com.galbetor.principal.ModelClass.FacultyDetailsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.AbstractList;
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

public class PrincipalFacultyDetailsFragment  extends  Fragment {

    /**
     * Label of the select-all bar; its text, either "Select all faculties" or "Deselect all
     * faculties", is the state the bar's click listener reads to decide which branch to run.
     */
    private TextView txtViewSelectStudents;
    private static final String TAG = PrincipalFacultyDetailsFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private TextView textviewWarning;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Non-null only while the contextual action mode is showing; onDestroyActionMode sets it back
     * to null so the next selection starts a fresh mode.
     */
    private ActionMode actionMode;
    private FacultyListAdapter recyclerViewadapter;
    private ActionModeCallback actionModeCallback;
    private int statusBarColor;
    /**
     * Rows shown by the adapter, in the order the database returns them; positions passed to
     * toggleSelection and addAllFacultyUserIdInArrayList index into this list.
     */
    List<FacultyDetailsList>facultylist;
    /**
     * Capitalised full names of selected faculty that have a non-empty email id, kept in step with
     * selectedFacultyEmailList, which holds their user ids rather than email addresses, so the two
     * joined strings line up entry by entry.
     */
    private AbstractList<String> selectedFacultyList;
    ArrayList<String> selectedFacultyEmailList;
    private SQLiteHandler db;
    private LinearLayout linearLayoutSemesterName;
    private SearchView searchView;
    /**
     * managementId comes from the "Username" entry of the management user details and streamId
     * from the "Streamid" entry of the principal's selection; both are posted as request
     * parameters.
     */
    private String managementId, streamId;
    /**
     * Starts as the cached row count for the stream and is later replaced by the number of rows
     * read from the database; the select-all loops use it as their upper bound.
     */
    int streamFacultyCount;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout, reads the stream and management ids from the database, chooses the
        // data source and installs the refresh handler.
        View view = inflater.inflate(R.layout.fragment_principal_facultydetails, container , false);

        getActivity().setTitle("Faculties");
        setHasOptionsMenu(true);

        db = new SQLiteHandler(getActivity());
        facultylist = new ArrayList<>();
        selectedFacultyList = new ArrayList<>();
        selectedFacultyEmailList = new ArrayList<>();

        // Keeps the soft keyboard hidden when the screen opens; together with setFocusable(false)
        // below it stops the search box from grabbing focus on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        textviewWarning =(TextView) view.findViewById(R.id.tv_error_message);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setFocusable(false);

        linearLayoutSemesterName = (LinearLayout) view.findViewById(R.id.linear_semestername);
        txtViewSelectStudents = (TextView) view.findViewById(R.id.tv_semestername);
        txtViewSelectStudents.setText("Select all faculties");
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        recyclerView = (RecyclerView) view.findViewById(R.id.facultylist_recyclerview);

        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // One callback instance serves every action mode this fragment starts.
        actionModeCallback = new ActionModeCallback();

        HashMap<String, String> user = new HashMap<String, String>();
        user = db.getPrincipalUserselection();
        streamId = user.get("Streamid");

        HashMap<String, String> userDetails = new HashMap<String, String>();
        userDetails = db.getManagementUserDetails();
        managementId = userDetails.get("Username");

        streamFacultyCount = db.getManagementFacultyCount(streamId);

        // With zero cached rows the list comes from the server, whose success path stores the rows
        // and then calls the same database-backed method as the else branch, so both branches end
        // with the adapter built from the cache.
        if (streamFacultyCount==0){
            webserViceCalltogetFacultyList(managementId, streamId);
        }else {
            setManagementFacultyListDataToAdapater(streamId);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Finishing an open action mode first runs onDestroyActionMode, which also resets
                // the selection state before the steps below repeat that reset.
                if(actionMode!=null)
                {
                    actionMode.finish();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(Color.parseColor("#242754"));
                }

                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.getSupportActionBar().show();

                linearLayoutSemesterName.setVisibility(View.VISIBLE);
                searchView.setVisibility(searchView.VISIBLE);
                txtViewSelectStudents.setText("Select all faculties");
                // Sets every row's selected status back to true, the value rows are built with in
                // setManagementFacultyListDataToAdapater.
                for (int i=0;i<facultylist.size();i++){
                    facultylist.get(i).setSelectedStatus(true);
                }
                selectedFacultyEmailList.clear();
                selectedFacultyList.clear();
                // facultylist must be emptied before refetching because the load method appends to
                // it; the adapter, if one exists yet, is told its data changed so it stops drawing
                // the old rows.
                facultylist.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                recyclerView.removeAllViews();
                // A refresh always goes to the server even when the cache has rows; the swipe
                // spinner is hidden at once and progressBar shows the request's progress instead.
                webserViceCalltogetFacultyList(managementId, streamId);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Appends the user id and capitalised full name of the faculty at position to the two
     * selection lists, only when that faculty has a non-empty email id; it does not check for
     * duplicates, so the select-all branch clears both lists before calling it.
     */
    private void addAllFacultyUserIdInArrayList(int position) {

        FacultyDetailsList data = facultylist.get(position);

        StringBuffer resultfacultyName = new StringBuffer();
        // Each run of letters is rewritten with its first letter upper-case and the rest
        // lower-case, while spaces and other characters are copied through by appendReplacement
        // and appendTail; for example "mARY-ann o'neil" becomes "Mary-Ann O'Neil".
        Pattern pattern2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matchfacultyName = pattern2.matcher(data.getFacultyName()+" "+data.getFacultyLastName());
        while (matchfacultyName.find())
            matchfacultyName.appendReplacement(resultfacultyName, matchfacultyName.group(1).toUpperCase() + matchfacultyName.group(2).toLowerCase());

        String facultyEmailId = data.getFacultyEmailId();
        String facultyName = data.getFacultyName();
        String facultyLastName = data.getFacultyLastName();

        if(!facultyEmailId.isEmpty() && facultyEmailId.length()!=0 && facultyEmailId!=null) {
            if (!facultyEmailId.isEmpty() || facultyEmailId.length() != 0 || facultyEmailId != null) {
                selectedFacultyEmailList.add(data.getFacultyUserId());
                selectedFacultyList.add(matchfacultyName.appendTail(resultfacultyName).toString());
            }

        }

    }

    /**
     * Hides the action bar, starts the action mode only if none is running and flips the selection
     * at position; the select-all loop calls it once per row, so only the first call starts the
     * mode.
     */
    private void enableActionMode(int position) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
        if (actionMode == null) {
            actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * Posts the management and stream ids, stores each returned faculty in the database tagged
     * with streamId, then rebuilds the list from the database.
     */
    private void webserViceCalltogetFacultyList(final String managementId, final String streamId) {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                 AppConfig.URL_MANAGEMENT_FACULTYLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The reply must be a JSON object with a boolean "success" and, on success, an
                    // array "facultiesPoint"; a missing key or unparsable body throws
                    // JSONException and lands in the outer catch.
                    boolean success = jObj.getBoolean("success");

                    if (success) {


                        JSONArray facultiesDetailArray = jObj.getJSONArray("facultiesPoint");
                        // An empty array hides the select-all bar and shows a warning without
                        // building an adapter.
                        if (facultiesDetailArray.length()==0){
                            linearLayoutSemesterName.setVisibility(View.GONE);
                            textviewWarning.setVisibility(View.VISIBLE);
                            textviewWarning.setText("No faculty details available.");

                        }else {
                            textviewWarning.setVisibility(View.GONE);
                            for (int i = 0; i < facultiesDetailArray.length(); i++) {
                                // Each item is parsed in its own try, so one malformed entry shows
                                // a toast and is skipped while the loop carries on; entries
                                // already stored stay in the database.
                                try {
                                    JSONObject object = facultiesDetailArray.getJSONObject(i);
                                    String firstName = object.getString("FirstName");
                                    String lastName = object.getString("LastName");
                                    String userdp = object.getString("UserDp");
                                    String userpoints = object.getString("Points");
                                    String userId = object.getString("uid");
                                    String mobileNumber = object.getString("mobile");
                                    String emailId = object.getString("email");

                                    db.addManagementFacultyDetails(firstName, lastName, userdp, userpoints, userId,
                                            mobileNumber, emailId, streamId);

                                } catch (JSONException E) {
                                    Toast.makeText(getActivity(), "No faculty data available. Please connect with Team GALBETOR", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    E.printStackTrace();

                                }
                            }
                            // The list is read back from the database rather than from the reply,
                            // so it shows every row stored for this stream.
                            setManagementFacultyListDataToAdapater(streamId);
                        }

                    } else {
                        linearLayoutSemesterName.setVisibility(View.GONE);
                        textviewWarning.setVisibility(View.VISIBLE);
                        textviewWarning.setText("No faculty details Available.");
                    }
                } catch (JSONException e) {
                    // JSON error
                    Toast.makeText(getActivity(), "No Faculty details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    linearLayoutSemesterName.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout, no connection or an error status, shows
                // the same snackbar and hides the progress bar and select-all bar.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbview = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbview.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                progressBar.setVisibility(View.GONE);
                linearLayoutSemesterName.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to the faculty list url
                Map<String, String> params = new HashMap<String, String>();
                params.put("managementid", managementId);
                params.put("streamid", streamId);

                return params;
            }

        };
        // Each attempt waits 40000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_facultylist");

    }

    /**
     * Reads the cached rows for the stream, appends them to facultylist, creates a new adapter
     * over that list and attaches the row, select-all and search listeners to it.
     */
    private void setManagementFacultyListDataToAdapater(String streamId) {

        progressBar.setVisibility(View.INVISIBLE);

        ArrayList<HashMap<String, String>> facultyList = db.getFacultyDetails(streamId);
        Iterator iterator = facultyList.iterator();
        streamFacultyCount = facultyList.size();

        while (iterator.hasNext()) {
            HashMap<String, String> hashMap = (HashMap<String, String>) iterator.next();
            // Every row map must carry all six keys, because calling toString on the null returned
            // for a missing key throws NullPointerException.
            String facultyFirstname = hashMap.get("Firstname").toString();
            String facultyLastname = hashMap.get("Lastname").toString();
            String facultyEmailId = hashMap.get("Emailid").toString();
            String facultyMobileNumber = hashMap.get("Mobilenumber").toString();
            String facultyDp = hashMap.get("Userdp").toString();
            String facultyUserId = hashMap.get("Userid").toString();


            StringBuffer resultfacultyName = new StringBuffer();
            Pattern pattern2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matchfacultyName = pattern2.matcher(facultyFirstname+" "+facultyLastname);
            while (matchfacultyName.find())
                matchfacultyName.appendReplacement(resultfacultyName, matchfacultyName.group(1).toUpperCase() + matchfacultyName.group(2).toLowerCase());

            // The final true is the row's selected status, the same value the refresh handler and
            // onDestroyActionMode reset rows to.
            FacultyDetailsList data = new FacultyDetailsList(facultyFirstname,facultyLastname,facultyDp,facultyEmailId,facultyMobileNumber,facultyUserId,true);
            facultylist.add(data);
        }

        recyclerViewadapter = new FacultyListAdapter(facultylist, getActivity());
        recyclerView.setAdapter(recyclerViewadapter);

        recyclerViewadapter.setOnClickListener(new FacultyListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, FacultyDetailsList facultyDetailsList) {
                // A call is offered only when the mobile number is non-empty; otherwise a toast
                // names the faculty.
                if(!facultyDetailsList.getFacultyMobileNumber().isEmpty() && facultyDetailsList.getFacultyMobileNumber().length()!=0 )
                {
                    showAlertDialogueForConfirmation("mobilenumber", facultyDetailsList.getFacultyMobileNumber(),
                            facultyDetailsList.getFacultyName()+" "+facultyDetailsList.getFacultyLastName(), "");
                }
                else {
                    Toast.makeText(getActivity(), "Mobile Number yet to be updated by "+facultyDetailsList.getFacultyName()+" "+facultyDetailsList.getFacultyLastName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEmailClick(int position, FacultyDetailsList facultyDetailsList) {
                // The single-faculty email path passes the user id as facultyId, which
                // showAlertDialogueForConfirmation places in the same "selectedfacultiesemailid"
                // extra the bulk path fills with user ids.
                if(!facultyDetailsList.getFacultyEmailId().isEmpty() && facultyDetailsList.getFacultyEmailId().length()!=0 )
                {
                    showAlertDialogueForConfirmation("emailid", facultyDetailsList.getFacultyEmailId(),
                            facultyDetailsList.getFacultyName()+" "+facultyDetailsList.getFacultyLastName(),facultyDetailsList.getFacultyUserId());
                }
                else{
                    // With no email id the toast shows the name capitalised with the same regex as
                    // the selection lists.
                    String facultyName = facultyDetailsList.getFacultyName()+" "+facultyDetailsList.getFacultyLastName();
                    StringBuffer resultfacultyName = new StringBuffer();
                    Pattern pattern2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                    Matcher matchfacultyName = pattern2.matcher(facultyName);
                    while (matchfacultyName.find()) {
                        matchfacultyName.appendReplacement(resultfacultyName, matchfacultyName.group(1).toUpperCase() + matchfacultyName.group(2).toLowerCase());
                    }
                    Toast.makeText(getActivity(), "Email Id yet to be updated by "+matchfacultyName.appendTail(resultfacultyName).toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onIconClicked(int position, FacultyDetailsList facultyDetailsList) {
                // Tapping a row's icon toggles that one faculty: it starts the action mode if
                // needed and hides the select-all bar, search box and action bar while selecting.
                if (actionMode == null) {
                    actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(actionModeCallback);
                }

                linearLayoutSemesterName.setVisibility(View.GONE);
                searchView.setVisibility(searchView.GONE);

                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.getSupportActionBar().hide();

                StringBuffer resultfacultyName = new StringBuffer();
                Pattern pattern2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher matchfacultyName = pattern2.matcher(facultyDetailsList.getFacultyName()+" "+facultyDetailsList.getFacultyLastName());
                while (matchfacultyName.find())
                    matchfacultyName.appendReplacement(resultfacultyName, matchfacultyName.group(1).toUpperCase() + matchfacultyName.group(2).toLowerCase());

                String facultyEmailId = facultyDetailsList.getFacultyEmailId();
                String facultyName = facultyDetailsList.getFacultyName();
                String facultyLastName = facultyDetailsList.getFacultyLastName();

                if(!facultyEmailId.isEmpty() && facultyEmailId.length()!=0 && facultyEmailId!=null) {
                    if (!facultyEmailId.isEmpty() || facultyEmailId.length() != 0 || facultyEmailId != null) {
                        // The id and name lists are each toggled by their own contains check; a
                        // faculty without an email id changes neither list but is still toggled in
                        // the adapter below, so the adapter's count can exceed the list sizes.
                        if (selectedFacultyEmailList.contains(facultyDetailsList.getFacultyUserId())) {
                            selectedFacultyEmailList.remove(facultyDetailsList.getFacultyUserId());

                        } else {
                            selectedFacultyEmailList.add(facultyDetailsList.getFacultyUserId());
                        }

                        // appendTail grows the buffer on every call, so build the name once
                        String selectedFacultyName = matchfacultyName.appendTail(resultfacultyName).toString();
                        if (selectedFacultyList.contains(selectedFacultyName)) {
                            selectedFacultyList.remove(selectedFacultyName);
                        } else {
                            selectedFacultyList.add(selectedFacultyName);
                        }
                    }

                }
                // The adapter is toggled after the lists; if the count drops to zero the mode
                // finishes and onDestroyActionMode clears both lists.
                toggleSelection(position);
            }
        });

        linearLayoutSemesterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select branch: clears both lists, then for each of the first streamFacultyCount
                // rows that has an email id flips the adapter selection through enableActionMode,
                // and adds the row to the lists, which addAllFacultyUserIdInArrayList skips for
                // rows without an email id.
                if (txtViewSelectStudents.getText().equals("Select all faculties")){
                    txtViewSelectStudents.setText("Deselect all faculties");
                    searchView.setVisibility(searchView.GONE);
                    selectedFacultyList.clear();
                    selectedFacultyEmailList.clear();
                    for (int i=0;i<streamFacultyCount;i++){

                        String facultyEmailId = facultylist.get(i).getFacultyEmailId();

                        if(!facultyEmailId.isEmpty() && facultyEmailId.length()!=0 && facultyEmailId!=null) {
                            if (!facultyEmailId.isEmpty() || facultyEmailId.length() != 0 || facultyEmailId != null) {
                                enableActionMode(i);
                            }
                        }
                        addAllFacultyUserIdInArrayList(i);

                    }

                }else if (txtViewSelectStudents.getText().equals("Deselect all faculties")){
                    searchView.setVisibility(searchView.VISIBLE);
                    selectedFacultyList.clear();
                    selectedFacultyEmailList.clear();
                    txtViewSelectStudents.setText("Select all faculties");
                    for (int i=0;i<streamFacultyCount;i++){

                        String facultyEmailId = facultylist.get(i).getFacultyEmailId();

                        if(!facultyEmailId.isEmpty() && facultyEmailId.length()!=0 && facultyEmailId!=null) {
                            if (!facultyEmailId.isEmpty() || facultyEmailId.length() != 0 || facultyEmailId != null) {
                                toggleSelection(i);
                            }
                        }

                    }
                }
            }
        });
        // Wired only after the adapter exists, since the query listener filters through
        // recyclerViewadapter.
        search(searchView);
    }

    /**
     * Sends the query to the adapter's filter both on submit and on every text change, so results
     * update while typing.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Perform the final search
                recyclerViewadapter.getFilter().filter(query);
                // Returning false on submit lets the SearchView run its default submit action; the
                // change handler returns true to mark each change as handled.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Your adapter's filtering method
                recyclerViewadapter.getFilter().filter(newText);
                return true;
            }

        });
    }

    /**
     * Flips the adapter's selection at position and reads back its selected count: zero ends the
     * action mode, any other count becomes the mode's title, e.g. two rows selected and one
     * toggled off gives the title "1".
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
     * Drives the contextual action bar: sets the status bar color and menu on creation, sends the
     * selection by email, and resets every piece of selection state when the mode closes.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = getActivity().getWindow().getStatusBarColor();
                getActivity().getWindow().setStatusBarColor(Color.parseColor("#242754"));
            }

            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false reports that the menu did not need updating on invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.menu_send_email:

                    Intent intent = new Intent(getActivity(), SendEmailActivity.class);
                    // Both lists are joined in the same order they were filled, e.g. names "Ann
                    // Lee,Raj Rao" with their two user ids, so the receiving screen can pair them
                    // by index.
                    intent.putExtra("selectedfaculties", TextUtils.join(",", selectedFacultyList));
                    intent.putExtra("selectedfacultiesemailid", TextUtils.join(",", selectedFacultyEmailList));
                    intent.putExtra("type","EMAIL");
                    intent.putExtra("accounttype","faculty");
                    startActivity(intent);

                    // Finishing the mode clears the lists, which is fine here because the extras
                    // were already turned into strings by join.
                    mode.finish();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.parseColor("#242754"));
            }
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().show();

            linearLayoutSemesterName.setVisibility(View.VISIBLE);
            searchView.setVisibility(searchView.VISIBLE);
            txtViewSelectStudents.setText("Select all faculties");
            for (int i=0;i<facultylist.size();i++){
                facultylist.get(i).setSelectedStatus(true);
            }
            selectedFacultyEmailList.clear();
            selectedFacultyList.clear();
            // Adapter selections are cleared along with both lists so the next mode starts with a
            // count of zero.
            recyclerViewadapter.clearSelections();
            actionMode = null;
            // The animation reset and full redraw are posted to the RecyclerView's queue so they
            // run after the current pass of the view finishes.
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
     * Shows no dialog: "mobilenumber" places a call when CALL_PHONE is already granted and
     * otherwise requests it, "emailid" opens SendEmailActivity for one faculty, and any other type
     * does nothing.
     */
    private void showAlertDialogueForConfirmation(String type, String emailidormobile,String username,String facultyId) {
        if(type.equalsIgnoreCase("mobilenumber")) {

            if (checkPermission(Manifest.permission.CALL_PHONE)) {
                String mobileNumber = emailidormobile;
                String mobileUrl = "tel:" + mobileNumber;
                Intent callphone = new Intent(Intent.ACTION_CALL, Uri.parse(mobileUrl));
                startActivity(callphone);
            }
            if (!checkPermission(Manifest.permission.CALL_PHONE)) {
                // After the user grants the permission the call is not placed automatically;
                // onRequestPermissionsResult only shows a toast, so the user taps the row again.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);

            }
        }
        else if(type.equalsIgnoreCase("emailid")){

            Intent intent = new Intent(getActivity(), SendEmailActivity.class);
            intent.putExtra("selectedfaculties", username);
            intent.putExtra("selectedfacultiesemailid", facultyId);
            intent.putExtra("type","EMAIL");
            intent.putExtra("accounttype","faculty");
            startActivity(intent);
        }
    }

    /**
     * True only when the given permission is currently granted to this app.
     */
    private boolean checkPermission(String permission)
    {
        int result = ContextCompat.checkSelfPermission(getActivity(), permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the options menu contains action_home; findItem returns null otherwise and
        // setIcon would throw.
        menu.findItem(R.id.action_home).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.sixtyfourfinal));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            // popBackStack only queues a pop, so the count stays the same during the loop and one
            // pop is queued per back-stack entry.
            for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

            // Replaces the content frame with PrincipalAllFunctionsFragment, handing it the
            // activity's intent extras as arguments.
            Fragment fragment = new PrincipalAllFunctionsFragment();
            fragment.setArguments(getActivity().getIntent().getExtras());
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                // Only a grant is acknowledged, with a toast; a denial or an empty result does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permisson allowed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
