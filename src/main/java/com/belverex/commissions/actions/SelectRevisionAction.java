/*
 * Carries the id and version of the single history row the user selected. The constructor unboxes
 * its Integer argument, so passing null throws NullPointerException.
 */
package com.belverex.commissions.actions;

import com.belverex.components.actions.NotificationCenter;

public class SelectRevisionAction implements NotificationCenter.Notification {
    private int revisionId;
    private String revisionVersion;

    public SelectRevisionAction(Integer revisionId, String revisionVersion) {
        this.revisionId = revisionId;
        this.revisionVersion = revisionVersion;
    }

    public int getRevisionId() {
        return revisionId;
    }

    public String getRevisionVersion() {
        return revisionVersion;
    }
}
