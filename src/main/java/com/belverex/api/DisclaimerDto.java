/*
 * Holds a text and a TargetTypeEnum target, and moves them between typed fields, a string-keyed
 * map and ADScript lookup by name. toMap writes only non-null fields, and the copy constructor
 * passes that map back to the map constructor.
 */
package com.belverex.api;

import com.belverex.data.TargetTypeEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class DisclaimerDto implements Function<String, ADScript.Value> {
    private String text;

    private TargetTypeEnum target;

    public DisclaimerDto() {
    }

    public DisclaimerDto(DisclaimerDto dto) {
        this(dto.toMap());
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TargetTypeEnum getTarget() {
        return this.target;
    }

    public void setTarget(TargetTypeEnum target) {
        this.target = target;
    }

    public DisclaimerDto(String text, TargetTypeEnum target) {
        this.text = text;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public DisclaimerDto(Map<String, Object> map) {
        if (map.containsKey("text")) {
            this.text = (java.lang.String)map.get("text");
        }
        if (map.containsKey("target")) {
            // The value must be a String, which RestController.enumValueOf turns into the
            // constant; toMap writes it with toString.
            this.target = RestController.enumValueOf(TargetTypeEnum.class, (java.lang.String)map.get("target"));
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.text != null) {
            map.put("text", this.text);
        }
        if (this.target != null) {
            map.put("target", this.target.toString());
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "text":
                return ADScript.Value.of(this.text);
            case "target":
                return ADScript.Value.of(this.target);
        }
        // Names other than text and target read as false.
        return ADScript.Value.of(false);
    }
}
