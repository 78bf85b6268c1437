/*
 * Defines a fixed set of search parameters, each with a display label in eleven languages, and
 * picks which of them apply to a given UserType. Each constant hands its idioms to setIdioms from
 * Language.Dictionary when the enum class is initialised. Callers reach a constant by name, by
 * ordinal through get, or as one of two per-type groups. getVisibleParametersByUserType and
 * getDropdownParametersByUserType each build a new list on every call. No state is shared beyond
 * the constants themselves.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import static com.zenrarex.xvl.XVL.*;

/**
 * Declaration order fixes each ordinal, and get relies on it: ALL_SEARCH_PARAMS is 0 and
 * COMPANY_ID is 28, the last of 29 constants. Inserting or reordering constants shifts the number
 * of every constant that follows.
 */
public enum ParametersSearch implements Language.Dictionary {

    /**
     * Every constant supplies the same eleven languages in the same order, ENGLISH through
     * ITALIAN. Each label is built by calling is on the language constant statically imported from
     * XVL.
     */
    ALL_SEARCH_PARAMS(ENGLISH.is("All"),
            ENGLISH_UK.is("All"),
            HEBREW.is("הכל"),
            SPANISH.is("Todo"),
            GERMAN.is("Alle"),
            CHINESE.is("全部"),
            DUTCH.is("Alle"),
            FRENCH.is("Tout"),
            RUSSIAN.is("Все"),
            JAPANESE.is("すへ\u3099て"),
            ITALIAN.is("Tutto")),

    TICKET_ID(ENGLISH.is("Ticket ID"),
            ENGLISH_UK.is("Ticket ID"),
            HEBREW.is("מספר קריאה"),
            SPANISH.is("Ticket ID"),
            GERMAN.is("Ticket-ID"),
            CHINESE.is("工单ID"),
            DUTCH.is("Ticket-ID"),
            FRENCH.is("Identifiant du ticket"),
            RUSSIAN.is("ID тикета"),
            JAPANESE.is("チケットID"),
            ITALIAN.is("ID del ticket")),

    EMAIL(ENGLISH.is("Email"),
            ENGLISH_UK.is("Email"),
            HEBREW.is("אימייל"),
            SPANISH.is("Email"),
            GERMAN.is("E-Mail-Adresse"),
            CHINESE.is("电子邮箱"),
            DUTCH.is("E-mailadres"),
            FRENCH.is("E-mail"),
            RUSSIAN.is("Эл. почта"),
            JAPANESE.is("Eメール"),
            ITALIAN.is("E-mail")),

    APPOINTMENT_ID(ENGLISH.is("Appointment ID"),
            ENGLISH_UK.is("Appointment ID"),
            HEBREW.is("מספר זיהוי הפגישה"),
            SPANISH.is("ID consulta"),
            GERMAN.is("Termin-ID"),
            CHINESE.is("预约ID"),
            DUTCH.is("Afspraak-ID"),
            FRENCH.is("ID de rendez-vous"),
            RUSSIAN.is("ID записи"),
            JAPANESE.is("予約ID"),
            ITALIAN.is("ID appuntamento")),

    PHONE_NUMBER(ENGLISH.is("Phone number"),
            ENGLISH_UK.is("Phone number"),
            HEBREW.is("מספר טלפון"),
            SPANISH.is("Nu\u0301mero telefo\u0301nico"),
            GERMAN.is("Telefonnummer"),
            CHINESE.is("电话号码"),
            DUTCH.is("Telefoonnummer"),
            FRENCH.is("Nume\u0301ro de te\u0301le\u0301phone"),
            RUSSIAN.is("Телефон"),
            JAPANESE.is("電話番号"),
            ITALIAN.is("Numero di telefono")),

    CASE_ID(ENGLISH.is("Case ID"),
            ENGLISH_UK.is("Case ID"),
            HEBREW.is("Case ID"),
            SPANISH.is("ID del caso"),
            GERMAN.is("Fall-ID"),
            CHINESE.is("病例ID"),
            DUTCH.is("Dossier-ID"),
            FRENCH.is("Identifiant du dossier"),
            RUSSIAN.is("ID кеи\u0306са"),
            JAPANESE.is("ケース ID"),
            ITALIAN.is("ID caso")),

    COUNTRY(ENGLISH.is("Country"),
            ENGLISH_UK.is("Country"),
            HEBREW.is("מדינה"),
            SPANISH.is("Pai\u0301s"),
            GERMAN.is("Land"),
            CHINESE.is("国家/地区"),
            DUTCH.is("Land"),
            FRENCH.is("Pays"),
            RUSSIAN.is("Страна"),
            JAPANESE.is("国"),
            ITALIAN.is("Paese")),

