/*
 * Keeps the loaded date-times per type in an EnumMap, together with a minute delta that subclasses
 * add when reading. recalculateDateTimes derives that delta from an edit to one type and returns
 * shifted copies of all types. The loaded values themselves stay unchanged.
 */
package com.belverex.details.datetimegroup;

import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.EnumMap;
import java.util.Map;

public class DateTimeControllerBase {
    private final Map<DateTimeTypeEnum, LocalDateTime> loadedDateTimeMap = new EnumMap<>(DateTimeTypeEnum.class);
    /**
     * Set by recalculateDateTimes and reset to 0 when a subclass reloads; reads add it to the
     * loaded values.
     */
    private int deltaChangedMinutes;

    public void loadDateTime(DateTimeTypeEnum dateTimeType, LocalDateTime locationDateFromCalendar) {
        loadedDateTimeMap.put(dateTimeType, locationDateFromCalendar);
    }

    public Map<DateTimeTypeEnum, LocalDateTime> getLoadedDateTimeMap() {
        return loadedDateTimeMap;
    }

    public int getDeltaChangedMinutes() {
        return deltaChangedMinutes;
    }

    public void setDeltaChangedMinutes(int deltaChangedMinutes) {
        this.deltaChangedMinutes = deltaChangedMinutes;
    }

    public Map<DateTimeTypeEnum, LocalDateTime> recalculateDateTimes(DateTimeTypeEnum changedTypeTime,
                                                                     LocalDateTime localDateTimeForChange) {
        EnumMap<DateTimeTypeEnum, LocalDateTime> calculatedDateTimes = new EnumMap<>(loadedDateTimeMap);
        LocalDate localDateForChange = localDateTimeForChange == null ? null : localDateTimeForChange.toLocalDate();
        LocalTime localTimeForChange = localDateTimeForChange == null ? null : localDateTimeForChange.toLocalTime();

        // The date comparison is scaled as days and the time comparison is added as minutes. A
        // change of one day and 30 minutes gives 1*24*60 + 30 = 1470.
        Integer deltaDays = localDateForChange == null ? null :
                localDateForChange.compareTo(loadedDateTimeMap.get(changedTypeTime).toLocalDate());
        Integer deltaTimes = localTimeForChange == null ? null :
                localTimeForChange.compareTo(loadedDateTimeMap.get(changedTypeTime).toLocalTime());
        deltaChangedMinutes = (deltaDays == null ? 0 : deltaDays * 24 * 60) + (deltaTimes != null ? deltaTimes : 0);
        // Every entry is shifted by the same delta. A part whose input part was null is passed as
        // null to LocalDateTime.of. Writing into the copy while iterating only replaces existing
        // keys.
        calculatedDateTimes.forEach(
                (dateTimeTypeEnum, localDateTime) -> calculatedDateTimes.put(dateTimeTypeEnum,
                        LocalDateTime.of(
                                deltaDays == null ? null : localDateTime.plusMinutes(deltaChangedMinutes).toLocalDate(),
                                deltaTimes != null ? localDateTime.plusMinutes(deltaChangedMinutes).toLocalTime() : null)));
        return calculatedDateTimes;
    }
}
