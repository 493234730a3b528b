/*
 * Shows a faculty member's leave counts, pending approval requests and annual holidays, fetched
 * from a server each time the fragment resumes or the user pulls to refresh. onResume attaches a
 * fresh holiday adapter to the shared holidaysLists and then calls
 * swebSrviceCallTogetLeaveDetails. That method posts the faculty, institute and academic-year ids
 * read from the local SQLite store, then fills the counts, the approver block and the holiday
 * strip from the JSON reply. Taps on the count rows, their buttons, the team and notification
 * rows, the apply button and the see-all link all go through the single onClick switch. The
 * holiday dialog reads the same list the strip shows.
 */
package com.galbetor.faculty.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.CheckBalanceLeavesActivity;
import com.galbetor.faculty.Activities.LeaveApplyActivity;
import com.galbetor.faculty.Activities.MyLeavesActivity;
import com.galbetor.faculty.Activities.MyTeamActivity;
import com.galbetor.faculty.Activities.NewLeaveRequestActivity;
import com.galbetor.faculty.Activities.TotalLeavesDistributionActivity;
import com.galbetor.faculty.AdapterClasses.UpcomingHolidaysAdapter;
import com.galbetor.faculty.AdapterClasses.UpcomingHolidaysAdapterAlert;
import com.galbetor.faculty.ModelClasses.UpcomingHolidaysList;
import com.galbetor.faculty.Utils.CustomLinearLayoutManager;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLeaveHome extends Fragment implements View.OnClickListener {
    View view;
    private TextView textViewWarning,textViewSeeAllHolidays;
    private RelativeLayout relativetotalLeaves,relativeTakenLeaves,relativeBalancedLeaves,relativeApproveAccess;
    private LinearLayout linearLeaveNotifications,linearMyTeam,relativeAllDetails;
    private RecyclerView recyclerView;
    private TextView textViewUpcomingHoliDays;
    private Button buttonBalancedLeaves,buttonTakenLeaves,buttontotalLeaves,buttonLeaveRequestCount;
    /**
     * Pending-request count from the last reply. It stays 0 unless a leaveRequests entry has
     * success true, and onClick treats 0 as no pending requests.
     */
    private int totalLeaveRequestCount=0;
    private ProgressBar progressBar;
    private SQLiteHandler db;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton floatinActionApplyLeave;
    private CoordinatorLayout coordinatorLayout;

    //HOLIDAY LIST
    List<UpcomingHolidaysList> holidaysLists;
    CustomLinearLayoutManager HorizontalLayout;
    /**
     * Rebuilt in every onResume. It must exist before swebSrviceCallTogetLeaveDetails runs,
     * because that method calls notifyDataSetChanged on it whenever the list is not empty.
     */
    private UpcomingHolidaysAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.faculty_fragment_leave_home, container, false);
        getActivity().setTitle("Leave Management");
        // Local store that getParams reads the request ids from.
        db=new SQLiteHandler(getActivity());
        // Created once per view and handed to both the strip adapter and the dialog adapter. The
        // web call clears and refills this list and then notifies mAdapter.
        holidaysLists= new ArrayList<>();
        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinatorLayout);
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner black by multiplying its drawable's colours.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewWarning=(TextView) view.findViewById(R.id.tv_warning);
        textViewSeeAllHolidays=(TextView) view.findViewById(R.id.tv_all_holidays);
        relativeAllDetails=(LinearLayout) view.findViewById(R.id.relative_alldetails);
        relativeApproveAccess=(RelativeLayout) view.findViewById(R.id.rel_approver);
        floatinActionApplyLeave=(FloatingActionButton)view.findViewById(R.id.fab_apply_leave);
        buttontotalLeaves=(Button) view.findViewById(R.id.btn_toatl_count);
        buttonTakenLeaves=(Button) view.findViewById(R.id.btn_taken_count);
        buttonBalancedLeaves=(Button) view.findViewById(R.id.btn_bal_count);
        buttonLeaveRequestCount=(Button) view.findViewById(R.id.btn_leave_request_count);

        relativetotalLeaves=(RelativeLayout) view.findViewById(R.id.rel_total_leaves);
        relativeTakenLeaves=(RelativeLayout) view.findViewById(R.id.rel_taken_leaves);
        relativeBalancedLeaves=(RelativeLayout) view.findViewById(R.id.rel_bal_leaves);
        linearLeaveNotifications=(LinearLayout) view.findViewById(R.id.linear_leave_notification);
        linearMyTeam=(LinearLayout) view.findViewById(R.id.linear_myteam);
        textViewUpcomingHoliDays=(TextView) view.findViewById(R.id.tv_upcoming_holidays);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_holidays);
        recyclerView.setHasFixedSize(true);
        HorizontalLayout = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(HorizontalLayout);
        swipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        //onclick listener
        relativetotalLeaves.setOnClickListener(this);
        // Every row and count button shares this fragment as listener, so onClick tells them apart
        // by view id.
        relativeTakenLeaves.setOnClickListener(this);
        relativeBalancedLeaves.setOnClickListener(this);
        linearLeaveNotifications.setOnClickListener(this);
        linearMyTeam.setOnClickListener(this);
        floatinActionApplyLeave.setOnClickListener(this);
        buttontotalLeaves.setOnClickListener(this);
        buttonTakenLeaves.setOnClickListener(this);
        buttonBalancedLeaves.setOnClickListener(this);
        textViewSeeAllHolidays.setOnClickListener(this);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reruns the same request. The swipe spinner is stopped at once
                // because the progressBar shown by the call marks loading instead.
                swebSrviceCallTogetLeaveDetails();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    //SERVICE CALL FOR GET LEAVE DETAILS
    private void swebSrviceCallTogetLeaveDetails(){
        // The details block stays hidden until a success reply shows it again. The apply button
        // reappears on any server reply, but stays hidden after a network error.
        relativeAllDetails.setVisibility(View.GONE);
        floatinActionApplyLeave.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Empties the previous holidays so a refresh does not append them twice. The check skips
        // the notify on the first load, when the list is already empty.
        if (!holidaysLists.isEmpty()){
            holidaysLists.clear();
            mAdapter.notifyDataSetChanged();
        }
        // POST to the leave-count endpoint; its form fields come from getParams below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.app-host.example/app/Faculty/LeaveManagement/getLeaveCountDetails.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                floatinActionApplyLeave.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject(response);
                    // True here means the details block is shown; false shows the server's
                    // message instead.
                    boolean success = object.getBoolean("success");
                    if (success) {
                        relativeAllDetails.setVisibility(View.VISIBLE);
                        // Counts are shown as the raw strings the server sends, with no parsing.
                        buttontotalLeaves.setText(object.getString("TotalLeaves"));
                        buttonTakenLeaves.setText(object.getString("takenLeaves"));
                        buttonBalancedLeaves.setText(object.getString("balanceLeaves"));
                        // Each leaveRequests entry with success true shows the approver block and
                        // stores its count. For example, {"success":true,"leaveRequests":"3"} puts
                        // 3 on the badge and sets totalLeaveRequestCount to 3, so the notification
                        // row opens the request list. With several such entries the last one wins.
                        JSONArray jsonArray=object.getJSONArray("leaveRequests");
                        if (jsonArray.length()>0){
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject obJ=jsonArray.getJSONObject(i);
                                if (obJ.getBoolean("success")){
                                    relativeApproveAccess.setVisibility(View.VISIBLE);
                                    buttonLeaveRequestCount.setText(obJ.getString("leaveRequests"));
                                    String nviMenuCount=obJ.getString("leaveRequests");
                                    totalLeaveRequestCount=Integer.parseInt(nviMenuCount);
                                }
                            }
                        }
                        // Holidays arrive nested: each holidays entry with success true carries a
                        // HolidayList array. Only a non-empty HolidayList shows the strip, its
                        // "Annual holidays" heading and the see-all link.
                        JSONArray jsonArray1=object.getJSONArray("holidays");
                        if (jsonArray1.length()>0){
                            for (int i=0; i<jsonArray1.length(); i++){
                                JSONObject obJ=jsonArray1.getJSONObject(i);
                                if (obJ.getBoolean("success")){
                                    JSONArray jsonArray2=obJ.getJSONArray("HolidayList");
                                    if (jsonArray2.length()>0){
                                        recyclerView.setVisibility(View.VISIBLE);
                                        textViewUpcomingHoliDays.setVisibility(View.VISIBLE);
                                        textViewUpcomingHoliDays.setText("Annual holidays");
                                        textViewSeeAllHolidays.setVisibility(View.VISIBLE);
                                        for (int j=0; j<jsonArray2.length(); j++){
                                            // Maps one JSON holiday onto a model. A missing key
                                            // throws JSONException, which lands in the catch below
                                            // with the list holding the entries added so far.
                                            UpcomingHolidaysList HList = new UpcomingHolidaysList();
                                            JSONObject object1=jsonArray2.getJSONObject(j);
                                            HList.setHolidayId(object1.getString("id"));
                                            HList.setHolidayTitle(object1.getString("title"));
                                            HList.setLeaveCode(object1.getString("leavecode"));
                                            HList.setStartDate(object1.getString("fromdate"));
                                            HList.setEndDate(object1.getString("todate"));
                                            HList.setHolidayType(object1.getString("type"));
                                            HList.setHolidayDescription(object1.getString("description"));
                                            holidaysLists.add(HList);
                                            }
                                            // Refreshes the strip once after the batch. Any item
                                            // tap then opens the full holiday dialog instead of
                                            // acting on that single item.
                                            mAdapter.notifyDataSetChanged();
                                            mAdapter.setOnClickListener(new UpcomingHolidaysAdapter.OnClickListner() {
                                            @Override
                                            public void onClick(int position, UpcomingHolidaysList holidaysList) {
                                               openAlertDialogueToShowAllHoliDays();
                                            }
                                        });

                                        }
                                    }
                            }
                        }


                    } else {
                        // A false success shows the server's message in place of the details
                        // block, which stays hidden.
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText(object.getString("message"));
                    }

                } catch (JSONException e) {
                    // A reply that is not the expected JSON ends here. The spinner is hidden, but
                    // the details block stays hidden.
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a white snackbar with red text in the coordinator layout.
                // The details block and apply button remain hidden until a later call gets a
                // reply.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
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
                // Volley calls this when it builds the request body, so the ids are read from
                // SQLite at send time rather than when the request object is created.
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String facId = user.get("facultyId");
                String iid = user.get("instituteId");
                HashMap<String, String> user1 = db.getUserDetailsAcademicYear();
                String acayr = user1.get("Yearid");

                Map<String, String> params = new HashMap<String, String>();
                params.put("acayr", acayr);
                params.put("iid", iid);
                params.put("facultyId", facId);
                return params;
            }
        };

        // Allows 40 seconds per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_leave_panel_details");
    }
    @Override
    public void onClick(View v) {
        // Each count row and its button lead to the same screen. Total opens
        // TotalLeavesDistributionActivity, taken opens MyLeavesActivity with leaveId "all", and
        // balance opens CheckBalanceLeavesActivity.
        switch (v.getId()){
            case R.id.rel_total_leaves:{
                startActivity(new Intent(getActivity(), TotalLeavesDistributionActivity.class));
                break;}
            case R.id.rel_taken_leaves:{
                Intent intent = new Intent(getActivity(), MyLeavesActivity.class);
                intent.putExtra("leaveId", "all");
                startActivity(intent);
                break;}
            case R.id.rel_bal_leaves:{
                startActivity(new Intent(getActivity(), CheckBalanceLeavesActivity.class));
                break;}

            case R.id.linear_leave_notification:{
                // Uses the count from the last reply. Before any reply has set it, it is 0, so the
                // tap only shows a toast.
                if (totalLeaveRequestCount==0){
                    Toast.makeText(getActivity(), "No pending leave requests.", Toast.LENGTH_LONG).show();
                }
                else {
                    startActivity(new Intent(getActivity(), NewLeaveRequestActivity.class));
                }

                break;}

            case R.id.linear_myteam:{
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;}

            case R.id.fab_apply_leave:{
                Intent intent=new Intent(getActivity(), LeaveApplyActivity.class);
                intent.putExtra("leaveAppliedMode", "New");
                startActivity(intent);
                break;
            }

            case R.id.btn_toatl_count:{
                startActivity(new Intent(getActivity(), TotalLeavesDistributionActivity.class));
                break;}
            case R.id.btn_taken_count:{
                Intent intent = new Intent(getActivity(), MyLeavesActivity.class);
                intent.putExtra("leaveId", "all");
                startActivity(intent);
                break;}
            case R.id.btn_bal_count:{
                startActivity(new Intent(getActivity(), CheckBalanceLeavesActivity.class));
                break;}
            case R.id.tv_all_holidays:{
                openAlertDialogueToShowAllHoliDays();
                break;}
        }

    }
    /**
     * Builds a cancelable dialog that lists holidaysLists vertically. The transparent window
     * background lets the inflated layout's own background show, and the close icon dismisses the
     * dialog. Item taps inside it do nothing.
     */
    private void openAlertDialogueToShowAllHoliDays() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.alert_all_holidaylist, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerViewAllHolidayList = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        ImageView closeicon=(ImageView) dialogView.findViewById(R.id.closeicon);
        closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Uses the list as it stands when the dialog opens, so opening it before a reply has
        // filled the list shows no entries.
        UpcomingHolidaysAdapterAlert pAdapter =
                new UpcomingHolidaysAdapterAlert(holidaysLists, getActivity(), "Alert");
        recyclerViewAllHolidayList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAllHolidayList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAllHolidayList.setAdapter(pAdapter);
        pAdapter.setOnClickListener(new UpcomingHolidaysAdapterAlert.OnClickListner() {
            @Override
            public void onClick(int position, UpcomingHolidaysList holidaysList) {

            }
        });
        alertDialog.show();
    }

    @Override
    public void onResume() {
        // The adapter is attached before the call so that the clear-and-notify inside it has an
        // adapter to notify. Nested scrolling is turned off so the horizontal strip does not pass
        // its scrolls to an enclosing scrolling parent.
        mAdapter = new UpcomingHolidaysAdapter(holidaysLists, getActivity(), "Activity");
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // Runs on every resume, so coming back from any screen opened here fetches the counts
        // again.
        swebSrviceCallTogetLeaveDetails();
        super.onResume();
    }
}
