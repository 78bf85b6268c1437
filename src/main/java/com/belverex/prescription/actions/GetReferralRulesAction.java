/*
 * Notification that carries referral rules as a map from one category to a list of categories. The
 * map is stored and handed back as the same reference it was given.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;

import java.util.List;
import java.util.Map;

public class GetReferralRulesAction implements NotificationCenter.Notification {
    private final Map<Category, List<Category>> referralRulesMap;

    public GetReferralRulesAction(Map<Category, List<Category>> referralRulesMap) {
        this.referralRulesMap = referralRulesMap;
    }

    public Map<Category, List<Category>> getReferralRulesMap() {
        return referralRulesMap;
    }
}
