/*
 * Drives the student's other screens under Robolectric after a student login, one scenario per
 * test: profile, subject performance tabs, planning by date, assignments, settings, feedback,
 * leaderboards, help desk, events, summary, about us and the daily message. The tests read and
 * change server data through host.hub, both to seed what a screen should show and to check what a
 * screen wrote. open() picks a drawer item and returns the describe text of whatever screen
 * AppHost holds as current. withText and tap find views by their visible text and click the
 * nearest clickable ancestor, which is how rows inside lists and dialogs are reached without their
 * ids.
 */
package com.galbetor.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.HelpDeskandIdeasActivity;
import com.galbetor.faculty.Activities.InspirationalMessageActivity;
import com.galbetor.faculty.Utils.InspirationalMessagesBroadcastReceiver;
import com.galbetor.student.Activities.AboutUsWebActivity;
import com.galbetor.student.Activities.EditUserProfileActivity;
import com.galbetor.student.Activities.HelpDeskActivity;
import com.galbetor.student.Activities.LeaderboardActivity;
import com.galbetor.student.Activities.PointHistoryActivity;
import com.galbetor.student.Activities.StudentFeedBackActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.TabScreenActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The student's other screens, each reached from the student home after a login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {

    /**
     * A new host is made per test and stopped in tearDown; home is the screen that login returns.
     */
    private AppHost host;
    private StudentProfileNavigationActivity home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        home = (StudentProfileNavigationActivity) host.login("studentneha", "student123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Picks the drawer item and lets the screen load. */
    private String open(int item) {
        // current is reset to home first. A drawer item that starts another activity replaces it,
        // as the instanceof checks in the leaderboard tests show, so the returned text belongs to
        // the screen that was actually shown.
        host.current = home;
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        host.settle(1500);
        return AppHost.describe(host.current);
    }

    private static View withText(View view, String text) {
        // Visibility is checked only on the TextView itself, not on its parents, so a visible
        // TextView inside a hidden group can still match.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, and the first match wins, so with
            // duplicate texts the one earliest in the tree is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the text, as a finger on that row would. */
    private void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the text view to the first ancestor that has a click listener. This assumes
        // some ancestor is clickable, as a list row would be.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(800);
    }

    private static View dialogView() {
        // The decor view of the newest dialog serves as the root for withText, so rows inside a
        // dialog can be searched like those on a screen.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static JSONObject user(AppHost host) throws Exception {
        // The tests put values into this object and later see them on screen, so they rely on find
        // returning the stored record itself.
        return host.hub.find("users", "username", "studentneha");
    }

    @Test
    public void profileIsRefreshedFromTheServerAndEdited() throws Exception {
        open(R.id.nav_student_myprofile);
        user(host).put("MobileNumber", "9111111111");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        // No swipe gesture is performed. Instead the refresh listener is read from
        // SwipeRefreshLayout's private mListener field and called directly, so this depends on
        // that field name inside the library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        host.settle(1500);
        assertTrue(AppHost.describe(home).contains("9111111111"));

        home.findViewById(R.id.btneditinfo).performClick();
        EditUserProfileActivity edit = host.waitForScreen(EditUserProfileActivity.class, 3000);
        assertEquals("9111111111", ((EditText) edit.findViewById(R.id.edt_mobile_number)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_email_id)).setText("neha@");
        edit.findViewById(R.id.btn_update_profile).performClick();
        // An address with nothing after the @ is rejected on the layout's error before any request
        // is made.
        assertEquals("Enter Valid Email Id", ((com.google.android.material.textfield.TextInputLayout) edit.findViewById(R.id.txtip_email_id)).getError());
        ((EditText) edit.findViewById(R.id.edt_email_id)).setText("neha.patil@college.test");
        edit.findViewById(R.id.btn_update_profile).performClick();
        // Blocks until the edit screen finishes, which is the sign that the update went through.
        host.waitFor(5000, edit::isFinishing);
        assertEquals("neha.patil@college.test", user(host).getString("EmailId"));
        assertTrue(open(R.id.nav_student_myprofile).contains("neha.patil@college.test"));
    }

    @Test
    public void aSubjectOpensItsAttendanceAndSessionPlan() {
        assertTrue(open(R.id.nav_student_performance).contains("Semester V"));
        // Tapping the semester opens a dialog that lists its subjects, and tapping a subject there
        // opens the tab screen.
        tap(home.findViewById(R.id.linear_layout), "Semester V");
        tap(dialogView(), "Operating Systems");
        TabScreenActivity tabs = host.waitForScreen(TabScreenActivity.class, 3000);
        host.settle(2000);
        String shown = AppHost.describe(tabs);
        // The shown text is passed as the failure message, so a failed check prints what the
        // screen actually held.
        assertTrue(shown, shown.contains("Operating Systems (Theory)") && shown.contains("Score :\t14 / 20"));
        ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(2);
        host.settle(2000);
        shown = AppHost.describe(tabs);
        assertTrue(shown, shown.contains("Attendance 100 %") && shown.contains("CPU scheduling"));
    }

    @Test
    public void anotherDaysSessionsShowMyAttendance() {
        assertTrue(open(R.id.nav_student_academicplanning).contains("No Sessions Created"));
        home.findViewById(R.id.imgbtn_aca_student_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 here, so 7 is August and the date is 4 August 2025, which the screen
        // shows as Monday and 4.
        picker.updateDate(2025, 7, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
        String shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("Monday\n  4\n") && shown.contains("Database Management Systems"));
        // Her two lectures and her batch's practical of that day (not the other batch's).
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.student_academic_planning_recyclerview)).getAdapter().getItemCount());

        // A day without sessions afterwards shows none of the earlier day's.
        home.findViewById(R.id.imgbtn_aca_student_calender).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 7 August 2025; the empty message formats it as 07-Aug-2025, and it must also clear the
        // earlier day's rows.
        picker.updateDate(2025, 7, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
        shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("No Sessions Created for 07-Aug-2025") && !shown.contains("Database Management Systems"));
    }

    @Test
    public void anAssignmentOfASemesterOpensItsFile() {
        open(R.id.nav_student_assignments);
        tap(home.findViewById(R.id.linear_main), "Semester V");
        View list = dialogView();
        assertNotNull(withText(list, "Compare CPU scheduling algorithms"));
        View row = withText(list, "ER diagram for a library system");
        // The same upward walk as tap, but without a settle, because the click starts an outside
        // viewer activity rather than a screen of the app.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries the file's full address as its data.
        assertEquals("http://127.0.0.1/media/assignments/dbms-er-diagram.pdf", view.getDataString());

        // With no app for the address the tap says so, and the app stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(home.findViewById(R.id.linear_main), "Semester V");
        row = withText(dialogView(), "ER diagram for a library system");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("No app found to open this assignment.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAcademicYearChosenInSettingsHasNoAssignments() {
        assertTrue(open(R.id.nav_student_setting).contains("Selected Academic Year 2025-26"));
        home.findViewById(R.id.tv_current_acedmic_yearone).performClick();
        androidx.appcompat.app.AlertDialog years = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first list entry is the 2015-16 year, which has no assignments.
        shadowOf(years.getListView()).performItemClick(0);
        host.settle(300);
        assertTrue(AppHost.describe(home).contains("Selected Academic Year 2015-16"));
        // Pops the settings fragment so that the next drawer item opens on a clean back stack.
        home.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(open(R.id.nav_student_assignments).contains("No assignments details available."));
    }

    @Test
    public void feedbackIsGivenQuestionByQuestionAndSent() throws Exception {
        // The form stays open past the day the test runs, whichever day that is.
        host.hub.find("feedback_forms", "id", "2").put("endDate", java.time.LocalDate.now().plusDays(1).toString());
        open(R.id.nav_student_feedback);
        tap(home.findViewById(R.id.linear_main), "Semester V");
        View forms = dialogView();
        View subject = withText(forms, "Operating Systems");
        View row = (View) subject.getParent();
        // Climbs from the subject text until a parent holds the start button, so the click lands
        // on that subject's own row.
        while (row.findViewById(R.id.btn_start_feedback) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_start_feedback).performClick();
        StudentFeedBackActivity screen = host.waitForScreen(StudentFeedBackActivity.class, 3000);
        host.settle(1500);
        // One pass per question in the hub: pick the second option, then Next. After the last
        // Next, the answers are sent and the thank-you text is shown.
        int questions = host.hub.where("feedback_questions", "fid", "2").length();
        for (int i = 0; i < questions; i++) {
            screen.findViewById(R.id.rb_optTwo).performClick();
            screen.findViewById(R.id.btn_fb_next).performClick();
            host.settle(300);
        }
        host.settle(1500);
        // Exactly one stored answer per question, with no duplicates and none missing.
        assertEquals(questions, host.hub.where("feedback_answers", "fid", "2", "username", "studentneha").length());
        assertTrue(AppHost.describe(screen).contains("Thank You for Your Valuable feedback."));
    }

    @Test
    public void batchAndGroupLeaderboardsAndCreditHistory() {
        String batch = open(R.id.nav_student_leaderboard);
        assertTrue(batch.contains("Neha Patil"));
        home.findViewById(R.id.relative_checkhistory).performClick();
        PointHistoryActivity history = host.waitForScreen(PointHistoryActivity.class, 3000);
        host.settle(1500);
        assertTrue(AppHost.describe(history).contains("Question marked as spam"));

        String groups = open(R.id.nav_student_groupleaderboard);
        assertTrue(host.current instanceof LeaderboardActivity);
        assertTrue(groups.contains("CE Sem V Div A B1"));
        assertTrue(groups.contains("180"));
    }

    @Test
    public void aStudentWithoutAPictureIsListedOnTheGroupLeaderboard() throws Exception {
        // An empty picture field must not stop the student's row from being listed.
        user(host).put("UserDp", "");
        String groups = open(R.id.nav_student_groupleaderboard);
        assertTrue(host.current instanceof LeaderboardActivity);
        assertTrue(groups, groups.contains("Neha Patil"));
    }

    @Test
    public void helpDeskQueriesAndIdeasAreListedAndSent() throws Exception {
        String lists = open(R.id.nav_student_helpdesk);
        HelpDeskandIdeasActivity desk = (HelpDeskandIdeasActivity) host.current;
        assertTrue(lists.contains("Semester IV results not visible"));
        desk.findViewById(R.id.btn_send_query).performClick();
        HelpDeskActivity form = host.waitForScreen(HelpDeskActivity.class, 3000);
        form.findViewById(R.id.btn_send).performClick();
        // getError returns a CharSequence, so it is turned into a String before comparing.
        assertEquals("Subject should not be empty.", String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.input_layout_subject)).getError()));
        ((EditText) form.findViewById(R.id.edt_subject)).setText("Timetable for the lab exams");
        ((EditText) form.findViewById(R.id.edt_discription)).setText("Please publish the practical exam timetable in the app.");
        form.findViewById(R.id.btn_send).performClick();
        host.settle(1500);
        // Exactly one matching query, so a double send would fail here.
        assertEquals(1, host.hub.where("helpdesk_queries", "username", "studentneha", "Subject", "Timetable for the lab exams", "type", "Query").length());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok)).performClick();
        HelpDeskandIdeasActivity again = host.waitForScreen(HelpDeskandIdeasActivity.class, 3000);
        host.settle(1500);
        assertTrue(AppHost.describe(again).contains("Timetable for the lab exams"));
    }

    @Test
    public void instituteEventsListNothingWithTheEmptyUrl() {
        open(R.id.nav_student_events);
        // The toast is the only effect checked, since no list is filled.
        assertEquals("No data Available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void summaryAndAboutUs() {
        assertTrue(open(R.id.nav_student_summary).contains("To be a centre of excellence in computer engineering"));
        home.getSupportFragmentManager().popBackStackImmediate();
        open(R.id.nav_student_aboutus);
        home.findViewById(R.id.imgbtn_facebook).performClick();
        AboutUsWebActivity web = host.waitForScreen(AboutUsWebActivity.class, 3000);
        // The social buttons pass the page to load as the URL extra of the web screen.
        assertTrue(web.getIntent().getStringExtra("URL").contains("facebook"));
    }

    @Test
    public void settingsShowWhetherAnUpdateIsAvailable() throws Exception {
        // The installed version (the manifest names none).
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "1.0";
        // The server reports 1.5 while 1.0 is installed, so the update button is shown along with
        // the newer version.
        host.hub.data.getJSONObject("institute").put("version", "1.5");
        open(R.id.nav_student_setting);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_updateApplication).getVisibility());
        assertEquals("1.5", ((TextView) home.findViewById(R.id.tv_latestappversiondetails)).getText().toString());
        home.getSupportFragmentManager().popBackStackImmediate();
        // Once both versions are 1.0, the screen shows the up-to-date message instead.
        host.hub.data.getJSONObject("institute").put("version", "1.0");
        assertTrue(open(R.id.nav_student_setting).contains("You are using an updated application version."));
    }

    @Test
    public void settingsOfferAnUpdateToAVersionWithThreeParts() throws Exception {
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "1.0";
        // A three-part version such as 1.2.3 against 1.0 must still count as newer.
        host.hub.data.getJSONObject("institute").put("version", "1.2.3");
        open(R.id.nav_student_setting);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_updateApplication).getVisibility());
        assertEquals("1.2.3", ((TextView) home.findViewById(R.id.tv_latestappversiondetails)).getText().toString());
    }

    @Test
    public void theDailyMessageSwitchSchedulesTheMessageScreen() {
        open(R.id.nav_student_setting);
        SwitchCompat daily = home.findViewById(R.id.switch_compat);
        // The daily-message switch starts out checked, and the alarm is already registered.
        assertTrue(daily.isChecked());
        Context app = RuntimeEnvironment.getApplication();
        Intent alarm = AppHost.alarm(app, InspirationalMessagesBroadcastReceiver.class);
        assertNotNull(alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new InspirationalMessagesBroadcastReceiver().onReceive(app, alarm);
        // Notification id 3 carries one saved intent, which opens the message screen with a
        // non-empty message.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(3).contentIntent).getSavedIntent();
        InspirationalMessageActivity message = host.launch(InspirationalMessageActivity.class, tap);
        assertTrue(((TextView) message.findViewById(R.id.tv_message)).getText().length() > 0);

        // Turning the switch off, then clearing the earlier notification, means a null afterwards
        // proves that the receiver posted nothing new.
        daily.performClick();
        notifications.cancelAll();
        new InspirationalMessagesBroadcastReceiver().onReceive(app, alarm);
        assertNull(shadowOf(notifications).getNotification(3));
    }
}
