/*
 * Wraps a single-select grid of DoctorPaymentRow. A selection change posts a
 * DoctorPaymentGridRowSelectAction with the first selected row, or null when nothing is selected.
 * Each table state change is saved to XVL.config under one key. After new rows are set, the saved
 * state string, if not empty, is applied back to the table, so the saved state returns on every
 * load.
 */
package com.belverex.csm.doctorpaymentview.table;

import com.belverex.csm.doctorpaymentview.actions.DoctorPaymentGridRowSelectAction;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class DoctorPaymentGrid extends Group {

    private static final String DOCTOR_PAYMENT_GRID_STATE = "doctorPaymentGridState";
    private static final int GROUP_HEADER_HEIGHT = 25;
    private static final int HEADER_HEIGHT = 48;

    /**
     * The table is built as this field initialises, so constructColumns runs once for each new
     * grid.
     */
    private Grid<DoctorPaymentRow> table = new Grid<DoctorPaymentRow>()
            .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
            .setAllowMultiSelect(false)
            .setShowFloatingFilter(true)
            .setOnSelectionChanged(() ->
                    new DoctorPaymentGridRowSelectAction(
                            this.table.getSelection().isEmpty() ? null : this.table.getSelection().get(0))
                            .post())
            .setOnStateChanged(() -> XVL.config.set(DOCTOR_PAYMENT_GRID_STATE, this.table.getTableState()))
            .setColumns(DoctorPaymentColumns.constructColumns());

    public DoctorPaymentGrid() {
        table.setParent(this);
    }

    public void setRawsData(List<DoctorPaymentRow> rows) {
        table.setRows(rows);
        // The saved state is applied after setRows so that it acts on the new rows.
        updateGridState();
    }

    private void updateGridState() {
        String gridState = XVL.config.string(DOCTOR_PAYMENT_GRID_STATE);

        // An empty or missing saved value leaves the table in its default state.
        if (!StringUtils.isEmpty(gridState)) {
            table.setTableState(gridState);
        }
    }
}
