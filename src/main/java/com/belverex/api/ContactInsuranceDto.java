/*
 * Holds a person id, a spoken language and three strings (location, phone and notes). It converts
 * them between typed fields, a string-keyed map and ADScript lookup by name. In the map, the
 * language goes as a string and personId as a Double, and the copy constructor relies on toMap and
 * the map constructor sharing that format.
 */
package com.belverex.api;

import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ContactInsuranceDto implements Function<String, ADScript.Value> {
    private int personId;

    private SpokenLanguage language;

    private String location;

    private String phone;

    private String notes;

    public ContactInsuranceDto() {
    }

    /**
     * Copies through toMap and the map constructor, so null fields stay null in the copy.
     */
    public ContactInsuranceDto(ContactInsuranceDto dto) {
        this(dto.toMap());
    }

    public int getPersonId() {
        return this.personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public SpokenLanguage getLanguage() {
        return this.language;
    }

    public void setLanguage(SpokenLanguage language) {
        this.language = language;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ContactInsuranceDto(int personId, SpokenLanguage language,
                               String location, String phone, String notes) {
        this.personId = personId;
        this.language = language;
        this.location = location;
        this.phone = phone;
        this.notes = notes;
    }

    /**
     * Only present keys are read. personId must be a Double: an Integer fails the cast, and a null
     * value throws a NullPointerException. language must be a String, which
     * RestController.enumValueOf converts.
     */
    @SuppressWarnings("unchecked")
    public ContactInsuranceDto(Map<String, Object> map) {
        if (map.containsKey("personId")) {
            // Rounds before narrowing, so 3.7 becomes 4.
            this.personId = (int) Math.round(((java.lang.Double)map.get("personId")).doubleValue());
        }
        if (map.containsKey("language")) {
            this.language = RestController.enumValueOf(SpokenLanguage.class, (java.lang.String)map.get("language"));
        }
        if (map.containsKey("location")) {
            this.location = (java.lang.String)map.get("location");
        }
        if (map.containsKey("phone")) {
            this.phone = (java.lang.String)map.get("phone");
        }
        if (map.containsKey("notes")) {
            this.notes = (java.lang.String)map.get("notes");
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // personId is always written, and each other field only when non-null; an empty DTO
        // therefore maps to a single entry, personId with 0.0.
        Map<String, Object> map = new HashMap<>();
        map.put("personId", (double) this.personId);
        if (this.language != null) {
            map.put("language", this.language.toString());
        }
        if (this.location != null) {
            map.put("location", this.location);
        }
        if (this.phone != null) {
            map.put("phone", this.phone);
        }
        if (this.notes != null) {
            map.put("notes", this.notes);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "personId":
                return ADScript.Value.of(this.personId);
            case "language":
                return ADScript.Value.of(this.language);
            case "location":
                return ADScript.Value.of(this.location);
            case "phone":
                return ADScript.Value.of(this.phone);
            case "notes":
                return ADScript.Value.of(this.notes);
        }
        // Any name other than the five field names returns false.
        return ADScript.Value.of(false);
    }
}
