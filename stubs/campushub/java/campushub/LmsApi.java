/* Backend stand-in (see CampusHub): LMS area: a student's courses, contents with per-student progress, course tests, ratings. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LmsApi {

    public static void register(CampusHub hub) {
        hub.route("GetLmsCourses.php", params -> courses(hub, params));
        hub.route("GetCourseContents.php", params -> contents(hub, params));
        hub.route("UpdateCourseProgress.php", params -> progress(hub, params));
        hub.route("GetCourseTestQuestions.php", params -> testQuestions(hub, params));
        hub.route("LmsExamSubmit.php", params -> submitTest(hub, params));
        hub.route("UpdateLMSCourseRating.php", params -> rate(hub, params));
    }

    static JSONObject courses(CampusHub hub, Map<String, String> params) throws JSONException {
        String learner = CampusHub.need(params, "LearnerId");
        if (hub.find("users", "username", learner) == null) {
            return CampusHub.fail("Unknown learner");
        }
        JSONObject institute = hub.data.getJSONObject("institute");
        JSONArray courses = hub.where("lms_courses", "InstituteId", CampusHub.need(params, "InstituteId"),
                "AcaYearId", CampusHub.need(params, "AcaYearId"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            String courseId = course.getString("courseId");
            JSONObject faculty = hub.find("users", "uid", course.getString("createdBy"));
            out.put(AuthApi.copy(course, "courseId", "courseTitle", "description", "courseImg", "contents", "requirement",
                            "studentLearner")
                    .put("createdBy", faculty == null ? "" : faculty.getString("FirstName") + " " + faculty.getString("LastName"))
                    .put("facultyimg", faculty == null ? "" : faculty.getString("UserDp"))
                    .put("submittedStatus", status(hub, courseId, learner))
                    .put("Rating", averageRating(hub, courseId))
                    .put("InstiName", institute.getString("InstituteName"))
                    .put("Logo", institute.getString("InstituteLogo")));
        }
        return CampusHub.ok().put("CourseList", out);
    }

    static JSONObject contents(CampusHub hub, Map<String, String> params) throws JSONException {
        String courseId = CampusHub.need(params, "CourseId");
        String learner = CampusHub.need(params, "learnerid");
        if (hub.find("users", "username", learner) == null) {
            return CampusHub.fail("Unknown learner");
        }
        if (hub.find("lms_courses", "courseId", courseId) == null) {
            return CampusHub.fail("Unknown course");
        }
        List<String> done = done(hub, courseId, learner);
        JSONArray out = new JSONArray();
        for (JSONObject content : contentsOf(hub, courseId)) {
            JSONObject item = AuthApi.copy(content, "uniqueid", "type", "title", "description", "delay");
            if ("TEST".equals(content.getString("type"))) {
                String testId = content.getString("uniqueid");
                JSONArray questions = hub.where("lms_test_questions", "testId", testId);
                JSONObject result = testResult(hub, testId, learner);
                int[] score = result == null ? new int[]{questions.length(), 0, 0, 0, 0}
                        : ExamApi.score(questions, result.getJSONArray("answers"), 0);
                item.put("duration", content.getString("duration"))
                        .put("marks", String.valueOf(ExamApi.totalMarks(questions)))
                        .put("status", result == null ? 0 : 1)
                        .put("totalQue", String.valueOf(score[0])).put("solvedQue", String.valueOf(score[1]))
                        .put("unsolvedQue", String.valueOf(score[0] - score[1]))
                        .put("correct", String.valueOf(score[2])).put("incorrect", String.valueOf(score[3]));
            } else {
                item.put("url", content.getString("url"));
            }
            out.put(item);
        }
        return CampusHub.ok().put("Progress", String.join(",", done))
                .put("CourseStatus", status(hub, courseId, learner))
                .put("CourseContentDetails", out);
    }

    static JSONObject progress(CampusHub hub, Map<String, String> params) throws JSONException {
        String learner = CampusHub.need(params, "learnerId");
        String courseId = CampusHub.need(params, "courseuniqueId");
        String contentId = CampusHub.need(params, "contentId");
        if (hub.find("users", "username", learner) == null) {
            return CampusHub.fail("Unknown learner");
        }
        JSONArray found = hub.where("lms_contents", "courseId", courseId, "uniqueid", contentId);
        if (found.length() == 0) {
            return CampusHub.fail("Unknown content of this course");
        }
        if ("TEST".equals(found.getJSONObject(0).getString("type"))) {
            return CampusHub.fail("A test is completed by submitting it");
        }
        if (done(hub, courseId, learner).contains(contentId)) {
            return CampusHub.ok().put("message", "Content already completed");
        }
        markDone(hub, courseId, learner, contentId);
        return CampusHub.ok().put("message", "Progress updated");
    }

    static JSONObject testQuestions(CampusHub hub, Map<String, String> params) throws JSONException {
        String testId = CampusHub.need(params, "Examid");
        JSONObject test = hub.find("lms_contents", "uniqueid", testId);
        if (test == null || !"TEST".equals(test.getString("type"))) {
            return CampusHub.fail("Unknown test");
        }
        JSONArray rows = hub.where("lms_test_questions", "testId", testId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(ExamApi.questionJson(rows.getJSONObject(i), "Type", "Text", "Image", "Marks", "AnsStatus"));
        }
        return CampusHub.ok().put("QuestionList", out);
    }

    static JSONObject submitTest(CampusHub hub, Map<String, String> params) throws JSONException {
        String learner = CampusHub.need(params, "LearnerId");
        String testId = CampusHub.need(params, "Examid");
        String courseId = CampusHub.need(params, "courseuniqueId");
        JSONArray answers = ExamApi.parseAnswers(CampusHub.need(params, "UserAnswers"));
        if (hub.find("users", "username", learner) == null) {
            return CampusHub.fail("Unknown learner");
        }
        JSONArray found = hub.where("lms_contents", "courseId", courseId, "uniqueid", testId, "type", "TEST");
        if (found.length() == 0) {
            return CampusHub.fail("Unknown test of this course");
        }
        if (testResult(hub, testId, learner) != null) {
            return CampusHub.fail("Test already submitted");
        }
        int[] score = ExamApi.score(hub.where("lms_test_questions", "testId", testId), answers, 0);
        hub.table("lms_test_results").put(new JSONObject().put("learnerId", learner).put("testId", testId)
                .put("courseId", courseId).put("answers", answers).put("submittedOn", now()));
        markDone(hub, courseId, learner, testId);
        return CampusHub.ok().put("message", "Test submitted. Your score is " + score[4] + ".");
    }

    static JSONObject rate(CampusHub hub, Map<String, String> params) throws JSONException {
        String learner = CampusHub.need(params, "LearnerId");
        String courseId = CampusHub.need(params, "CourseId");
        String comment = CampusHub.need(params, "Comment");
        int rating;
        try {
            rating = Integer.parseInt(CampusHub.need(params, "Rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            return CampusHub.fail("Rating must be 1 to 5");
        }
        if (hub.find("users", "username", learner) == null) {
            return CampusHub.fail("Unknown learner");
        }
        if (hub.find("lms_courses", "courseId", courseId) == null) {
            return CampusHub.fail("Unknown course");
        }
        if (done(hub, courseId, learner).size() < contentsOf(hub, courseId).size()) {
            return CampusHub.fail("Please complete all the contents of the course first.");
        }
        JSONArray mine = hub.where("lms_ratings", "courseId", courseId, "learnerId", learner);
        JSONObject row = mine.length() > 0 ? mine.getJSONObject(0) : new JSONObject();
        if (mine.length() == 0) {
            hub.table("lms_ratings").put(row.put("courseId", courseId).put("learnerId", learner));
        }
        row.put("Rating", String.valueOf(rating)).put("Comment", comment).put("ratedOn", now());
        return CampusHub.ok().put("message", "Course completed");
    }

    // ---- helpers ----

    /** The course's contents ordered by uniqueid as text (the order CourseContentAdapter locks them in). */
    private static List<JSONObject> contentsOf(CampusHub hub, String courseId) throws JSONException {
        JSONArray rows = hub.where("lms_contents", "courseId", courseId);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        list.sort((a, b) -> a.optString("uniqueid").compareTo(b.optString("uniqueid")));
        return list;
    }

    /** The learner's completed content ids of the course, in content order. */
    private static List<String> done(CampusHub hub, String courseId, String learner) throws JSONException {
        List<String> done = new ArrayList<>();
        for (JSONObject content : contentsOf(hub, courseId)) {
            String id = content.getString("uniqueid");
            if (hub.where("lms_progress", "courseId", courseId, "learnerId", learner, "contentId", id).length() > 0) {
                done.add(id);
            }
        }
        return done;
    }

    private static void markDone(CampusHub hub, String courseId, String learner, String contentId) throws JSONException {
        if (hub.where("lms_progress", "courseId", courseId, "learnerId", learner, "contentId", contentId).length() == 0) {
            hub.table("lms_progress").put(new JSONObject().put("learnerId", learner).put("courseId", courseId)
                    .put("contentId", contentId).put("completedOn", now()));
        }
    }

    /** "0" not started, "1" in progress, "2" every content done, "3" completed (rated). */
    private static String status(CampusHub hub, String courseId, String learner) throws JSONException {
        if (hub.where("lms_ratings", "courseId", courseId, "learnerId", learner).length() > 0) {
            return "3";
        }
        int done = done(hub, courseId, learner).size();
        return done == 0 ? "0" : done < contentsOf(hub, courseId).size() ? "1" : "2";
    }

    private static String averageRating(CampusHub hub, String courseId) throws JSONException {
        JSONArray ratings = hub.where("lms_ratings", "courseId", courseId);
        double sum = 0;
        for (int i = 0; i < ratings.length(); i++) {
            sum += ratings.getJSONObject(i).getDouble("Rating");
        }
        return ratings.length() == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / ratings.length());
    }

    private static JSONObject testResult(CampusHub hub, String testId, String learner) throws JSONException {
        JSONArray rows = hub.where("lms_test_results", "testId", testId, "learnerId", learner);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
