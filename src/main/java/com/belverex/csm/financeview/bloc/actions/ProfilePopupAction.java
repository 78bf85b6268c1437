package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.actions.NotificationCenter;

/**
 * Notification requesting a profile popup, optionally paired with an aggregator.
 */
public class ProfilePopupAction implements NotificationCenter.Notification { // NO_UCD (use default)

    private final ProfileRevisionDto profile;
    private final AggregatorIdAndNameDto aggregator;

    /**
     * The one-argument form leaves aggregator null, so readers of getAggregator must handle its
     * absence.
     */
    public ProfilePopupAction(ProfileRevisionDto profile) {
        this(profile, null);
    }

    public ProfilePopupAction(ProfileRevisionDto profile, AggregatorIdAndNameDto aggregator) {
        this.profile = profile;
        this.aggregator = aggregator;
    }

    public ProfileRevisionDto getProfile() {
        return profile;
    }

    public AggregatorIdAndNameDto getAggregator() {
        return aggregator;
    }
}
