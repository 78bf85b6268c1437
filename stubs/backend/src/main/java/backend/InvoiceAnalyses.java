/*
 * Builds the analysis from the appointment's stored records, not from the posted invoice's
 * content: only the upload's name is read, with its last extension dropped, so "inv-7.v2.pdf"
 * gives number "inv-7.v2". A finance-grid row names the aggregator only when its aggregatorName is
 * non-empty, and when several rows match, the last one wins.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The AI invoice analysis of the back-end stand-in (the analysis server can't be had): POST
 * /api/v2/appointments/{appointmentId}/analyze-invoice with the invoice (PhotoDto) answers what an invoice of that
 * appointment reads (InvoiceAnalysisDto): its patient, doctor, aggregator (finance-grid.json; none: the doctor's
 * practice), visit date, complaint and charges (its fee, then its extras), numbered by the uploaded file's name.
 */
final class InvoiceAnalyses {

    private InvoiceAnalyses() {
    }

    static Server.Reply analyze(Store store, Server.Request request) throws JSONException {
        JSONObject appointment = Gops.appointment(store, request);
        if (appointment == null) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no appointment " + request.param("appointmentId"));
        }
        JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
        JSONObject doctor = appointment.optJSONObject("profileDetails") == null ? new JSONObject() : appointment.getJSONObject("profileDetails");
        String aggregator = doctor.optString("pseudonym");
        JSONArray grid = (JSONArray) store.doc("finance-grid.json");
        for (int i = 0; i < grid.length(); i++) {
            JSONObject row = grid.getJSONObject(i);
            if (row.optLong("appointmentId") == appointment.getLong("appointmentId") && !row.optString("aggregatorName").isEmpty()) {
                aggregator = row.getString("aggregatorName");
            }
        }
        String currency = appointment.optString("appointmentCurrency", "USD");
        String speciality = appointment.optString("speciality").toLowerCase();
        double fee = appointment.optDouble("appointmentFee", 0);
        JSONArray charges = new JSONArray().put(new JSONObject().put("type", "SERVICE_FEE").put("quantity", 1.0).put("currency", currency)
                .put("notes", speciality.isEmpty() ? "Consultation" : Character.toUpperCase(speciality.charAt(0)) + speciality.substring(1) + " consultation")
                .put("amount", fee).put("amountNet", appointment.optDouble("appointmentFeeNet", fee)));
        JSONArray extras = appointment.optJSONArray("extras");
        for (int i = 0; extras != null && i < extras.length(); i++) {
            JSONObject extra = extras.getJSONObject(i);
            charges.put(new JSONObject().put("type", extra.optString("type")).put("quantity", extra.optDouble("quantity", 1))
                    .put("currency", extra.optString("currency", currency)).put("notes", extra.optString("notes"))
                    .put("amount", extra.optDouble("amount", 0)).put("amountNet", extra.optDouble("amountNet", extra.optDouble("amount", 0))));
        }
        Object invoice = request.json();
        String file = invoice instanceof JSONObject ? ((JSONObject) invoice).optString("name") : "";
        String number = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        JSONObject analysis = new JSONObject().put("appointmentId", appointment.getLong("appointmentId"))
                .put("analysis", "The invoice " + file + " lists " + charges.length() + " charge(s) of "
                        + aggregator + " for the visit of " + appointment.optString("scheduledProfileTimestamp").split("T")[0] + ".")
                .put("firstName", patient.optString("firstName")).put("lastName", patient.optString("lastName"))
                .put("profile", Gops.doctorName(doctor))
                .put("aggregator", aggregator).put("invoiceNumber", number).put("charges", charges);
        if (appointment.has("scheduledProfileTimestamp")) {
            analysis.put("date", appointment.getString("scheduledProfileTimestamp").split("T")[0]);
        }
        if (!appointment.optString("notes").isEmpty()) {
            analysis.put("complaint", appointment.getString("notes"));
        }
        if (!appointment.optString("profileNotes").isEmpty()) {
            analysis.put("description", appointment.getString("profileNotes"));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, analysis.toString());
    }
}
