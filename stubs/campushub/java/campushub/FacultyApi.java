/* Backend stand-in (see CampusHub): the faculty's academic work: sessions and attendance, students, e-mail, modules and exam access, profile, leaderboard, summary. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The faculty app names a semester group "semester": SemesterId here is the GroupId of student_groups (which also
 * keys the sessions' "group"), so the roster the app stores under it is found again. Sessions and attendance are the
 * student side's tables; a student id is the student's username. A session's attendance goes out as the app keeps
 * it: "NONE" when not taken, otherwise the absent ids as "[id1, id2]" ("[]" when all were present).
 */
public class FacultyApi {

    public static void register(CampusHub hub) {
        hub.route("/app/faculty/SessionDetails.php", params -> daySessions(hub, params));
        hub.route("SessionSubjectwiseDetails.php", params -> subjectSessions(hub, params));
        hub.route("SessionFacultyAssignedSubjectList.php", params -> sessionSubjects(hub, params));
        hub.route("CreateAndUpdateSession.php", params -> createOrUpdateSession(hub, params));
        hub.route("SessionUpdateCompletion.php", params -> updateCompletion(hub, params));
        hub.route("UpdateSessionDetails.php", params -> syncAttendance(hub, params));
        hub.route("/app/faculty/StudentList.php", params -> students(hub, params));
        hub.route("/app/faculty/InstituteSemesterBatchList.php", params -> semesters(hub, params));
        hub.route("/app/faculty/SendEmailToUsers.php", params -> sendEmail(hub, params));
        hub.route("AssignedSubjectsWithSemesterToFaculty.php", params -> assignedSubjects(hub, params));
        hub.route("ListOfAssignedModuleDetails.php", params -> modules(hub, params));
        hub.route("ResultAnalysisOfAssignedModules.php", params -> resultAnalysis(hub, params));
        hub.route("ManageStudentExamAccess.php", params -> examAccess(hub, params));
        hub.route("UpdateStudentExamAccess.php", params -> updateExamAccess(hub, params));
        hub.route("UpdateFacultyDetails.php", params -> editProfile(hub, params));
        hub.route("FacultyPointSystem.php", params -> leaderboard(hub, params));
        hub.route("/app/getInstituteStatement.php", params -> statement(hub, params));
    }

    // ---- sessions ----

    /** The faculty member's sessions of the academic year on the date sent. */
    static JSONObject daySessions(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        String date = CampusHub.need(params, "date");
        if (date(date) == null) {
            return CampusHub.fail("Invalid date " + date);
        }
        JSONArray rows = hub.where("sessions", "faculty", faculty.getString("uid"), "acaYear", CampusHub.need(params, "aca_year"), "date", date);
        JSONArray out = new JSONArray();
        for (JSONObject session : sorted(rows)) {
            out.put(session(hub, session));
        }
        return CampusHub.ok().put("SessionDetails", out);
    }

