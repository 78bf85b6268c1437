/*
 * Supplies localized quick-menu strings: a template for switching distance units, two unit names
 * and a language label. As with the promo-code conditions, each constant passes its eleven
 * language entries to setIdioms through the constructor.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum QuickMenuInfo implements Language.Dictionary {

    /**
     * {0} marks a positional slot that the caller fills, for example with a unit name, giving
     * "Change to km" in English. The slot's position differs by language: German and Japanese put
     * it before the verb.
     */
    DISTANCE(
            ENGLISH.is("Change to {0}"),
            ENGLISH_UK.is("Change to {0}"),
            HEBREW.is("שינוי ל{0}"),
            SPANISH.is("Cambiar a {0}"),
            GERMAN.is("In {0} ändern"),
            CHINESE.is("改为{0}"),
            DUTCH.is("Wijzigen in {0}"),
            FRENCH.is("Passer en {0}"),
            RUSSIAN.is("Изменить на {0}"),
            JAPANESE.is("{0} に変更"),
            ITALIAN.is("Cambia in {0}")
    ),
    KM(
            ENGLISH.is("km"),
            ENGLISH_UK.is("km"),
            HEBREW.is("ק\"מ"),
            SPANISH.is("km"),
            GERMAN.is("km"),
            CHINESE.is("公里"),
            DUTCH.is("km"),
            FRENCH.is("km"),
            RUSSIAN.is("км"),
            JAPANESE.is("km"),
            ITALIAN.is("km")
    ),
    MI(
            ENGLISH.is("miles"),
            ENGLISH_UK.is("miles"),
            HEBREW.is("\u05de\u05d9\u05d9\u05dc"),
            SPANISH.is("millas"),
            GERMAN.is("Meilen"),
            CHINESE.is("英里"),
            DUTCH.is("mijl"),
            FRENCH.is("miles"),
            RUSSIAN.is("мили"),
            JAPANESE.is("マイル"),
            ITALIAN.is("miglia")
    ),
    LANGUAGE(
            ENGLISH.is("Language"),
            ENGLISH_UK.is("Language"),
            HEBREW.is("שפה"),
            SPANISH.is("Idioma"),
            GERMAN.is("Sprache"),
            CHINESE.is("语言"),
            DUTCH.is("Taal"),
            FRENCH.is("Langue"),
            RUSSIAN.is("Язык"),
            JAPANESE.is("言語"),
            ITALIAN.is("Lingua")
    );

    /**
     * The idioms are handed straight to setIdioms when each constant is created.
     */
    QuickMenuInfo(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
