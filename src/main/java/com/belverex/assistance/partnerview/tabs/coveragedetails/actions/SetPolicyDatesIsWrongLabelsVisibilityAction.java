/*
 * A NotificationCenter notification that carries one visibility flag, fixed at construction and
 * read back through isVisible.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.components.actions.NotificationCenter;

public class SetPolicyDatesIsWrongLabelsVisibilityAction implements NotificationCenter.Notification {
    private final boolean isVisible;
    public SetPolicyDatesIsWrongLabelsVisibilityAction(boolean isVisible){
        this.isVisible = isVisible;
    }

    public boolean isVisible(){
        return isVisible;
    }
}
