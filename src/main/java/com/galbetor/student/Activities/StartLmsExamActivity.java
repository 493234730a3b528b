/*
 * Runs a timed exam. On start it clears any cached questions and answers for the exam id passed in
 * the intent, downloads the question set with Volley, stores it in the exam database, and then
 * shows one question at a time. One position in the list of question ids drives all navigation:
 * next, previous and a numbered grid. Each render reads the question and its options back from the
 * database rather than from memory. Every answer change is written to the database at once, while
 * two in-memory maps record which questions are answered and which are flagged, for display only.
 * When the countdown ends or the submit menu item is tapped, the stored marks are gathered into a
 * JSON array and posted to the server; on success the local rows are deleted and the course
 * contents screen opens.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.databinding.ActivityStartLmsExamBinding;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLmsExamActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Zero-based index into QuestionIdList of the question on screen; the next and previous
     * buttons and the grid change it and then call loadQuestiononUI.
     */
    int QuestionNumber = 0;//means 0 index will be initially loaded on UI
    private String examId, examDuration;
    /**
     * Question ids in the order the database returns them. It stays empty until the download
     * succeeds, so index-based reads made before then have nothing to read.
     */
    private ArrayList<String> QuestionIdList;
    private ExamDatabase db;
    private SQLiteHandler userData;
    /**
     * Question ids the user has flagged; the value is always 1 and only the key matters. Flags
     * live only in memory and are not part of the submitted payload.
     */
    private HashMap<String,Integer> flagQuestion = new HashMap<>();
    /**
     * Question ids that count as answered, used to colour the grid green. A key can hold several
     * entries, so removal goes through remove(key, 1), which drops one occurrence at a time.
     */
    private Multimap<String, Integer> queStatusMap = ArrayListMultimap.create();
    private String submitExam;
    private EditText edtAnswer;
    /**
     * Kept so onDestroy can cancel it; assigned on the UI thread once the posted runnable runs.
     */
    private CountDownTimer examTimer;
    ActivityStartLmsExamBinding examBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read as strings; examDuration is later parsed as a whole number of
        // minutes.
        examId = getIntent().getStringExtra("exam_id");
        examDuration = getIntent().getStringExtra("exam_duration");
        db = new ExamDatabase(getApplicationContext());
        userData = new SQLiteHandler(getApplicationContext());
        QuestionIdList = new ArrayList<>();

        // Binding gives typed access to the layout's views, including the coordinator layout used
        // as the Snackbar anchor in both network error handlers.
        examBinding = DataBindingUtil.setContentView(this, R.layout.activity_start_lms_exam);

        examBinding.frameNext.setOnClickListener(this);
        examBinding.framePrev.setOnClickListener(this);
        examBinding.frameQueno.setOnClickListener(this);

        // Both branches end in a fresh download. The else branch first deletes the question and
        // answer rows left for this exam, so earlier marks never carry into a new attempt.
        if (db.getLmsExamQuestionListCount(examId) <= 0) {
            webServiceCallToGetExamQuestions();
        } else {
            db.deleteLmsExamQuestions(examId);
            db.deleteLmsAnswers(examId);
            webServiceCallToGetExamQuestions();
        }

        //Start exam timer
        Thread timer = new Thread(){
            @Override
            public void run() {
                // The worker thread only posts back to the UI thread, where the CountDownTimer is
                // built and started, so its callbacks and the view updates they make run on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The duration in minutes becomes milliseconds with a one-second tick; for
                        // example "30" gives 1,800,000 ms. A null or non-numeric examDuration
                        // makes Long.parseLong throw here.
                        examTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(Long.parseLong(examDuration)), 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Seconds are total seconds minus whole minutes in seconds: at
                                // 125,000 ms, minutes is 2 and seconds is 125 - 120 = 5, shown as
                                // "2 min 5 sec".
                                examBinding.tvRemainingTime.setText("Time remaining: " + String.format("%d min %d sec",
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                            }

                            @Override
                            public void onFinish() {
                                // Expiry submits through the same path as the submit menu item.
                                submitExam = "TimeFinished";
                                calculateScoreAndSubmitResult();
                            }
                        }.start();

                    }
                });
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from running and submitting after the activity is gone;
        // examTimer can still be null if the posted runnable has not run yet.
        if (examTimer != null) {
            examTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Renders the question at QuestionNumber from the database: arrow visibility, counter,
     * question text or image, flag icon, and a fresh set of answer widgets chosen by question
     * type, each wired to write changes straight back to the database. It expects a non-empty id
     * list and an index within it. It is called after the download, on each navigation step and
     * from the grid.
     */
    private void loadQuestiononUI() {

        // With a single question, index 0 is also the last, and this branch still shows Next; the
        // bounds check in chnageTextviewValuesForNextQuestion keeps that tap from moving.
        if (QuestionNumber == 0) {
            examBinding.framePrev.setVisibility(View.INVISIBLE);
            examBinding.frameNext.setVisibility(View.VISIBLE);
        } else if (QuestionNumber == QuestionIdList.size() - 1) {
            examBinding.frameNext.setVisibility(View.INVISIBLE);
            examBinding.framePrev.setVisibility(View.VISIBLE);
        } else {
            examBinding.framePrev.setVisibility(View.VISIBLE);
            examBinding.frameNext.setVisibility(View.VISIBLE);
        }
        // The counter is one-based; for example, index 2 of 10 questions reads "3 Of 10".
        examBinding.tvQuestionNumber.setText(String.valueOf(QuestionNumber + 1) + " Of " + String.valueOf(QuestionIdList.size()));
        // qid mirrors the displayed question id in a field. The lookups below expect all four keys
        // in the detail map, and a missing key throws on toString.
        qid = QuestionIdList.get(QuestionNumber).toString();
        HashMap<String, String> examQuestionDetails = db.LmsExamQuestionDetails(qid);
        String QuestionId = examQuestionDetails.get("QuestionId").toString().trim();
        String QuestionType = examQuestionDetails.get("QuestionType").toString().trim();
        String QuestionText = examQuestionDetails.get("QuestionText").toString().trim();
        String QuestionImg = examQuestionDetails.get("QuestionImg").toString().trim();

        // The three branches cover text only, image only, and both. If both are empty, none runs
        // and the views keep whatever visibility the previous question left.
        if (QuestionText.length() != 0 && QuestionImg.length() == 0) {
            //only Question text is available to display on UI
            examBinding.tvQuestion.setVisibility(View.VISIBLE);
            examBinding.tvQuestion.setText(QuestionText);
            examBinding.queImg.setVisibility(View.GONE);
        } else if (QuestionText.length() == 0 && QuestionImg.length() != 0) {
            //only Question Image is available to display on UI
            examBinding.tvQuestion.setVisibility(View.GONE);
            examBinding.queImg.setVisibility(View.VISIBLE);
            Picasso.get().load(QuestionImg).fit().into(examBinding.queImg);

            examBinding.queImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomImageOnAlertBox(QuestionImg);
                }
            });
        } else if (QuestionText.length() != 0 && QuestionImg.length() != 0) {
            //Both Question and Question Image is available to display on UI
            examBinding.tvQuestion.setVisibility(View.VISIBLE);
            examBinding.queImg.setVisibility(View.VISIBLE);
            examBinding.tvQuestion.setText(QuestionText);
            Picasso.get().load(QuestionImg).fit().into(examBinding.queImg);

            examBinding.queImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomImageOnAlertBox(QuestionImg);
                }
            });
        }

        // The flag icon reflects in-memory state only, so flags are lost whenever the activity is
        // recreated.
        if(flagQuestion.containsKey(QuestionId)){
            examBinding.imgvFlag.setImageResource(R.drawable.flag_two);
        }else{
            examBinding.imgvFlag.setImageResource(R.drawable.unflag_two);
        }
        // Old answer widgets are removed before new ones are built, so each render shows only this
        // question's options.
        examBinding.linearlayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParm1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Matching is case-insensitive; a type outside the four handled below leaves the answer
        // area empty.
        if (QuestionType.equalsIgnoreCase("SINGLE-CHOICE") || QuestionType.equalsIgnoreCase("TRUE-FALSE")) {
            //Display True-False or Single-Choice Question Options on UI
            ArrayList<HashMap<String, String>> queGettingAns = db.getLmsQuestionAnswers(QuestionId,examId);
            // Options are shuffled on every render, so their order changes each time the user
            // returns to a question. Each option's identity rides in its tag, not its position.
            Collections.shuffle(queGettingAns);
            if (queGettingAns.size() > 0) {
                // One RadioGroup holds every option, so checking one unchecks the others.
                final RadioGroup rg = new RadioGroup(getApplicationContext());
                rg.setLayoutParams(layoutParm1);
                examBinding.linearlayout.addView(rg);
                for (HashMap<String, String> optionMap : queGettingAns) {
                    // Each option map is expected to carry answerid, ansText, ansImage, ansStatus
                    // and usermarkans; a missing key throws on toString.
                    String answerid = optionMap.get("answerid").toString();
                    String answerText = optionMap.get("ansText").toString();
                    String ansImage = optionMap.get("ansImage").toString();
                    optionMap.get("ansStatus").toString();
                    String userMarkedAnswer = optionMap.get("usermarkans").toString();

                    final RadioButton rb = new RadioButton(new ContextThemeWrapper(this, R.style.MyRadioButton));
                    rb.setLayoutParams(layoutParm1);
                    rb.setText(answerText);
                    rb.setTag(answerid);
                    rb.setTextColor(Color.parseColor("#000000"));
                    rg.addView(rb);
                    // A stored mark of "1" decides which option starts checked. setChecked does
                    // not invoke the click listener set below, so restoring a saved choice writes
                    // nothing back to the database.
                    if (rb.getTag().toString().equalsIgnoreCase(answerid) && userMarkedAnswer.equalsIgnoreCase("1")) {
                        rb.setChecked(true);
                        // For a key already present, removing one entry and putting one back
                        // leaves the count unchanged; otherwise one entry is added. Restoring
                        // alone therefore never grows the count.
                        if (queStatusMap.containsKey(QuestionId)) {
                            queStatusMap.remove(QuestionId, 1);
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            queStatusMap.put(QuestionId, 1);
                        }
                    }
                    //This is use to display Image if image is available in the table
                    if (ansImage.length() != 0) {
                        // A fixed 350 by 350 pixel image is placed right after its option inside
                        // the group. It carries the same answer id as its tag, and tapping it
                        // opens the zoom dialog.
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(350, 350);
                        final ImageView imageview = new ImageView(getApplicationContext());
                        imageview.setLayoutParams(layoutParams);
                        imageview.setTag(answerid);
                        Picasso.get().load(ansImage).fit().into(imageview);
                        rg.addView(imageview);

                        imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImage);
                            }
                        });
                    }

                    //This is use to update user marked answer in the table
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On tap the chosen answer id is stored as marked, with value 1 and
                            // flag true, for this question and exam.
                            db.updatLmseUserMarkedAnswer(QuestionType, rb.getTag().toString(), QuestionId, examId, 1, true,"");

                            // Puts only when absent, so repeated taps add no further entries.
                            if (!queStatusMap.containsKey(QuestionId)) {
                                queStatusMap.put(QuestionId, 1);
                            }

                            // Answering always drops any flag on this question and shows the
                            // unflagged icon.
                            markUnflagonAnswer(QuestionId);
                        }
                    });
                    // This runs inside the loop, so the listener is reassigned once per option.
                    // Each version captures the same group and question, so the one left in place
                    // behaves like the rest.
                    examBinding.btnClearAns.setVisibility(View.VISIBLE);
                    examBinding.btnClearAns.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rg.clearCheck();
                            // "UnMarkAllAns" with value 0 is passed where an answer id normally
                            // goes, to clear the question's stored marks once the group is
                            // visually cleared.
                            db.updatLmseUserMarkedAnswer(QuestionType, "UnMarkAllAns", QuestionId, examId, 0, true,"");

                            if (queStatusMap.containsKey(QuestionId)) {
                                queStatusMap.remove(QuestionId, 1);
                            }

                            markUnflagonAnswer(QuestionId);
                        }
                    });
                }
            }
        } else if (QuestionType.equalsIgnoreCase("MULTIPLE-CHOICE")) {
            //Display Multiple-Choice Question Options on UI
            examBinding.btnClearAns.setVisibility(View.GONE);
            ArrayList<HashMap<String, String>> MQueGettingAns = db.getLmsQuestionAnswers(QuestionId,examId);
            Collections.shuffle(MQueGettingAns);
            if (MQueGettingAns.size() > 0) {
                for (HashMap<String, String> moptionMap : MQueGettingAns) {
                    String answerid = moptionMap.get("answerid").toString();
                    String answerText = moptionMap.get("ansText").toString();
                    String ansImage = moptionMap.get("ansImage").toString();
                    moptionMap.get("ansStatus").toString();
                    String userMarkedAnswer = moptionMap.get("usermarkans").toString();

                    // One CheckBox per option, added straight to the layout rather than to a
                    // group, so any number can be checked at once.
                    final CheckBox checkBox = new CheckBox(new ContextThemeWrapper(this, R.style.CheckBoxTheme));
                    checkBox.setLayoutParams(layoutParm1);
                    checkBox.setText(answerText);
                    checkBox.setTag(answerid);
                    checkBox.setTextColor(Color.parseColor("#000000"));
                    examBinding.linearlayout.addView(checkBox);

                    // Saved marks are restored before the change listener is attached below, so
                    // setChecked here causes no database write.
                    if (checkBox.getTag().toString().equalsIgnoreCase(answerid) && userMarkedAnswer.equalsIgnoreCase("1")) {
                        checkBox.setChecked(true);
                        if (queStatusMap.containsKey(QuestionId)) {
                            queStatusMap.remove(QuestionId, 1);
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            queStatusMap.put(QuestionId, 1);
                        }
                    }
                    //This is use to display Image if image is available in the table
                    if (ansImage.length() != 0) {
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(350, 350);
                        final ImageView imageview = new ImageView(getApplicationContext());
                        imageview.setLayoutParams(layoutParams);
                        imageview.setTag(answerid);
                        Picasso.get().load(ansImage).fit().into(imageview);
                        examBinding.linearlayout.addView(imageview);

                        imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImage);
                            }
                        });
                    }

                    //This is use to update user marked answer in the table
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Each toggle writes only this option's state, with isChecked passed
                            // as the boolean, rather than replacing the question's whole answer.
                            db.updatLmseUserMarkedAnswer(QuestionType, checkBox.getTag().toString(), QuestionId, examId, 1, isChecked,"");

                            // Every check adds one entry and every uncheck removes one. The
                            // question shows green in the grid while the multimap still holds any
                            // entry for it.
                            if (isChecked) {
                                queStatusMap.put(QuestionId, 1);
                            } else if (!isChecked) {
                                if (queStatusMap.containsKey(QuestionId)) {
                                    queStatusMap.remove(QuestionId, 1);
                                }
                            }
                            markUnflagonAnswer(QuestionId);
                        }
                    });
                }
            }
        }else if(QuestionType.equalsIgnoreCase("ONE-WORD")){
            //Display One Word Question on UI
            examBinding.btnClearAns.setVisibility(View.GONE);
            // One-word answer rows are not shuffled, so their fields appear in database order.
            ArrayList<HashMap<String, String>> allAnswersOfQuestion = db.getLmsQuestionAnswers(QuestionId,examId);
            if (allAnswersOfQuestion.size() > 0) {
                for(HashMap<String, String> optionMap : allAnswersOfQuestion){
                    String answerid = optionMap.get("answerid").toString();
                    String answerText = optionMap.get("ansText").toString();
                    String ansImage = optionMap.get("ansImage").toString();
                    String userMarkedAnswer = optionMap.get("usermarkans").toString();

                    // One EditText per stored answer row; the edtAnswer field ends up pointing at
                    // the last one created. Input is capped at 20 characters on a single line.
                    edtAnswer = new EditText(new ContextThemeWrapper(this, R.style.MyEditText));
                    edtAnswer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
                    edtAnswer.setSingleLine(true);
                    edtAnswer.setLayoutParams(layoutParm1);
                    edtAnswer.setTag(answerText);
                    examBinding.linearlayout.addView(edtAnswer);

                    // Any non-empty saved text marks the question answered. The text is restored
                    // before the watcher is added, so the setText call below causes no write.
                    if (userMarkedAnswer.length() != 0 || !userMarkedAnswer.isEmpty()) {
                        if (queStatusMap.containsKey(QuestionId)) {
                            queStatusMap.remove(QuestionId, 1);
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            queStatusMap.put(QuestionId, 1);
                        }
                    }
                    edtAnswer.setText(userMarkedAnswer);
                    // Places the cursor after the restored text.
                    edtAnswer.setSelection(edtAnswer.getText().length());

                    edtAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Written on every keystroke: the trimmed text is stored against this
                            // answer row by passing answerid as the last argument, so nothing
                            // waits for focus loss or a done action.
                            db.updatLmseUserMarkedAnswer(QuestionType, edtAnswer.getText().toString().trim(), QuestionId, examId, 1, true,answerid);
                            // Answered status follows whether the field holds any characters;
                            // clearing it to empty removes the green state in the grid.
                            if (edtAnswer.length() != 0) {
                                if (!queStatusMap.containsKey(QuestionId)) {
                                    queStatusMap.put(QuestionId, 1);
                                }
                            } else {
                                if (queStatusMap.containsKey(QuestionId)) {
                                    queStatusMap.remove(QuestionId, 1);
                                }
                            }
                            markUnflagonAnswer(QuestionId);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    //This is use to display Image if image is available in the table
                    if (ansImage.length() != 0) {
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(350, 350);
                        final ImageView imageview = new ImageView(getApplicationContext());
                        imageview.setLayoutParams(layoutParams);
                        imageview.setTag(answerid);
                        Picasso.get().load(ansImage).fit().into(imageview);
                        examBinding.linearlayout.addView(imageview);

                        imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImage);
                            }
                        });
                    }
                }
            }
        }

        //This is use to mark question as flag or unflag
        examBinding.imgvFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the flag for the question captured when this render ran; the
                // next render replaces this listener with one for its own question.
                if (!flagQuestion.containsKey(QuestionId)) {
                    flagQuestion.put(QuestionId, 1);
                    examBinding.imgvFlag.setImageResource(R.drawable.flag_two);
                    Toast.makeText(StartLmsExamActivity.this, "Question marked as flag.", Toast.LENGTH_SHORT).show();
                } else {
                    flagQuestion.remove(QuestionId);
                    examBinding.imgvFlag.setImageResource(R.drawable.unflag_two);
                    Toast.makeText(StartLmsExamActivity.this, "Question marked as unflag.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called after every answer change. It removes the question's flag if one is set and shows the
     * unflagged icon either way.
     */
    private void markUnflagonAnswer(String question){
        if (flagQuestion.containsKey(question)) {
            flagQuestion.remove(question);
            examBinding.imgvFlag.setImageResource(R.drawable.unflag_two);
        }else{
            examBinding.imgvFlag.setImageResource(R.drawable.unflag_two);
        }
    }

    /**
     * Opens a dialog holding a PhotoView from dialog_custom_layout so the image can be
     * pinch-zoomed. The URL is handed to Picasso, and a local drawable is also set on the same
     * view.
     */
    private void zoomImageOnAlertBox(String QuestionImg){
        AlertDialog.Builder builder = new AlertDialog.Builder(StartLmsExamActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.dialog_custom_layout, null);
        PhotoView imageview = (PhotoView) dialog_layout.findViewById(R.id.imageview_zoom);
        Picasso.get().load(QuestionImg).fit().into(imageview);
        imageview.setImageResource(R.drawable.right_answer);
        builder.setView(dialog_layout);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Id of the question last rendered, set in loadQuestiononUI.
     */
    String qid;

    /*
   This is use to get exam question from remote server
   */
    private void webServiceCallToGetExamQuestions() {
        // POSTs the exam id and expects {"success": bool, "QuestionList": [...]}. Each question
        // carries Type, Text, Image, Uniqueid, Marks and an Answers array, and each answer carries
        // Uniqueid, Text, Image and AnsStatus. The request uses a 40-second timeout with Volley's
        // default retry count and backoff.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.exam-portal.example/app/student1/GetCourseTestQuestions.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A response that is not JSON, or that lacks "success", lands in the outer
                    // catch and shows the toast.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean getMyCoursesStatus = jsonObject.getBoolean("success");
                    // If success is false or QuestionList is empty, no question is shown and the
                    // user gets no message.
                    if (getMyCoursesStatus) {
                        JSONArray jsonArray = jsonObject.getJSONArray("QuestionList");
                        //This line is use to ensure array is not 0
                        if (jsonArray.length() != 0 ) {
                            for(int i = 0; i < jsonArray.length() ; i++) {
                                // Each question is parsed in its own try, so a malformed entry
                                // shows a toast and the loop moves on to the next. The question
                                // row is stored before its answers are read, so a failure partway
                                // through the answers leaves it stored with only the options read
                                // so far.
                                try {
                                    JSONObject JO1 = jsonArray.getJSONObject(i);
                                    String QuestionType = JO1.getString("Type");
                                    String QuestionText = JO1.getString("Text");
                                    String QuestionImg = JO1.getString("Image");
                                    String QuestionId = JO1.getString("Uniqueid");
                                    String QuestionMarks = JO1.getString("Marks");

                                    //This line is use to add question details to database
                                    db.addLmsExamQuestionDetails(QuestionId, QuestionText, QuestionImg, QuestionType, QuestionMarks,examId);

                                    JSONArray answersResponseArray = JO1.getJSONArray("Answers");
                                    //This is to ensure array is not 0
                                    if (answersResponseArray.length() != 0) {
                                        for (int j = 0; j < answersResponseArray.length(); j++) {
                                            JSONObject JObj = answersResponseArray.getJSONObject(j);
                                            String AnsId = JObj.getString("Uniqueid");
                                            String AnsText = JObj.getString("Text");
                                            String AnsImg = JObj.getString("Image");
                                            String AnsStatus = JObj.getString("AnsStatus");

                                            //Store the answers of the question in the local database
                                            if(QuestionType.equalsIgnoreCase("ONE-WORD")){
                                                db.addLmsAnswersDetails(AnsId, AnsText, AnsImg, AnsStatus, examId, "", QuestionId);
                                            }else{
                                                db.addLmsAnswersDetails(AnsId, AnsText, AnsImg, AnsStatus, examId, "0", QuestionId);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No exam details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                            // The id list is read back from the database only after every question
                            // is stored, and then the first question, index 0, is shown.
                            getQuestionIdList();//This is use to get questionId array which is use to display questions individually.
                            loadQuestiononUI();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "No exam details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a Snackbar; no question is loaded, and
                // nothing retries beyond the request's retry policy.
                Snackbar snackbar = Snackbar.make(examBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields; the only field is Examid.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Examid",examId);
                return params;
            }
        };
        //Request timeout and retry policy
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //add request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_exam_questions");
    }

    //This method is use to get the list of Question ID list to display question individually.
    private void getQuestionIdList() {
        // Replaces the list object wholesale; the order returned here sets the numbering in both
        // the counter and the grid.
        QuestionIdList = db.getLmsExamQuestionIdList(examId);
    }

    /*
   This is use to implement on onclick listener.
   */
    @Override
    public void onClick(View v) {
        // Dispatches by view id over the three navigation frames registered in onCreate.
        switch (v.getId()) {
            case R.id.frame_next:
                chnageTextviewValuesForNextQuestion();
                break;

            case R.id.frame_prev:
                chnageTextviewValuesForPreviousQuestion();
                break;

            case R.id.frame_queno:
                showQuestionNumberPanelAlertDialog();
                break;
        }
    }

    /*
    This is use to show custom alert dialog which contains list of question number displaying in rows and column
    */
    private void showQuestionNumberPanelAlertDialog() {
        // Builds a grid of one-based question numbers, five per row, coloured from the in-memory
        // answered and flagged maps.
        GridView gv = new GridView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Go to Question");
        builder.setView(gv);
        final AlertDialog alert = builder.create();
        // The dialog is shown before the adapter is attached; the grid fills once setAdapter runs
        // below.
        alert.show();

        // Labels are position + 1, so a list of 12 ids shows 1 to 12.
        List<Integer> positiveNumbersList = new ArrayList<Integer>();
        for (int i = 0; i < QuestionIdList.size(); i++) {
            int positiveNUmber = i + 1;
            positiveNumbersList.add(positiveNUmber);
        }

        ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, positiveNumbersList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);

                // Grid position equals list index, so each position maps straight to a question
                // id: green for answered, white otherwise.
                if (queStatusMap.containsKey(String.valueOf(QuestionIdList.get(position)))) {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setBackgroundColor(Color.parseColor("#32CD32"));
                } else {
                    tv.setTextColor(Color.parseColor("#000000"));
                    tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // This check comes after the answered colour, so a flagged question shows
                // orange-red even when it is answered.
                if(flagQuestion.containsKey(String.valueOf(QuestionIdList.get(position)))){
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setBackgroundColor(Color.parseColor("#FF4500"));
                }
                return view;
            }
        };

        gv.setAdapter(arrayAdapter);
        gv.setNumColumns(5);
        gv.setHorizontalSpacing(5);
        gv.setVerticalSpacing(5);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alert.dismiss();
                // Position is the zero-based index, so tapping label 4 sets QuestionNumber to 3.
                QuestionNumber = position; //This line is use to set global variable questionnumber to selected grid position
                loadQuestiononUI();
            }
        });
    }

    /*
    This is use to increase question number by 1 and display next question from array list
    */
    private void chnageTextviewValuesForNextQuestion() {
        // Moves only while a later question exists: with 5 questions, index 4 stays at 4. An empty
        // list makes the upper bound -1, so nothing moves.
        if (QuestionNumber >= 0 && QuestionNumber < QuestionIdList.size() - 1) {
            QuestionNumber++;
            loadQuestiononUI();
        }
    }

    /*
    This is use to decrease question number by 1 and display question from array list
    */
    private void chnageTextviewValuesForPreviousQuestion() {
        // Moves back only from index 1 or above; index 0 stays put.
        if (QuestionNumber > 0 && QuestionNumber <= QuestionIdList.size()) {
            QuestionNumber--;
            loadQuestiononUI();
        }
    }

    //This is use to display submit action on action bar. XML file for menu Item -- res/menu/submit_exam_menu.xml
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_exam_menu, menu);
        return true;
    }

    /*
   This is use to implement on click listener with options menu submit button
   */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's submit item runs the same collection and upload as timer expiry.
        if (item.getItemId() == R.id.btn_submit) {
            calculateScoreAndSubmitResult();
        }
        return super.onOptionsItemSelected(item);
    }

    /*
   This is use to collect user marked answers of all questions and submit them
   */
    private void calculateScoreAndSubmitResult() {
        // Builds one JSON object per question that has stored answer rows, in the form {"q":
        // question id, "a": [...]}. Choice questions list the ids of options marked "1", and
        // one-word questions list the typed text. For example, single-choice question Q1 with
        // option A2 marked gives {"a":["A2"],"q":"Q1"}. An unanswered question still goes in, with
        // an empty "a" array.
        HashMap<String, String> questionsInfo = null;
        //This To Check Question List is not zero
        if (db.getLmsExamQuestionListCount(examId) > 0) {
            //This loop is use to loop the list of question ids
            JSONArray mainArray = new JSONArray();
            // Iterates the in-memory id list, so question order in the payload matches on-screen
            // numbering.
            for (int i = 0; i < QuestionIdList.size(); i++) {
                JSONObject obj = new JSONObject();
                questionsInfo = db.LmsExamQuestionDetails(QuestionIdList.get(i));
                String QuestionId = questionsInfo.get("QuestionId").toString().trim();
                String QuestionType = questionsInfo.get("QuestionType").toString().trim();
                questionsInfo.get("QuestionMarks").toString().trim();

                ArrayList<HashMap<String, String>> quesBasedAnswers = db.getLmsQuestionAnswers(QuestionId,examId);
                // A question with no answer rows in the database is left out of the payload
                // entirely.
                if(quesBasedAnswers.size()>0){
                    JSONArray ansArray = new JSONArray();
                    //This is use to loop list of answers question wise
                    for(HashMap<String, String> optionMap : quesBasedAnswers){
                        String answerid = optionMap.get("answerid").toString();
                        optionMap.get("ansText").toString();
                        // usermarkans holds "1" or "0" for choice options and the typed text for
                        // one-word rows.
                        String userMarkedAnswer = optionMap.get("usermarkans").toString();
                        if (QuestionType.equalsIgnoreCase("ONE-WORD")) {
                            if(userMarkedAnswer.length() != 0 || !userMarkedAnswer.isEmpty()){
                                ansArray.put(userMarkedAnswer);
                            }
                        }else if (QuestionType.equalsIgnoreCase("SINGLE-CHOICE") || QuestionType.equalsIgnoreCase("TRUE-FALSE")) {
                            //Add the option marked by the user
                            if(userMarkedAnswer.equalsIgnoreCase("1")){
                                ansArray.put(answerid);
                            }
                        }else if (QuestionType.equalsIgnoreCase("MULTIPLE-CHOICE")) {
                            if(userMarkedAnswer.equalsIgnoreCase("1")){
                                ansArray.put(answerid);
                            }
                        }
                    }
                    try {
                        obj.put("a", ansArray);
                        obj.put("q", QuestionId);
                        mainArray.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("ARRAY","ARRAY IS "+mainArray.toString());

            // The whole array goes as a single string form field named UserAnswers.
            webServiCallToSubmitLmsExam(mainArray.toString());
        }
    }

    /*
    This is use to submit User marked answer and calculate score remotly.
    */
    private void webServiCallToSubmitLmsExam(final String jsonStringArray) {
        // A non-cancelable progress dialog covers the upload, and each response and error path
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Submitting exam...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.exam-portal.example/app/student1/LmsExamSubmit.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean getMyCoursesStatus = jsonObject.getBoolean("success");
                    // A false success dismisses the dialog and leaves the user on the exam screen
                    // with no message.
                    if (getMyCoursesStatus) {
                        // Local deletion runs on its own thread, so this database work stays off
                        // the UI thread while the toast shows.
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                db.deleteLmsExamQuestions(examId);
                                db.deleteLmsAnswers(examId);
                            }
                        };
                        Thread thread = new Thread(myRunnable);
                        thread.start();
                        Toast.makeText(StartLmsExamActivity.this, "Exam Submitted Successfully.", Toast.LENGTH_LONG).show();
                        // Waits two seconds so the toast can be read, then opens the course
                        // screen, forwarding courseid and coursestatus from this activity's
                        // intent. It finishes this activity so going back does not return to the
                        // exam.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), CourseContentsActivity.class);
                                intent.putExtra("courseid", getIntent().getStringExtra("courseid"));
                                intent.putExtra("coursestatus", getIntent().getStringExtra("coursestatus"));
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error occoured while submitting exam.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the marks stay in the database, so a later submit from this screen
                // rereads and resends them.
                Snackbar snackbar = Snackbar.make(examBinding.coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The learner id comes from the locally stored user details under "Username"; the
                // course id is forwarded from the launching intent.
                HashMap<String, String> user = userData.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();
                params.put("LearnerId", user.get("Username"));
                params.put("Examid", examId);
                params.put("UserAnswers",jsonStringArray);
                params.put("courseuniqueId", getIntent().getStringExtra("courseid"));
                return params;
            }
        };
        //Request timeout and retry policy
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_student_submit_exam");
    }

}
