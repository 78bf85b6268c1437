/*
 * Holds a fixed table of display texts, where each enum constant bundles one translation per
 * supported language as Language.Idiom values made by the XVL language constants' is(...) calls.
 * When the class initialises, every constant's constructor passes its idioms to setIdioms, which
 * comes from Language.Dictionary, so choosing a text for a language happens through that interface
 * rather than in this file. The constants are created in declaration order, which is also the
 * order values() returns them. Some texts carry numbered placeholders for callers to fill, and
 * some are written as Unicode escapes, which the compiler turns into ordinary characters before
 * the code is parsed.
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

/**
 * Implementing Language.Dictionary is how the constants get setIdioms: an enum cannot extend a
 * class, so that method can only come from an interface. Each constant is a single shared
 * instance, and its idioms are set once when the constant is built. name() returns the constant's
 * identifier, so renaming a constant changes what name() gives back. Adding a language means
 * adding one more is(...) argument to every constant and a matching static import.
 */
public enum Aggregator implements Language.Dictionary {

    /**
     * Full label for the aggregator. DUTCH reuses the English spelling. The JAPANESE value is
     * written wholly as escapes, but it compiles to the same kind of String as a literal, so an
     * editor may rewrite it in either form without changing behaviour.
     */
    AGGREGATOR_TITLE(ENGLISH.is("Aggregator"),
                     ENGLISH_UK.is("Aggregator"),
                     HEBREW.is("אגרגטור"),
                     SPANISH.is("Agrupador"),
                     GERMAN.is("Ärztegruppe"),
                     CHINESE.is("联合诊所"),
                     DUTCH.is("Aggregator"),
                     FRENCH.is("Agre\u0301gateur"),
                     RUSSIAN.is("Агрегатор"),
                     JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc"),
                     ITALIAN.is("Aggregatore")),

    /**
     * Short form of the title above. The abbreviations are not the same length: the GERMAN one is
     * longer and ends in a period, and FRENCH also ends in a period. Any layout sized for the
     * three-letter English value must leave room for the longer ones.
     */
    AGGREGATOR_SHORT(ENGLISH.is("Agg"),
                     ENGLISH_UK.is("Agg"),
                     HEBREW.is("Agg"),
                     SPANISH.is("Agr"),
                     GERMAN.is("A\u0308rztegr."),
                     CHINESE.is("Agg"),
                     DUTCH.is("Agg"),
                     FRENCH.is("Ag."),
                     RUSSIAN.is("Агр"),
                     JAPANESE.is("\u30a2\u30af\u3099"),
                     ITALIAN.is("Agg")),

    /**
     * The constant name is a shortened form, but every translation spells the words out in full.
     * Each text names the logo of the aggregator, so it reads as a caption or alternative text
     * rather than as the image itself.
     */
    AGG_LOGO(ENGLISH.is("Aggregator Logo"),
             ENGLISH_UK.is("Aggregator Logo"),
             HEBREW.is("הלוגו של האגרגטור"),
             SPANISH.is("Logotipo del agrupador"),
             GERMAN.is("Logo der Ärztegruppe"),
             CHINESE.is("联合诊所徽标"),
             DUTCH.is("Aggregator-logo"),
             FRENCH.is("Logo de l'agre\u0301gateur"),
             RUSSIAN.is("Логотип агрегатора"),
             JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u30ed\u30b3\u3099"),
             ITALIAN.is("Logo dell'aggregatore")),

    /**
     * Heading for home visit hours. It sits in the same family as HOME_OFF_HOURS_TITLE and
     * HOME_VISIT_INFORMATION further down, but only their names and wording link them. Nothing in
     * this file ties the three together, so changing one does not touch the others.
     */
    HOME_HOURS(ENGLISH.is("Home Visit Hours"),
               ENGLISH_UK.is("Home Visit Hours"),
               HEBREW.is("שעות ביקור בית"),
               SPANISH.is("Horas de visita domiciliaria"),
               GERMAN.is("Hausbesuchszeiten"),
               CHINESE.is("出诊时段"),
               DUTCH.is("Tijden voor huisbezoeken"),
               FRENCH.is("Horaires des visites a\u0300 domicile"),
               RUSSIAN.is("Время для вызова на дом"),
               JAPANESE.is("往診の受付時間"),
               ITALIAN.is("Orari delle visite a domicilio")),

    /**
     * Plain heading with no placeholders, so callers show it exactly as stored. It pairs by
     * wording with VIDEO_VISIT_INFORMATION and VIDEO_ASAP. As with the other entries, the language
     * order in the argument list does not affect the result; each Idiom carries its own language.
     */
    VIDEO_VISIT_HOURS(ENGLISH.is("Video Visit Hours"),
                      ENGLISH_UK.is("Video Visit Hours"),
                      HEBREW.is("שעות ביקור וידאו"),
                      SPANISH.is("Horario Video Consulta"),
                      GERMAN.is("Stunden fu\u0308r Videoberatungen"),
                      CHINESE.is("视频就诊时段"),
                      DUTCH.is("Tijden voor videobezoek"),
                      FRENCH.is("Horaires de consultation vide\u0301o"),
                      RUSSIAN.is("Часы приема по видеосвязи"),
                      JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u53d7\u4ed8\u6642\u9593"),
                      ITALIAN.is("Orari di visita tramite videochiamata")),

    /**
     * The part in parentheses, telling the user not to put the aggregator's name in the text, is
     * part of the stored value in every language. Wherever this label is rendered, the reader sees
     * that instruction too; it is not a separate hint field.
     */
    ABOUT(ENGLISH.is("About (dont include aggretator name in text)"),
          ENGLISH_UK.is("About (dont include aggretator name in text)"),
          HEBREW.is("אודות (אין לכלול את שם האגרגטור בטקסט)"),
          SPANISH.is("Acerca de (no incluir el nombre del agrupador en el texto)"),
          GERMAN.is("Über (Name der Ärztegruppe nicht im Text einschließen)"),
          CHINESE.is("简介（请勿在文本中提及联合诊所名称）"),
          DUTCH.is("Over (naam van de aggregator niet aan de tekst toevoegen)"),
          FRENCH.is("A\u0300 propos (ne pas inclure le nom de l'agre\u0301gateur dans le texte)"),
          RUSSIAN.is("\u041e\u0431 \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u0435 (\u043d\u0435 \u0432\u043a\u043b\u044e\u0447\u0430\u0438\u0306\u0442\u0435 \u0438\u043c\u044f \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u0430 \u0432 \u0442\u0435\u043a\u0441\u0442)"),
          JAPANESE.is("\u6982\u8981 (\u533b\u7642\u6a5f\u95a2\u540d\u306f\u542b\u3081\u306a\u3044\u3066\u3099\u304f\u305f\u3099\u3055\u3044)"),
          ITALIAN.is("Informazioni (non includere il nome dell'aggregatore nel testo)")),

