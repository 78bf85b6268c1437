package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.home.homeview.patientview.HomeState;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the patient home, as a guest: the keyword search, through the link the search field builds. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchJobTest {

    @Test
    public void guestSearchesByKeyword() {
        AppHost.start("home&keyword=card");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof HomePatientController);
        assertEquals("card", HomeState.getINSTANCE().getSearchExpression());

        // An empty keyword (the harmless mistake) clears the results and keeps the last expression.
        AppHost.page().hyperlink("home&keyword=");
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof HomePatientController);
        assertEquals("card", HomeState.getINSTANCE().getSearchExpression());
    }
}
