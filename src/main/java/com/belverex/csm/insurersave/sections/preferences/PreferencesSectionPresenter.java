/*
 * Gives the preferences views their checkbox matrices and applies checkbox toggles. Both matrices
 * are indexed by [preference ordinal][column]: the company matrix has one column, and the package
 * matrix has one column per map entry. The configPreference overloads add or remove a company
 * preference or a package preference and then enable the save button. The company overload also
 * recomputes whether the phone is mandatory. setView must run before updatePackages.
 */
package com.belverex.csm.insurersave.sections.preferences;

import com.belverex.api.InsurerSavePackageDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.presenter.AbstractSectionPresenter;
import com.belverex.csm.insurersave.sections.common.section.AbstractPreferencesSectionViewImpl;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.PackagePreferenceEnum;
import com.belverex.utils.CollectionUtils;

import java.util.Map;

public class PreferencesSectionPresenter extends AbstractSectionPresenter implements BaseMvp.Presenter<AbstractPreferencesSectionViewImpl> {
    private AbstractPreferencesSectionViewImpl preferencesSection;

    public PreferencesSectionPresenter(InsurerSaveUpdatePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onLoadModule() {
    }


    @Override
    public void setView(AbstractPreferencesSectionViewImpl preferencesSection) {
        this.preferencesSection = preferencesSection;
    }

    /**
     * The map's values are used as column indexes, so they must cover 0 to size-1 with no gaps. A
     * value equal to or greater than the size throws ArrayIndexOutOfBoundsException. The keys are
     * never read. For example, {"a":0,"b":1} gives two columns.
     */
    public boolean[][] getPackagePreferencesMatrix(Map<String, Integer> packagesMap) {
        boolean[][] matrix = new boolean[PackagePreferenceEnum.values().length][packagesMap.size()];
        for(Map.Entry<String, Integer> dto: packagesMap.entrySet()){
            for(PackagePreferenceEnum preference: PackagePreferenceEnum.values()) {
                matrix[preference.ordinal()][dto.getValue()] = getPreferenceExisted(dto.getValue(), preference, true);
            }
        }
        return matrix;
    }

    public boolean[][] getCompanyPreferencesMatrix() {
        // Company preferences do not vary per package, so a single column 0 holds them all.
        boolean[][] matrix = new boolean[CompanyPreferenceEnum.values().length][1];
        for(CompanyPreferenceEnum preference: CompanyPreferenceEnum.values()) {
            matrix[preference.ordinal()][0] = getPreferenceExisted(preference, true);
        }
        return matrix;
    }

    @Override
    public void updatePackages() {
        preferencesSection.updatePackages();
    }

    public void configPreference(CompanyPreferenceEnum packagePreference, boolean value) {
        // A preference is added only when it is turned on and not already present, which avoids
        // duplicates. Turning it off always calls removePreference, even when it is absent.
        if(value && !generalPresenter.getCompanyPreferences().contains(packagePreference)) {
            addPreference(packagePreference);
        } else if (!value) {
            removePreference(packagePreference);
        }
        // Re-evaluated after every toggle, so unchecking the last preference found in
        // COMPANY_CLAIMS_PREFERENCES makes the phone optional again.
        generalPresenter.getGeneralAttributesSectionPresenter().
                setPhoneMandatory(CollectionUtils.containsAny(generalPresenter.getCompanyPreferences(), InsurerSaveUpdateTools.COMPANY_CLAIMS_PREFERENCES));
        enableSaveButtonOnFieldsChange();
    }

    public void configPreference(int dtoArrayPosition, PackagePreferenceEnum packagePreference, boolean value) {
        // dtoArrayPosition must be a key of the existing packages map. The change is stored
        // through the general presenter, not on the dto directly.
        if (value && !getExistingPackagesMap().get(dtoArrayPosition).getPreferences().contains(packagePreference)) {
            generalPresenter.addPreference(dtoArrayPosition, packagePreference);
        } else if (!value) {
            generalPresenter.removePreference(dtoArrayPosition, packagePreference);
        }
        enableSaveButtonOnFieldsChange();
    }
}
