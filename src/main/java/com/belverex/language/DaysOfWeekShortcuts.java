/*
 * Holds an abbreviated weekday label per language, built the same way as the full names: each
 * constant passes its XVL idioms to setIdioms from Language.Dictionary. Unlike DaysOfWeekNames,
 * the order starts at SUNDAY, so ordinal() is 0 for SUNDAY and 1 for MONDAY. Converting between
 * the two enums must therefore go by name(), not by ordinal.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum DaysOfWeekShortcuts implements Language.Dictionary {
    /**
     * Abbreviation lengths vary: most are two Latin letters, Russian adds a trailing dot, and
     * Hebrew and Japanese use a single character. French uses three letters for Friday (Ven), and
     * Chinese repeats the full name from DaysOfWeekNames, so layouts cannot assume a fixed width.
     */
    SUNDAY(XVL.ENGLISH.is("Su"), XVL.ENGLISH_UK.is("Su"), XVL.HEBREW.is("א"),
            XVL.SPANISH.is("Do"), XVL.GERMAN.is("So"), XVL.CHINESE.is("星期日"),
            XVL.DUTCH.is("Zo"), XVL.FRENCH.is("Di"), XVL.RUSSIAN.is("вс."),
            XVL.JAPANESE.is("日"), XVL.ITALIAN.is("Do")),
    MONDAY(XVL.ENGLISH.is("Mo"), XVL.ENGLISH_UK.is("Mo"), XVL.HEBREW.is("ב"),
            XVL.SPANISH.is("Lu"), XVL.GERMAN.is("Mo"), XVL.CHINESE.is("星期一"),
            XVL.DUTCH.is("Ma"), XVL.FRENCH.is("Lu"), XVL.RUSSIAN.is("пн."),
            XVL.JAPANESE.is("月"), XVL.ITALIAN.is("Lu")),
    TUESDAY(XVL.ENGLISH.is("Tu"), XVL.ENGLISH_UK.is("Tu"), XVL.HEBREW.is("ג"),
            XVL.SPANISH.is("Ma"), XVL.GERMAN.is("Di"), XVL.CHINESE.is("星期二"),
            XVL.DUTCH.is("Di"), XVL.FRENCH.is("Ma"), XVL.RUSSIAN.is("вт."),
            XVL.JAPANESE.is("火"), XVL.ITALIAN.is("Ma")),
    WEDNESDAY(XVL.ENGLISH.is("We"), XVL.ENGLISH_UK.is("We"), XVL.HEBREW.is("ד"),
            XVL.SPANISH.is("Mi"), XVL.GERMAN.is("Mi"), XVL.CHINESE.is("星期三"),
            XVL.DUTCH.is("Wo"), XVL.FRENCH.is("Me"), XVL.RUSSIAN.is("ср."),
            XVL.JAPANESE.is("水"), XVL.ITALIAN.is("Me")),
    THURSDAY(XVL.ENGLISH.is("Th"), XVL.ENGLISH_UK.is("Th"), XVL.HEBREW.is("ה"),
            XVL.SPANISH.is("Ju"), XVL.GERMAN.is("Do"), XVL.CHINESE.is("星期四"),
            XVL.DUTCH.is("Do"), XVL.FRENCH.is("Je"), XVL.RUSSIAN.is("чт."),
            XVL.JAPANESE.is("木"), XVL.ITALIAN.is("Gi")),
    FRIDAY(XVL.ENGLISH.is("Fr"), XVL.ENGLISH_UK.is("Fr"), XVL.HEBREW.is("ו"),
            XVL.SPANISH.is("Vi"), XVL.GERMAN.is("Fr"), XVL.CHINESE.is("星期五"),
            XVL.DUTCH.is("Vr"), XVL.FRENCH.is("Ven"), XVL.RUSSIAN.is("пт."),
            XVL.JAPANESE.is("金"), XVL.ITALIAN.is("Ve")),
    SATURDAY(XVL.ENGLISH.is("Sa"), XVL.ENGLISH_UK.is("Sa"), XVL.HEBREW.is("ש"),
            XVL.SPANISH.is("Sa"), XVL.GERMAN.is("Sa"), XVL.CHINESE.is("星期六"),
            XVL.DUTCH.is("Za"), XVL.FRENCH.is("Sa"), XVL.RUSSIAN.is("сб."),
            XVL.JAPANESE.is("土"), XVL.ITALIAN.is("Sa")),
    ;

    /**
     * Every constant passes exactly eleven idioms, one for each language listed in the entries.
     */
    DaysOfWeekShortcuts(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
