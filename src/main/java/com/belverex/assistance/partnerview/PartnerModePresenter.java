/*
 * Drives the partner view of the assistance page by registering handlers for posted actions,
 * reading and writing the singleton shared context, and calling the view and REST services. update
 * checks the query grant, fetches initial partner data when the cached subscriber or data is
 * missing or stale, and then updateView fills the company combo, logo and policy number before
 * loading the policy. setView must be called before any handler runs, because most paths use the
 * view. Saving fills a policy from the view and coverage fields, sends it, then routes to the link
 * page.
 */
package com.belverex.assistance.partnerview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.assistance.actions.AssistanceActions;
import com.belverex.assistance.actions.ChangeAccessExistingPolicyLinkBtnAction;
import com.belverex.assistance.actions.ConfigureViewByPreferencesAction;
import com.belverex.assistance.actions.LoadPolicyFromDbAction;
import com.belverex.assistance.actions.RedirectToLinkPageAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.ConfigureCoverageFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.DisableContactDetailFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.FillPolicyByCoverageFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.LoadPolicyDataAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.SetCoverageFieldsVisibilityAction;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.common.PreparedContainerRouter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.Assistance;
import com.belverex.language.AssistanceTabs;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.PolicyStatus;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Most private methods here are reached through the action handlers registered in onLoadModule.
 */
public class PartnerModePresenter implements BaseMvp.Presenter<PartnerModeView> {

    /**
     * URL parameter keys; the company key has the same value as the one declared on the
     * controller.
     */
    public static final String PREFIX_ID_COMPANY = "company";
    public static final String PREFIX_POLICY_NUMBER = "number";
    public static final String COVERAGE = "coverage";

    private final Page page;
    private final AssistanceSharedContext context;
    /**
     * Assigned by setView and null until then.
     */
    private PartnerModeView view;

    public PartnerModePresenter(Page page) {
        this.page = page;
        this.context = AssistanceSharedContext.getInstance();
    }

    /**
     * Handler for RedirectToLinkPageAction; it routes without the modified flag.
     */
    private void redirectToLinkPage(RedirectToLinkPageAction action) {
        redirectToLinkPage(action.getPolicy(), false);
    }

    /**
     * Routes to the partner-link container with the policy's email as send-to, its preferred link
     * as data and the selected company id. A null policy makes this a no-op, and only the call
     * after a save adds the modified parameter.
     */
    private void redirectToLinkPage(InsurancePolicyWithPeopleDto policy, boolean isNewOrModified) {
        if (policy == null) {
            return;
        }
        PreparedContainerRouter controllerLinkTo = new PreparedContainerRouter("partner-link").setContainer(XVL.screen.getContainer());
        controllerLinkTo.setParams("send-to", policy.getEmail());
        controllerLinkTo.setParams("data", policy.getPreferredLink());
        controllerLinkTo.setParams(PREFIX_ID_COMPANY, Integer.toString(context.getSelectedCompanyId()));
        if (isNewOrModified) {
            controllerLinkTo.setParams("modified");
        }
        controllerLinkTo.go();
    }

    private void loadPolicyFromDbAction(LoadPolicyFromDbAction action) {
        // The policy number is upper-cased before the lookup; the other filters are passed as
        // null.
        RestController.getPolicies(action.getPolicyNumber().toUpperCase(), null, null, null,
                new RestController.Callback<List<InsurancePolicyWithPeopleDto>>() {
                    @Override
                    public void result(List<InsurancePolicyWithPeopleDto> objects) {
                        int selectedCompanyId = context.getSelectedCompanyId();
                        // Keeps only the first returned policy whose company matches the selected
                        // one. For example, with results for companies 3 and 7 and company 7
                        // selected, the company-7 entry is stored. An empty or null list, or no
                        // match, stores null.
                        InsurancePolicyWithPeopleDto office = !CollectionUtils.isEmpty(objects) ? objects.stream()
                                .filter(p -> p.getCompanyId() == selectedCompanyId)
                                .findFirst()
                                .orElse(null)
                                : null;

                        context.setPolicy(office);
                        // Resets the existing-link access state to false before the policy is
                        // loaded.
                        view.accessControlExistLink(false);
                        loadPolicy();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> params) {
                        // A failure only shows the server message; the context policy is left
                        // unchanged.
                        Dialog.create(errorMessage);
                    }
                });
    }