    /**
     * The labels for this constant read as User ID in each language, so the constant name and its
     * text differ. Code that needs the parameter should match on the constant, not on the label.
     */
    PATIENT_ID(ENGLISH.is("User ID"),
            ENGLISH_UK.is("User ID"),
            HEBREW.is("User ID"),
            SPANISH.is("ID del usuario"),
            GERMAN.is("Nutzer-ID"),
            CHINESE.is("用户ID"),
            DUTCH.is("Gebruikers-ID"),
            FRENCH.is("Identifiant de l'utilisateur"),
            RUSSIAN.is("ID пользователя"),
            JAPANESE.is("ユーサ\u3099ーID"),
            ITALIAN.is("ID dell'utente")),

    PATIENT_FIRST_NAME(ENGLISH.is("User First name"),
            ENGLISH_UK.is("User First name"),
            HEBREW.is("User First name"),
            SPANISH.is("Nombre del usuario"),
            GERMAN.is("Vorname des Nutzers"),
            CHINESE.is("用户名字"),
            DUTCH.is("Voornaam gebruiker"),
            FRENCH.is("Pre\u0301nom de l’utilisateur"),
            RUSSIAN.is("Имя пользователя"),
            JAPANESE.is("ユーサ\u3099ーの名"),
            ITALIAN.is("Nome dell'utente")),

    PATIENT_LAST_NAME(ENGLISH.is("User Last name"),
            ENGLISH_UK.is("User Last name"),
            HEBREW.is("User Last name"),
            SPANISH.is("Apellido del usuario"),
            GERMAN.is("Nachname des Nutzers"),
            CHINESE.is("用户姓氏"),
            DUTCH.is("Achternaam gebruiker"),
            FRENCH.is("Nom de l’utilisateur"),
            RUSSIAN.is("Фамилия пользователя"),
            JAPANESE.is("ユーサ\u3099ーの姓"),
            ITALIAN.is("Cognome dell'utente")),

    USER_NAME(ENGLISH.is("User name"),
            ENGLISH_UK.is("User name"),
            HEBREW.is("שם משתמש"),
            SPANISH.is("Nombre de usuario"),
            GERMAN.is("Nutzername"),
            CHINESE.is("用户名"),
            DUTCH.is("Gebruikersnaam"),
            FRENCH.is("Nom d'utilisateur"),
            RUSSIAN.is("Имя пользователя"),
            JAPANESE.is("ユーサ\u3099ー名"),
            ITALIAN.is("Nome utente")),

    POLICY_NUMBER(ENGLISH.is("Policy number"),
            ENGLISH_UK.is("Policy number"),
            HEBREW.is("מספר פוליסה"),
            SPANISH.is("Nu\u0301mero de Po\u0301liza"),
            GERMAN.is("Policennummer"),
            CHINESE.is("保单编号"),
            DUTCH.is("Polisnummer"),
            FRENCH.is("Nume\u0301ro de l'assurance"),
            RUSSIAN.is("Номер полиса"),
            JAPANESE.is("保険証券番号"),
            ITALIAN.is("Numero di polizza")),

    POLICY_ID(ENGLISH.is("Policy holder ID"),
            ENGLISH_UK.is("Policy holder ID"),
            HEBREW.is("מזהה בעל הפוליסה"),
            SPANISH.is("ID del Tomador"),
            GERMAN.is("ID des Versicherungsnehmers"),
            CHINESE.is("保单持有人ID"),
            DUTCH.is("ID van verzekerde"),
            FRENCH.is("Identifiant du titulaire de l'assurance"),
            RUSSIAN.is("ID владельца полиса"),
            JAPANESE.is("被保険者ID"),
            ITALIAN.is("ID del titolare della polizza")),

    POLICY_FIRST_NAME(ENGLISH.is("Beneficiary/Patient First name"),
            ENGLISH_UK.is("Beneficiary/Patient First name"),
            HEBREW.is("Beneficiary/Patient First name"),
            SPANISH.is("Nombre del beneficiario/paciente"),
            GERMAN.is("Vorname des Bezugsberechtigten/Patienten"),
            CHINESE.is("受益人/患者名字"),
            DUTCH.is("Begunstigde/Patie\u0308nt Voornaam"),
            FRENCH.is("Pre\u0301nom du be\u0301ne\u0301ficiaire/patient"),
            RUSSIAN.is("Имя бенефициара/пациента"),
            JAPANESE.is("受取人/患者の名"),
            ITALIAN.is("Nome del beneficiario/paziente")),

