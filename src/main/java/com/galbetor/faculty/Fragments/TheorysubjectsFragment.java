/*
 * Lists the theory subjects assigned to one semester group and lets the user change them through a
 * chain of dialogs backed by POST requests. The main list loads from the group course list and its
 * rows are appended to the shared subjectList, so each later reload path clears that list first.
 * Ids of checked rows collect in selectedsubList for assigning instructors. Stream-level changes
 * (add, edit, delete, copy from the previous year) end by reopening the subject picker.
 * Group-level changes (assigning or removing a subject or an instructor) end by reloading the main
 * list.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.faculty.Activities.CourseListActivity;
import com.galbetor.faculty.AdapterClasses.AllSubjectsAdapter;
import com.galbetor.faculty.AdapterClasses.FacultyListAdapter;
import com.galbetor.faculty.AdapterClasses.PrevyearSubjectAdapter;
import com.galbetor.faculty.AdapterClasses.TheorySubjectAdapter;
import com.galbetor.faculty.ModelClasses.AllSubjectList;
import com.galbetor.faculty.ModelClasses.FacultyList;
import com.galbetor.faculty.ModelClasses.TheoryFacultyList;
import com.galbetor.faculty.ModelClasses.TheorySubList;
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
 * Implementing View.OnClickListener lets one onClick serve the fragment's two assign-subject links
 * and its assign button. It also serves the two add-subject links inside the picker dialog, which
 * openAlertDialog registers with this fragment as their listener.
 */
