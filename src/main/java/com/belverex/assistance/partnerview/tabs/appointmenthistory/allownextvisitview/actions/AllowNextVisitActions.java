/*
 * Notifications for the allow-next-visit popup, which are posted and received through
 * NotificationCenter, including the visit-count change.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AllowNextVisitActions implements NotificationCenter.Notification {

    REBUILD_POPUP, CONFIGURE, NUMBER_OF_VISITS_CHANGED_ACTION, LOAD_POLICY_OVERRIDES_FOR_APPOINTMENT_HISTORY
}
