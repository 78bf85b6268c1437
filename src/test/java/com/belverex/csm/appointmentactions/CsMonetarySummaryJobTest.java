package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.pages.AppointmentMonetarySummaryPage;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The agent reads the money summary of a visit that took place. */
@RunWith(RobolectricTestRunner.class)
public class CsMonetarySummaryJobTest {

    @Test
    public void agentReadsMonetarySummary() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeSelect(FinanceFilter.MISSING_PATIENT_CHARGES, 403);
        // The action dialog hides "Monetary Summary" from BPO agents (this agent holds BPO): the agent follows the link it builds.
        CsmUi.financePane().hyperlink("app_monetary_summary", "id", "403");
        // The page lays out once the server has answered its appointment and events: wait for it.
        AppHost.waitFor(() -> AppHost.texts().contains("Currency: USD"), 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof AppointmentMonetarySummaryPage);
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("Currency: USD"));
    }
}
