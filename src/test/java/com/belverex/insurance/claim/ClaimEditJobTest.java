package com.belverex.insurance.claim;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Support's half: an agent opens a patient's claim from the finance grid, changes its status and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ClaimEditJobTest {

    @Test
    public void agentChangesClaimStatus() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeSelect(FinanceFilter.OPEN_CLAIMS, 420);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ClaimDetails, 300);
        ClaimDetails page = (ClaimDetails) CsmUi.financePane();
        ClaimDetails.ClaimsSection.FooterClaimSection footer = page.getClaimsSection().getFooter();
        Object status = AppHost.field(footer, "statusCombo");

        // Cancelling a claim without an internal note: the page asks for a note and saves nothing.
        CsmUi.pick(status, "The claim was canceled");
        AppHost.click(footer.getSaveButton());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please add note before cancelation."));
        assertTrue(CsmUi.backend("/api/v2/appointments/420").contains("\"status\":\"CLAIM_OPEN\""));
        AppHost.clickText("Ok");

        CsmUi.pick(status, "Ready for payment");
        AppHost.click(footer.getSaveButton());
        String stored = CsmUi.backend("/api/v2/appointments/420");
        assertTrue(stored, stored.contains("\"status\":\"CLAIM_READY_FOR_PAYMENT\""));
    }
}
