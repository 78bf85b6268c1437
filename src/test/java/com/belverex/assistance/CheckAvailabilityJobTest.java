package com.belverex.assistance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.assistance.availabilityview.AvailabilityViewImpl;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 70: a partner checks which doctors are available near a customer: first without a place, then at the place
 * the server predicts for what she types, then at another place.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAvailabilityJobTest {

    @Test
    public void partnerChecksDoctorAvailability() {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        InsuranceUi.press("Check Availability");
        System.out.println("dialog: " + AppHost.texts());
        AvailabilityViewImpl view = null;
        for (View shown : AccountsUi.shown()) if (shown instanceof AvailabilityViewImpl) view = (AvailabilityViewImpl) shown;
        assertNotNull(AppHost.texts().toString(), view);

        // No place given: the check is refused.
        InsuranceUi.press("Check Availability");
        System.out.println("no place: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Address lookup (include city name) is required"));

        View location = null;
        for (View shown : AccountsUi.shown()) {
            if (shown instanceof com.belverex.components.layouts.styledfields.fields.edit.SearchLocationEditField
                    || shown instanceof com.belverex.components.layouts.styledfields.fields.SearchLocationEditField) location = shown;
        }
        assertNotNull(AppHost.texts().toString(), location);
        AppHost.type(location, "Midtown");
        AppHost.pass(600);
        AppHost.idle();
        // Only the place that the word typed names.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("SoHo, New York, NY, USA"));
        AppHost.clickText("Midtown Manhattan, New York, NY, USA");
        System.out.println("place: " + AppHost.texts());
        InsuranceUi.press("Check Availability");
        System.out.println("availability: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Available General Doctor"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Can consult in English"));

        // In SoHo no general doctor of the insurer is free on the next days.
        AppHost.type(location, "SoHo");
        AppHost.pass(600);
        AppHost.idle();
        AppHost.clickText("SoHo, New York, NY, USA");
        InsuranceUi.press("Check Availability");
        System.out.println("SoHo: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Unavailable General Doctor"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Available General Doctor"));
    }
}
