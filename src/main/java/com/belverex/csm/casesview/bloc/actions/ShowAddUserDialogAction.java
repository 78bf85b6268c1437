/*
 * Final notification carrying the policy number for which an add-user dialog is shown; nothing
 * checks the number for null.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public final class ShowAddUserDialogAction implements NotificationCenter.Notification {

    private final String policyNumber;

    public ShowAddUserDialogAction(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }
}
