/*
 * Shows the signed-in faculty member's posted ideas in a reversed RecyclerView, and opens the
 * helpdesk screen to post a new one. onCreateView only wires the views and listeners; the list is
 * fetched in onResume and on swipe-to-refresh, and both call webSreviceCallForIdeaList. That
 * method POSTs the username stored in the local SQLite database, keeps only entries whose type is
 * "idea", and rebuilds the adapter from ideaList, the list that every load reuses. Empty results
 * are reported in the warning text view and network failures in a Snackbar.
 */
package com.galbetor.faculty.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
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
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyHelpdeskActivity;
import com.galbetor.faculty.AdapterClasses.FacultyIdeaListAdapter;
import com.galbetor.faculty.ModelClasses.FacultyIdeaList;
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
 * Fragment that lists the ideas posted by the faculty member
 */

public class FacultyIdeasFragment extends Fragment {

	View view;
	private RecyclerView recyclerView;
	private FacultyIdeaListAdapter recyclerViewadapter;
	private LinearLayoutManager recyclerViewlayoutManager;
	private ProgressBar progressBar;
	private CoordinatorLayout coordinatorLayout;
	private SwipeRefreshLayout refreshlayout;
	private SQLiteHandler db;
	private TextView textViewQueryListWarning;
	private Button buttonSendIdea;

	/**
	 * Created once per view in onCreateView and handed to each new adapter, so clearing it and
	 * notifying the attached adapter empties the rows on screen.
	 */
	List<FacultyIdeaList> ideaList;

