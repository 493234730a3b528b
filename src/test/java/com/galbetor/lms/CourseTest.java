/*
 * Walks a student through LMS courses under Robolectric, with AppHost handling login and screen
 * waits and the static ExamScreens helpers reading rows, fields and text. openCourse leads from
 * the course list through a course's details to its contents screen. Tests then tap content rows
 * to reach CourseContentDetails, whose frame hosts one fragment per content item. Progress is
 * checked in the backend data through done, which counts the student's lms_progress rows for a
 * course; the full walk-through also reads lms_test_results and lms_ratings. later moves the main
 * looper's clock forward so delayed steps posted by the app run.
 */
package com.galbetor.lms;

import static com.galbetor.exams.ExamScreens.drawer;
import static com.galbetor.exams.ExamScreens.field;
import static com.galbetor.exams.ExamScreens.find;
import static com.galbetor.exams.ExamScreens.row;
import static com.galbetor.exams.ExamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.student.Activities.CourseContentDetails;
import com.galbetor.student.Activities.CourseContentsActivity;
import com.galbetor.student.Activities.CourseDetailsActivity;
import com.galbetor.student.Activities.RateCourseActivity;
import com.galbetor.student.Activities.StartLmsExamActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Fragments.FileDetailsFragment;
import com.galbetor.student.Fragments.FragmentCourseList;
import com.galbetor.student.Fragments.FragmentLoadUrl;
import com.galbetor.student.Fragments.FragmentPlayAudio;
import com.galbetor.student.Fragments.FragmentVideoDetails;
import com.galbetor.student.Fragments.TestDetailsFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** LMS courses: the list, a course's details and contents, each content item, the course test and the rating. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private AppHost host;
    /**
     * The label the details screen puts on its start button, kept for the first test to check.
     */
    private String startText;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** From the home: My Courses, the course in that row, its details, then Start; returns the contents screen. */
    private CourseContentsActivity openCourse(int position, String title) {
        // Skips login when the student home is already on top, so the walk-through can open a
        // second course without signing in again.
        if (!(host.current instanceof StudentProfileNavigationActivity)) {
            host.login("studentneha", "student123");
            drawer(host, R.id.nav_student_courses);
        }
        row(host, R.id.courses_recyclerview, position).findViewById(R.id.cardview_courseList).performClick();
        CourseDetailsActivity details = host.waitForScreen(CourseDetailsActivity.class, 5000);
        assertEquals(title, text(details, R.id.tv_course_title));
        // Read before the tap, since the details screen is left once Start is pressed.
        startText = text(details, R.id.btn_start_course);
        details.findViewById(R.id.btn_start_course).performClick();
        CourseContentsActivity contents = host.waitForScreen(CourseContentsActivity.class, 5000);
        // Called only to reach row 0 of the contents list, so openCourse returns once the list has
        // a first row.
        row(host, R.id.courses_recyclerview, 0);
        return contents;
    }

    private Fragment shown() {
        // Settling lets a fragment swap started by a Next tap finish. The cast means this may be
        // called only while CourseContentDetails is on top.
        host.settle(200);
        return ((CourseContentDetails) host.current).getSupportFragmentManager().findFragmentById(R.id.frame_replacefragment);
    }

    private int done(String courseId) throws Exception {
        // Filters on both course and learner, so the count is this student's completed items for
        // that one course.
        return host.hub.where("lms_progress", "courseId", courseId, "learnerId", "studentneha").length();
    }

    private void later(long seconds) {
        // idleFor moves the main looper's clock forward and runs runnables posted with delays of
        // up to that many seconds; settling afterwards lets their effects land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.settle(300);
    }

    @Test
    public void opensACourseWhoseLaterItemsStayLockedUntilTheFirstIsDone() throws Exception {
        CourseContentsActivity contents = openCourse(0, "Introduction to Python");
        assertEquals("Start Learning", startText);
        // Tapping the second item before the first is done gives the lock toast and opens nothing.
        row(host, R.id.courses_recyclerview, 1).findViewById(R.id.cardview_courseList).performClick();
        assertEquals("Please complete Welcome to Python content to unlock this course.", ShadowToast.getTextOfLatestToast());
        // Submitting before every item is viewed is refused: the contents screen stays, and no
        // progress row is written.
        contents.findViewById(R.id.Submit_course).performClick();
        assertEquals("Please view above contents to complete the course.", ShadowToast.getTextOfLatestToast());
        assertEquals(contents, host.current);
        assertEquals(0, done("1"));
    }

    @Test
    public void studiesAudioAnImageFileAndAVideoFile() throws Exception {
        // The course at list position 1 has three items (audio, a file and a video), and each Next
        // tap replaces the fragment.
        openCourse(1, "Git Essentials");
        row(host, R.id.courses_recyclerview, 0).findViewById(R.id.cardview_courseList).performClick();
        host.waitForScreen(CourseContentDetails.class, 5000);
        assertTrue(shown() instanceof FragmentPlayAudio);
        assertEquals("What is version control", text(host.current, R.id.tv_audio_title));
        host.current.findViewById(R.id.btn_next).performClick();
        assertTrue(shown() instanceof FileDetailsFragment);
        assertEquals("2 OF 3", text(host.current, R.id.tv_content_number));
        host.current.findViewById(R.id.btn_next).performClick();
        assertTrue(shown() instanceof FragmentVideoDetails);
        host.waitFor(3000, () -> host.current.findViewById(R.id.videoView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.videoView).getVisibility());
        // done throws checked exceptions, so the poll catches them. Reaching 3 means all three
        // items were recorded as viewed.
        host.waitFor(3000, () -> {
            try {
                return done("2") == 3;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(3, done("2"));
    }

    @Test
    public void goesThroughACourseFromTheListToItsRating() throws Exception {
        openCourse(0, "Introduction to Python");
        row(host, R.id.courses_recyclerview, 0).findViewById(R.id.cardview_courseList).performClick();
        host.waitForScreen(CourseContentDetails.class, 5000);
        assertTrue(shown() instanceof FragmentVideoDetails);
        host.waitFor(3000, () -> "SERVICE_MISSING".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SERVICE_MISSING", ShadowToast.getTextOfLatestToast());  // the YouTube player stand-in got the video
        host.current.findViewById(R.id.btn_next).performClick();
        assertTrue(shown() instanceof FragmentLoadUrl);      // the cheat sheet (pdf)
        host.current.findViewById(R.id.btn_next).performClick();
        assertTrue(shown() instanceof FragmentLoadUrl);      // the control flow page
        host.current.findViewById(R.id.btn_next).performClick();
        assertTrue(shown() instanceof TestDetailsFragment);
        // The three viewed items are recorded before the test is taken; the submitted test becomes
        // the fourth row.
        host.waitFor(3000, () -> {
            try {
                return done("1") == 3;
            } catch (Exception e) {
                return false;
            }
        });

        shown().getView().findViewById(R.id.btn_next).performClick();  // the test's Start button
        StartLmsExamActivity exam = host.waitForScreen(StartLmsExamActivity.class, 5000);
        host.waitFor(5000, () -> text(exam, R.id.tv_question).length() > 0);
        // Questions arrive in no fixed order, so each is recognised by its opening text. Two right
        // answers and one wrong one give the 2 correct and 1 incorrect checked later.
        for (int i = 0; i < 3; i++) {
            String question = text(exam, R.id.tv_question);
            if (question.startsWith("What does len")) {
                find(exam.findViewById(R.id.linearlayout), "3").performClick();       // right
            } else if (question.startsWith("Python lists")) {
                find(exam.findViewById(R.id.linearlayout), "True").performClick();    // wrong
            } else {
                field(exam.findViewById(R.id.linearlayout)).setText("def");           // right
            }
            exam.findViewById(R.id.frame_next).performClick();
        }
        // Submit is an options-menu item, so it is clicked through the activity's shadow.
        shadowOf(exam).clickMenuItem(R.id.btn_submit);
        host.settle(500);
        // Settling lets the submission's answer arrive, and later(3) then runs the delayed step
        // that returns to the contents list.
        later(3);
        CourseContentsActivity contents = host.waitForScreen(CourseContentsActivity.class, 5000);
        JSONArray results = host.hub.data.getJSONArray("lms_test_results");
        // Exactly one stored result, and a fourth progress row now that the test counts as a
        // completed item.
        assertEquals(1, results.length());
        assertEquals(4, done("1"));

        // Position 3 is the test item; reopening it shows the recorded score.
        row(host, R.id.courses_recyclerview, 3).findViewById(R.id.cardview_courseList).performClick();
        host.waitForScreen(CourseContentDetails.class, 5000);
        assertTrue(shown() instanceof TestDetailsFragment);
        String score = text(host.current, R.id.tv_exam_graph_data);
        assertTrue(score, score.contains("Correct : 2") && score.contains("InCorrect : 1"));
        // Going back returns to the contents list, whose first row is awaited before Submit is
        // tapped.
        host.current.onBackPressed();
        contents = host.waitForScreen(CourseContentsActivity.class, 5000);
        row(host, R.id.courses_recyclerview, 0);

        // With all four items done, Submit now opens the rating screen.
        contents.findViewById(R.id.Submit_course).performClick();
        RateCourseActivity rate = host.waitForScreen(RateCourseActivity.class, 5000);
        // The comment is checked before the rating. With a comment but a rating of 0, a toast
        // refuses and no rating row is stored.
        rate.findViewById(R.id.btn_rate_course).performClick();
        assertEquals("Comment should not be empty.", String.valueOf(((TextInputLayout) rate.findViewById(R.id.txtip_usercomment)).getError()));
        ((EditText) rate.findViewById(R.id.edt_course_comment)).setText("Clear and short.");
        rate.findViewById(R.id.btn_rate_course).performClick();
        assertEquals("Please give rating to complete current course.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.hub.where("lms_ratings", "courseId", "1").length() == 0);
        ((RatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(4);
        rate.findViewById(R.id.btn_rate_course).performClick();
        host.settle(800); // until the rating's answer is handled: it posts the three-second step that later(3) runs
        later(3);
        StudentProfileNavigationActivity home = host.waitForScreen(StudentProfileNavigationActivity.class, 5000);
        // The rating is stored as the string 4.
        assertEquals("4", host.hub.where("lms_ratings", "courseId", "1").getJSONObject(0).getString("Rating"));
        // Back home, the student frame shows the course list with the first course marked
        // Completed.
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.frame_studentdata));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_studentdata) instanceof FragmentCourseList);
        assertEquals("Completed", ((TextView) row(host, R.id.courses_recyclerview, 0).findViewById(R.id.tv_course_progress)).getText().toString());
    }
}
