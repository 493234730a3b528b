/*
 * Runs one multiple-choice exam, showing one question at a time and saving the student's chosen
 * option to the local ExamDatabase as soon as it is picked. On start it shows the questions
 * already stored for the exam id. If none are stored, it fetches them from the server, stores each
 * one with answer -1 and then reads the question id list back. QuestionNumber indexes that list
 * and qid holds the shown question's id. Next, previous and the grid panel each change the index
 * and then call changeTextviewVAlues, which reloads the row, redraws text and images and restores
 * the saved choice. Pausing or submitting writes a status value before leaving for the list or
 * result screen.
 */
package com.galbetor.student.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the navigation buttons and images, and as the checked-change
 * listener for the five option buttons, so onClick and onCheckedChanged both dispatch on the view
 * id.
 */
public class StartExaminationActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private ImageButton btn_next,btn_previous_question,btn_list;
    private TextView tv_question,tv_question_number,tv_totalquestions,tv_timer,tv_subjectnameexam;
    private RadioButton OptionButton1,OptionButton2,OptionButton3,OptionButton4,OptionButton5;
    private ImageView imgv_opt1,imgv_opt2,imgv_opt3,imgv_opt4,imgv_opt5,imgv_questionImg;
    /**
     * Local store behind every read and write on this screen; it is created in onCreate before any
     * other method uses it.
     */
    ExamDatabase db;
    /**
     * Zero-based index into QuestionIdList of the question on screen; the counter shows it plus
     * one, so index 0 appears as "1 / ".
     */
    int QuestionNumber = 0;
    private String ExamId,numberOfQuestions;
    private String UserSelectedAnswer,examCategory;
    String finalCountForResultAnalysis,finalStatusResultAnalysis;
    private Button buttonClearRadioButtons;
    private RadioButton radioButton;
    /**
     * Image names of the current question's options, kept as fields so onClick can still open the
     * matching one enlarged after changeTextviewVAlues has returned.
     */
    String AnswerOneImg,AnswerTwoImg,AnswerThreeImg,AnswerFourImg,AnswerFiveImg;
    private String total,unselectedCount;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout parentLayout;
    /**
     * qid is the id of the displayed question. The answer writes in onClick and onCheckedChanged
     * use it, so changeTextviewVAlues must set it before any option is touched.
     */
    String qid,questionNameImg;
    int MarksCount = 0;
    private int FinalMarksCount;
    CountDownTimer countdowntimer;
    private RadioButton rb;
    private int position;
    String UserMarkedAnswer,FinalCoount,unCorrectCount,UpadetdValue;
    /**
     * Question ids of this exam in the order the database returns them. It stays null until
     * getQuestionIdList runs, and navigation and the grid panel depend on it being loaded first.
     */
    ArrayList<String> QuestionIdList;
    boolean hideicon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_examination);
        db = new ExamDatabase(getApplicationContext());
        // initUI must run before onClickListeners and before any text is set, because both use the
        // view fields it fills.
        initUI();
        Intent intent = getIntent();
        ExamId = intent.getStringExtra("ExamId");
        examCategory = intent.getStringExtra("ExamCategory");
        numberOfQuestions = intent.getStringExtra("numberofquestions");

        tv_totalquestions.setText(numberOfQuestions);
        onClickListeners();
        // With no stored question for this exam, the first question appears only later, when the
        // server response arrives. Otherwise the stored list is used at once, starting from index
        // 0 with any saved answer shown.
        if(db.getQuestionListCount(ExamId)<1){
            webServiceCallForQuestionDetails();
        }else {
            getQuestionIdList();
            changeTextviewVAlues();
        }

    }

    /**
     * onBackPressed: asks the user whether to pause the exam instead of simply leaving the activity
     */
    @Override
    public void onBackPressed(){
        // The same confirmation layout is used for pause and submit; here only the icon and
        // message are changed, and the buttons keep the captions from the layout.
        final Dialog dialog = new Dialog(StartExaminationActivity.this);
        dialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // This full-width setting takes effect only when it is applied after show(), near the end
        // of this method.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        TextView kyc_heading_text = dialog.findViewById(R.id.text_warningmessage);
        ImageView image_exit = (ImageView) dialog.findViewById(R.id.exit_image);
        image_exit.setImageResource(R.drawable.puseiconnew);
        // A null transformation stops the button from changing its caption's case, so the text
        // appears exactly as written.
        btn_yes.setTransformationMethod(null);
        btn_no.setTransformationMethod(null);

        kyc_heading_text.setText("Are you sure you want to Pause exam ?");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 1 = paused
                String status= String.valueOf(1);
                // Writes the pause status for this exam before leaving, and passes the same value
                // to the list screen with the exam id and category; finish() then removes this
                // screen from the back stack.
                db.updateStatusValueToGetExamStatus(ExamId,status);
                Intent intent = new Intent(getApplicationContext(),ExamListActivity.class);
                intent.putExtra("ExamUId",ExamId);
                intent.putExtra("ExamCategory",examCategory);
                intent.putExtra("StatusValue",status);
                startActivity(intent);
                finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // Runs right after the dialog is shown. With false, Android moves the task to the back
        // only when this activity is the root of its task.
        moveTaskToBack(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bottom_navigation,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.btn_submit:
                // The submit confirmation reuses the pause dialog layout with a send icon and
                // Submit/Cancel captions.
                final Dialog dialog = new Dialog(StartExaminationActivity.this);
                dialog.setContentView(R.layout.user_choice_alertlayout);
                final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                Button btn_yes = dialog.findViewById(R.id.btn_yes);
                Button btn_no = dialog.findViewById(R.id.btn_no);
                TextView kyc_heading_text = dialog.findViewById(R.id.text_warningmessage);
                ImageView image_exit = (ImageView) dialog.findViewById(R.id.exit_image);
                image_exit.setImageResource(R.drawable.sendblue);
                btn_yes.setTransformationMethod(null);
                btn_no.setTransformationMethod(null);
                btn_yes.setText("Submit");
                btn_no.setText("Cancel");

                kyc_heading_text.setText("Are you sure you want to Submit exam ?");

                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // status 2 = submitted
                        String status= String.valueOf(2);
                        // The steps run in order: the submitted status is written first, then
                        // setResult copies the exam's result analysis into fields, and only then
                        // does the result screen open with just the exam id and category.
                        db.updateStatusValueToGetExamStatus(ExamId,status);
                        setResult(ExamId);
                        Intent intent = new Intent(getApplicationContext(),ResultAnalysisOfGivenExam.class);
                        intent.putExtra("ExamId",ExamId);
                        intent.putExtra("ExamCategory",examCategory);
                        startActivity(intent);
                        finish();
                    }
                });

                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(lp);
                break;
            case R.id.action_home:
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                // Home clears the task, so the profile screen starts fresh with this exam screen
                // gone from beneath it. No status is written on this path, so saved answers keep
                // whatever status the exam already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }
        // Every item, handled or not, is passed on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies four values from the exam's result rows into fields. With several rows the last row's
     * values remain, and with no rows the fields keep their earlier values.
     */
    private void setResult(String ExamId) {
        ArrayList<HashMap<String, String>> getResultList = db.getExamFinalResultAnalysisForMarks(ExamId);
        for(HashMap<String, String> hashMap:getResultList){
            FinalCoount = hashMap.get("FinalResult").toString();
            unCorrectCount = hashMap.get("UncorrectAnswer").toString();
            total = hashMap.get("TotalNumberOfQuestions").toString();
            unselectedCount = hashMap.get("TotalNumberOfQuestions").toString();
        }

    }

    /**
     * Re-reads the id list from the database. During a fetch it runs after each stored question
     * and once more after the loop, so the list reflects everything written so far.
     */
    private void getQuestionIdList() {
        QuestionIdList = db.getQuestionIdList(ExamId);
    }


    /**
     * webServiceCallForQuestionDetails: fetching exam question details through webservice call using Volley library
     */
    private void webServiceCallForQuestionDetails() {
        // Sends a POST whose only form parameter is the exam id (see getParams). The body must be
        // a JSON object with a boolean "success" and, when that is true, a "question" array.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_EXAM_QUESTIONDETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if(success){
                        JSONArray jsonArray = jsonObject.getJSONArray("question");
                        // getString throws when a key is missing. That error is caught per
                        // element, so after the toast and the list-screen launch the loop goes on
                        // to the next question.
                        for(int i=0;i<jsonArray.length();i++){
                            try{
                                JSONObject jsonResponse = jsonArray.getJSONObject(i);
                                String uid = jsonResponse.getString("uid");
                                String eid = jsonResponse.getString("eid");
                                String question_txt = jsonResponse.getString("question_txt");
                                String Question_img = jsonResponse.getString("Question_img");

                                String ans1_txt = jsonResponse.getString("ans1_txt");
                                String ans1_img = jsonResponse.getString("ans1_img");

                                String ans2_txt = jsonResponse.getString("ans2_txt");
                                String ans2_img = jsonResponse.getString("ans2_img");

                                String ans3_txt = jsonResponse.getString("ans3_txt");
                                String ans3_img = jsonResponse.getString("ans3_img");

                                String ans4_txt = jsonResponse.getString("ans4_txt");
                                String ans4_img = jsonResponse.getString("ans4_img");

                                String ans5_txt = jsonResponse.getString("ans5_txt");
                                String ans5_img = jsonResponse.getString("ans5_img");

                                String correct_ans = jsonResponse.getString("correct_ans");

                                String explanation_ans = jsonResponse.getString("explanation_ans");
                                String explanation_img = jsonResponse.getString("explanation_img");

                                // -1 = no answer selected yet
                                String Userselectedanswer = String.valueOf(-1);
                                // Every question is stored with the -1 answer, so a freshly
                                // fetched exam opens with no option checked.
                                db.addExamQuestionsDetails(uid,eid,question_txt, Question_img,ans1_txt,ans1_img,ans2_txt,ans2_img,ans3_txt,ans3_img,ans4_txt,ans4_img,ans5_txt,ans5_img,correct_ans,explanation_ans,explanation_img, Userselectedanswer);
                                getQuestionIdList();
                            }catch (JSONException e){
                                Toast.makeText(getApplicationContext(), "No data available For this Exam.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(),ExamListActivity.class);
                                intent.putExtra("ExamCategory",examCategory);
                                startActivity(intent);
                                e.printStackTrace();

                            }
                        }
                        // The list is read once more after the loop. The first question is shown
                        // only if at least one row was stored, because changeTextviewVAlues reads
                        // the list at QuestionNumber.
                        getQuestionIdList();
                        if(!QuestionIdList.isEmpty()){
                            changeTextviewVAlues();
                        }
                    }else {
                        // The server answered but reported no success, so nothing is stored and
                        // the exam list is opened instead.
                        Toast.makeText(getApplicationContext(), "No data available For this Exam.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(),ExamListActivity.class);
                        intent.putExtra("ExamCategory",examCategory);
                        startActivity(intent);
                    }

                }  catch (JSONException e) {
                    // Reached when the body is not valid JSON or lacks "success" or "question"; as
                    // with an empty result, the user is sent back to the exam list.
                    Toast.makeText(getApplicationContext(), "No data available For this Exam.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(),ExamListActivity.class);
                    intent.putExtra("ExamCategory",examCategory);
                    startActivity(intent);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the exam content is hidden, a white snackbar with red text
                // is shown, and the exam list screen is opened.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView1= (TextView) snackBarView.findViewById(R.id.snackbar_text);
                snackbar.show();
                textView1.setTextColor(Color.RED);
                parentLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getApplicationContext(),ExamListActivity.class);
                intent.putExtra("ExamCategory",examCategory);
                startActivity(intent);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("examid",ExamId);
                return param;
            }
        };
        // 300 * 10000 = 3,000,000 ms, a 50-minute timeout per attempt, used with Volley's default
        // retry count and backoff multiplier.
        int socketTimeout = 300 * 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // The tag names this request in the shared application queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_QuestionDetails");

    }
    /**
     *showQuestionNumberPanelAlertDialog: In this method ,we want to show the question button alert dialog
     */
    private void showQuestionNumberPanelAlertDialog() {
        // Builds a grid labeled 1 to n, one cell per question, five per row. For 12 questions that
        // gives rows 1–5, 6–10 and 11–12.
        GridView gv = new GridView(this);
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setCancelable(true);
        ab.setMessage("Go to Question");
        ab.setView(gv);
        final AlertDialog ad = ab.create();
        ad.show();

        List<Object> saveEnquiryValuesList = new ArrayList<>();
        for (int i = 0; i < QuestionIdList.size(); i++) {
            saveEnquiryValuesList.add(i+1);
        }
        // The labels start at 1 while grid positions start at 0, so each cell's position is its
        // question's list index.
        gv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, saveEnquiryValuesList));
        gv.setNumColumns(5);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ad.dismiss();
                // Tapping "7" gives position 6. That becomes QuestionNumber, the question is
                // redrawn, and the counter reads "7 / ".
                QuestionNumber= position;

                changeTextviewVAlues();
                String questionNumberText = String.valueOf(QuestionNumber+1);
                tv_question_number.setText(questionNumberText+" / ");
            }
        });


    }

    /**
     * changeTextviewVAlues: change question and answer options value by retrieving all question information of given question Id from sql lite database
     */
    private void changeTextviewVAlues() {
        // qid is updated first so that the clear button and option checks act on this question.
        qid = QuestionIdList.get(QuestionNumber).toString();
        String AnswerOneText,AnswerTwoText,AnswerThreeText,AnswerFourText,AnswerFiveText;
        // The row's values are read from a map and converted with toString, so every key read
        // below must be present in it.
        HashMap<String, String> hashMap = db.getQuestionDetails(qid);
        String questionName = hashMap.get("QuestionName").toString();
        questionNameImg = hashMap.get("QuestionNameImg").toString();
        AnswerOneText = hashMap.get("AnsweroneText").toString();
        AnswerTwoText = hashMap.get("Answertwo").toString();
        AnswerThreeText = hashMap.get("Answerthree").toString();
        AnswerFourText = hashMap.get("Answerfour").toString();
        AnswerFiveText = hashMap.get("Answerfive").toString();
        AnswerOneImg = hashMap.get("AnsweroneImg").toString();
        AnswerTwoImg = hashMap.get("AnswertwoImg").toString();
        AnswerThreeImg = hashMap.get("AnswerthreeImg").toString();
        AnswerFourImg = hashMap.get("AnswerfourImg").toString();
        AnswerFiveImg = hashMap.get("AnswerfiveImg").toString();

        // The question area is cleared first so text or an image from the previous question does
        // not linger.
        tv_question.setText("");
        imgv_questionImg.setImageDrawable(null);
        // The image is loaded only when the text is empty and an image name exists, at 200 by 200
        // from the server's image path plus the stored name. The text is shown only in the
        // opposite case. When both or neither are set, the area stays blank.
        if(questionName.equals("") && !questionNameImg.equals("")){
            imgv_questionImg.getLayoutParams().height = 200;
            imgv_questionImg.getLayoutParams().width = 200;
            Picasso.get().load("https://portal.example/superadmin/"+questionNameImg).into(imgv_questionImg);
        }
        else if(!questionName.equals("") && questionNameImg.equals("")){
            tv_question.setText(questionName);
        }
        // The option images are cleared the same way. Each option gets a stretched 150 by 150
        // image only when its text is empty and an image name exists.
        imgv_opt1.setImageDrawable(null);
        imgv_opt2.setImageDrawable(null);
        imgv_opt3.setImageDrawable(null);
        imgv_opt4.setImageDrawable(null);
        imgv_opt5.setImageDrawable(null);
        if(AnswerOneText.equals("")&&!AnswerOneImg.equals("")){
            imgv_opt1.getLayoutParams().height = 150;
            imgv_opt1.getLayoutParams().width = 150;
            imgv_opt1.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://portal.example/superadmin/"+AnswerOneImg).into(imgv_opt1);
        }
        if(AnswerTwoText.equals("")&&!AnswerTwoImg.equals("")){
            imgv_opt2.getLayoutParams().height = 150;
            imgv_opt2.getLayoutParams().width = 150;
            imgv_opt2.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://portal.example/superadmin/"+AnswerTwoImg).into(imgv_opt2);
        }
        if(AnswerThreeText.equals("")&&!AnswerThreeImg.equals("")){
            imgv_opt3.getLayoutParams().height = 150;
            imgv_opt3.getLayoutParams().width = 150;
            imgv_opt3.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://portal.example/superadmin/"+AnswerThreeImg).into(imgv_opt3);
        }
        if(AnswerFourText.equals("")&&!AnswerFourImg.equals("")){
            imgv_opt4.getLayoutParams().height = 150;
            imgv_opt4.getLayoutParams().width = 150;
            imgv_opt4.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://portal.example/superadmin/"+AnswerFourImg).into(imgv_opt4);
        }
        if(AnswerFiveText.equals("")&&!AnswerFiveImg.equals("")){
            imgv_opt5.getLayoutParams().height = 150;
            imgv_opt5.getLayoutParams().width = 150;
            imgv_opt5.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://portal.example/superadmin/"+AnswerFiveImg).into(imgv_opt5);
        }

        // An option button is hidden only when both its text and its image are the literal string
        // "null". An empty string still leaves the button visible.
        OptionButton1.setVisibility(AnswerOneText.equals("null")&&AnswerOneImg.equals("null") ? View.INVISIBLE : View.VISIBLE);
        OptionButton2.setVisibility(AnswerTwoText.equals("null")&&AnswerTwoImg.equals("null") ? View.INVISIBLE : View.VISIBLE);
        OptionButton3.setVisibility(AnswerThreeText.equals("null")&&AnswerThreeImg.equals("null") ? View.INVISIBLE : View.VISIBLE);
        OptionButton4.setVisibility(AnswerFourText.equals("null")&&AnswerFourImg.equals("null") ? View.INVISIBLE : View.VISIBLE);
        OptionButton5.setVisibility(AnswerFiveText.equals("null")&&AnswerFiveImg.equals("null") ? View.INVISIBLE : View.VISIBLE);


        // The text is set even when empty, so an image-only option shows a bare radio button next
        // to its picture.
        OptionButton1.setText(AnswerOneText);
        OptionButton2.setText(AnswerTwoText);
        OptionButton3.setText(AnswerThreeText);
        OptionButton4.setText(AnswerFourText);
        OptionButton5.setText(AnswerFiveText);
        // All options are unchecked before the saved choice is applied, so no check carries over
        // from the previous question. qid has already changed, so any checked-change callbacks
        // fired here act on the new question.
        clearAll();
        if(hashMap.get("Userselectedanswer")!=null && hashMap.get("Userselectedanswer")!="-1"){
            String str = hashMap.get("Userselectedanswer").toString();
            // A saved "-1" is written back unchanged and then falls to the default case below,
            // leaving every option unchecked.
            if(str.equals("-1")){
                db.updateExamQuestionAnswer(ExamId,qid,"-1");
            }
            int position;
            // A saved "1" to "5" maps to positions 0 to 4; for example "3" gives 2, which checks
            // OptionButton3. Any other value gives -1, and no button is checked.
            switch (str){
                case "1":
                    position = 0;
                    break;
                case "2":
                    position = 1;
                    break;
                case "3":
                    position = 2;
                    break;
                case "4":
                    position = 3;
                    break;
                case "5":
                    position = 4;
                    break;
                default:
                    position = -1;
                    break;

            }
            switch (position){
                case 0:
                    OptionButton1.setChecked(true);
                    break;
                case 1:
                    OptionButton2.setChecked(true);
                    break;
                case 2:
                    OptionButton3.setChecked(true);
                    break;
                case 3:
                    OptionButton4.setChecked(true);
                    break;
                case 4:
                    OptionButton5.setChecked(true);
                    break;
            }
        }

    }

    /**
     * onClickListeners:
     * registers this activity as click listener for the given buttons and images
     */
    private void onClickListeners() {
        btn_next.setOnClickListener(this);
        // The option images and the question image are clickable so they can be opened enlarged.
        // The radio buttons are wired in initUI for checked changes instead.
        imgv_opt1.setOnClickListener(this);
        imgv_opt2.setOnClickListener(this);
        imgv_opt3.setOnClickListener(this);
        imgv_opt4.setOnClickListener(this);
        imgv_opt5.setOnClickListener(this);
        imgv_questionImg.setOnClickListener(this);
        btn_previous_question.setOnClickListener(this);
        btn_list.setOnClickListener(this);
        buttonClearRadioButtons.setOnClickListener(this);
    }

    /**
     * clearAll (); unchecks all option radio buttons
     */
    private void clearAll() {
        // Unchecking a checked button fires onCheckedChanged for it; buttons that are already
        // unchecked fire nothing.
        OptionButton1.setChecked(false);
        OptionButton2.setChecked(false);
        OptionButton3.setChecked(false);
        OptionButton4.setChecked(false);
        OptionButton5.setChecked(false);

    }

    /**
     * initUI is used to initialize variables for given activity
     */
    private void initUI() {

        btn_next = findViewById(R.id.img_next_question);
        btn_list = findViewById(R.id.img_list_button);
        btn_previous_question = findViewById(R.id.img_previous_question);
        tv_question = findViewById(R.id.tv_question);
        tv_question_number = findViewById(R.id.tv_question_number);
        tv_totalquestions = findViewById(R.id.tv_question_outof);
        OptionButton1 = findViewById(R.id.rb_optionone);
        OptionButton2 = findViewById(R.id.rb_optiontwo);
        OptionButton3 = findViewById(R.id.rb_optionthree);
        OptionButton4 = findViewById(R.id.rb_optionfour);
        OptionButton5 = findViewById(R.id.rb_optionfive);
        imgv_opt1 = findViewById(R.id.imgv_opt1);
        imgv_opt2 = findViewById(R.id.imgv_opt2);
        imgv_opt3 = findViewById(R.id.imgv_opt3);
        imgv_opt4 = findViewById(R.id.imgv_opt4);
        imgv_opt5 = findViewById(R.id.imgv_opt5);
        imgv_questionImg = findViewById(R.id.imgv_questionImg);
        buttonClearRadioButtons = findViewById(R.id.btn_clear_radiobutton);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        parentLayout = findViewById(R.id.relativelayout_start_examination);
        // Option checks reach the database only through onCheckedChanged, so these registrations
        // are what saves answers.
        OptionButton1.setOnCheckedChangeListener(this);
        OptionButton2.setOnCheckedChangeListener(this);
        OptionButton3.setOnCheckedChangeListener(this);
        OptionButton4.setOnCheckedChangeListener(this);
        OptionButton5.setOnCheckedChangeListener(this);
        // Keeps the clear button's caption as written in the layout.
        buttonClearRadioButtons.setTransformationMethod(null);
    }

    /**
     * onClick(View v): onclick listener for number of buttons
     * defining onclick listeners for buttons next question and previous question buttons
     * onclick listener for list and change text method are defined here so visually user can see that question number change according to his button press
     * @param v the view button
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.img_next_question:
                chnageTextviewValuesForNextQuestion();
                break;
            case R.id.img_previous_question:
                chnageTextviewValuesForPreviousQuestion();
                break;
            case R.id.img_list_button:
                showQuestionNumberPanelAlertDialog();
                break;
            // Clear unchecks every option and writes "-1" for the shown question, the same value a
            // fresh question is stored with.
            case R.id.btn_clear_radiobutton:
                clearAll();
                db.updateExamQuestionAnswer(ExamId, qid, "-1");
                break;
            // Each image view opens whatever name is stored for its option, even if no image was
            // drawn for it because the option also has text.
            case R.id.imgv_opt1:
                openImageinAlertDialogue(AnswerOneImg,"Answer One");
                break;
            case R.id.imgv_opt2:
                openImageinAlertDialogue(AnswerTwoImg,"Answer Two");
                break;
            case R.id.imgv_opt3:
                openImageinAlertDialogue(AnswerThreeImg,"Answer Three");
                break;
            case R.id.imgv_opt4:
                openImageinAlertDialogue(AnswerFourImg,"Answer Four");
                break;
            case R.id.imgv_opt5:
                openImageinAlertDialogue(AnswerFiveImg,"Answer Five");
                break;
            case R.id.imgv_questionImg:
                openImageinAlertDialogue(questionNameImg,"Question");
                break;

        }
    }

    private void openImageinAlertDialogue(String imagestr,String optionName) {
        // Shows the named image stretched to 500 by 500 in a dialog titled with the option's
        // label, with margins of 80 on the left and 50 elsewhere.
        AlertDialog.Builder goProOfferDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyleForImage);
        goProOfferDialog.setTitle(optionName);
        final View goProOfferView = LayoutInflater.from(this).inflate(R.layout.image_alertdialogue, null);
        ImageView image = goProOfferView.findViewById(R.id.goProDialogImage);
        setMargins(image, 80, 50, 50, 50);
        image.getLayoutParams().height = 500;
        image.getLayoutParams().width = 500;
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://portal.example/superadmin/" + imagestr).into(image);
        goProOfferDialog.setView(goProOfferView);
        // The handler is empty because an AlertDialog closes itself after any of its buttons is
        // pressed.
        goProOfferDialog.setNeutralButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        goProOfferDialog.show();

    }
    private void setMargins(ImageView imageview, int left, int top, int right, int bottom) {
        // Margins are applied only when the view's layout params support them, otherwise nothing
        // changes; requestLayout makes the new margins take effect.
        if (imageview.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) imageview.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            imageview.requestLayout();
        }
    }

    /**
     * chnageTextviewValuesForPreviousQuestion(): change text value of question and options according to question press
     * if user press previous question button than visually we want to show previous question as well as selected answer if user is previously selected it
     */
    private void chnageTextviewValuesForPreviousQuestion() {
        // Moves back only from index 1 or higher. At index 0 the method returns early and the
        // screen is not redrawn.
        if(QuestionNumber>0&&QuestionNumber<=QuestionIdList.size())
            QuestionNumber--;
        else
            return;
        changeTextviewVAlues();
        String questionNumberText = String.valueOf(QuestionNumber+1);
        tv_question_number.setText(questionNumberText+" / ");
    }


    /**
     * chnageTextviewValuesForNextQuestion(): change text value of question and options according to question press
     * if user press next question button than visually we want to show next question as well as selected answer if user is previously selected it
     */
    private void chnageTextviewValuesForNextQuestion() {

        // Moves forward only while the index is below the last one. With 10 questions, index 8
        // goes to 9, and at 9 the method returns without redrawing.
        if(QuestionNumber>=0&&QuestionNumber<(QuestionIdList.size()-1))
            QuestionNumber++;
        else
            return;
        changeTextviewVAlues();
        String questionNumberText = String.valueOf(QuestionNumber+1);
        tv_question_number.setText(questionNumberText+" / ");

    }

    /**
     * onCheckedChanged(CompoundButton buttonView, boolean isChecked): on checked change radioButton functionality break here
     * @param buttonView the radio button view
     * @param isChecked it is true if it is checked otherwise false
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks every option, then re-applies isChecked to the button that fired and stores its
        // option number for qid. CompoundButton does not call the listener again for a button
        // whose own change is still being delivered, so re-checking that button here does not
        // loop. Callbacks fired for other options return before the write below, so the touched
        // button's number is written last.
        clearAll();
        switch (buttonView.getId()){
            case R.id.rb_optionone:
                OptionButton1.setChecked(isChecked);
                // The number is written whatever isChecked is, so a button that fires because it
                // was unchecked also writes its own number.
                db.updateExamQuestionAnswer(ExamId,qid,"1");
                break;
            case R.id.rb_optiontwo:
                OptionButton2.setChecked(isChecked);
                db.updateExamQuestionAnswer(ExamId,qid,"2");
                break;
            case R.id.rb_optionthree:
                OptionButton3.setChecked(isChecked);
                db.updateExamQuestionAnswer(ExamId,qid,"3");
                break;
            case R.id.rb_optionfour:
                OptionButton4.setChecked(isChecked);
                db.updateExamQuestionAnswer(ExamId,qid,"4");
                break;
            case R.id.rb_optionfive:
                OptionButton5.setChecked(isChecked);
                db.updateExamQuestionAnswer(ExamId,qid,"5");
                break;

        }


    }
}
