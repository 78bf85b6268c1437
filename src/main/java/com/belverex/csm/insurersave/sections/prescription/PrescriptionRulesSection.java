/*
 * Builds the prescription-rules block of the insurer form: a big title and two checkboxes are
 * added to the given panel. Each checkbox click passes the box's current value to the presenter.
 * initValues then loads both boxes from the same two company preference keys that those clicks
 * write.
 */
package com.belverex.csm.insurersave.sections.prescription;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class PrescriptionRulesSection {

    private final CheckField isPrescriptionMatrixSkippedField;
    private final CheckField areDoctorsWhoPrescribeShownField;
    private final PrescriptionRulesSectionPresenter presenter;

    public PrescriptionRulesSection(FieldsPanel panel, PrescriptionRulesSectionPresenter presenter) {
        this.presenter = presenter;
        TextField prescriptionsLabel = (TextField) new TextField(InsurerSaveUpdateLanguages.PRESCRIPTIONS_RULES_LABEL)
            .setFont(AppointmentFonts.BIG_TITLE);
        isPrescriptionMatrixSkippedField = new CheckField(InsurerSaveUpdateLanguages.IS_PRESCRIPTION_MATRIX_SKIPPED);
        areDoctorsWhoPrescribeShownField = new CheckField(InsurerSaveUpdateLanguages.ARE_DOCTOR_WHO_CAN_PRESCRIBE_SHOWN);
        // The lambda reads the checkbox value at click time, so the presenter gets the state after
        // the toggle rather than the state at construction.
        isPrescriptionMatrixSkippedField.setOnClick(() -> presenter.onPrescriptionMatrixSkippedChange(isPrescriptionMatrixSkippedField.getValue()));
        areDoctorsWhoPrescribeShownField.setOnClick(() -> presenter.onDoctorsWhoPrescribeShown(areDoctorsWhoPrescribeShownField.getValue()));
        panel.addField(prescriptionsLabel);
        panel.addField(isPrescriptionMatrixSkippedField);
        // Only the last field of the block gets the separation line, so the line marks where the
        // whole section ends.
        panel.addField(areDoctorsWhoPrescribeShownField).setAfterSeparationLine(true);
    }

    public void initValues() {
        // Each box reads back the preference key its click handler writes, so a reopened form
        // shows what was last configured.
        isPrescriptionMatrixSkippedField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.SKIP_PRESCRIPTION_BY_MATRIX, true));
        areDoctorsWhoPrescribeShownField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.PRESCRIBE_ONLY, true));
    }

}
