/*
 * Lets faculty manage the practical subjects of one semester through a chain of dialogs, each
 * backed by a POST request whose JSON answer carries a boolean success. The fragment loads the
 * semester's practical subjects, with their batches and each batch's faculty, into a list. Each
 * successful change to that list ends by calling the same fetch again: assigning subjects,
 * removing a subject, and assigning or removing faculty per batch. The fetch resets the shared
 * batch selections first. Subjects are chosen in a picker dialog listing the stream's practical
 * courses for the current year. From the picker, the user can add, edit or delete a course, or
 * import titles from the previous year, and most of those paths reopen the picker when done. Every
 * request uses the same retry policy and the shared application request queue, and the field
 * dialog holds the most recently opened picker or form.
 */
package com.galbetor.faculty.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.faculty.Activities.CourseListActivity;
import com.galbetor.faculty.AdapterClasses.AllSubjectsAdapter;
import com.galbetor.faculty.AdapterClasses.FacultyListAdapter;
import com.galbetor.faculty.AdapterClasses.PracticalSubjectAdapter;
import com.galbetor.faculty.AdapterClasses.PrevyearSubjectAdapter;
import com.galbetor.faculty.ModelClasses.AllSubjectList;
import com.galbetor.faculty.ModelClasses.BatchList;
import com.galbetor.faculty.ModelClasses.FacultyList;
import com.galbetor.faculty.ModelClasses.PracticalFacultyList;
import com.galbetor.faculty.ModelClasses.PracticalSubList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one switch handles clicks from the fragment's own hint texts
 * and assign button, and also from the two hint texts inside the subject picker, which
 * openAlertDialog registers with this same listener.
 */
public class PracticalSubjectFragment extends Fragment implements View.OnClickListener{
    /**
     * Views whose visibility is toggled throughout: textViewWarning is the load warning, and the
     * two underlined hints both open the subject picker. textViewAssignsubRecycle sits under a
     * filled list and textViewAssignsubWarn under the empty-list warning.
     */
    private TextView textViewWarning, textViewAssignsubRecycle, textViewAssignsubWarn;
    private Button buttonAssignFaculty;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private PracticalSubjectAdapter recyclerViewadapter;
    /**
     * Subjects shown in the main list, shared with the adapter built on each load. Only
     * webServiCallToGetPracticalSubjects fills it, and every path that triggers a reload empties
     * it first, so a reload never appends to old rows.
     */
    List<PracticalSubList> subjectList = new ArrayList<>();
    private AllSubjectsAdapter allsubjectrecyclerViewadapter;
    /**
     * Taken from the hosting activity in onCreateView. semesterId goes out as groupid with every
     * semester-scoped request, and semesterName appears in the hint texts and the load error
     * toast.
     */
    private String semesterName, semesterId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SQLiteHandler db;
    /**
     * The most recently opened picker or form dialog. onClick, the close icons and the dialogs'
     * assign buttons dismiss through this field, so it must point at the dialog on screen when
     * those handlers run. The yes/no confirmations use local dialogs and leave it untouched.
     */
    private Dialog dialog;
    /**
     * Batch ids ticked in the main list. onClick uses it to decide whether the faculty picker may
     * open, and when it becomes empty the in-list hint comes back.
     */
    private ArrayList<String> selectedBatchList = new ArrayList<>();
    /**
     * One JSON string per ticked batch, such as {"subjectid":"3","batchid":"7"}, kept in step with
     * selectedBatchList. Its toString() is sent as SubjectAndbatchIdArray when faculty are
     * assigned. Being final, it is only cleared and refilled, never replaced.
     */
    final ArrayList<String> addedBatchList = new ArrayList<>();
    /**
     * True once any loaded subject has at least one batch. It is reset at the start of every fetch
     * and checked by onClick before the faculty picker may open.
     */
    private boolean isBactchPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The spinner is shown straight away because the first fetch is started before this method
        // returns.
        View fragmentView = inflater.inflate(R.layout.faculty_fragment_practical_subjects, container, false);
        progressBar = fragmentView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // MULTIPLY with black darkens the indeterminate spinner drawable; each dialog's own
        // spinner gets the same tint.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewWarning = fragmentView.findViewById(R.id.warning);
        textViewAssignsubRecycle = fragmentView.findViewById(R.id.assign_subject);
        textViewAssignsubWarn = fragmentView.findViewById(R.id._below_warn_assign_subject);
        buttonAssignFaculty = fragmentView.findViewById(R.id.assign_instructor);
        // Clearing the transformation method turns off the button's automatic all-caps so the
        // label shows as written. Every button in the dialogs gets the same call.
        buttonAssignFaculty.setTransformationMethod(null);
        coordinatorLayout = fragmentView.findViewById(R.id.coordinatorLayoutfacultyquerylist);
        recyclerView = fragmentView.findViewById(R.id.subjectlist_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        swipeRefreshLayout = fragmentView.findViewById(R.id.pullToRefresh);
        // The host must be CourseListActivity, otherwise this cast throws ClassCastException. The
        // map supplies semesterid and semestername; a missing key yields null, which then flows
        // into request params and hint texts.
        HashMap<String, String> details = ((CourseListActivity)getActivity()).getAllPassedValues();
        semesterId = details.get("semesterid");
        semesterName = details.get("semestername");
        // Local store that each request's getParams reads for the user's stored Yearid and
        // Streamid.
        db = new SQLiteHandler(getActivity());

        //Click to add subject to semester
        textViewAssignsubRecycle.setOnClickListener(this);
        textViewAssignsubWarn.setOnClickListener(this);
        buttonAssignFaculty.setOnClickListener(this);

        // Html.fromHtml renders the underline and colour so the hint reads as a link. The same
        // spanned text goes to both hint views, and clicking either one opens the subject picker.
        String underlinedMessage = "If you are not getting desired practical subject in list then <u><font color='#000080'>Click here</font></u> to assign subject to "+semesterName;
        textViewAssignsubRecycle.setText(Html.fromHtml(underlinedMessage));
        textViewAssignsubWarn.setText(Html.fromHtml(underlinedMessage));
        // Initial load. It runs only after every view is found and every listener is set, because
        // its callbacks touch those views.
        webServiCallToGetPracticalSubjects();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull hides the hints and empties the list and rows so the fresh response
                // rebuilds everything. setRefreshing(false) runs at once because the fragment's
                // own spinner shows the pending load instead. The fetch also disables swiping
                // until its response or error arrives, so a second pull cannot start an
                // overlapping load.
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                webServiCallToGetPracticalSubjects();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return fragmentView;
    }

