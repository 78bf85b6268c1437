/*
 * Carries the pricing records returned for a company's history; the history model posts it from
 * its REST callback, and the presenter hands the list unchanged to the view's grid.
 */
package com.belverex.commissions.actions;

import com.belverex.api.InsurerPricingDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class UpdateInsurerPricingHistoryAction implements NotificationCenter.Notification {
    private final List<InsurerPricingDto> insurerPricingDtos;

    public UpdateInsurerPricingHistoryAction(List<InsurerPricingDto> insurerPricingDtos) {
        this.insurerPricingDtos = insurerPricingDtos;
    }

    public List<InsurerPricingDto> getInsurerPricing() {
        return insurerPricingDtos;
    }
}
