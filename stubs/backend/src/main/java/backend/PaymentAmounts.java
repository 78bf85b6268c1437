package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The finance amounts of the back-end stand-in, computed from the appointments and what was already
 * charged, paid or refunded (the events of events.json). What an appointment costs each party comes
 * from its finance record (finance-grid.json: the patient's share, the doctor's invoice, the insurer's
 * fee and commission), the doctor payment from the doctor's invoices (INVOICE_STATUS events) and the
 * reimbursement from the claim's extras; the latest adjustment of the type (appointment-adjustments.json)
 * changes it (amount times percentage, plus amount). What is due is that less the current events of
 * the type (a follow-up replaces the event it follows; a cancelled one counts nothing); a refund counts
 * back. Amounts are in the appointment's currency (exchange-rates.json: units per US dollar).
 */
final class PaymentAmounts {

    private static final int CANCELLED = 1002;

    private PaymentAmounts() {
    }

    /** POST /api/v2/finance/calculate-payments-amount {appointmentIds, eventTypes}: {type: [{appointmentId, amount, currency}]}. */
    static Server.Reply amounts(Store store, Server.Request request) throws JSONException {
        JSONObject posted = (JSONObject) request.json();
        JSONArray ids = posted.optJSONArray("appointmentIds");
        JSONArray types = posted.optJSONArray("eventTypes");
        JSONObject answer = new JSONObject();
        for (int t = 0; types != null && t < types.length(); t++) {
            JSONArray payments = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                long id = ids.getLong(i);
                payments.put(new JSONObject().put("appointmentId", id).put("amount", due(store, id, types.getString(t)))
                        .put("currency", currency(store, id)));
            }
            answer.put(types.getString(t), payments);
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, answer.toString());
    }

    /** What is still due of the type for the appointment, in its currency: its adjusted cost less what was done. */
    static double due(Store store, long id, String type) throws JSONException {
        String currency = currency(store, id);
        return round(adjusted(store, id, type, calculated(store, id, type, currency)) - done(store, id, type, currency));
    }

    /**
     * POST /api/v2/finance/payments-bulk {event, appointmentIds}, kept in payments-bulk.json: the same events as the
     * single pages post, one per appointment, on its case and doctor, of what is due of the event's type for it (the
     * bulk's one amount is not each one's), in its currency; they are posted as POST /api/v2/events is (its stamp and handler).
     */
    static Server.Reply bulk(Store store, Sessions sessions, Server.Request request) throws JSONException {
        JSONObject posted = (JSONObject) request.json();
        JSONArray ids = posted.optJSONArray("appointmentIds");
        JSONArray events = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            long id = ids.getLong(i);
            JSONObject event = new JSONObject(posted.getJSONObject("event").toString()).put("eventId", 0).put("appointmentId", id);
            JSONObject appointment = record(store, "appointments.json", id);
            if (appointment != null) {
                event.put("caseId", appointment.optLong("caseId")).put("profileId", appointment.optLong("profileId"));
            }
            String type = event.optString("type");
            String dueType = type.equals("INVOICE_STATUS") ? "DOCTOR_INVOICE" : type.matches("(CHARGE|REFUND)_PATIENT") ? "PATIENT_CHARGE" : type;
            double due = due(store, id, dueType);
            event.put("amount", Math.max(0, type.equals("REFUND_PATIENT") ? -due : due)).put("currency", currency(store, id));
            events.put(event);
        }
        JSONArray routes = store.routes();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            if ("POST".equals(route.optString("method")) && "/api/v2/events".equals(route.optString("path"))) {
                Server.Request single = new Server.Request("POST", route.getString("path"), new java.util.HashMap<>(), events.toString(), request.token);
                single.session = request.session;
                store.save(route, single);
                if (route.has("handler")) {
                    sessions.handle(route.getString("handler"), single);
                }
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }

    /**
     * GET /api/v2/appointments/{appointmentId}/adjustment/{type}: the latest adjustment of the type, or none
     * (percentage 1, amount 0), with the value calculated for it now.
     */
    static Server.Reply adjustment(Store store, Server.Request request) throws JSONException {
        long id = Long.parseLong(request.param("appointmentId"));
        String type = request.param("type");
        String currency = currency(store, id);
        JSONObject found = latest(store, id, type);
        JSONObject answer = found != null ? new JSONObject(found.toString())
                : new JSONObject().put("appointmentId", id).put("adjustmentTypeEnum", type).put("percentage", 1.0)
                        .put("amount", 0.0).put("currencyEnum", currency).put("note", "");
        return new Server.Reply(HttpURLConnection.HTTP_OK, answer.put("calculatedValue", round(calculated(store, id, type, currency))).toString());
    }

    /**
     * POST /api/v2/finance/calculate-doctor-payments-amount?currency= with the ids of invoice events: their
     * amounts less the current doctor payments that name any of them, in that currency.
     */
    static Server.Reply doctorPayment(Store store, Server.Request request) throws JSONException {
        JSONArray ids = (JSONArray) request.json();
        String currency = request.param("currency");
        JSONArray events = (JSONArray) store.doc("events.json");
        double amount = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            JSONArray invoices = event.optJSONArray("invoiceIdList");
            boolean paysThem = false;
            for (int j = 0; invoices != null && j < invoices.length(); j++) {
                paysThem |= contains(ids, invoices.optLong(j));
            }
            if (contains(ids, event.optLong("eventId")) && current(events, event)) {
                amount += convert(store, event.optDouble("amount", 0), event.optString("currency", currency), currency);
            } else if (paysThem && "DOCTOR_PAYMENT".equals(event.optString("type")) && current(events, event)) {
                amount -= convert(store, event.optDouble("amount", 0), event.optString("currency", currency), currency);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, String.valueOf(round(amount)));
    }

    /** What the appointment costs the type's party before adjustments and payments. */
    private static double calculated(Store store, long id, String type, String currency) throws JSONException {
        JSONObject row = record(store, "finance-grid.json", id);
        switch (type) {
            case "PATIENT_CHARGE":
                return row == null ? 0 : row.optDouble("patientChargeRefund", 0);
            case "DOCTOR_INVOICE":
                return row == null ? 0 : row.optDouble("doctorInvoiceAmount", 0);
            case "DOCTOR_PAYMENT":
                return sum(store, id, "INVOICE_STATUS", currency);
            case "CHARGE_INSURANCE_FEE":
                return row == null ? 0 : row.optDouble("insuranceVisitFee", 0);
            case "CHARGE_INSURANCE_COMMISSION":
                return row == null ? 0 : row.optDouble("insuranceCommissionFee", 0);
            case "REIMBURSEMENT_PATIENT":
                return extras(store, record(store, "appointments.json", id), currency);
            default:
                return 0;
        }
    }

    /** The appointment's extra charges (its claim's or visit's extras), in the currency. */
    private static double extras(Store store, JSONObject appointment, String currency) throws JSONException {
        JSONArray extras = appointment == null ? null : appointment.optJSONArray("extras");
        double sum = 0;
        for (int i = 0; extras != null && i < extras.length(); i++) {
            JSONObject extra = extras.getJSONObject(i);
            sum += convert(store, extra.optDouble("amount", 0) * extra.optDouble("quantity", 1), extra.optString("currency", currency), currency);
        }
        return sum;
    }

    /** An appointment as read (Store.select): what it charges its patient, its fee and its extras, in its currency. */
    static void expected(Store store, JSONObject appointment) throws JSONException {
        String currency = appointment.optString("appointmentCurrency", "USD");
        appointment.put("patientChargeExpected", round(appointment.optDouble("appointmentFee", 0) + extras(store, appointment, currency)))
                .put("patientChargeCurrency", currency);
    }

    /** The value after the latest adjustment of the type, if any. */
    private static double adjusted(Store store, long id, String type, double value) throws JSONException {
        JSONObject adjustment = latest(store, id, type);
        return adjustment == null ? value : value * adjustment.optDouble("percentage", 1) + adjustment.optDouble("amount", 0);
    }

    /** What was already charged, invoiced, paid or reimbursed for the type (a refund counts back). */
    private static double done(Store store, long id, String type, String currency) throws JSONException {
        switch (type) {
            case "PATIENT_CHARGE":
                return sum(store, id, "CHARGE_PATIENT", currency) - sum(store, id, "REFUND_PATIENT", currency);
            case "DOCTOR_INVOICE":
                return sum(store, id, "INVOICE_STATUS", currency);
            default:
                return sum(store, id, type, currency);
        }
    }

    /** The amounts of the appointment's current events of the event type (its part of a doctor payment), in the currency. */
    static double sum(Store store, long id, String eventType, String currency) throws JSONException {
        JSONArray events = (JSONArray) store.doc("events.json");
        double sum = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (eventType.equals(event.optString("type")) && current(events, event)) {
                sum += share(events, event, id) * convert(store, event.optDouble("amount", 0), event.optString("currency", currency), currency);
            }
        }
        return round(sum);
    }

    /**
     * The part of the event that is the appointment's: all of it when it names the appointment; a doctor payment that
     * names none (it pays the invoices of its invoiceIdList) has the part of its invoices that are the appointment's.
     */
    static double share(JSONArray events, JSONObject event, long id) {
        if (event.optLong("appointmentId") != 0 || event.optJSONArray("invoiceIdList") == null) {
            return event.optLong("appointmentId") == id ? 1 : 0;
        }
        double all = 0;
        double its = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject invoice = events.optJSONObject(i);
            if (invoice != null && contains(event.optJSONArray("invoiceIdList"), invoice.optLong("eventId"))) {
                all += invoice.optDouble("amount", 0);
                its += invoice.optLong("appointmentId") == id ? invoice.optDouble("amount", 0) : 0;
            }
        }
        return all == 0 ? 0 : its / all;
    }

    /** Not cancelled and not followed up by another event. */
    static boolean current(JSONArray events, JSONObject event) {
        if (event.optInt("statusId") == CANCELLED) {
            return false;
        }
        for (int i = 0; i < events.length(); i++) {
            JSONObject other = events.optJSONObject(i);
            if (other != null && other.optLong("parentEventId") != 0 && other.optLong("parentEventId") == event.optLong("eventId")) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject latest(Store store, long id, String type) throws JSONException {
        JSONArray adjustments = (JSONArray) store.doc("appointment-adjustments.json");
        JSONObject found = null;
        for (int i = 0; i < adjustments.length(); i++) {
            JSONObject adjustment = adjustments.getJSONObject(i);
            if (adjustment.optLong("appointmentId") == id && type.equals(adjustment.optString("adjustmentTypeEnum"))) {
                found = adjustment;
            }
        }
        return found;
    }

    static JSONObject record(Store store, String file, long id) throws JSONException {
        JSONArray records = (JSONArray) store.doc(file);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optLong("appointmentId") == id) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static String currency(Store store, long id) throws JSONException {
        JSONObject appointment = record(store, "appointments.json", id);
        return appointment == null ? "USD" : appointment.optString("appointmentCurrency", "USD");
    }

    /** Converts through the US dollar: exchange-rates.json holds the units of each currency per dollar, current period first. */
    static double convert(Store store, double amount, String from, String to) throws JSONException {
        return amount / rate(store, from) * rate(store, to);
    }

    private static double rate(Store store, String currency) throws JSONException {
        JSONArray rates = (JSONArray) store.doc("exchange-rates.json");
        for (int i = 0; i < rates.length(); i++) {
            if (currency.equals(rates.getJSONObject(i).optString("currency"))) return rates.getJSONObject(i).optDouble("rate", 1);
        }
        return 1;
    }

    private static boolean contains(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
