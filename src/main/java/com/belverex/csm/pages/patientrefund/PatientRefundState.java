/*
 * Mutable holder for one patient refund form. PatientRefundPresenter writes it from view callbacks
 * and loaded events, and reads it back to build the refund event. clean resets every field except
 * parentId. Since events becomes null and isCombosSet false, the next loadData refetches events
 * and the combos are refilled.
 */
package com.belverex.csm.pages.patientrefund;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;

import java.util.List;

public class PatientRefundState {
    
    private double amount;
    private int reason;
    private String internalNotes;
    private int patientNotesPreset;
    private String patientNotes;
    /**
     * Set when the presets, reasons and charge combo are filled; blocks refilling until clean.
     */
    private boolean isCombosSet;
    private AppointmentGetDto appointment;
    /**
     * Null means not yet loaded; loadData fetches events only in that case.
     */
    private List<EventDto> events;
    private String refundedAmount;
    private List<PhotoDto> attachments;
    /**
     * The selected charge event found by updateAmount; its currency and amount feed the refund
     * event and the amount check.
     */
    private EventDto charge;
    /**
     * Event id of the selected charge, not a sum of money; 0 or -1 means none is selected.
     */
    private int chargeAmount;
    /**
     * Total already refunded against the selected charge.
     */
    private double refunded;
    /**
     * Parent event id from the page parameters; a nonzero value marks a follow-up, and clean
     * leaves it untouched.
     */
    private int parentId;
    
    public int getChargeAmount() {
        return chargeAmount;
    }
    
    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
    
    public EventDto getCharge() {
        return charge;
    }
    
    public void setCharge(EventDto charge) {
        this.charge = charge;
    }
    
    public List<EventDto> getEvents() {
        return events;
    }
    
    public void setEvents(List<EventDto> events) {
        this.events = events;
    }
    
    public double getRefunded() {
        return refunded;
    }
    
    public void setRefunded(double refunded) {
        this.refunded = refunded;
    }
    
    public String getRefundedAmount() {
        return refundedAmount;
    }
    
    public void setRefundedAmount(String refunded) {
        refundedAmount = refunded;
    }
    
    public int getParentId() {
        return parentId;
    }
    
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    
    public List<PhotoDto> getAttachments() {
        return attachments;
    }
    
    public void setAttachments(List<PhotoDto> attachments) {
        this.attachments = attachments;
    }
    
    public void setPatientNotesPreset(int patientNotesPreset) {
        this.patientNotesPreset = patientNotesPreset;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    public int getReason() {
        return reason;
    }
    
    public void setReason(int reason) {
        this.reason = reason;
    }
    
    public String getInternalNotes() {
        return internalNotes;
    }
    
    public void setInternalNotes(String internalNotes) {
        this.internalNotes = internalNotes;
    }
    
    public int getPatientNotesPreset() {
        return patientNotesPreset;
    }
    
    /**
     * This Integer overload is the one chosen by the presenter's onPatientNotesPresetChange; a
     * null argument throws NullPointerException on unboxing.
     */
    public void setPatientNotesPreset(Integer patientNotesPreset) {
        this.patientNotesPreset = patientNotesPreset;
    }
    
    public String getPatientNotes() {
        return patientNotes;
    }
    
    public void setPatientNotes(String patientNotes) {
        this.patientNotes = patientNotes;
    }
    
    public boolean isCombosSet() {
        return isCombosSet;
    }
    
    public void setCombosSet(boolean combosSet) {
        isCombosSet = combosSet;
    }
    
    public AppointmentGetDto getAppointment() {
        return appointment;
    }
    
    public void setAppointment(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }
    
    public void clean() {
        appointment = null;
        isCombosSet = false;
        chargeAmount = 0;
        amount = 0;
        reason = 0;
        internalNotes = null;
        patientNotesPreset = 0;
        patientNotes = null;
        refundedAmount = null;
        charge = null;
        refunded = 0;
        attachments = null;
        events = null;
    }
}
