/*
 * Names the terms under which an invoice falls due, from prepayment through ninety days, each with
 * a label in eleven languages. Each constant passes Language.Idiom values built with is to
 * setIdioms from its constructor while the enum initializes.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum PaymentTerms implements Language.Dictionary {
    /**
     * Shares its name with PaymentStatus.PREPAYMENT but is a distinct value of a distinct type, so
     * neither can be passed where the other is expected.
     */
    PREPAYMENT(

            ENGLISH     .is("Prepayment"),
            ENGLISH_UK  .is("Prepayment"),
            HEBREW      .is("\u05ea\u05e9\u05dc\u05d5\u05dd \u05de\u05e8\u05d0\u05e9"),
            SPANISH     .is("Prepago"),
            GERMAN      .is("Vorauszahlung"),
            CHINESE     .is("预付款"),
            DUTCH       .is("Vooruitbetaling"),
            FRENCH      .is("Pre\u0301paiement"),
            RUSSIAN     .is("Предоплата"),
            JAPANESE    .is("前払い"),
            ITALIAN     .is("Pagamento anticipato")),

    AFTER_APPOINTMENT(

            ENGLISH     .is("After Appointment"),
            ENGLISH_UK  .is("After Appointment"),
            HEBREW      .is("\u05dc\u05d0\u05d7\u05e8 \u05d4\u05ea\u05d5\u05e8"),
            SPANISH     .is("Despu\u00e9s de la cita"),
            GERMAN      .is("Nach dem Termin"),
            CHINESE     .is("预约后"),
            DUTCH       .is("Na de afspraak"),
            FRENCH      .is("Apre\u0300s le rendez-vous"),
            RUSSIAN     .is("После приема врача"),
            JAPANESE    .is("診療後"),
            ITALIAN     .is("Dopo l'appuntamento")),

    /**
     * The one-week span exists only in the constant name and labels; nothing here stores a number
     * of days for date arithmetic.
     */
    WITHIN_ONE_WEEK(

            ENGLISH     .is("Within 1 Week"),
            ENGLISH_UK  .is("Within 1 Week"),
            HEBREW      .is("\u05d1\u05ea\u05d5\u05da \u05e9\u05d1\u05d5\u05e2"),
            SPANISH     .is("1 semana de plazo"),
            GERMAN      .is("Innerhalb 1 Woche"),
            CHINESE     .is("1周内"),
            DUTCH       .is("Binnen 1 week"),
            FRENCH      .is("Sous 1 semaine"),
            RUSSIAN     .is("В течение 1 недели"),
            JAPANESE    .is("1週間以内"),
            ITALIAN     .is("Entro 1 settimana")),

    /**
     * Not every translation keeps the digit: the Chinese, Dutch, Japanese and Italian labels state
     * the term in words, so labels cannot be parsed for a day count.
     */
    NET_0(

            ENGLISH     .is("Net-0"),
            ENGLISH_UK  .is("Net-0"),
            HEBREW      .is("\u05e9\u05d5\u05d8\u05e3-0"),
            SPANISH     .is("Neto-0"),
            GERMAN      .is("Netto-0"),
            CHINESE     .is("立即付款"),
            DUTCH       .is("Bij ontvangst"),
            FRENCH      .is("0 net"),
            RUSSIAN     .is("Net-0"),
            JAPANESE    .is("当日"),
            ITALIAN     .is("Vista fattura")),

    /**
     * Here the first idiom sits on the constant's own line; the layout differs from the constants
     * above, but the constructor receives the same kind of list.
     */
    NET_30(ENGLISH      .is("Net-30"),
            ENGLISH_UK  .is("Net-30"),
            HEBREW      .is("\u05e9\u05d5\u05d8\u05e3-30"),
            SPANISH     .is("Net-30"),
            GERMAN      .is("Netto 30 Tage"),
            CHINESE     .is("30天付款"),
            DUTCH       .is("Te voldoen binnen 30 dagen"),
            FRENCH      .is("30 jours nets"),
            RUSSIAN     .is("Net-30"),
            JAPANESE    .is("30日以内"),
            ITALIAN     .is("A 30 giorni")),

    NET_60(ENGLISH      .is("Net-60"),
            ENGLISH_UK  .is("Net-60"),
            HEBREW      .is("\u05e9\u05d5\u05d8\u05e3-60"),
            SPANISH     .is("Net-60"),
            GERMAN      .is("Netto 60 Tage"),
            CHINESE     .is("60天付款"),
            DUTCH       .is("Te voldoen binnen 60 dagen"),
            FRENCH      .is("60 jours nets"),
            RUSSIAN     .is("Net-60"),
            JAPANESE    .is("60日以内"),
            ITALIAN     .is("A 60 giorni")),

    /**
     * Closed by a semicolon as the last constant. For NET_30, NET_60 and NET_90 the number in the
     * name appears in every label, for example 90 in both "Net-90" and "Netto 90 Tage".
     */
    NET_90(ENGLISH      .is("Net-90"),
            ENGLISH_UK  .is("Net-90"),
            HEBREW      .is("\u05e9\u05d5\u05d8\u05e3-90"),
            SPANISH     .is("Net-90"),
            GERMAN      .is("Netto 90 Tage"),
            CHINESE     .is("90天付款"),
            DUTCH       .is("Te voldoen binnen 90 dagen"),
            FRENCH      .is("90 jours nets"),
            RUSSIAN     .is("Net-90"),
            JAPANESE    .is("90日以内"),
            ITALIAN     .is("A 90 giorni"));
    /**
     * Stores one idiom array per constant, set once when the enum class loads.
     */
    PaymentTerms(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
