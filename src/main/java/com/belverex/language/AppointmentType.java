/*
 * Defines five appointment kinds, each tied to a LocationType, a numeric id and display texts in
 * eleven languages. The constructor stores the location and id, then passes the idioms to
 * setIdioms from Language.Dictionary; getMatchingLocation and getId return the stored values.
 * Clinic and home kinds each come in a regular and an off-hours variant sharing one LocationType,
 * so the location alone does not identify the appointment type.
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

public enum AppointmentType implements Language.Dictionary {

    /**
     * REGULAR_CLINIC and URGENT_CLINIC both map to CLINIC_VISIT; only their id and text tell them
     * apart.
     */
    REGULAR_CLINIC(LocationType.CLINIC_VISIT, 2301,
            ENGLISH.is("Clinic appointment"),
            ENGLISH_UK.is("Clinic appointment"),
            HEBREW.is("\u05d1\u05d9\u05e7\u05d5\u05e8 \u05de\u05e8\u05e4\u05d0\u05d4"),
            SPANISH.is("Cita en la cli\u0301nica"),
            GERMAN.is("Kliniktermin"),
            CHINESE.is("\u95e8\u8bca\u9884\u7ea6"),
            DUTCH.is("Afspraak in de kliniek"),
            FRENCH.is("Rendez-vous en clinique"),
            RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c \u0432 \u043a\u043b\u0438\u043d\u0438\u043a\u0435"),
            JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u4e88\u7d04"),
            ITALIAN.is("Appuntamento in clinica")),

    /**
     * The ENGLISH and ENGLISH_UK texts differ here ("off hours" versus "out-of-hours"), so the two
     * locales are not interchangeable for this constant.
     */
    URGENT_CLINIC(LocationType.CLINIC_VISIT, 2302,
            ENGLISH.is("Clinic, off hours"),
            ENGLISH_UK.is("Clinic, out-of-hours"),
            HEBREW.is("\u05d1\u05d9\u05e7\u05d5\u05e8 \u05de\u05e8\u05e4\u05d0\u05d4, \u05e9\u05e2\u05d5\u05ea \u05d7\u05e8\u05d9\u05d2\u05d5\u05ea"),
            SPANISH.is("Cl\u00ednica, horario fuera de servicio"),
            GERMAN.is("Praxis, au\u00dferh. der Gesch\u00e4ftszeit"),
            CHINESE.is("\u95e8\u8bca\uff0c\u975e\u8425\u4e1a\u65f6\u95f4"),
            DUTCH.is("Praktijkbezoek, buiten werktijden"),
            FRENCH.is("Au cabinet, hors horaires"),
            RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430, \u043d\u0435\u0440\u0430\u0431\u043e\u0447\u0438\u0435 \u0447\u0430\u0441\u044b"),
            JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u3001\u6642\u9593\u5916"),
            ITALIAN.is("Clinica, fuori orario")),

    /**
     * REGULAR_HOME and URGENT_HOME both map to HOME_VISIT, with ids 2303 and 2304.
     */
    REGULAR_HOME(LocationType.HOME_VISIT, 2303,
            ENGLISH.is("Home visit"),
            ENGLISH_UK.is("Home visit"),
            HEBREW.is("\u05d1\u05d9\u05e7\u05d5\u05e8 \u05d1\u05d9\u05ea"),
            SPANISH.is("Visita domiciliaria"),
            GERMAN.is("Hausbesuch"),
            CHINESE.is("\u51fa\u8bca"),
            DUTCH.is("Huisbezoek"),
            FRENCH.is("Visite a\u0300 domicile"),
            RUSSIAN.is("\u0412\u044b\u0437\u043e\u0432 \u043d\u0430 \u0434\u043e\u043c"),
            JAPANESE.is("\u5f80\u8a3a"),
            ITALIAN.is("Visita a domicilio")),

    URGENT_HOME(LocationType.HOME_VISIT, 2304,
            ENGLISH.is("Home visit, off hours"),
            ENGLISH_UK.is("Home visit, out-of-hours"),
            HEBREW.is("\u05d1\u05d9\u05e7\u05d5\u05e8 \u05d1\u05d9\u05ea \u05d3\u05d7\u05d5\u05e3"),
            SPANISH.is("Visita domiciliaria, horario fuera de servicio"),
            GERMAN.is("Hausbesuch, au\u00dferhalb der Gesch\u00e4ftszeit"),
            CHINESE.is("\u51fa\u8bca\uff0c\u975e\u8425\u4e1a\u65f6\u95f4"),
            DUTCH.is("Huisbezoek, buiten werktijden"),
            FRENCH.is("Visite a\u0300 domicile, hors heures de consultation"),
            RUSSIAN.is("\u0412\u044b\u0437\u043e\u0432 \u043d\u0430 \u0434\u043e\u043c, \u043d\u0435\u0440\u0430\u0431\u043e\u0447\u0438\u0435 \u0447\u0430\u0441\u044b"),
            JAPANESE.is("\u5f80\u8a3a\u3001\u6642\u9593\u5916"),
            ITALIAN.is("Visita a domicilio, fuori orario")),

    /**
     * VIDEO_VISIT has id 2300, the lowest id, yet it is declared last. Sorting by ordinal()
     * therefore puts it last, while sorting by getId() puts it first.
     */
    VIDEO_VISIT(LocationType.VIDEO_VISIT, 2300,
            ENGLISH.is("Video"),
            ENGLISH_UK.is("Video"),
            HEBREW.is("\u05d5\u05d9\u05d3\u05d0\u05d5 (\u05d0\u05d5\u05e0\u05dc\u05d9\u05d9\u05df)"),
            SPANISH.is("Video"),
            GERMAN.is("Online-Beratung"),
            CHINESE.is("\u89c6\u9891\u5c31\u8bca"),
            DUTCH.is("Video"),
            FRENCH.is("Vide\u0301o"),
            RUSSIAN.is("\u041e\u043d\u043b\u0430\u0438\u0306\u043d"),
            JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa"),
            ITALIAN.is("Video"));

    /**
     * Location category this appointment belongs to. Several constants hold the same value, so it
     * cannot serve as a key back to a single constant.
     */
    private final LocationType matchingLocation;

    /**
     * The ids 2300 to 2304 are distinct and identify each constant independently of its
     * declaration position.
     */
    private final int id;

    /**
     * Arguments come in the order location, id, then one idiom per language. setIdioms runs after
     * both fields are assigned.
     */
    AppointmentType(LocationType matchingLocation, int id, Language.Idiom... idioms) {
        this.matchingLocation = matchingLocation;
        this.id = id;
        setIdioms(idioms);
    }

    public LocationType getMatchingLocation() {
        return matchingLocation;
    }

    public int getId() {
        return id;
    }
}
