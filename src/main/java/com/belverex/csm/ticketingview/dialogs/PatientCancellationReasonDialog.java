/*
 * Shows the patient's cancellation-reason popup for an appointment by overriding hooks of
 * AbstractCancellationReasonDialog. It picks the title and the confirm-button wording from the
 * appointment status. It fetches reasons filtered for the PATIENT initiator. It adds a
 * late-cancellation warning only when a paid or insured late cancellation applies. Callers open it
 * through the static show, which builds the dialog and calls showPopup.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.csm.enums.Initiators;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.details.AppointmentDetails.AppointmentButton;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

import static com.belverex.csm.enums.Initiators.PATIENT;
import static com.belverex.data.ChunkStatusEnum.PAY_UNDER_INSURER;
import static com.belverex.data.ChunkStatusEnum.PREPAYMENT;
import static com.belverex.language.AppointmentInfo.CANCEL_APPOINTMENT;
import static com.belverex.language.AppointmentInfo.CANCEL_REQUEST;
import static com.belverex.language.AppointmentInfo.REFUSE_APPOINTMENT;
import static com.belverex.language.AppointmentInfoV1.WHY_CANCEL_APPOINTMENT;
import static com.belverex.language.AppointmentInfoV1.WHY_CANCEL_REQUEST;
import static com.belverex.language.AppointmentInfoV1.WHY_REFUSE_APPOINTMENT;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Unit.PX;

public class PatientCancellationReasonDialog extends AbstractCancellationReasonDialog {

    /**
     * Fixed initiator passed to CancellationReasons.listReasonsByInitiator, so only patient-side
     * reasons are offered.
     */
    private static final Initiators INITIATOR = PATIENT;
    private final PatientCancellationReasonDialog selfReference = this;

    public PatientCancellationReasonDialog(AppointmentGetDto appointment, AppointmentButton button) {
        super(appointment, button);
    }

    @Override
    protected void initializeWarning() {
        // Two-level gate: the warning needs both a late cancellation for the current status and a
        // payment situation (excess, PREPAYMENT, PAY_UNDER_INSURER or PAY); otherwise nothing is
        // added to the layout.
        if (ToolsForAppointment.isLateCancellation(appointment, appointment.getStatus())) {
            if (ToolsForAppointment.isExcess(appointment)
                    || appointment.getChunkStatus() == PREPAYMENT
                    || appointment.getChunkStatus() == PAY_UNDER_INSURER
                    || appointment.getChunkStatus() == ChunkStatusEnum.PAY) {
                // The free-cancellation window is divided by 3600 with integer division, so 86400
                // formats as 24 and 5400 as 1.
                Label labelWarning = new Label()
                        .setText(XVL.formatter.format(
                                AppointmentInfo.LATE_CANCELLATION_WARNING, SysParam.getTimeToCancelForFree() / 3600))
                        .setFont(AppointmentFonts.GROUP_EXTRA)
                        .setAlignment(CENTER, MIDDLE);
                // The height is measured from the label's wrapped text at contentWidth, so long
                // warnings get enough vertical room instead of a fixed row.
                layout.addChild(labelWarning,
                        LayoutSizedBox.fillWidthWithHeight(labelWarning.calculateHeight(contentWidth), PX));
                // Dark-gray divider separating the warning from the content added after it, sized
                // with LayoutSizedBox.fixed(1, contentWidth) and indented by LAYOUT_INDENT.
                View line = new View().setBackground(XVL.Colors.DARK_GRAY);
                layout.addChild(line, LayoutSizedBox.fixed(1, contentWidth).setMargin(LAYOUT_INDENT));
            }
        }
    }

    @Override
    protected Dictionary getTitleText() {
        // REQUESTED asks why the request is cancelled, and both offer statuses share the refuse
        // wording; every other status, including unexpected ones, falls back to the generic
        // cancel-appointment question.
        switch (appointment.getStatus()) {
            case REQUESTED:
                return WHY_CANCEL_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return WHY_REFUSE_APPOINTMENT;
            default:
                return WHY_CANCEL_APPOINTMENT;
        }
    }

    @Override
    protected Dictionary getCancelButtonText() {
        // Unlike the title, only APPOINTMENT_SCHEDULED gets the cancel-appointment label here; any
        // status not listed gets the plain CommonInfo.CANCEL text.
        switch (appointment.getStatus()) {
            case REQUESTED:
                return CANCEL_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return REFUSE_APPOINTMENT;
            case APPOINTMENT_SCHEDULED:
                return CANCEL_APPOINTMENT;
            default:
                return CommonInfo.CANCEL;
        }
    }

    @Override
    protected List<CancellationReasons> getCancellationReasons() {
        // The appointment is passed along with the initiator, so the offered reasons can vary per
        // appointment as well as per initiator.
        return CancellationReasons.listReasonsByInitiator(INITIATOR, appointment);
    }

    public static void show(AppointmentGetDto appointment, AppointmentButton button) {
        new PatientCancellationReasonDialog(appointment, button).showPopup();
    }
}
