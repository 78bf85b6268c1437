/*
 * Immutable notification carrying a company id and the boolean read through
 * isShowSuccessfullySavedPopup; both final fields are set once in the constructor.
 */
package com.belverex.commissions.actions;

import com.belverex.components.actions.NotificationCenter;

public class UpdateCompanyInfoAction implements NotificationCenter.Notification {
    private final int companyId;
    private final boolean showSuccessfullySavedPopup;

    public UpdateCompanyInfoAction(int companyId, boolean showSuccessfullySavedPopup) {
        this.companyId = companyId;
        this.showSuccessfullySavedPopup = showSuccessfullySavedPopup;
    }

    public int getCompanyId() {
        return companyId;
    }

    public boolean isShowSuccessfullySavedPopup() {
        return showSuccessfullySavedPopup;
    }
}
