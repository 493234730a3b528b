package com.galbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Logging in and out with each account type through the app's own screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHost host;
    private Context app;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void guestLogsInToTheGuestHomeAndSeesTheirAccount() {
        Activity home = host.login("guestasha", "guest123");
        assertTrue(home instanceof GuestUserNavigationActivity);
        assertTrue(new GuestSessionManager(app).isLoggedIn());
        assertEquals("Asha", new SQLiteHandler(app).getGuestUserDetails().get("firstname"));
    }

    @Test
    public void studentLogsInToTheStudentHomeWithTheirName() {
        Activity home = host.login("studentneha", "student123");
        assertTrue(home instanceof StudentProfileNavigationActivity);
        assertTrue(AppHost.describe(home).contains("Neha"));
        // Checks the row stored during login in the local store, not only what the screen shows.
        assertEquals("5", new SQLiteHandler(app).getUserDetails().get("Semesterid"));
    }

    @Test
    public void facultyLogsInToTheFacultyHomeWithTheirName() {
        Activity home = host.login("facultyravi", "faculty123");
        assertTrue(home instanceof FacultyAccountNavigationActivity);
        assertTrue(AppHost.describe(home).contains("Ravi"));
    }

    @Test
    public void principalLogsInToThePrincipalHomeWithTheirName() {
        Activity home = host.login("principal1", "principal123");
        assertTrue(home instanceof PrincipalNavigationActivity);
        assertTrue(AppHost.describe(home).contains("Anil"));
        assertTrue(new PrincipalSessionLogin(app).isPrincipalSessionLoggedIn());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        // On a refused login the screen never changes. Login's ten-second wait for a new screen
        // therefore runs out in full, then settle runs, and the same login screen is returned.
        Activity screen = host.login("studentneha", "wrong-pass");
        assertTrue(screen instanceof EventLoginActivity);
        // snackbarText looks up snackbar_text under the window's decor view, so it returns null
        // when no snackbar was shown.
        assertEquals("Invalid Credentials.", AppHost.snackbarText(screen));
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Empty fields leave the form in place, just like a wrong password. The errors are read
        // from the TextInputLayout wrappers, not from the EditTexts.
        Activity screen = host.login("", "");
        assertTrue(screen instanceof EventLoginActivity);
        assertEquals("Username should not be empty.",
                ((TextInputLayout) screen.findViewById(R.id.txtip_username)).getError().toString());
        assertEquals("Password should not be empty.",
                ((TextInputLayout) screen.findViewById(R.id.txtip_password)).getError().toString());
    }

    @Test
    public void forgotPasswordByEmailAndByUserId() {
        // Empty credentials are used only to reach, and stay on, the login screen where the
        // forgot-password link lives.
        Activity screen = host.login("", "");
        assertEquals("Your password has been sent to neha.p@college.test.", forgot(screen, null, "neha.p@college.test"));
        assertEquals("No account is registered with this user id.", forgot(screen, "nobody12", null));
    }

    /**
     * Opens the recovery dialog and fills one of its two modes. A user id checks the
     * rdb_mobilenumber option and goes into edt_mobilenumber; otherwise the email goes into
     * edt_username. Returns the acknowledgement text from the dialog that follows.
     */
    private String forgot(Activity screen, String userId, String email) {
        screen.findViewById(R.id.tv_forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (userId != null) {
            ((RadioButton) dialog.findViewById(R.id.rdb_mobilenumber)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.edt_mobilenumber)).setText(userId);
        } else {
            ((EditText) dialog.findViewById(R.id.edt_username)).setText(email);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        // The latest dialog must differ from the form just submitted and must hold tv_acknowledge.
        // This way the form itself is never taken for the answer.
        host.waitFor(5000, () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_acknowledge) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_acknowledge)).getText().toString();
    }

    @Test
    public void studentLogsOutAndTheNextUserSeesNoneOfTheirRows() {
        // After logout the student row is gone. A faculty login afterwards must still leave the
        // row read by getUserDetails empty, showing the new session does not bring the student's
        // data back.
        logout(host.login("studentneha", "student123"), R.id.nav_student_logout);
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(new SQLiteHandler(app).getUserDetails().get("Account"));
        host.login("facultyravi", "faculty123");
        assertNull(new SQLiteHandler(app).getUserDetails().get("Account"));
    }

    @Test
    public void facultyLogsOut() {
        logout(host.login("facultyravi", "faculty123"), R.id.nav_faculty_Logout);
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(new SQLiteHandler(app).getUserDetailsFaculty().get("Account"));
    }

    @Test
    public void principalLogsOut() {
        logout(host.login("principal1", "principal123"), R.id.nav_principal_logout);
        assertFalse(new PrincipalSessionLogin(app).isPrincipalSessionLoggedIn());
        assertNull(new SQLiteHandler(app).getManagementUserDetails().get("firstname"));
    }

    /**
     * Selects the logout item by calling the home's own listener with that menu item, without
     * opening the drawer. It then confirms with the dialog's yes button and waits up to five
     * seconds for the guest home. The cast requires the home activity to implement the listener.
     */
    private void logout(Activity home, int item) {
        MenuItem logout = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item);
        ((NavigationView.OnNavigationItemSelectedListener) home).onNavigationItemSelected(logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.waitForScreen(GuestUserNavigationActivity.class, 5000);
    }

    @Test
    public void dailyReminderIsPostedWhenNobodyIsLoggedInEvenAfterADayWithoutTheApp() {
        // A previous reminder date is stored under buttonStatus before launch. It uses commit, so
        // the write is done before the app reads it.
        app.getSharedPreferences("buttonStatus", 0).edit().putString("todaysDate", "01/12/2026").commit();
        host.startApp();
        // idleFor moves the main looper's clock six seconds ahead and runs everything posted
        // within that span. A reminder posted with a delay up to that is handled without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1. Its body is read from the extras under
        // android.text, the key Notification uses for its content text.
        assertEquals("Please login to campushub app to explore more features.",
                shadowOf(notifications).getNotification(1).extras.getString("android.text"));
    }
}
