/*
 * Notification that hands a loaded CaseDto to NotificationCenter listeners. The field is set once
 * in the constructor and only read afterwards.
 */
package com.belverex.csm.financeview.bloc.states;

import com.belverex.api.CaseDto;
import com.belverex.components.actions.NotificationCenter;

public class LoadedCaseState implements NotificationCenter.Notification {
    private CaseDto caseDto;

    public LoadedCaseState(CaseDto caseDto) {
        this.caseDto = caseDto;

    }

    public CaseDto getCaseDto() {
        return caseDto;
    }
}
