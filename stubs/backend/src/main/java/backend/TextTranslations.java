package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * Free-text translation in the back-end stand-in (POST /api/v2/translate-text with a TranslateFreeTextsDto): each
 * posted text is looked up in text-translations.json for the signed-in user's spoken language (the target); a text
 * with no translation there answers the app's TRANSLATION error.
 */
final class TextTranslations {

    private TextTranslations() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        Object target = request.value("user.spokenLanguage");
        JSONObject posted = (JSONObject) request.json();
        JSONObject sources = posted == null ? null : posted.optJSONObject("sourceTextByValue");
        JSONArray known = (JSONArray) store.doc("text-translations.json");
        JSONObject translated = new JSONObject();
        Iterator<String> keys = sources == null ? java.util.Collections.<String>emptyIterator() : sources.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String text = sources.getJSONObject(key).optString("text");
            JSONObject found = null;
            for (int i = 0; i < known.length() && found == null; i++) {
                JSONObject record = known.getJSONObject(i);
                if (record.optString("text").equals(text) && Store.text(record.opt("language")).equals(Store.text(target))) {
                    found = record;
                }
            }
            if (found == null) {
                return new Server.Reply(HttpURLConnection.HTTP_BAD_METHOD, new JSONObject().put("error", "TRANSLATION")
                        .put("message", "This text can't be translated into the chosen language.").toString());
            }
            translated.put(key, new JSONObject().put("text", found.getString("translation"))
                    .put("sourceLanguage", found.opt("sourceLanguage")));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("sourceTextByValue", translated).put("targetLanguage", target).toString());
    }
}
