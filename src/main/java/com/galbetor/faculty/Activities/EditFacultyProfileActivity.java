/*
 * Prefills the edit fields from the extras, lets the date of birth be chosen only through a date
 * picker, and checks the fields in a fixed order when the update button is pressed. Once all
 * checks pass, the values go to the server in a Volley POST together with the username from the
 * local faculty row. A non-cancelable progress dialog stays up until the response or error
 * arrives. On success the local row is rewritten and the screen closes. A server message, an
 * unparsable reply or a network error is shown instead, and the screen stays open.
 */
package com.galbetor.faculty.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the faculty member's name, mobile number, email id and date of birth. The profile screen
 * passes the stored values ("firstname", "Lastname", "Mobilenumber", "emailid", "dateofbirth"),
 * where "null" or "-" stands for a missing value. A successful update is stored in the local
 * faculty row, which the profile screen reads again when it resumes.
 */
public class EditFacultyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editTextFirstName, editTextLastName, editTextMobileNumber, editTextEmailId, editTextDateOfBirth;
    private TextInputLayout textInputFirstName, textInputLastName, textInputMobileNumber, textInputEmailId, textInputDateOfBirth;
    private Button buttonUpdateProfile;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog pDialog;
    private SQLiteHandler db;
    /**
     * The date the picker opens on: today until a date is picked, then the last pick.
     */
    private Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US keeps the digits ASCII whatever the device locale. The month is
            // zero-based, so year 1990, month 2, day 5 becomes "1990-03-05".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            editTextDateOfBirth.setText(format.format(myCalendar.getTime()));
            // Drops any earlier "Select Date of birth" error once a date is set.
            textInputDateOfBirth.setError(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_faculty_profile);
        setTitle("Edit Profile");
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        db = new SQLiteHandler(getApplicationContext());

        editTextFirstName = (EditText) findViewById(R.id.edt_first_name);
        editTextLastName = (EditText) findViewById(R.id.edt_last_name);
        editTextMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        editTextEmailId = (EditText) findViewById(R.id.edt_email_id);
        editTextDateOfBirth = (EditText) findViewById(R.id.edt_date_of_birth);
        textInputFirstName = (TextInputLayout) findViewById(R.id.txtip_first_name);
        textInputLastName = (TextInputLayout) findViewById(R.id.txtip_last_name);
        textInputMobileNumber = (TextInputLayout) findViewById(R.id.txtip_mobile_number);
        textInputEmailId = (TextInputLayout) findViewById(R.id.txtip_email_id);
        textInputDateOfBirth = (TextInputLayout) findViewById(R.id.txtip_date_of_birth);
        buttonUpdateProfile = (Button) findViewById(R.id.btn_update_profile);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        // The user cannot dismiss the dialog mid-request; each response path closes it through
        // hideDialog.
        pDialog.setCancelable(false);

        setIntentValue(editTextFirstName, getIntent().getStringExtra("firstname"));
        setIntentValue(editTextLastName, getIntent().getStringExtra("Lastname"));
        setIntentValue(editTextMobileNumber, getIntent().getStringExtra("Mobilenumber"));
        setIntentValue(editTextEmailId, getIntent().getStringExtra("emailid"));
        setIntentValue(editTextDateOfBirth, getIntent().getStringExtra("dateofbirth"));

        editTextDateOfBirth.setOnClickListener(this);
        // Removing the transformation shows the button label as written, not in the theme's
        // default all caps.
        buttonUpdateProfile.setTransformationMethod(null);
        buttonUpdateProfile.setOnClickListener(this);
    }

    /**
     * A stored "null", or the "-" sent for a missing date of birth, leaves the field empty.
     */
    private void setIntentValue(EditText editText, String value) {
        // The "null" check is on the raw value, while "-" is matched after trimming. So " - "
        // leaves the field empty, and " Asha " is filled in as "Asha".
        if (value != null && !value.equals("null") && !value.trim().equals("-")) {
            editText.setText(value.trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_date_of_birth:
                DatePickerDialog datePicker = new DatePickerDialog(this, R.style.datepicker, datePickerListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // A date of birth cannot be in the future.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
                break;
            case R.id.btn_update_profile:
                updateProfileWithValidation();
                break;
        }
    }

    private void updateProfileWithValidation() {
        String firstName = editTextFirstName.getText().toString().trim();
        String lastName = editTextLastName.getText().toString().trim();
        String mobileNumber = editTextMobileNumber.getText().toString().trim();
        String emailId = editTextEmailId.getText().toString().trim();
        String dateOfBirth = editTextDateOfBirth.getText().toString().trim();
        // All errors are cleared first, so only the field that fails on this press is marked.
        textInputFirstName.setError(null);
        textInputLastName.setError(null);
        textInputMobileNumber.setError(null);
        textInputEmailId.setError(null);
        textInputDateOfBirth.setError(null);

        // The chain stops at the first failing field. For the first and last names, "A" fails and
        // "Al" passes. For the mobile number, only the length is checked: 10 or more characters
        // after trimming.
        if (firstName.equals("") || firstName.length() < 2) {
            textInputFirstName.setError("Enter valid Firstname");
        } else if (lastName.equals("") || lastName.length() < 2) {
            textInputLastName.setError("Enter valid Lastname");
        } else if (mobileNumber.equals("") || mobileNumber.length() < 10) {
            textInputMobileNumber.setError("Enter Valid Mobilenumber");
        } else if (emailId.equals("") || !isValidEmail(emailId)) {
            textInputEmailId.setError("Enter Valid Email Id");
        } else if (dateOfBirth.equals("")) {
            textInputDateOfBirth.setError("Select Date of birth");
        } else {
            webServiceCallToUpdateProfile(firstName, lastName, mobileNumber, emailId, dateOfBirth);
        }
    }

    private boolean isValidEmail(String emailId) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(emailId);
        return matcher.matches();
    }

    private void webServiceCallToUpdateProfile(final String firstName, final String lastName, final String mobileNumber, final String emailId, final String dateOfBirth) {
        pDialog.setMessage("Updating profile please wait..");
        // Shown only if not already up, so repeated presses do not stack dialogs.
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_EDIT_FACULTY_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "success" key throws a JSONException, which ends in the generic
                    // error toast.
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // Only the local row is updated here; the profile screen redraws from
                        // it in onResume.
                        db.updateUserFaculty(firstName, lastName, mobileNumber, emailId, dateOfBirth);
                        Toast.makeText(getApplicationContext(), "Profile Updated Successfully..", Toast.LENGTH_SHORT).show();
                        // Closing returns to the profile screen, which redraws from the row just
                        // updated.
                        finish();
                    } else {
                        // A missing "message" key also throws and is handled by the same catch.
                        Toast.makeText(getApplicationContext(), "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including a timeout or an HTTP error status, shows this same
                // no-connection message.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                // White background with red text set on the snackbar's own text view.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                // Dismissing the dialog here as well keeps it from staying up after a failed
                // request.
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body. The username is therefore
                // read from the local faculty row at send time, not when the button was pressed.
                HashMap<String, String> user = db.getUserDetailsFaculty();
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", user.get("Username"));
                params.put("firstname", firstName);
                params.put("lastname", lastName);
                params.put("mobilenumber", mobileNumber);
                params.put("emailid", emailId);
                params.put("dateofbirth", dateOfBirth);
                return params;
            }
        };
        // Each attempt gets 40 seconds, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_edit_faculty_profile");
    }

    private void hideDialog() {
        // Both dialog helpers check isShowing, so calling them in either state is harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the task and starts the navigation activity fresh, with an extra marking
        // that home was pressed.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
