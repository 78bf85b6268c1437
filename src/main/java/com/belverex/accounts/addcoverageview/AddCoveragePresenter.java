/*
 * Runs the add-coverage screen: it lists insurers as combo entries and cards, shapes the
 * identifier fields for the chosen insurer, sends the entered identifiers to the model for policy
 * association, and turns the association outcome into dialogs, field updates or navigation.
 * Control comes in through the action handlers registered in onLoadModule, while prepare and
 * configure rebuild the screen from URL parameters and the selected company. AddCoverageState
 * carries the selected company id, identifiers, external-pattern flag and validation-question
 * counters between these handlers. The static MixpanelEvents.isSendEvent flag lets page-load and
 * initial analytics fire only once per preparation. setView must run before prepare or configure,
 * because both write to the view.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.AddCoverageActions;
import com.belverex.accounts.addcoverageview.action.AddCoverageClickAction;
import com.belverex.accounts.addcoverageview.action.B2CPolicyAssociationAction;
import com.belverex.accounts.addcoverageview.action.IdFieldChangedAction;
import com.belverex.accounts.addcoverageview.action.PolicyAssociateState;
import com.belverex.accounts.addcoverageview.action.PolicyCoverageCompaniesAction;
import com.belverex.accounts.addcoverageview.action.SetupAddCoverageForTranslationAction;
import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.addcoverageview.selectedbrandpage.action.SelectedBrandingAction;
import com.belverex.accounts.addcoverageview.selectedbrandpage.action.UpdateSelectCoverageComboBrandingAction;
import com.belverex.accounts.common.logic.ProceedToWizardState;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.accounts.managementview.AccountManagementModel;
import com.belverex.accounts.managementview.AccountManagementModelImpl;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.PolicyAssociatedAfterAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Error;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.actions.WizardActions;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.belverex.accounts.InsuranceIdFieldsEnum.COMPANY;
import static com.belverex.accounts.InsuranceIdFieldsEnum.DATE_OF_BIRTH;
import static com.belverex.accounts.InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER;
import static com.belverex.accounts.InsuranceIdFieldsEnum.POLICY_NUMBER;
import static com.belverex.accounts.addcoverageview.action.AddCoverageActions.I_WILL_PAY_BY_MYSELF_CLICK;
import static com.belverex.components.mvpbase.RuleType.DISABLED;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.data.CompanyMessageEnum.POLICYHOLDERS_DATE_OF_BIRTH_FIELD_NAME;
import static com.belverex.data.CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE;
import static com.belverex.data.CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME;
import static com.belverex.data.CompanyMessageEnum.THIRD_PARTY_DATA_INVALID_MESSAGE;
import static com.belverex.data.CompanyMessageEnum.THIRD_PARTY_NO_COVERED_MESSAGE;
import static com.belverex.language.Account.CANT_FIND_INSURANCE_WARNING;
import static com.belverex.language.Account.CANT_FIND_INSURANCE_WARNING_FOR_DIRECT_CLINIC;
import static com.belverex.language.Account.INVALID_POLICY_IDENTIFIER;
import static com.belverex.language.Account.INVALID_POLICY_NUMBER;
import static com.belverex.language.Account.PRIVATE_USER_SHORT_BUTTON;
import static com.belverex.language.Account.THIRD_PARTY_INVALID_POLICY_ADD;
import static com.belverex.language.BeneficiaryType.PRIVATE;
import static com.belverex.language.Error.THIRD_PARTY_NO_COVERAGE;
import static com.belverex.language.FileType.LIGHT_BACKGROUND_LOGO;
import static com.belverex.language.Home.CONTACT_US_NO_DOCTORS;
import static com.belverex.language.SupportButtons.TRY_AGAIN;

/**
 * Acts both as the MVP presenter for AddCoverageView and as an account-workflow presenter, so its
 * element rules and navigation depend on the context provider's popup or page mode.
 */
public class AddCoveragePresenter implements BaseMvp.Presenter<AddCoverageView>, AccountWorkflowPresenterLogic {

    /**
     * Decides whether this presenter is active, whether the screen shows as a popup, which page
     * hosts it, and stores the element visibility and disabled rules.
     */
    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;
    private final PageRouter router;
    private final AccountManagementModel model;
    /**
     * Taken from AddCoverageState.getInstance() rather than created here, and read later by the
     * rule lambdas, so each rule sees the company id current when it is evaluated.
     */
    private final AddCoverageState state;
    /**
     * Not final because it is injected through setView after construction. Every lifecycle method
     * dereferences it.
     */
    private AddCoverageView view;

    public AddCoveragePresenter(final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider,
            final PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        // Each presenter builds its own model, which performs the association and company-check
        // requests.
        this.model = new AccountManagementModelImpl();
        this.state = AddCoverageState.getInstance();
    }

