/*
 * Defines the columns of the invoice grid. Each constant binds a grid type and a row field name
 * (such as `invoiceNumber`, matching an `InvoiceLine` property) to a localized header.
 * `constructColumns` sets widths and checkbox behaviour on the shared column objects, then
 * collects them through `ToolsForDataEntry` for the grid.
 */
package com.belverex.csm.ticketingview.tables;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InvoiceColumns implements Language.Dictionary {
    /**
     * Selection column: no field and an empty header.
     */
    CHECK(BaseGrid.Type.NUMERIC, "", XVL.ENGLISH.is("")),
    APPOINTMENT_D(BaseGrid.Type.NUMERIC, "appointmentId", XVL.ENGLISH.is("Appt. #")),
    DATE(BaseGrid.Type.NUMERIC, "date", XVL.ENGLISH.is("Invoice Date")),
    AMOUNT(BaseGrid.Type.NUMERIC, "amount", XVL.ENGLISH.is("Amount")),
    PAID(BaseGrid.Type.NUMERIC, "paid", XVL.ENGLISH.is("Payment Date")),
    INVOICE_NUMBER(BaseGrid.Type.TEXT, "invoiceNumber", XVL.ENGLISH.is("Invoice#")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate", XVL.ENGLISH.is("Appt. Date")),
    PATIENT_NAME(BaseGrid.Type.TEXT, "patientFullName", XVL.ENGLISH.is("Patient Name")),
    APPOINTMENT_STATUS(BaseGrid.Type.TEXT, "appointmentStatus", XVL.ENGLISH.is("Appointment Status")),
    PAYMENT_METHOD(BaseGrid.Type.TEXT, "paymentMethod", XVL.ENGLISH.is("Payment method"));

    private final BaseGrid.Column column;

    /**
     * The idioms are registered before `local()` is called, so the header comes from this
     * constant's text.
     */
    InvoiceColumns(BaseGrid.Type type, String field, Language.Idiom... idioms) {
        setIdioms(idioms);
        column = BaseGrid.Column.createField(local(), field, type);
    }

    /**
     * The columns belong to the enum constants, so every call sets the same values on the same
     * objects. The casts require that `createField` returns `Grid.SingleColumn` instances.
     * `APPOINTMENT_STATUS` gets no width here.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) CHECK.column).setCheckboxSelection(true).width(30).setHeaderCheckboxSelection(true);
        ((Grid.SingleColumn) APPOINTMENT_D.column).width(90);
        ((Grid.SingleColumn) DATE.column).width(120);
        ((Grid.SingleColumn) AMOUNT.column).width(110);
        ((Grid.SingleColumn) PAID.column).width(125);
        ((Grid.SingleColumn) INVOICE_NUMBER.column).width(130);
        ((Grid.SingleColumn) APPOINTMENT_DATE.column).width(110);
        ((Grid.SingleColumn) PATIENT_NAME.column).width(200);
        ((Grid.SingleColumn) PAYMENT_METHOD.column).width(200);

        // Widths are applied before this call, so the collected columns already carry them.
        return ToolsForDataEntry.constructColumns(InvoiceColumns.class, e -> e.column);
    }
}
