package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.data.DataLocation;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * By location: a guest types a place in the home's location field; half a second later the places the
 * server predicts for the words typed are listed, and choosing one lists the doctors around it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationSearchJobTest {

    @Test
    public void guestSearchesByLocation() {
        AppHost.start("home");
        SearchDoctorViewImpl search = null;
        for (View view : AccountsUi.shown()) if (view instanceof SearchDoctorViewImpl) search = (SearchDoctorViewImpl) view;
        View location = AppHost.field(search, "locationEditor");

        // Nothing typed (the harmless mistake): no places are asked for.
        AppHost.type(location, "");
        AppHost.pass(600);
        AppHost.idle();
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("SoHo, New York, NY, USA"));

        AppHost.type(location, "Midtown");
        AppHost.pass(600);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Midtown Manhattan, New York, NY, USA"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("SoHo, New York, NY, USA"));

        // Another city: only the place that holds both words.
        AppHost.type(location, "Berlin Mitte");
        AppHost.pass(600);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Mitte, Berlin, Germany"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Kreuzberg, Berlin, Germany"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Midtown Manhattan, New York, NY, USA"));

        AppHost.clickText("Mitte, Berlin, Germany");
        AccountsUi.settle();
        assertEquals("home", AppHost.page().getPageURLPrefix());
        assertEquals(52.52, DataLocation.latitude(), 0.0001);
        assertEquals(13.405, DataLocation.longitude(), 0.0001);
    }
}