    /**
     * Generic working-hours heading. It differs from HOURS further down, which holds the single
     * word; the two are separate constants and may be looked up on their own.
     */
    WORKING_HOURS(ENGLISH.is("Working hours"),
                  ENGLISH_UK.is("Working hours"),
                  HEBREW.is("שעות פעילות"),
                  SPANISH.is("Horario de atención"),
                  GERMAN.is("Geschäftszeiten"),
                  CHINESE.is("营业时间"),
                  DUTCH.is("Werktijden"),
                  FRENCH.is("Horaires de consultation"),
                  RUSSIAN.is("Часы работы"),
                  JAPANESE.is("受付時間"),
                  ITALIAN.is("Orario di lavoro")),
    /**
     * Four numbered placeholders, read as two ranges. Filled in index order with 08:00, 12:00,
     * 14:00 and 18:00, the English value becomes "Hours format: 08:00 - 12:00, 14:00 - 18:00".
     * CHINESE and JAPANESE put a full-width separator between the ranges, so rendered output
     * should not be parsed back by splitting on a comma. Every translation must keep all four
     * indices.
     */
    WORKING_HOURS_FORMAT(ENGLISH.is("Hours format: {0} - {1}, {2} - {3}"),
                         ENGLISH_UK.is("Hours format: {0} - {1}, {2} - {3}"),
                         HEBREW.is("פורמט שעות : {0} - {1}, {2} - {3}"),
                         SPANISH.is("Formato horario: {0} - {1}, {2} - {3}"),
                         GERMAN.is("Stundenformat: {0} - {1}, {2} - {3}"),
                         CHINESE.is("时间格式：{0} - {1}，{2} - {3}"),
                         DUTCH.is("Indeling van tijden: {0} - {1}, {2} - {3}"),
                         FRENCH.is("Format des heures : {0} - {1}, {2} - {3}"),
                         RUSSIAN.is("Формат часов: {0} - {1}, {2} - {3}"),
                         JAPANESE.is("時間表示形式: {0} - {1}、{2} - {3}"),
                         ITALIAN.is("Formato dell'orario: {0} - {1}, {2} - {3}")),

    /**
     * Label for the total first-visit fee charged within working hours. It is paired with
     * WORKING_HOURS_DOCTOR_FEE just below, and the English wording tells them apart by the word
     * "total". A screen that shows both amounts needs both lookups.
     */
    WORKING_HOURS_TOTAL_FEE(ENGLISH.is("Working hours first visit total fee"),
                            ENGLISH_UK.is("Working hours first visit total fee"),
                            HEBREW.is("סך העלות בשעות הפעילות"),
                            SPANISH.is("Honorarios totales horario laboral"),
                            GERMAN.is("Gesamtgebu\u0308hr fu\u0308r Erstbesuch innerhalb der Gescha\u0308ftszeit"),
                            CHINESE.is("营业时间内第一次就诊的费用总额"),
                            DUTCH.is("Werkuren eerste bezoek totale vergoeding"),
                            FRENCH.is("Frais totaux de premie\u0300re visite pendant les horaires de consultation"),
                            RUSSIAN.is("Полная стоимость первого приема в рабочее время"),
                            JAPANESE.is("時間内初診の合計料金"),
                            ITALIAN.is("Tariffa totale prima visita durante orario di lavoro")),
    /**
     * Doctor's share of the first-visit fee within working hours, the counterpart of the total
     * above. OFF_HOURS_DOCTOR_FEE further down covers the same amount outside working hours, under
     * its own constant.
     */
    WORKING_HOURS_DOCTOR_FEE(ENGLISH.is("Working hours first visit fee"),
                             ENGLISH_UK.is("Working hours first visit fee"),
                             HEBREW.is("תשלום לרופא בשעות הפעילות"),
                             SPANISH.is("Honorarios médicos en horario laboral para primera visita"),
                             GERMAN.is("Gebu\u0308hr gema\u0308\u00df Arbeitsstunden fu\u0308r Erstbesuch"),
                             CHINESE.is("营业时间内第一次就诊费用"),
                             DUTCH.is("Werkuren eerste bezoek vergoeding"),
                             FRENCH.is("Honoraires de premie\u0300re visite pendant les horaires de consultation"),
                             RUSSIAN.is("Стоимость первого приема в рабочее время"),
                             JAPANESE.is("時間内初診料金"),
                             ITALIAN.is("Tariffa prima visita durante orario di lavoro")),

    /**
     * Summary heading covering both hours and fees. It stands apart from the individual hour and
     * fee labels, so changing its wording does not affect them.
     */
    HOURS_FEES_SUMMARY(ENGLISH.is("Hours and Fees Summary"),
                       ENGLISH_UK.is("Hours and Fees Summary"),
                       HEBREW.is("סיכום שעות ותשלומים"),
                       SPANISH.is("Resumen de horas y tarifas"),
                       GERMAN.is("Geschäftszeiten- und Gebührenübersicht"),
                       CHINESE.is("营业时间和费用一览"),
                       DUTCH.is("Overzicht van tijden en kosten"),
                       FRENCH.is("Aperc\u0327u des horaires et des frais"),
                       RUSSIAN.is("Данные о часах работы и стоимости"),
                       JAPANESE.is("受付時間と料金一覧"),
                       ITALIAN.is("Riepilogo orari e tariffe")),
    /**
     * ENGLISH and ENGLISH_UK differ here ("Off hours" against "Out-of-hours"), so the UK entry is
     * not a copy of the English one. When the English wording of this family changes, both entries
     * must be edited on purpose. The same split appears in the next three constants.
     */
    OFF_HOURS_DOCTOR_FEE(ENGLISH.is("Off hours first doctor fee"),
                         ENGLISH_UK.is("Out-of-hours first doctor fee"),
                         HEBREW.is("תשלום לרופא מחוץ לשעות הפעילות"),
                         SPANISH.is("Honorarios médicos para primera consulta fuera de horario laboral"),
                         GERMAN.is("Erstgebu\u0308hr fu\u0308r Arzt au\u00dferhalb der Gescha\u0308ftszeit"),
                         CHINESE.is("营业时间以外第一位医生的费用"),
                         DUTCH.is("Buiten werkuren artsvergoeding"),
                         FRENCH.is("Honoraires de première visite en dehors des heures de consultation"),
                         RUSSIAN.is("Стоимость первого приема в нерабочее время"),
                         JAPANESE.is("時間外初診料"),
                         ITALIAN.is("Tariffa primo medico fuori orario")),

