/*
 * Dialog for copying an insurer from one company to another existing company, or to a new one,
 * picked from two combos filled from the same company list. On copy, both mandatory combos are
 * validated, and the source id and target id go to the presenter's horizontal copy.
 * initCompanyCombo must run to fill the combos; it clears them first, so repeated calls do not
 * duplicate entries.
 */
package com.belverex.csm.insurersave.sections.copy;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;

import java.util.List;

import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.concatCompanyComboName;
import static com.belverex.language.InsurerSaveUpdateLanguages.FILTER_NEW_OPTION;
import static com.belverex.language.InsurerSaveUpdateLanguages.HORIZONTAL_COPY_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.TARGET_COMPANY_LABEL;

public class HorizontalCopyDialog extends AbstractCopyDialog {

    private final ComboField targetCompanyNameComboField;

    public HorizontalCopyDialog(InsurerSaveUpdatePresenter presenter) {
        super(presenter);

        targetCompanyNameComboField = new ComboField(TARGET_COMPANY_LABEL);
        fieldsPanel.addField(targetCompanyNameComboField);
        targetCompanyNameComboField.setMandatory();

        popup = getCompanyDialogPopup(HORIZONTAL_COPY_LABEL, this::onCopyButtonClick);
    }

    public void onCopyButtonClick() {
        if (!isFieldsValid()) {
            fieldsPanel.focusOnInvalid();
            return;
        }
        // The target value -1 is the new option added in initCompanyCombo and is sent as a null
        // target; for example, picking company 42 sends the source id and 42, while picking the
        // new option sends the source id and null.
        presenter.horizontalCopyInsurer(
                sourceCompanyNameComboField.getValue(),
                targetCompanyNameComboField.getValue() == -1 ? null : targetCompanyNameComboField.getValue()
        );
    }

    public void initCompanyCombo(List<InsuranceCopyDto> companies) {
        sourceCompanyNameComboField.clear();
        targetCompanyNameComboField.clear();
        // Added right after clear, so the new option is always the first target entry, ahead of
        // the companies.
        targetCompanyNameComboField.add(FILTER_NEW_OPTION, -1);

        companies.forEach(company -> {
            sourceCompanyNameComboField.add(concatCompanyComboName(company), company.getId());
            targetCompanyNameComboField.add(concatCompanyComboName(company), company.getId());
        });
    }
}
