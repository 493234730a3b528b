/*
 * Runs a timed online exam. On first open it downloads the questions and answers from a server
 * into a local exam database; later opens reuse the stored rows. It shows one question at a time,
 * builds answer widgets for each question type, and writes each choice to the database as soon as
 * it is made. At the end it scores the stored answers and posts the score, with a per-question
 * answer array, to the server. QuestionIdList and QuestionNumber drive navigation, queStatusMap
 * records answered questions and flagQuestion records flagged ones for the question grid. The
 * submitExam field decides whether submission needs the user's confirmation.
 */
package com.galbetor.student.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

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
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.Utils.AppConfig;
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

/**
 * Screen for taking one exam, with the exam id, duration, negative-marking setting and subject id
 * passed in as intent extras. The activity is also the click listener for the next, previous and
 * question-number frames, and onClick routes those clicks by view id.
 */
public class StartOnlineExamActivity extends AppCompatActivity implements View.OnClickListener{

    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private ProgressDialog pDialog;
    /**
     * Holds whichever countdown was started last: the exam countdown, or a ten-second retry
     * countdown that replaces it when time runs out offline. onDestroy cancels whichever one it
     * holds.
     */
    private CountDownTimer examTimer;
    private TextView textViewQuestionNumber,textViewQuestion,textViewTimeWarning,textViewRemainingTime,textViewWarning;
    private FrameLayout buttonQueNo,buttonNext,buttonPrev,frameMain,mainFrameLayout;
    private RelativeLayout relativeMain;
    private LinearLayout answerLinearLayout;
    private ImageView imgViewQuestionImg;
    private EditText edtAnswer;
    private Button buttonClearAnswer;
    private ImageView buttonFlagQuestion;
    private CardView cardViewExamQue;
    /**
     * Both values come from intent extras as strings and are parsed later: examDuration with
     * Long.parseLong when the timer starts, and negativeValuePercentage with Integer.parseInt
     * during scoring. A non-numeric value throws NumberFormatException at that point.
     */
    private String negativeValuePercentage,examDuration;
    private ExamDatabase examDb;
    private static final String TAG = StartOnlineExamActivity.class.getSimpleName();
    SQLiteHandler db;
    /**
     * Zero-based index into QuestionIdList for the question on screen. The navigation methods keep
     * it between 0 and size-1.
     */
    int QuestionNumber = 0;
    /**
     * Replaced as a whole by getQuestionIdList. It stays empty until the questions are stored, and
     * every screen and scoring pass indexes into it.
     */
    ArrayList<String> QuestionIdList = new ArrayList<>();
    /**
     * Running totals for one scoring pass. correctQuestionMarks and AchievedMarks always grow
     * together. calculateScoreAndSubmitResult resets all four first, so repeated submit attempts
     * do not add up.
     */
    double correctQuestionMarks = 0.0,incorrectQuestionMarks = 0.0,TotalMarks = 0,AchievedMarks = 0;
    private  String examId;
    /**
     * Stays "Initial" until the exam countdown finishes. "TimeFinished" makes the scoring method
     * submit straight away instead of asking for confirmation.
     */
    private String submitExam = "Initial";
    /**
     * Id of the question currently on screen, set on each call to loadQuestiononUI.
     */
    String qid;
    /**
     * Ids of answered questions, each paired with the value 1. Because a multimap keeps duplicate
     * pairs, remove(id, 1) drops only one entry, and containsKey stays true while any entry
     * remains. For example, checking two boxes of a multiple-choice question adds two entries;
     * unchecking one leaves one, so the question still counts as answered.
     */
    private Multimap<String, Integer> queStatusMap = ArrayListMultimap.create();
    /**
     * Ids of flagged questions. Only the presence of a key is read; the stored 1 is never used.
     */
    private HashMap<String,Integer> flagQuestion = new HashMap<>();

