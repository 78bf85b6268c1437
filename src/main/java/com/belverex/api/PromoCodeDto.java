/*
 * Extends the base promo code with an optional percentage limit and a minimal applicable cost,
 * adding its own map keys and script fields on top of those of the base class.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class PromoCodeDto extends PromoCodeBaseDto implements Function<String, ADScript.Value> {
    private Double discountPercentageLimit;
    private double minimalApplicableCost;

    public PromoCodeDto() {
    }

    public Double getDiscountPercentageLimit() {
        return discountPercentageLimit;
    }

    public void setDiscountPercentageLimit(Double discountPercentageLimit) {
        this.discountPercentageLimit = discountPercentageLimit;
    }

    public double getMinimalApplicableCost() {
        return minimalApplicableCost;
    }

    public void setMinimalApplicableCost(double minimalApplicableCost) {
        this.minimalApplicableCost = minimalApplicableCost;
    }

    public PromoCodeDto(PromoCodeDto dto) {
        this(dto.toMap());
    }

    public PromoCodeDto(Map<String, Object> map_) {
        // The superclass constructor reads the base keys; this constructor adds only the two extra
        // keys and ignores the rest.
        super(map_);
        if (map_.containsKey("discountPercentageLimit")) {
            discountPercentageLimit = (Double) map_.get("discountPercentageLimit");
        }
        if (map_.containsKey("minimalApplicableCost")) {
            // Unboxed into a primitive, so a missing key leaves 0.0 and a null value throws
            // NullPointerException.
            minimalApplicableCost = (Double) map_.get("minimalApplicableCost");
        }
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (discountPercentageLimit != null) {
            map.put("discountPercentageLimit", discountPercentageLimit);
        }
        // Always written, even at 0.0, unlike the nullable limit above.
        map.put("minimalApplicableCost", minimalApplicableCost);
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        switch (fieldName_) {
            case "discountPercentageLimit":
                return ADScript.Value.of(this.discountPercentageLimit);
            case "minimalApplicableCost":
                return ADScript.Value.of(this.minimalApplicableCost);
        }
        // Names not handled here, such as promoCodeId, go to the base apply, which returns false
        // for any name it does not know either.
        return super.apply(fieldName_);
    }
}
