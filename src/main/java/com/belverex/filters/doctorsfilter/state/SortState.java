/*
 * Holds the selected sort criteria with per-criterion Check and Label maps, all final and returned
 * live for in-place changes.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.filters.core.FilterState;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Selected sort criteria. */
public class SortState implements FilterState<SortEnum> {

    /**
     * As a Set it has no order and nothing here caps it at one entry; HashSet iteration order is
     * unspecified, so callers that need a priority must impose it themselves.
     */
    private final Set<SortEnum> selectedSet = new HashSet<>();
    private final Map<SortEnum, Check> checkMap = new EnumMap<>(SortEnum.class);
    private final Map<SortEnum, Label> labelMap = new EnumMap<>(SortEnum.class);

    @Override
    public Set<SortEnum> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public void setSelectedSet(Set<SortEnum> selected) {
        // Null clears the selection; copying before the clear keeps a self-passed set intact.
        Set<SortEnum> copy = selected == null ? new HashSet<>() : new HashSet<>(selected);
        selectedSet.clear();
        selectedSet.addAll(copy);
    }

    @Override
    public Map<SortEnum, Check> getCheckMap() {
        return checkMap;
    }

    @Override
    public Map<SortEnum, Label> getLabelMap() {
        return labelMap;
    }
}
