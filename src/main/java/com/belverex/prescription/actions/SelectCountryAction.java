/*
 * Notification that carries one selected country, stored in a final field and returned unchanged
 * by getCountry.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Countries;

public class SelectCountryAction implements NotificationCenter.Notification {

    private final Countries country;

    public SelectCountryAction(Countries country) {
        this.country = country;
    }

    public Countries getCountry() {
        return country;
    }


}
