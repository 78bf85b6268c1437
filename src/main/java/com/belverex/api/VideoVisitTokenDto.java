/*
 * Holds one token string and converts it to and from a string-keyed map, leaving the key out when
 * the token is null. As a Function it answers a field name with an ADScript value, and the copy
 * constructor reuses the map form.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class VideoVisitTokenDto implements Function<String, ADScript.Value> {
    private String token;

    public VideoVisitTokenDto() {
    }

    public VideoVisitTokenDto(VideoVisitTokenDto dto) {
        this(dto.toMap());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public VideoVisitTokenDto(String token) {
        this.token = token;
    }

    @SuppressWarnings("unchecked")
    public VideoVisitTokenDto(Map<String, Object> map) {
        // A missing key leaves token null, and a non-String value under the key fails the cast
        // with ClassCastException.
        if (map.containsKey("token")) {
            this.token = (String) map.get("token");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (this.token != null) {
            result.put("token", this.token);
        }
        return result;
    }

    @Override public ADScript.Value apply(String s) {
        switch (s) {
            case "token":
                return ADScript.Value.of(token);
            // Any name other than token yields a false value rather than an error.
            default:
                return ADScript.Value.of(false);
        }
    }
}
