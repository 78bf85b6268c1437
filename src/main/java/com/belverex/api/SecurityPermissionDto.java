/*
 * Holds one permission record made of three int ids, a group name and two enum values, and
 * converts it to and from a string-keyed map. In that map, numbers are stored as doubles and enums
 * as strings. The copy constructor builds its copy by sending the source's toMap output through
 * the map constructor. apply exposes each field to ADScript by its field name.
 */
package com.belverex.api;

import com.belverex.data.GrantEnum;
import com.belverex.language.RecruitmentStatus;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SecurityPermissionDto implements Function<String, ADScript.Value> {
    /**
     * When the map constructor finds no key for them, the int fields stay 0 and the reference
     * fields stay null.
     */
    private int permissionId;
    private int countryGroupId;
    private String countryGroupName;
    private int companyId;
    private RecruitmentStatus recruitmentStatusEnum;
    private GrantEnum grantEnum;

    public SecurityPermissionDto(){
    }

    /**
     * The copy passes through toMap and the map constructor, so enum values are turned into
     * strings and back. A null argument throws NullPointerException.
     */
    public SecurityPermissionDto(SecurityPermissionDto other) {
        this(other.toMap());
    }

    public int getPermissionId(){
        return permissionId;
    }

    public void setPermissionId(int permissionId){
        this.permissionId = permissionId;
    }

    public int getCountryGroupId(){
        return countryGroupId;
    }

    public void setCountryGroupId(int countryGroupId){
        this.countryGroupId = countryGroupId;
    }

    public String getCountryGroupName(){
        return countryGroupName;
    }

    public void setCountryGroupName(String countryGroupName){
        this.countryGroupName = countryGroupName;
    }

    public int getCompanyId(){
        return companyId;
    }

    public void setCompanyId(int companyId){
        this.companyId = companyId;
    }

    public RecruitmentStatus getRecruitmentStatusEnum(){
        return recruitmentStatusEnum;
    }

    public void setRecruitmentStatusEnum(RecruitmentStatus recruitmentStatusEnum){
        this.recruitmentStatusEnum = recruitmentStatusEnum;
    }

    public GrantEnum getGrantEnum(){
        return grantEnum;
    }

    public void setGrantEnum(GrantEnum grantEnum){
        this.grantEnum = grantEnum;
    }

    /**
     * Null name or enum arguments are accepted; toMap leaves those fields out.
     */
    public SecurityPermissionDto(int permissionId, int countryGroupId, String countryGroupName, int companyId, RecruitmentStatus recruitmentStatusEnum, GrantEnum grantEnum){
        this.permissionId = permissionId;
        this.countryGroupId = countryGroupId;
        this.countryGroupName = countryGroupName;
        this.companyId = companyId;
        this.recruitmentStatusEnum = recruitmentStatusEnum;
        this.grantEnum = grantEnum;
    }

    /**
     * Numbers must arrive as Double, as a JSON parser produces them, and are rounded to the
     * nearest whole number, so 2.6 becomes 3 and 2.4 becomes 2. A number stored as an Integer
     * throws ClassCastException. A key that is present with a null value throws
     * NullPointerException when the value is unboxed.
     */
    @SuppressWarnings("unchecked")
    public SecurityPermissionDto(Map<String, Object> map) {
        if (map.containsKey("permissionId"))
            permissionId = (int) Math.round(((Double) map.get("permissionId")));
        if (map.containsKey("countryGroupId"))
            countryGroupId = (int) Math.round(((Double) map.get("countryGroupId")));
        if (map.containsKey("countryGroupName"))
            countryGroupName = (String) map.get("countryGroupName");
        if (map.containsKey("companyId"))
            companyId = (int) Math.round(((Double) map.get("companyId")));
        // Enum values must arrive as strings; any other type throws ClassCastException.
        if (map.containsKey("recruitmentStatusEnum"))
            recruitmentStatusEnum = RestController.enumValueOf(RecruitmentStatus.class, (String) map.get("recruitmentStatusEnum"));
        if (map.containsKey("grantEnum"))
            grantEnum = RestController.enumValueOf(GrantEnum.class, (String) map.get("grantEnum"));
    }

    /**
     * The int fields are always written, cast to double, to match what the map constructor reads.
     * Null reference fields are left out rather than stored as null, so a later map constructor
     * leaves them null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("permissionId", (double) permissionId);
        map.put("countryGroupId", (double) countryGroupId);
        if (countryGroupName != null)
            map.put("countryGroupName", countryGroupName);
        map.put("companyId", (double) companyId);
        if (recruitmentStatusEnum != null)
            map.put("recruitmentStatusEnum", recruitmentStatusEnum.toString());
        if (grantEnum != null)
            map.put("grantEnum", grantEnum.toString());
        return map;
    }

    /**
     * Matching is case-sensitive, and any key not listed yields Value.of(false) rather than an
     * error. A null key throws NullPointerException in the string switch.
     */
    @Override
    public ADScript.Value apply(String key) {
        switch (key) {
            case "permissionId": return ADScript.Value.of(permissionId);
            case "countryGroupId": return ADScript.Value.of(countryGroupId);
            case "countryGroupName": return ADScript.Value.of(countryGroupName);
            case "companyId": return ADScript.Value.of(companyId);
            case "recruitmentStatusEnum": return ADScript.Value.of(recruitmentStatusEnum);
            case "grantEnum": return ADScript.Value.of(grantEnum);
            default: return ADScript.Value.of(false);
        }
    }
}
