/*
 * Carries a disclaimer's text, specialty category and user type, convertible between typed fields,
 * a string-keyed map and script lookups by key. toMap writes each non-null field, with the two
 * enums as their toString text, and the map constructor reads present keys back. The copying
 * constructor is therefore a round trip through that map.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.DisclaimerUserType;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerDisclaimerDto implements Function<String, ADScript.Value> {

    private String text;
    private Category specialty;
    private DisclaimerUserType userType;

    public InsurerDisclaimerDto() {}

    @Override
    public ADScript.Value apply(String key) {
        return switch (key) {
            case "text" -> ADScript.Value.of(text);
            case "specialty" -> ADScript.Value.of(specialty);
            case "userType" -> ADScript.Value.of(userType);
            // Any key other than the three field names reads as false rather than failing, so a
            // misspelt key in a script goes unnoticed.
            default -> ADScript.Value.of(false);
        };
    }

    /**
     * Copying constructor
     */
    public InsurerDisclaimerDto(InsurerDisclaimerDto source) {
        this(source.toMap());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Category getSpecialty() {
        return specialty;
    }

    public void setSpecialty(Category specialty) {
        this.specialty = specialty;
    }

    public DisclaimerUserType getUserType() {
        return userType;
    }

    public void setUserType(DisclaimerUserType userType) {
        this.userType = userType;
    }

    public InsurerDisclaimerDto(String text, Category specialty, DisclaimerUserType userType) {
        this.text = text;
        this.specialty = specialty;
        this.userType = userType;
    }

    public InsurerDisclaimerDto(Map<String, Object> map) {
        // The text value is taken as-is and must be a String if present. The enum keys are parsed
        // from their string form, and missing keys leave their fields null.
        if(map.containsKey("text")) {
            this.text = (String) map.get("text");
        }
        if(map.containsKey("specialty")) {
            this.specialty = RestController.enumValueOf(Category.class, (String) map.get("specialty"));
        }
        if(map.containsKey("userType")) {
            this.userType = RestController.enumValueOf(DisclaimerUserType.class, (String) map.get("userType"));
        }
    }

    /**
     * Null fields are omitted, so an instance with only text set yields a one-entry map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> ret = new HashMap<>();
        if(text != null) {
            ret.put("text", text);
        }
        if(specialty != null) {
            ret.put("specialty", specialty.toString());
        }
        if(userType != null) {
            ret.put("userType", userType.toString());
        }
        return ret;
    }
}
