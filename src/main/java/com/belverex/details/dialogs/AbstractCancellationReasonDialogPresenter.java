/*
 * Drives the cancellation dialog: it keeps the reason and vacation date picked in the view, checks
 * them, and builds and sends the cancellation. A click in the view calls
 * setSelectedCancellationReason. The primary button calls validateReasons and onCancelAction.
 * onCancelAction builds an update event, cancelAppointment adds fields copied from the loaded
 * appointment and passes it to the model. The model's callback posts a CancellationReasonListener
 * notification, and postSaveHandler handles it once onLoadModule has registered it.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CommonInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

public abstract class AbstractCancellationReasonDialogPresenter<T extends CancellationReasonView>
        implements BaseMvp.Presenter<T> {

    /**
     * The appointment the dialog was opened for. It supplies the ids and contact fields copied
     * into the save request, and the old status used to choose the cancellation status.
     */
    private final AppointmentGetDto appointment;
    /**
     * Set only by setView, which casts it to the abstract view so the selection group and comment
     * memo getters are reachable.
     */
    private AbstractCancellationReasonDialogView view;

    /**
     * Stays null until the user clicks an option in the selection group.
     */
    private CancellationReasons selectedCancellationReason;
    /**
     * The date field is created by the view, and only when the reason list contains
     * DOCTOR_ON_VACATION. Otherwise it stays null.
     */
    private Date doctorOnVacationUntilDate;

    private CancellationReasonModel model;

    public AbstractCancellationReasonDialogPresenter(AppointmentGetDto appointment) {
        this.appointment = appointment;
        this.model = new CancellationReasonModel();
    }

    @Override
    public void onLoadModule() {
        // Without this registration the popup check, token refresh and update action in
        // postSaveHandler would never run after a save.
        registerActionHandler(CancellationReasonListener.class, this::postSaveHandler);
    }

    @Override
    public void setView(CancellationReasonView view) {
        this.view = (AbstractCancellationReasonDialogView) view;
    }

    /**
     * Returns false and marks the group as required when a doctor has chosen no reason. A
     * non-doctor with no reason passes. Only the vacation reason needs further checks.
     */
    public boolean validateReasons() {
        if (selectedCancellationReason == null && UserDetails.doctor(appointment)) {
            view.getSelectionGroupField().setErrorMessage(Wizard.FIELD_IS_REQUIRED).showError();
            return false;
        }

        // Every reason other than vacation is accepted here, and so is a null reason for a
        // non-doctor, so the date field is only read when it exists.
        if (selectedCancellationReason != CancellationReasons.DOCTOR_ON_VACATION) {
            return true;
        }

        boolean status = false;

        // The vacation date must be set and must lie after the date returned by
        // getCurrentDate(-1). An empty date fails.
        if (doctorOnVacationUntilDate.getValue() != null
                && doctorOnVacationUntilDate.getValue().isAfter(XVL.device.getCurrentDate(-1))) {
            status = true;
        }

        // Turns the field light red when the date is invalid. The view's focus handler turns it
        // white again.
        doctorOnVacationUntilDate.setBackground(status ? XVL.Colors.WHITE : XVL.Colors.LIGHT_RED);

        return status;
    }

    /**
     * An event is always sent. If no reason is chosen it carries only the type. OTHER adds the
     * memo text as an internal note, and vacation adds a due timestamp.
     */
    public void onCancelAction() {
        AppointmentPostDto modifiedAppointment = new AppointmentPostDto();
        EventDto event = new EventDto();
        event.setType(EventTypeEnum.APPOINTMENT_UPDATE);

        if (selectedCancellationReason != null) {
            event.setStatusId(selectedCancellationReason.getId());
            if (selectedCancellationReason == CancellationReasons.OTHER) {
                event.setInternalNote(view.getCommentMemo().getValue());
            }

            if (selectedCancellationReason == CancellationReasons.DOCTOR_ON_VACATION) {
                // Joins the chosen date with the current device time. For example, a chosen date
                // and a current time of 14:05 give that date at 14:05.
                event.setDueTimestamp(LocalDateTime.of(doctorOnVacationUntilDate.getValue(), XVL.device.getCurrentTime()));
            }
        }

        modifiedAppointment.setEvent(event);
        cancelAppointment(modifiedAppointment);
    }

    private void cancelAppointment(AppointmentPostDto modifiedAppointment) {
        // The event-only request is completed with the identity, revision, location and contact
        // fields of the loaded appointment, so the update targets that revision.
        modifiedAppointment.setAppointmentId(appointment.getAppointmentId());
        modifiedAppointment.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        modifiedAppointment.setCity(appointment.getCity());
        modifiedAppointment.setPatientCountry(appointment.getAppointmentCountry());
        modifiedAppointment.setCareOf(appointment.getCareOf());
        modifiedAppointment.setPhone(appointment.getPhone());
        modifiedAppointment.setLatitude(appointment.getLatitude());
        modifiedAppointment.setLongitude(appointment.getLongitude());
        modifiedAppointment.setStatus(ToolsForAppointment.defineCancellationStatusByPreviousAppointmentStatus(appointment));
        // If no cancellation status can be derived from the previous status, nothing is saved and
        // no notification follows.
        if (modifiedAppointment.getStatus() != null) {
            model.saveAppointment(modifiedAppointment, appointment);
        }
    }

    /**
     * Runs for every posted CancellationReasonListener. The apology popup appears only when a
     * non-doctor refuses an offered video-visit alternative while the user has a requested
     * appointment from the video ASAP origin group.
     */
    private void postSaveHandler(CancellationReasonListener cancellationReasonListener) {
        if (cancellationReasonListener.getOldAppointment().getStatus() == Status.ALTERNATIVE_OFFERED
                && !UserDetails.doctor(cancellationReasonListener.getOldAppointment())
                && cancellationReasonListener.getOldAppointment().getAppointmentType() == AppointmentType.VIDEO_VISIT
                && cancellationReasonListener.getNewAppointment().getStatus() == Status.PATIENT_REFUSED_OFFER
                && UserDetails.appointments().stream().anyMatch(appointment -> appointment.getStatus() == Status.REQUESTED
                        && AppointmentOriginEnum.isVideoAsapGroup(appointment.getAppointmentOrigin()))) {
            CustomizablePopup.create()
                    .addContent(AppointmentInfo.WE_ARE_SORRY_LOOKING_FOR_ALTERNATIVES)
                    .addCloseButton(true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                    }), true)
                    .show();
        }

        // Runs whether or not the popup was shown.
        User.refreshToken();
        new UpdateCSAction().post();
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public Date getDoctorOnVacationUntilDate() {
        return doctorOnVacationUntilDate;
    }

    public void setDoctorOnVacationUntilDate(Date doctorOnVacationUntilDate) {
        this.doctorOnVacationUntilDate = doctorOnVacationUntilDate;
    }

    public void setSelectedCancellationReason(CancellationReasons selectedCancellationReason) {
        this.selectedCancellationReason = selectedCancellationReason;
    }
}
