/*
 * Drives the faculty side of the app end to end under Robolectric. Each test logs in as a faculty
 * account through AppHost, then moves through drawer items, dialogs and list rows, and checks both
 * the rendered text (AppHost.describe) and the records in host.hub. The helpers share the host and
 * home fields set in setUp. pickDate and markAttendance are built from open, row and yes, so most
 * flows run as: open a drawer item, click, waitForScreen, confirm with yes. Connectivity is
 * switched through the shadow ConnectivityManager so that attendance can be marked offline and
 * synced later.
 */
package com.galbetor.faculty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.AttendanceMarkActivity;
import com.galbetor.faculty.Activities.CreateOrUpdateSessionActivity;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Activities.SessionSubjectDetailsActivity;
import com.galbetor.faculty.Activities.SessionSummaryActivity;
import com.galbetor.faculty.Utils.AcademicPlanningBroadcastReceiver;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDate;

/** The faculty's academic planning, sessions and attendance, reached from the faculty home. */
@RunWith(RobolectricTestRunner.class)
public class FacultyJobsTest {
    /**
     * A new host is made for every test in setUp and stopped in tearDown, so no hub data or screen
     * carries over between tests.
     */
    AppHost host;
    FacultyAccountNavigationActivity home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The cast relies on this account's login landing on the faculty home; any other screen
        // fails here with a ClassCastException.
        home = (FacultyAccountNavigationActivity) host.login("facultyravi", "faculty123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void sessionCreatedIsListedAndTheDailyAlarmOpensThePlanning() throws Exception {
        open(R.id.nav_faculty_Academicplanning);
        // Before any session exists for today, the planning screen shows only the empty-day
        // message.
        assertTrue(AppHost.describe(home).contains("No Sessions Created for"));
        home.findViewById(R.id.imgbtn_createsession).performClick();
        Activity subjects = host.waitForScreen(SessionSubjectDetailsActivity.class, 5000);
        host.settle(800);
        // Opens the form for the first subject. row() forces a layout first, so the ViewHolder
        // exists before it is clicked.
        row(subjects, R.id.session_subjectlist_recyclerview, 0).findViewById(R.id.btn_create_session).performClick();
        CreateOrUpdateSessionActivity form = host.waitForScreen(CreateOrUpdateSessionActivity.class, 5000);
        // The same ISO yyyy-MM-dd string is typed into the form and used in the hub query, so the
        // two must match for the lookup at the next step to find the new session.
        String today = LocalDate.now().toString();
        ((EditText) form.findViewById(R.id.edt_select_date)).setText(today);
        ((EditText) form.findViewById(R.id.edt_proposedtopic)).setText("Normalisation");
        form.findViewById(R.id.btn_create_or_update_session).performClick();
        yes();
        host.waitForScreen(SessionSummaryActivity.class, 5000);
        // getJSONObject(0) throws if no session matched all three filters, so the assert also
        // proves that the session was stored.
        JSONArray sessions = host.hub.where("sessions", "date", today, "faculty", "F1", "subject", "501");
        assertEquals("Normalisation", sessions.getJSONObject(0).getString("proposedTopic"));

        open(R.id.nav_faculty_Academicplanning);
        assertTrue(AppHost.describe(home).contains("Normalisation"));

        // Calls the receiver directly instead of waiting for the daily alarm to fire. The
        // notification it posts is read back under id 2.
        new AcademicPlanningBroadcastReceiver().onReceive(home, new Intent());
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        // The last saved intent is the one that opens the target screen, and it is relaunched as a
        // fresh planning activity.
        Intent[] saved = shadowOf(notification.contentIntent).getSavedIntents();
        Activity planning = host.launch(FacultyAccountNavigationActivity.class, saved[saved.length - 1]);
        host.settle(1500);
        assertTrue(AppHost.describe(planning).contains("Normalisation"));
        // The alarm is still registered after the receiver has run, so the daily schedule is kept.
        assertNotNull(AppHost.alarm(home, AcademicPlanningBroadcastReceiver.class));
    }

