/* Backend stand-in (see CampusHub): log in for the four account types, link a guest to a campus account, and forgot password. */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AuthApi {

    public static void register(CampusHub hub) {
        hub.route("GuestLoginNew.php", params -> login(hub, params));
        hub.route("ForgotPassword.php", params -> forgotPassword(hub, params));
        hub.route("Linkuser.php", params -> link(hub, params));
    }

    static JSONObject login(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject user = hub.find("users", "username", CampusHub.need(params, "username"));
        if (user == null || !user.getString("password").equals(params.get("password"))) {
            return CampusHub.fail("Invalid Credentials");
        }
        String account = user.getString("account");
        JSONObject institute = hub.data.getJSONObject("institute");
        JSONObject reply = CampusHub.ok().put("account", account).put("user", user.getString("username"));
        JSONObject profile = copy(user, "FirstName", "LastName", "MobileNumber", "EmailId");
        switch (account) {
            case "guest":
                reply.put("Userdata", copy(user, "UniqueId", "FirstName", "LastName", "MobileNumber", "EmailId", "organisation"));
                break;
            case "faculty":
                reply.put("facultyData", withInstitute(profile, institute, "InstitudeId")
                        .put("Stream", streams(hub, user)).put("DOB", user.getString("DOB"))
                        .put("UserDp", user.getString("UserDp")).put("StreamName", user.getString("StreamName"))
                        .put("AcaYearId", user.getString("AcaYearId")).put("version", institute.getString("version"))
                        .put("uid", user.getString("uid")));
                break;
            case "student":
                reply.put("studentData", withInstitute(profile, institute, "InstitudeId")
                        .put("PRNno", user.getString("PRNno")).put("DOB", user.getString("DOB"))
                        .put("UserDp", user.getString("UserDp")).put("Acayear", user.getString("Acayear"))
                        .put("PlStream", user.getString("PlStream")).put("SemesterId", user.getString("SemesterId"))
                        .put("SemesterName", user.getString("SemesterName")).put("RollNo", user.getString("RollNo"))
                        .put("StreamName", user.getString("StreamName")).put("StreamId", user.getString("StreamId"))
                        .put("BatchName", user.getString("BatchName")));
                break;
            default:
                reply.put("role", user.getString("role"));
                reply.put("managementData", withInstitute(profile, institute, "InstituteId")
                        .put("Stream", streams(hub, user)).put("UserDp", user.getString("UserDp"))
                        .put("AcaYearId", user.getString("AcaYearId")));
        }
        return reply;
    }

    /** Records the guest's UniqueId (gid) on a student or faculty account; answers that account's login, plus gid. */
    static JSONObject link(CampusHub hub, Map<String, String> params) throws JSONException {
        JSONObject reply = login(hub, params);
        String account = reply.optString("account");
        String gid = CampusHub.need(params, "UniqueId");
        if (!account.equals("student") && !account.equals("faculty")) {
            return CampusHub.fail("Invalid Credentials");
        }
        if (hub.find("users", "UniqueId", gid) == null) {
            return CampusHub.fail("No guest account " + gid);
        }
        hub.find("users", "username", reply.getString("user")).put("gid", gid);
        JSONObject data = reply.getJSONObject(account + "Data").put("gid", gid);
        if (account.equals("student")) {
            // the link screen reads these two under names of its own
            data.put("streamId", data.get("StreamId")).put("plStream", data.get("PlStream"));
        }
        return reply;
    }

    static JSONObject forgotPassword(CampusHub hub, Map<String, String> params) throws JSONException {
        String type = CampusHub.need(params, "type");
        JSONObject user = "email".equals(type)
                ? hub.find("users", "EmailId", CampusHub.need(params, "email"))
                : hub.find("users", "username", CampusHub.need(params, "username"));
        if (user == null) {
            return CampusHub.fail("No account is registered with this " + ("email".equals(type) ? "email id." : "user id."));
        }
        return CampusHub.ok().put("message", "Your password has been sent to " + user.getString("EmailId") + ".");
    }

    static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    private static JSONObject withInstitute(JSONObject profile, JSONObject institute, String idKey) throws JSONException {
        return profile.put("InstituteName", institute.getString("InstituteName"))
                .put("InstituteUrl", institute.getString("InstituteUrl"))
                .put("InstituteLogo", institute.getString("InstituteLogo"))
                .put(idKey, institute.getString("InstituteId"));
    }

    /** The streams the user is linked to, in the form the login reads (Name, Id, plStreamName). */
    static JSONArray streams(CampusHub hub, JSONObject user) throws JSONException {
        JSONArray ids = user.optJSONArray("streams");
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject stream = hub.find("streams", "Id", ids.getString(i));
            if (stream != null) {
                out.put(copy(stream, "Name", "Id", "plStreamName"));
            }
        }
        return out;
    }
}
