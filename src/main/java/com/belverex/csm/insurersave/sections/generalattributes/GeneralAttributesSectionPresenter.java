/*
 * Turns edits in the general attributes form into changes on the insurer being saved. Each handler
 * takes one field's new value and routes it one of three ways. It either sets it on the DTO from
 * getCurrentInsurerDto, stores it as a CompanyMessageEnum message through addGeneralMessage, or
 * sets a boolean CompanyPreferenceEnum flag through configPreference. All three helpers are
 * inherited from AbstractSectionPresenter. Only handlers that write the DTO directly call
 * enableSaveButtonOnFieldsChange here; the message and preference handlers make no such call
 * themselves.
 */
package com.belverex.csm.insurersave.sections.generalattributes;

import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.VisitSummaryRequired;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.belverex.language.LocaleEnum;

public class GeneralAttributesSectionPresenter extends AbstractSectionPresenter {

    public GeneralAttributesSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * Kept only as a company message; no DTO field is set for it here.
     */
    public void onAlternativeTextForPolicyNumberChange(String alternativeTextForPolicyNumber) {
        addGeneralMessage(CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME, alternativeTextForPolicyNumber);
    }

    public void onCompanyIdChange(int companyId) {
        getCurrentInsurerDto().setCompanyId(companyId);

        enableSaveButtonOnFieldsChange();
    }

    /**
     * Writes the name twice, as the DTO's official name and as the NAME message. Unlike the other
     * DTO setters, it makes no enableSaveButtonOnFieldsChange call of its own.
     */
    public void onCompanyNameChange(String companyName) {
        getCurrentInsurerDto().setOfficialCompanyName(companyName);
        addGeneralMessage(CompanyMessageEnum.NAME, companyName);
    }

    public void onDefaultPhoneForUserChange(Countries defaultPhoneForUser) {
        getCurrentInsurerDto().setDefaultPhonePrefix(defaultPhoneForUser);

        enableSaveButtonOnFieldsChange();
    }

    /**
     * Takes a boxed Integer, so a null from the field is passed on to the DTO as it is.
     */
    public void onFollowUpLengthChange(Integer len) {
        getCurrentInsurerDto().setFollowUpWindowInDays(len);
        enableSaveButtonOnFieldsChange();
    }

    public void onFollowUpVisitQuestionChange(FollowUpQuestionEnum question) {
        getCurrentInsurerDto().setFollowUpVisitQuestion(question);
        enableSaveButtonOnFieldsChange();
    }

    public void onInsurerCurrencyChange(Currency insurerCurrency) {
        getCurrentInsurerDto().setDefaultCurrencyForUsers(insurerCurrency);

        enableSaveButtonOnFieldsChange();
    }

    public void onInsurerPhoneNumberChange(String phoneNumber) {
        getCurrentInsurerDto().setInsurerPhone(phoneNumber);
        enableSaveButtonOnFieldsChange();
    }

    public void onInternalCompanyNameChange(String internalCompanyName) {
        addGeneralMessage(CompanyMessageEnum.INTERNAL_NAME, internalCompanyName);
    }

    public void onInvoiceTitleForNegativeSumChange(String invoiceTitle) {
        addGeneralMessage(CompanyMessageEnum.CREDIT_INVOICE_TITLE, invoiceTitle);
    }

    public void onInvoiceTitleForPositiveSumChange(String invoiceTitle) {
        addGeneralMessage(CompanyMessageEnum.INVOICE_TITLE, invoiceTitle);
    }

    /**
     * The flag goes to SKIP_REQUIRED_CREDIT_CARD unchanged, so true here sets that preference to
     * true.
     */
    public void onIsCCRequiredBackupChange(boolean isCCRequiredBackup) {
        configPreference(CompanyPreferenceEnum.SKIP_REQUIRED_CREDIT_CARD, isCCRequiredBackup);
    }

    public void onIsChargeExcessChange(boolean isChargeExcess) {
        configPreference(CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP, isChargeExcess);
    }

    public void onExtraChargesForbiddenChange(boolean isExtraChargesForbidden) {
        configPreference(CompanyPreferenceEnum.EXTRAS_FORBIDDEN, isExtraChargesForbidden);
    }

    /**
     * Inverted because the preference records hiding: showing the insurer (true) writes false to
     * HIDE_INSURER_ON_EDIT_PROFILE_PAGE, and false writes true.
     */
    public void onInsuredByShownChange(boolean isInsuredByShown) {
        configPreference(CompanyPreferenceEnum.HIDE_INSURER_ON_EDIT_PROFILE_PAGE, !isInsuredByShown);
    }