    /** All sessions of a subject in a group (of one batch for a practical), by any of its faculty. */
    static JSONObject subjectSessions(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "username"));
        JSONObject group = group(hub, CampusHub.need(params, "SemesterId"), CampusHub.need(params, "aca_year"), CampusHub.need(params, "streamid"));
        JSONObject subject = subject(hub, group, CampusHub.need(params, "subjectid"));
        String batch = CampusHub.need(params, "batchid");
        JSONArray out = new JSONArray();
        for (JSONObject session : sorted(hub.where("sessions", "subject", subject.getString("SubjectId"), "group", group.getString("GroupId")))) {
            if (batch.equals("NA") || batch.equals(session.getString("batch"))) {
                out.put(session(hub, session));
            }
        }
        return CampusHub.ok().put("SessionDetails", out);
    }

    /** The subjects the faculty member teaches in the year and stream, a practical once per batch. */
    static JSONObject sessionSubjects(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONArray out = new JSONArray();
        for (String[] row : teaching(hub, params)) {
            out.put(new JSONObject().put("SubjectName", row[3]).put("sessionType", row[6].toLowerCase()).put("SemesterName", row[1])
                    .put("SubjectId", row[2]).put("SemesterId", row[0]).put("BatchId", row[4]).put("PracticalBatchName", row[5]));
        }
        if (out.length() == 0) {
            return CampusHub.fail("No subjects are assigned to you for the selected academic year and stream.");
        }
        return CampusHub.ok().put("FacultySubjectsSemester", out);
    }

    static JSONObject assignedSubjects(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONArray out = new JSONArray();
        for (String[] row : teaching(hub, params)) {
            out.put(new JSONObject().put("SemesterId", row[0]).put("SemesterName", row[1]).put("SubjectId", row[2])
                    .put("Subject_Name", row[3]).put("Batch_Id", row[4]).put("Batch_Name", row[5]).put("Type", row[6]));
        }
        if (out.length() == 0) {
            return CampusHub.fail("No subjects are assigned to you for the selected academic year and stream.");
        }
        return CampusHub.ok().put("AssignSubjectsSemester", out);
    }

    /** Process NEW stores a session of a subject the faculty member teaches; UPDATE changes its proposed details. */
    static JSONObject createOrUpdateSession(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        String process = CampusHub.need(params, "Process");
        String date = CampusHub.need(params, "sessionDate");
        String start = time(CampusHub.need(params, "startTime"));
        String end = time(CampusHub.need(params, "endTime"));
        if (date(date) == null || start == null || end == null) {
            return CampusHub.fail("Invalid session date or time.");
        }
        if (!start.equals("00:00:00") && end.compareTo(start) <= 0) {
            return CampusHub.fail("The session must end after it starts.");
        }
        String topic = CampusHub.need(params, "proposedtopic");
        String content = params.getOrDefault("prposedcontent", "").trim();
        if (process.equals("UPDATE")) {
            JSONObject session = own(hub, faculty, CampusHub.need(params, "sessionid"));
            session.put("date", date).put("startTime", start).put("endTime", end).put("proposedTopic", topic).put("proposedContent", content);
            return CampusHub.ok().put("message", "Session updated successfully.");
        }
        if (!process.equals("NEW")) {
            return CampusHub.fail("Unknown process " + process);
        }
        JSONObject group = group(hub, CampusHub.need(params, "semesterid"), CampusHub.need(params, "acayear"), CampusHub.need(params, "streamid"));
        JSONObject subject = subject(hub, group, CampusHub.need(params, "subjectid"));
        if (!subject.getString("Faculty").equals(faculty.getString("uid"))) {
            return CampusHub.fail("This subject is not assigned to you.");
        }
        boolean practical = subject.getString("Type").equalsIgnoreCase("Practical");
        String batch = CampusHub.need(params, "batchid");
        if (practical && hub.where("student_batches", "BatchId", batch, "GroupId", group.getString("GroupId")).length() == 0) {
            return CampusHub.fail("Unknown batch " + batch);
        }
        String id = hub.nextId("sessions", "id");
        hub.table("sessions").put(new JSONObject().put("id", id).put("subject", subject.getString("SubjectId"))
                .put("type", subject.getString("Type")).put("date", date).put("startTime", start).put("endTime", end)
                .put("faculty", faculty.getString("uid")).put("semester", group.getString("SemesterId"))
                .put("stream", group.getString("StreamId")).put("group", group.getString("GroupId")).put("batch", practical ? batch : "")
                .put("acaYear", group.getString("AcaYearId")).put("proposedTopic", topic).put("proposedContent", content)
                .put("completionTopic", "").put("completionContent", "").put("completionDate", "").put("completionStartTime", "")
                .put("completionEndTime", "").put("contentBeyondSyllabus", "").put("teachingMethod", "").put("comment", ""));
        return CampusHub.ok().put("message", "Session created successfully.").put("sessionid", id).put("owner", faculty.getString("uid"));
    }

    static JSONObject updateCompletion(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject session = hub.find("sessions", "id", CampusHub.need(params, "sessionid"));
        if (session == null) {
            return CampusHub.fail("Unknown session " + params.get("sessionid"));
        }
        String date = CampusHub.need(params, "CompletionDate");
        String start = time(CampusHub.need(params, "CompletionStartTime"));
        String end = time(CampusHub.need(params, "CompletionEndTime"));
        if (date(date) == null || start == null || end == null) {
            return CampusHub.fail("Invalid completion date or time.");
        }
        if (date.compareTo(session.getString("date")) < 0) {
            return CampusHub.fail("A session cannot be completed before its proposed date.");
        }
        String methods = params.getOrDefault("teaching_method", "");
        String other = params.getOrDefault("otherteachingMethod", "").trim();
        // The app tells a method typed under "other" from a checkbox label by a leading "*".
        other = other.isEmpty() ? "" : "*" + other.replaceAll("\\s*,\\s*", ",*");
        session.put("completionDate", date).put("completionStartTime", start).put("completionEndTime", end)
                .put("completionTopic", CampusHub.need(params, "completionTopic")).put("completionContent", CampusHub.need(params, "completedContent"))
                .put("comment", params.getOrDefault("comment", "")).put("contentBeyondSyllabus", params.getOrDefault("contentBeyondSyllabus", ""))
                .put("teachingMethod", other.isEmpty() ? methods : methods.isEmpty() ? other : methods + "," + other);
        return CampusHub.ok().put("message", "Completion details updated successfully.");
    }

    /** Stores a session's attendance: "NONE" clears it, otherwise the ids listed are absent and the rest present. */
    static JSONObject syncAttendance(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        JSONObject session = own(hub, faculty, CampusHub.need(params, "sessionId"));
        String text = params.getOrDefault("attendance", "").trim();
        List<JSONObject> roster = roster(hub, session.getString("group"), session.getString("type").equalsIgnoreCase("Theory") ? "" : session.getString("batch"));
        List<String> absent = new ArrayList<>();
        if (!text.equals("NONE")) {
            for (String id : text.replaceAll("^\\[|]$", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    absent.add(id.trim());
                }
            }
        }
        for (String id : absent) {
            if (roster.stream().noneMatch(user -> user.optString("username").equals(id))) {
                return CampusHub.fail("Student " + id + " does not attend this session.");
            }
        }
        JSONArray rows = hub.table("attendance");
        for (int i = rows.length() - 1; i >= 0; i--) {
            if (rows.getJSONObject(i).getString("sessionId").equals(session.getString("id"))) {
                rows.remove(i);
            }
        }
        if (!text.equals("NONE")) {
            for (JSONObject user : roster) {
                String username = user.getString("username");
                rows.put(new JSONObject().put("sessionId", session.getString("id")).put("username", username)
                        .put("status", absent.contains(username) ? "Absent" : "Present"));
            }
        }
        return CampusHub.ok().put("message", "Attendance updated.");
    }

    // ---- students and e-mail ----

    /** The group's students (batch "2" from the app means the whole group), echoing the year and group sent. */
    static JSONObject students(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "username"));
        String year = CampusHub.need(params, "aca_year");
        JSONObject group = group(hub, CampusHub.need(params, "group_id"), year, CampusHub.need(params, "insti_id"));
        JSONArray out = new JSONArray();
        for (JSONObject user : roster(hub, group.getString("GroupId"), "")) {
            JSONObject enrolment = hub.where("student_enrolments", "username", user.getString("username"), "GroupId", group.getString("GroupId")).getJSONObject(0);
            out.put(new JSONObject().put("StudentId", user.getString("username")).put("FirstName", user.getString("FirstName"))
                    .put("LastName", user.getString("LastName")).put("RollNo", user.getString("RollNo")).put("PRNNo", user.getString("PRNno"))
                    .put("UserDp", user.getString("UserDp")).put("BatchId", enrolment.getString("BatchId"))
                    .put("SemesterId", group.getString("GroupId")).put("Acayear", year).put("Email", user.getString("EmailId")));
        }
        return CampusHub.ok().put("StudentList", out);
    }

    static JSONObject semesters(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "faculty_id"));
        JSONArray groups = hub.where("student_groups", "StreamId", CampusHub.need(params, "stream_id"), "AcaYearId", CampusHub.need(params, "aca_year"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray batches = hub.where("student_batches", "GroupId", group.getString("GroupId"));
            JSONArray practical = new JSONArray();
            for (int k = 0; k < batches.length(); k++) {
                JSONObject batch = batches.getJSONObject(k);
                practical.put(new JSONObject().put("BatchName", batch.getString("BatchName")).put("BatchId", batch.getString("BatchId"))
                        .put("BatchCount", String.valueOf(hub.where("student_enrolments", "BatchId", batch.getString("BatchId")).length())));
            }
            out.put(new JSONObject().put("SemesterName", group.getString("SemesterName")).put("SemesterId", group.getString("GroupId"))
                    .put("TotalSemesterStudent", String.valueOf(roster(hub, group.getString("GroupId"), "").size())).put("Practical", practical));
        }
        return CampusHub.ok().put("InstituteGropus", out);
    }

    static JSONObject sendEmail(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "userid"));
        String type = CampusHub.need(params, "type");
        if (!type.equals("EMAIL")) {
            return CampusHub.fail("Only e-mail can be sent.");
        }
        List<String> recipients = new ArrayList<>();
        for (String id : CampusHub.need(params, "recepients").split(",")) {
            JSONObject user = hub.find("users", "username", id.trim());
            if (user == null || !user.getString("account").equals("student")) {
                return CampusHub.fail("Unknown student " + id.trim());
            }
            recipients.add(user.getString("EmailId"));
        }
        hub.table("faculty_sent_emails").put(new JSONObject().put("from", faculty.getString("username"))
                .put("senderinfo", CampusHub.need(params, "senderinfo")).put("subject", CampusHub.need(params, "subject"))
                .put("description", CampusHub.need(params, "description")).put("to", new JSONArray(recipients))
                .put("sentOn", LocalDateTime.now().withNano(0).toString()));
        return CampusHub.ok().put("message", "Email sent to " + recipients.size() + (recipients.size() == 1 ? " student." : " students."));
    }

    // ---- modules, results and exam access ----

    /** The subject's online exams given to the group (modules) and those of them the faculty member created. */
    static JSONObject modules(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        JSONObject group = group(hub, CampusHub.need(params, "semester_id"), CampusHub.need(params, "acayear"), CampusHub.need(params, "insti_id"));
        JSONObject subject = subject(hub, group, CampusHub.need(params, "subject_id"));
        String batch = CampusHub.need(params, "practicalBatchId");
        JSONArray exams = hub.where("exam_online", "SubjectId", subject.getString("SubjectId"), "GroupId", group.getString("GroupId"));
        JSONArray modules = new JSONArray();
        JSONArray created = new JSONArray();
        for (int i = 0; i < exams.length(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            String date = LocalDate.now().plusDays(exam.getInt("dayOffset")).toString();
            modules.put(new JSONObject().put("ExamId", exam.getString("examId")).put("ExamName", exam.getString("title"))
                    .put("Date", date).put("practicalBatchId", batch));
            if (exam.getString("CreatedBy").equals(faculty.getString("uid"))) {
                created.put(new JSONObject().put("ExamId", exam.getString("examId")).put("Title", exam.getString("title"))
                        .put("Marks", String.valueOf(marks(hub, exam.getString("examId")))).put("Date", date)
                        .put("DefaultAccess", exam.getString("defaultAccess")).put("IndividualAccessManagement", exam.getString("individualAccess")));
            }
        }
        return CampusHub.ok().put("ListOfAssignModulesDetails", modules).put("ListOfCreatedExams", created);
    }

    /** How many of the group's (batch's) students gave the exam, and who. */
    static JSONObject resultAnalysis(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "username"));
        JSONObject group = group(hub, CampusHub.need(params, "semester_id"), CampusHub.need(params, "acayear"), CampusHub.need(params, "insti_id"));
        JSONObject exam = hub.find("exam_online", "examId", CampusHub.need(params, "exam_id"));
        if (exam == null || !exam.getString("GroupId").equals(group.getString("GroupId"))
                || !exam.getString("SubjectId").equals(CampusHub.need(params, "subject_id"))) {
            return CampusHub.fail("Unknown exam " + params.get("exam_id"));
        }
        String batch = CampusHub.need(params, "practicalBatchId");
        JSONArray attended = new JSONArray();
        int absent = 0;
        for (JSONObject user : roster(hub, group.getString("GroupId"), hub.find("student_batches", "BatchId", batch) == null ? "" : batch)) {
            if (hub.where("exam_online_results", "examId", exam.getString("examId"), "UserName", user.getString("username")).length() == 0) {
                absent++;
            } else {
                attended.put(new JSONObject().put("StudentName", user.getString("FirstName") + " " + user.getString("LastName"))
                        .put("StudentRollNo", user.getString("RollNo")).put("UserDp", user.getString("UserDp")));
            }
        }
        return CampusHub.ok().put("ListOfAssignModulesResult", new JSONObject().put("Attendance", String.valueOf(attended.length()))
                .put("Absent", String.valueOf(absent)).put("StudentList", attended));
    }

    static JSONObject examAccess(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject exam = ownExam(hub, params);
        JSONArray out = new JSONArray();
        for (JSONObject user : roster(hub, exam.getString("GroupId"), "")) {
            String username = user.getString("username");
            out.put(new JSONObject().put("RollNo", user.getString("RollNo")).put("FirstName", user.getString("FirstName"))
                    .put("LastName", user.getString("LastName")).put("QuestionSET", "1").put("UID", username)
                    .put("Access", ExamApi.contains(exam.optJSONArray("closedFor"), username) ? "1" : "0"));
        }
        return CampusHub.ok().put("ListAssignedStudents", out);
    }

    /** The students of AllStudentId not in OpenAccessStudentsId lose access to the exam; the others get it. */
    static JSONObject updateExamAccess(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject exam = ownExam(hub, params);
        List<String> open = Arrays.asList(params.getOrDefault("OpenAccessStudentsId", "").split(","));
        JSONArray closed = new JSONArray();
        for (String id : CampusHub.need(params, "AllStudentId").split(",")) {
            if (roster(hub, exam.getString("GroupId"), "").stream().noneMatch(user -> user.optString("username").equals(id))) {
                return CampusHub.fail("Student " + id + " is not assigned this exam.");
            }
            if (!open.contains(id)) {
                closed.put(id);
            }
        }
        exam.put("closedFor", closed).put("individualAccess", "1");
        return CampusHub.ok().put("message", "Exam access updated.");
    }

    // ---- profile, leaderboard, summary ----

    static JSONObject editProfile(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = faculty(hub, CampusHub.need(params, "username"));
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
        user.put("FirstName", CampusHub.need(params, "firstname")).put("LastName", CampusHub.need(params, "lastname"))
                .put("MobileNumber", mobile).put("EmailId", email).put("DOB", dob);
        return CampusHub.ok().put("message", "Profile updated successfully.");
    }

    /** The faculty of the institute by points, highest first. */
    static JSONObject leaderboard(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "faculty_id"));
        JSONArray users = hub.where("users", "account", "faculty");
        List<JSONObject> ranked = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            ranked.add(users.getJSONObject(i));
        }
        ranked.sort((a, b) -> points(hub, b) - points(hub, a));
        JSONArray out = new JSONArray();
        for (JSONObject user : ranked) {
            out.put(new JSONObject().put("FirstName", user.getString("FirstName")).put("LastName", user.getString("LastName"))
                    .put("UserDp", user.getString("UserDp")).put("Points", String.valueOf(points(hub, user))));
        }
        return CampusHub.ok().put("facultiesPoint", out);
    }

    static JSONObject statement(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject row = hub.find("stream_statements", "StreamId", CampusHub.need(params, "stream_id"));
        if (row == null) {
            return CampusHub.fail("No statement for this stream.");
        }
        return CampusHub.ok().put("Statement", AuthApi.copy(row, "vision", "mission", "peo"));
    }

    // ---- helpers ----

    private static JSONObject faculty(CampusHub hub, String username) throws JSONException {
        JSONObject user = hub.find("users", "username", username);
        if (user == null || !user.getString("account").equals("faculty")) {
            throw new IllegalArgumentException("Unknown faculty " + username);
        }
        return user;
    }

    /** The session, checked to be the faculty member's own. */
    private static JSONObject own(CampusHub hub, JSONObject faculty, String sessionId) throws JSONException {
        JSONObject session = hub.find("sessions", "id", sessionId);
        if (session == null) {
            throw new IllegalArgumentException("Unknown session " + sessionId);
        }
        if (!session.getString("faculty").equals(faculty.getString("uid"))) {
            throw new IllegalArgumentException("This session belongs to another faculty member.");
        }
        return session;
    }

    private static JSONObject ownExam(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        JSONObject exam = hub.find("exam_online", "examId", CampusHub.need(params, "examid"));
        if (exam == null || !exam.getString("CreatedBy").equals(faculty.getString("uid"))) {
            throw new IllegalArgumentException("Unknown exam " + params.get("examid"));
        }
        return exam;
    }

    /** The group, checked to be of that academic year and stream. */
    private static JSONObject group(CampusHub hub, String groupId, String year, String stream) throws JSONException {
        JSONObject group = hub.find("student_groups", "GroupId", groupId);
        if (group == null || !group.getString("AcaYearId").equals(year) || !group.getString("StreamId").equals(stream)) {
            throw new IllegalArgumentException("Unknown semester " + groupId + " for the selected academic year and stream.");
        }
        return group;
    }

    private static JSONObject subject(CampusHub hub, JSONObject group, String subjectId) throws JSONException {
        JSONObject subject = hub.find("student_subjects", "SubjectId", subjectId);
        if (subject == null || !subject.getString("GroupId").equals(group.getString("GroupId"))) {
            throw new IllegalArgumentException("Unknown subject " + subjectId);
        }
        return subject;
    }

    /** {group id, semester name, subject id, subject name, batch id ("NA" for theory), batch name, type}. */
    private static List<String[]> teaching(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject faculty = faculty(hub, CampusHub.need(params, "username"));
        JSONArray groups = hub.where("student_groups", "AcaYearId", CampusHub.need(params, "acayear"), "StreamId", CampusHub.need(params, "streamId"));
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray subjects = hub.where("student_subjects", "GroupId", group.getString("GroupId"), "Faculty", faculty.getString("uid"));
            for (int k = 0; k < subjects.length(); k++) {
                JSONObject subject = subjects.getJSONObject(k);
                String[] row = {group.getString("GroupId"), group.getString("SemesterName"), subject.getString("SubjectId"),
                        subject.getString("SubjectName"), "NA", "", subject.getString("Type")};
                if (!subject.getString("Type").equalsIgnoreCase("Practical")) {
                    out.add(row);
                    continue;
                }
                JSONArray batches = hub.where("student_batches", "GroupId", group.getString("GroupId"));
                for (int b = 0; b < batches.length(); b++) {
                    String[] copy = row.clone();
                    copy[4] = batches.getJSONObject(b).getString("BatchId");
                    copy[5] = batches.getJSONObject(b).getString("BatchName");
                    out.add(copy);
                }
            }
        }
        return out;
    }

    /** The group's students (of one batch when given), by roll number. */
    private static List<JSONObject> roster(CampusHub hub, String groupId, String batch) throws JSONException {
        JSONArray rows = batch.isEmpty() ? hub.where("student_enrolments", "GroupId", groupId) : hub.where("student_enrolments", "GroupId", groupId, "BatchId", batch);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(hub.find("users", "username", rows.getJSONObject(i).getString("username")));
        }
        out.sort((a, b) -> Integer.parseInt(a.optString("RollNo", "0")) - Integer.parseInt(b.optString("RollNo", "0")));
        return out;
    }

    /** A session in the form the faculty screens read. */
    private static JSONObject session(CampusHub hub, JSONObject session) throws JSONException {
        JSONObject group = hub.find("student_groups", "GroupId", session.getString("group"));
        JSONObject subject = hub.find("student_subjects", "SubjectId", session.getString("subject"));
        JSONObject owner = hub.find("users", "uid", session.getString("faculty"));
        JSONArray marked = hub.where("attendance", "sessionId", session.getString("id"));
        List<String> absent = new ArrayList<>();
        for (int i = 0; i < marked.length(); i++) {
            if (marked.getJSONObject(i).getString("status").equals("Absent")) {
                absent.add(marked.getJSONObject(i).getString("username"));
            }
        }
        String completionDate = session.getString("completionDate");
        JSONObject out = new JSONObject().put("SessionId", session.getString("id"))
                .put("StartTime", clock(session.getString("startTime"))).put("EndTime", clock(session.getString("endTime")))
                .put("SemesterId", group.getString("GroupId")).put("SemesterName", group.getString("SemesterName"))
                .put("Attendance", marked.length() == 0 ? "NONE" : absent.toString()).put("Subject", subject.getString("SubjectName"))
                .put("Type", session.getString("type")).put("StreamName", hub.find("streams", "Id", group.getString("StreamId")).getString("Name"))
                .put("StreamId", group.getString("StreamId")).put("CompletionTopic", session.getString("completionTopic"))
                .put("ProposedTopic", session.getString("proposedTopic")).put("ProposedContent", session.getString("proposedContent"))
                .put("CompletionContent", session.getString("completionContent"))
                .put("CompletionStartTime", clock(session.getString("completionStartTime")))
                .put("CompletionEndTime", clock(session.getString("completionEndTime")))
                .put("ContentBeyondSyllabus", session.getString("contentBeyondSyllabus")).put("TeachingMethod", session.getString("teachingMethod"))
                .put("Comment", session.getString("comment")).put("SubjectId", subject.getString("SubjectId"))
                .put("ProposedDate", session.getString("date")).put("CompletionDate", completionDate.isEmpty() ? "0000-00-00" : completionDate)
                .put("Creator", owner.getString("FirstName") + " " + owner.getString("LastName")).put("Owner", owner.getString("uid"));
        if (session.getString("type").equalsIgnoreCase("Practical")) {
            out.put("BatchId", session.getString("batch")).put("BatchName", hub.find("student_batches", "BatchId", session.getString("batch")).getString("BatchName"));
        }
        return out;
    }

    private static int marks(CampusHub hub, String examId) throws JSONException {
        JSONArray questions = hub.where("exam_online_questions", "examId", examId);
        int total = 0;
        for (int i = 0; i < questions.length(); i++) {
            total += Integer.parseInt(questions.getJSONObject(i).getString("marks"));
        }
        return total;
    }

    private static int points(CampusHub hub, JSONObject user) {
        try {
            return StudentApi.points(hub, user.getString("username"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> sorted(JSONArray sessions) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < sessions.length(); i++) {
            out.add(sessions.getJSONObject(i));
        }
        out.sort((a, b) -> (a.optString("date") + a.optString("startTime")).compareTo(b.optString("date") + b.optString("startTime")));
        return out;
    }

    /** A stored "HH:mm:ss" time as the app parses it ("HH:mm:ss.SSSSSS"); unset is midnight. */
    private static String clock(String time) {
        return (time.isEmpty() ? "00:00:00" : time) + ".000000";
    }

    /** A time the app sends ("9:5", "09:05", "09:05:00.000000") as "HH:mm:ss", or null. */
    private static String time(String text) {
        String[] parts = text.split("[:.]");
        try {
            return LocalTime.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts.length > 2 ? Integer.parseInt(parts[2]) : 0)
                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
