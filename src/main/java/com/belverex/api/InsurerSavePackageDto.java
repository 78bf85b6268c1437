/*
 * Extends the package transfer object with a table of texts keyed by CompanyMessageEnum and a
 * record status, layered onto the parent's map form and script lookups. The map constructor lets
 * the parent read its keys first and then decodes the enum names. toMap starts from the parent's
 * map and adds the two entries as plain strings. apply answers recordStatusEnum and strings_ keys
 * itself and hands every other key to the parent.
 */
package com.belverex.api;

import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.RecordStatus;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerSavePackageDto extends InsurerPackageDto implements Function<String, ADScript.Value> {
    private Map<CompanyMessageEnum, String> strings;
    private RecordStatus recordStatusEnum;

    public InsurerSavePackageDto() {
        super();
    }

    public InsurerSavePackageDto(InsurerSavePackageDto dto) {
        this(dto.toMap());
    }

    public Map<CompanyMessageEnum, String> getStrings() {
        return this.strings;
    }

    public void setStrings(Map<CompanyMessageEnum, String> strings) {
        this.strings = strings;
    }

    public RecordStatus getRecordStatusEnum() {
        return this.recordStatusEnum;
    }

    public void setRecordStatusEnum(RecordStatus recordStatusEnum) {
        this.recordStatusEnum = recordStatusEnum;
    }

    /**
     * super(map) must run first, as Java requires, so the parent's fields are set before these
     * two. Entries whose name enumValueOf resolves to null are skipped, so the rebuilt table can
     * be smaller than the input.
     */
    @SuppressWarnings("unchecked")
    public InsurerSavePackageDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("strings")) {
            // A fresh HashMap is filled entry by entry, so the object does not hold the caller's
            // nested map itself.
            this.strings = new HashMap<>();
            for (Map.Entry<String, String> entry : ((Map<String, String>) map.get("strings")).entrySet()) {
                CompanyMessageEnum key = RestController.<CompanyMessageEnum>enumValueOf(CompanyMessageEnum.class, entry
                        .getKey());
                if (key != null)
                    this.strings.put(key, entry.getValue());
            }
        }
        if (map.containsKey("recordStatusEnum"))
            this.recordStatusEnum = RestController.<RecordStatus>enumValueOf(RecordStatus.class, (String) map.get("recordStatusEnum"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        // Enum keys become their toString text so the nested map has String keys, matching what
        // the map constructor reads back.
        if (this.strings != null) {
            Map<String, String> stringsMap = new HashMap<>();
            for (Map.Entry<CompanyMessageEnum, String> entry : this.strings.entrySet())
                stringsMap.put(entry.getKey().toString(), entry.getValue());
            map.put("strings", stringsMap);
        }
        if (this.recordStatusEnum != null)
            map.put("recordStatusEnum", this.recordStatusEnum.toString());
        return map;
    }

    /**
     * Keys other than recordStatusEnum and the strings_ form reach super.apply, so every parent
     * field stays readable from scripts.
     */
    public ADScript.Value apply(String key) {
        switch (key) {
            case "recordStatusEnum":
                return ADScript.Value.of(this.recordStatusEnum);
            default:
                // "strings_" is 8 characters long, so "strings_X" looks up constant X. An unknown
                // name yields false, as the map constructor drops such names.
                if (key.startsWith("strings_")) {
                    CompanyMessageEnum cme = RestController.enumValueOf(CompanyMessageEnum.class, key.substring(8));
                    if (cme != null && this.strings != null && this.strings.containsKey(cme))
                        return ADScript.Value.of(this.strings.get(cme));
                    return ADScript.Value.of(false);
                }
        return super.apply(key);
    }
}
}
