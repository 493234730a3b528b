/*
 * Lets a faculty user write a subject and message and send them, as an email or another
 * notification type, to a list of students in one POST request. onCreate binds the views, loads
 * the sender's details from the local SQLiteHandler store and reads the notification type from the
 * starting intent. onClick then does one of three things: it returns to the student list,
 * validates and sends, or toggles the read-only recipient field. webServiceCallToSendEmail posts
 * the form fields with the cached sender details and the recipient list from the intent, and the
 * shared non-cancelable progress dialog stays up until a response or error arrives.
 */
package com.galbetor.faculty.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.android.volley.RetryPolicy;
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
 * The activity is its own click listener, so each frame button is dispatched by view id in
 * onClick.
 */
public class SendNotificationActivity extends Activity implements View.OnClickListener {
    public  static final String TAG = SendNotificationActivity.class
            .getSimpleName();
    private EditText from, subject, message,sendNotifiationTo;
    /**
     * Filled once in onCreate from the local user record and the intent extra "type"; read later
     * by onClick and by getParams when the request body is built.
     */
    private String Emailid, userId, userFullName, mobileNumber, userRole, type, collegeName;
    private TextInputLayout textIpSubject;
    private FrameLayout frameLayoutSendTo,frameLayoutSendNotification,frameLayoutCancel;
    private CoordinatorLayout coordinatorLayout;
    private ImageView imageButtonOpenCloseLayout;
    private SQLiteHandler db;
    /**
     * animationUp plays when the recipient field is hidden and animationDown when it is shown.
     */
    private Animation animationUp,animationDown;
    /**
     * Shared by every send from this screen.
     */
    private ProgressDialog pDialog;
    /**
     * Shown below the message box because the message field has no TextInputLayout to carry its
     * error.
     */
    private TextView textViewMessageError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);
        db = new SQLiteHandler(getApplicationContext());
        from = findViewById(R.id.edt_from);
        subject = findViewById(R.id.edt_subject);
        message = findViewById(R.id.edt_message);
        sendNotifiationTo = findViewById(R.id.edt_sendto);
        textViewMessageError = findViewById(R.id.tv_error_message);
        textIpSubject = findViewById(R.id.input_layout_subject);
        frameLayoutSendTo = findViewById(R.id.frame_showhidereceivers);
        frameLayoutSendNotification = findViewById(R.id.frame_send_email);
        frameLayoutCancel = findViewById(R.id.frame_cancel);
        imageButtonOpenCloseLayout = findViewById(R.id.imgv_open_layout);
        coordinatorLayout = findViewById(R.id.coordinate_sendemailsms);
        // Setting cancelable false means only hideDialog or the listeners in
        // webServiceCallToSendEmail can close this dialog, not the back button.
        pDialog = new ProgressDialog(SendNotificationActivity.this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        animationUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slideup_layout);
        animationDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        //Hiding the keyboard initially.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // clearing error messages as the user types.
        correctEdittextMessages(subject, message);

        frameLayoutSendTo.setOnClickListener(this);
        frameLayoutSendNotification.setOnClickListener(this);
        frameLayoutCancel.setOnClickListener(this);

        // Compared case-insensitively with "EMAIL" in onClick to pick the email path; any other
        // value takes the mobile-number path. It is also posted as the request's "type".
        type = getIntent().getStringExtra("type");

        // getting details from the local database.
        HashMap<String, String> user = db.getUserDetailsFaculty();
        String firstName = user.get("Firstname");
        String lastName = user.get("Lastname");
        // String concatenation turns a missing name part into the text "null" rather than failing.
        userFullName = firstName + " " + lastName;
        Emailid = user.get("Emailid");
        userId = user.get("Username");
        mobileNumber = user.get("Mobilenumber");
        userRole = user.get("Account");
        collegeName = user.get("Collegename");
        // Disabled so the sender line is display-only and cannot be edited before sending.
        from.setText("From  " + Emailid);
        from.setEnabled(false);

    }

    /**
     * Attaches watchers that clear each field's validation error on the next edit, so an error set
     * by onClick disappears as soon as the user changes the text. Only afterTextChanged does
     * anything.
     */
    private void correctEdittextMessages(EditText subject,final EditText message) {

        subject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textIpSubject.setError(null);
            }
        });

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textViewMessageError.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns to StudentDetailsActivity, forwarding the extras this screen was started
            // with under new key spellings ("groupid" becomes "groupId", "semestername" becomes
            // "SemesterName"), then finishes so this screen is not left on the back stack.
            case R.id.frame_cancel:
                Intent intent = new Intent(getApplicationContext(), StudentDetailsActivity.class);
                intent.putExtra("groupId",getIntent().getStringExtra("groupid"));
                intent.putExtra("SemesterName",getIntent().getStringExtra("semestername"));
                startActivity(intent);
                finish();
                break;
            case R.id.frame_send_email:
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Hiding the keyboard.
                try {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
                } catch (Exception e){

                }
                // The subject and message checks are independent ifs, so both errors can show at
                // once. A blank or whitespace-only subject gets the empty error; otherwise a raw
                // length from 1 to 14, e.g. "Exam notice" at 11 characters, gets the
                // minimum-length error.
                if(subject.getText().toString().trim().equals("") || subject.getText().toString().trim().length() == 0) {
                    textIpSubject.setError("Subject should not be empty.");
                } else if(subject.length()<15 && subject.length()>0){
                    textIpSubject.setError("Subject should not be less than 15 characters.");
                }
                // Message length is measured after trimming: "  ok  " trims to 2 characters and
                // shows the 30-character error.
                if(message.getText().toString().trim().equals("") || message.getText().toString().trim().length() == 0) {
                    textViewMessageError.setVisibility(View.VISIBLE);
                    textViewMessageError.setText("Message should not be empty.");
                } else if(message.getText().toString().trim().length()<30 && message.getText().toString().trim().length() > 0){
                    textViewMessageError.setVisibility(View.VISIBLE);
                    textViewMessageError.setText("Message should not be less than 30 characters.");
                } if(subject.length()!=0 && subject.length()>=15 && message.length()!=0 && message.length()>=30) {
                    if (type.equalsIgnoreCase("EMAIL")) {
                        // For email the description becomes the trimmed message followed by an
                        // HTML signature with the user's full name and college name, separated by
                        // <br> tags.
                        String senderInfo = message.getText().toString().trim() + "<br><br>Regards,<br>" + userFullName + "<br>" + collegeName + "<br>";
                        webServiceCallToSendEmail(Emailid, subject.getText().toString(), senderInfo);
                    } else {
                        // Other types send the mobile number as sender info, the trimmed subject,
                        // and an empty description, so the message text is not posted.
                        webServiceCallToSendEmail(mobileNumber, subject.getText().toString().trim(), "");
                    }
                }
                break;
            case R.id.frame_showhidereceivers:
                // Visible means the list is open: the icon rotates back, and 100 ms later the
                // field is hidden and slides up.
                if(sendNotifiationTo.isShown()){
                    Animation upAnim = AnimationUtils.loadAnimation(this,
                            R.anim.rotate_anti_clockwise);
                    imageButtonOpenCloseLayout.startAnimation(upAnim);
                    final Handler handler = new Handler();
                    final Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            sendNotifiationTo.setVisibility(View.GONE);
                            sendNotifiationTo.startAnimation(animationUp);
                        }
                    };
                    handler.postDelayed(mRunnable,100L);
                } else {
                    // Opening refills the field from the "studentlist" extra each time and keeps
                    // it disabled, so it only displays recipients.
                    sendNotifiationTo.setText(getIntent().getStringExtra("studentlist"));
                    sendNotifiationTo.setVisibility(View.VISIBLE);
                    sendNotifiationTo.setEnabled(false);
                    sendNotifiationTo.startAnimation(animationDown);
                    Animation downAnim = AnimationUtils.loadAnimation(this,
                            R.anim.rotate_clockwise);
                    imageButtonOpenCloseLayout.startAnimation(downAnim);
                }
                break;
        }
    }

    /**
     * The first argument is posted as "senderinfo" and the third as "description"; onClick passes
     * either the email address with the signed message, or the mobile number with an empty string.
     */
    private void webServiceCallToSendEmail(final String senderInfo, final String sentsubject, final String sentdescription){
        pDialog.setMessage("Sending email please wait...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_SEND_EMAIL_SMS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    // A body that is not JSON, or that lacks "success", throws JSONException and
                    // shows the generic error toast.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("success");
                    // The subject and message are cleared only after success. On a server-reported
                    // failure the server's "message" text is shown and the draft is kept.
                    if(status){
                        Toast.makeText(SendNotificationActivity.this, "Email Sent Successfully.", Toast.LENGTH_SHORT).show();
                        subject.setText("");
                        message.setText("");
                    } else {
                        Toast.makeText(SendNotificationActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),"Error Accoured please try again later.",Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout, reached after the retries set by the policy below, gets a blocking
                // alert; every other Volley error gets a white snackbar with red text on the
                // coordinator layout.
                if (error instanceof TimeoutError) {
                    pDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendNotificationActivity.this,R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Slow internet connection");
                    builder.setCancelable(false);
                    builder.setMessage("You are using slow internet connection,Please switch to high speed intenet connection.");
                    builder.setIcon(R.drawable.warning_icon);
                    builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    pDialog.dismiss();

                    Snackbar snackbar =  Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", userId);
                params.put("type", type);
                params.put("senderinfo",senderInfo);
                params.put("subject",sentsubject);
                params.put("description",sentdescription);
                params.put("recepients",getIntent().getStringExtra("studentidlist"));
                params.put("userrole",userRole);

                return params;
            }
        };

        // Each attempt waits 30000 ms; DefaultRetryPolicy applies its default retry count and
        // backoff multiplier to that value.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_sendemail");
    }

    /**
     * Both helpers check isShowing first, so repeated calls neither dismiss a hidden dialog nor
     * show it twice.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
}
