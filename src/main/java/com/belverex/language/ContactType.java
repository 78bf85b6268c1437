/*
 * Lists contact roles or purposes as a Language.Dictionary enum, each with a translated label for
 * eleven language idioms. The constructor only forwards those idioms to the inherited setIdioms,
 * so each label is ready once the enum class initializes. Nothing else is stored per constant, and
 * the declaration order of the five constants is their values() order.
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
 * Silences the Sonar duplicated-literal rule, since the English label repeats for ENGLISH and
 * ENGLISH_UK in every constant.
 */
@SuppressWarnings("java:S1192")
public enum ContactType implements Language.Dictionary {
    /**
     * The Russian and Japanese labels use combining-mark escapes rather than precomposed letters.
     * Text comparisons against these strings must normalize first or they will not match.
     */
    USE_TO_LOGIN(ENGLISH.is("Use to login"), ENGLISH_UK.is("Use to login"),
            HEBREW.is("משמש להתחברות"), SPANISH.is("Para iniciar sesión"),
            GERMAN.is("Zur Anmeldung verwenden"), CHINESE.is("用于登录"),
            DUTCH.is("Gebruik om in te loggen"), FRENCH.is("Utiliser pour se connecter"),
            RUSSIAN.is("Используи\u0306те для входа"), JAPANESE.is("使用方法・ロク\u3099イン"),
            ITALIAN.is("Utilizza per accedere")),
    RECEIVE_SYSTEM_MAILS(ENGLISH.is("Send emails"), ENGLISH_UK.is("Send emails"),
            HEBREW.is("שלח מיילים"), SPANISH.is("Enviar emails"),
            GERMAN.is("E-Mails senden"), CHINESE.is("发送电子邮件"),
            DUTCH.is("E-mails verzenden"), FRENCH.is("Envoyer des e-mails"),
            RUSSIAN.is("Отправлять эл. письма"), JAPANESE.is("Eメール送信"),
            ITALIAN.is("Invia e-mail")),
    SCHEDULING(ENGLISH.is("Scheduling"), ENGLISH_UK.is("Scheduling"),
            HEBREW.is("קביעת תורים"), SPANISH.is("Programación"),
            GERMAN.is("Terminvereinbarung"), CHINESE.is("预约安排"),
            DUTCH.is("Planning"), FRENCH.is("Planification"),
            RUSSIAN.is("Расписание"), JAPANESE.is("予約手続"),
            ITALIAN.is("Programmazione")),
    /**
     * The Dutch label also uses a combining diaeresis escape instead of the precomposed letter.
     */
    FINANCE(ENGLISH.is("Finance"), ENGLISH_UK.is("Finance"),
            HEBREW.is("כספים"), SPANISH.is("Finanzas"),
            GERMAN.is("Finanzierung"), CHINESE.is("财务"),
            DUTCH.is("Financie\u0308n"), FRENCH.is("Finances"),
            RUSSIAN.is("Финансы"), JAPANESE.is("財務"),
            ITALIAN.is("Finanza")),
    /**
     * Only constant whose English label is title-cased. The Spanish text again writes its accent
     * as a combining escape.
     */
    GUARANTEE_OF_PAYMENT(ENGLISH.is("Guarantee of Payment"), ENGLISH_UK.is("Guarantee of Payment"),
            HEBREW.is("Guarantee of Payment"), SPANISH.is("Garanti\u0301a de pago"),
            GERMAN.is("Zahlungsgarantie"), CHINESE.is("付款保函"),
            DUTCH.is("Garantie van betaling"), FRENCH.is("Garantie de paiement"),
            RUSSIAN.is("Гарантия оплаты"), JAPANESE.is("お支払い保証"),
            ITALIAN.is("Garanzia di pagamento"));

    /**
     * Forwards the idioms to the inherited setIdioms and keeps no other per-constant state.
     */
    ContactType(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
