/*
 * Holds four string values (number, expiration, cvv and name) and moves them between typed fields,
 * a string-keyed map and ADScript lookup by name. Every field is a String with no parsing or
 * conversion, so the map form stores the same objects, and toMap and the map constructor share the
 * same keys.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CreditCardDto implements Function<String, ADScript.Value> {
    private String number;

    private String expiration;

    private String cvv;

    private String name;

    public CreditCardDto() {
    }

    /**
     * Copies through toMap and the map constructor, which carry the same four string references,
     * so null fields stay null.
     */
    public CreditCardDto(CreditCardDto dto) {
        this(dto.toMap());
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExpiration() {
        return this.expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getCvv() {
        return this.cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CreditCardDto(String number, String expiration, String cvv,
                         String name) {
        this.number = number;
        this.expiration = expiration;
        this.cvv = cvv;
        this.name = name;
    }

    /**
     * Each present key must map to a String or null, because any other type fails the cast. An
     * absent key and a key mapped to null both leave the field null.
     */
    @SuppressWarnings("unchecked")
    public CreditCardDto(Map<String, Object> map) {
        if (map.containsKey("number")) {
            this.number = (java.lang.String)map.get("number");
        }
        if (map.containsKey("expiration")) {
            this.expiration = (java.lang.String)map.get("expiration");
        }
        if (map.containsKey("cvv")) {
            this.cvv = (java.lang.String)map.get("cvv");
        }
        if (map.containsKey("name")) {
            this.name = (java.lang.String)map.get("name");
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // Only non-null fields are written, so a DTO with all four fields null yields an empty
        // map.
        Map<String, Object> map = new HashMap<>();
        if (this.number != null) {
            map.put("number", this.number);
        }
        if (this.expiration != null) {
            map.put("expiration", this.expiration);
        }
        if (this.cvv != null) {
            map.put("cvv", this.cvv);
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "number":
                return ADScript.Value.of(this.number);
            case "expiration":
                return ADScript.Value.of(this.expiration);
            case "cvv":
                return ADScript.Value.of(this.cvv);
            case "name":
                return ADScript.Value.of(this.name);
        }
        // Names that match none of the four cases return false.
        return ADScript.Value.of(false);
    }
}
