/*
 * Wraps a single-select grid of template rows inside a group, wiring double-clicks to post a
 * row-selected action and forwarding rows and filter settings to the grid.
 */
package com.belverex.support.chatview.cschat.templatesview.table;

import com.belverex.language.ChatTemplatesGridColumns;
import com.belverex.support.chatview.cschat.templatesview.bloc.RowSelectedAction;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;

import java.util.List;
import java.util.Map;

public class ChatTemplatesGrid extends Group {

    private Grid<TemplateRow> table;

    public ChatTemplatesGrid() {
        // Double-clicking any row posts a RowSelectedAction carrying that row; the column argument
        // is ignored.
        table = new Grid<TemplateRow>()
                .setAllowMultiSelect(false)
                .suppressMovableColumns(true)
                .setSideBar("filters")
                .setOnDoubleClick((column, row) -> new RowSelectedAction(row).post())

                .setColumns(ChatTemplatesGridColumns.constructColumns());

        table.closeToolPanel();
        table.setParent(this);
    }

    public void setRows(List<TemplateRow> rows) {
        table.setRows(rows);
    }

    public void setFilterModel(Map<String, BaseGrid.FilterModel> model) {
        // Keeps the grid returned by setFilterModel as the table that later calls use.
        table = table.setFilterModel(model);
    }

    public void resetFilterModel() {
        table.resetFilterModel();
    }
}
