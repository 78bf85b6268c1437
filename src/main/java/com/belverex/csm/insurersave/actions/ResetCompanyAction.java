/*
 * Notification that carries one boolean flag, set once in the constructor and returned unchanged
 * by shouldInitCompany(); it holds no other state.
 */
package com.belverex.csm.insurersave.actions;

import com.belverex.components.actions.NotificationCenter;

public class ResetCompanyAction implements NotificationCenter.Notification {
    private boolean shouldInitCompany;

    public ResetCompanyAction(boolean shouldInitCompany) {
        this.shouldInitCompany = shouldInitCompany;
    }

    public boolean shouldInitCompany() {
        return shouldInitCompany;
    }
}
