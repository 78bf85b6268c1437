/*
 * Defines the interfaces between the interpreter table screen's view and presenter: the view
 * receives rows and selection changes, while the presenter handles button clicks, row selection,
 * cell clicks and repaint requests coming from the view and page.
 */
package com.belverex.csm.interpreterview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.interpreterview.tableview.table.InterpreterRow;
import com.zenrarex.xvl.Grid;

import java.util.List;

public interface InterpreterTableContract {

    interface InterpreterTableView extends BaseMvp.View, VisualComponent {
        void updateRows(List<InterpreterRow> interpreterRows);

        void setSelectedRow(InterpreterRow selectedRow);

        void unselectRow();
    }

    interface InterpreterTablePresenter extends BaseMvp.Presenter<InterpreterTableView> {
        void onCreateClick();

        void onEditClick();

        void onSelectRow(InterpreterRow interpreterRow);

        /**
         * Receives the clicked column so that only some columns lead to navigation.
         */
        void onRowClicked(Grid.SingleColumn column, InterpreterRow selectedRow);

        void unselectRows();

        void repaint();
    }
}
