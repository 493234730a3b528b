/* Backend stand-in (see CampusHub): the student's screens: profile, subjects, sessions, assignments, feedback, leaderboard, help desk, summary. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StudentApi {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ASSIGNED_ON = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm:ss", Locale.US);

    public static void register(CampusHub hub) {
        hub.route("PersonalDetails.php", params -> refreshProfile(hub, params));
        hub.route("UpdateStudentDetails.php", params -> editProfile(hub, params));
        hub.route("UpdateAppId.php", params -> updateAppId(hub, params));
        hub.route("StudentSubjectList.php", params -> subjectList(hub, params));
        hub.route("PerformanceDetails.php", params -> performance(hub, params));
        hub.route("SubjectPlanning.php", params -> subjectPlanning(hub, params));
        hub.route("/app/student1/SessionDetails.php", params -> daySessions(hub, params));
        hub.route("AssignmentList.php", params -> assignments(hub, params));
        hub.route("FeedbackList.php", params -> feedbackList(hub, params));
        hub.route("FeedbackQuestions.php", params -> feedbackQuestions(hub, params));
        hub.route("StudentFeedbackSubmission.php", params -> submitFeedback(hub, params));
        hub.route("StudentPointSystem.php", params -> leaderboard(hub, params));
        hub.route("CreditHistory.php", params -> creditHistory(hub, params));
        hub.route("QueryList.php", params -> queryList(hub, params));
        hub.route("HelpDesk.php", params -> postQuery(hub, params));
        hub.route("/app/student1/getInstituteStatement.php", params -> statement(hub, params));
    }

    // ---- profile ----

    static JSONObject refreshProfile(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = student(hub, CampusHub.need(params, "username"));
        JSONObject institute = hub.data.getJSONObject("institute");
        return CampusHub.ok().put("firstname", user.getString("FirstName")).put("lastname", user.getString("LastName"))
                .put("instituteName", institute.getString("InstituteName")).put("instituteURL", institute.getString("InstituteUrl"))
                .put("mobileNumber", user.getString("MobileNumber")).put("emailId", user.getString("EmailId"))
                .put("dob", user.getString("DOB")).put("prn", user.getString("PRNno")).put("userDp", user.getString("UserDp"));
    }

    static JSONObject editProfile(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = student(hub, CampusHub.need(params, "username"));
        String mobile = CampusHub.need(params, "mobilenumber");
        String email = CampusHub.need(params, "emailid");
        String dob = CampusHub.need(params, "dateofbirth");
        if (!mobile.matches("\\d{10,13}")) {
            return CampusHub.fail("Invalid mobile number.");
        }
        if (date(dob) == null || date(dob).isAfter(LocalDate.now())) {
            return CampusHub.fail("Invalid date of birth.");
        }
        JSONObject owner = hub.find("users", "EmailId", email);
        if (owner != null && owner != user) {
            return CampusHub.fail("This email id is registered with another account.");
        }
        user.put("MobileNumber", mobile).put("EmailId", email).put("DOB", dob);
        return CampusHub.ok().put("message", "Profile updated successfully.");
    }

    /** The messaging id of the device, sent by the student and the faculty home alike. */
    static JSONObject updateAppId(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = hub.find("users", "username", CampusHub.need(params, "username"));
        if (user == null) {
            return CampusHub.fail("Unknown user");
        }
        user.put("appId", CampusHub.need(params, "appId")).put("appVersion", CampusHub.need(params, "appVersion"));
        return CampusHub.ok();
    }

    // ---- subjects, performance, planning, sessions ----

    static JSONObject subjectList(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        JSONArray semesters = new JSONArray();
        for (JSONObject[] enrolled : groups(hub, username, CampusHub.need(params, "acayr"))) {
            JSONObject group = enrolled[1];
            JSONArray subjects = new JSONArray();
            JSONArray rows = hub.where("student_subjects", "GroupId", group.getString("GroupId"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject subject = rows.getJSONObject(i);
                boolean practical = subject.getString("Type").equalsIgnoreCase("Practical");
                JSONObject batch = hub.find("student_batches", "BatchId", enrolled[0].getString("BatchId"));
                subjects.put(new JSONObject().put("SubjectId", subject.getString("SubjectId"))
                        .put("subject_name", subject.getString("SubjectName")).put("Type", subject.getString("Type"))
                        .put("StreamId", group.getString("StreamId")).put("GroupId", group.getString("GroupId"))
                        .put("buid", practical ? batch.getString("BatchId") : "0")
                        .put("batch", practical ? batch.getString("BatchName") : ""));
            }
            semesters.put(new JSONObject().put("SemesterName", group.getString("SemesterName")).put("SemesterSubject", subjects));
        }
        return CampusHub.ok().put("SemesterData", semesters);
    }

    /** Assessment marks of one subject of the student's group (param semester is the group id). */
    static JSONObject performance(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        JSONObject subject = subject(hub, username, CampusHub.need(params, "acayear"), CampusHub.need(params, "semester"),
                CampusHub.need(params, "subject_id"));
        JSONArray rows = hub.where("subject_assessments", "username", username, "SubjectId", subject.getString("SubjectId"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            int score = Integer.parseInt(row.getString("Score"));
            int total = Integer.parseInt(row.getString("TotalMarks"));
            out.put(new JSONObject().put("SubjectName", subject.getString("SubjectName")).put("Score", String.valueOf(score))
                    .put("ExamName", row.getString("ExamName")).put("StartDate", row.getString("StartDate"))
                    .put("Status", score * 100 >= total * 40 ? "Pass" : "Fail").put("Total Marks", String.valueOf(total)));
        }
        return CampusHub.ok().put("StudentPerformance", out);
    }

    /** The subject's sessions (a practical's only for the batch sent) with the student's attendance in each. */
    static JSONObject subjectPlanning(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        String groupId = CampusHub.need(params, "groupId");
        JSONObject subject = subject(hub, username, CampusHub.need(params, "acayearId"), groupId, CampusHub.need(params, "subjectId"));
        if (!hub.find("student_groups", "GroupId", groupId).getString("StreamId").equals(CampusHub.need(params, "streamId"))) {
            return CampusHub.fail("The subject is not taught in this stream.");
        }
        String batch = CampusHub.need(params, "buid");
        List<JSONObject> sessions = sorted(hub.where("sessions", "subject", subject.getString("SubjectId"), "group", groupId));
        int present = 0;
        int absent = 0;
        JSONArray out = new JSONArray();
        for (JSONObject session : sessions) {
            if (!session.getString("type").equalsIgnoreCase("Theory") && !session.getString("batch").equals(batch)) {
                continue;
            }
            String status = attendance(hub, session, username);
            present += status.equals("Present") ? 1 : 0;
            absent += status.equals("Absent") ? 1 : 0;
            String topic = session.getString("proposedTopic");
            out.put(new JSONObject().put("SerialNo", String.valueOf(out.length() + 1)).put("ProposedDate", session.getString("date"))
                    .put("Time", hhmm(session.getString("startTime")) + " - " + hhmm(session.getString("endTime")))
                    .put("ConceptList", topic.isEmpty() ? "null" : topic).put("ProposedContent", session.getString("proposedContent"))
                    .put("CompletionDate", session.getString("completionDate")).put("Attendacnce", status)
                    .put("CompletedTopic", session.getString("completionTopic"))
                    .put("CompletedSyllabus", session.getString("completionContent")));
        }
        String percentage = present + absent == 0 ? "0" : number(present * 100.0 / (present + absent));
        return CampusHub.ok().put("AttendanceData", new JSONObject().put("AbsentSessions", String.valueOf(absent))
                .put("PresentSessions", String.valueOf(present)).put("AttendancePercentage", percentage)).put("SessionDetails", out);
    }

    /** The student's sessions (own groups, own batch for practicals) on the date sent. */
    static JSONObject daySessions(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        String date = CampusHub.need(params, "date");
        if (date(date) == null) {
            return CampusHub.fail("Invalid date " + date);
        }
        List<JSONObject[]> groups = groups(hub, username, CampusHub.need(params, "acayr"));
        if (groups.isEmpty()) {
            return CampusHub.fail("No semester is assigned for the selected academic year.");
        }
        List<JSONObject> sessions = new ArrayList<>();
        for (JSONObject[] enrolled : groups) {
            JSONArray rows = hub.where("sessions", "group", enrolled[1].getString("GroupId"), "date", date);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject session = rows.getJSONObject(i);
                if (session.getString("type").equalsIgnoreCase("Theory") || session.getString("batch").equals(enrolled[0].getString("BatchId"))) {
                    sessions.add(session);
                }
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject session : sorted(new JSONArray(sessions))) {
            JSONObject subject = hub.find("student_subjects", "SubjectId", session.getString("subject"));
            out.put(new JSONObject().put("Subject", subject.getString("SubjectName"))
                    .put("StartTime", session.getString("startTime") + ".000000").put("EndTime", session.getString("endTime") + ".000000")
                    .put("Type", session.getString("type")).put("Attendance", attendance(hub, session, username)));
        }
        return CampusHub.ok().put("SessionDetails", out);
    }

    // ---- assignments and feedback ----

    static JSONObject assignments(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        JSONArray out = new JSONArray();
        for (JSONObject[] enrolled : groups(hub, username, CampusHub.need(params, "acayr"))) {
            JSONArray list = new JSONArray();
            for (JSONObject subject : subjectsOf(hub, enrolled[1])) {
                JSONArray rows = hub.where("student_assignments", "SubjectId", subject.getString("SubjectId"));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    list.put(new JSONObject().put("Subject", subject.getString("SubjectName")).put("Title", row.getString("Title"))
                            .put("ExamName", row.getString("ExamName"))
                            .put("AssignedOn", LocalDateTime.parse(row.getString("AssignedOn"), STAMP).format(ASSIGNED_ON))
                            .put("AssignmentURL", row.getString("AssignmentURL")).put("SubmissionDate", row.getString("SubmissionDate")));
                }
            }
            out.put(new JSONObject().put("semesterName", enrolled[1].getString("SemesterName"))
                    .put("streamName", hub.find("streams", "Id", enrolled[1].getString("StreamId")).getString("Name"))
                    .put("semesterAssignment", list));
        }
        return CampusHub.ok().put("AssignmentList", out);
    }

    /** The feedback forms of the student's subjects that the student has not given yet. */
    static JSONObject feedbackList(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        JSONArray out = new JSONArray();
        for (JSONObject[] enrolled : groups(hub, username, CampusHub.need(params, "acayr"))) {
            JSONArray list = new JSONArray();
            for (JSONObject subject : subjectsOf(hub, enrolled[1])) {
                JSONArray forms = hub.where("feedback_forms", "SubjectId", subject.getString("SubjectId"));
                for (int i = 0; i < forms.length(); i++) {
                    JSONObject form = forms.getJSONObject(i);
                    if (hub.where("feedback_answers", "fid", form.getString("id"), "username", username).length() == 0) {
                        list.put(new JSONObject().put("Semester", enrolled[1].getString("SemesterName"))
                                .put("Subject", subject.getString("SubjectName")).put("id", form.getString("id"))
                                .put("feedbackStartdate", form.getString("startDate")).put("feedbackEnddate", form.getString("endDate")));
                    }
                }
            }
            out.put(new JSONObject().put("semesterName", enrolled[1].getString("SemesterName")).put("semesterFeedback", list));
        }
        return CampusHub.ok().put("FeedbackList", out);
    }

    static JSONObject feedbackQuestions(CampusHub hub, Map<String, String> params) throws JSONException {
        String fid = CampusHub.need(params, "fid");
        if (hub.find("feedback_forms", "id", fid) == null) {
            return CampusHub.fail("Unknown feedback form " + fid);
        }
        return CampusHub.ok().put("question", hub.where("feedback_questions", "fid", fid));
    }

    /** Stores the answers (fdata: [{"que_id":"..","user_ans":"1".."5"}, ...]) once per student and form. */
    static JSONObject submitFeedback(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = student(hub, CampusHub.need(params, "userid")).getString("username");
        JSONObject form = hub.find("feedback_forms", "id", CampusHub.need(params, "fid"));
        if (form == null) {
            return CampusHub.fail("Unknown feedback form " + params.get("fid"));
        }
        String fid = form.getString("id");
        JSONObject subject = hub.find("student_subjects", "SubjectId", form.getString("SubjectId"));
        if (hub.where("student_enrolments", "username", username, "GroupId", subject.getString("GroupId")).length() == 0) {
            return CampusHub.fail("This feedback is not assigned to you.");
        }
        String today = LocalDate.now().toString();
        if (today.compareTo(form.getString("startDate")) < 0 || today.compareTo(form.getString("endDate")) > 0) {
            return CampusHub.fail("This feedback is not open.");
        }
        if (hub.where("feedback_answers", "fid", fid, "username", username).length() > 0) {
            return CampusHub.fail("Feedback already submitted.");
        }
        JSONArray answers = new JSONArray(CampusHub.need(params, "fdata"));
        if (answers.length() != hub.where("feedback_questions", "fid", fid).length()) {
            return CampusHub.fail("Answer every question of the feedback.");
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (hub.where("feedback_questions", "fid", fid, "uid", answer.getString("que_id")).length() == 0
                    || !answer.getString("user_ans").matches("[1-5]")) {
                return CampusHub.fail("Invalid answer for question " + answer.getString("que_id"));
            }
        }
        String now = LocalDateTime.now().format(STAMP);
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            hub.table("feedback_answers").put(new JSONObject().put("fid", fid).put("username", username)
                    .put("que_id", answer.getString("que_id")).put("user_ans", answer.getString("user_ans")).put("submittedOn", now));
        }
        return CampusHub.ok();
    }

    // ---- leaderboard and credits ----

    /** Two callers: LeaderboardActivity (username, acayr, instituteId: one tab per group) and FragmentLearderBoard (ay, ag, streamId). */
    static JSONObject leaderboard(CampusHub hub, Map<String, String> params) throws JSONException {
        if (!params.containsKey("username")) {
            return batchmates(hub, params);
        }
        String username = student(hub, CampusHub.need(params, "username")).getString("username");
        if (!hub.data.getJSONObject("institute").getString("InstituteId").equals(CampusHub.need(params, "instituteId"))) {
            return CampusHub.fail("Unknown institute");
        }
        String myScore = String.valueOf(points(hub, username));
        List<JSONObject[]> groups = groups(hub, username, CampusHub.need(params, "acayr"));
        if (groups.isEmpty()) {
            return CampusHub.fail("No group is assigned to you for the selected academic year.").put("myScore", myScore);
        }
        JSONArray tabs = new JSONArray();
        for (JSONObject[] enrolled : groups) {
            tabs.put(leaders(hub, enrolled[1].getString("GroupName"), hub.where("student_enrolments", "GroupId", enrolled[1].getString("GroupId"))));
            JSONObject batch = hub.find("student_batches", "BatchId", enrolled[0].getString("BatchId"));
            tabs.put(leaders(hub, enrolled[1].getString("GroupName") + " " + batch.getString("BatchName"),
                    hub.where("student_enrolments", "BatchId", batch.getString("BatchId"))));
        }
        return CampusHub.ok().put("myScore", myScore).put("leaderBoardList", tabs);
    }

    /** The group's students with at least 100 credits, highest first. */
    private static JSONObject leaders(CampusHub hub, String name, JSONArray members) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject user : ranked(hub, members)) {
            int points = points(hub, user.getString("username"));
            if (points >= 100) {
                out.put(new JSONObject().put("Name", user.getString("FirstName") + " " + user.getString("LastName"))
                        .put("displayPic", user.getString("UserDp")).put("Points", String.valueOf(points)));
            }
        }
        return new JSONObject().put("groupName", name).put("LeadersArray", out);
    }

    private static JSONObject batchmates(CampusHub hub, Map<String, String> params) throws JSONException {
        String year = CampusHub.need(params, "ay");
        String semester = CampusHub.need(params, "ag");
        String stream = CampusHub.need(params, "streamId");
        JSONArray members = new JSONArray();
        JSONArray groups = hub.where("student_groups", "AcaYearId", year, "SemesterId", semester, "StreamId", stream);
        if (groups.length() == 0) {
            return CampusHub.fail("No students in this semester.");
        }
        for (int i = 0; i < groups.length(); i++) {
            JSONArray rows = hub.where("student_enrolments", "GroupId", groups.getJSONObject(i).getString("GroupId"));
            for (int k = 0; k < rows.length(); k++) {
                members.put(rows.get(k));
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject user : ranked(hub, members)) {
            out.put(new JSONObject().put("Name", user.getString("FirstName") + " " + user.getString("LastName"))
                    .put("UserDp", user.getString("UserDp")).put("Points", String.valueOf(points(hub, user.getString("username")))));
        }
        return CampusHub.ok().put("BatchmatesPoints", out);
    }

    /** The users of the enrolment rows, each once, by points highest first. */
    private static List<JSONObject> ranked(CampusHub hub, JSONArray enrolments) throws JSONException {
        List<JSONObject> users = new ArrayList<>();
        for (int i = 0; i < enrolments.length(); i++) {
            JSONObject user = hub.find("users", "username", enrolments.getJSONObject(i).getString("username"));
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        List<int[]> order = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            order.add(new int[]{points(hub, users.get(i).getString("username")), i});
        }
        order.sort((a, b) -> b[0] - a[0]);
        List<JSONObject> out = new ArrayList<>();
        for (int[] entry : order) {
            out.add(users.get(entry[1]));
        }
        return out;
    }

    static int points(CampusHub hub, String username) throws JSONException {
        JSONArray rows = hub.where("points_history", "username", username);
        int total = 0;
        for (int i = 0; i < rows.length(); i++) {
            int points = Integer.parseInt(rows.getJSONObject(i).getString("points"));
            total += rows.getJSONObject(i).getString("operation").equals("SUB") ? -points : points;
        }
        return total;
    }

    /** The user's credit history (students and faculty), newest first. */
    static JSONObject creditHistory(CampusHub hub, Map<String, String> params) throws JSONException {
        String username = CampusHub.need(params, "useruniqueId");
        if (hub.find("users", "username", username) == null) {
            return CampusHub.fail("Unknown user");
        }
        List<JSONObject> rows = list(hub.where("points_history", "username", username));
        rows.sort((a, b) -> b.optString("timestamp").compareTo(a.optString("timestamp")));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(AuthApi.copy(row, "details", "operation", "points", "timestamp"));
        }
        return CampusHub.ok().put("HistoryList", out);
    }

    // ---- help desk (students and faculty) ----

    static JSONObject queryList(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = helpdeskUser(hub, CampusHub.need(params, "username"));
        List<JSONObject> rows = list(hub.where("helpdesk_queries", "username", user.getString("username")));
        rows.sort((a, b) -> Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id")));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(AuthApi.copy(row, "type", "Subject", "Status", "Date", "Comment"));
        }
        return user.getString("account").equals("student")
                ? CampusHub.ok().put("account", "student").put("QueryList", out)
                : CampusHub.ok().put("FacultyQuery", out);
    }

    static JSONObject postQuery(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = helpdeskUser(hub, CampusHub.need(params, "username"));
        String type = CampusHub.need(params, "type");
        if (!type.equalsIgnoreCase("Query") && !type.equalsIgnoreCase("idea")) {
            return CampusHub.fail("Unknown type " + type);
        }
        hub.table("helpdesk_queries").put(new JSONObject().put("id", hub.nextId("helpdesk_queries", "id"))
                .put("username", user.getString("username")).put("type", type.equalsIgnoreCase("idea") ? "idea" : "Query")
                .put("Subject", CampusHub.need(params, "subject")).put("Description", CampusHub.need(params, "description"))
                .put("Status", "Open").put("Date", LocalDate.now().toString()).put("Comment", ""));
        return CampusHub.ok().put("account", user.getString("account"));
    }

    private static JSONObject helpdeskUser(CampusHub hub, String username) throws JSONException {
        JSONObject user = hub.find("users", "username", username);
        if (user == null || !(user.getString("account").equals("student") || user.getString("account").equals("faculty"))) {
            throw new IllegalArgumentException("No help desk account for " + username);
        }
        return user;
    }

    // ---- summary ----

    static JSONObject statement(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = student(hub, CampusHub.need(params, "studentId"));
        JSONObject row = hub.find("stream_statements", "StreamId", user.getString("StreamId"));
        if (row == null) {
            return CampusHub.fail("No statement for this stream.");
        }
        return CampusHub.ok().put("Statement", AuthApi.copy(row, "vision", "mission", "peo"));
    }

    // ---- helpers ----

    private static JSONObject student(CampusHub hub, String username) throws JSONException {
        JSONObject user = hub.find("users", "username", username);
        if (user == null || !user.getString("account").equals("student")) {
            throw new IllegalArgumentException("Unknown student " + username);
        }
        return user;
    }

    /** The student's {enrolment, group} pairs of that academic year. */
    private static List<JSONObject[]> groups(CampusHub hub, String username, String year) throws JSONException {
        List<JSONObject[]> out = new ArrayList<>();
        JSONArray rows = hub.where("student_enrolments", "username", username);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject group = hub.find("student_groups", "GroupId", rows.getJSONObject(i).getString("GroupId"));
            if (group.getString("AcaYearId").equals(year)) {
                out.add(new JSONObject[]{rows.getJSONObject(i), group});
            }
        }
        return out;
    }

    private static List<JSONObject> subjectsOf(CampusHub hub, JSONObject group) throws JSONException {
        return list(hub.where("student_subjects", "GroupId", group.getString("GroupId")));
    }

    /** The subject, checked to be taught in that group of that year, to which the student belongs. */
    private static JSONObject subject(CampusHub hub, String username, String year, String groupId, String subjectId) throws JSONException {
        JSONObject subject = hub.find("student_subjects", "SubjectId", subjectId);
        if (subject == null || !subject.getString("GroupId").equals(groupId)) {
            throw new IllegalArgumentException("Unknown subject " + subjectId);
        }
        for (JSONObject[] enrolled : groups(hub, username, year)) {
            if (enrolled[1].getString("GroupId").equals(groupId)) {
                return subject;
            }
        }
        throw new IllegalArgumentException("The subject is not assigned to you for the selected academic year.");
    }

    /** "Present" or "Absent" as marked for the student, or "Not Marked". */
    private static String attendance(CampusHub hub, JSONObject session, String username) throws JSONException {
        JSONArray rows = hub.where("attendance", "sessionId", session.getString("id"), "username", username);
        return rows.length() == 0 ? "Not Marked" : rows.getJSONObject(0).getString("status");
    }

    private static List<JSONObject> sorted(JSONArray sessions) throws JSONException {
        List<JSONObject> out = list(sessions);
        out.sort((a, b) -> (a.optString("date") + a.optString("startTime")).compareTo(b.optString("date") + b.optString("startTime")));
        return out;
    }

    private static List<JSONObject> list(JSONArray rows) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String hhmm(String time) {
        return time.substring(0, 5);
    }

    /** A whole number as such, otherwise two decimals (66.67). */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }
}
