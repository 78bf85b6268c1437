/*
 * Defines three priority levels, HIGH, NORMAL and LOW, each carrying its display text for every
 * supported language through the Language.Dictionary contract.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum HistoryPriority implements Language.Dictionary {
    /**
     * Each constant lists one idiom per language, built with that language's is method; some texts
     * are written as Unicode escapes rather than literal characters.
     */
    HIGH(XVL.ENGLISH.is("High"),
            XVL.ENGLISH_UK.is("High"),
            XVL.HEBREW.is("גבוה"),
            XVL.SPANISH.is("Alta"),
            XVL.GERMAN.is("Hoch"),
            XVL.CHINESE.is("高"),
            XVL.DUTCH.is("Hoog"),
            XVL.FRENCH.is("E\u0301leve\u0301"),
            XVL.RUSSIAN.is("\u0412\u044b\u0441\u043e\u043a\u0438\u0438\u0306")),
    NORMAL(XVL.ENGLISH.is("Normal"),
            XVL.ENGLISH_UK.is("Normal"),
            XVL.HEBREW.is("רגיל"),
            XVL.SPANISH.is("Normal"),
            XVL.GERMAN.is("Normal"),
            XVL.CHINESE.is("正常"),
            XVL.DUTCH.is("Normaal"),
            XVL.FRENCH.is("Normal"),
            XVL.RUSSIAN.is("\u041e\u0431\u044b\u0447\u043d\u044b\u0438\u0306")),
    LOW(XVL.ENGLISH.is("Low"),
            XVL.ENGLISH_UK.is("Low"),
            XVL.HEBREW.is("נמוך"),
            XVL.SPANISH.is("Baja"),
            XVL.GERMAN.is("Niedrig"),
            XVL.CHINESE.is("低"),
            XVL.DUTCH.is("Laag"),
            XVL.FRENCH.is("Faible"),
            XVL.RUSSIAN.is("\u041d\u0438\u0437\u043a\u0438\u0438\u0306"));

    /**
     * The idioms from each constant's varargs are handed straight to setIdioms from
     * Language.Dictionary.
     */
    HistoryPriority(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
