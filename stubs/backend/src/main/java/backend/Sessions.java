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
    private final Map<String, String> oauth2Codes = new HashMap<>();
    private final Map<String, String> oauth2Tokens = new HashMap<>();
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

    /** The signed-in user of the request, also while an agent acts for a user ("base#subscriberId"): the agent. */
    private Session agent(Server.Request request) throws JSONException {
        return find(request.token == null ? null : request.token.split("#")[0]);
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
            case "deleteUser":
                return deleteUser(request);
            case "phone":
                return phone(request.param("phone"), request.param("country"));
            case "oauth2Authorize":
                return oauth2Authorize(request.param("login_hint"), request.param("redirect_uri"));
            case "oauth2Token":
                return oauth2Token(request);
            case "profileSave":
                return profileSave(request);
            case "insurerCard":
                return InsurerCards.handle(store, request);
            case "userChat":
                return UserChat.handle(store, request);
            case "aggregatorGrid":
                return AggregatorGrid.handle(store, request);
            case "aggregatorNames":
                return AggregatorGrid.names(store, request);
            case "insurerSave":
                return InsurerCompanies.saved(store, request);
            case "insurerCopy":
                return InsurerCopies.handle(store, request);
            case "translateText":
                return TextTranslations.handle(store, request);
            case "insurerTokenDelete":
                return InsurerTokens.delete(store, request);
            case "insurerPricingSave":
                return InsurerPricing.save(store, request);
            case "translationsSave":
                return Translations.save(store, request);
            case "videoToken":
                return VideoTokens.handle(store, request);
            case "appointmentPdf":
                return AppointmentPdfs.document(store, request);
            case "asset":
                return AppointmentPdfs.file(store, request);
            case "gop":
                return Gops.initial(store, request);
            case "gopGenerated":
                return Gops.generated(store, agent(request), request);
            case "invoiceAnalysis":
                return InvoiceAnalyses.analyze(store, request);
            case "policiesReport":
                return PolicyReports.history(store, request);
            case "policiesSave":
                return Policies.save(store, request);
            case "policyValidation":
                return Policies.validate(store, this, request);
            case "profilesAvailability":
                return ProfilesAvailability.handle(store, request);
            case "paymentAmounts":
                return PaymentAmounts.amounts(store, request);
            case "doctorPaymentAmount":
                return PaymentAmounts.doctorPayment(store, request);
            case "doctorInvoices":
                return FinanceReports.doctorInvoices(store, request);
            case "adjustment":
                return PaymentAmounts.adjustment(store, request);
            case "paymentsBulk":
                return PaymentAmounts.bulk(store, this, request);
            case "financeGrid":
                return FinanceGrid.rows(store, request);
            case "doctorPaymentReport":
                return FinanceReports.doctorPayments(store, request);
            case "invoiceReport":
                return FinanceReports.invoices(store, request);
            case "batchContentList":
                return InvoiceBatchContent.list(store, request);
            case "batchContent":
                return InvoiceBatchContent.content(store, request);
            case "batchAutoAssign":
                return InvoiceBatchContent.autoAssign(store, request);
            case "mapsDistance":
                return MapsDistances.handle(store, request);
            case "casesByFilter":
                return Cases.byFilter(store, request);
            case "caseCreate":
                return Cases.create(store, agent(request), request);
            case "caseEvents":
                return Cases.changed(store, agent(request), request);
            case "caseKeepAlive":
                return Cases.keepAlive(store, agent(request), request);
            case "taskRevision":
                return Cases.taskRevision(store, agent(request), request);
            case "caseContacts":
                return Cases.contacts(store, request);
            case "ticketEvents":
                return Cases.ticketEvents(store, request);
            case "totpSecret":
                return totpSecret(request);
            case "totpVerify":
                return totpVerify(request, request.param("secret"), request.param("code"));
            case "totpQrCode":
                return QrCodes.totp(request);
            case "walkInQrCode":
                return QrCodes.walkIn(store, request);
            case "userData":
                return userData(request);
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
        } else if ("OAUTH2".equals(body.optString("passwordHint")) && oauth2Tokens.containsKey(password)) {
            JSONObject user = userBy("email", oauth2Tokens.remove(password));
            session = open(user, user.optLong("subscriberId"));
        } else if (email != null && password != null) {
            JSONObject user = userBy("email", email);
            boolean created = false;
            if (user == null) {
                user = signup(body, session);
                created = true;
            } else if (!password.equals(user.optString("_password"))) {
                return Server.Reply.appError("USERNAME", "Invalid password");
            } else if (user.has("_totpSecret") && !current(user.getString("_totpSecret"), body.optString("oneTimePassword"))) {
                // An account with two-step verification logs in only with its authenticator's current code.
                return Server.Reply.appError("USERNAME", "The verification code is not valid");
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
        int hash = session.token.indexOf('#');
        Session agent = hash < 0 ? null : sessions.get(session.token.substring(0, hash));
        if (agent != null && agent.user != null && agent.user.has("permissions")) {
            // A support agent acting as the user ("base#id") keeps the agent's own grants.
            reply.put("permissions", agent.user.get("permissions"));
        }
        // The grants saved in user management (permissions.json) are the user's (an acting agent's: the agent's) from then on.
        JSONArray users = (JSONArray) store.doc("permissions.json");
        for (int i = 0; i < users.length(); i++) {
            JSONArray saved = users.getJSONObject(i).optJSONArray("securityPermissions");
            if (saved != null && users.getJSONObject(i).optLong("subscriberId") == (agent != null ? agent.subscriberId : session.subscriberId)) {
                JSONArray permissions = new JSONArray();
                for (int j = 0; j < saved.length(); j++) {
                    JSONObject grant = saved.getJSONObject(j);
                    permissions.put(new JSONObject().put("grantEnum", grant.opt("grantEnum")).put("companyId", grant.optInt("companyId"))
                            .put("countries", new JSONArray()).putOpt("recruitmentStatusEnum", grant.opt("recruitmentStatusEnum")));
                }
                reply.put("permissions", permissions);
            }
        }
        InsurerCompanies.add(store, reply);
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

    /**
     * POST /api/v2/token/delete-user with the account's password as the body: removes the signed-in
     * account and its session; a wrong password gets USERNAME.
     */
    private Server.Reply deleteUser(Server.Request request) throws JSONException {
        Session session = request.session;
        String password = request.body == null ? "" : request.body.trim();
        if (session == null || session.user == null || !password.equals(session.user.optString("_password"))) {
            return Server.Reply.appError("USERNAME", "Invalid password");
        }
        JSONArray users = users();
        for (int i = users.length() - 1; i >= 0; i--) {
            if (users.optJSONObject(i) == session.user) {
                users.remove(i);
            }
        }
        sessions.remove(session.token);
        return new Server.Reply(200, "");
    }

    /**
     * GET /api/v2/phone?phone=&country=: the number in E.164 and national form, by the calling codes
     * of phone-codes.json (a number with "+" names its own code); WRONG_DATA when no code fits.
     */
    private Server.Reply phone(String phone, String country) throws JSONException {
        JSONObject codes = (JSONObject) store.doc("phone-codes.json");
        String digits = phone == null ? "" : phone.replaceAll("[^0-9+]", "");
        String code = null;
        if (digits.startsWith("+")) {
            Iterator<String> keys = codes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String c = codes.getString(key);
                if (digits.startsWith(c) && (code == null || c.length() > codes.getString(code).length())) {
                    code = key;
                }
            }
        } else if (country != null && codes.has(country)) {
            code = country;
        }
        if (code == null || digits.isEmpty()) {
            return Server.Reply.appError("WRONG_DATA", "The phone number is not valid");
        }
        String national = digits.startsWith("+") ? digits.substring(codes.getString(code).length()) : digits.replaceFirst("^0+", "");
        JSONObject reply = new JSONObject();
        reply.put("e164", codes.getString(code) + national);
        reply.put("national", national);
        reply.put("country", code);
        return new Server.Reply(200, reply.toString());
    }

    /** GET /api/v2/mfa/totp: a new base32 secret for an authenticator app; USER_ALREADY_HAS_MFA once one is set. */
    private Server.Reply totpSecret(Server.Request request) throws JSONException {
        if (request.session == null || request.session.user == null) {
            return Server.Reply.appError("FORBIDDEN", "Log in first");
        }
        if (request.session.user.has("_totpSecret")) {
            return Server.Reply.appError("USER_ALREADY_HAS_MFA", "Two-step verification is already set up");
        }
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.security.SecureRandom random = new java.security.SecureRandom();
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            secret.append(alphabet.charAt(random.nextInt(32)));
        }
        return new Server.Reply(200, new JSONObject().put("text", secret.toString()).toString());
    }

    /**
     * POST /api/v2/mfa/totp?secret=&code=: links the secret when the code is its current time-based
     * one-time password (RFC 6238: HMAC-SHA1, 30 s steps, one step either side); without a secret it
     * unlinks. A wrong code gets WRONG_DATA.
     */
    private Server.Reply totpVerify(Server.Request request, String secret, String code) throws JSONException {
        if (request.session == null || request.session.user == null) {
            return Server.Reply.appError("FORBIDDEN", "Log in first");
        }
        JSONObject user = request.session.user;
        JSONObject hint = user.optJSONObject("passwordHint");
        if (secret == null || secret.isEmpty()) {
            user.remove("_totpSecret");
            if (hint != null) {
                hint.put("requiresMFA", false);
            }
            return new Server.Reply(200, "");
        }
        if (current(secret, code)) {
            user.put("_totpSecret", secret);
            if (hint != null) {
                hint.put("requiresMFA", true);
            }
            return new Server.Reply(200, "");
        }
        return Server.Reply.appError("WRONG_DATA", "The verification code is not valid");
    }

    /** Whether the code is the secret's time-based one-time password now (one 30-second step either side). */
    static boolean current(String secret, String code) {
        long step = System.currentTimeMillis() / 30000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The six-digit code of a base32 secret for a 30-second step. */
    static String totp(String secret, long step) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.io.ByteArrayOutputStream key = new java.io.ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : secret.toUpperCase().toCharArray()) {
            int value = alphabet.indexOf(c);
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                key.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.toByteArray(), "HmacSHA1"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /api/v2/token/user-data.zip?X-Token=: the signed-in account's data, its own fields with its people,
     * policies and appointments, as account.json in a zip.
     */
    private Server.Reply userData(Server.Request request) throws JSONException {
        if (request.session == null || request.session.user == null) {
            return Server.Reply.appError("FORBIDDEN", "Log in first");
        }
        JSONObject account = new JSONObject();
        Iterator<String> keys = request.session.user.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.startsWith("_")) {
                account.put(key, request.session.user.get(key));
            }
        }
        store.join(account, request.session.user.optJSONObject("_join"), request);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("account.json"));
            zip.write(account.toString(2).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Server.Reply.file("application/zip", bytes.toByteArray());
    }

    /**
     * GET /oauth2/authorize?login_hint=&redirect_uri=...: the insurer's sign-in, for an account
     * registered through single sign-on: redirects (302) to redirect_uri with a one-time code.
     */
    private Server.Reply oauth2Authorize(String loginHint, String redirectUri) throws JSONException {
        JSONObject user = userBy("email", loginHint);
        JSONObject hint = user == null ? null : user.optJSONObject("passwordHint");
        if (hint == null || !hint.has("ssoRegistrationName") || redirectUri == null) {
            return new Server.Reply(400, new JSONObject().put("error", "access_denied").toString());
        }
        String code = UUID.randomUUID().toString();
        oauth2Codes.put(code, user.getString("email"));
        Server.Reply reply = new Server.Reply(302, "");
        reply.location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code;
        return reply;
    }

    /** POST /oauth2/token (form: code, grant_type=authorization_code): an access token for a code of authorize, once. */
    private Server.Reply oauth2Token(Server.Request request) throws JSONException {
        Map<String, String> form = new HashMap<>();
        for (String pair : (request.body == null ? "" : request.body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        String email = "authorization_code".equals(form.get("grant_type")) ? oauth2Codes.remove(form.get("code")) : null;
        if (email == null) {
            return new Server.Reply(400, new JSONObject().put("error", "invalid_grant").toString());
        }
        String token = UUID.randomUUID().toString();
        oauth2Tokens.put(token, email);
        return new Server.Reply(200, new JSONObject().put("access_token", token).put("token_type", "Bearer").toString());
    }

    /**
     * POST /api/v2/profiles with a profile revision: it becomes the profile's last and published
     * revision (profile-revisions.json), and the accounts that administer the profile get its
     * disabled-until time (ProfileAdministeredDto.disabledUntil). Answers {"id": profile id}.
     */
    private Server.Reply profileSave(Server.Request request) throws JSONException {
        JSONObject revision = (JSONObject) request.json();
        JSONArray revisions = (JSONArray) store.doc("profile-revisions.json");
        if (revision.optLong("profileId") == 0) {
            // A new profile: the next free id, on its revision.
            long next = 1;
            for (int i = 0; i < revisions.length(); i++) {
                next = Math.max(next, revisions.getJSONObject(i).optLong("profileId") + 1);
            }
            revision.put("profileId", next);
        }
        // Its row in the profile grids follows the revision; a stored row keeps its id, creation date and published flag.
        JSONObject row = gridRow(revision);
        JSONArray grid = (JSONArray) store.doc("profiles-grid.json");
        for (int i = 0; i < grid.length(); i++) {
            JSONObject stored = grid.getJSONObject(i);
            if (stored.optLong("profileId") == revision.optLong("profileId")) {
                row.put("id", stored.opt("id")).put("creationDate", stored.opt("creationDate")).put("published", stored.optBoolean("published"));
            }
        }
        Store.upsert(grid, "id", row);
        JSONObject record = null;
        for (int i = 0; i < revisions.length(); i++) {
            if (revisions.getJSONObject(i).optLong("profileId") == revision.optLong("profileId")) {
                record = revisions.getJSONObject(i);
            }
        }
        if (record == null) {
            record = new JSONObject().put("profileId", revision.optLong("profileId"));
            revisions.put(record);
        }
        record.put("published", revision);
        record.put("lastRevision", revision);
        JSONArray users = users();
        for (int i = 0; i < users.length(); i++) {
            JSONArray administered = users.getJSONObject(i).optJSONArray("administeredProfileDtos");
            for (int j = 0; administered != null && j < administered.length(); j++) {
                JSONObject profile = administered.getJSONObject(j);
                if (profile.optLong("profileId") == revision.optLong("profileId")) {
                    if (revision.optBoolean("disabled") && revision.has("disableUntilDate")) {
                        profile.put("disabledUntil", revision.get("disableUntilDate"));
                    } else {
                        profile.remove("disabledUntil");
                    }
                }
            }
        }
        return new Server.Reply(200, new JSONObject().put("id", revision.opt("profileId")).toString());
    }

    /** A profile's row in profiles-grid.json, from its revision: its first location, its aggregator's name. */
    private JSONObject gridRow(JSONObject revision) throws JSONException {
        JSONArray locations = revision.optJSONArray("locationRevisions");
        JSONObject location = locations != null && locations.length() > 0 ? locations.getJSONObject(0) : new JSONObject();
        JSONObject payment = revision.optJSONObject("paymentMethod") != null ? revision.getJSONObject("paymentMethod") : new JSONObject();
        JSONObject aggregator = new JSONObject();
        JSONArray aggregators = (JSONArray) store.doc("aggregators.json");
        for (int i = 0; i < aggregators.length(); i++) {
            if (revision.optLong("aggregatorId") != 0 && aggregators.getJSONObject(i).optLong("id") == revision.optLong("aggregatorId")) {
                aggregator = aggregators.getJSONObject(i);
            }
        }
        JSONObject specialities = revision.optJSONObject("specialities");
        StringBuilder categories = new StringBuilder();
        for (Iterator<String> keys = specialities != null ? specialities.keys() : new JSONObject().keys(); keys.hasNext(); ) {
            categories.append(categories.length() > 0 ? ", " : "").append(keys.next());
        }
        JSONArray languages = revision.optJSONArray("languages");
        return new JSONObject().put("profileId", revision.optLong("profileId"))
                .put("friendlyType", payment.opt("friendlyType"))
                .put("prefix", revision.opt("prefix"))
                .put("name", (revision.optString("name") + " " + revision.optString("lastName")).trim())
                .put("gender", revision.opt("gender"))
                .put("country", revision.opt("country"))
                .put("city", location.opt("city"))
                .put("specialities", categories.toString())
                .put("languages", languages != null ? languages.join(", ").replace("\"", "") : "")
                .put("aggregatorId", revision.optLong("aggregatorId"))
                .put("aggregatorName", aggregator.optString("name"))
                .put("locationRevId", location.optLong("id"))
                .put("location", location.opt("name"))
                .put("locationType", location.opt("type"))
                .put("locationStatus", location.opt("status"))
                .put("feeNow", location.opt("feeWorkingHours"))
                .put("paymentSource", payment.opt("paymentSource"))
                .put("creditCard", payment.optBoolean("creditCard"))
                .put("disabled", revision.optBoolean("disabled"))
                .put("aggregatorDisabled", aggregator.optBoolean("disabled"))
                .put("showToB2c", revision.optBoolean("showToB2c"))
                .put("showToB2b2c", revision.optBoolean("showToB2b2c"))
                .put("published", false)
                .put("creationDate", java.time.LocalDate.now().toString())
                .put("latitude", location.optDouble("latitude", 0))
                .put("longitude", location.optDouble("longitude", 0));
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
