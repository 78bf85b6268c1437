/*
 * Constructing this notification registers, once per process, a handler that fetches initial
 * ticketing data over REST and stores it in the shared context. Every response replaces the
 * holder's data. Insurance tables, the admin agent and chat templates are set only on the first
 * response. After that, the posted instance's callback runs and the screen redraws.
 */
package com.belverex.csm.common.actions;

import com.belverex.api.RestController;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.support.chatview.cschat.templatesview.TemplatesState;
import com.zenrarex.xvl.XVL;

public class LoadInitialDataAction implements NotificationCenter.Notification {
    private static boolean isInitialDataLoaded;
    private static boolean registered;
    private final Runnable onInitialTicketingData;

    public LoadInitialDataAction(Runnable onInitialTicketingData) {
        this.onInitialTicketingData = onInitialTicketingData;
        // Registers the unbound method reference only once, so each posted instance later runs its
        // own loadInitialData and callback.
        if (!registered) {
            NotificationCenter.register(getClass(), LoadInitialDataAction::loadInitialData);
            registered = true;
        }
    }

    private void loadInitialData() {
        RestController.getInitialTicketingData(initialTicketingDataDto -> {
            SharedContext sharedContext = SharedContext.getInstance();
            sharedContext.getInitialDataHolder().update(initialTicketingDataDto);
            // Guards the one-time setup, so later reloads refresh only the holder's data and leave
            // these globals alone.
            if (!isInitialDataLoaded) {
                InsuranceDetails.setInsuranceCompanyAdditionsList(initialTicketingDataDto.getInsuranceCompanyAdditionsList());
                InsuranceDetails.setInsuranceCommissionMap(initialTicketingDataDto.getInsuranceCommissions());
                // Runs after update, so getAgent searches the new agent list; a subscriber with no
                // matching agent leaves the admin agent null.
                sharedContext.setAdminAgentDto(sharedContext.getInitialDataHolder().getAgent(UserDetails.subscriberId()));
                TemplatesState.getInstance().setTableRows(initialTicketingDataDto.getChatTemplateList());
                isInitialDataLoaded = true;
            }
            // Runs after the holder update, so the callback reads the fresh data before the screen
            // redraws.
            onInitialTicketingData.run();
            XVL.screen.update();
        });
    }
}
