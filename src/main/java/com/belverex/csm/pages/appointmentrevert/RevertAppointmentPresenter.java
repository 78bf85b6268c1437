/*
 * Drives the revert-status action for one appointment. View callbacks write the chosen target
 * status, notes and appointment id into the shared revert state, and the revert button turns that
 * state into appointment updates sent through the model. Loaded appointment data arrives as a
 * SuccessfulGetAppointmentAction, which refreshes the base view and then the status combo. A
 * successful status update is handed to the inherited success handler. setView must run before any
 * handler or button click, since those use the view directly.
 */
package com.belverex.csm.pages.appointmentrevert;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.pages.appointmentcommon.actions.AppointmentStatusUpdateAction;
import com.belverex.csm.pages.appointmentcommon.actions.SuccessfulGetAppointmentAction;
import com.belverex.csm.pages.appointmentcommon.model.AppointmentActionModelImpl;
import com.belverex.csm.pages.appointmentcommon.presenter.AbstractActionPresenter;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class RevertAppointmentPresenter extends AbstractActionPresenter implements BaseMvp.Presenter<RevertAppointmentView> {
    private RevertAppointmentView view;
    private final RevertAppointmentState revertAppointmentState;

    public RevertAppointmentPresenter(PageRouter pageRouter, RevertAppointmentState state) {
        // The same state object is held by the base class and as revertAppointmentState, so writes
        // through either reference are seen by both.
        super(new AppointmentActionModelImpl(), pageRouter, state, null);
        revertAppointmentState = state;
    }

    @Override
    public void onLoadModule() {
       registerActionHandler(SuccessfulGetAppointmentAction.class, this::updateRevertPage);
       registerActionHandler(AppointmentStatusUpdateAction.class, action ->
               onAppointmentActionSuccess(action));
    }

    @Override
    public void onSpecificButtonClicked() {
        // Revert appointment
        AppointmentGetDto appointment = state.getFirstAppointment();
        if (appointment == null) {
            return;
        }
        EventDto event = buildEventDto(appointment);
        Status newStatus = Status.getStatusById(event.getStatusId());

        // A target status that is neither of the two offer statuses sends a single update for the
        // first appointment, with its revision id, and then clears the notes. An offer status
        // instead updates every offer appointment together, ordered by descending status id: ids
        // 7, 3, 5 are sent as 7, 5, 3. The view is not cleaned on that offer path.
        if (newStatus != Status.ALTERNATIVE_OFFERED && newStatus != Status.CS_OFFER) {
            AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
            appointmentPostDto.setAppointmentId(appointment.getAppointmentId());
            appointmentPostDto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
            appointmentPostDto.setStatus(newStatus);
            appointmentPostDto.setEvent(event);

            model.updateAppointments(Collections.singletonList(appointmentPostDto));
            // Only the note memos are reset here; the status combo keeps its value.
            view.clean();
            return;
        }
        List<AppointmentPostDto> appointments =
                ToolsForAppointment.getOfferAppointments(appointment, true).stream()
                        .map(appointment1 -> getAppointmentUpdate(appointment1, newStatus, event))
                        .sorted((appointment1, appointment2) -> appointment2.getStatus().getId() - appointment1.getStatus().getId())
                        .collect(Collectors.toList());
        model.updateAppointments(appointments);
    }

    @Override
    public void setView(RevertAppointmentView view) {
        this.view = view;
    }

    public void onPublicNoteChange(String note) {
        revertAppointmentState.setPublicNotes(note);
    }

    public void onStatusesComboChange(int status) {
        revertAppointmentState.setStatusId(status);
    }

    /**
     * Replaces any earlier id list with a single-element list.
     */
    public void onStateAppointmentIdChange(int appointmentId) {
        revertAppointmentState.setAppointmentIds(Collections.singletonList(appointmentId));
    }

    /**
     * fieldsUpdate calls this with the appointment's current status, so the target defaults to the
     * status the appointment already has until the combo changes it.
     */
    public void onStatusChange(int status) {
        revertAppointmentState.setStatusId(status);
    }

    /**
     * Starts from the base event and overrides three fields: the status id becomes the target
     * chosen in state, the reference number becomes "1", and the type becomes APPOINTMENT_UPDATE.
     * onSpecificButtonClicked reads the new status back from this event.
     */
    @Override
    protected EventDto buildEventDto(AppointmentGetDto appointment) {
        EventDto event = super.buildEventDto(appointment);

        event.setStatusId(revertAppointmentState.getStatusId());
        event.setReferenceNumber("1");
        event.setType(EventTypeEnum.APPOINTMENT_UPDATE);
        return event;
    }

    private static AppointmentPostDto getAppointmentUpdate(AppointmentGetDto appointment, Status status,
            EventDto event) {
        AppointmentPostDto update = new AppointmentPostDto();
        update.setAppointmentId(appointment.getAppointmentId());
        update.setAppointmentFeeNet(appointment.getAppointmentFeeNet());
        update.setProfileId(appointment.getProfileId());
        update.setLocationId(appointment.getLocationId());
        update.setScheduledTimestamp(appointment.getScheduledTimestamp());
        // Appointments already in ADDITIONAL_ALTERNATIVE_OFFERED keep that status and get no
        // event. All others take the target status and share the same event instance.
        if (appointment.getStatus() == Status.ADDITIONAL_ALTERNATIVE_OFFERED) {
            update.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
        } else {
            update.setStatus(status);
            update.setEvent(event);
        }

        return update;
    }

    /**
     * The base class refreshes the view from the loaded data first. The revert fields are then
     * filled from the first appointment in state, which also resets the target status and the
     * appointment id.
     */
    private void updateRevertPage(SuccessfulGetAppointmentAction action) {
        updateView(action, view);
        view.fieldsUpdate(state.getFirstAppointment(), this);
    }
}
