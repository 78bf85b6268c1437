/*
 * Holds the close page's data in a lazily created singleton, on top of the base action state. It
 * keeps the optional notes, the bulk-selection flag and the loaded appointments. clean resets the
 * base state and the optional notes, but never the bulk flag.
 */
package com.belverex.csm.pages.appointmentclose;

import com.belverex.api.AppointmentGetDto;
import com.belverex.csm.pages.appointmentcommon.state.AbstractAppointmentActionState;

import java.util.ArrayList;
import java.util.List;

public class AppointmentCloseState extends AbstractAppointmentActionState {

    /**
     * Created on the first getInstance call and then reused, so data outlives a single visit to
     * the page.
     */
    private static AppointmentCloseState instance;

    private String optionalNotes;

    private boolean isBulkSelection;

    /**
     * Starts empty, so the presenter's reload check loads the appointments on the first visit.
     */
    private List<AppointmentGetDto> appointments = new ArrayList<>();

    public static AppointmentCloseState getInstance() {
        if (instance == null) {
            instance = new AppointmentCloseState();
        }
        return instance;
    }

    public String getOptionalNotes() {
        return optionalNotes;
    }

    public void setOptionalNotes(String optionalNotes) {
        this.optionalNotes = optionalNotes;
    }

    public boolean isBulkSelection() {
        return isBulkSelection;
    }

    public void setIsBulkSelection(boolean isBulkSelection) {
        this.isBulkSelection = isBulkSelection;
    }

    @Override
    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

    @Override
    public void setAppointments(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    @Override
    public void clean() {
        super.clean();
        optionalNotes = null;
    }

}
