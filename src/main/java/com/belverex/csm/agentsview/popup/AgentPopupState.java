/*
 * Keeps one shared popup state, created lazily by getInstance, holding the agent row and the
 * permissions copied for it. setup replaces both values on that instance and returns it, so
 * passing null clears either one.
 */
package com.belverex.csm.agentsview.popup;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.csm.agentsview.table.AgentRow;

import java.util.List;

public class AgentPopupState {

    private static AgentPopupState instance;
    private AgentRow agentRow;
    private List<SecurityPermissionDto> copiedPermissions;

    private AgentPopupState() {
    }

    public static AgentPopupState getInstance() {
        if (instance == null) {
            instance = new AgentPopupState();
        }
        return instance;
    }

    public static AgentPopupState setup(AgentRow row, List<SecurityPermissionDto> permissions) {
        getInstance().agentRow = row;
        getInstance().copiedPermissions = permissions;
        return instance;
    }

    public AgentRow getAgentRow() {
        return agentRow;
    }

    public List<SecurityPermissionDto> getCopiedPermissions() {
        return copiedPermissions;
    }
}
