/*
 * Holds the state of the cases module in one process-wide instance: the loaded case lists, the
 * selected case and its id, the list mode and sort, visibility flags and the last tracking update.
 * Every caller reaches the same object through getInstance, so a value that one presenter sets is
 * what the page and the other presenters read next.
 */
package com.belverex.csm.casesview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.csm.casesview.logic.CasesFilterSort;
import com.belverex.csm.enums.CasesMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance for the cases page and every presenter of the cases module, so the state
 * outlives any presenter.
 */
public class CasesState {
    /**
     * Created with the class. The private constructor leaves getInstance as the only way to reach
     * it.
     */
    private static final CasesState INSTANCE = new CasesState();

    /**
     * Null until the first load of the cases list.
     */
    private List<CaseDto> cases;
    /**
     * Starts empty rather than null, so readers can iterate it before any load. setUserCases
     * replaces the list object itself.
     */
    private List<CaseDto> userCases = new ArrayList<>();
    /**
     * Final and without a setter, so callers add to and clear this same list through the getter.
     */
    private final List<AppointmentGetDto> additionallyDownloadedAppointments = new ArrayList<>();
    private CaseDto selectedCase;
    /**
     * 0 means no case is selected.
     */
    private int selectedCaseId;
    /**
     * Null until set. CasesController sets CASES_ASSIGNED_TO_ME the first time its view is built.
     */
    private CasesMode viewMode;
    private CasesFilterSort relatedCasesFilterSort;
    /**
     * Cases sort by status until a setter changes it.
     */
    private CasesFilterSort.CaseSortType caseSortType = CasesFilterSort.CaseSortType.SORT_BY_STATUS;
    /**
     * Starts true, so the list scrolls to the selected item until told otherwise.
     */
    private boolean isScrollToSelectedItem = true;
    private boolean isApplicationVisible;
    private boolean isEventTabVisible;
    /**
     * Paired with lastUpdateTrackingTimeCaseId. Both start at 0 and are set through their own
     * setters.
     */
    private long lastUpdateTrackingTimeMillis;
    private int lastUpdateTrackingTimeCaseId;

    private CasesState() { }

    public static CasesState getInstance() {
        return INSTANCE;
    }

    public List<CaseDto> getCases() {
        return cases;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made through the caller's
     * reference show here too.
     */
    public void setCases(List<CaseDto> cases) {
        this.cases = cases;
    }

    public List<CaseDto> getUserCases() {
        return userCases;
    }

    public void setUserCases(List<CaseDto> userCases) {
        this.userCases = userCases;
    }

    public List<AppointmentGetDto> getAdditionallyDownloadedAppointments() {
        return additionallyDownloadedAppointments;
    }

    public CaseDto getSelectedCase() {
        return selectedCase;
    }

    public void setSelectedCase(CaseDto selectedCase) {
        this.selectedCase = selectedCase;
    }

    public int getSelectedCaseId() {
        return selectedCaseId;
    }

    /**
     * CasesController compares incoming link ids with this value, so the same id is not loaded
     * twice.
     */
    public void setSelectedCaseId(int selectedCaseId) {
        this.selectedCaseId = selectedCaseId;
    }

    public CasesMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(CasesMode viewMode) {
        this.viewMode = viewMode;
    }

    public CasesFilterSort getRelatedCasesFilterSort() {
        return relatedCasesFilterSort;
    }

    public void setRelatedCasesFilterSort(CasesFilterSort relatedCasesFilterSort) {
        this.relatedCasesFilterSort = relatedCasesFilterSort;
    }

    public CasesFilterSort.CaseSortType getCaseSortType() {
        return caseSortType;
    }

    public void setCaseSortType(CasesFilterSort.CaseSortType caseSortType) {
        this.caseSortType = caseSortType;
    }

    public boolean isScrollToSelectedItem() {
        return isScrollToSelectedItem;
    }

    public void setScrollToSelectedItem(boolean isScrollToSelectedItem) {
        this.isScrollToSelectedItem = isScrollToSelectedItem;
    }

    public boolean isApplicationVisible() {
        return isApplicationVisible;
    }

    public void setApplicationVisible(boolean isApplicationVisible) {
        this.isApplicationVisible = isApplicationVisible;
    }

    public void setEventTabVisible(boolean isEventTabVisible) {
        this.isEventTabVisible = isEventTabVisible;
    }

    public long getLastUpdateTrackingTimeMillis() {
        return lastUpdateTrackingTimeMillis;
    }

    public void setLastUpdateTrackingTimeMillis(long lastUpdateTrackingTimeMillis) {
        this.lastUpdateTrackingTimeMillis = lastUpdateTrackingTimeMillis;
    }

    public int getLastUpdateTrackingTimeCaseId() {
        return lastUpdateTrackingTimeCaseId;
    }

    public void setLastUpdateTrackingTimeCaseId(int lastUpdateTrackingTimeCaseId) {
        this.lastUpdateTrackingTimeCaseId = lastUpdateTrackingTimeCaseId;
    }
}
