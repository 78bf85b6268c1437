/*
 * Supplies translated labels for three token actions used on the insurer side. Each constant lists
 * one idiom per language and hands them to setIdioms from Language.Dictionary, so the XVL
 * formatting layer can resolve the label for the active language. Languages are set per constant,
 * so a language added to one entry is not added to the others.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InsurerToken implements Language.Dictionary {
    TOKEN_NEW(
            XVL.ENGLISH.is("New"),
            XVL.ENGLISH_UK.is("New"),
            XVL.SPANISH.is("Nuevo"),
            XVL.GERMAN.is("Neu"),
            XVL.CHINESE.is("新建"),
            XVL.DUTCH.is("Nieuw"),
            XVL.FRENCH.is("Nouveau"),
            XVL.RUSSIAN.is("\u041d\u043e\u0432\u044b\u0438\u0306"),
            XVL.JAPANESE.is("新規"),
            XVL.ITALIAN.is("Nuovo")),

    TOKEN_EXPIRE(
            XVL.ENGLISH.is("Expire"),
            XVL.ENGLISH_UK.is("Expire"),
            XVL.SPANISH.is("Caduca"),
            XVL.GERMAN.is("Ablauf"),
            XVL.CHINESE.is("过期"),
            XVL.DUTCH.is("Vervallen"),
            XVL.FRENCH.is("Expirer"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f"),
            XVL.JAPANESE.is("有効期限"),
            XVL.ITALIAN.is("Scadenza")),

    TOKEN_REGENERATE(
            XVL.ENGLISH.is("Regenerate"),
            XVL.ENGLISH_UK.is("Regenerate"),
            XVL.SPANISH.is("Regenerar"),
            XVL.GERMAN.is("Regenerieren"),
            XVL.CHINESE.is("重新生成"),
            XVL.DUTCH.is("Regenereren"),
            XVL.FRENCH.is("Re\u0301ge\u0301ne\u0301rer"),
            XVL.RUSSIAN.is("Регенерировать"),
            XVL.JAPANESE.is("再生成"),
            XVL.ITALIAN.is("Rigenera"));

    /**
     * Runs once per constant when the enum loads; the varargs idioms are passed through unchanged.
     */
    InsurerToken(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
