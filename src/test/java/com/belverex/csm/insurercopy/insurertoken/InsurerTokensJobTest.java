/*
 * Opens the insurer copy page and then its Token link, and reaches the token grid through the
 * page's presenter view. It then expires row 901, adds a new token and saves, and checks that the
 * stored tokens drop the old one, hold the new one and number exactly two.
 */
package com.belverex.csm.insurercopy.insurertoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the insurer copy page (its only link) the agent opens the insurer's API tokens, expires one and adds a new one. */
@RunWith(RobolectricTestRunner.class)
public class InsurerTokensJobTest {

    @Test
    public void expireAndAddTokens() throws Exception {
        CsmUi.startAsAgent();
        BackOffice.open("Copy Insurance Company");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Token") instanceof InsurerTokenController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        Grid<InsurerTokenRow> grid = ((com.belverex.components.layouts.StyledTable<InsurerTokenRow>) AppHost.field(view, "insurerTokenTable")).getGrid();
        assertEquals(2, grid.getAllRows().size());

        // Captured before the expiry so that its token can be checked absent after the save.
        InsurerTokenRow old = grid.getAllRows().get(0);
        AppHost.tick("901");
        BackOffice.press("Expire");
        BackOffice.press("New");
        // Expire and New together leave the row count at 2: one row is dropped and one is added.
        assertEquals(2, grid.getAllRows().size());
        BackOffice.press("Save changes");

        String stored = CsmUi.backend("/api/v2/insurer/7/token");
        assertFalse(stored, stored.contains(old.getAuthToken()));
        assertTrue(stored, stored.contains("ts-0b6d4e8f2a7c4913b5d8"));
        // Counts authToken keys as split pieces minus one: two keys give three pieces.
        assertEquals(stored, 2, stored.split("authToken").length - 1);
        assertEquals(2, grid.getAllRows().size());
    }
}
