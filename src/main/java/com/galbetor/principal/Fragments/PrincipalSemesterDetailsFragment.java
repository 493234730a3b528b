/*
 * Lists the semesters of the stream and academic year stored in SQLite, and opens a student list
 * when one is tapped. On creation, semesters already cached for that stream and year are read
 * straight from the database; otherwise they are fetched from the server. Each fetched semester is
 * written to SQLite, and the list is then rebuilt from the database, so the screen always shows
 * stored rows rather than the raw response. Pull to refresh always fetches again. The options menu
 * swaps the home icon, and choosing home clears the back stack and shows
 * PrincipalAllFunctionsFragment.
 */
package com.galbetor.principal.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.galbetor.principal.Activities.PrincipalStudentListActivity;
import com.galbetor.principal.AdapterClasses.PrincipalSemesterListAdapter;
import com.galbetor.principal.ModelClass.PrincipalSemesterList;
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

public class PrincipalSemesterDetailsFragment extends Fragment {


    private TextView textViewWarning;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private PrincipalSemesterListAdapter recyclerViewadapter;
    /**
     * Refilled from SQLite by setManagementSemesterDataRecyclerview, never directly from a
     * response.
     */
    List<PrincipalSemesterList> semesterList;
    private SQLiteHandler db;
    private String streamId;
    private String academicYearId;
    /**
     * Number of semester rows stored for the current stream and year; below 1 means a network
     * fetch instead of a local read.
     */
    private int semesterCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_principal_semesterlist, container, false);
        getActivity().setTitle("Semester List");
        // Without this the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected for the home item.
        setHasOptionsMenu(true);

        db = new SQLiteHandler(getActivity());
        semesterList = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        textViewWarning = (TextView) view.findViewById(R.id.tv_semester_warning);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        coordinatorLayout =  (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // Shown up front because the cached path also passes through
        // setManagementSemesterDataRecyclerview, which hides it again.
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_allfunctions);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);


        // The stream and year are read once here and reused by the cache count, the first fetch
        // and every refresh.
        HashMap<String, String> userAcaYearDetails= db.getManagementAcaYearDetails();
        academicYearId  = userAcaYearDetails.get("Yearid");


        HashMap<String, String> userSelectionDetails = db.getPrincipalUserselection();
        streamId = userSelectionDetails.get("Streamid");


        semesterCount = db.getManagementSemesterCount(streamId,academicYearId);
        if(semesterCount < 1){ // Checking for data in SQLite if available then no need to call webservice to get store semester list of that particular class
            webServiceCallTogetSemesterList(streamId,academicYearId);
        }else{
            setManagementSemesterDataRecyclerview(streamId,academicYearId);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes to the network even when semesters are cached; the stored rows
                // are read back after the response is saved.
                recyclerView.removeAllViews();
                progressBar.setVisibility(View.VISIBLE);
                webServiceCallTogetSemesterList(streamId,academicYearId);
                // The request runs asynchronously, so the swipe indicator is dismissed at once and
                // the progress bar takes over.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    private void webServiceCallTogetSemesterList(final String streamId, final String academicYearId) {

        progressBar.setVisibility(View.VISIBLE);
        StringRequest webClassRequest = new StringRequest(Request.Method.POST,
                AppConfig.URL_MANAGEMENT_SEMESTERLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String reponse) {
                progressBar.setVisibility(View.GONE);            //To Unshow Progress bar in success and error method
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(reponse);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {

                        // getJSONArray throws when InstituteGropus is absent, which sends control
                        // to the outer catch with its toast.
                        JSONArray semester_array = jsonResponse.getJSONArray("InstituteGropus");


                        // An empty array shows the warning and stores nothing. semesterCount stays
                        // 0 for this stream and year, so the next creation of the fragment fetches
                        // again.
                        if(semester_array.length() == 0){
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No semester data available. Please connect with team campusdesk.");
                        } else {
                            textViewWarning.setVisibility(View.GONE);

                            for (int i = 0; i < semester_array.length(); i++) {


                                // A failure inside one semester object only skips that semester;
                                // the loop goes on with the next index.
                                try {
                                    JSONObject managementSemesterObj = semester_array.getJSONObject(i);


                                    String semestername = managementSemesterObj.getString("SemesterName");
                                    String semesterid = managementSemesterObj.getString("SemesterId");
                                    String studentCount = managementSemesterObj.getString("TotalSemesterStudent");


                                    // The Practical lookup comes before the insert. A semester
                                    // object without a Practical array throws here and is never
                                    // stored.
                                    JSONArray practicalArray = managementSemesterObj.getJSONArray("Practical");
                                    if(practicalArray.length() == 0){

                                    } else {
                                        for(int j = 0;j < practicalArray.length();j++) {
                                            JSONObject managementBatchObj = practicalArray.getJSONObject(j);

                                            String batchname = managementBatchObj.getString("BatchName");
                                            String batchid = managementBatchObj.getString("BatchId");
                                            String batchStudentCount = managementBatchObj.getString("BatchCount");

                                        }
                                    }

                                    // Each row is saved with the stream and year it was fetched
                                    // for, the same pair used by the cache count and the
                                    // read-back.
                                    db.addManagementSemesterDetails(semesterid,semestername,studentCount,streamId,academicYearId);

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No semester data available. Please connect with team campusdesk.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }

                            // Runs once, after every semester has been handled, so the list is
                            // built from what SQLite holds.
                            setManagementSemesterDataRecyclerview(streamId,academicYearId);

                        }

                    } else {
                        // A false success flag is shown as missing data, not as an error.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No semester data available. Please connect with team campusdesk.");
                    }


                } catch (JSONException e) {
                    // Covers unparsable JSON, a missing success key or a missing InstituteGropus
                    // key; nothing is stored in any of these cases.
                    Toast.makeText(getActivity(), "No semester details Available. Please connect with team campusdesk", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, timeouts included, lands here and shows the message on a
                // white snackbar with red text.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView tv = view.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
            }
        }) {
            // Parameters posted with the request
            @Override
            protected Map<String, String> getParams() {

                // The username is read from SQLite when Volley builds the body, while streamId and
                // academicYearId are the values captured by this method's final parameters.
                HashMap<String, String> userDetails = db.getManagementUserDetails();
                String username = userDetails.get("Username");

                Map<String, String> params = new HashMap<>();

                params.put("stream_id", streamId);
                params.put("aca_year", academicYearId);
                params.put("managementid", username);

                return params;
            }
        };

        // 40000 ms for the first attempt and one retry; with a multiplier of 1.0, the retry waits
        // 80000 ms.
        webClassRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(webClassRequest, "req_semesterlist");
    }

    private void setManagementSemesterDataRecyclerview(final String streamId, String academicYearId) {
        // INVISIBLE hides the spinner but keeps its layout space, unlike the GONE used in the
        // listeners.
        progressBar.setVisibility(View.INVISIBLE);
        semesterList.clear();
        List<HashMap<String, String>> semesternamelist;
        // Each returned map is read by the keys semesterid, semestername and studentcount to build
        // one list item.
        semesternamelist = db.getManagementSemesterDetails(streamId, academicYearId);
        for (HashMap<String, String> singlecontactlist : semesternamelist) {
            String semesterid = singlecontactlist.get("semesterid").toString();
            String semestername = singlecontactlist.get("semestername").toString();
            String studentcount = singlecontactlist.get("studentcount").toString();

            PrincipalSemesterList principalSemesterList = new PrincipalSemesterList(semesterid, semestername,studentcount);
            semesterList.add(principalSemesterList);
        }
        // A new adapter and click listener are made on every rebuild, so the listener always
        // belongs to the adapter currently attached.
        recyclerViewadapter = new PrincipalSemesterListAdapter(semesterList, getActivity());
        recyclerView.setAdapter(recyclerViewadapter);

        recyclerViewadapter.setOnClickListener(new PrincipalSemesterListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, PrincipalSemesterList model) {
                // Hands the tapped semester's id and name to PrincipalStudentListActivity as the
                // semesterid and semestername extras.
                Intent intent = new Intent(getActivity(), PrincipalStudentListActivity.class);
                intent.putExtra("semesterid", model.getSemesterId());
                intent.putExtra("semestername", model.getSemesterName());
                startActivity(intent);


            }
        });


    }


    @Override
    public  void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_home);

        // Replaces the home action's icon each time the menu is prepared, before super finishes
        // the default preparation.
        Drawable newIcon = ContextCompat.getDrawable(getActivity(), R.drawable.sixtyfourfinal);
        menuItem.setIcon(newIcon);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_home) {
            // popBackStack is asynchronous, so the entry count stays the same during this loop and
            // one pop is queued per entry. For example, 3 entries queue 3 pops.
            for(int ii = 0; ii < getActivity().getSupportFragmentManager().getBackStackEntryCount(); ++ii) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

            PrincipalAllFunctionsFragment fragment = new PrincipalAllFunctionsFragment();
            // Forwards the activity's own intent extras as the new fragment's arguments.
            fragment.setArguments(getActivity().getIntent().getExtras());
            // The fragment manager runs pending operations in the order they were queued, so this
            // replacement runs after the pops and leaves PrincipalAllFunctionsFragment in
            // content_frame.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        // The item is still passed to super, which in Fragment returns false, so the selection is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }


}
