/*
 * Drives the cancel-appointment screen. Handlers registered in onLoadModule react to a loaded
 * appointment by rebuilding the initiator and reason combos. The cancel button runs
 * onSpecificButtonClicked, which may show a confirmation dialog before updateAppointmentStatus
 * posts the new status. The new status comes from a static table keyed by the appointment's
 * current status and the chosen initiator. Form choices live in the shared AppointmentCancelState,
 * so the event is built from whatever is stored there at submit time. The view field stays null
 * until setView runs, and every handler calls it directly.
 */
package com.belverex.csm.pages.appointmentcancel;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.Initiators;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.pages.appointmentcancel.action.PresetTranslatedAction;
import com.belverex.csm.pages.appointmentcommon.actions.AppointmentStatusUpdateAction;
import com.belverex.csm.pages.appointmentcommon.actions.SuccessfulGetAppointmentAction;
import com.belverex.csm.pages.appointmentcommon.model.AppointmentActionModelImpl;
import com.belverex.csm.pages.appointmentcommon.presenter.AbstractActionPresenter;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CancellationReasons;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

public class AppointmentCancelPresenter extends AbstractActionPresenter implements BaseMvp.Presenter<AppointmentCancelView> {
    /**
     * SysParam.getTimeToCancelForFree is divided by these constants, so its value is treated as
     * seconds.
     */
    private static final int SECONDS_IN_HOUR = 3_600;
    private static final int SECONDS_IN_MINUTE = 60;

    /**
     * The outer key is the appointment's current status and the inner key is the chosen initiator.
     * PROPOSED and REQUESTED share one inner map, and ALTERNATIVE_OFFERED and CS_OFFER share
     * another. Only APPOINTMENT_SCHEDULED accepts LATER_CANCELLATION and NO_SHOW. Statuses not
     * listed have no entry at all.
     */
    private static final Map<Status, Map<Initiators, Status>> TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS = new EnumMap<>(Status.class);

    private AppointmentCancelView view;
    private final AppointmentCancelState appointmentCancelState;

