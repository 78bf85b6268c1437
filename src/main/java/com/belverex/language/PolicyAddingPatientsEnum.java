/*
 * Holds the two localized labels, Blocked and Permitted, for the policy choice about adding
 * patients. It is a Language.Dictionary enum whose constants each carry one Idiom per language.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PolicyAddingPatientsEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * Declared order fixes the ordinals: BLOCKED is 0 and PERMITTED is 1, and values() returns
     * them in that order.
     */
    BLOCKED(XVL.ENGLISH.is("Blocked"),
            XVL.ENGLISH_UK.is("Blocked"),
            XVL.SPANISH.is("Bloqueado"),
            XVL.GERMAN.is("Blockiert"),
            XVL.CHINESE.is("已阻止"),
            XVL.DUTCH.is("Geblokkeerd"),
            XVL.FRENCH.is("Bloque\u0301"),
            XVL.RUSSIAN.is("Заблокировано"),
            XVL.JAPANESE.is("\u30d5\u3099\u30ed\u30c3\u30af\u6e08\u307f"),
            XVL.ITALIAN.is("Bloccato")
    ),

    PERMITTED(XVL.ENGLISH.is("Permitted"),
              XVL.ENGLISH_UK.is("Permitted"),
              XVL.SPANISH.is("\tPermitido"),
              XVL.GERMAN.is("Erlaubt"),
              XVL.CHINESE.is("允许"),
              XVL.DUTCH.is("Toegestaan"),
              XVL.FRENCH.is("Autorise\u0301"),
              XVL.RUSSIAN.is("Разрешено"),
              XVL.JAPANESE.is("許可済み"),
              XVL.ITALIAN.is("Consentito")
    );

    /**
     * setIdioms is not declared here, so it comes from Language.Dictionary; it runs once per
     * constant during class initialization.
     */
    PolicyAddingPatientsEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
