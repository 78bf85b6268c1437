/*
 * A single shared instance holds the doctor payment grid's state: grid status, current rows and
 * the selected row. Every caller of getInstance sees the same values, and the setters replace them
 * without copying or checking.
 */
package com.belverex.csm.doctorpaymentview.state;

import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;

import java.util.ArrayList;
import java.util.List;

public class DoctorPaymentState {

    /**
     * Created eagerly once at class load; the private constructor stops any other instance from
     * being made.
     */
    private static final DoctorPaymentState INSTANCE = new DoctorPaymentState();
    private GridStateValue gridState = GridStateValue.EMPTY;
    /**
     * Starts as an empty list, not null, but setGridRows stores whatever it is given, null
     * included.
     */
    private List<DoctorPaymentRow> gridRows = new ArrayList<>();
    /**
     * Null until set; nothing ties it to an element of gridRows.
     */
    private DoctorPaymentRow selectedRow;

    public static DoctorPaymentState getInstance() {
        return INSTANCE;
    }

    private DoctorPaymentState() {}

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
