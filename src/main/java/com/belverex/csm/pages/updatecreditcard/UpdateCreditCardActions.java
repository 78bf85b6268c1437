/*
 * A notification that the model posts once the expired-card event is created.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.components.actions.NotificationCenter;

public enum UpdateCreditCardActions implements NotificationCenter.Notification {
    CREATE_EXPIRE_EVENT_SUCCESS
}
