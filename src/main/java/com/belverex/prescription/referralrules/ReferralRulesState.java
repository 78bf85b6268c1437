/*
 * Holds, in one lazily created instance, the selected country plus a baseline and an edited map
 * from requested category to referral categories; the presenter mutates both maps through their
 * getters and the view's cell styling reads the edited one.
 */
package com.belverex.prescription.referralrules;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Getter
public class ReferralRulesState {
    private static ReferralRulesState instance;
    private final Map<Category, List<Category>> referralRulesMap;
    private final Map<Category, List<Category>> newReferralRulesMap;

    @Setter
    private Countries country;

    private ReferralRulesState() {
        referralRulesMap = new EnumMap<>(Category.class);
        newReferralRulesMap = new EnumMap<>(Category.class);

        // Preloading an empty list per referral category lets callers get and toggle lists without
        // null checks.
        for (Category category : Category.getForReferralRule()) {
            referralRulesMap.put(category, new ArrayList<>());
            newReferralRulesMap.put(category, new ArrayList<>());
        }
    }

    public static ReferralRulesState getInstance() {
        if (instance == null) {
            instance = new ReferralRulesState();
        }
        return instance;
    }
}
