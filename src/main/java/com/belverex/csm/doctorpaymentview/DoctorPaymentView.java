/*
 * Screen for the report, built on the shared finance grid group around the grid passed in by the
 * caller. It adds a date filter that reloads through the presenter, a go-to-case button and an
 * export button. The presenter sends rows and the button's disabled flag back through
 * updateGridData and setDisableGoToCaseButton.
 */
package com.belverex.csm.doctorpaymentview;

import com.belverex.csm.common.viewcomponents.AbstractFinanceGridGroup;
import com.belverex.csm.doctorpaymentview.common.InvoiceDoctorPaymentLanguage;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentGrid;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Page;

import java.util.List;

public class DoctorPaymentView extends AbstractFinanceGridGroup {

    private final DoctorPaymentGrid doctorPaymentGrid;
    private final Button goToCaseButton;

    public DoctorPaymentView(DoctorPaymentReportPresenter presenter, Page page, DoctorPaymentGrid doctorPaymentGrid) {
        super(InvoiceDoctorPaymentLanguage.TITLE_DOCTOR_PAYMENT_MODULE, page, doctorPaymentGrid);
        this.doctorPaymentGrid = doctorPaymentGrid;
        // The callback reads the from and to values when it fires, so each reload uses the dates
        // shown at that moment.
        super.createDateFilterGroup(
                () -> presenter.updateData(super.getFromDateValue(), super.getToDateValue()));
        // Only this button's reference is kept, because it is the one the presenter enables and
        // disables. The export button stays as created.
        this.goToCaseButton = super.createButton(
                InvoiceDoctorPaymentLanguage.GO_TO_CASE_APPOINTMENT, presenter::goToCase);
        super.createButton(
                InvoiceBatchesLanguage.EXPORT, () -> presenter.downloadGridData(super.getFromDateValue(), super.getToDateValue()));
    }

    public void updateGridData(List<DoctorPaymentRow> doctorPaymentRows) {
        doctorPaymentGrid.setRawsData(doctorPaymentRows);
    }

    public void setDisableGoToCaseButton(boolean disableGoToCaseButton) {
        this.goToCaseButton.setDisabled(disableGoToCaseButton);
    }
}
