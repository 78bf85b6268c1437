package com.belverex.dataentry.tables;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * By an admin (own class: one signed-in user a run): a stored aggregator, Alpine Doctors Network (Germany),
 * opens with the locale of its country and its hours' fees, and is saved after a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredAggregatorJobTest {

    @Test
    public void adminSavesStoredAggregator() throws Exception {
        BackOffice.signIn("agent@example.com", "Agent123!");
        BackOffice.open("View Aggregators");
        AppHost.doubleTap("Alpine Doctors Network");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof AggregatorPage && AppHost.texts().contains("de_DE"), 300));
        AppHost.type(AppHost.field(AppHost.page(), "comments"), "Winter season only");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("The data was saved successfully"), 300));
        assertTrue(CsmUi.backend("/api/v2/aggregators/22").contains("Winter season only"));
    }
}
