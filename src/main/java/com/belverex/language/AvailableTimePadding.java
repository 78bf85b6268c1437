/*
 * Describes away statuses, each with a padding number and labels in eleven languages. The
 * constructor stores the number as a double and passes the idioms to setIdioms from
 * Language.Dictionary; getTimePadding returns the number. The positive values match the hour
 * counts in the English labels (1, 4 and 24). ACTIVE uses 0, and AWAY_UNTIL uses -1; its label
 * states no duration.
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

public enum AvailableTimePadding implements Language.Dictionary {

    /**
     * A padding of 0 pairs with the "Active" label, meaning no time is added.
     */
    ACTIVE(0,
            ENGLISH.is("Active"),
            ENGLISH_UK.is("Active"),
            HEBREW.is("Active"),
            SPANISH.is("Activo"),
            GERMAN.is("Aktiv"),
            CHINESE.is("\u5728\u7ebf"),
            DUTCH.is("Actief"),
            FRENCH.is("Actif"),
            RUSSIAN.is("\u0410\u043a\u0442\u0438\u0432\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u30a2\u30af\u30c6\u30a3\u30d5\u3099"),
            ITALIAN.is("Attivo")),
    /**
     * The value 1 matches the one hour named in the label.
     */
    HOUR_PADDING(1,
            ENGLISH.is("Away for 1 hour"),
            ENGLISH_UK.is("Away for 1 hour"),
            HEBREW.is("Away for 1 hour"),
            SPANISH.is("Ausente durante 1 hora"),
            GERMAN.is("1 Stunde lang nicht verfu\u0308gbar"),
            CHINESE.is("\u79bb\u5f001\u4e2a\u5c0f\u65f6"),
            DUTCH.is("Weg voor 1 uur"),
            FRENCH.is("Absent pendant 1\u00a0heure"),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 1 \u0447\u0430\u0441"),
            JAPANESE.is("1\u6642\u9593\u4e0d\u5728"),
            ITALIAN.is("Assente per 1 ora")),
    /**
     * The value 4 matches the four hours named in the label.
     */
    FOUR_HOUR_PADDING(4,
            ENGLISH.is("Away for 4 hours"),
            ENGLISH_UK.is("Away for 4 hours"),
            HEBREW.is("Away for 4 hours"),
            SPANISH.is("Ausente durante 4 horas"),
            GERMAN.is("4 Stunden lang nicht verfu\u0308gbar"),
            CHINESE.is("\u79bb\u5f004\u4e2a\u5c0f\u65f6"),
            DUTCH.is("Weg voor 4 uur"),
            FRENCH.is("Absent pendant 4\u00a0heures"),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 4 \u0447\u0430\u0441\u0430"),
            JAPANESE.is("4\u6642\u9593\u4e0d\u5728"),
            ITALIAN.is("Assente per 4 ore")),
    /**
     * This is a fixed 24 even though the label says "rest of the day". The stored number does not
     * change with the time of day, so any use that needs the actual remaining time must compute it
     * elsewhere.
     */
    DAY_PADDING(24,
            ENGLISH.is("Away for the rest of the day"),
            ENGLISH_UK.is("Away for the rest of the day"),
            HEBREW.is("Away for the rest of the day"),
            SPANISH.is("Ausente por el resto del di\u0301a"),
            GERMAN.is("Fu\u0308r den Rest des Tages nicht verfu\u0308gbar"),
            CHINESE.is("\u5f53\u5929\u5269\u4f59\u65f6\u95f4\u5747\u4e0d\u5728\u7ebf"),
            DUTCH.is("Weg voor de rest van de dag"),
            FRENCH.is("Absent pour le reste de la journe\u0301e"),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u0434\u043e \u043a\u043e\u043d\u0446\u0430 \u0434\u043d\u044f"),
            JAPANESE.is("\u7d42\u65e5\u4e0d\u5728"),
            ITALIAN.is("Assente per il resto della giornata")),
    /**
     * -1 does not match any label duration, since the label ends with "until" and names no end
     * time. Code that adds getTimePadding as hours to a time would move that time back one hour
     * for this constant, so it has to be handled separately.
     */
    AWAY_UNTIL(-1,
            ENGLISH.is("Away until"),
            ENGLISH_UK.is("Away until"),
            HEBREW.is("Away until"),
            SPANISH.is("Ausente hasta"),
            GERMAN.is("Abwesend bis"),
            CHINESE.is("\u79bb\u5f00\u76f4\u5230"),
            DUTCH.is("Afwezig tot"),
            FRENCH.is("Absent jusqu\u2019au"),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u0434\u043e"),
            JAPANESE.is("\u3053\u306e\u65e5\u307e\u3066\u3099\u4e0d\u5728"),
            ITALIAN.is("Assente fino a"));

    /**
     * Stored as a double even though every constant uses a whole number. Callers should compare
     * against exact values such as -1 or 0 rather than round the result.
     */
    private final double timePadding;

    AvailableTimePadding(double timePadding, Language.Idiom... idioms) {
        this.timePadding = timePadding;
        setIdioms(idioms);
    }

    public double getTimePadding() {
        return timePadding;
    }
}
