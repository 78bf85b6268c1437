/*
 * Names three bank account kinds, each carrying only its display texts in eleven languages, which
 * the constructor passes to setIdioms from Language.Dictionary. No id field is defined, so callers
 * that store or compare these constants can rely only on name() or ordinal(). Renaming or
 * reordering the constants changes those values.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.CHINESE;
import static com.zenrarex.xvl.XVL.DUTCH;
import static com.zenrarex.xvl.XVL.ENGLISH;
import static com.zenrarex.xvl.XVL.ENGLISH_UK;
import static com.zenrarex.xvl.XVL.FRENCH;
import static com.zenrarex.xvl.XVL.GERMAN;
import static com.zenrarex.xvl.XVL.HEBREW;
import static com.zenrarex.xvl.XVL.ITALIAN;
import static com.zenrarex.xvl.XVL.JAPANESE;
import static com.zenrarex.xvl.XVL.RUSSIAN;
import static com.zenrarex.xvl.XVL.SPANISH;

public enum BankAccountType implements Language.Dictionary {

    /**
     * Savings account label. The HEBREW text here is a real translation, unlike the repeated
     * English used in several of the other dictionaries.
     */
    SAVINGS(ENGLISH.is("Savings"),
            ENGLISH_UK.is("Savings"),
            HEBREW.is("\u05d7\u05d9\u05e1\u05db\u05d5\u05df"),
            SPANISH.is("Ahorros"),
            GERMAN.is("Sparkonto"),
            CHINESE.is("\u50a8\u84c4"),
            DUTCH.is("Spaarrekening"),
            FRENCH.is("E\u0301pargne"),
            RUSSIAN.is("\u0421\u0431\u0435\u0440\u0435\u0433\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u666e\u901a\u9810\u91d1"),
            ITALIAN.is("Risparmi")),
    /**
     * The English label "Current" is the UK-style term, and it is used for both ENGLISH and
     * ENGLISH_UK.
     */
    CURRENT(ENGLISH.is("Current"),
            ENGLISH_UK.is("Current"),
            HEBREW.is("\u05e2\u05d5\"\u05e9"),
            SPANISH.is("Corriente"),
            GERMAN.is("Girokonto"),
            CHINESE.is("\u6d3b\u671f\u5b58\u6b3e"),
            DUTCH.is("Rekening-courant"),
            FRENCH.is("Actuel"),
            RUSSIAN.is("\u0420\u0430\u0441\u0447\u0435\u0308\u0442\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u5f53\u5ea7\u9810\u91d1"),
            ITALIAN.is("Attuale")),
    /**
     * OTHERS is declared last and covers any account that is neither SAVINGS nor CURRENT.
     */
    OTHERS(ENGLISH.is("Others"),
            ENGLISH_UK.is("Others"),
            HEBREW.is("\u05d0\u05d7\u05e8"),
            SPANISH.is("Otros"),
            GERMAN.is("Andere"),
            CHINESE.is("\u5176\u4ed6"),
            DUTCH.is("Overig"),
            FRENCH.is("Autres"),
            RUSSIAN.is("\u0414\u0440\u0443\u0433\u0438\u0435"),
            JAPANESE.is("\u305d\u306e\u4ed6"),
            ITALIAN.is("Altri"));


    /**
     * Takes only idioms, one per language. No per-constant value is stored beyond what setIdioms
     * keeps.
     */
    BankAccountType(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
