/*
 * Handles the actions behind the cases screen's right section. onLoadModule registers one handler
 * per action class or CasesActions constant. Most handlers just forward the action's data to the
 * CasesAppView, and a few also write to the CasesState singleton or the doctor filter state.
 * setView must be called before any action arrives, because every handler that uses the view calls
 * it without a check. isActive reports true only while the cases module is the active one.
 */
package com.belverex.csm.casesview.components.rightsection;

import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CasesSaveEventAppContainerAction;
import com.belverex.csm.casesview.bloc.actions.ChangeCasesApplicationModeAction;
import com.belverex.csm.casesview.bloc.actions.ContactComboChangeAction;
import com.belverex.csm.casesview.bloc.actions.DisableCreateProposalButtonAction;
import com.belverex.csm.casesview.bloc.actions.OpenCustomChatAction;
import com.belverex.csm.casesview.bloc.actions.OpenRelatedAppointmentAction;
import com.belverex.csm.casesview.bloc.actions.OpenWizardPageAction;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.ChangeFilterChatVisibilityAction;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.wizard.actions.OpenWizardFromTaskTableAction;

import java.util.stream.Stream;

public class CasesAppPresenter implements BaseMvp.Presenter<CasesAppView> {

    private CasesAppView view;
    /**
     * Shared state singleton; this presenter writes the application visibility and clears the
     * selected case here.
     */
    private final CasesState context = CasesState.getInstance();

    private void disableCreateProposalButtonHandler(DisableCreateProposalButtonAction action) {
        view.disableCreateProposalButton(action.isDisableCreateProposalButton());
    }

    private void updateRightSection() {
        view.updateRightSection(context.getSelectedCase());
    }

    private void openRelatedAppointmentHandler(OpenRelatedAppointmentAction action) {
        view.openAppointmentDetailsPage(action.getSelectedRow());
    }

    private void openWizardPageHandler(OpenWizardPageAction action) {
        view.openWizardPage(action.getProfileId(), action.getSpeciality());
    }

    private void changeCasesApplicationModeHandler(ChangeCasesApplicationModeAction action) {
        // Goes through changeAppVisibleMode so CasesState and the view stay in step.
        changeAppVisibleMode(action.isApplicationVisible());
    }

    private void openPatientChargeNoApptPageHandler() {
        // The application area is made visible before the page is opened into it.
        changeAppVisibleMode(true);
        view.openPatientChargeNoApptPage();
    }

    private void openPatientRefundNoApptPageHandler() {
        changeAppVisibleMode(true);
        view.openPatientRefundNoApptPage();
    }

    /**
     * Writes the state before updating the view, so view code that reads CasesState already sees
     * the new mode.
     */
    private void changeAppVisibleMode(boolean appVisibleMode) {
        context.setApplicationVisible(appVisibleMode);
        view.changeCasesApplicationMode(appVisibleMode);
    }

    private void changeFilterChatVisibility(ChangeFilterChatVisibilityAction action) {
        view.changeFilterChatVisibility(action.isFilterChatVisible());
    }

    private void openCustomChat(OpenCustomChatAction action) {
        view.openCustomChat(action.getProfileId());
    }

    private void saveEventAppContainerHandler(CasesSaveEventAppContainerAction action) {
        view.saveEvent(action.getEvent(), action.getAdditionalAction());
    }

    private void unselectCaseHandler() {
        context.setSelectedCase(null);
        // Case id 0 is written together with the null case, so neither the object nor the id still
        // points at the old case.
        context.setSelectedCaseId(0);
        view.unselectCase();
    }

    private void appContainerHyperlinkHandler(CSAppContainerHyperlinkAction action) {
        // Posts the mode change instead of calling changeAppVisibleMode directly; if this
        // presenter handles the post, the application area becomes visible as well.
        new ChangeCasesApplicationModeAction(true).post();
        // A link such as "x/edit-policy/5" first navigates to "edit-policy" and then to the full
        // "x/edit-policy/5".
        if (action.getHyperlink().contains("edit-policy")) {
            view.doHyperlink("edit-policy");
        }
        view.doHyperlink(action.getHyperlink());
    }