    /**
     * For an existing policy, records its id and asks for history data. For a new one, clears the
     * history and stops with a dialog if the user lacks the create grant for the selected company.
     * Otherwise it writes the company and policy number into the stored URL parameters, reloads
     * coverage fields, refreshes the tabs and rebuilds the view.
     */
    private void loadPolicy() {
        if (!context.isNewPolicy()) {
            context.setSelectedPolicyId(context.getPolicy().getPolicyId());
            if (!context.isNewPolicy()) {
                // Clears the cached phone contact methods before the history data is reloaded.
                context.setPhoneContactMethods("");
                AssistanceActions.LOAD_ADDITIONAL_DATA_FOR_HISTORY.post();
            }
        } else {
            AssistanceActions.CLEAR_APPOINTMENT_HISTORY.post();
            AssistanceActions.DRAW_EMPTY_APPOINTMENT_HISTORY.post();
            final boolean isMayCreateNewPolicies = UserDetails.hasGrant(GrantEnum.CREATE_POLICY, context.getSelectedCompanyId());
            if (!isMayCreateNewPolicies) {
                Dialog.create(Assistance.CANNOT_CREATE_NEW_POLICIES);
                return;
            }
        }

        // The company id and the number currently typed in the view are put into the parameter map
        // held by the context.
        Map<String, String> params = context.getUrlParamsMap();
        params.put(PREFIX_ID_COMPANY, Integer.toString(context.getSelectedCompanyId()));
        params.put(PREFIX_POLICY_NUMBER, view.getPolicyNumber());
        loadPolicyFields(context.getPolicy());
        view.updateTabsView();
        rebuild();
    }

    /**
     * Resets and reconfigures the coverage fields through posted actions in a fixed order: clean,
     * end date, start date, package type, read-only state. It then posts link-based contact
     * details for a null policy, or the policy's own data otherwise.
     */
    private void loadPolicyFields(InsurancePolicyWithPeopleDto policy) {
        CoverageDetailsActions.CLEAN_FIELDS.post();
        CoverageDetailsActions.CONFIGURE_END_DATE.post();
        CoverageDetailsActions.CONFIGURE_START_DATE.post();
        CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE.post();
        new DisableContactDetailFieldsAction(context.isReadOnly()).post();
        if (policy == null) {
            CoverageDetailsActions.CONFIGURE_CONTACT_DETAILS_BY_LINK.post();
        } else {
            new LoadPolicyDataAction(policy).post();
        }
    }

    /**
     * Fetches the initial partner data and stores it, with the current subscriber id, in the
     * context so that update can skip this fetch next time. It then reconfigures the package type
     * and runs the callback when one is given.
     */
    private void loadInitialPartnerData(Runnable callback) {
        RestController.getInitialPartnerData(partnerData -> {
            context.setInitialPartnerDataDto(partnerData);
            CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE.post();
            context.setSubscriberId(UserDetails.subscriberId());
            Objects.nonNull(callback);
            if (callback != null) {
                callback.run();
            }
        });
    }

    /**
     * Sends a lost-patient recovery event at most once until the flag is reset. It is skipped when
     * the flag is already set, when no company is selected, or when the company's setting is
     * NEVER. The event carries the subscriber as initiator, the selected policy id as reference
     * number and the phone contact methods as response number.
     */
    private void createLostPatientEvent() {
        if (!context.isLostPatientEventCreated()) {
            InsuranceCompanyClientDto company = context.getSelectedCompany();
            if (company == null || company.getContactLostPatient() == ContactLostPatient.NEVER) {
                return;
            }
            EventDto event = new EventDto();
            event.setInitiatorId(UserDetails.subscriberId());
            event.setType(EventTypeEnum.LOST_PATIENT_RECOVERY);
            event.setReferenceNumber(String.valueOf(context.getSelectedPolicyId()));
            event.setResponseNumber(StringUtils.valueOf(context.getPhoneContactMethods()));
            // The result is ignored, and the flag is set right after the request is sent rather
            // than when it succeeds.
            RestController.createEvent(event, result -> {});
            context.setLostPatientEventCreated(true);
        }
    }

    private void accessControlExistLink(ChangeAccessExistingPolicyLinkBtnAction action) {
        view.accessControlExistLink(action.isDisabledRedirect());
    }

    private void rebuild() {
        view.rebuild();
    }