    /**
     * Loads the semester's practical subjects with their batches and each batch's faculty, builds
     * a new adapter over subjectList and wires the row callbacks. Before the request it resets
     * batch state: isBactchPresent goes false, both selection lists are emptied, and the assign
     * button is hidden. Swiping is disabled until the response or error listener enables it again.
     */
    private void webServiCallToGetPracticalSubjects() {

        isBactchPresent = false;
        swipeRefreshLayout.setEnabled(false);
        buttonAssignFaculty.setVisibility(View.GONE);
        // Batch selections from the previous load are discarded because the rows they refer to are
        // about to be rebuilt. Otherwise their ids would be sent with the next faculty assignment.
        if(!addedBatchList.isEmpty() || addedBatchList!=null){
            addedBatchList.clear();
        }
        if(!selectedBatchList.isEmpty() || selectedBatchList!=null){
            selectedBatchList.clear();
        }
        // subjectList is not cleared here. Each caller empties it before calling, including the
        // pull handler, the removal confirmations and the two assign buttons; otherwise the
        // response would append a second copy of every row.
        progressBar.setVisibility(View.VISIBLE);
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/GetGroupPracticalCourseList.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Swiping and the spinner are restored before parsing, so they recover even when
                // the body is not valid JSON and the outer catch runs.
                swipeRefreshLayout.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body must be a JSON object holding a boolean success. A missing key or a
                    // non-JSON body throws JSONException, which lands in the outer catch and shows
                    // the not-available toast instead of a list.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("practical");
                        // An empty practical array gets the same treatment as success=false: the
                        // list stays empty and only the hint under the warning is offered. The
                        // warning view is set INVISIBLE, so it keeps its space in the layout.
                        if(jsonArray.length()==0){
                            textViewWarning.setVisibility(View.INVISIBLE);
                            textViewAssignsubWarn.setVisibility(View.VISIBLE);
                            buttonAssignFaculty.setVisibility(View.GONE);
                        }else{
                            // A non-empty list shows the in-list hint and the assign button. If no
                            // subject turns out to have batches, the button is hidden again after
                            // the loop.
                            textViewAssignsubRecycle.setVisibility(View.VISIBLE);
                            buttonAssignFaculty.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PracticalSubList passedsubjectList = new PracticalSubList();
                                try {
                                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                    // Each item needs Subjectid, SubjectTitle and a batchdetails
                                    // array; the nesting is subject, then batches (Ubid,
                                    // BatchName), then faculty (uid, name). For example, a subject
                                    // with two batches, only the first holding one faculty member,
                                    // becomes one PracticalSubList with two BatchList entries.
                                    // Only the first of those entries gets a faculty list.
                                    passedsubjectList.setSubjectId(jsonObjectItem.getString("Subjectid"));
                                    passedsubjectList.setSubjectName(jsonObjectItem.getString("SubjectTitle"));

                                    JSONArray batchArray = jsonObjectItem.getJSONArray("batchdetails");
                                    // A single subject with batches is enough to set
                                    // isBactchPresent for the whole load. setBatchLists is never
                                    // called for subjects with an empty batch array, nor
                                    // setFacultyLists for batches with an empty faculty array, so
                                    // those models keep whatever they hold by default.
                                    if(batchArray.length()!=0){
                                        isBactchPresent = true;
                                        List<BatchList> batchlist = new ArrayList<>();
                                        for(int j = 0; j<batchArray.length(); j++){
                                            JSONObject jsonBatchObject = batchArray.getJSONObject(j);
                                            BatchList batchList = new BatchList();
                                            batchList.setBatchId(jsonBatchObject.getString("Ubid"));
                                            batchList.setBatchName(jsonBatchObject.getString("BatchName"));
                                            batchlist.add(batchList);

                                            JSONArray facultyArray = jsonBatchObject.getJSONArray("faculty");
                                            if(facultyArray.length()!=0){
                                                List<PracticalFacultyList> facultyList = new ArrayList<>();
                                                for(int k = 0; k<facultyArray.length(); k++) {
                                                    JSONObject jsonFacutyObject = facultyArray.getJSONObject(k);
                                                    PracticalFacultyList practicalFacultyList = new PracticalFacultyList();
                                                    practicalFacultyList.setFacultyId(jsonFacutyObject.getString("uid"));
                                                    practicalFacultyList.setFacultyName(jsonFacutyObject.getString("name"));
                                                    facultyList.add(practicalFacultyList);
                                                    batchList.setFacultyLists(facultyList);
                                                }
                                            }
                                            passedsubjectList.setBatchLists(batchlist);
                                        }
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                subjectList.add(passedsubjectList);
                            }
                            if(!isBactchPresent){
                                buttonAssignFaculty.setVisibility(View.GONE);
                            }
                            // A new adapter is built on each load over the same subjectList
                            // instance, and its listener is attached right after, so rows of this
                            // load report to the handlers below.
                            recyclerViewadapter = new PracticalSubjectAdapter(subjectList, getActivity(), semesterName);
                            recyclerView.setAdapter(recyclerViewadapter);
                            final JSONArray batchArray = new JSONArray();
                            recyclerViewadapter.setOnClickListener(new PracticalSubjectAdapter.OnClickListner() {
                                @Override
                                public void onCloseClick(int pos, PracticalSubList subjectList) {
                                    OpenAlertDialogToConfirm(pos, subjectList);
                                }

                                //Click to remove faculty
                                @Override
                                public void onFacultyClickR(String fId, String subId, String bId, String fName) {
                                    openAlertDialogToConfirmDeleteFaculty(fId,subId,bId,fName);
                                }

                                @Override
                                public void onFacultyAssign(String subId, String bId, boolean isChecked, int subpos) {
                                    JSONObject jsonAttendanceObject = new JSONObject();

                                   // The in-list hint is hidden while any batch is ticked, since
                                   // the assign button is the action offered then.
                                   if(isChecked){
                                        textViewAssignsubRecycle.setVisibility(View.GONE);
                                        selectedBatchList.add(bId);
                                        try {
                                            jsonAttendanceObject.put("subjectid",subId);
                                            jsonAttendanceObject.put("batchid", bId);
                                            batchArray.put(jsonAttendanceObject);
                                            addedBatchList.add(jsonAttendanceObject.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else if(!isChecked && selectedBatchList.contains(bId)){
                                       try {
                                           jsonAttendanceObject.put("subjectid",subId);
                                           jsonAttendanceObject.put("batchid", bId);
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                       selectedBatchList.remove(bId);
                                        addedBatchList.remove(jsonAttendanceObject.toString());
                                    }

                                        // Once no batch is ticked, the in-list hint comes back.
                                        if(selectedBatchList.isEmpty() || selectedBatchList==null){
                                            textViewAssignsubRecycle.setVisibility(View.VISIBLE);
                                        }
                                }

                            });
                        }

                    } else {
                        // success=false is shown the same way as an empty list: the warning space
                        // is kept and the hint below it is offered.
                        textViewWarning.setVisibility(View.INVISIBLE);
                        textViewAssignsubWarn.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Reached for a non-JSON body or a missing success or practical key. The
                    // spinner is hidden again because no list will be built.
                    Toast.makeText(getActivity(), "Subject list for "+semesterName+" is not available, please click on add assign subject button to add subjects.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure or timeout shows a red-on-white snackbar in the coordinator
                // layout. snackbar_text is the message TextView inside the snackbar's view, looked
                // up to recolour it. Swiping is enabled again so the user can retry by pulling.
                String errorMessage = "No Connection.Please check your network setting and try again.";
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG);

                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", acayr);
                params.put("groupid", semesterId);
                return params;
            }
        };
        // 40000 ms is the initial socket timeout; the retry count and backoff multiplier keep
        // Volley's defaults. Every request in this fragment uses the same policy.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the application-wide queue under a tag string. Volley delivers the response
        // and error callbacks on the main thread, which is why they can touch views directly.
        AppController.getInstance().

                addToRequestQueue(strReq, "req_practical_subjects");

    }



    //Start webcall to remove faculty
    private void openAlertDialogToConfirmDeleteFaculty(String fId,String subId, String bId, String facultyName) {
        // Builds a yes/no confirmation from the shared user_choice_alertlayout. The window's
        // attributes are copied, widened to MATCH_PARENT and set after show(); every dialog in
        // this fragment is sized the same way.
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button btnYes = dialogAlrt.findViewById(R.id.btn_yes);
        Button btnNo = dialogAlrt.findViewById(R.id.btn_no);
        TextView textWarnMessage = dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = dialogAlrt.findViewById(R.id.exit_image);
        textWarnMessage.setText("Are you sure, you want to remove "+facultyName+" from facultylist ?");
        imageView.setImageResource(R.drawable.warning_icon);
        btnNo.setText("Cancel");

        btnYes.setTransformationMethod(null);
        btnNo.setTransformationMethod(null);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On Yes, the list is emptied before the request so that the reload after a
                // successful removal starts from nothing. If the server reports failure or the
                // request errors, no reload runs and the list stays empty until the next pull.
                dialogAlrt.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                webserviceToRemoveFaculty(fId, subId,bId);
            }


        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);
    }

    private void webserviceToRemoveFaculty(String fId, final String subId, final String bId) {

        // A non-cancelable ProgressDialog covers the screen until the response or error listener
        // dismisses it. The params name the faculty member, subject and batch, plus the stream,
        // year and semester.
        final ProgressDialog pDialog;;
        pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Removing faculty...");
        pDialog.show();
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/RemoveFacultyFromPracticalSubject.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // Only success=true shows the server message and reloads the list; every other
                    // outcome shows the same generic toast.
                    if (success) {
                        Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        webServiCallToGetPracticalSubjects();
                    } else {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                //Adding parameters to request
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");

                Map<String, String> params = new HashMap<>();
                params.put("UniqueBatchId", bId);
                params.put("SubjectId", subId);
                params.put("facultyId", fId);
                params.put("sid", sid);
                params.put("acayr", acayr);
                params.put("groupid", semesterId);
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_remove_faculty");

    }


    //Click to remove subject from semester
    private void OpenAlertDialogToConfirm(final int pos, final PracticalSubList subjectList) {
        // The parameter subjectList shadows the field of the same name, which is why the Yes
        // handler clears the field through PracticalSubjectFragment.this. Removal goes by the
        // subject's id.
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button btnYes = dialogAlrt.findViewById(R.id.btn_yes);
        Button btnNo = dialogAlrt.findViewById(R.id.btn_no);
        TextView textWarnMessage = dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = dialogAlrt.findViewById(R.id.exit_image);
        textWarnMessage.setText("Are you sure, you want to remove " + subjectList.getSubjectName()+" from subject list ?");
        imageView.setImageResource(R.drawable.warning_icon);
        btnNo.setText("Cancel");

        btnYes.setTransformationMethod(null);
        btnNo.setTransformationMethod(null);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogAlrt.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                // The qualified name reaches the fragment's list; a bare subjectList here would
                // mean the PracticalSubList parameter.
                PracticalSubjectFragment.this.subjectList.clear();
                recyclerView.removeAllViews();
                webServiceCallToRemoveSubject(subjectList.getSubjectId());
            }


        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);
    }

