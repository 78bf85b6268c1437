/*
 * A lazily created singleton that holds the invoice table's data between calls. That data is the
 * requested appointment ids, the current page, the loaded rows, the selected rows and two totals.
 * InvoiceTablePresenter reads and writes it on every page load and selection change. lines and
 * selectedLineForGrids start as null, so lineClear or the setters must run before any caller uses
 * their size, as initData does.
 */
package com.belverex.csm.pages.doctorpayment.table;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTableState {

    private static InvoiceTableState instance;

    private List<Integer> appointmentsIds;
    /**
     * A zero-based page index passed directly to the invoice request.
     */
    private int pageNumber;
    private List<InvoiceRow> lines;

    private List<InvoiceRow> selectedLineForGrids;

    /**
     * The count for all pages, taken from the last server response.
     */
    private int totalInvoiceCount;

    /**
     * Set from outside through the presenter, then moved up or down as rows are selected or
     * deselected.
     */
    private int totalLinkedInvoiceCount;

    public List<InvoiceRow> getSelectedLineForGrids() {
        return selectedLineForGrids;
    }

    public void setSelectedLineForGrids(
            List<InvoiceRow> selectedLineForGrids) {
        this.selectedLineForGrids = selectedLineForGrids;
    }

    public List<Integer> getAppointmentsIds() {
        return appointmentsIds;
    }

    public void setAppointmentsIds(List<Integer> appointmentsIds) {
        this.appointmentsIds = appointmentsIds;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<InvoiceRow> getLines() {
        return lines;
    }

    public void setLines(List<InvoiceRow> lines) {
        this.lines = lines;
    }

    /**
     * Assigns new lists instead of clearing the old ones, so any list already handed out elsewhere
     * keeps its contents.
     */
    public void lineClear() {
        this.lines = new ArrayList<>();
        this.selectedLineForGrids = new ArrayList<>();
    }

    public int getTotalInvoiceCount() {
        return totalInvoiceCount;
    }

    public void setTotalInvoiceCount(int totalInvoiceCount) {
        this.totalInvoiceCount = totalInvoiceCount;
    }

    public int getTotalLinkedInvoiceCount() {
        return totalLinkedInvoiceCount;
    }

    public void setTotalLinkedInvoiceCount(int totalLinkedInvoiceCount) {
        this.totalLinkedInvoiceCount = totalLinkedInvoiceCount;
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static InvoiceTableState getInstance() {
        if (instance == null) {
            instance = new InvoiceTableState();
        }
        return instance;
    }

}