    @Override
    public void setView(final AddCoverageView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared account-management mode matches the type of this
        // presenter's context provider.
        return contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void onLoadModule() {
        // Each posted action class or constant is routed to a handler here. Several handlers
        // re-enter configure, so they all rebuild the same field setup.
        registerActionHandler(AddCoverageClickAction.class, this::addCoverageClickedListener);
        registerActionHandler(I_WILL_PAY_BY_MYSELF_CLICK, this::iWillPayByMyselfClickedListener);
        registerActionHandler(PolicyAssociateState.Success.class, this::policyAssociatedListener);
        registerActionHandler(PolicyAssociateState.Error.class, this::policyAssociateErrorListener);
        registerActionHandler(B2CPolicyAssociationAction.class, this::b2cPolicyAssociationListener);
        registerActionHandler(PolicyAssociatedAfterAction.class, this::policyAssociatedAfterAction);
        // Closing the popup and following the link go through handleNavigation, so popup mode is
        // closed before the router is called.
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        registerActionHandler(IdFieldChangedAction.class, action -> idFieldChangedListener(action.getIdField(), action.getValue()));
        registerActionHandler(SetupAddCoverageForTranslationAction.class, this::setupAddCoverageForTranslation);
        registerActionHandler(AddCoverageActions.UPDATE_SELECT_COVERAGE_COMBO, this::updateSelectCoverageCombo);
        registerActionHandler(UpdateSelectCoverageComboBrandingAction.class, this::updateSelectCoverageComboBranding);
        registerActionHandler(AddCoverageActions.CANT_FIND_INSURANCE_CLICK,
                this::cantFindInsuranceClick);
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
        registerActionHandler(AddCoverageActions.TOP_BACK_ARROW_CLICK, this::topBackArrowClickAction);
        registerActionHandler(PolicyCoverageCompaniesAction.class, this::companyBrandingHandler);
    }

    @Override
    public void prepare() {
        // Re-arms the one-shot analytics flag. It is cleared once sendLoadPageAnalytics has fired.
        MixpanelEvents.isSendEvent = true;
        // Clears state left by an earlier visit before the combo, cards and fields are rebuilt.
        state.clearState();
        view.prepare();
        Map<Integer, String> companyComboValues = getCompanyComboValues();
        view.updateSelectCoverageCombo(companyComboValues);
        addInsurerCards(companyComboValues);

        //First clean id fields and id field parameters
        view.setIdFieldViewValue(InsuranceIdFieldsEnum.COMPANY, String.valueOf(0));
        state.setExternalPattern(false);
        view.updateExtras(false);

        // Stays 0 unless the URL carries a COMPANY parameter, so with no parameter the screen
        // opens on the insurer list.
        int companyId = 0;
        InsuranceIdFieldsEnum[] insuranceIdFieldsEnums = InsuranceIdFieldsEnum.values();
        for (InsuranceIdFieldsEnum idField : insuranceIdFieldsEnums) {
            // Every identifier field is filled from the matching URL parameter, which may be null
            // and then clears the view value.
            String value = MainContainer.parameter(idField);
            view.setIdFieldViewValue(idField, value);

            if (idField == InsuranceIdFieldsEnum.COMPANY) {
                // The company is parsed as an int even when the parameter is null, but the
                // coverage analytics are sent only when a value was actually present.
                companyId = MainContainer.parameterInt(idField);
                if (value != null) {
                    MixpanelEvents.coverageSelected(String.valueOf(companyId), getOriginForAnalytics());
                    MixpanelSuperProperty.COVERAGE.set(companyId);
                }
            }
        }
        state.setCompanyId(companyId);
    }

    /**
     * Fires at most once per prepare. With no company it reports direct-clinic or unknown mode;
     * with a company it adds the id and the validation-question counters held in state.
     */
    public void sendLoadPageAnalytics() {
        if (MixpanelEvents.isSendEvent) {
            if (state.getCompanyId() == 0) {
                MixpanelEvents.addCoveragePageLoad(getOriginForAnalytics(), isDirectClinicMode() ? "direct_mode" : "unknown_user_mode");
            } else {
                MixpanelEvents.addCoveragePageLoad(getOriginForAnalytics(), "coverage_selected_mode", state.getCompanyId(),
                        state.getValidationsQuestions().size(), state.getValidationsQuestions(),
                        state.getNumberOfValidationQuestionToInput());
            }
            MixpanelEvents.isSendEvent = false;
        }
    }

    @Override
    public void configure() {
        // Starts from the company chosen so far. A prefill flag in the current URL replaces it
        // with the company already on the user's insurance details and pushes that id into the
        // company field.
        int companyId = state.getCompanyId();
        if (isCompanyFieldPrefilled()) {
            companyId = InsuranceDetails.company().getCompanyId();
            view.setIdFieldViewValue(InsuranceIdFieldsEnum.COMPANY, String.valueOf(companyId));
        }
        state.setCompanyId(companyId);
        // A company id of 0 yields a null company. The localization and preference lookups below
        // receive that null and the placeholders fall back to defaults.
        InsuranceCompanyClientDto company = state.getCompanyId() == 0 ? null : InsuranceDetails.findCompanyByCompanyId(companyId);
        view.setCompanyToPolicyNumberEditor(company);
        // When a server-supplied pattern was applied by actionForEmptyField, the personal-id
        // editor keeps it instead of being reset from the company.
        if (!state.isExternalPattern()) {
            view.setCompanyToPersonalIdNumberEditor(company);
        }

        // Runs through every identifier field so each one gets its placeholder, mandatory flag,
        // keyboard and visibility before setIdFieldViewVisibility applies them.
        for (InsuranceIdFieldsEnum idField : InsuranceIdFieldsEnum.values()) {
            //Policy number
            if (idField == POLICY_NUMBER) {
                // Uses the insurer's localized policy-number label when one exists for the current
                // package, otherwise the generic label.
                String policyNumber = InsuranceDetails.localizeCompany(company, POLICY_NUMBER_FIELD_NAME, getPackage());
                if (policyNumber != null) {
                    view.updateIdFieldPlaceholder(idField, policyNumber);
                } else {
                    view.updateIdFieldPlaceholder(idField, Fields.POLICY_NUMBER);
                }
                view.setIdFieldMandatory(idField, true);
                // Hides the policy number for this insurer unless the user is customer support.
                // The generic visibility rule below overrides this, so the check is repeated after
                // it.
                if (InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.HIDE_POLICY_NUMBER) && !User.isCustomerSupport()) {
                    view.setIdFieldVisibility(idField, false);
                }
            }
            //Keyboard for personal id number
            if (idField == PERSONAL_ID_NUMBER && company != null) {
                String personalIdRegEx = company.getPersonalIdRegEx();
                // Any regex that is missing, contains ".*" or contains "a-z" gets a text keyboard.
                // For example "[A-Za-z0-9]+" gives TEXT, while "[0-9]{9}" gives NUMBER.
                boolean isPersonalIdNumberFieldTypeText =
                        personalIdRegEx == null || personalIdRegEx.contains(".*") || personalIdRegEx.contains("a-z");
                if (isPersonalIdNumberFieldTypeText) {
                    view.setPersonalIdNumberKeyboard(BaseEdit.Input.TEXT);
                } else {
                    view.setPersonalIdNumberKeyboard(BaseEdit.Input.NUMBER);
                }
            }

            // The company field shows whenever a company is selected. Every other field shows only
            // when the insurer lists it in its id fields, so with no company all fields except
            // none are hidden.
            List<InsuranceIdFieldsEnum> idFields = company == null ? null : company.getIdFields();
            view.setIdFieldVisibility(idField, idField == COMPANY && state.getCompanyId() != 0 ||
                    idFields != null && idFields.contains(idField));
            // Reapplies the hide-policy-number preference, because the line above may have just
            // made the field visible again.
            if (idField == POLICY_NUMBER && InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.HIDE_POLICY_NUMBER)
                    && !User.isCustomerSupport()) {
                view.setIdFieldVisibility(idField, false);
            }
            if (idField == DATE_OF_BIRTH) {
                // Falls back to the field's default label when the insurer has no localized
                // date-of-birth label.
                String dateFieldName =
                        InsuranceDetails.localizeCompany(company, POLICYHOLDERS_DATE_OF_BIRTH_FIELD_NAME, getPackage());
                if (dateFieldName != null) {
                    view.updateIdFieldPlaceholder(idField, dateFieldName);
                } else {
                    view.updateIdFieldPlaceholder(idField, DATE_OF_BIRTH.field());
                }
                view.setIdFieldMandatory(idField, true);
            }

            // Applies the flags set above for this field to the view, so it must stay after them
            // inside the loop.
            view.setIdFieldViewVisibility(idField);
        }

