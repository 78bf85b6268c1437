/*
 * Enumerates categories of issue, each pairing a numeric id in the 6200 range with English display
 * text that the constructor passes to the Dictionary contract through setIdioms. The get method
 * maps a stored id back to its constant.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Language.Dictionary;
import lombok.Getter;

import static com.zenrarex.xvl.XVL.ENGLISH;

@Getter
public enum IssuesEnum implements Dictionary {
    RECRUITMENT(6200, ENGLISH.is("Recruitment lead")),
    AVAILABILITY_ISSUE(6201, ENGLISH.is("Availability issue/ working hours update")),
    REACHING_OUT(6202, ENGLISH.is("Clinic is reaching out")),
    DISABLED_PROFILE(6203, ENGLISH.is("Disabled profile")),
    CONTACT_ISSUE(6204, ENGLISH.is("Contact information issue/update")),
    FINANCIAL_ISSUE(6205, ENGLISH.is("Financial issue")),
    PRESCRIPTIONS_UPDATE(6206, ENGLISH.is("Prescriptions table updates")),
    APP_FRIENDLY(6207, ENGLISH.is("App friendly")),
    LANGUAGE_BARRIER(6208, ENGLISH.is("Language Barrier"));

    private final int id;

    IssuesEnum(int id, Language.Idiom... result) {
        this.id = id;
        setIdioms(result);
    }

    /**
     * Scans all constants in order. 6205 yields FINANCIAL_ISSUE, but any id outside 6200–6208
     * yields null, so callers must handle null.
     */
    public static IssuesEnum get(int id) {
        for (IssuesEnum issuesEnum : IssuesEnum.values()) {
            if (issuesEnum.getId() == id) {
                return issuesEnum;
            }
        }
        return null;
    }
}
