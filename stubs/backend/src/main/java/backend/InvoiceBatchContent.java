package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The content of the insurer invoice batches in the back-end stand-in: the insurer charges are the current
 * CHARGE_INSURANCE_FEE and CHARGE_INSURANCE_COMMISSION events of events.json, each in the batch its invoiceBatchId
 * names (0: none). GET /api/v2/finance/invoice-batch/{id}/content: the batch's charges, with their appointment,
 * patient and policy. POST .../{id}/content with the event ids that the batch keeps: its other charges leave it.
 * POST .../{id}/auto-assign: the unassigned charges that fit the batch (invoice-batches.json) join it, and are
 * answered: a charge of its type (FEE, COMMISSION, ALL for both), for one of its insurers (the patient's), made by
 * its tillDate, for an appointment by its appointmentTillDate. Either way the batch's chargeNumbers and chargeTotal
 * count its charges again.
 */
final class InvoiceBatchContent {

    private InvoiceBatchContent() {
    }

    static Server.Reply list(Store store, Server.Request request) throws JSONException {
        JSONArray content = new JSONArray();
        for (JSONObject charge : charges(store)) {
            if (Store.text(charge.optLong("invoiceBatchId")).equals(request.param("id"))) {
                content.put(row(store, request, charge));
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, content.toString());
    }

    static Server.Reply content(Store store, Server.Request request) throws JSONException {
        JSONArray kept = (JSONArray) request.json();
        for (JSONObject charge : charges(store)) {
            boolean keep = false;
            for (int j = 0; kept != null && j < kept.length(); j++) {
                keep |= kept.optLong(j) == charge.optLong("eventId");
            }
            if (Store.text(charge.optLong("invoiceBatchId")).equals(request.param("id")) && !keep) {
                charge.put("invoiceBatchId", 0);
            }
        }
        recount(store, batch(store, request.param("id")));
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }

    static Server.Reply autoAssign(Store store, Server.Request request) throws JSONException {
        JSONObject batch = batch(store, request.param("id"));
        String type = batch.optString("typeEnum");
        JSONArray added = new JSONArray();
        for (JSONObject charge : charges(store)) {
            JSONObject row = row(store, request, charge);
            String chargeType = charge.optString("type");
            boolean ofType = type.equals("ALL") || chargeType.equals("CHARGE_INSURANCE_" + type);
            boolean ofInsurer = false;
            JSONArray insurers = batch.optJSONArray("insurerIds");
            for (int j = 0; insurers != null && j < insurers.length(); j++) {
                ofInsurer |= insurers.optLong(j) == row.optLong("insurerId");
            }
            if (charge.optLong("invoiceBatchId") == 0 && ofType && ofInsurer
                    && day(row, "timestamp").compareTo(day(batch, "tillDate")) <= 0
                    && day(row, "appointmentDate").compareTo(day(batch, "appointmentTillDate")) <= 0) {
                charge.put("invoiceBatchId", batch.getLong("id"));
                added.put(row.put("batchId", batch.getLong("id")));
            }
        }
        recount(store, batch);
        return new Server.Reply(HttpURLConnection.HTTP_OK, added.toString());
    }

    /** The insurer charges of events.json that are current (not cancelled, not followed up). */
    private static java.util.List<JSONObject> charges(Store store) throws JSONException {
        JSONArray events = (JSONArray) store.doc("events.json");
        java.util.List<JSONObject> charges = new java.util.ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (event.optString("type").startsWith("CHARGE_INSURANCE_") && PaymentAmounts.current(events, event)) {
                charges.add(event);
            }
        }
        return charges;
    }

    /** A charge as the batch content shows it (InvoiceBatchContentDto): the event with its appointment, patient and policy. */
    private static JSONObject row(Store store, Server.Request request, JSONObject charge) throws JSONException {
        JSONObject appointment = FinanceReports.appointment(store, request, charge.optLong("appointmentId"));
        JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
        return new JSONObject().put("eventId", charge.optLong("eventId")).put("batchId", charge.optLong("invoiceBatchId"))
                .put("insurerId", patient.optLong("companyId")).put("eventTypeEnum", charge.optString("type"))
                .put("chargeAmount", charge.optDouble("amount", 0)).put("timestamp", charge.opt("timestamp"))
                .put("dueTimestamp", charge.opt("dueTimestamp")).put("chargeCurrency", charge.optString("currency", "USD"))
                .put("chargeStatus", charge.optInt("statusId") == 1003 ? "COMPLETED" : "OPEN")
                .put("appointmentId", charge.optLong("appointmentId"))
                .put("caseId", charge.optLong("caseId") != 0 ? charge.optLong("caseId") : appointment.optLong("caseId"))
                .put("patientFirstName", patient.optString("firstName")).put("patientLastName", patient.optString("lastName"))
                .put("patientIdNumber", patient.optString("personalIdNumber")).put("policyNumber", patient.optString("policyNumber"))
                .put("corporateName", FinanceReports.insurer(store, patient))
                .put("appointmentDate", appointment.opt("scheduledLocalTimestamp")).put("appointmentCountry", appointment.opt("appointmentCountry"))
                .put("appointmentSpeciality", appointment.opt("speciality")).put("visitType", appointment.opt("appointmentType"))
                .put("originalCurrency", charge.optString("currency", "USD")).put("originalAmount", charge.optDouble("amount", 0))
                .put("invoiceNumber", charge.optLong("eventId"));
    }

    private static JSONObject batch(Store store, String id) throws JSONException {
        JSONArray batches = (JSONArray) store.doc("invoice-batches.json");
        for (int i = 0; i < batches.length(); i++) {
            if (Store.text(batches.getJSONObject(i).opt("id")).equals(id)) {
                return batches.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("backend: no invoice batch " + id);
    }

    private static void recount(Store store, JSONObject batch) throws JSONException {
        int count = 0;
        double total = 0;
        for (JSONObject charge : charges(store)) {
            if (charge.optLong("invoiceBatchId") == batch.getLong("id")) {
                count++;
                total += charge.optDouble("amount", 0);
            }
        }
        batch.put("chargeNumbers", count).put("chargeTotal", total);
    }

    /** The date of an ISO date or date-time field ("" when missing). */
    private static String day(JSONObject record, String field) {
        String value = record.optString(field, "");
        return value.length() > 10 ? value.substring(0, 10) : value;
    }
}
