package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A single yes or no answer of the server, under the key "value".
 */
public class BooleanDto implements Function<String, ADScript.Value> {

    private boolean value;

    public BooleanDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public BooleanDto(BooleanDto dto) {
        this(dto.toMap());
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public BooleanDto(Map<String, Object> map) {
        if (map.containsKey("value")) {
            this.value = (Boolean) map.get("value");
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("value", this.value);
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "value" -> ADScript.Value.of(value);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
