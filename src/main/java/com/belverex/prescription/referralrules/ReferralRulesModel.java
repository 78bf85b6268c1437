/*
 * Declares the two server calls of the referral-rules screen; both return nothing, as results come
 * back later as posted actions.
 */
package com.belverex.prescription.referralrules;

import com.belverex.language.Category;
import com.belverex.language.Countries;

import java.util.List;
import java.util.Map;

public interface ReferralRulesModel {
    void getReferralRules(Countries country);

    void saveReferralRules(Countries countries, Map<Category, List<Category>> referralRulesMap);
}
