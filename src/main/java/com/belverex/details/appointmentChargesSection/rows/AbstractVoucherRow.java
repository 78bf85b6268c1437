/*
 * Shows a voucher section made of a separator, a title and one status message. update hides the
 * row by returning 0 when the appointment has no voucher status or no patient, or when its status
 * is listed in statusesForHidingVoucher. Otherwise it rebuilds the children and sets the text of
 * all five messages. It then attaches the label matching the current voucher status and returns
 * that label's height plus padding.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.VoucherStatus;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AbstractVoucherRow extends BaseChargesRow {

    protected Label title;
    private View separator;
    /**
     * Holds one reusable label for each of the five statuses added in the constructor. update
     * looks up the appointment's voucher status here, so it expects one of these keys.
     */
    protected Map<VoucherStatus, Label> messageVoucherMap = new HashMap<>();
    /**
     * Appointment statuses for which update returns 0 and shows no voucher.
     */
    protected List<Status> statusesForHidingVoucher = new Vector<>();

    public AbstractVoucherRow() {
        this.separator = new View().setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(0, LINE_WIDTH * PADDING, 0, 0, 100, -(LINE_WIDTH * PADDING), 0, LINE_WIDTH)
                .setParent(this);
        this.title = (Label) new Label().setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD).setParent(this);
        this.messageVoucherMap.put(VoucherStatus.VALID, new Label());
        this.messageVoucherMap.put(VoucherStatus.EXPIRED, new Label());
        this.messageVoucherMap.put(VoucherStatus.CANCELLED, new Label());
        this.messageVoucherMap.put(VoucherStatus.DECLINED, new Label());
        this.messageVoucherMap.put(VoucherStatus.MISSING, new Label());
        this.statusesForHidingVoucher.addAll(Arrays.asList(Status.PROPOSED, Status.REQUESTED,
                Status.DOCTOR_REFUSED_REQUEST, Status.REQUEST_EXPIRED, Status.PATIENT_CANCELLED_REQUEST,
                Status.ALTERNATIVE_OFFERED, Status.PATIENT_REFUSED_OFFER, Status.OFFER_EXPIRED,
                Status.DOCTOR_CANCELLED_OFFER, Status.AUTOMATICALLY_CANCELLED));
    }

    @Override
    public int update(int width) {
        if (appointment.getVoucherStatus() == null || appointment.getPatient() == null
                || statusesForHidingVoucher.contains(appointment.getStatus())) {
            return 0;
        }
        // Clearing removes the separator as well, so it is reattached right after.
        this.getChildren().clear();
        separator.setParent(this);
        messageVoucherMap.get(VoucherStatus.VALID).setText(AppointmentInfo.VOUCHER_NUMBER,
                appointment.getVoucherNumber());
        messageVoucherMap.get(VoucherStatus.EXPIRED).setText(AppointmentInfo.VOUCHER_HAS_EXPIRED);
        messageVoucherMap.get(VoucherStatus.CANCELLED).setText(AppointmentInfo.VOUCHER_WAS_CANCELED);
        messageVoucherMap.get(VoucherStatus.DECLINED).setText(AppointmentInfo.VOUCHER_WAS_NOT_APPROVED);
        // This message includes the localized insurer name and reads the patient's package type,
        // which relies on the patient null check above.
        messageVoucherMap.get(VoucherStatus.MISSING).setText(AppointmentInfo.VOUCHER_HAS_NOT_YET_BEEN_RECEIVED,
                InsuranceDetails
                        .localizeCompanyName(InsuranceDetails.findCompany(appointment),
                                appointment.getPatient().getPackageType()));
        title.setText(AppointmentInfo.VOUCHER).setFrame(LINE_WIDTH * PADDING, 5, -(LINE_WIDTH * PADDING), 0)
                .setParent(this);
        Label voucherLabel = (Label) messageVoucherMap.get(appointment.getVoucherStatus())
                .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                .setParent(this);
        // Width minus 15 on each side, so width 400 gives 370, before the scroll width is also
        // subtracted for measuring.
        int labelWidth = width - 2 * PADDING * LINE_WIDTH;
        voucherLabel
                .setFrame(0, LINE_WIDTH * PADDING, 0, LINE_WIDTH * 30, 100, -(LINE_WIDTH * PADDING), 0,
                        voucherLabel.calculateHeight(labelWidth - XVL.screen.getScrollWidth()));
        // Adds 37.5 to the label height and truncates, so a label 40 high yields 77.
        return (int) (voucherLabel.calculateHeight(labelWidth - XVL.screen.getScrollWidth()) + (float) PADDING * 2.5);
    }
}
