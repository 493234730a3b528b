/*
 * Shows the guest's profile from the locally stored guest row and lets the guest edit four of its
 * fields in a dialog. onCreateView must run first: it builds the shared progress dialog and
 * database handle that every other method uses. The edit dialog is prefilled from the same row,
 * and all inputs are validated before a POST is sent. On a successful reply the new values are
 * written to the local row, the screen is redrawn from it and the dialog closes. The server's
 * message is toasted whether or not the update succeeded.
 */
package com.galbetor.guestuser.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guest profile: shows the stored guest row and lets the guest change name, mobile number and
 * organisation; the e-mail id and guest id stay as registered.
 */
public class GuestMyProfile extends Fragment {

    /**
     * These are set once in onCreateView and reused by setProfileDetails when it redraws after an
     * update.
     */
    private TextView textViewName, textViewMobileNumber, textViewEmailId, textViewOrganisation;
    private Button buttonEditInfo;
    private ProgressDialog progressDialog;
    private SQLiteHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_fragment_myprofile, container, false);
        getActivity().setTitle("My Profile");

        textViewName = view.findViewById(R.id.tv_tname);
        textViewMobileNumber = view.findViewById(R.id.tv_mobile_no);
        textViewEmailId = view.findViewById(R.id.tv_email_id);
        textViewOrganisation = view.findViewById(R.id.tv_organisation);
        buttonEditInfo = view.findViewById(R.id.btneditinfo);

        // The progress dialog cannot be cancelled, so the guest cannot interact while a request is
        // pending. It is dismissed in both the success and the error callback.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setCancelable(false);
        // The database handle must exist before setProfileDetails below runs and before the edit
        // button can be tapped.
        db = new SQLiteHandler(getActivity());

        setProfileDetails();

        buttonEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditProfileDialog();
            }
        });

        return view;
    }

    //set profile data from the local database
    private void setProfileDetails() {
        // The row is read fresh on every call, so after a successful update this picks up the
        // values just stored.
        HashMap<String, String> guestDetails = db.getGuestUserDetails();

        // Each run of letters is title-cased, so "aNIL" "KUMAR" shows as "Anil Kumar".
        String name = guestDetails.get("firstname") + " " + guestDetails.get("lastname");
        StringBuffer resultString = new StringBuffer();
        // CASE_INSENSITIVE lets [a-z] also match capitals. Any non-letter splits the runs, so
        // "o'neil smith" becomes "O'Neil Smith".
        Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher regexMatcher = regex.matcher(name);
        while (regexMatcher.find()) {
            regexMatcher.appendReplacement(resultString,
                    regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
        }
        // appendTail adds whatever follows the last letter run, such as a trailing dot or digits,
        // unchanged.
        textViewName.setText(regexMatcher.appendTail(resultString).toString());
        textViewMobileNumber.setText(guestDetails.get("mobilenumber"));
        textViewEmailId.setText(guestDetails.get("emailid"));
        textViewOrganisation.setText(guestDetails.get("organisation"));
    }

    private void showEditProfileDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.guest_edit_profile_alert);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The full-width size takes effect only when these attributes are applied after show(), at
        // the end of this method.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        final EditText editTextFirstName = dialog.findViewById(R.id.edt_firstname);
        final EditText editTextLastName = dialog.findViewById(R.id.edt_lastname);
        final EditText editTextMobileNumber = dialog.findViewById(R.id.edt_mobilenumber);
        final EditText editTextOrganisation = dialog.findViewById(R.id.edt_organisation);
        final TextInputLayout textInputFirstName = dialog.findViewById(R.id.txtip_firstname);
        final TextInputLayout textInputLastName = dialog.findViewById(R.id.txtip_lastname);
        final TextInputLayout textInputMobileNumber = dialog.findViewById(R.id.txtip_mobilenumber);
        final TextInputLayout textInputOrganisation = dialog.findViewById(R.id.txtip_organisation);
        Button buttonUpdate = dialog.findViewById(R.id.btn_update);
        Button buttonCancel = dialog.findViewById(R.id.btn_cancel);

        // Only the four editable fields are prefilled. The e-mail id and guest id are not offered
        // for editing.
        HashMap<String, String> guestDetails = db.getGuestUserDetails();
        editTextFirstName.setText(guestDetails.get("firstname"));
        editTextLastName.setText(guestDetails.get("lastname"));
        editTextMobileNumber.setText(guestDetails.get("mobilenumber"));
        editTextOrganisation.setText(guestDetails.get("organisation"));

        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = editTextFirstName.getText().toString().trim();
                String lastName = editTextLastName.getText().toString().trim();
                String mobileNumber = editTextMobileNumber.getText().toString().trim();
                String organisation = editTextOrganisation.getText().toString().trim();
                // Old errors are cleared on every tap, so only the current failures are shown.
                textInputFirstName.setError(null);
                textInputLastName.setError(null);
                textInputMobileNumber.setError(null);
                textInputOrganisation.setError(null);

                // Same rules as at registration.
                boolean valid = true;
                // Every check runs instead of stopping at the first failure, so all bad fields are
                // flagged at once. Only lengths are tested: a mobile number of "98765" (5
                // characters) fails, but any 10 characters pass.
                if (firstName.length() < 2) {
                    textInputFirstName.setError("Enter valid Firstname");
                    valid = false;
                }
                if (lastName.length() < 2) {
                    textInputLastName.setError("Enter valid Lastname");
                    valid = false;
                }
                if (mobileNumber.length() < 10) {
                    textInputMobileNumber.setError("Enter Valid Mobilenumber");
                    valid = false;
                }
                // The letter check runs only once the length passes. For example, "12345678"
                // passes the length test but fails for having no letter, while "ab123456" passes
                // both.
                if (organisation.length() < 8) {
                    textInputOrganisation.setError("Organisation should be atleat 8 characters");
                    valid = false;
                } else if (!Pattern.compile(".*[a-zA-Z]+.*").matcher(organisation).matches()) {
                    textInputOrganisation.setError("Organisation contains at least one alphabet");
                    valid = false;
                }
                if (valid) {
                    // The dialog is passed along so it is dismissed only on success. If the update
                    // fails, the guest's typed values stay in place for another try.
                    webServiceCallToUpdateProfile(dialog, firstName, lastName, mobileNumber, organisation);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void webServiceCallToUpdateProfile(final Dialog dialog, final String firstName, final String lastName, final String mobileNumber, final String organisation) {
        progressDialog.setMessage("Updating profile...");
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_UPDATE_GUEST_USERPROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply without "success", or one that is not JSON, throws here and ends in
                    // the generic failure toast.
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        // The server has the new values, so the stored row takes them too and the
                        // screen is redrawn from it.
                        db.updateGuestUserDetailsToLocalDatabase(firstName, lastName, mobileNumber, organisation);
                        // The screen is redrawn from the stored row, not from the dialog, so the
                        // name appears title-cased.
                        setProfileDetails();
                        dialog.dismiss();
                    }
                    // The message is shown for both outcomes, so the server's reason for refusing
                    // an update reaches the guest.
                    Toast.makeText(getActivity(), jObj.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Profile update failed. Please try again.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this when there is no response, on a timeout or on an error status.
                // The dialog stays open so the guest can retry.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "No Connection.Please check your network setting and try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The guest's unique id is read from the local row when the request is sent. It
                // tells the server which guest to update, and the e-mail id is never sent.
                params.put("UniqueId", db.getGuestUserDetails().get("uniqueid"));
                params.put("FirstName", firstName);
                params.put("LastName", lastName);
                params.put("Mobile", mobileNumber);
                params.put("organisation", organisation);
                return params;
            }
        };
        // The timeout is 40000 ms with one retry and a backoff multiplier of 1.0, so the retry's
        // timeout grows to 40000 + 40000 × 1.0 = 80000 ms. That is up to about 120 seconds before
        // the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // The request goes onto the app-wide queue under this tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_update_guestprofile");
    }
}
