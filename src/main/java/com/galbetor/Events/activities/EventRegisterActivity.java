/*
 * Runs a guest registration screen that collects names, mobile number, email, password,
 * organisation, a captcha answer and an emailed one-time code, checks them on the device, and
 * posts the details to a registration endpoint through the app's shared Volley queue. The send-OTP
 * link builds a six-character code on the device, remembers it along with the email it was sent
 * to, and posts both to an OTP endpoint. Registration accepts a typed code only if it equals that
 * remembered code and the email field still holds the same address. Validation sets a 0/1 status
 * field for each input and submits only when all nine are 1. Server replies are JSON with a
 * boolean success and a message, shown in an acknowledgement dialog, and a successful registration
 * message leads on to the login screen.
 */
package com.galbetor.Events.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.galbetor.Events.Utils.TextCaptcha;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for all four tappable views itself, so onClick dispatches on
 * the clicked view's id.
 */
public class EventRegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editTextFirstName,editTextLastName,editTextMobileNumber,editTextEmailId,editTextPassword,editTextConfirmpassword,editTextOrganisation,editTextCaptcha,editTextConfirmOTP;
    private TextInputLayout textInputFirstname,textInputLastname,textInputMobileNumber,textInputEmailId,textInputPassword,textInputConfirmedPassword,textInputOrganisation,textInputCaptcha,textInputConfirmedOTP;
    /**
     * Current captcha. Each replacement is followed by setImageBitmap, so the image shown and the
     * answer checked come from the same instance.
     */
    private TextCaptcha textCaptcha;
    private ImageView imageViewCaptcha;
    private Button buttonregister;
    /**
     * Shared by the OTP and registration requests, and dismissed in every response and error
     * callback of both.
     */
    private ProgressDialog pDialog;
    private CoordinatorLayout coordinatorLayout;
    private Spanned titlename;
    /**
     * Scratch value that holds the top of a failing field's layout before scrolling to it.
     */
    private int position;
    private ScrollView scrollViewRegistration;
    private ImageButton imgButtonRefresh;
    private TextView textViewLogin,textViewSendOtp;
    /**
     * One flag per validated input: 1 means valid on the latest register click, 0 means invalid.
     * They are fields rather than locals, but each check writes its flag on every pass, so no
     * stale value survives a click.
     */
    int firstNameStatus=0,lastNameStatus=0,mobileNumberStatus=0,emaiIdStatus=0,confirmOTPStatus=0,passwordStatus=0,confirmPasswordStatus=0,organisationStatus=0,captchaStatus=0;
    /**
     * output holds the last generated OTP and otpEmailId the address it was sent to. Both start
     * empty, so registration fails the OTP check until a code has been sent. message carries the
     * text of the registration result.
     */
    private String message,output="",otpEmailId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_register);

        editTextFirstName=findViewById(R.id.edt_firstname);
        editTextLastName=findViewById(R.id.edt_lastname);
        editTextMobileNumber=findViewById(R.id.edt_mobilenumber);
        editTextEmailId=findViewById(R.id.edt_emailid);
        editTextPassword=findViewById(R.id.edt_password);
        editTextOrganisation=findViewById(R.id.edt_organisation);
        editTextCaptcha=findViewById(R.id.edt_captcha);
        editTextConfirmpassword=findViewById(R.id.edt_confirmpassword);
        editTextConfirmOTP=findViewById(R.id.edt_confirmotp);
        imgButtonRefresh =findViewById(R.id.imgbtnrefresh);
        //mask the password fields
        editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editTextConfirmpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        textInputFirstname=findViewById(R.id.txtip_firstname);
        textInputLastname=findViewById(R.id.txtip_lastname);
        textInputMobileNumber=findViewById(R.id.txtip_mobilenumber);
        textInputEmailId=findViewById(R.id.txtip_emailid);
        textInputPassword=findViewById(R.id.txtip_password);
        textInputOrganisation=findViewById(R.id.txtip_organisation);
        textInputCaptcha=findViewById(R.id.txtip_captcha);
        textInputConfirmedPassword=findViewById(R.id.txtip_confirmpassword);
        textInputConfirmedOTP=findViewById(R.id.txtip_confirmotp);

        imageViewCaptcha=findViewById(R.id.imgv_captcha);
        buttonregister=findViewById(R.id.btn_register);
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        scrollViewRegistration=findViewById(R.id.scrollview_registration);



        // Not cancelable, so the user cannot dismiss the progress dialog while a request runs; the
        // callbacks close it.
        pDialog=new ProgressDialog(this,R.style.MyTheme);
        pDialog.setCancelable(false);
        // Keeps the soft keyboard hidden when the screen opens, instead of popping up for the
        // first field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        textViewLogin=findViewById(R.id.tv_loginhere);
        textViewSendOtp=findViewById(R.id.tv_send_otp);
        textViewLogin.setOnClickListener(this);
        buttonregister.setOnClickListener(this);
        imgButtonRefresh.setOnClickListener(this);
        textViewSendOtp.setOnClickListener(this);
        // First captcha, built with the same arguments used for refresh and after a wrong answer.
        textCaptcha=new TextCaptcha(600,150,6, TextCaptcha.TextOptions.LETTERS_ONLY);

        imageViewCaptcha.setImageBitmap(textCaptcha.getImage());

        // In spite of its name, this call registers watchers once; the errors are cleared later,
        // as the user types.
        clearTextErrorMessages();


    }

    /**
     * Attaches a watcher to each of the nine inputs that removes that field's error label after
     * any edit, so an error set during validation disappears once the user corrects the text. Only
     * afterTextChanged does any work.
     */
    private void clearTextErrorMessages() {
        editTextFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputFirstname.setError(null);
            }
        });
        editTextLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputLastname.setError(null);
            }
        });
        editTextMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputMobileNumber.setError(null);
            }
        });
        editTextEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputEmailId.setError(null);
            }
        });
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputPassword.setError(null);
            }
        });
        editTextOrganisation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputOrganisation.setError(null);
            }
        });
        editTextCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputCaptcha.setError(null);
            }
        });
        editTextConfirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputConfirmedPassword.setError(null);
            }
        });
        editTextConfirmOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputConfirmedOTP.setError(null);
            }
        });
    }

    /**
     * Register runs the full validation, refresh swaps in a new captcha, login opens the login
     * screen, and send-OTP generates and mails a code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_register:
                registerUserWithValidation();
                break;
            case R.id.imgbtnrefresh:
                // A new captcha replaces the old one and its image, so the earlier answer no
                // longer matches.
                textCaptcha=new TextCaptcha(600,150,6,TextCaptcha.TextOptions.LETTERS_ONLY);
                imageViewCaptcha.setImageBitmap(textCaptcha.getImage());
                break;
            case R.id.tv_loginhere:
                // The login screen is started without finish(), so this registration screen stays
                // on the back stack beneath it.
                startActivity(new Intent(getApplicationContext(),EventLoginActivity.class));
                break;
            case R.id.tv_send_otp:
                generateAlphaNumericOtp();
        }

    }

    /**
     * Builds a six-character code from the allowed alphabet, stores it in output, and sends it
     * only if the email field holds a valid address.
     */
    private void generateAlphaNumericOtp() {
        // upper-case letters and digits only, without easily confused
        // characters such as 0 and O

        final char[] characters = "ABCDEFGHJKMNPQRTUVWXYZ123456789".toCharArray();
        StringBuilder result = new StringBuilder(20);
        // The alphabet above has 31 characters and the loop draws 6 of them independently, giving
        // 31^6 = 887,503,681 possible codes. SecureRandom supplies the indexes, each in the range
        // 0 to 30.
        SecureRandom rn = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            final int index = rn.nextInt(characters.length);
            result.append(characters[index]);
        }
        // The new code is stored before the email is checked. A click with a bad email therefore
        // still replaces output, and a code mailed earlier stops matching.
        output = result.toString();
        if (!editTextEmailId.getText().toString().equals("")&&isValidEmail(editTextEmailId.getText().toString())) {
            // Records the address the code went to; registration later requires the email field to
            // equal it exactly.
            otpEmailId=editTextEmailId.getText().toString();
            webServiceCallToConfirmAndSendOtp(output,otpEmailId);
        } else{
            textInputEmailId.setError("Please enter valid email id");
        }


    }

    /**
     * Posts the code and email as form parameters to the OTP endpoint, showing a blocking progress
     * dialog until the response or error arrives.
     */
    private void webServiceCallToConfirmAndSendOtp(final String output, final String emailId) {
        String tag_string_req = "req_OTP";
        pDialog.setMessage("Sending OTP please wait..");
        pDialog.show();
        StringRequest strReq=new StringRequest(Request.Method.POST, AppConfig.URL_SEND_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();


                // The reply must be JSON with a boolean "success". When it is true the server's
                // own "message" is shown; when it is false a fixed failure text is shown instead.
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success == true) {
                        showAlertDialogueAboutOTP(jObj.getString("message"));
                    } else {
                        if (success == false) {
                            showAlertDialogueAboutOTP("OTP Sending failed..! Please try Again.");
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "success" or "message", ends up here
                    // and is reported with a toast, not the dialog.
                    Toast.makeText(getApplicationContext(),
                            "OTP Sending failed..! Please try Again.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error gives a long snackbar with a white background and red
                // text, then closes the progress dialog.
                Snackbar snackbar=Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view=snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView;
                textView=view.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();



            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String>params=new HashMap<String,String>();
                params.put("OTP",output);
                params.put("EmailId",emailId);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f
        ));
        // Queued on the app-wide request queue under the tag req_OTP, using the same timeout and
        // single retry set up for the registration request below.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Shows a modal acknowledgement dialog with the given text. Its OK button only closes it, and
     * setCancelable(false) means back or an outside tap will not.
     */
    private void showAlertDialogueAboutOTP(String message) {
        final Dialog dialog = new Dialog(EventRegisterActivity.this);
        dialog.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);
        dialog.setCancelable(false);
        // Starts from the dialog window's current attributes and changes only the width, so the
        // dialog spans the screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;



        TextView tvTagname,tvAcknowledge,btnOk;

        tvTagname =
                dialog.findViewById(R.id.tv_tagname);
        tvAcknowledge =
                dialog.findViewById(R.id.tv_acknowledge);
        btnOk =
                dialog.findViewById(R.id.btn_ok);
        // A fixed coloured title built from HTML font tags, used in both acknowledgement dialogs.
        titlename=Html.fromHtml("<font color='#004C99'>demo</font><font color='#00FF00'>learn</font><font color='#004C99'>hub</font>");
        tvTagname.setText(titlename);
        tvAcknowledge.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();


            }
        });

        // The widened attributes are applied after show(), to the window the dialog has just
        // displayed.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Runs every check, even after one fails, so that each invalid field gets its error label in
     * one pass. Each failing check scrolls to its field, so the view ends at the last failing
     * field in this order, not the first; a wrong captcha answer does not scroll at all. The
     * request goes out only when all nine flags are 1.
     */
    private void registerUserWithValidation() {
        String mobileNumber=editTextMobileNumber.getText().toString();
        String emailId=editTextEmailId.getText().toString();
        // A name needs at least two characters: "Al" passes and "A" fails. The empty test is
        // already covered by the length test.
        if(!editTextFirstName.getText().toString().equals("")&&editTextFirstName.getText().toString().length()>=2){
            firstNameStatus=1;

        }else{
            textInputFirstname.setError("Enter valid Firstname");
            position=textInputFirstname.getTop();
            scrollViewRegistration.scrollTo(0, position);
            firstNameStatus=0;
        }
        if(!editTextLastName.getText().toString().equals("")&&editTextLastName.getText().toString().length()>=2){
            lastNameStatus=1;
        }else{
            textInputLastname.setError("Enter valid Lastname");
            position=textInputLastname.getTop();
            scrollViewRegistration.scrollTo(0, position);
            lastNameStatus=0;
        }
        // Only length is checked here, so any ten or more characters pass, for example
        // "0123456789".
        if(!mobileNumber.equals("")&&mobileNumber.length()>=10){
            mobileNumberStatus=1;
        }else{
            textInputMobileNumber.setError("Enter Valid Mobilenumber");
            position=textInputMobileNumber.getTop();
            scrollViewRegistration.scrollTo(0, position);
            mobileNumberStatus=0;
        }
        // The same pattern gates sending the OTP, so an address that can receive a code also
        // passes here.
        if(!emailId.equals("")&&isValidEmail(emailId)){
            emaiIdStatus=1;
        }else{
           textInputEmailId.setError("Enter Valid Email Id");
            position=textInputEmailId.getTop();
            scrollViewRegistration.scrollTo(0, position);
            emaiIdStatus=0;
        }
        // Three things must hold: a code was typed, it equals the last generated one with case
        // preserved, and the email field still equals the address the code was sent to. Changing
        // the email after sending makes this fail until a new code is sent.
        if(!editTextConfirmOTP.getText().toString().equals("")&&output.equals(editTextConfirmOTP.getText().toString())&&emailId.equals(otpEmailId)){
            confirmOTPStatus=1;
        }else{
            textInputConfirmedOTP.setError("Enter valid OTP");
            position=textInputConfirmedOTP.getTop();
            scrollViewRegistration.scrollTo(0, position);
            confirmOTPStatus=0;
        }

        // Handles passwords shorter than six characters; the length test below then skips the
        // content checks.
        if(editTextPassword.getText().toString().equals("")||editTextPassword.getText().toString().length()<6){
            textInputPassword.setError("Enter password of lengh 6 having at least one number and one alphabet");
            position=textInputPassword.getTop();
            scrollViewRegistration.scrollTo(0, position);
            passwordStatus=0;
        }
        // A password of six or more characters needs at least one ASCII letter and one digit.
        // "abc123" sets the strength to 1 and the status to 1; "abcdef" passes the letter test but
        // the digit test resets the strength to 0, so the status is 0.
        if(editTextPassword.getText().toString().length()>=6){
            boolean hasCharacter;
            boolean hasDigit;
            int passwordStrength=0;

            hasCharacter=Pattern.compile(".*[a-zA-Z]+.*").matcher(editTextPassword.getText().toString()).matches();
            if(hasCharacter==false){
                position=textInputPassword.getTop();
                scrollViewRegistration.scrollTo(0, position);
                textInputPassword.setError("Password contains at least one alphabet");
                passwordStatus=0;
                passwordStrength=0;
            }else{
                passwordStrength=1;
            }
            // Matches when any single character of the password is a digit; \d also counts
            // non-ASCII digits.
            hasDigit=Pattern.compile("(.)*(\\d)(.)*").matcher(editTextPassword.getText().toString()).matches();
            if(hasDigit==false){
                position=textInputPassword.getTop();
                scrollViewRegistration.scrollTo(0, position);
                textInputPassword.setError("Password contains at least one number");
                passwordStatus=0;
                passwordStrength=0;
            }

            if(passwordStrength==1){
                passwordStatus=1;
            }
        }
        // Empty and mismatched confirmations get different messages; the comparison is exact and
        // case-sensitive.
        if(editTextConfirmpassword.getText().toString().equals("")){
            textInputConfirmedPassword.setError("Please confirm password");
            position=textInputConfirmedPassword.getTop();
            scrollViewRegistration.scrollTo(0, position);
            confirmPasswordStatus=0;
        }else if(!editTextConfirmpassword.getText().toString().equals(editTextPassword.getText().toString())){
            textInputConfirmedPassword.setError("Password doesn't match.");
            position=textInputConfirmedPassword.getTop();
            scrollViewRegistration.scrollTo(0, position);
            confirmPasswordStatus=0;
        }else{
            confirmPasswordStatus=1;
        }
        // An organisation needs at least eight characters, spaces included, and at least one ASCII
        // letter. "Town Hall" (9 characters) passes, while "12345678" reaches the block below and
        // fails the letter test.
        if(editTextOrganisation.getText().toString().equals("")||editTextOrganisation.getText().toString().length()<8){
            textInputOrganisation.setError("Organisation should be atleat 8 characters");
            position=textInputOrganisation.getTop();
            scrollViewRegistration.scrollTo(0, position);
            organisationStatus=0;
        }
        if(editTextOrganisation.getText().toString().length()>=8){
            boolean hasCharacter;

            int organisationStrength=0;

            hasCharacter=Pattern.compile(".*[a-zA-Z]+.*").matcher(editTextOrganisation.getText().toString()).matches();
            if(hasCharacter==false){
                position=textInputOrganisation.getTop();
                scrollViewRegistration.scrollTo(0, position);
                textInputOrganisation.setError("Organisation contains at least one alphabet");
                organisationStatus=0;
                organisationStrength=0;
            }else{
                organisationStrength=1;
            }

            if(organisationStrength==1){
                organisationStatus=1;
            }
        }
        // An empty answer only sets the error here; the answer check that follows writes
        // captchaStatus again.
        if(editTextCaptcha.getText().toString().equals("")){
            textInputCaptcha.setError("Please enter above image text");
            position=textInputCaptcha.getTop();
            scrollViewRegistration.scrollTo(0, position);
            captchaStatus=0;

        }
        // The trimmed answer is checked against the current captcha. On a mismatch a new captcha
        // and image replace the old ones, so the user has to read the new image.
        if(!textCaptcha.checkAnswer(editTextCaptcha.getText().toString().trim())){
            textInputCaptcha.setError("please enter right characters");
            textCaptcha=new TextCaptcha(600,150,6,TextCaptcha.TextOptions.LETTERS_ONLY);
            imageViewCaptcha.setImageBitmap(textCaptcha.getImage());
            captchaStatus=0;
        }else{
            captchaStatus=1;
        }
        // Submits the raw field text; only the captcha answer was trimmed, and the other values go
        // out exactly as typed.
        if(firstNameStatus==1&&lastNameStatus==1&&mobileNumberStatus==1&&emaiIdStatus==1&&confirmOTPStatus==1&&passwordStatus==1&&confirmPasswordStatus==1&&organisationStatus==1&&captchaStatus==1){
            webServicecallToRegisterGuestUser(editTextFirstName.getText().toString(),editTextLastName.getText().toString(),mobileNumber,emailId,editTextPassword.getText().toString(),editTextOrganisation.getText().toString());
        }
    }

    /**
     * Posts the registration fields to the event registration endpoint and shows the outcome in
     * the acknowledgement dialog.
     */
    private void webServicecallToRegisterGuestUser(final String firstname, final String lastname, final String mobileNo, final String emailId, final String password, final String organisation) {
        String tag_string_req = "req_registerUser";
        pDialog.setMessage("Register..");
        // Shows the dialog only if it is not already showing, unlike the OTP path, which calls
        // show() directly.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_EVENT_REGISTER_USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    // A true "success" shows the server's message. That text also decides, in the
                    // dialog's OK handler, whether the app moves on to login.
                    if (success==true) {
                        showAlertDialogueAboutregistration(jObj.getString("message"));
                    } else {
                        if (success==false){
                            message="Registration failed.";
                            showAlertDialogueAboutregistration(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is reported with the same fixed failure text as
                    // success=false, so the OK button just closes the dialog.
                    message="Registration failed.";
                    showAlertDialogueAboutregistration(message);
                    // JSON error
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error gives the same white snackbar with red text as the OTP
                // request.
                Snackbar snackbar=Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View view=snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView;
                textView=view.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FirstName", firstname);
                params.put("LastName",lastname);
                params.put("Mobile", mobileNo);
                params.put("Email",emailId);
                params.put("Password", password);
                params.put("organisation",organisation);


                return params;
            }

        };

        // The socket timeout is 40000 ms, with one retry. Volley grows the timeout by timeout ×
        // multiplier, so the retry waits 40000 + 40000 × 1.0 = 80000 ms before failing.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f
        ));

        // Queued under the tag req_registerUser on the app-wide Volley queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Shows the outcome dialog. Its OK button goes to login only after a success, and otherwise
     * just closes, leaving the form filled in for another try.
     */
    private void showAlertDialogueAboutregistration(String message) {
        final Dialog dialog = new Dialog(EventRegisterActivity.this);
        dialog.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;



        TextView tvTagname,tvAcknowledge,btnOk;

        tvTagname =
                dialog.findViewById(R.id.tv_tagname);
        tvAcknowledge =
                dialog.findViewById(R.id.tv_acknowledge);
        btnOk =
                dialog.findViewById(R.id.btn_ok);
        titlename=Html.fromHtml("<font color='#004C99'>demo</font><font color='#00FF00'>learn</font><font color='#004C99'>hub</font>");
        tvTagname.setText(titlename);
        tvAcknowledge.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation depends on the text alone: only a message equal to "Registration
                // Successful.", ignoring case, opens login, so any other server wording keeps the
                // user here.
                if(message.equalsIgnoreCase("Registration Successful.")){
                    Intent intent=new Intent(getApplicationContext(),EventLoginActivity.class);
                    startActivity(intent);
                    // Finishing removes the registration screen, so back from login does not
                    // return to a completed form.
                    finish();

                }else {
                    dialog.dismiss();
                }


            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Guards against calling show() on a dialog that is already visible.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private boolean isValidEmail(String emailId) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Pattern pattern=Pattern.compile(EMAIL_PATTERN);
        Matcher matcher=pattern.matcher(emailId);
        return matcher.matches();
    }
}
