/*
 * Base presenter for appointment action pages: it keeps the page state, writes user edits into it,
 * asks the model for data and reacts to the model's notifications. Subclasses supply onLoadModule
 * and onSpecificButtonClicked. The protected handlers take a notification together with a view,
 * for subclasses to call. A typical path runs from updateAppointmentInState, which loads
 * appointments, to updateView, which stores and draws them, and on success to
 * onAppointmentActionSuccess, which clears the state and opens the details page.
 */
package com.belverex.csm.pages.appointmentcommon.presenter;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.Initiators;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.pages.appointmentcancel.action.PresetTranslatedAction;
import com.belverex.csm.pages.appointmentcommon.actions.AppointmentStatusUpdateAction;
import com.belverex.csm.pages.appointmentcommon.actions.SuccessfulGetAppointmentAction;
import com.belverex.csm.pages.appointmentcommon.model.AppointmentActionModelImpl;
import com.belverex.csm.pages.appointmentcommon.state.AbstractAppointmentActionState;
import com.belverex.csm.pages.appointmentcommon.view.AppointmentActionView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractActionPresenter {

    protected final PageRouter router;
    protected final AppointmentActionModelImpl model;
    /**
     * Shared page state: the constructor appends presets to it, handlers fill it, and
     * onAppointmentActionSuccess wipes it with clean().
     */
    protected AbstractAppointmentActionState state;

    protected AbstractActionPresenter(AppointmentActionModelImpl model,
                                      PageRouter router,
                                      AbstractAppointmentActionState state,
                                      PresetEnum presetType) {
        this.router = router;
        this.model = model;
        this.state = state;

        // With a preset type, that type's presets from the initial data holder are appended to the
        // state's list and existing entries stay. A null type leaves the list unchanged.
        if (presetType != null) {
            state.getPresetList().addAll(SharedContext.getInstance().getInitialDataHolder().getPresetByType(presetType));
        }
    }

    public abstract void onLoadModule();

    public abstract void onSpecificButtonClicked();

    public void onPatientNotesChange(String notes) {
        state.setPatientNotes(notes);
    }

    public void onInternalNotesChange(String notes) {
        state.setInternalNotes(notes);
    }

    protected void presetTranslatedHandler(PresetTranslatedAction action, AppointmentActionView view) {
        view.setPatientNotes(action.getValue());
    }

    public void onTranslatePatientNotesPreset(int index) {
        // index is one-based, so index 1 reads preset 0. An index of 0, or one above the list
        // size, throws IndexOutOfBoundsException. The translated text comes back later as a
        // PresetTranslatedAction.
        model.translatePreset(state.getPresetList().get(index - 1).getTranslationId());
    }

    public void updateAppointmentInState(int appointmentId) {
        // Id 0 means there is no appointment to show, so the router goes to the home page instead.
        if (appointmentId == 0) {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").build());
        } else {
            List<Integer> appointmentIds = Collections.singletonList(appointmentId);
            // Loads only when no ids are stored yet or the stored ids are not all contained in the
            // new one-element list. Example: with [5] stored, id 5 skips the request and id 7
            // loads 7; with nothing stored, any id loads.
            boolean containsSameAppointments =
                    state.getAppointmentIds().isEmpty() || !appointmentIds.containsAll(state.getAppointmentIds());
            if (containsSameAppointments) {
                model.loadAppointments(appointmentIds);
                // Ids are stored as soon as the request is sent, before its result arrives, so a
                // repeat call with the same id sends no second request.
                state.setAppointmentIds(appointmentIds);
            }
        }
    }

    public void onInitiatorsChanged(Initiators initiators) {
        state.setInitiator(initiators);
    }

    protected void onAppointmentActionSuccess(AppointmentStatusUpdateAction action) {
        // State is cleared before navigating, and the details page opens for the id carried by the
        // notification.
        state.clean();
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("details")
                .addParam("id", action.getAppointmentId())
                .build());
    }

    protected void updateView(SuccessfulGetAppointmentAction action, AppointmentActionView view) {
        // An empty result sends the user home. Otherwise the whole list is stored but only the
        // first appointment is drawn.
        if (action.getAppointments().isEmpty()) {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").build());
        } else {
            state.setAppointments(action.getAppointments());
            repaintView(action.getAppointments().get(0), view);
        }
    }

    private void repaintView(AppointmentGetDto dto, AppointmentActionView view) {
        view.repaintDoctorSection(dto);
        view.setupAppointmentStatusSection(ToolsForAppointment.setupAppointmentStatusAction(dto));
    }

    protected EventDto buildEventDto(AppointmentGetDto dto) {
        // Copies the appointment and profile ids, plus the internal and public notes from the
        // state, and always sets the type to APPOINTMENT_UPDATE.
        EventDto eventDto = new EventDto();
        eventDto.setAppointmentId(dto.getAppointmentId());
        eventDto.setProfileId(dto.getProfileId());
        eventDto.setInternalNote(state.getInternalNotes());
        eventDto.setPublicNote(state.getPublicNotes());
        eventDto.setType(EventTypeEnum.APPOINTMENT_UPDATE);
        return eventDto;
    }
}
