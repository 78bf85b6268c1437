/*
 * Decides which policy fields the assistance page shows for a partner. Each check shows its field
 * unless the policy is new and the partner's company preference hides that field. For example, an
 * existing policy shows all four fields, while a new policy hides any field whose preference is
 * set.
 */
package com.belverex.assistance.shared;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;

public final class AssistanceUtil {

    /**
     * Throwing here keeps this holder of static checks from being instantiated, even through
     * reflection.
     */
    private AssistanceUtil() {
        throw new UnsupportedOperationException();
    }

    public static boolean showStartDate(InsuranceCompanyClientDto partner) {
        return !AssistanceSharedContext.getInstance().isNewPolicy() || !InsuranceDetails.companyPreference(partner, CompanyPreferenceEnum.HIDE_POLICY_START_DATE_ON_ASSISTANCE_PAGE);
    }

    public static boolean showEndDate(InsuranceCompanyClientDto partner) {
        return !AssistanceSharedContext.getInstance().isNewPolicy() || !InsuranceDetails.companyPreference(partner, CompanyPreferenceEnum.HIDE_POLICY_END_DATE_ON_ASSISTANCE_PAGE);
    }

    public static boolean showDOB(InsuranceCompanyClientDto partner) {
        return !AssistanceSharedContext.getInstance().isNewPolicy() || !InsuranceDetails.companyPreference(partner, CompanyPreferenceEnum.HIDE_DOB_FIELD_ON_ASSISTANCE_PAGE);
    }

    public static boolean showGender(InsuranceCompanyClientDto partner) {
        return !AssistanceSharedContext.getInstance().isNewPolicy() || !InsuranceDetails.companyPreference(partner, CompanyPreferenceEnum.HIDE_GENDER_FIELD_ON_ASSISTANCE_PAGE);
    }
}
