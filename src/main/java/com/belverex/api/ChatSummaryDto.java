/*
 * Carries an initiator string, a timestamp and a body string, and converts between typed fields, a
 * string-keyed map and script Values looked up by key. The copy constructor goes through toMap and
 * the map constructor, so the timestamp must survive toString followed by parse.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ChatSummaryDto implements Function<String, Value>  {
    private String initiator;
    private LocalDateTime timestamp;
    private String body;

    public ChatSummaryDto() {
    }

    public ChatSummaryDto(ChatSummaryDto model) {
        this(model.toMap());
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ChatSummaryDto(String initiator, LocalDateTime timestamp, String body) {
        this.initiator = initiator;
        this.timestamp = timestamp;
        this.body = body;
    }

    /**
     * Sets only the fields whose keys are present; a value of the wrong type fails its cast, and
     * timestamp is parsed from its string form.
     */
    public ChatSummaryDto(Map<String, Object> map) {
        if (map.containsKey("initiator"))
            this.initiator = (String) map.get("initiator");
        if (map.containsKey("timestamp"))
            this.timestamp = LocalDateTime.parse((String) map.get("timestamp"));
        if (map.containsKey("body"))
            this.body = (String) map.get("body");
    }

    /**
     * Null fields are left out rather than stored as null, so the map constructor leaves them null
     * on the way back.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        if (initiator != null) result.put("initiator", initiator);
        if (timestamp != null) result.put("timestamp", timestamp.toString());
        if (body != null) result.put("body", body);
        return result;
    }

    /**
     * Unknown keys give Value.of(false), and a null key throws NullPointerException from the
     * string switch.
     */
    public Value apply(String key) {
        switch(key) {
            case "initiator" : return Value.of(initiator);
            case "timestamp" : return Value.of(timestamp);
            case "body" : return Value.of(body);
        }
        return Value.of(false);
    }
}
