/*
 * Defines five localized labels for a person's availability outside regular working hours, each
 * with one text per supported language. Every constant builds its idioms through the language
 * constants' is(...) calls. The constructor then hands those idioms to setIdioms. An enum cannot
 * extend a class, so setIdioms comes from the Dictionary interface, and looking up the text for a
 * language goes through that interface rather than through anything declared here.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;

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

/**
 * Constant order fixes ordinal() and the order of values(), so any stored ordinal or any list
 * built from values() shifts if entries are reordered or a new one is inserted in the middle.
 */
public enum OffHours implements Dictionary {
    /**
     * Each argument pairs one language with its text, and all five constants list the same eleven
     * languages in the same order, starting with ENGLISH.
     */
    WORKING_HOURS_ONLY(
            ENGLISH.is("Working hours only"),
            ENGLISH_UK.is("Working hours only"),
            HEBREW.is("שעות עבודה בלבד"),
            SPANISH.is("Solo horas laborales"),
            GERMAN.is("Nur Arbeitsstunden"),
            CHINESE.is("仅限营业时间"),
            DUTCH.is("Alleen werktijden"),
            FRENCH.is("Heures de consultation uniquement"),
            RUSSIAN.is("Только в рабочие часы"),
            JAPANESE.is("時間内のみ"),
            ITALIAN.is("Solo orario di lavoro")),
    /**
     * The GERMAN text here and in NOT_AVAILABLE writes some letters as Unicode escapes, so keep
     * those escapes when editing: replacing them with visually equal precomposed characters gives
     * a different Java string.
     */
    AVAILABLE_OFF_HOURS(
            ENGLISH.is("Available off hours"),
            ENGLISH_UK.is("Available out-of-hours"),
            HEBREW.is("זמינות מעבר לשעות העבודה"),
            SPANISH.is("Disponible fuera de horario laboral"),
            GERMAN.is("Verfu\u0308gbar au\u00dferhalb der Gescha\u0308ftszeit"),
            CHINESE.is("非营业时间可提供服务"),
            DUTCH.is("Beschikbare uren buiten werktijden"),
            FRENCH.is("Disponible en dehors des heures de consultation"),
            RUSSIAN.is("Доступен в нерабочие часы"),
            JAPANESE.is("時間外受診可"),
            ITALIAN.is("Disponibile fuori orario")),
    AD_HOC(
            ENGLISH.is("Ad-hoc"),
            ENGLISH_UK.is("Ad-hoc"),
            HEBREW.is("זמינות בשעות חריגות"),
            SPANISH.is("Ad-hoc"),
            GERMAN.is("Von Fall zu Fall"),
            CHINESE.is("随时"),
            DUTCH.is("Ad hoc"),
            FRENCH.is("Ad hoc"),
            RUSSIAN.is("Ad hoc"),
            JAPANESE.is("不定期"),
            ITALIAN.is("Ad hoc")),
    AD_HOC_24_7(
            ENGLISH.is("Ad-hoc 24/7"),
            ENGLISH_UK.is("Ad-hoc 24/7"),
            HEBREW.is("זמינות בשעות חריגות"),
            SPANISH.is("Ad-hoc 24/7"),
            GERMAN.is("Von Fall zu Fall 24/7"),
            CHINESE.is("全天候随时待命"),
            DUTCH.is("Ad hoc 24 uur per dag en zeven dagen per week"),
            FRENCH.is("Ad hoc 24 h/24, 7 j/7"),
            RUSSIAN.is("Ad hoc 24/7"),
            JAPANESE.is("不定休・24時間年中無休"),
            ITALIAN.is("Ad hoc 24 ore su 24, 7 giorni su 7")),
    NOT_AVAILABLE(
            ENGLISH.is("Not available"),
            ENGLISH_UK.is("Unavailable"),
            HEBREW.is("Not available"),
            SPANISH.is("No disponible"),
            GERMAN.is("Nicht verfu\u0308gbar"),
            CHINESE.is("无法提供服务"),
            DUTCH.is("Niet beschikbaar"),
            FRENCH.is("Non disponible"),
            RUSSIAN.is("Недоступно"),
            JAPANESE.is("対応不可"),
            ITALIAN.is("Non disponibile")),
    /**
     * This semicolon closes the constant list and is required because a constructor declaration
     * follows.
     */
    ;

    /**
     * Runs once per constant when the enum class is initialized, receiving that constant's idioms
     * as a single varargs array in the order they were written.
     */
    OffHours(Idiom... idioms) {
        setIdioms(idioms);
    }

}
