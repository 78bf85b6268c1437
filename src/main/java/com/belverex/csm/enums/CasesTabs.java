/*
 * Names the tabs of a case screen by their English labels; the tabs carry no numeric id and have
 * no lookup method.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum CasesTabs implements Language.Dictionary {

    CASE_DETAILS(XVL.ENGLISH.is("Case details")),
    TASKS(XVL.ENGLISH.is("Tasks")),
    EVENTS(XVL.ENGLISH.is("Events")),
    USER_COVERAGE(XVL.ENGLISH.is("User coverage")),
    /**
     * The label carries the placeholders {0} and {1}, which must be filled in before display.
     */
    RELATED_CASES(XVL.ENGLISH.is("User's cases ({0}, {1} open)"));

    CasesTabs(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
