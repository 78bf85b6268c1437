/*
 * Wraps a Grid of AppointmentRow laid out by MonetarySummaryColumns, with striped rows,
 * claim-coloured rows, one pinned bottom totals row and optional pinned top detail rows. Row
 * clicks and selection changes are posted as finance actions, and filter changes recompute the
 * totals. Grid state is saved to XVL.config and restored after each data load.
 */
package com.belverex.csm.financeview.table;

import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.actions.GridRowClickAction;
import com.belverex.csm.financeview.bloc.actions.GridRowSelectAction;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class MonetarySummaryGrid extends Group {
    public static final String GRID_SELECTED_VIEW = "gridSelectedView";
    public static final String GRID_STATE = "gridState";

    private static final int GROUP_HEADER_HEIGHT = 25;
    private static final int HEADER_HEIGHT = 48;
    private static final Color CLAIM_ROW_BG_COLOR = new Color.Fixed(0xD7B3E1);

    /**
     * Striping position. It holds the last styled non-claim row's index among the filtered rows, so
     * stripes follow row position, not callback order.
     */
    private int rowIndex = 0;

    private final List<AppointmentRow> rawData = new ArrayList<>();

    private final List<AppointmentRow> bottomPinnedRows = new ArrayList<>();

    /**
     * The lambdas read this.table only when the grid calls them, which happens after the field is
     * assigned. Claim rows get CLAIM_ROW_BG_COLOR before any index lookup. A row missing from the
     * filtered list gets indexOf -1, and since -1 % 2 is -1, it is not striped.
     */
    private Grid<AppointmentRow> table = new Grid<AppointmentRow>()
            .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
            .setRowStyle((columnType, row, rowOrColumn) -> {
                if (row.isClaim()) {
                    return new BaseGrid.CellStyle().setBackgroundColor(CLAIM_ROW_BG_COLOR);
                } else if ((rowIndex = this.table.getRowsAfterFilter().indexOf(row)) % 2 == 0) {
                    return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.LIGHT_BLUE);
                }
                return null;
            })
            .setAllowMultiSelect(true)
            .setSuppressRowClickSelection(true)
            .setShowFloatingFilter(true)
            .setOnClick((field, row) -> new GridRowClickAction(field, row).post())
            .setOnSelectionChanged(() -> new GridRowSelectAction(this.table.getSelection()).post())
            .setOnFilterChanged(() -> updateTotalRowData(this.table.getRowsAfterFilter()));

    /**
     * Builds the single BottomPinnedRow once; every totals update reuses it.
     */
    public MonetarySummaryGrid() {
        table.setParent(this);
        table.setClassName(" finance-mode");
        table.setColumns(MonetarySummaryColumns.constructColumns());
        table.setOnStateChanged(() -> XVL.config.set(GRID_STATE, table.getTableState()));
        bottomPinnedRows.add(BottomPinnedRow.build());
    }

    public void setRawData(List<AppointmentRow> data) {
        // The selection is copied before setRows and reapplied by equals, so rows equal to earlier
        // selected ones stay selected. Totals here cover all new rows rather than only the
        // filtered ones. The shared FinanceState selection is pruned to rows present in the new
        // data, and then a copy of it is posted.
        List<AppointmentRow> previousSelection = new ArrayList<>(table.getSelection());
        rawData.clear();
        rawData.addAll(data);
        table.setRows(data);
        table.setSelectionByPredicate(previousSelection, (first, second) -> first.equals(second));
        updateTotalRowData(data);
        restoreState();
        FinanceState.getInstance().getSelectedRows().removeIf(row -> !data.contains(row));
        new GridRowSelectAction(new ArrayList<>(FinanceState.getInstance().getSelectedRows())).post();
    }

    public void showAppointmentDetails(List<AppointmentRow> details) {
        table.setPinnedTopRows(details);
    }

    public void setSelection(List<AppointmentRow> values) {
        table.setSelectionByPredicate(values, (first, second) -> first.equals(second));
    }

    public int size() {
        return rawData.size();
    }

    /**
     * Clears and refills the sums on the one bottom row and rounds its five money totals. The
     * pinned rows are then set again so the grid shows the new values. An empty list leaves the
     * sums as cleared.
     */
    private void updateTotalRowData(List<AppointmentRow> data) {
        BottomPinnedRow row = (BottomPinnedRow) bottomPinnedRows.get(0);
        row.clearSums();
        for (AppointmentRow rowData : data) {
            row.addRowData(rowData);
        }
        row.setPatientChargeRefundDue(FinanceHelper.precisionRound(row.getPatientChargeRefundDue()));
        row.setDoctorInvoiceAmountDue(FinanceHelper.precisionRound(row.getDoctorInvoiceAmountDue()));
        row.setDoctorPaymentAmountDue(FinanceHelper.precisionRound(row.getDoctorPaymentAmountDue()));
        row.setInsuranceVisitFeeDue(FinanceHelper.precisionRound(row.getInsuranceVisitFeeDue()));
        row.setInsuranceCommissionFeeDue(FinanceHelper.precisionRound(row.getInsuranceCommissionFeeDue()));

        table.setPinnedBottomRows(bottomPinnedRows);
    }

    /**
     * A saved state is applied only when it is non-empty, but RESTORE_SELECTED_VIEW is posted
     * either way.
     */
    private void restoreState() {
        String state = XVL.config.string(GRID_STATE);
        if (!StringUtils.isEmpty(state)) {
            table.setTableState(state);
        }
        FinanceActions.RESTORE_SELECTED_VIEW.post();
    }
}
