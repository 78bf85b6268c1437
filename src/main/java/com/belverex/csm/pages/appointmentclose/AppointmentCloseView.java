/*
 * Declares what the close presenter needs from its view: redraws, bulk-selection changes, clearing
 * inputs and setting patient notes.
 */
package com.belverex.csm.pages.appointmentclose;

import com.belverex.csm.pages.appointmentcommon.view.AppointmentActionView;

public interface AppointmentCloseView extends AppointmentActionView {

    void fieldsUpdate();
    void updateFieldsIfBulkSelection(boolean isBulkSelection, int selectedAppointmentSize);
    void clean();

    @Override
    void setPatientNotes(String notes);
}
