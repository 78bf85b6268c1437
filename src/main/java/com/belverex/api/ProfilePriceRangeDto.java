/*
 * Holds home and clinic price bounds, each with an optional location id, and converts them to and
 * from a string-keyed map whose numbers are all Double. The map constructor reads the form that
 * toMap writes, so the copy constructor copies by writing a map and reading it back. apply lets a
 * script read any of the six fields by name and falls back to false for any other name.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"java:S116", "java:S100", "java:S117"})
public class ProfilePriceRangeDto implements Function<String, ADScript.Value> {
    // All six fields are nullable wrappers: toMap leaves out a null field, and a missing key
    // leaves the field null in the map constructor.
    private Double homeTo;
    private Integer locationIdHomeTo;
    private Double homeFrom;
    private Double clinicTo;
    private Integer locationIdClinicTo;
    private Double clinicFrom;
    public ProfilePriceRangeDto() {
    }

    // Copies through toMap and the map constructor, so a field that is null in the source is never
    // written as a key and stays null in the copy.
    public ProfilePriceRangeDto(ProfilePriceRangeDto dto) {
        this(dto.toMap());
    }


    public Double getHomeTo() {
        return homeTo;
    }

    public void setHomeTo(Double homeTo) {
        this.homeTo = homeTo;
    }

    public Integer getLocationIdHomeTo() {
        return locationIdHomeTo;
    }

    public void setLocationIdHomeTo(Integer locationIdHomeTo) {
        this.locationIdHomeTo = locationIdHomeTo;
    }

    public Double getHomeFrom() {
        return homeFrom;
    }

    public void setHomeFrom(Double homeFrom) {
        this.homeFrom = homeFrom;
    }

    public Double getClinicTo() {
        return clinicTo;
    }

    public void setClinicTo(Double clinicTo) {
        this.clinicTo = clinicTo;
    }

    public Integer getLocationIdClinicTo() {
        return locationIdClinicTo;
    }

    public void setLocationIdClinicTo(Integer locationIdClinicTo) {
        this.locationIdClinicTo = locationIdClinicTo;
    }

    public Double getClinicFrom() {
        return clinicFrom;
    }

    public void setClinicFrom(Double clinicFrom) {
        this.clinicFrom = clinicFrom;
    }

    public ProfilePriceRangeDto(Double homeTo, Integer locationIdHomeTo, Double homeFrom, Double clinicTo, Integer locationIdClinicTo, Double clinicFrom) {
        this.homeTo = homeTo;
        this.locationIdHomeTo = locationIdHomeTo;
        this.homeFrom = homeFrom;
        this.clinicTo = clinicTo;
        this.locationIdClinicTo = locationIdClinicTo;
        this.clinicFrom = clinicFrom;
    }

    // Reads only the keys that are present. Each value must be a Double, or null for the price
    // keys, or the cast throws ClassCastException.
    public ProfilePriceRangeDto(Map<String, Object> map_) {
        if (map_.containsKey("homeTo")) {
            homeTo = (Double) map_.get("homeTo");
        }
        if (map_.containsKey("locationIdHomeTo")) {
            // Location ids arrive as Double and are rounded to the nearest whole number, so 12.0
            // becomes 12 and 12.6 becomes 13. A present key that holds null throws
            // NullPointerException on unboxing.
            locationIdHomeTo = (int) Math.round((Double) map_.get("locationIdHomeTo"));
        }
        if (map_.containsKey("homeFrom")) {
            homeFrom = (Double) map_.get("homeFrom");
        }
        if (map_.containsKey("clinicTo")) {
            clinicTo = (Double) map_.get("clinicTo");
        }
        if (map_.containsKey("locationIdClinicTo")) {
            locationIdClinicTo = (int) Math.round((Double) map_.get("locationIdClinicTo"));
        }
        if (map_.containsKey("clinicFrom")) {
            clinicFrom = (Double) map_.get("clinicFrom");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (homeTo != null) {
            map.put("homeTo", homeTo);
        }
        if (locationIdHomeTo != null) {
            // Written as Double so that the map constructor's Double cast and rounding read it
            // back; for example, 12 is stored as 12.0.
            map.put("locationIdHomeTo", Double.valueOf(locationIdHomeTo));
        }
        if (homeFrom != null) {
            map.put("homeFrom", homeFrom);
        }
        if (clinicTo != null) {
            map.put("clinicTo", clinicTo);
        }
        if (locationIdClinicTo != null) {
            map.put("locationIdClinicTo", Double.valueOf(locationIdClinicTo));
        }
        if (clinicFrom != null) {
            map.put("clinicFrom", clinicFrom);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        // Names are case-sensitive and match the map keys exactly. A null name throws
        // NullPointerException from the String switch.
        switch (fieldName_) {
            case "homeTo":
                return ADScript.Value.of(this.homeTo);
            case "locationIdHomeTo":
                return ADScript.Value.of(this.locationIdHomeTo);
            case "homeFrom":
                return ADScript.Value.of(this.homeFrom);
            case "clinicFrom":
                return ADScript.Value.of(this.clinicFrom);
            case "clinicTo":
                return ADScript.Value.of(this.clinicTo);
            case "locationIdClinicTo":
                return ADScript.Value.of(this.locationIdClinicTo);
        }
        // Any name not listed above, such as hometo in a different case, yields false.
        return ADScript.Value.of(false);
    }
}
