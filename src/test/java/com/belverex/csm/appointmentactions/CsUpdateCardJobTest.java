package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.pages.updatecreditcard.UpdateCreditCardCsController;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent tries to replace the card with nothing typed, then asks the patient for a new card. */
@RunWith(RobolectricTestRunner.class)
public class CsUpdateCardJobTest {

    @Test
    public void agentAsksPatientForCard() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeSelect(FinanceFilter.MISSING_INVOICES, 401);
        // The action dialog hides this action from BPO agents (this agent holds BPO): the agent follows the link it builds.
        CsmUi.financePane().hyperlink("update-credit-card-cs", "id", "401");
        AppHost.idle();
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof UpdateCreditCardCsController);

        // No card typed: the card widget reports it.
        CsmUi.press(Ticketing.UPDATE_CREDIT_CARD);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("Please fill credit card fields"));
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));

        CsmUi.press(Ticketing.UPDATE_ASK_PATIENT_CARD);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        // The request names the appointment, its case and its patient (Paula, subscriber 101).
        JSONArray events = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        JSONObject request = null;
        for (int i = 0; i < events.length(); i++) {
            if ("CREDIT_CARD_WAS_EXPIRED".equals(events.getJSONObject(i).optString("type"))) request = events.getJSONObject(i);
        }
        assertTrue(events.toString(), request != null && request.getInt("appointmentId") == 401
                && request.getInt("caseId") == 501 && request.getInt("subscriberId") == 101);
    }
}
