/*
 * Collects a subject and a description for a help-desk query, idea or other type named by the
 * "type" extra, checks their lengths and posts them with the stored username. onCreate labels the
 * action bar and the send button from that type, and two text watchers clear each field's error as
 * soon as it is edited. onClick checks the trimmed text, and only a subject of 15 to 100
 * characters with a description of 30 to 500 reaches sendFeedback, which shows a blocking progress
 * dialog while the request runs. A success reply clears the fields and opens a non-cancelable
 * acknowledgement dialog whose OK button moves on to HelpDeskandIdeasActivity.
 */
package com.galbetor.student.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.faculty.Activities.HelpDeskandIdeasActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpDeskActivity extends AppCompatActivity implements View.OnClickListener {
    private  Button send;
    private EditText edittextdiscription,edittextsubject;
    private SQLiteHandler db;
    /**
     * Non-cancelable, so the user cannot close it while a request runs; showDialog and hideDialog
     * guard each show and dismiss.
     */
    private ProgressDialog pDialog;
    private TextInputLayout textInputSubject,textInputDescription;
    private Spanned titlename;
    /**
     * sendingType holds the "type" extra and is reused for the title, the button label, the
     * progress message and the posted "type" field.
     */
    private String buttonsendingType,sendingType;
    private CoordinatorLayout coordinatorLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_helpdesk);
        send = findViewById(R.id.btn_send);
        edittextsubject = findViewById(R.id.edt_subject);
        edittextdiscription = findViewById(R.id.edt_discription);
        textInputSubject = findViewById(R.id.input_layout_subject);
        textInputDescription = findViewById(R.id.input_layout_message);
        coordinatorLayout = findViewById(R.id.coordinatorLayoutfacultyhelpdesk);
        db = new SQLiteHandler(this);
        pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        // Keeps the keyboard hidden when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        sendingType = intent.getStringExtra("type");
        // The extra must be present, since equalsIgnoreCase is called on it directly. "idea" in
        // any letter case gives "Post Idea"; any other value is shown as given, so "query" gives
        // "Post query".
        if(sendingType.equalsIgnoreCase("idea")){
            getSupportActionBar().setTitle("Post Idea");
            send.setText("Post Idea");
        }else {
            getSupportActionBar().setTitle("Post "+sendingType);
            send.setText("Post "+sendingType);
        }
        send.setOnClickListener(this);
        // Clearing the transformation method shows the label exactly as set, not in the button's
        // default capitals.
        send.setTransformationMethod(null);
        edittextsubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the error on any edit makes the message from the last failed send
                // vanish as soon as the user starts fixing the field.
                textInputSubject.setError(null);
            }
        });
        edittextdiscription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputDescription.setError(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                // Lengths are measured after trim, so leading and trailing spaces do not count
                // toward the limits.
                String subject = edittextsubject.getText().toString().trim();
                String discrition = edittextdiscription.getText().toString().trim();
                // getCurrentFocus() returns null when no view has focus; the catch swallows that
                // and any other failure, which only leaves the keyboard open, so the checks below
                // still run.
                try {
                    InputMethodManager inputMethodManager =  (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){}
                // Each empty check comes before the matching under-15 or under-30 check, because a
                // length of zero also meets those conditions and would otherwise get the "less
                // than" message.
                if(subject.length()==0 && discrition.length()==0){
                    textInputSubject.setError("Subject should not be empty.");
                    textInputDescription.setError("Description should not be empty.");
                }else if(subject.length()<15 && discrition.length()==0){
                    textInputSubject.setError("Subject should not be less than 15 characters");
                    textInputDescription.setError("Description should not be empty.");
                }else if((subject.length()>=15 && subject.length()<=100) && discrition.length()==0){
                    textInputDescription.setError("Description should not be empty.");
                }else if((subject.length()>=15 && subject.length()<=100) && discrition.length()<30){
                    textInputDescription.setError("Description should not be less than 30 characters.");
                }else if(subject.length()==0 && discrition.length()>=30 && discrition.length()<=500){
                    textInputSubject.setError("Subject should not be empty.");
                }else if(subject.length()<15 && discrition.length()>=30 && discrition.length()<=500){
                    textInputSubject.setError("Subject should not be less than 15 characters");
                }else if(subject.length()==0 && discrition.length()<30){
                    textInputSubject.setError("Subject should not be empty.");
                    textInputDescription.setError("Description should not be less than 30 characters.");
                }else if(subject.length()<15 && discrition.length()<30){
                    textInputSubject.setError("Subject should not be less than 15 characters");
                    textInputDescription.setError("Description should not be less than 30 characters.");
                }else if(subject.length()!=0 && (subject.length()>=15 && subject.length()<=100) && discrition.length()!=0 && (discrition.length()>=30 && discrition.length()<=500)){
                    sendFeedback(subject,discrition);
                }else{
                    if(subject.length()>100){
                        textInputSubject.setError("Subject should not be more than 100 characters");
                    }else if(subject.length()==0){
                        textInputSubject.setError("Subject should not be empty.");
                    }else if(subject.length()<15){
                        textInputSubject.setError("Subject should not be less than 15 characters");
                    }
                    if(discrition.length()>500){
                        textInputDescription.setError("Description should not be more than 500 characters.");
                    }else if(discrition.length()==0){
                        textInputDescription.setError("Description should not be empty.");
                    }else if(discrition.length()<30){
                        textInputDescription.setError("Description should not be less than 30 characters.");
                    }
                }
                break;
        }
    }

    /**
     * Sends the query as a form POST; the progress message names the type, as in "Sending idea
     * please wait..". Each attempt waits up to 40000 ms, with Volley's default retry count and
     * backoff multiplier.
     */
    private void sendFeedback(final String subject,final String discription) {
        pDialog.setMessage("Sending "+sendingType+" please wait..");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_HELPDESK, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so every reply frees the screen whether it
                // is good or bad; the error listener does the same.
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if(success){
                        pDialog.dismiss();
                        // Both fields are reset to a single space, which trim removes, so sending
                        // again at once fails as empty. Each setText also fires the watchers,
                        // which clears any error.
                        edittextsubject.setText(" ");
                        edittextdiscription.setText(" ");
                        openAlertToAcknowledge();
                    }else{
                        Toast.makeText(getApplicationContext(),
                                "Query Sending failed..! Please try Again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),
                            "Query Sending failed..! Please try Again.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.parseColor("#FFFFFF")); // Changing background colour to white
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED); // Changing text colour to red
                snackbar.show(); // Snackbar for no internet.
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Runs when Volley builds the request body, so the username is read from the local
                // SQLite store under the key "Username" at send time.
                HashMap<String, String> user = db.getUserDetails();
                String uid = user.get("Username");
                // Posting parameters
                Map<String, String> map = new HashMap<>();
                map.put("username", uid);
                map.put("subject", subject);
                map.put("description", discription);
                map.put("type", sendingType);
                return map;
            }
        };
