/*
 * Drives the offer page. It listens for page updates, approve-button availability and successful
 * creation, and it loads the appointment to offer. It turns the view's chosen alternative into a
 * new CS_OFFER appointment posted through the model. The shared OfferAnAppointmentState remembers
 * which appointment the view was last built for, so repeat visits to the same id do not rebuild
 * it.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.User;
import com.belverex.details.ApproveAlternativeButtonAvailabilityNotification;
import com.belverex.details.offerAnAppointment.actions.OfferAnAppointmentHyperlinkAction;
import com.belverex.details.offerAnAppointment.actions.SuccessfulCreatedAppointmentAction;
import com.belverex.details.offerAnAppointment.actions.UpdateAppointmentAction;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;

public class OfferAnAppointmentPresenter implements BaseMvp.Presenter<OfferAnAppointmentView> {
    private OfferAnAppointmentView view;
    private final OfferAnAppointmentModel model = new OfferAnAppointmentModelImpl();
    private final OfferAnAppointmentState state = OfferAnAppointmentState.getInstance();

    @Override
    public void onLoadModule() {
        registerActionHandler(UpdateAppointmentAction.class, this::updateView);
        registerActionHandler(ApproveAlternativeButtonAvailabilityNotification.class,
                this::setApproveButtonAvailability);
        registerActionHandler(SuccessfulCreatedAppointmentAction.class, this::afterCreateAppointmentAction);
    }

    @Override
    public void setView(OfferAnAppointmentView view) {
        this.view = view;
    }

    private void updateView(UpdateAppointmentAction action) {
        // Id 0 means the page had no usable id, so nothing is loaded.
        if (action.getAppointmentId() != 0) {
            AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(action.getAppointmentId());
            // An appointment that cannot be fetched sends the user home.
            if (appointmentGetDto == null) {
                new OfferAnAppointmentHyperlinkAction(HyperlinkBuilder.builder()
                        .setPrefix("home")
                        .build()).post();
                return;
            }

            // The view is rebuilt only for a new, nonzero appointment. Revisiting id 12 after it
            // was shown leaves the view and its proposed time untouched until another appointment
            // is shown or the state is reset to 0.
            if (state.getAppointmentId() != appointmentGetDto.getAppointmentId()
                    && appointmentGetDto.getAppointmentId() != 0) {
                // The proposed time defaults to 30 minutes after the device's current time, and the offer is saved at it.
                appointmentGetDto.setScheduledProfileTimestamp(XVL.device.getCurrentDateTime(0).plusMinutes(30));
                // Both scheduled times are set to the same proposed moment.
                appointmentGetDto.setScheduledTimestamp(appointmentGetDto.getScheduledProfileTimestamp());
                view.update(appointmentGetDto);
                state.setAppointmentId(appointmentGetDto.getAppointmentId());
            }
        }
    }

    private void setApproveButtonAvailability(ApproveAlternativeButtonAvailabilityNotification action) {
        view.setApproveButtonAvailability(action.isDisableButton());
    }

    private void afterCreateAppointmentAction(SuccessfulCreatedAppointmentAction action) {
        User.setDetails(action.getTokenStatusDto());

        // The created appointment is taken to be the CS_OFFER appointment with the highest id in
        // the returned token status. If none is listed, Optional.get throws
        // NoSuchElementException.
        AppointmentGetDto appointmentGetDto = action.getTokenStatusDto().getAppointments().stream()
                .filter(appointmentDto -> appointmentDto.getStatus() == Status.CS_OFFER)
                .max(Comparator.comparingInt(AppointmentDto::getAppointmentId)).get();

        // Navigation to the new appointment's details is posted before the case-related dialog is
        // shown.
        new OfferAnAppointmentHyperlinkAction(HyperlinkBuilder.builder()
                .setPrefix("details")
                .addParam("id", appointmentGetDto.getAppointmentId())
                .build()).post();
        ToolsForWizard.showDifferentCaseRelatedDialog(appointmentGetDto.getAppointmentId());
    }

    public void createAppointment(AppointmentGetDto appointmentGetDto) {
        AppointmentPostDto appointmentPostDto = ToolsForAppointment.mapToAppointmentPostDto(appointmentGetDto);

        // Zeroing the ids and the promo code detaches the post from the source appointment. Only
        // customer support keeps the source's net fee; everyone else sends 0.
        appointmentPostDto.setAppointmentId(0);
        appointmentPostDto.setAppointmentRevisionId(0);
        appointmentPostDto.setPromoCodeId(0);
        appointmentPostDto.setAppointmentFeeNet(User.isCustomerSupport()
                ? appointmentGetDto.getAppointmentFeeNet()
                : 0);
        appointmentPostDto.setStatus(Status.CS_OFFER);
        model.createAppointment(appointmentPostDto);
    }
}
