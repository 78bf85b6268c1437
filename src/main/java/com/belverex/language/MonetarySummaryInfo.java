/*
 * Defines the columns of a money summary grid, date, fee, invoice and payment, with translated
 * headers. Each constant registers its idioms, then builds a BaseGrid column from its localized
 * label, a field name and a cell type. The resulting column is exposed as a public final field for
 * grid code to use.
 */
package com.belverex.language;

import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum MonetarySummaryInfo implements Language.Dictionary {
    /**
     * The only TEXT column; the three money columns that follow are NUMERIC.
     */
    DATE(
            BaseGrid.Type.TEXT,
            "date",
            XVL.ENGLISH.is    ("Date"),
            XVL.ENGLISH_UK.is ("Date"),
            XVL.HEBREW.is     ("תאריך"),
            XVL.SPANISH.is    ("Fecha"),
            XVL.GERMAN.is     ("Datum"),
            XVL.CHINESE.is    ("日期"),
            XVL.DUTCH.is      ("Datum"),
            XVL.FRENCH.is     ("Date"),
            XVL.RUSSIAN.is    ("Дата"),
            XVL.JAPANESE.is   ("日付"),
            XVL.ITALIAN.is    ("Data")),

    FEES(
            BaseGrid.Type.NUMERIC,
            "fee",
            XVL.ENGLISH.is    ("Fee"),
            XVL.ENGLISH_UK.is ("Fee"),
            XVL.HEBREW.is     ("עלות"),
            XVL.SPANISH.is    ("Honorarios"),
            XVL.GERMAN.is     ("Gebühr"),
            XVL.CHINESE.is    ("费用"),
            XVL.DUTCH.is      ("Kosten"),
            XVL.FRENCH.is     ("Frais"),
            XVL.RUSSIAN.is    ("Стоимость"),
            XVL.JAPANESE.is   ("料金"),
            XVL.ITALIAN.is    ("Tariffa")),

    INVOICES(
            BaseGrid.Type.NUMERIC,
            "invoice",
            XVL.ENGLISH.is    ("Invoice"),
            XVL.ENGLISH_UK.is ("Invoice"),
            XVL.HEBREW.is     ("חשבונית"),
            XVL.SPANISH.is    ("Factura"),
            XVL.GERMAN.is     ("Rechnung"),
            XVL.CHINESE.is    ("发票"),
            XVL.DUTCH.is      ("Factuur"),
            XVL.FRENCH.is     ("Facture"),
            XVL.RUSSIAN.is    ("Счет"),
            XVL.JAPANESE.is   ("請求書"),
            XVL.ITALIAN.is    ("Fattura")),

    PAYMENT(
            BaseGrid.Type.NUMERIC,
            "payment",
            XVL.ENGLISH.is    ("Payment"),
            XVL.ENGLISH_UK.is ("Payment"),
            XVL.HEBREW.is     ("תשלום"),
            XVL.SPANISH.is    ("Pago"),
            XVL.GERMAN.is     ("Zahlung"),
            XVL.CHINESE.is    ("付款"),
            XVL.DUTCH.is      ("Betaling"),
            XVL.FRENCH.is     ("Paiement"),
            XVL.RUSSIAN.is    ("Платеж"),
            XVL.JAPANESE.is   ("お支払い"),
            XVL.ITALIAN.is    ("Pagamento")),

    ;

    /**
     * Takes the cell type and field name first, then the header translations as varargs.
     */
    MonetarySummaryInfo(BaseGrid.Type type, String name, Language.Idiom... variants) {
        // Runs before the column is built, so the idioms are registered by the time local() is
        // called for the header.
        setIdioms(variants);
        // Creates the column from local(), the field name and the cell type; for FEES that is the
        // "fee" field with NUMERIC cells.
        this.column = BaseGrid.Column.createField(local(), name, type);
    }

    /**
     * Public and final, assigned once per constant in the constructor and shared by every grid
     * that reads it.
     */
    public final BaseGrid.Column column;
}
