/*
 * Translated labels for the three states a location can be in, enabled, disabled and archived,
 * each carrying one idiom per supported interface language. The constructor only hands those
 * idioms to setIdioms from Language.Dictionary; no other state or behavior is defined.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum LocationStatus implements Language.Dictionary{
    ENABLED(XVL.ENGLISH.is("Enabled"),
            XVL.ENGLISH_UK.is("Enabled"),
            XVL.HEBREW.is("פעיל"),
            XVL.SPANISH.is("Habilitado"),
            XVL.GERMAN.is("Aktiviert"),
            XVL.CHINESE.is("已启用"),
            XVL.DUTCH.is("Ingeschakeld"),
            XVL.FRENCH.is("Active\u0301"),
            XVL.RUSSIAN.is("Включено"),
            XVL.JAPANESE.is("有効"),
            XVL.ITALIAN.is("Abilitato")),

    DISABLED(XVL.ENGLISH.is("Disabled"),
            XVL.ENGLISH_UK.is("Disabled"),
            XVL.HEBREW.is("לא פעיל"),
            XVL.SPANISH.is("Deshabilitado"),
            XVL.GERMAN.is("Deaktiviert"),
            XVL.CHINESE.is("已禁用"),
            XVL.DUTCH.is("Uitgeschakeld"),
            XVL.FRENCH.is("De\u0301sactive\u0301"),
            XVL.RUSSIAN.is("Отключено"),
            XVL.JAPANESE.is("無効"),
            XVL.ITALIAN.is("Disabilitato")),

    ARCHIVED(XVL.ENGLISH.is("Archived"),
            XVL.ENGLISH_UK.is("Archived"),
            XVL.HEBREW.is("נמחק"),
            XVL.SPANISH.is("Archivado"),
            XVL.GERMAN.is("Archiviert"),
            XVL.CHINESE.is("已存档"),
            XVL.DUTCH.is("Gearchiveerd"),
            XVL.FRENCH.is("Archive\u0301"),
            XVL.RUSSIAN.is("Архивировано"),
            XVL.JAPANESE.is("\u30a2\u30fc\u30ab\u30a4\u30d5\u3099\u6e08\u307f"),
            XVL.ITALIAN.is("Archiviato")),
    ;


    /**
     * Each constant passes eleven idioms, one for each display language listed in the other
     * dictionaries here.
     */
    LocationStatus(Language.Idiom... variants) {
        setIdioms(variants);
    }
}
