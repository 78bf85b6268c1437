/*
 * Holds a fixed set of user-interface texts about patient coverage, visits, overrides, notes and
 * travel dates, and gives each one eleven language variants. Each enum constant is built from one
 * Language.Idiom per language, made by calling is(text) on the statically imported language
 * constants. The constructor passes that array to setIdioms, which the enum gets from
 * Language.Dictionary. Callers pick a text by its constant. Some texts carry numbered placeholders
 * such as {0} and {1}, and every translation of such a text keeps the same placeholders.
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
 * Each constant is created once, when the enum class is initialised, and all constants share the
 * single constructor at the end of the list. The declaration order fixes ordinal() and the order
 * of values(), so inserting a constant in the middle shifts the ordinal of every constant after
 * it, while appending one before the final semicolon leaves them alone. Renaming a constant
 * changes the string that name() returns and that valueOf() accepts.
 */
public enum PatientCoverage implements Language.Dictionary{
    /**
     * Every constant lists its idioms in the same order: ENGLISH, ENGLISH_UK, HEBREW, SPANISH,
     * GERMAN, CHINESE, DUTCH, FRENCH, RUSSIAN, JAPANESE, ITALIAN. Keeping that order makes it easy
     * to check that a language is neither missing nor given twice. The Dutch and Italian texts
     * write accented letters as a base letter followed by a combining mark, for example "Patie"
     * plus U+0308. They render like the precomposed letter but are a different char sequence, so
     * length() and equals() see an extra char.
     */
    PATIENT_IS_COVERAGE(
            ENGLISH.is("Patient is covered"),
            ENGLISH_UK.is("Patient is covered"),
            HEBREW.is("Patient is covered"),
            SPANISH.is("Paciente con cobertura"),
            GERMAN.is("Patient ist versichert"),
            CHINESE.is("\u60a3\u8005\u5df2\u6295\u4fdd"),
            DUTCH.is("Patie\u0308nt is gedekt"),
            FRENCH.is("Le patient est couvert"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u0437\u0430\u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d"),
            JAPANESE.is("\u3053\u306e\u60a3\u8005\u306f\u88ab\u4fdd\u967a\u8005\u3066\u3099\u3059"),
            ITALIAN.is("Il paziente e\u0300 coperto")),

    /**
     * The English text says the patient cannot see these options and does not mention coverage, so
     * choose this constant by the text it shows rather than by its name. The Japanese variant also
     * builds a sound-marked kana from a base kana and a combining mark (U+309A), in the same way
     * the Latin-script entries build accented letters.
     */
    PATIENT_IS_NOT_COVERAGE(
            ENGLISH.is("Patient cannot see these options"),
            ENGLISH_UK.is("Patient cannot see these options"),
            HEBREW.is("Patient cannot see these options"),
            SPANISH.is("Paciente no puede ver estas opciones"),
            GERMAN.is("Patient kann diese Optionen nicht sehen"),
            CHINESE.is("\u60a3\u8005\u65e0\u6cd5\u770b\u5230\u8fd9\u4e9b\u9009\u9879"),
            DUTCH.is("Patie\u0308nt kan deze opties niet zien"),
            FRENCH.is("Le patient ne peut pas voir ces options"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043d\u0435 \u0432\u0438\u0434\u0438\u0442 \u044d\u0442\u0438 \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u044b"),
            JAPANESE.is("\u30aa\u30d5\u309a\u30b7\u30e7\u30f3\u306f\u60a3\u8005\u306b\u8868\u793a\u3055\u308c\u307e\u305b\u3093"),
            ITALIAN.is("Il paziente non riesce a vedere queste opzioni")),

    PATIENT_IS_BLOCKED(
            ENGLISH.is("Patient cannot book"),
            ENGLISH_UK.is("Patient cannot book"),
            HEBREW.is("Patient cannot book"),
            SPANISH.is("Paciente no puede agendar"),
            GERMAN.is("Patient kann nicht buchen"),
            CHINESE.is("\u60a3\u8005\u65e0\u6cd5\u9884\u7ea6"),
            DUTCH.is("Patie\u0308nt kan niet boeken"),
            FRENCH.is("Le patient ne peut pas re\u0301server"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u3053\u306e\u60a3\u8005\u306f\u4e88\u7d04\u4e0d\u53ef\u3066\u3099\u3059"),
            ITALIAN.is("Il paziente non riesce a prenotare")),

    /**
     * The English text calls the patient covered with prepayment. The French variant spells its
     * accent as the precomposed U+00E9, while most other accented letters in this enum use a
     * combining mark. A search or comparison that matches the exact chars has to use the same form
     * as the stored text.
     */
    PATIENT_HAS_TO_PAY(
            ENGLISH.is("Patient is covered with prepayment"),
            ENGLISH_UK.is("Patient is covered with prepayment"),
            HEBREW.is("Patient is covered with prepayment"),
            SPANISH.is("El paciente tiene cobertura con prepago"),
            GERMAN.is("Patient ist durch Vorzahlung abgedeckt"),
            CHINESE.is("\u60a3\u8005\u901a\u8fc7\u9884\u4ed8\u6b3e\u652f\u4ed8"),
            DUTCH.is("Patie\u0308nt is gedekt met vooruitbetaling"),
            FRENCH.is("Le patient est couvert avec un pr\u00e9paiement"),
            RUSSIAN.is("\u0423 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 \u0435\u0441\u0442\u044c \u043f\u0440\u0435\u0434\u043e\u043f\u043b\u0430\u0442\u0430"),
            JAPANESE.is("\u3053\u306e\u60a3\u8005\u306f\u524d\u6255\u3044\u88dc\u511f\u3042\u308a\u3066\u3099\u3059"),
            ITALIAN.is("Il paziente e\u0300 coperto dal pagamento anticipato")),

    /**
     * The English text uses the lower-case abbreviation "b2c". The Russian, Japanese and Italian
     * variants write it in upper case as "B2C", so a case-sensitive search for the abbreviation
     * across languages will not match all of them.
     */
    PATIENT_NEEDS_TO_BOOK_PRIVATELY(
            ENGLISH.is("Patient is b2c"),
            ENGLISH_UK.is("Patient is b2c"),
            HEBREW.is("Patient is b2c"),
            SPANISH.is("Paciente es b2c"),
            GERMAN.is("Patient ist b2c"),
            CHINESE.is("\u60a3\u8005\u5c5e\u4e8eb2c"),
            DUTCH.is("Patie\u0308nt is b2c"),
            FRENCH.is("Le patient est b2c"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 B2C"),
            JAPANESE.is("\u3053\u306e\u60a3\u8005\u306fB2C\u3066\u3099\u3059"),
            ITALIAN.is("Il paziente e\u0300 B2C")),

    /**
     * The English, German and Dutch variants shorten the card to an abbreviation ("CC", or "KK" in
     * German). The Spanish, French and Italian variants spell out credit card, so the texts differ
     * noticeably in length across languages.
     */
    PATIENT_NEEDS_TO_PROVIDE_CC_AS_BACKUP(
            ENGLISH.is("Patient must provide CC as a backup"),
            ENGLISH_UK.is("Patient must provide CC as a backup"),
            HEBREW.is("Patient must provide CC as a backup"),
            SPANISH.is("Paciente debe suministrar tarjeta de cre\u0301dito de respaldo"),
            GERMAN.is("Patient muss KK zur Absicherung vorweisen"),
            CHINESE.is("\u60a3\u8005\u5fc5\u987b\u63d0\u4f9b\u4fe1\u7528\u5361\u4f5c\u4e3a\u5907\u7528"),
            DUTCH.is("De patie\u0308nt moet een CC geven als back-up"),
            FRENCH.is("Le patient doit fournir une carte de cr\u00e9dit comme garantie"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u0434\u043e\u043b\u0436\u0435\u043d \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u0443\u044e \u0431\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0443\u044e \u043a\u0430\u0440\u0442\u0443"),
            JAPANESE.is("\u4e88\u5099\u3068\u3057\u3066\u60a3\u8005\u306e\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u304b\u3099\u5fc5\u8981"),
            ITALIAN.is("Il paziente deve fornire la carta di credito come riserva")),

    /**
     * The HEBREW entry has English wording that differs from the ENGLISH entry ("needs to contact
     * Assistance" against "should call assistance"), which shows that each language holds its own
     * string and is not copied from English. The French variant uses the typographic apostrophe
     * U+2019, while the Italian one uses the ASCII apostrophe.
     */
    PATIENT_NEEDS_TO_CONTACT_ASSISTANCE(
            ENGLISH.is("Patient should call assistance"),
            ENGLISH_UK.is("Patient should call assistance"),
            HEBREW.is("Patient needs to contact Assistance"),
            SPANISH.is("Paciente debe llamar a asistencia"),
            GERMAN.is("Patient soll bitte den Assistance Service  kontaktieren"),
            CHINESE.is("\u60a3\u8005\u5e94\u62e8\u6253\u63f4\u52a9\u7535\u8bdd"),
            DUTCH.is("Patie\u0308nt moet assistentie bellen"),
            FRENCH.is("Le patient doit contacter l\u2019assistance"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u0434\u043e\u043b\u0436\u0435\u043d \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u044c \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0443"),
            JAPANESE.is("\u60a3\u8005\u304b\u3089\u652f\u63f4\u30e9\u30a4\u30f3\u306b\u9023\u7d61\u3059\u308b\u3053\u3068"),
            ITALIAN.is("Il paziente deve chiamare l'assistenza")),

    /**
     * Extends the b2c status with "under insurer". The German variant mixes both accent forms in
     * one word: an "a" followed by a combining diaeresis, then the precomposed sharp s U+00DF. The
     * Russian variant separates its parts with an em dash, U+2014.
     */
    PATIENT_PAYS_UNDER_INSURER(
            ENGLISH.is("Patient is b2c under insurer"),
            ENGLISH_UK.is("Patient is b2c under insurer"),
            HEBREW.is("Patient is b2c under insurer"),
            SPANISH.is("Paciente es b2c bajo la aseguradora"),
            GERMAN.is("Patient ist gema\u0308\u00df Versicherer b2c"),
            CHINESE.is("\u60a3\u8005\u5c5e\u4e8e\u7531\u4fdd\u9669\u516c\u53f8\u627f\u4fdd\u7684b2c"),
            DUTCH.is("Patie\u0308nt is b2c onder verzekeraar"),
            FRENCH.is("Le patient est b2c aupre\u0300s de l\u2019assureur"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u2014 b2c \u043f\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0435"),
            JAPANESE.is("\u60a3\u8005\u306f B2C \u4fdd\u967a\u4f1a\u793e\u9867\u5ba2\u3066\u3099\u3059"),
            ITALIAN.is("Il paziente e\u0300 B2C coperto da assicurazione")),

    /**
     * Plain section label with no placeholder or trailing colon, in contrast with the
     * colon-terminated headers further down such as GENERAL_COVER_DEFINITION.
     */
    VISIT_DETAILS(
            ENGLISH.is("Visit Details"),
            ENGLISH_UK.is("Visit Details"),
            HEBREW.is("Visit Details"),
            SPANISH.is("Detalles de consulta"),
            GERMAN.is("Besuchsangaben"),
            CHINESE.is("\u5c31\u8bca\u8be6\u60c5"),
            DUTCH.is("Details bezoek"),
            FRENCH.is("De\u0301tails de la visite"),
            RUSSIAN.is("\u0414\u0435\u0442\u0430\u043b\u0438 \u043f\u0440\u0438\u0435\u043c\u0430"),
            JAPANESE.is("\u53d7\u8a3a\u8a73\u7d30"),
            ITALIAN.is("Dettagli della visita")),

    /**
     * Label for the excess amount. EXCESS_FEE_CHANGED_WARNING further down uses the same notion of
     * excess in its confirmation text.
     */
    EXCESS_AMOUNT(
            ENGLISH.is("Excess Amount"),
            ENGLISH_UK.is("Excess Amount"),
            HEBREW.is("Excess Amount"),
            SPANISH.is("Importe deducible"),
            GERMAN.is("Betrag des Selbstbehalts"),
            CHINESE.is("\u81ea\u4ed8\u91d1\u989d"),
            DUTCH.is("Bedrag eigen risico"),
            FRENCH.is("Montant de de\u0301passement"),
            RUSSIAN.is("\u0421\u0443\u043c\u043c\u0430 \u043f\u0435\u0440\u0435\u043f\u043b\u0430\u0442\u044b"),
            JAPANESE.is("\u81ea\u5df1\u8ca0\u62c5\u984d"),
            ITALIAN.is("Importo franchigia")),

    PHONE(
            ENGLISH.is("Phone"),
            ENGLISH_UK.is("Phone"),
            HEBREW.is("Phone"),
            SPANISH.is("Tele\u0301fono"),
            GERMAN.is("Telefon"),
            CHINESE.is("\u7535\u8bdd"),
            DUTCH.is("Telefoon"),
            FRENCH.is("Te\u0301le\u0301phone"),
            RUSSIAN.is("\u0422\u0435\u043b\u0435\u0444\u043e\u043d"),
            JAPANESE.is("\u96fb\u8a71"),
            ITALIAN.is("Telefono")),

    /**
     * The constant name NONE is only an identifier here. Each variant is a visible word, so the
     * constant's text is never empty.
     */
    NONE(
            ENGLISH.is("None"),
            ENGLISH_UK.is("None"),
            HEBREW.is("None"),
            SPANISH.is("Ninguno"),
            GERMAN.is("Nichts"),
            CHINESE.is("\u65e0"),
            DUTCH.is("Geen"),
            FRENCH.is("Aucun"),
            RUSSIAN.is("\u041d\u0435\u0442"),
            JAPANESE.is("\u306a\u3057"),
            ITALIAN.is("Nessuno")),

    /**
     * The German variant starts with a plain "U" followed by a combining diaeresis. Code that
     * inspects the first char, or sorts by it, sees "U" and not the precomposed letter. The French
     * variant's wording is not the same as that of OVERRIDE_WINDOW, so a shared word cannot be
     * assumed across the two labels.
     */
    OVERRIDE(
            ENGLISH.is("Override"),
            ENGLISH_UK.is("Override"),
            HEBREW.is("Override"),
            SPANISH.is("Anular"),
            GERMAN.is("U\u0308berschreiben"),
            CHINESE.is("\u8986\u5199"),
            DUTCH.is("Overschrijven"),
            FRENCH.is("Annuler"),
            RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0438\u0442\u044c"),
            JAPANESE.is("\u4e0a\u66f8\u304d"),
            ITALIAN.is("Sovrascrivi")),

    /**
     * Label for the override window. OVERRIDE_WINDOW_INVALID holds the validation message for the
     * same window, so a wording change here may call for a matching change there.
     */
    OVERRIDE_WINDOW(
            ENGLISH.is("Override window"),
            ENGLISH_UK.is("Override window"),
            HEBREW.is("Override window"),
            SPANISH.is("Pantalla de anulacio\u0301n"),
            GERMAN.is("Fenster u\u0308berschreiben"),
            CHINESE.is("\u8986\u5199\u7a97\u53e3"),
            DUTCH.is("Opheffingsvenster"),
            FRENCH.is("Fene\u0302tre d'annulation"),
            RUSSIAN.is("\u041e\u043a\u043d\u043e \u043f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u4e0a\u66f8\u304d\u53ef\u80fd\u67a0"),
            ITALIAN.is("Finestra di sovrascrizione")),

    /**
     * Every language holds the same Latin-script word except GERMAN, which adds a trailing "e", so
     * ten of the eleven idioms are identical strings.
     */
    KLINGON(
            ENGLISH.is("Klingon"),
            ENGLISH_UK.is("Klingon"),
            HEBREW.is("Klingon"),
            SPANISH.is("Klingon"),
            GERMAN.is("Klingone"),
            CHINESE.is("Klingon"),
            DUTCH.is("Klingon"),
            FRENCH.is("Klingon"),
            RUSSIAN.is("Klingon"),
            JAPANESE.is("Klingon"),
            ITALIAN.is("Klingon")),

    /**
     * Header text that ends with a colon. The Chinese variant uses the full-width colon U+FF1A,
     * and the French variant puts a no-break space (U+00A0) before its colon, which keeps the
     * colon from wrapping onto a new line by itself.
     */
    GENERAL_COVER_DEFINITION(
            ENGLISH.is("General cover definition:"),
            ENGLISH_UK.is("General cover definition:"),
            HEBREW.is("General cover definition:"),
            SPANISH.is("Definicio\u0301n general de cobertura:"),
            GERMAN.is("Definition von Allgemeinschutz:"),
            CHINESE.is("\u4e00\u822c\u4fdd\u9669\u5b9a\u4e49\uff1a"),
            DUTCH.is("Algemene dekkingsdefinitie:"),
            FRENCH.is("De\u0301finition de la couverture ge\u0301ne\u0301rale\u00a0:"),
            RUSSIAN.is("\u041e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u043e\u0431\u0449\u0435\u0433\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u044f:"),
            JAPANESE.is("\u88dc\u511f\u7bc4\u56f2\u306e\u6982\u8981:"),
            ITALIAN.is("Definizione generale della copertura:")),

    /**
     * Several languages keep the English header word by word. The Chinese variant still switches
     * to the full-width colon, and the French variant adds the no-break space before the colon.
     * The Russian variant writes one of its letters as a base letter plus the combining mark
     * U+0306.
     */
    GENERAL_KLINGON_HEADER(
            ENGLISH.is("General klingon:"),
            ENGLISH_UK.is("General klingon:"),
            HEBREW.is("General klingon:"),
            SPANISH.is("Klingon general:"),
            GERMAN.is("Allgemeines Klingon:"),
            CHINESE.is("General klingon\uff1a"),
            DUTCH.is("General klingon:"),
            FRENCH.is("General klingon\u00a0:"),
            RUSSIAN.is("\u041e\u0431\u0449\u0438\u0438\u0306 \u043a\u043b\u0438\u043d\u0433\u043e\u043d:"),
            JAPANESE.is("General klingon:"),
            ITALIAN.is("Generale Klingon:")),

    /**
     * Like GENERAL_KLINGON_HEADER, Chinese, Dutch and Japanese keep the English words. The Spanish
     * and French variants turn the header into a longer phrase, so the header's width varies a lot
     * by language.
     */
    EMAIL_KLINGON_HEADER(
            ENGLISH.is("Email klingon:"),
            ENGLISH_UK.is("Email klingon:"),
            HEBREW.is("Email klingon:"),
            SPANISH.is("Envi\u0301a un correo electro\u0301nico a klingon:"),
            GERMAN.is("E-Mail Klingon:"),
            CHINESE.is("Email klingon\uff1a"),
            DUTCH.is("Email klingon:"),
            FRENCH.is("Envoyer un e-mail en klingon\u00a0:"),
            RUSSIAN.is("Email \u043a\u043b\u0438\u043d\u0433\u043e\u043d\u0430:"),
            JAPANESE.is("Email klingon:"),
            ITALIAN.is("E-mail Klingon:")),

    /**
     * The colon-terminated form of RESTRICTIONS, which is defined without a colon. The French
     * variant here has no no-break space before its colon, unlike most French headers in this
     * enum.
     */
    COVERAGE_RESTRICTIONS(
            ENGLISH.is("Coverage restrictions:"),
            ENGLISH_UK.is("Coverage restrictions:"),
            HEBREW.is("Coverage restrictions:"),
            SPANISH.is("Restricciones de cobertura:"),
            GERMAN.is("Versicherungsbeschra\u0308nkungen:"),
            CHINESE.is("\u4fdd\u9669\u9650\u5236\u6761\u4ef6\uff1a"),
            DUTCH.is("Dekkingsbeperkingen:"),
            FRENCH.is("Restrictions de couverture:"),
            RUSSIAN.is("\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f \u043f\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0435:"),
            JAPANESE.is("\u88dc\u511f\u306e\u5236\u9650\u4e8b\u9805:"),
            ITALIAN.is("Restrizioni della copertura:")),

    /**
     * The one placeholder {0} follows the label's colon in every language. For example, replacing
     * {0} with "Yes" gives "Allow clinic visit: Yes" in English. The Chinese variant uses the
     * full-width colon before {0}, and the French one a no-break space.
     */
    ALLOW_CLINIC_VISIT(
            ENGLISH.is("Allow clinic visit: {0}"),
            ENGLISH_UK.is("Allow clinic visit: {0}"),
            HEBREW.is("Allow clinic visit: {0}"),
            SPANISH.is("Consulta en cli\u0301nica permitida: {0}"),
            GERMAN.is("Praxisbesuch zulassen: {0}"),
            CHINESE.is("\u5141\u8bb8\u95e8\u8bca\u5c31\u8bca\uff1a{0}"),
            DUTCH.is("Sta kliniekbezoek toe: {0}"),
            FRENCH.is("Autoriser les visites en clinique\u00a0: {0}"),
            RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u0432 \u043a\u043b\u0438\u043d\u0438\u043a\u0435: {0}"),
            JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u53d7\u8a3a\u3092\u8a31\u53ef: {0}"),
            ITALIAN.is("Consenti visita in clinica: {0}")),

    /**
     * Same shape as ALLOW_CLINIC_VISIT: a label, a colon, then {0} at the end of every variant.
     * Any value put in {0} is shown after the translated label.
     */
    ALLOW_HOME_VISIT(
            ENGLISH.is("Allow home visit: {0}"),
            ENGLISH_UK.is("Allow home visit: {0}"),
            HEBREW.is("Allow home visit: {0}"),
            SPANISH.is("Visita domiciliaria permitida: {0}"),
            GERMAN.is("Hausbesuch zulassen: {0}"),
            CHINESE.is("\u5141\u8bb8\u51fa\u8bca\uff1a{0}"),
            DUTCH.is("Sta huisbezoek toe: {0}"),
            FRENCH.is("Autoriser les visites a\u0300 domicile\u00a0: {0}"),
            RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0432\u044b\u0437\u043e\u0432 \u043d\u0430 \u0434\u043e\u043c: {0}"),
            JAPANESE.is("\u5f80\u8a3a\u3092\u8a31\u53ef: {0}"),
            ITALIAN.is("Consenti visita a domicilio: {0}")),

    /**
     * Third member of the clinic, home and video trio, with {0} again last in every language. The
     * Japanese variant builds its voiced kana with the combining mark U+3099, so its char count is
     * higher than its visible glyph count.
     */
    ALLOW_VIDEO_VISIT(
            ENGLISH.is("Allow video visit: {0}"),
            ENGLISH_UK.is("Allow video visit: {0}"),
            HEBREW.is("Allow video visit: {0}"),
            SPANISH.is("Video consulta permitida: {0}"),
            GERMAN.is("Videoberatung zulassen: {0}"),
            CHINESE.is("\u5141\u8bb8\u89c6\u9891\u5c31\u8bca\uff1a{0}"),
            DUTCH.is("Sta videobezoek toe: {0}"),
            FRENCH.is("Autoriser les visites vide\u0301o\u00a0: {0}"),
            RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043f\u043e \u0432\u0438\u0434\u0435\u043e\u0441\u0432\u044f\u0437\u0438: {0}"),
            JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u3092\u8a31\u53ef: {0}"),
            ITALIAN.is("Consenti visita tramite videochiamata: {0}")),

    /**
     * Colon-terminated header for prescription notes. The Chinese variant ends in the full-width
     * colon, and the French one in a no-break space followed by a colon.
     */
    PRESCRIPTION_NOTES(
            ENGLISH.is("Prescription notes:"),
            ENGLISH_UK.is("Prescription notes:"),
            HEBREW.is("Prescription notes:"),
            SPANISH.is("Notas de receta me\u0301dica:"),
            GERMAN.is("Rezepthinweise:"),
            CHINESE.is("\u5904\u65b9\u8bf4\u660e\uff1a"),
            DUTCH.is("Receptnotities:"),
            FRENCH.is("Remarques au sujet des ordonnances\u00a0:"),
            RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u044f \u043a \u0440\u0435\u0446\u0435\u043f\u0442\u0443:"),
            JAPANESE.is("\u51e6\u65b9\u7b8b\u5099\u8003:"),
            ITALIAN.is("Note sulla prescrizione:")),

    /**
     * Colon-terminated header for reimbursement notes. It follows the same colon conventions per
     * language as PRESCRIPTION_NOTES.
     */
    REIMBURSEMENT_NOTES(
            ENGLISH.is("Reimbursement notes:"),
            ENGLISH_UK.is("Reimbursement notes:"),
            HEBREW.is("Reimbursement notes:"),
            SPANISH.is("Notas de reembolso:"),
            GERMAN.is("Erstattungshinweise:"),
            CHINESE.is("\u62a5\u9500\u8bf4\u660e\uff1a"),
            DUTCH.is("Vergoedingen:"),
            FRENCH.is("Remarques au sujet du remboursement\u00a0:"),
            RUSSIAN.is("\u041e\u0442\u043c\u0435\u0442\u043a\u0438 \u043e \u0432\u043e\u0437\u043c\u0435\u0449\u0435\u043d\u0438\u0438:"),
            JAPANESE.is("\u4fdd\u967a\u91d1\u652f\u6255\u3044\u5099\u8003:"),
            ITALIAN.is("Note sul rimborso:")),

    /**
     * Colon-terminated header for payment limits. It follows the same punctuation rules per
     * language as the other note headers.
     */
    PAYMENT_LIMITS(
            ENGLISH.is("Payment limits:"),
            ENGLISH_UK.is("Payment limits:"),
            HEBREW.is("Payment limits:"),
            SPANISH.is("Li\u0301mites de pago:"),
            GERMAN.is("Zahlungslimits:"),
            CHINESE.is("\u4ed8\u6b3e\u9650\u989d\uff1a"),
            DUTCH.is("Betalingslimieten:"),
            FRENCH.is("Limites de paiement\u00a0:"),
            RUSSIAN.is("\u041b\u0438\u043c\u0438\u0442\u044b \u043e\u043f\u043b\u0430\u0442\u044b:"),
            JAPANESE.is("\u652f\u6255\u3044\u4e0a\u9650:"),
            ITALIAN.is("Limiti di pagamento:")),

    /**
     * Colon-terminated header for escalation instructions. The French variant combines combining
     * accents with the no-break space before the colon.
     */
    ESCALATION_INSTRUCTIONS(
            ENGLISH.is("Escalation instructions:"),
            ENGLISH_UK.is("Escalation instructions:"),
            HEBREW.is("Escalation instructions:"),
            SPANISH.is("Instrucciones de escalamiento:"),
            GERMAN.is("Anweisungen zur Eskalierung:"),
            CHINESE.is("\u5347\u7ea7\u8bf4\u660e\uff1a"),
            DUTCH.is("Escalatie instructies:"),
            FRENCH.is("Instructions de recours hie\u0301rarchique\u00a0:"),
            RUSSIAN.is("\u0418\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438 \u043f\u043e \u044d\u0441\u043a\u0430\u043b\u0430\u0446\u0438\u0438:"),
            JAPANESE.is("\u30a8\u30b9\u30ab\u30ec\u30fc\u30b7\u30e7\u30f3\u6307\u793a:"),
            ITALIAN.is("Istruzioni per l'escalation:")),

    /**
     * The TAB_ prefix marks this and TAB_COMPANY_NOTES as a pair. The English text is "Visit
     * History" with no colon.
     */
    TAB_VISIT_HISTORY(
            ENGLISH.is("Visit History"),
            ENGLISH_UK.is("Visit History"),
            HEBREW.is("Visit History"),
            SPANISH.is("Historia de consultas"),
            GERMAN.is("Zum Verlauf gehen"),
            CHINESE.is("\u5c31\u8bca\u5386\u53f2"),
            DUTCH.is("Bezoekgeschiedenis"),
            FRENCH.is("Historique des visites"),
            RUSSIAN.is("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043f\u043e\u0441\u0435\u0449\u0435\u043d\u0438\u0438\u0306"),
            JAPANESE.is("\u53d7\u8a3a\u5c65\u6b74"),
            ITALIAN.is("Cronologia della visita")),

    /**
     * The Spanish variant stacks two combining marks (U+0303 and U+0301) on separate letters of
     * one word, so its char length is two more than its visible letter count.
     */
    TAB_COMPANY_NOTES(
            ENGLISH.is("Company notes"),
            ENGLISH_UK.is("Company notes"),
            HEBREW.is("Company notes"),
            SPANISH.is("Notas de compan\u0303i\u0301a"),
            GERMAN.is("Unternehmenshinweise"),
            CHINESE.is("\u516c\u53f8\u6ce8\u91ca"),
            DUTCH.is("Bedrijfsnotities"),
            FRENCH.is("Remarques au sujet de l\u2019entreprise"),
            RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u044f \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u5099\u8003"),
            ITALIAN.is("Note aziendali")),

    /**
     * Takes two placeholders. In the English text {0} is the next visit option and {1} the number
     * of hours, so with {0} = "video" and {1} = 24 it reads "...change the next visit option to
     * video by the CS operator for the next 24 hours. Are you sure?". The German and Chinese
     * variants put {1} before {0}, so values must be bound by index, not by the order in which the
     * placeholders appear. The Spanish variant has no space between {1} and "horas".
     */
    WARNING_BEFORE_SAVING(
            ENGLISH.is("You are about to change the next visit option to {0} by the CS operator for the next {1} hours. Are you sure?"),
            ENGLISH_UK.is("You are about to change the next visit option to {0} by the CS operator for the next {1} hours. Are you sure?"),
            HEBREW.is("You are about to change the next visit option to {0} by the CS operator for the next {1} hours. Are you sure?"),
            SPANISH.is("Esta\u0301s a punto de cambiar la opcio\u0301n de pro\u0301xima visita a {0} por parte del operador de CS durante las pro\u0301ximos {1}horas. \u00bfEsta\u0301s seguro?"),
            GERMAN.is("Sie sind dabei, die Option fu\u0308r den na\u0308chsten Arztbesuch durch den CS-Betreiber fu\u0308r die kommenden {1} Stunden zu {0} zu a\u0308ndern. Sind Sie sich sicher?"),
            CHINESE.is("\u63a5\u4e0b\u6765{1}\u4e2a\u5c0f\u65f6\u91cc\uff0c\u60a8\u5373\u5c06\u901a\u8fc7\u5ba2\u6237\u670d\u52a1\u64cd\u4f5c\u5458\uff0c\u5c06\u4e0b\u4e00\u6b21\u5c31\u8bca\u9009\u9879\u66f4\u6539\u4e3a{0}\u3002\u60a8\u786e\u5b9a\u5417\uff1f"),
            DUTCH.is("U staat op het punt om de volgende bezoekoptie door de CS operator in {0} te laten veranderen voor de komende {1} uur. Weet u het zeker?"),
            FRENCH.is("Vous e\u0302tes sur le point de modifier l'option de prochaine visite en {0} par l'ope\u0301rateur CS pour les {1} prochaines heures. Voulez-vous vraiment continuer\u00a0?"),
            RUSSIAN.is("\u0412\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0432\u0430\u0440\u0438\u0430\u043d\u0442 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430 \u043d\u0430 {0} \u0447\u0435\u0440\u0435\u0437 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430 \u0421\u043b\u0443\u0436\u0431\u044b \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438 \u043d\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0435 {1} \u0447\u0430\u0441\u043e\u0432. \u0423\u0432\u0435\u0440\u0435\u043d\u044b?"),
            JAPANESE.is("\u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30db\u309a\u30fc\u30c8\u306b\u3066\u3001{1} \u4ee5\u5185\u306b\u6b21\u306e\u53d7\u8a3a\u30aa\u30d5\u309a\u30b7\u30e7\u30f3\u3092 {0} \u306b\u5909\u66f4\u3044\u305f\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Stai per modificare l'opzione della prossima visita in {0} da parte dell'operatore CS per le prossime {1} ore. Sei sicuro?")),

    /**
     * The two placeholders enclose the previous travel range, {0} as its start and {1} as its end,
     * for example "(a - b)". Every variant keeps both, in the order {0} then {1}. The German
     * variant joins them with an en dash (U+2013) and no spaces, while the others use " - ". The
     * HEBREW entry holds Hebrew text, so the placeholders sit inside right-to-left text there.
     */
    WARNING_TRAVEL_DATES_CANNOT_OVERLAP_PREVIOUS(
            ENGLISH.is("New travel dates cannot overlap with the previous travel dates ({0} - {1})"),
            ENGLISH_UK.is("New travel dates cannot overlap with the previous travel dates ({0} - {1})"),
            HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05e0\u05e1\u05d9\u05e2\u05d4 \u05d7\u05d3\u05e9\u05d9\u05dd \u05d0\u05d9\u05e0\u05dd \u05d9\u05db\u05d5\u05dc\u05d9\u05dd \u05dc\u05d7\u05e4\u05d5\u05e3 \u05e2\u05dd \u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05d4\u05e0\u05e1\u05d9\u05e2\u05d4 \u05d4\u05e7\u05d5\u05d3\u05de\u05d9\u05dd ({0} - {1})"),
            SPANISH.is("Las nuevas fechas de viaje no pueden superponerse con las fechas de viaje anteriores ({0} - {1})"),
            GERMAN.is("Die neuen Reisedaten du\u0308rfen sich nicht mit denen der vorherigen Reise ({0}\u2013{1}) u\u0308berschneiden"),
            CHINESE.is("\u65b0\u7684\u65c5\u884c\u65e5\u671f\u4e0d\u5f97\u4e0e\u4e4b\u524d\u7684\u65c5\u884c\u65e5\u671f\u91cd\u53e0({0} - {1})"),
            DUTCH.is("Nieuwe reisdata kunnen niet overlappen met de vorige reisdata ({0} - {1})"),
            FRENCH.is("Les nouvelles dates de voyage ne peuvent pas chevaucher les dates de voyage pre\u0301ce\u0301dentes ({0} - {1})"),
            RUSSIAN.is("\u041d\u043e\u0432\u044b\u0435 \u0434\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u043d\u0435 \u043c\u043e\u0433\u0443\u0442 \u043f\u0435\u0440\u0435\u0441\u0435\u043a\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u043c\u0438 ({0} - {1})"),
            JAPANESE.is("\u65b0\u3057\u3044\u65c5\u884c\u306e\u958b\u59cb\u65e5\u306f\u904e\u53bb\u306e\u65c5\u884c\u65e5\u7a0b ({0} - {1}) \u3068\u91cd\u8907\u3066\u3099\u304d\u307e\u305b\u3093"),
            ITALIAN.is("Le nuove date di viaggio non possono sovrapporsi alle date di viaggio precedenti ({0} - {1})")),

    /**
     * The FRENCH text is joined with + from three literals. Because they are all constants, the
     * compiler folds them into one string, and the two "\n" chars become real line breaks in the
     * French text, which the other languages do not have. Every variant ends with a colon, so this
     * line leads into whatever is shown after it.
     */
    NEW_TRAVEL_DATES_SUB_HEADER_TEXT(
            ENGLISH.is("please provide dates for this travel with:"),
            ENGLISH_UK.is("please provide dates for this travel with:"),
            HEBREW.is("\u05e0\u05d0 \u05dc\u05d4\u05e9\u05dc\u05d9\u05dd \u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05e0\u05e1\u05d9\u05e2\u05d4 \u05e2\u05dd:"),
            SPANISH.is("Para continuar, por favor proporciona fechas para este viaje con:"),
            GERMAN.is("Um fortzufahren, nennen Sie bitte Daten fu\u0308r diese Reise mit:"),
            CHINESE.is("\u8bf7\u63d0\u4f9b\u6b64\u6b21\u65c5\u884c\u7684\u65e5\u671f\uff1a"),
            DUTCH.is("Om verder te gaan, geef data voor deze reis met:"),
            FRENCH.is("Pour continuer,\n" +
                    "Veuillez indiquer les dates de ce \n" +
                    " voyage avec\u00a0:"),
            RUSSIAN.is("\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u0441:"),
            JAPANESE.is("\u3053\u306e\u65c5\u884c\u306e\u65e5\u4ed8\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044:"),
            ITALIAN.is("fornisci le date per questo viaggio con:")),

    /**
     * Label offering another coverage. The HEBREW entry here is in Hebrew script, unlike many
     * earlier constants.
     */
    ANOTHER_COVERAGE(
            ENGLISH.is("Another coverage"),
            ENGLISH_UK.is("Another coverage"),
            HEBREW.is("\u05db\u05d9\u05e1\u05d5\u05d9 \u05d0\u05d7\u05e8"),
            SPANISH.is("Otra cobertura"),
            GERMAN.is("Andere Versicherungen"),
            CHINESE.is("\u5176\u4ed6\u4fdd\u9669"),
            DUTCH.is("Een andere dekking"),
            FRENCH.is("Autre couverture"),
            RUSSIAN.is("\u0414\u0440\u0443\u0433\u0430\u044f \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430"),
            JAPANESE.is("\u5225\u306e\u88dc\u511f"),
            ITALIAN.is("Un'altra copertura")),

    /**
     * Title for the top bar of the add-travel-dates view. ADD_DATES below is the shorter action
     * label, and the German variant of each uses different wording.
     */
    ADD_TRAVEL_DATES_TOP_BAR_TITLE(
            ENGLISH.is("Add travel dates"),
            ENGLISH_UK.is("Add travel dates"),
            HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05e0\u05e1\u05d9\u05e2\u05d4"),
            SPANISH.is("Agregar fechas de viaje"),
            GERMAN.is("Reisedaten hinzufu\u0308gen"),
            CHINESE.is("\u6dfb\u52a0\u65c5\u884c\u65e5\u671f"),
            DUTCH.is("Reisdata toevoegen"),
            FRENCH.is("Ajouter des dates de voyage"),
            RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438"),
            JAPANESE.is("\u65c5\u884c\u65e5\u7a0b\u3092\u8ffd\u52a0"),
            ITALIAN.is("Aggiungi date di viaggio")),

    /**
     * Shorter action label beside ADD_TRAVEL_DATES_TOP_BAR_TITLE. Its German variant uses the same
     * noun as TRAVEL_DATES rather than the one used by the title.
     */
    ADD_DATES(
            ENGLISH.is("Add dates"),
            ENGLISH_UK.is("Add dates"),
            HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05ea\u05d0\u05e8\u05d9\u05db\u05d9\u05dd"),
            SPANISH.is("Agregar fechas"),
            GERMAN.is("Reisezeit hinzufu\u0308gen"),
            CHINESE.is("\u6dfb\u52a0\u65e5\u671f"),
            DUTCH.is("Data toevoegen"),
            FRENCH.is("Ajouter des dates"),
            RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0430\u0442\u044b"),
            JAPANESE.is("\u65e5\u4ed8\u306e\u8ffd\u52a0"),
            ITALIAN.is("Aggiungi date")),

    /**
     * Action label for fixing dates. It has no placeholder, so no dates are put into this text.
     */
    FIX_DATES(
            ENGLISH.is("Fix dates"),
            ENGLISH_UK.is("Fix dates"),
            HEBREW.is("Fix dates"),
            SPANISH.is("Corregir fechas"),
            GERMAN.is("Termine festlegen"),
            CHINESE.is("\u786e\u5b9a\u65e5\u671f"),
            DUTCH.is("Datum vastzetten"),
            FRENCH.is("Corriger les dates"),
            RUSSIAN.is("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0434\u0430\u0442\u044b"),
            JAPANESE.is("\u56fa\u5b9a\u65e5\u4ed8"),
            ITALIAN.is("Correggi le date")),

    /**
     * Plain label for travel dates. ADD_DATES reuses its German wording.
     */
    TRAVEL_DATES(
            ENGLISH.is("Travel dates"),
            ENGLISH_UK.is("Travel dates"),
            HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05e0\u05e1\u05d9\u05e2\u05d4"),
            SPANISH.is("Fechas viaje"),
            GERMAN.is("Reisezeit"),
            CHINESE.is("\u65c5\u884c\u65e5\u671f"),
            DUTCH.is("Reisdata"),
            FRENCH.is("Dates de voyage"),
            RUSSIAN.is("\u0414\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438"),
            JAPANESE.is("\u65c5\u884c\u65e5\u7a0b"),
            ITALIAN.is("Date di viaggio")),

    /**
     * A message with no placeholder, so it never names the appointments or dates involved. The
     * Spanish and French variants end with a full stop while English does not, so any code that
     * adds punctuation would double it for those two.
     */
    CANNOT_CHANGE_TRAVEL_DATES(
            ENGLISH.is("Cannot change travel dates: there are appointment(s) set outside new dates"),
            ENGLISH_UK.is("Cannot change travel dates: there are appointment(s) set outside new dates"),
            HEBREW.is("Cannot change travel dates: there are appointment(s) set outside new dates"),
            SPANISH.is("No se pueden cambiar las fechas del viaje: hay citas establecidas en fechas distintas de las nuevas."),
            GERMAN.is("Reisedaten ko\u0308nnen nicht gea\u0308ndert werden: Es gibt einen Termin/Termine au\u00dferhalb der neuen Daten"),
            CHINESE.is("\u65e0\u6cd5\u66f4\u6539\u65c5\u884c\u65e5\u671f\uff1a\u6709\u4e9b\u9884\u7ea6\u5728\u65b0\u65e5\u671f\u4ee5\u5916"),
            DUTCH.is("Kan reisdata niet wijzigen: er zijn afspraken gemaakt buiten de nieuwe data"),
            FRENCH.is("La modification des dates de voyage n\u2019est pas possible en raison de rendez-vous de\u0301ja\u0300 pre\u0301vus hors des nouvelles dates."),
            RUSSIAN.is("\u0414\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u043d\u0435\u043b\u044c\u0437\u044f \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c: \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d \u043f\u0440\u0438\u0435\u043c(\u044b) \u0432\u043d\u0435 \u043d\u043e\u0432\u044b\u0445 \u0434\u0430\u0442"),
            JAPANESE.is("\u65c5\u884c\u65e5\u7a0b\u3092\u5909\u66f4\u3066\u3099\u304d\u307e\u305b\u3093: \u78ba\u5b9a\u6e08\u307f\u306e\u4e88\u7d04\u304b\u3099\u65c5\u884c\u671f\u9593\u5916\u306b\u306a\u308a\u307e\u3059"),
            ITALIAN.is("Non e\u0300 possibile modificare le date del viaggio: ci sono appuntamenti fissati al di fuori delle nuove date")),

    /**
     * Both placeholders sit directly around a hyphen, so with {0} = "1 May" and {1} = "5 May" the
     * English text reads "delete travel dates 1 May-5 May?". Every variant keeps {0} before {1}.
     * The German variant uses an en dash between them, and the Spanish variant adds the inverted
     * question mark U+00BF at the start.
     */
    WARNING_BEFORE_DELETING_TRAVEL_DATES(
            ENGLISH.is("Are you sure you want to delete travel dates {0}-{1}?"),
            ENGLISH_UK.is("Are you sure you want to delete travel dates {0}-{1}?"),
            HEBREW.is("Are you sure you want to delete travel dates {0}-{1}?"),
            SPANISH.is("\u00bfSeguro que quieres borrar las fechas de viaje {0}-{1}?"),
            GERMAN.is("Sind Sie sicher, dass Sie die Reisedaten {0}\u2013{1} lo\u0308schen mo\u0308chten?"),
            CHINESE.is("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u65c5\u884c\u65e5\u671f{0}-{1}\u5417\uff1f"),
            DUTCH.is("Weet u zeker dat u de reisdata {0}-{1} wilt verwijderen?"),
            FRENCH.is("Etes-vous su\u0302r(e) de vouloir supprimer les dates de voyage {0}-{1}\u00a0?"),
            RUSSIAN.is("\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0434\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043e\u043a {0}-{1}?"),
            JAPANESE.is("\u65c5\u884c\u65e5\u7a0b {0}-{1} \u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Sei sicuro di voler eliminare le date di viaggio {0}-{1}?")),

    /**
     * Used as the header above NEW_TRAVEL_DATES_SUB_HEADER_TEXT. The English, Spanish, Chinese,
     * Russian, Japanese, Italian and Hebrew variants are full sentences, while the German, Dutch
     * and French variants are short titles, so the length of the header varies widely by language.
     */
    NEW_TRAVEL_DATES_HEADER_TEXT(
            ENGLISH.is("You are trying to book an appointment outside the travel dates you previously provided"),
            ENGLISH_UK.is("You are trying to book an appointment outside the travel dates you previously provided"),
            HEBREW.is("\u05e0\u05e8\u05d0\u05d4 \u05e9\u05d4\u05d9\u05e0\u05da \u05de\u05e0\u05e1\u05d4 \u05dc\u05d4\u05d6\u05de\u05d9\u05df \u05ea\u05d5\u05e8 \u05de\u05d7\u05d5\u05e5 \u05dc\u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05d4\u05e0\u05e1\u05d9\u05e2\u05d4 \u05e9\u05e6\u05d9\u05d9\u05e0\u05ea"),
            SPANISH.is("Est\u00e1s intentando reservar una cita fuera de las fechas de viaje que previamente informaste"),
            GERMAN.is("Neue Reisedaten"),
            CHINESE.is("\u60a8\u6b63\u5c1d\u8bd5\u5728\u4e4b\u524d\u63d0\u4f9b\u7684\u65c5\u884c\u65e5\u671f\u4e4b\u5916\u9884\u7ea6\u5c31\u8bca"),
            DUTCH.is("Nieuwe reisdata"),
            FRENCH.is("Nouvelles dates de voyage"),
            RUSSIAN.is("\u0412\u044b \u043f\u044b\u0442\u0430\u0435\u0442\u0435\u0441\u044c \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u0432\u043d\u0435 \u0434\u0430\u0442 \u043f\u043e\u0435\u0437\u0434\u043a\u0438, \u0443\u043a\u0430\u0437\u0430\u043d\u043d\u044b\u0445 \u0432\u0430\u043c\u0438 \u0440\u0430\u043d\u0435\u0435"),
            JAPANESE.is("\u4e88\u7d04\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u65e5\u4ed8\u306f\u3053\u3099\u767b\u9332\u3044\u305f\u305f\u3099\u3044\u305f\u65c5\u884c\u65e5\u7a0b\u306b\u542b\u307e\u308c\u307e\u305b\u3093\u3002"),
            ITALIAN.is("Stai tentando di prenotare un appuntamento al di fuori delle date di viaggio precedentemente fornite")),

    /**
     * Label for stored dates. The HEBREW entry is in Hebrew script.
     */
    STORED_DATES(
            ENGLISH.is("Stored dates"),
            ENGLISH_UK.is("Stored dates"),
            HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05db\u05d9\u05dd \u05e9\u05d4\u05d5\u05d6\u05e0\u05d5"),
            SPANISH.is("Fechas guardadas"),
            GERMAN.is("Gespeicherte Daten"),
            CHINESE.is("\u5b58\u50a8\u7684\u65e5\u671f"),
            DUTCH.is("Opgeslagen data"),
            FRENCH.is("Dates enregistre\u0301es"),
            RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u0442\u044b"),
            JAPANESE.is("\u4fdd\u5b58\u3055\u308c\u3066\u3044\u308b\u65e5\u4ed8"),
            ITALIAN.is("Date memorizzate")),

    /**
     * First of three status labels, with ONGOING and PAST below. The Russian variant uses the
     * combining mark U+0306 at its end.
     */
    UPCOMING(
            ENGLISH.is("Upcoming"),
            ENGLISH_UK.is("Upcoming"),
            HEBREW.is("\u05d1\u05e7\u05e8\u05d5\u05d1"),
            SPANISH.is("Pro\u0301ximos"),
            GERMAN.is("Demna\u0308chst"),
            CHINESE.is("\u5373\u5c06\u5f00\u59cb"),
            DUTCH.is("Komend"),
            FRENCH.is("A\u0300 venir"),
            RUSSIAN.is("\u0411\u0443\u0434\u0443\u0449\u0438\u0438\u0306"),
            JAPANESE.is("\u767a\u52b9\u4e88\u5b9a"),
            ITALIAN.is("Prossimamente")),

    /**
     * Middle one of the three status labels. Like UPCOMING, its Russian variant ends with a letter
     * built from a base letter and the combining mark U+0306.
     */
    ONGOING(
            ENGLISH.is("Ongoing"),
            ENGLISH_UK.is("Ongoing"),
            HEBREW.is("\u05db\u05e2\u05ea"),
            SPANISH.is("En curso"),
            GERMAN.is("Aktuell"),
            CHINESE.is("\u6b63\u5728\u8fdb\u884c"),
            DUTCH.is("Lopend"),
            FRENCH.is("En cours"),
            RUSSIAN.is("\u0422\u0435\u043a\u0443\u0449\u0438\u0438\u0306"),
            JAPANESE.is("\u73fe\u5728\u6709\u52b9"),
            ITALIAN.is("In corso")),

    /**
     * Last of the three status labels. The French variant ends with a combining acute accent, so
     * its final char is U+0301 and not a letter.
     */
    PAST(
            ENGLISH.is("Past"),
            ENGLISH_UK.is("Past"),
            HEBREW.is("\u05e7\u05d5\u05d3\u05dd"),
            SPANISH.is("Pasados"),
            GERMAN.is("Vergangen"),
            CHINESE.is("\u5df2\u8fc7\u53bb"),
            DUTCH.is("Verleden"),
            FRENCH.is("Passe\u0301"),
            RUSSIAN.is("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0438\u0306"),
            JAPANESE.is("\u6e80\u4e86"),
            ITALIAN.is("Passato")),

    /**
     * The English, Spanish, Dutch, French, Russian and Italian variants start with a lower-case
     * letter, which suits use inside a larger phrase. The German variant is capitalised, since
     * German nouns always are.
     */
    COVERAGE(
            ENGLISH.is("coverage"),
            ENGLISH_UK.is("coverage"),
            HEBREW.is("\u05db\u05d9\u05e1\u05d5\u05d9"),
            SPANISH.is("cobertura"),
            GERMAN.is("Versicherungen"),
            CHINESE.is("\u4fdd\u9669"),
            DUTCH.is("dekking"),
            FRENCH.is("couverture"),
            RUSSIAN.is("\u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430"),
            JAPANESE.is("\u88dc\u511f"),
            ITALIAN.is("copertura")),

    /**
     * Short label for dates. Its German variant uses a different word from TRAVEL_DATES, so the
     * two labels do not share wording in German.
     */
    DATES(
            ENGLISH.is("Dates"),
            ENGLISH_UK.is("Dates"),
            HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05db\u05d9\u05dd"),
            SPANISH.is("Fechas"),
            GERMAN.is("Termine"),
            CHINESE.is("\u65e5\u671f"),
            DUTCH.is("Data"),
            FRENCH.is("Dates"),
            RUSSIAN.is("\u0414\u0430\u0442\u044b"),
            JAPANESE.is("\u65e5\u4ed8"),
            ITALIAN.is("Date")),

    /**
     * Shown for the case where no travel dates exist. The text has no placeholder and depends on
     * no count.
     */
    NO_TRAVEL_DATES_ADDED(
            ENGLISH.is("No travel dates added"),
            ENGLISH_UK.is("No travel dates added"),
            HEBREW.is("\u05dc\u05d0 \u05d3\u05d5\u05d5\u05d7\u05d5 \u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05e0\u05e1\u05d9\u05e2\u05d4"),
            SPANISH.is("No hay fechas de viaje incluidas"),
            GERMAN.is("Es wurden keine Reisezeiten angegeben"),
            CHINESE.is("\u672a\u6dfb\u52a0\u65c5\u884c\u65e5\u671f"),
            DUTCH.is("Geen reisdata toegevoegd"),
            FRENCH.is("Aucune date de voyage ajoute\u0301e"),
            RUSSIAN.is("\u0414\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u043d\u0435 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u044b"),
            JAPANESE.is("\u767b\u9332\u6e08\u307f\u306e\u65c5\u884c\u65e5\u7a0b\u304b\u3099\u3042\u308a\u307e\u305b\u3093"),
            ITALIAN.is("Nessuna data di viaggio aggiunta")),

    /**
     * The HEBREW entry ends with a colon while the English and most others do not, so a caller
     * that adds its own colon would print two colons in Hebrew.
     */
    INCLUDED_IN_SERVICE(
            ENGLISH.is("Included in service"),
            ENGLISH_UK.is("Included in service"),
            HEBREW.is("\u05d4\u05e9\u05e8\u05d5\u05ea \u05de\u05db\u05e1\u05d4 \u05d0\u05ea:"),
            SPANISH.is("Incluido en el servicio"),
            GERMAN.is("Im Service inbegriffen"),
            CHINESE.is("\u5305\u542b\u5728\u670d\u52a1\u4e2d"),
            DUTCH.is("Inbegrepen in de service"),
            FRENCH.is("Inclus dans le service"),
            RUSSIAN.is("\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u043e \u0432 \u0443\u0441\u043b\u0443\u0433\u0443"),
            JAPANESE.is("\u30b5\u30fc\u30d2\u3099\u30b9\u306b\u542b\u307e\u308c\u308b\u3082\u306e"),
            ITALIAN.is("Incluso nel servizio")),

    /**
     * Label for the package type. It has no placeholder or trailing colon in any language.
     */
    PACKAGE_TYPE(
            ENGLISH.is("Package type"),
            ENGLISH_UK.is("Package type"),
            HEBREW.is("\u05e1\u05d5\u05d2 \u05d7\u05d1\u05d9\u05dc\u05d4"),
            SPANISH.is("Tipo de paquete"),
            GERMAN.is("Paketart"),
            CHINESE.is("\u670d\u52a1\u5305\u7c7b\u578b"),
            DUTCH.is("Soort pakket"),
            FRENCH.is("Type de forfait"),
            RUSSIAN.is("\u0422\u0438\u043f \u043f\u0430\u043a\u0435\u0442\u0430"),
            JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u30bf\u30a4\u30d5\u309a"),
            ITALIAN.is("Tipo di pacchetto")),

    /**
     * The colon-free form of COVERAGE_RESTRICTIONS. The French variant is spelled the same as the
     * English one.
     */
    RESTRICTIONS(
            ENGLISH.is("Restrictions"),
            ENGLISH_UK.is("Restrictions"),
            HEBREW.is("Restrictions"),
            SPANISH.is("Restricciones"),
            GERMAN.is("Beschra\u0308nkungen"),
            CHINESE.is("\u9650\u5236\u6761\u4ef6"),
            DUTCH.is("Beperkingen"),
            FRENCH.is("Restrictions"),
            RUSSIAN.is("\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u5236\u9650\u4e8b\u9805"),
            ITALIAN.is("Restrizioni")),

    /**
     * The message asks for the start to be earlier than the end, which in English excludes a start
     * equal to the end. It names neither value, since it has no placeholder.
     */
    OVERRIDE_WINDOW_INVALID(
            ENGLISH.is("Override window start must be earlier than end"),
            ENGLISH_UK.is("Override window start must be earlier than end"),
            HEBREW.is("Override window start must be earlier than end"),
            SPANISH.is("El inicio de la ventana de anulacio\u0301n debe ser anterior al final"),
            GERMAN.is("Beginn des U\u0308berschreibungsfensters muss vor dem Ende liegen"),
            CHINESE.is("\u8986\u5199\u7a97\u53e3\u7684\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u65e9\u4e8e\u7ed3\u675f\u65f6\u95f4"),
            DUTCH.is("Het begin van het overschrijdingsvenster moet eerder zijn dan het einde"),
            FRENCH.is("Le de\u0301but de la fene\u0302tre de de\u0301rogation doit e\u0302tre ante\u0301rieur a\u0300 la fin."),
            RUSSIAN.is("\u041d\u0430\u0447\u0430\u043b\u043e \u043e\u043a\u043d\u0430 \u043f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u044f \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u0440\u0430\u043d\u044c\u0448\u0435 \u043a\u043e\u043d\u0446\u0430"),
            JAPANESE.is("\u4e0a\u66f8\u304d\u53ef\u80fd\u67a0\u306e\u958b\u59cb\u306f\u7d42\u4e86\u3088\u308a\u524d\u306b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            ITALIAN.is("L'inizio della finestra di sovrascrizione deve essere precedente alla fine")),

    /**
     * Colon-terminated lead-in label. The Chinese variant uses the full-width colon and the French
     * variant a no-break space before its colon.
     */
    PATIENT_IS(
            ENGLISH.is("Patient is:"),
            ENGLISH_UK.is("Patient is:"),
            HEBREW.is("Patient is:"),
            SPANISH.is("El pacienta es:"),
            GERMAN.is("Der Patient ist:"),
            CHINESE.is("\u60a3\u8005\u5c5e\u4e8e\uff1a"),
            DUTCH.is("De patie\u0308nt:"),
            FRENCH.is("Le patient est\u00a0:"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442:"),
            JAPANESE.is("\u60a3\u8005\u306f:"),
            ITALIAN.is("Il paziente e\u0300:")),

    /**
     * A confirmation question with no placeholder, so it does not state the new excess. The
     * Spanish variant opens with the inverted question mark U+00BF, and the French variant places
     * a no-break space before its final question mark.
     */
    EXCESS_FEE_CHANGED_WARNING(
            ENGLISH.is("You are about to change the policy/patient excess for all future visits. Are you sure you want to continue?"),
            ENGLISH_UK.is("You are about to change the policy/patient excess for all future visits. Are you sure you want to continue?"),
            HEBREW.is("You are about to change the policy/patient excess for all future visits. Are you sure you want to continue?"),
            SPANISH.is("Vas a cambiar la franquicia de la po\u0301liza/paciente para todas las futuras vistas. \u00bfSeguro que quieres continuar?"),
            GERMAN.is("Sie sind dabei, die Police/den Selbstbehalt des Patienten fu\u0308r alle zuku\u0308nftigen Arztbesuche zu a\u0308ndern. Sind Sie sicher, dass Sie fortfahren mo\u0308chten?"),
            CHINESE.is("\u60a8\u5c06\u66f4\u6539\u672a\u6765\u6240\u6709\u5c31\u8bca\u7684\u4fdd\u9669/\u60a3\u8005\u81ea\u4ed8\u989d\u3002\u60a8\u786e\u5b9a\u8981\u7ee7\u7eed\u5417\uff1f"),
            DUTCH.is("U staat op het punt de polis/het eigen risico voor alle toekomstige bezoeken te wijzigen. Weet u zeker dat u wilt doorgaan?"),
            FRENCH.is("Vous e\u0302tes sur le point de modifier la police/franchise pour toutes les prochaines consultations. E\u0302tes-vous su\u0302r(e) de vouloir continuer\u00a0?"),
            RUSSIAN.is("\u0412\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u043e\u043b\u0438\u0441/\u0441\u0443\u043c\u043c\u0443 \u043f\u0435\u0440\u0435\u043f\u043b\u0430\u0442\u0443 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 \u0434\u043b\u044f \u0432\u0441\u0435\u0445 \u043f\u043e\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0445 \u043f\u0440\u0438\u0435\u043c\u043e\u0432. \u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?"),
            JAPANESE.is("\u4ee5\u964d\u306e\u53d7\u8a3a\u306b\u9069\u7528\u3055\u308c\u308b\u4fdd\u967a/\u60a3\u8005\u3055\u3093\u306e\u81ea\u5df1\u8ca0\u62c5\u3092\u5909\u66f4\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059\u3002\u7d9a\u884c\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Stai per modificare la polizza/franchigia del paziente per tutte le visite future. Sei sicuro di voler continuare?")),

    /**
     * {0} is the single placeholder, placed after "to" in English. With {0} = "John's account" the
     * English text reads "Are you sure you want to associate this policy to John's account". The
     * English, Dutch, French and Russian variants end without a question mark, while the others
     * have one.
     */
    POLICY_ASSOCIATION_CONFIRMATION(
            ENGLISH.is("Are you sure you want to associate this policy to {0}"),
            ENGLISH_UK.is("Are you sure you want to associate this policy to {0}"),
            HEBREW.is("Are you sure you want to associate this policy to {0}"),
            SPANISH.is("\u00bfSeguro que quieres asociar esta po\u0301liza a {0}?"),
            GERMAN.is("Mo\u0308chten Sie diese Police tatsa\u0308chlich mit {0} verbinden?"),
            CHINESE.is("\u60a8\u786e\u5b9a\u8981\u5c06\u6b64\u4fdd\u5355\u4e0e{0}\u5173\u8054\u5417\uff1f"),
            DUTCH.is("Weet u zeker dat u dit beleid wilt koppelen aan {0}"),
            FRENCH.is("Souhaitez-vous vraiment associer cette politique a\u0300 {0}"),
            RUSSIAN.is("\u0412\u044b \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u0442\u044c \u044d\u0442\u043e\u0442 \u043f\u043e\u043b\u0438\u0441 \u043a {0}"),
            JAPANESE.is("\u3053\u306e\u4fdd\u967a\u3092 {0} \u306b\u95a2\u9023\u3064\u3099\u3051\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Sei sicuro di voler associare questa polizza a {0}?")),

    /**
     * Last constant of the list. The semicolon after it ends the constants and starts the body of
     * the enum. A new constant added just before that semicolon keeps the ordinals of all existing
     * ones.
     */
    MULTIPLE(
            ENGLISH.is("Multiple"),
            ENGLISH_UK.is("Multiple"),
            HEBREW.is("Multiple"),
            SPANISH.is("Mu\u0301ltiple"),
            GERMAN.is("Mehrere"),
            CHINESE.is("\u591a\u4e2a"),
            DUTCH.is("Meerdere"),
            FRENCH.is("Multiple"),
            RUSSIAN.is("\u041d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e"),
            JAPANESE.is("\u8907\u6570"),
            ITALIAN.is("Multiplo"));

    /**
     * The enum constructor is implicitly private and runs once per constant while the class is
     * initialised. The varargs parameter receives the eleven Language.Idiom values written in the
     * constant's argument list, in the same language order.
     */
    PatientCoverage(Language.Idiom... trans) {
        // Hands the whole idiom array, in the order received, to setIdioms, which the enum gets
        // through Language.Dictionary. Nothing else is stored by this constructor, so the idioms
        // are only kept through that call.
        setIdioms(trans);
    }
}
