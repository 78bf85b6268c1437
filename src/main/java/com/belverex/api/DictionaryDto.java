/*
 * Adds three fields to TranslationDto (originalText, originalVersion and originalNotes) and joins
 * each of the superclass's conversions. The map constructor lets super(map) read first, toMap adds
 * its keys to the map returned by super.toMap, and apply checks its own names before deferring to
 * super.apply.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class DictionaryDto extends TranslationDto implements Function<String, ADScript.Value> {
    private String originalText;

    private int originalVersion;

    private String originalNotes;

    public DictionaryDto() {
    }

    /**
     * Because toMap is overridden, the map passed on holds both these fields and whatever
     * super.toMap put there.
     */
    public DictionaryDto(DictionaryDto dto) {
        this(dto.toMap());
    }

    public String getOriginalText() {
        return this.originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public int getOriginalVersion() {
        return this.originalVersion;
    }

    public void setOriginalVersion(int originalVersion) {
        this.originalVersion = originalVersion;
    }

    public String getOriginalNotes() {
        return this.originalNotes;
    }

    public void setOriginalNotes(String originalNotes) {
        this.originalNotes = originalNotes;
    }

    @SuppressWarnings("unchecked")
    public DictionaryDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("originalText")) {
            this.originalText = (java.lang.String)map.get("originalText");
        }
        if (map.containsKey("originalVersion")) {
            // Must be a Double, and is rounded before narrowing, so 2.6 becomes version 3.
            this.originalVersion = (int) Math.round(((java.lang.Double)map.get("originalVersion")).doubleValue());
        }
        if (map.containsKey("originalNotes")) {
            this.originalNotes = (java.lang.String)map.get("originalNotes");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // Keys added below replace any key of the same name that the superclass put in the map.
        Map<String, Object> map = super.toMap();
        if (this.originalText != null) {
            map.put("originalText", this.originalText);
        }
        // Always written, as a double to match the Double cast in the map constructor; version 0
        // goes out as 0.0.
        map.put("originalVersion", (double) this.originalVersion);
        if (this.originalNotes != null) {
            map.put("originalNotes", this.originalNotes);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "originalText":
                return ADScript.Value.of(this.originalText);
            case "originalVersion":
                return ADScript.Value.of(this.originalVersion);
            case "originalNotes":
                return ADScript.Value.of(this.originalNotes);
        }
        // Any name not handled here is passed to the superclass's lookup.
        return super.apply(s);
    }
}
