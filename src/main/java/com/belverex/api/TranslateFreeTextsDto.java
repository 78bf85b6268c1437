/*
 * Groups several texts to translate, each a TranslateTextDto under a string key, with one target
 * language. The map constructor builds a fresh TranslateTextDto from each nested map, and toMap
 * turns each one back into a nested map. As a result, the copy constructor yields a new map
 * holding new entry objects rather than shared ones. Only targetLanguage can be read by name from
 * ADScript.
 */
package com.belverex.api;

import com.belverex.language.SpokenLanguage;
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
public class TranslateFreeTextsDto implements Function<String, ADScript.Value> {
    private Map<String, TranslateTextDto> sourceTextByValue;
    private SpokenLanguage targetLanguage;
    public TranslateFreeTextsDto(final TranslateFreeTextsDto other) {
        this(other.toMap());
    }
    @SuppressWarnings("unchecked")
    public TranslateFreeTextsDto(final Map<String, Object> m) {
        if (m.containsKey("sourceTextByValue")) {
            this.sourceTextByValue = new HashMap<>();
            // Each value is expected to be a nested map in the form TranslateTextDto reads.
            // Entries with a null key are dropped.
            for (final Map.Entry<java.lang.String, java.lang.Object> e : ((Map<java.lang.String,java.lang.Object>) m.get("sourceTextByValue")).entrySet()) {
                final java.lang.String k = e.getKey();
                if (k != null) {
                    this.sourceTextByValue.put(k, new com.belverex.api.TranslateTextDto((Map<java.lang.String,java.lang.Object>) e.getValue()));
                }
            }
        }
        if (m.containsKey("targetLanguage")) {
            this.targetLanguage = RestController.enumValueOf(com.belverex.language.SpokenLanguage.class, (String) m.get("targetLanguage"));
        }
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        if (this.sourceTextByValue != null) {
            final Map<String, Object> sourceTextByValue0 = new HashMap<>();
            for (final Map.Entry<java.lang.String, com.belverex.api.TranslateTextDto> e : this.sourceTextByValue.entrySet()) {
                // Keys carry over unchanged, and each value becomes the map produced by its own
                // toMap.
                sourceTextByValue0.put(e.getKey(), e.getValue().toMap());
            }
            m.put("sourceTextByValue", sourceTextByValue0);
        }
        if (this.targetLanguage != null) {
            m.put("targetLanguage", this.targetLanguage.toString());
        }
        return m;
    }
    @Override
    public ADScript.Value apply(final String name) {
        switch (name) {
            case "targetLanguage":
                return ADScript.Value.of(targetLanguage);

            // sourceTextByValue has no case, so asking for it falls here and yields false like any
            // unknown name.
            default:
                return ADScript.Value.of(false);
        }
    }
}
