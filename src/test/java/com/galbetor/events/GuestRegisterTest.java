/*
 * Covers a guest signing up on EventRegisterActivity: filling the form, requesting an OTP, reading
 * that OTP back from the hub's events_otp_mails table and the captcha answer from the activity,
 * then registering. The first test follows success through to a users row with account guest and a
 * login that uses the mobile number as the username. The second shows the on-device checks
 * rejecting a bad form: each wrong field gets its own error and no user is added.
 */
package com.galbetor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.Events.activities.EventRegisterActivity;
import com.galbetor.R;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A guest signs up from My Account (or the login screen): OTP by email, captcha, then logs in. */
@RunWith(RobolectricTestRunner.class)
public class GuestRegisterTest extends EventsSteps {

    @Test
    public void guestRegistersFromMyAccountAndLogsIn() throws Exception {
        host.startApp();
        tab(R.id.action_myaccount);
        tap(R.id.tv_register_warning);
        host.waitForScreen(EventRegisterActivity.class, 5000);
        // The form is filled before Send OTP because the OTP goes to the email entered here.
        fillForm("kiran.d@mail.test");
        tap(R.id.tv_send_otp);
        assertTrue(dialogMessage().contains("OTP has been sent to kiran.d@mail.test"));
        dialogOk();
        type(R.id.edt_confirmotp, mailedOtp("kiran.d@mail.test"));
        type(R.id.edt_captcha, captcha());
        tap(R.id.btn_register);
        assertEquals("Registration Successful.", dialogMessage());
        // The mobile number from fillForm becomes the stored username.
        JSONArray guest = hubWhere("users", "username", "9876543210");
        assertEquals("Kiran", guest.getJSONObject(0).getString("FirstName"));
        assertEquals("guest", guest.getJSONObject(0).getString("account"));

        dialogOk();
        host.waitForScreen(EventLoginActivity.class, 5000);
        assertTrue(host.login("9876543210", "secret12") instanceof GuestUserNavigationActivity);
        tab(R.id.action_myaccount);
        // Once a guest is logged in, My Account shows the account information panel.
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.linear_account_information).getVisibility());
    }

    @Test
    public void formIsCheckedOnTheDeviceBeforeAnythingIsSent() throws Exception {
        host.startApp();
        tab(R.id.action_myaccount);
        tap(R.id.btn_event_login);
        host.waitForScreen(EventLoginActivity.class, 5000);
        tap(R.id.tv_register_warning); // the login screen's link
        host.waitForScreen(EventRegisterActivity.class, 5000);
        // The user count is taken now so the end of the test can prove registration added nobody.
        int users = host.hub.table("users").length();

        // an email already registered gets no OTP
        type(R.id.edt_emailid, "asha.rao@mail.test");
        // Only the email is set, so the refusal comes from the address already being registered.
        tap(R.id.tv_send_otp);
        assertEquals("OTP Sending failed..! Please try Again.", dialogMessage());
        dialogOk();

        fillForm("kiran.d@mail.test");
        // Clearing the first name after a full fill leaves it as the one invalid form field.
        type(R.id.edt_firstname, "");
        tap(R.id.tv_send_otp);
        // The dialog's text is not checked here; it only has to be waited for and closed.
        dialogMessage();
        dialogOk();
        type(R.id.edt_confirmotp, "WRONG1");
        type(R.id.edt_captcha, captcha() + "x");
        tap(R.id.btn_register);
        assertEquals("Enter valid Firstname", error(R.id.txtip_firstname));
        assertEquals("Enter valid OTP", error(R.id.txtip_confirmotp));
        assertEquals("please enter right characters", error(R.id.txtip_captcha));
        // The email has no error, so only the three bad fields are flagged.
        assertNull(error(R.id.txtip_emailid));
        assertEquals(users, host.hub.table("users").length());
        // Finding btn_register proves the screen stayed on the form.
        assertNotNull(host.current.findViewById(R.id.btn_register));
    }

    private void fillForm(String email) {
        type(R.id.edt_firstname, "Kiran");
        type(R.id.edt_lastname, "Desai");
        type(R.id.edt_mobilenumber, "9876543210");
        type(R.id.edt_emailid, email);
        type(R.id.edt_password, "secret12");
        type(R.id.edt_confirmpassword, "secret12");
        type(R.id.edt_organisation, "Open Source Guild");
    }

    /** The OTP as the user reads it in the mail the service sent. */
    private String mailedOtp(String email) throws Exception {
        JSONArray mails = hubWhere("events_otp_mails", "EmailId", email);
        // The last row for the address is taken, so a resent OTP beats earlier ones; with no mail
        // the index is -1 and getJSONObject throws.
        return mails.getJSONObject(mails.length() - 1).getString("OTP");
    }

    /** The text the user reads off the captcha image. */
    private String captcha() {
        // Reads two private fields by reflection: textCaptcha of the current activity, then that
        // object's answer.
        Object captcha = ReflectionHelpers.getField(host.current, "textCaptcha");
        return ReflectionHelpers.getField(captcha, "answer");
    }

    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) host.current.findViewById(layoutId)).getError();
        // getError is null when no error is set; returning null keeps that case for assertNull.
        return error == null ? null : error.toString();
    }
}
