package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The short token status that a token update returns: the token and whose it is.
 * TokenStatusDto extends it and chains its map conversion and lookup by name to it.
 */
public class MinTokenStatusDto implements Function<String, ADScript.Value> {

    private String token;
    private int subscriberId;

    public MinTokenStatusDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public MinTokenStatusDto(MinTokenStatusDto dto) {
        this(dto.toMap());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public MinTokenStatusDto(Map<String, Object> map) {
        if (map.containsKey("token")) {
            this.token = (String) map.get("token");
        }
        if (map.containsKey("subscriberId")) {
            this.subscriberId = (int) Math.round((double) map.get("subscriberId"));
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.token != null) {
            map.put("token", this.token);
        }
        map.put("subscriberId", (double) this.subscriberId);
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "token" -> ADScript.Value.of(token);
            case "subscriberId" -> ADScript.Value.of(subscriberId);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
