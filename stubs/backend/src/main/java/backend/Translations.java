package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

/**
 * The save of the translation tool in the back-end stand-in (POST /api/v2/translations with a list of
 * TranslationDto): each posted line replaces the fields it carries in the dictionary line of the same className and
 * enumName (or is added), its translated text arriving as Base64 of its bytes; the whole dictionary is answered.
 */
final class Translations {

    private Translations() {
    }

    static Server.Reply save(Store store, Server.Request request) throws JSONException {
        JSONArray dictionary = (JSONArray) store.doc("translations-dictionary.json");
        JSONArray posted = (JSONArray) request.json();
        for (int i = 0; posted != null && i < posted.length(); i++) {
            JSONObject line = posted.getJSONObject(i);
            JSONObject kept = null;
            for (int j = 0; j < dictionary.length() && kept == null; j++) {
                JSONObject record = dictionary.getJSONObject(j);
                if (record.optString("className").equals(line.optString("className"))
                        && record.optString("enumName").equals(line.optString("enumName"))) {
                    kept = record;
                }
            }
            if (kept == null) {
                kept = new JSONObject();
                dictionary.put(kept);
            }
            for (Iterator<String> fields = line.keys(); fields.hasNext(); ) {
                String field = fields.next();
                kept.put(field, line.get(field));
            }
            String text = line.optString("translatedText", "");
            if (!text.isEmpty()) {
                kept.put("translatedText", new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8));
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, dictionary.toString());
    }
}
