/*
 * Builds the text and visibility for the policy and patient dropdowns from the static
 * InsuranceDetails and UserDetails state. It registers a visibility rule for the policy dropdown
 * with the context provider, and it refreshes the view only when the UPDATE_POLICY_DROPDOWN action
 * fires. A refresh pushes the border colours, the policy label and the patient label, then asks
 * the view to reapply visibility. setView must be called before that action fires, because update
 * dereferences view. Resolving the policy label may auto-select a person, and the patient label
 * then reflects that choice.
 */
package com.belverex.home.homeview.patientview.policydropdownview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

public class PolicyDropdownPresenter implements BaseMvp.Presenter<PolicyDropdownView> {

    private final HomeContextProvider homeContextProvider;

    private PolicyDropdownView view;

    public PolicyDropdownPresenter(HomeContextProvider homeContextProvider) {
        this.homeContextProvider = homeContextProvider;
        // The rule is given a method reference rather than a value, so it reads the current data
        // each time the provider evaluates it.
        setuElementsVisibilityRules();
    }

    private void setuElementsVisibilityRules() {
        homeContextProvider.setElementRule(HomePatientElementsEnum.POLICY_SELECTION, RuleType.VISIBLE, this::isShowPolicyDropdown);
    }

    /**
     * The dropdown is shown when there is no affiliate and the token is not forced, or when more
     * than one sorted policy exists. For example, an affiliate with two policies shows it, but an
     * affiliate with one policy hides it.
     */
    boolean isShowPolicyDropdown() {
        return (UserDetails.affiliateName() == null && !User.isTokenForced()) || InsuranceDetails.getSortedPolicies().size() > 1;
    }

    private void setBorders() {
        // Zero means no border colour is configured, and the existing borders are left alone;
        // otherwise both dropdowns get the same colour.
        if (UserDetails.borderLineColor() != 0) {
            view.setBorders(new Color.Fixed(UserDetails.borderLineColor()),
                    new Color.Fixed(UserDetails.borderLineColor()));
        }
    }

    private void update() {
        setBorders();
        // This must run before getPatientName, because setActivePolicy may call
        // InsuranceDetails.setPerson and the patient label depends on the selected person.
        view.setPolicyName(setActivePolicy());
        view.setPatientName(getPatientName());
        view.setupElementsVisibility();
    }

    /**
     * The patient label is chosen in this order: the selected person's first name, then the only
     * person on the current policy, then the user's own first name when the policy lists nobody.
     * Otherwise it falls back to a placeholder whose wording depends on whether the policy
     * dropdown is shown.
     */
    private String getPatientName() {
        List<PersonDto> people = InsuranceDetails.policyPeople(InsuranceDetails.policy(), true);
        if (InsuranceDetails.person() != null) {
            return InsuranceDetails.person().getFirstName();
        }
        if (people.size() == 1) {
            return people.get(0).getFirstName();
        }
        if (people.isEmpty()) {
            return UserDetails.firstName();
        }
        return XVL.formatter.format(isShowPolicyDropdown() ? Fields.PATIENT : Home.SELECT_PATIENT);
    }

    /**
     * Returns the policy label and may select a person as a side effect. There are three cases: a
     * single valid policy with one person, an uninsured user with a one-person private policy, and
     * the general insured or uninsured fallback.
     */
    private String setActivePolicy() {
        InsurancePolicyDto validUniquePolicy = getValidUniquePolicyAndPatient();
        if (validUniquePolicy != null) {
            // get(0) cannot fail here, because getOneValidPolicy only returns a policy that has
            // exactly one person.
            PersonDto onlyPerson = InsuranceDetails.policyPeople(validUniquePolicy, true).get(0);
            if (InsuranceDetails.validatePerson(onlyPerson)) {
                InsuranceDetails.setPerson(onlyPerson);
            }
            InsuranceCompanyClientDto companyToDisplay = InsuranceDetails.findCompany(validUniquePolicy);
            return validUniquePolicy.getCorporateName() == null ? InsuranceDetails.localizeCompanyName(companyToDisplay) :
                    validUniquePolicy.getCorporateName();
        }
        // For an uninsured user whose private policy lists exactly one person, that person is
        // selected if nobody is selected yet, and the label reads as private.
        if (!InsuranceDetails.insured()
                && InsuranceDetails.policyPeople(InsuranceDetails.getPrivatePolicy(), true).size() == 1) {
            String privateCash = XVL.formatter.format(BeneficiaryType.PRIVATE);
            if (InsuranceDetails.person() == null) {
                PersonDto onlyPerson = InsuranceDetails.policyPeople(InsuranceDetails.getPrivatePolicy(), true).get(0);
                if (InsuranceDetails.validatePerson(onlyPerson)) {
                    InsuranceDetails.setPerson(onlyPerson);
                }
            }
            return privateCash;
        }

        if (!InsuranceDetails.insured()) {
            return XVL.formatter.format(BeneficiaryType.PRIVATE);
        }
        // For an insured user, the corporate name wins; otherwise the company name is localized
        // with the current package id, unlike the single-policy branch above.
        InsuranceCompanyClientDto fallbackCompany = InsuranceDetails.findCompany(InsuranceDetails.policy());
        return InsuranceDetails.policy().getCorporateName() == null ?
                InsuranceDetails.localizeCompanyName(fallbackCompany, InsuranceDetails.getCurrentPackageId()) :
                InsuranceDetails.policy().getCorporateName();
    }

    private InsurancePolicyDto getValidUniquePolicyAndPatient() {
        // Auto-selection is only attempted while a policy is set and no person has been chosen.
        if (InsuranceDetails.policy() != null && InsuranceDetails.person() == null) {
            return getOneValidPolicy();
        }
        return null;
    }

    /**
     * A policy is kept when neither its status nor its use status is CANCELLED. A policy is
     * returned only if exactly one is kept, it is active, and it lists exactly one person. For
     * example, three policies with two cancelled, where the remaining one is active with one
     * person, return that policy; with two people they return null.
     */
    private InsurancePolicyDto getOneValidPolicy() {
        List<InsurancePolicyDto> allValidPolicies = new Vector<>();
        for (InsurancePolicyDto policy : InsuranceDetails.allPolicies()) {
            if (policy.getStatus() != PolicyStatus.CANCELLED && (policy.getUseStatus() != PolicyStatus.CANCELLED)) {
                allValidPolicies.add(policy);
            }
        }
        if (allValidPolicies.size() == 1 && InsuranceDetails.isActivePolicy(allValidPolicies.get(0)) &&
                InsuranceDetails.policyPeople(allValidPolicies.get(0), true).size() == 1) {
            return allValidPolicies.get(0);
        }
        return null;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(HomeActions.UPDATE_POLICY_DROPDOWN, this::update);
    }


    @Override
    public void setView(PolicyDropdownView view) {
        this.view = view;
    }
}
