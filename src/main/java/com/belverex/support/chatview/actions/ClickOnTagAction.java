/*
 * Notification carrying the TagModel that was clicked; getTag returns the same instance that was
 * passed to the constructor.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.support.chatview.logic.TagModel;

public class ClickOnTagAction implements NotificationCenter.Notification {

    private final TagModel tagModel;

    public ClickOnTagAction(TagModel tagModel) {
        this.tagModel = tagModel;
    }

    public TagModel getTag() {
        return tagModel;
    }
}
