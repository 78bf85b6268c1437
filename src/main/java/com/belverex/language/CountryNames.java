/*
 * Holds a single country name, the United States, translated into eleven language idioms. The
 * constructor passes them to setIdioms, inherited from Language.Dictionary.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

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
 * Silences the Sonar duplicated-literal rule for the repeated English text.
 */
@SuppressWarnings("java:S1192")
public enum CountryNames implements Language.Dictionary {
    /**
     * The Spanish and French names write their accents as combining-mark escapes. They look like
     * precomposed text, but String.equals against a precomposed spelling returns false.
     */
    UNITED_STATES(ENGLISH.is("United States of America"),
            ENGLISH_UK.is("United States of America"),
            HEBREW.is("ארצות הברית"), SPANISH.is("Estados Unidos de Ame\u0301rica"),
            GERMAN.is("Vereinigte Staaten von Amerika"),
            CHINESE.is("美国"), DUTCH  .is("Verenigde Staten van Amerika"),
            FRENCH.is("E\u0301tats-Unis"), RUSSIAN.is("США"), JAPANESE.is("アメリカ合衆国"),
            ITALIAN.is("Stati Uniti d'America"));

    /**
     * Forwards the varargs idioms unchanged and keeps no other state.
     */
    CountryNames(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
