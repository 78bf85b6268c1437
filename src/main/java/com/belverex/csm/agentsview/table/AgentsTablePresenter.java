/*
 * Loads agent rows and country groups into the shared state on demand and hands the rows to the
 * view once both are present. updateAgentsTableAction starts a model request for each piece that
 * is null, with a flag per piece so a pending request is not sent twice. The result handlers fill
 * the state and clear the flags. A change of logged-in subscriber drops the rows, and the
 * presenter also opens the agent popup, building the popup's presenter once.
 */
package com.belverex.csm.agentsview.table;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.agentsview.AgentsModel;
import com.belverex.csm.agentsview.AgentsModelImpl;
import com.belverex.csm.agentsview.popup.AgentPopupPresenter;
import com.belverex.csm.agentsview.popup.AgentPopupState;
import com.belverex.csm.agentsview.popup.view.AgentPopupViewImpl;
import com.belverex.csm.agentsview.table.actions.AgentsRequestsResultAction;
import com.belverex.csm.agentsview.table.actions.AgentsTableActions;
import com.belverex.csm.agentsview.table.actions.CountriesGroupsRequestsResultAction;
import com.belverex.csm.agentsview.table.view.AgentsTableView;
import com.belverex.data.UserDetails;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AgentsTablePresenter implements BaseMvp.Presenter<AgentsTableView> {

    private final AgentsModel model;
    private final AgentTableState state;
    private AgentsTableView view;
    private boolean isAgentsRequested;
    private boolean isCountriesGroupsRequested;
    private AgentPopupPresenter popupPresenter;

    public AgentsTablePresenter(AgentsModel model, AgentTableState state) {
        this.model = model;
        this.state = state;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(AgentsTableActions.UPDATE_REQUEST, this::updateAgentsTableAction);
        registerActionHandler(AgentsTableActions.REFRESH_REQUEST, this::requestRefresh);
        registerActionHandler(CountriesGroupsRequestsResultAction.class, this::onCountriesGroupUpdateResult);
        registerActionHandler(AgentsRequestsResultAction.class, this::onAgentsListUpdateResult);
    }

    @Override
    public void setView(AgentsTableView view) {
        this.view = view;
    }

    public boolean updateAgentsTableAction() {
        boolean result;
        // Id 0 means no admin has been recorded yet; a different subscriber id means another user
        // is logged in. Either case drops the stored rows so they are fetched for the current
        // user, while the group map is kept.
        if (state.getCurrentAdminId() == 0 || state.getCurrentAdminId() != UserDetails.subscriberId()) {
            state.setCurrentAdminId(UserDetails.subscriberId());
            requestRefresh();
        }

        Map<String, Integer> countriesGroupNameMap = state.getCountriesGroupNameMap();
        // The flag stops a second request while the first is pending; the result handler clears
        // it.
        if (countriesGroupNameMap == null && !isCountriesGroupsRequested) {
            isCountriesGroupsRequested = true;
            model.updatePrescriptionCountriesGroup();
        }

        List<AgentRow> agentsList = state.getAgentsList();
        if (agentsList == null && !isAgentsRequested) {
            isAgentsRequested = true;
            model.updateAgentsList();
        }

        // Rows are drawn only when both pieces are loaded. For example, right after a refresh only
        // the rows are null, so this call requests them and returns false. A call after
        // onAgentsListUpdateResult returns true and draws.
        result = countriesGroupNameMap != null && agentsList != null;
        if (result) {
            view.updateViewWithRows(agentsList);
        }
        return result;
    }

    private void onCountriesGroupUpdateResult(CountriesGroupsRequestsResultAction action) {
        // Collectors.toMap throws IllegalStateException when two entries share a group name; in
        // that case the map and the flag stay as they were.
        state.setCountriesGroupNameMap(action.getPrescriptionCountryDtoList().stream().collect(Collectors.toMap(
                PrescriptionCountryDto::getGroupName,
                PrescriptionCountryDto::getGroupId
        )));
        isCountriesGroupsRequested = false;
    }

    private void onAgentsListUpdateResult(AgentsRequestsResultAction action) {
        // Each DTO goes through the AgentRow constructor, so the permissions text is built here.
        state.setAgentsList(action.getSecurityUserDtoList().stream().map(AgentRow::new).collect(Collectors.toList()));
        isAgentsRequested = false;
    }

    /**
     * Nulling the rows makes the next updateAgentsTableAction request a fresh list; a request
     * already pending is not affected.
     */
    void requestRefresh() {
        state.setAgentsList(null);
    }

    public void presentAdminPopup(AgentPopupState state) {
        // The popup presenter and its view are registered on first use and then reused.
        if (popupPresenter == null) {
            BaseMvp.register(popupPresenter = new AgentPopupPresenter(new AgentsModelImpl()), new AgentPopupViewImpl(popupPresenter));
        }
        popupPresenter.presentPopup(state);
    }
}
