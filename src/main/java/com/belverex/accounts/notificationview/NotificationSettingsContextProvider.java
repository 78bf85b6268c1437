/*
 * Context for the notification settings screen, with element rules keyed by
 * NotificationSettingsElements. It exposes the fixed Page it was built with, which the presenter
 * uses to navigate back after a save.
 */
package com.belverex.accounts.notificationview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class NotificationSettingsContextProvider extends ContextProvider<NotificationSettingsElements> implements PageProvider {

    private final Page page;

    public NotificationSettingsContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
