/*
 * Carries the users returned by an agents request; the table presenter turns each one into an
 * AgentRow and stores the list.
 */
package com.belverex.csm.agentsview.table.actions;

import com.belverex.api.SecurityUserDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

import java.util.List;

@Getter
public class AgentsRequestsResultAction implements NotificationCenter.Notification {

    public AgentsRequestsResultAction(List<SecurityUserDto> securityUserDtoList) {
        this.securityUserDtoList = securityUserDtoList;
    }

    private final List<SecurityUserDto> securityUserDtoList;
}
