/*
 * Defines the screen operations CasesAppPresenter drives in response to posted actions: switching
 * the application mode, opening pages, wizards and chats, saving events, following links and
 * refreshing buttons. Implementations receive plain data from the actions and hold no contract
 * with CasesState.
 */
package com.belverex.csm.casesview.components.rightsection;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.table.TaskRow;
import com.belverex.language.Category;

public interface CasesAppView extends BaseMvp.View {
    void changeCasesApplicationMode(boolean appVisibleMode);

    void openWizardPage(int profileId, Category speciality);

    void onChangeContactCombo(int contactId);

    void disableCreateProposalButton(boolean isDisabled);

    void updateRightSection(CaseDto selectedCase);

    void changeFilterChatVisibility(boolean visibility);

    void openAppointmentDetailsPage(TaskRow selectedRow);

    void openPatientChargeNoApptPage();

    void openPatientRefundNoApptPage();

    void unselectCase();

    void openCustomChat(int profileId);

    /**
     * additionalAction is passed through unchanged from the posted save action.
     */
    void saveEvent(EventDto event, Runnable additionalAction);

    void doHyperlink(String hrefValue);

    void changeButtonsState();
}
