/*
 * Holds three flags named today, tomorrow and day after tomorrow, and converts them to and from a
 * string-keyed map of Booleans. apply exposes the flags by name to ADScript, and the copy
 * constructor round-trips through the map form.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class FirstThreeHolidaysDto implements Function<String, ADScript.Value> {

    private  boolean today;
    private  boolean tomorrow;
    private  boolean dayAfterTomorrow;

    public FirstThreeHolidaysDto() {
    }

    /**
     * Copies by writing this instance to a map and reading it back.
     */
    public FirstThreeHolidaysDto(FirstThreeHolidaysDto firstThreeHolidaysDto) {
        this(firstThreeHolidaysDto.toMap());
    }

    public boolean getToday() {
        return today;
    }

    public void setToday(boolean attr) {
        this.today = attr;
    }

    public boolean getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(boolean attr) {
        this.tomorrow = attr;
    }

    public boolean getDayAfterTomorrow() {
        return dayAfterTomorrow;
    }

    public void setDayAfterTomorrow(boolean attr) {
        this.dayAfterTomorrow = attr;
    }

    public FirstThreeHolidaysDto(
            boolean today,
            boolean tomorrow,
            boolean dayAfterTomorrow) {
        this.today = today;
        this.tomorrow = tomorrow;
        this.dayAfterTomorrow = dayAfterTomorrow;
    }

    /**
     * Missing keys leave a flag false, so {"today": true} gives true, false, false. A present
     * value must be a Boolean, or the cast fails.
     */
    public FirstThreeHolidaysDto(Map<String, Object> map) {
        if (map.containsKey("today")) {
            this.today = (boolean)map.get("today");
        }
        if (map.containsKey("tomorrow")) {
            this.tomorrow = (boolean)map.get("tomorrow");
        }
        if (map.containsKey("dayAfterTomorrow")) {
            this.dayAfterTomorrow = (boolean)map.get("dayAfterTomorrow");
        }
    }

    /**
     * All three flags are always written, so the map constructor restores every field and the copy
     * constructor reproduces the instance exactly.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("today", this.today);
        map.put("tomorrow", this.tomorrow);
        map.put("dayAfterTomorrow", this.dayAfterTomorrow);
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        switch (propertyName) {
            case "today":
                return Value.of(this.today);
            case "tomorrow":
                return Value.of(this.tomorrow);
            case "dayAfterTomorrow":
                return Value.of(this.dayAfterTomorrow);
            // An unknown name also yields false, and the result alone cannot tell it apart from a
            // flag that is false.
            default: return Value.of(false);
        }
    }
}
