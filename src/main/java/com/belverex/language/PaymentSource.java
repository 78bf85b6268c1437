/*
 * Defines which party a patient's payment is made to, as three enum constants, each labelled in
 * the same eleven languages and order as PaymentMethod. It follows the same pattern: each constant
 * builds Language.Idiom values from the XVL language constants, and the constructor passes them to
 * setIdioms from Language.Dictionary.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Ordinals follow declaration order: AIR_DOCTOR 0, PATIENT_DIRECT 1, OWNER 2. Inserting a constant
 * before OWNER would renumber it, so add new sources at the end wherever ordinal or values() order
 * matters.
 */
public enum PaymentSource implements Language.Dictionary {
    AIR_DOCTOR(ENGLISH.is("Air Doctor")
            , ENGLISH_UK.is("Air Doctor")
            , HEBREW.is("Air Doctor")
            , SPANISH.is("Air Doctor")
            , GERMAN.is("Air Doctor")
            , CHINESE.is("Air Doctor")
            , DUTCH.is("Air Doctor")
            , FRENCH.is("Air Doctor")
            , RUSSIAN.is("Air Doctor")
            , JAPANESE.is("Air Doctor")
            , ITALIAN.is("Air Doctor")),
    PATIENT_DIRECT(ENGLISH.is("Patient pays directly to doctor")
            , ENGLISH_UK.is("Patient pays directly to doctor")
            , HEBREW.is("המטופל משלם ישירות לרופא")
            , SPANISH.is("Paciente paga directo al doctor")
            , GERMAN.is("Arztbezahlung erfolgt direkt durch den Patienten.")
            , CHINESE.is("患者直接向医生付款")
            , DUTCH.is("Patie\u0308nt betaalt direct aan arts")
            , FRENCH.is("Le patient re\u0300gle directement le me\u0301decin")
            , RUSSIAN.is("Пациент платит врачу напрямую")
            , JAPANESE.is("患者から医師に直接支払い")
            , ITALIAN.is("Il paziente paga direttamente al medico")),
    OWNER(ENGLISH.is("Patient pays to the doctor owner")
            , ENGLISH_UK.is("Patient pays to the doctor owner")
            , HEBREW.is("המטופל משלם לאחראי על הרופא")
            , SPANISH.is("Patiente paga al gestor de datos del doctor")
            , GERMAN.is("Der Patient zahlt an den für den Arzt Zuständigen")
            , CHINESE.is("患者向诊所所有者付款")
            , DUTCH.is("Patie\u0308nt betaalt aan de arts/eigenaar")
            , FRENCH.is("Le patient paie au me\u0301decin proprie\u0301taire")
            , RUSSIAN.is("Пациент платит компании врача")
            , JAPANESE.is("患者から医師 (所有者) に支払い")
            , ITALIAN.is("Il paziente paga al medico"));

    /**
     * As in PaymentMethod, the constructor only forwards the varargs idioms, so every label for a
     * source lives in that constant's declaration.
     */
    PaymentSource(Language.Idiom... languages) {
        setIdioms(languages);
    }
}
