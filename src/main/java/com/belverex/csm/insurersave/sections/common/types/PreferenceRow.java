/*
 * Wraps a single preference that comes either from the package enum or from the company enum,
 * copying its constant name and description. Exactly one of the two enum fields is set and the
 * other is null, so callers tell the kind of preference by which getter returns a value.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.PackagePreferenceEnum;

public class PreferenceRow {
    private final String preferenceName;
    private final String preferenceDescription;
    private final CompanyPreferenceEnum companyPreferenceEnum;
    private final PackagePreferenceEnum packagePreferenceEnum;

    public PreferenceRow(PackagePreferenceEnum packagePreferenceEnum) {
        this.preferenceName = packagePreferenceEnum.name();
        this.preferenceDescription = packagePreferenceEnum.getDescription();
        this.packagePreferenceEnum = packagePreferenceEnum;
        this.companyPreferenceEnum = null;
    }

    public PreferenceRow(CompanyPreferenceEnum companyPreferenceEnum) {
        this.preferenceName = companyPreferenceEnum.name();
        this.preferenceDescription = companyPreferenceEnum.getDescription();
        this.companyPreferenceEnum = companyPreferenceEnum;
        this.packagePreferenceEnum = null;
    }

    public PackagePreferenceEnum getPackagePreferenceEnum() {
        return packagePreferenceEnum;
    }

    public CompanyPreferenceEnum getCompanyPreferenceEnum() {
        return companyPreferenceEnum;
    }
}
