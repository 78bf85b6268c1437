/*
 * Stores integer and string settings in the activity's private SharedPreferences, named after its
 * local class name; each set() writes one key through apply(), and missing keys read back as 0 or
 * null.
 */
package com.zenrarex.xvl;

import android.content.Context;
import android.content.SharedPreferences;

public class Config extends BaseConfig {
    private SharedPreferences preferences;

    Config() {
        preferences = Main.activity.getSharedPreferences(Main.activity.getLocalClassName(), Context.MODE_PRIVATE);
    }

    @Override
    public void set(String key, int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply() saves in the background, but the new value is visible to the next read straight
        // away.
        editor.apply();
    }

    @Override
    public void set(String key, String value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public int integer(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return preferences.getInt(key, 0);
    }

    @Override
    public String string(String key) {
        return preferences.getString(key, null);
    }
}
