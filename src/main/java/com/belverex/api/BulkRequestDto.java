/*
 * Pairs one nested event with a list of appointment ids and converts both to and from a
 * string-keyed map, handing the event's part to EventDto. In the map the event is a nested map and
 * the ids are Doubles, and apply lets ADScript reach event fields through an "event_" prefix.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.belverex.script.ADScript.Value.of;

public class BulkRequestDto implements Function<String, ADScript.Value> {

    private EventDto event;
    private List<Integer> appointmentIds;

    public BulkRequestDto() {
    }

    public BulkRequestDto(BulkRequestDto other) {
        this(other.toMap());
    }

    public EventDto getEvent() {
        return event;
    }

    public void setEvent(EventDto event) {
        this.event = event;
    }

    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }


    public BulkRequestDto(EventDto event, List<Integer> appointmentIds) {
        this.event = event;
        this.appointmentIds = appointmentIds;
    }

    @SuppressWarnings("unchecked")
    public BulkRequestDto(Map<String, Object> map) {
        // The nested value must itself be a map, which is handed whole to EventDto's map
        // constructor.
        if (map.containsKey("event"))
            event = new EventDto((Map<String, Object>) map.get("event"));
        // Each id is rounded from Double, so 7.0 becomes 7; a null element fails on unboxing.
        if (map.containsKey("appointmentIds")) {
            appointmentIds = new Vector<Integer>();
            List<Object> values = (List<Object>) map.get("appointmentIds");
            for (Object ve : values)
                appointmentIds.add((int) Math.round((Double) ve));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (event != null)
            map.put("event", event.toMap());
        if (appointmentIds != null) {
            List<Double> values = new Vector<Double>();
            for (Integer v : appointmentIds) {
                if (v != null) {
                    values.add((double) v);
                }
            }
            map.put("appointmentIds", values);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName) {
        // Strips the six-character prefix, so "event_type" is asked of the event as "type"; with
        // no event, every prefixed name yields false.
        if (fieldName.startsWith("event_")) {
            if (event == null)
                return of(false);
            return event.apply(fieldName.substring(6));
        }
        switch (fieldName) {
            case "appointmentIds":
                // Ids become a set of strings, so [3, 3] gives {"3"}.
                return of(appointmentIds == null ? Collections.emptySet() : appointmentIds.stream().map(el -> Objects.toString(el)).collect(Collectors.toSet()));
        }
        return of(false);
    }
}
