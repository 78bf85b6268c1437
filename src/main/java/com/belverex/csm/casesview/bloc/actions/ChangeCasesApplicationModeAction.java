/*
 * Notification telling receivers whether the cases application should be visible; the flag is
 * fixed when the action is created.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ChangeCasesApplicationModeAction implements NotificationCenter.Notification {

    private final boolean isApplicationVisible;

    public ChangeCasesApplicationModeAction(boolean isApplicationVisible) {
        this.isApplicationVisible = isApplicationVisible;
    }

    public boolean isApplicationVisible() {
        return isApplicationVisible;
    }
}
