/*
 * Lists the display calls the patient refund presenter can make: validation, filling and clearing
 * the charge, reason and notes-preset combos keyed by ids, and setting the amount, the
 * refunded-amount label, and the status and doctor sections.
 */
package com.belverex.csm.pages.patientrefund.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.language.Ticketing;

public interface PatientRefundView extends BaseMvp.View {

    /**
     * The implementation also shows the error and moves focus to the invalid field when it returns
     * false.
     */
    boolean isValid();

    void updateAmount(double amount);

    void clean();

    void setConfirmButtonDisabled(boolean isDisabled);

    /**
     * Both overloads add a charge entry whose value is the appointment id, which
     * setChargeComboValue later selects.
     */
    void addToChargeCombo(Ticketing ticket, int appointmentId);

    void addToChargeCombo(String ticket, int appointmentId);

    void setChargeComboValue(int appointmentId);

    void setAmountValue(String amountToRefund);

    void updateStatusSection(AppointmentStatusSectionDto appointmentStatusSectionDto);

    void repaintDoctorSection(AppointmentGetDto appointmentGetDto);

    void setRefundedAmountText(Ticketing refundedAmount, String formattedAmount);

    void setRefundedAmountAlpha(boolean isEnabled);

    void setRefundedAmountText(String text);

    void clearPatientNotesPreset();

    void clearReason();

    void addPatientNotesPreset(String text, Integer id);

    void addReason(String text, Integer id);

    void clearChargeCombo();

}
