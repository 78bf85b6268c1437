// Stand-in for the app's REST server: a small HTTP server on 127.0.0.1 that answers from the JSON files of stubs/backend/data.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes a request by method and path through data/routes.json (see README.md beside data/) to a
 * data file of {@link Store}, or to {@link Sessions} for the token calls. A request that no route
 * answers gets a 404 and is logged to stderr.
 *
 * <p>Start it with {@code java -cp ... backend.Server [port] [dataDir]}, or from a test with
 * {@link #start()} (a free port) and {@link #stop()}. The app finds it through
 * {@code -Dapp.serverBaseUrl=<the base URL>}.
 */
public class Server {

    public static final String DEFAULT_DATA_DIR = "stubs/backend/data";

    private static Server running;

    private final HttpServer http;
    private final Store store;
    private final Sessions sessions;
    private final boolean verbose = Boolean.getBoolean("backend.verbose");

    private Server(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        sessions = new Sessions(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /**
     * Starts the server on a free port with the data of stubs/backend/data (or -Dbackend.data), and
     * returns its base URL, e.g. "http://127.0.0.1:40123". A second call returns the running one.
     */
    public static synchronized String start() {
        return start(0, new File(System.getProperty("backend.data", DEFAULT_DATA_DIR)));
    }

    public static synchronized String start(int port, File dataDir) {
        if (running == null) {
            try {
                running = new Server(port, dataDir);
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot start on port " + port, e);
            }
            running.http.start();
        }
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        return running == null ? null
                : "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /**
     * Stops the server; what was posted is forgotten, so the next start serves the files again.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : System.getProperty("backend.data", DEFAULT_DATA_DIR));
        String url = start(port, dataDir);
        System.out.println("backend: serving " + dataDir + " on " + url + " (start the app with -Dapp.serverBaseUrl=" + url + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            // The app sends its token URL-encoded (an agent acting for a user: "base%23id"); a link that it opens
            // outside (a file) carries it as the query parameter X-Token.
            String token = exchange.getRequestHeaders().getFirst("X-Token");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Request request = new Request(method, path, query, body, token == null ? query.get("X-Token") : decode(token));
            reply = answer(request);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString());
        }
        if (reply.code == HttpURLConnection.HTTP_NOT_FOUND || verbose) {
            System.err.println("backend: " + method + " " + exchange.getRequestURI() + " -> " + reply.code
                    + (reply.code == HttpURLConnection.HTTP_NOT_FOUND ? " (no answer) " + reply.text : "")
                    + (verbose && !body.isEmpty() ? " body " + body : ""));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Reply answer(Request request) throws JSONException {
        JSONObject route = null;
        int bestScore = -1;
        JSONArray routes = store.routes();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject candidate = routes.getJSONObject(i);
            if (!candidate.optString("method", "GET").equalsIgnoreCase(request.method)) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            int score = match(candidate.getString("path"), request.path, params);
            if (score > bestScore) {
                bestScore = score;
                route = candidate;
                request.pathParams = params;
            }
        }
        if (route == null) {
            return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no route");
        }
        request.session = sessions.find(request.token);
        request.agent = sessions.find(request.token == null ? null : request.token.split("#")[0]);
        if (route.has("error")) {
            return new Reply(HttpURLConnection.HTTP_BAD_METHOD, route.getJSONObject("error").toString());
        }
        if (route.has("file")) {
            // "file": "assets/{name}": a stored file of the data folder, named by the request's parameters.
            String name = route.getString("file");
            for (Map.Entry<String, String> param : request.pathParams.entrySet()) {
                name = name.replace("{" + param.getKey() + "}", param.getValue());
            }
            byte[] bytes = name.contains("..") ? null : store.file(name);
            return bytes == null ? Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no file " + name)
                    : Reply.file(java.net.URLConnection.guessContentTypeFromName(name), bytes);
        }
        if (route.has("save") || route.optBoolean("set")) {
            store.save(route, request);
        } else if (route.has("update")) {
            store.update(route, request);
        } else if (route.optBoolean("delete")) {
            store.delete(route, request);
        }
        // A handler answers, after the route's save when it has one (e.g. a case made of its saved events).
        return route.has("handler") ? sessions.handle(route.getString("handler"), request) : reply(route, request);
    }

    /**
     * The answer after the action: "reply" names a data file, "status" (the session's token
     * status), "empty" or "id" ({"id": key of the first saved record}); without it the data file of the route, filtered by its "match", with
     * the fields of its "join" filled (Store.join); with "sheet" those records as a spreadsheet (Spreadsheets).
     */
    private Reply reply(JSONObject route, Request request) throws JSONException {
        String reply = route.optString("reply", null);
        if ("empty".equals(reply)) {
            return new Reply(HttpURLConnection.HTTP_OK, "");
        }
        if ("status".equals(reply)) {
            return sessions.status(request);
        }
        if ("id".equals(reply)) {
            Object saved = request.saved instanceof JSONArray ? ((JSONArray) request.saved).opt(0) : request.saved;
            return new Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("id", ((JSONObject) saved).opt(route.getString("save"))).toString());
        }
        if ("saved".equals(reply) || (reply == null && route.has("save"))) {
            return new Reply(HttpURLConnection.HTTP_OK, request.saved == null ? "" : request.saved.toString());
        }
        Object data = store.select(reply != null ? reply : route.getString("data"),
                match(route, request), request, null);
        JSONObject joins = route.optJSONObject("join");
        if (data instanceof JSONObject && joins != null) {
            data = store.join(new JSONObject(data.toString()), joins, request);
        } else if (joins != null) {
            JSONArray list = (JSONArray) data;
            for (int i = 0; i < list.length(); i++) {
                store.join(list.getJSONObject(i), joins, request);
            }
        }
        if (route.has("pick")) {
            JSONArray list = (JSONArray) data;
            JSONArray picked = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (int i = 0; i < list.length(); i++) {
                Object value = Store.value(list.get(i), route.getString("pick"));
                // Each value once (e.g. the companies of a policy's covered people).
                if (value != null && seen.add(Store.text(value))) {
                    picked.put(value);
                }
            }
            data = picked;
        }
        if (route.has("group")) {
            // {"410": [records whose field is 410], ...}, e.g. events by appointment id.
            JSONArray list = (JSONArray) data;
            JSONObject groups = new JSONObject();
            for (int i = 0; i < list.length(); i++) {
                String key = Store.text(Store.value(list.get(i), route.getString("group")));
                if (route.optBoolean("one")) {
                    // With "one", each group answers its first record ({"EUR": {...}, ...}, the rate of each currency).
                    groups.put(key, groups.has(key) ? groups.get(key) : list.get(i));
                    continue;
                }
                JSONArray group = groups.optJSONArray(key);
                groups.put(key, group == null ? group = new JSONArray() : group);
                group.put(list.get(i));
            }
            data = groups;
        }
        if (route.has("page")) {
            // "page": {"param": "startAt", "size": 10}: the records of the page that the parameter numbers (0 the first).
            JSONObject page = route.getJSONObject("page");
            String number = request.param(page.getString("param"));
            int from = (number == null || number.isEmpty() ? 0 : Integer.parseInt(number)) * page.getInt("size");
            JSONArray list = (JSONArray) data;
            JSONArray part = new JSONArray();
            for (int i = from; i < Math.min(list.length(), from + page.getInt("size")); i++) {
                part.put(list.get(i));
            }
            data = part;
        }
        if (route.has("sheet")) {
            // "sheet": {"name": ..., "columns": {header: field path, ...}}: the records as a spreadsheet (.xlsx).
            return Spreadsheets.reply(route.getJSONObject("sheet"), (JSONArray) data);
        }
        if (route.optBoolean("one") && !route.has("group")) {
            JSONArray list = (JSONArray) data;
            if (list.length() == 0 && route.has("none")) {
                // "none": the app's error reply (405), or another answer for no record (200, e.g. an empty map).
                return new Reply(route.getJSONObject("none").has("error") ? HttpURLConnection.HTTP_BAD_METHOD : HttpURLConnection.HTTP_OK, route.getJSONObject("none").toString());
            }
            if (list.length() == 0) {
                return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no record of " + route.getString("data") + " matches");
            }
            data = list.get(0);
        }
        return new Reply(HttpURLConnection.HTTP_OK, data.toString());
    }

    /**
     * The route's "match"; without one, each path parameter picks the records whose field of the
     * same name holds its value ("/appointments/{appointmentId}").
     */
    static JSONObject match(JSONObject route, Request request) throws JSONException {
        JSONObject match = route.optJSONObject("match");
        if (match == null && !request.pathParams.isEmpty()) {
            match = new JSONObject();
            for (String name : request.pathParams.keySet()) {
                match.put(name, "{" + name + "}");
            }
        }
        return match;
    }

    /**
     * Matches the route's path ("/api/v2/appointments/{appointmentId}") segment by segment; the
     * score counts the literal segments, so "/aggregators/all-names" wins over "/aggregators/{id}".
     * -1 when it does not match.
     */
    private static int match(String pattern, String path, Map<String, String> params) {
        String[] want = pattern.split("/");
        String[] have = path.split("/");
        if (want.length != have.length) {
            return -1;
        }
        int score = 0;
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                params.put(want[i].substring(1, want[i].length() - 1), decode(have[i]));
            } else if (want[i].equals(have[i])) {
                score++;
            } else {
                return -1;
            }
        }
        return score;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    params.put(decode(pair), "");
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request as the handlers see it. */
    static class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String token;
        Map<String, String> pathParams = new HashMap<>();
        Sessions.Session session;
        /** The signed-in user, also while an agent acts for a user ("base#subscriberId"): the agent. */
        Sessions.Session agent;
        Object saved;

        Request(String method, String path, Map<String, String> query, String body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        /** A path parameter, else a query parameter, else null. */
        String param(String name) {
            return pathParams.containsKey(name) ? pathParams.get(name) : query.get(name);
        }

        /**
         * A parameter, or with "user." a field of the signed-in user (a guest has only its
         * subscriberId; an agent acting for a user: that user), "agent.subscriberId" the signed-in
         * user's own id (an acting agent's), or with "body." a field of the posted JSON object
         * ("body": all of it, e.g. a posted list of ids), or "now" the time to the minute ("2026-12-17T09:30"); null when there is none.
         */
        Object value(String name) {
            if (name.equals("body")) {
                try {
                    return json();
                } catch (JSONException e) {
                    return null;
                }
            }
            if (name.startsWith("body.")) {
                try {
                    Object body = json();
                    return body instanceof JSONObject ? Store.value(body, name.substring("body.".length())) : null;
                } catch (JSONException e) {
                    return null;
                }
            }
            if (name.equals("agent.subscriberId")) {
                return agent == null ? null : agent.subscriberId;
            }
            if (name.equals("now")) {
                return java.time.LocalDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES).toString();
            }
            if (!name.startsWith("user.")) {
                return param(name);
            }
            if (session == null) {
                return null;
            }
            if (name.equals("user.subscriberId")) {
                return session.subscriberId;
            }
            return session.user == null ? null : Store.value(session.user, name.substring("user.".length()));
        }

        /** The body as JSON (object or array), or null when there is none. */
        Object json() throws JSONException {
            String text = body == null ? "" : body.trim();
            if (text.isEmpty()) {
                return null;
            }
            return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        }
    }

    /** Status code and body text (or a file's bytes and type). */
    static class Reply {
        final int code;
        final String text;
        /** Where a redirect (302) points. */
        String location;
        byte[] bytes;
        String type = "application/json; charset=utf-8";

        Reply(int code, String text) {
            this.code = code;
            this.text = text;
        }

        /** A file (an image, a zip, a PDF, a spreadsheet) of this content type. */
        static Reply file(String type, byte[] bytes) {
            Reply reply = new Reply(HttpURLConnection.HTTP_OK, "");
            reply.type = type;
            reply.bytes = bytes;
            return reply;
        }

        static Reply error(int code, String text) {
            return new Reply(code, text);
        }

        /** The app's error reply: 405 with {"error": name, "message": text} (RestController.Callback.message). */
        static Reply appError(String error, String message) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("error", error);
            json.put("message", message);
            return new Reply(HttpURLConnection.HTTP_BAD_METHOD, json.toString());
        }
    }
}
