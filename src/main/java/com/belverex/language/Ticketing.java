/*
 * Holds the on-screen text for ticketing, payment, invoice and appointment screens. Each enum
 * constant is a message key whose constructor receives one idiom per language, built by calls such
 * as ENGLISH.is(text), and passes them all to setIdioms from Language.Dictionary, which owns
 * storage and lookup. Many texts carry numbered placeholders like {0} and inline HTML such as <b>,
 * <small> and <br>; filling and rendering them happens outside this enum. The constants from
 * ADDRESS_CITY onward supply only an English idiom.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Every constant is built once, in declaration order, while the enum class initialises, and its
 * constructor runs at that moment. Because this is a Java enum, name() returns the constant's
 * identifier and ordinal() its position, so renaming a constant changes its name() and inserting
 * one shifts every later ordinal. Anything that stores either value outside the program must be
 * updated along with such an edit. The fully translated constants list the same eleven languages
 * in the same order, with ENGLISH first and ITALIAN last.
 */
public enum Ticketing implements Language.Dictionary {

    /**
     * A heading with no placeholders or markup. The French idiom mixes two encodings of the same
     * accent: a capital E followed by the combining acute U+0301, then a precomposed U+00E9. Both
     * render alike, but String.equals sees different code points. Any code that matches or
     * searches this text should pass both sides through java.text.Normalizer first.
     */
    EVENTS_LIST_TITLE(ENGLISH.is("Events"),
            ENGLISH_UK.is("Events"),
            HEBREW.is("\u05d0\u05d9\u05e8\u05d5\u05e2\u05d9\u05dd"),
            SPANISH.is("Eventos"),
            GERMAN.is("Vorf\u00e4lle"),
            CHINESE.is("\u4e8b\u4ef6"),
            DUTCH.is("Acties"),
            FRENCH.is("E\u0301v\u00e9nements"),
            RUSSIAN.is("\u0421\u043e\u0431\u044b\u0442\u0438\u044f"),
            JAPANESE.is("\u30a4\u30d8\u3099\u30f3\u30c8"),
            ITALIAN.is("Eventi")),

    /**
     * A button caption with no slots, so every idiom is shown exactly as written. If a {0} is ever
     * added here, it has to be added to all eleven idioms. Otherwise the value appears in some
     * languages and not in others, because each idiom is a separate literal.
     */
    BUTTON_CHARGE_INSURANCE(ENGLISH.is("Charge Insurance"),
            ENGLISH_UK.is("Charge Insurance"),
            HEBREW.is("\u05d7\u05d9\u05d5\u05d1 \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7"),
            SPANISH.is("Cobrar a aseguradora"),
            GERMAN.is("Der Versicherung in Rechnung stellen"),
            CHINESE.is("\u6536\u53d6\u4fdd\u9669\u8d39"),
            DUTCH.is("Verzekeraar factureren"),
            FRENCH.is("Facturer l'assurance"),
            RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u043e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u8acb\u6c42"),
            ITALIAN.is("Si addebita all'assicurazione")),

    /**
     * A search button caption. Caption lengths vary widely across the idioms; the Hebrew and
     * Spanish texts, for example, are longer than the single English word. Layouts that hold this
     * caption should size themselves to the longest idiom rather than to the English one.
     */
    BUTTON_FIND_USER(ENGLISH.is("Find"),
            ENGLISH_UK.is("Find"),
            HEBREW.is("\u05d7\u05d9\u05e4\u05d5\u05e9 \u05de\u05e9\u05ea\u05de\u05e9"),
            SPANISH.is("Encontrar"),
            GERMAN.is("Finden"),
            CHINESE.is("\u67e5\u627e"),
            DUTCH.is("Zoeken"),
            FRENCH.is("Rechercher"),
            RUSSIAN.is("\u041d\u0430\u0438\u0306\u0442\u0438"),
            JAPANESE.is("\u691c\u7d22"),
            ITALIAN.is("Trova")),

    /**
     * A validation message with one slot, {0}, which takes the country. With {0} set to "Canada",
     * the English idiom yields "The state for country Canada is required". Spanish and German put
     * {0} at different points in the sentence, which works because placeholders are matched by
     * index, not by position in the text.
     */
    STAGE_REQUIRED_MESSAGE(ENGLISH.is("The state for country {0} is required"),
            ENGLISH_UK.is("The state for country {0} is required"),
            HEBREW.is("The state for country {0} is required"),
            SPANISH.is("El estado del pai\u0301s {0} es obligatorio"),
            GERMAN.is("Der Bundesstaat ist fu\u0308r das Land {0} erforderlich"),
            CHINESE.is("\u56fd\u5bb6/\u5730\u533a\u7684\u5dde/\u7701{0}\u662f\u5fc5\u586b\u9879"),
            DUTCH.is("De staat is vereist voor land {0}"),
            FRENCH.is("L'e\u0301tat pour le pays {0} est requis"),
            RUSSIAN.is("\u0414\u043b\u044f \u0441\u0442\u0440\u0430\u043d\u044b {0} \u043d\u0443\u0436\u043d\u043e \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u0448\u0442\u0430\u0442"),
            JAPANESE.is("\u56fd{0}\u306e\u5dde\u30fb\u770c\u306f\u5fc5\u9808\u3066\u3099\u3059"),
            ITALIAN.is("Lo stato del Paese \u00e8 obbligatorio")),

    /**
     * Three slots. {0} and {1} sit together inside a bold span, separated by one space, and {2}
     * follows the closing tag. With arguments A, B and C, English yields "Processing was extended
     * until <b>A B</b> C". The Japanese idiom places its closing verb text between the bold span
     * and {2}, so {2} stays last in every language.
     */
    PROCESSING_WAS_EXTENDED(ENGLISH.is("Processing was extended until <b>{0} {1}</b> {2}"),
            ENGLISH_UK.is("Processing was extended until <b>{0} {1}</b> {2}"),
            HEBREW.is("\u05d4\u05d8\u05d9\u05e4\u05d5\u05dc \u05d4\u05d5\u05d0\u05e8\u05da \u05e2\u05d3 <b>{0} {1}</b> {2}"),
            SPANISH.is("Procesamiento extendido hasta <b>{0} {1}</b> {2}"),
            GERMAN.is("Verarbeitung wurde verla\u0308ngert bis <b>{0} {1}</b> {2}"),
            CHINESE.is("\u5904\u7406\u65f6\u95f4\u5ef6\u957f\u81f3<b>{0} {1}</b>{2}"),
            DUTCH.is("De verwerking is verlengd tot <b>{0} {1}</b> {2}"),
            FRENCH.is("Le traitement a e\u0301te\u0301 prolonge\u0301 jusqu'au <b>{0} {1}</b> {2}"),
            RUSSIAN.is("\u041e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0430 \u043f\u0440\u043e\u0434\u043b\u0435\u043d\u0430 \u0434\u043e <b>{0} {1}</b> {2}"),
            JAPANESE.is("\u51e6\u7406\u306f <b>{0} {1}</b> \u307e\u3066\u3099\u5ef6\u671f\u3055\u308c\u307e\u3057\u305f {2}"),
            ITALIAN.is("L'elaborazione e\u0300 stata estesa fino al <b>{0} {1}</b> {2}")),

    /**
     * {0} receives the card's ending digits. With {0} set to 4242, English yields "New credit card
     * defined, ending in 4242". The Hebrew idiom joins {0} to the preceding word with a hyphen and
     * no space, so any spacing has to come from the value itself, not from the caller.
     */
    NEW_CREDIT_CARD_DEFINED(ENGLISH.is("New credit card defined, ending in {0}"),
            ENGLISH_UK.is("New credit card defined, ending in {0}"),
            HEBREW.is("\u05db\u05e8\u05d8\u05d9\u05e1 \u05d0\u05e9\u05e8\u05d0\u05d9 \u05d7\u05d3\u05e9 \u05d4\u05d5\u05d2\u05d3\u05e8, \u05de\u05e1\u05ea\u05d9\u05d9\u05dd \u05d1-{0}"),
            SPANISH.is("Nueva tarjeta de cr\u00e9dito definida, terminada en {0}"),
            GERMAN.is("Neue Kreditkarte festgelegt. Diese endet mit {0}"),
            CHINESE.is("\u65b0\u4fe1\u7528\u5361\u5df2\u5b9a\u4e49\uff0c\u4ee5{0}\u7ed3\u5c3e\u3002"),
            DUTCH.is("Nieuwe creditcard herkend die eindigt op {0}"),
            FRENCH.is("Nouvelle carte de cre\u0301dit de\u0301finie, se terminant par {0}"),
            RUSSIAN.is("\u0417\u0430\u0434\u0430\u043d\u0430 \u043d\u043e\u0432\u0430\u044f \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u0430\u044f \u043a\u0430\u0440\u0442\u0430, \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u044e\u0449\u0430\u044f\u0441\u044f \u043d\u0430 {0}"),
            JAPANESE.is("\u65b0\u3057\u3044\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u304b\u3099\u767b\u9332\u3055\u308c\u307e\u3057\u305f\u3002\u4e0b4\u6841: {0}"),
            ITALIAN.is("Nuova carta di credito definita, che termina con {0}")),

    /**
     * A short action label with no slots, phrased as a command. WAS_EXPIRED is the separate
     * past-tense key for the result, so changing this text leaves the result message untouched.
     */
    EXPIRE_NOW(ENGLISH.is("Expire now"),
            ENGLISH_UK.is("Expire now"),
            HEBREW.is("Expire now"),
            SPANISH.is("Expira ahora"),
            GERMAN.is("Jetzt ablaufen"),
            CHINESE.is("\u9a6c\u4e0a\u5230\u671f"),
            DUTCH.is("Vervalt nu"),
            FRENCH.is("Expire maintenant"),
            RUSSIAN.is("\u0418\u0441\u0442\u0435\u043a\u0430\u0435\u0442 \u0441\u0435\u0438\u0306\u0447\u0430\u0441"),
            JAPANESE.is("\u4eca\u3059\u304f\u3099\u5931\u52b9\u306b\u3059\u308b"),
            ITALIAN.is("Scade ora")),

    /**
     * Each idiom is written as two string literals joined with +. The Java compiler folds a
     * concatenation of constants into a single constant string, so this costs nothing at run time.
     * The \n at the end of the first literal is a plain newline, not <br>. It produces a line
     * break only where the text is shown as plain text, because HTML rendering collapses a newline
     * into a space.
     */
    EXPIRE_CARD_DIALOG(ENGLISH.is("Please note that this action will block the patient from using this credit card - and ask him to add a different card.\n" +
                    "Are you sure you want to block the credit card?"),
            ENGLISH_UK.is("Please note that this action will block the patient from using this credit card - and ask him to add a different card.\n" +
                    "Are you sure you want to block the credit card?"),
            HEBREW.is("Please note that this action will block the patient from using this credit card - and ask him to add a different card.\n" +
                    "Are you sure you want to block the credit card?"),
            SPANISH.is("Por favor nota que esta accio\u0301n bloqueara\u0301 al paciente de hacer uso de su tarjeta de cre\u0301dito - y pi\u0301dele adicionar una tarjeta diferente. \n" +
                    "\u00bfEstas seguro de querer bloquear la tarjeta de cre\u0301dito?"),
            GERMAN.is("Bitte beachten Sie, dass der Patient durch diese Aktion an der Benutzung dieser Kreditkarte gehindert wird, und bitten Sie ihn, eine andere Karte hinzuzufu\u0308gen.\n" +
                    "Mo\u0308chten Sie die Kreditkarte tatsa\u0308chlich blockieren?"),
            CHINESE.is("\u8bf7\u6ce8\u610f\uff0c\u6b64\u64cd\u4f5c\u5c06\u5bfc\u81f4\u60a3\u8005\u65e0\u6cd5\u4f7f\u7528\u8fd9\u5f20\u4fe1\u7528\u5361\uff0c\u8fd8\u4f1a\u8981\u6c42\u6dfb\u52a0\u53e6\u4e00\u5f20\u4fe1\u7528\u5361\u3002\n" +
                    "\u60a8\u786e\u5b9a\u8981\u51bb\u7ed3\u4fe1\u7528\u5361\u5417\uff1f"),
            DUTCH.is("Houd er rekening mee dat deze actie de patie\u0308nt zal blokkeren om deze creditcard te gebruiken. Vraag hem om een andere kaart toe te voegen.\n" +
                    "Weet u zeker dat u de creditcard wilt blokkeren?"),
            FRENCH.is("Veuillez noter que cette action empe\u0302chera le patient d'utiliser cette carte de cre\u0301dit \u2014 et lui demandera d'ajouter une autre carte.\n" +
                    "Voulez-vous vraiment bloquer la carte de cre\u0301dit ?"),
            RUSSIAN.is("\u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435, \u043f\u043e\u0441\u043b\u0435 \u044d\u0442\u043e\u0433\u043e \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442 \u043d\u0435 \u0441\u043c\u043e\u0436\u0435\u0442 \u0432\u043e\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u044d\u0442\u043e\u0438\u0306 \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u044b \u0438 \u0431\u0443\u0434\u0435\u0442 \u0434\u043e\u043b\u0436\u0435\u043d \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0440\u0443\u0433\u0443\u044e.\n" +
                    "\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u0443\u044e \u043a\u0430\u0440\u0442\u0443?"),
            JAPANESE.is("\u3053\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u5b9f\u884c\u3059\u308b\u3068\u60a3\u8005\u3055\u3093\u304b\u3099\u3053\u306e\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u3092\u4f7f\u7528\u3066\u3099\u304d\u306a\u304f\u306a\u308a\u307e\u3059\u3002\u5225\u306e\u30ab\u30fc\u30c8\u3099\u3092\u8ffd\u52a0\u3059\u308b\u3088\u3046\u60a3\u8005\u3055\u3093\u306b\u4f9d\u983c\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002\n" +
                    "\u3053\u306e\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u3092\u30d5\u3099\u30ed\u30c3\u30af\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Tieni presente che questa azione impedira\u0300 al paziente di utilizzare questa carta di credito e gli verra\u0300 chiesto di aggiungerne una diversa.\n" +
                    "Sei sicuro di voler bloccare la carta di credito?")),

    /**
     * A dialog title or button label with no slots. Spanish uses title case like English, while
     * German, Dutch, French and Italian use sentence case, so case-sensitive comparisons against
     * these captions differ by language.
     */
    BLOCK_CREDIT_CARD(ENGLISH.is("Block Credit Card"),
            ENGLISH_UK.is("Block Credit Card"),
            HEBREW.is("Block Credit Card"),
            SPANISH.is("Bloquear Tarjeta de Cre\u0301dito"),
            GERMAN.is("Kreditkarte blockieren"),
            CHINESE.is("\u51bb\u7ed3\u4fe1\u7528\u5361"),
            DUTCH.is("Creditcard blokkeren"),
            FRENCH.is("Bloquer la carte de cre\u0301dit"),
            RUSSIAN.is("\u0417\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u0443\u044e \u043a\u0430\u0440\u0442\u0443"),
            JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u306e\u30d5\u3099\u30ed\u30c3\u30af"),
            ITALIAN.is("Blocca carta di credito")),

    /**
     * A status sentence with no slots, the past-tense counterpart of EXPIRE_NOW. The Spanish and
     * French idioms spell their accents with combining U+0301 after the base letter, which matters
     * only when the text is compared or searched rather than displayed.
     */
    WAS_EXPIRED(ENGLISH.is("Credit card was expired"),
            ENGLISH_UK.is("Credit card was expired"),
            HEBREW.is("Credit card was expired"),
            SPANISH.is("La tarjeta de cre\u0301dito expiro\u0301"),
            GERMAN.is("Die Kreditkarte ist abgelaufen"),
            CHINESE.is("\u4fe1\u7528\u5361\u5df2\u8fc7\u671f"),
            DUTCH.is("Creditcard is verlopen"),
            FRENCH.is("La carte de cre\u0301dit a expire\u0301"),
            RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u044b \u0438\u0441\u0442\u0435\u043a"),
            JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u304b\u3099\u5931\u52b9\u6e08\u307f"),
            ITALIAN.is("La carta di credito e\u0300 scaduta")),

    /**
     * One trailing slot, {0}, after a sentence whose key word is bold. In the Chinese idiom {0}
     * follows the last character with no space, while the Latin-script idioms put a space before
     * it. Whatever fills {0} therefore should not depend on a leading space being present.
     */
    SIMPLE_HISTORY_RENEW_POLICY(ENGLISH.is("Policy <b>renewal</b> was requested {0}"),
            ENGLISH_UK.is("Policy <b>renewal</b> was requested {0}"),
            HEBREW.is("\u05d1\u05e7\u05e9\u05ea \u05d7\u05d9\u05d3\u05d5\u05e9 <b>\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4</b> \u05e0\u05d5\u05e6\u05e8\u05d4 {0}"),
            SPANISH.is("Se solicit\u00f3 <b>la renovaci\u00f3nl</b> de la p\u00f3liza {0}"),
            GERMAN.is("<b>Erneuerung</b> der Police wurde beantragt {0}"),
            CHINESE.is("\u5df2\u7533\u8bf7<b>\u7eed\u4fdd</b>\u4fdd\u9669{0}"),
            DUTCH.is("Verzoek om polis te <b>vernieuwen</b> is ingediend {0}"),
            FRENCH.is("Le <b>renouvellement</b> de la politique a e\u0301te\u0301 demande\u0301 {0}"),
            RUSSIAN.is("\u0417\u0430\u043f\u0440\u043e\u0448\u0435\u043d\u043e <b>\u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435</b> \u043f\u043e\u043b\u0438\u0441\u0430 {0}"),
            JAPANESE.is("\u4fdd\u967a\u306e<b>\u66f4\u65b0</b>\u304b\u3099\u30ea\u30af\u30a8\u30b9\u30c8\u3055\u308c\u307e\u3057\u305f {0}"),
            ITALIAN.is("E\u0300 stato richiesto il <b>rinnovo</b> della polizza {0}")),

    /**
     * Four slots. In English, {0} is the policy, {1} is the bold target, {2} follows "at" and {3}
     * follows "by". With arguments P1, Ann, noon and admin, English yields "Policy P1 was
     * associated to <b>Ann</b> at noon by admin". The Chinese idiom orders them {0}, {2}, {3},
     * {1}, and the Russian one opens with {3}. Keep the indexes, not their positions, consistent
     * when editing.
     */
    POLICY_ASSOCIATED(ENGLISH.is("Policy {0} was associated to <b>{1}</b> at {2} by {3}"),
            ENGLISH_UK.is("Policy {0} was associated to <b>{1}</b> at {2} by {3}"),
            HEBREW.is("Policy {0} was associated to <b>{1}</b> at {2} by {3}"),
            SPANISH.is("La poli\u0301za {0} se asocio\u0301 a <b>{1}</b> en {2} por {3}"),
            GERMAN.is("Police {0} wurde verbunden mit <b>{1}</b> bei {2} durch {3}"),
            CHINESE.is("\u4fdd\u5355{0}\u5df2\u4e8e{2}\u7531{3}\u4e0e<b>{1}</b>\u5173\u8054"),
            DUTCH.is("Polis {0} werd geassocieerd met <b>{1}</b> op {2} door {3}"),
            FRENCH.is("La police {0} a e\u0301te\u0301 associe\u0301e a\u0300 <b>{1}</b> a\u0300 {2} par {3}"),
            RUSSIAN.is("{3} \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043b \u043f\u043e\u043b\u0438\u0441 {0} \u0437\u0430 <b>{1}</b> {2}"),
            JAPANESE.is("\u4fdd\u967a {0} \u306f {2} \u306b {3}\u306b\u3088\u3063\u3066 <b>{1}</b> \u3068\u95a2\u9023\u3064\u3099\u3051\u3089\u308c\u307e\u3057\u305f"),
            ITALIAN.is("La polizza {0} e\u0300 stata associata a <b>{1}</b> il {2} da {3}")),

    /**
     * {0} is shown bold and quoted. The English quotes are \" escapes inside the Java literal.
     * German uses U+201E and U+201C, and French uses guillemets with a no-break space U+00A0 on
     * each inner side so the marks never wrap away from the value. With {0} set to Cash, English
     * yields <b>"Cash"</b> followed by {1}.
     */
    NOTE_HISTORY_PAYMENT_METHOD(ENGLISH.is("Payment method was changed to <b>\"{0}\"</b> {1}"),
            ENGLISH_UK.is("Payment method was changed to <b>\"{0}\"</b> {1}"),
            HEBREW.is("\u05d0\u05de\u05e6\u05e2\u05d9 \u05d4\u05ea\u05e9\u05dc\u05d5\u05dd \u05e9\u05d5\u05e0\u05d4 \u05dc <b>\"{0}\"</b> {1}"),
            SPANISH.is("Se actualiz\u00f3 el m\u00e9todo de pago a <b>\"{0}\"</b> {1}"),
            GERMAN.is("Zahlungsweise wurde gea\u0308ndert zu <b>\u201e{0}\u201c</b> {1}"),
            CHINESE.is("\u4ed8\u6b3e\u65b9\u5f0f\u5df2\u66f4\u6539\u4e3a<b>\u201c{0}\u201d</b>{1}"),
            DUTCH.is("Betaalmethode is gewijzigd in <b>\"{0}\"</b> {1}"),
            FRENCH.is("Le mode de paiement a e\u0301te\u0301 change\u0301 en <b>\u00ab\u00a0{0}\u00a0\u00bb</b> {1}"),
            RUSSIAN.is("\u0421\u043f\u043e\u0441\u043e\u0431 \u043e\u043f\u043b\u0430\u0442\u044b \u0431\u044b\u043b \u0438\u0437\u043c\u0435\u043d\u0435\u043d \u043d\u0430 <b>\"{0}\"</b> {1}"),
            JAPANESE.is("\u304a\u652f\u6255\u3044\u65b9\u6cd5\u304b\u3099 <b>\"{0}\"</b> \u306b\u5909\u66f4\u3055\u308c\u307e\u3057\u305f {1}"),
            ITALIAN.is("Il metodo di pagamento e\u0300 stato modificato in <b>\"{0}\"</b> {1}")),

    /**
     * {0} sits inside the bold span and {1} follows it. German and Dutch move the verb phrase
     * after {1}, so the sentence ends with the verb in those languages. With {0} set to 20 and {1}
     * set to X, English yields "Patient was <b>charged 20</b> X".
     */
    NOTE_HISTORY_PATIENT_CHARGE(ENGLISH.is("Patient was <b>charged {0}</b> {1}"),
            ENGLISH_UK.is("Patient was <b>charged {0}</b> {1}"),
            HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc <b>\u05d7\u05d5\u05d9\u05d9\u05d1{0}</b> {1}"),
            SPANISH.is("El paciente fue <b>cargado {0}</b> {1}"),
            GERMAN.is("Dem Patienten wurden <b> {0}</b> {1} berechnet"),
            CHINESE.is("\u5df2\u5411\u60a3\u8005<b>\u6536\u8d39{0}</b>{1}"),
            DUTCH.is("De patie\u0308nt <b>is {0}</b> {1} in rekening gebracht"),
            FRENCH.is("Le patient a e\u0301te\u0301 <b>facture\u0301 {0}</b> {1}"),
            RUSSIAN.is("\u0421 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 <b>\u0441\u043f\u0438\u0441\u0430\u043d\u043e {0}</b> {1}"),
            JAPANESE.is("\u60a3\u8005\u306b <b>{0} \u3092\u8acb\u6c42\u3057\u307e\u3057\u305f</b> {1}"),
            ITALIAN.is("Al paziente sono stati <b>addebitati {0}</b> {1}")),

