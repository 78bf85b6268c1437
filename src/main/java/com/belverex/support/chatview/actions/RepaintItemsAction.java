/*
 * Notification asking listeners to repaint items, with one flag saying whether the view should
 * also scroll back to the top.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public class RepaintItemsAction implements NotificationCenter.Notification {

    private final boolean scrollToTop;

    public RepaintItemsAction(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    public boolean isScrollToTop() {
        return scrollToTop;
    }
}
