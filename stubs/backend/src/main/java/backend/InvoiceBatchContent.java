package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of the insurer invoice batches in the back-end stand-in: invoice-batch-content.json holds the
 * insurer charges, each with the batchId it is in (0: none). POST /api/v2/finance/invoice-batch/{id}/content
 * with the event ids that the batch keeps: its other charges leave it. POST .../{id}/auto-assign: the
 * unassigned charges that fit the batch (invoice-batches.json) join it, and are answered: a charge of its
 * type (FEE, COMMISSION, ALL for both), for one of its insurers, made by its tillDate, for an appointment
 * by its appointmentTillDate. Either way the batch's chargeNumbers and chargeTotal count its charges again.
 */
final class InvoiceBatchContent {

    private InvoiceBatchContent() {
    }

    static Server.Reply content(Store store, Server.Request request) throws JSONException {
        JSONArray kept = (JSONArray) request.json();
        JSONArray charges = (JSONArray) store.doc("invoice-batch-content.json");
        for (int i = 0; i < charges.length(); i++) {
            JSONObject charge = charges.getJSONObject(i);
            boolean keep = false;
            for (int j = 0; kept != null && j < kept.length(); j++) {
                keep |= kept.optLong(j) == charge.optLong("eventId");
            }
            if (Store.text(charge.opt("batchId")).equals(request.param("id")) && !keep) {
                charge.put("batchId", 0);
            }
        }
        recount(store, batch(store, request.param("id")));
        return new Server.Reply(200, "");
    }

    static Server.Reply autoAssign(Store store, Server.Request request) throws JSONException {
        JSONObject batch = batch(store, request.param("id"));
        String type = batch.optString("typeEnum");
        JSONArray charges = (JSONArray) store.doc("invoice-batch-content.json");
        JSONArray added = new JSONArray();
        for (int i = 0; i < charges.length(); i++) {
            JSONObject charge = charges.getJSONObject(i);
            String chargeType = charge.optString("eventTypeEnum");
            boolean ofType = type.equals("ALL") ? chargeType.startsWith("CHARGE_INSURANCE_") : chargeType.equals("CHARGE_INSURANCE_" + type);
            boolean ofInsurer = false;
            JSONArray insurers = batch.optJSONArray("insurerIds");
            for (int j = 0; insurers != null && j < insurers.length(); j++) {
                ofInsurer |= insurers.optLong(j) == charge.optLong("insurerId");
            }
            if (charge.optLong("batchId") == 0 && ofType && ofInsurer
                    && day(charge, "timestamp").compareTo(day(batch, "tillDate")) <= 0
                    && day(charge, "appointmentDate").compareTo(day(batch, "appointmentTillDate")) <= 0) {
                charge.put("batchId", batch.getLong("id"));
                added.put(charge);
            }
        }
        recount(store, batch);
        return new Server.Reply(200, added.toString());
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
        JSONArray charges = (JSONArray) store.doc("invoice-batch-content.json");
        int count = 0;
        double total = 0;
        for (int i = 0; i < charges.length(); i++) {
            if (charges.getJSONObject(i).optLong("batchId") == batch.getLong("id")) {
                count++;
                total += charges.getJSONObject(i).optDouble("chargeAmount", 0);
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
