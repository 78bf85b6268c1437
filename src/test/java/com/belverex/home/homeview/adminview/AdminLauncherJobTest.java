package com.belverex.home.homeview.adminview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.dataentry.tables.AggregatorTable;
import com.zenrarex.xvl.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user with DATA_ENTRY_ACCESS and OPERATION_ADMIN lands on the back-office launcher and sees the buttons of those grants only. */
@RunWith(RobolectricTestRunner.class)
public class AdminLauncherJobTest {

    @Test
    public void launcherShowsTheButtonsOfTheUsersGrants() {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof HomeAdminController);
        List<String> shown = BackOffice.labels();
        assertTrue(shown.toString(), shown.contains("Hello Omar"));
        assertTrue(shown.contains("Add Aggregator"));       // DATA_ENTRY_ACCESS
        assertTrue(shown.contains("Currency rates"));
        assertTrue(shown.contains("Commission Update"));    // OPERATION_ADMIN
        assertTrue(shown.contains("Invoice Currency"));
        assertFalse(shown.contains("Invoice batches"));     // ADMIN only
        assertFalse(shown.contains("Cases"));               // ADMIN or BPO
        assertFalse(shown.contains("Promo Codes"));         // PROMO_CODE_ADMIN only

        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("View Aggregators") instanceof AggregatorTable);
    }
}