    /**
     * Removes one subject from this semester by posting its id as Subjectid together with stream,
     * year and semester. On success the list reloads; otherwise only a toast appears and the list
     * stays cleared.
     */
    private void webServiceCallToRemoveSubject(final String subid) {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Removing subject...");
        pDialog.show();
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/RemoveSubjectFromGroup.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        webServiCallToGetPracticalSubjects();
                    } else {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                //Adding parameters to request
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", acayr);
                params.put("groupid", semesterId);
                params.put("Subjectid", subid);
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_remove_subject");

    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. assign_subject and _below_warn_assign_subject are the
        // fragment's hints and open the picker. The two *_dialog ids are the hints inside that
        // picker, so dismissing through the dialog field closes the picker before the add form
        // opens. Clicks from any other view match no case and do nothing.
        switch(view.getId()){
            case R.id.assign_instructor:
                // Two checks come before the faculty picker: some loaded subject must have a
                // batch, and at least one batch must be ticked, so the assignment has
                // subject-batch pairs to send.
                if(!isBactchPresent){
                    Toast.makeText(getActivity(), "Batches are not assigned for any subject.", Toast.LENGTH_SHORT).show();
                }else{
                    if(selectedBatchList.isEmpty()){
                        Toast.makeText(getActivity(), " Please select subject batch to assign instructor.", Toast.LENGTH_SHORT).show();
                    }else{
                        openAlertOfFacultiesToAssignSubject();
                    }
                }

                break;
            case R.id.assign_subject:
                openAlertDialog();
                break;

            case R.id.assign_subject_dialog:
                dialog.dismiss();
                // "new" with an empty id and name sets the shared form up for adding rather than
                // editing.
                openAlertDialogToAddNewSubject("new","","");
                break;

            case R.id._below_warn_assign_subject_dialog:
                dialog.dismiss();
                openAlertDialogToAddNewSubject("new","","");
                break;

            case R.id._below_warn_assign_subject:
                openAlertDialog();
                break;

        }



    }

