/*
 * Builds the cancel-appointment form and forwards each field change to the presenter. The form
 * holds an initiator combo, a reasons combo filled from the chosen initiator and appointment, a
 * vacation date with its warning, internal and patient notes, a notes preset combo and the cancel
 * button. The presenter sets up the initiators through setupInitiatorsCombo, which picks the
 * options from the appointment status and reports the preselected initiator back at once. The
 * reason choice decides whether the vacation date is shown and required: it is only for
 * DOCTOR_ON_VACATION. After a reason change the vacation fields are recomputed before the form is
 * redrawn, so the redraw shows the new state.
 */
package com.belverex.csm.pages.appointmentcancel;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EnumDto;
import com.belverex.appointment.Status;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.Initiators;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.pages.appointmentcommon.view.AbstractAppointmentViewImpl;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;

import java.util.Arrays;
import java.util.List;

public class AppointmentCancelViewImpl extends AbstractAppointmentViewImpl implements AppointmentCancelView {

    /**
     * Paired by position with INITIATORS_TEXT: the text at index i labels the initiator at index
     * i, so UserType.DOCTOR labels CS_AS_DOCTOR. The two lists must keep the same length and order
     * for setTextsAndValues.
     */
    private static final List<Initiators> INITIATORS_LIST = Arrays.asList(Initiators.CUSTOMER_SUPPORT, Initiators.CS_AS_DOCTOR, Initiators.CS_AS_PATIENT);
    
    private static final List<Language.Dictionary> INITIATORS_TEXT = Arrays.asList(Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT, UserType.DOCTOR,
            UserType.PATIENT);
    
    /**
     * Created at declaration, unlike the other fields, so it already exists when the constructor
     * wires its handler.
     */
    private final GenericComboField<Language.Dictionary, Initiators> initiatorsCombo = new GenericComboField<>();

    private final GenericComboField<CancellationReasons, CancellationReasons> reasonsCombo;
    
    private final MemoField internalNotes;

    private final DateEditField doctorOnVacationUntilDate;

    private final TextField doctorOnVacationUntilDateWarning;

    private final ComboField patientNotesPresetsCombo;

    private final ButtonField cancelButton;


    public AppointmentCancelViewImpl(Page page, AppointmentCancelPresenter presenter) {
        super(page, presenter, AppointmentInfo.CANCEL_APPOINTMENT);
        // A change notifies the presenter twice: first through the general change handler, then
        // with the new initiator value.
        initiatorsCombo.setOnChange(() -> {
            presenter.initiatorComboChangeHandler();
            presenter.onInitiatorsChanged(initiatorsCombo.getValue());
        });
        initiatorsCombo
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setMandatory();

        reasonsCombo = new GenericComboField<>();
        reasonsCombo.setOnChange(() -> {
            // Both presenter calls read the current selection, so a reason must be selected when
            // this handler fires. The visibility is recomputed before fields.update so the redraw
            // shows the date fields in their new state.
            presenter.onReasonChangeId(reasonsCombo.getSelectedValue().getId());
            presenter.onReasonsChange(reasonsCombo.getSelectedValue());
            setDoctorOnVacationUntilDateVisibility();
            fields.update();
        }).setMandatory();
        reasonsCombo.setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
        
        internalNotes = new MemoField();
        internalNotes.setOnChange(() -> presenter.onInternalNotesChange(internalNotes.getValue()));

        patientNotes.setOnChange(() -> presenter.onPatientNotesChange(patientNotes.getValue()));
        
        // Starts with alpha off. setDoctorOnVacationUntilDateVisibility later toggles it together
        // with the warning below.
        doctorOnVacationUntilDate = (DateEditField) new DateEditField().setAlpha(false);
        doctorOnVacationUntilDate.setOnChange(() -> presenter.onDoctorOnVacationUntilDateChange(doctorOnVacationUntilDate.getValue()));

        doctorOnVacationUntilDateWarning = (TextField) new TextField(AppointmentInfoV1.DOCTOR_DECLINE_REQUEST_UNTIL_DATE_WARNING).setAlpha(false);

        // A preset choice sends its number to the presenter for translation, not text.
        patientNotesPresetsCombo = (ComboField) new ComboField().setOnChange(this::presetsChangeAction);

        cancelButton = (ButtonField) new ButtonField(AppointmentInfo.CANCEL_APPOINTMENT, ButtonField.ButtonStyle.BLUE)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setOnClick(this::onActionButtonClicked);

        fields.addField(Fields.CANCEL_APPOINTMENT_AS, initiatorsCombo);
        fields.addField(Fields.CANCELLATION_REASONS, reasonsCombo);
        fields.addField(Fields.FROM_DATE, doctorOnVacationUntilDate);
        fields.addField(doctorOnVacationUntilDateWarning);
        fields.addField(Fields.NOTES_INTERNAL, internalNotes);
        fields.addField(Fields.TICKETING_PRESET, patientNotesPresetsCombo);
        fields.addField(Fields.NOTES_PATIENT, patientNotes);
        fields.addField(cancelButton);

        // Presets are numbered from 1 in list order, so the first gets 1 and the second gets 2.
        // indexOf returns the first equal element, so two equal DTOs would share a number.
        List<EnumDto> presetByType = SharedContext.getInstance().getInitialDataHolder().getPresetByType(PresetEnum.CANCEL_APPOINTMENT_NOTES);
        presetByType.forEach(dto -> patientNotesPresetsCombo.add(dto.getValue(), presetByType.indexOf(dto) + 1));
        // Sets the date fields from the reason currently selected, so they start in step with the
        // reasons combo.
        setDoctorOnVacationUntilDateVisibility();
    }
    
