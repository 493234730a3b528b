/*
 * Lets a management user write an email to faculty or students picked on an earlier screen and
 * post it to a server. onCreate loads the sender's details from local SQLite, and initUi binds the
 * views and listeners. onClick checks that the trimmed subject has at least 15 characters and the
 * message at least 30, appends an HTML signature, asks for confirmation, then sends a Volley POST.
 * Cancel, back and a successful send all return to a list screen chosen by the "accounttype"
 * intent extra. The extras "type", "semesterid", "selectedfaculties" and
 * "selectedfacultiesemailid" are read from the launching intent each time they are needed.
 */
package com.galbetor.principal.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the three clickable frames registered in initUi share one
 * onClick, which dispatches on the view id.
 */
public class SendEmailActivity extends Activity implements View.OnClickListener {
    private EditText from;
    /**
     * Taken from the local user record; shown in the disabled "from" field and posted as
     * "senderinfo".
     */
    private String senderEmailId;

    private TextInputLayout textIpSubject;
    private EditText subject;

    private EditText message;
    private TextView textViewMessageError;
    private EditText sendNotifiationTo;

    private FrameLayout frameLayoutSendNotification;
    private FrameLayout frameLayoutCancel;
    private ImageView imageViewShowhide;
    private FrameLayout frameLayoutSendTo;

    /**
     * Built non-cancelable in initUi, so only hideDialog or the error handlers can close it while
     * a request is in flight.
     */
    private ProgressDialog pDialog;
    private SQLiteHandler db;

    /**
     * animationUp plays when the recipient field is hidden, animationDown when it is shown.
     */
    private Animation animationUp;
    private Animation animationDown;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Filled in onCreate and used only to build the signature appended to the message.
     */
    private String userFullName, collegeName;
    /**
     * Posted to the server as "userid" and "userrole".
     */
    private String userId,userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        // Must run before the next line, because initUi creates db.
        initUi();

        HashMap<String,String> user = db.getManagementUserDetails();
        // Concatenating a missing key gives the text "null", so a record without a last name
        // yields "<first> null" in the signature.
        userFullName = user.get("firstname")+" "+user.get("lastname");
        collegeName = user.get("instituteName");
        senderEmailId = user.get("EmailId");
        userId = user.get("Username");
        userType=user.get("Accounttype");

