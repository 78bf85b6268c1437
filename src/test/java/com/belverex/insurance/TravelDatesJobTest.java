/*
 * Signs in as a traveller, opens the travel dates of his policy and adds a trip through two date
 * fields set with the platform date picker. A return before the departure and a span enclosing the
 * booked trip must both leave one stored trip, and a later span makes two. It then logs out, signs
 * in as a support agent and reaches the same coverage through the traveller's case. It finds the
 * new row by its formatted date label and deletes it, then checks the stored file.
 */
package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A traveller whose policy requires travel dates opens them from his policy card and adds his next trip,
 * first with the return date before the departure, then around his booked trip; a support agent acting for him (only support may) deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDatesJobTest {

    @Test
    public void travellerAddsTravelDates() throws Exception {
        InsuranceUi.signIn("traveler@example.com", "Traveler123!");
        assertTrue(String.valueOf(AppHost.page()), InsuranceUi.follow("policies") instanceof PolicyList);
        System.out.println("policies: " + AppHost.texts());
        AppHost.clickText("More");
        System.out.println("travel dates: " + AppHost.texts());
        // This baseline of one trip for policy 341 is what each refused attempt below must leave
        // unchanged.
        assertEquals(1, InsuranceDetails.findMainPolicy(341).getTravelDates().size());

        AppHost.clickText("Add new");
        List<DateEditField> dates = new ArrayList<>();
        for (View view : AccountsUi.shown()) {
            if (view instanceof DateEditField) dates.add((DateEditField) view);
        }
        // The two fields of the "Add new" form are taken as the last two DateEditFields in shown()
        // order, start before end, so any earlier date fields on screen must come before them.
        DateEditField start = dates.get(dates.size() - 2);
        DateEditField end = dates.get(dates.size() - 1);
        // Dates are relative to today, so the trips stay in the future whenever the test runs; for
        // example, day 60 to day 50 puts the return ten days before the departure.
        java.time.LocalDate today = java.time.LocalDate.now();
        pick(start, today.plusDays(60));
        pick(end, today.plusDays(50));
        InsuranceUi.press("Add dates");
        System.out.println("wrong order: " + AppHost.texts());
        assertEquals(1, InsuranceDetails.findMainPolicy(341).getTravelDates().size());

        // Around his booked trip (days 20-34), touching it on neither end day: refused as well.
        pick(start, today.plusDays(10));
        pick(end, today.plusDays(40));
        InsuranceUi.press("Add dates");
        System.out.println("around: " + AppHost.texts());
        assertEquals(1, InsuranceDetails.findMainPolicy(341).getTravelDates().size());

        // Days 60 to 70 start well after the booked trip of days 20 to 34 ends, so this span is
        // accepted and the count becomes two.
        pick(start, today.plusDays(60));
        pick(end, today.plusDays(70));
        InsuranceUi.press("Add dates");
        System.out.println("added: " + AppHost.texts());
        assertEquals(2, InsuranceDetails.findMainPolicy(341).getTravelDates().size());

        // Only customer support may delete dates: an agent, acting for him on his case 508, deletes the new ones.
        InsuranceUi.follow("account-edit");
        InsuranceUi.press("Log out");
        AppHost.clickText("Ok");
        InsuranceUi.follow("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        InsuranceUi.press("Cases");
        InsuranceUi.press("508 Tomas Berg");
        InsuranceUi.press("Account");
        InsuranceUi.press("My coverage");
        AppHost.clickText("More");
        // The label must equal the row's text exactly, so this M/d/yy pattern and the " - "
        // separator have to match how the row prints its range.
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("M/d/yy");
        String added = shown.format(today.plusDays(60)) + " - " + shown.format(today.plusDays(70));
        View remove = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof Label && added.equals(((Label) view).extractLabelText())) {
                // the row's boxes hold its label, then its edit and remove buttons
                for (View box : view.getParent().getParent().getChildren()) {
                    // Each Button found overwrites remove, so the last button in the row's boxes
                    // wins, which by the order noted above is the remove button.
                    for (View button : ((Group) box).getChildren()) if (button instanceof Button) remove = button;
                }
            }
        }
        AppHost.click(remove);
        AppHost.clickText("Yes");
        System.out.println("deleted: " + AppHost.texts());
        String stored = AppHost.stored("travel-dates.json");
        // LocalDate.toString gives the ISO yyyy-MM-dd form, so the check is that record id 1 is
        // still stored and the day-60 start date is gone.
        assertTrue(stored, stored.contains("\"id\":1,") && !stored.contains(today.plusDays(60).toString()));
    }

    /**
     * Opens the field's date picker by reading its inner dateEdit and that one's Android widget
     * through reflection, then clicking the widget. updateDate takes a zero-based month, hence
     * getMonthValue() - 1, so June (6) becomes 5. The idle calls let the dialog appear and let the
     * confirmed value reach the field before the caller goes on.
     */
    private static void pick(DateEditField field, java.time.LocalDate date) {
        com.zenrarex.xvl.Date edit = AppHost.field(field, "dateEdit");
        ((android.view.View) AppHost.field(edit, "widget")).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }
}
