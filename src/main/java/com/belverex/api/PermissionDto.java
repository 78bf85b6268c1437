/*
 * Holds one permission record (a list of countries, a company id, a recruitment status and a
 * grant) and converts it to and from a string-keyed map. In that map, numbers are Doubles and
 * enums are strings: the map constructor expects this shape and toMap produces it. The copy
 * constructor goes through the same map, so both directions must stay in step. As a Function from
 * field name to Value, apply lets script code read each field by name.
 */
package com.belverex.api;

import com.belverex.data.GrantEnum;
import com.belverex.language.Countries;
import com.belverex.language.RecruitmentStatus;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PermissionDto implements Function<String, Value> {

    /**
     * May be null when the map had no countries key; toMap then leaves the key out and apply
     * reports an empty set.
     */
    private List<Countries> countries;
    private int companyId;
    private RecruitmentStatus recruitmentStatusEnum;
    private GrantEnum grantEnum;

    public PermissionDto() {

    }

    /**
     * Copies by writing the source to a map and reading it back, so the copy gets its own Vector
     * of countries and loses any null entries the source list held.
     */
    public PermissionDto(PermissionDto dto) {
        this(dto.toMap());
    }

    public List<Countries> getCountries() {
        return countries;
    }

    public void setCountries(List<Countries> countries) {
        this.countries = countries;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public RecruitmentStatus getRecruitmentStatusEnum() {
        return recruitmentStatusEnum;
    }

    public void setRecruitmentStatusEnum(RecruitmentStatus recruitmentStatusEnum) {
        this.recruitmentStatusEnum = recruitmentStatusEnum;
    }

    public GrantEnum getGrantEnum() {
        return grantEnum;
    }

    public void setGrantEnum(GrantEnum grantEnum) {
        this.grantEnum = grantEnum;
    }

    public PermissionDto(
            List<Countries> countries,
            int companyId,
            RecruitmentStatus recruitmentStatusEnum,
            GrantEnum grantEnum) {
        this.countries = countries;
        this.companyId = companyId;
        this.recruitmentStatusEnum = recruitmentStatusEnum;
        this.grantEnum = grantEnum;
    }

    /**
     * A key absent from the map leaves its field at the default, 0 or null, rather than failing.
     */
    public PermissionDto(Map<String, Object> map) {
        if (map.containsKey("countries")) {
            this.countries = new Vector<Countries>();
            for (Object o : (List<Object>) map.get("countries")) {
                this.countries.add(RestController.enumValueOf(Countries.class, (String) o));
            }
        }
        // The number arrives as a Double, as toMap writes it, and is rounded, so 41.6 becomes 42.
        // A value stored as another boxed type such as Integer fails the cast with
        // ClassCastException.
        if (map.containsKey("companyId"))
            this.companyId = (int) Math.round(((Double) map.get("companyId")).doubleValue());
        if (map.containsKey("recruitmentStatusEnum"))
            this.recruitmentStatusEnum =
                    RestController.enumValueOf(RecruitmentStatus.class, (String) map.get("recruitmentStatusEnum"));
        if (map.containsKey("grantEnum"))
            this.grantEnum = RestController.enumValueOf(GrantEnum.class, (String) map.get("grantEnum"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.countries != null) {
            List<String> list = new Vector<String>();
            for (Countries val : this.countries) {
                if (val == null) {
                    continue;
                }
                list.add(val.toString());
            }
            map.put("countries", list);
        }
        // companyId is always written, even when 0, and as a double so the map constructor's
        // Double cast reads it back.
        map.put("companyId", (double) this.companyId);
        if (this.recruitmentStatusEnum != null)
            map.put("recruitmentStatusEnum", this.recruitmentStatusEnum.toString());
        if (this.grantEnum != null) map.put("grantEnum", this.grantEnum.toString());
        return map;
    }

    @Override
    public Value apply(String identity) {
        switch (identity) {
            // Yields the enum names as a set. Nulls are skipped and list order is lost, and
            // duplicates collapse, so a list of two equal countries gives a one-element set. This
            // uses name() while toMap uses toString(); the two agree only if the enum keeps the
            // default toString.
            case "countries":
                return Value.of(
                        countries == null
                                ? Collections.emptySet()
                                : countries.stream()
                                        .filter(country -> country != null)
                                        .map(country -> country.name())
                                        .collect(Collectors.toSet()));
            case "companyId":
                return Value.of(companyId);
            case "recruitmentStatusEnum":
                return Value.of(recruitmentStatusEnum);
            case "grantEnum":
                return Value.of(grantEnum);
        }
        // Any other name yields false instead of throwing.
        return Value.of(false);
    }
}
