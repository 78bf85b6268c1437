/*
 * Notification carrying the role id chosen in the role combo; the id is an Integer, so it can be
 * null.
 */
package com.belverex.accounts.shiftview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.language.AgentShiftRole;

public class UpdateAgentRoleAction implements NotificationCenter.Notification {

    private final Integer roleId;

    public UpdateAgentRoleAction(Integer roleId) {
        this.roleId = roleId;
    }

    /**
     * A null id becomes 0 before the lookup through AgentShiftRole.get.
     */
    public AgentShiftRole getAgentRole() {
        return AgentShiftRole.get(DataUtils.requireNotNullElse(roleId, 0));
    }
}
