/*
 * Defines the invoice grid's columns. Each constant records its English caption as its idioms
 * through Language.Dictionary and builds a column whose header is the constant itself, or an empty
 * header when no caption is given. constructColumns sets the checkbox column and the widths on the
 * shared column objects, then passes the enum to ToolsForDataEntry to build the array, and it does
 * this on every call.
 */
package com.belverex.csm.tables;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InvoiceColumns implements Language.Dictionary {

    /**
     * No caption is passed, so this column takes the empty-header branch, and its field name is
     * empty as well.
     */
    CHECK(BaseGrid.Type.NUMERIC, ""),
    APPOINTMENT_D(BaseGrid.Type.NUMERIC, "appointmentId", XVL.ENGLISH.is("Appt. #")),
    DATE(BaseGrid.Type.NUMERIC, "invoiceDate", XVL.ENGLISH.is("Invoice Date")),
    AMOUNT(BaseGrid.Type.TEXT, "amount", XVL.ENGLISH.is("Amount")),
    PAID(BaseGrid.Type.NUMERIC, "paymentDate", XVL.ENGLISH.is("Payment Date")),
    INVOICE_NUMBER(BaseGrid.Type.TEXT, "invoiceNumber", XVL.ENGLISH.is("Invoice#")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate", XVL.ENGLISH.is("Appt. Date")),
    PATIENT_NAME(BaseGrid.Type.TEXT, "patientFullName", XVL.ENGLISH.is("Patient Name")),
    APPOINTMENT_STATUS(BaseGrid.Type.TEXT, "appointmentStatus", XVL.ENGLISH.is("Appointment Status")),
    PAYMENT_METHOD(BaseGrid.Type.TEXT, "paymentMethod", XVL.ENGLISH.is("Payment method"));

    private final BaseGrid.Column column;

    InvoiceColumns(BaseGrid.Type type, String fieldName, Language.Idiom... value) {

        // The idioms must be set before the column is created, because the non-empty branch passes
        // this constant as the header.
        setIdioms(value);
        // A varargs call with no captions gives an empty array, not null; value is null only if
        // null is passed explicitly.
        if (value == null || value.length == 0) {
            column = BaseGrid.Column.createField("", fieldName, type);
        } else {
            column = BaseGrid.Column.createField(this, fieldName, type);
        }

    }

    /**
     * APPOINTMENT_STATUS gets no width here and keeps whatever createField gave it.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) CHECK.column)
            .setCheckboxSelection(true)
            .width(30)
            .setHeaderCheckboxSelection(true);
        ((Grid.SingleColumn) APPOINTMENT_D.column).width(90);
        ((Grid.SingleColumn) DATE.column).width(120);
        ((Grid.SingleColumn) AMOUNT.column).width(110);
        ((Grid.SingleColumn) PAID.column).width(125);
        ((Grid.SingleColumn) INVOICE_NUMBER.column).width(130);
        ((Grid.SingleColumn) APPOINTMENT_DATE.column).width(110);
        ((Grid.SingleColumn) PATIENT_NAME.column).width(200);
        ((Grid.SingleColumn) PAYMENT_METHOD.column).width(200);
        return ToolsForDataEntry.constructColumns(InvoiceColumns.class, columns -> columns.column);
    }

}
