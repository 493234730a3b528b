/*
 * Static helpers the exam tests call with an AppHost, acting on host.current the way a student
 * taps. drawer casts the current screen to the student home, so callers must be on it. row, find
 * and field locate views. openSubject logs in if needed, then opens Performance, the first
 * semester and a subject row to reach TabScreenActivity, asserting the subject's name shows there.
 */
package com.galbetor.exams;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.TabScreenActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** What a student does on the exam and course screens: open a drawer item, tap a row, answer, confirm. */
public final class ExamScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ExamScreens() {
    }

    public static void drawer(AppHost host, int itemId) {
        StudentProfileNavigationActivity home = (StudentProfileNavigationActivity) host.current;
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        host.settle(300);
    }

    public static View row(AppHost host, int recyclerId, int position) {
        RecyclerView rv = host.current.findViewById(recyclerId);
        // The wait's result is not checked, so a row still unbound after 5000 ms makes the next
        // line throw.
        host.waitFor(5000, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void dialogYes(AppHost host) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        host.settle(300);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view under that one showing exactly that text. */
    public static View find(View view, String text) {
        // Depth-first search that returns the first TextView, buttons included, whose text matches
        // exactly in child order, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static EditText field(View view) {
        // Returns the first EditText found depth-first, or null when there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From the home: Performance, the first semester, then Database Management Systems. */
    public static TabScreenActivity openSubject(AppHost host) {
        return openSubject(host, 0, "Database Management Systems");
    }

    /** From the home: Performance, the first semester, then the subject in that row of its list. */
    public static TabScreenActivity openSubject(AppHost host, int position, String name) {
        // Logs in only when not already on the student home, so tests can call it again after
        // coming back there.
        if (!(host.current instanceof StudentProfileNavigationActivity)) {
            host.login("studentneha", "student123");
        }
        drawer(host, R.id.nav_student_performance);
        LinearLayout semesters = host.current.findViewById(R.id.linear_layout);
        // The semester rows are added after the screen opens, hence the wait.
        host.waitFor(5000, () -> semesters.getChildCount() > 0);
        semesters.getChildAt(0).performClick();
        host.settle(200);
        // Tapping a semester opens a dialog listing its subjects.
        RecyclerView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        host.waitFor(3000, () -> subjects.findViewHolderForAdapterPosition(position) != null);
        subjects.findViewHolderForAdapterPosition(position).itemView.performClick();
        TabScreenActivity tabs = host.waitForScreen(TabScreenActivity.class, 5000);
        // Matching name followed by " (" checks a title that begins with that subject name.
        assertTrue(AppHost.describe(tabs).contains(name + " ("));
        return tabs;
    }
}
