package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * The guarantees of payment (GOP) of the back-end stand-in: GET /api/v2/appointments/{appointmentId}/gop answers the
 * GOP that an appointment's data gives (GopDto), and POST /api/v2/file/appointment/gop-pdf, which the route saves to
 * gops.json, records the GOP's GUARANTEE_OF_PAYMENT event on the appointment's case.
 */
final class Gops {

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    private Gops() {
    }

    /** The appointment that the request's path names, as the app reads it (with its patient and doctor), or null. */
    static JSONObject appointment(Store store, Server.Request request) throws JSONException {
        JSONArray found = (JSONArray) store.select("appointments.json",
                new JSONObject().put("appointmentId", request.param("appointmentId")), request, null);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    /**
     * The appointment's GOP: its patient, its doctor (as provider, with the doctor's email of case-contacts.json) and
     * location, and what it costs (its fee and extras, in its currency); the password of its last generated GOP, if any.
     */
    static Server.Reply initial(Store store, Server.Request request) throws JSONException {
        JSONObject appointment = appointment(store, request);
        if (appointment == null) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no appointment " + request.param("appointmentId"));
        }
        JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
        JSONObject doctor = appointment.optJSONObject("profileDetails") == null ? new JSONObject() : appointment.getJSONObject("profileDetails");
        JSONObject gop = new JSONObject().put("appointmentId", appointment.getLong("appointmentId"))
                .put("patientName", (patient.optString("firstName") + " " + patient.optString("lastName")).trim())
                .put("providerName", doctorName(doctor))
                .put("locationName", doctor.optString("clinicName"))
                .put("sum", appointment.optDouble("patientChargeExpected", 0))
                .put("currencyEnum", appointment.optString("appointmentCurrency", "USD"));
        JSONArray emails = new JSONArray();
        JSONArray contacts = (JSONArray) store.doc("case-contacts.json");
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            if ("DOCTOR".equals(contact.optString("userType")) && contact.optLong("userId") == appointment.optLong("profileId")
                    && "EMAIL".equals(contact.optString("messenger"))) {
                emails.put(new JSONObject().put("contact", contact.opt("contact")).put("name", contact.opt("name"))
                        .put("messenger", "EMAIL").put("userType", "DOCTOR").put("userId", contact.opt("userId")));
            }
        }
        gop.put("emails", emails);
        JSONArray gops = (JSONArray) store.doc("gops.json");
        for (int i = 0; i < gops.length(); i++) {
            if (gops.getJSONObject(i).optLong("appointmentId") == appointment.getLong("appointmentId") && gops.getJSONObject(i).has("documentPassword")) {
                gop.put("documentPassword", gops.getJSONObject(i).get("documentPassword"));
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, gop.toString());
    }

    /** The doctor's name as the app shows it (its prefix, e.g. DR: "Dr. Daniel Hart"). */
    static String doctorName(JSONObject doctor) {
        String prefix = doctor.optString("prefix");
        return ((prefix.isEmpty() ? "" : prefix.charAt(0) + prefix.substring(1).toLowerCase() + ". ")
                + doctor.optString("name") + " " + doctor.optString("lastName")).trim();
    }

    /**
     * A generated GOP (saved to gops.json, each one a record of its own): its document (gop-document.json) with a new
     * random password, which the record keeps, and its GUARANTEE_OF_PAYMENT event (events.json) on the appointment's case, made now
     * by the signed-in agent, of its sum, with the document as its file. Answers the document (DocumentEncryptedDto).
     */
    static Server.Reply generated(Store store, Sessions.Session agent, Server.Request request) throws JSONException {
        JSONObject saved = (JSONObject) request.saved;
        JSONObject document = new JSONObject(store.doc("gop-document.json").toString());
        StringBuilder password = new StringBuilder("GOP-");
        for (int i = 0; i < 4; i++) {
            password.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        }
        saved.put("documentPassword", password.toString());
        document.getJSONObject("paymentMethod").put("documentPassword", password.toString());
        JSONArray found = (JSONArray) store.select("appointments.json",
                new JSONObject().put("appointmentId", Store.text(saved.opt("appointmentId"))), request, null);
        JSONObject appointment = found.length() == 0 ? new JSONObject() : found.getJSONObject(0);
        JSONObject user = agent == null || agent.user == null ? new JSONObject() : agent.user;
        Store.upsert((JSONArray) store.doc("events.json"), "eventId", new JSONObject().put("eventId", 0)
                .put("type", "GUARANTEE_OF_PAYMENT").put("appointmentId", saved.optLong("appointmentId"))
                .put("caseId", appointment.optLong("caseId")).put("profileId", appointment.optLong("profileId"))
                .put("amount", saved.optDouble("sum", 0)).put("currency", saved.opt("currencyEnum"))
                .put("initiatorId", agent == null ? 0 : agent.subscriberId)
                .put("initiatorUserName", (user.optString("firstName") + " " + user.optString("lastName")).trim())
                .put("department", "CS").put("timestamp", LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).toString())
                .put("photos", new JSONArray().put(document.getJSONObject("pdf"))));
        return new Server.Reply(HttpURLConnection.HTTP_OK, document.toString());
    }
}