    /**
     * Builds the screen and starts the exam countdown. It then either downloads the questions or
     * resumes from the rows already stored for this exam.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_online_exam);

        // Must run before the timer starts, because onTick writes to textViewRemainingTime.
        initUI();

        // Two stores are used: SQLiteHandler provides the logged-in user's details for the request
        // parameters, and ExamDatabase holds the questions, answers and the user's marks.
        db = new SQLiteHandler(getApplicationContext());
        examDb = new ExamDatabase(getApplicationContext());

        if (!queStatusMap.isEmpty() || queStatusMap != null) {
            queStatusMap.clear();
        }

        // The exam id keys every ExamDatabase query and the submission, so it must be read before
        // the count below.
        examId = getIntent().getStringExtra("examid");
        negativeValuePercentage = getIntent().getStringExtra("negativevaluepercentage");

        // Zero stored questions means the exam has not been downloaded yet; a successful
        // submission also deletes the rows. A positive count means a resumed attempt, and its
        // stored marks are shown again.
        int count = examDb.getOnlineExamQuestionListCount(examId);
        // The countdown starts right after this, before any download finishes, so network time
        // counts against the exam duration.
        examDuration = getIntent().getStringExtra("examtime");

        //start timer for exam whose time will finish automatically..
        startCountDownTimer("initial");

        // When downloading, the question list and the first screen are loaded inside the response
        // callback, not here.
        if (count < 1){
            webserviceCallTogetExamDetails();
        } else {
            getQuestionIdList();
            loadQuestiononUI();
        }

    }

    /*
    * This timer will handle the exam duration time after finished it will automatically submitted
    * the result by applying the conditions....
    * */
    private void startCountDownTimer(String type) {

        // Converts the duration in minutes to milliseconds and ticks once a second; for example
        // "30" gives 1,800,000 ms. A fresh timer is created each call and stored in examTimer.
        examTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(Long.parseLong(examDuration)), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and the leftover seconds. For
                // 125,000 ms that is 2 minutes and 125 - 120 = 5 seconds, shown as "Time
                // remaining: 2 min 5 sec".
                textViewRemainingTime.setText("Time remaining: " + String.format("%d min %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            // The flag is set before showMessageForTenSeconds so that
            // calculateScoreAndSubmitResult skips the confirmation dialog and submits at once.
            @Override
            public void onFinish() {
                //time is over now exam has to finished...
                submitExam = "TimeFinished";
                showMessageForTenSeconds();
            }
        }.start();

    }

    //this method will show message for 10 seconds...
    private void showMessageForTenSeconds() {

        //check internet connection....
        boolean isConnected = ConnectivityReceiver.isConnected();

        // Hides the retry message and the question views so no answer can change once time is up.
        // This runs again on every retry.
        textViewTimeWarning.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.GONE);
        cardViewExamQue.setVisibility(View.GONE);

        //if internet connection is available then only you process request from server....
        if (isConnected){
            //call the method to submit exam result on server...
            calculateScoreAndSubmitResult();
            // The toast appears as soon as the scoring pass has queued the request, before the
            // server has replied.
            Toast.makeText(StartOnlineExamActivity.this,"Exam time finished now check your performance in exam section...",Toast.LENGTH_LONG).show();

        } else {
            //no internet connection, initiate timer to show message for 10 seconds and retry....
            //it takes the finished exam timer's place, so onDestroy cancels it as well...

            examTimer = new CountDownTimer(10000, 1000) {
                // Shows the retry message with the seconds left. Below ten seconds the minute part
                // is always zero, so the value is just the whole seconds; for example 7,400 ms
                // shows 7.
                @Override
                public void onTick(long millisUntilFinished) {

                    // The message is built as HTML markup and concatenated with the countdown text
                    // on each tick.
                    Spanned fromHtml = Html.fromHtml("<b><font color='#228b22'>Request Failed! </font></b>"+"<font color='#000000'>Inconsistent Internet Connection we are processing again after "+"</font>");
                    textViewTimeWarning.setVisibility(View.VISIBLE);
                    textViewTimeWarning.setText(fromHtml + String.format("%d sec",
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " seconds.");

                }

                // Calls the method again, which checks the connection once more. Offline, this
                // loops every ten seconds, each time replacing examTimer with a new ten-second
                // timer, until a connection lets the submission go out.
                @Override
                public void onFinish() {
                    //check connection again and retry the submission...
                    showMessageForTenSeconds();

                }
            }.start();
        }

    }

    /**
     * POSTs the user name and exam id and expects JSON with "success" and a "QuestionList" array.
     * Each question row is stored first, then its answers. Once every row is inserted, the id list
     * and the first question are loaded.
     */
    private void webserviceCallTogetExamDetails() {

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_ONLINE_EXAMQUESTIONS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jObj.getJSONArray("QuestionList");
                        // An empty list stores nothing and never loads the question screen.
                        if (jsonArray.length() == 0) {

                        } else {
                            //entry for exam questions....
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // The try is per question, so a malformed entry shows a toast and
                                // is skipped while the remaining questions are still stored.
                                try {
                                    JSONObject index = jsonArray.getJSONObject(i);
                                    String QuestionId = index.getString("Uniqueid");
                                    String QuestionType = index.getString("QueType");
                                    String QuestionText = index.getString("QueText");
                                    String QuestionImg = index.getString("QueImg");
                                    String QuestionMarks = index.getString("QueMarks");

                                    //insert question in database...
                                    examDb.addOnlineExamDetails(QuestionId,QuestionType,QuestionText,QuestionImg,QuestionMarks,examId);

                                    //check answers for exam questions...
                                    JSONArray Answers = index.getJSONArray("Answers");
                                    // A question with no answer entries is stored without answer
                                    // rows.
                                    if (Answers.length() == 0) {

                                    } else {
                                        for (int j = 0; j < Answers.length(); j++) {
                                            JSONObject ansArray = Answers.getJSONObject(j);
                                            String AnswerId = ansArray.getString("Uniqueid");
                                            String AnswerText = ansArray.getString("Text");
                                            String AnswerImg = ansArray.getString("Image");
                                            String AnswerType = ansArray.getString("Status");
                                            Log.d(TAG,"ANSWER "+AnswerType);
                                            //insert answers in database...

                                            if (QuestionType.equalsIgnoreCase("ONE-WORD")){
                                                // ONE-WORD rows start with an empty user mark
                                                // because the typed text is saved there later.
                                                // Choice rows start with "0" (unmarked), which
                                                // scoring parses as an integer.
                                                examDb.addOnlineExamQueAnswers(AnswerId,AnswerText,AnswerImg,AnswerType,QuestionId,examId,"");
                                            } else {
                                                examDb.addOnlineExamQueAnswers(AnswerId,AnswerText,AnswerImg,AnswerType,QuestionId,examId,"0");
                                            }
                                        }
                                    }
                                } catch (JSONException err) {
                                    Toast.makeText(getApplicationContext(), "No exam details Available", Toast.LENGTH_SHORT).show();
                                    err.printStackTrace();
                                }
                            }

                            // Runs only after all inserts, so navigation and the counter see the
                            // full set of questions.
                            getQuestionIdList();
                            loadQuestiononUI();

                        }
                    }
                } catch (JSONException e) {
                    // Reached when the response is not JSON or has no "success" key; nothing is
                    // stored.
                    Toast.makeText(getApplicationContext(), "No exam details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error only a snackbar appears. There is no automatic retry of the
                // download, and the question screen stays empty.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {
            // Form parameters for the question download. The exam id is read from the same intent
            // extra that set examId.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to exam questions url
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", user.get("Username"));
                params.put("examId", getIntent().getStringExtra("examid"));
                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley runs the request asynchronously and delivers onResponse or onErrorResponse on the
        // main thread, so the UI updates there are allowed. The retry policy above allows 40
        // seconds per attempt with Volley's default retry count.
        AppController.getInstance().addToRequestQueue(strReq, "req_exam_questions");
    }

    /**
     * Must run before loadQuestiononUI and before scoring, because both index into this list.
     */
    private void getQuestionIdList() {
        QuestionIdList = examDb.getOnlineExamQuestionIdList(examId);
    }

    /**
     * Rebuilds the whole question screen for QuestionNumber from the database. Because each answer
     * row carries the user's stored mark, revisiting a question restores its earlier answer.
     * Precondition: QuestionIdList must be non-empty, or the get below throws.
     */
    private void loadQuestiononUI() {

        // The first question hides Previous and the last hides Next. With a single question the
        // first branch wins, so Next stays visible, but chnageTextviewValuesForNextQuestion
        // refuses to move past the end.
        if (QuestionNumber == 0){
            buttonPrev.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else if (QuestionNumber == QuestionIdList.size()-1){
            buttonNext.setVisibility(View.INVISIBLE);
            buttonPrev.setVisibility(View.VISIBLE);
        }else {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        }

        // The counter is one-based; index 2 of 10 questions shows "3 Of 10".
        textViewQuestionNumber.setText(String.valueOf(QuestionNumber+1) + " Of " + String.valueOf(QuestionIdList.size()));

        qid = QuestionIdList.get(QuestionNumber).toString();

        HashMap<String,String> hashMapQuestion = examDb.getOnlineExamQuestionDetails(qid);
        //getting data from hashmap
        final String QuestionId = hashMapQuestion.get("QuestionId").toString().trim();
        final String quesType = hashMapQuestion.get("QuestionType").toString().trim();
        String quesText = hashMapQuestion.get("QuestionText").toString().trim();
        final String quesImg = hashMapQuestion.get("QuestionImg").toString().trim();

        // A question can be text only, image only, or both; each case sets which views show.
        // Images load asynchronously through Picasso.
        if (quesText.length() != 0 && quesImg.length() == 0){
            textViewQuestion.setVisibility(View.VISIBLE);
            textViewQuestion.setText(quesText);
            imgViewQuestionImg.setVisibility(View.GONE);
        } else if (quesText.length() == 0 && quesImg.length() != 0){
            textViewQuestion.setVisibility(View.GONE);
            imgViewQuestionImg.setVisibility(View.VISIBLE);
            Picasso.get().load(quesImg).fit().into(imgViewQuestionImg);

            // Tapping the question image opens it in a zoomable dialog.
            imgViewQuestionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomImageOnAlertBox(quesImg);
                }
            });
        } else if (quesText.length() != 0 && quesImg.length() != 0){
            textViewQuestion.setVisibility(View.VISIBLE);
            imgViewQuestionImg.setVisibility(View.VISIBLE);
            textViewQuestion.setText(quesText);
            Picasso.get().load(quesImg).fit().into(imgViewQuestionImg);

            imgViewQuestionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomImageOnAlertBox(quesImg);
                }
            });

        }

        // The flag icon is set from flagQuestion on each load, so it follows the question, not the
        // previous screen.
        if (flagQuestion.containsKey(QuestionId)) {
            //flag question...
            buttonFlagQuestion.setImageResource(R.drawable.flag_two);
        } else {
            //unflag question...
            buttonFlagQuestion.setImageResource(R.drawable.unflag_two);
        }

        // Removes the previous question's answer widgets, together with the listeners attached to
        // them, before new ones are added.
        answerLinearLayout.removeAllViews();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Single-choice and true/false both use a RadioGroup, so only one option can be selected
        // at a time.
        if (quesType.equalsIgnoreCase("SINGLE-CHOICE") || quesType.equalsIgnoreCase("TRUE-FALSE")){

            //get all the answer for question...
            ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(QuestionId,examId);
            // The option order is shuffled on every load, so it changes each visit. The answer id
            // kept in each widget's tag keeps track of which option is which.
            Collections.shuffle(answerList);
            if (answerList.size() > 0){

                // One group is created before the loop and every option is added to it.
                final RadioGroup radioGroup = new RadioGroup(getApplicationContext());
                radioGroup.setLayoutParams(layoutParams);
                answerLinearLayout.addView(radioGroup);

                for (HashMap<String, String> ansList : answerList) {

                    String answerId = ansList.get("answerid").toString();
                    String ansText = ansList.get("ansText").toString();
                    String ansImg = ansList.get("ansImage").toString();
                    String ansStatus = ansList.get("ansStatus").toString();
                    String usermarkans = ansList.get("usermarkans").toString();

                    final RadioButton rb = new RadioButton(new ContextThemeWrapper(this, R.style.MyRadioButton));
                    rb.setLayoutParams(layoutParams);
                    rb.setText(ansText);
                    // The tag carries the answer id; the click handler reads it back to record
                    // which option was picked.
                    rb.setTag(answerId);
                    rb.setTextColor(Color.parseColor("#000000"));
                    radioGroup.addView(rb);

                    //check if question is unfinished and have user marked answer, so we must show in same
                    if (rb.getTag().toString().equalsIgnoreCase(answerId) && usermarkans.equalsIgnoreCase("1")){

                        // Restores the stored choice. setChecked does not fire the click listener
                        // attached below, so restoring writes nothing to the database.
                        rb.setChecked(true);
                        // Removing before putting keeps a single entry for this question even
                        // after repeated visits.
                        if (queStatusMap.containsKey(QuestionId)) {
                            //uncheck question
                            queStatusMap.remove(QuestionId, 1);
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        }
                    }

                    // An option image goes into the group right after its button, at a fixed size
                    // of 350 by 350 pixels.
                    if (ansImg.length() != 0) {
                        //image layout parameters
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350,350);
                        ImageView imageAns = new ImageView(getApplicationContext());
                        imageAns.setLayoutParams(params);
                        imageAns.setTag(answerId);
                        //Loading image from below url into imageView
                        Picasso.get().load(ansImg).fit().into(imageAns);
                        radioGroup.addView(imageAns);

                        imageAns.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImg);
                            }
                        });
                    }

                    // Fires only on a user tap. It stores this answer id with mark 1 for the
                    // question, then records the question as answered if it is not already.
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            examDb.updateUserMarkedAnswer(quesType,rb.getTag().toString(),QuestionId,examId,1,true,"");

                            if (queStatusMap.containsKey(QuestionId)) {

                            } else {
                                //check question
                                queStatusMap.put(QuestionId, 1);
                            }
                            // Answering a question removes its flag.
                            markUnflagonAnswer(QuestionId);

                        }
                    });

                    // The Clear button is only shown for single-choice and true/false; the other
                    // types hide it. The listener is reinstalled on each pass of the loop, and
                    // every copy does the same thing for the same group.
                    buttonClearAnswer.setVisibility(View.VISIBLE);
                    buttonClearAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unchecks the group on screen, then sends "UnMarkAllAns" with mark 0
                            // so the stored choice is cleared as well.
                            radioGroup.clearCheck();
                            examDb.updateUserMarkedAnswer(quesType,"UnMarkAllAns",QuestionId,examId,0,true,"");

                            if (queStatusMap.containsKey(QuestionId)) {
                                //uncheck question
                                queStatusMap.remove(QuestionId, 1);
                            }
                            markUnflagonAnswer(QuestionId);

                        }
                    });

                }
            }

        } else if (quesType.equalsIgnoreCase("MULTIPLE-CHOICE")){

            // Multiple-choice has no Clear button; each box is unchecked on its own.
            buttonClearAnswer.setVisibility(View.GONE);
            //get all the possible answer list for question...
            ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(QuestionId,examId);
            Collections.shuffle(answerList);
            if (answerList.size() > 0){

                for (HashMap<String, String> hashmapAnswer : answerList) {

                    String answerId = hashmapAnswer.get("answerid").toString();
                    String ansText = hashmapAnswer.get("ansText").toString();
                    String ansImg = hashmapAnswer.get("ansImage").toString();
                    String ansStatus = hashmapAnswer.get("ansStatus").toString();
                    String usermarkans = hashmapAnswer.get("usermarkans").toString();

                    // Checkboxes go straight into answerLinearLayout because any number of them
                    // can be checked.
                    final CheckBox checkBox = new CheckBox(new ContextThemeWrapper(this, R.style.CheckBoxTheme));
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setText(ansText);
                    checkBox.setTag(answerId);
                    checkBox.setTextColor(Color.parseColor("#000000"));
                    answerLinearLayout.addView(checkBox);

                    //check if question is unfinished and have user marked answer, so we must show in same
                    if (checkBox.getTag().toString().equalsIgnoreCase(answerId) && usermarkans.equalsIgnoreCase("1")){
                        // Restores the stored mark before the change listener is attached below,
                        // so restoring does not write to the database or remove the flag.
                        checkBox.setChecked(true);
                        if (queStatusMap.containsKey(QuestionId)) {
                            //uncheck question
                            queStatusMap.remove(QuestionId, 1);
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        }
                    }

                    // An option image follows its checkbox, at a fixed size of 350 by 350 pixels.
                    if (ansImg.length() != 0) {
                        //image layout parameters
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350,350);
                        ImageView imageAns = new ImageView(getApplicationContext());
                        imageAns.setLayoutParams(params);
                        imageAns.setTag(answerId);
                        //Loading image from below url into imageView
                        Picasso.get().load(ansImg).fit().into(imageAns);
                        answerLinearLayout.addView(imageAns);

                        imageAns.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImg);
                            }
                        });
                    }

                    // Fires on every change of this box after this point, and stores the box's
                    // answer id with the new checked state.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            examDb.updateUserMarkedAnswer(quesType,checkBox.getTag().toString(),QuestionId,examId,1,isChecked,"");

                            // Each check adds an entry and each uncheck removes one, so the number
                            // of entries follows the number of checked boxes. The question counts
                            // as answered while at least one box is checked.
                            if (isChecked) {
                                //check question
                                queStatusMap.put(QuestionId, 1);
                            } else if (!isChecked){
                                if (queStatusMap.containsKey(QuestionId)) {
                                    //uncheck question
                                    queStatusMap.remove(QuestionId, 1);
                                }
                            }
                            markUnflagonAnswer(QuestionId);
                        }
                    });

                }

            }

        } else if (quesType.equalsIgnoreCase("ONE-WORD")){

            // One-word questions take typed text, so the Clear button is hidden.
            buttonClearAnswer.setVisibility(View.GONE);
            //get all the possible answer list for question...
            ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(QuestionId,examId);
            if (answerList.size() > 0){

                for (HashMap<String, String> hashmapAnswer : answerList) {

                    String answerid = hashmapAnswer.get("answerid").toString();
                    String ansText = hashmapAnswer.get("ansText").toString();
                    String ansImg = hashmapAnswer.get("ansImage").toString();
                    String usermarkans = hashmapAnswer.get("usermarkans").toString();

                    // One input is built for each stored answer row, limited to 20 characters on a
                    // single line. The edtAnswer field ends up holding the last input created.
                    edtAnswer = new EditText(new ContextThemeWrapper(this, R.style.MyEditText));
                    edtAnswer.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(20)
                    });
                    edtAnswer.setSingleLine(true);
                    edtAnswer.setLayoutParams(layoutParams);
                    edtAnswer.setTag(ansText);
                    answerLinearLayout.addView(edtAnswer);

                    // An empty stored text means the question has not been answered yet.
                    if (usermarkans.length() == 0 || usermarkans.isEmpty()){


                    } else {
                        if (queStatusMap.containsKey(QuestionId)) {
                            //uncheck question
                            queStatusMap.remove(QuestionId, 1);
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        } else {
                            //check question
                            queStatusMap.put(QuestionId, 1);
                        }
                    }
                    // The stored text is filled in before the watcher is added, so restoring it
                    // causes no database write. The cursor is then moved to the end.
                    edtAnswer.setText(usermarkans);
                    edtAnswer.setSelection(edtAnswer.getText().length());

                    edtAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        // Each edit stores the trimmed text against this answer row's id, so the
                        // database always holds the latest input.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            //update user value in database
                            examDb.updateUserMarkedAnswer(quesType,edtAnswer.getText().toString().trim(),QuestionId,examId,1,true,answerid);

                            // A non-empty field marks the question as answered; an emptied field
                            // removes that mark.
                            if (edtAnswer.length() != 0) {
                                //check question
                                if (!queStatusMap.containsKey(QuestionId)){
                                    queStatusMap.put(QuestionId, 1);
                                }
                            } else {
                                if (queStatusMap.containsKey(QuestionId)) {
                                    //uncheck question
                                    queStatusMap.remove(QuestionId, 1);
                                }
                            }
                            // Typing, even deleting everything, removes the question's flag.
                            markUnflagonAnswer(QuestionId);

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // An answer image follows the input, at a fixed size of 350 by 350 pixels.
                    if (ansImg.length() != 0) {
                        //image layout parameters
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(350,350);
                        ImageView imageAns = new ImageView(getApplicationContext());
                        imageAns.setLayoutParams(params);
                        imageAns.setTag(answerid);
                        //Loading image from below url into imageView
                        Picasso.get().load(ansImg).fit().into(imageAns);
                        answerLinearLayout.addView(imageAns);

                        imageAns.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoomImageOnAlertBox(ansImg);
                            }
                        });
                    }

                }

            }

        }

        // Toggles the flag for the question on screen. The listener is replaced on each load, so
        // it always uses the current QuestionId.
        buttonFlagQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!flagQuestion.containsKey(QuestionId)) {
                    //mark question as flag...
                    flagQuestion.put(QuestionId, 1);
                    buttonFlagQuestion.setImageResource(R.drawable.flag_two);
                    Toast.makeText(StartOnlineExamActivity.this, "Question marked as flag.", Toast.LENGTH_SHORT).show();
                } else {
                    //mark question as unflag...
                    flagQuestion.remove(QuestionId);
                    buttonFlagQuestion.setImageResource(R.drawable.unflag_two);
                    Toast.makeText(StartOnlineExamActivity.this, "Question marked as unflag.", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Called after any answer change, including clearing. It drops the question's flag if there is
     * one, and in both branches shows the unflagged icon.
     */
    private void markUnflagonAnswer(String quesId){

        if (flagQuestion.containsKey(quesId)) {
            //answered question loses its flag...
            flagQuestion.remove(quesId);
            buttonFlagQuestion.setImageResource(R.drawable.unflag_two);

        } else {
            //show question as unflagged...
            buttonFlagQuestion.setImageResource(R.drawable.unflag_two);

        }

    }

    /**
     * Shows an image in a dialog built around a PhotoView, which supports pinch zoom. Picasso
     * loads the image asynchronously from the given address.
     */
    private void zoomImageOnAlertBox(String imageUrl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(StartOnlineExamActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_custom_layout, null);
        PhotoView photoView = (PhotoView) alertLayout.findViewById(R.id.imageview_zoom);
        //Loading image from below url into imageView
        Picasso.get().load(imageUrl).fit().into(photoView);
        photoView.setImageResource(R.drawable.right_answer);

        builder.setView(alertLayout);
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Looks up the views this screen uses and registers the activity as the click listener for the
     * navigation frames.
     */
    private void initUI() {

        coordinatorLayout = (CoordinatorLayout) findViewById (R.id.coordinatorLayout);
        textViewWarning = (TextView) findViewById(R.id.tv_warning);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textViewQuestion = (TextView) findViewById(R.id.tv_question);
        textViewRemainingTime  = (TextView) findViewById(R.id.tv_remaining_time);
        textViewQuestionNumber = (TextView) findViewById(R.id.tv_question_number);
        textViewTimeWarning = (TextView) findViewById(R.id.tv_time_warning);
        answerLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        buttonPrev = (FrameLayout) findViewById(R.id.frame_prev);
        buttonQueNo = (FrameLayout) findViewById(R.id.frame_queno);
        buttonNext = (FrameLayout) findViewById(R.id.frame_next);
        frameMain = (FrameLayout) findViewById(R.id.main_framelayout);
        relativeMain = (RelativeLayout) findViewById(R.id.relative_main);
        buttonNext = (FrameLayout) findViewById(R.id.frame_next);
        imgViewQuestionImg  = (ImageView) findViewById(R.id.que_img);
        buttonClearAnswer = (Button)findViewById(R.id.btn_clear_ans);
        buttonFlagQuestion = (ImageView) findViewById(R.id.imgv_flag);
        cardViewExamQue = (CardView) findViewById(R.id.card_view);
        mainFrameLayout = (FrameLayout)findViewById(R.id.main_framelayout);

        // onClick routes these three frames by view id.
        buttonNext.setOnClickListener(this);
        buttonPrev.setOnClickListener(this);
        buttonQueNo.setOnClickListener(this);

        // The progress dialog cannot be dismissed by the user, so the screen stays blocked while a
        // submission is in flight.
        pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

    }

    /**
     * Adds the submit action to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.submit_exam_menu,menu);
        return true;
    }

    /**
     * The submit item runs the scoring pass. Before time runs out this ends in the confirmation
     * dialog; after the countdown finishes it submits directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.btn_submit) {
            calculateScoreAndSubmitResult();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scores every question in QuestionIdList through calculateUserMarkedAnsScore and builds a
     * JSON array with one {"q": id, "a": [...]} object per question. It then applies the
     * negative-marking setting. With submitExam set to "TimeFinished" it submits at once;
     * otherwise it asks the user first. Nothing happens when no questions are stored.
     */
    private void calculateScoreAndSubmitResult() {

        double scoreMinusValue = 0.0;

        // Resets the totals so a second attempt, for example after a cancelled dialog, starts from
        // zero.
        correctQuestionMarks  = 0.0;
        incorrectQuestionMarks = 0.0;
        TotalMarks = 0;
        AchievedMarks = 0;
        int count = examDb.getOnlineExamQuestionListCount(examId);
        // A count of zero, before the download or after a successful submit, skips scoring and
        // submission entirely.
        if (count > 0){

            JSONObject obj = null;
            JSONArray array = new JSONArray();
            for (int i = 0 ; i < QuestionIdList.size(); i++) {

                // A new object for each question, holding its id and the answers the user gave.
                obj = new JSONObject();
                HashMap<String,String> value = examDb.getOnlineExamQuestionDetails(QuestionIdList.get(i));
                String QuestionId = value.get("QuestionId").toString().trim();
                String QuestionType = value.get("QuestionType").toString().trim();
                String QuestionMarks = value.get("QuestionMarks").toString().trim();
                // Question marks are parsed as integers; a non-integer value throws
                // NumberFormatException.
                TotalMarks = TotalMarks + Integer.parseInt(QuestionMarks);

                ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(QuestionId,examId);
                if (answerList.size() > 0){

                    JSONArray answerIdArray = new JSONArray();
                    for (HashMap<String, String> value2 : answerList) {
                        String AnswerId = value2.get("answerid").toString();
                        String AnswerText = value2.get("ansText").toString();
                        String UserAnswer = value2.get("usermarkans").toString();

                        // One-word questions send the typed text itself. Choice questions send the
                        // ids of the options marked "1", so an unanswered choice question sends an
                        // empty array.
                        if (QuestionType.equalsIgnoreCase("ONE-WORD")) {

                            //check if user has marked answer for the question...
                            if (UserAnswer.length() != 0 || !UserAnswer.isEmpty()){
                                answerIdArray.put(UserAnswer);
                            }

                        } else if (QuestionType.equalsIgnoreCase("SINGLE-CHOICE") || QuestionType.equalsIgnoreCase("TRUE-FALSE")) {

                            //check if user has marked answer for the question...
                            if (UserAnswer.equalsIgnoreCase("1")){
                                answerIdArray.put(AnswerId);
                            }

                        } else if (QuestionType.equalsIgnoreCase("MULTIPLE-CHOICE")) {

                            //check if user has marked answer for the question...
                            if (UserAnswer.equalsIgnoreCase("1")){
                                answerIdArray.put(AnswerId);
                            }

                        }
                    }

                    try {
                        // A question with no answer rows is left out of the array but is still
                        // scored below.
                        obj.put("a",answerIdArray);
                        obj.put("q",QuestionId);
                        array.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Adds this question's marks to the correct or incorrect totals.
                calculateUserMarkedAnsScore(QuestionId,QuestionType,QuestionMarks);
            }

            //check negative value percentage settings of exam...
            if (Integer.parseInt(negativeValuePercentage) == 0) {
                scoreMinusValue = AchievedMarks;
            } else if (Integer.parseInt(negativeValuePercentage) == 1) {
                scoreMinusValue = Math.round(correctQuestionMarks - (.25 * incorrectQuestionMarks));
            } else if (Integer.parseInt(negativeValuePercentage) == 2) {
                scoreMinusValue = Math.round(correctQuestionMarks - (.33 * incorrectQuestionMarks));
            } else if (Integer.parseInt(negativeValuePercentage) == 3) {
                scoreMinusValue = Math.round(correctQuestionMarks - (.50 * incorrectQuestionMarks));
            }

            //check if exam time is complete automatically submit the exam means no need to ask from user
            if (submitExam.equalsIgnoreCase("TimeFinished")){
                //call method to submit exam to server...
                webserviceCallToSubmitExam(scoreMinusValue,array.toString());
            } else {
                //open alert to submit exam by asking user...
                openAlertToSubmitExam(scoreMinusValue,array.toString());
            }

        }

    }

    /**
     * Asks the user to confirm submission. Yes sends the precomputed score and answer JSON; No
     * only closes the dialog, and the exam and timer carry on.
     */
    private void openAlertToSubmitExam(final double scoreMinusValue, final String jsonCode) {

        final Dialog dialog = new Dialog(StartOnlineExamActivity.this);
        dialog.setContentView(R.layout.user_choice_alertlayout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is stretched to the full screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView textViewWarning = (TextView) dialog.findViewById(R.id.text_warningmessage);
        ImageView imageViewlogo = (ImageView) dialog.findViewById(R.id.exit_image);
        imageViewlogo.setImageResource(R.drawable.sendblue);
        btnYes.setTransformationMethod(null);
        btnNo.setTransformationMethod(null);
        textViewWarning.setText("Are you sure you want to submit exam ?");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so the progress dialog takes its
                // place.
                dialog.dismiss();
                //call method to submit exam to server...
                webserviceCallToSubmitExam(scoreMinusValue,jsonCode);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The full-width attributes are applied once the dialog is showing.
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * POSTs the user name, exam id, subject id, score and answer JSON. On success it deletes the
     * local exam rows and returns to the home screen.
     */
    private void webserviceCallToSubmitExam(final double scoreMinusValue, final String jsonCode) {

        pDialog.setMessage("Submitting exam...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_SUBMIT_EXAMQUESTIONS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The progress dialog is closed first, whatever the response says.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        Toast.makeText(StartOnlineExamActivity.this, "Exam submitted successfully.", Toast.LENGTH_LONG).show();
                        // Deleting the stored rows sets the question count back to zero, so
                        // opening the exam again would download it afresh.
                        examDb.deleteExamQuestions(examId);
                        examDb.deleteExamAnswers(examId);

                        // The clear-task and new-task flags start the home screen in a new task
                        // and remove this exam screen from the back stack.
                        Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                        intent.putExtra("notificationvalue", "activityhomepressed");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // A "success" of false keeps the user on the exam with the local data
                        // unchanged, so submission can be tried again.
                        Toast.makeText(StartOnlineExamActivity.this, "Error occoured while submitting exam.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Error occoured while submitting exam.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress dialog closes and a snackbar appears. The local
                // data stays and there is no automatic resend.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting params to submit exam url
                HashMap<String, String> user = db.getUserDetails();
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", user.get("Username"));
                params.put("examId", examId);
                params.put("subjectId", getIntent().getStringExtra("subjectid"));
                // The score is sent as the text of a double; for example 19 becomes "19.0".
                params.put("score", String.valueOf(scoreMinusValue));
                params.put("performance", jsonCode);
                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_exam_submit");
    }

    /**
     * Decides whether one question counts as correct, incorrect or unanswered, and adds its marks
     * to AchievedMarks and correctQuestionMarks, or to incorrectQuestionMarks. Unanswered
     * questions add to neither. It reads the stored marks from the database, not from the screen.
     */
    private void calculateUserMarkedAnsScore(String quesId, String quesType, String quesMarks) {

        ArrayList<Integer> isQuestionCorrect = new ArrayList<>();
        boolean isIncorrectionBoolean = false;
        if (!isQuestionCorrect.isEmpty()){
            isQuestionCorrect.clear();
        }
        // Choice questions are judged by each option's status and mark. One-word questions are
        // judged by text comparison in the else branch.
        if (!quesType.equalsIgnoreCase("ONE-WORD")){

            ArrayList<Integer> usermarkedvalue = new ArrayList<>();
            //get user marked answers from database...
            ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(quesId,examId);
            if (answerList.size() > 0){
                for (HashMap<String, String> ansList : answerList) {
                    // Collects every option's mark as an integer, so the checks below can tell
                    // whether anything at all was marked. Choice rows hold "0" or "1".
                    String usermarkans = ansList.get("usermarkans").toString();
                    usermarkedvalue.add(Integer.parseInt(usermarkans));
                }
            }

            ArrayList<HashMap<String, String>> needToCheckAnswerList = examDb.getQuestionAnswers(quesId,examId);
            if (needToCheckAnswerList.size() > 0){
                for (HashMap<String, String> ansList : needToCheckAnswerList) {
                    String answerId = ansList.get("answerid").toString();
                    String usermarkans = ansList.get("usermarkans").toString();
                    String ansStatus = ansList.get("ansStatus").toString();

                    // Builds one entry per relevant option: 0 for a marked "T" option, and 1 for a
                    // marked "F" option or an unmarked "T" option. Unmarked "F" options add
                    // nothing.
                    if (Integer.parseInt(usermarkans) == 1){

                        // A marked correct option counts toward a correct question.
                        if (ansStatus.equalsIgnoreCase("T")) {
                            isQuestionCorrect.add(0);
                        } else if (ansStatus.equalsIgnoreCase("F")){
                            //user marked a wrong answer...
                            isQuestionCorrect.add(1);
                            isIncorrectionBoolean = true;
                        }

                    } else if (Integer.parseInt(usermarkans) == 0){

                        // A missed correct option prevents full marks. For multiple-choice it also
                        // counts as wrong when some other option was marked. For example, with
                        // options A(T), B(T) and C(F) and only A marked, the entries are [0, 1]
                        // and the question is incorrect. With nothing marked, the entries are [1,
                        // 1] and the question is unanswered, with no penalty.
                        if (ansStatus.equalsIgnoreCase("T")) {
                            isQuestionCorrect.add(1);

                            //a missed correct option counts as wrong only if the user marked something...
                            if (quesType.equalsIgnoreCase("MULTIPLE-CHOICE")){
                                boolean value = false;
                                for (int j = 0; j < usermarkedvalue.size(); j++) {
                                    if (usermarkedvalue.get(j) == 1){
                                        value = true;
                                    }
                                }
                                if (value == true) {
                                    isIncorrectionBoolean = true;
                                }
                            }
                        }

                    }

                }
            }

            //question is correct only if there are checked answers and all of them are 0...
            boolean allCorrect = !isQuestionCorrect.isEmpty();
            // A list with no entries is not correct either, for example when no option is "T" and
            // nothing was marked.
            for (int i : isQuestionCorrect) {
                if (i != 0) {
                    allCorrect = false;
                    break;
                }
            }

            // Full marks go only when every entry is 0. Otherwise the marks count as incorrect
            // only if a wrong option was marked, or a multiple-choice question was partly
            // answered; an untouched question adds to neither total.
            if (allCorrect == true){
                AchievedMarks = AchievedMarks + Integer.parseInt(quesMarks);
                correctQuestionMarks = correctQuestionMarks + Integer.parseInt(quesMarks);
            } else {
                if (isIncorrectionBoolean == true){
                    incorrectQuestionMarks = incorrectQuestionMarks + Integer.parseInt(quesMarks);
                }
            }

        } else {

            //get all the possible answer list for question...
            ArrayList<HashMap<String, String>> answerList = examDb.getQuestionAnswers(quesId,examId);
            // Every stored answer row must equal the typed text, ignoring case. For example,
            // stored "Paris" and typed "paris" give 0, so the question is correct.
            if (answerList.size() > 0){

                boolean isAnswered = false;
                for (HashMap<String, String> hashmapAnswer : answerList) {
                    String ansText = hashmapAnswer.get("ansText").toString();
                    String usermarkans = hashmapAnswer.get("usermarkans").toString();

                    if (ansText.toUpperCase().equals(usermarkans.toUpperCase())){
                        isQuestionCorrect.add(0);
                    } else {
                        isQuestionCorrect.add(1);
                    }
                    // A blank answer fails the comparison but leaves isAnswered false, so it earns
                    // no marks and costs nothing.
                    if (usermarkans.length() > 0){
                        isAnswered = true;
                    }

                }

                //question is correct only if all checked answers are 0...
                boolean allCorrect = true;
                // Any mismatched row makes the question not correct.
                for (int i : isQuestionCorrect) {
                    if (i != 0) {
                        allCorrect = false;
                        break;
                    }
                }

                if (allCorrect == true){
                    AchievedMarks = AchievedMarks + Integer.parseInt(quesMarks);
                    correctQuestionMarks = correctQuestionMarks + Integer.parseInt(quesMarks);
                } else {
                    // Only a non-empty wrong answer adds to the incorrect marks that the
                    // negative-marking setting subtracts from.
                    if (isAnswered){
                        incorrectQuestionMarks = incorrectQuestionMarks + Integer.parseInt(quesMarks);
                    }
                }

            }
        }

    }

    /**
     * Routes clicks from the three navigation frames registered in initUI.
     */
    @Override
    public void onClick(View v) {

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

    /**
     * Opens a grid of question numbers 1 to n. Tapping a number jumps to that question. Cells are
     * colored from queStatusMap and flagQuestion at the moment they are drawn.
     */
    private void showQuestionNumberPanelAlertDialog() {

        GridView gridView= new GridView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Go to Question");
        builder.setView(gridView);
        final AlertDialog alert = builder.create();

        alert.show();

        //question numbers to show in the grid view
        List<Integer> stringList = new ArrayList<>();

        // The grid numbers are one-based; a grid position maps back to the zero-based
        // QuestionNumber.
        for(int i = 0; i < QuestionIdList.size(); i++){
            stringList.add(i+1);
        }

        gridView.setAdapter(new ArrayAdapter<Integer>(this,android.R.layout.simple_list_item_1,stringList)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);

                // Answered questions get a highlighted cell; all other questions get plain cells.
                if (queStatusMap.containsKey(String.valueOf(QuestionIdList.get(position)))) {
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setBackgroundColor(Color.parseColor("#32CD32"));
                } else{
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // Checked after the answered colors, so a flagged question shows the flag colors
                // even when it is answered.
                if (flagQuestion.containsKey(String.valueOf(QuestionIdList.get(position)))) {
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setBackgroundColor(Color.parseColor("#FF4500"));
                }

                return view;
            }
        });

        // Five numbers per row with five pixels of spacing.
        gridView.setNumColumns(5);
        gridView.setHorizontalSpacing(5);
        gridView.setVerticalSpacing(5);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Closes the grid and sets QuestionNumber directly to the tapped position, which
                // is always within the list.
                alert.dismiss();
                QuestionNumber = position;
                loadQuestiononUI();

            }
        });

    }

    /**
     * Moves back one question. At index 0 the guard stops it, so it never goes below zero.
     */
    private void chnageTextviewValuesForPreviousQuestion() {

        if (QuestionNumber > 0 && QuestionNumber <= QuestionIdList.size()) {
            QuestionNumber--;
            loadQuestiononUI();
        }

    }

    /**
     * Moves forward one question. At the last index, or when there is only one question, the guard
     * stops it.
     */
    private void chnageTextviewValuesForNextQuestion() {

        if (QuestionNumber >= 0 && QuestionNumber < QuestionIdList.size()-1) {
            QuestionNumber++;
            loadQuestiononUI();
        }

    }

    /**
     * Back runs the submit flow instead of closing the screen. The superclass is not called, so
     * Back never leaves directly. With no stored questions it does nothing.
     */
    @Override
    public void onBackPressed() {

        calculateScoreAndSubmitResult();
    }

    @Override
    protected void onDestroy() {
        // Cancels the running countdown, either the exam timer or the retry timer, so neither
        // ticks nor submits after the screen is gone.
        if (examTimer != null) {
            examTimer.cancel();
        }
        super.onDestroy();
    }

}
