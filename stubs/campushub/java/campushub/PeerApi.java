/* Backend stand-in (see CampusHub): peer learning area: global and local questions, answers, faculty marking, my posts. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PeerApi {

    /** Marks by this many faculty make an answer the accepted one (the app shows its banner and stops new answers). */
    private static final int RESOLVED = 5;
    private static final int ANSWER_PAGE = 10;

    public static void register(CampusHub hub) {
        hub.route("getpostsGamma.php", params -> questions(hub, params));
        hub.route("posts.php", params -> postQuestion(hub, params));
        hub.route("getanswersAlpha.php", params -> answers(hub, params));
        hub.route("postanswer.php", params -> postAnswer(hub, params));
        hub.route("MarkAnsStatus.php", params -> mark(hub, params));
        hub.route("myquestions404.php", params -> myQuestions(hub, params));
        hub.route("PLQuestionStatus.php", params -> questionStatus(hub, params));
        hub.route("updatequestion.php", params -> updateQuestion(hub, params));
        hub.route("myanswers404.php", params -> myAnswers(hub, params));
    }

    /** Approved questions of the community newer than latestpostid, newest first. */
    static JSONObject questions(CampusHub hub, Map<String, String> params) throws JSONException {
        String viewer = CampusHub.need(params, "vmuserid");
        String type = CampusHub.need(params, "type");
        String plstream = CampusHub.need(params, "plstream");
        long latest = number(CampusHub.need(params, "latestpostid"));
        if (hub.find("users", "username", viewer) == null) {
            return CampusHub.fail("Unknown user");
        }
        JSONArray rows;
        if ("global".equals(type)) {
            rows = hub.where("pl_questions", "type", "global", "plstream", plstream, "status", "Approved");
        } else if ("local".equals(type)) {
            rows = hub.where("pl_questions", "type", "local", "plstream", plstream, "status", "Approved",
                    "institute_id", CampusHub.need(params, "institute_id"),
                    "academic_year", CampusHub.need(params, "academic_year"));
        } else {
            return CampusHub.fail("Unknown question type");
        }
        JSONArray out = new JSONArray();
        for (JSONObject question : newestFirst(rows, "pid", latest)) {
            JSONObject author = hub.find("users", "username", question.getString("vmuserid"));
            out.put(new JSONObject().put("pid", question.getString("pid")).put("username", name(author))
                    .put("userrole", author.getString("account")).put("userdp", author.optString("UserDp"))
                    .put("subject", question.getString("subject")).put("institute", instituteUrl(hub))
                    .put("timestamp", question.getString("timestamp"))
                    .put("count", String.valueOf(hub.where("pl_answers", "pid", question.getString("pid")).length()))
                    .put("answered", answered(hub, question, viewer)).put("userid", question.getString("vmuserid")));
        }
        return CampusHub.ok().put("Posts", out);
    }

    static JSONObject postQuestion(CampusHub hub, Map<String, String> params) throws JSONException {
        String author = CampusHub.need(params, "vmuserid");
        String type = CampusHub.need(params, "type");
        String subject = CampusHub.need(params, "subject");
        if (hub.find("users", "username", author) == null) {
            return CampusHub.fail("Unknown user");
        }
        if (!"global".equals(type) && !"local".equals(type)) {
            return CampusHub.fail("Unknown question type");
        }
        if (subject.length() < 10) {
            return CampusHub.fail("Question should not be less than 10 characters.");
        }
        JSONObject question = new JSONObject().put("pid", hub.nextId("pl_questions", "pid")).put("vmuserid", author)
                .put("type", type).put("subject", subject).put("plstream", CampusHub.need(params, "plstream"))
                .put("institute_id", CampusHub.need(params, "institute_id"))
                .put("academic_year", CampusHub.need(params, "academic_year"))
                .put("status", "Approved").put("timestamp", now());
        hub.table("pl_questions").put(question);
        return CampusHub.ok().put("message", "Question posted successfully.");
    }

    /** A page of a question's answers after latestresponseid, oldest first; only for its author or one who answered it. */
    static JSONObject answers(CampusHub hub, Map<String, String> params) throws JSONException {
        String viewer = CampusHub.need(params, "username");
        long latest = number(CampusHub.need(params, "latestresponseid"));
        JSONObject question = hub.find("pl_questions", "pid", CampusHub.need(params, "pid"));
        if (question == null) {
            return CampusHub.fail("Unknown question");
        }
        if (hub.find("users", "username", viewer) == null) {
            return CampusHub.fail("Unknown user");
        }
        if (!viewer.equals(question.getString("vmuserid")) && "0".equals(answered(hub, question, viewer))) {
            return CampusHub.fail("Please post your answer first to access others.");
        }
        List<JSONObject> page = newestFirst(hub.where("pl_answers", "pid", question.getString("pid")), "responseid", latest);
        Collections.reverse(page);
        JSONArray out = new JSONArray();
        for (JSONObject answer : page.subList(0, Math.min(ANSWER_PAGE, page.size()))) {
            JSONObject author = hub.find("users", "username", answer.getString("vmuserid"));
            JSONArray spam = answer.getJSONArray("spamMarks");
            JSONArray best = answer.getJSONArray("bestMarks");
            out.put(new JSONObject().put("answer", answer.getString("answer")).put("username", name(author))
                    .put("userrole", author.getString("account")).put("institute", instituteUrl(hub))
                    .put("timestamp", answer.getString("timestamp")).put("userdp", author.optString("UserDp"))
                    .put("responseid", answer.getString("responseid"))
                    .put("spamStatus", ExamApi.contains(spam, viewer) ? "1" : "0")
                    .put("bestAnswerStatus", ExamApi.contains(best, viewer) ? "1" : "0")
                    .put("spamMarkFacultyList", join(hub, spam, false)).put("bestAnsMarkFacultyList", join(hub, best, false))
                    .put("totalspamCount", String.valueOf(spam.length()))
                    .put("totalBestAnswerCount", String.valueOf(best.length()))
                    .put("spamAnsMarkFacultyListDp", join(hub, spam, true))
                    .put("bestAnsMarkFacultyListDp", join(hub, best, true)));
        }
        return CampusHub.ok().put("Answers", out);
    }

    static JSONObject postAnswer(CampusHub hub, Map<String, String> params) throws JSONException {
        String author = CampusHub.need(params, "vmuserid");
        String text = CampusHub.need(params, "answer");
        JSONObject question = hub.find("pl_questions", "pid", CampusHub.need(params, "postid"));
        if (hub.find("users", "username", author) == null) {
            return CampusHub.fail("Unknown user");
        }
        if (question == null || !"Approved".equals(question.getString("status"))) {
            return CampusHub.fail("This question is not open for answers.");
        }
        JSONArray answers = hub.where("pl_answers", "pid", question.getString("pid"));
        for (int i = 0; i < answers.length(); i++) {
            if (answers.getJSONObject(i).getJSONArray("bestMarks").length() >= RESOLVED) {
                return CampusHub.fail("This question is resolved as one answer is already marked as correct one.");
            }
        }
        if (text.length() < 5) {
            return CampusHub.fail("Answer should not be less than 5 characters.");
        }
        hub.table("pl_answers").put(new JSONObject().put("responseid", hub.nextId("pl_answers", "responseid"))
                .put("pid", question.getString("pid")).put("vmuserid", author).put("answer", text)
                .put("timestamp", now()).put("spamMarks", new JSONArray()).put("bestMarks", new JSONArray()));
        return CampusHub.ok().put("message", "Answer posted successfully.");
    }

    /** A faculty marks an answer: (spamStatus, bestanswerStatus) best (0,1), undo best (0,2), spam (1,0), not spam (2,0). */
    static JSONObject mark(CampusHub hub, Map<String, String> params) throws JSONException {
        String facultyId = CampusHub.need(params, "userid");
        String spamStatus = CampusHub.need(params, "spamStatus");
        String bestStatus = CampusHub.need(params, "bestanswerStatus");
        JSONObject faculty = hub.find("users", "username", facultyId);
        if (faculty == null || !"faculty".equals(faculty.getString("account"))
                || !"faculty".equalsIgnoreCase(CampusHub.need(params, "account"))) {
            return CampusHub.fail("Only faculty can mark answers.");
        }
        JSONArray found = hub.where("pl_answers", "pid", CampusHub.need(params, "postid"),
                "responseid", CampusHub.need(params, "responseid"));
        if (found.length() == 0) {
            return CampusHub.fail("Unknown answer");
        }
        JSONObject answer = found.getJSONObject(0);
        JSONArray spam = answer.getJSONArray("spamMarks");
        JSONArray best = answer.getJSONArray("bestMarks");
        String pair = spamStatus + "," + bestStatus;
        switch (pair) {
            case "0,1":
                if (ExamApi.contains(best, facultyId)) {
                    return CampusHub.fail("You have already marked this answer as best answer.");
                }
                answer.put("spamMarks", without(spam, facultyId)).put("bestMarks", best.put(facultyId));
                return CampusHub.ok().put("message", "Answer marked as best answer.");
            case "0,2":
                if (!ExamApi.contains(best, facultyId)) {
                    return CampusHub.fail("You have not marked this answer as best answer.");
                }
                answer.put("bestMarks", without(best, facultyId));
                return CampusHub.ok().put("message", "Best answer mark removed.");
            case "1,0":
                if (ExamApi.contains(spam, facultyId)) {
                    return CampusHub.fail("You have already marked this answer as spam.");
                }
                answer.put("bestMarks", without(best, facultyId)).put("spamMarks", spam.put(facultyId));
                return CampusHub.ok().put("message", "Answer marked as spam.");
            case "2,0":
                if (!ExamApi.contains(spam, facultyId)) {
                    return CampusHub.fail("You have not marked this answer as spam.");
                }
                answer.put("spamMarks", without(spam, facultyId));
                return CampusHub.ok().put("message", "Answer marked as not spam.");
            default:
                return CampusHub.fail("Unknown answer status");
        }
    }

    /** The user's own questions of any status newer than latestpostid, newest first. */
    static JSONObject myQuestions(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "vmuserid");
        long latest = number(CampusHub.need(params, "latestpostid"));
        if (hub.find("users", "username", user) == null) {
            return CampusHub.fail("Unknown user");
        }
        JSONArray out = new JSONArray();
        for (JSONObject question : newestFirst(hub.where("pl_questions", "vmuserid", user), "pid", latest)) {
            out.put(ownQuestion(hub, question).put("userid", user));
        }
        return CampusHub.ok().put("Posts", out);
    }

    static JSONObject questionStatus(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "vmuserid");
        JSONArray found = hub.where("pl_questions", "pid", CampusHub.need(params, "postid"), "vmuserid", user);
        if (found.length() == 0) {
            return CampusHub.fail("No such question of yours.");
        }
        return ownQuestion(hub, found.getJSONObject(0)).put("vmuserid", user).put("success", true);
    }

    static JSONObject updateQuestion(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject question = hub.find("pl_questions", "pid", CampusHub.need(params, "pid"));
        String text = CampusHub.need(params, "updatedquestion");
        if (question == null) {
            return CampusHub.fail("Unknown question");
        }
        if (hub.where("pl_answers", "pid", question.getString("pid")).length() > 0) {
            return CampusHub.fail("Someone has already answered this question, so it can not be edited.");
        }
        if (text.length() < 10) {
            return CampusHub.fail("Question should not be less than 10 characters.");
        }
        question.put("subject", text);
        return CampusHub.ok().put("message", "Question updated successfully.");
    }

    /** The user's own answers newer than latestanswerid, newest first, with their question. */
    static JSONObject myAnswers(CampusHub hub, Map<String, String> params) throws JSONException {
        String user = CampusHub.need(params, "vmuserid");
        long latest = number(CampusHub.need(params, "latestanswerid"));
        if (hub.find("users", "username", user) == null) {
            return CampusHub.fail("Unknown user");
        }
        JSONArray out = new JSONArray();
        for (JSONObject answer : newestFirst(hub.where("pl_answers", "vmuserid", user), "responseid", latest)) {
            JSONObject question = hub.find("pl_questions", "pid", answer.getString("pid"));
            out.put(new JSONObject().put("uid", answer.getString("responseid")).put("subject", question.getString("subject"))
                    .put("timestamp", answer.getString("timestamp")).put("answer", answer.getString("answer"))
                    .put("type", question.getString("type")));
        }
        return CampusHub.ok().put("Answers", out);
    }

    // ---- helpers ----

    private static JSONObject ownQuestion(CampusHub hub, JSONObject question) throws JSONException {
        return AuthApi.copy(question, "pid", "timestamp", "subject", "type", "status")
                .put("count", String.valueOf(hub.where("pl_answers", "pid", question.getString("pid")).length()))
                .put("answered", answered(hub, question, question.getString("vmuserid")));
    }

    /** "1" when the user has answered the question, else "0". */
    private static String answered(CampusHub hub, JSONObject question, String user) throws JSONException {
        return hub.where("pl_answers", "pid", question.getString("pid"), "vmuserid", user).length() > 0 ? "1" : "0";
    }

    /** The rows whose numeric id is above the given one, highest id first. */
    private static List<JSONObject> newestFirst(JSONArray rows, String idKey, long above) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (number(rows.getJSONObject(i).getString(idKey)) > above) {
                list.add(rows.getJSONObject(i));
            }
        }
        list.sort((a, b) -> Long.compare(number(b.optString(idKey)), number(a.optString(idKey))));
        return list;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid id " + value);
        }
    }

    private static String name(JSONObject user) throws JSONException {
        return user.getString("FirstName") + " " + user.getString("LastName");
    }

    private static String instituteUrl(CampusHub hub) throws JSONException {
        return hub.data.getJSONObject("institute").getString("InstituteUrl");
    }

    /** The marking faculty's names, or their pictures, as the comma lists the app splits. */
    private static String join(CampusHub hub, JSONArray usernames, boolean pictures) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < usernames.length(); i++) {
            JSONObject user = hub.find("users", "username", usernames.getString(i));
            out.add(pictures ? user.optString("UserDp") : name(user));
        }
        return String.join(",", out);
    }

    private static JSONArray without(JSONArray values, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < values.length(); i++) {
            if (!value.equals(values.optString(i))) {
                out.put(values.opt(i));
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
