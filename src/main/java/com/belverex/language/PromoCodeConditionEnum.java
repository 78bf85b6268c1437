/*
 * Defines five promo-code condition labels, each holding one display string per language so it can
 * be looked up through the Language.Dictionary interface. Every constant lists the same eleven
 * language entries, each built by the statically imported language constant's is method. The
 * constants all pass their entries through one shared constructor.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum PromoCodeConditionEnum implements Language.Dictionary {

    /**
     * Each constant gives the languages in the same order and count, so a new language needs an
     * entry added to every constant to keep the lists matching.
     */
    MAXED_OUT(
            ENGLISH.is("Maxed out"),
            ENGLISH_UK.is("Maxed out"),
            HEBREW.is("Maxed out"),
            SPANISH.is("Al ma\u0301ximo"),
            GERMAN.is("Ausgelastet"),
            CHINESE.is("已达到上限"),
            DUTCH.is("Maximaal"),
            FRENCH.is("E\u0301puise\u0301"),
            RUSSIAN.is("Достигнут максимум"),
            JAPANESE.is("上限超過"),
            ITALIAN.is("Al massimo")
    ),
    FUTURE(
            ENGLISH.is("Future"),
            ENGLISH_UK.is("Future"),
            HEBREW.is("Future"),
            SPANISH.is("Futuro"),
            GERMAN.is("Zukunft"),
            CHINESE.is("未来"),
            DUTCH.is("Toekomst"),
            FRENCH.is("Futur"),
            RUSSIAN.is("Будущее"),
            JAPANESE.is("発効前"),
            ITALIAN.is("Futuro")
    ),
    /**
     * Several entries here and in the other constants are written as Unicode escapes rather than
     * literal characters; both forms produce ordinary Java string literals.
     */
    EXPIRED(
            ENGLISH.is("Expired"),
            ENGLISH_UK.is("Expired"),
            HEBREW.is("Expired"),
            SPANISH.is("Caducado"),
            GERMAN.is("Abgelaufen"),
            CHINESE.is("已过期"),
            DUTCH.is("Vervallen"),
            FRENCH.is("Expire\u0301"),
            RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0438\u0441\u0442\u0435\u043a"),
            JAPANESE.is("失効済み"),
            ITALIAN.is("Scaduto")
    ),
    ACTIVE(
            ENGLISH.is("Active"),
            ENGLISH_UK.is("Active"),
            HEBREW.is("Active"),
            SPANISH.is("Activo"),
            GERMAN.is("Aktiv"),
            CHINESE.is("已激活"),
            DUTCH.is("Actief"),
            FRENCH.is("Actif"),
            RUSSIAN.is("Активен"),
            JAPANESE.is("\u30a2\u30af\u30c6\u30a3\u30d5\u3099"),
            ITALIAN.is("Attivo")
    ),
    DISABLED(
            ENGLISH.is("Disabled"),
            ENGLISH_UK.is("Disabled"),
            HEBREW.is("Disabled"),
            SPANISH.is("Desactivado"),
            GERMAN.is("Deaktiviert"),
            CHINESE.is("已禁用"),
            DUTCH.is("Uitgeschakeld"),
            FRENCH.is("De\u0301sactive\u0301"),
            RUSSIAN.is("Отключен"),
            JAPANESE.is("無効"),
            ITALIAN.is("Disabilitato")
    );

    /**
     * This runs once for each constant when the enum class is first initialized. The varargs array
     * is passed unchanged to setIdioms, so the entries and their order are exactly those written
     * in the constant's declaration.
     */
    PromoCodeConditionEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
