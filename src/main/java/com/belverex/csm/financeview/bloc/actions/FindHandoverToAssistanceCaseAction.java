/*
 * Notification payload that pairs one case with a list of events; the constructor stores both as
 * given and the two getters return those same references without checks for null.
 */
package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class FindHandoverToAssistanceCaseAction implements NotificationCenter.Notification {
    private CaseDto caseDto;
    private List<EventDto> events;

    public FindHandoverToAssistanceCaseAction(CaseDto caseDto, List<EventDto> events) {
        this.caseDto = caseDto;
        this.events = events;
    }

    public CaseDto getCaseDto() {
        return caseDto;
    }

    public List<EventDto> getEvents() {
        return events;
    }
}
