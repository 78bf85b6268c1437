/*
 * Operations the table presenter uses to drive its view: reload the grid rows from insurer data,
 * and show a given selection in the grid.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.insurerview.tableview.table.InsurerRow;

import java.util.List;

public interface InsurerTableView extends BaseMvp.View, VisualComponent {
    void updateGridData();

    void setSelectedRows(List<InsurerRow> selectedRows);
}
