/*
 * Lets a user record how a session was actually held (date, start and end times, topic, content
 * covered, comments, content beyond the syllabus and teaching methods) and posts it to the server.
 * Fields are prefilled from intent extras, preferring recorded completion values and falling back
 * to the planned ones. Date and time fields open pickers, and the methods field opens a checkbox
 * dialog whose choices live in checkBoxList and selectedCheckBoxList plus a free-text
 * otherTeachingMethods string. Saving runs validation, a yes/no confirmation, then a Volley POST.
 * Only a success reply writes the same details to the local SQLite copy and moves on to the
 * session summary.
 */
package com.galbetor.faculty.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.CommonFiles.StringOperation;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own fields and button and also for the checkboxes and
 * OK button of the methods dialog, so onClick dispatches on view id for both.
 */
public class UpdateCompletionDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * edittextOther belongs to the methods dialog and is looked up again each time that dialog is
     * built, so it refers to the latest dialog instance.
     */
    private EditText edittextSessionDate,edittextStartTime,edittextEndTime,edittextCompletionTopic,edittextCompletionSyllabus,edittextComments,edittextContentBeyondSyllabus,edittextOther,edittextTeachingMethodologies;
    /**
     * Holds the last picked date, so reopening the date picker starts on it; until a date is
     * picked it holds the time the activity was created.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private CoordinatorLayout coordinatorLayout;
    /**
     * The methods dialog currently built; the OK branch of onClick dismisses it through this
     * field.
     */
    private Dialog dialog;
    /**
     * Every chosen method label, including "*"-prefixed other entries read from the intent; it
     * decides which boxes start checked and what the methods field shows.
     */
    ArrayList<String> checkBoxList;
    private ProgressDialog pDialog;
    private SQLiteHandler db;
    /**
     * selectedCheckBoxList holds only checkbox labels, never starred entries, and is what is
     * posted as teaching_method; otherTeachingMethodList is rebuilt from otherTeachingMethods at
     * save time.
     */
    private  ArrayList<String> otherTeachingMethodList,selectedCheckBoxList;
    private Button buttonUpdateCompletionDetails;

    /**
     * Looked up inside each new methods dialog, so these refer to the boxes of the dialog built
     * most recently; their label text is the value that gets stored.
     */
    private CheckBox checkboxQAndA,
            checkboxDrillAndPractice,
            checkboxDiscussion,
            checkboxMentalModelling,
            checkboxChalkPiece,
            checkboxEnquiry,
            checkboxPowerPointPresentation,
            checkboxSmartBoard,
            checkboxVideoClips,
            checkboxDiscoveryLearning,
            checkboxLecturing,
            checkboxCaseStudy,
            checkboxProjetBasedLearning,
            checkboxDemonstrating,
            checkboxGroupDiscussion,
            checkboxUseofModels,
            checkboxClassProjects,
            checkboxStudentSeminar,
            checkboxQuiz;

    private Button buttonOk;
    private ImageView closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi must run before the intent data is applied, because that step writes into the
        // views and into selectedCheckBoxList, which initUi creates.
        setContentView(R.layout.activity_update_completion_details);
        initUi();
        setIntentDataTorespectiveFields();
    }

    /**
     * Each branch prefers the completion value and falls back to the planned one. The literal text
     * "null" or an empty string counts as missing. Every extra read here is dereferenced directly,
     * so callers must pass all of them as non-null strings.
     */
    private void setIntentDataTorespectiveFields() {
        // A completion date of "0000-00-00" counts as unset, so the planned session date is shown
        // instead.
        if(!getIntent().getStringExtra("completiondate").equalsIgnoreCase("null") && getIntent().getStringExtra("completiondate").length()!=0&& !getIntent().getStringExtra("completiondate").equalsIgnoreCase("0000-00-00")){
            edittextSessionDate.setText(getIntent().getStringExtra("completiondate"));
        }else if(!getIntent().getStringExtra("sessiondate").equalsIgnoreCase("null") && getIntent().getStringExtra("sessiondate").length()!=0){
            edittextSessionDate.setText(getIntent().getStringExtra("sessiondate"));
        }else {
            edittextSessionDate.setText("");
        }

        // A completion time of "12:00 am" (any case) counts as unset; with completionStartTime
        // "12:00 AM" and starttime "09:30 am", the field shows "09:30 am".
        if(!getIntent().getStringExtra("completionStartTime").equalsIgnoreCase("null") && getIntent().getStringExtra("completionStartTime").length()!=0&& !getIntent().getStringExtra("completionStartTime").equalsIgnoreCase("12:00 am")){
            edittextStartTime.setText(getIntent().getStringExtra("completionStartTime"));
        }else  if(!getIntent().getStringExtra("starttime").equalsIgnoreCase("null") && getIntent().getStringExtra("starttime").length()!=0){
            edittextStartTime.setText(getIntent().getStringExtra("starttime"));
        }else {
            edittextStartTime.setText("");
        }

        if(!getIntent().getStringExtra("completionEndtime").equalsIgnoreCase("null") && getIntent().getStringExtra("completionEndtime").length()!=0&& !getIntent().getStringExtra("completionEndtime").equalsIgnoreCase("12:00 am")){
            edittextEndTime.setText(getIntent().getStringExtra("completionEndtime"));
        }else   if(!getIntent().getStringExtra("endtime").equalsIgnoreCase("null") && getIntent().getStringExtra("endtime").length()!=0){
            edittextEndTime.setText(getIntent().getStringExtra("endtime"));
        }else {
            edittextEndTime.setText("");
        }

        // The times sent are the ones shown (callers pass "hh:mm aa"; an unset completion time
        // shows the planned one).
        passedStartTime = CreateOrUpdateSessionActivity.to24Hour(edittextStartTime.getText().toString());
        passedEndTime = CreateOrUpdateSessionActivity.to24Hour(edittextEndTime.getText().toString());

       // A value made only of two double-quote characters counts as empty, the same as "null" or
       // "".
       if(!getIntent().getStringExtra("completionTopic").equalsIgnoreCase("null") && getIntent().getStringExtra("completionTopic")
                .length()!=0&& !getIntent().getStringExtra("completionTopic").equalsIgnoreCase("\"\"")){
            getIntent().getStringExtra("completionTopic").replaceAll("^\"|\"$", "");
            edittextCompletionTopic.setText(getIntent().getStringExtra("completionTopic"));
        }else  if(!getIntent().getStringExtra("proposedtopic").equalsIgnoreCase("null") && getIntent().getStringExtra("proposedtopic")
               .length()!=0&& !getIntent().getStringExtra("proposedtopic").equalsIgnoreCase("\"\"")){
            edittextCompletionTopic.setText(getIntent().getStringExtra("proposedtopic"));
        }else {
            edittextCompletionTopic.setText("");
        }

        // Content falls back to the proposed content under the same rules as the topic.
        if(!getIntent().getStringExtra("completionContent").equalsIgnoreCase("null") && getIntent().getStringExtra("completionContent")
                .length()!=0&& !getIntent().getStringExtra("completionContent").equalsIgnoreCase("\"\""))
        {
            edittextCompletionSyllabus.setText(getIntent().getStringExtra("completionContent"));
        }
        else  if(!getIntent().getStringExtra("proposedcontent").equalsIgnoreCase("null") && getIntent().getStringExtra("proposedcontent")
                .length()!=0&& !getIntent().getStringExtra("proposedcontent").equalsIgnoreCase("\"\"")){
            edittextCompletionSyllabus.setText(getIntent().getStringExtra("proposedcontent"));
        }
        else {
            edittextCompletionSyllabus.setText("");
        }
        // Comments and content beyond the syllabus have no planned value to fall back to, so they
        // are either the stored text or empty.
        if(!getIntent().getStringExtra("comment").equalsIgnoreCase("null") && getIntent().getStringExtra("comment").length()!=0&& !getIntent().getStringExtra("comment").equalsIgnoreCase("\"\"")){
            edittextComments.setText(getIntent().getStringExtra("comment"));
        }else {
            edittextComments.setText("");
        }
        if(!getIntent().getStringExtra("contentBeyondSyllabus").equalsIgnoreCase("null") && getIntent().getStringExtra("contentBeyondSyllabus")
                .length()!=0&& !getIntent().getStringExtra("contentBeyondSyllabus").equalsIgnoreCase("\"\"")){
            edittextContentBeyondSyllabus.setText(getIntent().getStringExtra("contentBeyondSyllabus"));
        }else {
            edittextContentBeyondSyllabus.setText("");
        }

        // Puts the cursor after any prefilled text so typing continues at the end.
        edittextCompletionTopic.setSelection(edittextCompletionTopic.getText().length());
        edittextCompletionSyllabus.setSelection( edittextCompletionSyllabus.getText().length());
        edittextComments.setSelection( edittextComments.getText().length());
        edittextContentBeyondSyllabus.setSelection(edittextContentBeyondSyllabus.getText().length());
        // getting selected check box
        if(getIntent().getStringExtra("teachingMethodologies").length()!=0){
            checkBoxList = new ArrayList<String>();
            // Example: "Quiz,*Role play" gives the field "Quiz", selectedCheckBoxList [Quiz],
            // otherTeachingMethods "Role play", while checkBoxList keeps both raw entries.
            String[] item = getIntent().getStringExtra("teachingMethodologies").split(",");
            checkBoxList = new ArrayList<String>(Arrays.asList(item));
            if(checkBoxList.size()!=0){
                for (int i=0;i<checkBoxList.size();i++){
                      // Takes the first character of the entry, or "" for an empty entry, so
                      // substring is not called on an empty string.
                      String  item1 = checkBoxList.get(i).isEmpty() ||  checkBoxList.get(i).equalsIgnoreCase("") || checkBoxList.get(i).length() == 0 ? "" : checkBoxList.get(i).substring(0, 1);
                    // A leading "*" marks free-text methods; the star is stripped and the rest is
                    // joined onto otherTeachingMethods with commas.
                    if(item1.equalsIgnoreCase("*")){
                        if(otherTeachingMethods.length()==0){
                             otherTeachingMethods = checkBoxList.get(i).substring(1,checkBoxList.get(i).length());
                        }else {
                            otherTeachingMethods=otherTeachingMethods+","+checkBoxList.get(i).substring(1,checkBoxList.get(i).length());
                        }
                    }else {
                        // Checks the length of the field's text, so the first label is written
                        // alone and later ones are appended after a comma.
                        if(edittextTeachingMethodologies.length()==0){
                            edittextTeachingMethodologies.setText(checkBoxList.get(i));
                            selectedCheckBoxList.add(checkBoxList.get(i));
                        }else {
                            edittextTeachingMethodologies.setText(edittextTeachingMethodologies.getText().toString()+","+checkBoxList.get(i));
                            selectedCheckBoxList.add(checkBoxList.get(i));
                        }
                    }
                }
            }
        }else {
            // An empty extra still leaves a non-null list, which the dialog and checkbox handlers
            // rely on.
            checkBoxList = new ArrayList<String>();
        }
    }


    private void initUi() {
        // edittext on click so adding below cide to hide the keyboard
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //progress dialog
        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        // Not cancelable, so the user cannot dismiss it while a request is running; the response
        // and error handlers dismiss it.
        pDialog.setCancelable(false);
        db = new SQLiteHandler(this);
        // Both lists must exist before setIntentDataTorespectiveFields adds to
        // selectedCheckBoxList.
        otherTeachingMethodList = new ArrayList<String>();
        selectedCheckBoxList = new ArrayList<String>();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutperformance);
        buttonUpdateCompletionDetails = (Button) findViewById(R.id.btn_update_completion_details);
        // Clearing the transformation method shows the button text in the case it was written
        // rather than transformed.
        buttonUpdateCompletionDetails.setTransformationMethod(null);
        edittextSessionDate = (EditText) findViewById(R.id.edt_session_date);
        edittextStartTime = (EditText) findViewById(R.id.edt_start_time);
        edittextEndTime = (EditText) findViewById(R.id.edt_end_time);
        edittextCompletionTopic = (EditText) findViewById(R.id.edt_completion_topic);
        edittextCompletionSyllabus = (EditText) findViewById(R.id.edt_complition_syllabus);
        edittextComments = (EditText) findViewById(R.id.edt_comments);
        edittextContentBeyondSyllabus = (EditText) findViewById(R.id.edt_content_beyond_syllabus);
        edittextTeachingMethodologies = (EditText) findViewById(R.id.edt_teaching_methodologies);
        // These fields are not focusable, so a tap reaches onClick and opens a picker or dialog
        // instead of the keyboard; their text changes only through those.
        edittextSessionDate.setFocusable(false);
        edittextStartTime.setFocusable(false);
        edittextEndTime.setFocusable(false);
        edittextTeachingMethodologies.setFocusable(false);

        edittextSessionDate.setOnClickListener(this);
        edittextStartTime.setOnClickListener(this);
        edittextEndTime.setOnClickListener(this);
        edittextTeachingMethodologies.setOnClickListener(this);
        buttonUpdateCompletionDetails.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action starts the navigation screen in a cleared task, so back does not return
        // here.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // getCurrentFocus can return null, and the resulting exception is ignored so the click is
        // still handled.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        switch (v.getId()) {
            // A CheckBox click listener runs after the box has toggled, so
            // getSelectedCheckBoxvalue sees the new checked state.
            case R.id.chkb_QandA:
                getSelectedCheckBoxvalue(checkboxQAndA);
                break;
            case R.id.chkb_DrillAndpractise:
                getSelectedCheckBoxvalue(checkboxDrillAndPractice);
                break;
            case R.id.chkb_discussion:
                getSelectedCheckBoxvalue(checkboxDiscussion);
                break;
            case R.id.chkb_mentalmodelling:
                getSelectedCheckBoxvalue(checkboxMentalModelling);
                break;
            case R.id.chkb_chalkpiece:
                getSelectedCheckBoxvalue(checkboxChalkPiece);
                break;
            case R.id.chkb_inquiry:
                getSelectedCheckBoxvalue(checkboxEnquiry);
                break;
            case R.id.chkb_powerpoint:
                getSelectedCheckBoxvalue(checkboxPowerPointPresentation);
                break;
            case R.id.chkb_smartboard:
                getSelectedCheckBoxvalue(checkboxSmartBoard);
                break;
            case R.id.chkb_videoclips:
                getSelectedCheckBoxvalue(checkboxVideoClips);
                break;
            case R.id.chkb_discoverylearning:
                getSelectedCheckBoxvalue(checkboxDiscoveryLearning);
                break;
            case R.id.chkb_lecturing:
                getSelectedCheckBoxvalue(checkboxLecturing);
                break;
            case R.id.chkb_casestudy:
                getSelectedCheckBoxvalue(checkboxCaseStudy);
                break;
            case R.id.chkb_projectbasedlearning:
                getSelectedCheckBoxvalue(checkboxProjetBasedLearning);
                break;
            case R.id.chkb_demonstrating:
                getSelectedCheckBoxvalue(checkboxDemonstrating);
                break;
            case R.id.chkb_groupdiscussion:
                getSelectedCheckBoxvalue(checkboxGroupDiscussion);
                break;
            case R.id.chkb_useofmodels:
                getSelectedCheckBoxvalue(checkboxUseofModels);
                break;
            case R.id.chkb_classprojects:
                getSelectedCheckBoxvalue(checkboxClassProjects);
                break;
            case R.id.chkb_studentseminar:
                getSelectedCheckBoxvalue(checkboxStudentSeminar);
                break;
            case R.id.chkb_quiz:
                getSelectedCheckBoxvalue(checkboxQuiz);
                break;
            case R.id.edt_teaching_methodologies:
                openAlertDialogToSelectMethodologies();
                break;
            case R.id.edt_session_date:
                // The picker opens on the date held in myCalendar; the chosen date goes through
                // datePickerListener.
                new DatePickerDialog(this, R.style.datepicker, datePickerListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edt_start_time:
                // The type string tells the picker listener which of the two posted times to
                // update.
                setTimeToRespectiveFields(edittextStartTime,"starttime");
                break;
            case R.id.edt_end_time:
                setTimeToRespectiveFields(edittextEndTime,"endtime");
                break;
            case R.id.btn_update_completion_details:
                checkAllValidations();
                break;
            // OK rebuilds the methods field from checkBoxList plus the other box; the X icon of
            // the dialog also comes here.
            case R.id.btn_ok:
                dialog.dismiss();
                // With an empty other box, the other text is cleared and only non-starred entries
                // of checkBoxList are shown.
                if (edittextOther.getText().length() == 0) {
                    otherTeachingMethods = "";
                    teachingMethodologies = TextUtils.join(",", checkBoxList);
                    if (checkBoxList.size() != 0) {
                        String teachingMethods = "";
                        // Starred entries are skipped, so other text read from the intent is not
                        // shown twice; it comes back only through the other box.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            String item = checkBoxList.get(i).isEmpty() || checkBoxList.get(i).equalsIgnoreCase("") || checkBoxList.get(i).length() == 0 ? "" : checkBoxList.get(i).substring(0, 1);
                            if (item.equalsIgnoreCase("*")) {
                            } else {
                                if (teachingMethods.length() == 0) {
                                    teachingMethods = checkBoxList.get(i);
                                } else {
                                    teachingMethods = teachingMethods + "," + checkBoxList.get(i);
                                }
                            }

                        }
                        edittextTeachingMethodologies.setText(teachingMethods);
                    } else {
                        // An empty checkBoxList leaves the field empty, since otherTeachingMethods
                        // was just set to "".
                        edittextTeachingMethodologies.setText(otherTeachingMethods);
                    }
                } else {
                    // The other text is kept as typed; it may hold several comma-separated
                    // methods, which checkAllTeachingMethods splits at save time.
                    otherTeachingMethods = edittextOther.getText().toString();
                    teachingMethodologies = TextUtils.join(",", checkBoxList);
                    if (checkBoxList.size() != 0) {
                        String teachingMethods = "";
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            String item = checkBoxList.get(i).substring(0, 1);
                            if (item.equalsIgnoreCase("*")) {
                            } else {
                                if (teachingMethods.length() == 0) {
                                    teachingMethods = checkBoxList.get(i);
                                } else {
                                    teachingMethods = teachingMethods + "," + checkBoxList.get(i);
                                }
                            }
                        }

                        // Example: checkBoxList [Quiz, *Role play] and other box "Debate" show
                        // "Quiz,Debate"; with only starred entries or none, just "Debate" is
                        // shown.
                        if (teachingMethods.length() == 0) {
                            edittextTeachingMethodologies.setText(otherTeachingMethods);
                        } else {
                            edittextTeachingMethodologies.setText(teachingMethods + "," + otherTeachingMethods);
                        }
                    } else {
                        edittextTeachingMethodologies.setText(otherTeachingMethods);
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is reported; saving continues to the
     * confirmation only when all pass.
     */
    private void checkAllValidations(){
        String sessionDate = edittextSessionDate.getText().toString();
        // "0000-00-00" is rejected the same way as an empty date, matching how the prefill treats
        // it.
        if (sessionDate.length() == 0 || sessionDate.equalsIgnoreCase("0000-00-00")) {
            Toast.makeText(UpdateCompletionDetailsActivity.this, "Please enter completion date", Toast.LENGTH_SHORT).show();
        }
        else if (edittextCompletionTopic.getText().length()==0) {
            Toast.makeText(UpdateCompletionDetailsActivity.this, "Please enter completion topic", Toast.LENGTH_SHORT).show();
        } else if (edittextCompletionSyllabus.getText().length()==0) {
            Toast.makeText(UpdateCompletionDetailsActivity.this, "Please enter content syllabus", Toast.LENGTH_SHORT).show();
        }else if (edittextCompletionTopic.getText().length() > 500) {
            Toast.makeText(UpdateCompletionDetailsActivity.this, "Completion topic should not more than 500 characters.", Toast.LENGTH_SHORT).show();
        } else if (edittextCompletionSyllabus.getText().length() > 1000) {
            Toast.makeText(UpdateCompletionDetailsActivity.this, "Completion content should not more than 1000 characters.", Toast.LENGTH_SHORT).show();
        }
        else {
            openAlertDialogToacknowledge();
        }
    }

    private void openAlertDialogToacknowledge() {
        // A local dialog, separate from the dialog field, so confirming does not replace the
        // methods dialog reference used by the OK handler.
        final Dialog dialog = new Dialog(UpdateCompletionDetailsActivity.this);
        dialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Full-width layout params, applied once the dialog is showing.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button buttonYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button buttonNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.text_warningmessage);
        ImageView imageViewExitImage = (ImageView) dialog.findViewById(R.id.exit_image);
        imageViewExitImage.setImageResource(R.drawable.warning_icon);
        textViewMessage.setText("Do you want to update completion details of current session ?");
        buttonYes.setTransformationMethod(null);
        buttonNo.setTransformationMethod(null);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only Yes continues to the request; No just closes the dialog and leaves all
                // fields as they are.
                checkAllTeachingMethods();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Turns the free-text methods into starred form for the local copy while keeping the raw text
     * for the server. Example: "Role play,Debate" becomes "*Role play,*Debate".
     */
    private void checkAllTeachingMethods(){
        String nonConvertedTeachingMethod=otherTeachingMethods;
        otherTeachingMethodList.clear();
        String[] item = otherTeachingMethods.split(",");
        otherTeachingMethodList  = new ArrayList<String>(Arrays.asList(item));
        // For an empty otherTeachingMethods, split gives one empty element, whose list prints as
        // "[]", so no lone "*" is produced and the joined result is "".
        if( otherTeachingMethodList.size()!=0 && !otherTeachingMethodList.toString().equalsIgnoreCase("[]")) {
            for (int i = 0; i < otherTeachingMethodList.size(); i++) {
                otherTeachingMethodList.set(i, "*" + (otherTeachingMethodList.get(i)));
            }
        }
        // Passes the starred other methods, the checkbox labels, and the unstarred other text, in
        // that order.
        webServiceCalltoUpdateCompletionDetails(TextUtils.join(",",otherTeachingMethodList),
                TextUtils.join(",",selectedCheckBoxList),nonConvertedTeachingMethod);
    }

    /**
     * Times posted to the server as zero-padded 24-hour "HH:mm"; both are set during prefill and
     * replaced by the time picker.
     */
    private String passedStartTime="00:00";
    private String passedEndTime="00:00";
    /**
     * Comma-separated free-text methods without stars; the methods dialog clears it while open and
     * the OK handler sets it again.
     */
    private String otherTeachingMethods="";
    private String teachingMethodologies="";

    /**
     * function to make web service call to send the details for updatin completions information**/

    private void webServiceCalltoUpdateCompletionDetails(final String otherMethods,
                                                         final String teachingMethods,final String nonConvertedotherTeachingMethods) {
        // Tag used to cancel the request
        String tag_string_update_session_completion_details = "req_update_completion_details_session";
        pDialog.setMessage("Updating completion details... ");
        // The progress dialog is shown before the request is queued and is dismissed first thing
        // in each response handler.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_COMPLETION_DETAILS, new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                // Dismissed on every reply, success or not, before the body is parsed.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Local storage and navigation happen only on success.
                    boolean success = jObj.getBoolean("success");
                    if (success == true) {

                        // The local copy is built from the fields as they are when the reply
                        // arrives.
                        String sessiondate = edittextSessionDate.getText().toString();
                        // The local copy stores the times with seconds and a six-digit fraction
                        // added, so "09:05" becomes "09:05:00.000000". The server receives the times
                        // without this suffix.
                        String CompletionsTarttTime =passedStartTime+":00.000000";
                        String CompletionsEndTime = passedEndTime+":00.000000";
                        String CompletionsTopic=edittextCompletionTopic.getText().toString();
                        String CompletionsSyllabus=edittextCompletionSyllabus.getText().toString();
                        String CompleteComments=edittextComments.getText().toString();
                        String Contentbeyond=edittextContentBeyondSyllabus.getText().toString();

                        // removing special symbols before storing
                        String CompletionsTopic1 = StringOperation.removeQuotesAndSpecialSymbols(CompletionsTopic);
                        String CompletionsSyllabus1 = StringOperation.removeQuotesAndSpecialSymbols(CompletionsSyllabus);
                        String CompleteComments1 = StringOperation.removeQuotesAndSpecialSymbols(CompleteComments);
                        String Contentbeyond1 = StringOperation.removeQuotesAndSpecialSymbols(Contentbeyond);

                        // Builds the stored method list as checkbox labels followed by starred
                        // other methods; "Quiz" and "*Debate" give "Quiz,*Debate", the same format
                        // the prefill parses back.
                        String teachingMethodologiesType = "";
                        if(teachingMethods.length()==0 && otherMethods.length()==0){
                            teachingMethodologiesType = "";
                        }else if(teachingMethods.length()==0 && otherMethods.length()!=0){
                            teachingMethodologiesType = otherMethods;
                        }else if(teachingMethods.length()!=0 && otherMethods.length()==0){
                            teachingMethodologiesType = teachingMethods;
                        }else if(teachingMethods.length()!=0 && otherMethods.length()!=0){
                            teachingMethodologiesType = teachingMethods+","+otherMethods;
                        }

                        // The same session id sent to the server selects the local row to update
                        // and is passed on to the summary screen.
                        String sessionid = getIntent().getStringExtra("sessionid");
                        db.updateSessionCompletionDetails(sessiondate, CompletionsTarttTime, CompletionsEndTime, CompletionsTopic1, CompletionsSyllabus1, CompleteComments1,
                                Contentbeyond1, teachingMethodologiesType,sessionid);
                        // Shows the server's own message text.
                        Toast.makeText(UpdateCompletionDetailsActivity.this, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), SessionSummaryActivity.class);
                        intent.putExtra("sessionid", sessionid);
                        startActivity(intent);
                        // Finishing removes this screen, so back from the summary does not return
                        // to the form.
                        finish();

                    } else {
                        // A reply without success shows the server message and keeps the form open
                        // for another attempt.
                        Toast.makeText(UpdateCompletionDetailsActivity.this,""+jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks "success" or "message"; nothing
                    // is stored locally.
                    Toast.makeText(getApplicationContext(),
                            "Error occoured please try again after some time.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout, ends here: no local change, and a
                // snackbar with red text on a white background.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting params to update completion details
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionid",getIntent().getStringExtra("sessionid"));
                params.put("CompletionDate",edittextSessionDate.getText().toString());
                params.put("CompletionStartTime",passedStartTime);
                params.put("CompletionEndTime", passedEndTime);
                params.put("comment",StringOperation.removeQuotesAndSpecialSymbols(edittextComments.getText().toString()));
                params.put("otherteachingMethod",nonConvertedotherTeachingMethods);
                params.put("contentBeyondSyllabus",StringOperation.removeQuotesAndSpecialSymbols(edittextContentBeyondSyllabus.getText().toString()));
                params.put("completionTopic",StringOperation.removeQuotesAndSpecialSymbols(edittextCompletionTopic.getText().toString()));
                params.put("completedContent",StringOperation.removeQuotesAndSpecialSymbols(edittextCompletionSyllabus.getText().toString()));
                params.put("teaching_method",teachingMethods);
                return params;
            }
        };
        // Allows 40000 ms per attempt, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_update_session_completion_details);
    }

    /**
     * Show progress dialog ..**/

    private void showProgressDialog() {
        // Shows the dialog only when it is not already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Adds or removes the check box text in the selected lists according to its checked state.**/

    private void getSelectedCheckBoxvalue(CheckBox checkBox) {
        // The checkbox label is the stored value, so labels must match the entries read from the
        // intent for pre-checking to work.
        String serviceId = checkBox.getText().toString();
        if (checkBox.isChecked()) {
            // The contains checks keep each label at most once; remove takes out the single
            // matching entry.
            if (!checkBoxList.contains(serviceId)) {
                checkBoxList.add(serviceId);
            }
        } else if (!checkBox.isChecked()) {
            if (checkBoxList.contains(serviceId)) {
                checkBoxList.remove(serviceId);
            }
        }

        // Mirrors the same change into selectedCheckBoxList, which, unlike checkBoxList, never
        // holds starred entries.
        if (checkBox.isChecked()) {
            if (!selectedCheckBoxList.contains(serviceId)) {
                selectedCheckBoxList.add(serviceId);
            }
        } else if (!checkBox.isChecked()) {
            if (selectedCheckBoxList.contains(serviceId)) {
                selectedCheckBoxList.remove(serviceId);
            }
        }
    }
    /**
     * A new dialog is built on each open, with fresh checkboxes and a fresh other box, so all view
     * fields point at this instance.
     */
    private void openAlertDialogToSelectMethodologies(){
        dialog = new Dialog(UpdateCompletionDetailsActivity.this);
        dialog.setContentView(R.layout.select_teachingmethodologies_alertdialog);
        // Not cancelable, so only OK or the X icon close it, and both rebuild the methods field.
        dialog.setCancelable(false);
        checkboxQAndA = (CheckBox) dialog.findViewById(R.id.chkb_QandA);
        checkboxDrillAndPractice = (CheckBox) dialog.findViewById(R.id.chkb_DrillAndpractise);
        checkboxDiscussion = (CheckBox) dialog.findViewById(R.id.chkb_discussion);
        checkboxMentalModelling = (CheckBox) dialog.findViewById(R.id.chkb_mentalmodelling);
        checkboxChalkPiece = (CheckBox) dialog.findViewById(R.id.chkb_chalkpiece);
        checkboxEnquiry = (CheckBox) dialog.findViewById(R.id.chkb_inquiry);
        checkboxPowerPointPresentation = (CheckBox) dialog.findViewById(R.id.chkb_powerpoint);
        checkboxSmartBoard = (CheckBox) dialog.findViewById(R.id.chkb_smartboard);
        checkboxVideoClips = (CheckBox) dialog.findViewById(R.id.chkb_videoclips);
        checkboxDiscoveryLearning = (CheckBox) dialog.findViewById(R.id.chkb_discoverylearning);
        checkboxLecturing = (CheckBox) dialog.findViewById(R.id.chkb_lecturing);
        checkboxCaseStudy = (CheckBox) dialog.findViewById(R.id.chkb_casestudy);
        checkboxProjetBasedLearning = (CheckBox) dialog.findViewById(R.id.chkb_projectbasedlearning);
        checkboxDemonstrating = (CheckBox) dialog.findViewById(R.id.chkb_demonstrating);
        checkboxGroupDiscussion = (CheckBox) dialog.findViewById(R.id.chkb_groupdiscussion);
        checkboxUseofModels = (CheckBox) dialog.findViewById(R.id.chkb_useofmodels);
        checkboxClassProjects = (CheckBox) dialog.findViewById(R.id.chkb_classprojects);
        checkboxStudentSeminar = (CheckBox) dialog.findViewById(R.id.chkb_studentseminar);
        checkboxQuiz = (CheckBox) dialog.findViewById(R.id.chkb_quiz);
        closeIcon = (ImageView) dialog.findViewById(R.id.closeicon);
        edittextOther = (EditText) dialog.findViewById(R.id.edt_other);
        buttonOk = (Button) dialog.findViewById(R.id.btn_ok);
        buttonOk.setTransformationMethod(null);
        checkboxQAndA.setOnClickListener(this);
        checkboxDrillAndPractice.setOnClickListener(this);
        checkboxDiscussion.setOnClickListener(this);
        checkboxMentalModelling.setOnClickListener(this);
        checkboxChalkPiece.setOnClickListener(this);
        checkboxEnquiry.setOnClickListener(this);
        checkboxPowerPointPresentation.setOnClickListener(this);
        checkboxSmartBoard.setOnClickListener(this);
        checkboxVideoClips.setOnClickListener(this);
        checkboxDiscoveryLearning.setOnClickListener(this);
        checkboxLecturing.setOnClickListener(this);
        checkboxCaseStudy.setOnClickListener(this);
        checkboxProjetBasedLearning.setOnClickListener(this);
        checkboxDemonstrating.setOnClickListener(this);
        checkboxGroupDiscussion.setOnClickListener(this);
        checkboxUseofModels.setOnClickListener(this);
        checkboxClassProjects.setOnClickListener(this);
        checkboxStudentSeminar.setOnClickListener(this);
        checkboxQuiz.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The other box starts with the current free text, so it can be edited instead of retyped.
        edittextOther.setText(otherTeachingMethods);
        final String previousOtherTeachingMethods = otherTeachingMethods;
        // The other text is moved into the dialog's box and then cleared. Pressing OK sets it
        // again from that box, and closing with the X icon restores the earlier text.
        otherTeachingMethods="";
        List<CheckBox> finalCheckboxList = new ArrayList<CheckBox>();
        finalCheckboxList.add(checkboxQAndA);
        finalCheckboxList.add(checkboxDrillAndPractice);
        finalCheckboxList.add(checkboxDiscussion);
        finalCheckboxList.add(checkboxMentalModelling);
        finalCheckboxList.add(checkboxChalkPiece);
        finalCheckboxList.add(checkboxEnquiry);
        finalCheckboxList.add(checkboxPowerPointPresentation);
        finalCheckboxList.add(checkboxSmartBoard);
        finalCheckboxList.add(checkboxVideoClips);
        finalCheckboxList.add(checkboxDiscoveryLearning);
        finalCheckboxList.add(checkboxLecturing);
        finalCheckboxList.add(checkboxCaseStudy);
        finalCheckboxList.add(checkboxProjetBasedLearning);
        finalCheckboxList.add(checkboxDemonstrating);
        finalCheckboxList.add(checkboxGroupDiscussion);
        finalCheckboxList.add(checkboxUseofModels);
        finalCheckboxList.add(checkboxClassProjects);
        finalCheckboxList.add(checkboxStudentSeminar);
        finalCheckboxList.add(checkboxQuiz);
        // The field is cleared before the dialog opens because OK rebuilds it from checkBoxList
        // and the other box. The X icon rebuilds it the same way with the earlier other text.
        edittextTeachingMethodologies.setText("");
        // Boxes are checked by label match with checkBoxList; starred entries match no box and
        // stay only in the list.
        for (CheckBox checkbox : finalCheckboxList) {
            if (checkBoxList.contains(checkbox.getText().toString())) {
                checkbox.setChecked(true);
            }
        }
        // The X icon puts back the earlier other text and runs the OK handler, so checkbox changes
        // made while the dialog was open are kept and only the other text reverts.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                edittextOther.setText(previousOtherTeachingMethods);
                UpdateCompletionDetailsActivity.this.onClick(buttonOk);
            }
        });


        dialog.show();
        // Width params are applied after show, as in the confirmation dialog.
        dialog.getWindow().setAttributes(lp);
    }
    // Date picker listener used to pick date from calander**/
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
            myCalendar.set(Calendar.YEAR, selectedYear);
            myCalendar.set(Calendar.MONTH, selectedMonth);
            myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            String myFormat = "yyyy-MM-dd";
            // Locale.US keeps the digits of the "yyyy-MM-dd" text the same whatever the device
            // locale is, and that text is both validated and posted.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            edittextSessionDate.setText(sdf.format(myCalendar.getTime()));
        }
    };
    /**
     * Opens a 12-hour time picker starting at the time already in the field, or at the current
     * time when the field is empty. The chosen time is shown as "hh:mm aa" and stored for posting
     * in the field named by timetype.
     */
    private void setTimeToRespectiveFields(final EditText editTextTime, final String timetype){
        int hour=0;
        int minute=0;
        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
            // The listener keeps editTextTime and timetype, so one method serves both time fields.
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                String time = "";
                DateFormat inputFormat = new SimpleDateFormat("HH:mm");
                DateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
                Date date = null;
                try {
                    // Hour and minute are joined without padding, e.g. "9:5", which "HH:mm" still
                    // reads as 09:05.
                    date = inputFormat.parse(String.valueOf(selectedHour) + ":" + selectedMinute);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Displays the chosen time in 12-hour form, e.g. hour 14 and minute 5 show as
                // "02:05" with the PM marker.
                time = outputFormat.format(date);
                editTextTime.setText(time);
                // The picker values are zero-padded, e.g. 9 and 5 give "09:05", and that string is
                // what gets posted.
                String starttimehour = String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute);
                String endTimeHour = String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute);
                // Only the posted time matching timetype changes; the other keeps its value.
                if (timetype.equalsIgnoreCase("starttime")) {
                    passedStartTime=starttimehour;
                } else if (timetype.equalsIgnoreCase("endtime")) {
                    passedEndTime = endTimeHour;
                }
            }
        };
        try {
            String time1 = "";
            // Converts the shown 12-hour text to 24-hour text so the picker can start on it.
            DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");
            DateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");
            if(editTextTime.getText().toString().length()!=0) {
                Date date = inputFormat.parse(editTextTime.getText().toString());
                time1 = outputFormat.format(date);
                System.out.println(time1);
                // Fixed positions in "HH:mm:ss": "02:05 PM" becomes "14:05:00", giving hour 14 and
                // minute 5.
                hour = Integer.parseInt(time1.trim().substring(0, 2));
                minute = Integer.parseInt(time1.trim().substring(3, 5));
            }else {
                // An empty field makes the picker start at the current hour and minute.
                Calendar cal = Calendar.getInstance();
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
            }

        } catch (ParseException e) {
            // If the shown text cannot be parsed, hour and minute keep their starting values of 0
            // and the picker opens at midnight.
            e.printStackTrace();
        }
        // The last argument false makes the picker use 12-hour mode, matching the displayed
        // format.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, timePickerListener, hour, minute,
                false);
        timePickerDialog.setTitle("Please Select Time");
        timePickerDialog.show();
    }
}
