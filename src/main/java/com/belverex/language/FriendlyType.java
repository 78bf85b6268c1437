/*
 * Labels three friendliness levels, from not friendly to trusted to close, each in eleven
 * languages built with Language.is(...) and passed to setIdioms by the constructor as the enum
 * initializes.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum FriendlyType implements Language.Dictionary {

    NOT_FRIENDLY(
            ENGLISH.is("Not friendly"),
            ENGLISH_UK.is("Not friendly"),
            HEBREW.is("לא ידידותי"),
            SPANISH.is("No amigable"),
            GERMAN.is("Nicht freundlich"),
            CHINESE.is("不友好"),
            DUTCH.is("Niet geschikt"),
            FRENCH.is("Non convivial"),
            RUSSIAN.is("Не совместимо"),
            JAPANESE.is("使用不可"),
            ITALIAN.is("Non usa l'app")
    ),
    APP_FRIENDLY(
            ENGLISH.is("App friendly"),
            ENGLISH_UK.is("App friendly"),
            HEBREW.is("משתמש באפליקציה"),
            SPANISH.is("Amigable con la App"),
            GERMAN.is("App-freundlich"),
            CHINESE.is("应用友好"),
            DUTCH.is("Geschikt voor app"),
            FRENCH.is("Convivialit\u00e9 de l'application"),
            RUSSIAN.is("Совместимо с приложением"),
            JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u4f7f\u7528\u53ef"),
            ITALIAN.is("Usa l'app")
    ),
    /**
     * The enum keeps no ordering or ranking between TRUSTED_TO_CLOSE and APP_FRIENDLY beyond their
     * ordinals.
     */
    TRUSTED_TO_CLOSE(
            ENGLISH.is("Trusted to close"),
            ENGLISH_UK.is("Trusted to close"),
            HEBREW.is("רשאי לסגור פגישות"),
            SPANISH.is("Confianza en el cierre"),
            GERMAN.is("Sollte bald abgeschlossen sein"),
            CHINESE.is("被授权关闭"),
            DUTCH.is("Kan veilig worden gesloten"),
            FRENCH.is("Confiance pour conclure"),
            RUSSIAN.is("Может закрывать прием"),
            JAPANESE.is("終了権あり"),
            ITALIAN.is("Puo\u0300 dichiarare chiuso l'appuntamento")
    );

    /**
     * Runs once per constant during class initialization.
     */
    FriendlyType(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
