/*
 * Describes an event search by appointment ids and event types, and converts it to and from a
 * string-keyed map in which ids are Doubles and types are strings. The copy constructor passes
 * toMap output through the map constructor. apply exposes both lists to ADScript as sets of
 * strings.
 */
package com.belverex.api;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FindEventRequestDto implements Function<String, ADScript.Value> {

    private  List<Integer> appointmentIds;
    private  List<EventTypeEnum> types;

    public FindEventRequestDto() {
    }

    public FindEventRequestDto(FindEventRequestDto findEventRequestDto) {
        this(findEventRequestDto.toMap());
    }

    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> attr) {
        this.appointmentIds = attr;
    }

    public List<EventTypeEnum> getTypes() {
        return types;
    }

    public void setTypes(List<EventTypeEnum> attr) {
        this.types = attr;
    }

    public FindEventRequestDto(
            List<Integer> appointmentIds,
            List<EventTypeEnum> types) {
        this.appointmentIds = appointmentIds;
        this.types = types;
    }

    public FindEventRequestDto(Map<String, Object> map) {
        if (map.containsKey("appointmentIds")) {
            this.appointmentIds = new Vector<>();
            // Ids arrive as Doubles and are rounded to the nearest int, so [3.0, 4.6] becomes [3,
            // 5]. Elements must be non-null to be unboxed.
            List<Double> attr = (List<Double>)map.get("appointmentIds");
            for (Double elem : attr) {
                this.appointmentIds.add((int)Math.round(elem));
            }
        }
        if (map.containsKey("types")) {
            this.types = new Vector<>();
            List<String> attr = (List<String>)map.get("types");
            for (String elem : attr) {
                this.types.add(RestController.enumValueOf(EventTypeEnum.class, elem));
            }
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.appointmentIds != null) {
            // Ids are written back as Doubles, so 5 becomes 5.0, which matches what the map
            // constructor reads. Null ids are skipped.
            List<Double> appointmentIdsList = new Vector<>();
            for (Integer elem : this.appointmentIds) {
                if (elem == null) { continue; }
                appointmentIdsList.add(elem.doubleValue());
            }
            map.put("appointmentIds", appointmentIdsList);
        }
        if (this.types != null) {
            List<String> typesList = new Vector<>();
            for (EventTypeEnum elem : this.types) {
                if (elem == null) { continue; }
                typesList.add(elem.toString());
            }
            map.put("types", typesList);
        }
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        switch (propertyName) {
            case "appointmentIds":
                // Unlike types, ids are not filtered for null, and Objects.toString turns a null
                // id into the string "null". Duplicates collapse in the set, so [5, 5] gives
                // {"5"}.
                return Value.of(this.appointmentIds == null ? Collections.<String>emptySet() : this.appointmentIds.stream().map(elem -> Objects.toString(elem)).collect(Collectors.toSet()));
            case "types":
                // Types are exposed by name() after nulls are dropped, while toMap writes them
                // with toString.
                return Value.of(this.types == null ? Collections.<String>emptySet() : this.types.stream().filter(elem -> elem != null).map(elem -> elem.name()).collect(Collectors.toSet()));
            default: return Value.of(false);
        }
    }
}
