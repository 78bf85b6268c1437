/*
 * Holds an active flag and an availability flag for each of the three location types, all starting
 * false; the getter returns the live map, so callers write into it directly.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.language.LocationType;

import java.util.EnumMap;
import java.util.Map;

public class FilteredDoctorsModel {
    private boolean isActiveModel;
    private final Map<LocationType, Boolean> locationTypeAvailabilityMap = new EnumMap<>(LocationType.class);;

    public FilteredDoctorsModel() {
        locationTypeAvailabilityMap.put(LocationType.VIDEO_VISIT, false);
        locationTypeAvailabilityMap.put(LocationType.CLINIC_VISIT, false);
        locationTypeAvailabilityMap.put(LocationType.HOME_VISIT, false);
    }

    public boolean isActiveModel() {
        return isActiveModel;
    }

    public void setActiveModel(final boolean isActiveModel) {
        this.isActiveModel = isActiveModel;
    }

    public Map<LocationType, Boolean> getLocationTypeAvailabilityMap() {
        return locationTypeAvailabilityMap;
    }

    /**
     * Sets every entry back to false, keeping the keys, and leaves isActiveModel as it was;
     * setValue on an EnumMap entry writes through to the map.
     */
    public void clear() {
        for (final Map.Entry<LocationType, Boolean> locationTypeEntry : locationTypeAvailabilityMap.entrySet()) {
            locationTypeEntry.setValue(false);
        }
    }
}
