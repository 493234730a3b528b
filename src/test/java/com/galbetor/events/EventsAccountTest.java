/*
 * Exercises the guest home's My Events, My Account and Help tabs while logged out, as a guest and
 * as a student. It uses the tab, tap and wait steps and the host inherited from EventsSteps. Tab
 * entries open UserHelpAnswerActivity, and tests check which fragment sits in its help_frame and
 * what it shows. AppHost has no back navigation, so tests set host.current back to the home in its
 * place.
 */
package com.galbetor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.Events.activities.UserHelpAnswerActivity;
import com.galbetor.Events.fragments.MyEventsFragment;
import com.galbetor.R;
import com.galbetor.guestuser.fragments.GuestMyProfile;
import com.galbetor.student.Fragments.AboutUsFragment;
import com.galbetor.student.Utils.SQLiteHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The guest home's My Account, My Events and Help tabs, with and without a session. */
@RunWith(RobolectricTestRunner.class)
public class EventsAccountTest extends EventsSteps {

    @Test
    public void withoutSessionMyEventsAndMyAccountAskToLogIn() {
        Activity home = host.startApp();
        tab(R.id.action_myevents);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_myeventslogin).getVisibility());
        tap(R.id.btn_event_login);
        host.waitForScreen(EventLoginActivity.class, 5000);

        // Stands in for pressing back; otherwise the login screen would stay current.
        host.current = home; // Back
        tab(R.id.action_myaccount);
        // Logged out, My Account shows the login prompt block and hides the account details.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_button_and_text).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_account_information).getVisibility());
    }

    @Test
    public void studentWithoutApplicationsIsToldSo() {
        Activity home = host.login("studentomkar", "student456");
        drawer(home, R.id.nav_student_collaborativelearning);
        tab(R.id.action_myevents);
        // Reaches My Events by way of the drawer's collaborative learning entry. For a student
        // with no applications, the test expects this message once the list has loaded.
        assertTrue(waitShown("You have not applied to any event."));
    }

    @Test
    public void guestMenuOpensProfileToEditThenEventsAndAboutUs() throws Exception {
        Activity home = host.login("guestasha", "guest123");
        tab(R.id.action_myaccount);
        assertEquals(View.GONE, home.findViewById(R.id.linear_button_and_text).getVisibility());

        tap(R.id.relative_myprofile);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(shown(GuestMyProfile.class));
        assertEquals("Asha Rao", text(R.id.tv_tname));
        assertEquals("City Tech Forum", text(R.id.tv_organisation));
        tap(R.id.btneditinfo);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_organisation)).setText("Pune Tech Forum");
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(host.waitFor(5000, () -> text(R.id.tv_organisation).equals("Pune Tech Forum")));
        assertEquals("Pune Tech Forum", host.hub.find("users", "username", "guestasha").getString("organisation"));
        assertEquals("Pune Tech Forum", new SQLiteHandler(home).getGuestUserDetails().get("organisation"));

        host.current = home;
        tap(R.id.relative_myevents);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(shown(MyEventsFragment.class));
        assertTrue(waitRow(R.id.Assigned_subjectlist_recyclerview, "National Conference on AI in Education"));

        host.current = home;
        tap(R.id.relative_aboutus);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(shown(AboutUsFragment.class));
    }

    @Test
    public void helpAnswersEachQuestion() {
        Activity home = host.startApp();
        tab(R.id.action_help);
        assertTrue(shown().contains("How to apply to any event?"));
        tap(R.id.relative_instthree);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(shown().contains("You can apply to any paid event"));

        host.current = home; // the same questions from My Account's help, once logged in
        // Because home is a GuestUserNavigationActivity again, login skips startApp and continues
        // from this same home.
        host.login("guestasha", "guest123");
        tab(R.id.action_myaccount);
        tap(R.id.relative_help);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        tap(R.id.relative_instsix);
        // waitFor idles and opens started activities before its first check. So the second answer
        // screen is opened even though an answer screen is already current.
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(host.waitFor(3000, () -> shown().contains("You can find your applied events")));
    }

    /**
     * Waits up to three seconds for an instance of the fragment in the current activity's
     * help_frame, then checks once more. It returns false, rather than failing, if none appears.
     */
    private boolean shown(Class<?> fragment) {
        host.waitFor(3000, () -> fragment.isInstance(((FragmentActivity) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.help_frame)));
        return fragment.isInstance(((FragmentActivity) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.help_frame));
    }
}