    POLICY_LAST_NAME(ENGLISH.is("Beneficiary/Patient Last name"),
            ENGLISH_UK.is("Beneficiary/Patient Last name"),
            HEBREW.is("Beneficiary/Patient Last name"),
            SPANISH.is("Apellido del beneficiario/paciente"),
            GERMAN.is("Nachname des Bezugsberechtigten/Patienten"),
            CHINESE.is("受益人/患者姓氏"),
            DUTCH.is("Begunstigde/Patie\u0308nt Achternaam"),
            FRENCH.is("Nom du be\u0301ne\u0301ficiaire/patient"),
            RUSSIAN.is("Фамилия бенефициара/пациента"),
            JAPANESE.is("受取人/患者の姓"),
            ITALIAN.is("Cognome del beneficiario/paziente")),

    POLICY_EMAIL(ENGLISH.is("Policy email"),
            ENGLISH_UK.is("Policy email"),
            HEBREW.is("Policy email"),
            SPANISH.is("Email de po\u0301liza"),
            GERMAN.is("E-Mail mit Police"),
            CHINESE.is("保单邮件"),
            DUTCH.is("E-mailadres voor polis"),
            FRENCH.is("E-mail relatif a\u0300 la police d'assurance"),
            RUSSIAN.is("Эл. почта полиса"),
            JAPANESE.is("保険 Eメール"),
            ITALIAN.is("E-mail polizza")),

    CORPORATE_NAME(ENGLISH.is("Corporate name"),
            ENGLISH_UK.is("Corporate name"),
            HEBREW.is("Corporate name"),
            SPANISH.is("Nombre corporativo"),
            GERMAN.is("Firmenbezeichnung"),
            CHINESE.is("公司名称"),
            DUTCH.is("Bedrijfsnaam"),
            FRENCH.is("Nom de l’entreprise"),
            RUSSIAN.is("Корпоративное имя"),
            JAPANESE.is("企業名"),
            ITALIAN.is("Nome aziendale")),

    DOCTOR_ID(ENGLISH.is("Doctor ID"),
            ENGLISH_UK.is("Doctor ID"),
            HEBREW.is("מזהה רופא"),
            SPANISH.is("ID del doctor"),
            GERMAN.is("Arzt-ID"),
            CHINESE.is("医生ID"),
            DUTCH.is("ID van arts"),
            FRENCH.is("ID du me\u0301decin"),
            RUSSIAN.is("ID доктора"),
            JAPANESE.is("医師ID"),
            ITALIAN.is("ID del medico")),

    FIRST_NAME(ENGLISH.is("First name"),
            ENGLISH_UK.is("First name"),
            HEBREW.is("שם פרטי"),
            SPANISH.is("Nombre"),
            GERMAN.is("Vorname"),
            CHINESE.is("名字"),
            DUTCH.is("Voornaam"),
            FRENCH.is("Pre\u0301nom"),
            RUSSIAN.is("Имя"),
            JAPANESE.is("名"),
            ITALIAN.is("Nome")),

    LAST_NAME(ENGLISH.is("Last name"),
            ENGLISH_UK.is("Last name"),
            HEBREW.is("שם משפחה"),
            SPANISH.is("Apellido"),
            GERMAN.is("Nachname"),
            CHINESE.is("姓氏"),
            DUTCH.is("Achternaam"),
            FRENCH.is("Nom"),
            RUSSIAN.is("Фамилия"),
            JAPANESE.is("姓"),
            ITALIAN.is("Cognome")),

    SHORT_NAME(ENGLISH.is("Short name"),
            ENGLISH_UK.is("Short name"),
            HEBREW.is("שם מקוצר"),
            SPANISH.is("Nombre corto"),
            GERMAN.is("Kurzname"),
            CHINESE.is("简称"),
            DUTCH.is("Korte naam"),
            FRENCH.is("Nom court"),
            RUSSIAN.is("Короткое имя"),
            JAPANESE.is("ニックネーム"),
            ITALIAN.is("Nome breve")),

    CITY(ENGLISH.is("City"),
            ENGLISH_UK.is("City"),
            HEBREW.is("עיר"),
            SPANISH.is("Ciudad"),
            GERMAN.is("Stadt"),
            CHINESE.is("城市"),
            DUTCH.is("Plaats"),
            FRENCH.is("Ville"),
            RUSSIAN.is("Город"),
            JAPANESE.is("都市"),
            ITALIAN.is("Citta\u0300")),