    /**
     * Written as a yes/no question, so in every language it ends with a question mark rather than
     * a colon. FRENCH puts a space before the question mark, following French typography. The
     * examples in parentheses are part of the value.
     */
    OFF_HOURS_INSTRUCTIONS(ENGLISH.is("Off hours: do you provide clinic services beyond the defined working hours (e.g. nights / weekends)?"),
                           ENGLISH_UK.is("Out-of-hours: do you provide clinic services beyond the defined working hours (e.g. nights / weekends)?"),
                           HEBREW.is("מעבר לשעות הפעילות: האם הנך מספק שירותים קליניים מעבר לשעות הפעילות המוגדרות (לדוגמא לילות/סופי שבוע)?"),
                           SPANISH.is("Fuera de horario: provees servicio fuera del horario habitual de consulta (p.e. noches / fin de semana)?"),
                           GERMAN.is("Außerhalb der Geschäftszeit: Erbringen Sie Praxisleistungen außerhalb der üblichen Geschäftszeiten (nachts/wochenends)?"),
                           CHINESE.is("非营业时间：您是否会在规定的营业时间之外（例如夜间/周末）提供门诊服务？"),
                           DUTCH.is("Buiten werktijd: verleent uw praktijk diensten buiten de aangegeven werktijden (bijv. 's nachts/in het weekend)?"),
                           FRENCH.is("Hors horaire : travaillez-vous en dehors des heures de consultation de\u0301finies (p. ex., nuits / week-ends) ?"),
                           RUSSIAN.is("Нерабочее время: оказывает ли клиника услуги вне указанных рабочих часов (например, ночью или в выходные)?"),
                           JAPANESE.is("\u6642\u9593\u5916: \u901a\u5e38\u306e\u53d7\u4ed8\u6642\u9593\u5916 (\u591c\u9593\u3001\u4f11\u65e5\u306a\u3068\u3099) \u306b\u8a3a\u7642\u30b5\u30fc\u30d2\u3099\u30b9\u3092\u63d0\u4f9b\u3057\u3066\u3044\u307e\u3059\u304b\uff1f"),
                           ITALIAN.is("Fuori orario: fornisci servizi clinici anche oltre l'orario di lavoro definito (ad esempio, di notte o nei fine settimana)?")),

    /**
     * Title for clinic visits outside working hours, with the UK wording kept apart from ENGLISH.
     * The JAPANESE value is written as escapes with the same structure as the home-visit title
     * below, so both render in matching form.
     */
    CLINIC_OFF_HOURS_TITLE(ENGLISH.is("Clinic Visit Off Hours"),
                           ENGLISH_UK.is("Clinic Visit Out-of-hours"),
                           HEBREW.is("שעות קבלה מעבר לשעות הפעילות"),
                           SPANISH.is("Horas de Visita en Clínica fuera de horario"),
                           GERMAN.is("Praxisbesuch außerhalb der Geschäftszeiten"),
                           CHINESE.is("非营业时间门诊"),
                           DUTCH.is("Praktijkbezoek buiten werktijd"),
                           FRENCH.is("Visite au cabinet hors horaires"),
                           RUSSIAN.is("Прием в клинике в нерабочее время"),
                           JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u53d7\u8a3a \u2010 \u6642\u9593\u5916"),
                           ITALIAN.is("Fuori orario per le visite in clinica")),

    /**
     * Home-visit counterpart of CLINIC_OFF_HOURS_TITLE. The two are separate constants, so a
     * change to one wording is not carried over to the other.
     */
    HOME_OFF_HOURS_TITLE(ENGLISH.is("Home Visit Off Hours"),
                         ENGLISH_UK.is("Home Visit Out-of-hours"),
                         HEBREW.is("שעות ביקורי בית מעבר לשעות הפעילות"),
                         SPANISH.is("Horas de visita domiciliaria fuera de horario"),
                         GERMAN.is("Hausbesuch außerhalb der Geschäftszeiten"),
                         CHINESE.is("非营业时间出诊"),
                         DUTCH.is("Huisbezoek buiten werktijd"),
                         FRENCH.is("Visite a\u0300 domicile en dehors des heures de consultation"),
                         RUSSIAN.is("Вызов на дом в нерабочее время"),
                         JAPANESE.is("\u5f80\u8a3a \u2010 \u6642\u9593\u5916"),
                         ITALIAN.is("Fuori orario per le visite a domicilio")),

    /**
     * Full sentence for accepting off-hour calls around the clock. AD_HOC_24_7 further down holds
     * only the short "24/7" form, so pick that one where only the period itself is shown.
     */
    AVAILABLE_TWENTY_FOUR_SEVEN(ENGLISH.is("Accept off hour calls 24/7"),
                                ENGLISH_UK.is("Accept off hour calls 24/7"),
                                HEBREW.is("קבלת שיחות 24/7 מחוץ לשעות הפעילות"),
                                SPANISH.is("Acepto llamadas fuera de horario 24/7"),
                                GERMAN.is("Anrufe außerhalb der Geschäftszeiten rund um die Uhr annehmen"),
                                CHINESE.is("全天候接听非营业时间电话"),
                                DUTCH.is("24 uur per dag en zeven dagen per week telefonische oproepen buiten werktijden accepteren"),
                                FRENCH.is("Accepte les appels en dehors des horaires de consultation, 24 h/24, 7 j/7"),
                                RUSSIAN.is("Принимаем звонки в нерабочее время 24/7"),
                                JAPANESE.is("24\u6642\u9593\u5e74\u4e2d\u7121\u4f11\u3066\u3099\u6642\u9593\u5916\u306e\u554f\u3044\u5408\u308f\u305b\u53ef"),
                                ITALIAN.is("Accetta chiamate fuori orario 24 ore su 24, 7 giorni su 7")),

    /**
     * Ends with a colon and has no placeholder, so any times it introduces are not put into this
     * string and must be shown beside it. The UK entry uses "unavailable" where ENGLISH uses "not
     * available".
     */
    AVAILABLE_WITH_EXCEPTIONS(ENGLISH.is("I'm not available for calls between:"),
                              ENGLISH_UK.is("I'm unavailable for calls between:"),
                              HEBREW.is("אינני זמין לקבלת שיחות בין:"),
                              SPANISH.is("No estoy disponible para llamadas entre:"),
                              GERMAN.is("Ich bin nicht verfügbar für Anrufe zwischen:"),
                              CHINESE.is("以下时段内我无法接听电话："),
                              DUTCH.is("Ik ben niet beschikbaar voor telefonische oproepen tussen:"),
                              FRENCH.is("Je ne suis pas disponible pour les appels entre :"),
                              RUSSIAN.is("Звонки не принимаются:"),
                              JAPANESE.is("\u554f\u3044\u5408\u308f\u305b\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u306a\u3044\u6642\u9593\u5e2f:"),
                              ITALIAN.is("Non sono disponibile per chiamate tra:")),

