/*
 * Connects the invoice module view to its model and to the InvoiceModuleState singleton. Date
 * range requests go to the model. The posted results come back as InvoiceModuleUpdateAction,
 * become InvoiceModuleRow objects stored in the state and are pushed to the view. Grid selections
 * are stored in the same state and decide whether the go-to-case button is enabled. goToCase reads
 * the stored selection.
 */
package com.belverex.csm.invoicesview;

import com.belverex.api.InvoiceReportDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.invoicesview.actions.InvoiceModuleGridSelectAction;
import com.belverex.csm.invoicesview.actions.InvoiceModuleUpdateAction;
import com.belverex.csm.invoicesview.state.InvoiceModuleState;
import com.belverex.csm.invoicesview.table.InvoiceModuleColumns;
import com.belverex.csm.invoicesview.table.InvoiceModuleRow;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class InvoiceModulePresenter implements BaseMvp.Presenter<InvoiceModuleView> {

    private InvoiceModuleView view;
    /**
     * Rows and the selected row are kept in the shared singleton from getInstance rather than in
     * this presenter.
     */
    private final InvoiceModuleState invoiceModuleState = InvoiceModuleState.getInstance();
    private final InvoiceModuleModel invoiceModuleModel;
    private final Page page;

    public InvoiceModulePresenter(InvoiceModuleModel invoiceModuleModel, Page page) {
        this.invoiceModuleModel = invoiceModuleModel;
        this.page = page;
    }


    @Override
    public void onLoadModule() {
        // These handlers are the only way report results and grid selections reach the presenter,
        // so they must be registered before either action is posted.
        registerActionHandler(InvoiceModuleUpdateAction.class,
                              action -> updateGridData(action.getInvoiceReportDtoList()));

        registerActionHandler(InvoiceModuleGridSelectAction.class, action -> {
            invoiceModuleState.setSelectedRow(action.getSelectedRow());
            updateGoToCaseButton(action.getSelectedRow());
        });
    }

    @Override
    public void setView(InvoiceModuleView view) {
        this.view = view;
    }

    public void loadData() {
        invoiceModuleModel.update(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(1));
    }

    /**
     * A range is rejected only when from is strictly after to. From the 10th to the 10th passes,
     * because isAfter is false for equal dates. From the 11th to the 10th shows the WRONG_DATA
     * dialog and sends no request.
     */
    public void updateData(LocalDate fromDate, LocalDate toDate) {
        if (fromDate.isAfter(toDate)) {
            Dialog.create(com.belverex.language.Error.WRONG_DATA);
            return;
        }
        invoiceModuleModel.update(fromDate, toDate);
    }

    public void downloadGridData(LocalDate fromDate, LocalDate toDate) {
        if (fromDate.isAfter(toDate)) {
            Dialog.create(com.belverex.language.Error.WRONG_DATA);
            return;
        }
        invoiceModuleModel.download(fromDate, toDate);
    }

    /**
     * Each reply replaces all rows. The selection is cleared and the button disabled before the
     * new rows are stored, so no row from the previous list stays selected.
     */
    private void updateGridData(List<InvoiceReportDto> invoiceReportDtoList) {
        List<InvoiceModuleRow> items = invoiceReportDtoList.stream()
                .map(InvoiceModuleRow::new)
                .collect(Collectors.toList());

        invoiceModuleState.setSelectedRow(null);
        view.setDisableGoToCaseButton(true);
        invoiceModuleState.setGridRows(items);
        view.updateGridData(invoiceModuleState.getGridRows());
    }

    private void updateGoToCaseButton(InvoiceModuleRow selectedRow) {
        // A null row, or a case id of 0, is treated as having no case, and the button is disabled.
        boolean isDisabled = selectedRow == null || selectedRow.getCaseId() == 0;

        view.setDisableGoToCaseButton(isDisabled);
    }

    /**
     * Expects a selected row. The button that calls this is disabled while no row is selected or
     * the selected row has case id 0. The link is built with the "case" prefix and an id
     * parameter.
     */
    public void goToCase() {
        int caseId = invoiceModuleState.getSelectedRow().getCaseId();
        page.hyperlink(
                HyperlinkBuilder.builder().setPrefix("case").addParam("id", caseId).build().getURL());
    }

    /**
     * Only a click in the invoice number column opens a preview, and clicks in other columns do
     * nothing. The popup shows one PhotoDto pointing at the row's file path.
     */
    public void showInvoicePopup(Grid.SingleColumn column, InvoiceModuleRow row) {
        if (InvoiceModuleColumns.INVOICE_NUMBER.getFieldId().equals(column.getField())) {
            PhotoDto photoDto = new PhotoDto();

            photoDto.setPath(row.getFilePath());
            view.showInvoicePreviewPopup(row.getInvoiceNumber(), Collections.singletonList(photoDto));
        }
    }

}