    private void resize() {
        view.resize();
    }

    /**
     * Sets the existing-policy link access from whether the form differs from the loaded policy.
     */
    private void controlOnChangeField() {
        view.accessControlExistLink(policyChanged());
    }

    /**
     * Builds a fresh policy from the current view and coverage fields and compares it with the
     * stored one. A new policy never counts as changed, while a missing start or end date always
     * does. Excess fee, package type and currency are compared with !=, contact details against
     * the context's email and phone, and beneficiaries by count and names.
     */
    private boolean policyChanged() {
        if (context.isNewPolicy()) {
            return false;
        }
        InsurancePolicyWithPeopleDto policy = context.getPolicy();
        InsurancePolicyWithPeopleDto newPolicy = new InsurancePolicyWithPeopleDto();
        fillPolicy(newPolicy, true);
        return newPolicy.getStartDate() == null || newPolicy.getEndDate() == null
                || policy.getStartDate().compareTo(newPolicy.getStartDate()) != 0
                || policy.getEndDate().compareTo(newPolicy.getEndDate()) != 0
                || policy.getExcessFee() != newPolicy.getExcessFee()
                || policy.getPackageType() != newPolicy.getPackageType()
                || policy.getExcessCurrency() != newPolicy.getExcessCurrency()
                || contactDetailsChanged(policy)
                || beneficiariesChanged(policy, newPolicy);
    }

    /**
     * Compares the policy's email and phone with the values held in the context; Objects.equals
     * treats two nulls as equal.
     */
    public boolean contactDetailsChanged(InsurancePolicyWithPeopleDto policy) {
        return !Objects.equals(policy.getEmail(), context.getEmail())
                || !Objects.equals(policy.getPhone(), context.getPhoneNumber());
    }

    /**
     * Counts only non-cancelled old people against the new list. For example, three old people
     * with one cancelled against two new people passes the count check. After that, any new person
     * with id 0 or any name difference counts as a change.
     */
    public boolean beneficiariesChanged(InsurancePolicyWithPeopleDto oldPolicy, InsurancePolicyWithPeopleDto newPolicy) {
        if (context.isNewPolicy()) {
            return false;
        }
        if (newPolicy.getPeople().size() != oldPolicy.getPeople().stream().filter(p -> p.getStatus() != PolicyStatus.CANCELLED).count()) {
            return true;
        }
        return newPolicy.getPeople().stream().anyMatch(p -> p.getPersonId() == 0) || policyPeopleChanged(oldPolicy.getPeople(), newPolicy.getPeople());
    }

    /**
     * For each non-cancelled old person, looks up the new person with the same id. A missing
     * match, or a different first or last name, means a change.
     */
    private boolean policyPeopleChanged(List<PersonDto> oldPeople, List<PersonDto> newPeople) {
        for(PersonDto person : oldPeople) {
            if (person.getStatus() == PolicyStatus.CANCELLED) {
                continue;
            }
            PersonDto newPerson = newPeople.stream().filter(b -> person.getPersonId() == b.getPersonId())
                    .findFirst().orElse(null);
            if (newPerson == null) {
                return true;
            }
            if (!person.getFirstName().equals(newPerson.getFirstName())
                    || !person.getLastName().equals(newPerson.getLastName())) {
                return true;
            }
        }
        return false;
    }

    private void validateBeforeSavePolicy() {
        view.validateBeforeSavePolicy();
    }

