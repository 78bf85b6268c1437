/*
 * Two case priorities, 4500 for regular and 4501 for high, each with an English label; get(int)
 * maps an id back to its constant.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum CasePriority implements Language.Dictionary {

    REGULAR(4500, XVL.ENGLISH.is("Regular")),
    HIGH(4501, XVL.ENGLISH.is("High"));

    private int id;

    CasePriority(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for any id other than 4500 or 4501.
     */
    public static CasePriority get(int id) {
        for (CasePriority t : values())
            if (t.getId() == id)
                return t;
        return null;
    }
}
