/*
 * Notification payload wrapping one InsurancePolicyWithPeopleDto; it stores the reference as
 * given, so a handler sees any later changes made to that DTO.
 */
package com.belverex.assistance.actions;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.components.actions.NotificationCenter;

public class RedirectToLinkPageAction implements NotificationCenter.Notification {

    private final InsurancePolicyWithPeopleDto policy;

    public RedirectToLinkPageAction(InsurancePolicyWithPeopleDto policy) {
        this.policy = policy;
    }

    public InsurancePolicyWithPeopleDto getPolicy() {
        return policy;
    }
}
