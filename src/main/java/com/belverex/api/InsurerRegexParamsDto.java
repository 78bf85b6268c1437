/*
 * Carries optional minimum and maximum number bounds and a digits-only flag. It converts them to
 * and from a Map<String, Object> and exposes each by name as a script Value, and its copy
 * constructor goes through toMap and back.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerRegexParamsDto implements Function<String, Value> {
    private Integer minNumber;
    private Integer maxNumber;
    private boolean digitsOnly;

    public InsurerRegexParamsDto() {
    }

    public InsurerRegexParamsDto(InsurerRegexParamsDto other) {
        this(other.toMap());
    }

    public Integer getMinNumber() {
        return this.minNumber;
    }

    public void setMinNumber(Integer minNumber) {
        this.minNumber = minNumber;
    }

    public Integer getMaxNumber() {
        return this.maxNumber;
    }

    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    public boolean getDigitsOnly() {
        return this.digitsOnly;
    }

    public void setDigitsOnly(boolean digitsOnly) {
        this.digitsOnly = digitsOnly;
    }

    public InsurerRegexParamsDto(
            final Integer minNumber,
            final Integer maxNumber,
            final boolean digitsOnly) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.digitsOnly = digitsOnly;
    }
    /**
     * minNumber and maxNumber stay null unless their keys are present, and their Double values are
     * rounded, so 2.6 becomes 3. digitsOnly must be a Boolean, and any of these keys present with
     * a null value throws on unboxing.
     */
    public InsurerRegexParamsDto(final Map<String, Object> parameters) {
        if (parameters.containsKey("minNumber")) {
            this.minNumber = (int) Math.round(((Double) parameters.get("minNumber")).doubleValue());
        }
        if (parameters.containsKey("maxNumber")) {
            this.maxNumber = (int) Math.round(((Double) parameters.get("maxNumber")).doubleValue());
        }
        if (parameters.containsKey("digitsOnly")) {
            this.digitsOnly = (boolean) parameters.get("digitsOnly");
        }
    }

    /**
     * The bounds are written, as Double, only when set, so an unset bound stays null after a round
     * trip; digitsOnly is written on every call.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        if (this.minNumber != null) {
            map.put("minNumber", this.minNumber.doubleValue());
        }
        if (this.maxNumber != null) {
            map.put("maxNumber", this.maxNumber.doubleValue());
        }
        map.put("digitsOnly", this.digitsOnly);
        return map;
    }

    /**
     * An unknown key yields Value.of(false), the same call that is made when digitsOnly is false.
     */
    @Override
    public Value apply(final String key) {
        switch (key) {
            case "minNumber" -> {
                return Value.of(this.minNumber);
            }
            case "maxNumber" -> {
                return Value.of(this.maxNumber);
            }
            case "digitsOnly" -> {
                return Value.of(this.digitsOnly);
            }
        }
        return Value.of(false);
    }
}
