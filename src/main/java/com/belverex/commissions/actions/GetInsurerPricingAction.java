/*
 * Notification carrying a list of pricing records and a boolean read through isPricingToCopy; both
 * are fixed at construction, and the list reference is kept as given, so the receiver reads the
 * same list the poster built.
 */
package com.belverex.commissions.actions;

import com.belverex.api.InsurerPricingDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class GetInsurerPricingAction implements NotificationCenter.Notification {
    private final List<InsurerPricingDto> insurerPricingDtos;
    private final boolean isPricingToCopy;

    public GetInsurerPricingAction(List<InsurerPricingDto> insurerPricingDtos, boolean isPricingToCopy) {
        this.insurerPricingDtos = insurerPricingDtos;
        this.isPricingToCopy = isPricingToCopy;
    }

    public List<InsurerPricingDto> getInsurerPricingDtos() {
        return insurerPricingDtos;
    }

    public boolean isPricingToCopy() {
        return isPricingToCopy;
    }
}
