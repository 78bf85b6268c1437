/*
 * Defines three choices for whether a visit summary is required, each carrying its label in ten
 * languages. It plugs into the XVL localisation library as a Language.Dictionary, so a constant
 * can be shown as text in the active language.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum VisitSummaryRequired implements Language.Dictionary {
    /**
     * The English texts say the doctor must supply the summary. Each constant passes one idiom per
     * language in the same fixed order, ending with Italian.
     */
    MUST_PROVIDED_BY_DOCTOR(
            XVL.ENGLISH.is("Should be provided by doctor"),
            XVL.ENGLISH_UK.is("Should be provided by the doctor"),
            XVL.SPANISH.is("\tDebe ser proporcionado por el me\u0301dico"),
            XVL.GERMAN.is("Muss vom Arzt bereitgestellt werden"),
            XVL.CHINESE.is("\u5e94\u7531\u533b\u751f\u63d0\u4f9b"),
            XVL.DUTCH.is("Moet worden verstrekt door arts"),
            XVL.FRENCH.is("Doit e\u0302tre fourni par le me\u0301decin"),
            XVL.RUSSIAN.is("\u0414\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d \u0432\u0440\u0430\u0447\u043e\u043c"),
            XVL.JAPANESE.is("\u533b\u5e2b\u304b\u3099\u63d0\u4f9b\u3059\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("Deve essere fornito dal medico")),

    /**
     * The English texts say any user may supply the summary, not only the doctor.
     */
    SHOULD_PROVIDED_BY_SOMEHOW(
            XVL.ENGLISH.is("Should be provided by any user"),
            XVL.ENGLISH_UK.is("Should be provided by any user"),
            XVL.SPANISH.is("Debe ser proporcionado por cualquier usuario"),
            XVL.GERMAN.is("Muss von einem Benutzer bereitgestellt werden"),
            XVL.CHINESE.is("\u5e94\u7531\u4efb\u610f\u7528\u6237\u63d0\u4f9b"),
            XVL.DUTCH.is("Moet worden verstrekt door gebruiker"),
            XVL.FRENCH.is("Doit e\u0302tre fourni par un utilisateur"),
            XVL.RUSSIAN.is("\u0414\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d \u043b\u044e\u0431\u044b\u043c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u043c"),
            XVL.JAPANESE.is("\u3044\u3059\u3099\u308c\u304b\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u304b\u3099\u63d0\u4f9b\u3059\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("Deve essere fornito da un utente")),

    /**
     * The English texts say no summary is needed. The semicolon after this constant ends the
     * constant list.
     */
    NOT_REQUIRED(
            XVL.ENGLISH.is("Not required"),
            XVL.ENGLISH_UK.is("Not required"),
            XVL.SPANISH.is("\tNo requerido"),
            XVL.GERMAN.is("Nicht erforderlich"),
            XVL.CHINESE.is("\u4e0d\u9700\u8981"),
            XVL.DUTCH.is("Niet vereist"),
            XVL.FRENCH.is("Non requis"),
            XVL.RUSSIAN.is("\u041d\u0435 \u0442\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f"),
            XVL.JAPANESE.is("\u5fc5\u9808\u3066\u3099\u306f\u306a\u3044"),
            XVL.ITALIAN.is("Non richiesto"));

    /**
     * The idioms arrive as varargs in the order written in each constant. setIdioms is called
     * unqualified and is not declared in this enum, so it comes from the Language.Dictionary
     * interface. It stores the idioms that the dictionary uses for lookup.
     */
    VisitSummaryRequired(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
