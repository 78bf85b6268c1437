/*
 * Turns edits from AssistanceSection into changes on the insurer being saved. Most handlers map
 * one UI value to one or two company preferences through the inherited configPreference, negating
 * it where the preference is phrased as hiding something. The contact-lost mode and the currency
 * list are written onto the general presenter's current insurer DTO instead, followed by
 * enableSaveButtonOnFieldsChange.
 */
package com.belverex.csm.insurersave.sections.assistance;

import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.language.Currency;
import com.belverex.language.ShowAllowNextVisitButtons;
import com.belverex.language.ShowExcess;
import com.belverex.utils.EnumUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.data.CompanyPreferenceEnum.ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_EXCESS_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_NEXT_VISIT_BUTTON;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_POLICY_END_DATE_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_POLICY_START_DATE_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_COUNTRIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_EXCESS_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_PACKAGES_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_SPECIALTIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION;

/**
 * Keeps no fields of its own; all state sits behind generalPresenter and the inherited helpers.
 */
public class AssistanceSectionPresenter extends AbstractSectionPresenter {

    public AssistanceSectionPresenter(final InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * The check means show and the preference means hide, so the value is negated: checked stores
     * false.
     */
    public void onIsDisplayChange(final boolean isDisplay) {
        configPreference(HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE, !isDisplay);
    }

    /**
     * Writes straight onto the current insurer DTO instead of a preference, then asks for the save
     * button to be enabled.
     */
    public void onContactLostCustomersChange(final ContactLostPatient contactLostPatient) {
        generalPresenter.getCurrentInsurerDto().setContactLostCustomers(contactLostPatient);
        enableSaveButtonOnFieldsChange();
    }

    public void onArePackagesShownChange(final boolean arePackagesShown) {
        configPreference(SHOW_PACKAGES_ON_ASSISTANCE_PAGE, arePackagesShown);
    }

    public void onExcessShownOnAssistancePageChange(final ShowExcess isExcessShownOnAssistancePage) {

        // A null choice leaves the preference unchanged. Only NEVER stores true; ALWAYS or any
        // other constant stores false.
        if (isExcessShownOnAssistancePage!= null) {
            configPreference(HIDE_EXCESS_ON_ASSISTANCE_PAGE, isExcessShownOnAssistancePage.equals(ShowExcess.NEVER));
        }

    }

    public void onShowExcessCurrencyChange(final boolean isDisabled) {
        configPreference(SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE, isDisabled);
    }

    /**
     * Replaces the DTO's currencies with the resolved list, then enables the save button as with
     * the other DTO edits.
     */
    public void onExcessCurrenciesChange(final List<Integer> currencyIds) {
        generalPresenter.getCurrentInsurerDto().setCurrencies(getCurrenciesByIds(currencyIds));
        enableSaveButtonOnFieldsChange();
    }

    public void onShowAddBeneficiaryChange(final boolean isAddBeneficiaryNeeded) {
        configPreference(HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE, !isAddBeneficiaryNeeded);
    }

    /**
     * Both date preferences always receive the same value, so they move together.
     */
    public void onShowPolicyDatesChange(final boolean isShowNeeded) {
        configPreference(HIDE_POLICY_START_DATE_ON_ASSISTANCE_PAGE, !isShowNeeded);
        configPreference(HIDE_POLICY_END_DATE_ON_ASSISTANCE_PAGE, !isShowNeeded);
    }

    public void onTouchByAssistanceChange(final boolean isTouchedByAssistance) {
        configPreference(CompanyPreferenceEnum.TOUCHED_BY_ASSISTANCE, isTouchedByAssistance);
    }

    public void onShowAllowNextVisitShownChange(final ShowAllowNextVisitButtons isAllowNextVisitShown) {
        if (isAllowNextVisitShown != null) {
            // Each branch writes both preferences so that they never both end up true, which lets
            // the section read back a single choice on load. ONLY_IF_CONSUMED, or any other
            // constant, clears both.
            switch (isAllowNextVisitShown) {
                case ALWAYS -> {
                    configPreference(ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON, true);
                    configPreference(HIDE_NEXT_VISIT_BUTTON, false);
                }
                case NEVER -> {
                    configPreference(HIDE_NEXT_VISIT_BUTTON, true);
                    configPreference(ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON, false);
                }
                default -> {
                    configPreference(ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON, false);
                    configPreference(HIDE_NEXT_VISIT_BUTTON, false);
                }
            }
        }

    }

    public void onShowPatientSectionChange(final boolean isPatientSectionNeeded) {
        configPreference(SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION, isPatientSectionNeeded);
    }

    public void onShowNumberOfVisitsChange(final boolean isNumberOfVisitsNeeded) {
        configPreference(SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION, isNumberOfVisitsNeeded);
    }

    public void onShowCountriesChange(final boolean isShowNeeded) {
        configPreference(SHOW_COUNTRIES_ON_OVERRIDE_SECTION, isShowNeeded);
    }

    public void onShowSpecialtiesChange(final boolean isShowNeeded) {
        configPreference(SHOW_SPECIALTIES_ON_OVERRIDE_SECTION, isShowNeeded);
    }

    public void onShowVisitTypesChange(final boolean isShowNeeded) {
        configPreference(SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION, isShowNeeded);
    }

    public void onSkipCompanyRestrictionChange(final boolean isEnabled) {
        configPreference(CompanyPreferenceEnum.SKIP_COMPANY_RESTRICTION_FOR_OVERRIDE, isEnabled);
    }

    public void onShowExcessOnOverrideSectionChange(final boolean isEnabled) {
        configPreference(SHOW_EXCESS_ON_OVERRIDE_SECTION, isEnabled);
    }

    /**
     * Keeps each Currency whose EnumUtils.toOrdinal value is in the list, in Currency declaration
     * order. Ids with no matching currency are dropped, and repeated ids yield one entry. Example:
     * ids [5, 2, 5] give the currencies with ordinals 2 and 5, in that order.
     */
    public List<Currency> getCurrenciesByIds(final List<Integer> currencyIds) {
        return Arrays.stream(Currency.values())
                .filter(c -> currencyIds.contains(EnumUtils.toOrdinal(c)))
                .collect(Collectors.toList());
    }
}
