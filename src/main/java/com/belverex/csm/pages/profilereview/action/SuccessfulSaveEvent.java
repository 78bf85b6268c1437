/*
 * A notification type with the single value EVENT_CREATED, posted through NotificationCenter.
 */
package com.belverex.csm.pages.profilereview.action;

import com.belverex.components.actions.NotificationCenter;

public enum  SuccessfulSaveEvent  implements NotificationCenter.Notification {
    EVENT_CREATED,
}
