/*
 * The single process-wide holder of the report screen's state: the current grid rows, the selected
 * row and the grid loading state. It starts as an empty list, no selection and EMPTY. getGridRows
 * returns the stored list itself, so changes made through it change the held state.
 */
package com.belverex.csm.doctorpaymentview.state;

import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;

import java.util.ArrayList;
import java.util.List;

public class DoctorPaymentReportState {

    private static final DoctorPaymentReportState INSTANCE = new DoctorPaymentReportState();
    private DoctorPaymentRow selectedRow;
    private GridStateValue gridState = GridStateValue.EMPTY;
    private List<DoctorPaymentRow> gridRows = new ArrayList<>();

    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    private DoctorPaymentReportState() {
    }

    public static DoctorPaymentReportState getInstance() {
        return INSTANCE;
    }

    public GridStateValue getGridState() {
        return gridState;
    }

    public void setGridState(GridStateValue gridState) {
        this.gridState = gridState;
    }

    public List<DoctorPaymentRow> getGridRows() {
        return gridRows;
    }

    public void setGridRows(List<DoctorPaymentRow> gridRows) {
        this.gridRows = gridRows;
    }

    public DoctorPaymentRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(DoctorPaymentRow selectedRow) {
        this.selectedRow = selectedRow;
    }
}
