/*
 * Holds the fixed interface texts for task and note screens as enum constants, each carrying one
 * translated Idiom per language built with the statically imported markers such as
 * ENGLISH.is(...). The constructor hands each constant's idioms to setIdioms while the enum class
 * initializes, so callers refer to a constant instead of a raw string. Accented letters are
 * written as a plain letter followed by a combining-mark escape, so the stored text is in
 * decomposed form and will not equal precomposed input unless one side is normalized.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Each constant lists the same eleven languages in the same order, ENGLISH through ITALIAN, and
 * the ENGLISH and ENGLISH_UK texts are identical in every entry. Declaration order fixes ordinal()
 * and values(), so inserting a constant in the middle shifts the ordinal of every later one.
 */
public enum Tasks implements Language.Dictionary {

    /**
     * Names both task and note in one string joined by a slash, and the spacing around the slash
     * differs by language ("task/ note" versus "tarea/nota"), so the text should be shown whole
     * rather than split on the slash.
     */
    ADD_TASK(
            ENGLISH.is("Add task/ note"),
            ENGLISH_UK.is("Add task/ note"),
            HEBREW.is("Add task/ note"),
            SPANISH.is("Agregar tarea/nota"),
            GERMAN.is("Aufgabe/Hinweis hinzufu\u0308gen"),
            CHINESE.is("\u6dfb\u52a0\u4efb\u52a1/\u6ce8\u91ca"),
            DUTCH.is("Taak/opmerking toevoegen"),
            FRENCH.is("Ajouter une ta\u0302che / note"),
            RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0437\u0430\u0434\u0430\u0447\u0443/\u0437\u0430\u043c\u0435\u0442\u043a\u0443"),
            JAPANESE.is("\u30bf\u30b9\u30af/\u5099\u8003\u306e\u8ffd\u52a0"),
            ITALIAN.is("Aggiungi attivita\u0300/nota")
    ),
    /**
     * Paired with ADD_PROFILE_FROM_DE just below. The two differ only in their verb, so check
     * which one you are editing before changing a translation.
     */
    SHOW_PROFILE_ON_DE(
            ENGLISH.is("View profile"),
            ENGLISH_UK.is("View profile"),
            HEBREW.is("View profile"),
            SPANISH.is("Ver el perfil"),
            GERMAN.is("Profil anzeigen"),
            CHINESE.is("\u67e5\u770b\u6863\u6848"),
            DUTCH.is("Bekijk profiel"),
            FRENCH.is("Afficher le profil"),
            RUSSIAN.is("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u3092\u8868\u793a"),
            ITALIAN.is("Visualizza profilo")
    ),
    /**
     * The translations are worded independently rather than copied from "Pull profile", so a
     * change to the English text does not carry over to the other languages.
     */
    ADD_PROFILE_FROM_DE(
            ENGLISH.is("Pull profile"),
            ENGLISH_UK.is("Pull profile"),
            HEBREW.is("Pull profile"),
            SPANISH.is("Perfil completo"),
            GERMAN.is("Profil hinzufu\u0308gen"),
            CHINESE.is("\u62c9\u53d6\u6863\u6848"),
            DUTCH.is("Breng profiel"),
            FRENCH.is("Tirer le profil"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u547c\u3072\u3099\u51fa\u3057"),
            ITALIAN.is("Recupera profilo")
    ),
    /**
     * The French entry begins with "A" followed by a combining escape, so its first char alone is
     * not the whole first letter; capitalizing or cutting by first char would separate the accent.
     */
    WHEN_CLINIC_OPENS(
            ENGLISH.is("When clinic opens"),
            ENGLISH_UK.is("When clinic opens"),
            HEBREW.is("When clinic opens"),
            SPANISH.is("Cuando la cli\u0301nica abre"),
            GERMAN.is("Wenn die Klinik o\u0308ffnet"),
            CHINESE.is("\u8bca\u6240\u6062\u590d\u8425\u4e1a\u65f6"),
            DUTCH.is("Wanneer de kliniek opengaat"),
            FRENCH.is("A\u0300 l'ouverture de la clinique"),
            RUSSIAN.is("\u041a\u043e\u0433\u0434\u0430 \u043e\u0442\u043a\u0440\u043e\u0435\u0442\u0441\u044f \u043a\u043b\u0438\u043d\u0438\u043a\u0430"),
            JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u518d\u958b\u6642"),
            ITALIAN.is("Quando apre la clinica")
    ),
    /**
     * One-word tab caption in every language, unlike the sentence-length texts such as
     * CREATE_TASK_IN_PAST.
     */
    COMMENTS_TAB(
            ENGLISH.is("Comments"),
            ENGLISH_UK.is("Comments"),
            HEBREW.is("Comments"),
            SPANISH.is("Comentarios"),
            GERMAN.is("Kommentare"),
            CHINESE.is("\u8bc4\u8bba"),
            DUTCH.is("Opmerkingen"),
            FRENCH.is("Commentaires"),
            RUSSIAN.is("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438"),
            JAPANESE.is("\u30b3\u30e1\u30f3\u30c8"),
            ITALIAN.is("Commenti")
    ),
    TASK(
            ENGLISH.is("Task"),
            ENGLISH_UK.is("Task"),
            HEBREW.is("Task"),
            SPANISH.is("Tarea"),
            GERMAN.is("Aufgabe"),
            CHINESE.is("\u4efb\u52a1"),
            DUTCH.is("Taak"),
            FRENCH.is("Ta\u0302che"),
            RUSSIAN.is("\u0417\u0430\u0434\u0430\u0447\u0430"),
            JAPANESE.is("\u30bf\u30b9\u30af"),
            ITALIAN.is("Attivita\u0300")
    ),
    /**
     * The English texts of ADD_TASK and EDIT_NOTE repeat this word inside longer phrases, so
     * renaming the concept means editing those constants too.
     */
    NOTE(
            ENGLISH.is("Note"),
            ENGLISH_UK.is("Note"),
            HEBREW.is("Note"),
            SPANISH.is("Nota"),
            GERMAN.is("Notiz"),
            CHINESE.is("\u6ce8\u91ca"),
            DUTCH.is("Notitie"),
            FRENCH.is("Remarque"),
            RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u0435"),
            JAPANESE.is("\u5099\u8003"),
            ITALIAN.is("Nota")
    ),
    /**
     * Generic verb, separate from CREATE_APPOINTMENT and CREATE_RA, which carry their own full
     * phrase per language instead of being built from this word.
     */
    CREATE(
            ENGLISH.is("Create"),
            ENGLISH_UK.is("Create"),
            HEBREW.is("Create"),
            SPANISH.is("Crear"),
            GERMAN.is("Erstellen"),
            CHINESE.is("\u521b\u5efa"),
            DUTCH.is("Aanmaken"),
            FRENCH.is("Cre\u0301er"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c"),
            JAPANESE.is("\u4f5c\u6210"),
            ITALIAN.is("Crea")
    ),
    /**
     * Word order varies between languages: the verb comes first in English and Spanish but last in
     * German and Dutch. The titles therefore cannot be built by joining an edit verb with TASK or
     * NOTE.
     */
    EDIT_TASK(
            ENGLISH.is("Edit task"),
            ENGLISH_UK.is("Edit task"),
            HEBREW.is("Edit task"),
            SPANISH.is("Editar tarea"),
            GERMAN.is("Aufgabe bearbeiten"),
            CHINESE.is("\u7f16\u8f91\u4efb\u52a1"),
            DUTCH.is("Taak bewerken"),
            FRENCH.is("Modifier la ta\u0302che"),
            RUSSIAN.is("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u0430\u0434\u0430\u0447\u0443"),
            JAPANESE.is("\u30bf\u30b9\u30af\u306e\u7de8\u96c6"),
            ITALIAN.is("Modifica attivita\u0300")
    ),
    /**
     * Dutch puts the verb first here ("Bewerk notitie") but last in EDIT_TASK ("Taak bewerken"),
     * so the two entries are not parallel by construction.
     */
    EDIT_NOTE(
            ENGLISH.is("Edit note"),
            ENGLISH_UK.is("Edit note"),
            HEBREW.is("Edit note"),
            SPANISH.is("Editar nota"),
            GERMAN.is("Notiz bearbeiten"),
            CHINESE.is("\u7f16\u8f91\u6ce8\u91ca"),
            DUTCH.is("Bewerk notitie"),
            FRENCH.is("Modifier la remarque"),
            RUSSIAN.is("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u0430\u043c\u0435\u0442\u043a\u0443"),
            JAPANESE.is("\u5099\u8003\u306e\u7de8\u96c6"),
            ITALIAN.is("Modifica nota")
    ),
    CREATE_TASK_IN_PAST(
            ENGLISH.is("You cannot create task in the past"),
            ENGLISH_UK.is("You cannot create task in the past"),
            HEBREW.is("You cannot create task in the past"),
            SPANISH.is("No puedes crear una tarea en el pasado"),
            GERMAN.is("Eine Aufgabe la\u0308sst sich nicht in der Vergangenheit erstellen"),
            CHINESE.is("\u60a8\u65e0\u6cd5\u521b\u5efa\u8fc7\u53bb\u7684\u4efb\u52a1"),
            DUTCH.is("U kunt geen taak aanmaken in het verleden"),
            FRENCH.is("Vous ne pouvez pas cre\u0301er de ta\u0302che dans le passe\u0301"),
            RUSSIAN.is("\u0412\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u0442\u0435 \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0437\u0430\u0434\u0430\u0447\u0443 \u0432 \u043f\u0440\u043e\u0448\u043b\u043e\u043c"),
            JAPANESE.is("\u904e\u53bb\u306e\u30bf\u30b9\u30af\u306f\u4f5c\u6210\u3066\u3099\u304d\u307e\u305b\u3093"),
            ITALIAN.is("Non puoi creare un'attivita\u0300 nel passato")
    ),
    /**
     * Kept apart from the APPOINTMENT name in TemplateThemeEnum, so changing the wording in one
     * enum does not change the other.
     */
    CREATE_APPOINTMENT(
            ENGLISH.is("Create appointment"),
            ENGLISH_UK.is("Create appointment"),
            HEBREW.is("Create appointment"),
            SPANISH.is("Crear cita"),
            GERMAN.is("Termin erstellen"),
            CHINESE.is("\u521b\u5efa\u9884\u7ea6"),
            DUTCH.is("Afspraak maken"),
            FRENCH.is("Cre\u0301er un rendez-vous"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c \u043d\u0430 \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u4e88\u7d04\u306e\u4f5c\u6210"),
            ITALIAN.is("Crea appuntamento")
    ),
    SHOW_PROFILE_CASES(
            ENGLISH.is("Show profile cases"),
            ENGLISH_UK.is("Show profile cases"),
            HEBREW.is("Show profile cases"),
            SPANISH.is("Mostrar casos del perfil"),
            GERMAN.is("Profilfa\u0308lle anzeigen"),
            CHINESE.is("\u663e\u793a\u6863\u6848\u75c5\u4f8b"),
            DUTCH.is("Toon profiel zaken"),
            FRENCH.is("Afficher les dossiers de profil"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043a\u0435\u0438\u0306\u0441\u044b \u043f\u0440\u043e\u0444\u0438\u043b\u044f"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u30b1\u30fc\u30b9\u3092\u8868\u793a"),
            ITALIAN.is("Mostra casi del profilo")
    ),
    /**
     * The CHINESE and JAPANESE entries are the same escape pair written twice, so a change to one
     * is not copied to the other.
     */
    CREATE_TASK_CONTENT(
            ENGLISH.is("Content"),
            ENGLISH_UK.is("Content"),
            HEBREW.is("Content"),
            SPANISH.is("Contenido"),
            GERMAN.is("Inhalt"),
            CHINESE.is("\u5185\u5bb9"),
            DUTCH.is("Inhoud"),
            FRENCH.is("Contenu"),
            RUSSIAN.is("\u0421\u043e\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435"),
            JAPANESE.is("\u5185\u5bb9"),
            ITALIAN.is("Contenuto")
    ),
    /**
     * The abbreviation stays as "RA" in most entries but is "RT" in German and "RR" in French, and
     * the Japanese entry has no Latin letters at all, so code must not search these texts for
     * "RA".
     */
    CREATE_RA(
            ENGLISH.is("Create RA"),
            ENGLISH_UK.is("Create RA"),
            HEBREW.is("Create RA"),
            SPANISH.is("Crear RA"),
            GERMAN.is("RT erstellen"),
            CHINESE.is("\u521b\u5efaRA"),
            DUTCH.is("Maak RA"),
            FRENCH.is("Cre\u0301er un RR"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c RA"),
            JAPANESE.is("\u9061\u53ca\u4e88\u7d04\u3092\u4f5c\u6210"),
            ITALIAN.is("Crea RA")
    ),
    /**
     * The French text ends with a combining escape after "a", so dropping its last char would
     * leave a bare letter rather than removing a whole character.
     */
    CREATE_TASK_ASSIGNEE(
            ENGLISH.is("Assignee"),
            ENGLISH_UK.is("Assignee"),
            HEBREW.is("Assignee"),
            SPANISH.is("Asignado a"),
            GERMAN.is("Beauftragter"),
            CHINESE.is("\u4ee3\u7406\u4eba"),
            DUTCH.is("Geadresseerde"),
            FRENCH.is("Attribue\u0301 a\u0300"),
            RUSSIAN.is("\u041e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0438\u0306"),
            JAPANESE.is("\u62c5\u5f53\u8005"),
            ITALIAN.is("Assegnatario")
    ),

    CATEGORIES(
            ENGLISH.is("Categories"),
            ENGLISH_UK.is("Categories"),
            HEBREW.is("Categories"),
            SPANISH.is("Categori\u0301as"),
            GERMAN.is("Kategorien"),
            CHINESE.is("\u7c7b\u522b"),
            DUTCH.is("Categoriee\u0308n"),
            FRENCH.is("Cate\u0301gories"),
            RUSSIAN.is("\u041a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438"),
            JAPANESE.is("\u30ab\u30c6\u30b3\u3099\u30ea\u30fc"),
            ITALIAN.is("Categorie")
    ),

    /**
     * As the last constant it is followed by the semicolon that ends the constant list, so any new
     * constant goes before that semicolon.
     */
    CATEGORIES_POPUP_LABEL(
            ENGLISH.is("Finance categories"),
            ENGLISH_UK.is("Finance categories"),
            HEBREW.is("Finance categories"),
            SPANISH.is("Categori\u0301as financieras"),
            GERMAN.is("Finanzkategorien"),
            CHINESE.is("\u8d22\u52a1\u7c7b\u522b"),
            DUTCH.is("Financie\u0308le categoriee\u0308n"),
            FRENCH.is("Cate\u0301gories financie\u0300res"),
            RUSSIAN.is("\u0424\u0438\u043d\u0430\u043d\u0441\u043e\u0432\u044b\u0435 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438"),
            JAPANESE.is("\u8ca1\u52d9\u30ab\u30c6\u30b3\u3099\u30ea\u30fc"),
            ITALIAN.is("Categorie finanziarie")
    );

    /**
     * Receives the texts as varargs in the order each constant writes them. Java runs it once per
     * constant during enum initialization, and an empty argument list still compiles.
     */
    Tasks(Language.Idiom... languageTexts) {
        setIdioms(languageTexts);
    }
}
