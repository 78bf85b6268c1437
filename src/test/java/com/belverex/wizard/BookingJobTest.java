package com.belverex.wizard;

import static org.junit.Assert.assertEquals;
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
 * Job 38: a signed-in patient books Dr. Hart through the wizard: a time slot, her details and the medical issue, up to
 * the request summary with its charges, notes and payment method.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void patientBooksAppointment() {
        BookingUi.signIn("patient@example.com", "Patient123!");
        assertEquals("wizard", BookingUi.follow("wizard&page=today&doctor=11").getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("10:00 AM"));
        BookingUi.press("10:00 AM");
        WizardForm wizard = (WizardForm) AppHost.page();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Patient details"));

        // Next without her passport or a description of the problem: the page keeps her there and says why.
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Passport number is required"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please choose at least one contact method"));

        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "Fever and a sore throat since yesterday.");
        AppHost.clickText("Email");
        AppHost.click(AppHost.field(wizard, "nextButton"));

        String texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Request summary"));
        assertTrue(texts, texts.contains("$150.00"));
        assertTrue(texts, texts.contains("Please arrive 10 minutes before your visit at the Midtown Travel Clinic."));
        assertTrue(texts, texts.contains("I agree to the Terms of Use and the Privacy Policy"));
    }
}
