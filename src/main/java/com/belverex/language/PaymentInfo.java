/*
 * Holds the translated display text for payment, invoicing, bank and payout labels, with one enum
 * constant per label. Each constant is built from eleven Language.Idiom values, one for each
 * language constant imported statically from XVL, and each idiom is made by calling is with that
 * language's text. The constructor passes the whole set to setIdioms from Language.Dictionary. The
 * constants are therefore the only state, and they are fixed once the enum class initializes.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

/**
 * Implementing Language.Dictionary makes each constant a key. Every constant below lists the same
 * eleven languages in the same order: ENGLISH, ENGLISH_UK, HEBREW, SPANISH, GERMAN, CHINESE,
 * DUTCH, FRENCH, RUSSIAN, JAPANESE, ITALIAN. A new language has to be added to each constant by
 * hand, because nothing here fills in a missing one.
 */
public enum PaymentInfo implements Language.Dictionary {
    PAYMENT_SOURCE(ENGLISH.is("Who pays the doctor?"), ENGLISH_UK.is("Who pays the doctor?"),
            HEBREW.is("מי משלם לרופא?"), SPANISH.is("Quién paga al doctor?"),
            GERMAN.is("Wer bezahlt den Arzt?"), CHINESE.is("谁向医生付款？"),
            DUTCH.is("Wie betaalt de arts?"), FRENCH.is("Qui paie le médecin ?"),
            RUSSIAN.is("Кто оплачивает услуги врача?"), JAPANESE.is("\u3068\u3099\u306a\u305f\u304b\u3099\u304a\u652f\u6255\u3044\u3092\u3055\u308c\u307e\u3059\u304b\uff1f"),
            ITALIAN.is("Chi paga il medico?")),
    PAYMENT_TERMS(ENGLISH.is("Payment terms"), ENGLISH_UK.is("Payment terms"),
            HEBREW.is("תנאי תשלום"), SPANISH.is("Términos de pago"),
            GERMAN.is("Zahlungsbedingungen"), CHINESE.is("付款条款"),
            DUTCH.is("Betalingstermijnen"), FRENCH.is("Modalite\u0301s de paiement"),
            RUSSIAN.is("Условия оплаты"), JAPANESE.is("お支払い条件"),
            ITALIAN.is("Termini di pagamento")),
    /**
     * Code refers to this label through the constant name, so renaming the constant breaks every
     * use, while changing any language's text does not.
     */
    INVOICE_TIMING(ENGLISH.is("Invoice timing"), ENGLISH_UK.is("Invoice timing"),
            HEBREW.is("תזמון חשבונית"), SPANISH.is("Momento de factura"),
            GERMAN.is("Rechnungszeiten"), CHINESE.is("发票时间"),
            DUTCH.is("Tijdplanning voor factuur"), FRENCH.is("Calendrier de facturation"),
            RUSSIAN.is("Время биллинга"), JAPANESE.is("請求時期"),
            ITALIAN.is("Tempistiche di fatturazione")),
    /**
     * TITLE_PAYMENT and TITLE_PAYMENT_METHOD have nearly the same wording and differ in English
     * only by capitalization. They are separate keys, so a wording change to one does not reach
     * the other.
     */
    TITLE_PAYMENT(ENGLISH.is("Payment method"), ENGLISH_UK.is("Payment method"),
            HEBREW.is("אמצעי תשלום"), SPANISH.is("Método de pago"),
            GERMAN.is("Zahlungsmethode"), CHINESE.is("付款方式"),
            DUTCH.is("Betaalmethode"), FRENCH.is("Mode de paiement"),
            RUSSIAN.is("Способ оплаты"), JAPANESE.is("お支払い方法"),
            ITALIAN.is("Metodo di pagamento")),
    TITLE_PAYMENT_METHOD(ENGLISH.is("Payment Method"), ENGLISH_UK.is("Payment Method"),
            HEBREW.is("Payment Method"), SPANISH.is("Me\u0301todo de pago"),
            GERMAN.is("Zahlungsmethode"), CHINESE.is("付款方式"),
            DUTCH.is("Betaalmethode"), FRENCH.is("Mode de paiement"),
            RUSSIAN.is("Способ оплаты"), JAPANESE.is("お支払い方法"),
            ITALIAN.is("Metodo di pagamento")),
    TITLE_RECRUITMENT(ENGLISH.is("Recruiting details"), ENGLISH_UK.is("Recruiting details"),
            HEBREW.is("פרטי גיוס"), SPANISH.is("Detalles de reclutamiento"),
            GERMAN.is("Anwerbungsdetails"), CHINESE.is("招聘详情"),
            DUTCH.is("Details van rekrutering"), FRENCH.is("De\u0301tails du recrutement"),
            RUSSIAN.is("Детали рекрутинга"), JAPANESE.is("採用詳細"),
            ITALIAN.is("Dettagli del reclutamento")),
    CREDIT_CARD_OVER_PHONE(ENGLISH.is("Credit card"), ENGLISH_UK.is("Credit card"),
            HEBREW.is("כרטיס אשראי"), SPANISH.is("Tarjeta de crédito"),
            GERMAN.is("Kreditkarte"), CHINESE.is("信用卡"),
            DUTCH.is("Creditcard"), FRENCH.is("Carte de cre\u0301dit"),
            RUSSIAN.is("Кредитная карта"), JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099"),
            ITALIAN.is("Carta di credito")),
    /**
     * Brand-name entries keep the brand spelled out in every language and still list all eleven
     * idioms explicitly.
     */
    PAYPAL(ENGLISH.is("Paypal"), ENGLISH_UK.is("Paypal"),
            HEBREW.is("PayPal"), SPANISH.is("PayPal"),
            GERMAN.is("PayPal"), CHINESE.is("Paypal"),
            DUTCH.is("PayPal"), FRENCH.is("Paypal"),
            RUSSIAN.is("Paypal"), JAPANESE.is("PayPal"),
            ITALIAN.is("PayPal")),
    BANK_TRANSFER(ENGLISH.is("Bank transfer"), ENGLISH_UK.is("Bank transfer"),
            HEBREW.is("העברה בנקאית"), SPANISH.is("Transferencia bancaria"),
            GERMAN.is("Banküberweisung"), CHINESE.is("银行转账"),
            DUTCH.is("Bankoverschrijving"), FRENCH.is("Virement bancaire"),
            RUSSIAN.is("\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0438\u0438\u0306 \u043f\u0435\u0440\u0435\u0432\u043e\u0434"), JAPANESE.is("銀行口座振替"),
            ITALIAN.is("Bonifico bancario")),
    PAYONEER_ID(ENGLISH.is("Payoneer id"), ENGLISH_UK.is("Payoneer id"),
            HEBREW.is("מספר Payoneer"), SPANISH.is("ID Payoneer"),
            GERMAN.is("Payoneer-ID"), CHINESE.is("Payoneer ID"),
            DUTCH.is("Payoneer-ID"), FRENCH.is("ID Payoneer"),
            RUSSIAN.is("Payoneer ID"), JAPANESE.is("Payoneer ID"),
            ITALIAN.is("ID Payoneer")),
    /**
     * All eleven values are the same text. The constant still needs each idiom, because this enum
     * supplies no fallback from one language to another.
     */
    AIRWALLEX(ENGLISH.is("Airwallex"), ENGLISH_UK.is("Airwallex"),
            HEBREW.is("Airwallex"), SPANISH.is("Airwallex"),
            GERMAN.is("Airwallex"), CHINESE.is("Airwallex"),
            DUTCH.is("Airwallex"), FRENCH.is("Airwallex"),
            RUSSIAN.is("Airwallex"), JAPANESE.is("Airwallex"),
            ITALIAN.is("Airwallex")),
    AIRWALLEX_ID(ENGLISH.is("Airwallex id"), ENGLISH_UK.is("Airwallex id"),
            HEBREW.is("Airwallex id"), SPANISH.is("ID de Airwallex"),
            GERMAN.is("Airwallex id"), CHINESE.is("Airwallex id"),
            DUTCH.is("Airwallex id"), FRENCH.is("Identifiant Airwallex"),
            RUSSIAN.is("Airwallex id"), JAPANESE.is("Airwallex id"),
            ITALIAN.is("ID Airwallex")),
    /**
     * In these Airwallex field labels some languages translate the text and others keep the
     * English. Both kinds are stored the same way, as ordinary idioms.
     */
    AIRWALLEX_SWIFT_ID(ENGLISH.is("Airwallex SWIFT id"), ENGLISH_UK.is("Airwallex SWIFT id"),
            HEBREW.is("Airwallex SWIFT id"), SPANISH.is("ID de SWIFT de Airwallex"),
            GERMAN.is("Airwallex SWIFT id"), CHINESE.is("Airwallex SWIFT id"),
            DUTCH.is("Airwallex SWIFT id"), FRENCH.is("Identifiant SWIFT Airwallex"),
            RUSSIAN.is("Airwallex SWIFT id"), JAPANESE.is("Airwallex SWIFT id"),
            ITALIAN.is("ID SWIFT Airwallex")),
    AIRWALLEX_CURRENCY(ENGLISH.is("Airwallex Currency"), ENGLISH_UK.is("Airwallex Currency"),
            HEBREW.is("Airwallex Currency"), SPANISH.is("Airwallex Currency"),
            GERMAN.is("Airwallex-Wa\u0308hrung"), CHINESE.is("Airwallex 币种"),
            DUTCH.is("Airwallex-valuta"), FRENCH.is("Devise Airwallex"),
            RUSSIAN.is("Airwallex Currency"), JAPANESE.is("Airwallex 通貨"),
            ITALIAN.is("Valuta Airwallex")),
    /**
     * The key name ties this label to Airwallex, but the text in every language is only the
     * generic word for threshold.
     */
    AIRWALLEX_THRESHOLD(ENGLISH.is("Threshold"), ENGLISH_UK.is("Threshold"),
            HEBREW.is("Threshold"), SPANISH.is("Umbral"),
            GERMAN.is("Schwellenwert"), CHINESE.is("阈值"),
            DUTCH.is("Drempel"), FRENCH.is("Seuil"),
            RUSSIAN.is("Порог"), JAPANESE.is("しきい値"),
            ITALIAN.is("Soglia")),
    PAYPAL_MAIL(ENGLISH.is("Paypal mail"), ENGLISH_UK.is("Paypal mail"),
            HEBREW.is("מייל בפייפאל"), SPANISH.is("Paypal mail"),
            GERMAN.is("PayPal Mail"), CHINESE.is("Paypal电子邮箱"),
            DUTCH.is("E-mailadres voor PayPal"), FRENCH.is("E-mail Paypal"),
            RUSSIAN.is("Почта Paypal"), JAPANESE.is("PaypalのEメール"),
            ITALIAN.is("Posta PayPal")),
    BENEFICIARY_NAME(ENGLISH.is("Beneficiary name"), ENGLISH_UK.is("Beneficiary name"),
            HEBREW.is("שם המוטב"), SPANISH.is("Nombre del beneficiario"),
            GERMAN.is("Empfängername"), CHINESE.is("收款人姓名"),
            DUTCH.is("Naam van de begunstigde"), FRENCH.is("Nom du be\u0301ne\u0301ficiaire"),
            RUSSIAN.is("Имя бенефициара"), JAPANESE.is("受取人名"),
            ITALIAN.is("Nome del beneficiario")),
    BANK_NAME(ENGLISH.is("Bank name"), ENGLISH_UK.is("Bank name"),
            HEBREW.is("שם הבנק"), SPANISH.is("Nombre del banco"),
            GERMAN.is("Name der Bank"), CHINESE.is("银行名称"),
            DUTCH.is("Naam van de bank"), FRENCH.is("Nom de la banque"),
            RUSSIAN.is("Название банка"), JAPANESE.is("銀行名"),
            ITALIAN.is("Nome della banca")),
    /**
     * Where a language adds a suffix, as Japanese does here and for SWIFT, only that language's
     * value changes. The other languages keep the bare acronym.
     */
    IBAN(ENGLISH.is("IBAN"), ENGLISH_UK.is("IBAN"),
            HEBREW.is("IBAN"), SPANISH.is("IBAN"),
            GERMAN.is("IBAN"), CHINESE.is("IBAN"),
            DUTCH.is("IBAN"), FRENCH.is("IBAN"),
            RUSSIAN.is("IBAN"), JAPANESE.is("IBAN\u30b3\u30fc\u30c8\u3099"),
            ITALIAN.is("IBAN")),
    WEB_ADDRESS(ENGLISH.is("Web address"), ENGLISH_UK.is("Web address"),
            HEBREW.is("אתר אינטרנט"), SPANISH.is("Dirección Web"),
            GERMAN.is("Internetadresse"), CHINESE.is("网址"),
            DUTCH.is("Webadres"), FRENCH.is("Adresse web"),
            RUSSIAN.is("Веб-адрес"), JAPANESE.is("\u30a6\u30a7\u30d5\u3099\u30a2\u30c8\u3099\u30ec\u30b9"),
            ITALIAN.is("Indirizzo web")),
    REP_DETAILS(ENGLISH.is("Rep details"), ENGLISH_UK.is("Rep details"),
            HEBREW.is("נתוני הנציג"), SPANISH.is("Detalles del Rep."),
            GERMAN.is("Angaben zum Vertreter"), CHINESE.is("代表详情"),
            DUTCH.is("Gegevens van vertegenwoordiger"), FRENCH.is("Coordonne\u0301es du repre\u0301sentant"),
            RUSSIAN.is("Данные представителя"), JAPANESE.is("代表者詳細"),
            ITALIAN.is("Dati del rappresentante")),
    SWIFT(ENGLISH.is("Swift"), ENGLISH_UK.is("Swift"),
            HEBREW.is("Swift"), SPANISH.is("Swift"),
            GERMAN.is("Swift"), CHINESE.is("Swift"),
            DUTCH.is("SWIFT-/BIC-code"), FRENCH.is("Swift"),
            RUSSIAN.is("SWIFT"), JAPANESE.is("Swift\u30b3\u30fc\u30c8\u3099"),
            ITALIAN.is("Swift")),
    BRANCH_NUMBER(ENGLISH.is("Branch Number"), ENGLISH_UK.is("Branch Number"),
            HEBREW.is("סניף"), SPANISH.is("Nu\u0301mero de Sucursal"),
            GERMAN.is("Filialennummer"), CHINESE.is("分行编号"),
            DUTCH.is("Vestigingsnummer"), FRENCH.is("Nume\u0301ro de succursale"),
            RUSSIAN.is("Номер отделения"), JAPANESE.is("支店コード"),
            ITALIAN.is("Numero della filiale")),

