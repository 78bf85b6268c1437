/*
 * Notification carrying the freshly loaded events, messages and tasks together; the lists are
 * stored and returned as passed in, without copying.
 */
package com.belverex.csm.eventview.bloc.states;

import com.belverex.api.EventDto;
import com.belverex.api.MessageDto;
import com.belverex.api.TaskDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class LoadedEventsState implements NotificationCenter.Notification {

    private final List<EventDto> events;
    private final List<MessageDto> messages;
    private final List<TaskDto> tasks;

    public LoadedEventsState(final List<EventDto> events, final List<MessageDto> messages,
                             final List<TaskDto> tasks) {
        this.events = events;
        this.messages = messages;
        this.tasks = tasks;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public List<MessageDto> getMessages() {
        return messages;
    }

    public List<TaskDto> getTasks() {
        return tasks;
    }
}
