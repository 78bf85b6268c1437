/*
 * Declares the revert page view: fieldsUpdate fills the status choices from an appointment and
 * pushes its status and id back through the presenter, and clean resets the note inputs.
 */
package com.belverex.csm.pages.appointmentrevert;

import com.belverex.api.AppointmentGetDto;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.appointmentcommon.view.AppointmentActionView;

public interface RevertAppointmentView extends AppointmentActionView {
    void fieldsUpdate(AppointmentGetDto appointment, RevertAppointmentPresenter presenter);

    void clean();

    @Override
    void setupAppointmentStatusSection(AppointmentStatusSectionDto appointmentStatusSectionDto);
}
