/*
 * Sets the doctor dialog's texts and reason list from the appointment's current status. The
 * reasons come from CancellationReasons for the DOCTOR initiator, and the base view appends OTHER.
 */
package com.belverex.details.dialogs;

import com.belverex.appointment.Status;
import com.belverex.csm.enums.Initiators;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Language;

import java.util.Arrays;
import java.util.List;

public class DoctorCancellationReasonView extends AbstractCancellationReasonDialogView implements CancellationReasonView {

    private static final Initiators INITIATOR = Initiators.DOCTOR;
    /**
     * The statuses for which the button reads as an appointment cancellation rather than the
     * generic cancel text.
     */
    private static final List<Status> VALID_STATUS_FOR_CANCEL_APPOINTMENT_BUTTON_TEXT =
            Arrays.asList(Status.ALTERNATIVE_OFFERED, Status.CS_OFFER, Status.APPOINTMENT_SCHEDULED, Status.HOLD_FAILED);

    public DoctorCancellationReasonView(DoctorCancellationReasonPresenter presenter) {
        super(presenter);
    }

    @Override
    protected Language.Dictionary getTitleText() {
        // REQUESTED is asked as a declined request, the two offer statuses as a cancelled offer,
        // and all other statuses as a cancelled appointment.
        switch (getPresenter().getAppointment().getStatus()) {
            case REQUESTED:
                return AppointmentInfoV1.WHY_DECLINE_REQUEST;
            case CS_OFFER:
            case ALTERNATIVE_OFFERED:
                return AppointmentInfoV1.WHY_CANCEL_APPOINTMENT_OFFER;
            default:
                return AppointmentInfoV1.WHY_CANCEL_APPOINTMENT;
        }
    }

    @Override
    protected Language.Dictionary getCancelButtonText() {
        // REQUESTED is checked first. For example, HOLD_FAILED is not REQUESTED but is in the
        // list, so it gets CANCEL_APPOINTMENT, while an unlisted status falls back to CANCEL.
        if (getPresenter().getAppointment().getStatus() == Status.REQUESTED) {
            return AppointmentInfo.DECLINE_REQUEST;
        }

        if (VALID_STATUS_FOR_CANCEL_APPOINTMENT_BUTTON_TEXT.contains(getPresenter().getAppointment().getStatus())) {
            return AppointmentInfo.CANCEL_APPOINTMENT;
        }

        return CommonInfo.CANCEL;
    }

    @Override
    protected List<CancellationReasons> getCancellationReasons() {
        return CancellationReasons.listReasonsByInitiator(INITIATOR, getPresenter().getAppointment());
    }
}
