/*
 * Lists the calls the cases list presenter makes on its view to paint the list, the header, the
 * mode-combo markers and the selection.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.components.caseslistview.actions.HeaderCasesUpdateAction;
import com.belverex.csm.casesview.components.caseslistview.actions.SetFilterIsDefaultAction;
import com.belverex.csm.enums.CasesMode;

import java.util.List;
import java.util.Map;

public interface CasesListView extends BaseMvp.View {

    void showCasesMenu();

    /**
     * noStickyFilterChosen is true when the current mode has no sticky filter.
     */
    void repaintCasesList(List<CaseDto> cases, CaseDto selectedCase, boolean noStickyFilterChosen);

    void updateCasesHeader(HeaderCasesUpdateAction action);

    void setSelectedItem(int caseId);
  
    /**
     * Keys are CasesMode ids. A null or zero count means the mode has no sticky filter.
     */
    void updateComboStickiesDots(Map<Integer, Integer> counts);

    void updateFiltersButtonLabel(SetFilterIsDefaultAction action);

    void selectNextCase(int selectedCaseId, CasesMode viewMode);
}
