package com.belverex.filters.core;

import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.Map;
import java.util.Set;

/**
 * V is the option type. It keys both the check map and the label map.
 */
public interface FilterState<V> {

    Set<V> getSelectedSet();

    void setSelectedSet(Set<V> selectedSet);

    /**
     * map of check components
     *
     * @return checkMap
     */
    Map<V, Check> getCheckMap();

    /**
     * map of label components
     *
     * @return labelMap
     */
    Map<V, Label> getLabelMap();

    /**
     * tell state to clear all selected set values and unchecked all checks
     */
    default void clear() {
        // getSelectedSet must return a mutable set. Labels are left unchanged.
        getSelectedSet().clear();
        for (Check check : getCheckMap().values()) {
            check.setChecked(false);
        }
    }
}