    AREA(ENGLISH.is("Area"),
            ENGLISH_UK.is("Area"),
            HEBREW.is("אזור"),
            SPANISH.is("Area"),
            GERMAN.is("Bezirk"),
            CHINESE.is("地区"),
            DUTCH.is("Regio"),
            FRENCH.is("Zone"),
            RUSSIAN.is("Область"),
            JAPANESE.is("地区"),
            ITALIAN.is("Area")),

    /**
     * The Hebrew label here is the same word as COUNTRY's. Other labels repeat across constants
     * too, such as Spanish Nombre for both FIRST_NAME and NAME, so a label string alone cannot be
     * mapped back to a single constant.
     */
    STATE(ENGLISH.is("State"),
            ENGLISH_UK.is("State"),
            HEBREW.is("מדינה"),
            SPANISH.is("Estado"),
            GERMAN.is("Bundesstaat/-land"),
            CHINESE.is("州"),
            DUTCH.is("Provincie"),
            FRENCH.is("E\u0301tat"),
            RUSSIAN.is("Регион"),
            JAPANESE.is("州・県"),
            ITALIAN.is("Stato")),

    AGGREGATOR_ID(ENGLISH.is("Aggregator ID"),
            ENGLISH_UK.is("Aggregator ID"),
            HEBREW.is("מזהה אגרגטור"),
            SPANISH.is("ID del agrupador"),
            GERMAN.is("Aggregator-ID"),
            CHINESE.is("联合诊所ID"),
            DUTCH.is("Aggregator-ID"),
            FRENCH.is("ID de l'agre\u0301gateur"),
            RUSSIAN.is("ID агрегатора"),
            JAPANESE.is("アク\u3099リケ\u3099ーターID"),
            ITALIAN.is("ID aggregatore")),

    NAME(ENGLISH.is("Name"),
            ENGLISH_UK.is("Name"),
            HEBREW.is("שם"),
            SPANISH.is("Nombre"),
            GERMAN.is("Name"),
            CHINESE.is("名称"),
            DUTCH.is("Naam"),
            FRENCH.is("Nom"),
            RUSSIAN.is("Имя"),
            JAPANESE.is("名前"),
            ITALIAN.is("Nome")),

    FREE_TEXT(ENGLISH.is("Free text"),
            ENGLISH_UK.is("Free text"),
            HEBREW.is("Free text"),
            SPANISH.is("Texto libre"),
            GERMAN.is("Freier Text"),
            CHINESE.is("自由文本"),
            DUTCH.is("Vrije tekst"),
            FRENCH.is("Texte libre"),
            RUSSIAN.is("Текст в свободной форме"),
            JAPANESE.is("自由形式テキスト"),
            ITALIAN.is("Testo libero")),

    WHERE_TO_SEARCH(ENGLISH.is("Where to search"),
            ENGLISH_UK.is("Where to search"),
            HEBREW.is("Where to search"),
            SPANISH.is("Do\u0301nde buscar"),
            GERMAN.is("Suchort"),
            CHINESE.is("搜索区域"),
            DUTCH.is("Waar zoeken?"),
            FRENCH.is("Ou\u0300 chercher"),
            RUSSIAN.is("Где искать"),
            JAPANESE.is("検索エリア"),
            ITALIAN.is("Dove cercare")),

    /**
     * This is the last constant, with ordinal 28. A constant appended after it gets 29 without
     * moving any existing ordinal.
     */
    COMPANY_ID(ENGLISH.is("Company ID"),
            ENGLISH_UK.is("Company ID"),
            HEBREW.is("Company ID"),
            SPANISH.is("ID de la empresa"),
            GERMAN.is("Firmen-ID"),
            CHINESE.is("公司ID"),
            DUTCH.is("Bedrijfs-ID"),
            FRENCH.is("Identifiant de l’entreprise"),
            RUSSIAN.is("ID компании"),
            JAPANESE.is("保険会社 ID"),
            ITALIAN.is("ID azienda"));

