/*
 * Carries one translation entry: the class and enum name it belongs to, its type, the translated
 * text, notes, an approval flag and a version number. The map constructor and toMap convert
 * between these fields and a string-keyed map, with the type enum as a string and the version as a
 * Double. The copy constructor chains the two. apply exposes every field by name to ADScript.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.belverex.translation.TranslationTypeEnum;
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
public class TranslationDto implements Function<String, ADScript.Value> {
    private String className;
    private String enumName;
    private TranslationTypeEnum type;
    private String translatedText;
    private String notes;
    private boolean approved;
    private int translatedVersion;
    public TranslationDto(final TranslationDto other) {
        this(other.toMap());
    }
    public TranslationDto(final Map<String, Object> m) {
        if (m.containsKey("className")) {
            this.className = (java.lang.String) m.get("className");
        }
        if (m.containsKey("enumName")) {
            this.enumName = (java.lang.String) m.get("enumName");
        }
        if (m.containsKey("type")) {
            this.type = RestController.enumValueOf(com.belverex.translation.TranslationTypeEnum.class, (String) m.get("type"));
        }
        if (m.containsKey("translatedText")) {
            this.translatedText = (java.lang.String) m.get("translatedText");
        }
        if (m.containsKey("notes")) {
            this.notes = (java.lang.String) m.get("notes");
        }
        if (m.containsKey("approved")) {
            // approved must arrive as a Boolean, and a null value fails unboxing. A missing key
            // leaves it false.
            this.approved = (java.lang.Boolean) m.get("approved");
        }
        if (m.containsKey("translatedVersion")) {
            // A version sent as 3.0 becomes 3. Fractional values round to nearest, so 2.5 becomes
            // 3.
            this.translatedVersion = (int) Math.round((java.lang.Double) m.get("translatedVersion"));
        }
    }
    /**
     * Lombok names the getter for a primitive boolean isApproved, so this adds the getApproved
     * form as well.
     */
    public boolean getApproved() {
        return approved;
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        if (this.className != null) {
            m.put("className", this.className);
        }
        if (this.enumName != null) {
            m.put("enumName", this.enumName);
        }
        if (this.type != null) {
            m.put("type", this.type.toString());
        }
        if (this.translatedText != null) {
            m.put("translatedText", this.translatedText);
        }
        if (this.notes != null) {
            m.put("notes", this.notes);
        }
        // The two primitive fields are always written, so even a default instance maps approved to
        // false and translatedVersion to 0.0.
        m.put("approved", this.approved);
        m.put("translatedVersion", (double) this.translatedVersion);
        return m;
    }
    @Override
    public ADScript.Value apply(final String name) {
        switch (name) {
            case "className":
                return ADScript.Value.of(className);

            case "enumName":
                return ADScript.Value.of(enumName);

            case "type":
                return ADScript.Value.of(type);

            case "translatedText":
                return ADScript.Value.of(translatedText);

            case "notes":
                return ADScript.Value.of(notes);

            case "approved":
                return ADScript.Value.of(approved);

            case "translatedVersion":
                return ADScript.Value.of(translatedVersion);

            default:
                return ADScript.Value.of(false);
        }
    }
}
