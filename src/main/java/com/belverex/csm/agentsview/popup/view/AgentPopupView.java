/*
 * The contract the agent popup presenter uses to drive its view. It fills or refreshes the form
 * from an agent row and a permission list, replaces the grid rows, shows or hides the popup and
 * moves focus to the email field.
 */
package com.belverex.csm.agentsview.popup.view;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.agentsview.popup.SecurityPermissionRow;
import com.belverex.csm.agentsview.table.AgentRow;

import java.util.List;

public interface AgentPopupView extends BaseMvp.View {

    void setupAndUpdatePopup(AgentRow agentRow, List<SecurityPermissionDto> permissions);

    void setGridRows(List<SecurityPermissionRow> permissions);

    void updatePopup(AgentRow agentRow, List<SecurityPermissionDto> permissions);

    void presentPopup();

    void dismissPopup();

    void focusEmailEditor();
}
