/*
 * Builds the agents table screen: a navigation bar with create and copy buttons, and a
 * single-select grid below it. Create opens the popup with no row and no permissions. Copy opens
 * it with copies of the selected row's permissions. Clicking a row opens it with the clicked
 * value. The copy button is enabled only while the grid has a selection; this is rechecked on
 * every selection change and after rows are replaced.
 */
package com.belverex.csm.agentsview.table.view;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.components.Elements;
import com.belverex.csm.agentsview.popup.AgentPopupState;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.csm.agentsview.table.AgentsTablePresenter;
import com.belverex.language.AgentColumns;
import com.belverex.language.SecurityPermission;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Page;

import java.util.List;
import java.util.stream.Collectors;

public class AgentsTableViewImpl implements AgentsTableView {

    private final Grid<AgentRow> grid;
    private final Button copyUser;

    public AgentsTableViewImpl(Page page, AgentsTablePresenter presenter) {
        grid = new Grid<>();
        TopNavigationBar navigationBar = TopNavigationBar.create(page, Ticketing.USER_MANAGEMENT, true).menu();
        Elements.styledButton(Elements.ButtonStyle.GREEN, SecurityPermission.CREATE_USER)
                                        .setOnClick(() -> presenter.presentAdminPopup(AgentPopupState.setup(null, null)))
                                        .setFrame(80, -90, 50, -15, 0, 90, 50, 15).setParent(navigationBar);

        // This button stays disabled until a row is selected, so get(0) always finds a row. peek
        // sets the permission id to 0 on copies, so the selected row keeps its own DTOs.
        copyUser = (Button) Elements.styledButton(Elements.ButtonStyle.GREEN, SecurityPermission.COPY_USER)
                .setOnClick(() -> presenter.presentAdminPopup(
                        AgentPopupState.setup(null, grid.getSelection().get(0).getSecurityPermissions().stream()
                                        .map(SecurityPermissionDto::new).peek(dto -> dto.setPermissionId(0))
                                        .collect(Collectors.toList()))))
                .setFrame(80, 20, 50, -15, 0, 90, 50, 15)
                .setParent(navigationBar)
                .setDisabled(true);

        // Row clicks open the popup through setOnClick without changing the selection. Each
        // selection change refreshes the copy button.
        grid.setClassName("agent-grid").setAllowMultiSelect(false).setSuppressRowClickSelection(true)
            .setOnSelectionChanged(this::copyButtonStateUpdate)
            .setOnClick((column, value) -> presenter.presentAdminPopup(AgentPopupState.setup(value, null)))
            .setColumns(AgentColumns.constructColumns())
            .setParent(page).setFrame(0, TopNavigationBar.height(), 0, 0);
    }

    @Override
    public void updateViewWithRows(List<AgentRow> agentRowList) {
        grid.setRows(agentRowList);
        // Rechecked after the rows are replaced so the copy button follows the grid's current
        // selection.
        copyButtonStateUpdate();
    }

    private void copyButtonStateUpdate() {
        // The button is disabled whenever the selection is empty.
        copyUser.setDisabled(CollectionUtils.isEmpty(grid.getSelection()));
    }

}
