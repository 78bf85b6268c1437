/*
 * Gives the two states a policy can be in, active or cancelled, a label in each of eleven
 * languages, handed to setIdioms from the constructor as the enum loads.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum PolicyStatus implements Language.Dictionary {

    ACTIVE(ENGLISH              .is("Active"),
           ENGLISH_UK           .is("Active"),
           HEBREW               .is("\u05e4\u05e2\u05d9\u05dc"),
           SPANISH              .is("Activo"),
           GERMAN               .is("Aktiv"),
           CHINESE              .is("有效"),
           DUTCH                .is("Actief"),
           FRENCH               .is("Actif"),
           RUSSIAN              .is("\u0410\u043a\u0442\u0438\u0432\u043d\u044b\u0438\u0306"),
           JAPANESE             .is("\u30a2\u30af\u30c6\u30a3\u30d5\u3099"),
           ITALIAN              .is("Attivo")),

    /**
     * Of the two constants, only this one has different ENGLISH and ENGLISH_UK text, following the
     * single-l and double-l spellings; the French label carries both gender endings in one string.
     */
    CANCELLED(ENGLISH           .is("Canceled"),
              ENGLISH_UK        .is("Cancelled"),
              HEBREW            .is("מבוטל"),
              SPANISH           .is("Cancelada"),
              GERMAN            .is("Storniert"),
              CHINESE           .is("已取消"),
              DUTCH             .is("Geannuleerd"),
              FRENCH            .is("Annule\u0301(e)"),
              RUSSIAN           .is("\u041e\u0442\u043c\u0435\u043d\u0435\u043d\u043d\u044b\u0438\u0306"),
              JAPANESE          .is("キャンセル済み"),
              ITALIAN           .is("Annullato"));

    /**
     * Runs once per constant as the enum class initializes.
     */
    PolicyStatus(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
