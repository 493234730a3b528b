/*
 * Lets a faculty user create a session or edit the proposed details of one, with the "process"
 * intent extra ("NEW" or "UPDATE") choosing the mode. The date and time fields open pickers.
 * Chosen times are shown as "hh:mm aa" text and also kept in 24-hour form in passedStartTime and
 * passedEndTime. Submitting validates the form, asks for confirmation, then posts it with Volley;
 * on a successful JSON reply the same data is written to the local SQLite store and the session
 * summary screen opens. The mode extra is read again at each step, so it decides the title, dialog
 * text, progress message, local write and the posted Process value.
 */
package com.galbetor.faculty.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the date field, both time fields and the submit button, switching on the
 * clicked view's id.
 */
public class CreateOrUpdateSessionActivity extends AppCompatActivity implements View.OnClickListener
{
    private SQLiteHandler db;
    private EditText edittextSessionDate,edittextStartTime,edittextEndTime;
    private ProgressDialog pDialog;
    /**
     * Holds the id handed to the summary screen: the intent's id on update, or the id the server
     * returns on create.
     */
    String sessionId  ="";
    private CoordinatorLayout coordinatorLayout;
    TimePickerDialog timepickerdialog;
    Calendar calendar;
    String format;
    /**
     * Keeps the last picked date, so reopening the date picker starts from it instead of from
     * today.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private int CalendarHour, CalendarMinute;
    private EditText edittextProposedTopic,edittextproposedSyllabus;
    private Button buttonCreateOrUpdateSession;
    private TextView textViewErrorMEssage;

    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {

            // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged and
            // the formatter prints it one-based.
            myCalendar.set(Calendar.YEAR,year);
            myCalendar.set(Calendar.MONTH,monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            // Locale.US keeps the digits ASCII. The "yyyy-MM-dd" text is what is posted as
            // sessionDate and stored locally.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            edittextSessionDate.setText(format.format(myCalendar.getTime()));
        }
    };


    private final String TAG = CreateOrUpdateSessionActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_update_session);

        // All view lookup, listener wiring and prefill happen here, so every field is set before
        // any click can arrive.
        setIntentDataToFields();
    }

    private void setIntentDataToFields() {
        // The keyboard starts hidden even though the form has editable text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        edittextSessionDate =(EditText)findViewById(R.id.edt_select_date);
        edittextStartTime=(EditText)findViewById(R.id.edt_select_starttime) ;
        edittextEndTime= (EditText)findViewById(R.id.edt_select_endtime)  ;
        edittextProposedTopic=(EditText)findViewById(R.id.edt_proposedtopic);
        edittextproposedSyllabus=(EditText)findViewById(R.id.edt_proposed_syllabus);
        coordinatorLayout =  (CoordinatorLayout)findViewById(R.id.coordinatorLayoutperformance);
        textViewErrorMEssage = (TextView)findViewById(R.id.tv_session_date_error);
        // Not cancelable, so the progress dialog stays up until the response or error callback
        // dismisses it.
        pDialog= new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        // Unfocusable fields can't take focus or raise the keyboard, but their click listeners
        // still fire and open the pickers.
        edittextSessionDate.setFocusable(false);
        edittextStartTime.setFocusable(false);
        edittextEndTime.setFocusable(false);
        buttonCreateOrUpdateSession= (Button)findViewById(R.id.btn_create_or_update_session);
        // A null transformation shows the button label exactly as set instead of the theme's
        // all-caps form.
        buttonCreateOrUpdateSession.setTransformationMethod(null);

        edittextSessionDate.setOnClickListener(this);
        edittextStartTime.setOnClickListener(this);
        edittextEndTime.setOnClickListener(this);
        buttonCreateOrUpdateSession.setOnClickListener(this);

        db = new SQLiteHandler(this);

        // In "NEW" mode only the title and button label change; the fields stay empty. Any other
        // value changes neither.
        if(getIntent().getStringExtra("process").equalsIgnoreCase("NEW")) {
            getSupportActionBar().setTitle("Create Session");
            buttonCreateOrUpdateSession.setText("Create Session");
        }

        else  if(getIntent().getStringExtra("process").equalsIgnoreCase("UPDATE")) {

            getSupportActionBar().setTitle("Update Proposed Details");
            buttonCreateOrUpdateSession.setText("Update Proposed Details");

            // An extra that is null, empty or exactly two quote characters counts as no topic and
            // clears the field.
            if(getIntent().getStringExtra("proposedtopic")!= null && !getIntent().getStringExtra("proposedtopic").equals("") && !getIntent().getStringExtra("proposedtopic").equalsIgnoreCase("\"\"")){
                // The regex removes one leading and one trailing double quote, e.g. "\"Intro\""
                // becomes "Intro".
                String proposedtopic = getIntent().getStringExtra("proposedtopic").replaceAll("^\"|\"$","");
                edittextProposedTopic.setText(proposedtopic);
                // Puts the cursor at the end of the prefilled text.
                edittextProposedTopic.setSelection(edittextProposedTopic.getText().length());
            }else {
                edittextProposedTopic.setText("");
            }

            if(getIntent().getStringExtra("proposedContent")!= null && !getIntent().getStringExtra("proposedContent").equals("") && !getIntent().getStringExtra("proposedContent").equalsIgnoreCase("\"\"")){
                String proposedContent = getIntent().getStringExtra("proposedContent").replaceAll("^\"|\"$","");
                edittextproposedSyllabus.setText(proposedContent);
                edittextproposedSyllabus.setSelection(edittextproposedSyllabus.getText().length());
            }else {
                edittextproposedSyllabus.setText("");
            }

            if(getIntent().getStringExtra("starttime") != null && !getIntent().getStringExtra("starttime").equals("")){
                edittextStartTime.setText(getIntent().getStringExtra("starttime"));
                // The extra is the shown "hh:mm aa" text; "02:30 PM" is kept as "14:30".
                passedStartTime = to24Hour(getIntent().getStringExtra("starttime"));
            }else {
                edittextStartTime.setText("");
            }

            if(getIntent().getStringExtra("endtime") != null && !getIntent().getStringExtra("endtime").equals("")){
                edittextEndTime.setText(getIntent().getStringExtra("endtime"));
                passedEndTime = to24Hour(getIntent().getStringExtra("endtime"));
            }else {
                edittextEndTime.setText("");
            }

            // The session date is copied without a check, unlike the other prefilled fields.
            edittextSessionDate.setText(getIntent().getStringExtra("sessiondate"));
        }


    }


    @Override
    public void onClick(View v)
    {
        try
        {
            // getCurrentFocus() can return null, and the empty catch then swallows the failure, so
            // hiding the keyboard never stops the click handling.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e)
        {

        }

        switch (v.getId()) {
            case R.id.btn_create_or_update_session:
                // Checks run in order and stop at the first failure: the date is required, the
                // topic may have at most 500 characters and the content at most 1000. Only a form
                // that passes all three reaches the confirmation dialog.
                if (edittextSessionDate.getText().length() == 0) {
                    textViewErrorMEssage.setVisibility(View.VISIBLE);
                }

                else if( edittextProposedTopic.getText().toString().length() > 500){
                    Toast.makeText(this,"Proposed topic should not be more than 500 characters.",Toast.LENGTH_SHORT).show();
                }
                else if( edittextproposedSyllabus.getText().toString().length() > 1000){
                    Toast.makeText(this,"Proposed content should not be more than 1000 characters.",Toast.LENGTH_SHORT).show();
                }
                else {
                    openAlertDialogToacknowledge(getIntent().getStringExtra("process"));
                }
                break;
            case R.id.edt_select_date:
                // Opening the date picker hides the "date required" message left by an earlier
                // failed submit.
                textViewErrorMEssage.setVisibility(View.INVISIBLE);
                DatePickerDialog parentDatePicker = new DatePickerDialog(this, R.style.datepicker, datePickerListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                parentDatePicker.show();
                break;

            case R.id.edt_select_starttime:
                // The second argument tells the shared time handler which of the two 24-hour
                // fields to update.
                setTimeToRespectiveFields(edittextStartTime, "starttime");

                break;

            case R.id.edt_select_endtime:
                setTimeToRespectiveFields(edittextEndTime, "endtime");

                break;

        }
    }

    private void webserviceCallToCreateOrUpdateSession()
    {

       // Only the progress message depends on the mode. The request itself is the same, and the
       // server reads the mode from the Process parameter.
       if(getIntent().getStringExtra("process").equalsIgnoreCase("NEW") ) {
           pDialog.setMessage("Creating new session...");
       }
       else if(getIntent().getStringExtra("process").equalsIgnoreCase("UPDATE") ){
           pDialog.setMessage("Updating session...");
       }


        showProgressDialog();
        // The request goes to AppConfig.URL_CREATE_UPDATE_SESSION as a POST with form parameters
        // from getParams.
        StringRequest buttonRequest = new StringRequest(Request.Method.POST, AppConfig.URL_CREATE_UPDATE_SESSION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is closed first, so it closes whatever the reply contains.
                pDialog.dismiss();

                try {


                    JSONObject jsonResponse = new JSONObject(response);
                    // A reply without a boolean "success" throws JSONException and ends in the
                    // generic error toast below.
                    boolean success = jsonResponse.getBoolean("success");
                    if (success) {


                        // On update the local row is changed in place under the intent's session
                        // id, using the cleaned topic and content and the 24-hour times.
                        if(getIntent().getStringExtra("process").equalsIgnoreCase("UPDATE")){
                            sessionId = getIntent().getStringExtra("sessionid");
                            // Adds seconds and a six-digit fraction before the local store, e.g.
                            // "14:30" becomes "14:30:00.000000". A time already in the long form is kept.
                            String parsedStartTime = (passedStartTime.length() > 5 ? passedStartTime : passedStartTime + ":00" + ".000000");
                            String parsedEndTime = (passedEndTime.length() > 5 ? passedEndTime : passedEndTime + ":00" + ".000000");
                            String proposedtopic = edittextProposedTopic.getText().toString();
                            String proposedContent = edittextproposedSyllabus.getText().toString();
                            String yearlySyllabusDate = edittextSessionDate.getText().toString();

                            proposedtopic = StringOperation.removeQuotesAndSpecialSymbols(proposedtopic);
                            proposedContent = StringOperation.removeQuotesAndSpecialSymbols(proposedContent);

                            db.updateSessionProposedDetails(sessionId,parsedStartTime,parsedEndTime,proposedtopic,proposedContent,yearlySyllabusDate);
                        }

                        else if(getIntent().getStringExtra("process").equalsIgnoreCase("NEW")){
                            // On create the display name is built from the locally stored first
                            // and last names. Owner and session id come from the server reply.
                            HashMap<String, String> session = db.getUserDetailsFaculty();
                            String Name = session.get("Firstname") + " " + session.get("Lastname");

                            sessionId = jsonResponse.getString("sessionid");
                            String Owner = jsonResponse.getString("owner");
                            String SessionDate = edittextSessionDate.getText().toString();
                            String SemesterId= getIntent().getStringExtra("semesterid");
                            String  SemesterName= getIntent().getStringExtra("semestername");
                            String SubjectName = getIntent().getStringExtra("subject");
                            String BatchId = getIntent().getStringExtra("batchid");
                            String SubjectId= getIntent().getStringExtra("subjectid");
                            String TypeofSession = getIntent().getStringExtra("type");
                            String BatchName = getIntent().getStringExtra("batchname");

                            // Stream name and id come from the locally stored user selection, not
                            // from the intent.
                            HashMap<String,String> streamData = db.getUserSelection();
                            String  StreamName  = streamData.get("Streamname");
                            String  StreamId  = streamData.get("Streamid");

                            String SessionStartTime = edittextStartTime.getText().toString();
                            String SessionEndTime = edittextEndTime.getText().toString();
                            String SessionStartTimeParse;
                            String SessionEndTimeParse;

                            // An empty time field is stored as midnight in the long form.
                            // Otherwise the picked "HH:mm" gains seconds and a fraction, e.g.
                            // "09:05" becomes "09:05:00.000000".
                            if( SessionStartTime.length() == 0 || SessionStartTime.equalsIgnoreCase("") ){
                                SessionStartTimeParse = ("00:00:00"+ ".000000");
                            } else {
                                SessionStartTimeParse = (passedStartTime + ":00" + ".000000");
                            }

                            if( SessionEndTime.length() == 0 || SessionEndTime.equalsIgnoreCase("") ){
                                SessionEndTimeParse = "00:00:00"+ ".000000";
                            } else {
                                SessionEndTimeParse = (passedEndTime + ":00" + ".000000");
                            }


                            String ProposedTopic = edittextProposedTopic.getText().toString();
                            String  ProposedContent= edittextproposedSyllabus.getText().toString();
                            ProposedTopic = StringOperation.removeQuotesAndSpecialSymbols(ProposedTopic);
                            ProposedContent =   StringOperation.removeQuotesAndSpecialSymbols(ProposedContent);

                            // Fields this screen does not collect are filled with fixed defaults.
                            // The session date is passed in two positions.
                            db.addSessionDeails(sessionId, SessionDate, SessionStartTimeParse, SessionEndTimeParse,SemesterId, SemesterName,
                                    "NONE",SubjectName, TypeofSession, false, BatchId, BatchName, StreamName, StreamId,
                                    "", ProposedTopic, ProposedContent, "", "00:00:00.000000", "00:00:00.000000", "", "", "", SubjectId, SessionDate, "0000-00-00", Name, Owner);

                        }
                        // The server's message is shown for both success and failure replies.
                        Toast.makeText(CreateOrUpdateSessionActivity.this,""+jsonResponse.getString("message"),Toast.LENGTH_SHORT).show();

                            // After success the summary screen opens for the session, and finish()
                            // removes this form from the back stack.
                            Intent sessionSummary = new Intent(getApplicationContext(), SessionSummaryActivity.class);
                            sessionSummary.putExtra("sessionid",sessionId);
                            startActivity(sessionSummary);
                            finish();
                    }

                    else {
                        // On a false success flag the form stays open with its input, so the user
                        // can change it and submit again.
                        Toast.makeText(CreateOrUpdateSessionActivity.this,""+jsonResponse.getString("message"),Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // A malformed reply shows a generic message. No local data is written and the
                    // form stays open.
                    Toast.makeText(getApplicationContext(), "Error occoured please try again after some time.", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                    pDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error, including a timeout, is reported as a connection problem in a
                // white snackbar with red text.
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
                // Volley calls getParams when it builds the request body, so username, academic
                // year id and stream id are read from the local store at send time.
                HashMap<String, String> facultyData = db.getUserDetailsFaculty();
                String username = facultyData.get("Username");
                HashMap<String,String> academicYear = db.getUserDetailsAcademicYear();
                String yearId = academicYear.get("Yearid");
                HashMap<String, String>  defaultSelection= db.getUserSelection();
                String StreamId = defaultSelection.get("Streamid");


                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                // The session id is taken from the intent in both modes.
                params.put("sessionid",getIntent().getStringExtra("sessionid"));
                params.put("acayear",yearId);
                params.put("streamid",StreamId);
                params.put("semesterid",getIntent().getStringExtra("semesterid"));
                params.put("subjectid",getIntent().getStringExtra("subjectid"));
                params.put("batchid",getIntent().getStringExtra("batchid"));
                // These carry the zero-padded picker form, e.g. "09:05", or the defaults set above.
                params.put("startTime",passedStartTime);
                params.put("endTime", passedEndTime);
                // Topic and content are cleaned with the same helper used before the local write,
                // so the posted and stored texts match.
                params.put("proposedtopic",StringOperation.removeQuotesAndSpecialSymbols(edittextProposedTopic.getText().toString()));
                params.put("prposedcontent",StringOperation.removeQuotesAndSpecialSymbols(edittextproposedSyllabus.getText().toString()));
                params.put("sessionDate",edittextSessionDate.getText().toString());
                // The raw mode extra is sent, so the server can tell create from update.
                params.put("Process",getIntent().getStringExtra("process"));

                return params;
            }
        };
        // Gives the request a 40000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        buttonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the app-wide queue under the tag "req_create_update_session".
        AppController.getInstance().addToRequestQueue(buttonRequest,"req_create_update_session");
    }

    private void openAlertDialogToacknowledge(String process) {
        // Shows a confirmation dialog built from a custom layout. Only its Yes button starts the
        // network call.
        final Dialog dialog = new Dialog(CreateOrUpdateSessionActivity.this);
        dialog.setContentView(R.layout.user_choice_alertlayout); // Custom Alert Dialog Layout
        // The window attributes are copied and widened to MATCH_PARENT, then applied after show()
        // so the dialog spans the screen width.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Button DialogHandleButtonYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button  DialogHandleButtonNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView textWarningMessage = (TextView) dialog.findViewById(R.id.text_warningmessage);
        ImageView  imgViewAlert = (ImageView) dialog.findViewById(R.id.exit_image);
        imgViewAlert.setImageResource(R.drawable.confirmicon);
        DialogHandleButtonYes.setTransformationMethod(null);
        DialogHandleButtonNo.setTransformationMethod(null);

        // Only "UPDATE" and "NEW" set a question. Any other mode leaves the layout's own text.
        if(process.equalsIgnoreCase("UPDATE")){
            String warningMessage = "Do you want to update current session details ?";
            textWarningMessage.setText(warningMessage);
        }
        else  if(process.equalsIgnoreCase("NEW") ){
            String warningMessage = "Do you want to create new session ?";
            textWarningMessage.setText(warningMessage);
        }
        DialogHandleButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogHandleButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so a second tap can't send it
                // twice.
                dialog.dismiss();
                 webserviceCallToCreateOrUpdateSession();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
    private void showProgressDialog() {
        // The check keeps the dialog from being shown again while it is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Both start as midnight in the long form. A picked time replaces them with "HH:mm", and the
     * UPDATE prefill does the same, which is what the length > 5 checks tell apart.
     */
    private String passedStartTime ="00:00:00.000000", passedEndTime ="00:00:00.000000";
    private void setTimeToRespectiveFields(final EditText edittextSetTime, final String timeSelectionStatus)
    {
        // The picker opens at the time already in the field or, if the field is empty, at the
        // current time. If parsing fails it opens at 00:00.
        int hour = 0;
        int minute = 0;
        TimePickerDialog.OnTimeSetListener myTimePickerListener = new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker tp_view, int hourOfDay, int minute)
            {
                // The picked hour and minute are parsed as "HH:mm" and reformatted for display,
                // e.g. 14 and 30 show "02:30 PM" in an English locale.
                SimpleDateFormat inputFormat  = new SimpleDateFormat("HH:mm");
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");

                Date date = null;
                try{
                    date = inputFormat.parse(String.valueOf(hourOfDay)+":"+ minute);
                }catch (ParseException e){
                    e.printStackTrace();
                }

                String str  = outputFormat.format(date);
                edittextSetTime.setText(str);
                // Hour and minute are joined with zero padding, e.g. 9 and 5 give "09:05". Start
                // and end are built the same way.
                String timeStringStart = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                String timeStringEnd = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);

