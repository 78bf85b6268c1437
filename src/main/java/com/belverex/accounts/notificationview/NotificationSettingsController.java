/*
 * A page that wires up the notification settings screen in initialize: one context provider is
 * shared by a new view and presenter, and the two are registered together. Opening the page posts
 * SETUP_DEFAULT_CHECKED so the checkboxes take their stored state. Every update posts
 * REPAINT_VIEW, which refreshes disabled flags and the SMS notice and relays out the view.
 */
package com.belverex.accounts.notificationview;

import com.belverex.accounts.notificationview.actions.NotificationSettingsActions;
import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class NotificationSettingsController extends Page {

    public static final String PREFIX_URL = "notifications";

    private NotificationSettingsPresenter presenter;
    private NotificationSettingsView view;

    @Override
    public void initialize() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        NotificationSettingsContextProvider provider = new NotificationSettingsContextProvider(this);
        view = new NotificationSettingsViewImpl(provider);

        BaseMvp.register(presenter = new NotificationSettingsPresenter(provider), view);
        // Orientation is read through a lambda, so the provider gets the page's current portrait
        // state each time it asks, not a value captured at initialization.
        provider.setPortraitProvider(() -> isPortrait());
    }

    @Override
    public void open() {
        super.open();
        NotificationSettingsActions.SETUP_DEFAULT_CHECKED.post();
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        NotificationSettingsActions.REPAINT_VIEW.post();
        return true;
    }
}
