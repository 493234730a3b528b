/* Backend stand-in (see CampusHub): faculty leave management: types and balances, apply, update, cancel, approve, team, holidays. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Map;

public class LeaveApi {

    private static final String PENDING = "0", APPROVED = "1", REJECTED = "2", CANCELLED = "3";

    public static void register(CampusHub hub) {
        hub.route("getLeaveCountDetails.php", params -> dashboard(hub, params));
        hub.route("getLeaveTypes.php", params -> balances(hub, params));
        hub.route("getEmployeeAssingedAndBalancedLeavesCount.php", params -> balances(hub, params));
        hub.route("getApproverList.php", params -> approvers(hub, params));
        hub.route("ApplyLeave.php", params -> apply(hub, params));
        hub.route("UpdateLeaveStatus.php", params -> update(hub, params));
        hub.route("EmployeeConsumedLeaveDetails.php", params -> myLeaves(hub, params));
        hub.route("CancelLeaveApplicaton.php", params -> cancel(hub, params));
        hub.route("getLeaveRequestDetails.php", params -> requests(hub, params));
        hub.route("LeaveApprovalDetails.php", params -> decide(hub, params));
        hub.route("getMyTeamDetails.php", params -> team(hub, params));
    }

    // ---- reads ----

    /** Totals of the year, the pending count for an approver, and the institute's holidays. */
    static JSONObject dashboard(CampusHub hub, Map<String, String> params) throws JSONException {
        String acayr = CampusHub.need(params, "acayr"), iid = CampusHub.need(params, "iid");
        String facultyId = faculty(hub, CampusHub.need(params, "facultyId")).getString("uid");
        double total = 0, taken = 0;
        JSONArray types = hub.where("leave_types", "acayr", acayr, "iid", iid);
        for (int i = 0; i < types.length(); i++) {
            total += Double.parseDouble(types.getJSONObject(i).getString("leaveCount"));
            taken += taken(hub, facultyId, acayr, types.getJSONObject(i).getString("uniqueid"));
        }
        JSONObject approver = hub.where("leave_approvers", "approverId", facultyId).length() == 0
                ? CampusHub.fail("You are not an approver.")
                : CampusHub.ok().put("leaveRequests", String.valueOf(pending(hub, facultyId, acayr).length()));
        JSONArray holidays = new JSONArray();
        JSONArray rows = hub.where("leave_holidays", "acayr", acayr, "iid", iid);
        for (int i = 0; i < rows.length(); i++) {
            holidays.put(AuthApi.copy(rows.getJSONObject(i), "id", "title", "leavecode", "fromdate", "todate", "type", "description"));
        }
        JSONObject holidayBlock = holidays.length() == 0 ? CampusHub.fail("No holidays declared.")
                : CampusHub.ok().put("HolidayList", holidays);
        return CampusHub.ok().put("TotalLeaves", number(total)).put("takenLeaves", number(taken))
                .put("balanceLeaves", number(total - taken))
                .put("leaveRequests", new JSONArray().put(approver)).put("holidays", new JSONArray().put(holidayBlock));
    }

    /** Each leave type of the year with the days assigned and the days left after approved leaves. */
    static JSONObject balances(CampusHub hub, Map<String, String> params) throws JSONException {
        String acayr = CampusHub.need(params, "acayr"), iid = CampusHub.need(params, "iid");
        String facultyId = faculty(hub, CampusHub.need(params, "facultyId")).getString("uid");
        JSONArray types = hub.where("leave_types", "acayr", acayr, "iid", iid);
        JSONArray out = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            out.put(new JSONObject().put("uniqueid", type.getString("uniqueid")).put("title", type.getString("title"))
                    .put("leaveCount", type.getString("leaveCount")).put("balance", balance(hub, facultyId, acayr, type)));
        }
        return CampusHub.ok().put("leaveTypes", out).put("message", "No leave types are assigned for this academic year.");
    }

    static JSONObject approvers(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = faculty(hub, CampusHub.need(params, "facultyId"));
        JSONArray links = hub.where("leave_approvers", "facultyId", user.getString("uid"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < links.length(); i++) {
            out.put(new JSONObject().put("Name", name(faculty(hub, links.getJSONObject(i).getString("approverId")))));
        }
        return out.length() == 0 ? CampusHub.fail("No approver is assigned to you. Please contact the administrator.")
                : CampusHub.ok().put("Approvers", out);
    }

    /** The applicant's leaves of the year, of one type or "all", oldest first. */
    static JSONObject myLeaves(CampusHub hub, Map<String, String> params) throws JSONException {
        String acayr = CampusHub.need(params, "acayr");
        String facultyId = faculty(hub, CampusHub.need(params, "facultyId")).getString("uid");
        String typeId = CampusHub.need(params, "leaveTypeId");
        JSONArray rows = "all".equals(typeId) ? hub.where("leave_applications", "facultyId", facultyId, "acayr", acayr)
                : hub.where("leave_applications", "facultyId", facultyId, "acayr", acayr, "leavetypeId", typeId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject approver = hub.find("users", "uid", row.getString("approveby"));
            out.put(AuthApi.copy(row, "LeaveApplicationId", "leavetypeId", "Day", "session", "fromdate", "todate", "remark",
                    "contact", "attachment", "appliedon", "approveby", "approveon", "approve_status", "RemarkFromApprover")
                    .put("leaveTypeTitle", hub.find("leave_types", "uniqueid", row.getString("leavetypeId")).getString("title"))
                    .put("approvername", approver == null ? "" : name(approver)));
        }
        return CampusHub.ok().put("MyLeaves", out).put("message", "No leave applications found.");
    }

    /** The pending applications of the faculty members whose approver asks, newer than latestId. */
    static JSONObject requests(CampusHub hub, Map<String, String> params) throws JSONException {
        String acayr = CampusHub.need(params, "acayr");
        String approverId = faculty(hub, CampusHub.need(params, "approverId")).getString("uid");
        long latestId = Long.parseLong(params.getOrDefault("latestId", "0").trim());
        if (hub.where("leave_approvers", "approverId", approverId).length() == 0) {
            return CampusHub.fail("You are not an approver.");
        }
        JSONArray rows = pending(hub, approverId, acayr);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (Long.parseLong(row.getString("LeaveApplicationId")) <= latestId) {
                continue;
            }
            JSONObject type = hub.find("leave_types", "uniqueid", row.getString("leavetypeId"));
            out.put(AuthApi.copy(row, "fromdate", "todate", "remark", "Day", "session", "contact", "appliedon")
                    .put("id", row.getString("LeaveApplicationId")).put("leaveApplierId", row.getString("facultyId"))
                    .put("appliedby", name(faculty(hub, row.getString("facultyId"))))
                    .put("leaveTypeId", type.getString("uniqueid")).put("leaveTypeName", type.getString("title"))
                    .put("leavecount", type.getString("leaveCount"))
                    .put("balanceLeave", balance(hub, row.getString("facultyId"), acayr, type)));
        }
        return CampusHub.ok().put("LeaveRequests", out);
    }

    /** The faculty members whose leaves this one approves. */
    static JSONObject team(CampusHub hub, Map<String, String> params) throws JSONException {
        String facultyId = faculty(hub, CampusHub.need(params, "facultyId")).getString("uid");
        JSONArray links = hub.where("leave_approvers", "approverId", facultyId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < links.length(); i++) {
            JSONObject member = faculty(hub, links.getJSONObject(i).getString("facultyId"));
            out.put(new JSONObject().put("id", member.getString("uid")).put("Name", name(member)));
        }
        return CampusHub.ok().put("MyTeam", out);
    }

    // ---- changes ----

    static JSONObject apply(CampusHub hub, Map<String, String> params) throws JSONException {
        String acayr = CampusHub.need(params, "acayr"), iid = CampusHub.need(params, "iid");
        String facultyId = faculty(hub, CampusHub.need(params, "employeeId")).getString("uid");
        JSONObject type = type(hub, CampusHub.need(params, "leavetypeid"), acayr);
        JSONArray approvers = hub.where("leave_approvers", "facultyId", facultyId);
        if (approvers.length() == 0) {
            return CampusHub.fail("No approver is assigned to you. Please contact the administrator.");
        }
        JSONObject leave = new JSONObject().put("LeaveApplicationId", hub.nextId("leave_applications", "LeaveApplicationId"))
                .put("facultyId", facultyId).put("acayr", acayr).put("iid", iid)
                .put("appliedon", LocalDate.now().toString()).put("approveby", approvers.getJSONObject(0).getString("approverId"))
                .put("approveon", "").put("approve_status", PENDING).put("RemarkFromApprover", "")
                .put("attachment", params.getOrDefault("file", ""));
        String problem = fill(hub, leave, type, params, "contact");
        if (problem != null) {
            return CampusHub.fail(problem);
        }
        hub.table("leave_applications").put(leave);
        return CampusHub.ok().put("message", "Leave applied successfully.");
    }

    /** Changes a pending application of the faculty member. */
    static JSONObject update(CampusHub hub, Map<String, String> params) throws JSONException {
        String facultyId = faculty(hub, CampusHub.need(params, "facultyId")).getString("uid");
        JSONObject leave = ownLeave(hub, CampusHub.need(params, "leaveUid"), facultyId);
        if (!PENDING.equals(leave.getString("approve_status"))) {
            return CampusHub.fail("Only a pending leave application can be updated.");
        }
        JSONObject type = type(hub, CampusHub.need(params, "leavetypeid"), leave.getString("acayr"));
        JSONObject changed = new JSONObject(leave.toString()).put("attachment", params.getOrDefault("attachment", ""));
        String problem = fill(hub, changed, type, params, "altContact");
        if (problem != null) {
            return CampusHub.fail(problem);
        }
        for (String key : new String[]{"leavetypeId", "Day", "session", "fromdate", "todate", "remark", "contact", "attachment"}) {
            leave.put(key, changed.get(key));
        }
        return CampusHub.ok().put("message", "Leave details updated successfully.");
    }

    static JSONObject cancel(CampusHub hub, Map<String, String> params) throws JSONException {
        String facultyId = faculty(hub, CampusHub.need(params, "employeeId")).getString("uid");
        JSONObject leave = ownLeave(hub, CampusHub.need(params, "leaveUid"), facultyId);
        if (!PENDING.equals(leave.getString("approve_status"))) {
            return CampusHub.fail("Only a pending leave application can be cancelled.");
        }
        leave.put("approve_status", CANCELLED).put("approveon", LocalDate.now().toString());
        return CampusHub.ok().put("message", "Leave application cancelled successfully.");
    }

    /** The approver's decision: leaveStatus 1 approves, 2 rejects; a remark is required. */
    static JSONObject decide(CampusHub hub, Map<String, String> params) throws JSONException {
        String approverId = faculty(hub, CampusHub.need(params, "approverid")).getString("uid");
        String status = CampusHub.need(params, "leaveStatus");
        String remark = CampusHub.need(params, "remark");
        JSONObject leave = ownLeave(hub, CampusHub.need(params, "leaveApplicationId"), CampusHub.need(params, "facultyId"));
        if (!approverId.equals(leave.getString("approveby"))) {
            return CampusHub.fail("You are not the approver of this leave application.");
        }
        if (!PENDING.equals(leave.getString("approve_status"))) {
            return CampusHub.fail("This leave application is no longer pending.");
        }
        if (!APPROVED.equals(status) && !REJECTED.equals(status)) {
            return CampusHub.fail("Unknown leave status " + status);
        }
        if (APPROVED.equals(status)) {
            JSONObject type = hub.find("leave_types", "uniqueid", leave.getString("leavetypeId"));
            if (days(leave) > balance(hub, leave.getString("facultyId"), leave.getString("acayr"), type).doubleValue()) {
                return CampusHub.fail("The applicant does not have enough " + type.getString("title") + " left.");
            }
        }
        leave.put("approve_status", status).put("approveon", LocalDate.now().toString()).put("RemarkFromApprover", remark);
        return CampusHub.ok().put("message", APPROVED.equals(status) ? "Leave approved successfully." : "Leave rejected successfully.");
    }

    // ---- helpers ----

    /**
     * Puts the posted type, day, session, dates, remark and contact on the leave, or names what is wrong:
     * a bad date range, or more days than the type has left (approved leaves counted, this one left out).
     */
    private static String fill(CampusHub hub, JSONObject leave, JSONObject type, Map<String, String> params, String contactKey)
            throws JSONException {
        leave.put("leavetypeId", type.getString("uniqueid")).put("Day", CampusHub.need(params, "Day"))
                .put("session", CampusHub.need(params, "session")).put("fromdate", CampusHub.need(params, "fromdate"))
                .put("todate", CampusHub.need(params, "todate")).put("remark", CampusHub.need(params, "remark"))
                .put("contact", params.getOrDefault(contactKey, "").trim());
        LocalDate from, to;
        try {
            from = LocalDate.parse(leave.getString("fromdate"));
            to = LocalDate.parse(leave.getString("todate"));
        } catch (DateTimeParseException e) {
            return "Invalid date " + e.getParsedString();
        }
        if (to.isBefore(from)) {
            return "To date should not be before from date.";
        }
        Number left = balance(hub, leave.getString("facultyId"), leave.getString("acayr"), type);
        if (days(leave) > left.doubleValue()) {
            return "Balanced leaves for " + type.getString("title") + " is " + left + ".";
        }
        return null;
    }

    private static JSONObject faculty(CampusHub hub, String uid) throws JSONException {
        JSONObject user = hub.find("users", "uid", uid);
        if (user == null || !"faculty".equals(user.getString("account"))) {
            throw new IllegalArgumentException("Unknown faculty " + uid);
        }
        return user;
    }

    private static JSONObject type(CampusHub hub, String id, String acayr) throws JSONException {
        JSONArray rows = hub.where("leave_types", "uniqueid", id, "acayr", acayr);
        if (rows.length() == 0) {
            throw new IllegalArgumentException("Unknown leave type " + id);
        }
        return rows.getJSONObject(0);
    }

    private static JSONObject ownLeave(CampusHub hub, String id, String facultyId) throws JSONException {
        JSONArray rows = hub.where("leave_applications", "LeaveApplicationId", id, "facultyId", facultyId);
        if (rows.length() == 0) {
            throw new IllegalArgumentException("Unknown leave application " + id);
        }
        return rows.getJSONObject(0);
    }

    private static JSONArray pending(CampusHub hub, String approverId, String acayr) throws JSONException {
        return hub.where("leave_applications", "approveby", approverId, "acayr", acayr, "approve_status", PENDING);
    }

    /** Days of a leave: each date of the range, half of it for a half day. */
    private static double days(JSONObject leave) throws JSONException {
        long dates = ChronoUnit.DAYS.between(LocalDate.parse(leave.getString("fromdate")), LocalDate.parse(leave.getString("todate"))) + 1;
        return "Half".equalsIgnoreCase(leave.getString("Day")) ? dates / 2.0 : dates;
    }

    private static double taken(CampusHub hub, String facultyId, String acayr, String typeId) throws JSONException {
        JSONArray rows = hub.where("leave_applications", "facultyId", facultyId, "acayr", acayr, "leavetypeId", typeId,
                "approve_status", APPROVED);
        double taken = 0;
        for (int i = 0; i < rows.length(); i++) {
            taken += days(rows.getJSONObject(i));
        }
        return taken;
    }

    private static Number balance(CampusHub hub, String facultyId, String acayr, JSONObject type) throws JSONException {
        return number(Double.parseDouble(type.getString("leaveCount")) - taken(hub, facultyId, acayr, type.getString("uniqueid")));
    }

    /** Whole numbers as ints (the app reads the balance with getInt), halves as decimals. */
    private static Number number(double value) {
        return value == Math.rint(value) ? (Number) (int) value : (Number) value;
    }

    private static String name(JSONObject user) throws JSONException {
        return user.getString("FirstName") + " " + user.getString("LastName");
    }
}
