/*
 * Notification carrying which kind of filter dialog to show for the cases view.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.AbstractFilterDialog;

public class ShowCasesFilterDialogAction implements NotificationCenter.Notification {

    private final AbstractFilterDialog.FilterType filterType;

    public ShowCasesFilterDialogAction(AbstractFilterDialog.FilterType filterType) {
        this.filterType = filterType;
    }

    /**
     * Returns the FilterType given at construction, not a boolean.
     */
    public AbstractFilterDialog.FilterType isRelated() {
        return filterType;
    }
}
