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
 * A partner checks which doctors are available near a customer: first without a place, then at the place
 * the server predicts for what she types, then at other places, one in another city.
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
        checkAt(location, "SoHo", "SoHo, New York, NY, USA");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Unavailable General Doctor"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Available General Doctor"));

        // In Berlin no doctor is near; the video doctor consults in English there too, but prescribes only in the US.
        checkAt(location, "Mitte", "Mitte, Berlin, Germany");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Unavailable General Doctor"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(java.util.List.of("Can consult in English", "Cannot prescribe in English")));
    }

    /** Types the words in the place field, picks the place that the server predicts for them and checks there. */
    private static void checkAt(View location, String typed, String place) {
        AppHost.type(location, typed);
        AppHost.pass(600);
        AppHost.idle();
        AppHost.clickText(place);
        InsuranceUi.press("Check Availability");
        System.out.println(place + ": " + AppHost.texts());
    }
}
