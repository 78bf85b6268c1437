// Stand-in for Mixpanel's client: sends nothing, but keeps the identity, super properties and people
// properties in memory, since the app reads super properties back.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();
    private JSONObject superProperties = new JSONObject();
    private final People people = new People();
    private String distinctId;

    /**
     * The context and optOutTrackingDefault are ignored, where Mixpanel would start opted out when
     * the flag is true; one instance is kept per token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token, boolean optOutTrackingDefault) {
        MixpanelAPI api = instances.get(token);
        if (api == null) {
            api = new MixpanelAPI();
            instances.put(token, api);
        }
        return api;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    /**
     * distinctId becomes null here, where Mixpanel would generate a new anonymous id.
     */
    public void reset() {
        distinctId = null;
        superProperties = new JSONObject();
        people.properties = new JSONObject();
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void timeEvent(String eventName) {
    }

    public People getPeople() {
        return people;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public JSONObject getSuperProperties() {
        try {
            return new JSONObject(superProperties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static class People {
        private JSONObject properties = new JSONObject();

        public void set(JSONObject properties) {
            merge(this.properties, properties);
        }
    }
}
