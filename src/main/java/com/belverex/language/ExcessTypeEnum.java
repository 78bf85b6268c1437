/*
 * Two excess types, accumulated and atomic, each usable as a Language.Dictionary key carrying the
 * same ten translations.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum ExcessTypeEnum implements Language.Dictionary {
    /**
     * These constants carry only texts and no numeric id, so their name and ordinal() are their
     * only identity. Reordering them changes ordinal().
     */
    ACCUMULATED(XVL.ENGLISH.is("Accumulated"),
            XVL.ENGLISH_UK.is("Accumulated"),
            XVL.SPANISH.is("Acumulado"),
            XVL.GERMAN.is("Kumuliert"),
            XVL.CHINESE.is("累计"),
            XVL.DUTCH.is("Opgeteld"),
            XVL.FRENCH.is("Cumule\u0301"),
            XVL.RUSSIAN.is("\u041d\u0430\u043a\u043e\u043f\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0438\u0306"),
            XVL.JAPANESE.is("累計"),
            XVL.ITALIAN.is("Accumulato")),

    ATOMIC(XVL.ENGLISH.is("Atomic"),
            XVL.ENGLISH_UK.is("Atomic"),
            XVL.SPANISH.is("Ato\u0301mico"),
            XVL.GERMAN.is("Atomar"),
            XVL.CHINESE.is("原子操作"),
            XVL.DUTCH.is("Onafhankelijk"),
            XVL.FRENCH.is("Atomique"),
            XVL.RUSSIAN.is("\u0410\u0442\u043e\u043c\u0430\u0440\u043d\u044b\u0438\u0306"),
            XVL.JAPANESE.is("アトミック"),
            XVL.ITALIAN.is("Atomico"));

    /**
     * Registers the idioms once per constant during class initialization.
     */
    ExcessTypeEnum(Language.Idiom... idioms) {
        this.setIdioms(idioms);
    }
}
