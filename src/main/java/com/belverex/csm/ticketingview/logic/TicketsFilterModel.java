/*
 * Holds the ticket list's filter and sort choices as list positions and id lists, which
 * TicketsFilterSort reads on each filterSort call. Its only logic is in the due-date getters,
 * which turn the placeholder value "default" into null.
 */
package com.belverex.csm.ticketingview.logic;

import java.util.List;

public class TicketsFilterModel {

    private int affiliateIdx;
    /**
     * Holds 0 to accept every assignee, null to accept unassigned tickets, or the raw assignee ids
     * to match.
     */
    private List<Integer> assigneesIdx;
    private int insuranceIdx;
    private int priorityIdx;
    private int userTypeIdx;
    private int visitTypeIdx;
    private int sortingOrderIdx;
    /**
     * Tag ids that a ticket must all carry; null or empty applies no tag filter.
     */
    private List<Integer> tagsIdx;
    /**
     * Holds 0 to accept all, 1 for tickets without appointment statuses, null for tickets whose
     * status list is null, or a status id plus 2.
     */
    private List<Integer> statusIdx;
    private String dueDateFrom;
    private String dueDateTo;

    public int getUserTypeIdx() {
        return userTypeIdx;
    }

    public void setUserTypeIdx(int typeIdx) {
        this.userTypeIdx = typeIdx;
    }

    public int getInsuranceIdx() {
        return insuranceIdx;
    }

    public void setInsuranceIdx(int insuranceIdx) {
        this.insuranceIdx = insuranceIdx;
    }

    public int getAffiliateIdx() {
        return affiliateIdx;
    }

    public void setAffiliateIdx(int affiliateIdx) {
        this.affiliateIdx = affiliateIdx;
    }

    public List<Integer> getAssigneesIdx() {
        return assigneesIdx;
    }

    public void setAssigneesIdx(List<Integer> assigneesIdx) {
        this.assigneesIdx = assigneesIdx;
    }

    public int getPriorityIdx() {
        return priorityIdx;
    }

    public void setPriorityIdx(int priorityIdx) {
        this.priorityIdx = priorityIdx;
    }

    public int getVisitTypeIdx() {
        return visitTypeIdx;
    }

    public void setVisitTypeIdx(int visitTypeIdx) {
        this.visitTypeIdx = visitTypeIdx;
    }

    public List<Integer> getTagsIdx() {
        return tagsIdx;
    }

    public void setTagsIdx(List<Integer> tagsIdx) {
        this.tagsIdx = tagsIdx;
    }

    public List<Integer> getStatusIdx() {
        return statusIdx;
    }

    public void setStatusIdx(List<Integer> statusIdx) {
        this.statusIdx = statusIdx;
    }

    public String getDueDateFrom() {
        // Matching ignores case, and the null is written back to the field, so later reads return
        // null without comparing again; either bound being null makes TicketsFilterSort skip the
        // date filter.
        return dueDateFrom = "default".equalsIgnoreCase(dueDateFrom) ? null : dueDateFrom;
    }

    public void setDueDateFrom(String dueDateFrom) {
        this.dueDateFrom = dueDateFrom;
    }

    public String getDueDateTo() {
        return dueDateTo = "default".equalsIgnoreCase(dueDateTo) ? null : dueDateTo;
    }

    public void setDueDateTo(String dueDateTo) {
        this.dueDateTo = dueDateTo;
    }

    public int getSortingOrderIdx() {
        return sortingOrderIdx;
    }

    public void setSortingOrderIdx(int sortingOrderIdx) {
        this.sortingOrderIdx = sortingOrderIdx;
    }
}
