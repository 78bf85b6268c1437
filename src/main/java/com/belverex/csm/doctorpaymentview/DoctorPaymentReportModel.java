/*
 * Connects the screen to the REST layer. update asks for the report over a date range and posts
 * the returned DTOs as a DoctorPaymentsUpdateAction for the presenter to handle. download passes
 * the same range straight to the report download call.
 */
package com.belverex.csm.doctorpaymentview;

import com.belverex.api.RestController;
import com.belverex.csm.doctorpaymentview.actions.DoctorPaymentsUpdateAction;
import com.zenrarex.xvl.LocalDate;

public class DoctorPaymentReportModel {

    public void update(LocalDate fromDate, LocalDate toDate) {
        RestController.getDoctorPaymentReport(fromDate, toDate, doctorPaymentReportDtos ->
            new DoctorPaymentsUpdateAction(doctorPaymentReportDtos).post());
    }

    public void download(LocalDate fromDate, LocalDate toDate) {
        RestController.downloadDoctorPaymentReport(fromDate, toDate);
    }
}
