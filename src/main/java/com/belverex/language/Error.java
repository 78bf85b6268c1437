/*
 * Builds a fixed catalogue of user-facing error messages, one enum constant per error, and gives
 * each constant the same sentence in eleven locales through XVL's locale constants and their
 * is(...) calls. Each constructor hands its idioms to setIdioms, and the text is read back through
 * local(). Both methods come from Language.Dictionary, so storing the texts and choosing a locale
 * happen in that interface, not here. The two fatalError methods wrap the chosen text and the
 * constant's name into an "error&message=...&type=..." string for XVL.device. Some texts hold a
 * {0} slot that nothing in this enum fills, so whatever displays them must supply the argument.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * An enum cannot extend a class, so setIdioms and local() can only reach these constants as
 * default methods of the Language.Dictionary interface. The constants are created once, in the
 * order written, when this class is first initialized. All the XVL locale fields and is(...) calls
 * below run at that moment, so XVL must be usable before any Error is touched. Reordering
 * constants changes ordinal() and the order of values(), which matters to any code that stores or
 * compares ordinals. Renaming a constant changes the type value that fatalError sends, because
 * that value is name().
 */
public enum Error implements Language.Dictionary {
    /**
     * Failed sign-in for an account whose kind is named by {0}. Every locale keeps the {0} slot,
     * but its place moves: the Japanese text starts with it and the Chinese text embeds it with no
     * spaces around it. The argument must therefore be substituted by position in the pattern, not
     * appended to the end. Filling {0} with "Example" gives the English "We couldn’t authenticate
     * your Example account. Please try again." The ENGLISH and ENGLISH_UK texts are identical, so
     * changing the English wording means editing both lines.
     */
    AUTHENTICATION(XVL.ENGLISH.is("We couldn\u2019t authenticate your {0} account. Please try again."),
            XVL.ENGLISH_UK.is("We couldn\u2019t authenticate your {0} account. Please try again."),
            XVL.HEBREW.is("\u05dc\u05d0 \u05d4\u05e6\u05dc\u05d7\u05e0\u05d5 \u05dc\u05d0\u05de\u05ea \u05d0\u05ea \u05d7\u05e9\u05d1\u05d5\u05df \u05d4-{0} \u05e9\u05dc\u05da. \u05d1\u05d1\u05e7\u05e9\u05d4 \u05e0\u05e1\u05d5 \u05e9\u05d5\u05d1."),
            XVL.SPANISH.is("No hemos podido autenticar tu cuenta {0}. Vuelve a intentarlo."),
            XVL.GERMAN.is("Wir konnten Ihr {0}-Konto nicht authentifizieren. Bitte versuchen Sie es erneut."),
            XVL.CHINESE.is("\u6211\u4eec\u65e0\u6cd5\u9a8c\u8bc1\u60a8\u7684{0}\u8d26\u6237\uff0c\u8bf7\u91cd\u8bd5\u3002"),
            XVL.DUTCH.is("We konden uw {0} account niet verifie\u0308ren. Probeer het opnieuw."),
            XVL.FRENCH.is("Nous n\u2019avons pas pu authentifier votre compte {0}. Veuillez re\u0301essayer."),
            XVL.RUSSIAN.is("\u041d\u0430\u043c \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0430\u0443\u0442\u0435\u043d\u0442\u0438\u0444\u0438\u0446\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432\u0430\u0448 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 {0}. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0435\u0449\u0435 \u0440\u0430\u0437."),
            XVL.JAPANESE.is("{0} \u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u8a8d\u8a3c\u3066\u3099\u304d\u307e\u305b\u3093\u3066\u3099\u3057\u305f\u3002\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Non siamo riusciti ad autenticare il tuo account {0}. Riprova.")),
    /**
     * The English text reports an error connecting to the server named by {0}. Wording about
     * permission lives in FORBIDDEN, so choose between the two by the text they show, not by the
     * constant names. With {0} filled as "billing", the English reads "There was an error
     * connecting to the billing server". Every locale carries {0}, and the Chinese and Japanese
     * texts place it at or near the start. Only the Spanish text ends with a full stop, so code
     * that appends further text must not assume a closing punctuation mark.
     */
    AUTHORIZATION(XVL.ENGLISH.is("There was an error connecting to the {0} server"),
            XVL.ENGLISH_UK.is("There was an error connecting to the {0} server"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d7\u05d9\u05d1\u05d5\u05e8 \u05dc\u05e9\u05e8\u05ea {0}"),
            XVL.SPANISH.is("Se produjo un error al conectarse al servidor {0}."),
            XVL.GERMAN.is("Beim Verbindungsaufbau zum Server {0} ist ein Fehler aufgetreten"),
            XVL.CHINESE.is("\u8fde\u63a5\u5230{0}\u670d\u52a1\u5668\u65f6\u51fa\u9519"),
            XVL.DUTCH.is("Er is een fout opgetreden bij het verbinden met de {0} server"),
            XVL.FRENCH.is("Une erreur s\u2019est produite lors de la connexion au serveur {0}"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0438 \u043a \u0441\u0435\u0440\u0432\u0435\u0440\u0443 {0}"),
            XVL.JAPANESE.is("{0} \u30b5\u30fc\u30cf\u3099\u30fc\u3078\u306e\u63a5\u7d9a\u3066\u3099\u30a8\u30e9\u30fc\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f"),
            XVL.ITALIAN.is("Si e\u0300 verificato un errore durante la connessione al server {0}")),
    /**
     * Generic communication failure with no placeholder, so callers pass no argument. NOT_FOUND
     * below carries exactly the same string in every locale, so a user sees the same words for
     * both. Only name(), which fatalError sends as the type value, tells the two apart once the
     * message leaves this enum.
     */
    HTTP(XVL.ENGLISH.is("Sorry, general communication error occurred"),
            XVL.ENGLISH_UK.is("Sorry, general communication error occurred"),
            XVL.HEBREW.is("\u05e1\u05dc\u05d9\u05d7\u05d4, \u05ea\u05e7\u05dc\u05ea \u05ea\u05e7\u05e9\u05d5\u05e8\u05ea"),
            XVL.SPANISH.is("Lo sentimos. Se produjo un error general de comunicaci\u00f3n"),
            XVL.GERMAN.is("Leider ist ein allgemeiner Kommunikationsfehler aufgetreten"),
            XVL.CHINESE.is("\u62b1\u6b49\uff0c\u51fa\u73b0\u4e00\u822c\u901a\u4fe1\u9519\u8bef\u3002"),
            XVL.DUTCH.is("Er is een algemene communicatiefout opgetreden"),
            XVL.FRENCH.is("De\u0301sole\u0301, une erreur de communication ge\u0301ne\u0301rale s'est produite"),
            XVL.RUSSIAN.is("\u0418\u0437\u0432\u0438\u043d\u0438\u0442\u0435, \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u0435\u043b \u0441\u0431\u043e\u0438\u0306 \u0441\u0432\u044f\u0437\u0438"),
            XVL.JAPANESE.is("\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u3001\u901a\u4fe1\u30a8\u30e9\u30fc\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f"),
            XVL.ITALIAN.is("Siamo spiacenti, ma si e\u0300 verificato un errore di comunicazione generale")),
    /**
     * A short phrase with no placeholder and no closing punctuation in any of the eleven locales.
     * Like the other label-style entries, it can sit beside an input without reading as a full
     * sentence. What fatalError reports as type is the constant name USERNAME, whatever the text
     * itself says, so a receiver that branches on type sees this name.
     */
    USERNAME(XVL.ENGLISH.is("Invalid password"),
            XVL.ENGLISH_UK.is("Invalid password"),
            XVL.HEBREW.is("\u05e1\u05d9\u05e1\u05de\u05d4 \u05e9\u05d2\u05d5\u05d9\u05d4"),
            XVL.SPANISH.is("Contrase\u00f1a incorrecta"),
            XVL.GERMAN.is("Ung\u00fcltiges Passwort"),
            XVL.CHINESE.is("\u5bc6\u7801\u65e0\u6548"),
            XVL.DUTCH.is("Ongeldig wachtwoord"),
            XVL.FRENCH.is("Mot de passe non valide"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0438\u0306 \u043f\u0430\u0440\u043e\u043b\u044c"),
            XVL.JAPANESE.is("\u7121\u52b9\u306a\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Password non valida")),
    /**
     * Rejects an email value. The text does not repeat the value, so a caller that wants the user
     * to see what was typed must pass it as detail to fatalError(String). That method places the
     * detail on a new line under this sentence. No locale needs an argument.
     */
    WRONG_EMAIL(XVL.ENGLISH.is("The email is not valid"),
            XVL.ENGLISH_UK.is("The email is not valid"),
            XVL.HEBREW.is("\u05db\u05ea\u05d5\u05d1\u05ea \u05d4\u05de\u05d9\u05d9\u05dc \u05d0\u05d9\u05e0\u05d4 \u05ea\u05e7\u05d9\u05e0\u05d4"),
            XVL.SPANISH.is("El correo electro\u0301nico no es va\u0301lido"),
            XVL.GERMAN.is("Die E-Mail ist nicht gu\u0308ltig"),
            XVL.CHINESE.is("\u7535\u5b50\u90ae\u7bb1\u65e0\u6548"),
            XVL.DUTCH.is("De e-mail is ongeldig"),
            XVL.FRENCH.is("L\u2019e-mail n\u2019est pas valide"),
            XVL.RUSSIAN.is("Email \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d"),
            XVL.JAPANESE.is("E\u30e1\u30fc\u30eb\u304b\u3099\u7121\u52b9\u3066\u3099\u3059"),
            XVL.ITALIAN.is("L'indirizzo e-mail non e\u0300 valido")),
    /**
     * Refuses the current request on permission grounds; no argument. The French text is the only
     * one of the eleven that ends with a full stop, so trailing punctuation is not uniform across
     * locales. Code that appends further text or trims punctuation must not rely on it. Compare
     * FORBIDDEN_DUE_TO_CHUNKS, whose text only asks the user to get in touch and does not state
     * the refusal.
     */
    FORBIDDEN(XVL.ENGLISH.is("You do not have permission to use this request"),
            XVL.ENGLISH_UK.is("You do not have permission to use this request"),
            XVL.HEBREW.is("You do not have permission to use this request"),
            XVL.SPANISH.is("No tienes permiso para realizar esta solicitud"),
            XVL.GERMAN.is("Sie sind nicht berechtigt, diese Anfrage zu verwenden"),
            XVL.CHINESE.is("\u60a8\u65e0\u6743\u4f7f\u7528\u6b64\u7533\u8bf7"),
            XVL.DUTCH.is("U hebt geen toestemming om dit verzoek te gebruiken"),
            XVL.FRENCH.is("Vous n\u2019avez pas l\u2019autorisation d\u2019utiliser cette reque\u0302te."),
            XVL.RUSSIAN.is("\u0423 \u0432\u0430\u0441 \u043d\u0435\u0442 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f \u043d\u0430 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435 \u044d\u0442\u043e\u0433\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0430"),
            XVL.JAPANESE.is("\u3053\u306e\u30ea\u30af\u30a8\u30b9\u30c8\u3092\u4f7f\u7528\u3059\u308b\u8a31\u53ef\u304b\u3099\u3042\u308a\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Non hai l'autorizzazione per utilizzare questa richiesta")),
    /**
     * Holds the same eleven strings as HTTP, written out again, not shared. Editing the HTTP texts
     * leaves these unchanged, so the two must be edited together if they are meant to stay
     * identical. A receiver that needs to tell a missing resource from a broken connection has to
     * read the type value, because the message text gives no hint.
     */
    NOT_FOUND(XVL.ENGLISH.is("Sorry, general communication error occurred"),
            XVL.ENGLISH_UK.is("Sorry, general communication error occurred"),
            XVL.HEBREW.is("\u05e1\u05dc\u05d9\u05d7\u05d4, \u05ea\u05e7\u05dc\u05ea \u05ea\u05e7\u05e9\u05d5\u05e8\u05ea"),
            XVL.SPANISH.is("Lo sentimos. Se produjo un error general de comunicaci\u00f3n"),
            XVL.GERMAN.is("Leider ist ein allgemeiner Kommunikationsfehler aufgetreten"),
            XVL.CHINESE.is("\u62b1\u6b49\uff0c\u51fa\u73b0\u4e00\u822c\u901a\u4fe1\u9519\u8bef\u3002"),
            XVL.DUTCH.is("Er is een algemene communicatiefout opgetreden"),
            XVL.FRENCH.is("De\u0301sole\u0301, une erreur de communication ge\u0301ne\u0301rale s'est produite"),
            XVL.RUSSIAN.is("\u0418\u0437\u0432\u0438\u043d\u0438\u0442\u0435, \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u0435\u043b \u0441\u0431\u043e\u0438\u0306 \u0441\u0432\u044f\u0437\u0438"),
            XVL.JAPANESE.is("\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u3001\u901a\u4fe1\u30a8\u30e9\u30fc\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f"),
            XVL.ITALIAN.is("Siamo spiacenti, ma si e\u0300 verificato un errore di comunicazione generale")),
    /**
     * Card details rejected as a whole; no slot says which field failed. A caller that needs
     * field-level detail has to send it through fatalError(String). For example, a detail of
     * "expiry" gives the English message "Credit card details are invalid\nexpiry" before URL
     * encoding.
     */
    CREDIT_CARD_GENERAL(XVL.ENGLISH.is("Credit card details are invalid"),
            XVL.ENGLISH_UK.is("Credit card details are invalid"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9 \u05db\u05e8\u05d8\u05d9\u05e1 \u05d4\u05d0\u05e9\u05e8\u05d0\u05d9 \u05e9\u05d4\u05d5\u05d6\u05e0\u05d5 \u05d0\u05d9\u05e0\u05dd \u05ea\u05e7\u05d9\u05e0\u05d9\u05dd"),
            XVL.SPANISH.is("Los datos de tu tarjeta de cr\u00e9dito no son v\u00e1lidos"),
            XVL.GERMAN.is("Die Kreditkartendaten sind ung\u00fcltig"),
            XVL.CHINESE.is("\u4fe1\u7528\u5361\u4fe1\u606f\u65e0\u6548"),
            XVL.DUTCH.is("Creditcardgegevens zijn ongeldig"),
            XVL.FRENCH.is("Les donne\u0301es de la carte bancaire sont invalides"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435 \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u044b"),
            XVL.JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u60c5\u5831\u304b\u3099\u7121\u52b9\u3066\u3099\u3059"),
            XVL.ITALIAN.is("I dati della carta di credito non sono validi")),
    /**
     * Two sentences. The first says the appointment details shown are not up to date; the second
     * asks for a screen refresh before going on. There is no placeholder, and the English variants
     * carry no final full stop, unlike the Chinese text, which ends with its own sentence mark.
     */
    APPOINTMENT_CHANGED(XVL.ENGLISH.is("Appointment details are not updated. Please refresh the screen to continue"),
            XVL.ENGLISH_UK.is("Appointment details are not updated. Please refresh the screen to continue"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9 \u05d4\u05e4\u05d2\u05d9\u05e9\u05d4 \u05dc\u05d0 \u05de\u05e2\u05d5\u05d3\u05db\u05e0\u05d9\u05dd. \u05d9\u05e9 \u05dc\u05e8\u05e2\u05e0\u05df \u05d0\u05ea \u05d4\u05de\u05e1\u05da \u05db\u05d3\u05d9 \u05dc\u05d4\u05de\u05e9\u05d9\u05da"),
            XVL.SPANISH.is("Los datos de la cita no est\u00e1n actualizados. Actualiza la pantalla para continuar"),
            XVL.GERMAN.is("Die Termindetails sind nicht aktuell. Bitte aktualisieren Sie den Bildschirm, um fortzufahren"),
            XVL.CHINESE.is("\u9884\u7ea6\u4fe1\u606f\u672a\u66f4\u65b0\u3002\u8bf7\u5237\u65b0\u5c4f\u5e55\u4ee5\u7ee7\u7eed\u64cd\u4f5c\u3002"),
            XVL.DUTCH.is("De details van de afspraak zijn niet bijgewerkt. Vernieuw het scherm om door te gaan"),
            XVL.FRENCH.is("Les informations concernant le rendez-vous n'ont pas e\u0301te\u0301 mises a\u0300 jour. Veuillez actualiser l'e\u0301cran pour continuer"),
            XVL.RUSSIAN.is("\u0414\u0430\u043d\u043d\u044b\u0435 \u043e \u043f\u0440\u0438\u0435\u043c\u0435 \u043d\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u044b. \u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 \u044d\u043a\u0440\u0430\u043d, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c"),
            XVL.JAPANESE.is("\u4e88\u7d04\u8a73\u7d30\u304b\u3099\u66f4\u65b0\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u7d9a\u884c\u3059\u308b\u306b\u306f\u3053\u306e\u30d8\u309a\u30fc\u30b7\u3099\u3092\u518d\u8aad\u307f\u8fbc\u307f\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("I dettagli dell'appuntamento non sono aggiornati. Aggiorna la schermata per continuare")),
    /**
     * Wording for a negative total. The check that raises it is not in this enum; this entry holds
     * only the text. The amount is not part of the message, so showing it means passing it as
     * detail. For example, fatalError("-15.00") sends the sentence, a newline, then "-15.00", all
     * inside the encoded message value.
     */
    NEGATIVE_TOTAL(XVL.ENGLISH.is("Total charges cannot be negative, please check the numbers again"),
            XVL.ENGLISH_UK.is("Total charges cannot be negative, please check the numbers again"),
            XVL.HEBREW.is("\u05d4\u05e1\u05db\u05d5\u05dd \u05d4\u05db\u05d5\u05dc\u05dc \u05e9\u05dc  \u05e2\u05dc\u05d5\u05ea \u05d4\u05d1\u05d9\u05e7\u05d5\u05e8 \u05dc\u05d0 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea \u05e9\u05dc\u05d9\u05dc\u05d9. \u05e0\u05d0 \u05dc\u05d1\u05d3\u05d5\u05e7 \u05d0\u05ea \u05d4\u05de\u05e1\u05e4\u05e8\u05d9\u05dd \u05d1\u05e9\u05e0\u05d9\u05ea"),
            XVL.SPANISH.is("El cargo total no puede ser negativo. Comprueba los valores nuevamente"),
            XVL.GERMAN.is("Die Gesamtkosten k\u00f6nnen nicht negativ sein. Bitte \u00fcberpr\u00fcfen Sie den Betrag erneut"),
            XVL.CHINESE.is("\u6536\u8d39\u603b\u989d\u4e0d\u5f97\u4e3a\u8d1f\uff0c\u8bf7\u518d\u6b21\u68c0\u67e5\u91d1\u989d\u3002"),
            XVL.DUTCH.is("De totale kosten kunnen niet negatief zijn. Controleer de getallen opnieuw"),
            XVL.FRENCH.is("Le total des frais ne peut pas e\u0302tre ne\u0301gatif, veuillez ve\u0301rifier a\u0300 nouveau les chiffres"),
            XVL.RUSSIAN.is("\u041e\u0431\u0449\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u0440\u0430\u0441\u0445\u043e\u0434\u043e\u0432 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u043e\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0438\u0306. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0432\u0432\u0435\u0434\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435"),
            XVL.JAPANESE.is("\u5408\u8a08\u8acb\u6c42\u91d1\u984d\u306f\u30de\u30a4\u30ca\u30b9\u306b\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u3082\u3046\u4e00\u5ea6\u3053\u3099\u78ba\u8a8d\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Le spese totali non possono essere negative, controlla nuovamente i numeri")),
    /**
     * Cancellation cut-off message where {0} is a number of hours. Filling it with 24 gives the
     * ENGLISH "Your appointment is in less than 24 hours and can no longer be canceled" and the
     * ENGLISH_UK "...can no longer be cancelled". That spelling is the only difference between the
     * two. The German text writes "Stunde/n" so it reads for one hour or many. The English,
     * Spanish, French and Italian texts use a plural noun whatever number is given.
     */
    TOO_LATE_TO_CHANGE(XVL.ENGLISH.is("Your appointment is in less than {0} hours and can no longer be canceled"),
            XVL.ENGLISH_UK.is("Your appointment is in less than {0} hours and can no longer be cancelled"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d1\u05d8\u05dc \u05ea\u05d5\u05e8 \u05d1\u05d8\u05d5\u05d5\u05d7 \u05e9\u05dc {0} \u05e9\u05e2\u05d5\u05ea \u05de\u05d4\u05de\u05d5\u05e2\u05d3 \u05e9\u05e0\u05e7\u05d1\u05e2"),
            XVL.SPANISH.is("Tu cita es en menos de {0} horas y no se puede cancelar"),
            XVL.GERMAN.is("Ihr Termin findet in weniger als {0} Stunde/n statt und kann nicht mehr storniert werden"),
            XVL.CHINESE.is("\u8ddd\u79bb\u60a8\u7684\u9884\u7ea6\u5f00\u59cb\u53ea\u5269\u4e0d\u5230{0}\u4e2a\u5c0f\u65f6\uff0c\u65e0\u6cd5\u53d6\u6d88\u3002"),
            XVL.DUTCH.is("Uw afspraak zal binnen {0} uur plaatsvinden en kan niet meer worden geannuleerd"),
            XVL.FRENCH.is("Votre rendez-vous est dans moins de {0} heures et ne peut plus e\u0302tre annule\u0301"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u0435\u043c \u0434\u043e\u043b\u0436\u0435\u043d \u0441\u043e\u0441\u0442\u043e\u044f\u0442\u044c\u0441\u044f \u043c\u0435\u043d\u0435\u0435 \u0447\u0435\u043c \u0447\u0435\u0440\u0435\u0437 {0} \u0447\u0430\u0441\u043e\u0432 \u0438 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u043e\u0442\u043c\u0435\u043d\u0435\u043d"),
            XVL.JAPANESE.is("\u4e88\u7d04\u6642\u9593\u306e {0} \u6642\u9593\u524d\u3092\u904e\u304d\u3099\u305f\u305f\u3081\u3001\u30ad\u30e3\u30f3\u30bb\u30eb\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Il tuo appuntamento e\u0300 tra meno di {0} ore e non puo\u0300 piu\u0300 essere annullato")),
    /**
     * Refuses a second appointment with the same type of specialist for the same patient. The text
     * names neither the specialist type nor the patient, and there is no placeholder. Any
     * identifying detail has to come from the caller, through fatalError(String) or the screen
     * around the message.
     */
    CONFLICTING_APPOINTMENT(XVL.ENGLISH.is("You already have an appointment with this type of specialist for this patient"),
            XVL.ENGLISH_UK.is("You already have an appointment with this type of specialist for this patient"),
            XVL.HEBREW.is("\u05e7\u05d9\u05d9\u05de\u05ea \u05db\u05d1\u05e8 \u05e4\u05d2\u05d9\u05e9\u05d4 \u05d1\u05d4\u05ea\u05de\u05d7\u05d5\u05ea \u05d6\u05d5"),
            XVL.SPANISH.is("Ya tienes una cita en esta especialidad para este paciente"),
            XVL.GERMAN.is("F\u00fcr diesen Patienten haben Sie bereits einen Termin bei einem solchen Spezialisten"),
            XVL.CHINESE.is("\u60a8\u5df2\u4e3a\u6b64\u60a3\u8005\u9884\u7ea6\u4e86\u6b64\u7c7b\u4e13\u79d1\u533b\u751f\u3002"),
            XVL.DUTCH.is("U hebt voor deze patie\u0308nt al een afspraak met dit type specialist"),
            XVL.FRENCH.is("Vous avez de\u0301ja\u0300 un rendez-vous avec ce type de spe\u0301cialiste pour ce patient"),
            XVL.RUSSIAN.is("\u0423 \u044d\u0442\u043e\u0433\u043e \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 \u0443\u0436\u0435 \u0435\u0441\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a \u0434\u0430\u043d\u043d\u043e\u043c\u0443 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u0443"),
            XVL.JAPANESE.is("\u3053\u306e\u60a3\u8005\u3055\u3093\u306f\u3059\u3066\u3099\u306b\u5f53\u5206\u91ce\u306e\u5c02\u9580\u533b\u306b\u3088\u308b\u53d7\u8a3a\u304b\u3099\u4e88\u7d04\u3055\u308c\u3066\u3044\u307e\u3059"),
            XVL.ITALIAN.is("Hai gia\u0300 un appuntamento con questo tipo di specialista per questo paziente")),
    /**
     * Refuses a normal booking whose time lies before now. The next entry covers the opposite
     * case, a retroactive booking whose time lies after now, so between them the two texts cover
     * both wrong directions of a time check. Neither takes an argument.
     */
    APPOINTMENT_TIME_IN_THE_PAST(XVL.ENGLISH.is("You can not order an appointment in the past"),
            XVL.ENGLISH_UK.is("You can not order an appointment in the past"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05d6\u05de\u05d9\u05df \u05e4\u05d2\u05d9\u05e9\u05d4 \u05d1\u05e2\u05d1\u05e8"),
            XVL.SPANISH.is("No puedes pedir una cita en el pasado"),
            XVL.GERMAN.is("Sie k\u00f6nnen keinen Termin f\u00fcr einen vergangenen Zeitpunkt beantragen"),
            XVL.CHINESE.is("\u60a8\u7684\u9884\u7ea6\u65f6\u95f4\u4e0d\u80fd\u662f\u8fc7\u53bb\u7684\u65f6\u95f4"),
            XVL.DUTCH.is("U kunt geen afspraak in het verleden maken"),
            XVL.FRENCH.is("Vous ne pouvez pas prendre rendez-vous dans le passe\u0301"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u0432 \u043f\u0440\u043e\u0448\u043b\u043e\u043c"),
            XVL.JAPANESE.is("\u904e\u53bb\u306e\u65e5\u4ed8\u306f\u4e88\u7d04\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Non puoi prenotare un appuntamento in passato")),
    /**
     * Retroactive counterpart of APPOINTMENT_TIME_IN_THE_PAST, with no placeholder. Keep it and
     * the entry above it in step when the booking rules change, since the pair is read as two
     * sides of one check.
     */
    RETROACTIVE_APPOINTMENT_TIME_IN_THE_FUTURE(XVL.ENGLISH.is("You cannot set a retroactive appointment in the future"),
            XVL.ENGLISH_UK.is("You cannot set a retroactive appointment in the future"),
            XVL.HEBREW.is("You cannot set a retroactive appointment in the future"),
            XVL.SPANISH.is("You cannot set a retroactive appointment in the future"),
            XVL.GERMAN.is("Sie ko\u0308nnen keinen bereits vergangenen Termin festlegen."),
            XVL.CHINESE.is("You cannot set a retroactive appointment in the future"),
            XVL.DUTCH.is("U kunt geen afspraak met terugwerkende kracht in de toekomst maken"),
            XVL.FRENCH.is("Vous ne pouvez pas demander un rendez-vous re\u0301troactif"),
            XVL.RUSSIAN.is("You cannot set a retroactive appointment in the future"),
            XVL.JAPANESE.is("You cannot set a retroactive appointment in the future"),
            XVL.ITALIAN.is("You cannot set a retroactive appointment in the future")),
    /**
     * The shortest generic server failure text, offering the user no next step. Compare
     * THIRD_PARTY_SERVER_ERROR, which names a verification step and offers to continue as a
     * private user. It and this entry suit different failures even though both speak of a server.
     */
    SERVER_ERROR(XVL.ENGLISH.is("Server error"),
            XVL.ENGLISH_UK.is("Server error"),
            XVL.HEBREW.is("\u05e9\u05d2\u05d9\u05d0\u05ea \u05e9\u05e8\u05ea"),
            XVL.SPANISH.is("Error de servidor"),
            XVL.GERMAN.is("Serverfehler"),
            XVL.CHINESE.is("\u670d\u52a1\u5668\u9519\u8bef"),
            XVL.DUTCH.is("Serverfout"),
            XVL.FRENCH.is("Erreur de serveur"),
            XVL.RUSSIAN.is("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430"),
            XVL.JAPANESE.is("\u30b5\u30fc\u30cf\u3099\u30fc\u30a8\u30e9\u30fc"),
            XVL.ITALIAN.is("Errore server")),
    /**
     * Uniqueness failure that does not name the clashing value. fatalError(String) can append it.
     * For example, a detail of "Clinic A" yields "Duplicate name\nClinic A" in English before the
     * whole message is encoded.
     */
    DUPLICATE_NAME(XVL.ENGLISH.is("Duplicate name"),
            XVL.ENGLISH_UK.is("Duplicate name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05db\u05e4\u05d5\u05dc"),
            XVL.SPANISH.is("Nombre duplicado"),
            XVL.GERMAN.is("Doppelter Name"),
            XVL.CHINESE.is("\u91cd\u590d\u540d\u79f0"),
            XVL.DUTCH.is("Dubbele naam"),
            XVL.FRENCH.is("Nom duplique\u0301"),
            XVL.RUSSIAN.is("\u041f\u043e\u0432\u0442\u043e\u0440\u044f\u044e\u0449\u0435\u0435\u0441\u044f \u0438\u043c\u044f"),
            XVL.JAPANESE.is("\u540d\u524d\u306e\u91cd\u8907"),
            XVL.ITALIAN.is("Nome duplicato")),
    /**
     * States that a required field is empty without naming it. The field has to be identified by
     * the caller, for example as the detail argument of fatalError(String), which places it on the
     * line after this text. PACKAGE_TYPE_NOT_DEFINED further down is the one required-field
     * message that names its field.
     */
    MANDATORY_FIELD_IS_EMPTY(XVL.ENGLISH.is("Mandatory field is empty"),
            XVL.ENGLISH_UK.is("Mandatory field is empty"),
            XVL.HEBREW.is("\u05e9\u05d3\u05d5\u05ea \u05d7\u05d5\u05d1\u05d4 \u05e8\u05d9\u05e7\u05d9\u05dd"),
            XVL.SPANISH.is("Campo obligatorio en blanco"),
            XVL.GERMAN.is("Pflichtfeld ist leer"),
            XVL.CHINESE.is("\u5fc5\u586b\u5b57\u6bb5\u4e3a\u7a7a"),
            XVL.DUTCH.is("Verplicht veld is leeg"),
            XVL.FRENCH.is("Un champ obligatoire est vide"),
            XVL.RUSSIAN.is("\u041d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u043f\u043e\u043b\u0435"),
            XVL.JAPANESE.is("\u5fc5\u9808\u9805\u76ee\u304b\u3099\u7a7a\u6b04\u3066\u3099\u3059"),
            XVL.ITALIAN.is("Il campo obbligatorio e\u0300 vuoto")),
    /**
     * Broad validation text with no placeholder and no closing punctuation. It fits when no more
     * specific entry, such as WRONG_EMAIL or WRONG_POLICY_NUMBER, matches the rejected input.
     */
    WRONG_DATA(XVL.ENGLISH.is("Wrong data"),
            XVL.ENGLISH_UK.is("Wrong data"),
            XVL.HEBREW.is("\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05e9\u05d2\u05d5\u05d9\u05d9\u05dd"),
            XVL.SPANISH.is("Dato incorrecto"),
            XVL.GERMAN.is("Falsche Angaben"),
            XVL.CHINESE.is("\u6570\u636e\u9519\u8bef"),
            XVL.DUTCH.is("Onjuiste gegevens"),
            XVL.FRENCH.is("Donne\u0301es incorrectes"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435"),
            XVL.JAPANESE.is("\u8aa4\u3063\u305f\u30c6\u3099\u30fc\u30bf"),
            XVL.ITALIAN.is("Dati errati")),
    /**
     * Failure to store a file; no argument. Apostrophes differ across entries: this English text
     * uses a plain ASCII apostrophe in "Can't", while AUTHENTICATION and others use the
     * typographic one. Searching or comparing these texts by phrase must allow for both
     * characters.
     */
    SAVE_FILE(XVL.ENGLISH.is("Can't save file"),
            XVL.ENGLISH_UK.is("Can't save file"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05e9\u05de\u05d5\u05e8 \u05d0\u05ea \u05d4\u05e7\u05d5\u05d1\u05e5"),
            XVL.SPANISH.is("No se puede guardar el archivo"),
            XVL.GERMAN.is("Datei kann nicht gespeichert werden"),
            XVL.CHINESE.is("\u65e0\u6cd5\u4fdd\u5b58\u6587\u4ef6"),
            XVL.DUTCH.is("Bestand kan niet worden opgeslagen"),
            XVL.FRENCH.is("Impossible d'enregistrer le fichier"),
            XVL.RUSSIAN.is("\u041d\u0435 \u0443\u0434\u0430\u0435\u0442\u0441\u044f \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0444\u0430\u0438\u0306\u043b"),
            XVL.JAPANESE.is("\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Impossibile salvare il file")),
    /**
     * The message did not reach the service the user chose. The text does not name the service,
     * and there is no placeholder for it. A caller that needs to say which service failed must
     * send that through fatalError(String).
     */
    SEND_MESSAGE(XVL.ENGLISH.is("The message was not sent to the service you selected"),
            XVL.ENGLISH_UK.is("The message was not sent to the service you selected"),
            XVL.HEBREW.is("The message was not sent to the service you selected"),
            XVL.SPANISH.is("El mensaje no se envio\u0301 al servicio que seleccionaste"),
            XVL.GERMAN.is("Die Nachricht wurde nicht zu dem von Ihnen ausgewa\u0308hlten Dienst gesandt"),
            XVL.CHINESE.is("\u6d88\u606f\u672a\u53d1\u9001\u5230\u60a8\u9009\u62e9\u7684\u670d\u52a1\u673a\u6784"),
            XVL.DUTCH.is("Het bericht is niet verzonden naar de door u geselecteerde dienst"),
            XVL.FRENCH.is("Le message n'a pas e\u0301te\u0301 envoye\u0301 au service que vous avez se\u0301lectionne\u0301."),
            XVL.RUSSIAN.is("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e \u043d\u0430 \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0439 \u0441\u0435\u0440\u0432\u0438\u0441"),
            XVL.JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u306f\u9078\u629e\u3055\u308c\u305f\u30b5\u30fc\u30d2\u3099\u30b9\u306b\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093\u3066\u3099\u3057\u305f"),
            XVL.ITALIAN.is("Il messaggio non e\u0300 stato inviato al servizio selezionato")),
    /**
     * File rejected by type. A password-protected file of an accepted type has its own entry,
     * PASSWORD_PROTECTED_FILE_UNSUPPORTED, so the two refusals can be told apart by type value as
     * well as by text.
     */
    UNSUPPORTED_FILE_TYPE(XVL.ENGLISH.is("Unsupported file type"),
            XVL.ENGLISH_UK.is("Unsupported file type"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05d4\u05e7\u05d5\u05d1\u05e5 \u05d0\u05d9\u05e0\u05d5 \u05e0\u05ea\u05de\u05da"),
            XVL.SPANISH.is("Tipo de archivo inv\u00e1lido"),
            XVL.GERMAN.is("Nicht unterst\u00fctzter Dateityp"),
            XVL.CHINESE.is("\u4e0d\u652f\u6301\u6b64\u6587\u4ef6\u7c7b\u578b"),
            XVL.DUTCH.is("Bestandstype wordt niet ondersteund"),
            XVL.FRENCH.is("Type de fichier non pris en charge"),
            XVL.RUSSIAN.is("\u041d\u0435\u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u043c\u044b\u0438\u0306 \u0442\u0438\u043f \u0444\u0430\u0438\u0306\u043b\u0430"),
            XVL.JAPANESE.is("\u5bfe\u5fdc\u3057\u3066\u3044\u306a\u3044\u30d5\u30a1\u30a4\u30eb\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di file non supportato")),
    /**
     * Policy lookup failed; {0} names whom to contact. Every locale ends its sentence with or near
     * {0}, and the Japanese text places it after the last sentence mark with a space. With {0} as
     * "support", the English ends "For more details, please contact support". POLICY_IS_INVALID
     * uses the same sentence shape and the same slot, so one contact value serves both.
     */
    POLICY_NOT_FOUND(XVL.ENGLISH.is("The operation can not be completed, policy not found. For more details, please contact {0}"),
            XVL.ENGLISH_UK.is("The operation can not be completed, policy not found. For more details, please contact {0}"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e9\u05dc\u05d9\u05dd \u05d0\u05ea \u05d4\u05e4\u05e2\u05d5\u05dc\u05d4, \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05d0\u05d9\u05e0\u05e0\u05d4 \u05e7\u05d9\u05d9\u05de\u05ea. \u05dc\u05e4\u05e8\u05d8\u05d9\u05dd \u05e0\u05d5\u05e1\u05e4\u05d9\u05dd, \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd {0}"),
            XVL.SPANISH.is("La operaci\u00f3n no pudo completarse, no se encontr\u00f3 la p\u00f3liza. Para m\u00e1s detalles, por favor contacta {0}"),
            XVL.GERMAN.is("Der Vorgang l\u00e4sst sich nicht absclie\u00dfen. Die Police wurde nicht gefunden. F\u00fcr weitere Details kontaktieren Sie bitte {0}"),
            XVL.CHINESE.is("\u65e0\u6cd5\u5b8c\u6210\u6b64\u64cd\u4f5c\uff0c\u672a\u627e\u5230\u76f8\u5173\u4fdd\u5355\u3002\u5982\u9700\u4e86\u89e3\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u8054\u7cfb{0}\u3002"),
            XVL.DUTCH.is("De bewerking kan niet worden voltooid. De polis is niet gevonden. Voor meer informatie kunt u contact opnemen met {0}"),
            XVL.FRENCH.is("L'ope\u0301ration ne peut pas e\u0302tre termine\u0301e, car la police d'assurance est introuvable. Pour de plus amples de\u0301tails, veuillez contacter {0}"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u044e, \u043f\u043e\u043b\u0438\u0441 \u043d\u0435 \u043d\u0430\u0438\u0306\u0434\u0435\u043d. \u0414\u043b\u044f \u043f\u043e\u0434\u0440\u043e\u0431\u043d\u043e\u0438\u0306 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 {0}"),
            XVL.JAPANESE.is("\u64cd\u4f5c\u3092\u5b8c\u4e86\u3066\u3099\u304d\u307e\u305b\u3093\u3066\u3099\u3057\u305f\u3002\u4fdd\u967a\u304b\u3099\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u8a73\u7d30\u306f\u3053\u3061\u3089\u307e\u3066\u3099\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044 {0}"),
            XVL.ITALIAN.is("L'operazione non puo\u0300 essere completata perche\u0301 la polizza non e\u0300 stata trovata. Per maggiori dettagli, contatta {0}")),
    /**
     * Policy exists but does not cover the appointment date. Unlike the policy entries on either
     * side, this text has no {0}, so no contact is offered and callers pass no argument. The
     * English variants end with a full stop, which several neighbouring entries lack.
     */
    POLICY_DATES_NOT_VALID(XVL.ENGLISH.is("The operation can not be completed, the policy is not valid on the date of the appointment."),
            XVL.ENGLISH_UK.is("The operation can not be completed, the policy is not valid on the date of the appointment."),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e9\u05dc\u05d9\u05dd \u05d0\u05ea \u05d4\u05e4\u05e2\u05d5\u05dc\u05d4, \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05d1\u05e8\u05e9\u05d5\u05ea\u05da \u05d0\u05d9\u05e0\u05d4 \u05ea\u05e7\u05e4\u05d4 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05d1\u05d9\u05e7\u05d5\u05e8"),
            XVL.SPANISH.is("La operaci\u00f3n no pudo completarse, la p\u00f3liza no es v\u00e1lida en la fecha de la cita."),
            XVL.GERMAN.is("Der Vorgang l\u00e4sst sich nicht abschlie\u00dfen. Die Police ist am Tag des Termins nicht g\u00fcltig."),
            XVL.CHINESE.is("\u65e0\u6cd5\u5b8c\u6210\u6b64\u64cd\u4f5c\uff0c\u76f8\u5173\u4fdd\u5355\u5728\u9884\u7ea6\u65e5\u671f\u5df2\u5931\u6548\u3002"),
            XVL.DUTCH.is("De bewerking kan niet worden voltooid. De polis is niet geldig op de datum van de afspraak."),
            XVL.FRENCH.is("L'ope\u0301ration ne peut pas e\u0302tre termine\u0301e, car la police d'assurance n'est pas valide a\u0300 la date du rendez-vous."),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u044e, \u043f\u043e\u043b\u0438\u0441 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d \u043d\u0430 \u0434\u0430\u0442\u0443 \u043f\u0440\u0438\u0435\u043c\u0430."),
            XVL.JAPANESE.is("\u64cd\u4f5c\u3092\u5b8c\u4e86\u3066\u3099\u304d\u307e\u305b\u3093\u3066\u3099\u3057\u305f\u3002\u3053\u306e\u53d7\u8a3a\u65e5\u306f\u88dc\u511f\u671f\u9593\u306e\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002"),
            XVL.ITALIAN.is("L'operazione non puo\u0300 essere completata perch\u00e9 la polizza non e\u0300 valida alla data dell'appuntamento.")),
    /**
     * Policy data changed since it was last read; {0} names whom to contact, as in
     * POLICY_NOT_FOUND. Filling {0} with "support" gives the English "The operation can not be
     * completed, policy data was changed. For more details, please contact support". Every locale
     * keeps the slot.
     */
    POLICY_IS_INVALID(XVL.ENGLISH.is("The operation can not be completed, policy data was changed. For more details, please contact {0}"),
            XVL.ENGLISH_UK.is("The operation can not be completed, policy data was changed. For more details, please contact {0}"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e9\u05dc\u05d9\u05dd \u05d0\u05ea \u05d4\u05e4\u05e2\u05d5\u05dc\u05d4, \u05e0\u05ea\u05d5\u05e0\u05d9 \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05d4\u05e9\u05ea\u05e0\u05d5. \u05dc\u05e4\u05e8\u05d8\u05d9\u05dd \u05e0\u05d5\u05e1\u05e4\u05d9\u05dd, \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd {0}"),
            XVL.SPANISH.is("La operaci\u00f3n no pudo completarse, la p\u00f3liza fue modificada. Para m\u00e1s detalles, por favor contacta {0}"),
            XVL.GERMAN.is("Der Vorgang l\u00e4sst sich nicht abschlie\u00dfen. Die Police wurde ge\u00e4ndert. F\u00fcr weitere Details kontaktieren Sie bitte {0}"),
            XVL.CHINESE.is("\u65e0\u6cd5\u5b8c\u6210\u6b64\u64cd\u4f5c\uff0c\u4fdd\u5355\u6570\u636e\u5df2\u66f4\u6539\u3002\u5982\u9700\u4e86\u89e3\u66f4\u591a\u8be6\u4fe1\u606f\uff0c\u8bf7\u8054\u7cfb{0}\u3002"),
            XVL.DUTCH.is("De bewerking kan niet worden voltooid. De polisgegevens zijn gewijzigd. Voor meer informatie kunt u contact opnemen met {0}"),
            XVL.FRENCH.is("L'ope\u0301ration ne peut pas e\u0302tre termine\u0301e, car les donne\u0301es de la police d'assurance ont e\u0301te\u0301 modifie\u0301es. Pour de plus amples de\u0301tails, veuillez contacter {0}"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u044e, \u0434\u0430\u043d\u043d\u044b\u0435 \u043f\u043e\u043b\u0438\u0441\u0430 \u0431\u044b\u043b\u0438 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b. \u0414\u043b\u044f \u043f\u043e\u0434\u0440\u043e\u0431\u043d\u043e\u0438\u0306 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 {0}"),
            XVL.JAPANESE.is("\u64cd\u4f5c\u3092\u5b8c\u4e86\u3066\u3099\u304d\u307e\u305b\u3093\u3066\u3099\u3057\u305f\u3002\u4fdd\u967a\u30c6\u3099\u30fc\u30bf\u304b\u3099\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u8a73\u7d30\u306f\u3053\u3061\u3089\u307e\u3066\u3099\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044 {0}"),
            XVL.ITALIAN.is("L'operazione non puo\u0300 essere completata perche\u0301 i dati della polizza sono stati modificati. Per maggiori dettagli, contatta {0}")),
    /**
     * Expired or already-used password reset link, with a request to start the reset again. The
     * ENGLISH and ENGLISH_UK texts differ only in "apologize" against "apologise".
     * LINK_WAS_EXPIRED is the shorter, generic form for other links. This one is specific to
     * password reset and spans more than one sentence.
     */
    RESET_PASSWORD_CODE_INVALID(XVL.ENGLISH.is("We apologize for the inconvenience, but your password reset link has expired or has already been used. Try resetting your password again."),
            XVL.ENGLISH_UK.is("We apologise for the inconvenience, but your password reset link has expired or has already been used. Try resetting your password again."),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05ea\u05e0\u05e6\u05dc\u05d9\u05dd \u05e2\u05dc \u05d0\u05d9 \u05d4\u05e0\u05d5\u05d7\u05d5\u05ea, \u05d0\u05da \u05d4\u05e7\u05d9\u05e9\u05d5\u05e8 \u05dc\u05d0\u05d9\u05e4\u05d5\u05e1 \u05d4\u05e1\u05d9\u05e1\u05de\u05d4 \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05d0\u05d5 \u05e9\u05d1\u05d5\u05e6\u05e2 \u05d1\u05d5 \u05e9\u05d9\u05de\u05d5\u05e9. \u05d0\u05e0\u05d0 \u05e0\u05e1\u05d5 \u05dc\u05d0\u05e4\u05e1 \u05d0\u05ea \u05d4\u05e1\u05d9\u05e1\u05de\u05d0 \u05de\u05d7\u05d3\u05e9"),
            XVL.SPANISH.is("Lamentamos los inconvenientes, pero tu v\u00ednculo de reactivaci\u00f3n de contrase\u00f1a ha expirado o fue previamente utilizada. Intenta reestableciendo la contrase\u00f1a nuevamente."),
            XVL.GERMAN.is("Wir mo\u0308chten uns fu\u0308r die Unannehmlichkeit entschuldigen, aber Ihr Link zur Passwortru\u0308cksetzung ist abgelaufen oder wurde bereits verwendet. Versuchen Sie Ihr Passwort erneut zuru\u0308ckzusetzen."),
            XVL.CHINESE.is("\u5bf9\u4e8e\u7ed9\u60a8\u5e26\u6765\u7684\u4e0d\u4fbf\uff0c\u6211\u4eec\u6df1\u8868\u6b49\u610f\uff0c\u4f46\u60a8\u7684\u5bc6\u7801\u91cd\u7f6e\u94fe\u63a5\u5df2\u8fc7\u671f\u6216\u5df2\u4f7f\u7528\u3002\u8bf7\u5c1d\u8bd5\u518d\u6b21\u91cd\u7f6e\u5bc6\u7801\u3002"),
            XVL.DUTCH.is("Excuses voor het ongemak. De link om uw wachtwoord opnieuw in te stellen is verlopen of al gebruikt. Probeer uw wachtwoord opnieuw in te stellen."),
            XVL.FRENCH.is("Nous sommes de\u0301sole\u0301s pour ce de\u0301sagre\u0301ment, mais votre lien de re\u0301initialisation de mot de passe a expire\u0301 ou a de\u0301ja\u0300 e\u0301te\u0301 utilise\u0301. Essayez de re\u0301initialiser \u00e0 nouveau votre mot de passe."),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043d\u043e\u0441\u0438\u043c \u0438\u0437\u0432\u0438\u043d\u0435\u043d\u0438\u044f \u0437\u0430 \u043d\u0435\u0443\u0434\u043e\u0431\u0441\u0442\u0432\u0430, \u043d\u043e \u0441\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0441\u0441\u044b\u043b\u043a\u0438 \u0434\u043b\u044f \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043f\u0430\u0440\u043e\u043b\u044f \u0438\u0441\u0442\u0435\u043a, \u0438\u043b\u0438 \u043e\u043d\u0430 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0430\u0440\u043e\u043b\u044c \u0435\u0449\u0435 \u0440\u0430\u0437."),
            XVL.JAPANESE.is("\u3053\u3099\u4e0d\u4fbf\u3092\u304a\u304b\u3051\u3057\u3066\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u304b\u3099\u3001\u3053\u3061\u3089\u306e\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099\u30ea\u30bb\u30c3\u30c8\u7528\u30ea\u30f3\u30af\u306f\u5931\u52b9\u3057\u3066\u3044\u308b\u304b\u3001\u3059\u3066\u3099\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u3088\u3046\u3066\u3099\u3059\u3002\u30ea\u30bb\u30c3\u30c8\u624b\u7d9a\u304d\u3092\u3082\u3046\u4e00\u5ea6\u59cb\u3081\u304b\u3089\u3084\u308a\u76f4\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Ci scusiamo per l'inconveniente, ma il link per reimpostare la password e\u0300 scaduto o e\u0300 gia\u0300 stato utilizzato. Prova a reimpostare nuovamente la password.")),
    /**
     * No available doctor speaks the user's preferred language; the text ends in a question
     * offering an English-speaking doctor. A blank line, written as two \n characters, separates
     * the statement from the question. The English, Dutch, Japanese and Italian texts put a space
     * after that break, and the other locales do not. Code that trims lines or compares text must
     * allow for that space. The French question mark is preceded by a no-break space, following
     * French spacing.
     */
    NO_ONLINE_DOCTORS_AVAILABLE_LANGUAGE(XVL.ENGLISH.is("Sorry, there\u2019s no doctor currently available who speaks your preferred language.\n\n Can we offer you an English-speaking doctor?"),
            XVL.ENGLISH_UK.is("Sorry, there\u2019s no doctor currently available who speaks your preferred language.\n\n Can we offer you an English-speaking doctor?"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05e6\u05d8\u05e2\u05e8\u05d9\u05dd, \u05d0\u05d9\u05df \u05db\u05e8\u05d2\u05e2 \u05e8\u05d5\u05e4\u05d0\u05d9\u05dd \u05d6\u05de\u05d9\u05e0\u05d9\u05dd \u05d1\u05e9\u05e4\u05d4 \u05e9\u05d1\u05d7\u05e8\u05ea.\n\n\u05d4\u05d0\u05dd \u05e0\u05d5\u05db\u05dc \u05dc\u05d4\u05e6\u05d9\u05e2 \u05dc\u05da \u05e8\u05d5\u05e4\u05d0 \u05d3\u05d5\u05d1\u05e8 \u05d0\u05e0\u05d2\u05dc\u05d9\u05ea?"),
            XVL.SPANISH.is("Lo sentimos, en el momento no hay ningu\u0301n me\u0301dico disponible que hable tu idioma de preferencia.\n\n\u00bfPodemos ofrecerte un me\u0301dico que hable ingle\u0301s?"),
            XVL.GERMAN.is("Leider ist derzeit kein Arzt verfu\u0308gbar, der die von Ihnen bevorzugte Sprache spricht.\n\nKo\u0308nnen wir Ihnen einen englischsprachigen Arzt anbieten?"),
            XVL.CHINESE.is("\u62b1\u6b49\uff0c\u76ee\u524d\u6ca1\u6709\u4f1a\u8bf4\u60a8\u9996\u9009\u8bed\u8a00\u7684\u533b\u751f\u53ef\u4ee5\u63d0\u4f9b\u670d\u52a1\u3002\n\n\u6211\u4eec\u53ef\u4ee5\u4e3a\u60a8\u5b89\u6392\u4e00\u4f4d\u8bf4\u82f1\u8bed\u7684\u533b\u751f\u5417\uff1f"),
            XVL.DUTCH.is("Sorry, er is momenteel geen dokter beschikbaar die uw voorkeurstaal spreekt.\n\n Kunnen wij u een Engelssprekende arts aanbieden?"),
            XVL.FRENCH.is("Il n\u2019y a actuellement aucun me\u0301decin disponible parlant votre langue de pre\u0301fe\u0301rence.\n\nPouvons-nous vous proposer un me\u0301decin anglophone\u00a0?"),
            XVL.RUSSIAN.is("\u0418\u0437\u0432\u0438\u043d\u0438\u0442\u0435, \u0432 \u043d\u0430\u0441\u0442\u043e\u044f\u0449\u0435\u0435 \u0432\u0440\u0435\u043c\u044f \u043d\u0435\u0442 \u0432\u0440\u0430\u0447\u0430, \u0433\u043e\u0432\u043e\u0440\u044f\u0449\u0435\u0433\u043e \u043d\u0430 \u043f\u0440\u0435\u0434\u043f\u043e\u0447\u0438\u0442\u0430\u0435\u043c\u043e\u043c \u0432\u0430\u043c\u0438 \u044f\u0437\u044b\u043a\u0435.\n\n\u041c\u043e\u0436\u0435\u043c \u043b\u0438 \u043c\u044b \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0438\u0442\u044c \u0432\u0430\u043c \u0430\u043d\u0433\u043b\u043e\u0433\u043e\u0432\u043e\u0440\u044f\u0449\u0435\u0433\u043e \u0432\u0440\u0430\u0447\u0430?"),
            XVL.JAPANESE.is("\u6b8b\u5ff5\u306a\u304b\u3099\u3089\u3001\u3053\u3099\u5e0c\u671b\u306e\u8a00\u8a9e\u3092\u8a71\u305b\u308b\u3001\u73fe\u5728\u5bfe\u5fdc\u53ef\u80fd\u306a\u533b\u5e2b\u304b\u3099\u3044\u307e\u305b\u3093\u3002\n\n \u82f1\u8a9e\u306e\u533b\u5e2b\u306f\u3044\u304b\u304b\u3099\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Siamo spiacenti, ma al momento non e\u0300 disponibile alcun medico che parli la tua lingua preferita.\n\n Possiamo proporti un medico che parli inglese?")),
    /**
     * No doctor available to prescribe in the user's location; the text ends by offering an online
     * consultation without prescriptions. It uses the same blank-line layout as the entry above.
     * The Spanish text has two spaces after the break and the German text a space before it, so
     * spacing around the break varies by locale.
     */
    NO_ONLINE_DOCTORS_AVAILABLE_PRESCRIPTION(XVL.ENGLISH.is("Sorry, there\u2019s no doctor currently available to prescribe in your location.\n\n Can we offer you an online consultation (without prescriptions)?"),
            XVL.ENGLISH_UK.is("Sorry, there\u2019s no doctor currently available to prescribe in your location.\n\n Can we offer you an online consultation (without prescriptions)?"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05e6\u05d8\u05e2\u05e8\u05d9\u05dd, \u05d0\u05d9\u05df \u05db\u05e8\u05d2\u05e2 \u05e8\u05d5\u05e4\u05d0\u05d9\u05dd \u05d6\u05de\u05d9\u05e0\u05d9\u05dd \u05e9\u05d9\u05db\u05d5\u05dc\u05d9\u05dd \u05dc\u05ea\u05ea \u05de\u05e8\u05e9\u05dd \u05d1\u05de\u05d9\u05e7\u05d5\u05de\u05da.\n\n\u05d4\u05d0\u05dd \u05e0\u05d5\u05db\u05dc \u05dc\u05d4\u05e6\u05d9\u05e2 \u05dc\u05da \u05d9\u05d9\u05e2\u05d5\u05e5 \u05de\u05e7\u05d5\u05d5\u05df (\u05dc\u05dc\u05d0 \u05de\u05e8\u05e9\u05dd)?"),
            XVL.SPANISH.is("Lo sentimos, en el momento no hay ningu\u0301n me\u0301dico disponible que pueda dar una receta me\u0301dica en tu ubicacio\u0301n.\n\n  \u00bfPodemos ofrecerte una consulta en li\u0301nea (sin receta me\u0301dica)?"),
            XVL.GERMAN.is("Leider ist an Ihrem Standort kein Arzt verfu\u0308gbar, der Ihnen etwas verschreiben ko\u0308nnte. \n\nKo\u0308nnen wir Ihnen eine Online-Beratung (ohne Rezepte) anbieten?"),
            XVL.CHINESE.is("\u62b1\u6b49\uff0c\u76ee\u524d\u6ca1\u6709\u533b\u751f\u53ef\u5728\u60a8\u6240\u5728\u7684\u5730\u70b9\u5f00\u5904\u65b9\u3002\n\n\u6211\u4eec\u53ef\u4ee5\u4e3a\u60a8\u5b89\u6392\u5728\u7ebf\u54a8\u8be2\uff08\u65e0\u5904\u65b9\uff09\u5417\uff1f"),
            XVL.DUTCH.is("Sorry, er is momenteel geen dokter beschikbaar om u een recept te leveren.\n\n Kunnen wij u een online consult aanbieden (zonder receptverstrekking)?"),
            XVL.FRENCH.is("Il n\u2019y a actuellement aucun me\u0301decin disponible pour prescrire des ordonnances dans votre re\u0301gion.\n\nPouvons-nous vous proposer une consultation en ligne (sans ordonnance)\u00a0?"),
            XVL.RUSSIAN.is("\u0418\u0437\u0432\u0438\u043d\u0438\u0442\u0435, \u0432 \u043d\u0430\u0441\u0442\u043e\u044f\u0449\u0435\u0435 \u0432\u0440\u0435\u043c\u044f \u043d\u0435\u0442 \u0432\u0440\u0430\u0447\u0430, \u043a\u043e\u0442\u043e\u0440\u044b\u0438\u0306 \u043c\u043e\u0433 \u0431\u044b \u0432\u044b\u043f\u0438\u0441\u0430\u0442\u044c \u0440\u0435\u0446\u0435\u043f\u0442 \u0432 \u0432\u0430\u0448\u0435\u0438\u0306 \u043b\u043e\u043a\u0430\u0446\u0438\u0438.\n\n\u041c\u043e\u0436\u0435\u043c \u043b\u0438 \u043c\u044b \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0438\u0442\u044c \u0432\u0430\u043c \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u044e (\u0431\u0435\u0437 \u0440\u0435\u0446\u0435\u043f\u0442\u043e\u0432)?"),
            XVL.JAPANESE.is("\u6b8b\u5ff5\u306a\u304b\u3099\u3089\u3001\u304a\u5ba2\u69d8\u306e\u73fe\u5728\u5730\u3066\u3099\u51e6\u65b9\u7b8b\u3092\u767a\u884c\u3066\u3099\u304d\u308b\u3001\u73fe\u5728\u5bfe\u5fdc\u53ef\u80fd\u306a\u533b\u5e2b\u304b\u3099\u3044\u307e\u305b\u3093\u3002\n\n \u30aa\u30f3\u30e9\u30a4\u30f3\u53d7\u8a3a (\u51e6\u65b9\u7b8b\u306a\u3057) \u306f\u3044\u304b\u304b\u3099\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Siamo spiacenti, ma al momento non c'e\u0300 nessun medico disponibile per prescrizioni nella tua zona.\n\n Possiamo proporti una consultazione online (senza prescrizione medica)?")),
    /**
     * Asks the user to get in touch before this operation can go ahead. The text gives no reason,
     * and there is no placeholder. Compare FORBIDDEN, which states outright that permission is
     * lacking. Choose between them by what the user should be told.
     */
    FORBIDDEN_DUE_TO_CHUNKS(XVL.ENGLISH.is("To perform this operation, please contact us"),
            XVL.ENGLISH_UK.is("To perform this operation, please contact us"),
            XVL.HEBREW.is("\u05dc\u05d1\u05d9\u05e6\u05d5\u05e2 \u05e4\u05e2\u05d5\u05dc\u05d4 \u05d6\u05d5, \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e2\u05de\u05e0\u05d5 \u05e7\u05e9\u05e8"),
            XVL.SPANISH.is("Para realizar esta operacio\u0301n, por favor conta\u0301ctanos"),
            XVL.GERMAN.is("Kontaktieren Sie uns bitte zur Durchfu\u0308hrung dieser Operation"),
            XVL.CHINESE.is("\u5982\u9700\u6267\u884c\u6b64\u64cd\u4f5c\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u3002"),
            XVL.DUTCH.is("Om deze operatie uit te voeren, neem contact met ons op"),
            XVL.FRENCH.is("Pour effectuer cette ope\u0301ration, veuillez nous contacter"),
            XVL.RUSSIAN.is("\u0421\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438 \u0434\u043b\u044f \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u044d\u0442\u043e\u0438\u0306 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438"),
            XVL.JAPANESE.is("\u3053\u306e\u64cd\u4f5c\u3092\u884c\u3046\u306b\u306f\u5f53\u793e\u307e\u3066\u3099\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Per effettuare questa operazione, contattaci")),
    /**
     * The texts embed an HTML <br> tag between the two sentences in most locales. Whatever shows
     * this message must render it as HTML, or the tag appears literally. fatalError(String) joins
     * its detail with a plain \n, so a message built that way mixes an HTML break with a newline
     * character. Both then pass through the same URL encoding.
     */
    SESSION_EXPIRED(XVL.ENGLISH.is("Your session has expired.<br>Please log in again."),
            XVL.ENGLISH_UK.is("Your session has expired.<br>Please log in again."),
            XVL.HEBREW.is("\u05e2\u05e7\u05d1 \u05d0\u05d9 \u05e9\u05d9\u05de\u05d5\u05e9 \u05de\u05de\u05d5\u05e9\u05da \u05e0\u05d5\u05ea\u05e7\u05ea \u05de\u05d4\u05de\u05e2\u05e8\u05db\u05ea. \u05dc\u05d4\u05de\u05e9\u05da \u05e4\u05e2\u05d9\u05dc\u05d5\u05ea \u05de\u05d0\u05d5\u05d1\u05d8\u05d7\u05ea \u05d9\u05e9 \u05dc\u05d4\u05ea\u05d7\u05d1\u05e8 \u05de\u05d7\u05d3\u05e9."),
            XVL.SPANISH.is("Tu sesio\u0301n ha caducado.<br>Vuelve a iniciar sesio\u0301n."),
            XVL.GERMAN.is("Ihre Sitzung ist abgelaufen.<br>Melden Sie sich bitte erneut an."),
            XVL.CHINESE.is("\u60a8\u7684\u4f1a\u8bdd\u5df2\u8fc7\u671f\u3002<br>\u8bf7\u91cd\u65b0\u767b\u5f55\u3002"),
            XVL.DUTCH.is("De sessie is verlopen.<br>Gelieve opnieuw in te loggen."),
            XVL.FRENCH.is("Votre session a expire\u0301.<br>Veuillez vous reconnecter."),
            XVL.RUSSIAN.is("\u0412\u0440\u0435\u043c\u044f \u0432\u0430\u0448\u0435\u0433\u043e \u0441\u0435\u0430\u043d\u0441\u0430 \u0438\u0441\u0442\u0435\u043a\u043b\u043e.<br>\u0412\u043e\u0438\u0306\u0434\u0438\u0442\u0435 \u0441\u043d\u043e\u0432\u0430."),
            XVL.JAPANESE.is("\u30bb\u30c3\u30b7\u30e7\u30f3\u304b\u3099\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u3057\u307e\u3057\u305f\u3002<br>\u3082\u3046\u4e00\u5ea6\u30ed\u30af\u3099\u30a4\u30f3\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La tua sessione e\u0300 scaduta.<br>Effettua nuovamente l'accesso.")),
    /**
     * Worded as a yes/no question about saving a record whose invoice number was used before, not
     * as a plain failure. Whoever shows it has to offer a choice and act on the answer. The entry
     * below is the same question for an invoice number with no earlier record.
     */
    INVOICE_NUMBER_DUPLICATE(XVL.ENGLISH.is("This invoice number was recorded in the past, save record?"),
            XVL.ENGLISH_UK.is("This invoice number was recorded in the past, save record?"),
            XVL.HEBREW.is("This invoice number was recorded in the past, save record?"),
            XVL.SPANISH.is("\u00bfEste n\u00famero de factura fue registrado anteriormente, guardar el registro?"),
            XVL.GERMAN.is("Diese Rechnungsnummer wurde in der Vergangenheit erfasst. Daten speichern?"),
            XVL.CHINESE.is("\u8fd9\u4e2a\u53d1\u7968\u7f16\u53f7\u5df2\u6709\u5386\u53f2\u8bb0\u5f55\uff0c\u786e\u5b9a\u4fdd\u5b58\u8bb0\u5f55\u5417\uff1f"),
            XVL.DUTCH.is("Dit factuurnummer werd in het verleden geregistreerd, record opslaan?"),
            XVL.FRENCH.is("Ce nume\u0301ro de facture a e\u0301te\u0301 enregistre\u0301 dans le passe\u0301. Sauvegarder les donne\u0301es ?"),
            XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043d\u043e\u043c\u0435\u0440 \u0441\u0447\u0435\u0442\u0430 \u0431\u044b\u043b \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d \u0432 \u043f\u0440\u043e\u0448\u043b\u043e\u043c, \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c?"),
            XVL.JAPANESE.is("\u3053\u306e\u8acb\u6c42\u66f8\u756a\u53f7\u306f\u3059\u3066\u3099\u306b\u4fdd\u5b58\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Questo numero di fattura e\u0300 stato registrato in passato. Vuoi salvare il record?")),
    /**
     * Just the question "Save record?" in English, with no mention of the invoice number. The
     * constant name is therefore the only place that ties it to a missing invoice number. Pair it
     * with INVOICE_NUMBER_DUPLICATE when changing how save confirmations are worded.
     */
    INVOICE_NUMBER_NOT_FOUND(XVL.ENGLISH.is("Save record?"),
            XVL.ENGLISH_UK.is("Save record?"),
            XVL.HEBREW.is("Save record?"),
            XVL.SPANISH.is("\u00bfGuardar el registro?"),
            XVL.GERMAN.is("Daten speichern?"),
            XVL.CHINESE.is("\u786e\u5b9a\u4fdd\u5b58\u8bb0\u5f55\u5417\uff1f"),
            XVL.DUTCH.is("Record opslaan?"),
            XVL.FRENCH.is("Sauvegarder les donne\u0301es ?"),
            XVL.RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c?"),
            XVL.JAPANESE.is("\u8a18\u9332\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Vuoi salvare il record?")),
    /**
     * Refused status change where {0} is the target status. The word NOT is in capitals in most
     * Latin-script texts, and the French text capitalises the whole verb phrase. With {0} as
     * "closed", the English reads "Unfortunately, you can NOT change current status to closed".
     * The Spanish text has two spaces before {0}, so the substituted value follows a double space
     * there.
     */
    CASE_CHANGE(XVL.ENGLISH.is("Unfortunately, you can NOT change current status to {0}"),
            XVL.ENGLISH_UK.is("Unfortunately, you can NOT change current status to {0}"),
            XVL.HEBREW.is("Unfortunately, you can NOT change current status to {0}"),
            XVL.SPANISH.is("Desafortunadamente, NO puedes cambiar el estatus actual a  {0}"),
            XVL.GERMAN.is("Leider ko\u0308nnen Sie Ihren aktuellen Status NICHT zu {0} a\u0308ndern"),
            XVL.CHINESE.is("\u5f88\u9057\u61be\uff0c\u60a8\u65e0\u6cd5\u5c06\u5f53\u524d\u72b6\u6001\u66f4\u6539\u4e3a{0}\u3002"),
            XVL.DUTCH.is("Helaas, u kunt de huidige status NIET veranderen in {0}"),
            XVL.FRENCH.is("Malheureusement, vous NE POUVEZ PAS changer le statut actuel en {0}"),
            XVL.RUSSIAN.is("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0432\u044b \u041d\u0415 \u043c\u043e\u0436\u0435\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0442\u0435\u043a\u0443\u0449\u0438\u0438\u0306 \u0441\u0442\u0430\u0442\u0443\u0441 \u043d\u0430 {0}"),
            XVL.JAPANESE.is("\u6b8b\u5ff5\u306a\u304b\u3099\u3089\u73fe\u5728\u306e\u30b9\u30c6\u30fc\u30bf\u30b9\u306f {0} \u306b\u5909\u66f4\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Purtroppo, NON puoi modificare lo stato attuale in {0}")),
    /**
     * A verification call to an outside service failed. The user is offered two ways on: retry
     * later or continue as a private user. The message has no placeholder, and the English
     * variants end without a full stop while the French and Hebrew ones end with one.
     */
    THIRD_PARTY_SERVER_ERROR(XVL.ENGLISH.is("We encountered a technical problem while verifying your information. You can wait and try again later or proceed as a private user"),
            XVL.ENGLISH_UK.is("We encountered a technical problem while verifying your information. You can wait and try again later or proceed as a private user"),
            XVL.HEBREW.is("\u05e0\u05ea\u05e7\u05dc\u05e0\u05d5 \u05d1\u05ea\u05e7\u05dc\u05d4 \u05d8\u05db\u05e0\u05d9\u05ea \u05d1\u05de\u05d4\u05dc\u05da \u05d0\u05d9\u05de\u05d5\u05ea \u05d4\u05de\u05d9\u05d3\u05e2 \u05e9\u05dc\u05da. \u05d1\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea\u05da \u05dc\u05d7\u05db\u05d5\u05ea \u05d5\u05dc\u05e0\u05e1\u05d5\u05ea \u05e9\u05d5\u05d1 \u05de\u05d0\u05d5\u05d7\u05e8 \u05d9\u05d5\u05ea\u05e8 \u05d0\u05d5 \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9."),
            XVL.SPANISH.is("Encontramos un problema t\u00e9cnico al verificar tu informaci\u00f3n. Puedes esperar y volver a intentarlo m\u00e1s tarde o continuar como usuario particular"),
            XVL.GERMAN.is("W\u00e4hrend der Pr\u00fcfung Ihrer Angaben kam es zu einem technischen Problem. Sie k\u00f6nnen warten und es sp\u00e4ter erneut versuchen oder als Privatnutzer fortfahren"),
            XVL.CHINESE.is("\u6211\u4eec\u5728\u6838\u5b9e\u60a8\u7684\u4fe1\u606f\u65f6\u9047\u5230\u4e86\u6280\u672f\u95ee\u9898\u3002\u60a8\u53ef\u4ee5\u7a0d\u540e\u91cd\u8bd5\uff0c\u4e5f\u53ef\u4ee5\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u7ee7\u7eed\u64cd\u4f5c\u3002"),
            XVL.DUTCH.is("Er is een technisch probleem opgetreden bij het verifi\u00ebren van uw gegevens. U kunt wachten en het later nog eens proberen of doorgaan als priv\u00e9gebruiker"),
            XVL.FRENCH.is("Nous avons rencontr\u00e9 un probl\u00e8me technique lors de la v\u00e9rification de vos informations. Vous pouvez attendre et r\u00e9essayer plus tard ou poursuivre en tant qu'utilisateur priv\u00e9."),
            XVL.RUSSIAN.is("\u041c\u044b \u0441\u0442\u043e\u043b\u043a\u043d\u0443\u043b\u0438\u0441\u044c \u0441 \u0442\u0435\u0445\u043d\u0438\u0447\u0435\u0441\u043a\u043e\u0438\u0306 \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u043e\u0438\u0306 \u043f\u0440\u0438 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0435 \u0432\u0430\u0448\u0435\u0438\u0306 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438. \u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u043f\u043e\u0434\u043e\u0436\u0434\u0430\u0442\u044c \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u043f\u043e\u043f\u044b\u0442\u043a\u0443 \u043f\u043e\u0437\u0436\u0435 \u0438\u043b\u0438 \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c"),
            XVL.JAPANESE.is("\u60c5\u5831\u306e\u78ba\u8a8d\u4e2d\u306b\u6280\u8853\u7684\u306a\u554f\u984c\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u3057\u306f\u3099\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u3044\u305f\u305f\u3099\u304f\u304b\u3001\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u7d9a\u884c\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Abbiamo riscontrato un problema tecnico durante la verifica delle tue informazioni. Puoi attendere e riprovare piu\u0300 tardi oppure procedere come utente privato")),
    /**
     * Policy data from the outside check is not valid. The text does not say which part of the
     * data, so the detail argument of fatalError(String) is the only way to add it.
     * WRONG_POLICY_NUMBER covers the narrower case of a bad number.
     */
    THIRD_PARTY_DATA_INVALID(XVL.ENGLISH.is("Invalid policy data"),
            XVL.ENGLISH_UK.is("Invalid policy data"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05dc\u05d0 \u05ea\u05e7\u05d9\u05e0\u05d9\u05dd"),
            XVL.SPANISH.is("Datos de po\u0301liza inva\u0301lidos"),
            XVL.GERMAN.is("Ungu\u0308ltige Policenangaben"),
            XVL.CHINESE.is("\u65e0\u6548\u7684\u4fdd\u5355\u6570\u636e"),
            XVL.DUTCH.is("Ongeldige polisgegevens"),
            XVL.FRENCH.is("Donne\u0301es de police non valides"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u7121\u52b9\u306a\u4fdd\u967a\u30c6\u3099\u30fc\u30bf"),
            XVL.ITALIAN.is("Dati della polizza non validi")),
    /**
     * A matching policy was found but has no travel medical coverage. This differs from
     * THIRD_PARTY_DATA_INVALID, where the data itself is rejected. The text takes no argument and
     * ends with a full stop in the Latin-script locales.
     */
    THIRD_PARTY_NO_COVERAGE(XVL.ENGLISH.is("The policy matching the information you provided does not include travel medical coverage."),
            XVL.ENGLISH_UK.is("The policy matching the information you provided does not include travel medical coverage."),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05d4\u05d6\u05e0\u05ea \u05dc\u05d0 \u05db\u05d5\u05dc\u05dc\u05ea \u05db\u05d9\u05e1\u05d5\u05d9 \u05e8\u05e4\u05d5\u05d0\u05d9 \u05dc\u05e0\u05e1\u05d9\u05e2\u05d5\u05ea."),
            XVL.SPANISH.is("La po\u0301liza que coincide con la informacio\u0301n que registraste no incluye cobertura me\u0301dica de viaje."),
            XVL.GERMAN.is("Die Police, die den von Ihnen gemachten Angaben entspricht, entha\u0308lt keine Reisekrankenversicherung."),
            XVL.CHINESE.is("\u4e0e\u60a8\u63d0\u4f9b\u7684\u4fe1\u606f\u76f8\u5339\u914d\u7684\u4fdd\u5355\u4e0d\u6db5\u76d6\u65c5\u884c\u533b\u7597\u4fdd\u9669\u3002"),
            XVL.DUTCH.is("De polis die overeenkomt met de informatie die u hebt verstrekt, omvat geen medische reisdekking."),
            XVL.FRENCH.is("La police correspondant aux informations que vous avez fournies ne comprend pas de couverture me\u0301dicale de voyage."),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u0438\u0441, \u0441\u043e\u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0438\u0306 \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u043d\u043e\u0438\u0306 \u0432\u0430\u043c\u0438 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438, \u043d\u0435 \u043f\u043e\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u0435 \u0432\u043e \u0432\u0440\u0435\u043c\u044f \u043f\u043e\u0435\u0437\u0434\u043e\u043a."),
            XVL.JAPANESE.is("\u3053\u3099\u63d0\u4f9b\u3044\u305f\u305f\u3099\u3044\u305f\u60c5\u5831\u306b\u4e00\u81f4\u3059\u308b\u4fdd\u967a\u306b\u306f\u65c5\u884c\u6642\u306e\u6cbb\u7642\u8cbb\u88dc\u511f\u304b\u3099\u542b\u307e\u308c\u3066\u3044\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("La polizza corrispondente alle informazioni fornite non include la copertura medica in viaggio.")),
    /**
     * The matching policy is expired or not yet active; the text covers both cases in one sentence
     * without giving dates. It also offers the private-user path and a request to get in touch.
     * TRAVEL_DATES_MUST_BE_WITHIN_POLICY_PERIOD is the entry that can show the policy period
     * through {0}.
     */
    THIRD_PARTY_WRONG_DATE(XVL.ENGLISH.is("The policy matching the information you provided has expired or not yet active. You can proceed as a private user. For further assistance please contact us"),
            XVL.ENGLISH_UK.is("The policy matching the information you provided has expired or not yet active. You can proceed as a private user. For further assistance please contact us"),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05d4\u05d6\u05e0\u05ea \u05d0\u05d9\u05e0\u05d4 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05db\u05e2\u05ea. \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 \u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9. \u05dc\u05e1\u05d9\u05d5\u05e2 \u05e0\u05d5\u05e1\u05e3 \u05e0\u05d9\u05ea\u05df \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e2\u05de\u05e0\u05d5 \u05e7\u05e9\u05e8."),
            XVL.SPANISH.is("La po\u0301liza que coincide con la informacio\u0301n que proporcionaste ha vencido o au\u0301n no esta\u0301 activa. Puedes proceder como usuario privado. Para ma\u0301s ayuda, por favor conta\u0301ctanos"),
            XVL.GERMAN.is("Die Police, die den von Ihnen angegebenen Informationen entspricht, ist abgelaufen oder noch nicht aktiv. Sie ko\u0308nnen als Privatnutzer fortfahren. Fu\u0308r weitere Hilfe kontaktieren Sie uns bitte"),
            XVL.CHINESE.is("\u4e0e\u60a8\u63d0\u4f9b\u7684\u4fe1\u606f\u76f8\u5339\u914d\u7684\u4fdd\u5355\u5df2\u8fc7\u671f\u6216\u5c1a\u672a\u751f\u6548\u3002\u60a8\u53ef\u4ee5\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u7ee7\u7eed\u4f7f\u7528\u3002\u5982\u9700\u66f4\u591a\u5e2e\u52a9\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u3002"),
            XVL.DUTCH.is("De polis die overeenkomt met de door u verstrekte informatie is verlopen of nog niet actief. U kunt doorgaan als een particuliere gebruiker. Voor meer informatie kunt u contact met ons opnemen"),
            XVL.FRENCH.is("La police correspondant aux informations que vous avez fournies a expire\u0301 ou n\u2019est pas encore active. Vous pouvez continuer en tant qu\u2019utilisateur prive\u0301. Pour toute assistance supple\u0301mentaire, veuillez nous contacter."),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u043e\u043b\u0438\u0441\u0430, \u0441\u043e\u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0443\u044e\u0449\u0435\u0433\u043e \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u043d\u043e\u0438\u0306 \u0432\u0430\u043c\u0438 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438, \u0438\u0441\u0442\u0435\u043a \u0438\u043b\u0438 \u0435\u0449\u0435 \u043d\u0435 \u043d\u0430\u0447\u0430\u043b\u0441\u044f. \u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c. \u0415\u0441\u043b\u0438 \u0432\u0430\u043c \u043d\u0443\u0436\u043d\u0430 \u043f\u043e\u043c\u043e\u0449\u044c, \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438"),
            XVL.JAPANESE.is("\u3053\u3099\u63d0\u4f9b\u3044\u305f\u305f\u3099\u3044\u305f\u60c5\u5831\u306b\u4e00\u81f4\u3059\u308b\u4fdd\u967a\u306f\u5931\u52b9\u3057\u3066\u3044\u308b\u304b\u307e\u305f\u3099\u767a\u52b9\u3057\u3066\u3044\u307e\u305b\u3093\u3002\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u7d9a\u884c\u3044\u305f\u305f\u3099\u3051\u307e\u3059\u3002\u304a\u56f0\u308a\u306e\u70b9\u304b\u3099\u3042\u308a\u307e\u3057\u305f\u3089\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("La polizza corrispondente alle informazioni fornite e\u0300 scaduta o non e\u0300 ancora attiva. Puoi procedere come utente privato. Per ulteriore assistenza, contattaci")),
    /**
     * The wording "on or before" means a trip that starts and ends on the same day is acceptable.
     * Only a start date strictly later than the end date should raise this entry, so a check using
     * a non-strict comparison would not match what the user is told.
     */
    TRAVEL_START_DATE_CANNOT_BE_LATER_THAN_END_DATE(XVL.ENGLISH.is("Travel Start Date must be on or before End Date"),
            XVL.ENGLISH_UK.is("Travel Start Date must be on or before End Date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05ea\u05d7\u05d9\u05dc\u05ea \u05d4\u05e0\u05e1\u05d9\u05e2\u05d4 \u05d7\u05d9\u05d9\u05d1 \u05dc\u05d4\u05d9\u05d5\u05ea \u05d6\u05d4\u05d4 \u05d0\u05d5 \u05de\u05d5\u05e7\u05d3\u05dd \u05de\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05e1\u05d9\u05d5\u05dd"),
            XVL.SPANISH.is("La fecha de inicio del viaje debe ser igual o anterior a la fecha de finalizacio\u0301n"),
            XVL.GERMAN.is("Das Startdatum der Reise muss am oder vor dem Enddatum liegen"),
            XVL.CHINESE.is("\u884c\u7a0b\u5f00\u59cb\u65e5\u671f\u5fc5\u987b\u5728\u7ed3\u675f\u65e5\u671f\u5f53\u5929\u6216\u4e4b\u524d"),
            XVL.DUTCH.is("Startdatum reis moet op of voor einddatum liggen"),
            XVL.FRENCH.is("La date de de\u0301but du voyage doit e\u0302tre ante\u0301rieure ou e\u0301gale a\u0300 la date de fin du voyage"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043d\u0430\u0447\u0430\u043b\u0430 \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u0434\u043e\u043b\u0436\u043d\u0430 \u0431\u044b\u0442\u044c \u043d\u0435 \u043f\u043e\u0437\u0436\u0435 \u0434\u0430\u0442\u044b \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u65c5\u884c\u958b\u59cb\u65e5\u306f\u7d42\u4e86\u65e5\u4ee5\u524d\u3066\u3099\u3042\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("La data di inizio del viaggio deve essere uguale o precedente alla data di fine")),
    /**
     * Travel dates outside the policy period, where {0} is filled with the policy dates as a
     * single string. If {0} is a range string R, the English becomes "Travel dates must be within
     * policy dates R." The substituted value is shown as given, so its date format is the caller's
     * choice. The text is the same in every locale.
     */
    TRAVEL_DATES_MUST_BE_WITHIN_POLICY_PERIOD(XVL.ENGLISH.is("Travel dates must be within policy dates {0}."),
            XVL.ENGLISH_UK.is("Travel dates must be within policy dates {0}."),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05db\u05d9 \u05d4\u05e0\u05e1\u05d9\u05e2\u05d4 \u05e9\u05dc\u05da \u05d7\u05d9\u05d9\u05d1\u05d9\u05dd \u05dc\u05d4\u05d9\u05d5\u05ea \u05d1\u05d8\u05d5\u05d5\u05d7 \u05d4\u05ea\u05d0\u05e8\u05d9\u05db\u05d9\u05dd \u05e9\u05dc \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 {0}"),
            XVL.SPANISH.is("Las fechas de viaje deben estar dentro de las fechas de la poli\u0301tica {0}."),
            XVL.GERMAN.is("Die Reisedaten mu\u0308ssen innerhalb der Versicherungsdaten liegen {0}."),
            XVL.CHINESE.is("\u884c\u7a0b\u65e5\u671f\u5fc5\u987b\u5728\u4fdd\u5355\u65e5\u671f{0}\u5185\u3002"),
            XVL.DUTCH.is("Reisdata moeten binnen de polisdata {0} vallen."),
            XVL.FRENCH.is("Les dates de voyage doivent e\u0302tre comprises dans les dates de la police {0}."),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u044b \u043f\u043e\u0435\u0437\u0434\u043a\u0438 \u0434\u043e\u043b\u0436\u043d\u044b \u0431\u044b\u0442\u044c \u0432 \u043f\u0440\u0435\u0434\u0435\u043b\u0430\u0445, \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043d\u044b\u0445 \u043f\u043e\u043b\u0438\u0441\u043e\u043c {0}."),
            XVL.JAPANESE.is("\u65c5\u884c\u65e5\u7a0b\u306f\u4fdd\u967a\u306e\u88dc\u511f\u671f\u9593\u5185 {0} \u3066\u3099\u3042\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059\u3002"),
            XVL.ITALIAN.is("Le date del viaggio devono rientrare nelle date della polizza {0}.")),
    /**
     * Short label for a country the service does not handle; no argument. The text does not name
     * the country, so that has to reach the user another way, for example as detail to
     * fatalError(String).
     */
    UNSUPPORTED_COUNTRY(XVL.ENGLISH.is("Unsupported country"),
            XVL.ENGLISH_UK.is("Unsupported country"),
            XVL.HEBREW.is("Unsupported country"),
            XVL.SPANISH.is("Pai\u0301s no admitido"),
            XVL.GERMAN.is("Nicht unterstu\u0308tztes Land"),
            XVL.CHINESE.is("\u4e0d\u652f\u6301\u7684\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Land wordt niet ondersteund"),
            XVL.FRENCH.is("Pays non pris en charge"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u0430 \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f"),
            XVL.JAPANESE.is("\u975e\u5bfe\u5fdc\u306e\u56fd"),
            XVL.ITALIAN.is("Paese non supportato")),
    /**
     * Short label for an unsupported medical specialty. The ENGLISH text spells it "specialty" and
     * ENGLISH_UK "speciality", so the two variants must be edited separately. No argument.
     */
    UNSUPPORTED_SPECIALTY(XVL.ENGLISH.is("Unsupported specialty"),
            XVL.ENGLISH_UK.is("Unsupported speciality"),
            XVL.HEBREW.is("Unsupported specialty"),
            XVL.SPANISH.is("Especialidad no admitida"),
            XVL.GERMAN.is("Nicht unterstu\u0308tztes Spezialgebiet"),
            XVL.CHINESE.is("\u4e0d\u652f\u6301\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Specialiteit wordt niet ondersteund"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301 non prise en charge"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f"),
            XVL.JAPANESE.is("\u975e\u5bfe\u5fdc\u306e\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazione non supportata")),
    /**
     * Refuses a change of start or end date because appointments exist in the period it would
     * affect. The text gives neither the dates nor the appointments. A caller that needs to list
     * them must pass them as detail.
     */
    START_END_DATE_CANNOT_BE_CHANGED(XVL.ENGLISH.is("Start/End Date cannot be changed as requested - there are appointments in the affected period."),
            XVL.ENGLISH_UK.is("Start/End Date cannot be changed as requested - there are appointments in the affected period."),
            XVL.HEBREW.is("Start/End Date cannot be changed as requested - there are appointments in the affected period."),
            XVL.SPANISH.is("La fecha de inicio/finalizacio\u0301n no se puede cambiar segu\u0301n lo solicitado: hay citas en el peri\u0301odo afectado."),
            XVL.GERMAN.is("Start-/Enddatum lassen sich nicht wie gewu\u0308nscht a\u0308ndern \u2013 in der entsprechenden Zeit sind Termine vorhanden."),
            XVL.CHINESE.is("\u65e0\u6cd5\u6839\u636e\u7533\u8bf7\u66f4\u6539\u5f00\u59cb/\u7ed3\u675f\u65e5\u671f\uff1a\u76f8\u5173\u5468\u671f\u5185\u5df2\u6709\u9884\u7ea6\u3002"),
            XVL.DUTCH.is("Begin/einddatum kan niet worden gewijzigd zoals gevraagd - er zijn afspraken in de betrokken periode."),
            XVL.FRENCH.is("La date de de\u0301but/fin ne peut pas e\u0302tre modifie\u0301e comme demande\u0301, car des rendez-vous sont pre\u0301vus dans la pe\u0301riode en question."),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043d\u0430\u0447\u0430\u043b\u0430/\u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0430 \u0441\u043e\u0433\u043b\u0430\u0441\u043d\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0443 - \u0432 \u0437\u0430\u043f\u0440\u0430\u0448\u0438\u0432\u0430\u0435\u043c\u044b\u0439 \u043f\u0435\u0440\u0438\u043e\u0434 \u0435\u0441\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u0438."),
            XVL.JAPANESE.is("\u958b\u59cb\u65e5\u30fb\u7d42\u4e86\u65e5\u306f\u5909\u66f4\u3066\u3099\u304d\u307e\u305b\u3093 - \u3053\u306e\u671f\u9593\u306b\u306f\u3059\u3066\u3099\u306b\u4e88\u7d04\u304b\u3099\u3042\u308a\u307e\u3059\u3002"),
            XVL.ITALIAN.is("La data di inizio/fine non puo\u0300 essere modificata come richiesto: ci sono appuntamenti nel periodo interessato.")),
    /**
     * Booking refused because the doctor's fee exceeds the insurer's general limit. The text
     * states neither the fee nor the limit, and there is no placeholder. PRICE_LIMIT_EXCEEDED is
     * the shorter, generic form of a limit breach.
     */
    DOCTOR_FEE_IS_HIGHER_THAN_LIMITS(XVL.ENGLISH.is("This appointment cannot be booked since this doctor\u2019s fee is higher than the limits allowed by the insurance company general policy"),
            XVL.ENGLISH_UK.is("This appointment cannot be booked since this doctor\u2019s fee is higher than the limits allowed by the insurance company general policy"),
            XVL.HEBREW.is("This appointment cannot be booked since this doctor\u2019s fee is higher than the limits allowed by the insurance company general policy"),
            XVL.SPANISH.is("Esta cita no se puede reservar ya que la tarifa de este me\u0301dico es superior a los li\u0301mites permitidos por la poli\u0301tica general de la aseguradora."),
            XVL.GERMAN.is("Dieser Termin la\u0308sst sich nicht vereinbaren, da die Arztgebu\u0308hr die durch die allgemeinen Richtlinien des Versicherungsunternehmen festgelegte Ho\u0308chstgrenze u\u0308bersteigt"),
            XVL.CHINESE.is("\u533b\u751f\u8d39\u7528\u9ad8\u4e8e\u4fdd\u9669\u516c\u53f8\u4e00\u822c\u4fdd\u5355\u5141\u8bb8\u7684\u4e0a\u9650\uff0c\u56e0\u6b64\u65e0\u6cd5\u5b8c\u6210\u6b64\u6b21\u9884\u7ea6\u3002"),
            XVL.DUTCH.is("Deze afspraak kan niet worden geboekt omdat het honorarium van deze arts hoger is dan de limieten die door de algemene polis van de verzekeringsmaatschappij zijn toegestaan"),
            XVL.FRENCH.is("Ce rendez-vous ne peut pas e\u0302tre fixe\u0301, car les honoraires de ce me\u0301decin sont supe\u0301rieurs aux limites autorise\u0301es par la politique ge\u0301ne\u0301rale de la compagnie d\u2019assurance"),
            XVL.RUSSIAN.is("\u0417\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e, \u0442\u0430\u043a \u043a\u0430\u043a \u043f\u043b\u0430\u0442\u0430 \u0437\u0430 \u0443\u0441\u043b\u0443\u0433\u0438 \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u0432\u0440\u0430\u0447\u0430 \u043f\u0440\u0435\u0432\u044b\u0448\u0430\u0435\u0442 \u043b\u0438\u043c\u0438\u0442\u044b, \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u043d\u044b\u0435 \u043e\u0431\u0449\u0438\u043c\u0438 \u0443\u0441\u043b\u043e\u0432\u0438\u044f\u043c\u0438 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0439 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u533b\u5e2b\u5831\u916c\u304b\u3099\u4fdd\u967a\u4f1a\u793e\u306e\u4e00\u822c\u65b9\u91dd\u306b\u5b9a\u3081\u3089\u308c\u308b\u4e0a\u9650\u3092\u8d85\u904e\u3057\u3066\u3044\u308b\u305f\u3081\u3001\u3053\u306e\u53d7\u8a3a\u3092\u4e88\u7d04\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Questo appuntamento non puo\u0300 essere prenotato poiche\u0301 la tariffa di questo medico e\u0300 superiore ai limiti consentiti dalla polizza generale della compagnia assicurativa")),
    /**
     * Generic failure of a translation step, as a two-word label with no argument. Other labels
     * here also have no closing punctuation in any locale.
     */
    TRANSLATION(XVL.ENGLISH.is("Translation error"),
            XVL.ENGLISH_UK.is("Translation error"),
            XVL.HEBREW.is("\u05e9\u05d2\u05d9\u05d0\u05ea \u05ea\u05e8\u05d2\u05d5\u05dd"),
            XVL.SPANISH.is("Error de traduccio\u0301n"),
            XVL.GERMAN.is("U\u0308bersetzungsfehler"),
            XVL.CHINESE.is("\u7ffb\u8bd1\u9519\u8bef"),
            XVL.DUTCH.is("Vertaalfout"),
            XVL.FRENCH.is("Erreur de traduction"),
            XVL.RUSSIAN.is("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430"),
            XVL.JAPANESE.is("\u7ffb\u8a33\u30a8\u30e9\u30fc"),
            XVL.ITALIAN.is("Errore di traduzione")),
    /**
     * A scheduled appointment already exists within the same case. The German text ends with a
     * trailing space, so an exact comparison against this text, or a layout that shows spaces,
     * sees one more character there than in the other locales.
     */
    SCHEDULED_APPOINTMENT_IN_CASE(XVL.ENGLISH.is("You already have scheduled appointment within this case"),
            XVL.ENGLISH_UK.is("You already have scheduled appointment within this case"),
            XVL.HEBREW.is("You already have scheduled appointment within this case"),
            XVL.SPANISH.is("Ya tienes una consulta programada como parte de este caso"),
            XVL.GERMAN.is("Sie haben fu\u0308r diesen Fall bereits einen Termin gebucht "),
            XVL.CHINESE.is("\u60a8\u5df2\u5728\u672c\u75c5\u4f8b\u4e2d\u6392\u5b9a\u4e86\u9884\u7ea6"),
            XVL.DUTCH.is("U heeft al een afspraak gepland binnen deze zaak"),
            XVL.FRENCH.is("Vous avez de\u0301ja\u0300 un rendez-vous programme\u0301 dans le cadre de ce dossier"),
            XVL.RUSSIAN.is("\u0412\u044b \u0443\u0436\u0435 \u0437\u0430\u043f\u0438\u0441\u0430\u043b\u0438\u0441\u044c \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043f\u043e \u044d\u0442\u043e\u043c\u0443 \u043a\u0435\u0439\u0441\u0443"),
            XVL.JAPANESE.is("\u3053\u306e\u30b1\u30fc\u30b9\u306b\u306f\u3059\u3066\u3099\u306b\u78ba\u5b9a\u3057\u305f\u4e88\u7d04\u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("Hai gia\u0300 fissato un appuntamento in questo caso")),
    /**
     * The policy number is taken by a cancelled policy, and the user is asked for a different one.
     * The ENGLISH text spells "canceled" and ENGLISH_UK "cancelled". Compare WRONG_POLICY_NUMBER,
     * which rejects a number without saying why.
     */
    POLICY_NUMBER_IS_PRESENT_AND_CANCELED(XVL.ENGLISH.is("This policy number is already in use and the insurance policy with this number has been canceled. Please use a different policy number."),
            XVL.ENGLISH_UK.is("This policy number is already in use and the insurance policy with this number has been cancelled. Please use a different policy number."),
            XVL.HEBREW.is("This policy number is already in use and the insurance policy with this number has been cancelled. Please use a different policy number."),
            XVL.SPANISH.is("Este nu\u0301mero de po\u0301liza ya esta\u0301 en uso y la po\u0301liza de seguro con este nu\u0301mero se ha cancelado. Utiliza otro nu\u0301mero de po\u0301liza."),
            XVL.GERMAN.is("Diese Policennummer ist bereits in Gebrauch und die Versicherung mit dieser Nummer wurde geku\u0308ndigt. Bitte verwenden Sie eine andere Policennummer."),
            XVL.CHINESE.is("\u6b64\u4fdd\u5355\u7f16\u53f7\u5df2\u5728\u4f7f\u7528\u4e2d\uff0c\u5e26\u6709\u6b64\u7f16\u53f7\u7684\u4fdd\u5355\u5df2\u53d6\u6d88\u3002\u8bf7\u4f7f\u7528\u5176\u4ed6\u4fdd\u5355\u7f16\u53f7\u3002"),
            XVL.DUTCH.is("Dit polisnummer is al in gebruik en de verzekering met dit nummer is geannuleerd. Gebruik een ander polisnummer."),
            XVL.FRENCH.is("Ce nume\u0301ro de police est de\u0301ja\u0300 utilise\u0301 et la police d\u2019assurance portant ce nume\u0301ro a e\u0301te\u0301 annule\u0301e. Veuillez utiliser un nume\u0301ro de police approprie\u0301."),
            XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f, \u0438 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u0441 \u044d\u0442\u0438\u043c \u043d\u043e\u043c\u0435\u0440\u043e\u043c \u0431\u044b\u043b\u0430 \u0430\u043d\u043d\u0443\u043b\u0438\u0440\u043e\u0432\u0430\u043d\u0430. \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0438\u0306\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0438\u0306 \u043d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430."),
            XVL.JAPANESE.is("\u3053\u306e\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u306f\u3059\u3066\u3099\u306b\u4f7f\u7528\u3055\u308c\u3066\u304a\u308a\u3001\u3059\u3066\u3099\u306b\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u5225\u306e\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u3092\u4f7f\u7528\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Questo numero di polizza e\u0300 gia\u0300 in uso e la polizza assicurativa con questo numero e\u0300 stata annullata. Utilizza un numero di polizza diverso.")),
    /**
     * Describes a rule that the field accepts Latin letters alone. ENTER_ONLY_LATIN_LETTERS states
     * the same rule as an instruction. ENGLISH puts "only" at the end and ENGLISH_UK before the
     * verb, so the two English lines differ in word order, not in meaning.
     */
    MAY_CONTAIN_LATIN_LETTERS(XVL.ENGLISH.is("This field can contain Latin letters only"),
            XVL.ENGLISH_UK.is("This field can only contain Latin letters"),
            XVL.HEBREW.is("\u05e9\u05d3\u05d4 \u05d6\u05d4 \u05d9\u05db\u05d5\u05dc \u05dc\u05db\u05dc\u05d5\u05dc \u05d0\u05d5\u05ea\u05d9\u05d5\u05ea \u05d1\u05d0\u05e0\u05d2\u05dc\u05d9\u05ea \u05d1\u05dc\u05d1\u05d3"),
            XVL.SPANISH.is("Este campo solo puede contener caracteres latinos"),
            XVL.GERMAN.is("Dieses Feld kann nur lateinische Buchstaben enthalten"),
            XVL.CHINESE.is("\u6b64\u5b57\u6bb5\u53ea\u80fd\u5305\u542b\u62c9\u4e01\u5b57\u6bcd"),
            XVL.DUTCH.is("Dit veld kan alleen Latijnse letters bevatten"),
            XVL.FRENCH.is("Ce champ ne peut contenir que des lettres latines"),
            XVL.RUSSIAN.is("\u0412 \u044d\u0442\u043e\u043c \u043f\u043e\u043b\u0435 \u043c\u043e\u0433\u0443\u0442 \u0431\u044b\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u043b\u0430\u0442\u0438\u043d\u0441\u043a\u0438\u0435 \u0431\u0443\u043a\u0432\u044b"),
            XVL.JAPANESE.is("\u3053\u306e\u9805\u76ee\u306f\u30ed\u30fc\u30de\u5b57\u306e\u307f\u3066\u3099\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Questo campo puo\u0300 contenere solo lettere latine")),
    /**
     * Instruction form of the Latin-letters rule described by MAY_CONTAIN_LATIN_LETTERS. It is
     * short and unpunctuated, with no argument, matching the label style of other field-level
     * messages.
     */
    ENTER_ONLY_LATIN_LETTERS(XVL.ENGLISH.is("Enter only Latin letters"),
            XVL.ENGLISH_UK.is("Enter only Latin letters"),
            XVL.HEBREW.is("\u05d0\u05d5\u05ea\u05d9\u05d5\u05ea \u05dc\u05d8\u05d9\u05e0\u05d9\u05d5\u05ea \u05d1\u05dc\u05d1\u05d3"),
            XVL.SPANISH.is("Introduce solo letras latinas"),
            XVL.GERMAN.is("Geben Sie nur lateinische Buchstaben ein"),
            XVL.CHINESE.is("\u4ec5\u8f93\u5165\u62c9\u4e01\u5b57\u6bcd"),
            XVL.DUTCH.is("Voer alleen Latijnse letters in"),
            XVL.FRENCH.is("Entrez uniquement des lettres latines"),
            XVL.RUSSIAN.is("\u0422\u043e\u043b\u044c\u043a\u043e \u043b\u0430\u0442\u0438\u043d\u0441\u043a\u0438\u0435 \u0431\u0443\u043a\u0432\u044b"),
            XVL.JAPANESE.is("\u30ed\u30fc\u30de\u5b57\u306e\u307f\u3066\u3099\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Inserisci solo lettere latine")),
    /**
     * The attached document has more pages than allowed; {0} is the page maximum. Filling it with
     * 10 gives the English "The page limit for the attached document was exceeded. The maximum
     * number of pages is 10". The count is placed after a colon in the Russian text and before the
     * final verb in the Japanese one, so substitution must be by position in the pattern.
     */
    PAGE_LIMIT_FOR_DOCUMENT_EXCEEDED(XVL.ENGLISH.is("The page limit for the attached document was exceeded. The maximum number of pages is {0}"),
            XVL.ENGLISH_UK.is("The page limit for the attached document was exceeded. The maximum number of pages is {0}"),
            XVL.HEBREW.is("\u05d4\u05de\u05e1\u05de\u05da \u05d7\u05e8\u05d2 \u05de\u05de\u05d2\u05d1\u05dc\u05ea \u05d4\u05e2\u05de\u05d5\u05d3\u05d9\u05dd \u05e2\u05d1\u05d5\u05e8 \u05de\u05e1\u05de\u05da \u05de\u05e6\u05d5\u05e8\u05e3. \u05d4\u05de\u05e1\u05e4\u05e8 \u05d4\u05de\u05e7\u05e1\u05d9\u05de\u05dc\u05d9 \u05dc\u05d3\u05e4\u05d9\u05dd \u05d4\u05d5\u05d0 {0}"),
            XVL.SPANISH.is("Se supero\u0301 el li\u0301mite de pa\u0301ginas del documento adjunto. El nu\u0301mero ma\u0301ximo de pa\u0301ginas es {0}"),
            XVL.GERMAN.is("Das Seitenlimit fu\u0308r das angeha\u0308ngte Dokument wurde u\u0308berschritten. Die maximale Seitenanzahl bela\u0308uft sich auf {0}"),
            XVL.CHINESE.is("\u5df2\u8d85\u8fc7\u6240\u9644\u6587\u6863\u7684\u9875\u6570\u9650\u5236\u3002\u6700\u5927\u9875\u6570\u4e3a{0}\u3002"),
            XVL.DUTCH.is("De paginalimiet voor het bijgevoegde document is overschreden. Het maximum aantal pagina's is {0}"),
            XVL.FRENCH.is("La limite de pages pour le document joint a e\u0301te\u0301 de\u0301passe\u0301e. Le nombre maximal de pages est de {0}"),
            XVL.RUSSIAN.is("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d \u043b\u0438\u043c\u0438\u0442 \u0441\u0442\u0440\u0430\u043d\u0438\u0446 \u0434\u043b\u044f \u0432\u043b\u043e\u0436\u0435\u043d\u043d\u043e\u0433\u043e \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430. \u041c\u0430\u043a\u0441. \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u0442\u0440\u0430\u043d\u0438\u0446: {0}"),
            XVL.JAPANESE.is("\u6dfb\u4ed8\u6587\u66f8\u306e\u30d8\u309a\u30fc\u30b7\u3099\u6570\u4e0a\u9650\u304b\u3099\u8d85\u904e\u3057\u307e\u3057\u305f\u3002\u30d8\u309a\u30fc\u30b7\u3099\u6570\u306e\u4e0a\u9650\u306f {0} \u3066\u3099\u3059"),
            XVL.ITALIAN.is("E\u0300 stato superato il limite di pagine per il documento allegato. Il numero massimo di pagine e\u0300 {0}")),
    /**
     * A policy number that was not accepted, with no reason given.
     * POLICY_NUMBER_IS_PRESENT_AND_CANCELED is the entry that explains a number being refused
     * because a cancelled policy holds it.
     */
    WRONG_POLICY_NUMBER(XVL.ENGLISH.is("Wrong policy number"),
            XVL.ENGLISH_UK.is("Wrong policy number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05d2\u05d5\u05d9"),
            XVL.SPANISH.is("Nu\u0301mero de po\u0301liza incorrecto"),
            XVL.GERMAN.is("Falsche Policennummer"),
            XVL.CHINESE.is("\u4fdd\u5355\u7f16\u53f7\u9519\u8bef"),
            XVL.DUTCH.is("Verkeerd polisnummer"),
            XVL.FRENCH.is("Nume\u0301ro de police incorrect"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0438\u0306 \u043d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u304b\u3099\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Numero di polizza errato")),
    /**
     * Generic limit breach with no amount and no placeholder. DOCTOR_FEE_IS_HIGHER_THAN_LIMITS is
     * the fuller form that names the doctor's fee and the insurer's policy as the cause.
     */
    PRICE_LIMIT_EXCEEDED(XVL.ENGLISH.is("Price limit exceeded"),
            XVL.ENGLISH_UK.is("Price limit exceeded"),
            XVL.HEBREW.is("Price limit exceeded"),
            XVL.SPANISH.is("Li\u0301mite de precio superado"),
            XVL.GERMAN.is("Preislimit wurde u\u0308berschritten"),
            XVL.CHINESE.is("\u5df2\u8d85\u8fc7\u4ef7\u683c\u4e0a\u9650"),
            XVL.DUTCH.is("Prijslimiet overschreden"),
            XVL.FRENCH.is("Limite de cou\u0302t de\u0301passe\u0301e"),
            XVL.RUSSIAN.is("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d \u0446\u0435\u043d\u043e\u0432\u043e\u0438\u0306 \u043b\u0438\u043c\u0438\u0442"),
            XVL.JAPANESE.is("\u4fa1\u683c\u4e0a\u9650\u306e\u8d85\u904e"),
            XVL.ITALIAN.is("Limite di prezzo superato")),
    /**
     * Refuses to add multi-factor authentication for a user who already has it. The Latin
     * abbreviation MFA is kept in most locales. The Chinese text also spells the term out before
     * the abbreviation in brackets.
     */
    USER_ALREADY_HAS_MFA(XVL.ENGLISH.is("The user already has a MFA"),
            XVL.ENGLISH_UK.is("The user already has a MFA"),
            XVL.HEBREW.is("The user already has a MFA"),
            XVL.SPANISH.is("El usuario ya tiene una MFA"),
            XVL.GERMAN.is("Der Benutzer hat bereits einen MFA"),
            XVL.CHINESE.is("\u7528\u6237\u5df2\u6709\u591a\u56e0\u7d20\u8eab\u4efd\u9a8c\u8bc1 (MFA)"),
            XVL.DUTCH.is("De gebruiker heeft al een MFA"),
            XVL.FRENCH.is("L\u2019utilisateur posse\u0300de de\u0301ja\u0300 une cle\u0301 MFA"),
            XVL.RUSSIAN.is("\u0423 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \u0443\u0436\u0435 \u0435\u0441\u0442\u044c \u041c\u0424\u0410"),
            XVL.JAPANESE.is("\u3053\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u306f\u3059\u3066\u3099\u306b MFA \u304b\u3099\u3042\u308a\u307e\u3059"),
            XVL.ITALIAN.is("L'utente ha gia\u0300 un MFA")),
    /**
     * Refuses a payment source for a patient without insurance. ENGLISH_UK adds the article "an"
     * that the ENGLISH text omits, so the two English variants must be edited separately.
     */
    PAYMENT_SOURCE_CANNOT_BE_SET_FOR_UNINSURED_PATIENT(XVL.ENGLISH.is("This payment source cannot be set for uninsured patient"),
            XVL.ENGLISH_UK.is("This payment source cannot be set for an uninsured patient"),
            XVL.HEBREW.is("This payment source cannot be set for uninsured patient"),
            XVL.SPANISH.is("Esta fuente de pago no se puede establecer para pacientes sin seguro"),
            XVL.GERMAN.is("Diese Zahlungsquelle kommt fu\u0308r unversichterte Patienten nicht infrage"),
            XVL.CHINESE.is("\u65e0\u6cd5\u4e3a\u672a\u6295\u4fdd\u7684\u60a3\u8005\u8bbe\u7f6e\u6b64\u4ed8\u6b3e\u6765\u6e90"),
            XVL.DUTCH.is("Deze betalingsbron kan niet worden ingesteld voor onverzekerde patie\u0308nt"),
            XVL.FRENCH.is("Cette source de paiement ne peut pas e\u0302tre de\u0301finie pour un patient non assure\u0301"),
            XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u0438\u0441\u0442\u043e\u0447\u043d\u0438\u043a \u043e\u043f\u043b\u0430\u0442\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d \u0434\u043b\u044f \u043d\u0435\u0437\u0430\u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u043d\u043e\u0433\u043e \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u652f\u6255\u5143\u306f\u4fdd\u967a\u672a\u52a0\u5165\u8005\u306b\u8a2d\u5b9a\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Questa fonte di pagamento non puo\u0300 essere impostata per pazienti non assicurati")),
    /**
     * Generic expired-link message with no placeholder. For password reset links the longer
     * RESET_PASSWORD_CODE_INVALID also covers an already used link and says what to do next.
     */
    LINK_WAS_EXPIRED(XVL.ENGLISH.is("The link has expired"),
            XVL.ENGLISH_UK.is("The link has expired"),
            XVL.HEBREW.is("\u05d4\u05dc\u05d9\u05e0\u05e7 \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3"),
            XVL.SPANISH.is("El enlace ha caducado."),
            XVL.GERMAN.is("Der Link ist abgelaufen"),
            XVL.CHINESE.is("\u8be5\u94fe\u63a5\u5df2\u8fc7\u671f"),
            XVL.DUTCH.is("De link is verlopen"),
            XVL.FRENCH.is("Le lien a expire\u0301"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0441\u0441\u044b\u043b\u043a\u0438 \u0438\u0441\u0442\u0435\u043a"),
            XVL.JAPANESE.is("\u30ea\u30f3\u30af\u304b\u3099\u5931\u52b9\u3057\u307e\u3057\u305f"),
            XVL.ITALIAN.is("Il link e\u0300 scaduto")),
    /**
     * The package on a policy cannot change once the policy has an appointment. The ENGLISH text
     * is one sentence joined by a comma, while ENGLISH_UK splits it into two sentences. Changes to
     * the wording must be made in both.
     */
    PACKAGE_CANNOT_BE_CHANGED(XVL.ENGLISH.is("The policy already has an appointment, package cannot be changed."),
            XVL.ENGLISH_UK.is("The policy already has an appointmen. Package cannot be changed."),
            XVL.HEBREW.is("The policy already has an appointment, package cannot be changed."),
            XVL.SPANISH.is("Ya consta una cita en la po\u0301liza. El paquete no se puede cambiar."),
            XVL.GERMAN.is("Die Versicherungspolice hat bereits einen Termin, das Paket kann nicht gea\u0308ndert werden."),
            XVL.CHINESE.is("\u4fdd\u5355\u5df2\u6709\u4e00\u4e2a\u9884\u7ea6\uff0c\u65e0\u6cd5\u66f4\u6539\u670d\u52a1\u5305\u3002"),
            XVL.DUTCH.is("De polis heeft al een afspraak, het pakket kan niet worden gewijzigd."),
            XVL.FRENCH.is("La politique comporte de\u0301ja\u0300 un rendez-vous, le forfait ne peut pas e\u0302tre modifie\u0301."),
            XVL.RUSSIAN.is("\u0412 \u044d\u0442\u043e\u043c \u043f\u043e\u043b\u0438\u0441\u0435 \u0443\u0436\u0435 \u0435\u0441\u0442\u044c \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c. \u041f\u0430\u043a\u0435\u0442 \u043d\u0435\u043b\u044c\u0437\u044f \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c."),
            XVL.JAPANESE.is("\u3053\u306e\u4fdd\u967a\u306f\u3059\u3066\u3099\u306b1\u56de\u306e\u53d7\u8a3a\u4e88\u7d04\u304b\u3099\u3042\u308a\u307e\u3059\u3002\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306f\u5909\u66f4\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("La polizza ha gia\u0300 un appuntamento; il pacchetto non puo\u0300 essere modificato.")),
    /**
     * Required-field message that names its field, the package type, unlike
     * MANDATORY_FIELD_IS_EMPTY. Every locale ends with a full stop, so appended detail from
     * fatalError(String) starts on the next line after complete punctuation.
     */
    PACKAGE_TYPE_NOT_DEFINED(XVL.ENGLISH.is("Package type is mandatory."),
            XVL.ENGLISH_UK.is("Package type is mandatory."),
            XVL.HEBREW.is("Package type is mandatory."),
            XVL.SPANISH.is("El tipo de paquete es obligatorio."),
            XVL.GERMAN.is("Der Pakettyp ist erforderlich."),
            XVL.CHINESE.is("\u670d\u52a1\u5305\u7c7b\u578b\u4e3a\u5fc5\u586b\u9879\u3002"),
            XVL.DUTCH.is("Pakkettype is verplicht."),
            XVL.FRENCH.is("Le type de forfait est obligatoire."),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u043f\u0430\u043a\u0435\u0442\u0430 \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u0435\u043d."),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u30bf\u30a4\u30d5\u309a\u306f\u5fc5\u9808\u3066\u3099\u3059\u3002"),
            XVL.ITALIAN.is("Il tipo di pacchetto e\u0300 obbligatorio.")),
    /**
     * No offline doctor is available, and the text offers no alternative. The two
     * NO_ONLINE_DOCTORS_AVAILABLE entries, by contrast, end in a question offering another kind of
     * appointment.
     */
    NO_AVAILABLE_OFFLINE_DOCTOR(XVL.ENGLISH.is("No available offline doctor"),
            XVL.ENGLISH_UK.is("No available offline doctor"),
            XVL.HEBREW.is("No available offline doctor"),
            XVL.SPANISH.is("No hay ningu\u0301n doctor disponible para consultas fuera de li\u0301nea."),
            XVL.GERMAN.is("Kein verfu\u0308gbarer Offline-Arzt"),
            XVL.CHINESE.is("\u6ca1\u6709\u53ef\u63d0\u4f9b\u670d\u52a1\u7684\u7ebf\u4e0b\u533b\u751f"),
            XVL.DUTCH.is("Geen offline dokter beschikbaar"),
            XVL.FRENCH.is("Aucun me\u0301decin hors ligne disponible"),
            XVL.RUSSIAN.is("\u041d\u0435\u0442 \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0433\u043e \u043e\u0444\u043b\u0430\u0438\u0306\u043d-\u0434\u043e\u043a\u0442\u043e\u0440\u0430"),
            XVL.JAPANESE.is("\u5bfe\u9762\u53d7\u8a3a\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u533b\u5e2b\u304b\u3099\u3044\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Nessun medico offline disponibile")),
    /**
     * First of seven promo code entries, each naming one reason a code is refused: unknown code,
     * inactive, wrong date, used up overall, used up by this user, wrong visit type, fee too low.
     * None of them repeats the code, so the caller must send it as detail if the user should see
     * it.
     */
    PROMO_CODE_KEY_NOT_VALID(XVL.ENGLISH.is("Invalid code"),
            XVL.ENGLISH_UK.is("Invalid code"),
            XVL.HEBREW.is("\u05e7\u05d5\u05d3 \u05e9\u05d2\u05d5\u05d9"),
            XVL.SPANISH.is("Co\u0301digo no va\u0301lido"),
            XVL.GERMAN.is("Ungu\u0308ltiger Code"),
            XVL.CHINESE.is("\u65e0\u6548\u4f18\u60e0\u7801"),
            XVL.DUTCH.is("Ongeldige code"),
            XVL.FRENCH.is("Code non valide"),
            XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0438\u0306 \u043a\u043e\u0434"),
            XVL.JAPANESE.is("\u7121\u52b9\u306a\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice non valido")),
    /**
     * The code exists but is switched off. Every locale except Hebrew ends with a full stop,
     * unlike PROMO_CODE_KEY_NOT_VALID. Appended text therefore follows complete punctuation here
     * but not there.
     */
    PROMO_CODE_IS_INACTIVE(XVL.ENGLISH.is("Promo code is inactive."),
            XVL.ENGLISH_UK.is("Promo code is inactive."),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05d0\u05d9\u05e0\u05d5 \u05e4\u05e2\u05d9\u05dc"),
            XVL.SPANISH.is("El co\u0301digo promocional esta\u0301 inactivo."),
            XVL.GERMAN.is("Der Aktionscode ist inaktiv."),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u672a\u6fc0\u6d3b\u3002"),
            XVL.DUTCH.is("Promotiecode is niet actief."),
            XVL.FRENCH.is("Le code promotionnel est inactif."),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043c\u043e\u043a\u043e\u0434 \u043d\u0435\u0430\u043a\u0442\u0438\u0432\u0435\u043d."),
            XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099\u304b\u3099\u975e\u30a2\u30af\u30c6\u30a3\u30d5\u3099\u3066\u3099\u3059\u3002"),
            XVL.ITALIAN.is("Il codice promozionale non e\u0300 attivo.")),
    /**
     * The code exists but is not valid on the relevant date. The text gives no date range, and
     * there is no placeholder. A caller that wants to show the validity window has to supply it as
     * detail.
     */
    PROMO_CODE_DATE_NOT_VALID(XVL.ENGLISH.is("Code not valid on this date"),
            XVL.ENGLISH_UK.is("Code not valid on this date"),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05d0\u05d9\u05e0\u05d5 \u05ea\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d6\u05d4"),
            XVL.SPANISH.is("El co\u0301digo no es va\u0301lido en esta fecha."),
            XVL.GERMAN.is("Code ist an diesem Datum nicht gu\u0308ltig"),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u5728\u6b64\u65e5\u671f\u65e0\u6548"),
            XVL.DUTCH.is("Code niet geldig op deze datum"),
            XVL.FRENCH.is("Code non valide a\u0300 cette date"),
            XVL.RUSSIAN.is("\u041a\u043e\u0434 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d \u043d\u0430 \u044d\u0442\u0443 \u0434\u0430\u0442\u0443"),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u4ed8\u3066\u3099\u7121\u52b9\u306a\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice non valido in questa data")),
    /**
     * The code reached its overall usage limit. The text says only that it is no longer available,
     * so a user cannot tell this from an expired code. The type value sent by fatalError is what
     * separates the two.
     */
    PROMO_CODE_TOTAL_LIMIT_EXCEEDED(XVL.ENGLISH.is("Code no longer available"),
            XVL.ENGLISH_UK.is("Code no longer available"),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df \u05d9\u05d5\u05ea\u05e8"),
            XVL.SPANISH.is("El co\u0301digo ya no esta\u0301 disponible."),
            XVL.GERMAN.is("Code nicht mehr verfu\u0308gbar"),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u4e0d\u518d\u53ef\u7528"),
            XVL.DUTCH.is("Code niet langer beschikbaar"),
            XVL.FRENCH.is("Le code n\u2019est plus disponible"),
            XVL.RUSSIAN.is("\u041a\u043e\u0434 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d"),
            XVL.JAPANESE.is("\u5229\u7528\u4e0d\u53ef\u306b\u306a\u3063\u305f\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice non piu\u0300 disponibile")),
    /**
     * This user has already used the code up to their own limit. It is distinct from
     * PROMO_CODE_TOTAL_LIMIT_EXCEEDED above, where the limit across all users is reached. Callers
     * need to pick the entry that matches which counter ran out.
     */
    PROMO_CODE_USER_LIMIT_EXCEEDED(XVL.ENGLISH.is("Promo code already used"),
            XVL.ENGLISH_UK.is("Promo code already used"),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05db\u05d1\u05e8 \u05de\u05d5\u05de\u05e9"),
            XVL.SPANISH.is("El co\u0301digo promocional ya se ha utilizado."),
            XVL.GERMAN.is("Der Aktionscode wurde bereits verwendet"),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u5df2\u4f7f\u7528"),
            XVL.DUTCH.is("Promotiecode is al gebruikt"),
            XVL.FRENCH.is("Code promotionnel de\u0301ja\u0300 utilise\u0301"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043c\u043e\u043a\u043e\u0434 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d"),
            XVL.JAPANESE.is("\u4f7f\u7528\u6e08\u307f\u306e\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice promozionale gia\u0300 utilizzato")),
    /**
     * The code does not apply to the chosen visit type. The visit type is not named and there is
     * no placeholder, so the user learns the reason but not which types the code would accept.
     */
    PROMO_CODE_NOT_APPLICABLE_TO_VISIT_TYPE(XVL.ENGLISH.is("Code is invalid for this visit type"),
            XVL.ENGLISH_UK.is("Code is invalid for this visit type"),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05d0\u05d9\u05e0\u05d5 \u05ea\u05e7\u05e3 \u05dc\u05e1\u05d5\u05d2 \u05d1\u05d9\u05e7\u05d5\u05e8 \u05d6\u05d4"),
            XVL.SPANISH.is("El co\u0301digo no es va\u0301lido para este tipo de visita."),
            XVL.GERMAN.is("Der Code ist fu\u0308r diesen Besuchstyp ungu\u0308ltig"),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u5bf9\u4e8e\u6b64\u5c31\u8bca\u7c7b\u578b\u65e0\u6548"),
            XVL.DUTCH.is("De code is ongeldig voor dit bezoektype"),
            XVL.FRENCH.is("Le code n\u2019est pas valide pour ce type de consultation"),
            XVL.RUSSIAN.is("\u041a\u043e\u0434 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d \u0434\u043b\u044f \u044d\u0442\u043e\u0433\u043e \u0442\u0438\u043f\u0430 \u043f\u0440\u0438\u0435\u043c\u0430"),
            XVL.JAPANESE.is("\u3053\u306e\u53d7\u8a3a\u30bf\u30a4\u30d5\u309a\u306b\u7121\u52b9\u306a\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Il codice non e\u0300 valido per questo tipo di visita")),
    /**
     * The visit fee is below the minimum the code requires. The text speaks of a fee level and
     * gives no amounts, so neither the minimum nor the actual fee reaches the user unless passed
     * as detail.
     */
    PROMO_CODE_MINIMAL_COST_IS_NOT_REACHED(XVL.ENGLISH.is("Code not applicable for this fee level"),
            XVL.ENGLISH_UK.is("Code not applicable for this fee level"),
            XVL.HEBREW.is("\u05d4\u05e7\u05d5\u05d3 \u05d0\u05d9\u05e0\u05d5 \u05d7\u05dc \u05e2\u05dc \u05e8\u05de\u05ea \u05de\u05d7\u05d9\u05e8 \u05d6\u05d5"),
            XVL.SPANISH.is("El co\u0301digo no se aplica a este nivel de tarifa."),
            XVL.GERMAN.is("Code gilt nicht fu\u0308r diese Gebu\u0308hrenstufe"),
            XVL.CHINESE.is("\u4f18\u60e0\u7801\u4e0d\u9002\u7528\u4e8e\u6b64\u8d39\u7528\u7ea7\u522b"),
            XVL.DUTCH.is("Code niet van toepassing op dit vergoedingsniveau"),
            XVL.FRENCH.is("Code non applicable pour ce niveau de frais"),
            XVL.RUSSIAN.is("\u041a\u043e\u0434 \u043d\u0435 \u043f\u0440\u0438\u043c\u0435\u043d\u0438\u043c \u043a \u0434\u0430\u043d\u043d\u043e\u043c\u0443 \u0443\u0440\u043e\u0432\u043d\u044e \u043e\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u3053\u306e\u6599\u91d1\u5e2f\u306b\u9069\u7528\u3066\u3099\u304d\u306a\u3044\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice non applicabile per questo livello di tariffa")),
    /**
     * Asks for a home address in the doctor's country. The Hebrew text ends with a trailing space,
     * so exact comparisons or measured text widths differ by one character from the other locales.
     */
    HOME_ADDRESS_DETAILS_MISMATCH_WITH_DOCTORS_COUNTRY(XVL.ENGLISH.is("You should provide home address in doctor\u2019s country"),
            XVL.ENGLISH_UK.is("You should provide home address in doctor\u2019s country"),
            XVL.HEBREW.is("\u05d4\u05db\u05ea\u05d5\u05d1\u05ea \u05e9\u05d1\u05d7\u05e8\u05ea \u05d0\u05d9\u05e0\u05d4 \u05de\u05ea\u05d0\u05d9\u05de\u05d4 \u05dc\u05de\u05d3\u05d9\u05e0\u05d4 \u05d1\u05d4 \u05e0\u05de\u05e6\u05d0 \u05d4\u05e8\u05d5\u05e4\u05d0 "),
            XVL.SPANISH.is("Debes proporcionar la direccio\u0301n de tu domicilio en el pai\u0301s del me\u0301dico"),
            XVL.GERMAN.is("Sie sollten die Privatadresse im Land des Arztes angeben"),
            XVL.CHINESE.is("\u60a8\u5e94\u63d0\u4f9b\u533b\u751f\u6240\u5728\u56fd\u5bb6/\u5730\u533a\u7684\u5bb6\u5ead\u4f4f\u5740"),
            XVL.DUTCH.is("U moet uw huisadres opgeven in het land van de dokter"),
            XVL.FRENCH.is("Veuillez fournir votre adresse de re\u0301sidence dans le pays du me\u0301decin"),
            XVL.RUSSIAN.is("\u0412\u044b \u0434\u043e\u043b\u0436\u043d\u044b \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u0441\u0432\u043e\u0438\u0306 \u0430\u0434\u0440\u0435\u0441 \u0432 \u0441\u0442\u0440\u0430\u043d\u0435 \u0432\u0440\u0430\u0447\u0430"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u56fd\u306e\u81ea\u5b85\u4f4f\u6240\u3092\u63d0\u4f9b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Dovresti fornire l'indirizzo di casa nel Paese del medico")),
    /**
     * An affiliate parameter value is already taken. Like DUPLICATE_NAME, it reports a uniqueness
     * clash without naming the value, so the clashing key can only be shown through the detail
     * argument.
     */
    AFFILIATE_KEY_ALREADY_EXIST(XVL.ENGLISH.is("This affiliate parameter is already in use"),
            XVL.ENGLISH_UK.is("This affiliate parameter is already in use"),
            XVL.HEBREW.is("This affiliate parameter is already in use"),
            XVL.SPANISH.is("Este para\u0301metro de afiliado ya esta\u0301 en uso"),
            XVL.GERMAN.is("Dieser Affiliate-Parameter ist bereits in Gebrauch"),
            XVL.CHINESE.is("\u6b64\u9644\u5c5e\u673a\u6784\u53c2\u6570\u5df2\u5728\u4f7f\u7528\u4e2d"),
            XVL.DUTCH.is("Deze affiliate parameter is al in gebruik"),
            XVL.FRENCH.is("Ce parame\u0300tre d\u2019affiliation est de\u0301ja\u0300 utilise\u0301"),
            XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440 \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f"),
            XVL.JAPANESE.is("\u3053\u306e\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u30cf\u309a\u30e9\u30e1\u30fc\u30bf\u30fc\u306f\u3059\u3066\u3099\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059"),
            XVL.ITALIAN.is("Questo parametro di affiliazione e\u0300 gia\u0300 in uso")),
    /**
     * Rejects a password-protected upload and asks the user to remove the protection and retry. It
     * complements UNSUPPORTED_FILE_TYPE, which refuses a file by type. A protected file of an
     * allowed type should raise this entry instead.
     */
    PASSWORD_PROTECTED_FILE_UNSUPPORTED(XVL.ENGLISH.is("Password-protected files are not supported. Please remove the protection and try again."),
            XVL.ENGLISH_UK.is("Password-protected files are not supported. Please remove the protection and try again."),
            XVL.HEBREW.is("\u05e7\u05d1\u05e6\u05d9\u05dd \u05d4\u05de\u05d5\u05d2\u05e0\u05d9\u05dd \u05d1\u05d0\u05de\u05e6\u05e2\u05d5\u05ea \u05e1\u05d9\u05e1\u05de\u05d4 \u05d0\u05d9\u05e0\u05dd \u05e0\u05ea\u05de\u05db\u05d9\u05dd. \u05d9\u05e9 \u05dc\u05d4\u05e1\u05d9\u05e8 \u05d0\u05ea \u05d4\u05d4\u05d2\u05e0\u05d4 \u05d5\u05dc\u05e0\u05e1\u05d5\u05ea \u05e9\u05e0\u05d9\u05ea."),
            XVL.SPANISH.is("No se admiten archivos protegidos con contrasen\u0303a. Elimina la proteccio\u0301n e inte\u0301ntalo de nuevo."),
            XVL.GERMAN.is("Passwort-geschu\u0308tzte Dateien werden nicht unterstu\u0308tzt. Bitte entfernen Sie den Schutz und versuchen Sie es erneut."),
            XVL.CHINESE.is("\u4e0d\u652f\u6301\u53d7\u5bc6\u7801\u4fdd\u62a4\u7684\u6587\u4ef6\u3002\u8bf7\u79fb\u9664\u4fdd\u62a4\u5e76\u91cd\u8bd5\u3002"),
            XVL.DUTCH.is("Bestanden met wachtwoordbeveiliging worden niet ondersteund. Verwijder de beveiliging en probeer het opnieuw."),
            XVL.FRENCH.is("Les fichiers prote\u0301ge\u0301s par un mot de passe ne sont pas pris en charge. Veuillez supprimer la protection et re\u0301essayer."),
            XVL.RUSSIAN.is("\u0417\u0430\u0449\u0438\u0449\u0435\u043d\u043d\u044b\u0435 \u043f\u0430\u0440\u043e\u043b\u0435\u043c \u0444\u0430\u0438\u0306\u043b\u044b \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u044e\u0442\u0441\u044f. \u0421\u043d\u0438\u043c\u0438\u0442\u0435 \u0437\u0430\u0449\u0438\u0442\u0443 \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0441\u043d\u043e\u0432\u0430."),
            XVL.JAPANESE.is("\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099\u4fdd\u8b77\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u5bfe\u5fdc\u3057\u3066\u304a\u308a\u307e\u305b\u3093\u3002\u4fdd\u8b77\u3092\u524a\u9664\u3057\u3066\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("I file protetti da password non sono supportati. Rimuovi la protezione e riprova.")),
    /**
     * The chosen doctor cannot visit the given address, and the user is asked to choose another
     * doctor. The Hebrew text contains a double space and an embedded \n before its second
     * sentence, so line handling differs there from the other locales. The German text uses both
     * gendered forms of "doctor" joined by a slash.
     */
    HOME_ADDRESS_IS_OUT_OF_DOCTOR_RANGE(XVL.ENGLISH.is("The selected doctor cannot attend at the address you specified. Please select another doctor."),
            XVL.ENGLISH_UK.is("The selected doctor cannot attend at the address you specified. Please select another doctor."),
            XVL.HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05e9\u05d1\u05d7\u05e8\u05ea \u05dc\u05d0 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d2\u05d9\u05e2 \u05dc\u05db\u05ea\u05d5\u05d1\u05ea \u05e9\u05e6\u05d9\u05d9\u05e0\u05ea.  \n\u05d9\u05e9 \u05dc\u05d1\u05d7\u05d5\u05e8 \u05e8\u05d5\u05e4\u05d0 \u05d0\u05d7\u05e8."),
            XVL.SPANISH.is("El doctor seleccionado no puede acudir a la direccio\u0301n que has indicado. Selecciona otro doctor."),
            XVL.GERMAN.is("Der gewa\u0308hlte Arzt/die gewa\u0308hlte A\u0308rztin kann an der von Ihnen angegebenen Adresse keinen Hausbesuch durchfu\u0308hren. Bitte wa\u0308hlen Sie einen anderen Arzt/eine andere A\u0308rztin aus."),
            XVL.CHINESE.is("\u6240\u9009\u7684\u533b\u751f\u65e0\u6cd5\u5728\u60a8\u6307\u5b9a\u7684\u5730\u5740\u770b\u8bca\u3002\u8bf7\u9009\u62e9\u5176\u4ed6\u533b\u751f\u3002"),
            XVL.DUTCH.is("De geselecteerde arts kan niet aanwezig zijn op het adres dat u hebt opgegeven. Selecteer een andere arts."),
            XVL.FRENCH.is("Le me\u0301decin se\u0301lectionne\u0301 ne peut pas se rendre a\u0300 l\u2019adresse indique\u0301e. Veuillez choisir un autre me\u0301decin."),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0438\u0306 \u0432\u0440\u0430\u0447 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u043f\u0440\u0438\u0435\u0445\u0430\u0442\u044c \u043f\u043e \u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u043c\u0443 \u0430\u0434\u0440\u0435\u0441\u0443. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0433\u043e \u0432\u0440\u0430\u0447\u0430."),
            XVL.JAPANESE.is("\u9078\u629e\u3055\u308c\u305f\u533b\u5e2b\u306f\u3001\u6307\u5b9a\u3055\u308c\u305f\u4f4f\u6240\u3066\u3099\u306f\u5f80\u8a3a\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u5225\u306e\u533b\u5e2b\u3092\u9078\u629e\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Il medico selezionato non puo\u0300 recarsi all'indirizzo specificato. Seleziona un altro medico.")),
    /**
     * The user's location could not be detected, and the user is sent to customer service to
     * finish booking. ENGLISH_UK is shorter and ends with a full stop, while ENGLISH has no final
     * full stop. The two variants differ in wording as well as spelling.
     */
    UNABLE_DETECT_LOCATION(XVL.ENGLISH.is("We apologize, but we are unable to detect your location. To continue, please contact our customer service to complete the booking process"),
            XVL.ENGLISH_UK.is("We apologise, but we cannot detect your location. Please contact our customer service to complete the booking process."),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05ea\u05e0\u05e6\u05dc\u05d9\u05dd, \u05d0\u05da \u05dc\u05d0 \u05d4\u05e6\u05dc\u05d7\u05e0\u05d5 \u05dc\u05d6\u05d4\u05d5\u05ea \u05d0\u05ea \u05de\u05d9\u05e7\u05d5\u05de\u05da. \u05dc\u05d4\u05de\u05e9\u05da \u05d4\u05ea\u05d4\u05dc\u05d9\u05da, \u05e0\u05d9\u05ea\u05df \u05dc\u05e4\u05e0\u05d5\u05ea \u05dc\u05e9\u05d9\u05e8\u05d5\u05ea \u05d4\u05dc\u05e7\u05d5\u05d7\u05d5\u05ea \u05e9\u05dc\u05e0\u05d5 \u05dc\u05d4\u05e9\u05dc\u05de\u05ea \u05d4\u05d6\u05de\u05e0\u05ea \u05d4\u05ea\u05d5\u05e8."),
            XVL.SPANISH.is("Lo sentimos, pero no detectamos tu ubicacio\u0301n. Para continuar, contacta con nuestro servicio de atencio\u0301n al cliente para completar el proceso de reserva."),
            XVL.GERMAN.is("Es tut uns leid, aber es ist uns nicht mo\u0308glich, Ihren Standort zu ermitteln. Kontaktieren Sie bitte unseren Kundenservice, um den Buchungsvorgang abzuschlie\u00dfen und fortzufahren."),
            XVL.CHINESE.is("\u5f88\u62b1\u6b49\uff0c\u4f46\u6211\u4eec\u65e0\u6cd5\u68c0\u6d4b\u5230\u60a8\u7684\u4f4d\u7f6e\u3002\u5982\u9700\u7ee7\u7eed\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u5ba2\u6237\u670d\u52a1\u56e2\u961f\uff0c\u4ee5\u5b8c\u6210\u9884\u7ea6\u6d41\u7a0b\u3002"),
            XVL.DUTCH.is("Helaas kunnen we uw locatie niet detecteren. Neem contact op met onze klantenservice om het boekingsproces te voltooien."),
            XVL.FRENCH.is("Nous sommes de\u0301sole\u0301s, mais nous ne parvenons pas a\u0300 de\u0301tecter votre position. Pour continuer, veuillez contacter notre service a\u0300 la cliente\u0300le pour terminer le processus de re\u0301servation"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043d\u043e\u0441\u0438\u043c \u0438\u0437\u0432\u0438\u043d\u0435\u043d\u0438\u044f, \u043d\u043e \u043c\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u043c \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0438\u0442\u044c \u0432\u0430\u0448\u0435 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435. \u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0441\u043b\u0443\u0436\u0431\u0443 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u0438 \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u0431\u0440\u043e\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u3001\u304a\u5ba2\u69d8\u306e\u73fe\u5728\u5730\u3092\u691c\u51fa\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u7d9a\u884c\u3059\u308b\u306b\u306f\u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30fc\u30d2\u3099\u30b9\u306b\u304a\u554f\u3044\u5408\u308f\u305b\u3044\u305f\u305f\u3099\u304d\u3001\u4e88\u7d04\u30d5\u309a\u30ed\u30bb\u30b9\u3092\u5b8c\u4e86\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Ci scusiamo, ma non siamo in grado di rilevare la tua posizione. Per proseguire, contatta il nostro servizio clienti per completare la procedura di prenotazione")),
    /**
     * Short label stating that an interpreter is needed. The name ties it to ASAP appointments,
     * but the text itself does not mention timing, so it reads the same wherever it is shown.
     */
    ASAP_APPOINTMENT_NEEDED_INTERPRETER(XVL.ENGLISH.is("Interpreter needed"),
            XVL.ENGLISH_UK.is("Interpreter needed"),
            XVL.HEBREW.is("\u05e0\u05d3\u05e8\u05e9 \u05de\u05ea\u05d5\u05e8\u05d2\u05de\u05df"),
            XVL.SPANISH.is("Se necesita inte\u0301rprete"),
            XVL.GERMAN.is("Dolmetscher/in beno\u0308tigt"),
            XVL.CHINESE.is("\u9700\u8981\u7ffb\u8bd1"),
            XVL.DUTCH.is("Tolk nodig"),
            XVL.FRENCH.is("Interpre\u0300te requis"),
            XVL.RUSSIAN.is("\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a"),
            XVL.JAPANESE.is("\u901a\u8a33\u304b\u3099\u5fc5\u8981"),
            XVL.ITALIAN.is("Interprete necessario")),
    /**
     * The chosen visit type is not covered by the insurance company. Although the constant name
     * mentions walk-in visits, the text speaks of visit types in general, so the same words suit
     * any visit type the insurer excludes.
     */
    WALK_IN_UNAVAILABLE_DUE_TO_COMPANY_RESTRICTION(XVL.ENGLISH.is("The visit type is not covered by this insurance company."),
            XVL.ENGLISH_UK.is("The visit type is not covered by this insurance company."),
            XVL.HEBREW.is("The visit type is not covered by this insurance company."),
            XVL.SPANISH.is("El tipo de consulta no esta\u0301 cubierto por esta compan\u0303i\u0301a de seguros."),
            XVL.GERMAN.is("Diese Art von Besuch wird von dieser Versicherung nicht abgedeckt."),
            XVL.CHINESE.is("\u6b64\u4fdd\u9669\u516c\u53f8\u7684\u627f\u4fdd\u8303\u56f4\u4e0d\u6db5\u76d6\u8be5\u5c31\u8bca\u7c7b\u578b\u3002"),
            XVL.DUTCH.is("Het type bezoek wordt niet door deze verzekeringsmaatschappij gedekt."),
            XVL.FRENCH.is("Ce type de visite n\u2019est pas couvert par cette compagnie d\u2019assurance."),
            XVL.RUSSIAN.is("\u0414\u0430\u043d\u043d\u044b\u0438\u0306 \u0432\u0438\u0434 \u043f\u0440\u0438\u0435\u043c\u0430 \u043d\u0435 \u043f\u043e\u043a\u0440\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0435\u0438\u0306."),
            XVL.JAPANESE.is("\u3053\u306e\u53d7\u8a3a\u30bf\u30a4\u30d5\u309a\u306f\u3053\u306e\u4fdd\u967a\u4f1a\u793e\u306e\u88dc\u511f\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002"),
            XVL.ITALIAN.is("Il tipo di visita non \u00e8 coperto da questa compagnia assicurativa.")),
    /**
     * Last constant, closed by the semicolon that ends the constant list before the constructor.
     * The text sets an order: the linked payment must be cancelled before the invoice can be.
     * ENGLISH states the step with "First," in front, while ENGLISH_UK puts "first" at the end.
     */
    INVOICE_CANCEL_RESTRICTED(XVL.ENGLISH.is("You cannot cancel this invoice. First, cancel the linked payment."),
            XVL.ENGLISH_UK.is("You cannot cancel this invoice. Cancel the linked payment first."),
            XVL.HEBREW.is("You cannot cancel this invoice. First, cancel the linked payment."),
            XVL.SPANISH.is("No puedes cancelar esta factura. En primer lugar, cancela el pago vinculado."),
            XVL.GERMAN.is("Sie ko\u0308nnen diese Rechnung nicht stornieren. Stornieren Sie zuna\u0308chst die verknu\u0308pfte Zahlung."),
            XVL.CHINESE.is("\u60a8\u4e0d\u80fd\u53d6\u6d88\u6b64\u53d1\u7968\u3002\u9996\u5148\uff0c\u8bf7\u53d6\u6d88\u5173\u8054\u7684\u4ed8\u6b3e\u3002"),
            XVL.DUTCH.is("U kunt deze factuur niet annuleren. Annuleer eerst de gekoppelde betaling."),
            XVL.FRENCH.is("Vous ne pouvez pas annuler cette facture sans d\u2019abord annuler le paiement correspondant."),
            XVL.RUSSIAN.is("\u0412\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u044d\u0442\u043e\u0442 \u0441\u0447\u0435\u0442. \u0421\u043d\u0430\u0447\u0430\u043b\u0430 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u0435 \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0438\u0306 \u043f\u043b\u0430\u0442\u0435\u0436."),
            XVL.JAPANESE.is("\u3053\u306e\u8acb\u6c42\u66f8\u306f\u30ad\u30e3\u30f3\u30bb\u30eb\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u307e\u3059\u3099\u3001\u7d10\u3064\u3099\u3051\u3089\u308c\u305f\u652f\u6255\u3044\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Non puoi annullare questa fattura. Devi prima annullare il pagamento collegato."));


    /**
     * Enum constructors are private, so the only idiom sets that exist are the ones written in the
     * list above. The varargs parameter accepts any number of idioms, so nothing here checks that
     * an entry supplies all eleven locales; the shared pattern holds only because every constant
     * is written that way.
     */
    Error(Language.Idiom... idioms) {
        // Runs once per constant during class initialization. Looking up a locale, and what
        // happens for a locale with no matching idiom, are settled by setIdioms and local() in
        // Language.Dictionary.
        setIdioms(idioms);
    }

    /**
     * Reports this error through XVL.device, using the text local() returns at the moment of the
     * call. The locale in effect then decides the language. For example, SERVER_ERROR.fatalError()
     * passes "error&message=" plus the encoded text plus "&type=SERVER_ERROR". Any {0} in the text
     * is passed on as it stands, because nothing here fills it.
     */
    public void fatalError() {
        // The leading "error" token and the "&message=" key are written as literal text. Only the
        // message value goes through the encoder, so the keys keep their exact spelling for
        // whatever parses the string.
        StringBuilder builder = new StringBuilder("error&message=");
        // The text is encoded before it is appended. Whatever the encoder escapes in a translation
        // therefore cannot be read as one of the & or = separators added here. name() is appended
        // unencoded after "&type=". Every constant name above uses only capital letters and
        // underscores, so it contains none of those separators.
        builder.append(XVL.formatter.encodeURL(local()))
               .append("&type=")
               .append(name());
        // The assembled string is handed to XVL.device. This method returns nothing, and whether
        // control comes back after the call depends on XVL.device.
        XVL.device.fatalError(builder.toString());
    }

    /**
     * Same as fatalError(), except that detail is added to the message value after a newline. For
     * example, WRONG_DATA.fatalError("age") encodes "Wrong data\nage" under the English locales. A
     * null detail becomes the text "null" through Java string concatenation, and an empty detail
     * leaves the message ending in a bare newline.
     */
    public void fatalError(String detail) {
        // Builds its own string instead of calling fatalError(), because the detail has to sit
        // inside the encoded message value. Added after the call, it would land after the type
        // part.
        StringBuilder builder = new StringBuilder("error&message=");
        // Joining text and detail before encoding means the newline and any separator characters
        // in detail are encoded with the message. The string reaching XVL.device therefore keeps
        // the same two keys whatever the detail holds, as far as the encoder escapes those
        // characters.
        builder.append(XVL.formatter.encodeURL(local() + "\n" + detail))
               .append("&type=")
               .append(name());
        // Same sink as the no-argument form. The type value is again the constant name, so a
        // receiver can tell this form apart from the other only by the extra line in the message.
        XVL.device.fatalError(builder.toString());
    }
}
