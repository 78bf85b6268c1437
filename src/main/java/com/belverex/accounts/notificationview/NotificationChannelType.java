/*
 * The channels that NotificationsUtils builds selection lists from and maps onto stored user
 * preferences.
 */
package com.belverex.accounts.notificationview;

public enum NotificationChannelType {

    EMAIL,
    SMS,
    WHATSAPP
}