    GOP_CAP(ENGLISH.is("GOP Cap"), ENGLISH_UK.is("GOP Cap"),
            HEBREW.is("GOP Cap"), SPANISH.is("Cap. EBIT"),
            GERMAN.is("Zahlungsgarantiegrenze"), CHINESE.is("付款保函上限"),
            DUTCH.is("GOP Cap"), FRENCH.is("Plafond GOP"),
            RUSSIAN.is("\u041f\u0440\u0435\u0434\u0435\u043b \u043f\u043b\u0430\u0442\u0435\u0436\u043d\u043e\u0438\u0306 \u0433\u0430\u0440\u0430\u043d\u0442\u0438\u0438"), JAPANESE.is("GOP 限度額"),
            ITALIAN.is("Tetto del GOP")),
    /**
     * This is the only entry with a {0} placeholder, and the pattern is identical in all eleven
     * languages. Whatever fills the placeholder lives outside this enum, and any new translation
     * must keep the {0} token intact so the substitution has a target.
     */
    SAVED_CREDIT_CARD(ENGLISH.is("**** {0}"), ENGLISH_UK.is("**** {0}"),
            HEBREW.is("**** {0}"), SPANISH.is("**** {0}"),
            GERMAN.is("**** {0}"), CHINESE.is("**** {0}"),
            DUTCH.is("**** {0}"), FRENCH.is("**** {0}"),
            RUSSIAN.is("**** {0}"), JAPANESE.is("**** {0}"),
            ITALIAN.is("**** {0}")),
    /**
     * As the last constant, this entry ends with the semicolon that separates the constant list
     * from the constructor. Adding a constant after it means moving that semicolon.
     */
    UPDATE_CREDIT_CARD_DETAILS(ENGLISH.is("Update credit card details"), ENGLISH_UK.is("Update credit card details"),
            HEBREW.is("עדכון פרטי תשלום"), SPANISH.is("Actualiza los datos de la tarjeta de cre\u0301dito"),
            GERMAN.is("Angaben zur Kreditkarte aktualisieren"), CHINESE.is("更新信用卡信息"),
            DUTCH.is("Creditcardgegevens bijwerken"), FRENCH.is("Mettre a\u0300 jour les donne\u0301es de la carte de cre\u0301dit"),
            RUSSIAN.is("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0431\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u043e\u0438\u0306 \u043a\u0430\u0440\u0442\u044b"), JAPANESE.is("\u30af\u30ec\u30b7\u3099\u30c3\u30c8\u30ab\u30fc\u30c8\u3099\u60c5\u5831\u306e\u66f4\u65b0"),
            ITALIAN.is("Aggiorna i dettagli della carta di credito"));

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization. The varargs parameter lets each constant pass its eleven idioms, but Java
     * does not enforce the count or which languages appear.
     */
    PaymentInfo(Language.Idiom... idioms) {
        // setIdioms is not declared in this enum, so it comes from Language.Dictionary. It
        // receives the array in the order the idioms were written in the constant.
        setIdioms(idioms);
    }
}
