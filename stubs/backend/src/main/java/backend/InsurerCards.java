package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * The insurer card texts (/api/v2/insurer/{insurerId}/card) of the back-end stand-in: a GET answers
 * the card, {FIELD: {value, oldValue, modifier, modificationDate}}; a POST of {FIELD: text} keeps
 * each changed text with the one it replaces, who changed it and when, and answers the card.
 */
final class InsurerCards {

    private InsurerCards() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONArray cards = (JSONArray) store.doc("insurer-cards.json");
        String insurerId = request.param("insurerId");
        JSONObject record = null;
        for (int i = 0; i < cards.length(); i++) {
            if (Store.text(cards.getJSONObject(i).opt("insurerId")).equals(insurerId)) {
                record = cards.getJSONObject(i);
            }
        }
        if (record == null) {
            record = new JSONObject().put("insurerId", Long.parseLong(insurerId)).put("card", new JSONObject());
            cards.put(record);
        }
        JSONObject card = record.getJSONObject("card");
        if ("POST".equals(request.method)) {
            JSONObject posted = (JSONObject) request.json();
            JSONObject user = request.session == null ? null : request.session.user;
            String modifier = user == null ? null : (user.optString("firstName") + " " + user.optString("lastName")).trim();
            String now = java.time.LocalDateTime.now().withNano(0).toString();
            Iterator<String> fields = posted.keys();
            while (fields.hasNext()) {
                String field = fields.next();
                JSONObject old = card.optJSONObject(field);
                String oldValue = old == null ? null : old.optString("value", null);
                String value = posted.optString(field, null);
                if (value == null || value.equals(oldValue)) {
                    continue;
                }
                JSONObject entry = new JSONObject().put("value", value).put("modificationDate", now);
                if (oldValue != null) {
                    entry.put("oldValue", oldValue);
                }
                if (modifier != null) {
                    entry.put("modifier", modifier);
                }
                card.put(field, entry);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, card.toString());
    }
}
