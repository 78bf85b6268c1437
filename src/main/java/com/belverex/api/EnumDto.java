/*
 * Describes one enumerated value as an id, a value string, a type and a translation id. It
 * converts these to and from a string-keyed map and exposes them by name as script values. Every
 * field is a nullable reference, so null fields are left out of the map rather than written as
 * defaults.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class EnumDto implements Function<String, ADScript.Value> {
    /**
     * Boxed Integer rather than int, so an id or translation id can be absent (null) instead of
     * defaulting to 0.
     */
    private Integer id;
    private String value;
    private String type;
    private Integer translationId;


    public EnumDto() { }
    public EnumDto(EnumDto other) {
        this(other.toMap());
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer value) {
        id = value;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getType() {
        return type;
    }
    public void setType(String value) {
        type = value;
    }
    public Integer getTranslationId() {
        return translationId;
    }
    public void setTranslationId(Integer value) {
        translationId = value;
    }

    public EnumDto(Integer id, String value, String type, Integer translationId) {
        this.id = id;
        this.value = value;
        this.type = type;
        this.translationId = translationId;

    }
    /**
     * An absent key leaves the field null. A number must be a Double, which is rounded and then
     * boxed, so 12.0 gives Integer 12, while a non-Double fails its cast.
     */
    public EnumDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            id = (int) Math.round((Double) map.get("id"));
        }
        if (map.containsKey("value")) {
            value = (String) map.get("value");
        }
        if (map.containsKey("type")) {
            type = (String) map.get("type");
        }
        if (map.containsKey("translationId")) {
            translationId = (int) Math.round((Double) map.get("translationId"));
        }

    }
    /**
     * Null fields are skipped, so toMap followed by the map constructor keeps them null. Integers
     * are widened to double to match the Double casts on the read side.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (id!= null) {
            map.put("id", (double) id);
        }
        if (value != null) {
            map.put("value", value);
        }
        if (type != null) {
            map.put("type", type);
        }
        if (translationId != null) {
            map.put("translationId", (double) translationId);
        }


        return map;
    }

    /**
     * Returns the named field as a script value, passing it through even when it is null. An
     * unknown name yields Value.of(false).
     */
    @Override
    public com.belverex.script.ADScript.Value apply(String field) {
        switch(field) {
            case "id": return com.belverex.script.ADScript.Value.of(id);
            case "value": return com.belverex.script.ADScript.Value.of(value);
            case "type": return com.belverex.script.ADScript.Value.of(type);
            case "translationId": return com.belverex.script.ADScript.Value.of(translationId);
            default: return com.belverex.script.ADScript.Value.of(false);
        }
    }}
