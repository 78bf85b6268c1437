package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum FilterChatPreviewActions implements NotificationCenter.Notification {

    UPDATE_MESSENGER_PREVIEW
}
