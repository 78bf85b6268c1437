/*
 * Presents the list of people covered by the current insurance policy. It lets the user pick one,
 * add a new patient, or add "someone else", optionally after a disclaimer dialog. onLoadModule
 * registers the action handlers, and configure fills the view with a record per person, or with a
 * placeholder when the list is empty. The shared PatientListState singleton supplies the current
 * selection mode and the after-action to run once a patient is chosen. Choosing a valid patient
 * sets analytics properties, stores the person in InsuranceDetails, runs that after-action and
 * closes the popup.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.insurance.patientlistview.action.PatientListActions;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.insurance.patientlistview.logic.PatientListElementsEnum;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class PatientListPresenter implements BaseMvp.Presenter<PatientListView>, AccountWorkflowPresenterLogic {

    private final AccountManagementContextProvider<PatientListElementsEnum> contextProvider;
    private final PageRouter router;
    private PatientListView view;

    private final PatientListState state;

    public PatientListPresenter(AccountManagementContextProvider<PatientListElementsEnum> contextProvider,
                                PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        // The state is a shared singleton, so its mode and after-action are whatever other code
        // last set on it.
        this.state = PatientListState.getInstance();
    }

    @Override
    public void setView(PatientListView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared account-management mode is one the context provider
        // accepts.
        return contextProvider.isType(new AccountManagementViewModeEnum[]{AccountManagementSharedState.getInstance().getMode()});
    }

    @Override
    public void onLoadModule() {
        // Cleanup clears the shared mode and after-action, so a later list starts without them.
        registerActionHandler(AccountManagementActions.CLEAN_UP_DATA, state::clear);
        registerActionHandler(PatientListActions.PLACEHOLDER_CLICK, this::newPatientClickAction);
        registerActionHandler(PatientListActions.SOMEONE_ELSE_CLICK, this::someoneElseClickAction);
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
    }

    @Override
    public void handleNavigation(HyperlinkBuilder linkBuilder) {
        // The popup is closed before routing. With a null link builder, this only closes the
        // popup.
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if (linkBuilder != null) {
            router.doHyperlink(linkBuilder);
        }
    }

    @Override
    public void prepare() {
        view.prepare();
    }

    @Override
    public void configure() {
        final InsurancePolicyDto policy = InsuranceDetails.policy();
        final List<PersonDto> policyPeople = InsuranceDetails.policyPeople(policy, true);
        for (PersonDto person : policyPeople) {
            view.addPatientRecord(getName(person.getFirstName(), person.getLastName()),
                    () -> patientSelectedAction(person));
        }


        // The placeholder appears only when nobody is listed, no token is forced, and there is
        // either no policy or a policy that allows adding patients. For example, an empty list
        // under a policy with getCanAddPatients() false shows no placeholder.
        if (policyPeople.isEmpty() && !User.isTokenForced() && (policy == null || policy.getCanAddPatients())) {
            view.addPlaceholderRecord(getName(UserDetails.firstName(), UserDetails.lastName()));
        }
        view.repaint();
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    private String getName(String firstName, String lastName) {
        return StringUtils.valueOf(firstName) + " " + StringUtils.valueOf(lastName);
    }

    private void someoneElseClickAction() {
        // The disclaimer dialog is shown only when the company has that message for the current
        // package. Confirming it continues to newPatientClickAction; otherwise the add flow starts
        // at once.
        if (InsuranceDetails.company() != null && PackageUtils.getStringsByPackageId(InsuranceDetails.company(),
                InsuranceDetails.getCurrentPackageId()).containsKey(CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER)) {
            Dialog.create(InsuranceDetails.localizeCompany(CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER,
                            InsuranceDetails.getCurrentPackageId()),
                            UserDetails.firstName()).confirmation(this::newPatientClickAction).makeHTML();
        } else {
            newPatientClickAction();
        }
    }

    private void newPatientClickAction() {
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        // A null person makes addPatient open the add view with a fresh person whose id is -1.
        addPatient(null);
    }

    private void patientSelectedAction(final PersonDto person) {
        // In wizard or direct-clinic selection mode, a person who fails validation is not
        // selected. The person is sent to the add-patient view instead, and nothing below runs.
        if (state.isType(new PatientDetailsViewModeEnum[]{PatientDetailsViewModeEnum.WIZARD_SELECT_PATIENT,
                PatientDetailsViewModeEnum.DIRECT_CLINIC_SELECT_PATIENT}) && !InsuranceDetails.validatePerson(person)) {
            addPatient(person);
            return;
        }
        // Patient number, gender and age are set as super properties before the patientSelected
        // event is sent.
        MixpanelSuperProperty.PATIENT_NUMBER.set(person.getPersonId());

        if (person.getGender() != null) {
            MixpanelSuperProperty.PATIENT_GENDER.set(MixpanelAnalytics.Utils.formatValue(person.getGender()));
            MixpanelSuperProperty.PATIENT_GENDER.set(MixpanelAnalytics.Utils.formatValue(person.getGender()));
        }
        if (person.getBirthday() != null) {
            MixpanelSuperProperty.PATIENT_AGE.set(MixpanelAnalytics.Utils.getAge(person.getBirthday(), 1));
        }

        MixpanelEvents.patientSelected();

        // The change flag is set only in home-page selection mode, and only when the chosen person
        // differs by id from the one currently stored.
        if (InsuranceDetails.person().getPersonId() != person.getPersonId()
                && state.isType(new PatientDetailsViewModeEnum[]{PatientDetailsViewModeEnum.HOME_PAGE_SELECT_PATIENT})) {
            XVL.config.set("patient_was_changed", 1);
        }

        // The person is stored before the after-action runs, so that action sees the new
        // selection.
        InsuranceDetails.setPerson(person);

        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            AddPatientDetailsState.getInstance().setIncomingAction(AddPatientDetailsState
                    .getInstance().getIncomingAction());
            AddPatientDetailsState.getInstance().setSelectedPerson(person);
        }

        // getAfterAction never returns null, so this call needs no check.
        state.getAfterAction().run();
        AccountManagementActions.CLOSE_POPUP.post();
    }

    private void addPatient(PersonDto person) {
        if (person == null) {
            person = new PersonDto();
            // An id of -1 marks a person who is not yet saved.
            person.setPersonId(-1);
        }
        AccountManagementController.AddPatientViewBuilder builder = AccountManagementController.addPatientViewBuilder(contextProvider.getPage())
                        .incomingAction(state.getAfterAction()).person(person);
        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            builder.incomingAction(AddPatientDetailsState.getInstance().getIncomingAction());
        }
        builder.show();
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The close button and title are shown only when the list is a popup.
        contextProvider.setElementRule(PatientListElementsEnum.TOP_CLOSE_BUTTON, RuleType.VISIBLE,
                () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(PatientListElementsEnum.TITLE_LABEL, RuleType.VISIBLE,
                () -> contextProvider.isPopupMode());
        // If the user is insured, this rule calls InsuranceDetails.policy() and reads
        // getCanAddPatients() from it.
        contextProvider.setElementRule(PatientListElementsEnum.SOMEONE_ELSE_BUTTON, RuleType.VISIBLE,
                () -> !User.isTokenForced() && (!InsuranceDetails.insured() ||
                        InsuranceDetails.policy().getCanAddPatients()));
    }
}
