/*
 * Immutable notification wrapping one policy. getPolicy returns the reference given to the
 * constructor unchanged, null included.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.components.actions.NotificationCenter;

public class LoadPolicyDataAction implements NotificationCenter.Notification {
    private final InsurancePolicyWithPeopleDto policy;

    public LoadPolicyDataAction(InsurancePolicyWithPeopleDto policy) {
        this.policy = policy;
    }

    public InsurancePolicyWithPeopleDto getPolicy() {
        return policy;
    }
}
