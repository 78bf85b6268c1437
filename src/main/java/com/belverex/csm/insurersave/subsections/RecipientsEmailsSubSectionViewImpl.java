/*
 * Shows one removable row holding a single invoice-recipient email address. Edits go to the
 * presenter's onRecipientEmailsChange, setDataFromDto loads an address into the field, and
 * validity and emptiness are read from the field's current text.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

import java.util.List;

public class RecipientsEmailsSubSectionViewImpl extends GeneralSubSectionViewImpl<String> {

    private final GeneralAttributesSectionPresenter presenter;
    private final EmailEditField emailField;

    public RecipientsEmailsSubSectionViewImpl(int rowId,
                                              GeneralAttributesSectionPresenter presenter) {

        super(rowId, null, presenter);
        this.presenter = presenter;

        emailField = new EmailEditField();
        emailField.setPlaceholder(InsurerSaveUpdateLanguages.EMAIL_FOR_INVOICE_RECIPIENT);
        // The rowId suffix keeps each recipient row's identifier distinct.
        emailField.setIdentifier("recipient_email-field-" + rowId);

        configureFields();

        subsection = (FieldGroup) FieldGroup.create(emailField, deleteRowButton)
                .setHeight(48)
                .setSpacing(4);
    }

    @Override
    public void configureFields() {
        setOnChangeAction(emailField, presenter::onRecipientEmailsChange);
    }

    @Override
    public void setDataFromDto(List<Integer> selectedPackageIds, String email) {
        emailField.setValue(email);
    }

    @Override
    public boolean fieldsValid() {
        // Validity is whatever EmailEditField.isValid reports for the current text.
        return emailField.isValid();
    }

    @Override
    public boolean isEmpty() {
        // Null or blank text counts as an empty row.
        return StringUtils.isBlank(emailField.getValue());
    }
}
