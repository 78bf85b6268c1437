/*
 * Defines the fixed set of user-facing text keys for screens around doctor search, location and
 * notification permissions, insurance coverage checks, admin menus, legal links and version lines,
 * each key holding one text per supported language. Every constant passes a list of Language.Idiom
 * values to the constructor, each one made by calling is(text) on a language constant of XVL, and
 * the constructor hands the list to setIdioms from the Language.Dictionary interface. That
 * hand-off runs once per constant while the enum class initializes, so every constant has its
 * texts before any code can reach it. Some texts carry placeholder tokens such as {0}, {1}, {2} or
 * the pair {0}...{END}, and every language of a given constant keeps the same tokens. Nothing in
 * this enum fills those tokens in; the enum itself only declares keys and their texts.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implementing Language.Dictionary lets each constant be passed wherever that interface is
 * expected. Constant names and declaration order are part of the type's contract: values() and
 * ordinal() follow the order written below, and valueOf(String) needs the exact constant name.
 * Renaming a constant or inserting one between others can therefore change behaviour for any code
 * that stores keys by name or by position. New keys are safest appended before the final
 * semicolon, which closes the constant list.
 */
public enum Home implements Language.Dictionary {
    TITLE(XVL.ENGLISH.is("Looking for a doctor?"),
            XVL.ENGLISH_UK.is("Looking for a doctor?"),
            XVL.HEBREW.is("\u05d0\u05e4\u05e9\u05e8 \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05da \u05dc\u05de\u05e6\u05d5\u05d0  \u05e8\u05d5\u05e4\u05d0?"),
            XVL.SPANISH.is("\u00bfBuscas un doctor?"),
            XVL.GERMAN.is("Suchen Sie einen Arzt?"),
            XVL.CHINESE.is("\u6b63\u5728\u5bfb\u627e\u533b\u751f\u5417\uff1f"),
            XVL.DUTCH.is("Bent u op zoek naar een arts?"),
            XVL.FRENCH.is("Vous cherchez un me\u0301decin ?"),
            XVL.RUSSIAN.is("\u0418\u0449\u0435\u0442\u0435 \u0434\u043e\u043a\u0442\u043e\u0440\u0430?"),
            XVL.JAPANESE.is("\u533b\u5e2b\u3092\u304a\u63a2\u3057\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Cerchi un medico?")),
    /**
     * The doctor count is literal text, not a placeholder, and each language groups it in its own
     * way. English and Hebrew write 20,000. German, Dutch and Italian write 20.000. Spanish and
     * Russian use a plain space, and French uses a no-break space (U+00A0) both inside the number
     * and before the final exclamation mark. The Chinese and Japanese entries write the number in
     * their own forms. Changing the count therefore means editing all eleven entries by hand. The
     * Hebrew entry alone embeds a \n, so only that language breaks the title over two lines.
     */
    TITLE_WITHOUT_LOCATION(XVL.ENGLISH.is("Choose From 20,000 Doctors Around The World"),
            XVL.ENGLISH_UK.is("Choose From 20,000 Doctors Around The World"),
            XVL.HEBREW.is("20,000 \u05e8\u05d5\u05e4\u05d0\u05d9\u05dd \u05d1\u05e8\u05d7\u05d1\u05d9 \u05d4\u05e2\u05d5\u05dc\u05dd, \n\u05dc\u05da \u05e0\u05e9\u05d0\u05e8 \u05e8\u05e7 \u05dc\u05d1\u05d7\u05d5\u05e8"),
            XVL.SPANISH.is("Elige entre 20 000 doctores de todo el mundo"),
            XVL.GERMAN.is("Wa\u0308hlen Sie unter 20.000 A\u0308rzten weltweit"),
            XVL.CHINESE.is("\u5168\u740320000\u4f4d\u533b\u751f\u4f9b\u60a8\u9009\u62e9"),
            XVL.DUTCH.is("Kies uit 20.000 artsen over de hele wereld"),
            XVL.FRENCH.is("Choisissez parmi 20\u00a0000\u00a0me\u0301decins dans le monde\u00a0!"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0438\u0440\u0430\u0438\u0306\u0442\u0435 \u0438\u0437 20 000 \u0432\u0440\u0430\u0447\u0435\u0438\u0306 \u043f\u043e \u0432\u0441\u0435\u043c\u0443 \u043c\u0438\u0440\u0443"),
            XVL.JAPANESE.is("\u4e16\u754c\u5404\u56fd\u306e2\u4e07\u4eba\u306e\u533b\u5e2b\u304b\u3089\u9078\u3075\u3099"),
            XVL.ITALIAN.is("Scegli tra 20.000 medici in tutto il mondo")),
    /**
     * {0} is the only token, and its position differs by language. Most entries put it after the
     * greeting. Russian puts a comma before it, Chinese joins it to the greeting with no space,
     * and Japanese puts it first. A name must therefore be substituted into the token, not
     * concatenated onto the end of the text. German alone adds a trailing exclamation mark, so
     * punctuation belongs to each translation and is not shared across languages.
     */
    TITLE_ADMIN(XVL.ENGLISH.is("Hello {0}"),
            XVL.ENGLISH_UK.is("Hello {0}"),
            XVL.HEBREW.is("\u05e9\u05dc\u05d5\u05dd {0}"),
            XVL.SPANISH.is("Hola {0}"),
            XVL.GERMAN.is("Hallo {0}!"),
            XVL.CHINESE.is("\u60a8\u597d{0}"),
            XVL.DUTCH.is("Hallo {0}"),
            XVL.FRENCH.is("Bonjour {0}"),
            XVL.RUSSIAN.is("\u0417\u0434\u0440\u0430\u0432\u0441\u0442\u0432\u0443\u0438\u0306\u0442\u0435, {0}"),
            XVL.JAPANESE.is("{0} \u69d8\u3053\u3093\u306b\u3061\u306f"),
            XVL.ITALIAN.is("Ciao {0}")),
    /**
     * The French entry spells the accented e as a plain e followed by the combining acute accent
     * U+0301. Other entries, such as the French text of NO_DOCTORS, use the precomposed U+00E9 for
     * the same letter. Both forms render alike, but they are different char sequences, so
     * String.equals, contains or indexOf across these texts only match if both sides are first
     * normalized with java.text.Normalizer, for example to form NFC.
     */
    LOCATION_TITLE(XVL.ENGLISH.is("Let us help you find a doctor!"),
            XVL.ENGLISH_UK.is("Let us help you find a doctor!"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d7\u05e0\u05d5 \u05e8\u05d5\u05e6\u05d9\u05dd \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05da \u05dc\u05de\u05e6\u05d5\u05d0 \u05e8\u05d5\u05e4\u05d0!"),
            XVL.SPANISH.is("\u00a1Te ayudaremos a encontrar un doctor!"),
            XVL.GERMAN.is("Wir helfen bei der Arztsuche!"),
            XVL.CHINESE.is("\u8ba9\u6211\u4eec\u6765\u5e2e\u60a8\u627e\u533b\u751f\uff01"),
            XVL.DUTCH.is("Laat ons een arts voor u vinden!"),
            XVL.FRENCH.is("Nous allons vous trouver un me\u0301decin !"),
            XVL.RUSSIAN.is("\u041c\u044b \u043f\u043e\u043c\u043e\u0436\u0435\u043c \u043d\u0430\u0438\u0306\u0442\u0438 \u0434\u043e\u043a\u0442\u043e\u0440\u0430!"),
            XVL.JAPANESE.is("\u304a\u624b\u4f1d\u3044\u3044\u305f\u3057\u307e\u3059"),
            XVL.ITALIAN.is("Ti aiutiamo a trovare un medico!")),
    /**
     * This is a free-form input hint with no placeholder, and its neighbour NEED_HINT_LOCAL asks
     * specifically for a doctor name or speciality. Because neither key takes arguments, either
     * can be shown as-is. They do not share wording, so editing one does not update the other. The
     * Russian entry is phrased as a question rather than an instruction, which shows that
     * translations follow meaning rather than the English sentence form.
     */
    NEED_HINT(XVL.ENGLISH.is("Type your need"),
            XVL.ENGLISH_UK.is("Type your need"),
            XVL.HEBREW.is("\u05d4\u05ea\u05de\u05d7\u05d5\u05ea \u05d0\u05d5 \u05d1\u05e2\u05d9\u05d4 \u05e8\u05e4\u05d5\u05d0\u05d9\u05ea"),
            XVL.SPANISH.is("Introducir lo que necesitas"),
            XVL.GERMAN.is("Geben Sie Ihr Anliegen ein"),
            XVL.CHINESE.is("\u8bf7\u8f93\u5165\u60a8\u7684\u9700\u6c42"),
            XVL.DUTCH.is("Voer in waar u naar op zoek bent"),
            XVL.FRENCH.is("Saisissez votre besoin"),
            XVL.RUSSIAN.is("\u0427\u0442\u043e \u0432\u0430\u0441 \u0431\u0435\u0441\u043f\u043e\u043a\u043e\u0438\u0442?"),
            XVL.JAPANESE.is("\u75c7\u72b6\u307e\u305f\u306f\u8a3a\u7642\u79d1\u3092\u5165\u529b"),
            XVL.ITALIAN.is("Scrivi di cosa hai bisogno")),
    /**
     * This is the narrower of the two search hints. Its English text names two kinds of query,
     * doctor name and speciality, so any change to what the search accepts should be reflected in
     * all eleven entries together. In the source, the French entry uses the combining accent
     * U+0301 in three places within one short phrase, so a plain-text search of the source for the
     * precomposed letter will not find it.
     */
    NEED_HINT_LOCAL(XVL.ENGLISH.is("Doctor name or Speciality"),
            XVL.ENGLISH_UK.is("Doctor name or Speciality"),
            XVL.HEBREW.is("\u05e9\u05dd \u05e8\u05d5\u05e4\u05d0 \u05d0\u05d5 \u05d4\u05ea\u05de\u05d7\u05d5\u05ea"),
            XVL.SPANISH.is("Nombre del doctor o Especialidad"),
            XVL.GERMAN.is("Name des Arztes oder Fachgebiet"),
            XVL.CHINESE.is("\u533b\u751f\u59d3\u540d\u6216\u4e13\u79d1"),
            XVL.DUTCH.is("Naam of specialisme van de arts"),
            XVL.FRENCH.is("Nom du me\u0301decin ou spe\u0301cialite\u0301"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u0434\u043e\u043a\u0442\u043e\u0440\u0430 \u0438\u043b\u0438 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u540d\u524d\u307e\u305f\u306f\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Nome del medico o specializzazione")),
    /**
     * Describes results as already being shown, while SHOW_LOCATION_AROUND words the same idea as
     * an action to take. The two key names differ by only three letters (SHOWING against SHOW), so
     * check which one a caller uses before editing either. The German entry writes the umlaut as
     * the precomposed U+00E4, unlike other German entries in this enum that use a plus the
     * combining mark U+0308.
     */
    SHOWING_LOCATION_AROUND(XVL.ENGLISH.is("Showing results around you"),
            XVL.ENGLISH_UK.is("Showing results around you"),
            XVL.HEBREW.is("\u05de\u05e6\u05d9\u05d2 \u05ea\u05d5\u05e6\u05d0\u05d5\u05ea \u05e1\u05d1\u05d9\u05d1 \u05de\u05d9\u05e7\u05d5\u05de\u05da \u05d4\u05e0\u05d5\u05db\u05d7\u05d9"),
            XVL.SPANISH.is("Mostrando resultados cerca a ti"),
            XVL.GERMAN.is("Es werden Ergebnisse in Ihrer N\u00e4he angezeigt"),
            XVL.CHINESE.is("\u663e\u793a\u60a8\u9644\u8fd1\u7684\u7ed3\u679c"),
            XVL.DUTCH.is("Er worden resultaten in uw omgeving getoond"),
            XVL.FRENCH.is("Affichage des re\u0301sultats autour de vous"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u043d\u044b \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u044b \u043f\u043e\u0431\u043b\u0438\u0437\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u73fe\u5728\u5730\u5468\u8fba\u306e\u691c\u7d22\u7d50\u679c\u3092\u8868\u793a\u3057\u3066\u3044\u307e\u3059"),
            XVL.ITALIAN.is("Visualizzazione dei risultati nelle vicinanze")),
    /**
     * This is the action form of SHOWING_LOCATION_AROUND. Apart from the verb, the English,
     * Spanish, German, Dutch and French texts repeat the rest of that sentence word for word, so a
     * wording change to the shared part usually needs to be made in both constants for every
     * language. Neither constant carries a placeholder for a distance or a place name.
     */
    SHOW_LOCATION_AROUND(XVL.ENGLISH.is("Show results around you"),
            XVL.ENGLISH_UK.is("Show results around you"),
            XVL.HEBREW.is("\u05dc\u05d4\u05e6\u05d2\u05ea \u05ea\u05d5\u05e6\u05d0\u05d5\u05ea \u05e1\u05d1\u05d9\u05d1 \u05de\u05d9\u05e7\u05d5\u05de\u05da \u05d4\u05e0\u05d5\u05db\u05d7\u05d9"),
            XVL.SPANISH.is("Mostrar resultados cerca a ti"),
            XVL.GERMAN.is("Ergebnisse in Ihrer N\u00e4he anzeigen"),
            XVL.CHINESE.is("\u67e5\u627e\u60a8\u9644\u8fd1\u7684\u7ed3\u679c"),
            XVL.DUTCH.is("Resultaten in uw omgeving tonen"),
            XVL.FRENCH.is("Afficher les re\u0301sultats autour de vous"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u044b \u043f\u043e\u0431\u043b\u0438\u0437\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u73fe\u5728\u5730\u5468\u8fba\u306e\u691c\u7d22\u7d50\u679c\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra i risultati nelle vicinanze")),
    /**
     * The key name describes a state, unknown location, while the text is a prompt to type an
     * address. Searching the code for the English wording will not lead to this name, and the name
     * alone does not reveal the wording. The text has no placeholder, so no detected or partial
     * address can be shown inside it.
     */
    LOCATION_UNKNOWN(XVL.ENGLISH.is("Enter your address"),
            XVL.ENGLISH_UK.is("Enter your address"),
            XVL.HEBREW.is("\u05d4\u05d6\u05d9\u05e0\u05d5 \u05db\u05ea\u05d5\u05d1\u05ea"),
            XVL.SPANISH.is("Escribe tu direcci\u00f3n"),
            XVL.GERMAN.is("Adresse eingeben"),
            XVL.CHINESE.is("\u8f93\u5165\u60a8\u7684\u5730\u5740"),
            XVL.DUTCH.is("Voer uw adres in"),
            XVL.FRENCH.is("Saisissez votre adresse"),
            XVL.RUSSIAN.is("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u0432\u043e\u0438\u0306 \u0430\u0434\u0440\u0435\u0441"),
            XVL.JAPANESE.is("\u4f4f\u6240\u3092\u5165\u529b"),
            XVL.ITALIAN.is("Inserisci il tuo indirizzo")),
    /**
     * The key name spells SPECIALTIES, while TRY_ONE_OF_THESE_SPECIALITIES, TRY_THIS_SPECIALITY,
     * NOT_AVAILABLE_SPECIALITY and NOT_COVERED_SPECIALITY spell SPECIALITY. Both spellings occur
     * among constant names, so a search for every speciality-related key has to cover both. The
     * English texts also differ: this one says specialties, while the TRY_ keys say speciality or
     * specialities.
     */
    AVAILABLE_SPECIALTIES(XVL.ENGLISH.is("Available specialties"),
            XVL.ENGLISH_UK.is("Available specialties"),
            XVL.HEBREW.is("\u05d4\u05ea\u05de\u05d7\u05d5\u05d9\u05d5\u05ea \u05d6\u05de\u05d9\u05e0\u05d5\u05ea"),
            XVL.SPANISH.is("Especialidades disponibles"),
            XVL.GERMAN.is("Verfu\u0308gbare Fachbereiche"),
            XVL.CHINESE.is("\u53ef\u63d0\u4f9b\u670d\u52a1\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Beschikbare specialismen"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301s disponibles"),
            XVL.RUSSIAN.is("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0435 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazioni disponibili")),
    /**
     * Uses the SPECIALTY spelling in both its name and its English text. ENGLISH_UK repeats the
     * ENGLISH text here, as it does for most constants. The two English entries only differ where
     * spelling or phrasing is adjusted, for example in CLAIM_AUTHORIZATION, AD_WHAT_WE_DO and
     * NOT_AVAILABLE_SPECIALITY, so a diff between them is a quick way to find every UK-specific
     * wording.
     */
    SPECIALTY_ONLINE_DOCTOR(XVL.ENGLISH.is("Specialty of the online doctor"),
            XVL.ENGLISH_UK.is("Specialty of the online doctor"),
            XVL.HEBREW.is("\u05de\u05d5\u05de\u05d7\u05d9\u05d5\u05ea \u05e8\u05e6\u05d5\u05d9\u05d4 \u05dc\u05e9\u05d9\u05d7\u05ea \u05d4\u05d5\u05d9\u05d3\u05d0\u05d5"),
            XVL.SPANISH.is("Especialidad del doctor en l\u00ednea"),
            XVL.GERMAN.is("Fachgebiet des Online-Arztes"),
            XVL.CHINESE.is("\u7ebf\u4e0a\u533b\u751f\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Specialisme van de online arts"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301 du me\u0301decin en ligne"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u0432\u0440\u0430\u0447\u0430"),
            XVL.JAPANESE.is("\u30aa\u30f3\u30e9\u30a4\u30f3\u533b\u5e2b\u306e\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazione del medico online")),
    /**
     * This apology has no {0}...{END} span, unlike NO_DOCTORS and NO_DOCTORS_BY_KEYWORD. Its
     * request to get in touch is plain text with no marked region. Whatever treatment those spans
     * receive cannot apply here unless tokens are added to all eleven entries at once. Token sets
     * must stay identical across languages, or one language would show raw braces.
     */
    NO_ONLINE_DOCTORS(XVL.ENGLISH.is("We are sorry, but no online doctors are available at the moment. Please contact us, and we will help you to find a doctor."),
            XVL.ENGLISH_UK.is("We are sorry, but no online doctors are available at the moment. Please contact us, and we will help you to find a doctor."),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05e6\u05d8\u05e2\u05e8\u05d9\u05dd, \u05db\u05e8\u05d2\u05e2 \u05d0\u05d9\u05df \u05e8\u05d5\u05e4\u05d0 \u05d5\u05d9\u05d3\u05d0\u05d5 \u05d6\u05de\u05d9\u05df. \u05e6\u05e8\u05d5 \u05e2\u05d9\u05de\u05e0\u05d5 \u05e7\u05e9\u05e8, \u05e0\u05e9\u05de\u05d7 \u05dc\u05e1\u05d9\u05d9\u05e2 \u05dc\u05de\u05e6\u05d5\u05d0 \u05e8\u05d5\u05e4\u05d0 \u05d0\u05d7\u05e8."),
            XVL.SPANISH.is("Lo sentimos, pero no hay doctores en li\u0301nea disponibles en estos momentos. Contacta con nosotros y te ayudaremos a encontrar un doctor."),
            XVL.GERMAN.is("Leider sind derzeit keine Online-A\u0308rzte verfu\u0308gbar. Bitte nehmen Sie Kontakt mit uns auf. Wir werden Ihnen bei der Suche nach einem Arzt helfen."),
            XVL.CHINESE.is("\u5f88\u62b1\u6b49\uff0c\u76ee\u524d\u6ca1\u6709\u7ebf\u4e0a\u533b\u751f\u80fd\u63d0\u4f9b\u670d\u52a1\u3002\u8bf7\u8054\u7cfb\u6211\u4eec\uff0c\u6211\u4eec\u5c06\u5e2e\u52a9\u60a8\u5bfb\u627e\u533b\u751f\u3002"),
            XVL.DUTCH.is("Het spijt ons, maar er zijn op dit moment geen online artsen beschikbaar. Neem contact met ons op en wij zullen u helpen een arts te vinden."),
            XVL.FRENCH.is("Aucun me\u0301decin en ligne n\u2019est disponible pour le moment. Nous vous prions de nous en excuser. Contactez-nous et nous vous aiderons a\u0300 trouver un me\u0301decin."),
            XVL.RUSSIAN.is("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0434\u0430\u043d\u043d\u044b\u0438\u0306 \u043c\u043e\u043c\u0435\u043d\u0442 \u043d\u0435\u0442 \u0432\u0440\u0430\u0447\u0435\u0438\u0306, \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0445 \u0434\u043b\u044f \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u0438. \u0421\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438, \u043c\u044b \u043f\u043e\u043c\u043e\u0436\u0435\u043c \u0432\u0430\u043c \u043d\u0430\u0438\u0306\u0442\u0438 \u0432\u0440\u0430\u0447\u0430."),
            XVL.JAPANESE.is("\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093\u304c\u3001\u73fe\u5728\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u30aa\u30f3\u30e9\u30a4\u30f3\u533b\u5e2b\u306f\u3044\u307e\u305b\u3093\u3002\u3054\u9023\u7d61\u3044\u305f\u3060\u3051\u308c\u3070\u3001\u5bfe\u5fdc\u53ef\u80fd\u306a\u533b\u5e2b\u3092\u304a\u63a2\u3057\u3044\u305f\u3057\u307e\u3059\u3002"),
            XVL.ITALIAN.is("Ci scusiamo, ma al momento non sono disponibili medici online. Contattaci e ti aiuteremo a trovare un medico.")),
    /**
     * Plain advisory text with no placeholders. The German entry writes its umlaut as the
     * precomposed U+00E4, while the German entries of TITLE_WITHOUT_LOCATION and
     * AVAILABLE_SPECIALTIES use a or u followed by the combining U+0308. That mixed spelling is
     * another reason to normalize before comparing or searching any of these strings in code.
     */
    WARNING(XVL.ENGLISH.is("For urgent cases, be advised to go to the closest hospital"),
            XVL.ENGLISH_UK.is("For urgent cases, be advised to go to the closest hospital"),
            XVL.HEBREW.is("\u05d1\u05de\u05e7\u05e8\u05d9\u05dd \u05d3\u05d7\u05d5\u05e4\u05d9\u05dd \u05de\u05d5\u05de\u05dc\u05e5 \u05dc\u05e4\u05e0\u05d5\u05ea \u05dc\u05d1\u05d9\u05ea \u05d4\u05d7\u05d5\u05dc\u05d9\u05dd \u05d4\u05e7\u05e8\u05d5\u05d1 "),
            XVL.SPANISH.is("Para casos urgentes, te aconsejamos ir al hospital m\u00e1s cercano"),
            XVL.GERMAN.is("Bei Notf\u00e4llen raten wir, das naheliegendste Krankenhaus aufzusuchen"),
            XVL.CHINESE.is("\u5982\u9047\u7d27\u6025\u60c5\u51b5\uff0c\u5efa\u8bae\u524d\u5f80\u8ddd\u79bb\u6700\u8fd1\u7684\u533b\u9662\u3002"),
            XVL.DUTCH.is("Voor dringende gevallen wordt u geadviseerd om naar het dichtstbijzijnde ziekenhuis te gaan"),
            XVL.FRENCH.is("Pour les cas urgents, il est conseille\u0301 de se rendre a\u0300 l'ho\u0302pital le plus proche"),
            XVL.RUSSIAN.is("\u0412 \u044d\u043a\u0441\u0442\u0440\u0435\u043d\u043d\u044b\u0445 \u0441\u043b\u0443\u0447\u0430\u044f\u0445 \u0440\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u0442\u0441\u044f \u043e\u0431\u0440\u0430\u0442\u0438\u0442\u044c\u0441\u044f \u0432 \u0431\u043b\u0438\u0436\u0430\u0438\u0306\u0448\u0443\u044e \u0431\u043e\u043b\u044c\u043d\u0438\u0446\u0443"),
            XVL.JAPANESE.is("\u7dca\u6025\u306e\u5834\u5408\u306f\u6700\u5bc4\u308a\u306e\u75c5\u9662\u3092\u53d7\u8a3a\u3059\u308b\u3053\u3068\u3092\u304a\u3059\u3059\u3081\u3057\u307e\u3059"),
            XVL.ITALIAN.is("Per i casi urgenti, ti consigliamo di recarti all'ospedale piu\u0300 vicino")),
    /**
     * The ENGLISH and ENGLISH_UK entries differ only in their opening words: We apologize against
     * We're sorry. Any later edit to the rest of the sentence has to be made in both. The English
     * texts end without a full stop, while the Spanish and German ones end with one, so trailing
     * punctuation is a per-language choice that code should not add or strip.
     */
    UNABLE_DETECT_LOCATION(XVL.ENGLISH.is("We apologize, but we are unable to detect your location. To continue, please contact our customer service to complete the booking process"),
            XVL.ENGLISH_UK.is("We're sorry, but we are unable to detect your location. To continue, please contact our customer service to complete the booking process"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05de\u05ea\u05e0\u05e6\u05dc\u05d9\u05dd, \u05d0\u05da \u05d0\u05d9\u05e0\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc\u05d9\u05dd \u05dc\u05d6\u05d4\u05d5\u05ea \u05d0\u05ea \u05de\u05d9\u05e7\u05d5\u05de\u05da. \u05db\u05d3\u05d9 \u05dc\u05d4\u05de\u05e9\u05d9\u05da, \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd \u05e9\u05d9\u05e8\u05d5\u05ea \u05d4\u05dc\u05e7\u05d5\u05d7\u05d5\u05ea \u05e9\u05dc\u05e0\u05d5 \u05db\u05d3\u05d9 \u05dc\u05d4\u05e9\u05dc\u05d9\u05dd \u05d0\u05ea \u05ea\u05d4\u05dc\u05d9\u05da \u05d4\u05d4\u05d6\u05de\u05e0\u05d4"),
            XVL.SPANISH.is("Lo sentimos, pero no detectamos tu ubicacio\u0301n. Para continuar, contacta con nuestro servicio de atencio\u0301n al cliente para completar el proceso de reserva."),
            XVL.GERMAN.is("Es tut uns leid, aber wir sind nicht in der Lage, Ihren Standort zu ermitteln. Um fortzufahren, kontaktieren Sie bitte unseren Kundenservice, um den Buchungsvorgang abzuschlie\u00dfen."),
            XVL.CHINESE.is("\u5f88\u62b1\u6b49\uff0c\u4f46\u6211\u4eec\u65e0\u6cd5\u68c0\u6d4b\u5230\u60a8\u7684\u4f4d\u7f6e\u3002\u5982\u9700\u7ee7\u7eed\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u5ba2\u6237\u670d\u52a1\u56e2\u961f\uff0c\u4ee5\u5b8c\u6210\u9884\u7ea6\u6d41\u7a0b\u3002"),
            XVL.DUTCH.is("Het spijt ons, maar we kunnen je locatie niet vinden. Neem contact op met onze klantenservice om het boekingsproces te voltooien"),
            XVL.FRENCH.is("Nous sommes de\u0301sole\u0301s, mais nous ne parvenons pas a\u0300 de\u0301tecter votre position. Pour continuer, veuillez contacter notre service a\u0300 la cliente\u0300le pour terminer le processus de re\u0301servation"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043d\u043e\u0441\u0438\u043c \u0438\u0437\u0432\u0438\u043d\u0435\u043d\u0438\u044f, \u043d\u043e \u043c\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u043c \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0438\u0442\u044c \u0432\u0430\u0448\u0435 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435. \u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0441\u043b\u0443\u0436\u0431\u0443 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u0438 \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u0431\u0440\u043e\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093\u304c\u3001\u305d\u3061\u3089\u306e\u73fe\u5728\u5730\u3092\u691c\u51fa\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u7d9a\u884c\u3059\u308b\u306b\u306f\u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30fc\u30d2\u3099\u30b9\u306b\u304a\u554f\u3044\u5408\u308f\u305b\u3044\u305f\u305f\u3099\u304d\u3001\u4e88\u7d04\u30d5\u309a\u30ed\u30bb\u30b9\u3092\u5b8c\u4e86\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Ci scusiamo, ma non siamo in grado di rilevare la tua posizione. Per proseguire, contatta il nostro servizio clienti per completare la procedura di prenotazione")),
    /**
     * One of three area messages, alongside NO_DOCTORS_DUE_TO_INSURER_RESTRICTIONS and NO_DOCTORS.
     * This one and the insurer one take no arguments. NO_DOCTORS instead carries a {0}...{END}
     * span, so the three cannot be swapped for each other without also changing how the text is
     * filled. The Japanese entries here and in the following keys contain the combining voiced
     * sound mark U+3099 after a kana instead of a precomposed kana.
     */
    NO_DOCTORS_VIDEO_VISIT_ONLY(XVL.ENGLISH.is("In this area, we can offer you only a video consultation."),
            XVL.ENGLISH_UK.is("In this area, we can offer you only a video consultation."),
            XVL.HEBREW.is("\u05d1\u05d0\u05d6\u05d5\u05e8 \u05d6\u05d4 \u05e0\u05d5\u05db\u05dc \u05dc\u05d4\u05e6\u05d9\u05e2 \u05dc\u05da \u05d1\u05d9\u05e7\u05d5\u05e8 \u05d5\u05d9\u05d3\u05d0\u05d5 \u05e2\u05dd \u05d0\u05d7\u05d3 \u05de\u05e8\u05d5\u05e4\u05d0\u05d9 \u05d4\u05d0\u05d5\u05e0\u05dc\u05d9\u05d9\u05df \u05e9\u05dc\u05e0\u05d5"),
            XVL.SPANISH.is("En este a\u0301mbito, solo podemos ofrecerte una video consulta."),
            XVL.GERMAN.is("In diesem Bereich ko\u0308nnen wir Ihnen lediglich eine Videoberatung anbieten."),
            XVL.CHINESE.is("\u5728\u6b64\u5730\u533a\uff0c\u6211\u4eec\u53ea\u80fd\u4e3a\u60a8\u63d0\u4f9b\u89c6\u9891\u54a8\u8be2\u3002"),
            XVL.DUTCH.is("In deze buurt kunnen wij u alleen een videobezoek aanbieden."),
            XVL.FRENCH.is("Dans cette zone, nous ne pouvons vous proposer qu'une consultation vide\u0301o."),
            XVL.RUSSIAN.is("\u041f\u043e \u044d\u0442\u043e\u043c\u0443 \u0432\u043e\u043f\u0440\u043e\u0441\u0443 \u043c\u044b \u043c\u043e\u0436\u0435\u043c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0438\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0432\u0438\u0434\u0435\u043e\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u044e."),
            XVL.JAPANESE.is("\u3053\u306e\u5730\u57df\u3066\u3099\u306f\u30d2\u3099\u30c6\u3099\u30aa\u8a3a\u5bdf\u306e\u307f\u3054\u5229\u7528\u3044\u305f\u3060\u3051\u307e\u3059\u3002"),
            XVL.ITALIAN.is("In quest'area possiamo offrirti solo una consultazione video.")),
    /**
     * Makes the same single offer as NO_DOCTORS_VIDEO_VISIT_ONLY, but gives coverage rather than
     * area as the reason. Despite the NO_DOCTORS prefix in its name, the text never says that no
     * doctors exist, so the key name is a poor guide to the wording. There is no placeholder for
     * an insurer name.
     */
    NO_DOCTORS_DUE_TO_INSURER_RESTRICTIONS(XVL.ENGLISH.is("Your coverage only includes a video consultation."),
            XVL.ENGLISH_UK.is("Your coverage only includes a video consultation."),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05db\u05d5\u05dc\u05dc \u05e4\u05d2\u05d9\u05e9\u05d5\u05ea \u05d5\u05d9\u05d3\u05d0\u05d5 \u05d1\u05dc\u05d1\u05d3."),
            XVL.SPANISH.is("Tu cobertura solo incluye una video consulta."),
            XVL.GERMAN.is("Ihr Versicherungsschutz umfasst nur eine Videokonsultation."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u4ec5\u6db5\u76d6\u4e00\u6b21\u89c6\u9891\u54a8\u8be2\u3002"),
            XVL.DUTCH.is("Uw dekking omvat alleen een videoconsult."),
            XVL.FRENCH.is("Votre garantie ne comprend qu\u2019une consultation vide\u0301o."),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0435 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u0442\u043e\u043b\u044c\u043a\u043e \u0432\u0438\u0434\u0435\u043e\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u044e."),
            XVL.JAPANESE.is("\u3053\u3061\u3089\u306e\u88dc\u511f\u306b\u542b\u307e\u308c\u308b\u306e\u306f\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u306e\u307f\u3066\u3099\u3059\u3002"),
            XVL.ITALIAN.is("La tua copertura include solo una consultazione video.")),
    /**
     * {0} opens and {END} closes a marked span around the customer-service phrase. Every language
     * keeps both tokens in that order, even where the phrase moves to the start (German) or the
     * middle (Chinese, Japanese, Hebrew). Code that fills this text must therefore handle the
     * non-numeric {END} as well as {0}. A plain java.text.MessageFormat.format call rejects a
     * brace group whose content is not a number, as with END, by throwing
     * IllegalArgumentException.
     */
    NO_DOCTORS(XVL.ENGLISH.is("In this area we will be happy to help you find a doctor through our {0}customer service.{END}"),
            XVL.ENGLISH_UK.is("In this area we will be happy to help you find a doctor through our {0}customer service.{END}"),
            XVL.HEBREW.is("\u05d1\u05d0\u05d6\u05d5\u05e8 \u05d6\u05d4 \u05e0\u05e9\u05de\u05d7 \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05da \u05dc\u05d0\u05ea\u05e8 \u05e8\u05d5\u05e4\u05d0 \u05d3\u05e8\u05da {0}\u05e9\u05d9\u05e8\u05d5\u05ea \u05d4\u05dc\u05e7\u05d5\u05d7\u05d5\u05ea{END} \u05e9\u05dc\u05e0\u05d5."),
            XVL.SPANISH.is("Para esta zona te ayudaremos a buscar un doctor a trav\u00e9s de nuestro servicio de {0}Atenci\u00f3n al cliente.{END}"),
            XVL.GERMAN.is("Unser {0}Kundenservice{END} hilft Ihnen gerne bei der Suche nach einem Arzt auf diesem Gebiet."),
            XVL.CHINESE.is("\u6211\u4eec\u5f88\u4e50\u610f\u901a\u8fc7\u6211\u4eec\u7684{0}\u5ba2\u6237\u670d\u52a1{END}\u5e2e\u52a9\u60a8\u5728\u8be5\u5730\u533a\u627e\u5230\u5408\u9002\u7684\u533b\u751f\u3002"),
            XVL.DUTCH.is("Op dit gebied helpen we u graag een arts te vinden via onze {0}klantenservice.{END}"),
            XVL.FRENCH.is("Nous serons heureux de vous aider a\u0300 trouver un m\u00e9decin dans cette zone avec notre {0}service client.{END}"),
            XVL.RUSSIAN.is("\u041c\u044b \u0431\u0443\u0434\u0435\u043c \u0440\u0430\u0434\u044b \u043f\u043e\u043c\u043e\u0447\u044c \u0432\u0430\u043c \u043d\u0430\u0438\u0306\u0442\u0438 \u0432\u0440\u0430\u0447\u0430 \u0432 \u044d\u0442\u043e\u0438\u0306 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0447\u0435\u0440\u0435\u0437 \u043d\u0430\u0448\u0443 {0}\u0441\u043b\u0443\u0436\u0431\u0443 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438 \u043a\u043b\u0438\u0435\u043d\u0442\u043e\u0432.{END}"),
            XVL.JAPANESE.is("\u3053\u306e\u5730\u533a\u306e\u533b\u5e2b\u3092\u304a\u63a2\u3057\u306e\u5834\u5408\u306f{0}\u30ab\u30b9\u30bf\u30de\u30fc\u30b5\u30fc\u30d2\u3099\u30b9{END}\u306b\u76f4\u63a5\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("In questa area saremo lieti di aiutarti a trovare un medico tramite il nostro {0}servizio clienti.{END}")),
    /**
     * Several entries are split into pieces joined with +, which Java concatenates at compile time
     * into one constant string, so the \n at the end of each piece is a real line break. English,
     * Dutch, French and Italian follow each \n with a space, Japanese does so once, and Hebrew,
     * Chinese, Russian and Spanish never do. Spanish and Russian end right at {END}, so the marked
     * span is the last thing shown there, while other languages continue after it.
     */
    NO_DOCTORS_BY_KEYWORD(XVL.ENGLISH.is("There are no doctors that match your search.\n You can try another specialty or\n {0}contact us{END} for assistance."),
            XVL.ENGLISH_UK.is("There are no doctors that match your search.\n You can try another specialty or\n {0}contact us{END} for assistance."),
            XVL.HEBREW.is("\u05dc\u05d0 \u05de\u05e6\u05d0\u05e0\u05d5 \u05e8\u05d5\u05e4\u05d0\u05d9\u05dd \u05d4\u05e2\u05d5\u05e0\u05d9\u05dd \u05dc\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea \u05d4\u05d7\u05d9\u05e4\u05d5\u05e9 \u05e9\u05d4\u05d6\u05e0\u05ea.\n\u05d0\u05e4\u05e9\u05e8 \u05dc\u05d7\u05e4\u05e9 \u05d4\u05ea\u05de\u05d7\u05d5\u05ea \u05d0\u05d7\u05e8\u05ea \u05d0\u05d5 {0}\u05dc\u05d9\u05e6\u05d5\u05e8 \u05e2\u05de\u05e0\u05d5 \u05e7\u05e9\u05e8 {END}\u05d5\u05e0\u05e1\u05d9\u05d9\u05e2 \u05d1\u05d0\u05d9\u05ea\u05d5\u05e8 \u05e8\u05d5\u05e4\u05d0"),
            XVL.SPANISH.is("No hay doctores que coincidan con tu b\u00fasqueda.\n" +
                    "Puedes intentarlo con otra especialidad o\n" +
                    "{0}ponte en contacto con nosotros{END}"),
            XVL.GERMAN.is("Es gibt keine \u00c4rzte, die Ihren Suchkriterien entsprechen. Sie k\u00f6nnen es mit einem anderen Fachgebiet probieren oder {0}Kontakt zu uns aufnehmen{END}, um Unterst\u00fctzung zu erhalten."),
            XVL.CHINESE.is("\u6ca1\u6709\u7b26\u5408\u60a8\u641c\u7d22\u6761\u4ef6\u7684\u533b\u751f\u3002\n\u60a8\u53ef\u4ee5\u5c1d\u8bd5\u5176\u4ed6\u4e13\u79d1\u6216\n{0}\u8054\u7cfb\u6211\u4eec{END}\u5bfb\u6c42\u5e2e\u52a9\u3002"),
            XVL.DUTCH.is("Er zijn geen artsen die met uw zoekopdracht overeenkomen.\n" +
                    " U kunt een ander specialisme proberen of\n" +
                    " voor hulp {0}contact met ons opnemen{END}."),
            XVL.FRENCH.is("Aucun m\u00e9decin disponible pour votre recherche.\n" +
                    " Vous pouvez essayer une autre spe\u0301cialite\u0301 ou\n" +
                    " {0}contactez-nous{END} pour obtenir de l'aide."),
            XVL.RUSSIAN.is("\u041d\u0435\u0442 \u0432\u0440\u0430\u0447\u0435\u0438\u0306 \u043f\u043e \u0432\u0430\u0448\u0435\u043c\u0443 \u0437\u0430\u043f\u0440\u043e\u0441\u0443.\n\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u0440\u0443\u0433\u043e\u0433\u043e \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u0430 \u0438\u043b\u0438 {0}\u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u043d\u0430\u043c\u0438{END}"),
            XVL.JAPANESE.is("\u691c\u7d22\u6761\u4ef6\u306b\u4e00\u81f4\u3059\u308b\u533b\u5e2b\u304b\u3099\u3044\u307e\u305b\u3093\u3002\n" +
                    " \u4ed6\u306e\u5c02\u9580\u5206\u91ce\u3092\u691c\u7d22\u3059\u308b\u304b\u3001\n" +
                    "\u30b5\u30db\u309a\u30fc\u30c8\u307e\u3066\u3099{0}\u304a\u554f\u3044\u5408\u308f\u305b{END}\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Non ci sono medici che corrispondono alla tua ricerca.\n" +
                    " Puoi provare un'altra specializzazione o\n" +
                    " {0}contattarci{END} per assistenza.")),
    /**
     * A short label with no placeholders. TO_BOOK_A_VIDEO_VISIT words the same action at its start
     * but goes on to ask for location access, so a wording change here does not carry over to that
     * text. The French entry writes both accented letters with the combining U+0301, so a search
     * of the source for the precomposed letter misses this label.
     */
    BOOK_VIDEO_VISIT_BUTTON(XVL.ENGLISH.is("Book a video visit"),
            XVL.ENGLISH_UK.is("Book a video visit"),
            XVL.HEBREW.is("\u05d4\u05d6\u05de\u05e0\u05ea \u05ea\u05d5\u05e8 \u05d1\u05d5\u05d9\u05d3\u05d0\u05d5"),
            XVL.SPANISH.is("Agendar video consulta"),
            XVL.GERMAN.is("Eine Videoberatung vereinbaren"),
            XVL.CHINESE.is("\u9884\u7ea6\u89c6\u9891\u5c31\u8bca"),
            XVL.DUTCH.is("Afspraak voor videobezoek"),
            XVL.FRENCH.is("Re\u0301server une visite vide\u0301o"),
            XVL.RUSSIAN.is("\u0417\u0430\u043f\u0438\u0441\u044c \u043d\u0430 \u0432\u0438\u0434\u0435\u043e-\u043f\u0440\u0438\u0435\u043c"),
            XVL.JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u306e\u4e88\u7d04"),
            XVL.ITALIAN.is("Prenota una visita tramite videochiamata")),
    /**
     * The customer-service phrase in NO_DOCTORS sits between {0} and {END}, but this label carries
     * no tokens at all, so it can be shown without any substitution step. The Hebrew entry is
     * worded around customer service rather than a literal translation of the English, so keeping
     * meanings aligned means checking each language, not just the English text.
     */
    CONTACT_US_NO_DOCTORS(XVL.ENGLISH.is("Contact Us"),
            XVL.ENGLISH_UK.is("Contact Us"),
            XVL.HEBREW.is("\u05e4\u05e0\u05d9\u05d4 \u05dc\u05e9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea"),
            XVL.SPANISH.is("Cont\u00e1ctanos"),
            XVL.GERMAN.is("Kontaktieren Sie uns"),
            XVL.CHINESE.is("\u8054\u7cfb\u6211\u4eec"),
            XVL.DUTCH.is("Contact opnemen"),
            XVL.FRENCH.is("Nous contacter"),
            XVL.RUSSIAN.is("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043d\u0430\u043c\u0438"),
            XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b"),
            XVL.ITALIAN.is("Contattaci")),
    /**
     * A single verb per language with no placeholder. The Chinese and Japanese entries are two
     * characters each and the Hebrew one is a single word, so label width varies widely by
     * language, and layout that fits the English word may not fit the longest translation.
     */
    ACCEPT(XVL.ENGLISH.is("Accept"),
            XVL.ENGLISH_UK.is("Accept"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e9\u05d5\u05e8"),
            XVL.SPANISH.is("Aceptar"),
            XVL.GERMAN.is("Akzeptieren"),
            XVL.CHINESE.is("\u63a5\u53d7"),
            XVL.DUTCH.is("Accepteren"),
            XVL.FRENCH.is("Accepter"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043d\u044f\u0442\u044c"),
            XVL.JAPANESE.is("\u627f\u8a8d"),
            XVL.ITALIAN.is("Accetta")),
    /**
     * This is a heading with no placeholder. PERMISSION_REQUEST_1 and PERMISSION_REQUEST_2 hold
     * the detailed reasons. The numeric suffixes only tell those two keys apart: the first
     * explains location access and the second explains notifications. Nothing in this enum ties
     * the heading to either detail, so which ones appear together is decided wherever the keys are
     * used.
     */
    PERMISSION_REQUEST(XVL.ENGLISH.is("We need some permission"),
            XVL.ENGLISH_UK.is("We need some permission"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d5 \u05d6\u05e7\u05d5\u05e7\u05d9\u05dd \u05dc\u05db\u05de\u05d4 \u05d4\u05e8\u05e9\u05d0\u05d5\u05ea"),
            XVL.SPANISH.is("Necesitamos tu permiso"),
            XVL.GERMAN.is("Wir beno\u0308tigen eine Berechtigung"),
            XVL.CHINESE.is("\u6211\u4eec\u9700\u8981\u4e00\u4e9b\u6743\u9650"),
            XVL.DUTCH.is("We hebben uw toestemming nodig"),
            XVL.FRENCH.is("Nous avons besoin d\u2019autorisations"),
            XVL.RUSSIAN.is("\u041d\u0430\u043c \u043d\u0443\u0436\u043d\u043e \u0432\u0430\u0448\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u30a2\u30af\u30bb\u30b9\u3092\u8a31\u53ef\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Abbiamo bisogno di un'autorizzazione")),
    /**
     * The ENGLISH entry writes device's with the typographic apostrophe U+2019, while ENGLISH_UK
     * drops the possessive and says device location. This is one of the few keys whose two English
     * entries differ. A search for a straight apostrophe will not find the ENGLISH text, and
     * copying one English entry over the other would erase the difference.
     */
    PERMISSION_REQUEST_1(XVL.ENGLISH.is("To find a nearby doctor, please allow us to access your device\u2019s location."),
            XVL.ENGLISH_UK.is("To find a nearby doctor, please allow us to access your device location."),
            XVL.HEBREW.is("\u05db\u05d3\u05d9 \u05e9\u05e0\u05d5\u05db\u05dc \u05dc\u05e2\u05d6\u05d5\u05e8 \u05dc\u05da \u05dc\u05de\u05e6\u05d5\u05d0 \u05e8\u05d5\u05e4\u05d0 \u05e7\u05e8\u05d5\u05d1, \u05e2\u05dc\u05d9\u05da \u05dc\u05d4\u05e4\u05e2\u05d9\u05dc \u05d0\u05ea \u05e9\u05d9\u05e8\u05d5\u05ea\u05d9 \u05d4\u05de\u05d9\u05e7\u05d5\u05dd \u05d1\u05de\u05db\u05e9\u05d9\u05e8 \u05e9\u05dc\u05da."),
            XVL.SPANISH.is("Para encontrar un doctor cerca de ti, permi\u0301tenos acceder a la ubicacio\u0301n de tu dispositivo."),
            XVL.GERMAN.is("Um einen Arzt in Ihrer Na\u0308he zu finden, erlauben Sie uns bitte, auf den Standort Ihres Gera\u0308ts zuzugreifen."),
            XVL.CHINESE.is("\u8981\u5bfb\u627e\u9644\u8fd1\u7684\u533b\u751f\uff0c\u8bf7\u5141\u8bb8\u6211\u4eec\u8bbf\u95ee\u60a8\u8bbe\u5907\u7684\u4f4d\u7f6e\u3002"),
            XVL.DUTCH.is("Om een arts in de buurt te vinden, geef ons dan toegang tot de locatie van uw apparaat."),
            XVL.FRENCH.is("Pour trouver un me\u0301decin a\u0300 proximite\u0301, veuillez nous autoriser a\u0300 acce\u0301der a\u0300 la position de votre appareil."),
            XVL.RUSSIAN.is("\u0427\u0442\u043e\u0431\u044b \u043d\u0430\u0438\u0306\u0442\u0438 \u0431\u043b\u0438\u0436\u0430\u0438\u0306\u0448\u0435\u0433\u043e \u0432\u0440\u0430\u0447\u0430, \u043f\u0440\u0435\u0434\u043e\u0441\u0442\u0430\u0432\u044c\u0442\u0435 \u043d\u0430\u043c \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044e \u0432\u0430\u0448\u0435\u0433\u043e \u0443\u0441\u0442\u0440\u043e\u0438\u0306\u0441\u0442\u0432\u0430."),
            XVL.JAPANESE.is("\u304a\u8fd1\u304f\u306e\u533b\u5e2b\u3092\u304a\u63a2\u3057\u3059\u308b\u306b\u306f\u3001\u30c6\u3099\u30cf\u3099\u30a4\u30b9\u3066\u3099\u4f4d\u7f6e\u60c5\u5831\u3078\u306e\u30a2\u30af\u30bb\u30b9\u3092\u8a31\u53ef\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Per trovare un medico nelle vicinanze, consentici di accedere alla posizione del tuo dispositivo.")),
    /**
     * This text explains notification access, unlike PERMISSION_REQUEST_1, which explains
     * location. The French entry writes informé(e) with the accent as a combining U+0301 and an
     * inline gender ending. The typographic apostrophe U+2019 used here means that searching with
     * a straight quote will not find it.
     */
    PERMISSION_REQUEST_2(XVL.ENGLISH.is("To stay updated on appointment progress, please grant notification permission."),
            XVL.ENGLISH_UK.is("To stay updated on appointment progress, please grant notification permission."),
            XVL.HEBREW.is("\u05db\u05d3\u05d9 \u05e9\u05e0\u05d5\u05db\u05dc \u05dc\u05e9\u05dc\u05d5\u05d7 \u05dc\u05da \u05e2\u05d3\u05db\u05d5\u05e0\u05d9\u05dd \u05e2\u05dc \u05d4\u05e4\u05d2\u05d9\u05e9\u05d4 \u05e2\u05dd \u05d4\u05e8\u05d5\u05e4\u05d0, \u05e0\u05d1\u05e7\u05e9 \u05d0\u05ea \u05d4\u05d0\u05d9\u05e9\u05d5\u05e8 \u05e9\u05dc\u05da \u05dc\u05e9\u05dc\u05d9\u05d7\u05ea \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea."),
            XVL.SPANISH.is("Para estar al di\u0301a sobre el progreso de la cita, concede permisos de notificacio\u0301n."),
            XVL.GERMAN.is("Um u\u0308ber den Fortgang des Termins auf dem Laufenden zu bleiben, erteilen Sie bitte die Berechtigung zur Benachrichtigung."),
            XVL.CHINESE.is("\u8981\u968f\u65f6\u4e86\u89e3\u9884\u7ea6\u8fdb\u5ea6\uff0c\u8bf7\u6388\u4e88\u901a\u77e5\u6743\u9650\u3002"),
            XVL.DUTCH.is("Om op de hoogte te blijven van de voortgang van de afspraak moet u meldingen toestaan."),
            XVL.FRENCH.is("Pour rester informe\u0301(e) de l\u2019avancement de votre rendez-vous, veuillez autoriser les notifications."),
            XVL.RUSSIAN.is("\u0414\u0430\u0438\u0306\u0442\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f, \u0447\u0442\u043e\u0431\u044b \u0431\u044b\u0442\u044c \u0432 \u043a\u0443\u0440\u0441\u0435 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0430 \u0437\u0430\u043f\u0438\u0441\u0438 \u043d\u0430 \u043f\u0440\u0438\u0435\u043c."),
            XVL.JAPANESE.is("\u3053\u3099\u4e88\u7d04\u624b\u7d9a\u304d\u306e\u518d\u8a3a\u60c5\u5831\u3092\u304a\u77e5\u3089\u305b\u3066\u3099\u304d\u308b\u3088\u3046\u3001\u901a\u77e5\u3092\u8a31\u53ef\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("Per rimanere aggiornato sullo stato di avanzamento dell'appuntamento, autorizza la notifica.")),
    /**
     * Uses only {2}, while APP_VERSION_NUMBER uses {0}, {1} and {2}. With positional substitution,
     * one three-value argument list can fill both keys, and this text simply skips the first two
     * values. Every language keeps the index at 2, so changing it in one entry alone would make
     * that language show a different value from the rest.
     */
    WEB_VERSION_NUMBER(XVL.ENGLISH.is("Version date: {2}"),
            XVL.ENGLISH_UK.is("Version date: {2}"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d2\u05d9\u05e8\u05e1\u05d4: {2}"),
            XVL.SPANISH.is("Fecha de versi\u00f3n: {2}"),
            XVL.GERMAN.is("Versionsdatum: {2}"),
            XVL.CHINESE.is("\u7248\u672c\u65e5\u671f\uff1a{2}"),
            XVL.DUTCH.is("Versiedatum: {2}"),
            XVL.FRENCH.is("Date de version : {2}"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u0432\u0435\u0440\u0441\u0438\u0438: {2}"),
            XVL.JAPANESE.is("\u30cf\u3099\u30fc\u30b7\u3099\u30e7\u30f3\u516c\u958b\u65e5: {2}"),
            XVL.ITALIAN.is("Data della versione: {2}")),
    /**
     * A worked example with positional substitution: arguments 3, 14 and build-A give App version:
     * 3.14 @ build-A in English. The dot between {0} and {1} and the @ before {2} are literal
     * characters, repeated unchanged in all eleven entries, so the version part looks the same
     * whatever the language. Only the label before the colon is translated, and French puts a
     * space before the colon.
     */
    APP_VERSION_NUMBER(XVL.ENGLISH.is("App version: {0}.{1} @ {2}"),
            XVL.ENGLISH_UK.is("App version: {0}.{1} @ {2}"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05d2\u05e8\u05e1\u05d4: {0}.{1} @ {2}"),
            XVL.SPANISH.is("Versi\u00f3n de la App: {0}.{1} @ {2}"),
            XVL.GERMAN.is("App-Version: {0}.{1} @ {2}"),
            XVL.CHINESE.is("\u5e94\u7528\u7248\u672c\uff1a{0}.{1} @ {2}"),
            XVL.DUTCH.is("App-versie: {0}.{1} @ {2}"),
            XVL.FRENCH.is("Version de l'application : {0}.{1} @ {2}"),
            XVL.RUSSIAN.is("\u0412\u0435\u0440\u0441\u0438\u044f \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f: {0}.{1} @ {2}"),
            XVL.JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u30cf\u3099\u30fc\u30b7\u3099\u30e7\u30f3: {0}.{1} @ {2}"),
            XVL.ITALIAN.is("Versione dell'app: {0}.{1} @ {2}")),
    /**
     * There is no placeholder for the operator's name, so that name must be shown beside this text
     * rather than inside it. A language whose word order needs the name first could only be served
     * by adding a {0} token to all eleven entries and filling it at every use, since a token
     * present in one language must be present in all.
     */
    OPERATED_BY(XVL.ENGLISH.is("Operated by"),
            XVL.ENGLISH_UK.is("Operated by"),
            XVL.HEBREW.is("Operated by"),
            XVL.SPANISH.is("Operado por"),
            XVL.GERMAN.is("Betrieben von"),
            XVL.CHINESE.is("\u8fd0\u8425\u65b9\uff1a"),
            XVL.DUTCH.is("Beheerd door"),
            XVL.FRENCH.is("Exploite\u0301 par"),
            XVL.RUSSIAN.is("\u041d\u0430 \u0431\u0430\u0437\u0435"),
            XVL.JAPANESE.is("\u904b\u7528\u4f1a\u793e"),
            XVL.ITALIAN.is("Gestito da")),
    /**
     * The first of four admin menu labels, followed by ADMIN_ADD_PROFILE, ADMIN_VEW_AGGREGATORS
     * and ADMIN_VEW_PROFILES. The German and Chinese entries render aggregator with words
     * describing a group of doctors or a joint clinic rather than a loanword, so meaning has been
     * adapted per language and should be checked when the feature changes.
     */
    ADMIN_ADD_AGGREGATOR(XVL.ENGLISH.is("Add Aggregator"),
            XVL.ENGLISH_UK.is("Add Aggregator"),
            XVL.HEBREW.is("Add Aggregator"),
            XVL.SPANISH.is("A\u00f1adir agrupador"),
            XVL.GERMAN.is("\u00c4rztegruppe hinzuf\u00fcgen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u8054\u5408\u8bca\u6240"),
            XVL.DUTCH.is("Aggregator toevoegen"),
            XVL.FRENCH.is("Ajouter un agre\u0301gateur"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u0430"),
            XVL.JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi aggregatore")),
    /**
     * Part of the same admin group as ADMIN_ADD_AGGREGATOR. Each add label has a matching view
     * label whose name is spelled VEW. Renaming one of a pair does not rename the other, so keep
     * them aligned by hand if the admin terms change.
     */
    ADMIN_ADD_PROFILE(XVL.ENGLISH.is("Add Profile"),
            XVL.ENGLISH_UK.is("Add Profile"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc"),
            XVL.SPANISH.is("A\u00f1adir perfil"),
            XVL.GERMAN.is("Profil hinzuf\u00fcgen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u6863\u6848"),
            XVL.DUTCH.is("Profiel toevoegen"),
            XVL.FRENCH.is("Ajouter un profil"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c"),
            XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi profilo")),
    /**
     * The constant name is spelled ADMIN_VEW_AGGREGATORS. Code must use that exact spelling, and
     * valueOf(String) would only accept ADMIN_VEW_AGGREGATORS. Renaming it breaks any stored or
     * external reference that uses the current name. The Spanish entry uses the singular form of
     * the noun while the English one is plural.
     */
    ADMIN_VEW_AGGREGATORS(XVL.ENGLISH.is("View Aggregators"),
            XVL.ENGLISH_UK.is("View Aggregators"),
            XVL.HEBREW.is("\u05e8\u05e9\u05d9\u05de\u05ea \u05d0\u05d2\u05e8\u05d2\u05d8\u05d5\u05e8\u05d9\u05dd"),
            XVL.SPANISH.is("Ver agrupador"),
            XVL.GERMAN.is("\u00c4rztegruppe anzeigen"),
            XVL.CHINESE.is("\u67e5\u770b\u8054\u5408\u8bca\u6240"),
            XVL.DUTCH.is("Aggregators bekijken"),
            XVL.FRENCH.is("Afficher les agre\u0301gateurs"),
            XVL.RUSSIAN.is("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u043e\u0432"),
            XVL.JAPANESE.is("\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u306e\u8868\u793a"),
            XVL.ITALIAN.is("Visualizza aggregatori")),
    /**
     * Shares the VEW spelling with ADMIN_VEW_AGGREGATORS, so a search for VIEW will not find
     * either key. The Hebrew entry here is a translated phrase, so the admin group mixes
     * translated and untranslated Hebrew across its four labels, and a change to one label's
     * wording needs checking against the others.
     */
    ADMIN_VEW_PROFILES(XVL.ENGLISH.is("View Profiles"),
            XVL.ENGLISH_UK.is("View Profiles"),
            XVL.HEBREW.is("\u05e8\u05e9\u05d9\u05de\u05ea \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc\u05d9\u05dd"),
            XVL.SPANISH.is("Ver perfiles"),
            XVL.GERMAN.is("Profile anzeigen"),
            XVL.CHINESE.is("\u67e5\u770b\u6863\u6848"),
            XVL.DUTCH.is("Profielen bekijken"),
            XVL.FRENCH.is("Voir les profils"),
            XVL.RUSSIAN.is("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u0438"),
            XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Visualizza profili")),
    /**
     * A toggle label with no placeholder. It is listed with MENU and the ACCESSIBILITY_ keys, but
     * its name has no ACCESSIBILITY_ prefix, so a search by that prefix will not find it. The
     * French and Russian entries contain combining marks (U+0301 and U+0306), so character counts
     * for these labels exceed what is seen on screen.
     */
    HIGH_CONTRAST(XVL.ENGLISH.is("High contrast"),
            XVL.ENGLISH_UK.is("High contrast"),
            XVL.HEBREW.is("\u05e0\u05d9\u05d2\u05d5\u05d3\u05d9\u05d5\u05ea \u05d2\u05d1\u05d5\u05d4\u05d4"),
            XVL.SPANISH.is("Alto contraste"),
            XVL.GERMAN.is("Hoher Kontrast"),
            XVL.CHINESE.is("\u9ad8\u5bf9\u6bd4\u5ea6"),
            XVL.DUTCH.is("Hoog contrast"),
            XVL.FRENCH.is("Contraste e\u0301leve\u0301"),
            XVL.RUSSIAN.is("\u0412\u044b\u0441\u043e\u043a\u0438\u0438\u0306 \u043a\u043e\u043d\u0442\u0440\u0430\u0441\u0442"),
            XVL.JAPANESE.is("\u30cf\u30a4\u30b3\u30f3\u30c8\u30e9\u30b9\u30c8"),
            XVL.ITALIAN.is("Contrasto elevato")),
    /**
     * Several languages use the same word as English (Dutch, French and Italian), while Spanish
     * and German write it with the precomposed letters U+00FA and U+00FC. Identical entries are
     * still listed separately for every language, so each language resolves to its own idiom
     * rather than depending on any fallback.
     */
    MENU(XVL.ENGLISH.is("Menu"),
            XVL.ENGLISH_UK.is("Menu"),
            XVL.HEBREW.is("\u05ea\u05e4\u05e8\u05d9\u05d8"),
            XVL.SPANISH.is("Men\u00fa"),
            XVL.GERMAN.is("Men\u00fc"),
            XVL.CHINESE.is("\u83dc\u5355"),
            XVL.DUTCH.is("Menu"),
            XVL.FRENCH.is("Menu"),
            XVL.RUSSIAN.is("\u041c\u0435\u043d\u044e"),
            XVL.JAPANESE.is("\u30e1\u30cb\u30e5\u30fc"),
            XVL.ITALIAN.is("Menu")),
    /**
     * The ACCESSIBILITY_ prefix groups this with ACCESSIBILITY_REQUIRED and
     * ACCESSIBILITY_DECLARATION, but the three texts serve unrelated purposes: a close action, a
     * field marker and a document title. The prefix therefore does not imply a shared layout or
     * use. Translations vary between a literal close verb and wording about a notification.
     */
    ACCESSIBILITY_DISMISS_POPUP(XVL.ENGLISH.is("Dismiss popup"),
            XVL.ENGLISH_UK.is("Dismiss popup"),
            XVL.HEBREW.is("\u05e1\u05d2\u05d9\u05e8\u05ea \u05d7\u05dc\u05d5\u05df"),
            XVL.SPANISH.is("Cerrar ventana"),
            XVL.GERMAN.is("Pop-up schlie\u00dfen"),
            XVL.CHINESE.is("\u5173\u95ed\u5f39\u7a97"),
            XVL.DUTCH.is("Pop-up sluiten"),
            XVL.FRENCH.is("Ignorer la fene\u0302tre contextuelle"),
            XVL.RUSSIAN.is("\u0423\u0431\u0440\u0430\u0442\u044c \u0432\u0441\u043f\u043b\u044b\u0432\u0430\u044e\u0449\u0435\u0435 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u30db\u309a\u30c3\u30d5\u309a\u30a2\u30c3\u30d5\u309a\u3092\u975e\u8868\u793a"),
            XVL.ITALIAN.is("Chiudi popup")),
    /**
     * A one-word field marker with no placeholder, so the field's name has to be presented beside
     * it rather than inserted into it. The Hebrew entry is two words, and the Chinese entry names
     * the idea as a required item rather than an adjective, so the marker's grammar differs
     * between languages.
     */
    ACCESSIBILITY_REQUIRED(XVL.ENGLISH.is("Required"),
            XVL.ENGLISH_UK.is("Required"),
            XVL.HEBREW.is("\u05e9\u05d3\u05d4 \u05d7\u05d5\u05d1\u05d4"),
            XVL.SPANISH.is("Requerido"),
            XVL.GERMAN.is("Erforderlich"),
            XVL.CHINESE.is("\u5fc5\u586b\u9879"),
            XVL.DUTCH.is("Verplicht"),
            XVL.FRENCH.is("Requis"),
            XVL.RUSSIAN.is("\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f"),
            XVL.JAPANESE.is("\u5fc5\u9808"),
            XVL.ITALIAN.is("Necessario")),
    /**
     * A document title with no placeholder. The German entry uses the precomposed U+00E4, while
     * the French and Italian entries use combining accents; mixed spellings like these are common
     * throughout this file. The Italian text ends in a combining grave accent U+0300, so
     * String.endsWith checks for the precomposed letter fail on it.
     */
    ACCESSIBILITY_DECLARATION(XVL.ENGLISH.is("Accessibility declaration"),
            XVL.ENGLISH_UK.is("Accessibility declaration"),
            XVL.HEBREW.is("\u05d4\u05e6\u05d4\u05e8\u05ea \u05e0\u05d2\u05d9\u05e9\u05d5\u05ea"),
            XVL.SPANISH.is("Declaraci\u00f3n de accesibilidad"),
            XVL.GERMAN.is("Erkl\u00e4rung zur Barrierefreiheit"),
            XVL.CHINESE.is("\u65e0\u969c\u788d\u58f0\u660e"),
            XVL.DUTCH.is("Toegankelijkheidsverklaring"),
            XVL.FRENCH.is("De\u0301claration d'accessibilite\u0301"),
            XVL.RUSSIAN.is("\u0414\u0435\u043a\u043b\u0430\u0440\u0430\u0446\u0438\u044f \u043e \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u30a2\u30af\u30bb\u30b7\u30d2\u3099\u30ea\u30c6\u30a3\u60c5\u5831"),
            XVL.ITALIAN.is("Dichiarazione di accessibilita\u0300")),
    /**
     * A short legal label. TERMS_AND_POLICIES is a separate key with a combined title, so changing
     * one does not affect the other. The French entry uses the typographic apostrophe U+2019, and
     * a search with a straight quote will miss it.
     */
    TERMS(XVL.ENGLISH.is("Terms of Use"),
            XVL.ENGLISH_UK.is("Terms of Use"),
            XVL.HEBREW.is("\u05ea\u05e0\u05d0\u05d9 \u05e9\u05d9\u05de\u05d5\u05e9"),
            XVL.SPANISH.is("T\u00e9rminos de uso"),
            XVL.GERMAN.is("Nutzungsbedingungen"),
            XVL.CHINESE.is("\u4f7f\u7528\u6761\u6b3e"),
            XVL.DUTCH.is("Gebruiksvoorwaarden"),
            XVL.FRENCH.is("Conditions d\u2019utilisation"),
            XVL.RUSSIAN.is("\u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u5229\u7528\u898f\u7d04"),
            XVL.ITALIAN.is("Termini di utilizzo")),
    /**
     * Despite its name, this text is the privacy policy title, not an insurance policy. Insurance
     * wording lives in SELECT_POLICY, TRAVEL_POLICY_TYPE, EXPIRED_POLICY and the other policy keys
     * that follow. Searching for POLICY alone therefore mixes the two meanings, and callers must
     * pick this key deliberately.
     */
    POLICY(XVL.ENGLISH.is("Privacy Policy"),
            XVL.ENGLISH_UK.is("Privacy Policy"),
            XVL.HEBREW.is("\u05de\u05d3\u05d9\u05e0\u05d9\u05d5\u05ea \u05e4\u05e8\u05d8\u05d9\u05d5\u05ea"),
            XVL.SPANISH.is("Pol\u00edtica de privacidad"),
            XVL.GERMAN.is("Datenschutzrichtlinien"),
            XVL.CHINESE.is("\u9690\u79c1\u653f\u7b56"),
            XVL.DUTCH.is("Privacybeleid"),
            XVL.FRENCH.is("Politique de confidentialite\u0301"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u043a\u043e\u043d\u0444\u0438\u0434\u0435\u043d\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u30d5\u309a\u30e9\u30a4\u30cf\u3099\u30b7\u30fc\u30db\u309a\u30ea\u30b7\u30fc"),
            XVL.ITALIAN.is("Informativa sulla privacy")),
    /**
     * A picker title with no placeholder. The Hebrew entry is phrased as a question about who the
     * appointment is for, rather than as the imperative the English uses. The German and Dutch
     * entries use the combining diaeresis U+0308, so matching them in code needs normalization as
     * described for LOCATION_TITLE.
     */
    SELECT_PATIENT(XVL.ENGLISH.is("Select patient"),
            XVL.ENGLISH_UK.is("Select patient"),
            XVL.HEBREW.is("\u05e2\u05d1\u05d5\u05e8 \u05de\u05d9 \u05d4\u05ea\u05d5\u05e8"),
            XVL.SPANISH.is("Seleccionar paciente"),
            XVL.GERMAN.is("Patient auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u60a3\u8005"),
            XVL.DUTCH.is("Patie\u0308nt selecteren"),
            XVL.FRENCH.is("Se\u0301lectionner le patient"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona paziente")),

    /**
     * Here policy means insurance policy, unlike POLICY above. The French entry spells out
     * insurance policy in full, so it is noticeably longer than the others, and layouts should
     * allow for the longest language rather than the English length.
     */
    SELECT_POLICY(XVL.ENGLISH.is("Select policy"),
            XVL.ENGLISH_UK.is("Select policy"),
            XVL.HEBREW.is("\u05d1\u05d7\u05d9\u05e8\u05ea \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4"),
            XVL.SPANISH.is("Seleccionar po\u0301liza"),
            XVL.GERMAN.is("Police auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u4fdd\u5355"),
            XVL.DUTCH.is("Selecteer polis"),
            XVL.FRENCH.is("Se\u0301lectionner la police d\u2019assurance"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u4fdd\u967a\u3092\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona polizza")),
    /**
     * A label for continuing without insurance, with no placeholder. Its idea reappears inside the
     * longer FUTURE_POLICY_CAN_BOOK_PRIVATELY and YOUR_COVERAGE_HAS_EXPIRED texts, but those
     * repeat their own wording rather than referring to this key, so changing this label leaves
     * them as they are.
     */
    GO_PRIVATE(XVL.ENGLISH.is("Go private"),
            XVL.ENGLISH_UK.is("Go private"),
            XVL.HEBREW.is("\u05d4\u05de\u05e9\u05da \u05db\u05e4\u05e8\u05d8\u05d9"),
            XVL.SPANISH.is("Pasar a paciente privado"),
            XVL.GERMAN.is("Privat gehen"),
            XVL.CHINESE.is("\u8f6c\u4e3a\u79c1\u4eba\u7528\u6237"),
            XVL.DUTCH.is("Ga naar prive\u0301"),
            XVL.FRENCH.is("Passer en mode prive\u0301"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u044c \u0447\u0430\u0441\u0442\u043d\u044b\u043c \u043a\u043b\u0438\u0435\u043d\u0442\u043e\u043c"),
            XVL.JAPANESE.is("\u500b\u4eba\u3066\u3099\u5229\u7528\u3059\u308b"),
            XVL.ITALIAN.is("Vai da privato")),

    /**
     * Starts in lower case in English, Spanish, Dutch, French and Italian, unlike most labels
     * here, so placing it at the start of a sentence would need capitalization by whoever shows
     * it. German capitalizes the noun as its grammar requires. There is no article, so any
     * surrounding sentence must supply one in each language.
     */
    TRAVEL_POLICY_TYPE(XVL.ENGLISH.is("travel policy"),
            XVL.ENGLISH_UK.is("travel policy"),
            XVL.HEBREW.is("\u05d1\u05d9\u05d8\u05d5\u05d7 \u05e0\u05e1\u05d9\u05e2\u05d5\u05ea"),
            XVL.SPANISH.is("p\u00f3liza de viaje"),
            XVL.GERMAN.is("Reisepolice"),
            XVL.CHINESE.is("\u65c5\u884c\u4fdd\u9669"),
            XVL.DUTCH.is("reisverzekeringspolis"),
            XVL.FRENCH.is("police de voyage"),
            XVL.RUSSIAN.is("\u0442\u0443\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0438\u0306 \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u65c5\u884c\u4fdd\u967a"),
            XVL.ITALIAN.is("polizza viaggio")),

    /**
     * Pairs with TRAVEL_POLICY_TYPE and follows the same lower-case convention, but here the
     * German entry also begins in lower case because it starts with an adjective. The Japanese
     * entry contrasts domestic with travel cover rather than translating local literally, so
     * meanings should be checked together when either type changes.
     */
    LOCAL_POLICY_TYPE(XVL.ENGLISH.is("local policy"),
            XVL.ENGLISH_UK.is("local policy"),
            XVL.HEBREW.is("\u05e4\u05d5\u05dc\u05d9\u05e1\u05ea \u05d1\u05e8\u05d9\u05d0\u05d5\u05ea"),
            XVL.SPANISH.is("p\u00f3liza local"),
            XVL.GERMAN.is("lokale Police"),
            XVL.CHINESE.is("\u672c\u5730\u4fdd\u9669"),
            XVL.DUTCH.is("lokale polis"),
            XVL.FRENCH.is("police locale"),
            XVL.RUSSIAN.is("\u043c\u0435\u0441\u0442\u043d\u044b\u0438\u0306 \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u56fd\u5185\u4fdd\u967a"),
            XVL.ITALIAN.is("polizza locale")),

    /**
     * Placeholder in the name means an input hint, not a substitution token; the text holds no
     * {n}. Most entries are questions, while Chinese uses a noun phrase. French keeps a space
     * before the question mark, and its u carries the combining grave U+0300.
     */
    SEARCH_PLACEHOLDER(XVL.ENGLISH.is("Where to search?"),
            XVL.ENGLISH_UK.is("Where to search?"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e4\u05d4 \u05dc\u05d7\u05e4\u05e9?"),
            XVL.SPANISH.is("\u00bfD\u00f3nde buscar?"),
            XVL.GERMAN.is("Wo soll gesucht werden?"),
            XVL.CHINESE.is("\u641c\u7d22\u4f4d\u7f6e"),
            XVL.DUTCH.is("Waar wilt u zoeken?"),
            XVL.FRENCH.is("Ou\u0300 chercher ?"),
            XVL.RUSSIAN.is("\u0413\u0434\u0435 \u0438\u0441\u043a\u0430\u0442\u044c?"),
            XVL.JAPANESE.is("\u3068\u3099\u3053\u3092\u691c\u7d22\u3057\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Dove cercare?")),

    /**
     * ENGLISH_UK drops the article (Add new coverage) while ENGLISH keeps it (Add a new coverage),
     * so the two English entries differ on purpose. Italian spells out insurance coverage and is
     * longer than the other entries.
     */
    ADD_A_NEW_COVERAGE(XVL.ENGLISH.is("Add a new coverage"),
            XVL.ENGLISH_UK.is("Add new coverage"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05db\u05d9\u05e1\u05d5\u05d9"),
            XVL.SPANISH.is("A\u00f1adir nueva cobertura"),
            XVL.GERMAN.is("Neue Versicherung hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u65b0\u4fdd\u9669"),
            XVL.DUTCH.is("Nieuwe dekking toevoegen"),
            XVL.FRENCH.is("Ajouter une nouvelle couverture"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u0443\u044e \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0443"),
            XVL.JAPANESE.is("\u65b0\u898f\u88dc\u511f\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi una nuova copertura assicurativa")),

    /**
     * This is a heading for the user's own coverage. YOUR_COVERAGE_HAS_EXPIRED and the related
     * keys start with the same words but are separate full sentences, so editing this heading does
     * not change them. French uses the plural garanties, so the grammatical number varies between
     * languages.
     */
    YOUR_COVERAGE(XVL.ENGLISH.is("Your coverage"),
            XVL.ENGLISH_UK.is("Your coverage"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9\u05d9\u05dd \u05e9\u05dc\u05d9"),
            XVL.SPANISH.is("Tu cobertura"),
            XVL.GERMAN.is("Ihr Versicherungsschutz"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669"),
            XVL.DUTCH.is("Uw dekking"),
            XVL.FRENCH.is("Vos garanties"),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0435 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0435 \u043f\u043e\u043a\u0440\u044b\u0442\u0438\u0435"),
            XVL.JAPANESE.is("\u3054\u5229\u7528\u8005\u306e\u88dc\u511f"),
            XVL.ITALIAN.is("La tua copertura")),

    /**
     * A status label that pairs with FUTURE_POLICY. Together they name the two out-of-range states
     * a policy can be in relative to a date. Neither holds a placeholder for the date itself;
     * POLICY_STARTS_ON and the FUTURE_POLICY_CAN_ keys carry the start date as {0} instead.
     */
    EXPIRED_POLICY(XVL.ENGLISH.is("Expired policy"),
            XVL.ENGLISH_UK.is("Expired policy"),
            XVL.HEBREW.is("\u05db\u05d9\u05e1\u05d5\u05d9 \u05dc\u05d0 \u05d1\u05ea\u05d5\u05e7\u05e3"),
            XVL.SPANISH.is("P\u00f3liza expirada"),
            XVL.GERMAN.is("Abgelaufene Police"),
            XVL.CHINESE.is("\u5df2\u8fc7\u671f\u7684\u4fdd\u5355"),
            XVL.DUTCH.is("Verlopen polis"),
            XVL.FRENCH.is("Police d'assurance expire\u0301e"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0441\u0440\u043e\u0447\u0435\u043d\u043d\u044b\u0438\u0306 \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u5931\u52b9\u3057\u305f\u4fdd\u967a"),
            XVL.ITALIAN.is("Polizza scaduta")),

    /**
     * The counterpart of EXPIRED_POLICY for a policy that has not started. The start date is not
     * part of this label, and POLICY_STARTS_ON holds it in {0}. German and Russian use combining
     * marks (U+0308 and U+0306), so their visible length is shorter than their char count.
     */
    FUTURE_POLICY(XVL.ENGLISH.is("Future policy"),
            XVL.ENGLISH_UK.is("Future policy"),
            XVL.HEBREW.is("\u05db\u05d9\u05e1\u05d5\u05d9 \u05e2\u05ea\u05d9\u05d3\u05d9"),
            XVL.SPANISH.is("P\u00f3liza futura"),
            XVL.GERMAN.is("Zuku\u0308nftige Police"),
            XVL.CHINESE.is("\u672a\u6765\u7684\u4fdd\u5355"),
            XVL.DUTCH.is("Toekomstige polis"),
            XVL.FRENCH.is("Future police d'assurance"),
            XVL.RUSSIAN.is("\u0411\u0443\u0434\u0443\u0449\u0438\u0438\u0306 \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u767a\u52b9\u524d\u306e\u4fdd\u967a"),
            XVL.ITALIAN.is("Polizza futura")),

    /**
     * {0} takes the start date in whatever form the caller supplies. This enum does no date
     * formatting, so the value must already suit the reader's language. The words before {0}
     * differ by language, and the Hebrew entry has no space before {0}, so the date must be
     * substituted into the token rather than appended with a separator.
     */
    POLICY_STARTS_ON(XVL.ENGLISH.is("Policy starts on {0}"),
            XVL.ENGLISH_UK.is("Policy starts on {0}"),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05de\u05ea\u05d7\u05d9\u05dc\u05d4 \u05d1{0}"),
            XVL.SPANISH.is("P\u00f3liza inicia en {0}"),
            XVL.GERMAN.is("Police beginnt am {0}"),
            XVL.CHINESE.is("\u4fdd\u5355\u751f\u6548\u65e5\u671f\uff1a{0}"),
            XVL.DUTCH.is("Polis gaat in op {0}"),
            XVL.FRENCH.is("La police d'assurance commence le {0}"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u0438\u0441 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0443\u0435\u0442 \u0441 {0}"),
            XVL.JAPANESE.is("\u4fdd\u967a\u59cb\u671f\u65e5 {0}"),
            XVL.ITALIAN.is("La polizza inizia il {0}")),

    /**
     * A field label with no placeholder. The Dutch entry uses the combining diaeresis U+0308 in
     * the word for patient, as SELECT_PATIENT and ADD_PATIENT do, which keeps those three
     * consistent with each other but not with precomposed spellings elsewhere.
     */
    PATIENT_NAME(XVL.ENGLISH.is("Patient name"),
            XVL.ENGLISH_UK.is("Patient name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d4\u05de\u05d8\u05d5\u05e4\u05dc"),
            XVL.SPANISH.is("Nombre del paciente"),
            XVL.GERMAN.is("Patientenname"),
            XVL.CHINESE.is("\u60a3\u8005\u59d3\u540d"),
            XVL.DUTCH.is("Naam van de patie\u0308nt"),
            XVL.FRENCH.is("Nom du patient"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e\u6c0f\u540d"),
            XVL.ITALIAN.is("Nome del paziente")),

    /**
     * Takes the same start date in {0} as the FUTURE_POLICY_CAN_ keys, but offers no next step,
     * which sets it apart from those three. The Japanese entry puts a space on each side of {0},
     * while Chinese has none, so spacing around the date comes from each translation and must not
     * be added by code.
     */
    BLOCKING_FUTURE_POLICY_FOR_WEB_VIEW(XVL.ENGLISH.is("Your policy coverage only comes into effect on {0}."),
            XVL.ENGLISH_UK.is("Your policy coverage only comes into effect on {0}."),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05d1\u05e8\u05e9\u05d5\u05ea\u05da \u05ea\u05d9\u05db\u05e0\u05e1 \u05dc\u05ea\u05d5\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da {0}."),
            XVL.SPANISH.is("La cobertura de tu po\u0301liza solo entra en vigor el {0}."),
            XVL.GERMAN.is("Ihre Versicherung tritt erst am {0} in Kraft."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728{0}\u624d\u751f\u6548\u3002"),
            XVL.DUTCH.is("Uw polisdekking wordt pas van kracht op {0}."),
            XVL.FRENCH.is("La garantie de votre police entre en vigueur le {0}."),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0443\u0435\u0442 \u0442\u043e\u043b\u044c\u043a\u043e \u0441 {0}."),
            XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306b\u3088\u308b\u88dc\u511f\u306f {0} \u4ee5\u964d\u306b\u6709\u52b9\u3068\u306a\u308a\u307e\u3059\u3002"),
            XVL.ITALIAN.is("La copertura della tua polizza enter\u00e0 in vigore solo il {0}.")),

    /**
     * Future-start texts form a small matrix keyed by their name suffix. CAN_BOOK_PRIVATELY offers
     * only private booking, CAN_ADD_POLICY_AND_BOOK_PRIVATELY offers both options, and
     * CAN_ADD_POLICY offers adding a policy or waiting. All three share the first sentence, with
     * {0} for the start date, followed by a \n in all eleven entries. A change to that shared
     * first sentence therefore needs editing in three constants times eleven languages.
     */
    FUTURE_POLICY_CAN_BOOK_PRIVATELY(XVL.ENGLISH.is("Your policy coverage only goes into effect on {0}.\nWould you like to book an appointment as a private user?"),
            XVL.ENGLISH_UK.is("Your policy coverage only goes into effect on {0}.\nWould you like to book an appointment as a private user?"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d9\u05db\u05e0\u05e1 \u05dc\u05ea\u05d5\u05e7\u05e3 \u05e8\u05e7 \u05d1 {0}.\n\u05d4\u05d0\u05dd \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 (\u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9)?"),
            XVL.SPANISH.is("La cobertura de tu p\u00f3liza solo inicia en vigencia el d\u00eda {0}.\n\u00bfQuisieras solicitar una consulta como usuario particular?"),
            XVL.GERMAN.is("Ihre Versicherungsdeckung ist erst wirksam ab {0}.\nMo\u0308chten Sie einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728{0}\u624d\u751f\u6548\u3002\n\u60a8\u60f3\u4ee5\u79c1\u4eba\u7528\u6237\u7684\u8eab\u4efd\u9884\u7ea6\u5417\uff1f"),
            XVL.DUTCH.is("Uw polisdekking gaat pas in op {0}.\nWilt u een afspraak maken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre police d'assurance ne prend effet que le {0}.\nSouhaitez-vous re\u0301server un rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u043e\u0432\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0441 {0}.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043a\u043b\u0438\u0435\u043d\u0442?"),
            XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306b\u3088\u308b\u88dc\u511f\u306f {0} \u4ee5\u964d\u306b\u6709\u52b9\u3068\u306a\u308a\u307e\u3059\u3002\n\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u4e88\u7d04\u3055\u308c\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("La copertura della tua polizza entrer\u00e0 in vigore solo il giorno {0}.\nDesideri prenotare un appuntamento come utente privato?")),

    /**
     * The both-options cell of the future-start matrix. The Hebrew entry states the two options
     * rather than asking a question, so the punctuation at its end differs from English. The \n
     * after the first sentence is present in every language here, so the two-line layout holds for
     * all of them.
     */
    FUTURE_POLICY_CAN_ADD_POLICY_AND_BOOK_PRIVATELY(XVL.ENGLISH.is("Your policy coverage only goes into effect on {0}.\nWould you like to add another policy or book an appointment as a private user instead?"),
            XVL.ENGLISH_UK.is("Your policy coverage only goes into effect on {0}.\nWould you like to add another policy or book an appointment as a private user instead?"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d9\u05db\u05e0\u05e1 \u05dc\u05ea\u05d5\u05e7\u05e3 \u05e8\u05e7 \u05d1 {0}.\n\u05e0\u05d9\u05ea\u05df \u05dc\u05e6\u05e8\u05e3 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e0\u05d5\u05e1\u05e4\u05ea \u05d0\u05d5 \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 (\u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9)."),
            XVL.SPANISH.is("La cobertura de tu p\u00f3liza solo inicia en vigencia el d\u00eda {0}.\n\u00bfQuisieras en vez agregar otra o solicitar una consulta como usuario particular?"),
            XVL.GERMAN.is("Ihre Versicherungsdeckung ist erst wirksam ab {0}.\nMo\u0308chten Sie eine weitere Versicherung hinzufu\u0308gen oder einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728{0}\u624d\u751f\u6548\u3002\n\u60a8\u60f3\u6dfb\u52a0\u5176\u4ed6\u4fdd\u5355\u8fd8\u662f\u6539\u4e3a\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u9884\u7ea6\uff1f"),
            XVL.DUTCH.is("Uw polisdekking gaat pas in op {0}.\nWilt u een andere polis toevoegen of in plaats daarvan een afspraak boeken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre police d'assurance ne prend effet que le {0}.\nSouhaitez-vous pluto\u0302t ajouter une autre police d'assurance ou re\u0301server un rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u043e\u0432\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0441 {0}.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0435\u0449\u0435 \u043e\u0434\u0438\u043d \u043f\u043e\u043b\u0438\u0441 \u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043a\u043b\u0438\u0435\u043d\u0442?"),
            XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306b\u3088\u308b\u88dc\u511f\u306f {0} \u4ee5\u964d\u306b\u6709\u52b9\u3068\u306a\u308a\u307e\u3059\u3002\n\u5225\u306e\u4fdd\u967a\u3092\u8ffd\u52a0\u3057\u307e\u3059\u304b\uff1f\u305d\u308c\u3068\u3082\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u4e88\u7d04\u3055\u308c\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("La copertura della tua polizza entrer\u00e0 in vigore solo il giorno {0}.\nDesideri aggiungere un'altra polizza o prenotare un appuntamento come utente privato?")),

    /**
     * The add-or-wait cell of the future-start matrix, with no private-booking option. The English
     * text joins policy and coverage with a slash, and the German, Chinese, Dutch, French and
     * Italian entries keep a slash too. Any change to that wording should be mirrored wherever the
     * slash appears.
     */
    FUTURE_POLICY_CAN_ADD_POLICY(XVL.ENGLISH.is("Your policy coverage only goes into effect on {0}.\nPlease wait for the policy to begin or add an active policy/coverage."),
            XVL.ENGLISH_UK.is("Your policy coverage only goes into effect on {0}.\nPlease wait for the policy to begin or add an active policy/coverage."),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d9\u05db\u05e0\u05e1 \u05dc\u05ea\u05d5\u05e7\u05e3 \u05e8\u05e7 \u05d1 {0}.\n\u05e0\u05d9\u05ea\u05df \u05dc\u05e6\u05e8\u05e3 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05ea\u05e7\u05e4\u05d4 \u05d0\u05d5, \u05dc\u05d7\u05d9\u05dc\u05d5\u05e4\u05d9\u05df, \u05dc\u05d4\u05de\u05ea\u05d9\u05df \u05dc\u05ea\u05d7\u05d9\u05dc\u05ea \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05d4\u05e7\u05d9\u05d9\u05de\u05ea."),
            XVL.SPANISH.is("La cobertura de tu p\u00f3liza solo inicia en vigencia el d\u00eda {0}.\nPor favor aguarda a que haya iniciado o agrega una que est\u00e9 activa."),
            XVL.GERMAN.is("Ihre Versicherungsdeckung ist erst wirksam ab {0}.\nBitte warten Sie solange oder fu\u0308gen Sie eine derzeit gu\u0308ltige Versicherung/Abdeckung hinzu."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728{0}\u624d\u751f\u6548\u3002\n\u8bf7\u7b49\u5f85\u4fdd\u5355\u751f\u6548\u6216\u6dfb\u52a0\u6709\u6548\u7684\u4fdd\u5355/\u4fdd\u9669\u3002"),
            XVL.DUTCH.is("Uw polisdekking gaat pas in op {0}.\nWacht tot de polis begint of voeg een actieve polis/dekking toe."),
            XVL.FRENCH.is("Votre police d'assurance ne prend effet que le {0}.\nVeuillez attendre que la police d'assurance prenne effet ou ajouter une police/couverture active."),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u043e\u0432\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0441 {0}.\n\u0414\u043e\u0436\u0434\u0438\u0442\u0435\u0441\u044c \u043d\u0430\u0447\u0430\u043b\u0430 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u043e\u043b\u0438\u0441\u0430 \u0438\u043b\u0438 \u0434\u043e\u0431\u0430\u0432\u044c\u0442\u0435 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0438\u0306 \u043f\u043e\u043b\u0438\u0441."),
            XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306b\u3088\u308b\u88dc\u511f\u306f {0} \u4ee5\u964d\u306b\u6709\u52b9\u3068\u306a\u308a\u307e\u3059\u3002\n\u767a\u52b9\u65e5\u307e\u3066\u3099\u304a\u5f85\u3061\u3044\u305f\u305f\u3099\u304f\u304b\u3001\u6709\u52b9\u306a\u4fdd\u967a\u307e\u305f\u306f\u88dc\u511f\u3092\u8ffd\u52a0\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La copertura della tua polizza entrer\u00e0 in vigore solo il giorno {0}.\nAttendi l'inizio della polizza o aggiungi una polizza/copertura attiva.")),

    /**
     * Expired texts form a second matrix alongside the future-start one. This one offers private
     * booking, _TO_PROCEED points to the insurer, _TRY_ANOTHER suggests another or new policy, and
     * _WOULD_YOU offers adding a policy or private booking. None of the expired texts takes a
     * date, so they need no arguments at all.
     */
    YOUR_COVERAGE_HAS_EXPIRED(XVL.ENGLISH.is("Your coverage has expired.\nWould you like to book an appointment as a private user?"),
            XVL.ENGLISH_UK.is("Your coverage has expired.\nWould you like to book an appointment as a private user?"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05db\u05d1\u05e8 \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3.\n\u05d4\u05d0\u05dd \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 (\u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9)?"),
            XVL.SPANISH.is("Tu cobertura ha expirado.\n\u00bfQuisieras solicitar una consulta como usuario particular?"),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist abgelaufen.\nMo\u0308chten Sie einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5df2\u8fc7\u671f\u3002\n\u60a8\u60f3\u4ee5\u79c1\u4eba\u7528\u6237\u7684\u8eab\u4efd\u9884\u7ea6\u5417\uff1f"),
            XVL.DUTCH.is("Uw dekking is verlopen.\nWilt u een afspraak maken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre couverture a expire\u0301.\nSouhaitez-vous re\u0301server un rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0432\u0430\u0448\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438 \u0438\u0441\u0442\u0435\u043a.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043a\u043b\u0438\u0435\u043d\u0442?"),
            XVL.JAPANESE.is("\u3053\u306e\u88dc\u511f\u306f\u5931\u52b9\u3057\u3066\u3044\u307e\u3059\u3002\n\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u4e88\u7d04\u3055\u308c\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("La tua copertura e\u0300 scaduta.\nDesideri prenotare un appuntamento come utente privato?")),

    /**
     * The insurer-contact cell of the expired matrix. Unlike the private-booking variants, it
     * contains no \n in any language, so it is a single paragraph throughout. Its wording closely
     * matches YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TO_PROCEED, but each key keeps its own full
     * sentence.
     */
    YOUR_COVERAGE_HAS_EXPIRED_TO_PROCEED(XVL.ENGLISH.is("Your coverage has expired. To proceed, please contact your insurer."),
            XVL.ENGLISH_UK.is("Your coverage has expired. To proceed, please contact your insurer."),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05db\u05d1\u05e8 \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3. \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd \u05d7\u05d1\u05e8\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7."),
            XVL.SPANISH.is("Tu cobertura ha vencido. Para continuar, contacta con tu aseguradora."),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist abgelaufen. Um fortzufahren, wenden Sie sich bitte an Ihren Versicherer."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5df2\u8fc7\u671f\u3002\u5982\u9700\u7ee7\u7eed\u4f7f\u7528\uff0c\u8bf7\u8054\u7cfb\u60a8\u7684\u4fdd\u9669\u516c\u53f8\u3002"),
            XVL.DUTCH.is("Uw dekking is verlopen. Neem contact op met uw verzekeraar om verder te gaan."),
            XVL.FRENCH.is("Votre garantie a expire\u0301. Pour continuer, veuillez contacter votre assureur."),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0432\u0430\u0448\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438 \u0438\u0441\u0442\u0435\u043a, \u0434\u043b\u044f \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u044f \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u0432\u0430\u0448\u0438\u043c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a\u043e\u043c."),
            XVL.JAPANESE.is("\u3053\u306e\u88dc\u511f\u306f\u5931\u52b9\u3057\u3066\u3044\u307e\u3059\u3002\u7d9a\u884c\u3059\u308b\u306b\u306f\u4fdd\u967a\u4f1a\u793e\u306b\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La tua copertura e\u0300 scaduta. Per procedere, contatta la tua compagnia assicurativa.")),

    /**
     * The English entry here has no \n, but the Hebrew one does, so line breaks are not uniform
     * across the languages of one key. Layout must not assume a fixed line count for a given key.
     * The Spanish and French entries use combining marks (U+0301 and U+0303) inside words.
     */
    YOUR_COVERAGE_HAS_EXPIRED_TRY_ANOTHER(XVL.ENGLISH.is("Your coverage has expired. Try another policy or add one."),
            XVL.ENGLISH_UK.is("Your coverage has expired. Try another policy or add one."),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05dc\u05da \u05db\u05d1\u05e8 \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3.\n\u05e0\u05d9\u05ea\u05df \u05dc\u05e6\u05e8\u05e3 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05ea\u05e7\u05e4\u05d4 \u05d0\u05d7\u05e8\u05ea."),
            XVL.SPANISH.is("Tu cobertura ha expirado. Prueba con otra po\u0301liza o an\u0303ade una."),
            XVL.GERMAN.is("Ihre Versicherung ist abgelaufen. Verwenden Sie eine andere oder fu\u0308gen Sie eine weitere hinzu."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5df2\u8fc7\u671f\u3002\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u4fdd\u5355\u6216\u6dfb\u52a0\u65b0\u4fdd\u5355\u3002"),
            XVL.DUTCH.is("Uw dekking is verlopen. Probeer een andere polis of voeg een nieuwe polis toe."),
            XVL.FRENCH.is("Votre garantie a expire\u0301. Essayez une autre police ou veuillez en ajouter une."),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0432\u0430\u0448\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438 \u0438\u0441\u0442\u0435\u043a, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0438\u0306 \u043f\u043e\u043b\u0438\u0441 \u0438\u043b\u0438 \u0434\u043e\u0431\u0430\u0432\u044c\u0442\u0435 \u0435\u0449\u0435 \u043e\u0434\u0438\u043d."),
            XVL.JAPANESE.is("\u3053\u306e\u88dc\u511f\u306f\u5931\u52b9\u3057\u3066\u3044\u307e\u3059\u3002\u5225\u306e\u4fdd\u967a\u3092\u8a66\u3059\u304b\u65b0\u898f\u8ffd\u52a0\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La tua copertura e\u0300 scaduta. Prova un'altra polizza o aggiungine una.")),

    /**
     * The add-or-private cell of the expired matrix. Ten entries break after the first sentence
     * with \n, but the Japanese entry has no \n and is noticeably longer than the others. Length
     * and line structure can therefore differ for the same key across languages, so fixed-height
     * containers are a poor fit.
     */
    YOUR_COVERAGE_HAS_EXPIRED_WOULD_YOU(XVL.ENGLISH.is("Your coverage has expired.\nWould you like to add another policy or book an appointment as a private user?"),
            XVL.ENGLISH_UK.is("Your coverage has expired.\nWould you like to add another policy or book an appointment as a private user?"),
            XVL.HEBREW.is("\u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e9\u05dc\u05da \u05db\u05d1\u05e8 \u05d0\u05d9\u05e0\u05d4 \u05d1\u05ea\u05d5\u05e7\u05e3.\n\u05e0\u05d9\u05ea\u05df \u05dc\u05e6\u05e8\u05e3 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05e0\u05d5\u05e1\u05e4\u05ea \u05d0\u05d5 \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 (\u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9)."),
            XVL.SPANISH.is("Tu cobertura ha expirado.\n\u00bfQuisieras agregar otra o solicitar una consulta como usuario particular?"),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist abgelaufen.\nMo\u0308chten Sie einen weiteren hinzufu\u0308gen oder einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5df2\u8fc7\u671f\u3002\n\u60a8\u60f3\u6dfb\u52a0\u5176\u4ed6\u4fdd\u5355\u8fd8\u662f\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u9884\u7ea6\uff1f"),
            XVL.DUTCH.is("Uw dekking is verlopen.\nWilt u een andere polis toevoegen of een afspraak boeken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre couverture a expire\u0301.\nSouhaitez-vous ajouter une autre police d'assurance ou prendre rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0432\u0430\u0448\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438 \u0438\u0441\u0442\u0435\u043a.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0440\u0443\u0433\u043e\u0438\u0306 \u043f\u043e\u043b\u0438\u0441 \u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043a\u043b\u0438\u0435\u043d\u0442?"),
            XVL.JAPANESE.is("\u3053\u306e\u4fdd\u967a\u5951\u7d04\u306e\u6709\u52b9\u6027\u304c\u78ba\u8a8d\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u5225\u306e\u4fdd\u967a\u3092\u8ffd\u52a0\u3044\u305f\u3060\u304f\u304b\u3001\u4fdd\u967a\u306e\u3054\u5229\u7528\u306f\u3055\u308c\u305a\u306b\u500b\u4eba\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u3054\u4e88\u7d04\u304f\u3060\u3055\u3044\u3002\uff08\u8cbb\u7528\u306f\u81ea\u5df1\u8ca0\u62c5\u3068\u306a\u308a\u307e\u3059\u3002\uff09"),
            XVL.ITALIAN.is("La tua copertura e\u0300 scaduta.\nDesideri aggiungere un'altra polizza o prenotare un appuntamento come utente privato?")),

    /**
     * Not-valid-on-date texts form a third matrix with the same suffix scheme as the expired ones.
     * This is the add-or-private cell. The date is referred to in words only, with no placeholder,
     * so the message cannot name the date that failed unless a token is added to all eleven
     * entries together.
     */
    YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_WOULD_YOU(XVL.ENGLISH.is("Your coverage is not valid on this date.\nWould you like to add another coverage or book an appointment as a private user?"),
            XVL.ENGLISH_UK.is("Your coverage is not valid on this date.\nWould you like to add another coverage or book an appointment as a private user?"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d6\u05d4. \n\u05d4\u05d0\u05dd \u05dc\u05d4\u05d5\u05e1\u05d9\u05e3 \u05e4\u05e8\u05d8\u05d9\u05dd \u05e9\u05dc \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05d7\u05d3\u05e9\u05d4 \u05d0\u05d5 \u05dc\u05e2\u05d1\u05d5\u05e8 \u05dc\u05e9\u05d9\u05de\u05d5\u05e9 \u05e4\u05e8\u05d8\u05d9?"),
            XVL.SPANISH.is("Tu cobertura no es v\u00e1lida para esta fecha.\n\u00bfTe gustar\u00eda a\u00f1adir otra cobertura o solicitar cita como usuario privado?"),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist an diesem Datum nicht gu\u0308ltig.\nMo\u0308chten Sie einen weiteren hinzufu\u0308gen oder einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728\u6b64\u65e5\u671f\u65e0\u6548\u3002\n\u60a8\u60f3\u6dfb\u52a0\u5176\u4ed6\u4fdd\u9669\u8fd8\u662f\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u9884\u7ea6\uff1f"),
            XVL.DUTCH.is("Uw dekking is niet geldig op deze datum.\nWilt u een andere polis toevoegen of een afspraak boeken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre couverture n'est pas valide a\u0300 cette date.\nSouhaitez-vous ajouter une autre couverture ou prendre rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u0430 \u043d\u0430 \u044d\u0442\u0443 \u0434\u0430\u0442\u0443.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0440\u0443\u0433\u0443\u044e \u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c?"),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u4ed8\u306f\u88dc\u511f\u671f\u9593\u306e\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002\n\u5225\u306e\u88dc\u511f\u3092\u8ffd\u52a0\u3057\u307e\u3059\u304b\uff1f\u305d\u308c\u3068\u3082\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u4e88\u7d04\u3055\u308c\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("La tua copertura assicurativa non e\u0300 valida in questa data.\nDesideri aggiungere un'altra copertura assicurativa o prenotare un appuntamento come utente privato?")),

    /**
     * The try-another cell of the not-valid-on-date matrix. The English entry is one line, while
     * the Hebrew entry breaks with \n and is worded as a question, so the languages do not share a
     * structure here. Code should treat the text as opaque and not split it on sentence
     * boundaries.
     */
    YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TRY_ANOTHER(XVL.ENGLISH.is("Your coverage is not valid on this date. Try another coverage or add one."),
            XVL.ENGLISH_UK.is("Your coverage is not valid on this date. Try another coverage or add one."),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d6\u05d4. \n\u05d4\u05d0\u05dd \u05dc\u05d4\u05d5\u05e1\u05d9\u05e3 \u05e4\u05e8\u05d8\u05d9\u05dd \u05e9\u05dc \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4 \u05d7\u05d3\u05e9\u05d4?"),
            XVL.SPANISH.is("Tu cobertura no es va\u0301lida en esta fecha. Prueba con otra cobertura o an\u0303ade una."),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist zu dieser Zeit nicht gu\u0308ltig. Probieren Sie es mit einem anderen oder fu\u0308gen Sie einen weiteren hinzu."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728\u6b64\u65e5\u671f\u65e0\u6548\u3002\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u4fdd\u9669\u6216\u6dfb\u52a0\u65b0\u4fdd\u9669\u3002"),
            XVL.DUTCH.is("Uw dekking is niet geldig op deze datum. Probeer een andere dekking of voeg een nieuwe dekking toe."),
            XVL.FRENCH.is("Votre garantie n\u2019est pas valable a\u0300 cette date. Essayez une autre garantie ou veuillez en ajouter une."),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u0430 \u043d\u0430 \u044d\u0442\u0443 \u0434\u0430\u0442\u0443, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u0434\u0440\u0443\u0433\u0443\u044e \u0438\u043b\u0438 \u0434\u043e\u0431\u0430\u0432\u044c\u0442\u0435 \u0435\u0449\u0435 \u043e\u0434\u043d\u0443."),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u4ed8\u306f\u4fdd\u967a\u671f\u9593\u5916\u3067\u3059\u3002\u6709\u52b9\u306a\u3054\u5951\u7d04\u3092\u8ffd\u52a0\u3057\u3066\u304f\u3060\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La tua copertura assicurativa non e\u0300 valida in questa data. Prova un'altra copertura assicurativa o aggiungine una.")),

    /**
     * The private-booking cell of the not-valid-on-date matrix. Every entry has a \n between the
     * statement and the question, as in YOUR_COVERAGE_HAS_EXPIRED, so these two keys lay out alike
     * across languages.
     */
    YOUR_COVERAGE_IS_NOT_VALID_ON_DATE(XVL.ENGLISH.is("Your coverage is not valid on this date.\nWould you like to book an appointment as a private user?"),
            XVL.ENGLISH_UK.is("Your coverage is not valid on this date.\nWould you like to book an appointment as a private user?"),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d6\u05d4.\n\u05d4\u05d0\u05dd \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05d1\u05d0\u05d5\u05e4\u05df \u05e4\u05e8\u05d8\u05d9 (\u05dc\u05dc\u05d0 \u05db\u05d9\u05e1\u05d5\u05d9)?"),
            XVL.SPANISH.is("Tu cobertura no es v\u00e1lida para esta fecha.\n\u00bfTe gustar\u00eda reservar una cita como usuario privado?"),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist an diesem Datum nicht gu\u0308ltig.\nMo\u0308chten Sie einen Termin als Privatnutzer vereinbaren?"),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728\u6b64\u65e5\u671f\u65e0\u6548\u3002\n\u60a8\u60f3\u4ee5\u79c1\u4eba\u7528\u6237\u8eab\u4efd\u9884\u7ea6\u5417\uff1f"),
            XVL.DUTCH.is("Uw dekking is niet geldig op deze datum.\nWilt u een afspraak maken als prive\u0301gebruiker?"),
            XVL.FRENCH.is("Votre couverture n'est pas valide a\u0300 cette date.\nSouhaitez-vous re\u0301server un rendez-vous en tant qu'utilisateur prive\u0301 ?"),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u0430 \u043d\u0430 \u044d\u0442\u0443 \u0434\u0430\u0442\u0443.\n\u0425\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043a\u0430\u043a \u0447\u0430\u0441\u0442\u043d\u044b\u0438\u0306 \u043a\u043b\u0438\u0435\u043d\u0442?"),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u4ed8\u306f\u88dc\u511f\u671f\u9593\u306e\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002\n\u500b\u4eba\u30e6\u30fc\u30b5\u3099\u30fc\u3068\u3057\u3066\u4e88\u7d04\u3055\u308c\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("La tua copertura assicurativa non e\u0300 valida in questa data.\nDesideri prenotare un appuntamento come utente privato?")),

    /**
     * The insurer-contact cell of the not-valid-on-date matrix, with no \n in any language. It
     * mirrors YOUR_COVERAGE_HAS_EXPIRED_TO_PROCEED. With the three matrices, a worked choice runs
     * like this: an expired policy where only the insurer can help maps to
     * YOUR_COVERAGE_HAS_EXPIRED_TO_PROCEED, and the same situation on a date outside cover maps to
     * this key.
     */
    YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TO_PROCEED(XVL.ENGLISH.is("Your coverage is not valid on this date. Please contact your insurer to proceed."),
            XVL.ENGLISH_UK.is("Your coverage is not valid on this date. Please contact your insurer to proceed."),
            XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9 \u05e9\u05dc\u05da \u05d0\u05d9\u05e0\u05d5 \u05d1\u05ea\u05d5\u05e7\u05e3 \u05d1\u05ea\u05d0\u05e8\u05d9\u05da \u05d6\u05d4. \u05dc\u05d1\u05e8\u05d5\u05e8\u05d9\u05dd, \u05d9\u05e9 \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd \u05d7\u05d1\u05e8\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7."),
            XVL.SPANISH.is("Tu cobertura no es va\u0301lida en esta fecha. Contacta con tu aseguradora para continuar."),
            XVL.GERMAN.is("Ihr Versicherungsschutz ist zu dieser Zeit nicht gu\u0308ltig. Um fortzufahren, wenden Sie sich bitte Ihren Versicherer."),
            XVL.CHINESE.is("\u60a8\u7684\u4fdd\u9669\u5728\u6b64\u65e5\u671f\u65e0\u6548\u3002\u8bf7\u8054\u7cfb\u60a8\u7684\u4fdd\u9669\u516c\u53f8\u4ee5\u7ee7\u7eed\u64cd\u4f5c\u3002"),
            XVL.DUTCH.is("Uw dekking is niet geldig op deze datum. Neem contact op met uw verzekeraar om verder te gaan."),
            XVL.FRENCH.is("Votre garantie n\u2019est pas valable a\u0300 cette date. Veuillez contacter votre assureur pour finaliser la proce\u0301dure."),
            XVL.RUSSIAN.is("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430 \u043d\u0435\u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u0430 \u043d\u0430 \u044d\u0442\u0443 \u0434\u0430\u0442\u0443, \u0434\u043b\u044f \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u044f \u043e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u043a \u0441\u0432\u043e\u0435\u043c\u0443 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a\u0443."),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u4ed8\u306f\u88dc\u511f\u671f\u9593\u306e\u5bfe\u8c61\u5916\u3066\u3099\u3059\u3002\u7d9a\u884c\u3059\u308b\u306b\u306f\u4fdd\u967a\u4f1a\u793e\u306b\u304a\u554f\u3044\u5408\u308f\u305b\u304f\u305f\u3099\u3055\u3044\u3002"),
            XVL.ITALIAN.is("La tua copertura assicurativa non e\u0300 valida in questa data. Per procedere, contatta la tua compagnia assicurativa.")),

    /**
     * The plural half of a singular and plural pair with TRY_THIS_SPECIALITY. The choice between
     * them is made by picking a key, not by passing a count, so only the one-versus-many
     * distinction can be expressed. Languages with more plural forms get no further variants. The
     * Hebrew entry is phrased as a question in both keys.
     */
    TRY_ONE_OF_THESE_SPECIALITIES(XVL.ENGLISH.is("Try one of these specialities"),
            XVL.ENGLISH_UK.is("Try one of these specialities"),
            XVL.HEBREW.is("\u05d4\u05d0\u05dd \u05d0\u05d7\u05ea \u05de\u05d4\u05ea\u05de\u05d7\u05d5\u05d9\u05d5\u05ea \u05d0\u05dc\u05d5 \u05d9\u05db\u05d5\u05dc\u05d4 \u05dc\u05d4\u05ea\u05d0\u05d9\u05dd?"),
            XVL.SPANISH.is("Intenta una de estas especialidades"),
            XVL.GERMAN.is("Probieren Sie es mit diesen Fachbereichen"),
            XVL.CHINESE.is("\u8bd5\u8bd5\u4ece\u8fd9\u4e9b\u4e13\u79d1\u4e2d\u9009\u62e9\u4e00\u4e2a"),
            XVL.DUTCH.is("Probeer een van deze specialismen"),
            XVL.FRENCH.is("Essayez l'une de ces spe\u0301cialite\u0301s"),
            XVL.RUSSIAN.is("\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u043e\u0434\u043d\u0443 \u0438\u0437 \u044d\u0442\u0438\u0445 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0435\u0438\u0306"),
            XVL.JAPANESE.is("\u5c02\u9580\u5206\u91ce\u3092\u8a66\u3059"),
            XVL.ITALIAN.is("Prova una di queste specializzazioni")),

    /**
     * The singular half of the pair with TRY_ONE_OF_THESE_SPECIALITIES. Neither key carries a
     * token for the speciality's name, so the suggested item has to be shown beside the text. In
     * several languages the two entries share most of their words, which helps keep them
     * consistent when editing.
     */
    TRY_THIS_SPECIALITY(XVL.ENGLISH.is("Try this speciality"),
            XVL.ENGLISH_UK.is("Try this speciality"),
            XVL.HEBREW.is("\u05d4\u05d0\u05dd \u05d4\u05ea\u05de\u05d7\u05d5\u05ea \u05d6\u05d5 \u05d9\u05db\u05d5\u05dc\u05d4 \u05dc\u05d4\u05ea\u05d0\u05d9\u05dd?"),
            XVL.SPANISH.is("Intenta esta especialidad"),
            XVL.GERMAN.is("Probieren Sie es mit diesem Fachbereich"),
            XVL.CHINESE.is("\u8bd5\u8bd5\u8fd9\u4e2a\u4e13\u79d1"),
            XVL.DUTCH.is("Probeer dit specialisme"),
            XVL.FRENCH.is("Essayez cette spe\u0301cialite\u0301"),
            XVL.RUSSIAN.is("\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0438\u0306\u0442\u0435 \u044d\u0442\u0443 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u3053\u306e\u5c02\u9580\u5206\u91ce\u3092\u8a66\u3059"),
            XVL.ITALIAN.is("Prova questa specializzazione")),

    /**
     * ENGLISH_UK uses Unavailable where ENGLISH uses Not available, so the two English entries
     * differ on purpose. This key and NOT_COVERED_SPECIALITY give two separate reasons a
     * speciality cannot be chosen, one about location and one about insurer, and each has its own
     * text in every language.
     */
    NOT_AVAILABLE_SPECIALITY(XVL.ENGLISH.is("Not available in this location"),
            XVL.ENGLISH_UK.is("Unavailable in this location"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05d6\u05de\u05d9\u05df \u05d1\u05de\u05d9\u05e7\u05d5\u05dd \u05d6\u05d4"),
            XVL.SPANISH.is("No disponible en esta ubicaci\u00f3n"),
            XVL.GERMAN.is("An diesem Standort nicht verfu\u0308gbar"),
            XVL.CHINESE.is("\u65e0\u6cd5\u5728\u6b64\u4f4d\u7f6e\u63d0\u4f9b\u670d\u52a1"),
            XVL.DUTCH.is("Niet beschikbaar op deze locatie"),
            XVL.FRENCH.is("Non disponible a\u0300 cet endroit"),
            XVL.RUSSIAN.is("\u041d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0432 \u044d\u0442\u043e\u043c \u043c\u0435\u0441\u0442\u0435"),
            XVL.JAPANESE.is("\u3053\u306e\u5834\u6240\u3066\u3099\u306f\u5229\u7528\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Non disponibile in questa posizione")),

    /**
     * The insurer-based reason that pairs with NOT_AVAILABLE_SPECIALITY. The Chinese and Japanese
     * entries are short noun phrases rather than full clauses, so the length and tone of the two
     * reasons can differ by language even though the English pair is parallel.
     */
    NOT_COVERED_SPECIALITY(XVL.ENGLISH.is("Not covered by your insurer"),
            XVL.ENGLISH_UK.is("Not covered by your insurer"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05de\u05db\u05d5\u05e1\u05d4 \u05e2\u05dc \u05d9\u05d3\u05d9 \u05d7\u05d1\u05e8\u05ea \u05d4\u05d1\u05d9\u05d8\u05d5\u05d7"),
            XVL.SPANISH.is("No cubierto por tu aseguradora"),
            XVL.GERMAN.is("Nicht von Ihrer Versicherung abgedeckt"),
            XVL.CHINESE.is("\u4fdd\u9669\u516c\u53f8\u4e0d\u627f\u62c5"),
            XVL.DUTCH.is("Niet gedekt door uw verzekeraar"),
            XVL.FRENCH.is("Non couvert par votre assureur"),
            XVL.RUSSIAN.is("\u041d\u0435 \u043f\u043e\u043a\u0440\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0432\u0430\u0448\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u043e\u0438\u0306"),
            XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306e\u5bfe\u8c61\u5916"),
            XVL.ITALIAN.is("Non coperto dalla tua assicurazione")),

    /**
     * The key name says ADD_PATIENT, but the English text says Add Another Patient, so searching
     * by either finds only one of them. The Hebrew entry drops the another meaning, which shows
     * that some entries adapt rather than translate literally. Dutch uses the combining diaeresis
     * U+0308.
     */
    ADD_PATIENT(XVL.ENGLISH.is("Add Another Patient"),
            XVL.ENGLISH_UK.is("Add Another Patient"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05de\u05d8\u05d5\u05e4\u05dc"),
            XVL.SPANISH.is("An\u0303adir otro paciente"),
            XVL.GERMAN.is("Einen weiteren Patienten hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u53e6\u4e00\u4f4d\u60a3\u8005"),
            XVL.DUTCH.is("Nog een patie\u0308nt toevoegen"),
            XVL.FRENCH.is("Ajouter un nouveau patient"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0440\u0443\u0433\u043e\u0433\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u5225\u306e\u60a3\u8005\u3092\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi un altro paziente")),

    /**
     * The brand name is written as literal Latin text in all eleven entries, including the Hebrew,
     * Chinese, Russian and Japanese ones. A rename therefore means editing every entry here and in
     * AD_WHAT_WE_DO, ABOUT_US_TAGLINE and ABOUT_US_MORE_INFORMATION. In the Hebrew entry the Latin
     * name sits inside right-to-left text, so its display relies on the Unicode bidirectional
     * algorithm.
     */
    TO_BOOK_A_VIDEO_VISIT(XVL.ENGLISH.is("To book a video visit, please allow Medivo permission to access your location"),
            XVL.ENGLISH_UK.is("To book a video visit, please allow Medivo permission to access your location"),
            XVL.HEBREW.is("\u05dc\u05d4\u05d6\u05de\u05e0\u05ea \u05e4\u05d2\u05d9\u05e9\u05ea \u05d5\u05d9\u05d3\u05d0\u05d5, \u05d9\u05e9 \u05dc\u05d0\u05e9\u05e8 \u05dcMedivo \u05d2\u05d9\u05e9\u05d4 \u05dc\u05e4\u05e8\u05d8\u05d9 \u05d4\u05de\u05d9\u05e7\u05d5\u05dd \u05e9\u05dc\u05da"),
            XVL.SPANISH.is("Para agendar una video consulta, por favor permi\u0301tele a Medivo tener acceso a tu ubicacio\u0301n"),
            XVL.GERMAN.is("Um eine Videoberatung zu vereinbaren, erlauben Sie Medivo bitte, auf Ihren Standort zuzugreifen"),
            XVL.CHINESE.is("\u5982\u9700\u9884\u7ea6\u89c6\u9891\u5c31\u8bca\uff0c\u8bf7\u5141\u8bb8Medivo\u8bbf\u95ee\u60a8\u7684\u4f4d\u7f6e\u3002"),
            XVL.DUTCH.is("Om een videobezoek te boeken, geef Medivo toestemming om toegang te krijgen tot uw locatie"),
            XVL.FRENCH.is("Pour re\u0301server une consultation vide\u0301o, veuillez autoriser Medivo a\u0300 acce\u0301der a\u0300 votre adresse"),
            XVL.RUSSIAN.is("\u0427\u0442\u043e\u0431\u044b \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u0438\u0435\u043c \u043f\u043e \u0432\u0438\u0434\u0435\u043e\u0441\u0432\u044f\u0437\u0438, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 Medivo \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0432\u0430\u0448\u0435\u043c\u0443 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044e."),
            XVL.JAPANESE.is("\u53d7\u8a3a\u3092\u4e88\u7d04\u3059\u308b\u306b\u306f\u3001Medivo \u306b\u3088\u308b\u4f4d\u7f6e\u60c5\u5831\u3078\u306e\u30a2\u30af\u30bb\u30b9\u3092\u8a31\u53ef\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Per prenotare una visita tramite videochiamata, autorizza Medivo ad accedere alla tua posizione")),

    LOCATION_PERMISSION_PRE_WRITTEN_MESSAGE(XVL.ENGLISH.is("I\u2019m having trouble with granting location permissions. Can you please guide me?"),
            XVL.ENGLISH_UK.is("I\u2019m having trouble with granting location permissions. Can you please guide me?"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d9 \u05e0\u05ea\u05e7\u05dc/\u05ea \u05d1\u05e7\u05d5\u05e9\u05d9 \u05d1\u05de\u05ea\u05df \u05d4\u05e8\u05e9\u05d0\u05d5\u05ea \u05de\u05d9\u05e7\u05d5\u05dd. \u05d4\u05d0\u05dd \u05ea\u05d5\u05db\u05dc\u05d5 \u05dc\u05d4\u05d3\u05e8\u05d9\u05da \u05d0\u05d5\u05ea\u05d9 \u05d1\u05d1\u05e7\u05e9\u05d4?"),
            XVL.SPANISH.is("Tengo problemas para dar permisos de ubicacio\u0301n. \u00bfPuedes ayudarme, por favor?"),
            XVL.GERMAN.is("Ich habe Schwierigkeiten mit der Erteilung von Standortgenehmigungen. Ko\u0308nnen Sie mir bitte weiterhelfen?"),
            XVL.CHINESE.is("\u6211\u5728\u6388\u4e88\u5b9a\u4f4d\u6743\u9650\u65f6\u9047\u5230\u56f0\u96be\u3002\u80fd\u8bf7\u60a8\u5f15\u5bfc\u4e00\u4e0b\u6211\u5417\uff1f"),
            XVL.DUTCH.is("Ik heb problemen met het verlenen van locatierechten. Kunt u me helpen?"),
            XVL.FRENCH.is("Je ne parviens pas a\u0300 accorder des autorisations de localisation. Pourriez-vous me guider\u00a0?"),
            XVL.RUSSIAN.is("\u0423 \u043c\u0435\u043d\u044f \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f\u043c\u0438 \u043d\u0430 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f. \u041d\u0435 \u043c\u043e\u0433\u043b\u0438 \u0431\u044b \u0432\u044b \u043f\u043e\u043c\u043e\u0447\u044c \u043c\u043d\u0435?"),
            XVL.JAPANESE.is("\u4f4d\u7f6e\u60c5\u5831\u3078\u306e\u30a2\u30af\u30bb\u30b9\u8a31\u53ef\u304b\u3099\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u3084\u308a\u65b9\u3092\u6559\u3048\u3066\u3082\u3089\u3048\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Ho problemi a concedere le autorizzazioni per la posizione. Mi potete guidare, per favore?")),

    /**
     * The key name says CAMERA_AND_MIC, while the English text says video and microphone, so the
     * name and the wording differ. It follows LOCATION_PERMISSION_PRE_WRITTEN_MESSAGE sentence for
     * sentence in most languages, so a change to the shared second sentence should be made in both
     * keys.
     */
    CAMERA_AND_MIC_PERMISSION_PRE_WRITTEN_MESSAGE(XVL.ENGLISH.is("I\u2019m having trouble with granting video and microphone permissions. Can you please guide me?"),
            XVL.ENGLISH_UK.is("I\u2019m having trouble with granting video and microphone permissions. Can you please guide me?"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d9 \u05e0\u05ea\u05e7\u05dc/\u05ea \u05d1\u05e7\u05d5\u05e9\u05d9 \u05d1\u05de\u05ea\u05df \u05d4\u05e8\u05e9\u05d0\u05d5\u05ea \u05dc\u05d5\u05d5\u05d9\u05d3\u05d0\u05d5 \u05d5\u05dc\u05de\u05d9\u05e7\u05e8\u05d5\u05e4\u05d5\u05df. \u05d4\u05d0\u05dd \u05ea\u05d5\u05db\u05dc\u05d5 \u05dc\u05d4\u05d3\u05e8\u05d9\u05da \u05d0\u05d5\u05ea\u05d9 \u05d1\u05d1\u05e7\u05e9\u05d4?"),
            XVL.SPANISH.is("Tengo problemas para dar permisos de vi\u0301deo y micro\u0301fono. \u00bfPuedes ayudarme, por favor?"),
            XVL.GERMAN.is("Ich habe Schwierigkeiten mit der Erteilung von Video- und Mikrofonberechtigungen. Ko\u0308nnen Sie mir bitte weiterhelfen?"),
            XVL.CHINESE.is("\u6211\u5728\u6388\u4e88\u89c6\u9891\u548c\u9ea6\u514b\u98ce\u6743\u9650\u65f6\u9047\u5230\u56f0\u96be\u3002\u80fd\u8bf7\u60a8\u5f15\u5bfc\u4e00\u4e0b\u6211\u5417\uff1f"),
            XVL.DUTCH.is("Ik heb problemen met het verlenen van video- en microfoonrechten. Kunt u me helpen?"),
            XVL.FRENCH.is("Je ne parviens pas a\u0300 accorder les autorisations vide\u0301o et micro. Pourriez-vous me guider\u00a0?"),
            XVL.RUSSIAN.is("\u0423 \u043c\u0435\u043d\u044f \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f\u043c\u0438 \u043d\u0430 \u0432\u0438\u0434\u0435\u043e \u0438 \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d. \u041d\u0435 \u043c\u043e\u0433\u043b\u0438 \u0431\u044b \u0432\u044b \u043f\u043e\u043c\u043e\u0447\u044c \u043c\u043d\u0435?"),
            XVL.JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u3068\u30ab\u30e1\u30e9\u3078\u306e\u30a2\u30af\u30bb\u30b9\u8a31\u53ef\u304b\u3099\u3066\u3099\u304d\u307e\u305b\u3093\u3002\u3084\u308a\u65b9\u3092\u6559\u3048\u3066\u3082\u3089\u3048\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Ho problemi con la concessione delle autorizzazioni video e microfono. Mi potete guidare, per favore?")),

    /**
     * An admin-style label with no placeholder. Like INVOICE_BATCHES and DOCTOR_PAYMENT_REPORT it
     * names a back-office area rather than a patient screen. This enum does not separate admin
     * texts from user texts, so the grouping is by name only.
     */
    CURRENCY_RATES(XVL.ENGLISH.is("Currency rates"),
            XVL.ENGLISH_UK.is("Currency rates"),
            XVL.HEBREW.is("\u05e9\u05e2\u05e8\u05d9 \u05de\u05d8\u05d1\u05e2"),
            XVL.SPANISH.is("Tasas de cambio"),
            XVL.GERMAN.is("Wechselkurse"),
            XVL.CHINESE.is("\u8d27\u5e01\u6c47\u7387"),
            XVL.DUTCH.is("Valutakoersen"),
            XVL.FRENCH.is("Taux de change"),
            XVL.RUSSIAN.is("\u041a\u0443\u0440\u0441\u044b \u0432\u0430\u043b\u044e\u0442"),
            XVL.JAPANESE.is("\u901a\u8ca8\u306e\u70ba\u66ff"),
            XVL.ITALIAN.is("Tassi di cambio")),
    /**
     * Another back-office label. Its Hebrew entry repeats the English text while most Hebrew
     * entries are translated; the same holds for DOCTOR_PAYMENT_REPORT and
     * PAYING_CUSTOMER_INVOICES. Whichever text the Hebrew idiom holds is what is shown for that
     * language.
     */
    INVOICE_BATCHES(XVL.ENGLISH.is("Invoice batches"),
            XVL.ENGLISH_UK.is("Invoice batches"),
            XVL.HEBREW.is("Invoice batches"),
            XVL.SPANISH.is("Lotes de facturas"),
            XVL.GERMAN.is("Rechnungsstapel"),
            XVL.CHINESE.is("\u53d1\u7968\u6279\u6b21"),
            XVL.DUTCH.is("Gebundelde facturen"),
            XVL.FRENCH.is("Lots de factures"),
            XVL.RUSSIAN.is("\u041f\u0430\u043a\u0435\u0442\u044b \u0441\u0447\u0435\u0442\u043e\u0432"),
            XVL.JAPANESE.is("\u8acb\u6c42\u66f8\u30cf\u3099\u30c3\u30c1"),
            XVL.ITALIAN.is("Blocchi di fatture")),

    /**
     * A short call to action with no placeholder. French uses the typographic apostrophe U+2019
     * and combining accents, and Japanese uses the combining marks U+3099 and U+309A, so these
     * strings only match other spellings of the same words after Unicode normalization.
     */
    DOWNLOAD_APP(XVL.ENGLISH.is("Download the app"),
            XVL.ENGLISH_UK.is("Download the app"),
            XVL.HEBREW.is("\u05dc\u05d4\u05d5\u05e8\u05d3\u05ea \u05d4\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4"),
            XVL.SPANISH.is("Descargar la app"),
            XVL.GERMAN.is("App herunterladen"),
            XVL.CHINESE.is("\u4e0b\u8f7d\u5e94\u7528"),
            XVL.DUTCH.is("De app downloaden"),
            XVL.FRENCH.is("Te\u0301le\u0301chargez l\u2019application"),
            XVL.RUSSIAN.is("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u306e\u30bf\u3099\u30a6\u30f3\u30ed\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Scarica l'app")),

    /**
     * A back-office label. Dutch and Russian use the word for doctor, while the key and the
     * English text say Doctor, so translations have been chosen per language. There is no
     * placeholder for a period or a doctor's name.
     */
    DOCTOR_PAYMENT_REPORT(XVL.ENGLISH.is("Doctor payment report"),
            XVL.ENGLISH_UK.is("Doctor payment report"),
            XVL.HEBREW.is("Doctor payment report"),
            XVL.SPANISH.is("Informe de pagos al doctor"),
            XVL.GERMAN.is("Zahlungsbericht des Arztes"),
            XVL.CHINESE.is("\u533b\u751f\u4ed8\u6b3e\u62a5\u544a"),
            XVL.DUTCH.is("Rapport dokterbetaling"),
            XVL.FRENCH.is("Rapport de paiement du me\u0301decin"),
            XVL.RUSSIAN.is("\u041e\u0442\u0447\u0435\u0442 \u043e\u0431 \u043e\u043f\u043b\u0430\u0442\u0435 \u0434\u043e\u043a\u0442\u043e\u0440\u0430"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u652f\u6255\u3044\u30ec\u30db\u309a\u30fc\u30c8"),
            XVL.ITALIAN.is("Rapporto di pagamento del medico")),

    /**
     * ENGLISH_UK spells Travellers and lower-cases to, where ENGLISH spells Travelers and
     * capitalizes To, so the two English entries differ on purpose. The brand name appears in
     * every entry. The Russian and Dutch entries are shorter and drop the anywhere, anytime
     * wording, so the texts are not word-for-word equivalents.
     */
    AD_WHAT_WE_DO(XVL.ENGLISH.is("Medivo Helps Travelers Find Trusted, Local Doctors To Get Treatment Anywhere, Anytime."),
            XVL.ENGLISH_UK.is("Medivo Helps Travellers Find Trusted, Local Doctors to Get Treatment Anywhere, Anytime."),
            XVL.HEBREW.is("\u05d1\u05e2\u05d6\u05e8\u05ea Medivo \u05e0\u05d9\u05ea\u05df \u05dc\u05de\u05e6\u05d5\u05d0 \u05e8\u05d5\u05e4\u05d0\u05d9\u05dd \u05de\u05e7\u05d5\u05de\u05d9\u05d9\u05dd \u05d0\u05de\u05d9\u05e0\u05d9\u05dd \u05d4\u05de\u05e2\u05e0\u05d9\u05e7\u05d9\u05dd \u05d8\u05d9\u05e4\u05d5\u05dc \u05e8\u05e4\u05d5\u05d0\u05d9 \u05d1\u05db\u05dc \u05d6\u05de\u05df \u05d5\u05d1\u05db\u05dc \u05d6\u05de\u05df."),
            XVL.SPANISH.is("Medivo ayuda a los viajeros a encontrar doctores locales de confianza para recibir tratamiento en cualquier lugar y en cualquier momento."),
            XVL.GERMAN.is("Medivo hilft Reisenden, vor Ort zuverla\u0308ssige Mediziner/innen zu finden, um immer und u\u0308berall a\u0308rztlich Betreuung zu erhalten."),
            XVL.CHINESE.is("Medivo\u5e2e\u52a9\u65c5\u884c\u8005\u5bfb\u627e\u503c\u5f97\u4fe1\u8d56\u7684\u5f53\u5730\u533b\u751f\uff0c\u8ba9\u4ed6\u4eec\u968f\u65f6\u968f\u5730\u83b7\u5f97\u6cbb\u7597\u3002"),
            XVL.DUTCH.is("Medivo helpt reizigers om betrouwbare, lokale artsen te vinden voor wereldwijde zorg."),
            XVL.FRENCH.is("Medivo vous aide a\u0300 trouver des me\u0301decins locaux de confiance pour vous soigner n\u2019importe ou\u0300 et n\u2019importe quand."),
            XVL.RUSSIAN.is("Medivo \u043f\u043e\u043c\u043e\u0436\u0435\u0442 \u0432\u0430\u043c \u043d\u0430\u0438\u0306\u0442\u0438 \u043d\u0430\u0434\u0435\u0436\u043d\u0443\u044e \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0443\u044e \u043f\u043e\u043c\u043e\u0449\u044c \u0432\u043e \u0432\u0440\u0435\u043c\u044f \u043f\u043e\u0435\u0437\u0434\u043e\u043a."),
            XVL.JAPANESE.is("Medivo \u304b\u3099\u3042\u308c\u306f\u3099\u3001\u3044\u3064\u3066\u3099\u3082\u3068\u3099\u3053\u3066\u3099\u3082\u4fe1\u983c\u3066\u3099\u304d\u308b\u73fe\u5730\u306e\u533b\u5e2b\u3092\u7c21\u5358\u306b\u63a2\u3057\u3066\u53d7\u8a3a\u3066\u3099\u304d\u307e\u3059\u3002"),
            XVL.ITALIAN.is("Medivo aiuta i viaggiatori a trovare medici locali fidati per ricevere cure ovunque e in qualsiasi momento.")),

    /**
     * Each entry contains HTML tags (b and br), so the text only displays as intended where it is
     * rendered as HTML. Shown as plain text, the tags would appear literally. The Spanish entry
     * alone adds a \n after the br tag, which HTML rendering treats as ordinary whitespace but
     * plain text would show as an extra line break.
     */
    ABOUT_US_TAGLINE(XVL.ENGLISH.is("<b>Experience the world worry-free!</b><br>Medivo"),
            XVL.ENGLISH_UK.is("<b>Experience the world worry-free!</b><br>Medivo"),
            XVL.HEBREW.is("<b>\u05dc\u05d7\u05d5\u05d5\u05ea \u05d0\u05ea \u05d4\u05e2\u05d5\u05dc\u05dd \u05d1\u05dc\u05d9 \u05d3\u05d0\u05d2\u05d5\u05ea!</b><br>Medivo"),
            XVL.SPANISH.is("<b>\u00a1Vive el mundo sin preocupaciones!</b><br>\n" +
                    "Medivo"),
            XVL.GERMAN.is("<b>Weltweit reisen ohne Sorge!</b><br>Medivo"),
            XVL.CHINESE.is("<b>\u65e0\u5fe7\u4f53\u9a8c\u4e16\u754c\uff01</b><br>Medivo"),
            XVL.DUTCH.is("<b>Ervaar de wereld zonder zorgen!</b><br>Medivo"),
            XVL.FRENCH.is("<b>Voyagez en toute se\u0301re\u0301nite\u0301!</b><br>Medivo"),
            XVL.RUSSIAN.is("<b>\u041f\u0443\u0442\u0435\u0448\u0435\u0441\u0442\u0432\u0443\u0438\u0306\u0442\u0435 \u0431\u0435\u0437 \u043b\u0438\u0448\u043d\u0438\u0445 \u0445\u043b\u043e\u043f\u043e\u0442!</b><br>Medivo"),
            XVL.JAPANESE.is("<b>\u5b89\u5fc3\u3057\u3066\u4e16\u754c\u4e2d\u3092\u65c5\u3057\u307e\u3057\u3087\u3046\uff01</b><br>Medivo"),
            XVL.ITALIAN.is("<b>Vivi il mondo senza pensieri!</b><br>Medivo")),

    /**
     * Reads as the first half of a sentence with no placeholder, so whatever completes it has to
     * be shown next to it. In German the text ends with a modal verb and its subject, leaving the
     * main verb to the following text, so the pairing matters more in German than in English.
     */
    ABOUT_US_MORE_INFORMATION(XVL.ENGLISH.is("For more information about Medivo"),
            XVL.ENGLISH_UK.is("For more information about Medivo"),
            XVL.HEBREW.is("\u05dc\u05de\u05d9\u05d3\u05e2 \u05e0\u05d5\u05e1\u05e3 \u05dc\u05d2\u05d1\u05d9 Medivo"),
            XVL.SPANISH.is("Para obtener ma\u0301s informacio\u0301n sobre Medivo"),
            XVL.GERMAN.is("Fu\u0308r weitere Informationen u\u0308ber Medivo ko\u0308nnen Sie"),
            XVL.CHINESE.is("\u4e86\u89e3\u66f4\u591a\u6709\u5173Medivo\u7684\u4fe1\u606f"),
            XVL.DUTCH.is("Voor meer informatie over Medivo"),
            XVL.FRENCH.is("Pour plus d\u2019informations sur Medivo"),
            XVL.RUSSIAN.is("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435 \u043e\u0431 Medivo"),
            XVL.JAPANESE.is("Medivo \u306b\u3064\u3044\u3066\u306e\u8a73\u7d30"),
            XVL.ITALIAN.is("Per maggiori informazioni su Medivo")),

    /**
     * A link-style label with no placeholder; nothing in this enum holds the address it leads to.
     * The Hebrew and Russian entries are shortened to our website, without the verb, so the
     * label's form varies by language.
     */
    VISIT_WEBSITE(XVL.ENGLISH.is("Visit our website"),
            XVL.ENGLISH_UK.is("Visit our website"),
            XVL.HEBREW.is("\u05d4\u05d0\u05ea\u05e8 \u05e9\u05dc\u05e0\u05d5"),
            XVL.SPANISH.is("Visita nuestra web"),
            XVL.GERMAN.is("Unsere Website besuchen"),
            XVL.CHINESE.is("\u8bbf\u95ee\u6211\u4eec\u7684\u7f51\u7ad9"),
            XVL.DUTCH.is("Bezoek onze website"),
            XVL.FRENCH.is("Visitez notre site web"),
            XVL.RUSSIAN.is("\u041d\u0430\u0448 \u0441\u0430\u0438\u0306\u0442"),
            XVL.JAPANESE.is("\u30a6\u30a7\u30d5\u3099\u30b5\u30a4\u30c8\u306f\u3053\u3061\u3089"),
            XVL.ITALIAN.is("Visita il nostro sito web")),

    /**
     * A support label with no placeholder. French uses the typographic apostrophe U+2019. German
     * and French phrase it around the support service rather than a chat, so the word chat is not
     * a dependable term to search across the translations.
     */
    CHAT_WITH_SUPPORT(XVL.ENGLISH.is("Chat with support"),
            XVL.ENGLISH_UK.is("Chat with support"),
            XVL.HEBREW.is("\u05e6'\u05d0\u05d8 \u05e2\u05dd \u05e0\u05e6\u05d9\u05d2 \u05ea\u05de\u05d9\u05db\u05d4"),
            XVL.SPANISH.is("Chatea con soporte"),
            XVL.GERMAN.is("Mit dem Kundendienst chatten"),
            XVL.CHINESE.is("\u4e0e\u652f\u6301\u56e2\u961f\u804a\u5929"),
            XVL.DUTCH.is("Chatten met ondersteuning"),
            XVL.FRENCH.is("Contactez le service d\u2019assistance"),
            XVL.RUSSIAN.is("\u0427\u0430\u0442 \u0441\u043e \u0441\u043b\u0443\u0436\u0431\u043e\u0438\u0306 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438"),
            XVL.JAPANESE.is("\u30b5\u30db\u309a\u30fc\u30c8\u30c1\u30e3\u30c3\u30c8"),
            XVL.ITALIAN.is("Chatta con l'assistenza")),

    /**
     * A legal title. It pairs with COOKIES_PREFERENCES: one is a statement and the other a
     * settings title. Each has its own text in every language, so their wording can be changed
     * independently. The Hebrew entry repeats the English text.
     */
    COOKIES_DECLARATION(XVL.ENGLISH.is("Cookies Declaration"),
            XVL.ENGLISH_UK.is("Cookies Declaration"),
            XVL.HEBREW.is("Cookies Declaration"),
            XVL.SPANISH.is("Declaracio\u0301n sobre cookies"),
            XVL.GERMAN.is("Erkla\u0308rung zu Cookies"),
            XVL.CHINESE.is("Cookies\u58f0\u660e"),
            XVL.DUTCH.is("Cookieverklaring"),
            XVL.FRENCH.is("Information sur les cookies"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u043a\u0443\u043a\u0438-\u0444\u0430\u0438\u0306\u043b\u043e\u0432"),
            XVL.JAPANESE.is("\u30af\u30c3\u30ad\u30fc\u306e\u4f7f\u7528\u306b\u3064\u3044\u3066"),
            XVL.ITALIAN.is("Dichiarazione sui cookie")),

    /**
     * The settings counterpart of COOKIES_DECLARATION. German and French use combining marks
     * (U+0308, U+0301, U+0300) in these words. The Russian entries of both cookie keys use the
     * same compound noun, so renaming the term means editing both.
     */
    COOKIES_PREFERENCES(XVL.ENGLISH.is("Cookies Preferences"),
            XVL.ENGLISH_UK.is("Cookies Preferences"),
            XVL.HEBREW.is("Cookies Preferences"),
            XVL.SPANISH.is("Preferencias de cookies"),
            XVL.GERMAN.is("Cookie-Pra\u0308ferenzen"),
            XVL.CHINESE.is("Cookie\u504f\u597d\u8bbe\u7f6e"),
            XVL.DUTCH.is("Cookievoorkeuren"),
            XVL.FRENCH.is("Pre\u0301fe\u0301rences en matie\u0300re de cookies"),
            XVL.RUSSIAN.is("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0306\u043a\u0438 \u043a\u0443\u043a\u0438-\u0444\u0430\u0438\u0306\u043b\u043e\u0432"),
            XVL.JAPANESE.is("\u30af\u30c3\u30ad\u30fc\u8a2d\u5b9a"),
            XVL.ITALIAN.is("Preferenze sui cookie")),

    /**
     * The English entry uses a bare ampersand, while most translations spell out the conjunction.
     * That spelled-out form matters wherever this text is placed into markup like
     * ABOUT_US_TAGLINE, because an ampersand then has special meaning, while the translated
     * entries contain none.
     */
    SECURITY_AND_PRIVACY(XVL.ENGLISH.is("Security & Privacy"),
            XVL.ENGLISH_UK.is("Security & Privacy"),
            XVL.HEBREW.is("Security & Privacy"),
            XVL.SPANISH.is("Seguridad y privacidad"),
            XVL.GERMAN.is("Sicherheit und Datenschutz"),
            XVL.CHINESE.is("\u5b89\u5168\u4e0e\u9690\u79c1"),
            XVL.DUTCH.is("Veiligheid en privacy"),
            XVL.FRENCH.is("Se\u0301curite\u0301 et confidentialite\u0301"),
            XVL.RUSSIAN.is("\u0411\u0435\u0437\u043e\u043f\u0430\u0441\u043d\u043e\u0441\u0442\u044c \u0438 \u043a\u043e\u043d\u0444\u0438\u0434\u0435\u043d\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u3068\u30d5\u309a\u30e9\u30a4\u30cf\u3099\u30b7\u30fc"),
            XVL.ITALIAN.is("Sicurezza e privacy")),

    /**
     * A generic link label with no placeholder. Because it says nothing about its target, the text
     * next to it (ABOUT_US_MORE_INFORMATION is one candidate by wording) has to give the context.
     * Spanish ends with a combining acute U+0301.
     */
    CLICK_HERE(XVL.ENGLISH.is("Click Here"),
            XVL.ENGLISH_UK.is("Click Here"),
            XVL.HEBREW.is("\u05dc\u05d7\u05e6\u05d5 \u05db\u05d0\u05df"),
            XVL.SPANISH.is("Haz clic aqui\u0301"),
            XVL.GERMAN.is("Klicken Sie hier"),
            XVL.CHINESE.is("\u70b9\u51fb\u6b64\u5904"),
            XVL.DUTCH.is("Klik hier"),
            XVL.FRENCH.is("Cliquer ici"),
            XVL.RUSSIAN.is("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u0437\u0434\u0435\u0441\u044c"),
            XVL.JAPANESE.is("\u3053\u3061\u3089\u3092\u30af\u30ea\u30c3\u30af"),
            XVL.ITALIAN.is("Fai clic qui")),

    /**
     * A combined legal title distinct from TERMS and POLICY. The Spanish entry says terms and
     * conditions rather than terms and policies, so the translations do not all name the same
     * pair. Review both words when changing it.
     */
    TERMS_AND_POLICIES(XVL.ENGLISH.is("Terms & policies"),
            XVL.ENGLISH_UK.is("Terms & policies"),
            XVL.HEBREW.is("\u05ea\u05e0\u05d0\u05d9\u05dd \u05d5\u05de\u05d3\u05d9\u05e0\u05d9\u05d5\u05ea"),
            XVL.SPANISH.is("Te\u0301rminos y condiciones"),
            XVL.GERMAN.is("Bedingungen und Richtlinien"),
            XVL.CHINESE.is("\u6761\u6b3e\u548c\u653f\u7b56"),
            XVL.DUTCH.is("Voorwaarden & beleid"),
            XVL.FRENCH.is("Termes et politiques"),
            XVL.RUSSIAN.is("\u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0438 \u043f\u043e\u043b\u0438\u0442\u0438\u043a\u0438"),
            XVL.JAPANESE.is("\u898f\u7d04 & \u30db\u309a\u30ea\u30b7\u30fc"),
            XVL.ITALIAN.is("Termini e politiche")),

    /**
     * The key name says INVOICES, while the English text says Receipts, so the name and the
     * wording differ. The French entry writes its cedilla as c followed by the combining U+0327.
     * The Japanese entry is worded around customer payments rather than receipts.
     */
    PAYING_CUSTOMER_INVOICES(XVL.ENGLISH.is("Paying Customer Receipts"),
            XVL.ENGLISH_UK.is("Paying Customer Receipts"),
            XVL.HEBREW.is("Paying Customer Receipts"),
            XVL.SPANISH.is("Pago de recibos de clientes"),
            XVL.GERMAN.is("Bezahlen von Kundenbelegen"),
            XVL.CHINESE.is("\u4ed8\u8d39\u987e\u5ba2\u7684\u6536\u636e"),
            XVL.DUTCH.is("Ontvangstbewijzen voor betalende klanten"),
            XVL.FRENCH.is("Rec\u0327us des clients payants"),
            XVL.RUSSIAN.is("\u0427\u0435\u043a\u0438 \u043f\u043b\u0430\u0442\u044f\u0449\u0438\u0445 \u043a\u043b\u0438\u0435\u043d\u0442\u043e\u0432"),
            XVL.JAPANESE.is("\u304a\u5ba2\u69d8\u63a7\u3048\u306e\u304a\u652f\u6255\u3044"),
            XVL.ITALIAN.is("Ricevute di pagamento dei clienti")),

    /**
     * The key name says GENDER, while the English text talks about sex as recorded for medical
     * treatment, so the name does not match the wording. ENGLISH and ENGLISH_UK differ in word
     * order at the end. The Russian entry abbreviates one word with a full stop mid-sentence.
     */
    GENDER_DISCLAIMER(XVL.ENGLISH.is("Sex as listed in your health records for purposes of medical treatment."),
            XVL.ENGLISH_UK.is("Sex as listed in your health records for medical treatment purposes."),
            XVL.HEBREW.is("\u05de\u05d9\u05df \u05db\u05e4\u05d9 \u05e9\u05de\u05d5\u05e4\u05d9\u05e2 \u05d1\u05ea\u05d9\u05e2\u05d5\u05d3 \u05e9\u05dc\u05da \u05dc\u05e6\u05e8\u05db\u05d9 \u05d8\u05d9\u05e4\u05d5\u05dc \u05e8\u05e4\u05d5\u05d0\u05d9."),
            XVL.SPANISH.is("Sexo, tal y como figura en tu historial me\u0301dico para fines de tratamiento me\u0301dico."),
            XVL.GERMAN.is("Das Geschlecht, wie es in Ihrer Krankenakte zum Zweck der medizinischen Behandlung aufgefu\u0308hrt ist."),
            XVL.CHINESE.is("\u60a8\u7684\u5065\u5eb7\u8bb0\u5f55\u4e2d\u5217\u51fa\u7684\u7528\u4e8e\u533b\u7597\u76ee\u7684\u7684\u6027\u522b\u3002"),
            XVL.DUTCH.is("Geslacht zoals vermeld in uw medische dossiers ten behoeve van medische behandeling."),
            XVL.FRENCH.is("Sexe tel qu\u2019indique\u0301 dans votre dossier me\u0301dical a\u0300 des fins de traitement me\u0301dical."),
            XVL.RUSSIAN.is("\u041f\u043e\u043b, \u0443\u043a\u0430\u0437\u044b\u0432\u0430\u0435\u043c\u044b\u0438\u0306 \u0432 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u0435 \u0434\u043b\u044f \u0446\u0435\u043b\u0435\u0438\u0306 \u043c\u0435\u0434. \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u044f."),
            XVL.JAPANESE.is("\u6cbb\u7642\u3092\u76ee\u7684\u3068\u3057\u3066\u8a3a\u7642\u9332 (\u30ab\u30eb\u30c6) \u306b\u8a18\u8f09\u3055\u308c\u308b\u6027\u5225\u3002"),
            XVL.ITALIAN.is("Sesso come indicato nella tua cartella clinica ai fini del trattamento medico.")),

    /**
     * A validation prompt with no placeholder, so it cannot name which address part is missing. It
     * differs from LOCATION_UNKNOWN, which asks for an address at all, whereas this text asks for
     * a complete one. Each key keeps its own wording.
     */
    PLEASE_SPECIFY_THE_FULL_ADDRESS(XVL.ENGLISH.is("Please specify the full address"),
            XVL.ENGLISH_UK.is("Please specify the full address"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d0 \u05e6\u05d9\u05d9\u05e0\u05d5 \u05d0\u05ea \u05d4\u05db\u05ea\u05d5\u05d1\u05ea \u05d4\u05de\u05dc\u05d0\u05d4"),
            XVL.SPANISH.is("Especifica la direccio\u0301n completa"),
            XVL.GERMAN.is("Bitte geben Sie die vollsta\u0308ndige Adresse an"),
            XVL.CHINESE.is("\u8bf7\u6ce8\u660e\u5b8c\u6574\u5730\u5740"),
            XVL.DUTCH.is("Geef het volledige adres op"),
            XVL.FRENCH.is("Veuillez indiquer l\u2019adresse comple\u0300te"),
            XVL.RUSSIAN.is("\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u043f\u043e\u043b\u043d\u044b\u0438\u0306 \u0430\u0434\u0440\u0435\u0441"),
            XVL.JAPANESE.is("\u5b8c\u5168\u306a\u4f4f\u6240\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Specifica l'indirizzo completo")),

    /**
     * A section title. UNCOVERED_CASES_EXAMPLES_BUTTON shares its name prefix, but that key holds
     * a much longer guide title rather than this heading. The two are independent despite the
     * shared prefix. The Hebrew entry repeats the English text.
     */
    UNCOVERED_CASES_EXAMPLES(XVL.ENGLISH.is("Uncovered Cases Examples"),
            XVL.ENGLISH_UK.is("Uncovered Cases Examples"),
            XVL.HEBREW.is("Uncovered Cases Examples"),
            XVL.SPANISH.is("Ejemplos de casos no cubiertos"),
            XVL.GERMAN.is("Beispiele nicht abgedeckter Fa\u0308lle"),
            XVL.CHINESE.is("\u672a\u627f\u4fdd\u75c5\u4f8b\u793a\u4f8b"),
            XVL.DUTCH.is("Voorbeelden ongedekte gevallen"),
            XVL.FRENCH.is("Exemples de cas non couverts"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0440\u044b \u043d\u0435\u043f\u043e\u043a\u0440\u044b\u0432\u0430\u0435\u043c\u044b\u0445 \u0441\u043b\u0443\u0447\u0430\u0435\u0432"),
            XVL.JAPANESE.is("\u304a\u652f\u6255\u3044\u5bfe\u8c61\u5916\u306e\u4f8b"),
            XVL.ITALIAN.is("Esempi di casi non coperti")),

    /**
     * ENGLISH_UK spells Authorisation and ENGLISH spells Authorization, which is one of the
     * spelling-only differences between the two English entries. The Hebrew entry repeats the US
     * spelling. The Japanese entry is worded as consent items rather than claim authorization, so
     * meaning has been adapted there.
     */
    CLAIM_AUTHORIZATION(XVL.ENGLISH.is("Claim Authorization"),
            XVL.ENGLISH_UK.is("Claim Authorisation"),
            XVL.HEBREW.is("Claim Authorization"),
            XVL.SPANISH.is("Autorizacio\u0301n de reclamacio\u0301n"),
            XVL.GERMAN.is("Anspruchsberechtigung"),
            XVL.CHINESE.is("\u7406\u8d54\u6388\u6743"),
            XVL.DUTCH.is("Claimautorisatie"),
            XVL.FRENCH.is("Autorisation de remboursement"),
            XVL.RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u043f\u043e\u0434\u0430\u0447\u0443 \u043f\u0440\u0435\u0442\u0435\u043d\u0437\u0438\u0438"),
            XVL.JAPANESE.is("\u540c\u610f\u4e8b\u9805"),
            XVL.ITALIAN.is("Autorizzazione della richiesta di risarcimento")),

    /**
     * The label for a company website with no placeholder; the address is not part of this enum.
     * The key name ties it to the claim screens by its CLAIM_ prefix, but the text itself is
     * generic and matches VISIT_WEBSITE in purpose while keeping separate wording.
     */
    CLAIM_COMPANY_WEBSITE_LINK(XVL.ENGLISH.is("Company website"),
            XVL.ENGLISH_UK.is("Company website"),
            XVL.HEBREW.is("Company website"),
            XVL.SPANISH.is("Pa\u0301gina web de la empresa"),
            XVL.GERMAN.is("Website des Unternehmens"),
            XVL.CHINESE.is("\u516c\u53f8\u7f51\u7ad9"),
            XVL.DUTCH.is("Bedrijfswebsite"),
            XVL.FRENCH.is("Site web de l\u2019entreprise"),
            XVL.RUSSIAN.is("\u0421\u0430\u0438\u0306\u0442 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u4f01\u696d\u30a6\u30a7\u30d5\u3099\u30b5\u30a4\u30c8"),
            XVL.ITALIAN.is("Sito web aziendale")),

    /**
     * ENGLISH joins the two titles with a slash, while ENGLISH_UK joins them with and. The Hebrew
     * entry contains an escaped double quote (\"), which is part of the text, so the literal stays
     * valid only while that backslash is kept. Most other entries keep the slash between the two
     * titles. The semicolon after this constant ends the constant list, so new keys go before it.
     */
    UNCOVERED_CASES_EXAMPLES_BUTTON(XVL.ENGLISH.is("Overseas Travel Insurance Guide/Policy Terms and Conditions"),
            XVL.ENGLISH_UK.is("Overseas Travel Insurance Guide and Policy Terms and Conditions"),
            XVL.HEBREW.is("\u05de\u05d3\u05e8\u05d9\u05da \u05dc\u05d1\u05d9\u05d8\u05d5\u05d7 \u05e0\u05e1\u05d9\u05e2\u05d5\u05ea \u05dc\u05d7\u05d5\"\u05dc / \u05ea\u05e0\u05d0\u05d9 \u05d4\u05e4\u05d5\u05dc\u05d9\u05e1\u05d4"),
            XVL.SPANISH.is("Gui\u0301a de Seguro de Viaje al Extranjero / Te\u0301rminos y Condiciones de la Po\u0301liza"),
            XVL.GERMAN.is("Auslandskrankenversicherung \u2013 Leitfaden / Versicherungsbedingungen"),
            XVL.CHINESE.is("\u6d77\u5916\u65c5\u884c\u4fdd\u9669\u6307\u5357/\u4fdd\u5355\u6761\u6b3e\u4e0e\u6761\u4ef6"),
            XVL.DUTCH.is(" Gids voor buitenlandse reisverzekering / Polisvoorwaarden"),
            XVL.FRENCH.is("Guide de l'assurance voyage a\u0300 l'e\u0301tranger / Conditions ge\u0301ne\u0301rales de la police"),
            XVL.RUSSIAN.is("\u0420\u0443\u043a\u043e\u0432\u043e\u0434\u0441\u0442\u0432\u043e \u043f\u043e \u0442\u0443\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0435 / \u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u6d77\u5916\u65c5\u884c\u4fdd\u967a\u30ab\u3099\u30a4\u30c8\u3099\uff0f\u666e\u901a\u4fdd\u967a\u7d04\u6b3e\u304a\u3088\u3072\u3099\u7279\u7d04 \u3002"),
            XVL.ITALIAN.is("Guida all'assicurazione di viaggio all'estero / Termini e condizioni della polizza"));

    /**
     * Varargs let each constant list as many idioms as it has, here eleven apiece, without a fixed
     * parameter count. The constructor keeps no field of its own; it passes the array straight to
     * setIdioms. That method is not declared in this enum and an enum cannot extend a class, so it
     * can only be a default method of the Language.Dictionary interface.
     */
    Home(Language.Idiom... idioms) {
        // Runs during enum class initialization, once per constant, in the declaration order
        // above. Every constant's idioms are therefore registered before any code can obtain a
        // constant. If setIdioms throws for any constant, class initialization fails, and the enum
        // becomes unusable for the rest of the run with an ExceptionInInitializerError, followed
        // by NoClassDefFoundError on later access.
        setIdioms(idioms);
    }
}
