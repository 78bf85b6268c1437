/*
 * Holds a fixed set of user-facing commission, fee, currency and confirmation texts, each keyed by
 * an enum constant that carries one translation per language. Every constant is built from eleven
 * idioms, each made by calling is on a language value from the statically imported XVL members.
 * The idioms always come in the order ENGLISH, ENGLISH_UK, HEBREW, SPANISH, GERMAN, CHINESE,
 * DUTCH, FRENCH, RUSSIAN, JAPANESE, ITALIAN. The constructor hands that array to setIdioms, so
 * every text is registered while the enum class initializes, and no code in this enum changes it
 * afterwards.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Constant names act as the keys in code, while declaration order fixes each constant's ordinal;
 * if any stored or compared value relies on ordinals, new entries belong at the end so that the
 * earlier ones keep their numbers.
 */
public enum InsurerCommission implements Language.Dictionary {
    /**
     * Title text for a commission update; English, UK English and Hebrew share one string, and the
     * Spanish and French entries spell accented letters as a base letter followed by a separate
     * combining escape rather than a precomposed character, so any text matched against these
     * values must use the same form or be normalized first.
     */
    COMMISSION_UPDATE(
            ENGLISH.is("Commission Update"),
            ENGLISH_UK.is("Commission Update"),
            HEBREW.is("Commission Update"),
            SPANISH.is("Actualizacio\u0301n de la comisio\u0301n"),
            GERMAN.is("Honorara\u0308nderung"),
            CHINESE.is("\u4f63\u91d1\u66f4\u65b0"),
            DUTCH.is("Commissie-update"),
            FRENCH.is("Mise a\u0300 jour de la commission"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u0438"),
            JAPANESE.is("\u624b\u6570\u6599\u306e\u66f4\u65b0"),
            ITALIAN.is("Aggiornamento della commissione")
    ),
    /**
     * Extends the COMMISSION_UPDATE wording with a history word; the German entry reuses the same
     * compound noun, written with the same combining escape, so the two German texts stay
     * consistent only if both are edited together.
     */
    COMMISSION_UPDATE_HISTORY(
            ENGLISH.is("Commission Update History"),
            ENGLISH_UK.is("Commission Update History"),
            HEBREW.is("Commission Update History"),
            SPANISH.is("Historial de actualizaciones de comisiones"),
            GERMAN.is("Verlauf der Honorara\u0308nderung"),
            CHINESE.is("\u4f63\u91d1\u66f4\u65b0\u8bb0\u5f55"),
            DUTCH.is("Commissie Update Geschiedenis"),
            FRENCH.is("Historique des mises a\u0300 jour de la commission"),
            RUSSIAN.is("\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0438\u0306 \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u0438"),
            JAPANESE.is("\u624b\u6570\u6599\u306e\u66f4\u65b0\u5c65\u6b74"),
            ITALIAN.is("Cronologia dell'aggiornamento della commissione")
    ),
    /**
     * Short label with no trailing punctuation in the Latin-script entries; German writes its
     * capital umlaut as a base letter plus a combining mark, as in the other German strings that
     * need one.
     */
    URGENT_CHANGE(
            ENGLISH.is("Urgent change"),
            ENGLISH_UK.is("Urgent change"),
            HEBREW.is("Urgent change"),
            SPANISH.is("Cambio urgente"),
            GERMAN.is("Dringende A\u0308nderung"),
            CHINESE.is("\u7d27\u6025\u66f4\u6539"),
            DUTCH.is("Dringende wijziging"),
            FRENCH.is("Changement urgent"),
            RUSSIAN.is("\u0421\u0440\u043e\u0447\u043d\u043e\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435"),
            JAPANESE.is("\u7dca\u6025\u306e\u5909\u66f4"),
            ITALIAN.is("Cambiamento urgente")
    ),
    EFFECTIVE_FROM(
            ENGLISH.is("Effective from:"),
            ENGLISH_UK.is("Effective from:"),
            HEBREW.is("Effective from:"),
            SPANISH.is("En vigor desde:"),
            GERMAN.is("Gu\u0308ltig ab:"),
            CHINESE.is("\u751f\u6548\u65e5\u671f\uff1a"),
            DUTCH.is("Geldig vanaf:"),
            FRENCH.is("Date d\u2019entre\u0301e en vigueur\u00a0:"),
            RUSSIAN.is("\u0414\u0435\u0438\u0306\u0441\u0442\u0432\u0443\u0435\u0442 \u0441:"),
            JAPANESE.is("\u767a\u52b9\u65e5:"),
            ITALIAN.is("In vigore da:")
    ),
    /**
     * Unlike the other languages, only the French text ends with a no-break space and a colon
     * here, so whether this label shows a separator depends on the selected language.
     */
    UPDATE_REASON(
            ENGLISH.is("Update reason"),
            ENGLISH_UK.is("Update reason"),
            HEBREW.is("Update reason"),
            SPANISH.is("Motivo de la actualizacio\u0301n"),
            GERMAN.is("A\u0308nderungsgrund"),
            CHINESE.is("\u66f4\u65b0\u539f\u56e0"),
            DUTCH.is("Update reden"),
            FRENCH.is("Raison de la mise a\u0300 jour\u00a0:"),
            RUSSIAN.is("\u041f\u0440\u0438\u0447\u0438\u043d\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u66f4\u65b0\u306e\u7406\u7531"),
            ITALIAN.is("Aggiorna motivo")
    ),
    /**
     * The English text ends in a preposition, so it reads as a prefix to the name of whoever made
     * the change; French again adds a no-break space and a colon, while the other entries end
     * without punctuation.
     */
    LAST_UPDATE_BY(
            ENGLISH.is("Last update by"),
            ENGLISH_UK.is("Last update by"),
            HEBREW.is("Last update by"),
            SPANISH.is("U\u0301ltima actualizacio\u0301n realizada por"),
            GERMAN.is("Letzte A\u0308nderung durch"),
            CHINESE.is("\u6700\u540e\u66f4\u65b0\u4eba"),
            DUTCH.is("Laatst bijgewerkt door"),
            FRENCH.is("Dernie\u0300re mise a\u0300 jour par\u00a0:"),
            RUSSIAN.is("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043e\u0442"),
            JAPANESE.is("\u6700\u7d42\u66f4\u65b0\u8005"),
            ITALIAN.is("Ultimo aggiornamento di")
    ),
    /**
     * Counterpart of LAST_UPDATE_BY for the time of the change, also ending in a preposition in
     * English; its French entry follows the same no-break space and colon pattern, so the two
     * entries stay parallel only when they are edited together.
     */
    LAST_UPDATE_ON(
            ENGLISH.is("Last update on"),
            ENGLISH_UK.is("Last update on"),
            HEBREW.is("Last update on"),
            SPANISH.is("U\u0301ltima actualizacio\u0301n el"),
            GERMAN.is("Letzte A\u0308nderung am"),
            CHINESE.is("\u6700\u540e\u66f4\u65b0\u65f6\u95f4"),
            DUTCH.is("Laatst bijgewerkt op"),
            FRENCH.is("Dernie\u0300re mise a\u0300 jour le\u00a0:"),
            RUSSIAN.is("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043d\u0430"),
            JAPANESE.is("\u6700\u7d42\u66f4\u65b0\u65e5"),
            ITALIAN.is("Ultimo aggiornamento il")
    ),
    /**
     * Label for the currency of a price limit; the French text is shorter than the others, naming
     * only the currency followed by a no-break space and a colon.
     */
    PRICE_LIMIT_CURRENCY(
            ENGLISH.is("Price limit currency"),
            ENGLISH_UK.is("Price limit currency"),
            HEBREW.is("Price limit currency"),
            SPANISH.is("Divisa li\u0301mite de precio"),
            GERMAN.is("Preisgrenze Wa\u0308hrung"),
            CHINESE.is("\u9650\u4ef7\u8d27\u5e01"),
            DUTCH.is("Prijslimiet valuta"),
            FRENCH.is("Devise\u00a0:"),
            RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430 \u043b\u0438\u043c\u0438\u0442\u0430 \u0446\u0435\u043d\u044b"),
            JAPANESE.is("\u4fa1\u683c\u4e0a\u9650\u306e\u901a\u8ca8"),
            ITALIAN.is("Valuta limite di prezzo")
    ),
    /**
     * First of five flat and percentage pairs (fee, handling, claim handling, extra fee and extra
     * handling); in each pair the percentage constant is declared directly after its flat one, and
     * only the French entry here ends with a no-break space and a colon.
     */
    FEE_FLAT(
            ENGLISH.is("Fee flat"),
            ENGLISH_UK.is("Fee flat"),
            HEBREW.is("Fee flat"),
            SPANISH.is("Tarifa fija"),
            GERMAN.is("Pauschalgebu\u0308hr"),
            CHINESE.is("\u56fa\u5b9a\u8d39\u7528"),
            DUTCH.is("Vaste vergoeding"),
            FRENCH.is("Tarif forfaitaire\u00a0:"),
            RUSSIAN.is("\u0424\u0438\u043a\u0441\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0430\u044f \u043f\u043b\u0430\u0442\u0430"),
            JAPANESE.is("\u5b9a\u984d\u6599\u91d1"),
            ITALIAN.is("Tariffa fissa")
    ),
    /**
     * The percent sign is literal text, not a placeholder; the French entry puts no-break spaces
     * both before the sign and before the trailing colon, while German spells the percentage out
     * as a word instead of using the sign.
     */
    FEE_PERCENTAGE(
            ENGLISH.is("Fee %"),
            ENGLISH_UK.is("Fee %"),
            HEBREW.is("Fee %"),
            SPANISH.is("Tarifa %"),
            GERMAN.is("Prozentsatz Gebu\u0308hr"),
            CHINESE.is("\u8d39\u7528\u6bd4\u4f8b"),
            DUTCH.is("Vergoeding %"),
            FRENCH.is("Tarif en\u00a0%\u00a0:"),
            RUSSIAN.is("\u041f\u043b\u0430\u0442\u0430 %"),
            JAPANESE.is("\u624b\u6570\u6599 %"),
            ITALIAN.is("Tariffa in %")
    ),
    /**
     * Handling amounts get keys separate from the fee keys; in English, Flat is capitalized here,
     * while FEE_FLAT writes flat in lowercase.
     */
    HANDLING_FLAT(
            ENGLISH.is("Handling Flat"),
            ENGLISH_UK.is("Handling Flat"),
            HEBREW.is("Handling Flat"),
            SPANISH.is("Tarifa plana de gestio\u0301n"),
            GERMAN.is("Bearbeitungspauschale"),
            CHINESE.is("\u56fa\u5b9a\u5904\u7406\u8d39\u7528"),
            DUTCH.is("Administratiekosten vast bedrag"),
            FRENCH.is("Manipulation a\u0300 plat"),
            RUSSIAN.is("\u0424\u0438\u043a\u0441\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443"),
            JAPANESE.is("\u5b9a\u984d\u624b\u6570\u6599"),
            ITALIAN.is("Fisso di gestione")
    ),
    /**
     * The Japanese text is the same escape sequence as the Japanese FEE_PERCENTAGE entry, so both
     * keys show identical wording in that language; German again uses a word in place of the
     * percent sign.
     */
    HANDLING_PERCENTAGE(
            ENGLISH.is("Handling %"),
            ENGLISH_UK.is("Handling %"),
            HEBREW.is("Handling %"),
            SPANISH.is("% de gestio\u0301n"),
            GERMAN.is("Bearbeitungsprozentsatz"),
            CHINESE.is("\u5904\u7406\u8d39\u7528\u6bd4\u4f8b"),
            DUTCH.is("Administratiekosten %"),
            FRENCH.is("Manipulation %"),
            RUSSIAN.is("\u041f\u0440\u043e\u0446\u0435\u043d\u0442 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443"),
            JAPANESE.is("\u624b\u6570\u6599 %"),
            ITALIAN.is("% di gestione")
    ),
    /**
     * English builds this on the HANDLING_FLAT wording with a claim prefix, while Spanish and
     * Italian add the claim qualifier after the handling phrase, so word order differs by language
     * and the text cannot be formed by joining two constants.
     */
    CLAIM_HANDLING_FLAT(
            ENGLISH.is("Claim Handling Flat"),
            ENGLISH_UK.is("Claim Handling Flat"),
            HEBREW.is("Claim Handling Flat"),
            SPANISH.is("Tarifa plana de gestio\u0301n de reclamaciones"),
            GERMAN.is("Bearbeitungspauschale beanspruchen"),
            CHINESE.is("\u7d22\u8d54\u56fa\u5b9a\u5904\u7406\u8d39\u7528"),
            DUTCH.is("Claimbehandelingskosten vast bedrag"),
            FRENCH.is("Traitement des re\u0301clamations a\u0300 plat"),
            RUSSIAN.is("\u0424\u0438\u043a\u0441\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443 \u043f\u0440\u0435\u0442\u0435\u043d\u0437\u0438\u0438"),
            JAPANESE.is("\u5b9a\u984d\u624b\u6570\u6599\u306e\u8acb\u6c42"),
            ITALIAN.is("Fisso di gestione richiesta di rimborso")
    ),
    /**
     * Spanish, French and Italian put the percent sign first while English puts it last, so the
     * sign's position belongs to each translation rather than being added by code.
     */
    CLAIM_HANDLING_PERCENTAGE(
            ENGLISH.is("Claim Handling %"),
            ENGLISH_UK.is("Claim Handling %"),
            HEBREW.is("Claim Handling %"),
            SPANISH.is("% de gestio\u0301n de reclamaciones"),
            GERMAN.is("Bearbeitungsprozentsatz beanspruchen"),
            CHINESE.is("\u7d22\u8d54\u5904\u7406\u8d39\u7528\u6bd4\u4f8b"),
            DUTCH.is("Claimbehandelingskosten %"),
            FRENCH.is("% des Traitement des re\u0301clamations"),
            RUSSIAN.is("\u041f\u0440\u043e\u0446\u0435\u043d\u0442 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443 \u043f\u0440\u0435\u0442\u0435\u043d\u0437\u0438\u0438"),
            JAPANESE.is("\u624b\u6570\u6599 % \u306e\u8acb\u6c42"),
            ITALIAN.is("% di gestione richiesta di rimborso")
    ),
    /**
     * Extra counterpart of FEE_FLAT; as in FEE_FLAT, only the French entry ends with a no-break
     * space and a colon.
     */
    EXTRA_FEE_FLAT(
            ENGLISH.is("Extra Fee flat"),
            ENGLISH_UK.is("Extra Fee flat"),
            HEBREW.is("Extra Fee flat"),
            SPANISH.is("Tarifa fija adicional"),
            GERMAN.is("Pauschale Zusatzgebu\u0308hr"),
            CHINESE.is("\u56fa\u5b9a\u9644\u52a0\u8d39\u7528"),
            DUTCH.is("Extra toeslag plat"),
            FRENCH.is("Frais supple\u0301mentaires forfaitaires\u00a0:"),
            RUSSIAN.is("\u0424\u0438\u043a\u0441\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0430\u044f \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u043f\u043b\u0430\u0442\u0430"),
            JAPANESE.is("\u5b9a\u984d\u8ffd\u52a0\u6599\u91d1"),
            ITALIAN.is("Tariffa aggiuntiva fissa")
    ),
    /**
     * Mirrors FEE_PERCENTAGE with an extra qualifier; the French entry again wraps the percent
     * sign in no-break spaces before a trailing colon, and German again uses a word instead of the
     * sign.
     */
    EXTRA_FEE_PERCENTAGE(
            ENGLISH.is("Extra Fee %"),
            ENGLISH_UK.is("Extra Fee %"),
            HEBREW.is("Extra Fee %"),
            SPANISH.is("Tarifa adicional %"),
            GERMAN.is("Prozentsatz Zusatzgebu\u0308hr"),
            CHINESE.is("\u9644\u52a0\u8d39\u7528\u6bd4\u4f8b"),
            DUTCH.is("Extra kosten %"),
            FRENCH.is("Frais supple\u0301mentaires en\u00a0%\u00a0:"),
            RUSSIAN.is("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u043f\u043b\u0430\u0442\u0430 %"),
            JAPANESE.is("\u8ffd\u52a0\u6599\u91d1 %"),
            ITALIAN.is("Tariffa aggiuntiva in %")
    ),
    /**
     * Extra counterpart of HANDLING_FLAT; unlike the extra fee entries, none of the four French
     * handling texts carries a trailing colon.
     */
    EXTRA_HANDLING_FLAT(
            ENGLISH.is("Extra Handling Flat"),
            ENGLISH_UK.is("Extra Handling Flat"),
            HEBREW.is("Extra Handling Flat"),
            SPANISH.is("Tarifa plana de gestio\u0301n extra"),
            GERMAN.is("Zusa\u0308tzliche Bearbeitungspauschale"),
            CHINESE.is("\u989d\u5916\u56fa\u5b9a\u5904\u7406\u8d39\u7528"),
            DUTCH.is("Extra administratiekosten vast bedrag"),
            FRENCH.is("Manipulation supple\u0301mentaire a\u0300 plat"),
            RUSSIAN.is("\u0414\u043e\u043f. \u0444\u0438\u043a\u0441\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443"),
            JAPANESE.is("\u5b9a\u984d\u8ffd\u52a0\u624b\u6570\u6599"),
            ITALIAN.is("Fisso di gestione extra")
    ),
    /**
     * Here the French entry puts the percent sign first while HANDLING_PERCENTAGE puts it last,
     * and it uses a different French noun from the other handling entries, so searching French
     * text for a shared word will not find every handling key.
     */
    EXTRA_HANDLING_PERCENTAGE(
            ENGLISH.is("Extra Handling %"),
            ENGLISH_UK.is("Extra Handling %"),
            HEBREW.is("Extra Handling %"),
            SPANISH.is("% de gestio\u0301n extra"),
            GERMAN.is("Zusa\u0308tzlicher Bearbeitungsprozentsatz"),
            CHINESE.is("\u989d\u5916\u5904\u7406\u8d39\u7528\u6bd4\u4f8b"),
            DUTCH.is("Extra administratiekosten %"),
            FRENCH.is("% de manutention supple\u0301mentaire"),
            RUSSIAN.is("\u0414\u043e\u043f. \u043f\u0440\u043e\u0446\u0435\u043d\u0442 \u0437\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443"),
            JAPANESE.is("\u8ffd\u52a0\u624b\u6570\u6599 %"),
            ITALIAN.is("% di gestione extra")
    ),
    /**
     * Currency label for commission amounts, kept apart from PRICE_LIMIT_CURRENCY and the invoice
     * currency keys, so changing one currency label leaves the others unchanged.
     */
    COMMISSION_CURRENCY(
            ENGLISH.is("Commission \u0421urrency"),
            ENGLISH_UK.is("Commission \u0421urrency"),
            HEBREW.is("Commission \u0421urrency"),
            SPANISH.is("Moneda de la comisio\u0301n"),
            GERMAN.is("Honorarwa\u0308hrung"),
            CHINESE.is("\u4f63\u91d1\u8d27\u5e01"),
            DUTCH.is("Commissie \u0421urrency"),
            FRENCH.is("Devise de la commission"),
            RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430 \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u0438"),
            JAPANESE.is("\u624b\u6570\u6599\u306e\u901a\u8ca8"),
            ITALIAN.is("Valuta della commissione")
    ),
    /**
     * Label for the kind of invoice; as in several fee entries, only the French text ends with a
     * no-break space and a colon.
     */
    INVOICE_TYPE(
            ENGLISH.is("Invoice type"),
            ENGLISH_UK.is("Invoice type"),
            HEBREW.is("Invoice type"),
            SPANISH.is("Tipo de factura"),
            GERMAN.is("Rechnungsart"),
            CHINESE.is("\u53d1\u7968\u7c7b\u578b"),
            DUTCH.is("Factuurtype"),
            FRENCH.is("Type de facture\u00a0:"),
            RUSSIAN.is("\u0422\u0438\u043f \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u30bf\u30a4\u30d5\u309a"),
            ITALIAN.is("Tipo di fattura")
    ),
    /**
     * Paired with UPDATE_COMMISSION; their English texts differ only in the first word, and
     * neither carries trailing punctuation in the Latin-script entries.
     */
    NEW_COMMISSION(
            ENGLISH.is("New commission"),
            ENGLISH_UK.is("New commission"),
            HEBREW.is("New commission"),
            SPANISH.is("Nueva comisio\u0301n"),
            GERMAN.is("Neues Honorar"),
            CHINESE.is("\u65b0\u4f63\u91d1"),
            DUTCH.is("Nieuwe opdracht"),
            FRENCH.is("Nouvelle commission"),
            RUSSIAN.is("\u041d\u043e\u0432\u0430\u044f \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044f"),
            JAPANESE.is("\u65b0\u898f\u624b\u6570\u6599"),
            ITALIAN.is("Nuova commissione")
    ),
    /**
     * The French and Russian strings here are identical to those of COMMISSION_UPDATE, so those
     * two languages show the same wording for both keys, while English orders the words
     * differently.
     */
    UPDATE_COMMISSION(
            ENGLISH.is("Update commission"),
            ENGLISH_UK.is("Update commission"),
            HEBREW.is("Update commission"),
            SPANISH.is("Comisio\u0301n de actualizacio\u0301n"),
            GERMAN.is("Honorar a\u0308ndern"),
            CHINESE.is("\u66f4\u65b0\u4f63\u91d1"),
            DUTCH.is("Commissie bijwerken"),
            FRENCH.is("Mise a\u0300 jour de la commission"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u0438"),
            JAPANESE.is("\u624b\u6570\u6599\u3092\u66f4\u65b0"),
            ITALIAN.is("Aggiorna commissione")
    ),
    DISCARD_CHANGES(
            ENGLISH.is("Are you sure you want to discard changes?"),
            ENGLISH_UK.is("Are you sure you want to discard changes?"),
            HEBREW.is("Are you sure you want to discard changes?"),
            SPANISH.is("\u00bfSeguro que quieres descartar los cambios?"),
            GERMAN.is("Mo\u0308chten Sie die A\u0308nderungen wirklich verwerfen?"),
            CHINESE.is("\u60a8\u786e\u5b9a\u8981\u653e\u5f03\u66f4\u6539\u5417\uff1f"),
            DUTCH.is("Weet je zeker dat je de wijzigingen wilt verwijderen?"),
            FRENCH.is("E\u0302tes-vous su\u0302r(e) de vouloir annuler les modifications\u00a0?"),
            RUSSIAN.is("\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f?"),
            JAPANESE.is("\u5909\u66f4\u3092\u7834\u68c4\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi davvero annullare le modifiche?")
    ),
    /**
     * Single-word action text that the languages render differently (a noun in German and Spanish,
     * a verb in Italian), so check a change to one translation against how the key is used rather
     * than copying it across.
     */
    POST(
            ENGLISH.is("Post"),
            ENGLISH_UK.is("Post"),
            HEBREW.is("Post"),
            SPANISH.is("Publicacio\u0301n"),
            GERMAN.is("Beitrag"),
            CHINESE.is("\u53d1\u5e03"),
            DUTCH.is("Post"),
            FRENCH.is("Message"),
            RUSSIAN.is("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"),
            JAPANESE.is("\u6295\u7a3f"),
            ITALIAN.is("Pubblica")
    ),
    NOTHING_WAS_CHANGED(
            ENGLISH.is("Nothing was changed"),
            ENGLISH_UK.is("Nothing was changed"),
            HEBREW.is("Nothing was changed"),
            SPANISH.is("No ha cambiado nada"),
            GERMAN.is("Nichts wurde gea\u0308ndert"),
            CHINESE.is("\u4ec0\u4e48\u90fd\u6ca1\u6709\u66f4\u6539"),
            DUTCH.is("Er is niets veranderd"),
            FRENCH.is("Aucune modification n\u2019a e\u0301te\u0301 effectue\u0301e"),
            RUSSIAN.is("\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0438\u0306 \u043d\u0435 \u0431\u044b\u043b\u043e"),
            JAPANESE.is("\u5909\u66f4\u306f\u3042\u308a\u307e\u305b\u3093"),
            ITALIAN.is("Non \u00e8 cambiato niente")
    ),
    /**
     * Only the message text for the default commission line rule lives here; nothing in this enum
     * checks that rule, and the German entry uses a different noun for commission than the entries
     * above.
     */
    DEFAULT_COMMISSION_MUST_EXIST(
            ENGLISH.is("Default commission line must exist"),
            ENGLISH_UK.is("Default commission line must exist"),
            HEBREW.is("Default commission line must exist"),
            SPANISH.is("Debe existir una li\u0301nea de comisiones predeterminada"),
            GERMAN.is("Die Standardprovisionszeile muss vorhanden sein"),
            CHINESE.is("\u9ed8\u8ba4\u4f63\u91d1\u884c\u5fc5\u987b\u5b58\u5728"),
            DUTCH.is("De standaardopdrachtregel moet bestaan"),
            FRENCH.is("La ligne de commission par de\u0301faut est obligatoire"),
            RUSSIAN.is("\u0414\u043e\u043b\u0436\u043d\u0430 \u0431\u044b\u0442\u044c \u0441\u0442\u0440\u043e\u043a\u0430 \u043e \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u043e\u043d\u043d\u044b\u0445 \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"),
            JAPANESE.is("\u65e2\u5b9a\u306e\u624b\u6570\u6599\u884c\u304b\u3099\u5fc5\u8981\u3066\u3099\u3059"),
            ITALIAN.is("Deve esistere una linea di commissione predefinita")
    ),
    /**
     * Every translation uses \n to split a statement from a yes-or-no question, so the text spans
     * two lines wherever line breaks are honoured; this is the one constant whose ENGLISH_UK text
     * differs from ENGLISH, adding a hyphen and a singular noun.
     */
    EXTERNAL_PACKAGES(
            ENGLISH.is("Packages related info will not be copied.\nDo you want to continue?"),
            ENGLISH_UK.is("Package-related info will not be copied.\nDo you want to continue?"),
            HEBREW.is("Packages related info will not be copied.\nDo you want to continue?"),
            SPANISH.is("La informacio\u0301n relacionada con los paquetes no se copiara\u0301.\n\u00bfDeseas continuar?"),
            GERMAN.is("Paketbezogene Informationen werden nicht kopiert.\nWollen Sie fortfahren?"),
            CHINESE.is("\u4e0d\u4f1a\u590d\u5236\u670d\u52a1\u5305\u76f8\u5173\u7684\u4fe1\u606f\u3002\n\u60a8\u60f3\u7ee7\u7eed\u5417\uff1f"),
            DUTCH.is("Informatie over pakketten wordt niet gekopieerd.\nWilt u doorgaan?"),
            FRENCH.is("Les informations relatives aux forfaits ne seront pas copie\u0301es.\nSouhaitez-vous continuer\u00a0?"),
            RUSSIAN.is("\u0414\u0430\u043d\u043d\u044b\u0435 \u043e\u0431 \u0443\u0441\u043b\u0443\u0433\u0430\u0445 \u0438 \u0443\u0441\u043b\u043e\u0432\u0438\u044f\u0445 \u043d\u0435 \u0431\u0443\u0434\u0443\u0442 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u044b.\n\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?"),
            JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u95a2\u9023\u60c5\u5831\u306f\u30b3\u30d2\u309a\u30fc\u3055\u308c\u307e\u305b\u3093\u3002\n\u7d9a\u884c\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Le informazioni relative ai pacchetti non verranno copiate.\nVuoi continuare?")
    ),
    /**
     * Action label that names the copy source without inserting a value; COPIED_FROM below is the
     * variant that embeds the source through a placeholder.
     */
    COPY_FROM(
            ENGLISH.is("Copy from"),
            ENGLISH_UK.is("Copy from"),
            HEBREW.is("Copy from"),
            SPANISH.is("Copiar de"),
            GERMAN.is("Kopie von"),
            CHINESE.is("\u590d\u5236\u81ea"),
            DUTCH.is("Kopieer van"),
            FRENCH.is("Copier sur"),
            RUSSIAN.is("\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0438\u0437"),
            JAPANESE.is("\u30b3\u30d2\u309a\u30fc\u5143"),
            ITALIAN.is("Copia da")
    ),
    /**
     * Each translation contains the {0} marker exactly once, and nothing in this enum fills it;
     * the marker comes at the end of every entry except Japanese, where it comes first, so the
     * inserted value must read correctly in either position.
     */
    COPIED_FROM(
            ENGLISH.is("Copied from {0}"),
            ENGLISH_UK.is("Copied from {0}"),
            HEBREW.is("Copied from {0}"),
            SPANISH.is("Copiado de {0}"),
            GERMAN.is("Kopiert von {0}"),
            CHINESE.is("\u590d\u5236\u81ea{0}"),
            DUTCH.is("Gekopieerd van {0}"),
            FRENCH.is("Copie\u0301 sur {0}"),
            RUSSIAN.is("\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u043e \u0438\u0437 {0}"),
            JAPANESE.is("{0} \u304b\u3089\u30b3\u30d2\u309a\u30fc\u3057\u307e\u3057\u305f"),
            ITALIAN.is("Copiato da {0}")
    ),
    /**
     * General invoice currency label; the primary and secondary keys that follow add a qualifier
     * to this wording, and the French text here uses a different noun for currency than the French
     * primary entry.
     */
    INVOICE_CURRENCY(
            ENGLISH.is("Invoice Currency"),
            ENGLISH_UK.is("Invoice Currency"),
            HEBREW.is("Invoice Currency"),
            SPANISH.is("Divisa de la factura"),
            GERMAN.is("Rechnungswa\u0308hrung"),
            CHINESE.is("\u53d1\u7968\u5e01\u79cd"),
            DUTCH.is("Factuurvaluta"),
            FRENCH.is("Devise de la facture"),
            RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u901a\u8ca8"),
            ITALIAN.is("Valuta della fattura")
    ),
    /**
     * Paired with INVOICE_SECONDARY_CURRENCY; in English the two differ only in the qualifier
     * word, but French uses a different noun for currency here than in the secondary entry.
     */
    INVOICE_PRIMARY_CURRENCY(
            ENGLISH.is("Invoice Primary Currency"),
            ENGLISH_UK.is("Invoice Primary Currency"),
            HEBREW.is("Invoice Primary Currency"),
            SPANISH.is("Divisa principal de la factura"),
            GERMAN.is("Prima\u0308re Rechnungswa\u0308hrung"),
            CHINESE.is("\u53d1\u7968\u57fa\u7840\u5e01\u79cd"),
            DUTCH.is("Primaire valuta factuur"),
            FRENCH.is("Monnaie primaire de la facture"),
            RUSSIAN.is("\u041e\u0441\u043d\u043e\u0432\u043d\u0430\u044f \u0432\u0430\u043b\u044e\u0442\u0430 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u306e\u4e3b\u8981\u901a\u8ca8"),
            ITALIAN.is("Valuta primaria della fattura")
    ),
    /**
     * In English, German, Spanish, Dutch and Italian only the qualifier differs from
     * INVOICE_PRIMARY_CURRENCY, so a change to the shared wording has to be made in both constants
     * to keep them matching.
     */
    INVOICE_SECONDARY_CURRENCY(
            ENGLISH.is("Invoice Secondary Currency"),
            ENGLISH_UK.is("Invoice Secondary Currency"),
            HEBREW.is("Invoice Secondary Currency"),
            SPANISH.is("Divisa secundaria de la factura"),
            GERMAN.is("Sekunda\u0308re Rechnungswa\u0308hrung"),
            CHINESE.is("\u53d1\u7968\u7b2c\u4e8c\u5e01\u79cd"),
            DUTCH.is("Secundaire valuta factuur"),
            FRENCH.is("Devise secondaire de la facture"),
            RUSSIAN.is("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u0432\u0430\u043b\u044e\u0442\u0430 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u306e\u7b2c2\u901a\u8ca8"),
            ITALIAN.is("Valuta secondaria della fattura")
    ),
    /**
     * This constant is last, so its closing semicolon ends the constant list before the
     * constructor, and a new entry added after it must take over that semicolon; the Japanese text
     * keeps the English word Assistance as plain characters among the escapes.
     */
    CURRENCY_FOR_ASSISTANCE_PAGE(
            ENGLISH.is("Assistance Page Currency"),
            ENGLISH_UK.is("Assistance Page Currency"),
            HEBREW.is("Assistance Page Currency"),
            SPANISH.is("Divisa de la pa\u0301gina de asistencia"),
            GERMAN.is("Wa\u0308hrung auf Betreuungsseite"),
            CHINESE.is("\u63f4\u52a9\u9875\u9762\u5e01\u79cd"),
            DUTCH.is("Valuta assistentiepagina"),
            FRENCH.is("Monnaie de la page d'assistance"),
            RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u044b \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0430"),
            JAPANESE.is("Assistance \u30d8\u309a\u30fc\u30b7\u3099\u306e\u901a\u8ca8"),
            ITALIAN.is("Pagina di assistenza valuta")
    );

    /**
     * Runs once per constant while the enum class initializes and receives that constant's eleven
     * idioms as one varargs array; nothing here checks their count, their order or that each
     * language appears once, so those rules hold only because every constant is written that way.
     */
    InsurerCommission(final Language.Idiom... idioms) {
        // setIdioms is not declared in this enum, which has no field of its own, so the idioms are
        // kept wherever that call, reached through Language.Dictionary or the static XVL import,
        // stores them.
        setIdioms(idioms);
    }
}
