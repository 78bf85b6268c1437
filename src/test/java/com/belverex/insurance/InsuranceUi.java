package com.belverex.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;

import java.time.Duration;

/** What the insurance and partner job tests do as a person: sign in, follow a link, press a button by its text. */
public final class InsuranceUi {

    private InsuranceUi() {
    }

    /** Starts at the login page and signs in; MainContainer then routes the user to its landing page. */
    public static void signIn(String email, String password) {
        AppHost.start("login");
        AppHost.logIn(email, password);
    }

    /** Follows a link of the app (as its menus do) and runs until the page shows and has loaded. */
    public static Page follow(String url) {
        Page before = AppHost.page();
        before.hyperlink(url);
        // A link made while the app holds interruptions is retried 500 ms later.
        for (int i = 0; i < 6 && AppHost.page() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppHost.waitFor(() -> AppHost.page() != before, 300);
        }
        AppHost.idle();
        return AppHost.page();
    }

    /** Picks the date in the date field's picker, as a person does. */
    public static void pick(com.belverex.components.layouts.styledfields.fields.edit.DateEditField field, java.time.LocalDate date) {
        com.zenrarex.xvl.Date edit = AppHost.field(field, "dateEdit");
        ((android.view.View) AppHost.field(edit, "widget")).performClick();
        AppHost.idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /**
     * On the partner's assistance page: enters a number the insurer does not hold yet and creates the customer's
     * policy, from today for 30 days, for the persons named ("First Last", the customer first), contacted by email.
     */
    public static void createPolicy(String number, String email, String... persons) {
        Object view = AppHost.field(AppHost.field(AppHost.page(), "partnerModePresenter"), "view");
        AppHost.type(AppHost.field(view, "policyNumberField"), number);
        AppHost.click(AppHost.field(view, "continueButton"));
        Object coverage = AppHost.field(AppHost.field(view, "coverageDetailsPresenter"), "view");
        for (int i = 0; i < persons.length; i++) {
            if (i > 0) press("Add Another Patient");
            Object person = ((java.util.List<?>) AppHost.field(coverage, "beneficiarySectionsList")).get(i);
            AppHost.type(AppHost.field(person, "firstName"), persons[i].split(" ")[0]);
            AppHost.type(AppHost.field(person, "lastName"), persons[i].split(" ")[1]);
        }
        pick(AppHost.field(coverage, "policyStartDateField"), java.time.LocalDate.now());
        pick(AppHost.field(coverage, "policyEndDateField"), java.time.LocalDate.now().plusDays(30));
        AppHost.type(AppHost.field(coverage, "emailEditorField"), email);
        com.belverex.csm.CsmUi.pick(AppHost.field(coverage, "contactLanguageField"), "English");
        press("Create");
        AppHost.waitFor(() -> AppHost.page() instanceof com.belverex.assistance.PartnerLinkPage, 300);
    }

    /** Presses the last shown button, or styled button field, whose label has this text (a popup's come last). */
    public static void press(String text) {
        Object found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof Label && text.equals(((Label) view).extractLabelText())) {
                for (View p = view; p != null; p = p.getParent()) {
                    if (p instanceof Button || p instanceof ButtonField) {
                        found = p;
                        break;
                    }
                }
            }
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        AppHost.click(found);
    }
}
