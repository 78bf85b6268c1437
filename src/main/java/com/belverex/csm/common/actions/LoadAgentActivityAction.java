/*
 * On the first construction, registers a notification handler; the handler fetches agent activity,
 * stores it in the shared initial data and then redraws the screen.
 */
package com.belverex.csm.common.actions;

import com.belverex.api.RestController;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.common.SharedContext;
import com.zenrarex.xvl.XVL;

public class LoadAgentActivityAction implements NotificationCenter.Notification {

    /**
     * Static, so the handler is registered once per class load no matter how many instances are
     * created.
     */
    private static boolean registered;

    public LoadAgentActivityAction() {
        if (!registered) {
            NotificationCenter.register(getClass(), LoadAgentActivityAction::loadAgentActivity);
            registered = true;
        }
    }

    private void loadAgentActivity() {
        RestController.getAgentsActivity(map -> {
            SharedContext.getInstance().getInitialDataHolder().updateAgentActivity(map);
            XVL.screen.update();
        });
    }
}