    @Override
    public void setupInitiatorsCombo(Status appointmentStatus) {
        // Clears the combo and refills the three base initiators, so repeated calls never pile up
        // the extra scheduled-only options.
        initiatorsCombo.removeAll();
        initiatorsCombo.setTextsAndValues(INITIATORS_TEXT, INITIATORS_LIST);
        // PROPOSED removes the doctor option and falls through to the break, leaving customer
        // support and patient. CS_OFFER, REQUESTED and ALTERNATIVE_OFFERED keep all three.
        // APPOINTMENT_SCHEDULED grows to five. Any other status empties the combo.
        switch (appointmentStatus) {
            case PROPOSED:
                // The option is removed by its text key, not by its Initiators value.
                initiatorsCombo.remove(UserType.DOCTOR);
            case CS_OFFER:
            case REQUESTED:
            case ALTERNATIVE_OFFERED:
                break;
            case APPOINTMENT_SCHEDULED:
                initiatorsCombo.add(Ticketing.LATE_CANCELLATION_INITIATOR_APPOINTMENT, Initiators.LATER_CANCELLATION);
                initiatorsCombo.add(Ticketing.NO_SHOW_INITIATOR_APPOINTMENT, Initiators.NO_SHOW);
                break;
            default:
                initiatorsCombo.removeAll();
                break;
        }
        // The presenter is told of the preset value directly, because setting the value here does
        // not go through the combo's change handler.
        initiatorsCombo.setValue(Initiators.CUSTOMER_SUPPORT);
        presenter.onInitiatorsChanged(initiatorsCombo.getValue());
    }

    @Override
    public void setReasonsCombo(AppointmentGetDto appointment) {
        // Reasons always follow the initiator selected at the moment of the call.
        setReasonsCombo(initiatorsCombo.getSelectedValue(), appointment);
    }

    @Override
    public void setDoctorOnVacationUntilDateVisibility() {
        // For DOCTOR_ON_VACATION the date becomes mandatory, and the date and its warning get
        // alpha. For any other reason, or none, all three are switched off.
        boolean value = reasonsCombo.getSelectedValue() == CancellationReasons.DOCTOR_ON_VACATION;
        doctorOnVacationUntilDate.setMandatory(value);
        doctorOnVacationUntilDate.setAlpha(value);
        doctorOnVacationUntilDateWarning.setAlpha(value);
    }

    @Override
    public void setCancelButtonClick(AppointmentGetDto appointment) {
        // Rebinds the click to the same handler that the constructor set.
        cancelButton.setOnClick(this::onActionButtonClicked);
    }

    @Override
    public void initCombo() {
        // Selects late cancellation and loads its reasons for the first appointment in the shared
        // cancel state, then validates the form.
        initiatorsCombo.setValue(Initiators.LATER_CANCELLATION);
        setReasonsCombo(Initiators.LATER_CANCELLATION, AppointmentCancelState.getInstance().getFirstAppointment());
        fields.validate();
    }

    @Override
    public void fieldsUpdate() {
        super.viewUpdate();
    }


    /**
     * Clears before refilling so reasons from an earlier initiator do not remain. Each reason
     * serves as both its own text and its own value.
     */
    private void setReasonsCombo(Initiators initiator, AppointmentGetDto appointmentDto) {
        reasonsCombo.removeAll();
        List<CancellationReasons> listReasons = CancellationReasons.listReasonsByInitiator(initiator, appointmentDto);
        reasonsCombo.setTextsAndValues(listReasons, listReasons);
    }

    private void presetsChangeAction() {
        presenter.onTranslatePatientNotesPreset(patientNotesPresetsCombo.getValue());
    }
}
