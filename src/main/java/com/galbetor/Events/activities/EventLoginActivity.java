/*
 * Runs the login screen. It checks the typed username and password for length, posts them to the
 * event login endpoint with Volley, and on a successful reply does three things for the returned
 * account type: it sets the session flags, stores the returned profile through the SQLite handler,
 * and opens that type's navigation screen. The forgot-password link opens a dialog that takes an
 * email or a user id, posts it to the forgot-password endpoint and shows the server's message in
 * an acknowledgement dialog. One shared ProgressDialog is shown before each request and dismissed
 * in both its success and its error listener. The back key and the home menu item send the user to
 * the faculty, student or guest home, depending on the stored session.
 */
package com.galbetor.Events.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id for the login button, the
 * forgot-password link and the register link.
 */
public class EventLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used when the management branch writes its academic-year rows.
     */
    public static final String TAG = EventLoginActivity.class.getSimpleName();
    /**
     * Account value from the last successful login reply; it decides which of the four branches in
     * the response handler runs.
     */
    private String accountType;
    /**
     * User id from the last login reply, written into the local user tables by the faculty,
     * student and management branches.
     */
    private String useruniqueId;
    /**
     * Overwritten for every stream entry in the faculty and management loops, so after a loop it
     * holds the last entry's plStreamName; the faculty branch passes that value to addUserFaculty.
     */
    private String plStream;
    /**
     * Local store for the profile, stream and academic-year rows written after login; the back key
     * and the home item read the user details from it.
     */
    private SQLiteHandler db;
    /**
     * Every login branch in the response handler writes all three session flags together, turning
     * its own flag on and the other two off; a faculty login with no streams then turns all three
     * off again.
     */
    private GuestSessionManager guestSession;
    private SessionManager sessionManager;
    private PrincipalSessionLogin principalSessionManager;
    /**
     * Forgot-password dialog, kept in a field because webserviceCallForgotPassword dismisses it;
     * it stays null until openAlertDilague has run.
     */
    private Dialog dialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * The first and last fields belong to the login layout; the middle two are looked up inside
     * the forgot-password dialog each time it opens.
     */
    private EditText edittextUsername, editTextUsername, editTextMobileNumber, edittextPassword;
    private TextView textViewForgotPassword, loginWarning, textViewRegisterUser, textViewRegisterWarning, textViewTitle, textViewMessage, textViewTermsAndCondition,textViewLoginNote;
    private TextInputLayout textInputPassword, textinputLayout, textinputLayoutMobileNumber, textInputUsername;
    private RadioButton radioButtonEmail, radioButtonMobileNumber;
    /**
     * Single progress dialog shared by both requests; it is made non-cancelable in onCreate, so it
     * only closes from a response or error listener.
     */
    private ProgressDialog pDialog;

    private Button buttonLogin, buttonLoginVmUser;
    private Spanned termsAndConditions;

    /**
     * Styled title reused by the acknowledgement dialog and by the no-stream faculty dialog.
     */
    private Spanned titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_login);
        // The stores and session managers are created before any listener is wired, since the
        // login response, the back key and the home item all read them.
        db = new SQLiteHandler(getApplicationContext());
        guestSession = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        principalSessionManager = new PrincipalSessionLogin(getApplicationContext());

        textViewTermsAndCondition = (TextView) findViewById(R.id.tv_terms_and_condition);
        textViewForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        textViewLoginNote = (TextView) findViewById(R.id.tv_login_note);
        textViewRegisterWarning = (TextView) findViewById(R.id.tv_register_warning);

        textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewMessage = (TextView) findViewById(R.id.tv_welcomemessage);
        edittextUsername = (EditText) findViewById(R.id.edt_username);
        edittextPassword = (EditText) findViewById(R.id.edt_password);
        // The text class with the password variation masks the typed characters.
        edittextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        textInputUsername = (TextInputLayout) findViewById(R.id.txtip_username);
        textInputPassword = (TextInputLayout) findViewById(R.id.txtip_password);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        buttonLogin = (Button) findViewById(R.id.btn_event_login);

        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        // A null transformation stops the button from showing its label in all caps.
        buttonLogin.setTransformationMethod(null);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The title is rendered from HTML so each part of the name can carry its own color.
        textViewTitle.setText(Html.fromHtml("<font color='#000080'>cam</font><font color='#228b22'>pus</font><font color='#000080'>ly</font>"));
        textViewMessage.setText("India's Unique Teaching Learning Platform");
        termsAndConditions = Html.fromHtml("You Agree To Our <a href='https://www.campusly.example/web/privacy-policy'>Terms and Conditions</a>");
        // LinkMovementMethod makes the anchor in the HTML text clickable; without it the link
        // would be displayed but would not respond to taps.
        textViewTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        textViewTermsAndCondition.setText(termsAndConditions);

        // All three views route to this activity's onClick, which tells them apart by id.
        buttonLogin.setOnClickListener(this);
        textViewForgotPassword.setOnClickListener(this);
        textViewRegisterWarning.setOnClickListener(this);

        // Clears field errors on edit and blocks long press on both login fields.
        setEditTextFocusedLisneres();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; every item still reaches the superclass after any
        // navigation has started.
        int id = item.getItemId();
        if (id == R.id.action_home) {
            // A logged-in regular session is split by the stored Account value: a null Account
            // opens the faculty home and any other value opens the student home.
            if (sessionManager.isLoggedIn()) {
                HashMap<String, String> user = db.getUserDetails();
                String account = user.get("Account");

                if (account == null) {
                    Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                    // Same extra key and value as the back-key path sends to these two screens.
                    intent.putExtra("notificationvalue", "activityhomepressed");
                    // NEW_TASK together with CLEAR_TASK removes this login screen and everything
                    // below it, so the chosen home becomes the only screen in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                    intent.putExtra("notificationvalue", "activityhomepressed");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


            } else {
                // Without a regular session the guest home opens; unlike the back-key path, no
                // status extra is sent.
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private void setEditTextFocusedLisneres() {


        // Each watcher clears its layout's error once the text changes, so a message from the last
        // validation disappears as soon as the user edits that field.
        edittextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                textInputUsername.setError(null);
            }
        });
        edittextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textInputPassword.setError(null);
            }
        });
        // Returning true consumes the long press, so the field's default long-press action, such
        // as the text selection and paste menu, does not start.
        edittextUsername.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Same long-press block for the password field.
        edittextPassword.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_event_login:

                // The keyboard is hidden on every press of the login button, whether or not the
                // input passes.
                InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inp.hideSoftInputFromWindow(edittextUsername.getWindowToken(), 0);

                // Both values are trimmed here, and the trimmed strings are the ones sent, so
                // surrounding spaces do not count toward the length limits.
                String userNameGuest = edittextUsername.getText().toString().trim();
                String userPasswordGuest = edittextPassword.getText().toString().trim();
                // Branches are tested in order and the first match sets the errors; only the last
                // branch sends a request, and it needs a username of 5 to 15 and a password of 4
                // to 20 characters. Example: username "ab" with an empty password matches the
                // second branch and marks both fields, while "abcdef" with "abc" reaches the sixth
                // branch and marks only the password.
                if (userNameGuest.length() == 0 && userPasswordGuest.length() == 0) {
                    textInputUsername.setError("Username should not be empty.");
                    textInputPassword.setError("Password should not be empty.");
                } else if (userNameGuest.length() < 5 && userPasswordGuest.length() == 0) {
                    textInputPassword.setError("Password should not be empty.");
                    textInputUsername.setError("Username should not be less than 5 characters.");

                } else if (userNameGuest.length() == 0 && userPasswordGuest.length() < 4) {
                    textInputUsername.setError("Username should not be empty.");
                    textInputPassword.setError("Password should not be less than 4 characters.");

                } else if (userNameGuest.length() < 5 && userPasswordGuest.length() < 4) {
                    textInputUsername.setError("Username should not be less than 5 characters.");
                    textInputPassword.setError("Password should not be less than 4 characters.");

                } else if (userNameGuest.length() >= 5 && userPasswordGuest.length() == 0) {
                    textInputPassword.setError("Password should not be empty.");

                } else if (userNameGuest.length() >= 5 && userPasswordGuest.length() < 4) {

                    textInputPassword.setError("Password should not be less than 4 characters.");

                } else if (userNameGuest.length() == 0 && userPasswordGuest.length() >= 4) {
                    textInputUsername.setError("Username should not be empty.");

                } else if (userNameGuest.length() < 5 && userPasswordGuest.length() >= 4) {
                    textInputUsername.setError("Username should not be less than 5 characters.");


                } else if (userNameGuest.length() > 15 && userPasswordGuest.length() > 20) {
                    textInputUsername.setError("Username should not be more than 15 characters.");
                    textInputPassword.setError("Password should not be more than 20 characters.");
                } else if (userNameGuest.length() == 0 && userPasswordGuest.length() > 20) {
                    textInputUsername.setError("Username should not be empty.");
                    textInputPassword.setError("Password should not be more than 20 characters.");
                } else if (userNameGuest.length() < 5 && userPasswordGuest.length() > 20) {
                    textInputUsername.setError("Username should not be less than 5 characters.");
                    textInputPassword.setError("Password should not be more than 20 characters.");
                } else if (userNameGuest.length() >= 5 && userPasswordGuest.length() > 20) {
                    textInputPassword.setError("Password should not be more than 20 characters.");
                } else if (userNameGuest.length() >= 15 && userPasswordGuest.length() == 0) {
                    textInputPassword.setError("Password should not be empty.");
                } else if (userNameGuest.length() >= 15 && userPasswordGuest.length() < 4) {
                    textInputPassword.setError("Password should not be less than 4 characters.");
                } else if (userNameGuest.length() != 0 && userNameGuest.length() >= 5 && userNameGuest.length() <= 15 && userPasswordGuest.length() != 0 && userPasswordGuest.length() >= 4 && userPasswordGuest.length() <= 20) {
                    webServiceCallTocheckCredentials(userNameGuest, userPasswordGuest);
                }

                break;


            // Each tap builds a new forgot-password dialog and replaces the dialog field.
            case R.id.tv_forgot_password:
                openAlertDilague();
                break;
            case R.id.tv_register_warning:
                // The register screen opens on top of this one, so going back returns here.
                startActivity(new Intent(getApplicationContext(), EventRegisterActivity.class));
                break;
        }
    }


    private void openAlertDilague() {


        // A fresh dialog is built on each call and stored in the field that
        // webserviceCallForgotPassword later dismisses.
        dialog = new Dialog(this);

        dialog.setTitle("Enter Your Registered Email");
        dialog.setContentView(R.layout.alert_forgot_password);

        // These fields are rebound to the new dialog's views, so the listeners below and the OK
        // handler read the dialog that is currently open.
        radioButtonEmail = (RadioButton) dialog.findViewById(R.id.rdb_email);
        radioButtonMobileNumber = (RadioButton) dialog.findViewById(R.id.rdb_mobilenumber);
        editTextUsername = (EditText) dialog.findViewById(R.id.edt_username);
        editTextMobileNumber = (EditText) dialog.findViewById(R.id.edt_mobilenumber);


        Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);

        textinputLayout = (TextInputLayout) dialog.findViewById(R.id.txtip_username);
        textinputLayoutMobileNumber = (TextInputLayout) dialog.findViewById(R.id.txtip_mobilenumber);
        loginWarning = (TextView) dialog.findViewById(R.id.tv_case_sensitive_warning);

        btnOK.setTransformationMethod(null);

        // Width params are copied from the dialog window now but applied only after show(), at the
        // end of this method, to stretch the dialog to the full screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Email mode is the default; it is checked before the listeners are attached, so no
        // listener runs for this first selection.
        radioButtonEmail.setChecked(true);
        // Choosing the user-id option hides and empties the email field, then shows the user-id
        // field and its warning text; the OK handler later picks the mode from which field is
        // visible, not from the radio state.
        radioButtonMobileNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()

                                                           {

                                                               @Override
                                                               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                                   radioButtonEmail.setChecked(false);
                                                                   radioButtonMobileNumber.setChecked(b);
                                                                   editTextUsername.setVisibility(View.GONE);
                                                                   editTextUsername.setText("");
                                                                   textinputLayout.setVisibility(View.GONE);
                                                                   textinputLayoutMobileNumber.setVisibility(View.VISIBLE);
                                                                   editTextMobileNumber.setVisibility(View.VISIBLE);
                                                                   loginWarning.setVisibility(View.VISIBLE);
                                                               }
                                                           }

        );
        // The reverse switch: shows the email field, hides and empties the user-id field and hides
        // the warning.
        radioButtonEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()

                                                    {

                                                        @Override
                                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                            radioButtonMobileNumber.setChecked(false);
                                                            radioButtonEmail.setChecked(b);
                                                            editTextUsername.setVisibility(View.VISIBLE);
                                                            textinputLayout.setVisibility(View.VISIBLE);
                                                            textinputLayoutMobileNumber.setVisibility(View.GONE);
                                                            editTextMobileNumber.setVisibility(View.GONE);
                                                            editTextMobileNumber.setText("");
                                                            loginWarning.setVisibility(View.GONE);

                                                        }
                                                    }

        );
        // Clears the email error as soon as the text changes, as the login fields do.
        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                textinputLayout.setError(null);

            }
        });
        // Clears the user-id error on edit.
        editTextMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                textinputLayoutMobileNumber.setError(null);

            }
        });

        // OK validates only the visible field; when the value passes, it hides the keyboard and
        // sends the value with a type of email or username.
        btnOK.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (editTextUsername.getVisibility() == View.VISIBLE) {
                    String userEmail = editTextUsername.getText().toString().trim();
                    if (userEmail.equals("") || !isValidEmail(userEmail) || userEmail.length() == 0) {
                        textinputLayout.setError("Please enter valid Email id");
                    } else if (userEmail.length() < 5) {

                        textinputLayout.setError("Email id should not be less than 5 characters.");

                    } else if (userEmail.length() > 50) {
                        textinputLayout.setError("Email id should not be more than 50 characters.");
                    } else {
                        InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inp.hideSoftInputFromWindow(editTextUsername.getWindowToken(), 0);

                        // The field is read and trimmed again here, which gives the same value
                        // that was just checked.
                        webserviceCallForgotPassword(editTextUsername.getText().toString().trim(), "email");
                    }
                } else if (editTextMobileNumber.getVisibility() == View.VISIBLE) {
                    String mobileNumber = editTextMobileNumber.getText().toString().trim();
                    if (mobileNumber.equals("") || mobileNumber.length() == 0) {
                        textinputLayoutMobileNumber.setError("Please enter valid User id.");
                    } else if (mobileNumber.length() < 5) {
                        textinputLayoutMobileNumber.setError("User id should not be less than 5 characters.");

                    } else if (mobileNumber.length() > 15) {
                        textinputLayoutMobileNumber.setError("User id should not be more than 15 characters.");

                    } else {
                        InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inp.hideSoftInputFromWindow(editTextMobileNumber.getWindowToken(), 0);

                        webserviceCallForgotPassword(editTextMobileNumber.getText().toString().trim(), "username");
                    }
                }
            }

            // The local part allows letters, digits, underscore, hyphen or plus, with optional
            // dot-separated parts; then come @, a domain label, optional dotted labels and a last
            // label of two or more letters. The pattern is compiled on every call.
            private boolean isValidEmail(String email) {
                String EMAIL_PATTERN2 = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                Pattern pattern;
                Matcher matcher;
                pattern = Pattern.compile(EMAIL_PATTERN2);
                matcher = pattern.matcher(email);
                return matcher.matches();
            }

        });
        // The dialog must be shown before the width attributes below are applied to its window.
        dialog.show();

        //Grab the window of the dialog, and change the width
        Window window = dialog.getWindow();
        window.setAttributes(layoutParams);
    }

    /**
     * Closes the forgot-password dialog through the field, so it relies on openAlertDilague having
     * run first; then it shows the shared progress dialog until the reply or an error arrives.
     */
    private void webserviceCallForgotPassword(final String userName, final String retrieveType) {
        dialog.dismiss();
        pDialog.setMessage("Retrieving..");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_FORGOT_PASSWORD, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so a parse failure does not leave the progress dialog
                // up.
                pDialog.dismiss();
                // Success and failure both show the server's message in the same acknowledgement
                // dialog. A reply without a boolean success or a string message throws
                // JSONException and gets the error snackbar instead.
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success == true) {
                        openAlertDialogToAknowledge(jObj.getString("message"));
                    } else if (success == false) {
                        openAlertDialogToAknowledge(jObj.getString("message"));
                    }

                } catch (JSONException e) {
                    // The error snackbar gets a white background with red text; both requests
                    // style their error snackbars this way.
                    Snackbar snackbar1 = Snackbar.make(coordinatorLayout, "Error occurred while retrieving data.", Snackbar.LENGTH_LONG);
                    View sbView1 = snackbar1.getView();
                    snackbar1.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView textView2 = (TextView) sbView1.findViewById(R.id.snackbar_text);
                    textView2.setTextColor(Color.RED);
                    snackbar1.show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its cause, produces the same no-connection message.
                Snackbar snackbar1 = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView1 = snackbar1.getView();
                snackbar1.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView2 = (TextView) sbView1.findViewById(R.id.snackbar_text);
                textView2.setTextColor(Color.RED);
                snackbar1.show();
                pDialog.dismiss();
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                // Only one of email or username is sent, chosen by retrieveType ignoring case;
                // type carries the mode alongside the value.
                Map<String, String> params = new HashMap<String, String>();
                if (retrieveType.equalsIgnoreCase("email")) {
                    params.put("email", userName);
                    params.put("type", retrieveType);
                } else {
                    params.put("username", userName);
                    params.put("type", retrieveType);
                }
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Before queueing, the request is given a 40000 ms timeout with Volley's default retry
        // count and backoff multiplier, and it is queued under a tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_guestuser_password");
    }

    /**
     * The dialog is non-cancelable, so it closes only from its OK view; its width is stretched
     * after show() in the same way as the forgot-password dialog.
     */
    private void openAlertDialogToAknowledge(String msg) {
        final Dialog dialog1 = new Dialog(this);

        dialog1.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);

        dialog1.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog1.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        TextView titleTv = (TextView) dialog1.findViewById(R.id.tv_tagname);
        TextView tv_acknowledge = (TextView) dialog1.findViewById(R.id.tv_acknowledge);
        TextView tv_ok = (TextView) dialog1.findViewById(R.id.btn_ok);
        // Also overwrites the titlename field.
        titlename = Html.fromHtml("<font color='#004C99'>cam</font><font color='#00FF00'>pus</font><font color='#004C99'>ly</font>");
        titleTv.setText(titlename);
        tv_acknowledge.setText(msg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();

        //Grab the window of the dialog, and change the width
        Window window = dialog1.getWindow();
        window.setAttributes(layoutParams);

    }

    /**
     * Sends the trimmed credentials and, on a successful reply, sets up local state for one of
     * four account types before opening that type's home screen.
     */
    private void webServiceCallTocheckCredentials(final String ngusername, final String ngpassword) {
        pDialog.setMessage("Authenticating..");
        // showProgressDialog skips a second show() if the dialog is already up.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_EVENT_LOGIN_USER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed first, so no branch below, including a JSON failure, leaves the
                // progress dialog showing.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success == true) {
                        // The account value is compared, ignoring case, against guest, faculty,
                        // student and management; any other value leaves this screen as it is with
                        // no message.
                        accountType = jObj.getString("account");
                        useruniqueId = jObj.getString("user");
                        if (accountType.equalsIgnoreCase("guest")) {
                            // Guest: only the guest flag is on, and the guest profile row is
                            // stored. This branch does not call finish(), but the CLEAR_TASK flag
                            // removes this screen from the task.
                            guestSession.setLogin(true);
                            sessionManager.setLogin(false);
                            principalSessionManager.setPrincipalLogin(false);
                            JSONObject jsonObjectOfUserData = jObj.getJSONObject("Userdata");

                            String uniqueId = jsonObjectOfUserData.getString("UniqueId");
                            String firstName = jsonObjectOfUserData.getString("FirstName");
                            String lastName = jsonObjectOfUserData.getString("LastName");
                            String mobileNumber = jsonObjectOfUserData.getString("MobileNumber");
                            String emailId = jsonObjectOfUserData.getString("EmailId");
                            String organisation = jsonObjectOfUserData.getString("organisation");

                            db.addGuestUserDetails(uniqueId, firstName, lastName, mobileNumber, emailId, organisation);
                            Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (accountType.equalsIgnoreCase("faculty")) {
                            guestSession.setLogin(false);
                            // Faculty and student logins drop the guest table before writing their
                            // own rows.
                            db.dropGuestUserTable();
                            sessionManager.setLogin(true);
                            principalSessionManager.setPrincipalLogin(false);
                            JSONObject jsonObjectOfFacultyData = jObj.getJSONObject("facultyData");
                            JSONArray jsonArrayStream = jsonObjectOfFacultyData.getJSONArray("Stream");
                            // A faculty account with no streams is not let in: all three flags go
                            // back to false and a blocking dialog is shown, leaving this screen
                            // open. The guest table has already been dropped by this point.
                            if (jsonArrayStream.length() == 0) {
                                guestSession.setLogin(false);
                                sessionManager.setLogin(false);
                                principalSessionManager.setPrincipalLogin(false);
                                final Dialog dialog = new Dialog(EventLoginActivity.this, R.style.CustomAlertDialog);
                                dialog.setContentView(R.layout.single_key_alert);
                                dialog.setCancelable(false);
                                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_tagname);
                                TextView tv_acknowledge = (TextView) dialog.findViewById(R.id.tv_acknowledge);
                                FrameLayout frameOk = (FrameLayout) dialog.findViewById(R.id.frame_ok);
                                titlename = Html.fromHtml("<font color='#000080'>cam</font><font color='#228b22'>pus</font><font color='#000080'>ly</font>");
                                tv_title.setText(titlename);
                                tv_acknowledge.setText("Dear User, you are registrered as Instructor in campusly platform. Any institute branch is not linked with your account. Please connect with Team campusly for instant assistance. (Email at info@campusly.example or contact on +00 0000000000)");
                                dialog.show();
                                frameOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();

                                    }
                                });
                            } else if (jsonArrayStream.length() != 0) {
                                // Each stream row is added only if its name is not already stored,
                                // so logging in again does not duplicate rows; plStream ends up
                                // holding the last entry's value.
                                for (int i = 0; i < jsonArrayStream.length(); i++) {
                                    JSONObject jsonObject = jsonArrayStream.getJSONObject(i);
                                    String streamName = jsonObject.getString("Name");
                                    String streamId = jsonObject.getString("Id");
                                    plStream = jsonObject.getString("plStreamName");
                                    if (!db.isStreamNameExist(streamName)) {
                                        db.addStreamName(streamName, streamId, false);
                                    }
                                }

                                String firstName = jsonObjectOfFacultyData.getString("FirstName");
                                String lastName = jsonObjectOfFacultyData.getString("LastName");
                                String emailId = jsonObjectOfFacultyData.getString("EmailId");
                                String mobileNumber = jsonObjectOfFacultyData.getString("MobileNumber");
                                String DOB = jsonObjectOfFacultyData.getString("DOB");
                                String userDp = jsonObjectOfFacultyData.getString("UserDp");
                                String instituteName = jsonObjectOfFacultyData.getString("InstituteName");
                                String instituteLogo = jsonObjectOfFacultyData.getString("InstituteLogo");
                                String streamName = jsonObjectOfFacultyData.getString("StreamName");
                                String acaYearId = jsonObjectOfFacultyData.getString("AcaYearId");
                                String instituteUrl = jsonObjectOfFacultyData.getString("InstituteUrl");
                                String version = jsonObjectOfFacultyData.getString("version");
                                String instituteId = jsonObjectOfFacultyData.getString("InstitudeId");
                                String Uid = jsonObjectOfFacultyData.getString("uid");


                                // Two empty strings are passed in fixed positions, and the
                                // institute id is read from the key spelled InstitudeId.
                                db.addUserFaculty(useruniqueId, accountType, instituteName, firstName, lastName, emailId, mobileNumber, DOB, streamName, acaYearId, userDp, instituteLogo, plStream, instituteUrl, "", "", version, instituteId, Uid);

                                // Fixed list of academic-year labels and their ids; LinkedHashMap
                                // keeps insertion order, so the rows are written from 2015-16
                                // onward.
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();

                                map.put("2015-16", "1");

                                map.put("2016-17", "2");

                                map.put("2017-18", "3");

                                map.put("2018-19", "4");

                                map.put("2019-20", "5");

                                map.put("2020-21", "6");

                                map.put("2021-22", "7");

                                map.put("2022-23", "8");

                                map.put("2023-24", "9");

                                map.put("2024-25", "10");

                                map.put("2025-26", "11");
                                // Every label is stored, and only the one whose id equals the
                                // trimmed AcaYearId is flagged true. Example: an AcaYearId of " 5
                                // " trims to "5", so 2019-20 is flagged and the other ten are not;
                                // an id outside 1 to 11 flags none.
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    if (entry.getValue().toString().equalsIgnoreCase(acaYearId.trim())) {
                                        db.addAcademicYear(entry.getKey().toString(), entry.getValue().toString(), true);

                                    } else {
                                        db.addAcademicYear(entry.getKey().toString(), entry.getValue().toString(), false);

                                    }
                                }
                                Intent intent = new Intent(EventLoginActivity.this, FacultyAccountNavigationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // The faculty, student and management branches call finish() after
                                // starting the new task.
                                finish();
                            }

                        } else if (accountType.equalsIgnoreCase("student")) {
                            guestSession.setLogin(false);
                            db.dropGuestUserTable();
                            sessionManager.setLogin(true);
                            principalSessionManager.setPrincipalLogin(false);
                            // Student: only the regular session flag is on, and one user row is
                            // written with the student's semester, stream and batch details.
                            JSONObject jsonObjectOfStudentData = jObj.getJSONObject("studentData");

                            String firstName = jsonObjectOfStudentData.getString("FirstName");
                            String lastName = jsonObjectOfStudentData.getString("LastName");
                            String emailId = jsonObjectOfStudentData.getString("EmailId");
                            String mobileNumber = jsonObjectOfStudentData.getString("MobileNumber");
                            String prnNo = jsonObjectOfStudentData.getString("PRNno");
                            String dob = jsonObjectOfStudentData.getString("DOB");
                            String userDp = jsonObjectOfStudentData.getString("UserDp");
                            String acaYear = jsonObjectOfStudentData.getString("Acayear");
                            String instituteName = jsonObjectOfStudentData.getString("InstituteName");
                            String instituteUrl = jsonObjectOfStudentData.getString("InstituteUrl");
                            String instituteLogo = jsonObjectOfStudentData.getString("InstituteLogo");
                            String instituteId = jsonObjectOfStudentData.getString("InstitudeId");
                            // This local plStream shadows the field and comes from PlStream in the
                            // student data, not from a stream list.
                            String plStream = jsonObjectOfStudentData.getString("PlStream");

                            db.addUser(useruniqueId, accountType, acaYear, jsonObjectOfStudentData.getString("SemesterId"), jsonObjectOfStudentData.getString("SemesterName"), instituteName, firstName, lastName, emailId, mobileNumber, jsonObjectOfStudentData.getString("RollNo"), prnNo, dob, jsonObjectOfStudentData.getString("StreamName"), jsonObjectOfStudentData.getString("StreamId"), jsonObjectOfStudentData.getString("BatchName"), plStream, instituteUrl, userDp, instituteLogo, "", "", "NA", instituteId);
                            Intent intent = new Intent(EventLoginActivity.this, StudentProfileNavigationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else if (accountType.equalsIgnoreCase("management")) {
                            // Management: only the principal flag is on; this branch does not drop
                            // the guest table.
                            principalSessionManager.setPrincipalLogin(true);
                            sessionManager.setLogin(false);
                            guestSession.setLogin(false);
                            JSONObject jsonObjectOfManagementData = jObj.getJSONObject("managementData");
                            // role is read from the top level of the reply, not from
                            // managementData.
                            String heirarchy = jObj.getString("role");
                            JSONArray jsonArrayStream = jsonObjectOfManagementData.getJSONArray("Stream");
                            for (int i = 0; i < jsonArrayStream.length(); i++) {
                                JSONObject jsonObject = jsonArrayStream.getJSONObject(i);
                                String streamName = jsonObject.getString("Name");
                                String streamId = jsonObject.getString("Id");
                                plStream = jsonObject.getString("plStreamName");
                                // Streams go to the principal stream table, again once per name.
                                if (!db.isprincipalStreamNameExist(streamName)) {
                                    db.addprincipalStreamName(streamName, streamId, false);
                                }
                            }
                            String firstName = jsonObjectOfManagementData.getString("FirstName");
                            String lastName = jsonObjectOfManagementData.getString("LastName");
                            String emailId = jsonObjectOfManagementData.getString("EmailId");
                            String mobileNumber = jsonObjectOfManagementData.getString("MobileNumber");
                            String userDp = jsonObjectOfManagementData.getString("UserDp");
                            String instituteName = jsonObjectOfManagementData.getString("InstituteName");
                            String instituteUrl = jsonObjectOfManagementData.getString("InstituteUrl");
                            String instituteLogo = jsonObjectOfManagementData.getString("InstituteLogo");
                            String instituteId = jsonObjectOfManagementData.getString("InstituteId");
                            String acaYearId = jsonObjectOfManagementData.getString("AcaYearId");


                            db.addManagementDetails(useruniqueId, heirarchy, firstName, lastName, emailId, mobileNumber, userDp, instituteName, instituteUrl, instituteLogo, "", instituteId);
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();

                            map.put("2015-16", "1");

                            map.put("2016-17", "2");

                            map.put("2017-18", "3");

                            map.put("2018-19", "4");

                            map.put("2019-20", "5");

                            map.put("2020-21", "6");

                            map.put("2021-22", "7");

                            map.put("2022-23", "8");

                            map.put("2023-24", "9");

                            map.put("2024-25", "10");

                            map.put("2025-26", "11");
                            // Same year list and default flagging as the faculty branch, written
                            // to the management year table with a log line per entry.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if (entry.getValue().toString().equalsIgnoreCase(acaYearId.trim())) {
                                    db.addManagementAcademicYear(entry.getKey().toString(), entry.getValue().toString(), true);
                                    Log.d(TAG, "VALUE IS DEFAULT " + entry.getValue().toString());
                                } else {
                                    db.addManagementAcademicYear(entry.getKey().toString(), entry.getValue().toString(), false);
                                    Log.d(TAG, "VALUE IS " + entry.getValue().toString());

                                }
                            }
                            Intent intent = new Intent(EventLoginActivity.this, PrincipalNavigationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // success false shows only this snackbar; no field error is set.
                        Snackbar.make(coordinatorLayout, "Invalid Credentials.", Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Any missing key or wrong type anywhere in the reply lands here, after
                    // whatever steps ran before the failing read.
                    Snackbar snackbar1 = Snackbar.make(coordinatorLayout, "Error occured while retrieving data.", Snackbar.LENGTH_LONG);
                    View sbView1 = snackbar1.getView();
                    snackbar1.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView textView2 = (TextView) sbView1.findViewById(R.id.snackbar_text);
                    textView2.setTextColor(Color.RED);
                    snackbar1.show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismiss the progress dialog
                Snackbar snackbar1 = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView1 = snackbar1.getView();
                snackbar1.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView2 = (TextView) sbView1.findViewById(R.id.snackbar_text);
                textView2.setTextColor(Color.RED);
                snackbar1.show();
                // Progress is dismissed after the snackbar is shown.
                pDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                // The credentials go as the form fields username and password.
                params.put("username", ngusername);
                params.put("password", ngpassword);

                return params;
            }

        };
        // Same 40000 ms timeout and default retry settings as the forgot-password request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_guestuser_login");

    }


    @Override
    public void onBackPressed() {
        // The back key does not call the superclass; instead it opens a home screen in a cleared
        // task, chosen the same way as for the home menu item.
        if (sessionManager.isLoggedIn()) {
            HashMap<String, String> user = db.getUserDetails();
            String account = user.get("Account");

            if (account == null) {
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue", "activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }


        } else {
            Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
            // Only this guest path sends the status extra, with the value logincancel.
            intent.putExtra("status", "logincancel");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void showProgressDialog() {
        // Shows the dialog only when it is not already showing; the forgot-password request calls
        // show() directly instead.
        if (!pDialog.isShowing())
            pDialog.show();
    }


}
