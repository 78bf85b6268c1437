/*
 * Holds the translated texts for the screen that saves and updates an insurance company's
 * settings. Each enum constant is one text, built from a list of language-and-text pairs that the
 * constructor passes to setIdioms when the class initializes. Callers refer to a text by its
 * constant, and which idiom is shown is decided outside this file. A nested option-key enum links
 * four of the visit-counting texts to a selection group field. It finds a key from a dictionary
 * constant by scanning its values, and gets its display name by formatting the linked constant
 * through XVL.formatter. Constants are created once, in the order written, before any other class
 * can read them.
 */
package com.belverex.language;

import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implementing Language.Dictionary lets each constant go wherever the Language API expects a
 * dictionary entry. setIdioms, called from the constructor, is declared nowhere in this enum and
 * java.lang.Enum has no such method, so it has to be a default method of that interface. Because
 * Java finishes class initialization before another class can use a constant, every constructor
 * has run, and every setIdioms call has been made, by the time outside code reads any entry.
 */
public enum InsurerSaveUpdateLanguages implements Language.Dictionary {

    /**
     * Takes eleven idioms, one for each XVL language listed, HEBREW included. The HEBREW and
     * ENGLISH texts are equal here, and so are the ENGLISH and ENGLISH_UK ones, but each is its
     * own literal, so changing the English title means editing every one of them by hand. The
     * ampersand in Save&Update has no spaces around it; the ITALIAN text keeps the same English
     * token.
     */
    INSURER_SAVE_UPDATE(
            XVL.ENGLISH.is("Insurance Company Save&Update"),
            XVL.ENGLISH_UK.is("Insurance Company Save&Update"),
            XVL.HEBREW.is("Insurance Company Save&Update"),
            XVL.SPANISH.is("Guardar y actualizar aseguradora"),
            XVL.GERMAN.is("Versicherungsgesellschaft speichern und aktualisieren"),
            XVL.CHINESE.is("\u4fdd\u9669\u516c\u53f8\u4fdd\u5b58\u4e0e\u66f4\u65b0"),
            XVL.DUTCH.is("Verzekeringsmaatschappij opslaan en bijwerken"),
            XVL.FRENCH.is("Sauvegarde et mise a\u0300 jour de la compagnie d\u2019assurance"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u044f \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044f: \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e \u4fdd\u5b58&\u66f4\u65b0"),
            XVL.ITALIAN.is("Compagnia assicurativa Save&Update")
    ),
    /**
     * COMPANY and INSURER_SAVE_UPDATE are the two constants in this enum that list a HEBREW idiom.
     * From COMPANY_ID onward the HEBREW entry is not given, so what a Hebrew reader sees for those
     * depends on how the Language lookup handles a language with no idiom. The SPANISH text names
     * an insurer (Aseguradora), while ENGLISH says only Company.
     */
    COMPANY(
            XVL.ENGLISH.is("Company"),
            XVL.ENGLISH_UK.is("Company"),
            XVL.HEBREW.is("Company"),
            XVL.SPANISH.is("Aseguradora"),
            XVL.GERMAN.is("Unternehmen"),
            XVL.CHINESE.is("\u516c\u53f8"),
            XVL.DUTCH.is("Bedrijf"),
            XVL.FRENCH.is("Entreprise"),
            XVL.RUSSIAN.is("\u041a\u043e\u043c\u043f\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e"),
            XVL.ITALIAN.is("Azienda")
    ),
    /**
     * Ten idioms and no HEBREW entry. The ENGLISH and ENGLISH_UK texts are the same here, as they
     * are for most constants below. Where they differ in spelling, hyphens or articles, that is
     * noted at the constant, and both literals have to be edited when the wording changes.
     */
    COMPANY_ID(
            XVL.ENGLISH.is("Company id"),
            XVL.ENGLISH_UK.is("Company id"),
            XVL.SPANISH.is("ID de la aseguradora"),
            XVL.GERMAN.is("Unternehmens-ID"),
            XVL.CHINESE.is("\u516c\u53f8ID"),
            XVL.DUTCH.is("Bedrijfs-ID"),
            XVL.FRENCH.is("Identifiant de l\u2019entreprise"),
            XVL.RUSSIAN.is("ID \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e ID"),
            XVL.ITALIAN.is("ID azienda")
    ),
    COMPANY_NAME(
            XVL.ENGLISH.is("Company name"),
            XVL.ENGLISH_UK.is("Company name"),
            XVL.SPANISH.is("Nombre de la aseguradora"),
            XVL.GERMAN.is("Name des Unternehmens"),
            XVL.CHINESE.is("\u516c\u53f8\u540d\u79f0"),
            XVL.DUTCH.is("Bedrijfsnaam"),
            XVL.FRENCH.is("Nom de l\u2019entreprise"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u540d"),
            XVL.ITALIAN.is("Nome dell'azienda")
    ),
    /**
     * Differs from COMPANY_NAME in English only by the word Internal. The Latin-script
     * translations each add their own form of it (interno, Interner, interne, Interne), so the two
     * fields stay distinguishable wherever that one word is kept.
     */
    INTERNAL_COMPANY_NAME(
            XVL.ENGLISH.is("Internal company name"),
            XVL.ENGLISH_UK.is("Internal company name"),
            XVL.SPANISH.is("Nombre interno de la aseguradora"),
            XVL.GERMAN.is("Interner Unternehmensname"),
            XVL.CHINESE.is("\u516c\u53f8\u5185\u90e8\u540d\u79f0"),
            XVL.DUTCH.is("Interne bedrijfsnaam"),
            XVL.FRENCH.is("Nom interne de l\u2019entreprise"),
            XVL.RUSSIAN.is("\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0435\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u793e\u5185\u7528\u4fdd\u967a\u4f1a\u793e\u540d"),
            XVL.ITALIAN.is("Nome interno dell'azienda")
    ),
    AVAILABLE_SCAN_TO_PAY(
            XVL.ENGLISH.is("Available scan to pay"),
            XVL.ENGLISH_UK.is("Available scan to pay"),
            XVL.SPANISH.is("Escaneo disponible para pagar"),
            XVL.GERMAN.is("Verfu\u0308gbarer Scan zum Bezahlen"),
            XVL.CHINESE.is("\u53ef\u626b\u63cf\u652f\u4ed8"),
            XVL.DUTCH.is("Beschikbare scan om te betalen"),
            XVL.FRENCH.is("Paiement par scan disponible"),
            XVL.RUSSIAN.is("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u043e\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u5229\u7528\u53ef\u80fd\u306a\u30ad\u30e3\u30c3\u30b7\u30e5\u30ec\u30b9\u6c7a\u6e08"),
            XVL.ITALIAN.is("Scansiona per pagare disponibile")
    ),
    SCAN_TO_PAY_COMPANY_NAME(
            XVL.ENGLISH.is("Scan to pay company name"),
            XVL.ENGLISH_UK.is("Scan to pay company name"),
            XVL.SPANISH.is("Nombre de la empresa del escaneo de pago"),
            XVL.GERMAN.is("\u201eZum Bezahlen scannen\u201c Unternehmensname"),
            XVL.CHINESE.is("\u626b\u63cf\u652f\u4ed8\u516c\u53f8\u540d\u79f0"),
            XVL.DUTCH.is("Bedrijfsnaam scannen om te betalen"),
            XVL.FRENCH.is("Nom de l\u2019entreprise pour le scan du paiement"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438 \u0434\u043b\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u043e\u043f\u043b\u0430\u0442\u044b"),
            XVL.JAPANESE.is("\u30ad\u30e3\u30c3\u30b7\u30e5\u30ec\u30b9\u6c7a\u6e08 \u4fdd\u967a\u4f1a\u793e\u540d"),
            XVL.ITALIAN.is("Nome dell'azienda che offre Scansiona per pagare")
    ),
    /**
     * Kept apart from COMPANY_NAME so the assistance provider's name gets its own label. The
     * FRENCH text speaks of a service rather than a company, so translations here follow the sense
     * rather than the English wording, and each literal is edited separately.
     */
    ASSISTANCE_COMPANY_NAME(
            XVL.ENGLISH.is("Assistance company name"),
            XVL.ENGLISH_UK.is("Assistance company name"),
            XVL.SPANISH.is("Nombre de la empresa de asistencia"),
            XVL.GERMAN.is("Name der Hilfsorganisation"),
            XVL.CHINESE.is("\u63f4\u52a9\u516c\u53f8\u540d\u79f0"),
            XVL.DUTCH.is("Bedrijfsnaam assistentie"),
            XVL.FRENCH.is("Nom du service d\u2019assistance"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438-\u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u540d"),
            XVL.ITALIAN.is("Nome della compagnia di assicurazioni")
    ),
    ASSISTANCE_EMAIL_FIELD(
            XVL.ENGLISH.is("Assistance email"),
            XVL.ENGLISH_UK.is("Assistance email"),
            XVL.SPANISH.is("Correo electro\u0301nico de asistencia"),
            XVL.GERMAN.is("Support-E-Mail"),
            XVL.CHINESE.is("\u63f4\u52a9\u90ae\u7bb1"),
            XVL.DUTCH.is("Assistentie e-mail"),
            XVL.FRENCH.is("E-mail du service d\u2019assistance"),
            XVL.RUSSIAN.is("\u042d\u043b. \u043f\u043e\u0447\u0442\u0430 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u30e1\u30fc\u30eb\u30a2\u30c8\u3099\u30ec\u30b9"),
            XVL.ITALIAN.is("E-mail dell'assistenza")
    ),
    INSURER_PHONE_FIELD(
            XVL.ENGLISH.is("Insurer phone"),
            XVL.ENGLISH_UK.is("Insurer phone"),
            XVL.SPANISH.is("Tele\u0301fono de la aseguradora"),
            XVL.GERMAN.is("Telefon des Versicherers"),
            XVL.CHINESE.is("\u4fdd\u9669\u516c\u53f8\u7535\u8bdd"),
            XVL.DUTCH.is("Telefoon verzekeraar"),
            XVL.FRENCH.is("Te\u0301le\u0301phone de l\u2019assureur"),
            XVL.RUSSIAN.is("\u0422\u0435\u043b\u0435\u0444\u043e\u043d \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u96fb\u8a71\u756a\u53f7"),
            XVL.ITALIAN.is("Telefono dell'assicuratore")
    ),

    COMPANY_PASSWORD_FIELD(
            XVL.ENGLISH.is("Company password"),
            XVL.ENGLISH_UK.is("Company password"),
            XVL.SPANISH.is("Contrasen\u0303a de la empresa"),
            XVL.GERMAN.is("Unternehmenspasswort"),
            XVL.CHINESE.is("\u516c\u53f8\u5bc6\u7801"),
            XVL.DUTCH.is("Wachtwoord bedrijf"),
            XVL.FRENCH.is("Mot de passe de l\u2019entreprise"),
            XVL.RUSSIAN.is("\u041f\u0430\u0440\u043e\u043b\u044c \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u793e\u7528\u30cf\u309a\u30b9\u30ef\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Password aziendale")
    ),
    /**
     * The constant name says default, but the English text reads Primary currency. Callers refer
     * to the constant, so the wording can change without touching them. Renaming the constant,
     * however, changes name() and breaks every reference to it. FRENCH says par défaut where
     * SPANISH and ITALIAN say principal and primaria, so the languages do not all render the same
     * sense.
     */
    DEFAULT_CURRENCY_COMBO_FIELD(
            XVL.ENGLISH.is("Primary currency"),
            XVL.ENGLISH_UK.is("Primary currency"),
            XVL.SPANISH.is("Divisa principal"),
            XVL.GERMAN.is("Prima\u0308hre Wa\u0308hrung"),
            XVL.CHINESE.is("\u539f\u8d27\u5e01"),
            XVL.DUTCH.is("Primaire valuta"),
            XVL.FRENCH.is("Devise par de\u0301faut"),
            XVL.RUSSIAN.is("\u041e\u0441\u043d\u043e\u0432\u043d\u0430\u044f \u0432\u0430\u043b\u044e\u0442\u0430"),
            XVL.JAPANESE.is("\u4e3b\u8981\u901a\u8ca8"),
            XVL.ITALIAN.is("Valuta primaria")
    ),
    /**
     * Unlike most labels here, the English text keeps the word field. The GERMAN text spells out
     * both region and language settings and comes out about three times as long as the English
     * one. Anything sized to fit the English label has to allow for that.
     */
    LOCALE_FIELD(
            XVL.ENGLISH.is("Locale field"),
            XVL.ENGLISH_UK.is("Locale field"),
            XVL.SPANISH.is("Campo de configuracio\u0301n regional"),
            XVL.GERMAN.is("Regions- und Spracheinstellungsfeld"),
            XVL.CHINESE.is("\u8bed\u8a00\u533a\u57df\u5b57\u6bb5"),
            XVL.DUTCH.is("Locale-veld"),
            XVL.FRENCH.is("Champ de localisation"),
            XVL.RUSSIAN.is("\u041b\u043e\u043a\u0430\u043b\u044c"),
            XVL.JAPANESE.is("\u5730\u57df\u8a2d\u5b9a\u5165\u529b\u6b04"),
            XVL.ITALIAN.is("Campo locale")
    ),
    /**
     * Kept separate from INSURER_PHONE_FIELD so each phone input has its own label. The SPANISH
     * por defecto and FRENCH par défaut match the wording in DEFAULT_LANGUAGE_COMBO_FIELD, and
     * both carry decomposed accents.
     */
    DEFAULT_PHONE_FIELD(
            XVL.ENGLISH.is("Default phone"),
            XVL.ENGLISH_UK.is("Default phone"),
            XVL.SPANISH.is("Tele\u0301fono por defecto"),
            XVL.GERMAN.is("Standardtelefon"),
            XVL.CHINESE.is("\u9ed8\u8ba4\u7535\u8bdd"),
            XVL.DUTCH.is("Standaardtelefoon"),
            XVL.FRENCH.is("Te\u0301le\u0301phone par de\u0301faut"),
            XVL.RUSSIAN.is("\u0422\u0435\u043b\u0435\u0444\u043e\u043d \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"),
            XVL.JAPANESE.is("\u65e2\u5b9a\u306e\u96fb\u8a71\u756a\u53f7"),
            XVL.ITALIAN.is("Telefono predefinito")
    ),
    /**
     * Sits with DEFAULT_CURRENCY_COMBO_FIELD and LOCALE_FIELD among the regional settings. Its
     * English text keeps the word Default, while the currency label says Primary, so the two combo
     * labels use different adjectives and each is edited on its own.
     */
    DEFAULT_LANGUAGE_COMBO_FIELD(
            XVL.ENGLISH.is("Default language"),
            XVL.ENGLISH_UK.is("Default language"),
            XVL.SPANISH.is("Idioma por defecto"),
            XVL.GERMAN.is("Standardsprache"),
            XVL.CHINESE.is("\u9ed8\u8ba4\u8bed\u8a00"),
            XVL.DUTCH.is("Standaardtaal"),
            XVL.FRENCH.is("Langue par de\u0301faut"),
            XVL.RUSSIAN.is("\u042f\u0437\u044b\u043a \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"),
            XVL.JAPANESE.is("\u65e2\u5b9a\u8a00\u8a9e"),
            XVL.ITALIAN.is("Lingua predefinita")
    ),
    /**
     * First of three included lists, with INCLUDED_SPECIALTIES_FIELD and
     * INCLUDED_VISIT_TYPES_FIELD. FOLLOW_UP_INCLUDED_COUNTRIES_FIELD and its two siblings repeat
     * the set for follow-up visits. A wording change here has a follow-up counterpart that is its
     * own literal and is not updated by this one.
     */
    INCLUDED_COUNTRIES_FIELD(
            XVL.ENGLISH.is("Included countries"),
            XVL.ENGLISH_UK.is("Included countries"),
            XVL.SPANISH.is("Pai\u0301ses incluidos"),
            XVL.GERMAN.is("Eingeschlossene La\u0308nder"),
            XVL.CHINESE.is("\u652f\u6301\u7684\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Inbegrepen landen"),
            XVL.FRENCH.is("Pays inclus"),
            XVL.RUSSIAN.is("\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0441\u0442\u0440\u0430\u043d\u044b"),
            XVL.JAPANESE.is("\u542b\u307e\u308c\u308b\u56fd "),
            XVL.ITALIAN.is("Paesi inclusi")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ here: the US text spells specialties, the UK text
     * specialities. The same split appears in DISCLAIMER_SPECIALTY_FIELD, SHOW_SPECIALTIES_FIELD
     * and FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD. A change to one English variant needs the matching
     * edit in the other, or the two locales will read differently.
     */
    INCLUDED_SPECIALTIES_FIELD(
            XVL.ENGLISH.is("Included specialties"),
            XVL.ENGLISH_UK.is("Included specialities"),
            XVL.SPANISH.is("Especialidades incluidas"),
            XVL.GERMAN.is("Eingeschlossene Fachgebiete"),
            XVL.CHINESE.is("\u652f\u6301\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Inbegrepen specialiteiten"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301s incluses"),
            XVL.RUSSIAN.is("\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u542b\u307e\u308c\u308b\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Specializzazioni incluse")
    ),
    /**
     * Completes the included-lists trio. FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD is its follow-up
     * twin and SHOW_VISIT_TYPES a separate display toggle, so three constants mention visit types
     * and are told apart by their English wording.
     */
    INCLUDED_VISIT_TYPES_FIELD(
            XVL.ENGLISH.is("Included visit types"),
            XVL.ENGLISH_UK.is("Included visit types"),
            XVL.SPANISH.is("Tipos de visita incluidos"),
            XVL.GERMAN.is("Eingeschlossene Besuchstypen"),
            XVL.CHINESE.is("\u652f\u6301\u7684\u5c31\u8bca\u7c7b\u578b"),
            XVL.DUTCH.is("Inbegrepen bezoeksoorten"),
            XVL.FRENCH.is("Types de visites incluses"),
            XVL.RUSSIAN.is("\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0442\u0438\u043f\u044b \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u542b\u307e\u308c\u308b\u53d7\u8a3a\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipi di visita inclusi")
    ),
    /**
     * A section heading rather than a field label, like the other *_LABEL constants such as
     * GENERAL_TEXTS_LABEL and DISCLAIMERS_LABEL. The FRENCH text carries two decomposed e-acutes,
     * so a search for the precomposed spelling of généraux finds nothing unless the text is
     * normalized first.
     */
    GENERAL_ATTRIBUTES_LABEL(
            XVL.ENGLISH.is("General attributes"),
            XVL.ENGLISH_UK.is("General attributes"),
            XVL.SPANISH.is("Atributos generales"),
            XVL.GERMAN.is("Allgemeine Attribute"),
            XVL.CHINESE.is("\u5e38\u89c4\u5c5e\u6027"),
            XVL.DUTCH.is("Algemene kenmerken"),
            XVL.FRENCH.is("Attributs ge\u0301ne\u0301raux"),
            XVL.RUSSIAN.is("\u041e\u0431\u0449\u0438\u0435 \u0430\u0442\u0440\u0438\u0431\u0443\u0442\u044b"),
            XVL.JAPANESE.is("\u4e00\u822c\u5c5e\u6027"),
            XVL.ITALIAN.is("Attributi generali")
    ),
    /**
     * The CHINESE, RUSSIAN and JAPANESE texts embed the Latin word Klingon unchanged among their
     * own script. A search for that word across languages therefore finds those idioms too. The
     * GERMAN and SPANISH texts adapt it to their grammar (Klingonische, klingon) instead.
     */
    KLINGON_PARAMETERS_LABEL(
            XVL.ENGLISH.is("Klingon parameters"),
            XVL.ENGLISH_UK.is("Klingon parameters"),
            XVL.SPANISH.is("Para\u0301metros klingon"),
            XVL.GERMAN.is("Klingonische Parameter"),
            XVL.CHINESE.is("Klingon\u53c2\u6570"),
            XVL.DUTCH.is("Klingon-parameters"),
            XVL.FRENCH.is("Parame\u0300tres Klingon"),
            XVL.RUSSIAN.is("\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b Klingon"),
            XVL.JAPANESE.is("Klingon \u30cf\u309a\u30e9\u30e1\u30fc\u30bf\u30fc"),
            XVL.ITALIAN.is("Parametri Klingon")
    ),
    /**
     * Follow-up counterpart of KLINGON_PARAMETERS_LABEL. Here the English text writes klingon in
     * lower case, while the base label capitalizes it. The two are independent literals, so case
     * and wording are not carried from one to the other. The ENGLISH idiom is indented less than
     * its neighbours, which changes nothing.
     */
    FOLLOW_UP_KLINGON_PARAMETERS_LABEL(
        XVL.ENGLISH.is("Follow up klingon parameters"),
            XVL.ENGLISH_UK.is("Follow up klingon parameters"),
            XVL.SPANISH.is("Seguimiento de los para\u0301metros klingon"),
            XVL.GERMAN.is("Klingonische Nachuntersuchungsparameter"),
            XVL.CHINESE.is("\u968f\u8bbfKlingon\u53c2\u6570"),
            XVL.DUTCH.is("Follow-up klingon-parameters"),
            XVL.FRENCH.is("Suivi des parame\u0300tres Klingon"),
            XVL.RUSSIAN.is("\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0433\u043e \u0432\u0438\u0437\u0438\u0442\u0430 (Klingon)"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a Klingon \u30cf\u309a\u30e9\u30e1\u30fc\u30bf\u30fc"),
            XVL.ITALIAN.is("Segui i parametri klingon")
    ),
    /**
     * Heading for the choice between IS_VISIT_COUNT_PER_POLICY and IS_VISIT_COUNT_PER_PATIENT,
     * which VisitsCountModeOptionKey offers as options. This heading is not itself an option, so
     * VisitsCountModeOptionKey.getByText(VISIT_COUNT_LABEL) runs through all four keys without a
     * match and returns null.
     */
    VISIT_COUNT_LABEL(
            XVL.ENGLISH.is("How to count visits"),
            XVL.ENGLISH_UK.is("How to count visits"),
            XVL.SPANISH.is("Co\u0301mo contar las visitas"),
            XVL.GERMAN.is("Wie man Besuche za\u0308hlt"),
            XVL.CHINESE.is("\u5982\u4f55\u7edf\u8ba1\u5c31\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Bezoeken tellen"),
            XVL.FRENCH.is("Comment compter les visites"),
            XVL.RUSSIAN.is("\u041a\u0430\u043a \u0441\u0447\u0438\u0442\u0430\u0442\u044c \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u56de\u6570\u306e\u30ab\u30a6\u30f3\u30c8\u65b9\u6cd5"),
            XVL.ITALIAN.is("Come contare le visite")
    ),
    /**
     * Heading for FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY and FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT.
     * Like VISIT_COUNT_LABEL it has no option key of its own, so getByText returns null when
     * passed this constant.
     */
    FOLLOW_UP_VISIT_COUNT_LABEL(
            XVL.ENGLISH.is("How to count follow-up visits"),
            XVL.ENGLISH_UK.is("How to count follow-up visits"),
            XVL.SPANISH.is("Co\u0301mo contar las citas de seguimiento"),
            XVL.GERMAN.is("Wie man Folgebesuche za\u0308hlt"),
            XVL.CHINESE.is("\u5982\u4f55\u8ba1\u7b97\u968f\u8bbf\u590d\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Het tellen van vervolgbezoeken"),
            XVL.FRENCH.is("Comment compter les visites de suivi"),
            XVL.RUSSIAN.is("\u041a\u0430\u043a \u0441\u0447\u0438\u0442\u0430\u0442\u044c \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0445 \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u53d7\u8a3a\u56de\u6570\u306e\u30ab\u30a6\u30f3\u30c8\u65b9\u6cd5"),
            XVL.ITALIAN.is("Come contare le visite di controllo")
    ),
    /**
     * VisitsCountModeOptionKey.IS_VISIT_COUNT_PER_POLICY refers to this constant, and that key's
     * getName formats it. Renaming or removing this constant breaks the nested enum at compile
     * time. Rewording it changes the option text shown through that key.
     */
    IS_VISIT_COUNT_PER_POLICY(
            XVL.ENGLISH.is("Count visits per policy"),
            XVL.ENGLISH_UK.is("Count visits per policy"),
            XVL.SPANISH.is("Recuento de visitas por po\u0301liza"),
            XVL.GERMAN.is("Besuche pro Police za\u0308hlen"),
            XVL.CHINESE.is("\u7edf\u8ba1\u6bcf\u4efd\u4fdd\u5355\u7684\u5c31\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Bezoeken per polis tellen"),
            XVL.FRENCH.is("Compte des visites par police d\u2019assurance"),
            XVL.RUSSIAN.is("\u0421\u0447\u0438\u0442\u0430\u0442\u044c \u043f\u0440\u0438\u0435\u043c\u044b \u043f\u043e \u043f\u043e\u043b\u0438\u0441\u0443"),
            XVL.JAPANESE.is("\u4fdd\u967a\u3053\u3099\u3068\u306b\u53d7\u8a3a\u56de\u6570\u3092\u30ab\u30a6\u30f3\u30c8"),
            XVL.ITALIAN.is("Conta le visite per polizza")
    ),
    IS_VISIT_COUNT_PER_PATIENT(
            XVL.ENGLISH.is("Count visits per patient"),
            XVL.ENGLISH_UK.is("Count visits per patient"),
            XVL.SPANISH.is("Recuento de visitas por paciente"),
            XVL.GERMAN.is("Besuche pro Patient za\u0308hlen"),
            XVL.CHINESE.is("\u7edf\u8ba1\u6bcf\u4f4d\u60a3\u8005\u7684\u5c31\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Bezoeken per patie\u0308nt tellen"),
            XVL.FRENCH.is("Compte des visites par patient"),
            XVL.RUSSIAN.is("\u0421\u0447\u0438\u0442\u0430\u0442\u044c \u043f\u0440\u0438\u0435\u043c\u044b \u043f\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0443"),
            XVL.JAPANESE.is("\u60a3\u8005\u3053\u3099\u3068\u306b\u53d7\u8a3a\u56de\u6570\u3092\u30ab\u30a6\u30f3\u30c8"),
            XVL.ITALIAN.is("Conta le visite per paziente")
    ),
    /**
     * The English text reads Count of visits, not available visits. WRONG_NUMBER_AVAILABLE_VISITS
     * at the end of the list repeats Count of visits in its message. Keeping the two worded alike
     * keeps that message naming the field the user sees.
     */
    AVAILABLE_VISITS(
            XVL.ENGLISH.is("Count of visits"),
            XVL.ENGLISH_UK.is("Count of visits"),
            XVL.SPANISH.is("Recuento de visitas"),
            XVL.GERMAN.is("Anzahl der Besuche"),
            XVL.CHINESE.is("\u5c31\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Aantal bezoeken"),
            XVL.FRENCH.is("Nombre de visites"),
            XVL.RUSSIAN.is("\u0421\u0447\u0438\u0442\u0430\u0442\u044c \u043f\u0440\u0438\u0435\u043c\u044b"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u56de\u6570"),
            XVL.ITALIAN.is("Numero di visite")
    ),
    /**
     * ENGLISH and ENGLISH_UK both use the UK spelling behaviour, so unlike the specialty texts
     * there is no US/UK split here. The two are still separate literals and are edited
     * independently.
     */
    GENERAL_AFTER_KLINGON_BEHAVIOUR(
            XVL.ENGLISH.is("Klingon after behaviour"),
            XVL.ENGLISH_UK.is("Klingon after behaviour"),
            XVL.SPANISH.is("Klingon despue\u0301s del comportamiento"),
            XVL.GERMAN.is("Klingonisch nach Verhalten"),
            XVL.CHINESE.is("\u884c\u4e3a\u540e\u7684Klingon"),
            XVL.DUTCH.is("Klingon naar gedrag"),
            XVL.FRENCH.is("Post-comportement Klingon"),
            XVL.RUSSIAN.is("\u041f\u043e\u0432\u0435\u0434\u0435\u043d\u0438\u0435 \u043f\u043e\u0441\u043b\u0435 \u043f\u0440\u0438\u0435\u043c\u0430 (Klingon)"),
            XVL.JAPANESE.is("\u632f\u308b\u821e\u3044\u5f8c\u306e Klingon"),
            XVL.ITALIAN.is("Klingon dopo il comportamento")
    ),
    /**
     * Partner of GENERAL_AFTER_KLINGON_BEHAVIOUR. In English the two texts differ only in their
     * last word, so every language needs its own literal for each to keep behaviour and message
     * apart.
     */
    GENERAL_AFTER_KLINGON_MESSAGE(
            XVL.ENGLISH.is("Klingon after message"),
            XVL.ENGLISH_UK.is("Klingon after message"),
            XVL.SPANISH.is("Klingon despue\u0301s del mensaje"),
            XVL.GERMAN.is("Klingonisch nach Nachricht"),
            XVL.CHINESE.is("\u6d88\u606f\u540e\u7684Klingon"),
            XVL.DUTCH.is("Klingon naar bericht"),
            XVL.FRENCH.is("Post-message Klingon"),
            XVL.RUSSIAN.is("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u043e\u0441\u043b\u0435 \u043f\u0440\u0438\u0435\u043c\u0430 (Klingon)"),
            XVL.JAPANESE.is("\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u5f8c\u306e Klingon"),
            XVL.ITALIAN.is("Klingon dopo il messaggio")
    ),

    /**
     * The button caption. COMPANY_SAVED_POPUP_MESSAGE words the result and INSURER_SAVE_UPDATE the
     * overall title. Three constants thus speak of saving a company, and each is worded
     * separately.
     */
    SAVE_BUTTON(
            XVL.ENGLISH.is("Save Company"),
            XVL.ENGLISH_UK.is("Save Company"),
            XVL.SPANISH.is("Guardar empresa"),
            XVL.GERMAN.is("Unternehmen speichern"),
            XVL.CHINESE.is("\u4fdd\u5b58\u516c\u53f8"),
            XVL.DUTCH.is("Bedrijf opslaan"),
            XVL.FRENCH.is("Enregistrer l\u2019entreprise"),
            XVL.RUSSIAN.is("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044e"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u60c5\u5831\u306e\u4fdd\u5b58"),
            XVL.ITALIAN.is("Salva azienda")
    ),

    /**
     * Paired with EMAIL_FOR_COUNTRIES_FIELD, whose English text uses the same words in reverse
     * order. The FRENCH text here is phrased differently from its twin, so the languages keep the
     * two labels apart by wording, not only by word order.
     */
    COUNTRIES_FOR_EMAIL_FIELD(
            XVL.ENGLISH.is("Countries for email"),
            XVL.ENGLISH_UK.is("Countries for email"),
            XVL.SPANISH.is("Pai\u0301ses para el correo electro\u0301nico"),
            XVL.GERMAN.is("La\u0308nder fu\u0308r E-Mail"),
            XVL.CHINESE.is("\u80fd\u591f\u63a5\u6536\u7535\u5b50\u90ae\u4ef6\u7684\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Landen voor e-mail"),
            XVL.FRENCH.is("E-mail lie\u0301 aux pays"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u044b \u0434\u043b\u044f \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0438 \u043f\u0438\u0441\u0435\u043c"),
            XVL.JAPANESE.is("E\u30e1\u30fc\u30eb\u306e\u5bfe\u8c61\u56fd"),
            XVL.ITALIAN.is("Paesi per e-mail")
    ),
    /**
     * The other half of the country-and-email pair.
     * ASSISTANCE_HANDOVER_KLINGON_COLLISION_ERROR_MESSAGE states the rule for these pairs in its
     * text: one country may not be entered for different emails.
     */
    EMAIL_FOR_COUNTRIES_FIELD(
            XVL.ENGLISH.is("Email for countries"),
            XVL.ENGLISH_UK.is("Email for countries"),
            XVL.SPANISH.is("Correo electro\u0301nico para pai\u0301ses"),
            XVL.GERMAN.is("E-Mail fu\u0308r La\u0308nder"),
            XVL.CHINESE.is("\u56fd\u5bb6/\u5730\u533a\u4e13\u5c5e\u7535\u5b50\u90ae\u4ef6"),
            XVL.DUTCH.is("E-mail voor landen"),
            XVL.FRENCH.is("E-mail pour les pays"),
            XVL.RUSSIAN.is("\u042d\u043b. \u043f\u043e\u0447\u0442\u0430 \u0434\u043b\u044f \u0441\u0442\u0440\u0430\u043d"),
            XVL.JAPANESE.is("\u5404\u56fd\u306eE\u30e1\u30fc\u30eb"),
            XVL.ITALIAN.is("E-mail per Paesi")
    ),
    /**
     * The constant name speaks of a company email, but the English text is Assistance Handover
     * Klingon. Searching the screen's headings for that title leads here only through the text,
     * not through the constant name.
     */
    COMPANY_EMAIL_KLINGON_SECTION(
            XVL.ENGLISH.is("Assistance Handover Klingon"),
            XVL.ENGLISH_UK.is("Assistance Handover Klingon"),
            XVL.SPANISH.is("Transferencia de asistencia klingon"),
            XVL.GERMAN.is("Assistenzu\u0308bergabe-Klingon"),
            XVL.CHINESE.is("\u63f4\u52a9\u4ea4\u63a5Klingon"),
            XVL.DUTCH.is("Assistentie-overdracht klingon"),
            XVL.FRENCH.is("Transfert de l\u2019assistance Klingon"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0430 (Klingon)"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u5f15\u304d\u7d99\u304d\u3099 Klingon"),
            XVL.ITALIAN.is("Assistenza Handover Klingon")
    ),
    /**
     * Despite the constant name, the English text is the generic Add parameter. No text in this
     * enum is shared between constants, so any other place that needs Add parameter takes it from
     * elsewhere and does not change with this one.
     */
    ADD_COMPANY_EMAIL_FIELD(
            XVL.ENGLISH.is("Add parameter"),
            XVL.ENGLISH_UK.is("Add parameter"),
            XVL.SPANISH.is("An\u0303adir para\u0301metro"),
            XVL.GERMAN.is("Parameter hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u53c2\u6570"),
            XVL.DUTCH.is("Parameter toevoegen"),
            XVL.FRENCH.is("Ajouter un parame\u0300tre"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440"),
            XVL.JAPANESE.is("\u30cf\u309a\u30e9\u30e1\u30fc\u30bf\u30fc\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi parametro")
    ),
    /**
     * A one-word section heading. The FRENCH and English texts are the same word here, and both
     * are given explicitly rather than one being taken from the other.
     */
    ASSISTANCE_SECTION_LABEL(
            XVL.ENGLISH.is("Assistance"),
            XVL.ENGLISH_UK.is("Assistance"),
            XVL.SPANISH.is("Asistencia"),
            XVL.GERMAN.is("Unterstu\u0308tzung"),
            XVL.CHINESE.is("\u63f4\u52a9"),
            XVL.DUTCH.is("Assistentie"),
            XVL.FRENCH.is("Assistance"),
            XVL.RUSSIAN.is("\u0410\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e"),
            XVL.ITALIAN.is("Assistenza")
    ),
    ASSISTANCE_NEXT_VISIT_SECTION_LABEL(
            XVL.ENGLISH.is("Allow next visit section"),
            XVL.ENGLISH_UK.is("Allow next visit section"),
            XVL.SPANISH.is("Seccio\u0301n de permiso de siguiente cita"),
            XVL.GERMAN.is("Abschnitt \u201eNa\u0308chsten Besuch zulassen\u201c"),
            XVL.CHINESE.is("\u201c\u5141\u8bb8\u4e0b\u6b21\u5c31\u8bca\u201d\u677f\u5757"),
            XVL.DUTCH.is("Sectie volgende bezoek toestaan"),
            XVL.FRENCH.is("Autoriser l\u2019affichage de la section \u00ab\u00a0Prochaines visites\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u044c \u0440\u0430\u0437\u0434\u0435\u043b \u00ab\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0438\u0306 \u043f\u0440\u0438\u0435\u043c\u00bb"),
            XVL.JAPANESE.is("\u6b21\u306e\u53d7\u8a3a\u3092\u627f\u8a8d\u30bb\u30af\u30b7\u30e7\u30f3"),
            XVL.ITALIAN.is("Consenti la sezione relativa alla prossima visita")
    ),
    /**
     * Forms a pair with INVOICE_TITLE_FOR_NEGATIVE_SUM_FIELD; the English texts differ only in
     * positive and negative. The pair gives one title for each sign of a sum. A sum of exactly
     * zero is covered by neither wording.
     */
    INVOICE_TITLE_FOR_POSITIVE_SUM_FIELD(
            XVL.ENGLISH.is("Invoice title for positive sum"),
            XVL.ENGLISH_UK.is("Invoice title for positive sum"),
            XVL.SPANISH.is("Ti\u0301tulo de la factura por importe positivo"),
            XVL.GERMAN.is("Rechnungstitel fu\u0308r positive Summe"),
            XVL.CHINESE.is("\u6b63\u6570\u603b\u989d\u7684\u53d1\u7968\u6807\u9898"),
            XVL.DUTCH.is("Factuurtitel voor positief bedrag"),
            XVL.FRENCH.is("Titre de facture pour montant positif"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b \u043f\u0440\u0438 \u043f\u043e\u043b\u043e\u0436\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0438\u0306 \u0441\u0443\u043c\u043c\u0435"),
            XVL.JAPANESE.is("\u30d5\u309a\u30e9\u30b9\u91d1\u984d\u306e\u8acb\u6c42\u66f8\u30bf\u30a4\u30c8\u30eb"),
            XVL.ITALIAN.is("Titolo della fattura per somma positiva")
    ),
    /**
     * The ITALIAN text says importo, while its positive twin says somma, so the two Italian labels
     * are not built from one pattern. Each literal stands alone and is edited on its own.
     */
    INVOICE_TITLE_FOR_NEGATIVE_SUM_FIELD(
            XVL.ENGLISH.is("Invoice title for negative sum"),
            XVL.ENGLISH_UK.is("Invoice title for negative sum"),
            XVL.SPANISH.is("Ti\u0301tulo de la factura por importe negativo"),
            XVL.GERMAN.is("Rechnungstitel fu\u0308r negative Summe"),
            XVL.CHINESE.is("\u8d1f\u6570\u603b\u989d\u7684\u53d1\u7968\u6807\u9898"),
            XVL.DUTCH.is("Factuurtitel voor negatief bedrag"),
            XVL.FRENCH.is("Titre de facture pour montant ne\u0301gatif"),
            XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0441\u0447\u0435\u0442\u0430-\u0444\u0430\u043a\u0442\u0443\u0440\u044b \u043f\u0440\u0438 \u043e\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0438\u0306 \u0441\u0443\u043c\u043c\u0435"),
            XVL.JAPANESE.is("\u30de\u30a4\u30ca\u30b9\u91d1\u984d\u306e\u8acb\u6c42\u66f8\u30bf\u30a4\u30c8\u30eb"),
            XVL.ITALIAN.is("Titolo fattura per importo negativo")
    ),
    IS_INVOICE_SHOULD_INCLUDE_EXCESS_FIELD(
            XVL.ENGLISH.is("Insurer's Invoice should include excess info"),
            XVL.ENGLISH_UK.is("Insurer's Invoice should include excess info"),
            XVL.SPANISH.is("La factura del asegurador debe incluir informacio\u0301n sobre el exceso"),
            XVL.GERMAN.is("Die Rechnung des Versicherers sollte Angaben zur Selbstbeteiligung enthalten"),
            XVL.CHINESE.is("\u4fdd\u9669\u516c\u53f8\u7684\u53d1\u7968\u5e94\u5305\u62ec\u81ea\u4ed8\u989d\u4fe1\u606f"),
            XVL.DUTCH.is("De factuur van de verzekeraar moet informatie over het eigen risico bevatten"),
            XVL.FRENCH.is("La facture de l\u2019assureur doit inclure les informations de franchise"),
            XVL.RUSSIAN.is("\u0421\u0447\u0435\u0442-\u0444\u0430\u043a\u0442\u0443\u0440\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0449\u0438\u043a\u0430 \u0434\u043e\u043b\u0436\u0435\u043d \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u0442\u044c \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044e \u043e \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0435"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306e\u8acb\u6c42\u66f8\u306b\u81ea\u5df1\u8ca0\u62c5\u60c5\u5831\u3092\u542b\u3081\u308b\u3053\u3068"),
            XVL.ITALIAN.is("La fattura dell'assicuratore dovrebbe includere le informazioni sulla franchigia")
    ),
    /**
     * The English text quotes Lock in with escaped straight double quotes inside the literal.
     * GERMAN and CHINESE use their own curly quote marks, FRENCH guillemets with no-break spaces,
     * and SPANISH no quotes at all. The quoted term is therefore marked differently in each
     * language.
     */
    IS_LOCK_IN_ADVANCE_FIELD(
            XVL.ENGLISH.is("\"Lock in\" in advance"),
            XVL.ENGLISH_UK.is("\"Lock in\" in advance"),
            XVL.SPANISH.is("Bloquear por adelantado"),
            XVL.GERMAN.is("Vorab \u201efestlegen\u201c"),
            XVL.CHINESE.is("\u63d0\u524d\u201c\u9501\u5b9a\u201d"),
            XVL.DUTCH.is("Vooraf \"vergrendelen\""),
            XVL.FRENCH.is("\u00ab\u00a0Ve\u0301rouiller\u00a0\u00bb a\u0300 l\u2019avance"),
            XVL.RUSSIAN.is("\u0417\u0430\u0431\u0440\u043e\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u0430\u0440\u0430\u043d\u0435\u0435"),
            XVL.JAPANESE.is("\u4e8b\u524d\u300c\u30ed\u30c3\u30af\u30a4\u30f3\u300d"),
            XVL.ITALIAN.is("\"Blocca\" in anticipo")
    ),
    /**
     * Kept separate from SHOW_POLICY_DATES_FIELD. That one reads as showing the date fields, while
     * this text says the policy dates are unknown, so the two are distinct settings with distinct
     * texts.
     */
    IS_POLICY_DATES_UNKNOWN(
            XVL.ENGLISH.is("Policy dates unknown"),
            XVL.ENGLISH_UK.is("Policy dates unknown"),
            XVL.SPANISH.is("Se desconocen las fechas de la po\u0301liza"),
            XVL.GERMAN.is("Policedaten unbekannt"),
            XVL.CHINESE.is("\u4fdd\u5355\u65e5\u671f\u4e0d\u660e"),
            XVL.DUTCH.is("Polisdatums onbekend"),
            XVL.FRENCH.is("Dates de la police non renseigne\u0301es"),
            XVL.RUSSIAN.is("\u0414\u0430\u0442\u044b \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u043e\u043b\u0438\u0441\u0430 \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u044b"),
            XVL.JAPANESE.is("\u88dc\u511f\u671f\u9593\u4e0d\u660e"),
            XVL.ITALIAN.is("Date della polizza sconosciute")
    ),
    /**
     * The wording is a plain statement, not a question, matching the other yes/no labels near it.
     * The FRENCH text writes supplémentaires with a decomposed e-acute.
     */
    IS_EXTRA_CHARGES_FORBIDDEN(
            XVL.ENGLISH.is("Extra charges forbidden"),
            XVL.ENGLISH_UK.is("Extra charges forbidden"),
            XVL.SPANISH.is("Cargas adicionales prohibidas"),
            XVL.GERMAN.is("Extrakosten verboten"),
            XVL.CHINESE.is("\u7981\u6b62\u9644\u52a0\u6536\u8d39"),
            XVL.DUTCH.is("Extra kosten verboden"),
            XVL.FRENCH.is("Frais supple\u0301mentaires interdits"),
            XVL.RUSSIAN.is("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u0441\u0431\u043e\u0440\u044b \u0437\u0430\u043f\u0440\u0435\u0449\u0435\u043d\u044b"),
            XVL.JAPANESE.is("\u8ffd\u52a0\u6599\u91d1\u7981\u6b62"),
            XVL.ITALIAN.is("Addebiti aggiuntivi vietati")
    ),
    /**
     * ENGLISH writes Follow up without a hyphen and ENGLISH_UK writes Follow-up; that hyphen is
     * the only difference between the two literals. IS_CHARGE_EXCESS and
     * FOLLOW_UP_WINDOW_LENGTH_FIELD use the hyphen in both variants.
     */
    FOLLOW_UP_VISIT_QUESTION_FIELD(
            XVL.ENGLISH.is("Follow up visit question"),
            XVL.ENGLISH_UK.is("Follow-up visit question"),
            XVL.SPANISH.is("Pregunta de la visita de seguimiento"),
            XVL.GERMAN.is("Frage zum Folgebesuch"),
            XVL.CHINESE.is("\u968f\u8bbf\u590d\u8bca\u95ee\u9898"),
            XVL.DUTCH.is("Vraag voor follow-up-bezoek"),
            XVL.FRENCH.is("Question lie\u0301e a\u0300 la visite de suivi"),
            XVL.RUSSIAN.is("\u0412\u043e\u043f\u0440\u043e\u0441 \u043f\u043e \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u043c\u0443 \u043f\u0440\u0438\u0435\u043c\u0443"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u53d7\u8a3a\u8cea\u554f"),
            XVL.ITALIAN.is("Domanda sulla visita di follow-up")
    ),
    /**
     * Both English variants hyphenate follow-up, unlike the US text of
     * FOLLOW_UP_VISIT_QUESTION_FIELD. Spelling is decided per literal and is not shared across
     * constants.
     */
    IS_CHARGE_EXCESS(
            XVL.ENGLISH.is("Charge excess on follow-up"),
            XVL.ENGLISH_UK.is("Charge excess on follow-up"),
            XVL.SPANISH.is("Cobrar el exceso en el seguimiento"),
            XVL.GERMAN.is("Selbstbehalt beim Folgebesuch in Rechnung stellen"),
            XVL.CHINESE.is("\u968f\u8bbf\u8d39\u7528\u81ea\u4ed8\u989d"),
            XVL.DUTCH.is("Eigen risico bij follow-up in rekening brengen"),
            XVL.FRENCH.is("Facturer la franchise lors du suivi"),
            XVL.RUSSIAN.is("\u0421\u043f\u0438\u0441\u0430\u0442\u044c \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0443 \u043f\u0440\u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u043c \u043f\u0440\u0438\u0435\u043c\u0435"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u53d7\u8a3a\u306e\u81ea\u5df1\u8ca0\u62c5\u984d\u8acb\u6c42"),
            XVL.ITALIAN.is("Addebito della franchigia per il follow-up")
    ),
    /**
     * The abbreviation CC stays untranslated in the English, SPANISH, GERMAN, DUTCH, FRENCH,
     * RUSSIAN and ITALIAN texts. Renaming it means editing each of those literals.
     */
    IS_CC_REQUIRED_BACKUP(
            XVL.ENGLISH.is("CC required as backup"),
            XVL.ENGLISH_UK.is("CC required as backup"),
            XVL.SPANISH.is("CC necesaria como copia de seguridad"),
            XVL.GERMAN.is("CC als Backup erforderlich"),
            XVL.CHINESE.is("\u9700\u8981\u4fe1\u7528\u5361\u4f5c\u4e3a\u5907\u7528"),
            XVL.DUTCH.is("CC vereist als back-up"),
            XVL.FRENCH.is("CC requise comme se\u0301curite\u0301"),
            XVL.RUSSIAN.is("\u0420\u0435\u0437\u0435\u0440\u0432\u043d\u043e\u0435 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0447\u0435\u0440\u0435\u0437 CC \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e"),
            XVL.JAPANESE.is("\u4e88\u5099\u3068\u3057\u3066\u8981\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("CC richiesto come backup")
    ),
    FOLLOW_UP_WINDOW_LENGTH_FIELD(
            XVL.ENGLISH.is("Follow-up window (in days)"),
            XVL.ENGLISH_UK.is("Follow-up window (in days)"),
            XVL.SPANISH.is("Ventana de seguimiento (en di\u0301as)"),
            XVL.GERMAN.is("Folgebesuchsfenster (in Tagen)"),
            XVL.CHINESE.is("\u968f\u8bbf\u7a97\u53e3\u671f\uff08\u5929\u6570\uff09"),
            XVL.DUTCH.is("Venster follow-up-bezoek (in dagen)"),
            XVL.FRENCH.is("De\u0301lai de suivi (en jours)"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0438\u043e\u0434 \u0434\u043b\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430 (\u0432 \u0434\u043d\u044f\u0445)"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u53ef\u80fd\u67a0\uff08\u65e5\u6570\uff09"),
            XVL.ITALIAN.is("Finestra di follow-up (in giorni)")
    ),
    WORD_FOR_EXCESS_FIELD(
            XVL.ENGLISH.is("Word for \"Excess\""),
            XVL.ENGLISH_UK.is("Word for \"Excess\""),
            XVL.SPANISH.is("Palabra para el exceso"),
            XVL.GERMAN.is("Wort fu\u0308r \u201eSelbstbehalt\u201c"),
            XVL.CHINESE.is("\u81ea\u4ed8\u989d\uff08\u5927\u5199\uff09"),
            XVL.DUTCH.is("Woord voor \"eigen risico\""),
            XVL.FRENCH.is("Mot utilise\u0301 pour \u00ab\u00a0franchise\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u0421\u043b\u043e\u0432\u043e \u0434\u043b\u044f \u00ab\u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0430\u00bb"),
            XVL.JAPANESE.is("\u300c\u81ea\u5df1\u8ca0\u62c5\u984d\u300d\u3092\u793a\u3059\u7528\u8a9e"),
            XVL.ITALIAN.is("Parola per \"franchigia\"")
    ),
    /**
     * The upper-case token VISIT_IS_COVERED appears unchanged in every one of the ten texts, the
     * non-Latin ones included. If that token is renamed, all ten literals have to change, since
     * none of them is built from a shared value.
     */
    OVERRIDE_FOR_VISIT_IS_COVERED(
            XVL.ENGLISH.is("Override for VISIT_IS_COVERED"),
            XVL.ENGLISH_UK.is("Override for VISIT_IS_COVERED"),
            XVL.SPANISH.is("Anulacio\u0301n de VISIT_IS_COVERED"),
            XVL.GERMAN.is("U\u0308berschreibung fu\u0308r VISIT_IS_COVERED"),
            XVL.CHINESE.is("\u8986\u5199VISIT_IS_COVERED"),
            XVL.DUTCH.is("Overschrijven voor VISIT_IS_COVERED"),
            XVL.FRENCH.is("Remplacer le champ VISIT_IS_COVERED"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u0434\u043b\u044f VISIT_IS_COVERED"),
            XVL.JAPANESE.is("VISIT_IS_COVERED \u306e\u4e0a\u66f8\u304d"),
            XVL.ITALIAN.is("Sovrascrivi per VISIT_IS_COVERED")
    ),
    /**
     * The constant name writes FOLLOW_UP with an underscore, but the token inside every text is
     * EXCESS_CHARGES_FOLLOWUP with none. The texts, not the constant name, carry the token the
     * reader sees.
     */
    OVERRIDE_FOR_EXCESS_CHARGES_FOLLOW_UP(
            XVL.ENGLISH.is("Override for EXCESS_CHARGES_FOLLOWUP"),
            XVL.ENGLISH_UK.is("Override for EXCESS_CHARGES_FOLLOWUP"),
            XVL.SPANISH.is("Anulacio\u0301n de EXCESS_CHARGES_FOLLOWUP"),
            XVL.GERMAN.is("U\u0308berschreibung fu\u0308r EXCESS_CHARGES_FOLLOWUP"),
            XVL.CHINESE.is("\u8986\u5199EXCESS_CHARGES_FOLLOWUP"),
            XVL.DUTCH.is("Overschrijven voor EXCESS_CHARGES_FOLLOWUP"),
            XVL.FRENCH.is("Remplacer le champ EXCESS_CHARGES_FOLLOWUP"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u0434\u043b\u044f EXCESS_CHARGES_FOLLOWUP"),
            XVL.JAPANESE.is("EXCESS_CHARGES_FOLLOWUP \u306e\u4e0a\u66f8\u304d"),
            XVL.ITALIAN.is("Sovrascrivi per EXCESS_CHARGES_FOLLOWUP")
    ),
    /**
     * SPANISH says Sustitución here, while the two override labels above it say Anulación. The
     * three override labels are therefore not produced from one Spanish pattern, and each is
     * maintained on its own.
     */
    OVERRIDE_FOR_COVERED_INSURANCE(
            XVL.ENGLISH.is("Override for COVERED_INSURANCE"),
            XVL.ENGLISH_UK.is("Override for COVERED_INSURANCE"),
            XVL.SPANISH.is("Sustitucio\u0301n de COVERED_INSURANCE"),
            XVL.GERMAN.is("U\u0308berschreibung fu\u0308r COVERED_INSURANCE"),
            XVL.CHINESE.is("\u8986\u5199COVERED_INSURANCE"),
            XVL.DUTCH.is("Overschrijven voor COVERED_INSURANCE"),
            XVL.FRENCH.is("Remplacer le champ COVERED_INSURANCE"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u0434\u043b\u044f COVERED_INSURANCE"),
            XVL.JAPANESE.is("COVERED_INSURANCE \u306e\u4e0a\u66f8\u304d"),
            XVL.ITALIAN.is("Sovrascrivi per COVERED_INSURANCE")
    ),
    /**
     * The English text names the header by its on-screen title, My Coverage, in parentheses. Each
     * Latin-script translation renders that title too (Mi cobertura, Mein Versicherungsschutz, Ma
     * couverture, La mia copertura), so renaming the title means editing it inside all of these
     * literals.
     */
    IS_POLICY_HEADER_SHOWN(
            XVL.ENGLISH.is("Show policy header (My Coverage)"),
            XVL.ENGLISH_UK.is("Show policy header (My Coverage)"),
            XVL.SPANISH.is("Mostrar cabecera de po\u0301liza (Mi cobertura)"),
            XVL.GERMAN.is("Kopfzeile der Police anzeigen (Mein Versicherungsschutz)"),
            XVL.CHINESE.is("\u663e\u793a\u4fdd\u5355\u6807\u9898\uff08\u6211\u7684\u4fdd\u9669\uff09"),
            XVL.DUTCH.is("Koptekst polis (Mijn dekking) tonen"),
            XVL.FRENCH.is("Afficher l\u2019en-te\u0302te \u00ab\u00a0Ma couverture\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a \u043f\u043e\u043b\u0438\u0441\u0430 (\u00ab\u041c\u043e\u044f \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0430\u00bb) "),
            XVL.JAPANESE.is("\u4fdd\u967a\u898b\u51fa\u3057\u3092\u8868\u793a\uff08\u52a0\u5165\u88dc\u511f\uff09"),
            XVL.ITALIAN.is("Mostra l'intestazione della polizza (La mia copertura)")
    ),
    ALTERNATIVE_TEXT_FOR_POLICY_NUMBER_FIELD(
            XVL.ENGLISH.is("Alternative text for \u201cPolicy number\u201d"),
            XVL.ENGLISH_UK.is("Alternative text for \u201cPolicy number\u201d"),
            XVL.SPANISH.is("Texto alternativo para el nu\u0301mero de po\u0301liza"),
            XVL.GERMAN.is("Alternativtext fu\u0308r \u201ePolicenummer\u201c"),
            XVL.CHINESE.is("\u201c\u4fdd\u5355\u7f16\u53f7\u201d\u7684\u66ff\u4ee3\u6587\u672c"),
            XVL.DUTCH.is("Alternatieve tekst voor \"polisnummer\""),
            XVL.FRENCH.is("Texte alternatif pour \u00ab\u00a0Nume\u0301ro de police\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u0410\u043b\u044c\u0442\u0435\u0440\u043d\u0430\u0442\u0438\u0432\u043d\u044b\u0438\u0306 \u0442\u0435\u043a\u0441\u0442 \u0434\u043b\u044f \u00ab\u041d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430\u00bb"),
            XVL.JAPANESE.is("\u300c\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u300d\u306e\u4ee3\u66ff\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo alternativo per \"Numero polizza\"")
    ),
    IS_INSURED_BY_SHOWN(
            XVL.ENGLISH.is("Show \u201cInsured By\u201d"),
            XVL.ENGLISH_UK.is("Show \u201cInsured By\u201d"),
            XVL.SPANISH.is("Mostrar \u00abAsegurado por\u00bb"),
            XVL.GERMAN.is("\u201eVersichert durch\u201c anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u201c\u627f\u4fdd\u4eba\u201d"),
            XVL.DUTCH.is("\"Verzekerd door\" tonen"),
            XVL.FRENCH.is("Afficher \u00ab\u00a0Assure\u0301 par\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u00ab\u0417\u0430\u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d \u0432\u00bb"),
            XVL.JAPANESE.is("\u300c\u4fdd\u967a\u4f1a\u793e\u300d\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra \"Assicurato da\"")
    ),
    /**
     * The constant name says USER in the singular, while every text speaks of users in the plural.
     * Callers depend on the name, not the text, so the two can differ without effect. The DUTCH
     * text abbreviates Max. with a period, as the Dutch min and max length labels further down
     * also do.
     */
    MAX_USER_PER_POLICY_FIELD(
            XVL.ENGLISH.is("Max users per policy"),
            XVL.ENGLISH_UK.is("Max users per policy"),
            XVL.SPANISH.is("Ma\u0301ximo de usuarios por po\u0301liza"),
            XVL.GERMAN.is("Maximale Benutzer pro Police"),
            XVL.CHINESE.is("\u6bcf\u4efd\u4fdd\u5355\u7684\u6700\u5927\u7528\u6237\u4eba\u6570"),
            XVL.DUTCH.is("Max. gebruikers per polis"),
            XVL.FRENCH.is("Nombre maximal d\u2019utilisateurs par police"),
            XVL.RUSSIAN.is("\u041c\u0430\u043a\u0441\u0438\u043c\u0443\u043c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0438\u0306 \u043d\u0430 \u043e\u0434\u0438\u043d \u043f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u4fdd\u967a\u3042\u305f\u308a\u306e\u30e6\u30fc\u30b5\u3099\u30fc\u4e0a\u9650\u6570"),
            XVL.ITALIAN.is("Numero massimo di utenti per polizza")
    ),
    /**
     * The section heading for general texts. ADD_GENERAL_TEXT_BUTTON_NAME and
     * INFO_MESSAGE_ABOUT_DELETED_GENERAL_TEXT_SECTION refer to the same section, so renaming the
     * section touches three constants.
     */
    GENERAL_TEXTS_LABEL(
            XVL.ENGLISH.is("General texts"),
            XVL.ENGLISH_UK.is("General texts"),
            XVL.SPANISH.is("Textos generales"),
            XVL.GERMAN.is("Allgemeine Texte"),
            XVL.CHINESE.is("\u5e38\u89c4\u6587\u672c"),
            XVL.DUTCH.is("Algemene teksten"),
            XVL.FRENCH.is("Textes ge\u0301ne\u0301raux"),
            XVL.RUSSIAN.is("\u041e\u0431\u0449\u0438\u0435 \u0442\u0435\u043a\u0441\u0442\u044b"),
            XVL.JAPANESE.is("\u4e00\u822c\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testi generali")
    ),
    GREETING_TITLE_FIELD(
            XVL.ENGLISH.is("Greeting title"),
            XVL.ENGLISH_UK.is("Greeting title"),
            XVL.SPANISH.is("Ti\u0301tulo del saludo"),
            XVL.GERMAN.is("Begru\u0308\u00dfungstitel"),
            XVL.CHINESE.is("\u95ee\u5019\u8bed\u6807\u9898"),
            XVL.DUTCH.is("Begroetingstitel"),
            XVL.FRENCH.is("Titre de l\u2019accueil"),
            XVL.RUSSIAN.is("\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u6328\u62f6\u30bf\u30a4\u30c8\u30eb"),
            XVL.ITALIAN.is("Titolo di saluto")
    ),
    /**
     * Pairs with GREETING_TITLE_FIELD. The two GERMAN texts share the same mixed decomposed and
     * precomposed stem, so whatever normalization one needs for comparison, the other needs as
     * well.
     */
    GREETING_TEXT_FIELD(
            XVL.ENGLISH.is("Greeting text"),
            XVL.ENGLISH_UK.is("Greeting text"),
            XVL.SPANISH.is("Texto del saludo"),
            XVL.GERMAN.is("Begru\u0308\u00dfungstext"),
            XVL.CHINESE.is("\u95ee\u5019\u8bed\u6587\u672c"),
            XVL.DUTCH.is("Begroetingstekst"),
            XVL.FRENCH.is("Texte d\u2019accueil"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u6328\u62f6\u6587"),
            XVL.ITALIAN.is("Testo di saluto")
    ),
    /**
     * The quoted phrase belongs to the label: the text names the field where the Policy not found
     * wording is entered, not that wording itself. ENGLISH and ENGLISH_UK quote with curly
     * escapes; SPANISH, GERMAN and FRENCH each use their own marks.
     */
    POLICY_NOT_FOUND_FIELD(
            XVL.ENGLISH.is("Text for \u201cPolicy not found\u201d"),
            XVL.ENGLISH_UK.is("Text for \u201cPolicy not found\u201d"),
            XVL.SPANISH.is("Texto para \u00abPo\u0301liza no encontrada\u00bb"),
            XVL.GERMAN.is("Text fu\u0308r \u201ePolice nicht gefunden\u201c"),
            XVL.CHINESE.is("\u201c\u672a\u627e\u5230\u4fdd\u5355\u201d\u7684\u6587\u672c"),
            XVL.DUTCH.is("Tekst voor \"Polis niet gevonden\""),
            XVL.FRENCH.is("Texte pour \u00ab\u00a0Police non trouve\u0301e\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u0434\u043b\u044f \u00ab\u041f\u043e\u043b\u0438\u0441 \u043d\u0435 \u043d\u0430\u0438\u0306\u0434\u0435\u043d\u00bb"),
            XVL.JAPANESE.is("\u300c\u4fdd\u967a\u304b\u3099\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u300d\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo per \"Polizza non trovata\"")
    ),
    /**
     * Sibling of POLICY_NOT_FOUND_FIELD with the same Text for pattern. The two labels differ only
     * in the quoted phrase, so in every language the outer wording is written out twice and has to
     * be kept the same by hand.
     */
    POLICY_DOES_NOT_MATCH_FIELD(
            XVL.ENGLISH.is("Text for \u201cPolicy does not match\u201d"),
            XVL.ENGLISH_UK.is("Text for \u201cPolicy does not match\u201d"),
            XVL.SPANISH.is("Texto para \u00abLa po\u0301liza no coincide\u00bb"),
            XVL.GERMAN.is("Text fu\u0308r \u201ePolice stimmt nicht u\u0308berein\u201c"),
            XVL.CHINESE.is("\u201c\u4fdd\u5355\u4e0d\u5339\u914d\u201d\u7684\u6587\u672c"),
            XVL.DUTCH.is("Tekst voor \"Polis komt niet overeen\""),
            XVL.FRENCH.is("Texte pour \u00ab\u00a0La police ne correspond pas\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u0434\u043b\u044f \u00ab\u0414\u0430\u043d\u043d\u044b\u0435 \u043f\u043e\u043b\u0438\u0441\u0430 \u043d\u0435 \u0441\u043e\u0432\u043f\u0430\u0434\u0430\u044e\u0442\u00bb"),
            XVL.JAPANESE.is("\u300c\u4fdd\u967a\u60c5\u5831\u304b\u3099\u4e00\u81f4\u3057\u307e\u305b\u3093\u300d\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo per \"La polizza non corrisponde\"")
    ),
    TEXT_ON_SUPPORT_PAGE_HEADER(
            XVL.ENGLISH.is("Text on support page header"),
            XVL.ENGLISH_UK.is("Text on support page header"),
            XVL.SPANISH.is("Texto en la cabecera de la pa\u0301gina de soporte"),
            XVL.GERMAN.is("Text in der Kopfzeile der Supportseite"),
            XVL.CHINESE.is("\u652f\u6301\u9875\u9762\u6807\u9898\u4e0a\u7684\u6587\u672c"),
            XVL.DUTCH.is("Tekst op de koptekst van de ondersteuningspagina"),
            XVL.FRENCH.is("Texte dans l\u2019en-te\u0302te de la page d\u2019assistance"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u0432 \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u0435 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u044b \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438"),
            XVL.JAPANESE.is("\u30b5\u30db\u309a\u30fc\u30c8\u30d8\u309a\u30fc\u30b7\u3099\u898b\u51fa\u3057\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo nell'intestazione della pagina di supporto")
    ),
    /**
     * A single label with no placeholders. Every text is passed through whole, so anything
     * substituted into it would have to be done by the caller.
     */
    URGENT_CARE_MESSAGE(
            XVL.ENGLISH.is("Urgent care message"),
            XVL.ENGLISH_UK.is("Urgent care message"),
            XVL.SPANISH.is("Mensaje de atencio\u0301n urgente"),
            XVL.GERMAN.is("Notfallversorgungsnachricht"),
            XVL.CHINESE.is("\u7d27\u6025\u62a4\u7406\u6d88\u606f"),
            XVL.DUTCH.is("Bericht spoedeisende zorg"),
            XVL.FRENCH.is("Message d\u2019urgence"),
            XVL.RUSSIAN.is("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043e \u043d\u0435\u043e\u0442\u043b\u043e\u0436\u043d\u043e\u0438\u0306 \u043f\u043e\u043c\u043e\u0449\u0438"),
            XVL.JAPANESE.is("\u7dca\u6025\u533b\u7642\u30e1\u30c3\u30bb\u30fc\u30b7\u3099"),
            XVL.ITALIAN.is("Messaggio di pronto soccorso")
    ),
    /**
     * Belongs to the disclaimer group with DISCLAIMERS_LABEL, ADD_DISCLAIMER_LABEL,
     * DISCLAIMER_SPECIALTY_FIELD, DISCLAIMER_TYPE_FIELD and DISCLAIMERS_COLLISION_ERROR_MESSAGE.
     * The FRENCH and ITALIAN texts end on a decomposed accented vowel, so their last char is the
     * combining mark, not the letter.
     */
    DISCLAIMER_EDIT_FIELD(
            XVL.ENGLISH.is("Disclaimer text"),
            XVL.ENGLISH_UK.is("Disclaimer text"),
            XVL.SPANISH.is("Texto de exencio\u0301n de responsabilidad"),
            XVL.GERMAN.is("Haftungsausschlusstext"),
            XVL.CHINESE.is("\u514d\u8d23\u58f0\u660e\u6587\u672c"),
            XVL.DUTCH.is("Tekst disclaimer"),
            XVL.FRENCH.is("Texte de clause de non-responsabilite\u0301"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u043e\u0442\u043a\u0430\u0437\u0430 \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u514d\u8cac\u4e8b\u9805\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo della dichiarazione di non responsabilita\u0300")
    ),
    DISCLAIMERS_LABEL(
            XVL.ENGLISH.is("Disclaimers"),
            XVL.ENGLISH_UK.is("Disclaimers"),
            XVL.SPANISH.is("Exenciones de responsabilidad"),
            XVL.GERMAN.is("Haftungsausschlu\u0308sse"),
            XVL.CHINESE.is("\u514d\u8d23\u58f0\u660e"),
            XVL.DUTCH.is("Disclaimers"),
            XVL.FRENCH.is("Clauses de non-responsabilite\u0301"),
            XVL.RUSSIAN.is("\u041e\u0442\u043a\u0430\u0437\u044b \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u514d\u8cac\u4e8b\u9805"),
            XVL.ITALIAN.is("Dichiarazioni di non responsabilita\u0300")
    ),
    ADD_DISCLAIMER_LABEL(
            XVL.ENGLISH.is("Add disclaimer"),
            XVL.ENGLISH_UK.is("Add disclaimer"),
            XVL.SPANISH.is("An\u0303adir exencio\u0301n de responsabilidad"),
            XVL.GERMAN.is("Haftungsausschluss hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u514d\u8d23\u58f0\u660e"),
            XVL.DUTCH.is("Disclaimer toevoegen"),
            XVL.FRENCH.is("Ajouter une clause de non-responsabilite\u0301"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043e\u0442\u043a\u0430\u0437 \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u514d\u8cac\u4e8b\u9805\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi dichiarazione di non responsabilita\u0300")
    ),
    IS_PRESCRIPTION_MATRIX_SKIPPED(
            XVL.ENGLISH.is("Is prescription matrix skipped"),
            XVL.ENGLISH_UK.is("Is prescription matrix skipped"),
            XVL.SPANISH.is("Se salta la matriz de prescripcio\u0301n"),
            XVL.GERMAN.is("Wird die Verschreibungsmatrix u\u0308bersprungen"),
            XVL.CHINESE.is("\u662f\u5426\u8df3\u8fc7\u7528\u836f\u6307\u5bfc\u8868"),
            XVL.DUTCH.is("Is receptmatrix overgeslagen"),
            XVL.FRENCH.is("La matrice de prescription est-elle ignore\u0301e"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043f\u0443\u0449\u0435\u043d\u0430 \u043b\u0438 \u0441\u0445\u0435\u043c\u0430 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u0440\u0435\u0446\u0435\u043f\u0442\u043e\u0432"),
            XVL.JAPANESE.is("\u51e6\u65b9\u30de\u30c8\u30ea\u30af\u30b9\u306f\u30b9\u30ad\u30c3\u30d5\u309a\uff1f"),
            XVL.ITALIAN.is("La matrice di prescrizione e\u0300 stata saltata")
    ),
    /**
     * The ENGLISH, SPANISH, GERMAN, DUTCH, CHINESE, JAPANESE and ITALIAN texts keep the
     * abbreviation TM untranslated, while the FRENCH text leaves it out. The literals therefore do
     * not all carry the same abbreviation, and a search for TM misses the French idiom.
     */
    ARE_DOCTOR_WHO_CAN_PRESCRIBE_SHOWN(
            XVL.ENGLISH.is("For TM show doctors who can prescribe"),
            XVL.ENGLISH_UK.is("For TM show doctors who can prescribe"),
            XVL.SPANISH.is("Para TM, mostrar los me\u0301dicos que pueden hacer receta"),
            XVL.GERMAN.is("Fu\u0308r TM A\u0308rzte anzeigen, die verschreiben ko\u0308nnen n"),
            XVL.CHINESE.is("\u5bf9\u4e8eTM\uff0c\u663e\u793a\u53ef\u4ee5\u5f00\u5177\u5904\u65b9\u7684\u533b\u751f"),
            XVL.DUTCH.is("Voor TM artsen tonen die recepten kunnen uitschrijven"),
            XVL.FRENCH.is("Afficher les me\u0301decins habilite\u0301s a\u0300 prescrire"),
            XVL.RUSSIAN.is("\u0414\u043b\u044f \u0442\u0435\u043b\u0435\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u044b \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0442\u0435\u0445 \u0432\u0440\u0430\u0447\u0435\u0438\u0306, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u043c\u043e\u0433\u0443\u0442 \u0432\u044b\u043f\u0438\u0441\u044b\u0432\u0430\u0442\u044c \u0440\u0435\u0446\u0435\u043f\u0442\u044b"),
            XVL.JAPANESE.is("TM\u306f\u51e6\u65b9\u7b8b\u306e\u767a\u884c\u304b\u3099\u53ef\u80fd\u306a\u533b\u5e2b\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Per TM mostra i medici che possono prescrivere")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ here: specialty against speciality. This is the same US/UK
     * split as INCLUDED_SPECIALTIES_FIELD, and both variants are edited together when the word
     * changes.
     */
    DISCLAIMER_SPECIALTY_FIELD(
            XVL.ENGLISH.is("Disclaimer specialty"),
            XVL.ENGLISH_UK.is("Disclaimer speciality"),
            XVL.SPANISH.is("Especialidad de exencio\u0301n de responsabilidad"),
            XVL.GERMAN.is("Fachgebiet-Haftungsausschluss"),
            XVL.CHINESE.is("\u514d\u8d23\u58f0\u660e\u4e13\u79d1"),
            XVL.DUTCH.is("Disclaimer specialiteit"),
            XVL.FRENCH.is("Spe\u0301cialite\u0301 concerne\u0301e par la clause"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f, \u043a \u043a\u043e\u0442\u043e\u0440\u043e\u0438\u0306 \u043e\u0442\u043d\u043e\u0441\u0438\u0442\u0441\u044f \u043e\u0442\u043a\u0430\u0437"),
            XVL.JAPANESE.is("\u514d\u8cac\u4e8b\u9805 \u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Dichiarazione di non responsabilita\u0300 specializzazione")
    ),
    /**
     * With DISCLAIMER_SPECIALTY_FIELD it forms the pair that DISCLAIMERS_COLLISION_ERROR_MESSAGE
     * describes: the message says only one disclaimer may be entered for each combination of
     * specialty and type.
     */
    DISCLAIMER_TYPE_FIELD(
            XVL.ENGLISH.is("Disclaimer type"),
            XVL.ENGLISH_UK.is("Disclaimer type"),
            XVL.SPANISH.is("Tipo de exencio\u0301n"),
            XVL.GERMAN.is("Haftungsausschluss-Typ"),
            XVL.CHINESE.is("\u514d\u8d23\u58f0\u660e\u7c7b\u578b"),
            XVL.DUTCH.is("Type disclaimer"),
            XVL.FRENCH.is("Type de clause de non-responsabilite\u0301"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f \u043e\u0442\u043a\u0430\u0437\u0430 \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438"),
            XVL.JAPANESE.is("\u514d\u8cac\u4e8b\u9805 \u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di dichiarazione di non responsabilita\u0300")
    ),
    /**
     * The Latin-script translations render the English gerund Adding in different ways (Añadir,
     * Hinzufügen, Ajout, Aggiungere). The same English phrasing therefore comes out as a verb in
     * some languages and a noun in others.
     */
    ADDING_NEW_PATIENT_DISCLAIMER_FIELD(
            XVL.ENGLISH.is("Adding new patient disclaimer"),
            XVL.ENGLISH_UK.is("Adding new patient disclaimer"),
            XVL.SPANISH.is("An\u0303adir exencio\u0301n de responsabilidad para nuevos pacientes"),
            XVL.GERMAN.is("Hinzufu\u0308gen eines neuen Patientenhaftungsausschlusses"),
            XVL.CHINESE.is("\u65b0\u589e\u60a3\u8005\u514d\u8d23\u58f0\u660e"),
            XVL.DUTCH.is("Disclaimer voor nieuwe patie\u0308nten toevoegen"),
            XVL.FRENCH.is("Ajout d\u2019une clause de non-responsabilite\u0301 pour nouveaux patients"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u043d\u043e\u0432\u043e\u0433\u043e \u043e\u0442\u043a\u0430\u0437\u0430 \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438 \u0434\u043b\u044f \u043a\u043b\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u521d\u8a3a\u60a3\u8005\u5411\u3051\u514d\u8cac\u4e8b\u9805\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungere una nuova dichiarazione di non responsabilita\u0300 per il paziente")
    ),
    PRESCRIPTIONS_RULES_LABEL(
            XVL.ENGLISH.is("Prescriptions rules"),
            XVL.ENGLISH_UK.is("Prescriptions rules"),
            XVL.SPANISH.is("Normas para las recetas"),
            XVL.GERMAN.is("Verschreibungsregeln"),
            XVL.CHINESE.is("\u5904\u65b9\u89c4\u5219"),
            XVL.DUTCH.is("Regels voor recepten"),
            XVL.FRENCH.is("Re\u0300gles concernant les ordonnances"),
            XVL.RUSSIAN.is("\u041f\u0440\u0430\u0432\u0438\u043b\u0430 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u0440\u0435\u0446\u0435\u043f\u0442\u043e\u0432"),
            XVL.JAPANESE.is("\u51e6\u65b9\u898f\u5247"),
            XVL.ITALIAN.is("Regole sulle prescrizioni")
    ),
    IS_ADVANCED_KLINGON_FIELD(
            XVL.ENGLISH.is("Is advanced klingon?"),
            XVL.ENGLISH_UK.is("Is advanced klingon?"),
            XVL.SPANISH.is("\u00bfEs klingon avanzado?"),
            XVL.GERMAN.is("Ist es erweitertes Klingon?"),
            XVL.CHINESE.is("\u662f\u5426\u4e3a\u9ad8\u7ea7klingon\uff1f"),
            XVL.DUTCH.is("Is geavanceerd klingon?"),
            XVL.FRENCH.is("Mode avance\u0301 Klingon active\u0301\u00a0?"),
            XVL.RUSSIAN.is("\u0420\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f Klingon?"),
            XVL.JAPANESE.is("\u4e0a\u7d1a klingon\uff1f"),
            XVL.ITALIAN.is("E\u0300 un klingon avanzato?")
    ),
    /**
     * The label for the value that IS_ADVANCED_KLINGON_FIELD asks about. The follow-up versions
     * are FOLLOW_UP_ADVANCED_KLINGON_FIELD and IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD, declared the
     * other way round there, with the value first and the question second.
     */
    ADVANCED_KLINGON_FIELD(
            XVL.ENGLISH.is("Advanced klingon"),
            XVL.ENGLISH_UK.is("Advanced klingon"),
            XVL.SPANISH.is("Klingon avanzado"),
            XVL.GERMAN.is("Erweitertes Klingon"),
            XVL.CHINESE.is("\u9ad8\u7ea7klingon"),
            XVL.DUTCH.is("Geavanceerd klingon"),
            XVL.FRENCH.is("Klingon avance\u0301"),
            XVL.RUSSIAN.is("\u0420\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f Klingon"),
            XVL.JAPANESE.is("\u4e0a\u7d1a klingon"),
            XVL.ITALIAN.is("Klingon avanzato")
    ),
    /**
     * The English text uses the capitalized Klingon, unlike ADVANCED_KLINGON_FIELD's lower-case
     * klingon. The case of that word is set per literal.
     */
    KLINGON_FIELD_EXPLANATION(
            XVL.ENGLISH.is("Klingon explanation"),
            XVL.ENGLISH_UK.is("Klingon explanation"),
            XVL.SPANISH.is("Explicacio\u0301n en klingon"),
            XVL.GERMAN.is("Klingonische Erkla\u0308rung"),
            XVL.CHINESE.is("Klingon\u89e3\u91ca"),
            XVL.DUTCH.is("Uitleg klingon"),
            XVL.FRENCH.is("Description du mode Klingon"),
            XVL.RUSSIAN.is("\u041f\u043e\u044f\u0441\u043d\u0435\u043d\u0438\u0435 \u043a Klingon"),
            XVL.JAPANESE.is("klingon \u306e\u8aac\u660e"),
            XVL.ITALIAN.is("Spiegazione klingon")
    ),
    /**
     * The GERMAN text is spelled the same as the English one, Integration, and is still written
     * out as its own idiom. INTEGRATION_MODE_FIELD and INTEGRATION_PROTOCOL_FIELD are the fields
     * under this heading.
     */
    INTEGRATION_SECTION_LABEL(
            XVL.ENGLISH.is("Integration"),
            XVL.ENGLISH_UK.is("Integration"),
            XVL.SPANISH.is("Integracio\u0301n"),
            XVL.GERMAN.is("Integration"),
            XVL.CHINESE.is("\u6574\u5408"),
            XVL.DUTCH.is("Integratie"),
            XVL.FRENCH.is("Inte\u0301gration"),
            XVL.RUSSIAN.is("\u0418\u043d\u0442\u0435\u0433\u0440\u0430\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u7d71\u5408"),
            XVL.ITALIAN.is("Integrazione")
    ),
    INTEGRATION_MODE_FIELD(
            XVL.ENGLISH.is("Integration mode"),
            XVL.ENGLISH_UK.is("Integration mode"),
            XVL.SPANISH.is("Modo de integracio\u0301n"),
            XVL.GERMAN.is("Integrationsmodus"),
            XVL.CHINESE.is("\u6574\u5408\u6a21\u5f0f"),
            XVL.DUTCH.is("Integratiemodus"),
            XVL.FRENCH.is("Mode d\u2019inte\u0301gration"),
            XVL.RUSSIAN.is("\u0420\u0435\u0436\u0438\u043c \u0438\u043d\u0442\u0435\u0433\u0440\u0430\u0446\u0438\u0438"),
            XVL.JAPANESE.is("\u7d71\u5408\u30e2\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Modalita\u0300 di integrazione")
    ),
    /**
     * The last of the three integration texts. Its German compound Integrationsprotokoll follows
     * the same pattern as Integrationsmodus, with each compound written out in full rather than
     * put together in code.
     */
    INTEGRATION_PROTOCOL_FIELD(
            XVL.ENGLISH.is("Integration protocol"),
            XVL.ENGLISH_UK.is("Integration protocol"),
            XVL.SPANISH.is("Protocolo de integracio\u0301n"),
            XVL.GERMAN.is("Integrationsprotokoll"),
            XVL.CHINESE.is("\u6574\u5408\u534f\u8bae"),
            XVL.DUTCH.is("Integratieprotocol"),
            XVL.FRENCH.is("Protocole d\u2019inte\u0301gration"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u0442\u043e\u043a\u043e\u043b \u0438\u043d\u0442\u0435\u0433\u0440\u0430\u0446\u0438\u0438"),
            XVL.JAPANESE.is("\u7d71\u5408\u30d5\u309a\u30ed\u30c8\u30b3\u30eb"),
            XVL.ITALIAN.is("Protocollo di integrazione")
    ),
    /**
     * The English text asks a question with no question mark, while the GERMAN text ends with one.
     * Question punctuation is set per language and per literal.
     */
    NOTIFICATION_SENDER_INITIATOR_FIELD(
            XVL.ENGLISH.is("Who sends notification to customer"),
            XVL.ENGLISH_UK.is("Who sends notification to customer"),
            XVL.SPANISH.is("Quie\u0301n envi\u0301a la notificacio\u0301n al cliente"),
            XVL.GERMAN.is("Wer sendet die Benachrichtigung an den Kunden?"),
            XVL.CHINESE.is("\u8c01\u5411\u5ba2\u6237\u53d1\u9001\u901a\u77e5"),
            XVL.DUTCH.is("Wie stuurt de melding naar de klant"),
            XVL.FRENCH.is("Qui envoie les notifications au client"),
            XVL.RUSSIAN.is("\u041a\u0442\u043e \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0435\u0442 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0443"),
            XVL.JAPANESE.is("\u304a\u5ba2\u69d8\u3078\u306e\u901a\u77e5\u62c5\u5f53\u8005"),
            XVL.ITALIAN.is("Chi invia la notifica al cliente")
    ),
    /**
     * A short yes/no label. FRENCH turns it into a noun phrase (Option sélectionnable directement)
     * rather than a question, so the phrasing is chosen per translation.
     */
    IS_DIRECTLY_SELECTABLE_FIELD(
            XVL.ENGLISH.is("Is directly selectable"),
            XVL.ENGLISH_UK.is("Is directly selectable"),
            XVL.SPANISH.is("Se puede seleccionar directamente"),
            XVL.GERMAN.is("Ist direkt wa\u0308hlbar"),
            XVL.CHINESE.is("\u53ef\u76f4\u63a5\u9009\u62e9"),
            XVL.DUTCH.is("Is direct selecteerbaar"),
            XVL.FRENCH.is("Option se\u0301lectionnable directement"),
            XVL.RUSSIAN.is("\u041c\u043e\u0436\u043d\u043e \u043b\u0438 \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u043d\u0430\u043f\u0440\u044f\u043c\u0443\u044e"),
            XVL.JAPANESE.is("\u76f4\u63a5\u9078\u629e\u53ef"),
            XVL.ITALIAN.is("E\u0300 selezionabile direttamente")
    ),
    /**
     * The English text speaks in the first person (Our link). The Latin-script translations keep
     * that where they say our (Nuestro, Unser, Onze, Il nostro), and FRENCH words it without a
     * possessive.
     */
    IS_LINK_CUSTOM_FIELD(
            XVL.ENGLISH.is("Our link takes to custom company"),
            XVL.ENGLISH_UK.is("Our link takes to custom company"),
            XVL.SPANISH.is("Nuestro enlace lleva a una empresa personalizada"),
            XVL.GERMAN.is("Unser Link fu\u0308hrt zu einem kundenspezifischen Unternehmen"),
            XVL.CHINESE.is("\u70b9\u51fb\u6211\u4eec\u7684\u94fe\u63a5\u53ef\u524d\u5f80\u5ba2\u6237\u516c\u53f8\u7f51\u7ad9"),
            XVL.DUTCH.is("Onze link leidt naar aangepast bedrijf"),
            XVL.FRENCH.is("Lien redirigeant vers une entreprise spe\u0301cialise\u0301e"),
            XVL.RUSSIAN.is("\u0421\u0441\u044b\u043b\u043a\u0430 \u0432\u0435\u0434\u0435\u0442 \u043d\u0430 \u043a\u0430\u0441\u0442\u043e\u043c\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0443\u044e \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044e"),
            XVL.JAPANESE.is("\u30ab\u30b9\u30bf\u30e0\u8a2d\u5b9a\u306e\u4f1a\u793e\u306b\u30ea\u30f3\u30af"),
            XVL.ITALIAN.is("Il nostro link porta alla societa\u0300 personalizzata")
    ),
    /**
     * The ENGLISH and ITALIAN texts are both Wrapper link, given as separate literals. GERMAN and
     * DUTCH keep the word Wrapper inside their compounds.
     */
    LINK_FIELD(
            XVL.ENGLISH.is("Wrapper link"),
            XVL.ENGLISH_UK.is("Wrapper link"),
            XVL.SPANISH.is("Enlace envoltorio"),
            XVL.GERMAN.is("Wrapper-Link"),
            XVL.CHINESE.is("\u5305\u88c5\u8df3\u8f6c\u94fe\u63a5"),
            XVL.DUTCH.is("Wrapperlink"),
            XVL.FRENCH.is("Lien encapsule\u0301"),
            XVL.RUSSIAN.is("\u041e\u0431\u0435\u0440\u0442\u043e\u0447\u043d\u0430\u044f \u0441\u0441\u044b\u043b\u043a\u0430"),
            XVL.JAPANESE.is("\u30e9\u30c3\u30cf\u309a\u30fc\u30ea\u30f3\u30af"),
            XVL.ITALIAN.is("Wrapper link")
    ),
    /**
     * First of three mail toggles, with IS_MAIL_SENT_ON_POLICY_UPDATE_FIELD and
     * IS_MAIL_SENT_ON_CANCELLATION_FIELD. This one is phrased as an instruction and the other two
     * as questions ending in ?, so punctuation is not uniform across the set.
     */
    IS_MAIL_SENT_TO_CUSTOMER_ON_POLICY_CRATE_FIELD(
            XVL.ENGLISH.is("Send mail to customer on create policy"),
            XVL.ENGLISH_UK.is("Send mail to customer on create policy"),
            XVL.SPANISH.is("Enviar correo al cliente al crear la po\u0301liza"),
            XVL.GERMAN.is("E-Mail an den Kunden bei der Erstellung der Police senden"),
            XVL.CHINESE.is("\u521b\u5efa\u4fdd\u5355\u65f6\u5411\u5ba2\u6237\u53d1\u9001\u90ae\u4ef6"),
            XVL.DUTCH.is("Mail naar klant sturen bij aanmaken polis"),
            XVL.FRENCH.is("Envoyer un e-mail au client a\u0300 la cre\u0301ation de la police"),
            XVL.RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043f\u0438\u0441\u044c\u043c\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0443 \u043f\u0440\u0438 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u0438 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u65b0\u898f\u4f5c\u6210\u306b\u3064\u3044\u3066\u304a\u5ba2\u69d8\u306b\u30e1\u30fc\u30eb\u3092\u9001\u4fe1"),
            XVL.ITALIAN.is("Invia una e-mail al cliente sulla creazione della polizza")
    ),
    /**
     * Paired with HOURS_BEFORE_POLICY_START_FIELD, whose text gives the lead time in hours. A
     * value of 24 entered there would read, by that wording, as one day before the policy starts.
     */
    IS_REMINDER_SENT_MAIL_TO_CUSTOMER_BEFORE_POLICY_START_FIELD(
            XVL.ENGLISH.is("Send reminder mail to customer before the policy start"),
            XVL.ENGLISH_UK.is("Send reminder mail to customer before the policy start"),
            XVL.SPANISH.is("Enviar un correo recordatorio al cliente antes del inicio de la po\u0301liza"),
            XVL.GERMAN.is("Erinnerungsmail an den Kunden vor Beginn der Police senden"),
            XVL.CHINESE.is("\u4fdd\u5355\u751f\u6548\u524d\u5411\u5ba2\u6237\u53d1\u9001\u63d0\u9192\u90ae\u4ef6"),
            XVL.DUTCH.is("Een herinneringsmail naar de klant sturen voordat de polis ingaat"),
            XVL.FRENCH.is("Envoyer un e-mail de rappel au client avant le de\u0301but du contrat"),
            XVL.RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043b\u0438\u0435\u043d\u0442\u0443 \u043d\u0430\u043f\u043e\u043c\u0438\u043d\u0430\u043d\u0438\u0435 \u0434\u043e \u043d\u0430\u0447\u0430\u043b\u0430 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u958b\u59cb\u524d\u306b\u304a\u5ba2\u69d8\u306b\u30ea\u30de\u30a4\u30f3\u30bf\u3099\u30fc\u30e1\u30fc\u30eb\u3092\u9001\u4fe1"),
            XVL.ITALIAN.is("Invia un'e-mail di promemoria al cliente prima dell'inizio della polizza")
    ),
    HOURS_BEFORE_POLICY_START_FIELD(
            XVL.ENGLISH.is("Hours before policy start"),
            XVL.ENGLISH_UK.is("Hours before policy start"),
            XVL.SPANISH.is("Horas antes del inicio de la po\u0301liza"),
            XVL.GERMAN.is("Stunden vor Policebeginn"),
            XVL.CHINESE.is("\u8ddd\u79bb\u4fdd\u5355\u751f\u6548\u7684\u65f6\u95f4\uff08\u5c0f\u65f6\uff09"),
            XVL.DUTCH.is("Uren voor start van polis"),
            XVL.FRENCH.is("Heures avant l\u2019entre\u0301e en vigueur de la police"),
            XVL.RUSSIAN.is("\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0447\u0430\u0441\u043e\u0432 \u0434\u043e \u043d\u0430\u0447\u0430\u043b\u0430 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u958b\u59cb\u307e\u3066\u3099\u306e\u6642\u9593\u6570"),
            XVL.ITALIAN.is("Ore prima dell'inizio della polizza")
    ),
    IS_MAIL_SENT_ON_POLICY_UPDATE_FIELD(
            XVL.ENGLISH.is("Send mail to customer on Update Policy?"),
            XVL.ENGLISH_UK.is("Send mail to customer on Update Policy?"),
            XVL.SPANISH.is("\u00bfEnviar correo al cliente sobre la actualizacio\u0301n de la po\u0301liza?"),
            XVL.GERMAN.is("E-Mail an den Kunden u\u0308ber die Aktualisierung der Police senden?"),
            XVL.CHINESE.is("\u66f4\u65b0\u4fdd\u5355\u65f6\u5411\u5ba2\u6237\u53d1\u9001\u90ae\u4ef6\uff1f"),
            XVL.DUTCH.is("Mail naar klant sturen over bijwerken polis?"),
            XVL.FRENCH.is("Envoyer un e-mail au client sur la mise a\u0300 jour de la police\u00a0?"),
            XVL.RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u043f\u0438\u0441\u044c\u043c\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0443 \u043f\u0440\u0438 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0438 \u043f\u043e\u043b\u0438\u0441\u0430?"),
            XVL.JAPANESE.is("\u4fdd\u967a\u306e\u66f4\u65b0\u306b\u3064\u3044\u3066\u304a\u5ba2\u69d8\u306b\u30e1\u30fc\u30eb\u9001\u4fe1\uff1f"),
            XVL.ITALIAN.is("Invia una e-mail al cliente sull'aggiornamento della polizza?")
    ),
    /**
     * Mirrors IS_MAIL_SENT_ON_POLICY_UPDATE_FIELD with cancellation in place of update. Each
     * language repeats the same question frame around a different noun, and that frame is written
     * out in both constants.
     */
    IS_MAIL_SENT_ON_CANCELLATION_FIELD(
            XVL.ENGLISH.is("Send mail to customer on Policy cancellation?"),
            XVL.ENGLISH_UK.is("Send mail to customer on Policy cancellation?"),
            XVL.SPANISH.is("\u00bfEnviar correo al cliente sobre la cancelacio\u0301n de la po\u0301liza?"),
            XVL.GERMAN.is("E-Mail an den Kunden bei Ku\u0308ndigung der Police senden?"),
            XVL.CHINESE.is("\u4fdd\u5355\u53d6\u6d88\u65f6\u5411\u5ba2\u6237\u53d1\u9001\u90ae\u4ef6\uff1f"),
            XVL.DUTCH.is("Mail versturen naar klant over annulering polis?"),
            XVL.FRENCH.is("Envoyer un e-mail au client au sujet de l\u2019annulation de la police\u00a0?"),
            XVL.RUSSIAN.is("\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u043f\u0438\u0441\u044c\u043c\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0443 \u043f\u0440\u0438 \u043e\u0442\u043c\u0435\u043d\u0435 \u043f\u043e\u043b\u0438\u0441\u0430?"),
            XVL.JAPANESE.is("\u4fdd\u967a\u30ad\u30e3\u30f3\u30bb\u30eb\u306b\u3064\u3044\u3066\u304a\u5ba2\u69d8\u306b\u30e1\u30fc\u30eb\u9001\u4fe1\uff1f"),
            XVL.ITALIAN.is("Invia una e-mail al cliente sull'annullamento della polizza?")
    ),
    /**
     * The constant name speaks of choosing a patient, while the English text reads Pull policy on
     * patient change. Callers use the name; the wording shown is whatever these literals contain.
     */
    IS_POLICY_PULLED_ON_CHOOSE_PATIENT(
            XVL.ENGLISH.is("Pull policy on patient change"),
            XVL.ENGLISH_UK.is("Pull policy on patient change"),
            XVL.SPANISH.is("Extraccio\u0301n de po\u0301liza por cambio de paciente"),
            XVL.GERMAN.is("Richtlinie fu\u0308r Patientenwechsel implementieren"),
            XVL.CHINESE.is("\u75c5\u4eba\u53d8\u66f4\u65f6\u62c9\u53d6\u4fdd\u5355"),
            XVL.DUTCH.is("Polis intrekken bij patie\u0308ntenwissel"),
            XVL.FRENCH.is("Supprimer la police en cas de changement de patient"),
            XVL.RUSSIAN.is("\u0418\u0437\u0432\u043b\u0435\u043a\u0430\u0442\u044c \u043f\u043e\u043b\u0438\u0441 \u043f\u0440\u0438 \u0441\u043c\u0435\u043d\u0435 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u5909\u66f4\u306b\u4fdd\u967a\u60c5\u5831\u3092\u547c\u3072\u3099\u51fa\u3057"),
            XVL.ITALIAN.is("Recupera polizza al cambio del paziente")
    ),
    /**
     * With MAX_POLICY_NUMBERS_FOR_VALIDATION_FIELD it labels the two ends of an allowed
     * policy-number length. The English texts differ only in Min and Max. For example, a minimum
     * of 6 and a maximum of 10 would, by that wording, describe numbers of 6 to 10 characters.
     */
    MIN_POLICY_NUMBERS_FOR_VALIDATION_FIELD(
            XVL.ENGLISH.is("Min policy number length"),
            XVL.ENGLISH_UK.is("Min policy number length"),
            XVL.SPANISH.is("Longitud mi\u0301nima del nu\u0301mero de po\u0301liza"),
            XVL.GERMAN.is("Minimale La\u0308nge der Policennummer"),
            XVL.CHINESE.is("\u4fdd\u5355\u7f16\u53f7\u6700\u5c0f\u957f\u5ea6"),
            XVL.DUTCH.is("Min. lengte polisnummer"),
            XVL.FRENCH.is("Longueur minimale du nume\u0301ro de police"),
            XVL.RUSSIAN.is("\u041c\u0438\u043d\u0438\u043c. \u0434\u043b\u0438\u043d\u0430 \u043d\u043e\u043c\u0435\u0440\u0430 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u6700\u5c0f\u6587\u5b57\u6570"),
            XVL.ITALIAN.is("Lunghezza minima del numero di polizza")
    ),
    /**
     * The upper-bound twin of MIN_POLICY_NUMBERS_FOR_VALIDATION_FIELD. RUSSIAN and DUTCH
     * abbreviate the adjective with a period, as in the min label, so the two stay parallel only
     * as long as both literals are edited together.
     */
    MAX_POLICY_NUMBERS_FOR_VALIDATION_FIELD(
            XVL.ENGLISH.is("Max policy number length"),
            XVL.ENGLISH_UK.is("Max policy number length"),
            XVL.SPANISH.is("Longitud ma\u0301xima del nu\u0301mero de po\u0301liza"),
            XVL.GERMAN.is("Maximale La\u0308nge der Policennummer"),
            XVL.CHINESE.is("\u4fdd\u5355\u7f16\u53f7\u6700\u5927\u957f\u5ea6"),
            XVL.DUTCH.is("Max. lengte polisnummer"),
            XVL.FRENCH.is("Longueur maximale du nume\u0301ro de police"),
            XVL.RUSSIAN.is("\u041c\u0430\u043a\u0441\u0438\u043c. \u0434\u043b\u0438\u043d\u0430 \u043d\u043e\u043c\u0435\u0440\u0430 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u6700\u5927\u6587\u5b57\u6570"),
            XVL.ITALIAN.is("Lunghezza massima del numero di polizza")
    ),
    /**
     * Same pattern as the policy-number bounds, applied to the personal number. GERMAN uses
     * Mindestlänge here, while the policy-number text says Minimale Länge, so the German min
     * labels are not worded alike.
     */
    MIN_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD(
            XVL.ENGLISH.is("Min personal number length"),
            XVL.ENGLISH_UK.is("Min personal number length"),
            XVL.SPANISH.is("Longitud mi\u0301nima del nu\u0301mero personal"),
            XVL.GERMAN.is("Mindestla\u0308nge der perso\u0308nlichen Nummer"),
            XVL.CHINESE.is("\u4e2a\u4eba\u7f16\u53f7\u6700\u5c0f\u957f\u5ea6"),
            XVL.DUTCH.is("Min. lengte persoonlijk nummer"),
            XVL.FRENCH.is("Longueur minimale du nume\u0301ro personnel"),
            XVL.RUSSIAN.is("\u041c\u0438\u043d\u0438\u043c. \u0434\u043b\u0438\u043d\u0430 \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0433\u043e \u043d\u043e\u043c\u0435\u0440\u0430"),
            XVL.JAPANESE.is("\u500b\u4eba\u8b58\u5225\u756a\u53f7\u6700\u5c0f\u6587\u5b57\u6570"),
            XVL.ITALIAN.is("Lunghezza minima del numero personale")
    ),
    /**
     * The upper bound for the personal number. Its GERMAN text says Maximale Länge, like the
     * policy-number maximum, unlike the Mindestlänge of the personal minimum.
     */
    MAX_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD(
            XVL.ENGLISH.is("Max personal number length"),
            XVL.ENGLISH_UK.is("Max personal number length"),
            XVL.SPANISH.is("Longitud ma\u0301xima del nu\u0301mero personal"),
            XVL.GERMAN.is("Maximale La\u0308nge der perso\u0308nlichen Nummer"),
            XVL.CHINESE.is("\u4e2a\u4eba\u7f16\u53f7\u6700\u5927\u957f\u5ea6"),
            XVL.DUTCH.is("Max. lengte persoonlijk nummer"),
            XVL.FRENCH.is("Longueur maximale du nume\u0301ro personnel"),
            XVL.RUSSIAN.is("\u041c\u0430\u043a\u0441\u0438\u043c. \u0434\u043b\u0438\u043d\u0430 \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0433\u043e \u043d\u043e\u043c\u0435\u0440\u0430"),
            XVL.JAPANESE.is("\u500b\u4eba\u8b58\u5225\u756a\u53f7\u6700\u5927\u6587\u5b57\u6570"),
            XVL.ITALIAN.is("Lunghezza massima del numero personale")
    ),
    DOES_POLICY_CONTAIN_ONLY_DIGITS(
            XVL.ENGLISH.is("Policy number digits only"),
            XVL.ENGLISH_UK.is("Policy number digits only"),
            XVL.SPANISH.is("So\u0301lo di\u0301gitos del nu\u0301mero de po\u0301liza"),
            XVL.GERMAN.is("Nur Policennummerziffern"),
            XVL.CHINESE.is("\u4fdd\u5355\u7f16\u53f7\u53ea\u80fd\u5305\u542b\u6570\u5b57"),
            XVL.DUTCH.is("Alleen cijfers polisnummer"),
            XVL.FRENCH.is("Nume\u0301ro de police en chiffres uniquement"),
            XVL.RUSSIAN.is("\u041d\u043e\u043c\u0435\u0440 \u043f\u043e\u043b\u0438\u0441\u0430 \u2014 \u0442\u043e\u043b\u044c\u043a\u043e \u0446\u0438\u0444\u0440\u044b"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u6570\u5b57\u306e\u307f"),
            XVL.ITALIAN.is("Solo cifre nel numero di polizza")
    ),
    /**
     * The personal-number twin of DOES_POLICY_CONTAIN_ONLY_DIGITS. Its ITALIAN text is shorter
     * than the policy one and words the idea differently, so the two Italian labels are not built
     * from a common pattern.
     */
    DOES_PERSONAL_NUMBER_CONTAIN_ONLY_DIGITS(
            XVL.ENGLISH.is("Personal number digits only"),
            XVL.ENGLISH_UK.is("Personal number digits only"),
            XVL.SPANISH.is("So\u0301lo di\u0301gitos del nu\u0301mero personal"),
            XVL.GERMAN.is("Nur Ziffern der perso\u0308nlichen Nummer"),
            XVL.CHINESE.is("\u4e2a\u4eba\u7f16\u53f7\u53ea\u80fd\u5305\u542b\u6570\u5b57"),
            XVL.DUTCH.is("Alleen cijfers persoonlijk nummer"),
            XVL.FRENCH.is("Nume\u0301ro personnel en chiffres uniquement"),
            XVL.RUSSIAN.is("\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u044b\u0438\u0306 \u043d\u043e\u043c\u0435\u0440 \u2014 \u0442\u043e\u043b\u044c\u043a\u043e \u0446\u0438\u0444\u0440\u044b"),
            XVL.JAPANESE.is("\u500b\u4eba\u8b58\u5225\u756a\u53f7\u6570\u5b57\u306e\u307f"),
            XVL.ITALIAN.is("Solo numeri personali")
    ),
    /**
     * The DUTCH and GERMAN texts build the word identifier in the form of their own language. The
     * label holds no value, only its name.
     */
    POLICY_IDENTIFIER_FIELD(
            XVL.ENGLISH.is("Policy identifier"),
            XVL.ENGLISH_UK.is("Policy identifier"),
            XVL.SPANISH.is("Identificador de po\u0301liza"),
            XVL.GERMAN.is("Police-Identifikator"),
            XVL.CHINESE.is("\u4fdd\u5355\u8bc6\u522b\u7801"),
            XVL.DUTCH.is("Polisidentificator"),
            XVL.FRENCH.is("Identifiant de la police"),
            XVL.RUSSIAN.is("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u043e\u043b\u0438\u0441\u0430"),
            XVL.JAPANESE.is("\u4fdd\u967a\u8a3c\u5238\u756a\u53f7\u8b58\u5225\u30c4\u30fc\u30eb"),
            XVL.ITALIAN.is("Identificatore polizza")
    ),
    /**
     * A plain label with no quoted part. The JAPANESE and other texts are written out whole, with
     * nothing filled in at runtime by this enum.
     */
    DATA_TO_BE_INCLUDED_INTO_LINK(
            XVL.ENGLISH.is("Data to be included into link"),
            XVL.ENGLISH_UK.is("Data to be included into link"),
            XVL.SPANISH.is("Datos a incluir en el enlace"),
            XVL.GERMAN.is("Daten, die in den Link aufgenommen werden sollen"),
            XVL.CHINESE.is("\u94fe\u63a5\u4e2d\u5e94\u5305\u542b\u7684\u6570\u636e"),
            XVL.DUTCH.is("Gegevens die in de link moeten worden opgenomen"),
            XVL.FRENCH.is("Informations a\u0300 inclure dans le lien"),
            XVL.RUSSIAN.is("\u0414\u0430\u043d\u043d\u044b\u0435 \u0434\u043b\u044f \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u0432 \u0441\u0441\u044b\u043b\u043a\u0443"),
            XVL.JAPANESE.is("\u30ea\u30f3\u30af\u306b\u542b\u3081\u308b\u30c6\u3099\u30fc\u30bf"),
            XVL.ITALIAN.is("Dati da includere nel link")
    ),
    IS_ADD_COVERAGE_SKIPPED(
            XVL.ENGLISH.is("Skip \u201cAdd Coverage\u201d"),
            XVL.ENGLISH_UK.is("Skip \u201cAdd Coverage\u201d"),
            XVL.SPANISH.is("Omitir \u00abAn\u0303adir cobertura\u00bb"),
            XVL.GERMAN.is("\u201eDeckung hinzufu\u0308gen\u201c u\u0308berspringen"),
            XVL.CHINESE.is("\u8df3\u8fc7\u201c\u6dfb\u52a0\u4fdd\u9669\u201d"),
            XVL.DUTCH.is("\"Dekking toevoegen\" overslaan"),
            XVL.FRENCH.is("Ignorer l\u2019option \u00ab\u00a0Ajouter une couverture\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u00ab\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u0435\u00bb"),
            XVL.JAPANESE.is("\u300c\u88dc\u511f\u306e\u8ffd\u52a0\u300d\u3092\u30b9\u30ad\u30c3\u30d5\u309a"),
            XVL.ITALIAN.is("Salta \u201cAggiungi copertura\u201d")
    ),
    /**
     * Sibling of IS_ADD_COVERAGE_SKIPPED. Both quote the name of a screen element inside a skip
     * instruction, and the quote marks follow the same per-language choices.
     */
    IS_POLICY_ADDED_SKIPPED(
            XVL.ENGLISH.is("Skip \u201cPolicy added\u201d message"),
            XVL.ENGLISH_UK.is("Skip \u201cPolicy added\u201d message"),
            XVL.SPANISH.is("Omitir el mensaje \u00abPo\u0301liza an\u0303adida\u00bb"),
            XVL.GERMAN.is("Meldung \u201eRichtlinie hinzugefu\u0308gt\u201c u\u0308berspringen"),
            XVL.CHINESE.is("\u8df3\u8fc7\u201c\u4fdd\u5355\u5df2\u6dfb\u52a0\u201d\u6d88\u606f"),
            XVL.DUTCH.is("Bericht \"Polis toegevoegd\" overslaan"),
            XVL.FRENCH.is("Ignorer le message \u00ab\u00a0Police ajoute\u0301e\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u00ab\u041f\u043e\u043b\u0438\u0441 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u00bb"),
            XVL.JAPANESE.is("\u300c\u4fdd\u967a\u8ffd\u52a0\u5b8c\u4e86\u300d\u30e1\u30c3\u30bb\u30fc\u30b7\u3099\u3092\u30b9\u30ad\u30c3\u30d5\u309a"),
            XVL.ITALIAN.is("Salta il messaggio \"Polizza aggiunta\"")
    ),
    COVERAGE_AVAILABLE_TEXT_FIELD(
            XVL.ENGLISH.is("\"Coverage available\" text on Doctor's screen and Wizard"),
            XVL.ENGLISH_UK.is("\"Coverage available\" text on Doctor's screen and Wizard"),
            XVL.SPANISH.is("Texto \u00abCobertura disponible\u00bb en la pantalla del me\u0301dico y en el asistente"),
            XVL.GERMAN.is("Text \u201eDeckung verfu\u0308gbar\u201c auf dem Bildschirm des Arztes und des Assistenten"),
            XVL.CHINESE.is("\u533b\u751f\u5c4f\u5e55\u548c\u5411\u5bfc\u4e0a\u7684\u201c\u53ef\u7528\u4fdd\u9669\u201d\u6587\u672c"),
            XVL.DUTCH.is("Tekst \"Dekking beschikbaar\" op scherm van arts en wizard"),
            XVL.FRENCH.is("Texte \u00ab\u00a0Couverture disponible\u00a0\u00bb sur l\u2019e\u0301cran me\u0301decin/assistant"),
            XVL.RUSSIAN.is("\u0422\u0435\u043a\u0441\u0442 \u00ab\u0421\u0442\u0440\u0430\u0445\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e\u00bb \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435 \u0432\u0440\u0430\u0447\u0430 \u0438 \u0432 \u043c\u0430\u0441\u0442\u0435\u0440\u0435 \u0437\u0430\u043f\u0438\u0441\u0438"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u753b\u9762\u3068\u30a6\u30a3\u30b5\u3099\u30fc\u30c8\u3099\u4e0a\u306e\u300c\u88dc\u511f\u3042\u308a\u300d\u30c6\u30ad\u30b9\u30c8"),
            XVL.ITALIAN.is("Testo \"Copertura disponibile\" sulla schermata del dottore e sulla procedura guidata")
    ),
    /**
     * A two-word label. FRENCH and ENGLISH share the word Assistance, and FRENCH adds uniquement,
     * so only the word order differs between those two idioms.
     */
    IS_ASSISTANCE_ONLY(
            XVL.ENGLISH.is("Assistance only"),
            XVL.ENGLISH_UK.is("Assistance only"),
            XVL.SPANISH.is("So\u0301lo asistencia"),
            XVL.GERMAN.is("Nur Unterstu\u0308tzung"),
            XVL.CHINESE.is("\u53ea\u63d0\u4f9b\u63f4\u52a9"),
            XVL.DUTCH.is("Alleen assistentie"),
            XVL.FRENCH.is("Assistance uniquement"),
            XVL.RUSSIAN.is("\u0422\u043e\u043b\u044c\u043a\u043e \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u306e\u307f"),
            XVL.ITALIAN.is("Solo assistenza")
    ),
    /**
     * The constant name is IS_DISPLAY, but the English text reads Display availability. The name
     * alone does not say what is displayed; the literal does.
     */
    IS_DISPLAY(
            XVL.ENGLISH.is("Display availability"),
            XVL.ENGLISH_UK.is("Display availability"),
            XVL.SPANISH.is("Mostrar disponibilidad"),
            XVL.GERMAN.is("Verfu\u0308gbarkeit anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u53ef\u7528\u7684\u670d\u52a1"),
            XVL.DUTCH.is("Beschikbaarheid weergeven"),
            XVL.FRENCH.is("Afficher les disponibilite\u0301s"),
            XVL.RUSSIAN.is("\u041e\u0442\u043e\u0431\u0440\u0430\u0436\u0430\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e\u0441\u0442\u044c"),
            XVL.JAPANESE.is("\u5bfe\u5fdc\u53ef\u80fd\u6027\u306e\u8868\u793a"),
            XVL.ITALIAN.is("Mostra disponibilita\u0300")
    ),
    /**
     * The FRENCH text says inactive clients where the others say lost ones, so the translations do
     * not all follow the English word. Each literal is the only place its wording lives.
     */
    CONTACT_LOST_CUSTOMERS(
            XVL.ENGLISH.is("Contact lost customers"),
            XVL.ENGLISH_UK.is("Contact lost customers"),
            XVL.SPANISH.is("Contactar con clientes perdidos"),
            XVL.GERMAN.is("Verlorenen Kunden kontaktieren"),
            XVL.CHINESE.is("\u8054\u7cfb\u8ff7\u8def\u7684\u5ba2\u6237"),
            XVL.DUTCH.is("Contact met verloren klanten opnemen"),
            XVL.FRENCH.is("Contacter les clients inactifs"),
            XVL.RUSSIAN.is("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u043e\u0442\u0435\u0440\u044f\u043d\u043d\u044b\u043c\u0438 \u043a\u043b\u0438\u0435\u043d\u0442\u0430\u043c\u0438"),
            XVL.JAPANESE.is("\u5931\u5ba2\u3057\u305f\u304a\u5ba2\u69d8\u306b\u9023\u7d61"),
            XVL.ITALIAN.is("Contatta i clienti persi")
    ),
    /**
     * Kept separate from USE_PACKAGES_FIELD. One reads as showing packages and the other as using
     * them, so the two toggles have distinct texts, both built on each language's word for
     * package.
     */
    ARE_PACKAGES_SHOWN(
            XVL.ENGLISH.is("Show packages"),
            XVL.ENGLISH_UK.is("Show packages"),
            XVL.SPANISH.is("Mostrar paquetes"),
            XVL.GERMAN.is("Pakete anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakketten tonen"),
            XVL.FRENCH.is("Afficher les forfaits disponibles"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0430\u043a\u0435\u0442\u044b"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra pacchetti")
    ),
    /**
     * Its English text differs from that of EXCESS_SHOWN_ON_ASSISTANCE_PAGE_FIELD only by the
     * missing final word page. The two constants are easy to confuse by text and are told apart by
     * name.
     */
    IS_EXCESS_SHOWN_ON_OVERRIDE_FIELD(
            XVL.ENGLISH.is("Show excess on override"),
            XVL.ENGLISH_UK.is("Show excess on override"),
            XVL.SPANISH.is("Mostrar exceso al anular"),
            XVL.GERMAN.is("Selbstbehalt bei U\u0308berschreitung anzeigen"),
            XVL.CHINESE.is("\u8986\u5199\u65f6\u663e\u793a\u81ea\u4ed8\u989d"),
            XVL.DUTCH.is("Eigen risico bij overschrijven tonen"),
            XVL.FRENCH.is("Afficher l\u2019exce\u0301dent en cas de de\u0301passement"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0443 \u043f\u0440\u0438 \u043f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u4e0a\u66f8\u304d\u306b\u81ea\u5df1\u8ca0\u62c5\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra la franchigia sulla sovrascrizione")
    ),
    /**
     * The English text says currency in the singular, while the constant name says CURRENCIES. The
     * next constant, EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD, uses the plural in its text.
     */
    SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD(
            XVL.ENGLISH.is("Show excess currency on assistance page"),
            XVL.ENGLISH_UK.is("Show excess currency on assistance page"),
            XVL.SPANISH.is("Mostrar el exceso de moneda en la pa\u0301gina de asistencia"),
            XVL.GERMAN.is("Selbstbehaltswa\u0308hrung auf der Hilfeseite anzeigen"),
            XVL.CHINESE.is("\u5728\u63f4\u52a9\u9875\u9762\u663e\u793a\u81ea\u4ed8\u989d\u8d27\u5e01"),
            XVL.DUTCH.is("Valuta van eigen risico op de assistentiepagina tonen"),
            XVL.FRENCH.is("Afficher la devise de l\u2019exce\u0301dent sur la page d\u2019assistance"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0432\u0430\u043b\u044e\u0442\u0443 \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u044b \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0430"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u30d8\u309a\u30fc\u30b7\u3099\u306b\u81ea\u5df1\u8ca0\u62c5\u901a\u8ca8\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra la valuta della franchigia nella pagina di assistenza")
    ),
    /**
     * Works with SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD and
     * DEFAULT_EXCESS_CURRENCY_ON_ASSISTANCE_PAGE_FIELD. By their wording, the first toggles
     * showing the currency, this one lists the currencies and the next picks one default.
     */
    EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD(
            XVL.ENGLISH.is("Excess currencies on assistance page"),
            XVL.ENGLISH_UK.is("Excess currencies on assistance page"),
            XVL.SPANISH.is("Exceso de divisas en la pa\u0301gina de asistencia"),
            XVL.GERMAN.is("Selbstbehaltswa\u0308hrungen auf der Hilfeseite"),
            XVL.CHINESE.is("\u63f4\u52a9\u9875\u9762\u4e0a\u7684\u81ea\u4ed8\u989d\u8d27\u5e01"),
            XVL.DUTCH.is("Valuta van eigen risico op assistentiepagina"),
            XVL.FRENCH.is("Devise de l\u2019exce\u0301dent sur la page d\u2019assistance"),
            XVL.RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u044b \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u044b \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0430"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u30d8\u309a\u30fc\u30b7\u3099\u306e\u81ea\u5df1\u8ca0\u62c5\u901a\u8ca8"),
            XVL.ITALIAN.is("Valute della franchigia nella pagina di assistenza")
    ),
    DEFAULT_EXCESS_CURRENCY_ON_ASSISTANCE_PAGE_FIELD(
            XVL.ENGLISH.is("Default excess currency on assistance page"),
            XVL.ENGLISH_UK.is("Default excess currency on assistance page"),
            XVL.SPANISH.is("Exceso de moneda por defecto en la pa\u0301gina de asistencia"),
            XVL.GERMAN.is("Standardma\u0308\u00dfige Selbstbehaltswa\u0308hrung auf der Hilfeseite"),
            XVL.CHINESE.is("\u63f4\u52a9\u9875\u9762\u4e0a\u7684\u9ed8\u8ba4\u81ea\u4ed8\u989d\u8d27\u5e01"),
            XVL.DUTCH.is("Standaardvaluta van eigen risico op assistentiepagina"),
            XVL.FRENCH.is("Devise de l\u2019exce\u0301dent par de\u0301faut sur la page d\u2019assistance"),
            XVL.RUSSIAN.is("\u0412\u0430\u043b\u044e\u0442\u0430 \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u044b \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u0430"),
            XVL.JAPANESE.is("\u652f\u63f4\u4f1a\u793e\u30d8\u309a\u30fc\u30b7\u3099\u306e\u65e2\u5b9a\u81ea\u5df1\u8ca0\u62c5\u901a\u8ca8"),
            XVL.ITALIAN.is("Valuta della franchigia predefinita nella pagina di assistenza")
    ),
    SHOW_ADD_BENEFICIARY_FIELD(
            XVL.ENGLISH.is("Show \u201cAdd beneficiary\u201d"),
            XVL.ENGLISH_UK.is("Show \u201cAdd beneficiary\u201d"),
            XVL.SPANISH.is("Mostrar \u00abAn\u0303adir beneficiario\u00bb"),
            XVL.GERMAN.is("\u201eBegu\u0308nstigten hinzufu\u0308gen\u201c anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u201c\u6dfb\u52a0\u53d7\u76ca\u4eba\u201d"),
            XVL.DUTCH.is("\"Begunstigde toevoegen\" tonen"),
            XVL.FRENCH.is("Afficher l\u2019option \u00ab\u00a0Ajouter un be\u0301ne\u0301ficiaire\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u00ab\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432\u044b\u0433\u043e\u0434\u043e\u043f\u043e\u043b\u0443\u0447\u0430\u0442\u0435\u043b\u044f\u00bb"),
            XVL.JAPANESE.is("\u300c\u53d7\u53d6\u4eba\u306e\u8ffd\u52a0\u300d\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra \u201cAggiungi beneficiario\u201d")
    ),
    /**
     * Kept distinct from IS_POLICY_DATES_UNKNOWN. This text is about showing the date fields, and
     * the quoted phrase names those fields in each language's own quote marks.
     */
    SHOW_POLICY_DATES_FIELD(
            XVL.ENGLISH.is("Show \u201cPolicy dates\u201d fields"),
            XVL.ENGLISH_UK.is("Show \u201cPolicy dates\u201d fields"),
            XVL.SPANISH.is("Mostrar los campos \u00abFechas de las po\u0301lizas\u00bb"),
            XVL.GERMAN.is("Felder fu\u0308r \u201ePolicydaten\u201c anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u201c\u4fdd\u5355\u65e5\u671f\u201d\u5b57\u6bb5"),
            XVL.DUTCH.is("De velden \"Polisdatums\" tonen"),
            XVL.FRENCH.is("Afficher les champs \u00ab\u00a0Dates de la police\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u043e\u043b\u044f \u00ab\u0414\u0430\u0442\u044b \u043f\u043e\u043b\u0438\u0441\u0430\u00bb"),
            XVL.JAPANESE.is("\u300c\u88dc\u511f\u671f\u9593\u300d\u5165\u529b\u6b04\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra i campi \"Date della polizza\"")
    ),
    /**
     * FRENCH renders Home country as country of residence (Pays de résidence), so the translations
     * follow the field's sense rather than the English words.
     */
    SHOW_HOME_COUNTRY_FIELD(
            XVL.ENGLISH.is("Show field Home country"),
            XVL.ENGLISH_UK.is("Show field Home country"),
            XVL.SPANISH.is("Mostrar campo de pai\u0301s de origen"),
            XVL.GERMAN.is("Feld \u201eHeimatland\u201c anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u5b57\u6bb5\u201c\u539f\u7c4d\u56fd\u201d"),
            XVL.DUTCH.is("Veld Thuisland tonen"),
            XVL.FRENCH.is("Afficher le champ \u00ab\u00a0Pays de re\u0301sidence\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u043e\u043b\u0435 \u00ab\u0421\u0442\u0440\u0430\u043d\u0430 \u043f\u0440\u043e\u0438\u0441\u0445\u043e\u0436\u0434\u0435\u043d\u0438\u044f\u00bb"),
            XVL.JAPANESE.is("\u300c\u6bcd\u56fd\u300d\u5165\u529b\u6b04\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra il campo Paese di origine")
    ),
    /**
     * ENGLISH puts two spaces before the quoted true and ENGLISH_UK one; that spacing is the only
     * difference between them. The word true is kept in English inside the RUSSIAN, CHINESE and
     * JAPANESE texts and in the DUTCH one, while SPANISH, GERMAN and ITALIAN translate it.
     */
    TOUCH_BY_ASSISTANCE_FIELD(
            XVL.ENGLISH.is("Touch by assistance flag to be set to  \"true\" also if coming via API from partner"),
            XVL.ENGLISH_UK.is("Touch by assistance flag to be set to \"true\" also if coming via API from partner"),
            XVL.SPANISH.is("El indicador de contacto por asistencia debe estar en  \u00abverdadero\u00bb tambie\u0301n si viene a trave\u0301s de la API del socio"),
            XVL.GERMAN.is("Das Flag fu\u0308r Beru\u0308hrungen durch Assistenz muss auch dann auf  \u201ewahr\u201c gesetzt werden, wenn die Beru\u0308hrung u\u0308ber die API vom Partner erfolgt. "),
            XVL.CHINESE.is("\u5982\u679c\u7531\u5408\u4f5c\u4f19\u4f34\u7ecfAPI\u53d1\u9001\uff0c\u5219\u201c\u63f4\u52a9\u5df2\u8054\u7cfb\u201d\u6807\u8bb0\u8bbe\u4e3a \"true\""),
            XVL.DUTCH.is("Markering Aanraken door assistentie ook op  \"true\" instellen als deze via API van partner komt"),
            XVL.FRENCH.is("Le drapeau \u00ab\u00a0Assistance\u00a0\u00bb doit e\u0302tre actif me\u0302me  via API"),
            XVL.RUSSIAN.is("\u0424\u043b\u0430\u0433 \u00ab\u041e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u0435 \u0432 \u0430\u0441\u0441\u0438\u0441\u0442\u0430\u043d\u0441\u00bb \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d \u043d\u0430  \u00abtrue\u00bb, \u0434\u0430\u0436\u0435 \u0435\u0441\u043b\u0438 \u0434\u0430\u043d\u043d\u044b\u0435 \u043f\u043e\u0441\u0442\u0443\u043f\u0430\u044e\u0442 \u0447\u0435\u0440\u0435\u0437 API \u043e\u0442 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u0430"),
            XVL.JAPANESE.is(" \u30cf\u309a\u30fc\u30c8\u30ca\u30fc\u304b\u3089\u306eAPI\u7d4c\u7531\u306e\u5834\u5408 \u300c\u652f\u63f4\u4f1a\u793e\u306b\u3088\u308b\u63a5\u89e6\u6e08\u307f\u300d\u30d5\u30e9\u30af\u3099\u3092\u300ctrue\u300d\u306b\u8a2d\u5b9a"),
            XVL.ITALIAN.is("Il flag Tocca dall'assistenza deve essere impostato su \"vero\" anche se proviene tramite API dal partner\n")
    ),
    /**
     * Names the same feature as ASSISTANCE_NEXT_VISIT_SECTION_LABEL. The FRENCH and RUSSIAN texts
     * quote the button name in guillemets, FRENCH with no-break spaces, while GERMAN works it into
     * a sentence.
     */
    SHOW_ALLOW_NEXT_VISIT_BUTTON_FIELD(
            XVL.ENGLISH.is("Allow next visit buttons is shown"),
            XVL.ENGLISH_UK.is("Allow next visit buttons is shown"),
            XVL.SPANISH.is("Se muestran los botones de permiso para la siguiente visita"),
            XVL.GERMAN.is("Die Schaltfla\u0308chen zum Erlauben des na\u0308chsten Besuchs werden angezeigt"),
            XVL.CHINESE.is("\u201c\u5141\u8bb8\u4e0b\u6b21\u5c31\u8bca\u201d\u6309\u94ae\u5df2\u663e\u793a"),
            XVL.DUTCH.is("Toestaan dat knop volgende bezoek wordt getoond"),
            XVL.FRENCH.is("Afficher les boutons \u00ab\u00a0Prochaine visite\u00a0\u00bb"),
            XVL.RUSSIAN.is("\u041e\u0442\u043e\u0431\u0440\u0430\u0436\u0430\u0442\u044c \u043a\u043d\u043e\u043f\u043a\u0438 \u00ab\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u044c \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c\u00bb"),
            XVL.JAPANESE.is("\u6b21\u306e\u53d7\u8a3a\u3092\u627f\u8a8d\u30db\u3099\u30bf\u30f3\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Vengono visualizzati i pulsanti Consenti visita successiva")
    ),
    /**
     * The constant name says assistance page, but every Latin-script text speaks of an override
     * page. What the reader sees follows the literals; callers are tied only to the name.
     */
    EXCESS_SHOWN_ON_ASSISTANCE_PAGE_FIELD(
            XVL.ENGLISH.is("Show excess on override page"),
            XVL.ENGLISH_UK.is("Show excess on override page"),
            XVL.SPANISH.is("Mostrar exceso en la pa\u0301gina de anulacio\u0301n"),
            XVL.GERMAN.is("Selbstbehalt auf der U\u0308berschreibungsseite anzeigen"),
            XVL.CHINESE.is("\u5728\u8986\u5199\u9875\u9762\u663e\u793a\u81ea\u4ed8\u989d"),
            XVL.DUTCH.is("Eigen risico tonen op overschrijvingspagina"),
            XVL.FRENCH.is("Afficher l\u2019exce\u0301dent sur la page de de\u0301passement"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0444\u0440\u0430\u043d\u0448\u0438\u0437\u0443 \u043d\u0430 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u043f\u0435\u0440\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u4e0a\u66f8\u304d\u30d8\u309a\u30fc\u30b7\u3099\u306b\u81ea\u5df1\u8ca0\u62c5\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra la franchigia nella pagina di sovrascrizione")
    ),
    SHOW_PATIENT_SECTION(
            XVL.ENGLISH.is("Show patient section"),
            XVL.ENGLISH_UK.is("Show patient section"),
            XVL.SPANISH.is("Mostrar la seccio\u0301n del paciente"),
            XVL.GERMAN.is("Patientenbereich anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u201c\u60a3\u8005\u201d\u677f\u5757"),
            XVL.DUTCH.is("Patie\u0308ntengedeelte tonen"),
            XVL.FRENCH.is("Afficher la section de\u0301die\u0301e aux patients"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0440\u0430\u0437\u0434\u0435\u043b \u043a\u043b\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u30bb\u30af\u30b7\u30e7\u30f3\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra sezione paziente")
    ),
    /**
     * A display toggle. Its wording matches the Count of visits texts (AVAILABLE_VISITS,
     * FOLLOW_UP_AVAILABLE_VISITS) in each language, so changes to the visit-count term reach all
     * three only by editing each.
     */
    SHOW_NUMBER_OF_VISITS(
            XVL.ENGLISH.is("Show number of visits"),
            XVL.ENGLISH_UK.is("Show number of visits"),
            XVL.SPANISH.is("Mostrar el nu\u0301mero de visitas"),
            XVL.GERMAN.is("Anzahl der Besuche anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u5c31\u8bca\u6b21\u6570"),
            XVL.DUTCH.is("Aantal bezoeken tonen"),
            XVL.FRENCH.is("Afficher le nombre de visites"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u56de\u6570\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra il numero di visite")
    ),
    /**
     * A skip toggle worded as an instruction. FRENCH turns restriction into a plural noun phrase
     * about the company, so the number and phrasing differ from the English.
     */
    SKIP_COMPANY_RESTRICTION_FIELD(
            XVL.ENGLISH.is("Skip company restriction"),
            XVL.ENGLISH_UK.is("Skip company restriction"),
            XVL.SPANISH.is("Saltar restriccio\u0301n de empresa"),
            XVL.GERMAN.is("Unternehmenseinschra\u0308nkung u\u0308berspringen"),
            XVL.CHINESE.is("\u8df3\u8fc7\u516c\u53f8\u9650\u5236"),
            XVL.DUTCH.is("Beperking bedrijf overslijn"),
            XVL.FRENCH.is("Ignorer les restrictions lie\u0301es a\u0300 l\u2019entreprise"),
            XVL.RUSSIAN.is("\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u4f1a\u793e\u5225\u5236\u9650\u4e8b\u9805\u3092\u30b9\u30ad\u30c3\u30d5\u309a"),
            XVL.ITALIAN.is("Salta la restrizione dell'azienda")
    ),
    /**
     * First of three show toggles, with SHOW_SPECIALTIES_FIELD and SHOW_VISIT_TYPES, that mirror
     * the included lists above. FRENCH adds couverts (covered) to the country label alone.
     */
    SHOW_COUNTRIES_FIELD(
            XVL.ENGLISH.is("Show countries"),
            XVL.ENGLISH_UK.is("Show countries"),
            XVL.SPANISH.is("Mostrar pai\u0301ses"),
            XVL.GERMAN.is("La\u0308nder anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Landen tonen"),
            XVL.FRENCH.is("Afficher les pays couverts"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u044b"),
            XVL.JAPANESE.is("\u56fd\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra Paesi")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ again by specialties against specialities, the same split as
     * INCLUDED_SPECIALTIES_FIELD. Both English variants have to be edited together.
     */
    SHOW_SPECIALTIES_FIELD(
            XVL.ENGLISH.is("Show specialties"),
            XVL.ENGLISH_UK.is("Show specialities"),
            XVL.SPANISH.is("Mostrar especialidades"),
            XVL.GERMAN.is("Fachgebiete anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u4e13\u79d1"),
            XVL.DUTCH.is("Specialiteiten tonen"),
            XVL.FRENCH.is("Afficher les spe\u0301cialite\u0301s"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"),
            XVL.JAPANESE.is("\u5c02\u9580\u5206\u91ce\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra specializzazioni")
    ),
    /**
     * Closes the show toggles. Unlike its two siblings, its constant name drops the _FIELD suffix,
     * which has no effect because callers refer to the name exactly as written.
     */
    SHOW_VISIT_TYPES(
            XVL.ENGLISH.is("Show visit types"),
            XVL.ENGLISH_UK.is("Show visit types"),
            XVL.SPANISH.is("Mostrar tipos de visita"),
            XVL.GERMAN.is("Besuchstypen anzeigen"),
            XVL.CHINESE.is("\u663e\u793a\u5c31\u8bca\u7c7b\u578b"),
            XVL.DUTCH.is("Types bezoek tonen"),
            XVL.FRENCH.is("Afficher les types de visites"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0442\u0438\u043f\u044b \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u53d7\u8a3a\u30bf\u30a4\u30d5\u309a\u3092\u8868\u793a"),
            XVL.ITALIAN.is("Mostra i tipi di visita")
    ),

    /**
     * A one-word option text. The gendered translations use the masculine form (Nuevo, Nouveau,
     * Nuovo), which fits a masculine noun. A place that needs the word for a feminine noun would
     * need its own constant, not this one.
     */
    FILTER_NEW_OPTION(
            XVL.ENGLISH.is("New"),
            XVL.ENGLISH_UK.is("New"),
            XVL.SPANISH.is("Nuevo"),
            XVL.GERMAN.is("Neu"),
            XVL.CHINESE.is("\u65b0\u5efa"),
            XVL.DUTCH.is("Nieuw"),
            XVL.FRENCH.is("Nouveau"),
            XVL.RUSSIAN.is("\u041d\u043e\u0432\u044b\u0438\u0306"),
            XVL.JAPANESE.is("\u65b0\u898f"),
            XVL.ITALIAN.is("Nuovo")
    ),
    /**
     * The follow-up heading for its section. The RUSSIAN text puts Klingon in parentheses after
     * its phrase, as most Russian Klingon labels here do, while the Latin texts put it inline.
     */
    FOLLOW_UP_KLINGON_LABEL(
            XVL.ENGLISH.is("Follow up klingon"),
            XVL.ENGLISH_UK.is("Follow up klingon"),
            XVL.SPANISH.is("Seguimiento klingon"),
            XVL.GERMAN.is("Folgebesuch-Klingon"),
            XVL.CHINESE.is("\u968f\u8bbfklingon"),
            XVL.DUTCH.is("Follow-up klingon"),
            XVL.FRENCH.is("Suivi Klingon"),
            XVL.RUSSIAN.is("\u041f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c (Klingon)"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a klingon"),
            XVL.ITALIAN.is("Segui klingon")
    ),
    /**
     * The follow-up twin of INCLUDED_COUNTRIES_FIELD. The English text adds Follow up in front,
     * without a hyphen, and both English variants are worded the same.
     */
    FOLLOW_UP_INCLUDED_COUNTRIES_FIELD(
            XVL.ENGLISH.is("Follow up included countries"),
            XVL.ENGLISH_UK.is("Follow up included countries"),
            XVL.SPANISH.is("Pai\u0301ses incluidos en el seguimiento"),
            XVL.GERMAN.is("Fu\u0308r Folgebesuch eingeschlossene La\u0308nder"),
            XVL.CHINESE.is("\u652f\u6301\u968f\u8bbf\u7684\u56fd\u5bb6/\u5730\u533a"),
            XVL.DUTCH.is("Follow-up inbegrepen landen"),
            XVL.FRENCH.is("Suivi des pays inclus"),
            XVL.RUSSIAN.is("\u0421\u0442\u0440\u0430\u043d\u044b, \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0434\u043b\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u5bfe\u8c61\u56fd"),
            XVL.ITALIAN.is("Segui i Paesi inclusi")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ by specialties against specialities, like
     * INCLUDED_SPECIALTIES_FIELD, of which this is the follow-up twin.
     */
    FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD(
            XVL.ENGLISH.is("Follow up included specialties"),
            XVL.ENGLISH_UK.is("Follow up included specialities"),
            XVL.SPANISH.is("Especialidades incluidas en el seguimiento"),
            XVL.GERMAN.is("Fachbereiche in Folgebesuch eingeschlossen"),
            XVL.CHINESE.is("\u652f\u6301\u968f\u8bbf\u7684\u4e13\u79d1"),
            XVL.DUTCH.is("Follow-up inbegrepen specialiteiten"),
            XVL.FRENCH.is("Suivi des spe\u0301cialite\u0301s incluses"),
            XVL.RUSSIAN.is("\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438, \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0434\u043b\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u5bfe\u8c61\u5c02\u9580\u5206\u91ce"),
            XVL.ITALIAN.is("Segui le specializzazioni incluse")
    ),
    /**
     * The follow-up twin of INCLUDED_VISIT_TYPES_FIELD. Together with the two constants before it,
     * it completes the follow-up included lists.
     */
    FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD(
            XVL.ENGLISH.is("Follow up included visit types"),
            XVL.ENGLISH_UK.is("Follow up included visit types"),
            XVL.SPANISH.is("Tipos de visitas de seguimiento incluidas"),
            XVL.GERMAN.is("Besuchstypen in Folgebesuch eingeschlossen"),
            XVL.CHINESE.is("\u652f\u6301\u968f\u8bbf\u7684\u5c31\u8bca\u7c7b\u578b"),
            XVL.DUTCH.is("Follow-up inbegrepen types bezoek"),
            XVL.FRENCH.is("Suivi du type de visites incluses"),
            XVL.RUSSIAN.is("\u0422\u0438\u043f\u044b \u0432\u0438\u0437\u0438\u0442\u043e\u0432, \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044b\u0435 \u0434\u043b\u044f \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0433\u043e \u043f\u0440\u0438\u0435\u043c\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u5bfe\u8c61\u53d7\u8a3a\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Segui i tipi di visite incluse")
    ),
    /**
     * Third key in VisitsCountModeOptionKey. getByText(FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY)
     * compares against IS_VISIT_COUNT_PER_POLICY, then IS_VISIT_COUNT_PER_PATIENT, and matches on
     * the third pass. Renaming this constant breaks that nested enum at compile time.
     */
    FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY(
            XVL.ENGLISH.is("Count follow up per policy"),
            XVL.ENGLISH_UK.is("Count follow up per policy"),
            XVL.SPANISH.is("Cuenta seguimientos por po\u0301liza"),
            XVL.GERMAN.is("Za\u0308hlung der Folgebesuche pro Police"),
            XVL.CHINESE.is("\u7edf\u8ba1\u6bcf\u4efd\u4fdd\u5355\u7684\u968f\u8bbf\u6b21\u6570"),
            XVL.DUTCH.is("Follow-up per polis tellen"),
            XVL.FRENCH.is("Compter le suivi par police"),
            XVL.RUSSIAN.is("\u0421\u0447\u0438\u0442\u0430\u0442\u044c \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0435 \u043f\u0440\u0438\u0435\u043c\u044b \u043f\u043e \u043f\u043e\u043b\u0438\u0441\u0443"),
            XVL.JAPANESE.is("\u4fdd\u967a\u3053\u3099\u3068\u306b\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u56de\u6570\u3092\u30ab\u30a6\u30f3\u30c8"),
            XVL.ITALIAN.is("Conteggio follow-up per polizza")
    ),
    /**
     * Fourth and last key in VisitsCountModeOptionKey. getByText needs all four passes to find it.
     * A constant not linked to any key also takes four passes, then returns null.
     */
    FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT(
            XVL.ENGLISH.is("Count follow up per patient"),
            XVL.ENGLISH_UK.is("Count follow up per patient"),
            XVL.SPANISH.is("Cuenta seguimientos por paciente"),
            XVL.GERMAN.is("Anzahl der Folgebesuche pro Patient"),
            XVL.CHINESE.is("\u7edf\u8ba1\u6bcf\u4f4d\u60a3\u8005\u7684\u968f\u8bbf\u6b21\u6570"),
            XVL.DUTCH.is("Follow-up per patie\u0308nt tellen"),
            XVL.FRENCH.is("Compter le suivi par patient"),
            XVL.RUSSIAN.is("\u0421\u0447\u0438\u0442\u0430\u0442\u044c \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0435 \u043f\u0440\u0438\u0435\u043c\u044b \u043f\u043e \u043a\u043b\u0438\u0435\u043d\u0442\u0443"),
            XVL.JAPANESE.is("\u60a3\u8005\u3053\u3099\u3068\u306b\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u56de\u6570\u3092\u30ab\u30a6\u30f3\u30c8"),
            XVL.ITALIAN.is("Conteggio follow-up per paziente")
    ),
    /**
     * ENGLISH writes follow up without a hyphen and ENGLISH_UK writes follow-up, the same split as
     * FOLLOW_UP_VISIT_QUESTION_FIELD. This is the follow-up twin of AVAILABLE_VISITS.
     */
    FOLLOW_UP_AVAILABLE_VISITS(
            XVL.ENGLISH.is("Count of follow up visits"),
            XVL.ENGLISH_UK.is("Count of follow-up visits"),
            XVL.SPANISH.is("Recuento de visitas de seguimiento"),
            XVL.GERMAN.is("Anzahl der Folgebesuche"),
            XVL.CHINESE.is("\u7edf\u8ba1\u968f\u8bbf\u6b21\u6570"),
            XVL.DUTCH.is("Aantal follow-up-bezoeken"),
            XVL.FRENCH.is("Suivi du nombre de visites"),
            XVL.RUSSIAN.is("\u041f\u043e\u0434\u0441\u0447\u0435\u0442 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0445 \u043f\u0440\u0438\u0435\u043c\u043e\u0432"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u53d7\u8a3a\u56de\u6570"),
            XVL.ITALIAN.is("Numero di visite di follow-up")
    ),
    FOLLOW_UP_ADVANCED_KLINGON_FIELD(
            XVL.ENGLISH.is("Follow up advanced klingon"),
            XVL.ENGLISH_UK.is("Follow up advanced klingon"),
            XVL.SPANISH.is("Seguimiento klingon avanzado"),
            XVL.GERMAN.is("Erweitertes Klingon fu\u0308r Folgebesuche"),
            XVL.CHINESE.is("\u968f\u8bbf\u9ad8\u7ea7klingon"),
            XVL.DUTCH.is("Follow-up geavanceerd klingon"),
            XVL.FRENCH.is("Mode de suivi Klingon avance\u0301"),
            XVL.RUSSIAN.is("\u041f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c \u2014 \u0440\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f Klingon"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a\u4e0a\u7d1a klingon"),
            XVL.ITALIAN.is("Segui klingon avanzato")
    ),
    /**
     * The question that goes with FOLLOW_UP_ADVANCED_KLINGON_FIELD, declared after it, while the
     * base pair declares the question first. Declaration order decides ordinal(), not any pairing.
     */
    IS_ADVANCED_FOLLOW_UP_KLINGON_FIELD(
            XVL.ENGLISH.is("Is advanced follow up klingon?"),
            XVL.ENGLISH_UK.is("Is advanced follow up klingon?"),
            XVL.SPANISH.is("\u00bfEs klingon el seguimiento avanzado?"),
            XVL.GERMAN.is("Ist es erweitertes Folgebesuch-Klingon?"),
            XVL.CHINESE.is("\u662f\u5426\u9ad8\u7ea7\u968f\u8bbfklingon\uff1f"),
            XVL.DUTCH.is("Is geavanceerde follow-up klingon?"),
            XVL.FRENCH.is("Le suivi Klingon est-il en mode avance\u0301\u00a0?"),
            XVL.RUSSIAN.is("\u041f\u043e\u0432\u0442\u043e\u0440\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c \u2014 \u0440\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f Klingon?"),
            XVL.JAPANESE.is("\u4e0a\u7d1a\u30d5\u30a9\u30ed\u30fc\u30a2\u30c3\u30d5\u309a klingon\uff1f"),
            XVL.ITALIAN.is("Il follow-up avanzato e\u0300 klingon?")
    ),
    /**
     * A one-word section heading. FRENCH writes the longer Police d’assurance, while the others
     * use the bare noun.
     */
    POLICY_SECTION_LABEL(
            XVL.ENGLISH.is("Policy"),
            XVL.ENGLISH_UK.is("Policy"),
            XVL.SPANISH.is("Po\u0301liza"),
            XVL.GERMAN.is("Police"),
            XVL.CHINESE.is("\u4fdd\u5355"),
            XVL.DUTCH.is("Polis"),
            XVL.FRENCH.is("Police d\u2019assurance"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u0438\u0441"),
            XVL.JAPANESE.is("\u4fdd\u967a"),
            XVL.ITALIAN.is("Polizza")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ by one article: same against the same. The message states the
     * uniqueness rule for the country-and-email pairs labelled by COUNTRIES_FOR_EMAIL_FIELD and
     * EMAIL_FOR_COUNTRIES_FIELD.
     */
    ASSISTANCE_HANDOVER_KLINGON_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot enter same country for different emails."),
            XVL.ENGLISH_UK.is("You cannot enter the same country for different emails."),
            XVL.SPANISH.is("No se puede introducir el mismo pai\u0301s para diferentes correos electro\u0301nicos."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht dasselbe Land fu\u0308r verschiedene E-Mails eingeben."),
            XVL.CHINESE.is("\u4e0d\u80fd\u4e3a\u4e0d\u540c\u90ae\u4ef6\u4e2d\u8f93\u5165\u540c\u4e00\u4e2a\u56fd\u5bb6/\u5730\u533a\u3002"),
            XVL.DUTCH.is("Je kunt niet hetzelfde land voor verschillende e-mailadressen invoeren."),
            XVL.FRENCH.is("Vous ne pouvez pas enregistrer le me\u0302me pays pour des adresses e-mails diffe\u0301rentes."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u043e\u0434\u043d\u0443 \u0438 \u0442\u0443 \u0436\u0435 \u0441\u0442\u0440\u0430\u043d\u0443 \u0434\u043b\u044f \u0440\u0430\u0437\u043d\u044b\u0445 \u0430\u0434\u0440\u0435\u0441\u043e\u0432 \u044d\u043b. \u043f\u043e\u0447\u0442\u044b."),
            XVL.JAPANESE.is("\u7570\u306a\u308bE\u30e1\u30fc\u30eb\u306b\u540c\u3057\u3099\u56fd\u3092\u5165\u529b\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi inserire lo stesso Paese per e-mail diverse.")
    ),
    /**
     * The FRENCH idiom is split across two literals joined with +. Both parts are constants, so
     * the compiler joins them into one string, and the leading space of the second part is what
     * keeps the words apart. ENGLISH and ENGLISH_UK differ only by specialty against speciality.
     */
    DISCLAIMERS_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot enter multiple disclaimers for a combination of specialty and type."),
            XVL.ENGLISH_UK.is("You cannot enter multiple disclaimers for a combination of speciality and type."),
            XVL.SPANISH.is("No se pueden introducir varios descargos de responsabilidad para una combinacio\u0301n de especialidad y tipo."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht mehrere Haftungsausschlu\u0308sse fu\u0308r eine Kombination aus Fachgebiet und Typ eingeben."),
            XVL.CHINESE.is("\u4e0d\u80fd\u4e3a\u7279\u5b9a\u4e13\u79d1\u548c\u7c7b\u578b\u7684\u7ec4\u5408\u8f93\u5165\u591a\u4e2a\u514d\u8d23\u58f0\u660e\u3002"),
            XVL.DUTCH.is("Je kunt niet meerdere disclaimers voor een combinatie van specialiteit en type invoeren."),
            XVL.FRENCH.is("Vous ne pouvez pas ajouter plusieurs clauses de non-responsabilite\u0301" +
                    " pour une me\u0302me spe\u0301cialite\u0301 et un me\u0302me type."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0432\u0432\u0435\u0441\u0442\u0438 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u043e\u0442\u043a\u0430\u0437\u043e\u0432 \u043e\u0442 \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438 \u0434\u043b\u044f \u043e\u0434\u043d\u043e\u0438\u0306 \u0438 \u0442\u043e\u0438\u0306 \u0436\u0435 \u043a\u043e\u043c\u0431\u0438\u043d\u0430\u0446\u0438\u0438 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438 \u0438 \u0442\u0438\u043f\u0430 \u043f\u0440\u0438\u0435\u043c\u0430."),
            XVL.JAPANESE.is("\u5c02\u9580\u5206\u91ce\u3068\u30bf\u30a4\u30d5\u309a\u306e\u7d44\u307f\u5408\u308f\u305b\u306b\u5bfe\u3057\u3066\u3001\u8907\u6570\u306e\u514d\u8cac\u4e8b\u9805\u3092\u5165\u529b\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi inserire piu\u0300 esclusioni di responsabilita\u0300 per una combinazione di specializzazione e tipologia.")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ by same against the same. FRENCH calls packages formules here,
     * while PACKAGE_LABEL and related texts say forfait, so a search for the French package term
     * has to cover both words.
     */
    PACKAGE_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot create multiple packages with same external identifiers."),
            XVL.ENGLISH_UK.is("You cannot create multiple packages with the same external identifiers."),
            XVL.SPANISH.is("No se pueden crear varios paquetes con los mismos identificadores externos."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht mehrere Pakete mit denselben externen Kennungen erstellen."),
            XVL.CHINESE.is("\u4e0d\u80fd\u521b\u5efa\u5177\u6709\u76f8\u540c\u5916\u90e8\u6807\u8bc6\u7b26\u7684\u591a\u4e2a\u670d\u52a1\u5305\u3002"),
            XVL.DUTCH.is("Je kunt niet meerdere pakketten met dezelfde externe identifiers aanmaken."),
            XVL.FRENCH.is("Vous ne pouvez pas cre\u0301er plusieurs formules avec les me\u0302mes identifiants externes."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0441\u043e\u0437\u0434\u0430\u0432\u0430\u0442\u044c \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u043f\u0430\u043a\u0435\u0442\u043e\u0432 \u0441 \u043e\u0434\u0438\u043d\u0430\u043a\u043e\u0432\u044b\u043c\u0438 \u0432\u043d\u0435\u0448\u043d\u0438\u043c\u0438 \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440\u0430\u043c\u0438."),
            XVL.JAPANESE.is("\u540c\u3057\u3099\u5916\u90e8\u8b58\u5225\u5b50\u3066\u3099\u8907\u6570\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u4f5c\u6210\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi creare piu\u0300 pacchetti con gli stessi identificatori esterni.")
    ),
    /**
     * ENGLISH and ENGLISH_UK differ in both number and article: several package with same names
     * against several packages with the same name. This constant's closing parenthesis sits on the
     * same line as its last idiom, which changes nothing.
     */
    PACKAGE_NAMES_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot create several package with same names."),
            XVL.ENGLISH_UK.is("You cannot create several packages with the same name."),
            XVL.SPANISH.is("No se pueden crear varios paquetes con el mismo nombre."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht mehrere Pakete mit demselben Namen erstellen."),
            XVL.CHINESE.is("\u4e0d\u80fd\u521b\u5efa\u591a\u4e2a\u540d\u79f0\u76f8\u540c\u7684\u670d\u52a1\u5305\u3002"),
            XVL.DUTCH.is("Je kunt niet meerdere pakketten met dezelfde naam aanmaken."),
            XVL.FRENCH.is("Vous ne pouvez pas cre\u0301er plusieurs formules avec le me\u0302me nom."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0441\u043e\u0437\u0434\u0430\u0432\u0430\u0442\u044c \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u043f\u0430\u043a\u0435\u0442\u043e\u0432 \u0441 \u043e\u0434\u0438\u043d\u0430\u043a\u043e\u0432\u044b\u043c\u0438 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f\u043c\u0438."),
            XVL.JAPANESE.is("\u540c\u3057\u3099\u540d\u524d\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u8907\u6570\u4f5c\u6210\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi creare piu\u0300 pacchetti con lo stesso nome.")),
    /**
     * The two English variants are identical here. Like the two constants around it, it is closed
     * on the same line as its ITALIAN idiom.
     */
    PACKAGE_STRINGS_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot enter multiple strings for the package."),
            XVL.ENGLISH_UK.is("You cannot enter multiple strings for the package."),
            XVL.SPANISH.is("No se pueden introducir varias cadenas para el paquete."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht mehrere Zeichenfolgen fu\u0308r das Paket eingeben."),
            XVL.CHINESE.is("\u4e0d\u80fd\u4e3a\u670d\u52a1\u5305\u8f93\u5165\u591a\u4e2a\u5b57\u7b26\u4e32\u3002"),
            XVL.DUTCH.is("Je kunt niet meerdere strings voor het pakket invoeren."),
            XVL.FRENCH.is("Vous ne pouvez pas saisir plusieurs chai\u0302nes pour une me\u0302me formule."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0432\u0432\u043e\u0434\u0438\u0442\u044c \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u0442\u0440\u043e\u043a \u0434\u043b\u044f \u043e\u0434\u043d\u043e\u0433\u043e \u043f\u0430\u043a\u0435\u0442\u0430."),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306b\u8907\u6570\u306e\u6587\u5b57\u5217\u3092\u5165\u529b\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi inserire piu\u0300 stringhe per il pacchetto.")),
    /**
     * The JAPANESE text writes Klingon in katakana rather than the Latin letters its other Klingon
     * texts use, so a search for the Latin word misses this idiom. FRENCH again says formule for
     * package.
     */
    PACKAGE_KLINGON_COLLISION_ERROR_MESSAGE(
            XVL.ENGLISH.is("You cannot enter multiple klingon scripts for the package."),
            XVL.ENGLISH_UK.is("You cannot enter multiple klingon scripts for the package."),
            XVL.SPANISH.is("No se pueden introducir varias escrituras en klingon para el paquete."),
            XVL.GERMAN.is("Sie ko\u0308nnen nicht mehrere klingonische Scripte fu\u0308r das Paket eingeben."),
            XVL.CHINESE.is("\u4e0d\u80fd\u4e3a\u670d\u52a1\u5305\u8f93\u5165\u591a\u4e2aklingon\u811a\u672c\u3002"),
            XVL.DUTCH.is("Je kunt niet meerdere klingon-scripts voor het pakket invoeren."),
            XVL.FRENCH.is("Vous ne pouvez pas saisir plusieurs scripts klingon pour un seul formule."),
            XVL.RUSSIAN.is("\u041d\u0435\u043b\u044c\u0437\u044f \u0432\u0432\u043e\u0434\u0438\u0442\u044c \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u043a\u0440\u0438\u043f\u0442\u043e\u0432 klingon \u0434\u043b\u044f \u043e\u0434\u043d\u043e\u0433\u043e \u043f\u0430\u043a\u0435\u0442\u0430."),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306b\u8907\u6570\u306e\u30af\u30ea\u30f3\u30b3\u3099\u30f3\u6587\u5b57\u3092\u5165\u529b\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093\u3002"),
            XVL.ITALIAN.is("Non puoi inserire piu\u0300 script klingon per il pacchetto.")),
    /**
     * The only message in this group about a missing item rather than a duplicate. Its text states
     * the rule that every package should have a Klingon script.
     */
    PACKAGE_KLINGON_ABSENT_ERROR_MESSAGE(
            XVL.ENGLISH.is("All packages should have klingon script."),
            XVL.ENGLISH_UK.is("All packages should have klingon script."),
            XVL.SPANISH.is("Todos los paquetes deben tener escritura klingon."),
            XVL.GERMAN.is("Alle Pakete sollten eine klingonische Schrift haben."),
            XVL.CHINESE.is("\u6240\u6709\u670d\u52a1\u5305\u90fd\u5e94\u5177\u5907klingon\u811a\u672c\u3002"),
            XVL.DUTCH.is("Alle pakketten moeten klingon-script hebben."),
            XVL.FRENCH.is("Toutes les formules doivent inclure un script klingon."),
            XVL.RUSSIAN.is("\u0412\u0441\u0435 \u043f\u0430\u043a\u0435\u0442\u044b \u0434\u043e\u043b\u0436\u043d\u044b \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u0442\u044c \u0441\u043a\u0440\u0438\u043f\u0442 klingon."),
            XVL.JAPANESE.is("\u3059\u3078\u3099\u3066\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306b\u30af\u30ea\u30f3\u30b3\u3099\u30f3\u6587\u5b57\u3092\u4f7f\u7528\u3059\u308b\u5fc5\u8981\u304b\u3099\u3042\u308a\u307e\u3059\u3002"),
            XVL.ITALIAN.is("Tutti i pacchetti devono avere uno script klingon.")
    ),
    /**
     * The confirmation shown after a save. It sits with SAVE_BUTTON and INSURER_SAVE_UPDATE, and
     * is written as a full sentence ending in a period in every language.
     */
    COMPANY_SAVED_POPUP_MESSAGE(
            XVL.ENGLISH.is("Company successfully saved."),
            XVL.ENGLISH_UK.is("Company successfully saved."),
            XVL.SPANISH.is("Empresa guardada correctamente."),
            XVL.GERMAN.is("Unternehmen erfolgreich gespeichert."),
            XVL.CHINESE.is("\u516c\u53f8\u5df2\u6210\u529f\u4fdd\u5b58\u3002"),
            XVL.DUTCH.is("Bedrijf succesvol opgeslagen."),
            XVL.FRENCH.is("Entreprise enregistre\u0301e avec succe\u0300s."),
            XVL.RUSSIAN.is("\u041a\u043e\u043c\u043f\u0430\u043d\u0438\u044f \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430."),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u60c5\u5831\u304b\u3099\u4fdd\u5b58\u3055\u308c\u307e\u3057\u305f\u3002"),
            XVL.ITALIAN.is("L'azienda e\u0300 stata salvata con successo.")
    ),
    VISIT_SUMMARY_REQUIRED_FIELD(
            XVL.ENGLISH.is("Is visit summary required"),
            XVL.ENGLISH_UK.is("Is visit summary required"),
            XVL.SPANISH.is("Es necesario el resumen de visita"),
            XVL.GERMAN.is("Ist eine Besuchsu\u0308bersicht erforderlich?"),
            XVL.CHINESE.is("\u662f\u5426\u9700\u8981\u5c31\u8bca\u6458\u8981"),
            XVL.DUTCH.is("Is samenvatting bezoek vereist"),
            XVL.FRENCH.is("un compte rendu de la visite est-il ne\u0301cessaire"),
            XVL.RUSSIAN.is("\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f \u043b\u0438 \u043a\u0440\u0430\u0442\u043a\u043e\u0435 \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043f\u0440\u0438\u0435\u043c\u0430"),
            XVL.JAPANESE.is("\u8a3a\u7642\u6982\u8981\u306f\u5fc5\u8981\uff1f"),
            XVL.ITALIAN.is("E\u0300 richiesto il riepilogo delle visite?")
    ),
    /**
     * The GERMAN and RUSSIAN texts end with ?, the others do not. The label is worded as a
     * question about the company in every Latin-script translation.
     */
    IS_VIRTUAL_FIELD(
            XVL.ENGLISH.is("Is company virtual"),
            XVL.ENGLISH_UK.is("Is company virtual"),
            XVL.SPANISH.is("La empresa es virtual"),
            XVL.GERMAN.is("Ist das Unternehmen virtuell?"),
            XVL.CHINESE.is("\u516c\u53f8\u662f\u5426\u4e3a\u865a\u62df"),
            XVL.DUTCH.is("Is bedrijf virtueel"),
            XVL.FRENCH.is("L\u2019entreprise est-elle virtuelle"),
            XVL.RUSSIAN.is("\u041a\u043e\u043c\u043f\u0430\u043d\u0438\u044f \u0432\u0438\u0440\u0442\u0443\u0430\u043b\u044c\u043d\u0430\u044f?"),
            XVL.JAPANESE.is("\u30cf\u3099\u30fc\u30c1\u30e3\u30eb\u30aa\u30d5\u30a3\u30b9\uff1f"),
            XVL.ITALIAN.is("L'azienda e\u0300 virtuale")
    ),
    /**
     * The constant name ends in ID, but every text says only Parent company.
     * NO_PARENT_COMPANY_OPTION_LABEL supplies the text for choosing no parent.
     */
    PARENT_COMPANY_ID_FIELD(
            XVL.ENGLISH.is("Parent company"),
            XVL.ENGLISH_UK.is("Parent company"),
            XVL.SPANISH.is("Empresa matriz"),
            XVL.GERMAN.is("Muttergesellschaft"),
            XVL.CHINESE.is("\u6bcd\u516c\u53f8"),
            XVL.DUTCH.is("Moedermaatschappij"),
            XVL.FRENCH.is("Socie\u0301te\u0301 me\u0300re"),
            XVL.RUSSIAN.is("\u0413\u043e\u043b\u043e\u0432\u043d\u0430\u044f \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u89aa\u4f1a\u793e"),
            XVL.ITALIAN.is("Societa\u0300 madre")
    ),
    /**
     * A plain yes/no label. Each translation is written out in full, and none of them is taken
     * from another constant.
     */
    INCLUDE_INTO_PRODUCTION_FIELD(
            XVL.ENGLISH.is("Include into production"),
            XVL.ENGLISH_UK.is("Include into production"),
            XVL.SPANISH.is("Incluir en produccio\u0301n"),
            XVL.GERMAN.is("In die Produktion einbeziehen"),
            XVL.CHINESE.is("\u6295\u5165\u751f\u4ea7"),
            XVL.DUTCH.is("In productie meenemen"),
            XVL.FRENCH.is("Inclure dans la production"),
            XVL.RUSSIAN.is("\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0432 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u043e"),
            XVL.JAPANESE.is("\u751f\u7523\u306b\u542b\u3081\u308b"),
            XVL.ITALIAN.is("Includi nella produzione")
    ),
    /**
     * FRENCH uses the singular un forfait here, while ARE_PACKAGES_SHOWN uses the plural les
     * forfaits. Number differs between the two French package toggles.
     */
    USE_PACKAGES_FIELD(
            XVL.ENGLISH.is("Use packages"),
            XVL.ENGLISH_UK.is("Use packages"),
            XVL.SPANISH.is("Utiliza paquetes"),
            XVL.GERMAN.is("Pakete verwenden"),
            XVL.CHINESE.is("\u4f7f\u7528\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakketten gebruiken"),
            XVL.FRENCH.is("Utiliser un forfait"),
            XVL.RUSSIAN.is("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u043f\u0430\u043a\u0435\u0442\u044b"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u4f7f\u3046"),
            XVL.ITALIAN.is("Usa i pacchetti")
    ),

    /**
     * The singular package noun. PACKAGES_TITLE gives the plural, and the two are separate
     * literals in every language.
     */
    PACKAGE_LABEL(
            XVL.ENGLISH.is("Package"),
            XVL.ENGLISH_UK.is("Package"),
            XVL.SPANISH.is("Paquete"),
            XVL.GERMAN.is("Paket"),
            XVL.CHINESE.is("\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakket"),
            XVL.FRENCH.is("Forfait"),
            XVL.RUSSIAN.is("\u041f\u0430\u043a\u0435\u0442"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099"),
            XVL.ITALIAN.is("Pacchetto")
    ),
    /**
     * The English text is Package name, not the constant name's edit field. The wording follows
     * the literals in every language, while callers are tied only to the name.
     */
    PACKAGE_EDIT_FIELD(
            XVL.ENGLISH.is("Package name"),
            XVL.ENGLISH_UK.is("Package name"),
            XVL.SPANISH.is("Nombre del paquete"),
            XVL.GERMAN.is("Paketname"),
            XVL.CHINESE.is("\u670d\u52a1\u5305\u540d\u79f0"),
            XVL.DUTCH.is("Naam pakket"),
            XVL.FRENCH.is("Nom du forfait"),
            XVL.RUSSIAN.is("\u0418\u043c\u044f \u043f\u0430\u043a\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u540d"),
            XVL.ITALIAN.is("Nome del pacchetto")
    ),
    ADD_PACKAGE_LABEL(
            XVL.ENGLISH.is("Add package"),
            XVL.ENGLISH_UK.is("Add package"),
            XVL.SPANISH.is("An\u0303adir paquete"),
            XVL.GERMAN.is("Paket hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakket toevoegen"),
            XVL.FRENCH.is("Ajouter un forfait"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u0430\u043a\u0435\u0442"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi pacchetto")
    ),
    /**
     * The button that adds a general text section. INFO_MESSAGE_ABOUT_DELETED_GENERAL_TEXT_SECTION
     * is the matching delete confirmation.
     */
    ADD_GENERAL_TEXT_BUTTON_NAME(
            XVL.ENGLISH.is("Add general text"),
            XVL.ENGLISH_UK.is("Add general text"),
            XVL.SPANISH.is("An\u0303adir texto general"),
            XVL.GERMAN.is("Allgemeinen Text hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0\u5e38\u89c4\u6587\u672c"),
            XVL.DUTCH.is("Algemene tekst toevoegen"),
            XVL.FRENCH.is("Ajouter un texte ge\u0301ne\u0301ral"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043e\u0431\u0449\u0438\u0438\u0306 \u0442\u0435\u043a\u0441\u0442"),
            XVL.JAPANESE.is("\u4e00\u822c\u30c6\u30ad\u30b9\u30c8\u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi testo generale")
    ),
    /**
     * FRENCH spells out one or more packages (un ou plusieurs forfaits) where the others use a
     * bare plural. It is the longest of these texts.
     */
    SELECT_PACKAGES(
            XVL.ENGLISH.is("Select packages"),
            XVL.ENGLISH_UK.is("Select packages"),
            XVL.SPANISH.is("Selecciona paquetes"),
            XVL.GERMAN.is("Pakete auswa\u0308hlen"),
            XVL.CHINESE.is("\u9009\u62e9\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakketten selecteren"),
            XVL.FRENCH.is("Se\u0301lectionner un ou plusieurs forfaits"),
            XVL.RUSSIAN.is("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0430\u043a\u0435\u0442\u044b"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306e\u9078\u629e"),
            XVL.ITALIAN.is("Seleziona pacchetti")
    ),
    /**
     * A heading built from each language's package noun, with forfait in FRENCH, matching
     * PACKAGE_LABEL rather than the formule of the error messages.
     */
    PACKAGE_DEFINITION(
            XVL.ENGLISH.is("Package definition"),
            XVL.ENGLISH_UK.is("Package definition"),
            XVL.SPANISH.is("Definicio\u0301n del paquete"),
            XVL.GERMAN.is("Paketdefinition"),
            XVL.CHINESE.is("\u670d\u52a1\u5305\u5b9a\u4e49"),
            XVL.DUTCH.is("Pakketdefinitie"),
            XVL.FRENCH.is("De\u0301finition du forfait"),
            XVL.RUSSIAN.is("\u041e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u043f\u0430\u043a\u0435\u0442\u0430"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306e\u5b9a\u7fa9"),
            XVL.ITALIAN.is("Definizione del pacchetto")
    ),
    INFO_MESSAGE_ABOUT_DELETED_GENERAL_TEXT_SECTION(
            XVL.ENGLISH.is("Are you sure you want to delete this General Text Section?"),
            XVL.ENGLISH_UK.is("Are you sure you want to delete this General Text Section?"),
            XVL.SPANISH.is("\u00bfSeguro que quieres borrar esta seccio\u0301n de texto general?"),
            XVL.GERMAN.is("Sind Sie sicher, dass Sie diesen allgemeinen Textabschnitt lo\u0308schen mo\u0308chten?"),
            XVL.CHINESE.is("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u201c\u5e38\u89c4\u6587\u672c\u201d\u677f\u5757\u5417\uff1f"),
            XVL.DUTCH.is("Weet je zeker dat je deze algemene tekstsectie wilt verwijderen?"),
            XVL.FRENCH.is("E\u0302tes-vous su\u0302r(e) de vouloir supprimer cette section du texte ge\u0301ne\u0301ral\u00a0?"),
            XVL.RUSSIAN.is("\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0442\u043e\u0442 \u0440\u0430\u0437\u0434\u0435\u043b \u0441 \u043e\u0431\u0449\u0438\u043c \u0442\u0435\u043a\u0441\u0442\u043e\u043c?"),
            XVL.JAPANESE.is("\u3053\u306e\u4e00\u822c\u30c6\u30ad\u30b9\u30c8\u30bb\u30af\u30b7\u30e7\u30f3\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Sei sicuro di voler eliminare questa sezione di testo generale?")
    ),

    INFO_MESSAGE_ABOUT_DELETED_KLINGON_SECTION(
            XVL.ENGLISH.is("Are you sure you want to delete this Klingon Section?"),
            XVL.ENGLISH_UK.is("Are you sure you want to delete this Klingon Section?"),
            XVL.SPANISH.is("\u00bfSeguro que quieres borrar esta seccio\u0301n klingon?"),
            XVL.GERMAN.is("Sind Sie sicher, dass Sie diesen klingonischen Abschnitt lo\u0308schen mo\u0308chten?"),
            XVL.CHINESE.is("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u6b64\u201cKlingon\u201d\u677f\u5757\u5417\uff1f"),
            XVL.DUTCH.is("Weet je zeker dat je deze klingon-sectie wilt verwijderen?"),
            XVL.FRENCH.is("E\u0302tes-vous su\u0302r(e) de vouloir supprimer cette section Klingon\u00a0?"),
            XVL.RUSSIAN.is("\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0442\u043e\u0442 \u0440\u0430\u0437\u0434\u0435\u043b Klingon?"),
            XVL.JAPANESE.is("\u3053\u306e Klingon \u30bb\u30af\u30b7\u30e7\u30f3\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Sei sicuro di voler eliminare questa sezione Klingon?")
    ),

    /**
     * Asks about packages in the plural, while the other two confirmations ask about one section.
     * FRENCH writes sur(e) here with a plain u, while the other two French confirmations write the
     * u with a combining circumflex, so the three French frames are not character-identical.
     */
    INFO_MESSAGE_ABOUT_DELETED_PACKAGE_SECTION(
            XVL.ENGLISH.is("Are you sure you want to delete these packages?"),
            XVL.ENGLISH_UK.is("Are you sure you want to delete these packages?"),
            XVL.SPANISH.is("\u00bfSeguro que quieres eliminar estos paquetes?"),
            XVL.GERMAN.is("Mo\u0308chten Sie diese Pakete tatsa\u0308chlich lo\u0308schen?"),
            XVL.CHINESE.is("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u4e9b\u670d\u52a1\u5305\u5417\uff1f"),
            XVL.DUTCH.is("Weet je zeker dat je deze pakketten wilt verwijderen?"),
            XVL.FRENCH.is("E\u0302tes-vous sur(e) de vouloir supprimer ces forfaits\u00a0?"),
            XVL.RUSSIAN.is("\u0423\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0442\u0438 \u043f\u0430\u043a\u0435\u0442\u044b?"),
            XVL.JAPANESE.is("\u3053\u308c\u3089\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Sei sicuro di voler eliminare questi pacchetti?")
    ),
    /**
     * The button text for adding a Klingon entry. The CHINESE text uses lower-case klingon, the
     * RUSSIAN and JAPANESE texts capitalize it, and each keeps the Latin word.
     */
    ADD_KLINGON_BUTTON_NAME(
            XVL.ENGLISH.is("Add klingon"),
            XVL.ENGLISH_UK.is("Add klingon"),
            XVL.SPANISH.is("An\u0303adir klingon"),
            XVL.GERMAN.is("Klingon hinzufu\u0308gen"),
            XVL.CHINESE.is("\u6dfb\u52a0klingon"),
            XVL.DUTCH.is("Klingon toevoegen"),
            XVL.FRENCH.is("Ajouter un Klingon"),
            XVL.RUSSIAN.is("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c Klingon"),
            XVL.JAPANESE.is("Klingon \u306e\u8ffd\u52a0"),
            XVL.ITALIAN.is("Aggiungi klingon")
    ),
    /**
     * The plural heading for packages, distinct from the singular PACKAGE_LABEL. Both exist
     * because the noun changes form in each language.
     */
    PACKAGES_TITLE(
            XVL.ENGLISH.is("Packages"),
            XVL.ENGLISH_UK.is("Packages"),
            XVL.SPANISH.is("Paquetes"),
            XVL.GERMAN.is("Pakete"),
            XVL.CHINESE.is("\u670d\u52a1\u5305"),
            XVL.DUTCH.is("Pakketten"),
            XVL.FRENCH.is("Forfaits"),
            XVL.RUSSIAN.is("\u041f\u0430\u043a\u0435\u0442\u044b"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099"),
            XVL.ITALIAN.is("Pacchetti")
    ),

    /**
     * ENGLISH and ENGLISH_UK differ in several places: filled against filled in, will add against
     * add, and only the UK text ends with a period. The message's sense overlaps with
     * SECTIONS_FOR_ALL_PACKAGES_CREATED, whose text repeats this one's second sentence.
     */
    DATA_FOR_ALL_PACKAGES_FILLED(
            XVL.ENGLISH.is("You filled data for all packages. You cannot add another section before you will add another package"),
            XVL.ENGLISH_UK.is("You filled in data for all packages. You cannot add another section before you add another package."),
            XVL.SPANISH.is("Has rellenado los datos de todos los paquetes. No se puede an\u0303adir otra seccio\u0301n antes de an\u0303adir otro paquete"),
            XVL.GERMAN.is("Sie haben Daten fu\u0308r alle Pakete eingegeben. Sie ko\u0308nnen keinen weiteren Abschnitt hinzufu\u0308gen, bevor Sie ein weiteres Paket hinzufu\u0308gen"),
            XVL.CHINESE.is("\u60a8\u5df2\u586b\u5199\u6240\u6709\u670d\u52a1\u5305\u7684\u6570\u636e\u3002\u53e6\u884c\u6dfb\u52a0\u670d\u52a1\u5305\u4e4b\u524d\uff0c\u4e0d\u80fd\u518d\u6dfb\u52a0\u53e6\u4e00\u4e2a\u677f\u5757"),
            XVL.DUTCH.is("Je hebt gegevens voor alle pakketten ingevuld. Je kunt geen andere sectie toevoegen voordat je een ander pakket toevoegt"),
            XVL.FRENCH.is("Toutes les donne\u0301es ont e\u0301te\u0301 saisies pour toutes les formules. Vous devez ajouter une autre formule avant d\u2019ajouter une section supple\u0301mentaire."),
            XVL.RUSSIAN.is("\u0412\u044b \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b\u0438 \u0434\u0430\u043d\u043d\u044b\u0435 \u0434\u043b\u044f \u0432\u0441\u0435\u0445 \u043f\u0430\u043a\u0435\u0442\u043e\u0432. \u0412\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u0442\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0438\u0306 \u0440\u0430\u0437\u0434\u0435\u043b, \u043f\u043e\u043a\u0430 \u043d\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u0435 \u043d\u043e\u0432\u044b\u0438\u0306 \u043f\u0430\u043a\u0435\u0442."),
            XVL.JAPANESE.is("\u5168\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u306e\u30c6\u3099\u30fc\u30bf\u304b\u3099\u5165\u529b\u3055\u308c\u307e\u3057\u305f\u3002\u5225\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u8ffd\u52a0\u3059\u308b\u524d\u306b\u3001\u5225\u306e\u30bb\u30af\u30b7\u30e7\u30f3\u3092\u8ffd\u52a0\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("I dati sono stati compilati per tutti i pacchetti. Non puoi aggiungere un'altra sezione prima di aver aggiunto un altro pacchetto")
    ),

    /**
     * Its text is the second sentence of DATA_FOR_ALL_PACKAGES_FILLED on its own. ENGLISH and
     * ENGLISH_UK differ by will add against add. FRENCH and RUSSIAN end with a period where the
     * others do not.
     */
    SECTIONS_FOR_ALL_PACKAGES_CREATED(
            XVL.ENGLISH.is("You cannot add another section before you will add another package"),
            XVL.ENGLISH_UK.is("You cannot add another section before you add another package"),
            XVL.SPANISH.is("No se puede an\u0303adir otra seccio\u0301n antes de an\u0303adir otro paquete"),
            XVL.GERMAN.is("Sie ko\u0308nnen keinen weiteren Abschnitt hinzufu\u0308gen, bevor Sie ein weiteres Paket hinzufu\u0308gen"),
            XVL.CHINESE.is("\u53e6\u884c\u6dfb\u52a0\u670d\u52a1\u5305\u4e4b\u524d\uff0c\u4e0d\u80fd\u518d\u6dfb\u52a0\u53e6\u4e00\u4e2a\u677f\u5757"),
            XVL.DUTCH.is("Je kunt geen andere sectie toevoegen voordat je een ander pakket toevoegt"),
            XVL.FRENCH.is("Vous devez ajouter une autre formule avant d\u2019ajouter une section supple\u0301mentaire."),
            XVL.RUSSIAN.is("\u0412\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u0442\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0438\u0306 \u0440\u0430\u0437\u0434\u0435\u043b, \u043f\u043e\u043a\u0430 \u043d\u0435 \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u0435 \u043d\u043e\u0432\u044b\u0438\u0306 \u043f\u0430\u043a\u0435\u0442."),
            XVL.JAPANESE.is("\u5225\u306e\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u3092\u8ffd\u52a0\u3059\u308b\u524d\u306b\u3001\u5225\u306e\u30bb\u30af\u30b7\u30e7\u30f3\u3092\u8ffd\u52a0\u3059\u308b\u3053\u3068\u306f\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Non puoi aggiungere un'altra sezione prima di aggiungere un altro pacchetto")
    ),
    /**
     * The option text for having no parent company, the empty choice next to
     * PARENT_COMPANY_ID_FIELD. FRENCH and ITALIAN write their accented words with combining marks.
     */
    NO_PARENT_COMPANY_OPTION_LABEL(
            XVL.ENGLISH.is("No parent company"),
            XVL.ENGLISH_UK.is("No parent company"),
            XVL.SPANISH.is("Sin empresa matriz"),
            XVL.GERMAN.is("Keine Muttergesellschaft"),
            XVL.CHINESE.is("\u65e0\u6bcd\u516c\u53f8"),
            XVL.DUTCH.is("Geen moedermaatschappij"),
            XVL.FRENCH.is("Pas de socie\u0301te\u0301 me\u0300re"),
            XVL.RUSSIAN.is("\u041d\u0435\u0442 \u043c\u0430\u0442\u0435\u0440\u0438\u043d\u0441\u043a\u043e\u0438\u0306 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u89aa\u4f1a\u793e\u306a\u3057"),
            XVL.ITALIAN.is("Nessuna societa\u0300 madre")
    ),
    /**
     * The only constant with a single idiom, ENGLISH. Which text shows for any other language
     * depends on how the Language lookup treats a language with no idiom. Its text states the rule
     * it reports: a visit count left undefined or above 0, so a count of 0 or -1 falls outside
     * that wording. The semicolon ends the constant list and has to come before the constructor.
     */
    WRONG_NUMBER_AVAILABLE_VISITS(XVL.ENGLISH.is("Count of visits should not be defined or be more than 0"));

    /**
     * Java enum constructors are private by default and run once per constant during class
     * initialization. The varargs array holds the Idiom values from the XVL.*.is calls, in the
     * order written: eleven for COMPANY, ten for COMPANY_ID, one for
     * WRONG_NUMBER_AVAILABLE_VISITS. A constant written with no arguments would pass a zero-length
     * array, and none here does.
     */
    InsurerSaveUpdateLanguages(Language.Idiom... idioms) {
        // This is the only place in the enum where the texts are handed over. setIdioms comes from
        // Language.Dictionary, and since an interface has no instance fields, whatever it records
        // for this constant is held outside the enum instance.
        setIdioms(idioms);
    }

    /**
     * A nested enum, and so static, which makes each constant a selectable option for a
     * SelectionGroupField. It links the four visit-counting texts to option keys, and its getName
     * is what the field receives as the option's text.
     */
    public enum VisitsCountModeOptionKey implements SelectionGroupField.OptionKey {

        /**
         * Each key has the same name as the dictionary constant it wraps. The
         * InsurerSaveUpdateLanguages. prefix is required: inside this nested enum the simple name
         * IS_VISIT_COUNT_PER_POLICY would mean this option key itself, not the dictionary text.
         */
        IS_VISIT_COUNT_PER_POLICY(InsurerSaveUpdateLanguages.IS_VISIT_COUNT_PER_POLICY),
        /**
         * Same qualified reference as above. Without the prefix, the argument would name this
         * key's own constant and the enum would not compile.
         */
        IS_VISIT_COUNT_PER_PATIENT(InsurerSaveUpdateLanguages.IS_VISIT_COUNT_PER_PATIENT),
        /**
         * Links the follow-up per-policy text. Because the key and dictionary names match,
         * VisitsCountModeOptionKey.valueOf(text.name()) would find the same key for these four,
         * but it throws for any other name, where getByText returns null.
         */
        FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY(InsurerSaveUpdateLanguages.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY),
        /**
         * The last key; its semicolon ends the constant list before the field and constructor.
         * Adding a counting mode means adding both a dictionary constant and a key here.
         */
        FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT(InsurerSaveUpdateLanguages.FOLLOW_UP_IS_VISIT_COUNT_PER_PATIENT);

        /**
         * A one-to-one link back to the dictionary text. It is final and set once, so a key's
         * displayed name can change only through the idioms of the linked constant.
         */
        private final InsurerSaveUpdateLanguages text;

        /**
         * Enum constructor, run once per key during this nested enum's initialization. It runs
         * after the outer enum's constants have been created, so the argument here is always one
         * of those constants.
         */
        VisitsCountModeOptionKey(InsurerSaveUpdateLanguages text) {
            // Stores the reference as given. Both getByText and getName read this field, and it is
            // never reassigned.
            this.text = text;
        }

        /**
         * Finds the key that wraps the given dictionary text by scanning the keys in declaration
         * order. It returns at the first match; no two keys share a text, so at most one can
         * match. It returns null when no key wraps the text or when text is null, since no key
         * holds null.
         */
        public static VisitsCountModeOptionKey getByText(InsurerSaveUpdateLanguages text) {
            // values() returns a new copy of the four-key array on every call, so the loop makes
            // at most four comparisons and nothing can change the array between calls.
            for (VisitsCountModeOptionKey type : values()) {
                // Identity comparison is enough because each enum constant exists exactly once.
                // For example, passing IS_VISIT_COUNT_PER_PATIENT matches the second key by
                // reference.
                if (type.text == text) {
                    return type;
                }
            }
            // Reached for any text not linked to a key, such as VISIT_COUNT_LABEL or
            // AVAILABLE_VISITS, and for null. Callers have to check for null before using the
            // result.
            return null;
        }

        /**
         * Supplies the option's text from the linked dictionary constant through XVL.formatter, so
         * the displayed name follows that constant's idioms and this key stores no string of its
         * own.
         */
        @Override
        public String getName() {
            // Hands the linked dictionary constant to XVL.formatter.format and returns its result
            // unchanged. This method does no caching, so each call goes back to the formatter.
            return XVL.formatter.format(text);
        }
    }
}
