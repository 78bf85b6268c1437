/*
 * Holds one set of insurance fee and commission figures: flat and percentage parts of base fee,
 * base commission, claim commission, extra fee and extra commission, plus a charge currency and a
 * pricing-details id, on top of whatever MultidimensionalDataDto carries. The Map constructor lets
 * the superclass read its keys first and then reads this class's keys, and toMap extends the
 * superclass map the same way, so both levels round-trip through one flat map. apply exposes each
 * field to ADScript by name and hands unknown names to the superclass.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class InsuranceCommissionsDto extends MultidimensionalDataDto implements Function<String, ADScript.Value>  {

    private double baseFeeFlat;
    private double baseFeePercentage;
    private double baseCommissionFlat;
    private double baseCommissionPercentage;
    private double claimCommissionFlat;
    private double claimCommissionPercentage;
    private double extraFeeFlat;
    private double extraFeePercentage;
    private double extraCommissionFlat;
    private double extraCommissionPercentage;
    private Currency chargeCurrency;
    private int insurerPricingDetailsId;

    public InsuranceCommissionsDto() {
    }

    /**
     * Copies through toMap and the Map constructor, so the superclass data and this class's fields
     * are all rebuilt from the serialised form; a null source throws NullPointerException.
     */
    public InsuranceCommissionsDto(InsuranceCommissionsDto instance) {
        this(instance.toMap());
    }

    public double getBaseFeeFlat() {
        return baseFeeFlat;
    }

    public void setBaseFeeFlat(double v) {
        this.baseFeeFlat = v;
    }

    public double getBaseFeePercentage() {
        return baseFeePercentage;
    }

    public void setBaseFeePercentage(double v) {
        this.baseFeePercentage = v;
    }

    public double getBaseCommissionFlat() {
        return baseCommissionFlat;
    }

    public void setBaseCommissionFlat(double v) {
        this.baseCommissionFlat = v;
    }

    public double getBaseCommissionPercentage() {
        return baseCommissionPercentage;
    }

    public void setBaseCommissionPercentage(double v) {
        this.baseCommissionPercentage = v;
    }

    public double getClaimCommissionFlat() {
        return claimCommissionFlat;
    }

    public void setClaimCommissionFlat(double v) {
        this.claimCommissionFlat = v;
    }

    public double getClaimCommissionPercentage() {
        return claimCommissionPercentage;
    }

    public void setClaimCommissionPercentage(double v) {
        this.claimCommissionPercentage = v;
    }

    public double getExtraFeeFlat() {
        return extraFeeFlat;
    }

    public void setExtraFeeFlat(double v) {
        this.extraFeeFlat = v;
    }

    public double getExtraFeePercentage() {
        return extraFeePercentage;
    }

    public void setExtraFeePercentage(double v) {
        this.extraFeePercentage = v;
    }

    public double getExtraCommissionFlat() {
        return extraCommissionFlat;
    }

    public void setExtraCommissionFlat(double v) {
        this.extraCommissionFlat = v;
    }

    public double getExtraCommissionPercentage() {
        return extraCommissionPercentage;
    }

    public void setExtraCommissionPercentage(double v) {
        this.extraCommissionPercentage = v;
    }

    public Currency getChargeCurrency() {
        return chargeCurrency;
    }

    public void setChargeCurrency(Currency v) {
        this.chargeCurrency = v;
    }

    public int getInsurerPricingDetailsId() {
        return insurerPricingDetailsId;
    }

    public void setInsurerPricingDetailsId(int v) {
        this.insurerPricingDetailsId = v;
    }

    /**
     * super(map) runs first, so superclass fields are set before any field here. Each field below
     * is set only when its key is present; otherwise it keeps its default of 0.0, null or 0.
     */
    public InsuranceCommissionsDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("baseFeeFlat")) {
            // The (double) cast on an Object unboxes a Double, so an amount stored as Integer or
            // Long throws ClassCastException, and a key present with a null value throws
            // NullPointerException. The same holds for the nine amounts that follow.
            this.baseFeeFlat = (double) (map.get("baseFeeFlat"));
        }

        if (map.containsKey("baseFeePercentage")) {
            this.baseFeePercentage = (double) (map.get("baseFeePercentage"));
        }

        if (map.containsKey("baseCommissionFlat")) {
            this.baseCommissionFlat = (double) (map.get("baseCommissionFlat"));
        }

        if (map.containsKey("baseCommissionPercentage")) {
            this.baseCommissionPercentage = (double) (map.get("baseCommissionPercentage"));
        }

        if (map.containsKey("claimCommissionFlat")) {
            this.claimCommissionFlat = (double) (map.get("claimCommissionFlat"));
        }

        if (map.containsKey("claimCommissionPercentage")) {
            this.claimCommissionPercentage = (double) (map.get("claimCommissionPercentage"));
        }

        if (map.containsKey("extraFeeFlat")) {
            this.extraFeeFlat = (double) (map.get("extraFeeFlat"));
        }

        if (map.containsKey("extraFeePercentage")) {
            this.extraFeePercentage = (double) (map.get("extraFeePercentage"));
        }

        if (map.containsKey("extraCommissionFlat")) {
            this.extraCommissionFlat = (double) (map.get("extraCommissionFlat"));
        }

        if (map.containsKey("extraCommissionPercentage")) {
            this.extraCommissionPercentage = (double) (map.get("extraCommissionPercentage"));
        }

        if (map.containsKey("chargeCurrency")) {
            // The currency travels as a string and is resolved with enumValueOf; a non-String
            // value fails the cast.
            this.chargeCurrency = RestController.enumValueOf(Currency.class,(String) map .get("chargeCurrency"));
        }

        if (map.containsKey("insurerPricingDetailsId")) {
            // Ids travel as Double like the other numbers and are rounded to int, so 42.0 becomes
            // 42.
            this.insurerPricingDetailsId = (int) Math.round((Double) map .get("insurerPricingDetailsId"));
        }

    }

    @Override
    public Map<String, Object> toMap() {
        // Starts from the superclass's map and adds this class's keys to it, so any key the
        // superclass also wrote is replaced by the value set here.
        Map<String, Object> result = super.toMap();
        // The ten amounts are always written, zero included, as boxed Double values that the Map
        // constructor reads back directly.
        result.put("baseFeeFlat",baseFeeFlat);
        result.put("baseFeePercentage",baseFeePercentage);
        result.put("baseCommissionFlat",baseCommissionFlat);
        result.put("baseCommissionPercentage",baseCommissionPercentage);
        result.put("claimCommissionFlat",claimCommissionFlat);
        result.put("claimCommissionPercentage",claimCommissionPercentage);
        result.put("extraFeeFlat",extraFeeFlat);
        result.put("extraFeePercentage",extraFeePercentage);
        result.put("extraCommissionFlat",extraCommissionFlat);
        result.put("extraCommissionPercentage",extraCommissionPercentage);
        // A null currency is left out rather than written, so parsing the result leaves it null
        // again.
        if (this.chargeCurrency != null) {
            result.put("chargeCurrency", this.chargeCurrency.toString());
        }

        // Written as a double to match the Double cast and rounding in the Map constructor, so 42
        // becomes 42.0.
        result.put("insurerPricingDetailsId", (double) this.insurerPricingDetailsId);
        return result;
    }

    @Override
    public ADScript.Value apply(String s) {
        // Each of this class's fields resolves to its own value, and every other name goes to the
        // superclass's apply, so these names win over any the superclass also answers.
        return switch(s) {
            case "baseFeeFlat" -> ADScript.Value.of(baseFeeFlat);
            case "baseFeePercentage" -> ADScript.Value.of(baseFeePercentage);
            case "baseCommissionFlat" -> ADScript.Value.of(baseCommissionFlat);
            case "baseCommissionPercentage" -> ADScript.Value.of(baseCommissionPercentage);
            case "claimCommissionFlat" -> ADScript.Value.of(claimCommissionFlat);
            case "claimCommissionPercentage" -> ADScript.Value.of(claimCommissionPercentage);
            case "extraFeeFlat" -> ADScript.Value.of(extraFeeFlat);
            case "extraFeePercentage" -> ADScript.Value.of(extraFeePercentage);
            case "extraCommissionFlat" -> ADScript.Value.of(extraCommissionFlat);
            case "extraCommissionPercentage" -> ADScript.Value.of(extraCommissionPercentage);
            case "chargeCurrency" -> ADScript.Value.of(chargeCurrency);
            case "insurerPricingDetailsId" -> ADScript.Value.of(insurerPricingDetailsId);
            default -> super.apply(s);
        };
    }
}
