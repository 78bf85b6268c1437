/*
 * Holds the data that the agents table controller and presenter share in one lazily created
 * instance: the admin id the rows were loaded for, the loaded rows, and a map from country group
 * name to group id. A null rows list or a null map means that piece is not loaded yet.
 */
package com.belverex.csm.agentsview.table;

import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

import static lombok.AccessLevel.PRIVATE;

@NoArgsConstructor(access = PRIVATE)
public class AgentTableState {

    private static AgentTableState instance;

    @Getter
    private int currentAdminId;
    @Getter
    private List<AgentRow> agentsList;
    @Getter
    private Map<String, Integer> countriesGroupNameMap;

    public static AgentTableState getInstance() {
        if (instance == null) {
            instance = new AgentTableState();
        }
        return instance;
    }

    /**
     * Setters write through getInstance(), so a call on any reference updates the shared instance.
     */
    public void setCurrentAdminId(int subscriberId) {
        getInstance().currentAdminId = subscriberId;
    }

    public void setAgentsList(List<AgentRow> agentsList) {
        getInstance().agentsList = agentsList;
    }

    public void setCountriesGroupNameMap(Map<String, Integer> map) {
        getInstance().countriesGroupNameMap = map;
    }
}
