/*
 * Holds three enum lists (countries, specialties, visitTypes), an optional visitsCount, a
 * count-per-policy mode, a chunk status with a message, and a script string, and converts them to
 * and from a string-keyed map. Enum lists travel as lists of strings and the count as a Double.
 * Every field is optional: toMap leaves out null fields, and the map constructor leaves a field
 * null when its key is absent. The copy constructor relies on that round trip. apply gives scripts
 * every field, turning each enum list into a set of constant names.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class KlingonGenerateParamsDto implements Function<String, ADScript.Value> {
    private List<Countries> countries;
    private List<Category> specialties;
    private List<LocationType> visitTypes;
    /**
     * A boxed Integer, so an unset count (null) is told apart from zero. toMap leaves it out when
     * null, and apply hands the null on.
     */
    private Integer visitsCount;
    private CountPerPolicyModeStatus countPerPolicyMode;
    private ChunkStatusEnum negativeBehaviourStatusEnumId;
    private String negativeBehaviourMessage;
    private String chunkValidationScript;
    public KlingonGenerateParamsDto() {}
    
    public KlingonGenerateParamsDto(KlingonGenerateParamsDto other) {
        this(other.toMap());
    }
    
    public List<Countries> getCountries() {
        return countries;
    }
    
    public void setCountries(List<Countries> countries) {
        this.countries = countries;
    }
    
    public List<Category> getSpecialties() {
        return specialties;
    }
    
    public void setSpecialties(List<Category> specialties) {
        this.specialties = specialties;
    }
    
    public List<LocationType> getVisitTypes() {
        return visitTypes;
    }
    
    public void setVisitTypes(List<LocationType> visitTypes) {
        this.visitTypes = visitTypes;
    }
    
    public Integer getVisitsCount() {
        return visitsCount;
    }
    
    public void setVisitsCount(Integer visitsCount) {
        this.visitsCount = visitsCount;
    }
    
    public CountPerPolicyModeStatus getCountPerPolicyMode() {
        return countPerPolicyMode;
    }
    
    public void setCountPerPolicyMode(CountPerPolicyModeStatus countPerPolicyMode) {
        this.countPerPolicyMode = countPerPolicyMode;
    }
    
    public ChunkStatusEnum getNegativeBehaviourStatusEnumId() {
        return negativeBehaviourStatusEnumId;
    }
    
    public void setNegativeBehaviourStatusEnumId(ChunkStatusEnum negativeBehaviourStatusEnumId) {
        this.negativeBehaviourStatusEnumId = negativeBehaviourStatusEnumId;
    }
    
    public String getNegativeBehaviourMessage() {
        return negativeBehaviourMessage;
    }
    
    public void setNegativeBehaviourMessage(String negativeBehaviourMessage) {
        this.negativeBehaviourMessage = negativeBehaviourMessage;
    }
    
    public String getChunkValidationScript() {
        return chunkValidationScript;
    }
    
    public void setChunkValidationScript(String chunkValidationScript) {
        this.chunkValidationScript = chunkValidationScript;
    }
    
    public KlingonGenerateParamsDto(List<Countries> countries, List<Category> specialties, List<LocationType> visitTypes, Integer visitsCount, CountPerPolicyModeStatus countPerPolicyMode, ChunkStatusEnum negativeBehaviourStatusEnumId, String negativeBehaviourMessage, String chunkValidationScript) {
        this.countries = countries;
        this.specialties = specialties;
        this.visitTypes = visitTypes;
        this.visitsCount = visitsCount;
        this.countPerPolicyMode = countPerPolicyMode;
        this.negativeBehaviourStatusEnumId = negativeBehaviourStatusEnumId;
        this.negativeBehaviourMessage = negativeBehaviourMessage;
        this.chunkValidationScript = chunkValidationScript;
    }
    
    /**
     * Each list key, if present, must map to a List of strings, and each string goes through
     * RestController.enumValueOf. A value that is not a list, or an element that is not a string,
     * throws ClassCastException. The lists are rebuilt as new Vectors, so the incoming list
     * objects are not kept.
     */
    public KlingonGenerateParamsDto(Map<String, Object> map) {
        if (map.containsKey("countries")) {
            countries = new Vector<>();
            for (Object item : (List)map.get("countries")) {
                countries.add(RestController.enumValueOf(Countries.class, (String)item));
            }
        }
        if (map.containsKey("specialties")) {
            specialties = new Vector<>();
            for (Object item : (List)map.get("specialties")) {
                specialties.add(RestController.enumValueOf(Category.class, (String)item));
            }
        }
        if (map.containsKey("visitTypes")) {
            visitTypes = new Vector<>();
            for (Object item : (List)map.get("visitTypes")) {
                visitTypes.add(RestController.enumValueOf(LocationType.class, (String)item));
            }
        }
        if (map.containsKey("visitsCount"))
            visitsCount = (int)Math.round((Double)map.get("visitsCount"));
        if (map.containsKey("countPerPolicyMode"))
            countPerPolicyMode = RestController.enumValueOf(CountPerPolicyModeStatus.class, (String)map.get("countPerPolicyMode"));
        if (map.containsKey("negativeBehaviourStatusEnumId"))
            negativeBehaviourStatusEnumId = RestController.enumValueOf(ChunkStatusEnum.class, (String)map.get("negativeBehaviourStatusEnumId"));
        if (map.containsKey("negativeBehaviourMessage"))
            negativeBehaviourMessage = (String)map.get("negativeBehaviourMessage");
        if (map.containsKey("chunkValidationScript"))
            chunkValidationScript = (String)map.get("chunkValidationScript");
    }
    
    /**
     * Null elements inside each enum list are skipped, so a three-element list holding one null is
     * written as two strings and comes back with two elements. An empty list is still written, and
     * the map constructor turns it back into an empty Vector rather than null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (countries != null) {
            List<Object> list = new Vector<>();
            for (Countries item : countries) {
                if (item == null)
                    continue;
                // Uses toString, while apply uses name(). The two give the same text unless the
                // enum overrides toString.
                list.add(item.toString());
            }
            result.put("countries", list);
        }
        if (specialties != null) {
            List<Object> list = new Vector<>();
            for (Category item : specialties) {
                if (item == null)
                    continue;
                list.add(item.toString());
            }
            result.put("specialties", list);
        }
        if (visitTypes != null) {
            List<Object> list = new Vector<>();
            for (LocationType item : visitTypes) {
                if (item == null)
                    continue;
                list.add(item.toString());
            }
            result.put("visitTypes", list);
        }
        if (visitsCount != null)
            result.put("visitsCount", (double)visitsCount);
        if (countPerPolicyMode != null)
            result.put("countPerPolicyMode", countPerPolicyMode.toString());
        if (negativeBehaviourStatusEnumId != null)
            result.put("negativeBehaviourStatusEnumId", negativeBehaviourStatusEnumId.toString());
        if (negativeBehaviourMessage != null)
            result.put("negativeBehaviourMessage", negativeBehaviourMessage);
        if (chunkValidationScript != null)
            result.put("chunkValidationScript", chunkValidationScript);
        return result;
    }

    // Exposes fields to scripts by name; enum lists become sets of names.
    @Override
    public ADScript.Value apply(String arg) {
        return switch (arg) {
            // A null list becomes an empty set, and null elements are filtered out. Collecting
            // into a set drops duplicates and order, so a three-entry list with one value repeated
            // gives a two-element set.
            case "countries" -> ADScript.Value.of(countries == null ? Collections.emptySet() : countries.stream().filter(c -> c != null).map(c -> c.name()).collect(Collectors.toSet()));
            case "specialties" -> ADScript.Value.of(specialties == null ? Collections.emptySet() : specialties.stream().filter(c -> c != null).map(c -> c.name()).collect(Collectors.toSet()));
            case "visitTypes" -> ADScript.Value.of(visitTypes == null ? Collections.emptySet() : visitTypes.stream().filter(c -> c != null).map(c -> c.name()).collect(Collectors.toSet()));
            // Scalar fields, nulls included, are passed on unchanged, since none of them is given
            // a default here.
            case "visitsCount" -> ADScript.Value.of(visitsCount);
            case "countPerPolicyMode" -> ADScript.Value.of(countPerPolicyMode);
            case "negativeBehaviourStatusEnumId" -> ADScript.Value.of(negativeBehaviourStatusEnumId);
            case "negativeBehaviourMessage" -> ADScript.Value.of(negativeBehaviourMessage);
            case "chunkValidationScript" -> ADScript.Value.of(chunkValidationScript);
            default -> ADScript.Value.of(false);
        };
    }
}
