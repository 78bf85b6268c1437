/*
 * Keeps the aggregate-mode switch and the set of selected appointment ids that AggregateEvents
 * reads. Selection is tracked per appointment rather than per event, so adding or removing any
 * event marks or unmarks its whole appointment, and repeated adds collapse in the set.
 */
package com.belverex.csm.eventview.logic;

import com.belverex.api.EventDto;
import com.belverex.csm.eventview.components.ItemAdapter;

import java.util.HashSet;
import java.util.Set;

public class AggregateEventsModel {
    private boolean isAggregateMode = false;
    private final Set<Integer> selectedAppointmentIds = new HashSet<>();

    public boolean isAggregateMode() {
        return isAggregateMode;
    }

    public void setAggregateMode(boolean aggregateMode) {
        isAggregateMode = aggregateMode;
    }

    public boolean isSelectedAppointment(ItemAdapter item) {
        return selectedAppointmentIds.contains(item.getAppointmentId());
    }

    public void addSelectedEvent(EventDto event) {
        selectedAppointmentIds.add(event.getAppointmentId());
    }

    public void removeSelectedEvent(EventDto event) {
        selectedAppointmentIds.remove(event.getAppointmentId());
    }
}
