/*
 * Shows one course content item at a time from a list passed in the launching Intent, placing a
 * fragment chosen by the item's type into a frame and updating an "N OF size" label, a progress
 * bar and the enabled state of the next and previous buttons. The index of the shown item lives in
 * updatedPositionValue. loadContentWithPosition sets it, and onClick and setCountText read and
 * change it. After each next or previous click, a progress update is posted to a server for the
 * newly shown item unless it is a TEST. landScapeMode and portraitMode hide or show the app bar
 * and progress row, and back navigation reopens CourseContentsActivity for the same course.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.galbetor.R;
import com.galbetor.student.Fragments.FileDetailsFragment;
import com.galbetor.student.Fragments.FragmentLoadUrl;
import com.galbetor.student.Fragments.FragmentPlayAudio;
import com.galbetor.student.Fragments.FragmentVideoDetails;
import com.galbetor.student.Fragments.TestDetailsFragment;
import com.galbetor.student.ModelClass.LmsCourseContentList;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseContentDetails extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = CourseContentDetails.class.getSimpleName();
    private Button buttonNext, buttonPrev;
    private TextView textViewContentNumber;
    private FrameLayout frameReplaceFragment;
    private String courseId;
    private AppBarLayout appBarLayout;
    private LinearLayout linearLayoutProgress;
    /**
     * size comes from the "size" extra and drives only the label and progress bar.
     * updatedPositionValue is the index of the item currently shown.
     */
    private int size, updatedPositionValue;
    private ProgressBar progressbar;
    ArrayList<LmsCourseContentList> lmsCourseContentLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_content_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        textViewContentNumber = (TextView) findViewById(R.id.tv_content_number);
        progressbar = (ProgressBar) findViewById(R.id.ProgressBarnew);
        buttonNext = (Button) findViewById(R.id.btn_next);
        buttonPrev = (Button) findViewById(R.id.btn_prev);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        linearLayoutProgress = (LinearLayout) findViewById(R.id.linear_progressbar);

        buttonNext.setOnClickListener(this);
        buttonPrev.setOnClickListener(this);

        // The "index" and "size" extras arrive as strings, so a missing or non-numeric value makes
        // Integer.parseInt throw and creation fails.
        int position = Integer.parseInt(getIntent().getStringExtra("index"));
        size = Integer.parseInt(getIntent().getStringExtra("size"));
        courseId = getIntent().getStringExtra("courseid");

        // 100 / size is integer division done before Math.round, so the step is truncated and the
        // max is a whole multiple of it. For example, size 3 gives step 33 and max 99, so the
        // third item fills the bar exactly. A size of 0 throws ArithmeticException.
        progressbar.setMax(Math.round(100 / size) * size);
        lmsCourseContentLists = new ArrayList<>();
        lmsCourseContentLists = (ArrayList<LmsCourseContentList>) getIntent().getSerializableExtra("QuestionListExtra");

        // Button states are computed from the real list size, while the label and progress bar use
        // the "size" extra.
        loadContentWithPosition(position, lmsCourseContentLists.get(position).getType(), lmsCourseContentLists.size());
    }


    private void loadContentWithPosition(int position, String type, int lmsCourseContentListSize) {
        // Recording the shown index here keeps onClick, setCountText and the progress runnable
        // pointing at whatever is on screen.
        updatedPositionValue = position;
        textViewContentNumber.setText(String.valueOf(position + 1) + " OF " + getIntent().getStringExtra("size"));

        // The bar advances one truncated step per item. With size 3, positions 0, 1 and 2 give 33,
        // 66 and 99.
        progressbar.setProgress(Math.round(100 / size) * (position + 1));

        // With a list of 3, position 0 enables only next, 1 enables both, and 2 enables only
        // previous. A one-item list disables both. This is what keeps the index in onClick inside
        // the list bounds.
        if (position == 0 && (lmsCourseContentListSize - 1) == 0) {
            buttonNext.setEnabled(false);
            buttonPrev.setEnabled(false);
        } else if ((position > 0) && (position < lmsCourseContentListSize - 1)) {
            buttonNext.setEnabled(true);
            buttonPrev.setEnabled(true);
        } else if (position == 0) {
            buttonPrev.setEnabled(false);
            buttonNext.setEnabled(true);
        } else if (position == (lmsCourseContentListSize - 1)) {
            buttonNext.setEnabled(false);
            buttonPrev.setEnabled(true);
        }

        // The type is matched case-insensitively. Each branch copies the fields its fragment reads
        // into the Bundle under the keys that fragment expects.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Both video branches commit their own transaction, which is why the shared commit below
        // excludes them.
        if (type.equalsIgnoreCase("VIDEO-URL")) {
            bundle.putString("video_url", lmsCourseContentLists.get(position).getUrl());
            bundle.putString("video_type", type);

            fragment = new FragmentVideoDetails();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_replacefragment, fragment).commit();
        } else if (type.equalsIgnoreCase("VIDEO-FILE")) {
            bundle.putString("video_url", lmsCourseContentLists.get(position).getUrl());
            bundle.putString("video_type", type);
            bundle.putString("video_description", lmsCourseContentLists.get(position).getDescription());

            fragment = new FragmentVideoDetails();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_replacefragment, fragment).commit();
        } else if (type.equalsIgnoreCase("TEST")) {
            bundle.putString("exam_title", lmsCourseContentLists.get(position).getTitle());
            bundle.putString("exam_description", lmsCourseContentLists.get(position).getDescription());
            bundle.putString("exam_marks", lmsCourseContentLists.get(position).getMarks());
            bundle.putString("position", String.valueOf(position));
            bundle.putString("exam_id", lmsCourseContentLists.get(position).getUniqueid());
            bundle.putString("exam_duration", lmsCourseContentLists.get(position).getDuration());
            bundle.putString("exam_status", String.valueOf(lmsCourseContentLists.get(position).getStatus()));
            bundle.putString("totalQue", String.valueOf(lmsCourseContentLists.get(position).getTotalQue()));
            bundle.putString("solvedQue", String.valueOf(lmsCourseContentLists.get(position).getTotalQueSolved()));
            bundle.putString("unsolvedQue", String.valueOf(lmsCourseContentLists.get(position).getTotalQueUnsolved()));
            bundle.putString("correct", String.valueOf(lmsCourseContentLists.get(position).getCorrect()));
            bundle.putString("incorrect", String.valueOf(lmsCourseContentLists.get(position).getIncorrect()));
            bundle.putString("courseid", courseId);
            bundle.putString("coursestatus", getIntent().getStringExtra("coursestatus"));


            fragment = new TestDetailsFragment();
            fragment.setArguments(bundle);
        } else if (type.equalsIgnoreCase("FILE") || type.equalsIgnoreCase("ASSIGNMENT")) {
            // The extension is the text after the last dot, for example "notes/a.PDF" gives "PDF".
            // With no dot, lastIndexOf returns -1, so the whole URL is used. Only png, jpeg and
            // jpg, in any case, go to FileDetailsFragment.
            String s = lmsCourseContentLists.get(position).getUrl();
            String imageExt = s.substring(s.lastIndexOf(".") + 1);

            if (imageExt.equalsIgnoreCase("png") || imageExt.equalsIgnoreCase("jpeg") || imageExt.equalsIgnoreCase("jpg")) {
                bundle.putString("load_file", lmsCourseContentLists.get(position).getUrl());

                fragment = new FileDetailsFragment();
                fragment.setArguments(bundle);
            } else {
                bundle.putString("load_file", lmsCourseContentLists.get(position).getUrl());
                bundle.putString("type", imageExt);

                fragment = new FragmentLoadUrl();
                fragment.setArguments(bundle);
            }
        } else if (type.equalsIgnoreCase("AUDIO-FILE")) {
            bundle.putString("audio_title", lmsCourseContentLists.get(position).getTitle());
            bundle.putString("audio_description", lmsCourseContentLists.get(position).getDescription());
            bundle.putString("audio_song_url", lmsCourseContentLists.get(position).getUrl());

            fragment = new FragmentPlayAudio();
            fragment.setArguments(bundle);
        } else if (type.equalsIgnoreCase("PAGE-URL")) {
            // Page URLs always go to FragmentLoadUrl, with the text after the last dot passed as
            // "type", just as for non-image files.
            String s = lmsCourseContentLists.get(position).getUrl();
            String imageExt = s.substring(s.lastIndexOf(".") + 1);

            bundle.putString("load_file", lmsCourseContentLists.get(position).getUrl());
            bundle.putString("type", imageExt);

            fragment = new FragmentLoadUrl();
            fragment.setArguments(bundle);
        }

        // This is the single commit for every non-video type. Skipping it for video avoids
        // replacing the frame a second time.
        if (!type.equalsIgnoreCase("VIDEO-URL") && !type.equalsIgnoreCase("VIDEO-FILE")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_replacefragment, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onClick(View v) {
        // The index is moved before loading so that loadContentWithPosition and the progress
        // update both see the new item. Disabled buttons at the ends stop it leaving the list.
        switch (v.getId()) {
            case R.id.btn_next:
                updatedPositionValue = updatedPositionValue + 1;
                loadContentWithPosition(updatedPositionValue, lmsCourseContentLists.get(updatedPositionValue).getType(), lmsCourseContentLists.size());
                updateContentProgressStatus();
                break;
            case R.id.btn_prev:
                updatedPositionValue = updatedPositionValue - 1;
                loadContentWithPosition(updatedPositionValue, lmsCourseContentLists.get(updatedPositionValue).getType(), lmsCourseContentLists.size());
                updateContentProgressStatus();
                break;

            default:
                break;
        }
    }



    /**
     * The lookup runs on a new thread, but join makes the calling thread wait until it ends. The
     * runnable only enqueues a Volley request, so the network call itself still happens
     * asynchronously. TEST items send no update.
     */
    private void updateContentProgressStatus() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    if(lmsCourseContentLists.get(updatedPositionValue).getType().equalsIgnoreCase("TEST")){} else {
                        webserviceCallToUpdateCourseContentProgress(lmsCourseContentLists.get(updatedPositionValue).getUniqueid(), getIntent().getStringExtra("courseid"));
                    }
                }
            }
        };

        Thread mythread = new Thread(runnable);
        mythread.start();

        try {
            mythread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts learnerId, courseuniqueId and contentId as form parameters. A success response only
     * logs the server message. JSON errors and Volley errors are printed and nothing else changes.
     */
    private void webserviceCallToUpdateCourseContentProgress(final String contentId, final String courseId) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.app-server.example/app/student1/UpdateCourseProgress.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        Log.d("MESSAGE ", "MESSAGE " + jObj.getString("message"));
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when Volley builds the request body, so the learner id is read
                // from the local user table at send time. It is the "Username" entry.
                SQLiteHandler db = new SQLiteHandler(getApplicationContext());
                HashMap<String, String> user = db.getUserDetails();

                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("learnerId", user.get("Username"));
                jsonParams.put("courseuniqueId", courseId);
                jsonParams.put("contentId", contentId);

                return jsonParams;
            }
        };

        // Volley's default retry count and backoff apply, with a 40000 ms timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued under a tag string through AppController.
        AppController.getInstance().addToRequestQueue(strReq, "req_student_courses_content_update");
    }



    /**
     * count is an item index as a string. Null, empty or the literal "null" shows item 0.
     * Otherwise the item after count is shown, or the same one if count is already the last index.
     * With 4 items, "1" shows index 2 and "3" shows index 3 again. No progress update is sent from
     * here.
     */
    public void setCountText(String count) {
        if(count!=null && !count.equalsIgnoreCase("null") && !count.isEmpty()) {
            // A non-numeric count throws NumberFormatException. loadContentWithPosition then
            // overwrites this value with the index actually shown.
            updatedPositionValue = Integer.parseInt(count);

            if(updatedPositionValue == (lmsCourseContentLists.size()-1)) {
                loadContentWithPosition(updatedPositionValue, lmsCourseContentLists.get(updatedPositionValue).getType(), lmsCourseContentLists.size());
            }
            else {
                loadContentWithPosition(updatedPositionValue + 1, lmsCourseContentLists.get(updatedPositionValue + 1).getType(), lmsCourseContentLists.size());
            }
        }
        else {
            updatedPositionValue = 0;
            loadContentWithPosition(updatedPositionValue, lmsCourseContentLists.get(updatedPositionValue).getType(), lmsCourseContentLists.size());
        }
    }


    /**
     * Enters full screen and hides the app bar and the progress row so the content fills the
     * window. portraitMode undoes exactly these three changes.
     */
    public void landScapeMode() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appBarLayout.setVisibility(View.GONE);
        linearLayoutProgress.setVisibility(View.GONE);
    }

    public void portraitMode() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appBarLayout.setVisibility(View.VISIBLE);
        linearLayoutProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentBack = new Intent(getApplicationContext(), CourseContentsActivity.class);
        intentBack.putExtra("courseid", getIntent().getStringExtra("courseid"));
        intentBack.putExtra("coursestatus", getIntent().getStringExtra("coursestatus"));
        startActivity(intentBack);
        finish();
    }
}
