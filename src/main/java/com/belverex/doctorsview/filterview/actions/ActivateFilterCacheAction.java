/*
 * Notification that carries one filter cache type, fixed at construction. FooterSection posts it
 * with FILTER_DIALOG after a popup filter closes.
 */
package com.belverex.doctorsview.filterview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.filters.core.FilterCacheType;

public class ActivateFilterCacheAction implements NotificationCenter.Notification {

    private final FilterCacheType cacheType;

    public ActivateFilterCacheAction(FilterCacheType cacheType) {
        this.cacheType = cacheType;
    }

    public FilterCacheType getCacheType() {
        return cacheType;
    }
}
