/*
 * Maps the numeric issue ids 12600 to 12614 that a note can carry to enum constants with English
 * labels, and groups them by department. get and getByIds turn stored ids back into constants.
 * getIssuesByDepartment returns the issues offered for one department. Each constant appears in
 * exactly one of the two department lists.
 */
package com.belverex.csm.enums;

import com.belverex.language.DepartmentEnum;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum NoteIssuesEnum implements Language.Dictionary {

    RECRUITMENT(12600,
            XVL.ENGLISH.is("Recruitment lead")),
    AVAILABILITY_ISSUE(12601,
            XVL.ENGLISH.is("Availability issue/ working hours update")),
    REACHING_OUT(12602,
            XVL.ENGLISH.is("Clinic is reaching out")),
    DISABLED_PROFILE(12603,
            XVL.ENGLISH.is("Disabled profile")),
    CONTACT_ISSUE(12604,
            XVL.ENGLISH.is("Contact information issue/update")),
    FINANCIAL_ISSUE(12605,
            XVL.ENGLISH.is("Financial issue")),
    PRESCRIPTIONS_UPDATE(12606,
            XVL.ENGLISH.is("Prescriptions table updates")),
    APP_FRIENDLY(12607,
            XVL.ENGLISH.is("App friendly")),
    LANGUAGE_BARRIER(12608,
            XVL.ENGLISH.is("Language Barrier")),
    PATIENT_CHARGES(12609,
            XVL.ENGLISH.is("Patient charges")),
    PAYMENT_DETAILS(12610,
            XVL.ENGLISH.is("Payment details")),
    APPOINTMENT_TIMELINE(12611,
            XVL.ENGLISH.is("Appointment timeline")),
    AM_MN_APPROVAL(12612,
            XVL.ENGLISH.is("AM/MN approval")),
    TECHNICAL_ISSUE(12613,
            XVL.ENGLISH.is("Technical issue")),
    OTHER(12614,
            XVL.ENGLISH.is("Other"));

    /**
     * Numeric key that get matches against; the ids are distinct across constants, so get finds at
     * most one match.
     */
    private int id;

    /**
     * Stores the id and hands the label idioms to setIdioms from Language.Dictionary; each
     * constant passes one English idiom.
     */
    NoteIssuesEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    /**
     * getIssuesByDepartment returns this list as is, so every caller shares this fixed-size list,
     * and adding or removing through it throws UnsupportedOperationException. Its order is the
     * order callers see.
     */
    private static final List<NoteIssuesEnum> DOCTOR_COMMUNITY_ISSUES = Arrays.asList(
            RECRUITMENT,
            AVAILABILITY_ISSUE,
            REACHING_OUT,
            DISABLED_PROFILE,
            CONTACT_ISSUE,
            FINANCIAL_ISSUE,
            PRESCRIPTIONS_UPDATE,
            APP_FRIENDLY,
            LANGUAGE_BARRIER
    );

    private static final List<NoteIssuesEnum> FINANCE_ISSUES = Arrays.asList(
            PATIENT_CHARGES,
            PAYMENT_DETAILS,
            APPOINTMENT_TIMELINE,
            AM_MN_APPROVAL,
            TECHNICAL_ISSUE,
            OTHER
    );

    /**
     * Names the same two departments as SUPPORTED_DEPARTMENT_IDS and the cases in
     * getIssuesByDepartment; adding a department means changing all three.
     */
    public static final List<DepartmentEnum> SUPPORTED_DEPARTMENTS = Arrays.asList(
            DepartmentEnum.DR_COMM,
            DepartmentEnum.FINANCE
    );

    public static final List<Integer> SUPPORTED_DEPARTMENT_IDS = Arrays.asList(
            DepartmentEnum.DR_COMM.getId(),
            DepartmentEnum.FINANCE.getId()
    );

    /**
     * Maps each id through get in input order; an unknown id yields a null entry rather than being
     * dropped, e.g. [12600, 99] gives [RECRUITMENT, null]. A null list throws
     * NullPointerException.
     */
    public static List<NoteIssuesEnum> getByIds(List<Integer> ids) {
        return ids.stream().map(NoteIssuesEnum::get).collect(Collectors.toList());
    }
    
    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(); for example get(12605) returns FINANCIAL_ISSUE and get(12615)
     * returns null.
     */
    public static NoteIssuesEnum get(int id) {
        for (NoteIssuesEnum nie : values()) {
            if (nie.getId() == id) {
                return nie;
            }
        }
        return null;
    }

    /**
     * A null or unlisted department gives a new empty list, so only DR_COMM and FINANCE return
     * issues.
     */
    public static List<NoteIssuesEnum> getIssuesByDepartment(DepartmentEnum de) {
        if (de == null) {
            return new ArrayList<>();
        }
        switch (de) {
            case DR_COMM:
                return DOCTOR_COMMUNITY_ISSUES;
            case FINANCE:
                return FINANCE_ISSUES;
            default:
                return new ArrayList<>();
        }
    }
}
