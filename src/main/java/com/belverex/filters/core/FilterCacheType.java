package com.belverex.filters.core;

/**
 * Type of temporary states for full filter context
 */
public enum FilterCacheType {

    /**
     * FilterDoctors.initFilterCache creates one cache per constant, so a new constant gets its own
     * slot.
     */
    VIDEO_REALM,
    HOME_CLINIC_REALM,
    TEMPORARY_STATE,
    FILTER_DIALOG

}
