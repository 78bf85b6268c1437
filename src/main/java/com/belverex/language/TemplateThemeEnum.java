/*
 * Maps numeric template ids to a display theme, each constant holding an id, a Color and a
 * translated name per language. get(int) scans values() in declaration order and returns the first
 * constant whose id matches, or null when none does, so callers must handle a missing theme.
 */
package com.belverex.language;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum TemplateThemeEnum implements Language.Dictionary {

    /**
     * Ids run consecutively from 8300 to 8304 and are separate from ordinal(), so REQUEST is
     * ordinal 0 but id 8300.
     */
    REQUEST(8300, Colors.LIGHT_BLUE,
            ENGLISH.is("Request"),
            ENGLISH_UK.is("Request"),
            HEBREW.is("Request"),
            SPANISH.is("Solicitud"),
            GERMAN.is("Anfrage"),
            CHINESE.is("\u7533\u8bf7"),
            DUTCH.is("Aanvraag"),
            FRENCH.is("Demande"),
            RUSSIAN.is("\u0417\u0430\u043f\u0440\u043e\u0441"),
            JAPANESE.is("\u30ea\u30af\u30a8\u30b9\u30c8"),
            ITALIAN.is("Richiesta")
    ),
    INFO(8301, Colors.LIGHT_YELLOW,
            ENGLISH.is("Info"),
            ENGLISH_UK.is("Info"),
            HEBREW.is("Info"),
            SPANISH.is("Informacio\u0301n"),
            GERMAN.is("Info"),
            CHINESE.is("\u4fe1\u606f"),
            DUTCH.is("Info"),
            FRENCH.is("Information"),
            RUSSIAN.is("\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f"),
            JAPANESE.is("\u60c5\u5831"),
            ITALIAN.is("Informazioni")
    ),
    TECHNICAL(8302, Colors.LIGHT_RED,
            ENGLISH.is("Technical"),
            ENGLISH_UK.is("Technical"),
            HEBREW.is("Technical"),
            SPANISH.is("Te\u0301cnico"),
            GERMAN.is("Technisches"),
            CHINESE.is("\u6280\u672f"),
            DUTCH.is("Technisch"),
            FRENCH.is("Technique"),
            RUSSIAN.is("\u0422\u0435\u0445\u043d\u0438\u0447\u0435\u0441\u043a\u0438\u0438\u0306"),
            JAPANESE.is("\u6280\u8853\u7684"),
            ITALIAN.is("Informazioni tecniche")
    ),
    APPOINTMENT(8303, Colors.LIGHT_GREEN,
            ENGLISH.is("Appointment"),
            ENGLISH_UK.is("Appointment"),
            HEBREW.is("Appointment"),
            SPANISH.is("Cita"),
            GERMAN.is("Termin"),
            CHINESE.is("\u9884\u7ea6"),
            DUTCH.is("Afspraak"),
            FRENCH.is("Rendez-vous"),
            RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u4e88\u7d04"),
            ITALIAN.is("Appuntamento")
    ),
    /**
     * The name is the same literal in ten languages and only the ITALIAN entry differs, so changes
     * must be made per language.
     */
    VTP(8304, Colors.CHAT_DARK_BACKGROUND,
            ENGLISH.is("VTP"),
            ENGLISH_UK.is("VTP"),
            HEBREW.is("VTP"),
            SPANISH.is("VTP"),
            GERMAN.is("VTP"),
            CHINESE.is("VTP"),
            DUTCH.is("VTP"),
            FRENCH.is("VTP"),
            RUSSIAN.is("VTP"),
            JAPANESE.is("VTP"),
            ITALIAN.is("La visita ha avuto luogo")
    );

    /**
     * Nothing enforces uniqueness, so if two constants shared an id, get would return the one
     * declared earlier.
     */
    private final int id;
    private final Color color;

    TemplateThemeEnum(int id, Color color, Language.Idiom... languageTexts) {
        this.id = id;
        this.color = color;
        setIdioms(languageTexts);
    }

    public int getId() {
        return id;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Does a linear search; for example, get(8302) checks REQUEST and INFO and then returns
     * TECHNICAL, while get(0) matches nothing and falls through to null.
     */
    public static TemplateThemeEnum get(int templateId) {
        for (TemplateThemeEnum templateThemeEnum : TemplateThemeEnum.values()) {
            if (templateThemeEnum.getId() == templateId) {
                return templateThemeEnum;
            }
        }
        return null;
    }
}
