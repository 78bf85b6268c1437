/*
 * Wraps an event, message or task DTO and copies their common fields into flat fields once, at
 * construction. Callers then read timestamp, type id, appointment, case and item ids and the group
 * the same way whatever the wrapped type, while getItem still gives the original object. Any other
 * object, including null, matches no branch and leaves every field at its default: a null
 * timestamp and group, and zero ids.
 */
package com.belverex.csm.eventview.components;

import com.belverex.api.EventDto;
import com.belverex.api.MessageDto;
import com.belverex.api.TaskDto;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.zenrarex.xvl.LocalDateTime;

public class ItemAdapter {

    /**
     * The wrapped DTO as passed in; the extracted fields are never refreshed if it changes later.
     */
    private final Object item;
    private LocalDateTime timestamp;
    private int itemTypeId;
    private int appointmentId;
    private int caseId;
    private int itemId;
    /**
     * Set only for events; messages and tasks leave it 0.
     */
    private int parentEventId;
    /**
     * Set for events and tasks; messages leave it 0.
     */
    private int profileId;
    /**
     * EVENT, MESSAGE or TASK by wrapped type; together with itemId it identifies an item, as the
     * cache in EventsGroup assumes.
     */
    private ItemGroupEnum group;

    public ItemAdapter(Object item) {
        this.item = item;
        extractFields();
    }

    private void extractFields() {
        if (item instanceof EventDto) {
            final EventDto eventDto = (EventDto) this.item;
            timestamp = eventDto.getTimestamp();
            itemTypeId = eventDto.getType().getId();
            appointmentId = eventDto.getAppointmentId();
            caseId = eventDto.getCaseId();
            itemId = eventDto.getEventId();
            parentEventId = eventDto.getParentEventId();
            profileId = eventDto.getProfileId();
            group = ItemGroupEnum.EVENT;
        } else if (item instanceof MessageDto) {
            final MessageDto messageDto = (MessageDto) this.item;
            timestamp = messageDto.getTimestamp();
            itemTypeId = messageDto.getMessageType().getId();
            appointmentId = messageDto.getAppointmentId();
            caseId = messageDto.getCaseId();
            itemId = messageDto.getMessageId();
            group = ItemGroupEnum.MESSAGE;
        } else if (item instanceof TaskDto) {
            final TaskDto taskDto = (TaskDto) this.item;
            timestamp = taskDto.getTimestamp();
            itemTypeId = taskDto.getType().getId();
            appointmentId = taskDto.getAppointmentId();
            // Tasks report their case through getTicketCaseId, not a getCaseId accessor like the
            // other two types.
            caseId = taskDto.getTicketCaseId();
            // A task's item id is its revision id, so two revisions of one task count as different
            // items.
            itemId = taskDto.getTaskRevisionId();
            profileId = taskDto.getProfileId();
            group = ItemGroupEnum.TASK;
        }
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public Object getItem() {
        return item;
    }

    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getCaseId() {
        return caseId;
    }

    public int getItemId() {
        return itemId;
    }

    public ItemGroupEnum getGroup() {
        return group;
    }

    public int getParentEventId() {
        return parentEventId;
    }

    public int getProfileId() {
        return profileId;
    }
}
