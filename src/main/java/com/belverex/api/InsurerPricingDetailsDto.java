/*
 * Holds one pricing row for an insurer package: twelve double amounts, two int identifiers and
 * four enums for country, visit type, specialty and two currencies. It converts the row to and
 * from a string-keyed map, and apply exposes each field by name as a script Value. Numeric fields
 * are primitives and so always have a value: toMap writes every number, with id and packageId
 * widened to double, and writes the enums only when non-null, as their toString(). The map
 * constructor sets only the fields whose keys are present and leaves the rest at 0 or null, and
 * the copy constructor builds a new instance by passing other.toMap() through it.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerPricingDetailsDto implements Function<String, Value> {
    public InsurerPricingDetailsDto() {
    }
    /**
     * Creates a separate instance by writing other with toMap and reading it back, and every
     * number carries over unchanged, since any int fits exactly in a double.
     */
    public InsurerPricingDetailsDto(InsurerPricingDetailsDto other) {
        this(other.toMap());
    }

    /**
     * id and packageId are plain ints, so an instance from the no-argument constructor or an empty
     * map holds 0 for both, and toMap still writes 0.0 for them.
     */
    private int id;
    private int packageId;
    /**
     * The enum fields may be null; toMap omits a null one and the map constructor then leaves it
     * null, so null survives a round trip.
     */
    private Countries country;
    private LocationType visitType;
    private Category specialty;
    /**
     * The twelve double fields default to 0.0 and are never null; toMap writes each one, so a zero
     * value and a value never set look the same in the map.
     */
    private double priceLimit;
    private double guaranteeOfPaymentCap;
    private Currency priceLimitCurrency;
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

    /**
     * Accessors read and write the fields directly with no checks, so setters accept negative
     * amounts, NaN or null enums as given.
     */
    public int getId() {
        return this.id;
    }
    public void setId(int value) {
        this.id = value;
    }
    public int getPackageId() {
        return this.packageId;
    }
    public void setPackageId(int value) {
        this.packageId = value;
    }
    public Countries getCountry() {
        return this.country;
    }
    public void setCountry(Countries value) {
        this.country = value;
    }
    public LocationType getVisitType() {
        return this.visitType;
    }
    public void setVisitType(LocationType value) {
        this.visitType = value;
    }
    public Category getSpecialty() {
        return this.specialty;
    }
    public void setSpecialty(Category value) {
        this.specialty = value;
    }
    public double getPriceLimit() {
        return this.priceLimit;
    }
    public void setPriceLimit(double value) {
        this.priceLimit = value;
    }
    public double getGuaranteeOfPaymentCap() {
        return this.guaranteeOfPaymentCap;
    }
    public void setGuaranteeOfPaymentCap(double value) {
        this.guaranteeOfPaymentCap = value;
    }
    public Currency getPriceLimitCurrency() {
        return this.priceLimitCurrency;
    }
    public void setPriceLimitCurrency(Currency value) {
        this.priceLimitCurrency = value;
    }
    public double getBaseFeeFlat() {
        return this.baseFeeFlat;
    }
    public void setBaseFeeFlat(double value) {
        this.baseFeeFlat = value;
    }
    public double getBaseFeePercentage() {
        return this.baseFeePercentage;
    }
    public void setBaseFeePercentage(double value) {
        this.baseFeePercentage = value;
    }
    public double getBaseCommissionFlat() {
        return this.baseCommissionFlat;
    }
    public void setBaseCommissionFlat(double value) {
        this.baseCommissionFlat = value;
    }
    public double getBaseCommissionPercentage() {
        return this.baseCommissionPercentage;
    }
    public void setBaseCommissionPercentage(double value) {
        this.baseCommissionPercentage = value;
    }
    public double getClaimCommissionFlat() {
        return this.claimCommissionFlat;
    }
    public void setClaimCommissionFlat(double value) {
        this.claimCommissionFlat = value;
    }
    public double getClaimCommissionPercentage() {
        return this.claimCommissionPercentage;
    }
    public void setClaimCommissionPercentage(double value) {
        this.claimCommissionPercentage = value;
    }
    public double getExtraFeeFlat() {
        return this.extraFeeFlat;
    }
    public void setExtraFeeFlat(double value) {
        this.extraFeeFlat = value;
    }
    public double getExtraFeePercentage() {
        return this.extraFeePercentage;
    }
    public void setExtraFeePercentage(double value) {
        this.extraFeePercentage = value;
    }
    public double getExtraCommissionFlat() {
        return this.extraCommissionFlat;
    }
    public void setExtraCommissionFlat(double value) {
        this.extraCommissionFlat = value;
    }
    public double getExtraCommissionPercentage() {
        return this.extraCommissionPercentage;
    }
    public void setExtraCommissionPercentage(double value) {
        this.extraCommissionPercentage = value;
    }
    public Currency getChargeCurrency() {
        return this.chargeCurrency;
    }
    public void setChargeCurrency(Currency value) {
        this.chargeCurrency = value;
    }

    /**
     * Assigns every argument as given, in the same order as the fields are declared; no value is
     * checked, so null enums and any double are kept.
     */
    public InsurerPricingDetailsDto(int id, int packageId, Countries country, LocationType visitType, Category specialty, double priceLimit, double guaranteeOfPaymentCap, Currency priceLimitCurrency, double baseFeeFlat, double baseFeePercentage, double baseCommissionFlat, double baseCommissionPercentage, double claimCommissionFlat, double claimCommissionPercentage, double extraFeeFlat, double extraFeePercentage, double extraCommissionFlat, double extraCommissionPercentage, Currency chargeCurrency) {
        this.id = id;
        this.packageId = packageId;
        this.country = country;
        this.visitType = visitType;
        this.specialty = specialty;
        this.priceLimit = priceLimit;
        this.guaranteeOfPaymentCap = guaranteeOfPaymentCap;
        this.priceLimitCurrency = priceLimitCurrency;
        this.baseFeeFlat = baseFeeFlat;
        this.baseFeePercentage = baseFeePercentage;
        this.baseCommissionFlat = baseCommissionFlat;
        this.baseCommissionPercentage = baseCommissionPercentage;
        this.claimCommissionFlat = claimCommissionFlat;
        this.claimCommissionPercentage = claimCommissionPercentage;
        this.extraFeeFlat = extraFeeFlat;
        this.extraFeePercentage = extraFeePercentage;
        this.extraCommissionFlat = extraCommissionFlat;
        this.extraCommissionPercentage = extraCommissionPercentage;
        this.chargeCurrency = chargeCurrency;
    }

    public InsurerPricingDetailsDto(Map<String, Object> data) {
        // Numbers must arrive as boxed Double values, as toMap writes them; an Integer fails the
        // cast with ClassCastException, and a key present with a null value fails on unboxing. id
        // is rounded and then narrowed from long to int, so 41.6 becomes 42, while 3.0E9 rounds to
        // 3000000000 and narrows to -1294967296.
        if(data.containsKey("id")) this.id = (int) Math.round((double)data.get("id"));
        if(data.containsKey("packageId")) this.packageId = (int) Math.round((double)data.get("packageId"));
        // Enum fields take whatever enumValueOf returns for the stored name, which toMap produces
        // with toString().
        if(data.containsKey("country")) this.country = RestController.enumValueOf(Countries.class, (String) data.get("country"));
        if(data.containsKey("visitType")) this.visitType = RestController.enumValueOf(LocationType.class, (String) data.get("visitType"));
        if(data.containsKey("specialty")) this.specialty = RestController.enumValueOf(Category.class, (String) data.get("specialty"));
        // Double fields are unboxed directly without rounding, so 12.345 stays 12.345; a missing
        // key leaves the field at 0.0.
        if(data.containsKey("priceLimit")) this.priceLimit = (double)data.get("priceLimit");
        if(data.containsKey("guaranteeOfPaymentCap")) this.guaranteeOfPaymentCap = (double)data.get("guaranteeOfPaymentCap");
        if(data.containsKey("priceLimitCurrency")) this.priceLimitCurrency = RestController.enumValueOf(Currency.class, (String) data.get("priceLimitCurrency"));
        if(data.containsKey("baseFeeFlat")) this.baseFeeFlat = (double)data.get("baseFeeFlat");
        if(data.containsKey("baseFeePercentage")) this.baseFeePercentage = (double)data.get("baseFeePercentage");
        if(data.containsKey("baseCommissionFlat")) this.baseCommissionFlat = (double)data.get("baseCommissionFlat");
        if(data.containsKey("baseCommissionPercentage")) this.baseCommissionPercentage = (double)data.get("baseCommissionPercentage");
        if(data.containsKey("claimCommissionFlat")) this.claimCommissionFlat = (double)data.get("claimCommissionFlat");
        if(data.containsKey("claimCommissionPercentage")) this.claimCommissionPercentage = (double)data.get("claimCommissionPercentage");
        if(data.containsKey("extraFeeFlat")) this.extraFeeFlat = (double)data.get("extraFeeFlat");
        if(data.containsKey("extraFeePercentage")) this.extraFeePercentage = (double)data.get("extraFeePercentage");
        if(data.containsKey("extraCommissionFlat")) this.extraCommissionFlat = (double)data.get("extraCommissionFlat");
        if(data.containsKey("extraCommissionPercentage")) this.extraCommissionPercentage = (double)data.get("extraCommissionPercentage");
        if(data.containsKey("chargeCurrency")) this.chargeCurrency = RestController.enumValueOf(Currency.class, (String) data.get("chargeCurrency"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        // id and packageId are always written, widened to double so that the map constructor's
        // cast and rounding read them back: 42 becomes 42.0 and rounds back to 42.
        data.put("id", (double) id);
        data.put("packageId", (double) packageId);
        // A null enum is left out rather than stored under its key, so the map constructor skips
        // the key and the field stays null.
        if(country != null) data.put("country", country.toString());
        if(visitType != null) data.put("visitType", visitType.toString());
        if(specialty != null) data.put("specialty", specialty.toString());
        // Doubles are boxed as they are, including 0.0 for unset fields and any NaN or infinity.
        data.put("priceLimit", priceLimit);
        data.put("guaranteeOfPaymentCap", guaranteeOfPaymentCap);
        if(priceLimitCurrency != null) data.put("priceLimitCurrency", priceLimitCurrency.toString());
        data.put("baseFeeFlat", baseFeeFlat);
        data.put("baseFeePercentage", baseFeePercentage);
        data.put("baseCommissionFlat", baseCommissionFlat);
        data.put("baseCommissionPercentage", baseCommissionPercentage);
        data.put("claimCommissionFlat", claimCommissionFlat);
        data.put("claimCommissionPercentage", claimCommissionPercentage);
        data.put("extraFeeFlat", extraFeeFlat);
        data.put("extraFeePercentage", extraFeePercentage);
        data.put("extraCommissionFlat", extraCommissionFlat);
        data.put("extraCommissionPercentage", extraCommissionPercentage);
        if(chargeCurrency != null) data.put("chargeCurrency", chargeCurrency.toString());
        return data;
    }

    public Value apply(String parameter) {
        // Each case returns one field unchanged: enum fields go to Value.of as the enum objects
        // themselves, not as the strings toMap writes, and numbers go as int or double according
        // to the field.
        switch (parameter) {
            case "id":
                return Value.of(this.id);
            case "packageId":
                return Value.of(this.packageId);
            case "country":
                return Value.of(this.country);
            case "visitType":
                return Value.of(this.visitType);
            case "specialty":
                return Value.of(this.specialty);
            case "priceLimit":
                return Value.of(this.priceLimit);
            case "guaranteeOfPaymentCap":
                return Value.of(this.guaranteeOfPaymentCap);
            case "priceLimitCurrency":
                return Value.of(this.priceLimitCurrency);
            case "baseFeeFlat":
                return Value.of(this.baseFeeFlat);
            case "baseFeePercentage":
                return Value.of(this.baseFeePercentage);
            case "baseCommissionFlat":
                return Value.of(this.baseCommissionFlat);
            case "baseCommissionPercentage":
                return Value.of(this.baseCommissionPercentage);
            case "claimCommissionFlat":
                return Value.of(this.claimCommissionFlat);
            case "claimCommissionPercentage":
                return Value.of(this.claimCommissionPercentage);
            case "extraFeeFlat":
                return Value.of(this.extraFeeFlat);
            case "extraFeePercentage":
                return Value.of(this.extraFeePercentage);
            case "extraCommissionFlat":
                return Value.of(this.extraCommissionFlat);
            case "extraCommissionPercentage":
                return Value.of(this.extraCommissionPercentage);
            case "chargeCurrency":
                return Value.of(this.chargeCurrency);
            // Any name not listed, including a case or spelling variant such as "ID", yields
            // Value.of(false), the same answer the package classes give for unknown names.
            default:
                return Value.of(false);
        }
    }
}
