/*
 * Drives the faculty leave screens under Robolectric through an AppHost, which logs in, waits for
 * screens and exposes the backend data as host.hub. Each test gets a fresh host from setUp, and
 * tearDown stops it. Helpers look up views on whatever activity host.current is when they are
 * called, so each one must run after the wait for the intended screen. leaveHome and myLeaves
 * chain login, drawer navigation and those waits. Assertions check both what the screens show and
 * the rows the app wrote to the leave_applications table.
 */
package com.galbetor.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.AppliedLeaveSummary;
import com.galbetor.faculty.Activities.ChangeLeaveStatusActivity;
import com.galbetor.faculty.Activities.CheckBalanceLeavesActivity;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.faculty.Activities.LeaveApplyActivity;
import com.galbetor.faculty.Activities.MyLeavesActivity;
import com.galbetor.faculty.Activities.MyTeamActivity;
import com.galbetor.faculty.Activities.NewLeaveRequestActivity;
import com.galbetor.faculty.Activities.PrintLeaveDetailsActivity;
import com.galbetor.faculty.Activities.TotalLeavesDistributionActivity;
import com.galbetor.faculty.Activities.UpdateLeaveDetailsActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave management from the faculty home's leave dashboard, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * Recreated before every test. Its current field is the screen the helpers act on, and hub
     * holds the data the app reads and writes.
     */
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    /**
     * JUnit runs this after failing tests too, so a failed test does not leave its host running.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs in and opens Leave Management from the drawer; returns once the totals are shown. */
    private void leaveHome(String user, String password) {
        // A second login in the same test must first log out the faculty who is signed in. Logout
        // raises a confirmation dialog, and only its yes button leads back to the guest screen
        // before the next login.
        if (host.current instanceof FacultyAccountNavigationActivity) {
            drawer(R.id.nav_faculty_Logout);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            host.waitForScreen(GuestUserNavigationActivity.class, 5000);
        }
        host.login(user, password);
        drawer(R.id.nav_Faculy_leave_mgmt);
        // Fails the test unless the totals block becomes visible within five seconds.
        assertTrue(host.waitFor(5000, () -> shown(R.id.relative_alldetails)));
    }

    private void drawer(int item) {
        // Waits for the faculty home instead of trusting host.current, so this also works straight
        // after login. The menu item goes straight to the activity's selection handler rather than
        // through an opened drawer.
        FacultyAccountNavigationActivity home = host.waitForScreen(FacultyAccountNavigationActivity.class, 5000);
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
    }

    private boolean shown(int id) {
        // A missing view and a hidden view both count as not shown, so this can be polled before a
        // layout is inflated or made visible.
        View view = host.current.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Casts without a check, so the id must belong to a TextView; buttons and EditTexts qualify
     * because both extend TextView.
     */
    private String text(int id) {
        return ((TextView) host.current.findViewById(id)).getText().toString();
    }

    /**
     * TextInputLayout.getError returns null when no error is set, so this also tells whether a
     * field passed its check.
     */
    private CharSequence error(int id) {
        return ((TextInputLayout) host.current.findViewById(id)).getError();
    }

    private void type(int id, String value) {
        ((EditText) host.current.findViewById(id)).setText(value);
    }

    private void click(int id) {
        // The click runs synchronously on host.current, and any screen change it starts must be
        // awaited before the next lookup.
        host.current.findViewById(id).performClick();
    }

    /** Opens a screen with a tap and waits until it shows the text. */
    private <T extends Activity> T open(int id, Class<T> screen, String expected) {
        // The text wait matters because a screen can appear before its backend data fills it. The
        // expected text is searched in the description of the whole screen, not in a single view.
        click(id);
        T shownScreen = host.waitForScreen(screen, 5000);
        waitForText(expected);
        return shownScreen;
    }

    private void waitForText(String expected) {
        // The poll's result is ignored; the assertion after it does the failing and uses the
        // screen description as its message, so a failure shows what was on screen.
        host.waitFor(5000, () -> AppHost.describe(host.current).contains(expected));
        assertTrue(AppHost.describe(host.current), AppHost.describe(host.current).contains(expected));
    }

    private JSONObject leave(String id) {
        try {
            // Looks up one row by its LeaveApplicationId. The balance test relies on getting null
            // back when no row with that id exists.
            return host.hub.find("leave_applications", "LeaveApplicationId", id);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A pending leave of Ravi's (Casual Leave, two full days) put straight into the stand-in. */
    private void seedPendingLeave() throws JSONException {
        // The string round trip builds a separate JSONObject, so editing the copy leaves seed row
        // 1 untouched. Only the differing fields are overridden: id 2, leave type 1, a two-day
        // span, remark Conference, status 0 as a freshly applied leave gets, and empty approver
        // fields. Writing into the table skips the apply screens entirely.
        host.hub.table("leave_applications").put(new JSONObject(leave("1").toString()).put("LeaveApplicationId", "2")
                .put("leavetypeId", "1").put("fromdate", "2025-11-03").put("todate", "2025-11-04").put("remark", "Conference")
                .put("appliedon", "2025-10-30").put("approve_status", "0").put("approveon", "").put("RemarkFromApprover", ""));
    }

    /** Ravi's leave list (seed leave 1 at position 0, leave 2 at position 1). */
    private void myLeaves() {
        leaveHome("facultyravi", "faculty123");
        // Enters the list from the taken count and waits for Fever, the text of seed leave 1, so
        // the list has loaded before rowMenu looks for rows.
        open(R.id.btn_taken_count, MyLeavesActivity.class, "Fever");
    }

    /** Taps the row's menu button; returns the items the popup offers, by id. */
    private ListView rowMenu(int position) {
        RecyclerView list = host.current.findViewById(R.id.recyclerview_leaves);
        // A view holder exists only after the RecyclerView has laid out that row, hence the poll.
        // If the row never appears, the next line throws NullPointerException.
        host.waitFor(2000, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgbtn_menu).performClick();
        // The popup is read back from the latest popup window Robolectric recorded for the
        // application, and its content view is a ListView of the menu items.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private List<Integer> items(ListView menu) {
        List<Integer> ids = new ArrayList<>();
        // Reads each adapter entry as a MenuItem and keeps its id, so menus are compared by id
        // rather than by title.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ids.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    private void choose(ListView menu, int itemId) {
        // Gets the position from items(menu), so the wanted entry is tapped by id whatever order
        // the popup uses.
        menu.performItemClick(null, items(menu).indexOf(itemId), 0);
    }

    @Test
    public void dashboardShowsTotalsAndHolidays() {
        leaveHome("facultyravi", "faculty123");
        // 8 + 10 + 15 days assigned, 2 of Medical Leave approved (seed)
        assertEquals("33", text(R.id.btn_toatl_count));
        assertEquals("2", text(R.id.btn_taken_count));
        assertEquals("31", text(R.id.btn_bal_count));
        // The approver section stays hidden for the applicant account.
        assertTrue(!shown(R.id.rel_approver));
        // The dashboard lists three holidays, and the dialog opened by the all-holidays link lists
        // the same three.
        assertEquals(3, ((RecyclerView) host.current.findViewById(R.id.recyclerview_holidays)).getAdapter().getItemCount());
        click(R.id.tv_all_holidays);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void appliedLeaveIsApprovedByTheApproverAndSeenByTheApplicant() throws Exception {
        leaveHome("facultyravi", "faculty123");
        // The apply screen is awaited until it shows the assigned approver's name.
        open(R.id.fab_apply_leave, LeaveApplyActivity.class, "Meera Joshi");
        type(R.id.edt_from_date, "2025-12-01");
        type(R.id.edt_to_date, "2025-12-02");
        type(R.id.edt_remark, "Family function");
        type(R.id.edt_contact, "9876543210");
        open(R.id.btn_proceed_to_apply, AppliedLeaveSummary.class, "Casual Leave (Full Day)");
        // The range counts both ends: the first day through the second day is 2 days.
        waitForText("2 days");
        click(R.id.btn_apply_leave);
        // The toast arrives only after the backend answers, so it is polled rather than read once.
        assertTrue(host.waitFor(5000, () -> "Leave applied successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // The new application is stored as row 2 with status 0, the same status as the pending
        // seed.
        assertEquals("0", leave("2").getString("approve_status"));

        // leaveHome logs the applicant out before signing in as the approver, whose dashboard now
        // counts one request.
        leaveHome("facultymeera", "faculty456");
        assertEquals("1", text(R.id.btn_leave_request_count));
        open(R.id.linear_leave_notification, NewLeaveRequestActivity.class, "Ravi Kulkarni");
        RecyclerView requests = host.current.findViewById(R.id.myleave_request_recyclerview);
        // A tap on the card itself, not on its reject link, opens the status screen that holds the
        // approve button.
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview_leave_list).performClick();
        host.waitForScreen(ChangeLeaveStatusActivity.class, 5000);
        type(R.id.edt_remark, "Enjoy");
        click(R.id.btn_approve_leave);
        host.waitForScreen(FacultyAccountNavigationActivity.class, 5000);
        // Approval is stored as status 1.
        assertEquals("1", leave("2").getString("approve_status"));

        leaveHome("facultyravi", "faculty123");
        // Taken rises from 2 to 4: the two newly approved days are added to the two approved days
        // in the seed.
        assertEquals("4", text(R.id.btn_taken_count));
        open(R.id.btn_taken_count, MyLeavesActivity.class, "APPROVED");
        // The applicant's list shows the approver's remark next to the APPROVED status.
        waitForText("Enjoy");
    }

    @Test
    public void applyScreenChecksTheFormAndTheSummaryTheBalance() throws Exception {
        leaveHome("facultyravi", "faculty123");
        open(R.id.fab_apply_leave, LeaveApplyActivity.class, "Meera Joshi");
        click(R.id.btn_proceed_to_apply);
        // On an empty form, the from date is the first check to fail, so its error is the one
        // asserted.
        assertEquals("Select from date", error(R.id.txtip_fromdate));
        type(R.id.edt_from_date, "2025-12-05");
        // A to date four days before the from date fails the ordering check.
        type(R.id.edt_to_date, "2025-12-01");
        click(R.id.btn_proceed_to_apply);
        assertEquals("To date should not be before from date", error(R.id.txtip_todate));
        type(R.id.edt_to_date, "2025-12-14");
        click(R.id.btn_proceed_to_apply);
        assertEquals("Enter remark", error(R.id.txtip_remark));
        type(R.id.edt_remark, "Travel");
        type(R.id.edt_contact, "12345");
        click(R.id.btn_proceed_to_apply);
        assertEquals("Enter valid contact number", error(R.id.txtip_contact));
        // An empty contact number passes, so only a non-empty value has to be valid.
        type(R.id.edt_contact, "");
        // 10 days of Casual Leave, which has 8
        open(R.id.btn_proceed_to_apply, AppliedLeaveSummary.class, "10 days");
        // The summary screen accepts 10 days; the balance is checked only on the final apply tap,
        // where 10 against 8 is refused.
        click(R.id.btn_apply_leave);
        assertEquals("Balanced leaves for Casual Leave is 8 .", ShadowToast.getTextOfLatestToast());
        // Settling gives any request time to finish, so the null lookup shows that no row was
        // written.
        host.settle(500);
        assertNull(leave("2"));
    }

    @Test
    public void halfDayLeaveOverSeveralDatesWithinTheBalanceIsApplied() throws Exception {
        leaveHome("facultyravi", "faculty123");
        open(R.id.fab_apply_leave, LeaveApplyActivity.class, "Meera Joshi");
        // Dates are taken relative to today, so the test does not depend on a fixed calendar.
        LocalDate from = LocalDate.now().plusDays(30);
        type(R.id.edt_from_date, from.toString());
        type(R.id.edt_to_date, from.plusDays(9).toString());
        click(R.id.chbx_half_day);
        click(R.id.rb_firstsession);
        type(R.id.edt_remark, "Morning lectures at the university");
        // 10 dates of half days, 5 days of Casual Leave, which has 8
        open(R.id.btn_proceed_to_apply, AppliedLeaveSummary.class, "5.0 days");
        click(R.id.btn_apply_leave);
        assertTrue(host.waitFor(5000, () -> "Leave applied successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // One row keeps the whole ten-date range and marks Day as Half, rather than storing a row
        // per date.
        assertEquals("Half " + from + " " + from.plusDays(9), leave("2").getString("Day") + " "
                + leave("2").getString("fromdate") + " " + leave("2").getString("todate"));
    }

    @Test
    public void facultyWithoutApproverIsToldBeforeApplying() {
        leaveHome("facultymeera", "faculty456");
        // For an account with no approver, the apply screen shows a message and hides the proceed
        // button.
        open(R.id.fab_apply_leave, LeaveApplyActivity.class, "No approver is assigned to you.");
        assertTrue(!shown(R.id.btn_proceed_to_apply));
    }

    @Test
    public void approverRejectsFromTheListWithARequiredRemark() throws Exception {
        seedPendingLeave();
        leaveHome("facultymeera", "faculty456");
        open(R.id.linear_leave_notification, NewLeaveRequestActivity.class, "Conference");
        RecyclerView requests = host.current.findViewById(R.id.myleave_request_recyclerview);
        // The reject link on the request row opens a dialog, not a separate screen.
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leave_reject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_leave_update_status).performClick();
        // An empty remark sets the dialog's field error, so the approver must give a reason.
        assertEquals("Remark should not be empty.", ((TextInputLayout) dialog.findViewById(R.id.txtip_remark)).getError());
        ((EditText) dialog.findViewById(R.id.edt_remark)).setText("Exams that week");
        dialog.findViewById(R.id.tv_leave_update_status).performClick();
        // Rejecting the only pending request empties the list; it is stored as status 2 with the
        // remark.
        waitForText("No pending leave requests.");
        assertEquals("2", leave("2").getString("approve_status"));
        assertEquals("Exams that week", leave("2").getString("RemarkFromApprover"));
    }

    @Test
    public void pendingLeaveIsCancelledButADecidedOneOffersOnlyPrint() throws Exception {
        seedPendingLeave();
        myLeaves();
        // Seed leave 1 is already approved, so its menu offers only print. The pending seed at
        // position 1 also offers cancel.
        assertEquals(Arrays.asList(R.id.menu_print_leave), items(rowMenu(0)));
        ListView menu = rowMenu(1);
        choose(menu, R.id.menu_cancel_leave);
        // Cancelling asks for confirmation, and only the yes button goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForText("CANCELLED");
        // Cancellation is stored as status 3 on the same row, which stays in the table.
        assertEquals("3", leave("2").getString("approve_status"));
    }

    @Test
    public void pendingLeaveIsUpdatedToAHalfDay() throws Exception {
        seedPendingLeave();
        myLeaves();
        // Edit reopens LeaveApplyActivity filled with the row's values, as the remark check below
        // shows.
        choose(rowMenu(1), R.id.menu_Edit_leave);
        host.waitForScreen(LeaveApplyActivity.class, 5000);
        waitForText("Meera Joshi");
        assertEquals("Conference", text(R.id.edt_remark));
        click(R.id.chbx_half_day);
        click(R.id.rb_secondsession);
        type(R.id.edt_remark, "Conference, afternoons");
        open(R.id.btn_proceed_to_apply, AppliedLeaveSummary.class, "Casual Leave (Halfday, Second Session)");
        // In edit mode the summary's button reads Update Leave instead of applying anew.
        assertEquals("Update Leave", text(R.id.btn_apply_leave));
        click(R.id.btn_apply_leave);
        host.waitForScreen(FacultyAccountNavigationActivity.class, 5000);
        assertEquals("Half", leave("2").getString("Day"));
        // The second-session radio is stored as session 2.
        assertEquals("2", leave("2").getString("session"));
        assertEquals("Conference, afternoons", leave("2").getString("remark"));
    }

    @Test
    public void leaveIsPrintedSharedAndSavedAsPdf() {
        myLeaves();
        choose(rowMenu(0), R.id.menu_print_leave);
        host.waitForScreen(PrintLeaveDetailsActivity.class, 5000);
        waitForText("Medical Leave (Full Day)");
        // Grants the storage permission up front so the save and screenshot actions can write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Gallery under the media store authority so that inserting the screenshot
        // returns a uri.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Gallery hands out ids 1, 2 and so on per insert. Both of the first two image uris write
        // into one buffer, so the picture lands there whichever id it gets.
        for (int id = 1; id <= 2; id++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), picture);
        }
        click(R.id.action_save_pdf);
        // The pdf is looked for by name in the external storage root and must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "2025-07-14.pdf").length() > 0);
        click(R.id.action_take_sreenshot);
        assertEquals("Screenshot done please view captured image in gallery.", ShadowToast.getTextOfLatestToast());
        assertTrue(picture.size() > 0);
        click(R.id.action_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Share starts a chooser, and the actual share intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void balancePerTypeOpensTheLeavesOfThatType() throws Exception {
        seedPendingLeave();
        leaveHome("facultyravi", "faculty123");
        open(R.id.rel_bal_leaves, CheckBalanceLeavesActivity.class, "Balanced Leaves 8");
        RecyclerView types = host.current.findViewById(R.id.leave_distribution_recyclerview);
        assertEquals(3, types.getAdapter().getItemCount());
        // Medical Leave: 10 assigned, 2 approved
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardview_leave).performClick();
        host.waitForScreen(MyLeavesActivity.class, 5000);
        waitForText("Fever");
        // The list is filtered to the tapped type: the Medical seed row shows, but the pending
        // Casual row does not.
        assertTrue(!AppHost.describe(host.current).contains("Conference"));
    }

    @Test
    public void totalDistributionListsEachType() {
        leaveHome("facultyravi", "faculty123");
        open(R.id.rel_total_leaves, TotalLeavesDistributionActivity.class, "Earned Leave");
        // Waits for 15, one of the assigned amounts summed on the dashboard.
        waitForText("15");
    }

    @Test
    public void myTeamListsTheMembersIApprove() {
        leaveHome("facultymeera", "faculty456");
        // The approver's team list includes the applicant account.
        open(R.id.linear_myteam, MyTeamActivity.class, "Ravi Kulkarni");
    }

    @Test
    public void updateLeaveDetailsScreenShowsItsLayout() {
        // Nothing in the app starts it; the update is done through LeaveApplyActivity
        assertTrue(host.launch(UpdateLeaveDetailsActivity.class, null).getWindow().getDecorView().isShown());
    }

    @Test
    public void dashboardWithoutConnectionSaysSo() {
        host.login("facultyravi", "faculty123");
        // The hub stops after login but before leave management opens, so the dashboard's requests
        // fail and a snackbar appears instead of the totals.
        host.hub.stop();
        drawer(R.id.nav_Faculy_leave_mgmt);
        host.waitFor(5000, () -> AppHost.snackbarText(host.current) != null);
        assertEquals("No Connection.Please check your network setting and try again.", AppHost.snackbarText(host.current));
    }

    /** The device's media store as far as adding a picture goes (the system provides it; Robolectric has none). */
    public static class Gallery extends ContentProvider {
        /**
         * Counts inserts so far. Each insert gets the next id starting at 1, matching the uris the
         * print test registers streams for.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Pre-increment makes the first id 1, not 0.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one updated row for any input, so an update after an insert looks
            // successful.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Serves no queries; any caller that queries gets null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
