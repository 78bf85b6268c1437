/*
 * Moves an appointment back to a status it held earlier. The section fills a combo with the
 * distinct statuses found in the past revisions and the current one, leaving out hold and
 * additional-alternative statuses, and orders them by id. That combo is rebuilt only when a
 * different appointment is shown. The button builds an APPOINTMENT_UPDATE event with the chosen
 * status and the notes. For the two offer statuses it saves every offer appointment, sorted by
 * descending status id, and then opens the details link; for other statuses it saves one
 * appointment, resets the page, posts update actions and goes back.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.EntryFields;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.data.User;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class RevertAppointmentPage extends AbstractAppointmentPage {

    public static final String PREFIX_STATUS_REVERSE_CHANGE = "status_reverse_change";
    private ReverseSection reverseSection;
    /**
     * Holds the id of the appointment whose statuses are loaded in the combo. The initial 0 makes
     * the first update fill it for any nonzero appointment id.
     */
    private int appointmentId = 0;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.REVERT_STATUS, false).menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        reverseSection = new ReverseSection();
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(reverseSection);
        sections.add(new ButtonSection(Ticketing.REVERT_STATUS,
                Ticketing.CONFIRMATION_REVERT, new ButtonAction()));
    }

    @Override
    void clean() {
        // Only the two notes are reset; the combo is left as it is until a different appointment
        // is shown.
        reverseSection.internalNote.setValue("");
        reverseSection.publicNone.setValue("");
    }

    private class ReverseSection extends PersistentSection {

        private final EntryFields fields;
        private final Memo internalNote = new Memo();
        private final Memo publicNone = new Memo();
        private final Combo statusesCombo = new Combo();

        ReverseSection() {
            super(scroll);
            fields = new EntryFields(RevertAppointmentPage.this);

            fields.addField(Fields.STATUS_TO_REVERT_TO, statusesCombo).mandatory();
            fields.addField(Fields.NOTES, internalNote);
            fields.addField(Fields.NOTES_PATIENT, publicNone);

            fields.setParent(this);
        }

        private Combo setStatusesWasThroughCombo(AppointmentGetDto appointmentGetDto,
                                                 Combo combo) {
            combo.clear();
            if (appointmentGetDto == null) {
                return combo;
            }
            List<AppointmentGetDto> statuses = appointmentGetDto.getPastRevisions();
            // The current revision is appended so that its own status is also offered.
            statuses.add(appointmentGetDto);
            // Ordering by id makes the set drop repeated statuses and list the rest in ascending
            // id order.
            Set<Status> statusesThroughSet = new TreeSet<>(
                    Comparator.comparingInt(Status::getId));
            for (AppointmentGetDto item : statuses) {
                Status value = item.getStatus();
                if (!(value == Status.HOLD_FEE || value == Status.HOLD_FAILED
                        || value == Status.ADDITIONAL_ALTERNATIVE_OFFERED)) {
                    statusesThroughSet.add(value);
                }
            }
            for (Status value : statusesThroughSet) {
                // Each entry reads as the status name with its id in brackets, and its value is
                // the id plus one, so id 4 is stored as 5. ButtonAction subtracts the one again.
                combo.add(XVL.formatter.format("{0} ({1})", ToolsForAppointment.getAppointmentStatusName(value),
                        value.getId()), value.getId() + 1);
            }
            return combo;
        }

        @Override
        public int update(int width) {
            AppointmentGetDto appointmentGetDto = getAppointment();
            // Rebuilding only for a new appointment keeps the user's choice across re-layouts;
            // after a rebuild the current status is preselected.
            if (appointmentGetDto.getAppointmentId() != appointmentId) {
                setStatusesWasThroughCombo(appointmentGetDto, statusesCombo)
                        .setValue(appointmentGetDto.getStatus().getId() + 1);
                appointmentId = appointmentGetDto.getAppointmentId();
            }
            return fields.update();
        }
    }


    private class ButtonAction implements Runnable {
        public void run() {
            if (!reverseSection.fields.validate()) {
                reverseSection.fields.showError().then(reverseSection.fields::focusOnInvalid);
                return;
            }
            if (getAppointment() != null) {
                EventDto event = new EventDto();
                event.setAppointmentId(getAppointment().getAppointmentId());
                event.setSubscriberId(getAppointment().getPatient().getSubscriberId());
                event.setProfileId(getAppointment().getProfileId());
                event.setInternalNote(reverseSection.internalNote.getValue());
                event.setPublicNote(reverseSection.publicNone.getValue());
                // The one added in setStatusesWasThroughCombo is removed to get back the real
                // status id.
                event.setStatusId(reverseSection.statusesCombo.getValue()-1);
                event.setReferenceNumber("1");
                event.setType(EventTypeEnum.APPOINTMENT_UPDATE);
                Status status = Status.getStatusById(event.getStatusId());

                // Reverting to an offer status rewrites every appointment in the offer group, not
                // just this one.
                if (status == Status.ALTERNATIVE_OFFERED || status == Status.CS_OFFER) {
                    List<AppointmentPostDto> list = new ArrayList<>();
                    for (AppointmentGetDto offerAppointment : ToolsForAppointment.getOfferAppointments(getAppointment(),
                            true)) {
                        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
                        appointmentPostDto.setAppointmentId(offerAppointment.getAppointmentId());
                        appointmentPostDto.setAppointmentFee(
                                offerAppointment.getAppointmentFee());
                        appointmentPostDto.setProfileId(offerAppointment.getProfileId());
                        appointmentPostDto.setLocationId(offerAppointment.getLocationId());
                        appointmentPostDto.setScheduledTimestamp(
                                offerAppointment.getScheduledTimestamp());
                        // Additional alternatives keep their status and get no event; every other
                        // offer appointment takes the reverted status and carries the event.
                        if (offerAppointment.getStatus() == Status.ADDITIONAL_ALTERNATIVE_OFFERED) {
                            appointmentPostDto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        } else {
                            appointmentPostDto.setStatus(status);
                            appointmentPostDto.setEvent(event);
                        }
                        list.add(appointmentPostDto);
                    }

                    // Appointments are sent in descending status id, so an appointment with status
                    // id 7 goes before one with id 3.
                    RestController.saveAppointments(list.stream()
                                    .sorted((x, y) -> y.getStatus().getId() - x.getStatus().getId())
                                    .collect(Collectors.toList()), true, true,
                            unused -> {
                                User.refreshToken();
                                hyperlink("details&id="
                                        + getAppointment().getAppointmentId());
                            });
                } else {
                    // Other statuses are saved as one update carrying the revision id, the chosen
                    // status and the event.
                    AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
                    appointmentPostDto.setAppointmentId(getAppointment().getAppointmentId());
                    appointmentPostDto.setAppointmentRevisionId(
                            getAppointment().getAppointmentRevisionId());
                    appointmentPostDto.setStatus(status);
                    appointmentPostDto.setEvent(event);
                    RestController.saveAppointment(appointmentPostDto, new AppointmentCallback(
                            RevertAppointmentPage.this,
                            () -> {
                                // After the save succeeds, the notes are cleared, a CS update is
                                // posted, the page goes back, and the posted appointment is
                                // announced through AppointmentUpdatedAction.
                                RevertAppointmentPage.this.clean();
                                new UpdateCSAction()
                                        .post();
                                RevertAppointmentPage.this.back();
                                new AppointmentUpdatedAction(
                                        appointmentPostDto)
                                        .post();
                            }));
                }
            }
        }
    }
}
