/*
 * Four selectable gender values with display text in eleven languages. Each constant's idioms go
 * to setIdioms through the constructor as the enum initializes.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum Gender implements Language.Dictionary {
    /**
     * MALE, FEMALE, OTHER and BOTH have ordinals 0 to 3 in declaration order. Code that stores
     * ordinal() or indexes into values() depends on this order, so add new values at the end.
     */
    MALE(
            ENGLISH.is("Male"),
            ENGLISH_UK.is("Male"),
            HEBREW.is("זכר"),
            SPANISH.is("Hombre"),
            GERMAN.is("Mann"),
            CHINESE.is("男"),
            DUTCH.is("Man"),
            FRENCH.is("Homme"),
            RUSSIAN.is("Мужчина"),
            JAPANESE.is("男性"),
            ITALIAN.is("Maschio")
    ),
    FEMALE(
            ENGLISH.is("Female"),
            ENGLISH_UK.is("Female"),
            HEBREW.is("נקבה"),
            SPANISH.is("Mujer"),
            GERMAN.is("Frau"),
            CHINESE.is("女"),
            DUTCH.is("Vrouw"),
            FRENCH.is("Femme"),
            RUSSIAN.is("Женщина"),
            JAPANESE.is("女性"),
            ITALIAN.is("Femmina")
    ),
    OTHER(
            ENGLISH.is("Other"),
            ENGLISH_UK.is("Other"),
            HEBREW.is("אחר"),
            SPANISH.is("Otros"),
            GERMAN.is("anderes"),
            CHINESE.is("其他"),
            DUTCH.is("Anders"),
            FRENCH.is("Autre"),
            RUSSIAN.is("Другое"),
            JAPANESE.is("その他"),
            ITALIAN.is("Altro")
    ),
    /**
     * BOTH is a value in its own right, not a combination of MALE and FEMALE; nothing in this enum
     * links it to them.
     */
    BOTH(
            ENGLISH.is("Both"),
            ENGLISH_UK.is("Both"),
            HEBREW.is("Both"),
            SPANISH.is("Ambos"),
            GERMAN.is("Beide"),
            CHINESE.is("两者都是"),
            DUTCH.is("Beide"),
            FRENCH.is("Les deux"),
            RUSSIAN.is("Оба"),
            JAPANESE.is("両方"),
            ITALIAN.is("Entrambi")
    );

    Gender(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
