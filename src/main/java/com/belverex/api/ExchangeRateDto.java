/*
 * Holds one exchange rate with the from and till timestamps that bound it, and converts it to and
 * from a string-keyed map in the same shape EventDto uses: timestamps as toString text and rate as
 * a Double. apply returns a field by name as a script Value, and any name other than from, till
 * and rate yields Value.of(false).
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ExchangeRateDto implements Function<String, Value> {

    private LocalDateTime from;
    private LocalDateTime till;
    private double rate;

    public ExchangeRateDto() {
    }

    /**
     * Copies through toMap and the map constructor, so null timestamps stay null in the copy.
     */
    public ExchangeRateDto(ExchangeRateDto exchangeRate) {
        this(exchangeRate.toMap());
    }

    public LocalDateTime getFrom() {
        return from;
    }

    public void setFrom(LocalDateTime from) {
        this.from = from;
    }

    public LocalDateTime getTill() {
        return till;
    }

    public void setTill(LocalDateTime till) {
        this.till = till;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public ExchangeRateDto(LocalDateTime from, LocalDateTime till, double rate) {
        this.from = from;
        this.till = till;
        this.rate = rate;
    }

    /**
     * Missing keys leave the fields at null or 0.0. rate must be a Double, because the (double)
     * cast unboxes and fails on any other type.
     */
    public ExchangeRateDto(Map<String, Object> map) {
        if (map.containsKey("from")) {
            from = LocalDateTime.parse((java.lang.String) map.get("from"));
        }
        if (map.containsKey("till")) {
            till = LocalDateTime.parse((java.lang.String) map.get("till"));
        }
        if (map.containsKey("rate")) {
            rate = (double) map.get("rate");
        }
    }

    /**
     * rate is always written, so a round trip turns an unset rate into an explicit 0.0.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (from != null) {
            map.put("from", from.toString());
        }
        if (till != null) {
            map.put("till", till.toString());
        }
        map.put("rate", rate);
        return map;
    }


    @Override
    public Value apply(String field) {
        switch (field) {
            case "from":
                return Value.of(from);
            case "till":
                return Value.of(till);
            case "rate":
                return Value.of(rate);
            default:
                return Value.of(false);
        }
    }

}
