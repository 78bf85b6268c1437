/*
 * Editor that checks personal ids against a regular expression. The expression comes from
 * setPattern or setCompany when one was given; otherwise it is the current company's regex, or
 * ".*" when no company is known.
 */
package com.belverex.components.editors;

import com.belverex.api.InsuranceCompanyDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Language;

public class IdEditor extends PatternEditor {
    private String pattern;

    @Override
    public Language.Dictionary errorMessage() {
        return Wizard.INVALID_MISSING_DATA_ID_SUFFIX;
    }

    @Override
    protected String pattern() {
        // The explicit pattern always wins, and it is looked up again on every call.
        String regex = pattern;
        if (regex == null) {
            if (InsuranceDetails.company() != null) {
                regex = InsuranceDetails.company().getPersonalIdRegEx();
            } else {
                regex = ".*";
            }
        }
        return regex;
    }

    /**
     * Sets the regular expression the ID has to match, used instead of the current company's one.
     *
     * @param pattern pattern string
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setCompany(InsuranceCompanyDto company) {
        // A null company clears the explicit pattern, so checking falls back to
        // InsuranceDetails.company().
        pattern = company == null ? null : company.getPersonalIdRegEx();
    }
}
