package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * An insurer as another environment holds it, offered as a source for copying: its id and name.
 */
public class InsuranceCopyDto implements Function<String, ADScript.Value> {

    private int id;
    private String name;

    public InsuranceCopyDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public InsuranceCopyDto(InsuranceCopyDto dto) {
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

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public InsuranceCopyDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            this.id = (int) Math.round((double) map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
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
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "id" -> ADScript.Value.of(id);
            case "name" -> ADScript.Value.of(name);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
