/*
 * Robolectric tests that drive subject management for one semester group: they log a faculty
 * member in, open Academic Planning from the drawer, pick the group and then work the theory and
 * practical tabs and their dialogs. Helpers locate a tab's fragment view, a list row by its first
 * text line, a chip or a newly shown dialog, and flatten a view tree into newline-joined text so
 * that whole rows can be compared with one assertion. Each test then checks what the screens show,
 * the toasts, and the entries returned by host.hub lookups.
 */
package com.galbetor.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.CourseListActivity;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Activities.GroupListActivity;
import com.galbetor.faculty.Fragments.PracticalSubjectFragment;
import com.galbetor.faculty.Fragments.TheorysubjectsFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subject management of a semester group, from the faculty home's academic planning to the theory and practical tabs. */
@RunWith(RobolectricTestRunner.class)
public class SubjectManagementTest {

    /**
     * A new AppHost is made before every test and stopped after it, so no test reuses another's
     * host.
     */
    private AppHost host;
    /**
     * Set only by openGroup; tab(), and so theory() and practical(), read it and fail with a
     * NullPointerException if openGroup has not run.
     */
    private CourseListActivity course;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Drawer > Academic Planning, as the faculty member sees it once the access check has answered. */
    private View planning(String username, String password) {
        FacultyAccountNavigationActivity home = (FacultyAccountNavigationActivity) host.login(username, password);
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_faculty_Academicplanning);
        // The handler is called directly with the menu item instead of opening the drawer and
        // tapping.
        home.onNavigationItemSelected(item);
        // The javadoc expects the access check to have answered by the time the button is read,
        // which this settle call precedes.
        host.settle(2500);
        // The button is returned whatever its visibility, so callers assert VISIBLE or GONE
        // themselves.
        return home.findViewById(R.id.imgbtn_managesubject);
    }

    /** Ravi opens Manage Subjects, then the group CE Sem V Div A. */
    private void openGroup() {
        View manage = planning("facultyravi", "faculty123");
        // Clicking a hidden button would still fire its listener, so visibility is asserted first
        // to keep the access rule under test.
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        GroupListActivity groups = host.waitForScreen(GroupListActivity.class, 3000);
        RecyclerView list = groups.findViewById(R.id.group_recyclerview);
        // RecyclerView lays out its rows after the activity starts, so the first view holder is
        // polled for before any row text is read.
        host.waitFor(3000, () -> list.findViewHolderForAdapterPosition(0) != null);
        // texts() ends each line with a newline; trim removes it, so this passes only when the
        // list's visible text is exactly the one group title.
        assertEquals("CE Sem V Div A", texts(list).trim());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        course = host.waitForScreen(CourseListActivity.class, 3000);
        // Both tabs must show rows before any test reads either one; rows() returns 0 until the
        // adapter is set.
        host.waitFor(3000, () -> rows(theory()) > 0 && rows(practical()) > 0);
    }

    private View theory() {
        return tab(TheorysubjectsFragment.class);
    }

    private View practical() {
        return tab(PracticalSubjectFragment.class);
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test with the fragment's class name when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.subjectlist_recyclerview);
        // Counts laid-out child views, not adapter items, so it is 0 both before an adapter is set
        // and before layout.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    /** The row of the list (tab or dialog) showing that title. */
    private static View row(View parent, int listId, String title) {
        RecyclerView list = parent.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the title plus a newline keeps "Database Management Systems" from picking
            // the row "Database Management Systems Laboratory\nB1\n…", whose text continues with a
            // space after that prefix.
            if (texts(list.getChildAt(i)).startsWith(title + "\n")) {
                return list.getChildAt(i);
            }
        }
        // The message lists every visible text in the list to show what was there instead.
        throw new AssertionError(title + " not in\n" + texts(list));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only visible, non-empty TextViews add a line; CheckBoxes and Chips are TextViews too, so
        // a chip's name is included and an unlabeled checkbox is not.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are walked in order after the view itself, giving a depth-first, top-to-bottom
        // reading, e.g. "Operating Systems\n" followed by each chip's name and a newline.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the app until a dialog other than the one given is showing with its list filled, and returns it. */
    private Dialog nextDialog(Dialog before, int listId) {
        // Polls until the latest dialog is a different object from before, is showing, and, when
        // listId is not 0, has at least one laid-out row in that list.
        host.waitFor(3000, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A listId of 0 means the dialog has no list to wait for, as with confirmations and
            // the name editor.
            RecyclerView list = listId == 0 ? null : dialog.findViewById(listId);
            return dialog != before && dialog.isShowing() && (listId == 0 || list != null && list.getChildCount() > 0);
        });
        return ShadowDialog.getLatestDialog();
    }

    private View content(Dialog dialog) {
        // The decor view holds the whole dialog, so row() and texts() can search it like a tab.
        return dialog.getWindow().getDecorView();
    }

    /** Clicks, then answers Yes in the confirmation and waits for the list of the tab to be back. */
    private void confirm(View tab, Runnable click) {
        // The dialog showing before the click is remembered so that nextDialog waits for the
        // confirmation instead of returning an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        nextDialog(before, 0).findViewById(R.id.btn_yes).performClick();
        // After Yes, the app is given time to reload the tab before callers read its rows again.
        host.settle(1500);
    }

    private Chip chip(View row, String name) {
        ChipGroup chips = row.findViewById(R.id.chipgroup_faculty);
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Matches a chip's full text exactly, unlike row(), which matches a title prefix.
            if (((Chip) chips.getChildAt(i)).getText().toString().equals(name)) {
                return (Chip) chips.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(row));
    }

    /** In the faculty dialog opened by the tab's Assign instructor button, checks the member and assigns. */
    private void assignInstructor(View tab, String name) {
        Dialog before = ShadowDialog.getLatestDialog();
        tab.findViewById(R.id.assign_instructor).performClick();
        // The faculty dialog counts as open only once its faculty list has rows, so the row lookup
        // on the next line can find the member.
        Dialog faculty = nextDialog(before, R.id.faculty_recyclerview);
        ((CheckBox) row(content(faculty), R.id.faculty_recyclerview, name).findViewById(R.id.chkb_faculty)).setChecked(true);
        // The dialog's own confirm button uses the same id as the tab's Assign instructor button,
        // so it is looked up on the dialog rather than the tab.
        faculty.findViewById(R.id.assign_instructor).performClick();
        host.settle(1500);
    }

    /** Opens the theory tab's subject picker (the "Click here to assign subject" link). */
    private Dialog picker(Dialog before) {
        // When before is null, any showing dialog whose subject list has rows is accepted.
        theory().findViewById(R.id.assign_subject).performClick();
        return nextDialog(before, R.id.subjectlist_recyclerview);
    }

    private boolean inGroup(String subjectId) throws JSONException {
        // True when the hub's student_subjects lookup for GroupId "51" and the given SubjectId
        // returns any entry.
        return host.hub.where("student_subjects", "GroupId", "51", "SubjectId", subjectId).length() > 0;
    }

    @Test
    public void theoryAndPracticalSubjectsOfTheGroupWithTheirTeachers() {
        openGroup();
        assertEquals("CE Sem V Div A (Subjects)", course.getSupportActionBar().getTitle().toString());
        assertEquals("Database Management Systems\nRavi Kulkarni\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Database Management Systems")));
        assertEquals("Operating Systems\nMeera Joshi\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Operating Systems")));
        // Each batch label is followed by its faculty chips; B1 has one member and B2 none, so the
        // next line after B2 is the end of the row.
        assertEquals("Database Management Systems Laboratory\nB1\nRavi Kulkarni\nB2\n",
                texts(row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory")));
    }

    @Test
    public void withoutTheAccessRightTheManageButtonIsHidden() {
        // With the second account's credentials, the Manage Subjects button ends up GONE, so the
        // group list cannot be reached.
        assertEquals(View.GONE, planning("facultymeera", "faculty456").getVisibility());
    }

    @Test
    public void assignInstructorsToATheorySubjectAndFacultyToAPracticalBatch() {
        openGroup();
        ((CheckBox) row(theory(), R.id.subjectlist_recyclerview, "Database Management Systems").findViewById(R.id.chkb_subject)).setChecked(true);
        // The subject checked just before is the one the new instructor is added to, after the
        // existing one.
        assignInstructor(theory(), "Meera Joshi");
        assertEquals("Database Management Systems\nRavi Kulkarni\nMeera Joshi\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Database Management Systems")));

        View lab = row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory");
        // By the expected text below, child 1 of the batch layout is B2, so its checkbox selects
        // that batch for the new member.
        ViewGroup batches = lab.findViewById(R.id.linearlayout_batches);
        ((CheckBox) batches.getChildAt(1).findViewById(R.id.chkb_batch)).setChecked(true);
        assignInstructor(practical(), "Meera Joshi");
        assertEquals("Database Management Systems Laboratory\nB1\nRavi Kulkarni\nB2\nMeera Joshi\n",
                texts(row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory")));
    }

    @Test
    public void removeAnInstructorFromATheorySubjectAndAFacultyMemberFromABatch() throws JSONException {
        openGroup();
        // Closing a chip asks for confirmation before the teacher is removed; confirm answers Yes.
        confirm(theory(), () -> chip(row(theory(), R.id.subjectlist_recyclerview, "Operating Systems"), "Meera Joshi").performCloseIconClick());
        assertEquals("Operating Systems\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Operating Systems")));
        // The one teacher the student and faculty screens read follows the change.
        assertEquals("", host.hub.find("student_subjects", "SubjectId", "502").getString("Faculty"));

        confirm(practical(), () -> chip(row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory"), "Ravi Kulkarni").performCloseIconClick());
        // Removing the only member of B1 leaves both batch labels with no chips.
        assertEquals("Database Management Systems Laboratory\nB1\nB2\n",
                texts(row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory")));
    }

    @Test
    public void removeASubjectFromTheGroup() throws JSONException {
        openGroup();
        // The subject leaves the group but its stream subject entry stays, as the next assertions
        // check in the hub.
        confirm(theory(), () -> row(theory(), R.id.subjectlist_recyclerview, "Operating Systems").findViewById(R.id.imgv_remove_subject).performClick());
        assertEquals("Subject removed successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(theory()).contains("Operating Systems"));
        assertTrue(texts(theory()).contains("Database Management Systems"));
        assertFalse(inGroup("502"));
        assertTrue(host.hub.where("subject_stream_courses", "SubjectId", "502").length() > 0);

        confirm(practical(), () -> row(practical(), R.id.subjectlist_recyclerview, "Database Management Systems Laboratory").findViewById(R.id.imgv_remove_subject).performClick());
        // With its only practical subject removed, the tab's text is just the hint line, which
        // names the group.
        assertEquals("If you are not getting desired practical subject in list then Click here to assign subject to CE Sem V Div A\n", texts(practical()));
        assertFalse(inGroup("503"));
    }

    @Test
    public void browseTheStreamSubjectsAndAssignThePickedOnesToTheGroup() throws JSONException {
        openGroup();
        Dialog picker = picker(null);
        // The picker lists every stream subject, including the two the group already has.
        assertEquals("Database Management Systems\nOperating Systems\nComputer Networks\n", texts(picker.findViewById(R.id.subjectlist_recyclerview)));
        ((CheckBox) row(content(picker), R.id.subjectlist_recyclerview, "Computer Networks").findViewById(R.id.chkb_subject)).setChecked(true);
        picker.findViewById(R.id.assign_instructor).performClick();
        // The group gains the subject once the theory tab shows it, so the test polls for that
        // text.
        host.waitFor(3000, () -> texts(theory()).contains("Computer Networks"));
        // A newly assigned subject has no teacher chips yet.
        assertEquals("Computer Networks\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Computer Networks")));
        // The hub now has an entry linking SubjectId 504 to the group.
        assertTrue(inGroup("504"));
    }

    @Test
    public void addRenameAndDeleteStreamSubjectsAndImportLastYears() throws JSONException {
        openGroup();
        Dialog picker = picker(null);
        picker.findViewById(R.id.assign_subject_dialog).performClick();
        Dialog editor = nextDialog(picker, 0);
        ((EditText) editor.findViewById(R.id.edt_subject_name)).setText("Theory  of Computation");
        editor.findViewById(R.id.add_subject).performClick();
        // Saving closes the editor and a picker with a filled list is shown again, so a different
        // dialog is awaited.
        picker = nextDialog(editor, R.id.subjectlist_recyclerview);
        assertTrue(texts(content(picker)).contains("Theory of Computation\n"));
        assertEquals("Theory of Computation added successfully.", ShadowToast.getTextOfLatestToast());

        row(content(picker), R.id.subjectlist_recyclerview, "Computer Networks").findViewById(R.id.imgv_edit_subject).performClick();
        editor = nextDialog(picker, 0);
        // Edit opens the same editor filled with the current title.
        assertEquals("Computer Networks", ((EditText) editor.findViewById(R.id.edt_subject_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt_subject_name)).setText("Computer Networks and Security");
        editor.findViewById(R.id.add_subject).performClick();
        picker = nextDialog(editor, R.id.subjectlist_recyclerview);
        assertTrue(texts(content(picker)).contains("Computer Networks and Security\n"));

        row(content(picker), R.id.subjectlist_recyclerview, "Computer Networks and Security").findViewById(R.id.imgv_delete_subject).performClick();
        nextDialog(picker, 0).findViewById(R.id.btn_yes).performClick();
        // The dialog that is latest right after Yes is remembered so the wait below finds the
        // reopened picker instead.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        picker = nextDialog(confirmation, R.id.subjectlist_recyclerview);
        assertFalse(texts(content(picker)).contains("Computer Networks"));
        // The renamed subject is the one with SubjectId 504, and its stream entry is gone after
        // deletion.
        assertNull(host.hub.find("subject_stream_courses", "SubjectId", "504"));

        picker.findViewById(R.id.fetch_prevyr_subjects).performClick();
        Dialog previous = nextDialog(picker, R.id.subjectlist_recyclerview);
        // Only the two subjects of the previous year that are not already in this stream's list
        // are offered.
        assertEquals("Data Structures\nDiscrete Mathematics\n", texts(previous.findViewById(R.id.subjectlist_recyclerview)));
        ((CheckBox) row(content(previous), R.id.subjectlist_recyclerview, "Data Structures").findViewById(R.id.chkb_subject)).setChecked(true);
        previous.findViewById(R.id.assign_instructor).performClick();
        picker = nextDialog(previous, R.id.subjectlist_recyclerview);
        assertTrue(texts(content(picker)).contains("Data Structures\n"));
        // Importing adds exactly one stream entry titled Data Structures for AcaYearId "11".
        assertEquals(1, host.hub.where("subject_stream_courses", "Title", "Data Structures", "AcaYearId", "11").length());
    }

    @Test
    public void nothingIsSentWithoutAPickOrAValidName() {
        openGroup();
        // With no subject checked, the tab only shows a toast and opens no faculty dialog; the
        // expected message starts with a space.
        theory().findViewById(R.id.assign_instructor).performClick();
        assertEquals(" Please select subject to assign instructor.", ShadowToast.getTextOfLatestToast());
        practical().findViewById(R.id.assign_instructor).performClick();
        assertEquals(" Please select subject batch to assign instructor.", ShadowToast.getTextOfLatestToast());

        Dialog picker = picker(null);
        picker.findViewById(R.id.assign_subject_dialog).performClick();
        Dialog editor = nextDialog(picker, 0);
        ((EditText) editor.findViewById(R.id.edt_subject_name)).setText("OS");
        editor.findViewById(R.id.add_subject).performClick();
        // "OS" has two characters, below the four-character minimum, so the error is set on the
        // field's TextInputLayout.
        assertEquals("Subject name should not be less than 4 characters.",
                ((TextInputLayout) editor.findViewById(R.id.input_layout_subjectname)).getError().toString());
        // The editor stays open on a rejected name, so the typed text can be corrected.
        assertTrue(editor.isShowing());
    }

    @Test
    public void theServiceRefusesToDeleteASubjectTheGroupStillHas() throws JSONException {
        openGroup();
        Dialog picker = picker(null);
        row(content(picker), R.id.subjectlist_recyclerview, "Operating Systems").findViewById(R.id.imgv_delete_subject).performClick();
        nextDialog(picker, 0).findViewById(R.id.btn_yes).performClick();
        // After Yes the picker is shown again even though the delete was refused.
        picker = nextDialog(ShadowDialog.getLatestDialog(), R.id.subjectlist_recyclerview);
        assertEquals("Operating Systems is assigned to a semester group; remove it from the group first.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(content(picker)).contains("Operating Systems\n"));
        // The refused subject keeps its stream entry.
        assertNotNull(host.hub.find("subject_stream_courses", "SubjectId", "502"));
    }

    @Test
    public void aReloadDropsTheSubjectsCheckedBeforeIt() throws JSONException {
        openGroup();
        ((CheckBox) row(theory(), R.id.subjectlist_recyclerview, "Database Management Systems").findViewById(R.id.chkb_subject)).setChecked(true);
        // Removing the chip reloads the theory tab, which drops the check set on the first
        // subject.
        confirm(theory(), () -> chip(row(theory(), R.id.subjectlist_recyclerview, "Operating Systems"), "Meera Joshi").performCloseIconClick());
        ((CheckBox) row(theory(), R.id.subjectlist_recyclerview, "Operating Systems").findViewById(R.id.chkb_subject)).setChecked(true);
        // Only the subject checked after the reload gets the new instructor.
        assignInstructor(theory(), "Meera Joshi");
        assertEquals("Operating Systems\nMeera Joshi\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Operating Systems")));
        // The first subject keeps its original teacher, showing that its earlier check did not
        // survive the reload.
        assertEquals("Database Management Systems\nRavi Kulkarni\n", texts(row(theory(), R.id.subjectlist_recyclerview, "Database Management Systems")));
    }
}
