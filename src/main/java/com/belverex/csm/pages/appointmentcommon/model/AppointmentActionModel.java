/*
 * Backend operations the appointment action pages ask for. Every method returns void; the shown
 * implementation reports results by posting notifications instead.
 */
package com.belverex.csm.pages.appointmentcommon.model;

import com.belverex.api.AppointmentPostDto;
import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface AppointmentActionModel extends BaseMvp.View {

    void createAppointment(AppointmentPostDto postDto);

    void loadAppointments(List<Integer> appointmentIds);

    void translatePreset(int translationId);

    void updateAppointments(List<AppointmentPostDto> appointments);
}
