/*
 * Lists the adjustment kinds as dictionary entries, each with a numeric id and English text, and
 * maps an id back to its constant.
 */
package com.belverex.csm.pages.ajustment;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum AdjustmentRowType implements Language.Dictionary {
    ADJUSTMENT_SET_TO(11500, XVL.ENGLISH.is("Set to")),
    ADJUSTMENT_ADD_PERCENTAGE(11501, XVL.ENGLISH.is("Add percentage")),
    ADJUSTMENT_ADD_AMOUNT(11502, XVL.ENGLISH.is("Add amount")),
    NO_ADJUSTMENT(11503, XVL.ENGLISH.is("No adjustment"));

    private final int id;

    AdjustmentRowType(int id, Language.Idiom... idioms) {
        this.id = id;
        // setIdioms attaches the given language texts to the entry.
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Scans every constant in turn and returns null when no constant has the id.
     */
    public static AdjustmentRowType get(int id) {
        for (AdjustmentRowType item : AdjustmentRowType.values()) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }
}
