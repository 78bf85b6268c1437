/*
 * Holds contact-related texts as a Language.Dictionary enum: one label and two validation
 * messages. Each is given eleven language idioms that the constructor hands to the inherited
 * setIdioms when the class initializes. The constants carry no other state, so a caller picks the
 * needed text by constant and the dictionary supplies the translation.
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
 * Silences the Sonar duplicated-literal rule, because each constant repeats the same English text
 * for ENGLISH and ENGLISH_UK.
 */
@SuppressWarnings("java:S1192")
public enum ContactFields implements Language.Dictionary {
    /**
     * Unlike the two constants below, this one is a short label rather than a full sentence.
     */
    AIR_DR_USE_ONLY(ENGLISH.is("Wellspring Health use only"),
            ENGLISH_UK.is("Wellspring Health use only"),
            HEBREW.is("לשימוש פנימי של וולספרינג הלת'"), SPANISH.is("Solo para uso de Wellspring Health"),
            GERMAN.is("Verwendung ausschließlich durch Wellspring Health"),
            CHINESE.is("仅限Wellspring Health使用"), DUTCH.is("Alleen voor gebruik door Wellspring Health"),
            FRENCH.is("Utilisation Wellspring Health uniquement"), RUSSIAN.is("Только для Wellspring Health"),
            JAPANESE.is("Wellspring Health 専用"), ITALIAN.is("Solo per uso Wellspring Health")),
    /**
     * Message text for rejecting a contact record that has no data, worded as a rule in every
     * language.
     */
    EMPTY_CONTACT_RECORDS(
            ENGLISH.is("Empty contact records are not allowed"),
            ENGLISH_UK.is("Empty contact records are not allowed"),
            HEBREW.is("לא ניתן להשאיר רשומות איש קשר ריקות"),
            SPANISH.is("No son permitidos contactos sin datos"),
            GERMAN.is("Leere Kontaktdatensätze sind nicht zulässig."),
            CHINESE.is("联系人记录不可为空"),
            DUTCH.is("Contacten zonder gegevens zijn niet toegestaan"),
            FRENCH.is("Les enregistrements de contact vides ne sont pas autorise\u0301s"),
            RUSSIAN.is("Пустые записи контактов не допускаются"),
            JAPANESE.is("担当者欄は空白にて\u3099きません"),
            ITALIAN.is("Non sono consentiti dati di contatto vuoti")),
    /**
     * The French and Japanese texts spell some characters with combining-mark escapes, so they
     * will not match precomposed strings under String.equals.
     */
    CONTACT_MAIL_PHONE_INVALID(
            ENGLISH.is("Contact phone/email are invalid"),
            ENGLISH_UK.is("Contact phone/email are invalid"),
            HEBREW.is("מספר הטלפון/ כתובת המייל של איש הקשר לא תקפות"),
            SPANISH.is("Teléfono/email de contacto inválido"),
            GERMAN.is("Kontakt-Telefonnummer und -E-Mail-Adresse sind ungültig"),
            CHINESE.is("联系电话/电子邮箱无效"),
            DUTCH.is("Telefoonnummer of e-mailadres van contact is ongeldig"),
            FRENCH.is("Le te\u0301le\u0301phone ou l'e-mail du contact est invalide"),
            RUSSIAN.is("Некорректные телефон/эл. почта контакта"),
            JAPANESE.is("担当者の電話番号またはEメールか\u3099無効て\u3099す"),
            ITALIAN.is("Il telefono/e-mail del contatto non sono validi"));

    /**
     * Only passes the varargs idioms to setIdioms, inherited from Language.Dictionary. No other
     * state is kept per constant.
     */
    ContactFields(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
