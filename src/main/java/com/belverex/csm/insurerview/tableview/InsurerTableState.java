/*
 * Single shared holder for the insurer table's selected rows and a flag that asks for a grid
 * reload on the next repaint. The controller passes getInstance to each presenter it builds, so
 * the values persist across page setups.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.csm.insurerview.tableview.table.InsurerRow;

import java.util.ArrayList;
import java.util.List;

public final class InsurerTableState {

    private List<InsurerRow> selectedRows;
    private boolean shouldUpdateGrid;
    private static InsurerTableState instance;

    private InsurerTableState() { }

    public List<InsurerRow> getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(List<InsurerRow> selectedRows) {
        // Stores a copy, with null becoming an empty list. After any call to setSelectedRows,
        // getSelectedRows never returns null, but it does return null before the first call.
        this.selectedRows = selectedRows == null ? new ArrayList<>() : new ArrayList<>(selectedRows);
    }

    public boolean isShouldUpdateGrid() {
        return shouldUpdateGrid;
    }

    public void setShouldUpdateGrid(boolean shouldUpdateGrid) {
        this.shouldUpdateGrid = shouldUpdateGrid;
    }

    /**
     * The instance is created the first time it is requested and reused after that.
     */
    public static InsurerTableState getInstance() {
        if (instance == null) {
            instance = new InsurerTableState();
        }
        return instance;
    }
}
