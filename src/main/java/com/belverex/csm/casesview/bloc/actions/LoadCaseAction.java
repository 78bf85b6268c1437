/*
 * Notification carrying the id of a case to load, which receivers read back through getCaseId.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadCaseAction implements NotificationCenter.Notification {

    private final int caseId;

    public LoadCaseAction(int caseId) {
        this.caseId = caseId;
    }

    public int getCaseId() {
        return caseId;
    }
}
