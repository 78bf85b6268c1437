/*
 * Builds the insurer form's integration block (a title, seven check boxes, a link edit field and
 * an hours field) and adds them all to the shared FieldsPanel in display order. Each widget's
 * click or change handler pushes its new value to IntegrationSectionPresenter, which writes it to
 * the current InsurerDto or to a company preference. initValues reads that same DTO and those
 * preferences back into the widgets, so it has to run after the constructor. The link and reminder
 * check boxes also control their dependent fields: the link field's alpha and whether the hours
 * field is disabled.
 */
package com.belverex.csm.insurersave.sections.integration;

import com.belverex.api.InsurerDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

public class IntegrationSection {
    /**
     * Receives every widget change; the section keeps no insurer state of its own beyond what the
     * widgets show.
     */
    private final IntegrationSectionPresenter presenter;
    private final CheckField isLinkCustomField;
    private final EditField linkField;
    private final IntegerEditField hoursBeforePolicyStartField;
    private final CheckField isDirectlySelectableField;
    private final CheckField isMailSentToCustomerOnPolicyCreateField;
    private final CheckField isReminderMailToCustomerBeforePolicyStartField;
    private final CheckField isMailSentOnPolicyUpdateField;
    private final CheckField isMailSentOnPolicyCancellationField;
    private final CheckField isPolicyPulledOnChoosePatientField;

    public IntegrationSection(FieldsPanel formFields, IntegrationSectionPresenter presenter) {
        this.presenter = presenter;
        final TextField infoAboutTheInsurer = new TextField(InsurerSaveUpdateLanguages.INTEGRATION_SECTION_LABEL);
        infoAboutTheInsurer.setFont(AppointmentFonts.BIG_TITLE);
        isLinkCustomField = new CheckField(InsurerSaveUpdateLanguages.IS_LINK_CUSTOM_FIELD);
        linkField = new EditField(InsurerSaveUpdateLanguages.LINK_FIELD);
        hoursBeforePolicyStartField = new IntegerEditField(InsurerSaveUpdateLanguages.HOURS_BEFORE_POLICY_START_FIELD);
        isDirectlySelectableField = new CheckField(InsurerSaveUpdateLanguages.IS_DIRECTLY_SELECTABLE_FIELD);
        isMailSentToCustomerOnPolicyCreateField = new CheckField(InsurerSaveUpdateLanguages.IS_MAIL_SENT_TO_CUSTOMER_ON_POLICY_CRATE_FIELD);
        isReminderMailToCustomerBeforePolicyStartField = new CheckField(InsurerSaveUpdateLanguages.IS_REMINDER_SENT_MAIL_TO_CUSTOMER_BEFORE_POLICY_START_FIELD);
        isMailSentOnPolicyUpdateField = new CheckField(InsurerSaveUpdateLanguages.IS_MAIL_SENT_ON_POLICY_UPDATE_FIELD);
        isMailSentOnPolicyCancellationField = new CheckField(InsurerSaveUpdateLanguages.IS_MAIL_SENT_ON_CANCELLATION_FIELD);
        isPolicyPulledOnChoosePatientField = new CheckField(InsurerSaveUpdateLanguages.IS_POLICY_PULLED_ON_CHOOSE_PATIENT);
        // Handlers are wired before any field is added to the panel, so no field appears without
        // its handler.
        configureFields();
        // The addField order below is the on-screen order: the hours field sits right under its
        // reminder check box, and a separation line closes the section after the last check box.
        formFields.addField(infoAboutTheInsurer);
        formFields.addField(isDirectlySelectableField);
        formFields.addField(isLinkCustomField);
        formFields.addField(linkField);
        formFields.addField(isMailSentToCustomerOnPolicyCreateField);
        formFields.addField(isReminderMailToCustomerBeforePolicyStartField);
        formFields.addField(hoursBeforePolicyStartField);
        formFields.addField(isMailSentOnPolicyUpdateField);
        formFields.addField(isMailSentOnPolicyCancellationField);
        formFields.addField(isPolicyPulledOnChoosePatientField).setAfterSeparationLine(true);
    }

