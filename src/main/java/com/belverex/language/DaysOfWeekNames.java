/*
 * Holds the full localized name of each weekday as enum constants, each carrying one idiom per
 * supported language. Each constant builds its idioms with XVL.<LANGUAGE>.is(text) and hands them
 * to setIdioms. Because an enum cannot extend a class, setIdioms must come from the
 * Language.Dictionary interface. Constants run from MONDAY to SUNDAY, so ordinal() is 0 for MONDAY
 * and 6 for SUNDAY.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum DaysOfWeekNames implements Language.Dictionary {
    /**
     * The Italian names spell the final ì as a plain i followed by U+0300 (combining grave
     * accent). Spanish forms such as Miércoles and Sábado use precomposed letters instead. Code
     * that compares these strings with other text must normalize both sides the same way.
     */
    MONDAY(XVL.ENGLISH.is("Monday"), XVL.ENGLISH_UK.is("Monday"), XVL.HEBREW.is("שני"),
            XVL.SPANISH.is("Lunes"), XVL.GERMAN.is("Montag"), XVL.CHINESE.is("星期一"),
            XVL.DUTCH.is("Maandag"), XVL.FRENCH.is("Lundi"), XVL.RUSSIAN.is("Понедельник"),
            XVL.JAPANESE.is("月曜日"), XVL.ITALIAN.is("Lunedi\u0300")),
    TUESDAY(XVL.ENGLISH.is("Tuesday"), XVL.ENGLISH_UK.is("Tuesday"), XVL.HEBREW.is("שלישי"),
            XVL.SPANISH.is("Martes"), XVL.GERMAN.is("Dienstag"), XVL.CHINESE.is("星期二"),
            XVL.DUTCH.is("Dinsdag"), XVL.FRENCH.is("Mardi"), XVL.RUSSIAN.is("Вторник"),
            XVL.JAPANESE.is("火曜日"), XVL.ITALIAN.is("Martedi\u0300")),
    WEDNESDAY(XVL.ENGLISH.is("Wednesday"), XVL.ENGLISH_UK.is("Wednesday"), XVL.HEBREW.is("רביעי"),
            XVL.SPANISH.is("Mi\u00e9rcoles"), XVL.GERMAN.is("Mittwoch"), XVL.CHINESE.is("星期三"),
            XVL.DUTCH.is("Woensdag"), XVL.FRENCH.is("Mercredi"), XVL.RUSSIAN.is("Среда"),
            XVL.JAPANESE.is("水曜日"), XVL.ITALIAN.is("Mercoledi\u0300")),
    THURSDAY(XVL.ENGLISH.is("Thursday"), XVL.ENGLISH_UK.is("Thursday"), XVL.HEBREW.is("חמישי"),
            XVL.SPANISH.is("Jueves"), XVL.GERMAN.is("Donnerstag"), XVL.CHINESE.is("星期四"),
            XVL.DUTCH.is("Donderdag"), XVL.FRENCH.is("Jeudi"), XVL.RUSSIAN.is("Четверг"),
            XVL.JAPANESE.is("木曜日"), XVL.ITALIAN.is("Giovedi\u0300")),
    FRIDAY(XVL.ENGLISH.is("Friday"), XVL.ENGLISH_UK.is("Friday"), XVL.HEBREW.is("שישי"),
            XVL.SPANISH.is("Viernes"), XVL.GERMAN.is("Freitag"), XVL.CHINESE.is("星期五"),
            XVL.DUTCH.is("Vrijdag"), XVL.FRENCH.is("Vendredi"), XVL.RUSSIAN.is("Пятница"),
            XVL.JAPANESE.is("金曜日"), XVL.ITALIAN.is("Venerdi\u0300")),
    SATURDAY(XVL.ENGLISH.is("Saturday"), XVL.ENGLISH_UK.is("Saturday"), XVL.HEBREW.is("שבת"),
            XVL.SPANISH.is("S\u00e1bado"), XVL.GERMAN.is("Samstag"), XVL.CHINESE.is("星期六"),
            XVL.DUTCH.is("Zaterdag"), XVL.FRENCH.is("Samedi"), XVL.RUSSIAN.is("Суббота"),
            XVL.JAPANESE.is("土曜日"), XVL.ITALIAN.is("Sabato")),
    SUNDAY(XVL.ENGLISH.is("Sunday"), XVL.ENGLISH_UK.is("Sunday"), XVL.HEBREW.is("ראשון"),
            XVL.SPANISH.is("Domingo"), XVL.GERMAN.is("Sonntag"), XVL.CHINESE.is("星期日"),
            XVL.DUTCH.is("Zondag"), XVL.FRENCH.is("Dimanche"), XVL.RUSSIAN.is("Воскресенье"),
            XVL.JAPANESE.is("日曜日"), XVL.ITALIAN.is("Domenica")),
    ;

    /**
     * Runs once per constant during class initialization, with the varargs array holding the
     * idioms in the order they are written. The enum declares no field of its own to keep them.
     */
    DaysOfWeekNames(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
