/*
 * Supplies the doctor-specific wording and reason list for the shared cancellation-reason dialog.
 * The base class is built from the appointment and the button that opened it, and asks these
 * overrides for its title, its confirm-button text and its selectable reasons. Each answer depends
 * on the appointment's current status. The static show method builds one dialog and pops it up
 * straight away.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.csm.enums.Initiators;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Language;

import java.util.Arrays;
import java.util.List;

public class DoctorCancellationReasonDialog extends AbstractCancellationReasonDialog {

    private static final Initiators INITIATOR;
    /**
     * Statuses whose confirm button reads as cancelling an appointment. REQUESTED is tested before
     * this list, and any status outside both checks falls back to the generic cancel text.
     */
    private static final List<Status> VALID_STATUS_FOR_CANCEL_APPOINTMENT_BUTTON_TEXT;

    static {
        INITIATOR = Initiators.DOCTOR;
        VALID_STATUS_FOR_CANCEL_APPOINTMENT_BUTTON_TEXT = Arrays.asList(Status.ALTERNATIVE_OFFERED,
                                                                        Status.CS_OFFER,
                                                                        Status.APPOINTMENT_SCHEDULED,
                                                                        Status.HOLD_FAILED);
    }

    private final DoctorCancellationReasonDialog selfReference = this;

    public DoctorCancellationReasonDialog(AppointmentGetDto appointment,
                                          AppointmentDetails.AppointmentButton appointmentButton) {
        super(appointment, appointmentButton);
    }

    @Override
    protected Language.Dictionary getTitleText() {
        // Example: an ALTERNATIVE_OFFERED or CS_OFFER appointment gets the cancel-offer title,
        // while APPOINTMENT_SCHEDULED or HOLD_FAILED falls through to the default
        // cancel-appointment title.
        switch (appointment.getStatus()) {
            case REQUESTED:
                return AppointmentInfoV1.WHY_DECLINE_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return AppointmentInfoV1.WHY_CANCEL_APPOINTMENT_OFFER;
            default:
                return AppointmentInfoV1.WHY_CANCEL_APPOINTMENT;
        }
    }

    @Override
    protected Language.Dictionary getCancelButtonText() {
        // Example: HOLD_FAILED yields CANCEL_APPOINTMENT, REQUESTED yields DECLINE_REQUEST, and
        // any status outside the list yields CommonInfo.CANCEL.
        if (appointment.getStatus() == Status.REQUESTED) {
            return AppointmentInfo.DECLINE_REQUEST;
        } else if (VALID_STATUS_FOR_CANCEL_APPOINTMENT_BUTTON_TEXT.contains(appointment.getStatus())) {
            return AppointmentInfo.CANCEL_APPOINTMENT;
        }
        return CommonInfo.CANCEL;
    }

    @Override
    protected List<CancellationReasons> getCancellationReasons() {
        // The reasons offered are filtered for the DOCTOR initiator and for this appointment.
        return CancellationReasons.listReasonsByInitiator(INITIATOR, appointment);
    }

    public static void show(AppointmentGetDto appointment,
                            AppointmentDetails.AppointmentButton button) {
        new DoctorCancellationReasonDialog(appointment, button).showPopup();
    }
}
