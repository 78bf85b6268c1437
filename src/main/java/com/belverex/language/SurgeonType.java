/*
 * Lists the kinds of surgeon as enum constants, each carrying its display name in eleven
 * languages. The constructor hands the label list to setIdioms, from the implemented
 * Language.Dictionary interface. That is the only setup each constant gets, and no other state is
 * kept here.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum SurgeonType implements Language.Dictionary {
    /**
     * In every constant the Hebrew entry is the English text, so Hebrew users see English wording.
     */
    CONSULTANT(
            ENGLISH.is("Consultant"),
            ENGLISH_UK.is("Consultant"),
            HEBREW.is("Consultant"),
            SPANISH.is("Consultor"),
            GERMAN.is("Berater"),
            CHINESE.is("顾问"),
            DUTCH.is("Consultant"),
            FRENCH.is("Consultant"),
            RUSSIAN.is("Консультант"),
            JAPANESE.is("診察医"),
            ITALIAN.is("Consulente")),
    CONSULTANT_SURGEON(
            ENGLISH.is("Consultant & Surgeon"),
            ENGLISH_UK.is("Consultant & Surgeon"),
            HEBREW.is("Consultant & Surgeon"),
            SPANISH.is("Consultor y cirujano"),
            GERMAN.is("Berater und Chirurg"),
            CHINESE.is("顾问与外科医师"),
            DUTCH.is("Consultant & chirurg"),
            FRENCH.is("Consultant et chirurgien"),
            RUSSIAN.is("Консультант и хирург"),
            JAPANESE.is("診察医 & 外科医"),
            ITALIAN.is("Consulente e chirurgo")),
    /**
     * Two of the translated labels spell their accents as a letter followed by an escaped
     * combining character, not as one precomposed character. Matching on these strings could fail
     * against text that uses precomposed forms.
     */
    CONSULTANT_OPERATING_SURGEON(
            ENGLISH.is("Consultant & Surgeon in Phoenix agreement"),
            ENGLISH_UK.is("Consultant & Surgeon in Phoenix agreement"),
            HEBREW.is("Consultant & Surgeon in Phoenix agreement"),
            SPANISH.is("Me\u0301dicos y cirujanos en Acuerdo con Phoenix"),
            GERMAN.is("Berater- und Chirurg-Vereinbarung in Phoenix"),
            CHINESE.is("Phoenix协议中的顾问与外科医师"),
            DUTCH.is("Consultant & chirurg in Phoenix afspraak"),
            FRENCH.is("Accord consultant et chirurgien a\u0300 Phoenix"),
            RUSSIAN.is("Консультант и хирург в соглашении Phoenix"),
            JAPANESE.is("Phoenix と契約か\u3099ある診察医 & 外科医"),
            ITALIAN.is("Consulente e chirurgo nell'accordo con Phoenix"));

    /**
     * Unlike SupportButtons, this passes idioms straight through without a null or empty check. A
     * constant declared with no labels would call setIdioms with an empty array.
     */
    SurgeonType(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
