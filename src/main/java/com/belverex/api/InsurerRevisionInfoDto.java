/*
 * Carries one revision record (id, timestamp, initiator, reason, published flag) and moves it
 * between typed fields, a string-keyed map and script lookups by name. Numbers travel through the
 * map as Double: toMap widens id and the map constructor rounds it back. The copy constructor runs
 * toMap and then the map constructor, so a copy holds what that encoding keeps. published is a
 * primitive, so every toMap call writes it, and a map lacking it yields false.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerRevisionInfoDto implements Function<String, ADScript.Value> {
    private Integer id;
    private LocalDateTime timestamp;
    private String initiator;
    private String reason;
    /**
     * Primitive, so it can never be absent: it defaults to false and toMap always emits it.
     */
    private boolean published;

    public InsurerRevisionInfoDto() {
    }

    public InsurerRevisionInfoDto(InsurerRevisionInfoDto dto) {
        this(dto.toMap());
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDateTime getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getInitiator() {
        return this.initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean getPublished() {
        return this.published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public InsurerRevisionInfoDto(Integer id, LocalDateTime timestamp, String initiator, String reason, boolean published) {
        this.id = id;
        this.timestamp = timestamp;
        this.initiator = initiator;
        this.reason = reason;
        this.published = published;
    }

    /**
     * Each key is read only if present, so missing keys leave the defaults. The id value must be a
     * Double, so an Integer there throws ClassCastException. A published key mapped to null throws
     * NullPointerException when unboxed.
     */
    @SuppressWarnings("unchecked")
    public InsurerRevisionInfoDto(Map<String, Object> map) {
        if (map.containsKey("id"))
            this.id = (int) Math.round(((Double) map.get("id")).doubleValue());
        if (map.containsKey("timestamp"))
            this.timestamp = LocalDateTime.parse((String) map.get("timestamp"));
        if (map.containsKey("initiator"))
            this.initiator = (String) map.get("initiator");
        if (map.containsKey("reason"))
            this.reason = (String) map.get("reason");
        if (map.containsKey("published"))
            this.published = (Boolean) map.get("published");
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
    // Widened to Double so the map constructor's Double cast accepts it on the way back; id 42 is
    // stored as 42.0.
    if (this.id != null)
        map.put("id", this.id.doubleValue());
    if (this.timestamp != null)
        map.put("timestamp", this.timestamp.toString());
    if (this.initiator != null)
        map.put("initiator", this.initiator);
    if (this.reason != null)
        map.put("reason", this.reason);
    map.put("published", this.published);
    return map;
}

    /**
     * An unknown key returns false, the same value published yields when unset, so a script cannot
     * tell the two apart by value alone.
     */
    public ADScript.Value apply(String key) {
        switch (key) {
            case "id":
                return ADScript.Value.of(this.id);
            case "timestamp":
                return ADScript.Value.of(this.timestamp);
            case "initiator":
                return ADScript.Value.of(this.initiator);
            case "reason":
                return ADScript.Value.of(this.reason);
            case "published":
                return ADScript.Value.of(this.published);
            default:
                return ADScript.Value.of(false);
        }
    }
}
