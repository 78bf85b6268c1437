/*
 * The presenter for the invoice selection popup, which loads invoices page by page for a set of
 * appointments and tracks which rows are linked. initData or initDataAfterApply resets the shared
 * InvoiceTableState and requests page zero, and showMoreInvoices requests the next page. Each
 * response arrives as a DoctorPaymentGridAction in gridHandler. gridHandler appends the rows,
 * extends the selection, pushes the selection into DoctorPaymentState, updates the view and
 * counts, and then asks DoctorPaymentPresenter to load appointments and events. onLoadModule must
 * register the handler, and setView must be called, before the first page arrives, or the handler
 * is missing or view is null.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.api.InvoiceForDoctorPaymentEventDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.doctorpayment.DoctorPaymentModelImpl;
import com.belverex.csm.pages.doctorpayment.DoctorPaymentPresenter;
import com.belverex.csm.pages.doctorpayment.DoctorPaymentState;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentGridAction;
import com.belverex.csm.pages.doctorpayment.actions.UpdateCountSelectedRowAction;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class InvoiceTablePresenter implements BaseMvp.Presenter<InvoiceTableView> {

    private static final int ONE = 1;
    private static final int ZERO = 0;
    private InvoiceTableView view;
    private final InvoiceTableState state = InvoiceTableState.getInstance();
    private final InvoiceTableModel model = new InvoiceTableModelImpl();

    /**
     * This presenter passes itself in, so the doctor payment presenter can call back into the
     * table counts.
     */
    private final DoctorPaymentPresenter doctorPaymentPresenter = new DoctorPaymentPresenter(
            DoctorPaymentState.getInstance(),
            new DoctorPaymentModelImpl(),
            this
    );

    @Override
    public void onLoadModule() {
        registerActionHandler(DoctorPaymentGridAction.class, this::gridHandler);
    }

    @Override
    public void setView(InvoiceTableView view) {
        this.view = view;
    }

    /**
     * A row counts as selected when its appointment id is among the ids the pages were requested
     * for.
     */
    private void gridHandler(DoctorPaymentGridAction action) {
        List<InvoiceRow> linesInData = getInvoiceRows(action.getLinesForGrid());
        List<InvoiceRow> selectedRows = linesInData.stream()
                .filter(line -> state.getAppointmentsIds().contains(line.getAppointmentId()))
                .collect(Collectors.toList());

        // Selected rows accumulate across pages here, and DoctorPaymentState holds the accumulated
        // selection.
        state.getSelectedLineForGrids().addAll(selectedRows);
        if (DoctorPaymentState.getInstance().getSelectedInvoiceRows() == null) {
            DoctorPaymentState.getInstance().setSelectedInvoiceRows(state.getSelectedLineForGrids());
        }
        DoctorPaymentState.getInstance().setSelectedInvoiceRows(state.getSelectedLineForGrids());
        List<InvoiceRow> oldLines = state.getLines();

        // After lineClear the lines list is empty, so the first page replaces it; each later page
        // is appended to the existing list in place.
        if (CollectionUtils.isNotEmpty(oldLines)) {
            oldLines.addAll(linesInData);
            state.setLines(oldLines);
        } else {
            state.setLines(linesInData);
        }

        // Only the new page goes to the view, because updateGrid appends it to the grid's own
        // rows. An empty page makes the view show a "no more invoices" message instead.
        view.updateGrid(linesInData, state.getSelectedLineForGrids());
        // The total is stored before the label refresh, so the message uses this response's count.
        state.setTotalInvoiceCount(action.getTotalInvoiceCount());
        view.updateInvoiceCountMessage();

        doctorPaymentPresenter.uploadAppointmentsAndEventsByAppointmentIds();
    }

    /**
     * Pages start at zero, so the first click of "show more" requests page 1.
     */
    public void showMoreInvoices() {
        state.setPageNumber(state.getPageNumber() + ONE);
        model.getAllInvoicesEvents(state.getAppointmentsIds(), state.getPageNumber());
    }

    public void showInvoicesTable() {
        view.showInvoiceTable(state.getLines(), state.getSelectedLineForGrids());
    }

    public void initData(List<Integer> selectedAppointmentIds) {
        state.lineClear();
        state.setPageNumber(ZERO);
        state.setAppointmentsIds(selectedAppointmentIds);
        model.getAllInvoicesEvents(selectedAppointmentIds, state.getPageNumber());
    }

    /**
     * Like initData, but it keeps the given selection in place of the empty list lineClear
     * creates, and gridHandler then appends new matching rows to it.
     */
    public void initDataAfterApply(List<Integer> selectedAppointmentIds, List<InvoiceRow> selectedRows) {
        state.lineClear();
        state.setSelectedLineForGrids(selectedRows);
        state.setPageNumber(ZERO);
        state.setAppointmentsIds(selectedAppointmentIds);
        model.getAllInvoicesEvents(selectedAppointmentIds, state.getPageNumber());
    }

    /**
     * Adjusts the linked total by the change in selection size. Example: linked total 10,
     * selection shrinks from 5 to 3, so the total becomes 10 - (5 - 3) = 8. A growing selection
     * raises the total the same way.
     */
    public void onRowSelectedClick(List<InvoiceRow> selectedRows) {
        state.setTotalLinkedInvoiceCount(
                state.getTotalLinkedInvoiceCount() - (state.getSelectedLineForGrids().size() - selectedRows.size()));
        state.setSelectedLineForGrids(selectedRows);
        view.updateInvoiceCountMessage();
        new UpdateCountSelectedRowAction(selectedRows.size()).post();
    }

    private List<InvoiceRow> getInvoiceRows(List<InvoiceForDoctorPaymentEventDto> invoices) {
        List<InvoiceRow> result = new ArrayList<>();
        for (InvoiceForDoctorPaymentEventDto invoice : invoices) {
            result.add(new InvoiceRow(invoice));
        }
        return result;
    }

    /**
     * The placeholders are, in order, linked total, linked shown, unlinked total and unlinked
     * shown.
     */
    public String getInvoiceCountMessages() {
        return XVL.formatter.format("Total/shown: linked {0}/{1}, unlinked {2}/{3}",
                getAllLinkedInvoicesCount(),
                getShownLinkedInvoicesCount(),
                getAllInvoicesCount(),
                getShownInvoicesCount());
    }

    /**
     * Example: 20 invoices in total with 8 linked gives 12 unlinked.
     */
    public int getAllInvoicesCount() {
        return state.getTotalInvoiceCount() - getAllLinkedInvoicesCount();
    }

    public int getAllLinkedInvoicesCount() {
        return state.getTotalLinkedInvoiceCount();
    }

    /**
     * Loaded rows minus selected rows; for example, 15 loaded with 3 selected gives 12 shown
     * unlinked.
     */
    public int getShownInvoicesCount() {
        return state.getLines().size() - state.getSelectedLineForGrids().size();
    }

    public int getShownLinkedInvoicesCount() {
        return state.getSelectedLineForGrids().size();
    }

    /**
     * Sets the baseline that onRowSelectedClick later adjusts up or down.
     */
    public void setLinkedInvoiceCount(int linkedInvoicesCount) {
        state.setTotalLinkedInvoiceCount(linkedInvoicesCount);
    }

    public void updateInvoiceCountMessage() {
        view.updateInvoiceCountMessage();
    }
}
