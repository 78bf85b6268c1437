/*
 * Notification carrying the cases selected for merging.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.CaseDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class ShowMergeCaseDialogAction implements NotificationCenter.Notification {

    /**
     * Stored as the caller's list, not a copy, so later edits to that list show up here.
     */
    private final List<CaseDto> selectedCases;

    public ShowMergeCaseDialogAction(List<CaseDto> selectedCases) {
        this.selectedCases = selectedCases;
    }

    public List<CaseDto> getSelectedCases() {
        return selectedCases;
    }
}
