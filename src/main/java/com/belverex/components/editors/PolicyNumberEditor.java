/*
 * A policy number field whose pattern is the chosen insurance company's regular expression,
 * falling back to ".*", which matches any text, when there is no company or no expression.
 * setCompany takes effect on the next validity check.
 */
package com.belverex.components.editors;

import com.belverex.api.InsuranceCompanyDto;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Language;

public class PolicyNumberEditor extends PatternEditor{

    public static final String ALL_POLICY_PATTERN = ".*";
    private InsuranceCompanyDto company;

    @Override
    public Language.Dictionary errorMessage() {
        return Wizard.WRONG_POLICY_NUMBER;
    }

    @Override
    protected String pattern() {
        return company != null && company.getPolicyNumberRegEx() != null
                ? company.getPolicyNumberRegEx()
                : ALL_POLICY_PATTERN;
    }

    public void setCompany(InsuranceCompanyDto company) {
        this.company = company;
    }
}
