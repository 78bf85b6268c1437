/*
 * Defines the fixed set of payment methods as enum constants, each carrying a display label in
 * eleven languages. Each constant builds one Language.Idiom per language from the statically
 * imported XVL language constants. The enum constructor hands that array to setIdioms from the
 * Language.Dictionary interface, so the labels are set when the enum class initializes. The enum
 * keeps no other state of its own.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Java numbers these constants in declaration order, from CREDIT_CARD at 0 to GOOGLE_PAY at 12.
 * Inserting or reordering a constant therefore shifts ordinal() and the values() order for every
 * later one, so append new methods at the end wherever that order matters. The constant name is
 * what name() returns and valueOf() accepts, so renaming a constant changes the text those calls
 * work with.
 */
public enum PaymentMethod implements Language.Dictionary {
   CREDIT_CARD(ENGLISH.is("Credit Card")
            , ENGLISH_UK.is("Credit Card")
            , HEBREW.is("כרטיס אשראי")
            , SPANISH.is("Tarjeta de crédito")
            , GERMAN.is("Kreditkarte")
            , CHINESE.is("信用卡")
            , DUTCH.is("Creditcard")
            , FRENCH.is("Carte de cre\u0301dit")
            , RUSSIAN.is("Кредитная карта")
            , JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099")
            , ITALIAN.is("Carta di credito")),
    CASH(ENGLISH.is("Cash")
            , ENGLISH_UK.is("Cash")
            , HEBREW.is("מזומן")
            , SPANISH.is("Efectivo")
            , GERMAN.is("In bar")
            , CHINESE.is("现金")
            , DUTCH.is("Contant geld")
            , FRENCH.is("Espèces")
            , RUSSIAN.is("Наличные")
            , JAPANESE.is("現金")
            , ITALIAN.is("Contanti")),
    NO_PAYMENT(ENGLISH.is("No Payment")
            , ENGLISH_UK.is("No Payment")
            , HEBREW.is("ללא תשלום")
            , SPANISH.is("Sin pago")
            , GERMAN.is("Keine Zahlung")
            , CHINESE.is("无需付款")
            , DUTCH.is("Geen betaling")
            , FRENCH.is("Aucun paiement")
            , RUSSIAN.is("Без оплаты")
            , JAPANESE.is("支払いなし")
            , ITALIAN.is("Nessun pagamento")),
    /**
     * Brand names such as PayPal, Payoneer, Apple Pay and Google Pay use the identical string in
     * all eleven languages, yet each language still gets its own explicit entry rather than being
     * left out.
     */
    PAYPAL(ENGLISH.is("PayPal")
            , ENGLISH_UK.is("PayPal")
            , HEBREW.is("PayPal")
            , SPANISH.is("PayPal")
            , GERMAN.is("PayPal")
            , CHINESE.is("PayPal")
            , DUTCH.is("PayPal")
            , FRENCH.is("PayPal")
            , RUSSIAN.is("PayPal")
            , JAPANESE.is("PayPal")
            , ITALIAN.is("PayPal")),
    BANK_TRANSFER(ENGLISH.is("Bank Transfer")
            , ENGLISH_UK.is("Bank Transfer")
            , HEBREW.is("העברה בנקאית")
            , SPANISH.is("Transferencia bancaria")
            , GERMAN.is("Banküberweisung")
            , CHINESE.is("银行转账")
            , DUTCH.is("Bankoverschrijving")
            , FRENCH.is("Virement bancaire")
            , RUSSIAN.is("\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0438\u0438\u0306 \u043f\u0435\u0440\u0435\u0432\u043e\u0434")
            , JAPANESE.is("銀行口座振替")
            , ITALIAN.is("Bonifico bancario")),
    PAYONEER(ENGLISH.is("Payoneer")
            , ENGLISH_UK.is("Payoneer")
            , HEBREW.is("Payoneer")
            , SPANISH.is("Payoneer")
            , GERMAN.is("Payoneer")
            , CHINESE.is("Payoneer")
            , DUTCH.is("Payoneer")
            , FRENCH.is("Payoneer")
            , RUSSIAN.is("Payoneer")
            , JAPANESE.is("Payoneer")
            , ITALIAN.is("Payoneer")),
    AIRWALLEX(ENGLISH.is("Airwallex bank transfer")
            , ENGLISH_UK.is("Airwallex bank transfer")
            , HEBREW.is("Airwallex bank transfer")
            , SPANISH.is("Transferencia bancaria con Airwallex")
            , GERMAN.is("Airwallex-U\u0308berweisung")
            , CHINESE.is("Airwallex 银行转帐")
            , DUTCH.is("Airwallex-overschrijving")
            , FRENCH.is("Virement bancaire Airwallex")
            , RUSSIAN.is("\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0438\u0438\u0306 \u043f\u0435\u0440\u0435\u0432\u043e\u0434 Airwallex")
            , JAPANESE.is("Airwallex 銀行振込")
            , ITALIAN.is("Bonifico bancario tramite Airwallex")),
    /**
     * In the Hebrew label, \" is a Java escape for a literal double-quote character inside the
     * string, not the end of the literal.
     */
    MASAV(ENGLISH.is("Masav")
            , ENGLISH_UK.is("Masav")
            , HEBREW.is("מס\"ב")
            , SPANISH.is("Masav")
            , GERMAN.is("Masav")
            , CHINESE.is("Masav")
            , DUTCH.is("Masav")
            , FRENCH.is("Masav")
            , RUSSIAN.is("Masav")
            , JAPANESE.is("Masav")
            , ITALIAN.is("Masav")),
    E_PAYMENT(ENGLISH.is("E-payment")
            , ENGLISH_UK.is("E-payment")
            , HEBREW.is("E-payment")
            , SPANISH.is("Pago electro\u0301nico")
            , GERMAN.is("E-Zahlung")
            , CHINESE.is("电子支付")
            , DUTCH.is("E-betaling")
            , FRENCH.is("Paiement e\u0301lectronique")
            , RUSSIAN.is("Эл. платеж")
            , JAPANESE.is("電子決済")
            , ITALIAN.is("Pagamento elettronico")),
    REPRESENTATIVE(ENGLISH.is("Representative")
            , ENGLISH_UK.is("Representative")
            , HEBREW.is("Representative")
            , SPANISH.is("Representante")
            , GERMAN.is("Repra\u0308sentant")
            , CHINESE.is("代表")
            , DUTCH.is("Vertegenwoordiger")
            , FRENCH.is("Repre\u0301sentatif")
            , RUSSIAN.is("Представитель")
            , JAPANESE.is("代表者")
            , ITALIAN.is("Rappresentante")),
    PAID_EXTERNALLY(ENGLISH.is("Paid externally")
            , ENGLISH_UK.is("Paid externally")
            , HEBREW.is("Paid externally")
            , SPANISH.is("Pagado externamente")
            , GERMAN.is("Extern bezahlt")
            , CHINESE.is("已外部付款")
            , DUTCH.is("Extern betaald")
            , FRENCH.is("Paye\u0301 en externe")
            , RUSSIAN.is("Оплачено извне")
            , JAPANESE.is("仮支払い")
            , ITALIAN.is("Pagato esternamente")),
    APPLE_PAY(ENGLISH.is("Apple Pay")
            , ENGLISH_UK.is("Apple Pay")
            , HEBREW.is("Apple Pay")
            , SPANISH.is("Apple Pay")
            , GERMAN.is("Apple Pay")
            , CHINESE.is("Apple Pay")
            , DUTCH.is("Apple Pay")
            , FRENCH.is("Apple Pay")
            , RUSSIAN.is("Apple Pay")
            , JAPANESE.is("Apple Pay")
            , ITALIAN.is("Apple Pay")),
    GOOGLE_PAY(ENGLISH.is("Google Pay")
            , ENGLISH_UK.is("Google Pay")
            , HEBREW.is("Google Pay")
            , SPANISH.is("Google Pay")
            , GERMAN.is("Google Pay")
            , CHINESE.is("Google Pay")
            , DUTCH.is("Google Pay")
            , FRENCH.is("Google Pay")
            , RUSSIAN.is("Google Pay")
            , JAPANESE.is("Google Pay")
            , ITALIAN.is("Google Pay"));

    /**
     * Receives the eleven idioms listed in a constant's declaration as a varargs array. An enum
     * constructor is implicitly private and can only be invoked by the constant declarations
     * above, so those declarations are the only place labels are supplied.
     */
    PaymentMethod(Language.Idiom... languages) {
        // setIdioms comes from the Language.Dictionary interface. It runs once per constant,
        // inside the enum's static initialization, before the constant is available to any other
        // code.
        setIdioms(languages);
    }
}
