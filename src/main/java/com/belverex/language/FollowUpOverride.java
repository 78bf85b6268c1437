/*
 * Offers three selectable choices, a default plus explicit allow and forbid, each labelled in
 * eleven languages through Language.is(...) idioms that the constructor passes to setIdioms when
 * the enum initializes.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum FollowUpOverride implements Language.Dictionary {
    /**
     * DEFAULT is declared first, so it has ordinal 0 and comes first in values(). Inserting a
     * constant above it shifts every ordinal.
     */
    DEFAULT(
            ENGLISH.is("Default"),
            ENGLISH_UK.is("Default"),
            HEBREW.is("Default"),
            SPANISH.is("Predeterminado"),
            GERMAN.is("Standard"),
            CHINESE.is("默认"),
            DUTCH.is("Standaard"),
            FRENCH.is("Default"),
            RUSSIAN.is("По умолчанию"),
            JAPANESE.is("既定値"),
            ITALIAN.is("Predefinito")
    ),

    ALLOW(
            ENGLISH.is("Allow"),
            ENGLISH_UK.is("Allow"),
            HEBREW.is("Allow"),
            SPANISH.is("Permitir"),
            GERMAN.is("Erlauben"),
            CHINESE.is("允许"),
            DUTCH.is("Toestaan"),
            FRENCH.is("Autoriser"),
            RUSSIAN.is("Разрешить"),
            JAPANESE.is("許可"),
            ITALIAN.is("Consenti")
    ),
    FORBID(
            ENGLISH.is("Forbid"),
            ENGLISH_UK.is("Forbid"),
            HEBREW.is("Forbid"),
            SPANISH.is("Prohibir"),
            GERMAN.is("Verbieten"),
            CHINESE.is("禁止"),
            DUTCH.is("Verbieden"),
            FRENCH.is("Interdire"),
            RUSSIAN.is("Запретить"),
            JAPANESE.is("禁止"),
            ITALIAN.is("Vieta")
    );

    /**
     * Uses the same constructor pattern as the other Dictionary enums: it is implicitly private
     * and called once per constant.
     */
    FollowUpOverride(Language.Idiom... idioms) {
        setIdioms(idioms);
    }


}
