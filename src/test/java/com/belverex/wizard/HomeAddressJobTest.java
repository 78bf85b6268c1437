package com.belverex.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The patient books a home visit of Dr. Okafor and enters the address of her stay through the address search
 * (going on without an address is refused), then the rest of it in the notes, and sees it on the request summary.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAddressJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void patientEntersHomeVisitAddress() {
        BookingUi.signIn("patient@example.com", "Patient123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=13");
        WizardSteps.pressSlot("10:00 AM", LocationType.HOME_VISIT);
        WizardForm wizard = (WizardForm) AppHost.page();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Home visit details"));
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "A broken tooth, I cannot walk far with my sprained ankle.");
        AppHost.clickText("Email");

        // Next without the address of the visit: the page keeps her on her details.
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Search for an address is required"));

        // She searches the address of her stay and picks it from the suggestions.
        AppHost.click(AppHost.field(AppHost.field(wizard, "detailsHomeAddressSearchButton"), "button"));
        SearchHomeAddressDialog dialog = null;
        for (View view : BookingUi.shown()) if (view instanceof SearchHomeAddressDialog) dialog = (SearchHomeAddressDialog) view;
        AppHost.type(AppHost.field(dialog, "addressEditor"), "SoHo");
        AppHost.pass(1000);
        AppHost.idle();
        // Besides where she is now, only the place that the word typed names.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Times Square, New York, NY, USA"));
        BookingUi.press("SoHo, New York, NY, USA");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("SoHo, New York, NY, USA"));
        // The suggestion has no street number: the page asks for the rest in the notes.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("The home address details are incomplete. Please add them in the notes field."));
        AppHost.clickText("Ok");
        AppHost.type(AppHost.field(wizard, "detailsHomeAddressNotes"), "Soho Grand Hotel, 310 West Broadway, room 512");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        String texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Request summary"));
        assertTrue(texts, texts.contains("$220.00"));
        assertTrue(texts, texts.contains("SoHo, New York, NY, USA"));
    }
}
