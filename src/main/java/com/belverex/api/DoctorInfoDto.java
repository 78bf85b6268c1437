/*
 * Holds one doctor profile summary and converts it three ways: from a string-keyed map whose
 * numbers arrive as Double, back to such a map with toMap, and into script values looked up by
 * field name through apply. The map constructor and toMap use the same key names. The copy
 * constructor relies on that round trip. A new field therefore has to be added to the field list,
 * the all-args constructor, both map methods and the apply switch, or copies and script lookups
 * will silently miss it.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.ProfilePrefix;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class DoctorInfoDto implements Function<String, ADScript.Value> {
    /**
     * The int fields default to 0 and the boolean to false when the map constructor finds no key,
     * so after construction a missing key looks the same as a stored zero or false.
     */
    private int id;
    private int lastRevisionId;
    private int aggregatorId;
    private String doctorName;
    private ProfilePrefix profilePrefix;
    private int casesCount;
    private boolean profileDisabled;
    private Category specialty;

    private int profileUnreadMessagesCount;
    private LocalDateTime firstUnreadMessagesDateTime;


    public DoctorInfoDto() { }
    /**
     * Copies by writing other to a map and reading it back. The copy gets exactly what toMap
     * emits, and reference fields that were null stay null because their keys are omitted.
     */
    public DoctorInfoDto(DoctorInfoDto other) {
        this(other.toMap());
    }
    public int getId() {
        return id;
    }
    public void setId(int value) {
        id = value;
    }
    public int getLastRevisionId() {
        return lastRevisionId;
    }
    public void setLastRevisionId(int value) {
        lastRevisionId = value;
    }
    public int getAggregatorId() {
        return aggregatorId;
    }
    public void setAggregatorId(int value) {
        aggregatorId = value;
    }
    public String getDoctorName() {
        return doctorName;
    }
    public void setDoctorName(String value) {
        doctorName = value;
    }
    public ProfilePrefix getProfilePrefix() {
        return profilePrefix;
    }
    public void setProfilePrefix(ProfilePrefix value) {
        profilePrefix = value;
    }
    public int getCasesCount() {
        return casesCount;
    }
    public void setCasesCount(int value) {
        casesCount = value;
    }
    public boolean getProfileDisabled() {
        return profileDisabled;
    }
    public void setProfileDisabled(boolean value) {
        profileDisabled = value;
    }
    public Category getSpecialty() {
        return specialty;
    }
    public void setSpecialty(Category value) {
        specialty = value;
    }
    public int getProfileUnreadMessagesCount() {
        return profileUnreadMessagesCount;
    }
    public void setProfileUnreadMessagesCount(int profileUnreadMessagesCount) {
        this.profileUnreadMessagesCount = profileUnreadMessagesCount;
    }
    public LocalDateTime getFirstUnreadMessagesDateTime() {
        return firstUnreadMessagesDateTime;
    }
    public void setFirstUnreadMessagesDateTime(LocalDateTime firstUnreadMessagesDateTime) {
        this.firstUnreadMessagesDateTime = firstUnreadMessagesDateTime;
    }
    
    public DoctorInfoDto(int id, int lastRevisionId, int aggregatorId, String doctorName, ProfilePrefix profilePrefix, int casesCount, boolean profileDisabled, Category specialty, int profileUnreadMessagesCount, LocalDateTime firstUnreadMessagesDateTime) {
        this.id = id;
        this.lastRevisionId = lastRevisionId;
        this.aggregatorId = aggregatorId;
        this.doctorName = doctorName;
        this.profilePrefix = profilePrefix;
        this.casesCount = casesCount;
        this.profileDisabled = profileDisabled;
        this.specialty = specialty;
        this.profileUnreadMessagesCount = profileUnreadMessagesCount;
        this.firstUnreadMessagesDateTime = firstUnreadMessagesDateTime;
    }
    /**
     * Every key is optional, and an absent key leaves the field at its default. Numeric entries
     * must be Double objects: an Integer or Long value fails the cast with ClassCastException. A
     * key mapped to null throws NullPointerException when the Double is unboxed for Math.round.
     */
    public DoctorInfoDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            // Math.round returns a long that is narrowed to int, so 7.0 becomes 7 and 6.5 becomes
            // 7. A value outside int range wraps during the narrowing cast.
            id = (int) Math.round((Double) map.get("id"));
        }
        if (map.containsKey("lastRevisionId")) {
            lastRevisionId = (int) Math.round((Double) map.get("lastRevisionId"));
        }
        if (map.containsKey("aggregatorId")) {
            aggregatorId = (int) Math.round((Double) map.get("aggregatorId"));
        }
        if (map.containsKey("doctorName")) {
            doctorName = (String) map.get("doctorName");
        }
        if (map.containsKey("profilePrefix")) {
            // Looked up by name through RestController.enumValueOf, the read side of the toString
            // call that toMap uses for this field.
            profilePrefix = RestController.enumValueOf(ProfilePrefix.class, (String) map.get("profilePrefix"));
        }
        if (map.containsKey("casesCount")) {
            casesCount = (int) Math.round((Double) map.get("casesCount"));
        }
        if (map.containsKey("profileDisabled")) {
            // Cast to Boolean and unboxed, so a stored null throws NullPointerException here.
            profileDisabled = (Boolean) map.get("profileDisabled");
        }
        if (map.containsKey("specialty")) {
            specialty = RestController.enumValueOf(Category.class, (String) map.get("specialty"));
        }
        if (map.containsKey("profileUnreadMessagesCount")) {
            profileUnreadMessagesCount = (int) Math.round((Double) map.get("profileUnreadMessagesCount"));
        }
        if (map.containsKey("firstUnreadMessagesDateTime")) {
            // Parsed from the string that toMap produces with toString on the same field.
            firstUnreadMessagesDateTime = LocalDateTime.parse((String) map.get("firstUnreadMessagesDateTime"));
        }

    }
    /**
     * Primitive fields are always written, with ints widened to double so the map constructor's
     * Double casts accept them. Reference fields are written only when non-null, so their absence
     * means null on the way back in.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", (double) id);
        map.put("lastRevisionId", (double) lastRevisionId);
        map.put("aggregatorId", (double) aggregatorId);
        if (doctorName != null) {
            map.put("doctorName", doctorName);
        }
        if (profilePrefix!= null) {
            map.put("profilePrefix", profilePrefix.toString());
        }
        map.put("casesCount", (double) casesCount);
        map.put("profileDisabled", profileDisabled);
        if (specialty!= null) {
            map.put("specialty", specialty.toString());
        }
        map.put("profileUnreadMessagesCount", (double) profileUnreadMessagesCount);
        if (firstUnreadMessagesDateTime != null){
            map.put("firstUnreadMessagesDateTime",firstUnreadMessagesDateTime.toString());
        }
        return map;
    }

    /**
     * Returns the script value for a field name; each field has its own case. An unrecognised name
     * produces Value.of(false) rather than an exception, so it cannot be told apart from
     * profileDisabled being false.
     */
    @Override
    public com.belverex.script.ADScript.Value apply(String field) {
        switch(field) {
            case "doctorName": return com.belverex.script.ADScript.Value.of(doctorName);
            case "profilePrefix": return com.belverex.script.ADScript.Value.of(profilePrefix);
            case "lastRevisionId": return com.belverex.script.ADScript.Value.of(lastRevisionId);
            case "casesCount": return com.belverex.script.ADScript.Value.of(casesCount);
            case "profileDisabled": return com.belverex.script.ADScript.Value.of(profileDisabled);
            case "profileUnreadMessagesCount": return com.belverex.script.ADScript.Value.of(profileUnreadMessagesCount);
            case "firstUnreadMessagesDateTime": return com.belverex.script.ADScript.Value.of(firstUnreadMessagesDateTime);
            case "specialty": return com.belverex.script.ADScript.Value.of(specialty);
            case "id": return com.belverex.script.ADScript.Value.of(id);
            case "aggregatorId": return com.belverex.script.ADScript.Value.of(aggregatorId);
            default: return com.belverex.script.ADScript.Value.of(false);
        }
    }}
