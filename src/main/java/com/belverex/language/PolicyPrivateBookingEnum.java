/*
 * Provides the localized labels for the private booking policy, distinguishing Policy only from
 * Can book privately. Each constant supplies one Idiom per language through Language.Dictionary.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PolicyPrivateBookingEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * POLICY_ONLY has ordinal 0 and CAN_BOOK_PRIVATELY ordinal 1, which is also their order in
     * values().
     */
    POLICY_ONLY(XVL.ENGLISH.is("Policy only"),
                XVL.ENGLISH_UK.is("Policy only"),
                XVL.SPANISH.is("\tSolo po\u0301liza"),
                XVL.GERMAN.is("Nur Versicherungspolice"),
                XVL.CHINESE.is("仅限保单"),
                XVL.DUTCH.is("Alleen polis"),
                XVL.FRENCH.is("Police uniquement"),
                XVL.RUSSIAN.is("Только полис"),
                XVL.JAPANESE.is("\u30db\u309a\u30ea\u30b7\u30fc\u306e\u307f"),
                XVL.ITALIAN.is("Solo polizza")
    ),

    CAN_BOOK_PRIVATELY(XVL.ENGLISH.is("Can book privately"),
                       XVL.ENGLISH_UK.is("Can book privately"),
                       XVL.SPANISH.is("Puede reservar de forma particular"),
                       XVL.GERMAN.is("Kann privat buchen"),
                       XVL.CHINESE.is("可私人预订"),
                       XVL.DUTCH.is("Kan prive\u0301 boeken"),
                       XVL.FRENCH.is("Peut re\u0301server en prive\u0301"),
                       XVL.RUSSIAN.is("Может бронировать самостоятельно"),
                       XVL.JAPANESE.is("\u30d5\u309a\u30e9\u30a4\u30d8\u3099\u30fc\u30c8\u4e88\u7d04\u53ef"),
                       XVL.ITALIAN.is("Puo\u0300 prenotare privatamente")
    );

    /**
     * setIdioms, inherited from Language.Dictionary, receives the whole idiom array once per
     * constant when the enum class initializes.
     */
    PolicyPrivateBookingEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
