/*
 * Notification wrapping one SpokenLanguage; the value is fixed at construction and may be null,
 * since the constructor does not check it.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.SpokenLanguage;

public class SelectLanguage implements NotificationCenter.Notification {

    private final SpokenLanguage language;

    public SelectLanguage(SpokenLanguage language) {
        this.language = language;
    }

    public SpokenLanguage getLanguage() {
        return language;
    }

}
