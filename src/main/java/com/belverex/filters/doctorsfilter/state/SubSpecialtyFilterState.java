/*
 * Holds the selected sub-specialties and per-sub-specialty Check and Label maps; the selected set
 * is final and refilled in place, so held references stay current.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.filters.core.FilterState;
import com.belverex.language.SubSpeciality;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Selected sub-specialties for filtering. */
public class SubSpecialtyFilterState implements FilterState<SubSpeciality> {

    private final Set<SubSpeciality> selectedSet = new HashSet<>();
    private final Map<SubSpeciality, Check> checkMap = new EnumMap<>(SubSpeciality.class);
    /**
     * Both maps start empty; EnumMap iterates them in SubSpeciality declaration order.
     */
    private final Map<SubSpeciality, Label> labelMap = new EnumMap<>(SubSpeciality.class);

    @Override
    public Set<SubSpeciality> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public void setSelectedSet(Set<SubSpeciality> selected) {
        // Copying first means setSelectedSet(getSelectedSet()) keeps its contents instead of
        // clearing to empty; a null argument empties the selection.
        Set<SubSpeciality> copy = selected == null ? new HashSet<>() : new HashSet<>(selected);
        selectedSet.clear();
        selectedSet.addAll(copy);
    }

    @Override
    public Map<SubSpeciality, Check> getCheckMap() {
        return checkMap;
    }

    @Override
    public Map<SubSpeciality, Label> getLabelMap() {
        return labelMap;
    }
}