// Adding request to volley request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_feedback");
    }

    /**
     * Shows the confirmation in a dialog that the back key cannot close, so the user leaves it
     * only through OK.
     */
    private void openAlertToAcknowledge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);
        dialog.setCancelable(false);
        TextView tag_name = dialog.findViewById(R.id.tv_tagname);
        TextView acknowledge = dialog.findViewById(R.id.tv_acknowledge);
        TextView ok = dialog.findViewById(R.id.btn_ok);
        // The heading is built from three coloured HTML font spans and set as styled text.
        titlename = Html.fromHtml("<font color='#004C99'>vm</font><font color='#00FF00'>edu</font><font color='#004C99'>life</font>");
        tag_name.setText(titlename);
        acknowledge.setText("Thanks for raising a request to GALBETOR. Your request has been submitted successfully.");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the next screen starts; this activity is not
                // finished, so it stays on the back stack.
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(),HelpDeskandIdeasActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, so both the reply path and the error path can
     * call it.
     */
    private void hideDialog() {
        if (pDialog.isShowing()){
            pDialog.dismiss();
        }

    }
    /**
     * Shows only when the dialog is not already visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.student_profile_navigation,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the task through NEW_TASK and CLEAR_TASK and reopens the profile screen with
        // the "activityhomepressed" marker; super still runs for every item.
        if(item.getItemId()==R.id.action_home){
            Intent i = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            i.putExtra("notificationvalue", "activityhomepressed");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
