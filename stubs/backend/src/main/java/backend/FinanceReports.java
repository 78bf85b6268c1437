package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The finance reports of the back-end stand-in, made from the current events of events.json whose time falls in the
 * asked dates (fromDate, toDate; either may be left out) and their appointments (appointments.json, with its patient
 * and doctor): the doctor payments (DOCTOR_PAYMENT events, on the appointment they name or else that of the first
 * invoice they pay) and the paying customers' invoices (CHARGE_PATIENT events). Amounts in US dollars go through
 * exchange-rates.json. Also the doctor's invoices of the doctor payment page (INVOICE_STATUS events of the appointments).
 */
final class FinanceReports {

    private FinanceReports() {
    }

    /** GET /api/v2/finance/doctor/payment?fromDate=&toDate=: DoctorPaymentReportDto rows. */
    static Server.Reply doctorPayments(Store store, Server.Request request) throws JSONException {
        JSONArray events = (JSONArray) store.doc("events.json");
        JSONArray rows = new JSONArray();
        for (JSONObject payment : events(store, request, "DOCTOR_PAYMENT")) {
            long id = payment.optLong("appointmentId");
            StringBuilder invoiceNumbers = new StringBuilder();
            JSONArray invoices = payment.optJSONArray("invoiceIdList");
            for (int i = 0; i < events.length(); i++) {
                JSONObject invoice = events.getJSONObject(i);
                for (int j = 0; invoices != null && j < invoices.length(); j++) {
                    if (invoices.optLong(j) == invoice.optLong("eventId")) {
                        id = id != 0 ? id : invoice.optLong("appointmentId");
                        invoiceNumbers.append(invoiceNumbers.length() == 0 ? "" : ", ").append(invoice.optString("referenceNumber"));
                    }
                }
            }
            JSONObject appointment = appointment(store, request, id);
            JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
            rows.put(new JSONObject().put("paymentId", payment.optLong("eventId")).put("appointmentId", id)
                    .put("caseId", payment.optLong("caseId") != 0 ? payment.optLong("caseId") : appointment.optLong("caseId"))
                    .put("patientName", name(patient)).put("appointmentDate", day(appointment.optString("scheduledLocalTimestamp")))
                    .put("profileName", doctor(appointment.optJSONObject("profileDetails"))).put("aggregatorName", "")
                    .put("countryEnum", appointment.optString("appointmentCountry")).put("paidAmount", payment.optDouble("amount", 0))
                    .put("paidAmountUSD", dollars(store, payment)).put("currencyEnum", payment.optString("currency", "USD"))
                    .put("paymentDate", day(payment.optString("timestamp"))).put("paymentMethod", payment.opt("paymentMethod"))
                    .put("invoiceNumber", invoiceNumbers.toString()).put("creditCardNumber", "")
                    .put("internalInsurerName", insurer(store, patient)));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, rows.toString());
    }

