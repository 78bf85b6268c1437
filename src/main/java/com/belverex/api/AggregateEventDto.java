/*
 * Bundles lists of events, messages and tasks and converts them to and from a string-keyed map
 * whose list values hold one map per element. The map constructor rebuilds each element from its
 * map, and toMap turns each non-null element back into one. The copy constructor goes through
 * both.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class AggregateEventDto implements Function<String, ADScript.Value> {

    private List<EventDto> events;

    private List<MessageDto> messages;

    private List<TaskDto> tasks;

    public AggregateEventDto() {}

    public AggregateEventDto(AggregateEventDto aggregateEventDto) { this(aggregateEventDto.toMap()); }

    public List<EventDto> getEvents() {
        return events;
    }

    public void setEvents(List<EventDto> events) {
        this.events = events;
    }

    public List<MessageDto> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageDto> messages) {
        this.messages = messages;
    }

    public List<TaskDto> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskDto> tasks) {
        this.tasks = tasks;
    }

    /**
     * Stores the given lists as references without copying them, so later changes to those lists
     * show through this object.
     */
    public AggregateEventDto(List<EventDto> events, List<MessageDto> messages, List<TaskDto> tasks) {
        this.events = events;
        this.messages = messages;
        this.tasks = tasks;
    }

    /**
     * An absent key leaves that list null, while a present key yields a new Vector even when its
     * list is empty. Every element must be a Map, or the cast throws ClassCastException.
     */
    public AggregateEventDto(Map<String, Object> object) {

        if (object.containsKey("events")) {
            events = new Vector<>();
            for (Object obj : (List)object.get("events"))
                events.add(new EventDto((Map<String, Object>) obj));
        }

        if (object.containsKey("messages")) {
            messages = new Vector<>();
            for (Object obj : (List)object.get("messages"))
                messages.add(new MessageDto((Map<String, Object>) obj));
        }

        if (object.containsKey("tasks")) {
            tasks = new Vector<>();
            // Tasks are rebuilt as TaskForCaseGridDto, so after a copy each task has that type
            // whatever its type was before.
            for (Object obj : (List)object.get("tasks"))
                tasks.add(new TaskForCaseGridDto((Map<String, Object>) obj));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> object = new HashMap<>();

        // Null elements are skipped, so a list of three with one null comes back with two entries.
        // A null list leaves the key out, which keeps a null list distinct from an empty one.
        if (events != null) {
            List<Object> array = new Vector<>();
            for (EventDto dto: events)
                if (dto != null)
                    array.add(dto.toMap());
            object.put("events", array);
        }

        if (messages != null) {
            List<Object> array = new Vector<>();
            for (MessageDto dto: messages)
                if (dto != null)
                    array.add(dto.toMap());
            object.put("messages", array);
        }

        if (tasks != null) {
            List<Object> array = new Vector<>();
            for (TaskDto dto: tasks)
                if (dto != null)
                    array.add(dto.toMap());
            object.put("tasks", array);
        }

        return object;
    }

    @Override
    public ADScript.Value apply(String key) {
        key.hashCode();
        return ADScript.Value.of(false);
    }
}
