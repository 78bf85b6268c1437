/*
 * Notification constants for the filter chat page: uploading message services, applying the filter
 * and setting the filter state.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions;

import com.belverex.components.actions.NotificationCenter;

public enum FilterChatActions implements NotificationCenter.Notification {

    UPLOAD_MESSAGE_SERVICES,
    APPLY_FILTER, SET_FILTER_STATE
}
