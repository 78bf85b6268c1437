/*
 * Drives the batch content view through posted actions. An id update fetches the batch DTO, stores
 * it in the shared InvoiceBatchContentState, marks the grid LOADING and requests its content. The
 * content request posts FindEventsForBatchContentGridAction; its handler rebuilds the rows,
 * updates the view, marks the grid LOADED and recomputes the buttons. Exclude and auto-assign call
 * the server and then reload the content the same way. Every handler that needs a batch id expects
 * the state to hold a batch, so those actions must come after a successful id update.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.BatchContentGridRowSelectAction;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.FindEventsForBatchContentGridAction;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.InvoiceBatchContentActions;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.InvoiceBatchIdUpdatedAction;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.states.InvoiceBatchContentState;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;
import com.belverex.data.BatchInvoicesListTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class InvoiceBatchContentPresenter implements BaseMvp.Presenter<InvoiceBatchContentView> {

    private InvoiceBatchContentView view;
    /**
     * A shared singleton, so the state outlives this presenter and may be seen by other code.
     */
    private final InvoiceBatchContentState contentState;

    public InvoiceBatchContentPresenter() {
        contentState = InvoiceBatchContentState.getInstance();
    }

    @Override
    public void onLoadModule() {
        // Each handler runs only after onLoadModule has registered it.
        registerActionHandler(InvoiceBatchIdUpdatedAction.class, this::updateDataIfNeed);
        registerActionHandler(FindEventsForBatchContentGridAction.class, this::dataReceivedHandler);
        registerActionHandler(InvoiceBatchContentActions.AUTO_ASSIGN, this::autoAssignHandler);
        registerActionHandler(InvoiceBatchContentActions.EXCLUDE_FROM_BATCH, this::excludeFromBatchHandler);
        registerActionHandler(InvoiceBatchContentActions.RELOAD_DATA, this::cleanBatchInState);
        registerActionHandler(InvoiceBatchContentActions.DOWNLOAD_INVOICES_BY_EVENTS, this::downloadInvoicesByEventIdsHandler);
        registerActionHandler(BatchContentGridRowSelectAction.class, this::rowSelectedHandler);
    }

    /**
     * Drops the batch so that updateDataIfNeed reloads it, even when the same id arrives again.
     */
    private void cleanBatchInState() {
        contentState.setBatch(null);
    }

    private void rowSelectedHandler(BatchContentGridRowSelectAction action) {
        // Empties the previous list in place before the new selection replaces it.
        contentState.getSelectedRows().clear();
        contentState.setSelectedRows(action.getSelectedRows());

        configButtonsReadOnly();
    }

    private void downloadInvoicesByEventIdsHandler() {
        // Sends the event ids of the selected rows only.
        Integer[] eventIds = contentState.getSelectedRows().stream().map(InvoiceBatchContentRow::getEventId).toArray(Integer[]::new);
        RestController.downloadBatchInvoices(eventIds, BatchInvoicesListTypeEnum.EVENTS);
    }

    /**
     * Rebuilds the whole list of available buttons on each call. EXPORT needs rows, AUTO_ASSIGN
     * needs status PREPARATION, EXPORT_INVOICES needs a selection, and EXCLUDE_FROM_BATCH needs
     * both. With no batch loaded, neither status button is offered.
     */
    private void configButtonsReadOnly() {
        List<InvoiceBatchContentButtonsEnum> buttonsEnum = new ArrayList<>();

        List<InvoiceBatchContentRow> selectedRows = contentState.getSelectedRows();
        InvoiceBatchDto batch = contentState.getBatch();
        boolean preparation = batch != null && batch.getStatusEnum() == InvoiceBatchStatusEnum.PREPARATION;
        if (!contentState.getGridRows().isEmpty()) {
            buttonsEnum.add(InvoiceBatchContentButtonsEnum.EXPORT);
        }
        if (preparation) {
            buttonsEnum.add(InvoiceBatchContentButtonsEnum.AUTO_ASSIGN);
        }
        if (!selectedRows.isEmpty()) {
            buttonsEnum.add(InvoiceBatchContentButtonsEnum.EXPORT_INVOICES);

            if (preparation) {
                buttonsEnum.add(InvoiceBatchContentButtonsEnum.EXCLUDE_FROM_BATCH);
            }
        }
        getView().updateButtonsState(buttonsEnum);
    }

    private void excludeFromBatchHandler() {
        // The server receives the full list of events to keep, not the ones to remove. With grid
        // events [10, 11, 12] and event 11 selected, it sends [10, 12].
        List<Integer> eventIds = contentState.getGridRows().stream().map(InvoiceBatchContentRow::getEventId).collect(Collectors.toList());

        for (InvoiceBatchContentRow row : contentState.getSelectedRows()) {
            // Integer.valueOf makes remove match by value rather than by index.
            eventIds.remove(Integer.valueOf(row.getEventId()));
        }
        RestController.setInvoiceBatchContent(contentState.getBatch().getId(), eventIds, v -> loadData());
    }

    private void autoAssignHandler() {
        // After the server call, reloads the content and shows how many charges were added, taken
        // from the size of the returned list.
        RestController.autoAssignContentBatch(contentState.getBatch().getId(), list -> {
            loadData();
            Dialog.create(InvoiceBatchesLanguage.CHARGES_ADDED, list.size());
        });
    }

    private void updateDataIfNeed(InvoiceBatchIdUpdatedAction action) {
        // && binds tighter than ||, so a missing batch always reloads. A different id reloads only
        // while the grid is not LOADING, so a new id that arrives during a load is ignored.
        if (contentState.getBatch() == null || contentState.getBatch().getId() != action.getInvoiceBatchId()
            && contentState.getGridState() != GridStateValue.LOADING) {
            updateBatchDto(action.getInvoiceBatchId());
        }
    }

    private void updateBatchDto(int invoiceBatchId) {
        RestController.getInvoiceBatchById(invoiceBatchId, new RestController.Callback<InvoiceBatchDto>() {

            @Override
            public void result(InvoiceBatchDto invoiceBatchDto) {
                // The batch must be stored before loadData, which reads its id.
                contentState.setBatch(invoiceBatchDto);
                contentState.setGridState(GridStateValue.LOADING);
                loadData();
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> params) {
                // Any failure to fetch the batch is raised as a fatal error; the state is left
                // unchanged.
                error.fatalError();
            }
        });
    }

    @Override
    public void setView(InvoiceBatchContentView view) {
        this.view = view;
    }

    private InvoiceBatchContentView getView() {
        return view;
    }

    private void dataReceivedHandler(FindEventsForBatchContentGridAction action) {
        // Rebuilds the row list in place from the received content, in the order the server
        // returned it.
        contentState.getGridRows().clear();
        for (int i = 0; i < action.getInvoiceBatchContent().size(); i++) {
            InvoiceBatchContentRow row = new InvoiceBatchContentRow(action.getInvoiceBatchContent().get(i));
            contentState.getGridRows().add(row);
        }
        getView().updateGridData(contentState.getGridRows());
        // Marks the grid LOADED only after the view has the rows, which lets updateDataIfNeed
        // accept a different id again.
        contentState.setGridState(GridStateValue.LOADED);

        // Recomputes the buttons, because EXPORT depends on whether the grid now has rows.
        configButtonsReadOnly();
    }

    private void loadData() {
        // The result does not go to the view directly. It is posted as an action and handled by
        // dataReceivedHandler.
        RestController.getInvoiceBatchContent(contentState.getBatch().getId(),
            objects -> new FindEventsForBatchContentGridAction(objects).post());
    }
}
