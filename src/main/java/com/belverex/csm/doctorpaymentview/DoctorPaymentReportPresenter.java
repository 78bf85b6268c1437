/*
 * Runs the doctor payment report. Date ranges from the view are checked and sent to the model, and
 * results come back as posted actions whose handler rebuilds the grid rows. Grid rows, the
 * selected row and the loading state are kept in the shared singleton state. A row selection is
 * stored and enables the go-to-case button only when the row has a nonzero case id. goToCase then
 * links to that case.
 */
package com.belverex.csm.doctorpaymentview;

import com.belverex.api.DoctorPaymentReportDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.doctorpaymentview.actions.DoctorPaymentGridRowSelectAction;
import com.belverex.csm.doctorpaymentview.actions.DoctorPaymentsUpdateAction;
import com.belverex.csm.doctorpaymentview.state.DoctorPaymentReportState;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

public class DoctorPaymentReportPresenter implements BaseMvp.Presenter<DoctorPaymentView> {

    private DoctorPaymentView view;
    /**
     * The state is one static instance, so it outlives this presenter and keeps its values across
     * module visits.
     */
    private final DoctorPaymentReportState doctorPaymentReportState = DoctorPaymentReportState.getInstance();
    private final DoctorPaymentReportModel doctorPaymentReportModel;
    private final Page page;

    public DoctorPaymentReportPresenter(DoctorPaymentReportModel model, Page page) {
        this.doctorPaymentReportModel = model;
        this.page = page;
    }

    @Override
    public void onLoadModule() {
        // Data only reaches the grid through this handler, fed by the action that the model posts
        // after each fetch.
        registerActionHandler(DoctorPaymentsUpdateAction.class, action ->
            updateGridData(action.getDoctorPaymentReportDtoList()));
        registerActionHandler(DoctorPaymentGridRowSelectAction.class, action -> {
            doctorPaymentReportState.setSelectedRow(action.getSelectedRow());
            updateGoToCaseButton(action.getSelectedRow());
        });
    }

    @Override
    public void setView(DoctorPaymentView view) {
        this.view = view;
    }

    public void loadData() {
        // The grid stays marked LOADING until updateGridData sets LOADED. The first range runs
        // from XVL.device.getCurrentDate(0) to getCurrentDate(1).
        doctorPaymentReportState.setGridState(GridStateValue.LOADING);
        doctorPaymentReportModel.update(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(1));
    }

    public void updateData(LocalDate fromDate, LocalDate toDate) {
        // A range whose start is after its end shows an error dialog and sends no request. Equal
        // from and to dates pass, so a single-day range is allowed.
        if (fromDate.isAfter(toDate)) {
            Dialog.create(com.belverex.language.Error.WRONG_DATA);
            return;
        }

        doctorPaymentReportModel.update(fromDate, toDate);
    }

    /**
     * Uses the same range check as updateData. The download leaves the grid and its state
     * untouched.
     */
    public void downloadGridData(LocalDate fromDate, LocalDate toDate) {
        if (fromDate.isAfter(toDate)) {
            Dialog.create(com.belverex.language.Error.WRONG_DATA);
            return;
        }

        doctorPaymentReportModel.download(fromDate, toDate);
    }

    private void updateGridData(List<DoctorPaymentReportDto> doctorPaymentReportDtos) {

        // Each DTO becomes one DoctorPaymentRow, in order. An empty list clears the grid.
        var invoiceLineRows = doctorPaymentReportDtos.stream()
                .map(DoctorPaymentRow::new)
                .collect(Collectors.toList());

        // The selection is cleared and the button disabled before the new rows are shown, because
        // the stored row belongs to the old list.
        doctorPaymentReportState.setSelectedRow(null);
        view.setDisableGoToCaseButton(true);
        doctorPaymentReportState.setGridRows(invoiceLineRows);
        view.updateGridData(doctorPaymentReportState.getGridRows());
        doctorPaymentReportState.setGridState(GridStateValue.LOADED);
    }

    private void updateGoToCaseButton(DoctorPaymentRow selectedRow) {
        // A case id of 0 counts as no case. A selected row with caseId 0 therefore keeps the
        // button disabled, the same as when nothing is selected.
        var disableGoToCaseButton = selectedRow == null || selectedRow.getCaseId() == 0;
        view.setDisableGoToCaseButton(disableGoToCaseButton);
    }

    /**
     * Does nothing while no row is selected.
     */
    public void goToCase() {
        final var selectedRow = doctorPaymentReportState.getSelectedRow();
        if (selectedRow == null) {
            return;
        }
        final var caseId = selectedRow.getCaseId();
        // Builds a link with prefix "case" and an "id" parameter holding the selected row's case
        // id, then sends the page to it.
        this.page.hyperlink(HyperlinkBuilder
                .builder()
                .setPrefix("case")
                .addParam("id", caseId)
                .build()
                .getURL());
    }
}
