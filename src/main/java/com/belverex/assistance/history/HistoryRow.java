/*
 * Builds one history grid row from a policy and one of its people; the field names match the
 * fieldIds in HistoryColumn. Company, owner, creation date and time, number, dates, excess, email
 * and link come from the policy, and only the first and last name come from the person.
 */
package com.belverex.assistance.history;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.PersonDto;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

public class HistoryRow {

    private final String companyName;
    private final String user;
    private final LocalDate createdDate;
    private final LocalTime createdTime;

    private final String policyNumber;
    private final LocalDate policyStartDate;
    private final LocalDate policyEndDate;
    private final double policyExcess;

    private final String beneficiaryEmail;
    private final String beneficiaryFirstName;
    private final String beneficiaryLastName;

    private final String link;

    private LocalDate activatedDate;

    private LocalTime activatedTime;

    public HistoryRow(InsurancePolicyWithPeopleDto policy, PersonDto person) {
        // The policy's company id is resolved through InsuranceDetails to the company's internal
        // name.
        companyName = InsuranceDetails.localizeCompany(InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId()), CompanyMessageEnum.INTERNAL_NAME);
        user = policy.getOwnerUserName();
        // The creation date-time is split into separate date and time values for the Date and Time
        // columns.
        createdDate = policy.getCreationDate().toLocalDate();
        createdTime = policy.getCreationDate().toLocalTime();

        policyNumber = policy.getPolicyNumber();
        policyStartDate = policy.getStartDate();
        policyEndDate = policy.getEndDate();
        policyExcess = policy.getExcessFee();

        beneficiaryEmail = policy.getEmail();
        beneficiaryFirstName = person.getFirstName();
        beneficiaryLastName = person.getLastName();

        link = policy.getPreferredLink();
        // With no association date, both activated fields stay null; they are not final because
        // only this branch sets them.
        if (policy.getAssociationDate() != null) {
            activatedDate = policy.getAssociationDate().toLocalDate();
            activatedTime = policy.getAssociationDate().toLocalTime();
        }
    }
}
