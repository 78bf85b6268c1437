/*
 * Creates or edits a review record with a name, a date, a star rating, a status and notes, linked
 * to the selected ticket. When a parent event id is present, the section fills itself from that
 * event and enables the button; otherwise it clears the notes and stars and leaves the button
 * disabled until the rating is changed. The button action validates the fields and takes the
 * ticket from whichever module is active, cases or ticketing. It then builds a REVIEW event and
 * hands it to saveEventAndUpdateEventsGroup. Stars are stored doubled in the event amount and
 * halved when loaded back.
 */
package com.belverex.csm.pages;

import com.belverex.api.EventDto;
import com.belverex.api.TicketDto;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.editors.StarsEditor;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class ProfileReviewPage extends AbstractAppointmentPage {

    public static final String PREFIX_PROFILE_REVIEW = "profile_review";
    private BasePage.ButtonSection buttonSection;
    private ProfileReviewSection profileReviewSection;

    /**
     * The button is disabled again, so a fresh record needs either a star change or a loaded
     * parent event before it can be submitted.
     */
    @Override
    void clean() {
        profileReviewSection.firstNameEdit.setValue("");
        profileReviewSection.appointmentDate.setValue(null);
        profileReviewSection.statusCombo.setValue(0);
        profileReviewSection.notes.setValue("");
        buttonSection.setDisabled(true);
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, AppointmentInfo.RATE_DOCTOR, false).menu();
        buttonSection = new BasePage.ButtonSection(Ticketing.CREATE_RECORD,
                Ticketing.CONFIRMATION_RECORD,
                new ButtonAction());
        // The button starts disabled; it is enabled by a change to the star rating or by loading a
        // parent event in update.
        buttonSection.setDisabled(true);

        sections.add(createDoctorSection());
        profileReviewSection = new ProfileReviewSection();
        sections.add(profileReviewSection);
        sections.add(buttonSection);
    }

    private class ProfileReviewSection extends PersistentSection {

        /**
         * The labels and the statuses are listed in matching order: submitted with OPEN, approved
         * with COMPLETED, rejected with CANCELLED.
         */
        List<Ticketing> texts = Arrays.asList(Ticketing.ADD_BUTTON_CREATE_SUBMITTED, Ticketing.ADD_BUTTON_CREATE_REVIEW_APPROVED,
                Ticketing.ADD_BUTTON_CREATE_REVIEW_REJECTED);
        List<TaskStatusEnum> jobStatus = Arrays.asList(TaskStatusEnum.OPEN, TaskStatusEnum.COMPLETED, TaskStatusEnum.CANCELLED);

        private final Edit firstNameEdit = new Edit();
        private final StarsEditor stars = new StarsEditor(false);
        private final Date appointmentDate = new Date();
        private final Memo notes = new Memo();
        private final GenericCombo<Ticketing, TaskStatusEnum> statusCombo = new GenericCombo<>(texts, jobStatus);
        private final EntryFields fields;

        ProfileReviewSection() {
            super(scroll);
            fields = new EntryFields(ProfileReviewPage.this);

            fields.addField(Fields.FIRST_NAME, firstNameEdit).mandatory();
            fields.addField(Fields.FIELD_DUE_DATE, appointmentDate).mandatory();
            // Changing the rating is what enables the button for a new record.
            fields.addView(stars).onChange(() -> ProfileReviewPage.this.buttonSection.setDisabled(false));
            fields.addField(Fields.FIELD_STATUS, statusCombo).mandatory();
            fields.addField(Fields.NOTES, notes);
            fields.setParent(this);
        }

        @Override
        public int update(int width) {
            // A present parentId means an existing event is being edited, so its values are copied
            // into the editors.
            if (parentId != null) {
                ProfileReviewPage.this.buttonSection.setDisabled(false);
                EventDto event = ProfileReviewPage.this.getParentEvent();
                firstNameEdit.setValue(event.getInternalNote());
                // Without an appointment the date keeps its current value; with one, it takes the
                // scheduled day. A due timestamp on the event overrides either choice below.
                appointmentDate.setValue(getAppointment() == null
                        ? profileReviewSection.appointmentDate.getValue()
                        : getAppointment().getScheduledTimestamp().toLocalDate());
                // Amount is stored on a doubled scale, so an amount of 8 shows as 4 stars. This
                // mirrors the doubling in ButtonAction.
                stars.setValue(event.getAmount() / 2.0);
                // indexOf gives a zero-based position, and one is added to form the combo value,
                // so COMPLETED becomes 2. A status missing from the list gives -1 and therefore 0.
                statusCombo.setValue(statusCombo.getValues().indexOf(TaskStatusEnum.get(event.getStatusId())) + 1);
                notes.setValue(event.getPublicNote());
                if (event.getDueTimestamp() != null) {
                    appointmentDate.setValue(event.getDueTimestamp().toLocalDate());
                }
            } else {
                ProfileReviewPage.this.buttonSection.setDisabled(true);
                notes.setValue("");
                stars.setValue(0.0);
            }
            // The date editor is shown only when there is no appointment; otherwise the date comes
            // from the appointment's scheduled timestamp.
            appointmentDate.setAlpha(getAppointment() == null);
            // The placeholder shows the first-name label without an appointment and the name label
            // with one.
            fields.findField(firstNameEdit).updatePlaceholder(
                    getAppointment() == null ? Fields.FIRST_NAME : Fields.NAME);
            return fields.update();
        }
    }

    private class ButtonAction implements Runnable {
        public void run() {
            EventDto event = new EventDto();
            if (!profileReviewSection.fields.validate()) {
                profileReviewSection.fields.showError().then(
                        profileReviewSection.fields::focusOnInvalid);
                return;
            }

            TicketDto ticket;
            // The ticket comes from the selected case in the cases module and from the selected
            // ticket in any other module.
            if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
                ticket = CasesState.getInstance().getSelectedCase().getTicket();
            } else {
                ticket = TicketingState.getInstance().getSelectedTicket();
            }
            if (ticket == null) {
                return;
            }
            // Nothing is saved when the ticket has profile id 0 and there is no appointment.
            if (!(ticket.getProfileId() == 0 && getAppointment() == null)) {

                if (parentId != null) {
                    // parentId is kept as text and parsed here to link the new event to the event
                    // being edited.
                    event.setParentEventId(Integer.parseInt(parentId));
                }
                // Only doctor tickets attach their profile id to the event.
                if (TicketingUtils.isDoctor(ticket)) {
                    event.setProfileId(ticket.getProfileId());
                }
                event.setAppointmentId(getAppointment() == null ? 0 : getAppointment().getAppointmentId());
                event.setPublicNote(profileReviewSection.notes.getValue());
                // The name editor is saved as the internal note, matching how update loads it.
                event.setInternalNote(profileReviewSection.firstNameEdit.getValue());
                event.setStatusId(profileReviewSection.statusCombo.getSelectedValue().getId());
                // Without an appointment, the picked date is combined with the current device
                // time; with one, the scheduled timestamp is used unchanged.
                event.setDueTimestamp(getAppointment() == null
                        ? LocalDateTime.of(profileReviewSection.appointmentDate.getValue(), XVL.device.getCurrentTime())
                        : getAppointment().getScheduledTimestamp());
                event.setAmount(profileReviewSection.stars.getValue() * 2.0);
                event.setType(EventTypeEnum.REVIEW);
                saveEventAndUpdateEventsGroup(event);
            }
        }
    }
}
