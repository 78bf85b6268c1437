package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.components.actions.NotificationCenter;

/**
 * Notification carrying the aggregator a popup is requested for; the same aggregator type is what
 * the view's showAggregatorPopup opens a page for.
 */
public class AggregatorPopupAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final AggregatorIdAndNameDto aggregator;

    public AggregatorPopupAction(AggregatorIdAndNameDto aggregator) {
        this.aggregator = aggregator;
    }

    public AggregatorIdAndNameDto getAggregator() {
        return aggregator;
    }
}
