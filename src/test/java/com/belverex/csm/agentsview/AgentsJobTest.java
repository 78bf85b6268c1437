package com.belverex.csm.agentsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.agentsview.popup.SecurityPermissionRow;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.csm.agentsview.table.AgentsTableController;
import com.belverex.language.CommonInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The agent opens user management from the launcher, opens an agent's permissions and grants her one more;
 * a new row without a grant is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentsJobTest {

    @Test
    public void agentGrantsAPermission() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(Ticketing.USER_MANAGEMENT);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AgentsTableController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        Grid<AgentRow> grid = AppHost.field(view, "grid");
        AppHost.waitFor(() -> AppHost.view("billing.clerk@example.com") != null, 300);
        assertEquals(2, grid.getAllRows().size());

        // Clicks the billing clerk's row: the popup shows her permissions.
        AppHost.clickText("billing.clerk@example.com");
        AppHost.idle();
        Object popup = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "popupPresenter"), "view");
        assertEquals("billing.clerk@example.com", ((EmailEditField) AppHost.field(popup, "emailEditor")).getValue());

        // A new row without a grant is not saved.
        CsmUi.press(CommonInfo.ADD);
        AppHost.click(AppHost.field(popup, "saveButton"));
        assertEquals("[BILLING]", grants("billing.clerk@example.com"));

        // The new row's Grant cell, tapped, offers the grants to pick from.
        Grid<SecurityPermissionRow> permissions = AppHost.field(popup, "grid");
        assertEquals(2, permissions.getAllRows().size());
        AppHost.tapCell(2, "Grant");
        CsmUi.pickItem("FINANCE");
        assertEquals("FINANCE", permissions.getAllRows().get(1).getGrantEnum());
        AppHost.click(AppHost.field(popup, "saveButton"));
        assertEquals("[BILLING, FINANCE]", grants("billing.clerk@example.com"));
        assertEquals(2, grid.getAllRows().size());

        // Copying the billing clerk to a new user leaves her own permission ids as they are.
        AppHost.tick("billing.clerk@example.com");
        List<SecurityPermissionDto> held = grid.getSelection().get(0).getSecurityPermissions();
        List<Integer> ids = held.stream().map(SecurityPermissionDto::getPermissionId).collect(Collectors.toList());
        assertTrue(ids.toString(), ids.size() == 2 && ids.contains(3));
        AppHost.click(AppHost.field(view, "copyUser"));
        assertEquals(ids, held.stream().map(SecurityPermissionDto::getPermissionId).collect(Collectors.toList()));
    }

    /** The grants that the back-end stand-in now holds for the agent. */
    private static String grants(String userName) throws Exception {
        JSONArray users = new JSONArray(CsmUi.backend("/api/v2/permissions"));
        List<String> grants = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            if (!userName.equals(users.getJSONObject(i).optString("userName"))) continue;
            JSONArray permissions = users.getJSONObject(i).getJSONArray("securityPermissions");
            for (int j = 0; j < permissions.length(); j++) grants.add(permissions.getJSONObject(j).optString("grantEnum"));
        }
        return grants.toString();
    }
}
