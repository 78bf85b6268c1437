/*
 * Defines the report grid's columns. Each constant builds its column once, when the enum loads,
 * from three things: a header text formatted from the constant's own English translation, the
 * field name it binds to, and its cell type. constructColumns later sets widths, the checkbox on
 * the select column and the CC# renderer. ToolsForDataEntry then turns the enum into the column
 * array.
 */
package com.belverex.csm.doctorpaymentview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum DoctorPaymentColumns implements Language.Dictionary {
    /**
     * Has no header text and is the only column with no matching row field; constructColumns gives
     * it the row checkbox.
     */
    SELECT(BaseGrid.Type.TEXT, "select", XVL.ENGLISH.is("")),
    /**
     * Every other field name matches a DoctorPaymentRow field of the same name.
     */
    PAYMENT_ID(BaseGrid.Type.SET, "paymentId", XVL.ENGLISH.is("Payment ID")),
    APPOINTMENT_ID(BaseGrid.Type.SET, "appointmentId", XVL.ENGLISH.is("App #")),
    CASE_ID(BaseGrid.Type.SET, "caseId", XVL.ENGLISH.is("Case #")),
    PATIENT_NAME(BaseGrid.Type.SET, "patientName", XVL.ENGLISH.is("Patient name")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate", XVL.ENGLISH.is("Appointment date")),
    PROFILE_NAME(BaseGrid.Type.SET, "profileName", XVL.ENGLISH.is("Profile name")),
    AGGREGATOR_NAME(BaseGrid.Type.SET, "aggregatorName", XVL.ENGLISH.is("Aggregator name")),
    COUNTRY_ENUM(BaseGrid.Type.SET, "countryEnum", XVL.ENGLISH.is("Country")),
    PAID_AMOUNT(BaseGrid.Type.NUMERIC, "paidAmount", XVL.ENGLISH.is("Paid amount")),
    CURRENCY_ENUM(BaseGrid.Type.SET, "currencyEnum", XVL.ENGLISH.is("Currency")),
    /**
     * The field name differs from the constant's name: USD_VALUE binds to paidAmountUSD.
     */
    USD_VALUE(BaseGrid.Type.NUMERIC, "paidAmountUSD", XVL.ENGLISH.is("USD value")),
    PAYMENT_DATE(BaseGrid.Type.DATE, "paymentDate", XVL.ENGLISH.is("Payment date")),
    PAYMENT_METHOD(BaseGrid.Type.SET, "paymentMethod", XVL.ENGLISH.is("Payment method")),
    INVOICE_NUMBER(BaseGrid.Type.NUMERIC, "invoiceNumber", XVL.ENGLISH.is("Invoice Number")),
    CREDIT_CARD_NUMBER(BaseGrid.Type.NUMERIC, "creditCardNumber", XVL.ENGLISH.is("CC#")),
    INTERNAL_INSURER_NAME(BaseGrid.Type.SET, "internalInsurerName", XVL.ENGLISH.is("Company"));

    private final BaseGrid.Column column;

    DoctorPaymentColumns(BaseGrid.Type type, String fieldName, Language.Idiom... translations) {
        // Translations are set first, so that the header text formatted from this constant on the
        // next line can use them.
        setIdioms(translations);
        this.column = BaseGrid.Column.createField(XVL.formatter.format(this), fieldName, type);
        ((Grid.SingleColumn) this.column).setHeaderClass("bg-color-white");
    }

    /**
     * Widths and renderers are applied to the same enum-held column objects on every call. Rows
     * without a card number hold null, which shows blank, and the CC# renderer shows "0" as blank
     * text.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30).setCheckboxSelection(true);
        ((Grid.SingleColumn) PAYMENT_ID.column).width(100);
        ((Grid.SingleColumn) APPOINTMENT_ID.column).width(100);
        ((Grid.SingleColumn) CASE_ID.column).width(100);
        ((Grid.SingleColumn) PATIENT_NAME.column).width(200);
        ((Grid.SingleColumn) APPOINTMENT_DATE.column).width(150);
        ((Grid.SingleColumn) PROFILE_NAME.column).width(200);
        ((Grid.SingleColumn) AGGREGATOR_NAME.column).width(200);
        ((Grid.SingleColumn) COUNTRY_ENUM.column).width(150);
        ((Grid.SingleColumn) PAID_AMOUNT.column).width(100);
        ((Grid.SingleColumn) CURRENCY_ENUM.column).width(100);
        ((Grid.SingleColumn) USD_VALUE.column).width(100);
        ((Grid.SingleColumn) PAYMENT_DATE.column).width(150);
        ((Grid.SingleColumn) PAYMENT_METHOD.column).width(150);
        ((Grid.SingleColumn) INVOICE_NUMBER.column).width(100);
        ((Grid.SingleColumn) CREDIT_CARD_NUMBER.column)
                .width(50)
                .setCellRenderer((column, cellObject, value) -> "0".equals(value)
                        ? ""
                        : value);
        ((Grid.SingleColumn) INTERNAL_INSURER_NAME.column).width(150);
        // ToolsForDataEntry receives the enum class and a function from each constant to its
        // column, and builds the array that the grid's setColumns takes.
        return ToolsForDataEntry.constructColumns(DoctorPaymentColumns.class,
                column -> column.column);
    }
}
