package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The support chat of the back-end stand-in (GET /api/v2/messages/user-chat?message-id=&new-messages=): the
 * caller's own conversation in messages.json, the messages it sent (initiatorId, stamped on send) and those sent
 * to it (a contact's userId, not a doctor's or an aggregator's); with new-messages=true those after message-id
 * (all of them for 0), else those before it (an older page).
 */
final class UserChat {

    private UserChat() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONArray chat = new JSONArray();
        if (request.session == null) {
            return new Server.Reply(HttpURLConnection.HTTP_OK, chat.toString());
        }
        long caller = request.session.subscriberId;
        long from = request.param("message-id") == null ? 0 : Long.parseLong(request.param("message-id"));
        boolean newer = !"false".equals(request.param("new-messages"));
        JSONArray all = (JSONArray) store.doc("messages.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            boolean own = message.optLong("initiatorId") == caller;
            JSONArray contacts = message.optJSONArray("contacts");
            for (int j = 0; contacts != null && j < contacts.length(); j++) {
                JSONObject contact = contacts.getJSONObject(j);
                own |= contact.optLong("userId") == caller && !contact.optString("userType").matches("DOCTOR|AGGREGATOR");
            }
            long id = message.optLong("messageId");
            if (own && (newer ? id > from : id < from)) {
                chat.put(message);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, chat.toString());
    }
}
