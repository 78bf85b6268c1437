/*
 * Adds an id, a name, a cases mode and a usage period to the filter model it extends, and builds
 * every conversion on the parent's. The map constructor reads the parent's keys first, toMap adds
 * to the parent's map, and apply falls back to the parent for any name it does not handle.
 */
package com.belverex.api;

import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.FilterUsagePeriod;
import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

import static com.belverex.api.RestController.enumValueOf;
import static com.belverex.script.ADScript.Value.of;

public class CaseFilterDto extends CasesFilterModelDto implements Function<String, ADScript.Value> {

    private int filterId;
    private String filterName;
    private CasesMode casesMode;
    private FilterUsagePeriod usagePeriod;

    public CaseFilterDto() {
    }

    public CaseFilterDto(CaseFilterDto other) {
        // Copies by round-tripping through this class's toMap, which carries the parent's keys as
        // well.
        this(other.toMap());
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public CasesMode getCasesMode() {
        return casesMode;
    }

    public void setCasesMode(CasesMode casesMode) {
        this.casesMode = casesMode;
    }

    public FilterUsagePeriod getUsagePeriod() {
        return usagePeriod;
    }

    public void setUsagePeriod(FilterUsagePeriod usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    /**
     * Absent keys leave fields at 0 or null; filterId must arrive as a Double and is rounded, so
     * 5.0 becomes 5.
     */
    public CaseFilterDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("filterId"))
            filterId = (int) Math.round((Double) map.get("filterId"));
        if (map.containsKey("filterName"))
            filterName = (String) map.get("filterName");
        if (map.containsKey("casesMode"))
            casesMode = enumValueOf(CasesMode.class, (String) map.get("casesMode"));
        if (map.containsKey("usagePeriod"))
            usagePeriod = enumValueOf(FilterUsagePeriod.class, (String) map.get("usagePeriod"));
    }

    @Override
    public Map<String, Object> toMap() {
        // Relies on the parent's map accepting further entries. filterId is always written as a
        // double, even when it is 0, while null fields are left out.
        Map<String, Object> map = super.toMap();
        map.put("filterId", (double) filterId);
        if (filterName != null)
            map.put("filterName", filterName);
        if (casesMode != null)
            map.put("casesMode", casesMode.toString());
        if (usagePeriod != null)
            map.put("usagePeriod", usagePeriod.toString());
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName) {
        // Only these four names are answered here; the rest, including unknown ones, go to the
        // parent.
        switch (fieldName) {
            case "filterId":
                return of(filterId);
            case "filterName":
                return of(filterName);
            case "casesMode":
                return of(casesMode);
            case "usagePeriod":
                return of(usagePeriod);
        }
        return super.apply(fieldName);
    }
}
