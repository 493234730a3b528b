/*
 * Backend stand-in: a small working replacement of the college's web service that the app talks to,
 * written for this project (the real server can't be had). It runs on the JDK's own HTTP server and
 * org.json, answers by path whatever host the app named, reads the form-encoded params the app sends
 * and answers the JSON keys the app reads. Its data lives in memory, loaded from seed.json beside it;
 * what the app sends changes that data. Each area's endpoints are in their own *Api class here.
 */
package campushub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CampusHub {

    /** The areas whose endpoints are served; each class has a static register(CampusHub). */
    private static final String[] AREAS = {"AuthApi", "EventsApi", "ExamApi", "LmsApi", "PeerApi", "StudentApi",
            "FacultyApi", "SubjectApi", "LeaveApi", "PrincipalApi"};

    public interface Handler {
        Object handle(Map<String, String> params) throws Exception;
    }

    public final JSONObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    public CampusHub(File seed, int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        for (String area : AREAS) {
            try {
                Class.forName("campushub." + area).getMethod("register", CampusHub.class).invoke(null, this);
            } catch (ClassNotFoundException notYet) {
                // an area without endpoints yet
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the stand-in on a free loopback port with the seed file named by campushub.seed or the default. */
    public static CampusHub start() throws Exception {
        return new CampusHub(new File(System.getProperty("campushub.seed", "stubs/campushub/seed.json")), 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the handler for that path, or for every path ending in that file name (e.g. "GuestLoginNew.php"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Handler handler = routes.get(path);
        if (handler == null) {
            handler = routes.get(path.substring(path.lastIndexOf('/') + 1));
        }
        String body;
        int status = 200;
        if (handler == null) {
            status = 404;
            body = fail("Unknown service " + path).toString();
        } else {
            try {
                synchronized (this) {
                    body = String.valueOf(handler.handle(params));
                }
            } catch (Exception e) {
                body = fail(e.getMessage()).toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the area classes ----

    /** The seed's array of that name, created empty when absent. */
    public JSONArray table(String name) throws JSONException {
        JSONArray array = data.optJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            data.put(name, array);
        }
        return array;
    }

    /** The first row of the table whose key equals the value (compared as text), or null. */
    public JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (value != null && value.equals(row.optString(key, null))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the table whose fields equal the given pairs (key1, value1, key2, value2, ...). */
    public JSONArray where(String table, String... pairs) throws JSONException {
        JSONArray rows = table(table);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean match = true;
            for (int k = 0; k + 1 < pairs.length; k += 2) {
                match &= pairs[k + 1] != null && pairs[k + 1].equals(row.optString(pairs[k], null));
            }
            if (match) {
                out.put(row);
            }
        }
        return out;
    }

    /** A new id for the table: one more than the largest numeric value of the key. */
    public String nextId(String table, String key) throws JSONException {
        JSONArray rows = table(table);
        long max = 0;
        for (int i = 0; i < rows.length(); i++) {
            try {
                max = Math.max(max, Long.parseLong(rows.getJSONObject(i).optString(key, "0")));
            } catch (NumberFormatException ignored) {
                // not a numeric id
            }
        }
        return String.valueOf(max + 1);
    }

    /** The named params, or an exception (answered as success false) naming the first one missing or empty. */
    public static String need(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Missing " + name);
        }
        return value.trim();
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    public static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message == null ? "Error" : message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in on the given port (default 8080) until stopped. */
    public static void main(String[] args) throws Exception {
        File seed = new File(args.length > 1 ? args[1] : "stubs/campushub/seed.json");
        CampusHub hub = new CampusHub(seed, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("campushub stand-in at " + hub.url());
    }
}
