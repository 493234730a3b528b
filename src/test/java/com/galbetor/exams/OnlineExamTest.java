/*
 * Drives a subject's tab screen end to end under Robolectric, with a new AppHost made in setUp and
 * stopped in tearDown for each test. The exam test starts the first listed online exam and answers
 * each question by matching its opening words. It submits through the menu and a confirming
 * dialog, checks the stored result row, and then follows the same row button into the performance
 * screen. The planning test moves the pager to its third page and waits for the attendance chart
 * to get data. Static helpers from ExamScreens find rows, views and text.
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

import androidx.viewpager.widget.ViewPager;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.student.Activities.OnlineExamResultAnalysis;
import com.galbetor.student.Activities.StartOnlineExamActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Activities.TabScreenActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A subject's tabs: its online exams (start, answer, submit, performance) and its planning with the attendance chart. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the host is stopped after every test.
        host.stop();
    }

    @Test
    public void takesASubjectExamAndSeesThePerformanceTheStandInScored() throws Exception {
        TabScreenActivity tabs = ExamScreens.openSubject(host);
        View examRow = row(host, R.id.examlist_recyclerview, 0);
        assertEquals("SQL Basics", text(tabs, R.id.tv_subject_title));
        // The row's start button does not open the exam directly. It opens a details dialog, and
        // that dialog's own start button must be enabled before it is pressed.
        examRow.findViewById(R.id.btn_start_exam).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.findViewById(R.id.btn_start_exam).isEnabled());
        details.findViewById(R.id.btn_start_exam).performClick();
        StartOnlineExamActivity exam = host.waitForScreen(StartOnlineExamActivity.class, 5000);
        // The first question may not be shown the moment the screen opens, so this polls for up to
        // five seconds until the question text is non-empty.
        host.waitFor(5000, () -> text(exam, R.id.tv_question).length() > 0);
        View answers = exam.findViewById(R.id.linearlayout);
        // Four passes cover the exam's four questions. Answers are chosen by each question's
        // opening words rather than by position, so the loop works in any question order, and
        // every pass ends with Next.
        for (int i = 0; i < 4; i++) {
            String question = text(exam, R.id.tv_question);
            if (question.startsWith("Which key")) {
                find(answers, "Primary key").performClick();          // right: 2 marks
            } else if (question.startsWith("A table can")) {
                find(answers, "False").performClick();                // wrong: 1 mark, 25% off
            } else if (question.startsWith("Which SQL keyword")) {
                field(answers).setText("distinct");                   // right: 1 mark
            }                                                          // the aggregate question stays unanswered
            exam.findViewById(R.id.frame_next).performClick();
        }
        // Submit lives in the options menu, so it is clicked through the activity's shadow;
        // dialogYes then confirms the submission.
        shadowOf(exam).clickMenuItem(R.id.btn_submit);
        dialogYes(host);
        host.waitForScreen(StudentProfileNavigationActivity.class, 5000);
        // The first stored online-exam result must carry the logged-in student's user name,
        // written before the app returned to the profile home.
        JSONObject kept = host.hub.data.getJSONArray("exam_online_results").getJSONObject(0);
        assertEquals("studentneha", kept.getString("UserName"));

        ExamScreens.openSubject(host);
        View done = row(host, R.id.examlist_recyclerview, 0);
        // Once a result exists, the same row button is relabelled View Performance and opens the
        // analysis screen instead of the exam.
        assertEquals("View Performance", text(host.current, R.id.btn_start_exam));
        done.findViewById(R.id.btn_start_exam).performClick();
        OnlineExamResultAnalysis result = host.waitForScreen(OnlineExamResultAnalysis.class, 5000);
        // 2 + 1 - 0.25 x 1 = 2.75, rounded to 3 of 6
        assertEquals("3", text(result, R.id.tv_user_score).replaceAll("\\D", ""));
        assertEquals("6", text(result, R.id.tv_exam_score).replaceAll("\\D", ""));
        // The pie chart's entry at index 1 must equal 3, the same rounded score shown in the
        // label.
        assertEquals(3f, ((PieChart) result.findViewById(R.id.chart1)).getData().getDataSet().getYVals().get(1).getVal(), 0);
    }

    @Test
    public void planningTabShowsTheAttendanceChart() {
        TabScreenActivity tabs = ExamScreens.openSubject(host);
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(2);
        host.settle(300);
        PieChart chart = tabs.findViewById(R.id.chart1);
        // The chart is found first and its data is filled in later, so the wait polls getData
        // until it is not null.
        host.waitFor(5000, () -> chart.getData() != null);
        assertTrue(text(tabs, R.id.tv_attendance_percentage).startsWith("Attendance "));
        assertFalse(chart.getData().getDataSet().getYVals().isEmpty());
    }
}
