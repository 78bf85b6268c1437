/*
 * Adds a subscriber id, a company id, start and end dates and a policy number to the fields
 * PersonDto holds. Each conversion extends the parent's instead of replacing it. apply handles its
 * five keys and hands any other key to PersonDto.apply. The map constructor runs super(map) before
 * reading its own keys, and toMap adds its entries to the map PersonDto.toMap returns.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;

import java.util.Map;
import java.util.function.Function;

public class PatientDto extends PersonDto implements Function<String, Value> {
    private int subscriberId;
    private int companyId;
    private LocalDate startDate;
    private LocalDate endDate;
    private String policyNumber;

    public PatientDto() {
    }

    /**
     * Copies through this class's toMap, so the map passed on holds both PersonDto's entries and
     * these five fields.
     */
    public PatientDto(PatientDto patient) {
        this(patient.toMap());
    }

    public int getSubscriberId() {
        return this.subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public LocalDate getStartDate() {
        return this.startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return this.endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public String getPolicyNumber() {
        return this.policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    @Override
    public Value apply(String key) {
        switch (key) {
            case "subscriberId":
                return Value.of(this.subscriberId);
            case "companyId":
                return Value.of(this.companyId);
            case "startDate":
                return Value.of(this.startDate);
            case "endDate":
                return Value.of(this.endDate);
            case "policyNumber":
                return Value.of(this.policyNumber);
            default:
                return super.apply(key);
        }
    }

    public PatientDto(Map<String, Object> map) {
        super(map);
        // Ids must be Double values in the map and are rounded to the nearest int, so 7.0 gives 7
        // and 7.5 gives 8. A non-Double value throws ClassCastException.
        if (map.containsKey("subscriberId"))
            this.subscriberId = (int) Math.round( ((Double) map.get("subscriberId")).doubleValue());
        if (map.containsKey("companyId"))
            this.companyId = (int) Math.round( ((Double) map.get("companyId")).doubleValue());
        // Dates are parsed with LocalDate.parse from the String that toMap writes with toString.
        if (map.containsKey("startDate"))
            this.startDate = LocalDate.parse((String) map.get("startDate"));
        if (map.containsKey("endDate"))
            this.endDate = LocalDate.parse((String) map.get("endDate"));
        if (map.containsKey("policyNumber"))
            this.policyNumber = (String) map.get("policyNumber");
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        // Both ids are always written as doubles, even when 0. The dates and policyNumber are
        // written only when non-null.
        map.put("subscriberId", (double) this.subscriberId);
        map.put("companyId", (double) this.companyId);
        if (this.startDate != null)
            map.put("startDate", this.startDate.toString());
        if (this.endDate != null)
            map.put("endDate", this.endDate.toString());
        if (this.policyNumber != null)
            map.put("policyNumber", this.policyNumber);
        return map;
    }
}