    /**
     * Section heading for clinic visit details. It matches HOME_VISIT_INFORMATION and
     * VIDEO_VISIT_INFORMATION in shape, with one heading per kind of visit.
     */
    CLINIC_VISIT_INFORMATION(ENGLISH.is("Clinic Visit Information"),
                             ENGLISH_UK.is("Clinic Visit Information"),
                             HEBREW.is("מידע לביקור בקליניקה"),
                             SPANISH.is("Información de la visita a la clínica"),
                             GERMAN.is("Informationen zum Praxisbesuch"),
                             CHINESE.is("门诊信息"),
                             DUTCH.is("Informatie over praktijkbezoek"),
                             FRENCH.is("Informations sur les visites au cabinet"),
                             RUSSIAN.is("Информация о приеме в клинике"),
                             JAPANESE.is("クリニック受診に関する情報"),
                             ITALIAN.is("Informazioni sulle visite in clinica")),
    /**
     * Home-visit information heading. Its wording follows the clinic heading above, so both
     * headings read alike in each language.
     */
    HOME_VISIT_INFORMATION(ENGLISH.is("Home Visit Information"),
                           ENGLISH_UK.is("Home Visit Information"),
                           HEBREW.is("מידע לביקור בית"),
                           SPANISH.is("Información de la visita a domicilio"),
                           GERMAN.is("Informationen zu Hausbesuchen"),
                           CHINESE.is("出诊信息"),
                           DUTCH.is("Informatie over huisbezoek"),
                           FRENCH.is("Informations sur les visites a\u0300 domicile"),
                           RUSSIAN.is("Информация о вызове на дом"),
                           JAPANESE.is("往診に関する情報"),
                           ITALIAN.is("Informazioni sulle visite a domicilio")),


    /**
     * Base first-visit fee label. It is the first of a group of three, with the doctor fee and the
     * total fee that follow. The second-visit constants near the end of the list repeat the same
     * pattern.
     */
    FEE_FIRST_VISIT(ENGLISH.is("First visit fee"),
                    ENGLISH_UK.is("First visit fee"),
                    HEBREW.is("First visit fee"),
                    SPANISH.is("Honorarios médicos para primera consulta"),
                    GERMAN.is("Gebu\u0308hr fu\u0308r den Erstbesuch"),
                    CHINESE.is("第一次就诊费用"),
                    DUTCH.is("Kosten eerste bezoek"),
                    FRENCH.is("Frais de premie\u0300re visite"),
                    RUSSIAN.is("Стоимость первого приема"),
                    JAPANESE.is("初診料"),
                    ITALIAN.is("Tariffa della prima visita")),

    /**
     * First-visit doctor fee. The RUSSIAN value is stored as escapes while most neighbouring
     * Russian entries are literal; both compile to the same String, so the stored form can be
     * edited either way.
     */
    DOCTOR_FEE_FIRST_VISIT(ENGLISH.is("First doctor fee"),
                           ENGLISH_UK.is("First doctor fee"),
                           HEBREW.is("תשלום לרופא"),
                           SPANISH.is("Honorarios médicos para primera consulta"),
                           GERMAN.is("Erste Arztgebu\u0308hr"),
                           CHINESE.is("第一位医生费用"),
                           DUTCH.is("Eerste vergoeding arts"),
                           FRENCH.is("Honoraires de première visite"),
                           RUSSIAN.is("\u0413\u043e\u043d\u043e\u0440\u0430\u0440 \u0434\u043e\u043a\u0442\u043e\u0440\u0430 \u0437\u0430 \u043f\u0435\u0440\u0432\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c"),
                           JAPANESE.is("医師初診料"),
                           ITALIAN.is("Tariffa del primo medico")),

    /**
     * Total first-visit fee. It closes the first-visit group, and its second-visit match is
     * TOTAL_FEE_SECOND_VISIT.
     */
    TOTAL_FEE_FIRST_VISIT(ENGLISH.is("First visit total fee"),
                          ENGLISH_UK.is("First visit total fee"),
                          HEBREW.is("סך כל התשלום"),
                          SPANISH.is("Honorarios totales primera consulta"),
                          GERMAN.is("Gesamtgebu\u0308hr f\u00fcr Erstgeb\u00fchr"),
                          CHINESE.is("第一次就诊费用总额"),
                          DUTCH.is("Totale kosten eerste bezoek"),
                          FRENCH.is("Frais totaux de premie\u0300re visite"),
                          RUSSIAN.is("Полная стоимость первого приема"),
                          JAPANESE.is("初診料合計"),
                          ITALIAN.is("Tariffa totale della prima visita")),

    /**
     * Single-word hours label, shorter than WORKING_HOURS. The GERMAN and JAPANESE values are
     * longer words than the English one, so the label's rendered width changes a lot by language.
     */
    HOURS(ENGLISH.is("Hours"),
          ENGLISH_UK.is("Hours"),
          HEBREW.is("שעות"),
          SPANISH.is("Horas"),
          GERMAN.is("Öffnungszeiten"),
          CHINESE.is("时间"),
          DUTCH.is("Tijden"),
          FRENCH.is("Horaires"),
          RUSSIAN.is("Часы"),
          JAPANESE.is("受付時間"),
          ITALIAN.is("Orari")),

    /**
     * Heading for a list of aggregators. Its wording follows AGGREGATOR_TITLE in each language,
     * and the JAPANESE value extends the title's escape sequence, so changing the title's
     * translation may also call for changing this one.
     */
    AGGREGATOR_LIST(ENGLISH.is("Aggregator list"),
                    ENGLISH_UK.is("Aggregator list"),
                    HEBREW.is("רשימת אגרגטורים"),
                    SPANISH.is("Lista de agrupadores"),
                    GERMAN.is("Liste der Ärztegruppe"),
                    CHINESE.is("联合诊所列表"),
                    DUTCH.is("Lijst met aggregators"),
                    FRENCH.is("Liste des agre\u0301gateurs"),
                    RUSSIAN.is("Список агрегаторов"),
                    JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u30ea\u30b9\u30c8"),
                    ITALIAN.is("Elenco aggregatori")),

    /**
     * Confirmation shown after saving. Saving and publishing each have their own message, here and
     * in the next constant, so a caller has to choose the one that matches the action it just
     * finished.
     */
    DATA_WAS_SAVED(ENGLISH.is("The data was saved successfully"),
                   ENGLISH_UK.is("The data was saved successfully"),
                   HEBREW.is("המידע נשמר בהצלחה"),
                   SPANISH.is("Los datos se guardaron exitosamente"),
                   GERMAN.is("Die Angaben wurden erfolgreich gespeichert"),
                   CHINESE.is("数据保存成功"),
                   DUTCH.is("De gegevens zijn met succes opgeslagen"),
                   FRENCH.is("Les donne\u0301es ont e\u0301te\u0301 correctement enregistre\u0301es"),
                   RUSSIAN.is("Данные успешно сохранены"),
                   JAPANESE.is("\u65e5\u4ed8\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f"),
                   ITALIAN.is("I dati sono stati salvati correttamente")),

