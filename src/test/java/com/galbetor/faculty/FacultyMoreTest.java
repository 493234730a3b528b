/*
 * Drives faculty screens from the faculty home, logging in afresh in setUp and opening drawer
 * entries by calling the home's selection handler directly. Each test acts through views and
 * dialogs, then reads back both the JSON records returned by host.hub and the screen text given by
 * AppHost.describe. Private helpers open drawer items, reach one session's summary through the
 * planning date picker, pick choices from list dialogs, lay out a RecyclerView so its rows exist,
 * and confirm yes dialogs. The session test reads one fetched record again after a later update
 * without fetching it anew, so it relies on hub.find handing back the stored object itself.
 */
package com.galbetor.faculty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.CreateOrUpdateSessionActivity;
import com.galbetor.faculty.Activities.EditFacultyProfileActivity;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Activities.FacultyHelpdeskActivity;
import com.galbetor.faculty.Activities.GetSubjectsAllSessionDetails;
import com.galbetor.faculty.Activities.HelpDeskandIdeasActivity;
import com.galbetor.faculty.Activities.InspirationalMessageActivity;
import com.galbetor.faculty.Activities.SessionSubjectDetailsActivity;
import com.galbetor.faculty.Activities.SessionSummaryActivity;
import com.galbetor.faculty.Activities.UpdateCompletionDetailsActivity;
import com.galbetor.faculty.Fragments.FacultyIdeasFragment;
import com.galbetor.faculty.Utils.InspirationalMessagesBroadcastReceiver;
import com.galbetor.student.Activities.PointHistoryActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

/** The faculty's session updates, subject sessions, profile, leaderboard, summary, help desk and settings, from the home. */
@RunWith(RobolectricTestRunner.class)
public class FacultyMoreTest {
    AppHost host;
    FacultyAccountNavigationActivity home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // login returns an Activity, and the cast fails setup if the faculty account lands
        // anywhere but the faculty home.
        home = (FacultyAccountNavigationActivity) host.login("facultyravi", "faculty123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void afternoonSessionProposedThenCompletionDetailsUpdated() throws Exception {
        // The update-proposed action sits in the summary's options menu, so it is clicked through
        // the shadow; the form opens with the session's current times filled in.
        shadowOf(afternoonSessionSummary()).clickMenuItem(R.id.action_update_proposed_details);
        CreateOrUpdateSessionActivity form = host.waitForScreen(CreateOrUpdateSessionActivity.class, 5000);
        assertEquals("02:00 PM", ((EditText) form.findViewById(R.id.edt_select_starttime)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_proposedtopic)).setText("Joins and subqueries");
        form.findViewById(R.id.btn_create_or_update_session).performClick();
        yes();
        Activity summary = host.waitForScreen(SessionSummaryActivity.class, 5000);
        JSONObject session = host.hub.find("sessions", "id", "7");
        // Stored times are 24-hour with seconds, so the 02:00 PM start is saved as 14:00:00; the
        // end time, left unchanged in the form, stays 16:00:00.
        assertEquals("Joins and subqueries 14:00:00 16:00:00", session.getString("proposedTopic") + " "
                + session.getString("startTime") + " " + session.getString("endTime"));
        assertTrue(AppHost.describe(summary).contains("Joins and subqueries"));

        // The summary screen reached after the first update is reused to open the completion form.
        shadowOf(summary).clickMenuItem(R.id.action_update_completion_details);
        UpdateCompletionDetailsActivity completion = host.waitForScreen(UpdateCompletionDetailsActivity.class, 5000);
        ((EditText) completion.findViewById(R.id.edt_completion_topic)).setText("Inner and outer joins");
        // Tapping the methodologies field opens a dialog of method checkboxes plus a free-text
        // Other field; OK writes the choices back to the form.
        completion.findViewById(R.id.edt_teaching_methodologies).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        methods.findViewById(R.id.chkb_QandA).performClick();
        ((EditText) methods.findViewById(R.id.edt_other)).setText("Role play");
        methods.findViewById(R.id.btn_ok).performClick();
        completion.findViewById(R.id.btn_update_completion_details).performClick();
        yes();
        host.waitForScreen(SessionSummaryActivity.class, 5000);
        // teachingMethod joins the methods with commas and marks the free-text entry with a
        // leading asterisk. Hands-on, never ticked here, must come from the session's earlier
        // value, while Q and A and *Role play come from this dialog.
        assertEquals("Inner and outer joins 14:00:00 16:00:00 Hands-on,Q and A,*Role play", session.getString("completionTopic") + " "
                + session.getString("completionStartTime") + " " + session.getString("completionEndTime") + " " + session.getString("teachingMethod"));
        assertTrue(AppHost.describe(host.current).contains("Inner and outer joins"));
    }

