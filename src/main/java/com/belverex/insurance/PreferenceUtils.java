/*
 * Answers whether an insurance company, or one of its packages, carries given preference flags.
 * Each "Not" method negates a positive check, and the overloads without a company read the current
 * company and package id from InsuranceDetails first. Every package lookup goes through
 * PackageUtils.getPackageFromListByPackageId on the company's package list. Most checks are "any
 * of" matches over varargs, while packageHasAllPreferences requires every listed preference.
 */
package com.belverex.insurance;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPackageDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.PackagePreferenceEnum;
import com.belverex.utils.CollectionUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

/**
* Simply check preferences from {@link InsuranceDetails}.
*/
public final class PreferenceUtils {
    /**
     * Thrown so the class cannot be instantiated even through reflection, since all members are
     * static.
     */
    private PreferenceUtils() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static boolean companyHasNotPreferences(
            InsuranceCompanyClientDto insuranceCompany,
            CompanyPreferenceEnum... cpes
    ) {
        // An empty cpes makes companyHasPreferences false, so this returns true.
        return !companyHasPreferences(insuranceCompany, cpes);
    }

    public static boolean companyHasNotPreferences(CompanyPreferenceEnum... cpes) {
        return !companyHasPreferences(cpes);
    }

    public static boolean companyHasPreferences(CompanyPreferenceEnum... cpes) {
        // The delegate null-guards the company, so a null current company gives false rather than
        // an exception.
        return companyHasPreferences(InsuranceDetails.company(), cpes);
    }

    public static boolean companyHasPreferences(
            InsuranceCompanyClientDto insuranceCompany,
            CompanyPreferenceEnum... cpes
    ) {
        // A null company or a null preferences list leaves the Optional empty and yields false.
        // Otherwise the result is true as soon as one of cpes is present: preferences {A, B} with
        // cpes (C, B) gives true.
        return Optional.ofNullable(insuranceCompany)
                .map(InsuranceCompanyDto::getPreferences)
                .map(preferences -> Arrays.stream(cpes)
                        .anyMatch(preferences::contains))
                .orElse(false);
    }

    public static boolean packageHasNotPreferences(
            InsuranceCompanyClientDto insuranceCompany,
            Integer storedPackageId, PackagePreferenceEnum... ppes
    ) {
        return !packageHasPreference(insuranceCompany, storedPackageId, ppes);
    }

    public static boolean packageHasNotPreferences(PackagePreferenceEnum... ppes) {
        // Stops at the first preference present on the current package, and an empty ppes skips
        // the loop and returns true. Each iteration repeats the package lookup.
        for (PackagePreferenceEnum pp : ppes) {
            if (packageHasPreference(pp)) {
                return false;
            }
        }
        return true;
    }

    public static boolean packageHasPreference(
            InsuranceCompanyClientDto insuranceCompany,
            Integer storedPackageId,
            PackagePreferenceEnum... ppes
    ) {
        // Falls back to false when the company is null, when the lookup yields null for the id, or
        // when the package's preferences are null.
        return Optional.ofNullable(insuranceCompany)
                .map((insurer) -> PackageUtils.getPackageFromListByPackageId(insurer.getPackages(), storedPackageId))
                .map(InsurerPackageDto::getPreferences)
                .map((pre) -> Arrays.stream(ppes).anyMatch(pre::contains))
                .orElse(false);
    }

    public static boolean packageHasAllPreferences(
            InsuranceCompanyClientDto insuranceCompany,
            Integer storedPackageId,
            List<PackagePreferenceEnum> expectedPreferences
    ) {
        // There is no null guard here. insuranceCompany must be non-null and the lookup must
        // return a package, otherwise the dereference throws NullPointerException.
        InsurerPackageClientDto insuranceCompanyPackage =
                PackageUtils.getPackageFromListByPackageId(insuranceCompany.getPackages(), storedPackageId);

        // Copying into a HashSet makes each containsAll probe a hash lookup. An empty expected
        // list gives true.
        return new HashSet<>(insuranceCompanyPackage.getPreferences())
                .containsAll(expectedPreferences);
    }

    public static boolean packageHasPreference(PackagePreferenceEnum ppe) {
        // Nothing here is guarded. A null current company, a null package or a null preferences
        // list throws NullPointerException.
        return PackageUtils.getPackageFromListByPackageId(
                        InsuranceDetails.company().getPackages(),
                        InsuranceDetails.getCurrentPackageId()
                ).getPreferences()
                .contains(ppe);
    }

    public static boolean packageHasPreference(
            InsuranceCompanyClientDto insuranceCompany,
            String storedPackageId,
            PackagePreferenceEnum... ppes
    ) {
        // Same chain as the Integer overload, but passes a String id to the matching PackageUtils
        // lookup.
        return Optional.ofNullable(insuranceCompany)
                .map((insurer) ->
                        PackageUtils.getPackageFromListByPackageId(insurer.getPackages(), storedPackageId))
                .map(InsurerPackageDto::getPreferences)
                .map(t -> Arrays.stream(ppes).anyMatch(t::contains))
                .orElse(false);
    }

    // package have at least one preference
    public static boolean companyPackagesHasPreference(InsuranceCompanyClientDto insuranceCompany, PackagePreferenceEnum... packagePreferenceEnums) {
        // Returns true at the first package whose preferences share a value with the given ones,
        // as judged by CollectionUtils.containsAny. No packages or no enums give false, and a null
        // company throws NullPointerException.
        for (InsurerPackageDto package_ : insuranceCompany.getPackages()) {
            if (CollectionUtils.containsAny(package_.getPreferences(), Arrays.asList(packagePreferenceEnums))) {
                return true;
            }
        }
        return false;
    }
}
