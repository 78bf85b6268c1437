// Stand-in for the REST server's accounts and sessions: the /api/v2/token calls (status, log in, sign up, log out, email check, password reset) over data/users.json and data/token.json.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A session is a token handed out by the status call (POST /api/v2/token): to a guest at the
 * app's start, to a user on log in or sign up. The app sends it back in the X-Token header; a token
 * "base#id" is a support agent acting as the user with subscriberId id.
 *
 * <p>users.json holds the accounts as token statuses (TokenStatusDto's fields) plus server-only
 * fields that start with "_": "_password", and "_join", the fields of the reply that come from
 * other collections (people, policies, appointments; see Store.join). token.json holds "status", the part of every
 * status reply that is the same for all (sysParam, companies, ...), "signup", the account a sign-up
 * starts from, "signupRecords", records a sign-up adds to other collections, and "updatable", the fields of a UserUpdateDto that a status call stores in the
 * account.
 */
class Sessions {

    private static final Pattern USER_FIELD = Pattern.compile("\\{user\\.(\\w+)}");

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private long lastGuestId = 5000;

    /** A token, with its account (null for a guest). */
    static class Session {
        final String token;
        final JSONObject user;
        final long subscriberId;
        boolean created;

        Session(String token, JSONObject user, long subscriberId) {
            this.token = token;
            this.user = user;
            this.subscriberId = subscriberId;
        }
    }

    Sessions(Store store) {
        this.store = store;
    }

    /** The session of an X-Token header, or null. */
    Session find(String token) throws JSONException {
        if (token == null) {
            return null;
        }
        int hash = token.indexOf('#');
        Session session = sessions.get(hash < 0 ? token : token.substring(0, hash));
        if (session == null || hash < 0) {
            return session;
        }
        JSONObject acted = userBy("subscriberId", token.substring(hash + 1));
        return acted == null ? session : new Session(token, acted, acted.optLong("subscriberId"));
    }

    Server.Reply handle(String handler, Server.Request request) throws JSONException {
        switch (handler) {
            case "token":
                return token(request);
            case "verify":
                return verify(request.param("email"));
            case "invalidate":
                if (request.session != null) {
                    sessions.remove(request.session.token);
                }
                return new Server.Reply(200, "");
            case "resetPassword":
                return resetPassword(request.param("email"));
            default:
                throw new IllegalStateException("backend: no handler " + handler);
        }
    }

    /**
     * POST /api/v2/token with a UserUpdateDto: with email and password it logs in (a known email)
     * or signs up (a new one); with a password and oldPassword or resetPasswordCode it changes the
     * password; else it stores the updatable fields. It answers the session's status, after making
     * a guest session when the request had none.
     */
    private Server.Reply token(Server.Request request) throws JSONException {
        Object json = request.json();
        JSONObject body = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
        String email = body.optString("email", null);
        String password = body.optString("password", null);
        Session session = request.session;

        if (password != null && (body.has("oldPassword") || body.has("resetPasswordCode"))) {
            JSONObject user = session == null ? null : session.user;
            if (body.has("resetPasswordCode")) {
                user = userBy("email", resetCodes.remove(body.optString("resetPasswordCode")));
                if (user == null) {
                    return Server.Reply.appError("RESET_PASSWORD_CODE_INVALID", "The password reset link has expired or has already been used");
                }
            } else if (user == null || !body.optString("oldPassword").equals(user.optString("_password"))) {
                return Server.Reply.appError("USERNAME", "Invalid password");
            }
            user.put("_password", password);
        } else if (email != null && password != null) {
            JSONObject user = userBy("email", email);
            boolean created = false;
            if (user == null) {
                user = signup(body, session);
                created = true;
            } else if (!password.equals(user.optString("_password"))) {
                return Server.Reply.appError("USERNAME", "Invalid password");
            }
            session = open(user, user.optLong("subscriberId"));
            session.created = created;
        } else if (session == null) {
            session = open(null, ++lastGuestId);
        } else if (session.user != null) {
            JSONArray updatable = token().optJSONArray("updatable");
            for (int i = 0; updatable != null && i < updatable.length(); i++) {
                String field = updatable.getString(i);
                if (body.has(field)) {
                    session.user.put(field, body.get(field));
                }
            }
        }
        request.session = session;
        return status(request);
    }

    /**
     * The token status of the request's session (a new guest session when it has none): the
     * common status, the account's public fields, its joined fields and the token.
     */
    Server.Reply status(Server.Request request) throws JSONException {
        if (request.session == null) {
            request.session = open(null, ++lastGuestId);
        }
        Session session = request.session;
        JSONObject reply = new JSONObject(token().getJSONObject("status").toString());
        if (session.user != null) {
            Iterator<String> keys = session.user.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.startsWith("_")) {
                    reply.put(key, session.user.get(key));
                }
            }
        }
        reply.put("subscriberId", session.subscriberId);
        reply.put("token", session.token);
        if (session.user != null) {
            store.join(reply, session.user.optJSONObject("_join"), request);
        }
        if (session.created) {
            reply.put("created", true);
            session.created = false;
        }
        return new Server.Reply(200, reply.toString());
    }

    /** GET /api/v2/token/verify?email=: the account's password hint, NOT_FOUND for a new email. */
    private Server.Reply verify(String email) throws JSONException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Server.Reply.appError("WRONG_EMAIL", "The email is not valid");
        }
        JSONObject user = userBy("email", email);
        if (user == null) {
            return Server.Reply.appError("NOT_FOUND", "No account with this email");
        }
        JSONObject hint = user.optJSONObject("passwordHint");
        return new Server.Reply(200, (hint != null ? hint : new JSONObject().put("hint", "SET")).toString());
    }

    /** POST /api/v2/token/reset-password?email=: makes a reset code (logged, as the mail would carry it). */
    private Server.Reply resetPassword(String email) throws JSONException {
        if (userBy("email", email) == null) {
            return Server.Reply.appError("NOT_FOUND", "No account with this email");
        }
        String code = UUID.randomUUID().toString();
        resetCodes.put(code, email);
        System.err.println("backend: password reset code for " + email + ": " + code);
        return new Server.Reply(200, "");
    }

    private Session open(JSONObject user, long subscriberId) {
        Session session = new Session(UUID.randomUUID().toString(), user, subscriberId);
        sessions.put(session.token, session);
        return session;
    }

    /**
     * A new account from token.json's "signup", with the sign-up form's fields and the next
     * subscriberId (the guest's), and the records of its "signupRecords" (e.g. the person).
     */
    private JSONObject signup(JSONObject body, Session guest) throws JSONException {
        JSONArray users = users();
        long id = guest != null && guest.user == null ? guest.subscriberId : ++lastGuestId;
        JSONObject user = new JSONObject(token().getJSONObject("signup").toString());
        user.put("subscriberId", id);
        user.put("email", body.getString("email"));
        user.put("_password", body.getString("password"));
        for (String field : new String[] {"firstName", "lastName", "birthday", "acceptsMarketing"}) {
            if (body.has(field)) {
                user.put(field, body.get(field));
            }
        }
        user = (JSONObject) fill(user, user);
        Store.upsert(users, "subscriberId", user);
        JSONArray records = token().optJSONArray("signupRecords");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject spec = records.getJSONObject(i);
            Store.upsert((JSONArray) store.doc(spec.getString("data")), spec.getString("key"),
                    (JSONObject) fill(spec.getJSONObject("record"), user));
        }
        return user;
    }

    /** Replaces {user.field} in the strings of a template by the user's value (its own type when the string is only that). */
    private static Object fill(Object template, JSONObject user) throws JSONException {
        if (template instanceof JSONObject) {
            JSONObject object = (JSONObject) template;
            JSONObject result = new JSONObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, key.startsWith("_") ? object.get(key) : fill(object.get(key), user));
            }
            return result;
        }
        if (template instanceof JSONArray) {
            JSONArray array = (JSONArray) template;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                result.put(fill(array.get(i), user));
            }
            return result;
        }
        if (template instanceof String) {
            Matcher m = USER_FIELD.matcher((String) template);
            if (m.matches()) {
                return user.opt(m.group(1)) == null ? JSONObject.NULL : user.opt(m.group(1));
            }
            StringBuilder text = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(text, Matcher.quoteReplacement(user.optString(m.group(1))));
            }
            m.appendTail(text);
            return text.toString();
        }
        return template;
    }

    private JSONObject userBy(String field, String value) throws JSONException {
        JSONArray users = users();
        for (int i = 0; value != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && Store.text(user.opt(field)).equalsIgnoreCase(Store.text(value))) {
                return user;
            }
        }
        return null;
    }

    private JSONArray users() throws JSONException {
        return (JSONArray) store.doc("users.json");
    }

    private JSONObject token() throws JSONException {
        return (JSONObject) store.doc("token.json");
    }
}
