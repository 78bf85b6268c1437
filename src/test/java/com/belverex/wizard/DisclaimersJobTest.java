package com.belverex.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.details.BookingUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the request summary the patient reads the insurer's disclaimers (claim authorization, examples of
 * uncovered cases); until she accepts the terms, confirming sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DisclaimersJobTest {

    @Test
    public void patientReadsAndAcceptsDisclaimers() {
        WizardForm wizard = WizardSteps.toSummary();

        // Confirming before she agrees to the terms does nothing: the request stays unsent.
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        assertEquals("wizard", AppHost.page().getPageURLPrefix());
        assertTrue(!BookingUi.backend("/api/v2/appointments/policy/301").contains("Fever and a sore throat"));

        AppHost.clickText("Claim authorization");
        assertEquals("claim-authorization", AppHost.page().getPageURLPrefix());
        AppHost.waitFor(() -> AppHost.texts().toString().contains("send the claim for this visit to your insurer"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("send the claim for this visit to your insurer"));

        // Back in the wizard she takes the same slot of tomorrow again and reads the other disclaimer. The wizard starts
        // over on today's page, whose slots may have passed, and its day tabs stay closed while Dr. Hart's offer awaits
        // her review: she opens tomorrow's page as before.
        AppHost.page().back();
        AppHost.pass(1000);
        AppHost.idle();
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.CLINIC_VISIT);
        WizardSteps.passUntilShown("Email");
        AppHost.clickText("Email");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        AppHost.clickText("Examples of uncovered cases");
        assertEquals("uncovered-cases-examples", AppHost.page().getPageURLPrefix());
        AppHost.waitFor(() -> AppHost.texts().toString().contains("routine check-ups"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("routine check-ups"));
    }
}
