/*
 * Holds the selected spoken languages and per-language Check and Label maps; all three are final
 * and handed out live, so callers read and change them in place.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.filters.core.FilterState;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Selected spoken languages for filtering. */
public class LanguageFilterState implements FilterState<SpokenLanguage> {

    private final Set<SpokenLanguage> selectedSet = new HashSet<>();
    private final Map<SpokenLanguage, Check> checkMap = new EnumMap<>(SpokenLanguage.class);
    /**
     * Both maps start empty and EnumMap iterates them in SpokenLanguage declaration order.
     */
    private final Map<SpokenLanguage, Label> labelMap = new EnumMap<>(SpokenLanguage.class);

    @Override
    public Set<SpokenLanguage> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public void setSelectedSet(Set<SpokenLanguage> selected) {
        // Updates in place: copy, clear, then add the copy. Null empties the selection instead of throwing.
        Set<SpokenLanguage> copy = selected == null ? new HashSet<>() : new HashSet<>(selected);
        selectedSet.clear();
        // Without the earlier copy, calling setSelectedSet(getSelectedSet()) would clear the set
        // and then add back nothing.
        selectedSet.addAll(copy);
    }

    @Override
    public Map<SpokenLanguage, Check> getCheckMap() {
        return checkMap;
    }

    @Override
    public Map<SpokenLanguage, Label> getLabelMap() {
        return labelMap;
    }
}
