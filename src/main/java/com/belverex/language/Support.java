/*
 * Holds a fixed table of user-facing texts, one enum constant per message, covering contact and
 * support screens, chat, app-update prompts, promo codes, affiliates, partner branding and
 * interpreter management. Each constant is built from Language.Idiom values, each made by calling
 * is(text) on one of the XVL language constants, and the constructor passes that list to
 * setIdioms. All constants, and so every is(...) call, are created once, in declaration order,
 * when Support is first initialised, and nothing in this file changes them later. Most constants
 * list eleven languages in one fixed order, three list English only, and seven carry a single {0}
 * slot for one value from the caller.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implementing Language.Dictionary is what gives the constructor setIdioms, since an enum cannot
 * extend a class and Enum declares no such method. Every full entry keeps the language order
 * ENGLISH, ENGLISH_UK, HEBREW, SPANISH, GERMAN, CHINESE, DUTCH, FRENCH, RUSSIAN, JAPANESE,
 * ITALIAN, and each constant names a language at most once. Keeping that order in a new constant
 * makes a missing or doubled language easy to spot by eye.
 */
public enum Support implements Language.Dictionary {

	CONTACT_US(
			XVL.ENGLISH.is("Contact us"),
			XVL.ENGLISH_UK.is("Contact us"),
			XVL.HEBREW.is("\u05e6\u05e8\u05d5 \u05e2\u05d9\u05de\u05e0\u05d5 \u05e7\u05e9\u05e8"),
			XVL.SPANISH.is("Cont\u00e1ctanos"),
			XVL.GERMAN.is("Kontaktieren Sie uns"),
			XVL.CHINESE.is("\u8054\u7cfb\u6211\u4eec"),
			XVL.DUTCH.is("Neem contact met ons op"),
			XVL.FRENCH.is("Nous contacter"),
			XVL.RUSSIAN.is("\u0421\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438"),
			XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b"),
			XVL.ITALIAN.is("Contattaci")),

	/**
	 * The service name and the short dial number are written literally into all eleven entries
	 * rather than passed through a {0} slot, so changing either means editing every language here;
	 * HELP_24_ON_7_PHONE, by contrast, takes its number at run time. The pieces split with + are
	 * constant expressions that the compiler joins into one string. Only the Hebrew entry contains
	 * a \n line break, so only that text renders on two lines.
	 */
	SERVICE_NO_LONGER_AVAILABLE(
			XVL.ENGLISH.is(
			"Sorry, the requested service is no longer available. To schedule an appointment, " +
					"contact Harborline customer service *5550."),
			XVL.ENGLISH_UK.is(
				"Sorry, the requested service is no longer available. To schedule an appointment, " +
						"contact Harborline customer service *5550."),
			XVL.HEBREW.is("\u05de\u05e6\u05d8\u05e2\u05e8\u05d9\u05dd, \u05d4\u05e9\u05d9\u05e8\u05d5\u05ea \u05d4\u05de\u05d1\u05d5\u05e7\u05e9 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df \u05d9\u05d5\u05ea\u05e8. \n" +
					"\u05dc\u05e7\u05d1\u05d9\u05e2\u05ea \u05e4\u05d2\u05d9\u05e9\u05d4 \u05d9\u05e9 \u05dc\u05e4\u05e0\u05d5\u05ea \u05dc\u05e9\u05d9\u05e8\u05d5\u05ea \u05d4\u05dc\u05e7\u05d5\u05d7\u05d5\u05ea \u05e9\u05dc Harborline *5550."),
			XVL.SPANISH.is("Lo sentimos, el servicio solicitado ya no esta\u0301 disponible. Para concertar una " +
					"cita, contacta con el servicio de atencio\u0301n al cliente de Harborline *5550."),
			XVL.GERMAN.is("Entschuldigung, der angeforderte Dienst ist nicht mehr verfu\u0308gbar. Um einen Termin " +
					"zu vereinbaren, wenden Sie sich bitte an den Harborline-Kundendienst *5550."),
			XVL.CHINESE.is("\u62b1\u6b49\uff0c\u60a8\u8bf7\u6c42\u7684\u670d\u52a1\u5df2\u4e0d\u53ef\u7528\u3002\u5982\u9700\u5b89\u6392\u9884\u7ea6\uff0c\u8bf7\u8054\u7cfbHarborline\u5ba2\u6237\u670d\u52a1*5550\u3002"),
			XVL.DUTCH.is("Sorry, de gevraagde dienst is niet langer beschikbaar. Neem contact op met de " +
					"klantenservice van Harborline *5550 om een afspraak te maken."),
			XVL.FRENCH.is("Le service demande\u0301 n\u2019est malheureusement plus disponible. Pour prendre rendez-vous, " +
					"contacter le service client de Harborline au *5550."),
			XVL.RUSSIAN.is("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0437\u0430\u043f\u0440\u0430\u0448\u0438\u0432\u0430\u0435\u043c\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435 \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u043b\u044f\u0435\u0442\u0441\u044f. \u0427\u0442\u043e\u0431\u044b \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 " +
					"\u043f\u0440\u0438\u0435\u043c, \u043e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0441\u043b\u0443\u0436\u0431\u0443 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438 Harborline *5550."),
			XVL.JAPANESE.is("\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093\u304c\u3001\u30ea\u30af\u30a8\u30b9\u30c8\u3055\u308c\u305f\u30b5\u30fc\u30d2\u3099\u30b9\u306f\u73fe\u5728\u3053\u3099\u5229\u7528\u3044\u305f\u305f\u3099\u3051\u307e\u305b\u3093\u3002\u53d7\u8a3a\u3092\u3053\u3099" +
					"\u4e88\u7d04\u3044\u305f\u305f\u3099\u304f\u306b\u306f\u3001Harborline \u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30fc\u30d2\u3099\u30b9 (*5550) \u307e\u3066\u3099\u304a\u96fb\u8a71\u304f\u305f\u3099\u3055\u3044\u3002"),
			XVL.ITALIAN.is("Siamo spiacenti, ma il servizio richiesto non e\u0300 piu\u0300 disponibile. Per fissare un appuntamento, " +
					"contatta il servizio clienti Harborline *5550.")),

	/**
	 * Fixed error text with no slot. The English and English-UK entries are identical here, as in
	 * most constants; ENGLISH_UK differs only where British spelling differs, as in PERCENT,
	 * SELECT_COLORS and INSURER_CUSTOMIZATION_SAVED.
	 */
	UNEXPECTED_ERROR(
			XVL.ENGLISH.is( "An unexpected error occured"),
			XVL.ENGLISH_UK.is( "An unexpected error occured"),
			XVL.HEBREW.is("\u05d0\u05e8\u05e2\u05d4 \u05ea\u05e7\u05dc\u05d4 \u05dc\u05d0 \u05e6\u05e4\u05d5\u05d9\u05d4"),
			XVL.SPANISH.is("Se produjo un error inesperado"),
			XVL.GERMAN.is("Ein unerwarteter Fehler ist aufgetreten"),
			XVL.CHINESE.is("\u51fa\u73b0\u610f\u5916\u9519\u8bef"),
			XVL.DUTCH.is("Er is een onverwachte fout opgetreden"),
			XVL.FRENCH.is("Une erreur inattendue s'est produite"),
			XVL.RUSSIAN.is("\u0412\u043e\u0437\u043d\u0438\u043a\u043b\u0430 \u043d\u0435\u043f\u0440\u0435\u0434\u0432\u0438\u0434\u0435\u043d\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430"),
			XVL.JAPANESE.is("\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304b\u3099\u767a\u751f\u3057\u307e\u3057\u305f"),
			XVL.ITALIAN.is("Si e\u0300 verificato un errore imprevisto")),

	WHAT_CAN_YOU_DO(
			XVL.ENGLISH.is( "What can you do?"),
			XVL.ENGLISH_UK.is( "What can you do?"),
			XVL.HEBREW.is("\u05de\u05d4 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05e2\u05e9\u05d5\u05ea?"),
			XVL.SPANISH.is("\u00bfQu\u00e9 puedo hacer?"),
			XVL.GERMAN.is("Was k\u00f6nnen Sie tun?"),
			XVL.CHINESE.is("\u60a8\u80fd\u505a\u4ec0\u4e48\uff1f"),
			XVL.DUTCH.is("Wat kunt u doen?"),
			XVL.FRENCH.is("Que pouvez-vous faire ?"),
			XVL.RUSSIAN.is("\u0427\u0442\u043e \u043c\u043e\u0436\u043d\u043e \u0441\u0434\u0435\u043b\u0430\u0442\u044c?"),
			XVL.JAPANESE.is("\u8003\u3048\u3089\u308c\u308b\u5bfe\u51e6\u6cd5"),
			XVL.ITALIAN.is("Cosa puoi fare?")),

	/**
	 * States the outdated-version condition as a sentence, while UPDATE_APP below holds only the
	 * short action text. Because they are separate keys, either can be shown without the other.
	 */
	VERSION_UPDATE(
			XVL.ENGLISH.is("The app version is not updated"),
			XVL.ENGLISH_UK.is("The app version is not updated"),
			XVL.HEBREW.is("\u05d4\u05d2\u05e8\u05e1\u05d4 \u05e9\u05d1\u05e8\u05e9\u05d5\u05ea\u05da \u05d0\u05d9\u05e0\u05d4 \u05e2\u05d3\u05db\u05e0\u05d9\u05ea"),
			XVL.SPANISH.is("La aplicaci\u00f3n no est\u00e1 actualizada"),
			XVL.GERMAN.is("Diese App-Version ist nicht aktuell"),
			XVL.CHINESE.is("\u5e94\u7528\u7248\u672c\u672a\u66f4\u65b0"),
			XVL.DUTCH.is("De app-versie is niet bijgewerkt"),
			XVL.FRENCH.is("La version de l'application n'est pas mise a\u0300 jour"),
			XVL.RUSSIAN.is("\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043d\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u043e"),
			XVL.JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u306e\u30cf\u3099\u30fc\u30b7\u3099\u30e7\u30f3\u304b\u3099\u66f4\u65b0\u3055\u308c\u3066\u3044\u306a\u3044"),
			XVL.ITALIAN.is("La versione dell'app non e\u0300 aggiornata")),

	/**
	 * Short action label. The French entry keeps only the verb phrase without a word for the app,
	 * so translations differ in length and content from the English. A layout sized for the
	 * English text should allow for that.
	 */
	UPDATE_APP(
			XVL.ENGLISH.is("Update app"),
			XVL.ENGLISH_UK.is("Update app"),
			XVL.HEBREW.is("\u05dc\u05e2\u05d3\u05db\u05df \u05d2\u05e8\u05e1\u05d4"),
			XVL.SPANISH.is("Actualiza App"),
			XVL.GERMAN.is("App updaten"),
			XVL.CHINESE.is("\u66f4\u65b0\u5e94\u7528"),
			XVL.DUTCH.is("App bijwerken"),
			XVL.FRENCH.is("Mettre a\u0300 jour"),
			XVL.RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435"),
			XVL.JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u3092\u66f4\u65b0\u3059\u308b"),
			XVL.ITALIAN.is("Aggiorna app")),

	/**
	 * The English, Spanish, German, Dutch, French and Italian entries are stored in capitals, so
	 * the upper case comes from the data itself rather than from any text transform. A display
	 * that lower-cases text would need a different key.
	 */
	CLOSE(
			XVL.ENGLISH.is( "CLOSE"),
			XVL.ENGLISH_UK.is( "CLOSE"),
			XVL.HEBREW.is("\u05e1\u05d2\u05d5\u05e8"),
			XVL.SPANISH.is("CERRAR"),
			XVL.GERMAN.is("SCHLIESSEN"),
			XVL.CHINESE.is("\u5173\u95ed"),
			XVL.DUTCH.is("SLUITEN"),
			XVL.FRENCH.is("FERMER"),
			XVL.RUSSIAN.is("\u0417\u0410\u041a\u0420\u042b\u0422\u042c"),
			XVL.JAPANESE.is("\u7d42\u4e86"),
			XVL.ITALIAN.is("CHIUDI")),

	/**
	 * No slot here. The English, English-UK, Spanish, Hebrew and Russian entries keep the literal
	 * 24/7, while the German, Dutch, French and Italian entries spell the hours out in words. A
	 * text search for 24/7 across the table therefore finds only some languages.
	 */
	HELP_24_ON_7(
			XVL.ENGLISH.is( "We are here to help 24/7"),
			XVL.ENGLISH_UK.is( "We are here to help 24/7"),
			XVL.HEBREW.is("\u05d4\u05de\u05d5\u05e7\u05d3 \u05d6\u05de\u05d9\u05df \u05dc\u05e9\u05d9\u05e8\u05d5\u05ea\u05db\u05dd 24/7"),
			XVL.SPANISH.is("Estamos para ayudarte 24/7"),
			XVL.GERMAN.is("Wir helfen Ihnen rund um die Uhr"),
			XVL.CHINESE.is("\u6211\u4eec\u5168\u5929\u5019\u4e3a\u60a8\u63d0\u4f9b\u5e2e\u52a9"),
			XVL.DUTCH.is("We bieden u 24 uur per dag en zeven dagen per week ondersteuning"),
			XVL.FRENCH.is("Nous sommes la\u0300 pour vous 24 h/24, 7 j/7"),
			XVL.RUSSIAN.is("\u041c\u044b \u0440\u0430\u0434\u044b \u043f\u043e\u043c\u043e\u0447\u044c \u0432\u0430\u043c 24/7"),
			XVL.JAPANESE.is("24\u6642\u9593\u5e74\u4e2d\u7121\u4f11\u3066\u3099\u304a\u624b\u4f1d\u3044\u3044\u305f\u3057\u307e\u3059"),
			XVL.ITALIAN.is("Siamo qui per aiutarti 24 ore su 24, 7 giorni su 7")),

