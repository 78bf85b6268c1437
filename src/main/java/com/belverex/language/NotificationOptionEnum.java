/*
 * Three notification choices, send, omit and default, each pairing a numeric id from 7700 to 7702
 * with ten translations registered through setIdioms.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum NotificationOptionEnum implements Language.Dictionary {

    /**
     * The Spanish text of every constant here begins with a tab escape, and that tab stays part of
     * the label wherever it is shown or compared.
     */
    SEND(7700,
            XVL.ENGLISH.is("Send"),
            XVL.ENGLISH_UK.is("Send"),
            XVL.SPANISH.is("\tEnviar"),
            XVL.GERMAN.is("Senden"),
            XVL.CHINESE.is("发送"),
            XVL.DUTCH.is("Verzenden"),
            XVL.FRENCH.is("Envoyer"),
            XVL.RUSSIAN.is("Отправить"),
            XVL.JAPANESE.is("送信"),
            XVL.ITALIAN.is("Invia")),

    OMIT(7701,
            XVL.ENGLISH.is("Omit"),
            XVL.ENGLISH_UK.is("Omit"),
            XVL.SPANISH.is("\tOmitir"),
            XVL.GERMAN.is("Auslassen"),
            XVL.CHINESE.is("忽略"),
            XVL.DUTCH.is("Weglaten"),
            XVL.FRENCH.is("Omettre"),
            XVL.RUSSIAN.is("Пропустить"),
            XVL.JAPANESE.is("省略する"),
            XVL.ITALIAN.is("Ometti")),

    DEFAULT(7702,
            XVL.ENGLISH.is("Default"),
            XVL.ENGLISH_UK.is("Default"),
            XVL.SPANISH.is("\tPredeterminado"),
            XVL.GERMAN.is("Standard"),
            XVL.CHINESE.is("默认"),
            XVL.DUTCH.is("Standaard"),
            XVL.FRENCH.is("Par de\u0301faut"),
            XVL.RUSSIAN.is("По умолчанию"),
            XVL.JAPANESE.is("既定"),
            XVL.ITALIAN.is("Predefinito"));

    /**
     * Final and set only in the constructor. There is no lookup by id here, so mapping an id back
     * to a constant means scanning values().
     */
    private final int id;

    NotificationOptionEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        this.setIdioms(idioms);
    }

    public int getId() {
        return id;
    }
}
