/*
 * Signs a user in and routes them to the student or faculty home screen. On creation it shows the
 * installed app version, adding the latest version fetched from the server when online. It then
 * either restores an existing session by reading the account type from the local database, or
 * waits for the login button. A successful login ends the guest session, marks the session logged
 * in and stores the profile the server returns. Faculty go straight to their screen, while
 * students wait until DownloadFile reports through onImageDownload that the institute logo and
 * profile picture are fetched.
 */
package com.galbetor.student.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.DownloadFile;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the download listener so that the student branch of a login can finish from
 * onImageDownload.
 */
public class LoginActivity extends AppCompatActivity implements DownloadFile.DownloadImageListener {
    private Button btnLogin;
    private EditText inputusername,inputPassword;
    private ProgressDialog pDialog;
    private SessionManager session;
    private GuestSessionManager guestSessionManager;
    private SQLiteHandler db;
    private String username,password;
    private TextView textviewAppVersionWarning;
    private CoordinatorLayout coordinatorLayout;
    /**
     * plStream is written inside the faculty stream loop; userUniqueId holds the "user" value from
     * the login response.
     */
    private String plStream,userUniqueId;
    /**
     * Account type shared by session restore, the login response and onImageDownload, which reads
     * it to decide where a student goes.
     */
    String Account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#CCFFFF'>vm</font><font color='#00FF00'>edu</font><font color='#CCFFFF'>life</font>"));
        inputusername = (EditText) findViewById(R.id.edtusername);
        inputPassword = (EditText) findViewById(R.id.edtpassword);
        btnLogin = (Button) findViewById(R.id.btnlogin);
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        textviewAppVersionWarning=findViewById(R.id.tv_appversion_warning);

        getandDisplayApplicationVersion();

        // The password variation masks the typed characters.
        inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Progress dialog
        pDialog = new ProgressDialog(this,R.style.MyTheme);
        // The dialog cannot be cancelled by the user, so it stays up until a response, an error or
        // the image callback dismisses it.
        pDialog.setCancelable(false);

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // Session manager
        session = new SessionManager(getApplicationContext());

