/*
 * Shows an exam's name, question count, total marks and fixed instructions, and starts the exam
 * once the acceptance checkbox is ticked. onCreate reads the intent extras into fields first,
 * binds the views, attaches the click listener, and fills in the instruction lines and then the
 * exam details, so each step depends on the ones before it. A status of "1" marks an exam already
 * under way: the checkbox comes pre-ticked and the button reads "Continue Exam". Tapping the
 * button forwards the exam id, category and question count to the examination screen and closes
 * this one.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;
import com.galbetor.student.Utils.ExamDatabase;

public class TestInstructionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_exam_description,  tv_optionOne, tv_optionTwo, tv_optionThree, tv_optionFour,tv_graymark,tv_greenmark,tv_redmark;
    private TextView tv_totalMarks,tv_exam_name,tv_numberOfQuestions,tv_totaltime;
    private CheckBox chechbox;
    private Button btn_taketest;
    String examDescription, totalmarks, numberofquestions, examName,totaltime;
    private String ExamId,ExamStatusValue;
    private String examCategories;
    private ExamDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instruction);
        db = new ExamDatabase(getApplicationContext());
        // Must run before the views are filled and before the status check below, which reads
        // ExamStatusValue.
        getIntentData();
        initUi();
        listeners();
        // No request is made here; the four instruction lines are fixed strings set on the bound
        // views.
        webserviceCallforExamInstructions();
        tv_exam_name.setText(examName);
        tv_numberOfQuestions.setText(numberofquestions);
        tv_totalMarks.setText(totalmarks);
        //checking the status of exam and accordingly changing the text name over button..
        if(ExamStatusValue.equals("0")){
            btn_taketest.setText("Take Test");
        }else if(ExamStatusValue.equals("1")){
            // Pre-ticking lets a resumed exam start with one tap, since onClick proceeds only when
            // the box is checked.
            chechbox.setChecked(true);
            btn_taketest.setText("Continue Exam");
        }
    }

    private void webserviceCallforExamInstructions() {

        tv_optionOne.setText("1. " + " Only one question will  be displayed on the screen at a time. For moving to the next or previous question, click-on \" >> or << \" at the bottom of the screen.");
        tv_optionTwo.setText("2. " + "You can pause examination and resume the same exam whenever you want.");
        tv_optionThree.setText("3. " + "Once you will submit the exam, you will be redirected to result screen.");
        tv_optionFour.setText("4. " + "To view enlarged image, click on image.");
    }

    private void getIntentData() {
        Intent gettingIntent = getIntent();
        examName = gettingIntent.getStringExtra("examName");
        numberofquestions = gettingIntent.getStringExtra("numberofquestions");
        totalmarks = gettingIntent.getStringExtra("totalmarks");
        ExamId = gettingIntent.getStringExtra("ExamId");
        ExamStatusValue = gettingIntent.getStringExtra("StatusValue");
        examCategories = gettingIntent.getStringExtra("ExamCategory");
    }

    private void listeners() {
        btn_taketest.setOnClickListener(this);
    }

    private void initUi() {
        tv_exam_name = (TextView) findViewById(R.id.tv_exam_name);
        tv_numberOfQuestions = (TextView) findViewById(R.id.tv_numberOfQuestions);
        tv_totalMarks = (TextView) findViewById(R.id.tv_totalMarks);
        tv_optionOne = (TextView) findViewById(R.id.tv_optionone);
        tv_optionTwo = (TextView) findViewById(R.id.tv_optiontwo);
        tv_optionThree = (TextView) findViewById(R.id.tv_optionthree);
        tv_optionFour = (TextView) findViewById(R.id.tv_optionfour);
        chechbox = (CheckBox) findViewById(R.id.checkbox);
        btn_taketest = (Button) findViewById(R.id.btn_taketest);
        // Clearing the transformation method turns off the button's default all-caps styling, so
        // "Take Test" shows in the case given.
        btn_taketest.setTransformationMethod(null);
    }

    @Override
    public void onClick(View view) {
        // The checkbox is the acceptance gate; while it is unticked, only a toast appears and
        // nothing starts.
        if (chechbox.isChecked()) {
                Intent intent = new Intent(getApplicationContext(), StartExaminationActivity.class);
                intent.putExtra("ExamId", ExamId);
                intent.putExtra("ExamCategory",examCategories);
                intent.putExtra("numberofquestions",numberofquestions);
                startActivity(intent);
            // Finishing removes the instructions from the back stack, so leaving the exam does not
            // come back to this screen.
            finish();
        }
        else{
            Toast.makeText(getApplicationContext(), "Please accept the term and condition to continue",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_home){
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                // Same home action as the other student screens: the home screen opens in a new
                // task and the old task is cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
