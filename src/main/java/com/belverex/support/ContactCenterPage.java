/*
 * Hosts the user chat screen: initialize builds the top bar and gray background, creates the chat
 * view and registers it with a new presenter, and later updates forward to that presenter. The
 * shared MixpanelEvents.isSendEvent flag links open and update so that the contact-page analytics
 * event is sent once per opening.
 */
package com.belverex.support;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.belverex.support.chatview.actions.ExpandTagsGroupAction;
import com.belverex.support.chatview.userchat.UserChatPresenter;
import com.belverex.support.chatview.userchat.UserChatViewImpl;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class ContactCenterPage extends Page {

    public static final String CONTACT_CENTER = "contact-center";
    private UserChatPresenter chatPresenter;
    private UserChatViewImpl chatView;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Support.CONTACT_CENTER, false, true)
                .setParent(this);

        setBackground(XVL.Colors.LIGHT_GRAY);
        chatView = new UserChatViewImpl(this);
        BaseMvp.register(chatPresenter = new UserChatPresenter(), chatView);
    }

    @Override
    public void open() {
        super.open();
        // Armed here on every open so that the first update after opening reports the visit.
        MixpanelEvents.isSendEvent = true;
        // Posts an ExpandTagsGroupAction with false each time the page opens.
        new ExpandTagsGroupAction(false).post();
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Cleared right after sending, so later updates during the same opening send nothing until
        // open sets the flag again.
        if (MixpanelEvents.isSendEvent) {
            MixpanelEvents.contactPage(MixpanelAnalytics.Utils.getSourcePage(parameters), MixpanelAnalytics.Utils.getMessageTag());
            MixpanelEvents.isSendEvent = false;
        }

        // Runs on every update, including those that send no analytics.
        chatPresenter.resizeOnUpdate();
        chatPresenter.setDisabledSendButton();
        return true;
    }
}
