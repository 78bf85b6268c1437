/*
 * Notification wrapping the selected CaseDto; getSelectedCase returns the same reference the
 * constructor received, null included.
 */
package com.belverex.accounts.shiftview.actions;

import com.belverex.api.CaseDto;
import com.belverex.components.actions.NotificationCenter;

public class UpdateSelectedCaseAction implements NotificationCenter.Notification {

    private final CaseDto selectedCase;

    public UpdateSelectedCaseAction(CaseDto selectedCase) {
        this.selectedCase = selectedCase;
    }

    public CaseDto getSelectedCase() {
        return selectedCase;
    }
}
