/*
 * Mutable store for the appointment being acted on: notes, presets, requested ids, loaded
 * appointments, a pre-change copy and the initiator. Presenters write to it as the user edits and
 * read from it when they build events; clean() resets it after a successful action.
 */
package com.belverex.csm.pages.appointmentcommon.state;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EnumDto;
import com.belverex.csm.enums.Initiators;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAppointmentActionState {

    private String patientNotes;
    private String internalNotes;
    private String publicNotes;
    /**
     * Only ever appended to, through the list that getPresetList returns. clean() leaves it alone,
     * so presets survive a reset.
     */
    private List<EnumDto> presetList = new ArrayList<>();
    /**
     * Ids of the appointments last requested; the presenter compares new ids against these to skip
     * repeat loads.
     */
    private List<Integer> appointmentIds = new ArrayList<>();
    private List<AppointmentGetDto> appointments = new ArrayList<>();
    private List<AppointmentGetDto> appointmentsBeforeChange = new ArrayList<>();
    private Initiators initiator;

    protected AbstractAppointmentActionState() {
    }

    public String getPatientNotes() {
        return patientNotes;
    }

    public void setPatientNotes(String patientNotes) {
        this.patientNotes = patientNotes;
    }

    public List<AppointmentGetDto> getAppointmentsBeforeChange() {
        return appointmentsBeforeChange;
    }

    public void setAppointmentsBeforeChange(List<AppointmentGetDto> appointmentsBeforeChange) {
        this.appointmentsBeforeChange = appointmentsBeforeChange;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes alters the state.
     */
    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

    /**
     * Throws IndexOutOfBoundsException when no appointments are loaded, for example straight after
     * clean().
     */
    public AppointmentGetDto getFirstAppointment() {
        return appointments.get(0);
    }

    public void setAppointments(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    public List<EnumDto> getPresetList() {
        return presetList;
    }

    public String getInternalNotes() {
        return internalNotes;
    }

    public void setInternalNotes(String internalNotes) {
        this.internalNotes = internalNotes;
    }

    public String getPublicNotes() {
        return publicNotes;
    }

    public void setPublicNotes(String publicNotes) {
        this.publicNotes = publicNotes;
    }

    public void setInitiator(Initiators initiator) {
        this.initiator = initiator;
    }

    public Initiators getInitiator() {
        return initiator;
    }

    /**
     * Lists are swapped for new empty ones rather than cleared, so lists handed out earlier keep
     * their contents. The preset list is not reset.
     */
    public void clean() {
        appointmentIds = new ArrayList<>();
        appointments = new ArrayList<>();
        appointmentsBeforeChange = new ArrayList<>();
        patientNotes = null;
        publicNotes = null;
        internalNotes = null;
        initiator = null;
    }
}
