/*
 * Holds the localized Disabled and Supported labels for the policy's travel-dates setting, with
 * each constant built from one Idiom per language through Language.Dictionary.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PolicyTravelDatesEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * DISABLED is declared first, giving it ordinal 0 ahead of SUPPORTED at 1.
     */
    DISABLED(XVL.ENGLISH.is("Disabled"),
             XVL.ENGLISH_UK.is("Disabled"),
             XVL.SPANISH.is("\tDesactivada"),
             XVL.GERMAN.is("Deaktiviert"),
             XVL.CHINESE.is("已禁用"),
             XVL.DUTCH.is("Uitgeschakeld"),
             XVL.FRENCH.is("De\u0301sactive\u0301"),
             XVL.RUSSIAN.is("Отключено"),
             XVL.JAPANESE.is("無効"),
             XVL.ITALIAN.is("Disabilitato")
    ),

    SUPPORTED(XVL.ENGLISH.is("Supported"),
              XVL.ENGLISH_UK.is("Supported"),
              XVL.SPANISH.is("Compatible"),
              XVL.GERMAN.is("Unterstu\u0308tzt"),
              XVL.CHINESE.is("已支持"),
              XVL.DUTCH.is("Ondersteund"),
              XVL.FRENCH.is("Pris en charge"),
              XVL.RUSSIAN.is("Поддерживается"),
              XVL.JAPANESE.is("対応"),
              XVL.ITALIAN.is("Supportato")
    );

    /**
     * Each constant passes its idioms to setIdioms from Language.Dictionary once, at class
     * initialization.
     */
    PolicyTravelDatesEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
