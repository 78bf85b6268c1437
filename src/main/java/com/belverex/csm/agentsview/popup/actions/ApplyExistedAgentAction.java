/*
 * A notification that carries one agent table row. The row is fixed when the notification is built
 * and read back through getAgentRow.
 */
package com.belverex.csm.agentsview.popup.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.agentsview.table.AgentRow;

public class ApplyExistedAgentAction implements NotificationCenter.Notification {
    private final AgentRow agentRow;

    public ApplyExistedAgentAction(AgentRow agentRow) {
        this.agentRow = agentRow;
    }

    public AgentRow getAgentRow() {
        return agentRow;
    }
}
