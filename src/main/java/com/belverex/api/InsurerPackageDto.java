/*
 * Holds an insurer package record, converts it to and from a string-keyed map, and lets apply
 * expose its fields by name as script Value objects. In the map form, packageId is stored as a
 * double, preferences as a list of constant names and chunkScriptParams as that object's own map.
 * The map constructor reverses each step and sets only the fields whose keys are present. Because
 * toMap omits null fields, the two round-trip one another, and the copy constructor relies on this
 * round trip.
 */
package com.belverex.api;

import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InsurerPackageDto implements Function<String, Value> {
    public InsurerPackageDto() { }
    public InsurerPackageDto(InsurerPackageDto other) {
        this(other.toMap());
    }

    private Integer packageId;
    private String externalIdentifier;
    private String packageDefinition;
    /**
     * Entries may be null after map construction, and toMap and apply skip null entries.
     */
    private List<CompanyPreferenceEnum> preferences;
    private KlingonGenerateParamsDto chunkScriptParams;
    public Integer getPackageId() {
        return packageId;
    }
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }
    public String getExternalIdentifier() {
        return externalIdentifier;
    }
    public void setExternalIdentifier(String externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }
    public String getPackageDefinition() {
        return packageDefinition;
    }
    public void setPackageDefinition(String packageDefinition) {
        this.packageDefinition = packageDefinition;
    }
    public List<CompanyPreferenceEnum> getPreferences() {
        return preferences;
    }
    public void setPreferences(List<CompanyPreferenceEnum> preferences) {
        this.preferences = preferences;
    }
    public KlingonGenerateParamsDto getChunkScriptParams() {
        return this.chunkScriptParams;
    }
    public void setChunkScriptParams(KlingonGenerateParamsDto value) {
        this.chunkScriptParams = value;
    }

    public InsurerPackageDto(Integer packageId, String externalIdentifier, String packageDefinition, List<CompanyPreferenceEnum> preferences
            , KlingonGenerateParamsDto chunkScriptParams) {
        this.packageId = packageId;
        this.externalIdentifier = externalIdentifier;
        this.packageDefinition = packageDefinition;
        this.preferences = preferences;
        this.chunkScriptParams = chunkScriptParams;
    }

    @SuppressWarnings("unchecked")
    public InsurerPackageDto(Map<String, Object> data) {
        // The number must be a boxed Double, as toMap writes it; it is rounded and then narrowed,
        // so 7.0 gives 7 and 2.6 gives 3.
        if(data.containsKey("packageId")) this.packageId = (int) Math.round((double)data.get("packageId"));
        if(data.containsKey("externalIdentifier")) this.externalIdentifier = (String) data.get("externalIdentifier");
        if(data.containsKey("packageDefinition")) this.packageDefinition = (String) data.get("packageDefinition");
        if(data.containsKey("preferences")) {
            // Each name goes through enumValueOf and whatever it returns, null included, is
            // appended, so the list keeps the input's size.
            this.preferences = new Vector<>();
            for(Object o : (List<Object>)data.get("preferences")) {
                this.preferences.add(RestController.enumValueOf(CompanyPreferenceEnum.class, (String) o));
            }
        }
        if(data.containsKey("chunkScriptParams")) this.chunkScriptParams = new KlingonGenerateParamsDto((Map<String, Object>)data.get("chunkScriptParams"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        if(this.packageId != null) data.put("packageId", (double) this.packageId);
        if(this.externalIdentifier != null) data.put("externalIdentifier", this.externalIdentifier);
        if(this.packageDefinition != null) data.put("packageDefinition", this.packageDefinition);
        if(this.preferences != null) {
            Vector<String> pref = new Vector<>();
            for(CompanyPreferenceEnum cpe : this.preferences) {
                // Null entries are left out, so a copy made through this map loses them.
                if(cpe == null) continue;
                pref.add(cpe.toString());
            }
            data.put("preferences", pref);
        }
        if(this.chunkScriptParams != null) data.put("chunkScriptParams", chunkScriptParams.toMap());
        return data;
    }
    public Value apply(String parameter) {
        switch (parameter) {
            case "packageId":
                return Value.of(packageId);
            case "externalIdentifier":
                return Value.of(externalIdentifier);
            case "packageDefinition":
                return Value.of(packageDefinition);
            case "preferences":
                // Collected into a set of constant names, so duplicates collapse: a list holding
                // one constant twice plus a null yields a one-element set, and a null list yields
                // an empty set.
                return Value.of(this.preferences == null ? Collections.emptySet() : this.preferences.stream().filter(v->v != null).map(v->v.name()).collect(Collectors.toSet()));
            default:
                // The rest of the name after the prefix goes to the nested object's apply, so
                // chunkScriptParams_x asks it for x; with no nested object, and for any other
                // unknown name, the result is false.
                if(parameter.startsWith("chunkScriptParams_")) {
                    if(this.chunkScriptParams == null) return Value.of(false);
                    else return this.chunkScriptParams.apply(parameter.substring("chunkScriptParams_".length()));
                } else return Value.of(false);
        }
    }
}