    /**
     * POST /api/v2/doctor-payment/invoices?pageNumber= with the ids of appointments: the doctor's invoices recorded for
     * them (their current INVOICE_STATUS events), ten a page, each with its appointment and patient, and the day of the
     * current doctor payment that pays it (none: unpaid); totalInvoiceCount counts them all.
     */
    static Server.Reply doctorInvoices(Store store, Server.Request request) throws JSONException {
        JSONArray ids = (JSONArray) request.json();
        JSONArray events = (JSONArray) store.doc("events.json");
        JSONArray rows = new JSONArray();
        for (int i = 0; ids != null && i < events.length(); i++) {
            JSONObject invoice = events.getJSONObject(i);
            boolean asked = false;
            for (int j = 0; j < ids.length(); j++) {
                asked |= ids.optLong(j) == invoice.optLong("appointmentId");
            }
            if (!asked || !"INVOICE_STATUS".equals(invoice.optString("type")) || !PaymentAmounts.current(events, invoice)) {
                continue;
            }
            JSONObject appointment = appointment(store, request, invoice.optLong("appointmentId"));
            JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
            JSONObject row = new JSONObject().put("eventId", invoice.optLong("eventId")).put("appointmentId", invoice.optLong("appointmentId"))
                    .put("invoiceDate", day(invoice.optString("timestamp"))).put("amount", invoice.optDouble("amount", 0))
                    .put("invoiceCurrency", invoice.optString("currency", "USD")).put("invoiceNumber", invoice.optString("referenceNumber"))
                    .put("appointmentDate", day(appointment.optString("scheduledLocalTimestamp"))).put("patientFullName", name(patient))
                    .put("appointmentStatus", appointment.opt("status")).put("paymentMethod", invoice.opt("paymentMethod"));
            for (int j = 0; j < events.length(); j++) {
                JSONObject payment = events.getJSONObject(j);
                JSONArray paid = payment.optJSONArray("invoiceIdList");
                for (int k = 0; paid != null && k < paid.length(); k++) {
                    if (paid.optLong(k) == invoice.optLong("eventId") && "DOCTOR_PAYMENT".equals(payment.optString("type"))
                            && PaymentAmounts.current(events, payment)) {
                        row.put("paymentDate", day(payment.optString("timestamp")));
                    }
                }
            }
            rows.put(row);
        }
        String page = request.param("pageNumber");
        int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page)) * 10;
        JSONArray shown = new JSONArray();
        for (int i = from; i < Math.min(from + 10, rows.length()); i++) {
            shown.put(rows.get(i));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("invoiceList", shown).put("totalInvoiceCount", rows.length()).toString());
    }

    /** GET /api/v2/finance/invoice?fromDate=&toDate=: InvoiceReportDto rows, one per charge of a patient. */
    static Server.Reply invoices(Store store, Server.Request request) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject charge : events(store, request, "CHARGE_PATIENT")) {
            JSONObject appointment = appointment(store, request, charge.optLong("appointmentId"));
            JSONObject patient = appointment.optJSONObject("patient") == null ? new JSONObject() : appointment.getJSONObject("patient");
            rows.put(new JSONObject().put("invoiceId", charge.optLong("eventId"))
                    .put("invoiceNumber", charge.optString("referenceNumber", String.valueOf(charge.optLong("eventId"))))
                    .put("invoiceDate", day(charge.optString("timestamp"))).put("appointmentId", charge.optLong("appointmentId"))
                    .put("caseId", charge.optLong("caseId") != 0 ? charge.optLong("caseId") : appointment.optLong("caseId"))
                    .put("appointmentDate", day(appointment.optString("scheduledLocalTimestamp"))).put("patient", name(patient))
                    .put("visitType", appointment.opt("appointmentType")).put("typeName", charge.optString("type"))
                    .put("patientChargeTypeDescription", charge.optString("publicNote")).put("amount", charge.optDouble("amount", 0))
                    .put("amountInUSD", dollars(store, charge)).put("currency", charge.optString("currency", "USD"))
                    .put("totalAmountBeforeVAT", charge.optDouble("amount", 0)).put("vat", 0.0).put("filePath", ""));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, rows.toString());
    }

    /** The current events of the type whose day is within the asked dates. */
    private static java.util.List<JSONObject> events(Store store, Server.Request request, String type) throws JSONException {
        JSONArray events = (JSONArray) store.doc("events.json");
        String from = request.param("fromDate");
        String to = request.param("toDate");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            String day = day(event.optString("timestamp"));
            if (type.equals(event.optString("type")) && PaymentAmounts.current(events, event)
                    && (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(event);
            }
        }
        return found;
    }

    /** The appointment as read (with its patient and doctor), or an empty one. */
    static JSONObject appointment(Store store, Server.Request request, long id) throws JSONException {
        JSONArray found = (JSONArray) store.select("appointments.json", new JSONObject().put("appointmentId", String.valueOf(id)), request, null);
        return found.length() == 0 ? new JSONObject() : found.getJSONObject(0);
    }

    /** The name of the insurer of the person's policy (policies.json), or "". */
    static String insurer(Store store, JSONObject person) throws JSONException {
        JSONArray policies = (JSONArray) store.doc("policies.json");
        for (int i = 0; i < policies.length(); i++) {
            if (policies.getJSONObject(i).optLong("policyId") == person.optLong("policyId", -1)) {
                return policies.getJSONObject(i).optString("corporateName");
            }
        }
        return "";
    }

    private static String name(JSONObject person) {
        return (person.optString("firstName") + " " + person.optString("lastName")).trim();
    }

    private static String doctor(JSONObject profile) {
        return profile == null ? "" : (("DR".equals(profile.optString("prefix")) ? "Dr. " : "") + profile.optString("name") + " " + profile.optString("lastName")).trim();
    }

    private static double dollars(Store store, JSONObject event) throws JSONException {
        return Math.round(PaymentAmounts.convert(store, event.optDouble("amount", 0), event.optString("currency", "USD"), "USD") * 100) / 100.0;
    }

    /** The date of an ISO date or date-time ("" when missing). */
    static String day(String value) {
        return value.length() > 10 ? value.substring(0, 10) : value;
    }
}
