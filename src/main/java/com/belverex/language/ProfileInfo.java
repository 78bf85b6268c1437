/*
 * Holds a fixed table of user-facing texts for adding, listing and editing doctor and clinic
 * profiles: field labels, button captions, confirmation prompts, and validation or permission
 * messages. Each enum constant is one key and carries one translation per language constant
 * imported from XVL, built by calling that language's is method. The constructor hands the
 * translations to setIdioms, so storing them and choosing a text for a language happen on the
 * Language.Dictionary side. Some texts hold numbered placeholders such as {0} and {1}, which code
 * outside this enum must supply, and one holds inline HTML markup.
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
 * Because this is an enum, each key exists exactly once and is identified by its constant name.
 * Code that resolves a key with valueOf or stores name() stops working if a constant is renamed.
 * Anything that relies on ordinal() or on the order of values() shifts if constants are inserted
 * or reordered. Every constant lists the eleven imported languages in the same order, and the
 * ENGLISH_UK text matches the ENGLISH text word for word; keeping that layout in new constants
 * makes a missing language easy to spot.
 */
public enum ProfileInfo implements Language.Dictionary {

    TOP_TITLE_ADD(ENGLISH.is("Add Profile (Doctor/Clinic)"),
            ENGLISH_UK.is("Add Profile (Doctor/Clinic)"),
            HEBREW.is("\u05d4\u05d5\u05e1\u05e4\u05ea \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc (\u05e8\u05d5\u05e4\u05d0/\u05e7\u05dc\u05d9\u05e0\u05d9\u05e7\u05d4)"),
            SPANISH.is("Agregar perfil (doctor/cl\u00ednica)"),
            GERMAN.is("Profil hinzuf\u00fcgen (Arzt/Praxis)"),
            CHINESE.is("\u6dfb\u52a0\u6863\u6848\uff08\u533b\u751f/\u8bca\u6240\uff09"),
            DUTCH.is("Profiel toevoegen (arts/praktijk)"),
            FRENCH.is("Ajouter un profil (me\u0301decin/cabinet)"),
            RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c (\u0432\u0440\u0430\u0447/\u043a\u043b\u0438\u043d\u0438\u043a\u0430)"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u3092\u8ffd\u52a0 (\u533b\u5e2b/\u30af\u30ea\u30cb\u30c3\u30af)"),
            ITALIAN.is("Aggiungi profilo (medico/clinica)")
    ),

    SAVE_PUBLISH(ENGLISH.is("Save&Publish"),
            ENGLISH_UK.is("Save&Publish"),
            HEBREW.is("\u05e9\u05de\u05d5\u05e8 \u05d5\u05e4\u05e8\u05e1\u05dd"),
            SPANISH.is("Guardar y Publicar"),
            GERMAN.is("Speichern&Vero\u0308ffentlichen"),
            CHINESE.is("\u4fdd\u5b58\u5e76\u53d1\u5e03"),
            DUTCH.is("Opslaan en publiceren"),
            FRENCH.is("Enregistrer et publier"),
            RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438 \u043e\u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u0442\u044c"),
            JAPANESE.is("\u4fdd\u5b58 & \u516c\u958b"),
            ITALIAN.is("Salva e pubblica")
    ),

    /**
     * Plain field label with no placeholder. It names the time-zone field only and carries no zone
     * value, so any zone shown next to it must be rendered separately by the caller.
     */
    TIME_ZONE(ENGLISH.is("Timezone"),
            ENGLISH_UK.is("Timezone"),
            HEBREW.is("\u05d0\u05d6\u05d5\u05e8 \u05d6\u05de\u05df"),
            SPANISH.is("Zona horaria"),
            GERMAN.is("Zeitzone"),
            CHINESE.is("\u65f6\u533a"),
            DUTCH.is("Tijdzone"),
            FRENCH.is("Fuseau horaire"),
            RUSSIAN.is("\u0427\u0430\u0441\u043e\u0432\u043e\u0438\u0306 \u043f\u043e\u044f\u0441"),
            JAPANESE.is("\u6642\u9593\u5e2f"),
            ITALIAN.is("Fuso orario")
    ),

    SUB_TITLE(ENGLISH.is("Sub title (sub-specialty, special skills)"),
            ENGLISH_UK.is("Sub title (sub-specialty, special skills)"),
            HEBREW.is("\u05db\u05d5\u05ea\u05e8\u05ea \u05de\u05e9\u05e0\u05d4 (\u05ea\u05ea-\u05d4\u05ea\u05de\u05d7\u05d5\u05ea, \u05db\u05d9\u05e9\u05d5\u05e8\u05d9\u05dd \u05de\u05d9\u05d5\u05d7\u05d3\u05d9\u05dd)"),
            SPANISH.is("Subespecialidad (habilidades especiales)"),
            GERMAN.is("Untertitel (Unterspezialisierung, Fachkompetenzen)"),
            CHINESE.is("\u526f\u6807\u9898\uff08\u4e9a\u4e13\u79d1\u3001\u7279\u6b8a\u6280\u80fd\uff09"),
            DUTCH.is("Subtitel (subspecialisme, speciale vaardigheden)"),
            FRENCH.is("Sous-titre (sous-spe\u0301cialite\u0301, compe\u0301tences spe\u0301ciales)"),
            RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f (\u0443\u0437\u043a\u0430\u044f \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f, \u043e\u0441\u043e\u0431\u044b\u0435 \u043d\u0430\u0432\u044b\u043a\u0438)"),
            JAPANESE.is("\u526f\u656c\u79f0 (\u4e0b\u4f4d\u5c02\u9580\u5206\u91ce\u3001\u5c02\u9580\u30b9\u30ad\u30eb)"),
            ITALIAN.is("Sottotitolo (specializzazione secondaria, abilita\u0300 speciali)")
    ),

    /**
     * Label for an app-usage field. It has no placeholder, so it shows no value or count; any
     * status displayed with it comes from the surrounding screen.
     */
    APP_USE(ENGLISH.is("App use"),
            ENGLISH_UK.is("App use"),
            HEBREW.is("\u05e9\u05d9\u05de\u05d5\u05e9 \u05d1\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4"),
            SPANISH.is("Uso de App"),
            GERMAN.is("App-Verwendung"),
            CHINESE.is("\u5e94\u7528\u4f7f\u7528"),
            DUTCH.is("Gebruik van app"),
            FRENCH.is("Utilisation de l'application"),
            RUSSIAN.is("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f"),
            JAPANESE.is("\u30a2\u30d5\u309a\u30ea\u306e\u4f7f\u7528"),
            ITALIAN.is("Utilizzo dell'app")
    ),

    UNIVERSITIES(ENGLISH.is("Universities"),
            ENGLISH_UK.is("Universities"),
            HEBREW.is("\u05d0\u05d5\u05e0\u05d9\u05d1\u05e8\u05e1\u05d9\u05d8\u05d0\u05d5\u05ea"),
            SPANISH.is("Universidades"),
            GERMAN.is("Universit\u00e4ten"),
            CHINESE.is("\u6bd5\u4e1a\u9662\u6821"),
            DUTCH.is("Universiteiten"),
            FRENCH.is("Universite\u0301s"),
            RUSSIAN.is("\u041e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u0435"),
            JAPANESE.is("\u5927\u5b66"),
            ITALIAN.is("Universita\u0300")
    ),

    /**
     * Label for a years-of-experience field. The number is not part of the text, so callers show
     * it beside the label instead of formatting it in. SINCE, by contrast, is worded as a lead-in
     * for a value that follows.
     */
    EXPERIENCE(ENGLISH.is("Years of experience"),
            ENGLISH_UK.is("Years of experience"),
            HEBREW.is("\u05e9\u05e0\u05d5\u05ea \u05e0\u05d9\u05e1\u05d9\u05d5\u05df"),
            SPANISH.is("A\u00f1os de experiencia"),
            GERMAN.is("Jahre Erfahrung"),
            CHINESE.is("\u7ecf\u9a8c\u5e74\u9650"),
            DUTCH.is("Aantal jaar ervaring"),
            FRENCH.is("Anne\u0301es d'expe\u0301rience"),
            RUSSIAN.is("\u041e\u043f\u044b\u0442"),
            JAPANESE.is("\u7d4c\u9a13\u5e74\u6570"),
            ITALIAN.is("Anni di esperienza")
    ),

    /**
     * Single-word lead-in with no placeholder. A caller that adds a value must append it after
     * this word in every language, because there is no {0} a translation could move to another
     * position in its sentence.
     */
    SINCE(ENGLISH.is("Since"),
            ENGLISH_UK.is("Since"),
            HEBREW.is("\u05de\u05d0\u05d6"),
            SPANISH.is("Desde"),
            GERMAN.is("Seit"),
            CHINESE.is("\u81ea"),
            DUTCH.is("Sinds"),
            FRENCH.is("Depuis"),
            RUSSIAN.is("\u0421"),
            JAPANESE.is("\u958b\u696d\u5e74"),
            ITALIAN.is("Dal")
    ),

    /**
     * Other code refers to this key by the constant name RECOMENDED, so that name must stay as
     * written unless every reference and any stored name() value change with it. Each Latin-script
     * entry is a single word with no placeholder.
     */
    RECOMENDED(ENGLISH.is("Recommended"),
            ENGLISH_UK.is("Recommended"),
            HEBREW.is("\u05de\u05d5\u05de\u05dc\u05e5"),
            SPANISH.is("Recomendado"),
            GERMAN.is("Empfohlen"),
            CHINESE.is("\u63a8\u8350"),
            DUTCH.is("Aanbevolen"),
            FRENCH.is("Recommande\u0301"),
            RUSSIAN.is("\u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u044e\u0442"),
            JAPANESE.is("\u63a8\u5968"),
            ITALIAN.is("Consigliato")
    ),

    NOT_AGGREGATOR(ENGLISH.is("Not Aggregator"),
            ENGLISH_UK.is("Not Aggregator"),
            HEBREW.is("\u05dc\u05d0 \u05d0\u05d2\u05e8\u05d2\u05d8\u05d5\u05e8"),
            SPANISH.is("No agrupador"),
            GERMAN.is("Keine \u00c4rztegruppe"),
            CHINESE.is("\u975e\u8054\u5408\u8bca\u6240"),
            DUTCH.is("Geen aggregator"),
            FRENCH.is("Non agre\u0301gateur"),
            RUSSIAN.is("\u041d\u0435 \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440"),
            JAPANESE.is("\u975e\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc"),
            ITALIAN.is("Non aggregatore")
    ),

    ABOUT(ENGLISH.is("About (don't include clinic/doctor name)"),
            ENGLISH_UK.is("About (don't include clinic/doctor name)"),
            HEBREW.is("\u05d0\u05d5\u05d3\u05d5\u05ea (\u05d0\u05d9\u05df \u05dc\u05db\u05dc\u05d5\u05dc \u05d0\u05ea \u05e9\u05dd \u05d4\u05e7\u05dc\u05d9\u05e0\u05d9\u05e7\u05d4/\u05d4\u05e8\u05d5\u05e4\u05d0)"),
            SPANISH.is("Acerca de (no incluir cl\u00ednica/nombre del doctor)"),
            GERMAN.is("\u00dcber (Namen der Praxis/des Arztes nicht einschlie\u00dfen)"),
            CHINESE.is("\u7b80\u4ecb\uff08\u4e0d\u5305\u62ec\u8bca\u6240/\u533b\u751f\u59d3\u540d\uff09"),
            DUTCH.is("Over (naam van de praktijk/arts niet toevoegen)"),
            FRENCH.is("A\u0300 propos (ne pas inclure le nom du cabinet/du me\u0301decin)"),
            RUSSIAN.is("\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f (\u043d\u0435 \u0443\u043a\u0430\u0437\u044b\u0432\u0430\u0438\u0306\u0442\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043b\u0438\u043d\u0438\u043a\u0438/\u0438\u043c\u044f \u0432\u0440\u0430\u0447\u0430)"),
            JAPANESE.is("\u7d39\u4ecb (\u30af\u30ea\u30cb\u30c3\u30af/\u533b\u5e2b\u306e\u540d\u524d\u306f\u542b\u3081\u306a\u3044\u3066\u3099\u304f\u305f\u3099\u3055\u3044)"),
            ITALIAN.is("Informazioni (non includere il nome della clinica/medico)")
    ),

    PERMISSION_AGGREGATOR(ENGLISH.is("Grant aggregator management permission for this user"),
            ENGLISH_UK.is("Grant aggregator management permission for this user"),
            HEBREW.is("\u05ea\u05df \u05d4\u05e8\u05e9\u05d0\u05d5\u05ea \u05e0\u05d9\u05d4\u05d5\u05dc \u05d4\u05d0\u05d2\u05e8\u05d2\u05d8\u05d5\u05e8 \u05dc\u05de\u05e9\u05ea\u05de\u05e9 \u05d6\u05d4"),
            SPANISH.is("Conceder permiso de gestio\u0301n de agregadores para este usuario"),
            GERMAN.is("Diesem Benutzer die Berechtigung zur Aggregatorverwaltung erteilen"),
            CHINESE.is("\u4e3a\u6b64\u7528\u6237\u6388\u4e88\u8054\u5408\u8bca\u6240\u7ba1\u7406\u6743\u9650"),
            DUTCH.is("Verleen artsengroepbeheertoestemming voor deze gebruiker"),
            FRENCH.is("Autoriser la gestion de l\u2019agre\u0301gateur pour cet utilisateur"),
            RUSSIAN.is("\u0414\u0430\u0442\u044c \u044d\u0442\u043e\u043c\u0443 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044e \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0443\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440\u043e\u043c"),
            JAPANESE.is("\u3053\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u306b\u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u7ba1\u7406\u6a29\u3092\u4ed8\u4e0e\u3059\u308b"),
            ITALIAN.is("Concedi l'autorizzazione di gestione dell'aggregatore per questo utente")
    ),

    /**
     * First of three location-list labels; HOME_VISITS and VIDEO_VISITS follow, naming office,
     * home and video visit locations in turn. SPANISH and GERMAN repeat the idea in parentheses
     * after the main phrase, while DUTCH and FRENCH give a single phrase. Translations of one key
     * therefore need not share a structure.
     */
    OFFICE_VISITS(ENGLISH.is("Office visits(clinic visit) locations"),
            ENGLISH_UK.is("Office visits(clinic visit) locations"),
            HEBREW.is("\u05de\u05e7\u05d5\u05de\u05d5\u05ea \u05dc\u05d1\u05d9\u05e7\u05d5\u05e8\u05d9 \u05de\u05e9\u05e8\u05d3 (\u05d1\u05d9\u05e7\u05d5\u05e8 \u05e7\u05dc\u05d9\u05e0\u05d9\u05e7\u05d4)"),
            SPANISH.is("Ubicaciones de los consultorios (visita en la clinica)"),
            GERMAN.is("Standorte f\u00fcr Sprechzimmerbesuche (Praxisbesuche)"),
            CHINESE.is("\u95e8\u8bca\uff08\u8bca\u6240\u5c31\u8bca\uff09\u4f4d\u7f6e"),
            DUTCH.is("Locaties voor praktijkbezoeken"),
            FRENCH.is("Lieux de consultation au cabinet"),
            RUSSIAN.is("\u041b\u043e\u043a\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u043f\u0440\u0438\u0435\u043c\u0430 \u0432\u0440\u0430\u0447\u0430 (\u0432 \u043a\u043b\u0438\u043d\u0438\u043a\u0435)"),
            JAPANESE.is("\u5916\u6765 (\u30af\u30ea\u30cb\u30c3\u30af\u53d7\u8a3a) \u306e\u5834\u6240"),
            ITALIAN.is("Luoghi per visite in ufficio (visite in clinica)")
    ),

    HOME_VISITS(ENGLISH.is("Home visit locations"),
            ENGLISH_UK.is("Home visit locations"),
            HEBREW.is("\u05de\u05e7\u05d5\u05de\u05d5\u05ea \u05dc\u05d1\u05d9\u05e7\u05d5\u05e8 \u05d1\u05d9\u05ea"),
            SPANISH.is("Ubicaciones de visita domiciliaria"),
            GERMAN.is("Standorte f\u00fcr Hausbesuche"),
            CHINESE.is("\u51fa\u8bca\u4f4d\u7f6e"),
            DUTCH.is("Locaties van huisbezoeken"),
            FRENCH.is("Lieux de visite a\u0300 domicile"),
            RUSSIAN.is("\u041b\u043e\u043a\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0437\u043e\u0432\u0430 \u043d\u0430 \u0434\u043e\u043c"),
            JAPANESE.is("\u5f80\u8a3a\u306e\u5834\u6240"),
            ITALIAN.is("Luoghi per visite a domicilio")
    ),

    /**
     * Section label for contact entries. It is a plain plural with no placeholder, so it does not
     * reflect how many contacts exist. FILL_IN_CONTACT_EMAIL_OF_TYPE_GUARANTEE_OF_PAYMENT and
     * GOP_EMAIL_MISSING both refer to a contact email of one particular type.
     */
    CONTACTS(ENGLISH.is("Contacts"),
            ENGLISH_UK.is("Contacts"),
            HEBREW.is("\u05d0\u05e0\u05e9\u05d9 \u05e7\u05e9\u05e8"),
            SPANISH.is("Contactos"),
            GERMAN.is("Kontakte"),
            CHINESE.is("\u8054\u7cfb\u65b9\u5f0f"),
            DUTCH.is("Contacten"),
            FRENCH.is("Contacts"),
            RUSSIAN.is("\u041a\u043e\u043d\u0442\u0430\u043a\u0442\u044b"),
            JAPANESE.is("\u62c5\u5f53\u8005"),
            ITALIAN.is("Contatti")
    ),

    CREATE_NEW(ENGLISH.is("Create new"),
            ENGLISH_UK.is("Create new"),
            HEBREW.is("\u05e6\u05d5\u05e8 \u05d7\u05d3\u05e9"),
            SPANISH.is("Crear nuevo"),
            GERMAN.is("Neu anlegen"),
            CHINESE.is("\u65b0\u5efa"),
            DUTCH.is("Nieuwe aanmaken"),
            FRENCH.is("Cre\u0301er nouveau"),
            RUSSIAN.is("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0438\u0306"),
            JAPANESE.is("\u65b0\u898f\u4f5c\u6210"),
            ITALIAN.is("Crea nuovo")
    ),

    /**
     * Action caption for choosing an item from an existing list. No Latin-script entry ends in
     * punctuation, so the text can sit on a button or act as a list prompt without trimming.
     */
    SELECT(ENGLISH.is("Select from list"),
            ENGLISH_UK.is("Select from list"),
            HEBREW.is("\u05d1\u05d7\u05e8 \u05de\u05d4\u05e8\u05e9\u05d9\u05de\u05d4"),
            SPANISH.is("Elegir de la lista"),
            GERMAN.is("Aus der Liste ausw\u00e4hlen"),
            CHINESE.is("\u4ece\u5217\u8868\u4e2d\u9009\u62e9"),
            DUTCH.is("Uit lijst selecteren"),
            FRENCH.is("Se\u0301lectionner dans la liste"),
            RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0438\u0437 \u0441\u043f\u0438\u0441\u043a\u0430"),
            JAPANESE.is("\u30ea\u30b9\u30c8\u304b\u3089\u9078\u629e"),
            ITALIAN.is("Seleziona dall'elenco")
    ),

    /**
     * Status label in adjective form, separate from DISABLE, which is the verb for the action;
     * using one in place of the other would show an action word where a state is meant. SPANISH
     * gives the feminine Desactivada, while DISABLED_BY uses the masculine Deshabilitado. The two
     * keys are not interchangeable even where their English overlaps.
     */
    DISABLED(ENGLISH.is("Disabled"),
            ENGLISH_UK.is("Disabled"),
            HEBREW.is("\u05dc\u05d0 \u05e4\u05e2\u05d9\u05dc"),
            SPANISH.is("Desactivada"),
            GERMAN.is("Deaktiviert"),
            CHINESE.is("\u5df2\u7981\u7528"),
            DUTCH.is("Uitgeschakeld"),
            FRENCH.is("De\u0301sactive\u0301"),
            RUSSIAN.is("\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d"),
            JAPANESE.is("\u7121\u52b9"),
            ITALIAN.is("Disabilitato")
    ),

    LEAVE_THE_PAGE(ENGLISH.is("Do you want to save changes?"),
            ENGLISH_UK.is("Do you want to save changes?"),
            HEBREW.is("\u05d4\u05d0\u05dd \u05d1\u05e8\u05e6\u05d5\u05e0\u05da \u05dc\u05e9\u05de\u05d5\u05e8 \u05d0\u05ea \u05d4\u05e9\u05d9\u05e0\u05d5\u05d9\u05d9\u05dd?"),
            SPANISH.is("\u00bfQuieres guardar los cambios?"),
            GERMAN.is("M\u00f6chten Sie die \u00c4nderungen speichern?"),
            CHINESE.is("\u60a8\u60f3\u8981\u4fdd\u5b58\u66f4\u6539\u5417\uff1f"),
            DUTCH.is("Wilt u de wijzigingen opslaan?"),
            FRENCH.is("Souhaitez-vous enregistrer les modifications ?"),
            RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f?"),
            JAPANESE.is("\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Vuoi salvare le modifiche?")
    ),

    /**
     * Caption for declining the save question in LEAVE_THE_PAGE. It states the action in the
     * negative, so a button that confirms saving needs a separate key.
     */
    DONT_SAVE(ENGLISH.is("Don't save"),
            ENGLISH_UK.is("Don't save"),
            HEBREW.is("\u05d0\u05dc \u05ea\u05e9\u05de\u05d5\u05e8"),
            SPANISH.is("No guardar"),
            GERMAN.is("Nicht speichern"),
            CHINESE.is("\u4e0d\u4fdd\u5b58"),
            DUTCH.is("Niet opslaan"),
            FRENCH.is("Ne pas enregistrer"),
            RUSSIAN.is("\u041d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u044c"),
            JAPANESE.is("\u4fdd\u5b58\u3057\u306a\u3044"),
            ITALIAN.is("Non salvare")
    ),

    /**
     * Heading for the profile list. Like TOP_TITLE_ADD, it carries a slash-separated
     * doctors/clinics pair in parentheses; keeping the wording of the two headings in step keeps
     * the list and add screens consistent in every language.
     */
    PROFILE_LIST(ENGLISH.is("Profile list (doctors/clinics)"),
            ENGLISH_UK.is("Profile list (doctors/clinics)"),
            HEBREW.is("\u05e8\u05e9\u05d9\u05de\u05ea \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc\u05d9\u05dd (\u05e8\u05d5\u05e4\u05d0\u05d9\u05dd/\u05e7\u05dc\u05d9\u05e0\u05d9\u05e7\u05d5\u05ea)"),
            SPANISH.is("Listado de perfil (doctores/cl\u00ednicas)"),
            GERMAN.is("Profilliste (\u00c4rzte/Praxis)"),
            CHINESE.is("\u6863\u6848\u6e05\u5355\uff08\u533b\u751f/\u8bca\u6240\uff09"),
            DUTCH.is("Lijst met profielen (artsen/praktijken)"),
            FRENCH.is("Liste des profils (me\u0301decins/cabinets)"),
            RUSSIAN.is("\u0421\u043f\u0438\u0441\u043e\u043a \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0438\u0306 (\u0432\u0440\u0430\u0447\u0438/\u043a\u043b\u0438\u043d\u0438\u043a\u0438)"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u30ea\u30b9\u30c8 (\u533b\u5e2b/\u30af\u30ea\u30cb\u30c3\u30af)"),
            ITALIAN.is("Elenco profili (medici/cliniche)")
    ),

    MISSING_VISIT_LOCATION(ENGLISH.is("You're missing visit location"),
            ENGLISH_UK.is("You're missing visit location"),
            HEBREW.is("\u05d0\u05e0\u05d0 \u05d4\u05e9\u05dc\u05dd \u05de\u05e7\u05d5\u05dd \u05dc\u05d1\u05d9\u05e7\u05d5\u05e8"),
            SPANISH.is("Te falta ubicaci\u00f3n de visita"),
            GERMAN.is("Es fehlt der Besuchsstandort"),
            CHINESE.is("\u60a8\u7f3a\u5c11\u5c31\u8bca\u4f4d\u7f6e"),
            DUTCH.is("De bezoeklocatie ontbreekt"),
            FRENCH.is("Lieu de la visite manquant"),
            RUSSIAN.is("\u041d\u0443\u0436\u043d\u043e \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u043b\u043e\u043a\u0430\u0446\u0438\u044e \u043f\u0440\u0438\u0435\u043c\u0430 \u0434\u043e\u043a\u0442\u043e\u0440\u0430"),
            JAPANESE.is("\u53d7\u8a3a\u5834\u6240\u304b\u3099\u7a7a\u767d\u3066\u3099\u3059"),
            ITALIAN.is("Manca la posizione della visita")
    ),

    /**
     * Two-sentence validation message with one placeholder, {0}, which ENGLISH puts in the
     * possessive. With {0} = "North Clinic" it reads "You're missing North Clinic's Clinic Working
     * hours. Without working hours, the data will not be published." Every entry, CHINESE and
     * JAPANESE included, carries exactly one {0}, so a single argument fills all languages.
     */
    MISSING_WORKING_HOURS(ENGLISH.is("You're missing {0}'s Clinic Working hours. Without working hours, the data will not be published."),
            ENGLISH_UK.is("You're missing {0}'s Clinic Working hours. Without working hours, the data will not be published."),
            HEBREW.is("You're missing {0}'s Clinic Working hours. Without working hours, the data will not be published."),
            SPANISH.is("Te falta {0} de las horas laborales de la cl\u00ednica. Sin horas laborables, los datos no ser\u00e1n publicados."),
            GERMAN.is("Ihnen fehlen die Praxisgescha\u0308ftszeiten von {0}. Ohne diese werden die Daten nicht vero\u0308ffentlicht."),
            CHINESE.is("\u60a8\u9519\u8fc7\u4e86{0}\u8bca\u6240\u7684\u8425\u4e1a\u65f6\u95f4\u3002\u8425\u4e1a\u65f6\u95f4\u5916\u4e0d\u4f1a\u516c\u5e03\u6570\u636e\u3002"),
            DUTCH.is("U mist de openingstijden van de kliniek van {0}. Zonder openingstijden worden de gegevens niet gepubliceerd."),
            FRENCH.is("Il manque les heures de consultation du cabinet de {0}. Sans ces horaires, les donne\u0301es ne pourront pas \u00eatre publie\u0301es."),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u044e\u0442 \u0447\u0430\u0441\u044b \u0440\u0430\u0431\u043e\u0442\u044b \u043a\u043b\u0438\u043d\u0438\u043a\u0438 {0}. \u0411\u0435\u0437 \u0443\u043a\u0430\u0437\u0430\u043d\u0438\u044f \u0433\u0440\u0430\u0444\u0438\u043a\u0430 \u0434\u0430\u043d\u043d\u044b\u0435 \u043d\u0435 \u0431\u0443\u0434\u0443\u0442 \u043e\u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u043d\u044b."),
            JAPANESE.is("{0} \u306e\u30af\u30ea\u30cb\u30c3\u30af\u53d7\u4ed8\u6642\u9593\u304b\u3099\u5165\u529b\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u53d7\u4ed8\u6642\u9593\u304b\u3099\u306a\u3044\u5834\u5408\u3001\u3053\u306e\u30c6\u3099\u30fc\u30bf\u306f\u516c\u958b\u3055\u308c\u307e\u305b\u3093\u3002"),
            ITALIAN.is("Ti mancano gli orari di apertura della clinica di {0}. Senza l'orario di lavoro, i dati non verranno pubblicati.")
    ),

    ABOUT_CONTAINS_LAST_NAME(ENGLISH.is("Please note: The \"About\" text contains the profile's last name! Are you sure you want to keep this?"),
                ENGLISH_UK.is("Please note: The \"About\" text contains the profile's last name! Are you sure you want to keep this?"),
                HEBREW.is("\u05e9\u05d9\u05de\u05d5 \u05dc\u05d1: \u05e9\u05dd \u05d4\u05de\u05e9\u05e4\u05d7\u05d4 \u05e9\u05dc \u05d4\u05e4\u05e8\u05d5\u05e4\u05d9\u05dc \u05de\u05d5\u05e4\u05d9\u05e2 \u05d1\u05e9\u05d3\u05d4 \"\u05d0\u05d5\u05d3\u05d5\u05ea\"! \u05d9\u05e9 \u05dc\u05e9\u05e0\u05d5\u05ea \u05dc\u05e9\u05dd \u05de\u05e7\u05d5\u05e6\u05e8"),
                SPANISH.is("Por favor notar: El texto \"Acerca de\" contiene el apellido del perfil! \u00bfEst\u00e1s seguro de querer mantenerlo?"),
                GERMAN.is("Hinweis: Der \u201eU\u0308ber uns\u201c-Text entha\u0308lt den Nachnamen des Profils! Mo\u0308chten Sie dies wirklich beibehalten?"),
                CHINESE.is("\u8bf7\u6ce8\u610f\uff1a\u201c\u5173\u4e8e\u201d\u6587\u672c\u5305\u542b\u6863\u6848\u4e2d\u7684\u59d3\u6c0f\uff01\u60a8\u786e\u5b9a\u8981\u4fdd\u7559\u5417\uff1f"),
                DUTCH.is("Let op: De \"Over\" tekst bevat de achternaam van het profiel! Weet u zeker dat u dit wilt houden?"),
                FRENCH.is("Remarque : le texte \u00ab\u00a0A\u0300 propos\u00a0\u00bb contient le nom de famille du profil. Voulez-vous vraiment conserver ceci ?"),
                RUSSIAN.is("\u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435, \u0447\u0442\u043e \u0432 \"\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438\" \u0443\u043a\u0430\u0437\u0430\u043d\u0430 \u0444\u0430\u043c\u0438\u043b\u0438\u044f \u043f\u0440\u043e\u0444\u0438\u043b\u044f. \u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u044d\u0442\u043e?"),
                JAPANESE.is("\u6ce8: \u7d39\u4ecb\u6587\u306b\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u3066\u3099\u4f7f\u7528\u3055\u308c\u305f\u540d\u524d\u304b\u3099\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002\u3053\u306e\u307e\u307e\u3067\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"),
                ITALIAN.is("Nota: il testo \"Informazioni\" contiene il cognome del profilo! Sei sicuro di volerlo conservare?")
    ),

    VIDEO_VISITS(ENGLISH.is("Video visit locations"),
            ENGLISH_UK.is("Video visit locations"),
            HEBREW.is("\u05de\u05e8\u05e4\u05d0\u05ea \u05d5\u05d9\u05d3\u05d0\u05d5"),
            SPANISH.is("Ubicaciones para video consulta"),
            GERMAN.is("Standorte fu\u0308r Videoberatungen"),
            CHINESE.is("\u89c6\u9891\u5c31\u8bca\u4f4d\u7f6e"),
            DUTCH.is("Locaties voor videobezoek"),
            FRENCH.is("Lieux de visite vide\u0301o"),
            RUSSIAN.is("\u041b\u043e\u043a\u0430\u0446\u0438\u0438 \u043f\u0440\u0438\u0435\u043c\u0430 \u043f\u043e \u0432\u0438\u0434\u0435\u043e\u0441\u0432\u044f\u0437\u0438"),
            JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u306e\u5834\u6240"),
            ITALIAN.is("Sedi per visite tramite videochiamata")
    ),

    /**
     * ENGLISH, SPANISH, DUTCH, FRENCH and ITALIAN start in lower case, which suits placing this
     * word inside a longer phrase. GERMAN starts with a capital, as German nouns do, so code must
     * not change the case of this text by a general rule. NONE_LONG_PREFIX supplies the
     * alternative word.
     */
    DOCTOR_LONG_PREFIX(ENGLISH.is("doctor"),
            ENGLISH_UK.is("doctor"),
            HEBREW.is("\u05e8\u05d5\u05e4\u05d0"),
            SPANISH.is("doctor"),
            GERMAN.is("Arzt"),
            CHINESE.is("\u533b\u751f"),
            DUTCH.is("arts"),
            FRENCH.is("me\u0301decin"),
            RUSSIAN.is("\u0434\u043e\u043a\u0442\u043e\u0440"),
            JAPANESE.is("\u533b\u5e2b"),
            ITALIAN.is("medico")
    ),

    /**
     * Alternative word to DOCTOR_LONG_PREFIX, lower case in the same languages and a capitalized
     * noun in GERMAN. A caller picks one of the two; nothing in this enum joins either word to a
     * name.
     */
    NONE_LONG_PREFIX(ENGLISH.is("specialist"),
            ENGLISH_UK.is("specialist"),
            HEBREW.is("\u05de\u05d5\u05de\u05d7\u05d4"),
            SPANISH.is("especialista"),
            GERMAN.is("Facharzt"),
            CHINESE.is("\u4e13\u5bb6"),
            DUTCH.is("specialist"),
            FRENCH.is("spe\u0301cialiste"),
            RUSSIAN.is("\u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442"),
            JAPANESE.is("\u5c02\u9580\u533b"),
            ITALIAN.is("specialista")
    ),

    DOCTOR_ID_NUMBER(ENGLISH.is("Doctor ID Number"),
            ENGLISH_UK.is("Doctor ID Number"),
            HEBREW.is("Doctor ID Number"),
            SPANISH.is("N\u00famero identidad del doctor"),
            GERMAN.is("Arzt-ID"),
            CHINESE.is("\u533b\u751f\u8eab\u4efd\u8bc1\u53f7\u7801"),
            DUTCH.is("Arts ID-nummer"),
            FRENCH.is("Nume\u0301ro d'identification du me\u0301decin"),
            RUSSIAN.is("ID \u0434\u043e\u043a\u0442\u043e\u0440\u0430"),
            JAPANESE.is("\u533b\u7c4d\u767b\u9332\u756a\u53f7 (\u533b\u5e2b\u514d\u8a31ID)"),
            ITALIAN.is("Numero di documento d'identita\u0300 del medico")
    ),

    /**
     * Lead-in for a list of empty mandatory fields. The ENGLISH text ends in a colon with no
     * trailing space, so code that appends field names must add its own separator: producing "Next
     * mandatory field(s) is empty: Address" needs the space inserted by the caller. Several
     * translations cover singular and plural at once with bracketed or slashed endings, so one
     * text serves one or many missing fields.
     */
    MISSING_LOCATION_MANDATORY_FIELDS(ENGLISH.is("Next mandatory field(s) is empty:"),
            ENGLISH_UK.is("Next mandatory field(s) is empty:"),
            HEBREW.is("Next mandatory field(s) is empty:"),
            SPANISH.is("Los siguientes campos obligatorios est\u00e1n vac\u00edos:"),
            GERMAN.is("Folgende(s) Pflichtfeld(er) ist/sind leer:"),
            CHINESE.is("\u4e0b\u4e00\u4e2a\u5fc5\u586b\u5b57\u6bb5\u4e3a\u7a7a\uff1a"),
            DUTCH.is("Volgende verplichte veld(en) is (zijn) leeg:"),
            FRENCH.is("Le ou les champs obligatoires suivants sont vides :"),
            RUSSIAN.is("\u041d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0435 \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u043f\u043e\u043b\u0435:"),
            JAPANESE.is("\u3053\u306e\u5fc5\u9808\u9805\u76ee\u304b\u3099\u7a7a\u6b04\u3066\u3099\u3059:"),
            ITALIAN.is("Il/I prossimo/i campo/i obbligatorio/i e\u0300/sono vuoto/i:")
    ),

    /**
     * Permission error with two placeholders. In ENGLISH, {0} is what is being placed and {1} is
     * where, so {0} = "the profile" and {1} = "Spain" give "You do not have permission to place
     * the profile in Spain". Every entry, CHINESE and JAPANESE included, carries both {0} and {1},
     * so callers pass the same two arguments in the same order for every language.
     */
    YOU_HAVE_NOT_PERMISSION_COUNTRY(ENGLISH.is("You do not have permission to place {0} in {1}"),
            ENGLISH_UK.is("You do not have permission to place {0} in {1}"),
            HEBREW.is("You do not have permission to place {0} in {1}"),
            SPANISH.is("No tienes permiso para localizar {0} en {1}"),
            GERMAN.is("Sie sind nicht dazu berechtigt, {0} in {1} zu platzieren"),
            CHINESE.is("\u60a8\u6ca1\u6709\u6743\u9650\u5c06{0}\u653e\u5165{1}"),
            DUTCH.is("U heeft geen toestemming om {0} in {1} te plaatsen"),
            FRENCH.is("Vous n\u2019avez pas l\u2019autorisation de mettre {0} en {1}"),
            RUSSIAN.is("\u0423 \u0432\u0430\u0441 \u043d\u0435\u0442 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f \u043d\u0430 \u0440\u0430\u0437\u043c\u0435\u0449\u0435\u043d\u0438\u0435 {0} \u0432 {1}"),
            JAPANESE.is("{0} \u3092 {1} \u306b\u914d\u7f6e\u3059\u308b\u8a31\u53ef\u304b\u3099\u3042\u308a\u307e\u305b\u3093"),
            ITALIAN.is("Non hai il permesso di posizionare {0} in {1}")
    ),

    /**
     * Permission error with two placeholders: {0} names whose status is changing and {1} the
     * target status. {0} = "Clinic A" and {1} = "Active" give "You do not have permission to
     * change Clinic A recruitment status to Active". GERMAN and FRENCH reword the sentence around
     * them but keep both indices, so the argument order stays fixed.
     */
    YOU_HAVE_NOT_PERMISSION_RECRUITMENT_STATUS(ENGLISH.is("You do not have permission to change {0} recruitment status to {1}"),
            ENGLISH_UK.is("You do not have permission to change {0} recruitment status to {1}"),
            HEBREW.is("You do not have permission to change {0} recruitment status to {1}"),
            SPANISH.is("No tienes permiso para modificar {0} estatus de reclutamiento a {1}"),
            GERMAN.is("Sie sind nicht dazu berechtigt, den Anwerbungsstatus {0} in {1} zu verwandeln"),
            CHINESE.is("\u60a8\u6ca1\u6709\u6743\u9650\u5c06{0}\u62db\u52df\u72b6\u6001\u66f4\u6539\u4e3a{1}"),
            DUTCH.is("U heeft geen toestemming om {0} wervingsstatus te veranderen in {1}"),
            FRENCH.is("Vous n\u2019avez pas l\u2019autorisation de changer le statut de recrutement de {0} en {1}"),
            RUSSIAN.is("\u0423 \u0432\u0430\u0441 \u043d\u0435\u0442 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u044f \u043d\u0430 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0441\u0442\u0430\u0442\u0443\u0441\u0430 \u0440\u0435\u043a\u0440\u0443\u0442\u0438\u043d\u0433\u0430 {0} \u043d\u0430 {1}"),
            JAPANESE.is("{0} \u306e\u63a1\u7528\u30b9\u30c6\u30fc\u30bf\u30b9\u3092 {1} \u306b\u5909\u66f4\u3059\u308b\u8a31\u53ef\u304b\u3099\u3042\u308a\u307e\u305b\u3093"),
            ITALIAN.is("Non hai l'autorizzazione per modificare lo stato di reclutamento di {0} su {1}")
    ),

    /**
     * Two-line confirmation in which the \n inside the literal separates the notice from the
     * question. In ENGLISH a space follows the \n, so the second line starts one space in when
     * shown in a component that honours line breaks; in HTML the \n collapses to a space instead.
     * GERMAN has no \n and keeps both sentences on one line.
     */
    MARKED_SHOW_TO_USERS_WHEN_CREATE_PROFILE_FROM_CASES(ENGLISH.is("Please note: You marked this profile to be visible to users via the app.\n Are you sure you want keep it visible?"),
            ENGLISH_UK.is("Please note: You marked this profile to be visible to users via the app.\n Are you sure you want keep it visible?"),
            HEBREW.is("Please note: You marked this profile to be visible to users via the app.\n Are you sure you want keep it visible?"),
            SPANISH.is("Ten en cuenta: has marcado este perfil para que sea visible para los usuarios a trave\u0301s de la aplicacio\u0301n.\n  \u00bfSeguro que quieres mantenerlo visible?"),
            GERMAN.is("Hinweis: Sie haben dieses Profil markiert, so dass es fu\u0308r Nutzer per App sichtbar ist. Soll das  weiterhin der Fall sein?"),
            CHINESE.is("\u8bf7\u6ce8\u610f\uff1a\u60a8\u5df2\u5c06\u6b64\u6863\u6848\u6807\u8bb0\u4e3a\u7528\u6237\u53ef\u901a\u8fc7\u5e94\u7528\u67e5\u770b\u3002\n\u60a8\u786e\u5b9a\u8981\u8ba9\u6863\u6848\u4fdd\u6301\u53ef\u89c1\u5417\uff1f"),
            DUTCH.is("Let op: U hebt dit profiel gemarkeerd om zichtbaar te zijn voor gebruikers via de app.\n Weet u zeker dat u dit zichtbaar wilt houden?"),
            FRENCH.is("Remarque\u00a0: vous avez choisi de rendre ce profil visible pour les utilisateurs via l\u2019application.\n Voulez-vous vraiment le laisser visible\u00a0?"),
            RUSSIAN.is("\u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435, \u0432\u044b \u043e\u0442\u043c\u0435\u0442\u0438\u043b\u0438 \u044d\u0442\u043e\u0442 \u043f\u0440\u043e\u0444\u0438\u043b\u044c \u043a\u0430\u043a \u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0430\u0435\u043c\u044b\u0439 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c \u0447\u0435\u0440\u0435\u0437 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435.\n\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0435\u0433\u043e \u0432\u0438\u0434\u0438\u043c\u044b\u043c?"),
            JAPANESE.is("\u6ce8: \u3053\u306e\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u306f\u30a2\u30d5\u309a\u30ea\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u306b\u8868\u793a\u3055\u308c\u308b\u3088\u3046\u8a2d\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002\n \u8868\u793a\u3057\u305f\u307e\u307e\u3066\u3099\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            ITALIAN.is("Nota: hai contrassegnato questo profilo in modo che sia visibile agli utenti tramite l'app.\n Sei sicuro di volerlo mantenere visibile?")
    ),

    DOCTOR_RATING_F2F(ENGLISH.is("Doctor\u2019s rating regular"),
            ENGLISH_UK.is("Doctor\u2019s rating regular"),
            HEBREW.is("Doctor\u2019s rating regular"),
            SPANISH.is("Calificacio\u0301n del me\u0301dico regular"),
            GERMAN.is("Regula\u0308re Arztbewertung"),
            CHINESE.is("\u533b\u751f\u7684\u5e38\u89c4\u5c31\u8bca\u8bc4\u5206"),
            DUTCH.is("Beoordeling arts"),
            FRENCH.is("E\u0301valuation du me\u0301decin re\u0301gulie\u0300re"),
            RUSSIAN.is("\u0420\u0435\u0438\u0306\u0442\u0438\u043d\u0433 \u043e\u0431\u044b\u0447\u043d\u043e\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430"),
            JAPANESE.is("\u533b\u5e2b\u306e\u8a55\u4fa1 - \u901a\u5e38"),
            ITALIAN.is("Valutazione del medico regolare")
    ),

    FILL_IN_CONTACT_EMAIL_OF_TYPE_GUARANTEE_OF_PAYMENT(ENGLISH.is("Please fill in contact email of type Guarantee Of Payment"),
            ENGLISH_UK.is("Please fill in contact email of type Guarantee Of Payment"),
            HEBREW.is("Please fill in contact email of type Guarantee Of Payment"),
            SPANISH.is("Por favor, rellena el correo electro\u0301nico de contacto del tipo Garanti\u0301a de Pago"),
            GERMAN.is("Bitte geben Sie eine Kontakt-Email-Adresse fu\u0308r den Typ \u201eZahlungsgarantie\u201c ein"),
            CHINESE.is("\u8bf7\u586b\u5199\u201c\u4ed8\u6b3e\u4fdd\u51fd\u201d\u7c7b\u578b\u7684\u8054\u7cfb\u90ae\u7bb1"),
            DUTCH.is("Vul a.u.b. contact e-mail van type betalingsgarantie in"),
            FRENCH.is("Veuillez renseigner l\u2019adresse e-mail de contact du type Garantie de paiement"),
            RUSSIAN.is("\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u044d\u043b. \u043f\u043e\u0447\u0442\u0443 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u0430 \u0434\u043b\u044f \u043f\u043b\u0430\u0442\u0435\u0436\u043d\u043e\u0438\u0306 \u0433\u0430\u0440\u0430\u043d\u0442\u0438\u0438"),
            JAPANESE.is("\u652f\u6255\u3044\u4fdd\u8a3c\u66f8\u306e\u62c5\u5f53\u8005\u30e1\u30fc\u30eb\u30a2\u30c8\u3099\u30ec\u30b9\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            ITALIAN.is("Compila l'e-mail di contatto del tipo Garanzia di pagamento")
    ),

    GOP_EMAIL_MISSING(ENGLISH.is("GOP Email missing"),
            ENGLISH_UK.is("GOP Email missing"),
            HEBREW.is("GOP Email missing"),
            SPANISH.is("Falta el correo electro\u0301nico del EBIT"),
            GERMAN.is("GOP-E-Mail fehlt"),
            CHINESE.is("\u4ed8\u6b3e\u4fdd\u51fd\u7535\u5b50\u90ae\u4ef6\u4e22\u5931"),
            DUTCH.is("GOP e-mail ontbreekt"),
            FRENCH.is("Garantie de paiement\u00a0: email manquant"),
            RUSSIAN.is("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 email \u0434\u043b\u044f \u043f\u043b\u0430\u0442\u0435\u0436\u043d\u043e\u0438\u0306 \u0433\u0430\u0440\u0430\u043d\u0442\u0438\u0438"),
            JAPANESE.is("GOP\u30e1\u30fc\u30eb\u304b\u3099\u898b\u3064\u304b\u308a\u307e\u305b\u3093"),
            ITALIAN.is("E-mail GOP mancante")
    ),

    CAN_ATTEND_ONLY_TO_LOCAL_PATIENTS(ENGLISH.is("Can attend only to local patients"),
            ENGLISH_UK.is("Can attend only to local patients"),
            HEBREW.is("Can attend only to local patients"),
            SPANISH.is("Puede atender solo a pacientes locales"),
            GERMAN.is("Konsultation nur fu\u0308r lokale Patienten mo\u0308glich"),
            CHINESE.is("\u53ea\u80fd\u4e3a\u672c\u5730\u60a3\u8005\u770b\u8bca"),
            DUTCH.is("Kan alleen lokale patie\u0308nten bijstaan"),
            FRENCH.is("Ne peut recevoir que des patients locaux"),
            RUSSIAN.is("\u041c\u043e\u0436\u0435\u0442 \u0432\u044b\u0435\u0437\u0436\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u043a \u043c\u0435\u0441\u0442\u043d\u044b\u043c \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430\u043c"),
            JAPANESE.is("\u73fe\u5730\u306e\u60a3\u8005\u306e\u307f\u53d7\u4ed8\u53ef"),
            ITALIAN.is("Puo\u0300 assistere solo i pazienti locali")
    ),

    DISABLED_FROM(ENGLISH.is("From: {0} (CS time), {1} (DR time)"),
            ENGLISH_UK.is("From: {0} (CS time), {1} (DR time)"),
            HEBREW.is("From: {0} (CS time), {1} (DR time)"),
            SPANISH.is("Desde: {0} (hora CS), {1} (hora DR)"),
            GERMAN.is("Von: {0} (KD-Zeit), {1} (DR-Zeit)"),
            CHINESE.is("\u5f00\u59cb\uff1a{0}\uff08\u5ba2\u6237\u652f\u6301\u65f6\u95f4\uff09\uff0c{1}\uff08\u533b\u751f\u65f6\u95f4\uff09"),
            DUTCH.is("Van: {0} (CS time), {1} (DR time)"),
            FRENCH.is("De\u00a0: {0} (heure CS), {1} (heure DR)"),
            RUSSIAN.is("\u0421: {0} (\u0432\u0440\u0435\u043c\u044f CS), {1} (\u0432\u0440\u0435\u043c\u044f DR)"),
            JAPANESE.is("\u3053\u306e\u65e5\u304b\u3089: {0} (\u30b5\u30db\u309a\u30fc\u30c8\u6642\u9593)\u3001{1} (\u533b\u5e2b\u6642\u9593)"),
            ITALIAN.is("Da: {0} (orario CS), {1} (orario medico)")
    ),

    DISABLED_UNTIL(ENGLISH.is("Until: {0} (CS time), {1} (DR time)"),
            ENGLISH_UK.is("Until: {0} (CS time), {1} (DR time)"),
            HEBREW.is("Until: {0} (CS time), {1} (DR time)"),
            SPANISH.is("Hasta: {0} (hora CS), {1} (hora DR)"),
            GERMAN.is("Bis: {0} (KD-Zeit), {1} (DR-Zeit)"),
            CHINESE.is("\u622a\u81f3\uff1a{0}\uff08\u5ba2\u6237\u652f\u6301\u65f6\u95f4\uff09\uff0c{1}\uff08\u533b\u751f\u65f6\u95f4\uff09"),
            DUTCH.is("Tot: {0} (CS time), {1} (DR time)"),
            FRENCH.is("Jusqu\u2019a\u0300\u00a0: {0} (heure CS), {1} (heure DR)"),
            RUSSIAN.is("\u0414\u043e: {0} (\u0432\u0440\u0435\u043c\u044f CS), {1} (\u0432\u0440\u0435\u043c\u044f DR)"),
            JAPANESE.is("\u3053\u306e\u65e5\u307e\u3066\u3099: {0} (\u30b5\u30db\u309a\u30fc\u30c8\u6642\u9593), {1} (\u533b\u5e2b\u6642\u9593)"),
            ITALIAN.is("Fino a: {0} (orario CS), {1} (orario medico)")
    ),

    /**
     * One placeholder, {0}, for whoever disabled the profile; {0} = "admin" gives "Disabled by:
     * admin". Together with DISABLED_FROM, DISABLED_UNTIL and REASON, it forms a group in which
     * each key formats one detail line.
     */
    DISABLED_BY(ENGLISH.is("Disabled by: {0}"),
            ENGLISH_UK.is("Disabled by: {0}"),
            HEBREW.is("Disabled by: {0}"),
            SPANISH.is("Deshabilitado por: {0}"),
            GERMAN.is("Deaktiviert von: {0}"),
            CHINESE.is("\u7981\u7528\u4eba\uff1a{0}"),
            DUTCH.is("Uitgeschakeld door: {0}"),
            FRENCH.is("De\u0301sactive\u0301 par\u00a0: {0}"),
            RUSSIAN.is("\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u043e: {0}"),
            JAPANESE.is("\u7121\u52b9\u5316\u62c5\u5f53\u8005: {0}"),
            ITALIAN.is("Disabilitato da: {0}")
    ),

    REASON(ENGLISH.is("Reason: {0}"),
            ENGLISH_UK.is("Reason: {0}"),
            HEBREW.is("Reason: {0}"),
            SPANISH.is("Motivo: {0}"),
            GERMAN.is("Grund: {0}"),
            CHINESE.is("\u539f\u56e0\uff1a{0}"),
            DUTCH.is("Reden: {0}"),
            FRENCH.is("Motif\u00a0: {0}"),
            RUSSIAN.is("\u041f\u0440\u0438\u0447\u0438\u043d\u0430: {0}"),
            JAPANESE.is("\u7406\u7531: {0}"),
            ITALIAN.is("Motivo: {0}")
    ),

    /**
     * Verb form naming the disabling action, separate from the adjective DISABLED. It has no
     * placeholder, so the surrounding screen must make clear what is being disabled.
     */
    DISABLE(ENGLISH.is("Disable"),
            ENGLISH_UK.is("Disable"),
            HEBREW.is("Disable"),
            SPANISH.is("Deshabilitar"),
            GERMAN.is("Deaktivieren"),
            CHINESE.is("\u7981\u7528"),
            DUTCH.is("Uitschakelen"),
            FRENCH.is("De\u0301sactiver"),
            RUSSIAN.is("\u041e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u044c"),
            JAPANESE.is("\u7121\u52b9\u5316"),
            ITALIAN.is("Disabilita")
    ),

    WARNING_AGGREGATOR_DISABLED(ENGLISH.is("Warning: aggregator is disabled"),
            ENGLISH_UK.is("Warning: aggregator is disabled"),
            HEBREW.is("Warning: aggregator is disabled"),
            SPANISH.is("Advertencia: el agregador esta\u0301 desactivado"),
            GERMAN.is("Warnhinweis: A\u0308rztegruppe ist deaktiviert"),
            CHINESE.is("\u8b66\u544a\uff1a\u8054\u5408\u8bca\u6240\u5df2\u7981\u7528"),
            DUTCH.is("Waarschuwing: aggregator is uitgeschakeld"),
            FRENCH.is("Attention : l\u2019agre\u0301gateur est de\u0301sactive\u0301"),
            RUSSIAN.is("\u041f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435: \u0430\u0433\u0440\u0435\u0433\u0430\u0442\u043e\u0440 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d"),
            JAPANESE.is("\u8b66\u544a: \u30a2\u30af\u3099\u30ea\u30b1\u3099\u30fc\u30bf\u30fc\u306f\u7121\u52b9\u5316\u3055\u308c\u3066\u3044\u307e\u3059"),
            ITALIAN.is("Attenzione: l'aggregatore e\u0300 disabilitato")
    ),

    /**
     * Action caption whose translations vary in sense: DUTCH Bekijk profiel and FRENCH Étudier le
     * profil read as viewing or studying the profile. Anyone changing the action should check each
     * entry against the ENGLISH wording.
     */
    PULL_PROFILE(ENGLISH.is("Pull profile"),
            ENGLISH_UK.is("Pull profile"),
            HEBREW.is("Pull profile"),
            SPANISH.is("Obtener perfil"),
            GERMAN.is("Profil ziehen"),
            CHINESE.is("\u62c9\u53d6\u6863\u6848"),
            DUTCH.is("Bekijk profiel"),
            FRENCH.is("E\u0301tudier le profil"),
            RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb\u547c\u3072\u3099\u51fa\u3057"),
            ITALIAN.is("Recupera profilo")
    ),

    OFF_HOURS_AVAILABLE(ENGLISH.is("Off hours \u2705"),
            ENGLISH_UK.is("Off hours \u2705"),
            HEBREW.is("Off hours \u2705"),
            SPANISH.is("Horas libres \u2705"),
            GERMAN.is("Au\u00dferhalb der Gescha\u0308ftszeit \u2705"),
            CHINESE.is("\u975e\u8425\u4e1a\u65f6\u95f4 \u2705"),
            DUTCH.is("Buiten werktijd \u2705"),
            FRENCH.is("Heures creuses \u2705"),
            RUSSIAN.is("\u041d\u0435\u0440\u0430\u0431\u043e\u0447\u0438\u0435 \u0447\u0430\u0441\u044b \u2705"),
            JAPANESE.is("\u6642\u9593\u5916 \u2705"),
            ITALIAN.is("Fuori orario \u2705")
    ),

    PATTERN_EXCEPT_HOURS(ENGLISH.is("Not available: {0}"),
            ENGLISH_UK.is("Not available: {0}"),
            HEBREW.is("Not available: {0}"),
            SPANISH.is("No disponible: {0}"),
            GERMAN.is("Nicht verfu\u0308gbar: {0}"),
            CHINESE.is("\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1\uff1a{0}"),
            DUTCH.is("Niet beschikbaar: {0}"),
            FRENCH.is("Non disponible\u00a0: {0}"),
            RUSSIAN.is("\u041d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d: {0}"),
            JAPANESE.is("\u5bfe\u5fdc\u4e0d\u53ef: {0}"),
            ITALIAN.is("Non disponibile: {0}")
    ),

    /**
     * Short badge text, as the _SHORT suffix indicates. ENGLISH is a single word, while the
     * RUSSIAN entry is a phrase of several words, so space sized to fit the ENGLISH word may not
     * fit every language.
     */
    TRUSTED_TO_CLOSE_SHORT(ENGLISH.is("Trusted"),
            ENGLISH_UK.is("Trusted"),
            HEBREW.is("Trusted"),
            SPANISH.is("De confianza"),
            GERMAN.is("Vertrauenswu\u0308rdig"),
            CHINESE.is("\u88ab\u6388\u6743\u5173\u95ed"),
            DUTCH.is("Vertrouwd"),
            FRENCH.is("De confiance"),
            RUSSIAN.is("\u041c\u043e\u0436\u0435\u0442 \u0441\u043e\u0432\u0435\u0440\u0448\u0430\u0442\u044c \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f"),
            JAPANESE.is("\u7d42\u4e86\u6a29\u3042\u308a"),
            ITALIAN.is("Affidabile")
    ),

    /**
     * Short badge text with no placeholder; like TRUSTED_TO_CLOSE_SHORT, it is a single word in
     * ENGLISH, so the two badges share the same length constraints.
     */
    APP_FRIENDLY_SHORT(ENGLISH.is("Friendly"),
            ENGLISH_UK.is("Friendly"),
            HEBREW.is("Friendly"),
            SPANISH.is("Amable"),
            GERMAN.is("Freundlich"),
            CHINESE.is("\u53cb\u597d"),
            DUTCH.is("Vriendelijk"),
            FRENCH.is("Amical"),
            RUSSIAN.is("\u0417\u043d\u0430\u0442\u043e\u043a"),
            JAPANESE.is("\u30d5\u30ec\u30f3\u30c8\u3099\u30ea\u30fc"),
            ITALIAN.is("Amichevole")
    ),

    PROMOTION_FIELD(ENGLISH.is("Promote"),
            ENGLISH_UK.is("Promote"),
            HEBREW.is("Promote"),
            SPANISH.is("Promocionar"),
            GERMAN.is("Fo\u0308rdern"),
            CHINESE.is("\u63a8\u5e7f"),
            DUTCH.is("Promoot"),
            FRENCH.is("Faire connai\u0302tre"),
            RUSSIAN.is("\u041f\u0440\u043e\u0434\u0432\u0438\u043d\u0443\u0442\u044c"),
            JAPANESE.is("\u30d5\u309a\u30ed\u30e2\u30b9\u30b3\u30a2"),
            ITALIAN.is("Promuovi")
    ),

    /**
     * Dialog text made of two literals joined with +, which Java folds into one constant at
     * compile time; the \n between them puts the question on its own line. {0} is the doctor's
     * radius and {1} the actual distance, and the text gives no unit, so the caller must include
     * one. {0} = "10 km" and {1} = "14 km" produce "(Doctor’s radius 10 km, the actual distance is
     * 14 km)", with "Would you like to continue?" on the next line.
     */
    HOME_OUT_OF_RANGE_DIALOG(ENGLISH.is("The patient is outside the radius defined for the doctor. (Doctor\u2019s radius {0}, the actual distance is {1})\n" +
                    "Would you like to continue?"),
            ENGLISH_UK.is("The patient is outside the radius defined for the doctor. (Doctor\u2019s radius {0}, the actual distance is {1})\n" +
                    "Would you like to continue?"),
            HEBREW.is("The patient is outside the radius defined for the doctor. (Doctor\u2019s radius {0}, the actual distance is {1})\n" +
                    "Would you like to continue?"),
            SPANISH.is("El paciente esta\u0301 fuera del radio definido para el doctor. (Radio del doctor {0}. La distancia real es {1})\n\u00bfQuieres continuar?"),
            GERMAN.is("Der Patient befindet sich au\u00dferhalb der fu\u0308r den Arzt festgelegten Zusta\u0308ndigkeit. (Zusta\u0308ndigkeit des Arztes {0}; die tatsa\u0308chliche Entfernung betra\u0308gt {1})\nMo\u0308chten Sie fortfahren?"),
            CHINESE.is("\u60a3\u8005\u4f4d\u4e8e\u4e3a\u533b\u751f\u5b9a\u4e49\u7684\u670d\u52a1\u534a\u5f84\u4e4b\u5916\u3002\uff08\u533b\u751f\u7684\u670d\u52a1\u534a\u5f84{0}\uff0c\u5b9e\u9645\u8ddd\u79bb\u4e3a{1}\uff09\n\u60a8\u60f3\u7ee7\u7eed\u5417\uff1f"),
            DUTCH.is("De patie\u0308nt bevindt zich buiten de straal die voor de arts is gedefinieerd. (Doktersradius{0}, de werkelijke afstand is {1})\nWilt u doorgaan?"),
            FRENCH.is("Le patient se trouve en dehors du rayon de\u0301fini par le me\u0301decin. Le rayon du me\u0301decin est de {0} et la distance est de {1}.\nVoulez-vous continuer\u00a0?"),
            RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043d\u0430\u0445\u043e\u0434\u0438\u0442\u0441\u044f \u0437\u0430 \u043f\u0440\u0435\u0434\u0435\u043b\u0430\u043c\u0438 \u0440\u0430\u0434\u0438\u0443\u0441\u0430, \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u043d\u043e\u0433\u043e \u0434\u043b\u044f \u0432\u0440\u0430\u0447\u0430. (\u0420\u0430\u0434\u0438\u0443\u0441 \u0432\u0440\u0430\u0447\u0430: {0}, \u0444\u0430\u043a\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0435 \u0440\u0430\u0441\u0441\u0442\u043e\u044f\u043d\u0438\u0435: {1})\n\u0425\u043e\u0442\u0438\u0442\u0435 \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?"),
            JAPANESE.is("\u60a3\u8005\u73fe\u5728\u5730\u307e\u3066\u3099\u306e\u8ddd\u96e2\u304b\u3099\u3001\u533b\u5e2b\u304b\u3099\u8a2d\u5b9a\u3057\u305f\u534a\u5f84 (\u8ddd\u96e2\u5236\u9650) \u3092\u8d85\u3048\u3066\u3044\u307e\u3059\u3002(\u533b\u5e2b\u8a2d\u5b9a\u534a\u5f84 {0}\u3001\u60a3\u8005\u307e\u3066\u3099\u306e\u8ddd\u96e2 {1})\n\u7d9a\u884c\u3057\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Il paziente si trova al di fuori del raggio definito per il medico. (Raggio del medico {0}, la distanza effettiva e\u0300{1})\nVuoi continuare?")
    ),

    /**
     * Two placeholders: in ENGLISH, {0} is a day and {1} a time, so {0} = "Monday" and {1} =
     * "08:00" give "Open Monday at 08:00". The CHINESE literal places {1} before {0}, so the
     * arguments must be matched by index, not by position; callers pass the day first and the time
     * second for every language.
     */
    AVAILABLE_WEEK_DAY_AT(ENGLISH.is("Open {0} at {1}"),
            ENGLISH_UK.is("Open {0} at {1}"),
            HEBREW.is("Open {0} at {1}"),
            SPANISH.is("Abrir {0} a las {1}"),
            GERMAN.is("O\u0308ffnet {0} um {1}"),
            CHINESE.is("\u5728{1}\u6253\u5f00{0}"),
            DUTCH.is("Open {0} om {1}"),
            FRENCH.is("Ouvre de {0} a\u0300 {1}"),
            RUSSIAN.is("\u041e\u0442\u043a\u0440\u044b\u0442\u043e {0} \u0432 {1}"),
            JAPANESE.is("\u53d7\u4ed8: {0} {1}"),
            ITALIAN.is("Apri {0} alle {1}")
    ),

    /**
     * The three-day span is written as the digit 3 inside every translation rather than as a
     * placeholder. Changing the window therefore means editing all eleven strings by hand.
     */
    DOCTOR_IS_NOT_AVAILABLE_IN_3_DAYS(ENGLISH.is("Not available in 3 days"),
            ENGLISH_UK.is("Not available in 3 days"),
            HEBREW.is("Not available in 3 days"),
            SPANISH.is("No disponible en 3 di\u0301as"),
            GERMAN.is("Nicht verfu\u0308gbar innerhalb von 3 Tagen"),
            CHINESE.is("3\u5929\u5185\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1"),
            DUTCH.is("Niet beschikbaar in de volgende 3 dagen"),
            FRENCH.is("Non disponible sous 3 jours."),
            RUSSIAN.is("\u041d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0447\u0435\u0440\u0435\u0437 3 \u0434\u043d\u044f"),
            JAPANESE.is("3\u65e5\u4ee5\u5185\u306b\u5bfe\u5fdc\u4e0d\u53ef"),
            ITALIAN.is("Non disponibile in 3 giorni")
    ),

    /**
     * Flag label paired with CHARGING_ISSUES_COMMENTS, which titles the free-text notes about the
     * same problem; neither has a placeholder. DUTCH and FRENCH word it as payment or billing
     * problems, which shows the sense the ENGLISH charging carries here.
     */
    HAS_CHARGING_ISSUES(ENGLISH.is("Has charging issues"),
            ENGLISH_UK.is("Has charging issues"),
            HEBREW.is("Has charging issues"),
            SPANISH.is("Tiene problemas de carga"),
            GERMAN.is("Hat Ladeprobleme"),
            CHINESE.is("\u9047\u5230\u6536\u8d39\u95ee\u9898"),
            DUTCH.is("Heeft betaalproblemen"),
            FRENCH.is("A des proble\u0300mes de facturation"),
            RUSSIAN.is("\u041f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u043e\u043f\u043b\u0430\u0442\u043e\u0438\u0306"),
            JAPANESE.is("\u8acb\u6c42\u4e0a\u306e\u554f\u984c\u3042\u308a"),
            ITALIAN.is("Ha problemi di addebito")
    ),

    /**
     * Title for the notes that go with HAS_CHARGING_ISSUES. As a plural title with no placeholder,
     * it does not show how many notes exist.
     */
    CHARGING_ISSUES_COMMENTS(ENGLISH.is("Charging issues comments"),
            ENGLISH_UK.is("Charging issues comments"),
            HEBREW.is("Charging issues comments"),
            SPANISH.is("Comentarios sobre problemas de carga"),
            GERMAN.is("Kommentare zu Ladeproblemen"),
            CHINESE.is("\u6536\u8d39\u95ee\u9898\u5907\u6ce8"),
            DUTCH.is("Betaalproblemen opmerkingen"),
            FRENCH.is("Commentaires sur la facturation"),
            RUSSIAN.is("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438 \u043f\u043e \u0432\u043e\u043f\u0440\u043e\u0441\u0430\u043c \u043e\u043f\u043b\u0430\u0442\u044b"),
            JAPANESE.is("\u8acb\u6c42\u4e0a\u306e\u554f\u984c\u30b3\u30e1\u30f3\u30c8"),
            ITALIAN.is("Commenti sui problemi di addebito")
    ),

    CAN_DISPATCH_APPOINTMENT(ENGLISH.is("Can dispatch appointments"),
            ENGLISH_UK.is("Can dispatch appointments"),
            HEBREW.is("Can dispatch appointments"),
            SPANISH.is("Puede enviar citas."),
            GERMAN.is("Kann Termine versenden"),
            CHINESE.is("\u53ef\u4ee5\u6d3e\u9063\u9884\u7ea6"),
            DUTCH.is("Kan afspraken verzenden"),
            FRENCH.is("Peut envoyer des rendez-vous"),
            RUSSIAN.is("\u041c\u043e\u0436\u0435\u0442 \u043d\u0430\u0437\u043d\u0430\u0447\u0430\u0442\u044c \u043f\u0440\u0438\u0435\u043c"),
            JAPANESE.is("\u6d3e\u9063\u4e88\u7d04\u53ef\u80fd"),
            ITALIAN.is("Puo\u0300 inviare appuntamenti")
    ),

    /**
     * HTML fragment: {0} goes into the CSS color property of the inline style and {1} becomes the
     * span's content. {0} = "red" and {1} = "120" give Out of price <span
     * style="color:red;">120</span>. The text shows as coloured only where it is interpreted as
     * HTML; in a plain-text component the tags appear literally. Every entry keeps the same span
     * markup, so only the leading words differ between languages.
     */
    OUT_OF_PRICE(ENGLISH.is("Out of price <span style=\"color:{0};\">{1}</span>"),
            ENGLISH_UK.is("Out of price <span style=\"color:{0};\">{1}</span>"),
            HEBREW.is("Out of price <span style=\"color:{0};\">{1}</span>"),
            SPANISH.is("Fuera de precio <span style=\"color:{0};\">{1}</span>"),
            GERMAN.is("Nicht im Preis enthalten <span style=\"color:{0};\">{1}</span>"),
            CHINESE.is("\u8d85\u51fa\u4ef7\u683c<span style=\"color:{0};\">{1}</span>"),
            DUTCH.is("Niet inbegrepen <span style=\"color:{0};\">{1}</span>"),
            FRENCH.is("Hors tarif <span style=\"color:{0};\">{1}</span>"),
            RUSSIAN.is("\u041d\u0435 \u0432\u0445\u043e\u0434\u0438\u0442 \u0432 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c <span style=\"color:{0};\">{1}</span>"),
            JAPANESE.is("\u4fa1\u683c\u4e0a\u9650\u8d85\u904e <span style=\"color:{0};\">{1}</span>"),
            ITALIAN.is("Fuori prezzo <span style=\"color:{0};\">{1}</span>")
    );

    /**
     * Like every enum constructor, this one is implicitly private. It runs once per constant while
     * the class initializes, in declaration order, and the varargs parameter gathers each
     * constant's comma-separated is(...) results into one Language.Idiom array.
     */
    ProfileInfo(Language.Idiom... idioms){
        // setIdioms is called unqualified on this constant. Enum, the superclass of every enum,
        // declares no such method, and static interface methods are not inherited, so it must be a
        // default method inherited through Language.Dictionary. How the array is kept and how a
        // text is chosen per language is decided there, not in this enum.
        setIdioms(idioms);
    }
}
