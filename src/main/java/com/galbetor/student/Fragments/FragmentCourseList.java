/*
 * Shows the signed-in learner's courses in a list and opens a details screen for the tapped one.
 * onCreateView binds the views and starts a Volley POST whose form fields come from the user row
 * held by SQLiteHandler. The response listener parses the JSON on the main thread, fills
 * courseList, and attaches a fresh LmsCourseAdapter whose click handler forwards the chosen course
 * as Intent extras. Failures end in a warning text, a Toast or a Snackbar, and every response or
 * error path hides the progress bar.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.student.Activities.CourseDetailsActivity;
import com.galbetor.student.AdapterClasses.LmsCourseAdapter;
import com.galbetor.student.ModelClass.LmsCourseList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCourseList extends Fragment {

    /**
     * Root of the inflated layout; each findViewById call in onCreateView searches inside it, so
     * it has to be assigned before any of them.
     */
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private ProgressBar progressBar;
    private TextView textViewWarning;
    /**
     * Anchor for the connection-error Snackbar raised in onErrorResponse.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Cleared before each non-empty response is parsed, so it holds only the latest courses
     * rather than appending to earlier ones.
     */
    List<LmsCourseList> courseList=new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_courselist, container, false);
        getActivity().setTitle("My Courses");
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        textViewWarning = (TextView) view.findViewById(R.id.tv_warning);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutassignment);
        recyclerView = (RecyclerView) view.findViewById(R.id.courses_recyclerview);
        // Tells the RecyclerView its own size does not depend on its items, which lets it skip a
        // full relayout when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // Runs on every onCreateView, so recreating the view sends the request again and refills
        // courseList.
        webserviceCallCouesesList();
        return view;
    }

    private void webserviceCallCouesesList() {

        // Shown before the request is queued; onResponse and onErrorResponse are the only places
        // that hide it again.
        progressBar.setVisibility(View.VISIBLE);

        String tag_string_req = "req_student_courses";
        // The reply is received as a raw string and parsed by hand in onResponse rather than by a
        // JSON request type.
        String URL_JSON_OBJECT = "https://www.portal.example/app/student1/GetLmsCourses.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_JSON_OBJECT, new Response.Listener<String >() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj=new JSONObject(response);
                    // A reply with success false is treated like an empty list; a missing success
                    // key or a body that is not JSON throws into the outer catch, which shows a
                    // Toast instead of the warning text.
                    if (obj.getBoolean("success")==true) {
                        JSONArray jsonArray=obj.getJSONArray("CourseList");
                        if(jsonArray.length()==0)
                        {
                            textViewWarning.setVisibility(View.VISIBLE);
                            textViewWarning.setText("No courses available.");
                        }
                        else{
                            textViewWarning.setVisibility(View.GONE);
                            courseList.clear();
                            // Each element is parsed on its own: with three courses where the
                            // second lacks "Rating", getString throws after the earlier setters
                            // ran, that half-filled object is dropped, a Toast appears, and the
                            // list ends with two courses.
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                LmsCourseList lmsCourseList = new LmsCourseList();
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    lmsCourseList.setCourseId(jsonObject.getString("courseId"));
                                    lmsCourseList.setCourseTitle(jsonObject.getString("courseTitle"));
                                    lmsCourseList.setDescription(jsonObject.getString("description"));
                                    lmsCourseList.setCourseImg(jsonObject.getString("courseImg"));
                                    lmsCourseList.setContents(jsonObject.getString("contents"));
                                    lmsCourseList.setRequirement(jsonObject.getString("requirement"));
                                    lmsCourseList.setCreatedBy(jsonObject.getString("createdBy"));
                                    lmsCourseList.setFacultyimg(jsonObject.getString("facultyimg"));
                                    // The JSON key is "studentLearner" while the setter is
                                    // setStudentLearn; the key has to match the server's field
                                    // name exactly.
                                    lmsCourseList.setStudentLearn(jsonObject.getString("studentLearner"));
                                    lmsCourseList.setSubmittedStatus(jsonObject.getString("submittedStatus"));
                                    lmsCourseList.setRating(jsonObject.getString("Rating"));
                                    lmsCourseList.setInstituteName(jsonObject.getString("InstiName"));
                                    lmsCourseList.setInstituteLogo(jsonObject.getString("Logo"));
                                    // Reached only after all thirteen field reads succeeded, so
                                    // every course in the list has each field set.
                                    courseList.add(lmsCourseList);
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            //Setting adapter to RecyclerView
                            LmsCourseAdapter recyclerViewadapter=new LmsCourseAdapter(courseList,getActivity());
                            // A new adapter is built for each response rather than updating an
                            // existing one, so the click listener has to be set on each new
                            // instance.
                            recyclerView.setAdapter(recyclerViewadapter);
                            recyclerViewadapter.setOnClickListener(new LmsCourseAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, LmsCourseList model) {
                                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                                    // The receiving activity reads these by key, so the spelling
                                    // here, such as "discription", is part of the contract with
                                    // CourseDetailsActivity; the parsed rating is not passed on.
                                    intent.putExtra("title",model.getCourseTitle());
                                    intent.putExtra("discription",model.getDescription());
                                    intent.putExtra("studentlearn",model.getStudentLearn());
                                    intent.putExtra("courseimg",model.getCourseImg());
                                    intent.putExtra("creator",model.getCreatedBy());
                                    intent.putExtra("facultyimage",model.getFacultyimg());
                                    intent.putExtra("courseid",model.getCourseId());
                                    intent.putExtra("coursestatus",model.getSubmittedStatus());
                                    intent.putExtra("coursecontent",model.getContents());
                                    intent.putExtra("courserequirement",model.getRequirement());
                                    intent.putExtra("institutename",model.getInstituteName());
                                    intent.putExtra("logo",model.getInstituteLogo());
                                    startActivity(intent);
                                }
                            });
                        }

                    } else {
                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No courses available.");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "No courses available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Shown for any Volley error, timeouts and server error codes included, not only
                // missing connectivity; the text is made red on a white background by restyling
                // the Snackbar's own view.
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

                // getParams runs when Volley encodes the POST body, so the values come from the
                // local user row at send time, read under the keys "instituteid", "Acayear" and
                // "Username".
                SQLiteHandler db = new SQLiteHandler(getActivity());
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();
                params.put("InstituteId",user.get("instituteid"));
                params.put("AcaYearId",user.get("Acayear"));
                params.put("LearnerId", user.get("Username"));
                return params;
            }
        };

        // Timeout of 40000 ms with one retry; with the default backoff multiplier of 1 the retry's
        // timeout grows to 40000 + 40000 × 1 = 80000 ms, so the error listener can take about two
        // minutes to fire.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue from AppController under this tag; the call returns at once
        // and the listeners above run later on the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest,
                tag_string_req);
    }

}
