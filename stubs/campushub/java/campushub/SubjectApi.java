/* Backend stand-in (see CampusHub): faculty subject management of a semester group (access check, groups, the stream's subjects, instructors, batches). */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SubjectApi {

    private static final String DIR = "/app/faculty/ManageSubject/";

    public static void register(CampusHub hub) {
        hub.route("/app/faculty/checkFacultyAccess.php", params -> access(hub, params));
        hub.route(DIR + "GetGroupList.php", params -> groups(hub, params));
        hub.route(DIR + "GetGroupTheoryCourseList.php", params -> theory(hub, params));
        hub.route(DIR + "GetGroupPracticalCourseList.php", params -> practical(hub, params));
        hub.route(DIR + "GetStreamwisInstructorList.php", params -> instructors(hub, params));
        hub.route(DIR + "AssignTheoryCourseToFaculty.php", params -> assignTheory(hub, params));
        hub.route(DIR + "AssignFacultyToPracticalSubjectAndBatch.php", params -> assignBatches(hub, params));
        hub.route(DIR + "RemoveFacultyFromTheoryCourse.php", params -> removeInstructor(hub, params));
        hub.route(DIR + "RemoveFacultyFromPracticalSubject.php", params -> removeBatchFaculty(hub, params));
        hub.route(DIR + "RemoveSubjectFromGroup.php", params -> removeFromGroup(hub, params));
        hub.route(DIR + "GetStreamCourseList.php", params -> streamSubjects(hub, params));
        hub.route(DIR + "AssigneSubjectToGroup.php", params -> assignToGroup(hub, params));
        hub.route(DIR + "AddNewSubjectToStream.php", params -> addSubject(hub, params));
        hub.route(DIR + "EditSubjectInStream.php", params -> renameSubject(hub, params));
        hub.route(DIR + "DeleteSubjectFromStream.php", params -> deleteSubject(hub, params));
        hub.route(DIR + "AddPreviousYearSubjectToCurrent.php", params -> importPrevious(hub, params));
    }

    /** Who holds the access right (accessId) in the stream: one entry listing them, or none when nobody does. */
    static JSONObject access(CampusHub hub, Map<String, String> params) throws JSONException {
        faculty(hub, CampusHub.need(params, "facultyId"));
        JSONArray rows = hub.where("subject_access_rights", "AccessId", CampusHub.need(params, "accessId"),
                "StreamId", CampusHub.need(params, "sid"));
        JSONArray holders = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            holders.put(new JSONObject().put("id", rows.getJSONObject(i).getString("uid")));
        }
        JSONArray granted = new JSONArray();
        if (holders.length() > 0) {
            granted.put(new JSONObject().put("Access", "true").put("FacultyList", holders));
        }
        return CampusHub.ok().put("AccessGranted", granted);
    }

    static JSONObject groups(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONArray rows = hub.where("student_groups", "StreamId", CampusHub.need(params, "sid"), "AcaYearId", CampusHub.need(params, "acayr"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(new JSONObject().put("id", rows.getJSONObject(i).getString("GroupId")).put("title", rows.getJSONObject(i).getString("GroupName")));
        }
        return CampusHub.ok().put("GroupList", out);
    }

    static JSONObject theory(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONArray rows = hub.where("student_subjects", "GroupId", group(hub, params).getString("GroupId"), "Type", "Theory");
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject subject = rows.getJSONObject(i);
            JSONArray taught = hub.where("subject_theory_faculty", "GroupId", subject.getString("GroupId"), "SubjectId", subject.getString("SubjectId"));
            JSONArray instructors = new JSONArray();
            for (int j = 0; j < taught.length(); j++) {
                String uid = taught.getJSONObject(j).getString("uid");
                instructors.put(new JSONObject().put("id", uid).put("name", name(faculty(hub, uid))));
            }
            out.put(new JSONObject().put("id", subject.getString("SubjectId")).put("title", subject.getString("SubjectName"))
                    .put("type", subject.getString("Type")).put("instructor", instructors));
        }
        return CampusHub.ok().put("CourseList", out);
    }

    /** The group's practical subjects, each with every batch of the group and the faculty of that batch. */
    static JSONObject practical(CampusHub hub, Map<String, String> params) throws JSONException {
        String groupId = group(hub, params).getString("GroupId");
        JSONArray rows = hub.where("student_subjects", "GroupId", groupId, "Type", "Practical");
        JSONArray batches = hub.where("student_batches", "GroupId", groupId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject subject = rows.getJSONObject(i);
            JSONArray details = new JSONArray();
            for (int j = 0; j < batches.length(); j++) {
                JSONObject batch = batches.getJSONObject(j);
                JSONArray taught = hub.where("subject_batch_faculty", "SubjectId", subject.getString("SubjectId"), "BatchId", batch.getString("BatchId"));
                JSONArray faculty = new JSONArray();
                for (int k = 0; k < taught.length(); k++) {
                    String uid = taught.getJSONObject(k).getString("uid");
                    faculty.put(new JSONObject().put("uid", uid).put("name", name(faculty(hub, uid))));
                }
                details.put(new JSONObject().put("Ubid", batch.getString("BatchId")).put("BatchName", batch.getString("BatchName")).put("faculty", faculty));
            }
            out.put(new JSONObject().put("Subjectid", subject.getString("SubjectId")).put("SubjectTitle", subject.getString("SubjectName"))
                    .put("batchdetails", details));
        }
        return CampusHub.ok().put("practical", out);
    }

    static JSONObject instructors(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "sid");
        JSONArray users = hub.where("users", "account", "faculty");
        JSONArray out = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (inStream(user, stream)) {
                out.put(new JSONObject().put("FacultyId", user.getString("uid")).put("FacultyName", name(user)));
            }
        }
        return CampusHub.ok().put("InstructorList", out);
    }

    static JSONObject assignTheory(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = group(hub, params);
        String[] faculty = CampusHub.need(params, "facultyId").split(",");
        for (String uid : faculty) {
            if (!inStream(faculty(hub, uid), group.getString("StreamId"))) {
                return CampusHub.fail("The faculty member is not part of this stream.");
            }
        }
        String[] subjects = CampusHub.need(params, "subjectid").split(",");
        for (String subjectId : subjects) {
            groupSubject(hub, group, subjectId, "Theory");
        }
        for (String subjectId : subjects) {
            for (String uid : faculty) {
                if (hub.where("subject_theory_faculty", "GroupId", group.getString("GroupId"), "SubjectId", subjectId, "uid", uid).length() == 0) {
                    hub.table("subject_theory_faculty").put(new JSONObject().put("GroupId", group.getString("GroupId"))
                            .put("SubjectId", subjectId).put("uid", uid));
                }
            }
            keepFaculty(hub, groupSubject(hub, group, subjectId, "Theory"));
        }
        return CampusHub.ok().put("message", "Instructors assigned successfully.");
    }

    /** SubjectAndbatchIdArray is a JSON array of {subjectid, batchid}; each subject must be a practical of the batch's group. */
    static JSONObject assignBatches(CampusHub hub, Map<String, String> params) throws JSONException {
        String[] faculty = CampusHub.need(params, "facultyidArray").split(",");
        JSONArray pairs = new JSONArray(CampusHub.need(params, "SubjectAndbatchIdArray"));
        if (pairs.length() == 0) {
            return CampusHub.fail("Select a batch to assign faculty.");
        }
        for (int i = 0; i < pairs.length(); i++) {
            JSONObject batch = hub.find("student_batches", "BatchId", pairs.getJSONObject(i).getString("batchid"));
            if (batch == null) {
                return CampusHub.fail("Unknown batch " + pairs.getJSONObject(i).getString("batchid"));
            }
            JSONObject group = hub.find("student_groups", "GroupId", batch.getString("GroupId"));
            groupSubject(hub, group, pairs.getJSONObject(i).getString("subjectid"), "Practical");
            for (String uid : faculty) {
                if (!inStream(faculty(hub, uid), group.getString("StreamId"))) {
                    return CampusHub.fail("The faculty member is not part of this stream.");
                }
            }
        }
        for (int i = 0; i < pairs.length(); i++) {
            String subjectId = pairs.getJSONObject(i).getString("subjectid");
            String batchId = pairs.getJSONObject(i).getString("batchid");
            for (String uid : faculty) {
                if (hub.where("subject_batch_faculty", "SubjectId", subjectId, "BatchId", batchId, "uid", uid).length() == 0) {
                    hub.table("subject_batch_faculty").put(new JSONObject().put("SubjectId", subjectId).put("BatchId", batchId).put("uid", uid));
                }
            }
            keepFaculty(hub, hub.where("student_subjects", "SubjectId", subjectId, "GroupId",
                    hub.find("student_batches", "BatchId", batchId).getString("GroupId")).getJSONObject(0));
        }
        return CampusHub.ok().put("message", "Faculty assigned to the batches successfully.");
    }

    static JSONObject removeInstructor(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = group(hub, params);
        String subjectId = CampusHub.need(params, "subjectid");
        JSONObject subject = groupSubject(hub, group, subjectId, "Theory");
        if (!remove(hub, "subject_theory_faculty", "GroupId", group.getString("GroupId"), "SubjectId", subjectId,
                "uid", CampusHub.need(params, "facultyId"))) {
            return CampusHub.fail("The faculty member does not teach this subject.");
        }
        keepFaculty(hub, subject);
        return CampusHub.ok().put("message", "Faculty removed successfully.");
    }

    static JSONObject removeBatchFaculty(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = group(hub, params);
        String subjectId = CampusHub.need(params, "SubjectId");
        String batchId = CampusHub.need(params, "UniqueBatchId");
        JSONObject subject = groupSubject(hub, group, subjectId, "Practical");
        if (!remove(hub, "subject_batch_faculty", "SubjectId", subjectId, "BatchId", batchId, "uid", CampusHub.need(params, "facultyId"))) {
            return CampusHub.fail("The faculty member does not teach this batch.");
        }
        keepFaculty(hub, subject);
        return CampusHub.ok().put("message", "Faculty removed successfully.");
    }

    /** Takes the subject out of the group with its instructors or batch faculty; it stays in the stream. */
    static JSONObject removeFromGroup(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = group(hub, params);
        String groupId = group.getString("GroupId");
        String subjectId = CampusHub.need(params, "Subjectid");
        if (!remove(hub, "student_subjects", "GroupId", groupId, "SubjectId", subjectId)) {
            return CampusHub.fail("The subject is not assigned to " + group.getString("GroupName") + ".");
        }
        while (remove(hub, "subject_theory_faculty", "GroupId", groupId, "SubjectId", subjectId)) {
            // every instructor of the subject in this group
        }
        JSONArray batches = hub.where("student_batches", "GroupId", groupId);
        for (int i = 0; i < batches.length(); i++) {
            while (remove(hub, "subject_batch_faculty", "SubjectId", subjectId, "BatchId", batches.getJSONObject(i).getString("BatchId"))) {
                // every faculty member of the subject in this batch
            }
        }
        return CampusHub.ok().put("message", "Subject removed successfully.");
    }

    static JSONObject streamSubjects(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONArray rows = hub.where("subject_stream_courses", "StreamId", CampusHub.need(params, "sid"),
                "AcaYearId", CampusHub.need(params, "acayr"), "Type", type(params));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(new JSONObject().put("id", rows.getJSONObject(i).getString("SubjectId")).put("title", rows.getJSONObject(i).getString("Title")));
        }
        return CampusHub.ok().put("SubjectList", out);
    }

    /** Adds the picked stream subjects (comma-joined ids) to the group's subjects, which the students of the group see too. */
    static JSONObject assignToGroup(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = group(hub, params);
        String[] ids = CampusHub.need(params, "Subjectid").split(",");
        int added = 0;
        for (String id : ids) {
            JSONObject course = course(hub, id);
            if (!course.getString("StreamId").equals(group.getString("StreamId")) || !course.getString("AcaYearId").equals(group.getString("AcaYearId"))) {
                return CampusHub.fail("The subject " + course.getString("Title") + " is not part of this stream and year.");
            }
        }
        for (String id : ids) {
            if (hub.where("student_subjects", "GroupId", group.getString("GroupId"), "SubjectId", id).length() == 0) {
                JSONObject course = course(hub, id);
                hub.table("student_subjects").put(new JSONObject().put("SubjectId", id).put("SubjectName", course.getString("Title"))
                        .put("Type", course.getString("Type")).put("GroupId", group.getString("GroupId")).put("Faculty", ""));
                added++;
            }
        }
        if (added == 0) {
            return CampusHub.fail("The selected subjects are already assigned to " + group.getString("GroupName") + ".");
        }
        return CampusHub.ok().put("message", added + " subject(s) assigned to " + group.getString("GroupName") + ".");
    }

    static JSONObject addSubject(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "sid");
        String year = CampusHub.need(params, "acayr");
        String type = type(params);
        String title = CampusHub.need(params, "courseName");
        if (hub.find("streams", "Id", stream) == null) {
            return CampusHub.fail("Unknown stream " + stream);
        }
        if (sameTitle(hub, stream, year, type, title, null) != null) {
            return CampusHub.fail(title + " already exists in the " + type.toLowerCase() + " subjects.");
        }
        hub.table("subject_stream_courses").put(new JSONObject().put("SubjectId", hub.nextId("subject_stream_courses", "SubjectId"))
                .put("Title", title).put("Type", type).put("StreamId", stream).put("AcaYearId", year));
        return CampusHub.ok().put("message", title + " added successfully.");
    }

    /** Renames the stream subject, and the group subjects made from it. */
    static JSONObject renameSubject(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject course = course(hub, CampusHub.need(params, "subjectid"));
        String title = CampusHub.need(params, "courseName");
        if (!course.getString("StreamId").equals(CampusHub.need(params, "sid")) || !course.getString("AcaYearId").equals(CampusHub.need(params, "acayr"))) {
            return CampusHub.fail("The subject is not part of this stream and year.");
        }
        if (sameTitle(hub, course.getString("StreamId"), course.getString("AcaYearId"), course.getString("Type"), title, course) != null) {
            return CampusHub.fail(title + " already exists in the " + course.getString("Type").toLowerCase() + " subjects.");
        }
        course.put("Title", title);
        JSONArray taught = hub.where("student_subjects", "SubjectId", course.getString("SubjectId"));
        for (int i = 0; i < taught.length(); i++) {
            taught.getJSONObject(i).put("SubjectName", title);
        }
        return CampusHub.ok().put("message", "Subject updated successfully.");
    }

    /** Deletes a stream subject that no group has any more. */
    static JSONObject deleteSubject(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject course = course(hub, CampusHub.need(params, "Subjectid"));
        if (!course.getString("Type").equals(type(params))) {
            return CampusHub.fail("The subject is not a " + type(params).toLowerCase() + " subject.");
        }
        if (hub.find("student_subjects", "SubjectId", course.getString("SubjectId")) != null) {
            return CampusHub.fail(course.getString("Title") + " is assigned to a semester group; remove it from the group first.");
        }
        remove(hub, "subject_stream_courses", "SubjectId", course.getString("SubjectId"));
        return CampusHub.ok().put("message", course.getString("Title") + " deleted successfully.");
    }

    /** Creates the picked previous-year subjects (comma-joined titles) in the current year, skipping titles already there. */
    static JSONObject importPrevious(CampusHub hub, Map<String, String> params) throws JSONException {
        String stream = CampusHub.need(params, "sid");
        String year = CampusHub.need(params, "acayr");
        String type = type(params);
        String previous = String.valueOf(Integer.parseInt(year) - 1);
        int added = 0;
        for (String title : CampusHub.need(params, "courseNameArray").split(",")) {
            if (sameTitle(hub, stream, previous, type, title.trim(), null) == null) {
                return CampusHub.fail(title.trim() + " is not a subject of the previous academic year.");
            }
            if (sameTitle(hub, stream, year, type, title.trim(), null) == null) {
                hub.table("subject_stream_courses").put(new JSONObject().put("SubjectId", hub.nextId("subject_stream_courses", "SubjectId"))
                        .put("Title", title.trim()).put("Type", type).put("StreamId", stream).put("AcaYearId", year));
                added++;
            }
        }
        if (added == 0) {
            return CampusHub.fail("The selected subjects are already present in the current academic year.");
        }
        return CampusHub.ok().put("message", added + " subject(s) added from the previous academic year.");
    }

    // ---- helpers ----

    /**
     * Keeps the group subject's Faculty (the one teacher the student and faculty screens read) among those who teach it
     * now: unchanged while they still do, otherwise the first remaining one, or "" when nobody does.
     */
    private static void keepFaculty(CampusHub hub, JSONObject subject) throws JSONException {
        JSONArray teaching = new JSONArray();
        if (subject.getString("Type").equals("Theory")) {
            teaching = hub.where("subject_theory_faculty", "GroupId", subject.getString("GroupId"), "SubjectId", subject.getString("SubjectId"));
        } else {
            JSONArray batches = hub.where("student_batches", "GroupId", subject.getString("GroupId"));
            for (int i = 0; i < batches.length(); i++) {
                JSONArray rows = hub.where("subject_batch_faculty", "SubjectId", subject.getString("SubjectId"), "BatchId", batches.getJSONObject(i).getString("BatchId"));
                for (int j = 0; j < rows.length(); j++) {
                    teaching.put(rows.getJSONObject(j));
                }
            }
        }
        String first = "";
        for (int i = 0; i < teaching.length(); i++) {
            if (teaching.getJSONObject(i).getString("uid").equals(subject.optString("Faculty"))) {
                return;
            }
            first = first.isEmpty() ? teaching.getJSONObject(i).getString("uid") : first;
        }
        subject.put("Faculty", first);
    }

    /** The group named by groupid, checked to belong to the stream (sid) and year (acayr) sent. */
    private static JSONObject group(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject group = hub.find("student_groups", "GroupId", CampusHub.need(params, "groupid"));
        if (group == null || !group.getString("StreamId").equals(CampusHub.need(params, "sid"))
                || !group.getString("AcaYearId").equals(CampusHub.need(params, "acayr"))) {
            throw new IllegalArgumentException("Unknown semester group " + params.get("groupid"));
        }
        return group;
    }

    /** The group's subject of that type, or an exception naming it. */
    private static JSONObject groupSubject(CampusHub hub, JSONObject group, String subjectId, String type) throws JSONException {
        JSONArray rows = hub.where("student_subjects", "GroupId", group.getString("GroupId"), "SubjectId", subjectId, "Type", type);
        if (rows.length() == 0) {
            throw new IllegalArgumentException("The " + type.toLowerCase() + " subject " + subjectId + " is not assigned to " + group.getString("GroupName") + ".");
        }
        return rows.getJSONObject(0);
    }

    private static JSONObject course(CampusHub hub, String id) throws JSONException {
        JSONObject course = hub.find("subject_stream_courses", "SubjectId", id);
        if (course == null) {
            throw new IllegalArgumentException("Unknown subject " + id);
        }
        return course;
    }

    /** The stream subject of that year and type with the title (ignoring case), other than the one given, or null. */
    private static JSONObject sameTitle(CampusHub hub, String stream, String year, String type, String title, JSONObject except) throws JSONException {
        JSONArray rows = hub.where("subject_stream_courses", "StreamId", stream, "AcaYearId", year, "Type", type);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i) != except && rows.getJSONObject(i).getString("Title").equalsIgnoreCase(title)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static String type(Map<String, String> params) {
        String type = CampusHub.need(params, "type");
        if (!type.equals("Theory") && !type.equals("Practical")) {
            throw new IllegalArgumentException("Unknown subject type " + type);
        }
        return type;
    }

    private static JSONObject faculty(CampusHub hub, String uid) throws JSONException {
        JSONObject user = hub.find("users", "uid", uid);
        if (user == null || !"faculty".equals(user.getString("account"))) {
            throw new IllegalArgumentException("Unknown faculty " + uid);
        }
        return user;
    }

    private static boolean inStream(JSONObject user, String stream) throws JSONException {
        JSONArray streams = user.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            if (streams.getString(i).equals(stream)) {
                return true;
            }
        }
        return false;
    }

    private static String name(JSONObject user) throws JSONException {
        return user.getString("FirstName") + " " + user.getString("LastName");
    }

    /** Removes the first row whose fields equal the pairs; false when there is none. */
    private static boolean remove(CampusHub hub, String table, String... pairs) throws JSONException {
        JSONArray rows = hub.table(table);
        JSONArray match = hub.where(table, pairs);
        for (int i = 0; match.length() > 0 && i < rows.length(); i++) {
            if (rows.getJSONObject(i) == match.getJSONObject(0)) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }
}
