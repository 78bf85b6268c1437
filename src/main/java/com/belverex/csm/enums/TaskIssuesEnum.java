/*
 * Maps the numeric issue ids 6200 to 6217 that a task can carry to enum constants with English
 * labels, and splits them between two departments. get and getByIds turn stored ids back into
 * constants. getIssuesByDepartment returns the issues offered to one department. Each constant
 * appears in exactly one department list. The doctor-community half repeats the note issue labels
 * under a different id range.
 */
package com.belverex.csm.enums;

import com.belverex.language.DepartmentEnum;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum TaskIssuesEnum implements Language.Dictionary {

    RECRUITMENT(6200,
            XVL.ENGLISH.is("Recruitment lead")),
    AVAILABILITY_ISSUE(6201,
            XVL.ENGLISH.is("Availability issue/ working hours update")),
    REACHING_OUT(6202,
            XVL.ENGLISH.is("Clinic is reaching out")),
    DISABLED_PROFILE(6203,
            XVL.ENGLISH.is("Disabled profile")),
    CONTACT_ISSUE(6204,
            XVL.ENGLISH.is("Contact information issue/update")),
    FINANCIAL_ISSUE(6205,
            XVL.ENGLISH.is("Financial issue")),
    PRESCRIPTIONS_UPDATE(6206,
            XVL.ENGLISH.is("Prescriptions table updates")),
    APP_FRIENDLY(6207,
            XVL.ENGLISH.is("App friendly")),
    LANGUAGE_BARRIER(6208,
            XVL.ENGLISH.is("Language Barrier")),
    PATIENT_PAID(6209,
            XVL.ENGLISH.is("Patient paid")),
    WAITING_FOR_VTP(6210,
            XVL.ENGLISH.is("Waiting for VTP")),
    IWP(6211,
            XVL.ENGLISH.is("IWP (asked MN)")),
    AM(6212,
            XVL.ENGLISH.is("AM issue (asked AM)")),
    PRICE_ISSUE(6213,
            XVL.ENGLISH.is("Price issue (asked Dr)")),
    INVOICE_APPT_UNCLEAR(6214,
            XVL.ENGLISH.is("Invoice/appt unclear (asked Dr)")),
    BUG(6215,
            XVL.ENGLISH.is("BUG")),
    OTHER(6216,
            XVL.ENGLISH.is("Other")),
    /**
     * Declared last, so it has the highest id, yet FINANCE_ISSUES lists it first; callers see the
     * list order, not the id order.
     */
    MISSING_BANK_DETAILS(6217, 
            XVL.ENGLISH.is("Missing bank details"));

    /**
     * Numeric key that get matches against; the ids are distinct, so each lookup finds at most one
     * constant.
     */
    private int id;

    /**
     * Stores the id and hands the label idioms to setIdioms from Language.Dictionary; each
     * constant passes one English idiom.
     */
    TaskIssuesEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    /**
     * getIssuesByDepartment returns this list directly, so all callers share one fixed-size list;
     * add or remove throws UnsupportedOperationException.
     */
    private static final List<TaskIssuesEnum> DOCTOR_COMMUNITY_ISSUES = Arrays.asList(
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

    private static final List<TaskIssuesEnum> FINANCE_ISSUES = Arrays.asList(
            MISSING_BANK_DETAILS,
            PATIENT_PAID,
            WAITING_FOR_VTP,
            IWP,
            AM,
            PRICE_ISSUE,
            INVOICE_APPT_UNCLEAR,
            BUG,
            OTHER
    );

    /**
     * Names the same departments as SUPPORTED_DEPARTMENT_IDS and the cases in
     * getIssuesByDepartment; a new department needs all three changed together.
     */
    public static final List<DepartmentEnum> SUPPORTED_DEPARTMENTS = Arrays.asList(
            DepartmentEnum.DR_COMM,
            DepartmentEnum.FINANCE
    );

    public static final List<Integer> SUPPORTED_DEPARTMENT_IDS = Arrays.asList(
            DepartmentEnum.DR_COMM.getId(),
            DepartmentEnum.FINANCE.getId()
    );
    
    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(); get(6217) returns MISSING_BANK_DETAILS and get(6218) returns
     * null.
     */
    public static TaskIssuesEnum get(int id) {
        for (TaskIssuesEnum ie : values()) {
            if (ie.getId() == id) {
                return ie;
            }
        }
        return null;
    }

    /**
     * Keeps input order and maps an unknown id to a null entry, e.g. [6209, 1] gives
     * [PATIENT_PAID, null]. A null list throws NullPointerException.
     */
    public static List<TaskIssuesEnum> getByIds(List<Integer> ids) {
        return ids.stream().map(TaskIssuesEnum::get).collect(Collectors.toList());
    }
    
    /**
     * A null department, or one other than DR_COMM or FINANCE, gets a fresh empty list instead of
     * null.
     */
    public static List<TaskIssuesEnum> getIssuesByDepartment(DepartmentEnum de) {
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
