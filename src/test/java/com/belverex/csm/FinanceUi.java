package com.belverex.csm;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDate;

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
