/*
 * Notification that carries one filter cache type, fixed at construction, which listeners of the
 * notification center read through its getter.
 */
package com.belverex.doctorsview.filterview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.filters.core.FilterCacheType;

public class SaveFilterCacheAction implements NotificationCenter.Notification {

    private final FilterCacheType cacheType;

    public SaveFilterCacheAction(FilterCacheType cacheType) {
        this.cacheType = cacheType;
    }

    public FilterCacheType getCacheType() {
        return cacheType;
    }
}