    private void configureFields() {
        // Each preference check box forwards its new boolean straight to the presenter, which
        // hands it to configPreference with the matching CompanyPreferenceEnum.
        isDirectlySelectableField.setOnClick(() -> presenter.onDirectlySelectableFieldChange(isDirectlySelectableField.getValue()));
        isLinkCustomField.setOnClick(() -> {
            // The link field's alpha follows the check box. When the box is unchecked, the DTO
            // link is reset to the wrapper link, which is the same test initValues uses to decide
            // whether the link is custom. Only the DTO changes; the text in linkField is not
            // touched here.
            linkField.setAlpha(isLinkCustomField.isChecked());
            if (!isLinkCustomField.isChecked()) {
                presenter.onLinkFieldChange(InsurerSaveUpdateTools.getWrapperLink());
            }
            presenter.fieldsUpdate();
        });
        linkField.setOnChange(() -> presenter.onLinkFieldChange(linkField.getValue()));
        isMailSentToCustomerOnPolicyCreateField.setOnClick(() -> presenter.onMailSentToCustomerOnPolicyCreateFieldChange(isMailSentToCustomerOnPolicyCreateField.getValue()));
        // This enables or disables the hours field. Unchecking clears the DTO's hours value;
        // checking again puts the hours field's current value back onto the DTO.
        isReminderMailToCustomerBeforePolicyStartField
                .setOnClick(() -> {
                    hoursBeforePolicyStartField.setDisabled(!isReminderMailToCustomerBeforePolicyStartField.isChecked());
                    if (!isReminderMailToCustomerBeforePolicyStartField.isChecked()) {
                        presenter.onHoursBeforePolicyStartFieldChange(null);
                    } else {
                        presenter.onHoursBeforePolicyStartFieldChange(InsurerSaveUpdateTools.toNumberOrZero(hoursBeforePolicyStartField.getValue()));
                    }
                });
        // Every edit passes the text through toNumberOrZero before it is stored as the DTO's hours
        // value.
        hoursBeforePolicyStartField.setOnChange(() -> presenter.onHoursBeforePolicyStartFieldChange(InsurerSaveUpdateTools.toNumberOrZero(hoursBeforePolicyStartField.getValue())));
        isMailSentOnPolicyUpdateField.setOnClick(() -> presenter.onMailSentOnPolicyUpdateFieldChange(isMailSentOnPolicyUpdateField.getValue()));
        isMailSentOnPolicyCancellationField.setOnClick(() -> presenter.onMailSentOnPolicyCancellationFieldChange(isMailSentOnPolicyCancellationField.getValue()));
        isPolicyPulledOnChoosePatientField.setOnClick(() -> presenter.onPolicyPulledOnChoosePatientFieldChange(isPolicyPulledOnChoosePatientField.getValue()));
        // The link stays mandatory even when the wrapper link is in use; in that case initValues
        // fills the field with the wrapper link, so it is not empty.
        linkField.setMandatory();
    }

    public void initValues() {
        InsurerDto insurerDto = presenter.getCurrentInsurerDto();
        // The hours text is filled before the reminder box is set, and becomes null text when the
        // DTO has no hours.
        hoursBeforePolicyStartField.setValue(StringUtils.toStringOrNull(insurerDto.getHoursBeforePolicyStart()));
        isDirectlySelectableField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.DIRECTLY_SELECTABLE, true));
        isMailSentToCustomerOnPolicyCreateField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.SEND_MESSAGES_ON_CREATION_OF_POLICY, true)
        );
        // The reminder state is not stored on its own but derived from the hours value. For
        // example, 24 hours checks the box and enables the hours field, while null unchecks the
        // box and disables the field.
        isReminderMailToCustomerBeforePolicyStartField.setValue(insurerDto.getHoursBeforePolicyStart() != null);
        hoursBeforePolicyStartField.setDisabled(!isReminderMailToCustomerBeforePolicyStartField.isChecked());
        isMailSentOnPolicyUpdateField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.SEND_MESSAGES_ON_UPDATE_OF_POLICY, true));
        isMailSentOnPolicyCancellationField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.SEND_MESSAGES_ON_CANCELATION_OF_POLICY, true));
        isPolicyPulledOnChoosePatientField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.HAS_CLIENT_EXTERNAL_VALIDATION, true));
        // The link counts as custom only when it differs from the wrapper link. For example, a DTO
        // link equal to getWrapperLink() leaves the box unchecked and calls setAlpha(false) on the
        // link field.
        isLinkCustomField.setValue(!insurerDto.getLink().equals(InsurerSaveUpdateTools.getWrapperLink()));
        linkField.setValue(insurerDto.getLink());
        linkField.setAlpha(isLinkCustomField.isChecked());
    }
}
