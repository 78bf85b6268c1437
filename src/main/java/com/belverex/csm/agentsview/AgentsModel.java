package com.belverex.csm.agentsview;

import com.belverex.api.SecurityUserDto;
import com.belverex.api.UserUpdateDto;

/**
 * Model of the agents screen. Results are not returned; implementations post them as actions once
 * the server answers.
 */
public interface AgentsModel {

    /**
     * This method search an agent
     */
    void searchAgent(String userName);

    /**
     * This method updates the agents list.
     */
    void updateAgentsList();

    /**
     * This method create a new agent
     */
    void createAgent(SecurityUserDto dto, UserUpdateDto user);

    /**
     * This method update the agent's permissions.
     */
    void updateAgentsPermissions(SecurityUserDto dto);

    /**
     * This method update countries group list
     */
    void updatePrescriptionCountriesGroup();

}
