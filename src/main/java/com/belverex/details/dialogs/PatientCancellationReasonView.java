/*
 * Sets the patient dialog's texts and reason list from the appointment status, and adds a
 * late-cancellation warning above the reasons when it applies. The reasons come from
 * CancellationReasons for the PATIENT initiator, and the base view appends OTHER.
 */
package com.belverex.details.dialogs;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.enums.Initiators;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class PatientCancellationReasonView extends AbstractCancellationReasonDialogView implements CancellationReasonView {

    private static final Initiators INITIATOR = Initiators.PATIENT;
    /**
     * Chunk statuses that count as paying for the late-cancellation warning.
     */
    private static final List<ChunkStatusEnum> PAYING_CHUNK_STATUSES =
            Arrays.asList(ChunkStatusEnum.PREPAYMENT, ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY);

    public PatientCancellationReasonView(PatientCancellationReasonPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void initializeWarning() {
        // The warning needs a late cancellation plus either an excess or a paying chunk status. A
        // late cancellation with neither adds no field.
        if (ToolsForAppointment.isLateCancellation(getPresenter().getAppointment(), getPresenter().getAppointment().getStatus())
                && (ToolsForAppointment.isExcess(getPresenter().getAppointment())
                || PAYING_CHUNK_STATUSES.contains(getPresenter().getAppointment().getChunkStatus()))) {
            TextField lateTimeText = (TextField) new TextField()
                    .setText(XVL.formatter.format(AppointmentInfo.LATE_CANCELLATION_WARNING, SysParam.getTimeToCancelForFree() / 3600))
                    .setAlignment(BaseStyle.Horizontally.CENTER);
            // The height is measured against the popup content width before the field joins the
            // panel. Because the base constructor calls this hook first, the warning sits above
            // the reasons.
            lateTimeText.calculateHeight(getContentWidth());
            addFieldToPanel(lateTimeText);
        }
    }

    @Override
    protected Language.Dictionary getTitleText() {
        switch (getPresenter().getAppointment().getStatus()) {
            case REQUESTED:
                return AppointmentInfoV1.WHY_CANCEL_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return AppointmentInfoV1.WHY_REFUSE_APPOINTMENT;
            default:
                return AppointmentInfoV1.WHY_CANCEL_APPOINTMENT;
        }
    }

    @Override
    protected Language.Dictionary getCancelButtonText() {
        // Unlike the doctor view, APPOINTMENT_SCHEDULED is matched on its own here. CS_OFFER and
        // HOLD_FAILED do not get CANCEL_APPOINTMENT and fall back to CANCEL.
        switch (getPresenter().getAppointment().getStatus()) {
            case REQUESTED:
                return AppointmentInfo.CANCEL_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return AppointmentInfo.REFUSE_APPOINTMENT;
            case APPOINTMENT_SCHEDULED:
                return AppointmentInfo.CANCEL_APPOINTMENT;
            default:
                return CommonInfo.CANCEL;
        }
    }

    @Override
    protected List<CancellationReasons> getCancellationReasons() {
        return CancellationReasons.listReasonsByInitiator(INITIATOR, getPresenter().getAppointment());
    }
}
