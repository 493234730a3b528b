/* Backend stand-in (see CampusHub): exams area: practice exams by category, online subject exams with scoring. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamApi {

    /** Negative marking: share of a wrong question's marks taken off, by the exam's negativeMarkingValue 0..3. */
    private static final double[] NEGATIVE_SHARE = {0, .25, .33, .50};
    private static final String[] NEGATIVE_TEXT = {"NA", "25%", "33%", "50%"};

    public static void register(CampusHub hub) {
        hub.route("category-list.php", params -> categories(hub, params));
        hub.route("exam-list.php", params -> practiceExams(hub, params));
        hub.route("exam-questions.php", params -> practiceQuestions(hub, params));
        hub.route("GetSubjectExamList.php", params -> onlineExams(hub, params));
        hub.route("GetExamQuestions.php", params -> onlineQuestions(hub, params));
        hub.route("SubmitExamResult.php", params -> submitOnline(hub, params));
    }

    // ---- practice exams (scored by the app itself) ----

    static JSONObject categories(CampusHub hub, Map<String, String> params) throws JSONException {
        if (hub.find("users", "username", CampusHub.need(params, "userid")) == null) {
            return CampusHub.fail("Unknown user");
        }
        JSONArray out = new JSONArray();
        JSONArray rows = hub.table("exam_categories");
        for (int i = 0; i < rows.length(); i++) {
            out.put(AuthApi.copy(rows.getJSONObject(i), "category", "uid"));
        }
        return CampusHub.ok().put("category", out);
    }

    static JSONObject practiceExams(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject category = hub.find("exam_categories", "category", CampusHub.need(params, "category"));
        if (category == null) {
            return CampusHub.fail("Unknown exam category");
        }
        JSONArray exams = hub.where("exam_practice", "categoryUid", category.getString("uid"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < exams.length(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            // one mark per question, as the app scores it
            String count = String.valueOf(hub.where("exam_practice_questions", "eid", exam.getString("uid")).length());
            out.put(AuthApi.copy(exam, "uid", "exam_name").put("totalQuestions", count).put("marks", count));
        }
        return CampusHub.ok().put("examlist", out);
    }

    static JSONObject practiceQuestions(CampusHub hub, Map<String, String> params) throws JSONException {
        String examId = CampusHub.need(params, "examid");
        if (hub.find("exam_practice", "uid", examId) == null) {
            return CampusHub.fail("Unknown exam");
        }
        JSONArray rows = hub.where("exam_practice_questions", "eid", examId);
        if (rows.length() == 0) {
            return CampusHub.fail("No questions for this exam");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(new JSONObject(rows.getJSONObject(i).toString()));
        }
        return CampusHub.ok().put("question", out);
    }

    // ---- online subject exams ----

    static JSONObject onlineExams(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "UserName");
        if (student(hub, user) == null) {
            return CampusHub.fail("Unknown student");
        }
        JSONArray exams = hub.where("exam_online", "AcaYearId", CampusHub.need(params, "AcaYearId"),
                "StreamId", CampusHub.need(params, "StreamId"), "SubjectId", CampusHub.need(params, "SubjectId"),
                "GroupId", CampusHub.need(params, "GroupId"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < exams.length(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            String examId = exam.getString("examId");
            JSONObject result = result(hub, examId, user);
            int negative = exam.getInt("negativeMarkingValue");
            JSONObject faculty = hub.find("users", "uid", exam.getString("CreatedBy"));
            out.put(AuthApi.copy(exam, "examId", "title", "description", "duration", "negativeMarkingValue",
                            "accessStartTime", "accessEndTime", "mobileAccess", "defaultAccess", "individualAccess")
                    .put("CreatedBy", faculty == null ? "" : faculty.getString("FirstName") + " " + faculty.getString("LastName"))
                    .put("marks", String.valueOf(totalMarks(hub.where("exam_online_questions", "examId", examId))))
                    .put("negativemarking", NEGATIVE_TEXT[negative])
                    .put("Date", examDate(exam))
                    .put("access", contains(exam.optJSONArray("closedFor"), user) ? "1" : "0")
                    .put("Status", result == null ? "0" : "1")
                    .put("UserScore", result == null ? "0" : String.valueOf(onlineScore(hub, exam, result)[4]))
                    .put("completionDate", result == null ? "" : result.optString("completionDate", examDate(exam))));
        }
        return CampusHub.ok().put("ExamList", out);
    }

    static JSONObject onlineQuestions(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "UserName");
        String examId = CampusHub.need(params, "examId");
        if (student(hub, user) == null) {
            return CampusHub.fail("Unknown student");
        }
        if (hub.find("exam_online", "examId", examId) == null) {
            return CampusHub.fail("Unknown exam");
        }
        if (result(hub, examId, user) != null) {
            return CampusHub.fail("You have already given this exam.");
        }
        JSONArray rows = hub.where("exam_online_questions", "examId", examId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(questionJson(rows.getJSONObject(i), "QueType", "QueText", "QueImg", "QueMarks", "Status"));
        }
        return CampusHub.ok().put("QuestionList", out);
    }

    static JSONObject submitOnline(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "UserName");
        String examId = CampusHub.need(params, "examId");
        String subjectId = CampusHub.need(params, "subjectId");
        JSONArray answers = parseAnswers(CampusHub.need(params, "performance"));
        if (student(hub, user) == null) {
            return CampusHub.fail("Unknown student");
        }
        JSONObject exam = hub.find("exam_online", "examId", examId);
        if (exam == null || !exam.getString("SubjectId").equals(subjectId)) {
            return CampusHub.fail("Unknown exam for this subject");
        }
        if (result(hub, examId, user) != null) {
            return CampusHub.fail("You have already submitted this exam.");
        }
        JSONObject result = new JSONObject().put("examId", examId).put("UserName", user).put("answers", answers)
                .put("completionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        int[] score = onlineScore(hub, exam, result); // also checks every question id belongs to the exam
        hub.table("exam_online_results").put(result);
        return CampusHub.ok().put("message", "Exam submitted. Your score is " + score[4] + ".");
    }

    // ---- helpers (also used by LmsApi) ----

    private static JSONObject student(CampusHub hub, String username) throws JSONException {
        JSONObject user = hub.find("users", "username", username);
        return user != null && "student".equals(user.getString("account")) ? user : null;
    }

    private static JSONObject result(CampusHub hub, String examId, String user) throws JSONException {
        JSONArray rows = hub.where("exam_online_results", "examId", examId, "UserName", user);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    private static int[] onlineScore(CampusHub hub, JSONObject exam, JSONObject result) throws JSONException {
        return score(hub.where("exam_online_questions", "examId", exam.getString("examId")),
                result.getJSONArray("answers"), NEGATIVE_SHARE[exam.getInt("negativeMarkingValue")]);
    }

    /** The exam's date: the seed gives it as days from the stand-in's start day (dayOffset). */
    private static String examDate(JSONObject exam) throws JSONException {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, exam.getInt("dayOffset"));
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    static boolean contains(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (value.equals(values.optString(i))) {
                return true;
            }
        }
        return false;
    }

    static int totalMarks(JSONArray questions) throws JSONException {
        int total = 0;
        for (int i = 0; i < questions.length(); i++) {
            total += questions.getJSONObject(i).getInt("marks");
        }
        return total;
    }

    /** The app's answer list: a JSON array of {"q": question id, "a": [marked answer ids or typed text]}. */
    static JSONArray parseAnswers(String text) {
        try {
            JSONArray answers = new JSONArray(text);
            for (int i = 0; i < answers.length(); i++) {
                answers.getJSONObject(i).getString("q");
                answers.getJSONObject(i).getJSONArray("a");
            }
            return answers;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid answers");
        }
    }

    /**
     * Scores the answers against the questions' key (rows {Uniqueid, type, marks, answers[{Uniqueid, text, correct}]}).
     * A choice question is right when the marked ids are exactly its correct ones, a ONE-WORD question when the typed
     * text matches an accepted answer (case ignored); unanswered questions count neither way. Returns
     * {total questions, solved, correct, incorrect, score}, score = right marks - share * wrong marks, rounded.
     */
    static int[] score(JSONArray questions, JSONArray answers, double negativeShare) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            ids.add(questions.getJSONObject(i).getString("Uniqueid"));
        }
        for (int i = 0; i < answers.length(); i++) {
            if (!ids.contains(answers.getJSONObject(i).getString("q"))) {
                throw new IllegalArgumentException("Unknown question " + answers.getJSONObject(i).getString("q"));
            }
        }
        int solved = 0, correct = 0, incorrect = 0, rightMarks = 0, wrongMarks = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            Set<String> marked = new HashSet<>();
            for (int k = 0; k < answers.length(); k++) {
                JSONObject answer = answers.getJSONObject(k);
                if (answer.getString("q").equals(question.getString("Uniqueid"))) {
                    JSONArray a = answer.getJSONArray("a");
                    for (int j = 0; j < a.length(); j++) {
                        if (!a.getString(j).trim().isEmpty()) {
                            marked.add(a.getString(j).trim());
                        }
                    }
                }
            }
            if (marked.isEmpty()) {
                continue;
            }
            solved++;
            Set<String> key = new HashSet<>();
            boolean oneWord = "ONE-WORD".equals(question.getString("type"));
            JSONArray options = question.getJSONArray("answers");
            for (int j = 0; j < options.length(); j++) {
                JSONObject option = options.getJSONObject(j);
                if (option.getBoolean("correct")) {
                    key.add(oneWord ? option.getString("text").trim().toUpperCase() : option.getString("Uniqueid"));
                }
            }
            boolean right;
            if (oneWord) {
                right = false;
                for (String typed : marked) {
                    right |= key.contains(typed.toUpperCase());
                }
            } else {
                right = marked.equals(key);
            }
            if (right) {
                correct++;
                rightMarks += question.getInt("marks");
            } else {
                incorrect++;
                wrongMarks += question.getInt("marks");
            }
        }
        int score = (int) Math.round(rightMarks - negativeShare * wrongMarks);
        return new int[]{questions.length(), solved, correct, incorrect, score};
    }

    /** A question row in the key names one screen reads; each answer's correctness as "T"/"F". */
    static JSONObject questionJson(JSONObject question, String typeKey, String textKey, String imageKey,
                                   String marksKey, String statusKey) throws JSONException {
        JSONArray answers = new JSONArray();
        JSONArray options = question.getJSONArray("answers");
        for (int j = 0; j < options.length(); j++) {
            JSONObject option = options.getJSONObject(j);
            answers.put(new JSONObject().put("Uniqueid", option.getString("Uniqueid")).put("Text", option.getString("text"))
                    .put("Image", option.getString("image")).put(statusKey, option.getBoolean("correct") ? "T" : "F"));
        }
        return new JSONObject().put("Uniqueid", question.getString("Uniqueid")).put(typeKey, question.getString("type"))
                .put(textKey, question.getString("text")).put(imageKey, question.getString("image"))
                .put(marksKey, question.getString("marks")).put("Answers", answers);
    }
}
