/*
 * Defines a fixed table of form-field labels. Each entry pairs an icon key with a list of
 * language-tagged texts built by calls of the form XVL.<language>.is(text). When the enum class is
 * first initialized, the constructor runs once per constant, in declaration order. It builds the
 * name field_<key>.png and passes it with true to setResource, then hands the idiom array to
 * setIdioms; neither method is declared here, so both come through Resource or
 * Language.Dictionary. Many constants share a key, and so the same file name, and some share
 * texts. The enum constant itself is therefore the only identity a caller can rely on.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

/**
 * Each constant is both a Resource and a Language.Dictionary, so a caller can use any constant
 * wherever either interface is expected. values() and ordinal() follow the order in which the
 * constants are written below. Inserting an entry in the middle shifts the ordinal of every later
 * constant. Enum.valueOf and switch statements match on the constant name, such as "FIRST_NAME",
 * and never on the key string or on a label. Renaming a constant therefore breaks lookups by name,
 * even when its key and texts stay the same.
 */
public enum Fields implements Resource, Language.Dictionary {
    FIRST_NAME("first_name",
            XVL.ENGLISH.is("First name"),
            XVL.ENGLISH_UK.is("First name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05e4\u05e8\u05d8\u05d9"),
            XVL.SPANISH.is("Nombre"),
            XVL.GERMAN.is("Vorname"),
            XVL.CHINESE.is("\u540d\u5b57"),
            XVL.DUTCH.is("Voornaam"),
            XVL.FRENCH.is("Pre\u0301nom"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f"),
            XVL.JAPANESE.is("\u540d"),
            XVL.ITALIAN.is("Nome")),
    /**
     * Ordinal 1. The key "last_name" yields the 19-character name "field_last_name.png".
     * LAST_NAME_LATIN, TRANSLATED_TEXT, RECRUITER and UPLOADER build the same string. The FRENCH
     * text "Nom" also appears, letter for letter, as the FRENCH text of NAME, so that label alone
     * cannot tell the two fields apart in French.
     */
    LAST_NAME("last_name",
            XVL.ENGLISH.is("Last name"),
            XVL.ENGLISH_UK.is("Last name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05de\u05e9\u05e4\u05d7\u05d4"),
            XVL.SPANISH.is("Apellido"),
            XVL.GERMAN.is("Nachname"),
            XVL.CHINESE.is("\u59d3\u6c0f"),
            XVL.DUTCH.is("Achternaam"),
            XVL.FRENCH.is("Nom"),
            XVL.RUSSIAN.is("\u0424\u0430\u043c\u0438\u043b\u0438\u044f"),
            XVL.JAPANESE.is("\u59d3"),
            XVL.ITALIAN.is("Cognome")),

    /**
     * Reuses the key "first_name", so this constant builds exactly the same resource string as
     * FIRST_NAME. The two can be told apart only as enum constants or by their texts. The DUTCH
     * literal equals FIRST_NAME's DUTCH literal, while every other language here adds wording
     * about Latin letters.
     */
    FIRST_NAME_LATIN("first_name",
            XVL.ENGLISH.is("First name in Latin letters"),
            XVL.ENGLISH_UK.is("First name in Latin letters"),
            XVL.HEBREW.is("\u05e9\u05dd \u05e4\u05e8\u05d8\u05d9 \u05d1\u05d0\u05e0\u05d2\u05dc\u05d9\u05ea"),
            XVL.SPANISH.is("Nombre en letras latinas"),
            XVL.GERMAN.is("Vorname in lateinischen Buchstaben"),
            XVL.CHINESE.is("\u540d\u5b57\uff08\u62c9\u4e01\u5b57\u6bcd\uff09"),
            XVL.DUTCH.is("Voornaam"),
            XVL.FRENCH.is("Pre\u0301nom en lettres latines"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u043d\u0430 \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0435"),
            XVL.JAPANESE.is("\u540d (\u30ed\u30fc\u30de\u5b57)"),
            XVL.ITALIAN.is("Nome in lettere latine")),
    /**
     * Pairs with FIRST_NAME_LATIN and shares the "last_name" key, so its resource name matches
     * LAST_NAME's, "field_last_name.png". As in FIRST_NAME_LATIN, the DUTCH literal is the same
     * string as the plain LAST_NAME DUTCH literal, and the other languages differ.
     */
    LAST_NAME_LATIN("last_name",
            XVL.ENGLISH.is("Last name in Latin letters"),
            XVL.ENGLISH_UK.is("Last name in Latin letters"),
            XVL.HEBREW.is("\u05e9\u05dd \u05de\u05e9\u05e4\u05d7\u05d4 \u05d1\u05d0\u05e0\u05d2\u05dc\u05d9\u05ea"),
            XVL.SPANISH.is("Apellido en letras latinas"),
            XVL.GERMAN.is("Nachname in lateinischen Buchstaben"),
            XVL.CHINESE.is("\u59d3\u6c0f\uff08\u62c9\u4e01\u5b57\u6bcd\uff09"),
            XVL.DUTCH.is("Achternaam"),
            XVL.FRENCH.is("Nom en lettres latines"),
            XVL.RUSSIAN.is("\u0424\u0430\u043c\u0438\u043b\u0438\u044f \u043d\u0430 \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0435"),
            XVL.JAPANESE.is("\u59d3 (\u30ed\u30fc\u30de\u5b57)"),
            XVL.ITALIAN.is("Cognome in lettere latine")),
    /**
     * Also uses the "first_name" key, the key shared most widely by the person-name entries. Its
     * SPANISH "Nombre" equals FIRST_NAME's SPANISH text, and its HEBREW escape sequence is
     * character for character the same as FULL_NAME's HEBREW literal. A reverse lookup from a
     * Spanish or Hebrew label back to one constant is therefore ambiguous.
     */
    NAME("first_name",
            XVL.ENGLISH.is("Name"),
            XVL.ENGLISH_UK.is("Name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05de\u05dc\u05d0"),
            XVL.SPANISH.is("Nombre"),
            XVL.GERMAN.is("Name"),
            XVL.CHINESE.is("\u59d3\u540d"),
            XVL.DUTCH.is("Naam"),
            XVL.FRENCH.is("Nom"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f"),
            XVL.JAPANESE.is("\u540d\u524d"),
            XVL.ITALIAN.is("Nome")),

    EMAIL("email",
            XVL.ENGLISH.is("Email address"),
            XVL.ENGLISH_UK.is("Email address"),
            XVL.HEBREW.is("\u05db\u05ea\u05d5\u05d1\u05ea \u05d3\u05d5\u05d0\"\u05dc"),
            XVL.SPANISH.is("Correo electr\u00f3nico"),
            XVL.GERMAN.is("E-Mail-Adresse"),
            XVL.CHINESE.is("\u90ae\u7bb1\u5730\u5740"),
            XVL.DUTCH.is("E-mailadres"),
            XVL.FRENCH.is("Adresse e-mail"),
            XVL.RUSSIAN.is("\u042d\u043b. \u043f\u043e\u0447\u0442\u0430"),
            XVL.JAPANESE.is("E\u30e1\u30fc\u30eb\u30a2\u30c8\u3099\u30ec\u30b9"),
            XVL.ITALIAN.is("Indirizzo e-mail")),

    /**
     * The key "branch" produces "field_branch.png" (16 chars). That one name is shared by the
     * address parts CITY, STREET, STREET_NUMBER, BUILDING_NAME, STATE, LATITUDE, LONGITUDE and
     * ADDRESS_ENTRANCE, and also by the banking entry BRANCH. Changing the key here changes only
     * this constant's resource name, not the others'.
     */
    CITY("branch",
            XVL.ENGLISH.is("City"),
            XVL.ENGLISH_UK.is("City"),
            XVL.HEBREW.is("\u05e2\u05d9\u05e8"),
            XVL.SPANISH.is("Ciudad"),
            XVL.GERMAN.is("Stadt"),
            XVL.CHINESE.is("\u57ce\u5e02"),
            XVL.DUTCH.is("Plaats"),
            XVL.FRENCH.is("Ville"),
            XVL.RUSSIAN.is("\u0413\u043e\u0440\u043e\u0434"),
            XVL.JAPANESE.is("\u90fd\u5e02"),
            XVL.ITALIAN.is("Citta\u0300")),
    STREET("branch",
            XVL.ENGLISH.is("Street"),
            XVL.ENGLISH_UK.is("Street"),
            XVL.HEBREW.is("\u05e8\u05d7\u05d5\u05d1"),
            XVL.SPANISH.is("Calle"),
            XVL.GERMAN.is("Stra\u00dfe"),
            XVL.CHINESE.is("\u8857\u9053"),
            XVL.DUTCH.is("Straat"),
            XVL.FRENCH.is("Rue"),
            XVL.RUSSIAN.is("\u0423\u043b\u0438\u0446\u0430"),
            XVL.JAPANESE.is("\u4e01\u76ee"),
            XVL.ITALIAN.is("Via")),
    STREET_NUMBER("branch",
            XVL.ENGLISH.is("Street number"),
            XVL.ENGLISH_UK.is("Street number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05e8\u05d7\u05d5\u05d1"),
            XVL.SPANISH.is("Nu\u0301mero de calle"),
            XVL.GERMAN.is("Hausnummer"),
            XVL.CHINESE.is("\u8857\u9053\u53f7\u7801"),
            XVL.DUTCH.is("Straatnummer"),
            XVL.FRENCH.is("Nume\u0301ro de rue"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u0443\u043b\u0438\u0446\u044b"),
            XVL.JAPANESE.is("\u756a\u5730"),
            XVL.ITALIAN.is("Numero civico")),
    /**
     * Keyed "branch". The ITALIAN text holds a plain ASCII apostrophe, which needs no escaping
     * inside a double-quoted Java literal. The GERMAN and FRENCH texts use the
     * base-letter-plus-escape accent style that also appears in STREET_NUMBER.
     */
    BUILDING_NAME("branch",
            XVL.ENGLISH.is("Building name"),
            XVL.ENGLISH_UK.is("Building name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d4\u05d1\u05e0\u05d9\u05d9\u05df"),
            XVL.SPANISH.is("Nombre del edificio"),
            XVL.GERMAN.is("Geba\u0308udename"),
            XVL.CHINESE.is("\u5927\u697c\u540d\u79f0"),
            XVL.DUTCH.is("Naam van het gebouw"),
            XVL.FRENCH.is("Nom du ba\u0302timent"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0437\u0434\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u5efa\u7269\u306e\u540d\u524d"),
            XVL.ITALIAN.is("Nome dell'edificio")),
    /**
     * The key "notes" produces "field_notes.png" (15 chars). More constants pass "notes" than any
     * other key, so this file name stands for many unrelated labels, from TYPE to the ticketing
     * filters. The label "Type" is identical in ENGLISH, ENGLISH_UK and FRENCH.
     */
    TYPE("notes",
            XVL.ENGLISH.is("Type"),
            XVL.ENGLISH_UK.is("Type"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2"),
            XVL.SPANISH.is("Tipo"),
            XVL.GERMAN.is("Art"),
            XVL.CHINESE.is("\u7c7b\u578b"),
            XVL.DUTCH.is("Soort"),
            XVL.FRENCH.is("Type"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f"),
            XVL.JAPANESE.is("\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo")),
    /**
     * The key "clinic_location" gives the 25-character name "field_clinic_location.png". LANGUAGE
     * and COUNTRY share it. Only the constant name ties this entry to locale settings; the enum
     * stores nothing beyond the resource name and the texts.
     */
    LOCALE("clinic_location",
            XVL.ENGLISH.is("Locale"),
            XVL.ENGLISH_UK.is("Locale"),
            XVL.HEBREW.is("\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea \u05de\u05d9\u05e7\u05d5\u05dd"),
            XVL.SPANISH.is("Lugar"),
            XVL.GERMAN.is("Standort"),
            XVL.CHINESE.is("\u8bed\u8a00\u533a\u57df\u8bbe\u7f6e"),
            XVL.DUTCH.is("Locatie"),
            XVL.FRENCH.is("Re\u0301gion"),
            XVL.RUSSIAN.is("\u041b\u043e\u043a\u0430\u043b\u044c"),
            XVL.JAPANESE.is("\u5730\u57df\u8a2d\u5b9a"),
            XVL.ITALIAN.is("Localita\u0300")),
    /**
     * Keyed "notes". Its texts carry no trailing colon, unlike the FIELD_-prefixed labels further
     * down, such as FIELD_STATUS. Any punctuation a screen shows after this label therefore has to
     * come from the caller, not from this entry.
     */
    RECRUITMENT_STATUS("notes",
            XVL.ENGLISH.is("Recruitment status"),
            XVL.ENGLISH_UK.is("Recruitment status"),
            XVL.HEBREW.is("\u05e1\u05d8\u05d8\u05d5\u05e1 \u05d2\u05d9\u05d5\u05e1"),
            XVL.SPANISH.is("Estatus de reclutamiento"),
            XVL.GERMAN.is("Anwerbungsstatus"),
            XVL.CHINESE.is("\u62db\u8058\u72b6\u6001"),
            XVL.DUTCH.is("Status van rekrutering"),
            XVL.FRENCH.is("Statut du recrutement"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441 \u0440\u0435\u043a\u0440\u0443\u0442\u0438\u043d\u0433\u0430"),
            XVL.JAPANESE.is("\u63a1\u7528\u30b9\u30c6\u30fc\u30bf\u30b9"),
            XVL.ITALIAN.is("Stato del reclutamento")),
    /**
     * One of the entries whose two English idioms differ: ENGLISH holds "Off hours" and ENGLISH_UK
     * holds "Out-of-hours hours". The ENGLISH_UK idiom is therefore its own text and not a copy of
     * ENGLISH. Editing one of the two leaves the other unchanged.
     */
    OFF_HOURS("notes",
            XVL.ENGLISH.is("Off hours"),
            XVL.ENGLISH_UK.is("Out-of-hours hours"),
            XVL.HEBREW.is("\u05e9\u05e2\u05d5\u05ea \u05d7\u05e8\u05d9\u05d2\u05d5\u05ea"),
            XVL.SPANISH.is("Horario fuera de servicio"),
            XVL.GERMAN.is("Au\u00dferhalb der Gesch\u00e4ftszeit"),
            XVL.CHINESE.is("\u975e\u8425\u4e1a\u65f6\u95f4"),
            XVL.DUTCH.is("Uren buiten werktijden"),
            XVL.FRENCH.is("Consultation hors horaire"),
            XVL.RUSSIAN.is("\u041d\u0435\u0440\u0430\u0431\u043e\u0447\u0435\u0435 \u0432\u0440\u0435\u043c\u044f"),
            XVL.JAPANESE.is("\u6642\u9593\u5916"),
            XVL.ITALIAN.is("Fuori orario")),
    /**
     * Keyed "notes". Its DUTCH literal "Opmerkingen" is exactly the DUTCH literal of NOTES, and
     * NOTES_PATIENT and NOTES_INTERNAL extend that same word. Dutch labels alone cannot separate
     * COMMENTS from NOTES.
     */
    COMMENTS("notes",
            XVL.ENGLISH.is("Comments"),
            XVL.ENGLISH_UK.is("Comments"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea"),
            XVL.SPANISH.is("Comentarios"),
            XVL.GERMAN.is("Anmerkungen"),
            XVL.CHINESE.is("\u8bc4\u8bba"),
            XVL.DUTCH.is("Opmerkingen"),
            XVL.FRENCH.is("Commentaires"),
            XVL.RUSSIAN.is("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438"),
            XVL.JAPANESE.is("\u30b3\u30e1\u30f3\u30c8"),
            XVL.ITALIAN.is("Commenti")),
    /**
     * The second of three hour-related labels in a row (OFF_HOURS, OFFICE_HOURS, VIDEO_HOURS), all
     * keyed "notes", so they resolve to one resource name. Their texts differ in every language,
     * and these entries provide no other way to distinguish them.
     */
    OFFICE_HOURS("notes",
            XVL.ENGLISH.is("Office hours"),
            XVL.ENGLISH_UK.is("Office hours"),
            XVL.HEBREW.is("\u05e9\u05e2\u05d5\u05ea \u05e7\u05d1\u05dc\u05ea \u05e7\u05d4\u05dc"),
            XVL.SPANISH.is("Horario de atenci\u00f3n"),
            XVL.GERMAN.is("\u00d6ffnungsszeiten"),
            XVL.CHINESE.is("\u8425\u4e1a\u65f6\u95f4"),
            XVL.DUTCH.is("Werktijden"),
            XVL.FRENCH.is("Horaires de consultation"),
            XVL.RUSSIAN.is("\u0427\u0430\u0441\u044b \u0440\u0430\u0431\u043e\u0442\u044b"),
            XVL.JAPANESE.is("\u53d7\u4ed8\u6642\u9593"),
            XVL.ITALIAN.is("Orario di ricevimento")),
    /**
     * Keyed "notes". The DUTCH and FRENCH texts are phrases rather than single words, which makes
     * this label longer than its ENGLISH form "Video hours". A width fitted to the English text
     * may not fit the other languages.
     */
    VIDEO_HOURS("notes",
            XVL.ENGLISH.is("Video hours"),
            XVL.ENGLISH_UK.is("Video hours"),
            XVL.HEBREW.is("\u05e9\u05e2\u05d5\u05ea \u05d5\u05d9\u05d3\u05d0\u05d5"),
            XVL.SPANISH.is("Horario video"),
            XVL.GERMAN.is("Videostunden"),
            XVL.CHINESE.is("\u89c6\u9891\u65f6\u6bb5"),
            XVL.DUTCH.is("Tijden voor videobezoek"),
            XVL.FRENCH.is("Horaires de visite vide\u0301o"),
            XVL.RUSSIAN.is("\u0427\u0430\u0441\u044b \u0434\u043b\u044f \u0432\u0438\u0434\u0435\u043e\u0437\u0432\u043e\u043d\u043a\u0430"),
            XVL.JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u4ed8\u6642\u9593"),
            XVL.ITALIAN.is("Orari videochiamata")),
    /**
     * Shares its ENGLISH and ENGLISH_UK text "Home" and its key "notes" with HOME further down.
     * The GERMAN, JAPANESE and ITALIAN literals are also identical between the two. Only the
     * remaining languages, or the enum constant itself, keep HOME_VISIT and HOME apart.
     */
    HOME_VISIT("notes",
            XVL.ENGLISH.is("Home"),
            XVL.ENGLISH_UK.is("Home"),
            XVL.HEBREW.is("\u05d1\u05d9\u05e7\u05d5\u05e8 \u05d1\u05d9\u05ea"),
            XVL.SPANISH.is("Visita domiciliaria"),
            XVL.GERMAN.is("Hausbesuch"),
            XVL.CHINESE.is("\u51fa\u8bca"),
            XVL.DUTCH.is("Huisbezoek"),
            XVL.FRENCH.is("Visite a\u0300 domicile"),
            XVL.RUSSIAN.is("\u041d\u0430 \u0434\u043e\u043c\u0443"),
            XVL.JAPANESE.is("\u5f80\u8a3a"),
            XVL.ITALIAN.is("Casa")),
    /**
     * The key "bank" gives "field_bank.png" (14 chars), the shortest name built here. It is shared
     * by the money-related entries, including BANK, AMOUNT, the FULL_*_AMOUNT entries,
     * CREDIT_CARD, PACKAGE and SELECT_CURRENCY.
     */
    CURRENCY("bank",
            XVL.ENGLISH.is("Currency"),
            XVL.ENGLISH_UK.is("Currency"),
            XVL.HEBREW.is("\u05de\u05d8\u05d1\u05e2"),
            XVL.SPANISH.is("Moneda"),
            XVL.GERMAN.is("W\u00e4hrung"),
            XVL.CHINESE.is("\u8d27\u5e01"),
            XVL.DUTCH.is("Valuta"),
            XVL.FRENCH.is("Devise"),
            XVL.RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430"),
            XVL.JAPANESE.is("\u901a\u8ca8"),
            XVL.ITALIAN.is("Valuta")),

    /**
     * The key "account_number" yields "field_account_number.png" (24 chars), the same as
     * ACCOUNT_NUMBER's. The RUSSIAN literal here is the same escape sequence as
     * SUBSCRIBER_ID_NUMBER's RUSSIAN literal.
     */
    POLICY_NUMBER("account_number",
            XVL.ENGLISH.is("Policy number"),
            XVL.ENGLISH_UK.is("Policy number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05e4\u05d5\u05dc\u05d9\u05e1\u05d4"),
            XVL.SPANISH.is("N\u00famero de p\u00f3liza"),
            XVL.GERMAN.is("Versicherungsnummer"),
            XVL.CHINESE.is("\u4fdd\u5355\u7f16\u53f7"),
            XVL.DUTCH.is("Polisnummer"),
            XVL.FRENCH.is("Num\u00e9ro de police"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di polizza")),
    /**
     * The only constant keyed "phone", so "field_phone.png" is built once. Renaming the key
     * affects this entry alone.
     */
    PHONE("phone",
            XVL.ENGLISH.is("Phone number"),
            XVL.ENGLISH_UK.is("Phone number"),
            XVL.HEBREW.is("\u05d8\u05dc\u05e4\u05d5\u05df"),
            XVL.SPANISH.is("N\u00famero de tel\u00e9fono"),
            XVL.GERMAN.is("Telefonnummer"),
            XVL.CHINESE.is("\u7535\u8bdd\u53f7\u7801"),
            XVL.DUTCH.is("Telefoonnummer"),
            XVL.FRENCH.is("Nume\u0301ro de te\u0301le\u0301phone"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430"),
            XVL.JAPANESE.is("\u96fb\u8a71\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di telefono")),
    /**
     * The blank line inside the argument list has no effect; Java ignores it, so the idioms still
     * arrive in the usual eleven-slot order. ENGLISH "Password hint" and ENGLISH_UK "Password
     * reminder" differ.
     */
    PASSWORD_HINT("password",
            XVL.ENGLISH.is("Password hint"),
            XVL.ENGLISH_UK.is("Password reminder"),

            XVL.HEBREW.is("\u05e8\u05de\u05d6 \u05dc\u05e1\u05d9\u05e1\u05de\u05d4"),
            XVL.SPANISH.is("Pista de contrasen\u0303a"),
            XVL.GERMAN.is("Passworthinweis"),
            XVL.CHINESE.is("\u5bc6\u7801\u63d0\u793a"),
            XVL.DUTCH.is("Wachtwoordhint"),
            XVL.FRENCH.is("Indice pour le mot de passe"),
            XVL.RUSSIAN.is("\u041f\u043e\u0434\u0441\u043a\u0430\u0437\u043a\u0430 \u0434\u043b\u044f \u043f\u0430\u0440\u043e\u043b\u044f"),
            XVL.JAPANESE.is("\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099\u306e\u30d2\u30f3\u30c8"),
            XVL.ITALIAN.is("Suggerimento per la password")),
    /**
     * The key "password" produces "field_password.png" (18 chars), shared with PASSWORD_HINT,
     * MFA_CODE, CURRENT_PASSWORD and NEW_PASSWORD. The ITALIAN literal is the same as the ENGLISH
     * one.
     */
    PASSWORD("password",
            XVL.ENGLISH.is("Password"),
            XVL.ENGLISH_UK.is("Password"),
            XVL.HEBREW.is("\u05e1\u05d9\u05e1\u05de\u05d4"),
            XVL.SPANISH.is("Contrase\u00f1a"),
            XVL.GERMAN.is("Passwort"),
            XVL.CHINESE.is("\u5bc6\u7801"),
            XVL.DUTCH.is("Wachtwoord"),
            XVL.FRENCH.is("Mot de passe"),
            XVL.RUSSIAN.is("\u041f\u0430\u0440\u043e\u043b\u044c"),
            XVL.JAPANESE.is("\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Password")),

    /**
     * Keyed "password", so a verification-code field uses the same resource name as the password
     * fields above and below it.
     */
    MFA_CODE("password",
            XVL.ENGLISH.is("Verification code"),
            XVL.ENGLISH_UK.is("Verification code"),
            XVL.HEBREW.is("Verification code"),
            XVL.SPANISH.is("Co\u0301digo de verificacio\u0301n"),
            XVL.GERMAN.is("Verifizierungscode"),
            XVL.CHINESE.is("\u9a8c\u8bc1\u7801"),
            XVL.DUTCH.is("Verificatiecode"),
            XVL.FRENCH.is("Code de ve\u0301rification"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0432\u0435\u0440\u043e\u0447\u043d\u044b\u0439 \u043a\u043e\u0434"),
            XVL.JAPANESE.is("\u8a8d\u8a3c\u30b3\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Codice di verifica")),

    /**
     * Keyed "password". Each constant's argument list is a separate varargs call, so the eleven
     * idioms here form their own array, apart from PASSWORD's and NEW_PASSWORD's, even though all
     * three produce one resource name.
     */
    CURRENT_PASSWORD("password",
            XVL.ENGLISH.is("Current password"),
            XVL.ENGLISH_UK.is("Current password"),
            XVL.HEBREW.is("\u05e1\u05d9\u05e1\u05de\u05d4 \u05e0\u05d5\u05db\u05d7\u05d9\u05ea"),
            XVL.SPANISH.is("Contrase\u00f1a actual"),
            XVL.GERMAN.is("Aktuelles Passwort"),
            XVL.CHINESE.is("\u5f53\u524d\u5bc6\u7801"),
            XVL.DUTCH.is("Huidig wachtwoord"),
            XVL.FRENCH.is("Mot de passe actuel"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0443\u0449\u0438\u0438\u0306 \u043f\u0430\u0440\u043e\u043b\u044c"),
            XVL.JAPANESE.is("\u73fe\u5728\u306e\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Password attuale")),
    /**
     * The last of the "password" group. Its texts differ from CURRENT_PASSWORD's in every
     * language, so a caller never needs the constant name to show the right one of the two labels.
     */
    NEW_PASSWORD("password",
            XVL.ENGLISH.is("New password"),
            XVL.ENGLISH_UK.is("New password"),
            XVL.HEBREW.is("\u05d9\u05e6\u05d9\u05e8\u05ea \u05e1\u05d9\u05e1\u05de\u05d4"),
            XVL.SPANISH.is("Contrase\u00f1a nueva"),
            XVL.GERMAN.is("Neues Passwort"),
            XVL.CHINESE.is("\u65b0\u5bc6\u7801"),
            XVL.DUTCH.is("Nieuw wachtwoord"),
            XVL.FRENCH.is("Nouveau mot de passe"),
            XVL.RUSSIAN.is("\u041d\u043e\u0432\u044b\u0438\u0306 \u043f\u0430\u0440\u043e\u043b\u044c"),
            XVL.JAPANESE.is("\u65b0\u3057\u3044\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Nuova password")),
    /**
     * The key "birthday" gives "field_birthday.png" (18 chars). YOUR_TRAVEL_START_DATE and
     * YOUR_TRAVEL_END_DATE also pass "birthday", so the travel dates and the birth date resolve to
     * one resource name.
     */
    BIRTHDAY("birthday",
            XVL.ENGLISH.is("Date of birth"),
            XVL.ENGLISH_UK.is("Date of birth"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05dc\u05d9\u05d3\u05d4"),
            XVL.SPANISH.is("Fecha de nacimiento"),
            XVL.GERMAN.is("Geburtsdatum"),
            XVL.CHINESE.is("\u51fa\u751f\u65e5\u671f"),
            XVL.DUTCH.is("Geboortedatum"),
            XVL.FRENCH.is("Date de naissance"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u751f\u5e74\u6708\u65e5"),
            XVL.ITALIAN.is("Data di nascita")),
    /**
     * Keyed "first_name", like the other person-name labels. ENGLISH and ENGLISH_UK carry the same
     * text. The RUSSIAN and JAPANESE literals end with a parenthesized part that the ENGLISH text
     * lacks.
     */
    CAREOF("first_name",
            XVL.ENGLISH.is("Contact person name"),
            XVL.ENGLISH_UK.is("Contact person name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d0\u05d9\u05e9 \u05e7\u05e9\u05e8"),
            XVL.SPANISH.is("Nombre de contacto"),
            XVL.GERMAN.is("Name der Kontaktperson"),
            XVL.CHINESE.is("\u8054\u7cfb\u4eba\u59d3\u540d"),
            XVL.DUTCH.is("Naam contactpersoon"),
            XVL.FRENCH.is("Nom du contact"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043d\u043e\u0433\u043e \u043b\u0438\u0446\u0430 (\u043d\u0430 \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0435)"),
            XVL.JAPANESE.is("\u3053\u3099\u4e88\u7d04\u8005\u540d (\u30ed\u30fc\u30de\u5b57)"),
            XVL.ITALIAN.is("Nome della persona di contatto")),

    /**
     * Shares the key "gender" with GENDER, and its texts match GENDER's in most languages. The
     * HEBREW literal ends with a space inside the quotes, so String.equals between this entry's
     * HEBREW text and GENDER's returns false, while a trim() of both makes them equal.
     */
    SEX("gender",
            XVL.ENGLISH.is("Sex"),
            XVL.ENGLISH_UK.is("Sex"),
            XVL.HEBREW.is("\u05de\u05d9\u05df "),
            XVL.SPANISH.is("Sexo"),
            XVL.GERMAN.is("Geschlecht"),
            XVL.CHINESE.is("\u6027\u522b"),
            XVL.DUTCH.is("Geslacht"),
            XVL.FRENCH.is("Sexe"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b"),
            XVL.JAPANESE.is("\u6027\u5225"),
            XVL.ITALIAN.is("Sesso")),
    /**
     * Keyed "gender". Its GERMAN, CHINESE, DUTCH, FRENCH, RUSSIAN and JAPANESE texts are the same
     * strings as SEX's. SEX and GENDER therefore show the same label in those languages and differ
     * in ENGLISH, SPANISH and ITALIAN.
     */
    GENDER("gender",
            XVL.ENGLISH.is("Gender"),
            XVL.ENGLISH_UK.is("Gender"),
            XVL.HEBREW.is("\u05de\u05d9\u05df"),
            XVL.SPANISH.is("G\u00e9nero"),
            XVL.GERMAN.is("Geschlecht"),
            XVL.CHINESE.is("\u6027\u522b"),
            XVL.DUTCH.is("Geslacht"),
            XVL.FRENCH.is("Sexe"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b"),
            XVL.JAPANESE.is("\u6027\u5225"),
            XVL.ITALIAN.is("Genere")),
    /**
     * The key "address" gives "field_address.png" (17 chars), shared with TRANSLATION_REFERENCE
     * and WE_WILL_SEARCH_DOCTOR_FOR_YOU. Unlike most entries, every text here is a full
     * instruction sentence rather than a short field name.
     */
    HOME_ADDRESS("address",
            XVL.ENGLISH.is("Enter address for home visit"),
            XVL.ENGLISH_UK.is("Enter address for home visit"),
            XVL.HEBREW.is("\u05d9\u05e9 \u05dc\u05e6\u05d9\u05d9\u05df (\u05d1\u05d0\u05e0\u05d2\u05dc\u05d9\u05ea) \u05d0\u05ea \u05d4\u05db\u05ea\u05d5\u05d1\u05ea \u05dc\u05d1\u05d9\u05e7\u05d5\u05e8 \u05d1\u05d9\u05ea"),
            XVL.SPANISH.is("Direcci\u00f3n para visita domiciliaria"),
            XVL.GERMAN.is("Adresse f\u00fcr Hausbesuch eingeben"),
            XVL.CHINESE.is("\u8f93\u5165\u51fa\u8bca\u5730\u5740"),
            XVL.DUTCH.is("Adres voor huisbezoek invoeren"),
            XVL.FRENCH.is("Saisissez l'adresse pour la visite a\u0300 domicile"),
            XVL.RUSSIAN.is("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0430\u0434\u0440\u0435\u0441 \u0434\u043b\u044f \u0432\u044b\u0437\u043e\u0432\u0430 \u043d\u0430 \u0434\u043e\u043c"),
            XVL.JAPANESE.is("\u5f80\u8a3a\u5148\u306e\u4f4f\u6240\u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044"),
            XVL.ITALIAN.is("Inserisci l'indirizzo per la visita a domicilio")),
    /**
     * Keyed "branch". Its HEBREW escape sequence is the same string as COUNTRY's HEBREW literal,
     * so in Hebrew the state and country fields carry equal labels, while their key and resource
     * name differ ("branch" here, "clinic_location" for COUNTRY).
     */
    STATE("branch",
            XVL.ENGLISH.is("State"),
            XVL.ENGLISH_UK.is("State"),
            XVL.HEBREW.is("\u05de\u05d3\u05d9\u05e0\u05d4"),
            XVL.SPANISH.is("Estado"),
            XVL.GERMAN.is("Bundesland"),
            XVL.CHINESE.is("\u5dde"),
            XVL.DUTCH.is("Staat"),
            XVL.FRENCH.is("E\u0301tat"),
            XVL.RUSSIAN.is("\u0420\u0435\u0433\u0438\u043e\u043d/\u043e\u0431\u043b\u0430\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u5dde\u30fb\u770c"),
            XVL.ITALIAN.is("Stato")),
    /**
     * The only entry keyed "floor", giving "field_floor.png" (15 chars).
     */
    ADDRESS_FLOOR("floor",
            XVL.ENGLISH.is("Floor"),
            XVL.ENGLISH_UK.is("Floor"),
            XVL.HEBREW.is("\u05e7\u05d5\u05de\u05d4"),
            XVL.SPANISH.is("Piso"),
            XVL.GERMAN.is("Stockwerk"),
            XVL.CHINESE.is("\u697c\u5c42"),
            XVL.DUTCH.is("Verdieping"),
            XVL.FRENCH.is("E\u0301tage"),
            XVL.RUSSIAN.is("\u042d\u0442\u0430\u0436"),
            XVL.JAPANESE.is("\u968e"),
            XVL.ITALIAN.is("Piano")),
    /**
     * The key is "room_number", not a form of the constant name, so the resource name is
     * "field_room_number.png" (21 chars). ENGLISH "Apt./Room no." and ENGLISH_UK "Flat/Room
     * number" differ. The DUTCH and FRENCH texts keep a space before the slash.
     */
    ADDRESS_APPARTMENT("room_number",
            XVL.ENGLISH.is("Apt./Room no."),
            XVL.ENGLISH_UK.is("Flat/Room number"),
            XVL.HEBREW.is("\u05d3\u05d9\u05e8\u05d4/\u05de\u05e1\u05e4\u05e8 \u05d7\u05d3\u05e8"),
            XVL.SPANISH.is("N.\u00ba de habitacio\u0301n/apto."),
            XVL.GERMAN.is("Wohnungs- /Zimmer-Nr."),
            XVL.CHINESE.is("\u516c\u5bd3/\u623f\u95f4\u53f7\u7801"),
            XVL.DUTCH.is("Apt. /Kamernr."),
            XVL.FRENCH.is("Appt. /Nume\u0301ro de chambre"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u043a\u0432\u0430\u0440\u0442\u0438\u0440\u044b/\u043a\u043e\u043c\u043d\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u30a2\u30cf\u309a\u30fc\u30c8/\u90e8\u5c4b\u756a\u53f7"),
            XVL.ITALIAN.is("N\u00b0 appartamento/stanza")),
    /**
     * Keyed "branch". The constant carries only a label and a resource name. It stores no
     * coordinate, number format or range check, so any validation of latitude values lives
     * elsewhere.
     */
    LATITUDE("branch",
            XVL.ENGLISH.is("Latitude"),
            XVL.ENGLISH_UK.is("Latitude"),
            XVL.HEBREW.is("\u05e7\u05d5 \u05e8\u05d5\u05d7\u05d1"),
            XVL.SPANISH.is("Latitud"),
            XVL.GERMAN.is("Breitengrad"),
            XVL.CHINESE.is("\u7eac\u5ea6"),
            XVL.DUTCH.is("Breedtegraad"),
            XVL.FRENCH.is("Latitude"),
            XVL.RUSSIAN.is("\u0428\u0438\u0440\u043e\u0442\u0430"),
            XVL.JAPANESE.is("\u7def\u5ea6"),
            XVL.ITALIAN.is("Latitudine")),
    /**
     * Mirrors LATITUDE: same "branch" key, so the same "field_branch.png", and no value or range
     * is held here. Only the texts separate the two.
     */
    LONGITUDE("branch",
            XVL.ENGLISH.is("Longitude"),
            XVL.ENGLISH_UK.is("Longitude"),
            XVL.HEBREW.is("\u05e7\u05d5 \u05d0\u05d5\u05e8\u05da"),
            XVL.SPANISH.is("Longitud"),
            XVL.GERMAN.is("La\u0308ngengrad"),
            XVL.CHINESE.is("\u7ecf\u5ea6"),
            XVL.DUTCH.is("Lengtegraad"),
            XVL.FRENCH.is("Longitude"),
            XVL.RUSSIAN.is("\u0414\u043e\u043b\u0433\u043e\u0442\u0430"),
            XVL.JAPANESE.is("\u7d4c\u5ea6"),
            XVL.ITALIAN.is("Longitudine")),
    /**
     * Keyed "notes". The texts are prompts rather than field names, and the JAPANESE literal is
     * much longer than the others. A layout sized to the ENGLISH sentence may have to wrap for
     * Japanese.
     */
    APPOINTMENT_NOTES("notes",
            XVL.ENGLISH.is("Please describe the medical problem"),
            XVL.ENGLISH_UK.is("Please describe the medical problem"),
            XVL.HEBREW.is("\u05ea\u05d0\u05d5\u05e8 \u05d4\u05d1\u05e2\u05d9\u05d4 \u05d4\u05e8\u05e4\u05d5\u05d0\u05d9\u05ea"),
            XVL.SPANISH.is("Describe el problema de salud"),
            XVL.GERMAN.is("Bitte beschreiben Sie das medizinische Problem"),
            XVL.CHINESE.is("\u8bf7\u63cf\u8ff0\u5c31\u533b\u95ee\u9898"),
            XVL.DUTCH.is("Beschrijf het medische probleem"),
            XVL.FRENCH.is("Merci de de\u0301crire le proble\u0300me me\u0301dical"),
            XVL.RUSSIAN.is("\u041e\u043f\u0438\u0448\u0438\u0442\u0435 \u0432\u0430\u0448\u0443 \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u0443"),
            XVL.JAPANESE.is("\u304a\u3051\u304c\u30fb\u3054\u75c5\u6c17\u306e\u72b6\u6cc1\uff08\u53d7\u50b7\u65e5\u30fb\u767a\u75c5\u65e5\u30fb\u521d\u8a3a\u65e5\u30fb\u7d99\u7d9a\u6cbb\u7642\u306e\u5834\u5408\u306f\u8a3a\u65ad\u540d\uff09"),
            XVL.ITALIAN.is("Descrivi il problema medico")),
    /**
     * The continuation lines are indented less than in the other entries, but indentation has no
     * meaning to Java, so the eleven idioms are parsed the same way. This is the only constant
     * keyed "photo", giving "field_photo.png".
     */
    PHOTO("photo",
          XVL.ENGLISH.is("Add photos"),
          XVL.ENGLISH_UK.is("Add photos"),
          XVL.HEBREW.is("\u05e6\u05e8\u05d5\u05e3 \u05ea\u05de\u05d5\u05e0\u05d5\u05ea"),
          XVL.SPANISH.is("Agregar fotos"),
          XVL.GERMAN.is("Fotos hinzuf\u00fcgen"),
          XVL.CHINESE.is("\u6dfb\u52a0\u7167\u7247"),
          XVL.DUTCH.is("Foto's toevoegen"),
          XVL.FRENCH.is("Ajouter des photos"),
          XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0444\u043e\u0442\u043e"),
          XVL.JAPANESE.is("\u5199\u771f\u3092\u8ffd\u52a0"),
          XVL.ITALIAN.is("Aggiungi foto")),
    /**
     * The key "credit_card" gives "field_credit_card.png" (21 chars), shared with the CC_ entries
     * except CC_EXPIRY and the two CC_CARD_DOCUMENTS entries. The digit 4 appears only inside the
     * label texts; nothing in this enum limits how many digits a field accepts.
     */
    CARD_NUMBER_4_DIGITS("credit_card",
            XVL.ENGLISH.is("Last 4 credit card digits"),
            XVL.ENGLISH_UK.is("Last 4 credit card digits"),
            XVL.HEBREW.is("4 \u05e1\u05e4\u05e8\u05d5\u05ea \u05d0\u05d7\u05e8\u05d5\u05e0\u05d5\u05ea \u05d1\u05db\u05e8\u05d8\u05d9\u05e1 \u05d0\u05e9\u05e8\u05d0\u05d9"),
            XVL.SPANISH.is("\u00daltimos 4 d\u00edgitos de la tarjeta de cr\u00e9dito"),
            XVL.GERMAN.is("Letzte 4 Zahlen der Kreditkartennummer"),
            XVL.CHINESE.is("\u4fe1\u7528\u5361\u7684\u6700\u540e4\u4f4d\u6570"),
            XVL.DUTCH.is("Laatste 4 cijfers van de creditcard"),
            XVL.FRENCH.is("4 derniers chiffres de carte de cre\u0301dit"),
            XVL.RUSSIAN.is("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0435 4 \u0446\u0438\u0444\u0440\u044b \u043d\u043e\u043c\u0435\u0440\u0430 \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u044b"),
            XVL.JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u756a\u53f7\u306e\u4e0b4\u6841"),
            XVL.ITALIAN.is("Ultime 4 cifre della carta di credito")),
    /**
     * The key "expiration_date" builds "field_expiration_date.png" (25 chars), shared by the many
     * date and time entries below, such as TICKETING_DATE, DISABLE_UNTIL and CC_EXPIRY. ENGLISH
     * "Expiration date" and ENGLISH_UK "Expiry date" differ.
     */
    EXPIRATION_DATE("expiration_date",
            XVL.ENGLISH.is("Expiration date"),
            XVL.ENGLISH_UK.is("Expiry date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05ea\u05e4\u05d5\u05d2\u05d4"),
            XVL.SPANISH.is("Fecha de vencimiento"),
            XVL.GERMAN.is("Ablaufdatum"),
            XVL.CHINESE.is("\u5230\u671f\u65e5\u671f"),
            XVL.DUTCH.is("Vervaldatum"),
            XVL.FRENCH.is("Date d'expiration"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u5931\u52b9\u671f\u9650"),
            XVL.ITALIAN.is("Data di scadenza")),
    /**
     * The constant LANGUAGE and the imported type Language do not clash: Java resolves the bare
     * name Language to the type in the constructor's parameter list, and this constant is reached
     * as Fields.LANGUAGE. It is keyed "clinic_location" like LOCALE and COUNTRY.
     */
    LANGUAGE("clinic_location",
            XVL.ENGLISH.is("Languages"),
            XVL.ENGLISH_UK.is("Languages"),
            XVL.HEBREW.is("\u05e9\u05e4\u05d5\u05ea"),
            XVL.SPANISH.is("Lenguajes"),
            XVL.GERMAN.is("Sprachen"),
            XVL.CHINESE.is("\u8bed\u8a00"),
            XVL.DUTCH.is("Talen"),
            XVL.FRENCH.is("Langues"),
            XVL.RUSSIAN.is("\u042f\u0437\u044b\u043a\u0438"),
            XVL.JAPANESE.is("\u8a00\u8a9e"),
            XVL.ITALIAN.is("Lingue")),

    /**
     * Keyed "first_name", so a patient-name field on an insurance form gets the same resource name
     * as the generic first-name field.
     */
    INSURANCE_PATIENT("first_name",
            XVL.ENGLISH.is("Patient name"),
            XVL.ENGLISH_UK.is("Patient name"),
            XVL.HEBREW.is("\u05e2\u05d1\u05d5\u05e8 \u05de\u05d9 \u05d4\u05ea\u05d5\u05e8"),
            XVL.SPANISH.is("Nombre del paciente"),
            XVL.GERMAN.is("Name des Patienten"),
            XVL.CHINESE.is("\u60a3\u8005\u59d3\u540d"),
            XVL.DUTCH.is("Naam van de patie\u0308nt"),
            XVL.FRENCH.is("Nom du patient"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e\u6c0f\u540d"),
            XVL.ITALIAN.is("Nome del paziente")),
    /**
     * The key "insurance" gives "field_insurance.png" (19 chars), shared with SELECT_COMPANY and
     * SHOW_TO. The texts ask the user to pick a coverage rather than name a company.
     */
    INSURANCE_COMPANY("insurance",
            XVL.ENGLISH.is("Select your coverage"),
            XVL.ENGLISH_UK.is("Select your coverage"),
            XVL.HEBREW.is("\u05d1\u05d7\u05d9\u05e8\u05ea \u05db\u05d9\u05e1\u05d5\u05d9"),
            XVL.SPANISH.is("Selecciona tu cobertura"),
            XVL.GERMAN.is("Versicherung auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u60a8\u7684\u4fdd\u9669"),
            XVL.DUTCH.is("Selecteer uw dekking"),
            XVL.FRENCH.is("Se\u0301lectionnez votre couverture"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0443"),
            XVL.JAPANESE.is("\u88dc\u511f\u3092\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona la tua copertura")),
    /**
     * Keyed "insurance". The CHINESE and JAPANESE texts are worded differently from each other;
     * this entry supplies one string per language, and nothing here derives one text from another.
     */
    SELECT_COMPANY("insurance",
            XVL.ENGLISH.is("Select company"),
            XVL.ENGLISH_UK.is("Select company"),
            XVL.HEBREW.is("Select company"),
            XVL.SPANISH.is("Seleccionar compan\u0303i\u0301a"),
            XVL.GERMAN.is("Unternehmen auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u516c\u53f8"),
            XVL.DUTCH.is("Selecteer bedrijf"),
            XVL.FRENCH.is("Se\u0301lectionnez une entreprise"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044e"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306e\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona azienda")),
    POLICY_START_DATE("policy_date",
            XVL.ENGLISH.is("Start date"),
            XVL.ENGLISH_UK.is("Start date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05ea\u05d7\u05dc\u05d4"),
            XVL.SPANISH.is("Fecha de inicio"),
            XVL.GERMAN.is("Startdatum"),
            XVL.CHINESE.is("\u5f00\u59cb\u65e5\u671f"),
            XVL.DUTCH.is("Begindatum"),
            XVL.FRENCH.is("Date d\u2019entre\u0301e en vigueur"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043d\u0430\u0447\u0430\u043b\u0430"),
            XVL.JAPANESE.is("\u59cb\u671f\u65e5"),
            XVL.ITALIAN.is("Data di inizio")),
    /**
     * Keyed "policy_date". Start and end labels are separate constants. No ordering between the
     * dates they label is enforced or even visible in this enum.
     */
    POLICY_END_DATE("policy_date",
            XVL.ENGLISH.is("End date"),
            XVL.ENGLISH_UK.is("End date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05e1\u05d9\u05d5\u05dd"),
            XVL.SPANISH.is("Fecha de fin"),
            XVL.GERMAN.is("Enddatum"),
            XVL.CHINESE.is("\u7ed3\u675f\u65e5\u671f"),
            XVL.DUTCH.is("Einddatum"),
            XVL.FRENCH.is("Date de fin"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u6e80\u4e86\u65e5"),
            XVL.ITALIAN.is("Data di fine")),
    /**
     * Also keyed "policy_date", so the event date shares the resource name of the policy start and
     * end dates, although the event is not a policy boundary.
     */
    EVENT_DATE("policy_date",
            XVL.ENGLISH.is("Event date"),
            XVL.ENGLISH_UK.is("Event date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05d0\u05e8\u05d5\u05e2"),
            XVL.SPANISH.is("Fecha del evento"),
            XVL.GERMAN.is("Datum des Vorfalls"),
            XVL.CHINESE.is("\u4e8b\u4ef6\u65e5\u671f"),
            XVL.DUTCH.is("Datum van het voorval"),
            XVL.FRENCH.is("Date de l'e\u0301ve\u0301nement"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u0441\u043e\u0431\u044b\u0442\u0438\u044f"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u65e5"),
            XVL.ITALIAN.is("Data dell'evento")),
    /**
     * Keyed "notes". The GERMAN literal contains two spaces between its second and third words.
     * Those chars are part of the stored text, so exact-match comparisons must include them.
     */
    EVENT_DESCRIPTION_CLAIM("notes",
            XVL.ENGLISH.is("Event details"),
            XVL.ENGLISH_UK.is("Event details"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9 \u05d4\u05d0\u05e8\u05d5\u05e2"),
            XVL.SPANISH.is("Detalles del evento"),
            XVL.GERMAN.is("Angaben zum  Vorfall"),
            XVL.CHINESE.is("\u4e8b\u4ef6\u8be6\u60c5"),
            XVL.DUTCH.is("Details van het voorval"),
            XVL.FRENCH.is("De\u0301tails de l\u2019e\u0301v\u00e9nement"),
            XVL.RUSSIAN.is("\u0414\u0435\u0442\u0430\u043b\u0438 \u0441\u043e\u0431\u044b\u0442\u0438\u044f"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u5185\u5bb9"),
            XVL.ITALIAN.is("Dettagli dell'evento")),
    /**
     * Keyed "notes". The FRENCH text "Patient(e)" carries parentheses inside the string, so a
     * caller that formats or escapes brackets sees them as part of the label.
     */
    PATIENT("notes",
            XVL.ENGLISH.is("Patient"),
            XVL.ENGLISH_UK.is("Patient"),
            XVL.HEBREW.is("\u05d1\u05de\u05d9 \u05de\u05d8\u05e4\u05dc\u05d9\u05dd"),
            XVL.SPANISH.is("Paciente"),
            XVL.GERMAN.is("Patient"),
            XVL.CHINESE.is("\u60a3\u8005"),
            XVL.DUTCH.is("Patie\u0308nt"),
            XVL.FRENCH.is("Patient(e)"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442"),
            XVL.JAPANESE.is("\u60a3\u8005"),
            XVL.ITALIAN.is("Paziente")),
    /**
     * Keyed "notes". A plain one-word label; the same word comes back in PROFILE_ASSOCIATED, which
     * has its own constant and texts.
     */
    PROFILE("notes",
            XVL.ENGLISH.is("Profile"),
            XVL.ENGLISH_UK.is("Profile"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d5\u05e4\u05d9\u05dc"),
            XVL.SPANISH.is("Perfil"),
            XVL.GERMAN.is("Profil"),
            XVL.CHINESE.is("\u6863\u6848"),
            XVL.DUTCH.is("Profiel"),
            XVL.FRENCH.is("Profil"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0444\u0438\u043b\u044c"),
            XVL.JAPANESE.is("\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb"),
            XVL.ITALIAN.is("Profilo")),
    /**
     * Keyed "notes", whereas DOCTOR_SPECIALTY and DOCTOR_SUB_SPECIALTY pass "specialty". This
     * entry therefore builds "field_notes.png" and theirs build "field_specialty.png", so the
     * specialty labels do not share one resource name.
     */
    SPECIALTY("notes",
            XVL.ENGLISH.is("Specialty"),
            XVL.ENGLISH_UK.is("Specialty"),
            XVL.HEBREW.is("\u05d4\u05ea\u05de\u05d7\u05d5\u05ea"),
            XVL.SPANISH.is("Especialidad"),
            XVL.GERMAN.is("Fachgebiet"),
            XVL.CHINESE.is("\u4e13\u79d1"),
            XVL.DUTCH.is("Specialisme"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazione")),
    /**
     * Every text ends with a colon, and the FRENCH one has a space before it (" :"). The
     * punctuation lives inside the idioms, so a caller that adds its own colon produces two.
     */
    EVENT_TYPE("notes",
            XVL.ENGLISH.is("Event type:"),
            XVL.ENGLISH_UK.is("Event type:"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05d4\u05d0\u05e8\u05d5\u05e2:"),
            XVL.SPANISH.is("Tipo de evento:"),
            XVL.GERMAN.is("Event-Art:"),
            XVL.CHINESE.is("\u4e8b\u4ef6\u7c7b\u578b\uff1a"),
            XVL.DUTCH.is("Soort voorval:"),
            XVL.FRENCH.is("Type d'e\u0301ve\u0301nement :"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u0441\u043e\u0431\u044b\u0442\u0438\u044f:"),
            XVL.JAPANESE.is("\u30a4\u30d8\u3099\u30f3\u30c8\u30bf\u30a4\u30d5\u309a:"),
            XVL.ITALIAN.is("Tipo di evento:")),
    /**
     * Keyed "notes". The texts are imperative prompts ("Write a short review") rather than nouns,
     * meant to sit in or above an input area.
     */
    SHORT_REVIEW("notes",
            XVL.ENGLISH.is("Write a short review"),
            XVL.ENGLISH_UK.is("Write a short review"),
            XVL.HEBREW.is("\u05d7\u05d5\u05d5\u05ea \u05d3\u05e2\u05ea\u05da \u05e2\u05dc \u05d4\u05d1\u05d9\u05e7\u05d5\u05e8"),
            XVL.SPANISH.is("Escribe un comentario breve"),
            XVL.GERMAN.is("Geben Sie eine Kurzbewertung ab"),
            XVL.CHINESE.is("\u5199\u4e00\u7bc7\u7b80\u77ed\u7684\u8bc4\u4ef7"),
            XVL.DUTCH.is("Schrijf een korte recensie"),
            XVL.FRENCH.is("E\u0301crire un bref commentaire"),
            XVL.RUSSIAN.is("\u041d\u0430\u043f\u0438\u0448\u0438\u0442\u0435 \u043a\u0440\u0430\u0442\u043a\u0438\u0438\u0306 \u043e\u0442\u0437\u044b\u0432"),
            XVL.JAPANESE.is("\u7c21\u5358\u306a\u30ec\u30d2\u3099\u30e5\u30fc\u3092\u304a\u9858\u3044\u3057\u307e\u3059"),
            XVL.ITALIAN.is("Scrivi una breve recensione")),
    /**
     * The key "clinic" produces "field_clinic.png" (16 chars), shared only with
     * HEALTH_MAINTENANCE_ORGANIZATION.
     */
    CLINIC_NAME("clinic",
            XVL.ENGLISH.is("Clinic name"),
            XVL.ENGLISH_UK.is("Clinic name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05de\u05e8\u05e4\u05d0\u05d4"),
            XVL.SPANISH.is("Nombre de la cl\u00ednica"),
            XVL.GERMAN.is("Name der Praxis"),
            XVL.CHINESE.is("\u8bca\u6240\u540d\u79f0"),
            XVL.DUTCH.is("Naam van de praktijk"),
            XVL.FRENCH.is("Nom du cabinet"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043b\u0438\u043d\u0438\u043a\u0438"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u540d"),
            XVL.ITALIAN.is("Nome della clinica")),
    /**
     * The continuation lines are indented differently from most entries, which has no effect on
     * parsing. Its ENGLISH, ENGLISH_UK, GERMAN, JAPANESE and ITALIAN texts equal HOME_VISIT's, and
     * both are keyed "notes", so only the other languages or the constant itself tell them apart.
     */
    HOME("notes",
         XVL.ENGLISH.is("Home"),
         XVL.ENGLISH_UK.is("Home"),
         XVL.HEBREW.is("\u05d1\u05d9\u05ea"),
         XVL.SPANISH.is("Inicio"),
         XVL.GERMAN.is("Hausbesuch"),
         XVL.CHINESE.is("\u4f4f\u5740"),
         XVL.DUTCH.is("Thuisadres"),
         XVL.FRENCH.is("a\u0300 domicile"),
         XVL.RUSSIAN.is("\u0414\u043e\u043c"),
         XVL.JAPANESE.is("\u5f80\u8a3a"),
         XVL.ITALIAN.is("Casa")),
    /**
     * The key "doctor" gives "field_doctor.png" (16 chars), shared with CLINIC_DOCTOR_NAME.
     */
    DOCTOR_NAME("doctor",
            XVL.ENGLISH.is("Doctor name"),
            XVL.ENGLISH_UK.is("Doctor name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d4\u05e8\u05d5\u05e4\u05d0"),
            XVL.SPANISH.is("Nombre del doctor"),
            XVL.GERMAN.is("Name des Arztes"),
            XVL.CHINESE.is("\u533b\u751f\u59d3\u540d"),
            XVL.DUTCH.is("Naam van de arts"),
            XVL.FRENCH.is("Nom du me\u0301decin"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u0434\u043e\u043a\u0442\u043e\u0440\u0430"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u6c0f\u540d"),
            XVL.ITALIAN.is("Nome del medico")),
    /**
     * Keyed "doctor". The slash in each text is an ordinary char; the spacing around it varies by
     * language (" / " in ENGLISH, "/ " in HEBREW, "/" in others), and each literal is stored
     * exactly as written.
     */
    CLINIC_DOCTOR_NAME("doctor",
            XVL.ENGLISH.is("Clinic / Doctor name"),
            XVL.ENGLISH_UK.is("Clinic / Doctor name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05e8\u05d5\u05e4\u05d0/ \u05de\u05e8\u05e4\u05d0\u05d4"),
            XVL.SPANISH.is("Nombre de Cl\u00ednica / Doctor"),
            XVL.GERMAN.is("Name der Praxis/des Arztes"),
            XVL.CHINESE.is("\u8bca\u6240\u540d\u79f0/\u533b\u751f\u59d3\u540d"),
            XVL.DUTCH.is("Naam van de praktijk/arts"),
            XVL.FRENCH.is("Nom du cabinet/du me\u0301decin"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 / \u0438\u043c\u044f \u0432\u0440\u0430\u0447\u0430"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af/\u533b\u5e2b\u306e\u540d\u524d"),
            XVL.ITALIAN.is("Nome della clinica/medico")),
    /**
     * Keyed "email" like EMAIL. Its HEBREW literal also holds a literal double quote written as
     * \", for the same reason given at EMAIL.
     */
    CLINIC_EMAIL("email",
            XVL.ENGLISH.is("Clinic E-mail"),
            XVL.ENGLISH_UK.is("Clinic E-mail"),
            XVL.HEBREW.is("\u05d3\u05d5\u05d0\"\u05dc \u05de\u05e8\u05e4\u05d0\u05d4"),
            XVL.SPANISH.is("Correo electr\u00f3nico de la cl\u00ednica"),
            XVL.GERMAN.is("E-Mail-Adresse der Praxis"),
            XVL.CHINESE.is("\u8bca\u6240\u90ae\u7bb1\u5730\u5740"),
            XVL.DUTCH.is("E-mailadres van de praktijk"),
            XVL.FRENCH.is("E-mail du cabinet"),
            XVL.RUSSIAN.is("\u042d\u043b. \u043f\u043e\u0447\u0442\u0430 \u043a\u043b\u0438\u043d\u0438\u043a\u0438"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u306eE\u30e1\u30fc\u30eb"),
            XVL.ITALIAN.is("Indirizzo e-mail della clinica")),
    /**
     * The key "id_number" yields "field_id_number.png" (19 chars), shared with ID_NUMBER and
     * TICKETING_PRESET. Its RUSSIAN literal is the same escape sequence as POLICY_NUMBER's RUSSIAN
     * literal.
     */
    SUBSCRIBER_ID_NUMBER("id_number",
            XVL.ENGLISH.is("Subscriber ID number"),
            XVL.ENGLISH_UK.is("Subscriber ID number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05de\u05d6\u05d4\u05d4 \u05dc\u05e7\u05d5\u05d7"),
            XVL.SPANISH.is("N\u00famero de identificaci\u00f3n del suscriptor"),
            XVL.GERMAN.is("Versichertennummer"),
            XVL.CHINESE.is("\u53c2\u4fdd\u4eba\u8eab\u4efd\u8bc1\u53f7"),
            XVL.DUTCH.is("Abonneenummer"),
            XVL.FRENCH.is("Nume\u0301ro d\u2019abonne\u0301"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u52a0\u5165\u8005ID\u756a\u53f7"),
            XVL.ITALIAN.is("Numero ID dell\u2019assicurato")),
    /**
     * Keyed "id_number". The JAPANESE text adds a parenthesized part, so it is longer than the
     * ENGLISH label.
     */
    ID_NUMBER("id_number",
            XVL.ENGLISH.is("Personal ID number"),
            XVL.ENGLISH_UK.is("Personal ID number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05ea.\u05d6"),
            XVL.SPANISH.is("N\u00famero de Identificaci\u00f3n"),
            XVL.GERMAN.is("Personalausweisnummer"),
            XVL.CHINESE.is("\u4e2a\u4eba\u8eab\u4efd\u8bc1\u53f7\u7801"),
            XVL.DUTCH.is("Persoonlijk identificatienummer"),
            XVL.FRENCH.is("Nume\u0301ro d'identification personnel"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u044b\u0438\u0306 ID"),
            XVL.JAPANESE.is("\u500b\u4eba\u8b58\u5225\u756a\u53f7 (\u56fd\u6c11ID)"),
            XVL.ITALIAN.is("Numero di documento d'identita\u0300 personale")),
    /**
     * Keyed "bank", the same key as the money amounts, so "field_bank.png" serves both the
     * bank-name field and the amount fields.
     */
    BANK("bank",
            XVL.ENGLISH.is("Bank"),
            XVL.ENGLISH_UK.is("Bank"),
            XVL.HEBREW.is("\u05d1\u05e0\u05e7"),
            XVL.SPANISH.is("Banco"),
            XVL.GERMAN.is("Bank"),
            XVL.CHINESE.is("\u94f6\u884c"),
            XVL.DUTCH.is("Bank"),
            XVL.FRENCH.is("Banque"),
            XVL.RUSSIAN.is("\u0411\u0430\u043d\u043a"),
            XVL.JAPANESE.is("\u9280\u884c"),
            XVL.ITALIAN.is("Banca")),
    /**
     * Passes "branch", the key the address entries use, rather than "bank". A bank-branch field
     * therefore resolves to "field_branch.png" together with CITY and STREET, not to
     * "field_bank.png".
     */
    BRANCH("branch",
            XVL.ENGLISH.is("Branch"),
            XVL.ENGLISH_UK.is("Branch"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d9\u05e3"),
            XVL.SPANISH.is("Sucursal"),
            XVL.GERMAN.is("Filiale"),
            XVL.CHINESE.is("\u5206\u884c"),
            XVL.DUTCH.is("Bankfiliaal"),
            XVL.FRENCH.is("Filiale"),
            XVL.RUSSIAN.is("\u0424\u0438\u043b\u0438\u0430\u043b"),
            XVL.JAPANESE.is("\u652f\u5e97"),
            XVL.ITALIAN.is("Filiale")),
    /**
     * Keyed "account_number" like POLICY_NUMBER. Its RUSSIAN literal is the same string as
     * INVOICE_NUMBER's RUSSIAN literal, so the two labels match in Russian.
     */
    ACCOUNT_NUMBER("account_number",
            XVL.ENGLISH.is("Account number"),
            XVL.ENGLISH_UK.is("Account number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05d7\u05e9\u05d1\u05d5\u05df"),
            XVL.SPANISH.is("N\u00famero de cuenta"),
            XVL.GERMAN.is("Kontonummer"),
            XVL.CHINESE.is("\u8d26\u53f7"),
            XVL.DUTCH.is("Rekeningnummer"),
            XVL.FRENCH.is("Nume\u0301ro de compte"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u0441\u0447\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u53e3\u5ea7\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di conto")),
    /**
     * The key "specialty" builds "field_specialty.png" (19 chars), shared only with
     * DOCTOR_SUB_SPECIALTY; SPECIALTY itself uses "notes".
     */
    DOCTOR_SPECIALTY("specialty",
            XVL.ENGLISH.is("Doctor specialty"),
            XVL.ENGLISH_UK.is("Doctor specialty"),
            XVL.HEBREW.is("\u05d4\u05ea\u05de\u05d7\u05d5\u05ea \u05d4\u05e8\u05d5\u05e4\u05d0"),
            XVL.SPANISH.is("Especialidad del doctor"),
            XVL.GERMAN.is("Fachgebiet des Arztes"),
            XVL.CHINESE.is("\u533b\u751f\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Specialisme van de arts"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301 du me\u0301decin"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0432\u0440\u0430\u0447\u0430"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazione del medico")),
    /**
     * Keyed "specialty". The DUTCH text puts the word order differently from the ENGLISH one; each
     * idiom is a free-standing string, and nothing is assembled from parts.
     */
    DOCTOR_SUB_SPECIALTY("specialty",
            XVL.ENGLISH.is("Doctor sub-specialty"),
            XVL.ENGLISH_UK.is("Doctor sub-specialty"),
            XVL.HEBREW.is("\u05ea\u05ea \u05d4\u05ea\u05de\u05d7\u05d5\u05ea"),
            XVL.SPANISH.is("Subespecialidad del doctor"),
            XVL.GERMAN.is("Unterspezialisierung des Arztes"),
            XVL.CHINESE.is("\u533b\u751f\u7684\u4e9a\u4e13\u79d1"),
            XVL.DUTCH.is("Arts sub-specialisme"),
            XVL.FRENCH.is("Sous-spe\u0301cialite\u0301 du me\u0301decin"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f \u0432\u0440\u0430\u0447\u0430"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u526f\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazione secondaria del medico")),
    /**
     * Keyed "first_name" rather than "bank" or "account_number", so the account-owner field takes
     * the person-name resource name, 20 chars long.
     */
    ACCOUNT_OWNER_NAME("first_name",
            XVL.ENGLISH.is("Account owner's name"),
            XVL.ENGLISH_UK.is("Account owner's name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d1\u05e2\u05dc \u05d4\u05d7\u05e9\u05d1\u05d5\u05df"),
            XVL.SPANISH.is("Nombre del titular de la cuenta"),
            XVL.GERMAN.is("Name des Kontoinhabers"),
            XVL.CHINESE.is("\u8d26\u6237\u6301\u6709\u4eba\u7684\u59d3\u540d"),
            XVL.DUTCH.is("Naam van de rekeninghouder"),
            XVL.FRENCH.is("Nom du titulaire du compte"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u0432\u043b\u0430\u0434\u0435\u043b\u044c\u0446\u0430 \u0441\u0447\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u53e3\u5ea7\u540d\u7fa9\u4eba"),
            XVL.ITALIAN.is("Nome del titolare del conto")),
    /**
     * Keyed "clinic_location", so "field_clinic_location.png" as for LOCALE and LANGUAGE. The
     * CHINESE text contains a slash joining two terms.
     */
    COUNTRY("clinic_location",
            XVL.ENGLISH.is("Country"),
            XVL.ENGLISH_UK.is("Country"),
            XVL.HEBREW.is("\u05de\u05d3\u05d9\u05e0\u05d4"),
            XVL.SPANISH.is("Pa\u00eds"),
            XVL.GERMAN.is("Land"),
            XVL.CHINESE.is("\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Land"),
            XVL.FRENCH.is("Pays"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u0430"),
            XVL.JAPANESE.is("\u56fd"),
            XVL.ITALIAN.is("Paese")),
    /**
     * The only entry keyed "postal_code", building the 21-character "field_postal_code.png".
     */
    POSTAL_CODE("postal_code",
            XVL.ENGLISH.is("Postal code"),
            XVL.ENGLISH_UK.is("Postal code"),
            XVL.HEBREW.is("\u05de\u05d9\u05e7\u05d5\u05d3"),
            XVL.SPANISH.is("C\u00f3digo postal"),
            XVL.GERMAN.is("Postleitzahl"),
            XVL.CHINESE.is("\u90ae\u653f\u7f16\u7801"),
            XVL.DUTCH.is("Postcode"),
            XVL.FRENCH.is("Code postal"),
            XVL.RUSSIAN.is("\u0418\u043d\u0434\u0435\u043a\u0441"),
            XVL.JAPANESE.is("\u90f5\u4fbf\u756a\u53f7"),
            XVL.ITALIAN.is("Codice postale")),
    /**
     * Keyed "address", so it shares "field_address.png" with HOME_ADDRESS although its texts name
     * a reference rather than a location.
     */
    TRANSLATION_REFERENCE("address",
            XVL.ENGLISH.is("Class reference"),
            XVL.ENGLISH_UK.is("Class reference"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d4\u05de\u05e9\u05ea\u05e0\u05d4 \u05d1\u05e7\u05d5\u05d1\u05e5"),
            XVL.SPANISH.is("Referencia de clase"),
            XVL.GERMAN.is("Klassenreferenz"),
            XVL.CHINESE.is("\u7c7b\u53c2\u8003"),
            XVL.DUTCH.is("Referentieklasse"),
            XVL.FRENCH.is("Re\u0301fe\u0301rence de classe"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438"),
            XVL.JAPANESE.is("\u30af\u30e9\u30b9\u53c2\u7167"),
            XVL.ITALIAN.is("Riferimento categoria")),
    /**
     * Keyed "first_name". From SPANISH through ITALIAN the idiom text is the ENGLISH string
     * itself; only HEBREW differs from "English text". The entry still passes all eleven idioms,
     * so each language resolves to a string of its own.
     */
    ENGLISH_TEXT("first_name",
            XVL.ENGLISH.is("English text"),
            XVL.ENGLISH_UK.is("English text"),
            XVL.HEBREW.is("\u05d8\u05e7\u05e1\u05d8 \u05d1\u05d0\u05e0\u05d2\u05dc\u05d9\u05ea"),
            XVL.SPANISH.is("English text"),
            XVL.GERMAN.is("English text"),
            XVL.CHINESE.is("English text"),
            XVL.DUTCH.is("English text"),
            XVL.FRENCH.is("English text"),
            XVL.RUSSIAN.is("English text"),
            XVL.JAPANESE.is("English text"),
            XVL.ITALIAN.is("English text")),
    /**
     * Paired with ENGLISH_TEXT but keyed "last_name", giving "field_last_name.png". As there, the
     * languages from SPANISH through ITALIAN repeat the ENGLISH string.
     */
    TRANSLATED_TEXT("last_name",
            XVL.ENGLISH.is("Translated text"),
            XVL.ENGLISH_UK.is("Translated text"),
            XVL.HEBREW.is("\u05d8\u05e7\u05e1\u05d8 \u05de\u05ea\u05d5\u05e8\u05d2\u05dd"),
            XVL.SPANISH.is("Translated text"),
            XVL.GERMAN.is("Translated text"),
            XVL.CHINESE.is("Translated text"),
            XVL.DUTCH.is("Translated text"),
            XVL.FRENCH.is("Translated text"),
            XVL.RUSSIAN.is("Translated text"),
            XVL.JAPANESE.is("Translated text"),
            XVL.ITALIAN.is("Translated text")),

    /**
     * Keyed "notes", so the constant literally named NOTES shares its resource name with every
     * other "notes" entry. Its DUTCH text equals COMMENTS's.
     */
    NOTES("notes",
            XVL.ENGLISH.is("Notes"),
            XVL.ENGLISH_UK.is("Notes"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea"),
            XVL.SPANISH.is("Notas"),
            XVL.GERMAN.is("Hinweise"),
            XVL.CHINESE.is("\u5907\u6ce8"),
            XVL.DUTCH.is("Opmerkingen"),
            XVL.FRENCH.is("Observations"),
            XVL.RUSSIAN.is("\u0417\u0430\u043c\u0435\u0442\u043a\u0438"),
            XVL.JAPANESE.is("\u5099\u8003"),
            XVL.ITALIAN.is("Note")),
    /**
     * Keyed "notes". The SPANISH text capitalizes "Paciente" while the other languages follow
     * sentence case; each string is kept exactly as written.
     */
    NOTES_PATIENT("notes",
            XVL.ENGLISH.is("Notes for patient"),
            XVL.ENGLISH_UK.is("Notes for patient"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea \u05dc\u05de\u05d8\u05d5\u05e4\u05dc"),
            XVL.SPANISH.is("Notas para el Paciente"),
            XVL.GERMAN.is("Hinweis fu\u0308r den Patienten"),
            XVL.CHINESE.is("\u60a3\u8005\u6ce8\u610f\u4e8b\u9879"),
            XVL.DUTCH.is("Opmerkingen voor de patie\u0308nt"),
            XVL.FRENCH.is("Notes pour le patient"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u044f \u0434\u043b\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u3055\u3093\u5411\u3051\u5099\u8003"),
            XVL.ITALIAN.is("Note per il paziente")),
    /**
     * Keyed "notes" rather than "id_number" or "account_number", so a reference-number field takes
     * "field_notes.png".
     */
    REFERENCE_NUMBER("notes",
            XVL.ENGLISH.is("Reference number"),
            XVL.ENGLISH_UK.is("Reference number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05e1\u05d9\u05de\u05d5\u05db\u05d9\u05df"),
            XVL.SPANISH.is("N\u00famero de referencia"),
            XVL.GERMAN.is("Referenznummer"),
            XVL.CHINESE.is("\u53c2\u8003\u7f16\u53f7"),
            XVL.DUTCH.is("Referentienummer"),
            XVL.FRENCH.is("Nume\u0301ro de re\u0301fe\u0301rence"),
            XVL.RUSSIAN.is("\u0421\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u044b\u0439 \u043d\u043e\u043c\u0435\u0440"),
            XVL.JAPANESE.is("\u53c2\u7167\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di riferimento")),
    /**
     * Keyed "notes". The JAPANESE text marks the optional part in parentheses.
     */
    NOTES_CS_OPTIONAL("notes",
            XVL.ENGLISH.is("Optional notes"),
            XVL.ENGLISH_UK.is("Optional notes"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea \u05d0\u05d5\u05e4\u05e6\u05d9\u05d5\u05e0\u05dc\u05d9\u05d5\u05ea"),
            XVL.SPANISH.is("Notas Opcionales"),
            XVL.GERMAN.is("Hinweise bei Bedarf"),
            XVL.CHINESE.is("\u53ef\u9009\u5907\u6ce8"),
            XVL.DUTCH.is("Optionele opmerkingen"),
            XVL.FRENCH.is("Notes optionnelles"),
            XVL.RUSSIAN.is("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u0437\u0430\u043c\u0435\u0442\u043a\u0438"),
            XVL.JAPANESE.is("\u5099\u8003 (\u30aa\u30d5\u309a\u30b7\u30e7\u30f3)"),
            XVL.ITALIAN.is("Note facoltative")),
    /**
     * Keyed "notes". Internal and public notes (NOTES_PUBLIC) use the same resource name, so that
     * name does not show whether a note is internal.
     */
    NOTES_INTERNAL("notes",
            XVL.ENGLISH.is("Internal notes"),
            XVL.ENGLISH_UK.is("Internal notes"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea \u05dc\u05e9\u05d9\u05de\u05d5\u05e9 \u05e4\u05e0\u05d9\u05de\u05d9"),
            XVL.SPANISH.is("Notas Internas"),
            XVL.GERMAN.is("Interne Notizen"),
            XVL.CHINESE.is("\u5185\u90e8\u5907\u6ce8"),
            XVL.DUTCH.is("Interne opmerkingen"),
            XVL.FRENCH.is("Remarques internes"),
            XVL.RUSSIAN.is("\u0421\u043b\u0443\u0436\u0435\u0431\u043d\u044b\u0435 \u043e\u0442\u043c\u0435\u0442\u043a\u0438"),
            XVL.JAPANESE.is("\u793e\u5185\u5099\u8003"),
            XVL.ITALIAN.is("Note interne")),
    /**
     * Texts end with a colon, with FRENCH using a space before it (" :") like the other French
     * colon labels.
     */
    CANCEL_APPOINTMENT_AS("notes",
            XVL.ENGLISH.is("Cancel as:"),
            XVL.ENGLISH_UK.is("Cancel as:"),
            XVL.HEBREW.is("\u05d1\u05d9\u05d8\u05d5\u05dc \u05db:"),
            XVL.SPANISH.is("Cancelar como:"),
            XVL.GERMAN.is("Stornieren als:"),
            XVL.CHINESE.is("\u4ee5\u6b64\u8eab\u4efd\u53d6\u6d88\uff1a"),
            XVL.DUTCH.is("Annuleren als:"),
            XVL.FRENCH.is("Annuler en tant que :"),
            XVL.RUSSIAN.is("\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043a\u0430\u043a:"),
            XVL.JAPANESE.is("\u30ad\u30e3\u30f3\u30bb\u30eb\u4f9d\u983c\u8005:"),
            XVL.ITALIAN.is("Annulla come:")),

    CANCELLATION_REASONS("notes",
            XVL.ENGLISH.is("Cancelation reasons:"),
            XVL.ENGLISH_UK.is("Cancellation reasons:"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d1\u05d5\u05ea \u05dc\u05d1\u05d9\u05d8\u05d5\u05dc:"),
            XVL.SPANISH.is("Motivos de la cancelacio\u0301n:"),
            XVL.GERMAN.is("Stornierungsgru\u0308nde:"),
            XVL.CHINESE.is("\u53d6\u6d88\u539f\u56e0\uff1a"),
            XVL.DUTCH.is("Redenen voor annulering:"),
            XVL.FRENCH.is("Raisons de l\u2019annulation\u00a0:"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u0447\u0438\u043d\u044b \u043e\u0442\u043c\u0435\u043d\u044b:"),
            XVL.JAPANESE.is("\u30ad\u30e3\u30f3\u30bb\u30eb\u7406\u7531:"),
            XVL.ITALIAN.is("Motivi dell'annullamento:")),

    /**
     * Keyed "notes". A bare one-word label with no colon, unlike CANCELLATION_REASONS and
     * DISABLE_REASON's sibling colon labels.
     */
    REASON("notes",
            XVL.ENGLISH.is("Reason"),
            XVL.ENGLISH_UK.is("Reason"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d1\u05d4"),
            XVL.SPANISH.is("Motivo"),
            XVL.GERMAN.is("Grund"),
            XVL.CHINESE.is("\u539f\u56e0"),
            XVL.DUTCH.is("Reden"),
            XVL.FRENCH.is("Motif"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u0447\u0438\u043d\u0430"),
            XVL.JAPANESE.is("\u7406\u7531"),
            XVL.ITALIAN.is("Motivo")),
    /**
     * Keyed "notes". The colon is part of every text, as in the other FIELD_ entries.
     */
    FIELD_USER_TYPE("notes",
            XVL.ENGLISH.is("User type:"),
            XVL.ENGLISH_UK.is("User type:"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05d4\u05de\u05e9\u05ea\u05de\u05e9:"),
            XVL.SPANISH.is("Tipo de usuario:"),
            XVL.GERMAN.is("Nutzertyp:"),
            XVL.CHINESE.is("\u7528\u6237\u7c7b\u578b\uff1a"),
            XVL.DUTCH.is("Soort gebruiker:"),
            XVL.FRENCH.is("Type d'utilisateur :"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f:"),
            XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u30bf\u30a4\u30d5\u309a:"),
            XVL.ITALIAN.is("Tipo di utente:")),

    /**
     * Its GERMAN, CHINESE and RUSSIAN literals equal FIELD_COVERAGE's, so in those languages the
     * insurance and coverage labels match, while ENGLISH "Insurance:" and "Coverage:" differ.
     */
    FIELD_INSURANCE("notes",
            XVL.ENGLISH.is("Insurance:"),
            XVL.ENGLISH_UK.is("Insurance:"),
            XVL.HEBREW.is("\u05d1\u05d9\u05d8\u05d5\u05d7:"),
            XVL.SPANISH.is("Aseguradora:"),
            XVL.GERMAN.is("Versicherung:"),
            XVL.CHINESE.is("\u4fdd\u9669\uff1a"),
            XVL.DUTCH.is("Verzekering:"),
            XVL.FRENCH.is("Assurance :"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430:"),
            XVL.JAPANESE.is("\u4fdd\u967a:"),
            XVL.ITALIAN.is("Assicurazione:")),

    /**
     * "Status:" with a colon, while TICKETING_STATUS holds "Status" without one, and the two are
     * keyed differently ("notes" here, "email" there). Equality on the ENGLISH text therefore
     * keeps them apart.
     */
    FIELD_STATUS("notes",
            XVL.ENGLISH.is("Status:"),
            XVL.ENGLISH_UK.is("Status:"),
            XVL.HEBREW.is("\u05e1\u05d8\u05d8\u05d5\u05e1:"),
            XVL.SPANISH.is("Estatus:"),
            XVL.GERMAN.is("Status:"),
            XVL.CHINESE.is("\u72b6\u6001\uff1a"),
            XVL.DUTCH.is("Status:"),
            XVL.FRENCH.is("Statut :"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441:"),
            XVL.JAPANESE.is("\u30b9\u30c6\u30fc\u30bf\u30b9:"),
            XVL.ITALIAN.is("Stato:")),

    /**
     * "Due date:" with a colon, whereas TICKETING_DATE holds "Due date" without one and is keyed
     * "expiration_date"; FIELD_DUE_DATE_FROM and FIELD_DUE_DATE_TO extend this label.
     */
    FIELD_DUE_DATE("notes",
            XVL.ENGLISH.is("Due date:"),
            XVL.ENGLISH_UK.is("Due date:"),
            XVL.HEBREW.is("\u05dc\u05ea\u05d0\u05e8\u05d9\u05da:"),
            XVL.SPANISH.is("Fecha l\u00edmite:"),
            XVL.GERMAN.is("Fa\u0308lligkeitsdatum:"),
            XVL.CHINESE.is("\u622a\u6b62\u65e5\u671f\uff1a"),
            XVL.DUTCH.is("Uiterste datum:"),
            XVL.FRENCH.is("Date d'e\u0301che\u0301ance :"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u043e\u043f\u043b\u0430\u0442\u044b:"),
            XVL.JAPANESE.is("\u671f\u65e5:"),
            XVL.ITALIAN.is("Data di scadenza:")),

    /**
     * Keyed "notes" rather than "bank" or "credit_card", so the payment-method label resolves to
     * "field_notes.png".
     */
    PAYMENT_METHOD("notes",
            XVL.ENGLISH.is("Payment method:"),
            XVL.ENGLISH_UK.is("Payment method:"),
            XVL.HEBREW.is("\u05d0\u05de\u05e6\u05e2\u05d9 \u05ea\u05e9\u05dc\u05d5\u05dd:"),
            XVL.SPANISH.is("M\u00e9todo de pago:"),
            XVL.GERMAN.is("Zahlungsweise:"),
            XVL.CHINESE.is("\u4ed8\u6b3e\u65b9\u5f0f\uff1a"),
            XVL.DUTCH.is("Betaalmethode:"),
            XVL.FRENCH.is("Me\u0301thode de paiement :"),
            XVL.RUSSIAN.is("\u0421\u043f\u043e\u0441\u043e\u0431 \u043e\u043f\u043b\u0430\u0442\u044b:"),
            XVL.JAPANESE.is("\u304a\u652f\u6255\u3044\u65b9\u6cd5:"),
            XVL.ITALIAN.is("Metodo di pagamento:")),

    /**
     * Keyed "notes". The texts end with "to:" or its equivalent, so the value they introduce goes
     * right after the colon.
     */
    STATUS_TO_REVERT_TO("notes",
            XVL.ENGLISH.is("Status to revert to:"),
            XVL.ENGLISH_UK.is("Status to revert to:"),
            XVL.HEBREW.is("\u05d7\u05d6\u05e8\u05d4 \u05dc\u05e1\u05d8\u05d8\u05d5\u05e1:"),
            XVL.SPANISH.is("Estatus para Retornar a:"),
            XVL.GERMAN.is("Wiederherzustellender Status:"),
            XVL.CHINESE.is("\u9700\u8981\u6062\u590d\u7684\u72b6\u6001\uff1a"),
            XVL.DUTCH.is("Status om naar terug te keren:"),
            XVL.FRENCH.is("Statut \u00e0 r\u00e9tablir :"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441 \u0434\u043b\u044f \u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0430:"),
            XVL.JAPANESE.is("\u30b9\u30c6\u30fc\u30bf\u30b9\u3092\u6b21\u306b\u623b\u3059:"),
            XVL.ITALIAN.is("Stato da ripristinare a:")),

    /**
     * See FIELD_INSURANCE: the GERMAN, CHINESE and RUSSIAN texts are the same strings, and the
     * ENGLISH, FRENCH, DUTCH, SPANISH and ITALIAN ones differ.
     */
    FIELD_COVERAGE("notes",
            XVL.ENGLISH.is("Coverage:"),
            XVL.ENGLISH_UK.is("Coverage:"),
            XVL.HEBREW.is("\u05db\u05d9\u05e1\u05d5\u05d9:"),
            XVL.SPANISH.is("Cobertura:"),
            XVL.GERMAN.is("Versicherung:"),
            XVL.CHINESE.is("\u4fdd\u9669\uff1a"),
            XVL.DUTCH.is("Dekking:"),
            XVL.FRENCH.is("Couverture :"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430:"),
            XVL.JAPANESE.is("\u88dc\u511f:"),
            XVL.ITALIAN.is("Copertura:")),

    /**
     * Keyed "notes". The GERMAN text uses "/r" to cover both grammatical genders within one
     * string, since each language gets a single idiom.
     */
    FIELD_ASSIGNEE("notes",
            XVL.ENGLISH.is("Assignee:"),
            XVL.ENGLISH_UK.is("Assignee:"),
            XVL.HEBREW.is("\u05e0\u05e6\u05d9\u05d2:"),
            XVL.SPANISH.is("Asignado a:"),
            XVL.GERMAN.is("Zust\u00e4ndige/r:"),
            XVL.CHINESE.is("\u4ee3\u7406\u4eba\uff1a"),
            XVL.DUTCH.is("Toegewezen aan:"),
            XVL.FRENCH.is("Responsable :"),
            XVL.RUSSIAN.is("\u041e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0438\u0306:"),
            XVL.JAPANESE.is("\u62c5\u5f53\u8005:"),
            XVL.ITALIAN.is("Assegnatario:")),

    /**
     * Unlike its neighbours, the ENGLISH text has no trailing colon, so a caller that shows these
     * FIELD_ labels side by side gets mixed punctuation unless it adds its own.
     */
    FIELD_ISSUE_CATEGORY("notes",
            XVL.ENGLISH.is("Issue category"),
            XVL.ENGLISH_UK.is("Issue category"),
            XVL.HEBREW.is("Issue category"),
            XVL.SPANISH.is("Categori\u0301a de problema"),
            XVL.GERMAN.is("Problemkategorie"),
            XVL.CHINESE.is("\u95ee\u9898\u7c7b\u522b"),
            XVL.DUTCH.is("Categorie"),
            XVL.FRENCH.is("Cate\u0301gorie du proble\u0300me"),
            XVL.RUSSIAN.is("\u041a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b"),
            XVL.JAPANESE.is("\u554f\u984c\u30ab\u30c6\u30b3\u3099\u30ea\u30fc"),
            XVL.ITALIAN.is("Categoria del problema")),

    /**
     * Keyed "notes". The FRENCH and ITALIAN literals use the split accent escapes described at
     * STREET_NUMBER.
     */
    FIELD_PRIORITY("notes",
            XVL.ENGLISH.is("Priority:"),
            XVL.ENGLISH_UK.is("Priority:"),
            XVL.HEBREW.is("\u05ea\u05d9\u05e2\u05d3\u05d5\u05e3:"),
            XVL.SPANISH.is("Prioridad:"),
            XVL.GERMAN.is("Priorit\u00e4t:"),
            XVL.CHINESE.is("\u4f18\u5148\u7ea7\uff1a"),
            XVL.DUTCH.is("Prioriteit:"),
            XVL.FRENCH.is("Priorite\u0301 :"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043e\u0440\u0438\u0442\u0435\u0442:"),
            XVL.JAPANESE.is("\u512a\u5148\u5ea6:"),
            XVL.ITALIAN.is("Priorita\u0300:")),

    /**
     * The ENGLISH, ENGLISH_UK, HEBREW and GERMAN texts are all the string "Affiliate:", while the
     * remaining languages translate it.
     */
    FIELD_AFFILIATE("notes",
            XVL.ENGLISH.is("Affiliate:"),
            XVL.ENGLISH_UK.is("Affiliate:"),
            XVL.HEBREW.is("Affiliate:"),
            XVL.SPANISH.is("Afiliado:"),
            XVL.GERMAN.is("Affiliate:"),
            XVL.CHINESE.is("\u9644\u5c5e\u673a\u6784\uff1a"),
            XVL.DUTCH.is("Filiaal:"),
            XVL.FRENCH.is("Affilie\u0301 :"),
            XVL.RUSSIAN.is("\u041f\u0430\u0440\u0442\u043d\u0435\u0440:"),
            XVL.JAPANESE.is("\u30a2\u30d5\u30a3\u30ea\u30a8\u30a4\u30c8:"),
            XVL.ITALIAN.is("Affiliato:")),
    /**
     * Keyed "notes". The GERMAN literal puts the accent escape after a capital base letter, so the
     * same normalization rule given at STREET_NUMBER applies to upper-case text.
     */
    TRANSLATOR_NOTES("notes",
            XVL.ENGLISH.is("Translator notes"),
            XVL.ENGLISH_UK.is("Translator notes"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d5\u05ea \u05d4\u05de\u05ea\u05e8\u05d2\u05dd"),
            XVL.SPANISH.is("Notas del traductor"),
            XVL.GERMAN.is("Hinweise vom U\u0308bersetzer"),
            XVL.CHINESE.is("\u8bd1\u8005\u6ce8"),
            XVL.DUTCH.is("Opmerkingen van vertaler"),
            XVL.FRENCH.is("Notes du traducteur"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u7ffb\u8a33\u8005\u5099\u8003"),
            XVL.ITALIAN.is("Note del traduttore")),

    /**
     * The only entry keyed "location", building "field_location.png" (18 chars), unlike LOCALE and
     * COUNTRY, which use "clinic_location". The HEBREW and GERMAN texts end with a colon; the
     * other languages do not.
     */
    LOCATION("location",
            XVL.ENGLISH.is("Location"),
            XVL.ENGLISH_UK.is("Location"),
            XVL.HEBREW.is("\u05de\u05d9\u05e7\u05d5\u05dd:"),
            XVL.SPANISH.is("Ubicaci\u00f3n"),
            XVL.GERMAN.is("Ort:"),
            XVL.CHINESE.is("\u4f4d\u7f6e"),
            XVL.DUTCH.is("Plaats"),
            XVL.FRENCH.is("Lieu"),
            XVL.RUSSIAN.is("\u041c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u5834\u6240"),
            XVL.ITALIAN.is("Posizione")),

    /**
     * Keyed "insurance", so a visibility choice shares its resource name with INSURANCE_COMPANY
     * and SELECT_COMPANY.
     */
    SHOW_TO("insurance",
            XVL.ENGLISH.is("Show to"),
            XVL.ENGLISH_UK.is("Show to"),
            XVL.HEBREW.is("\u05d9\u05d5\u05e6\u05d2 \u05dc"),
            XVL.SPANISH.is("Mostrar a"),
            XVL.GERMAN.is("Anzeigen f\u00fcr"),
            XVL.CHINESE.is("\u663e\u793a\u5230"),
            XVL.DUTCH.is("Tonen aan"),
            XVL.FRENCH.is("Montrer a\u0300"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c"),
            XVL.JAPANESE.is("\u8868\u793a\u5bfe\u8c61"),
            XVL.ITALIAN.is("Mostra a")),

    /**
     * Keyed "id_number", so the ticketing preset picker resolves to "field_id_number.png" together
     * with the ID-number fields.
     */
    TICKETING_PRESET("id_number",
            XVL.ENGLISH.is("Preset"),
            XVL.ENGLISH_UK.is("Preset"),
            XVL.HEBREW.is("\u05de\u05d5\u05d2\u05d3\u05e8 \u05de\u05e8\u05d0\u05e9"),
            XVL.SPANISH.is("Preestablecido"),
            XVL.GERMAN.is("Voreinstellung"),
            XVL.CHINESE.is("\u9884\u8bbe"),
            XVL.DUTCH.is("Vooraf ingesteld"),
            XVL.FRENCH.is("Pre\u0301re\u0301glages"),
            XVL.RUSSIAN.is("\u041f\u0440\u0435\u0434\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043d\u044b\u0435"),
            XVL.JAPANESE.is("\u30d5\u309a\u30ea\u30bb\u30c3\u30c8"),
            XVL.ITALIAN.is("Preimpostato")),

    /**
     * Keyed "expiration_date". Its HEBREW literal ends with a space inside the quotes, so it
     * differs from FIELD_DUE_DATE's HEBREW text both by that space and by the missing colon.
     */
    TICKETING_DATE("expiration_date",
            XVL.ENGLISH.is("Due date"),
            XVL.ENGLISH_UK.is("Due date"),
            XVL.HEBREW.is("\u05dc\u05ea\u05d0\u05e8\u05d9\u05da "),
            XVL.SPANISH.is("Fecha de vencimiento"),
            XVL.GERMAN.is("F\u00e4lligkeitsdatum"),
            XVL.CHINESE.is("\u622a\u6b62\u65e5\u671f"),
            XVL.DUTCH.is("Uiterste datum"),
            XVL.FRENCH.is("E\u0301che\u0301ance"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u0438\u0441\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u671f\u65e5"),
            XVL.ITALIAN.is("Data di scadenza")),

    /**
     * Keyed "expiration_date", so a time-of-day field shares the resource name of the date fields;
     * nothing here separates date and time input.
     */
    TICKETING_TIME("expiration_date",
            XVL.ENGLISH.is("Due time"),
            XVL.ENGLISH_UK.is("Due time"),
            XVL.HEBREW.is("\u05dc\u05e9\u05e2\u05d4"),
            XVL.SPANISH.is("Hora de vencimiento"),
            XVL.GERMAN.is("F\u00e4lligkeitszeitpunkt"),
            XVL.CHINESE.is("\u622a\u6b62\u65f6\u95f4"),
            XVL.DUTCH.is("Uiterste tijdstip"),
            XVL.FRENCH.is("Heure d'e\u0301che\u0301ance"),
            XVL.RUSSIAN.is("\u0412\u0440\u0435\u043c\u044f \u0438\u0441\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u7de0\u5207\u6642\u9593"),
            XVL.ITALIAN.is("Ora di scadenza")),

    /**
     * Keyed "email", not "notes", so this status label resolves to "field_email.png", while
     * FIELD_STATUS resolves to "field_notes.png".
     */
    TICKETING_STATUS("email",
            XVL.ENGLISH.is("Status"),
            XVL.ENGLISH_UK.is("Status"),
            XVL.HEBREW.is("\u05e1\u05d8\u05d8\u05d5\u05e1"),
            XVL.SPANISH.is("Estado"),
            XVL.GERMAN.is("Status"),
            XVL.CHINESE.is("\u72b6\u6001"),
            XVL.DUTCH.is("Status"),
            XVL.FRENCH.is("Statut"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441"),
            XVL.JAPANESE.is("\u30b9\u30c6\u30fc\u30bf\u30b9"),
            XVL.ITALIAN.is("Stato")),

    /**
     * Keyed "email". The ENGLISH text "Search for" and the HEBREW text are not parallel in wording
     * here, and the DUTCH text alone ends with a colon. Each idiom is stored independently.
     */
    TICKETING_USER_TYPE("email",
            XVL.ENGLISH.is("Search for"),
            XVL.ENGLISH_UK.is("Search for"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05de\u05e9\u05ea\u05de\u05e9"),
            XVL.SPANISH.is("Buscar por"),
            XVL.GERMAN.is("Suchen nach"),
            XVL.CHINESE.is("\u641c\u7d22"),
            XVL.DUTCH.is("Zoeken naar:"),
            XVL.FRENCH.is("Rechercher"),
            XVL.RUSSIAN.is("\u041f\u043e\u0438\u0441\u043a"),
            XVL.JAPANESE.is("\u691c\u7d22\u5bfe\u8c61"),
            XVL.ITALIAN.is("Cerca per")),

    /**
     * Keyed "bank". First of three FULL_ amount labels in a row that all build "field_bank.png".
     */
    FULL_AMOUNT("bank",
            XVL.ENGLISH.is("Full amount"),
            XVL.ENGLISH_UK.is("Full amount"),
            XVL.HEBREW.is("\u05e1\u05db\u05d5\u05dd \u05de\u05dc\u05d0"),
            XVL.SPANISH.is("Monto total"),
            XVL.GERMAN.is("Gesamtbetrag"),
            XVL.CHINESE.is("\u5168\u989d"),
            XVL.DUTCH.is("Volledig bedrag"),
            XVL.FRENCH.is("Montant total"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430"),
            XVL.JAPANESE.is("\u5168\u984d"),
            XVL.ITALIAN.is("Importo intero")),

    /**
     * Keyed "bank". The ENGLISH, ENGLISH_UK and HEBREW idioms all hold "Full fee amount".
     */
    FULL_FEE_AMOUNT("bank",
            XVL.ENGLISH.is("Full fee amount"),
            XVL.ENGLISH_UK.is("Full fee amount"),
            XVL.HEBREW.is("Full fee amount"),
            XVL.SPANISH.is("Importe total de la tarifa"),
            XVL.GERMAN.is("Voller Gebu\u0308hrenbetrag"),
            XVL.CHINESE.is("\u8d39\u7528\u5168\u989d"),
            XVL.DUTCH.is("Volledig bedrag van de vergoeding"),
            XVL.FRENCH.is("Montant total des frais"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u043e\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u6599\u91d1\u5168\u984d"),
            XVL.ITALIAN.is("Importo totale della tariffa")),

    /**
     * Keyed "bank". As in FULL_FEE_AMOUNT, the ENGLISH, ENGLISH_UK and HEBREW idioms carry one
     * shared string.
     */
    FULL_COMMISSION_AMOUNT("bank",
            XVL.ENGLISH.is("Full commission amount"),
            XVL.ENGLISH_UK.is("Full commission amount"),
            XVL.HEBREW.is("Full commission amount"),
            XVL.SPANISH.is("Importe total de la comisio\u0301n"),
            XVL.GERMAN.is("Voller Provisionsbetrag"),
            XVL.CHINESE.is("\u4f63\u91d1\u5168\u989d"),
            XVL.DUTCH.is("Volledig commissiebedrag"),
            XVL.FRENCH.is("Montant total de la commission"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u043d\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u0438"),
            XVL.JAPANESE.is("\u624b\u6570\u6599\u5168\u984d"),
            XVL.ITALIAN.is("Importo totale della commissione")),

    /**
     * Extends FIELD_DUE_DATE with "from:". FIELD_DUE_DATE_TO is the upper bound; these two labels
     * name the ends of a range, but the enum does not check that one date precedes the other.
     */
    FIELD_DUE_DATE_FROM("notes",
            XVL.ENGLISH.is("Due date from:"),
            XVL.ENGLISH_UK.is("Due date from:"),
            XVL.HEBREW.is("\u05de\u05ea\u05d0\u05e8\u05d9\u05da:"),
            XVL.SPANISH.is("Fecha l\u00edmite desde:"),
            XVL.GERMAN.is("F\u00e4lligkeitsdatum ab:"),
            XVL.CHINESE.is("\u622a\u6b62\u65e5\u671f\u59cb\u4e8e\uff1a"),
            XVL.DUTCH.is("Uiterste datum van:"),
            XVL.FRENCH.is("Date d'e\u0301che\u0301ance a\u0300 partir du :"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0438\u0441\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u0441:"),
            XVL.JAPANESE.is("\u3053\u306e\u671f\u65e5\u304b\u3089:"),
            XVL.ITALIAN.is("Data di scadenza da:")),

    /**
     * Upper-bound partner of FIELD_DUE_DATE_FROM, also keyed "notes", so both ends of the range
     * share one resource name.
     */
    FIELD_DUE_DATE_TO("notes",
            XVL.ENGLISH.is("Due date to:"),
            XVL.ENGLISH_UK.is("Due date to:"),
            XVL.HEBREW.is("\u05e2\u05d3 \u05ea\u05d0\u05e8\u05d9\u05da:"),
            XVL.SPANISH.is("Fecha l\u00edmite hasta:"),
            XVL.GERMAN.is("F\u00e4lligkeitsdatum bis:"),
            XVL.CHINESE.is("\u622a\u6b62\u65e5\u671f\u622a\u81f3\uff1a"),
            XVL.DUTCH.is("Uiterste datum tot:"),
            XVL.FRENCH.is("Date d'e\u0301che\u0301ance jusqu'au :"),
            XVL.RUSSIAN.is("\u0421\u0440\u043e\u043a \u0438\u0441\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u043f\u043e:"),
            XVL.JAPANESE.is("\u3053\u306e\u671f\u65e5\u307e\u3066\u3099:"),
            XVL.ITALIAN.is("Data di scadenza a:")),

    /**
     * Keyed "notes". The RUSSIAN and JAPANESE literals use the split escape style described at
     * STREET_NUMBER.
     */
    FIELD_FILE_TYPE("notes",
            XVL.ENGLISH.is("File type"),
            XVL.ENGLISH_UK.is("File type"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05d4\u05e7\u05d5\u05d1\u05e5"),
            XVL.SPANISH.is("Tipo de archivo"),
            XVL.GERMAN.is("Dateityp"),
            XVL.CHINESE.is("\u6587\u4ef6\u7c7b\u578b"),
            XVL.DUTCH.is("Bestandstype"),
            XVL.FRENCH.is("Type de fichier"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u0444\u0430\u0438\u0306\u043b\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a1\u30a4\u30eb\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di file")),

    /**
     * Keyed "notes". Paired with FIELD_FILE_TYPE, with no link between the two other than their
     * order of declaration.
     */
    FIELD_FILE_NAME("notes",
            XVL.ENGLISH.is("File name"),
            XVL.ENGLISH_UK.is("File name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05d4\u05e7\u05d5\u05d1\u05e5"),
            XVL.SPANISH.is("Nombre de archivo"),
            XVL.GERMAN.is("Dateiname"),
            XVL.CHINESE.is("\u6587\u4ef6\u540d\u79f0"),
            XVL.DUTCH.is("Bestandsnaam"),
            XVL.FRENCH.is("Nom de fichier"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u0444\u0430\u0438\u0306\u043b\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a1\u30a4\u30eb\u540d"),
            XVL.ITALIAN.is("Nome del file")),

    /**
     * A combined label: each text joins two terms with a slash. INVOICE_NUMBER just below holds
     * the invoice part on its own.
     */
    INVOICE_OR_REFERRAL_NUMBER("notes",
            XVL.ENGLISH.is("Invoice number/ Referral number"),
            XVL.ENGLISH_UK.is("Invoice number/ Referral number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea/\u05de\u05e1\u05e4\u05e8 \u05d0\u05d9\u05e9\u05d5\u05e8"),
            XVL.SPANISH.is("N\u00famero de factura/ N\u00famero de referencia"),
            XVL.GERMAN.is("Rechnungsnummer/Verweisnummer"),
            XVL.CHINESE.is("\u53d1\u7968\u7f16\u53f7/\u8f6c\u8bca\u7f16\u53f7"),
            XVL.DUTCH.is("Factuurnummer/ Verwijsnummer"),
            XVL.FRENCH.is("Num\u00e9ro de facture/Num\u00e9ro de r\u00e9f\u00e9rence"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u0441\u0447\u0435\u0442\u0430/\u0421\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u044b\u0439 \u043d\u043e\u043c\u0435\u0440"),
            XVL.JAPANESE.is("\u8acb\u6c42\u66f8\u756a\u53f7/\u7167\u4f1a\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di fattura/Numero di riferimento")),

    /**
     * Keyed "notes". Its RUSSIAN text equals ACCOUNT_NUMBER's RUSSIAN text, so the two labels
     * match in Russian.
     */
    INVOICE_NUMBER("notes",
            XVL.ENGLISH.is("Invoice number"),
            XVL.ENGLISH_UK.is("Invoice number"),
            XVL.HEBREW.is("\u05de\u05e1\u05e4\u05e8 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d9\u05ea"),
            XVL.SPANISH.is("N\u00famero de factura"),
            XVL.GERMAN.is("Rechnungsnummer"),
            XVL.CHINESE.is("\u53d1\u7968\u7f16\u53f7"),
            XVL.DUTCH.is("Factuurnummer"),
            XVL.FRENCH.is("Nume\u0301ro de facture"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u0441\u0447\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u8acb\u6c42\u66f8\u756a\u53f7"),
            XVL.ITALIAN.is("Numero di fattura")),

    /**
     * Keyed "expiration_date", so an upload date shares "field_expiration_date.png" with actual
     * expiry fields.
     */
    UPLOADED_DATE("expiration_date",
            XVL.ENGLISH.is("Date uploaded"),
            XVL.ENGLISH_UK.is("Date uploaded"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d4\u05e2\u05dc\u05d0\u05d4"),
            XVL.SPANISH.is("Fecha de registro"),
            XVL.GERMAN.is("Upload-Datum"),
            XVL.CHINESE.is("\u4e0a\u4f20\u65e5\u671f"),
            XVL.DUTCH.is("Datum van uploaden"),
            XVL.FRENCH.is("Date d'importation"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438"),
            XVL.JAPANESE.is("\u30a2\u30c3\u30d5\u309a\u30ed\u30fc\u30c8\u3099\u65e5"),
            XVL.ITALIAN.is("Data di caricamento")),

    /**
     * Keyed "bank", not "credit_card", so this label resolves to "field_bank.png" while
     * CARD_NUMBER_4_DIGITS and most CC_ entries resolve to "field_credit_card.png".
     */
    CREDIT_CARD("bank",
            XVL.ENGLISH.is("Credit card"),
            XVL.ENGLISH_UK.is("Credit card"),
            XVL.HEBREW.is("\u05db\u05e8\u05d8\u05d9\u05e1 \u05d0\u05e9\u05e8\u05d0\u05d9"),
            XVL.SPANISH.is("Tarjeta de Cr\u00e9dito"),
            XVL.GERMAN.is("Kreditkarte"),
            XVL.CHINESE.is("\u4fe1\u7528\u5361"),
            XVL.DUTCH.is("Creditcard"),
            XVL.FRENCH.is("Carte de cre\u0301dit"),
            XVL.RUSSIAN.is("\u041a\u0440\u0435\u0434\u0438\u0442\u043d\u0430\u044f \u043a\u0430\u0440\u0442\u0430"),
            XVL.JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Carta di credito")),

    /**
     * Keyed "last_name", so it builds "field_last_name.png" (19 chars). The ENGLISH and DUTCH
     * texts are both "Recruiter".
     */
    RECRUITER("last_name",
            XVL.ENGLISH.is("Recruiter"),
            XVL.ENGLISH_UK.is("Recruiter"),
            XVL.HEBREW.is("\u05de\u05d2\u05d9\u05d9\u05e1"),
            XVL.SPANISH.is("Reclutador"),
            XVL.GERMAN.is("Anwerber"),
            XVL.CHINESE.is("\u62db\u8058\u4eba\u5458"),
            XVL.DUTCH.is("Recruiter"),
            XVL.FRENCH.is("Recruteur"),
            XVL.RUSSIAN.is("\u0420\u0435\u043a\u0440\u0443\u0442\u0435\u0440"),
            XVL.JAPANESE.is("\u63a1\u7528\u62c5\u5f53\u8005"),
            XVL.ITALIAN.is("Reclutatore")),

    /**
     * Keyed "last_name", like RECRUITER. ENGLISH, GERMAN and DUTCH all hold "Uploader".
     */
    UPLOADER("last_name",
            XVL.ENGLISH.is("Uploader"),
            XVL.ENGLISH_UK.is("Uploader"),
            XVL.HEBREW.is("\u05e0\u05e6\u05d9\u05d2 \u05de\u05e2\u05dc\u05d4"),
            XVL.SPANISH.is("Cargador"),
            XVL.GERMAN.is("Uploader"),
            XVL.CHINESE.is("\u4e0a\u4f20\u8005"),
            XVL.DUTCH.is("Uploader"),
            XVL.FRENCH.is("Te\u0301le\u0301chargeur"),
            XVL.RUSSIAN.is("\u0417\u0430\u0433\u0440\u0443\u0437\u0447\u0438\u043a"),
            XVL.JAPANESE.is("\u30a2\u30c3\u30d5\u309a\u30ed\u30fc\u30bf\u3099\u30fc"),
            XVL.ITALIAN.is("Caricatore")),

    /**
     * Keyed "notes". The reason is free text as far as this enum goes; no list of allowed reasons
     * is attached.
     */
    DISABLE_REASON("notes",
            XVL.ENGLISH.is("Disable reason"),
            XVL.ENGLISH_UK.is("Disable reason"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d1\u05d4 \u05dc\u05d4\u05e9\u05d1\u05ea\u05d4"),
            XVL.SPANISH.is("Motivo de deshabilitaci\u00f3n"),
            XVL.GERMAN.is("Grund deaktivieren"),
            XVL.CHINESE.is("\u7981\u7528\u539f\u56e0"),
            XVL.DUTCH.is("Reden uitschakelen"),
            XVL.FRENCH.is("Motif de de\u0301sactivation"),
            XVL.RUSSIAN.is("\u041f\u0440\u0438\u0447\u0438\u043d\u0430 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u7121\u52b9\u5316\u306e\u7406\u7531"),
            XVL.ITALIAN.is("Motivo della disattivazione")),

    /**
     * Keyed "expiration_date". Its counterpart DISABLE_REASON uses "notes", so the two halves of
     * one disable action resolve to different resource names.
     */
    DISABLE_UNTIL("expiration_date",
            XVL.ENGLISH.is("Disable until"),
            XVL.ENGLISH_UK.is("Disable until"),
            XVL.HEBREW.is("\u05de\u05d5\u05e9\u05d1\u05ea \u05e2\u05d3"),
            XVL.SPANISH.is("Deshabilitado hasta"),
            XVL.GERMAN.is("Deaktivieren bis"),
            XVL.CHINESE.is("\u7981\u7528\u5230"),
            XVL.DUTCH.is("Uitschakelen tot"),
            XVL.FRENCH.is("De\u0301sactiver jusqu'a\u0300"),
            XVL.RUSSIAN.is("\u041e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0434\u043e"),
            XVL.JAPANESE.is("\u3053\u306e\u65e5\u307e\u3066\u3099\u7121\u52b9"),
            XVL.ITALIAN.is("Disattiva fino a")),

    /**
     * Keyed "expiration_date". Paired with LAST_CONTACT_DATE; both share one resource name and
     * differ only in their texts.
     */
    FIRST_CONTACT_DATE("expiration_date",
            XVL.ENGLISH.is("First contact date"),
            XVL.ENGLISH_UK.is("First contact date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d9\u05e6\u05d9\u05e8\u05ea \u05e7\u05e9\u05e8 \u05e8\u05d0\u05e9\u05d5\u05df"),
            XVL.SPANISH.is("Primera fecha de contacto"),
            XVL.GERMAN.is("Datum des Erstkontakts"),
            XVL.CHINESE.is("\u7b2c\u4e00\u6b21\u8054\u7cfb\u65e5\u671f"),
            XVL.DUTCH.is("Datum eerste contact"),
            XVL.FRENCH.is("Date de premier contact"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043f\u0435\u0440\u0432\u043e\u0433\u043e \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u0430"),
            XVL.JAPANESE.is("\u521d\u9023\u7d61\u65e5"),
            XVL.ITALIAN.is("Data del primo contatto")),

    /**
     * Keyed "expiration_date". Its SPANISH literal begins with an escaped capital letter, so the
     * source still starts the string with a backslash and not a letter.
     */
    LAST_CONTACT_DATE("expiration_date",
            XVL.ENGLISH.is("Last contact date"),
            XVL.ENGLISH_UK.is("Last contact date"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da \u05d9\u05e6\u05d9\u05e8\u05ea \u05e7\u05e9\u05e8 \u05d0\u05d7\u05e8\u05d5\u05df"),
            XVL.SPANISH.is("\u00daltima fecha de contacto"),
            XVL.GERMAN.is("Datum des letzten Kontakts"),
            XVL.CHINESE.is("\u6700\u540e\u4e00\u6b21\u8054\u7cfb\u65e5\u671f"),
            XVL.DUTCH.is("Datum laatste contact"),
            XVL.FRENCH.is("Date de dernier contact"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0433\u043e \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u0430"),
            XVL.JAPANESE.is("\u6700\u7d42\u9023\u7d61\u65e5"),
            XVL.ITALIAN.is("Data dell'ultimo contatto")),

    /**
     * Keyed "email", so a messaging-service selector resolves to "field_email.png".
     */
    MESSAGE_SERVICES("email",
            XVL.ENGLISH.is("Message service"),
            XVL.ENGLISH_UK.is("Message service"),
            XVL.HEBREW.is("\u05e9\u05e8\u05d5\u05ea \u05d4\u05d5\u05d3\u05e2\u05d5\u05ea"),
            XVL.SPANISH.is("Servicio de mensajes"),
            XVL.GERMAN.is("Dienst zum Nachrichtenversand"),
            XVL.CHINESE.is("\u6d88\u606f\u670d\u52a1"),
            XVL.DUTCH.is("Berichtenservice"),
            XVL.FRENCH.is("Service de messagerie"),
            XVL.RUSSIAN.is("\u0423\u0441\u043b\u0443\u0433\u0430 \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0438 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0438\u0306"),
            XVL.JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u30b5\u30fc\u30d2\u3099\u30b9"),
            XVL.ITALIAN.is("Servizio di messaggistica")),

    /**
     * Keyed "notes". The ENGLISH and ENGLISH_UK texts are identical.
     */
    BENEFICIARY_STATUS("notes",
            XVL.ENGLISH.is("Beneficiary status"),
            XVL.ENGLISH_UK.is("Beneficiary status"),
            XVL.HEBREW.is("\u05e1\u05d8\u05d8\u05d5\u05e1 \u05de\u05d1\u05d5\u05d8\u05d7 \u05de\u05e9\u05e0\u05d4"),
            XVL.SPANISH.is("Estatus de beneficiario"),
            XVL.GERMAN.is("Status des Begu\u0308nstigten"),
            XVL.CHINESE.is("\u53d7\u76ca\u4eba\u8eab\u4efd"),
            XVL.DUTCH.is("Status van begunstigde"),
            XVL.FRENCH.is("Statut du be\u0301ne\u0301ficiaire"),
            XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441 \u0431\u0435\u043d\u0435\u0444\u0438\u0446\u0438\u0430\u0440\u0430"),
            XVL.JAPANESE.is("\u53d7\u53d6\u4eba\u30b9\u30c6\u30fc\u30bf\u30b9"),
            XVL.ITALIAN.is("Stato del beneficiario")),

    /**
     * Keyed "notes". The HEBREW text ends with a colon, and the other languages do not.
     */
    POLICYHOLDER_ASSIGNMENT("notes",
            XVL.ENGLISH.is("Policyholder assigned to"),
            XVL.ENGLISH_UK.is("Policyholder assigned to"),
            XVL.HEBREW.is("\u05de\u05d1\u05d5\u05d8\u05d7 \u05de\u05e9\u05e0\u05d4 \u05de\u05e7\u05d5\u05e9\u05e8 \u05dc:"),
            XVL.SPANISH.is("Tomador de la p\u00f3liza asignado a"),
            XVL.GERMAN.is("Policeninhaber wurde zugewiesen an"),
            XVL.CHINESE.is("\u4fdd\u5355\u6301\u6709\u4eba\u5df2\u5206\u914d\u81f3"),
            XVL.DUTCH.is("Verzekerde toegewezen aan"),
            XVL.FRENCH.is("Titulaire d'assurance affecte\u0301 a\u0300"),
            XVL.RUSSIAN.is("\u0412\u043b\u0430\u0434\u0435\u043b\u0435\u0446 \u043f\u043e\u043b\u0438\u0441\u0430 \u043f\u0440\u0438\u043f\u0438\u0441\u0430\u043d \u043a"),
            XVL.JAPANESE.is("\u88ab\u4fdd\u967a\u8005\u306e\u5272\u308a\u5f53\u3066"),
            XVL.ITALIAN.is("Contraente assegnato a")),

    /**
     * Keyed "bank". The texts name a fee; the percentage form lives in EXCESS_PERCENTAGE, and this
     * enum ties no number or unit to either.
     */
    EXCESS_FEE_EDIT("bank",
            XVL.ENGLISH.is("Excess fee"),
            XVL.ENGLISH_UK.is("Excess fee"),
            XVL.HEBREW.is("\u05d4\u05e9\u05ea\u05ea\u05e4\u05d5\u05ea \u05e2\u05e6\u05de\u05d9\u05ea"),
            XVL.SPANISH.is("Cargo de deducible"),
            XVL.GERMAN.is("Selbstbehaltgebu\u0308hren"),
            XVL.CHINESE.is("\u81ea\u4ed8\u8d39\u7528"),
            XVL.DUTCH.is("Bijkomende kosten"),
            XVL.FRENCH.is("Frais de de\u0301passement"),
            XVL.RUSSIAN.is("\u0421\u0443\u043c\u043c\u0430 \u043f\u0435\u0440\u0435\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u81ea\u5df1\u8ca0\u62c5\u984d"),
            XVL.ITALIAN.is("Tariffa franchigia")),

    /**
     * Keyed "bank". The ENGLISH, ENGLISH_UK and HEBREW idioms all hold "Excess percentage". The
     * label states no unit range such as 0 to 100, and none is enforced here.
     */
    EXCESS_PERCENTAGE("bank",
            XVL.ENGLISH.is("Excess percentage"),
            XVL.ENGLISH_UK.is("Excess percentage"),
            XVL.HEBREW.is("Excess percentage"),
            XVL.SPANISH.is("Porcentaje deducible"),
            XVL.GERMAN.is("Anteil des Selbstbehalts"),
            XVL.CHINESE.is("\u81ea\u4ed8\u767e\u5206\u6bd4"),
            XVL.DUTCH.is("Overtollig percentage"),
            XVL.FRENCH.is("Pourcentage de de\u0301passement"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0446\u0435\u043d\u0442 \u043f\u0435\u0440\u0435\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u81ea\u5df1\u8ca0\u62c5\u7387"),
            XVL.ITALIAN.is("Percentuale della franchigia")),

    /**
     * Keyed "bank". A bare one-word label; currency is labelled separately by CURRENCY and
     * SELECT_CURRENCY.
     */
    AMOUNT("bank",
            XVL.ENGLISH.is("Amount"),
            XVL.ENGLISH_UK.is("Amount"),
            XVL.HEBREW.is("\u05e1\u05db\u05d5\u05dd"),
            XVL.SPANISH.is("Importe"),
            XVL.GERMAN.is("Betrag"),
            XVL.CHINESE.is("\u91d1\u989d"),
            XVL.DUTCH.is("Bedrag"),
            XVL.FRENCH.is("Montant"),
            XVL.RUSSIAN.is("\u0421\u0443\u043c\u043c\u0430"),
            XVL.JAPANESE.is("\u91d1\u984d"),
            XVL.ITALIAN.is("Importo")),

    /**
     * Keyed "bank". The DUTCH text is a verb phrase, while most others are noun phrases; each
     * idiom is a separate string.
     */
    CHARGE_TO_BE_REFUNDED("bank",
            XVL.ENGLISH.is("Charge to refund"),
            XVL.ENGLISH_UK.is("Charge to refund"),
            XVL.HEBREW.is("\u05e1\u05db\u05d5\u05dd \u05dc\u05d4\u05d7\u05d6\u05e8"),
            XVL.SPANISH.is("Cargo a reembolsar"),
            XVL.GERMAN.is("Erstattungsbetrag"),
            XVL.CHINESE.is("\u5f85\u9000\u6b3e\u8d39\u7528"),
            XVL.DUTCH.is("In rekening brengen om terug te betalen"),
            XVL.FRENCH.is("Frais a\u0300 rembourser"),
            XVL.RUSSIAN.is("\u0421\u0443\u043c\u043c\u0430 \u0441\u043f\u0438\u0441\u0430\u043d\u0438\u044f \u043a \u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0443"),
            XVL.JAPANESE.is("\u8fd4\u91d1\u3059\u308b\u8acb\u6c42"),
            XVL.ITALIAN.is("Addebito da rimborsare")),

    /**
     * Keyed "notes" rather than "specialty" or "doctor", so it resolves to "field_notes.png".
     */
    SURGEON_TYPE("notes",
            XVL.ENGLISH.is("Surgeon type"),
            XVL.ENGLISH_UK.is("Surgeon type"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d2 \u05de\u05e0\u05ea\u05d7"),
            XVL.SPANISH.is("Tipo de cirujano"),
            XVL.GERMAN.is("Chirurgen-Typ"),
            XVL.CHINESE.is("\u5916\u79d1\u533b\u751f\u7c7b\u578b"),
            XVL.DUTCH.is("Type chirurg"),
            XVL.FRENCH.is("Type de chirurgien"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u0445\u0438\u0440\u0443\u0440\u0433\u0430"),
            XVL.JAPANESE.is("\u5916\u79d1\u533b\u306e\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di chirurgo")),

    /**
     * Keyed "notes", so it resolves to the same name as NOTES_INTERNAL; see the note there.
     */
    NOTES_PUBLIC("notes",
            XVL.ENGLISH.is("Public notes"),
            XVL.ENGLISH_UK.is("Public notes"),
            XVL.HEBREW.is("\u05d4\u05e2\u05e8\u05d4 \u05e9\u05ea\u05d5\u05e6\u05d2 \u05dc\u05dc\u05e7\u05d5\u05d7"),
            XVL.SPANISH.is("Notas pu\u0301blicas"),
            XVL.GERMAN.is("O\u0308ffentliche Anmerkungen"),
            XVL.CHINESE.is("\u516c\u5f00\u5907\u6ce8"),
            XVL.DUTCH.is("Openbare opmerkingen"),
            XVL.FRENCH.is("Notes publiques"),
            XVL.RUSSIAN.is("\u0417\u0430\u043c\u0435\u0442\u043a\u0438 \u0434\u043b\u044f \u0432\u0441\u0435\u0445"),
            XVL.JAPANESE.is("\u516c\u958b\u5099\u8003"),
            XVL.ITALIAN.is("Note pubbliche")),

    /**
     * Keyed "notes". The ENGLISH, ENGLISH_UK and HEBREW idioms all hold "Associated profile".
     */
    PROFILE_ASSOCIATED("notes",
            XVL.ENGLISH.is("Associated profile"),
            XVL.ENGLISH_UK.is("Associated profile"),
            XVL.HEBREW.is("Associated profile"),
            XVL.SPANISH.is("Perfil asociado"),
            XVL.GERMAN.is("Verbundenes Profil"),
            XVL.CHINESE.is("\u5173\u8054\u8d26\u6237"),
            XVL.DUTCH.is("Gekoppeld profiel"),
            XVL.FRENCH.is("Profil associe\u0301"),
            XVL.RUSSIAN.is("\u0421\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0438\u0306 \u043f\u0440\u043e\u0444\u0438\u043b\u044c"),
            XVL.JAPANESE.is("\u95a2\u9023\u30d5\u309a\u30ed\u30d5\u30a3\u30fc\u30eb"),
            XVL.ITALIAN.is("Profilo associato")),

    /**
     * The texts name content ("Content"), not a preset. The ENGLISH, ENGLISH_UK and HEBREW idioms
     * hold the same string.
     */
    TASK_SCREEN_PRESET("notes",
            XVL.ENGLISH.is("Content"),
            XVL.ENGLISH_UK.is("Content"),
            XVL.HEBREW.is("Content"),
            XVL.SPANISH.is("Contenido"),
            XVL.GERMAN.is("Inhalt"),
            XVL.CHINESE.is("\u5185\u5bb9"),
            XVL.DUTCH.is("Inhoud"),
            XVL.FRENCH.is("Contenu"),
            XVL.RUSSIAN.is("\u0421\u043e\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u5185\u5bb9"),
            XVL.ITALIAN.is("Contenuto")),
    /**
     * Keyed "notes". The ENGLISH, ENGLISH_UK and HEBREW idioms all hold "Assigned department".
     */
    DEPARTMENT_ASSIGNED("notes",
            XVL.ENGLISH.is("Assigned department"),
            XVL.ENGLISH_UK.is("Assigned department"),
            XVL.HEBREW.is("Assigned department"),
            XVL.SPANISH.is("Departamento designado"),
            XVL.GERMAN.is("Zugewiesene Abteilung"),
            XVL.CHINESE.is("\u5206\u914d\u7684\u90e8\u95e8"),
            XVL.DUTCH.is("Toegewezen afdeling"),
            XVL.FRENCH.is("De\u0301partement attribue\u0301"),
            XVL.RUSSIAN.is("\u041e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0438\u0306 \u043e\u0442\u0434\u0435\u043b"),
            XVL.JAPANESE.is("\u62c5\u5f53\u90e8\u9580"),
            XVL.ITALIAN.is("Reparto assegnato")),
    /**
     * Keyed "first_name", giving the person-name resource name. The ENGLISH, ENGLISH_UK and HEBREW
     * idioms share "Addressee name".
     */
    ADDRESSEE_NAME("first_name",
            XVL.ENGLISH.is("Addressee name"),
            XVL.ENGLISH_UK.is("Addressee name"),
            XVL.HEBREW.is("Addressee name"),
            XVL.SPANISH.is("Nombre del destinatario"),
            XVL.GERMAN.is("Name des Empf\u00e4ngers"),
            XVL.CHINESE.is("\u6536\u4ef6\u4eba\u59d3\u540d"),
            XVL.DUTCH.is("Naam geadresseerde"),
            XVL.FRENCH.is("Nom du b\u00e9n\u00e9ficiaire"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u0430\u0434\u0440\u0435\u0441\u0430\u0442\u0430"),
            XVL.JAPANESE.is("\u53d7\u53d6\u4eba\u540d"),
            XVL.ITALIAN.is("Nome del destinatario")),
    /**
     * The only entry keyed "template", building "field_template.png" (18 chars).
     */
    TEMPLATE("template",
            XVL.ENGLISH.is("Template"),
            XVL.ENGLISH_UK.is("Template"),
            XVL.HEBREW.is("Template"),
            XVL.SPANISH.is("Plantilla"),
            XVL.GERMAN.is("Vorlage"),
            XVL.CHINESE.is("\u6a21\u677f"),
            XVL.DUTCH.is("Sjabloon"),
            XVL.FRENCH.is("Mod\u00e8le"),
            XVL.RUSSIAN.is("\u0428\u0430\u0431\u043b\u043e\u043d"),
            XVL.JAPANESE.is("\u30c6\u30f3\u30d5\u309a\u30ec\u30fc\u30c8"),
            XVL.ITALIAN.is("Modello")),
    /**
     * Keyed "birthday", so the travel start date resolves to "field_birthday.png", shared with
     * BIRTHDAY.
     */
    YOUR_TRAVEL_START_DATE("birthday",
            XVL.ENGLISH.is("Your travel start date"),
            XVL.ENGLISH_UK.is("Your travel start date"),
            XVL.HEBREW.is("\u05ea\u05d7\u05d9\u05dc\u05ea \u05e0\u05e1\u05d9\u05e2\u05d4"),
            XVL.SPANISH.is("Tu fecha de inicio de viaje"),
            XVL.GERMAN.is("Startdatum Ihrer Reise"),
            XVL.CHINESE.is("\u60a8\u7684\u65c5\u884c\u5f00\u59cb\u65e5\u671f"),
            XVL.DUTCH.is("Uw reisbegindatum"),
            XVL.FRENCH.is("Date de d\u00e9but de votre voyage"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043d\u0430\u0447\u0430\u043b\u0430 \u043f\u043e\u0435\u0437\u0434\u043a\u0438"),
            XVL.JAPANESE.is("\u65c5\u884c\u958b\u59cb\u65e5"),
            XVL.ITALIAN.is("Data di inizio del tuo viaggio")),

    /**
     * Keyed "birthday", as is YOUR_TRAVEL_START_DATE. The enum keeps no link between the two dates
     * beyond their names and order.
     */
    YOUR_TRAVEL_END_DATE("birthday",
            XVL.ENGLISH.is("Your travel end date"),
            XVL.ENGLISH_UK.is("Your travel end date"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d5\u05dd \u05e0\u05e1\u05d9\u05e2\u05d4"),
            XVL.SPANISH.is("Tu fecha de final de viaje"),
            XVL.GERMAN.is("Enddatum Ihrer Reise"),
            XVL.CHINESE.is("\u60a8\u7684\u65c5\u884c\u7ed3\u675f\u65e5\u671f"),
            XVL.DUTCH.is("Uw reiseinddatum"),
            XVL.FRENCH.is("Date de fin de votre voyage"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u0430 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u043f\u043e\u0435\u0437\u0434\u043a\u0438"),
            XVL.JAPANESE.is("\u65c5\u884c\u7d42\u4e86\u65e5"),
            XVL.ITALIAN.is("Data di fine del tuo viaggio")),
    /**
     * The unit, minutes, appears only inside the texts. The constant holds no number, and a caller
     * that shows a value in other units contradicts the label. The ENGLISH, ENGLISH_UK and HEBREW
     * idioms hold one string.
     */
    TIME_LEFT_TO_RESPOND("expiration_date",
            XVL.ENGLISH.is("Time left to respond (in minutes)"),
            XVL.ENGLISH_UK.is("Time left to respond (in minutes)"),
            XVL.HEBREW.is("Time left to respond (in minutes)"),
            XVL.SPANISH.is("Tiempo restante para responder (en minutos)"),
            XVL.GERMAN.is("Restzeit zur Beantwortung (in Minuten)"),
            XVL.CHINESE.is("\u5269\u4f59\u7684\u56de\u590d\u65f6\u95f4\uff08\u5355\u4f4d\uff1a\u5206\u949f\uff09"),
            XVL.DUTCH.is("Resterende tijd om te reageren (in minuten)"),
            XVL.FRENCH.is("Temps restant pour re\u0301pondre (en minutes)"),
            XVL.RUSSIAN.is("\u0412\u0440\u0435\u043c\u044f, \u043e\u0441\u0442\u0430\u0432\u0448\u0435\u0435\u0441\u044f \u0434\u043b\u044f \u043e\u0442\u0432\u0435\u0442\u0430 (\u0432 \u043c\u0438\u043d\u0443\u0442\u0430\u0445)"),
            XVL.JAPANESE.is("\u56de\u7b54\u671f\u9650 (\u5206)"),
            XVL.ITALIAN.is("Tempo rimanente per rispondere (in minuti)")),
    /**
     * Keyed "clinic", sharing "field_clinic.png" with CLINIC_NAME.
     */
    HEALTH_MAINTENANCE_ORGANIZATION("clinic",
            XVL.ENGLISH.is("Health maintenance organization"),
            XVL.ENGLISH_UK.is("Health maintenance organization"),
            XVL.HEBREW.is("\u05e7\u05d5\u05e4\u05ea \u05d7\u05d5\u05dc\u05d9\u05dd"),
            XVL.SPANISH.is("Centro de salud"),
            XVL.GERMAN.is("Organisation zur Erhaltung der Gesundheit"),
            XVL.CHINESE.is("\u4fdd\u5065\u7ec4\u7ec7"),
            XVL.DUTCH.is("Organisatie voor gezondheidszorg"),
            XVL.FRENCH.is("Organisation de soins de sante\u0301 inte\u0301gre\u0301s"),
            XVL.RUSSIAN.is("\u041e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u044f \u0437\u0434\u0440\u0430\u0432\u043e\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u5065\u5eb7\u7dad\u6301\u6a5f\u69cb"),
            XVL.ITALIAN.is("Organizzazione per la tutela della salute")),
    /**
     * Keyed "notes". The ENGLISH, ENGLISH_UK and HEBREW idioms are all "Batches".
     */
    BATCHES("notes",
            XVL.ENGLISH.is("Batches"),
            XVL.ENGLISH_UK.is("Batches"),
            XVL.HEBREW.is("Batches"),
            XVL.SPANISH.is("Lotes"),
            XVL.GERMAN.is("Stapel"),
            XVL.CHINESE.is("\u6279\u6b21"),
            XVL.DUTCH.is("Bundels"),
            XVL.FRENCH.is("Lots"),
            XVL.RUSSIAN.is("\u041f\u0430\u043a\u0435\u0442\u044b"),
            XVL.JAPANESE.is("\u30cf\u3099\u30c3\u30c1"),
            XVL.ITALIAN.is("Blocchi")),
    /**
     * The name says "from" but every text labels an end point ("Until date"). Callers must pick
     * this constant by its text, not by its name. It is keyed "expiration_date".
     */
    FROM_DATE("expiration_date",
            XVL.ENGLISH.is("Until date"),
            XVL.ENGLISH_UK.is("Until date"),
            XVL.HEBREW.is("Until date"),
            XVL.SPANISH.is("Hasta la fecha"),
            XVL.GERMAN.is("Bis zum"),
            XVL.CHINESE.is("\u622a\u81f3\u65e5\u671f"),
            XVL.DUTCH.is("Tot datum"),
            XVL.FRENCH.is("Jusqu\u2019a\u0300 la date"),
            XVL.RUSSIAN.is("\u0414\u043e \u0434\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u7d42\u4e86\u65e5"),
            XVL.ITALIAN.is("Fino alla data")),
    /**
     * Keyed "expiration_date". Its texts label an end time ("End time"). The ENGLISH, ENGLISH_UK
     * and HEBREW idioms hold one string.
     */
    UNTIL_TIME("expiration_date",
            XVL.ENGLISH.is("End time"),
            XVL.ENGLISH_UK.is("End time"),
            XVL.HEBREW.is("End time"),
            XVL.SPANISH.is("Hora de finalizacio\u0301n"),
            XVL.GERMAN.is("Endzeit"),
            XVL.CHINESE.is("\u7ed3\u675f\u65f6\u95f4"),
            XVL.DUTCH.is("Eindtijd"),
            XVL.FRENCH.is("Heure de fin"),
            XVL.RUSSIAN.is("\u0412\u0440\u0435\u043c\u044f \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u7d42\u4e86\u6642\u9593"),
            XVL.ITALIAN.is("Orario di fine")),
    /**
     * ENGLISH "Package" and ENGLISH_UK "Plan" differ. Keyed "bank".
     */
    PACKAGE("bank",
            XVL.ENGLISH.is("Package"),
            XVL.ENGLISH_UK.is("Plan"),
            XVL.HEBREW.is("\u05d7\u05d1\u05d9\u05dc\u05d4"),
            XVL.SPANISH.is("Paquete"),
            XVL.GERMAN.is("Versicherungspaket"),
            XVL.CHINESE.is("\u5957\u9910"),
            XVL.DUTCH.is("Pakket"),
            XVL.FRENCH.is("Formule"),
            XVL.RUSSIAN.is("\u041f\u0430\u043a\u0435\u0442"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099"),
            XVL.ITALIAN.is("Pacchetto")),
    /**
     * Keyed "bank". The ENGLISH, ENGLISH_UK and HEBREW idioms all hold "Package type".
     */
    PACKAGE_TYPE("bank",
            XVL.ENGLISH.is("Package type"),
            XVL.ENGLISH_UK.is("Package type"),
            XVL.HEBREW.is("Package type"),
            XVL.SPANISH.is("Tipo de paquete"),
            XVL.GERMAN.is("Paketart"),
            XVL.CHINESE.is("\u670d\u52a1\u5305\u7c7b\u578b"),
            XVL.DUTCH.is("Soort pakket"),
            XVL.FRENCH.is("Type de forfait"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u043f\u0430\u043a\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di pacchetto")),
    /**
     * Keyed "bank", the same key as CURRENCY. The selector and the plain label therefore share one
     * resource name and differ in their texts.
     */
    SELECT_CURRENCY("bank",
            XVL.ENGLISH.is("Select currency"),
            XVL.ENGLISH_UK.is("Select currency"),
            XVL.HEBREW.is("\u05d1\u05d7\u05d9\u05e8\u05ea \u05de\u05d8\u05d1\u05e2"),
            XVL.SPANISH.is("Seleccionar divisa"),
            XVL.GERMAN.is("Wa\u0308hrung auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u8d27\u5e01"),
            XVL.DUTCH.is("Selecteer valuta"),
            XVL.FRENCH.is("Se\u0301lectionner la devise"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0432\u0430\u043b\u044e\u0442\u0443"),
            XVL.JAPANESE.is("\u901a\u8ca8\u306e\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona la valuta")),
    /**
     * The only entry keyed "pills", building "field_pills.png" (15 chars).
     */
    MEDICATIONS_IN_USE("pills",
            XVL.ENGLISH.is("Medications"),
            XVL.ENGLISH_UK.is("Medications"),
            XVL.HEBREW.is("\u05ea\u05e8\u05d5\u05e4\u05d5\u05ea"),
            XVL.SPANISH.is("Medicamentos"),
            XVL.GERMAN.is("Medikamente"),
            XVL.CHINESE.is("\u836f\u7269"),
            XVL.DUTCH.is("Medicijnen"),
            XVL.FRENCH.is("Me\u0301dicaments"),
            XVL.RUSSIAN.is("\u041b\u0435\u043a\u0430\u0440\u0441\u0442\u0432\u0430"),
            XVL.JAPANESE.is("\u670d\u7528\u85ac"),
            XVL.ITALIAN.is("Farmaci")),

    /**
     * The only entry keyed "required_info", building the 23-character "field_required_info.png".
     * The ENGLISH text capitalizes "Info", which sets it apart from the sentence case used in most
     * entries.
     */
    REQUIRED_INFO("required_info",
            XVL.ENGLISH.is("Required Info"),
            XVL.ENGLISH_UK.is("Required Info"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d8\u05d9\u05dd \u05e0\u05d3\u05e8\u05e9\u05d9\u05dd"),
            XVL.SPANISH.is("Informacio\u0301n requerida"),
            XVL.GERMAN.is("Erforderliche Informationen"),
            XVL.CHINESE.is("\u5fc5\u586b\u4fe1\u606f"),
            XVL.DUTCH.is("Vereiste info"),
            XVL.FRENCH.is("Informations requises"),
            XVL.RUSSIAN.is("\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u0430\u044f \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u5fc5\u9808\u60c5\u5831"),
            XVL.ITALIAN.is("Informazioni obbligatorie")),

    /**
     * Last entry with eleven idioms. ENGLISH "Full Name" and ENGLISH_UK "Full name" differ only in
     * capitalization. Its HEBREW literal equals NAME's HEBREW literal.
     */
    FULL_NAME("notes",
            XVL.ENGLISH.is("Full Name"),
            XVL.ENGLISH_UK.is("Full name"),
            XVL.HEBREW.is("\u05e9\u05dd \u05de\u05dc\u05d0"),
            XVL.SPANISH.is("Nombre completo"),
            XVL.GERMAN.is("Vollsta\u0308ndiger Name"),
            XVL.CHINESE.is("\u59d3\u540d"),
            XVL.DUTCH.is("Volledige naam"),
            XVL.FRENCH.is("Nom complet"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u043d\u043e\u0435 \u0438\u043c\u044f"),
            XVL.JAPANESE.is("\u30ed\u30fc\u30de\u5b57\u6c0f\u540d(\u59d3\u30fb\u540d\u306e\u9806)"),
            XVL.ITALIAN.is("Nome completo")),
    /**
     * From here to the end, each constant passes just one idiom, ENGLISH, so the varargs array in
     * the constructor has length 1. This one is keyed "branch", joining the other address parts on
     * "field_branch.png".
     */
    ADDRESS_ENTRANCE("branch",
            XVL.ENGLISH.is("Entrance")),
    /**
     * Single ENGLISH idiom, with the colon inside the text like the other FIELD_ labels; keyed
     * "notes".
     */
    FIELD_VISIT_TYPE("notes",
            XVL.ENGLISH.is("Visit type:")),
    /**
     * A whole sentence stored as one ENGLISH idiom. Keyed "address", so it shares
     * "field_address.png" with HOME_ADDRESS and TRANSLATION_REFERENCE.
     */
    WE_WILL_SEARCH_DOCTOR_FOR_YOU("address",
            XVL.ENGLISH.is("We will search for a doctor for you")),
    /**
     * Keyed "credit_card". The ENGLISH idiom is the only text.
     */
    CC_HOLDER("credit_card",
            XVL.ENGLISH.is("Card holder")),
    /**
     * Keyed "credit_card". The text does not say how many digits a card number holds, and nothing
     * here checks one.
     */
    CC_NUMBER("credit_card",
            XVL.ENGLISH.is("Card number")),
    /**
     * Keyed "expiration_date" rather than "credit_card", so the card expiry uses the shared date
     * resource name "field_expiration_date.png".
     */
    CC_EXPIRY("expiration_date",
            XVL.ENGLISH.is("Expiry")),
    /**
     * Keyed "credit_card". The label is an upper-case abbreviation, stored exactly as written.
     */
    CC_CVV("credit_card",
            XVL.ENGLISH.is("CVV")),
    /**
     * Keyed "credit_card". The label names a limit but stores no amount or currency.
     */
    CC_LIMIT("credit_card",
            XVL.ENGLISH.is("Card limit")),
    /**
     * The text holds the placeholder "{0}". This enum does no substitution, so whatever renders
     * the label must replace {0} with the first argument, or the braces appear as written.
     */
    CC_CARD_ID("credit_card",
            XVL.ENGLISH.is("Card id: {0}")),
    /**
     * Keyed "notes". A full sentence in a single ENGLISH idiom.
     */
    CC_CARD_DOCUMENTS_LOCKED("notes",
            XVL.ENGLISH.is("The card documents are locked")),
    /**
     * Keyed "notes"; paired with CC_CARD_DOCUMENTS_LOCKED, and likewise a one-idiom sentence.
     */
    CC_CARD_DOCUMENTS_UNEDITABLE("notes",
            XVL.ENGLISH.is("The card details cannot be edited")),
    /**
     * The last constant ends with a comma before the semicolon; Java accepts that trailing comma,
     * so a new constant can be appended here without editing this line.
     */
    FIELD_ORDER_SORTING("notes",
            XVL.ENGLISH.is("Order by:")),
    /**
     * The semicolon ends the constant list. Java requires it because a constructor follows;
     * without it the constructor would be read as another constant.
     */
    ;

    /**
     * Enum constructors are implicitly private, so this runs only for the constants above, once
     * each, while the class is being initialized. idioms is the varargs array built at each
     * constant's call site: eleven elements for the full entries, one for the ENGLISH-only ones. A
     * constant with no idioms would still compile, giving an empty array. If either call below
     * throws, class initialization fails with ExceptionInInitializerError and Fields cannot be
     * used afterwards.
     */
    Fields(String key, Language.Idiom... idioms) {
        // Builds the resource name by plain string concatenation. For example, "credit_card"
        // becomes "field_credit_card.png" (6 + 11 + 4 = 21 chars). Equal keys always give equal
        // names, which is why many constants share one. A null key would not throw here; Java
        // string conversion would produce "field_null.png". The key is not trimmed or checked, so
        // a key with spaces or a slash passes through into the name unchanged.
        setResource("field_" + key + ".png", true);
        // Passes the idiom array in source order, after setResource. setIdioms is inherited from
        // Resource or Language.Dictionary, since it is not declared in this enum.
        setIdioms(idioms);
    }
}
