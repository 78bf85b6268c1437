/*
 * Holds the chosen case filter values as plain mutable properties. Single-choice filters are one
 * int index each, multi-choice filters are lists of indices, and a task time, a date range and a
 * ticket id sit alongside. Nothing is validated or derived: each getter returns exactly what its
 * setter stored. The date and time types come from com.zenrarex.xvl rather than java.time.
 */
package com.belverex.csm.casesview.logic;

import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.List;

public class CasesFilterModel {

    /**
     * Until set, each int field reads 0 and each list, time or date field reads null, so a reader
     * sees null rather than an empty list for a filter never assigned.
     */
    private int userTypeIdx;
    /**
     * Lists are stored by reference: a setter keeps the caller's own list and the getter hands
     * that same list back, so edits made on either side show through.
     */
    private List<Integer> insurancesIdx;
    private List<Integer> affiliatesIdx;
    private List<Integer> assigneesIdx;
    private int priorityIdx;
    private int departmentIdx;
    private int typeIdx;
    private List<Integer> statusCaseIdx;
    private List<Integer> statusAppIdx;
    private LocalTime taskTime;
    /**
     * The range is held as two separately set bounds, so either one may be null while the other is
     * set.
     */
    private LocalDate fromDate;
    private LocalDate toDate;
    /**
     * Left unset, ticketId reads 0, which looks the same as an explicit 0.
     */
    private int ticketId;

    public int getUserTypeIdx() {
        return userTypeIdx;
    }

    public void setUserTypeIdx(int userTypeIdx) {
        this.userTypeIdx = userTypeIdx;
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

    public List<Integer> getStatusCaseIdx() {
        return statusCaseIdx;
    }

    public void setStatusCaseIdx(List<Integer> statusCaseIdx) {
        this.statusCaseIdx = statusCaseIdx;
    }

    public int getDepartmentIdx() {
        return departmentIdx;
    }

    public void setDepartmentIdx(int departmentIdx) {
        this.departmentIdx = departmentIdx;
    }

    public List<Integer> getStatusAppIdx() {
        return statusAppIdx;
    }

    public void setStatusAppIdx(List<Integer> statusAppIdx) {
        this.statusAppIdx = statusAppIdx;
    }

    public int getTypeIdx() {
        return typeIdx;
    }

    public void setTypeIdx(int typeIdx) {
        this.typeIdx = typeIdx;
    }

    public LocalTime getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(LocalTime taskTime) {
        this.taskTime = taskTime;
    }

    public List<Integer> getAffiliatesIdx() {
        return affiliatesIdx;
    }

    public void setAffiliatesIdx(List<Integer> affiliatesIdx) {
        this.affiliatesIdx = affiliatesIdx;
    }

    public List<Integer> getInsurancesIdx() {
        return insurancesIdx;
    }

    public void setInsurancesIdx(List<Integer> insurancesIdx) {
        this.insurancesIdx = insurancesIdx;
    }

    public LocalDate getFromDate() {
        return fromDate;
    }

    public void setFromDate(LocalDate fromDate) {
        this.fromDate = fromDate;
    }

    public LocalDate getToDate() {
        return toDate;
    }

    public void setToDate(LocalDate toDate) {
        this.toDate = toDate;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

}