	/**
	 * The number comes in as {0}, present exactly once in every entry. Its position varies: at the
	 * very start of the Japanese entry, after the verb in the others. That is why the number is a
	 * slot and not appended by the caller. For example, with {0} set to a number N the English
	 * entry gives "Call N.", and the full stop stays after the number.
	 */
	HELP_24_ON_7_PHONE(
			XVL.ENGLISH.is( "Call {0}."),
			XVL.ENGLISH_UK.is( "Call {0}."),
			XVL.HEBREW.is("\u05d7\u05d9\u05d9\u05d2 {0}"),
			XVL.SPANISH.is("Llamar a {0}."),
			XVL.GERMAN.is("Rufen Sie {0} an."),
			XVL.CHINESE.is("\u81f4\u7535{0}\u3002"),
			XVL.DUTCH.is("Bel {0}."),
			XVL.FRENCH.is("Appeler {0}."),
			XVL.RUSSIAN.is("\u041f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 {0}."),
			XVL.JAPANESE.is("{0}\u3078\u304a\u96fb\u8a71\u304f\u305f\u3099\u3055\u3044\u3002"),
			XVL.ITALIAN.is("Chiama {0}.")),

	CALL_NOW(
			XVL.ENGLISH.is("Call now"),
			XVL.ENGLISH_UK.is("Call now"),
			XVL.HEBREW.is("\u05d7\u05d9\u05d9\u05d2\u05d5 \u05e2\u05db\u05e9\u05d9\u05d5"),
			XVL.SPANISH.is("Llamar ahora"),
			XVL.GERMAN.is("Jetzt anrufen"),
			XVL.CHINESE.is("\u7acb\u5373\u81f4\u7535"),
			XVL.DUTCH.is("Bel nu"),
			XVL.FRENCH.is("Appeler maintenant"),
			XVL.RUSSIAN.is("\u041f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u044c \u0441\u0435\u0438\u0306\u0447\u0430\u0441"),
			XVL.JAPANESE.is("\u4eca\u3059\u304f\u3099\u304a\u96fb\u8a71\u304f\u305f\u3099\u3055\u3044"),
			XVL.ITALIAN.is("Chiama subito")),

	/**
	 * The identifier fills {0}, which appears exactly once in each entry, so a single argument
	 * serves every language. For example, with {0} set to A17 the English gives "User ID: A17".
	 * The French entry puts a space before the colon, following French typography, where the
	 * English has none.
	 */
	USER_ID(
			XVL.ENGLISH.is( "User ID: {0}"),
			XVL.ENGLISH_UK.is( "User ID: {0}"),
			XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05dc\u05e7\u05d5\u05d7: {0}"),
			XVL.SPANISH.is("Usuario: {0}"),
			XVL.GERMAN.is("Nutzer-ID: {0}"),
			XVL.CHINESE.is("\u7528\u6237ID\uff1a{0}"),
			XVL.DUTCH.is("Gebruikers-ID: {0}"),
			XVL.FRENCH.is("Identifiant utilisateur : {0}"),
			XVL.RUSSIAN.is("ID \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f: {0}"),
			XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc ID: {0}"),
			XVL.ITALIAN.is("ID utente: {0}")),

	USER_ID_COPIED(
			XVL.ENGLISH.is("User ID copied."),
			XVL.ENGLISH_UK.is("User ID copied."),
			XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05dc\u05e7\u05d5\u05d7 \u05d4\u05d5\u05e2\u05ea\u05e7"),
			XVL.SPANISH.is("ID de usuario copiada"),
			XVL.GERMAN.is("Benutzer-ID wurde kopiert."),
			XVL.CHINESE.is("\u7528\u6237ID\u5df2\u590d\u5236\u3002"),
			XVL.DUTCH.is("Gebruikers-ID gekopieerd"),
			XVL.FRENCH.is("ID de l'utilisateur copi\u00e9."),
			XVL.RUSSIAN.is("ID \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d."),
			XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc ID \u3092\u30b3\u30d2\u309a\u30fc\u3057\u307e\u3057\u305f\u3002"),
			XVL.ITALIAN.is("ID utente copiato.")),

	/**
	 * USER_ID_COPIED, KEY_COPIED and COPIED differ only in what was copied, yet each is its own
	 * key. A single template with a slot could not work, because some languages make the
	 * participle agree with the noun: the Spanish here is "copiada", but "copiado" in COPIED.
	 */
	KEY_COPIED(
			XVL.ENGLISH.is("Key copied."),
			XVL.ENGLISH_UK.is("Key copied."),
			XVL.HEBREW.is("Key copied."),
			XVL.SPANISH.is("Clave copiada."),
			XVL.GERMAN.is("Sicherheitsschlu\u0308ssel wurde kopiert."),
			XVL.CHINESE.is("\u5bc6\u94a5\u5df2\u590d\u5236\u3002"),
			XVL.DUTCH.is("Sleutel gekopieerd."),
			XVL.FRENCH.is("Cle\u0301 copie\u0301e."),
			XVL.RUSSIAN.is("\u041a\u043b\u044e\u0447 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d."),
			XVL.JAPANESE.is("\u30ad\u30fc\u3092\u30b3\u30d2\u309a\u30fc\u3057\u307e\u3057\u305f\u3002"),
			XVL.ITALIAN.is("Chiave copiata.")),

	/**
	 * Despite the general name, the text is about a copied contact, as the English "Contact
	 * copied." shows. It is not a generic copy confirmation; use KEY_COPIED or USER_ID_COPIED for
	 * those cases.
	 */
	COPIED(
			XVL.ENGLISH.is("Contact copied."),
			XVL.ENGLISH_UK.is("Contact copied."),
			XVL.HEBREW.is("Contact copied."),
			XVL.SPANISH.is("Contacto copiado."),
			XVL.GERMAN.is("Kontakt wurde kopiert."),
			XVL.CHINESE.is("\u8054\u7cfb\u4eba\u5df2\u590d\u5236\u3002"),
			XVL.DUTCH.is("Contact gekopieerd."),
			XVL.FRENCH.is("Contact copie\u0301."),
			XVL.RUSSIAN.is("\u041a\u043e\u043d\u0442\u0430\u043a\u0442 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d."),
			XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b\u60c5\u5831\u3092\u30b3\u30d2\u309a\u30fc\u3057\u307e\u3057\u305f\u3002"),
			XVL.ITALIAN.is("Contatto copiato.")),

	/**
	 * The surrounding slashes are part of every entry, so callers should not add their own. The
	 * English, English-UK, Hebrew and Dutch entries keep the same words, and the other languages
	 * reword them inside the slashes.
	 */
	CS_ONLY(
			XVL.ENGLISH.is("/CS Only/"),
			XVL.ENGLISH_UK.is("/CS Only/"),
			XVL.HEBREW.is("/CS Only/"),
			XVL.SPANISH.is("/Solo CS/"),
			XVL.GERMAN.is("/Nur CS/"),
			XVL.CHINESE.is("/\u4ec5\u9650\u5ba2\u6237\u652f\u6301/"),
			XVL.DUTCH.is("/CS Only/"),
			XVL.FRENCH.is("/CS uniquement/"),
			XVL.RUSSIAN.is("/\u0422\u043e\u043b\u044c\u043a\u043e \u0421\u043b\u0443\u0436\u0431\u0430 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438/"),
			XVL.JAPANESE.is("/\u30b5\u30db\u309a\u30fc\u30c8\u5c02\u7528/"),
			XVL.ITALIAN.is("/Solo CS/")),

	CONTACT_CENTER(
			XVL.ENGLISH.is("Contact center"),
			XVL.ENGLISH_UK.is("Contact center"),
			XVL.HEBREW.is("\u05de\u05e8\u05db\u05d6 \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea"),
			XVL.SPANISH.is("Centro de atencio\u0301n"),
			XVL.GERMAN.is("Kontaktcenter"),
			XVL.CHINESE.is("\u8054\u7cfb\u4e2d\u5fc3"),
			XVL.DUTCH.is("Contact centrum"),
			XVL.FRENCH.is("Centre de contact"),
			XVL.RUSSIAN.is("\u041a\u043e\u043d\u0442\u0430\u043a\u0442\u043d\u044b\u0438\u0306 \u0446\u0435\u043d\u0442\u0440"),
			XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b\u30bb\u30f3\u30bf\u30fc"),
			XVL.ITALIAN.is("Centro di contatto")),

	TYPE_YOUR_MESSAGE(
			XVL.ENGLISH.is("Type your message..."),
			XVL.ENGLISH_UK.is("Type your message..."),
			XVL.HEBREW.is("\u05db\u05ea\u05d9\u05d1\u05ea \u05d4\u05d5\u05d3\u05e2\u05d4..."),
			XVL.SPANISH.is("Escribe tu mensaje\u2026"),
			XVL.GERMAN.is("Geben Sie Ihre Nachricht ein \u2026"),
			XVL.CHINESE.is("\u8f93\u5165\u60a8\u7684\u6d88\u606f\u2026\u2026"),
			XVL.DUTCH.is("Type uw bericht..."),
			XVL.FRENCH.is("Tapez votre message..."),
			XVL.RUSSIAN.is("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435..."),
			XVL.JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044..."),
			XVL.ITALIAN.is("Digita il tuo messaggio...")),

	/**
	 * Only an English idiom is supplied. This file does not decide what the other ten languages
	 * show for this key.
	 */
	SHOW_MORE_CONTACTS(
			XVL.ENGLISH.is("Show more contacts")),

	TYPE_YOUR_MESSAGE_WITH_TAG(
			XVL.ENGLISH.is("{0}: Type here..."),
			XVL.ENGLISH_UK.is("{0}: Type here..."),
			XVL.HEBREW.is("{0}: Type here..."),
			XVL.SPANISH.is("{0}: Escribe aqui\u0301..."),
			XVL.GERMAN.is("{0}: Hier eingeben ..."),
			XVL.CHINESE.is("{0}\uff1a\u5728\u6b64\u8f93\u5165\u2026\u2026"),
			XVL.DUTCH.is("{0}: Type hier..."),
			XVL.FRENCH.is("{0}\u00a0: Taper ici..."),
			XVL.RUSSIAN.is("{0}: \u041f\u0438\u0448\u0438\u0442\u0435 \u0437\u0434\u0435\u0441\u044c..."),
			XVL.JAPANESE.is("{0}: \u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044..."),
			XVL.ITALIAN.is("{0}: digita qui...")),

	CHAT_TOPIC(
			XVL.ENGLISH.is("Chat Topic"),
			XVL.ENGLISH_UK.is("Chat Topic"),
			XVL.HEBREW.is("Chat Topic"),
			XVL.SPANISH.is("Tema del chat"),
			XVL.GERMAN.is("Chat-Thema"),
			XVL.CHINESE.is("\u804a\u5929\u4e3b\u9898"),
			XVL.DUTCH.is("Chat onderwerp"),
			XVL.FRENCH.is("Sujet du chat"),
			XVL.RUSSIAN.is("\u0422\u0435\u043c\u0430 \u0447\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30c1\u30e3\u30c3\u30c8\u30c8\u30d2\u309a\u30c3\u30af"),
			XVL.ITALIAN.is("Argomento della chat")),

	/**
	 * The English, English-UK and Spanish entries are the same word. The French entry carries two
	 * combining acute accents, so its seven visible letters take nine chars.
	 */
	GENERAL(
			XVL.ENGLISH.is("General"),
			XVL.ENGLISH_UK.is("General"),
			XVL.HEBREW.is("General"),
			XVL.SPANISH.is("General"),
			XVL.GERMAN.is("Allgemeines"),
			XVL.CHINESE.is("\u5e38\u89c4\u4e8b\u5b9c"),
			XVL.DUTCH.is("Algemeen"),
			XVL.FRENCH.is("Ge\u0301ne\u0301ral"),
			XVL.RUSSIAN.is("\u041e\u0431\u0449\u0430\u044f"),
			XVL.JAPANESE.is("\u4e00\u822c"),
			XVL.ITALIAN.is("Generale")),

	/**
	 * A full phrase rather than a short label. The German and Dutch entries are phrased without a
	 * leading verb, so callers should not expect the same sentence shape in every language.
	 */
	FIND_MORE_WAYS_TO_CONTACT_US(
			XVL.ENGLISH.is("Find more ways to contact us"),
			XVL.ENGLISH_UK.is("Find more ways to contact us"),
			XVL.HEBREW.is("\u05d3\u05e8\u05db\u05d9\u05dd \u05e0\u05d5\u05e1\u05e4\u05d5\u05ea \u05dc\u05d9\u05e6\u05d5\u05e8 \u05d0\u05d9\u05ea\u05e0\u05d5 \u05e7\u05e9\u05e8"),
			XVL.SPANISH.is("Encuentra ma\u0301s me\u0301todos de contacto"),
			XVL.GERMAN.is("Weitere Wege der Kontaktaufnahme"),
			XVL.CHINESE.is("\u67e5\u627e\u66f4\u591a\u8054\u7cfb\u6211\u4eec\u7684\u65b9\u5f0f"),
			XVL.DUTCH.is("Meer manieren om contact op te nemen"),
			XVL.FRENCH.is("Trouvez d'autres moyens de nous contacter"),
			XVL.RUSSIAN.is("\u0411\u043e\u043b\u044c\u0448\u0435 \u0441\u043f\u043e\u0441\u043e\u0431\u043e\u0432 \u0441\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043d\u0430\u043c\u0438"),
			XVL.JAPANESE.is("\u305d\u306e\u4ed6\u306e\u304a\u554f\u3044\u5408\u308f\u305b\u65b9\u6cd5"),
			XVL.ITALIAN.is("Scopri altri modi per contattarci")),

	/**
	 * Empty-state text with no slot, so it reads the same however the empty list came about.
	 */
	NO_MESSAGES(
			XVL.ENGLISH.is("No messages to display"),
			XVL.ENGLISH_UK.is("No messages to display"),
			XVL.HEBREW.is("\u05d0\u05d9\u05df \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea \u05dc\u05d4\u05e6\u05d2\u05d4"),
			XVL.SPANISH.is("No hay mensajes por mostrar"),
			XVL.GERMAN.is("Keine anzeigbaren Nachrichten"),
			XVL.CHINESE.is("\u6ca1\u6709\u53ef\u663e\u793a\u7684\u6d88\u606f"),
			XVL.DUTCH.is("Geen berichten weer te geven"),
			XVL.FRENCH.is("Aucun message a\u0300 afficher"),
			XVL.RUSSIAN.is("\u041d\u0435\u0442 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0438\u0306 \u0434\u043b\u044f \u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"),
			XVL.JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u306f\u3042\u308a\u307e\u305b\u3093"),
			XVL.ITALIAN.is("Nessun messaggio da visualizzare")),

