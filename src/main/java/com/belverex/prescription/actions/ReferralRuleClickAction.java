/*
 * Notification for a click on a pair of categories: a requested category and a referral category.
 * The constructor arguments map in the same order onto the two getters. Both references are final
 * and are returned exactly as passed.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;

public class ReferralRuleClickAction implements NotificationCenter.Notification {

    private final Category requestedCategory;
    private final Category referralCategory;

    public ReferralRuleClickAction(Category requestedCategory, Category referralCategory) {
        this.requestedCategory = requestedCategory;
        this.referralCategory = referralCategory;
    }

    public Category getRequestedCategory() {
        return requestedCategory;
    }

    public Category getReferralCategory() {
        return referralCategory;
    }
}
