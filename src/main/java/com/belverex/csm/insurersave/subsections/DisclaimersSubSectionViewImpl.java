/*
 * Renders one disclaimer row: a specialties multiselect, a user-type combo and the delete button
 * on one line, with a multi-line text field below. Choosing specialties enables or disables the
 * type and text fields, and then the change goes to the disclaimer presenter. Text and type edits
 * go straight to the presenter, keyed by the row id. Loading a DTO restores all three values and
 * applies the same enablement rule. The row is empty only when all three are unset.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.disclaimers.DisclaimerSectionPresenter;
import com.belverex.language.Category;
import com.belverex.language.DisclaimerUserType;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;

import java.util.List;

public class DisclaimersSubSectionViewImpl extends GeneralSubSectionViewImpl<InsurerDisclaimerDto> {

  private final DisclaimerSectionPresenter presenter;
  private final GenericMultiselectField<Category, Category> specialtiesComboField;
  private final GenericComboField<DisclaimerUserType, DisclaimerUserType> disclaimerTypeComboField;
  private final MemoField disclaimerEditField;

  public DisclaimersSubSectionViewImpl(Integer rowId, DisclaimerSectionPresenter presenter) {
    // The package multiselect is not placed in this row's layout; the ids given to setDataFromDto
    // fill the specialties field instead.
    super(rowId, null, presenter);
    this.presenter = presenter;
    specialtiesComboField = InsurerSaveUpdateTools.createGenericMultiselectField(Category.REAL_DOCTORS,
        InsurerSaveUpdateLanguages.DISCLAIMER_SPECIALTY_FIELD);
    specialtiesComboField.setIdentifier("disclaimer-specialty-combo-field-" + rowId);
    disclaimerTypeComboField = InsurerSaveUpdateTools.createGenericComboField(DisclaimerUserType.class,
        InsurerSaveUpdateLanguages.DISCLAIMER_TYPE_FIELD);
    disclaimerTypeComboField.setIdentifier("disclaimer-type-combo-field-" + rowId);
    // Type and text start disabled because no specialty is selected yet; onSpecialtiesChange and
    // setDataFromDto are the places that enable them.
    disclaimerTypeComboField.setDisabled(true);

    disclaimerEditField = new MemoField(InsurerSaveUpdateLanguages.DISCLAIMER_EDIT_FIELD);
    disclaimerEditField.setIdentifier("disclaimer-edit-field-" + rowId);
    disclaimerEditField.setDisabled(true);
    // Runs after all three fields exist, since it attaches a listener to each of them.
    configureFields();

    FieldGroup group = (FieldGroup) FieldGroup.create(specialtiesComboField, disclaimerTypeComboField,
            deleteRowButton)
        .setHeight(48)
        .setSpacing(4);
    subsection = FieldGroup.create(FieldGroup.FieldGroupStyle.VERTICAL);
    subsection.add(group);
    subsection.add(disclaimerEditField);
  }

  @Override
  public void configureFields() {
    specialtiesComboField.addAllOption();
    // The local handler, not the presenter, is registered here so that the enablement update
    // happens before the presenter sees the change; the text and type are read when the event
    // fires and passed along.
    setOnChangeAction(specialtiesComboField, () -> onSpecialtiesChange(specialtiesComboField.getSelectedValues(),
        disclaimerEditField.getValue(), disclaimerTypeComboField.getSelectedValue(), rowId));

    setOnChangeAction(disclaimerEditField,
        (InsurerSaveUpdateTools.SingleSelectConsumer<String>) presenter::onTextChange);
    setOnChangeAction(disclaimerTypeComboField,
        (InsurerSaveUpdateTools.SingleSelectConsumer<DisclaimerUserType>) presenter::onUserTypeChange);
  }

  private void onSpecialtiesChange(List<Category> categories, String text, DisclaimerUserType userType, Integer rowId) {
    // An empty selection disables both dependent fields, e.g. clearing the last specialty greys
    // out type and text; their values are not cleared here.
    disclaimerEditField.setDisabled(categories.isEmpty());
    disclaimerTypeComboField.setDisabled(categories.isEmpty());
    presenter.onSpecialtiesChange(categories, text, userType, rowId);
  }

  @Override
  public void setDataFromDto(List<Integer> packageIds, InsurerDisclaimerDto disclaimerDto) {
    // The incoming ids are turned into Category values through EnumUtils.fromOrdinal, so for
    // disclaimers they select specialties rather than packages.
    specialtiesComboField.setSelectedValues(EnumUtils.fromOrdinal(Category.class, packageIds));
    disclaimerEditField.setValue(disclaimerDto.getText());
    disclaimerTypeComboField.setValue(disclaimerDto.getUserType());
    // On load, both fields are enabled only if at least one specialty was loaded.
    disclaimerEditField.setDisabled(CollectionUtils.isEmpty(specialtiesComboField.getSelectedValues()));
    disclaimerTypeComboField.setDisabled(CollectionUtils.isEmpty(specialtiesComboField.getSelectedValues()));
  }

  @Override
  public boolean isEmpty() {
    return CollectionUtils.isEmpty(specialtiesComboField.getSelectedValues()) &&
        StringUtils.isBlank(disclaimerEditField.getValue()) &&
        disclaimerTypeComboField.getValue() == null;
  }
}
