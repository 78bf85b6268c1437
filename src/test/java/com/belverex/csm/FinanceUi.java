package com.belverex.csm;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import org.robolectric.shadows.ShadowDialog;

/** What the finance job tests do as a person besides CsmUi: pick a date, see which address the app opened. */
public final class FinanceUi {

    private FinanceUi() {
    }

    /** Taps the date field and sets the day in its picker. */
    public static void pickDate(Date date, LocalDate value) {
        ((android.view.View) AppHost.field(date, "widget")).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(value.getYear(), value.getMonth() - 1, value.getDay());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /**
     * In the finance grid (shown): records the doctor's invoice of the appointment from "Missing invoices" (its due
     * amount), then from "Unpaid invoices" opens its doctor payment and records it, to be sent by bank transfer in US
     * dollars.
     */
    public static void invoiceAndPayDoctor(int appointmentId, String invoiceNumber) {
        CsmUi.press(com.belverex.language.FinanceFilter.MISSING_INVOICES);
        AppHost.tick(String.valueOf(appointmentId));
        CsmUi.press(com.belverex.language.FinanceLanguage.ADD_INVOICE);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof com.belverex.csm.pages.invoicestatus.InvoiceStatusController, 300);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");
        AppHost.type(AppHost.field(view, "invoiceNumberEdit"), invoiceNumber);
        CsmUi.pick(AppHost.field(view, "statusCombo"), XVL.formatter.format(com.belverex.language.Ticketing.INVOICE_RECEIVED));
        pickDate(AppHost.field(AppHost.field(view, "dateExpirationField"), "dateEdit"), XVL.device.getCurrentDate(30));
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        CsmUi.press(com.belverex.language.FinanceFilter.UNPAID_INVOICES);
        AppHost.tick(String.valueOf(appointmentId));
        CsmUi.press(com.belverex.language.Ticketing.DOCTOR_PAYMENT);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof com.belverex.csm.pages.doctorpayment.DoctorPaymentController, 300);
        java.util.List<com.zenrarex.xvl.View> combos = new java.util.ArrayList<>();
        combos(CsmUi.financePane(), combos);
        CsmUi.pick(combos.get(0), XVL.formatter.format(com.belverex.language.Ticketing.PAYMENT_SHOULD_BE_SENT));
        CsmUi.pick(combos.get(1), XVL.formatter.format(com.belverex.language.Currency.USD));
        CsmUi.pick(combos.get(2), XVL.formatter.format(com.belverex.language.PaymentMethod.BANK_TRANSFER));
        CsmUi.press(com.belverex.language.Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
    }

    private static void combos(com.zenrarex.xvl.View view, java.util.List<com.zenrarex.xvl.View> combos) {
        if (view instanceof com.belverex.components.layouts.styledfields.fields.combo.GenericComboField) combos.add(view);
        if (view instanceof com.zenrarex.xvl.Group) for (com.zenrarex.xvl.View child : ((com.zenrarex.xvl.Group) view).getChildren()) combos(child, combos);
    }

    /** The address of the last browser view the app opened (a download), or null. */
    public static String openedUrl() {
        String url = null;
        for (Intent intent = shadowOf(AppHost.controller.get()).getNextStartedActivity(); intent != null;
             intent = shadowOf(AppHost.controller.get()).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) url = intent.getData().toString();
        }
        return url;
    }
}
