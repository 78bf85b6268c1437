package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.script.ADScript.Value;

import java.util.Map;
import java.util.function.Function;

public class PriceLimitDto extends MultidimensionalDataDto implements Function<String, Value> {

    /**
     * Primitive doubles, so toMap always writes both amounts, 0.0 included, and a missing key in
     * the map constructor leaves them at 0.0.
     */
    private double priceLimit;
    private double guaranteeOfPaymentCap;
    private Currency priceLimitCurrency;
    private InsurerInvoiceType insurerInvoiceType;



    public PriceLimitDto() {}

    public PriceLimitDto(final PriceLimitDto original) {
        this(original.toMap());
    }

    public double getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(final double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public double getGuaranteeOfPaymentCap() {
        return guaranteeOfPaymentCap;
    }

    public void setGuaranteeOfPaymentCap(final double guaranteeOfPaymentCap) {
        this.guaranteeOfPaymentCap = guaranteeOfPaymentCap;
    }

    public Currency getPriceLimitCurrency() {
        return priceLimitCurrency;
    }

    public void setPriceLimitCurrency(final Currency priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    public InsurerInvoiceType getInsurerInvoiceType() {
        return insurerInvoiceType;
    }

    public void setInsurerInvoiceType(final InsurerInvoiceType insurerInvoiceType) {
        this.insurerInvoiceType = insurerInvoiceType;
    }

    public PriceLimitDto(Map<String, Object> map) {
        super(map);
        // Read straight as a double with no rounding; the map value must be a Double or the
        // unboxing cast throws.
        if(map.containsKey("priceLimit")) priceLimit = (double)map.get("priceLimit");
        if(map.containsKey("guaranteeOfPaymentCap")) guaranteeOfPaymentCap = (double)map.get("guaranteeOfPaymentCap");
        if(map.containsKey("priceLimitCurrency")) priceLimitCurrency = RestController.enumValueOf(Currency.class, (String)map.get("priceLimitCurrency"));
        if(map.containsKey("insurerInvoiceType")) insurerInvoiceType = RestController.enumValueOf(InsurerInvoiceType.class, (String)map.get("insurerInvoiceType"));
    }

    @Override
    public Map<String, Object> toMap() {
        // Keys added below go into the same map, so a key the superclass also writes would be
        // overwritten by this class's value.
        Map<String, Object> map = super.toMap();
        map.put("priceLimit", priceLimit);
        map.put("guaranteeOfPaymentCap", guaranteeOfPaymentCap);
        if(priceLimitCurrency != null) map.put("priceLimitCurrency", priceLimitCurrency.toString());
        if(insurerInvoiceType != null) map.put("insurerInvoiceType", insurerInvoiceType.toString());

        return map;
    }

    @Override
    public Value apply(String name) {
        switch (name){
            case "priceLimit": return Value.of(priceLimit);
            case "guaranteeOfPaymentCap": return Value.of(guaranteeOfPaymentCap);
            case "priceLimitCurrency": return Value.of(priceLimitCurrency);
            case "insurerInvoiceType": return Value.of(insurerInvoiceType);
            // Names not handled here fall through to the superclass's apply.
            default: return super.apply(name);
        }
    }
}
