/* Backend stand-in (see CampusHub): the events platform (guest sign-up, event lists and filters, applications, guest profile). */
package campushub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventsApi {

    /** Events within this many km of the sent location count as near by. */
    static final double NEAR_BY_KM = 50;

    /** The keys of an event as the lists read them (the event's id goes under its own key per list). */
    private static final String[] EVENT_KEYS = {"TypeOfEvent", "StartDate", "EndDate", "Title", "EventDescription",
            "Location", "Latitude", "Longitude", "Participants", "Speaker", "TitleImage", "OtherImage", "PaymentType",
            "StudentFees", "AcademicianFees", "IndustryPersonFees"};

    public static void register(CampusHub hub) {
        hub.route("OTPVerification.php", params -> sendOtp(hub, params));
        hub.route("GuestRegistration.php", params -> registerGuest(hub, params));
        hub.route("GetEventDistancewise.php", params -> nearByEvents(hub, params));
        hub.route("EventList.php", params -> allEvents(hub));
        hub.route("FilterEventList.php", params -> filteredEvents(hub, params));
        hub.route("ApplyEvent.php", params -> apply(hub, params));
        hub.route("MyEvent.php", params -> myEvents(hub, params));
        hub.route("UpdateGuestDetails.php", params -> updateGuest(hub, params));
    }

    /** The app makes the OTP and checks it itself; the service mails it (kept in events_otp_mails). */
    static JSONObject sendOtp(CampusHub hub, Map<String, String> params) throws JSONException {
        String otp = CampusHub.need(params, "OTP");
        String email = CampusHub.need(params, "EmailId");
        if (userByEmail(hub, email) != null) {
            return CampusHub.fail("This email id is already registered.");
        }
        hub.table("events_otp_mails").put(new JSONObject().put("EmailId", email).put("OTP", otp)
                .put("SentOn", LocalDate.now().toString()));
        return CampusHub.ok().put("message", "OTP has been sent to " + email + ". Please check your inbox.");
    }

    /** A new guest account; its user id for logging in is the mobile number. */
    static JSONObject registerGuest(CampusHub hub, Map<String, String> params) throws JSONException {
        String firstName = CampusHub.need(params, "FirstName");
        String lastName = CampusHub.need(params, "LastName");
        String mobile = CampusHub.need(params, "Mobile");
        String email = CampusHub.need(params, "Email");
        String password = CampusHub.need(params, "Password");
        String organisation = CampusHub.need(params, "organisation");
        if (hub.find("users", "username", mobile) != null) {
            return CampusHub.fail("This mobile number is already registered.");
        }
        if (userByEmail(hub, email) != null) {
            return CampusHub.fail("This email id is already registered.");
        }
        JSONArray users = hub.table("users");
        long max = 0;
        for (int i = 0; i < users.length(); i++) {
            String id = users.getJSONObject(i).optString("UniqueId", "");
            if (id.matches("G\\d+")) {
                max = Math.max(max, Long.parseLong(id.substring(1)));
            }
        }
        users.put(new JSONObject().put("username", mobile).put("password", password).put("account", "guest")
                .put("UniqueId", "G" + (max + 1)).put("FirstName", firstName).put("LastName", lastName)
                .put("MobileNumber", mobile).put("EmailId", email).put("organisation", organisation));
        return CampusHub.ok().put("message", "Registration Successful.");
    }

    static JSONObject nearByEvents(CampusHub hub, Map<String, String> params) throws JSONException {
        double latitude = number(CampusHub.need(params, "latitude"), "latitude");
        double longitude = number(CampusHub.need(params, "longitude"), "longitude");
        List<JSONObject> near = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        JSONArray events = hub.table("events_posted");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            Double km = distance(event, latitude, longitude);
            if (km != null && km <= NEAR_BY_KM) {
                int at = 0;
                while (at < distances.size() && distances.get(at) <= km) {
                    at++;
                }
                near.add(at, event);
                distances.add(at, km);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < near.size(); i++) {
            list.put(event(hub, near.get(i), "uniqueId")
                    .put("DistanceInKm", String.format(Locale.US, "%.2f", distances.get(i))));
        }
        return CampusHub.ok().put("Eventlist", list);
    }

    static JSONObject allEvents(CampusHub hub) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject event : byStartDate(hub.table("events_posted"))) {
            list.put(event(hub, event, "uniqueId"));
        }
        return CampusHub.ok().put("Eventlist", list);
    }

    /**
     * Events matching every filter that is set ("" = not set): start/end date overlapping fromdate..todate
     * (yyyy-MM-dd), within distance km of latitude/longitude, "paid" and/or "free", and a type named in the
     * categories JSON array.
     */
    static JSONObject filteredEvents(CampusHub hub, Map<String, String> params) throws JSONException {
        String from = date(params.get("fromdate"), "fromdate");
        String to = date(params.get("todate"), "todate");
        String distanceText = blank(params.get("distance"));
        Double distance = null;
        double latitude = 0;
        double longitude = 0;
        if (!distanceText.isEmpty()) {
            distance = number(distanceText, "distance");
            latitude = number(CampusHub.need(params, "latitude"), "latitude");
            longitude = number(CampusHub.need(params, "longitude"), "longitude");
        }
        boolean paid = "paid".equalsIgnoreCase(blank(params.get("paid")));
        boolean free = "free".equalsIgnoreCase(blank(params.get("free")));
        List<String> categories = new ArrayList<>();
        String categoryText = blank(params.get("categories"));
        if (!categoryText.isEmpty()) {
            JSONArray array;
            try {
                array = new JSONArray(categoryText);
            } catch (JSONException e) {
                return CampusHub.fail("Invalid categories");
            }
            for (int i = 0; i < array.length(); i++) {
                categories.add(array.getString(i).toLowerCase(Locale.ROOT));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject event : byStartDate(hub.table("events_posted"))) {
            String start = event.getString("StartDate");
            String end = event.isNull("EndDate") ? start : event.getString("EndDate");
            if (!from.isEmpty() && end.compareTo(from) < 0 || !to.isEmpty() && start.compareTo(to) > 0) {
                continue;
            }
            if (distance != null) {
                Double km = distance(event, latitude, longitude);
                if (km == null || km > distance) {
                    continue;
                }
            }
            String payment = event.getString("PaymentType");
            if ((paid || free) && !(paid && payment.equalsIgnoreCase("paid") || free && payment.equalsIgnoreCase("free"))) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(event.getString("TypeOfEvent").toLowerCase(Locale.ROOT))) {
                continue;
            }
            list.put(event(hub, event, "uniqueId"));
        }
        return CampusHub.ok().put("Eventlist", list);
    }

    static JSONObject apply(CampusHub hub, Map<String, String> params) throws JSONException {
        String userId = CampusHub.need(params, "userId");
        String role = CampusHub.need(params, "userRole");
        String eventId = CampusHub.need(params, "EventId");
        String fees = CampusHub.need(params, "Fees");
        if (applicant(hub, userId, role) == null) {
            return CampusHub.fail("Unknown user");
        }
        if (hub.find("events_posted", "uniqueId", eventId) == null) {
            return CampusHub.fail("Unknown event");
        }
        if (hub.where("events_applications", "userId", userId, "userRole", role, "EventId", eventId).length() > 0) {
            return CampusHub.fail("You have already applied to this event.");
        }
        hub.table("events_applications").put(new JSONObject()
                .put("ApplicationId", hub.nextId("events_applications", "ApplicationId"))
                .put("userId", userId).put("userRole", role).put("EventId", eventId).put("Fees", fees)
                .put("AppliedOn", LocalDate.now().toString()));
        return CampusHub.ok().put("message", "Applied successfully");
    }

    static JSONObject myEvents(CampusHub hub, Map<String, String> params) throws JSONException {
        String userId = CampusHub.need(params, "userId");
        String role = CampusHub.need(params, "userRole");
        if (applicant(hub, userId, role) == null) {
            return CampusHub.fail("Unknown user");
        }
        JSONArray applications = hub.where("events_applications", "userId", userId, "userRole", role);
        JSONArray list = new JSONArray();
        for (int i = 0; i < applications.length(); i++) {
            JSONObject event = hub.find("events_posted", "uniqueId", applications.getJSONObject(i).getString("EventId"));
            if (event != null) {
                list.put(event(hub, event, "EventID").put("Event_categories", event.getString("Event_categories")));
            }
        }
        return CampusHub.ok().put("Eventlist", list);
    }

    static JSONObject updateGuest(CampusHub hub, Map<String, String> params) throws JSONException {
        String uniqueId = CampusHub.need(params, "UniqueId");
        String firstName = CampusHub.need(params, "FirstName");
        String lastName = CampusHub.need(params, "LastName");
        String mobile = CampusHub.need(params, "Mobile");
        String organisation = CampusHub.need(params, "organisation");
        JSONObject guest = applicant(hub, uniqueId, "guest");
        if (guest == null) {
            return CampusHub.fail("Unknown user");
        }
        guest.put("FirstName", firstName).put("LastName", lastName).put("MobileNumber", mobile)
                .put("organisation", organisation);
        return CampusHub.ok().put("message", "Profile updated successfully.");
    }

    // ---- helpers ----

    /** The user an application names: a guest by UniqueId, anyone else by username and account. */
    private static JSONObject applicant(CampusHub hub, String userId, String role) throws JSONException {
        JSONArray rows = "guest".equals(role)
                ? hub.where("users", "UniqueId", userId, "account", "guest")
                : hub.where("users", "username", userId, "account", role);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    private static JSONObject userByEmail(CampusHub hub, String email) throws JSONException {
        JSONArray users = hub.table("users");
        for (int i = 0; i < users.length(); i++) {
            if (email.equalsIgnoreCase(users.getJSONObject(i).optString("EmailId"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The event as the lists read it, its id under idKey, with the poster's name and photo. */
    private static JSONObject event(CampusHub hub, JSONObject row, String idKey) throws JSONException {
        JSONObject out = new JSONObject().put(idKey, row.getString("uniqueId"));
        for (String key : EVENT_KEYS) {
            out.put(key, row.get(key));
        }
        JSONObject poster = hub.find("users", "username", row.getString("PostedBy"));
        return out.put("UserFname", poster == null ? "" : poster.getString("FirstName"))
                .put("UserLname", poster == null ? "" : poster.getString("LastName"))
                .put("UserPhoto", poster == null ? "https://media.example/dp/"
                        : poster.optString("UserDp", "https://media.example/dp/"));
    }

    private static List<JSONObject> byStartDate(JSONArray events) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            list.add(events.getJSONObject(i));
        }
        list.sort((a, b) -> a.optString("StartDate").compareTo(b.optString("StartDate")));
        return list;
    }

    /** Great-circle distance in km (haversine) from the point to the event, or null for an event without a place. */
    static Double distance(JSONObject event, double latitude, double longitude) {
        double eventLatitude;
        double eventLongitude;
        try {
            eventLatitude = Double.parseDouble(event.optString("Latitude"));
            eventLongitude = Double.parseDouble(event.optString("Longitude"));
        } catch (NumberFormatException e) {
            return null;
        }
        double dLat = Math.toRadians(eventLatitude - latitude);
        double dLon = Math.toRadians(eventLongitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(eventLatitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(String value, String name) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid " + name);
        }
    }

    /** A yyyy-MM-dd date, or "" when not set. */
    private static String date(String value, String name) {
        String text = blank(value);
        if (!text.isEmpty()) {
            try {
                LocalDate.parse(text);
            } catch (DateTimeParseException e) {
                throw new IllegalArgumentException("Invalid " + name);
            }
        }
        return text;
    }

    private static String blank(String value) {
        return value == null ? "" : value.trim();
    }
}