        // Direct-clinic mode gets its own can't-find-insurance text.
        view.setCantFindInsuranceWarningText(isDirectClinicMode() ? CANT_FIND_INSURANCE_WARNING_FOR_DIRECT_CLINIC : CANT_FIND_INSURANCE_WARNING);
        view.configureLogo(state.getCompany());
        view.repaint();
        // Resets the validation-question counters only while the analytics flag is still armed and
        // a company is selected.
        if (MixpanelEvents.isSendEvent && state.getCompanyId() != 0) {
            setupInitialAnalyticData();
        }
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    /**
     * Builds one card per combo entry, in the combo's order. Customer support sees
     * light-background logos, everyone else square logos.
     */
    private void addInsurerCards(Map<Integer, String> insurersMap) {
        FileType fileType = User.isCustomerSupport() ? LIGHT_BACKGROUND_LOGO : FileType.SQUARE_LOGO;
        for (Map.Entry<Integer, String> insurer : insurersMap.entrySet()) {
            String url = InsuranceDetails.getLogoUrlByInsurerIdAndLogoType(insurer.getKey(), fileType);
            // Tapping a card posts the same IdFieldChangedAction that a combo selection would, so
            // cards and combo share the idFieldChangedListener path.
            Runnable action = () -> new IdFieldChangedAction(COMPANY, String.valueOf(insurer.getKey())).post();
            view.addInsurerCard(url, insurer.getValue(), action);
        }
        view.repaint();
    }

