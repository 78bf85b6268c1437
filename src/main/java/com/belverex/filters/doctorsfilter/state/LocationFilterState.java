/*
 * Holds the selected visit location types and per-type Check and Label maps, all final and
 * returned live for in-place changes. Nothing here links this selection to the eligibility map in
 * CommonFilterState.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.filters.core.FilterState;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Selected visit locations for filtering. */
public class LocationFilterState implements FilterState<LocationType> {

    private final Set<LocationType> selectedSet = new HashSet<>();
    private final Map<LocationType, Check> checkMap = new EnumMap<>(LocationType.class);
    /**
     * Starts empty; EnumMap iterates in LocationType declaration order.
     */
    private final Map<LocationType, Label> labelMap = new EnumMap<>(LocationType.class);

    @Override
    public Set<LocationType> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public void setSelectedSet(Set<LocationType> selected) {
        // Copying before the clear keeps a self-passed set intact; null clears the selection.
        Set<LocationType> copy = selected == null ? new HashSet<>() : new HashSet<>(selected);
        selectedSet.clear();
        selectedSet.addAll(copy);
    }

    @Override
    public Map<LocationType, Check> getCheckMap() {
        return checkMap;
    }

    @Override
    public Map<LocationType, Label> getLabelMap() {
        return labelMap;
    }
}
