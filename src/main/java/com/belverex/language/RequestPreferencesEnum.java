/*
 * Lists request preference choices: prescription, language, and interpreter requested or not. Each
 * choice is tied to a fixed numeric id alongside its eleven-language idioms. The constructor
 * stores the id and passes the idioms to setIdioms from Language.Dictionary. getId exposes the
 * number, and get turns a number back into its constant, so the two calls round-trip for every
 * declared id.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum RequestPreferencesEnum implements Language.Dictionary {

    /**
     * The ids run from 6300 to 6303 in declaration order. get needs them to be distinct, because
     * with a repeated id the earlier constant would always be returned.
     */
    PRESCRIPTION(6300,
            XVL.ENGLISH.is("Prescription"),
            XVL.ENGLISH_UK.is("Prescription"),
            XVL.HEBREW.is("Prescription"),
            XVL.SPANISH.is("Receta me\u0301dica"),
            XVL.GERMAN.is("Rezept"),
            XVL.CHINESE.is("处方"),
            XVL.DUTCH.is("Recept"),
            XVL.FRENCH.is("Ordonnance"),
            XVL.RUSSIAN.is("Рецепт"),
            XVL.JAPANESE.is("処方箋"),
            XVL.ITALIAN.is("Prescrizione")),
    LANGUAGE(6301,
            XVL.ENGLISH.is("Language"),
            XVL.ENGLISH_UK.is("Language"),
            XVL.HEBREW.is("Language"),
            XVL.SPANISH.is("Lenguaje"),
            XVL.GERMAN.is("Sprache"),
            XVL.CHINESE.is("语言"),
            XVL.DUTCH.is("Taal"),
            XVL.FRENCH.is("Langue"),
            XVL.RUSSIAN.is("Язык"),
            XVL.JAPANESE.is("言語"),
            XVL.ITALIAN.is("Lingua")),
    INTERPRETER_REQUESTED(6302,
            XVL.ENGLISH.is("Interpreter requested"),
            XVL.ENGLISH_UK.is("Interpreter requested"),
            XVL.HEBREW.is("Interpreter requested"),
            XVL.SPANISH.is("Se solicita inte\u0301rprete"),
            XVL.GERMAN.is("Dolmetscher/in angefordert"),
            XVL.CHINESE.is("已申请安排翻译"),
            XVL.DUTCH.is("Tolk gevraagd"),
            XVL.FRENCH.is("Interpre\u0300te demande\u0301"),
            XVL.RUSSIAN.is("Запрошен переводчик"),
            XVL.JAPANESE.is("\u901a\u8a33\u8005\u304b\u3099\u30ea\u30af\u30a8\u30b9\u30c8\u3055\u308c\u307e\u3057\u305f"),
            XVL.ITALIAN.is("Interprete richiesto")),
    WITHOUT_INTERPRETER(6303,
            XVL.ENGLISH.is("Without interpreter"),
            XVL.ENGLISH_UK.is("Without interpreter"),
            XVL.HEBREW.is("Without interpreter"),
            XVL.SPANISH.is("Sin inte\u0301rprete"),
            XVL.GERMAN.is("Ohne Dolmetscher/in"),
            XVL.CHINESE.is("没有翻译"),
            XVL.DUTCH.is("Zonder tolk"),
            XVL.FRENCH.is("Sans interpre\u0300te"),
            XVL.RUSSIAN.is("Без переводчика"),
            XVL.JAPANESE.is("通訳なし"),
            XVL.ITALIAN.is("Senza interprete"));

    /**
     * This is the numeric key for the constant, fixed once in the constructor. It is independent
     * of ordinal(), so reordering or inserting constants never changes an existing id.
     */
    private final int id;

    RequestPreferencesEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        this.setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Does a linear search over all four constants; values() builds a fresh array on each call.
     * For example, get(6302) returns INTERPRETER_REQUESTED, while an id with no constant, such as
     * 6304 or 0, reaches the end of the loop.
     */
    public static RequestPreferencesEnum get(int id) {
        for (RequestPreferencesEnum requestPreferencesEnum : values()) {
            if (requestPreferencesEnum.getId() == id) {
                return requestPreferencesEnum;
            }
        }
        // An unknown id yields null rather than an exception, so every caller must handle a null
        // result.
        return null;
    }
}
