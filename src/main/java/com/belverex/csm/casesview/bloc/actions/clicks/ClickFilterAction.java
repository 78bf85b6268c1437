/*
 * Notification that pairs a cases filter model with the filter dialog's FilterType. Both values
 * are stored exactly as passed to the constructor and returned unchanged by the getters.
 */
package com.belverex.csm.casesview.bloc.actions.clicks;

import com.belverex.api.CasesFilterModelDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.AbstractFilterDialog;

public class ClickFilterAction implements NotificationCenter.Notification {

    private final CasesFilterModelDto ticketCasesFilterModel;
    private final AbstractFilterDialog.FilterType filterType;

    public ClickFilterAction(CasesFilterModelDto ticketCasesFilterModel, AbstractFilterDialog.FilterType filterType) {
        this.ticketCasesFilterModel = ticketCasesFilterModel;
        this.filterType = filterType;
    }

    public CasesFilterModelDto getTicketCasesFilterModel() {
        return ticketCasesFilterModel;
    }

    public AbstractFilterDialog.FilterType getFilterType() {
        return filterType;
    }
}
