/*
 * Single shared holder of the token page's data, created lazily by the first getInstance call and
 * kept for later opens of the page. The presenter reads and changes its lists in place through the
 * getters. The loaded flag blocks further fetching until open clears it.
 */
package com.belverex.csm.insurercopy.insurertoken;

import java.util.ArrayList;
import java.util.List;

public final class InsurerTokenState {

    private static InsurerTokenState instance;

    /**
     * Baseline as last loaded from the server; compared with editedRows to decide whether save is
     * enabled.
     */
    private List<InsurerTokenRow> rows = new ArrayList<>();
    /**
     * Rows as currently shown and edited; replaced as a whole on load and at the end of each cell
     * edit.
     */
    private List<InsurerTokenRow> editedRows = new ArrayList<>();
    /**
     * Rows expired since the last load. There is no setter, so this list is only cleared in place.
     */
    private List<InsurerTokenRow> rowsToDelete = new ArrayList<>();
    private InsurerTokenRow selectedRow;

    private boolean isGridLoaded = false;
    /**
     * Insurer whose tokens are shown; set by the presenter only when a fetch starts.
     */
    private int insurerId;

    private InsurerTokenState() {
    }

    public InsurerTokenRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(InsurerTokenRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public List<InsurerTokenRow> getRows() {
        return rows;
    }

    public void setRows(List<InsurerTokenRow> rows) {
        this.rows = rows;
    }

    public static InsurerTokenState getInstance(){
        if(instance == null) {
            instance = new InsurerTokenState();
        }
        return instance;
    }

    public int getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(int insurerId) {
        this.insurerId = insurerId;
    }

    public boolean isGridLoaded() {
        return isGridLoaded;
    }

    public void setGridLoaded(boolean gridLoaded) {
        isGridLoaded = gridLoaded;
    }

    public List<InsurerTokenRow> getEditedRows() {
        return editedRows;
    }

    public void setEditedRows(List<InsurerTokenRow> editedRows) {
        this.editedRows = editedRows;
    }

    public List<InsurerTokenRow> getRowsToDelete() {
        return rowsToDelete;
    }
}
