/*
 * Looks up an insurer's packages to return preference lists and message-string maps, either for
 * one package or across all of them. Lookups for one package go through getSearchedPackage, which
 * picks a package by id and falls back to the first one, so callers get the first package's data
 * when the id is zero or matches nothing. A null insurer or an empty package list yields an empty
 * collection rather than null.
 */
package com.belverex.insurance;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Utility class for working with company packages
 */
public class PackageUtils {

    private PackageUtils() {

    }

    /**
     * Returns the chosen package's own preference list, or an empty list when no package could be
     * chosen.
     */
    public static List<CompanyPreferenceEnum> getPreferencesByPackageId(InsuranceCompanyClientDto insurer, int packageId) {
        InsurerPackageClientDto insurerPackage = getSearchedPackage(insurer, packageId);
        return insurerPackage != null
                ? insurerPackage.getPreferences()
                : Collections.emptyList();
    }

    /**
     * Merges the preferences of every package into one set, so a preference shared by several
     * packages appears once.
     */
    public static Set<CompanyPreferenceEnum> getAllCompanyPreferences(InsuranceCompanyClientDto insurer) {
        return insurer != null && !CollectionUtils.isEmpty(insurer.getPackages())
                ? insurer.getPackages().stream()
                    .flatMap(insurerPackage -> insurerPackage.getPreferences().stream())
                    .collect(Collectors.toSet())
                : Collections.emptySet();
    }

    public static Map<CompanyMessageEnum, String> getStringsByPackageId(InsuranceCompanyClientDto insurer, int packageId) {
        InsurerPackageClientDto insurerPackage = getSearchedPackage(insurer, packageId);
        return insurerPackage != null ? insurerPackage.getStrings() : Collections.emptyMap();
    }

    /**
     * Reads the first package's strings regardless of any package id.
     */
    public static Map<CompanyMessageEnum, String> getStrings(InsuranceCompanyClientDto insurer) {
        return insurer != null && !CollectionUtils.isEmpty(insurer.getPackages())
                ? insurer.getPackages().get(0).getStrings()
                : Collections.emptyMap();
    }

    private static InsurerPackageClientDto getSearchedPackage(InsuranceCompanyClientDto insurer, int packageId) {
        if (insurer == null || CollectionUtils.isEmpty(insurer.getPackages())) {
            return null;
        }

        // Example: with packages of ids 3 and 7, id 7 returns the second package, while id 9 or id
        // 0 returns the one with id 3.
        return packageId != 0
                ? insurer.getPackages().stream()
                    .filter(insurancePackage -> insurancePackage.getPackageId() == packageId)
                    .findFirst()
                    .orElseGet(() -> insurer.getPackages().get(0))
                : insurer.getPackages().get(0);
    }
}
