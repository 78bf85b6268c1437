/*
 * Packs a chosen Category and SpokenLanguage into one NotificationCenter notification, so a
 * listener gets both selections together in a single event. Both fields are final and set only by
 * the constructor, which does not check either for null.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;
import com.belverex.language.SpokenLanguage;

public class CheckAvailabilityClickAction implements NotificationCenter.Notification {
    private final Category selectedCategory;

    private final SpokenLanguage selectedLanguage;

    public CheckAvailabilityClickAction(Category selectedCategory, SpokenLanguage selectedLanguage) {
        this.selectedCategory = selectedCategory;
        this.selectedLanguage = selectedLanguage;
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public SpokenLanguage getSelectedLanguage() {
        return selectedLanguage;
    }
}
