package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * An affiliate: its id, name and key. AffiliateGridDto and AffiliateTokenDto extend it and chain
 * their map conversion and lookup by name to it.
 */
public class AffiliateDto implements Function<String, ADScript.Value> {

    private int id;
    private String name;
    private String key;

    public AffiliateDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public AffiliateDto(AffiliateDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public AffiliateDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            this.id = (int) Math.round((double) map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("key")) {
            this.key = (String) map.get("key");
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", (double) this.id);
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.key != null) {
            map.put("key", this.key);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "id" -> ADScript.Value.of(id);
            case "name" -> ADScript.Value.of(name);
            case "key" -> ADScript.Value.of(key);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
