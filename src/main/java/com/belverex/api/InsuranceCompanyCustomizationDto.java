/*
 * Holds four logo photos, a color, comments, the last modifier's name and a timestamp, and
 * converts them to and from a string-keyed map. The copy constructor goes out through toMap and
 * back in through the map constructor, so the two must agree on keys and value types. apply lets
 * script code read fields by key name, handing prefixed keys on to the matching logo's own apply.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsuranceCompanyCustomizationDto implements Function<String, Value> {

    private PhotoDto internalLogo;
    private PhotoDto lightLogo;
    private PhotoDto darkLogo;
    private PhotoDto squareLogo;
    /**
     * Kept as an int here but carried as a double in the map form.
     */
    private int color;

    private String comments;
    private String lastModifierName;
    private LocalDateTime lastUpdateTimestamp;

    public InsuranceCompanyCustomizationDto() {}

    /**
     * Null fields are left out by toMap, so they stay null in the copy; color is always written,
     * so it is always copied.
     */
    public InsuranceCompanyCustomizationDto(InsuranceCompanyCustomizationDto dto) {
        this(dto.toMap());
    }

    public PhotoDto getInternalLogo() {
        return internalLogo;
    }

    public void setInternalLogo(PhotoDto internalLogo) {
        this.internalLogo = internalLogo;
    }

    public PhotoDto getLightLogo() {
        return lightLogo;
    }

    public void setLightLogo(PhotoDto lightLogo) {
        this.lightLogo = lightLogo;
    }

    public PhotoDto getDarkLogo() {
        return darkLogo;
    }

    public void setDarkLogo(PhotoDto darkLogo) {
        this.darkLogo = darkLogo;
    }

    public PhotoDto getSquareLogo() {
        return squareLogo;
    }

    public void setSquareLogo(PhotoDto squareLogo) {
        this.squareLogo = squareLogo;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLastModifierName() {
        return lastModifierName;
    }

    public void setLastModifierName(String lastModifierName) {
        this.lastModifierName = lastModifierName;
    }

    public LocalDateTime getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(LocalDateTime lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public InsuranceCompanyCustomizationDto(PhotoDto internalLogo, PhotoDto lightLogo, PhotoDto darkLogo, PhotoDto squareLogo, int color, String comments, String lastModifierName, LocalDateTime lastUpdateTimestamp) {
        this.internalLogo = internalLogo;
        this.lightLogo = lightLogo;
        this.darkLogo = darkLogo;
        this.squareLogo = squareLogo;
        this.color = color;
        this.comments = comments;
        this.lastModifierName = lastModifierName;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    /**
     * A missing key leaves its field null, or 0 for color. A key that is present but maps to null
     * makes the color branch throw a NullPointerException when the Double is unboxed.
     */
    public InsuranceCompanyCustomizationDto(Map<String, Object> map) {
        if (map.containsKey("internalLogo")) {
            this.internalLogo = new PhotoDto((Map<String, Object>) map.get("internalLogo"));
        }
        if (map.containsKey("lightLogo")) {
            this.lightLogo = new PhotoDto((Map<String, Object>) map.get("lightLogo"));
        }
        if (map.containsKey("darkLogo")) {
            this.darkLogo = new PhotoDto((Map<String, Object>) map.get("darkLogo"));
        }
        if (map.containsKey("squareLogo")) {
            this.squareLogo = new PhotoDto((Map<String, Object>) map.get("squareLogo"));
        }
        if (map.containsKey("color")) {
            // The value must be a Double; an Integer throws a ClassCastException. Math.round
            // returns a long, which is then narrowed to int, so 2.5 becomes 3 and 255.0 becomes
            // 255.
            this.color = (int) Math.round((Double) map.get("color"));
        }
        if (map.containsKey("comments")) {
            this.comments = (String) map.get("comments");
        }
        if (map.containsKey("lastModifierName")) {
            this.lastModifierName = (String) map.get("lastModifierName");
        }
        if (map.containsKey("lastUpdateTimestamp")) {
            // A round trip depends on parse accepting the text that toString produced in toMap.
            this.lastUpdateTimestamp = LocalDateTime.parse((String) map.get("lastUpdateTimestamp"));
        }
    }

    /**
     * Null fields are left out of the map, but color is always present because an int cannot be
     * null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (internalLogo != null) {
            map.put("internalLogo", internalLogo.toMap());
        }
        if (lightLogo != null) {
            map.put("lightLogo", lightLogo.toMap());
        }
        if (darkLogo != null) {
            map.put("darkLogo", darkLogo.toMap());
        }
        if (squareLogo != null) {
            map.put("squareLogo", squareLogo.toMap());
        }
        // Boxed as a Double so the map constructor's cast succeeds; for example 255 becomes 255.0
        // and rounds back to 255.
        map.put("color", (double) color);

        if (comments != null) {
            map.put("comments", comments);
        }
        if (lastModifierName != null) {
            map.put("lastModifierName", lastModifierName);
        }
        if (lastUpdateTimestamp != null) {
            map.put("lastUpdateTimestamp", lastUpdateTimestamp.toString());
        }
        return map;
    }

    @Override
    public Value apply(String key) {
        switch (key) {
            case "color":
                return Value.of(color);
            case "comments":
                return Value.of(comments);
            case "lastModifierName":
                return Value.of(lastModifierName);
            case "lastUpdateTimestamp":
                return Value.of(lastUpdateTimestamp);
            default:
                if (key.startsWith("internalLogo_")) {
                    // The substring drops the full prefix, including the underscore, so the logo
                    // sees only its own key name.
                    return internalLogo == null ? Value.of(false) : internalLogo.apply(key.substring("internalLogo_".length()));
                } else if (key.startsWith("lightLogo_")) {
                    return lightLogo == null ? Value.of(false) : lightLogo.apply(key.substring("lightLogo_".length()));
                } else if (key.startsWith("darkLogo_")) {
                    return darkLogo == null ? Value.of(false) : darkLogo.apply(key.substring("darkLogo_".length()));
                } else if (key.startsWith("squareLogo_")) {
                    return squareLogo == null ? Value.of(false) : squareLogo.apply(key.substring("squareLogo_".length()));
                } else {
                    return Value.of(false);
                }
        }
    }
}
