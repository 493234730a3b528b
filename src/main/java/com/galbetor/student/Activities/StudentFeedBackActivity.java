/*
 * Runs one student feedback survey. It posts the feedback id from the launching intent to the
 * server, stores each returned question in the local ExamDatabase, and shows the stored questions
 * one at a time with up to five options. Each radio selection is written straight to ExamDatabase
 * for the current question, and Next only advances once an option is checked. QuestionNumber and
 * qid are the shared state: QuestionNumber indexes QuestionIdList, and qid is the question whose
 * answer the radio handler updates. When the index passes the last question, the stored answers
 * are read back and posted with the user name, and the local questions are deleted if the server
 * reports success.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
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

/**
 * Handles clicks (Next, show/hide and every image) and radio check changes through its own onClick
 * and onCheckedChanged, switching on the view id in each.
 */
public class StudentFeedBackActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvQuestionText;

    /**
     * Options one to five; a button's position is the answer value "1" to "5" stored for a
     * question.
     */
    private RadioButton radioButtonOptionOne, radioButtonOptionTwo, radioButtonOptionThree, radioButtonOptionFour, radioButtonOptionFive;
    private Button nextButton;

    /**
     * Holds option five's text, which is shown here instead of on radioButtonOptionFive itself.
     */
    private TextView tvOptionFiveAnswer;

    /**
     * An image is loaded only when the matching text is empty, and tapping it opens a larger copy.
     */
    private ImageView questionImg;
    private ImageView optionOneImg;
    private ImageView optionTwoImg;
    private ImageView optionThreeImg;
    private ImageView optionFourImg;
    private ImageView optionFiveImg;

    private SQLiteHandler db;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Local store for the downloaded questions and the student's answers; answers are kept only
     * here until they are submitted.
     */
    private ExamDatabase examDb;

    /**
     * ProgressDailog
     */
    private ProgressDialog pDialog;

    /**
     * Comes from the intent extra "feedBackID". It is sent as "fid" in both requests and selects
     * the stored questions and answers.
     */
    private String feedBackId;
    /**
     * Image paths of the question on screen, kept so onClick can open the matching image after
     * changeStudentFeedBackQuestion has returned.
     */
    private String questionNameImg, AnswerOneImg, AnswerTwoImg, AnswerThreeImg, AnswerFourImg, AnswerFiveImg;

    /**
     * Question area; it starts GONE and is shown only once there is a question to display.
     */
    private RelativeLayout mainRelativeLayout;

    /**
     * Panel shown in place of the question area for the no-questions and thank-you messages.
     */
    private LinearLayout showFeedBackMessage;

    private TextView textViewShowFeedBackMessage;

    private LinearLayout linearLayout;

    /**
     * Question ids in the order examDb returns them; QuestionNumber steps through this list.
     */
    ArrayList<String> QuestionIdList;

    /**
     * Zero-based index of the shown question. It reaches QuestionIdList.size() only as the signal
     * to submit.
     */
    int QuestionNumber = 0;
    boolean isClicked = true;
    private TextView descText, show, hide;

    private View viewOne, viewTwo, viewThree, viewFour, viewFive;

    /**
     * Id of the question on screen; onCheckedChanged writes the selected answer under this id.
     */
    private String qid;

    /**
     * examDb, feedBackId and QuestionIdList are set before the request is queued because its
     * response listener uses all three. inItUI must run before applyOnclickListeners, which needs
     * the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_feed_back);

        examDb = new ExamDatabase(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());
        feedBackId = getIntent().getStringExtra("feedBackID");
        QuestionIdList = new ArrayList<String>();
        inItUI();
        applyOnclickListeners();
        webServiceCallTogetFeedbackQuestions();
    }

    /**
     * Every listener is this activity. The radio buttons report check changes rather than clicks,
     * so each selection is saved as soon as it is made.
     */
    private void applyOnclickListeners() {
        nextButton.setOnClickListener(this);
        questionImg.setOnClickListener(this);
        optionOneImg.setOnClickListener(this);
        optionTwoImg.setOnClickListener(this);
        optionThreeImg.setOnClickListener(this);
        optionFourImg.setOnClickListener(this);
        optionFiveImg.setOnClickListener(this);
        show.setOnClickListener(this);
        hide.setOnClickListener(this);
        radioButtonOptionOne.setOnCheckedChangeListener(this);
        radioButtonOptionTwo.setOnCheckedChangeListener(this);
        radioButtonOptionThree.setOnCheckedChangeListener(this);
        radioButtonOptionFour.setOnCheckedChangeListener(this);
        radioButtonOptionFive.setOnCheckedChangeListener(this);
    }

    private void inItUI() {
        tvQuestionText = (TextView) findViewById(R.id.tv_fb_questiontext);

        radioButtonOptionOne = (RadioButton) findViewById(R.id.rb_optOne);
        radioButtonOptionTwo = (RadioButton) findViewById(R.id.rb_optTwo);
        radioButtonOptionThree = (RadioButton) findViewById(R.id.rb_optThree);
        radioButtonOptionFour = (RadioButton) findViewById(R.id.rb_optFour);
        radioButtonOptionFive = (RadioButton) findViewById(R.id.rb_optFive);

        nextButton = (Button) findViewById(R.id.btn_fb_next);

        tvOptionFiveAnswer = (TextView) findViewById(R.id.tv_optionfivetext);

        questionImg = (ImageView) findViewById(R.id.img_fb_questionImg);

        optionOneImg = (ImageView) findViewById(R.id.img_fb_optionOneImg);
        optionTwoImg = (ImageView) findViewById(R.id.img_fb_optionTwoImg);
        optionThreeImg = (ImageView) findViewById(R.id.img_fb_optionThreeImg);
        optionFourImg = (ImageView) findViewById(R.id.img_fb_optionFourImg);
        optionFiveImg = (ImageView) findViewById(R.id.img_fb_optionFiveImg);

        // The dialog cannot be cancelled, so it stays up while a request is pending until a
        // callback calls hideDialog or dismiss.
        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        linearLayout = (LinearLayout) findViewById(R.id.linar_layout_main);
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.activity_student_feed_back);
        // Stays hidden until the load response decides between the question area and a message.
        mainRelativeLayout.setVisibility(View.GONE);

        showFeedBackMessage = (LinearLayout) findViewById(R.id.lineal_layout_feedback_message);
        textViewShowFeedBackMessage = (TextView) findViewById(R.id.tv_show_feedback_message);

        viewOne = (View) findViewById(R.id.view_opt1);
        viewTwo = (View) findViewById(R.id.view_opt2);
        viewThree = (View) findViewById(R.id.view_opt3);
        viewFour = (View) findViewById(R.id.view_opt4);
        viewFive = (View) findViewById(R.id.view_opt5);

        // Removing the transformation shows the button text in the case it was given, instead of
        // the theme's all-caps style.
        nextButton.setTransformationMethod(null);

        descText = findViewById(R.id.description_text);
        show = findViewById(R.id.show);
        hide = findViewById(R.id.hide);

        // Subject text from the intent; the show and hide toggles change how many of its lines
        // appear.
        descText.setText(getIntent().getStringExtra("feedBackSubject"));
    }

    /**
     * Loads the questions for feedBackId. The progress dialog stays up until one of the callbacks
     * closes it.
     */
    private void webServiceCallTogetFeedbackQuestions() {

        pDialog.setMessage("Loading Data...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FEEDBACK_QUESTIONS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response);
                    // getBoolean throws if "success" is missing or not a boolean, which sends
                    // control to the outer catch.
                    boolean isSuccess = jsonObject.getBoolean("success");

                    if (isSuccess) {
                        JSONArray jsonArray = jsonObject.getJSONArray("question");

                        // A successful reply with no questions shows the message panel and never
                        // reaches changeStudentFeedBackQuestion.
                        if (jsonArray.length() == 0) {
                            mainRelativeLayout.setVisibility(View.GONE);
                            showFeedBackMessage.setVisibility(View.VISIBLE);
                            textViewShowFeedBackMessage.setText("No feedback questions available, please contact concern faculty.");
                        } else {
                            mainRelativeLayout.setVisibility(View.VISIBLE);
                            showFeedBackMessage.setVisibility(View.GONE);

                            // Each element is parsed in its own try, so a malformed question skips
                            // only that question and the rest are still stored.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                try {

                                    /**
                                     * Parsing json object response
                                     * response will be JSON object
                                     * */

                                    JSONObject person = jsonArray.getJSONObject(i);

                                    // getString throws JSONException when a key is absent, so all
                                    // fourteen keys must be present for a question to be stored.
                                    String uid = person.getString("uid");
                                    String QuestionText = person.getString("QuestionText");
                                    String Question_img = person.getString("Question_img");
                                    String AnsOneTxt = person.getString("AnsOneTxt");
                                    String AnsOneImg = person.getString("AnsOneImg");
                                    String AnsTwoTxt = person.getString("AnsTwoTxt");
                                    String AnsTwoImg = person.getString("AnsTwoImg");
                                    String AnsThreeTxt = person.getString("AnsThreeTxt");
                                    String AnsThreeImg = person.getString("AnsThreeImg");
                                    String AnsFourTxt = person.getString("AnsFourTxt");
                                    String AnsFourImg = person.getString("AnsFourImg");
                                    String AnsFiveTxt = person.getString("AnsFiveTxt");
                                    String AnsFiveImg = person.getString("AnsFiveImg");
                                    String fid = person.getString("fid");


                                    // Stores the question under its uid with all texts and image
                                    // paths. The screen later reads the question back from examDb,
                                    // not from this JSON.
                                    examDb.addFeedBackQuestionDetails(uid, QuestionText, Question_img,
                                            AnsOneTxt, AnsOneImg, AnsTwoTxt, AnsTwoImg,
                                            AnsThreeTxt, AnsThreeImg, AnsFourTxt, AnsFourImg, AnsFiveTxt, AnsFiveImg, fid);

                                    // Reloaded after each insert, so after the loop QuestionIdList
                                    // holds whatever examDb returns for feedBackId. If every
                                    // element failed, it stays the empty list from onCreate.
                                    getFeedBackQuestionIdList();

                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                                    linearLayout.setVisibility(View.INVISIBLE);
                                    nextButton.setVisibility(View.INVISIBLE);
                                    e.printStackTrace();
                                    pDialog.dismiss();
                                }
                            }

                            // Shows question QuestionNumber, which is 0 on the first load. An
                            // empty list shows the "not available" message instead.
                            changeStudentFeedBackQuestion();
                        }
                    } else {
                        // A reply with success false hides the question content and the Next
                        // button, so nothing can be answered or submitted.
                        Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                        linearLayout.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.INVISIBLE);
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks "question", ends the same way
                    // as success false.
                    Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                    linearLayout.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, a red-on-white snackbar is shown and the content
                // and Next button are hidden. This screen offers no retry of the load.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                linearLayout.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();

                // Volley reads getParams when it builds the request body, and "fid" is the only
                // parameter sent.
                params.put("fid", feedBackId);

                return params;
            }
        };

        // Uses a 40-second timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(strReq, "req_student_feedback");
    }

    /**
     * Draws the question at QuestionIdList[QuestionNumber] from its copy in examDb and sets qid,
     * so later radio changes are saved against that question.
     */
    private void changeStudentFeedBackQuestion() {

        // Clears the previous selection before the new question is drawn, so Next cannot pass on a
        // check carried over from it.
        clearAllRadioButtons();
        if (!(QuestionIdList.isEmpty()) && (QuestionIdList) != null) {

            mainRelativeLayout.setVisibility(View.VISIBLE);
            showFeedBackMessage.setVisibility(View.GONE);

            // Callers keep QuestionNumber within 0 to size-1; loadNextQuestion checks this range
            // before calling.
            qid = QuestionIdList.get(QuestionNumber).toString();
            // The keys read below must match the keys examDb puts in the map, since each
            // get(...).toString() needs its entry present.
            HashMap<String, String> feedBackQuestion = examDb.getFeedBackQuestionDetails(qid);

            String QuestionName = feedBackQuestion.get("QuestionName").toString();
            questionNameImg = feedBackQuestion.get("QuestionNameImg").toString();
            String AnsweroneText = feedBackQuestion.get("AnsweroneText").toString();
            String AnswerTwo = feedBackQuestion.get("Answertwo").toString();
            String AnswerThree = feedBackQuestion.get("Answerthree").toString();
            String AnswerFour = feedBackQuestion.get("Answerfour").toString();
            String AnswerFive = feedBackQuestion.get("Answerfive").toString();
            AnswerOneImg = feedBackQuestion.get("AnsweroneImg").toString();
            AnswerTwoImg = feedBackQuestion.get("AnswertwoImg").toString();
            AnswerThreeImg = feedBackQuestion.get("AnswerthreeImg").toString();
            AnswerFourImg = feedBackQuestion.get("AnswerfourImg").toString();
            AnswerFiveImg = feedBackQuestion.get("AnswerfiveImg").toString();


            // Setting the text and images received in above-mentioned fields.
            tvQuestionText.setText("");
            // Every image and the question text are cleared first, so nothing from the previous
            // question remains when a field is empty this time.
            questionImg.setImageDrawable(null);
            optionOneImg.setImageDrawable(null);
            optionTwoImg.setImageDrawable(null);
            optionThreeImg.setImageDrawable(null);
            optionFourImg.setImageDrawable(null);
            optionFiveImg.setImageDrawable(null);
            // A question shows either its image at 200 by 200 or its text. When both are set, or
            // neither, the area stays blank after the clearing above.
            if (QuestionName.equals("") && !questionNameImg.equals("")) {
                questionImg.getLayoutParams().height = 200;
                questionImg.getLayoutParams().width = 200;
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+questionNameImg).into(questionImg);
            } else if (!QuestionName.equals("") && questionNameImg.equals("")) {
                tvQuestionText.setText(QuestionName);
            }

            // An option's image is loaded only when that option has no text. For example, option
            // one with text "Good" and an image path shows only the radio text.
            if (AnsweroneText.equals("") && !AnswerOneImg.equals("")) {
                optionOneImg.getLayoutParams().height = 150;
                optionOneImg.getLayoutParams().width = 150;
                optionOneImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+AnswerOneImg).into(optionOneImg);
            }
            if (AnswerTwo.equals("") && !AnswerTwoImg.equals("")) {
                optionTwoImg.getLayoutParams().height = 150;
                optionTwoImg.getLayoutParams().width = 150;
                optionTwoImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+AnswerTwoImg).into(optionTwoImg);
            }
            if (AnswerThree.equals("") && !AnswerThreeImg.equals("")) {
                optionThreeImg.getLayoutParams().height = 150;
                optionThreeImg.getLayoutParams().width = 150;
                optionThreeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+AnswerThreeImg).into(optionThreeImg);
            }
            if (AnswerFour.equals("") && !AnswerFourImg.equals("")) {
                optionFourImg.getLayoutParams().height = 150;
                optionFourImg.getLayoutParams().width = 150;
                optionFourImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+AnswerFourImg).into(optionFourImg);
            }
            if (AnswerFive.equals("") && !AnswerFiveImg.equals("")) {
                optionFiveImg.getLayoutParams().height = 150;
                optionFiveImg.getLayoutParams().width = 150;
                optionFiveImg.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load("https://www.campus-portal.example/superadmin/"+AnswerFiveImg).into(optionFiveImg);
            }

            // Every option is made visible again first, because the previous question may have
            // hidden some of them.
            radioButtonOptionOne.setVisibility(View.VISIBLE);
            viewOne.setVisibility(View.VISIBLE);
            radioButtonOptionTwo.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            radioButtonOptionThree.setVisibility(View.VISIBLE);
            viewThree.setVisibility(View.VISIBLE);
            radioButtonOptionFour.setVisibility(View.VISIBLE);
            viewFour.setVisibility(View.VISIBLE);
            radioButtonOptionFive.setVisibility(View.VISIBLE);
            tvOptionFiveAnswer.setVisibility(View.VISIBLE);
            viewFive.setVisibility(View.VISIBLE);
            // An option with neither text nor image becomes INVISIBLE, which keeps its space so
            // the other options do not shift. A three-option question, for example, hides options
            // four and five.
            if (AnsweroneText.equals("") && AnswerOneImg.equals("")) {
                radioButtonOptionOne.setVisibility(View.INVISIBLE);
                viewOne.setVisibility(View.INVISIBLE);
            }
            if (AnswerTwo.equals("") && AnswerTwoImg.equals("")) {
                radioButtonOptionTwo.setVisibility(View.INVISIBLE);
                viewTwo.setVisibility(View.INVISIBLE);
            }
            if (AnswerThree.equals("") && AnswerThreeImg.equals("")) {
                radioButtonOptionThree.setVisibility(View.INVISIBLE);
                viewThree.setVisibility(View.INVISIBLE);
            }
            if (AnswerFour.equals("") && AnswerFourImg.equals("")) {
                radioButtonOptionFour.setVisibility(View.INVISIBLE);
                viewFour.setVisibility(View.INVISIBLE);
            }
            if (AnswerFive.equals("") && AnswerFiveImg.equals("")) {
                radioButtonOptionFive.setVisibility(View.INVISIBLE);
                tvOptionFiveAnswer.setVisibility(View.INVISIBLE);
                viewFive.setVisibility(View.INVISIBLE);
            }
            // Texts are set even when empty, which blanks any text left from the previous
            // question.
            radioButtonOptionOne.setText(AnsweroneText);
            radioButtonOptionTwo.setText(AnswerTwo);
            radioButtonOptionThree.setText(AnswerThree);
            radioButtonOptionFour.setText(AnswerFour);
            // Option five's text goes into tvOptionFiveAnswer rather than onto the radio button,
            // and the three trailing line breaks add space below it.
            tvOptionFiveAnswer.setText(AnswerFive + "\n\n\n");

        } else {
            // Reached when no question ids were loaded; the question area is replaced by the
            // message panel.
            mainRelativeLayout.setVisibility(View.GONE);
            showFeedBackMessage.setVisibility(View.VISIBLE);
            textViewShowFeedBackMessage.setText("Feedback questions are not available ,please contact concern faculty.");
        }
    }

    /**
     * Replaces the list field with the ids examDb returns for this feedBackId.
     */
    private void getFeedBackQuestionIdList() {
        QuestionIdList = examDb.getFeedBackQuestionList(feedBackId);
    }

    /**
     * Image taps pass the paths of the question currently shown, so each dialog matches what is on
     * screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_fb_next:
                // Next goes through checkRadioButtonStatus, so an unanswered question cannot be
                // skipped.
                checkRadioButtonStatus();
                break;
            case R.id.hide:
                // Hide limits the description to two lines and swaps which toggle is visible. Show
                // reverses this and removes the line limit.
                hide.setVisibility(View.INVISIBLE);
                show.setVisibility(View.VISIBLE);
                descText.setMaxLines(2);
                break;
            case R.id.show:
                show.setVisibility(View.INVISIBLE);
                hide.setVisibility(View.VISIBLE);
                descText.setMaxLines(Integer.MAX_VALUE);
                break;
            case R.id.img_fb_questionImg:
                openAlertDialogToShowImage("Question", questionNameImg);
                break;
            case R.id.img_fb_optionOneImg:
                openAlertDialogToShowImage("Answer One", AnswerOneImg);
                break;
            case R.id.img_fb_optionTwoImg:
                openAlertDialogToShowImage("Answer Two", AnswerTwoImg);
                break;
            case R.id.img_fb_optionThreeImg:
                openAlertDialogToShowImage("Answer Three", AnswerThreeImg);
                break;
            case R.id.img_fb_optionFourImg:
                openAlertDialogToShowImage("Answer Four", AnswerFourImg);
                break;
            case R.id.img_fb_optionFiveImg:
                openAlertDialogToShowImage("Answer Five", AnswerFiveImg);
                break;
            default:
                break;

        }
    }

    /**
     * Shows one image at 500 by 500 in a dialog titled with message. imgName is appended to the
     * same fixed server path that the inline images use.
     */
    private void openAlertDialogToShowImage(String message, String imgName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(StudentFeedBackActivity.this, R.style
                .AppCompatAlertDialogStyleForImage);

        builder.setTitle(message);

        LayoutInflater inflater = LayoutInflater.from(StudentFeedBackActivity.this);

        View view = inflater.inflate(R.layout.image_alertdialogue, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.goProDialogImage);
        // Margins are in pixels, and they apply only if the inflated layout gives the image margin
        // parameters (see setMargins).
        setMargins(imageView, 80, 50, 50, 50);
        imageView.getLayoutParams().height = 500;
        imageView.getLayoutParams().width = 500;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://www.campus-portal.example/superadmin/"+imgName).into(imageView);

        builder.setView(view);

        // The button needs no action of its own, because AlertDialog dismisses itself when one of
        // its buttons is pressed.
        builder.setNeutralButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * A view whose layout params carry no margins is left unchanged. requestLayout makes the new
     * margins take effect on the next layout pass.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * Advances after an answer. With three questions, starting at 0: the first press moves to 1
     * and shows it; the second moves to 2, shows it and relabels the button SUBMIT; the third
     * moves to 3, which equals the size, so nothing is drawn and submission starts. With one
     * question, the first press reaches 1 and submits while the button keeps its label.
     */
    private void loadNextQuestion() {
        QuestionNumber++;

        // This check keeps the submit step, where the index equals the size, from trying to draw a
        // question.
        if (QuestionNumber >= 0 && QuestionNumber < QuestionIdList.size()) {
            changeStudentFeedBackQuestion();
        }

        if (QuestionNumber == QuestionIdList.size() - 1) {
            nextButton.setText("SUBMIT");
        }


        if (QuestionNumber == QuestionIdList.size()) {
            checkInternetConnection();
        }
    }

    /**
     * Submits only when a connection is present. Otherwise a snackbar is shown and QuestionNumber
     * steps back, so the next press reaches the submit check again.
     */
    private void checkInternetConnection() {

        if (ConnectivityReceiver.isConnected()) {
            // The answer list is read from the database inside this call before the request is
            // queued. The local questions are deleted only after the server accepts them.
            webServiceCallToSubmitUserMarkedAnswers();
        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
            QuestionNumber--;
        }
    }

    /**
     * Reads every answer stored for feedBackId and posts them in one request. The list is built
     * before the request is queued, so changes made after this point are not sent.
     */
    private void webServiceCallToSubmitUserMarkedAnswers() {

        pDialog.setMessage("Submitting feedback...");
        showDialog();

        List<String> userMarkedAnswerList = new ArrayList<>();
        ArrayList<HashMap<String, String>> userMarkedAnswer = examDb.getOfflineFeedBackQuestionDetails(feedBackId);
        for (HashMap<String, String> questionData : userMarkedAnswer) {
            String selectedAnswer = questionData.get("userSelectedAnswer").toString();
            // Each answer becomes JSON object text; for example, question id 7 with option 3 gives
            // {"que_id":"7","user_ans":"3"}.
            String answer = "{\"que_id\":\"" + questionData.get("QuestionId").toString() + "\",\"user_ans\":\"" + selectedAnswer + "\"}";
            userMarkedAnswerList.add(answer);
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FEEDBACK_SENDSELECTED_ANSWERS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("success");

                    // Only a success of true deletes the local questions and shows the thank-you
                    // panel. A success of false leaves the stored answers and the screen
                    // unchanged, with the dialog already closed by hideDialog.
                    if (isSuccess) {
                        examDb.deleteFeedBackQuestions();
                        passIntentAfterSomeTimeInterval();
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(StudentFeedBackActivity.this, "Error occoured Please try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                // Steps the index back, as checkInternetConnection does, so the next SUBMIT press
                // posts again from the answers still stored.
                QuestionNumber--;
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();

                // userid is the "Username" entry of SQLiteHandler's user details, read when Volley
                // builds the body.
                params.put("userid", db.getUserDetails().get("Username"));
                params.put("fid", feedBackId);
                // List.toString joins the object texts with ", " inside square brackets, so fdata
                // arrives as JSON array text such as [{"que_id":"7","user_ans":"3"},
                // {"que_id":"8","user_ans":"1"}].
                params.put("fdata", userMarkedAnswerList.toString());


                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(strReq, "req_SubmitStudentSelectedAnswer");
    }

    /**
     * Replaces the question area with the thank-you message at once. This method has no delay and
     * starts no other screen.
     */
    private void passIntentAfterSomeTimeInterval() {
        mainRelativeLayout.setVisibility(View.GONE);
        showFeedBackMessage.setVisibility(View.VISIBLE);
        textViewShowFeedBackMessage.setText("Thank You for Your Valuable feedback.");
    }

    /**
     * The isShowing checks mean a call on a dialog that is already closed, or already shown, does
     * nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    /**
     * Only the checked state matters here, since onCheckedChanged has already stored the chosen
     * answer.
     */
    private void checkRadioButtonStatus() {

        if (!radioButtonOptionOne.isChecked() && !radioButtonOptionTwo.isChecked() && !radioButtonOptionThree.isChecked()
                && !radioButtonOptionFour.isChecked() && !radioButtonOptionFive.isChecked()) {
            Toast.makeText(StudentFeedBackActivity.this, "Please Select option to continue", Toast.LENGTH_SHORT).show();
        } else {
            loadNextQuestion();
        }
    }

    /**
     * Clears all five buttons, then gives the source button the new state and writes that button's
     * number for the current qid. The write happens for unchecking as well as checking, and the
     * setChecked calls made here can call back into this method.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearAllRadioButtons();
        switch (buttonView.getId()) {
            case R.id.rb_optFive:
                radioButtonOptionFive.setChecked(isChecked);
                examDb.updateFeedBackQuestionAnswer(feedBackId, qid, "5");
                break;

            case R.id.rb_optFour:
                radioButtonOptionFour.setChecked(isChecked);
                examDb.updateFeedBackQuestionAnswer(feedBackId, qid, "4");
                break;

            case R.id.rb_optOne:
                radioButtonOptionOne.setChecked(isChecked);
                examDb.updateFeedBackQuestionAnswer(feedBackId, qid, "1");
                break;
            case R.id.rb_optThree:
                radioButtonOptionThree.setChecked(isChecked);
                examDb.updateFeedBackQuestionAnswer(feedBackId, qid, "3");
                break;
            case R.id.rb_optTwo:
                radioButtonOptionTwo.setChecked(isChecked);
                examDb.updateFeedBackQuestionAnswer(feedBackId, qid, "2");
                break;
        }
    }

    private void clearAllRadioButtons() {
        radioButtonOptionOne.setChecked(false);
        radioButtonOptionTwo.setChecked(false);
        radioButtonOptionThree.setChecked(false);
        radioButtonOptionFour.setChecked(false);
        radioButtonOptionFive.setChecked(false);
    }

    /**
     * Inflates the student navigation menu; action_home is the only item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Opens the profile navigation screen with "notificationvalue" set to
        // "activityhomepressed". The flags start it in a new, cleared task, which removes this
        // screen and the rest of the back stack.
        if (id == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
