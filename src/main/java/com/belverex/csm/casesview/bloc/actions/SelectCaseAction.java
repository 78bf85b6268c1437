/*
 * Notification carrying the id of the case the user selected.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class SelectCaseAction implements NotificationCenter.Notification {

    private final int caseId;

    public SelectCaseAction(int caseId) {
        this.caseId = caseId;
    }

    public int getCaseId() {
        return caseId;
    }
}
