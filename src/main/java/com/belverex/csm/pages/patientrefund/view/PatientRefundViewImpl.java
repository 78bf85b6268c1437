/*
 * Builds the patient refund form as one column of fields under a top navigation bar and forwards
 * each user edit to the presenter, which drives the form back through the PatientRefundView calls.
 * The constructor's order matters: the status and doctor sections join the panel before the refund
 * fields, and the fields are created before their handlers are wired and before they are added.
 * The panel therefore shows status, doctor, then the refund inputs, and is attached to the page
 * last. Confirming asks the user first, then validates the panel, and only a valid form reaches
 * the presenter's createRefundEvent.
 */
package com.belverex.csm.pages.patientrefund.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.csm.pages.commonsection.AppointmentStatusInternalSection;
import com.belverex.csm.pages.patientrefund.PatientRefundController;
import com.belverex.csm.pages.patientrefund.PatientRefundPresenter;
import com.belverex.language.Claims;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.XVL;

public class PatientRefundViewImpl implements PatientRefundView{

    /**
     * Passed with PHOTO_WIDTH and the invoice file type when the attachments editor is built.
     */
    public static final int LIMIT = 10;
    public static final int PHOTO_WIDTH = 40;
    /**
     * Reason id that makes internal notes mandatory; it is compared with equals because reason
     * values are boxed Integers, and a null reason simply yields false.
     */
    private static final Integer MISC_JUDGMENTAL_REASON_ENUM_ID = 1000060;
    private final PatientRefundPresenter presenter;

    /**
     * Holds every field of the page, so validation, reset and error display all run across this
     * one panel.
     */
    private FieldsPanel fields;
    private AppointmentDoctorSection doctorSection;
    private ComboField chargeCombo;
    private ComboField reason;
    private MemoField internalNotes;
    private ComboField patientNotesPreset;
    private MemoField patientNotes;
    private DoubleEditField amount;
    private ButtonField confirmButton;
    private AppointmentStatusInternalSection statusSection;
    private PhotosEditor attachments;
    private TextField refundedAmount;

    /**
     * Fields must exist before configureFields wires listeners that refer to them, and
     * addFieldsToPanel attaches the panel only after all fields are added.
     */
    public PatientRefundViewImpl(PatientRefundController controller, PatientRefundPresenter presenter) {
        this.presenter = presenter;
        this.fields = new FieldsPanel();

        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        createRefundTopBar(controller);
        createDoctorAndStatusSection(controller);
        createAndConfigureRefundSection();
        addFieldsToPanel(controller);
    }

    @Override
    public boolean isValid() {
        // Focus moves to the invalid field in a continuation chained with then after showError,
        // and the method returns false without waiting for it.
        if (fields.validate()) {
            return true;
        } else {
            fields.showError().then(fields::focusOnInvalid);
            return false;
        }
    }

    @Override
    public void updateAmount(double amount) {
        this.amount.setDouble(amount);
    }

    @Override
    public void setConfirmButtonDisabled(boolean isDisabled) {
        confirmButton.setDisabled(isDisabled);
    }

    @Override
    public void addToChargeCombo(Ticketing ticket, int appointmentId) {
        chargeCombo.add(ticket, appointmentId);
    }

    @Override
    public void addToChargeCombo(String ticket, int appointmentId) {
        chargeCombo.add(ticket, appointmentId);
    }

    @Override
    public void setChargeComboValue(int appointmentId) {
        chargeCombo.setValue(appointmentId);
    }

    @Override
    public void setAmountValue(String amountValue) {
        amount.setValue(amountValue);
    }

    @Override
    public void clean() {
        // Readies the form for a new refund: clears the refunded-amount text, resets all panel
        // fields, empties the attachments and re-enables the confirm button.
        refundedAmount.setValue(null);
        fields.resetFields();
        attachments.setupDto(null);
        confirmButton.setDisabled(false);
    }

    @Override
    public void updateStatusSection(AppointmentStatusSectionDto appointmentStatusSectionDto) {
        // Copies the status text, countdown, image and colour of the DTO into the status section;
        // the DTO must not be null.
        statusSection.update(appointmentStatusSectionDto.getAppointmentStatusText(),
            appointmentStatusSectionDto.getCountdownText(),
            appointmentStatusSectionDto.getStatusImage(),
            appointmentStatusSectionDto.getAppointmentStatusColor());
    }

    @Override
    public void repaintDoctorSection(AppointmentGetDto appointmentGetDto) {
        doctorSection.repaintDoctorSection(appointmentGetDto);
    }

    @Override
    public void setRefundedAmountText(Ticketing refundedAmount, String formattedAmount) {
        this.refundedAmount.setText(refundedAmount, formattedAmount);
    }

    @Override
    public void setRefundedAmountAlpha(boolean isEnabled) {
        refundedAmount.setAlpha(isEnabled);
    }

    @Override
    public void setRefundedAmountText(String text) {
        refundedAmount.setText(text);
    }

    @Override
    public void clearPatientNotesPreset() {
        patientNotesPreset.clear();
    }

