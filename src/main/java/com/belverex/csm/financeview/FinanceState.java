/*
 * Holds the finance screen's mutable data in one eagerly created singleton that callers reach
 * through getInstance. The collection getters return the live final collections, so callers change
 * that state by editing them in place, while the other fields are replaced through setters. Filter
 * counts are seeded from the initial data holder in the constructor, so SharedContext must have
 * that holder ready before this class is first used.
 */
package com.belverex.csm.financeview;

import com.belverex.api.EventDto;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FinanceState {

    private static final FinanceState INSTANCE = new FinanceState();
    private AppointmentRow pinnedAppointment;
    /**
     * Starts as EMPTY rather than null.
     */
    private FinancePresenter.GridStateValue gridState = FinancePresenter.GridStateValue.EMPTY;
    private final List<AppointmentRow> selectedRows = new ArrayList<>();
    private final List<EventDto> loadedEvents = new ArrayList<>();
    private final List<AppointmentRow> tableRows = new ArrayList<>();
    /**
     * A LinkedHashSet ignores duplicate rows while keeping insertion order.
     */
    private final Set<AppointmentRow> searchedViewRows = new LinkedHashSet<>();
    /**
     * One slot per FinanceFilter constant, indexed by ordinal; slots the constructor does not seed
     * start at zero.
     */
    private int[] filterCounts = new int[FinanceFilter.values().length];
    private long lastUpdateTrackingTimeMillis;
    private int lastUpdateTrackingTimeCaseId;
    private List<Integer> invoiceEventIds;

    private FinanceState() {
        InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        // Only three filters are seeded; for example, the open-claims count is stored at index
        // FinanceFilter.OPEN_CLAIMS.ordinal().
        this.filterCounts[FinanceFilter.OPEN_CLAIMS.ordinal()] = initialDataHolder.getFinanceOpenClaimAppointmentsCount();
        this.filterCounts[FinanceFilter.CLAIM_READY_FOR_PAYMENT.ordinal()] = initialDataHolder.getFinanceClaimToPayAppointmentsCount();
        this.filterCounts[FinanceFilter.MISSING_PATIENT_CHARGES_WITH_PAYMENT_FAILED.ordinal()] = initialDataHolder.getFinanceFailedPatientChargeAppointmentsCount();
    }

    public AppointmentRow getPinnedAppointment() {
        return pinnedAppointment;
    }

    public void setPinnedAppointment(AppointmentRow pinnedAppointment) {
        this.pinnedAppointment = pinnedAppointment;
    }

    public FinancePresenter.GridStateValue getGridState() {
        return gridState;
    }

    public void setGridState(FinancePresenter.GridStateValue newGridState) {
        this.gridState = newGridState;
    }

    public List<AppointmentRow> getSelectedRows() {
        return this.selectedRows;
    }

    public List<EventDto> getLoadedEvents() {
        return this.loadedEvents;
    }

    public List<AppointmentRow> getTableRows() {
        return this.tableRows;
    }

    public Set<AppointmentRow> getSearchedViewRows() {
        return this.searchedViewRows;
    }

    public static FinanceState getInstance() {
        return INSTANCE;
    }

    public int[] getFilterCounts() {
        return this.filterCounts;
    }

    public void setFilterCounts(int[] filterCounts) {
        // Stores the caller's array itself, so later writes through that reference change these
        // counts.
        this.filterCounts = filterCounts;
    }

    public long getLastUpdateTrackingTimeMillis() {
        return lastUpdateTrackingTimeMillis;
    }

    public void setLastUpdateTrackingTimeMillis(long updateTrackingTime) {
        this.lastUpdateTrackingTimeMillis = updateTrackingTime;
    }

    public int getLastUpdateTrackingTimeCaseId() {
        return lastUpdateTrackingTimeCaseId;
    }

    public void setLastUpdateTrackingTimeCaseId(int updateTrackingTimeCaseId) {
        this.lastUpdateTrackingTimeCaseId = updateTrackingTimeCaseId;
    }

    public FinanceFilter getCurrentFilter() {
        // The config value gridSelectedView is used as a FinanceFilter ordinal, so a value outside
        // 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        int currentFilterIndex = XVL.config.integer("gridSelectedView");
        return FinanceFilter.values()[currentFilterIndex];
    }

    public List<Integer> getInvoiceEventIds() {
        // Returns null until setInvoiceEventIds has been called, since the field has no initial
        // value.
        return invoiceEventIds;
    }

    public void setInvoiceEventIds(List<Integer> invoiceEventIds) {
        this.invoiceEventIds = invoiceEventIds;
    }
}
