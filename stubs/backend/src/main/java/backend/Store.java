// Stand-in for the REST server's database: the JSON files of stubs/backend/data, read once and then changed in memory by what is posted.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each data file is a JSON document: an array of records (a collection) or one object. In its
 * text, {{date+N}} / {{date-N}} stand for the date N days from today ("2026-12-17"), so that the
 * appointments stay upcoming or past whenever the server runs.
 */
class Store {

    private static final Pattern DATE = Pattern.compile("\\{\\{date([+-]\\d+)?}}");
    private static final Pattern PARAM = Pattern.compile("\\{([\\w.]+)(\\*?)}");

    private final File dir;
    private final Map<String, Object> docs = new HashMap<>();
    // One today for every file of the run, also when it crosses midnight between two files' first reads.
    private final LocalDate today = LocalDate.now();

    Store(File dir) {
        this.dir = dir;
    }

    JSONArray routes() throws JSONException {
        return (JSONArray) doc("routes.json");
    }

    /** The document of a data file, as changed so far. */
    Object doc(String name) throws JSONException {
        Object doc = docs.get(name);
        if (doc == null) {
            String text;
            try {
                text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("backend: no data file " + new File(dir, name), e);
            }
            Matcher m = DATE.matcher(text);
            StringBuilder expanded = new StringBuilder();
            while (m.find()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                m.appendReplacement(expanded, today.plusDays(days).toString());
            }
            m.appendTail(expanded);
            text = expanded.toString().trim();
            doc = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            docs.put(name, doc);
        }
        return doc;
    }

    /** The bytes of a stored file of the data folder (e.g. "assets/x.png"), or null when there is none. */
    byte[] file(String name) {
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The records of a collection that pass match (field path -> "{param}" template; see
     * matches), copied, with the relations of joins.json filled in; a single-object document is
     * returned as it is. context is the record whose fields the templates read first (or null).
     */
    Object select(String name, JSONObject match, Server.Request request, JSONObject context) throws JSONException {
        Object doc = doc(name);
        if (!(doc instanceof JSONArray)) {
            return doc;
        }
        JSONArray all = (JSONArray) doc;
        JSONArray result = new JSONArray();
        JSONObject relations = ((JSONObject) doc("joins.json")).optJSONObject(name);
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.optJSONObject(i);
            if (record == null) {
                result.put(all.get(i));
            } else {
                // Joined first, so that a match may name a joined field ("patient.policyId").
                JSONObject joined = join(new JSONObject(record.toString()), relations, request);
                if (name.equals("appointments.json")) {
                    PaymentAmounts.expected(this, joined);
                }
                if (matches(joined, match, request, context)) {
                    result.put(joined);
                }
            }
        }
        return result;
    }

    /**
     * Fills fields of the record from other collections: joins maps a field to {"data": file,
     * "match": {...}, "one": true|false}, whose templates read the record's own fields first, e.g.
     * {"patient": {"data": "persons.json", "match": {"personId": "{patientId}"}, "one": true}}. A
     * "one" join that finds nothing leaves the field as it was.
     */
    JSONObject join(JSONObject record, JSONObject joins, Server.Request request) throws JSONException {
        if (joins == null) {
            return record;
        }
        Iterator<String> fields = joins.keys();
        while (fields.hasNext()) {
            String field = fields.next();
            JSONObject spec = joins.getJSONObject(field);
            JSONArray found = (JSONArray) select(spec.getString("data"), spec.optJSONObject("match"), request, record);
            if (!spec.optBoolean("one")) {
                record.put(field, found);
            } else if (found.length() > 0) {
                record.put(field, found.get(0));
            }
        }
        return record;
    }

