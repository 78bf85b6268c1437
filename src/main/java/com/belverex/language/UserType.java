/*
 * Defines user kinds, each with a numeric id and a display text per language that the enum
 * registers through Language.Dictionary at construction. get maps a stored id back to a constant
 * and falls back to PATIENT instead of failing.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum UserType implements Language.Dictionary {
    /**
     * Ids run consecutively from 5501 and each must stay unique, since get returns the first
     * constant whose id matches.
     */
    PATIENT(5501,
            ENGLISH.is("Patient"), ENGLISH_UK.is("Patient"), HEBREW.is("מטופל"),
            SPANISH.is("Paciente"), GERMAN.is("Patient"), CHINESE.is("患者"),
            DUTCH.is("Patie\u0308nt"), FRENCH.is("Patient(e)"), RUSSIAN.is("Пациент"),
            JAPANESE.is("患者"), ITALIAN.is("Paziente")),
    DOCTOR(5502,
            ENGLISH.is("Doctor"), ENGLISH_UK.is("Doctor"), HEBREW.is("רופא"),
            SPANISH.is("Doctor"), GERMAN.is("Arzt"), CHINESE.is("医生"),
            DUTCH.is("Arts"), FRENCH.is("Me\u0301decin"), RUSSIAN.is("Доктор"),
            JAPANESE.is("医師"), ITALIAN.is("Medico")),
    AGGREGATOR(5503,
            ENGLISH.is("Aggregator"), ENGLISH_UK.is("Aggregator"), HEBREW.is("אגרגטור"),
            SPANISH.is("Agrupador"), GERMAN.is("Ärztegruppe"), CHINESE.is("联合诊所"),
            DUTCH.is("Aggregator"), FRENCH.is("Agre\u0301gateur"), RUSSIAN.is("Агрегатор"),
            JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc"), ITALIAN.is("Aggregatore")),
    ALL(5504,
            ENGLISH.is("All"), ENGLISH_UK.is("All"), HEBREW.is("All"),
            SPANISH.is("Todo"), GERMAN.is("Alle"), CHINESE.is("全部"),
            DUTCH.is("Alle"), FRENCH.is("Tout"), RUSSIAN.is("Все"),
            JAPANESE.is("\u3059\u3078\u3099\u3066"), ITALIAN.is("Tutto")),
    POLICY(5505,
            ENGLISH.is("Policy"), ENGLISH_UK.is("Policy"), HEBREW.is("פוליסה"),
            SPANISH.is("Póliza"), GERMAN.is("Police"), CHINESE.is("保单"),
            DUTCH.is("Polis"), FRENCH.is("Police d'assurance"), RUSSIAN.is("Полис"),
            JAPANESE.is("保険"), ITALIAN.is("Polizza"));

    private final int id;
    /**
     * setIdioms is not declared in this enum, so it comes from Language.Dictionary; each constant
     * passes all its language texts here.
     */
    UserType(int id, Language.Idiom ... idioms) {
        this.id = id;
        this.setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    public static UserType get(int id) {
        for (UserType state : UserType.values()) {
            if (state.getId() == id) {
                return state;
            }
        }
        // Any id not listed, such as 0 or 5506, falls through to PATIENT, so an unknown id cannot
        // be told apart from a real patient.
        return PATIENT;
    }
}
