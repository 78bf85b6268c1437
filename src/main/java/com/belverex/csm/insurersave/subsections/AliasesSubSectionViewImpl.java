/*
 * Renders one alias row: a single text field next to the shared delete button, laid out as a
 * 48-high group. Each edit sends the field's current text and this row's id to the section
 * presenter. The row counts as empty while the text is blank.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IpAddressEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

import java.util.List;

public class AliasesSubSectionViewImpl extends GeneralSubSectionViewImpl<String> {

  private final EditField editField;
  private final GeneralAttributesSectionPresenter presenter;

  public AliasesSubSectionViewImpl(int rowId, GeneralAttributesSectionPresenter presenter) {
    // Passing null package ids leaves the inherited selectedPackageIds null until updatePackageIds
    // or fillMultiselectField replaces it.
    super(rowId, null, presenter);
    this.presenter = presenter;
    this.editField = new EditField(InsurerSaveUpdateLanguages.ALIAS_LABEL);
    editField.setIdentifier("alias-field-" + rowId);
    configureFields();

    subsection = (FieldGroup) FieldGroup.create(editField, deleteRowButton)
        .setHeight(48).setSpacing(4);
  }

  @Override
  public void configureFields() {
    // The cast picks the overload that sends the row id, rather than the selected package ids,
    // along with the text.
    setOnChangeAction(editField, (InsurerSaveUpdateTools.SingleSelectConsumer<String>) presenter::onAliasChange);
  }

  @Override
  public void setDataFromDto(List<Integer> packageIds, String alias) {
    editField.setValue(alias);
  }

  @Override
  public boolean isEmpty() {
    return StringUtils.isBlank(editField.getValue());
  }
}
