/*
 * Holds a promo code's id, name, key, percentage and fixed discounts, and currency. It converts
 * them to and from a string-keyed map in which numbers are Double and the currency is its string
 * form. toMap always writes the primitive fields, and they default to zero when their key is
 * missing on the way in; name, key and currency are written only when non-null. apply lets scripts
 * read every field by name.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PromoCodeBaseDto implements Function<String, ADScript.Value> {
    private int promoCodeId;
    private String name;
    private String key;
    private double discountPercentage;
    private double discountFixed;
    private Currency currency;

    public PromoCodeBaseDto() {
    }

    public PromoCodeBaseDto(int promoCodeId, String name, String key, double discountPercentage, double discountFixed, Currency currency) {
        this.promoCodeId = promoCodeId;
        this.name = name;
        this.key = key;
        this.discountPercentage = discountPercentage;
        this.discountFixed = discountFixed;
        this.currency = currency;
    }

    public int getPromoCodeId() {
        return promoCodeId;
    }

    public void setPromoCodeId(int promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getDiscountFixed() {
        return discountFixed;
    }

    public void setDiscountFixed(double discountFixed) {
        this.discountFixed = discountFixed;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * toMap dispatches on the runtime type, so copying a PromoCodeDto through this constructor
     * writes its extra keys too, and this constructor ignores them.
     */
    public PromoCodeBaseDto(PromoCodeBaseDto dto) {
        this(dto.toMap());
    }

    public PromoCodeBaseDto(Map<String, Object> map_) {
        if (map_.containsKey("promoCodeId")) {
            // A present key must hold a non-null Double. For example, 42.0 rounds to 42, while a
            // null value throws NullPointerException on unboxing.
            promoCodeId = (int) Math.round((Double) map_.get("promoCodeId"));
        }
        if (map_.containsKey("name")) {
            name = (String) map_.get("name");
        }
        if (map_.containsKey("key")) {
            key = (String) map_.get("key");
        }
        if (map_.containsKey("discountPercentage")) {
            // Unboxed into the primitive field, so a null value throws NullPointerException and a
            // missing key leaves 0.0.
            discountPercentage = (Double) map_.get("discountPercentage");
        }
        if (map_.containsKey("discountFixed")) {
            discountFixed = (Double) map_.get("discountFixed");
        }
        if (map_.containsKey("currency")) {
            // The currency is carried as its toString form and parsed back through
            // RestController.enumValueOf.
            currency = RestController.enumValueOf(Currency.class, (String) map_.get("currency"));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The id is widened to Double so that it reads back through the Double cast in the map
        // constructor; for example, 42 is stored as 42.0.
        map.put("promoCodeId", Double.valueOf(promoCodeId));
        if (name != null) {
            map.put("name", name);
        }
        if (key != null) {
            map.put("key", key);
        }
        // Both discounts are always written, even when they are 0.0, because primitives have no
        // unset state.
        map.put("discountPercentage", discountPercentage);
        map.put("discountFixed", discountFixed);
        if (currency != null) {
            map.put("currency", currency.toString());
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        switch (fieldName_) {
            case "promoCodeId":
                return ADScript.Value.of(this.promoCodeId);
            case "discountPercentage":
                return ADScript.Value.of(this.discountPercentage);
            case "discountFixed":
                return ADScript.Value.of(this.discountFixed);
            case "key":
                return ADScript.Value.of(this.key);
            case "name":
                return ADScript.Value.of(this.name);
            case "currency":
                return ADScript.Value.of(this.currency);
        }
        // Any other name yields false. A null name throws NullPointerException from the String
        // switch.
        return ADScript.Value.of(false);
    }
}
