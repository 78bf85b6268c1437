/*
 * An edit field whose validator needs a non-null value that fully matches the chosen insurance
 * company's policy-number regex, or any text when there is no company or regex.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.api.InsuranceCompanyDto;

public class PolicyNumberEditField extends EditField {

    public static final String ALL_POLICY_PATTERN = ".*";
    private InsuranceCompanyDto company;

    public PolicyNumberEditField() {
        validate(() -> getValue() != null && getValue().matches(validateCompanyMather()));
    }

    /**
     * Read on each validation, so a setCompany call takes effect at the next check.
     */
    private String validateCompanyMather() {
        if(company != null && company.getPolicyNumberRegEx() != null) {
            return company.getPolicyNumberRegEx();
        }
        return ALL_POLICY_PATTERN;
    }

    public void setCompany(InsuranceCompanyDto company) {
        this.company = company;
    }
}
