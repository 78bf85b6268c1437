/*
 * Holds one card value with its previous value, who changed it and when, and converts it to and
 * from a string-keyed map and into script values by name. The map constructor reads only the keys
 * present. toMap writes only non-null fields, with the date as text. The copy constructor chains
 * the two, so a copy gets exactly what survives that map form, and apply lets script code look
 * fields up by key.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerCardValueDto implements Function<String, ADScript.Value> {
    private String value;
    private String oldValue;
    private String modifier;
    private LocalDateTime modificationDate;

    public InsurerCardValueDto() {
    }

    /**
     * Copies through toMap, so null fields are left out of the map and stay null in the new
     * object, and the date is rebuilt by LocalDateTime.parse from its toString text.
     */
    public InsurerCardValueDto(InsurerCardValueDto dto) {
        this(dto.toMap());
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOldValue() {
        return this.oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getModifier() {
        return this.modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public LocalDateTime getModificationDate() {
        return this.modificationDate;
    }

    public void setModificationDate(LocalDateTime modificationDate) {
        this.modificationDate = modificationDate;
    }

    public InsurerCardValueDto(String value, String oldValue, String modifier, LocalDateTime modificationDate) {
        this.value = value;
        this.oldValue = oldValue;
        this.modifier = modifier;
        this.modificationDate = modificationDate;
    }

    /**
     * A missing key leaves the field null; a present key whose value is not a String throws
     * ClassCastException from the cast.
     */
    @SuppressWarnings("unchecked")
    public InsurerCardValueDto(Map<String, Object> map) {
        if (map.containsKey("value"))
            this.value = (String) map.get("value");
        if (map.containsKey("oldValue"))
            this.oldValue = (String) map.get("oldValue");
        if (map.containsKey("modifier"))
            this.modifier = (String) map.get("modifier");
        // The text must be in a form LocalDateTime.parse accepts; toMap supplies toString output
        // for this key.
        if (map.containsKey("modificationDate"))
            this.modificationDate = LocalDateTime.parse((String) map.get("modificationDate"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
    if (this.value != null)
        map.put("value", this.value);
    if (this.oldValue != null)
        map.put("oldValue", this.oldValue);
    if (this.modifier != null)
        map.put("modifier", this.modifier);
    if (this.modificationDate != null)
        map.put("modificationDate", this.modificationDate.toString());
    return map;
}

    /**
     * Names are matched case-sensitively; any other name returns false instead of failing, and a
     * null key throws NullPointerException from the string switch.
     */
    public ADScript.Value apply(String key) {
        switch (key) {
            case "value":
                return ADScript.Value.of(this.value);
            case "oldValue":
                return ADScript.Value.of(this.oldValue);
            case "modifier":
                return ADScript.Value.of(this.modifier);
            case "modificationDate":
                return ADScript.Value.of(this.modificationDate);
            default:
                return ADScript.Value.of(false);
        }
    }
}