    /**
     * Reuses the stored policy when it exists and a new object otherwise, fills it from the form,
     * marks it as touched by assistance with policy pull skipped, and saves it as a one-element
     * list.
     */
    private void savePolicy() {
        InsurancePolicyWithPeopleDto policy;
        if(!context.isNewPolicy()) {
            policy = context.getPolicy();
        } else {
            policy = new InsurancePolicyWithPeopleDto();
        }
        fillPolicy(policy, context.isNewPolicy());
        policy.setTouchedByAssistance(true);
        policy.setSkipPolicyPull(true);
        RestController.savePolicies(Collections.singletonList(policy), new RestController.Callback<List<InsurancePolicyWithPeopleDto>>() {
            @Override
            public void result(List<InsurancePolicyWithPeopleDto> policies) {
                // Only the first returned policy is used. Its id becomes the selected one before
                // the event is built, so the lost-patient event references the saved policy.
                context.setSelectedPolicyId(policies.get(0).getPolicyId());
                // Refreshes the phone contact methods before createLostPatientEvent reads them for
                // the response number.
                CoverageDetailsActions.SET_PHONE_CONTACT_METHOD.post();
                // Clearing the flag first lets createLostPatientEvent send a new event for this
                // save.
                context.setLostPatientEventCreated(false);
                createLostPatientEvent();
                CoverageDetailsActions.CLEAN_FIELDS.post();
                // Passes true so the route carries the modified parameter.
                redirectToLinkPage(policies.get(0), true);
            }

            @Override
            public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> params) {
                // Package-type errors are shown from the error value itself; every other error
                // shows the server message.
                switch (error) {
                    case PACKAGE_TYPE_NOT_DEFINED:
                    case PACKAGE_CANNOT_BE_CHANGED:
                        Dialog.create(error);
                        break;
                    default:
                        Dialog.create(errorMessage);
                }
            }
        });
    }

    /**
     * Without the query grant, the user is sent home and logged out once the dialog completes. A
     * company change made on the availability page clears the context first.
     */
    public void update(Map<String, String> params) {
        if (!UserDetails.hasGrant(GrantEnum.QUERY_POLICY)) {
            XVL.screen.getContainer().hyperlink("home");
            Dialog.create(Assistance.ACCOUNT_NOT_ACTIVATED_ERROR_MESSAGE).then(() -> User.logout(false, page));
            return;
        }
        if (companyChangedOnAvailabilityPage()) {
            resetCompany();
        }

        int subscriberId = context.getSubscriberId();
        // Re-fetches when no subscriber is cached, the cached one is not the current user, or the
        // data is missing. A cleared subscriber of 0 always triggers the fetch, and updateView
        // then waits in the callback.
        if (subscriberId == 0 || subscriberId != UserDetails.subscriberId() || Objects.isNull(context.getInitialPartnerDataDto())) {
            loadInitialPartnerData(() -> updateView(params));
        } else {
            updateView(params);
        }
    }

    /**
     * The full load runs only once per page opening, because it clears the opened flag at its end.
     * An existing policy is loaded directly. A new one with both company and number in the URL is
     * looked up from the database, and otherwise the view is just rebuilt.
     */
    private void updateView(Map<String, String> params) {
        if (context.isPageOpened()) {
            context.setUrlParamsMap(params);
            loadCompanyCombo();
            showLogoCompanyById();
            loadPolicyNumber();
            Map<String, String> urlParamsMap = context.getUrlParamsMap();
            if (!context.isNewPolicy()) {
                loadPolicy();
            } else if (urlParamsMap.containsKey(PREFIX_ID_COMPANY) && urlParamsMap.containsKey(PREFIX_POLICY_NUMBER)) {
                new LoadPolicyFromDbAction(urlParamsMap.get(PREFIX_POLICY_NUMBER)).post();
            } else {
                rebuild();
            }
            context.setPageOpened(false);
        }

        // When the stored parameters differ from the incoming ones, the URL is rewritten to the
        // stored ones.
        if (!context.getUrlParamsMap().equals(params)) {
            updateUrlParams();
        }
        AssistanceActions.SET_AVAILABILITY_BUTTON_VISIBILITY.post();
    }

    /**
     * Keeps the selected company id across the context clear and restores it in the combo, while
     * the policy number is emptied.
     */
    private void resetCompany() {
        int oldCompanyId = context.getSelectedCompanyId();
        context.clear();
        view.setValueToCompanyCombo(oldCompanyId);
        view.setPolicyNumber(null);
        view.rebuild();
    }

    /**
     * True only when a previous company was recorded and differs from the current one. For
     * example, previous 4 with 9 selected gives true, and previous 0 gives false.
     */
    private boolean companyChangedOnAvailabilityPage() {
        return context.getPreviousCompanyId() != 0
                && context.getPreviousCompanyId() != context.getSelectedCompanyId();
    }

    /**
     * Routes back to partner-mode carrying every stored URL parameter.
     */
    private void updateUrlParams() {
        PreparedContainerRouter controllerLinkTo = new PreparedContainerRouter("partner-mode").setContainer(XVL.screen.getContainer());
        context.getUrlParamsMap().forEach(controllerLinkTo::setParams);
        controllerLinkTo.go();
    }

    /**
     * The availability button is shown unless the selected company has the preference to hide
     * doctors' availability.
     */
    private void setAvailabilityButtonAlpha() {
        boolean showAvailability = !InsuranceDetails.companyPreference(context.getSelectedCompanyId(), CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE);
        view.setAvailabilityButtonAlpha(showAvailability);
    }

    /**
     * Shows the selected company's light-background logo, or clears it when there is no company or
     * no logo map.
     */
    private void showLogoCompanyById() {
        InsuranceCompanyClientDto company = context.getSelectedCompany();
        if (company == null || company.getLogos() == null) {
            view.setCompanyLogo(null);
            return;
        }
        view.setCompanyLogo(URLs.fileURL(company.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)));
    }

    /**
     * Fills the combo with the companies the user reaches through the assistance policy
     * permissions, then picks a selection. With none, the user goes to assistance history; with
     * one, it is chosen. Otherwise the link's company is preferred if the user has it, then the
     * URL company parameter, then the context's selected company.
     */
    private void loadCompanyCombo() {
        view.clearCompanyField();
        Set<Integer> companiesId = UserDetails.getAllInsuranceCompanyIds(PermissionUtils.POLICY_PERMISSIONS_ASSISTANCE_PAGE);
        for (Integer companyId : companiesId) {
            String companyName = InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(companyId));
            view.addCompanyToField(companyName, companyId);
        }

        String companyParamFromLink = context.getPolicyField(InsuranceIdFieldsEnum.COMPANY);
        if (companiesId.isEmpty()) {
            XVL.screen.getContainer().hyperlink("assistance-history");
        } else if (companiesId.size() == 1) {
            view.setValueToCompanyCombo(companiesId.iterator().next());
        } else if (companyParamFromLink != null && companiesId.contains(Integer.parseInt(companyParamFromLink))) {
            view.setValueToCompanyCombo(Integer.parseInt(companyParamFromLink));
        } else {
            Integer defaultCompanyId = getCompanyIdFromUrlParams().orElse(context.getSelectedCompanyId());
            view.setValueToCompanyCombo(defaultCompanyId);
        }
        configureTitleText();
    }

    /**
     * The field ends up with, by priority, the URL number parameter, then the link's number when
     * the company matches the link, then the stored policy's number. A new policy with none of
     * these keeps an empty field.
     */
    private void loadPolicyNumber() {
        String policyNumberValue = !context.isNewPolicy() ? context.getPolicy().getPolicyNumber() : "";
        view.setPolicyNumber(policyNumberValue);

        String policyNumberLink = context.getPolicyField(InsuranceIdFieldsEnum.POLICY_NUMBER);
        if (context.getUrlParamsMap().get(PREFIX_POLICY_NUMBER) != null) {
            view.setPolicyNumber(context.getUrlParamsMap().get(PREFIX_POLICY_NUMBER));
        } else if (context.isSameCompanyAsLink() && policyNumberLink != null) {
            view.setPolicyNumber(policyNumberLink);
        } else {
            if (!context.isNewPolicy()) {
                view.setPolicyNumber(context.getPolicy().getPolicyNumber());
            }
        }
    }

    /**
     * An empty or missing parameter yields an empty Optional; a non-numeric value makes parseInt
     * throw.
     */
    private Optional<Integer> getCompanyIdFromUrlParams() {
        String companyId = context.getUrlParamsMap().get(PREFIX_ID_COMPANY);
        if (StringUtils.isEmpty(companyId)) {
            return Optional.empty();
        } else {
            return Optional.of(Integer.parseInt(companyId));
        }
    }

    /**
     * Sets the policy details title, the coverage tab text and the policy number field name. Each
     * comes from the company's custom strings when present and from the default dictionary text
     * otherwise, and nothing changes when no company is selected.
     */
    private void configureTitleText() {
        InsuranceCompanyClientDto company = context.getSelectedCompany();
        if (company == null) {
            return;
        }
        Map<CompanyMessageEnum, String> companyStrings = PackageUtils.getStrings(company);
        String todayTitleText = formatPlaceholder(companyStrings.get(CompanyMessageEnum.POLICY_HEADER_NAME), Assistance.POLICY_DETAILS);
        view.setPolicyDetailsTitle(todayTitleText);
        String todayTabText = formatPlaceholder(companyStrings.get(CompanyMessageEnum.POLICY_HEADER_NAME), AssistanceTabs.COVERAGE_DETAILS_TAB);
        view.setCoverageDetailsTabText(todayTabText);
        String todayNameField = formatPlaceholder(companyStrings.get(CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME), Fields.POLICY_NUMBER);
        view.setPolicyNumberEntryFieldName(todayNameField);
    }

    /**
     * Upper-cases the first character of the formatted text, so "abc" becomes "Abc"; an empty text
     * would make substring throw.
     */
    private String formatPlaceholder(String placeholder, Language.Dictionary text) {
        String title = (placeholder != null)
                ? XVL.formatter.format(placeholder)
                : XVL.formatter.format(text);
        return XVL.formatter.format(title.substring(0, 1).toUpperCase() + title.substring(1));
    }

    /**
     * Without a selected company, only field visibility is set. Otherwise titles are refreshed and
     * coverage fields are configured with the stored policy's package type, or 0 when there is no
     * policy.
     */
    private void configureViewByPreferences(ConfigureViewByPreferencesAction action) {
        if (context.getSelectedCompany() == null) {
            new SetCoverageFieldsVisibilityAction(action.isVisible()).post();
            return;
        }

        configureTitleText();

        int packageType = context.getPolicy() == null ? 0 : context.getPolicy().getPackageType();
        new ConfigureCoverageFieldsAction(action.isVisible(), packageType).post();
    }

    private void configureAppointmentHistoryTabTitleText() {
        view.configureAppointmentHistoryTabTitleText();
    }


    /**
     * Lets the view write its fields into the given policy, then posts an action so the coverage
     * fields fill their part. The context parameter here is that policy, not the shared context.
     */
    private void fillPolicy(InsurancePolicyWithPeopleDto context, boolean isNewPolicy) {
        view.fillPolicy(context);
        new FillPolicyByCoverageFieldsAction(context, isNewPolicy).post();
    }

    /**
     * Copies the form into the policy, which is stored in the context only when it has a company
     * id and a policy number. The current company is then recorded as previous so update can
     * detect a company change made on the availability page.
     */
    private void redirect() {
        InsurancePolicyWithPeopleDto policy;
        if(!context.isNewPolicy()) {
            policy = context.getPolicy();
        } else {
            policy = new InsurancePolicyWithPeopleDto();
        }

        fillPolicy(policy, context.isNewPolicy());

        if (policy.getCompanyId() != 0 && StringUtils.isNotEmpty(policy.getPolicyNumber())) {
            context.setPolicy(policy);
        }

        context.setPreviousCompanyId(context.getSelectedCompanyId());
    }

    @Override
    public void setView(PartnerModeView view) {
        this.view = view;
    }

    /**
     * Action classes pass their action object to the handler; the other actions call no-argument
     * methods.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(RedirectToLinkPageAction.class, this::redirectToLinkPage);
        registerActionHandler(LoadPolicyFromDbAction.class, this::loadPolicyFromDbAction);
        // Creation notifications trigger the lost-patient event, which its flag limits to one per
        // reset.
        registerActionHandler(Notifications.CREATE_EVENT, this::createLostPatientEvent);
        registerActionHandler(AssistanceActions.RESIZE_VIEW, this::resize);
        registerActionHandler(ChangeAccessExistingPolicyLinkBtnAction.class, this::accessControlExistLink);
        registerActionHandler(ConfigureViewByPreferencesAction.class, this::configureViewByPreferences);
        registerActionHandler(AssistanceActions.CHECK_EXISTING_POLICY_CHANGED, this::controlOnChangeField);
        registerActionHandler(AssistanceActions.VALIDATE_BEFORE_SAVE, this::validateBeforeSavePolicy);
        registerActionHandler(AssistanceActions.SAVE_POLICY, this::savePolicy);
        registerActionHandler(AssistanceActions.SET_AVAILABILITY_BUTTON_VISIBILITY, this::setAvailabilityButtonAlpha);
        registerActionHandler(AssistanceActions.SHOW_COMPANY_LOGO, this::showLogoCompanyById);
        registerActionHandler(AssistanceActions.CONFIGURE_TITLE_TEXT, this::configureTitleText);
        registerActionHandler(AssistanceActions.UPDATE_APPOINTMENT_HISTORY_TAB_TEXT, this::configureAppointmentHistoryTabTitleText);
        registerActionHandler(AssistanceActions.REDIRECT, this::redirect);
    }
}
