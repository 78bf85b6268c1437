package com.belverex.dataentry.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 74: a data-entry user browses the aggregators grid from the launcher and starts a new aggregator. */
@RunWith(RobolectricTestRunner.class)
public class AggregatorsJobTest {

    @Test
    public void browsesAggregatorsAndOpensANewOne() {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("View Aggregators") instanceof AggregatorTable);
        Grid<?> grid = AppHost.field(AppHost.page(), "grid");
        assertEquals(2, grid.getAllRows().size());

        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("New") instanceof AggregatorPage);
    }
}