    //Assign Faculty to subject before dialog start
    private void openAlertOfFacultiesToAssignSubject() {
        // Opens a dialog listing the stream's instructors for multi-selection; the chosen ids are
        // sent together with the batch pairs ticked in the main list. The dialog is shown at once
        // and filled when the response arrives, with its own spinner covering the wait.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.assign_subject_tofaculty_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // These locals shadow the fragment's progressBar and buttonAssignFaculty, so everything
        // below, the listeners included, acts on the dialog's own spinner and button.
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final TextView textViewWarningAlert = dialog.findViewById(R.id.warning);
        final SearchView searchView = dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        final RecyclerView recyclerViewAlert = dialog.findViewById(R.id.faculty_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView imageViewClose = dialog.findViewById(R.id.close_button);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/GetStreamwisInstructorList.php";
        // Both lists are created fresh for each opening, so ticks never carry over from an earlier
        // dialog. selectedFacultyList holds faculty ids without duplicates.
        final List<FacultyList> allfacultyList = new ArrayList<>();
        final ArrayList<String> selectedFacultyList = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("InstructorList");
                        if(jsonArray.length()==0){
                            textViewWarningAlert.setVisibility(View.VISIBLE);
                            textViewWarningAlert.setText("No faculty details available.");
                            // With no instructors, the assign button is disabled as well as the
                            // warning shown, so nothing can be submitted.
                            buttonAssignFaculty.setEnabled(false);

                        }else{
                            for (int i = 0; i < jsonArray.length(); i++) {
                                FacultyList facultyList = new FacultyList();
                                try {
                                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                    // Items need FacultyId and FacultyName. As in the main list,
                                    // an item that fails to parse is still added with the fields
                                    // set before the failure.
                                    facultyList.setFacultyId(jsonObjectItem.getString("FacultyId"));
                                    facultyList.setFacultyName(jsonObjectItem.getString("FacultyName"));
                                    facultyList.setSelected(false);
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                allfacultyList.add(facultyList);
                            }
                            final FacultyListAdapter allfaultyrecyclerViewadapter = new FacultyListAdapter(allfacultyList, getActivity());
                            // A divider is added per response; this RecyclerView belongs to a
                            // freshly built dialog, so only one is added to it.
                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

                            recyclerViewAlert.setAdapter(allfaultyrecyclerViewadapter);

                            allfaultyrecyclerViewadapter.setOnClickListener(new FacultyListAdapter.OnClickListner() {
                                @Override
                                public void onChecked(int position, FacultyList facultySubList, boolean isChecked) {
                                    // The contains checks keep the list a set: a tick adds an id
                                    // only once and an untick removes it only if present. The
                                    // adapter is then told the new state for that position.
                                    // Example: tick 12, tick 15, untick 12 leaves [15].
                                    if(isChecked){
                                        if(!selectedFacultyList.contains(facultySubList.getFacultyId())) {
                                            selectedFacultyList.add(facultySubList.getFacultyId());
                                        }
                                    }else if(!isChecked){
                                        if(selectedFacultyList.contains(facultySubList.getFacultyId())) {
                                            selectedFacultyList.remove(facultySubList.getFacultyId());
                                        }
                                    }
                                    Log.d("TAG","MY LIST SIZE "+selectedFacultyList.toString());
                                    allfaultyrecyclerViewadapter.updateFacultySelectedStatus( position, isChecked);
                                }

                            });

                            searchView.setVisibility(View.VISIBLE);
                            // Filtering runs on every keystroke through onQueryTextChange.
                            // Returning false from submit leaves SearchView's default submit
                            // handling in place.
                            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    allfaultyrecyclerViewadapter.getFilter().filter(query);
                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String query) {
                                    allfaultyrecyclerViewadapter.getFilter().filter(query);
                                    return true;
                                }

                            });
                        }

                    } else {
                        textViewWarningAlert.setVisibility(View.VISIBLE);
                        textViewWarningAlert.setText("No faculty details available.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Only the stream id is sent, so the instructor list covers the whole stream
                // rather than one semester or year.
                String sid = "";
                HashMap<String, String> user = db.getUserSelection();

                sid = user.get("Streamid");

                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);

                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_faculties");
        // show() runs right after queuing, before any answer, so the dialog's spinner is visible
        // while the request is pending.
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Submits only when at least one instructor is ticked. The main list is cleared first
        // because the reload after success rebuilds it; on failure it stays empty until the next
        // pull.
        buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!selectedFacultyList.isEmpty() && selectedFacultyList!=null){
                    dialog.dismiss();
                    textViewAssignsubRecycle.setVisibility(View.GONE);
                    textViewAssignsubWarn.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                    subjectList.clear();
                    recyclerView.removeAllViews();
                    callWebServiceToAssignFaculty(selectedFacultyList);
                }else{
                    Toast.makeText(getActivity(), "Please select faculty from facultylist.", Toast.LENGTH_SHORT).show();
                }
            }

            // Joins the ids with commas, so [12, 15] becomes "12,15", and posts them together with
            // the batch pairs. No progress dialog is shown; the main list stays empty until the
            // reload after success.
            private void callWebServiceToAssignFaculty(final ArrayList<String> selectedFacultyList) {

                final String selectedfaculty = TextUtils.join(",", selectedFacultyList);
                String url = "http://www.college-portal.example/app/faculty/ManageSubject/AssignFacultyToPracticalSubjectAndBatch.php";
                StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                webServiCallToGetPracticalSubjects();
                            } else {
                                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();
                        params.put("facultyidArray", selectedfaculty);
                        // ArrayList.toString() wraps the stored JSON strings in brackets and
                        // separates them with ", ". Two pairs therefore go out as
                        // [{"subjectid":"3","batchid":"7"}, {"subjectid":"3","batchid":"8"}],
                        // which is JSON array text. The field is read when Volley builds the body,
                        // and the reload after success clears it.
                        params.put("SubjectAndbatchIdArray", addedBatchList.toString());
                        return params;
                    }
                };
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().

                        addToRequestQueue(strReq, "req_assign_subject");
            }
        });

    }

    //Add new subject or update existing subject dialog

    private void openAlertDialogToAddNewSubject(String from, final String subjectId, final String subjectName) {
        // One form serves both adding and editing a stream course. from is compared
        // case-insensitively with "edit", and any other value means add. In edit mode the name is
        // prefilled with the cursor at its end and both title and button read "Update subject";
        // subjectId is used only when editing.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.add_new_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final TextInputLayout inputLayoutName = dialog.findViewById(R.id.input_layout_subjectname);
        final EditText edittextSubjectName = dialog.findViewById(R.id.edt_subject_name);
        final TextView assignSubjectTitle = dialog.findViewById(R.id.assign_subjecttitle);
        final Button addSubject = dialog.findViewById(R.id.add_subject);
        addSubject.setTransformationMethod(null);
        addSubject.setEnabled(true);
        ImageView imageViewClose = dialog.findViewById(R.id.close_button);

        if(from.equalsIgnoreCase("edit")){
            edittextSubjectName.setText(subjectName);
            edittextSubjectName.setSelection(edittextSubjectName.getText().length());
            addSubject.setText("Update subject");
            assignSubjectTitle.setText("Update subject");
        }

        final Runnable runnable = new Runnable() {
            public void run() {
                edittextSubjectName.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Clears the input error after every edit, so a validation message disappears
                    // as soon as the user types again.
                    public void afterTextChanged(Editable s) {
                        inputLayoutName.setError(null);
                    }
                });
            }
        };
        new Thread(runnable).start();

        addSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length is checked on the raw text, before runs of spaces are collapsed: 0 gives
                // the empty error, 1 to 3 the too-short error, over 100 the too-long error, and 4
                // to 100 is accepted. Example: "Lab" (3) is rejected, "Lab 1" (5) passes.
                if (edittextSubjectName.getText().toString().length() == 0) {
                    inputLayoutName.setError("Course name should not be empty.");
                } else if (edittextSubjectName.getText().toString().length() < 4) {
                    inputLayoutName.setError("Course name should not be less than 4 characters.");
                } else if(edittextSubjectName.getText().toString().length() > 100){
                    inputLayoutName.setError("Course name should not be more than 100 characters.");
                }else{
                    // The form is dismissed and its button disabled before the request; the
                    // response listeners enable the button again.
                    dialog.dismiss();
                    addSubject.setEnabled(false);
                    if(from.equalsIgnoreCase("edit")){
                        webserviceCallToUpdateSubject(edittextSubjectName,subjectId);
                    }else{
                        webserviceCallToAddSubject(edittextSubjectName,addSubject);
                    }
                }
            }

            // Posts the edited name with the subject id, stream and year. Either server answer
            // toasts its message and reopens the subject picker, which refetches the course list
            // so the new name shows there.
            private void webserviceCallToUpdateSubject(final EditText edittextSubjectName, final String subjectId) {
                final ProgressDialog pDialog;;
                pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                pDialog.setCancelable(false);
                pDialog.setMessage("Updating subject details...");
                pDialog.show();
                String url = "http://www.college-portal.example/app/faculty/ManageSubject/EditSubjectInStream.php";
                StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        addSubject.setEnabled(true);
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                openAlertDialog();
                            } else {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                openAlertDialog();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        //Adding parameters to request
                        String acayr="";
                        String sid="";
                        HashMap<String, String> user = db.getUserSelection();
                        acayr = user.get("Yearid");
                        sid = user.get("Streamid");
                        Map<String, String> params = new HashMap<>();
                        params.put("sid", sid);
                        params.put("acayr", acayr);
                        // replaceAll collapses every run of spaces into a single space, so
                        // "Physics   Lab" is sent as "Physics Lab".
                        params.put("courseName", edittextSubjectName.getText().toString().replaceAll("( )+", " "));
                        params.put("subjectid", subjectId);


                        return params;
                    }
                };
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().

                        addToRequestQueue(strReq, "req_update_subject");
            }
        });

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    //To Add new subject to stream
    private void webserviceCallToAddSubject(final EditText edittextSubjectName, final Button addSubject) {
        // Adds a practical course to the stream for the current year. Success reopens the subject
        // picker so the new course can be ticked there; a failure only shows a toast and leaves no
        // dialog open.
        final ProgressDialog pDialog;;
        pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Adding subject...");
        pDialog.show();
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/AddNewSubjectToStream.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                addSubject.setEnabled(true);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Toast.makeText(getActivity(), "Course added successfully.", Toast.LENGTH_SHORT).show();
                        openAlertDialog();
                    } else {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                //Adding parameters to request
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", acayr);
                params.put("courseName", edittextSubjectName.getText().toString().replaceAll("( )+", " "));
                // Practical is also sent by the listing, import and delete requests, keeping these
                // courses apart from other types in the same stream.
                params.put("type", "Practical");

                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_addsubject");
    }

    //Assign subject to semester
    private void openAlertDialog() {
        // The subject picker lists the stream's practical courses for the current year and lets
        // the user tick several and assign them to this semester. It also offers edit, delete,
        // add-new and import-from-previous-year paths. Those paths dismiss the picker, and most
        // reopen it afterwards, so each reopening refetches the list and starts with nothing
        // ticked.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.assign_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final TextView textViewWarningAlert = dialog.findViewById(R.id.warning);
        final TextView textViewAssignsubRecycleAlert = dialog.findViewById(R.id.assign_subject_dialog);
        final TextView textViewAssignsubWarnAlert = dialog.findViewById(R.id._below_warn_assign_subject_dialog);
        TextView textFetchPrevSubjects = dialog.findViewById(R.id.fetch_prevyr_subjects);

        // The picker's hints speak of adding a subject because they lead to the add-course form,
        // while the fragment's hints lead here.
        String underlinedMessage = "If you are not getting desired practical subject in list then <u><font color='#000080'>Click here</font></u> to add subject to "+semesterName;
        textViewAssignsubRecycleAlert.setText(Html.fromHtml(underlinedMessage));
        textViewAssignsubWarnAlert.setText(Html.fromHtml(underlinedMessage));
        String prevSubMessage = "<u><font color='#000080'>Click here</font></u>  to get subject from previous academic year.";
        textFetchPrevSubjects.setText(Html.fromHtml(prevSubMessage));


        final SearchView searchView = dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        // The assign button stays hidden until the first tick and hides again when the last tick
        // is removed.
        buttonAssignFaculty.setVisibility(View.GONE);
        final RecyclerView recyclerViewAlert = dialog.findViewById(R.id.subjectlist_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clicks on these hints reach the fragment's onClick. Its *_dialog cases dismiss this
        // picker through the dialog field and open the add form.
        textViewAssignsubRecycleAlert.setOnClickListener(this);
        textViewAssignsubWarnAlert.setOnClickListener(this);
        ImageView imageViewClose = dialog.findViewById(R.id.close_button);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/GetStreamCourseList.php";
        // Fresh for each opening; selectedSubList holds course ids without duplicates, kept that
        // way by the contains checks below.
        final List<AllSubjectList> allsubjectList = new ArrayList<>();
        final ArrayList<String> selectedSubList = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("SubjectList");
                        // An empty list shows the warning and the hint under it, which leads to
                        // the add form, and hides the search box since there is nothing to filter.
                        if(jsonArray.length()==0){
                            textViewWarningAlert.setVisibility(View.VISIBLE);
                            textViewWarningAlert.setText("No subjects details available.");
                            textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                            searchView.setVisibility(View.INVISIBLE);
                        }else{
                            textViewAssignsubRecycleAlert.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AllSubjectList allsubjectListobj = new AllSubjectList();
                                try {
                                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                    // Items need id and title. As elsewhere, an item that fails to
                                    // parse is still added with the fields set before the failure.
                                    allsubjectListobj.setSubjectId(jsonObjectItem.getString("id"));
                                    allsubjectListobj.setSubjectTitle(jsonObjectItem.getString("title"));
                                    allsubjectListobj.setSelected(false);
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                allsubjectList.add(allsubjectListobj);
                            }
                            // The adapter is stored in a field that each opening replaces; the
                            // search listeners below go through that field.
                            allsubjectrecyclerViewadapter = new AllSubjectsAdapter(allsubjectList, getActivity());
                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

                            recyclerViewAlert.setAdapter(allsubjectrecyclerViewadapter);


                            allsubjectrecyclerViewadapter.setOnClickListener(new AllSubjectsAdapter.OnClickListner() {
                                @Override
                                public void onChecked(int position, AllSubjectList allSubjectList, boolean isChecked) {
                                    // A tick hides the hint and shows the assign button; once the
                                    // last tick is removed, the hint returns and the button hides.
                                    // The adapter is then told the new state for that position.
                                    if(isChecked){
                                        textViewAssignsubRecycleAlert.setVisibility(View.GONE);
                                        buttonAssignFaculty.setVisibility(View.VISIBLE);
                                        if(!selectedSubList.contains(allSubjectList.getSubjectId())) {
                                            selectedSubList.add(allSubjectList.getSubjectId());
                                        }
                                    }else if(!isChecked){
                                        if(selectedSubList.contains(allSubjectList.getSubjectId())) {
                                            selectedSubList.remove(allSubjectList.getSubjectId());
                                        }
                                        if(selectedSubList.isEmpty() || selectedSubList == null){
                                            textViewAssignsubRecycleAlert.setVisibility(View.VISIBLE);
                                            buttonAssignFaculty.setVisibility(View.GONE);
                                        }
                                    }
                                    allsubjectrecyclerViewadapter.updateSubjectSelectedStatus(isChecked, position);
                                }

                                @Override
                                public void onEditSubject(int pos, AllSubjectList subjectList) {
                                    // Edit and delete both close the picker first. Their flows
                                    // reopen it afterwards, and the delete confirmation reopens it
                                    // on Cancel as well.
                                    dialog.dismiss();
                                    openAlertDialogToAddNewSubject("edit",subjectList.getSubjectId(), subjectList.getSubjectTitle());
                                }

                                @Override
                                public void onDeleteSubject(int pos, AllSubjectList subjectList) {
                                    dialog.dismiss();
                                    openAlertDialogToDeleteSubject(subjectList.getSubjectId(), subjectList.getSubjectTitle());
                                }

                            });

                            searchView.setVisibility(View.VISIBLE);
                            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    allsubjectrecyclerViewadapter.getFilter().filter(query);
                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String query) {
                                    allsubjectrecyclerViewadapter.getFilter().filter(query);
                                    return true;
                                }

                            });
                        }

                    } else {
                        textViewWarningAlert.setVisibility(View.VISIBLE);
                        textViewWarningAlert.setText("No subjects details available.");
                        textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", acayr);
                // Yearid and Streamid select the current year's courses; openPrevYearSubjects
                // sends the same request with the year lowered by one.
                params.put("type", "Practical");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_practical_subject");

        buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigning needs at least one tick. The main list is cleared before posting, and
                // both success and failure answers reload it, so once a response parses the list
                // is rebuilt either way.
                if(!selectedSubList.isEmpty() && selectedSubList!=null){
                    dialog.dismiss();
                    textViewAssignsubRecycle.setVisibility(View.GONE);
                    textViewAssignsubWarn.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                    subjectList.clear();
                    recyclerView.removeAllViews();
                    webserviceCallToAssignSubjectToSemester(selectedSubList);
                }else{
                    Toast.makeText(getActivity(), "Please select subject from subject list.", Toast.LENGTH_SHORT).show();
                }

            }
            private void webserviceCallToAssignSubjectToSemester(final ArrayList<String> selectedSubList) {

                // Ids are joined with commas, so [21, 34] becomes "21,34", and sent as one
                // Subjectid value together with the semester id.
                final String selectedSubjects = TextUtils.join(",", selectedSubList);
                String url = "http://www.college-portal.example/app/faculty/ManageSubject/AssigneSubjectToGroup.php";
                StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                webServiCallToGetPracticalSubjects();
                            } else {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                webServiCallToGetPracticalSubjects();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        //Adding parameters to request
                        String acayr="";
                        String sid="";
                        HashMap<String, String> user = db.getUserSelection();
                        acayr = user.get("Yearid");
                        sid = user.get("Streamid");
                        Map<String, String> params = new HashMap<>();
                        params.put("sid", sid);
                        params.put("acayr", acayr);
                        params.put("groupid", semesterId);
                        params.put("Subjectid", selectedSubjects);

                        return params;
                    }
                };
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().

                        addToRequestQueue(strReq, "req_remove_subject");

            }
        });

        // Import uses a separate dialog. The picker is dismissed first because the dialog field is
        // about to be replaced, after which this picker could no longer be closed through it.
        textFetchPrevSubjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openPrevYearSubjects();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    //dialog for prev year subjects
    private void openPrevYearSubjects() {
        // Reuses the picker layout to list the previous year's practical courses, hiding the
        // import link. Ticks are kept by title rather than id, and the import request sends those
        // titles.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.assign_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        TextView textFetchPrevSubjects = dialog.findViewById(R.id.fetch_prevyr_subjects);
        textFetchPrevSubjects.setVisibility(View.GONE);
        final TextView textViewAssignsubWarnAlert = dialog.findViewById(R.id._below_warn_assign_subject_dialog);
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final SearchView searchView = dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        buttonAssignFaculty.setVisibility(View.GONE);
        final RecyclerView recyclerViewAlert = dialog.findViewById(R.id.subjectlist_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));

        final List<AllSubjectList> allsubjectList = new ArrayList<>();

        ImageView imageViewClose = dialog.findViewById(R.id.close_button);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The same listing request as the picker, except that the year sent is one lower.
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/GetStreamCourseList.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if(success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("SubjectList");
                        if(jsonArray.length()==0){
                            textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                            textViewAssignsubWarnAlert.setText("No subjects available.");
                            searchView.setVisibility(View.INVISIBLE);

                        }else{
                            textViewAssignsubWarnAlert.setVisibility(View.GONE);
                            // Unlike the picker, the assign button shows as soon as the list is
                            // non-empty; an empty selection is caught in its click handler
                            // instead.
                            buttonAssignFaculty.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AllSubjectList allsubjectListobj = new AllSubjectList();
                                try {
                                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                    allsubjectListobj.setSubjectId(jsonObjectItem.getString("id"));
                                    allsubjectListobj.setSubjectTitle(jsonObjectItem.getString("title"));
                                    allsubjectListobj.setSelected(false);
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                                allsubjectList.add(allsubjectListobj);
                            }
                            final PrevyearSubjectAdapter allsubjectrecyclerViewadapter = new PrevyearSubjectAdapter(allsubjectList, getActivity());
                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

                            recyclerViewAlert.setAdapter(allsubjectrecyclerViewadapter);
                            // Holds the titles of the selected subjects
                            final ArrayList<String> selectedSubList = new ArrayList<>();

                            allsubjectrecyclerViewadapter.setOnClickListener(new PrevyearSubjectAdapter.OnClickListner() {
                                @Override
                                public void onChecked(int position, AllSubjectList allSubjectList, boolean isChecked) {
                                    // Same set logic as the picker but keyed by title, so two
                                    // courses sharing a title count as a single selection.
                                    if(isChecked){
                                        if(!selectedSubList.contains(allSubjectList.getSubjectTitle())) {
                                            selectedSubList.add(allSubjectList.getSubjectTitle());
                                        }
                                    }else if(!isChecked){
                                        if(selectedSubList.contains(allSubjectList.getSubjectTitle())) {
                                            selectedSubList.remove(allSubjectList.getSubjectTitle());
                                        }
                                    }
                                    allsubjectrecyclerViewadapter.updateSubjectSelectedStatus(isChecked, position);
                                }

                            });

                            searchView.setVisibility(View.VISIBLE);
                            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    allsubjectrecyclerViewadapter.getFilter().filter(query);
                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String query) {
                                    allsubjectrecyclerViewadapter.getFilter().filter(query);
                                    return true;
                                }

                            });
                            // The handler is set only in this branch, so only a non-empty list can
                            // submit.
                            buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(!selectedSubList.isEmpty() && selectedSubList!=null){
                                        dialog.dismiss();
                                        webServiceCallToAddPrevYearSubjects(selectedSubList);
                                    }else{
                                        Toast.makeText(getActivity(), "Please select subject from subject list.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }

                    } else {
                        textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                        textViewAssignsubWarnAlert.setText("No subjects available.");
                        searchView.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                // The year id must parse as an integer, otherwise parseInt throws
                // NumberFormatException while the body is being built. The previous year is taken
                // as one less, so Yearid "12" is sent as acayr "11".
                int prev_acayr = Integer.parseInt(acayr);
                prev_acayr = prev_acayr - 1;
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", String.valueOf(prev_acayr));
                params.put("type", "Practical");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_semesters");
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Posts the ticked titles joined with commas as courseNameArray for the current year, so
     * ["Chem Lab", "Bio Lab"] becomes "Chem Lab,Bio Lab". Either server answer toasts its message
     * and reopens the subject picker, where the imported courses can be ticked at once.
     */
    private void webServiceCallToAddPrevYearSubjects(ArrayList<String> selectedSubList) {
        final String selectedSubjects = TextUtils.join(",", selectedSubList);
        Log.d("TAG", "SELECTED SUBJECTS "+selectedSubjects);
        final ProgressDialog pDialog;;
        pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Adding subjects...");
        pDialog.show();
        String url = "http://www.college-portal.example/app/faculty/ManageSubject/AddPreviousYearSubjectToCurrent.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if(success) {
                        Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        openAlertDialog();
                    } else {
                        Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        openAlertDialog();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();;
                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                //Adding parameters to request
                String acayr="";
                String sid="";
                HashMap<String, String> user = db.getUserSelection();
                acayr = user.get("Yearid");
                sid = user.get("Streamid");
                Map<String, String> params = new HashMap<>();
                params.put("sid", sid);
                params.put("acayr", acayr);
                params.put("courseNameArray", selectedSubjects);
                params.put("type", "Practical");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().

                addToRequestQueue(strReq, "req_addsubject");
    }

    //Delete subject from subject stream
    private void openAlertDialogToDeleteSubject(final String subjectId, final String subjectTitle) {
        // Confirms deleting a course from the stream itself, not only from this semester. Both
        // buttons lead back to the picker: Cancel reopens it directly, and Yes reopens it once the
        // server's answer parses.
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button btnYes = dialogAlrt.findViewById(R.id.btn_yes);
        Button btnNo = dialogAlrt.findViewById(R.id.btn_no);
        TextView textWarnMessage = dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = dialogAlrt.findViewById(R.id.exit_image);
        textWarnMessage.setText("Are you sure, you want to remove "+subjectTitle+" from subject list ?");
        imageView.setImageResource(R.drawable.warning_icon);
        btnNo.setText("Cancel");

        btnYes.setTransformationMethod(null);
        btnNo.setTransformationMethod(null);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogAlrt.dismiss();
                webserviceCalldeleteSubject(subjectId);
            }

            // Sends only the course id and type; no stream, year or semester goes with this
            // request.
            private void webserviceCalldeleteSubject(final String selectedSubjectId) {
                final ProgressDialog pDialog;;
                pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                pDialog.setCancelable(false);
                pDialog.setMessage("Removing subject...");
                pDialog.show();
                String url = "http://www.college-portal.example/app/faculty/ManageSubject/DeleteSubjectFromStream.php";
                StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                openAlertDialog();
                            } else {
                                Toast.makeText(getActivity(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                openAlertDialog();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        //Adding parameters to request

                        Map<String, String> params = new HashMap<>();
                        params.put("type", "Practical");
                        params.put("Subjectid", selectedSubjectId);

                        return params;
                    }
                };
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().

                        addToRequestQueue(strReq, "req_remove_subject");
            }

        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
                openAlertDialog();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);
    }

}
