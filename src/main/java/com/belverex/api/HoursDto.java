/*
 * Holds a day-of-week entry with lists of start and end times, fees and availability flags for
 * working hours and off hours, a location status with a message id, and optional net fees. It also
 * converts that entry to and from a loosely typed map. toMap writes numbers as doubles and enums
 * as their toString text, and leaves out null references. The map constructor reads the same keys
 * back, rounding doubles to ints and restoring enums through RestController.enumValueOf. The copy
 * constructor chains the two, and apply returns any field by name as an ADScript value.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementing Function lets a caller read a field by passing its name to apply; the map
 * constructor and toMap carry the serialised form.
 */
public class HoursDto implements Function<String, ADScript.Value> {

    private DaysOfWeekNames dayOfWeek;
    private List<Integer> startTimes;
    private List<Integer> endTimes;
    private double feeWorkingHours;
    private boolean workingHoursAvailability;
    private ChunkStatusEnum locationAvailabilityStatus;
    private int locationAvailabilityMessageId;
    private double feeOffHours;

    private boolean offHoursAvailability;
    /**
     * Boxed, unlike the two primitive fee fields, so null can mean unset; toMap leaves these keys
     * out when null, and the map constructor then leaves them null.
     */
    private Double feeWorkingHoursNet;
    private Double feeOffHoursNet;
    

    public HoursDto() {
    }

    public HoursDto(HoursDto object) {
        // Copies through a map round trip: toMap builds new lists and the map constructor builds
        // new Vectors from them, so the copy shares no list with the source. Null list entries are
        // dropped on the way, e.g. startTimes [540, null] copies as [540].
        this(object.toMap());
    }

