/*
 * Drives the app through Robolectric as a user applying to paid events, then checks the result
 * both on screen and in the hub's events_applications table. Each test logs in (or starts without
 * a session), reaches an event's details through the city list via openPuneEvent, and applies via
 * payNow, which expects a given acknowledge-dialog message. assertApplied then confirms there is
 * exactly one application row for that user, role and event, and checks the fee stored for it. The
 * fee differs by role: 600 for the guest on event 2, and 500 for a student or 1000 for faculty on
 * event 1.
 */
package com.galbetor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galbetor.Events.activities.AllEventDetailsActivity;
import com.galbetor.Events.activities.ApplyEventsActivity;
import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.Events.activities.NearByEventsActivity;
import com.galbetor.Events.activities.UserHelpAnswerActivity;
import com.galbetor.faculty.Fragments.MyProfileFragment;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Applying to a paid event from its details: as a guest, a student, a faculty member, or with no session. */
@RunWith(RobolectricTestRunner.class)
public class EventsApplyTest extends EventsSteps {

    @Test
    public void guestAppliesAndSeesItInMyEvents() throws Exception {
        // host.login returns the home screen it lands on; the instanceof check proves the account
        // was routed to the guest home.
        Activity home = host.login("guestasha", "guest123");
        assertTrue(home instanceof GuestUserNavigationActivity);
        tab(R.id.action_home);
        // Row 1 of the Pune list is the workshop, which the hub records as EventId 2.
        openPuneEvent(1); // Hands-on IoT Workshop
        payNow("Applied successfully");
        // The guest's application is stored under G1, while the student and faculty tests find
        // theirs under the username they logged in with.
        assertApplied("G1", "guest", "2", "600");

        // Pointing host.current back at the saved home takes the place of pressing Back twice, so
        // tab() and rows() look up views on the home instead of the details screen.
        host.current = home; // Back from the details and the list
        tab(R.id.action_myevents);
        // waitRow polls for up to 8000 ms until the new row appears; after that the list can be
        // read directly for the seeded application.
        assertTrue(waitRow(R.id.Assigned_subjectlist_recyclerview, "Hands-on IoT Workshop"));
        assertTrue(rows(R.id.Assigned_subjectlist_recyclerview).contains("National Conference on AI in Education"));
    }

    @Test
    public void studentAppliesWithTheStudentFee() throws Exception {
        Activity home = host.login("studentneha", "student123");
        assertTrue(home instanceof StudentProfileNavigationActivity);
        // The student reaches the events home through a drawer item instead of the bottom bar.
        drawer(home, R.id.nav_student_collaborativelearning);
        openPuneEvent(0); // National Conference on AI in Education
        payNow("Applied successfully");
        // Row 0 of Pune is EventId 1, the same event the faculty test applies to, so the two fees
        // compare directly.
        assertApplied("studentneha", "student", "1", "500");

        host.current = home; // Back; My Events of the student home
        tab(R.id.action_myevents);
        assertTrue(waitRow(R.id.Assigned_subjectlist_recyclerview, "National Conference on AI in Education"));
        assertTrue(rows(R.id.Assigned_subjectlist_recyclerview).contains("Hands-on IoT Workshop")); // seed
    }

    @Test
    public void facultyAppliesWithTheAcademicianFee() throws Exception {
        Activity home = host.login("facultyravi", "faculty123");
        assertTrue(home instanceof FacultyAccountNavigationActivity);
        drawer(home, R.id.nav_Faculy_collaborativelearning);
        openPuneEvent(0);
        payNow("Applied successfully");
        assertApplied("facultyravi", "faculty", "1", "1000");

        host.current = home; // Back; My Account opens the faculty profile
        tab(R.id.action_myaccount);
        // The profile opens in UserHelpAnswerActivity, which hosts MyProfileFragment in
        // help_frame; the fragment is polled for because it may attach after the activity shows.
        tap(R.id.relative_myprofile);
        host.waitForScreen(UserHelpAnswerActivity.class, 5000);
        assertTrue(host.waitFor(3000, () -> ((FragmentActivity) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.help_frame) instanceof MyProfileFragment));
    }

    @Test
    public void secondApplicationIsRefused() throws Exception {
        host.login("guestasha", "guest123");
        tab(R.id.action_home);
        // The seed already holds G1's application to event 1, so applying again must end in the
        // error message.
        openPuneEvent(0); // applied already (seed)
        payNow("Error occurred while applying to event.Please try again later.");
        // The count stays at 1: the refused attempt added no duplicate row.
        assertEquals(1, hubWhere("events_applications", "userId", "G1", "EventId", "1").length());
    }

    @Test
    public void withoutSessionApplyLeadsToLoginAndFreeEventsHaveNoApply() {
        host.startApp();
        openPuneEvent(0);
        // With no session, Apply leads to the event login screen instead of the apply form.
        tap(R.id.btn_apply_event);
        host.waitForScreen(EventLoginActivity.class, 5000);

        // Starting the app again returns to the events home before the second check.
        host.startApp();
        tapRow(R.id.event_locations, 2); // Mumbai
        host.waitForScreen(NearByEventsActivity.class, 5000);
        tapRow(R.id.event_nearby_recyclerview, 0); // the free seminar
        host.waitForScreen(AllEventDetailsActivity.class, 5000);
        // A free event hides the apply button entirely rather than disabling it.
        assertEquals(View.GONE, host.current.findViewById(R.id.btn_apply_event).getVisibility());
    }

    private void openPuneEvent(int row) {
        tapRow(R.id.event_locations, 1);
        host.waitForScreen(NearByEventsActivity.class, 5000);
        tapRow(R.id.event_nearby_recyclerview, row);
        host.waitForScreen(AllEventDetailsActivity.class, 5000);
    }

    private void payNow(String answer) {
        tap(R.id.btn_apply_event);
        host.waitForScreen(ApplyEventsActivity.class, 5000);
        tap(R.id.btn_paynow);
        assertEquals(answer, dialogMessage());
        dialogOk();
        // The wait covers the redirect message and the payment page that follow OK, so the next
        // step starts from a settled screen.
        host.settle(3500); // "Redirecting you to payment gateway..." then the payment page
    }

    private void assertApplied(String userId, String role, String eventId, String fees) throws Exception {
        // Filtering on all three keys keeps the user's other applications out of the count.
        JSONArray rows = hubWhere("events_applications", "userId", userId, "userRole", role, "EventId", eventId);
        assertEquals(1, rows.length());
        assertEquals(fees, rows.getJSONObject(0).getString("Fees"));
    }
}
