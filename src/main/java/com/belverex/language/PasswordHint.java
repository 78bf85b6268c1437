/*
 * Holds localized hints about how an account's password came to be, each constant pairing a
 * boolean flag with one text per language. The first three constants have the flag false, and each
 * of their texts contains a {0} placeholder that is filled in when the text is formatted. The next
 * three have the flag true and name the external sign-in provider the user should use instead,
 * with no placeholder. The constructor stores the flag in a final field and passes the texts to
 * setIdioms from Dictionary, and isQuickAccessAccount exposes the flag so callers can tell
 * provider-backed accounts from password-based ones.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;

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
 * As with any enum, constant order fixes ordinal() and values(), so inserting a hint in the middle
 * shifts every ordinal after it.
 */
public enum PasswordHint implements Dictionary {
    /**
     * The leading boolean is the isQuickAccessAccount flag, false here, and every text in this
     * constant places {0} where the formatted value goes; in HEBREW and CHINESE it attaches with
     * no surrounding space.
     */
    SET(
            false,
            ENGLISH.is("You configured your password on {0}"),
            ENGLISH_UK.is("You configured your password on {0}"),
            HEBREW.is("הסיסמה נקבעה על ידך ב{0}"),
            SPANISH.is("Has configurado tu contraseña el {0}"),
            GERMAN.is("Sie haben Ihr Passwort am {0} konfiguriert"),
            CHINESE.is("您已在{0}配置了密码"),
            DUTCH.is("U configureerde uw wachtwoord op {0}"),
            FRENCH.is("Vous avez configure\u0301 votre mot de passe le {0}"),
            RUSSIAN.is("Вы установили пароль {0}"),
            JAPANESE.is("ハ\u309aスワート\u3099は {0} に設定されました"),
            ITALIAN.is("Hai configurato la tua password il {0}")),
    CHANGED(
            false,
            ENGLISH.is("You changed the password on {0}"),
            ENGLISH_UK.is("You changed the password on {0}"),
            HEBREW.is("שינית את הסיסמה ב{0}"),
            SPANISH.is("Cambiaste la contraseña el {0}"),
            GERMAN.is("Sie haben das Passwort am {0} geändert"),
            CHINESE.is("您已在{0}更改了密码"),
            DUTCH.is("U hebt het wachtwoord gewijzigd op {0}"),
            FRENCH.is("Vous avez change\u0301 le mot de passe le {0}"),
            RUSSIAN.is("Вы изменили пароль {0}"),
            JAPANESE.is("ハ\u309aスワート\u3099は {0} に変更されました"),
            ITALIAN.is("Hai cambiato la password il {0}")),
    /**
     * The HEBREW text escapes its inner double quote with a backslash so the quote stays inside
     * the Java string literal instead of ending it.
     */
    PASSWORD_RESET_REQUESTED(
            false,
            ENGLISH.is("A password was emailed to you on {0}"),
            ENGLISH_UK.is("A password was emailed to you on {0}"),
            HEBREW.is("הסיסמה נשלחה אליך בדוא\"ל ב{0}"),
            SPANISH.is("Se te envió una contraseña el {0}"),
            GERMAN.is("Ein Passwort wurde Ihnen per E-Mail am {0} zugesandt"),
            CHINESE.is("已在{0}通过电子邮件向您发送密码"),
            DUTCH.is("Er is een e-mail met een wachtwoord naar u verzonden op {0}"),
            FRENCH.is("Un mot de passe vous a e\u0301te\u0301 envoye\u0301 par e-mail le {0}"),
            RUSSIAN.is("Пароль отправлен на эл. почту {0}"),
            JAPANESE.is("{0} にハ\u309aスワート\u3099をお送りしました"),
            ITALIAN.is("Ti e\u0300 stata inviata una password via e-mail il {0}")),
    /**
     * From this constant on the flag is true, and none of the texts contains {0}, so no argument
     * is needed when they are shown.
     */
    FACEBOOK(
            true,
            ENGLISH.is("Please use Facebook to login or reset your password"),
            ENGLISH_UK.is("Please use Facebook to login or reset your password"),
            HEBREW.is("הרישום למערכת התבצע בעזרת פייסבוק"),
            SPANISH.is("Por favor usa Facebook para registrarte o restablece tu contraseña"),
            GERMAN.is("Bitte benutzen Sie Facebook, um sich einzuloggen oder Ihr Passwort zurückzusetzen"),
            CHINESE.is("请使用Facebook登录或重置密码"),
            DUTCH.is("Gebruik Facebook om in te loggen of om uw wachtwoord opnieuw in te stellen"),
            FRENCH.is("Veuillez utiliser Facebook pour vous connecter ou re\u0301initialiser votre mot de passe"),
            RUSSIAN.is("Используи\u0306те Facebook для входа или восстановления пароля"),
            JAPANESE.is("Facebook からロク\u3099インするかハ\u309aスワート\u3099をリセットしてくた\u3099さい"),
            ITALIAN.is("Utilizza Facebook per effettuare l'accesso o reimpostare la password")),
    GOOGLE(
            true,
            ENGLISH.is("Please use Google to login or reset your password"),
            ENGLISH_UK.is("Please use Google to login or reset your password"),
            HEBREW.is("יש להשתמש בGoogle על מנת להתחבר או לאפס את סיסמתך"),
            SPANISH.is("Por favor usa Google para registrarte o reestablecer tu clave"),
            GERMAN.is("Bitte mit Google anmelden oder Passwort rücksetzen"),
            CHINESE.is("请使用Google账号登录或重置密码"),
            DUTCH.is("Gebruik Google om in te loggen of uw wachtwoord opnieuw in te stellen"),
            FRENCH.is("Veuillez utiliser Google pour vous connecter ou re\u0301initialiser votre mot de passe"),
            RUSSIAN.is("Используи\u0306те Google для входа или восстановления пароля"),
            JAPANESE.is("Google からロク\u3099インするかハ\u309aスワート\u3099をリセットしてくた\u3099さい"),
            ITALIAN.is("Utilizza Google per effettuare l'accesso o reimpostare la password")),
    APPLE(
            true,
            ENGLISH.is("Please use Apple to login or reset your password"),
            ENGLISH_UK.is("Please use Apple to login or reset your password"),
            HEBREW.is("יש להשתמש בApple על מנת להתחבר או לאפס את סיסמתך"),
            SPANISH.is("Por favor usa Apple para registrarte o reestablecer tu clave"),
            GERMAN.is("Bitte mit Apple anmelden oder Passwort rücksetzen"),
            CHINESE.is("请使用Apple账号登录或重置密码"),
            DUTCH.is("Gebruik Apple om in te loggen of uw wachtwoord opnieuw in te stellen"),
            FRENCH.is("Veuillez utiliser Apple pour vous connecter ou re\u0301initialiser votre mot de passe"),
            RUSSIAN.is("Используи\u0306те Apple для входа или восстановления пароля"),
            JAPANESE.is("Apple からロク\u3099インするかハ\u309aスワート\u3099をリセットしてくた\u3099さい"),
            ITALIAN.is("Utilizza Apple per effettuare l'accesso o reimpostare la password")),
    /**
     * OAUTH2 passes only the flag, so the varargs array that reaches setIdioms is empty and this
     * constant supplies no text of its own in any language.
     */
    OAUTH2(true),
    /**
     * The semicolon ends the constant list and is required because a field and a constructor
     * follow.
     */
    ;

    /**
     * Set once per constant in the constructor and never changed: true for FACEBOOK, GOOGLE, APPLE
     * and OAUTH2, and false for SET, CHANGED and PASSWORD_RESET_REQUESTED.
     */
    private final boolean isQuickAccessAccount;

    /**
     * The flag comes first because Java allows a varargs parameter only in the last position,
     * which also lets a constant list zero idioms, as OAUTH2 does.
     */
    PasswordHint(boolean isQuickAccessAccount, Idiom... idioms) {
        this.isQuickAccessAccount = isQuickAccessAccount;
        setIdioms(idioms);
    }

    /**
     * Returns the flag fixed at construction, letting callers separate accounts that sign in
     * through a provider from those whose password was set, changed or emailed.
     */
    public boolean isQuickAccessAccount() {
        return isQuickAccessAccount;
    }
}
