/* Backend stand-in (see CampusHub): the principal's (management) screens: semesters, students, faculty, email, reports, news, app version. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrincipalApi {

    public static void register(CampusHub hub) {
        hub.route("InstituteSemesterBatchList.php", params -> semesters(hub, params));
        hub.route("StudentList.php", params -> students(hub, params));
        hub.route("FacultyListOfStream.php", params -> faculty(hub, params));
        hub.route("SendEmailToUsers.php", params -> sendEmail(hub, params));
        hub.route("AcademicPlanningReport.php", params -> academicPlanning(hub, params));
        hub.route("OnlineAssessmentReport.php", params -> onlineAssessment(hub, params));
        hub.route("FeedbackReport.php", params -> feedback(hub, params));
        hub.route("DaySessionPlan.php", params -> daySessions(hub, params));
        hub.route("InstituteEvents.php", params -> news(hub, params));
        hub.route("version.php", params -> version(hub, params));
    }

    /** The semesters of a stream and year, with their student counts and practical batches. */
    static JSONObject semesters(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "stream_id");
        String year = CampusHub.need(params, "aca_year");
        management(hub, CampusHub.need(params, "managementid"), stream);
        JSONArray semesters = hub.where("principal_semesters", "StreamId", stream, "AcaYearId", year);
        JSONArray list = new JSONArray();
        for (int i = 0; i < semesters.length(); i++) {
            JSONObject semester = semesters.getJSONObject(i);
            JSONArray batches = semester.getJSONArray("Batches");
            JSONArray practical = new JSONArray();
            for (int j = 0; j < batches.length(); j++) {
                JSONObject batch = batches.getJSONObject(j);
                practical.put(new JSONObject().put("BatchName", batch.getString("BatchName"))
                        .put("BatchId", batch.getString("BatchId"))
                        .put("BatchCount", String.valueOf(students(hub, semester, batch.getString("BatchName")).size())));
            }
            list.put(new JSONObject().put("SemesterName", semester.getString("SemesterName"))
                    .put("SemesterId", semester.getString("SemesterId"))
                    .put("TotalSemesterStudent", String.valueOf(students(hub, semester, null).size()))
                    .put("Practical", practical));
        }
        return CampusHub.ok().put("InstituteGropus", list);
    }

    /** The students of one semester (group_id) of the stream (insti_id) and year. */
    static JSONObject students(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "insti_id");
        management(hub, CampusHub.need(params, "username"), stream);
        JSONObject semester = semester(hub, stream, CampusHub.need(params, "group_id"), CampusHub.need(params, "aca_year"));
        String batchName = CampusHub.need(params, "batch");
        JSONArray list = new JSONArray();
        for (JSONObject student : students(hub, semester, "NA".equals(batchName) ? null : batchName)) {
            list.put(new JSONObject().put("StudentId", student.getString("username"))
                    .put("FirstName", student.getString("FirstName")).put("LastName", student.getString("LastName"))
                    .put("RollNo", student.getString("RollNo")).put("PRNNo", student.getString("PRNno"))
                    .put("UserDp", student.optString("UserDp", ""))
                    .put("BatchId", batchId(semester, student.optString("BatchName", "")))
                    .put("BatchName", student.optString("BatchName", ""))
                    .put("SemesterId", student.getString("SemesterId")).put("Acayear", student.getString("Acayear"))
                    .put("Email", student.optString("EmailId", "")).put("Contact", student.optString("MobileNumber", "")));
        }
        return CampusHub.ok().put("StudentList", list);
    }

    /** The faculty linked to the stream, with their points. */
    static JSONObject faculty(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "streamid");
        management(hub, CampusHub.need(params, "managementid"), stream);
        JSONArray list = new JSONArray();
        for (JSONObject member : facultyOf(hub, stream)) {
            JSONObject points = hub.find("principal_faculty_points", "uid", member.getString("uid"));
            list.put(new JSONObject().put("FirstName", member.getString("FirstName"))
                    .put("LastName", member.getString("LastName")).put("UserDp", member.optString("UserDp", ""))
                    .put("Points", points == null ? "0" : points.getString("Points")).put("uid", member.getString("uid"))
                    .put("mobile", member.optString("MobileNumber", "")).put("email", member.optString("EmailId", "")));
        }
        return CampusHub.ok().put("facultiesPoint", list);
    }

    /** Mails the message to the students (receipienttype "student") or faculty named by id in recepients. */
    static JSONObject sendEmail(CampusHub hub, Map<String, String> params) throws JSONException {
        String userId = CampusHub.need(params, "userid");
        String type = CampusHub.need(params, "type");
        String sender = CampusHub.need(params, "senderinfo");
        String subject = CampusHub.need(params, "subject");
        String description = CampusHub.need(params, "description");
        String role = CampusHub.need(params, "userrole");
        JSONObject user = management(hub, userId, null);
        if (!role.equals(user.getString("role"))) {
            return CampusHub.fail("Not allowed for this user role.");
        }
        boolean toStudents = "student".equals(params.get("receipienttype"));
        JSONArray ids = new JSONArray();
        JSONArray to = new JSONArray();
        for (String id : CampusHub.need(params, "recepients").split(",")) {
            id = id.trim();
            JSONArray rows = toStudents ? hub.where("users", "username", id, "account", "student")
                    : hub.where("users", "uid", id, "account", "faculty");
            if (rows.length() == 0) {
                return CampusHub.fail("Unknown recipient " + id);
            }
            String email = rows.getJSONObject(0).optString("EmailId", "");
            if (email.isEmpty()) {
                return CampusHub.fail("No email id for " + id);
            }
            ids.put(id);
            to.put(email);
        }
        hub.table("principal_sent_emails").put(new JSONObject()
                .put("MailId", hub.nextId("principal_sent_emails", "MailId")).put("SenderId", userId)
                .put("SenderRole", role).put("From", sender).put("Type", type)
                .put("RecipientType", toStudents ? "student" : "faculty").put("RecipientIds", ids).put("To", to)
                .put("Subject", subject).put("Description", description).put("SentOn", LocalDate.now().toString()));
        return CampusHub.ok().put("message", "Email sent to " + to.length() + " recipient(s).");
    }

    /** Per subject of the semester: planned sessions, sessions held (attendance marked) and their average attendance. */
    static JSONObject academicPlanning(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject semester = reportSemester(hub, params);
        JSONArray subjects = subjectsOf(hub, semester);
        JSONArray list = new JSONArray();
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            JSONArray sessions = hub.where("principal_sessions", "SubjectId", subject.getString("SubjectId"));
            int held = 0;
            int attendanceSum = 0;
            for (int j = 0; j < sessions.length(); j++) {
                JSONObject session = sessions.getJSONObject(j);
                if (!session.isNull("Present")) {
                    held++;
                    attendanceSum += attendance(hub, semester, session);
                }
            }
            list.put(new JSONObject().put("Subject", subject.getString("Subject")).put("Type", subject.getString("Type"))
                    .put("facultyname", facultyName(hub, subject.getString("FacultyUid")))
                    .put("ProposedSession", subject.getString("ProposedSession"))
                    .put("CompletedSession", String.valueOf(held))
                    .put("AverageAttendance", held == 0 ? "-" : String.valueOf(Math.round((float) attendanceSum / held))));
        }
        return CampusHub.ok().put("AcademicPlanningList", list);
    }

    /** The semester's online exams, platform ("VM") and faculty ones apart: average score % and % of students who took them. */
    static JSONObject onlineAssessment(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject semester = reportSemester(hub, params);
        int total = students(hub, semester, null).size();
        JSONArray subjects = subjectsOf(hub, semester);
        JSONArray vm = new JSONArray();
        JSONArray faculty = new JSONArray();
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            JSONArray exams = hub.where("principal_exams", "SubjectId", subject.getString("SubjectId"));
            for (int j = 0; j < exams.length(); j++) {
                JSONObject exam = exams.getJSONObject(j);
                JSONObject scores = exam.getJSONObject("Scores");
                double marks = Double.parseDouble(exam.getString("TotalMarks"));
                double sum = 0;
                for (Iterator<String> it = scores.keys(); it.hasNext(); ) {
                    sum += scores.getDouble(it.next());
                }
                int taken = scores.length();
                JSONObject row = new JSONObject().put("Subject", subject.getString("Subject"))
                        .put("ModuleTitle", exam.getString("ModuleTitle"))
                        .put("AverageScore", taken == 0 ? "0" : String.valueOf(Math.round(sum / taken / marks * 100)))
                        .put("Attendance", total == 0 ? "NONE" : String.valueOf(Math.round(100.0 * taken / total)))
                        .put("Instructor", facultyName(hub, subject.getString("FacultyUid")))
                        .put("TotalMarks", exam.getString("TotalMarks")).put("Date", exam.getString("Date"));
                ("VM".equals(exam.getString("Source")) ? vm : faculty).put(row);
            }
        }
        return CampusHub.ok().put("VMExamReport", vm).put("FacultyExamReport", faculty);
    }

    /** The semester's feedback forms: students of the semester who answered, and those yet to. */
    static JSONObject feedback(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject semester = reportSemester(hub, params);
        List<JSONObject> students = students(hub, semester, null);
        JSONArray forms = hub.where("principal_feedbacks", "StreamId", semester.getString("StreamId"),
                "SemesterId", semester.getString("SemesterId"), "AcaYearId", semester.getString("AcaYearId"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < forms.length(); i++) {
            JSONObject form = forms.getJSONObject(i);
            JSONArray answered = form.getJSONArray("Respondents");
            int attended = 0;
            for (JSONObject student : students) {
                attended += contains(answered, student.getString("username")) ? 1 : 0;
            }
            list.put(new JSONObject().put("FeedbackTitle", form.getString("FeedbackTitle"))
                    .put("AttendedStudents", String.valueOf(attended))
                    .put("RemainingStudents", String.valueOf(students.size() - attended))
                    .put("ActionMarked", form.getString("ActionMarked")));
        }
        return CampusHub.ok().put("FeedbackReport", list);
    }

    /** The sessions of the stream and year held or planned on the date (yyyy-MM-dd), by start time. */
    static JSONObject daySessions(CampusHub hub, Map<String, String> params) throws JSONException {
        String year = CampusHub.need(params, "AcademicYear");
        String stream = CampusHub.need(params, "streamid");
        String date = CampusHub.need(params, "Date");
        if (hub.find("streams", "Id", stream) == null) {
            return CampusHub.fail("Unknown stream");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray sessions = hub.where("principal_sessions", "Date", date);
        for (int i = 0; i < sessions.length(); i++) {
            rows.add(sessions.getJSONObject(i));
        }
        rows.sort((a, b) -> a.optString("StartTime").compareTo(b.optString("StartTime")));
        JSONArray list = new JSONArray();
        for (JSONObject session : rows) {
            JSONObject subject = hub.find("principal_subjects", "SubjectId", session.getString("SubjectId"));
            if (subject == null || !stream.equals(subject.getString("StreamId")) || !year.equals(subject.getString("AcaYearId"))) {
                continue;
            }
            JSONObject semester = semester(hub, stream, subject.getString("SemesterId"), year);
            list.put(new JSONObject().put("Subject", subject.getString("Subject"))
                    .put("faculty", facultyName(hub, subject.getString("FacultyUid"))).put("type", subject.getString("Type"))
                    .put("%Attendance", session.isNull("Present") ? "NONE" : String.valueOf(attendance(hub, semester, session)))
                    .put("semester", semester.getString("SemesterName"))
                    .put("StartTime", session.getString("StartTime")).put("EndTime", session.getString("EndTime")));
        }
        return CampusHub.ok().put("SessionDetails", list);
    }

    /** The institute's news and events, latest first. */
    static JSONObject news(CampusHub hub, Map<String, String> params) throws JSONException {
        String institute = CampusHub.need(params, "InstiId");
        if (!institute.equals(hub.data.getJSONObject("institute").getString("InstituteId"))) {
            return CampusHub.fail("Unknown institute");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray news = hub.where("principal_news", "InstituteId", institute);
        for (int i = 0; i < news.length(); i++) {
            rows.add(news.getJSONObject(i));
        }
        rows.sort((a, b) -> b.optString("Date").compareTo(a.optString("Date")));
        JSONArray list = new JSONArray();
        for (JSONObject item : rows) {
            JSONObject owner = hub.find("users", "username", item.getString("PostedBy"));
            list.put(new JSONObject().put("Title", item.getString("Title")).put("Description", item.getString("Description"))
                    .put("Date", item.getString("Date"))
                    .put("Owner", owner == null ? "" : owner.getString("FirstName") + " " + owner.getString("LastName"))
                    .put("BannerImage", item.getString("BannerImage")).put("OtherImages", item.getString("OtherImages")));
        }
        return CampusHub.ok().put("InstituteEvents", list);
    }

    /** The latest version of the app (the caller compares it with its own, which it sends). */
    static JSONObject version(CampusHub hub, Map<String, String> params) throws JSONException {
        CampusHub.need(params, "version");
        return new JSONObject().put("version", hub.data.getJSONObject("institute").getString("version"));
    }

    // ---- helpers ----

    /** The management user of that username, linked to the stream when one is given; else an exception. */
    private static JSONObject management(CampusHub hub, String username, String stream) throws JSONException {
        JSONArray rows = hub.where("users", "username", username, "account", "management");
        if (rows.length() == 0) {
            throw new IllegalArgumentException("Unknown management user");
        }
        JSONObject user = rows.getJSONObject(0);
        if (stream != null && !contains(user.optJSONArray("streams"), stream)) {
            throw new IllegalArgumentException("Stream not assigned to this user");
        }
        return user;
    }

    private static JSONObject semester(CampusHub hub, String stream, String semesterId, String year) throws JSONException {
        JSONArray rows = hub.where("principal_semesters", "StreamId", stream, "SemesterId", semesterId, "AcaYearId", year);
        if (rows.length() == 0) {
            throw new IllegalArgumentException("Unknown semester");
        }
        return rows.getJSONObject(0);
    }

    /** The semester named by the report params ManagementId, Streamid, Semesterid, Acayear. */
    private static JSONObject reportSemester(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "Streamid");
        management(hub, CampusHub.need(params, "ManagementId"), stream);
        return semester(hub, stream, CampusHub.need(params, "Semesterid"), CampusHub.need(params, "Acayear"));
    }

    /** The student users of the semester (stream, semester, year), of one batch when batchName is not null. */
    private static List<JSONObject> students(CampusHub hub, JSONObject semester, String batchName) throws JSONException {
        JSONArray rows = hub.where("users", "account", "student", "StreamId", semester.getString("StreamId"),
                "SemesterId", semester.getString("SemesterId"), "Acayear", semester.getString("AcaYearId"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (batchName == null || batchName.equals(rows.getJSONObject(i).optString("BatchName"))) {
                out.add(rows.getJSONObject(i));
            }
        }
        return out;
    }

    private static String batchId(JSONObject semester, String batchName) throws JSONException {
        JSONArray batches = semester.getJSONArray("Batches");
        for (int i = 0; i < batches.length(); i++) {
            if (batchName.equals(batches.getJSONObject(i).getString("BatchName"))) {
                return batches.getJSONObject(i).getString("BatchId");
            }
        }
        return "";
    }

    private static JSONArray subjectsOf(CampusHub hub, JSONObject semester) throws JSONException {
        return hub.where("principal_subjects", "StreamId", semester.getString("StreamId"),
                "SemesterId", semester.getString("SemesterId"), "AcaYearId", semester.getString("AcaYearId"));
    }

    private static List<JSONObject> facultyOf(CampusHub hub, String stream) throws JSONException {
        JSONArray rows = hub.where("users", "account", "faculty");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (contains(rows.getJSONObject(i).optJSONArray("streams"), stream)) {
                out.add(rows.getJSONObject(i));
            }
        }
        return out;
    }

    private static String facultyName(CampusHub hub, String uid) throws JSONException {
        JSONObject member = hub.find("users", "uid", uid);
        return member == null ? "" : member.getString("FirstName") + " " + member.getString("LastName");
    }

    /** Whole-number % of the session's students (its batch, if it has one) marked present. */
    private static int attendance(CampusHub hub, JSONObject semester, JSONObject session) throws JSONException {
        List<JSONObject> students = students(hub, semester, session.isNull("BatchName") ? null : session.getString("BatchName"));
        if (students.isEmpty()) {
            return 0;
        }
        JSONArray present = session.getJSONArray("Present");
        int count = 0;
        for (JSONObject student : students) {
            count += contains(present, student.getString("username")) ? 1 : 0;
        }
        return Math.round(100f * count / students.size());
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }
}
