/*
 * Lists case subtypes, each bound to a parent CaseType, an id and an English label. getCaseType
 * exposes the parent, and no subtype in the list belongs to UNCLASSIFIED. get(int) recovers a
 * subtype from its stored id.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum CaseSubType implements Language.Dictionary {

    REGULAR_OUTPATIENT_APPOINTMENT(CaseType.MEDICAL_NEED, 4700, XVL.ENGLISH.is("Regular outpatient appointment")),
    ER_OUTPATIENT(CaseType.MEDICAL_NEED, 4701, XVL.ENGLISH.is("ER outpatient")),
    FOLLOWUP_APPOINTMENT(CaseType.MEDICAL_NEED, 4702, XVL.ENGLISH.is("Follow-up appointment")),
    LAB_TEST(CaseType.MEDICAL_NEED, 4703, XVL.ENGLISH.is("Lab test")),
    /**
     * Ids 4700..4717 are unique but do not follow position: 4715 and 4717 sit among the medical
     * entries, and 4716 is declared last.
     */
    RETROACTIVE_APPOINTMENT(CaseType.MEDICAL_NEED, 4715, XVL.ENGLISH.is("Retroactive appointment")),
    /**
     * CLAIM (4717, medical need) and CLAIMS (4713, financial issues) are separate constants with
     * different parents.
     */
    CLAIM(CaseType.MEDICAL_NEED, 4717, XVL.ENGLISH.is("Claim")),
    OTHER(CaseType.MEDICAL_NEED, 4704, XVL.ENGLISH.is("Other")),

    APPLICATION_BUG(CaseType.TECHNICAL_ISSUES, 4705, XVL.ENGLISH.is("Application bug")),
    LOGIN_ISSUES(CaseType.TECHNICAL_ISSUES, 4706, XVL.ENGLISH.is("Login issues")),
    /**
     * POLICY_ASSIGNMENT_PROBLEM belongs to TECHNICAL_ISSUES, while the next two policy entries
     * belong to INFORMATION.
     */
    POLICY_ASSIGNMENT_PROBLEM(CaseType.TECHNICAL_ISSUES, 4707, XVL.ENGLISH.is("Policy assignment problems")),
    POLICY_LIMITATION(CaseType.INFORMATION, 4708, XVL.ENGLISH.is("Policy limitation")),
    POLICY_EXTENSION_AND_RENEWALS(CaseType.INFORMATION, 4709, XVL.ENGLISH.is("Policy extension and renewals")),
    PURCHASE_POLICY(CaseType.INFORMATION, 4710, XVL.ENGLISH.is("Purchase policy")),
    GENERAL_INFORMATION(CaseType.INFORMATION, 4711, XVL.ENGLISH.is("General information")),
    REIMBURSEMENTS(CaseType.FINANCIAL_ISSUES, 4712, XVL.ENGLISH.is("Reimbursements")),
    CLAIMS(CaseType.FINANCIAL_ISSUES, 4713, XVL.ENGLISH.is("Claims")),
    FINANCIAL_INFORMATION(CaseType.FINANCIAL_ISSUES, 4714, XVL.ENGLISH.is("Financial information")),
    ASAP_F2F(CaseType.MEDICAL_NEED, 4716, XVL.ENGLISH.is("ASAP F2F"));

    private int id;
    private final CaseType caseType;

    CaseSubType(CaseType caseType, int id, Language.Idiom... idioms) {
        this.id = id;
        this.caseType = caseType;
        setIdioms(idioms);
    }

    public CaseType getCaseType() {
        return caseType;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null when no constant has the id, for example get(4718).
     */
    public static CaseSubType get(int id) {
        for (CaseSubType t : values())
            if (t.getId() == id)
                return t;
        return null;
    }
}