    private void changeButtonsState() {
        view.changeButtonsState();
    }

    private void selectContactForChatAction(ContactComboChangeAction action) {
        view.onChangeContactCombo(action.getContactId());
    }

    private void preOpenWizardValidator(OpenWizardFromTaskTableAction action) {
        // The speciality is written to the filter state before validation, whichever branch runs
        // below.
        setSpeciality(action.getTargetProfile(), action.getSelectedSpecialty());

        // Without an insured person, the add-patient view opens first and runs the same
        // doctor-order validation as its incoming action; otherwise validation runs at once.
        if (InsuranceDetails.person() == null) {
            AccountManagementController.addPatientViewBuilder(action.getParentPage())
                    .incomingAction(() -> ToolsForDoctor.preValidateDoctorOrder(action.getParentPage(), action.getTargetProfile(), null))
                    .show();
        } else {
            ToolsForDoctor.preValidateDoctorOrder(action.getParentPage(), action.getTargetProfile(), null);
        }
    }

    private void setSpeciality(ProfileDto profile, Category selectedSpeciality) {
        // Candidates are the selected speciality, then the always-available specialties unless the
        // selection is DENTIST. The first one in the profile's specialty list wins. If the
        // selection is missing from the profile but an always-available specialty is listed, that
        // one is used. If none match, the selection is kept.
        Category speciality = Stream.concat(Stream.of(selectedSpeciality),
                        (selectedSpeciality != Category.DENTIST) ? ToolsForDoctor.ALWAYS_AVAILABLE_SPECIALTIES.stream() : Stream.empty())
                .filter(profile.getSpecialty()::contains)
                .findFirst()
                .orElse(selectedSpeciality);

        FilterDoctors.getInstance().getState().getCommonFilterState().setCategory(speciality);
    }

    @Override
    public void setView(CasesAppView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while CASES is the module recorded in SharedContext.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
    }

    @Override
    public void onLoadModule() {
        // Each action class or CasesActions constant is bound to one handler here, before any of
        // them can run.
        registerActionHandler(ContactComboChangeAction.class, this::selectContactForChatAction);
        registerActionHandler(DisableCreateProposalButtonAction.class, this::disableCreateProposalButtonHandler);
        registerActionHandler(CasesActions.UPDATE_RIGHT_SECTION, this::updateRightSection);
        registerActionHandler(OpenRelatedAppointmentAction.class, this::openRelatedAppointmentHandler);
        registerActionHandler(OpenWizardPageAction.class, this::openWizardPageHandler);
        registerActionHandler(ChangeCasesApplicationModeAction.class, this::changeCasesApplicationModeHandler);
        registerActionHandler(ChangeFilterChatVisibilityAction.class, this::changeFilterChatVisibility);
        registerActionHandler(CasesActions.OPEN_PATIENT_CHARGE_NO_APPT_PAGE, this::openPatientChargeNoApptPageHandler);
        registerActionHandler(CasesActions.OPEN_PATIENT_REFUND_NO_APPT_PAGE, this::openPatientRefundNoApptPageHandler);
        registerActionHandler(CasesActions.UNSELECT_CASE, this::unselectCaseHandler);
        registerActionHandler(OpenCustomChatAction.class, this::openCustomChat);
        registerActionHandler(CasesSaveEventAppContainerAction.class, this::saveEventAppContainerHandler);
        registerActionHandler(CSAppContainerHyperlinkAction.class, this::appContainerHyperlinkHandler);
        registerActionHandler(CasesActions.CHANGE_BUTTONS_STATE, this::changeButtonsState);
        registerActionHandler(OpenWizardFromTaskTableAction.class, this::preOpenWizardValidator);
    }
}
