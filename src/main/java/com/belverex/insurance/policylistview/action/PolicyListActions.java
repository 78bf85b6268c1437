/*
 * Notification posted when the add-new-coverage button on the policy list is clicked.
 */
package com.belverex.insurance.policylistview.action;

import com.belverex.components.actions.NotificationCenter;

public enum PolicyListActions implements NotificationCenter.Notification {

    ADD_NEW_COVERAGE_CLICK

}
