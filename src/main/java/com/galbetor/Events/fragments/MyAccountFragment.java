/*
 * Shows the account tab: a login button, a register link and a terms line for signed-out users, or
 * a block of account rows once a guest or regular session exists. onCreateView binds the views,
 * makes the terms link clickable, registers the fragment as the click listener for the button, the
 * register text and the four rows, then calls checkSessionDetails to pick which block is visible.
 * onClick starts the login or register activity, or opens UserHelpAnswerActivity with an
 * "instruction" extra that names the tapped row.
 */
package com.galbetor.Events.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.Events.activities.EventRegisterActivity;
import com.galbetor.Events.activities.UserHelpAnswerActivity;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Utils.SessionManager;

public class MyAccountFragment extends Fragment implements View.OnClickListener {

    private TextView textViewTermsAndCondition,textViewRegisterWarning,textViewLoginNote;
    private Button buttonLogin;
    private Spanned termsAndConditions;
    /**
     * linearLayout holds the login and register controls, and linearLayoutAccountInformation holds
     * the account rows; checkSessionDetails switches between them.
     */
    private LinearLayout linearLayout,linearLayoutAccountInformation;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog pDialog;
    private GuestSessionManager guestSessionManager;
    private SessionManager sessionManager;
    private Button buttonLoginVmUser;
    private Dialog dialog;
    private EditText editTextUsername;
    private TextInputLayout textinputLayout;
    private TextView textViewLogin,textViewRegisterUser,textViewSignup;
    private RelativeLayout relativeLayoutMyProfile,relativeLayoutMyEvents,relativeLayoutHelp,relativeLayoutAboutUs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.events_myaccount_fragment,container,false);

        getActivity().setTitle("My Account");

        // Two separate session stores; being logged in to either one counts as signed in for this
        // screen.
        guestSessionManager = new GuestSessionManager(getActivity());
        sessionManager = new SessionManager(getActivity());

        textViewTermsAndCondition = (TextView) view.findViewById(R.id.tv_terms_and_condition);
        textViewRegisterWarning = (TextView) view.findViewById(R.id.tv_register_warning);
        textViewLoginNote = (TextView) view.findViewById(R.id.tv_login_note);
        buttonLogin = (Button) view.findViewById(R.id.btn_event_login);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear_button_and_text);
        linearLayoutAccountInformation = (LinearLayout) view.findViewById(R.id.linear_account_information);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        relativeLayoutMyProfile = (RelativeLayout) view.findViewById(R.id.relative_myprofile);
        relativeLayoutMyEvents = (RelativeLayout) view.findViewById(R.id.relative_myevents);
        relativeLayoutHelp = (RelativeLayout) view.findViewById(R.id.relative_help);
        relativeLayoutAboutUs = (RelativeLayout) view.findViewById(R.id.relative_aboutus);

        pDialog = new ProgressDialog(getActivity(),R.style.MyTheme);
        pDialog.setCancelable(false);

        // Html.fromHtml turns the anchor into a link span. Setting LinkMovementMethod on the
        // TextView is what lets a tap on that span open the link; without it the text only looks
        // like a link.
        termsAndConditions = Html.fromHtml("You Agree To Our <a href='https://www.campushub.example/web/privacy-policy'>Terms and Conditions</a>");
        textViewTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        textViewTermsAndCondition.setText(termsAndConditions);


        buttonLogin.setOnClickListener(this);
        textViewRegisterWarning.setOnClickListener(this);

        relativeLayoutMyProfile.setOnClickListener(this);
        relativeLayoutMyEvents.setOnClickListener(this);
        relativeLayoutHelp.setOnClickListener(this);
        relativeLayoutAboutUs.setOnClickListener(this);

        // The session check runs only when the view is created, so a login finished elsewhere
        // shows here only after the view is built again.
        checkSessionDetails();
        return view;
    }

    /**
     * The guest session is checked first, but both branches set the same visibility. When neither
     * session is logged in nothing changes, so the visibility defined in the layout stays in
     * place.
     */
    private void checkSessionDetails() {

        if(guestSessionManager.isLoggedIn()){

            linearLayout.setVisibility(View.GONE);
            linearLayoutAccountInformation.setVisibility(View.VISIBLE);

        }else if(sessionManager.isLoggedIn()){

            linearLayout.setVisibility(View.GONE);
            linearLayoutAccountInformation.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

        // Login and register each start their own activity with no extras. The four rows reuse
        // UserHelpAnswerActivity with the same "instruction" key the help screen uses, sending
        // "profile", "events", "help" or "aboutus" in place of a number word.
        switch (v.getId()){
            case R.id.btn_event_login:

                startActivity(new Intent(getActivity(), EventLoginActivity.class));

                break;

            case R.id.tv_register_warning:
                startActivity(new Intent(getActivity(), EventRegisterActivity.class));
                break;

            case R.id.relative_myprofile:

                Intent intentProfile = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentProfile.putExtra("instruction","profile");
                startActivity(intentProfile);
                break;

            case R.id.relative_myevents:

                Intent intentEvents = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentEvents.putExtra("instruction","events");
                startActivity(intentEvents);

                break;

            case R.id.relative_help:

                Intent intentHelp = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentHelp.putExtra("instruction","help");
                startActivity(intentHelp);
                break;

            case R.id.relative_aboutus:

                Intent intentAboutUs = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentAboutUs.putExtra("instruction","aboutus");
                startActivity(intentAboutUs);
                break;

        }

    }

}
