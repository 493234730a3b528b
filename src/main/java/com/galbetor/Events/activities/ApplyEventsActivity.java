/*
 * Shows the three fee amounts for one event and lets the signed-in user apply to it. onCreate
 * reads the fee and event id extras and fills the fee labels. The pay button works out who is
 * applying from the session managers and the local database, then posts userId, userRole, EventId
 * and Fees through the shared Volley queue. The server's reply appears in a custom dialog. Only
 * the message "Applied successfully" leads, after a three-second progress dialog, to opening the
 * payment page in a browser and closing this screen.
 */
package com.galbetor.Events.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyEventsActivity extends AppCompatActivity {

    private TextView textViewStudentFeesAmount,textViewAcademicianFeesAmount,textViewIndustryPersonFeesAmount,textViewStudentFees,textViewAcademicianFees,textViewIndustryPersonFees;
    private CoordinatorLayout coordinatorLayout;
    private Button buttonPayNow;
    private ProgressDialog pDialog;
    /**
     * Copied from intent extras in onCreate; any of them is null when the caller did not set it.
     */
    private String studentFees,acadeicianFees,industrypersonFees,eventId;
    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private SQLiteHandler db;
    /**
     * Styled heading text, rebuilt each time the status dialog is shown.
     */
    private Spanned titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_events);

        guestSessionManager = new GuestSessionManager(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        textViewStudentFeesAmount=(TextView)findViewById(R.id.tv_studentfees);
        textViewAcademicianFeesAmount=(TextView)findViewById(R.id.tv_academicianfees);
        textViewIndustryPersonFeesAmount=(TextView)findViewById(R.id.tv_industrypersonfees);
        textViewStudentFees=(TextView)findViewById(R.id.tv_studentfeestext);
        textViewAcademicianFees=(TextView)findViewById(R.id.tv_studentfeestext);
        textViewIndustryPersonFees=(TextView)findViewById(R.id.tv_studentfeestext);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        buttonPayNow=(Button)findViewById(R.id.btn_paynow);

        // One progress dialog serves both the apply request and the payment redirect. Making it
        // non-cancelable stops back or outside taps from dismissing it while either is running.
        pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        pDialog.setCancelable(false);

        studentFees=getIntent().getStringExtra("studentfees");
        acadeicianFees=getIntent().getStringExtra("academicianfees");
        industrypersonFees=getIntent().getStringExtra("industrypersonfees");
        eventId=getIntent().getStringExtra("eventid");

        // Must run after the extras above are read, since it only reads the fields.
        setDatatoRespectiveFields();

        buttonPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkSessionDetails();
            }
        });
    }

    /**
     * Chooses the applicant and the fee to send. The guest session is checked first and sends the
     * guest unique id, the literal role "guest" and the academician fee. A logged-in user whose
     * student row has no "Account" is treated as faculty: their faculty username and account go
     * with the academician fee. Otherwise the student username and account go with the student
     * fee. With neither session logged in, nothing is sent and nothing is shown.
     */
    private void checkSessionDetails() {

        if(guestSessionManager.isLoggedIn()){
            HashMap<String,String> userDetails=db.getGuestUserDetails();
            String userName=userDetails.get("uniqueid");
            String accountType="guest";
            String fees=acadeicianFees;

            webserviceCallToApplyForEvents(userName,accountType,fees);
        }
        else if(sessionManager.isLoggedIn()){
            HashMap<String,String>userDetailsStudent=db.getUserDetails();
            String accountType=userDetailsStudent.get("Account");
            // A null "Account" in the student details row is what selects the faculty branch.
            if(accountType==null) {
                HashMap<String, String> userDetailsFaculty = db.getUserDetailsFaculty();
                String userName=userDetailsFaculty.get("Username");
                String fees=acadeicianFees;
                accountType=userDetailsFaculty.get("Account");
                webserviceCallToApplyForEvents(userName,accountType,fees);
            }
            else if (accountType != null) {
                // Reads the same student details row again to take the username and account from
                // it.
                HashMap<String, String> userDetails = db.getUserDetails();
                String userName=userDetails.get("Username");
                String fees=studentFees;
                accountType=userDetails.get("Account");

                webserviceCallToApplyForEvents(userName,accountType,fees);
            }
        }

    }

    /**
     * Sends the apply request with the chosen user, role and fee plus the event id field. The
     * progress dialog is shown first and dismissed by whichever listener runs.
     */
    private void webserviceCallToApplyForEvents(final String userName, final String accountType, final String fees) {
        pDialog.setMessage("Applying..");
        pDialog.show();
        StringRequest applyToEvent=new StringRequest(StringRequest.Method.POST, AppConfig.URL_APPLY_TOEVENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    boolean status=jsonObject.getBoolean("success");
                    // On success the server's "message" text is shown, and that exact text later
                    // decides whether the dialog redirects to payment.
                    if(status){
                        String message=jsonObject.getString("message");
                        showAlertDialogtoShowAppliedStatus(message);
                    }
                    else if(!status){
                        showAlertDialogtoShowAppliedStatus("Error occurred while applying to event.Please try again later.");
                    }
                } catch (JSONException e) {
                    Snackbar snackbar=Snackbar.make(coordinatorLayout,"Error occurred while applying to event.", Snackbar.LENGTH_LONG);
                    View snackBarView=snackbar.getView();
                    // The Material snackbar's own text view is found by its library id so the text
                    // can be made red on a white background.
                    snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    TextView canceltext=(TextView)snackBarView.findViewById(R.id.snackbar_text);
                    canceltext.setTextColor(Color.RED);
                    snackbar.show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or server failure after retries; the progress dialog is dismissed after
                // the snackbar appears.
                Snackbar snackbar=Snackbar.make(coordinatorLayout,"No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackBarView=snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView canceltext=(TextView)snackBarView.findViewById(R.id.snackbar_text);
                canceltext.setTextColor(Color.RED);
                snackbar.show();
                pDialog.dismiss();
            }
        }){
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params=new HashMap<>();
                params.put("userId",userName);
                params.put("userRole",accountType);
                params.put("EventId",eventId);
                params.put("Fees",fees);
                return params;
            }
        };
        // Same timing as the event list: 40000 ms, then one retry at 80000 ms.
        applyToEvent.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(applyToEvent,"req_applyevent");
    }

    /**
     * Shows a non-cancelable dialog with the status message; its OK button either closes it or
     * starts the payment redirect.
     */
    private void showAlertDialogtoShowAppliedStatus(final String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.helpdesk_aknowledge_alertdialogue);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes and widens them to the full screen width;
        // they are applied at the end, once the dialog is showing.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        TextView ticketInfo=(TextView)dialog.findViewById(R.id.tv_tagname);
        TextView textViewLine2=(TextView)dialog.findViewById(R.id.tv_acknowledge);
        TextView textViewOK=(TextView)dialog.findViewById(R.id.btn_ok);

        titlename= Html.fromHtml("<font color='#004C99'>ev</font><font color='#00FF00'>ent</font><font color='#004C99'>hub</font>");

        ticketInfo.setText(titlename);
        textViewLine2.setText(message);
        textViewOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared ignoring case, so "applied successfully" also redirects; any other
                // message just closes the dialog.
                if(message.equalsIgnoreCase("Applied successfully")){
                    dialog.dismiss();
                    pDialog.setMessage("Redirecting you to payment gateway...");
                    pDialog.show();
                    // The Handler is made on the main thread, so the delayed task runs there after
                    // 3000 ms.
                    final Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            // ACTION_VIEW with a web address opens it in whatever browser app
                            // handles the link. finish() then removes this screen from the back
                            // stack.
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://www.instamojo.com/@eventhub/"));
                            startActivity(intent);
                            finish();
                        }
                    },3000);
                }
                else {
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Fills each amount label from its field, writing "Not updated" when the extra was absent or
     * empty. For example, a null student fee shows "Not updated", while "500" is shown as is.
     */
    private void setDatatoRespectiveFields(){
        String studentfees=studentFees;
        if(studentfees==null||studentfees.equals("")){
            textViewStudentFeesAmount.setText("Not updated");
        }
        else{
            textViewStudentFeesAmount.setText(studentFees);
        }
        String academicianfees=acadeicianFees;
        if(academicianfees==null||academicianfees.equals("")){
            textViewAcademicianFeesAmount.setText("Not updated");
        }
        else{
            textViewAcademicianFeesAmount.setText(acadeicianFees);
        }
        String industrypersonfees=industrypersonFees;
        if(industrypersonfees==null||industrypersonfees.equals("")){
            textViewIndustryPersonFeesAmount.setText("Not updated");
        }
        else{
            textViewIndustryPersonFeesAmount.setText(industrypersonFees);
        }



    }
}
