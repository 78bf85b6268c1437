/*
 * Lets staff extend how long an appointment stays open before it expires, by entering either a
 * number of minutes or a due date and time. The time section keeps the three inputs in step:
 * editing the minutes recomputes date and time from the device clock, and editing the date or time
 * recomputes the minutes. On submit the button action validates the fields and builds an
 * extend-processing event carrying the chosen due timestamp. It then saves either the whole chain
 * of offer appointments or one minimal update, and on success refreshes the token, posts update
 * notifications and navigates back.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.IntegerEditor;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcessingTimeExtendPage extends AbstractAppointmentPage {

    public static final String PREFIX_EXTEND_PROCESSING_TIME = "processing-time";
    /**
     * Kept as a field, not only in the sections list, because ButtonAction reads its editors when
     * the button is pressed; it is assigned in initialize before any press can happen.
     */
    private TimeSection timeSection;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.EXTEND_PROCESSING, false).menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        timeSection = new TimeSection();
        sections.add(timeSection);
        sections.add(new ButtonSection(Ticketing.EXTEND_TIME, Ticketing.CONFIRMATION_EXTEND_TIME, new ButtonAction()));
    }

    /**
     * Nothing needs resetting here, since update refills the minutes, date and time from the
     * appointment every time the section is laid out.
     */
    @Override
    void clean() {
    }

    private class TimeSection extends PersistentSection {

        private final IntegerEditor minutesToEdit = new IntegerEditor();
        /**
         * The clock is limited to one full day, from 00:00 to 23:59.
         */
        private final Clock dueTimeClock = new Clock()
                .setRange(LocalTime.of(0, 0), LocalTime.of(23, 59));
        private final Date dueDate = new Date();
        private final Label messageLabel;
        private final EntryFields fields;

        TimeSection() {
            super(scroll);

            Group groupMessage = new Group();
            new Label().setText(AppointmentInfoV1.MESSAGE_THAT_WILL_BE_SENT_TO_USER)
                    .setFont(AppointmentFonts.ABOUT_BODY).setFrame(0, 0, 0, 30).setParent(groupMessage);
            // This label holds the preview of the message for the user; its text and visibility
            // are set only by updateMessageLabel.
            messageLabel = (Label) new Label().setFont(AppointmentFonts.LANGUAGE_SECURE)
                    .setFrame(0, 40, 0, 30).setParent(groupMessage);

            fields = new EntryFields(ProcessingTimeExtendPage.this);
            // All three inputs are mandatory, so submit validation fails whenever updateMinutes or
            // the minutes listener has cleared one of them.
            fields.addField(Fields.TIME_LEFT_TO_RESPOND, minutesToEdit).mandatory();
            fields.addField(Fields.TICKETING_TIME, dueTimeClock).mandatory();
            fields.addField(Fields.EXPIRATION_DATE, dueDate).mandatory();
            fields.addGap();
            fields.addView(groupMessage).height(100);

            fields.setParent(this);
        }

        @Override
        public int update(int width) {
            // An appointment that has already expired reports zero or fewer minutes; clamping to 0
            // makes the suggested due moment exactly now.
            int minutes = Math.max(getAppointment().getMinutesToExpiration(), 0);
            minutesToEdit.setInt(minutes);
            // The due moment is now plus the remaining minutes. For example, at 22:30 with 120
            // minutes left, the date rolls to the next day and the clock shows 00:30.
            LocalDateTime currentDateWithAddedMinutes = XVL.device.getCurrentDateTime(0).plusMinutes(minutes);
            dueDate.setValue(currentDateWithAddedMinutes.toLocalDate());
            dueTimeClock.setValue(currentDateWithAddedMinutes.toLocalTime());
            // The change listeners are registered here, after the initial values above have been
            // filled in.
            onChangeFieldsAction();
            updateMessageLabel();
            // The returned height is the height of the fields plus a margin of 5.
            return fields.update() + 5;
        }

        private void updateMessageLabel() {
            // An empty minutes editor means there is no period to describe, so the preview label
            // is hidden.
            boolean isEmpty = minutesToEdit.getInt() == null;
            if (!isEmpty) {
                messageLabel.setAlpha(true);
                // An appointment in REQUESTED status gets the wording addressed by patient; every
                // other status gets the doctor wording. Both are filled with the formatted minute
                // count.
                AppointmentInfoV1 infoV1 = getAppointment().getStatus() == Status.REQUESTED
                        ? AppointmentInfoV1.EXTEND_PROCESSING_MESSAGE_BY_PATIENT
                        : AppointmentInfoV1.EXTEND_PROCESSING_MESSAGE_BY_DOCTOR;
                messageLabel.setText(infoV1,
                        User.formatExtendProcessingMessage(minutesToEdit.getInt()));
            }
            messageLabel.setAlpha(!isEmpty);
            // The fields are laid out again because the label's visibility may have changed.
            fields.update();
        }

        private void updateMinutes() {
            LocalDate localDate = dueDate.getValue();
            // Minutes can only be derived when both date and time are set; if either is missing,
            // the minutes are cleared.
            boolean isTimePicked = localDate != null && dueTimeClock.getValue() != null;
            if (isTimePicked) {
                LocalDateTime localDateTime = LocalDateTime.of(dueDate.getValue(),
                        dueTimeClock.getValue());
                // The minute count is the due moment's effective value minus the current one. A
                // moment at or before now gives zero or less, which clears the minutes and so
                // blocks submit through the mandatory check.
                int minutes = localDateTime.getEffective() - XVL.device.getCurrentDateTime(0).getEffective();
                minutesToEdit.setInt(minutes > 0 ? minutes : null);
            } else {
                minutesToEdit.setInt(null);
            }
        }

        private void onChangeFieldsAction() {
            // An empty or negative minute count clears both date and time. Otherwise they are
            // recomputed as now plus the minutes, and the preview is refreshed either way.
            fields.findField(minutesToEdit).onChange(() -> {
                if (minutesToEdit.getInt() == null || minutesToEdit.getInt() < 0) {
                    dueDate.setValue(null);
                    dueTimeClock.setValue(null);
                } else {
                    LocalDateTime currentDateWithAddedMinutes = XVL.device.getCurrentDateTime(0)
                            .plusMinutes(minutesToEdit.getInt());
                    dueDate.setValue(currentDateWithAddedMinutes.toLocalDate());
                    dueTimeClock.setValue(currentDateWithAddedMinutes.toLocalTime());
                }
                updateMessageLabel();
            });
            // Editing the time or the date goes the other way, deriving minutes from the picked
            // moment.
            fields.findField(dueTimeClock).onChange(() -> {
                updateMinutes();
                updateMessageLabel();
            });
            fields.findField(dueDate).onChange(() -> {
                updateMinutes();
                updateMessageLabel();
            });
        }
    }

    private final class ButtonAction implements Runnable {
        @Override
        public void run() {
            // On invalid input the error is shown first, and focus moves to the first invalid
            // field once it is dismissed.
            if (!timeSection.fields.validate()) {
                timeSection.fields.showError().then(timeSection.fields::focusOnInvalid);
                return;
            }
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.EXTEND_PROCESSING);
            // Both parts of the timestamp are non-null here, because the date and clock fields are
            // mandatory and validation has passed.
            eventDto.setDueTimestamp(LocalDateTime.of(timeSection.dueDate.getValue(),
                    timeSection.dueTimeClock.getValue()));
            List<AppointmentPostDto> appointmentUpdateModels = new ArrayList<>();
            AppointmentGetDto appointmentGetDto = getAppointment();
            List<AppointmentGetDto> offerAppointments = ToolsForAppointment.getOfferAppointments(
                    appointmentGetDto, false);
            // Several offers are saved together. Every offer except the last is marked
            // ADDITIONAL_ALTERNATIVE_OFFERED with no event, and the last keeps the current status
            // and takes the new minutes and the event. With three offers, indexes 0 and 1 are
            // marked additional and index 2 carries the event.
            if (offerAppointments.size() > 1) {
                for (int i = 0; i < offerAppointments.size(); i++) {
                    AppointmentPostDto appointment = new AppointmentPostDto(
                            offerAppointments.get(i).toMap());
                    if (i < offerAppointments.size() - 1) {
                        appointment.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        appointment.setEvent(null);
                    } else {
                        appointment.setStatus(appointmentGetDto.getStatus());
                        appointment.setMinutesToExpiration(timeSection.minutesToEdit.getInt());
                        appointment.setEvent(eventDto);
                    }
                    appointmentUpdateModels.add(appointment);
                }
            } else {
                // A single appointment is sent as a minimal update with only its id, revision id,
                // new minutes and the event.
                AppointmentDto appointment = new AppointmentDto();
                appointment.setAppointmentId(getAppointment().getAppointmentId());
                appointment.setAppointmentRevisionId(getAppointment().getAppointmentRevisionId());
                appointment.setMinutesToExpiration(timeSection.minutesToEdit.getInt());
                appointment.setEvent(eventDto);
                appointmentUpdateModels.add(new AppointmentPostDto(appointment.toMap()));
            }
            RestController.saveAppointments(appointmentUpdateModels, true, true, new RestController.Callback<Void>() {
                @Override
                public void result(Void object) {
                    // On success the token is refreshed, appointment caches are cleared, an update
                    // action is posted, and the page navigates back.
                    User.refreshToken();
                    Notifications.CLEAR_APPOINTMENTS.post();
                    new UpdateCSAction().post();
                    ProcessingTimeExtendPage.this.back();
                    ProcessingTimeExtendPage.this.clean();
                }

                @Override
                public void error(com.belverex.language.Error error, String hint,
                                  Map<String, Object> fieldErrors) {
                    // A concurrent-change error shows a dialog and then refreshes the token; every
                    // other error goes to the interface's default handler.
                    if (error == com.belverex.language.Error.APPOINTMENT_CHANGED) {
                        Dialog.create(error).then(User::refreshToken);
                    } else {
                        RestController.Callback.super.error(error, hint, fieldErrors);
                    }
                }
            });
        }
    }
}
