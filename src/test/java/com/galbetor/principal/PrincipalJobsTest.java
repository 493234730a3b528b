/*
 * Exercises the principal's dashboard jobs under Robolectric. setUp logs the principal in through
 * AppHost and keeps the home activity, and each test reaches its job by tapping a dashboard tile.
 * Tests then check the screen text, the intents started, the dialogs and the rows recorded in the
 * host's hub. tile, list, row, search and send all act on host.current, so tile first points it
 * back at the home. Waiting uses host.waitFor and host.settle, and a test can change hub data
 * before its screen loads, as the session and version tests do.
 */
package com.galbetor.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.principal.Activities.PrincipalEventDetailsActivity;
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.Activities.PrincipalStudentListActivity;
import com.galbetor.principal.Activities.PrincipalTodaysActivitiesActivity;
import com.galbetor.principal.Activities.SemesterDetailsActivity;
import com.galbetor.principal.Activities.SendEmailActivity;
import com.galbetor.principal.Fragments.PrincipalAllFunctionsFragment;
import com.galbetor.principal.Utils.PrincipalNotificationManager;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Activities.SplashScreenActivity;
import com.galbetor.student.Utils.SQLiteHandler;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The principal's jobs, each reached from the principal home after logging in through the app. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalJobsTest {

    /**
     * Adapter positions of the tiles in the all-functions list, passed straight to row by tile.
     */
    private static final int STUDENTS = 0, FACULTY = 1, TODAY = 2, REPORTS = 3, NEWS = 4, SETTINGS = 5;
    private AppHost host;
    /**
     * The activity login landed on. tile and several tests return to it, and some assertions
     * compare a later home instance against it.
     */
    private PrincipalNavigationActivity home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The cast assumes the principal lands on PrincipalNavigationActivity. If not, every test
        // fails here in setUp with a ClassCastException.
        home = (PrincipalNavigationActivity) host.login("principal1", "principal123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Taps a dashboard tile (Back first, if another screen is in the home's frame). */
    private void tile(int position) {
        // An earlier step may have left another activity current, and every helper reads
        // host.current.
        host.current = home;
        // A tile may open its screen inside the home's content frame. Back pops it so the tile
        // list is shown again before the next tap.
        if (!(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PrincipalAllFunctionsFragment)) {
            home.onBackPressed();
            host.settle(300);
        }
        row(R.id.recycler_view_allfunctions, position).performClick();
        host.settle(1500);
    }

    /** Waits for the list to fill, then lays it out tall enough for every row, as a user would scroll. */
    private RecyclerView list(int id) {
        // The wait's result is ignored. An empty list or a missing view then fails below, or in
        // the caller.
        host.waitFor(5000, () -> {
            RecyclerView rv = host.current.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = host.current.findViewById(id);
        // A 1000-wide, up to 20000-tall layout binds far more rows than a normal screen.
        // findViewHolderForAdapterPosition then finds holders for rows that would otherwise be off
        // screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv;
    }

    private View row(int listId, int position) {
        // Throws NullPointerException if the position has no bound holder, for example past the
        // end of the list.
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private String shown() {
        return AppHost.describe(host.current);
    }

    /**
     * setQuery with submit false only changes the text, so the list must filter as the text
     * changes. The query is the failure message.
     */
    private void search(String text, int listId, int expected) {
        ((SearchView) host.current.findViewById(R.id.searchView)).setQuery(text, false);
        RecyclerView rv = host.current.findViewById(listId);
        assertTrue(text, host.waitFor(3000, () -> rv.getAdapter().getItemCount() == expected));
    }

    /** Fills the e-mail form, sends it and confirms. */
    private void send(String subject, String message) {
        ((EditText) host.current.findViewById(R.id.edt_subject)).setText(subject);
        ((EditText) host.current.findViewById(R.id.edt_message)).setText(message);
        host.current.findViewById(R.id.frame_send_email).performClick();
        // The guard lets send also run on forms that fail their checks, where the latest dialog
        // may be missing, closed or of another kind.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.btn_yes) != null) {
            confirm.findViewById(R.id.btn_yes).performClick();
        }
    }

    /** The selection mode the screen started (the user sees its title and its send item). */
    private static ActionMode actionMode(Object screen) throws Exception {
        // Reads a private field named actionMode by reflection. It works on an activity or a
        // fragment, whichever holds the selection.
        Field field = screen.getClass().getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(screen);
    }

    private JSONArray sentEmails() throws Exception {
        return host.hub.table("principal_sent_emails");
    }

    @Test
    public void semestersListedAndOneSemestersStudentsSearchedAndMailed() throws Exception {
        tile(STUDENTS);
        list(R.id.recycler_view_allfunctions);
        // The students tile lists semesters in the same list id the dashboard uses.
        assertTrue(shown(), shown().contains("Semester III") && shown().contains("Semester V") && shown().contains("Semester VII"));

        row(R.id.recycler_view_allfunctions, 1).performClick();
        host.waitForScreen(PrincipalStudentListActivity.class, 5000);
        list(R.id.recycler_view_studentlist);
        assertTrue(shown(), shown().contains("Neha Patil") && shown().contains("Omkar Shinde"));
        // An upper-case fragment matches one student, so the filter ignores case. "zzz" then
        // matches none, and an empty query restores both.
        search("OMK", R.id.recycler_view_studentlist, 1);
        search("zzz", R.id.recycler_view_studentlist, 0);
        search("", R.id.recycler_view_studentlist, 2);
        // Tapping the header selects every listed student, and the action mode's title shows the
        // count, 2.
        host.current.findViewById(R.id.linear_semestername).performClick();
        assertEquals("2", actionMode(host.current).getTitle().toString());
        actionMode(host.current).finish();
        search("omkar", R.id.recycler_view_studentlist, 1);

        row(R.id.recycler_view_studentlist, 0).findViewById(R.id.imgbtn_email).performClick();
        SendEmailActivity mail = host.waitForScreen(SendEmailActivity.class, 3000);
        // The extra carries the student's user id, not an e-mail address.
        assertEquals("studentomkar", mail.getIntent().getStringExtra("selectedfacultiesemailid"));
        send("Semester V timetable change", "The Friday lab moves to Saturday morning from next week onwards.");
        host.waitForScreen(PrincipalStudentListActivity.class, 5000);
        JSONObject sent = sentEmails().getJSONObject(0);
        assertEquals("student", sent.getString("RecipientType"));
        // The stored To array holds the address looked up for that user id.
        assertEquals("[\"omkar.s@college.test\"]", sent.getJSONArray("To").toString());
        // The Description ends with a signature built from the principal's name and the institute.
        assertTrue(sent.getString("Description").contains("Regards,<br>Anil Deshmukh<br>Galbetor Institute of Technology"));
    }

    @Test
    public void facultySearchedCalledAndAllPickedForAnEmail() throws Exception {
        tile(FACULTY);
        list(R.id.facultylist_recyclerview);
        assertTrue(shown(), shown().contains("Ravi Kulkarni") && shown().contains("Meera Joshi"));
        // A mixed-case fragment again matches one faculty member.
        search("jOs", R.id.facultylist_recyclerview, 1);
        search("nobody", R.id.facultylist_recyclerview, 0);
        search("", R.id.facultylist_recyclerview, 2);

        // CALL_PHONE is granted first, and the started intent is checked to be ACTION_CALL with a
        // tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(R.id.facultylist_recyclerview, 0).findViewById(R.id.imgbtn_mobile).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());

        host.current.findViewById(R.id.linear_semestername).performClick();
        // Here the selection lives on the fragment in the home's content frame, unlike the student
        // list, where it lives on the activity.
        ActionMode mode = actionMode(home.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals("2", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.menu_send_email, 0);
        SendEmailActivity mail = host.waitForScreen(SendEmailActivity.class, 3000);
        // Selecting all passes both faculty ids joined by a comma, in list order.
        assertEquals("F1,F2", mail.getIntent().getStringExtra("selectedfacultiesemailid"));

        send("Staff meeting on Monday", "Please join the staff meeting in the seminar hall at 10 am.");
        PrincipalNavigationActivity back = host.waitForScreen(PrincipalNavigationActivity.class, 5000);
        host.settle(1000);
        // Returning from the mail form yields a new home instance, not the one from setUp, opened
        // on the faculty page.
        assertTrue(shown(), back != home && shown().contains("Faculties") && shown().contains("Select all faculties"));
        JSONObject sent = sentEmails().getJSONObject(0);
        assertEquals("faculty", sent.getString("RecipientType"));
        // The addresses follow the same order as the ids passed in the extra.
        assertEquals("[\"ravi.k@college.test\",\"meera.j@college.test\"]", sent.getJSONArray("To").toString());
        assertEquals("principal", sent.getString("SenderRole"));
    }

    @Test
    public void emailFormChecksSubjectAndMessageBeforeSending() throws Exception {
        tile(FACULTY);
        row(R.id.facultylist_recyclerview, 1).findViewById(R.id.imgbtn_email).performClick();
        SendEmailActivity mail = host.waitForScreen(SendEmailActivity.class, 3000);
        // The receivers field is shown before its text is read.
        mail.findViewById(R.id.frame_showhidereceivers).performClick();
        assertEquals("Meera Joshi", ((EditText) mail.findViewById(R.id.edt_sendto)).getText().toString());

        // "Short" has 5 characters, under 15, and "Too short" has 9, under 30, so both fields show
        // errors.
        send("Short", "Too short");
        assertEquals("Subject should not be less than 15 characters.",
                ((TextInputLayout) mail.findViewById(R.id.input_layout_subject)).getError().toString());
        assertTrue(shown(), shown().contains("Message should not be less than 30 characters."));
        send("", "");
        assertTrue(shown(), shown().contains("Message should not be empty."));
        host.settle(500);
        // No rejected attempt recorded an e-mail.
        assertEquals(0, sentEmails().length());

        mail.onBackPressed();
        host.waitForScreen(PrincipalNavigationActivity.class, 3000);
        host.settle(500);
        assertTrue(shown(), shown().contains("Faculties"));
    }

    @Test
    public void semesterReportsShowPlanningAssessmentAndFeedback() {
        tile(REPORTS);
        row(R.id.recycler_view_allfunctions, 1).performClick();
        SemesterDetailsActivity reports = host.waitForScreen(SemesterDetailsActivity.class, 5000);
        // Row 1 of the report semesters is the semester with id "5".
        assertEquals("5", reports.getSemesterID());
        host.settle(1500);
        list(R.id.recycler_academic_planning_report);
        list(R.id.recycler_online_assessment);
        String shown = shown();
        assertTrue(shown, shown.contains("Computer Networks") && shown.contains("Completed Sessions 2")
                && shown.contains("Average attendance 75 %"));
        assertTrue(shown, shown.contains("Module Relational Model and SQL") && shown.contains("Average score 70 %"));

        ((ViewPager) reports.findViewById(R.id.pager)).setCurrentItem(2);
        // The third pager page holds the feedback report, given time to load before its list is
        // read.
        host.settle(1500);
        list(R.id.recycler_feedback_report);
        assertTrue(shown(), shown().contains("Mid-semester feedback: Database Management Systems")
                && shown().contains("Sample size 1") && shown().contains("Yet to attend 1") && shown().contains("Action marked No"));
    }

    @Test
    public void sessionsOfTodayAndOfAPickedDate() throws Exception {
        // The seed's sessions keep their distance from the day the test runs (it was written on
        // 2026-12-13): four three days ago, two the day after them, one tomorrow, none today.
        LocalDate today = LocalDate.now();
        // Seed dates are moved by the day count between the reference day and today, so each
        // session keeps its distance from the day the test runs.
        long shift = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 13), today);
        JSONArray seeded = host.hub.table("principal_sessions");
        for (int i = 0; i < seeded.length(); i++) {
            seeded.getJSONObject(i).put("Date", LocalDate.parse(seeded.getJSONObject(i).getString("Date")).plusDays(shift).toString());
        }
        // One added session today, 14:30 to 15:30, makes the list show exactly one session.
        seeded.put(new JSONObject().put("SessionId", "90").put("SubjectId", "301")
                .put("Date", today.toString()).put("StartTime", "14:30:00.000000").put("EndTime", "15:30:00.000000").put("Present", new JSONArray()));
        tile(TODAY);
        host.waitForScreen(PrincipalTodaysActivitiesActivity.class, 3000);
        list(R.id.recycler_todays_activities);
        // The 24-hour seed times are shown in 12-hour form: 14:30 becomes 02:30 PM.
        assertTrue(shown(), shown().contains("Total session count 1") && shown().contains("Data Structures")
                && shown().contains("02:30 PM - 03:30 PM"));

        host.current.findViewById(R.id.imgb_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate busy = today.minusDays(3);
        // DatePickerDialog months start at 0, so the month value is lowered by 1.
        picker.updateDate(busy.getYear(), busy.getMonthValue() - 1, busy.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked day three days back holds the four shifted sessions.
        host.waitFor(3000, () -> shown().contains("Total session count 4"));
        list(R.id.recycler_todays_activities);
        assertTrue(shown(), shown().contains("Total session count 4") && shown().contains("Database Management Systems Lab")
                && shown().contains("Semester V( Practical )"));

        // Two days ahead falls after the one session tomorrow, so the day is empty.
        LocalDate empty = today.plusDays(2);
        picker.updateDate(empty.getYear(), empty.getMonthValue() - 1, empty.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(), host.waitFor(3000, () -> shown().contains("No details available.")));
    }

    @Test
    public void newsAndEventsAndOneEventsDetails() {
        tile(NEWS);
        list(R.id.recycler_other_events);
        // The home's news list shows the photo count, the title, and the date with the author's
        // name.
        assertTrue(shown(), shown().contains("2PHOTOS") && shown().contains("Annual Tech Fest 2027 announced")
                && shown().contains("2026-11-30 ( Meera Joshi )"));

        row(R.id.recycler_other_events, 2).performClick();
        host.waitForScreen(PrincipalEventDetailsActivity.class, 3000);
        assertTrue(shown(), shown().contains("Semester V results declared") && shown().contains("Anil Deshmukh")
                && shown().contains("Results of the Semester V online assessments"));

        // Back to the home before tapping its first event image, which opens that event's details.
        host.current = home;
        home.findViewById(R.id.imgv_firsteventimage).performClick();
        host.waitForScreen(PrincipalEventDetailsActivity.class, 3000);
        assertTrue(shown(), shown().contains("The annual tech fest runs from 5 to 7 February 2027"));
    }

    @Test
    public void settingsChangeYearAndStreamCheckUpdatesAndDailyMessage() throws Exception {
        // A server version of 2.0 makes the settings page show it and offer the update button.
        host.hub.data.getJSONObject("institute").put("version", "2.0");
        tile(SETTINGS);
        assertTrue(shown(), shown().contains("Selected academic year 2025-26") && shown().contains("Selected stream Computer Engineering"));
        assertTrue(shown(), host.waitFor(3000, () -> shown().contains("2.0")));
        host.current.findViewById(R.id.btn_updateApplication).performClick();
        // The update button opens the store's details URI for the app's package.
        assertEquals("market://details?id=com.galbetor",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        host.current.findViewById(R.id.btn_changestream).performClick();
        // Stream item 1 and year item 9 select the second stream and the 2024-25 year.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.current.findViewById(R.id.btn_changeacayear).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        assertTrue(shown(), shown().contains("Selected academic year 2024-25") && shown().contains("Selected stream Mechanical Engineering"));

        host.current.findViewById(R.id.switch_compat).performClick();
        // The switch turns the daily message off, and the stored button status reads false.
        assertFalse(new PrincipalNotificationManager(home).getButtonStatus());
        assertTrue(shown(), shown().contains("Enable daily inspirational message"));

        // The semester list now asks for that stream and year, which has none.
        tile(STUDENTS);
        // The semester list now queries the new stream and year, for which the seed has no data.
        assertTrue(shown(), host.waitFor(3000, () -> shown().contains("No semester data available.")));

        // The picker offers every year the login stored, up to the current 2025-26.
        tile(SETTINGS);
        host.current.findViewById(R.id.btn_changeacayear).performClick();
        // Item 10 is the current 2025-26, one past item 9's 2024-25. It is stored with Yearid
        // "11".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        assertTrue(shown(), shown().contains("Selected academic year 2025-26"));
        assertEquals("11", new SQLiteHandler(home).getManagementAcaYearDetails().get("Yearid"));
    }

    @Test
    public void settingsOffersTheUpdateToAThreePartVersion() throws Exception {
        // A version with three parts still shows the update button.
        host.hub.data.getJSONObject("institute").put("version", "1.0.1");
        tile(SETTINGS);
        assertTrue(shown(), host.waitFor(3000, () -> shown().contains("1.0.1")));
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.btn_updateApplication).getVisibility());
    }

    @Test
    public void listsSayNoConnectionWhenTheServerIsDown() {
        // With the hub stopped, the semester list shows a snackbar instead of data.
        host.hub.stop();
        tile(STUDENTS);
        assertTrue(host.waitFor(3000, () -> AppHost.snackbarText(home) != null));
        assertEquals("No Connection.Please check your network setting and try again.", AppHost.snackbarText(home));
    }

    @Test
    public void appStartReturnsToThePrincipalHomeUntilLogOut() {
        // Launching the splash screen without extras, while a principal session is stored, ends on
        // the principal home.
        host.launch(SplashScreenActivity.class, null);
        host.waitFor(10000, () -> !(host.current instanceof SplashScreenActivity));
        assertTrue(host.current instanceof PrincipalNavigationActivity);

        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_principal_logout));
        // Confirming logout clears the stored principal session and the management user details.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.waitForScreen(GuestUserNavigationActivity.class, 3000);
        assertFalse(new PrincipalSessionLogin(home).isPrincipalSessionLoggedIn());
        assertTrue(new SQLiteHandler(home).getManagementUserDetails().isEmpty());
    }
}
