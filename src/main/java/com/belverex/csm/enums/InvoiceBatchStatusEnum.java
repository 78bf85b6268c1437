/*
 * Lists the stages of an invoice batch, each holding only an English label via setIdioms, with no
 * numeric code or lookup method.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InvoiceBatchStatusEnum implements Language.Dictionary {
    PREPARATION(XVL.ENGLISH.is("Preparation")),
    APPROVED(XVL.ENGLISH.is("Approved")),
    SENT(XVL.ENGLISH.is("Sent"));

    InvoiceBatchStatusEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