        //guest user session manager
        guestSessionManager = new GuestSessionManager(getApplicationContext());
        // Session restore: the account type is looked up in the student user table first.
        if (session.isLoggedIn()) {
            HashMap<String, String> user = db.getUserDetails();
            Account = user.get("Account");

            // No account in the student table means the faculty table is tried next.
            if(Account==null){

                HashMap<String, String> user1 =null;
                user1= db.getUserDetailsFaculty();
                Account=user1.get("Account");
            }
            // Neither table has an account: the login flag and the table are reset, and this
            // screen is started again in a fresh task.
            if(Account == null){
                session.setLogin(false);
                db.dropTable();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else {
                // Any account value other than "student" is sent to the faculty screen.
                if(Account.equals("student")){
                    Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        }
        // Login button Click Event
        btnLogin.setOnClickListener(new View.OnClickListener() {
            // Both fields are trimmed, so input made only of spaces counts as empty and shows the
            // snackbar instead of calling checkLogin.
            public void onClick(View view) {
                username = inputusername.getText().toString().trim();
                password = inputPassword.getText().toString().trim();
                // Check for empty data in the form
                if (!username.isEmpty() && !password.isEmpty()) {
                    // login user
                    checkLogin(username, password);
                } else {
                    Snackbar.make(coordinatorLayout, "Please enter the credentials.", Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }
    /*getting and displaying application version*/
    private void getandDisplayApplicationVersion(){
        // If the package lookup throws, the catch only logs it and no version text is shown.
        String versionName= null;
        try {
            versionName=getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;

            checkInternetConnection(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
    /*checking if internet connections is ON or OFF*/
    private void checkInternetConnection(String versionName){
        // Check internet connection
        if (!ConnectivityReceiver.isConnected()) {
            // Offline, only the installed version is shown and no request is sent.
            textviewAppVersionWarning.setVisibility(View.VISIBLE);
            textviewAppVersionWarning.setText("Installed Version " +versionName);

        } else {
            // Online, the label is made visible now and filled in when the version response
            // arrives.
            textviewAppVersionWarning.setVisibility(View.VISIBLE);
            webserviceCallTogetAppVersion(versionName);
        }
    }
    /*webservice call to get app version details*/
    private void webserviceCallTogetAppVersion(final String versionName){

        // POSTs the installed version and shows the "version" value returned.
        final StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_APPVERSIONDETAILS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String version=jObj.getString("version");

                    // Shows the installed and latest versions together, e.g. "Installed Version
                    // 1.2" above "Latest Version 1.3".
                    textviewAppVersionWarning.setText("\n Installed Version " +versionName+"\n\n Latest Version " +version );


                } catch (JSONException e) {
                    // A response without "version", or one that is not JSON, leaves the label
                    // empty and shows this toast.
                    Toast.makeText(getApplicationContext(),"Error occoured please try again later.",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure gives a white snackbar with red text; the label stays visible
                // but empty.
                Snackbar snackbar=Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again." ,Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("version", versionName);
                return params;
            }
        };
        // Same 40,000 ms per-attempt timeout with Volley's default retries and backoff as the
        // login request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "show_app_version");

    }
    /**
     * function to verify login details with the server
     * */
    private void checkLogin(final String username, final String password) {
        // showing progress dialog before making http call
        pDialog.setMessage("Authenticating...");
        // The dialog is dismissed in the error paths, in the faculty branch, or for students in
        // onImageDownload.
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_LINK_VM_USER_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A response without "success" throws into the catch below and is reported as
                    // invalid credentials.
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        // The guest session is switched off and its table dropped before the
                        // account's own data is stored.
                        guestSessionManager.setLogin(false);
                        db.dropGuestUserTable();
                        session.setLogin(true);

                         // Account is stored in the field because onImageDownload reads it later.
                         Account = jObj.getString("account");
                         userUniqueId = jObj.getString("user");

                        // For a student the profile is stored and its two images downloaded; only
                        // onImageDownload then dismisses the dialog and moves the student on.
                        if(Account.equals("student")) {
                            // Each getString throws if its key is missing, which ends the handler
                            // in the catch below.
                            JSONObject studentData = jObj.getJSONObject("studentData");
                            String FirstName = studentData.getString("FirstName");
                            String LastName = studentData.getString("LastName");
                            String EmailId = studentData.getString("EmailId");
                            String MobileNo = studentData.getString("MobileNumber");
                            String Rollno = studentData.getString("RollNo");
                            String Prnno = studentData.getString("PRNno");
                            String DOB = studentData.getString("DOB");
                            String UserDp = studentData.getString("UserDp");
                            String Acayear = studentData.getString("Acayear");
                            String InstituteName = studentData.getString("InstituteName");
                            String InstituteLogo = studentData.getString("InstituteLogo");
                            String SemesterId = studentData.getString("SemesterId");
                            String SemesterName = studentData.getString("SemesterName");
                            String StreamName = studentData.getString("StreamName");
                            String streamId = studentData.getString("streamId");
                            String BatchName = studentData.getString("BatchName");
                            String plStream = studentData.getString("plStream");
                            String InstituteUrl = studentData.getString("InstituteUrl");
                            String gid = studentData.getString("gid");
                            // regId is null when no value was ever saved under "regId" in this
                            // preferences file.
                            SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                            String regId = sharedpreferences1.getString("regId", null);
                            // Saves the full student profile, including the push registration id,
                            // a fixed "NA" value and the institute id.
                            db.addUser(userUniqueId, Account, Acayear, SemesterId, SemesterName, InstituteName, FirstName, LastName, EmailId, MobileNo, Rollno, Prnno, DOB, StreamName, streamId, BatchName, plStream, InstituteUrl, UserDp, InstituteLogo, gid, regId, "NA", studentData.getString("InstitudeId"));
                            // Downloads the institute logo and the profile picture in that order;
                            // the dialog stays up until the listener's onImageDownload runs.
                            new DownloadFile(getApplicationContext(), LoginActivity.this).execute(InstituteLogo, UserDp);
                        }else if(Account.equals("faculty")){
                              JSONObject facultyData=jObj.getJSONObject("facultyData");
                              JSONArray StreamArray=facultyData.getJSONArray("Stream");
                              // A stream is inserted only if its name is not stored yet, so
                              // repeated logins don't duplicate streams. The plStream field is
                              // overwritten on each pass, so the last stream's value is saved
                              // below.
                              for(int i=0; i<StreamArray.length(); i++){
                                  JSONObject  streamobject=StreamArray.getJSONObject(i);
                                  String streamname=streamobject.getString("Name");
                                  String streamId=streamobject.getString("Id");
                                  plStream=streamobject.getString("plStreamName");
                                  boolean value=db.isStreamNameExist(streamname);
                                  if(!value){
                                      db.addStreamName(streamname,streamId,false);
                                  }
                              }
                            String FirstName = facultyData.getString("FirstName");
                            String LastName = facultyData.getString("LastName");
                            String EmailId = facultyData.getString("EmailId");
                            String MobileNo = facultyData.getString("MobileNumber");
                            String DOB = facultyData.getString("DOB");
                            String UserDp = facultyData.getString("UserDp");
                            String InstituteName = facultyData.getString("InstituteName");
                            String InstituteLogo = facultyData.getString("InstituteLogo");
                            String StreamName = facultyData.getString("StreamName");
                            String acayearId=facultyData.getString("AcaYearId");
                            String InstituteUrl=facultyData.getString("InstituteUrl");
                            String gid=facultyData.getString("gid");
                            SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                            String regId = sharedpreferences1.getString("regId", null);
                            db.addUserFaculty(userUniqueId, Account, InstituteName, FirstName, LastName, EmailId, MobileNo, DOB, StreamName, acayearId, UserDp, InstituteLogo, plStream, InstituteUrl, gid, regId, facultyData.getString("version"), facultyData.getString("InstitudeId"), facultyData.getString("uid"));

                            // Fixed academic-year rows with ids "1" to "11", added on every
                            // faculty login; only "2017-18" gets true as its third argument.
                            db.addAcademicYear("2015-16","1",false);
                            db.addAcademicYear("2016-17","2",false);
                            db.addAcademicYear("2017-18","3",true);
                            db.addAcademicYear("2018-19","4",false);
                            db.addAcademicYear("2019-20","5",false);
                            db.addAcademicYear("2020-21","6",false);
                            db.addAcademicYear("2021-22","7",false);
                            db.addAcademicYear("2022-23","8",false);
                            db.addAcademicYear("2023-24","9",false);
                            db.addAcademicYear("2024-25","10",false);
                            db.addAcademicYear("2025-26","11",false);

                            /*going to Faculty Profile Activity*/
                            hideDialog();
                            Intent intent = new Intent(LoginActivity.this, FacultyAccountNavigationActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // Error in login
                        String errorMsg = "Invalid Credentials.";
                        Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing field is also reported as invalid credentials.
                    String errorMsg = "Invalid Credentials.";
                    Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure shows a white snackbar with red text and dismisses the dialog so
                // the user can try again.
                Snackbar snackbar=Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again." ,Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting params to login url
                HashMap<String, String> uniqueId = db.getGuestUserDetails();
                String guestUserUniqueId=uniqueId.get("uniqueid");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                params.put("UniqueId", guestUserUniqueId);
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * The guard stops a second show call when the dialog is already up.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * The guard makes dismissing safe when the dialog was never shown or is already closed.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Called by DownloadFile after the student images are fetched; it closes the authenticating
     * dialog.
     */
    @Override
    public void onImageDownload() {
        hideDialog();
        // User is already logged in. Take him to main activity
        if(Account.equals("student")) {
            Intent intent = new Intent(LoginActivity.this, StudentProfileNavigationActivity.class);
            startActivity(intent);
            finish();
        }
        // The welcome toast appears on every call, whatever the account type.
        Toast.makeText(getApplicationContext(), "Welcome to GalbeTor !", Toast.LENGTH_LONG).show();
    }

}
