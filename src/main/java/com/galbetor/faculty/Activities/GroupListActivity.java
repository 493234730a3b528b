/*
 * Lists the semester groups for the academic year and stream stored as the user's selection, and
 * opens the course list for the group that is tapped. onCreate wires a RecyclerView whose adapter
 * reads the same list object that the activity fills, then posts one Volley request. The response
 * handler adds one map per group and notifies the adapter. When the array is empty or the server
 * reports failure, it shows the warning text instead. The home menu item restarts the faculty
 * navigation screen as a fresh task.
 */
package com.galbetor.faculty.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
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

/**
 * Subject management entry: lists the semester groups of the selected academic year and stream.
 * Tapping a group opens CourseListActivity with the group's id and name, where its theory and
 * practical subjects are managed.
 */
public class GroupListActivity extends AppCompatActivity {

    /**
     * Anchor view for the no-connection Snackbar.
     */
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Shown in place of the list when the server returns no groups or reports failure, and hidden
     * again at the start of each fetch.
     */
    private TextView textViewWarning;
    // Each group is a map with the keys "groupId" and "groupName".
    private List<HashMap<String, String>> groupList;
    /**
     * Holds the same list instance as groupList and only reads it.
     */
    private GroupListAdapter mAdapter;
    /**
     * Source of the stored stream and year selection that the request sends.
     */
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        getSupportActionBar().setTitle("Manage Subjects");

        db = new SQLiteHandler(GroupListActivity.this);
        groupList = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        // Multiplying by opaque black turns the indeterminate spinner black and keeps its
        // transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewWarning = findViewById(R.id.tv_warning);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        recyclerView = findViewById(R.id.group_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shares groupList, so the list is only cleared and refilled, never replaced.
        mAdapter = new GroupListAdapter(groupList, GroupListActivity.this);
        recyclerView.setAdapter(mAdapter);
        // The tapped row's position is passed, but only the group map is used here.
        mAdapter.setOnClickListener(new GroupListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, HashMap<String, String> group) {
                // CourseListActivity hands these two values to its tabs under the same keys.
                Intent intent = new Intent(GroupListActivity.this, CourseListActivity.class);
                intent.putExtra("semesterid", group.get("groupId"));
                intent.putExtra("semestername", group.get("groupName"));
                startActivity(intent);
            }
        });

        // groupList is not saved in the Bundle, so every creation, including one after a
        // configuration change, fetches the groups again.
        webServiceCallToGetGroupList();
    }

    /**
     * Fetches the semester groups of the selected year and stream and rebuilds the list.
     */
    private void webServiceCallToGetGroupList() {
        // Both listeners hide the progress bar again, on success and on a network error.
        progressBar.setVisibility(View.VISIBLE);
        textViewWarning.setVisibility(View.GONE);
        // Emptied before the request, so the groups from the response replace what was shown
        // instead of being appended to it.
        if (!groupList.isEmpty()) {
            groupList.clear();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FACULTY_GROUPLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success", "GroupList", "id", "title" or "message" key throws
                    // JSONException and ends in the toast below.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("GroupList");
                        // A successful reply with an empty array shows the warning text, not an
                        // empty list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                HashMap<String, String> group = new HashMap<>();
                                // The server's "id" and "title" are stored under the keys that the
                                // adapter and the click handler read.
                                group.put("groupId", j.getString("id"));
                                group.put("groupName", j.getString("title"));
                                groupList.add(group);
                            }
                            // One full refresh after the loop, because the whole list was rebuilt.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No semester groups available for the selected stream.");
                        }
                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        // On failure the server's own message is shown as the warning.
                        textViewWarning.setText(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(GroupListActivity.this, "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout after the retries, is reported as a
                // connection problem.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                // White background with red text, the same styling the leave form uses for this
                // Snackbar.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            // Same stream and year parameters as the other subject-management requests, read
            // from the stored user selection when Volley builds the body.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> userSelection = db.getUserSelection();
                Map<String, String> params = new HashMap<String, String>();
                // The stream id is sent as "sid" and the year as "acayr"; a key missing from the
                // stored selection gives a null value.
                params.put("sid", userSelection.get("Streamid"));
                params.put("acayr", userSelection.get("Yearid"));
                return params;
            }
        };

        // With DefaultRetryPolicy the timeout grows by the backoff multiplier on each retry. With
        // the default single retry and multiplier of 1, the first attempt waits 40 s and the retry
        // waits 80 s.
        int socketTimeout = 40000; //40 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "req_group_list");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TASK together with NEW_TASK clears the current task before the navigation screen
        // starts, so Back does not return here.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Other items, and the home item after its intent starts, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows one semester group name per row and reports taps through OnClickListner.
     */
    static class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

        /**
         * This is the activity's list instance, so changes made there show up here after a notify
         * call.
         */
        private List<HashMap<String, String>> groupList;
        Context context;
        /**
         * Null until setOnClickListener is called; taps are ignored while it stays null.
         */
        private OnClickListner mClickListenr;

        interface OnClickListner {
            void onClick(int position, HashMap<String, String> group);
        }

        GroupListAdapter(List<HashMap<String, String>> groupList, Context context) {
            this.groupList = groupList;
            this.context = context;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public View view;
            private final TextView textViewGroupName;

            ViewHolder(View view) {
                super(view);
                this.view = view;
                textViewGroupName = view.findViewById(R.id.tv_group_name);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_group_list_recyclerview, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows show only "groupName"; the id travels to the click listener inside the same
            // map.
            holder.textViewGroupName.setText(groupList.get(position).get("groupName"));

            // The row's tag points back to its holder, and the click reads the position at tap
            // time through getAdapterPosition. A recycled row therefore reports its current
            // position, not the one it was bound at.
            holder.view.setTag(holder);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    if (mClickListenr != null) {
                        mClickListenr.onClick(viewHolder.getAdapterPosition(), groupList.get(viewHolder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupList.size();
        }

        void setOnClickListener(OnClickListner mClickListenr) {
            this.mClickListenr = mClickListenr;
        }
    }
}
