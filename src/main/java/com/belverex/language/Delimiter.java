/*
 * Provides per-language separator symbols as Language.Dictionary constants. COMMA_SYMBOL covers
 * ten languages, with Japanese using 、 and no Hebrew entry. BULLET_SYMBOL defines only English •
 * and Japanese ・.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum Delimiter implements Language.Dictionary {
    COMMA_SYMBOL(XVL.ENGLISH.is(","), XVL.ENGLISH_UK.is(","),
            XVL.SPANISH.is(","), XVL.GERMAN.is(","), XVL.CHINESE.is(","),
            XVL.DUTCH.is(","), XVL.FRENCH.is(","), XVL.RUSSIAN.is(","),
            XVL.JAPANESE.is("、"), XVL.ITALIAN.is(",")),
    BULLET_SYMBOL(XVL.ENGLISH.is("•"), XVL.JAPANESE.is("・")),
    ;

    Delimiter(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
