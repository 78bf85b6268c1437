/*
 * Lists the guarantee-of-payment options, each with a numeric code from 2401 to 2403 and an
 * English label registered through setIdioms in the constructor.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum GuaranteePayment implements Language.Dictionary {
    REGULAR_GUARANTEE(2401, XVL.ENGLISH.is("Regular GOP")),
    NO_GUARANTEE(2402, XVL.ENGLISH.is("No GOP")),
    WITH_CREDIT_CARD_GUARANTEE(2403, XVL.ENGLISH.is("GOP with credit card"));

    private int id;

    GuaranteePayment(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Maps a stored code back to its option and returns null for any code outside 2401 to 2403.
     */
    public static GuaranteePayment get(int id) {
        for (GuaranteePayment gp: values()) {
            if (gp.getId() == id) {
                return gp;
            }
        }
        return null;
    }
}
