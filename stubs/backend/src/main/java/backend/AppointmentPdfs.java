/*
 * Serves appointment PDFs from the shared Store in two steps, so document must run before file can
 * find a PDF. document returns the appointment's record from appointment-pdfs.json, or, if there
 * is none, looks the appointment up in appointments.json, builds a record with a random password
 * and the path appointment-<id>.pdf, and appends it to that stored array. file matches the
 * requested path against those records and renders the PDF fresh from the appointment through pdf,
 * which writes five PDF objects and a cross-reference table of their byte offsets. A path matching
 * no record is served from the stored assets folder instead.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * The appointment PDFs of the back-end stand-in: GET /api/v2/file/appointment/pdf?appointmentId= answers the
 * appointment's record of appointment-pdfs.json (DocumentEncryptedDto: its file and password), and makes one for an
 * appointment that has none yet (a new password, the file "appointment-<id>.pdf"); GET /api/v2/asset/{path} answers
 * that file: a one-page PDF of the appointment as stored (appointments.json, with its joins).
 */
final class AppointmentPdfs {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AppointmentPdfs() {
    }

    static Server.Reply document(Store store, Server.Request request) throws JSONException {
        String id = request.param("appointmentId");
        JSONArray documents = (JSONArray) store.doc("appointment-pdfs.json");
        for (int i = 0; id != null && i < documents.length(); i++) {
            if (Store.text(documents.getJSONObject(i).opt("appointmentId")).equals(Store.text(id))) {
                return new Server.Reply(HttpURLConnection.HTTP_OK, documents.getJSONObject(i).toString());
            }
        }
        JSONObject appointment = appointment(store, request, id);
        if (appointment == null) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no appointment " + id);
        }
        long appointmentId = appointment.getLong("appointmentId");
        JSONObject document = new JSONObject().put("appointmentId", appointmentId)
                .put("paymentMethod", new JSONObject().put("documentPassword", "PP-" + appointmentId + "-" + (1000 + RANDOM.nextInt(9000))))
                .put("pdf", new JSONObject().put("id", 8000 + appointmentId).put("path", "appointment-" + appointmentId + ".pdf")
                        .put("name", "Appointment " + appointmentId + ".pdf").put("fileSize", pdf(appointment).length));
        documents.put(document);
        return new Server.Reply(HttpURLConnection.HTTP_OK, document.toString());
    }

    /** The file of a record of appointment-pdfs.json, by its path. */
    static Server.Reply file(Store store, Server.Request request) throws JSONException {
        JSONArray documents = (JSONArray) store.doc("appointment-pdfs.json");
        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.getJSONObject(i);
            JSONObject appointment = document.getJSONObject("pdf").optString("path").equals(request.param("path"))
                    ? appointment(store, request, Store.text(document.opt("appointmentId"))) : null;
            if (appointment != null) {
                return Server.Reply.file("application/pdf", pdf(appointment));
            }
        }
        // Else a stored image of that name (data/assets/).
        byte[] image = request.param("path").contains("..") ? null : store.file("assets/" + request.param("path"));
        return image == null ? Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no file " + request.param("path"))
                : Server.Reply.file(java.net.URLConnection.guessContentTypeFromName(request.param("path")), image);
    }

    private static JSONObject appointment(Store store, Server.Request request, String id) throws JSONException {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JSONArray found = (JSONArray) store.select("appointments.json", new JSONObject().put("appointmentId", id), request, null);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    /** A one-page PDF (Helvetica text) of the appointment: who, with whom, where, when, what it costs and why. */
    static byte[] pdf(JSONObject appointment) {
        JSONObject patient = appointment.optJSONObject("patient");
        JSONObject doctor = appointment.optJSONObject("profileDetails");
        String[] lines = {
                "Appointment " + appointment.optLong("appointmentId"),
                "Patient: " + (patient == null ? "" : patient.optString("firstName") + " " + patient.optString("lastName")),
                "Doctor: " + (doctor == null ? "" : doctor.optString("prefix") + " " + doctor.optString("name") + " " + doctor.optString("lastName")),
                "Location: " + (doctor == null ? "" : doctor.optString("clinicName")),
                "Time: " + appointment.optString("scheduledLocalTimestamp") + " (" + appointment.optString("appointmentTimeZone") + ")",
                "Type: " + appointment.optString("appointmentType") + ", status: " + appointment.optString("status"),
                "Fee: " + appointment.optDouble("appointmentFee", 0) + " " + appointment.optString("appointmentCurrency"),
                "Notes: " + appointment.optString("notes")};
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
