/*
 * Notification that requests the add-user dialog in one of three forms: default, with an
 * incoming-message flag and conversation id, or with a policy number. Any field the chosen
 * constructor does not set keeps its Java default of false or null.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowAddUserDialogAction implements NotificationCenter.Notification {

    private boolean withIncomingMessageButton;
    private String conversationId;
    private String policyNumber;

    /**
     * Equivalent to passing false and a null conversation id.
     */
    public ShowAddUserDialogAction() {
        this(false, null);
    }

    public ShowAddUserDialogAction(boolean withIncomingMessageButton, String conversationId) {
        this.withIncomingMessageButton = withIncomingMessageButton;
        this.conversationId = conversationId;
    }

    /**
     * In this form the incoming-message flag stays false and the conversation id stays null.
     */
    public ShowAddUserDialogAction(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public boolean withIncomingMessage() {
        return withIncomingMessageButton;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }
}
