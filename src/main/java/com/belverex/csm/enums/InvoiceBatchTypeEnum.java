/*
 * Lists invoice batch types, each with a numeric code and an English label. get(int) matches the
 * code, and get(String) matches the text returned by local(). Both return null when nothing
 * matches.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InvoiceBatchTypeEnum implements Language.Dictionary {
    /**
     * ALL carries the English text Both, not All.
     */
    ALL(7400, XVL.ENGLISH.is("Both")),
    COMMISSION(7401, XVL.ENGLISH.is("Commission")),
    FEE(7402, XVL.ENGLISH.is("Fee"));

    private final int id;

    InvoiceBatchTypeEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    public static InvoiceBatchTypeEnum get(int id) {
        for (InvoiceBatchTypeEnum ibte: values()) {
            if (ibte.getId() == id) {
                return ibte;
            }
        }
        return null;
    }

    public static InvoiceBatchTypeEnum get(String localName) {
        for (InvoiceBatchTypeEnum ibte: values()) {
            if (ibte.local().equals(localName)) {
                return ibte;
            }
        }
        return null;
    }
}