    public void onLockInAdvanceChange(boolean isLocked) {
        configPreference(CompanyPreferenceEnum.LOCK_IN_IN_ADVANCE, isLocked);
    }

    public void onPolicyDatesUnknownChange(boolean isPolicyDatesUnknown) {
        configPreference(CompanyPreferenceEnum.POLICY_DATES_UNKNOWN, isPolicyDatesUnknown);
    }

    /**
     * Also inverted: a shown policy header sets POLICY_NUMBER_UNKNOWN_FOR_POLICY_CARD to false,
     * and a hidden one sets it to true.
     */
    public void onPolicyHeaderShownChange(boolean isPolicyHeaderShown) {
        configPreference(CompanyPreferenceEnum.POLICY_NUMBER_UNKNOWN_FOR_POLICY_CARD, !isPolicyHeaderShown);
    }

    public void onLanguageChange(Languages language) {
        getCurrentInsurerDto().setDefaultLanguage(language);
        enableSaveButtonOnFieldsChange();
    }

    public void onLocaleChange(LocaleEnum localeEnum) {
        getCurrentInsurerDto().setLocale(localeEnum);
        enableSaveButtonOnFieldsChange();
    }

    public void onMaxUsersPerPolicyChange(Integer maxUsersPerPolicy) {
        getCurrentInsurerDto().setMaxUsersPerPolicy(maxUsersPerPolicy);
        enableSaveButtonOnFieldsChange();
    }

    public void onOverrideForCoveredInsuranceChange(String covered) {
        addGeneralMessage(CompanyMessageEnum.OVERRIDE_TEXT_COVERED_INSURANCE, covered);
    }

    public void onOverrideForExcessChargesFollowUpChange(String chargesFollowUp) {
        addGeneralMessage(CompanyMessageEnum.OVERRIDE_TEXT_EXCESS_CHARGES_FOLLOWUP, chargesFollowUp);
    }

    public void onOverrideForVisitIsCoveredChange(String visitIsCoveredText) {
        addGeneralMessage(CompanyMessageEnum.OVERRIDE_TEXT_VISIT_IS_COVERED, visitIsCoveredText);
    }

    public void onScanToPayCompanyNameChange(String companyName) {
        addGeneralMessage(CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC, companyName);
    }

    public void onWordForExcessChange(String newExcess) {
        addGeneralMessage(CompanyMessageEnum.WORD_FOR_EXCESS, newExcess);
    }

    /**
     * The password is put on the DTO exactly as received; this method does no checks.
     */
    public void onCompanyPasswordChange(String password) {
        getCurrentInsurerDto().setCompanyPassword(password);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Refresh requests from this section are handled by the owning InsurerSaveUpdatePresenter, not
     * here.
     */
    @Override
    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    public void onVisitSummaryRequiredChange(VisitSummaryRequired visitSummaryRequired) {
        getCurrentInsurerDto().setVisitSummaryRequired(visitSummaryRequired);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Maps the checkbox to VIRTUAL or NOT_VIRTUAL. A company that becomes virtual loses its
     * parent, because parentId is set to null. Turning virtual off leaves any existing parentId in
     * place.
     */
    public void onIsVirtualChange(boolean isVirtual) {
        getCurrentInsurerDto().setVirtualType(isVirtual ? CompanyVirtualEnum.VIRTUAL : CompanyVirtualEnum.NOT_VIRTUAL);
        if (getCurrentInsurerDto().getVirtualType() == CompanyVirtualEnum.VIRTUAL) {
            getCurrentInsurerDto().setParentId(null);
        }

        enableSaveButtonOnFieldsChange();
    }

    /**
     * An id of -1 becomes a null parentId; any other id, for example 12, is stored unchanged.
     */
    public void onParentCompanyChanged(Integer newParetId) {
        if (newParetId == -1) {
            getCurrentInsurerDto().setParentId(null);
        } else {
            getCurrentInsurerDto().setParentId(newParetId);
        }
        enableSaveButtonOnFieldsChange();
    }

    /**
     * The PRODUCTION preference follows the checkbox value directly, with no inversion.
     */
    public void onIncludedIntoProductionChange(boolean isIncluded) {
        configPreference(CompanyPreferenceEnum.PRODUCTION, isIncluded);
    }
}
