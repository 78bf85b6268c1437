/*
 * Notification carrying one flag, read through isExpandTagsSection, that tells listeners whether
 * the tags section should be expanded or collapsed.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public class ExpandTagsGroupAction implements NotificationCenter.Notification {

    private final boolean isExpandTagsSection;

    public ExpandTagsGroupAction(boolean isExpandTagsSection) {
        this.isExpandTagsSection = isExpandTagsSection;
    }

    public boolean isExpandTagsSection() {
        return isExpandTagsSection;
    }
}
