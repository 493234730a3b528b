/*
 * Collects a comment and a star rating for a course and posts them to a course-rating endpoint.
 * onCreate binds the layout, clears the comment error as the user types, and keeps the latest
 * rating-bar value in userRating. The submit button checks its inputs in order: an empty comment
 * gets an inline error, a rating that rounds to 0 gets a toast, and otherwise a non-cancelable
 * progress dialog is shown and a Volley POST is queued. On success, the student navigation
 * activity opens on the course list after 2 seconds. The dialog is kept in ratingDialog so
 * onDestroy can dismiss it.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.databinding.ActivityReteCourseBinding;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RateCourseActivity extends AppCompatActivity {

    /**
     * This starts at 0, so submission stays blocked until the rating bar reports a value that
     * rounds to at least 1.
     */
    float userRating = 0;

    /**
     * The progress dialog shown while a rating is being submitted, dismissed when the activity is
     * destroyed.
     */
    private ProgressDialog ratingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rete_course);

        // The views used below are all reached through this binding.
        ActivityReteCourseBinding activityReteCourseBinding = DataBindingUtil.setContentView(this, R.layout.activity_rete_course);

        // Clearing the transformation method shows the button text as written, instead of in the
        // theme's all-caps form.
        activityReteCourseBinding.btnRateCourse.setTransformationMethod(null);

        // The soft keyboard stays hidden when the screen opens, even though it contains a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        activityReteCourseBinding.edtCourseComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                activityReteCourseBinding.txtipUsercomment.setError(null);
            }
        });//Clearing the comment error while the user types

        activityReteCourseBinding.simpleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is ignored, so changes made in code also update userRating.
                userRating = rating;
            }
        });//Getting rating from user


        activityReteCourseBinding.btnRateCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityReteCourseBinding.edtCourseComment.getText().toString().length() == 0){
                    activityReteCourseBinding.txtipUsercomment.setError("Comment should not be empty.");
                }//Edit text comment length is zero
                else if (Math.round(userRating) == 0 ){
                    Toast.makeText(RateCourseActivity.this,"Please give rating to complete current course.",Toast.LENGTH_SHORT).show();
                } //If user rating is zero that means user dont give any value
                else {
                   // The dialog is stored in ratingDialog so onDestroy can close it if the
                   // activity ends while the request is still running.
                   final  ProgressDialog pDialog = new ProgressDialog(RateCourseActivity.this, R.style.MyAlertDialogStyle);
                    ratingDialog = pDialog;
                    pDialog.setCancelable(false);
                    pDialog.setMessage("Completing course...");
                    pDialog.show();

                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            "https://www.learning-portal.example/app/student1/UpdateLMSCourseRating.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The dialog is dismissed before parsing, so it closes on
                                    // every response path. The second dismiss in the catch block
                                    // has no further effect.
                                    pDialog.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if(jsonObject.getBoolean("success")){

                                                    Toast.makeText(RateCourseActivity.this,"Course submitted successfully.",Toast.LENGTH_SHORT).show();

                                            // The 2000 ms delay keeps the success toast on screen
                                            // before the course list opens.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Intent courseListintent = new Intent(getApplicationContext(),StudentProfileNavigationActivity.class);
                                                    courseListintent.putExtra("notificationvalue","lms_course_list");
                                                    // The "notificationvalue" extra uses the same key
                                                    // the home item fills with "activityhomepressed".
                                                    // CLEAR_TOP removes any activities above an existing
                                                    // navigation activity.
                                                    courseListintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(courseListintent);

                                                }
                                            }, 2000);

                                        }//Success equal to true
                                        else {
                                            Toast.makeText(getApplicationContext(),"Error occoured please try after some time.",Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(getApplicationContext(),"Error occoured please try after some time.",Toast.LENGTH_SHORT).show();
                                        pDialog.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Snackbar snackbar = Snackbar.make(activityReteCourseBinding.coordinatorLayout,"No Connection.Please check your network setting and try again.",Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.RED);
                            snackbar.show();
                            pDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {

                            String commentValue = activityReteCourseBinding.edtCourseComment.getText().toString();

                            SQLiteHandler db;
                            db = new SQLiteHandler(RateCourseActivity.this);
                            HashMap<String, String> user = db.getUserDetails();
                            String userID = user.get("Username");

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("LearnerId", userID);
                            params.put("Comment", commentValue);
                            // The rating is sent as a rounded whole number, so 3.5 stars is sent
                            // as "4".
                            params.put("Rating",String.valueOf(Math.round(userRating)));
                            params.put("CourseId",getIntent().getStringExtra("courseid"));

                            return params;
                        }
                    };

                    /** Setting time out to volley request */
                    int DEFAULT_TIMEOUT = 40000;
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    stringRequest.setRetryPolicy(retryPolicy);
                    AppController.getInstance().addToRequestQueue(stringRequest, "rating_submitting");

                }//Else for checking rating  is greater than zero
            }
        });


    }



    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item starts the student navigation screen in a fresh task, which clears the
        // back stack including this activity.
        if(id==R.id.action_home){

            Intent homeIntent = new Intent(getApplicationContext(),StudentProfileNavigationActivity.class);
            homeIntent.putExtra("notificationvalue","activityhomepressed");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);

        }
        // All items also go to the default handling, including home after it has navigated.
        return super.onOptionsItemSelected(item);
    }//Setting menu click
}
