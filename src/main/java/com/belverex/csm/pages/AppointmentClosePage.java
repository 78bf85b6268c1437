/*
 * Closes one or more selected appointments. initialize lays out the sections in display order:
 * status, doctor card, patient notes with presets, the closure reason with internal notes, and a
 * button section that runs CloseButton. update hides the per-appointment sections when several
 * appointments are selected, and it lays the sections out again only when the superclass reports a
 * change. Preset combos are filled once from initialDataHolder, and the chosen ids are kept in
 * fields so that every update restores them. CloseButton validates the reason, sends one
 * closed-status post per selected appointment with one shared event, and on success clears the
 * inputs and goes back.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Page for closing appointments
 */
public class AppointmentClosePage extends AbstractAppointmentPage {

    public static final String PREFIX_APPOINTMENT_CLOSE = "appointment-close";
    private TopNavigationBar topNavigationBar;
    private CloseSection closeSection;
    private DoctorCardAdapter doctorSection;
    private PatientPaymentSection patientPaymentSection;
    private StatusSection statusSection;

    @Override
    public void initialize() {
        // Kept in a field because update rewrites the header text on every call.
        topNavigationBar = TopNavigationBar.create(this, Ticketing.APPOINTMENT_CLOSE, false)
                .menu();

        patientPaymentSection = new PatientPaymentSection();
        closeSection = new CloseSection();
        statusSection = new StatusSection();
        // Held in a field, not just added to sections, so that update can hide it for
        // multi-selection.
        doctorSection = createDoctorSection();

        // The order of the adds is the display order, so the button section must stay last.
        sections.add(statusSection);
        sections.add(doctorSection);
        sections.add(patientPaymentSection);
        sections.add(closeSection);
        // The CloseButton runnable passed here performs the validation and the save.
        sections.add(new ButtonSection(Ticketing.APPOINTMENT_CLOSE, Ticketing.CONFIRMATION_CLOSE_APP, new CloseButton()));
    }

    @Override
    public boolean update(Map<String, String> param) {
        // The superclass result decides whether the sections are laid out again, and it is also
        // returned to the caller.
        boolean updateAppointment = super.update(param);

        // More than one selected id means a bulk close, where per-appointment status and doctor
        // details do not apply.
        boolean isMultiPage = selectedAppointmentIds.size() > 1;

        statusSection.setAlpha(!isMultiPage);
        doctorSection.setAlpha(!isMultiPage);

        if (updateAppointment) {
            PageSection.updateHelper(sections, param, SectionName.DETAILS, 300);
            PageSection.resizeHelper(sections, scroll, 0, 300, 0);
        }

        // The plural header shows the count, so three selected appointments give the plural text
        // formatted with 3.
        String headerText = isMultiPage
                ? XVL.formatter.format(Ticketing.APPOINTMENTS_CLOSE, selectedAppointments.size())
                : XVL.formatter.format(Ticketing.APPOINTMENT_CLOSE);

        topNavigationBar.setHeaderText(headerText);
        return updateAppointment;
    }

    @Override
    void clean() {
        // The stored preset ids are reset along with the combos because each section's update
        // calls setValue with its stored id, which would otherwise bring the old choice back.
        closeSection.reasonPresetValue = 0;
        closeSection.reasons.setValue(0);
        closeSection.notesOptional.setValue("");
        patientPaymentSection.patientNotes.setValue("");
        patientPaymentSection.presetValue = 0;
        patientPaymentSection.patientNotesPresets.setValue(0);
    }

    // Combo ids are one-based positions in the preset list
    private void setPresetCombo(List<EnumDto> enumDtos, GenericCombo<Language.Dictionary, EnumDto> presetCombo) {
        for (int i = 0; i < enumDtos.size(); i++) {
            // The loop index i is shifted by one, so the first preset gets id 1,
            // presetsChangeAction subtracts 1 to index the list, and 0 stays free for the reset
            // state that clean uses.
            final int enumId = i + 1;
            presetCombo.add(enumDtos.get(i)
                    .getValue(), enumId);
        }
    }

    @Override
    public ProfileDto getProfile() {
        return profile;
    }

    /**
     * Collects the patient-facing note, which CloseButton sends as the event's public note; a
     * preset choice fills the memo with translated text.
     */
    private class PatientPaymentSection extends PersistentSection {
        private final EntryFields fieldsCharges = new EntryFields(AppointmentClosePage.this);

        private List<EnumDto> notesList = new ArrayList<>();
        private GenericCombo<Language.Dictionary, EnumDto> patientNotesPresets = new GenericCombo<>();
        private final Memo patientNotes = new Memo();
        private int presetValue;
        /**
         * Guards the one-time filling of the combo; without it every update would append the
         * presets again.
         */
        private boolean isPatientPaymentSectionComboSet;

        public PatientPaymentSection() {
            super(scroll);

            fieldsCharges.addField(Fields.TICKETING_PRESET, patientNotesPresets)
                    .onChange(this::presetsChangeAction);
            fieldsCharges.addField(Fields.NOTES_PATIENT, patientNotes);

            fieldsCharges.setParent(this);
        }

