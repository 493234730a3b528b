/*
 * Shows the signed-in student's profile from the locally stored user record, and lets the user
 * refresh it from the server or open an editor. validateUser fills the views from
 * db.getUserDetails() and runs on every onResume, so the first display needs no network call.
 * Swipe-to-refresh posts the stored username, writes the returned fields into SQLite through
 * updateStudentDetailsOnrefresh, and then calls validateUser so the screen shows the new values.
 * The edit button passes the displayed mobile number, email and birth date to
 * EditUserProfileActivity. When that activity returns, onResume redisplays whatever the database
 * then holds.
 */
package com.galbetor.student.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.Activities.EditUserProfileActivity;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyProfile extends Fragment {

    TextView tvname;
    TextView tvmobileno;
    TextView tvemailid;
    TextView tvcollegename;
    private ImageView studentprofileimageView;
    View view;
    String prnnumber;
    Button btneditinfo;
    /**
     * Created non-cancelable, so it blocks the screen until a response or error arrives.
     */
    ProgressDialog progressDialog;
    private SQLiteHandler db;
    private TextView tvdateofbirth, tvrollnumber, tvsemestername, tvprnnumber;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //creating objects of view and widgets
        view = inflater.inflate(R.layout.fragment_myprofile, container, false);
        // Keeps this fragment instance across configuration changes, although onCreateView still
        // inflates a new view each time.
        setRetainInstance(true);
        getActivity().setTitle("My Profile");
        btneditinfo = (Button) view.findViewById(R.id.btneditinfo);
        tvname = (TextView) view.findViewById(R.id.tv_tname);
        tvmobileno = (TextView) view.findViewById(R.id.tv_mobile_no);
        tvemailid = (TextView) view.findViewById(R.id.tv_email_id);
        tvcollegename = (TextView) view.findViewById(R.id.tv_mp_college_name);
        studentprofileimageView = (ImageView) view.findViewById(R.id.profile_image);
        tvdateofbirth = (TextView) view.findViewById(R.id.tv_date_of_birth);
        tvprnnumber = (TextView) view.findViewById(R.id.tv_prn_number);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setCancelable(false);
        db = new SQLiteHandler(getActivity());

        //refresh profile
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webServiceCallTorefreshProfile();
                // The pull indicator is cleared at once, and the blocking progress dialog shows
                // the request's progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        btneditinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), EditUserProfileActivity.class);
                // The extras take the text as displayed, so a missing value arrives in the editor
                // as the " - " placeholder, not as an empty string.
                intent.putExtra("Mobileno", tvmobileno.getText().toString());
                intent.putExtra("Emailid", tvemailid.getText().toString());
                intent.putExtra("Dateofbirth", tvdateofbirth.getText().toString());
                startActivity(intent);
            }
        });

        return view;
    }

    //refresh student profile details
    private void webServiceCallTorefreshProfile() {

        progressDialog.setMessage("Getting information...");
        // showDialog shows the dialog only when it is not already up, so repeated refreshes do not
        // stack dialogs.
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_REFRESH_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideDialog();

                try {
                    JSONObject responseObject = new JSONObject(response);
                    boolean isSuccess = responseObject.getBoolean("success");

                    if (isSuccess) {
                        SQLiteHandler sqLiteHandler = new SQLiteHandler(getActivity());
                        // Every field is read before anything is written. A missing key throws
                        // into the catch, and the stored record stays untouched.
                        String firstName = responseObject.getString("firstname");
                        String lastName = responseObject.getString("lastname");
                        String instituteName = responseObject.getString("instituteName");
                        String instituteUrl = responseObject.getString("instituteURL");
                        String mobileNumber = responseObject.getString("mobileNumber");
                        String emailId = responseObject.getString("emailId");
                        String dob = responseObject.getString("dob");
                        String prn = responseObject.getString("prn");
                        String userUrl = responseObject.getString("userDp");

                        // The username comes from the existing local record, not from the
                        // response, and is passed along with the fresh values.
                        HashMap<String, String> userdetails = db.getUserDetails();
                        String userUserName = userdetails.get("Username");
                        sqLiteHandler.updateStudentDetailsOnrefresh(firstName, lastName, instituteName, instituteUrl, mobileNumber,
                                emailId, dob, prn, userUserName, userUrl);
                        // Re-reads the row just written, so the views match the database.
                        validateUser();

                    } else {
                        Toast.makeText(getActivity(), "No data available for this user", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Error occoured please try again later.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only show a toast; the stored profile and views keep
                // their previous values.
                Toast.makeText(getActivity(), "Error while retrieving data...", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The stored "Username" is the only parameter, sent as "username".
                HashMap<String, String> userdetails = db.getUserDetails();
                String username = userdetails.get("Username");
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_upadated_profile");
    }

    // dismiss progressbar
    private void hideDialog() {
        // Guarded so that calling it when the dialog is already gone has no effect.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // show progressbar
    private void showDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onResume() {
        // Runs on the first display and again after returning from the edit screen, always from
        // the local database.
        validateUser();
        super.onResume();
    }


    //set profile data from the local database
    private void validateUser() {

        HashMap<String, String> userdetails = db.getUserDetails();
        String userdpurl = userdetails.get("userdpurl");

        // Picasso shows the default user picture while loading, and also when the URL fails. fit()
        // scales the image to the ImageView's bounds.
        Picasso.get().load(userdpurl).placeholder(R.drawable.userdp).fit().error(R.drawable.userdp).into(studentprofileimageView);

        String firstname = userdetails.get("Firstname");
        // "Lastname" must be present, because toLowerCase is called on it directly.
        String midlename = (userdetails.get("Lastname").toLowerCase());
        String st = firstname + " " + midlename;

        StringBuffer res = new StringBuffer();
        // Title-cases each run of ASCII letters: the first letter is made upper case and the rest
        // lower case. For example, "ALPHA beta-gamma" becomes "Alpha Beta-Gamma". Spaces, hyphens
        // and other characters between matches are copied unchanged by appendReplacement, and
        // appendTail adds what follows the last match.
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(st);
        while(m.find()){
            m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        String mobilenumber = userdetails.get("Mobilenumber");
        String emailid = userdetails.get("Emailid");
        String collegename = userdetails.get("Collegename");
        String batchRollNumber = userdetails.get("Rollnumber");
        String semestername = userdetails.get("Batchname");
        String dateofbirth = userdetails.get("Dateofbirth");
        String prnnumber = userdetails.get("Prnnumber");

        // A field stored as the text "null" is shown as " - ". The value itself must not be null,
        // or equals would throw.
        if (prnnumber.equals("null")) {
            tvprnnumber.setText(" - ");
        } else {
            tvprnnumber.setText(prnnumber);
        }
        if (emailid.equals("null")) {
            tvemailid.setText(" - ");
            tvemailid.setSelected(true);
        } else {
            tvemailid.setText(emailid);
        }
        if (dateofbirth.equals("null")) {
            tvdateofbirth.setText(" - ");
        } else {
            tvdateofbirth.setText(dateofbirth);
        }
        if (mobilenumber.equals("null")) {
            tvmobileno.setText(" - ");
        } else {
            tvmobileno.setText(mobilenumber);
        }
        // appendTail adds the text after the last letter run, which completes the title-cased full
        // name.
        tvname.setText(m.appendTail(res).toString());
        tvcollegename.setText(collegename);
    }

}