    static {
        Map<Initiators, Status> statusTransitionForCSRequested = new EnumMap<>(Initiators.class);
        statusTransitionForCSRequested.put(Initiators.CS_AS_PATIENT, Status.PATIENT_CANCELLED_REQUEST);
        statusTransitionForCSRequested.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_REFUSED_REQUEST);
        statusTransitionForCSRequested.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_REQUEST);

        Map<Initiators, Status> statusTransitionForCSProposed = new EnumMap<>(Initiators.class);
        statusTransitionForCSProposed.put(Initiators.CS_AS_PATIENT, Status.PATIENT_REFUSED_OFFER);
        statusTransitionForCSProposed.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_CANCELLED_OFFER);
        statusTransitionForCSProposed.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_OFFER);

        Map<Initiators, Status> statusTransitionForCSScheduled = new EnumMap<>(Initiators.class);
        statusTransitionForCSScheduled.put(Initiators.CS_AS_PATIENT, Status.PATIENT_CANCELLED_APPOINTMENT);
        statusTransitionForCSScheduled.put(Initiators.CS_AS_DOCTOR, Status.DOCTOR_CANCELLED_APPOINTMENT);
        statusTransitionForCSScheduled.put(Initiators.CUSTOMER_SUPPORT, Status.CS_CANCELLED_APPOINTMENT);
        statusTransitionForCSScheduled.put(Initiators.LATER_CANCELLATION, Status.LATE_CANCELLATION);
        statusTransitionForCSScheduled.put(Initiators.NO_SHOW, Status.NO_SHOW);

        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.PROPOSED, statusTransitionForCSRequested);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.REQUESTED, statusTransitionForCSRequested);

        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.ALTERNATIVE_OFFERED, statusTransitionForCSProposed);
        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.CS_OFFER, statusTransitionForCSProposed);

        TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.put(Status.APPOINTMENT_SCHEDULED, statusTransitionForCSScheduled);
    }

    /**
     * super receives a fresh model, the router, the state and the cancel-notes preset. The state
     * is also kept here with its concrete type so the cancel-only fields (reason, reason id,
     * vacation date) can be read.
     */
    public AppointmentCancelPresenter(PageRouter router, AppointmentCancelState appointmentCancelState) {
        super(new AppointmentActionModelImpl(), router, appointmentCancelState, PresetEnum.CANCEL_APPOINTMENT_NOTES);
        this.appointmentCancelState = appointmentCancelState;
    }

    @Override
    public void onLoadModule() {
        // Each action class maps to one handler. onAppointmentActionSuccess is inherited rather
        // than defined here.
        registerActionHandler(SuccessfulGetAppointmentAction.class, this::updateViewCancelPage);
        registerActionHandler(PresetTranslatedAction.class, this::presetTranslatedHandler);
        registerActionHandler(AppointmentStatusUpdateAction.class, this::onAppointmentActionSuccess);
    }

    private void updateViewCancelPage(SuccessfulGetAppointmentAction updateViewAction) {
        super.updateView(updateViewAction, view);
        // Combos are rebuilt only when no snapshot exists yet or the snapshot already covers every
        // id in the state. For example, snapshot ids {5} with state ids [5] refresh and replace
        // the snapshot with the first appointment. State ids [5, 7] skip the rebuild, while
        // fieldsUpdate still runs in both cases.
        boolean isStateAppointmentNotFreshOrEmpty = appointmentCancelState.getAppointmentsBeforeChange().isEmpty() ||
                new HashSet<>(appointmentCancelState.getAppointmentsBeforeChange().stream()
                        .map(AppointmentDto::getAppointmentId)
                        .collect(Collectors.toList())).containsAll(appointmentCancelState.getAppointmentIds());
        if (isStateAppointmentNotFreshOrEmpty) {
            AppointmentGetDto newMainAppointment = appointmentCancelState.getFirstAppointment();
            appointmentCancelState.setAppointmentsBeforeChange(Collections.singletonList(newMainAppointment));
            refreshElementsWithNewAppointment(newMainAppointment);
        }
        view.fieldsUpdate();
    }

    @Override
    public void setView(AppointmentCancelView view) {
        this.view = view;
    }

    /**
     * These setters only store the form value. Nothing is validated or sent until the cancel
     * button is pressed.
     */
    public void onReasonsChange(CancellationReasons value) {
        appointmentCancelState.setReasons(value);
    }

    public void onDoctorOnVacationUntilDateChange(LocalDate value) {
        appointmentCancelState.setDoctorOnVacationUntilDate(value);
    }

    public void onReasonChangeId(int reasonId) {
        appointmentCancelState.setReasonId(reasonId);
    }

    /**
     * Rebuilds the reason options from the first appointment each time the initiator combo
     * changes.
     */
    public void initiatorComboChangeHandler() {
        view.setReasonsCombo(appointmentCancelState.getFirstAppointment());
    }

    @Override
    public void onSpecificButtonClicked() {
        AppointmentGetDto appointment = appointmentCancelState.getFirstAppointment();
        Initiators initiator = appointmentCancelState.getInitiator();
        // Doctor and customer-support initiators hand the dialog step to ToolsForAppointment as a
        // callback together with the appointment. Other initiators go straight to the dialog step.
        if (initiator == Initiators.CS_AS_DOCTOR || initiator == Initiators.CUSTOMER_SUPPORT) {
            ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(
                    () -> showDialogBeforeUpdateAppointment(initiator, appointment), appointment);
        } else {
            showDialogBeforeUpdateAppointment(initiator, appointment);
        }
    }

    /**
     * The initiator combo is built from the appointment's status before the reasons, the
     * vacation-date field and the cancel button are set up.
     */
    private void refreshElementsWithNewAppointment(AppointmentGetDto appointment) {
        view.setupInitiatorsCombo(appointment.getStatus());
        view.setReasonsCombo(appointment);
        view.setDoctorOnVacationUntilDateVisibility();
        view.setCancelButtonClick(appointment);
    }

    @Override
    protected EventDto buildEventDto(AppointmentGetDto appointment) {
        // The subscriber id comes from the selected case's ticket when the CASES module is active,
        // otherwise from the finance module's pinned appointment.
        int subscriberId = ModuleType.CASES == SharedContext.getCurrentlyActiveModule() ?
                CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId() : FinanceState.getInstance().getPinnedAppointment().getSubscriberId();
        EventDto event = super.buildEventDto(appointment);
        event.setSubscriberId(subscriberId);
        // The stored reason id is written into the event's status id.
        event.setStatusId(appointmentCancelState.getReasonId());
        // Only the vacation reason sets a due timestamp: the chosen date combined with the
        // device's current time of day.
        if (appointmentCancelState.getReasons() == CancellationReasons.DOCTOR_ON_VACATION) {
            event.setDueTimestamp(LocalDateTime.of(appointmentCancelState.getDoctorOnVacationUntilDate(), XVL.device.getCurrentTime()));
        }
        return event;
    }

    private void showDialogBeforeUpdateAppointment(Initiators initiator, AppointmentGetDto appointment) {
        // Example: 86,400 seconds gives 1,440 minutes and 24 hours. 5,400 seconds gives 90 minutes
        // but only 1 hour, because integer division truncates the hour figure passed to the
        // dialogs.
        int timeToCancelForFreeInMinutes = SysParam.getTimeToCancelForFree() / SECONDS_IN_MINUTE;
        int timeToCancelForFreeInHours = SysParam.getTimeToCancelForFree() / SECONDS_IN_HOUR;
        // Each flag calls minutesTill separately on the scheduled time. Within one call, the
        // more/less pair and the after/before pair are complements.
        boolean moreByTimeToCancelForFree = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > timeToCancelForFreeInMinutes;
        boolean lessByTimeToCancelForFree = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) <= timeToCancelForFreeInMinutes;
        boolean scheduledDateIsAfterCurrentTime = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0;
        boolean scheduledDateIsBeforeCurrentTime = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) <= 0;
        boolean statusNotInRequestedOrProposed = appointment.getStatus() != Status.REQUESTED && appointment.getStatus() != Status.PROPOSED;
        boolean initiatorNotNoShowOrLateCancellation = !(initiator == Initiators.NO_SHOW || initiator == Initiators.LATER_CANCELLATION);
        // Branches are tried in order, and each dialog's confirm button calls
        // updateAppointmentStatus. With a non-negative threshold, a scheduled appointment whose
        // minutesTill is 0 or less already falls into the second branch. The fourth branch
        // therefore only sees other statuses, such as the offered ones.
        if (initiator == Initiators.LATER_CANCELLATION && moreByTimeToCancelForFree) {
            // Late cancellation was chosen while minutesTill is still above the free-cancel
            // window.
            Dialog.create(Ticketing.CONFIRMATION_LATE_CANCELLATION_MORE, timeToCancelForFreeInHours).makeHTML()
                    .confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.LATER_CANCELLATION)),
                            () -> updateAppointmentStatus(appointment, initiator));
        } else if (appointment.getStatus() == Status.APPOINTMENT_SCHEDULED && lessByTimeToCancelForFree && initiator != Initiators.LATER_CANCELLATION) {
            // A scheduled appointment inside the window with a non-late initiator lands here.
            // Confirm keeps the chosen initiator, while the auxiliary button calls view.initCombo
            // instead of updating.
            Dialog.create(Ticketing.CONFIRMATION_LATE_CANCELLATION_LESS, timeToCancelForFreeInHours).makeHTML()
                    .confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(initiator)),
                            () -> updateAppointmentStatus(appointment, initiator))
                    .auxButton(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.LATER_CANCELLATION)),
                            () -> view.initCombo());
        } else if (initiator == Initiators.NO_SHOW && scheduledDateIsAfterCurrentTime) {
            // No-show was chosen while minutesTill is still above zero.
            Dialog.create(Ticketing.CONFIRMATION_NO_SHOW_DATE_NOT_DUE).makeHTML()
                    .confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(Initiators.NO_SHOW)),
                            () -> updateAppointmentStatus(appointment, initiator));
        } else if (statusNotInRequestedOrProposed && initiatorNotNoShowOrLateCancellation && scheduledDateIsBeforeCurrentTime) {
            // An appointment that is neither requested nor proposed, with minutesTill at 0 or less
            // and an ordinary initiator.
            Dialog.create(Ticketing.CONFIRMATION_APPOINTMENT_PASSED, getNameInitiatorDictionary(initiator)).makeHTML()
                    .confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS, getNameInitiatorDictionary(initiator)),
                            () -> updateAppointmentStatus(appointment, initiator));
        } else {
            // Everything else updates without a dialog, e.g. a REQUESTED appointment cancelled as
            // patient matches none of the four conditions.
            updateAppointmentStatus(appointment, initiator);
        }
    }

    private void updateAppointmentStatus(AppointmentGetDto appointment, Initiators initiator) {
        // For example, APPOINTMENT_SCHEDULED with NO_SHOW gives NO_SHOW, and CS_OFFER with
        // CS_AS_DOCTOR gives DOCTOR_CANCELLED_OFFER.
        Status newStatus = TRANSITION_STATUS_FROM_CURRENT_STATUS_AND_INITIATORS.get(appointment.getStatus()).get(initiator);
        AppointmentPostDto appointmentToUpdate = new AppointmentPostDto();
        appointmentToUpdate.setAppointmentId(appointment.getAppointmentId());
        appointmentToUpdate.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        appointmentToUpdate.setStatus(newStatus);
        // buildEventDto is called here, so the event reflects the state at the moment this method
        // runs, after any dialog has been confirmed.
        appointmentToUpdate.setEvent(buildEventDto(appointment));
        appointmentToUpdate.setPatientCountry(appointment.getAppointmentCountry());
        appointmentToUpdate.setCareOf(appointment.getCareOf());
        appointmentToUpdate.setPhone(appointment.getPhone());
        appointmentToUpdate.setLongitude(appointment.getLongitude());
        appointmentToUpdate.setLatitude(appointment.getLatitude());
        // The update is sent through the model's createAppointment, carrying the appointment id
        // and revision id copied from the loaded appointment.
        model.createAppointment(appointmentToUpdate);
    }

    /**
     * Initiators without a case here give null.
     */
    private Language.Dictionary getNameInitiatorDictionary(Initiators key) {
        switch (key) {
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
            default:
                return null;
        }
    }

    /**
     * Adapts the single-argument handler signature to the inherited method, which also needs the
     * view.
     */
    private void presetTranslatedHandler(PresetTranslatedAction presetTranslatedAction) {
        super.presetTranslatedHandler(presetTranslatedAction, view);
    }

}
