/*
 * Holds the e164 and national strings and a country, and moves them to and from a string-keyed map
 * in which the country is a string. Every field is optional, and apply exposes each one by name.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PhoneNumberDto implements Function<String, Value> {

    private String e164;
    private String national;
    private Countries country;

    public PhoneNumberDto() {

    }

    /**
     * Copies by round-tripping through toMap, so null fields stay null in the copy.
     */
    public PhoneNumberDto(PhoneNumberDto dto) {
        this(dto.toMap());
    }

    public String getE164() {
        return e164;
    }

    public void setE164(String e164) {
        this.e164 = e164;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public PhoneNumberDto(String e164, String national, Countries country) {
        this.e164 = e164;
        this.national = national;
        this.country = country;
    }

    /**
     * Missing keys leave fields null; a key with a non-String value fails the cast with
     * ClassCastException.
     */
    public PhoneNumberDto(Map<String, Object> map) {
        if (map.containsKey("e164"))
            this.e164 = (String) map.get("e164");
        if (map.containsKey("national"))
            this.national = (String) map.get("national");
        if (map.containsKey("country"))
            this.country = RestController.enumValueOf(Countries.class, (String) map.get("country"));
    }

    /**
     * Null fields are left out entirely, so an object with nothing set yields an empty map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.e164 != null) map.put("e164", this.e164);
        if (this.national != null) map.put("national", this.national);
        if (this.country != null) map.put("country", this.country.toString());
        return map;
    }

    @Override
    public Value apply(String identity) {
        switch (identity) {
            case "e164":
                return Value.of(e164);
            case "national":
                return Value.of(national);
            case "country":
                return Value.of(country);
        }
        // Unknown names give false rather than an error.
        return Value.of(false);
    }
}
