/*
 * Immutable notification that carries a clicked Category together with a flag telling whether the
 * click came from the video categories dialog, so listeners can branch on where the click came
 * from.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;

public class CategoryClickAction implements NotificationCenter.Notification {
    private final Category category;
    private final boolean isFromVideoCategoriesDialog;

    public CategoryClickAction(Category category, boolean isFromVideoCategoriesDialog) {
        this.category = category;
        this.isFromVideoCategoriesDialog = isFromVideoCategoriesDialog;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isFromVideoCategoriesDialog() {
        return isFromVideoCategoriesDialog;
    }
}
