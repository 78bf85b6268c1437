/*
 * Drives the processing-time extension form: it loads an appointment, keeps the minutes to
 * expiration, due date and due time in step in ProcessingTimeExtendState, and on confirmation
 * posts the new expiration with an EXTEND_PROCESSING event. A minutes edit recomputes the due date
 * and time from the device's current time, a date or time edit recomputes the minutes, and each
 * path refreshes the message. The state's shouldUpdate flag gates refilling the editable fields on
 * load, and the view must be set through setView before loadData runs. After the save callback it
 * refreshes the token, posts update notifications, navigates back and clears both view and state.
 */
package com.belverex.csm.pages.processingtimeextend;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.processingtimeextend.model.ProcessingTimeExtendModel;
import com.belverex.csm.pages.processingtimeextend.view.ProcessingTimeExtendView;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ProcessingTimeExtendPresenter implements BaseMvp.Presenter<ProcessingTimeExtendView> {

    private ProcessingTimeExtendView view;
    private final PageRouter router;
    private final ProcessingTimeExtendModel model;
    private final ProcessingTimeExtendState state;

    public ProcessingTimeExtendPresenter(PageRouter router, ProcessingTimeExtendModel model) {
        this.router = router;
        this.model = model;
        this.state = new ProcessingTimeExtendState();
    }

    @Override
    public void onLoadModule() {
        // There is no need to implement
    }

    @Override
    public void setView(ProcessingTimeExtendView view) {
        this.view = view;
    }

    /**
     * Switching to a different appointment clears view and state first, and state.clean sets
     * shouldUpdate back to true so the new appointment's fields are refilled; reloading the same
     * id keeps the user's edits unless open has set the flag.
     */
    public void loadData(int id) {
        AppointmentGetDto currentAppointment = state.getAppointment();
        if (currentAppointment != null && currentAppointment.getAppointmentId() !=id) {
            clean();
        }
        state.setAppointment(ToolsForAppointment.getAppointment(id));
        updateViewFields(state.getAppointment());
    }

    private void clean() {
        view.clean();
        state.clean();
    }

    private void updateViewFields(AppointmentGetDto appointmentDto) {
        // Editable fields are refilled only while the flag is set, and the flag is cleared
        // afterwards, so repeated loads keep the user's input while the status and doctor sections
        // always refresh.
        if (state.isShouldUpdate()) {
            view.clearFields();
            // Negative remaining minutes are clamped to 0; an appointment 15 minutes past
            // expiration starts at 0 minutes, with the due date and time equal to now.
            int processingTime = Math.max(appointmentDto.getMinutesToExpiration(), 0);
            state.setMinutesToEdit(processingTime);
            view.setMinutesToEdit(processingTime);
            // The due moment is now plus the remaining minutes; with 90 minutes left at 10:00 the
            // due time is 11:30 the same day.
            LocalDateTime date = XVL.device.getCurrentDateTime(0).plusMinutes(processingTime);
            state.setDueDateValue(date.toLocalDate());
            view.setDueDate(date.toLocalDate());
            state.setDueTimeClock(date.toLocalTime());
            view.setDueTimeClock(date.toLocalTime());
            updateMessageLabel();
            state.setShouldUpdate(false);

        }
        AppointmentStatusSectionDto appointmentStatusSectionDto =
            ToolsForAppointment.setupAppointmentStatusAction(appointmentDto);
        view.updateStatusSection(appointmentStatusSectionDto);
        view.updateDoctorSection(appointmentDto);
        view.updatePanel();
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        state.setShouldUpdate(shouldUpdate);
    }

    public void updateMinutes() {
        LocalDate localDate = state.getDueDateValue();
        LocalTime localTime = state.getDueTimeClock();

        if (localDate != null && localTime != null) {
            // The difference of the two getEffective values is stored as the minute count; a due
            // moment at or before now gives null rather than 0 or a negative count, so the
            // following updateMessageLabel dims the message.
            int minute =
                LocalDateTime.of(localDate, localTime).getEffective() - XVL.device.getCurrentDateTime(
                    0).getEffective();
            state.setMinutesToEdit(minute > 0 ? minute : null);
        } else {
            state.setMinutesToEdit(null);
        }
        view.setMinutesToEdit(state.getMinutesToEdit());
    }

    public void updateMessageLabel() {
        Integer minutes = state.getMinutesToEdit();
        boolean isMinutesSet = minutes != null;

        if (isMinutesSet) {
            // REQUESTED appointments get the by-patient wording; every other status gets the
            // by-doctor wording.
            AppointmentInfoV1 messageId =
                    state.getAppointment().getStatus() == Status.REQUESTED
                        ? AppointmentInfoV1.EXTEND_PROCESSING_MESSAGE_BY_PATIENT
                        : AppointmentInfoV1.EXTEND_PROCESSING_MESSAGE_BY_DOCTOR;

            view.updateTextFieldMessage(messageId, minutes);
        }

        // When no minutes are set the message is dimmed, but its text is not cleared.
        view.updateTextFieldAlpha(isMinutesSet);
        view.updatePanel();
    }

    public void setOnChangeMinutesToEdit(Integer minutesToEdit) {
        // A value of 0 or more sets the due date and time to now plus that many minutes, for
        // example 45 at 23:30 gives 00:15 on the next day; any other value clears the due date and
        // time.
        if (minutesToEdit != null && minutesToEdit >= 0) {
            LocalDateTime date = XVL.device.getCurrentDateTime(0).plusMinutes(minutesToEdit);
            state.setDueDateValue(date.toLocalDate());
            state.setDueTimeClock(date.toLocalTime());
            state.setMinutesToEdit(minutesToEdit);
        } else {
            state.setDueDateValue(null);
            state.setDueTimeClock(null);
        }

        LocalDate localDate = state.getDueDateValue();
        LocalTime localTime = state.getDueTimeClock();

        view.setDueDate(localDate);
        view.setDueTimeClock(localTime);

        updateMessageLabel();
    }

    public void setOnChangeDueTimeClock(LocalTime newDueTime) {
        // The time is stored first so updateMinutes works from the new value and pushes the
        // minutes to the view before the message is refreshed.
        state.setDueTimeClock(newDueTime);
        updateMinutes();
        updateMessageLabel();
    }

    public void setOnChangeDueDate(LocalDate newDueDate) {
        // Same order as for the time: store the date, recompute the minutes, then refresh the
        // message.
        state.setDueDateValue(newDueDate);
        updateMinutes();
        updateMessageLabel();
    }

    public void setOnChangeActionButton() {
        // The panel is validated only after the user confirms, and the event is created only if
        // validation passes.
        Dialog.create(Ticketing.CONFIRMATION_EXTEND_TIME)
            .confirmation(() -> {
                if (view.showErrorIfPanelNotValidate()) {
                    createProcessingTimeExtendEvent();
                }
            });
    }

    private void createProcessingTimeExtendEvent() {
        EventDto event = createExtendEvent();
        Integer minutesToExpiration = state.getMinutesToEdit();
        AppointmentGetDto appointment = state.getAppointment();
        List<AppointmentPostDto> appointmentPostDtoList = new ArrayList<>();

        List<AppointmentGetDto> offerAppointments =
            ToolsForAppointment.getOfferAppointments(appointment, false);

        // With several offer appointments, each is posted with its full data, oldest first (the
        // list holds the current offer first). All but the last become
        // ADDITIONAL_ALTERNATIVE_OFFERED with no event. The last, the current offer, keeps the
        // current status and carries the new expiration and the extend event.
        if (offerAppointments.size() > 1) {
            for (int i = 0; i < offerAppointments.size(); i++) {
                AppointmentPostDto appointmentPostDto =
                    new AppointmentPostDto(offerAppointments.get(offerAppointments.size() - 1 - i).toMap());

                if (i < offerAppointments.size() - 1) {
                    appointmentPostDto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                    appointmentPostDto.setEvent(null);
                } else {
                    appointmentPostDto.setStatus(appointment.getStatus());
                    appointmentPostDto.setMinutesToExpiration(minutesToExpiration);
                    appointmentPostDto.setEvent(event);
                }
                appointmentPostDtoList.add(appointmentPostDto);
            }
        } else {
            // A single offer sends a DTO holding only the id, revision, new minutes and event set
            // here.
            AppointmentDto appointmentDto = new AppointmentDto();
            appointmentDto.setAppointmentId(appointment.getAppointmentId());
            appointmentDto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
            appointmentDto.setMinutesToExpiration(minutesToExpiration);
            appointmentDto.setEvent(event);
            appointmentPostDtoList.add(new AppointmentPostDto(appointmentDto.toMap()));
        }
        saveAppointments(appointmentPostDtoList);
    }

    private EventDto createExtendEvent() {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.EXTEND_PROCESSING);
        // The due timestamp combines the stored date and time, the same pair that updateMinutes
        // turns into minutes.
        eventDto.setDueTimestamp(
            LocalDateTime.of(state.getDueDateValue(), state.getDueTimeClock()));
        return eventDto;
    }

    private void saveAppointments(List<AppointmentPostDto> appointmentPostDtoList) {
        // Passed to the model as the completion callback; it refreshes the user token, posts the
        // appointments-cleared and update notifications, goes back, and clears view and state,
        // which re-arms shouldUpdate for the next visit.
        Consumer<Void> voidConsumer = unused -> {
            User.refreshToken();
            Notifications.CLEAR_APPOINTMENTS.post();
            new UpdateCSAction().post();
            router.back();
            clean();
        };
        model.saveAppointments(appointmentPostDtoList, voidConsumer);
    }
}
