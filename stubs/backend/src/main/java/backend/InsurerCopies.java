package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The insurer copy between environments of the back-end stand-in (POST
 * /api/v2/insurer/{id}/copy?source=&target=): the insurer as kept for the source environment
 * (insurer-environments.json) becomes, under the same id, the one of the target environment.
 */
final class InsurerCopies {

    private InsurerCopies() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONArray insurers = (JSONArray) store.doc("insurer-environments.json");
        String id = request.param("id");
        JSONObject source = null;
        int target = -1;
        for (int i = 0; i < insurers.length(); i++) {
            JSONObject insurer = insurers.getJSONObject(i);
            if (!Store.text(insurer.opt("id")).equals(id)) {
                continue;
            }
            if (insurer.optString("environment").equals(request.param("source"))) {
                source = insurer;
            }
            if (insurer.optString("environment").equals(request.param("target"))) {
                target = i;
            }
        }
        if (source == null) {
            return Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no insurer " + id + " in " + request.param("source"));
        }
        JSONObject copy = new JSONObject(source.toString()).put("environment", request.param("target"));
        if (target < 0) {
            insurers.put(copy);
        } else {
            insurers.put(target, copy);
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }
}
