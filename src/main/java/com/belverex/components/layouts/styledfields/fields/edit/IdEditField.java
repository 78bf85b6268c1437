/*
 * Checks a personal ID against a regular expression taken from the selected insurance company, and
 * falls back to accepting any non-null text when no pattern is set.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;

public class IdEditField extends EditField {

    private static final String NO_RESTRICTION = ".*";

    private InsuranceCompanyClientDto company;
    private String pattern;

    /**
     * A null or empty pattern becomes ".*".
     */
    private String pattern() {
        return StringUtils.isNotEmpty(pattern) ? pattern : NO_RESTRICTION;
    }

    /**
     * The validator reads pattern() lazily, so a new pattern takes effect on the next validation.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setCompany(InsuranceCompanyClientDto company) {
        this.company = company;
        this.pattern = company == null ? null : company.getPersonalIdRegEx();
        updateErrorMessage();
    }

    private void updateErrorMessage() {
        // String.matches needs the whole value to match, not just a substring.
        validate(() -> getValue() != null && getValue().matches(pattern()));
        final String personalIdErrorMessage = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.OVERRIDE_INVALID_MISSING_DATA_PERSONAL_ID);
        // The company-specific message wins; an empty one falls back to the generic message.
        setErrorMessage(StringUtils.isEmpty(personalIdErrorMessage) ? Wizard.INVALID_MISSING_DATA_ID_SUFFIX.local() : personalIdErrorMessage);
    }
}
