/*
 * Drives the peer-learning screens end to end under Robolectric. Each test logs a seeded user in
 * through AppHost and opens the peer-learning tab screen from that user's drawer. It then scrolls
 * and taps RecyclerView rows, checking both what the screen shows and the rows kept in the host's
 * hub tables. Every helper shares the one AppHost made in setUp, and all waiting goes through
 * until, which steps the main looper so posted and delayed work runs. openQuestion builds on row
 * and texts, and choose builds on find, so each step reaches a view the way a user would.
 */
package com.galbetor.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.Activities.PLTabScreenActivity;
import com.galbetor.student.Activities.PeerLearningMyProfile;
import com.galbetor.student.Activities.PostQuestionActivity;
import com.galbetor.student.Activities.QuestionDetailsActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.UpdatePostedQuestionsActivity;
import com.galbetor.student.Fragments.GlobalQueFragment;
import com.galbetor.student.Fragments.LocalQueFragment;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Peer learning (issue 8): questions, answers, faculty marks, my questions and answers, from each home. */
@RunWith(RobolectricTestRunner.class)
public class PeerLearningTest {
    /**
     * A fresh host for each test; the helpers read the current screen and the seeded data only
     * through it.
     */
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, pass or fail, so each test starts from the host made
        // in its own setUp.
        host.stop();
    }

    /** Runs the app with its clock moving (the screens post delayed reloads), until the condition holds. */
    private boolean until(long millis, BooleanSupplier condition) {
        // The deadline is wall-clock time, while idleFor advances the looper's clock by 50 ms a
        // pass. Simulated time can therefore run well ahead of real time within one call.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Without stepping the main looper nothing posted with a delay would run, and a
            // condition that waits on a reload could never turn true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // waitFor with 0 serves as a single check. The result is read again from the
            // condition, so a timeout returns false instead of throwing. until(n, () -> false)
            // therefore works as a plain pause of about n ms.
            if (host.waitFor(0, condition) || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
        }
    }

    /** From the home the login lands on: the peer learning drawer item of the student or the faculty home. */
    private PLTabScreenActivity openPeerLearning(Activity home) {
        // Both homes use the same drawer id, but their peer-learning items have different ids,
        // hence the branch on the home's class.
        NavigationView nav = home.findViewById(R.id.nav_view);
        if (home instanceof FacultyAccountNavigationActivity) {
            ((FacultyAccountNavigationActivity) home).onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_peer_learning));
        } else {
            ((StudentProfileNavigationActivity) home).onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_student_peerlearning));
        }
        PLTabScreenActivity screen = host.waitForScreen(PLTabScreenActivity.class, 5000);
        // The wait's result is ignored. If the global tab never gets an adapter, the failure shows
        // later as an assertion or a NullPointerException in the caller.
        until(5000, () -> list(screen, GlobalQueFragment.class).getAdapter() != null);
        return screen;
    }

    /**
     * The tab and profile fragments all use the same list id, so the fragment class picks which
     * list is meant. It returns the first attached match and throws AssertionError when none is
     * attached, for example before the pager has built that page.
     */
    private static RecyclerView list(Activity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.subjectlist_recyclerview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at that position, scrolled into view as the user would. */
    private View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind a holder for the position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        until(2000, () -> list.findViewHolderForAdapterPosition(position) != null);
        // If no holder is bound within 2 s, this dereference throws NullPointerException rather
        // than an assertion error.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first, it joins the text of every TextView under the view, one per line. EditTexts and
     * Buttons are included because they extend TextView, and visibility is not checked.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Rows are scanned from position 0, each scrolled into view in turn, and the first whose text
     * contains the subject is clicked. A subject matching several rows opens the earliest.
     */
    private QuestionDetailsActivity openQuestion(RecyclerView list, String subject) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(subject)) {
                row.performClick();
                QuestionDetailsActivity details = host.waitForScreen(QuestionDetailsActivity.class, 5000);
                // Pauses about 1.5 s so the details screen can load its answers before the caller
                // reads them.
                until(1500, () -> false);
                return details;
            }
        }
        throw new AssertionError("no question " + subject);
    }

    /**
     * Returns the first pl_answers row with that responseid. getJSONObject(0) throws JSONException
     * on an empty result, which is rethrown as an assertion failure.
     */
    private JSONObject answer(String responseId) {
        try {
            return host.hub.where("pl_answers", "responseid", responseId).getJSONObject(0);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The range is inclusive at both ends: 101 to 112 adds 12 approved global questions. With the
     * two seeded global ones, that makes the 14 the paging test expects.
     */
    private void addQuestions(int from, int to) throws JSONException {
        for (int pid = from; pid <= to; pid++) {
            host.hub.table("pl_questions").put(new JSONObject().put("pid", String.valueOf(pid)).put("vmuserid", "studentomkar")
                    .put("type", "global").put("subject", "Question number " + pid + " on data structures?")
                    .put("plstream", "CE").put("institute_id", "1").put("academic_year", "11")
                    .put("status", "Approved").put("timestamp", "2025-02-01 10:00:00"));
        }
    }

    @Test
    public void browseGlobalAndLocalQuestions() {
        // The seed gives the student's stream two global questions and one local one.
        PLTabScreenActivity screen = openPeerLearning(host.login("studentneha", "student123"));
        RecyclerView global = list(screen, GlobalQueFragment.class);
        assertEquals(2, global.getAdapter().getItemCount());
        assertTrue(texts(row(global, 0)).contains("Can someone explain normalisation"));
        assertTrue(texts(row(global, 1)).contains("process and a thread"));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // The local tab is the pager's second page, and its fragment's list may only get an
        // adapter after the switch, hence the wait.
        until(5000, () -> list(screen, LocalQueFragment.class).getAdapter() != null);
        RecyclerView local = list(screen, LocalQueFragment.class);
        assertEquals(1, local.getAdapter().getItemCount());
        assertTrue(texts(row(local, 0)).contains("DBMS lab journal"));
    }

    /** Reopened within half an hour the list pages through its cache, then asks the server for newer posts. */
    @Test
    public void pagesThroughTheCacheThenLoadsNewPosts() throws Exception {
        // 12 added questions plus 2 seeded global ones give 14 rows on the first open.
        addQuestions(101, 112);
        Activity home = host.login("studentneha", "student123");
        PLTabScreenActivity first = openPeerLearning(home);
        assertEquals(14, list(first, GlobalQueFragment.class).getAdapter().getItemCount());
        // Back to the student home and straight in again, within the half hour, so the second open
        // reads from its cache.
        first.onBackPressed();
        PLTabScreenActivity screen = openPeerLearning(host.waitForScreen(StudentProfileNavigationActivity.class, 5000));
        RecyclerView global = list(screen, GlobalQueFragment.class);
        // The reopened list holds only its first page of 10 cached rows.
        assertEquals(10, global.getAdapter().getItemCount());
        // Bringing row 9, the last of the first page, into view makes the list load the next page.
        // It grows to 14, with the seeded question about processes and threads last, at 13.
        row(global, 9);
        until(5000, () -> global.getAdapter().getItemCount() == 14);
        assertTrue(texts(row(global, 13)).contains("process and a thread"));
        // Added to the hub after the list was built, this question can only arrive when the list
        // asks the server again.
        addQuestions(113, 113);
        row(global, 13);
        // The wait needs both 15 rows and view type 0 at position 14. This keeps it from ending
        // while the row at the end has another type.
        until(8000, () -> global.getAdapter().getItemCount() == 15 && global.getAdapter().getItemViewType(14) == 0);
        assertEquals(15, global.getAdapter().getItemCount());
        assertTrue(texts(row(global, 13)).contains("process and a thread"));
        // The newer post is appended below the cached rows, at position 14.
        assertTrue(texts(row(global, 14)).contains("Question number 113"));
    }

    @Test
    public void postQuestionWithItsChecks() throws Exception {
        PLTabScreenActivity screen = openPeerLearning(host.login("studentneha", "student123"));
        // The first attached fragment is taken to be the global tab, whose post button is used.
        screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fbtn_post).performClick();
        PostQuestionActivity post = host.waitForScreen(PostQuestionActivity.class, 5000);
        EditText text = post.findViewById(R.id.edt_qtext);
        // With an empty text field, the first check fires.
        post.findViewById(R.id.btn_post_question).performClick();
        assertEquals("Question should not be empty..", ShadowToast.getTextOfLatestToast());
        // "Heaps?" has 6 characters, under the minimum of 10.
        text.setText("Heaps?");
        post.findViewById(R.id.btn_post_question).performClick();
        assertEquals("Question should not be less than 10 characters.", ShadowToast.getTextOfLatestToast());
        // The seed holds 6 questions, and neither rejected attempt added one.
        assertEquals(6, host.hub.table("pl_questions").length());
        text.setText("What is amortised analysis of a dynamic array?");
        post.findViewById(R.id.btn_post_question).performClick();
        // A successful post finishes the form, so the wait ends on isFinishing.
        until(5000, post::isFinishing);
        assertTrue(post.isFinishing());
        JSONArray mine = host.hub.where("pl_questions", "subject", "What is amortised analysis of a dynamic array?");
        assertEquals("studentneha", mine.getJSONObject(0).getString("vmuserid"));
        assertEquals("global", mine.getJSONObject(0).getString("type"));
        // the list asks the server again once its cache is from another day: the new question is on top of the others
        screen.getSharedPreferences("PeerLearning", 0).edit().putString("responseDate", "01/01/2020").commit();
        screen.onBackPressed();
        PLTabScreenActivity again = openPeerLearning(host.waitForScreen(StudentProfileNavigationActivity.class, 5000));
        RecyclerView global = list(again, GlobalQueFragment.class);
        // 3 rows: the two seeded global questions, with the new one at position 0.
        assertEquals(3, global.getAdapter().getItemCount());
        assertTrue(texts(row(global, 0)).contains("amortised analysis"));
    }

    @Test
    public void answerAQuestionWithItsChecks() throws Exception {
        PLTabScreenActivity screen = openPeerLearning(host.login("studentneha", "student123"));
        QuestionDetailsActivity details = openQuestion(list(screen, GlobalQueFragment.class), "normalisation");
        // Before answering, the user sees only the prompt to post an answer first.
        assertTrue(AppHost.describe(details).contains("Please post your answer first to access others."));
        details.findViewById(R.id.fbtn_post).performClick();
        // The answer form opens as a dialog, so its fields are found through the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.edt_getanswer);
        sheet.findViewById(R.id.btn_postanswer).performClick();
        assertEquals("Please post valid answer.", ShadowToast.getTextOfLatestToast());
        // "1NF" has 3 characters, under the minimum of 5.
        text.setText("1NF");
        sheet.findViewById(R.id.btn_postanswer).performClick();
        assertEquals("Answer should not be less than 5 characters.", ShadowToast.getTextOfLatestToast());
        text.setText("Split tables until every column depends on the key only.");
        sheet.findViewById(R.id.btn_postanswer).performClick();
        RecyclerView answers = details.findViewById(R.id.postedanswers_recyclerview);
        // The count of 1 shows that this question's list holds only the new answer. The hub lookup
        // shows the question's pid is "2".
        until(5000, () -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 1);
        assertEquals("studentneha", host.hub.where("pl_answers", "pid", "2").getJSONObject(0).getString("vmuserid"));
        assertTrue(texts(row(answers, 0)).contains("every column depends on the key"));
    }

    /** Ravi marks Neha's answer to Omkar's question; Omkar, the asker, then sees the mark. */
    @Test
    public void facultyMarksAnswersAndTheAskerSeesIt() throws Exception {
        PLTabScreenActivity screen = openPeerLearning(host.login("facultyravi", "faculty123"));
        QuestionDetailsActivity details = openQuestion(list(screen, GlobalQueFragment.class), "process and a thread");
        RecyclerView answers = details.findViewById(R.id.postedanswers_recyclerview);
        // Each triple is: the popup item's id name, the JSON array on the answer row that records
        // marks, and whether the faculty user's id should be in it afterwards. The sequence sets
        // and clears a best mark, sets and clears a spam mark, then ends with the best mark set.
        String[][] marks = {{"menu_best_answer", "bestMarks", "true"}, {"menu_mark_undobest_answer", "bestMarks", "false"},
                {"menu_spam", "spamMarks", "true"}, {"menu_mark_unspam", "spamMarks", "false"}, {"menu_best_answer", "bestMarks", "true"}};
        for (String[] mark : marks) {
            // The wait below needs a different adapter instance, proof that the list was rebuilt
            // after the menu action and is not the old one.
            RecyclerView.Adapter<?> before = answers.getAdapter();
            row(answers, 1).findViewById(R.id.textViewmenuOptions).performClick();
            // getIdentifier turns the item's name into its R.id value at run time, so the table
            // can hold plain strings.
            choose(details.getResources().getIdentifier(mark[0], "id", details.getPackageName()));
            until(5000, () -> answers.getAdapter() != before && answers.getAdapter().getItemCount() == 3);
            // The menu item's name is the failure message, so a failing step names itself. The
            // check reads the answer whose responseid is "2".
            assertEquals(mark[0], Boolean.parseBoolean(mark[2]), answer("2").getJSONArray(mark[1]).toString().contains("facultyravi"));
        }
        // A pause of about a second, since the condition never holds.
        until(1000, () -> false);
        // Only the final best mark remains, so the count reads 1.
        assertEquals("1", ((android.widget.TextView) row(answers, 1).findViewById(R.id.tv_bestanswercount)).getText().toString());

        // Omkar asked it: his question shows the answers with Ravi's best mark
        details.onBackPressed();
        // Back from the tab screen to the faculty home, which logOutFaculty waits for.
        host.waitForScreen(PLTabScreenActivity.class, 5000).onBackPressed();
        logOutFaculty();
        PLTabScreenActivity asker = openPeerLearning(host.login("studentomkar", "student456"));
        QuestionDetailsActivity seen = openQuestion(list(asker, GlobalQueFragment.class), "process and a thread");
        RecyclerView shown = seen.findViewById(R.id.postedanswers_recyclerview);
        // More than one answer is shown to the asker, so row 1 exists to check.
        until(5000, () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 1);
        View marked = row(shown, 1);
        assertTrue(texts(marked).contains("Threads are lighter"));
        assertEquals("1", ((android.widget.TextView) marked.findViewById(R.id.tv_bestanswercount)).getText().toString());
        // The asker's row does not show the menu used to place marks.
        assertFalse(marked.findViewById(R.id.textViewmenuOptions).isShown());
    }

    /** Taps the item of the popup menu just shown; it must be one the menu offers. */
    private void choose(int itemId) throws Exception {
        // A popup menu is a separate window, outside the activity's view tree. Its root is read
        // from WindowManagerGlobal's private mViews list, taking the last root added as the popup
        // just shown.
        java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<?> roots = (java.util.List<?>) views.get(android.view.WindowManagerGlobal.getInstance());
        ListView items = find((View) roots.get(roots.size() - 1));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The popup's adapter items are MenuItems, so they are matched by id.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // The click passes adapter position i and row id 0, with the view at child index
                // i.
                items.performItemClick(items.getChildAt(i), i, 0);
                return;
            }
        }
        throw new AssertionError("menu does not offer " + itemId);
    }

    /**
     * Depth-first, it returns the first ListView under the view, or null when there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void logOutFaculty() {
        FacultyAccountNavigationActivity home = host.waitForScreen(FacultyAccountNavigationActivity.class, 5000);
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_faculty_Logout));
        // Logging out asks for confirmation, so the dialog's yes button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The guest home is matched by simple class name, so this file needs no import of it.
        until(5000, () -> host.current.getClass().getSimpleName().equals("GuestUserNavigationActivity"));
    }

    /** My questions: the pending one's status is refreshed after approval, then it is edited. */
    @Test
    public void myQuestionsRefreshStatusAndEdit() throws Exception {
        PLTabScreenActivity screen = openPeerLearning(host.login("studentneha", "student123"));
        // The profile image opens the user's own peer-learning profile.
        screen.findViewById(R.id.imgv_profile).performClick();
        PeerLearningMyProfile profile = host.waitForScreen(PeerLearningMyProfile.class, 5000);
        until(5000, () -> list(profile, com.galbetor.student.Fragments.FragmentMyPostedQuestions.class).getAdapter() != null);
        RecyclerView mine = list(profile, com.galbetor.student.Fragments.FragmentMyPostedQuestions.class);
        // The student has two questions; row 0 is the pending one.
        assertEquals(2, mine.getAdapter().getItemCount());
        assertTrue(texts(row(mine, 0)).contains("TCP handle congestion"));
        assertTrue(texts(row(mine, 0)).contains("Pending"));

        // Approving the row in the hub changes nothing on screen until the row's refresh button
        // fetches it again.
        host.hub.where("pl_questions", "pid", "4").getJSONObject(0).put("status", "Approved");
        row(mine, 0).findViewById(R.id.btn_refresh).performClick();
        until(5000, () -> texts(row(mine, 0)).contains("Approved"));
        assertTrue(texts(row(mine, 0)).contains("Approved"));

        row(mine, 0).findViewById(R.id.btn_edit_question).performClick();
        UpdatePostedQuestionsActivity edit = host.waitForScreen(UpdatePostedQuestionsActivity.class, 5000);
        EditText text = edit.findViewById(R.id.edt_qtext);
        // The edit form starts filled with the question's current text.
        assertEquals("How does TCP handle congestion control?", text.getText().toString());
        // "TCP?" has 4 characters, under the minimum of 10.
        text.setText("TCP?");
        edit.findViewById(R.id.btn_update_question).performClick();
        assertEquals("Question should not be less than 10 characters.", ShadowToast.getTextOfLatestToast());
        text.setText("How does TCP slow start grow its congestion window?");
        edit.findViewById(R.id.btn_update_question).performClick();
        // Success is seen only as a toast, so the wait polls the latest toast text.
        until(5000, () -> "Question Updated Successfully..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("How does TCP slow start grow its congestion window?",
                host.hub.where("pl_questions", "pid", "4").getJSONObject(0).getString("subject"));
        // an answered question can not be edited: the row offers no edit button
        assertFalse(row(mine, 1).findViewById(R.id.btn_edit_question).isShown());
    }

    @Test
    public void myAnswers() {
        PLTabScreenActivity screen = openPeerLearning(host.login("studentneha", "student123"));
        screen.findViewById(R.id.imgv_profile).performClick();
        PeerLearningMyProfile profile = host.waitForScreen(PeerLearningMyProfile.class, 5000);
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        Class<? extends Fragment> tab = com.galbetor.student.Fragments.FragmentMyPostedAnswers.class;
        // The answers tab is the profile pager's second page.
        until(5000, () -> list(profile, tab).getAdapter() != null);
        RecyclerView answers = list(profile, tab);
        // One answer, whose row shows both the answer text and the subject of the question it
        // answers.
        assertEquals(1, answers.getAdapter().getItemCount());
        assertTrue(texts(row(answers, 0)).contains("Threads are lighter"));
        assertTrue(texts(row(answers, 0)).contains("process and a thread"));
    }
}
