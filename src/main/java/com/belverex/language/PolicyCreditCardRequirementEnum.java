/*
 * Holds the localized labels for whether a policy requires a credit card, with NOT_REQUIRED and
 * REQUIRED each built from one Idiom per language and registered through the Language.Dictionary
 * interface.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PolicyCreditCardRequirementEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * NOT_REQUIRED is declared first, so it has ordinal 0 and leads values(); REQUIRED follows
     * with ordinal 1.
     */
    NOT_REQUIRED(XVL.ENGLISH.is("Not required"),
                 XVL.ENGLISH_UK.is("Not required"),
                 XVL.SPANISH.is("No requerido"),
                 XVL.GERMAN.is("Nicht erforderlich"),
                 XVL.CHINESE.is("不需要"),
                 XVL.DUTCH.is("Niet vereist"),
                 XVL.FRENCH.is("Non requis"),
                 XVL.RUSSIAN.is("Не требуется"),
                 XVL.JAPANESE.is("\u5fc5\u9808\u3066\u3099\u306f\u306a\u3044"),
                 XVL.ITALIAN.is("Non richiesto")
    ),

    REQUIRED(XVL.ENGLISH.is("Required"),
             XVL.ENGLISH_UK.is("Required"),
             XVL.SPANISH.is("Requerido"),
             XVL.GERMAN.is("Erforderlich"),
             XVL.CHINESE.is("需要"),
             XVL.DUTCH.is("Vereist"),
             XVL.FRENCH.is("Requis"),
             XVL.RUSSIAN.is("Требуется"),
             XVL.JAPANESE.is("必須"),
             XVL.ITALIAN.is("Richiesto")
    );

    /**
     * Passes the varargs idioms straight to the inherited setIdioms, once per constant when the
     * enum class initializes.
     */
    PolicyCreditCardRequirementEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
