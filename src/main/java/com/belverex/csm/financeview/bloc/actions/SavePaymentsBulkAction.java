package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

/**
 * Notification for saving payments over several appointments at once. It carries the selected
 * appointment ids and one EventDto named as the initial data, both kept by reference.
 */
public class SavePaymentsBulkAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final List<Integer> selectedAppointmentIds;
    private final EventDto initialData;

    public SavePaymentsBulkAction(List<Integer> selectedAppointmentIds, EventDto initialData) {
        this.selectedAppointmentIds = selectedAppointmentIds;
        this.initialData = initialData;
    }

    public List<Integer> getSelectedAppointmentIds() {
        return selectedAppointmentIds;
    }

    public EventDto getInitialData() {
        return initialData;
    }
}
