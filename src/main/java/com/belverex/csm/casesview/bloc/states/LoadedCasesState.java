/*
 * Notification holding the list of loaded cases. The list reference is stored and returned as is,
 * without copying.
 */
package com.belverex.csm.casesview.bloc.states;

import com.belverex.api.CaseDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class LoadedCasesState implements NotificationCenter.Notification {

    private final List<CaseDto> cases;

    public LoadedCasesState(List<CaseDto> cases) {
        this.cases = cases;
    }

    public List<CaseDto> getCases() {
        return cases;
    }
}
