/*
 * Walks a patient through the claim form opened by a deep link that names an appointment, a policy
 * and a detail, starting at the event step. Each of the event, expense and bank account steps is
 * first tried incomplete and must refuse with its message. The missing values are then typed into
 * fields reached through reflective field reads. The receipt photo is supplied by answering the
 * picker's activity-for-result with a PNG written to the cache directory. After submission, the
 * claims list must show the expense amount.
 */
package com.belverex.insurance.claim;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** A patient claims her expenses for a past visit: event details, then a photographed receipt, then her bank account, and finds the claim in her list. */
@RunWith(RobolectricTestRunner.class)
public class SubmitClaimJobTest {

    @Test
    public void patientStartsAClaim() throws Exception {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        InsuranceUi.follow("claim-form&page=EVENT&appointment=403&policy=301&detail=201");
        AppHost.waitFor(() -> AppHost.page() instanceof InsuranceClaim, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InsuranceClaim);
        System.out.println("event: " + AppHost.texts());
        // She forgets her contact phone and email: the event step stays, asking for them.
        InsuranceUi.press("Next");
        // idle lets the validation messages render before texts() is read.
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Mobile number is required"));
        Object event = AppHost.field(AppHost.page(), "eventSection");
        // The contact phone is a composite field, so the number goes into its inner
        // phoneNumberEdit.
        AppHost.type(AppHost.field(AppHost.field(event, "contactPersonPhone"), "phoneNumberEdit"), "+15550109999");
        AppHost.type(AppHost.field(event, "contactPersonEmail"), "patient@example.com");
        InsuranceUi.press("Next");
        AppHost.idle();
        System.out.println("expenses: " + AppHost.texts());
        // No expense added yet: Next is refused with a notice.
        InsuranceUi.press("Next");
        AppHost.idle();
        System.out.println("no expense: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("You must add at least one expense to continue"));
        InsuranceUi.press("Ok");

        // Her medicine, with the photo of its receipt.
        InsuranceUi.press("Add new expense");
        // Each shown view's parent chain is walked, so the dialog is found whether shown() lists
        // the dialog itself or only views inside it.
        NewExpenseDialog dialog = null;
        for (View view : AccountsUi.shown()) {
            for (View p = view; p != null; p = p.getParent()) {
                if (p instanceof NewExpenseDialog) dialog = (NewExpenseDialog) p;
            }
        }
        assertNotNull(AppHost.texts().toString(), dialog);
        CsmUi.pick(AppHost.field(dialog, "expenseTypeCombo"), "Medicine");
        // The photo editor sits inside the attachment placeholder of the expense's photo list,
        // three reflective reads deep.
        Photo picker = AppHost.field(AppHost.field(AppHost.field(dialog, "expenseDetailsPhotos"), "addAttachmentPlaceholder"), "editor");
        picker.click();
        AppHost.idle();
        ShadowActivity activity = Shadows.shadowOf(AppHost.controller.get());
        // The click on the photo editor recorded a start-for-result; receiveResult answers that
        // same intent with RESULT_OK and a file Uri, as a picking app would.
        ShadowActivity.IntentForResult open = activity.getNextStartedActivityForResult();
        File receipt = new File(AppHost.controller.get().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            // A 40 by 30 bitmap written as PNG gives a real image file for the app to read through
            // the returned Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        AppHost.idle();
        AppHost.type(AppHost.field(dialog, "expenseAmount"), "35");
        AppHost.type(AppHost.field(dialog, "description"), "Painkillers from the pharmacy");
        // The amount 35 in US dollars is what the claims list later shows as "$35.00".
        CsmUi.pick(AppHost.field(dialog, "currencyCombo"), "US Dollar");
        InsuranceUi.press("Add Expense");
        System.out.println("expense added: " + AppHost.texts());
        InsuranceUi.press("Next");
        AppHost.idle();
        System.out.println("account: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Submit Claim"));

        // Submitting with no bank account keeps her on the form.
        InsuranceUi.press("Submit Claim");
        System.out.println("no account: " + AppHost.texts());
        // Still being on InsuranceClaim after the press shows that the refused submit did not
        // navigate away.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InsuranceClaim);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Account owner's name is required"));
        Object account = AppHost.field(AppHost.field(AppHost.page(), "accountSection"), "accountSectionComponent");
        AppHost.type(AppHost.field(account, "bankAccountNameEdit"), "Paula Patterson");
        // The combo is picked by its displayed text, which must match an entry exactly.
        CsmUi.pick(AppHost.field(account, "bankCombo"), "Leumi (10)");
        AppHost.type(AppHost.field(account, "bankBranchEdit"), "812");
        AppHost.type(AppHost.field(account, "bankAccountNumberEdit"), "4471203");
        InsuranceUi.press("Submit Claim");
        System.out.println("sent: " + AppHost.texts());
        InsuranceUi.press("Ok");
        // Pressing Ok on the confirmation leads on to the claims list, which the wait and the
        // assertion below confirm.
        AppHost.waitFor(() -> AppHost.page() instanceof ClaimsList, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ClaimsList);
        System.out.println("claims: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("$35.00"));
    }
}
