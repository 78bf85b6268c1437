/*
 * Builds the doctor payment page by creating its model and two presenter and view pairs. The
 * invoice table presenter is created and registered first, because the doctor payment presenter
 * receives it in its constructor, together with the model and DoctorPaymentState.getInstance().
 * update always returns true and does nothing, so all setup happens once in initialize.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.doctorpayment.table.InvoiceTablePresenter;
import com.belverex.csm.pages.doctorpayment.table.InvoiceTableViewImpl;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class DoctorPaymentController extends Page {

  public static final String PREFIX_DOCTOR_PAYMENT = "doctor_payment";

  @Override
  public void initialize() {
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    DoctorPaymentModelImpl model = new DoctorPaymentModelImpl();

    InvoiceTablePresenter invoiceTablePresenter = new InvoiceTablePresenter();
    BaseMvp.register(invoiceTablePresenter, new InvoiceTableViewImpl(invoiceTablePresenter));

    DoctorPaymentPresenter doctorPaymentPresenter = new DoctorPaymentPresenter(
        DoctorPaymentState.getInstance(), model, invoiceTablePresenter);
    BaseMvp.register(doctorPaymentPresenter,
        new DoctorPaymentReportViewImpl(this, doctorPaymentPresenter));
  }

  @Override
  public boolean update(Map<String, String> parameters) {
    return true;
  }
}
