/*
 * Carries an email address and a list of countries, converts them to and from a string-keyed map,
 * and lets ADScript read them by field name. Countries are stored as enum values and travel in the
 * map as a list of strings.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.belverex.api.RestController.enumValueOf;
import static com.belverex.script.ADScript.Value.of;

public class AssistanceHandoverKlingonParamsDto implements Function<String, ADScript.Value> {

    private String email;
    private List<Countries> countries;

    public AssistanceHandoverKlingonParamsDto() {
    }

    public AssistanceHandoverKlingonParamsDto(AssistanceHandoverKlingonParamsDto other) {
        // Copies through toMap, so the copy gets a fresh countries list without null entries.
        this(other.toMap());
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Countries> getCountries() {
        return countries;
    }

    public void setCountries(List<Countries> countries) {
        this.countries = countries;
    }

    public AssistanceHandoverKlingonParamsDto(String email, List<Countries> countries) {
        this.email = email;
        this.countries = countries;
    }

    /**
     * Absent keys leave fields null; each country string is resolved through enumValueOf into a
     * new Vector.
     */
    @SuppressWarnings("unchecked")
    public AssistanceHandoverKlingonParamsDto(Map<String, Object> map) {
        if (map.containsKey("email"))
            email = (String) map.get("email");
        if (map.containsKey("countries")) {
            countries = new Vector<Countries>();
            List<Object> values = (List<Object>) map.get("countries");
            for (Object ve : values)
                countries.add(enumValueOf(Countries.class, (String) ve));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Null fields are left out of the map rather than stored as null values.
        if (email != null)
            map.put("email", email);
        if (countries != null) {
            List<String> values = new Vector<String>();
            for (Countries v : countries) {
                if (v != null) {
                    values.add(v.toString());
                }
            }
            map.put("countries", values);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName) {
        switch (fieldName) {
            case "email":
                return of(email);
            case "countries":
                // Returns a set of constant names with nulls removed, so a repeated country counts
                // once and an unset list gives an empty set.
                return of(countries == null ? Collections.emptySet() : countries.stream().filter(el -> el != null).map(el -> el.name()).collect(Collectors.toSet()));
        }
        // Any other name yields a false value.
        return of(false);
    }
}
