/*
 * Covers faculty screens reached from the home drawer: a semester's students selected by long
 * press and e-mailed, and an assigned subject's modules, module results and per-student exam
 * access. Drawer items are fired by calling the home's handler directly. Rows come from a
 * RecyclerView laid out at a fixed size, and results are read from host.hub's tables. The
 * selection's send action lives in an action mode, so emailTheSelection reaches the activity's
 * callback and mode by reflection and invokes the menu item as the action bar would.
 */
package com.galbetor.faculty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Activities.FacultyAssignedModuleListActivity;
import com.galbetor.faculty.Activities.FacultyResultAnalysisOfAssignedModulesActivity;
import com.galbetor.faculty.Activities.ManageExamActivity;
import com.galbetor.faculty.Activities.SendNotificationActivity;
import com.galbetor.faculty.Activities.StudentDetailsActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The faculty's students, e-mail, subjects with modules and exam access, reached from the faculty home. */
@RunWith(RobolectricTestRunner.class)
public class FacultyScreensTest {
    AppHost host;
    FacultyAccountNavigationActivity home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        home = (FacultyAccountNavigationActivity) host.login("facultyravi", "faculty123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void semesterStudentsPickedAndEmailed() throws Exception {
        open(R.id.nav_faculty_Studentdetails);
        // The student-details page lists batches by semester, and the first row is a Semester V
        // batch.
        assertTrue(AppHost.describe(home).contains("Semester V"));
        row(home, R.id.batch_with_semester_recyclerview, 0).performClick();
        StudentDetailsActivity students = host.waitForScreen(StudentDetailsActivity.class, 5000);
        host.settle(1000);
        // A long press on the first student's card starts selection mode with that student
        // selected; emailTheSelection needs this action mode to exist.
        row(students, R.id.recycler_view, 0).findViewById(R.id.relative_cardview).performLongClick();
        SendNotificationActivity email = emailTheSelection(students);
        ((EditText) email.findViewById(R.id.edt_subject)).setText("Short");
        email.findViewById(R.id.frame_send_email).performClick();
        host.settle(500);
        assertEquals(0, host.hub.table("faculty_sent_emails").length());
        ((EditText) email.findViewById(R.id.edt_subject)).setText("Database laboratory schedule");
        ((EditText) email.findViewById(R.id.edt_message)).setText("The laboratory session of batch B1 moves to Thursday afternoon.");
        email.findViewById(R.id.frame_send_email).performClick();
        host.settle(2000);
        // The valid send writes one record. Its first recipient must be the selected student's
        // address, and its description must carry the sending faculty's name.
        JSONObject sent = host.hub.table("faculty_sent_emails").getJSONObject(0);
        assertEquals("neha.p@college.test", sent.getJSONArray("to").getString(0));
        assertTrue(sent.getString("description").contains("Ravi Kulkarni"));
    }

    @Test
    public void deselectedStudentIsLeftOutOfTheEmail() throws Exception {
        open(R.id.nav_faculty_Studentdetails);
        row(home, R.id.batch_with_semester_recyclerview, 0).performClick();
        StudentDetailsActivity students = host.waitForScreen(StudentDetailsActivity.class, 5000);
        host.settle(1000);
        row(students, R.id.recycler_view, 0).findViewById(R.id.relative_cardview).performLongClick();
        // Tapping row 1's icon adds the second student, and tapping row 0's icon then drops the
        // first. The to list must hold only the second student's address.
        row(students, R.id.recycler_view, 1).findViewById(R.id.icon_container).performClick();
        row(students, R.id.recycler_view, 0).findViewById(R.id.icon_container).performClick();
        SendNotificationActivity email = emailTheSelection(students);
        ((EditText) email.findViewById(R.id.edt_subject)).setText("Database laboratory schedule");
        ((EditText) email.findViewById(R.id.edt_message)).setText("The laboratory session of batch B1 moves to Thursday afternoon.");
        email.findViewById(R.id.frame_send_email).performClick();
        host.settle(2000);
        assertEquals("[\"omkar.s@college.test\"]", host.hub.table("faculty_sent_emails").getJSONObject(0).getJSONArray("to").toString());
    }

    @Test
    public void assignedSubjectModulesResultsAndExamAccess() throws Exception {
        open(R.id.nav_Faculty_Performance);
        // The first assigned subject's card opens its module list.
        row(home, R.id.Assigned_subjectlist_recyclerview, 0).findViewById(R.id.cardview_assigned_subject).performClick();
        FacultyAssignedModuleListActivity modules = host.waitForScreen(FacultyAssignedModuleListActivity.class, 5000);
        host.settle(1000);
        assertTrue(AppHost.describe(modules).contains("ER Modelling"));
        // The second module's card opens a result analysis, which must show an attended count of 2
        // with a tab before the number, and a student's name.
        row(modules, R.id.assignedmodule_recyclerview, 1).findViewById(R.id.cardview_assigned_module).performClick();
        Activity analysis = host.waitForScreen(FacultyResultAnalysisOfAssignedModulesActivity.class, 5000);
        host.settle(1000);
        String shown = AppHost.describe(analysis);
        assertTrue(shown, shown.contains("Attended \t2") && shown.contains("Neha Patil"));

        // The module screen stays alive beneath the analysis screen, so its created-exam list is
        // tapped directly to open exam access.
        row(modules, R.id.createdexamlist_recyclerview, 0).findViewById(R.id.cardview_created_exam).performClick();
        ManageExamActivity access = host.waitForScreen(ManageExamActivity.class, 5000);
        host.settle(1000);
        ((SwitchCompat) row(access, R.id.manageexam_studentlist_recyclerview, 1).findViewById(R.id.switch_button)).toggle();
        access.findViewById(R.id.btn_update_exam_access).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.settle(1500);
        assertEquals("[\"studentomkar\"]", host.hub.find("exam_online", "examId", "1").getJSONArray("closedFor").toString());
    }

    /** Taps the selection's send-email action, as the action bar would. */
    private SendNotificationActivity emailTheSelection(StudentDetailsActivity students) throws Exception {
        // getDeclaredField finds the fields whatever their visibility, and setAccessible lets the
        // test read them. actionMode is only set once the long press has started selection.
        Field callback = StudentDetailsActivity.class.getDeclaredField("actionModeCallback");
        Field mode = StudentDetailsActivity.class.getDeclaredField("actionMode");
        callback.setAccessible(true);
        mode.setAccessible(true);
        ActionMode actionMode = (ActionMode) mode.get(students);
        ((ActionMode.Callback) callback.get(students)).onActionItemClicked(actionMode, actionMode.getMenu().findItem(R.id.menu_send_email));
        return host.waitForScreen(SendNotificationActivity.class, 5000);
    }

    private void open(int drawerItem) {
        // The drawer item's handler is called directly, without opening the drawer, and the settle
        // gives the page time to load.
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem);
        home.onNavigationItemSelected(item);
        host.settle(1500);
    }

    private View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Measures the list at 1080 pixels wide and at most 4000 pixels high and lays it out, so
        // holders exist for the rows that fit. A missing holder fails the test naming the
        // position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
