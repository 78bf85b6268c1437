/*
 * Notification carrying the insurance identifier values, keyed by field, at the moment the
 * add-coverage action is clicked.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.components.actions.NotificationCenter;

import java.util.Map;

public class AddCoverageClickAction implements NotificationCenter.Notification {

    /**
     * Stored as given; the getter returns this same map.
     */
    private final Map<InsuranceIdFieldsEnum, String> identifiers;

    public AddCoverageClickAction(Map<InsuranceIdFieldsEnum, String> identifiers) {
        this.identifiers = identifiers;
    }

    public Map<InsuranceIdFieldsEnum, String> getIdentifiers() {
        return identifiers;
    }
}
