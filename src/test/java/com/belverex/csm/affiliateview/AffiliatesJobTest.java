package com.belverex.csm.affiliateview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationController;
import com.belverex.csm.affiliateview.tableview.AffiliatesTableController;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 127: the affiliate admin lists the affiliates and renames one; an empty name is refused first. */
@RunWith(RobolectricTestRunner.class)
public class AffiliatesJobTest {

    @Test
    public void editAffiliate() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Affiliates") instanceof AffiliatesTableController);
        Grid<Object> grid = AffiliatesJobTest.<Grid<Object>>shown(Grid.class).get(0);
        assertEquals(2, grid.getAllRows().size());

        AppHost.clickText("Blue Wave Cruises");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Edit") instanceof AffiliateCreationController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Doctors at every port of call."));

        // The name emptied: the form refuses, nothing is posted.
        EditField name = AffiliatesJobTest.<EditField>shown(EditField.class).get(0);
        AppHost.type(name, "");
        BackOffice.press("Save changes");
        assertTrue(CsmUi.backend("/api/v2/affiliates/2").contains("\"name\":\"Blue Wave Cruises\""));

        AppHost.type(name, "Blue Wave Cruises Mediterranean");
        BackOffice.press("Save changes");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Affiliate is successfully saved"));
        String stored = CsmUi.backend("/api/v2/affiliates/for-grid");
        assertTrue(stored, stored.contains("\"name\":\"Blue Wave Cruises Mediterranean\"") && stored.contains("Nomad Travel Club"));

        // Switched to the default greeting: once saved, the form shows the default texts, not the custom ones.
        AppHost.clickText("Ok");
        AppHost.waitFor(() -> !AppHost.texts().contains("Affiliate is successfully saved"), 300);
        AppHost.clickText("Show default greeting");
        BackOffice.press("Save changes");
        AppHost.waitFor(() -> AppHost.texts().contains("Affiliate is successfully saved"), 300);
        assertTrue(CsmUi.backend("/api/v2/affiliates/2").contains("\"defaultGreeting\":true"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Welcome!") && !AppHost.texts().contains("Ahoy!"));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> shown(Class<?> type) {
        List<T> found = new ArrayList<>();
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) found.add((T) view);
        return found;
    }
}
