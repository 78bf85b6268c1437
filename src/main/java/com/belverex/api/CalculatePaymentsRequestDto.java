/*
 * Holds the appointment ids and adjustment types carried by a payment calculation request, and
 * converts them to and from a string-keyed map. Ids travel as Doubles and types as strings, both
 * in fresh lists, and apply exposes each list to ADScript as a set of strings.
 */
package com.belverex.api;

import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.belverex.api.RestController.enumValueOf;
import static com.belverex.script.ADScript.Value.of;

public class CalculatePaymentsRequestDto implements Function<String, ADScript.Value> {

    private List<Integer> appointmentIds;
    private List<AppointmentAdjustmentTypeEnum> eventTypes;

    public CalculatePaymentsRequestDto() {
    }

    public CalculatePaymentsRequestDto(CalculatePaymentsRequestDto other) {
        // Round-trips through toMap, giving the copy its own lists with null entries dropped.
        this(other.toMap());
    }

    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }

    public List<AppointmentAdjustmentTypeEnum> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(List<AppointmentAdjustmentTypeEnum> eventTypes) {
        this.eventTypes = eventTypes;
    }


    public CalculatePaymentsRequestDto(List<Integer> appointmentIds, List<AppointmentAdjustmentTypeEnum> eventTypes) {
        this.appointmentIds = appointmentIds;
        this.eventTypes = eventTypes;
    }

    /**
     * Each list is read only when its key is present; a present list must hold Doubles or strings
     * as expected, or the casts throw.
     */
    @SuppressWarnings("unchecked")
    public CalculatePaymentsRequestDto(Map<String, Object> map) {
        if (map.containsKey("appointmentIds")) {
            appointmentIds = new Vector<Integer>();
            List<Object> values = (List<Object>) map.get("appointmentIds");
            // Rounds each id to the nearest int: 10.0 becomes 10 and 9.6 becomes 10.
            for (Object ve : values)
                appointmentIds.add((int) Math.round((Double) ve));
        }
        if (map.containsKey("eventTypes")) {
            eventTypes = new Vector<AppointmentAdjustmentTypeEnum>();
            List<Object> values = (List<Object>) map.get("eventTypes");
            for (Object ve : values)
                eventTypes.add(enumValueOf(AppointmentAdjustmentTypeEnum.class, (String) ve));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Ids are widened to double so that they read back through the constructor's Double cast;
        // null ids are skipped.
        if (appointmentIds != null) {
            List<Double> values = new Vector<Double>();
            for (Integer v : appointmentIds) {
                if (v != null) {
                    values.add((double) v);
                }
            }
            map.put("appointmentIds", values);
        }
        if (eventTypes != null) {
            List<String> values = new Vector<String>();
            for (AppointmentAdjustmentTypeEnum v : eventTypes) {
                if (v != null) {
                    values.add(v.toString());
                }
            }
            map.put("eventTypes", values);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName) {
        switch (fieldName) {
            case "appointmentIds":
                // A null id becomes "null" here, because unlike eventTypes this list is not
                // filtered before Objects.toString.
                return of(appointmentIds == null ? Collections.emptySet() : appointmentIds.stream().map(el -> Objects.toString(el)).collect(Collectors.toSet()));
            case "eventTypes":
                // Null types are removed and the rest become enum names in a set, so a duplicate
                // type appears once.
                return of(eventTypes == null ? Collections.emptySet() : eventTypes.stream().filter(Objects::nonNull).map(el -> el.name()).collect(Collectors.toSet()));
        }
        // Any other name gives a false value.
        return of(false);
    }
}
