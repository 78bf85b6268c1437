/*
 * Adds a map of message strings keyed by CompanyMessageEnum to the insurer package record, and
 * carries it through the same map form and name lookup as the base class. The map constructor lets
 * the base class read its keys first, then converts the "strings" entry, whose keys are constant
 * names. toMap writes each key back with toString(). apply answers names of the form
 * strings_<constant> from that map and hands every other name to the base lookup.
 */
package com.belverex.api;

import com.belverex.data.CompanyMessageEnum;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

public class InsurerPackageClientDto extends InsurerPackageDto implements Function<String, Value> {
    public InsurerPackageClientDto() {
    }
    public InsurerPackageClientDto(InsurerPackageClientDto other) {
        // Copies by writing other to a map and reading it back through the map constructor, so the
        // strings map is rebuilt as a new HashMap.
        this(other.toMap());
    }

    private Map<CompanyMessageEnum, String> strings;
    public Map<CompanyMessageEnum, String> getStrings() {
        return strings;
    }
    public void setStrings(Map<CompanyMessageEnum, String> strings) {
        this.strings = strings;
    }

    @SuppressWarnings("unchecked")
    public InsurerPackageClientDto(Map<String, Object> data) {
        super(data);
        if(data.containsKey("strings")) {
            this.strings = new HashMap<>();
            for(Map.Entry<String, String> entry : ((Map<String, String>)data.get("strings")).entrySet()) {
                // Keys for which enumValueOf gives null are dropped, so the rebuilt map can hold
                // fewer entries than the input.
                CompanyMessageEnum cme = RestController.enumValueOf(CompanyMessageEnum.class, entry.getKey());
                if (cme != null) {
                    this.strings.put(cme, entry.getValue());
                }
            }
        }
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> data = super.toMap();
        if(strings != null) {
            Map<String, String> sts = new HashMap<>();
            for (Map.Entry<CompanyMessageEnum, String> entry : strings.entrySet()) {
                sts.put(entry.getKey().toString(), entry.getValue());
            }
            // A null map is not written, so it rebuilds as null, while an empty map rebuilds as an
            // empty one.
            data.put("strings", sts);
        }
        return data;
    }
    public Value apply(String parameter) {
        switch (parameter) {
            default:
                if (parameter.startsWith("strings_")) {
                    // A suffix that names no constant yields false.
                    // A known constant with no entry yields false.
                    CompanyMessageEnum cme = RestController.enumValueOf(CompanyMessageEnum.class, parameter.substring("strings_".length()));
                    if (cme == null || strings == null || !strings.containsKey(cme)) {
                        return Value.of(false);
                    } else {
                        return Value.of(strings.get(cme));
                    }
                } else {
                    return super.apply(parameter);
                }
        }
    }

}
