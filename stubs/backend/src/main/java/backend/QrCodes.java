package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import javax.imageio.ImageIO;

/**
 * The QR images of the back-end stand-in (PNG, drawn with ZXing): the authenticator link of a two-step verification
 * secret (GET /api/v2/file/mfa/totp/{secret}), and the walk-in code of an insurer at a clinic (GET
 * /api/v2/file/insurers/{insurerId}/walk-in-qr-code?locationId=), the app's direct-clinic link to that location's
 * doctor, when walk-in.json opens the pair.
 */
final class QrCodes {

    private QrCodes() {
    }

    /** otpauth://totp/{the signed-in user's email}?secret={secret}, as an authenticator app reads it. */
    static Server.Reply totp(Server.Request request) throws JSONException {
        if (request.session == null || request.session.user == null) {
            return Server.Reply.appError("FORBIDDEN", "Log in first");
        }
        return png("otpauth://totp/" + request.session.user.optString("email") + "?secret=" + request.param("secret"));
    }

    static Server.Reply walkIn(Store store, Server.Request request) throws JSONException {
        JSONObject match = new JSONObject().put("insurerId", "{insurerId}").put("locationId", "{locationId}");
        if (request.param("locationId") == null || ((JSONArray) store.select("walk-in.json", match, request, null)).length() == 0) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no walk-in for insurer " + request.param("insurerId") + " at " + request.param("locationId"));
        }
        Object doctor = null;
        JSONArray profiles = (JSONArray) store.doc("profiles.json");
        for (int p = 0; p < profiles.length(); p++) {
            JSONArray locations = profiles.getJSONObject(p).optJSONArray("locations");
            for (int l = 0; locations != null && l < locations.length(); l++) {
                if (Store.text(locations.getJSONObject(l).opt("locationId")).equals(request.param("locationId"))) {
                    doctor = profiles.getJSONObject(p).get("profileId");
                }
            }
        }
        String links = ((JSONObject) store.doc("token.json")).getJSONObject("status").getJSONObject("sysParam").getString("mailLinksPrefix");
        return png(links + "#direct-clinic&doctor=" + doctor + "&location=" + request.param("locationId") + "&company=" + request.param("insurerId"));
    }

    static Server.Reply png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Server.Reply.file("image/png", png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
