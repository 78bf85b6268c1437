/*
 * Pairs a text with its source language, converts both to and from a string-keyed map, and answers
 * ADScript lookups by field name. TranslateFreeTextsDto builds and serialises these through the
 * same map form.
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
public class TranslateTextDto implements Function<String, ADScript.Value> {
    private SpokenLanguage sourceLanguage;
    private String text;
    public TranslateTextDto(final TranslateTextDto other) {
        this(other.toMap());
    }
    public TranslateTextDto(final Map<String, Object> m) {
        if (m.containsKey("sourceLanguage")) {
            // The language travels as a string, and the round trip relies on enumValueOf accepting
            // what toString writes in toMap.
            this.sourceLanguage = RestController.enumValueOf(com.belverex.language.SpokenLanguage.class, (String) m.get("sourceLanguage"));
        }
        if (m.containsKey("text")) {
            this.text = (java.lang.String) m.get("text");
        }
    }
    public Map<String, Object> toMap() {
        final Map<String, Object> m = new HashMap<>();
        if (this.sourceLanguage != null) {
            m.put("sourceLanguage", this.sourceLanguage.toString());
        }
        // Null fields are omitted, so a key absent from the input map stays absent after toMap.
        if (this.text != null) {
            m.put("text", this.text);
        }
        return m;
    }
    @Override
    public ADScript.Value apply(final String name) {
        switch (name) {
            case "sourceLanguage":
                return ADScript.Value.of(sourceLanguage);

            case "text":
                return ADScript.Value.of(text);

            default:
                return ADScript.Value.of(false);
        }
    }
}