    /**
     * Runs once per constant during enum class initialisation. It passes the varargs array of
     * idioms to setIdioms, which comes from Language.Dictionary because this enum declares no such
     * method itself.
     */
    ParametersSearch(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

    /**
     * Maps an ordinal back to its constant by scanning values() from the start, so each call
     * copies the values array and cost grows with the number of constants. For example, get(1)
     * returns TICKET_ID and get(28) returns COMPANY_ID, while get(29) or get(-1) matches nothing
     * and yields null.
     */
    public static ParametersSearch get(int ordinal) {
        for (ParametersSearch temp : values()) {
            if (temp.ordinal() == ordinal) {
                return temp;
            }
        }
        // Reached only when the argument lies outside 0..28, so callers passing stored or
        // user-supplied numbers must handle a null result.
        return null;
    }

    /**
     * Returns a new, mutable list holding a fixed group of constants for the type, in the order
     * written. Callers may add or remove entries without affecting later calls. A null type throws
     * NullPointerException at the switch, and any UserType constant without a case here falls
     * through and yields an empty list.
     */
    public static List<ParametersSearch> getVisibleParametersByUserType(UserType type) {
        // A Vector is synchronised, unlike the ArrayList used by the dropdown method. Either way
        // the list is created per call and never cached or shared.
        final List<ParametersSearch> list = new Vector<>();
        switch (type) {
            case PATIENT:
                // PATIENT_ID and EMAIL appear in every group except POLICY's, which has three
                // entries where the other types have six.
                list.addAll(Arrays.asList(CASE_ID, PATIENT_ID, EMAIL, APPOINTMENT_ID, PHONE_NUMBER, POLICY_NUMBER));
                // Each break stops fall-through. Without it, the next case's constants would be
                // appended as well, so PATIENT would also receive DOCTOR_ID, FIRST_NAME and the
                // rest of the DOCTOR group.
                break;
            case DOCTOR:
                list.addAll(Arrays.asList(DOCTOR_ID, PATIENT_ID, EMAIL, FIRST_NAME, LAST_NAME, COUNTRY));
                break;
            case AGGREGATOR:
                list.addAll(Arrays.asList(AGGREGATOR_ID, PATIENT_ID, EMAIL, NAME, COUNTRY, PHONE_NUMBER));
                break;
            case POLICY:
                list.addAll(Arrays.asList(POLICY_NUMBER, POLICY_ID, CORPORATE_NAME));
                break;
            case ALL:
                // The ALL group is a list of its own rather than the union of the other cases. For
                // instance, DOCTOR_ID and AGGREGATOR_ID are not in it.
                list.addAll(Arrays.asList(CASE_ID, PATIENT_ID, EMAIL, POLICY_ID, POLICY_NUMBER, APPOINTMENT_ID));
                break;
        }
        return list;
    }

    /**
     * Follows the same contract as getVisibleParametersByUserType: a new mutable list per call, an
     * exception for a null type and an empty list for an unlisted one. For every listed type, the
     * group here shares no constant with that type's visible group, so concatenating the two never
     * duplicates an entry.
     */
    public static List<ParametersSearch> getDropdownParametersByUserType(UserType type) {
        // ArrayList rather than Vector, so the returned list is unsynchronised. A caller that
        // shares it across threads must guard it itself.
        final List<ParametersSearch> list = new ArrayList<>();
        switch (type) {
            case PATIENT:
                list.addAll(Arrays.asList(PATIENT_FIRST_NAME, PATIENT_LAST_NAME, POLICY_ID, POLICY_FIRST_NAME, POLICY_LAST_NAME));
                break;
            case DOCTOR:
                // DOCTOR gets seven entries here, the largest group apart from ALL. None of them
                // overlaps DOCTOR_ID, PATIENT_ID, EMAIL, FIRST_NAME, LAST_NAME or COUNTRY from its
                // visible group.
                list.addAll(Arrays.asList(SHORT_NAME, AREA, STATE, CITY, CASE_ID, APPOINTMENT_ID, PHONE_NUMBER));
                break;
            case AGGREGATOR:
                list.addAll(Arrays.asList(APPOINTMENT_ID, CASE_ID));
                break;
            case POLICY:
                list.addAll(Arrays.asList(POLICY_EMAIL, POLICY_FIRST_NAME, POLICY_LAST_NAME));
                break;
            case ALL:
                // The ALL dropdown gathers 15 constants from the other types' groups, but not all
                // of them. POLICY_EMAIL, CASE_ID, APPOINTMENT_ID and POLICY_ID are absent here;
                // the last three sit in ALL's visible group instead.
                list.addAll(Arrays.asList(PATIENT_FIRST_NAME, PATIENT_LAST_NAME, POLICY_FIRST_NAME, POLICY_LAST_NAME,
                        DOCTOR_ID, FIRST_NAME, LAST_NAME, SHORT_NAME, CITY, AREA, STATE, COUNTRY, AGGREGATOR_ID, NAME, PHONE_NUMBER));
                break;
        }
        // A type with no matching case reaches this point with the list still empty rather than
        // null, so callers can iterate the result without a null check.
        return list;
    }
}
