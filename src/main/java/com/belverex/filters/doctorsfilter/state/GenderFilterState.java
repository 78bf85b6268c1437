/*
 * Keeps the chosen genders in one final set that is updated in place, so a reference from
 * getSelectedSet keeps seeing later selections; the Check and Label maps start empty and are
 * filled by callers through their getters.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.filters.core.FilterState;
import com.belverex.language.Gender;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Selected genders for filtering. */
public class GenderFilterState implements FilterState<Gender> {

    /**
     * Fixed-size list from Arrays.asList in FEMALE, MALE order; add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<Gender> GENDER_OPT = Arrays.asList(Gender.FEMALE, Gender.MALE);

    private final Set<Gender> selectedSet = new HashSet<>();
    private final Map<Gender, Check> checkMap = new EnumMap<>(Gender.class);
    private final Map<Gender, Label> labelMap = new EnumMap<>(Gender.class);

    @Override
    public Set<Gender> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public void setSelectedSet(Set<Gender> selected) {
        // The copy is taken before clearing so that passing getSelectedSet() itself keeps its
        // contents instead of ending up empty; null yields an empty selection.
        Set<Gender> copy = selected == null ? new HashSet<>() : new HashSet<>(selected);
        selectedSet.clear();
        selectedSet.addAll(copy);
    }

    @Override
    public Map<Gender, Check> getCheckMap() {
        return checkMap;
    }

    @Override
    public Map<Gender, Label> getLabelMap() {
        return labelMap;
    }
}
