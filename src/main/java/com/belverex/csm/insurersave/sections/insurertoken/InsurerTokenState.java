/*
 * Holds the insurer-token screen's mutable data in one shared instance, created lazily. It keeps
 * the selected row, the loaded and edited rows keyed by row index, the saved rows queued for
 * deletion, the chosen insurer id and a grid-loaded flag. Getters hand out the live maps and list,
 * so callers change state directly through them, while setters replace the maps wholesale.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.csm.insurersave.sections.insurertoken.table.InsurerTokenRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InsurerTokenState {
    private static InsurerTokenState instance;
    private InsurerTokenRow selectedRow;
    /**
     * The list is final and is cleared in place; callers add to and clear the list that the getter
     * returns.
     */
    private final List<InsurerTokenRow> rowsToDelete = new ArrayList<>();
    private Map<Integer, InsurerTokenRow> rowsToIndexMap = new HashMap<>();
    private Map<Integer, InsurerTokenRow> editedRowsToIndexMap = new HashMap<>();
    private int insurerId;
    private boolean isGridLoaded = false;

    private InsurerTokenState() {
    }

    public static InsurerTokenState getInstance() {
        // The instance is created on first use and never reset, so rows and selection from an
        // earlier visit stay until the next load replaces them.
        if (instance == null) {
            instance = new InsurerTokenState();
        }
        return instance;
    }

    public InsurerTokenRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(InsurerTokenRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public Map<Integer, InsurerTokenRow> getRows() {
        return rowsToIndexMap;
    }

    public void setRows(Map<Integer, InsurerTokenRow> rows) {
        this.rowsToIndexMap = rows;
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

    public Map<Integer, InsurerTokenRow> getEditedRows() {
        return editedRowsToIndexMap;
    }

    public void setEditedRows(Map<Integer, InsurerTokenRow> editedRowsToIndexMap) {
        this.editedRowsToIndexMap = editedRowsToIndexMap;
    }

    public void setEditedRowByIndex(int index, InsurerTokenRow row) {
        this.editedRowsToIndexMap.put(index, row);
    }

    /**
     * Removing a row leaves a gap in the indices, which the presenter closes by reindexing
     * afterwards.
     */
    public void removeEditedRowByIndex(int index) {
        this.editedRowsToIndexMap.remove(index);
    }

    public List<InsurerTokenRow> getRowsToDelete() {
        return rowsToDelete;
    }
}
