/*
 * Pairs a subscriber country with a profile country as a value object, with equality on both
 * countries and a hash built from their ordinals.
 */
package com.belverex.prescription.domain;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.language.Countries;

public class PrescriptionCountry extends PrescriptionCountryDto {
    private Countries subscriberCountry;
    private Countries profileCountry;

    public PrescriptionCountry(Countries subscriberCountry, Countries profileCountry) {
        this.subscriberCountry = subscriberCountry;
        this.profileCountry = profileCountry;
    }

    @Override
    public int hashCode() {
        // Adding ordinals makes swapped pairs, such as ordinals 2 and 5 against 5 and 2, share
        // hash 7 while equals still tells them apart; a null country throws NullPointerException
        // here.
        return subscriberCountry.ordinal() + profileCountry.ordinal();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Needs an exact class match, so a subclass instance never equals this one.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final PrescriptionCountry rhs = (PrescriptionCountry) obj;
        return subscriberCountry == rhs.subscriberCountry
                && profileCountry == rhs.profileCountry;
    }

    @Override
    public Countries getSubscriberCountry() {
        return subscriberCountry;
    }

    @Override
    public void setSubscriberCountry(Countries subscriberCountry) {
        this.subscriberCountry = subscriberCountry;
    }

    public Countries getProfileCountry() {
        return profileCountry;
    }

    public void setProfileCountry(Countries profileCountry) {
        this.profileCountry = profileCountry;
    }
}
