package com.belverex.csm.insurercopy;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 122: the agent copies an insurer's configuration from the DEV environment to TEST. */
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
    }
}