    /**
     * Every condition of match holds for the record: the value at the field path ("patient.
     * subscriberId") equals the template with its {name} filled from the request (path or query
     * parameter, or "user.field" of the signed-in user). {name*} takes a comma-separated list, and
     * a JSON array in place of a template any of its values; a field path through an array gives
     * the values of all its elements, any of which may hold the wanted value. A name is looked up
     * in the context record first. A condition whose parameter is missing or empty is left out (one
     * on "user.field": no record passes). A field path ending in ">=" or "<=" is a bound of a range
     * (ISO dates compare as text); one ending in "~" holds each word of the parameter.
     */
    boolean matches(JSONObject record, JSONObject match, Server.Request request, JSONObject context) throws JSONException {
        if (match == null) {
            return true;
        }
        if (record == null) {
            return false;
        }
        Iterator<String> fields = match.keys();
        while (fields.hasNext()) {
            String field = fields.next();
            JSONArray wanted = wanted(match.get(field), request, context);
            if (wanted == null) {
                continue;
            }
            if (field.endsWith(">=") || field.endsWith("<=")) {
                // A range bound on an ISO date or text field: "paymentDate>=": "{fromDate}".
                int order = text(value(record, field.substring(0, field.length() - 2))).compareTo(text(wanted.get(0)));
                if (field.endsWith(">=") ? order < 0 : order > 0) {
                    return false;
                }
                continue;
            }
            if (field.endsWith("~")) {
                // A search: each word of the parameter is in the field's text, whatever the case ("title~": "{search}"); the
                // % of a LIKE pattern ("%TRV-2%") parts words as a space does.
                String have = text(value(record, field.substring(0, field.length() - 1))).toLowerCase();
                for (String word : text(wanted.get(0)).toLowerCase().split("[\\s%]+")) {
                    if (!have.contains(word)) {
                        return false;
                    }
                }
                continue;
            }
            Object value = value(record, field);
            String have = text(value);
            boolean any = false;
            for (int i = 0; i < wanted.length() && !any; i++) {
                any = text(wanted.get(i)).equals(have);
                // A field path through an array holds the wanted value when any of its elements does.
                for (int j = 0; value instanceof JSONArray && j < ((JSONArray) value).length() && !any; j++) {
                    any = text(wanted.get(i)).equals(text(((JSONArray) value).get(j)));
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private JSONArray wanted(Object template, Server.Request request, JSONObject context) throws JSONException {
        JSONArray values = new JSONArray();
        if (template instanceof JSONArray) {
            JSONArray list = (JSONArray) template;
            for (int i = 0; i < list.length(); i++) {
                values.put(list.get(i));
            }
            return values;
        }
        String text = String.valueOf(template);
        Matcher m = PARAM.matcher(text);
        if (m.matches()) {
            Object value = context == null ? null : value(context, m.group(1));
            if (value == null) {
                value = request.value(m.group(1));
            }
            if (value == null || "".equals(value)) {
                // A condition on the signed-in user's fields is not left out: with no user (an unknown token) or no such field, no record passes.
                return m.group(1).startsWith("user.") ? values : null;
            }
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            if (!m.group(2).isEmpty()) {
                for (String part : text(value).split(",")) {
                    values.put(part.trim());
                }
                return values;
            }
            return values.put(value);
        }
        StringBuffer filled = new StringBuffer();
        for (m.reset(); m.find(); ) {
            // A template with text around its names ("#policy&company={companyId}") is filled name by name.
            Object value = context == null ? null : value(context, m.group(1));
            value = value == null ? request.value(m.group(1)) : value;
            if (value == null || "".equals(value)) {
                return null;
            }
            m.appendReplacement(filled, Matcher.quoteReplacement(text(value)));
        }
        return values.put(m.appendTail(filled).toString());
    }

    /** The value at a dotted field path, or null; through an array, the array of its elements' values. */
    static Object value(Object record, String path) {
        Object value = record;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            if (value instanceof JSONArray) {
                JSONArray list = (JSONArray) value;
                JSONArray values = new JSONArray();
                String rest = String.join(".", java.util.Arrays.copyOfRange(parts, i, parts.length));
                for (int j = 0; j < list.length(); j++) {
                    Object item = value(list.opt(j), rest);
                    if (item != null) {
                        values.put(item);
                    }
                }
                return values;
            }
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(parts[i]);
        }
        return value;
    }

    /** Numbers compare by value (11, 11.0 and "11" are equal), the rest by their text. */
    static String text(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (value instanceof String) {
            try {
                double d = Double.parseDouble((String) value);
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    return String.valueOf((long) d);
                }
            } catch (NumberFormatException e) {
                // not a number: compared as text
            }
        }
        return String.valueOf(value);
    }

    /**
     * Keeps what was posted: with "set" the body replaces the whole document; with "save": key it
     * is added to the collection, or replaces the record with the same key (a record with no key,
     * or 0 that no stored record has, gets the next free one; a path parameter of the key's name fills it in; "stamp":
     * {field: "{template}"} sets fields from the request, e.g. the user's subscriberId; "merge":
     * true keeps the stored record's fields that the post leaves out; "defaults": {field: value} fills the fields
     * that a new record lacks (a "{template}" value as in stamp), before its stamp; "replace": true first removes
     * the records that pass the route's match; "revisions": file makes each post of an existing record (an
     * appointment) its next revision, the replaced one kept first in that file; "appointmentType": true gives a new appointment the
     * type and time zone of its location, its local times and, posted without a fee, its location's fee). The request's saved field
     * holds what was kept.
     */
    void save(JSONObject route, Server.Request request) throws JSONException {
        String name = route.getString("data");
        // A post without a body (e.g. attachPaymentMethod) saves a record of the route's defaults and stamp alone.
        Object body = request.json() == null && route.has("stamp") ? new JSONObject() : request.json();
        if (route.optBoolean("set")) {
            if (body != null) {
                docs.put(name, body);
            }
            request.saved = body;
            return;
        }
        String key = route.getString("save");
        if (route.optBoolean("replace")) {
            // The post is the whole new list of what the route's match picks: the old records go.
            delete(route, request);
        }
        JSONArray all = (JSONArray) doc(name);
        JSONArray records = body instanceof JSONArray ? (JSONArray) body : new JSONArray().put(body);
        java.util.Map<String, JSONObject> before = new java.util.HashMap<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            if (request.param(key) != null && text(record.opt(key)).matches("null|0")) {
                record.put(key, Long.parseLong(request.param(key)));
            }
            JSONObject defaults = route.optJSONObject("defaults");
            Iterator<String> missing = defaults == null || !isNew(all, key, record)
                    ? java.util.Collections.<String>emptyIterator() : defaults.keys();
            while (missing.hasNext()) {
                // "defaults": {field: value} gives a new record that lacks the field the value the server stores for it.
                String field = missing.next();
                String value = defaults.get(field).toString();
                // A "{template}" value is filled as in stamp (e.g. "{now}": when the record is made).
                JSONArray filled = PARAM.matcher(value).find() ? wanted(value, request, record)
                        : new JSONArray().put(new org.json.JSONTokener(value).nextValue());
                if (!record.has(field) && filled != null && filled.length() > 0) {
                    record.put(field, filled.get(0));
                }
            }
            JSONObject stamp = route.optJSONObject("stamp");
            Iterator<String> fields = stamp == null ? java.util.Collections.<String>emptyIterator() : stamp.keys();
            while (fields.hasNext()) {
                String field = fields.next();
                JSONArray value = wanted(stamp.get(field), request, record);
                // "a.b" stamps field b of the posted object a (e.g. the time of an appointment's event).
                JSONObject target = field.contains(".") ? record.optJSONObject(field.substring(0, field.indexOf('.'))) : record;
                if (value != null && value.length() > 0 && target != null) {
                    target.put(field.substring(field.indexOf('.') + 1), value.get(0));
                }
            }
            JSONObject current = null;
            for (int j = 0; j < all.length() && !isNew(all, key, record); j++) {
                if (all.optJSONObject(j) != null && text(all.getJSONObject(j).opt(key)).equals(text(record.opt(key)))) {
                    current = all.getJSONObject(j);
                }
            }
            before.putIfAbsent(text(record.opt(key)), current);
            if (route.optBoolean("merge")) {
                // An update names only what changes (a field it leaves out, null or 0 is not sent
                // by the app's DTOs as a change): the stored record's other fields stay; with "revisions", those of the
                // stored revision that the post names (an offer of several posted together), else of the current one.
                JSONObject stored = current;
                JSONArray past = route.has("revisions") ? (JSONArray) doc(route.getString("revisions")) : new JSONArray();
                for (int j = 0; j < past.length() && current != null && !text(record.opt("appointmentRevisionId")).matches("null|0"); j++) {
                    JSONObject revision = past.getJSONObject(j);
                    if (text(revision.opt(key)).equals(text(record.opt(key)))
                            && text(revision.opt("appointmentRevisionId")).equals(text(record.opt("appointmentRevisionId")))) {
                        stored = new JSONObject(revision.toString());
                    }
                }
                // What the offer and its revision leave out (e.g. the notes) stays as the appointment had it before the post.
                Iterator<String> kept = stored == current ? java.util.Collections.<String>emptyIterator() : before.get(text(record.opt(key))).keys();
                while (kept.hasNext()) {
                    String field = kept.next();
                    if (!stored.has(field)) {
                        stored.put(field, before.get(text(record.opt(key))).get(field));
                    }
                }
                Iterator<String> names = stored == null ? java.util.Collections.<String>emptyIterator() : stored.keys();
                while (names.hasNext()) {
                    String field = names.next();
                    if (text(record.opt(field)).matches("null|0|0\\.0")) {
                        // A time of the same visit (its local, doctor's or patient's time) is the scheduledTimestamp that the
                        // post changes, the time the app was given; a revision's event is the stored one made now (the save).
                        record.put(field, field.matches("scheduled\\w+Timestamp") && record.has("scheduledTimestamp")
                                && !text(stored.opt("scheduledTimestamp")).equals(text(record.opt("scheduledTimestamp")))
                                ? record.get("scheduledTimestamp")
                                : field.equals("event") && route.has("revisions") && stored.optJSONObject(field) != null
                                ? new JSONObject(stored.get(field).toString()).put("timestamp", request.value("now")) : stored.get(field));
                    }
                }
            }
            if (route.has("revisions") && current != null) {
                // "revisions": file: the post is the appointment's next revision; the record it replaces goes first
                // (the newest) among the past revisions of that file.
                JSONArray past = new JSONArray().put(new JSONObject(current.toString()));
                past.getJSONObject(0).remove("pastRevisions");
                JSONArray older = (JSONArray) doc(route.getString("revisions"));
                long next = 1;
                for (JSONArray list : new JSONArray[] {all, older}) {
                    for (int j = 0; j < list.length(); j++) {
                        next = Math.max(next, list.getJSONObject(j).optLong("appointmentRevisionId") + 1);
                    }
                }
                for (int j = 0; j < older.length(); j++) {
                    past.put(older.get(j));
                }
                docs.put(route.getString("revisions"), past);
                record.put("appointmentRevisionId", next);
            }
            if (route.optBoolean("appointmentType") && !record.has("scheduledPatientTimestamp") && record.has("scheduledTimestamp")) {
                // A new appointment is at the time the app posts (its local time) for the patient and the doctor alike.
                for (String field : new String[] {"scheduledPatientTimestamp", "scheduledLocalTimestamp", "scheduledProfileTimestamp"}) {
                    record.put(field, record.get("scheduledTimestamp"));
                }
            }
            if (route.optBoolean("appointmentType") && !record.has("appointmentType")) {
                // A new appointment gets the regular type of its location's type (profiles.json) and the time zone of maps-timezone.json; the app posts only the location.
                JSONArray profiles = (JSONArray) doc("profiles.json");
                for (int p = 0; p < profiles.length(); p++) {
                    JSONArray locations = profiles.getJSONObject(p).optJSONArray("locations");
                    for (int l = 0; locations != null && l < locations.length(); l++) {
                        JSONObject location = locations.getJSONObject(l);
                        if (location.optLong("locationId") == record.optLong("locationId")) {
                            String type = location.optString("type");
                            record.put("appointmentType", type.equals("VIDEO_VISIT") ? type : type.equals("HOME_VISIT") ? "REGULAR_HOME" : "REGULAR_CLINIC");
                            record.put("appointmentTimeZone", ((JSONObject) doc("maps-timezone.json")).optString("code"));
                            if (!record.has("appointmentCurrency")) {
                                // The doctor's currency and the location's country, which a booking without the wizard's price leaves out.
                                record.put("appointmentCurrency", profiles.getJSONObject(p).optString("currency"));
                                record.put("appointmentCountry", location.optString("country"));
                            }
                            // A post without a fee (a patient's) costs the location's fee for its specialty on that weekday, its
                            // off-hours fee outside the day's hours where it offers them (as ToolsForDoctor.getPriceByDateAndTime).
                            JSONObject hours = record.has("scheduledTimestamp") ? location.optJSONObject("specialtyHours") : null;
                            JSONArray days = hours == null ? null : hours.optJSONArray(record.optString("speciality"));
                            // An insured patient's (a person of a company) video visit costs the off-hours fee, as the wizard charges it.
                            boolean insuredVideo = false;
                            JSONArray persons = (JSONArray) doc("persons.json");
                            for (int n = 0; type.equals("VIDEO_VISIT") && n < persons.length(); n++) {
                                insuredVideo |= persons.getJSONObject(n).optLong("personId") == record.optLong("patientId")
                                        && persons.getJSONObject(n).optLong("companyId") != 0;
                            }
                            for (int d = 0; days != null && record.optDouble("appointmentFee", 0) == 0 && d < days.length(); d++) {
                                java.time.LocalDateTime at = java.time.LocalDateTime.parse(record.getString("scheduledTimestamp"));
                                JSONObject day = days.getJSONObject(d);
                                boolean off = true;
                                for (int t = 0; t < day.getJSONArray("startTimes").length(); t++) {
                                    int minute = at.getHour() * 60 + at.getMinute();
                                    off &= minute < day.getJSONArray("startTimes").getInt(t) || minute >= day.getJSONArray("endTimes").getInt(t);
                                }
                                if (day.optString("dayOfWeek").equals(at.getDayOfWeek().name())) {
                                    record.put("appointmentFee", (off || insuredVideo) && day.optBoolean("offHoursAvailability") ? day.optDouble("feeOffHours") : day.optDouble("feeWorkingHours"));
                                }
                            }
                        }
                    }
                }
            }
            if (name.equals("appointments.json") && record.optInt("caseId") == 0) {
                // An appointment of no case (a new one) is of its patient's case, as a note of no case (Cases.appointmentCase).
                record.put("caseId", Cases.appointmentCase(this, record));
            }
            if (isNew(all, key, record)) {
                // A new record's key is free among the stored records and those of the same post (a later one may
                // carry the next free key of what is stored, e.g. after "replace").
                long next = 1;
                for (JSONArray list : new JSONArray[] {all, records}) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject other = list.optJSONObject(j);
                        next = Math.max(next, other == null ? 0 : other.optLong(key) + 1);
                    }
                }
                record.put(key, next);
            }
            upsert(all, key, record);
        }
        request.saved = body;
    }

    /**
     * "update": {field: value, ...} on the records of the route's collection that pass its match
     * (e.g. {"status": "CANCELLED"} on "/policies/{policyId}/cancel"); a "{template}" value is filled
     * from the request, as in "stamp". The request's saved field holds the changed records ("reply": "saved").
     */
    void update(JSONObject route, Server.Request request) throws JSONException {
        JSONArray all = (JSONArray) doc(route.getString("data"));
        JSONObject changes = route.getJSONObject("update");
        JSONArray updated = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.optJSONObject(i);
            if (record != null && matches(record, Server.match(route, request), request, null)) {
                updated.put(record);
                Iterator<String> fields = changes.keys();
                while (fields.hasNext()) {
                    String field = fields.next();
                    JSONArray value = changes.get(field) instanceof String ? wanted(changes.get(field), request, record) : null;
                    record.put(field, value != null && value.length() > 0 ? value.get(0) : changes.get(field));
                }
            }
        }
        request.saved = updated;
    }

    /**
     * Whether the record is a new one: its key is missing or 0, and no stored record has that key (a save by a key that
     * a record already has, e.g. the private company's customization, insurer 0, updates that record).
     */
    private static boolean isNew(JSONArray all, String key, JSONObject record) {
        if (!text(record.opt(key)).matches("null|0")) {
            return false;
        }
        for (int i = 0; i < all.length(); i++) {
            JSONObject other = all.optJSONObject(i);
            if (other != null && other != record && other.has(key) && text(other.opt(key)).equals(text(record.opt(key)))) {
                return false;
            }
        }
        return true;
    }

    /** Adds the record, or replaces the one with its key; returns it. */
    static JSONObject upsert(JSONArray all, String key, JSONObject record) throws JSONException {
        if (isNew(all, key, record)) {
            long next = 1;
            for (int i = 0; i < all.length(); i++) {
                JSONObject other = all.optJSONObject(i);
                next = Math.max(next, other == null ? 0 : other.optLong(key) + 1);
            }
            record.put(key, next);
        }
        for (int i = 0; i < all.length(); i++) {
            JSONObject other = all.optJSONObject(i);
            if (other != null && text(other.opt(key)).equals(text(record.opt(key)))) {
                all.put(i, record);
                return record;
            }
        }
        all.put(record);
        return record;
    }

    /** Removes the records of the route's collection that pass its match (Server.match). */
    void delete(JSONObject route, Server.Request request) throws JSONException {
        String name = route.getString("data");
        JSONArray all = (JSONArray) doc(name);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (!matches(all.optJSONObject(i), Server.match(route, request), request, null)) {
                kept.put(all.get(i));
            }
        }
        docs.put(name, kept);
    }
}
