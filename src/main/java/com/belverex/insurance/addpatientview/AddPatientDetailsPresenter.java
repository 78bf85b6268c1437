/*
 * Drives the screen where the user picks an existing patient or enters a new one. prepare seeds
 * the shared AddPatientDetailsState singleton from UserDetails and pushes each value to the view,
 * and configure fills in the patient name, company hint, logo and user-id label. The rules
 * registered with contextProvider then decide which editors show and when continue is disabled,
 * while the data-transfer rules copy edits back into state. On continue, createOrUpdatePatient
 * either switches to a complete existing person at once or sends a PersonDto to model.addPatient.
 * The Success and Error actions then finish the flow, and the after-action clears state.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.common.logic.ProceedToWizardState;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementModel;
import com.belverex.accounts.managementview.AccountManagementModelImpl;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.accounts.managementview.logic.FlowTypeEnum;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.insurance.addpatientview.action.AddPatientDetailsActions;
import com.belverex.insurance.addpatientview.action.AddPatientState;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.belverex.insurance.patientlistview.PatientListState;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.language.PolicyStatus;
import com.belverex.language.Support;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

import static com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum.PATIENT_LIST_POPUP;
import static com.belverex.components.mvpbase.RuleType.DISABLED;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.APPOINTMENT_NOTES_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.BIRTHDAY_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.CONTINUE_BUTTON;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.FIRST_LATIN_NAME_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.FIRST_NAME_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.GENDER_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.LAST_LATIN_NAME_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.LAST_NAME_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.PATIENT_SELECTION_BUTTON;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.PERSONAL_ID_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.PHONE_EDITOR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.TITLE_LABEL;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.TOP_BACK_ARROW_BUTTON;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.TOP_CLOSE_BUTTON;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.TOP_NAVIGATOR_BAR;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.USER_ID_LABEL;
import static com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum.ACCOUNT_MANAGEMENT_SELECT_PATIENT;
import static com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum.DIRECT_CLINIC_SELECT_PATIENT;
import static com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum.WIZARD_SELECT_PATIENT;

public class AddPatientDetailsPresenter implements BaseMvp.Presenter<AddPatientDetailsView>, AccountWorkflowPresenterLogic {

    /**
     * Assigned through setView; prepare, configure and the after-action dereference it without a
     * check, so it must be set before they run.
     */
    private AddPatientDetailsView view;
    private final AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider;
    private final PageRouter router;
    private final AccountManagementModel model;
    /**
     * Obtained from getInstance, so the values survive across presenter instances and are shared
     * with any other code using that singleton.
     */
    private final AddPatientDetailsState state;

    public AddPatientDetailsPresenter(AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider,
                                      PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.model = new AccountManagementModelImpl();
        this.state = AddPatientDetailsState.getInstance();
    }

    @Override
    public void setView(AddPatientDetailsView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared account-management mode matches the type this context
        // provider was built for.
        return contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void onLoadModule() {
        // Wires actions to handlers. The Success and Error handlers receive the outcome of the
        // request sent by model.addPatient, and CONFIGURE_AFTER_SELECTION_FROM_PATIENT_LIST
        // refreshes the patient name after a list pick.
        registerActionHandler(AddPatientDetailsActions.PATIENT_SELECTION_CLICK, this::patientSelectionClickedListener);
        registerActionHandler(AddPatientDetailsActions.CREATE_OR_UPDATE_PATIENT, this::createOrUpdatePatient);
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        registerActionHandler(AddPatientState.Error.class, this::patientAddedErrorListener);
        registerActionHandler(AddPatientState.Success.class, this::patientAddedListener);
        registerActionHandler(AddPatientDetailsActions.CONFIGURE_AFTER_SELECTION_FROM_PATIENT_LIST, this::configure);
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
    }

    @Override
    public void prepare() {
        // Transient data is cleared first so leftovers from an earlier visit cannot mix in. Each
        // field is written to state and then to the view, so both start with the same values.
        state.clearTransientData();
        view.prepare();
        state.setFirstName(UserDetails.firstName());
        view.setFirstNameEditorValue(state.getFirstName());
        state.setLastName(UserDetails.lastName());
        view.setLastNameEditorValue(state.getLastName());
        // The user's own birthday wins. Without one, today is preselected only when
        // shouldPreselectDefaultValue allows it. Otherwise the value left after clearTransientData
        // is shown.
        if (UserDetails.birthday() != null) {
            state.setBirthday(UserDetails.birthday());
        } else if (shouldPreselectDefaultValue()) {
            state.setBirthday(XVL.device.getCurrentDate(0));
        }
        view.setBirthdayEditorValue(state.getBirthday());
        state.setGender(UserDetails.gender());
        view.setGenderEditorValue(state.getGender());
        // Falls back to the company's default number when the user has none. In direct clinic mode
        // the number is also copied into DirectClinicState, the same mirroring the PHONE_EDITOR
        // transfer rule applies to edits.
        var phone = UserDetails.phone() != null
                ? UserDetails.phone()
                : PhoneNumberUtils.getDefaultPhoneNumber(InsuranceDetails.company());
        state.setPhone(phone);
        view.setPhoneNumberEditorValue(phone);

        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            DirectClinicState.getInstance().setPhoneNumber(phone);
        }
    }

    /**
     * True only on MOBILE or WEB with a non-null user agent that lacks "Chrome" or lacks "Safari".
     * An agent with both words gives false, one with only "Safari" gives true, and desktop or a
     * null agent gives false.
     */
    private boolean shouldPreselectDefaultValue() {
        if ((XVL.device.platform() == BaseDevice.Platform.MOBILE
                || XVL.device.platform() == BaseDevice.Platform.WEB)
                && XVL.device.getUserAgent() != null) {
            return !XVL.device.getUserAgent().contains("Chrome")
                    || !XVL.device.getUserAgent().contains("Safari");
        }
        return false;
    }

    @Override
    public void configure() {
        // Decides the name shown on the selection button. A person already chosen wins. If the
        // policy lists exactly one person, that person is auto-selected. With zero or several
        // people, a placeholder is shown.
        List<PersonDto> persons = InsuranceDetails.policyPeople(InsuranceDetails.policy(), true);
        if (state.getSelectedPerson() != null) {
            view.setFullPatientsName(InsuranceDetails.getFullPatientsName(state.getSelectedPerson()));
        } else if (persons.size() == 1) {
            var person = persons.get(0);
            view.setFullPatientsName(InsuranceDetails.getFullPatientsName(person));
            state.setSelectedPerson(person);
        } else {
            view.setPatientsNamePlaceholder(Fields.INSURANCE_PATIENT);
        }
        // The personal-id editor gets the policy's company only for insured users, since that
        // company carries the id format.
        if (InsuranceDetails.insured()) {
            var company = InsuranceDetails.findCompany(InsuranceDetails.policy());
            view.setCompanyToPersonalIdEditor(company);
        }
        view.configureLogo(InsuranceDetails.company());
        view.setUserIdLabelText(Support.USER_ID, UserDetails.subscriberId());
        // Repaint comes last so all the setters above show in one pass.
        view.repaint();
    }


    /**
     * True when the user must type a new patient. && binds tighter than ||, so the middle part
     * reads "not insured, or (policy present and can add patients)". With no people listed, an
     * insured user whose policy allows adding gets true, but one with a null policy gets false. A
     * selected person with id -1 always gives true.
     */
    private boolean isSomeoneElse() {
        InsurancePolicyDto policy = InsuranceDetails.policy();
        return (InsuranceDetails.policyPeople(policy, true).isEmpty()
                && (!InsuranceDetails.insured() || policy != null && policy.getCanAddPatients()))
                || (state.getSelectedPerson() != null && state.getSelectedPerson().getPersonId() == -1);
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    @Override
    public void setupDataTransferRules() {
        // Each editor change is written into state here. The visibility and disabled rules below
        // read those same state fields.
        contextProvider.stringTransfer(FIRST_NAME_EDITOR, state::setFirstName);
        contextProvider.stringTransfer(LAST_NAME_EDITOR, state::setLastName);

        contextProvider.stringTransfer(FIRST_LATIN_NAME_EDITOR, state::setFirstLatinName);
        contextProvider.stringTransfer(LAST_LATIN_NAME_EDITOR, state::setLastLatinName);

        contextProvider.stringTransfer(PERSONAL_ID_EDITOR, state::setPersonalId);

        contextProvider.localDateTransfer(BIRTHDAY_EDITOR, state::setBirthday);
        // The editor string must match a Gender constant name. Any other text throws
        // IllegalArgumentException and leaves gender null, which keeps continue disabled while the
        // gender editor is visible.
        contextProvider.stringTransfer(GENDER_EDITOR, genderValue -> {
            try {
                state.setGender(Gender.valueOf(genderValue));
            } catch (IllegalArgumentException illegalArgumentException) {
                state.setGender(null);
            }
        });

        // In direct clinic mode the phone and notes are mirrored into DirectClinicState as they
        // change.
        contextProvider.stringTransfer(PHONE_EDITOR, phone -> {
            state.setPhone(phone);
            if (DirectClinicState.getInstance().isDirectClinicMode()) {
                DirectClinicState.getInstance().setPhoneNumber(phone);
            }
        });

        contextProvider.stringTransfer(APPOINTMENT_NOTES_EDITOR, detailsNotes -> {
            state.setDetailsNotes(detailsNotes);
            if (DirectClinicState.getInstance().isDirectClinicMode()) {
                DirectClinicState.getInstance().setDetailsNotes(detailsNotes);
            }
        });
    }

    private void patientSelectionClickedListener() {
        // Direct clinic mode takes priority over the wizard flow, and account management is the
        // default list mode. configure is set as the after-action so the chosen name is shown once
        // the popup returns.
        PatientDetailsViewModeEnum patientDetailsViewModeEnum = ACCOUNT_MANAGEMENT_SELECT_PATIENT;

        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            patientDetailsViewModeEnum = DIRECT_CLINIC_SELECT_PATIENT;
        } else if (AccountManagementSharedState.getInstance().isType(FlowTypeEnum.WIZARD)) {
            patientDetailsViewModeEnum = WIZARD_SELECT_PATIENT;
        }

        PatientListState.getInstance()
                .setType(patientDetailsViewModeEnum);
        PatientListState.getInstance().setAfterAction(this::configure);
        AccountManagementController.show(PATIENT_LIST_POPUP, contextProvider.getPage());
    }

    private void createOrUpdatePatient() {
        var age = "";

        // Analytics properties are sent only for values the user has supplied.
        if (state.getBirthday() != null) {
            age = String.valueOf(MixpanelAnalytics.Utils.getAge(state.getBirthday(), 1));

            XVL.device.analyticsFirebaseProperty("patient_age", age);
        }
        if (state.getGender() != null) {
            XVL.device.analyticsFirebaseProperty("patient_gender", state.getGender().english());
        }

        // -1 marks "no selection", the same id isSomeoneElse treats as a new patient.
        int personIdToUpdate = state.getSelectedPerson() != null ? state.getSelectedPerson().getPersonId() : -1;

        PersonDto patientToUpdate = InsuranceDetails.findPerson(personIdToUpdate);

        InsuranceCompanyClientDto companyOfCurrentPatient = InsuranceDetails.insured()
                ? InsuranceDetails.findCompany(InsuranceDetails.policy())
                : null;

        // A server request is needed when there is no existing person, or the person lacks a
        // birthday, a gender or a valid full name. It is also needed when the company defines a
        // personal-id pattern but the person has no id. A person with all of these is selected
        // locally without any request.
        boolean isNeedToAdd = patientToUpdate == null
                || patientToUpdate.getBirthday() == null
                || patientToUpdate.getGender() == null
                || !InsuranceDetails.isValidFullPatientName(patientToUpdate)
                || (companyOfCurrentPatient != null
                && companyOfCurrentPatient.getPersonalIdRegEx() != null
                && patientToUpdate.getPersonalIdNumber() == null);

        // Local fast path with the same steps patientAddedListener runs after a round trip: mark
        // the home change, switch person, send analytics, finish.
        if (!isNeedToAdd) {
            markPatientWasChangedOnHomeAction(patientToUpdate);
            InsuranceDetails.setPerson(patientToUpdate);
            sendAnalytics(patientToUpdate);
            patientAddedAfterAction();
        } else {
            // previousIds is filled only for a new person. The Success handler finds the new
            // patient as the one id absent from this snapshot, and for updates the list stays
            // empty.
            List<Integer> previousIds = new ArrayList<>();
            boolean isNewPerson = patientToUpdate == null;
            if (patientToUpdate == null) {
                for (PersonDto person : UserDetails.people()) {
                    previousIds.add(person.getPersonId());
                }
                patientToUpdate = new PersonDto();
                // Math.max clamps negatives to 0, so the -1 "no selection" id is sent as 0, and a
                // negative policy id is sent as 0.
                patientToUpdate.setPersonId(Math.max(personIdToUpdate, 0));
                patientToUpdate.setStatus(PolicyStatus.ACTIVE);
                patientToUpdate.setFirstName(state.getFirstName());
                patientToUpdate.setLastName(state.getLastName());
                patientToUpdate.setPolicyId(Math.max(InsuranceDetails.policy().getPolicyId(), 0));
            }

            // 0 tells patientAddedListener to match by absence from previousIds. Updating person
            // 42 sends oldPersonId 42 with an empty list.
            int oldPersonId = isNewPerson ? 0 : personIdToUpdate;
            var personDto = patientToUpdate;

            // Latin names are copied only when their editors are visible, so values from hidden
            // editors are not sent.
            if (contextProvider.isElement(VISIBLE, FIRST_LATIN_NAME_EDITOR)) {
                personDto.setFirstNameLatin(state.getFirstLatinName());
            }
            if (contextProvider.isElement(VISIBLE, LAST_LATIN_NAME_EDITOR)) {
                personDto.setLastNameLatin(state.getLastLatinName());
            }
            // For an existing person, only missing fields are filled, so values already on the
            // person are not overwritten. The personal id is set only for insured users.
            if ((isNewPerson || personDto.getPersonalIdNumber() == null) && InsuranceDetails.insured()) {
                personDto.setPersonalIdNumber(state.getPersonalId());
            }
            if (isNewPerson || personDto.getGender() == null) {
                personDto.setGender(state.getGender());
            }
            if (isNewPerson || personDto.getBirthday() == null) {
                personDto.setBirthday(state.getBirthday());
            }

            model.addPatient(personDto, previousIds, oldPersonId);
        }
    }

    /**
     * In direct clinic mode with an after-action, only that action runs, followed by the reset.
     * The incoming action and all navigation are skipped.
     */
    private void patientAddedAfterAction() {
        if (DirectClinicState.getInstance().isDirectClinicMode()
                && DirectClinicState.getInstance().getAfterAddPatientAction() != null) {
            DirectClinicState.getInstance().getAfterAddPatientAction().run();

            state.clearState();
            view.prepare();
            return;
        }
        if (state.getIncomingAction() != null) {
            state.getIncomingAction().run();
        }
        // In a popup, the flow either redirects to the wizard or refreshes the screen and closes
        // the popup. handleNavigation(null) only closes it.
        if (contextProvider.isPopupMode()) {
            if (ProceedToWizardState.getInstance().isShouldRedirectToWizard()) {
                AccountUtils.proceedToWizard(contextProvider.getPage());
            } else {
                XVL.screen.update();
                handleNavigation(null);
            }

        }
        // Outside a popup, the flow goes home only when no incoming action was given to handle
        // what follows.
        if (state.getIncomingAction() == null && !contextProvider.isPopupMode()) {
            router.doHyperlink(HyperlinkBuilder.builder().addParam("home").build());
        }
        // view.prepare does not reseed state the way this presenter's prepare does, so the cleared
        // values stay cleared until prepare runs again.
        state.clearState();
        view.prepare();

    }

    @Override
    public void handleNavigation(HyperlinkBuilder linkBuilder) {
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if (linkBuilder != null) {
            router.doHyperlink(linkBuilder);
        }
    }

    private void patientAddedListener(AddPatientState.Success success) {

        // Stored first so UserDetails.people() holds the returned list before the search below.
        User.setDetails(success.getResult());

        if (state.isShouldPreselectPerson()) {
            PersonDto person = null;
            List<PersonDto> peopleList = UserDetails.people();
            // Stops at the first match. With previousIds [5, 7], oldPersonId 0 and returned ids
            // [5, 7, 9], person 9 is chosen. If nothing matches, the current person stays, but the
            // after-action still runs.
            for (var iterator = peopleList.iterator(); iterator.hasNext() && person == null; ) {
                PersonDto p = iterator.next();

                // an updated person is matched by its old id, a new one by not being among the previous ids
                if (success.getOldPersonId() != 0 && success.getOldPersonId() == p.getPersonId()
                        || success.getOldPersonId() == 0 && !success.getPersonsIds().contains(p.getPersonId())) {
                    person = p;
                }
            }

            if (person != null) {
                markPatientWasChangedOnHomeAction(person);
                InsuranceDetails.setPerson(person);
                sendAnalytics(person);
            }
        }

        patientAddedAfterAction();
    }

    private void patientAddedErrorListener(AddPatientState.Error error) {
        // POLICY_NOT_FOUND is formatted with the localized company name. THIRD_PARTY_WRONG_DATE
        // offers a contact-center link or switching to private and refreshing. Any other error
        // shows nothing, and since clearState is not reached, the entered data stays.
        switch (error.getError()) {
            case POLICY_NOT_FOUND -> Dialog.create(
                    XVL.formatter.format(error.getError(), InsuranceDetails.localizeCompany(CompanyMessageEnum.NAME))
            );
            case THIRD_PARTY_WRONG_DATE -> Dialog.create(com.belverex.language.Error.THIRD_PARTY_WRONG_DATE)
                    .auxButton(Home.CONTACT_US_NO_DOCTORS, () ->
                            handleNavigation(HyperlinkBuilder.builder().setPrefix("contact-center").build()))
                    .confirmation(Account.PRIVATE_USER_SHORT_BUTTON, () -> {
                        InsuranceDetails.setPrivateAndRefreshProfiles();
                        XVL.screen.update();
                    });
            case THIRD_PARTY_DATA_INVALID -> Dialog.create(Account.THIRD_PARTY_INVALID_PATIENT_ADD);
            default -> {
            }
        }
    }

    private void markPatientWasChangedOnHomeAction(PersonDto person) {
        // The flag is set only when the chosen person differs from the current one and the home
        // patient page is on screen.
        if (InsuranceDetails.person().getPersonId() != person.getPersonId()
                && XVL.screen.getContainer().page() instanceof HomePatientController) {
            XVL.config.set("patient_was_changed", 1);
        }
    }

    private void sendAnalytics(PersonDto selectedPatient) {
        MixpanelEvents.patientSelected();
        // Reports 0 when the people collection is empty.
        MixpanelUserProperty.PATIENT_UNDER_THIS_USER.set(CollectionUtils.isNotEmpty(UserDetails.people())
                ? UserDetails.people().size()
                : 0);
        MixpanelUserProperty.PATIENT_AGES.set(MixpanelAnalytics.Utils.getPatientAges(UserDetails.people()));
        int coveredPatients = InsuranceDetails.policyPeople(InsuranceDetails.policy(), true).size();
        double patientAge = MixpanelAnalytics.Utils.getAge(selectedPatient.getBirthday(), 1);
        MixpanelSuperProperty.PATIENTS_UNDER_CURRENT_COVERAGE.set(coveredPatients);
        MixpanelSuperProperty.PATIENT_NUMBER.set(selectedPatient.getPersonId());
        MixpanelSuperProperty.PATIENT_GENDER.set(MixpanelAnalytics.Utils.formatValue(selectedPatient.getGender()));
        MixpanelSuperProperty.PATIENT_AGE.set(patientAge);
        // indexOf + 1 gives a 1-based position, so the third person in the list reports 3. A
        // person not found in the list reports 0.
        MixpanelEvents.addedPatient(patientAge, UserDetails.people().indexOf(selectedPatient) + 1);
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The back arrow needs both popup mode and portrait orientation. The navigator bar shows
        // only outside popups.
        contextProvider.setElementRule(TOP_BACK_ARROW_BUTTON, VISIBLE, () -> contextProvider.isPopupMode()
                && contextProvider.isPortrait());

        contextProvider.setElementRule(TOP_CLOSE_BUTTON, VISIBLE, contextProvider::isPopupMode);

        contextProvider.setElementRule(TITLE_LABEL, VISIBLE, contextProvider::isPopupMode);

        contextProvider.setElementRule(TOP_NAVIGATOR_BAR, VISIBLE, ()
                -> !contextProvider.isPopupMode());

        // The selection button is hidden while the user types a new patient, or when state asks
        // for the dropdown to be hidden.
        contextProvider.setElementRule(PATIENT_SELECTION_BUTTON, VISIBLE, ()
                -> !isSomeoneElse() && !state.isShouldHidePatientDropdown());

        contextProvider.setElementRule(FIRST_NAME_EDITOR, VISIBLE, this::isSomeoneElse);
        contextProvider.setElementRule(LAST_NAME_EDITOR, VISIBLE, this::isSomeoneElse);

        // The Latin editors appear when the name to check fails the company's name check. That
        // name is the typed one for a new patient, otherwise the selected person's Latin name.
        contextProvider.setElementRule(FIRST_LATIN_NAME_EDITOR, VISIBLE, () -> {
            String firstName = isSomeoneElse()
                    ? state.getFirstName()
                    : InsuranceDetails.getFirstNamePatientLatin(state.getSelectedPerson());
            return !InsuranceDetails.isValidPatientNameForCompany(firstName);
        });
        contextProvider.setElementRule(LAST_LATIN_NAME_EDITOR, VISIBLE, () -> {
            String lastName = isSomeoneElse()
                    ? state.getLastName()
                    : InsuranceDetails.getLastNamePatientLatin(state.getSelectedPerson());
            return !InsuranceDetails.isValidPatientNameForCompany(lastName);
        });

        // The birthday and gender editors show for a new patient or to fill a field the selected
        // person lacks. This matches createOrUpdatePatient filling only missing fields.
        contextProvider.setElementRule(BIRTHDAY_EDITOR, VISIBLE, () -> isSomeoneElse()
                || (state.getSelectedPerson() != null && state.getSelectedPerson().getBirthday() == null));
        contextProvider.setElementRule(GENDER_EDITOR, VISIBLE, () -> isSomeoneElse()
                || (state.getSelectedPerson() != null && state.getSelectedPerson().getGender() == null));

        // The personal-id editor mirrors the id condition in isNeedToAdd: insured, the company
        // defines an id pattern, and the id is either new or missing.
        contextProvider.setElementRule(PERSONAL_ID_EDITOR, VISIBLE, () -> InsuranceDetails.insured()
                && InsuranceDetails.findCompany(InsuranceDetails.policy()).getPersonalIdRegEx() != null
                && (isSomeoneElse()
                || (state.getSelectedPerson() != null && state.getSelectedPerson().getPersonalIdNumber() == null)));

        contextProvider.setElementRule(PHONE_EDITOR, VISIBLE, () ->
                DirectClinicState.getInstance().isDirectClinicMode());
        contextProvider.setElementRule(APPOINTMENT_NOTES_EDITOR, VISIBLE, () ->
                DirectClinicState.getInstance().isDirectClinicMode());

        // The user-id label is hidden when the screen is reached from the wizard.
        contextProvider.setElementRule(USER_ID_LABEL, VISIBLE, () ->
                !state.isFromWizard());
    }

    @Override
    public void setupElementsDisabledRules() {
        // Disabled when nothing is selected outside new-patient mode, or when any visible editor
        // lacks a value. The phone is checked only for null, the other text fields for emptiness.
        // In new-patient mode, a first name with an empty last name keeps the button disabled.
        contextProvider.setElementRule(CONTINUE_BUTTON, DISABLED, () ->
                state.getSelectedPerson() == null
                        && !isSomeoneElse() //patient name required
                        || (contextProvider.isElement(VISIBLE, FIRST_NAME_EDITOR) && StringUtils.isEmpty(state.getFirstName()))
                        || (contextProvider.isElement(VISIBLE, LAST_NAME_EDITOR) && StringUtils.isEmpty(state.getLastName()))


                        || (contextProvider.isElement(VISIBLE, FIRST_LATIN_NAME_EDITOR) && StringUtils.isEmpty(state.getFirstLatinName()))
                        || (contextProvider.isElement(VISIBLE, LAST_LATIN_NAME_EDITOR) && StringUtils.isEmpty(state.getLastLatinName()))

                        || (contextProvider.isElement(VISIBLE, PERSONAL_ID_EDITOR) && StringUtils.isEmpty(state.getPersonalId()))

                        || (contextProvider.isElement(VISIBLE, BIRTHDAY_EDITOR) && state.getBirthday() == null)
                        || (contextProvider.isElement(VISIBLE, GENDER_EDITOR) && state.getGender() == null)

                        || contextProvider.isElement(VISIBLE, PHONE_EDITOR)
                        && state.getPhone() == null

                        || contextProvider.isElement(VISIBLE, APPOINTMENT_NOTES_EDITOR)
                        && StringUtils.isEmpty(state.getDetailsNotes())
        );
    }
}
