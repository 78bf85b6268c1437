/*
 * Implements the ticketing page: the constructor requests initial data with initView as callback,
 * and initView builds the presenter and view and registers them with each other. It also schedules
 * a cyclic task that reposts message-event loading for the selected ticket. update reads the "id"
 * and "groupid" page arguments, writes them into the shared TicketingState singleton and posts
 * LoadTicketAction. Until initView has run, presenter is null and update returns false.
 */
package com.belverex.csm.ticketingview;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.sync.CyclicTask;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.eventview.bloc.actions.LoadMessageEventsAction;
import com.belverex.csm.ticketingview.bloc.actions.LoadTicketAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class TicketingController extends Page {
    public static final String PREFIX_URL = "ticketing";
    /**
     * Interval handed to CyclicTask.schedule; 15 * 1000 evaluates to 15000.
     */
    private static final int TIME_FRAME_BETWEEN_RELOADING_EVENTS = 15 * 1000;
    public static final String PREFIX_ID = "id";
    public static final String PREFIX_GROUP_ID = "groupid";
    public static final String KEY_TICKET_MODE_SAVE = "TICKET_MODE_SAVE";
    private TicketingPresenter presenter;
    /**
     * Same singleton that initView passes to the presenter, so selection written here is what the
     * presenter's handlers read.
     */
    private final TicketingState state = TicketingState.getInstance();

    public TicketingController() {
        new LoadInitialDataAction(this::initView).post();
        CyclicTask.schedule(this::loadNewEvents, TIME_FRAME_BETWEEN_RELOADING_EVENTS).execute();
    }

    @Override
    public void initialize() {
        NotificationCenter.register(TicketingHyperlinkAction.class, this::hyperlink);
    }

    public void hyperlink(TicketingHyperlinkAction action) {
        hyperlink(action.getHyperlink());
    }

    @Override
    public boolean update(Map<String, String> args) {
        PermissionUtils.eligibilityAssertion(this);
        if (presenter == null) return false;
        int id = parseId(args, PREFIX_ID);
        SharedContext.setCurrentlyActiveModule(ModuleType.TICKETING);
        // A missing or malformed id parses to 0, and re-opening the already selected ticket is
        // ignored; both still mark ticketing as the active module above.
        if (id == 0 || id == state.getSelectedTicketId()) return true;
        // Reset to 0 when absent, so a group from an earlier link does not carry over to this
        // ticket.
        if (args.get(PREFIX_GROUP_ID) != null) {
            state.setGroupId(parseId(args, PREFIX_GROUP_ID));
        } else {
            state.setGroupId(0);
        }
        // Stored before posting the load, so a repeated update with the same id stops at the check
        // above.
        state.setSelectedTicketId(id);
        new LoadTicketAction(id).post();
        return true;
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.TICKETING);
        presenter = new TicketingPresenter(state);
        TicketingView ticketingView = new TicketingViewImpl(this, ModuleType.TICKETING);
        BaseMvp.register(presenter, ticketingView);
    }

    /**
     * Returns 0 when the key is absent or not an integer; "abc", for example, also navigates to
     * the bare "ticketing" page.
     */
    private int parseId(Map<String, String> args, String prefix) {
        if (args.containsKey(prefix)) {
            try {
                return Integer.parseInt(args.get(prefix));
            } catch (NumberFormatException e) {
                hyperlink(PREFIX_URL);
            }
        }
        return 0;
    }

    private void loadNewEvents() {
        TicketDto selectedTicket = state.getSelectedTicket();
        // Checks the selected ticket object, which the presenter sets on load, not the selected
        // id.
        if (selectedTicket == null) return;
        new LoadMessageEventsAction(selectedTicket, SharedContext.getInstance().getInitialDataHolder(), state.getViewMode()).post();
    }
}
