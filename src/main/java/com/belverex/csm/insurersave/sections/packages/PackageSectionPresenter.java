/*
 * Passes package-section events from the view to the shared insurer presenter, which holds the
 * package map and insurer state. Most methods delegate directly, while the two update methods
 * build InsurerPackageClientDto objects keyed by row id and store them through addPackageToState.
 */
package com.belverex.csm.insurersave.sections.packages;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.csm.insurersave.subsections.PackageSubSection;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;

import java.util.List;
import java.util.Map;

public class PackageSectionPresenter extends AbstractSectionPresenter {

    public PackageSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    public void removePackageWithRow(int rowId) {
        generalPresenter.removePackageWithRow(rowId);
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    /**
     * Stores the flag, lets the general presenter adjust sections for it, then marks the form as
     * changed.
     */
    public void onPackageUsedChange(boolean usePackage) {
        generalPresenter.setPackagesUsed(usePackage);
        generalPresenter.updateSectionOnUsePackageChange(usePackage);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Reuses the stored DTO for this row when one exists, otherwise starts a new one, and fills
     * its two fields from the arguments. The DTO enters the state, and other sections refresh,
     * only when packageName is non-null. A null name still enables the save button but leaves a
     * new DTO unstored.
     */
    public void updatePackage(int rowId, String packageName, String externalIdentifier) {
        InsurerPackageClientDto packageDto;
        if (this.getPackages().containsKey(rowId)) {
            packageDto = this.getPackages().get(rowId);
        } else {
            packageDto = new InsurerPackageClientDto();
        }

        packageDto.setExternalIdentifier(packageName);
        packageDto.setPackageDefinition(externalIdentifier);

        if (packageName != null) {
            generalPresenter.addPackageToState(rowId, packageDto);
            updateSectionsWithPackage();
        }

        enableSaveButtonOnFieldsChange();
    }

    /**
     * Always builds a fresh DTO from the subsection's current field values and overwrites whatever
     * the row held, without refreshing sections or the save button.
     */
    public void updatePackages(PackageSubSection packageSubSection) {
        InsurerPackageClientDto packageDto = new InsurerPackageClientDto();
        packageDto.setPackageDefinition(packageSubSection.getPackageDefinition().getValue());
        packageDto.setExternalIdentifier(packageSubSection.getPackageExternalIdentifier().getValue());
        generalPresenter.addPackageToState(packageSubSection.getRowId(), packageDto);
    }

    public void updateSectionsWithPackage() {
        generalPresenter.updateSectionsWithPackage();
    }

    public Map<Integer, InsurerPackageClientDto> getPackageMap() {
        return generalPresenter.getPackagesMap();
    }

    public void setPreferences(List<CompanyPreferenceEnum> preferences) {
        generalPresenter.setPreferences(preferences);
    }

    public void setMessages(Map<CompanyMessageEnum, String> messages) {
        generalPresenter.setMessages(messages);
    }
}
