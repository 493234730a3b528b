/*
 * Runs the practice-exam flow from the student home: login, the drawer's Exams entry, the first
 * category, and then a link on the first exam row. That link leads through the instruction screen,
 * whose checkbox is ticked before Take Test starts the exam. openAptitudeExams leaves the exam
 * list on screen, and startFirstExam then opens a chosen row link and waits for the first
 * question. choose and answerRightWrongNone pick options by their visible text. The tests check
 * the result charts, the saved status and answer of a paused exam, and the toast for an exam with
 * no questions.
 */
package com.galbetor.exams;

import static com.galbetor.exams.ExamScreens.dialogYes;
import static com.galbetor.exams.ExamScreens.drawer;
import static com.galbetor.exams.ExamScreens.row;
import static com.galbetor.exams.ExamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.student.Activities.ExamListActivity;
import com.galbetor.student.Activities.ResultAnalysisOfGivenExam;
import com.galbetor.student.Activities.StartExaminationActivity;
import com.galbetor.student.Activities.TestInstructionActivity;
import com.galbetor.student.Utils.ExamDatabase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Practice exams: categories, a category's exams, taking one (pause, continue, submit) and its result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeExamTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** From the home: Exams, the Aptitude category, then its first exam's start link; returns the exam list. */
    private ExamListActivity openAptitudeExams() {
        // Login comes first because the drawer belongs to the home screen that login opens.
        host.login("studentneha", "student123");
        drawer(host, R.id.nav_student_exams);
        row(host, R.id.recycler_view_examcategories, 0).performClick();
        ExamListActivity list = host.waitForScreen(ExamListActivity.class, 5000);
        row(host, R.id.recycler_view, 0);
        return list;
    }

    /**
     * link selects which view on the first row is tapped. The tests use tv_status to start a new
     * attempt and tv_continue to resume a paused one.
     */
    private StartExaminationActivity startFirstExam(int link) {
        row(host, R.id.recycler_view, 0).findViewById(link).performClick();
        TestInstructionActivity rules = host.waitForScreen(TestInstructionActivity.class, 5000);
        ((CheckBox) rules.findViewById(R.id.checkbox)).setChecked(true);
        rules.findViewById(R.id.btn_taketest).performClick();
        StartExaminationActivity exam = host.waitForScreen(StartExaminationActivity.class, 5000);
        // The question text can be empty for a moment after the screen opens, so this waits until
        // it shows before handing the screen back.
        host.waitFor(5000, () -> text(exam, R.id.tv_question).length() > 0);
        return exam;
    }

    /** Checks the option showing that text on the current question. */
    private static void choose(Activity exam, String option) {
        // Scans the five option buttons in order and clicks the first whose text equals option
        // exactly. If none match, the error names the question so a failure shows where the option
        // was missing.
        for (int id : new int[]{R.id.rb_optionone, R.id.rb_optiontwo, R.id.rb_optionthree, R.id.rb_optionfour, R.id.rb_optionfive}) {
            RadioButton button = exam.findViewById(id);
            if (button.getText().toString().equals(option)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option + " on " + text(exam, R.id.tv_question));
    }

    /** The seed's exam 11: right answer, wrong answer, or none, chosen by the question shown. */
    private static void answerRightWrongNone(Activity exam) {
        // Three passes cover the exam's three questions. The 15% question gets its right answer
        // (15/100 x 240 = 36), the train question a wrong one, and any other question is left
        // blank before Next.
        for (int i = 0; i < 3; i++) {
            String question = text(exam, R.id.tv_question);
            if (question.startsWith("What is 15%")) {
                choose(exam, "36");
            } else if (question.startsWith("A train")) {
                choose(exam, "50 km/h");
            }
            exam.findViewById(R.id.img_next_question).performClick();
        }
    }

    /**
     * Collects the values of every entry in the chart's single data set, in entry order, so
     * callers can index them as slices.
     */
    private static float[] values(Activity screen, int chartId) {
        List<Entry> entries = ((PieChart) screen.findViewById(chartId)).getData().getDataSet().getYVals();
        float[] out = new float[entries.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = entries.get(i).getVal();
        }
        return out;
    }

    @Test
    public void takesAPracticeExamAndSeesItsResult() {
        openAptitudeExams();
        assertTrue(AppHost.describe(host.current).contains("Quantitative Aptitude Test 1"));
        StartExaminationActivity exam = startFirstExam(R.id.tv_status);
        answerRightWrongNone(exam);
        shadowOf(exam).clickMenuItem(R.id.btn_submit);
        dialogYes(host);
        ResultAnalysisOfGivenExam result = host.waitForScreen(ResultAnalysisOfGivenExam.class, 5000);
        // one right of three; right, wrong, all; solved, unsolved
        assertEquals(1f, values(result, R.id.chart1)[0], 0);
        assertEquals(3f, values(result, R.id.chart1)[1], 0);
        // From the three answers above: the second correct/incorrect slice is the 1 wrong answer.
        // Solved is 2 (the right and the wrong answer) and unsolved is 1 (the blank question).
        assertEquals(1f, values(result, R.id.piechat_correct_uncorrect)[1], 0);
        assertEquals(2f, values(result, R.id.piechat_solved_unsolved)[0], 0);
        assertEquals(1f, values(result, R.id.piechat_solved_unsolved)[1], 0);
        String shown = AppHost.describe(result);
        // The result screen must also show the worked explanation for the 15% question.
        assertTrue(shown, shown.contains("15/100 x 240 = 36."));
    }

    @Test
    public void aPausedExamContinuesWithItsAnswers() {
        openAptitudeExams();
        StartExaminationActivity exam = startFirstExam(R.id.tv_status);
        String first = text(exam, R.id.tv_question);
        // Whichever of the three questions appears first gets its right answer, so exactly one
        // option is checked before the exam is paused.
        choose(exam, first.startsWith("What is 15%") ? "36" : first.startsWith("A train") ? "60 km/h" : "3 : 1");
        // Back asks for confirmation, and yes leaves the exam and returns to the exam list.
        exam.onBackPressed();
        dialogYes(host);
        host.waitForScreen(ExamListActivity.class, 5000);
        // The app's local exam database must now hold status 1 for the first Aptitude exam, the
        // state in which the row offers tv_continue.
        assertEquals("1", new ExamDatabase(RuntimeEnvironment.getApplication()).getExamList("Aptitude").get(0).get("ExamStatus"));
        StartExaminationActivity again = startFirstExam(R.id.tv_continue);
        // Resuming must show the same first question with exactly one of the five options still
        // checked.
        assertEquals(first, text(again, R.id.tv_question));
        int checked = 0;
        for (int id : new int[]{R.id.rb_optionone, R.id.rb_optiontwo, R.id.rb_optionthree, R.id.rb_optionfour, R.id.rb_optionfive}) {
            checked += ((RadioButton) again.findViewById(id)).isChecked() ? 1 : 0;
        }
        assertEquals(1, checked);
    }

    @Test
    public void anExamWithoutQuestionsSaysSoAndReturnsToTheList() throws Exception {
        JSONArray questions = host.hub.table("exam_practice_questions");
        // Walks backwards so that each remove leaves the indices still to be visited unchanged.
        // Every question whose eid is 11 is dropped before the exam is opened.
        for (int i = questions.length() - 1; i >= 0; i--) {
            if (questions.getJSONObject(i).getString("eid").equals("11")) {
                questions.remove(i);
            }
        }
        ExamListActivity list = openAptitudeExams();
        row(host, R.id.recycler_view, 0).findViewById(R.id.tv_status).performClick();
        TestInstructionActivity rules = host.waitForScreen(TestInstructionActivity.class, 5000);
        ((CheckBox) rules.findViewById(R.id.checkbox)).setChecked(true);
        rules.findViewById(R.id.btn_taketest).performClick();
        // Leaving the empty exam opens a new exam list instance, so the wait needs an
        // ExamListActivity other than the one openAptitudeExams returned.
        host.waitFor(5000, () -> host.current instanceof ExamListActivity && host.current != list);
        assertEquals("No data available For this Exam.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current instanceof ExamListActivity && host.current != list);
    }
}
