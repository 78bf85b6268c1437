/*
 * Extends the overridden policy rules with an initiatorId, an initiatorName and a timestamp, and
 * builds each conversion on the parent's. apply checks its three keys before deferring to
 * super.apply. The map constructor lets super(map) read the shared keys first, and toMap adds its
 * keys to the map the parent builds.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Map;
import java.util.function.Function;

public class OverriddenPolicyRulesGetDto extends OverriddenPolicyRulesDto implements Function<String, Value> {
    private int initiatorId;
    private String initiatorName;
    private LocalDateTime timestamp;

    public OverriddenPolicyRulesGetDto() {
    }

    /**
     * toMap dispatches to this class's override, so the initiator fields and timestamp are copied
     * along with every parent field.
     */
    public OverriddenPolicyRulesGetDto(OverriddenPolicyRulesGetDto overriddenPolicyRulesGet) {
        this(overriddenPolicyRulesGet.toMap());
    }

    public int getInitiatorId() {
        return this.initiatorId;
    }

    public void setInitiatorId(int initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getInitiatorName() {
        return this.initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public LocalDateTime getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Value apply(String key) {
        switch (key) {
            case "initiatorId":
                return Value.of(this.initiatorId);
            case "initiatorName":
                return Value.of(this.initiatorName);
            case "timestamp":
                return Value.of(this.timestamp);
            default:
                return super.apply(key);
        }
    }

    public OverriddenPolicyRulesGetDto(Map<String, Object> map) {
        super(map);
        // As in the parent, initiatorId must be a Double in the map and is rounded to int, so 12.0
        // gives 12.
        if (map.containsKey("initiatorId"))
            this.initiatorId = (int) Math.round( ((Double) map.get("initiatorId")).doubleValue());
        if (map.containsKey("initiatorName"))
            this.initiatorName = (String) map.get("initiatorName");
        if (map.containsKey("timestamp"))
            this.timestamp = LocalDateTime.parse((String) map.get("timestamp"));
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        // initiatorId is always written, as 0.0 when unset. A null initiatorName or timestamp
        // leaves its key out.
        map.put("initiatorId", (double) this.initiatorId);
        if (this.initiatorName != null)
            map.put("initiatorName", this.initiatorName);
        if (this.timestamp != null)
            map.put("timestamp", this.timestamp.toString());
        return map;
    }
}
