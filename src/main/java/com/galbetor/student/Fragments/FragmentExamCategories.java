/*
 * Lists exam categories for the signed-in user and opens the exam list for the tapped one.
 * onCreateView inflates the layout, binds views through inItUI and sends a Volley POST carrying
 * the user id read from SQLiteHandler. For each category in the reply the code stores the category
 * and uid in ExamDatabase, then setExamCategoryDetails reads the rows for that uid back, appends
 * them to examCategotyList and swaps in a new ExamCategoryAdapter. The screen is thus filled from
 * the local database rather than directly from the JSON.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.galbetor.student.Activities.ExamListActivity;
import com.galbetor.student.AdapterClasses.ExamCategoryAdapter;
import com.galbetor.student.ModelClass.ExamCategoryList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentExamCategories extends Fragment {

    View view;
    /**
     * Created fresh in onCreateView and only ever appended to, so it grows across the elements of
     * one response; a recreated view starts from an empty list.
     */
    List<ExamCategoryList> examCategotyList;
    RecyclerView recyclerView;
    ExamCategoryAdapter recyclerViewadapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    ProgressBar progressBar;
    private TextView textViewExamCategoriesWarning;
    /**
     * uId and examCategory hold only the element being parsed in the loop; each iteration
     * overwrites them.
     */
    private String uId;
    /**
     * Local store written by the response loop and read back by setExamCategoryDetails.
     */
    private ExamDatabase db;
    String examCategory;
    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler dbOne;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exam_categories, container, false);
        getActivity().setTitle("Exam Categories");
        db = new ExamDatabase(getActivity());
        dbOne = new SQLiteHandler(getActivity());
        examCategotyList=new ArrayList<>();
        // Must run after inflate, since inItUI looks its views up inside view.
        inItUI();
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        progressBar.setVisibility(View.VISIBLE);
        webServiceCallToGetExamCategories();
        return view;
    }

    private void inItUI() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_examcategories);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // Multiplies the spinner's colour by black, which renders it black whatever its default
        // tint.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        textViewExamCategoriesWarning = (TextView) view.findViewById(R.id.tv_warning_examcategories);
    }

    private void webServiceCallToGetExamCategories() {

        String tag_string_req = "req_examcategories";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.URL_EXAMCATEGORYLIST, new Response.Listener<String >() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    // success false shows the warning text; a missing key or a body that is not
                    // JSON throws into the outer catch, which shows a Toast instead.
                    if (obj.getBoolean("success")==true) {
                        JSONArray jsonArray=obj.getJSONArray("category");
                        if(jsonArray.length()==0)
                        {
                            textViewExamCategoriesWarning.setVisibility(View.VISIBLE);
                            textViewExamCategoriesWarning.setText("No data Available");
                        }
                        else{
                            // With two categories A (uid 1) and B (uid 2), the first pass stores A
                            // and shows the rows read back for uid 1; the second stores B, appends
                            // the rows for uid 2 and builds a new adapter over the whole list, so
                            // the adapter is rebuilt once per element.
                            for(int i = 0; i<jsonArray.length(); i++)
                            {
                                textViewExamCategoriesWarning.setVisibility(View.GONE);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    examCategory=jsonObject.getString("category");
                                    uId=jsonObject.getString("uid");
                                    // Each element is written to the local database before
                                    // anything is shown; an element lacking "category" or "uid"
                                    // throws before this line, so it is neither stored nor listed,
                                    // and the loop goes on with the next one.
                                    db.addExamCategoryDetails(examCategory,uId);
                                    setExamCategoryDetails(uId);

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                    else {
                        textViewExamCategoriesWarning.setVisibility(View.VISIBLE);
                        textViewExamCategoriesWarning.setText("No data Available");
                    }
                }
                catch (JSONException e) {
                    // JSON error
                    Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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

                // Read when Volley encodes the POST body; the server receives the stored
                // "Username" value under the key "userid".
                HashMap<String, String> user = dbOne.getUserDetails();
                String userName = user.get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid",userName);
                return params;
            }
        };

        // 40000 ms timeout with one retry; the default backoff multiplier of 1 doubles the retry's
        // timeout to 80000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest,
                tag_string_req);

    }

    private void setExamCategoryDetails(String id) {
        // Every row returned for id is appended; none is checked against entries already in
        // examCategotyList.
        ArrayList<HashMap<String, String>> examCategoryList = db.getExamCategoryList(id);
        for (HashMap<String, String> examCategoryListResponse : examCategoryList) {
            String examUId = examCategoryListResponse.get("ExamUId").toString();
            String examCategoryName = examCategoryListResponse.get("ExamCategory").toString();
            ExamCategoryList categoryList = new ExamCategoryList(examUId,examCategoryName);
            examCategotyList.add(categoryList);
        }
        // A new adapter over the whole accumulated list replaces the previous one on each call,
        // and the click listener is attached to that new instance.
        recyclerViewadapter=new ExamCategoryAdapter(examCategotyList,getActivity());
        recyclerView.setAdapter(recyclerViewadapter);
        recyclerViewadapter.setOnClickListener(new ExamCategoryAdapter.OnClickListner() {
            @Override
            public void onClick(int position,ExamCategoryList model) {
                // The extra keys "ExamCategory" and "ExamUId" are the names ExamListActivity has
                // to use to read the chosen category.
                Intent intent=new Intent(getActivity(), ExamListActivity.class);
                intent.putExtra("ExamCategory",model.getCategoryName());
                intent.putExtra("ExamUId",model.getuId());
                startActivity(intent);
            }
        });

    }

}