                // The status string picks which stored time is replaced. The display field was
                // already set above in both cases.
                if(timeSelectionStatus.equalsIgnoreCase("starttime")) {
                    passedStartTime = timeStringStart;
                }
                else if(timeSelectionStatus.equalsIgnoreCase("endtime")) {
                    passedEndTime =timeStringEnd ;
                }
            }
        };

        try {
            String readTime = "";
            String military_time = "";
            // The shown "hh:mm aa" text is turned into "HH:mm:ss", so fixed offsets can slice it,
            // e.g. "02:30 PM" gives "14:30:00", hour 14 and minute 30.
            SimpleDateFormat readFormat = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat writeFormat = new SimpleDateFormat("HH:mm:ss");
            if (edittextSetTime.getText().toString().length() != 0) {
                readTime = edittextSetTime.getText().toString();
                Date date = readFormat.parse(readTime);
                military_time = writeFormat.format(date);
                System.out.println(military_time);
                hour = Integer.parseInt(military_time.trim().substring(0, 2));      //HERE 2 MEANS END POSITION FOR HOUR VALUE
                minute = Integer.parseInt(military_time.trim().substring(3, 5));    //HERE 3 IS STARTING POSITION AND 5 IS END POSITION FOR MINUTE VALUE SINCE SEPARATOR : SHOULD BE EXCULDED
            }
            else {
                //assign hour and minute values to current hour and minutes
                Calendar calendar = Calendar.getInstance();
                // HOUR_OF_DAY gives 0 to 23, matching the hourOfDay the picker expects.
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The final false asks for a 12-hour picker with AM/PM, matching the displayed format.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myTimePickerListener, hour, minute, false);

        timePickerDialog.setTitle("Please Select Time");
        timePickerDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item opens the faculty navigation screen as a new task and clears the existing
        // task, so Back does not return to this form.
        if (item.getItemId() == R.id.action_home) {

            Intent landing = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            landing.putExtra("notificationvalue","activityhomepressed");
            landing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(landing);

        }
        // Every selection, including home, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /** A time shown as "02:30 PM" (the form callers pass) as the "14:30" that is posted and stored. */
    static String to24Hour(String time) {
        try {
            // Parses the 12-hour text and writes it as 24-hour "HH:mm". If parsing fails the first
            // five characters are returned, e.g. "14:30:00" becomes "14:30".
            return new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("hh:mm aa").parse(time));
        } catch (ParseException e) {
            return time.substring(0, 5);
        }
    }

}
