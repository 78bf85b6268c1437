/*
 * Defines the claim states as an enum that implements Language.Dictionary. Each state carries a
 * display color, a StatusImages icon and one translated label for each of eleven language idioms.
 * The constructor stores the color and image, then passes the varargs idioms to the inherited
 * setIdioms. Every constant's text is therefore in place once the enum class is initialized.
 * CANCELED alone uses LIGHT_RED with PREHOME_CANCELLED, INTERNALLY_PAID uses PREHOME_VISITED, and
 * the other five pair LIGHT_BLUE with PREHOME_CLAIM_SUBMITTED.
 */
package com.belverex.language;

import com.belverex.components.StatusImages;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import static com.belverex.components.StatusImages.PREHOME_CANCELLED;
import static com.belverex.components.StatusImages.PREHOME_CLAIM_SUBMITTED;
import static com.belverex.components.StatusImages.PREHOME_VISITED;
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
 * Silences the Sonar rule on duplicated string literals, because identical texts recur, for
 * example the same English label given to both ENGLISH and ENGLISH_UK.
 */
@SuppressWarnings("java:S1192")
public enum ClaimStatus implements Language.Dictionary {
    /**
     * Arguments follow the constructor's order: color, image, then idioms. Several strings write
     * accents as combining-mark escapes, such as e plus 0300 in Italian or the 3099 mark in
     * Japanese. These render like precomposed letters, but String.equals against a precomposed
     * spelling of the same word returns false.
     */
    OPEN(XVL.Colors.LIGHT_BLUE, PREHOME_CLAIM_SUBMITTED, ENGLISH.is("The claim is open"),
        ENGLISH_UK.is("The claim is open"),
        HEBREW.is("פתוח"), SPANISH.is("La reclamación está abierta"),
        GERMAN.is("Der Erstattungsantrag ist offen"), CHINESE.is("理赔仍在处理中"),
        DUTCH.is("De claim is openstaand"), FRENCH.is("La demande de remboursement est ouverte"),
        RUSSIAN.is("Страх. требование открыто"), JAPANESE.is("この請求は処理中て\u3099す"),
        ITALIAN.is("La richiesta di rimborso e\u0300 aperta")),
    CLARIFICATION(XVL.Colors.LIGHT_BLUE, PREHOME_CLAIM_SUBMITTED, ENGLISH.is("Clarification"),
        ENGLISH_UK.is("Clarification"),
        HEBREW.is("בהבהרה"), SPANISH.is("Clarificación"), GERMAN.is("Kla\u0308rung"), CHINESE.is("澄清"),
        DUTCH.is("Verduidelijking"), FRENCH.is("Clarification"), RUSSIAN.is("Разъяснение"),
        JAPANESE.is("説明"), ITALIAN.is("Chiarimento")),
    READY_FOR_PAYMENT(XVL.Colors.LIGHT_BLUE, PREHOME_CLAIM_SUBMITTED,
        ENGLISH.is("Ready for payment"),
        ENGLISH_UK.is("Ready for payment"),
        HEBREW.is("מוכן לתשלום"), SPANISH.is("Listo para pago"),
        GERMAN.is("Bereit zur Zahlung"), CHINESE.is("付款准备就绪"), DUTCH.is("Klaar voor betaling"),
        FRENCH.is("Pre\u0302t pour le paiement"), RUSSIAN.is("Готово к оплате"), JAPANESE.is("支払い準備完了"),
        ITALIAN.is("Pronto per il pagamento")),
    /**
     * Keeps the shared LIGHT_BLUE color but is the one non-canceled state shown with
     * PREHOME_VISITED instead of PREHOME_CLAIM_SUBMITTED.
     */
    INTERNALLY_PAID(XVL.Colors.LIGHT_BLUE, PREHOME_VISITED, ENGLISH.is("The claim was paid by Wellspring Health"),
        ENGLISH_UK.is("The claim was paid by Wellspring Health"),
        HEBREW.is("שולם באופן פנימי"), SPANISH.is("La reclamación fue pagada por Wellspring Health"),
        GERMAN.is("Erstattungsantrag wurde von Wellspring Health bezahlt"), CHINESE.is("理赔将由Wellspring Health支付"),
        DUTCH.is("De claim is betaald door Wellspring Health"),
        FRENCH.is("La demande de remboursement a e\u0301te\u0301 paye\u0301e par Wellspring Health"),
        RUSSIAN.is("Требование оплачено Wellspring Health"), JAPANESE.is("Wellspring Health により請求支払い済み"),
        ITALIAN.is("Il rimborso e\u0300 stato pagato da Wellspring Health")),
    SEND_TO_INSURER(XVL.Colors.LIGHT_BLUE, PREHOME_CLAIM_SUBMITTED,
        ENGLISH.is("Send to insurer"),
        ENGLISH_UK.is("Send to insurer"),
        HEBREW.is("נשלח לחברת הביטוח"), SPANISH.is("Enviar al asegurado"),
        GERMAN.is("An Versicherer senden"), CHINESE.is("发送给保险公司"),
        DUTCH.is("Naar verzekeraar verzenden"), FRENCH.is("Envoyer a\u0300 l'assureur"),
        RUSSIAN.is("Отправить страховои\u0306 компании"), JAPANESE.is("保険会社に送信"),
        ITALIAN.is("Invia all'assicuratore")),
    /**
     * Most translations hold a {0} placeholder, and its position varies by language: it comes last
     * in English and first in Japanese. Any substitution must therefore target the marker rather
     * than append text to the label.
     */
    SUBMITTED_TO_INSURER(XVL.Colors.LIGHT_BLUE, PREHOME_CLAIM_SUBMITTED,
        ENGLISH.is("The claim was submitted to {0}"),
        ENGLISH_UK.is("The claim was submitted to {0}"),
        HEBREW.is("הוגש לחברת הביטוח"), SPANISH.is("La reclamación fue enviada a {0}"),
        GERMAN.is("Der Erstattungsantrag wurde an {0} gesandt"), CHINESE.is("理赔已提交至{0}"),
        DUTCH.is("De claim is ingediend bij {0}"), FRENCH.is("La demande de remboursement a e\u0301te\u0301 soumise a\u0300 {0}"),
        RUSSIAN.is("Требование отправлено в {0}"), JAPANESE.is("{0} に請求提出済み"),
        ITALIAN.is("La richiesta di rimborso e\u0300 stata presentata a {0}")),
    /**
     * Only state with LIGHT_RED and PREHOME_CANCELLED. It is also the only one whose ENGLISH and
     * ENGLISH_UK texts differ, "canceled" against "cancelled".
     */
    CANCELED(XVL.Colors.LIGHT_RED, PREHOME_CANCELLED, ENGLISH.is("The claim was canceled"),
        ENGLISH_UK.is("The claim was cancelled"),
        HEBREW.is("מבוטל"), SPANISH.is("Tha reclamación fue cancelada"),
        GERMAN.is("Der Erstattungsantrag wurde storniert"), CHINESE.is("理赔已取消"),
        DUTCH.is("De claim is geannuleerd"), FRENCH.is("La demande de remboursement a e\u0301te\u0301 annule\u0301e"),
        RUSSIAN.is("Требование отменено"), JAPANESE.is("請求キャンセル済み"),
        ITALIAN.is("La richiesta e\u0300 stata annullata"));

    /**
     * Set once per constant during enum initialization and returned unchanged by getColor.
     */
    private final Color color;
    /**
     * Set once per constant and returned unchanged by getImage.
     */
    private final StatusImages image;

    /**
     * Runs once for each constant when the enum class initializes. setIdioms comes from
     * Language.Dictionary, since the enum declares no such method itself.
     */
    ClaimStatus(Color color, StatusImages image, Language.Idiom... idioms) {
        this.color = color;
        this.image = image;
        setIdioms(idioms);
    }

    public Color getColor() {
        return color;
    }

    public StatusImages getImage() {
        return image;
    }
}
