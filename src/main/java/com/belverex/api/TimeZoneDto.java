/*
 * Carries a time zone record between a string-keyed map form and typed fields, and exposes each
 * field by name to ADScript through apply. The map constructor reads whichever keys are present,
 * and toMap writes them back with numbers as Double and the country enum as its string form. The
 * copy constructor chains the two, so a copy is a round trip through the map.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript;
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
public class TimeZoneDto implements Function<String, ADScript.Value> {
    private int id;
    private String code;
    private String name;
    private com.belverex.language.Countries country;
    private Integer minuteOffset;
    /**
     * Copies through toMap and the map constructor, so a field survives only if both handle its
     * key.
     */
    public TimeZoneDto(final TimeZoneDto other) {
        this(other.toMap());
    }
    public TimeZoneDto(final Map<String, Object> m) {
        if (m.containsKey("id")) {
            // Numbers must arrive as Double: an Integer fails the cast and a null value fails
            // unboxing. Math.round picks the nearest whole number, so 7.6 and 7.5 both become 8.
            this.id = (int) Math.round((java.lang.Double) m.get("id"));
        }
        if (m.containsKey("code")) {
            this.code = (java.lang.String) m.get("code");
        }
        if (m.containsKey("name")) {
            this.name = (java.lang.String) m.get("name");
        }
        if (m.containsKey("country")) {
            this.country = RestController.enumValueOf(com.belverex.language.Countries.class, (String) m.get("country"));
        }
        if (m.containsKey("minuteOffset")) {
            this.minuteOffset = (int) Math.round((java.lang.Double) m.get("minuteOffset"));
        }
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        // id is a primitive, so it is always written, as 0.0 when never set. The nullable fields
        // below are left out when null.
        m.put("id", (double) this.id);
        if (this.code != null) {
            m.put("code", this.code);
        }
        if (this.name != null) {
            m.put("name", this.name);
        }
        if (this.country != null) {
            m.put("country", this.country.toString());
        }
        if (this.minuteOffset != null) {
            m.put("minuteOffset", (double) this.minuteOffset);
        }
        return m;
    }
    @Override
    public ADScript.Value apply(final String s) {
        switch (s) {
            case "id":
                return ADScript.Value.of(id);

            case "code":
                return ADScript.Value.of(code);

            case "name":
                return ADScript.Value.of(name);

            case "country":
                return ADScript.Value.of(country);

            case "minuteOffset":
                return ADScript.Value.of(minuteOffset);

            // Unknown names yield a false value instead of an error.
            default:
                return ADScript.Value.of(false);
        }
    }
}
