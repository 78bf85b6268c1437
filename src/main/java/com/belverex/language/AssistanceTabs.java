/*
 * Holds display labels for two tabs in eleven languages. The constants carry no id or other data,
 * and the constructor only passes their idioms to setIdioms from Language.Dictionary.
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

public enum AssistanceTabs implements Language.Dictionary {

    /**
     * Plain label with no placeholder, unlike APPOINTMENT_HISTORY_TAB below.
     */
    COVERAGE_DETAILS_TAB(ENGLISH.is("Coverage details"),
            ENGLISH_UK.is("Coverage details"),
            HEBREW.is("Coverage details"),
            SPANISH.is("Detalles de la cobertura"),
            GERMAN.is("Versicherungsdetails"),
            CHINESE.is("\u4fdd\u9669\u8be6\u60c5"),
            DUTCH.is("Dekkingsgegevens"),
            FRENCH.is("De\u0301tails de la garantie"),
            RUSSIAN.is("\u0414\u0435\u0442\u0430\u043b\u0438 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438"),
            JAPANESE.is("\u88dc\u511f\u8a73\u7d30"),
            ITALIAN.is("Dettagli sulla copertura")),
    /**
     * Every translation contains the placeholder {0}, and the caller supplies the value
     * substituted for it. A new translation must keep {0}, or that value will not appear in that
     * language.
     */
    APPOINTMENT_HISTORY_TAB(ENGLISH.is("Appointment history ({0})"),
            ENGLISH_UK.is("Appointment history ({0})"),
            HEBREW.is("Appointment history ({0})"),
            SPANISH.is("Historial de citas ({0})"),
            GERMAN.is("Terminverlauf ({0})"),
            CHINESE.is("\u9884\u7ea6\u8bb0\u5f55({0})"),
            DUTCH.is("Afspraakgeschiedenis ({0})"),
            FRENCH.is("Historique des rendez-vous ({0})"),
            RUSSIAN.is("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043f\u0440\u0438\u0435\u043c\u043e\u0432 ({0})"),
            JAPANESE.is("\u53d7\u8a3a\u5c65\u6b74 ({0})"),
            ITALIAN.is("Cronologia appuntamento ({0})"));

    /**
     * Spells out the fully qualified Language.Idiom type, which is the same type the import
     * provides.
     */
    AssistanceTabs(com.zenrarex.xvl.Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
