package com.belverex.csm.pages.profilereview.action;

import com.belverex.components.actions.NotificationCenter;

import java.util.Map;

/**
 * Posted by the profile-review page with the parameters of its URL, for the presenter to read.
 */
public class UrlTransferEvent implements NotificationCenter.Notification {

    private final Map<String, String> url;

    public UrlTransferEvent(Map<String, String> url) {
        this.url = url;
    }

    public Map<String, String> getUrl() {
        return url;
    }
}