    /**
     * Empties the collected validation questions and zeroes the count to input, then lets the view
     * gather fresh analytics data for the new insurer.
     */
    private void setupInitialAnalyticData() {
        state.getValidationsQuestions().clear();
        state.setNumberOfValidationQuestionToInput(0);
        view.setupAnalyticsData();
    }

    /**
     * Does nothing until a company is selected. Otherwise it stores the submitted identifiers and
     * shows the pending message.
     */
    public void addCoverageClickedListener(AddCoverageClickAction action) {
        InsuranceCompanyClientDto company = state.getCompany();
        if (company == null) {
            return;
        }

        state.setIdentifiers(action.getIdentifiers());
        InsuranceDetails.showPolicyAssociationPendingMessage(company);
        // Parent insurers go through checkPolicyInCompanies across their companies; any other
        // insurer is associated directly with the stored identifiers.
        if (InsuranceDetails.getParentInsurerIds().contains(company.getCompanyId())) {
            model.checkPolicyInCompanies(state.getIdentifiers());
        } else {
            model.associatePolicy(state.getIdentifiers());
        }
    }

    /**
     * With exactly one matching company, its id is written into the stored identifiers map, the
     * combo is narrowed to that company and association runs at once.
     */
    private void companyBrandingHandler(PolicyCoverageCompaniesAction action) {
        if (action.getCompanyIdsAction().size() == 1) {
            Integer companyId = action.getCompanyIdsAction().get(0);
            Map<InsuranceIdFieldsEnum, String> identifiers = state.getIdentifiers();
            identifiers.put(COMPANY, String.valueOf(companyId));
            state.setCompanyId(companyId);
            new UpdateSelectCoverageComboBrandingAction(companyId, identifiers.get(POLICY_NUMBER)).post();
            model.associatePolicy(identifiers);
        } else {
            // An empty or multi-company list routes to the selected_brand page and hands it the
            // company ids and the policy number.
            this.router.doHyperlink(HyperlinkBuilder.builder().setPrefix("selected_brand").build());
            new SelectedBrandingAction(action.getCompanyIdsAction(), state.getIdentifiers().get(POLICY_NUMBER)).post();
        }
    }

    /**
     * Replaces a virtual company with its parent insurer. For example a virtual company 12 with
     * parent 5 returns 5, while an unknown id or a non-virtual company returns its input
     * unchanged.
     */
    private int getCompanyIdIfVirtualCompany(final int companyId) {
        InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(companyId);
        return company != null && company.getParentInsurerId() != null &&
                company.getCompanyVirtual() == CompanyVirtualEnum.VIRTUAL ? company.getParentInsurerId() : companyId;
    }

    private void policyAssociatedListener(PolicyAssociateState.Success response) {
        // Records the association result as the user's coverage for the selected company.
        AccountUtils.setCoverage(response.getResult(), state.getCompany());
    }

    private void policyAssociatedAfterAction(PolicyAssociatedAfterAction action) {
        // Hands the after-association flow to AccountUtils and adds a step that clears this
        // screen's state.
        AccountUtils.doPolicyAssociatedAfterAction(AccountUtils.PolicyAssociateParameters.from(contextProvider, action)
                .setAdditionalAction(() -> state.clearState()));
    }

