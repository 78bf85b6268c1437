package com.belverex.csm.agentsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.csm.agentsview.table.AgentsTableController;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

/** Job 128: the agent opens user management from the launcher, sees the agents and opens one's permissions. */
@RunWith(RobolectricTestRunner.class)
public class AgentsJobTest {

    @Test
    public void agentOpensAgentPermissions() {
        CsmUi.startAsAgent();
        CsmUi.press(Ticketing.USER_MANAGEMENT);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AgentsTableController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        Grid<AgentRow> grid = AppHost.field(view, "grid");
        assertEquals(2, grid.getAllRows().size());

        // Clicks the billing clerk's row: the popup shows her permissions.
        BiConsumer<Grid.SingleColumn, AgentRow> onClick = AppHost.field(grid, "onClick");
        onClick.accept(null, grid.getAllRows().get(1));
        AppHost.idle();
        Object popup = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "popupPresenter"), "view");
        assertEquals("billing.clerk@example.com", ((EmailEditField) AppHost.field(popup, "emailEditor")).getValue());
    }
}