    /**
     * Built the same way as NOTE_HISTORY_PATIENT_CHARGE, with {0} in bold and {1} after it. German
     * again ends the sentence with its verb after {1}. With {0} set to 15 and {1} set to Y,
     * English yields "Patient was <b>refunded 15</b> Y".
     */
    NOTE_HISTORY_PATIENT_REFUND(ENGLISH.is("Patient was <b>refunded {0}</b> {1}"),
            ENGLISH_UK.is("Patient was <b>refunded {0}</b> {1}"),
            HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc <b>\u05e7\u05d9\u05d1\u05dc \u05d4\u05d7\u05d6\u05e8 \u05ea\u05e9\u05dc\u05d5\u05dd {0}</b> {1}"),
            SPANISH.is("El paciente fue <b>reembolsado {0}</b> {1}"),
            GERMAN.is("Dem Patienten wurden <b> {0}</b> {1} erstattet"),
            CHINESE.is("\u5df2\u5411\u60a3\u8005<b>\u9000\u6b3e{0}</b>{1}"),
            DUTCH.is("De patie\u0308nt werd {0}</b> {1} terugbetaald"),
            FRENCH.is("Le patient a e\u0301te\u0301 <b>rembourse\u0301 {0}</b> {1}"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442\u0443 <b>\u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0435\u043d\u043e {0}</b> {1}"),
            JAPANESE.is("\u60a3\u8005\u306b <b>{0} \u3092\u8fd4\u91d1\u3057\u307e\u3057\u305f</b> {1}"),
            ITALIAN.is("Al paziente sono stati <b>rimborsati {0}</b> {1}")),

    /**
     * Uses the same two-slot layout as the charge and refund history lines: {0} inside the bold
     * span together with the failure word, and {1} after it. Because the bold span includes {0},
     * the amount or reason passed there is shown bold in every idiom.
     */
    NOTE_HISTORY_PAYMENT_FAILED(ENGLISH.is("Patients payment was <b>failed {0}</b> {1}"),
            ENGLISH_UK.is("Patients payment was <b>failed {0}</b> {1}"),
            HEBREW.is("Patients payment was <b>failed {0}</b> {1}"),
            SPANISH.is("El pago del paciente <b>fall\u00f3 {0}</b> {1}"),
            GERMAN.is("Die Patientenzahlung ist <b>fehlgeschlagen {0}</b> {1}"),
            CHINESE.is("\u60a3\u8005\u4ed8\u6b3e<b>\u5931\u8d25{0}</b> {1}"),
            DUTCH.is("De betaling van de patie\u0308nt is mislukt {0}</b> {1}"),
            FRENCH.is("Le paiement des patients <b>a e\u0301choue\u0301 {0}</b> {1}"),
            RUSSIAN.is("\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 <b>\u043d\u0435 \u043f\u0440\u043e\u0448\u0435\u043b {0}</b> {1}"),
            JAPANESE.is("\u60a3\u8005\u3055\u3093\u306e\u652f\u6255\u3044\u304b\u3099 <b>\u5931\u6557\u3057\u307e\u3057\u305f {0}</b> {1}"),
            ITALIAN.is("Il pagamento del paziente <b>non e\u0300 andato a buon fine {0}</b> {1}")),

    /**
     * One trailing slot, {0}. The bold span marks the requested action. The Japanese idiom opens
     * with the bold span, while the others put some plain text before it. Styling that relies on
     * the bold text being first or not first will therefore differ by language.
     */
    NOTE_HISTORY_CONTACT_INSURANCE(ENGLISH.is("Request to <b>contact insurance</b> was filed {0}"),
            ENGLISH_UK.is("Request to <b>contact insurance</b> was filed {0}"),
            HEBREW.is("\u05d4\u05d1\u05e7\u05e9\u05d4 <b>\u05dc\u05d9\u05e6\u05d9\u05e8\u05ea \u05e7\u05e9\u05e8 \u05e2\u05dd \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7</b> \u05d4\u05d5\u05d2\u05e9\u05d4 {0}"),
            SPANISH.is("La solicitud para <b>ponerse en contacto con la aseguradora</b> se registr\u00f3 {0}"),
            GERMAN.is("Anfrage zur <b>Kontaktaufnahme mit der Versicherung</b> wurde eingereicht {0}"),
            CHINESE.is("\u5df2\u53d1\u8d77<b>\u8054\u7cfb\u4fdd\u9669\u516c\u53f8</b>\u7684\u7533\u8bf7{0}"),
            DUTCH.is("Verzoek om <b>contact op te nemen met de verzekeringsmaatschappij</b> is ingediend {0}"),
            FRENCH.is("La demande de <b>contact de l'assurance</b> a e\u0301te\u0301 de\u0301pose\u0301e {0}"),
            RUSSIAN.is("\u041f\u043e\u0434\u0430\u043d \u0437\u0430\u043f\u0440\u043e\u0441 \u043d\u0430 <b>\u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u0435 \u0432 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0443\u044e \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044e</b> {0}"),
            JAPANESE.is("<b>\u4fdd\u967a\u4f1a\u793e\u3078\u306e\u554f\u3044\u5408\u308f\u305b</b> \u30ea\u30af\u30a8\u30b9\u30c8\u304b\u3099\u7533\u8acb\u3055\u308c\u307e\u3057\u305f {0}"),
            ITALIAN.is("La richiesta di <b>contatto con l'assicurazione</b> e\u0300 stata inoltrata {0}")),

    /**
     * Five slots. {0} and {1} lead the text, and {2}, {3} and {4} sit inside <small> together with
     * the trailing colon, so the case and time details are shown in a smaller size. With arguments
     * A to E, English yields "A B <small>in case C, D E (CS time):</small>". French puts a
     * no-break space before its colon, following French typography.
     */
    EVENT_TITLE(ENGLISH.is("{0} {1} <small>in case {2}, {3} {4} (CS time):</small>"),
            ENGLISH_UK.is("{0} {1} <small>in case {2}, {3} {4} (CS time):</small>"),
            HEBREW.is("{0} {1} <small>in case {2}, {3} {4} (CS time):</small>"),
            SPANISH.is("{0} {1} <small>en caso {2}, {3} {4} (hora CS):</small>"),
            GERMAN.is("{0} {1} <small>falls {2}, {3} {4} (CS-Zeit):</small>"),
            CHINESE.is("{0} {1} <small>\u5728\u75c5\u4f8b{2}\u4e2d\uff0c{3} {4}\uff08\u5ba2\u6237\u652f\u6301\u65f6\u95f4\uff09\uff1a</small>"),
            DUTCH.is("{0} {1} <small>in geval {2}, {3} {4} (CS tijd):</small>"),
            FRENCH.is("{0} {1} <small>dans le dossier {2}, {3} {4} (heure CS)\u00a0:</small>"),
            RUSSIAN.is("{0} {1} <small>\u0432 \u0441\u043b\u0443\u0447\u0430\u0435 {2}, {3} {4} (\u0432\u0440\u0435\u043c\u044f \u0421\u043b\u0443\u0436\u0431\u044b \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438):</small>"),
            JAPANESE.is("{0} {1} <small>\u30b1\u30fc\u30b9{2}\u3001{3} {4} (CS\u6642\u9593):</small>"),
            ITALIAN.is("{0} {1} <small>in caso {2}, {3} {4} (CS time):</small>")),

    /**
     * Four slots. In English, {0} is bold-adjacent, {1} follows "by", and {2} {3} follow "on".
     * Spanish puts {1} before {0}. The Chinese, Russian and Japanese idioms reorder further;
     * Japanese opens with {2} {3}. Callers rely on the indexes only, so each idiom may place the
     * four values anywhere it needs to.
     */
    NOTE_DOCTOR_PAYMENT_EXPECTED(ENGLISH.is("Doctor <b>should be paid</b> {0} by {1} on {2} {3}"),
            ENGLISH_UK.is("Doctor <b>should be paid</b> {0} by {1} on {2} {3}"),
            HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 <b>\u05d0\u05de\u05d5\u05e8 \u05dc\u05e7\u05d1\u05dc \u05ea\u05e9\u05dc\u05d5\u05dd</b> {0} \u05e2\u05dc \u05d9\u05d3\u05d9 {1} \u05d1 {2} {3}"),
            SPANISH.is("Se le debe pagar {1} <b>al doctor</b> {0} el {2} {3}"),
            GERMAN.is("Arzt <b>ist zu bezahlen</b> {0} von {1} am {2} {3}"),
            CHINESE.is("{0}\u5e94\u7531{1}\u5728{2}{3}\u5411\u533b\u751f<b>\u4ed8\u6b3e</b>"),
            DUTCH.is("Arts <b>dient te zijn betaald</b> {0} door {1} op {2} {3}"),
            FRENCH.is("Le me\u0301decin <b>doit e\u0302tre paye\u0301</b> {0} par {1} le {2} {3}"),
            RUSSIAN.is("{1} <b>\u0434\u043e\u043b\u0436\u0435\u043d \u043e\u043f\u043b\u0430\u0442\u0438\u0442\u044c \u0443\u0441\u043b\u0443\u0433\u0438</b> \u0434\u043e\u043a\u0442\u043e\u0440\u0430 \u043d\u0430 \u0441\u0443\u043c\u043c\u0443 {0} {2} {3}"),
            JAPANESE.is("{2} {3} \u306b {1} \u304b\u3089 {0} \u304b\u3099\u533b\u5e2b\u306b <b>\u652f\u6255\u308f\u308c\u308b\u4e88\u5b9a\u3066\u3099\u3059</b>"),
            ITALIAN.is("Il medico <b>deve essere pagato</b> {0} da {1} il {2} {3}")),

    /**
     * The past-tense partner of NOTE_DOCTOR_PAYMENT_EXPECTED. It has the same four slots in the
     * same roles and the same per-language reordering. With arguments 100, X, Y and Z, English
     * yields "Doctor <b>was paid</b> 100 by X on Y Z".
     */
    NOTE_DOCTOR_PAYMENT_DONE(ENGLISH.is("Doctor <b>was paid</b> {0} by {1} on {2} {3}"),
            ENGLISH_UK.is("Doctor <b>was paid</b> {0} by {1} on {2} {3}"),
            HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 <b>\u05e7\u05d9\u05d1\u05dc \u05ea\u05e9\u05dc\u05d5\u05dd</b> {0} \u05e2\u05dc \u05d9\u05d3\u05d9 {1} \u05d1 {2} {3}"),
            SPANISH.is("Se le pag\u00f3 {0} <b>al doctor</b> por {1} el {2} {3}"),
            GERMAN.is("Arzt <b>wurde bezahlt</b> {0} von {1} am {2} {3}"),
            CHINESE.is("{0}\u5df2\u7531{1}\u5728{2}{3}\u5411\u533b\u751f<b>\u4ed8\u6b3e</b>"),
            DUTCH.is("Arts <b>is betaald</b> {0} door {1} op {2} {3}"),
            FRENCH.is("Le me\u0301decin <b>a e\u0301te\u0301 paye\u0301</b> {0} par {1} le {2} {3}"),
            RUSSIAN.is("{1} <b>\u043e\u043f\u043b\u0430\u0442\u0438\u043b \u0443\u0441\u043b\u0443\u0433\u0438</b> \u0434\u043e\u043a\u0442\u043e\u0440\u0430 \u043d\u0430 \u0441\u0443\u043c\u043c\u0443 {0} {2} {3}"),
            JAPANESE.is("{2} {3} \u306b {1} \u304b\u3089 {0} \u304b\u3099\u533b\u5e2b\u306b<b>\u652f\u6255\u308f\u308c\u307e\u3057\u305f</b>"),
            ITALIAN.is("Il medico <b>e\u0300 stato pagato</b> {0} da {1} il {2} {3}")),

    /**
     * Only {3} appears in the text. A four-value argument list shaped like the other
     * NOTE_DOCTOR_PAYMENT_ keys therefore fills just its last slot here, and the first three
     * values are left unused. The US and UK English idioms differ only in spelling, canceled
     * versus cancelled.
     */
    NOTE_DOCTOR_PAYMENT_ABORTED(ENGLISH.is("This planned payment was <b>canceled</b> {3}"),
            ENGLISH_UK.is("This planned payment was <b>cancelled</b> {3}"),
            HEBREW.is("\u05d4\u05ea\u05e9\u05dc\u05d5\u05dd \u05d4\u05de\u05ea\u05d5\u05db\u05e0\u05df <b>\u05d1\u05d5\u05d8\u05dc</b> {3}"),
            SPANISH.is("Este pago previsto se ha <b>cancelado</b> {3}"),
            GERMAN.is("Diese geplante Zahlung wurde <b>storniert</b> {3}"),
            CHINESE.is("\u6b64\u6b21\u8ba1\u5212\u4ed8\u6b3e\u5df2<b>\u53d6\u6d88</b>{3}"),
            DUTCH.is("Deze geplande betaling werd <b>geannuleerd</b> {3}"),
            FRENCH.is("Le paiement programme\u0301 a e\u0301te\u0301 <b>annule\u0301</b> {3}"),
            RUSSIAN.is("\u042d\u0442\u043e\u0442 \u0437\u0430\u043f\u043b\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0438\u0306 \u043f\u043b\u0430\u0442\u0435\u0436 \u0431\u044b\u043b <b>\u043e\u0442\u043c\u0435\u043d\u0435\u043d</b> {3}"),
            JAPANESE.is("\u652f\u6255\u4e88\u5b9a\u304b\u3099<b>\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f</b> {3}"),
            ITALIAN.is("Questo pagamento pianificato e\u0300 stato <b>annullato</b> {3}")),

    /**
     * Four slots. {0} is the invoice amount, and {1} and {2} sit inside a parenthetical that reads
     * "to be paid by {1} on {2}". {3} trails after the closing parenthesis. With arguments 50, X,
     * Y and Z, English yields "Doctor is expected to send <b>invoice</b> for 50 (to be paid by X
     * on Y) Z".
     */
    NOTE_DOCTOR_INVOICE_EXPECTED(ENGLISH.is("Doctor is expected to send <b>invoice</b> for {0} (to be paid by {1} on {2}) {3}"),
            ENGLISH_UK.is("Doctor is expected to send <b>invoice</b> for {0} (to be paid by {1} on {2}) {3}"),
            HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05e6\u05e4\u05d5\u05d9 \u05dc\u05e9\u05dc\u05d5\u05d7 <b>\u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea</b> \u05e2\u05d1\u05d5\u05e8 {0} (\u05e9\u05ea\u05e9\u05d5\u05dc\u05dd {1} \u05d1 {2}) {3}"),
            SPANISH.is("Se espera que el doctor env\u00ede la <b>factura</b> por {0} (para que se pague por {1} el {2}) {3}"),
            GERMAN.is("Arzt wird die <b>Rechnung</b> f\u00fcr {0} senden (zu bezahlen von {1} am {2}) {3}"),
            CHINESE.is("\u533b\u751f\u5e94\u53d1\u9001{0}\u7684<b>\u53d1\u7968</b>\uff08\u7531{1}\u5728{2}\u652f\u4ed8\uff09{3}"),
            DUTCH.is("Arts wordt verwacht de <b>factuur</b> voor {0} te verzenden (te betalen door {1} op {2}) {3}"),
            FRENCH.is("Le me\u0301decin doit envoyer la <b>facture</b> pour {0} (a\u0300 payer par {1} le {2}) {3}"),
            RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u0434\u043e\u043b\u0436\u0435\u043d \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c <b>\u0441\u0447\u0435\u0442</b> \u0437\u0430 {0} (\u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043e\u043f\u043b\u0430\u0447\u0435\u043d {1} {2}) {3}"),
            JAPANESE.is("\u533b\u5e2b\u304b\u3099 {0} \u306e<b>\u8acb\u6c42\u66f8</b>\u3092\u767a\u884c\u4e88\u5b9a\u3066\u3099\u3059 (\u8acb\u6c42\u5148: {1}\u3001\u652f\u6255\u65e5: {2}) {3}"),
            ITALIAN.is("Il medico deve inviare la <b>fattura</b> per un totale di {0} (da pagare entro {1} il {2}) {3}")),

    /**
     * Shares the slot layout of NOTE_DOCTOR_INVOICE_EXPECTED, with {0} the amount, {1} and {2} in
     * parentheses, and {3} last. Only the verb changes, from expected to sent, so both keys can be
     * filled from the same argument list.
     */
    NOTE_DOCTOR_INVOICE_VALID(ENGLISH.is("Doctor has sent an <b>invoice</b> for {0} (to be paid by {1} on {2}) {3}"),
            ENGLISH_UK.is("Doctor has sent an <b>invoice</b> for {0} (to be paid by {1} on {2}) {3}"),
            HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05e9\u05dc\u05d7 <b>\u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea</b> \u05e2\u05d1\u05d5\u05e8 {0} (\u05e9\u05d0\u05de\u05d5\u05e8\u05d4 \u05dc\u05d4\u05d9\u05d5\u05ea \u05de\u05e9\u05d5\u05dc\u05de\u05ea {1} \u05d1 {2}) {3}"),
            SPANISH.is("El doctor envi\u00f3 la <b>factura</b> por {0} (para que se pague por {1} el {2}) {3}"),
            GERMAN.is("Arzt hat eine <b>Rechnung </b> gesendet f\u00fcr {0} (zu bezahlen von {1} am {2}) {3}"),
            CHINESE.is("\u533b\u751f\u5df2\u7ecf\u53d1\u9001{0}\u7684<b>\u53d1\u7968</b>\uff08\u7531{1}\u5728{2}\u652f\u4ed8\uff09{3}"),
            DUTCH.is("Arts heeft een <b>factuur</b> voor {0} verzonden (te betalen door {1} op {2}) {3}"),
            FRENCH.is("Le me\u0301decin a envoye\u0301 une <b>facture</b> pour {0} (a\u0300 payer par {1} le {2}) {3}"),
            RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b <b>\u0441\u0447\u0435\u0442</b> \u0437\u0430 {0} (\u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043e\u043f\u043b\u0430\u0447\u0435\u043d {1} {2}) {3}"),
            JAPANESE.is("\u533b\u5e2b\u304b\u3099 {0} \u306e<b>\u8acb\u6c42\u66f8</b>\u3092\u767a\u884c\u3057\u307e\u3057\u305f (\u8acb\u6c42\u5148: {1}\u3001 \u652f\u6255\u65e5: {2}) {3}"),
            ITALIAN.is("Il medico ha inviato una <b>fattura</b> per un totale di {0} (da pagare entro {1} il {2}) {3}")),

    /**
     * Like NOTE_DOCTOR_PAYMENT_ABORTED, this uses only {3}. Four-value argument lists matching the
     * other invoice keys leave {0} to {2} unused. The bold span holds the state word, and in
     * Italian it holds only the adjective, after the plain negation.
     */
    NOTE_DOCTOR_INVOICE_ABORTED(ENGLISH.is("This invoice is <b>invalid</b> {3}"),
            ENGLISH_UK.is("This invoice is <b>invalid</b> {3}"),
            HEBREW.is("\u05d4\u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea <b>\u05d0\u05d9\u05e0\u05e0\u05d4 \u05ea\u05e7\u05d9\u05e0\u05d4</b> {3}"),
            SPANISH.is("Esta factura <b>no es v\u00e1lida</b> {3}"),
            GERMAN.is("Diese Rechnung ist <b>ung\u00fcltig</b> {3}"),
            CHINESE.is("\u6b64\u53d1\u7968<b>\u65e0\u6548</b>{3}"),
            DUTCH.is("Deze factuur is <b>ongeldig</b> {3}"),
            FRENCH.is("Cette facture est <b>invalide</b> {3}"),
            RUSSIAN.is("\u042d\u0442\u043e\u0442 \u0441\u0447\u0435\u0442 <b>\u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d</b> {3}"),
            JAPANESE.is("\u3053\u306e\u8acb\u6c42\u66f8\u306f<b>\u7121\u52b9\u3066\u3099\u3059</b> {3}"),
            ITALIAN.is("Questa fattura non e\u0300 <b>valida</b> {3}")),

    /**
     * A layout-only template: {0} in parentheses, then a dash, then {1} and {2}. German uses an en
     * dash with no surrounding spaces, French an en dash with spaces, and the rest a spaced
     * hyphen. With arguments Open, X and Y, English yields "(Open) - X Y".
     */
    APPOINTMENT_STATUS_STAMP(ENGLISH.is("({0}) - {1} {2}"),
            ENGLISH_UK.is("({0}) - {1} {2}"),
            HEBREW.is("({0}) - {1} {2}"),
            SPANISH.is("({0}) - {1} {2}"),
            GERMAN.is("({0})\u2013{1} {2}"),
            CHINESE.is("({0}) - {1} {2}"),
            DUTCH.is("({0}) - {1} {2}"),
            FRENCH.is("({0}) \u2013 {1} {2}"),
            RUSSIAN.is("({0}) - {1} {2}"),
            JAPANESE.is("({0}) - {1} {2}"),
            ITALIAN.is("({0}) - {1} {2}")),

    /**
     * Identical in all eleven idioms: {0} bold and {1} after a space. It still lists every
     * language, so per-language changes stay possible without touching callers. With {0} set to
     * Closed and {1} set to X, it yields "<b>Closed</b> X".
     */
    STATUS_STAMP(ENGLISH.is("<b>{0}</b> {1}"),
            ENGLISH_UK.is("<b>{0}</b> {1}"),
            HEBREW.is("<b>{0}</b> {1}"),
            SPANISH.is("<b>{0}</b> {1}"),
            GERMAN.is("<b>{0}</b> {1}"),
            CHINESE.is("<b>{0}</b> {1}"),
            DUTCH.is("<b>{0}</b> {1}"),
            FRENCH.is("<b>{0}</b> {1}"),
            RUSSIAN.is("<b>{0}</b> {1}"),
            JAPANESE.is("<b>{0}</b> {1}"),
            ITALIAN.is("<b>{0}</b> {1}")),

    /**
     * &mdash; and &ndash; are HTML entities. They become dashes only where the text is rendered as
     * HTML; elsewhere the entity name shows as written. The Chinese line writes the dash directly
     * as U+2014. Four slots: in English, by {0}, on {1}, at {2}, then {3}. The whole stamp is
     * italic and small.
     */
    CREATED_BY_STAMP(ENGLISH.is("<i><small>&mdash; by {0} on {1} at {2} {3}</small></i>"),
            ENGLISH_UK.is("<i><small>&mdash; by {0} on {1} at {2} {3}</small></i>"),
            HEBREW.is("<i><small>&mdash; by {0} on {1} at {2} {3}</small></i>"),
            SPANISH.is("<i><small>&mdash; por {0} el {1} a las {2} {3}</small></i>"),
            GERMAN.is("<i><small>&ndash; von {0} am {1} um {2} {3}</small></i>"),
            CHINESE.is("<i><small>\u2014\u521b\u5efa\u4eba\uff1a{0}\uff1b\u521b\u5efa\u65e5\u671f\uff1a{1}\uff1b\u521b\u5efa\u5730\u70b9\uff1a{2}{3}</small></i>"),
            DUTCH.is("<i><small>&mdash; door {0} op {1} om {2} {3}</small></i>"),
            FRENCH.is("<i><small>&mdash; par {0} le {1} a\u0300 {2} {3}</small></i>"),
            RUSSIAN.is("<i><small>&mdash; {0} {1} \u0432 {2} {3}</small></i>"),
            JAPANESE.is("<i><small>&mdash; \u62c5\u5f53\u8005: {0} \u30b7\u30b9\u30c6\u30e0: {1} \u65e5\u6642: {2} {3}</small></i>"),
            ITALIAN.is("<i><small>&mdash; da {0} il {1} alle {2} {3}</small></i>")),

    /**
     * Two slots, {0} and {1}. In English they follow "on" and "at". The Chinese idiom writes them
     * back to back as "{0}{1}" with no separator, so any spacing has to come from the values. With
     * {0} set to Monday and {1} set to 10:00, English yields "on Monday at 10:00".
     */
    CREATED_TIME(ENGLISH.is("on {0} at {1}"),
            ENGLISH_UK.is("on {0} at {1}"),
            HEBREW.is("on {0} at {1}"),
            SPANISH.is("el {0} a las {1}"),
            GERMAN.is("am {0} um {1}"),
            CHINESE.is("{0}{1}"),
            DUTCH.is("op {0} bij {1}"),
            FRENCH.is("le {0} a\u0300 {1}"),
            RUSSIAN.is("{0} \u0432 {1}"),
            JAPANESE.is("\u65e5\u4ed8: {0} \u6642\u9593: {1}"),
            ITALIAN.is("il {0} alle {1}")),

    /**
     * A button caption with no slots. It is a separate key from the English-only FOLLOW_UP near
     * the end, which has its own hyphenated text, so editing one leaves the other unchanged.
     */
    ADD_BUTTON_FOLLOW_UP(ENGLISH.is("Follow Up"),
            ENGLISH_UK.is("Follow Up"),
            HEBREW.is("\u05de\u05e2\u05e7\u05d1"),
            SPANISH.is("Seguimiento"),
            GERMAN.is("Nachuntersuchung"),
            CHINESE.is("\u968f\u8bbf"),
            DUTCH.is("Vervolgbericht"),
            FRENCH.is("Suivi"),
            RUSSIAN.is("\u041f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a"),
            ITALIAN.is("Segui")),

    /**
     * The approve caption for a review. It pairs with ADD_BUTTON_CREATE_REVIEW_REJECTED; the two
     * are kept as separate keys so each language can choose its own verb.
     */
    ADD_BUTTON_CREATE_REVIEW_APPROVED(ENGLISH.is("Approve"),
            ENGLISH_UK.is("Approve"),
            HEBREW.is("\u05d0\u05d9\u05e9\u05d5\u05e8"),
            SPANISH.is("Aprobar"),
            GERMAN.is("Best\u00e4tigen"),
            CHINESE.is("\u6279\u51c6"),
            DUTCH.is("Goedkeuren"),
            FRENCH.is("Valider"),
            RUSSIAN.is("\u041f\u0440\u0438\u043d\u044f\u0442\u044c"),
            JAPANESE.is("\u627f\u8a8d"),
            ITALIAN.is("Approva")),

    /**
     * The reject caption for a review, the counterpart of ADD_BUTTON_CREATE_REVIEW_APPROVED. It
     * has no slots or markup.
     */
    ADD_BUTTON_CREATE_REVIEW_REJECTED(ENGLISH.is("Reject"),
            ENGLISH_UK.is("Reject"),
            HEBREW.is("\u05d3\u05d7\u05d4"),
            SPANISH.is("Rechazar"),
            GERMAN.is("Ablehnen"),
            CHINESE.is("\u62d2\u7edd"),
            DUTCH.is("Afwijzen"),
            FRENCH.is("Rejeter"),
            RUSSIAN.is("\u041e\u0442\u043a\u043b\u043e\u043d\u0438\u0442\u044c"),
            JAPANESE.is("\u5374\u4e0b"),
            ITALIAN.is("Rifiuta")),

    /**
     * An action caption. CONFIRMATION_EXTEND_TIME holds the matching question form, and
     * EXTEND_PROCESSING is a separate key with its own wording in every language.
     */
    EXTEND_TIME(ENGLISH.is("Extend time"),
            ENGLISH_UK.is("Extend time"),
            HEBREW.is("\u05d4\u05d0\u05e8\u05db\u05ea \u05d6\u05de\u05df"),
            SPANISH.is("Extender tiempo"),
            GERMAN.is("Zeit verl\u00e4ngern"),
            CHINESE.is("\u5ef6\u957f\u65f6\u95f4"),
            DUTCH.is("Tijd verlengen"),
            FRENCH.is("Prolonger les de\u0301lais"),
            RUSSIAN.is("\u041f\u0440\u043e\u0434\u043b\u0438\u0442\u044c \u0432\u0440\u0435\u043c\u044f"),
            JAPANESE.is("\u671f\u9593\u306e\u5ef6\u9577"),
            ITALIAN.is("Estendi tempo")),

    /**
     * A plain label with no slots. Together with LATE_CANCELLATION_INITIATOR_APPOINTMENT and
     * NO_SHOW_INITIATOR_APPOINTMENT, it forms a set of short cancellation-reason texts.
     */
    CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT(ENGLISH.is("Customer Support"),
            ENGLISH_UK.is("Customer Support"),
            HEBREW.is("\u05e9\u05d9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea"),
            SPANISH.is("Soporte al Cliente"),
            GERMAN.is("Kundensupport"),
            CHINESE.is("\u5ba2\u6237\u652f\u6301"),
            DUTCH.is("Klantenservice"),
            FRENCH.is("Service client"),
            RUSSIAN.is("\u0421\u043b\u0443\u0436\u0431\u0430 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438"),
            JAPANESE.is("\u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30db\u309a\u30fc\u30c8"),
            ITALIAN.is("Assistenza clienti")),

    /**
     * The US and UK idioms differ in spelling, Cancelation versus Cancellation. The
     * CONFIRMATION_LATE_CANCELLATION_ and CONFIRMATION_APPOINTMENT_PASSED dialogs write the same
     * term into their own literals instead of referring to this key. Rewording the term here
     * therefore also means editing it in those dialogs.
     */
    LATE_CANCELLATION_INITIATOR_APPOINTMENT(ENGLISH.is("Late Cancelation"),
            ENGLISH_UK.is("Late Cancellation"),
            HEBREW.is("\u05d1\u05d9\u05d8\u05d5\u05dc \u05de\u05d0\u05d5\u05d7\u05e8"),
            SPANISH.is("Cancelacio\u0301n fuera de plazo"),
            GERMAN.is("Spa\u0308te Absage"),
            CHINESE.is("\u903e\u671f\u53d6\u6d88"),
            DUTCH.is("Late annulering"),
            FRENCH.is("Annulation tardive"),
            RUSSIAN.is("\u041f\u043e\u0437\u0434\u043d\u044f\u044f \u043e\u0442\u043c\u0435\u043d\u0430"),
            JAPANESE.is("\u671f\u9650\u4ee5\u964d\u306e\u30ad\u30e3\u30f3\u30bb\u30eb"),
            ITALIAN.is("Annullamento tardivo")),

    /**
     * A cancellation-reason label. The words are repeated in bold inside
     * CONFIRMATION_NO_SHOW_DATE_NOT_DUE and CONFIRMATION_APPOINTMENT_PASSED. Those copies are
     * independent literals, so the dialogs do not pick up a change made here.
     */
    NO_SHOW_INITIATOR_APPOINTMENT(ENGLISH.is("No Show"),
            ENGLISH_UK.is("No Show"),
            HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05dc\u05d0 \u05d4\u05d5\u05e4\u05d9\u05e2"),
            SPANISH.is("No se present\u00f3"),
            GERMAN.is("Nicht erschienen"),
            CHINESE.is("\u9884\u7ea6\u672a\u5230"),
            DUTCH.is("Niet verschenen"),
            FRENCH.is("Absence"),
            RUSSIAN.is("\u041d\u0435\u044f\u0432\u043a\u0430"),
            JAPANESE.is("\u6765\u9662\u306a\u3057"),
            ITALIAN.is("Non si e\u0300 presentato")),

    /**
     * An action caption with no slots. REFUND_PATIENT is a separate key, but in French and Dutch
     * the two keys carry identical text, so in those languages the screen around the caption is
     * what tells them apart.
     */
    REIMBURSE_PATIENT(ENGLISH.is("Reimburse Patient"),
            ENGLISH_UK.is("Reimburse Patient"),
            HEBREW.is("Reimburse Patient"),
            SPANISH.is("Reembolsar a paciente"),
            GERMAN.is("Patienten Erstattung gewa\u0308hren"),
            CHINESE.is("\u7ed9\u60a3\u8005\u62a5\u9500"),
            DUTCH.is("Patie\u0308nt terugbetalen"),
            FRENCH.is("Rembourser le patient"),
            RUSSIAN.is("\u0412\u043e\u0437\u043c\u0435\u0441\u0442\u0438\u0442\u044c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443"),
            JAPANESE.is("\u60a3\u8005\u306b\u4fdd\u967a\u91d1\u3092\u652f\u6255\u3044"),
            ITALIAN.is("Rimborsa il paziente")),

    /**
     * An action caption with no slots. It shares its French and Dutch text with REIMBURSE_PATIENT,
     * while each key still resolves on its own.
     */
    REFUND_PATIENT(ENGLISH.is("Refund Patient"),
            ENGLISH_UK.is("Refund Patient"),
            HEBREW.is("\u05d4\u05d7\u05d6\u05e8 \u05db\u05e1\u05e4\u05d9 \u05dc\u05dc\u05e7\u05d5\u05d7"),
            SPANISH.is("Reembolso al cliente"),
            GERMAN.is("Patienten verg\u00fcten"),
            CHINESE.is("\u5411\u60a3\u8005\u9000\u6b3e"),
            DUTCH.is("Patie\u0308nt terugbetalen"),
            FRENCH.is("Rembourser le patient"),
            RUSSIAN.is("\u041e\u0444\u043e\u0440\u043c\u0438\u0442\u044c \u0432\u043e\u0437\u0432\u0440\u0430\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443"),
            JAPANESE.is("\u60a3\u8005\u3078\u306e\u8fd4\u91d1"),
            ITALIAN.is("Rimborso paziente")),

    /**
     * A dialog or button caption for editing the fee. It has no slots; Spanish uses title case
     * like English.
     */
    EDIT_APPOINTMENT_FEE(ENGLISH.is("Edit Appointment Fee"),
            ENGLISH_UK.is("Edit Appointment Fee"),
            HEBREW.is("Edit Appointment Fee"),
            SPANISH.is("Editar Honorarios de Consulta"),
            GERMAN.is("Termingebu\u0308hr bearbeiten"),
            CHINESE.is("\u7f16\u8f91\u9884\u7ea6\u8d39\u7528"),
            DUTCH.is("Kosten afspraak bewerken"),
            FRENCH.is("Modifier les frais de rendez-vous"),
            RUSSIAN.is("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u043f\u0440\u0438\u0435\u043c\u0430"),
            JAPANESE.is("\u53d7\u8a3a\u6599\u306e\u7de8\u96c6"),
            ITALIAN.is("Modifica tariffa appuntamento")),

    /**
     * An action caption. The question asked before the update is the separate key
     * CONFIRMATION_UPDATE_APPOINTMENT.
     */
    UPDATE_APPOINTMENT(ENGLISH.is("Update Appointment"),
            ENGLISH_UK.is("Update Appointment"),
            HEBREW.is("Update Appointment"),
            SPANISH.is("Actualizar Cita"),
            GERMAN.is("Termin aktualisieren"),
            CHINESE.is("\u66f4\u65b0\u9884\u7ea6"),
            DUTCH.is("Afspraak bijwerken"),
            FRENCH.is("Mettre a\u0300 jour un rendez-vous"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c \u043d\u0430 \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u4e88\u7d04\u306e\u66f4\u65b0"),
            ITALIAN.is("Aggiorna appuntamento")),

    /**
     * An action caption. The question shown before the update is the separate key
     * CONFIRMATION_CREDIT_CARD, which ends with a question mark in every idiom.
     */
    UPDATE_CREDIT_CARD(ENGLISH.is("Update Credit Card"),
            ENGLISH_UK.is("Update Credit Card"),
            HEBREW.is("Update Credit Card"),
            SPANISH.is("Actualizar Tarjeta de Cr\u00e9dito"),
            GERMAN.is("Kreditkarte aktualisieren"),
            CHINESE.is("\u66f4\u65b0\u4fe1\u7528\u5361"),
            DUTCH.is("Creditcard bijwerken"),
            FRENCH.is("Mettre a\u0300 jour la carte de cre\u0301dit"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u0443\u044e \u043a\u0430\u0440\u0442\u0443"),
            JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u306e\u66f4\u65b0"),
            ITALIAN.is("Aggiorna la carta di credito")),

    /**
     * A caption with no slots. CONFIRMATION_ASK_PATIENT_CARD holds the separate question text,
     * which speaks of a customer rather than a patient in English.
     */
    UPDATE_ASK_PATIENT_CARD(ENGLISH.is("Ask Patient"),
            ENGLISH_UK.is("Ask Patient"),
            HEBREW.is("Ask Patient"),
            SPANISH.is("Preguntar al Paciente"),
            GERMAN.is("Patient fragen"),
            CHINESE.is("\u8be2\u95ee\u60a3\u8005"),
            DUTCH.is("Patie\u0308nt vragen"),
            FRENCH.is("Demander au patient"),
            RUSSIAN.is("\u0421\u043f\u0440\u043e\u0441\u0438\u0442\u044c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            JAPANESE.is("\u60a3\u8005\u306b\u4f9d\u983c"),
            ITALIAN.is("Chiedi al paziente")),

    /**
     * A single-appointment close caption. APPOINTMENTS_CLOSE is a distinct key that takes a {0}
     * value, and CONFIRMATION_CLOSE_APP holds the question text.
     */
    APPOINTMENT_CLOSE(ENGLISH.is("Close Appointment"),
            ENGLISH_UK.is("Close Appointment"),
            HEBREW.is("\u05e1\u05d2\u05d5\u05e8 \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8"),
            SPANISH.is("Cerrar Cita"),
            GERMAN.is("Termin schlie\u00dfen"),
            CHINESE.is("\u5173\u95ed\u9884\u7ea6"),
            DUTCH.is("Afspraak sluiten"),
            FRENCH.is("Fermer le rendez-vous"),
            RUSSIAN.is("\u0417\u0430\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u4e88\u7d04\u30c1\u30b1\u30c3\u30c8\u306e\u7d42\u4e86"),
            ITALIAN.is("Chiudi appuntamento")),

    /**
     * An action caption with no slots. Spanish and French spell their accents with combining
     * U+0301, while Italian has no accented letters.
     */
    GENERATE_INTERPRETER_LINK(ENGLISH.is("Generate Interpreter Link"),
            ENGLISH_UK.is("Generate Interpreter Link"),
            HEBREW.is("Generate Interpreter Link"),
            SPANISH.is("Generar enlace de inte\u0301rprete"),
            GERMAN.is("Dolmetscher-Link generieren"),
            CHINESE.is("\u751f\u6210\u7ffb\u8bd1\u94fe\u63a5"),
            DUTCH.is("Link voor tolk genereren"),
            FRENCH.is("Ge\u0301ne\u0301rer un lien vers un interpre\u0300te"),
            RUSSIAN.is("\u0421\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443 \u0434\u043b\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0430"),
            JAPANESE.is("\u901a\u8a33\u30ea\u30f3\u30af\u306e\u751f\u6210"),
            ITALIAN.is("Genera link interprete")),

    /**
     * One slot, {0}, placed inside the phrase. The surrounding noun stays the same whatever {0}
     * holds. With {0} set to 12, English yields "Close 12 Appointment", and Russian and Japanese
     * place {0} at the end or middle of their sentences.
     */
    APPOINTMENTS_CLOSE(ENGLISH.is("Close {0} Appointment"),
            ENGLISH_UK.is("Close {0} Appointment"),
            HEBREW.is("Close {0} Appointment"),
            SPANISH.is("Cerrar {0} consulta"),
            GERMAN.is("Termin {0} schlie\u00dfen"),
            CHINESE.is("\u5173\u95ed{0}\u9884\u7ea6"),
            DUTCH.is("Afspraak {0} sluiten"),
            FRENCH.is("Fermer {0} rendez-vous"),
            RUSSIAN.is("\u0417\u0430\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0438\u0435\u043c {0}"),
            JAPANESE.is("\u4e88\u7d04 {0} \u3092\u7d42\u4e86"),
            ITALIAN.is("Chiudi appuntamento {0}")),

    /**
     * The US and UK idioms differ in spelling, Analyze versus Analyse, which shows that ENGLISH_UK
     * is a full idiom of its own rather than a copy of ENGLISH.
     */
    ANALYZE_INVOICE(ENGLISH.is("Analyze Invoice"),
            ENGLISH_UK.is("Analyse Invoice"),
            HEBREW.is("Analyze Invoice"),
            SPANISH.is("Analizar factura"),
            GERMAN.is("Rechnung auswerten"),
            CHINESE.is("\u5206\u6790\u53d1\u7968"),
            DUTCH.is("Factuur analyseren"),
            FRENCH.is("Analyser la facture"),
            RUSSIAN.is("\u0410\u043d\u0430\u043b\u0438\u0437 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u306e\u5206\u6790"),
            ITALIAN.is("Analizza fattura")),

    /**
     * A payment-type label with no slots. The key name and the English text both use the
     * abbreviation as written, while several other idioms spell the phrase out, so label widths
     * vary.
     */
    CC_PAYMENT(ENGLISH.is("CC Payment"),
            ENGLISH_UK.is("CC Payment"),
            HEBREW.is("CC Payment"),
            SPANISH.is("Pago con T. Cr\u00e9dito"),
            GERMAN.is("KK-Zahlung"),
            CHINESE.is("\u4fe1\u7528\u5361\u4ed8\u6b3e"),
            DUTCH.is("CC Betaling"),
            FRENCH.is("Paiement CC"),
            RUSSIAN.is("\u041e\u043f\u043b\u0430\u0442\u0430 \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u043e\u0438\u0306"),
            JAPANESE.is("\u30ab\u30fc\u30c8\u3099\u652f\u6255\u3044"),
            ITALIAN.is("Pagamento con carta di credito")),

    /**
     * A payment-type label with no slots. It pairs in meaning with PATIENT_CHARGE and
     * PAY_TO_PATIENT, but each is an independent key.
     */
    DOCTOR_PAYMENT(ENGLISH.is("Doctor Payment"),
            ENGLISH_UK.is("Doctor Payment"),
            HEBREW.is("\u05ea\u05e9\u05dc\u05d5\u05dd \u05dc\u05e8\u05d5\u05e4\u05d0"),
            SPANISH.is("Pago a Doctor"),
            GERMAN.is("Bezahlung des Arztes"),
            CHINESE.is("\u533b\u751f\u4ed8\u6b3e"),
            DUTCH.is("Betaling aan de arts"),
            FRENCH.is("Paiement du me\u0301decin"),
            RUSSIAN.is("\u041e\u043f\u043b\u0430\u0442\u0430 \u0432\u0440\u0430\u0447\u0430"),
            JAPANESE.is("\u533b\u5e2b\u3078\u306e\u652f\u6255\u3044"),
            ITALIAN.is("Pagamento del medico")),

    /**
     * A caption with no slots. Spanish uses title case, German and Dutch sentence case.
     */
    CREATE_RECORD(ENGLISH.is("Create Record"),
            ENGLISH_UK.is("Create Record"),
            HEBREW.is("\u05d9\u05e6\u05d9\u05e8\u05ea \u05e8\u05e9\u05d5\u05de\u05d4"),
            SPANISH.is("Crear Registro"),
            GERMAN.is("Eintrag erstellen"),
            CHINESE.is("\u521b\u5efa\u8bb0\u5f55"),
            DUTCH.is("Gegevens aanmaken"),
            FRENCH.is("Cre\u0301er un enregistrement"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c"),
            JAPANESE.is("\u8a18\u9332\u4f5c\u6210"),
            ITALIAN.is("Crea record")),

    /**
     * {0} is a count placed before the plural noun, which stays fixed. With {0} set to 3, English
     * yields "Linked to 3 invoices", and Chinese writes {0} with no spaces around it.
     */
    LINKED_INVOICES(ENGLISH.is("Linked to {0} invoices"),
            ENGLISH_UK.is("Linked to {0} invoices"),
            HEBREW.is("Linked to {0} invoices"),
            SPANISH.is("Vinculado a {0} facturas"),
            GERMAN.is("Verbunden mit {0} Rechnungen"),
            CHINESE.is("\u5173\u8054\u5230{0}\u5f20\u53d1\u7968"),
            DUTCH.is("Gekoppeld aan {0} facturen"),
            FRENCH.is("Associe\u0301 a\u0300 {0} factures"),
            RUSSIAN.is("\u041f\u0440\u0438\u0432\u044f\u0437\u0430\u043d\u0430 \u043a {0} \u0441\u0447\u0435\u0442\u0430\u043c"),
            JAPANESE.is("\u30ea\u30f3\u30af\u6e08\u307f\u8acb\u6c42\u66f8 {0} \u4ef6"),
            ITALIAN.is("Collegato a {0} fatture")),

    /**
     * A yes-or-no question with no slots. The Spanish idiom has a closing question mark only,
     * while other Spanish questions here also open with the inverted mark U+00BF.
     */
    CONFIRMATION_CLOSE_APP(ENGLISH.is("Save your changes and close the appointment?"),
            ENGLISH_UK.is("Save your changes and close the appointment?"),
            HEBREW.is("\u05e9\u05de\u05d5\u05e8 \u05e9\u05d9\u05e0\u05d5\u05d9\u05d9\u05dd \u05d5\u05e1\u05d2\u05d5\u05e8 \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8?"),
            SPANISH.is("Guardar los cambios y cerrar la cita?"),
            GERMAN.is("\u00c4nderungen speichern und Termin schlie\u00dfen?"),
            CHINESE.is("\u4fdd\u5b58\u60a8\u7684\u66f4\u6539\u5e76\u5173\u95ed\u9884\u7ea6\uff1f"),
            DUTCH.is("Uw wijzigingen opslaan en de afspraak sluiten?"),
            FRENCH.is("Enregistrer vos modifications et clo\u0302turer le rendez-vous ?"),
            RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0438 \u0437\u0430\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0438\u0435\u043c?"),
            JAPANESE.is("\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u3066\u4e88\u7d04\u30c1\u30b1\u30c3\u30c8\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi salvare le modifiche e chiudere l'appuntamento?")),

    /**
     * A confirmation question. Spanish opens with U+00BF, and French puts a space before its
     * question mark in line with French typography.
     */
    CONFIRMATION_CREDIT_CARD(ENGLISH.is("Update credit card?"),
            ENGLISH_UK.is("Update credit card?"),
            HEBREW.is("Update credit card?"),
            SPANISH.is("\u00bfActualizar la tarjeta de cr\u00e9dito?"),
            GERMAN.is("Kreditkarte aktualisieren?"),
            CHINESE.is("\u786e\u5b9a\u66f4\u65b0\u4fe1\u7528\u5361\u5417\uff1f"),
            DUTCH.is("Creditcard bijwerken?"),
            FRENCH.is("Mettre a\u0300 jour la carte de cre\u0301dit ?"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u0443\u044e \u043a\u0430\u0440\u0442\u0443?"),
            JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u3092\u66f4\u65b0\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi aggiornare la carta di credito?")),

    /**
     * A confirmation question with no slots. It uses the word customer in English, unlike the
     * patient wording of nearby keys.
     */
    CONFIRMATION_ASK_PATIENT_CARD(ENGLISH.is("Send to customer?"),
            ENGLISH_UK.is("Send to customer?"),
            HEBREW.is("Send to customer?"),
            SPANISH.is("\u00bfEnviar al cliente?"),
            GERMAN.is("Zum Kunden senden?"),
            CHINESE.is("\u786e\u5b9a\u53d1\u9001\u7ed9\u5ba2\u6237\u5417\uff1f"),
            DUTCH.is("Naar klant versturen?"),
            FRENCH.is("Envoyer au client ?"),
            RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043b\u0438\u0435\u043d\u0442\u0443?"),
            JAPANESE.is("\u304a\u5ba2\u69d8\u306b\u9001\u4fe1\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi inviare al cliente?")),

    /**
     * A confirmation question with no slots, paired by name with UPDATE_APPOINTMENT.
     */
    CONFIRMATION_UPDATE_APPOINTMENT(ENGLISH.is("Update appointment data?"),
            ENGLISH_UK.is("Update appointment data?"),
            HEBREW.is("Update appointment data?"),
            SPANISH.is("\u00bfActualizar los datos de la cita?"),
            GERMAN.is("Termindaten aktualisieren?"),
            CHINESE.is("\u786e\u5b9a\u66f4\u65b0\u9884\u7ea6\u6570\u636e\u5417\uff1f"),
            DUTCH.is("Gegevens afspraak bijwerken?"),
            FRENCH.is("Mettre a\u0300 jour les donne\u0301es de rendez-vous ?"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u043e \u043f\u0440\u0438\u0435\u043c\u0435?"),
            JAPANESE.is("\u4e88\u7d04\u30c6\u3099\u30fc\u30bf\u3092\u66f4\u65b0\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi aggiornare i dati dell'appuntamento?")),

    /**
     * {0} is an hour count. The text is split across two literals, and <br><br> starts a new
     * paragraph when rendered as HTML. With {0} set to 24, English starts "The appointment you are
     * about to cancel is more than 24 hours ahead." The bold term repeats the late-cancellation
     * label as literal text.
     */
    CONFIRMATION_LATE_CANCELLATION_MORE(ENGLISH.is("The appointment you are about to cancel is more than {0} hours ahead." +
                    "<br><br>Are you sure you want to cancel the appointment as <b>Late Cancelation</b> ?"),
            ENGLISH_UK.is("The appointment you are about to cancel is more than {0} hours ahead." +
                    "<br><br>Are you sure you want to cancel the appointment as a <b>Late Cancellation</b> ?"),
            HEBREW.is("\u05d4\u05ea\u05d5\u05e8 \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d4\u05d5\u05d0 \u05d9\u05d5\u05ea\u05e8 \u05de{0} \u05e9\u05e2\u05d5\u05ea \u05e7\u05d3\u05d9\u05de\u05d4." +
                    "<br><br>\u05d4\u05d0\u05dd \u05d0\u05ea\u05dd \u05d1\u05d8\u05d5\u05d7\u05d9\u05dd \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8  <b>\u05db\u05d1\u05d9\u05d8\u05d5\u05dc \u05de\u05d0\u05d5\u05d7\u05e8</b> ?"),
            SPANISH.is("La cita que vas a cancelar es dentro de ma\u0301s de {0} horas.<br><br>" +
                    "\u00bfSeguro que quieres cancelar la cita como <b>Cancelacio\u0301n fuera de plazo</b>?"),
            GERMAN.is("Der Termin, den Sie stornieren mo\u0308chten, soll in mehr als {0} Stunden stattfinden.<br><br>Mo\u0308chten Sie den Termin wirklich als <b>spa\u0308te Absage</b> einstufen und stornieren?"),
            CHINESE.is("\u8ddd\u79bb\u60a8\u5373\u5c06\u53d6\u6d88\u7684\u9884\u7ea6\u5f00\u59cb\u8fd8\u6709{0}\u5c0f\u65f6\u4ee5\u4e0a\u3002<br><br>" +
                    "\u60a8\u786e\u5b9a\u8981\u4ee5<b>\u903e\u671f\u53d6\u6d88</b>\u4e3a\u7531\u53d6\u6d88\u9884\u7ea6\u5417\uff1f"),
            DUTCH.is("De afspraak die u op het punt staat te annuleren, is meer dan {0} uur van tevoren.<br><br>" +
                    "Weet u zeker dat u de afspraak wilt annuleren als <b>Late annulering</b>?"),
            FRENCH.is("Le rendez-vous que vous e\u0302tes sur le point d\u2019annuler de\u0301bute dans plus de {0} heures.<br><br>" +
                    "E\u0302tes-vous su\u0302r(e) de vouloir annuler le rendez-vous en tant qu\u2019<b>\u00ab\u00a0Annulation tardive\u00a0\u00bb</b>\u00a0?"),
            RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c, \u043a\u043e\u0442\u043e\u0440\u044b\u0438\u0306 \u0432\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c, \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d \u0431\u043e\u043b\u0435\u0435 \u0447\u0435\u043c \u0447\u0435\u0440\u0435\u0437 {0} \u0447\u0430\u0441\u043e\u0432.<br><br>" +
                    "\u0412\u044b \u0442\u043e\u0447\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a <b>\u041f\u043e\u0437\u0434\u043d\u044f\u044f \u043e\u0442\u043c\u0435\u043d\u0430</b> ?"),
            JAPANESE.is("\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u4e88\u7d04\u307e\u3066\u3099 {0} \u6642\u9593\u4ee5\u4e0a\u3042\u308a\u307e\u3059\u3002<br><br>" +
                    "<b>\u671f\u9650\u4ee5\u964d\u306e\u30ad\u30e3\u30f3\u30bb\u30eb</b>\u3068\u3057\u3066\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("L'appuntamento che stai per annullare e\u0300 previsto tra piu\u0300 di {0} ore." +
                    "<br><br>Sei sicuro di voler annullare l'appuntamento come \"<b>Annullamento tardivo</b>\"?")),

    /**
     * The below-threshold counterpart of CONFIRMATION_LATE_CANCELLATION_MORE. {0} again takes the
     * hour count, so with 24 English reads "less than 24 hours ahead". The sentence ends by asking
     * how to cancel rather than asking for a yes or no, so the dialog around it needs choices, not
     * just confirm buttons.
     */
    CONFIRMATION_LATE_CANCELLATION_LESS(ENGLISH.is("The appointment you are about to cancel is less than {0} hours ahead, " +
                    "and suppose to be canceled as <b>Late Cancelation</b>.<br><br>How would you like to cancel the appointment ?"),
            ENGLISH_UK.is("The appointment you are about to cancel is less than {0} hours ahead, " +
                    "and should be cancelled as a <b>Late Cancellation</b>.<br><br>How would you like to cancel the appointment ?"),
            HEBREW.is("\u05d4\u05ea\u05d5\u05e8 \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d4\u05d5\u05d0 \u05e4\u05d7\u05d5\u05ea \u05de{0} \u05e9\u05e2\u05d5\u05ea, \u05d5\u05d0\u05de\u05d5\u05e8\u05d4 \u05dc\u05d4\u05ea\u05d1\u05d8\u05dc <b>\u05db\u05d1\u05d9\u05d8\u05d5\u05dc \u05de\u05d0\u05d5\u05d7\u05e8</b>.<br><br>\u05d0\u05d9\u05da \u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8?"),
            SPANISH.is("La cita que vas a cancelar es dentro de menos de {0} horas y se cancelara\u0301 como <b>Cancelacio\u0301n fuera de plazo</b>.<br><br>\u00bfCo\u0301mo quieres cancelar la cita?"),
            GERMAN.is("Der Termin, den Sie absagen mo\u0308chten, soll in weniger als {0} Stunden stattfinden und wird vermutlich als <b>spa\u0308te Absage</b> eingestuft.<br><br>Wie mo\u0308chten Sie den Termin absagen?"),
            CHINESE.is("\u8ddd\u79bb\u60a8\u5373\u5c06\u53d6\u6d88\u7684\u9884\u7ea6\u5f00\u59cb\u8fd8\u5269\u4e0d\u5230{0}\u5c0f\u65f6\uff0c\u5e94\u4ee5<b>\u903e\u671f\u53d6\u6d88</b>\u4e3a\u7531\u53d6\u6d88\u3002<br><br>\u60a8\u60f3\u4ee5\u4ec0\u4e48\u539f\u56e0\u53d6\u6d88\u9884\u7ea6\uff1f"),
            DUTCH.is("De afspraak die u op het punt staat te annuleren, is minder dan {0} uur van tevoren en zou moeten worden geannuleerd als <b>Late annulering</b>.<br><br>Hoe wilt u de afspraak annuleren?"),
            FRENCH.is("Le rendez-vous que vous e\u0302tes sur le point d\u2019annuler a lieu dans moins de {0} heures et sera conside\u0301re\u0301 comme une <b>\u00ab\u00a0Annulation tardive\u00a0\u00bb</b>.<br><br>Comment " +
                    "souhaitez-vous annuler le rendez-vous\u00a0?"),
            RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c, \u043a\u043e\u0442\u043e\u0440\u044b\u0438\u0306 \u0432\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c, \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d \u043c\u0435\u043d\u0435\u0435 \u0447\u0435\u043c \u0447\u0435\u0440\u0435\u0437 {0} \u0447\u0430\u0441\u043e\u0432 \u0438 \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043e\u0442\u043c\u0435\u043d\u0435\u043d \u043a\u0430\u043a <b>\u041f\u043e\u0437\u0434\u043d\u044f\u044f \u043e\u0442\u043c\u0435\u043d\u0430</b>.<br><br>\u041a\u0430\u043a \u0431\u044b \u0432\u044b \u0445\u043e\u0442\u0435\u043b\u0438 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0435\u043c?"),
            JAPANESE.is("\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u4e88\u7d04\u307e\u3066\u3099 {0} \u6642\u9593\u672a\u6e80\u306e\u305f\u3081\u3001<b>\u671f\u9650\u4ee5\u964d\u306e\u30ad\u30e3\u30f3\u30bb\u30eb</b>\u3068\u3057\u3066\u30ad\u30e3\u30f3\u30bb\u30eb\u3059\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059\u3002<br><br>\u3068\u3099\u306e\u3088\u3046\u306b\u4e88\u7d04\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("L'appuntamento che stai per annullare e\u0300 previsto tra" +
                    " meno di {0} ore e dovrebbe essere annullato come \"<b>Annullamento tardivo</b>\".<br><br>Come desideri annullare l'appuntamento?")),

    /**
     * Holds no placeholders. The first sentence sits in an underlined span whose inline style sets
     * a background colour through a CSS hex value, so the highlight shows only where HTML and
     * inline styles are rendered. The attribute quotes are \" escapes inside the Java literal.
     */
    CONFIRMATION_NO_SHOW_DATE_NOT_DUE(ENGLISH.is("<u><span style=\"background: #FFF9CB\" >The date of the appointment you are about to cancel did not yet due." +
                    "</u></span><br><br>Are you sure you want to cancel the appointment as <b>No Show</b> ?"),
            ENGLISH_UK.is("<u><span style=\"background: #FFF9CB\" >The date of the appointment you are about to cancel did not yet due." +
                    "</u></span><br><br>Are you sure you want to cancel the appointment as <b>No Show</b> ?"),
            HEBREW.is("<u><span style=\"background: #FFF9CB\" >\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05ea\u05d5\u05e8 \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05e2\u05d3\u05d9\u05d9\u05df \u05dc\u05d0 \u05d7\u05dc\u05e3" +
                    "</u></span><br><br>\u05d4\u05d0\u05dd \u05d0\u05ea\u05dd \u05d1\u05d8\u05d5\u05d7\u05d9\u05dd \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8 \u05de\u05d4\u05e1\u05d9\u05d1\u05d4 <b>\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05dc\u05d0 \u05d4\u05d5\u05e4\u05d9\u05e2</b> ?"),
            SPANISH.is("<u><span style=\"background: #FFF9CB\" >La fecha de la consulta que est\u00e1s por cancelar a\u00fan no vence.</u></span>" +
                    "<br><br>\u00bfEst\u00e1s seguro de querer cancelar la consulta como <b>No Atendida</b>?"),
            GERMAN.is("<u><span style=\"background: #FFF9CB\u201c >Das Datum des Termins, den Sie stornieren mo\u0308chten, ist noch nicht fa\u0308llig.</U></span>" +
                    "<br><br>Mo\u0308chten Sie den Termin wirklich als <b>Nicht erschienen</b> stornieren?"),
            CHINESE.is("<u><span style=\"background: #FFF9CB\" >\u60a8\u5373\u5c06\u53d6\u6d88\u7684\u9884\u7ea6\u65e5\u671f\u8fd8\u672a\u5230\u3002</u></span>" +
                    "<br><br>\u60a8\u786e\u5b9a\u8981\u4ee5<b>\u9884\u7ea6\u672a\u5230</b>\u4e3a\u7531\u53d6\u6d88\u9884\u7ea6\u5417\uff1f"),
            DUTCH.is("<u><span style=\"background: #FFF9CB\" >U staat op het punt om een afspraak met een datum in de toekomst te annuleren.</u></span>" +
                    "<br><br>Weet u zeker dat u de afspraak als <b>niet verschenen</b> wilt annuleren?"),
            FRENCH.is("<u><span style=\"background: #FFF9CB\" >La date du rendez-vous que vous e\u0302tes sur le point d'annuler n'est pas encore passe\u0301e.</u></span>" +
                    "<br><br>Voulez-vous vraiment annuler le rendez-vous comme <b>Absence</b> ?"),
            RUSSIAN.is("<u><span style=\"background: #FFF9CB\" >\u0414\u0430\u0442\u0430 \u043f\u0440\u0438\u0435\u043c\u0430, \u043a\u043e\u0442\u043e\u0440\u044b\u0438\u0306 \u0432\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c, \u0435\u0449\u0435 \u043d\u0435 \u043d\u0430\u0441\u0442\u0443\u043f\u0438\u043b\u0430.</u></span>" +
                    "<br><br>\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a <b>\u041d\u0435\u044f\u0432\u043a\u0430</b> ?"),
            JAPANESE.is("<u><span style=\"background: #FFF9CB\" >\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u4e88\u7d04\u306e\u65e5\u4ed8\u306f\u307e\u305f\u3099\u904e\u304d\u3099\u3066\u3044\u307e\u305b\u3093\u3002</u></span>" +
                    "<br><br><b>\u6765\u9662\u306a\u3057</b>\u3068\u3057\u3066\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("<u><span style=\"background: #FFF9CB\" >La data dell'appuntamento che stai per annullare" +
                    " non e\u0300 ancora scaduta.</u></span>" +
                    "<br><br>Sei sicuro di voler annullare l'appuntamento come \"<b>Non si e\u0300 presentato</b>\"?")),

    /**
     * {0} is a cancellation option shown at the end of the question, while the two suggested
     * options appear in bold as fixed text. Each idiom joins up to four literals with +, and the
     * compiler merges them into one constant string. With {0} set to X, English ends "Are you sure
     * you want to cancel the appointment as X ?".
     */
    CONFIRMATION_APPOINTMENT_PASSED(ENGLISH.is("The appointment you are about to cancel has already passed, " +
                    "please consider to cancel the appointment as <b>Late Cancelation</b> or <b>No Show</b>." +
                    "<br><br>Are you sure you want to cancel the appointment as {0} ?"),
            ENGLISH_UK.is("The appointment you are about to cancel has already passed. " +
                    "Please consider cancelling the appointment as a <b>Late Cancellation</b> or <b>No Show</b>." +
                    "<br><br>Are you sure you want to cancel the appointment as {0}?"),
            HEBREW.is("\u05d6\u05de\u05df \u05d4\u05ea\u05d5\u05e8 \u05d0\u05d5\u05ea\u05d5 \u05d0\u05ea\u05dd \u05de\u05d1\u05d8\u05dc\u05d9\u05dd \u05d7\u05dc\u05e3, \u05d9\u05e9 \u05dc\u05e9\u05e7\u05d5\u05dc \u05dc\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8 \u05de\u05d4\u05e1\u05d9\u05d1\u05d5\u05ea" +
                    "  <b>\u05d1\u05d9\u05d8\u05d5\u05dc \u05de\u05d0\u05d5\u05d7\u05e8</b> \u05d0\u05d5 <b>\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05dc\u05d0 \u05d4\u05d5\u05e4\u05d9\u05e2</b>." +
                    "<br><br>\u05d1\u05d0\u05dd \u05d0\u05ea\u05dd \u05d1\u05d8\u05d5\u05d7\u05d9\u05dd \u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05db\u05dd \u05dc\u05d1\u05d8\u05dc \u05d0\u05ea \u05d4\u05ea\u05d5\u05e8 \u05db{0} ?"),
            SPANISH.is("La cita que vas a cancelar ya ha pasado. " +
                    "Puedes cancelar la cita como <b>Cancelacio\u0301n fuera de plazo</b> o <b>No presentado</b>." +
                    "<br><br>\u00bfSeguro que quieres cancelar la cita como {0}?"),
            GERMAN.is("Der Termin, den Sie absagen mo\u0308chten, ist bereits verstrichen. " +
                    "Bitte erwa\u0308gen Sie, den Termin als <b>verspa\u0308tete Absage</b> oder <b>Nichterscheinen</b> " +
                    "einzustufen und zu stornieren. " +
                    "<br><br>Mo\u0308chten Sie den Termin tatsa\u0308chlich als {0} einstufen und stornieren?"),
            CHINESE.is("\u60a8\u5373\u5c06\u53d6\u6d88\u7684\u9884\u7ea6\u5df2\u8fc7\u671f\uff0c\u8bf7\u8003\u8651\u4ee5 <b>\u903e\u671f\u53d6\u6d88</b>\u6216<b>\u9884\u7ea6\u672a\u5230</b>\u4e3a\u7531\u53d6\u6d88\u9884\u7ea6\u3002" +
                    "<br><br>\u60a8\u786e\u5b9a\u8981\u4ee5{0}\u4e3a\u7531\u53d6\u6d88\u9884\u7ea6\u5417\uff1f"),
            DUTCH.is("De afspraak die u op het punt staat te annuleren, is al verstreken. " +
                    "Overweeg om de afspraak te annuleren als <b>Late annulering</b> of <b>No Show</b>." +
                    "<br><br>Weet u zeker dat u de afspraak als {0} wilt annuleren?"),
            FRENCH.is("La date du rendez-vous que vous e\u0302tes sur le point d\u2019annuler est de\u0301ja\u0300 passe\u0301e. " +
                    "Veuillez proce\u0301der a\u0300 l\u2019annulation en tant qu\u2019 <b>\u00ab\u00a0Annulation tardive\u00a0\u00bb</b> ou" +
                    "<b>\u00ab\u00a0Absence\u00a0\u00bb</b>." +
                    "<br><br>E\u0302tes-vous su\u0302r(e) de vouloir annuler le rendez-vous {0}?"),
            RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c, \u043a\u043e\u0442\u043e\u0440\u044b\u0438\u0306 \u0432\u044b \u0441\u043e\u0431\u0438\u0440\u0430\u0435\u0442\u0435\u0441\u044c \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c, \u0443\u0436\u0435 \u043f\u0440\u043e\u0448\u0435\u043b. " +
                    "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0432\u0430\u0440\u0438\u0430\u043d\u0442 \u043e\u0442\u043c\u0435\u043d\u044b \u043f\u0440\u0438\u0435\u043c\u0430 \u043a\u0430\u043a <b>\u041f\u043e\u0437\u0434\u043d\u044f\u044f \u043e\u0442\u043c\u0435\u043d\u0430</b> \u0438\u043b\u0438 <b>\u041d\u0435\u044f\u0432\u043a\u0430</b>." +
                    "<br><br>\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a {0}?"),
            JAPANESE.is("\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u4e88\u7d04\u306e\u65e5\u4ed8\u306f\u3059\u3066\u3099\u306b\u904e\u304d\u3099\u3066\u3044\u308b\u305f\u3081\u3001<b>\u671f\u9650\u4ee5\u964d\u306e\u30ad\u30e3\u30f3\u30bb\u30eb</b>"
                    + "\u307e\u305f\u306f<b>\u6765\u9662\u306a\u3057</b>\u3068\u3057\u3066\u30ad\u30e3\u30f3\u30bb\u30eb\u3059\u308b\u3088\u3046\u306b\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002" +
                    "<br><br>\u3053\u306e\u4e88\u7d04\u3092 {0} \u3068\u3057\u3066\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("L'appuntamento che stai per annullare e\u0300 gia\u0300 passato; prendi in considerazione l'idea di annullare l'appuntamento come \"<b>Annullamento tardivo</b>\" o \"<b>Non si e\u0300 presentato</b>\".<br><br>Sei sicuro di voler annullare l'appuntamento come {0}?")),

    /**
     * The question form of EXTEND_TIME, with no slots. The Spanish idiom has a closing question
     * mark only.
     */
    CONFIRMATION_EXTEND_TIME(ENGLISH.is("Extend time?"),
            ENGLISH_UK.is("Extend time?"),
            HEBREW.is("\u05d4\u05d0\u05e8\u05db\u05ea \u05d4\u05d6\u05de\u05df?"),
            SPANISH.is("Extender el tiempo?"),
            GERMAN.is("Zeit verl\u00e4ngern?"),
            CHINESE.is("\u5ef6\u957f\u65f6\u95f4\uff1f"),
            DUTCH.is("Tijd verlengen?"),
            FRENCH.is("Prolonger le de\u0301lai ?"),
            RUSSIAN.is("\u041f\u0440\u043e\u0434\u043b\u0438\u0442\u044c \u0432\u0440\u0435\u043c\u044f?"),
            JAPANESE.is("\u671f\u9593\u3092\u5ef6\u9577\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi estendere il tempo?")),

    /**
     * A section heading with no slots or markup.
     */
    ATTACHMENTS(ENGLISH.is("Attachments"),
            ENGLISH_UK.is("Attachments"),
            HEBREW.is("\u05e7\u05d1\u05e6\u05d9\u05dd \u05de\u05e6\u05d5\u05e8\u05e4\u05d9\u05dd"),
            SPANISH.is("Adjuntos"),
            GERMAN.is("Anh\u00e4nge"),
            CHINESE.is("\u9644\u4ef6"),
            DUTCH.is("Bijlagen"),
            FRENCH.is("Pie\u0300ces jointes"),
            RUSSIAN.is("\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u6dfb\u4ed8\u6587\u66f8"),
            ITALIAN.is("Allegati")),

    /**
     * An action caption with no slots. In Spanish and French it is phrased as a noun, not a verb.
     */
    CHARGE_EXTRA(ENGLISH.is("Charge extra"),
            ENGLISH_UK.is("Charge extra"),
            HEBREW.is("\u05d7\u05d9\u05d9\u05d1 \u05d1\u05e0\u05d5\u05e1\u05e3"),
            SPANISH.is("Cargos extra"),
            GERMAN.is("Zus\u00e4tzlich berechnen"),
            CHINESE.is("\u9644\u52a0\u6536\u8d39"),
            DUTCH.is("Extra kosten in rekening brengen"),
            FRENCH.is("Frais supple\u0301mentaires"),
            RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0443\u044e \u043f\u043b\u0430\u0442\u0443"),
            JAPANESE.is("\u8ffd\u52a0\u6599\u91d1\u306e\u8acb\u6c42"),
            ITALIAN.is("Addebita costi extra")),

    /**
     * An action caption. PROCESSING_WAS_EXTENDED holds the sentence that reports the new end point
     * after an extension.
     */
    EXTEND_PROCESSING(ENGLISH.is("Extend Processing"),
            ENGLISH_UK.is("Extend Processing"),
            HEBREW.is("\u05d4\u05e8\u05d7\u05d1\u05ea \u05d6\u05de\u05df \u05d8\u05d9\u05e4\u05d5\u05dc"),
            SPANISH.is("Extender procesamiento"),
            GERMAN.is("Bearbeitung verl\u00e4ngern"),
            CHINESE.is("\u5ef6\u957f\u5904\u7406\u65f6\u95f4"),
            DUTCH.is("Verwerking verlengen"),
            FRENCH.is("Prolonger le temps de traitement"),
            RUSSIAN.is("\u041f\u0440\u043e\u0434\u043b\u0438\u0442\u044c \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0443"),
            JAPANESE.is("\u51e6\u7406\u306e\u5ef6\u9577"),
            ITALIAN.is("Estendi elaborazione")),

    /**
     * An action caption with no slots. REVERTED is a separate short marker text that is placed in
     * parentheses.
     */
    REVERT_STATUS(ENGLISH.is("Revert to Status"),
            ENGLISH_UK.is("Revert to Status"),
            HEBREW.is("\u05d4\u05d7\u05d6\u05e8 \u05dc\u05e1\u05d8\u05d8\u05d5\u05e1"),
            SPANISH.is("Revertir a estatus"),
            GERMAN.is("R\u00fcckg\u00e4ngig machen zum Status"),
            CHINESE.is("\u6062\u590d\u5230\u72b6\u6001"),
            DUTCH.is("Terugkeren naar status"),
            FRENCH.is("Revenir au statut"),
            RUSSIAN.is("\u0412\u0435\u0440\u043d\u0443\u0442\u044c \u0441\u0442\u0430\u0442\u0443\u0441"),
            JAPANESE.is("\u30b9\u30c6\u30fc\u30bf\u30b9\u3092\u6b21\u306b\u623b\u3059"),
            ITALIAN.is("Ripristina stato")),

    /**
     * A filter choice. Most Latin-script idioms write it in capitals, so case-sensitive matching
     * against displayed filter names has to use this exact casing.
     */
    FILTER_ALL(ENGLISH.is("ALL"),
            ENGLISH_UK.is("ALL"),
            HEBREW.is("\u05d4\u05db\u05dc"),
            SPANISH.is("TODOS"),
            GERMAN.is("ALLE"),
            CHINESE.is("\u5168\u90e8"),
            DUTCH.is("ALLE"),
            FRENCH.is("TOUT"),
            RUSSIAN.is("\u0412\u0421\u0415"),
            JAPANESE.is("\u3059\u3078\u3099\u3066"),
            ITALIAN.is("TUTTO")),

    /**
     * A filter choice with no slots. It sits with FILTER_PROFILES, FILTER_AGGREGATORS and
     * FILTER_ALL as one group of filter texts.
     */
    FILTER_PATIENTS(ENGLISH.is("Patients"),
            ENGLISH_UK.is("Patients"),
            HEBREW.is("\u05e4\u05e6\u05d9\u05d9\u05e0\u05d8\u05d9\u05dd"),
            SPANISH.is("Pacientes"),
            GERMAN.is("Patienten"),
            CHINESE.is("\u60a3\u8005"),
            DUTCH.is("Patie\u0308nten"),
            FRENCH.is("Patients"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442\u044b"),
            JAPANESE.is("\u60a3\u8005"),
            ITALIAN.is("Pazienti")),

    /**
     * A filter choice with no slots.
     */
    FILTER_PROFILES(ENGLISH.is("Profiles"),
            ENGLISH_UK.is("Profiles"),
            HEBREW.is("\u05e4\u05e8\u05d5\u05e4\u05d9\u05dc\u05d9\u05dd"),
            SPANISH.is("Perfiles"),
            GERMAN.is("Profile"),
            CHINESE.is("\u6863\u6848"),
            DUTCH.is("Profielen"),
            FRENCH.is("Profils"),
            RUSSIAN.is("\u041f\u0440\u043e\u0444\u0438\u043b\u0438"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb"),
            ITALIAN.is("Profili")),

    /**
     * One of two insurance-type labels, paired with INSURANCE_INSURED, with no slots.
     */
    INSURANCE_REGULAR(ENGLISH.is("Regular"),
            ENGLISH_UK.is("Regular"),
            HEBREW.is("\u05e8\u05d2\u05d9\u05dc"),
            SPANISH.is("Regular"),
            GERMAN.is("Regul\u00e4r"),
            CHINESE.is("\u5e38\u89c4"),
            DUTCH.is("Standaard"),
            FRENCH.is("Standard"),
            RUSSIAN.is("\u041e\u0431\u044b\u0447\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u901a\u5e38"),
            ITALIAN.is("Normale")),

    /**
     * The second insurance-type label, alongside INSURANCE_REGULAR. French spells its accent with
     * combining U+0301.
     */
    INSURANCE_INSURED(ENGLISH.is("Insured"),
            ENGLISH_UK.is("Insured"),
            HEBREW.is("\u05de\u05d1\u05d5\u05d8\u05d7"),
            SPANISH.is("Asegurado"),
            GERMAN.is("Versichert"),
            CHINESE.is("\u6295\u4fdd\u4eba"),
            DUTCH.is("Verzekerd"),
            FRENCH.is("Assure\u0301"),
            RUSSIAN.is("\u0417\u0430\u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u4fdd\u967a\u3042\u308a"),
            ITALIAN.is("Assicurato")),

    /**
     * A filter choice. The German idiom uses a different concept word from the English one, so a
     * German search for the English term finds nothing.
     */
    FILTER_AGGREGATORS(ENGLISH.is("Aggregators"),
            ENGLISH_UK.is("Aggregators"),
            HEBREW.is("\u05d0\u05d2\u05e8\u05d2\u05d8\u05d5\u05e8\u05d9\u05dd"),
            SPANISH.is("Agrupadores"),
            GERMAN.is("\u00c4rztegruppen"),
            CHINESE.is("\u8054\u5408\u8bca\u6240"),
            DUTCH.is("Aggregators"),
            FRENCH.is("Agre\u0301gateurs"),
            RUSSIAN.is("\u0410\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u044b"),
            JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc"),
            ITALIAN.is("Aggregatori")),

    /**
     * An invoice-state label, one of three with INVOICE_IS_EXPECTED and INVOICE_IS_INVALID. The
     * French idiom writes the cedilla as a combining U+0327 after c.
     */
    INVOICE_RECEIVED(ENGLISH.is("Invoice Received"),
            ENGLISH_UK.is("Invoice Received"),
            HEBREW.is("\u05d4\u05ea\u05e7\u05d1\u05dc\u05d4 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea"),
            SPANISH.is("Factura Recibida"),
            GERMAN.is("Rechnung erhalten"),
            CHINESE.is("\u53d1\u7968\u5df2\u6536\u5230"),
            DUTCH.is("Factuur ontvangen"),
            FRENCH.is("Facture rec\u0327ue"),
            RUSSIAN.is("\u0421\u0447\u0435\u0442 \u043f\u043e\u043b\u0443\u0447\u0435\u043d"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u53d7\u9818\u6e08\u307f"),
            ITALIAN.is("Fattura ricevuta")),

    /**
     * An invoice-state label. Despite the key name, the English text states that no invoice exists
     * yet; go by the text when placing it.
     */
    INVOICE_IS_EXPECTED(ENGLISH.is("No invoice yet"),
            ENGLISH_UK.is("No invoice yet"),
            HEBREW.is("\u05e2\u05d3\u05d9\u05d9\u05df \u05d0\u05d9\u05df \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea"),
            SPANISH.is("A\u00fan sin factura"),
            GERMAN.is("Noch keine Rechnung"),
            CHINESE.is("\u6682\u65e0\u53d1\u7968"),
            DUTCH.is("Nog geen factuur"),
            FRENCH.is("Pas encore de facture"),
            RUSSIAN.is("\u0421\u0447\u0435\u0442 \u0435\u0449\u0435 \u043d\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u5f85\u3061"),
            ITALIAN.is("Ancora nessuna fattura")),

    /**
     * An invoice-state label. It has no slots, unlike NOTE_DOCTOR_INVOICE_ABORTED, which adds a
     * trailing {3}.
     */
    INVOICE_IS_INVALID(ENGLISH.is("Invoice is Invalid"),
            ENGLISH_UK.is("Invoice is Invalid"),
            HEBREW.is("\u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea \u05dc\u05d0 \u05ea\u05e7\u05d9\u05e0\u05d4"),
            SPANISH.is("Factura inv\u00e1lida"),
            GERMAN.is("Rechnung ist ung\u00fcltig"),
            CHINESE.is("\u53d1\u7968\u65e0\u6548"),
            DUTCH.is("Factuur is ongeldig"),
            FRENCH.is("La facture est invalide"),
            RUSSIAN.is("\u0421\u0447\u0435\u0442 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u7121\u52b9"),
            ITALIAN.is("La fattura non e\u0300 valida")),

    /**
     * A payment-state label, paired with PAYMENT_SHOULD_BE_SENT, with no slots.
     */
    PAYMENT_WAS_SENT(ENGLISH.is("Payment was sent"),
            ENGLISH_UK.is("Payment was sent"),
            HEBREW.is("\u05d4\u05ea\u05e9\u05dc\u05d5\u05dd \u05e0\u05e9\u05dc\u05d7"),
            SPANISH.is("Pago fue enviado"),
            GERMAN.is("Zahlung wurde gesandt"),
            CHINESE.is("\u4ed8\u6b3e\u5df2\u53d1\u9001"),
            DUTCH.is("Betaling is verzonden"),
            FRENCH.is("Le paiement a e\u0301te\u0301 envoye\u0301"),
            RUSSIAN.is("\u041f\u043b\u0430\u0442\u0435\u0436 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d"),
            JAPANESE.is("\u652f\u6255\u3044\u6e08\u307f"),
            ITALIAN.is("Il pagamento e\u0300 stato inviato")),

    /**
     * A payment-state label. English capitalises "Sent" but not "be"; keep this casing if other
     * code compares against it.
     */
    PAYMENT_SHOULD_BE_SENT(ENGLISH.is("Payment should be Sent"),
            ENGLISH_UK.is("Payment should be Sent"),
            HEBREW.is("\u05d9\u05e9 \u05dc\u05e9\u05dc\u05d5\u05d7 \u05d0\u05ea \u05d4\u05ea\u05e9\u05dc\u05d5\u05dd"),
            SPANISH.is("Se debe enviar pago"),
            GERMAN.is("Zahlung sollte gesendet werden"),
            CHINESE.is("\u5e94\u53d1\u9001\u4ed8\u6b3e"),
            DUTCH.is("Betaling dient te worden verzonden"),
            FRENCH.is("Le paiement doit e\u0302tre envoye\u0301"),
            RUSSIAN.is("\u041f\u043b\u0430\u0442\u0435\u0436 \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d"),
            JAPANESE.is("\u8981\u652f\u6255"),
            ITALIAN.is("Il pagamento deve essere inviato")),

    /**
     * An action caption with no slots for stopping a payment.
     */
    ABORT_PAYMENT(ENGLISH.is("Abort Payment"),
            ENGLISH_UK.is("Abort Payment"),
            HEBREW.is("\u05d1\u05d8\u05dc \u05ea\u05e9\u05dc\u05d5\u05dd"),
            SPANISH.is("Abortar pago"),
            GERMAN.is("Zahlung abbrechen"),
            CHINESE.is("\u4e2d\u6b62\u4ed8\u6b3e"),
            DUTCH.is("Betaling afbreken"),
            FRENCH.is("Annuler le paiement"),
            RUSSIAN.is("\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436"),
            JAPANESE.is("\u652f\u6255\u4e2d\u6b62"),
            ITALIAN.is("Annulla pagamento")),

    /**
     * A section heading. PROFILE_MONETARY_SUMMARY is the profile-level variant and a separate key.
     */
    MONETARY_SUMMARY(ENGLISH.is("Monetary Summary"),
            ENGLISH_UK.is("Monetary Summary"),
            HEBREW.is("\u05e1\u05d9\u05db\u05d5\u05dd \u05db\u05e1\u05e4\u05d9"),
            SPANISH.is("Resumen monetario"),
            GERMAN.is("Finanzieller \u00dcberblick"),
            CHINESE.is("\u8d27\u5e01\u6458\u8981"),
            DUTCH.is("Kostenoverzicht"),
            FRENCH.is("Re\u0301capitulatif mone\u0301taire"),
            RUSSIAN.is("\u0424\u0438\u043d\u0430\u043d\u0441\u043e\u0432\u044b\u0438\u0306 \u043e\u0442\u0447\u0435\u0442"),
            JAPANESE.is("\u652f\u6255\u3044\u8a2d\u5b9a\u306e\u6982\u8981"),
            ITALIAN.is("Riepilogo monetario")),

    /**
     * A profile-level summary heading with no slots.
     */
    PROFILE_MONETARY_SUMMARY(ENGLISH.is("Profile Monetary Summary"),
            ENGLISH_UK.is("Profile Monetary Summary"),
            HEBREW.is("\u05e1\u05d9\u05db\u05d5\u05dd \u05db\u05e1\u05e4\u05d9 \u05dc\u05e4\u05e8\u05d5\u05e4\u05d9\u05dc"),
            SPANISH.is("Perfil resumen monetario"),
            GERMAN.is("Finanz\u00fcberblick profilieren"),
            CHINESE.is("\u6863\u6848\u8d27\u5e01\u6458\u8981"),
            DUTCH.is("Overzicht van kosten voor profiel"),
            FRENCH.is("Re\u0301capitulatif mone\u0301taire du profil"),
            RUSSIAN.is("\u0424\u0438\u043d\u0430\u043d\u0441\u043e\u0432\u044b\u0438\u0306 \u043e\u0442\u0447\u0435\u0442 \u043f\u0440\u043e\u0444\u0438\u043b\u044f"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u652f\u6255\u8a2d\u5b9a\u306e\u6982\u8981"),
            ITALIAN.is("Riepilogo monetario del profilo")),

    /**
     * In English, {0} is the subject, {1} the rating, {2} the author, {3} when, {4} the status and
     * {5} the review text. {0}, {2} and {4} are bold. With arguments A to F, English yields "The
     * review for <b>A</b> was created with a rating of B - by <b>C</b> on D with <b>E</b> status.
     * Review: F".
     */
    PROFILE_REVIEW_ITEM_MESSAGE(ENGLISH.is("The review for <b>{0}</b> was created with a rating of {1} - by <b>{2}</b> on {3} with <b>{4}</b> status. Review: {5}"),
            ENGLISH_UK.is("The review for <b>{0}</b> was created with a rating of {1} - by <b>{2}</b> on {3} with <b>Reject</b> status. Review: {4}"),
            HEBREW.is("The review for <b>{0}</b> was created with a rating of {1} - by <b>{2}</b> on {3} with <b>{4}</b> status. Review: {5}"),
            SPANISH.is("La resen\u0303a de <b>{0}</b> se creo\u0301 con una valoracio\u0301n de {1} por <b>{2}</b> el {3} con el estado de <b>{4}</b>. Resen\u0303a: {5}"),
            GERMAN.is("Die Beurteilung fu\u0308r <b>{0}</b> wurde erstellt mit einer Bewertung von <b>{1}</b> \u2013 durch <b>{2}</b> am {3} mit <b>Ablehnen</b>-Status. Beurteilung: {4}"),
            CHINESE.is("<b>{0}</b>\u8bc4\u4ef7\u7531<b>{2}</b>\u4e8e{3}\u521b\u5efa\uff0c\u8bc4\u5206\u4e3a{1}\uff0c\u72b6\u6001\u4e3a<b>{4}</b>\u3002\u8bc4\u4ef7\uff1a{5}"),
            DUTCH.is("De recensie voor <b>{0}</b> is gemaakt met een beoordeling van {1} - door <b>{2}</b> op {3} met status <b>Verworpen</b>. Recensie: {4}"),
            FRENCH.is("L\u2019avis pour <b>{0}</b> a e\u0301te\u0301 cre\u0301e\u0301 avec une note de <b>{1}</b> \u2013 par <b>{2}</b> le {3}, avec le statut <b>Rejeter</b>. Avis\u00a0: {4}"),
            RUSSIAN.is("The review for <b>{0}</b> was created with a rating of {1} - by <b>{2}</b> on {3} with <b>Reject</b> status. Review: {4}"),
            JAPANESE.is("<b>{0}</b> \u306b\u5bfe\u3059\u308b\u8a55\u4fa1 {1} \u306e\u30ec\u30d2\u3099\u30e5\u30fc\u304b\u3099\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f - \u4f5c\u6210\u8005: <b>{2}</b>\u3001\u4f5c\u6210\u65e5: {3}\u3001\u30b9\u30c6\u30fc\u30bf\u30b9: <b>{4}</b> \u30ec\u30d2\u3099\u30e5\u30fc: {5}"),
            ITALIAN.is("La recensione per <b>{0}</b> e\u0300 stata creata con una valutazione di {1} da <b>{2}</b> il {3} con stato <b>{4}</b>. Recensione: {5}")),

    /**
     * The unrated variant of PROFILE_REVIEW_ITEM_MESSAGE, with five slots: {0} the subject, {1}
     * the author, {2} when, {3} the status and {4} the review. Because the rating slot is dropped,
     * the author moves from {2} to {1}, so callers cannot reuse the rated argument list unchanged.
     * The Russian idiom opens with {2}.
     */
    PROFILE_REVIEW_ITEM_MESSAGE_WITHOUT_RATE(ENGLISH.is("The review for <b>{0}</b> was created without a rating - by <b>{1}</b> on {2} with <b>{3}</b> status. Review: {4}"),
            ENGLISH_UK.is("The review for <b>{0}</b> was created without a rating - by <b>{1}</b> on {2} with <b>{3}</b> status. Review: {4}"),
            HEBREW.is("The review for <b>{0}</b> was created without a rating - by <b>{1}</b> on {2} with <b>{3}</b> status. Review: {4}"),
            SPANISH.is("La resen\u0303a de <b>{0}</b> se creo\u0301 sin valoracio\u0301n por <b>{1}</b> el {2} con el estado de <b>{3}</b>. Resen\u0303a: {4}"),
            GERMAN.is("Die U\u0308berpru\u0308fung von <b>{0}</b> wurde ohne Bewertung erstellt \u2014 von <b>{1}</b> am {2} mit dem Status <b>{3}</b>. U\u0308berpru\u0308fung: {4}"),
            CHINESE.is("<b>{0}</b>\u8bc4\u4ef7\u7531<b>{1}</b>\u4e8e{2}\u521b\u5efa\uff0c\u65e0\u8bc4\u5206\uff0c\u72b6\u6001\u4e3a<b>{3}</b>\u3002\u8bc4\u4ef7\uff1a{4}"),
            DUTCH.is("De recensie voor <b>{0}</b> is zonder beoordeling geschreven - door <b>{1}</b> op {2} met <b>{3}</b>-status. Recensie: {4}"),
            FRENCH.is("L\u2019avis pour <b>{0}</b> a e\u0301te\u0301 cre\u0301e\u0301 sans e\u0301valuation, par <b>{1}</b> sur {2} avec le statut <b>{3}</b> . Avis\u00a0: {4}"),
            RUSSIAN.is("{2} <b>{1}</b> \u0441\u043e \u0441\u0442\u0430\u0442\u0443\u0441\u043e\u043c <b>{3}</b> \u043e\u0441\u0442\u0430\u0432\u0438\u043b \u043e\u0442\u0437\u044b\u0432 \u043e <b>{0}</b> \u0431\u0435\u0437 \u043e\u0446\u0435\u043d\u043a\u0438. \u041e\u0442\u0437\u044b\u0432: {4}"),
            JAPANESE.is("<b>{0}</b> \u306b\u5bfe\u3059\u308b\u8a55\u4fa1\u306a\u3057\u306e\u30ec\u30d2\u3099\u30e5\u30fc\u304b\u3099\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f - \u4f5c\u6210\u8005: <b>{1}</b>\u3001\u65e5\u4ed8: {2}\u3001\u30b9\u30c6\u30fc\u30bf\u30b9: <b>{3}</b>\u3002\u30ec\u30d2\u3099\u30e5\u30fc: {4}"),
            ITALIAN.is("La recensione per <b>{0}</b> e\u0300 stata creata senza valutazione - da <b>{1}</b> il {2} con stato <b>{3}</b>. Recensione: {4}")),

    /**
     * A caption with no slots. English abbreviates the noun with a trailing period, while the
     * other Latin-script idioms spell it out.
     */
    COPY_FROM_APPOINTMENT(ENGLISH.is("Copy from Appt."),
            ENGLISH_UK.is("Copy from Appt."),
            HEBREW.is("\u05d4\u05e2\u05ea\u05e7 \u05de\u05ea\u05d5\u05e8 \u05d0\u05d7\u05e8"),
            SPANISH.is("Copiar de Consulta"),
            GERMAN.is("Von Termin kopieren"),
            CHINESE.is("\u4ece\u9884\u7ea6\u590d\u5236"),
            DUTCH.is("Van afspraak kopie\u0308ren"),
            FRENCH.is("Copier depuis le rendez-vous"),
            RUSSIAN.is("\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0438\u0437 \u0437\u0430\u043f\u0438\u0441\u0435\u0438\u0306"),
            JAPANESE.is("\u4e88\u7d04\u304b\u3089\u30b3\u30d2\u309a\u30fc"),
            ITALIAN.is("Copia dall'appuntamento")),

    /**
     * A label with no slots or markup.
     */
    MANUAL_SETTING(ENGLISH.is("Manual setting"),
            ENGLISH_UK.is("Manual setting"),
            HEBREW.is("\u05d4\u05d2\u05d3\u05e8\u05d4 \u05d9\u05d3\u05e0\u05d9\u05ea"),
            SPANISH.is("Configuraci\u00f3n manual"),
            GERMAN.is("Manuelle Einstellung"),
            CHINESE.is("\u624b\u52a8\u8bbe\u7f6e"),
            DUTCH.is("Handmatige instelling"),
            FRENCH.is("Re\u0301glage manuel"),
            RUSSIAN.is("\u0420\u0443\u0447\u043d\u0430\u044f \u043d\u0430\u0441\u0442\u0440\u043e\u0438\u0306\u043a\u0430"),
            JAPANESE.is("\u624b\u52d5\u8a2d\u5b9a"),
            ITALIAN.is("Impostazione manuale")),

    /**
     * A bulk-selection caption, the counterpart of REMOVE_ALL.
     */
    SELECT_ALL(ENGLISH.is("Select All"),
            ENGLISH_UK.is("Select All"),
            HEBREW.is("\u05d1\u05d7\u05e8 \u05d4\u05db\u05dc"),
            SPANISH.is("Seleccionar todo"),
            GERMAN.is("Alles auswa\u0308hlen"),
            CHINESE.is("\u5168\u90e8\u9009\u4e2d"),
            DUTCH.is("Alles selecteren"),
            FRENCH.is("Tout se\u0301lectionner"),
            RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0432\u0441\u0435"),
            JAPANESE.is("\u3059\u3078\u3099\u3066\u9078\u629e"),
            ITALIAN.is("Seleziona tutto")),

    /**
     * A bulk-removal caption, the counterpart of SELECT_ALL.
     */
    REMOVE_ALL(ENGLISH.is("Remove All"),
            ENGLISH_UK.is("Remove All"),
            HEBREW.is("\u05d4\u05e1\u05e8 \u05d4\u05db\u05dc"),
            SPANISH.is("Remover todo"),
            GERMAN.is("Alles entfernen"),
            CHINESE.is("\u5168\u90e8\u79fb\u9664"),
            DUTCH.is("Alles verwijderen"),
            FRENCH.is("Supprimer tout"),
            RUSSIAN.is("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435"),
            JAPANESE.is("\u3059\u3078\u3099\u3066\u524a\u9664"),
            ITALIAN.is("Rimuovi tutto")),

    /**
     * A caption with no slots. CREATE_OFFER is a separate key whose text adds that the result goes
     * to the patient.
     */
    CREATE_PROPOSAL(ENGLISH.is("Create Proposal"),
            ENGLISH_UK.is("Create Proposal"),
            HEBREW.is("\u05d9\u05e6\u05d9\u05e8\u05ea \u05d4\u05e6\u05e2\u05d4"),
            SPANISH.is("Crear una Propuesta"),
            GERMAN.is("Vorschlag erstellen"),
            CHINESE.is("\u521b\u5efa\u63d0\u8bae"),
            DUTCH.is("Voorstel aanmaken"),
            FRENCH.is("Cre\u0301er une offre"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435"),
            JAPANESE.is("\u63d0\u6848\u3092\u4f5c\u6210"),
            ITALIAN.is("Crea proposta")),

    /**
     * The parenthetical in each idiom tells the user the result will be sent out. This caption
     * therefore announces an outward action, unlike CREATE_PROPOSAL.
     */
    CREATE_OFFER(ENGLISH.is("Create offer (will be sent to patient)"),
            ENGLISH_UK.is("Create offer (will be sent to patient)"),
            HEBREW.is("Create offer (will be sent to patient)"),
            SPANISH.is("Crear propuesta (se enviar\u00e1 al paciente)"),
            GERMAN.is("Terminangebot erstellen (wird an Patienten versandt)"),
            CHINESE.is("\u521b\u5efa\u63d0\u8bae\uff08\u5c06\u53d1\u9001\u7ed9\u60a3\u8005\uff09"),
            DUTCH.is("Voorstel aanmaken (wordt naar de patie\u0308nt gestuurd)"),
            FRENCH.is("Cre\u0301er une offre (sera envoye\u0301e au patient)"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435 (\u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443)"),
            JAPANESE.is("\u63d0\u6848\u3092\u4f5c\u6210 (\u60a3\u8005\u3055\u3093\u306b\u9001\u4fe1\u3057\u307e\u3059)"),
            ITALIAN.is("Crea proposta (sara\u0300 inviata al paziente)")),

    /**
     * A heading with no slots. DOCTORS_APPOINTMENTS near the end is a separate key and has English
     * text only.
     */
    PATIENT_APPOINTMENTS(ENGLISH.is("Patient Appointments"),
            ENGLISH_UK.is("Patient Appointments"),
            HEBREW.is("\u05ea\u05d5\u05e8\u05d9\u05dd \u05dc\u05dc\u05e7\u05d5\u05d7"),
            SPANISH.is("Consultas del Paciente"),
            GERMAN.is("Patiententermine"),
            CHINESE.is("\u60a3\u8005\u9884\u7ea6"),
            DUTCH.is("Afspraken van patie\u0308nt"),
            FRENCH.is("Rendez-vous du patient"),
            RUSSIAN.is("\u0417\u0430\u043f\u0438\u0441\u0438 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            JAPANESE.is("\u60a3\u8005\u3055\u3093\u306e\u4e88\u7d04"),
            ITALIAN.is("Appuntamenti del pazienti")),

    /**
     * A plain label with no slots. It is the base term behind several related keys such as
     * SHOULD_CHARGE_INSURANCE and INSURANCE_CHARGED.
     */
    INSURANCE(ENGLISH.is("Insurance"),
            ENGLISH_UK.is("Insurance"),
            HEBREW.is("\u05d1\u05d9\u05d8\u05d5\u05d7"),
            SPANISH.is("Aseguradora"),
            GERMAN.is("Versicherung"),
            CHINESE.is("\u4fdd\u9669"),
            DUTCH.is("Verzekering"),
            FRENCH.is("Assurance"),
            RUSSIAN.is("\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430"),
            JAPANESE.is("\u4fdd\u967a"),
            ITALIAN.is("Assicurazione")),

    /**
     * An insurance charge-state label. The Russian idiom reuses the English text, so Russian
     * screens show it in English.
     */
    SHOULD_CHARGE_INSURANCE(ENGLISH.is("Should Charge Insurance"),
            ENGLISH_UK.is("Should Charge Insurance"),
            HEBREW.is("\u05d9\u05e9 \u05dc\u05d7\u05d9\u05d9\u05d1 \u05d0\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7"),
            SPANISH.is("Debe cobrarse a Aseguradora"),
            GERMAN.is("Sollte die Versicherung belasten"),
            CHINESE.is("\u5e94\u6536\u53d6\u4fdd\u9669\u8d39"),
            DUTCH.is("Dient de verzekeraar te factureren"),
            FRENCH.is("Devrait facturer une assurance"),
            RUSSIAN.is("Should Charge Insurance"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u8981\u8acb\u6c42"),
            ITALIAN.is("Si deve addebitare all'assicurazione")),

    /**
     * An insurance charge-state label following SHOULD_CHARGE_INSURANCE. As there, the Russian
     * idiom holds the English text.
     */
    INSURANCE_CHARGED(ENGLISH.is("Insurance Charged"),
            ENGLISH_UK.is("Insurance Charged"),
            HEBREW.is("\u05d4\u05d1\u05d9\u05d8\u05d5\u05d7 \u05d7\u05d5\u05d9\u05d9\u05d1"),
            SPANISH.is("Cobrado a Aseguradora"),
            GERMAN.is("Versicherung wurde belastet"),
            CHINESE.is("\u4fdd\u9669\u8d39\u5df2\u6536\u53d6"),
            DUTCH.is("Verzekeraar is gefactureerd"),
            FRENCH.is("Assurance facture\u0301e"),
            RUSSIAN.is("Insurance Charged"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u8acb\u6c42\u6e08\u307f"),
            ITALIAN.is("Assicurazione addebitata")),

    /**
     * The English apostrophe is the typographic U+2019, not ASCII, so a search typed with a
     * straight apostrophe does not match this text.
     */
    DONT_CHARGE_INSURANCE(ENGLISH.is("Don\u2019t Charge Insurance"),
            ENGLISH_UK.is("Don\u2019t Charge Insurance"),
            HEBREW.is("\u05d0\u05d9\u05df \u05dc\u05d7\u05d9\u05d9\u05d1 \u05d0\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7"),
            SPANISH.is("No cobrar a Aseguradora"),
            GERMAN.is("Versicherung nicht belasten"),
            CHINESE.is("\u4e0d\u6536\u53d6\u4fdd\u9669\u8d39"),
            DUTCH.is("Verzekeraar niet factureren"),
            FRENCH.is("Ne pas facturer d'assurance"),
            RUSSIAN.is("Don\u2019t Charge Insurance"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u8acb\u6c42\u3057\u306a\u3044"),
            ITALIAN.is("Non addebitare all'assicurazione")),

    /**
     * A state caption with no slots or markup.
     */
    ADD_BUTTON_CREATE_SUBMITTED(ENGLISH.is("Submitted"),
            ENGLISH_UK.is("Submitted"),
            HEBREW.is("\u05e0\u05e9\u05de\u05e8"),
            SPANISH.is("Enviado"),
            GERMAN.is("\u00dcbersandt"),
            CHINESE.is("\u5df2\u63d0\u4ea4"),
            DUTCH.is("Ingediend"),
            FRENCH.is("Soumis"),
            RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e"),
            JAPANESE.is("\u63d0\u51fa\u6e08\u307f"),
            ITALIAN.is("Inviato")),

    /**
     * An approval-source label, paired with APPROVE_BY_DOCTOR.
     */
    APPROVE_BY_PATIENT(ENGLISH.is("Approve by Patient"),
            ENGLISH_UK.is("Approve by Patient"),
            HEBREW.is("\u05d0\u05d5\u05e9\u05e8 \u05e2\u05dc \u05d9\u05d3\u05d9 \u05d4\u05de\u05d8\u05d5\u05e4\u05dc"),
            SPANISH.is("Aprobaci\u00f3n del Paciente"),
            GERMAN.is("Best\u00e4tigung durch Patient"),
            CHINESE.is("\u60a3\u8005\u6279\u51c6"),
            DUTCH.is("Goedkeuren door patie\u0308nt"),
            FRENCH.is("Approbation patient"),
            RUSSIAN.is("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u043e\u043c"),
            JAPANESE.is("\u60a3\u8005\u306b\u3088\u308b\u627f\u8a8d"),
            ITALIAN.is("Approvato dal paziente")),

    /**
     * An approval-source label, paired with APPROVE_BY_PATIENT, with no slots.
     */
    APPROVE_BY_DOCTOR(ENGLISH.is("Approve by Doctor"),
            ENGLISH_UK.is("Approve by Doctor"),
            HEBREW.is("\u05d0\u05d5\u05e9\u05e8 \u05e2\u05dc \u05d9\u05d3\u05d9 \u05d4\u05e8\u05d5\u05e4\u05d0"),
            SPANISH.is("Aprobaci\u00f3n del Doctor"),
            GERMAN.is("Best\u00e4tigung durch Arzt"),
            CHINESE.is("\u533b\u751f\u6279\u51c6"),
            DUTCH.is("Goedkeuren door arts"),
            FRENCH.is("Approbation me\u0301decin"),
            RUSSIAN.is("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c \u0432\u0440\u0430\u0447\u043e\u043c"),
            JAPANESE.is("\u533b\u5e2b\u306b\u3088\u308b\u627f\u8a8d"),
            ITALIAN.is("Approvato dal medico")),
    /**
     * Starts with a lowercase letter in most idioms, unlike the captions around it, so it is shown
     * as written without any capitalisation applied.
     */
    USER_CONTACTED_ASSISTANCE_COMPANY(ENGLISH.is("user contacted assistance company"),
            ENGLISH_UK.is("user contacted assistance company"),
            HEBREW.is("\u05d4\u05de\u05e9\u05ea\u05de\u05e9 \u05e4\u05e0\u05d4 \u05dc\u05d7\u05d1\u05e8\u05ea \u05d4 assistance"),
            SPANISH.is("el usuario contact\u00f3 a la compa\u00f1\u00eda de asistencia"),
            GERMAN.is("Nutzer hat Hilfe leistendes Unternehmen kontakiert"),
            CHINESE.is("\u7528\u6237\u8054\u7cfb\u4e86\u63f4\u52a9\u516c\u53f8"),
            DUTCH.is("gebruiker heeft contact met bedrijf voor hulp opgenomen"),
            FRENCH.is("socie\u0301te\u0301 d'assistance contacte\u0301e par l'utilisateur"),
            RUSSIAN.is("\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043e\u0431\u0440\u0430\u0442\u0438\u043b\u0441\u044f \u0432 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441-\u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044e"),
            JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u304b\u3089\u652f\u63f4\u4f1a\u793e\u306b\u554f\u3044\u5408\u308f\u305b"),
            ITALIAN.is("l'utente ha contattato la compagnia di assicurazioni")),
    /**
     * Also starts lowercase in most idioms and has no slots, matching
     * USER_CONTACTED_ASSISTANCE_COMPANY in form.
     */
    USER_SUBMITTED_CLAIM_INSURER(ENGLISH.is("user submitted a claim through insurer site"),
            ENGLISH_UK.is("user submitted a claim through insurer site"),
            HEBREW.is("\u05d4\u05de\u05e9\u05ea\u05de\u05e9 \u05d4\u05d2\u05d9\u05e9 \u05ea\u05d1\u05d9\u05e2\u05d4 \u05d3\u05e8\u05da \u05d4\u05d0\u05ea\u05e8 \u05e9\u05dc \u05d7\u05d1\u05e8\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7"),
            SPANISH.is("el usuario present\u00f3 una reclamaci\u00f3n por medio de la p\u00e1gina de la aseguradora"),
            GERMAN.is("Nutzer hat u\u0308ber die Website des Versicherers einen Anspruch eingereicht"),
            CHINESE.is("\u7528\u6237\u901a\u8fc7\u4fdd\u9669\u516c\u53f8\u7f51\u7ad9\u63d0\u4ea4\u4e86\u7406\u8d54"),
            DUTCH.is("gebruiker heeft via de site van de verzekeraar een claim ingediend"),
            FRENCH.is("l'utilisateur a envoye\u0301 une demande de remboursement par l'interme\u0301diaire du site de l'assureur"),
            RUSSIAN.is("\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0435 \u0442\u0440\u0435\u0431\u043e\u0432\u0430\u043d\u0438\u0435 \u0447\u0435\u0440\u0435\u0437 \u0441\u0430\u0438\u0306\u0442 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a\u0430"),
            JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u304b\u3099\u4fdd\u967a\u4f1a\u793e\u30b5\u30a4\u30c8\u304b\u3089\u4fdd\u967a\u91d1\u8acb\u6c42\u66f8\u3092\u63d0\u51fa"),
            ITALIAN.is("l'utente ha inviato una richiesta di rimborso tramite il sito dell'assicuratore")),

    /**
     * A heading with no slots. Like EVENTS_LIST_TITLE, the French idiom mixes a combining accent
     * on the capital E with a precomposed accent later in the word.
     */
    EVENTS_FILTER(ENGLISH.is("Events Filter"),
            ENGLISH_UK.is("Events Filter"),
            HEBREW.is("\u05e1\u05d9\u05e0\u05d5\u05df \u05de\u05e7\u05e8\u05d9\u05dd"),
            SPANISH.is("Filtro de Eventos"),
            GERMAN.is("Eventfilter"),
            CHINESE.is("\u4e8b\u4ef6\u7b5b\u9009"),
            DUTCH.is("Acties filteren"),
            FRENCH.is("Filtre d'e\u0301v\u00e9nements"),
            RUSSIAN.is("\u0424\u0438\u043b\u044c\u0442\u0440 \u0441\u043e\u0431\u044b\u0442\u0438\u0438\u0306"),
            JAPANESE.is("\u30a4\u30d8\u3099\u30f3\u30c8\u691c\u7d22\u6761\u4ef6"),
            ITALIAN.is("Filtro eventi")),

    /**
     * A short verb caption. REIMBURSE_PATIENT is the longer key that names the patient.
     */
    REIMBURSE(ENGLISH.is("Reimburse"),
            ENGLISH_UK.is("Reimburse"),
            HEBREW.is("Reimburse"),
            SPANISH.is("Reembolsar"),
            GERMAN.is("Erstatten"),
            CHINESE.is("\u62a5\u9500"),
            DUTCH.is("Terugbetalen"),
            FRENCH.is("Rembourser"),
            RUSSIAN.is("\u0412\u043e\u0437\u043c\u0435\u0441\u0442\u0438\u0442\u044c"),
            JAPANESE.is("\u4fdd\u967a\u91d1\u3092\u652f\u6255\u3044"),
            ITALIAN.is("Rimborsa")),

    /**
     * A label with no slots. German and Dutch write their umlauts as combining U+0308 after the
     * base vowel.
     */
    PATIENT_CHARGE(ENGLISH.is("Patient Charge"),
            ENGLISH_UK.is("Patient Charge"),
            HEBREW.is("\u05d7\u05d9\u05d5\u05d1 \u05dc\u05de\u05d8\u05d5\u05e4\u05dc"),
            SPANISH.is("Cargo al Paciente"),
            GERMAN.is("Patientengebu\u0308hr"),
            CHINESE.is("\u60a3\u8005\u8d39\u7528"),
            DUTCH.is("Kosten voor patie\u0308nt"),
            FRENCH.is("Frais pour le patient"),
            RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0441 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            JAPANESE.is("\u60a3\u8005\u3078\u306e\u8acb\u6c42"),
            ITALIAN.is("Addebito al paziente")),

    /**
     * A viewer caption, paired with SHOW_PAYMENT.
     */
    SHOW_INVOICE(ENGLISH.is("Show Invoice"),
            ENGLISH_UK.is("Show Invoice"),
            HEBREW.is("\u05d4\u05e6\u05d2 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea"),
            SPANISH.is("Mostrar factura"),
            GERMAN.is("Rechnung anzeigen"),
            CHINESE.is("\u663e\u793a\u53d1\u7968"),
            DUTCH.is("Factuur tonen"),
            FRENCH.is("Afficher la facture"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0441\u0447\u0435\u0442"),
            JAPANESE.is("\u8acb\u6c42\u66f8\u3092\u8868\u793a"),
            ITALIAN.is("Mostra fattura")),

    /**
     * A viewer caption, paired with SHOW_INVOICE, with no slots.
     */
    SHOW_PAYMENT(ENGLISH.is("Show Payment"),
            ENGLISH_UK.is("Show Payment"),
            HEBREW.is("\u05d4\u05e6\u05d2 \u05ea\u05e9\u05dc\u05d5\u05dd"),
            SPANISH.is("Mostrar Pago"),
            GERMAN.is("Zahlung anzeigen"),
            CHINESE.is("\u663e\u793a\u4ed8\u6b3e"),
            DUTCH.is("Betaling tonen"),
            FRENCH.is("Afficher le paiement"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436"),
            JAPANESE.is("\u652f\u6255\u3044\u3092\u8868\u793a"),
            ITALIAN.is("Mostra pagamento")),

    /**
     * A filter choice for empty tickets with no slots or markup.
     */
    FILTER_TICKETS_EMPTY(ENGLISH.is("Empty"),
            ENGLISH_UK.is("Empty"),
            HEBREW.is("\u05e8\u05d9\u05e7"),
            SPANISH.is("Vacio"),
            GERMAN.is("Leer"),
            CHINESE.is("\u7a7a"),
            DUTCH.is("Leeg"),
            FRENCH.is("Vide"),
            RUSSIAN.is("\u041f\u0443\u0441\u0442\u043e\u0438\u0306"),
            JAPANESE.is("\u7a7a\u767d"),
            ITALIAN.is("Vuoto")),

    /**
     * A caption with no slots. Its Spanish text is the same as in UPDATE_APPOINTMENT's verb, but
     * the two keys stay separate.
     */
    REFRESH(ENGLISH.is("Refresh"),
            ENGLISH_UK.is("Refresh"),
            HEBREW.is("\u05e8\u05e2\u05e0\u05df"),
            SPANISH.is("Actualizar"),
            GERMAN.is("Aktualisieren"),
            CHINESE.is("\u5237\u65b0"),
            DUTCH.is("Vernieuwen"),
            FRENCH.is("Actualiser"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"),
            JAPANESE.is("\u518d\u8aad\u307f\u8fbc\u307f"),
            ITALIAN.is("Aggiorna")),

    /**
     * English joins two literals with +, and the first ends with a space so the sentences do not
     * run together. Other idioms use one literal. The Hebrew literal ends with a trailing space,
     * which is kept as written.
     */
    NOT_INSURANCE_COVERED_APPOINTMENT(ENGLISH.is("This is not an insurance covered appointment. " +
                    "Either charge without appointment or create a claim."),
            ENGLISH_UK.is("This is not an insurance covered appointment. " +
                    "Either charge without appointment or create a claim."),
            HEBREW.is("\u05e4\u05d2\u05d9\u05e9\u05d4 \u05d6\u05d5 \u05d0\u05d9\u05e0\u05d4 \u05de\u05db\u05d5\u05e1\u05d4 \u05e2\u05dc \u05d9\u05d3\u05d9 \u05d7\u05d1\u05e8\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7. \u05e0\u05d9\u05ea\u05df \u05dc\u05d1\u05e6\u05e2 \u05d7\u05d9\u05d5\u05d1 \u05dc\u05dc\u05d0 \u05e4\u05d2\u05d9\u05e9\u05d4 \u05d0\u05d5 \u05dc\u05d7\u05d9\u05dc\u05d5\u05e4\u05d9\u05df \u05dc\u05d9\u05e6\u05d5\u05e8 \u05ea\u05d1\u05d9\u05e2\u05d4 "),
            SPANISH.is("Esta no es una consulta cubierta por una p\u00f3liza de seguro. Puedes cobrar sin una consulta o crear una reclamaci\u00f3n"),
            GERMAN.is("Dies ist kein von der Versicherung abgedeckter Termin. Entweder ohne Termin belasten oder einen Erstattungsantrag erstellen."),
            CHINESE.is("\u6b64\u6b21\u9884\u7ea6\u4fdd\u9669\u4e0d\u627f\u62c5\u8d39\u7528\u3002\u8981\u4e48\u65e0\u9884\u7ea6\u6536\u8d39\uff0c\u8981\u4e48\u521b\u5efa\u7406\u8d54\u3002"),
            DUTCH.is("Deze afspraak wordt niet door de verzekering gedekt. Factureer zonder afspraak of dien een claim in."),
            FRENCH.is("Il ne s'agit pas d'un rendez-vous couvert par l'assurance. Il faut soit facturer sans rendez-vous, soit cre\u0301er une demande de remboursement."),
            RUSSIAN.is("This is not an insurance covered appointment. Either charge without appointment or create a claim."),
            JAPANESE.is("\u3053\u306e\u53d7\u8a3a\u306f\u4fdd\u967a\u306e\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002\u53d7\u8a3a\u60c5\u5831\u306a\u3057\u3066\u3099\u8acb\u6c42\u3059\u308b\u304b\u3001\u4fdd\u967a\u91d1\u8acb\u6c42\u66f8\u3092\u4f5c\u6210\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            ITALIAN.is("Questo appuntamento non e\u0300 coperto da assicurazione. Puoi effettuare l'addebito senza appuntamento oppure presentare una richiesta di rimborso.")),

    /**
     * A yes-or-no question with no slots. Spanish opens with U+00BF, and French puts a space
     * before its question mark.
     */
    DOWNLOAD_ATTACHMENT_MESSAGE(ENGLISH.is("Would you like download attachment?"),
            ENGLISH_UK.is("Would you like download attachment?"),
            HEBREW.is("\u05d4\u05d0\u05dd \u05d1\u05e8\u05e6\u05d5\u05e0\u05da \u05dc\u05d4\u05d5\u05e8\u05d9\u05d3 \u05d0\u05ea \u05d4\u05e7\u05d5\u05d1\u05e5 ?"),
            SPANISH.is("\u00bfQuisieras descargar el adjunto?"),
            GERMAN.is("Mo\u0308chten Sie den Anhang herunterladen?"),
            CHINESE.is("\u60a8\u60f3\u4e0b\u8f7d\u9644\u4ef6\u5417\uff1f"),
            DUTCH.is("Wilt u de bijlage downloaden?"),
            FRENCH.is("Souhaitez-vous te\u0301le\u0301charger la pie\u0300ce jointe ?"),
            RUSSIAN.is("\u0425\u043e\u0442\u0438\u0442\u0435 \u0441\u043a\u0430\u0447\u0430\u0442\u044c \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0435?"),
            JAPANESE.is("\u6dfb\u4ed8\u6587\u66f8\u3092\u30bf\u3099\u30a6\u30f3\u30ed\u30fc\u30c8\u3099\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi scaricare l'allegato?")),

    /**
     * An error prompt with no slots. French puts a no-break space U+00A0 before the exclamation
     * mark, following French typography.
     */
    SELECT_FILE_OR_REMOVE(ENGLISH.is("Please select file or remove attachment!"),
            ENGLISH_UK.is("Please select file or remove attachment!"),
            HEBREW.is("\u05d9\u05e9 \u05dc\u05d1\u05d7\u05d5\u05e8 \u05e7\u05d5\u05d1\u05e5 \u05d0\u05d5 \u05dc\u05d4\u05e1\u05d9\u05e8 \u05d0\u05ea \u05d4\u05e7\u05d5\u05d1\u05e5 \u05d4\u05de\u05e6\u05d5\u05e8\u05e3!"),
            SPANISH.is("\u00a1Por favor selecciona el archivo o elimina el adjunto!"),
            GERMAN.is("Bitte Datei auswa\u0308hlen oder Anhang entfernen!"),
            CHINESE.is("\u8bf7\u9009\u62e9\u6587\u4ef6\u6216\u5220\u9664\u9644\u4ef6\uff01"),
            DUTCH.is("Selecteer een bestand of verwijder de bijlage!"),
            FRENCH.is("Veuillez se\u0301lectionner un fichier ou supprimer la pie\u0300ce jointe\u00a0!"),
            RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0444\u0430\u0438\u0306\u043b \u0438\u043b\u0438 \u0443\u0434\u0430\u043b\u0438\u0442\u0435 \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0435!"),
            JAPANESE.is("\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u304b\u6dfb\u4ed8\u3092\u524a\u9664\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            ITALIAN.is("Seleziona il file o rimuovi l'allegato!")),

    /**
     * A warning with no slots. French places U+00A0 before its exclamation mark, and Dutch writes
     * the accented vowels with combining U+0301.
     */
    SELECT_ONE_PROFILE_MESSAGE(ENGLISH.is("Multiple selection! Please, choose only one profile"),
            ENGLISH_UK.is("Multiple selection! Please, choose only one profile"),
            HEBREW.is("\u05d1\u05d7\u05d9\u05e8\u05d4 \u05de\u05e8\u05d5\u05d1\u05d4! \u05d9\u05e9 \u05dc\u05d1\u05d7\u05d5\u05e8 \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc \u05d0\u05d7\u05d3 \u05d1\u05dc\u05d1\u05d3"),
            SPANISH.is("\u00a1Selecci\u00f3n m\u00faltiple! Por favor selecciona solo un perfil"),
            GERMAN.is("Mehrfachauswahl! Bitte nur ein Profil auswa\u0308hlen"),
            CHINESE.is("\u91cd\u590d\u9009\u62e9\uff01\u8bf7\u53ea\u9009\u62e9\u4e00\u4efd\u6863\u6848\u3002"),
            DUTCH.is("Meerdere profielen geselecteerd! Kies slechts e\u0301e\u0301n profiel"),
            FRENCH.is("Se\u0301lection multiple\u00a0! Veuillez choisir un seul profil"),
            RUSSIAN.is("\u0412\u044b \u0432\u044b\u0431\u0440\u0430\u043b\u0438 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0438\u0306. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0442\u043e\u043b\u044c\u043a\u043e \u043e\u0434\u0438\u043d"),
            JAPANESE.is("\u8907\u6570\u306e\u9805\u76ee\u304b\u3099\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u30921\u3064\u305f\u3099\u3051\u9078\u629e\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            ITALIAN.is("Selezione multipla! Seleziona un solo profilo")),

    /**
     * An empty-result message with no slots or markup.
     */
    NO_FOUND(ENGLISH.is("No data was found"),
            ENGLISH_UK.is("No data was found"),
            HEBREW.is("\u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d5 \u05e0\u05ea\u05d5\u05e0\u05d9\u05dd"),
            SPANISH.is("No se encontraron datos"),
            GERMAN.is("Es wurden keine Daten gefunden"),
            CHINESE.is("\u672a\u627e\u5230\u4efb\u4f55\u6570\u636e"),
            DUTCH.is("Er zijn geen gegevens gevonden"),
            FRENCH.is("Aucune donne\u0301e n'a e\u0301te\u0301 trouve\u0301e"),
            RUSSIAN.is("\u0414\u0430\u043d\u043d\u044b\u0435 \u043d\u0435 \u043d\u0430\u0438\u0306\u0434\u0435\u043d\u044b"),
            JAPANESE.is("\u30c6\u3099\u30fc\u30bf\u304b\u3099\u898b\u3064\u304b\u308a\u307e\u305b\u3093"),
            ITALIAN.is("Nessun dato trovato")),

    /**
     * {0} is the country value. French puts a plain space before the colon. With {0} set to
     * Canada, English yields "Country: Canada".
     */
    COUNTRY(ENGLISH.is("Country: {0}"),
            ENGLISH_UK.is("Country: {0}"),
            HEBREW.is("\u05de\u05d3\u05d9\u05e0\u05d4: {0}"),
            SPANISH.is("Pa\u00eds: {0}"),
            GERMAN.is("Land: {0}"),
            CHINESE.is("\u56fd\u5bb6/\u5730\u533a\uff1a{0}"),
            DUTCH.is("Land: {0}"),
            FRENCH.is("Pays : {0}"),
            RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u0430: {0}"),
            JAPANESE.is("\u56fd: {0}"),
            ITALIAN.is("Paese: {0}")),

    /**
     * A label with no slots. The English and Japanese idioms keep the acronym as written, while
     * the others use a full phrase.
     */
    ASAP_LABEL(ENGLISH.is("Online ASAP"),
            ENGLISH_UK.is("Online ASAP"),
            HEBREW.is("\u05d0\u05d5\u05e0\u05dc\u05d9\u05d9\u05df \u05de\u05d9\u05d9\u05d3\u05d9"),
            SPANISH.is("Online inmediato"),
            GERMAN.is("Schnellstens online"),
            CHINESE.is("\u5c3d\u5feb\u5728\u7ebf\u54a8\u8be2"),
            DUTCH.is("Zo snel mogelijk online"),
            FRENCH.is("En ligne, de\u0300s que possible"),
            RUSSIAN.is("\u041e\u043d\u043b\u0430\u0438\u0306\u043d \u0441\u0440\u043e\u0447\u043d\u043e"),
            JAPANESE.is("\u30aa\u30f3\u30e9\u30a4\u30f3 ASAP"),
            ITALIAN.is("Online il prima possibile")),

    /**
     * Six slots. {0} is bold and followed by the fixed "(CS time)", {1} and {2} form a second time
     * with its zone in parentheses, {3} trails, and {4} {5} sit in their own <p> block. With
     * arguments A to F, English yields "Appt. Time: <b>A</b> (CS time), B (C time) D <p> E F</p>".
     */
    APPOINTMENT_TIME_LABEL(ENGLISH.is("Appt. Time: <b>{0}</b> (CS time), {1} ({2} time) {3} <p> {4} {5}</p>"),
            ENGLISH_UK.is("Appt. Time: <b>{0}</b> (CS time), {1} ({2} time) {3} <p> {4} {5}</p>"),
            HEBREW.is("\u05e9\u05e2\u05ea \u05d4\u05ea\u05d5\u05e8: <b>{0}</b> (\u05d6\u05de\u05df \u05e9\u05d9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea), {1} ({2} \u05d6\u05de\u05df) {3} <p> {4} {5}</p>"),
            SPANISH.is("Hora de cita: </b>{0}</b> (Hora CS), {1} (hora {2}) {3} <p> {4} {5}</p>"),
            GERMAN.is("Zeitpkt. des Termins: <b>{0}</b> (Kd-Zeit), {1} ({2} Zeit) {3} <p> {4} {5}</p>"),
            CHINESE.is("\u9884\u7ea6\u65f6\u95f4\uff1a<b>{0}</b>\uff08\u5ba2\u6237\u652f\u6301\u65f6\u95f4\uff09\uff0c{1}\uff08{2}\u65f6\u95f4\uff09{3} <p> {4} {5}</p>"),
            DUTCH.is("Afspraak Tijd: <b>{0}</b> (CS tijd), {1} ({2} tijd) {3} <p> {4} {5}</p>"),
            FRENCH.is("Horaire du rendez-vous : <b>{0}</b> (heure CS), {1} (heure {2}) {3} <p> {4} {5}</p>"),
            RUSSIAN.is("\u0412\u0440\u0435\u043c\u044f \u043f\u0440\u0438\u0435\u043c\u0430: <b>{0}</b> (\u0432\u0440\u0435\u043c\u044f \u0421\u043b\u0443\u0436\u0431\u044b \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438), {1} (\u0432\u0440\u0435\u043c\u044f {2}) {3} <p> {4} {5}</p>"),
            JAPANESE.is("\u4e88\u7d04\u6642\u9593:<b>{0}</b> (CS\u6642\u9593)\u3001{1} ({2} \u6642\u9593) {3} <p> {4} {5}</p>"),
            ITALIAN.is("Orario appuntamento: <b>{0}</b> (orario CS), {1} (orario {2}) {3} <p> {4} {5}</p>")),

    /**
     * Begins with a comma and a space, so it is meant to be appended right after another time
     * text, such as APPOINTMENT_TIME_LABEL's, rather than shown alone. With {0} set to 9:00 and
     * {1} set to Dr, English yields ", 9:00 (Dr time)".
     */
    EXTRA_APPOINTMENT_TIME(ENGLISH.is(", {0} ({1} time)"),
            ENGLISH_UK.is(", {0} ({1} time)"),
            HEBREW.is(", {0} ({1} time)"),
            SPANISH.is(", {0} ({1} tiempo)"),
            GERMAN.is(", {0} ({1} Zeit)"),
            CHINESE.is("\uff0c{0}\uff08{1}\u65f6\u95f4\uff09"),
            DUTCH.is(", {0} ({1} keer)"),
            FRENCH.is(", {0} ({1} fois)"),
            RUSSIAN.is(", {0} (\u0432\u0440\u0435\u043c\u044f {1})"),
            JAPANESE.is("\u3001{0} ({1} \u6642\u9593)"),
            ITALIAN.is(", {0} (orario {1})")),

    /**
     * {0} and {1} share one bold span separated by a space, and the text ends with a semicolon.
     * With {0} set to Ann and {1} set to Lee, English yields "Patient: <b>Ann Lee</b>;".
     */
    APPOINTMENT_PATIENT_LABEL(ENGLISH.is("Patient: <b>{0} {1}</b>;"),
            ENGLISH_UK.is("Patient: <b>{0} {1}</b>;"),
            HEBREW.is("\u05de\u05d8\u05d5\u05e4\u05dc: <b>{0} {1}</b>;"),
            SPANISH.is("Paciente: <b>{0} {1}</b>;"),
            GERMAN.is("Patient: <b>{0} {1}</b>;"),
            CHINESE.is("\u60a3\u8005\uff1a<b>{0} {1}</b>\uff1b"),
            DUTCH.is("Patie\u0308nt: <b>{0} {1}</b>;"),
            FRENCH.is("Patient(e) : <b>{0} {1}</b>;"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442: <b>{0} {1}</b>;"),
            JAPANESE.is("\u60a3\u8005:<b>{0} {1}</b>;"),
            ITALIAN.is("Paziente: <b>{0} {1}</b>;")),

    /**
     * A single slot, {0}, in bold after the label. APPOINTMENT_DOCTOR_DISPATCH_LABEL is the
     * variant that adds a second value.
     */
    APPOINTMENT_DOCTOR_LABEL(ENGLISH.is("Doctor: <b>{0}</b>"),
            ENGLISH_UK.is("Doctor: <b>{0}</b>"),
            HEBREW.is("\u05e8\u05d5\u05e4\u05d0: <b>{0}</b>"),
            SPANISH.is("Doctor: <b>{0}</b>"),
            GERMAN.is("Arzt: <b>{0}<(b)"),
            CHINESE.is("\u533b\u751f\uff1a<b>{0}</b>"),
            DUTCH.is("Arts: <b>{0}</b>"),
            FRENCH.is("Me\u0301decin : <b>{0}</b>"),
            RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440: <b>{0}</b>"),
            JAPANESE.is("\u533b\u5e2b:<b>{0}</b>"),
            ITALIAN.is("Medico: <b>{0}</b>")),

    /**
     * A short word with no slots. Dutch and Italian end with a period and English does not, so
     * callers should not add or strip punctuation themselves.
     */
    APPOINTMENT_TIME_LABEL_DR(ENGLISH.is("Dr"),
            ENGLISH_UK.is("Dr"),
            HEBREW.is("\u05d3\u05e8"),
            SPANISH.is("Dr"),
            GERMAN.is("Dr"),
            CHINESE.is("\u533b\u751f"),
            DUTCH.is("Dr."),
            FRENCH.is("Dr"),
            RUSSIAN.is("\u0414-\u0440."),
            JAPANESE.is("\u533b\u5e2b"),
            ITALIAN.is("Dott.")),

    /**
     * A short word with no slots. The French idiom writes both genders with "(e)".
     */
    APPOINTMENT_TIME_LABEL_PATIENT(ENGLISH.is("Patient"),
            ENGLISH_UK.is("Patient"),
            HEBREW.is("\u05de\u05d8\u05d5\u05e4\u05dc"),
            SPANISH.is("Paciente"),
            GERMAN.is("Patient"),
            CHINESE.is("\u60a3\u8005"),
            DUTCH.is("Patie\u0308nt"),
            FRENCH.is("Patient(e)"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442"),
            JAPANESE.is("\u60a3\u8005"),
            ITALIAN.is("Paziente")),

    /**
     * An error message with no slots. It has two sentences in every idiom, joined with a period
     * and a space.
     */
    ERROR_SEND_MESSAGE(ENGLISH.is("Message not sent. An error occurred during work"),
            ENGLISH_UK.is("Message not sent. An error occurred during work"),
            HEBREW.is("\u05d4\u05d4\u05d5\u05d3\u05e2\u05d4 \u05dc\u05d0 \u05e0\u05e9\u05dc\u05d7\u05d4. \u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05de\u05d4\u05dc\u05da \u05d4\u05e2\u05d1\u05d5\u05d3\u05d4"),
            SPANISH.is("Mensaje no enviado. Un error ocurri\u00f3 durante la ejecuci\u00f3n"),
            GERMAN.is("Nachricht wurde nicht versandt. Wa\u0308hrend der Arbeit ist ein Fehler aufgetreten"),
            CHINESE.is("\u6d88\u606f\u672a\u53d1\u9001\u3002\u5de5\u4f5c\u671f\u95f4\u53d1\u751f\u9519\u8bef\u3002"),
            DUTCH.is("Bericht niet verzonden. Er is tijdens het proces een fout opgetreden"),
            FRENCH.is("Message non envoye\u0301. Une erreur s'est produite pendant le traitement"),
            RUSSIAN.is("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e. \u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430 \u0432\u043e \u0432\u0440\u0435\u043c\u044f \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438"),
            JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u304b\u3099\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093\u3066\u3099\u3057\u305f\u3002\u4f5c\u696d\u4e2d\u306b\u30a8\u30e9\u30fc\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f"),
            ITALIAN.is("Messaggio non inviato. Si e\u0300 verificato un errore durante il lavoro")),

    /**
     * An action caption for paying the patient, with no slots.
     */
    PAY_TO_PATIENT(ENGLISH.is("Pay to patient"),
            ENGLISH_UK.is("Pay to patient"),
            HEBREW.is("\u05ea\u05e9\u05dc\u05d5\u05dd \u05dc\u05de\u05d8\u05d5\u05e4\u05dc"),
            SPANISH.is("Pagar al paciente"),
            GERMAN.is("An Patient zahlen"),
            CHINESE.is("\u5411\u60a3\u8005\u4ed8\u6b3e"),
            DUTCH.is("Aan patie\u0308nt betalen"),
            FRENCH.is("Payer au patient"),
            RUSSIAN.is("\u041e\u043f\u043b\u0430\u0442\u0438\u0442\u044c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443"),
            JAPANESE.is("\u60a3\u8005\u306b\u652f\u6255\u3046"),
            ITALIAN.is("Paga al paziente")),

    /**
     * An action caption with no slots. BUTTON_CHARGE_INSURANCE, BUTTON_CHARGE_INSURANCE_COMMISSION
     * and BUTTON_CHARGE_INSURANCE_FEE are separate keys, the last two with English text only.
     */
    BUTTON_CHARGE_INSURANCE_COMBINE(ENGLISH.is("Charge insurance combine"),
            ENGLISH_UK.is("Charge insurance combine"),
            HEBREW.is("Charge insurance combine"),
            SPANISH.is("Cobrar seguro combinado"),
            GERMAN.is("Versicherungskombinat"),
            CHINESE.is("\u6536\u53d6\u7efc\u5408\u4fdd\u9669\u8d39"),
            DUTCH.is("Kosten verzekering combineren"),
            FRENCH.is("Frais d\u2019assurance combine\u0301s"),
            RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u0441\u0431\u043e\u0440"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u5408\u8a08\u91d1\u984d\u3092\u8acb\u6c42"),
            ITALIAN.is("Addebita assicurazione combinata")),

    /**
     * A charge-state label with no slots. Its Japanese idiom is identical to the one in
     * SHOULD_CHARGE_INSURANCE, so the two keys read the same in Japanese.
     */
    SHOULD_CHARGE_INSURANCE_FEE(ENGLISH.is("Should Charge Insurance Fee"),
            ENGLISH_UK.is("Should Charge Insurance Fee"),
            HEBREW.is("Should Charge Insurance Fee"),
            SPANISH.is("Debe cobrarse tarifa del seguro"),
            GERMAN.is("Sollte Versicherungsgebu\u0308hr in Rechnung stellen"),
            CHINESE.is("\u5e94\u6536\u53d6\u4fdd\u9669\u8d39"),
            DUTCH.is("Verzekeringskosten in rekening brengen"),
            FRENCH.is("Les frais d'assurance doivent e\u0302tre facture\u0301s"),
            RUSSIAN.is("\u0421\u043b\u0435\u0434\u0443\u0435\u0442 \u0432\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u0432\u0437\u043d\u043e\u0441"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u8981\u8acb\u6c42"),
            ITALIAN.is("Si deve addebitare la tariffa dell'assicurazione")),

    /**
     * A charge-state label with no slots, the commission counterpart of
     * SHOULD_CHARGE_INSURANCE_FEE.
     */
    SHOULD_CHARGE_INSURANCE_COMMISSION(ENGLISH.is("Should Charge Insurance Commission"),
            ENGLISH_UK.is("Should Charge Insurance Commission"),
            HEBREW.is("Should Charge Insurance Commission"),
            SPANISH.is("Debe cargarse comisi\u00f3n del seguro"),
            GERMAN.is("Sollte Versicherungsprovision in Rechnung stellen"),
            CHINESE.is("\u5e94\u6536\u53d6\u4fdd\u9669\u4f63\u91d1"),
            DUTCH.is("Verzekeringsprovisie in rekening brengen"),
            FRENCH.is("La commission d'assurance doit e\u0302tre facture\u0301e"),
            RUSSIAN.is("\u0421\u043b\u0435\u0434\u0443\u0435\u0442 \u0432\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0443\u044e \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044e"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u624b\u6570\u6599\u3092\u8acb\u6c42"),
            ITALIAN.is("Si deve addebitare la commissione dell'assicurazione")),

    /**
     * A request-type label with no slots. Spanish uses a shortened noun form.
     */
    IMAGING_REQUEST(ENGLISH.is("Imaging request"),
            ENGLISH_UK.is("Imaging request"),
            HEBREW.is("Imaging request"),
            SPANISH.is("Solicitud Im\u00e1genes"),
            GERMAN.is("Bildgebungsanforderung"),
            CHINESE.is("\u5f71\u50cf\u68c0\u67e5\u7533\u8bf7"),
            DUTCH.is("Aanvraag voor beeldvorming"),
            FRENCH.is("Demande d'imagerie"),
            RUSSIAN.is("\u0417\u0430\u043f\u0440\u043e\u0441 \u043d\u0430 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044e"),
            JAPANESE.is("\u753b\u50cf\u30ea\u30af\u30a8\u30b9\u30c8"),
            ITALIAN.is("Richiesta di diagnostica per immagini")),

    /**
     * An expand caption, paired with SHOW_LESS as the collapse caption.
     */
    SHOW_MORE(ENGLISH.is("Show more"),
            ENGLISH_UK.is("Show more"),
            HEBREW.is("Show more"),
            SPANISH.is("Mostrar ma\u0301s"),
            GERMAN.is("Mehr anzeigen"),
            CHINESE.is("\u5c55\u5f00"),
            DUTCH.is("Toon meer"),
            FRENCH.is("Afficher plus"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435"),
            JAPANESE.is("\u3082\u3063\u3068\u8868\u793a"),
            ITALIAN.is("Mostra di piu\u0300")),

    /**
     * The collapse caption that goes with SHOW_MORE, with no slots.
     */
    SHOW_LESS(ENGLISH.is("Show less"),
            ENGLISH_UK.is("Show less"),
            HEBREW.is("Show less"),
            SPANISH.is("Mostrar menos"),
            GERMAN.is("Weniger anzeigen"),
            CHINESE.is("\u6298\u53e0"),
            DUTCH.is("Toon minder"),
            FRENCH.is("Afficher moins"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043c\u0435\u043d\u044c\u0448\u0435"),
            JAPANESE.is("\u4e00\u90e8\u3092\u8868\u793a"),
            ITALIAN.is("Mostra di meno")),

    /**
     * {0} is the identifier after a hash sign. French joins "#" and {0} with a no-break space so
     * the two never wrap apart. With {0} set to 57, English yields "Apt ID: # 57".
     */
    SYSTEM_MESSAGE_ACTION_BUTTON(ENGLISH.is("Apt ID: # {0}"),
            ENGLISH_UK.is("Apt ID: # {0}"),
            HEBREW.is("Apt ID: # {0}"),
            SPANISH.is("ID de apto.: n.\u00ba 1 {0}"),
            GERMAN.is("Termin-ID: # {0}"),
            CHINESE.is("\u9884\u7ea6ID\uff1a# {0}"),
            DUTCH.is("Apt-ID: # {0}"),
            FRENCH.is("Identifiant du rendez-vous\u00a0: #\u00a0{0}"),
            RUSSIAN.is("ID \u043e\u0431\u044a\u0435\u043a\u0442\u0430: # {0}"),
            JAPANESE.is("\u30a2\u30cf\u309a\u30fc\u30c8ID: # {0}"),
            ITALIAN.is("ID appuntamento: # {0}")),

    /**
     * {0} names the sender. Chinese and Japanese place {0} at the start of the text. With {0} set
     * to X, English yields "Notifications sent by X".
     */
    NOTIFICATIONS_SENT_BY_PARTNER(ENGLISH.is("Notifications sent by {0}"),
            ENGLISH_UK.is("Notifications sent by {0}"),
            HEBREW.is("Notifications sent by {0}"),
            SPANISH.is("Notificaciones enviadas por {0}"),
            GERMAN.is("Benachrichtigungen gesendet von {0}"),
            CHINESE.is("{0}\u53d1\u9001\u7684\u901a\u77e5"),
            DUTCH.is("Meldingen verzonden door {0}"),
            FRENCH.is("Notifications envoye\u0301es par {0}"),
            RUSSIAN.is("\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u044b: {0}"),
            JAPANESE.is("{0}\u304b\u3089\u9001\u4fe1\u3055\u308c\u305f\u901a\u77e5"),
            ITALIAN.is("Notifiche inviate da {0}")),

    /**
     * A status line with no slots. German and French write their diacritics as combining marks
     * after the base letter.
     */
    RECEIVES_PUSH_NOTIFICATIONS(ENGLISH.is("Receives push notifications"),
            ENGLISH_UK.is("Receives push notifications"),
            HEBREW.is("Receives push notifications"),
            SPANISH.is("Recibe notificaciones emergentes"),
            GERMAN.is("Empfa\u0308ngt Push-Benachrichtigungen"),
            CHINESE.is("\u63a5\u6536\u63a8\u9001\u901a\u77e5"),
            DUTCH.is("Ontvangt pushmeldingen"),
            FRENCH.is("Rec\u0327oit des notifications push"),
            RUSSIAN.is("\u041f\u043e\u043b\u0443\u0447\u0430\u0435\u0442 \u043f\u0443\u0448-\u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u30d5\u309a\u30c3\u30b7\u30e5\u901a\u77e5\u3092\u53d7\u4fe1"),
            ITALIAN.is("Riceve notifiche push")),

    /**
     * An action caption, the counterpart of MOVE_TO_INCOMING_MESSAGES.
     */
    MOVE_TO_ANOTHER_TICKET(ENGLISH.is("Move to another ticket"),
            ENGLISH_UK.is("Move to another ticket"),
            HEBREW.is("Move to another ticket"),
            SPANISH.is("Mover a otro ticket"),
            GERMAN.is("Zu einem anderen Ticket wechseln"),
            CHINESE.is("\u79fb\u81f3\u53e6\u4e00\u5f20\u5de5\u5355"),
            DUTCH.is("Ga naar een andere ticket"),
            FRENCH.is("De\u0301placer vers un autre ticket"),
            RUSSIAN.is("\u041f\u0435\u0440\u0435\u0438\u0306\u0442\u0438 \u043a \u0434\u0440\u0443\u0433\u043e\u043c\u0443 \u0442\u0438\u043a\u0435\u0442\u0443"),
            JAPANESE.is("\u5225\u306e\u30c1\u30b1\u30c3\u30c8\u306b\u79fb\u52d5"),
            ITALIAN.is("Passa a un altro ticket")),

    /**
     * An action caption with no slots, paired with MOVE_TO_ANOTHER_TICKET.
     */
    MOVE_TO_INCOMING_MESSAGES(ENGLISH.is("Move to incoming messages"),
            ENGLISH_UK.is("Move to incoming messages"),
            HEBREW.is("Move to incoming messages"),
            SPANISH.is("Mover a mensajes entrantes"),
            GERMAN.is("Zu eingehenden Nachrichten wechseln"),
            CHINESE.is("\u79fb\u81f3\u6536\u5230\u7684\u6d88\u606f"),
            DUTCH.is("Ga naar binnengekomen berichten"),
            FRENCH.is("De\u0301placer vers les messages entrants"),
            RUSSIAN.is("\u041f\u0435\u0440\u0435\u0438\u0306\u0442\u0438 \u043a \u0432\u0445\u043e\u0434\u044f\u0449\u0438\u043c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f\u043c"),
            JAPANESE.is("\u53d7\u8a3a\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u306b\u79fb\u52d5"),
            ITALIAN.is("Passa ai messaggi in arrivo")),

    /**
     * An action caption with no slots. French uses the same verb as in
     * ADD_BUTTON_CREATE_REVIEW_APPROVED.
     */
    COMMIT_PAYMENT(ENGLISH.is("Commit payment"),
            ENGLISH_UK.is("Commit payment"),
            HEBREW.is("Commit payment"),
            SPANISH.is("Confirmar pago"),
            GERMAN.is("Zahlung zusagen"),
            CHINESE.is("\u627f\u8bfa\u4ed8\u6b3e"),
            DUTCH.is("Betaling toezeggen"),
            FRENCH.is("Valider le paiement"),
            RUSSIAN.is("\u0421\u043e\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436"),
            JAPANESE.is("\u652f\u6255\u3044\u306e\u78ba\u5b9a"),
            ITALIAN.is("Impegnati a pagare")),

    /**
     * {0} takes the account identifier. The provider's brand name stays untranslated in every
     * idiom, and French and Italian reword only the "ID" part. With {0} set to 123, English yields
     * "Payoneer ID: 123".
     */
    PAYONEER_ID(ENGLISH.is("Payoneer ID: {0}"),
            ENGLISH_UK.is("Payoneer ID: {0}"),
            HEBREW.is("Payoneer ID: {0}"),
            SPANISH.is("Payoneer ID: {0}"),
            GERMAN.is("Payoneer-ID: {0}"),
            CHINESE.is("Payoneer ID\uff1a{0}"),
            DUTCH.is("Payoneer-ID: {0}"),
            FRENCH.is("Identifiant Payoneer : {0}"),
            RUSSIAN.is("Payoneer ID: {0}"),
            JAPANESE.is("Payoneer ID: {0}"),
            ITALIAN.is("ID Payoneer: {0}")),

    /**
     * {0} takes the account identifier. The brand name is left as written in all idioms, while
     * Spanish, French and Italian move "ID" in front of it.
     */
    AIRWALLEX_ID(ENGLISH.is("Airwallex ID: {0}"),
            ENGLISH_UK.is("Airwallex ID: {0}"),
            HEBREW.is("Airwallex ID: {0}"),
            SPANISH.is("ID de Airwallex: {0}"),
            GERMAN.is("Airwallex ID: {0}"),
            CHINESE.is("Airwallex ID\uff1a{0}"),
            DUTCH.is("Airwallex ID: {0}"),
            FRENCH.is("ID Airwallex : {0}"),
            RUSSIAN.is("Airwallex ID: {0}"),
            JAPANESE.is("Airwallex ID: {0}"),
            ITALIAN.is("ID Airwallex: {0}")),

    /**
     * {0} takes the transfer identifier. French puts a no-break space before its colon, whereas
     * ADDRESS and NAME use a plain space there.
     */
    AIRWALLEX_SWIFT_ID(ENGLISH.is("Airwallex SWIFT ID: {0}"),
            ENGLISH_UK.is("Airwallex SWIFT ID: {0}"),
            HEBREW.is("Airwallex SWIFT ID: {0}"),
            SPANISH.is("ID de SWIFT de Airwallex: {0}"),
            GERMAN.is("Airwallex SWIFT ID: {0}"),
            CHINESE.is("Airwallex SWIFT ID\uff1a{0}"),
            DUTCH.is("Airwallex SWIFT ID: {0}"),
            FRENCH.is("Identifiant SWIFT Airwallex\u00a0: {0}"),
            RUSSIAN.is("Airwallex SWIFT ID: {0}"),
            JAPANESE.is("Airwallex SWIFT ID: {0}"),
            ITALIAN.is("ID SWIFT Airwallex: {0}")),

    /**
     * {0} takes the mail address. German and Italian spell out a longer word than the English one.
     */
    MAIL(ENGLISH.is("Mail: {0}"),
            ENGLISH_UK.is("Mail: {0}"),
            HEBREW.is("Mail: {0}"),
            SPANISH.is("Correo: {0}"),
            GERMAN.is("E-Mail-Adresse: {0}"),
            CHINESE.is("\u90ae\u7bb1\uff1a{0}"),
            DUTCH.is("Mail: {0}"),
            FRENCH.is("E-mail : {0}"),
            RUSSIAN.is("\u041f\u043e\u0447\u0442\u0430: {0}"),
            JAPANESE.is("E\u30e1\u30fc\u30eb: {0}"),
            ITALIAN.is("E-mail: {0}")),

    /**
     * A section heading that ends with a colon and has no slots. The entries that follow, such as
     * NAME and ADDRESS, are separate keys.
     */
    BENEFICIARY_DETAILS(ENGLISH.is("Beneficiary Details:"),
            ENGLISH_UK.is("Beneficiary Details:"),
            HEBREW.is("Beneficiary Details:"),
            SPANISH.is("Detalles del beneficiario:"),
            GERMAN.is("Angaben zum Begu\u0308nstigten:"),
            CHINESE.is("\u6536\u6b3e\u4eba\u4fe1\u606f\uff1a"),
            DUTCH.is("Details begunstigde:"),
            FRENCH.is("Coordonne\u0301es du be\u0301ne\u0301ficiaire :"),
            RUSSIAN.is("\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b \u0431\u0435\u043d\u0435\u0444\u0438\u0446\u0438\u0430\u0440\u0430:"),
            JAPANESE.is("\u53d7\u53d6\u4eba\u8a73\u7d30:"),
            ITALIAN.is("Dettagli del beneficiario:")),

    /**
     * A section heading that ends with a colon, the bank-side counterpart of BENEFICIARY_DETAILS.
     */
    BANK_DETAILS(ENGLISH.is("Bank Details:"),
            ENGLISH_UK.is("Bank Details:"),
            HEBREW.is("Bank Details:"),
            SPANISH.is("Detalles bancarios:"),
            GERMAN.is("Bankangaben:"),
            CHINESE.is("\u94f6\u884c\u4fe1\u606f\uff1a"),
            DUTCH.is("Bankgegevens:"),
            FRENCH.is("Coordonne\u0301es bancaires :"),
            RUSSIAN.is("\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0438\u0435 \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b:"),
            JAPANESE.is("\u9280\u884c\u53e3\u5ea7\u60c5\u5831:"),
            ITALIAN.is("Coordinate bancarie:")),

    /**
     * {0} takes the name value. French puts a space before its colon. With {0} set to X, English
     * yields "Name: X".
     */
    NAME(ENGLISH.is("Name: {0}"),
            ENGLISH_UK.is("Name: {0}"),
            HEBREW.is("Name: {0}"),
            SPANISH.is("Nombre: {0}"),
            GERMAN.is("Name: {0}"),
            CHINESE.is("\u540d\u79f0\uff1a{0}"),
            DUTCH.is("Naam: {0}"),
            FRENCH.is("Nom : {0}"),
            RUSSIAN.is("\u0418\u043c\u044f: {0}"),
            JAPANESE.is("\u6c0f\u540d: {0}"),
            ITALIAN.is("Nome: {0}")),

    /**
     * {0} takes the address value. ADDRESS_CITY and its siblings near the end are separate
     * English-only keys for single address parts.
     */
    ADDRESS(ENGLISH.is("Address: {0}"),
            ENGLISH_UK.is("Address: {0}"),
            HEBREW.is("Address: {0}"),
            SPANISH.is("Direccio\u0301n: {0}"),
            GERMAN.is("Adresse: {0}"),
            CHINESE.is("\u5730\u5740\uff1a{0}"),
            DUTCH.is("Adres: {0}"),
            FRENCH.is("Adresse : {0}"),
            RUSSIAN.is("\u0410\u0434\u0440\u0435\u0441: {0}"),
            JAPANESE.is("\u4f4f\u6240: {0}"),
            ITALIAN.is("Indirizzo: {0}")),

    /**
     * {0} takes the account number. The standard's acronym stays as written in every idiom, and
     * Japanese adds a suffix after it.
     */
    IBAN(ENGLISH.is("IBAN: {0}"),
            ENGLISH_UK.is("IBAN: {0}"),
            HEBREW.is("IBAN: {0}"),
            SPANISH.is("IBAN: {0}"),
            GERMAN.is("IBAN: {0}"),
            CHINESE.is("IBAN\uff1a{0}"),
            DUTCH.is("IBAN: {0}"),
            FRENCH.is("IBAN : {0}"),
            RUSSIAN.is("IBAN: {0}"),
            JAPANESE.is("IBAN\u30b3\u30fc\u30c8\u3099: {0}"),
            ITALIAN.is("IBAN: {0}")),

    /**
     * {0} takes the bank code. As in IBAN, the acronym is kept in every idiom and French adds a
     * space before the colon.
     */
    SWIFT(ENGLISH.is("Swift: {0}"),
            ENGLISH_UK.is("Swift: {0}"),
            HEBREW.is("Swift: {0}"),
            SPANISH.is("Swift: {0}"),
            GERMAN.is("Swift: {0}"),
            CHINESE.is("Swift\uff1a{0}"),
            DUTCH.is("Swift: {0}"),
            FRENCH.is("Swift : {0}"),
            RUSSIAN.is("Swift: {0}"),
            JAPANESE.is("Swift\u30b3\u30fc\u30c8\u3099: {0}"),
            ITALIAN.is("Swift: {0}")),

    /**
     * {0} is inserted before the word payment in English. German wraps the button name in U+201E
     * and U+201C quotes, and Italian wraps it in escaped ASCII quotes. With {0} set to X, English
     * yields "Note: Clicking Confirm will make the actual X payment."
     */
    NOTE_CLICKING_CONFIRM_WILL_PAYMENT(ENGLISH.is("Note: Clicking Confirm will make the actual {0} payment."),
            ENGLISH_UK.is("Note: Clicking Confirm will make the actual {0} payment."),
            HEBREW.is("Note: Clicking Confirm will make the actual {0} payment."),
            SPANISH.is("Nota: Al hacer click en Confirmar aplicar\u00e1 el pago {0} actual."),
            GERMAN.is("Hinweis: Durch das Anklicken von \u201eBesta\u0308tigen\u201c wird die eigentliche {0} Zahlung durchgefu\u0308hrt."),
            CHINESE.is("\u6ce8\u610f\uff1a\u70b9\u51fb\u786e\u8ba4\uff0c\u5373\u53ef\u5b8c\u6210\u5b9e\u9645{0}\u4ed8\u6b3e\u3002"),
            DUTCH.is("Opmerking: Door op Bevestigen te klikken wordt de {0} betaling gedaan."),
            FRENCH.is("Remarque : en cliquant sur Confirmer, le paiement {0} sera effectue\u0301."),
            RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u0435: \u043f\u0440\u0438 \u043d\u0430\u0436\u0430\u0442\u0438\u0438 \u043a\u043d\u043e\u043f\u043a\u0438 \"\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c\" \u0431\u0443\u0434\u0435\u0442 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d \u0440\u0435\u0430\u043b\u044c\u043d\u044b\u0438\u0306 \u043f\u043b\u0430\u0442\u0435\u0436 {0}."),
            JAPANESE.is("\u6ce8: [\u78ba\u8a8d] \u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u5b9f\u969b\u306b {0} \u304b\u3099\u652f\u6255\u308f\u308c\u307e\u3059\u3002"),
            ITALIAN.is("Nota: facendo clic su \"Conferma\", verra\u0300 effettuato il pagamento effettivo di {0}.")),

    /**
     * The status name is quoted with \" escapes in most idioms, German uses U+201E and U+201C, and
     * French uses guillemets with U+00A0. The quoted words name a status and are not tied to any
     * key.
     */
    SHOULD_CHOOSE_WAS_PAID(ENGLISH.is("You should choose \"Was paid\" status when performing a real payment."),
            ENGLISH_UK.is("You should choose \"Was paid\" status when performing a real payment."),
            HEBREW.is("You should choose \"Was paid\" status when performing a real payment."),
            SPANISH.is("Debes seleccionar estatus \"Fue pagado\" al efectuar un pago real."),
            GERMAN.is("Bei Durchfu\u0308hrung einer tatsa\u0308chlichen Zahlung mu\u0308ssen Sie den \u201eWurde bezahlt\u201c-Status wa\u0308hlen."),
            CHINESE.is("\u6267\u884c\u5b9e\u9645\u4ed8\u6b3e\u65f6\uff0c\u60a8\u5e94\u9009\u62e9\u201c\u5df2\u4ed8\u6b3e\u201d\u72b6\u6001\u3002"),
            DUTCH.is("U moet de status \"Is betaald\" kiezen wanneer u een echte betaling uitvoert."),
            FRENCH.is("Vous devez choisir le statut \u00ab\u00a0A e\u0301te\u0301 paye\u0301\u00a0\u00bb lorsque vous effectuez un paiement."),
            RUSSIAN.is("\u041f\u0440\u0438 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0438 \u0440\u0435\u0430\u043b\u044c\u043d\u043e\u0433\u043e \u043f\u043b\u0430\u0442\u0435\u0436\u0430 \u0441\u043b\u0435\u0434\u0443\u0435\u0442 \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u0441\u0442\u0430\u0442\u0443\u0441 \"\u0411\u044b\u043b \u043e\u043f\u043b\u0430\u0447\u0435\u043d\"."),
            JAPANESE.is("\u5b9f\u969b\u306e\u652f\u6255\u3044\u3092\u884c\u3046\u5834\u5408\u306f\u300c\u652f\u6255\u3044\u6e08\u307f\u300d\u30b9\u30c6\u30fc\u30bf\u30b9\u3092\u9078\u629e\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            ITALIAN.is("Quando esegui un pagamento reale, dovresti scegliere lo stato \"E\u0300 stato pagato\".")),

    /**
     * The companion rule to SHOULD_CHOOSE_WAS_PAID, quoting the other status name in the same
     * per-language quote style.
     */
    SHOULD_CHOOSE_SHOULD_BE_PAID(ENGLISH.is("You should choose \"Should be paid\" in the status when you are paying externally."),
            ENGLISH_UK.is("You should choose \"Should be paid\" in the status when you are paying externally."),
            HEBREW.is("You should choose \"Should be paid\" in the status when you are paying externally."),
            SPANISH.is("Debes seleccionar \"Debe ser pagado\" en el estatus cuando est\u00e1s pagando externamente."),
            GERMAN.is("Bei einer externen Zahlung mu\u0308ssen Sie als Status \u201eSollte bezahlt werden\u201c wa\u0308hlen."),
            CHINESE.is("\u5411\u5916\u90e8\u4ed8\u6b3e\u65f6\uff0c\u60a8\u5e94\u5728\u72b6\u6001\u4e2d\u9009\u62e9\u201c\u5e94\u4ed8\u6b3e\u201d\u3002"),
            DUTCH.is("U moet \"Moet worden betaald\" kiezen in de status wanneer u extern betaalt."),
            FRENCH.is("Vous devez choisir le statut \u00ab\u00a0Doit e\u0302tre paye\u0301\u00a0\u00bb lorsque vous effectuez un paiement externe."),
            RUSSIAN.is("\u041f\u0440\u0438 \u0432\u043d\u0435\u0448\u043d\u0435\u0438\u0306 \u043e\u043f\u043b\u0430\u0442\u0435 \u0441\u043b\u0435\u0434\u0443\u0435\u0442 \u0432\u044b\u0431\u0438\u0440\u0430\u0442\u044c \u0441\u0442\u0430\u0442\u0443\u0441 \"\u0414\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043e\u043f\u043b\u0430\u0447\u0435\u043d\"."),
            JAPANESE.is("\u4eee\u306e\u652f\u6255\u3044\u3092\u884c\u3046\u5834\u5408\u306f\u300c\u8981\u652f\u6255\u3044\u300d\u30b9\u30c6\u30fc\u30bf\u30b9\u3092\u9078\u629e\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            ITALIAN.is("Quando paghi esternamente, dovresti selezionare \"Deve essere pagato\" nello stato.")),

    /**
     * A confirmation question, one of three with CONFIRM_REFUND and CONFIRM_REIMBURSE, with no
     * slots.
     */
    CONFIRM_CHARGE(ENGLISH.is("Do you want to charge the patient?"),
            ENGLISH_UK.is("Do you want to charge the patient?"),
            HEBREW.is("Do you want to charge the patient?"),
            SPANISH.is("\u00bfDeseas cobrar al paciente?"),
            GERMAN.is("Soll der Patient belastet werden?"),
            CHINESE.is("\u60a8\u60f3\u5411\u60a3\u8005\u6536\u8d39\u5417\uff1f"),
            DUTCH.is("Wilt u het bedrag aan de patie\u0308nt in rekening brengen?"),
            FRENCH.is("Souhaitez-vous facturer le patient ?"),
            RUSSIAN.is("\u0425\u043e\u0442\u0438\u0442\u0435 \u0432\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0443 \u0441 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430?"),
            JAPANESE.is("\u60a3\u8005\u306b\u8acb\u6c42\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi addebitare il costo al paziente?")),

    /**
     * Its Spanish, German, French and Italian texts match CONFIRM_REIMBURSE exactly, so those
     * languages show the same question for both keys.
     */
    CONFIRM_REFUND(ENGLISH.is("Do you want to refund the patient?"),
            ENGLISH_UK.is("Do you want to refund the patient?"),
            HEBREW.is("Do you want to refund the patient?"),
            SPANISH.is("\u00bfDeseas reembolsar al paciente?"),
            GERMAN.is("Soll der Patient eine Erstattung erhalten?"),
            CHINESE.is("\u60a8\u60f3\u9000\u6b3e\u7ed9\u60a3\u8005\u5417\uff1f"),
            DUTCH.is("Wilt u het bedrag aan de patie\u0308nt terugbetalen?"),
            FRENCH.is("Souhaitez-vous rembourser le patient ?"),
            RUSSIAN.is("\u0425\u043e\u0442\u0438\u0442\u0435 \u043e\u0444\u043e\u0440\u043c\u0438\u0442\u044c \u0432\u043e\u0437\u0432\u0440\u0430\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443?"),
            JAPANESE.is("\u60a3\u8005\u306b\u8fd4\u91d1\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi rimborsare il paziente?")),

    /**
     * Shares its Spanish, German, French and Italian text with CONFIRM_REFUND. Dutch uses a
     * different verb in each of the two.
     */
    CONFIRM_REIMBURSE(ENGLISH.is("Do you want to reimburse the patient?"),
            ENGLISH_UK.is("Do you want to reimburse the patient?"),
            HEBREW.is("Do you want to reimburse the patient?"),
            SPANISH.is("\u00bfDeseas reembolsar al paciente?"),
            GERMAN.is("Soll der Patient eine Erstattung erhalten?"),
            CHINESE.is("\u60a8\u60f3\u7ed9\u60a3\u8005\u62a5\u9500\u5417\uff1f"),
            DUTCH.is("Wilt u het bedrag aan de patie\u0308nt restitueren?"),
            FRENCH.is("Souhaitez-vous rembourser le patient ?"),
            RUSSIAN.is("\u0425\u043e\u0442\u0438\u0442\u0435 \u0432\u043e\u0437\u043c\u0435\u0441\u0442\u0438\u0442\u044c \u0440\u0430\u0441\u0445\u043e\u0434\u044b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430?"),
            JAPANESE.is("\u60a3\u8005\u306b\u4fdd\u967a\u91d1\u3092\u652f\u6255\u3044\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi rimborsare il paziente?")),

    /**
     * A status message with no slots or markup.
     */
    NO_CREDIT_CARD_ON_FILE(ENGLISH.is("No credit card on file"),
            ENGLISH_UK.is("No credit card on file"),
            HEBREW.is("No credit card on file"),
            SPANISH.is("No hay tarjeta de cr\u00e9dito en archivo"),
            GERMAN.is("Es ist keine Kreditkarte registriert"),
            CHINESE.is("\u65e0\u5b58\u6863\u7684\u4fe1\u7528\u5361"),
            DUTCH.is("Geen creditcard geregistreerd"),
            FRENCH.is("Aucune carte de cre\u0301dit enregistre\u0301e"),
            RUSSIAN.is("\u041a\u0440\u0435\u0434\u0438\u0442\u043d\u0430\u044f \u043a\u0430\u0440\u0442\u0430 \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430"),
            JAPANESE.is("\u767b\u9332\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u306a\u3057"),
            ITALIAN.is("Nessuna carta di credito registrata")),

    /**
     * {0} takes the refunded amount. French puts a space before its colon. With {0} set to 20,
     * English yields "Already refunded: 20".
     */
    ALREADY_REFUNDED_AMOUNT(ENGLISH.is("Already refunded: {0}"),
            ENGLISH_UK.is("Already refunded: {0}"),
            HEBREW.is("Already refunded: {0}"),
            SPANISH.is("Ya fue reembolsado: {0}"),
            GERMAN.is("Erstattung ist bereits erfolgt: {0}"),
            CHINESE.is("\u5df2\u9000\u6b3e\uff1a{0}"),
            DUTCH.is("Al terugbetaald: {0}"),
            FRENCH.is("De\u0301ja\u0300 rembourse\u0301 : {0}"),
            RUSSIAN.is("\u0423\u0436\u0435 \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0435\u043d\u043e: {0}"),
            JAPANESE.is("\u8fd4\u91d1\u6e08\u307f: {0}"),
            ITALIAN.is("Gia\u0300 rimborsato: {0}")),

    /**
     * A message with no slots. Whether it is shown or ALREADY_REFUNDED_AMOUNT is chosen elsewhere.
     */
    NO_CHARGE_TO_REFUND(ENGLISH.is("No past charges to refund"),
            ENGLISH_UK.is("No past charges to refund"),
            HEBREW.is("\u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d5 \u05d7\u05d9\u05d5\u05d1\u05d9\u05dd \u05e7\u05d5\u05d3\u05de\u05d9\u05dd \u05dc\u05d4\u05d7\u05d6\u05e8"),
            SPANISH.is("No hay cargos pasados a reembolsar"),
            GERMAN.is("Keine vergangenen, zuru\u0308ckzuerstattenden Gebu\u0308hren"),
            CHINESE.is("\u65e0\u8fc7\u5f80\u8d39\u7528\u53ef\u9000\u6b3e"),
            DUTCH.is("Geen eerdere kosten om terug te betalen"),
            FRENCH.is("Aucuns frais passe\u0301s a\u0300 rembourser"),
            RUSSIAN.is("\u041d\u0435\u0442 \u043f\u043b\u0430\u0442\u0435\u0436\u0435\u0438\u0306 \u0434\u043b\u044f \u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0430"),
            JAPANESE.is("\u8fd4\u91d1\u304b\u3099\u5fc5\u8981\u306a\u904e\u53bb\u306e\u8acb\u6c42\u306a\u3057"),
            ITALIAN.is("Nessun addebito passato da rimborsare")),

    /**
     * A plain label with no slots. Several idioms keep the English word as written.
     */
    ONLINE(ENGLISH.is("Online"),
            ENGLISH_UK.is("Online"),
            HEBREW.is("Online"),
            SPANISH.is("En L\u00ednea"),
            GERMAN.is("Online"),
            CHINESE.is("\u5728\u7ebf"),
            DUTCH.is("Online"),
            FRENCH.is("En ligne"),
            RUSSIAN.is("\u041e\u043d\u043b\u0430\u0438\u0306\u043d"),
            JAPANESE.is("\u30aa\u30f3\u30e9\u30a4\u30f3"),
            ITALIAN.is("Online")),

    /**
     * Despite the key name, the English text speaks of linked users, while the French text speaks
     * of policyholders, so the wording differs by language.
     */
    FIND_POLICYHOLDERS(ENGLISH.is("Find linked users"),
            ENGLISH_UK.is("Find linked users"),
            HEBREW.is("Find linked users"),
            SPANISH.is("Encontrar usuarios vinculados"),
            GERMAN.is("Angeschlossene Nutzer finden"),
            CHINESE.is("\u67e5\u627e\u5173\u8054\u7528\u6237"),
            DUTCH.is("Zoek gekoppelde gebruikers"),
            FRENCH.is("Trouver les titulaires de la police d'assurance"),
            RUSSIAN.is("\u041d\u0430\u0438\u0306\u0442\u0438 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0445 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439"),
            JAPANESE.is("\u30ea\u30f3\u30af\u6e08\u307f\u30e6\u30fc\u30b5\u3099\u30fc\u3092\u63a2\u3059"),
            ITALIAN.is("Trova utenti collegati")),

    /**
     * Already enclosed in parentheses in every idiom, so callers append it to another text as it
     * is, without adding brackets.
     */
    REVERTED(ENGLISH.is("(reverted)"),
            ENGLISH_UK.is("(reverted)"),
            HEBREW.is("(reverted)"),
            SPANISH.is("(revertido)"),
            GERMAN.is("(ru\u0308ckga\u0308ngig gemacht)"),
            CHINESE.is("\uff08\u5df2\u6062\u590d\uff09"),
            DUTCH.is("(teruggedraaid)"),
            FRENCH.is("(annule\u0301)"),
            RUSSIAN.is("(\u043e\u0442\u043c\u0435\u043d\u0435\u043d\u043e)"),
            JAPANESE.is("(\u5143\u306b\u623b\u3057\u307e\u3057\u305f)"),
            ITALIAN.is("(ripristinato)")),

    /**
     * Also carries its own parentheses in every idiom, like REVERTED.
     */
    APPOINTMENT_UPDATED(ENGLISH.is("(Appointment updated)"),
            ENGLISH_UK.is("(Appointment updated)"),
            HEBREW.is("(Appointment updated)"),
            SPANISH.is("(Cita actualizada)"),
            GERMAN.is("(Termin wurde aktualisiert)"),
            CHINESE.is("\uff08\u9884\u7ea6\u5df2\u66f4\u65b0\uff09"),
            DUTCH.is("(Afspraak bijgewerkt)"),
            FRENCH.is("(Rendez-vous mis a\u0300 jour)"),
            RUSSIAN.is("(\u0417\u0430\u043f\u0438\u0441\u044c \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0430)"),
            JAPANESE.is("(\u4e88\u7d04\u66f4\u65b0\u6e08\u307f)"),
            ITALIAN.is("(Appuntamento aggiornato)")),

    /**
     * Ends with a conjunction in most idioms and has no trailing space. It is a sentence fragment
     * that needs a following text, and whoever joins them must supply the space.
     */
    PAYMENT_CAPTURED(ENGLISH.is("Payment was captured and"),
            ENGLISH_UK.is("Payment was captured and"),
            HEBREW.is("Payment was captured and"),
            SPANISH.is("El pago fue registrado y"),
            GERMAN.is("Die Zahlung wurde erfasst und"),
            CHINESE.is("\u4ed8\u6b3e\u5df2\u88ab\u6536\u53d6\u800c\u4e14"),
            DUTCH.is("De betaling werd vastgelegd en"),
            FRENCH.is("Le paiement a e\u0301te\u0301 saisi et"),
            RUSSIAN.is("Payment was captured and"),
            JAPANESE.is("\u652f\u6255\u3044\u304b\u3099\u78ba\u5b9a\u3057\u3001"),
            ITALIAN.is("Il pagamento e\u0300 stato acquisito e")),

    /**
     * {0} is followed by a literal percent sign. German puts a space before %, French a no-break
     * space U+00A0, and the rest none. With {0} set to 15, English yields "Deduction percentage is
     * 15%".
     */
    DEDUCTION_PERCENTAGE_LABEL(ENGLISH.is("Deduction percentage is {0}%"),
            ENGLISH_UK.is("Deduction percentage is {0}%"),
            HEBREW.is("Deduction percentage is {0}%"),
            SPANISH.is("El porcentaje de deducci\u00f3n es {0}%"),
            GERMAN.is("Abzugsprozentsatz betra\u0308gt {0} %"),
            CHINESE.is("\u6263\u9664\u767e\u5206\u6bd4\u4e3a{0}%"),
            DUTCH.is("Aftrekpercentage is {0}%"),
            FRENCH.is("Le pourcentage de r\u00e9duction est de {0}\u00a0%"),
            RUSSIAN.is("\u041f\u0440\u043e\u0446\u0435\u043d\u0442 \u0432\u044b\u0447\u0435\u0442\u0430: {0}%"),
            JAPANESE.is("\u63a7\u9664\u7387\u306f {0}% \u3066\u3099\u3059"),
            ITALIAN.is("La percentuale di detrazione e\u0300 {0}%")),

    /**
     * A single underlined word. It reads as a link label inside a larger sentence built elsewhere.
     */
    VISIT_SUMMARY_HERE_REF(ENGLISH.is("<u>here</u>"),
            ENGLISH_UK.is("<u>here</u>"),
            HEBREW.is("<u>here</u>"),
            SPANISH.is("<u>aqu\u00ed</u>"),
            GERMAN.is("<u>hier</u>"),
            CHINESE.is("<u>\u6b64\u5904</u>"),
            DUTCH.is("<u>hier</u>"),
            FRENCH.is("<u>ici</u>"),
            RUSSIAN.is("<u>\u0437\u0434\u0435\u0441\u044c</u>"),
            JAPANESE.is("<u>\u3053\u3061\u3089</u>"),
            ITALIAN.is("<u>qui</u>")),

    /**
     * A single underlined word, the same form as VISIT_SUMMARY_HERE_REF.
     */
    VISIT_SUMMARY_CHANGE_REF(ENGLISH.is("<u>Change</u>"),
            ENGLISH_UK.is("<u>Change</u>"),
            HEBREW.is("<u>Change</u>"),
            SPANISH.is("<u>Modificar</u>"),
            GERMAN.is("<u>A\u0308ndern</u>"),
            CHINESE.is("<u>\u66f4\u6539</u>"),
            DUTCH.is("<u>Verander</u>"),
            FRENCH.is("<u>Modifier</u>"),
            RUSSIAN.is("<u>\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c</u>"),
            JAPANESE.is("<u>\u5909\u66f4</u>"),
            ITALIAN.is("<u>Cambia</u>")),

    /**
     * A heading or menu caption with no slots.
     */
    USER_MANAGEMENT(ENGLISH.is("User management"),
            ENGLISH_UK.is("User management"),
            HEBREW.is("User management"),
            SPANISH.is("Gestio\u0301n de usuario"),
            GERMAN.is("Nutzerverwaltung"),
            CHINESE.is("\u7528\u6237\u7ba1\u7406"),
            DUTCH.is("Gebruikersbeheer"),
            FRENCH.is("Gestion de l\u2019utilisateur"),
            RUSSIAN.is("\u0423\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c\u0438"),
            JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u7ba1\u7406"),
            ITALIAN.is("Gestione degli utenti")),

    /**
     * A caption with no slots. French uses the typographic apostrophe U+2019.
     */
    ASSISTANCE_PAGE(ENGLISH.is("Assistance page"),
            ENGLISH_UK.is("Assistance page"),
            HEBREW.is("Assistance page"),
            SPANISH.is("Pa\u0301gina de Asistencia"),
            GERMAN.is("Assistenzseite"),
            CHINESE.is("\u63f4\u52a9\u9875\u9762"),
            DUTCH.is("Bijstandpagina"),
            FRENCH.is("Page d\u2019assistance"),
            RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043f\u043e\u043c\u043e\u0449\u0438"),
            JAPANESE.is("\u652f\u63f4\u4f01\u696d\u30d8\u309a\u30fc\u30b7\u3099"),
            ITALIAN.is("Pagina di assistenza")),

    /**
     * Four slots: {0} the subject, {1} the rating, {2} the author and {3} when, with the first
     * three in bold. The Russian idiom opens with {2}. With arguments A to D, English yields "The
     * NPS for <b>A</b> was created with a rating of <b>B</b> - by <b>C</b> on D".
     */
    APPLICATION_REVIEW_ITEM_MESSAGE(ENGLISH.is("The NPS for <b>{0}</b> was created with a rating of <b>{1}</b> - by <b>{2}</b> on {3}"),
            ENGLISH_UK.is("The NPS for <b>{0}</b> was created with a rating of <b>{1}</b> - by <b>{2}</b> on {3}"),
            HEBREW.is("The NPS for <b>{0}</b> was created with a rating of <b>{1}</b> - by <b>{2}</b> on {3}"),
            SPANISH.is("El NPS para <b>{0}</b> se creo\u0301 con una calificacio\u0301n de <b>{1}</b> - por <b>{2}</b> el {3}"),
            GERMAN.is("Der NPS fu\u0308r <b>{0}</b> wurde erstellt mit einer Bewertung von <b>{1}</b> \u2013 durch <b>{2}</b> am {3}"),
            CHINESE.is("<b>{0}</b>\u7684NPS\u5206\u6570\u7531<b>{2}</b>\u4e8e{3}\u521b\u5efa\uff0c\u8bc4\u5206\u4e3a<b>{1}</b>"),
            DUTCH.is("De NPS voor <b>{0}</b> is gemaakt met een beoordeling van <b>{1}</b> - door <b>{2}</b> op {3}"),
            FRENCH.is("Le NPS pour <b>{0}</b> a e\u0301te\u0301 cre\u0301e\u0301 avec une note de <b>{1}</b> \u2013 par <b>{2}</b> le {3}"),
            RUSSIAN.is("<b>{2}</b> \u0441\u043e\u0437\u0434\u0430\u043b \u043e\u0442\u0447\u0435\u0442 NPS \u0434\u043b\u044f <b>{0}</b> \u0441 \u0440\u0435\u0438\u0306\u0442\u0438\u043d\u0433\u043e\u043c <b>{1}</b> {3}"),
            JAPANESE.is("<b>{0}</b> \u306b\u5bfe\u3059\u308b\u8a55\u4fa1 <b>{1}</b> \u306e NPS \u304b\u3099\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f - \u4f5c\u6210\u8005: <b>{2}</b>\u3001\u4f5c\u6210\u65e5: {3}"),
            ITALIAN.is("L'NPS per <b>{0}</b> e\u0300 stato creato con una valutazione di <b>{1}</b> da <b>{2}</b> il {3}")),

    /**
     * The unrated variant with three slots: {0} the subject, {1} the author and {2} when. Because
     * the rating is gone, the author moves from {2} to {1} and the time from {3} to {2}, so
     * callers build a different argument list than for APPLICATION_REVIEW_ITEM_MESSAGE.
     */
    APPLICATION_REVIEW_ITEM_MESSAGE_WITHOUT_RATE(ENGLISH.is("The NPS for <b>{0}</b> was created without a rating - by <b>{1}</b> on {2}"),
            ENGLISH_UK.is("The NPS for <b>{0}</b> was created without a rating - by <b>{1}</b> on {2}"),
            HEBREW.is("\""),
            SPANISH.is("El NPS para <b>{0}</b> fue creada sin puntaje - por <b>{1}</b> el {2}"),
            GERMAN.is("Der NPS for <b>{0}</b>wurde ohne eine Bewertung erstellt \u2013 von <b>{1}</b> am {2}"),
            CHINESE.is("<b>{0}</b>\u7684NPS\u5206\u6570\u7531<b>{1}</b>\u4e8e{2}\u521b\u5efa\uff0c\u6ca1\u6709\u8bc4\u5206"),
            DUTCH.is("De NPS voor <b>{0}</b> is zonder beoordeling aangemaakt - door <b>{1}</b> op {2}"),
            FRENCH.is("Le NPS de <b>{0}</b> a e\u0301te\u0301 cre\u0301e\u0301 sans notation \u2013 par <b>{1}</b> sur {2}"),
            RUSSIAN.is("<b>{1}</b> \u0441\u043e\u0437\u0434\u0430\u043b \u043e\u0442\u0447\u0435\u0442 NPS \u0434\u043b\u044f <b>{0}</b> \u0431\u0435\u0437 \u0440\u0435\u0438\u0306\u0442\u0438\u043d\u0433\u0430 {2}"),
            JAPANESE.is("<b>{0}</b> \u306b\u5bfe\u3059\u308b\u8a55\u4fa1\u306a\u3057\u306e NPS \u304b\u3099\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f - \u4f5c\u6210\u8005: <b>{1}</b>\u3001\u4f5c\u6210\u65e5: {2}"),
            ITALIAN.is("L'NPS per <b>{0}</b> e\u0300 stato creato con una valutazione da <b>{1}</b> il {2}")),

    /**
     * A state label with no slots.
     */
    UNSELECTED(ENGLISH.is("Unselected"),
            ENGLISH_UK.is("Unselected"),
            HEBREW.is("Unselected"),
            SPANISH.is("No seleccionado"),
            GERMAN.is("Nicht ausgewa\u0308hlt"),
            CHINESE.is("\u672a\u9009\u4e2d"),
            DUTCH.is("Niet geselecteerd"),
            FRENCH.is("Non se\u0301lectionne\u0301"),
            RUSSIAN.is("\u041d\u0435 \u0432\u044b\u0431\u0440\u0430\u043d\u043e"),
            JAPANESE.is("\u9078\u629e\u3092\u89e3\u9664\u3057\u307e\u3057\u305f"),
            ITALIAN.is("Non selezionato")),

    /**
     * {0} and the parenthetical with {1} share one bold span after the label. With {0} set to X
     * and {1} set to Y, English yields "Doctor: <b>X (dispatched by Y)</b>".
     */
    APPOINTMENT_DOCTOR_DISPATCH_LABEL(ENGLISH.is("Doctor: <b>{0} (dispatched by {1})</b>"),
            ENGLISH_UK.is("Doctor: <b>{0} (dispatched by {1})</b>"),
            HEBREW.is("Doctor: <b>{0} (dispatched by {1})</b>"),
            SPANISH.is("Doctor: <b>{0} (enviado por {1})</b>"),
            GERMAN.is("Arzt: <b>{0} (versandt von {1})</b>"),
            CHINESE.is("\u533b\u751f\uff1a<b>{0}\uff08\u7531{1}\u6d3e\u9063\uff09</b>"),
            DUTCH.is("Arts: <b>{0} (verzonden door {1})</b>"),
            FRENCH.is("Docteur\u00a0: <b>{0} (envoye\u0301 par {1})</b>"),
            RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440: <b>{0} (\u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d {1})</b>"),
            JAPANESE.is("\u533b\u5e2b:<b>{0} ({1} \u306b\u3088\u308b\u6d3e\u9063)</b>"),
            ITALIAN.is("Medico: <b>{0} (inviato da {1})</b>")),

    /**
     * Has the same slots and wording as APPOINTMENT_DOCTOR_DISPATCH_LABEL, but without the leading
     * label and without bold, for places that show the name alone.
     */
    APPOINTMENT_DOCTOR_DISPATCH(ENGLISH.is("{0} (dispatched by {1})"),
            ENGLISH_UK.is("{0} (dispatched by {1})"),
            HEBREW.is("{0} (dispatched by {1})"),
            SPANISH.is("{0} (enviado por {1})"),
            GERMAN.is("{0} (versandt von {1})"),
            CHINESE.is("{0}\uff08\u7531{1}\u6d3e\u9063\uff09"),
            DUTCH.is("{0} (verzonden door {1})"),
            FRENCH.is("{0} (envoye\u0301 par {1})"),
            RUSSIAN.is("{0} (\u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d {1})"),
            JAPANESE.is("{0} ({1} \u306b\u3088\u308b\u6d3e\u9063)"),
            ITALIAN.is("{0} (inviato da {1})")),

    /**
     * From here to the end, each constant passes a single ENGLISH idiom, so the varargs array
     * holds one element. Languages other than English receive nothing from these constructor
     * calls. {0} takes the city.
     */
    ADDRESS_CITY(ENGLISH.is("City: {0}")),

    /**
     * One English idiom; {0} takes the entrance value.
     */
    ADDRESS_ENTRANCE(ENGLISH.is("Entrance: {0}")),

    /**
     * One English idiom; {0} takes the floor value.
     */
    ADDRESS_FLOOR(ENGLISH.is("Floor: {0}")),

    /**
     * One English idiom; {0} takes the apartment value.
     */
    ADDRESS_APARTMENT(ENGLISH.is("Apartment: {0}")),

    /**
     * One English idiom; {0} takes the number. With {0} set to 555, it yields "Phone number: 555".
     */
    PHONE_NUMBER(ENGLISH.is("Phone number: {0}")),

    /**
     * One English idiom; {0} takes the description text that follows the label.
     */
    PROBLEM_DESCRIPTION(ENGLISH.is("Problem description: {0}")),

    /**
     * One English idiom; {0} takes the location value.
     */
    PATIENT_LOCATION(ENGLISH.is("Patient location: {0}")),

    /**
     * One English idiom. The text uses the spelling "Speciality", and {0} follows the colon.
     */
    SPECIALITY(ENGLISH.is("Speciality: {0}")),

    /**
     * One English idiom; {0} takes the visit type.
     */
    VISIT_TYPE(ENGLISH.is("Visit type: {0}")),

    /**
     * An English-only button caption with no slots.
     */
    ADD_BUTTON_NOTE(ENGLISH.is("Internal note")),

    /**
     * An English-only button caption. ADD_BUTTON_CREATE_TASK is a separate key with different
     * text.
     */
    ADD_BUTTON_TASK(ENGLISH.is("Create task")),

    /**
     * An English-only button caption with no slots.
     */
    ADD_BUTTON_REPLY(ENGLISH.is("Reply")),

    /**
     * An English-only caption, distinct from ADD_BUTTON_NOTE even though both relate to notes.
     */
    ADD_BUTTON_CREATE_NOTE(ENGLISH.is("Add note")),

    /**
     * An English-only caption, distinct from ADD_BUTTON_TASK.
     */
    ADD_BUTTON_CREATE_TASK(ENGLISH.is("Add task")),

    /**
     * An English-only caption with no slots.
     */
    ADD_BUTTON_CREATE_SEND(ENGLISH.is("Send")),

    /**
     * An English-only action caption.
     */
    CONTACT_DOCTOR(ENGLISH.is("Contact doctor")),

    /**
     * An English-only label, hyphenated unlike the fully translated ADD_BUTTON_FOLLOW_UP.
     */
    FOLLOW_UP(ENGLISH.is("Follow-up")),

    /**
     * An English-only action caption.
     */
    ADD_DOCTOR(ENGLISH.is("Add doctor")),

    /**
     * An English-only action caption. ASSOCIATE_APPOINTMENT_INFO holds the matching detail line.
     */
    ASSOCIATE_APPOINTMENT(ENGLISH.is("Associate appointment")),

    /**
     * Four slots in English. With arguments 7, A, B and C, it yields "Appointment 7: A with B, C".
     */
    ASSOCIATE_APPOINTMENT_INFO(ENGLISH.is("Appointment {0}: {1} with {2}, {3}")),

    /**
     * An English-only validation message with no slots.
     */
    ADD_FIELDS_MISSING(ENGLISH.is("Please fill in all the required fields")),

    /**
     * An English-only validation message with no slots.
     */
    NO_PAST_SCHEDULING(ENGLISH.is("You cannot schedule in the past")),

    /**
     * An English-only heading. The text uses a possessive apostrophe in plain ASCII.
     */
    DOCTORS_APPOINTMENTS(ENGLISH.is("Doctor's appointments")),

    /**
     * An English-only button caption.
     */
    BUTTON_MARK_COMPLETED(ENGLISH.is("Mark completed")),

    /**
     * An English-only lead-in that ends with a colon, so a list of items is expected after it.
     */
    FOLLOWING_ITEMS(ENGLISH.is("The following items are still open:")),

    /**
     * Three slots in English: {0} after "Dr.", {1} after "on", and {2} after the colon. With
     * arguments A, B and C, it yields "Appointment with Dr. A on B: C".
     */
    APPOINTMENT_TICKET_CLOSE(ENGLISH.is("Appointment with Dr. {0} on {1}: {2}")),

    /**
     * Two slots: {0} the task and {1} its due value. With {0} set to T1 and {1} set to soon, it
     * yields "Open task T1 due soon".
     */
    TASK_TICKET_CLOSE(ENGLISH.is("Open task {0} due {1}")),

    /**
     * An English-only error message; it starts a group of virtual-card texts that share one key
     * prefix.
     */
    AIRWALLEX_CC_CANT_FETCH_DATA(ENGLISH.is("The virtual credit card details cannot be fetched")),

    /**
     * An English-only heading. AIRWALLEX_CC_DETAILS_INACTIVE repeats it with a parenthetical
     * suffix.
     */
    AIRWALLEX_CC_DETAILS(ENGLISH.is("Virtual credit card details")),

    /**
     * The heading from AIRWALLEX_CC_DETAILS with "(inactive)" written into the text rather than
     * added by the caller.
     */
    AIRWALLEX_CC_DETAILS_INACTIVE(ENGLISH.is("Virtual credit card details (inactive)")),

    /**
     * An English-only prompt for a free-text reason.
     */
    AIRWALLEX_UPDATE_CC_LIMIT_REASON(ENGLISH.is("Please enter the reason for the new card limit")),

    /**
     * An English-only validation message with no slots.
     */
    AIRWALLEX_CC_LIMIT_ABOVE(ENGLISH.is("The new limit is above the allowed amount")),

    /**
     * Two English sentences in one literal; the acronym stays as written.
     */
    AIRWALLEX_UPDATE_CC_LIMIT_GOP_SENT(ENGLISH.is("The card limit was updated. Please send an updated GOP")),

    /**
     * An English-only status message with no slots.
     */
    AIRWALLEX_CC_LIMIT_EXCEEDED(ENGLISH.is("The card limit was exceeded")),

    /**
     * English text "Tickets", the same as TICKETS_VIEW. Identical text does not merge the keys,
     * and each still resolves on its own.
     */
    TICKETS_LIST_TITLE(ENGLISH.is("Tickets")),

    /**
     * Shares its text with TICKETS_LIST_TITLE; only the key differs.
     */
    TICKETS_VIEW(ENGLISH.is("Tickets")),

    /**
     * Begins a run of English-only list names, each a short phrase with no slots.
     */
    REVIEWS_TO_REVIEW(ENGLISH.is("Reviews to review")),

    /**
     * An English-only list name.
     */
    UNPAID_INVOICES(ENGLISH.is("Unpaid invoices")),

    /**
     * An English-only list name.
     */
    MISSING_INVOICES(ENGLISH.is("Missing invoices")),

    /**
     * An English-only list name.
     */
    MISSING_INSURANCE_CHARGES(ENGLISH.is("Missing insurance charges")),

    /**
     * An English-only list name.
     */
    INCOMPLETE_INSURANCE_CHARGES(ENGLISH.is("Incomplete insurance charges")),

    /**
     * An English-only list name.
     */
    TICKETS_TO_CLOSE(ENGLISH.is("Tickets to close")),

    /**
     * An English-only list name whose text is plural although the key is singular.
     */
    OPEN_CLAIM(ENGLISH.is("Open claims")),

    /**
     * An English-only list name.
     */
    CLAIMS_TO_PAY(ENGLISH.is("Claims to pay")),

    /**
     * An English-only list name.
     */
    LIVE_CASES(ENGLISH.is("Live cases")),

    /**
     * An English-only list name with no trailing punctuation.
     */
    WHERE_IS_THE_MONEY(ENGLISH.is("Where is the money")),

    /**
     * An English-only list name.
     */
    UNREAD_MESSAGES(ENGLISH.is("Unread messages")),

    /**
     * An English-only list name.
     */
    FOLLOW_UP_LOCAL_DECLINES(ENGLISH.is("Follow up local declines")),

    /**
     * An English-only list name. MOVE_TO_INCOMING_MESSAGES is a separate, fully translated key.
     */
    INCOMING_MESSAGES(ENGLISH.is("Incoming messages")),

    /**
     * An English-only message with no slots.
     */
    TICKET_NO_SUBSCRIBER_ID(ENGLISH.is("This ticket has no user")),

    /**
     * An English-only caption.
     */
    OPEN_DATA_ENTRY(ENGLISH.is("Open data entry")),

    /**
     * An English-only action caption.
     */
    CREATE_POLICY(ENGLISH.is("Create policy")),

    /**
     * One slot. With {0} set to X, it yields "Appointment: X". APPOINTMENT is the bare word
     * without a slot.
     */
    APPOINTMENT_TIME(ENGLISH.is("Appointment: {0}")),

    /**
     * {0} follows "#" with no space, unlike SYSTEM_MESSAGE_ACTION_BUTTON. With {0} set to 42, it
     * yields "Ticket #42".
     */
    TICKET_ID(ENGLISH.is("Ticket #{0}")),

    /**
     * An English-only field label with no colon.
     */
    FIELD_TAGS(ENGLISH.is("Tags")),

    /**
     * An English-only bare word.
     */
    APPOINTMENT(ENGLISH.is("Appointment")),

    /**
     * An English-only field label that carries its own trailing colon, so callers should not add
     * one.
     */
    FIELD_ASSIGNEE(ENGLISH.is("Assignee:")),

    /**
     * Also ends with its own colon, like FIELD_ASSIGNEE, whereas FIELD_TAGS does not.
     */
    FIELD_STATUS(ENGLISH.is("Status:")),

    /**
     * An English-only validation message with no slots.
     */
    VALIDATION_ERROR_MESSAGE(ENGLISH.is("Please check the marked fields")),

    /**
     * An English-only button caption, the commission variant of BUTTON_CHARGE_INSURANCE.
     */
    BUTTON_CHARGE_INSURANCE_COMMISSION(ENGLISH.is("Charge insurance commission")),

    /**
     * An English-only button caption, the fee variant of BUTTON_CHARGE_INSURANCE.
     */
    BUTTON_CHARGE_INSURANCE_FEE(ENGLISH.is("Charge insurance fee")),

    /**
     * This semicolon ends the constant list, and Java requires it because a constructor follows.
     * New constants go before it. A trailing comma after the last constant is also legal Java.
     */
    ;

    /**
     * Enum constructors are implicitly private, so idioms can only be supplied through the
     * constant declarations above. The varargs parameter accepts either one idiom or the
     * eleven-language list. Java would also accept none and pass an empty array.
     */
    Ticketing(Language.Idiom... idioms) {
        // setIdioms is called unqualified on the constant being built. An enum cannot extend a
        // class, so this is an instance method inherited through Language.Dictionary, and what it
        // keeps is defined there. It runs during enum class initialisation, so an exception thrown
        // here would surface as ExceptionInInitializerError on first use of Ticketing.
        setIdioms(idioms);
    }

}
