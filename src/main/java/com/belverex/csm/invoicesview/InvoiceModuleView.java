/*
 * Builds the invoice module screen on AbstractFinanceGridGroup. It adds the titled grid, a
 * go-to-case button, a date filter that calls updateData and an export button that calls
 * downloadGridData. The presenter then drives it through updateGridData, setDisableGoToCaseButton
 * and showInvoicePreviewPopup.
 */
package com.belverex.csm.invoicesview;

import com.belverex.api.PhotoDto;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.csm.common.viewcomponents.AbstractFinanceGridGroup;
import com.belverex.csm.doctorpaymentview.common.InvoiceDoctorPaymentLanguage;
import com.belverex.csm.financeview.widgets.popups.FilePreviewPopupContent;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicesview.table.InvoiceModuleGrid;
import com.belverex.csm.invoicesview.table.InvoiceModuleRow;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Page;

import java.util.List;

public class InvoiceModuleView extends AbstractFinanceGridGroup {

    private final InvoiceModuleGrid invoiceModuleGrid;
    private final ModalWindow popup;
    private final Button goToCaseButton;

    public InvoiceModuleView(InvoiceModulePresenter invoiceModulePresenter, Page page,
            InvoiceModuleGrid invoiceModuleGrid) {
        super(InvoiceDoctorPaymentLanguage.TITLE_INVOICE_MODULE, page, invoiceModuleGrid);
        this.invoiceModuleGrid = invoiceModuleGrid;
        this.popup = new ModalWindow();
        // The go-to-case button is kept in a field so the presenter can enable or disable it as
        // the selection changes.
        goToCaseButton = super.createButton(InvoiceDoctorPaymentLanguage.GO_TO_CASE_APPOINTMENT,
                                            invoiceModulePresenter::goToCase);
        // The from and to values are read when the filter fires, not when the view is built, so
        // the current picker values are sent.
        super.createDateFilterGroup(() -> invoiceModulePresenter.updateData(super.getFromDateValue(),
                                                                            super.getToDateValue()));
        super.createButton(InvoiceBatchesLanguage.EXPORT,
                           () -> invoiceModulePresenter.downloadGridData(getFromDateValue(),
                                                                         getToDateValue()));
    }

    public void updateGridData(List<InvoiceModuleRow> items) {
        invoiceModuleGrid.setRawsData(items);
    }


    public void setDisableGoToCaseButton(boolean isDisabled) {
        goToCaseButton.setDisabled(isDisabled);
    }

    /**
     * One ModalWindow, created in the constructor, is used for every preview. Each call sets its
     * width to 650, uses the given invoice number as the title and adds a new preview element
     * before showing it.
     */
    public void showInvoicePreviewPopup(String subTitle, List<PhotoDto> photoDtoList) {
        FilePreviewPopupContent filePreviewPopupContent = new FilePreviewPopupContent();

        filePreviewPopupContent.setData(photoDtoList);
        popup.setWidth(650);
        popup.setTitle(subTitle);
        popup.addElement(filePreviewPopupContent, filePreviewPopupContent.getHeight());
        popup.show();
    }
}
