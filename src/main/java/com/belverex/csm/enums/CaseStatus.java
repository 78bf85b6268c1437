/*
 * Lists the statuses a case can hold. Each has an id from 4600 to 4607, in declaration order, and
 * an English label registered through the Language.Dictionary idioms.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum CaseStatus implements Language.Dictionary {

    OPEN(4600, XVL.ENGLISH.is("Open")),
    IN_PROCESS(4601, XVL.ENGLISH.is("In-process")),
    IN_BILLING_PROCESS(4602, XVL.ENGLISH.is("In billing process")),
    CLOSED(4603, XVL.ENGLISH.is("Closed")),
    RE_OPEN(4604, XVL.ENGLISH.is("Re-open")),
    ESCALATED(4605, XVL.ENGLISH.is("Escalated")),
    HANDOVER_TO_ASSISTANCE(4606, XVL.ENGLISH.is("Handover to assistance")),
    MERGE(4607, XVL.ENGLISH.is("Merge"));

    private int id;

    CaseStatus(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Looks up a status by id with a linear scan over values(); an unknown id, such as 4608,
     * yields null.
     */
    public static CaseStatus get(int id) {
        for (CaseStatus t : values())
            if (t.getId() == id)
                return t;
        return null;
    }

}
