/*
 * Lets a faculty member post a helpdesk item whose kind comes from the intent's "type" extra,
 * validating subject and description length before sending. onCreate labels the screen by that
 * type and attaches watchers that clear field errors while the user types. The send button's
 * onClick checks lengths, then sendFeedback POSTs username, subject, description and type behind a
 * modal progress dialog. A successful reply clears the fields and shows an acknowledgement dialog
 * whose OK button opens HelpDeskandIdeasActivity.
 */
package com.galbetor.faculty.Activities;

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
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacultyHelpdeskActivity extends AppCompatActivity implements View.OnClickListener {


    private Button send;
    private TextInputLayout textInputSubject;
    private TextInputLayout textInputMessage;
    private EditText edittextsubject;
    private EditText edittextdiscription;
    private SQLiteHandler db;
    /**
     * Modal progress dialog shared by sendFeedback and both response callbacks; not cancelable, so
     * the user waits for the reply.
     */
    private ProgressDialog pDialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Value of the "type" extra; it drives the title, the button label, the progress message and
     * the "type" request parameter.
     */
    private String sendingType;
    private Spanned titlename;
    private Button buttonmyqueriew;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faculty_fragment_helpdesk);
        send = findViewById(R.id.btn_send);
        edittextsubject = findViewById(R.id.edt_subject);
        edittextdiscription = findViewById(R.id.edt_discription);
        textInputSubject = findViewById(R.id.input_layout_subject);
        textInputMessage = findViewById(R.id.input_layout_message);
        coordinatorLayout = findViewById(R.id.coordinatorLayoutfacultyhelpdesk);
        // A null transformation method shows the button text as typed instead of the theme's
        // default transformation.
        send.setTransformationMethod(null);
        db = new SQLiteHandler(FacultyHelpdeskActivity.this);
        pDialog = new ProgressDialog(FacultyHelpdeskActivity.this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        // Requires the launching intent to carry a "type" extra, because equalsIgnoreCase is
        // called on it right away.
        sendingType = getIntent().getStringExtra("type");

        // Any casing of "idea" gets the fixed label "Post Idea"; other values are used as given,
        // so "Query" yields "Post Query".
        if (sendingType.equalsIgnoreCase("idea")) {
            getSupportActionBar().setTitle("Post Idea");
            send.setText("Post Idea");
        } else {
            getSupportActionBar().setTitle("Post " + sendingType);
            send.setText("Post " + sendingType);
        }
        // Keeps the keyboard closed when the screen opens until a field is tapped.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        send.setOnClickListener(this);
        edittextsubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Removes the subject error as soon as the text changes, so a stale message does
                // not stay after the user corrects it.
                textInputSubject.setError(null);
            }
        });
        edittextdiscription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Same reset for the description field's error.
                textInputMessage.setError(null);
            }
        });

    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_send) {

            // Both texts are trimmed first, so leading or trailing spaces do not count toward the
            // length limits.
            final String subjecttext = edittextsubject.getText().toString().trim();
            final String discriptiontext = edittextdiscription.getText().toString().trim();

            // getCurrentFocus can return null when no view has focus; any exception here is
            // swallowed so validation still runs.
            try {
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(FacultyHelpdeskActivity.this.getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {

            }

            // Only subject length 15 to 100 with description length 30 to 500 reaches
            // sendFeedback; every other combination sets one or both field errors and sends
            // nothing.
            if (subjecttext.length() == 0 && discriptiontext.length() == 0) {
                textInputSubject.setError("Subject should not be empty.");
                textInputMessage.setError("Description should not be empty.");
            } else if (subjecttext.length() < 15 && discriptiontext.length() == 0) {
                textInputSubject.setError("Subject should not be less than 15 characters");
                textInputMessage.setError("Description should not be empty.");
            } else if (subjecttext.length() >= 15 && subjecttext.length() <= 100 && discriptiontext.length() == 0) {
                textInputMessage.setError("Description should not be empty.");
            } else if (subjecttext.length() >= 15 && subjecttext.length() <= 100 && discriptiontext.length() < 30) {
                textInputMessage.setError("Description should not be less than 30 characters.");
            } else if (subjecttext.length() == 0 && discriptiontext.length() >= 30 && discriptiontext.length() <= 500) {
                textInputSubject.setError("Subject should not be empty.");
            } else if (subjecttext.length() < 15 && discriptiontext.length() >= 30 && discriptiontext.length() <= 500) {
                textInputSubject.setError("Subject should not be less than 15 characters");

            } else if (subjecttext.length() == 0 && discriptiontext.length() < 30) {
                textInputSubject.setError("Subject should not be empty.");
                textInputMessage.setError("Description should not be less than 30 characters.");
            } else if (subjecttext.length() < 15 && discriptiontext.length() < 30) {
                textInputSubject.setError("Subject should not be less than 15 characters");
                textInputMessage.setError("Description should not be less than 30 characters.");
            } else if (subjecttext.length() != 0 && subjecttext.length() >= 15 && subjecttext.length() <= 100 && discriptiontext.length() != 0 && discriptiontext.length() >= 30 && discriptiontext.length() <= 500) {

                sendFeedback(subjecttext, discriptiontext);
            } else {
                // Reached for combinations the branches above miss. A 20-character subject with a
                // 600-character description gets only the "more than 500" error; a 120-character
                // subject with a 10-character description gets both the "more than 100" and "less
                // than 30" errors.
                if (subjecttext.length() > 100) {
                    textInputSubject.setError("Subject should not be more than 100 characters.");
                } else if (subjecttext.length() < 15) {
                    textInputSubject.setError("Subject should not be less than 15 characters");
                }
                if (discriptiontext.length() > 500) {
                    textInputMessage.setError("Description should not be more than 500 characters.");
                } else if (discriptiontext.length() < 30) {
                    textInputMessage.setError("Description should not be less than 30 characters.");
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then queues the POST; the dialog is dismissed in every callback
     * path.
     */
    private void sendFeedback(final String sub, final String dis) {
        pDialog.setMessage("Sending " + sendingType + " please wait..");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_HELPDESK, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {

                // Dismissed before parsing so a malformed reply does not leave the modal dialog
                // blocking the screen.
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    // The response must carry an "account" field
                    jObj.getString("account");
                    // The "account" lookup above throws if the key is missing, so such a reply
                    // shows the error toast even when "success" is true. A reply with "success"
                    // false shows nothing further.
                    if (success) {
                        edittextsubject.setText("");
                        edittextdiscription.setText("");
                        pDialog.dismiss();
                        // The fields are cleared before the acknowledgement appears, so returning
                        // to this screen starts with empty inputs.
                        openAlertDialogueAcknowledgement();
                    }
                } catch (JSONException e) {
                    Toast.makeText(FacultyHelpdeskActivity.this, "Error Accoured please try again later.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Any Volley failure, including a timeout, shows this snackbar and releases the
                // progress dialog.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);

                // Changing message text color
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);

                snackbar.show();
                pDialog.dismiss();
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Only the username comes from local storage; the other three values are the
                // validated texts and the type from the intent.
                String username = db.getUserDetailsFaculty().get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("subject", sub);
                params.put("description", dis);
                params.put("type", sendingType);

                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // With a 30000 ms timeout, one retry and multiplier 1, the retry waits up to 60000 ms
        // before the error listener runs.
        AppController.getInstance().addToRequestQueue(strReq, "req_feedback");


    }

    /**
     * Builds a non-cancelable dialog, so the OK button is the only way to close it.
     */
    private void openAlertDialogueAcknowledgement() {
        final Dialog dialog = new Dialog(FacultyHelpdeskActivity.this);
        dialog.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);
        dialog.setCancelable(false);
        TextView tagname = dialog.findViewById(R.id.tv_tagname);
        TextView acknowledge = dialog.findViewById(R.id.tv_acknowledge);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        // Html.fromHtml turns the font tags into coloured spans for the tag-name view.
        titlename = Html.fromHtml("<font color='#004C99'>vm</font><font color='#00FF00'>edu</font><font color='#004C99'>life</font>");
        tagname.setText(titlename);
        acknowledge.setText("Thanks for raising a request to galbetor. Your request has been submitted successfully.");
        btn_ok.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                        // Opens HelpDeskandIdeasActivity without finishing this screen, so Back
                        // returns to the cleared form.
                        Intent intent = new Intent(getApplicationContext(), HelpDeskandIdeasActivity.class);
                        startActivity(intent);

                    }
                });


        dialog.show();
    }

    /**
     * The isShowing checks make hideDialog and showDialog harmless to call twice.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_home) {

            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // NEW_TASK with CLEAR_TASK removes this screen and the rest of the task, so Back
            // cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // The superclass result is returned for every item, including the handled home action.
        return super.onOptionsItemSelected(item);
    }
}
