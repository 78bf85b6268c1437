/*
 * Serves as the page entry for the agents table. initialize wires the shared state, a presenter
 * and its view through BaseMvp. update asks the presenter to load or draw the rows and returns
 * whether they were drawn. open clears the cached rows so the next update fetches them again.
 */
package com.belverex.csm.agentsview.table;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.agentsview.AgentsModelImpl;
import com.belverex.csm.agentsview.table.view.AgentsTableViewImpl;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AgentsTableController extends Page {

    public static final String ADMIN_PREFIX = "admins";

    public AgentsTablePresenter presenter;
    public AgentTableState state;

    @Override
    public void initialize() {
        state = AgentTableState.getInstance();
        // The presenter is assigned inside the first argument, and Java evaluates arguments left
        // to right, so the view receives the new presenter rather than null.
        BaseMvp.register(presenter = new AgentsTablePresenter(new AgentsModelImpl(), state),
                 new AgentsTableViewImpl(this, presenter));
    }


    @Override
    public boolean update(final Map<String, String> parameters) {
        return presenter.updateAgentsTableAction();
    }

    @Override
    public void open() {
        super.open();
        presenter.requestRefresh();
    }
}
