/*
 * Opens an existing request's details page, switches it into the wizard with Edit request, and
 * checks both the refusal of an emptied description and the saved edit. The same notes editor is
 * typed into twice, and the result is read back from the backend's record for that request id.
 */
package com.belverex.wizard;

import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The patient opens her son's pending video request, edits it in the wizard (an emptied description of the
 * problem is refused) and sends the change, which the back-end stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRequestJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void patientEditsPendingRequest() {
        BookingUi.signIn("patient@example.com", "Patient123!");
        BookingUi.follow("details&id=402");
        BookingUi.press("Edit request");
        // The page change animates before the wizard shows.
        AppHost.waitFor(() -> AppHost.page() instanceof WizardForm && AppHost.texts().contains("Rash on the arm after a hike."), 300);
        WizardForm wizard = (WizardForm) AppHost.page();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Rash on the arm after a hike."));

        // Looked up once through the notes field's memo and kept, so the second typing below
        // reaches the same editor.
        Object notes = AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo");
        AppHost.type(notes, "");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("This field is required"));
        // The summary heading must be absent, which shows Next did not advance past the details
        // step.
        assertTrue(AppHost.texts().toString(), !AppHost.texts().contains("Request summary"));

        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("L7654321");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        // The contact method and the No choice are set before Next, as the booking tests also do
        // on this step.
        AppHost.clickText("Email");
        AppHost.clickText("No");
        AppHost.type(notes, "Rash on the arm after a hike, now itching.");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Request summary"));
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("The request details were updated."));
        // Read by the request id 402 rather than by policy; the status must still read REQUESTED
        // after the change.
        String saved = BookingUi.backend("/api/v2/appointments/402");
        assertTrue(saved, saved.contains("\"notes\":\"Rash on the arm after a hike, now itching.\"") && saved.contains("\"status\":\"REQUESTED\""));
    }
}
