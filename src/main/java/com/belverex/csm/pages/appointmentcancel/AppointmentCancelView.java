/*
 * Contract the cancel presenter drives to refresh the page. It covers rebuilding the initiator and
 * reason combos for an appointment, toggling the vacation-date field, wiring the cancel button and
 * resetting the combo.
 */
package com.belverex.csm.pages.appointmentcancel;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.csm.pages.appointmentcommon.view.AppointmentActionView;

public interface AppointmentCancelView extends AppointmentActionView {

    void fieldsUpdate();

    void setDoctorOnVacationUntilDateVisibility();

    void setReasonsCombo(AppointmentGetDto appointment);

    void setupInitiatorsCombo(Status status);

    void initCombo();

    void setCancelButtonClick(AppointmentGetDto appointment);
}
