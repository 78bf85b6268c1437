/*
 * Translated labels for where a visit takes place: at a clinic, at home or by video. Each constant
 * registers its per-language idioms through setIdioms. getByAppointmentType maps an appointment
 * type to one of these constants by asking the type for its matching location.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum LocationType implements Language.Dictionary {

    /**
     * The English label here is a short "Clinic" while some other languages spell out a clinic
     * visit; every value is the label shown for that language.
     */
    CLINIC_VISIT(XVL.ENGLISH.is                          ("Clinic"),
            XVL.ENGLISH_UK.is                       ("Clinic"),
            XVL.HEBREW.is                           ("מרפאה"),
            XVL.SPANISH.is                          ("Visita en Consultorio"),
            XVL.GERMAN.is                           ("Praxisbesuch"),
            XVL.CHINESE.is                          ("诊所"),
            XVL.DUTCH.is                            ("Praktijkbezoek"),
            XVL.FRENCH.is                           ("Cabinet"),
            XVL.RUSSIAN.is                   ("Прием в клинике"),
            XVL.JAPANESE.is                         ("クリニック"),
            XVL.ITALIAN.is                          ("Clinica")),

    HOME_VISIT(XVL.ENGLISH.is                            ("Home"),
            XVL.ENGLISH_UK.is                         ("Home"),
            XVL.HEBREW.is                             ("ביקור בית"),
            XVL.SPANISH.is                            ("Visita domiciliaria"),
            XVL.GERMAN.is                             ("Daheim"),
            XVL.CHINESE.is                            ("出诊"),
            XVL.DUTCH.is                              ("Huisbezoek"),
            XVL.FRENCH.is                             ("Visite a\u0300 domicile"),
            XVL.RUSSIAN.is                     ("Вызов на дом"),
            XVL.JAPANESE.is                           ("往診"),
            XVL.ITALIAN.is                            ("Casa")),

    /**
     * Last constant, ended with a semicolon directly rather than on its own line as in the sibling
     * enums.
     */
    VIDEO_VISIT(XVL.ENGLISH.is                          ("Online"),
            XVL.ENGLISH_UK.is                       ("Online"),
            XVL.HEBREW.is                           ("וידאו"),
            XVL.SPANISH.is                          ("Video consulta"),
            XVL.GERMAN.is                           ("Videoberatung"),
            XVL.CHINESE.is                          ("视频就诊"),
            XVL.DUTCH.is                            ("Videoconsult"),
            XVL.FRENCH.is                           ("Visite vide\u0301o"),
            XVL.RUSSIAN.is                   ("По видеосвязи"),
            XVL.JAPANESE.is                         ("オンライン"),
            XVL.ITALIAN.is                           ("Online"));

    /**
     * Registers the eleven idioms so the label can be looked up per interface language.
     */
    LocationType(Language.Idiom... variants) {
        setIdioms(variants);
    }

    /**
     * Delegates the choice to AppointmentType.getMatchingLocation, so the mapping lives on the
     * appointment type; a null type yields null rather than an exception.
     */
    public static LocationType getByAppointmentType(AppointmentType type){
        return type != null ? type.getMatchingLocation() : null;
    }
}
