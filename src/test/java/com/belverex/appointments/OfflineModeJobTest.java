package com.belverex.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.belverex.accounts.AccountsUi;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The doctor's connection drops; the refresh finds no server, so the app keeps working offline on the
 * stored appointments, and a page that needs the server (home) leads back to the appointments. Back online, a
 * patient's device loses its connection too (the network reported down) and then reports where it is: the home's
 * location calls fail, and she too goes offline to her appointments, not to an error page; so does a place she types
 * in the home's place field while the connection is down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class OfflineModeJobTest {

    @Test
    public void doctorAndPatientKeepWorkingOffline() {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        backend.Server.stop();
        AppHost.click(AccountsUi.byId("refresh-appointments"));
        AccountsUi.settle();
        assertTrue(OfflineMode.isOn());

        // The stored appointments stay listed, without the refresh and export buttons, and a card does not open.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Leo Patterson"));
        assertTrue(AccountsUi.shown().stream().noneMatch(v -> "refresh-appointments".equals(v.getIdentifier())));
        AppHost.click(AccountsUi.byId("appointment-card-404"));
        AccountsUi.settle();
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        AppHost.page().hyperlink("home");
        AppHost.pass(1000);
        AccountsUi.settle();
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        // The server is back: the contact page, open offline, loads, which ends offline mode; the doctor logs out.
        // The patient's device allows its location.
        backend.Server.start(java.net.URI.create(System.getProperty("app.serverBaseUrl")).getPort(), new java.io.File(backend.Server.DEFAULT_DATA_DIR));
        AppHost.click(AccountsUi.byId("contact"));
        AppHost.waitFor(() -> !OfflineMode.isOn(), 300);
        android.app.Application device = RuntimeEnvironment.getApplication();
        shadowOf(device).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppHost.pass(1000);
        AppHost.page().hyperlink("account-edit");
        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.clickText(BottomMenu.LOG_IN.local());
        AppHost.logIn("patient@example.com", "Patient123!");
        assertEquals("home", AppHost.page().getPageURLPrefix());

        ConnectivityManager network = (ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        backend.Server.stop();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.7580);
        here.setLongitude(-73.9855);
        shadowOf(locations).simulateLocation(here);
        AppHost.waitFor(OfflineMode::isOn, 300);
        AppHost.pass(1000);
        AppHost.waitFor(() -> "appointments".equals(AppHost.page().getPageURLPrefix()), 300);
        assertTrue(String.valueOf(AppHost.page()), OfflineMode.isOn());
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        // Back online, she goes home; the connection drops again while she types a place in the home's place field:
        // its places are not found, and she goes offline to her appointments, not to an error page.
        shadowOf(network).setActiveNetworkInfo(connected);
        backend.Server.start(java.net.URI.create(System.getProperty("app.serverBaseUrl")).getPort(), new java.io.File(backend.Server.DEFAULT_DATA_DIR));
        AppHost.click(AccountsUi.byId("contact"));
        AppHost.waitFor(() -> !OfflineMode.isOn(), 300);
        AppHost.page().hyperlink("home");
        AppHost.waitFor(() -> "home".equals(AppHost.page().getPageURLPrefix()), 300);
        AccountsUi.settle();
        assertEquals("home", AppHost.page().getPageURLPrefix());
        backend.Server.stop();
        SearchDoctorViewImpl search = null;
        for (View view : AccountsUi.shown()) if (view instanceof SearchDoctorViewImpl) search = (SearchDoctorViewImpl) view;
        AppHost.type(AppHost.field(search, "locationEditor"), "Midtown");
        AppHost.pass(600);
        AppHost.waitFor(() -> "appointments".equals(AppHost.page().getPageURLPrefix()), 300);
        assertTrue(AppHost.page() + " " + AppHost.texts(), OfflineMode.isOn());
        assertEquals("appointments", AppHost.page().getPageURLPrefix());
    }
}
