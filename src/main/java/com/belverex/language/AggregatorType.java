/*
 * Lists four kinds of aggregator as enum constants that carry nothing but a display name per
 * language, registered with setIdioms from Language.Dictionary in the same eleven-language order
 * used by the column captions.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum AggregatorType implements Language.Dictionary {

    REGISTERED(
            XVL.ENGLISH.is("Registered"),
            XVL.ENGLISH_UK.is("Registered"),
            XVL.HEBREW.is("נרשם"),
            XVL.SPANISH.is("Registrado"),
            XVL.GERMAN.is("Registriert"),
            XVL.CHINESE.is("已注册"),
            XVL.DUTCH.is("Geregistreerd"),
            XVL.FRENCH.is("Enregistre\u0301"),
            XVL.RUSSIAN.is("Зарегистрирован"),
            XVL.JAPANESE.is("登録済み"),
            XVL.ITALIAN.is("Registrato")),

    INDEX(
            XVL.ENGLISH.is("Index"),
            XVL.ENGLISH_UK.is("Index"),
            XVL.HEBREW.is("אינדקס"),
            XVL.SPANISH.is("Índice"),
            XVL.GERMAN.is("Inhaltsverzeichnis"),
            XVL.CHINESE.is("索引"),
            XVL.DUTCH.is("Index"),
            XVL.FRENCH.is("Index"),
            XVL.RUSSIAN.is("Индекс"),
            XVL.JAPANESE.is("\u975e\u30e6\u30fc\u30b5\u3099\u30fc"),
            XVL.ITALIAN.is("Indice")),

    CASH(
            XVL.ENGLISH.is("Cash"),
            XVL.ENGLISH_UK.is("Cash"),
            XVL.HEBREW.is("מזומן"),
            XVL.SPANISH.is("Efectivo"),
            XVL.GERMAN.is("In bar"),
            XVL.CHINESE.is("现金"),
            XVL.DUTCH.is("Contant geld"),
            XVL.FRENCH.is("Espèces"),
            XVL.RUSSIAN.is("Наличные"),
            XVL.JAPANESE.is("現金"),
            XVL.ITALIAN.is("Contanti")),

    /**
     * The English word "Ghost" is reused unchanged for German, Chinese and Russian, so those
     * languages show the same text as English.
     */
    GHOST(
            XVL.ENGLISH.is("Ghost"),
            XVL.ENGLISH_UK.is("Ghost"),
            XVL.HEBREW.is("רוח רפאים"),
            XVL.SPANISH.is("Fantasma"),
            XVL.GERMAN.is("Ghost"),
            XVL.CHINESE.is("Ghost"),
            XVL.DUTCH.is("Weergavenaam"),
            XVL.FRENCH.is("Fanto\u0302me"),
            XVL.RUSSIAN.is("Ghost"),
            XVL.JAPANESE.is("\u30b3\u3099\u30fc\u30b9\u30c8"),
            XVL.ITALIAN.is("Fantasma"));

    /**
     * An enum constructor runs exactly once per constant during class initialization, so each
     * constant's idioms are registered before any other code can reach the constant.
     */
    AggregatorType(final Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
