/*
 * The calls the middle-section presenter makes on its view, one per handler. The presenter reads
 * the selected case from shared state and passes it on unchanged, and it may be null.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.api.CaseDto;
import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface CasesInfoView extends BaseMvp.View {
    void updateSection(CaseDto selectedCase);

    void updateRelatedCaseTab(CaseDto selectedCase, List<CaseDto> relatedCases);

    /**
     * Receives both ids unchanged from a SelectDoctorAndLocationAction.
     */
    void addProfileWithLocationToTable(int profileId, int locationRevisionId);

    void disableButtonsInTaskTable();

    void openEventsTab();

    void unselectCase();

    void showGeneralSection(boolean show);

    void actualLocationCountryChanged(CaseDto selectedCase);

    void actualLocationStateChanged(CaseDto selectedCase);
}