        private void presetsChangeAction() {
            // The value is the one-based combo id, so picking the third preset gives 3 and reads
            // notesList index 2.
            presetValue = patientNotesPresets.getValue();

            // The translation arrives asynchronously, and its callback replaces whatever the memo
            // holds before the fields are redrawn.
            RestController.translatedString(notesList.get(presetValue - 1)
                    .getTranslationId(), dto -> {
                        patientNotes.setValue(dto.getText());
                        fieldsCharges.update();
                    });
        }

        @Override
        public int update(int width) {
            // initialDataHolder can still be null, so the combo is filled on the first update
            // after the data is available.
            if (initialDataHolder != null && !isPatientPaymentSectionComboSet) {
                notesList = initialDataHolder.getPresetByType(PresetEnum.CLOSE_APPOINTMENT_NOTES);
                setPresetCombo(notesList, patientNotesPresets);
                isPatientPaymentSectionComboSet = true;
            }

            patientNotesPresets.setValue(presetValue);
            return fieldsCharges.update();
        }
    }

    /**
     * Holds the mandatory closure reason and the internal note that CloseButton sends with every
     * post.
     */
    private class CloseSection extends PersistentSection {

        private final EntryFields entryFields = new EntryFields(AppointmentClosePage.this);
        private GenericCombo<Language.Dictionary, EnumDto> reasons = new GenericCombo<>();
        private final Memo notesOptional = new Memo();
        private boolean isCloseSectionComboSet;
        private int reasonPresetValue;

        public CloseSection() {
            super(scroll);

            entryFields.addField(Fields.REASON, reasons)
                    .onChange(this::reasonsPresetChangeAction)
                    .mandatory();
            entryFields.addField(Fields.NOTES_CS_OPTIONAL, notesOptional);

            entryFields.setParent(this);
        }

        private void reasonsPresetChangeAction() {
            // Stored so that the next update, which calls setValue again, keeps the user's choice.
            reasonPresetValue = reasons.getValue();
            entryFields.update();
        }

        @Override
        public int update(int width) {
            AppointmentGetDto appointment = getAppointment();
            // Without an appointment the section returns 0 and skips filling the combo, so it is
            // filled on a later update.
            if (appointment == null) {
                return 0;
            }

            if (initialDataHolder != null && !isCloseSectionComboSet) {
                List<EnumDto> closureReasons = initialDataHolder.getPresetByType(PresetEnum.APPOINTMENT_CLOSURE_REASONS);
                setPresetCombo(closureReasons, reasons);
                isCloseSectionComboSet = true;
            }

            // The reason combo is hidden when the appointment's status is VISIT_TOOK_PLACE.
            reasons.setAlpha(getAppointment().getStatus() != Status.VISIT_TOOK_PLACE);
            reasons.setValue(reasonPresetValue);
            return entryFields.update();
        }
    }

    private class CloseButton implements Runnable {
        @Override
        public void run() {
            // Only the close section is validated; on failure the error is shown first and focus
            // moves to the invalid field afterwards.
            if (!closeSection.entryFields.validate()) {
                closeSection.entryFields.showError().then(() -> closeSection.entryFields.focusOnInvalid());
                return;
            }

            // The same event object is attached to every post built below.
            EventDto eventDto = new EventDto();
            eventDto.setInternalNote(closeSection.notesOptional.getValue());
            eventDto.setPublicNote(patientPaymentSection.patientNotes.getValue());

            List<AppointmentPostDto> appointments = new ArrayList<>();

            // Each post carries the appointment id and the revision id read when the page loaded,
            // and the status is set to APPOINTMENT_CLOSED.
            for (AppointmentGetDto selectedAppointment : selectedAppointments) {
                AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
                appointmentPostDto.setAppointmentId(selectedAppointment.getAppointmentId());
                appointmentPostDto.setAppointmentRevisionId(selectedAppointment.getAppointmentRevisionId());
                appointmentPostDto.setStatus(Status.APPOINTMENT_CLOSED);
                appointmentPostDto.setEvent(eventDto);

                appointments.add(appointmentPostDto);
            }

            // Whether the provider and the patient are notified comes from the SharedContext
            // singleton.
            RestController.saveAppointments(appointments, SharedContext.getInstance()
                    .isNotificationsProvider(), SharedContext.getInstance()
                            .isNotificationsPatient(), new RestController.Callback<Void>() {
                                @Override
                                public void result(Void aVoid) {
                                    // Clearing the inputs before navigating back means the page
                                    // starts empty when it is opened again;
                                    // AppointmentUpdatedAction gets null for a bulk close and the
                                    // single appointment otherwise.
                                    clean();
                                    AppointmentClosePage.this.back();
                                    new UpdateCSAction().post();
                                    new AppointmentUpdatedAction(selectedAppointments.size() > 1
                                            ? null
                                            : getAppointment()).post();
                                }

                                @Override
                                public void error(com.belverex.language.Error error, String message, Map<String, Object> parameters) {
                                    // Only APPOINTMENT_CHANGED opens a dialog; any other error
                                    // leaves the page unchanged, with no message.
                                    if (error == com.belverex.language.Error.APPOINTMENT_CHANGED) {
                                        Dialog.create(error);
                                    }
                                }
                            });
        }
    }
}
