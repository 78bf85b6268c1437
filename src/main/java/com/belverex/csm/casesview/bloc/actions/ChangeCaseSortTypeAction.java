/*
 * Notification carrying the sort type chosen for the cases list, which receivers read back through
 * its single getter.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.casesview.logic.CasesFilterSort;

public class ChangeCaseSortTypeAction implements NotificationCenter.Notification {
    /**
     * Assigned only in the constructor, so the sort type stays fixed once the action is built.
     */
    private CasesFilterSort.CaseSortType caseSortType;

    public ChangeCaseSortTypeAction(CasesFilterSort.CaseSortType caseSortType) {
        this.caseSortType = caseSortType;
    }

    public CasesFilterSort.CaseSortType getCaseSortType() {
        return caseSortType;
    }
}
