/*
 * Notification wrapping one Category under the name speciality; the constructor stores its spec
 * argument as is, without a null check.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;

public class SelectSpeciality implements NotificationCenter.Notification {

    private final Category speciality;

    public SelectSpeciality(Category spec) {
        this.speciality = spec;
    }

    public Category getSpeciality() {
        return speciality;
    }
}
