/*
 * Holds one removable row with a single email field for an insurer manager address, tied to
 * GeneralAttributesSectionPresenter. Edits go to onInsurerAdminEmailsChange, and validity and
 * emptiness checks read the field's current value.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

import java.util.List;

public class InsurerManagerEmailSubSectionViewImpl
    extends GeneralSubSectionViewImpl<String> {

  private final GeneralAttributesSectionPresenter presenter;
  private final EmailEditField emailField;

  public InsurerManagerEmailSubSectionViewImpl(
      int rowId,
      GeneralAttributesSectionPresenter presenter) {
    super(rowId, null, presenter);
    this.presenter = presenter;
    emailField = new EmailEditField();

    // Identifier and placeholder are set before configureFields, and the row is built last, so the
    // field is complete before it is laid out next to the delete button.
    emailField.setPlaceholder(InsurerSaveUpdateLanguages.EMAIL_FOR_INSURER_MANAGER);
    emailField.setIdentifier("insurer_manager_email-field-" + rowId);
    configureFields();
    subsection = (FieldGroup)
        FieldGroup.create(emailField, deleteRowButton)
            .setHeight(48)
            .setSpacing(4);
  }

  @Override
  public void configureFields() {
    // The cast picks the single-value consumer type for the method reference, so each change sends
    // the one email string.
    setOnChangeAction(emailField, (InsurerSaveUpdateTools.SingleSelectConsumer<String>) presenter::onInsurerAdminEmailsChange);
  }

  @Override
  public void setDataFromDto(List<Integer> packageIds, String email) {
    emailField.setValue(email);
  }

  @Override
  public boolean fieldsValid() {
    // Validity is left entirely to the email field's own check.
    return emailField.isValid();
  }


  @Override
  public boolean isEmpty() {
    // Whitespace-only input counts as empty, as StringUtils.isBlank decides.
    return StringUtils.isBlank(emailField.getValue());
  }
}
