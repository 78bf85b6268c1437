/*
 * Notification holding the selected CaseDto, which is stored and returned exactly as given to the
 * constructor.
 */
package com.belverex.csm.casesview.bloc.states;

import com.belverex.api.CaseDto;
import com.belverex.components.actions.NotificationCenter;

public class LoadedSelectedCaseState implements NotificationCenter.Notification {

    private final CaseDto selectedCase;

    public LoadedSelectedCaseState(CaseDto selectedCase) {
        this.selectedCase = selectedCase;
    }

    public CaseDto getSelectedCase() {
        return selectedCase;
    }
}
