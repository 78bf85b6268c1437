/*
 * Holds an insurer's currency, charging style and a flag, convertible between typed fields, a
 * string-keyed map and script lookups by key. The enums travel as their toString text and are
 * parsed back with RestController.enumValueOf, while the flag travels as a Boolean. The copying
 * constructor relies on toMap and the map constructor round-tripping.
 */
package com.belverex.api;

import com.belverex.data.CurrencyPreferencesEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerCurrencyDto implements Function<String, ADScript.Value> {

    private Currency currency;
    private CurrencyPreferencesEnum chargingStyle;
    /**
     * This is a primitive, so it defaults to false and is never absent, and toMap writes it even
     * for a fresh instance.
     */
    private boolean usedByAssistance;

    public InsurerCurrencyDto() {}

    @Override
    public ADScript.Value apply(String key) {
        return switch (key) {
            case "currency" -> ADScript.Value.of(currency);
            case "chargingStyle" -> ADScript.Value.of(chargingStyle);
            case "usedByAssistance" -> ADScript.Value.of(usedByAssistance);
            // An unrecognised key reads as false, which a script cannot tell apart from
            // usedByAssistance being false.
            default -> ADScript.Value.of(false);
        };
    }

    /**
     * Copying constructor
     */
    public InsurerCurrencyDto(InsurerCurrencyDto source) {
        this(source.toMap());
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public CurrencyPreferencesEnum getChargingStyle() {
        return chargingStyle;
    }

    public void setChargingStyle(CurrencyPreferencesEnum chargingStyle) {
        this.chargingStyle = chargingStyle;
    }

    public boolean getUsedByAssistance() {
        return usedByAssistance;
    }

    public void setUsedByAssistance(boolean usedByAssistance) {
        this.usedByAssistance = usedByAssistance;
    }

    public InsurerCurrencyDto(Currency currency, CurrencyPreferencesEnum chargingStyle, boolean usedByAssistance) {
        this.currency = currency;
        this.chargingStyle = chargingStyle;
        this.usedByAssistance = usedByAssistance;
    }

    public InsurerCurrencyDto(Map<String, Object> map) {
        if(map.containsKey("currency")) {
            this.currency = RestController.enumValueOf(Currency.class, (String) map.get("currency"));
        }
        if(map.containsKey("chargingStyle")) {
            this.chargingStyle = RestController.enumValueOf(CurrencyPreferencesEnum.class, (String) map.get("chargingStyle"));
        }
        if(map.containsKey("usedByAssistance")) {
            // The value must be a Boolean: the cast throws ClassCastException for other types, and
            // unboxing throws NullPointerException if the key maps to null. Without the key, the
            // flag keeps its default of false.
            this.usedByAssistance = (Boolean) map.get("usedByAssistance");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> ret = new HashMap<>();
        if(currency != null) {
            ret.put("currency", currency.toString());
        }
        if(chargingStyle != null) {
            ret.put("chargingStyle", chargingStyle.toString());
        }
        ret.put("usedByAssistance", usedByAssistance);
        return ret;
    }
}