	/**
	 * Plural form; {0} is the count, so with 3 the English gives "3 unread messages". The Chinese
	 * and Japanese entries are the same strings as in UNREAD_MESSAGE, so the choice between the
	 * two keys changes output only for the other nine languages.
	 */
	UNREAD_MESSAGES(
			XVL.ENGLISH.is("{0} unread messages"),
			XVL.ENGLISH_UK.is("{0} unread messages"),
			XVL.HEBREW.is("{0} \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea \u05dc\u05d0 \u05e0\u05e7\u05e8\u05d0\u05d5"),
			XVL.SPANISH.is("{0} mensajes sin leer"),
			XVL.GERMAN.is("{0} ungelesene Nachrichten"),
			XVL.CHINESE.is("{0}\u6761\u672a\u8bfb\u6d88\u606f"),
			XVL.DUTCH.is("{0} ongelezen berichten"),
			XVL.FRENCH.is("{0} messages non lus"),
			XVL.RUSSIAN.is("{0} \u043d\u0435\u043f\u0440\u043e\u0447\u0438\u0442\u0430\u043d\u043d\u044b\u0445 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0438\u0306"),
			XVL.JAPANESE.is("\u672a\u8aad\u30e1\u30c3\u30bb\u30fc\u30b7\u3099 {0} \u4ef6"),
			XVL.ITALIAN.is("{0} messaggi non letti")),

	/**
	 * Singular counterpart of UNREAD_MESSAGES. Nothing in this table picks a form by number, so
	 * code that knows the count chooses the key; with 1 the English gives "1 unread message". In
	 * the Hebrew entry {0} sits inside the sentence, while in the Hebrew plural it comes first.
	 */
	UNREAD_MESSAGE(
			XVL.ENGLISH.is("{0} unread message"),
			XVL.ENGLISH_UK.is("{0} unread message"),
			XVL.HEBREW.is("\u05d4\u05d5\u05d3\u05e2\u05d4 {0} \u05dc\u05d0 \u05e0\u05e7\u05e8\u05d0\u05d4"),
			XVL.SPANISH.is("{0} mensaje sin leer"),
			XVL.GERMAN.is("{0} ungelesene Nachricht"),
			XVL.CHINESE.is("{0}\u6761\u672a\u8bfb\u6d88\u606f"),
			XVL.DUTCH.is("{0} ongelezen bericht"),
			XVL.FRENCH.is("{0} message non lu"),
			XVL.RUSSIAN.is("{0} \u043d\u0435\u043f\u0440\u043e\u0447\u0438\u0442\u0430\u043d\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"),
			XVL.JAPANESE.is("\u672a\u8aad\u30e1\u30c3\u30bb\u30fc\u30b7\u3099 {0} \u4ef6"),
			XVL.ITALIAN.is("{0} messaggio non letto")),

	/**
	 * Relative-day label with no slot. This table holds no matching key for today or any other
	 * day.
	 */
	YESTERDAY(
			XVL.ENGLISH.is("Yesterday"),
			XVL.ENGLISH_UK.is("Yesterday"),
			XVL.HEBREW.is("\u05d0\u05ea\u05de\u05d5\u05dc"),
			XVL.SPANISH.is("Ayer"),
			XVL.GERMAN.is("Gestern"),
			XVL.CHINESE.is("\u6628\u5929"),
			XVL.DUTCH.is("Gisteren"),
			XVL.FRENCH.is("Hier"),
			XVL.RUSSIAN.is("\u0412\u0447\u0435\u0440\u0430"),
			XVL.JAPANESE.is("\u6628\u65e5"),
			XVL.ITALIAN.is("Ieri")),