    /**
     * @return DaysOfWeekNames
     */
    public DaysOfWeekNames getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * @param dayOfWeek
     */
    public void setDayOfWeek(DaysOfWeekNames dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
    /**
     * @return List<Integer>
     */
    public List<Integer> getStartTimes() {
        return startTimes;
    }

    /**
     * @param startTimes
     */
    public void setStartTimes(List<Integer> startTimes) {
        this.startTimes = startTimes;
    }
    /**
     * @return List<Integer>
     */
    public List<Integer> getEndTimes() {
        return endTimes;
    }

    /**
     * @param endTimes
     */
    public void setEndTimes(List<Integer> endTimes) {
        this.endTimes = endTimes;
    }
    /**
     * @return double
     */
    public double getFeeWorkingHours() {
        return feeWorkingHours;
    }

    /**
     * @param feeWorkingHours
     */
    public void setFeeWorkingHours(double feeWorkingHours) {
        this.feeWorkingHours = feeWorkingHours;
    }
    /**
     * @return boolean
     */
    public boolean getWorkingHoursAvailability() {
        return workingHoursAvailability;
    }

    /**
     * @param workingHoursAvailability
     */
    public void setWorkingHoursAvailability(boolean workingHoursAvailability) {
        this.workingHoursAvailability = workingHoursAvailability;
    }
    /**
     * @return ChunkStatusEnum
     */
    public ChunkStatusEnum getLocationAvailabilityStatus() {
        return locationAvailabilityStatus;
    }

    /**
     * @param locationAvailabilityStatus
     */
    public void setLocationAvailabilityStatus(ChunkStatusEnum locationAvailabilityStatus) {
        this.locationAvailabilityStatus = locationAvailabilityStatus;
    }
    /**
     * @return int
     */
    public int getLocationAvailabilityMessageId() {
        return locationAvailabilityMessageId;
    }

    /**
     * @param locationAvailabilityMessageId
     */
    public void setLocationAvailabilityMessageId(int locationAvailabilityMessageId) {
        this.locationAvailabilityMessageId = locationAvailabilityMessageId;
    }
    /**
     * @return double
     */
    public double getFeeOffHours() {
        return feeOffHours;
    }

    /**
     * @param feeOffHours
     */
    public void setFeeOffHours(double feeOffHours) {
        this.feeOffHours = feeOffHours;
    }
    /**
     * @return boolean
     */
    public boolean getOffHoursAvailability() {
        return offHoursAvailability;
    }

    /**
     * @param offHoursAvailability
     */
    public void setOffHoursAvailability(boolean offHoursAvailability) {
        this.offHoursAvailability = offHoursAvailability;
    }
    /**
     * @return Double
     */
    public Double getFeeWorkingHoursNet() {
        return feeWorkingHoursNet;
    }

    /**
     * @param feeWorkingHoursNet
     */
    public void setFeeWorkingHoursNet(Double feeWorkingHoursNet) {
        this.feeWorkingHoursNet = feeWorkingHoursNet;
    }
    /**
     * @return Double
     */
    public Double getFeeOffHoursNet() {
        return feeOffHoursNet;
    }

    /**
     * @param feeOffHoursNet
     */
    public void setFeeOffHoursNet(Double feeOffHoursNet) {
        this.feeOffHoursNet = feeOffHoursNet;
    }
    


    public HoursDto(
        DaysOfWeekNames dayOfWeek,
        List<Integer> startTimes,
        List<Integer> endTimes,
        double feeWorkingHours,
        boolean workingHoursAvailability,
        ChunkStatusEnum locationAvailabilityStatus,
        int locationAvailabilityMessageId,
        double feeOffHours,
        boolean offHoursAvailability,
        Double feeWorkingHoursNet,
        Double feeOffHoursNet
    ) {
        this.dayOfWeek = dayOfWeek;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.feeWorkingHours = feeWorkingHours;
        this.workingHoursAvailability = workingHoursAvailability;
        this.locationAvailabilityStatus = locationAvailabilityStatus;
        this.locationAvailabilityMessageId = locationAvailabilityMessageId;
        this.feeOffHours = feeOffHours;
        this.offHoursAvailability = offHoursAvailability;
        this.feeWorkingHoursNet = feeWorkingHoursNet;
        this.feeOffHoursNet = feeOffHoursNet;
    }


    /**
     * An absent key leaves its field at the default (null, 0 or false). Numbers must arrive as
     * Double, the shape toMap produces, so an Integer value throws ClassCastException, and a key
     * mapped to null for a primitive field or a list throws NullPointerException.
     */
    public HoursDto(Map<String, Object> map) {
        if(map.containsKey("dayOfWeek")){
            this.dayOfWeek = RestController.enumValueOf(DaysOfWeekNames.class, (String)map.get("dayOfWeek"));
        }
        if(map.containsKey("startTimes")){
            List<Integer> list = new Vector<>();
            for (Object entry : (List<?>)map.get("startTimes")) {
                // Each element is cast to Double and rounded, so 539.6 becomes 540; the long from
                // Math.round is narrowed to int, and a null element fails on unboxing.
                list.add((int)Math.round((Double)entry));
            }
            this.startTimes = list;
        }
        if(map.containsKey("endTimes")){
            List<Integer> list = new Vector<>();
            for (Object entry : (List<?>)map.get("endTimes")) {
                list.add((int)Math.round((Double)entry));
            }
            this.endTimes = list;
        }
        if(map.containsKey("feeWorkingHours")){
            this.feeWorkingHours = (Double)map.get("feeWorkingHours");
        }
        if(map.containsKey("workingHoursAvailability")){
            this.workingHoursAvailability = (Boolean)map.get("workingHoursAvailability");
        }
        if(map.containsKey("locationAvailabilityStatus")){
            this.locationAvailabilityStatus = RestController.enumValueOf(ChunkStatusEnum.class, (String)map.get("locationAvailabilityStatus"));
        }
        if(map.containsKey("locationAvailabilityMessageId")){
            // toMap stores this as a double, e.g. 12.0, and it is rounded back here to 12.
            this.locationAvailabilityMessageId = (int)Math.round((Double)map.get("locationAvailabilityMessageId"));
        }
        if(map.containsKey("feeOffHours")){
            this.feeOffHours = (Double)map.get("feeOffHours");
        }
        if(map.containsKey("offHoursAvailability")){
            this.offHoursAvailability = (Boolean)map.get("offHoursAvailability");
        }
        if(map.containsKey("feeWorkingHoursNet")){
            this.feeWorkingHoursNet = (Double)map.get("feeWorkingHoursNet");
        }
        if(map.containsKey("feeOffHoursNet")){
            this.feeOffHoursNet = (Double)map.get("feeOffHoursNet");
        }
    }

    public Map<String, Object> toMap() {
        // Primitive fields are always written, even at 0 or false, while the enum, list and Net
        // keys appear only when non-null, so a reader must treat those keys as optional.
        Map<String, Object> map = new HashMap<>();
        if(this.dayOfWeek != null){
            map.put("dayOfWeek", dayOfWeek.toString());
        }
        if(this.startTimes != null){
            List<Object> list = new Vector<>();
            for (Integer entry : this.startTimes) {
                // Null entries are skipped rather than written, so the output list can be shorter
                // than the field's list.
                if(entry == null){
                    continue;
                }
                // Widened to double, e.g. 540 becomes 540.0, to match the Double that the map
                // constructor casts to.
                list.add((double)entry);
            }
            map.put("startTimes", list);
        }
        if(this.endTimes != null){
            List<Object> list = new Vector<>();
            for (Integer entry : this.endTimes) {
                if(entry == null){
                    continue;
                }
                list.add((double)entry);
            }
            map.put("endTimes", list);
        }
        map.put("feeWorkingHours", this.feeWorkingHours);
        map.put("workingHoursAvailability", this.workingHoursAvailability);
        if(this.locationAvailabilityStatus != null){
            map.put("locationAvailabilityStatus", locationAvailabilityStatus.toString());
        }
        // Widened to double for the same reason as the time lists, so the map constructor can cast
        // and round it back.
        map.put("locationAvailabilityMessageId", (double)this.locationAvailabilityMessageId);
        map.put("feeOffHours", this.feeOffHours);
        map.put("offHoursAvailability", this.offHoursAvailability);
        if(this.feeWorkingHoursNet != null){
            map.put("feeWorkingHoursNet", this.feeWorkingHoursNet);
        }
        if(this.feeOffHoursNet != null){
            map.put("feeOffHoursNet", this.feeOffHoursNet);
        }
        return map;
    }

@Override
public ADScript.Value apply(String field) {
    // An unknown field name falls through to Value.of(false) rather than failing, so a misspelt
    // name reads as false.
    switch(field){
        case "dayOfWeek":
        return ADScript.Value.of(dayOfWeek);
        case "startTimes":
        // The list becomes a set of strings, so order is lost and duplicates merge, e.g. [540,
        // 540, 600] gives {"540", "600"}. Objects.toString turns a null entry into the string
        // "null", and a null list gives an empty set.
        return ADScript.Value.of(startTimes == null ? Collections.emptySet() : startTimes.stream().map(item -> Objects.toString(item)).collect(Collectors.toSet()));
        case "endTimes":
        return ADScript.Value.of(endTimes == null ? Collections.emptySet() : endTimes.stream().map(item -> Objects.toString(item)).collect(Collectors.toSet()));
        case "feeWorkingHours":
        return ADScript.Value.of(feeWorkingHours);
        case "workingHoursAvailability":
        return ADScript.Value.of(workingHoursAvailability);
        case "locationAvailabilityStatus":
        return ADScript.Value.of(locationAvailabilityStatus);
        case "locationAvailabilityMessageId":
        return ADScript.Value.of(locationAvailabilityMessageId);
        case "feeOffHours":
        return ADScript.Value.of(feeOffHours);
        case "offHoursAvailability":
        return ADScript.Value.of(offHoursAvailability);
        case "feeWorkingHoursNet":
        return ADScript.Value.of(feeWorkingHoursNet);
        case "feeOffHoursNet":
        return ADScript.Value.of(feeOffHoursNet);
        default:
            return ADScript.Value.of(false);
    }
}

}
