/*
 * Gives enums typed read and write access to XVL.config. Each constant maps to a key built from
 * its class's simple name plus its own name. Lists and maps are stored as JSON text and parsed
 * back, while ints, strings and dates are stored directly.
 */
package com.belverex.utils.localstorage;

import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface LocalStorageConfig {
    /**
     * Cache shared by every implementing class, keyed by simple class name.
     */
    Map<String, String> CLASS_TO_PREFIX = new HashMap<>();

    String name();

    default String getClassStoragePrefix() {
        String className = getClass().getSimpleName();
        // Inserts "_" before each capital that follows a non-capital, uppercases, then removes
        // _LOCAL, _STORAGE and _CONFIG: "CaseFilter" becomes "CASE_FILTER", and a class named
        // UserLocalStorage would become "USER".
        return CLASS_TO_PREFIX.computeIfAbsent(className, className1 -> className1
                .replaceAll("(?<=[^A-Z])([A-Z])", "_$1")
                .toUpperCase()
                .replaceAll("_Local".toUpperCase(), "")
                .replaceAll("_Storage".toUpperCase(), "")
                .replaceAll("_Config".toUpperCase(), ""));
    }

    default String getKeyName() {
        return getClassStoragePrefix() + "_" + name();
    }

    default void clear() {
        // Writes "" rather than removing the key; exists() returns false for an empty value.
        XVL.config.set(getKeyName(), "");
    }

    default boolean exists() {
        String config = XVL.config.string(getKeyName());
        return config != null && !config.isEmpty();
    }

    default int getInt() {
        return XVL.config.integer(getKeyName());
    }

    default int getInt(int defaultValue) {
        int value = getInt();
        // A stored 0 is treated as unset, so 0 can never be read back through this overload.
        return value == 0 ? defaultValue : value;
    }
    
    default List<Integer> getIntList() {
        return getIntList(Collections.emptyList());
    }
    
    default List<Integer> getIntList(List<Integer> defaultValue) {
        Object json = XVL.formatter.parseJSON(XVL.config.string(getKeyName()));
        if (json instanceof Vector) {
            Vector parsedValue = (Vector) json;
            defaultValue = new ArrayList<>(parsedValue.size());
            List<Integer> tempValue = defaultValue;
            // Each parsed item goes through Double.parseDouble and an int cast, so 3.0 becomes 3
            // and fractions truncate; JSON that is not an array leaves the caller's default in
            // place.
            parsedValue.forEach(item -> tempValue.add((int) Double.parseDouble(item.toString())));
        }
        return defaultValue;
    }

    default Map<Integer, Integer> getIntMap() {
        return getIntMap(Collections.emptyMap());
    }

    default Map<Integer, Integer> getIntMap(Map<Integer, Integer> defaultValue) {
        Object json = XVL.formatter.parseJSON(XVL.config.string(getKeyName()));
        if (json instanceof Map) {
            Map parsedValue = (Map) json;
            defaultValue = new HashMap<>(parsedValue.size());
            Map tempValue = defaultValue;
            // JSON object keys arrive as strings, hence Integer.parseInt on each key.
            parsedValue.forEach((key, value) -> tempValue.put(Integer.parseInt(key.toString()), (int) Double.parseDouble(value.toString())));
        }
        return defaultValue;
    }

    default String getString() {
        return XVL.config.string(getKeyName());
    }

    default LocalDate getDate() {
        return LocalDate.parse(XVL.config.string(getKeyName()));
    }

    default void setInt(int value) {
        XVL.config.set(getKeyName(), value);
    }

    default void setIntList(Collection<Integer> value) {
        XVL.config.set(getKeyName(), XVL.formatter.generateJSON(value));
    }

    default void setIntMap(Map<Integer, Integer> value) {
        Map mapAsString = new HashMap<>(value.size());
        // Keys become strings so the map forms a JSON object; getIntMap parses them back to ints.
        value.forEach((key, val) -> mapAsString.put(String.valueOf(key), val));
        XVL.config.set(getKeyName(), XVL.formatter.generateJSON(mapAsString));
    }

    default void setString(String value) {
        XVL.config.set(getKeyName(), value);
    }

    default void setDate(LocalDate value) {
        XVL.config.set(getKeyName(), value.toString());
    }
}
