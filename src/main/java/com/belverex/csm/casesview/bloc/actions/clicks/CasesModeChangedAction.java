/*
 * Notification carrying the CasesMode the user picked, which listeners read back through
 * getSelectedMode.
 */
package com.belverex.csm.casesview.bloc.actions.clicks;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.enums.CasesMode;

public class CasesModeChangedAction implements NotificationCenter.Notification {

    private final CasesMode selectedMode;

    public CasesModeChangedAction(CasesMode selectedMode) {
        this.selectedMode = selectedMode;
    }

    public CasesMode getSelectedMode() {
        return selectedMode;
    }
}
