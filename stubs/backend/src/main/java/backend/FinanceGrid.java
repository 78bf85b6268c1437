package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The finance grid of the back-end stand-in: each appointment's finance record (finance-grid.json: what it costs
 * each party) with the appointment's status and date (appointments.json) and what is still due of each part,
 * computed as PaymentAmounts does from the events stored for it. A filter (mode) lists the appointments that
 * still have its part due, or the claims and visits of its status.
 */
final class FinanceGrid {

    private FinanceGrid() {
    }

    /** GET /api/v2/appointments/for-finance-grid?mode=, or POST .../by-ids with the appointment ids. */
    static Server.Reply rows(Store store, Server.Request request) throws JSONException {
        JSONArray ids = request.json() instanceof JSONArray ? (JSONArray) request.json() : null;
        JSONArray records = (JSONArray) store.doc("finance-grid.json");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject row = row(store, records.getJSONObject(i));
            boolean named = false;
            for (int j = 0; ids != null && j < ids.length(); j++) {
                named |= ids.optLong(j) == row.optLong("appointmentId");
            }
            if (ids != null ? named : listed(row, String.valueOf(request.param("mode")))) {
                rows.put(row);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, rows.toString());
    }

    private static JSONObject row(Store store, JSONObject record) throws JSONException {
        long id = record.optLong("appointmentId");
        JSONObject row = new JSONObject(record.toString());
        JSONObject appointment = PaymentAmounts.record(store, "appointments.json", id);
        if (appointment != null) {
            row.put("appointmentStatus", appointment.optString("status"));
            row.put("appointmentDate", appointment.optString("scheduledLocalTimestamp").replaceAll("T.*", ""));
        }
        return row.put("patientChargeRefundDue", PaymentAmounts.due(store, id, "PATIENT_CHARGE"))
                .put("doctorInvoiceAmountDue", PaymentAmounts.due(store, id, "DOCTOR_INVOICE"))
                .put("doctorPaymentAmount", PaymentAmounts.sum(store, id, "DOCTOR_PAYMENT", record.optString("doctorCurrency", "USD")))
                .put("doctorPaymentAmountDue", PaymentAmounts.due(store, id, "DOCTOR_PAYMENT"))
                .put("insuranceVisitFeeDue", PaymentAmounts.due(store, id, "CHARGE_INSURANCE_FEE"))
                .put("insuranceCommissionFeeDue", PaymentAmounts.due(store, id, "CHARGE_INSURANCE_COMMISSION"));
    }

    /** Whether the filter lists the row: a charge, refund, invoice or payment still due, or a claim or visit of its status. */
    private static boolean listed(JSONObject row, String mode) {
        String status = row.optString("appointmentStatus");
        boolean nothingDue = row.optDouble("patientChargeRefundDue") == 0 && row.optDouble("doctorInvoiceAmountDue") <= 0
                && row.optDouble("doctorPaymentAmountDue") <= 0 && row.optDouble("insuranceVisitFeeDue") <= 0
                && row.optDouble("insuranceCommissionFeeDue") <= 0;
        switch (mode) {
            case "MISSING_PATIENT_CHARGES":
                return row.optDouble("patientChargeRefundDue") != 0;
            case "MISSING_PATIENT_CHARGES_WITH_PAYMENT_FAILED":
                return row.optDouble("patientChargeRefundDue") != 0 && "HAS_ISSUES".equals(row.optString("chargeIssue"));
            case "MISSING_INVOICES":
                return row.optDouble("doctorInvoiceAmountDue") > 0;
            case "UNPAID_INVOICES":
                return row.optDouble("doctorPaymentAmountDue") > 0;
            case "MISSING_INSURANCE_CHARGES_VISIT_COST":
                return row.optDouble("insuranceVisitFeeDue") > 0;
            case "MISSING_INSURANCE_CHARGES_COMMISSION":
                return row.optDouble("insuranceCommissionFeeDue") > 0;
            case "OPEN_CLAIMS":
                return status.equals("CLAIM_OPEN");
            case "CLAIM_READY_FOR_PAYMENT":
                return status.equals("CLAIM_READY_FOR_PAYMENT");
            case "CLAIM_TO_CHARGE":
                return status.equals("CLAIM_INTERNALLY_PAID");
            case "APPOINTMENTS_TO_CLOSE":
                return status.equals("VISIT_TOOK_PLACE") && nothingDue;
            default:
                return false;
        }
    }
}
