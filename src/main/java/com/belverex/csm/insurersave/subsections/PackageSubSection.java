/*
 * Builds one editable row for an insurance package with mandatory external-identifier and
 * definition fields and a delete button. Any edit to either field sends the row id and both
 * current values to PackageSectionPresenter.updatePackage, so the presenter always receives the
 * full pair. setDataFromDto loads both fields from a dto, and the getters expose the fields
 * themselves.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.insurersave.sections.packages.PackageSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.zenrarex.xvl.MainAxisAlignment;

public class PackageSubSection extends GeneralSubSection {

    private final PackageSectionPresenter presenter;
    private final EditField externalIdentifier;
    private final EditField packageDefinition;

    public PackageSubSection(final Integer rowId, final PackageSectionPresenter presenter) {
        super(rowId, null, presenter);
        this.presenter = presenter;

        externalIdentifier = new EditField(InsurerSaveUpdateLanguages.PACKAGE_EDIT_FIELD);
        packageDefinition = new EditField(InsurerSaveUpdateLanguages.PACKAGE_DEFINITION);
        // rowId is appended with no separator, e.g. rowId 2 gives "package-external-identifier2".
        externalIdentifier.setIdentifier("package-external-identifier" + rowId);
        packageDefinition.setIdentifier("package-definition" + rowId);
        externalIdentifier.setMandatory();
        packageDefinition.setMandatory();
        externalIdentifier.setOnChange(() ->
                this.presenter.updatePackage(rowId, externalIdentifier.getValue(), packageDefinition.getValue()));
        packageDefinition.setOnChange(() ->
                this.presenter.updatePackage(rowId, externalIdentifier.getValue(), packageDefinition.getValue()));
        // The two fields and the delete button share one group with a height of 48, the same
        // height as the Klingon title row.
        subsection = (FieldGroup) FieldGroup
                .create(externalIdentifier, packageDefinition, deleteRowButton)
                .setHeight(48F)
                .setAlignment(MainAxisAlignment.CENTER)
                .setSpacing(4F);
    }

    public EditField getPackageDefinition() {
        return packageDefinition;
    }

    public EditField getPackageExternalIdentifier() {
        return externalIdentifier;
    }

    /**
     * Copies both values from the dto into the fields.
     */
    public void setDataFromDto(final InsurerPackageClientDto dto) {
        externalIdentifier.setValue(dto.getExternalIdentifier());
        packageDefinition.setValue(dto.getPackageDefinition());
    }
}
