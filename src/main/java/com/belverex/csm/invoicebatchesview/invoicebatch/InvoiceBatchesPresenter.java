/*
 * Drives the invoice batches grid. It restores the saved filter, fetches batches through
 * RestController, rebuilds grid rows and tells the view which toolbar buttons to enable. Rows, the
 * selected row and the grid state live in the InvoiceBatchesState singleton, and the filter lives
 * in InvoiceBatchesFilterState, so they outlive any one presenter. Posted actions reach handlers
 * registered in onLoadModule. Handlers that act on one batch read the stored selected row, and the
 * button rules enable them only while a row is selected.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.BatchesGridRowSelectAction;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.FindBatchesDataForGridAction;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.InvoiceBatchesActions;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.SaveInvoiceBatchAction;
import com.belverex.csm.invoicebatchesview.invoicebatch.popups.InvoiceReportsPopupView;
import com.belverex.csm.invoicebatchesview.invoicebatch.states.InvoiceBatchesFilterState;
import com.belverex.csm.invoicebatchesview.invoicebatch.states.InvoiceBatchesState;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.InvoiceBatchContentController;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.InvoiceBatchFilterStorage;
import com.belverex.data.BatchInvoicesListTypeEnum;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class InvoiceBatchesPresenter implements BaseMvp.Presenter<InvoiceBatchesView> {

    /**
     * Default start of the date filter, computed once when the class loads from the device date
     * and not refreshed while the app runs.
     */
    static final LocalDate FIRST_DAY_OF_PREVIOUS_MONTH;

    static {
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        int month = currentDate.getMonth();
        int year = currentDate.getYear();
        // January wraps to December of the previous year: month 1 of year Y gives month 12 of Y-1,
        // while month 7 gives month 6 of the same year.
        if (month - 1 == 0) {
            year--;
            month = 12;
        } else {
            month--;
        }
        FIRST_DAY_OF_PREVIOUS_MONTH = LocalDate.of(year, month, 1);
    }

    private InvoiceReportsPopupView invoiceReportsPopup;
    private InvoiceBatchesView view;
    /**
     * Shared singletons, so rows, selection and grid state survive page revisits and the creation
     * of a new presenter.
     */
    private final InvoiceBatchesState batchesState = InvoiceBatchesState.getInstance();
    private final InvoiceBatchesFilterState filterState = InvoiceBatchesFilterState.getInstance();

    /**
     * The filter must be filled before onLoadModule triggers the first fetch, which reads it.
     */
    public InvoiceBatchesPresenter() {
        preloadFilterDto();
    }

    @Override
    public void onLoadModule() {
        // UPDATE_GRID and RELOAD_DATA both run loadData; the action classes below carry their
        // payload to handlers that take it as a parameter.
        registerActionHandler(InvoiceBatchesActions.UPDATE_GRID, this::loadData);
        registerActionHandler(InvoiceBatchesActions.SHOW_NEW_BATCH_POPUP, this::showNewBatchPopupHandler);
        registerActionHandler(InvoiceBatchesActions.SHOW_EDIT_BATCH_DEFINITION_POPUP, this::showEditBatchDefinitionPopupHandler);
        registerActionHandler(InvoiceBatchesActions.EDIT_BATCH, this::editBatchHandler);
        registerActionHandler(InvoiceBatchesActions.EXPORT_DATA, this::exportDataHandler);
        registerActionHandler(InvoiceBatchesActions.RELOAD_DATA, this::loadData);
        registerActionHandler(InvoiceBatchesActions.DOWNLOAD_INVOICES_FOR_BATCH, this::downloadInvoicesForBatchHandler);
        registerActionHandler(InvoiceBatchesActions.DOWNLOAD_INVOICES_BY_DATES, this::downloadInvoicesByDatesHandler);
        registerActionHandler(FindBatchesDataForGridAction.class, this::dataReceivedHandler);
        registerActionHandler(BatchesGridRowSelectAction.class, this::rowsSelectedHandler);
        registerActionHandler(SaveInvoiceBatchAction.class, this::createOrUpdateInvoiceBatchHandler);
        registerActionHandler(InvoiceBatchesActions.SHOW_FILTER_POPUP, this::showFilterPopup);
        registerActionHandler(InvoiceBatchesActions.INIT_DEFAULT_FILTER, this::initDefaultFilter);
        // Fetches only when nothing has been loaded or requested before.
        initGridData();
    }

    private void initDefaultFilter() {
        getView().initDefaultFilter(filterState);
    }

    private void showFilterPopup() {
        getView().showFilterPopup();
    }

    /**
     * Like the other handlers that act on one batch, assumes a selected row; its button is enabled
     * only while one exists.
     */
    private void exportDataHandler() {
        RestController.downloadBatch(batchesState.getSelectedRow().getBatchId());
    }

    private void editBatchHandler() {
        InvoiceBatchContentController.hyperlink(view.getParentPage(), batchesState.getSelectedRow().getBatchId());
    }

    private void showEditBatchDefinitionPopupHandler() {
        // Fetches the batch content first so the popup opens with the batch's current items passed
        // as its selected items.
        RestController.getInvoiceBatchContent(batchesState.getSelectedRow().getBatchId(),
            invoicesDto -> getView().showInvoiceBatchPopup(batchesState.getSelectedRow(), invoicesDto));
    }

    private void showNewBatchPopupHandler() {
        // Passes no row and no content, unlike the edit-definition handler.
        getView().showInvoiceBatchPopup(null, Collections.emptyList());
    }

    private void createOrUpdateInvoiceBatchHandler(SaveInvoiceBatchAction event) {
        // An id of 0 marks a batch not yet saved; only in that case does success select the new
        // batch and open its content page.
        boolean isCreating = event.getInvoiceBatchDto().getId() == 0;
        RestController.saveInvoiceBatch(event.getInvoiceBatchDto(), new RestController.Callback<InvoiceBatchDto>() {

            @Override
            public void result(InvoiceBatchDto batchDto) {
                // The reload is asynchronous, so the grid may still show the old rows when the
                // popup closes.
                loadData();
                getView().closeEditInvoiceBatchPopup();
                if (isCreating) {
                    // The saved DTO becomes the selection before navigating, because
                    // editBatchHandler reads its id from the selected row.
                    batchesState.setSelectedRow(new InvoiceBatchRow(batchDto));
                    editBatchHandler();
                }
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> messageParameters) {
                // A duplicate name also signals the popup through showPopupNameError; every error
                // shows the server message in a dialog.
                if (error == com.belverex.language.Error.DUPLICATE_NAME) {
                    getView().showPopupNameError();
                }
                Dialog.create(message);
            }
        });
    }

    private void dataReceivedHandler(FindBatchesDataForGridAction action) {
        updateGridData(action.getBatches());
    }

    private void updateGridData(List<InvoiceBatchDto> batches) {
        // Rows are rebuilt from scratch each time, so the list never mixes results from different
        // filters.
        batchesState.getGridRows().clear();
        batches.forEach(batch -> {
                InvoiceBatchRow row = new InvoiceBatchRow(batch);
                batchesState.getGridRows().add(row);
            }
        );
        getView().updateGridData(batchesState.getGridRows());
        // New row objects replace the old ones, so the previous selection is matched by batch id
        // and applied again in the view. If no row matches, the stored selection is left as it
        // was.
        if (batchesState.getSelectedRow() != null) {
            batchesState.getGridRows().stream()
                .filter(r -> r.getBatchId() == batchesState.getSelectedRow().getBatchId())
                .findFirst()
                .ifPresent(r -> getView().setSelectedRows(r));
        }
        // Marked LOADED only after the view has the rows and the selection.
        batchesState.setGridState(GridStateValue.LOADED);
    }

    private void rowsSelectedHandler(BatchesGridRowSelectAction event) {
        batchesState.setSelectedRow(event.getSelectedRow());
        configButtonsReadOnly();
    }

    /**
     * Always enables new batch, download by dates and filter, and adds the four batch-specific
     * actions only while a row is selected. With no selection three buttons are enabled; with a
     * selection all seven are.
     */
    private void configButtonsReadOnly() {
        List<InvoiceBatchButtonsEnum> enabledButtons = new ArrayList<>();
        enabledButtons.add(InvoiceBatchButtonsEnum.NEW_BATCH);
        enabledButtons.add(InvoiceBatchButtonsEnum.DOWNLOAD_INVOICES_BY_DATES);
        enabledButtons.add(InvoiceBatchButtonsEnum.FILTER_DATA);
        if (batchesState.getSelectedRow() != null) {
            enabledButtons.add(InvoiceBatchButtonsEnum.EDIT_BATCH_DEFINITION);
            enabledButtons.add(InvoiceBatchButtonsEnum.EDIT_BATCH);
            enabledButtons.add(InvoiceBatchButtonsEnum.EXPORT);
            enabledButtons.add(InvoiceBatchButtonsEnum.DOWNLOAD_INVOICES_FOR_BATCH);
        }
        getView().updateButtonsState(enabledButtons);
    }

    private void loadData() {
        // Setting LOADING before the request makes initGridData in a later presenter skip a second
        // fetch.
        batchesState.setGridState(GridStateValue.LOADING);
        RestController.getInvoiceBatches(filterState.getBatchesFilter(), this::updateGridData);
        // Runs right after the request is sent, not when the rows arrive, so the buttons reflect
        // the selection kept from before the reload.
        configButtonsReadOnly();
    }

    /**
     * Reads the last filter from storage and passes each value through its setter, which also
     * writes any defaults back to storage. Missing dates default to the first day of the previous
     * month and today. An empty stored type list selects every InvoiceBatchTypeEnum id.
     */
    private void preloadFilterDto() {
        String fromDate = InvoiceBatchFilterStorage.FROM_DATE.getString();
        String toDate = InvoiceBatchFilterStorage.TO_DATE.getString();
        List<Integer> insurerIds = InvoiceBatchFilterStorage.INSURER_IDS.getIntList();
        List<Integer> invoiceTypes = InvoiceBatchFilterStorage.INVOICE_TYPES.getIntList();

        // LocalDate.parse must accept the toString form that the setters store.
        setFromDateInFilterState(fromDate == null ? FIRST_DAY_OF_PREVIOUS_MONTH : LocalDate.parse(fromDate));
        setToDateInFilterState(toDate == null ? XVL.device.getCurrentDate(0) : LocalDate.parse(toDate));
        setInsurerIdsInFilterState(insurerIds.isEmpty() ? Collections.emptyList() : insurerIds);
        setInvoiceTypesFilterState(invoiceTypes.isEmpty()
                ? Arrays.stream(InvoiceBatchTypeEnum.values()).map(InvoiceBatchTypeEnum::getId).collect(Collectors.toList())
                : invoiceTypes);
    }

    private void downloadInvoicesForBatchHandler() {
        // Wraps the one selected batch id in an Integer array, the form downloadBatchInvoices
        // takes, tagged as a batch listing.
        RestController.downloadBatchInvoices(Collections.singletonList(batchesState.getSelectedRow().getBatchId())
            .toArray(new Integer[0]), BatchInvoicesListTypeEnum.BATCHES);
    }

    private void downloadInvoicesByDatesHandler() {
        // Created once and reused; the dismiss hook is set again on every presentation.
        if (invoiceReportsPopup == null) {
            invoiceReportsPopup = new InvoiceReportsPopupView();
        }
        Popup.present(invoiceReportsPopup).setOnDismiss(invoiceReportsPopup::onDismiss);
    }

    private void initGridData() {
        if (batchesState.getGridState() == GridStateValue.EMPTY) {
            loadData();
        }
    }

    @Override
    public void setView(InvoiceBatchesView view) {
        this.view = view;
    }

    private InvoiceBatchesView getView() {
        return view;
    }

    /**
     * Each filter setter updates both the in-memory filter and storage, so the next presenter
     * restores the same filter.
     */
    public void setFromDateInFilterState(LocalDate fromDate) {
        filterState.setFromDate(fromDate);
        InvoiceBatchFilterStorage.FROM_DATE.setString(fromDate.toString());
    }

    public void setToDateInFilterState(LocalDate toDate) {
        filterState.setToDate(toDate);
        InvoiceBatchFilterStorage.TO_DATE.setString(toDate.toString());
    }

    public void setInsurerIdsInFilterState(List<Integer> insurerIds) {
        // -1 in the list clears the insurer filter
        if (insurerIds.contains(-1)) {
            // In this case null, not an empty list, reaches both the filter state and storage.
            insurerIds = null;
        }
        filterState.setInsurerIds(insurerIds);
        InvoiceBatchFilterStorage.INSURER_IDS.setIntList(insurerIds);
    }

    public void setInvoiceTypesFilterState(List<Integer> invoiceTypes) {
        filterState.setInvoicesTypes(invoiceTypes);
        InvoiceBatchFilterStorage.INVOICE_TYPES.setIntList(invoiceTypes);
    }
}
