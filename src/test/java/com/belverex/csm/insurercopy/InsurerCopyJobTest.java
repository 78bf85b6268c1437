package com.belverex.csm.insurercopy;

import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent copies an insurer's configuration from the DEV environment to TEST, then picks another insurer. */
@RunWith(RobolectricTestRunner.class)
public class InsurerCopyJobTest {

    @Test
    public void copyInsurerToAnotherEnvironment() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Copy Insurance Company") instanceof InsurerCopyController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("TravelSure"));
        assertTrue(CsmUi.backend("/api/v2/insurer/7/TEST").contains("old test setup"));

        AppHost.clickText("TEST");
        BackOffice.press("Copy");
        String copied = CsmUi.backend("/api/v2/insurer/7/TEST");
        assertTrue(copied, copied.contains("\"name\":\"TravelSure\"") && copied.contains("\"environment\":\"TEST\""));
        assertTrue(CsmUi.backend("/api/v2/insurer/7/DEV").contains("\"environment\":\"DEV\""));

        // Each insurer has its environments: MetroCare is shown as kept in DEV.
        ComboField company = null;
        for (View view : AccountsUi.shown()) if (view instanceof ComboField && company == null) company = (ComboField) view;
        CsmUi.pick(company, "12 MetroCare");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("MetroCare"), 300));

        // The later insurers are kept in DEV too: Alpina Assist's id and name are shown, not the error page.
        CsmUi.pick(company, "14 Alpina Assist");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Alpina Assist"), 300));
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InsurerCopyController);
    }
}
