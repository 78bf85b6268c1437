/*
 * Builds one row that pairs a countries multi-select with an email field, plus the inherited
 * delete button, and lays them out in one centered group. A change to either field sends the
 * presenter the row id, the selected country values and the current email together. setDataFromDto
 * fills the row from a DTO, converting its countries to ordinal integers.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.assistancehandover.AssistanceHandoverSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.EnumUtils;
import com.zenrarex.xvl.MainAxisAlignment;

public class CountriesEmailSubSection extends GeneralSubSection {
    private final AssistanceHandoverSectionPresenter presenter;
    private final MultiSelectField emailAppliedCountriesField;
    private final EmailEditField emailField;

    public CountriesEmailSubSection(int rowId, AssistanceHandoverSectionPresenter presenter) {
        // No package ids are passed, so selectedPackageIds stays null until fillMultiselectField
        // sets it; updatePackageIds checks for that null.
        super(rowId, null, presenter);
        this.presenter = presenter;
        emailAppliedCountriesField = InsurerSaveUpdateTools.configureMultiSelectField(InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD, false);
        emailAppliedCountriesField.setPlaceholder(InsurerSaveUpdateLanguages.COUNTRIES_FOR_EMAIL_FIELD);
        // The row id suffix keeps identifiers distinct across rows, e.g. row 3 gets
        // "email-applied-countries-field-3".
        emailAppliedCountriesField.setIdentifier("email-applied-countries-field-" + rowId);
        emailField = new EmailEditField();
        emailField.setPlaceholder(InsurerSaveUpdateLanguages.EMAIL_FOR_COUNTRIES_FIELD);
        emailField.setIdentifier("email-field-" + rowId);
        configureFields();
        // subsection must be assigned here because inherited methods such as hideCloseButton call
        // repaint on it.
        subsection = (FieldGroup) FieldGroup.create(emailAppliedCountriesField, emailField, deleteRowButton)
            .setHeight(48)
            .setAlignment(MainAxisAlignment.CENTER)
            .setSpacing(4);
    }

    public void configureFields() {
        // Both handlers send the full row state, so the presenter never sees a half-updated pair,
        // whichever field changed.
        emailField.setOnChange(() ->
            presenter.onFieldsChange(getRowId(), emailAppliedCountriesField.getSelectedValues(), emailField.getValue()));
        emailAppliedCountriesField.setOnChange(() ->
            presenter.onFieldsChange(getRowId(), emailAppliedCountriesField.getSelectedValues(), emailField.getValue()));
    }

    public void setDataFromDto(AssistanceHandoverKlingonParamsDto value) {
        emailField.setValue(value.getEmail());
        // The multi-select holds integer values, so the DTO's countries are converted to their
        // ordinals before selection.
        emailAppliedCountriesField.setSelectedValues(EnumUtils.toOrdinal(value.getCountries()));
    }
}
