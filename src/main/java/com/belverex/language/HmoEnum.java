/*
 * Maps five fixed health-fund choices to numeric ids and to display names in eleven languages.
 * Each constant passes its id and its idioms to the constructor. The constructor keeps the id and
 * hands the idioms to setIdioms, which the enum inherits from Language.Dictionary because it
 * declares no such method itself. Code that holds a stored id turns it back into a constant
 * through get.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import lombok.Getter;

import java.util.Arrays;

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
 * Lombok generates getId() from this annotation, and get depends on that accessor.
 */
@Getter
public enum HmoEnum implements Language.Dictionary {
    CLALIT(6101, ENGLISH.is("Clalit"), ENGLISH_UK.is("Clalit"),
            HEBREW.is("כללית"), SPANISH.is("Clalit"),
            GERMAN.is("Clalit"), CHINESE.is("Clalit"),
            DUTCH.is("Clalit"), FRENCH.is("Clalit"),
            RUSSIAN.is("Clalit"), JAPANESE.is("Clalit"),
            ITALIAN.is("Clalit")),
    MACCABI(6102, ENGLISH.is("Maccabi"), ENGLISH_UK.is("Maccabi"),
            HEBREW.is("מכבי"), SPANISH.is("Maccabi"),
            GERMAN.is("Maccabi"), CHINESE.is("Maccabi"),
            DUTCH.is("Maccabi"), FRENCH.is("Maccabi"),
            RUSSIAN.is("Maccabi"), JAPANESE.is("Maccabi"),
            ITALIAN.is("Maccabi")),
    MEHUHEDET(6103, ENGLISH.is("Mehuhedet"), ENGLISH_UK.is("Mehuhedet"),
            HEBREW.is("מאוחדת"), SPANISH.is("Mehuhedet"),
            GERMAN.is("Mehuhedet"), CHINESE.is("Mehuhedet"),
            DUTCH.is("Mehuhedet"), FRENCH.is("Mehuhedet"),
            RUSSIAN.is("Mehuhedet"), JAPANESE.is("Mehuhedet"),
            ITALIAN.is("Mehuhedet")),
    LEUMIT(6104, ENGLISH.is("Leumit"), ENGLISH_UK.is("Leumit"),
            HEBREW.is("לאומית"), SPANISH.is("Leumit"),
            GERMAN.is("Leumit"), CHINESE.is("Leumit"),
            DUTCH.is("Leumit"), FRENCH.is("Leumit"),
            RUSSIAN.is("Leumit"), JAPANESE.is("Leumit"),
            ITALIAN.is("Leumit")),
    OTHER(6105, ENGLISH.is("Other"), ENGLISH_UK.is("Other"),
            HEBREW.is("אחר"), SPANISH.is("Otra"),
            GERMAN.is("Andere/r"), CHINESE.is("其他"),
            DUTCH.is("Overig"), FRENCH.is("Autre"),
            RUSSIAN.is("Другая"), JAPANESE.is("その他"),
            ITALIAN.is("Altro"));

    /**
     * Numeric code of the constant. The five values, 6101 to 6105, are distinct, so get can match
     * at most one constant.
     */
    private final int id;

    /**
     * Stores the id before handing the idioms to setIdioms. It runs once per constant when the
     * enum class is initialized.
     */
    HmoEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    /**
     * Does a linear search over values() in declaration order and returns null instead of throwing
     * when nothing matches. For example, get(6105) yields OTHER, while get(6100) or get(0) yields
     * null, so callers must check the result. If two constants ever shared an id, the one declared
     * first would always be returned.
     */
    public static HmoEnum get(int id) {
        return Arrays.stream(values())
                .filter(hmo -> hmo.getId() == id)
                .findFirst()
                .orElse(null);
    }
}
