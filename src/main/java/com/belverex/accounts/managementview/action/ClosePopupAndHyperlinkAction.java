/*
 * A NotificationCenter notification that carries one HyperlinkBuilder. The builder is stored as
 * given at construction and returned unchanged by its getter.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;

public class ClosePopupAndHyperlinkAction implements NotificationCenter.Notification {

    private final HyperlinkBuilder linkBuilder;

    public ClosePopupAndHyperlinkAction(HyperlinkBuilder linkBuilder) {
        this.linkBuilder = linkBuilder;
    }

    public HyperlinkBuilder getLinkBuilder() {
        return linkBuilder;
    }
}
