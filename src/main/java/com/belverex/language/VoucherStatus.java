/*
 * Defines voucher states, each carrying a status sentence in eleven languages that is registered
 * through Language.Dictionary when the constant is built. There is no id or lookup method, so code
 * refers to the constants directly or uses standard enum methods such as valueOf, which throws on
 * unknown names.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Constant order sets the ordinal values and the order that values returns, so reordering changes
 * both for any code that relies on them.
 */
public enum VoucherStatus implements Language.Dictionary {
    /**
     * Every constant lists the same eleven languages in the same order, so adding a language means
     * adding an idiom to each constant.
     */
    MISSING(
            ENGLISH.is("No voucher submitted yet"),
            ENGLISH_UK.is("No voucher submitted yet"),
            HEBREW.is("עדיין לא התקבלה התחייבות"),
            SPANISH.is("Aún no se ha enviado el voucher"),
            GERMAN.is("Es wurde noch kein Gutschein eingereicht"),
            CHINESE.is("尚未提交任何凭证"),
            DUTCH.is("Nog geen voucher ingediend"),
            FRENCH.is("Aucun bon soumis pour l'instant"),
            RUSSIAN.is("Ваучер еще не предъявлен"),
            JAPANESE.is("\u30cf\u3099\u30a6\u30c1\u30e3\u30fc\u304b\u3099\u672a\u63d0\u51fa\u3067\u3059"),
            ITALIAN.is("Ancora nessun voucher inviato")),
    VALID(
            ENGLISH.is("The voucher is valid"),
            ENGLISH_UK.is("The voucher is valid"),
            HEBREW.is("\u05d4\u05d4\u05ea\u05d7\u05d9\u05d9\u05d1\u05d5\u05ea \u05de\u05d0\u05d5\u05e9\u05e8\u05ea"),
            SPANISH.is("El voucher es válido"),
            GERMAN.is("Der Gutschein ist gu\u0308ltig"),
            CHINESE.is("凭证有效"),
            DUTCH.is("De voucher is geldig"),
            FRENCH.is("Le bon est valable"),
            RUSSIAN.is("\u0412\u0430\u0443\u0447\u0435\u0440 \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u0435\u043d"),
            JAPANESE.is("\u30cf\u3099\u30a6\u30c1\u30e3\u30fc\u304b\u3099\u6709\u52b9\u3066\u3099\u3059"),
            ITALIAN.is("Il voucher e\u0300 valido")),
    EXPIRED(
            ENGLISH.is("The voucher has expired"),
            ENGLISH_UK.is("The voucher has expired"),
            HEBREW.is("\u05ea\u05d5\u05e7\u05e3 \u05d4\u05d4\u05ea\u05d7\u05d9\u05d9\u05d1\u05d5\u05ea \u05e4\u05d2"),
            SPANISH.is("El voucher ha expirado"),
            GERMAN.is("Der Gutschein ist abgelaufen"),
            CHINESE.is("凭证已过期"),
            DUTCH.is("De voucher is verlopen"),
            FRENCH.is("Le bon a expire\u0301"),
            RUSSIAN.is("\u0421\u0440\u043e\u043a \u0434\u0435\u0438\u0306\u0441\u0442\u0432\u0438\u044f \u0432\u0430\u0443\u0447\u0435\u0440\u0430 \u0438\u0441\u0442\u0435\u043a"),
            JAPANESE.is("\u30cf\u3099\u30a6\u30c1\u30e3\u30fc\u304b\u3099\u5931\u52b9\u3057\u3066\u3044\u307e\u3059"),
            ITALIAN.is("Il voucher e\u0300 scaduto")),
    /**
     * This is the one constant whose ENGLISH and ENGLISH_UK texts differ, spelled canceled and
     * cancelled, and its texts end with a full stop where the other constants' texts do not.
     */
    CANCELLED(
            ENGLISH.is("The voucher was canceled."),
            ENGLISH_UK.is("The voucher was cancelled."),
            HEBREW.is("\u05d4\u05d4\u05ea\u05d7\u05d9\u05d9\u05d1\u05d5\u05ea \u05d1\u05d5\u05d8\u05dc\u05d4"),
            SPANISH.is("El cupo\u0301n se ha cancelado."),
            GERMAN.is("Der Gutschein wurde storniert."),
            CHINESE.is("凭证已取消。"),
            DUTCH.is("De voucher is geannuleerd."),
            FRENCH.is("Le bon a e\u0301te\u0301 annule\u0301."),
            RUSSIAN.is("Ваучер аннулирован."),
            JAPANESE.is("\u30cf\u3099\u30a6\u30c1\u30e3\u30fc\u304b\u3099\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002"),
            ITALIAN.is("Il voucher e\u0300 stato annullato.")),
    DECLINED(
            ENGLISH.is("The voucher was declined"),
            ENGLISH_UK.is("The voucher was declined"),
            HEBREW.is("\u05d4\u05d4\u05ea\u05d7\u05d9\u05d9\u05d1\u05d5\u05ea \u05dc\u05d0 \u05d0\u05d5\u05e9\u05e8\u05d4"),
            SPANISH.is("El voucher fue declinado"),
            GERMAN.is("Der Gutschein wurde abgelehnt"),
            CHINESE.is("凭证被拒"),
            DUTCH.is("De voucher werd geweigerd"),
            FRENCH.is("Le bon a e\u0301te\u0301 refuse\u0301"),
            RUSSIAN.is("Ваучер отклонен"),
            JAPANESE.is("\u30cf\u3099\u30a6\u30c1\u30e3\u30fc\u304b\u3099\u62d2\u5426\u3055\u308c\u307e\u3057\u305f"),
            ITALIAN.is("Il voucher e\u0300 stato rifiutato"));

    /**
     * Forwards all idioms to setIdioms, which comes from Language.Dictionary because this enum
     * declares no such method.
     */
    VoucherStatus(Language.Idiom ... idioms) {
        this.setIdioms(idioms);
    }
}
