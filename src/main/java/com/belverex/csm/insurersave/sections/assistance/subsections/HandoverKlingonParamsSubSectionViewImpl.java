/*
 * One row of the country-to-email list. It holds a multiselect of sorted countries, an email field
 * and the inherited delete button, laid out in a single 48-high group. Changes to either field go
 * straight to the presenter's onEmailChange or onCountriesChange. setDataFromDto fills the row
 * from a DTO, fieldsValid checks only the email, and isEmpty reports a row with neither value set.
 */
package com.belverex.csm.insurersave.sections.assistance.subsections;

import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSectionPresenter;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.List;

public class HandoverKlingonParamsSubSectionViewImpl extends GeneralSubSectionViewImpl<AssistanceHandoverKlingonParamsDto> {

    private final GenericMultiselectField<Countries, Countries> emailAppliedCountriesField;
    private final EmailEditField emailField;

    public HandoverKlingonParamsSubSectionViewImpl(int id, AssistanceSectionPresenter presenter) {
        super(id, null, presenter);
        emailAppliedCountriesField = InsurerSaveUpdateTools.createGenericMultiselectField(
                Countries.getSortedCountries(), InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD);
        emailAppliedCountriesField.setPlaceholder(InsurerSaveUpdateLanguages.COUNTRIES_FOR_EMAIL_FIELD);
        // The row id is appended so that rows have distinct identifiers, for example id 3 gives
        // "email-applied-countries-field-3".
        emailAppliedCountriesField.setIdentifier("email-applied-countries-field-" + id);
        emailField = new EmailEditField();
        emailField.setPlaceholder(InsurerSaveUpdateLanguages.EMAIL_FOR_COUNTRIES_FIELD);
        emailField.setIdentifier("email-field-" + id);
        configureFields();
        // The group is built last, after the fields are configured. It places the countries first,
        // then the email, then the delete button, with 4 spacing between them.
        subsection = (FieldGroup) FieldGroup.create(emailAppliedCountriesField, emailField, deleteRowButton).setHeight(48F).setSpacing(4F);
    }

    @Override
    public void configureFields() {
        // The casts give each method reference an explicit functional type: a String consumer for
        // the email and a list-of-countries consumer for the multiselect.
        setOnChangeAction(emailField, (InsurerSaveUpdateTools.SingleSelectConsumer<String>) ((AssistanceSectionPresenter) presenter)::onEmailChange);
        setOnChangeAction(emailAppliedCountriesField, (InsurerSaveUpdateTools.SingleSelectConsumer<List<Countries>>) ((AssistanceSectionPresenter) presenter)::onCountriesChange);
    }

    @Override
    public void setDataFromDto(List<Integer> usedIds, AssistanceHandoverKlingonParamsDto dto) {
        emailField.setValue(dto.getEmail());
        emailAppliedCountriesField.setSelectedValues(dto.getCountries());
    }

    @Override
    public boolean fieldsValid() {
        // The country selection is not checked here, so a row with a valid email and no countries
        // passes.
        return emailField.isValid();
    }

    @Override
    public boolean isEmpty() {
        // Both parts must be empty. A row with only countries selected, or only an email typed,
        // counts as not empty.
        return StringUtils.isBlank(emailField.getValue())
                && CollectionUtils.isEmpty(emailAppliedCountriesField.getSelectedValues());
    }

}
