package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A locale that a doctor or aggregator can be given, with the country it belongs to.
 */
public class LocaleDto implements Function<String, ADScript.Value> {

    private int id;
    private String name;
    private Countries country;

    public LocaleDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public LocaleDto(LocaleDto dto) {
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

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public LocaleDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            this.id = (int) Math.round((double) map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) map.get("country"));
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
        if (this.country != null) {
            map.put("country", this.country.toString());
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "id" -> ADScript.Value.of(id);
            case "name" -> ADScript.Value.of(name);
            case "country" -> ADScript.Value.of(country);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
