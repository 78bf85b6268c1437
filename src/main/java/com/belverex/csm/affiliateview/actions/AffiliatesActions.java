/*
 * Parameterless notifications for the affiliate screens, each told apart only by its constant.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AffiliatesActions implements NotificationCenter.Notification {
    /**
     * The presenter on the creation page registers handlers for all of these except the create and
     * edit button clicks.
     */
    CREATE_BUTTON_CLICK, EDIT_BUTTON_CLICK, SAVE_AFFILIATE, NAME_TYPED,
    SETUP_DEFAULT_GREETING_TEXT, SETUP_CUSTOM_GREETING_TEXT, SETUP_COLOR_EXAMPLE
}
