/*
 * A popup holding a multi-select invoice grid, a count label and the Apply, Cancel and Show more
 * buttons. Every selection change in the grid sends the grid's whole current selection to the
 * presenter, which updates counts and the label. Show more asks the presenter for the next page,
 * and the page comes back through updateGrid, which appends it to the grid. Apply collects the
 * selection and its distinct appointment ids, posts ApplyGridSelectionAction and dismisses all
 * popups. Cancel dismisses all popups without posting anything.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.pages.doctorpayment.actions.ApplyGridSelectionAction;
import com.belverex.csm.tables.InvoiceColumns;
import com.belverex.language.CommonInfo;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class InvoiceTableViewImpl extends Group implements InvoiceTableView {

    private Grid<InvoiceRow> grid;
    private Label invoicesCountLabel;
    private final InvoiceTablePresenter presenter;
    private CustomizablePopup invoicesTablePopup;

    public InvoiceTableViewImpl(InvoiceTablePresenter presenter) {
        this.presenter = presenter;
        initElements();
    }

    public void initElements() {
        grid = new Grid<InvoiceRow>()
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true);
        // Sends the full current selection rather than the changed row, because the presenter
        // derives the linked count from the change in selection size.
        grid.setOnRowSelected(row -> presenter.onRowSelectedClick(grid.getSelection()));
        grid.setColumns(InvoiceColumns.constructColumns());
        grid.setClassName(" invoicesTable");

        // The Apply handler is given the grid itself, so it reads the selection at click time
        // rather than at construction.
        CustomizablePopup.ButtonWithTypeWrapper applyButton = createCustomPopupWithButton(CommonInfo.APPLY, new ApplyButtonAction(grid));
        CustomizablePopup.ButtonWithTypeWrapper cancelButton = createCustomPopupWithButton(CommonInfo.CANCEL, () -> Popup.dismissAll(false));
        CustomizablePopup.ButtonWithTypeWrapper showMoreButton = createCustomPopupWithButton(Ticketing.SHOW_MORE, presenter::showMoreInvoices);

        invoicesTablePopup = CustomizablePopup.create();
        invoicesTablePopup.addButton(applyButton);
        invoicesTablePopup.addButton(cancelButton);
        invoicesTablePopup.addButton(showMoreButton);
        invoicesTablePopup.setSize(CustomizablePopup.Sizes.SUPER_LARGE);
        // The grid takes half the screen height.
        invoicesTablePopup.addContent(grid, XVL.screen.getScreenHeight() / 2F);

        invoicesCountLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER);
        invoicesTablePopup.addContent(invoicesCountLabel, 15F);
    }

    @Override
    public void updateGrid(List<InvoiceRow> linesInData, List<InvoiceRow> selectedRows) {
        // An empty page shows an info popup and leaves the grid rows and selection unchanged.
        if (CollectionUtils.isEmpty(linesInData)) {
            createCustomPopupWithMessage(CommonInfo.NO_MORE_INVOICES);
            return;
        }
        // The new page is added to the rows already in the grid, and the selection is set after
        // the rows so the selected rows are present when it is applied.
        List<InvoiceRow> oldRows = grid.getAllRows();
        oldRows.addAll(linesInData);
        grid.setRows(oldRows);
        grid.setSelection(selectedRows);
        invoicesTablePopup.addContent(grid, XVL.screen.getScreenHeight() / 2F);
    }

    @Override
    public void updateInvoiceCountMessage() {
        invoicesCountLabel.setText(presenter.getInvoiceCountMessages());
    }

    @Override
    public void showInvoiceTable(List<InvoiceRow> lines, List<InvoiceRow> selectedLineForGrid) {
        // With no lines the grid keeps whatever rows it already had, and the popup is shown either
        // way.
        if (CollectionUtils.isNotEmpty(lines)) {
            grid.setRows(lines);
            grid.setSelection(selectedLineForGrid);
        }
        invoicesTablePopup.show();
    }

    @Override
    public void createCustomPopupWithMessage(CommonInfo message) {
        // Its OK button dismisses only this message popup, so the invoice popup beneath stays
        // open.
        CustomizablePopup customPopup = CustomizablePopup.create();
        customPopup
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                        CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> Popup.dismiss(customPopup)))
                .addContent(message)
                .show();
    }

    @Override
    public CustomizablePopup.ButtonWithTypeWrapper createCustomPopupWithButton(Language.Dictionary message, Runnable toDo) {
        return new CustomizablePopup.ButtonWithTypeWrapper(message, CustomizablePopup.ButtonStylesEnum.PRIMARY, toDo);
    }

    /**
     * Reduces the grid selection to distinct appointment ids before posting. Example: selected
     * rows with appointment ids 4, 4 and 9 give the set {4, 9}.
     */
    private static class ApplyButtonAction implements Runnable {
        private final Grid<InvoiceRow> applyButtonGrid;

        ApplyButtonAction(Grid<InvoiceRow> grid) {
            this.applyButtonGrid = grid;
        }

        @Override
        public void run() {
            List<InvoiceRow> gridSelection = applyButtonGrid.getSelection();
            Set<Integer> appointmentIds = gridSelection.stream().map(InvoiceRow::getAppointmentId).collect(Collectors.toSet());
            new ApplyGridSelectionAction(gridSelection, appointmentIds).post();
            Popup.dismissAll(false);
        }
    }
}