        // The field only displays the sender; disabling it stops edits, and the sent address comes
        // from senderEmailId, not from this text.
        from.setText("From  " + senderEmailId);
        from.setEnabled(false);
    }

    private void initUi() {
        db = new SQLiteHandler(getApplicationContext());

        from = (EditText) findViewById(R.id.edt_from);
        subject = (EditText) findViewById(R.id.edt_subject);
        message = (EditText) findViewById(R.id.edt_message);
        sendNotifiationTo = (EditText) findViewById(R.id.edt_sendto);

        textViewMessageError = (TextView) findViewById(R.id.tv_error_message);
        textIpSubject = (TextInputLayout) findViewById(R.id.input_layout_subject);

        frameLayoutSendTo = (FrameLayout) findViewById(R.id.frame_showhidereceivers);

        frameLayoutSendNotification = (FrameLayout) findViewById(R.id.frame_send_email);
        frameLayoutCancel = (FrameLayout) findViewById(R.id.frame_cancel);

        imageViewShowhide = (ImageView) findViewById(R.id.show_hide_layout);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate_sendemailsms);

        pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup_layout);
        animationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Keeps the soft keyboard closed when the screen opens, so no field grabs input until
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Hooks watchers that clear the validation errors set in onClick as soon as the user edits
        // the field.
        correctEdittextMessages(subject,message);

        frameLayoutSendTo.setOnClickListener(this);
        frameLayoutSendNotification.setOnClickListener(this);
        frameLayoutCancel.setOnClickListener(this);

    }

    /**
     * Only afterTextChanged does work in each watcher; an error therefore stays visible until the
     * next change to that field.
     */
    private void correctEdittextMessages(EditText subject,EditText message) {

        subject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing with null removes both the error text and the error styling of the
                // TextInputLayout.
                textIpSubject.setError(null);
            }
        });

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textViewMessageError.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Every branch first hides the keyboard where relevant, then acts on the tapped frame; ids not
     * listed fall through with no effect.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.frame_cancel:
                // The "accounttype" extra is compared case-insensitively. "faculty" restarts the
                // navigation screen with a cleared task and asks it to load the faculty list,
                // while "student" opens the student list for the same semester and finishes this
                // screen. Any other value leaves the screen open.
                if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("faculty")) {
                    Intent intent = new Intent(getApplicationContext(), PrincipalNavigationActivity.class);
                    intent.putExtra("loadfragment", "loadfacultylist");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("student")){
                    Intent intent = new Intent(getApplicationContext(), PrincipalStudentListActivity.class);
                    intent.putExtra("semesterid",getIntent().getStringExtra("semesterid"));
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.frame_send_email:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // getCurrentFocus returns null when no view has focus; the empty catch lets the
                // send flow go on in that case.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }


                // Both tests mean the same after trim. Example: a subject of "  Hi " trims to
                // "Hi", length 2, so it is not empty and the under-15 error is shown instead.
                if (subject.getText().toString().trim().equals("") || subject.getText().toString().trim().length() == 0) {
                    textIpSubject.setError("Subject should not be empty.");
                }else{
                    if(subject.getText().toString().trim().length()<15 && subject.getText().toString().trim().length()>0) {
                        textIpSubject.setError("Subject should not be less than 15 characters.");
                    }
                }

                // Same two-step check as the subject, with a 30-character minimum and a separate
                // TextView for the error.
                if (message.getText().toString().trim().equals("") || message.getText().toString().trim().length() == 0) {
                    textViewMessageError.setVisibility(View.VISIBLE);
                    textViewMessageError.setText("Message should not be empty.");

                }else{
                    if(message.getText().toString().trim().length()<30 && message.getText().toString().trim().length()>0) {
                        textViewMessageError.setVisibility(View.VISIBLE);
                        textViewMessageError.setText("Message should not be less than 30 characters.");
                    }
                }

                // The checks above only show errors; this gate alone decides whether to go on.
                // Example: subject of 20 characters and message of 25 shows the message error and
                // opens no dialog.
                if (subject.getText().toString().trim().length()>=15 && message.getText().toString().trim().length()>= 30) {
                    String oldDescription = message.getText().toString().trim();

                    // The body becomes HTML text: the trimmed message, two line breaks,
                    // "Regards,", then the user's name and college, each on its own line.
                    String description = oldDescription + "<br><br>Regards,<br>" + userFullName + "<br>" + collegeName + "<br>";

                    showAlertDialogForConfirmation(senderEmailId, subject.getText().toString().trim(), description);
                }

                break;
            // Toggles the read-only recipient list that sits under the "send to" row.
            case R.id.frame_showhidereceivers:
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // isShown is true only if the field and all its ancestors are visible, which here
                // tracks whether the list is open.
                if (sendNotifiationTo.isShown()) {
                    imageViewShowhide.setImageResource(R.drawable.sendemail_downicon);
                    sendNotifiationTo.setVisibility(View.GONE);
                    sendNotifiationTo.startAnimation(animationUp);
                } else {
                    imageViewShowhide.setImageResource(R.drawable.sendemail_upicon);
                    // The text is reloaded from the "selectedfaculties" extra each time it opens,
                    // and the field is disabled so it only displays recipients.
                    sendNotifiationTo.setText(getIntent().getStringExtra("selectedfaculties"));
                    sendNotifiationTo.setVisibility(View.VISIBLE);
                    sendNotifiationTo.setEnabled(false);
                    sendNotifiationTo.startAnimation(animationDown);
                }

                break;
        }
    }

    /**
     * Builds a full-width confirmation dialog from a custom layout; only "Yes" triggers the send,
     * and both buttons close the dialog.
     */
    private void showAlertDialogForConfirmation(final String senderEmailId, final String subject, final String description) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.user_choice_alertlayout);

        // Copies the dialog window's attributes so that only the width changes. They are applied
        // after show() at the end, once the window is displayed.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        Button buttonYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button buttonNo = (Button) dialog.findViewById(R.id.btn_no);

        TextView textWarningMessage = (TextView) dialog.findViewById(R.id.text_warningmessage);
        ImageView exitImage = (ImageView)dialog.findViewById(R.id.exit_image);

        // A null transformation method turns off the buttons' default all-caps, so the labels
        // appear as written in the layout.
        buttonYes.setTransformationMethod(null);
        buttonNo.setTransformationMethod(null);

        exitImage.setImageResource(R.drawable.sendblue);
        textWarningMessage.setText("Are you sure you want to send email to " + "selected users ?");

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending starts before the dialog closes, and the progress dialog is shown on top
                // of it.
                callWebServiceToSendEmail(senderEmailId, subject, description);
                dialog.dismiss();
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Shows the progress dialog, then queues a POST whose form fields come from getParams. Volley
     * calls back on the main thread, so the handlers below can touch views directly.
     */
    private void callWebServiceToSendEmail(final String senderEmailId, final String heading, final String description) {
        pDialog.setMessage("Sending email please wait...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_MANAGEMENT_SENDEMAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so every outcome below begins without the progress dialog.
                hideDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when "success" is missing or not a boolean,
                    // which falls to the generic error toast below.
                    Boolean success = jsonObject.getBoolean("success");

                    if(success){
                        Toast.makeText(SendEmailActivity.this, "Email Sent Successfully.", Toast.LENGTH_SHORT).show();
                        // The fields are cleared before navigating, so the form is also empty for
                        // the case where the account type matches neither branch and the screen
                        // stays.
                        subject.setText("");
                        message.setText("");

                        // Same navigation as Cancel: faculty clears the task and reloads the
                        // faculty list, student returns to the semester's student list and
                        // finishes this screen.
                        if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("faculty")) {
                            Intent intent = new Intent(getApplicationContext(), PrincipalNavigationActivity.class);
                            intent.putExtra("loadfragment", "loadfacultylist");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("student")){
                            Intent intent = new Intent(getApplicationContext(), PrincipalStudentListActivity.class);
                            intent.putExtra("semesterid",getIntent().getStringExtra("semesterid"));
                            startActivity(intent);
                            finish();
                        }

                    }else{
                        // On a false "success" the server's own "message" text is shown, and the
                        // form keeps its content for another try.
                        Toast.makeText(SendEmailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error Accoured please try again later.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A timeout, which happens after the retry policy below gives up, gets a blocking
                // alert with one Close button; every other Volley error gets a Snackbar.
                if(error instanceof TimeoutError){
                    pDialog.dismiss();
                    AlertDialog.Builder builder
                            = new AlertDialog.Builder(SendEmailActivity.this,R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(
                            "Slow internet connection");
                    builder.setCancelable(false);
                    builder.setMessage(
                            "You are using slow internet connection,"+
                                    "Please switch to high speed intenet connection.");
                    builder.setIcon(R.drawable.warning_icon);
                    builder.setPositiveButton(
                            "Close",
                            new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which)
                                {
                                    dialog.cancel();

                                }
                            });
                    builder.show();
                }else{
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    // The Snackbar view is recolored to a white background, and its built-in text
                    // view is found by id to turn the text red.
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.RED);
                    snackbar.show();
                }

            }
        }) {

            // Volley calls this when it builds the form-encoded body. Both branches send the same
            // fields, but only the student branch adds "receipienttype". Recipients come from
            // "selectedfacultiesemailid" in both cases, and any other account type posts an empty
            // map.
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("student")) {

                    params.put("userid", userId);
                    params.put("type", getIntent().getStringExtra("type"));
                    params.put("senderinfo", senderEmailId);
                    params.put("subject", heading);
                    params.put("description", description);
                    params.put("recepients", getIntent().getStringExtra("selectedfacultiesemailid"));
                    params.put("userrole", userType);
                    params.put("receipienttype", "student");
                }else if(getIntent().getStringExtra("accounttype").equalsIgnoreCase("faculty")){
                    params.put("userid",userId);
                    params.put("type", getIntent().getStringExtra("type"));
                    params.put("senderinfo", senderEmailId);
                    params.put("subject", heading);
                    params.put("description", description);
                    params.put("recepients", getIntent().getStringExtra("selectedfacultiesemailid"));
                    params.put("userrole", userType);

                }

                return params;

            }

        };
        // The first attempt gets a 30000 ms timeout, with Volley's default retry count and backoff
        // multiplier for later attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is handed to the app-wide queue with the tag "req_sendemail".
        AppController.getInstance().addToRequestQueue(strReq, "req_sendemail");

    }

    /**
     * The isShowing checks make hideDialog and showDialog safe to call twice in a row without a
     * double dismiss or show.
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
     * super.onBackPressed is not called, so Back only leaves the screen through the same faculty
     * or student routes as Cancel; other account types stay on this screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("accounttype").equalsIgnoreCase("faculty")) {
            Intent intent = new Intent(getApplicationContext(), PrincipalNavigationActivity.class);
            intent.putExtra("loadfragment", "loadfacultylist");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (getIntent().getStringExtra("accounttype").equalsIgnoreCase("student")) {
            Intent intent = new Intent(getApplicationContext(), PrincipalStudentListActivity.class);
            intent.putExtra("semesterid", getIntent().getStringExtra("semesterid"));
            startActivity(intent);
            finish();
        }
    }
}
