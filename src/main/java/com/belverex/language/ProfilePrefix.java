/*
 * Lists the titles that can precede a profile's name, including a no-title choice and a clinic
 * entry, each labelled in eleven languages and passed to setIdioms by the constructor when the
 * enum loads.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum ProfilePrefix implements Language.Dictionary {
    /**
     * The double quote in the Hebrew label is part of the text, escaped with a backslash so it
     * does not end the Java literal; the French label drops the trailing period the others use.
     */
    DR(

            ENGLISH     .is("Dr."),
            ENGLISH_UK  .is("Dr."),
            HEBREW      .is("\u05d3\"\u05e8"),
            SPANISH     .is("Dr."),
            GERMAN      .is("Dr."),
            CHINESE     .is("医生"),
            DUTCH       .is("Dr."),
            FRENCH      .is("Dr"),
            RUSSIAN     .is("Др."),
            JAPANESE    .is("医師"),
            ITALIAN     .is("Dott.")),

    PROF(

            ENGLISH     .is("Prof."),
            ENGLISH_UK  .is("Prof."),
            HEBREW      .is("פרופ'"),
            SPANISH     .is("Prof."),
            GERMAN      .is("Prof."),
            CHINESE     .is("教授"),
            DUTCH       .is("Prof."),
            FRENCH      .is("Prof."),
            RUSSIAN     .is("Проф."),
            JAPANESE    .is("教授"),
            ITALIAN     .is("Prof.")),

    /**
     * Stands for having no prefix yet still carries a visible label such as "None", so showing its
     * label before a name would print that word.
     */
    NONE(

            ENGLISH     .is("None"),
            ENGLISH_UK  .is("None"),
            HEBREW      .is("ללא  "),
            SPANISH     .is("Ninguno"),
            GERMAN      .is("Nicht vorhanden"),
            CHINESE     .is("无"),
            DUTCH       .is("Geen"),
            FRENCH      .is("Aucun"),
            RUSSIAN     .is("Нет"),
            JAPANESE    .is("なし"),
            ITALIAN     .is("Nessuno")),

    CLINIC(

            ENGLISH     .is("Clinic"),
            ENGLISH_UK  .is("Clinic"),
            HEBREW      .is("מרפאה"),
            SPANISH     .is("Clínica"),
            GERMAN      .is("Praxis"),
            CHINESE     .is("诊所"),
            DUTCH       .is("Praktijk"),
            FRENCH      .is("Cabinet"),
            RUSSIAN     .is("Клиника"),
            JAPANESE    .is("クリニック"),
            ITALIAN     .is("Clinica"));

    /**
     * Called once per constant during initialization; the enum has no other state than these
     * idioms.
     */
    ProfilePrefix(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
