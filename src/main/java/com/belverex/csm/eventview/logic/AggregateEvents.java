package com.belverex.csm.eventview.logic;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.holders.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class aggregates appointment related events.
 * <p>
 * Only the last appointment update and capture charge events of an appointment
 * are replaced with the aggregated list of that appointment's events.
 */
public class AggregateEvents {

    private AggregateEventsModel aggregateEventsModel;

    public List<ItemAdapter> aggregateEvents(List<ItemAdapter> events) {
        // The model is read again on every call, so a change of aggregate mode takes effect on the
        // next filter pass.
        aggregateEventsModel = EventsState.getInstance().getAggregateEventsModel();
        if (aggregateEventsModel.isAggregateMode()) {
            return replaceAppointmentEvent(events);
        }
        return events;
    }

    /**
     * Hide internal notes events and events related to appointment except
     * last appointment update and capture charge events if aggregate mode is active
     *
     * Replace last appointment events with aggregation list of appointment related  events
     *
     */
    private List<ItemAdapter> replaceAppointmentEvent(List<ItemAdapter> items) {

        List<ItemAdapter> result = new ArrayList<>();

        for (ItemAdapter item : items) {

            final int itemTypeId = item.getItemTypeId();

            // In aggregate mode internal notes are always dropped, whatever their status.
            if (itemTypeId == EventTypeEnum.INTERNAL_NOTE.getId()) {
                continue;
            }

            ItemHolder itemHolder = EventsState.getInstance().getItemHolder();
            // Only the last update or capture charge event of an appointment adds anything, and it
            // is replaced by that appointment's aggregate list. Every other event is left out of
            // the result, so in aggregate mode the output holds only aggregate lists.
            if ((itemTypeId == EventTypeEnum.APPOINTMENT_UPDATE.getId()
                    || itemTypeId == EventTypeEnum.CAPTURE_CHARGE.getId())
                    && itemHolder.isLastAppUpdEvent(item)) {
                // Whether the appointment is selected decides which of the two aggregate lists is
                // inserted.
                result.addAll(aggregateEventsModel.isSelectedAppointment(item) ?
                            itemHolder.getSelectedAggregateList(item) : itemHolder.getDeSelectedAggregateList(item));
            }
        }
        return result;
    }
}