    @Test
    public void teachingMethodsDialogClosedWithItsIconKeepsOtherMethods() throws Exception {
        JSONObject session = host.hub.find("sessions", "id", "7");
        // The stored methods are seeded with one checkbox value and one asterisk-marked free-text
        // value. The dialog is then closed by its icon instead of OK, and the update must write
        // the same string back unchanged.
        session.put("teachingMethod", "Hands-on,*Role play");
        shadowOf(afternoonSessionSummary()).clickMenuItem(R.id.action_update_completion_details);
        UpdateCompletionDetailsActivity completion = host.waitForScreen(UpdateCompletionDetailsActivity.class, 5000);
        completion.findViewById(R.id.edt_teaching_methodologies).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeicon).performClick();
        completion.findViewById(R.id.btn_update_completion_details).performClick();
        yes();
        host.waitForScreen(SessionSummaryActivity.class, 5000);
        assertEquals("Hands-on,*Role play", session.getString("teachingMethod"));
    }

    @Test
    public void subjectPickedAndItsSessionsListed() {
        open(R.id.nav_faculty_Academicplanning);
        // The create-session button on the planning page lists the faculty's subjects; View all
        // sessions on the first subject opens that subject's sessions.
        home.findViewById(R.id.imgbtn_createsession).performClick();
        Activity subjects = host.waitForScreen(SessionSubjectDetailsActivity.class, 5000);
        host.settle(800);
        row(subjects, R.id.session_subjectlist_recyclerview, 0).findViewById(R.id.btn_view_all_sessions).performClick();
        Activity sessions = host.waitForScreen(GetSubjectsAllSessionDetails.class, 5000);
        host.settle(1500);
        // The subject must have four sessions. Fetching row 3 checks that the last one is laid out
        // too, and the text check looks for both the first and another topic.
        assertEquals(4, ((RecyclerView) sessions.findViewById(R.id.faculty_academic_planning_recyclerview)).getAdapter().getItemCount());
        row(sessions, R.id.faculty_academic_planning_recyclerview, 3);
        String shown = AppHost.describe(sessions);
        assertTrue(shown, shown.contains("Introduction to DBMS") && shown.contains("Relational model"));
    }

    @Test
    public void profileShownThenEditedWithItsChecks() throws Exception {
        open(R.id.nav_Faculty_Myprofile);
        // Before editing, the profile page must show the e-mail stored for this faculty account.
        assertTrue(AppHost.describe(home).contains("ravi.k@college.test"));
        home.findViewById(R.id.btneditinfo).performClick();
        EditFacultyProfileActivity edit = host.waitForScreen(EditFacultyProfileActivity.class, 5000);
        ((EditText) edit.findViewById(R.id.edt_mobile_number)).setText("98765");
        edit.findViewById(R.id.btn_update_profile).performClick();
        assertEquals("Enter Valid Mobilenumber", ((TextInputLayout) edit.findViewById(R.id.txtip_mobile_number)).getError().toString());
        ((EditText) edit.findViewById(R.id.edt_mobile_number)).setText("9876543210");
        ((EditText) edit.findViewById(R.id.edt_email_id)).setText("neha.p@college.test");
        edit.findViewById(R.id.btn_update_profile).performClick();
        host.settle(1000);
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.edt_email_id)).setText("ravi.kulkarni@college.test");
        edit.findViewById(R.id.btn_update_profile).performClick();
        host.waitFor(5000, edit::isFinishing);
        JSONObject user = host.hub.find("users", "username", "facultyravi");
        assertEquals("9876543210 ravi.kulkarni@college.test", user.getString("MobileNumber") + " " + user.getString("EmailId"));
        // The profile is reopened so the page shows the updated record rather than the one loaded
        // before editing.
        open(R.id.nav_Faculty_Myprofile);
        String shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("9876543210") && shown.contains("ravi.kulkarni@college.test"));
    }

    @Test
    public void leaderboardRanksFacultyAndOpensPointHistory() {
        open(R.id.nav_Faculy_Leaderboard);
        View first = row(home, R.id.students_spoint_recyclerview, 0);
        // The first leaderboard row must be the logged-in faculty, with 215 points.
        assertEquals("Ravi Kulkarni 215", ((TextView) first.findViewById(R.id.tv_faculty_name)).getText() + " "
                + ((TextView) first.findViewById(R.id.tv_faculty_points)).getText());
        home.findViewById(R.id.relative_checkhistory).performClick();
        Activity history = host.waitForScreen(PointHistoryActivity.class, 5000);
        host.settle(1000);
        String shown = AppHost.describe(history);
        // The history must list the course-publishing entry but not the online-exam one.
        assertTrue(shown, shown.contains("Published the LMS course Introduction to SQL") && !shown.contains("Online exam created"));
    }

    @Test
    public void instituteSummaryShowsTheStreamStatement() {
        open(R.id.nav_Faculy_Summary);
        String shown = AppHost.describe(home);
        // The summary page must show the stream's name together with its statement.
        assertTrue(shown, shown.contains("Computer Engineering") && shown.contains("To be a centre of excellence in computer engineering"));
    }

    @Test
    public void queryAndIdeaPostedThenListed() throws Exception {
        open(R.id.nav_faculty_Helpdesk);
        HelpDeskandIdeasActivity desk = host.waitForScreen(HelpDeskandIdeasActivity.class, 5000);
        host.settle(1000);
        // The help desk opens with an earlier query already listed.
        assertTrue(AppHost.describe(desk).contains("Projector in room 204 not working"));
        desk.findViewById(R.id.btn_send_query).performClick();
        FacultyHelpdeskActivity post = host.waitForScreen(FacultyHelpdeskActivity.class, 5000);
        ((EditText) post.findViewById(R.id.edt_subject)).setText("Wi-Fi drops");
        post.findViewById(R.id.btn_send).performClick();
        // "Wi-Fi drops" has 11 characters, below the 15 named in the error, so nothing is sent and
        // the error shows on the subject layout.
        assertEquals("Subject should not be less than 15 characters", ((TextInputLayout) post.findViewById(R.id.input_layout_subject)).getError().toString());
        ((EditText) post.findViewById(R.id.edt_subject)).setText("Wi-Fi drops in the staff room");
        ((EditText) post.findViewById(R.id.edt_discription)).setText("The staff room Wi-Fi disconnects every few minutes after noon.");
        post.findViewById(R.id.btn_send).performClick();
        host.settle(1000);
        // After sending, a confirmation dialog appears. Its OK leads to a new help-desk screen,
        // which is why the wait below looks for an instance other than desk.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        host.waitFor(5000, () -> host.current instanceof HelpDeskandIdeasActivity && host.current != desk);
        host.settle(1000);
        assertTrue(AppHost.describe(host.current).contains("Wi-Fi drops in the staff room"));

        Activity list = host.current;
        // The idea is posted from the help-desk screen that the query left on top, through the
        // same posting form.
        list.findViewById(R.id.btn_send_idea).performClick();
        post = host.waitForScreen(FacultyHelpdeskActivity.class, 5000);
        ((EditText) post.findViewById(R.id.edt_subject)).setText("Shared question bank per subject");
        ((EditText) post.findViewById(R.id.edt_discription)).setText("Faculty of a subject could pool their exam questions in one bank.");
        post.findViewById(R.id.btn_send).performClick();
        host.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        host.waitFor(5000, () -> host.current instanceof HelpDeskandIdeasActivity && host.current != list);
        host.settle(1000);
        // hub.where takes two field-value pairs; the first row matching this username with type
        // idea must carry the new subject.
        JSONArray ideas = host.hub.where("helpdesk_queries", "username", "facultyravi", "type", "idea");
        assertEquals("Shared question bank per subject", ideas.getJSONObject(0).getString("Subject"));
        // Only the ideas tab is checked, and its list must hold exactly one item, the idea just
        // posted.
        for (Fragment tab : ((HelpDeskandIdeasActivity) host.current).getSupportFragmentManager().getFragments()) {
            if (tab instanceof FacultyIdeasFragment) {
                assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.faculty_querylist_recyclerview)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void settingsYearStreamAndAppUpdate() throws Exception {
        // The institute's version is raised before settings opens, so the settings page shows 1.1.
        // Its update button must then start an activity whose data is a market details URI for the
        // app's package.
        host.hub.data.getJSONObject("institute").put("version", "1.1");
        open(R.id.nav_faculty_setting);
        String shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("Selected academic year 2025-26") && shown.contains("Selected stream Computer Engineering") && shown.contains("1.1"));
        home.findViewById(R.id.btn_updateApplication).performClick();
        assertEquals("market://details?id=com.galbetor", shadowOf(home).getNextStartedActivity().getDataString());

        // In this data, year positions 9 and 10 give 2024-25 and 2025-26. Choosing 9 changes the
        // performance page's subjects, and choosing 10 and stream 0 afterwards restores the
        // starting selection.
        pick(R.id.tv_current_acedmic_yearone, 9);
        assertTrue(AppHost.describe(home).contains("Selected academic year 2024-25"));
        open(R.id.nav_Faculty_Performance);
        assertTrue(AppHost.describe(home).contains("Data Structures"));
        open(R.id.nav_faculty_setting);
        pick(R.id.tv_current_acedmic_yearone, 10);
        pick(R.id.tv_current_streamname_one, 0);
        shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("Selected academic year 2025-26") && shown.contains("Selected stream Computer Engineering"));
    }

    @Test
    public void inspirationalMessageSwitchedOffAndOn() {
        open(R.id.nav_faculty_setting);
        SwitchCompat daily = home.findViewById(R.id.switch_compat);
        // The daily-message switch starts on.
        assertTrue(daily.isChecked());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the switch off, running the receiver by hand must post no notification with id 3.
        daily.performClick();
        new InspirationalMessagesBroadcastReceiver().onReceive(home, new Intent());
        assertNull(shadowOf(notifications).getNotification(3));
        daily.performClick();
        // Turning the switch back on must register an alarm for the receiver; running the receiver
        // then posts notification 3.
        assertNotNull(AppHost.alarm(home, InspirationalMessagesBroadcastReceiver.class));
        new InspirationalMessagesBroadcastReceiver().onReceive(home, new Intent());
        Notification notification = shadowOf(notifications).getNotification(3);
        // The last intent saved in the notification's pending intent is launched, and the message
        // it shows must be one of the app's inspirational messages.
        Intent[] saved = shadowOf(notification.contentIntent).getSavedIntents();
        Activity message = host.launch(InspirationalMessageActivity.class, saved[saved.length - 1]);
        assertTrue(java.util.Arrays.asList(home.getResources().getStringArray(R.array.inspirational_messages))
                .contains(((TextView) message.findViewById(R.id.tv_message)).getText().toString()));
    }

    // ---- helpers ----

    /** The summary of the 4 August 2025 afternoon session, opened from academic planning. */
    private SessionSummaryActivity afternoonSessionSummary() {
        open(R.id.nav_faculty_Academicplanning);
        home.findViewById(R.id.imgbtn_aca_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(2025, 7, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
        row(home, R.id.faculty_academic_planning_recyclerview, 1).performClick();
        return host.waitForScreen(SessionSummaryActivity.class, 5000);
    }

    private void open(int drawerItem) {
        // The drawer item's handler is called directly, without opening the drawer; the settle
        // gives the opened page time to load its data.
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem);
        home.onNavigationItemSelected(item);
        host.settle(1500);
    }

    /** A settings button, then the choice at that position in its list. */
    private void pick(int button, int position) {
        home.findViewById(button).performClick();
        // The latest dialog is cast to AlertDialog for its list. The assert fails clearly when
        // position is past the last choice, and performItemClick passes no view, only the position
        // and the same number as the id.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue(position < choices.getAdapter().getCount());
        choices.performItemClick(null, position, position);
        host.settle(300);
    }

    private View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Measures the list at 1080 pixels wide and at most 4000 pixels high and lays it out, so
        // the RecyclerView creates holders for the rows that fit. A position with no laid-out
        // holder gives null and fails naming that position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private void yes() {
        // Confirms the latest dialog by its yes button, then settles so the saved change and any
        // new screen can appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.settle(1000);
    }
}
