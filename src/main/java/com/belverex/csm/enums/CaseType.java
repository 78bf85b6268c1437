/*
 * The five top-level case categories, with ids 4800 to 4804 in declaration order and an English
 * label each; CaseCloseReason and CaseSubType refer to these as their parent type.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum CaseType implements Language.Dictionary {

    UNCLASSIFIED(4800, XVL.ENGLISH.is("Unclassified")),
    MEDICAL_NEED(4801, XVL.ENGLISH.is("Medical need")),
    TECHNICAL_ISSUES(4802, XVL.ENGLISH.is("Technical issues")),
    INFORMATION(4803, XVL.ENGLISH.is("Information")),
    FINANCIAL_ISSUES(4804, XVL.ENGLISH.is("Financial issues"));

    private int id;

    CaseType(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Unknown ids, such as 4805, return null.
     */
    public static CaseType get(int id) {
        for (CaseType t : values())
            if (t.getId() == id)
                return t;
        return null;
    }
}
