/*
 * Checks three rules of the student exam screens, each reached through ExamScreens helpers from
 * the student home. An online exam set for another day opens a details dialog with Start disabled
 * and a warning shown. A practice exam started after the hub is stopped goes back to its category
 * list. An exam answered wrongly throughout is submitted, reopened and shown with a negative score
 * on the chart used for that case. Each test gets its own AppHost, stopped after it.
 */
package com.galbetor.exams;

import static com.galbetor.exams.ExamScreens.dialogYes;
import static com.galbetor.exams.ExamScreens.drawer;
import static com.galbetor.exams.ExamScreens.field;
import static com.galbetor.exams.ExamScreens.find;
import static com.galbetor.exams.ExamScreens.row;
import static com.galbetor.exams.ExamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.student.Activities.ExamListActivity;
import com.galbetor.student.Activities.OnlineExamResultAnalysis;
import com.galbetor.student.Activities.StartOnlineExamActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.TestInstructionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks the exam screens make: an exam outside its day, a practice exam that can't be fetched, a negative score. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void anOnlineExamOfAnotherDayCannotBeStarted() {
        // Row 1 is Operating Systems, whose first exam, Process Scheduling, is set for another
        // day.
        ExamScreens.openSubject(host, 1, "Operating Systems");
        View row = row(host, R.id.examlist_recyclerview, 0);
        assertEquals("Process Scheduling", ((android.widget.TextView) row.findViewById(R.id.tv_subject_title)).getText().toString());
        row.findViewById(R.id.btn_start_exam).performClick();
        host.settle(200);
        // Start on the row opens a details dialog instead of the exam, and its own start button is
        // the one checked.
        Dialog details = ShadowDialog.getLatestDialog();
        assertFalse(details.findViewById(R.id.btn_start_exam).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_validity_warn).getVisibility());
    }

    @Test
    public void aPracticeExamWithoutConnectionGoesBackToItsCategoryList() {
        host.login("studentneha", "student123");
        drawer(host, R.id.nav_student_exams);
        row(host, R.id.recycler_view_examcategories, 0).performClick();
        host.waitForScreen(ExamListActivity.class, 5000);
        row(host, R.id.recycler_view, 0).findViewById(R.id.tv_status).performClick();
        TestInstructionActivity rules = host.waitForScreen(TestInstructionActivity.class, 5000);
        ((CheckBox) rules.findViewById(R.id.checkbox)).setChecked(true);
        // Stopping the hub makes the exam fetch fail, which is the "without connection" case.
        host.hub.stop();
        rules.findViewById(R.id.btn_taketest).performClick();
        host.waitForScreen(ExamListActivity.class, 10000);
        // row() waits for the list to fill again before the screen text is read.
        row(host, R.id.recycler_view, 0);
        assertTrue(AppHost.describe(host.current).contains("Quantitative Aptitude Test 1"));
    }

    @Test
    public void allWrongGivesANegativeScoreShownOnItsOwnChart() {
        ExamScreens.openSubject(host);
        row(host, R.id.examlist_recyclerview, 0).findViewById(R.id.btn_start_exam).performClick();
        // This exam is on its day, so the dialog's start button opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_exam).performClick();
        StartOnlineExamActivity exam = host.waitForScreen(StartOnlineExamActivity.class, 5000);
        // The first question loads after the screen shows, so the loop waits until one appears.
        host.waitFor(5000, () -> text(exam, R.id.tv_question).length() > 0);
        View answers = exam.findViewById(R.id.linearlayout);
        // Each of the four questions is answered with the option the test name calls wrong: typed
        // text for the SQL keyword question, a tapped option otherwise; frame_next moves to the
        // next question.
        for (int i = 0; i < 4; i++) {
            String question = text(exam, R.id.tv_question);
            if (question.startsWith("Which SQL keyword")) {
                field(answers).setText("WHERE");
            } else {
                find(answers, question.startsWith("Which key") ? "Foreign key" : question.startsWith("A table") ? "False" : "JOIN").performClick();
            }
            exam.findViewById(R.id.frame_next).performClick();
        }
        // Submit is an options-menu item, and dialogYes confirms it.
        shadowOf(exam).clickMenuItem(R.id.btn_submit);
        dialogYes(host);
        host.waitForScreen(StudentProfileNavigationActivity.class, 5000);
        ExamScreens.openSubject(host);
        // Once submitted, the same start button leads to the result analysis.
        row(host, R.id.examlist_recyclerview, 0).findViewById(R.id.btn_start_exam).performClick();
        OnlineExamResultAnalysis result = host.waitForScreen(OnlineExamResultAnalysis.class, 5000);
        // 0 - 0.25 x 6 wrong marks = -1.5, rounded to -1
        assertEquals("Your Score -1", text(result, R.id.tv_user_score));
        // A negative score shows chart and hides chart1.
        assertEquals(View.VISIBLE, result.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.chart1).getVisibility());
    }
}