	SHOW_PREVIOUS_MESSAGES(
			XVL.ENGLISH.is("Show previous messages"),
			XVL.ENGLISH_UK.is("Show previous messages"),
			XVL.HEBREW.is("\u05d4\u05e6\u05d2\u05ea \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea \u05e7\u05d5\u05d3\u05de\u05d5\u05ea"),
			XVL.SPANISH.is("Mostrar mensajes anteriores"),
			XVL.GERMAN.is("Vorherige Nachrichten anzeigen"),
			XVL.CHINESE.is("\u663e\u793a\u4e4b\u524d\u7684\u6d88\u606f"),
			XVL.DUTCH.is("Vorige berichten tonen"),
			XVL.FRENCH.is("Afficher les messages pre\u0301ce\u0301dents"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f"),
			XVL.JAPANESE.is("\u904e\u53bb\u306e\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u3092\u8868\u793a"),
			XVL.ITALIAN.is("Mostra messaggi precedenti")),

	/**
	 * Heading for the interpreter area. The related keys CREATE_INTERPRETER, INTERPRETER_SAVED and
	 * INTERPRETERS are spread through the table, so find them by name rather than by position.
	 */
	INTERPRETER_MANAGEMENT(
			XVL.ENGLISH.is("Interpreter Management"),
			XVL.ENGLISH_UK.is("Interpreter Management"),
			XVL.HEBREW.is("\u05e0\u05d9\u05d4\u05d5\u05dc \u05de\u05ea\u05e8\u05d2\u05de\u05d9\u05dd"),
			XVL.SPANISH.is("Gestio\u0301n de inte\u0301rpretes"),
			XVL.GERMAN.is("Dolmetscherverwaltung"),
			XVL.CHINESE.is("\u53e3\u8bd1\u5458\u7ba1\u7406"),
			XVL.DUTCH.is("Tolkbeheer"),
			XVL.FRENCH.is("Gestion des interpre\u0300tes"),
			XVL.RUSSIAN.is("\u0423\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u043e\u043c"),
			XVL.JAPANESE.is("\u901a\u8a33\u7ba1\u7406"),
			XVL.ITALIAN.is("Gestione degli interpreti")),

	/**
	 * The German entry names both gendered forms with the "/-in" suffix, which makes it much
	 * longer than the English. INTERPRETER_SAVED uses the same German form.
	 */
	CREATE_INTERPRETER(
			XVL.ENGLISH.is("Create interpreter"),
			XVL.ENGLISH_UK.is("Create interpreter"),
			XVL.HEBREW.is("\u05d9\u05e6\u05d9\u05e8\u05ea \u05de\u05ea\u05e8\u05d2\u05dd"),
			XVL.SPANISH.is("Crear inte\u0301rprete"),
			XVL.GERMAN.is("Dolmetscher/-in erstellen"),
			XVL.CHINESE.is("\u521b\u5efa\u53e3\u8bd1\u5458"),
			XVL.DUTCH.is("Tolk aanmaken"),
			XVL.FRENCH.is("Cre\u0301er un interpre\u0300te"),
			XVL.RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0430"),
			XVL.JAPANESE.is("\u901a\u8a33\u3092\u4f5c\u6210"),
			XVL.ITALIAN.is("Crea interprete")),

	/**
	 * The German entry, "Personenbezogene Informationen", is far longer than the English "Personal
	 * Info". A fixed-width place for this label has to fit the longest language, not the English.
	 */
	PERSONAL_INFO(
			XVL.ENGLISH.is("Personal Info"),
			XVL.ENGLISH_UK.is("Personal Info"),
			XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9\u05dd \u05d0\u05d9\u05e9\u05d9\u05d9\u05dd"),
			XVL.SPANISH.is("Informacio\u0301n personal"),
			XVL.GERMAN.is("Personenbezogene Informationen"),
			XVL.CHINESE.is("\u4e2a\u4eba\u4fe1\u606f"),
			XVL.DUTCH.is("Persoonsgegevens"),
			XVL.FRENCH.is("Informations personnelles"),
			XVL.RUSSIAN.is("\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u0430\u044f \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f"),
			XVL.JAPANESE.is("\u500b\u4eba\u60c5\u5831"),
			XVL.ITALIAN.is("Informazioni personali")),

	SUPPORTED_LANGUAGES(
			XVL.ENGLISH.is("Supported Languages"),
			XVL.ENGLISH_UK.is("Supported Languages"),
			XVL.HEBREW.is("\u05e9\u05e4\u05d5\u05ea \u05e0\u05ea\u05de\u05db\u05d5\u05ea"),
			XVL.SPANISH.is("Idiomas admitidos"),
			XVL.GERMAN.is("Unterstu\u0308tzte Sprachen"),
			XVL.CHINESE.is("\u652f\u6301\u7684\u8bed\u8a00"),
			XVL.DUTCH.is("Ondersteunde talen"),
			XVL.FRENCH.is("Langues prises en charge"),
			XVL.RUSSIAN.is("\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u043c\u044b\u0435 \u044f\u0437\u044b\u043a\u0438"),
			XVL.JAPANESE.is("\u5bfe\u5fdc\u8a00\u8a9e"),
			XVL.ITALIAN.is("Lingue supportate")),

	PREFERRED_CONTACT_CHANNELS(
			XVL.ENGLISH.is("Preferred Contact Channels"),
			XVL.ENGLISH_UK.is("Preferred Contact Channels"),
			XVL.HEBREW.is("\u05e2\u05e8\u05d5\u05e6\u05d9 \u05d9\u05e6\u05d9\u05e8\u05ea \u05e7\u05e9\u05e8 \u05de\u05d5\u05e2\u05d3\u05e4\u05d9\u05dd"),
			XVL.SPANISH.is("Canales de contacto preferidos"),
			XVL.GERMAN.is("Bevorzugte Kontaktkana\u0308le"),
			XVL.CHINESE.is("\u9996\u9009\u8054\u7cfb\u6e20\u9053"),
			XVL.DUTCH.is("Voorkeurscontactkanalen"),
			XVL.FRENCH.is("Canaux de contact pre\u0301fe\u0301re\u0301s"),
			XVL.RUSSIAN.is("\u041f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u043a\u0430\u043d\u0430\u043b\u044b \u0441\u0432\u044f\u0437\u0438"),
			XVL.JAPANESE.is("\u3053\u3099\u5e0c\u671b\u306e\u9023\u7d61\u65b9\u6cd5"),
			XVL.ITALIAN.is("Canali di contatto preferiti")),

	/**
	 * Counterpart of SHOW_PREVIOUS_MESSAGES for appointments. The German entry names doctor's
	 * appointments ("Arzt-Termine"), which is narrower than the English wording.
	 */
	SHOW_PREVIOUS_APPOINTMENTS(
			XVL.ENGLISH.is("Show previous appointments"),
			XVL.ENGLISH_UK.is("Show previous appointments"),
			XVL.HEBREW.is("\u05dc\u05d4\u05e6\u05d2\u05ea \u05e4\u05d2\u05d9\u05e9\u05d5\u05ea \u05e7\u05d5\u05d3\u05de\u05d5\u05ea"),
			XVL.SPANISH.is("Mostrar consultas previas"),
			XVL.GERMAN.is("Zeige bisherige Arzt-Termine"),
			XVL.CHINESE.is("\u663e\u793a\u4e4b\u524d\u7684\u9884\u7ea6"),
			XVL.DUTCH.is("Toon vorige afspraken"),
			XVL.FRENCH.is("Afficher les rendez-vous pre\u0301ce\u0301dents"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0440\u043e\u0448\u043b\u044b\u0435 \u0437\u0430\u043f\u0438\u0441\u0438"),
			XVL.JAPANESE.is("\u904e\u53bb\u306e\u53d7\u8a3a\u3092\u8868\u793a"),
			XVL.ITALIAN.is("Mostra gli appuntamenti precedenti")),

	/**
	 * Texts about promo codes run from here to PROMO_CODE_CREATED; only AFFILIATES sits among
	 * them.
	 */
	PROMO_CODES(
			XVL.ENGLISH.is("Promo Codes"),
			XVL.ENGLISH_UK.is("Promo Codes"),
			XVL.HEBREW.is("Promo Codes"),
			XVL.SPANISH.is("Co\u0301digos promocionales"),
			XVL.GERMAN.is("Aktionscodes"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801"),
			XVL.DUTCH.is("Promotiecodes"),
			XVL.FRENCH.is("Codes promotionnels"),
			XVL.RUSSIAN.is("\u041f\u0440\u043e\u043c\u043e\u043a\u043e\u0434\u044b"),
			XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099"),
			XVL.ITALIAN.is("Codici promozionali")),

	/**
	 * Plural label whose singular is AFFILIATE further down. The English, English-UK, Hebrew and
	 * Dutch entries are the same word.
	 */
	AFFILIATES(
			XVL.ENGLISH.is("Affiliates"),
			XVL.ENGLISH_UK.is("Affiliates"),
			XVL.HEBREW.is("Affiliates"),
			XVL.SPANISH.is("Afiliados"),
			XVL.GERMAN.is("Partnerunternehmen"),
			XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784"),
			XVL.DUTCH.is("Affiliates"),
			XVL.FRENCH.is("Affilie\u0301s"),
			XVL.RUSSIAN.is("\u0410\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u044b"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8"),
			XVL.ITALIAN.is("Affiliati")),

	/**
	 * Heading-length text, kept apart from the shorter CREATE_CODE label below so that a heading
	 * and a short action can be worded differently.
	 */
	CREATE_PROMO_CODE(
			XVL.ENGLISH.is("Create New Promo Code"),
			XVL.ENGLISH_UK.is("Create New Promo Code"),
			XVL.HEBREW.is("Create New Promo Code"),
			XVL.SPANISH.is("Crear nuevo co\u0301digo promocional"),
			XVL.GERMAN.is("Neuen Aktionscode erstellen"),
			XVL.CHINESE.is("\u521b\u5efa\u65b0\u4f18\u60e0\u7801"),
			XVL.DUTCH.is("Nieuwe promotiecode aanmaken"),
			XVL.FRENCH.is("Cre\u0301er un nouveau code promotionnel"),
			XVL.RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0438\u0306 \u043f\u0440\u043e\u043c\u043e\u043a\u043e\u0434"),
			XVL.JAPANESE.is("\u65b0\u898f\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099\u4f5c\u6210"),
			XVL.ITALIAN.is("Crea un nuovo codice promozionale")),

	/**
	 * Labels the code's name. This is separate from CODE_KEY, the key itself, whose errors are
	 * worded by CODE_KEY_NOT_VALID and CODE_KEY_ALREADY_IN_USE.
	 */
	CODE_NAME(
			XVL.ENGLISH.is("Code name"),
			XVL.ENGLISH_UK.is("Code name"),
			XVL.HEBREW.is("Code name"),
			XVL.SPANISH.is("Nombre del co\u0301digo"),
			XVL.GERMAN.is("Codename"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u540d\u79f0"),
			XVL.DUTCH.is("Codenaam"),
			XVL.FRENCH.is("Nom du code"),
			XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u540d"),
			XVL.ITALIAN.is("Nome del codice")),

	/**
	 * The German compound uses the same combining-diaeresis spelling as the German text of the two
	 * key error messages, so the label and its errors match char for char on that word.
	 */
	CODE_KEY(
			XVL.ENGLISH.is("Code key"),
			XVL.ENGLISH_UK.is("Code key"),
			XVL.HEBREW.is("Code key"),
			XVL.SPANISH.is("Clave del co\u0301digo"),
			XVL.GERMAN.is("Codeschlu\u0308ssel"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u5bc6\u94a5"),
			XVL.DUTCH.is("Codesleutel"),
			XVL.FRENCH.is("Cle\u0301 du code"),
			XVL.RUSSIAN.is("\u041a\u043b\u044e\u0447 \u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u30ad\u30fc"),
			XVL.ITALIAN.is("Chiave del codice")),

	/**
	 * Bare label. The English, English-UK, Hebrew, German, Dutch and French entries are all the
	 * same four letters.
	 */
	CODE(
			XVL.ENGLISH.is("Code"),
			XVL.ENGLISH_UK.is("Code"),
			XVL.HEBREW.is("Code"),
			XVL.SPANISH.is("Co\u0301digo"),
			XVL.GERMAN.is("Code"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801"),
			XVL.DUTCH.is("Code"),
			XVL.FRENCH.is("Code"),
			XVL.RUSSIAN.is("\u041a\u043e\u0434"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099"),
			XVL.ITALIAN.is("Codice")),

	/**
	 * Group label only. Each individual limit, such as LIMIT_PER_USER or LIMIT_PER_PATIENT, has
	 * its own key.
	 */
	LIMITS(
			XVL.ENGLISH.is("Limits"),
			XVL.ENGLISH_UK.is("Limits"),
			XVL.HEBREW.is("Limits"),
			XVL.SPANISH.is("Li\u0301mites"),
			XVL.GERMAN.is("Grenzwerte"),
			XVL.CHINESE.is("\u9650\u989d"),
			XVL.DUTCH.is("Limieten"),
			XVL.FRENCH.is("Limites"),
			XVL.RUSSIAN.is("\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f"),
			XVL.JAPANESE.is("\u5236\u9650\u4e8b\u9805"),
			XVL.ITALIAN.is("Limiti")),

	/**
	 * Label only; this table holds no keys for the status values themselves.
	 */
	CODE_STATUS(
			XVL.ENGLISH.is("Code Status"),
			XVL.ENGLISH_UK.is("Code Status"),
			XVL.HEBREW.is("Code Status"),
			XVL.SPANISH.is("Estado del co\u0301digo"),
			XVL.GERMAN.is("Codestatus"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u72b6\u6001"),
			XVL.DUTCH.is("Codestatus"),
			XVL.FRENCH.is("E\u0301tat du code"),
			XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441 \u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u30b9\u30c6\u30fc\u30bf\u30b9"),
			XVL.ITALIAN.is("Stato del codice")),

	APPLICABLE_FOR(
			XVL.ENGLISH.is("Applicable for:"),
			XVL.ENGLISH_UK.is("Applicable for:"),
			XVL.HEBREW.is("Applicable for:"),
			XVL.SPANISH.is("Aplicable a:"),
			XVL.GERMAN.is("Anwendbar fu\u0308r:"),
			XVL.CHINESE.is("\u9002\u7528\u4e8e\uff1a"),
			XVL.DUTCH.is("Van toepassing voor:"),
			XVL.FRENCH.is("Applicable a\u0300\u00a0:"),
			XVL.RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u043c\u043e \u0434\u043b\u044f:"),
			XVL.JAPANESE.is("\u5bfe\u8c61:"),
			XVL.ITALIAN.is("Applicabile per:")),

	/**
	 * Heading text with no slot, so it does not name the code. Showing which code is meant has to
	 * happen beside it.
	 */
	CODE_DETAILS(
			XVL.ENGLISH.is("Code details"),
			XVL.ENGLISH_UK.is("Code details"),
			XVL.HEBREW.is("Code details"),
			XVL.SPANISH.is("Detalles del co\u0301digo"),
			XVL.GERMAN.is("Codedetails"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u8be6\u60c5"),
			XVL.DUTCH.is("Codegegevens"),
			XVL.FRENCH.is("De\u0301tails du code"),
			XVL.RUSSIAN.is("\u0421\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u043e \u043a\u043e\u0434\u0435"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u5bfe\u8c61"),
			XVL.ITALIAN.is("Dettagli del codice")),

	CREATE_CODE(
			XVL.ENGLISH.is("Create code"),
			XVL.ENGLISH_UK.is("Create code"),
			XVL.HEBREW.is("Create code"),
			XVL.SPANISH.is("Crear co\u0301digo"),
			XVL.GERMAN.is("Code erstellen"),
			XVL.CHINESE.is("\u521b\u5efa\u4f18\u60e0\u7801"),
			XVL.DUTCH.is("Code aanmaken"),
			XVL.FRENCH.is("Cre\u0301er un code"),
			XVL.RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043a\u043e\u0434"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u4f5c\u6210"),
			XVL.ITALIAN.is("Crea codice")),

	/**
	 * One of the entries where ENGLISH_UK differs from ENGLISH: the British text writes "Per cent"
	 * as two words. Code that assumes the two English idioms are always equal would not hold for
	 * this key.
	 */
	PERCENT(
			XVL.ENGLISH.is("Percent"),
			XVL.ENGLISH_UK.is("Per cent"),
			XVL.HEBREW.is("Percent"),
			XVL.SPANISH.is("Porcentaje"),
			XVL.GERMAN.is("Prozent"),
			XVL.CHINESE.is("\u767e\u5206\u6bd4"),
			XVL.DUTCH.is("Procent"),
			XVL.FRENCH.is("Pourcentage"),
			XVL.RUSSIAN.is("\u041f\u0440\u043e\u0446\u0435\u043d\u0442"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30bb\u30f3\u30c8"),
			XVL.ITALIAN.is("Percento")),

	/**
	 * Every entry ends on a letter, with no trailing space or colon and no slot. Whatever amount
	 * is placed after it must bring its own separator.
	 */
	NOT_MORE_THAN(
			XVL.ENGLISH.is("Not more than"),
			XVL.ENGLISH_UK.is("Not more than"),
			XVL.HEBREW.is("Not more than"),
			XVL.SPANISH.is("No ma\u0301s de"),
			XVL.GERMAN.is("Nicht mehr als"),
			XVL.CHINESE.is("\u4e0d\u8d85\u8fc7"),
			XVL.DUTCH.is("Niet meer dan"),
			XVL.FRENCH.is("Pas plus de"),
			XVL.RUSSIAN.is("\u041d\u0435 \u0431\u043e\u043b\u0435\u0435"),
			XVL.JAPANESE.is("\u4e0a\u9650"),
			XVL.ITALIAN.is("Non piu\u0300 di")),

	/**
	 * Label text only; the discount amount is not part of the string and has no slot.
	 */
	FIX_DISCOUNT(
			XVL.ENGLISH.is("Fix discount"),
			XVL.ENGLISH_UK.is("Fix discount"),
			XVL.HEBREW.is("Fix discount"),
			XVL.SPANISH.is("Descuento fijo"),
			XVL.GERMAN.is("Rabatt festlegen"),
			XVL.CHINESE.is("\u56fa\u5b9a\u6298\u6263"),
			XVL.DUTCH.is("Korting fixeren"),
			XVL.FRENCH.is("E\u0301tablir la re\u0301duction"),
			XVL.RUSSIAN.is("\u0418\u0441\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0441\u043a\u0438\u0434\u043a\u0443"),
			XVL.JAPANESE.is("\u56fa\u5b9a\u5272\u5f15\u984d"),
			XVL.ITALIAN.is("Sconto fisso")),

	/**
	 * Label only; neither the minimum amount nor a currency appears in the text, and there is no
	 * slot for them.
	 */
	MINIMUM_COST_TO_APPLY_THE_CODE(
			XVL.ENGLISH.is("Minimum cost to apply the code"),
			XVL.ENGLISH_UK.is("Minimum cost to apply the code"),
			XVL.HEBREW.is("Minimum cost to apply the code"),
			XVL.SPANISH.is("Coste mi\u0301nimo para aplicar el co\u0301digo"),
			XVL.GERMAN.is("Mindestkosten fu\u0308r die Anwendung des Codes"),
			XVL.CHINESE.is("\u4f7f\u7528\u8be5\u4f18\u60e0\u7801\u7684\u6700\u4f4e\u8d39\u7528"),
			XVL.DUTCH.is("Minimumkosten voor het toepassen van de code"),
			XVL.FRENCH.is("Cou\u0302t minimal pour appliquer le code"),
			XVL.RUSSIAN.is("\u041c\u0438\u043d\u0438\u043c. \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u043b\u044f \u043f\u0440\u0438\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u9069\u7528\u6700\u4f4e\u91d1\u984d"),
			XVL.ITALIAN.is("Costo minimo per applicare il codice")),

	/**
	 * Start-of-validity label with no slot, so the date is shown beside it. UNTIL_DATE_NOT_VALID
	 * holds the message for an end earlier than this start.
	 */
	VALID_FROM(
			XVL.ENGLISH.is("Valid from"),
			XVL.ENGLISH_UK.is("Valid from"),
			XVL.HEBREW.is("Valid from"),
			XVL.SPANISH.is("Va\u0301lido a partir de"),
			XVL.GERMAN.is("Gu\u0308ltig ab"),
			XVL.CHINESE.is("\u751f\u6548\u65f6\u95f4"),
			XVL.DUTCH.is("Geldig vanaf"),
			XVL.FRENCH.is("Valable a\u0300 partir du"),
			XVL.RUSSIAN.is("\u0414\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d \u0441"),
			XVL.JAPANESE.is("\u3053\u306e\u65e5\u304b\u3089\u6709\u52b9"),
			XVL.ITALIAN.is("Valido da")),

	VALID_UNTIL(
			XVL.ENGLISH.is("Valid until"),
			XVL.ENGLISH_UK.is("Valid until"),
			XVL.HEBREW.is("Valid until"),
			XVL.SPANISH.is("Va\u0301lido hasta"),
			XVL.GERMAN.is("Gu\u0308ltig bis"),
			XVL.CHINESE.is("\u6709\u6548\u671f\u81f3"),
			XVL.DUTCH.is("Geldig tot"),
			XVL.FRENCH.is("Valable jusqu\u2019au"),
			XVL.RUSSIAN.is("\u0414\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d \u0434\u043e"),
			XVL.JAPANESE.is("\u3053\u306e\u65e5\u307e\u3066\u3099\u6709\u52b9"),
			XVL.ITALIAN.is("Valido fino al")),

	/**
	 * Kept apart from LIMIT_PER_PATIENT so that the two caps have their own labels in every
	 * language.
	 */
	LIMIT_PER_USER(
			XVL.ENGLISH.is("Limit per user"),
			XVL.ENGLISH_UK.is("Limit per user"),
			XVL.HEBREW.is("Limit per user"),
			XVL.SPANISH.is("Li\u0301mite por usuario"),
			XVL.GERMAN.is("Limit pro Benutzer"),
			XVL.CHINESE.is("\u6bcf\u4f4d\u7528\u6237\u7684\u9650\u989d"),
			XVL.DUTCH.is("Limiet per gebruiker"),
			XVL.FRENCH.is("Limite par utilisateur"),
			XVL.RUSSIAN.is("\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0435 \u043d\u0430 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f"),
			XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u5f53\u305f\u308a\u306e\u4e0a\u9650"),
			XVL.ITALIAN.is("Limite per utente")),

	LIMIT_PER_PATIENT(
			XVL.ENGLISH.is("Limit per patient"),
			XVL.ENGLISH_UK.is("Limit per patient"),
			XVL.HEBREW.is("Limit per patient"),
			XVL.SPANISH.is("Li\u0301mite por paciente"),
			XVL.GERMAN.is("Limit pro Patient"),
			XVL.CHINESE.is("\u6bcf\u4f4d\u60a3\u8005\u7684\u9650\u989d"),
			XVL.DUTCH.is("Limiet per patie\u0308nt"),
			XVL.FRENCH.is("Limite par patient"),
			XVL.RUSSIAN.is("\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0435 \u043d\u0430 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
			XVL.JAPANESE.is("\u60a3\u8005\u5f53\u305f\u308a\u306e\u4e0a\u9650"),
			XVL.ITALIAN.is("Limite per paziente")),

	/**
	 * The text counts users ("Overall users"), whereas TOTAL_USERS below counts uses. Pick between
	 * the two by their text, not by their names.
	 */
	OVERALL_USERS(
			XVL.ENGLISH.is("Overall users"),
			XVL.ENGLISH_UK.is("Overall users"),
			XVL.HEBREW.is("Overall users"),
			XVL.SPANISH.is("Usuarios totales"),
			XVL.GERMAN.is("Benutzer insgesamt"),
			XVL.CHINESE.is("\u7528\u6237\u603b\u6570"),
			XVL.DUTCH.is("Totaal aantal gebruikers"),
			XVL.FRENCH.is("Nombre total d\u2019utilisateurs"),
			XVL.RUSSIAN.is("\u0412\u0441\u0435\u0433\u043e \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0438\u0306"),
			XVL.JAPANESE.is("\u5408\u8a08\u30e6\u30fc\u30b5\u3099\u30fc\u4eba\u6570"),
			XVL.ITALIAN.is("Utenti totali")),

	/**
	 * The English text is "Total uses", a number of uses and not of users, and the other languages
	 * follow that sense; OVERALL_USERS holds the user count.
	 */
	TOTAL_USERS(
			XVL.ENGLISH.is("Total uses"),
			XVL.ENGLISH_UK.is("Total uses"),
			XVL.HEBREW.is("Total uses"),
			XVL.SPANISH.is("Usos totales"),
			XVL.GERMAN.is("Nutzungen insgesamt"),
			XVL.CHINESE.is("\u4f7f\u7528\u603b\u6b21\u6570"),
			XVL.DUTCH.is("Totaal aantal toepassingen"),
			XVL.FRENCH.is("Nombre total d\u2019utilisations"),
			XVL.RUSSIAN.is("\u0412\u0441\u0435\u0433\u043e \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0438\u0306"),
			XVL.JAPANESE.is("\u5408\u8a08\u4f7f\u7528\u56de\u6570"),
			XVL.ITALIAN.is("Utilizzi totali")),

	/**
	 * Label only. OWNER_EMAIL_ERROR further down carries the text about the required email domain.
	 */
	CODE_OWNER(
			XVL.ENGLISH.is("Code owner"),
			XVL.ENGLISH_UK.is("Code owner"),
			XVL.HEBREW.is("Code owner"),
			XVL.SPANISH.is("Titular del co\u0301digo"),
			XVL.GERMAN.is("Codebesitzer"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u6240\u6709\u8005"),
			XVL.DUTCH.is("Code-eigenaar"),
			XVL.FRENCH.is("Proprie\u0301taire du code"),
			XVL.RUSSIAN.is("\u0412\u043b\u0430\u0434\u0435\u043b\u0435\u0446 \u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u6240\u6709\u8005"),
			XVL.ITALIAN.is("Proprietario del codice")),

	/**
	 * Label for the creation history. UPDATE_LOG is the separate label for updates.
	 */
	CREATION_LOG(
			XVL.ENGLISH.is("Creation log"),
			XVL.ENGLISH_UK.is("Creation log"),
			XVL.HEBREW.is("Creation log"),
			XVL.SPANISH.is("Registro de creacio\u0301n"),
			XVL.GERMAN.is("Erstellungsprotokoll"),
			XVL.CHINESE.is("\u521b\u5efa\u65e5\u5fd7"),
			XVL.DUTCH.is("Aanmaaklogboek"),
			XVL.FRENCH.is("Journal de cre\u0301ation"),
			XVL.RUSSIAN.is("\u0416\u0443\u0440\u043d\u0430\u043b \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u043a\u043e\u0434\u043e\u0432"),
			XVL.JAPANESE.is("\u4f5c\u6210\u30ed\u30af\u3099"),
			XVL.ITALIAN.is("Registro di creazione")),

	/**
	 * Label only; the cost value has no slot and is shown beside the text.
	 */
	PROMO_CODE_PURCHASE_COST(
			XVL.ENGLISH.is("Promo Code Purchase Cost"),
			XVL.ENGLISH_UK.is("Promo Code Purchase Cost"),
			XVL.HEBREW.is("Promo Code Purchase Cost"),
			XVL.SPANISH.is("Coste de compra del co\u0301digo promocional"),
			XVL.GERMAN.is("Einkaufskosten des Aktionscodes"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u8d2d\u4e70\u8d39\u7528"),
			XVL.DUTCH.is("Aankoopkosten van de promotiecode"),
			XVL.FRENCH.is("Cou\u0302t d\u2019achat par code promotionnel"),
			XVL.RUSSIAN.is("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u043f\u043e\u043a\u0443\u043f\u043a\u0438 \u043f\u0440\u043e\u043c\u043e\u043a\u043e\u0434\u0430"),
			XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099\u8cfc\u5165\u8cbb\u7528"),
			XVL.ITALIAN.is("Codice promozionale Costo di acquisto")),

	/**
	 * {0} is the minimum key length. With 6, the English reads "The code key number is too short,
	 * please enter at least 6 characters". The leading space of the second joined piece is what
	 * separates "short," from "please". The French entry binds {0} to the next word with a
	 * no-break space.
	 */
	CODE_KEY_NOT_VALID(
			XVL.ENGLISH.is("The code key number is too short,"
					+ " please enter at least {0} characters"),
			XVL.ENGLISH_UK.is("The code key number is too short,"
					+ " please enter at least {0} characters"),
			XVL.HEBREW.is("The code key number is too short,"
					+ " please enter at least {0} characters"),
			XVL.SPANISH.is("El nu\u0301mero clave del co\u0301digo es demasiado corto. Introduce al menos {0} caracteres."),
			XVL.GERMAN.is("Die Codeschlu\u0308sselnummer ist zu kurz, bitte geben Sie mindestens {0} Zeichen ein"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u5bc6\u94a5\u7f16\u53f7\u592a\u77ed\uff0c\u8bf7\u8f93\u5165\u81f3\u5c11{0}\u4e2a\u5b57\u7b26"),
			XVL.DUTCH.is("Het codesleutelnummer is te kort, voer minstens {0} tekens" + " in"),
			XVL.FRENCH.is("Le nume\u0301ro de la cle\u0301 du code est trop court, veuillez saisir au moins {0}\u00a0caracte\u0300res"),
			XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u043a\u043b\u044e\u0447\u0430 \u043a\u043e\u0434\u0430 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u043a\u043e\u0440\u043e\u0442\u043a\u0438\u0438\u0306, \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 {0} \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432"),
			XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u3099\u30ad\u30fc\u304b\u3099\u77ed\u3044\u3088\u3046\u3066\u3099\u3059\u3002{0} \u5b57\u4ee5\u4e0a\u3066\u3099\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
			XVL.ITALIAN.is("Il numero chiave del codice e\u0300 troppo corto, inserisci almeno {0} caratteri")),

	/**
	 * The wording rules out only an end date before the start date, so an end equal to the start
	 * reads as allowed. The check itself is not part of this table.
	 */
	UNTIL_DATE_NOT_VALID(
			XVL.ENGLISH.is("Can not be earlier than start date"),
			XVL.ENGLISH_UK.is("Can not be earlier than start date"),
			XVL.HEBREW.is("Can not be earlier than start date"),
			XVL.SPANISH.is("No puede ser anterior a la fecha de inicio."),
			XVL.GERMAN.is("Kann nicht vor dem Startdatum liegen"),
			XVL.CHINESE.is("\u4e0d\u80fd\u65e9\u4e8e\u5f00\u59cb\u65e5\u671f"),
			XVL.DUTCH.is("Mag niet eerder zijn dan de begindatum"),
			XVL.FRENCH.is("Ne peut pas e\u0302tre ante\u0301rieure a\u0300 la date de de\u0301but"),
			XVL.RUSSIAN.is("\u041d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0440\u0430\u043d\u044c\u0448\u0435 \u0434\u0430\u0442\u044b \u043d\u0430\u0447\u0430\u043b\u0430"),
			XVL.JAPANESE.is("\u958b\u59cb\u65e5\u3088\u308a\u5f8c\u306b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
			XVL.ITALIAN.is("Non puo\u0300 essere antecedente alla data di inizio")),

	/**
	 * Unlike CODE_KEY_NOT_VALID, this text has no slot, so the rejected key is not echoed back.
	 * The pieces joined with + become one string at compile time.
	 */
	CODE_KEY_ALREADY_IN_USE(
			XVL.ENGLISH.is("This code key is already in use, please enter "
					+ " a different number"),
			XVL.ENGLISH_UK.is("This code key is already in use, please enter "
					+ " a different number"),
			XVL.HEBREW.is("This code key is already in use, please enter "
					+ " a different number"),
			XVL.SPANISH.is("Esta clave de co\u0301digo ya esta\u0301 en uso. Introduce "
					+ " un nu\u0301mero diferente."),
			XVL.GERMAN.is("Dieser Codeschlu\u0308ssel wird bereits verwendet, bitte geben Sie "
					+ " eine andere Zahl ein"),
			XVL.CHINESE.is("\u6b64\u4f18\u60e0\u7801\u5bc6\u94a5\u5df2\u5728\u4f7f\u7528\u4e2d\uff0c\u8bf7\u8f93\u5165\u5176\u4ed6\u7f16\u53f7\u3002"),
			XVL.DUTCH.is("Deze codesleutel is al in gebruik. Voer "
					+ " een ander nummer" + " in"),
			XVL.FRENCH.is("Cette cle\u0301 de code est de\u0301ja\u0300 utilise\u0301e, veuillez saisir "
					+ " un autre nume\u0301ro"),
			XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043a\u043b\u044e\u0447 \u043a\u043e\u0434\u0430 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f, \u0432\u0432\u0435\u0434\u0438\u0442\u0435 "
					+ " \u0434\u0440\u0443\u0433\u043e\u0438\u0306 \u043d\u043e\u043c\u0435\u0440"),
			XVL.JAPANESE.is("\u3053\u306e\u30b3\u30fc\u30c8\u3099\u30ad\u30fc\u306f\u3059\u3066\u3099\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002 \u5225\u306e\u30ad\u30fc\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
			XVL.ITALIAN.is("Questa chiave codice e\u0300 gia\u0300 in uso, inserisci un numero diverso")),

	/**
	 * The brand's domain name is written literally in every entry rather than passed in as {0}. If
	 * that name ever changes, all eleven strings must change with it.
	 */
	OWNER_EMAIL_ERROR(
			XVL.ENGLISH.is("Must end with the CareLink domain"),
			XVL.ENGLISH_UK.is("Must end with the CareLink domain"),
			XVL.HEBREW.is("Must end with the CareLink domain"),
			XVL.SPANISH.is("Debe terminar con el dominio CareLink."),
			XVL.GERMAN.is("Muss mit der CareLink-Domain enden"),
			XVL.CHINESE.is("\u5fc5\u987b\u4ee5CareLink\u57df\u540d\u7ed3\u5c3e"),
			XVL.DUTCH.is("Moet eindigen met het CareLink-domein"),
			XVL.FRENCH.is("Doit se terminer par le domaine CareLink"),
			XVL.RUSSIAN.is("\u0414\u043e\u043b\u0436\u0435\u043d \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0442\u044c\u0441\u044f \u0434\u043e\u043c\u0435\u043d\u043e\u043c CareLink"),
			XVL.JAPANESE.is("CareLink \u30c8\u3099\u30e1\u30a4\u30f3\u3066\u3099\u7d42\u308f\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059"),
			XVL.ITALIAN.is("Deve terminare con il dominio CareLink")),

	/**
	 * The text speaks of saving rather than creating. AFFILIATE_SAVED, INTERPRETER_SAVED and
	 * INSURER_CUSTOMIZATION_SAVED follow the same pattern for their own objects.
	 */
	PROMO_CODE_CREATED(
			XVL.ENGLISH.is("Promo code is successfully saved"),
			XVL.ENGLISH_UK.is("Promo code is successfully saved"),
			XVL.HEBREW.is("Promo code is successfully saved"),
			XVL.SPANISH.is("El co\u0301digo promocional se ha guardado correctamente."),
			XVL.GERMAN.is("Der Aktionscode wurde erfolgreich gespeichert"),
			XVL.CHINESE.is("\u4f18\u60e0\u7801\u4fdd\u5b58\u6210\u529f"),
			XVL.DUTCH.is("Promotiecode is succesvol opgeslagen"),
			XVL.FRENCH.is("Le code promotionnel a bien e\u0301te\u0301 enregistre\u0301"),
			XVL.RUSSIAN.is("\u041f\u0440\u043e\u043c\u043e\u043a\u043e\u0434 \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d"),
			XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30e2\u30b3\u30fc\u30c8\u3099\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f"),
			XVL.ITALIAN.is("Il codice promozionale e\u0300 stato salvato correttamente")),

	/**
	 * Paired with EDIT_AFFILIATE below. The German entry uses "Partner" for affiliate, the same
	 * word the German texts of PARTNER and PARTNERS use.
	 */
	CREATE_AFFILIATE(
			XVL.ENGLISH.is("Create Affiliate"),
			XVL.ENGLISH_UK.is("Create Affiliate"),
			XVL.HEBREW.is("Create Affiliate"),
			XVL.SPANISH.is("Crear afiliado"),
			XVL.GERMAN.is("Partner erstellen"),
			XVL.CHINESE.is("\u521b\u5efa\u9644\u5c5e\u673a\u6784"),
			XVL.DUTCH.is("Affiliate aanmaken"),
			XVL.FRENCH.is("Cre\u0301er une affiliation"),
			XVL.RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u306e\u4f5c\u6210"),
			XVL.ITALIAN.is("Crea affiliato")),

	EDIT_AFFILIATE(
			XVL.ENGLISH.is("Edit Affiliate"),
			XVL.ENGLISH_UK.is("Edit Affiliate"),
			XVL.HEBREW.is("Edit Affiliate"),
			XVL.SPANISH.is("Editar afiliado"),
			XVL.GERMAN.is("Partnerunternehmen bearbeiten"),
			XVL.CHINESE.is("\u7f16\u8f91\u9644\u5c5e\u673a\u6784"),
			XVL.DUTCH.is("Affiliate bewerken"),
			XVL.FRENCH.is("Modifier l\u2019affiliation"),
			XVL.RUSSIAN.is("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u306e\u7de8\u96c6"),
			XVL.ITALIAN.is("Modifica affiliato")),

	/**
	 * Singular of AFFILIATES. The German entry is "Partner", the same text as the German entry of
	 * PARTNER, so in German the two keys read alike.
	 */
	AFFILIATE(
			XVL.ENGLISH.is("Affiliate"),
			XVL.ENGLISH_UK.is("Affiliate"),
			XVL.HEBREW.is("Affiliate"),
			XVL.SPANISH.is("Afiliado"),
			XVL.GERMAN.is("Partner"),
			XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784"),
			XVL.DUTCH.is("Affiliate"),
			XVL.FRENCH.is("Affilie\u0301"),
			XVL.RUSSIAN.is("\u0410\u0444\u0444\u0438\u043b\u0438\u0430\u0442"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8"),
			XVL.ITALIAN.is("Affiliato")),

	/**
	 * Field label for the affiliate's name. AFFILIATE_KEY is the separate label for its key.
	 */
	AFFILIATE_NAME(
			XVL.ENGLISH.is("Affiliate name"),
			XVL.ENGLISH_UK.is("Affiliate name"),
			XVL.HEBREW.is("Affiliate name"),
			XVL.SPANISH.is("Nombre del afiliado"),
			XVL.GERMAN.is("Name des Partners"),
			XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784\u540d\u79f0"),
			XVL.DUTCH.is("Affiliate naam"),
			XVL.FRENCH.is("Nom de l\u2019affilie\u0301"),
			XVL.RUSSIAN.is("\u0418\u043c\u044f \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u540d"),
			XVL.ITALIAN.is("Nome dell'affiliato")),

	/**
	 * Field label whose allowed characters are described by AFFILIATE_KEY_NOT_VALID.
	 */
	AFFILIATE_KEY(
			XVL.ENGLISH.is("Affiliate Key"),
			XVL.ENGLISH_UK.is("Affiliate Key"),
			XVL.HEBREW.is("Affiliate Key"),
			XVL.SPANISH.is("Clave de afiliado"),
			XVL.GERMAN.is("Partnerschlu\u0308ssel"),
			XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784\u5bc6\u94a5"),
			XVL.DUTCH.is("Affiliate sleutel"),
			XVL.FRENCH.is("Cle\u0301 d\u2019affiliation"),
			XVL.RUSSIAN.is("\u041a\u043b\u044e\u0447 \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u30ad\u30fc"),
			XVL.ITALIAN.is("Chiave dell'affiliato")),

	/**
	 * The Dutch entry is a two-word phrase where the English, Spanish, German, French and Italian
	 * entries use one word each.
	 */
	GRAPHICS(
			XVL.ENGLISH.is("Graphics"),
			XVL.ENGLISH_UK.is("Graphics"),
			XVL.HEBREW.is("Graphics"),
			XVL.SPANISH.is("Gra\u0301ficos"),
			XVL.GERMAN.is("Grafiken"),
			XVL.CHINESE.is("\u56fe\u5f62"),
			XVL.DUTCH.is("Grafische afbeeldingen"),
			XVL.FRENCH.is("Graphiques"),
			XVL.RUSSIAN.is("\u0413\u0440\u0430\u0444\u0438\u043a\u0430"),
			XVL.JAPANESE.is("\u30af\u3099\u30e9\u30d5\u30a3\u30c3\u30af\u30b9"),
			XVL.ITALIAN.is("Grafica")),

	/**
	 * Plural label; every Latin-script translation here is also plural.
	 */
	TEXTS(
			XVL.ENGLISH.is("Texts"),
			XVL.ENGLISH_UK.is("Texts"),
			XVL.HEBREW.is("Texts"),
			XVL.SPANISH.is("Textos"),
			XVL.GERMAN.is("Texte"),
			XVL.CHINESE.is("\u6587\u672c"),
			XVL.DUTCH.is("Teksten"),
			XVL.FRENCH.is("Textes"),
			XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442\u044b"),
			XVL.JAPANESE.is("\u30c6\u30ad\u30b9\u30c8"),
			XVL.ITALIAN.is("Testi")),

	/**
	 * ENGLISH_UK spells "Colours". The same British spelling appears in CONTACT_US_TAB_COLOR,
	 * DEFAULT_COLORS, CUSTOM_COLORS, INVALID_COLOR_CODE and PARTNER_CUSTOM_COLORS, so a new colour
	 * text should follow it.
	 */
	SELECT_COLORS(
			XVL.ENGLISH.is("Select Colors"),
			XVL.ENGLISH_UK.is("Select Colours"),
			XVL.HEBREW.is("Select Colors"),
			XVL.SPANISH.is("Seleccionar colores"),
			XVL.GERMAN.is("Farben auswa\u0308hlen"),
			XVL.CHINESE.is("\u9009\u62e9\u989c\u8272"),
			XVL.DUTCH.is("Kleuren selecteren"),
			XVL.FRENCH.is("Se\u0301lectionner les couleurs"),
			XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0446\u0432\u0435\u0442\u0430"),
			XVL.JAPANESE.is("\u8272\u3092\u9078\u629e"),
			XVL.ITALIAN.is("Seleziona colori")),

	/**
	 * Label for the greeting setting. The option texts DONT_SHOW_GREETING, SHOW_DEFAULT_GREETING
	 * and SHOW_CUSTOM_GREETING and the field labels GREETING_TITLE and GREETING_TEXT sit further
	 * down.
	 */
	GREETING_POPUP(
			XVL.ENGLISH.is("Greeting Popup"),
			XVL.ENGLISH_UK.is("Greeting Popup"),
			XVL.HEBREW.is("Greeting Popup"),
			XVL.SPANISH.is("Ventana emergente de saludo"),
			XVL.GERMAN.is("Begru\u0308\u00dfungs-Popup"),
			XVL.CHINESE.is("\u95ee\u5019\u8bed\u5f39\u7a97"),
			XVL.DUTCH.is("Begroeting pop-up"),
			XVL.FRENCH.is("Fene\u0302tre d\u2019accueil"),
			XVL.RUSSIAN.is("\u0412\u0441\u043f\u043b\u044b\u0432\u0430\u044e\u0449\u0435\u0435 \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435"),
			XVL.JAPANESE.is("\u6328\u62f6\u30db\u309a\u30c3\u30d5\u309a\u30a2\u30c3\u30d5\u309a"),
			XVL.ITALIAN.is("Pop-up di saluto")),

	/**
	 * Noun label beside CREATION_LOG, for the history of updates.
	 */
	UPDATE_LOG(
			XVL.ENGLISH.is("Update log"),
			XVL.ENGLISH_UK.is("Update log"),
			XVL.HEBREW.is("Update log"),
			XVL.SPANISH.is("Registro de actualizaciones"),
			XVL.GERMAN.is("Protokoll aktualisieren"),
			XVL.CHINESE.is("\u66f4\u65b0\u65e5\u5fd7"),
			XVL.DUTCH.is("Logboek bijwerken"),
			XVL.FRENCH.is("Mise a\u0300 jour du journal"),
			XVL.RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043b\u043e\u0433"),
			XVL.JAPANESE.is("\u66f4\u65b0\u30ed\u30af\u3099"),
			XVL.ITALIAN.is("Aggiorna registro")),

	/**
	 * Each Latin-script entry carries a parenthesised note naming English. The label therefore
	 * asks for English input whatever the interface language.
	 */
	GREETING_TITLE(
			XVL.ENGLISH.is("Greeting title (English)"),
			XVL.ENGLISH_UK.is("Greeting title (English)"),
			XVL.HEBREW.is("Greeting title (English)"),
			XVL.SPANISH.is("Ti\u0301tulo del saludo (ingle\u0301s)"),
			XVL.GERMAN.is("Begru\u0308\u00dfungstitel (Englisch)"),
			XVL.CHINESE.is("\u95ee\u5019\u8bed\u6807\u9898\uff08\u82f1\u6587\uff09"),
			XVL.DUTCH.is("Begroetingstitel (Engels)"),
			XVL.FRENCH.is("Titre du message d\u2019accueil (anglais)"),
			XVL.RUSSIAN.is("\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u044f (\u043d\u0430 \u0430\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u043e\u043c)"),
			XVL.JAPANESE.is("\u6328\u62f6\u898b\u51fa\u3057 (\u82f1\u8a9e)"),
			XVL.ITALIAN.is("Titolo del saluto (inglese)")),

	/**
	 * Carries the same English-only note as GREETING_TITLE. Title and body are separate keys
	 * because each labels its own field.
	 */
	GREETING_TEXT(
			XVL.ENGLISH.is("Greeting text (English)"),
			XVL.ENGLISH_UK.is("Greeting text (English)"),
			XVL.HEBREW.is("Greeting text (English)"),
			XVL.SPANISH.is("Texto del saludo (ingle\u0301s)"),
			XVL.GERMAN.is("Begru\u0308\u00dfungstext (Englisch)"),
			XVL.CHINESE.is("\u95ee\u5019\u8bed\u6587\u672c\uff08\u82f1\u6587\uff09"),
			XVL.DUTCH.is("Begroetingstekst (Engels)"),
			XVL.FRENCH.is("Texte d\u2019accueil (anglais)"),
			XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u044f (\u043d\u0430 \u0430\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u043e\u043c)"),
			XVL.JAPANESE.is("\u6328\u62f6\u6587 (\u82f1\u8a9e)"),
			XVL.ITALIAN.is("Testo del saluto (inglese)")),

	INTERPRETER_SAVED(
			XVL.ENGLISH.is("Interpreter successfully saved!"),
			XVL.ENGLISH_UK.is("Interpreter successfully saved!"),
			XVL.HEBREW.is("\u05de\u05ea\u05e8\u05d2\u05dd \u05e0\u05e9\u05de\u05e8 \u05d1\u05d4\u05e6\u05dc\u05d7\u05d4!"),
			XVL.SPANISH.is("\u00a1Inte\u0301rprete guardado correctamente!"),
			XVL.GERMAN.is("Dolmetscher/-in erfolgreich gespeichert!"),
			XVL.CHINESE.is("\u53e3\u8bd1\u5458\u4fdd\u5b58\u6210\u529f\uff01"),
			XVL.DUTCH.is("Tolk succesvol opgeslagen!"),
			XVL.FRENCH.is("L\u2019interpre\u0300te a e\u0301te\u0301 sauvegarde\u0301 avec succe\u0300s\u00a0!"),
			XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d!"),
			XVL.JAPANESE.is("\u901a\u8a33\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f"),
			XVL.ITALIAN.is("Interprete salvato con successo!")),

	/**
	 * Same success wording as PROMO_CODE_CREATED, without the exclamation mark used in
	 * INTERPRETER_SAVED.
	 */
	AFFILIATE_SAVED(
			XVL.ENGLISH.is("Affiliate is successfully saved"),
			XVL.ENGLISH_UK.is("Affiliate is successfully saved"),
			XVL.HEBREW.is("Affiliate is successfully saved"),
			XVL.SPANISH.is("El afiliado se ha guardado correctamente"),
			XVL.GERMAN.is("Partner wurde erfolgreich gespeichert"),
			XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784\u5df2\u6210\u529f\u4fdd\u5b58"),
			XVL.DUTCH.is("Affiliate is succesvol opgeslagen"),
			XVL.FRENCH.is("L\u2019affiliation est sauvegarde\u0301e avec succe\u0300s"),
			XVL.RUSSIAN.is("\u0410\u0444\u0444\u0438\u043b\u0438\u0430\u0442 \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d"),
			XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f"),
			XVL.ITALIAN.is("L'affiliato e\u0300 stato salvato correttamente")),

	CONTACT_US_TAB_COLOR(
			XVL.ENGLISH.is("Contact Us Tab Color code (HEX)"),
			XVL.ENGLISH_UK.is("Contact Us Tab Colour code (HEX)"),
			XVL.HEBREW.is("Contact Us Tab Color code (HEX)"),
			XVL.SPANISH.is("Co\u0301digo de color (HEX) de la pestan\u0303a Contacto"),
			XVL.GERMAN.is("Registerkarte \"Kontakt\" Farbcode (HEX)"),
			XVL.CHINESE.is("\u8054\u7cfb\u6211\u4eec\u9009\u9879\u5361\u989c\u8272\u4ee3\u7801(HEX)"),
			XVL.DUTCH.is("Tabblad Contact opnemen Kleurcode (HEX)"),
			XVL.FRENCH.is("Code couleur (HEX) de l\u2019onglet \u00ab\u00a0Contactez-nous\u00a0\u00bb"),
			XVL.RUSSIAN.is("\u0426\u0432\u0435\u0442 \u0432\u043a\u043b\u0430\u0434\u043a\u0438 \u00ab\u0421\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438\u00bb (HEX-\u043a\u043e\u0434)"),
			XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b\u30bf\u30d5\u3099\u30ab\u30e9\u30fc\u30b3\u30fc\u30c8\u3099 (HEX)"),
			XVL.ITALIAN.is("Codice colore della scheda \"Contattaci\" (HEX)")),

	INTERNAL_CASE_SYSTEM(
			XVL.ENGLISH.is("Internal (Case system)"),
			XVL.ENGLISH_UK.is("Internal (Case system)"),
			XVL.HEBREW.is("Internal (Case system)"),
			XVL.SPANISH.is("Interno (sistema de casos)"),
			XVL.GERMAN.is("Intern (Fallsystem)"),
			XVL.CHINESE.is("\u5185\u90e8\uff08\u75c5\u4f8b\u7cfb\u7edf\uff09"),
			XVL.DUTCH.is("Intern (Case-systeem)"),
			XVL.FRENCH.is("Interne (syste\u0300me de cas)"),
			XVL.RUSSIAN.is("\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0438\u0438\u0306 (\u0441\u0438\u0441\u0442\u0435\u043c\u0430 \u043a\u0435\u0438\u0306\u0441\u043e\u0432)"),
			XVL.JAPANESE.is("\u793e\u5185 (\u30b1\u30fc\u30b9\u30b7\u30b9\u30c6\u30e0)"),
			XVL.ITALIAN.is("Interno (sistema del caso)")),

	/**
	 * One of the logo labels, next to COMPANY_LOGOS, LIGHT_BACKGROUND, DARK_BACKGROUND,
	 * SQUARE_LOGO and ADD_LOGOS.
	 */
	INTERNAL_LOGO(
			XVL.ENGLISH.is("Internal logo"),
			XVL.ENGLISH_UK.is("Internal logo"),
			XVL.HEBREW.is("Internal logo"),
			XVL.SPANISH.is("Logotipo interno"),
			XVL.GERMAN.is("Internes Logo"),
			XVL.CHINESE.is("\u5185\u90e8\u5fbd\u6807"),
			XVL.DUTCH.is("Intern logo"),
			XVL.FRENCH.is("Logo interne"),
			XVL.RUSSIAN.is("\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0438\u0438\u0306 \u043b\u043e\u0433\u043e\u0442\u0438\u043f"),
			XVL.JAPANESE.is("\u793e\u5185\u7528\u30ed\u30b3\u3099"),
			XVL.ITALIAN.is("Logo interno")),

	/**
	 * Plural heading matched by the action label ADD_LOGOS. The Dutch plural contains an ASCII
	 * apostrophe, which needs no escaping inside a Java string.
	 */
	COMPANY_LOGOS(
			XVL.ENGLISH.is("Company logos"),
			XVL.ENGLISH_UK.is("Company logos"),
			XVL.HEBREW.is("Company logos"),
			XVL.SPANISH.is("Logotipos de la empresa"),
			XVL.GERMAN.is("Firmenlogos"),
			XVL.CHINESE.is("\u516c\u53f8\u5fbd\u6807"),
			XVL.DUTCH.is("Bedrijfslogo's"),
			XVL.FRENCH.is("Logos d\u2019entreprises"),
			XVL.RUSSIAN.is("\u041b\u043e\u0433\u043e\u0442\u0438\u043f\u044b \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438\u0306"),
			XVL.JAPANESE.is("\u4f01\u696d\u30ed\u30b3\u3099"),
			XVL.ITALIAN.is("Loghi aziendali")),

	/**
	 * Counterpart of DARK_BACKGROUND; neither text has a slot.
	 */
	LIGHT_BACKGROUND(
			XVL.ENGLISH.is("Light background"),
			XVL.ENGLISH_UK.is("Light background"),
			XVL.HEBREW.is("Light background"),
			XVL.SPANISH.is("Fondo claro"),
			XVL.GERMAN.is("Heller Hintergrund"),
			XVL.CHINESE.is("\u6d45\u8272\u80cc\u666f"),
			XVL.DUTCH.is("Lichte achtergrond"),
			XVL.FRENCH.is("Fond clair"),
			XVL.RUSSIAN.is("\u0421\u0432\u0435\u0442\u043b\u044b\u0438\u0306 \u0444\u043e\u043d"),
			XVL.JAPANESE.is("\u80cc\u666f\u30e9\u30a4\u30c8"),
			XVL.ITALIAN.is("Sfondo chiaro")),

	/**
	 * Counterpart of LIGHT_BACKGROUND. The Russian entry contains a combining breve, so it is one
	 * char longer than it looks.
	 */
	DARK_BACKGROUND(
			XVL.ENGLISH.is("Dark background"),
			XVL.ENGLISH_UK.is("Dark background"),
			XVL.HEBREW.is("Dark background"),
			XVL.SPANISH.is("Fondo oscuro"),
			XVL.GERMAN.is("Dunkler Hintergrund"),
			XVL.CHINESE.is("\u6df1\u8272\u80cc\u666f"),
			XVL.DUTCH.is("Donkere achtergrond"),
			XVL.FRENCH.is("Fond sombre"),
			XVL.RUSSIAN.is("\u0422\u0435\u043c\u043d\u044b\u0438\u0306 \u0444\u043e\u043d"),
			XVL.JAPANESE.is("\u80cc\u666f\u30bf\u3099\u30fc\u30af"),
			XVL.ITALIAN.is("Sfondo scuro")),

	/**
	 * Despite the name, the text is only the word "Square". SQUARE_IMAGE_REQUIRED_ERROR_MESSAGE
	 * carries the 1X1 ratio that goes with that shape.
	 */
	SQUARE_LOGO(
			XVL.ENGLISH.is("Square"),
			XVL.ENGLISH_UK.is("Square"),
			XVL.HEBREW.is("Square"),
			XVL.SPANISH.is("Cuadrado"),
			XVL.GERMAN.is("Quadrat"),
			XVL.CHINESE.is("\u6b63\u65b9\u5f62"),
			XVL.DUTCH.is("Vierkant"),
			XVL.FRENCH.is("Carre\u0301"),
			XVL.RUSSIAN.is("\u041a\u0432\u0430\u0434\u0440\u0430\u0442"),
			XVL.JAPANESE.is("\u56db\u89d2"),
			XVL.ITALIAN.is("Quadrato")),

	ADD_LOGOS(
			XVL.ENGLISH.is("Add Logos"),
			XVL.ENGLISH_UK.is("Add Logos"),
			XVL.HEBREW.is("Add Logos"),
			XVL.SPANISH.is("An\u0303adir logotipos"),
			XVL.GERMAN.is("Logos hinzufu\u0308gen"),
			XVL.CHINESE.is("\u6dfb\u52a0\u5fbd\u6807"),
			XVL.DUTCH.is("Logo's toevoegen"),
			XVL.FRENCH.is("Ajouter des logos"),
			XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043b\u043e\u0433\u043e\u0442\u0438\u043f\u044b"),
			XVL.JAPANESE.is("\u30ed\u30b3\u3099\u306e\u8ffd\u52a0"),
			XVL.ITALIAN.is("Aggiungi loghi")),

	/**
	 * The brand name stays untranslated in every entry, first in some languages and inside the
	 * phrase in others. ENGLISH_UK spells "colours".
	 */
	DEFAULT_COLORS(
			XVL.ENGLISH.is("CareLink default colors"),
			XVL.ENGLISH_UK.is("CareLink default colours"),
			XVL.HEBREW.is("CareLink default colors"),
			XVL.SPANISH.is("Colores predeterminados de CareLink"),
			XVL.GERMAN.is("CareLink Standardfarben"),
			XVL.CHINESE.is("CareLink\u9ed8\u8ba4\u989c\u8272"),
			XVL.DUTCH.is("CareLink standaardkleuren"),
			XVL.FRENCH.is("Couleurs par de\u0301faut de CareLink"),
			XVL.RUSSIAN.is("\u0426\u0432\u0435\u0442\u0430 CareLink \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"),
			XVL.JAPANESE.is("CareLink \u898f\u5b9a\u5024\u30ab\u30e9\u30fc"),
			XVL.ITALIAN.is("Colori predefiniti di CareLink")),

	/**
	 * The text is about affiliate colours, which the name does not say. PARTNER_CUSTOM_COLORS is
	 * the partner counterpart.
	 */
	CUSTOM_COLORS(
			XVL.ENGLISH.is("Show custom affiliate colors"),
			XVL.ENGLISH_UK.is("Show custom affiliate colours"),
			XVL.HEBREW.is("Show custom affiliate colors"),
			XVL.SPANISH.is("Mostrar colores de afiliados personalizados"),
			XVL.GERMAN.is("Benutzerdefinierte Partnerfarben anzeigen"),
			XVL.CHINESE.is("\u663e\u793a\u81ea\u5b9a\u4e49\u9644\u5c5e\u673a\u6784\u989c\u8272"),
			XVL.DUTCH.is("Aangepaste affiliate-kleuren tonen"),
			XVL.FRENCH.is("Afficher les couleurs personnalise\u0301es de l\u2019affilie\u0301"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u0441\u043a\u0438\u0435 \u0446\u0432\u0435\u0442\u0430 \u0430\u0444\u0444\u0438\u043b\u0438\u0430\u0442\u0430"),
			XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u8a2d\u5b9a\u306e\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8\u30ab\u30e9\u30fc\u3092\u8868\u793a"),
			XVL.ITALIAN.is("Mostra colori affiliato personalizzati")),

	/**
	 * The PNG type and the 2-to-1 ratio are written into every entry, as 2X1, or as 2:1 in the
	 * Russian and Japanese ones. If the accepted ratio changes, every string must change too. For
	 * example, an image 400 pixels wide and 200 high has the shape this text asks for.
	 */
	RECTANGLE_IMAGE_REQUIRED_ERROR_MESSAGE(
			XVL.ENGLISH.is("Please upload a PNG file (2X1 ratio)"),
			XVL.ENGLISH_UK.is("Please upload a PNG file (2X1 ratio)"),
			XVL.HEBREW.is("Please upload a PNG file (2X1 ratio)"),
			XVL.SPANISH.is("Sube un archivo PNG (proporcio\u0301n 2X1)"),
			XVL.GERMAN.is("Bitte laden Sie eine PNG-Datei hoch (Verha\u0308ltnis 2X1)"),
			XVL.CHINESE.is("\u8bf7\u4e0a\u4f20\u4e00\u4e2aPNG\u6587\u4ef6\uff082X1\u6bd4\u4f8b\uff09"),
			XVL.DUTCH.is("Upload een PNG-bestand (2X1 verhouding)"),
			XVL.FRENCH.is("Veuillez te\u0301le\u0301charger un fichier PNG (format d\u2019image 2X1)"),
			XVL.RUSSIAN.is("\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u0435 PNG-\u0444\u0430\u0438\u0306\u043b (2:1)"),
			XVL.JAPANESE.is("PNG\u30d5\u30a1\u30a4\u30eb\u3092\u30a2\u30c3\u30d5\u309a\u30ed\u30fc\u30c8\u3099\u3057\u3066\u304f\u305f\u3099\u3055\u3044 (\u6bd4\u7387 2:1)"),
			XVL.ITALIAN.is("Carica un file PNG (rapporto 2X1)")),

	/**
	 * Square counterpart of the rectangle message: an image 256 by 256 matches this text, while
	 * 256 by 128 matches the 2X1 one. The Russian and Japanese entries again write the ratio as
	 * 1:1.
	 */
	SQUARE_IMAGE_REQUIRED_ERROR_MESSAGE(
			XVL.ENGLISH.is("Please upload a PNG file (1X1 ratio)"),
			XVL.ENGLISH_UK.is("Please upload a PNG file (1X1 ratio)"),
			XVL.HEBREW.is("Please upload a PNG file (1X1 ratio)"),
			XVL.SPANISH.is("Sube un archivo PNG (proporcio\u0301n 1X1)"),
			XVL.GERMAN.is("Bitte laden Sie eine PNG-Datei hoch (Verha\u0308ltnis 1X1)"),
			XVL.CHINESE.is("\u8bf7\u4e0a\u4f20\u4e00\u4e2aPNG\u6587\u4ef6\uff081X1\u6bd4\u4f8b\uff09"),
			XVL.DUTCH.is("Upload een PNG-bestand (1X1 verhouding)"),
			XVL.FRENCH.is("Veuillez te\u0301le\u0301charger un fichier PNG (format d\u2019image 1X1)"),
			XVL.RUSSIAN.is("\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u0435 PNG-\u0444\u0430\u0438\u0306\u043b (1:1)"),
			XVL.JAPANESE.is("PNG\u30d5\u30a1\u30a4\u30eb\u3092\u30a2\u30c3\u30d5\u309a\u30ed\u30fc\u30c8\u3099\u3057\u3066\u304f\u305f\u3099\u3055\u3044 (\u6bd4\u73871:1)"),
			XVL.ITALIAN.is("Carica un file PNG (rapporto 1X1)")),

	/**
	 * States the allowed characters as letters, digits and hyphens. Under that wording "north-1"
	 * fits and "north_1" does not, because of the underscore. The check itself is not part of this
	 * table.
	 */
	AFFILIATE_KEY_NOT_VALID(
			XVL.ENGLISH.is("Use only alphanumeric characters and hyphens"),
			XVL.ENGLISH_UK.is("Use only alphanumeric characters and hyphens."),
			XVL.HEBREW.is("Use alphanumeric and hyped characters only"),
			XVL.SPANISH.is("Usa solo caracteres alfanume\u0301ricos y guiones"),
			XVL.GERMAN.is("Nur alphanumerische Zeichen und Bindestriche verwenden"),
			XVL.CHINESE.is("\u53ea\u80fd\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57\u548c\u8fde\u5b57\u7b26"),
			XVL.DUTCH.is("Gebruik alleen alfanumerieke tekens en koppeltekens"),
			XVL.FRENCH.is("Utiliser uniquement des caracte\u0300res alphanume\u0301riques et des traits d\u2019union"),
			XVL.RUSSIAN.is("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0438\u0306\u0442\u0435 \u0442\u043e\u043b\u044c\u043a\u043e \u0431\u0443\u043a\u0432\u044b, \u0446\u0438\u0444\u0440\u044b \u0438 \u0434\u0435\u0444\u0438\u0441\u044b"),
			XVL.JAPANESE.is("\u82f1\u6570\u5b57\u3068\u30cf\u30a4\u30d5\u30f3\u306e\u307f"),
			XVL.ITALIAN.is("Utilizza solo caratteri alfanumerici e trattini")),

	/**
	 * One of three greeting option texts, next to SHOW_DEFAULT_GREETING and SHOW_CUSTOM_GREETING.
	 * The English entry uses an ASCII apostrophe.
	 */
	DONT_SHOW_GREETING(
			XVL.ENGLISH.is("Don't show a greeting"),
			XVL.ENGLISH_UK.is("Don't show a greeting"),
			XVL.HEBREW.is("Don't show a greeting"),
			XVL.SPANISH.is("No mostrar un saludo"),
			XVL.GERMAN.is("Keine Begru\u0308\u00dfung anzeigen"),
			XVL.CHINESE.is("\u4e0d\u663e\u793a\u95ee\u5019\u8bed"),
			XVL.DUTCH.is("Geen begroeting tonen"),
			XVL.FRENCH.is("Ne pas afficher de message d\u2019accueil"),
			XVL.RUSSIAN.is("\u041d\u0435 \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435"),
			XVL.JAPANESE.is("\u6328\u62f6\u3092\u8868\u793a\u3057\u306a\u3044"),
			XVL.ITALIAN.is("Non mostrare il saluto")),

	/**
	 * Option text for the default greeting. The default greeting's own wording is not among this
	 * table's keys.
	 */
	SHOW_DEFAULT_GREETING(
			XVL.ENGLISH.is("Show default greeting"),
			XVL.ENGLISH_UK.is("Show default greeting"),
			XVL.HEBREW.is("Show default greeting"),
			XVL.SPANISH.is("Mostrar saludo predeterminado"),
			XVL.GERMAN.is("Standardbegru\u0308\u00dfung anzeigen"),
			XVL.CHINESE.is("\u663e\u793a\u9ed8\u8ba4\u95ee\u5019\u8bed"),
			XVL.DUTCH.is("Standaard begroeting tonen"),
			XVL.FRENCH.is("Afficher le message d\u2019accueil par de\u0301faut"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435 \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"),
			XVL.JAPANESE.is("\u65e2\u5b9a\u306e\u6328\u62f6\u3092\u8868\u793a"),
			XVL.ITALIAN.is("Mostra il saluto predefinito")),

	/**
	 * Option text for a custom greeting. The fields for that greeting are labelled by
	 * GREETING_TITLE and GREETING_TEXT.
	 */
	SHOW_CUSTOM_GREETING(
			XVL.ENGLISH.is("Show a custom greeting"),
			XVL.ENGLISH_UK.is("Show a custom greeting"),
			XVL.HEBREW.is("Show a custom greeting"),
			XVL.SPANISH.is("Mostrar un saludo personalizado"),
			XVL.GERMAN.is("Eine benutzerdefinierte Begru\u0308\u00dfung anzeigen"),
			XVL.CHINESE.is("\u663e\u793a\u81ea\u5b9a\u4e49\u95ee\u5019\u8bed"),
			XVL.DUTCH.is("Een aangepaste begroeting tonen"),
			XVL.FRENCH.is("Afficher un message d\u2019accueil personnalise\u0301"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u0441\u043a\u043e\u0435 \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435"),
			XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u8a2d\u5b9a\u306e\u6328\u62f6\u3092\u8868\u793a"),
			XVL.ITALIAN.is("Mostra un saluto personalizzato")),

	/**
	 * Error text with no slot, so the rejected value is not echoed back. ENGLISH_UK spells
	 * "colour".
	 */
	INVALID_COLOR_CODE(
			XVL.ENGLISH.is("Invalid color code"),
			XVL.ENGLISH_UK.is("Invalid colour code"),
			XVL.HEBREW.is("Invalid color code"),
			XVL.SPANISH.is("Co\u0301digo de color no va\u0301lido"),
			XVL.GERMAN.is("Ungu\u0308ltiger Farbcode"),
			XVL.CHINESE.is("\u65e0\u6548\u8272\u7801"),
			XVL.DUTCH.is("Ongeldige kleurcode"),
			XVL.FRENCH.is("Code couleur non valide"),
			XVL.RUSSIAN.is("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0438\u0306 \u043a\u043e\u0434 \u0446\u0432\u0435\u0442\u0430"),
			XVL.JAPANESE.is("\u7121\u52b9\u306a\u30ab\u30e9\u30fc\u30b3\u30fc\u30c8\u3099"),
			XVL.ITALIAN.is("Codice colore non valido")),

	/**
	 * Plural heading, whereas EDIT_AFFILIATE is singular.
	 */
	EDIT_PARTNERS(
			XVL.ENGLISH.is("Edit Partners"),
			XVL.ENGLISH_UK.is("Edit Partners"),
			XVL.HEBREW.is("Edit Partners"),
			XVL.SPANISH.is("Editar socios"),
			XVL.GERMAN.is("Partner bearbeiten"),
			XVL.CHINESE.is("\u7f16\u8f91\u5408\u4f5c\u4f19\u4f34"),
			XVL.DUTCH.is("Partners bewerken"),
			XVL.FRENCH.is("Modifier les partenaires"),
			XVL.RUSSIAN.is("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u043e\u0432"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc\u306e\u7de8\u96c6"),
			XVL.ITALIAN.is("Modifica partner")),

	/**
	 * In German and Italian the entry is "Partner", the same text as in PARTNER, so the singular
	 * and plural keys read alike in those languages.
	 */
	PARTNERS(
			XVL.ENGLISH.is("Partners"),
			XVL.ENGLISH_UK.is("Partners"),
			XVL.HEBREW.is("Partners"),
			XVL.SPANISH.is("Socios"),
			XVL.GERMAN.is("Partner"),
			XVL.CHINESE.is("\u5408\u4f5c\u4f19\u4f34"),
			XVL.DUTCH.is("Partners"),
			XVL.FRENCH.is("Partenaires"),
			XVL.RUSSIAN.is("\u041f\u0430\u0440\u0442\u043d\u0435\u0440\u044b"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc"),
			XVL.ITALIAN.is("Partner")),

	/**
	 * Plural label. The German entry names both gendered forms with a slash, like
	 * CREATE_INTERPRETER.
	 */
	INTERPRETERS(
			XVL.ENGLISH.is("Interpreters"),
			XVL.ENGLISH_UK.is("Interpreters"),
			XVL.HEBREW.is("\u05de\u05ea\u05e8\u05d2\u05de\u05d9\u05dd"),
			XVL.SPANISH.is("Inte\u0301rpretes"),
			XVL.GERMAN.is("Dolmetscher/innen"),
			XVL.CHINESE.is("\u53e3\u8bd1\u5458"),
			XVL.DUTCH.is("Tolken"),
			XVL.FRENCH.is("Interpre\u0300tes"),
			XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0438"),
			XVL.JAPANESE.is("\u901a\u8a33\u8005"),
			XVL.ITALIAN.is("Interpreti")),

	/**
	 * The text speaks of partner customisation, whatever the name says, and ENGLISH_UK spells it
	 * "customisation".
	 */
	INSURER_CUSTOMIZATION_SAVED(
			XVL.ENGLISH.is("Partner customization is successfully saved"),
			XVL.ENGLISH_UK.is("Partner customisation is successfully saved"),
			XVL.HEBREW.is("Partner customization is successfully saved"),
			XVL.SPANISH.is("La personalizacio\u0301n de socios se ha guardado correctamente"),
			XVL.GERMAN.is("Die Partneranpassung wurde erfolgreich gespeichert"),
			XVL.CHINESE.is("\u5408\u4f5c\u4f19\u4f34\u81ea\u5b9a\u4e49\u8bbe\u7f6e\u4fdd\u5b58\u6210\u529f"),
			XVL.DUTCH.is("Aanpassing voor partners is opgeslagen"),
			XVL.FRENCH.is("La personnalisation du partenaire est sauvegarde\u0301e avec succe\u0300s"),
			XVL.RUSSIAN.is("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0306\u043a\u0430 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc\u30ab\u30b9\u30bf\u30e0\u8a2d\u5b9a\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f"),
			XVL.ITALIAN.is("La personalizzazione del partner e\u0300 stata salvata correttamente")),

	/**
	 * Singular label. See PARTNERS for the languages where singular and plural share the same
	 * text.
	 */
	PARTNER(
			XVL.ENGLISH.is("Partner"),
			XVL.ENGLISH_UK.is("Partner"),
			XVL.HEBREW.is("Partner"),
			XVL.SPANISH.is("Socio"),
			XVL.GERMAN.is("Partner"),
			XVL.CHINESE.is("\u5408\u4f5c\u4f19\u4f34"),
			XVL.DUTCH.is("Partners"),
			XVL.FRENCH.is("Partenaire"),
			XVL.RUSSIAN.is("\u041f\u0430\u0440\u0442\u043d\u0435\u0440"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc"),
			XVL.ITALIAN.is("Partner")),

	/**
	 * Prompt with no slot, so it reads the same whether or not a partner is already chosen.
	 */
	SELECT_PARTNER(
			XVL.ENGLISH.is("Select Partner"),
			XVL.ENGLISH_UK.is("Select Partner"),
			XVL.HEBREW.is("Select Partner"),
			XVL.SPANISH.is("Seleccionar socio"),
			XVL.GERMAN.is("Partner auswa\u0308hlen"),
			XVL.CHINESE.is("\u9009\u62e9\u5408\u4f5c\u4f19\u4f34"),
			XVL.DUTCH.is("Selecteer partner"),
			XVL.FRENCH.is("Se\u0301lectionner le partenaire"),
			XVL.RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u0430"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc\u306e\u9078\u629e"),
			XVL.ITALIAN.is("Seleziona partner")),

	/**
	 * The text offers to use the brand's own logo, with the brand name kept untranslated in every
	 * entry. The Spanish entry is a noun phrase without a verb.
	 */
	DEFAULT_AIR_DOCTOR_LOGO(
			XVL.ENGLISH.is("Use CareLink logo"),
			XVL.ENGLISH_UK.is("Use CareLink logo"),
			XVL.HEBREW.is("Use CareLink logo"),
			XVL.SPANISH.is("Logotipo de CareLink"),
			XVL.GERMAN.is("CareLink-Logo verwenden"),
			XVL.CHINESE.is("\u4f7f\u7528CareLink\u5fbd\u6807"),
			XVL.DUTCH.is("Gebruik CareLink-logo"),
			XVL.FRENCH.is("Utiliser le logo CareLink"),
			XVL.RUSSIAN.is("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0438\u0306\u0442\u0435 \u043b\u043e\u0433\u043e\u0442\u0438\u043f CareLink"),
			XVL.JAPANESE.is("CareLink\u306e\u30ed\u30b3\u3099\u3092\u4f7f\u7528"),
			XVL.ITALIAN.is("Usa il logo di CareLink")),

	/**
	 * Partner counterpart of CUSTOM_COLORS. ENGLISH_UK spells "colours".
	 */
	PARTNER_CUSTOM_COLORS(
			XVL.ENGLISH.is("Show custom partner colors"),
			XVL.ENGLISH_UK.is("Show custom partner colours"),
			XVL.HEBREW.is("Show custom partner colors"),
			XVL.SPANISH.is("Mostrar colores personalizados del socio"),
			XVL.GERMAN.is("Benutzerdefinierte Partnerfarben anzeigen"),
			XVL.CHINESE.is("\u663e\u793a\u81ea\u5b9a\u4e49\u5408\u4f5c\u4f19\u4f34\u989c\u8272"),
			XVL.DUTCH.is("Aangepaste partnerkkleuren tonen"),
			XVL.FRENCH.is("Afficher les couleurs personnalise\u0301es des partenaires"),
			XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0446\u0432\u0435\u0442\u0430, \u043d\u0430\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u0435 \u043f\u043e\u0434 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u0430"),
			XVL.JAPANESE.is("\u30cf\u309a\u30fc\u30c8\u30ca\u30fc\u30ab\u30b9\u30bf\u30e0\u8a2d\u5b9a\u30ab\u30e9\u30fc\u306e\u8868\u793a"),
			XVL.ITALIAN.is("Mostra colori partner personalizzati")),

	/**
	 * All entries but the Dutch one contain a \n between the two sentences. Where \n is not shown
	 * as a line break, the sentences run together; the Dutch entry is a single line either way.
	 */
	MESSAGE_WILL_NOT_BE_SENT(
			XVL.ENGLISH.is("This Profile is currently disabled,\nThe message will not be sent"),
			XVL.ENGLISH_UK.is("This Profile is currently disabled,\nThe message will not be sent"),
			XVL.HEBREW.is("This Profile is currently disabled,\nThe message will not be sent"),
			XVL.SPANISH.is("Este Perfil esta\u0301 actualmente deshabilitado,\nEl mensaje no sera\u0301 enviado."),
			XVL.GERMAN.is("Dieses Profil ist derzeit nicht aktiv.\nDie Nachricht wird nicht gesendet"),
			XVL.CHINESE.is("\u6b64\u6863\u6848\u5f53\u524d\u5df2\u7981\u7528\uff0c\n\u6d88\u606f\u5c06\u65e0\u6cd5\u53d1\u9001\u3002"),
			XVL.DUTCH.is("Dit profiel is momenteel uitgeschakeld, het bericht wordt niet verzonden"),
			XVL.FRENCH.is("Ce profil est actuellement de\u0301sactive\u0301.\nLe message ne sera pas envoye\u0301"),
			XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043f\u0440\u043e\u0444\u0438\u043b\u044c \u0432 \u0434\u0430\u043d\u043d\u044b\u0439 \u043c\u043e\u043c\u0435\u043d\u0442 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d,\n\u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043d\u0435 \u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e"),
			XVL.JAPANESE.is("\u3053\u306e\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u306f\u73fe\u5728\u7121\u52b9\u3066\u3099\u3059\u3001\n\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u306f\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093"),
			XVL.ITALIAN.is("Questo profilo e\u0300 attualmente disabilitato,\nil messaggio non verra\u0300 inviato.")),

	/**
	 * Connectivity text with no slot, so it needs no data from a server to be shown.
	 */
	NO_INTERNET_CONNECTION(
			XVL.ENGLISH.is("No internet connection"),
			XVL.ENGLISH_UK.is("No internet connection"),
			XVL.HEBREW.is("\u05d0\u05d9\u05df \u05d7\u05d9\u05d1\u05d5\u05e8 \u05dc\u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8"),
			XVL.SPANISH.is("Sin conexio\u0301n a Internet"),
			XVL.GERMAN.is("Keine Internetverbindung"),
			XVL.CHINESE.is("\u65e0\u7f51\u7edc\u8fde\u63a5"),
			XVL.DUTCH.is("Geen internetverbinding"),
			XVL.FRENCH.is("Aucune connexion Internet"),
			XVL.RUSSIAN.is("\u041d\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043a \u0418\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443"),
			XVL.JAPANESE.is("\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u63a5\u7d9a\u304b\u3099\u3042\u308a\u307e\u305b\u3093"),
			XVL.ITALIAN.is("Nessuna connessione a Internet")),

	/**
	 * English only, like SHOW_MORE_CONTACTS and SESSION_TYPE. The rule it states allows only
	 * English letters and spaces, so "Follow up" fits it and "Follow-up" does not, because of the
	 * hyphen.
	 */
	TEMPLATE_TITLE_NOT_VALID(
			XVL.ENGLISH.is("The title may contain only English letters and spaces")),

	/**
	 * English-only label, the last of the three constants with a single idiom.
	 */
	SESSION_TYPE(
			XVL.ENGLISH.is("Session type")),

	/**
	 * No formatting of time happens in this table, so the value in {0} must arrive ready to
	 * display; with {0} set to 10:42 the English gives "Last update 10:42". In the Hebrew entry
	 * {0} follows a letter with no space between them. The semicolon after this constant ends the
	 * list, so new constants go above it.
	 */
	LAST_UPDATE(
			XVL.ENGLISH.is("Last update {0}"),
			XVL.ENGLISH_UK.is("Last update {0}"),
			XVL.HEBREW.is("\u05e2\u05d5\u05d3\u05db\u05df \u05d1{0}"),
			XVL.SPANISH.is("U\u0301ltima actualizacio\u0301n {0}"),
			XVL.GERMAN.is("Letzte Aktualisierung {0}"),
			XVL.CHINESE.is("\u6700\u540e\u66f4\u65b0{0}"),
			XVL.DUTCH.is("Laatste update {0}"),
			XVL.FRENCH.is("Dernie\u0300re mise a\u0300 jour {0}"),
			XVL.RUSSIAN.is("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 {0}"),
			XVL.JAPANESE.is("\u6700\u7d42\u66f4\u65b0 {0}"),
			XVL.ITALIAN.is("Ultimo aggiornamento {0}"));

	/**
	 * Runs once per constant during class initialisation, in declaration order. Its varargs array
	 * holds the idioms as listed, from one for the English-only constants to eleven. Enum
	 * constructors are implicitly private, so new entries can only be added as constants above.
	 */
	Support(Language.Idiom... idioms) {
		// This call is the only place in the file where a constant's texts are attached. No check
		// is made here for an empty list or a repeated language.
		setIdioms(idioms);
	}
}
