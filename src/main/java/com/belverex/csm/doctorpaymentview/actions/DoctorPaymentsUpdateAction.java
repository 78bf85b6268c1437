/*
 * Carries the DTOs fetched by the model to the presenter's handler, which turns each one into a
 * grid row. The list is stored as the same reference it was given and is not checked for null.
 */
package com.belverex.csm.doctorpaymentview.actions;

import com.belverex.api.DoctorPaymentReportDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class DoctorPaymentsUpdateAction implements NotificationCenter.Notification {

    private List<DoctorPaymentReportDto> doctorPaymentReportDtoList;

    public DoctorPaymentsUpdateAction(List<DoctorPaymentReportDto> doctorPaymentReportDtoList) {
        this.doctorPaymentReportDtoList = doctorPaymentReportDtoList;
    }

    public List<DoctorPaymentReportDto> getDoctorPaymentReportDtoList() {
        return doctorPaymentReportDtoList;
    }
}
