package com.belverex.accounts.notificationview;

/**
 * Keys for per-checkbox rules. The presenter sets both a DISABLED and a CHECKED rule for each.
 */
public enum NotificationSettingsElements {

    WHATSAPP_CHECK,
    SMS_CHECK,
    EMAIL_CHECK,
}