    /**
     * Confirmation shown after publishing. Where a profile is published while disabled, the longer
     * two-line message that follows replaces this one.
     */
    DATA_WAS_PUBLISHED(ENGLISH.is("The data was published successfully"),
                       ENGLISH_UK.is("The data was published successfully"),
                       HEBREW.is("המידע פורסם בהצלחה"),
                       SPANISH.is("Los datos fueron publicados satisfactoriamente"),
                       GERMAN.is("Die Angaben wurden erfolgreich vero\u0308ffentlicht"),
                       CHINESE.is("数据发布成功"),
                       DUTCH.is("De gegevens zijn met succes gepubliceerd"),
                       FRENCH.is("Les donne\u0301es ont e\u0301te\u0301 correctement publie\u0301es"),
                       RUSSIAN.is("Данные успешно опубликованы"),
                       JAPANESE.is("\u65e5\u4ed8\u304b\u3099\u516c\u958b\u3055\u308c\u307e\u3057\u305f"),
                       ITALIAN.is("I dati sono stati pubblicati correttamente")),

    /**
     * Two lines joined by an embedded newline. The concatenation of literals is folded by the
     * compiler into one constant String. Whatever displays it must honour the newline, or the two
     * sentences run together. The HEBREW value keeps the English words "published" and "disabled"
     * inside right-to-left text.
     */
    DATA_WAS_PUBLISHED_PROFILE_DISABLED(ENGLISH.is("The profile was successfully saved & published.\n" +
                                                   "Please note: the profile is in DISABLE mode"),
                                        ENGLISH_UK.is("The profile was successfully saved & published.\n" +
                                                      "Please note: the profile is in DISABLE mode"),
                                        HEBREW.is("הפרופיל נשמר ופורסם (published) בהצלחה.\n" +
                                                  "לתשומת ליבך, הפרופיל מסומן כ disabled"),
                                        SPANISH.is("El perfil fue grabado y publicado satisfactoriamente.\n" +
                                                   "Por favor notar: el perfil está en mode DESHABILITADO"),
                                        GERMAN.is("Das Profil wurde erfolgreich gespeichert und vero\u0308ffentlicht.\n" +
                                                  "Bitte beachten Sie: Das Profil ist im DEAKTIVIEREN-Modus"),
                                        CHINESE.is("档案已成功保存并发布。\n" +
                                                   "请注意：档案处于禁用模式。"),
                                        DUTCH.is("Het profiel is met succes opgeslagen en gepubliceerd.\n" +
                                                 "Let op: Voor het profiel is de modus UITGESCHAKELD geactiveerd"),
                                        FRENCH.is("Le profil a e\u0301te\u0301 correctement enregistre\u0301 et publie\u0301.\n" +
                                                  "Remarque : le profil est en mode DE\u0301SACTIV\u00c9"),
                                        RUSSIAN.is("Профиль успешно сохранен и опубликован.\n" +
                                                   "Обратите внимание: профиль находится в режиме ОТКЛЮЧЕН"),
                                        JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u304b\u3099\u4fdd\u5b58\u3055\u308c\u3001\u516c\u958b\u3055\u308c\u307e\u3057\u305f\u3002\n" +
                                                    "\u6ce8: \u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u306f\u7121\u52b9\u30e2\u30fc\u30c8\u3099\u3066\u3099\u3059"),
                                        ITALIAN.is("Il profilo e\u0300 stato salvato e pubblicato correttamente.\n" +
                                                   "Nota: il profilo e\u0300 in modalita\u0300 \"DISABILITATO\"")),


    /**
     * The constant name speaks of an audience code, but every translation reads as private users.
     * It lines up by wording with the PRIVATE_USERS_* fee labels further down.
     */
    SHOW_TO_B2C(ENGLISH.is("Private users"),
                ENGLISH_UK.is("Private users"),
                HEBREW.is("לקוחות פרטיים"),
                SPANISH.is("Usuarios privados"),
                GERMAN.is("Private Nutzer"),
                CHINESE.is("私人用户"),
                DUTCH.is("Particuliere gebruikers"),
                FRENCH.is("Utilisateurs prive\u0301s"),
                RUSSIAN.is("Частные пользователи"),
                JAPANESE.is("\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc"),
                ITALIAN.is("Utenti privati")),

    /**
     * Insured-users counterpart of SHOW_TO_B2C. It lines up by wording with INSURED_USERS_FEE and
     * INSURED_USERS_DOCTOR_FEE. The RUSSIAN value is stored as escapes.
     */
    SHOW_TO_B2B2C(ENGLISH.is("Insured users"),
                  ENGLISH_UK.is("Insured users"),
                  HEBREW.is("לקוחות מבוטחים"),
                  SPANISH.is("Usuarios asegurados"),
                  GERMAN.is("Versicherte Nutzer"),
                  CHINESE.is("已投保的用户"),
                  DUTCH.is("Verzekerde gebruikers"),
                  FRENCH.is("Utilisateurs assure\u0301s"),
                  RUSSIAN.is("\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0438 \u0441\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u043e\u0438\u0306"),
                  JAPANESE.is("\u88ab\u4fdd\u967a\u8005\u30e6\u30fc\u30b5\u3099\u30fc"),
                  ITALIAN.is("Utenti assicurati")),

    /**
     * Message for the case where no contact has a phone number or an email address. The text only
     * reports the gap; this file does not check for it.
     */
    MISSING_CONTACT_PHONE_OR_EMAIL(ENGLISH.is("You're missing a contact with a phone or email"),
                                   ENGLISH_UK.is("You're missing a contact with a phone or email"),
                                   HEBREW.is("יש להוסיף איש קשר עם טלפון או כתובת מייל"),
                                   SPANISH.is("Careces de datos de contacto telefónico o email"),
                                   GERMAN.is("Ihnen fehlt ein Kontakt mit einer Telefonnummer oder einer E-Mail-Adresse"),
                                   CHINESE.is("您缺少联系人的电话号码或电子邮箱等联系信息"),
                                   DUTCH.is("Voor een contact ontbreekt het telefoonnummer of e-mailadres"),
                                   FRENCH.is("Il vous manque un contact avec un nume\u0301ro de te\u0301le\u0301phone ou un e-mail"),
                                   RUSSIAN.is("\u041d\u0443\u0436\u0435\u043d \u043a\u043e\u043d\u0442\u0430\u043a\u0442 \u0441 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u043e\u043c \u0438\u043b\u0438 \u044d\u043b. \u043f\u043e\u0447\u0442\u043e\u0438\u0306"),
                                   JAPANESE.is("\u96fb\u8a71\u756a\u53f7\u307e\u305f\u306fE\u30e1\u30fc\u30eb\u304b\u3099\u767b\u9332\u3055\u308c\u305f\u62c5\u5f53\u8005\u304b\u3099\u3044\u307e\u305b\u3093"),
                                   ITALIAN.is("Manca un contatto con un telefono o un indirizzo e-mail")),

    /**
     * Takes one argument, the country. Given France, the English value becomes "The country
     * (France) can't be removed, it is used in one of the locations". Where the placeholder sits
     * in the sentence differs by language, which is why it is a numbered index rather than a fixed
     * spot. Translations must keep {0}.
     */
    CANT_DELETE_COUNTRY_FROM_LIST(ENGLISH.is("The country ({0}) can't be removed, it is used in one of the locations"),
                                  ENGLISH_UK.is("The country ({0}) can't be removed, it is used in one of the locations"),
                                  HEBREW.is("המדינה ({0}) לא ניתנת להסרה, מכיוון שהיא משויכת לאחד המיקומים"),
                                  SPANISH.is("El país ({0}) no puede ser eliminado, es usado en al menos una ubicación"),
                                  GERMAN.is("Das Land ({0}) l\u00e4sst sich nicht aus der Liste entfernen. Es wird fu\u0308r einen der Standorte verwendet"),
                                  CHINESE.is("此该国家/地区({0})正用于某个位置，无法移除。"),
                                  DUTCH.is("Het land ({0}) kan niet worden verwijderd omdat het land voor een van de locaties wordt gebruikt"),
                                  FRENCH.is("Le pays ({0}) ne peut pas e\u0302tre supprime\u0301, car il est utilise\u0301 pour l'un des lieux"),
                                  RUSSIAN.is("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u0443 ({0}), \u043e\u043d\u0430 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f \u0432 \u043e\u0434\u043d\u043e\u0438\u0306 \u0438\u0437 \u043b\u043e\u043a\u0430\u0446\u0438\u0438\u0306"),
                                  JAPANESE.is("\u56fd ({0}) \u306f\u8a3a\u7642\u5834\u6240\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3066\u3099\u304d\u307e\u305b\u3093"),
                                  ITALIAN.is("Il Paese ({0}) non puo\u0300 essere rimosso, perche\u0301 e\u0300 utilizzato in una delle posizioni")),


    /**
     * Navigation label leading to the aggregator page. Its wording matches AGGREGATOR_TITLE in
     * each language.
     */
    GO_TO_AGGREGATOR(ENGLISH.is("Go to Aggregator page"),
                     ENGLISH_UK.is("Go to Aggregator page"),
                     HEBREW.is("אל עמוד האגרטור"),
                     SPANISH.is("Ir a página de Agrupador"),
                     GERMAN.is("Zur Seite der Ärztegruppe gehen"),
                     CHINESE.is("转到联合诊所页面"),
                     DUTCH.is("Ga naar de pagina met aggregators"),
                     FRENCH.is("Aller a\u0300 la page Agre\u0301gateur"),
                     RUSSIAN.is("\u041f\u0435\u0440\u0435\u0438\u0306\u0442\u0438 \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443 \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u0430"),
                     JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u30d8\u309a\u30fc\u30b7\u3099\u3092\u958b\u304f"),
                     ITALIAN.is("Vai alla pagina Aggregatore")),

    /**
     * Heading for video visit details, the video counterpart of CLINIC_VISIT_INFORMATION and
     * HOME_VISIT_INFORMATION.
     */
    VIDEO_VISIT_INFORMATION(ENGLISH.is("Video Visit Information"),
                            ENGLISH_UK.is("Video Visit Information"),
                            HEBREW.is("מידע על ביקור וידאו"),
                            SPANISH.is("Información Video Consulta"),
                            GERMAN.is("Information zur Videoberatung"),
                            CHINESE.is("视频就诊信息"),
                            DUTCH.is("Informatie over videobezoek"),
                            FRENCH.is("Informations sur la visite vide\u0301o"),
                            RUSSIAN.is("Информация о приеме по видеосвязи"),
                            JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u306b\u95a2\u3059\u308b\u60c5\u5831"),
                            ITALIAN.is("Informazioni sulle visite tramite videochiamata")),

    /**
     * The English value describes switching something by calendar. The constant name is only the
     * noun, so look up the text and not the name to learn what the label says.
     */
    CALENDAR(ENGLISH.is("Toggle by calendar"),
             ENGLISH_UK.is("Toggle by calendar"),
             HEBREW.is("הפעלה לפי יומן"),
             SPANISH.is("Alternar por calendario"),
             GERMAN.is("Mit Kalender umschalten"),
             CHINESE.is("按日历切换"),
             DUTCH.is("Omschakelen per kalender"),
             FRENCH.is("Passer au calendrier"),
             RUSSIAN.is("Переключать по календарю"),
             JAPANESE.is("\u30ab\u30ec\u30f3\u30bf\u3099\u30fc\u3066\u3099\u5207\u66ff\u3048"),
             ITALIAN.is("Attiva/disattiva tramite calendario")),

    /**
     * Short form of the round-the-clock period. Several languages keep "24/7" as it is, while
     * DUTCH, FRENCH and ITALIAN spell it out in words, so the rendered length ranges from four
     * characters to a phrase.
     */
    AD_HOC_24_7(ENGLISH.is("24/7"),
                ENGLISH_UK.is("24/7"),
                HEBREW.is("24/7"),
                SPANISH.is("24/7"),
                GERMAN.is("24/7"),
                CHINESE.is("全天候"),
                DUTCH.is("24 uur per dag en zeven dagen per week"),
                FRENCH.is("24 h/24, 7 j/7"),
                RUSSIAN.is("24/7"),
                JAPANESE.is("24時間年中無休"),
                ITALIAN.is("24 ore su 24, 7 giorni su 7")),


    /**
     * Fee label for private users. It is the first of a group of three, with the doctor fee and
     * the total fee that follow.
     */
    PRIVATE_USERS_FEE(ENGLISH.is("Private users fee"),
                      ENGLISH_UK.is("Private users fee"),
                      HEBREW.is("תשלום לקוחות פרטיים"),
                      SPANISH.is("Tarifa usuarios privados"),
                      GERMAN.is("Gebu\u0308hr fu\u0308r Privatbenutzer"),
                      CHINESE.is("私人用户费用"),
                      DUTCH.is("Kosten voor particuliere gebruikers"),
                      FRENCH.is("Frais pour les utilisateurs prive\u0301s"),
                      RUSSIAN.is("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u043b\u044f \u0447\u0430\u0441\u0442\u043d\u044b\u0445 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0438\u0306"),
                      JAPANESE.is("\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u6599\u91d1"),
                      ITALIAN.is("Tariffa per utenti privati")),
    /**
     * Doctor's share for private users. It sits between the plain fee label above and the total
     * below.
     */
    PRIVATE_USERS_DOCTOR_FEE(ENGLISH.is("Private users, doctors fee"),
                             ENGLISH_UK.is("Private users, doctors fee"),
                             HEBREW.is("לקוחות פרטיים, תשלום לרופא"),
                             SPANISH.is("Honorarios del doctor, usuarios privados"),
                             GERMAN.is("Privatnutzer, Arztgebu\u0308hr"),
                             CHINESE.is("私人用户，医生费用"),
                             DUTCH.is("Particuliere gebruikers, kosten voor arts"),
                             FRENCH.is("Honoraires pour les utilisateurs prive\u0301s"),
                             RUSSIAN.is("\u0427\u0430\u0441\u0442\u043d\u044b\u0435 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0438, \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0443\u0441\u043b\u0443\u0433 \u0432\u0440\u0430\u0447\u0435\u0438\u0306"),
                             JAPANESE.is("\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3001\u8a3a\u5bdf\u6599"),
                             ITALIAN.is("Utenti privati, tariffa dei medici")),

    /**
     * Total fee for private users, which closes the group of three. It has no placeholder, so the
     * amount is not put into this text.
     */
    PRIVATE_USERS_TOTAL_FEE(ENGLISH.is("Private users, total fee"),
                            ENGLISH_UK.is("Private users, total fee"),
                            HEBREW.is("לקוחות פרטיים, תשלום כולל"),
                            SPANISH.is("Honorarios totales, usuarios privados"),
                            GERMAN.is("Privatnutzer, Gesamtgebu\u0308hr"),
                            CHINESE.is("私人用户，费用总额"),
                            DUTCH.is("Particuliere gebruikers, totale kosten"),
                            FRENCH.is("Frais totaux pour les utilisateurs prive\u0301s"),
                            RUSSIAN.is("Частные пользователи, общая стоимость"),
                            JAPANESE.is("\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3001\u5408\u8a08\u6599\u91d1"),
                            ITALIAN.is("Utenti privati, tariffa totale")),

    /**
     * The constant name says fee, but the ENGLISH text calls it a minimum fee limit for insured
     * users. Follow the text when reusing it. Insured users have no total-fee constant to match
     * PRIVATE_USERS_TOTAL_FEE.
     */
    INSURED_USERS_FEE(ENGLISH.is("Minimum fee limit (for insured users)"),
                      ENGLISH_UK.is("Minimum fee limit (for insured users)"),
                      HEBREW.is("תשלום לקוחות מבוטחים"),
                      SPANISH.is("Tarifa mínima (usuarios asegurados)"),
                      GERMAN.is("Limit fu\u0308r Mindestgebu\u0308hr (fu\u0308r versicherte Nutzer)"),
                      CHINESE.is("最低费用限制（适用于已投保用户）"),
                      DUTCH.is("Limiet voor minimale kosten (voor verzekerde gebruikers)"),
                      FRENCH.is("Limite de frais minimum (pour les utilisateurs assure\u0301s)"),
                      RUSSIAN.is("\u041c\u0438\u043d\u0438\u043c\u0430\u043b\u044c\u043d\u044b\u0439 \u043b\u0438\u043c\u0438\u0442 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u0438 (\u0434\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0438\u0306 \u0441\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u043e\u0438\u0306)"),
                      JAPANESE.is("\u6700\u4f4e\u6599\u91d1 (\u4fdd\u967a\u52a0\u5165\u30e6\u30fc\u30b5\u3099\u30fc)"),
                      ITALIAN.is("Limite minimo della tariffa (per utenti assicurati)")),
    /**
     * The currency is written into the text in every language, so showing another currency means
     * editing all eleven translations, not just a formatting setting.
     */
    INSURED_USERS_DOCTOR_FEE(ENGLISH.is("Insured users, doctors fee (in Euros)"),
                             ENGLISH_UK.is("Insured users, doctors fee (in Euros)"),
                             HEBREW.is("לקוחות מבוטחים, תשלום לרופא (באירו)"),
                             SPANISH.is("Usuarios asegurados, honorarios doctor (en Euros)"),
                             GERMAN.is("Versicherte Nutzer, Arztgebu\u0308hr (in Euro)"),
                             CHINESE.is("已投保用户，医生费用（欧元）"),
                             DUTCH.is("Verzekerde gebruikers, vergoeding arts (in euro)"),
                             FRENCH.is("Honoraires pour les utilisateurs assure\u0301s (en euros)"),
                             RUSSIAN.is("\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0438 \u0441\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u043e\u0438\u0306, \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0443\u0441\u043b\u0443\u0433 \u0432\u0440\u0430\u0447\u0435\u0438\u0306 (\u0432 \u0435\u0432\u0440\u043e)"),
                             JAPANESE.is("\u4fdd\u967a\u52a0\u5165\u30e6\u30fc\u30b5\u3099\u30fc\u3001\u8a3a\u5bdf\u6599 (\u30e6\u30fc\u30ed)"),
                             ITALIAN.is("Utenti assicurati, tariffa dei medici (in euro)")),

    /**
     * Message asking the user either to choose a file or to remove the attachment. It gives both
     * options in one string, so one message covers both ways of fixing the problem.
     */
    SELECT_FILE_OR_REMOVE_ATTACHMENT(ENGLISH.is("Please select file or remove attachment!!!"),
                                     ENGLISH_UK.is("Please select file or remove attachment!!!"),
                                     HEBREW.is("יש לבחור קובץ או להסיר את הקובץ המצורף !!!"),
                                     SPANISH.is("Por favor selecciona un archivo o elimina el adjunto!!!"),
                                     GERMAN.is("Bitte eine Datei auswa\u0308hlen oder Anhang entfernen!!!"),
                                     CHINESE.is("请选择文件或删除附件！！！"),
                                     DUTCH.is("Selecteer bestand of verwijder bijlage!!!"),
                                     FRENCH.is("Veuillez se\u0301lectionner un fichier ou supprimer la pie\u0300ce jointe"),
                                     RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0444\u0430\u0438\u0306\u043b \u0438\u043b\u0438 \u0443\u0434\u0430\u043b\u0438\u0442\u0435 \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0435!!!"),
                                     JAPANESE.is("\u5fc5\u305a\u3001\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u304b\u6dfb\u4ed8\u3092\u524a\u9664\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
                                     ITALIAN.is("Seleziona il file o rimuovi l'allegato!!!")),

    /**
     * Several languages keep "ASAP" in Latin letters. CHINESE and RUSSIAN give a translated phrase
     * instead.
     */
    VIDEO_ASAP(ENGLISH.is("Video ASAP"),
               ENGLISH_UK.is("Video ASAP"),
               HEBREW.is("Video ASAP"),
               SPANISH.is("Video ASAP"),
               GERMAN.is("Video ASAP"),
               CHINESE.is("尽快安排视频就诊"),
               DUTCH.is("Video ASAP"),
               FRENCH.is("Vide\u0301o ASAP"),
               RUSSIAN.is("Видео срочно"),
               JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa ASAP"),
               ITALIAN.is("ASAP video")),


    /**
     * Label only: it has no percent sign and no placeholder, so the percentage value and its
     * formatting come from wherever the label is shown.
     */
    DEDUCTION_PERCENTAGE(ENGLISH.is("Deduction percentage"),
                         ENGLISH_UK.is("Deduction percentage"),
                         HEBREW.is("Deduction percentage"),
                         SPANISH.is("Porcentaje deducible"),
                         GERMAN.is("Abzug in Prozent"),
                         CHINESE.is("扣除百分比"),
                         DUTCH.is("Percentage eigen bijdrage"),
                         FRENCH.is("Pourcentage de de\u0301duction"),
                         RUSSIAN.is("Процент вычета"),
                         JAPANESE.is("控除率"),
                         ITALIAN.is("Percentuale di detrazione")),

    /**
     * Tax identification label. It carries no number format, so any layout or checking of the
     * identifier is handled apart from this text.
     */
    TAX_IDENTIFICATION(ENGLISH.is("Tax identification"),
                       ENGLISH_UK.is("Tax identification"),
                       HEBREW.is("Tax identification"),
                       SPANISH.is("Identificación tributaria"),
                       GERMAN.is("Steueridentifikation"),
                       CHINESE.is("纳税识别号"),
                       DUTCH.is("Fiscale identificatie"),
                       FRENCH.is("Identification fiscale"),
                       RUSSIAN.is("Налоговая идентификация"),
                       JAPANESE.is("納税者番号"),
                       ITALIAN.is("Identificazione fiscale")),

    /**
     * Second-visit fee, matching FEE_FIRST_VISIT. The JAPANESE value uses a different term from
     * the first-visit one, so the two entries are not made from one shared word.
     */
    FEE_SECOND_VISIT(ENGLISH.is("Second visit fee"),
                     ENGLISH_UK.is("Second visit fee"),
                     HEBREW.is("Second visit fee"),
                     SPANISH.is("Tarifa de la segunda consulta"),
                     GERMAN.is("Gebu\u0308hr fu\u0308r den zweiten Besuch"),
                     CHINESE.is("第二次就诊费用"),
                     DUTCH.is("Tweede bezoek kosten"),
                     FRENCH.is("Frais de deuxie\u0300me visite"),
                     RUSSIAN.is("Стоимость второго приема"),
                     JAPANESE.is("再診料"),
                     ITALIAN.is("Tariffa della seconda visita")),

    /**
     * Total second-visit fee, matching TOTAL_FEE_FIRST_VISIT. The second-visit group is spread
     * out, with FEES_ARE_DEFINED_UNDER_EMPTY_HOURS placed between this entry and
     * DOCTOR_FEE_SECOND.
     */
    TOTAL_FEE_SECOND_VISIT(ENGLISH.is("Second visit total fee"),
                           ENGLISH_UK.is("Second visit total fee"),
                           HEBREW.is("Second visit total fee"),
                           SPANISH.is("Tarifa total de la segunda consulta"),
                           GERMAN.is("Gesamtgebu\u0308hr fu\u0308r zweiten Besuch"),
                           CHINESE.is("第二次就诊费用总额"),
                           DUTCH.is("Tweede bezoek totale vergoeding"),
                           FRENCH.is("Frais totaux de deuxie\u0300me visite"),
                           RUSSIAN.is("Полная стоимость второго приема"),
                           JAPANESE.is("再診料合計"),
                           ITALIAN.is("Tariffa totale della seconda visita")),

    /**
     * Opens with one argument followed by a comma. Given X, the English value becomes "X, fees are
     * defined under empty hours". In JAPANESE a full-width comma follows the placeholder, so
     * callers should pass only the bare value and not add their own separator.
     */
    FEES_ARE_DEFINED_UNDER_EMPTY_HOURS(ENGLISH.is("{0}, fees are defined under empty hours"),
                                       ENGLISH_UK.is("{0}, fees are defined under empty hours"),
                                       HEBREW.is("{0}, fees are defined under empty hours"),
                                       SPANISH.is("{0}, tarifas son definidas bajo horas vacías"),
                                       GERMAN.is("{0}, Gebu\u0308hren werden unter leere Stunden genauer erl\u00e4utert"),
                                       CHINESE.is("{0}，费用在空白时间下定义"),
                                       DUTCH.is("{0}, kosten zijn vastgelegd onder lege uren"),
                                       FRENCH.is("{0}, les frais sont de\u0301finis pour les heures creuses"),
                                       RUSSIAN.is("{0}, стоимость определяется в пустых часах"),
                                       JAPANESE.is("{0}、料金は空欄の時間入力欄の下に記載"),
                                       ITALIAN.is("{0}, le tariffe sono definite in base alle ore vuote")),

    /**
     * Doctor fee for the second visit, matching DOCTOR_FEE_FIRST_VISIT. The RUSSIAN value is
     * stored as escapes, like its first-visit counterpart.
     */
    DOCTOR_FEE_SECOND(ENGLISH.is("Second doctor fee"),
                      ENGLISH_UK.is("Second doctor fee"),
                      HEBREW.is("Second doctor fee"),
                      SPANISH.is("Tarifa segunda del doctor"),
                      GERMAN.is("Zweite Arztgebu\u0308hr"),
                      CHINESE.is("第二位医生的费用"),
                      DUTCH.is("Tweede artsvergoeding"),
                      FRENCH.is("Honoraires de deuxie\u0300me visite"),
                      RUSSIAN.is("\u0413\u043e\u043d\u043e\u0440\u0430\u0440 \u0432\u0440\u0430\u0447\u0430 \u0437\u0430 \u0432\u0442\u043e\u0440\u043e\u0438\u0306 \u043f\u0440\u0438\u0435\u043c"),
                      JAPANESE.is("医師再診料"),
                      ITALIAN.is("Tariffa del secondo medico")),


    /**
     * The semicolon ends the constant list so the constructor can follow. Java allows the trailing
     * comma after the last constant. New constants go above this line, and their place in the list
     * sets their ordinal() and their position in values().
     */
    ;

    /**
     * Enum constructors are implicitly private and run once per constant while the class
     * initialises. Because the parameter is varargs, a constant declared with no arguments would
     * pass an empty array, not null.
     */
    Aggregator(Language.Idiom... idioms) {
        // setIdioms is not declared in this enum and Enum has no such method, so it comes from
        // Language.Dictionary. This file does not show whether the array is kept as it is or
        // copied.
        setIdioms(idioms);
    }
}
