/*
 * Sections of an insurer information card, each pairing a human-readable label with a placeholder
 * hint for the text to enter, kept in a fixed declaration order that values() returns.
 */
package com.belverex.data;

public enum InsurerCardFieldEnum {

    ABOUT_COMPANY("About the company", "Description about the company"),
    AFFILIATE_TYPE("Affiliate Type", "Description about the affiliate type (e.g. Insurance Company, Assistance Company)"),
    IS_ASSISTANCE_PORTAL_IN_USE("Assistance Portal used?", "Yes/No, and how"),
    ACCOUNT_MANAGER("Account Manager", "Description about the account manager"),
    FINANCE_OWNER("Finance Owner", "Description about the finance owner"),
    CLIENT_JOURNEY("Client Journey - How they log into Air Doctor App", "Description about how they log into the Air Doctor App"),
    PRODUCT_NAME("Client Product Name", "Client Product Name"),
    API_INTEGRATION("API Integration", "Description about Push/Pull/Hybrid, etc."),
    POLICY_ACTIVATION("Policy Activation", "Description about policy activation"),
    ADDING_BENEFICIARIES("Adding beneficiaries to the insurance policy", "Description about adding beneficiaries. E.g. Can’t add beneficiaries under the same policy. Each insured has a policy number, therefore, each insured should assign his policy to proceed and book an appointment - (each insured needs to create an account via AD app)"),
    LOGIN_ISSUES("Login issues - Troubleshooting", "Description about login issues"),
    LAB_TESTS("Lab tests within the consultation", "Description about lab tests"),
    PRESCRIPTIONS("Prescriptions", "Description about prescriptions"),
    REIMBURSEMENTS("Reimbursements", "Description about reimbursements"),
    MEDICAL_REFERRALS("Medical Referrals", "Description about medical referrals"),
    MEDICATIONS("Medications", "Description about medications"),
    MEDICAL_EQUIPMENT("Medical Equipment", "Description about medical equipment"),
    WHEN_TO_HANDOVER("When to Handover", "Description about when to hand over"),
    WHEN_TO_ESCALATE("When to Escalate", "Description about when to escalate"),
    WHEN_TO_REFER_TO_INSURANCE("When to refer the customer to the insurance company", "Description about when to refer to the insurance"),
    CS_OVERRIDE("CS Override", "Description about CS override"),
    CS_SLA("CS SLA", "Description about CS SLA"),
    PILOT_DETAILS("Pilot details", "Description about pilot details"),
    PILOT_END_DATE("Pilot end-date", "Description about pilot end date"),
    MONETIZATION_MODEL("Monetization Model", "Description about the monetization model"),
    CAN_CS_ASSIGN_POLICY("Can CS assign a policy to a user", "Description about whether CS can assign a policy"),
    OTHER_SERVICES("Other Services", "Description about other services. E.g. Air Doctor handles Luggage Delay Compensation for Northwind"),
    /**
     * The semicolon closes the list of 28 constants; adding a section means adding a constant here
     * with both strings.
     */
    ADDITIONAL_NOTES("Additional Notes", "Description about additional notes");

    /**
     * Label returned by getFieldName(); for PRODUCT_NAME it is the same text as the placeholder.
     */
    private final String fieldName;
    /**
     * Hint text returned by getPlaceholder(); most entries read "Description about ...", while
     * IS_ASSISTANCE_PORTAL_IN_USE and PRODUCT_NAME give short answer hints instead.
     */
    private final String placeholder;

    /**
     * Both strings are stored as given; nothing rejects null or empty text, so every constant must
     * pass both arguments itself.
     */
    InsurerCardFieldEnum(String fieldName, String placeholder) {
        this.fieldName = fieldName;
        this.placeholder = placeholder;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
