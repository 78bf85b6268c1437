/*
 * Notification carrying a Language.Dictionary entry rather than finished text, so listeners
 * receive a localizable message; the entry is set once in the constructor.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.Language;

public class PreWritePermissionMessageAction implements NotificationCenter.Notification {
    private final Language.Dictionary message;

    public PreWritePermissionMessageAction(Language.Dictionary message) {
        this.message = message;
    }

    public Language.Dictionary getMessage() {
        return message;
    }
}
