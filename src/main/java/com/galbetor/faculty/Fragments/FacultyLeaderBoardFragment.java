/*
 * Shows a points leaderboard of faculty members fetched from the server, with a help dialog and
 * two tap targets that open PointHistoryActivity. onCreateView wires the views and starts
 * webServiceCallTogetFacultyScoreList right away. That method POSTs the stored faculty username,
 * appends one FacultyLeaderboardList per array entry to facultyList and attaches a new adapter
 * over it. Because the method only appends, swipe-to-refresh clears facultyList and the current
 * adapter before calling it again. Failures show up as toasts, the warning text view, or a
 * Snackbar for network errors.
 */
package com.galbetor.faculty.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.AdapterClasses.FacultyLeaderBoardAdapter;
import com.galbetor.faculty.ModelClasses.FacultyLeaderboardList;
import com.galbetor.student.Activities.PointHistoryActivity;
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
 * Leaderboard fragment class used to show the leaderboard list of top faculties
 */

public class FacultyLeaderBoardFragment extends Fragment {

	View view;
	RecyclerView recyclerView;
	FacultyLeaderBoardAdapter recyclerViewadapter;
	RecyclerView.LayoutManager recyclerViewlayoutManager;
	ProgressBar progressBar;
	private SQLiteHandler db;
	private FloatingActionButton floatingHelpButton;
	private TextView textviewWarning;
	private CoordinatorLayout coordinatorLayout;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RelativeLayout relativeCheckhistory;
	private ImageView checkHistoryImageview;
	/**
	 * Built fresh with each view and shared with every adapter created from it;
	 * webServiceCallTogetFacultyScoreList never clears it, so callers must.
	 */
	List<FacultyLeaderboardList> facultyList;

	public FacultyLeaderBoardFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_faculty_leaderboard,container,false);
		// Sets the host activity's title each time this view is created.
		getActivity().setTitle("Faculty Leaderboard");

		facultyList = new ArrayList<>();
		recyclerView = (RecyclerView)view.findViewById(R.id.students_spoint_recyclerview);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
		swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
		floatingHelpButton=view.findViewById(R.id.fab_help);
		textviewWarning=view.findViewById(R.id.tv_performance_warning);
		coordinatorLayout=view.findViewById(R.id.coordinatorLayoutperformance);
		checkHistoryImageview = view.findViewById(R.id.imgv_gethistory);
		relativeCheckhistory = view.findViewById(R.id.relative_checkhistory);

		recyclerView.setHasFixedSize(true);
		recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(recyclerViewlayoutManager);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
		progressBar.setVisibility(View.VISIBLE);

		db=new SQLiteHandler(getActivity());
		// Loading here rather than in onResume means the board is fetched when the view is built
		// and on swipe, not on every resume.
		webServiceCallTogetFacultyScoreList();

		// The row and its image both open PointHistoryActivity, so either one works as a tap
		// target.
		relativeCheckhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), PointHistoryActivity.class);
				startActivity(intent);
			}
		});

		checkHistoryImageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), PointHistoryActivity.class);
				startActivity(intent);
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing and notifying first is needed because the load below appends to
				// facultyList; without it each refresh would duplicate every row.
				// setRefreshing(false) stops the swipe spinner at once, and progressBar shows
				// instead while loading.
				facultyList.clear();
				if (recyclerViewadapter != null) {
					recyclerViewadapter.notifyDataSetChanged();
				}
				recyclerView.removeAllViews();
				webServiceCallTogetFacultyScoreList();
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		floatingHelpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayPointAlertMessage();
			}
		});

		return view;
	}

	/**
	 * Shows the leaderboard help layout in a cancelable dialog stretched to the full width, closed
	 * by its close button or by back.
	 */
	private void displayPointAlertMessage() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.alert_faculty_leaderboard);
		dialog.setCancelable(true);

		ImageButton imageButtonClose = (ImageButton) dialog.findViewById(R.id.btn_close_dialog);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current window attributes first keeps everything except the width, which is
		// set to match the parent.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		imageButtonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		dialog.show();
		// The widened attributes are applied after show(), to the window as displayed.
		dialog.getWindow().setAttributes(lp);

	}

	private void webServiceCallTogetFacultyScoreList() {
		// Shown on every load, including swipe refreshes, and hidden by each outcome below.
		progressBar.setVisibility(View.VISIBLE);

		StringRequest strReq = new StringRequest(Request.Method.POST,
				AppConfig.URL_LEARDERBOARD_FACULTYLIST, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				progressBar.setVisibility(View.GONE);

				try {
					JSONObject jObj = new JSONObject(response);
					boolean success = jObj.getBoolean("success");

					if (success) {
						JSONArray list = jObj.getJSONArray("facultiesPoint");

						// An empty array shows the warning but still falls through to attach an
						// adapter over the empty list.
						if (list.length() == 0) {
							textviewWarning.setVisibility(View.VISIBLE);
							textviewWarning.setText("No faculty details available.");
						} else {

							// Entries are kept in the order the server returns them, so that order
							// is the ranking shown.
							for (int i = 0; i < list.length(); i++) {
								FacultyLeaderboardList feed = new FacultyLeaderboardList();

								try {

									JSONObject c = list.getJSONObject(i);
									feed.setFirstName(c.getString("FirstName"));
									feed.setLastName(c.getString("LastName"));
									feed.setUserDp(c.getString("UserDp"));
									feed.setPoints(c.getString("Points"));

								} catch (JSONException e) {
									// The add below sits outside this try, so an entry missing a
									// field is still added with whatever fields were set before
									// the failure, and each such entry raises its own toast.
									Toast.makeText(getActivity(), "No faculty details Available", Toast.LENGTH_SHORT).show();
									e.printStackTrace();
									progressBar.setVisibility(View.GONE);
								}
								facultyList.add(feed);
							}
						}

						// A new adapter is attached on every successful response, replacing the
						// one that swipe refresh emptied.
						recyclerViewadapter = new FacultyLeaderBoardAdapter(facultyList, getActivity());
						recyclerView.setAdapter(recyclerViewadapter);
					} else {
						// With a false success flag, the previous adapter stays attached and only
						// the warning text changes.
						textviewWarning.setVisibility(View.VISIBLE);
						textviewWarning.setText("No faculty details Available.");

					}
				} catch (JSONException e) {
					// Reached when the body is not JSON or lacks "success" or "facultiesPoint".
					Toast.makeText(getActivity(), "No Faculty details Available", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					progressBar.setVisibility(View.GONE);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors and timeouts show a Snackbar with a white background and red
				// text, and hide the spinner.
				Snackbar snack = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
				View view1 = snack.getView();
				snack.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
				TextView tv = (TextView) view1.findViewById(R.id.snackbar_text);
				tv.setTextColor(Color.RED);
				snack.show();
				progressBar.setVisibility(View.GONE);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// The stored username is sent under the "faculty_id" key and read when Volley
				// builds the POST body.
				String username = db.getUserDetailsFaculty().get("Username");
				Map<String, String> params = new HashMap<String, String>();
				params.put("faculty_id", username);
				return params;
			}

		};
		// The first attempt times out at 40000 ms; with Volley's default single retry and
		// multiplier 1, the retry waits up to 80000 ms.
		int socketTimeout = 40000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		strReq.setRetryPolicy(policy);
		// Tagged "req_leaderboard" in the shared request queue.
		AppController.getInstance().addToRequestQueue(strReq, "req_leaderboard");

	}
}
