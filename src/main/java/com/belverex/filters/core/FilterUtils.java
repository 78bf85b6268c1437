/*
 * Default methods do nothing and report no selected filter, so an implementer overrides only the
 * hooks it needs.
 */
package com.belverex.filters.core;

public interface FilterUtils {
    default void saveFilterCache(FilterCacheType cacheType) {
    }

    default void activateFilterCache(FilterCacheType cacheType) {
    }

    default void saveFiltersStateToLocalStorage() {
    }

    default void fetchFilterStateFromLocalStorage() {
    }

    default void resetFilter() {
    }

    default void resetPersistedState() {
    }

    default boolean isAnyFilterSelected() {
        return false;
    }
}
