/*
 * Display operations a presenter calls on an appointment action page: redraw the doctor section,
 * set the patient notes text, and fill the status section.
 */
package com.belverex.csm.pages.appointmentcommon.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;

public interface AppointmentActionView extends BaseMvp.View {

    void repaintDoctorSection(AppointmentGetDto dto);

    void setPatientNotes(String notes);

    void setupAppointmentStatusSection(AppointmentStatusSectionDto dto);
}
