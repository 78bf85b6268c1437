package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The save of an insurer's pricing in the back-end stand-in (POST /api/v2/insurer/{insurerId}/pricing
 * with an InsurerPricingDto): the insurer's CURRENT revision becomes HISTORIC and the posted one is
 * kept as the new CURRENT revision, with the next id, the time and who made it; each posted row gets the
 * next free row id among the stored rows.
 */
final class InsurerPricing {

    private InsurerPricing() {
    }

    static Server.Reply save(Store store, Server.Request request) throws JSONException {
        JSONArray all = (JSONArray) store.doc("insurer-pricing.json");
        String insurerId = request.param("insurerId");
        long next = 1;
        long nextRow = 1;
        for (int i = 0; i < all.length(); i++) {
            JSONObject revision = all.getJSONObject(i);
            next = Math.max(next, revision.optLong("id") + 1);
            JSONArray rows = revision.optJSONArray("details");
            for (int j = 0; rows != null && j < rows.length(); j++) {
                nextRow = Math.max(nextRow, rows.getJSONObject(j).optLong("id") + 1);
            }
            if (Store.text(revision.opt("insurerId")).equals(insurerId) && "CURRENT".equals(revision.optString("status"))) {
                revision.put("status", "HISTORIC");
            }
        }
        JSONObject revision = (JSONObject) request.json();
        revision.put("id", next)
                .put("insurerId", Long.parseLong(insurerId))
                .put("status", "CURRENT")
                .put("timestamp", java.time.LocalDateTime.now().withNano(0).toString());
        JSONArray details = revision.optJSONArray("details");
        for (int j = 0; details != null && j < details.length(); j++) {
            details.getJSONObject(j).put("id", nextRow++);
        }
        if (request.session != null) {
            revision.put("initiatorId", request.session.subscriberId);
        }
        all.put(revision);
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }
}
