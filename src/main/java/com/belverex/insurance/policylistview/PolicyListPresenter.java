/*
 * Fills the policy list with one record per visible insured policy and handles what happens when
 * one is chosen. configure walks the sorted policies and skips those that must stay hidden. For
 * each remaining policy it builds the name, company logo URL, optional date line and a click
 * handler, hands them to the view, and repaints at the end. A click stores the policy as current,
 * then either routes to patient entry in direct-clinic mode or passes the policy to the callback
 * held in PolicyListState; after that it clears that state and records analytics. Notifications
 * registered in onLoadModule drive navigation, adding coverage, view refresh and state cleanup.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.insurance.policylistview.action.PolicyListActions;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.FileType;
import com.belverex.language.Home;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Objects;

public class PolicyListPresenter implements BaseMvp.Presenter<PolicyListView>, AccountWorkflowPresenterLogic {
    private PolicyListView view;
    private final AccountManagementContextProvider<PolicyListElementsEnum> contextProvider;
    private final PageRouter router;
    private final PolicyListState state;

    public PolicyListPresenter(AccountManagementContextProvider<PolicyListElementsEnum> contextProvider, PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        state = PolicyListState.getInstance();

    }

    @Override
    public void setView(PolicyListView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // The presenter responds only while the shared mode equals the mode its context provider
        // was built for, which PolicyListController sets to the policy list page.
        return contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        registerActionHandler(PolicyListActions.ADD_NEW_COVERAGE_CLICK, this::addCoverageAction);
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
        // Cleanup drops only the stored selection callback; the wizard flag lives in the shared
        // account-management state.
        registerActionHandler(AccountManagementActions.CLEAN_UP_DATA, () -> state.clear());
    }

    private void addCoverageAction() {
        // Inside the wizard, adding coverage opens a popup over the current page instead of
        // routing to the policy add link.
        if(state.isFromWizard()) {
            AccountManagementController.show(AccountManagementViewModeEnum.ADD_COVERAGE_POPUP, contextProvider.getPage());
        } else {
            handleNavigation(HyperlinkBuilder
                    .builder()
                    .setPrefix("policy")
                    .addParam("add")
                    .build());
        }
    }

    @Override
    public void handleNavigation(HyperlinkBuilder linkBuilder) {
        // Any open popup is closed first; a null link then only closes it and navigates nowhere.
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if (linkBuilder != null){
            router.doHyperlink(linkBuilder);
        }
    }

    @Override
    public void prepare() {
        view.prepare();
    }

    @Override
    public void configure() {
        for (InsurancePolicyDto policy : InsuranceDetails.getSortedPolicies()) {
            // The grouping reads as ((forced token or no private coverage or wizard) and company
            // id 0) or hidden in direct-clinic mode. A company-0 policy is listed only when none
            // of those three cases holds, and any policy the direct-clinic check flags is skipped
            // regardless.
            if (((User.isTokenForced()
                    || !InsuranceDetails.privateAvailable()
                    || state.isFromWizard())
                    && policy.getCompanyId() == 0
                    || InsuranceDetails.shouldHideCompanyWhenDirectClinicMode(policy))) {
                continue;
            }
            String policyName = ToolsForInsurance.getPolicyNameWithDistributorIfExists(policy);
            // The callback is read from the state before clear nulls it. The chosen policy is set
            // before analytics reads it back through InsuranceDetails.policy().
            Runnable runnable = () -> {
                InsuranceDetails.setPolicy(policy);
                if (DirectClinicState.getInstance().isDirectClinicMode()) {
                    handleNavigation(HyperlinkBuilder.builder().setPrefix("add-patient").build());
                } else {
                    state.getPolicySelectCallback().accept(policy);
                    AccountManagementActions.CLOSE_POPUP.post();
                }
                state.clear();
                sendAnalytics();
            };

            String policyLogoUrl = null;

            // Company 0 gets no logo; otherwise the logo is the company's light-background file,
            // resolved only when the company is found.
            if(policy.getCompanyId() != 0 && InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId()) != null) {
                policyLogoUrl = URLs.fileURL(Objects.requireNonNull(InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId())).getLogos().get(FileType.LIGHT_BACKGROUND_LOGO));
            }

            String policyDate = null;

            // The date line stays null unless shouldShowSecondLine holds.
            if (shouldShowSecondLine(policy)) {
                policyDate = getPolicyRange(policy);
            }

            view.addPolicyRecord(policyLogoUrl, policyName, policyDate, runnable, shouldPolicyCardBeDisabled(policy));
        }
        view.repaint();
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    /**
     * In the wizard, policies that have not started or have ended are shown but cannot be chosen;
     * outside it every card is enabled.
     */
    private boolean shouldPolicyCardBeDisabled(InsurancePolicyDto policyDto) {
        return state.isFromWizard() && (InsuranceDetails.isFuturePolicy(policyDto) || InsuranceDetails.isExpiredPolicy(policyDto));
    }

    /**
     * Builds the second line by checking branches in order. Active policies whose company
     * preference marks dates unknown show the policy number, other active ones show start to end
     * dates, and either adds the patient's full name when exactly one active person is listed.
     * Expired policies show the expired text, dates-unknown future ones the future text, and
     * anything else the start date. For example, an active policy with known dates and one person
     * gives "start - end, name".
     */
    private String getPolicyRange(InsurancePolicyDto policy) {
        String policyDate;
        if (InsuranceDetails.companyPreference(policy.getCompanyId(), policy.getPackageType(), CompanyPreferenceEnum.POLICY_DATES_UNKNOWN) && InsuranceDetails.isActivePolicy(policy)) {
            if (hasOneActivePerson(policy)) {
                PersonDto person = InsuranceDetails.policyPeople(policy, true).get(0);
                policyDate = XVL.formatter.format("{0}, {1}", policy.getPolicyNumber(),
                        InsuranceDetails.getFullPatientsName(person));
            } else {
                policyDate = policy.getPolicyNumber();
            }
        } else if (InsuranceDetails.isActivePolicy(policy)) {
            if (hasOneActivePerson(policy)) {
                PersonDto person = InsuranceDetails.policyPeople(policy, true).get(0);
                policyDate = XVL.formatter.format("{0} - {1}, {2}",
                        XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL),
                        XVL.formatter.fromDate(policy.getEndDate(), BaseFormatter.DateFormat.FULL),
                        InsuranceDetails.getFullPatientsName(person));
            } else {
                policyDate = XVL.formatter.format("{0} - {1}",
                        XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL),
                        XVL.formatter.fromDate(policy.getEndDate(), BaseFormatter.DateFormat.FULL));
            }
        } else if(InsuranceDetails.isExpiredPolicy(policy)) {
            policyDate = XVL.formatter.format(Home.EXPIRED_POLICY);
        } else if(InsuranceDetails.companyPreference(policy.getCompanyId(), policy.getPackageType(), CompanyPreferenceEnum.POLICY_DATES_UNKNOWN) && InsuranceDetails.isFuturePolicy(policy)) {
            policyDate = XVL.formatter.format(Home.FUTURE_POLICY);
        } else {
            policyDate = XVL.formatter.format(Home.POLICY_STARTS_ON,
                    XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL));
        }

        return policyDate;
    }

    /**
     * With no current policy the coverage value falls back to the private beneficiary label;
     * otherwise it is the company id as text.
     */
    private void sendAnalytics() {
        InsurancePolicyDto selectedPolicy = InsuranceDetails.policy();
        String coverage = selectedPolicy != null ? String.valueOf(selectedPolicy.getCompanyId()) : BeneficiaryType.PRIVATE.english();

        MixpanelUserProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(coverage));
        MixpanelSuperProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(coverage));
        // The patient count uses the same policyPeople(policy, true) list that hasOneActivePerson
        // checks.
        MixpanelSuperProperty.PATIENTS_UNDER_CURRENT_COVERAGE.set(InsuranceDetails.policyPeople(selectedPolicy, true).size());
    }

    /**
     * True when the policy is future or expired, or when it shares its company with another live
     * policy, so that same-company entries can be told apart by their dates.
     */
    private boolean shouldShowSecondLine(InsurancePolicyDto policy) {
        return isContainMoreOneActivePolicyWithSameCompany(policy)
                || InsuranceDetails.isFuturePolicy(policy)
                || InsuranceDetails.isExpiredPolicy(policy);
    }

    /**
     * A cancelled policy, or one absent from the sorted list, never counts. Otherwise there must
     * be another policy of the same company whose corporate name matches, with both null counting
     * as a match; neither may be cancelled, and both must be active or starting soon. Example: two
     * active company-5 policies without corporate names give true, but if one has a corporate name
     * and the other has none, the result is false.
     */
    private boolean isContainMoreOneActivePolicyWithSameCompany(InsurancePolicyDto insurancePolicyDto) {
        List<InsurancePolicyDto> sortedPolicies = InsuranceDetails.getSortedPolicies();
        if (insurancePolicyDto.getStatus() == PolicyStatus.CANCELLED || insurancePolicyDto.getUseStatus() == PolicyStatus.CANCELLED) {
            return false;
        }

        if (!sortedPolicies.contains(insurancePolicyDto)) {
            return false;
        }

        for(InsurancePolicyDto policy : sortedPolicies) {
            // Comparing policy ids skips the policy itself, since the loop also visits it.
            boolean isDifferentPolicyWithSameCompany = insurancePolicyDto.getPolicyId() != policy.getPolicyId() && insurancePolicyDto.getCompanyId() == policy.getCompanyId();

            boolean isDifferentPolicyWithSameCorporateName = insurancePolicyDto.getCorporateName() != null
                    && policy.getCorporateName() != null
                    && Objects.equals(insurancePolicyDto.getCorporateName(), policy.getCorporateName());

            boolean isDifferentPolicyWithoutCorporateName = insurancePolicyDto.getCorporateName() == null && policy.getCorporateName() == null;


            if(isDifferentPolicyWithSameCompany
                    && (isDifferentPolicyWithSameCorporateName
                    || isDifferentPolicyWithoutCorporateName)

                    && policy.getStatus() != PolicyStatus.CANCELLED
                    && policy.getUseStatus() != PolicyStatus.CANCELLED

                    && isActiveOrFuturePolicyWhichSoonBeActive(insurancePolicyDto)
                    && isActiveOrFuturePolicyWhichSoonBeActive(policy)) {
                return true;
            }
        }
        return false;
    }

    /**
     * && binds tighter than ||, so this means active, or future with a start date equal by epoch
     * day to getCurrentDate(1) or getCurrentDate(2).
     */
    private boolean isActiveOrFuturePolicyWhichSoonBeActive(InsurancePolicyDto policy) {
        return InsuranceDetails.isActivePolicy(policy)
                || InsuranceDetails.isFuturePolicy(policy)
                && (policy.getStartDate().toEpochDay() == XVL.device.getCurrentDate(1).toEpochDay()
                || policy.getStartDate().toEpochDay() == XVL.device.getCurrentDate(2).toEpochDay());
    }

    private boolean hasOneActivePerson(InsurancePolicyDto policy) {
        // Exactly one entry in policyPeople(policy, true), the same list used for the patient name
        // and the analytics count.
        return InsuranceDetails.policyPeople(policy, true).size() == 1;
    }

    @Override
    public void setupElementsVisibilityRules() {
        // Popup mode shows the top group, close button and title; a full page shows the navigator
        // bar instead, and the add-coverage button is always visible.
        contextProvider.setElementRule(PolicyListElementsEnum.TOP_GROUP, RuleType.VISIBLE, () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(PolicyListElementsEnum.TOP_CLOSE_BUTTON, RuleType.VISIBLE, () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(PolicyListElementsEnum.TITLE_LABEL, RuleType.VISIBLE, () -> contextProvider.isPopupMode());
        contextProvider.setElementRule(PolicyListElementsEnum.ADD_NEW_COVERAGE_BUTTON, RuleType.VISIBLE, () -> true);
        contextProvider.setElementRule(PolicyListElementsEnum.TOP_NAVIGATOR_BAR, RuleType.VISIBLE, () -> !contextProvider.isPopupMode());
    }

}
