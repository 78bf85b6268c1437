/*
 * Holds a session id and auth token, converts them to and from a string-keyed map, and answers
 * ADScript field lookups by name through apply. The copy constructor goes through that map form.
 */
package com.belverex.api;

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
public class TokenTransferDto implements Function<String, ADScript.Value> {
    private Integer sessionId;
    private String authToken;
    public TokenTransferDto(final TokenTransferDto other) {
        this(other.toMap());
    }
    public TokenTransferDto(final Map<String, Object> m) {
        if (m.containsKey("sessionId")) {
            // A missing key leaves sessionId null. A present key must map to a non-null Double,
            // and 42.0 becomes 42.
            this.sessionId = (int) Math.round((java.lang.Double) m.get("sessionId"));
        }
        if (m.containsKey("authToken")) {
            this.authToken = (java.lang.String) m.get("authToken");
        }
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        // Both fields are nullable, so an empty DTO yields an empty map.
        if (this.sessionId != null) {
            m.put("sessionId", (double) this.sessionId);
        }
        if (this.authToken != null) {
            m.put("authToken", this.authToken);
        }
        return m;
    }
    @Override
    public ADScript.Value apply(final String name) {
        switch (name) {
            case "sessionId":
                return ADScript.Value.of(sessionId);

            case "authToken":
                return ADScript.Value.of(authToken);

            default:
                return ADScript.Value.of(false);
        }
    }
}
