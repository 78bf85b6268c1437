/*
 * Drives closing one or more loaded appointments. It registers handlers that refresh the view when
 * appointments arrive, apply a translated preset, and react to a status update. A click first asks
 * for confirmation. Only on confirm does it build one post DTO per loaded appointment, each with
 * status APPOINTMENT_CLOSED and all sharing one event that carries the internal and patient notes.
 * It then clears the view and sends the list to the model. Ids from the URL decide the bulk flag
 * and whether a reload is needed.
 */
package com.belverex.csm.pages.appointmentclose;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.pages.appointmentcancel.action.PresetTranslatedAction;
import com.belverex.csm.pages.appointmentcommon.actions.AppointmentStatusUpdateAction;
import com.belverex.csm.pages.appointmentcommon.actions.SuccessfulGetAppointmentAction;
import com.belverex.csm.pages.appointmentcommon.model.AppointmentActionModelImpl;
import com.belverex.csm.pages.appointmentcommon.presenter.AbstractActionPresenter;
import com.belverex.language.Ticketing;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class AppointmentClosePresenter extends AbstractActionPresenter implements BaseMvp.Presenter<AppointmentCloseView> {

    private AppointmentCloseView view;

    private final AppointmentCloseState appointmentCloseState;

    public AppointmentClosePresenter(PageRouter router, AppointmentCloseState appointmentCloseState) {
        // The preset type passed here selects the close-note presets for the shared base presenter
        // logic.
        super(new AppointmentActionModelImpl(), router, appointmentCloseState, PresetEnum.CLOSE_APPOINTMENT_NOTES);
        this.appointmentCloseState = appointmentCloseState;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(SuccessfulGetAppointmentAction.class, this::updateCloseView);
        registerActionHandler(PresetTranslatedAction.class, this::presetTranslatedHandler);
        registerActionHandler(AppointmentStatusUpdateAction.class, this::onAppointmentActionSuccess);
    }

    @Override
    public void onSpecificButtonClicked() {
        // The status update runs only from the dialog's confirmation callback, so a dismissed
        // dialog sends nothing.
        Dialog.create(Ticketing.CONFIRMATION_CLOSE_APP).makeHTML().confirmation(this::updateAppointmentsStatus);
    }

    @Override
    public void setView(AppointmentCloseView view) {
        this.view = view;
    }

    public void onOptionalNotesChange(String optionalNotes) {
        appointmentCloseState.setOptionalNotes(optionalNotes);
    }

    public void updateAppointmentsStatus() {
        // One event object is shared by every post DTO, so all closed appointments carry the same
        // notes.
        EventDto statusChangeEvent = new EventDto();
        statusChangeEvent.setInternalNote(appointmentCloseState.getOptionalNotes());
        statusChangeEvent.setPublicNote(appointmentCloseState.getPatientNotes());

        List<AppointmentPostDto> appointmentPostDtos = appointmentCloseState.getAppointments().stream()
                        .map(appointment -> buildAppointmentPostDto(appointment, statusChangeEvent))
                        .collect(Collectors.toList());

        // The view is cleared before the model call, so the inputs reset no matter how the update
        // turns out.
        view.clean();
        model.updateAppointments(appointmentPostDtos);
    }

    public void updateIfBulkSelection(int selectedAppointmentsSize) {
        view.updateFieldsIfBulkSelection(appointmentCloseState.isBulkSelection(), selectedAppointmentsSize);
    }

    public void updateAppointmentsInState(List<Integer> appointmentIds) {
        // With no ids the page redirects home and leaves the state untouched.
        if (appointmentIds.isEmpty()) {
            router.doHyperlink(HyperlinkBuilder.builder().addParam("home").build());
            return;
        } else {
            // Bulk means more than one id. For example, ids [4, 9] give true and [4] gives false.
            appointmentCloseState.setIsBulkSelection(appointmentIds.size() > 1);
        }

        // Reload when nothing is loaded yet, when no ids are stored, or when the new ids differ
        // from the stored ids.
        if (appointmentCloseState.getAppointments().isEmpty()
                || state.getAppointmentIds().isEmpty()
                || !new HashSet<>(appointmentIds).equals(new HashSet<>(state.getAppointmentIds()))) {
            // Compared as sets, so stored [3, 5] and new [5, 3, 3] match and nothing is reloaded.
            model.loadAppointments(appointmentIds);
            // The stored ids change only when a load is started.
            state.setAppointmentIds(appointmentIds);
        }
    }

    private void updateCloseView(SuccessfulGetAppointmentAction appointment) {
        // The shared base update runs first, then the form is redrawn.
        updateView(appointment, view);
        view.fieldsUpdate();
    }

    private void presetTranslatedHandler(PresetTranslatedAction action) {
        super.presetTranslatedHandler(action, view);
    }

    /**
     * Copies only the id and revision id from the loaded appointment and always sets the closed
     * status.
     */
    private static AppointmentPostDto buildAppointmentPostDto(AppointmentGetDto appointment, EventDto statusChangeEvent) {
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        appointmentPostDto.setAppointmentId(appointment.getAppointmentId());
        appointmentPostDto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        appointmentPostDto.setStatus(Status.APPOINTMENT_CLOSED);
        appointmentPostDto.setEvent(statusChangeEvent);
        return appointmentPostDto;
    }
}
