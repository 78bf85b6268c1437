/*
 * Immutable notification carrying a policy together with a save flag, both fixed at construction.
 * The policy reference is stored exactly as passed, so the receiver sees the sender's object,
 * including a null one.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.components.actions.NotificationCenter;

public class FillPolicyByContactAction implements NotificationCenter.Notification {
    private final InsurancePolicyWithPeopleDto policy;
    private final boolean isSaveAction;

    public FillPolicyByContactAction(InsurancePolicyWithPeopleDto policy, boolean isSaveAction) {
        this.policy = policy;
        this.isSaveAction = isSaveAction;
    }

    public InsurancePolicyWithPeopleDto getPolicy() {
        return policy;
    }

    public boolean isSaveAction() {
        return isSaveAction;
    }
}
