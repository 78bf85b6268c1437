package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.FinanceFilter;

/**
 * Notification carrying a FinanceFilter, the same type the view's filter menu selects and shows
 * counts for.
 */
public class FinanceFilterAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final FinanceFilter filter;

    public FinanceFilterAction(FinanceFilter filter) {
        this.filter = filter;
    }

    public FinanceFilter getFilter() {
        return filter;
    }
}
