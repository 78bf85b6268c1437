/*
 * Builds one disclaimer row: a specialties multi-select, a text edit field and a user-type combo,
 * followed by the inherited delete button. Any change in one of the three fields reports the whole
 * row to the presenter. The row id, the selected specialties and the chosen user type are
 * converted from ordinals back to enum values first. setDataFromDto does the reverse: it reads a
 * list of disclaimer DTOs into the row.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.disclaimers.DisclaimerSectionPresenter;
import com.belverex.language.Category;
import com.belverex.language.DisclaimerUserType;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.EnumUtils;
import com.zenrarex.xvl.MainAxisAlignment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DisclaimersSubSection extends GeneralSubSection {
    private final DisclaimerSectionPresenter presenter;
    private final MultiSelectField specialtiesComboField;
    private final EditField disclaimerEditField;
    private final ComboField disclaimerTypeComboField;

    public DisclaimersSubSection(Integer id, DisclaimerSectionPresenter presenter) {
        super(id, null, presenter);
        this.presenter = presenter;
        // The multi-select's identifier takes the same id suffix as the other two fields, so each
        // row's fields can be located separately.
        specialtiesComboField = InsurerSaveUpdateTools.configureMultiSelectField(InsurerSaveUpdateLanguages.INCLUDED_SPECIALTIES_FIELD, true);
        specialtiesComboField.setPlaceholder(InsurerSaveUpdateLanguages.DISCLAIMER_SPECIALTY_FIELD);
        specialtiesComboField.setIdentifier("disclaimer-specialty-combo-field-" + id);
        disclaimerEditField = new EditField(InsurerSaveUpdateLanguages.DISCLAIMER_EDIT_FIELD);
        disclaimerEditField.setIdentifier("disclaimer-edit-field-" + id);
        disclaimerTypeComboField = new ComboField(InsurerSaveUpdateLanguages.DISCLAIMER_TYPE_FIELD);
        // Every DisclaimerUserType constant is added with its display name as the label and its
        // ordinal as the value. That way the combo value maps straight back through fromOrdinal in
        // the change handlers.
        Arrays.asList(DisclaimerUserType.values()).forEach(e -> disclaimerTypeComboField.add(e.getName(), EnumUtils.toOrdinal(e)));
        disclaimerTypeComboField.setIdentifier("disclaimer-type-combo-field-" + id);
        configureFields();
        subsection = (FieldGroup) FieldGroup.create(specialtiesComboField, disclaimerEditField, disclaimerTypeComboField, deleteRowButton)
            .setHeight(48)
            .setAlignment(MainAxisAlignment.CENTER)
            .setSpacing(4);
    }

    /**
     * The three handlers send an identical tuple, so a change in any single field delivers the
     * full current row state to the presenter.
     */
    private void configureFields() {
        specialtiesComboField.setOnChange(() ->
            presenter.onFieldsChange(getRowId(), EnumUtils.fromOrdinal(Category.class, specialtiesComboField.getSelectedValues()),
                disclaimerEditField.getValue(), EnumUtils.fromOrdinal(DisclaimerUserType.class, disclaimerTypeComboField.getValue())));
        disclaimerEditField.setOnChange(() ->
            presenter.onFieldsChange(getRowId(), EnumUtils.fromOrdinal(Category.class, specialtiesComboField.getSelectedValues()),
                disclaimerEditField.getValue(), EnumUtils.fromOrdinal(DisclaimerUserType.class, disclaimerTypeComboField.getValue())));
        disclaimerTypeComboField.setOnChange(() ->
            presenter.onFieldsChange(getRowId(), EnumUtils.fromOrdinal(Category.class, specialtiesComboField.getSelectedValues()),
                disclaimerEditField.getValue(), EnumUtils.fromOrdinal(DisclaimerUserType.class, disclaimerTypeComboField.getValue())));
    }

    /**
     * The list must not be empty, because get(0) would throw; text and user type come from the
     * first element only.
     */
    public void setDataFromDto(List<InsurerDisclaimerDto> value) {
        // Each DTO adds its specialty to the selection, e.g. two DTOs with different specialties
        // select two ordinals while sharing the first DTO's text.
        specialtiesComboField.setSelectedValues(EnumUtils.toOrdinal(value.stream().map(InsurerDisclaimerDto::getSpecialty).collect(Collectors.toList())));
        disclaimerEditField.setValue(value.get(0).getText());
        disclaimerTypeComboField.setValue(EnumUtils.toOrdinal(value.get(0).getUserType()));
    }
}
