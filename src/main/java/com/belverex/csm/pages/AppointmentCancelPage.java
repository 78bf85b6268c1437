/*
 * Provides the customer-support page for cancelling an appointment. initialize stacks a status
 * section, a doctor section, the cancellation form and a confirm button. The form fills its
 * initiator choices from the appointment's current status and its reasons from the chosen
 * initiator. On confirm, ButtonAction validates the form and, depending on the initiator and the
 * time left before the appointment, may ask for confirmation first. It then looks up the target
 * status in the static transition table and saves the appointment with an attached event.
 * appointmentBeforeChange is captured during form updates and read again when the save request is
 * built.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.Initiators;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AppointmentCancelPage extends AbstractAppointmentPage {
    public static final String PREFIX_APPOINTMENT_CANCEL = "cancel";
    /**
     * Paired index by index with INITIATORS_TEXT through setTextsAndValues, so both lists must
     * keep the same order; late cancellation and no-show are not here because setInitiatorsCombo
     * adds them only for scheduled appointments.
     */
    private static final List<Initiators> INITIATORS_LIST = Arrays
            .asList(Initiators.CUSTOMER_SUPPORT, Initiators.CS_AS_DOCTOR, Initiators.CS_AS_PATIENT);
    private static final List<Language.Dictionary> INITIATORS_TEXT = Arrays.asList(
            Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT,
            UserType.DOCTOR,
            UserType.PATIENT);
    /**
     * Two-level table from current status, then chosen initiator, to the status the appointment
     * moves to; only the five statuses put in the static block have entries.
     */
    private static final Map<Status, Map<Initiators, Status>> TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS = new EnumMap<>(Status.class);
    private AppointmentGetDto appointmentBeforeChange;
    private CancellationSection cancellationSection;

    static {
        // Shared by PROPOSED and REQUESTED: a request that has not been accepted yet is cancelled
        // or refused rather than an appointment being cancelled.
        final Map<Initiators, Status> transitionsCustomerAndDoctor = new EnumMap<>(Initiators.class);
        transitionsCustomerAndDoctor.put(Initiators.CS_AS_PATIENT, Status.PATIENT_CANCELLED_REQUEST);
        transitionsCustomerAndDoctor.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_REFUSED_REQUEST);
        transitionsCustomerAndDoctor.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_REQUEST);

        final Map<Initiators, Status> transitionsAltOffered = new EnumMap<>(Initiators.class);
        transitionsAltOffered.put(Initiators.CS_AS_PATIENT, Status.PATIENT_REFUSED_OFFER);
        transitionsAltOffered.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_CANCELLED_OFFER);
        transitionsAltOffered.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_OFFER);

        // Only scheduled appointments have late-cancellation and no-show transitions, e.g.
        // APPOINTMENT_SCHEDULED with NO_SHOW resolves to Status.NO_SHOW.
        final Map<Initiators, Status> transitionsAppScheduled = new EnumMap<>(Initiators.class);
        transitionsAppScheduled.put(Initiators.CS_AS_PATIENT, Status.PATIENT_CANCELLED_APPOINTMENT);
        transitionsAppScheduled.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_CANCELLED_APPOINTMENT);
        transitionsAppScheduled.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_APPOINTMENT);
        transitionsAppScheduled.put(Initiators.LATER_CANCELLATION, Status.LATE_CANCELLATION);
        transitionsAppScheduled.put(Initiators.NO_SHOW, Status.NO_SHOW);

        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.PROPOSED, transitionsCustomerAndDoctor);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.REQUESTED, transitionsCustomerAndDoctor);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.ALTERNATIVE_OFFERED, transitionsAltOffered);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.CS_OFFER, transitionsAltOffered);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.APPOINTMENT_SCHEDULED, transitionsAppScheduled);
    }

    @Override
    public void initialize() {
        // Kept in a field as well as in sections because clean and ButtonAction read and reset its
        // widgets directly.
        cancellationSection = new CancellationSection();

        TopNavigationBar.create(this, AppointmentInfo.CANCEL_APPOINTMENT, false).menu();
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(cancellationSection);
        sections.add(new ButtonSection(AppointmentInfo.CANCEL_APPOINTMENT, Ticketing.CONFIRMATION_CANCEL_APP, new ButtonAction()));
    }

    @Override
    void clean() {
        // presetValue must be zeroed as well as the combo, since CancellationSection.update writes
        // presetValue back into the combo on every update and would otherwise restore the old
        // preset.
        cancellationSection.patientNotesPresets.setValue(0);
        cancellationSection.presetValue = 0;
        cancellationSection.internalNotes.setValue("");
        cancellationSection.patientNotes.setValue("");
    }

    /**
     * Form for initiator, reason, optional vacation end date, internal notes and patient notes
     * with presets; update rebuilds the initiator and reason choices only when a different
     * appointment is shown.
     */
    private class CancellationSection extends PersistentSection {
        private final EntryFields fields = new EntryFields(AppointmentCancelPage.this);
        /**
         * Presets are appended with addAll, so this flag keeps repeated updates from adding the
         * same entries again.
         */
        private boolean isComboSet;
        /**
         * Set when a new appointment is detected, cleared once the initiator and reason combos
         * have been rebuilt for it.
         */
        private boolean isUpdateStatuses;
        private final List<EnumDto> presetList = new ArrayList<>();
        private final GenericCombo<Language.Dictionary, Initiators> initiatorsCombo = new GenericCombo<>();
        private final GenericCombo<CancellationReasons, CancellationReasons> reasonsCombo;
        private final com.zenrarex.xvl.Memo internalNotes;
        private final com.zenrarex.xvl.Memo patientNotes;
        private final Date doctorOnVacationUntilDate;
        private final Label doctorOnVacationUntilDateWarning;
        private final GenericCombo<Language.Dictionary, EnumDto> patientNotesPresets;
        /**
         * Selected preset as the combo's 1-based value, 0 meaning no preset chosen.
         */
        private int presetValue;

        CancellationSection() {
            super(AppointmentCancelPage.this.scroll);
            initiatorsCombo.setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
            reasonsCombo = new GenericCombo<>();
            reasonsCombo.setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
            internalNotes = new com.zenrarex.xvl.Memo();
            patientNotes = new com.zenrarex.xvl.Memo();
            // The date and its warning start hidden and are shown only when the reason is
            // DOCTOR_ON_VACATION.
            doctorOnVacationUntilDate = (Date) new Date().setAlpha(false);
            doctorOnVacationUntilDateWarning = (Label) new Label()
                    .setText(AppointmentInfoV1.DOCTOR_DECLINE_REQUEST_UNTIL_DATE_WARNING).setAlpha(false);
            patientNotesPresets = new GenericCombo<>();
            // Changing the initiator repopulates the reasons, because the allowed reasons depend
            // on who cancels.
            fields.addField(Fields.CANCEL_APPOINTMENT_AS, initiatorsCombo)
                    .onChange(() -> setReasonsCombo(initiatorsCombo.getSelectedValue())).mandatory();
            fields.addField(Fields.CANCELLATION_REASONS, reasonsCombo).onChange(() -> {
                setDoctorOnVacationUntilDateVisibility();
                fields.update();
            }).mandatory();
            fields.addField(Fields.FROM_DATE, doctorOnVacationUntilDate);
            fields.addLabel(doctorOnVacationUntilDateWarning);
            fields.addField(Fields.NOTES_INTERNAL, internalNotes);
            fields.addField(Fields.TICKETING_PRESET, patientNotesPresets).onChange(this::presetsChangeAction);
            fields.addField(Fields.NOTES_PATIENT, patientNotes);
            fields.setParent(this);
        }

        /**
         * Makes the date mandatory only while it is visible, so a hidden date field never blocks
         * validation.
         */
        private void setDoctorOnVacationUntilDateVisibility() {
            boolean alpha = reasonsCombo.getSelectedValue() == CancellationReasons.DOCTOR_ON_VACATION;
            fields.findField(doctorOnVacationUntilDate).mandatory(alpha);
            doctorOnVacationUntilDate.setAlpha(alpha);
            doctorOnVacationUntilDateWarning.setAlpha(alpha);
        }

        /**
         * Combo values are 1-based, hence the minus one: value 2 reads presetList.get(1). The
         * translated text arrives through a callback and replaces whatever the patient notes held.
         */
        private void presetsChangeAction() {
            presetValue = patientNotesPresets.getValue();
            RestController.translatedString(
                    presetList.get(patientNotesPresets.getValue() - 1).getTranslationId(),
                    dto -> patientNotes.setValue(dto.getText()));
        }

        private void setPatientNotesPresetCombo(GenericCombo<Language.Dictionary, EnumDto> combo) {
            for (int i = 0; i < presetList.size(); ++i) {
                String value = presetList.get(i).getValue();
                // Values start at 1 so that 0 stays free to mean no selection.
                combo.add(value, i + 1);
            }
        }

        @Override
        public int update(int width) {
            // initialDataHolder may still be null on early updates; presets load on the first
            // update where it is available.
            if (!isComboSet && initialDataHolder != null) {
                presetList.addAll(initialDataHolder.getPresetByType(PresetEnum.CANCEL_APPOINTMENT_NOTES));
                setPatientNotesPresetCombo(patientNotesPresets);
                isComboSet = true;
            }

            // Treats a first call or a different appointment id as a new appointment and snapshots
            // it; the save request later copies country, care-of, phone and coordinates from this
            // snapshot.
            if (appointmentBeforeChange == null || appointmentBeforeChange.getAppointmentId() != getAppointment().getAppointmentId()) {
                isUpdateStatuses = true;
                appointmentBeforeChange = getAppointment();
            }

            if (isUpdateStatuses) {
                setInitiatorsCombo(getAppointment().getStatus());
                // Defaults to the customer-support initiator; indexOf is 0-based and the combo is
                // 1-based, hence the plus one. If the combo was emptied, indexOf gives -1 and the
                // value becomes 0.
                initiatorsCombo.setValue(initiatorsCombo.getTexts()
                        .indexOf(Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT) + 1);
                setReasonsCombo(initiatorsCombo.getSelectedValue());
                setDoctorOnVacationUntilDateVisibility();
                isUpdateStatuses = false;
            }

            // Reapplied on every update so the chosen preset survives redraws.
            patientNotesPresets.setValue(presetValue);
            return fields.update();
        }

        /**
         * Starts from the three base initiators. PROPOSED drops the doctor, and
         * APPOINTMENT_SCHEDULED adds late cancellation and no-show. Any status outside the
         * transition table leaves the combo empty.
         */
        private void setInitiatorsCombo(Status status) {
            initiatorsCombo.removeAll();
            initiatorsCombo.setTextsAndValues(INITIATORS_TEXT, INITIATORS_LIST);
            switch (status) {
            case PROPOSED:
                initiatorsCombo.remove(UserType.DOCTOR);
                break;
            case REQUESTED:
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                break;
            case APPOINTMENT_SCHEDULED:
                initiatorsCombo.add(Ticketing.LATE_CANCELLATION_INITIATOR_APPOINTMENT, Initiators.LATER_CANCELLATION);
                initiatorsCombo.add(Ticketing.NO_SHOW_INITIATOR_APPOINTMENT, Initiators.NO_SHOW);
                break;
            default:
                initiatorsCombo.removeAll();
                break;
            }
        }

        /**
         * The reasons depend on both the initiator and the appointment, so the list is rebuilt
         * from scratch each time.
         */
        private void setReasonsCombo(Initiators initiator) {
            reasonsCombo.removeAll();
            List<CancellationReasons> list = CancellationReasons.listReasonsByInitiator(initiator, getAppointment());
            reasonsCombo.setTextsAndValues(list, list);
        }
    }

    private class ButtonAction implements Runnable {
        @Override
        public void run() {
            // Stops on invalid input and focuses the first invalid field after the error dialog
            // closes.
            if (!cancellationSection.fields.validate()) {
                cancellationSection.fields.showError().then(cancellationSection.fields::focusOnInvalid);
                return;
            }

            Initiators initiator = cancellationSection.initiatorsCombo.getSelectedValue();
            // Doctor and customer-support cancellations first go through the appointment-type
            // dialog in ToolsForAppointment, which receives the next step as a callback.
            if (initiator == Initiators.CS_AS_DOCTOR || initiator == Initiators.CUSTOMER_SUPPORT) {
                ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(
                        () -> showDialogBeforeUpdateAppointment(initiator), getAppointment());
            } else {
                showDialogBeforeUpdateAppointment(initiator);
            }
        }

        /**
         * The first matching branch wins. The free-cancellation window is in seconds: divided by
         * 60 it is compared with minutes left, divided by 3600 it is shown as hours. For example
         * 86400 gives 1440 minutes and displays 24. The branches cover late cancellation chosen
         * while the free window is still open, a scheduled appointment inside the window cancelled
         * by anyone else, no-show chosen before the start time, and an appointment time already
         * passed. Otherwise the status is saved without a dialog.
         */
        private void showDialogBeforeUpdateAppointment(Initiators initiator) {
            if (initiator == Initiators.LATER_CANCELLATION && XVL.device.minutesTill(getAppointment().getScheduledLocalTimestamp()) > SysParam.getTimeToCancelForFree() / 60) {
                Dialog.create(Ticketing.CONFIRMATION_LATE_CANCELLATION_MORE, SysParam.getTimeToCancelForFree() / 3600).makeHTML().confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.LATER_CANCELLATION)), this::updateAppointmentStatus);
            } else if (getAppointment().getStatus() == Status.APPOINTMENT_SCHEDULED && XVL.device.minutesTill(getAppointment().getScheduledLocalTimestamp()) <= SysParam.getTimeToCancelForFree() / 60 && initiator != Initiators.LATER_CANCELLATION) {
                // Besides confirming, the auxiliary button switches the form to late cancellation,
                // selecting it by ordinal plus one, and revalidates without saving, so the user
                // must press the cancel button again.
                Dialog.create(Ticketing.CONFIRMATION_LATE_CANCELLATION_LESS, SysParam.getTimeToCancelForFree() / 3600).makeHTML().confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(initiator)), this::updateAppointmentStatus).auxButton(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.LATER_CANCELLATION)), () -> {
                    cancellationSection.initiatorsCombo.setValue(Initiators.LATER_CANCELLATION.ordinal() + 1);
                    cancellationSection.setReasonsCombo(Initiators.LATER_CANCELLATION);
                    cancellationSection.fields.validate();
                });
            } else if (initiator == Initiators.NO_SHOW && XVL.device.minutesTill(getAppointment().getScheduledLocalTimestamp()) > 0) {
                Dialog.create(Ticketing.CONFIRMATION_NO_SHOW_DATE_NOT_DUE).makeHTML().confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.NO_SHOW)), this::updateAppointmentStatus);
            } else if (getAppointment().getStatus() != Status.REQUESTED && getAppointment().getStatus() != Status.PROPOSED && initiator != Initiators.NO_SHOW && initiator != Initiators.LATER_CANCELLATION && XVL.device.minutesTill(getAppointment().getScheduledLocalTimestamp()) <= 0) {
            Dialog.create(Ticketing.CONFIRMATION_APPOINTMENT_PASSED, getNameInitiatorDictionary(initiator)).makeHTML().confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(initiator)), this::updateAppointmentStatus);
            } else {
                updateAppointmentStatus();
            }
        }

        /**
         * Returns the same labels the initiator combo shows, so dialogs name the initiator the way
         * the form does; any other initiator gives null.
         */
        private Language.Dictionary getNameInitiatorDictionary(Initiators initiator) {
            switch (initiator) {
                case CUSTOMER_SUPPORT:
                    return Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT;
                case CS_AS_PATIENT:
                    return UserType.PATIENT;
                case CS_AS_DOCTOR:
                    return UserType.DOCTOR;
                case LATER_CANCELLATION:
                    return Ticketing.LATE_CANCELLATION_INITIATOR_APPOINTMENT;
                case NO_SHOW:
                    return Ticketing.NO_SHOW_INITIATOR_APPOINTMENT;
            }
            return null;
        }

        /**
         * Builds an appointment-update event carrying the notes and the reason id, wraps it in a
         * post request with the looked-up target status, and saves it.
         */
        private void updateAppointmentStatus() {
            EventDto event = new EventDto();
            // The subscriber comes from the selected case's ticket in the cases module and from
            // the pinned appointment otherwise.
            int subscriberId = SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                    ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId()
                    : FinanceState.getInstance().getPinnedAppointment().getSubscriberId();
            Status status = getTransitionAppStatusByCurrentStatAndInitiator();

            event.setSubscriberId(subscriberId);
            event.setProfileId(getAppointment().getProfileId());
            event.setAppointmentId(getAppointment().getAppointmentId());
            event.setPublicNote(cancellationSection.patientNotes.getValue());
            event.setInternalNote(cancellationSection.internalNotes.getValue());

            event.setType(EventTypeEnum.APPOINTMENT_UPDATE);
            event.setStatusId(cancellationSection.reasonsCombo.getSelectedValue().getId());
            // Only vacation cancellations carry a due timestamp, built from the chosen date
            // combined with the device's current time of day.
            if (cancellationSection.reasonsCombo.getSelectedValue() == CancellationReasons.DOCTOR_ON_VACATION) {
                event.setDueTimestamp(
                        LocalDateTime.of(
                                cancellationSection.doctorOnVacationUntilDate.getValue(),
                                XVL.device.getCurrentTime()));
            }

            AppointmentPostDto appointment = new AppointmentPostDto();
            appointment.setAppointmentId(getAppointment().getAppointmentId());
            // The revision id is sent with the change, which ties the update to the appointment
            // version the page loaded.
            appointment.setAppointmentRevisionId(getAppointment().getAppointmentRevisionId());
            appointment.setStatus(status);
            appointment.setEvent(event);

            // Contact and location fields come from the snapshot taken in
            // CancellationSection.update, not from a fresh read.
            appointment.setPatientCountry(appointmentBeforeChange.getAppointmentCountry());
            appointment.setCareOf(appointmentBeforeChange.getCareOf());
            appointment.setPhone(appointmentBeforeChange.getPhone());
            appointment.setLongitude(appointmentBeforeChange.getLongitude());
            appointment.setLatitude(appointmentBeforeChange.getLatitude());

            // On success the form is reset before leaving the page, then the update action is
            // posted and the user token is refreshed; on failure only the server message is shown
            // and the form keeps its input.
            RestController.saveAppointment(appointment, new RestController.Callback<TokenStatusDto>() {
                @Override
                public void result(TokenStatusDto result) {
                    clean();
                    back();
                    new UpdateCSAction().post();
                    User.refreshToken();
                }

                @Override
                public void error(com.belverex.language.Error error, String message, Map<String, Object> args) {
                    Dialog.create(message);
                }
            });
        }

        /**
         * Looks up the current status first, then the initiator, in the static transition table.
         */
        private Status getTransitionAppStatusByCurrentStatAndInitiator() {
            Status status = getAppointment().getStatus();
            Initiators initiator = cancellationSection.initiatorsCombo.getSelectedValue();

            return TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.get(status).get(initiator);
        }
    }
}
