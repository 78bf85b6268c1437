/*
 * Supplies translated display text for a search action and a set of finance work-list filters
 * covering payments, invoices, insurance charges, claims and appointments to close. Each constant
 * is built from eleven ENGLISH.is(...)-style idioms, one per language, and its constructor hands
 * them to setIdioms when the enum class initializes. Other code refers to the constant, while the
 * strings are only what a user sees, so renaming a constant and rewording a label are separate
 * changes. Declaration order fixes each constant's ordinal() and its position in values().
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum FinanceFilter implements Language.Dictionary {

    /**
     * The idioms here and in every later constant follow one fixed language order, which makes a
     * missing language easy to spot when comparing blocks.
     */
    SEARCH(ENGLISH.is("Search"), ENGLISH_UK.is("Search"), HEBREW.is("Search"), SPANISH.is("Buscar"),
            GERMAN.is("Suchen"), CHINESE.is("搜索"), DUTCH.is("Zoeken"), FRENCH.is("Recherche"),
            RUSSIAN.is("Поиск"), JAPANESE.is("検索"), ITALIAN.is("Cerca")),

    // Payments
    MISSING_PATIENT_CHARGES(
            ENGLISH.is("Missing patient charges"),
            ENGLISH_UK.is("Missing patient charges"),
            HEBREW.is("Missing patient charges"),
            SPANISH.is("Cargos al paciente faltantes"),
            GERMAN.is("Fehlende Patientengebu\u0308hren"),
            CHINESE.is("未收取的患者费用"),
            DUTCH.is("Missende kosten patie\u0308nt"),
            FRENCH.is("Frais de patient manquant"),
            RUSSIAN.is("Отсутствующие расходы пациента"),
            JAPANESE.is("患者請求額の支払い待ち"),
            ITALIAN.is("Addebiti mancati per il paziente")
    ),
    MISSING_PATIENT_CHARGES_WITH_PAYMENT_FAILED(
            ENGLISH.is("Failed patient charges"),
            ENGLISH_UK.is("Failed patient charges"),
            HEBREW.is("Failed patient charges"),
            SPANISH.is("Cargos al paciente fallaron"),
            GERMAN.is("Fehlgeschlagene Patientengebu\u0308hren"),
            CHINESE.is("患者收费失败"),
            DUTCH.is("Mislukte patie\u0308ntbetalingen"),
            FRENCH.is("E\u0301chec lors du traitement des frais du patient"),
            RUSSIAN.is("Неудавшиеся списания с пациента"),
            JAPANESE.is("患者請求額の支払い失敗"),
            ITALIAN.is("Addebiti al paziente non andati a buon fine")
    ),
    MISSING_INVOICES(
            ENGLISH.is("Missing invoices"),
            ENGLISH_UK.is("Missing invoices"),
            HEBREW.is("Missing invoices"),
            SPANISH.is("Facturas faltantes"),
            GERMAN.is("Fehlende Rechnungen"),
            CHINESE.is("未提交的发票"),
            DUTCH.is("Missende facturen"),
            FRENCH.is("Factures manquantes"),
            RUSSIAN.is("Отсутствующие счета"),
            JAPANESE.is("未発行請求書"),
            ITALIAN.is("Fatture mancanti")
    ),
    /**
     * This enum attaches no behaviour to UNPAID_INVOICES or MISSING_INVOICES, only text.
     */
    UNPAID_INVOICES(
            ENGLISH.is("Unpaid invoices"),
            ENGLISH_UK.is("Unpaid invoices"),
            HEBREW.is("Unpaid invoices"),
            SPANISH.is("Facturas impagas"),
            GERMAN.is("Unbezahlte Rechnungen"),
            CHINESE.is("未支付的发票"),
            DUTCH.is("Onbetaalde facturen"),
            FRENCH.is("Factures impaye\u0301es"),
            RUSSIAN.is("Неоплаченные счета"),
            JAPANESE.is("未払い請求書"),
            ITALIAN.is("Fatture non pagate")
    ),

    //Insurance Charges
    MISSING_INSURANCE_CHARGES_VISIT_COST(
            ENGLISH.is("Missing insurance charges - Visit cost"),
            ENGLISH_UK.is("Missing insurance charges - Visit cost"),
            HEBREW.is("Missing insurance charges - Visit cost"),
            SPANISH.is("Cargos a aseguradora faltantes - Costo me\u0301dico"),
            GERMAN.is("Fehlende Versicherungsgebu\u0308hren \u2013 Kosten fu\u0308r Arztbesuch"),
            CHINESE.is("未收取的保险费用—就诊费用"),
            DUTCH.is("Missende kosten verzekering - kosten bezoek"),
            FRENCH.is("Frais d'assurance manquants - Cou\u0302t de la visite"),
            RUSSIAN.is("Отсутствующие платежи по страховке - стоимость приема"),
            JAPANESE.is("保険会社請求額の支払い待ち - 受診費用"),
            ITALIAN.is("Addebiti assicurativi mancanti - Costo della visita")
    ),
    MISSING_INSURANCE_CHARGES_COMMISSION(
            ENGLISH.is("Missing insurance charges - Commission"),
            ENGLISH_UK.is("Missing insurance charges - Commission"),
            HEBREW.is("Missing insurance charges - Commission"),
            SPANISH.is("Cargos a aseguradora faltantes - Comisio\u0301n"),
            GERMAN.is("Fehlende Versicherungsgebu\u0308hren \u2013 Provision"),
            CHINESE.is("未收取的保险费用—佣金"),
            DUTCH.is("Missende kosten verzekering - commissie"),
            FRENCH.is("Frais d'assurance manquants - Commission"),
            RUSSIAN.is("Отсутствующие платежи по страховке - комиссия"),
            JAPANESE.is("保険会社請求額の支払い待ち - 手数料"),
            ITALIAN.is("Addebiti assicurativi mancanti - Commissione")
    ),

    OPEN_CLAIMS(
            ENGLISH.is("Open Claims"),
            ENGLISH_UK.is("Open Claims"),
            HEBREW.is("Open Claims"),
            SPANISH.is("Reclamos abiertos"),
            GERMAN.is("Offene Schadensfa\u0308lle"),
            CHINESE.is("待处理的理赔"),
            DUTCH.is("Openstaande vorderingen"),
            FRENCH.is("Ouvrir les demandes de remboursement"),
            RUSSIAN.is("Открытые страховые требования"),
            JAPANESE.is("処理中の請求"),
            ITALIAN.is("Richieste di rimborso aperte")
    ),

    /**
     * The name says ready for payment and the label says "Claims to pay". CLAIM_TO_CHARGE below
     * covers charging instead of paying, and the two are easy to swap by mistake.
     */
    CLAIM_READY_FOR_PAYMENT(
            ENGLISH.is("Claims to pay"),
            ENGLISH_UK.is("Claims to pay"),
            HEBREW.is("Claims to pay"),
            SPANISH.is("Reclamos a ser pagados"),
            GERMAN.is("Zu zahlende Anspru\u0308che"),
            CHINESE.is("待支付的理赔金"),
            DUTCH.is("Vorderingen tot betaling"),
            FRENCH.is("Demandes de remboursement a\u0300 payer"),
            RUSSIAN.is("Требования к оплате"),
            JAPANESE.is("未払の保険金請求"),
            ITALIAN.is("Richieste di rimborso da pagare")
    ),
    CLAIM_TO_CHARGE(
            ENGLISH.is("Claims to charge"),
            ENGLISH_UK.is("Claims to charge"),
            HEBREW.is("Claims to charge"),
            SPANISH.is("Reclamaciones a cobrar"),
            GERMAN.is("Zu berechnende Erstattungen"),
            CHINESE.is("待收取的理赔金"),
            DUTCH.is("Te factureren vorderingen"),
            FRENCH.is("Re\u0301clamations a\u0300 facturer"),
            RUSSIAN.is("Требования к списанию"),
            JAPANESE.is("未請求の保険金請求書"),
            ITALIAN.is("Richieste di rimborso da addebitare")
    ),

    APPOINTMENTS_TO_CLOSE(
            ENGLISH.is("Appointments to close"),
            ENGLISH_UK.is("Appointments to close"),
            HEBREW.is("Appointments to close"),
            SPANISH.is("Citas para cerrar"),
            GERMAN.is("Zu schließende Termine"),
            CHINESE.is("待关闭的预约"),
            DUTCH.is("Afspraken om te sluiten"),
            FRENCH.is("Rendez-vous a\u0300 clo\u0302turer"),
            RUSSIAN.is("Записи к закрытию"),
            JAPANESE.is("終了すべき予約"),
            ITALIAN.is("Appuntamenti da chiudere")
    ),
    /**
     * The semicolon closes the constant list. The trailing comma before it is legal Java, so a new
     * filter can be appended above this line.
     */
    ;

    /**
     * Enum constructors are implicitly private and run once per constant while FinanceFilter
     * initializes.
     */
    FinanceFilter(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