public class TheorysubjectsFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every load that returns at least one subject. Its callbacks route row actions to
     * the confirm dialogs and to selectedsubList.
     */
    private TheorySubjectAdapter recyclerViewadapter;
    /**
     * Adapter of the instructor picker, replaced each time that dialog receives a non-empty list.
     * The search box and the checkbox callbacks reach it through this field.
     */
    private FacultyListAdapter allfaultyrecyclerViewadapter;
    private AllSubjectsAdapter allsubjectrecyclerViewadapter;
    private LinearLayoutManager recyclerViewlayoutManager;
    /**
     * textViewAssignsubRecycle is the link shown above a non-empty list, and textViewAssignsubWarn
     * is the link shown when the group has no subjects. Both open the subject picker through
     * onClick, and reload paths hide both before clearing the list.
     */
    private TextView textViewWarning, textViewAssignsubRecycle, textViewAssignsubWarn;
    private Button buttonAssignFaculty;
    /**
     * Rows of the main list. The loader only appends to it, so each later reload path clears it
     * first; otherwise a reload would repeat the rows of the previous one.
     */
    List<TheorySubList> subjectList = new ArrayList<TheorySubList>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Local store read inside each getParams to get the selected stream and year. It is created in
     * onCreateView before the first request is queued.
     */
    private SQLiteHandler db;
    /**
     * Sent as groupid to the group-level endpoints. It and semesterName come from the hosting
     * CourseListActivity and are read once when the view is created.
     */
    private String semesterId;
    private String semesterName;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    /**
     * Shared by the subject picker, the previous-year picker, the instructor picker and the
     * add/edit form. Each opener assigns a new Dialog here, so close buttons, onClick and response
     * callbacks dismiss whichever of them was opened last.
     */
    Dialog dialog;
    /**
     * Ids of the checked rows in the main list, in check order. It is emptied when a load starts
     * and when the assign-instructor response arrives. It is passed by reference into the
     * instructor dialog.
     */
    private ArrayList<String> selectedsubList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment framework.
        View view = inflater.inflate(R.layout.theory_subject_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // MULTIPLY with black turns the indeterminate spinner's drawable dark. The spinner stays
        // visible until the first load answers.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        textViewWarning = (TextView) view.findViewById(R.id.warning);
        textViewAssignsubRecycle = (TextView) view.findViewById(R.id.assign_subject);
        textViewAssignsubWarn = (TextView) view.findViewById(R.id._below_warn_assign_subject);
        buttonAssignFaculty = (Button) view.findViewById(R.id.assign_instructor);
        // A null transformation method turns off the button's default all-caps rendering, so the
        // label shows with the casing set in the layout.
        buttonAssignFaculty.setTransformationMethod(null);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutfacultyquerylist);

        recyclerView = (RecyclerView) view.findViewById(R.id.subjectlist_recyclerview);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it
        // skips remeasuring itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);


        // The cast requires this fragment to be hosted by CourseListActivity; any other host
        // throws ClassCastException here. The map's semesterid and semestername keys supply the
        // group id and the name used below.
        HashMap<String, String> data = ((CourseListActivity) getActivity()).getAllPassedValues();
        semesterId = data.get("semesterid");
        semesterName = data.get("semestername");
        db = new SQLiteHandler(getActivity());
        // The first load runs before the click and refresh listeners are attached. db and
        // semesterId must already be set, because getParams reads them when the request is sent.
        webServiceCallTogetTheorySubjects();

        textViewAssignsubRecycle.setOnClickListener(this);
        textViewAssignsubWarn.setOnClickListener(this);
        buttonAssignFaculty.setOnClickListener(this);

        // Html.fromHtml renders the underlined, colored "Click here" span. The whole TextView
        // reacts to taps, not only that span, because the click listener is set on the view.
        String text = "If you are not getting desired theory subject in list then " +
                "<u><font color='#000080'>Click here</font></u> to assign subject to " + semesterName;

        String text1 = "If you are not getting desired theory subject in list then " +
                "<u><font color='#000080'>Click here</font></u> to assign subject to " + semesterName;
        textViewAssignsubRecycle.setText(Html.fromHtml(text));
        textViewAssignsubWarn.setText(Html.fromHtml(text1));

        // A pull hides both links, empties subjectList and the RecyclerView's children, then
        // reloads. setRefreshing(false) right away hides the swipe spinner, because progressBar
        // shows the progress of the load instead.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        textViewAssignsubRecycle.setVisibility(View.GONE);
                        textViewAssignsubWarn.setVisibility(View.GONE);
                        subjectList.clear();
                        recyclerView.removeAllViews();
                        webServiceCallTogetTheorySubjects();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        return view;
    }

    /**
     * Loads the group's theory subjects and rebuilds the main list. It does not clear subjectList
     * itself, so callers must do that. Volley builds the body through getParams when the request
     * is sent and runs the listeners on the main thread, so the listeners touch views directly.
     */
    private void webServiceCallTogetTheorySubjects() {
        // Swiping stays disabled while the request runs, so a second pull cannot start an
        // overlapping load that would append the same subjects again. onResponse and
        // onErrorResponse turn it back on.
        swipeRefreshLayout.setEnabled(false);
        // The assign button stays hidden until a non-empty list arrives.
        buttonAssignFaculty.setVisibility(View.GONE);
        // The reloaded rows come unchecked, so the checked ids go too (as the practical tab does).
        selectedsubList.clear();
        progressBar.setVisibility(View.VISIBLE);
        // POST to the group course list endpoint. The body carries sid, acayr and groupid from
        // getParams below.
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/GetGroupTheoryCourseList.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // These run before parsing, so even a reply that throws below
                                // leaves the spinner hidden.
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setEnabled(true);
                                try {
                                    // A reply that is not a JSON object, or that lacks success, or
                                    // that has success true without CourseList, jumps to the outer
                                    // catch. That catch toasts that the list is unavailable.
                                    JSONObject jObj = new JSONObject(response);
                                    // True means "CourseList" is present and usable.
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        JSONArray subListArray = jObj.getJSONArray("CourseList");
                                        // An empty CourseList hides the top warning (INVISIBLE
                                        // keeps its space), shows the lower link so a subject can
                                        // be assigned, and keeps the assign button hidden.
                                        if (subListArray.length() == 0) {
                                            textViewWarning.setVisibility(View.INVISIBLE);
                                            textViewAssignsubWarn.setVisibility(View.VISIBLE);
                                            buttonAssignFaculty.setVisibility(View.GONE);
                                        } else {
                                            // With at least one subject, the link above the list
                                            // and the assign-instructor button appear.
                                            textViewAssignsubRecycle.setVisibility(View.VISIBLE);
                                            buttonAssignFaculty.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < subListArray.length(); i++) {
                                                TheorySubList list = new TheorySubList();
                                                // Each item is parsed in its own try, so a failing
                                                // item shows a toast and the loop moves on to the
                                                // next one.
                                                try {
                                                    JSONObject theorysubjectList = subListArray.getJSONObject(i);
                                                    list.setSubjectId(theorysubjectList.getString("id"));
                                                    list.setSubjectTitle(theorysubjectList.getString("title"));
                                                    list.setSubjectType(theorysubjectList.getString("type"));
                                                    // Each item needs instructor as an array. An empty
                                                    // array leaves the row without a faculty list set.
                                                    JSONArray jsonArray = theorysubjectList.getJSONArray("instructor");
                                                    if (jsonArray.length() != 0) {
                                                        // One list per subject row. setFacultyLists hands
                                                        // over the same list object on each pass, so after
                                                        // the loop the row refers to every instructor
                                                        // parsed; an array of two gives two entries.
                                                        List<TheoryFacultyList> facultyLists = new ArrayList<>();
                                                        for (int j = 0; j < jsonArray.length(); j++) {
                                                            TheoryFacultyList theoryFacultyList;
                                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                                            theoryFacultyList = new TheoryFacultyList();
                                                            theoryFacultyList.setFacultyId(jsonObject.getString("id"));
                                                            theoryFacultyList.setFacultyName(jsonObject.getString("name"));
                                                            facultyLists.add(theoryFacultyList);
                                                            list.setFacultyLists(facultyLists);
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                }

                                                subjectList.add(list);
                                            }
                                            // A new adapter over the shared subjectList replaces
                                            // the old one on each successful load, and the row
                                            // callbacks below are set on that new adapter.
                                            recyclerViewadapter = new TheorySubjectAdapter(subjectList, getActivity());
                                            recyclerView.setAdapter(recyclerViewadapter);

                                            recyclerViewadapter.setOnClickListener(new TheorySubjectAdapter.OnClickListner() {
                                                @Override
                                                public void onCloseClick(int position, TheorySubList subjectList) {
                                                    OpenAlertDialogToConfirm(position, subjectList);
                                                }

                                                @Override
                                                public void onChecked(int position, TheorySubList subjectList, boolean updatedValue) {
                                                    // Checking adds the id and hides the top link.
                                                    // Unchecking removes the first matching id and shows
                                                    // the link again once nothing is checked. Checking
                                                    // ids 5 and 9 and then unchecking 5 leaves [9], and
                                                    // the link stays hidden.
                                                    if (updatedValue){
                                                        textViewAssignsubRecycle.setVisibility(View.GONE);
                                                        selectedsubList.add(subjectList.getSubjectId());
                                                    }else if(!updatedValue){
                                                        if (selectedsubList.contains(subjectList.getSubjectId())){
                                                            selectedsubList.remove(subjectList.getSubjectId());
                                                        }

                                                        if(selectedsubList.isEmpty() || selectedsubList == null){
                                                            textViewAssignsubRecycle.setVisibility(View.VISIBLE);
                                                        }

                                                    }

                                                }

                                                // Tapping an instructor on a row asks for
                                                // confirmation before that instructor is removed
                                                // from the subject.
                                                @Override
                                                public void onFacultyClickR(String facultyId, String subjectId, String facultyName) {
                                                    openAlertDialogToConfirmDeleteFaculty(facultyId, subjectId, facultyName);
                                                }
                                            });
                                        }
                                    } else {
                                        // A success of false is treated like an empty group: the
                                        // link to assign subjects is shown.
                                        textViewWarning.setVisibility(View.INVISIBLE);
                                        textViewAssignsubWarn.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(),"Subject list for "+semesterName+" is not available, please click on add assign subject button to add subjects.",Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors show a long Snackbar with red text on white,
                        // anchored to the coordinator layout, so the user can pull to retry.
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.RED);
                        snackbar.show();
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setEnabled(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // getUserSelection supplies Yearid and Streamid. They are read when the body is
                // built, not when the request is created.
                HashMap<String, String> myValues = db.getUserSelection();
                String userYearId = myValues.get("Yearid");
                String userSreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", userSreamId);
                params.put("acayr", userYearId);
                params.put("groupid", semesterId);
                return params;
            }
        };

        // Each request in this fragment uses a 40000 ms socket timeout with Volley's default retry
        // count and backoff multiplier. With one retry and a multiplier of 1, a timed-out first
        // attempt is retried once with 40000 + 40000 × 1 = 80000 ms.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_theory_subjects");

    }

    /**
     * Asks before one instructor is removed from one theory subject. Confirming hides both links
     * and empties the list before the request, so the reload after success starts from an empty
     * subjectList. Cancelling changes nothing.
     */
    private void openAlertDialogToConfirmDeleteFaculty(final String facultyId, final String subjectId, final String facultyName) {
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        // The window attributes are copied, widened to MATCH_PARENT, and written back after show()
        // at the end.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button buttonyes = (Button) dialogAlrt.findViewById(R.id.btn_yes);
        Button buttonno = (Button) dialogAlrt.findViewById(R.id.btn_no);
        TextView textView = (TextView) dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = (ImageView) dialogAlrt.findViewById(R.id.exit_image);
        textView.setText("Are you sure, you want to remove " + facultyName + " from facultylist ?");
        imageView.setImageResource(R.drawable.warning_icon);
        buttonno.setText("Cancel");
        buttonyes.setTransformationMethod(null);
        buttonno.setTransformationMethod(null);

        buttonyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                webserviceToRemoveFaculty(facultyId,subjectId);
            }
        });

        buttonno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);
    }

    /**
     * Removes the instructor from the subject within this group and year. A non-cancelable
     * progress dialog blocks input until the reply arrives. Only success reloads the main list;
     * any other outcome just toasts.
     */
    private void webserviceToRemoveFaculty(final String facultyId, final String theorysubjectId) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Removing faculty...");
        pDialog.show();

        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/RemoveFacultyFromTheoryCourse.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                        webServiceCallTogetTheorySubjects();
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
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String userYearId = myValues.get("Yearid");
                String userSreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", userSreamId);
                params.put("acayr", userYearId);
                params.put("groupid", semesterId);
                // Single ids here: one instructor and one subject per removal.
                params.put("facultyId", facultyId);
                params.put("subjectid", theorysubjectId);
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_remove_faculty");

    }

    /**
     * Dispatches taps by view id. The first three ids belong to the fragment's own layout. The
     * last two belong to the picker dialog's links, so the dialog field holds the picker at that
     * point; it is closed before the add form opens in new mode with an empty id and title.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.assign_subject:
                openAlertDialog();
                break;

            case R.id._below_warn_assign_subject:
                openAlertDialog();
                break;

            case R.id.assign_instructor:
                // Assigning instructors needs at least one checked subject. The field list itself,
                // not a copy, is handed to the dialog.
                if(selectedsubList.isEmpty()){
                    Toast.makeText(getActivity()," Please select subject to assign instructor.",Toast.LENGTH_SHORT).show();
                    return;
                }
                openAlertOfFacultiesToAssignSubject(selectedsubList);
                break;

            case R.id.assign_subject_dialog:
                dialog.dismiss();
                openAlertDialogToAddNewSubject("new","","");
                break;

            case R.id._below_warn_assign_subject_dialog:
                dialog.dismiss();
                openAlertDialogToAddNewSubject("new","","");
                break;

        }

    }

    /**
     * Shows a searchable list of the stream's instructors for assigning the checked subjects. The
     * dialog opens right away with its spinner while the list loads. Checked instructor ids
     * collect in selectedFacultyList, which lives only for this dialog. The assign button sends
     * both lists, each joined by commas.
     */
    private void openAlertOfFacultiesToAssignSubject(final ArrayList<String> selectedsubList) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.assign_subject_tofaculty_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final ProgressBar progressBarAlert = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBarAlert.setVisibility(View.VISIBLE);
        progressBarAlert.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final TextView textViewWarningAlert = (TextView) dialog.findViewById(R.id.warning);
        final SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = (Button) dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        RecyclerView recyclerViewAlert = (RecyclerView) dialog.findViewById(R.id.faculty_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView closeSubjectDialog = (ImageView) dialog.findViewById(R.id.close_button);
        closeSubjectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Both lists are local, so reopening the dialog starts with no instructors checked.
        List<FacultyList> facultyLists = new ArrayList<FacultyList>();
        ArrayList<String> selectedFacultyList = new ArrayList<>();
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/GetStreamwisInstructorList.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                progressBarAlert.setVisibility(View.GONE);
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        // The instructor list uses the FacultyId and FacultyName
                                        // keys, unlike the id and name keys inside CourseList
                                        // items.
                                        JSONArray subListArray = jObj.getJSONArray("InstructorList");
                                        // With no instructors, the assign button is disabled and
                                        // the search box is hidden, leaving only the warning text.
                                        if (subListArray.length() == 0) {
                                            textViewWarningAlert.setVisibility(View.VISIBLE);
                                            textViewWarningAlert.setText("No faculty details available.");
                                            buttonAssignFaculty.setEnabled(false);
                                            searchView.setVisibility(View.INVISIBLE);
                                        } else {
                                            for (int i = 0; i < subListArray.length(); i++) {
                                                FacultyList list = new FacultyList();
                                                try {
                                                    JSONObject subjectList = subListArray.getJSONObject(i);
                                                    list.setFacultyId(subjectList.getString("FacultyId"));
                                                    list.setFacultyName(subjectList.getString("FacultyName"));
                                                    list.setSelected(false);
                                                } catch (JSONException e) {
                                                    Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                    progressBarAlert.setVisibility(View.GONE);
                                                }

                                                facultyLists.add(list);
                                            }
                                            allfaultyrecyclerViewadapter = new FacultyListAdapter(facultyLists, getActivity());
                                            // The RecyclerView is new for each dialog and this
                                            // branch runs once per load, so a single divider
                                            // decoration is added.
                                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                                            recyclerViewAlert.setAdapter(allfaultyrecyclerViewadapter);
                                            allfaultyrecyclerViewadapter.setOnClickListener(new FacultyListAdapter.OnClickListner() {
                                                @Override
                                                public void onChecked(int position, FacultyList FacultyList, boolean updatedValue) {
                                                    if (updatedValue){
                                                        if (!selectedFacultyList.contains(FacultyList.getFacultyId())){
                                                            selectedFacultyList.add(FacultyList.getFacultyId());
                                                        }

                                                    }else if (!updatedValue){
                                                        if (selectedFacultyList.contains(FacultyList.getFacultyId())){
                                                            selectedFacultyList.remove(FacultyList.getFacultyId());
                                                        }
                                                    }

                                                    allfaultyrecyclerViewadapter.updateFacultySelectedStatus(position,updatedValue);
                                                }
                                            });

                                            searchView.setVisibility(View.VISIBLE);
                                            // Each keystroke filters the adapter.
                                            // onQueryTextChange returns true to mark the change as
                                            // handled. onQueryTextSubmit returns false, leaving
                                            // SearchView to run its default submit action.
                                            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                                @Override
                                                public boolean onQueryTextSubmit(String query) {
                                                    allfaultyrecyclerViewadapter.getFilter().filter(query);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onQueryTextChange(String newText) {
                                                    allfaultyrecyclerViewadapter.getFilter().filter(newText);
                                                    return true;
                                                }
                                            });

                                        }
                                    } else {
                                        // A success of false shows the same warning as an empty
                                        // list but leaves the button and the search box as they
                                        // are.
                                        textViewWarningAlert.setVisibility(View.VISIBLE);
                                        textViewWarningAlert.setText("No faculty details available.");
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBarAlert.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
                        progressBarAlert.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                // Only the stream id is sent; the instructor list does not depend on year or
                // group.
                String sreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", sreamId);
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_faculties");

        // The dialog is shown right after the request is queued, so the spinner is visible while
        // loading. The width change is applied after show().
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until at least one instructor is checked.
                if(selectedFacultyList.isEmpty() || selectedFacultyList == null){
                    Toast.makeText(getActivity(),"Please select faculty from facultylist.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The main list is hidden and cleared before the request, so the reload after
                // success starts empty.
                dialog.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                callWebServiceToAssignFaculty(selectedsubList,selectedFacultyList);

            }

            // Sends every checked subject with every checked instructor in one request.
            // selectedsubList here is the fragment's field passed through, so clearing it in the
            // response also empties the main screen's selection.
            private void callWebServiceToAssignFaculty(final ArrayList<String> selectedsubList, final ArrayList<String> selectedFacultyList) {
                // Ids are joined with commas: subjects ["12", "15"] become "12,15", and
                // instructors ["7"] become "7".
                final String selectedSubject = TextUtils.join(",", selectedsubList);
                final String sleectedFaculty = TextUtils.join(",", selectedFacultyList);

                StringRequest request = new StringRequest
                        (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/AssignTheoryCourseToFaculty.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        // The selection is cleared on any reply, parsed or not,
                                        // but not on a network error.
                                        selectedsubList.clear();
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            boolean success = jObj.getBoolean("success");
                                            if (success) {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                                webServiceCallTogetTheorySubjects();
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
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> myValues = db.getUserSelection();
                        String yearId = myValues.get("Yearid");
                        String userSreamId = myValues.get("Streamid");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sid", userSreamId);
                        params.put("acayr", yearId);
                        params.put("groupid", semesterId);
                        // facultyId and subjectid here hold comma-joined lists rather than single
                        // ids, unlike the remove-faculty request.
                        params.put("facultyId", sleectedFaculty);
                        params.put("subjectid", selectedSubject);
                        return params;
                    }
                };

                int socketTimeout = 40000;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                AppController.getInstance().addToRequestQueue(request, "req_assign_subject");

            }
        });


    }

    /**
     * Opens the subject name form. A type of "new" posts a new theory subject to the stream. A
     * type of "edit", compared case-insensitively, prefills subjectTitle, relabels the form and
     * posts the change for subjectId. subjectId and subjectTitle matter only in edit mode.
     */
    private void openAlertDialogToAddNewSubject(final String type, final String subjectId, String subjectTitle) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.add_new_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final TextInputLayout subjectInput = (TextInputLayout) dialog.findViewById(R.id.input_layout_subjectname);
        final EditText edittextSubjectName = (EditText) dialog.findViewById(R.id.edt_subject_name);
        final Button buttonAddSubject = (Button) dialog.findViewById(R.id.add_subject);
        TextView textTitle = (TextView) dialog.findViewById(R.id.assign_subjecttitle);
        ImageView closeSubjectDialog = (ImageView) dialog.findViewById(R.id.close_button);

        buttonAddSubject.setTransformationMethod(null);

        buttonAddSubject.setEnabled(true);

        if (type.equalsIgnoreCase("edit")) {
            edittextSubjectName.setText(subjectTitle);
            // Moves the cursor to the end of the prefilled title.
            edittextSubjectName.setSelection(edittextSubjectName.getText().length());
            buttonAddSubject.setText("Update Subject");
            textTitle.setText("Update Subject");
        }

        Runnable runnable3 = new Runnable() {
            @Override
            public void run() {
                edittextSubjectName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Any edit clears the field's error, so a validation message disappears as
                        // soon as the user types.
                        subjectInput.setError(null);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable3);
        thread.start();

        buttonAddSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepted names are 4 to 100 characters by raw length, spaces included: "Art" (3)
                // fails, "Math" (4) passes, and a 101-character name fails. Length is measured
                // before the space collapsing in getParams.
                if (edittextSubjectName.getText().toString().length() == 0) {
                    subjectInput.setError("Subject name should not be empty.");
                    return;
                }

                if (edittextSubjectName.getText().toString().length() < 4) {
                    subjectInput.setError("Subject name should not be less than 4 characters.");
                    return;
                }

                if (edittextSubjectName.getText().toString().length() > 100) {
                    subjectInput.setError("Subject name should not be more than 100 characters.");
                    return;
                }
                // The form is closed and the button disabled before the request. The response
                // listener enables the button again.
                dialog.dismiss();
                buttonAddSubject.setEnabled(false);
                if (type.equalsIgnoreCase("edit")) {
                    webserviceCallToUpdateSubject(edittextSubjectName, subjectId);
                } else {
                    webserviceCallToAddSubject(edittextSubjectName, buttonAddSubject);
                }


            }

            // Posts the edited name for subjectId. On any parsed reply, the server's message is
            // toasted and the subject picker reopens, so the stream's list shows the current
            // state. An unparsed reply or a network error only toasts.
            private void webserviceCallToUpdateSubject(final EditText edittextSubjectName, final String subjectId) {
                final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                pDialog.setCancelable(false);
                pDialog.setMessage("Updating subject details...");
                pDialog.show();

                StringRequest request = new StringRequest
                        (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/EditSubjectInStream.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        buttonAddSubject.setEnabled(true);
                                        pDialog.dismiss();
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            boolean success = jObj.getBoolean("success");
                                            if (success) {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                                openAlertDialog();
                                            } else {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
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
                            public void onErrorResponse(VolleyError error) {
                                pDialog.dismiss();
                                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> myValues = db.getUserSelection();
                        String yearId = myValues.get("Yearid");
                        String userSreamId = myValues.get("Streamid");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sid", userSreamId);
                        params.put("acayr", yearId);
                        // Runs of spaces collapse to one, so "Data   Structures" is sent as "Data
                        // Structures". Tabs are kept, and leading or trailing spaces shrink to one
                        // but are not removed.
                        String subNamewithoutExtraSpaces = edittextSubjectName.getText().toString().replaceAll("( )+", " ");
                        params.put("courseName", subNamewithoutExtraSpaces);
                        params.put("subjectid", subjectId);
                        return params;
                    }
                };

                int socketTimeout = 40000;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                AppController.getInstance().addToRequestQueue(request, "req_update_subject");
            }
        });

        closeSubjectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Adds a new theory subject to the stream for the selected year. It then reopens the subject
     * picker whatever the parsed reply says, so the new subject can be checked and assigned.
     */
    private void webserviceCallToAddSubject(final EditText edittextSubjectName, final Button buttonAddSubject) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Adding subject...");
        pDialog.show();

        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/AddNewSubjectToStream.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                buttonAddSubject.setEnabled(true);
                                pDialog.dismiss();
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                        openAlertDialog();
                                    } else {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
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
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String yearId = myValues.get("Yearid");
                String userSreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", userSreamId);
                params.put("acayr", yearId);
                String subNamewithoutExtraSpaces = edittextSubjectName.getText().toString().replaceAll("( )+", " ");
                params.put("courseName", subNamewithoutExtraSpaces);
                // type Theory marks the new subject as a theory subject. The same key selects
                // theory subjects in the list requests.
                params.put("type", "Theory");
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_addsubject");

    }

    /**
     * Opens the subject picker: every theory subject of the stream for the selected year, with
     * search, per-row edit and delete, links to add a new subject or to copy from the previous
     * year, and an assign button that adds the checked subjects to this group. Each call builds a
     * fresh dialog with an empty selection.
     */
    private void openAlertDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.assign_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final ProgressBar progressBarAlert = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBarAlert.setVisibility(View.VISIBLE);
        progressBarAlert.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final TextView textViewWarningAlert = (TextView) dialog.findViewById(R.id.warning);
        TextView textViewAssignsubRecycleAlert = (TextView) dialog.findViewById(R.id.assign_subject_dialog);
        TextView textViewAssignsubWarnAlert = (TextView) dialog.findViewById(R.id._below_warn_assign_subject_dialog);
        TextView fetchPrevYear = (TextView)dialog.findViewById(R.id.fetch_prevyr_subjects);
        // The two link texts are identical; which one shows depends on whether the stream list is
        // empty.
        String text = "If you are not getting desired theory subject in list then " +
                "<u><font color='#000080'>Click here</font></u> to add subject to " + semesterName;

        String text1 = "If you are not getting desired theory subject in list then " +
                "<u><font color='#000080'>Click here</font></u> to add subject to " + semesterName;
        textViewAssignsubRecycleAlert.setText(Html.fromHtml(text));
        textViewAssignsubWarnAlert.setText(Html.fromHtml(text1));

        String fetchSubject="<u><font color='#000080'>Click here</font></u>  to get subject from previous academic year.";
        fetchPrevYear.setText(Html.fromHtml(fetchSubject));

        final SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = (Button) dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        // The assign button starts hidden and appears only while a subject is checked.
        buttonAssignFaculty.setVisibility(View.GONE);
        RecyclerView recyclerViewAlert = (RecyclerView) dialog.findViewById(R.id.subjectlist_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView closeSubjectDialog = (ImageView) dialog.findViewById(R.id.close_button);
        closeSubjectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // These links send taps to the fragment's onClick. Its dialog-id cases close this picker
        // through the dialog field and open the add form.
        textViewAssignsubRecycleAlert.setOnClickListener(this);
        textViewAssignsubWarnAlert.setOnClickListener(this);

        // The selection is local to this picker instance and holds subject ids.
        final ArrayList<String> selectedSubList = new ArrayList<>();
        List<AllSubjectList> allsubjectList = new ArrayList<AllSubjectList>();
        if (selectedSubList.isEmpty()) {
            selectedSubList.clear();
        }
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/GetStreamCourseList.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                progressBarAlert.setVisibility(View.GONE);
                                AllSubjectList subjectListData;
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        JSONArray subListArray = jObj.getJSONArray("SubjectList");
                                        // An empty stream list shows the warning and the add link
                                        // and hides the search box. The assign button stays
                                        // hidden, since nothing can be checked.
                                        if (subListArray.length() == 0) {
                                            textViewWarningAlert.setVisibility(View.VISIBLE);
                                            textViewWarningAlert.setText("No subjects details available.");
                                            textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                                            searchView.setVisibility(View.INVISIBLE);
                                        } else {
                                            for (int i = 0; i < subListArray.length(); i++) {
                                                subjectListData = new AllSubjectList();
                                                try {
                                                    JSONObject allsubjectData = subListArray.getJSONObject(i);
                                                    subjectListData.setSubjectId(allsubjectData.getString("id"));
                                                    subjectListData.setSubjectTitle(allsubjectData.getString("title"));
                                                    subjectListData.setSelected(false);
                                                } catch (JSONException e) {
                                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                    progressBarAlert.setVisibility(View.GONE);
                                                }

                                                allsubjectList.add(subjectListData);
                                            }
                                            // The adapter is local and final so the checkbox and
                                            // search callbacks below can reach it.
                                            final AllSubjectsAdapter allsubjectrecyclerViewadapter = new AllSubjectsAdapter(allsubjectList, getActivity());
                                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                                            recyclerViewAlert.setAdapter(allsubjectrecyclerViewadapter);
                                            allsubjectrecyclerViewadapter.setOnClickListener(new AllSubjectsAdapter.OnClickListner() {
                                                @Override
                                                public void onChecked(int position, AllSubjectList allsubjectList, boolean updatedValue) {
                                                    // The assign button appears with the first check.
                                                    // When the last check is cleared, the button hides
                                                    // and the add link shows again. Ids already present
                                                    // are skipped when adding.
                                                    if (updatedValue){
                                                        textViewAssignsubRecycleAlert.setVisibility(View.GONE);
                                                        buttonAssignFaculty.setVisibility(View.VISIBLE);
                                                        if (!selectedSubList.contains(allsubjectList.getSubjectId())){
                                                            selectedSubList.add(allsubjectList.getSubjectId());
                                                        }

                                                    }else if (!updatedValue){

                                                        if (selectedSubList.contains(allsubjectList.getSubjectId())){
                                                            selectedSubList.remove(allsubjectList.getSubjectId());
                                                        }

                                                        if (selectedSubList.isEmpty() || selectedSubList == null){
                                                            textViewAssignsubRecycleAlert.setVisibility(View.VISIBLE);
                                                            buttonAssignFaculty.setVisibility(View.GONE);
                                                        }

                                                    }

                                                    allsubjectrecyclerViewadapter.updateSubjectSelectedStatus(updatedValue,position);
                                                }

                                                // Edit and delete close this picker before opening
                                                // their own dialog. Both flows end by reopening a
                                                // fresh picker.
                                                @Override
                                                public void onEditSubject(int position, AllSubjectList allsubjectList) {
                                                    dialog.dismiss();
                                                    openAlertDialogToAddNewSubject("edit", allsubjectList.getSubjectId(), allsubjectList.getSubjectTitle());
                                                }

                                                @Override
                                                public void onDeleteSubject(int position, AllSubjectList allsubjectList) {
                                                    dialog.dismiss();
                                                    openAlertDialogToDeleteSubject(allsubjectList.getSubjectId(), allsubjectList.getSubjectTitle());
                                                }
                                            });

                                            // After a non-empty load the add link shows at the
                                            // top. It is hidden while any subject is checked.
                                            textViewAssignsubRecycleAlert.setVisibility(View.VISIBLE);
                                            searchView.setVisibility(View.VISIBLE);
                                            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                                @Override
                                                public boolean onQueryTextSubmit(String query) {
                                                    allsubjectrecyclerViewadapter.getFilter().filter(query);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onQueryTextChange(String newText) {
                                                    allsubjectrecyclerViewadapter.getFilter().filter(newText);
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
                                    progressBarAlert.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                        progressBarAlert.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String yearId = myValues.get("Yearid");
                String sreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", sreamId);
                params.put("acayr", yearId);
                // Lists the theory subjects of the stream for the current year.
                params.put("type", "Theory");
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_semesters");

        buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent without a checked subject. The main list is hidden and cleared
                // first, so the reload starts empty.
                if(selectedSubList.isEmpty() || selectedSubList == null){
                    Toast.makeText(getActivity(),"Please select subject from subject list.",Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                webserviceCallToAssignSubjectToSemester(selectedSubList);
            }

            // Posts the checked subject ids, comma-joined as in "3,8", to be added to this group.
            // Any parsed reply, success or not, toasts the server message and reloads the main
            // list. A parse failure or a network error only toasts.
            private void webserviceCallToAssignSubjectToSemester(final ArrayList<String> selectedSubList) {
                final String selectedSubject = TextUtils.join(",", selectedSubList);
                StringRequest request = new StringRequest
                        (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/AssigneSubjectToGroup.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            boolean success = jObj.getBoolean("success");
                                            if (success) {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                                webServiceCallTogetTheorySubjects();
                                            } else {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                                webServiceCallTogetTheorySubjects();
                                            }
                                        } catch (JSONException e) {
                                            Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> myValues = db.getUserSelection();
                        String yearId = myValues.get("Yearid");
                        String userSreamId = myValues.get("Streamid");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sid", userSreamId);
                        params.put("acayr", yearId);
                        params.put("groupid", semesterId);
                        // Subjectid holds the comma-joined selection; this endpoint, like the
                        // remove-from-group request, uses a key starting with a capital S.
                        params.put("Subjectid", selectedSubject);
                        return params;
                    }
                };

                int socketTimeout = 40000;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                AppController.getInstance().addToRequestQueue(request, "req_remove_subject");
            }


        });

        // The picker closes before the previous-year list opens, since both use the dialog field.
        fetchPrevYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openPrevYearSubjects();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens a second picker on the same layout, listing last year's theory subjects, with its own
     * fetch link hidden. Checked titles, not ids, are sent to be added as subjects of the current
     * year, after which the current-year picker reopens.
     */
    private void openPrevYearSubjects(){
        dialog = new Dialog(getActivity());
        // Reuses the picker layout, so ids such as assign_instructor name the add button here.
        dialog.setContentView(R.layout.assign_subject_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        TextView fetchPrevYear = (TextView)dialog.findViewById(R.id.fetch_prevyr_subjects);
        fetchPrevYear.setVisibility(View.GONE);
        TextView textViewAssignsubWarnAlert = (TextView) dialog.findViewById(R.id._below_warn_assign_subject_dialog);
        final ProgressBar progressBarAlert = (ProgressBar) dialog.findViewById(R.id.progressBar);

        progressBarAlert.setVisibility(View.VISIBLE);
        progressBarAlert.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        final SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
        searchView.setFocusable(false);
        final Button buttonAssignFaculty = (Button) dialog.findViewById(R.id.assign_instructor);
        buttonAssignFaculty.setTransformationMethod(null);
        buttonAssignFaculty.setVisibility(View.GONE);
        RecyclerView recyclerViewAlert = (RecyclerView) dialog.findViewById(R.id.subjectlist_recyclerview);
        recyclerViewAlert.setHasFixedSize(true);
        recyclerViewAlert.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<AllSubjectList> allsubjectList = new ArrayList<AllSubjectList>();
        ImageView closeSubjectDialog = (ImageView) dialog.findViewById(R.id.close_button);
        closeSubjectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same stream-list endpoint as the current-year picker; only acayr differs.
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/GetStreamCourseList.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                progressBarAlert.setVisibility(View.GONE);
                                AllSubjectList subjectListData;
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        JSONArray subListArray = jObj.getJSONArray("SubjectList");
                                        // Empty or unsuccessful results reuse the lower link's
                                        // TextView to show a plain message. It has no click
                                        // listener in this dialog.
                                        if (subListArray.length() == 0) {
                                            textViewAssignsubWarnAlert.setVisibility(View.VISIBLE);
                                            textViewAssignsubWarnAlert.setText("No subjects available.");
                                            searchView.setVisibility(View.INVISIBLE);
                                        } else {
                                            textViewAssignsubWarnAlert.setVisibility(View.GONE);
                                            // The add button shows only once subjects exist. Its
                                            // listener is attached further down, after the adapter
                                            // is ready.
                                            buttonAssignFaculty.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < subListArray.length(); i++) {
                                                subjectListData = new AllSubjectList();
                                                try {
                                                    JSONObject allsubjectData = subListArray.getJSONObject(i);
                                                    subjectListData.setSubjectId(allsubjectData.getString("id"));
                                                    subjectListData.setSubjectTitle(allsubjectData.getString("title"));
                                                    subjectListData.setSelected(false);
                                                } catch (JSONException e) {
                                                    Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                    progressBarAlert.setVisibility(View.GONE);
                                                }

                                                allsubjectList.add(subjectListData);
                                            }
                                            // Only onChecked is handled on this adapter's
                                            // listener; there are no edit or delete actions here.
                                            final PrevyearSubjectAdapter allsubjectrecyclerViewadapter = new PrevyearSubjectAdapter(allsubjectList, getActivity());
                                            recyclerViewAlert.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                                            recyclerViewAlert.setAdapter(allsubjectrecyclerViewadapter);
                                            // holds subject titles, sent as course names for the current year
                                            final ArrayList<String> selectedSubList = new ArrayList<>();
                                            allsubjectrecyclerViewadapter.setOnClickListener(new PrevyearSubjectAdapter.OnClickListner() {
                                                @Override
                                                public void onChecked(int position, AllSubjectList allsubjectList, boolean updatedValue) {
                                                    if (updatedValue){
                                                        // Each title is stored once, and unchecking removes
                                                        // it.
                                                        if (!selectedSubList.contains(allsubjectList.getSubjectTitle())){
                                                            selectedSubList.add(allsubjectList.getSubjectTitle());
                                                        }
                                                    }else if (!updatedValue){
                                                        if (selectedSubList.contains(allsubjectList.getSubjectTitle())){
                                                            selectedSubList.remove(allsubjectList.getSubjectTitle());
                                                        }
                                                    }

                                                    allsubjectrecyclerViewadapter.updateSubjectSelectedStatus(updatedValue,position);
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
                                                public boolean onQueryTextChange(String newText) {
                                                    allsubjectrecyclerViewadapter.getFilter().filter(newText);
                                                    return true;
                                                }
                                            });

                                            // The add listener is set only in the non-empty
                                            // branch, where selectedSubList exists.
                                            buttonAssignFaculty.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // An empty selection stops here with a toast and
                                                    // leaves the dialog open.
                                                    if(selectedSubList.isEmpty() || selectedsubList == null){
                                                        Toast.makeText(getActivity(),"Please select subject from subject list.",Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    dialog.dismiss();
                                                    webServiceCallToAddPrevYearSubjects(selectedSubList);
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
                                    progressBarAlert.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "No subject details Available", Toast.LENGTH_SHORT).show();
                        progressBarAlert.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String yearId = myValues.get("Yearid");
                String sreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", sreamId);
                // previous academic year
                int year = Integer.parseInt(yearId);
                params.put("acayr", String.valueOf(year-1));
                params.put("type", "Theory");
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_semesters");




        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Sends the checked previous-year titles joined with commas, so ["Physics", "Optics"] becomes
     * "Physics,Optics", with the current Yearid. It then reopens the current-year picker whatever
     * the parsed reply says, so the copied subjects appear.
     */
    private void webServiceCallToAddPrevYearSubjects(ArrayList<String> selectedSubList) {
        final String selectedSubjectString = TextUtils.join(",", selectedSubList);
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Adding subjects...");
        pDialog.show();

        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/AddPreviousYearSubjectToCurrent.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // Parsed replies toast the server message and reopen the
                                // current-year picker in both branches.
                                pDialog.dismiss();
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                        openAlertDialog();
                                    } else {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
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
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String yearId = myValues.get("Yearid");
                String userSreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", userSreamId);
                params.put("acayr", yearId);
                // courseNameArray carries titles, not ids, matching what the previous-year picker
                // collects.
                params.put("courseNameArray", selectedSubjectString);
                params.put("type","Theory");
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_addsubject");
    }

    /**
     * Asks before a subject is deleted from the stream. The picker was closed to open this dialog,
     * so Cancel reopens it. Yes deletes, and the picker reopens after any parsed reply.
     */
    private void openAlertDialogToDeleteSubject(final String subjectId, final String subjectTitle) {
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button buttonyes = (Button) dialogAlrt.findViewById(R.id.btn_yes);
        Button buttonno = (Button) dialogAlrt.findViewById(R.id.btn_no);
        TextView textView = (TextView) dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = (ImageView) dialogAlrt.findViewById(R.id.exit_image);
        textView.setText("Are you sure, you want to remove " + subjectTitle + " from subject list ?");
        imageView.setImageResource(R.drawable.warning_icon);
        buttonno.setText("Cancel");
        buttonyes.setTransformationMethod(null);
        buttonno.setTransformationMethod(null);

        buttonyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog closes before the request, so no picker is shown until the
                // reply arrives.
                dialogAlrt.dismiss();
                webserviceCalldeleteSubject(subjectId);
            }

            private void webserviceCalldeleteSubject(final String subjectId) {
                final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                pDialog.setCancelable(false);
                pDialog.setMessage("Removing subject...");
                pDialog.show();

                StringRequest request = new StringRequest
                        (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/DeleteSubjectFromStream.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        pDialog.dismiss();
                                        try {
                                            JSONObject jObj = new JSONObject(response);
                                            boolean success = jObj.getBoolean("success");
                                            if (success) {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                                openAlertDialog();
                                            } else {
                                                Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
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
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                                pDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Only the type and the subject id are sent; this body does not name a
                        // stream, year or group.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("type", "Theory");
                        params.put("Subjectid", subjectId);
                        return params;
                    }
                };

                int socketTimeout = 40000;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                AppController.getInstance().addToRequestQueue(request, "req_remove_subject");
            }
        });

        buttonno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
                // Cancel restores the picker that was closed to show this question.
                openAlertDialog();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);

    }

    /**
     * Asks before a subject is removed from this group only. Yes hides both links and clears the
     * main list before the request. Cancel leaves the list untouched.
     */
    private void OpenAlertDialogToConfirm(int position, final TheorySubList theorySubjectList) {
        final Dialog dialogAlrt = new Dialog(getActivity());
        dialogAlrt.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogAlrt.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button buttonyes = (Button) dialogAlrt.findViewById(R.id.btn_yes);
        Button buttonno = (Button) dialogAlrt.findViewById(R.id.btn_no);
        TextView textView = (TextView) dialogAlrt.findViewById(R.id.text_warningmessage);
        ImageView imageView = (ImageView) dialogAlrt.findViewById(R.id.exit_image);
        textView.setText("Are you sure, you want to remove " + theorySubjectList.getSubjectTitle() + " from subject list ?");
        imageView.setImageResource(R.drawable.warning_icon);
        buttonno.setText("Cancel");
        buttonyes.setTransformationMethod(null);
        buttonno.setTransformationMethod(null);

        buttonyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
                textViewAssignsubRecycle.setVisibility(View.GONE);
                textViewAssignsubWarn.setVisibility(View.GONE);
                subjectList.clear();
                recyclerView.removeAllViews();
                webServiceCallToRemoveSubject(theorySubjectList.getSubjectId());
            }
        });

        buttonno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlrt.dismiss();
            }
        });
        dialogAlrt.show();
        dialogAlrt.getWindow().setAttributes(lp);


    }

    /**
     * Posts sid, acayr, groupid and the subject id to remove the subject from this group. Only
     * success reloads the main list; other replies and errors just toast.
     */
    private void webServiceCallToRemoveSubject(final String subjectId) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        // setCancelable(false) keeps back presses from closing the progress dialog. Each listener
        // path dismisses it.
        pDialog.setCancelable(false);
        pDialog.setMessage("Removing subject...");
        pDialog.show();

        StringRequest request = new StringRequest
                (Request.Method.POST, "https://www.campusportal.example/app/faculty/ManageSubject/RemoveSubjectFromGroup.php",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean success = jObj.getBoolean("success");
                                    if (success) {
                                        Toast.makeText(getActivity(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                        webServiceCallTogetTheorySubjects();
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
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> myValues = db.getUserSelection();
                String yearId = myValues.get("Yearid");
                String userSreamId = myValues.get("Streamid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", userSreamId);
                params.put("acayr", yearId);
                params.put("groupid", semesterId);
                params.put("Subjectid", subjectId);
                return params;
            }
        };

        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "req_remove_subject");
    }

}
