package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The expiry of insurer API tokens in the back-end stand-in (POST /api/v2/insurer/{insurerId}/delete/token
 * with a list of TokenTransferDto): the insurer's tokens of those session ids go, the rest are answered.
 */
final class InsurerTokens {

    private InsurerTokens() {
    }

    static Server.Reply delete(Store store, Server.Request request) throws JSONException {
        Set<String> expired = new HashSet<>();
        JSONArray posted = (JSONArray) request.json();
        for (int i = 0; posted != null && i < posted.length(); i++) {
            expired.add(Store.text(posted.getJSONObject(i).opt("sessionId")));
        }
        String insurerId = request.param("insurerId");
        JSONArray all = (JSONArray) store.doc("insurer-tokens.json");
        JSONArray remaining = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject token = all.getJSONObject(i);
            if (!Store.text(token.opt("insurerId")).equals(insurerId)) {
                continue;
            }
            if (expired.contains(Store.text(token.opt("sessionId")))) {
                all.remove(i);
            } else {
                remaining.put(token);
            }
        }
        return new Server.Reply(200, remaining.toString());
    }
}