    private void policyAssociateErrorListener(PolicyAssociateState.Error errorResponse) {
        final InsuranceCompanyClientDto company = state.getCompany();
        // Failure analytics are sent only when a company is selected and the error is not a
        // missing mandatory field, which is a prompt for more input rather than a failed attempt.
        if (company != null && errorResponse.getError() != Error.MANDATORY_FIELD_IS_EMPTY) {
            MixpanelSuperProperty.FAILED_ATTEMPTS_COVERAGE_ADDITION.increment();
            MixpanelEvents.coverageAdditionFailed(errorResponse.getError().name(), String.valueOf(company.getCompanyId()),
                    state.getIdentifiers().get(POLICY_NUMBER), state.getValidationsQuestions().size(),
                    state.getValidationsQuestions(), state.getNumberOfValidationQuestionToInput(), errorResponse.getData("fields"));
        }

        // Direct-clinic mode either asks for the missing fields or shows one generic error with a
        // retry button; none of the cases below apply there.
        if (isDirectClinicMode()) {
            if (errorResponse.getError() == Error.MANDATORY_FIELD_IS_EMPTY) {
                actionForEmptyField(errorResponse);
                return;
            }

            Dialog.create(AppointmentInfoV1.DIRECT_CLINIC_ERROR_MESSAGE).confirmation(TRY_AGAIN, null);
            return;
        }

        // Contact support always navigates to the contact center. Inside the wizard the private
        // option has no link, so handleNavigation only closes a popup.
        Runnable onContactCs = () -> handleNavigation(HyperlinkBuilder.builder().setPrefix("contact-center").build());
        HyperlinkBuilder privateBuilder = state.isFromWizard()
                ? null
                : HyperlinkBuilder.builder().setPrefix("home").build();
        Runnable onAddCoverageAsPrivate = () -> handleNavigation(privateBuilder);
        switch (errorResponse.getError()) {
            case MANDATORY_FIELD_IS_EMPTY: {
                actionForEmptyField(errorResponse);
                break;
            }
            case NOT_FOUND:
                // An unknown policy shows the insurer's own not-found text when it is non-empty,
                // otherwise the generic invalid-number text, both formatted in the blue accent.
                XVL.device.analyticsFirebaseEvent("POLICY_ADD_WRONG_NUMBER");
                String message = InsuranceDetails.localizeCompany(company, POLICY_NOT_FOUND_MESSAGE, getPackage());
                showCustomErrorPopup(StringUtils.isNotEmpty(message)
                                ? XVL.formatter.format(message, XVL.Colors.AD_BLUE)
                                : XVL.formatter.format(INVALID_POLICY_NUMBER, XVL.Colors.AD_BLUE), onContactCs, onAddCoverageAsPrivate);
                break;
            case WRONG_DATA:
                XVL.device.analyticsFirebaseEvent("POLICY_ADD_WRONG_IDENT");
                // Unlike the not-found case, a localized message here is shown as it is, and only
                // the fallback text is formatted.
                String localizeCompany = InsuranceDetails.localizeCompany(company, THIRD_PARTY_DATA_INVALID_MESSAGE, getPackage());
                showCustomErrorPopup(localizeCompany == null ? XVL.formatter.format(
                        INVALID_POLICY_IDENTIFIER, XVL.Colors.AD_BLUE) : localizeCompany, onContactCs, onAddCoverageAsPrivate);
                break;
            case POLICY_IS_INVALID:
                XVL.device.analyticsFirebaseEvent("POLICY_USERS_LIMIT_EXCEEDED");
                Dialog.create(errorResponse.getMessage());
                break;
            case THIRD_PARTY_SERVER_ERROR:
                Dialog.create(errorResponse.getError()).confirmation(PRIVATE_USER_SHORT_BUTTON, onAddCoverageAsPrivate);
                break;
            case THIRD_PARTY_DATA_INVALID:
                // Insurers that want the third-party error handled retry with a B2C association of
                // the same identifiers; others offer continuing as a private user.
                Runnable tpOnAction = () -> model.b2cAssociatePolicy(state.getIdentifiers());
                String dataMessage = InsuranceDetails.localizeCompany(company, THIRD_PARTY_DATA_INVALID_MESSAGE, getPackage());
                Runnable tpDataInvalidAction =
                        InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.NEED_TO_HANDLE_THIRD_PARTY_EXCEPTION)
                                ? tpOnAction
                                : onAddCoverageAsPrivate;

                showCustomErrorPopup(definePolicyWrongDataMessage(dataMessage), onContactCs, tpDataInvalidAction);
                break;
            case TRAVEL_DATES_MUST_BE_WITHIN_POLICY_PERIOD:
                // The error text is formatted with the server message as its argument.
                view.showInvalidTravelDatesError(
                        XVL.formatter.format(errorResponse.getError(), errorResponse.getMessage()));
                break;
            case THIRD_PARTY_NO_COVERAGE: {
                String tpNoCoveredMessage = InsuranceDetails.localizeCompany(company, THIRD_PARTY_NO_COVERED_MESSAGE, getPackage());
                String noCoveredMessage = tpNoCoveredMessage == null ? XVL.formatter.format(THIRD_PARTY_NO_COVERAGE) : tpNoCoveredMessage;
                Runnable closeCs = onAddCoverageAsPrivate;
                // Confirming refreshes the token and posts a customer-support update before the
                // private-user navigation runs.
                Dialog.create(noCoveredMessage).confirmation(() -> {
                    User.refreshToken();
                    new UpdateCSAction().post();
                    closeCs.run();
                });
                break;
            }
            case THIRD_PARTY_WRONG_DATE:
                // Offers contact support as the auxiliary button and private use as the
                // confirmation.
                Dialog.create(Error.THIRD_PARTY_WRONG_DATE)
                        .auxButton(CONTACT_US_NO_DOCTORS, onContactCs)
                        .confirmation(PRIVATE_USER_SHORT_BUTTON, onAddCoverageAsPrivate);
                break;
            case POLICY_NUMBER_IS_PRESENT_AND_CANCELED:
                // Here the button roles are swapped: contact support confirms and private use is
                // auxiliary.
                Dialog.create(Error.POLICY_NUMBER_IS_PRESENT_AND_CANCELED)
                        .confirmation(CONTACT_US_NO_DOCTORS, onContactCs)
                        .auxButton(PRIVATE_USER_SHORT_BUTTON, onAddCoverageAsPrivate);
                break;
            case TRAVEL_START_DATE_CANNOT_BE_LATER_THAN_END_DATE:
                view.showInvalidTravelDatesError(
                        XVL.formatter.format(Error.TRAVEL_START_DATE_CANNOT_BE_LATER_THAN_END_DATE));
                break;
            default:
                // Any other error shows its standard dialog with no extra buttons.
                Dialog.create(errorResponse.getError());
        }
    }

    /**
     * Formats the insurer's localized message in the blue accent when present, otherwise the
     * generic invalid-policy text.
     */
    private String definePolicyWrongDataMessage(final String dataMessage) {
        if (dataMessage != null) {
            return XVL.formatter.format(dataMessage, XVL.Colors.AD_BLUE);
        }
        return  XVL.formatter.format(THIRD_PARTY_INVALID_POLICY_ADD, XVL.Colors.AD_BLUE);
    }

    private void showCustomErrorPopup(final String message, final Runnable closeOpenContactCs,
                                final Runnable afterAddCoverageAsPrivate) {
        view.showCustomErrorPopup(message, closeOpenContactCs, afterAddCoverageAsPrivate);
    }

    /**
     * Handles a missing-field response. The data entries are cast without checks, so "pattern"
     * must be a String and "fields" a list of strings.
     */
    @SuppressWarnings("unchecked")
    private void actionForEmptyField(PolicyAssociateState.Error errorResponse) {
        String pattern = (String) errorResponse.getData("pattern");
        if (pattern != null) {
            // Marks the pattern as external so the configure call below does not reset the
            // personal-id editor from the company settings.
            state.setExternalPattern(true);
            view.setPersonalIdNumberPattern(pattern);
        }

        List<String> additionalFields = (List<String>) errorResponse.getData("fields");
        if (additionalFields != null) {
            view.setupAdditionalRequiredIdFields(additionalFields);
        }

        // Re-arms analytics so configure resets the validation-question counters for the new field
        // set.
        MixpanelEvents.isSendEvent = true;
        configure();
    }

    private void b2cPolicyAssociationListener(B2CPolicyAssociationAction action) {
        // Stores the returned token status as the user's details, refreshes customer-support data
        // and returns home.
        User.setDetails(action.getTokenStatusDto());
        new UpdateCSAction().post();
        handleNavigation(HyperlinkBuilder.builder().setPrefix("home").build());
    }

    /**
     * Records private coverage in the event, super property and user property before leaving the
     * screen.
     */
    private void iWillPayByMyselfClickedListener() {
        MixpanelEvents.coverageSelected(MixpanelAnalytics.Utils.formatValue(PRIVATE), getOriginForAnalytics());
        MixpanelSuperProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(PRIVATE));
        MixpanelUserProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(PRIVATE));

        // A popup that must continue into the wizard goes there and skips both switching the user
        // to private and the close or home steps below.
        if (contextProvider.isPopupMode() && ProceedToWizardState.getInstance().isShouldRedirectToWizard()) {
            AccountUtils.proceedToWizard(contextProvider.getPage());
        } else {
            InsuranceDetails.setPrivateAndRefreshProfiles();
            if (state.isFromWizard()) {
                WizardActions.CLOSE_COVERAGE_DIALOG.post();
            } else {
                handleNavigation(HyperlinkBuilder.builder().setPrefix("home").build());
            }
        }
    }

    /**
     * Popup mode reports the host page's URL prefix; page mode reports the previous page.
     */
    private String getOriginForAnalytics() {
        if (contextProvider.isPopupMode()) {
            return contextProvider.getPage().getPageURLPrefix();
        } else {
            return MainContainer.previousPage();
        }
    }

    private void cantFindInsuranceClick() {
        // Direct-clinic mode goes home and clears the direct-clinic state instead of switching the
        // user to private.
        if (isDirectClinicMode()) {
            handleNavigation(HyperlinkBuilder.builder().setPrefix("home").build());

            DirectClinicActions.CLEAR_STATE.post();
            return;
        }
        iWillPayByMyselfClickedListener();
    }

    /**
     * Has effect only in popup mode. With no company the popup just closes; with a company it
     * returns to the insurer list by selecting company 0.
     */
    private void topBackArrowClickAction() {
        if (contextProvider.isPopupMode()) {
            if (state.getCompanyId() == 0) {
                handleNavigation(null);
            } else {
                idFieldChangedListener(COMPANY, String.valueOf(0));
            }
        }
    }

    /**
     * Only company or policy-number changes rebuild the form; changes to other fields are ignored
     * here.
     */
    private void idFieldChangedListener(InsuranceIdFieldsEnum idField, String value) {
        boolean isCompanyIdChanged = idField == COMPANY;
        if (isCompanyIdChanged || idField == POLICY_NUMBER) {
            if (isCompanyIdChanged) {
                // A null value becomes 0. A non-numeric value makes Integer.parseInt throw, and
                // virtual companies are stored as their parent.
                final int companyId =
                        getCompanyIdIfVirtualCompany(Integer.parseInt(Optional.ofNullable(value).orElse("0")));
                state.setCompanyId(companyId);
                view.setIdFieldViewValue(InsuranceIdFieldsEnum.COMPANY, String.valueOf(companyId));
            }
            // Drops any external pattern, since it belonged to the previous insurer or policy.
            state.setExternalPattern(false);
            view.updateExtras(false);
            configure();
            // Coverage analytics fire for a company change only when a real company is left
            // selected, not when the selection is cleared to 0.
            if (isCompanyIdChanged && state.getCompanyId() != 0) {
                String coverageValue = String.valueOf(state.getCompanyId());
                MixpanelEvents.coverageSelected(coverageValue, getOriginForAnalytics());
                MixpanelSuperProperty.COVERAGE.set(coverageValue);
                setupInitialAnalyticData();
            }
        }
    }

    /**
     * In popup mode the popup is always closed first; a null link builder means close without
     * navigating.
     */
    @Override
    public void handleNavigation(HyperlinkBuilder linkBuilder) {
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }

        if (linkBuilder != null) {
            router.doHyperlink(linkBuilder);
        }
    }

    /**
     * The rules are suppliers evaluated when the view refreshes. Company 0 shows the picker
     * (cards, can't-find warning, private button), while any other id shows the logo, form and add
     * button.
     */
    @Override
    public void setupElementsVisibilityRules() {
        contextProvider.setElementRule(AddCoverageElementsEnum.TOP_GROUP, VISIBLE, () -> contextProvider.isPopupMode() || state.getCompanyId() != 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.TOP_BACK_ARROW_BUTTON, VISIBLE,
                () -> contextProvider.isPopupMode() && (state.getCompanyId() != 0 || !InsuranceDetails.getSortedPolicies().isEmpty()));
        contextProvider.setElementRule(AddCoverageElementsEnum.TOP_CLOSE_BUTTON, VISIBLE, () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(AddCoverageElementsEnum.LOGO, VISIBLE, () -> state.getCompanyId() != 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.TITLE_LABEL, VISIBLE, () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(AddCoverageElementsEnum.SUBTITLE_LABEL, VISIBLE, () -> !contextProvider.isPopupMode() && state.getCompanyId() == 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.BOTTOM_GROUP, VISIBLE, () -> state.getCompanyId() != 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.TOP_NAVIGATOR_BAR, VISIBLE, () -> !contextProvider.isPopupMode());
        // The private-pay button is hidden inside the wizard, in direct-clinic mode, when the URL
        // has an "add" key, or once a company is picked.
        contextProvider.setElementRule(AddCoverageElementsEnum.I_WILL_PAY_BY_MYSELF_BUTTON, VISIBLE, () ->
                !state.isFromWizard() && !isDirectClinicMode() && !state.getCurrentUrl().containsKey("add") && state.getCompanyId() == 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.INSURER_CARD, VISIBLE, () -> state.getCompanyId() == 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.CANT_FIND_INSURANCE_WARNING_GROUP, VISIBLE, () -> state.getCompanyId() == 0);
        contextProvider.setElementRule(AddCoverageElementsEnum.ADD_COVERAGE_BUTTON, VISIBLE, () -> state.getCompanyId() != 0);
    }

    @Override
    public void setupElementsDisabledRules() {
        // The company combo locks when the URL fixes the company or asks for prefill; the policy
        // editor locks when the URL fixes the policy number.
        contextProvider.setElementRule(AddCoverageElementsEnum.COMPANY_COMBO, DISABLED,
                () -> MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY) != null || isCompanyFieldPrefilled());
        contextProvider.setElementRule(AddCoverageElementsEnum.POLICY_NUMBER_EDITOR, DISABLED,
                () -> MainContainer.parameter(InsuranceIdFieldsEnum.POLICY_NUMBER) != null);
    }

    private boolean isCompanyFieldPrefilled() {
        // Prefill is signalled only by the presence of a "prefill" key in the current URL,
        // whatever its value.
        return state.getCurrentUrl().containsKey("prefill");
    }

    private boolean isDirectClinicMode() {
        return DirectClinicState.getInstance().isDirectClinicMode();
    }

    /**
     * Restores company and policy number from the action and rebuilds the form. A company id of -1
     * switches the view extras on.
     */
    private void setupAddCoverageForTranslation(SetupAddCoverageForTranslationAction action) {
        state.setCompanyId(action.getCompanyId());
        view.setIdFieldViewValue(InsuranceIdFieldsEnum.COMPANY, String.valueOf(action.getCompanyId()));
        view.setPolicyNumberValue(action.getPolicyNumber());
        view.updateExtras(action.getCompanyId() == -1);
        configure();
    }

    /**
     * Rebuilds the combo and cards from the current company list, as prepare does, without
     * resetting state.
     */
    private void updateSelectCoverageCombo() {
        view.prepare();
        Map<Integer, String> companyComboValues = getCompanyComboValues();
        view.updateSelectCoverageCombo(companyComboValues);
        addInsurerCards(companyComboValues);
    }

    /**
     * Narrows the combo to the one insurer from the action and fills its id and policy number. An
     * unknown insurer leaves the view prepared but empty.
     */
    private void updateSelectCoverageComboBranding(UpdateSelectCoverageComboBrandingAction action) {
        view.prepare();
        final InsuranceCompanyClientDto insuranceCompanyClient = InsuranceDetails.findCompanyByCompanyId(action.getInsurerId());
        if (insuranceCompanyClient != null) {
            view.updateSelectCoverageCombo(
                    Collections.singletonMap(
                            insuranceCompanyClient.getCompanyId(), InsuranceDetails.localizeCompanyName(insuranceCompanyClient)));
            view.setIdFieldViewValue(InsuranceIdFieldsEnum.COMPANY, String.valueOf(action.getInsurerId()));
            view.setPolicyNumberValue(action.getPolicyNumber());
        }
    }

    /**
     * A LinkedHashMap keeps the sorted company order for both the combo and the cards. Companies
     * the coverage-combo check rejects for the current mode are skipped.
     */
    private Map<Integer, String> getCompanyComboValues() {
        final Map<Integer, String> items = new LinkedHashMap<>();

        for (final InsuranceCompanyClientDto company: InsuranceDetails.sortCompanies(
                InsuranceDetails.allCompaniesWithAllowedPolicyCreation())) {
            if (!InsuranceDetails.isValidCompanyForCoverageCombo(company, DirectClinicState.getInstance().isDirectClinicMode())) {
                continue;
            }

            StringBuilder name = new StringBuilder();
            boolean isNotDirectlySelectable =
                    !InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.DIRECTLY_SELECTABLE);
            // Customer support sees a CS-only prefix on companies that users cannot select
            // directly and an id suffix on every entry, so a company "X" with id 42 becomes the
            // prefix, then "X (42)".
            if (isNotDirectlySelectable && User.isCustomerSupport()) {
                name.append(XVL.formatter.format(Support.CS_ONLY)).append(" ");
            }
            if (isDirectClinicMode()) {
                String localizedCompanyName =
                        InsuranceDetails.localizeCompany(company, CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC);
                name.append(localizedCompanyName == null
                        ? InsuranceDetails.localizeCompanyName(company) //Fall back if no localization found
                        : localizedCompanyName);
            } else {
                name.append(InsuranceDetails.localizeCompanyName(company));
            }
            if (User.isCustomerSupport()) {
                name.append(" ")
                        .append("(").append(company.getCompanyId()).append(")");
            }

            items.put(company.getCompanyId(), name.toString());
        }
        return items;
    }

    private Integer getPackage() {
        // The package URL parameter selects package-specific wording in the localized insurer
        // messages.
        return MainContainer.parameterInt(InsuranceIdFieldsEnum.PACKAGE);
    }
}