    @Override
    public void clearReason() {
        reason.clear();
    }

    @Override
    public void addPatientNotesPreset(String text, Integer id) {
        patientNotesPreset.add(text, id);
    }

    @Override
    public void addReason(String text, Integer id) {
        reason.add(text, id);
    }

    @Override
    public void clearChargeCombo() {
        chargeCombo.clear();
    }

    private void createRefundTopBar(PatientRefundController controller) {
        // Creates the top bar titled REFUND_PATIENT and tints its menu green; the page body then
        // gets the fields background colour.
        TopNavigationBar.create(controller,
            Ticketing.REFUND_PATIENT, false)
            .menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        controller.setBackground(XVL.Colors.FIELDS_BACKGROUND);
    }

    private void createDoctorAndStatusSection(PatientRefundController controller) {
        // The doctor section is built with the controller and the status section without it; both
        // become panel fields with fixed heights of 60 for status and 100 for doctor, status
        // first.
        doctorSection = new AppointmentDoctorSection(controller);
        statusSection = new AppointmentStatusInternalSection();
        fields.addField(statusSection.getSection())
            .setHeight(60);
        fields.addField(doctorSection.getSection())
            .setHeight(100);
    }

    private void createAndConfigureRefundSection() {
        initFields();
        configureFields();
    }

    /**
     * Creates every input before configureFields attaches handlers to them.
     */
    private void initFields() {
        chargeCombo = new ComboField();
        refundedAmount = new TextField();
        amount = new DoubleEditField();
        reason = new ComboField();
        internalNotes = new MemoField();
        patientNotesPreset = new ComboField();
        patientNotes = new MemoField();
        attachments = new PhotosEditor(PHOTO_WIDTH, LIMIT, FileType.INVOICE_CHARGE_INSURANCE);
        // The confirm button reuses the REFUND_PATIENT label of the top bar.
        confirmButton = new ButtonField(Ticketing.REFUND_PATIENT, ButtonField.ButtonStyle.BLUE);
    }


    private void configureFields() {
        // The presenter hears of the new charge before it is asked to update the amount.
        chargeCombo.setOnChange(() -> {
            presenter.onChargeComboChange(chargeCombo.getValue());
            presenter.updateAmount();
        });
        // getDouble can give null, as the amount validator checks, so onAmountChange may receive
        // null.
        amount.setOnChange(() -> presenter.onAmountChange(amount.getDouble()));
        reason.setOnChange(() -> {
            // Read once so the mandatory check and the presenter see the same value; any other
            // reason, or none, makes internal notes optional again.
            Integer reasonValue = reason.getValue();
            internalNotes.setMandatory(MISC_JUDGMENTAL_REASON_ENUM_ID.equals(reasonValue));
            presenter.onReasonChange(reasonValue);
        });
        internalNotes.setOnChange(() -> presenter.onInternalNotesChange(internalNotes.getValue()));
        patientNotesPreset.setOnChange(() -> {
            // The preset id is translated into text that replaces the patient notes through a
            // callback, while the presenter is told of the preset in the same handler.
            presenter.translatedText(patientNotesPreset.getValue(),
                textFromTranslation -> patientNotes.setValue(textFromTranslation)
            );
            presenter.onPatientNotesPresetChange(patientNotesPreset.getValue());
        });
        patientNotes.setOnChange(() -> presenter.onPatientNotesChange(patientNotes.getValue()));
        // Clicking confirm opens a confirmation dialog; only when the user confirms is the form
        // validated, and only a valid form makes the presenter create the refund event.
        confirmButton.setOnClick(() -> Dialog.create(XVL.formatter.format(com.belverex.language.Error.INVOICE_NUMBER_NOT_FOUND))
            .confirmation(() -> {
                if (isValid()) {
                    presenter.createRefundEvent();
                }
            }));
        // Each change passes the editor's current photo list.
        attachments.onChange(() -> presenter.onAttachmentsChange(attachments.getPhotos()));
    }

    private void addFieldsToPanel(PatientRefundController controller) {
        // Added after the status and doctor sections, so these inputs appear below them in this
        // order.
        fields.addField(Fields.CHARGE_TO_BE_REFUNDED, chargeCombo).setMandatory();
        fields.addField(refundedAmount);
        // The amount is valid only when set and strictly positive: a blank value or 0 fails, 0.01
        // passes.
        fields.addField(Fields.AMOUNT, amount).setMandatory().validate(() -> amount.getDouble() != null && amount.getDouble() > 0);
        fields.addField(Fields.REASON, reason).setMandatory();
        fields.addField(Fields.NOTES_INTERNAL, internalNotes);
        fields.addField(Fields.TICKETING_PRESET, patientNotesPreset);
        fields.addField(Fields.NOTES_PATIENT, patientNotes);
        fields.addField(attachments).setPlaceholder(Claims.ATTACH_DOCUMENT);
        fields.addField(confirmButton);
        // Attaching the panel is the last step; the before margin offsets the fields by the
        // navigation bar height.
        fields.setParent(controller, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

}
