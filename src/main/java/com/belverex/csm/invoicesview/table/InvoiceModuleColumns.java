/*
 * Defines the invoice grid's columns. Each constant pairs a grid column type with a field id and
 * an optional English header, and builds its grid column object once, when the enum is
 * initialised. constructColumns then sets a width on each of those objects and turns on checkbox
 * selection for SELECT. It then hands each constant's prebuilt column to the shared column
 * builder.
 */
package com.belverex.csm.invoicesview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public enum InvoiceModuleColumns implements Language.Dictionary {
    /**
     * Has no idiom, so its header is the empty string; its column is the one that gets the
     * selection checkbox in constructColumns.
     */
    SELECT(BaseGrid.Type.TEXT, "select"),
    INVOICE_ID(BaseGrid.Type.SET, "invoiceId",
            XVL.ENGLISH.is("Invoice ID")),
    APPOINTMENT_ID(BaseGrid.Type.SET, "appointmentId",
            XVL.ENGLISH.is("App #")),
    CASE_ID(BaseGrid.Type.SET, "caseId",
            XVL.ENGLISH.is("Case #")),
    PATIENT(BaseGrid.Type.TEXT, "patient",
            XVL.ENGLISH.is("Patient")),
    INVOICE_DATE(BaseGrid.Type.DATE, "invoiceDate",
            XVL.ENGLISH.is("Invoice date")),
    INVOICE_NUMBER(BaseGrid.Type.TEXT, "invoiceNumber",
            XVL.ENGLISH.is("Invoice number")),
    AMOUNT(BaseGrid.Type.NUMERIC, "amount",
            XVL.ENGLISH.is("Amount")),
    CURRENCY(BaseGrid.Type.TEXT, "currency",
            XVL.ENGLISH.is("Currency")),
    AMOUNT_IN_USD(BaseGrid.Type.NUMERIC, "amountInUSD",
            XVL.ENGLISH.is("Charge Amount in USD")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate",
            XVL.ENGLISH.is("Appointment Date")),
    VISIT_TYPE(BaseGrid.Type.TEXT, "visitType",
            XVL.ENGLISH.is("Visit Type")),
    /**
     * The constant name does not match what it shows: it reads the row's
     * patientChargeTypeDescription field and is headed "Charge type".
     */
    INSURER_NAME(BaseGrid.Type.TEXT, "patientChargeTypeDescription",
            XVL.ENGLISH.is("Charge type")),
    TYPE(BaseGrid.Type.TEXT, "typeName",
            XVL.ENGLISH.is("Type")),
    TOTAL_AMOUNT_BEFORE_VAT(BaseGrid.Type.NUMERIC, "totalAmountBeforeVAT",
            XVL.ENGLISH.is("Total amount before VAT")),
    VAT(BaseGrid.Type.NUMERIC, "vat",
            XVL.ENGLISH.is("VAT (%)"));
    private final String fieldId;

    private final BaseGrid.Column column;

    /**
     * The idioms are registered before the column is built, because the header text is produced by
     * formatting this constant.
     */
    InvoiceModuleColumns(BaseGrid.Type type, String fieldId, Language.Idiom... s) {
        setIdioms(s);
        // With no idioms, as for SELECT, the header is "" instead of formatted text. Most field
        // ids match InvoiceModuleRow's field names; "select" matches none of them. The cast that
        // follows requires createField to return a Grid.SingleColumn, and every header gets the
        // same white background class.
        this.column = BaseGrid.Column.createField(CollectionUtils.isEmpty(Arrays.asList(s)) ? "" : XVL.formatter.format(this),
                fieldId, type);
        ((Grid.SingleColumn) this.column).setHeaderClass("bg-color-white");
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    /**
     * Changes the column objects held by the constants rather than creating new ones, so each call
     * reapplies the same widths to the same instances.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30).setCheckboxSelection(true);
        ((Grid.SingleColumn) INVOICE_ID.column).width(100);
        ((Grid.SingleColumn) APPOINTMENT_ID.column).width(100);
        ((Grid.SingleColumn) CASE_ID.column).width(100);
        ((Grid.SingleColumn) PATIENT.column).width(200);
        ((Grid.SingleColumn) INVOICE_DATE.column).width(150);
        ((Grid.SingleColumn) INVOICE_NUMBER.column).width(100);
        ((Grid.SingleColumn) AMOUNT.column).width(100);
        ((Grid.SingleColumn) CURRENCY.column).width(150);
        ((Grid.SingleColumn) AMOUNT_IN_USD.column).width(100);
        ((Grid.SingleColumn) APPOINTMENT_DATE.column).width(150);
        ((Grid.SingleColumn) VISIT_TYPE.column).width(200);
        ((Grid.SingleColumn) INSURER_NAME.column).width(150);
        ((Grid.SingleColumn) TYPE.column).width(50);
        ((Grid.SingleColumn) TOTAL_AMOUNT_BEFORE_VAT.column).width(100);
        ((Grid.SingleColumn) VAT.column).width(50);

        // The lambda passes each constant's prebuilt column, already configured above, to the
        // shared builder.
        return ToolsForDataEntry.constructColumns(InvoiceModuleColumns.class,
                columns -> columns.column);
    }
}
