/*
 * Notification wrapping one AgentDto, which getAgent returns exactly as given at construction,
 * null included.
 */
package com.belverex.accounts.shiftview.actions;

import com.belverex.api.AgentDto;
import com.belverex.components.actions.NotificationCenter;

public class UpdateAgentAction implements NotificationCenter.Notification {

    private final AgentDto agent;

    public UpdateAgentAction(AgentDto agent) {
        this.agent = agent;
    }

    public AgentDto getAgent() {
        return agent;
    }
}
