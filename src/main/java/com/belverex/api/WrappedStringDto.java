/*
 * Wraps one text string, converting it to and from a map under the key text and exposing it to
 * ADScript through apply. The copy constructor goes through toMap, so a null text stays null in
 * the copy.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class WrappedStringDto implements Function<String, ADScript.Value> {
    private String text;

    public WrappedStringDto() {
    }

    public WrappedStringDto(WrappedStringDto other) {
        this(other.toMap());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public WrappedStringDto(String text) {
        this.text = text;
    }

    @SuppressWarnings("unchecked")
    public WrappedStringDto(Map<String, Object> map) {
        if (map.containsKey("text")) {
            // A non-String value under text fails the cast with ClassCastException, and a missing
            // key leaves text null.
            this.text = (String) map.get("text");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (this.text != null) {
            result.put("text", this.text);
        }
        return result;
    }

    @Override public ADScript.Value apply(String s) {
        switch (s) {
            case "text":
                return ADScript.Value.of(text);
            // Unknown names give a false value, not an exception.
            default:
                return ADScript.Value.of(false);
        }
    }
}
