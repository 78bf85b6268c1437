package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The aggregators grid of the back-end stand-in (GET /api/v2/aggregators/for-grid): each aggregator of
 * aggregators.json (AggregatorDto, what the aggregator page saves) in the grid's flat form (AggregatorForGridDto):
 * its countries as one text, the currency and source of its payment method, the name, phone and email of its
 * first contact. Also their ids and names (names).
 */
final class AggregatorGrid {

    private AggregatorGrid() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        JSONArray all = (JSONArray) store.doc("aggregators.json");
        JSONArray grid = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject aggregator = all.getJSONObject(i);
            JSONObject payment = aggregator.optJSONObject("paymentMethod");
            JSONArray contacts = aggregator.optJSONArray("contacts");
            JSONObject contact = contacts == null ? null : contacts.optJSONObject(0);
            JSONArray countries = aggregator.optJSONArray("countries");
            StringBuilder countryText = new StringBuilder();
            for (int c = 0; countries != null && c < countries.length(); c++) {
                countryText.append(c == 0 ? "" : ", ").append(countries.getString(c));
            }
            JSONObject row = new JSONObject()
                    .put("id", aggregator.opt("id"))
                    .put("name", aggregator.opt("name"))
                    .put("countries", countryText.toString())
                    .put("comments", aggregator.opt("comments"))
                    .put("showToB2c", aggregator.optBoolean("showToB2c"))
                    .put("showToB2b2c", aggregator.optBoolean("showToB2b2c"))
                    .put("disabled", aggregator.optBoolean("disabled"));
            if (payment != null) {
                row.put("currency", payment.opt("currency"))
                        .put("paymentSource", payment.opt("paymentSource"))
                        .put("recommended", payment.optBoolean("recommended"));
            }
            if (contact != null) {
                row.put("contactName", (contact.optString("firstName") + " " + contact.optString("lastName")).trim())
                        .put("phoneNumber", contact.opt("phoneNumber"))
                        .put("email", contact.opt("email"));
            }
            grid.put(row);
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, grid.toString());
    }

    /**
     * GET /api/v2/aggregators/all-names: each aggregator of aggregators.json as its id and name
     * (AggregatorIdAndNameDto); GET /api/v2/aggregators/{id}/name: the one of that id.
     */
    static Server.Reply names(Store store, Server.Request request) throws JSONException {
        JSONArray all = (JSONArray) store.doc("aggregators.json");
        String id = request.param("id");
        JSONArray names = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject aggregator = all.getJSONObject(i);
            if (id == null || Store.text(aggregator.opt("id")).equals(id)) {
                names.put(new JSONObject().put("aggregatorId", aggregator.opt("id")).put("name", aggregator.opt("name")));
            }
        }
        if (id == null) {
            return new Server.Reply(HttpURLConnection.HTTP_OK, names.toString());
        }
        return names.length() == 0 ? Server.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "no aggregator " + id) : new Server.Reply(HttpURLConnection.HTTP_OK, names.get(0).toString());
    }
}
