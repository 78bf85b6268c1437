/*
 * Defines the view contract through which the presenter hands over fully loaded rows for display.
 */
package com.belverex.csm.agentsview.table.view;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.agentsview.table.AgentRow;

import java.util.List;

public interface AgentsTableView extends BaseMvp.View {

    void updateViewWithRows(List<AgentRow> agentRows);

}
