/*
 * Holds a record of an int id, two hour strings, four nullable Double fees, a creation date and
 * time, a modifier id, a DaysOfWeekNames day and an off-hours flag, and converts it to and from a
 * string-keyed map. In the map, ints become doubles and the date, time and day become strings,
 * while null fields are left out. The map constructor reads the same keys back, and the copy
 * constructor chains toMap into it. apply exposes each field to ADScript under those key names.
 */
package com.belverex.api;

import com.belverex.language.DaysOfWeekNames;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class WorkingHoursDto implements Function<String, ADScript.Value> {
    private int id;
    private String workingHours;
    private String offHoursExcept;
    /**
     * The fees are boxed Double so each can be unset. A null fee is omitted by toMap and is still
     * null after a round trip.
     */
    private java.lang.Double feeWorkingHours;
    private java.lang.Double feeOffHours;
    private com.zenrarex.xvl.LocalDate creationDate;
    private com.zenrarex.xvl.LocalTime creationTime;
    private int modifierSubscriberId;
    private DaysOfWeekNames dayOfWeek;
    private boolean availableOffHours;
    private java.lang.Double returningFeeWorkingHours;
    private java.lang.Double returningFeeOffHours;

    public WorkingHoursDto() {
    }

    /**
     * Round-trips through toMap, so the date, time and day are re-parsed from strings, while the
     * fee values are carried over without conversion.
     */
    public WorkingHoursDto(WorkingHoursDto other) {
        this(other.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public String getOffHoursExcept() {
        return offHoursExcept;
    }

    public void setOffHoursExcept(String offHoursExcept) {
        this.offHoursExcept = offHoursExcept;
    }

    public java.lang.Double getFeeWorkingHours() {
        return feeWorkingHours;
    }

    public void setFeeWorkingHours(java.lang.Double feeWorkingHours) {
        this.feeWorkingHours = feeWorkingHours;
    }

    public java.lang.Double getFeeOffHours() {
        return feeOffHours;
    }

    public void setFeeOffHours(java.lang.Double feeOffHours) {
        this.feeOffHours = feeOffHours;
    }

    public com.zenrarex.xvl.LocalDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(com.zenrarex.xvl.LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public com.zenrarex.xvl.LocalTime getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(com.zenrarex.xvl.LocalTime creationTime) {
        this.creationTime = creationTime;
    }

    public int getModifierSubscriberId() {
        return modifierSubscriberId;
    }

    public void setModifierSubscriberId(int modifierSubscriberId) {
        this.modifierSubscriberId = modifierSubscriberId;
    }

    public DaysOfWeekNames getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(DaysOfWeekNames dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean getAvailableOffHours() {
        return availableOffHours;
    }

    public void setAvailableOffHours(boolean availableOffHours) {
        this.availableOffHours = availableOffHours;
    }

    public java.lang.Double getReturningFeeWorkingHours() {
        return returningFeeWorkingHours;
    }

    public void setReturningFeeWorkingHours(java.lang.Double returningFeeWorkingHours) {
        this.returningFeeWorkingHours = returningFeeWorkingHours;
    }

    public java.lang.Double getReturningFeeOffHours() {
        return returningFeeOffHours;
    }

    public void setReturningFeeOffHours(java.lang.Double returningFeeOffHours) {
        this.returningFeeOffHours = returningFeeOffHours;
    }

    /**
     * Assigns all twelve fields without validation, and any of the object arguments may be null.
     */
    public WorkingHoursDto(int id, String workingHours, String offHoursExcept,
            java.lang.Double feeWorkingHours, java.lang.Double feeOffHours,
            com.zenrarex.xvl.LocalDate creationDate, com.zenrarex.xvl.LocalTime creationTime,
            int modifierSubscriberId, DaysOfWeekNames dayOfWeek, boolean availableOffHours,
            java.lang.Double returningFeeWorkingHours, java.lang.Double returningFeeOffHours) {
        this.id = id;
        this.workingHours = workingHours;
        this.offHoursExcept = offHoursExcept;
        this.feeWorkingHours = feeWorkingHours;
        this.feeOffHours = feeOffHours;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modifierSubscriberId = modifierSubscriberId;
        this.dayOfWeek = dayOfWeek;
        this.availableOffHours = availableOffHours;
        this.returningFeeWorkingHours = returningFeeWorkingHours;
        this.returningFeeOffHours = returningFeeOffHours;
    }

    /**
     * Reads only keys that are present, so the other fields stay at 0, false or null. Int fields
     * expect a Double and are rounded; for example, 8.0 gives 8. A present key holding null throws
     * NullPointerException for the int and boolean fields, but it simply stores null for the
     * String and fee fields.
     */
    @SuppressWarnings("unchecked")
    public WorkingHoursDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            this.id = (int) Math.round(((Double) map.get("id")));
        }
        if (map.containsKey("workingHours")) {
            this.workingHours = (String) map.get("workingHours");
        }
        if (map.containsKey("offHoursExcept")) {
            this.offHoursExcept = (String) map.get("offHoursExcept");
        }
        if (map.containsKey("feeWorkingHours")) {
            // Fees are cast straight to Double with no rounding, so 12.5 stays 12.5. An Integer
            // value here would fail the cast with ClassCastException.
            this.feeWorkingHours = (java.lang.Double) map.get("feeWorkingHours");
        }
        if (map.containsKey("feeOffHours")) {
            this.feeOffHours = (java.lang.Double) map.get("feeOffHours");
        }
        if (map.containsKey("creationDate")) {
            // The date and time are parsed from the strings that toMap produces with toString.
            this.creationDate = com.zenrarex.xvl.LocalDate.parse(((String) map.get("creationDate")));
        }
        if (map.containsKey("creationTime")) {
            this.creationTime = com.zenrarex.xvl.LocalTime.parse(((String) map.get("creationTime")));
        }
        if (map.containsKey("modifierSubscriberId")) {
            // Uses the same rounding as id, and a long outside int range wraps on the cast.
            this.modifierSubscriberId = (int) Math
                    .round(((Double) map.get("modifierSubscriberId")));
        }
        if (map.containsKey("dayOfWeek")) {
            // The day name is resolved through RestController.enumValueOf, mirroring the toString
            // written by toMap.
            this.dayOfWeek = RestController
                    .enumValueOf(DaysOfWeekNames.class, (String) map.get("dayOfWeek"));
        }
        if (map.containsKey("availableOffHours")) {
            this.availableOffHours = (boolean) map.get("availableOffHours");
        }
        if (map.containsKey("returningFeeWorkingHours")) {
            // The returning fees follow the same rule as the other two fees: boxed Double, passed
            // through unrounded.
            this.returningFeeWorkingHours = (java.lang.Double) map.get("returningFeeWorkingHours");
        }
        if (map.containsKey("returningFeeOffHours")) {
            this.returningFeeOffHours = (java.lang.Double) map.get("returningFeeOffHours");
        }
    }

    /**
     * Writes id, modifierSubscriberId and availableOffHours unconditionally and each other field
     * only when it is non-null. A fresh instance therefore yields exactly three entries: id 0.0,
     * modifierSubscriberId 0.0 and availableOffHours false.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        // Stored as double because the map constructor casts ints back from Double and then rounds
        // them.
        result.put("id", ((double) this.id));
        if (this.workingHours != null) {
            result.put("workingHours", this.workingHours);
        }
        if (this.offHoursExcept != null) {
            result.put("offHoursExcept", this.offHoursExcept);
        }
        if (this.feeWorkingHours != null) {
            result.put("feeWorkingHours", this.feeWorkingHours);
        }
        if (this.feeOffHours != null) {
            result.put("feeOffHours", this.feeOffHours);
        }
        if (this.creationDate != null) {
            // Temporal values and the day are stored as strings, so the map holds only strings,
            // doubles and booleans.
            result.put("creationDate", this.creationDate.toString());
        }
        if (this.creationTime != null) {
            result.put("creationTime", this.creationTime.toString());
        }
        result.put("modifierSubscriberId", ((double) this.modifierSubscriberId));
        if (this.dayOfWeek != null) {
            result.put("dayOfWeek", this.dayOfWeek.toString());
        }
        result.put("availableOffHours", this.availableOffHours);
        if (this.returningFeeWorkingHours != null) {
            result.put("returningFeeWorkingHours", this.returningFeeWorkingHours);
        }
        if (this.returningFeeOffHours != null) {
            result.put("returningFeeOffHours", this.returningFeeOffHours);
        }
        return result;
    }

    /**
     * Answers each of the twelve map keys with the matching field wrapped by ADScript.Value.of,
     * passing null fields through as null. Any other name yields a false value rather than an
     * exception.
     */
    @Override public ADScript.Value apply(String s) {
        switch (s) {
            case "id":
                return ADScript.Value.of(id);
            case "workingHours":
                return ADScript.Value.of(workingHours);
            case "offHoursExcept":
                return ADScript.Value.of(offHoursExcept);
            case "feeWorkingHours":
                return ADScript.Value.of(feeWorkingHours);
            case "feeOffHours":
                return ADScript.Value.of(feeOffHours);
            case "creationDate":
                return ADScript.Value.of(creationDate);
            case "creationTime":
                return ADScript.Value.of(creationTime);
            case "modifierSubscriberId":
                return ADScript.Value.of(modifierSubscriberId);
            case "dayOfWeek":
                return ADScript.Value.of(dayOfWeek);
            case "availableOffHours":
                return ADScript.Value.of(availableOffHours);
            case "returningFeeWorkingHours":
                return ADScript.Value.of(returningFeeWorkingHours);
            case "returningFeeOffHours":
                return ADScript.Value.of(returningFeeOffHours);
            default:
                return ADScript.Value.of(false);
        }
    }
}
