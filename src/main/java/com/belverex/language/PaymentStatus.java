/*
 * Labels six ways a customer's charge can be settled, each with display text in eleven languages.
 * Every constant passes its Language.Idiom arguments, built by calling is on the language
 * constants statically imported from XVL, to the constructor, which hands them to setIdioms. Java
 * builds all constants when the enum is first loaded, so each has its idioms set before any code
 * can read it. The enum holds text only: no amounts, flags or other fields.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum PaymentStatus implements Language.Dictionary {
    /**
     * Settled in cash at the clinic itself, unlike the app-routed PAID_PRIVATELY and EXCESS.
     * Declaration order fixes ordinal() and the order of values(), so inserting a constant above
     * this one shifts every later ordinal.
     */
    CASH_DIRECT(

            ENGLISH     .is("Cash. Customer paid directly in clinic"),
            ENGLISH_UK  .is("Cash. Customer paid directly in clinic"),
            HEBREW      .is("Cash. Customer paid directly in clinic"),
            SPANISH     .is("Efectivo. El cliente paga directamente en la cli\u0301nica"),
            GERMAN      .is("Bargeld. Kunde zahlte direkt in der Klinik"),
            CHINESE     .is("现金。客户直接在诊所付款"),
            DUTCH       .is("Contant. Klant betaald direct in kliniek"),
            FRENCH      .is("Espe\u0300ces. Le client a pay\u00e9 directement au cabinet"),
            RUSSIAN     .is("Наличные. Клиент заплатил напрямую в клинике"),
            JAPANESE    .is("\u73fe\u91d1\u3002\u304a\u5ba2\u69d8\u304b\u3099\u30af\u30ea\u30cb\u30c3\u30af\u3066\u3099\u76f4\u63a5\u652f\u6255\u3044\u6e08\u307f"),
            ITALIAN     .is("Contanti. Il cliente ha pagato direttamente in clinica")),

    WRITE_OFF(

            ENGLISH     .is("Write off. Customer won\u2019t pay"),
            ENGLISH_UK  .is("Write off. Customer won\u2019t pay"),
            HEBREW      .is("Write off. Customer won\u2019t pay"),
            SPANISH     .is("Anular. El cliente no pagara\u0301"),
            GERMAN      .is("Abschreiben. Kunde wird nicht zahlen"),
            CHINESE     .is("冲销。客户不会付款"),
            DUTCH       .is("Afschrijven. De klant wil niet betalen"),
            FRENCH      .is("Annuler. Le client ne paiera pas"),
            RUSSIAN     .is("Списать. Клиент не платит"),
            JAPANESE    .is("\u6d88\u53bb\u3002\u304a\u5ba2\u69d8\u304b\u3099\u652f\u6255\u308f\u306a\u3044"),
            ITALIAN     .is("Cancella. Il cliente non paghera\u0300")),

    /**
     * Customer pays the whole amount privately through the app. The constant name, not its label,
     * is what name() and valueOf() use, so labels can be reworded freely but renaming a constant
     * breaks any lookup by name.
     */
    PAID_PRIVATELY(

            ENGLISH     .is("Full payment. Customer pays privately (to QX, via app)"),
            ENGLISH_UK  .is("Full payment. Customer pays privately (to QX, via app)"),
            HEBREW      .is("Full payment. Customer pays privately (to QX, via app)"),
            SPANISH     .is("Pago total. El cliente paga de forma privada (a QX, a trave\u0301s de la App)"),
            GERMAN      .is("Volle Bezahlung. Kunde zahlt privat (an BA, per App)"),
            CHINESE     .is("全额付款。客户以私人身份付款（通过应用向QX付款）"),
            DUTCH       .is("Volledige betaling. Klant betaalt prive\u0301 (aan QX, via app)"),
            FRENCH      .is("Paiement inte\u0301gral. Le client paie de manie\u0300re prive\u0301e (a\u0300 QX, via l'application)"),
            RUSSIAN     .is("Полная оплата. Клиент платит в частном порядке (QX, через приложение)"),
            JAPANESE    .is("\u5168\u984d\u652f\u6255\u3044\u3002\u304a\u5ba2\u69d8\u500b\u4eba\u304b\u3099\u652f\u6255\u3044 (\u30a2\u30d5\u309a\u30ea\u3088\u308a QX \u3078)"),
            ITALIAN     .is("Pagamento completo. Il cliente paga privatamente (ad QX, tramite app)")),

    /**
     * Customer pays the full insurer fee up front. PaymentTerms also declares a PREPAYMENT
     * constant, but the two belong to different enum types, so == or equals between them is always
     * false.
     */
    PREPAYMENT(

            ENGLISH     .is("Prepayment. Customer pays full insurer fee"),
            ENGLISH_UK  .is("Prepayment. Customer pays full insurer fee"),
            HEBREW      .is("Prepayment. Customer pays full insurer fee"),
            SPANISH     .is("Prepago. El cliente paga la tarifa completa de la aseguradora"),
            GERMAN      .is("Vorauszahlung. Kunde bezahlt die volle Gebu\u0308hr des Versicherers"),
            CHINESE     .is("预付款。客户支付全额保险费用"),
            DUTCH       .is("Vooruitbetaling. Klant betaalt volledige vergoeding verzekeraar"),
            FRENCH      .is("Pre\u0301paiement. Le client paie la totalite\u0301 des frais d'assurance"),
            RUSSIAN     .is("Предоплата. Клиент оплачивает полную стоимость услуг страховщика"),
            JAPANESE    .is("\u524d\u6255\u3044\u3002\u304a\u5ba2\u69d8\u304b\u3099\u4fdd\u967a\u4f1a\u793e\u624b\u6570\u6599\u5168\u984d\u3092\u652f\u6255\u3044"),
            ITALIAN     .is("Pagamento anticipato. Il cliente paga l'intera quota assicurativa")),

    /**
     * Customer pays only the excess share, through the app, rather than the full fee as in
     * PAID_PRIVATELY.
     */
    EXCESS(

            ENGLISH     .is("Excess. Customer pays excess (to QX, via app)"),
            ENGLISH_UK  .is("Excess. Customer pays excess (to QX, via app)"),
            HEBREW      .is("Excess. Customer pays excess (to QX, via app)"),
            SPANISH     .is("Deducible. El cliente paga el deducible (a QX, a trave\u0301s de la App)"),
            GERMAN      .is("Selbstbehalt. Kunde bezahlt Selbstbehalt (an BA, per App)"),
            CHINESE     .is("自付额。客户支付自付额（通过应用向QX付款）"),
            DUTCH       .is("Eigen bijdrage. Klant betaalt eigen bijdrage (aan QX, via app)"),
            FRENCH      .is("De\u0301passement. Le client paie le de\u0301passement (a\u0300 QX, via l'application)"),
            RUSSIAN     .is("Переплата. Клиент оплачивает переплату (QX, через приложение)."),
            JAPANESE    .is("\u81ea\u5df1\u8ca0\u62c5\u3002\u304a\u5ba2\u69d8\u304b\u3099\u81ea\u5df1\u8ca0\u62c5\u984d\u3092\u652f\u6255\u3044 (\u30a2\u30d5\u309a\u30ea\u3088\u308a QX \u3078)"),
            ITALIAN     .is("Franchigia. Il cliente paga la franchigia (ad QX, tramite app)")),

    /**
     * Insurer covers the cost and the customer owes nothing. This last constant ends with a
     * semicolon, so adding a status below it means swapping that for a comma.
     */
    COVERED(

            ENGLISH     .is("Covered. Customer doesn\u2019t need to pay"),
            ENGLISH_UK  .is("Covered. Customer doesn\u2019t need to pay"),
            HEBREW      .is("Covered. Customer doesn\u2019t need to pay"),
            SPANISH     .is("Cubierto. El cliente no requiere pagar"),
            GERMAN      .is("Versichert. Kunde muss nichts bezahlen"),
            CHINESE     .is("已由保险承担。客户无需支付"),
            DUTCH       .is("Gedekt. De klant hoeft niet te betalen"),
            FRENCH      .is("Couvert. Le client n'a pas besoin de payer"),
            RUSSIAN     .is("Застрахован. Клиенту не нужно платить"),
            JAPANESE    .is("\u88dc\u511f\u7bc4\u56f2\u3002\u304a\u5ba2\u69d8\u306f\u652f\u6255\u3044\u4e0d\u8981"),
            ITALIAN     .is("Coperto. Il cliente non deve pagare"));


    /**
     * Runs once per constant during class initialization, in source order, with the idioms listed
     * in that constant's parentheses; as an enum constructor it is implicitly private, so no other
     * code can create statuses.
     */
    PaymentStatus(Language.Idiom... idioms) {
        // The whole varargs array goes over in one call; a language left out of a constant's list
        // is simply absent from that array.
        setIdioms(idioms);
    }
}
