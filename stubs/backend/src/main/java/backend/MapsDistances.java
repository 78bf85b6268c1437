package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The travel times of GET /api/v2/maps/distance?latitudeA=&longitudeA=&locationId= in the back-end stand-in: the
 * great-circle distance from the point to the location (profiles.json), stretched by the "detour" of
 * maps-distance.json, for each of its modes ("Car", "Bus", "Walk") as distance (metres) and duration (seconds) at the
 * mode's speed.
 */
final class MapsDistances {

    private MapsDistances() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONObject modes = (JSONObject) store.doc("maps-distance.json");
        JSONArray profiles = (JSONArray) store.doc("profiles.json");
        for (int p = 0; p < profiles.length(); p++) {
            JSONArray locations = profiles.getJSONObject(p).optJSONArray("locations");
            for (int l = 0; locations != null && l < locations.length(); l++) {
                JSONObject location = locations.getJSONObject(l);
                if (Store.text(location.opt("locationId")).equals(request.param("locationId")) && location.has("latitude")) {
                    double lat1 = Math.toRadians(Double.parseDouble(request.param("latitudeA")));
                    double lat2 = Math.toRadians(location.getDouble("latitude"));
                    double dLon = Math.toRadians(location.getDouble("longitude") - Double.parseDouble(request.param("longitudeA")));
                    double haversine = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
                    double meters = 2 * 6371000 * Math.asin(Math.sqrt(haversine)) * modes.getDouble("detour");
                    JSONObject reply = new JSONObject();
                    for (String mode : new String[] {"Car", "Bus", "Walk"}) {
                        reply.put("distance" + mode, Math.round(meters));
                        reply.put("duration" + mode, Math.round(meters / modes.getJSONObject(mode).getDouble("metersPerSecond")));
                    }
                    return new Server.Reply(HttpURLConnection.HTTP_OK, reply.toString());
                }
            }
        }
        return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no location " + request.param("locationId"));
    }
}
