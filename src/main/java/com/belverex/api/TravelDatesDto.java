/*
 * Holds a date range for a subscriber, identified by id and subscriberId, converts it to and from
 * a string-keyed map, and answers ADScript lookups by field name. Dates travel as strings: toMap
 * writes toString, and the map constructor reads them back with LocalDate.parse. The two ids
 * travel as Double.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TravelDatesDto implements Function<String, ADScript.Value> {
    private int id;
    private LocalDate startDate;
    private LocalDate endDate;
    private int subscriberId;
    public TravelDatesDto(final TravelDatesDto other) {
        this(other.toMap());
    }
    public TravelDatesDto(final Map<String, Object> m) {
        if (m.containsKey("id")) {
            this.id = (int) Math.round((java.lang.Double) m.get("id"));
        }
        if (m.containsKey("startDate")) {
            // The value must be a String that LocalDate.parse accepts. The copy constructor
            // depends on parse accepting what toString produces in toMap.
            this.startDate = com.zenrarex.xvl.LocalDate.parse((java.lang.String) m.get("startDate"));
        }
        if (m.containsKey("endDate")) {
            this.endDate = com.zenrarex.xvl.LocalDate.parse((java.lang.String) m.get("endDate"));
        }
        if (m.containsKey("subscriberId")) {
            // A subscriberId of 15.0 becomes 15, and a missing key leaves 0.
            this.subscriberId = (int) Math.round((java.lang.Double) m.get("subscriberId"));
        }
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        m.put("id", (double) this.id);
        if (this.startDate != null) {
            m.put("startDate", this.startDate.toString());
        }
        if (this.endDate != null) {
            m.put("endDate", this.endDate.toString());
        }
        // Unlike the dates, both ids are primitives and are always written, as 0.0 when never set.
        m.put("subscriberId", (double) this.subscriberId);
        return m;
    }
    @Override
    public ADScript.Value apply(final String name) {
        switch (name) {
            case "id":
                return ADScript.Value.of(id);

            case "startDate":
                return ADScript.Value.of(startDate);

            case "endDate":
                return ADScript.Value.of(endDate);

            case "subscriberId":
                return ADScript.Value.of(subscriberId);

            default:
                return ADScript.Value.of(false);
        }
    }
}
