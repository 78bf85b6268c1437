/*
 * Immutable notification carrying a policy together with a new-policy flag, both fixed at
 * construction. The policy reference is stored exactly as passed, so the receiver sees the
 * sender's object, including a null one.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.components.actions.NotificationCenter;

public class FillPolicyByCoverageFieldsAction implements NotificationCenter.Notification {

    private final InsurancePolicyWithPeopleDto policy;
    private final boolean isNewPolicy;

    public FillPolicyByCoverageFieldsAction(InsurancePolicyWithPeopleDto policy, boolean isNewPolicy) {
        this.policy = policy;
        this.isNewPolicy = isNewPolicy;
    }

    public InsurancePolicyWithPeopleDto getPolicy() {
        return policy;
    }

    public boolean isNewPolicy() {
        return isNewPolicy;
    }
}
