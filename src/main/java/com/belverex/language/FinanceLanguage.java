/*
 * Holds the finance screens' display texts in eleven languages, with one enum constant per message
 * key. Each constant builds one idiom per language by calling is on an XVL language constant. Its
 * constructor passes all of them to setIdioms, which must come from Language.Dictionary as a
 * default method because the enum declares none. Java runs that constructor once per constant when
 * the enum class is first initialized, so the whole table is registered before any constant can be
 * read. Some texts carry numbered placeholders such as {0} and {1} for a caller to fill in, and
 * one embeds underline markup.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum FinanceLanguage implements Language.Dictionary {
    /**
     * Plain label with no placeholders. Every constant lists its languages in the same order,
     * ENGLISH, ENGLISH_UK, HEBREW, SPANISH, GERMAN, CHINESE, DUTCH, FRENCH, RUSSIAN, JAPANESE,
     * ITALIAN. Keeping that order when adding a constant makes a missing or doubled language easy
     * to spot. The constructor below passes the array on without checking it.
     */
    OPEN_FINANCE_TASKS(
            XVL.ENGLISH.is("Open finance tasks"),
            XVL.ENGLISH_UK.is("Open finance tasks"),
            XVL.HEBREW.is("Open finance tasks"),
            XVL.SPANISH.is("Tareas de finanzas abiertas"),
            XVL.GERMAN.is("Finanzaufgaben o\u0308ffnen"),
            XVL.CHINESE.is("\u672a\u5b8c\u6210\u7684\u8d22\u52a1\u4efb\u52a1"),
            XVL.DUTCH.is("Openstaande financie\u0308le taken"),
            XVL.FRENCH.is("Ta\u0302ches financie\u0300res en cours"),
            XVL.RUSSIAN.is("\u041e\u0442\u043a\u0440\u044b\u0442\u044b\u0435 \u0444\u0438\u043d\u0430\u043d\u0441\u043e\u0432\u044b\u0435 \u0437\u0430\u0434\u0430\u0447\u0438"),
            XVL.JAPANESE.is("\u8ca1\u52d9\u30bf\u30b9\u30af\u3092\u958b\u304f"),
            XVL.ITALIAN.is("Attivita\u0300 finanziarie aperte")
    ),
    /**
     * Accented letters in the Latin-script entries, such as the German one here, are written as a
     * base letter followed by a separate combining-mark escape rather than one precomposed
     * character. Comparing or searching these texts against typed input therefore fails unless
     * both sides are normalized first, for example with java.text.Normalizer to NFC. The same
     * spelling recurs in the German, Dutch, French, Spanish and Italian entries below.
     */
    CLEAR(
            XVL.ENGLISH.is("Clear"),
            XVL.ENGLISH_UK.is("Clear"),
            XVL.HEBREW.is("Clear"),
            XVL.SPANISH.is("Borrar"),
            XVL.GERMAN.is("Lo\u0308schen"),
            XVL.CHINESE.is("\u6e05\u9664"),
            XVL.DUTCH.is("Wissen"),
            XVL.FRENCH.is("Effacer"),
            XVL.RUSSIAN.is("\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c"),
            XVL.JAPANESE.is("\u6d88\u53bb"),
            XVL.ITALIAN.is("Cancella")
    ),
    /**
     * Texts in non-Latin scripts are spelled entirely with Unicode escapes. The Java compiler
     * turns these into characters before parsing, so the values do not depend on the encoding the
     * source file is saved in. New translations written the same way keep that property.
     */
    ADD_TO_SEARCH_VIEW(
            XVL.ENGLISH.is("Add to Search view"),
            XVL.ENGLISH_UK.is("Add to Search view"),
            XVL.HEBREW.is("Add to Search view"),
            XVL.SPANISH.is("An\u0303adir a la vista de bu\u0301squeda"),
            XVL.GERMAN.is("Zur Suchansicht hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u81f3\u201c\u641c\u7d22\u201d\u89c6\u56fe"),
            XVL.DUTCH.is("Toevoegen aan zoekweergave"),
            XVL.FRENCH.is("Ajouter a\u0300 l\u2019affichage de la recherche"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u0432\u0438\u0434 \u043f\u043e\u0438\u0441\u043a\u0430"),
            XVL.JAPANESE.is("\u691c\u7d22\u30d2\u3099\u30e5\u30fc\u306b\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi alla vista di ricerca")
    ),
    /**
     * {0} is the selected count and {1} the total, as the English text shows. With {0}=3 and
     * {1}=10, English yields "Selected: 3 of 10" and Dutch "Geselecteerd: 3 van 10". The CHINESE
     * entry places {1} before {0}, so arguments must be matched by index, never by where they
     * appear in the text.
     */
    SELECTED_OF(
            XVL.ENGLISH.is("Selected: {0} of {1}"),
            XVL.ENGLISH_UK.is("Selected: {0} of {1}"),
            XVL.HEBREW.is("Selected: {0} of {1}"),
            XVL.SPANISH.is("Seleccionado: {0} de {1}"),
            XVL.GERMAN.is("Ausgewa\u0308hlt: {0} von {1}"),
            XVL.CHINESE.is("\u5df2\u4ece{1}\u4e2d\u9009\u4e2d{0}"),
            XVL.DUTCH.is("Geselecteerd: {0} van {1}"),
            XVL.FRENCH.is("Se\u0301lectionne\u0301\u00a0: {0} de {1}"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u043d\u043e: {0} \u0438\u0437 {1}"),
            XVL.JAPANESE.is("\u9078\u629e\u6e08\u307f: {0} / {1}"),
            XVL.ITALIAN.is("Selezionato: {0} di {1}")
    ),
    /**
     * Single-word action label with no placeholders. German and Dutch both read "Kosten" here, so
     * the displayed text alone does not reveal which of those two languages was selected.
     */
    CHARGE(
            XVL.ENGLISH.is("Charge"),
            XVL.ENGLISH_UK.is("Charge"),
            XVL.HEBREW.is("Charge"),
            XVL.SPANISH.is("Cargar"),
            XVL.GERMAN.is("Kosten"),
            XVL.CHINESE.is("\u8d39\u7528"),
            XVL.DUTCH.is("Kosten"),
            XVL.FRENCH.is("Frais"),
            XVL.RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0441\u0440\u0435\u0434\u0441\u0442\u0432\u0430"),
            XVL.JAPANESE.is("\u6599\u91d1"),
            XVL.ITALIAN.is("Addebito")
    ),
    /**
     * REFUND and REIMBURSEMENT below share a translation in French ("Remboursement") and Italian
     * ("Rimborso"). Mapping a displayed text back to a constant is therefore ambiguous in those
     * languages, so code should always identify the entry by constant.
     */
    REFUND(
            XVL.ENGLISH.is("Refund"),
            XVL.ENGLISH_UK.is("Refund"),
            XVL.HEBREW.is("Refund"),
            XVL.SPANISH.is("Reembolsar"),
            XVL.GERMAN.is("Ru\u0308ckerstattung"),
            XVL.CHINESE.is("\u9000\u6b3e"),
            XVL.DUTCH.is("Terugbetaling"),
            XVL.FRENCH.is("Remboursement"),
            XVL.RUSSIAN.is("\u0412\u0435\u0440\u043d\u0443\u0442\u044c \u0441\u0440\u0435\u0434\u0441\u0442\u0432\u0430"),
            XVL.JAPANESE.is("\u8fd4\u91d1"),
            XVL.ITALIAN.is("Rimborso")
    ),
    /**
     * Second half of the pair noted at REFUND. Its other translations differ from REFUND's, for
     * example "Reembolso" versus "Reembolsar" in Spanish, so only French and Italian collide.
     */
    REIMBURSEMENT(
            XVL.ENGLISH.is("Reimbursement"),
            XVL.ENGLISH_UK.is("Reimbursement"),
            XVL.HEBREW.is("Reimbursement"),
            XVL.SPANISH.is("Reembolso"),
            XVL.GERMAN.is("Kostenerstattung"),
            XVL.CHINESE.is("\u62a5\u9500"),
            XVL.DUTCH.is("Vergoeding"),
            XVL.FRENCH.is("Remboursement"),
            XVL.RUSSIAN.is("\u0412\u043e\u0437\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0441\u0440\u0435\u0434\u0441\u0442\u0432"),
            XVL.JAPANESE.is("\u4fdd\u967a\u91d1\u652f\u6255\u3044"),
            XVL.ITALIAN.is("Rimborso")
    ),
    /**
     * Action label with no placeholders, so it can be shown without supplying any arguments.
     */
    ADD_INVOICE(
            XVL.ENGLISH.is("Add invoice"),
            XVL.ENGLISH_UK.is("Add invoice"),
            XVL.HEBREW.is("Add invoice"),
            XVL.SPANISH.is("An\u0303adir factura"),
            XVL.GERMAN.is("Rechnung hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u53d1\u7968"),
            XVL.DUTCH.is("Factuur toevoegen"),
            XVL.FRENCH.is("Ajouter une facture"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442"),
            XVL.JAPANESE.is("\u8acb\u6c42\u66f8\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi fattura")
    ),
    /**
     * Plain noun with no placeholders, needing no arguments when shown.
     */
    INSURER(
            XVL.ENGLISH.is("Insurer"),
            XVL.ENGLISH_UK.is("Insurer"),
            XVL.HEBREW.is("Insurer"),
            XVL.SPANISH.is("Aseguradora"),
            XVL.GERMAN.is("Versicherung"),
            XVL.CHINESE.is("\u4fdd\u9669\u516c\u53f8"),
            XVL.DUTCH.is("Verzekeraar"),
            XVL.FRENCH.is("Assureur"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e"),
            XVL.ITALIAN.is("Assicuratore")
    ),
    /**
     * First of two plain charge labels with no placeholders. The three insurance charge labels
     * further down each take a single {0} argument instead, so swapping one of these for an
     * insurance variant also means supplying that argument.
     */
    CHARGE_APPT_FEE(
            XVL.ENGLISH.is("Charge fee"),
            XVL.ENGLISH_UK.is("Charge fee"),
            XVL.HEBREW.is("Charge fee"),
            XVL.SPANISH.is("Cobrar tarifa"),
            XVL.GERMAN.is("Kostengebu\u0308hr"),
            XVL.CHINESE.is("\u6536\u53d6\u8d39\u7528"),
            XVL.DUTCH.is("Vergoeding in rekening brengen"),
            XVL.FRENCH.is("Facturer des frais"),
            XVL.RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0443"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u6599\u306e\u8acb\u6c42"),
            XVL.ITALIAN.is("Addebita tariffa")
    ),
    /**
     * The Italian idiom sits after a line break and a stray comma line, before the closing
     * parenthesis. It is still the eleventh argument of the same constructor call, so this
     * constant carries the same languages, in the same order, as the others. The next three
     * constants use the same layout.
     */
    CHARGE_COMMISSION(
            XVL.ENGLISH.is("Charge commission"),
            XVL.ENGLISH_UK.is("Charge commission"),
            XVL.HEBREW.is("Charge commission"),
            XVL.SPANISH.is("Cobrar comisiones"),
            XVL.GERMAN.is("Kostenprovision"),
            XVL.CHINESE.is("\u6536\u53d6\u4f63\u91d1"),
            XVL.DUTCH.is("Commissie in rekening brengen"),
            XVL.FRENCH.is("Facturer une commission"),
            XVL.RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044e"),
            XVL.JAPANESE.is("\u624b\u6570\u6599\u306e\u8acb\u6c42")
    ,
    XVL.ITALIAN.is("Addebita commissione")),
    /**
     * The caller-supplied value replaces {0} at the end. With {0}=X, English shows "Charge
     * insurance fee (X)" and Spanish "Cobrar tarifa de seguro (X)". All eleven entries keep
     * exactly one {0} inside parentheses at the end of the text, the CHINESE one included.
     */
    CHARGE_INSURANCE_FEE(
            XVL.ENGLISH.is("Charge insurance fee ({0})"),
            XVL.ENGLISH_UK.is("Charge insurance fee ({0})"),
            XVL.HEBREW.is("Charge insurance fee ({0})"),
            XVL.SPANISH.is("Cobrar tarifa de seguro ({0})"),
            XVL.GERMAN.is("Versicherungsgebu\u0308hr berechnen ({0})"),
            XVL.CHINESE.is("\u6536\u53d6\u4fdd\u9669\u8d39({0})"),
            XVL.DUTCH.is("Verzekeringskosten in rekening brengen ({0})"),
            XVL.FRENCH.is("Facturer des frais d\u2019assurance ({0})"),
            XVL.RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u0441\u0431\u043e\u0440 ({0})"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u53d7\u8a3a\u6599\u3092\u8acb\u6c42 ({0})")
    ,
    XVL.ITALIAN.is("Addebita tariffa dell'assicurazione ({0})")),
    /**
     * Same shape as the fee label above, with one trailing {0} in every language. With {0}=X,
     * Dutch shows "Verzekeringscommissie in rekening brengen (X)".
     */
    CHARGE_INSURANCE_COMMISSION(
            XVL.ENGLISH.is("Charge insurance commission ({0})"),
            XVL.ENGLISH_UK.is("Charge insurance commission ({0})"),
            XVL.HEBREW.is("Charge insurance commission ({0})"),
            XVL.SPANISH.is("Cobrar comisio\u0301n de seguro ({0})"),
            XVL.GERMAN.is("Versicherungsprovision berechnen ({0})"),
            XVL.CHINESE.is("\u6536\u53d6\u4fdd\u9669\u4f63\u91d1({0})"),
            XVL.DUTCH.is("Verzekeringscommissie in rekening brengen ({0})"),
            XVL.FRENCH.is("Facturer une commission d\u2019assurance ({0})"),
            XVL.RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0443\u044e \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044e ({0})"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u624b\u6570\u6599\u3092\u8acb\u6c42 ({0})")
    ,
    XVL.ITALIAN.is("Addebita commissione dell'assicurazione ({0})")),
    /**
     * Third insurance variant, also with a single trailing {0}. All three insurance labels take
     * the same single argument, so a caller can switch between them without changing what it
     * passes.
     */
    CHARGE_INSURANCE_COMBINE(
            XVL.ENGLISH.is("Charge insurance combine ({0})"),
            XVL.ENGLISH_UK.is("Charge insurance combine ({0})"),
            XVL.HEBREW.is("Charge insurance combine ({0})"),
            XVL.SPANISH.is("Cobrar seguro combinado ({0})"),
            XVL.GERMAN.is("Versicherungskombinat ({0})"),
            XVL.CHINESE.is("\u6536\u53d6\u7efc\u5408\u4fdd\u9669\u8d39({0})"),
            XVL.DUTCH.is("Kosten verzekering combineren ({0})"),
            XVL.FRENCH.is("Frais d\u2019assurance combine\u0301s ({0})"),
            XVL.RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u0441\u0431\u043e\u0440 ({0})"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u5408\u8a08\u91d1\u984d\u3092\u8acb\u6c42 ({0})")
    ,
    XVL.ITALIAN.is("Addebita assicurazione combinata ({0})")),
    /**
     * Plain action label with no placeholders.
     */
    VIEW_CASE(
            XVL.ENGLISH.is("View case"),
            XVL.ENGLISH_UK.is("View case"),
            XVL.HEBREW.is("View case"),
            XVL.SPANISH.is("Ver caso"),
            XVL.GERMAN.is("Fall anzeigen"),
            XVL.CHINESE.is("\u67e5\u770b\u75c5\u4f8b"),
            XVL.DUTCH.is("Bekijk zaak"),
            XVL.FRENCH.is("Voir le dossier"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u043a\u0435\u0438\u0306\u0441"),
            XVL.JAPANESE.is("\u30b1\u30fc\u30b9\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Visualizza il caso")
    ),
    /**
     * Plain label with no placeholders, so it is shown exactly as stored for the chosen language.
     */
    MORE_ACTIONS(
            XVL.ENGLISH.is("More Actions"),
            XVL.ENGLISH_UK.is("More Actions"),
            XVL.HEBREW.is("More Actions"),
            XVL.SPANISH.is("Ma\u0301s acciones"),
            XVL.GERMAN.is("Weitere Aktionen"),
            XVL.CHINESE.is("\u66f4\u591a\u64cd\u4f5c"),
            XVL.DUTCH.is("Meer acties"),
            XVL.FRENCH.is("Plus d\u2019actions"),
            XVL.RUSSIAN.is("\u0414\u0440\u0443\u0433\u0438\u0435 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u305d\u306e\u4ed6\u306e\u30a2\u30af\u30b7\u30e7\u30f3"),
            XVL.ITALIAN.is("Altre azioni")
    ),
    /**
     * Single-word label with no placeholders.
     */
    VARIOUS(
            XVL.ENGLISH.is("Various"),
            XVL.ENGLISH_UK.is("Various"),
            XVL.HEBREW.is("Various"),
            XVL.SPANISH.is("Varios"),
            XVL.GERMAN.is("Verschiedenes"),
            XVL.CHINESE.is("\u5404\u79cd"),
            XVL.DUTCH.is("Diverse"),
            XVL.FRENCH.is("Divers"),
            XVL.RUSSIAN.is("\u0420\u0430\u0437\u043d\u043e\u0435"),
            XVL.JAPANESE.is("\u5404\u7a2e"),
            XVL.ITALIAN.is("Varie")
    ),
    /**
     * Every entry wraps its text in <u> and </u> tags. The component that shows it must interpret
     * that markup, or the tags appear as literal characters. A new translation needs the same
     * wrapping to look like the others.
     */
    GENERATE_NOTE(
            XVL.ENGLISH.is("<u>Generate note</u>"),
            XVL.ENGLISH_UK.is("<u>Generate note</u>"),
            XVL.HEBREW.is("<u>Generate note</u>"),
            XVL.SPANISH.is("<u>Generar nota</u>"),
            XVL.GERMAN.is("<u>Notiz erstellen</u>"),
            XVL.CHINESE.is("<u>\u751f\u6210\u6ce8\u91ca</u>"),
            XVL.DUTCH.is("<u>Genereer notitie</u>"),
            XVL.FRENCH.is("<u>Ge\u0301ne\u0301rer une note</u>"),
            XVL.RUSSIAN.is("<u>\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u0435</u>"),
            XVL.JAPANESE.is("<u>\u5099\u8003\u306e\u751f\u6210</u>"),
            XVL.ITALIAN.is("<u>Genera nota</u>")
    ),
    /**
     * Heading text about payment attributes, with no placeholders and no trailing colon. Despite
     * the similar name, it differs from ADJUSTMENTS below, whose text is a caption ending in a
     * colon.
     */
    ADJUSTMENT(
            XVL.ENGLISH.is("Adjust Payment Attributes"),
            XVL.ENGLISH_UK.is("Adjust Payment Attributes"),
            XVL.HEBREW.is("Adjust Payment Attributes"),
            XVL.SPANISH.is("Ajustar atributos de pago"),
            XVL.GERMAN.is("Zahlungsattribute anpassen"),
            XVL.CHINESE.is("\u8c03\u6574\u4ed8\u6b3e\u5c5e\u6027"),
            XVL.DUTCH.is("Betalingskenmerken aanpassen"),
            XVL.FRENCH.is("Ajuster les attributs de paiement"),
            XVL.RUSSIAN.is("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0430\u0442\u0440\u0438\u0431\u0443\u0442\u044b \u043f\u043b\u0430\u0442\u0435\u0436\u0430"),
            XVL.JAPANESE.is("\u652f\u6255\u3044\u5c5e\u6027\u306e\u8abf\u6574"),
            XVL.ITALIAN.is("Regola gli attributi di pagamento")
    ),
    /**
     * The text carries its own colon, so code that places it before a value must not append
     * another. The same holds for the next three captions. The French entries of these captions
     * have an extra escaped character just before the colon, so trimming or splitting on the colon
     * treats French differently from the other languages.
     */
    ADJUSTMENTS(
            XVL.ENGLISH.is("Adjustments:"),
            XVL.ENGLISH_UK.is("Adjustments:"),
            XVL.HEBREW.is("Adjustments:"),
            XVL.SPANISH.is("Ajustes:"),
            XVL.GERMAN.is("Anpassungen:"),
            XVL.CHINESE.is("\u8c03\u6574\uff1a"),
            XVL.DUTCH.is("Aanpassingen:"),
            XVL.FRENCH.is("Ajustements\u00a0:"),
            XVL.RUSSIAN.is("\u041a\u043e\u0440\u0440\u0435\u043a\u0442\u0438\u0440\u043e\u0432\u043a\u0438:"),
            XVL.JAPANESE.is("\u8abf\u6574:"),
            XVL.ITALIAN.is("Regolazioni:")
    ),
    /**
     * Caption ending in a colon, meant to precede a value supplied separately. It has no
     * placeholder, so the value is not inserted into the text itself.
     */
    ADJUSTMENT_FROM_APPOINTMENT(
            XVL.ENGLISH.is("From appointment:"),
            XVL.ENGLISH_UK.is("From appointment:"),
            XVL.HEBREW.is("From appointment:"),
            XVL.SPANISH.is("Desde la cita:"),
            XVL.GERMAN.is("Ab Termin:"),
            XVL.CHINESE.is("\u4ece\u9884\u7ea6\u5f00\u59cb\uff1a"),
            XVL.DUTCH.is("Van afspraak:"),
            XVL.FRENCH.is("Du rendez-vous\u00a0:"),
            XVL.RUSSIAN.is("\u0418\u0437 \u043f\u0440\u0438\u0435\u043c\u0430:"),
            XVL.JAPANESE.is("\u5143\u306e\u4e88\u7d04:"),
            XVL.ITALIAN.is("Dall'appuntamento:")
    ),
    /**
     * Caption ending in a colon, like the one above. It has no placeholder, so the attribute name
     * is shown beside the text, not inside it.
     */
    ADJUSTMENT_OVERRIDE_ATTRIBUTE_LABEL(
            XVL.ENGLISH.is("Override attribute:"),
            XVL.ENGLISH_UK.is("Override attribute:"),
            XVL.HEBREW.is("Override attribute:"),
            XVL.SPANISH.is("Anular atributo:"),
            XVL.GERMAN.is("Attribut u\u0308berschreiben:"),
            XVL.CHINESE.is("\u8986\u5199\u5c5e\u6027\uff1a"),
            XVL.DUTCH.is("Opheffen kenmerk:"),
            XVL.FRENCH.is("Remplacer l\u2019attribut\u00a0:"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0438\u0442\u044c \u0430\u0442\u0440\u0438\u0431\u0443\u0442:"),
            XVL.JAPANESE.is("\u4e0a\u66f8\u304d\u5c5e\u6027:"),
            XVL.ITALIAN.is("Attributo sovrascrizione:")
    ),
    /**
     * Last of the colon-terminated captions. As with the others, the French entry has the extra
     * escaped character before its colon.
     */
    ADJUSTMENT_OVERRIDE_VALUE(
            XVL.ENGLISH.is("Overridden value:"),
            XVL.ENGLISH_UK.is("Overridden value:"),
            XVL.HEBREW.is("Overridden value:"),
            XVL.SPANISH.is("Valor anulado:"),
            XVL.GERMAN.is("U\u0308berschriebener Wert:"),
            XVL.CHINESE.is("\u8986\u5199\u540e\u7684\u503c\uff1a"),
            XVL.DUTCH.is("Overschreven waarde:"),
            XVL.FRENCH.is("Valeur de remplacement\u00a0:"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435:"),
            XVL.JAPANESE.is("\u4e0a\u66f8\u304d\u3057\u305f\u5024:"),
            XVL.ITALIAN.is("Valore sovrascritto:")
    ),
    /**
     * A whole sentence where {0} stands for the batch. With {0}=B7, English reads "...already
     * processed charge batch B7. In order to follow up, the batch must be in status Preparation".
     * Here the closing parenthesis follows the Italian idiom on the same line, which changes
     * nothing about the arguments passed.
     */
    BLOCK_FOLLOW_UP_ACCORDING_TO_BATCH_STATUS(
            XVL.ENGLISH.is("This change event cannot be followed up since it belongs to an already processed charge batch {0}. In order to follow up, the batch must be in status Preparation"),
            XVL.ENGLISH_UK.is("This change event cannot be followed up since it belongs to an already processed charge batch {0}. In order to follow up, the batch must be in status Preparation."),
            XVL.HEBREW.is("This change event cannot be followed up since it belongs to an already processed charge batch {0}. In order to follow up, the batch must be in status Preparation"),
            XVL.SPANISH.is("Este evento de cambio no puede ser objeto de seguimiento, ya que pertenece a un lote de cargos ya procesado {0}. Para realizar el seguimiento, el lote debe estar en estado Preparacio\u0301n."),
            XVL.GERMAN.is("Dieses A\u0308nderungsereignis kann nicht weiterverfolgt werden, da es zu einer bereits verarbeiteten Gebu\u0308hrencharge {0} geho\u0308rt. Fu\u0308r die Nachverfolgung muss sich die Charge im Vorbereitungsstatus befinden"),
            XVL.CHINESE.is("\u66f4\u6539\u4e8b\u4ef6\u5c5e\u4e8e\u5df2\u5904\u7406\u7684\u6536\u8d39\u6279\u6b21{0}\uff0c\u65e0\u6cd5\u8ddf\u8fdb\u3002\u5982\u679c\u8981\u8ddf\u8fdb\uff0c\u76f8\u5173\u6279\u6b21\u7684\u72b6\u6001\u5fc5\u987b\u4e3a\u201c\u51c6\u5907\u4e2d\u201d\u3002"),
            XVL.DUTCH.is("Deze wijziging kan niet worden opgevolgd omdat deze behoort tot een reeds verwerkte ladingsbatch {0}. Om op te kunnen volgen, moet de batch de status Voorbereiding hebben"),
            XVL.FRENCH.is("Le suivi de cette modification n\u2019est pas re\u0301alisable car elle fait partie d\u2019un groupe de frais de\u0301ja\u0300 traite\u0301 {0}. Pour obtenir un suivi, le groupe doit e\u0302tre en cours de pre\u0301paration."),
            XVL.RUSSIAN.is("\u0414\u0430\u043d\u043d\u043e\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u043e\u0442\u0441\u043b\u0435\u0436\u0435\u043d\u043e, \u043f\u043e\u0441\u043a\u043e\u043b\u044c\u043a\u0443 \u043e\u043d\u043e \u043e\u0442\u043d\u043e\u0441\u0438\u0442\u0441\u044f \u043a \u0443\u0436\u0435 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u0430\u043d\u043d\u043e\u043c\u0443 \u043f\u0430\u043a\u0435\u0442\u0443 \u0441\u043f\u0438\u0441\u0430\u043d\u0438\u0438\u0306 {0}. \u0414\u043b\u044f \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u044f \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e, \u0447\u0442\u043e\u0431\u044b \u043f\u0430\u043a\u0435\u0442 \u043d\u0430\u0445\u043e\u0434\u0438\u043b\u0441\u044f \u0432 \u0441\u0442\u0430\u0442\u0443\u0441\u0435 \u041f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u043a\u0430"),
            XVL.JAPANESE.is("\u3053\u306e\u5909\u66f4\u30a4\u30d8\u3099\u30f3\u30c8\u306f\u3059\u3066\u3099\u306b\u51e6\u7406\u3055\u308c\u305f\u8acb\u6c42\u30cf\u3099\u30c3\u30c1 {0} \u306b\u5c5e\u3059\u308b\u305f\u3081\u3001\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u3092\u884c\u3046\u306b\u306f\u30cf\u3099\u30c3\u30c1\u304b\u3099\u300c\u6e96\u5099\u300d\u30b9\u30c6\u30fc\u30bf\u30b9\u3066\u3099\u3042\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("Questo evento di modifica non puo\u0300 essere seguito poiche\u0301 appartiene a un lotto di addebiti gia\u0300 elaborato {0}. Per poter procedere al controllo, il lotto deve essere in stato Preparazione")),
    /**
     * Most entries put the word in angle brackets, as in "<multiple>". If this text goes to the
     * same kind of component that renders GENERATE_NOTE's <u> tags, the bracketed word could be
     * parsed as an unknown tag instead of shown. Check how the target component treats it before
     * reusing it there.
     */
    MULTIPLE_PAYMENT(
            XVL.ENGLISH.is("<multiple>"),
            XVL.ENGLISH_UK.is("<multiple>"),
            XVL.HEBREW.is("<\u05de\u05e8\u05d5\u05d1\u05d4>"),
            XVL.SPANISH.is("<multiple>"),
            XVL.GERMAN.is("<mehrere>"),
            XVL.CHINESE.is("<multiple>"),
            XVL.DUTCH.is("Meerdere"),
            XVL.FRENCH.is("Multiple"),
            XVL.RUSSIAN.is("<\u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e>"),
            XVL.JAPANESE.is("<\u8907\u6570>"),
            XVL.ITALIAN.is("<multiple>")
    ),
    /**
     * Plain label with no placeholders, related by name to the notification text that follows.
     */
    ACCUMULATED_EXCESS(
            XVL.ENGLISH.is("Accumulated excess"),
            XVL.ENGLISH_UK.is("Accumulated excess"),
            XVL.HEBREW.is("Accumulated excess"),
            XVL.SPANISH.is("Franquicia acumulada"),
            XVL.GERMAN.is("Kumulierter U\u0308berschu\u00df"),
            XVL.CHINESE.is("\u7d2f\u8ba1\u81ea\u4ed8\u989d"),
            XVL.DUTCH.is("Geaccumuleerd overschot"),
            XVL.FRENCH.is("Franchise cumule\u0301e"),
            XVL.RUSSIAN.is("\u041d\u0430\u043a\u043e\u043f\u043b\u0435\u043d\u043d\u0430\u044f \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0430"),
            XVL.JAPANESE.is("\u7d2f\u8a08\u81ea\u5df1\u8ca0\u62c5\u984d"),
            XVL.ITALIAN.is("Franchigia accumulata")
    ),
    /**
     * A whole-sentence notice with no placeholders. Its wording states a rule about where excess
     * values may be defined, but nothing in this enum enforces that rule; the enum only supplies
     * the text.
     */
    ACCUMULATED_EXCESS_NOTIFICATION(
            XVL.ENGLISH.is("For accumulated path the excess values should only be defined at people/patient level"),
            XVL.ENGLISH_UK.is("For accumulated path the excess values should only be defined at people/patient level"),
            XVL.HEBREW.is("For accumulated path the excess values should only be defined at people/patient level"),
            XVL.SPANISH.is("Para la ruta acumulada, los valores en exceso solo deben definirse a nivel de personas/pacientes"),
            XVL.GERMAN.is("Fu\u0308r den kumulierten Pfad sollten die U\u0308berschreitungswerte nur auf Personen-/Patientenebene definiert werden"),
            XVL.CHINESE.is("\u5982\u6709\u7d2f\u8ba1\u81ea\u4ed8\u989d\uff0c\u5219\u5e94\u4e3a\u6bcf\u4f4d\u6362\u7740\u5206\u522b\u5b9a\u4e49\u81ea\u4ed8\u989d\uff01"),
            XVL.DUTCH.is("In geval van opgebouwd eigen risico moet het eigen risico alleen worden gedefinieerd op het niveau van personen/patie\u0308nten"),
            XVL.FRENCH.is("Pour le parcours accumule\u0301, les valeurs exce\u0301dentaires ne devraient e\u0302tre de\u0301finies qu'au niveau des personnes/patients"),
            XVL.RUSSIAN.is("\u0414\u043b\u044f \u043f\u0443\u0442\u0438 \u043d\u0430\u043a\u043e\u043f\u043b\u0435\u043d\u0438\u044f \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u044b \u0434\u043e\u043b\u0436\u043d\u044b \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u044f\u0442\u044c\u0441\u044f \u0442\u043e\u043b\u044c\u043a\u043e \u043d\u0430 \u0443\u0440\u043e\u0432\u043d\u0435 \u0447\u0435\u043b\u043e\u0432\u0435\u043a\u0430/\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u7d2f\u8a08\u30cf\u309a\u30b9\u306e\u5834\u5408\u306f\u3001\u81ea\u5df1\u8ca0\u62c5\u984d\u306f\u500b\u4eba/\u60a3\u8005\u3055\u3093\u30ec\u30d8\u3099\u30eb\u306e\u307f\u3066\u3099\u5b9a\u7fa9\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Per il percorso accumulato i valori della franchigia devono essere definiti solo a livello di persone/pazienti")
    ),
    /**
     * The semicolon ends the constant list. Java requires it before the constructor or any other
     * member of an enum body. Standing alone, it lets a new constant be appended above it. The
     * trailing comma after the previous entry is legal, so no existing line needs editing.
     */
    ;

    /**
     * Varargs constructor: the eleven idioms each constant lists are collected by Java into one
     * Language.Idiom array. Enum constructors are implicitly private, so no other code can create
     * an entry, and the set of keys is fixed at compile time.
     */
    FinanceLanguage(Language.Idiom... idioms) {
        // setIdioms is not declared here, so it is an instance default method of
        // Language.Dictionary. It runs during class initialization, once per constant, with that
        // constant's own array. How duplicate or absent languages are handled is decided inside
        // that method, not by this constructor.
        setIdioms(idioms);
    }
}
