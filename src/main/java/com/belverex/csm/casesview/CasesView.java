/*
 * The contract the cases presenter uses to drive its view, implemented by CasesViewImpl. Some
 * methods act on the page directly: they load one user's event messages for a case, react to a
 * change of application mode, enable or disable the mode combo and show or hide the right section.
 * The rest open the dialogs and popups of the cases page, each given the case, user or data it
 * needs.
 */
package com.belverex.csm.casesview;

import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.ErrorMessageEnum;
import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;

import java.util.List;

public interface CasesView extends BaseMvp.View {

    void loadEventMessage(int eventId, UserType userType, int caseId);

    void onApplicationModeChange(boolean isCSChatMode);

    void setDisableCaseModeCombo(boolean disable);

    void showPreviewProfileRelatedCaseDialog(CaseDto selectedCase, String policyProfileId, int userId);

    void showRightSection(boolean isShow);

    void showCreateCaseDialog(UserType userType, int userId, AdditionalDataForCreateCaseDto additionalData, String intercomId);

    void showEditCaseDialog(UserType userType, int userId, AdditionalDataForCreateCaseDto additionalData, CaseDto caseDto);

    void showAddUserDialog();

    void showAddUserDialogForLinkMessage();

    void showAddUserDialogForAnonymousCase(CaseDto selectedCase);

    void showAddUserDialogForPolicyHolders(String policyProfileId);

    void showMergeCaseDialog(List<CaseDto> casesForMerge);

    void showReasonClosingCaseDialog(CaseDto selectedCase);

    void showFilterDialog(AbstractFilterDialog.FilterType filterType);

    void showGenerateGOPDialog(GopDto gopDto, EventDto profile, int caseId);

    void showDirectCommunicationDialog(UserType userType, int caseId, ParametersSearch searchParam, String policyProfileId, int clientId);

    void showMessageStatusDialog(ErrorMessageEnum errorMessageEnum);

    void showChatTemplatesPopup();

    void showHandoverToAssistanceDialog(CaseDto selectedCase);
}
