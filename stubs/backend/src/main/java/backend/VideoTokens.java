package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The video visit tokens of the back-end stand-in (POST /api/v2/appointments/{appointmentId}/video-token): the
 * appointment's room of video-rooms.json, its access token made out to the caller: the room token's claims, with the
 * identity the app reads ("subscriberId_First-Last", VideoRoomUtils.parseNameFromIdentity) of the signed-in user.
 */
final class VideoTokens {

    private VideoTokens() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONArray rooms = (JSONArray) store.select("video-rooms.json", new JSONObject().put("appointmentId", "{appointmentId}"), request, null);
        JSONObject user = request.session == null ? null : request.session.user;
        if (rooms.length() == 0 || user == null) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no video room of appointment " + request.param("appointmentId") + " for this caller");
        }
        JSONObject room = rooms.getJSONObject(0);
        String[] token = room.getString("token").split("\\.");
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(token[1]), StandardCharsets.UTF_8));
        claims.getJSONObject("grants").put("identity", request.session.subscriberId + "_" + user.optString("firstName") + "-" + user.optString("lastName"));
        token[1] = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return new Server.Reply(HttpURLConnection.HTTP_OK, room.put("token", String.join(".", token)).toString());
    }
}