	public FacultyIdeasFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.faculty_fragment_ideas, container, false);

		db=new SQLiteHandler(getActivity());
		ideaList = new ArrayList<>();

		recyclerView = view.findViewById(R.id.faculty_querylist_recyclerview);
		progressBar = view.findViewById(R.id.progressBar_faculty_queries);
		coordinatorLayout = view.findViewById(R.id.coordinatorLayoutfacultyquerylist);
		refreshlayout = view.findViewById(R.id.swipe_refresh_layout);
		textViewQueryListWarning=view.findViewById(R.id.tv_query_warning);

		// Multiplying the indeterminate drawable by black tints the spinner black.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
		recyclerView.setHasFixedSize(true);

		recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(recyclerViewlayoutManager);

		// The bar is shown only here, not in webSreviceCallForIdeaList, so later refreshes run
		// without it; both response callbacks hide it.
		progressBar.setVisibility(View.VISIBLE);

		buttonSendIdea=view.findViewById(R.id.btn_send_idea);
		// A null transformation method drops the button's default all-caps styling, so the label
		// appears exactly as written in the layout.
		buttonSendIdea.setTransformationMethod(null);

		// Reverse layout draws position 0 at the bottom, and the response loop walks the array
		// back to front, so the two reversals cancel: an array [A,B,C] becomes ideaList [C,B,A]
		// and is shown A, B, C from top to bottom.
		recyclerViewlayoutManager.setReverseLayout(true);
		recyclerViewlayoutManager.setStackFromEnd(true);

		buttonSendIdea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FacultyHelpdeskActivity.class);
				// Sends "idea" under the "type" key, the same value the response filter below
				// keeps.
				intent.putExtra("type", "idea");
				startActivity(intent);
			}
		});

		refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing before the call empties the screen at once, and setRefreshing(false)
				// then stops the swipe spinner right away rather than waiting for the response.
				ideaList.clear();
				recyclerView.removeAllViews();
				webSreviceCallForIdeaList();
				refreshlayout.setRefreshing(false);
			}
		});
		return view;
	}


	/**
	 * Loads the faculty member's ideas from the helpdesk query list and replaces the list
	 * contents. Each successful response clears the list before adding, so repeated calls never
	 * append duplicates.
	 */
	private void webSreviceCallForIdeaList(){
		// Clearing and notifying before the request goes out removes the old rows while it is in
		// flight.
		ideaList.clear();
		recyclerView.removeAllViews();
		if (recyclerViewadapter != null) {
			recyclerViewadapter.notifyDataSetChanged();
		}
		StringRequest strReq = new StringRequest(Request.Method.POST,
				AppConfig.URL_STUDENT_HELPDESK_QUERYLIST, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				progressBar.setVisibility(View.GONE);

				try {
					// A body that is not JSON or lacks "success" or "FacultyQuery" throws
					// JSONException and lands in the outer catch, which shows a toast.
					JSONObject jObj = new JSONObject(response);
					boolean success = jObj.getBoolean("success");

					// When success is false nothing else happens: the list stays empty and no
					// warning text is set.
					if (success) {
						JSONArray list = jObj.getJSONArray("FacultyQuery");
						ideaList.clear();
						if (recyclerViewadapter != null) {
							recyclerViewadapter.notifyDataSetChanged();
						}

						if (list.length() == 0) {
							textViewQueryListWarning.setVisibility(View.VISIBLE);
							textViewQueryListWarning.setText("You have not posted any idea.");
						} else {

							for (int i = list.length() - 1; i >= 0; i--) {
								// The warning is hidden on each pass and shown again below if no
								// entry turns out to be an idea.
								textViewQueryListWarning.setVisibility(View.GONE);
								FacultyIdeaList feed = new FacultyIdeaList();

								try {

									JSONObject c = list.getJSONObject(i);
									// Entries of any other type are skipped, so a non-empty array
									// can still yield an empty ideaList; a missing "type" key
									// throws and skips that entry through the inner catch.
									if (c.getString("type").equalsIgnoreCase("idea")) {
										feed.setSubjectTitle(c.getString("Subject"));
										feed.setStatus(c.getString("Status"));
										feed.setDate(c.getString("Date"));
										feed.setComment(c.getString("Comment"));

										// The add sits inside the try, so an entry missing
										// Subject, Status, Date or Comment is dropped rather than
										// added half-filled.
										ideaList.add(feed);
									}

								} catch (JSONException e) {

									e.printStackTrace();
								}
							}

							if (ideaList.isEmpty()) {
								textViewQueryListWarning.setVisibility(View.VISIBLE);
								textViewQueryListWarning.setText("You have not posted any idea."
								);
							} else {
								// A fresh adapter is attached on each load that finds ideas; when
								// none are found, any earlier adapter stays attached over the
								// cleared list.
								recyclerViewadapter = new FacultyIdeaListAdapter(ideaList, getActivity());
								recyclerView.setAdapter(recyclerViewadapter);

							}
						}

					}
				} catch (JSONException e) {
					// The fragment may already be detached when the response arrives;
					// getActivity() is then null and the toast is skipped.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
					}
					progressBar.setVisibility(View.GONE);
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure, including a timeout after retries, ends here; the Snackbar
				// is restyled with a white background and red message text.
				Snackbar snack = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
				View view1 = snack.getView();
				snack.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
				// snackbar_text is the message view inside the Material Snackbar layout.
				TextView tv = (TextView) view1.findViewById(R.id.snackbar_text);
				tv.setTextColor(Color.RED);
				snack.show();
				progressBar.setVisibility(View.GONE);
			}
		}) {

			// Volley calls getParams when it builds the POST body, so the username is read from
			// SQLite at send time and sent as the "username" form field.
			@Override
			protected Map<String, String> getParams() {
				// Posting params to url
				String username = db.getUserDetailsFaculty().get("Username");
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", username);

				return params;
			}

		};
		// DefaultRetryPolicy starts at 40000 ms; with Volley's default one retry and backoff
		// multiplier 1, the retry's timeout grows to 80000 ms.
		int socketTimeout = 40000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		strReq.setRetryPolicy(policy);
		// Queued under the "req_idealist" tag in the app-wide request queue.
		AppController.getInstance().addToRequestQueue(strReq, "req_idealist");
	}

	@Override
	public void onResume() {
		// onResume runs after onCreateView, so the first load happens here; it also reloads
		// whenever the fragment resumes, such as on returning from FacultyHelpdeskActivity.
		ideaList.clear();
		recyclerView.removeAllViews();
		webSreviceCallForIdeaList();
		super.onResume();
	}
}