    @Test
    public void anotherDateThenAttendanceMarkedOnline() throws Exception {
        // Months are passed counting from 1, so 8 means August; pickDate subtracts one for the
        // picker.
        pickDate(2025, 8, 4);
        assertTrue(AppHost.describe(home).contains("Introduction to DBMS"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.faculty_academic_planning_recyclerview)).getAdapter().getItemCount());
        // Toggles the second student's switch on the first session. Only that student turns
        // Absent, and the other keeps Present.
        markAttendance(0, 1);
        assertEquals("Absent", status("1", "studentomkar"));
        assertEquals("Present", status("1", "studentneha"));
    }

    @Test
    public void attendanceMarkedOfflineIsSyncedBeforeLogoutAndFromSettings() throws Exception {
        pickDate(2025, 8, 4);
        // With no active network, the marking below cannot reach the hub.
        online(false);
        markAttendance(1, 0);
        // The hub still shows Present, which proves the change is held locally until a sync.
        assertEquals("Present", status("7", "studentneha"));
        online(true);
        // Logging out while a local change is pending brings up the out-of-sync warning instead of
        // logging out at once.
        open(R.id.nav_faculty_Logout);
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.text_warningmessage);
        assertTrue(warning.getText().toString().startsWith("Session Attendance is not in sync"));
        // Confirming syncs the pending change, so the hub now shows Absent.
        yes();
        assertEquals("Absent", status("7", "studentneha"));

        online(false);
        pickDate(2025, 8, 4);
        markAttendance(0, 0);
        online(true);
        open(R.id.nav_faculty_setting);
        home.findViewById(R.id.btn_syncdata).performClick();
        // The sync button asks for confirmation first; the positive button starts the sync.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1000);
        assertEquals("Absent", status("1", "studentneha"));
        // A sync alone opens no store page, not even once its session has synced.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        open(R.id.nav_faculty_Logout);
        yes();
        host.waitForScreen(GuestUserNavigationActivity.class, 5000);
    }

    @Test
    public void backOnTheHomeAsksBeforeClosingTheApp() {
        home.onBackPressed();
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.text_warningmessage);
        assertEquals("Are you sure you want to exit?", question.getText().toString());
        yes();
        assertTrue(home.isFinishing());
    }

    // ---- helpers ----

    private void open(int drawerItem) {
        // Passes the menu item to the same callback NavigationView would call on a tap, so the
        // drawer never has to be opened.
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem);
        home.onNavigationItemSelected(item);
        host.settle(1500);
    }

    /** Academic planning, then the calendar button and the date picked (month from 1). */
    private void pickDate(int year, int month, int day) {
        open(R.id.nav_faculty_Academicplanning);
        home.findViewById(R.id.imgbtn_aca_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months count from 0, so pickDate(2025, 8, 4) becomes updateDate(2025, 7, 4),
        // which is 4 August.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
    }

    /** From the planning row: its summary, Mark attendance, one student switched, Update and Yes. */
    private void markAttendance(int sessionRow, int studentRow) {
        row(home, R.id.faculty_academic_planning_recyclerview, sessionRow).performClick();
        SessionSummaryActivity summary = host.waitForScreen(SessionSummaryActivity.class, 5000);
        // clickMenuItem fires the options-menu action without showing the menu.
        shadowOf(summary).clickMenuItem(R.id.action_mark_attendance);
        AttendanceMarkActivity attendance = host.waitForScreen(AttendanceMarkActivity.class, 5000);
        host.settle(1000);
        ((SwitchCompat) row(attendance, R.id.subjectlist_recyclerview_for_studentlist, studentRow).findViewById(R.id.switch_attendance)).toggle();
        attendance.findViewById(R.id.btn_update_studentlist).performClick();
        yes();
    }

    private View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Under Robolectric a RecyclerView binds no rows until it is measured and laid out. The
        // width is exactly 1080 and the height at most 4000, and only rows that fit in that area
        // get a holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        // The assert fails with the position when that row was not bound, for example when it is
        // outside the laid-out area.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private String status(String session, String student) throws Exception {
        // Reads the first attendance record for the session and student. It throws if none exists.
        return host.hub.where("attendance", "sessionId", session, "username", student).getJSONObject(0).getString("status");
    }

    private void online(boolean connected) {
        // A null active network is read as offline; a connected Wi-Fi NetworkInfo is read as
        // online.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private void yes() {
        // Assumes the latest dialog is a confirmation dialog that has btn_yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.settle(1000);
    }
}
